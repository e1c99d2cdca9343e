/*
 * Robolectric tests of the compass screen's destination search. Before each test a local HTTP
 * server is started and MainActivity is opened with a fixed position. Each test then drives
 * searches, row clicks, alert buttons or Back presses. It checks which views are visible, the
 * toasts and alerts shown, and the values saved in Pref.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Destination search through the Foursquare stand-in, and Back between search and compass. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Stopped after every test; the unreachable-server test stops it early so that the search
	 * finds no server.
	 */
	private HttpServer mStub;
	private MainActivity mActivity;

	@Before
	public void openCompassAtSakuragicho() throws Exception {
		mStub = Screens.startStub();
		Screens.runTasksInline();
		mActivity = Screens.openCompass();
		// Every search in these tests starts from this fix at 35.4505, 139.6310.
		Screens.fix(mActivity, 35.4505, 139.6310);
	}

	@After
	public void stopStub() {
		mStub.stop(0);
	}

	@Test
	public void chosenVenueBecomesTheDestination() {
		// Runs before any dialog has been shown, so a null latest dialog proves that the empty
		// keyword opened none.
		Screens.search(mActivity, "");
		assertNull("an empty keyword starts no search", ShadowDialog.getLatestDialog());

		Screens.search(mActivity, "Coffee");
		// Results replace the compass, which stays GONE while the list is up.
		assertEquals(View.GONE, mActivity.findViewById(R.id.Compass).getVisibility());
		SearchListView list = (SearchListView) mActivity.findViewById(R.id.SearchListView);
		ListAdapter rows = list.getAdapter();
		// Four matches, nearest first: 35m, 518m, then 808m at index 3. Index 2 is not checked.
		assertEquals(4, rows.getCount());
		assertEquals("Doutor Coffee Shop Sakuragicho|Coffee Shop|35m", row(list, 0));
		assertEquals("Starbucks Coffee Yokohama Landmark Plaza|Coffee Shop|518m", row(list, 1));
		assertEquals("Tully's Coffee MARK IS Minatomirai|Coffee Shop|808m", row(list, 3));

		// Clicks position 1, the Starbucks row at 518m, with a row view built fresh by the
		// adapter.
		list.performItemClick(rows.getView(1, null, list), 1, 1);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.Compass).getVisibility());
		assertEquals("Starbucks Coffee Yokohama Landmark Plaza", Screens.text(mActivity, R.id.titleText));
		Pref pref = Screens.pref(mActivity);
		// Coordinates are saved as text with four decimals, and the length is the row's 518.
		assertEquals("35.4551", pref.readLatitude());
		assertEquals("139.6319", pref.readLongitude());
		assertEquals(518.0, pref.readRength(), 0);
		assertEquals("2-2-1 Minatomirai", pref.readAddress());
	}

	@Test
	public void keywordWithNoVenueTellsTheUser() {
		Screens.search(mActivity, "Lighthouse");
		assertEquals(mActivity.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
		// No list is ever built, so the adapter stays null.
		assertNull(((SearchListView) mActivity.findViewById(R.id.SearchListView)).getAdapter());
	}

	@Test
	public void unreachableServerTellsTheUserAndTheAppGoesOn() {
		mStub.stop(0);
		Screens.search(mActivity, "Coffee");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mActivity.getString(R.string.alert_title_err), shadowOf(dialog).getTitle().toString());
		assertEquals(mActivity.getString(R.string.alert_msg_err), shadowOf(dialog).getMessage().toString());
		// Dismisses the alert; the second search then shows that the screen still takes input.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		Screens.search(mActivity, "Coffee");
		assertTrue(mActivity.findViewById(R.id.searchBarView).isShown());
	}

	@Test
	public void pageThatIsNotTheApiFindsNothingAndTheAppGoesOn() throws Exception {
		// A Wi-Fi sign-in page answers every address.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path with status 200 and an HTML page, not the JSON the app reads.
		page.createContext("/", exchange -> {
			byte[] body = "<html><body>Sign in to use the Wi-Fi</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		// Port 0 let the system choose a free port; the app's searches now go to this page.
		Config.FOURSQUARE_URL = "http://127.0.0.1:" + page.getAddress().getPort();
		try {
			Screens.search(mActivity, "Coffee");
			// An unreadable reply counts as no result, not as the connection error alert.
			assertEquals(mActivity.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());
		} finally {
			page.stop(0);
		}
	}

	@Test
	public void backLeavesTheSearchThenTheCompassGoesToTheBackground() {
		Screens.search(mActivity, "Park");
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Moves the clock past the fade so that visibilities are read after it ends.
		Screens.advance(Config.FADE_TIME);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.Compass).getVisibility());
		assertEquals(View.GONE, mActivity.findViewById(R.id.searchBarView).getVisibility());
		assertTrue(!shadowOf(mActivity).isTaskMovedToBack());

		// The second Back, now on the compass, sends the task to the background without finishing
		// it.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(mActivity).isTaskMovedToBack());
		assertTrue(!mActivity.isFinishing());
	}

	/**
	 * Joins the row's name, category and distance texts with '|' for one-line comparisons.
	 */
	private static String row(SearchListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.SearchMain)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.searchCategory)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.searchDistance)).getText();
	}
}
