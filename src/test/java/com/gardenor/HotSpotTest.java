/*
 * Tests of the recommended-spot card. Setup gives a fix, searches for coffee against a local HTTP
 * server and picks the second row as the destination. Each test then repeats fixes at one point
 * until the card shows. It checks the card's text, icon and vibration, the hiding after a minute
 * or on moveDes, the dialog a tap opens, and that two points get different spots.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A recommended spot nearby: with a café chosen through the search, walking fixes now and then
 * bring up a card for another café close by.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpotTest {

	private static final String QUEENS_SQUARE = "Starbucks Coffee Queen's Square Yokohama";

	private HttpServer mStub;
	private MainActivity mActivity;
	private View mCard;

	@Before
	public void chooseTheLandmarkPlazaCafe() throws Exception {
		mStub = Screens.startStub();
		Screens.runTasksInline();
		mActivity = Screens.openCompass();
		mCard = mActivity.findViewById(R.id.hotspotView);
		Screens.fix(mActivity, 35.4505, 139.6310);
		Screens.search(mActivity, "coffee");
		ListView list = (ListView) mActivity.findViewById(R.id.SearchListView);
		// Row position 1 is the second result, which the title check confirms is the Landmark
		// Plaza café.
		list.performItemClick(null, 1, 1);
		assertEquals("Starbucks Coffee Yokohama Landmark Plaza", Screens.text(mActivity, R.id.titleText));
	}

	@After
	public void stopStub() {
		mStub.stop(0);
	}

	@Test
	public void cardShowsTheNearestOtherCafeAndHidesAfterAMinute() {
		walkUntilRecommended(35.4560, 139.6320);
		assertEquals(QUEENS_SQUARE, Screens.text(mActivity, R.id.spotName));
		assertEquals("Coffee Shop", Screens.text(mActivity, R.id.categoryName));
		assertEquals("2-3-1 Minatomirai", Screens.text(mActivity, R.id.address));
		assertEquals("About 180 m", Screens.text(mActivity, R.id.spotDistance));
		ImageView icon = (ImageView) mActivity.findViewById(R.id.categoryimgView);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getDrawable());
		// The vibrator ran for exactly Config.BIBRATE_TIME when the card appeared.
		assertEquals(Config.BIBRATE_TIME, shadowOf((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// After 60 s of main-looper time the card is gone. Below, moveDes hides a fresh card at
		// once.
		Screens.advance(60 * 1000);
		assertEquals(View.GONE, mCard.getVisibility());

		walkUntilRecommended(35.4560, 139.6320);
		mActivity.findViewById(R.id.moveDes).performClick();
		assertEquals(View.GONE, mCard.getVisibility());
	}

	@Test
	public void yesMakesTheSpotTheDestination() {
		walkUntilRecommended(35.4560, 139.6320);
		mCard.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mActivity.getString(R.string.recommend_title), shadowOf(dialog).getTitle().toString());
		// Yes makes the spot the destination: the title changes, Pref keeps the latitude as the
		// string 35.4574, and the card hides.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(QUEENS_SQUARE, Screens.text(mActivity, R.id.titleText));
		assertEquals("35.4574", Screens.pref(mActivity).readLatitude());
		assertEquals(View.GONE, mCard.getVisibility());
	}

	@Test
	public void eachRecommendationComesFromItsOwnResponse() {
		walkUntilRecommended(35.4560, 139.6320);
		assertEquals(QUEENS_SQUARE, Screens.text(mActivity, R.id.spotName));
		Screens.advance(60 * 1000);

		// A second point, after the first card hid, yields a different café, so the card text is
		// not left over from the first reply.
		walkUntilRecommended(35.4578, 139.6300);
		assertEquals("Tully's Coffee MARK IS Minatomirai", Screens.text(mActivity, R.id.spotName));
	}

	// About one fix in 40 starts a recommendation.
	private void walkUntilRecommended(double latitude, double longitude) {
		// At most 2000 fixes, so a missing card fails the assertion below instead of looping
		// forever. At one chance in 40 per fix, 2000 tries all failing is vanishingly rare.
		for (int i = 0; i < 2000 && mCard.getVisibility() != View.VISIBLE; i++) {
			Screens.fix(mActivity, latitude, longitude);
		}
		assertEquals(View.VISIBLE, mCard.getVisibility());
	}
}
