package com.gardenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import foursquare.FoursquareServer;

/** What the tests share: the Foursquare stand-in, the activities the app starts, and location fixes. */
final class Screens {

	/** Starts the Foursquare stand-in on a free loopback port and points the app's setting at it. */
	static HttpServer startStub() throws Exception {
		HttpServer server = FoursquareServer.start(0);
		Config.FOURSQUARE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	/** Runs AsyncTask work on the calling thread, so that each task ends before the next step. */
	static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Builds and resumes the activity that the given one started last. */
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Opens the compass screen in touch mode, as on a phone. */
	static MainActivity openCompass() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static MyLocationManager manager(Activity activity) {
		return ((MyApplication) activity.getApplication()).getLocationManager();
	}

	static Pref pref(Activity activity) {
		return ((MyApplication) activity.getApplication()).getPref();
	}

	/** A GPS fix, delivered by the location service to the listeners the app registered. */
	static void fix(Activity activity, double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	/** The point due north of the given one at the given distance, as Location measures it. */
	static double[] northOf(double latitude, double longitude, double metres) {
		float[] result = new float[1];
		double offset = metres / 111000;
		for (int i = 0; i < 3; i++) {
			Location.distanceBetween(latitude, longitude, latitude + offset, longitude, result);
			offset *= metres / result[0];
		}
		return new double[] { latitude + offset, longitude };
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the centre turn, five seconds a turn, until it shows the given form. */
	static void showCentre(Activity activity, int form) {
		for (int i = 0; i < 3; i++) {
			advance(Config.CENTER_CHANGE_TIME);
			if (activity.findViewById(form).getVisibility() == View.VISIBLE) {
				return;
			}
		}
	}

	/** Taps the compass, then an option button of the panel that opens. */
	static void option(MainActivity activity, int button) {
		tap(activity.findViewById(R.id.CompassView));
		activity.findViewById(button).performClick();
		idle();
	}

	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		idle();
	}

	/** Opens the search bar from the options, types the keyword and presses the search action. */
	static void search(MainActivity activity, String keyword) {
		option(activity, R.id.search);
		advance(Config.FADE_TIME);
		EditText searchText = (EditText) activity.findViewById(R.id.searchText);
		searchText.setText(keyword);
		searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
