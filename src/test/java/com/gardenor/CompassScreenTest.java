/*
 * Robolectric tests of the compass screen's controls. Each test drives a MainActivity through the
 * Screens helpers: taps, editor actions, simulated GPS fixes and main-looper time. Before each
 * test, a local HTTP server answers the Foursquare requests, and AsyncTasks run on the calling
 * thread, so any network work ends before the next step.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The compass screen's own controls: option panel, detail mode, title, centre, location off, pause. */
@RunWith(RobolectricTestRunner.class)
public class CompassScreenTest {

	/**
	 * Stopped after each test, so every test starts a fresh server on a new free port.
	 */
	private HttpServer mStub;

	@Before
	public void startStub() throws Exception {
		mStub = Screens.startStub();
		Screens.runTasksInline();
	}

	@After
	public void stopStub() {
		mStub.stop(0);
	}

	@Test
	public void tapOpensTheOptionPanelWhichClosesItself() {
		MainActivity activity = Screens.openCompass();
		View compass = activity.findViewById(R.id.CompassView);
		View options = activity.findViewById(R.id.optionView);
		Screens.tap(compass);
		assertEquals(View.VISIBLE, options.getVisibility());
		// The panel must still show at 2 s and be gone by 3 s after the tap. Only that window is
		// checked, not an exact delay.
		Screens.advance(2000);
		assertEquals(View.VISIBLE, options.getVisibility());
		Screens.advance(1000);
		assertEquals(View.GONE, options.getVisibility());

		// A second tap while the panel is open closes it, so two taps in a row leave it hidden.
		Screens.tap(compass);
		Screens.tap(compass);
		assertEquals(View.GONE, options.getVisibility());
	}

	@Test
	public void detailOptionTogglesDetailModeAndItsPicture() {
		MainActivity activity = Screens.openCompass();
		CompassView compass = (CompassView) activity.findViewById(R.id.CompassView);
		ImageView detail = (ImageView) activity.findViewById(R.id.detail);
		Screens.option(activity, R.id.detail);
		// The mode flag is private, so it is read by reflection. The button shows the prego
		// picture in detail mode and the detail picture outside it, and choosing the option also
		// closes the panel.
		assertTrue(ReflectionHelpers.<Boolean>getField(compass, "mDetaileModeFlg"));
		assertEquals(R.drawable.prego, shadowOf(detail.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, activity.findViewById(R.id.optionView).getVisibility());

		Screens.option(activity, R.id.detail);
		assertFalse(ReflectionHelpers.<Boolean>getField(compass, "mDetaileModeFlg"));
		assertEquals(R.drawable.detail, shadowOf(detail.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void typedTitleIsSavedAndAnEmptyOneRestoresTheStoredName() {
		MainActivity activity = Screens.openCompass();
		EditText title = (EditText) activity.findViewById(R.id.titleText);
		title.setText("Grandma's house");
		// IME_ACTION_DONE acts as pressing Done on the keyboard, which saves the title to Pref.
		title.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Grandma's house", Screens.pref(activity).readName());
		assertEquals("Grandma's house", title.getText().toString());

		// An empty title is not saved. The field is refilled with the name still held in Pref.
		title.setText("");
		title.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Grandma's house", title.getText().toString());
		assertEquals("Grandma's house", Screens.pref(activity).readName());
	}

	@Test
	public void centreCyclesDistanceTimeAndPercent() {
		// Before any fix, both number views are empty strings.
		MainActivity activity = Screens.openCompass();
		// Before any fix only the unit words show.
		assertEquals("", Screens.text(activity, R.id.DistanceNumber) + Screens.text(activity, R.id.percentNumber));
		assertEquals("Distance", Screens.text(activity, R.id.distanceUnit));

		// The destination is saved with a start distance of 2000 m, the base for the progress
		// percentage.
		Screens.pref(activity).writeDestination(35.4547, 139.6314, "Yokohama Landmark Tower", 2000,
				"Office", "2-2-1 Minatomirai", "4bf58dd8d48988d124941735");
		// The fix is 1534.5 m due north. That shows as 1.53 km, as 25 min 34 s for 1534 s at 1
		// m/s, and as (2000 − 1534.5) / 2000 = 23.3 percent.
		double[] here = Screens.northOf(35.4547, 139.6314, 1534.5);
		Screens.fix(activity, here[0], here[1]);
		// showCentre advances CENTER_CHANGE_TIME at a time until the distance form shows. Each
		// further step moves the centre on to time, then to percent.
		Screens.showCentre(activity, R.id.distanceForm);
		assertEquals("1.53 kilometer", Screens.text(activity, R.id.DistanceNumber) + " " + Screens.text(activity, R.id.distanceUnit));
		assertEquals(View.GONE, activity.findViewById(R.id.percentForm).getVisibility());
		Screens.advance(Config.CENTER_CHANGE_TIME);
		// 1534 m at the 1 m/s fallback speed
		assertEquals(View.VISIBLE, activity.findViewById(R.id.timeForm).getVisibility());
		assertEquals("25 : 34 second", Screens.text(activity, R.id.timeNumber) + " " + Screens.text(activity, R.id.timeUnit));
		Screens.advance(Config.CENTER_CHANGE_TIME);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.percentForm).getVisibility());
		assertEquals("23.3 percent", Screens.text(activity, R.id.percentNumber) + " " + Screens.text(activity, R.id.percentUnit));
	}

	@Test
	public void locationOffAsksToOpenTheSettings() {
		// Both providers are off before the activity opens, so its startup check shows the
		// location dialog.
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainActivity activity = Screens.openCompass();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.GPS_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.GPS_message), shadowOf(dialog).getMessage().toString());
		// The positive button starts the system location settings. idle runs any queued
		// main-thread work before the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pauseReleasesAndResumeRebuilds() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is added so the manager registers a sensor listener, and hasListener
		// can then show both registration and release.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		ImageView search = (ImageView) activity.findViewById(R.id.search);
		View percentForm = activity.findViewById(R.id.percentForm);

		// Half covered: paused, not stopped.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(Screens.manager(activity)));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(Screens.manager(activity)));
		Screens.showCentre(activity, R.id.percentForm);
		Screens.advance(Config.CENTER_CHANGE_TIME);
		assertEquals("the centre moves on after a pause", View.GONE, percentForm.getVisibility());

		Screens.showCentre(activity, R.id.percentForm);
		// Pause then stop must remove every location listener, clear the search icon and halt the
		// centre, which stays put for three periods.
		controller.pause().stop();
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		assertNull(search.getDrawable());
		Screens.advance(3 * Config.CENTER_CHANGE_TIME);
		assertEquals("the centre stands still", View.VISIBLE, percentForm.getVisibility());

		// The restart path registers for location again, restores the search icon and lets the
		// centre rotate again.
		controller.restart().start().resume();
		assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		assertEquals(R.drawable.search, shadowOf(search.getDrawable()).getCreatedFromResId());
		Screens.advance(Config.CENTER_CHANGE_TIME);
		assertEquals("the centre moves on", View.GONE, percentForm.getVisibility());
	}
}
