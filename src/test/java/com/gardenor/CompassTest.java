/*
 * Robolectric tests of the sensor heading, the drawing thread, the median filter and arrival. The
 * heading test feeds identical samples and compares the result with SensorManager's own
 * computation from the same vectors. The arrival test places fixes at measured distances with
 * northOf. It runs against a local HTTP server with inline tasks and stops the server itself.
 */
package com.gardenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The compass heading from the sensors, and progress and arrival from location fixes. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	@Test
	public void headingFollowsTheMedianOfTheSensorsAndTurnsTheCompass() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetic);
		MainActivity activity = Screens.openCompass();

		// The device lies flat; the field points north-west of its top.
		float[] gravity = { 0f, 0f, 9.81f };
		float[] field = { -20f, 25f, -40f };
		// SAMPLE_COUNT pairs fill each filter, so every held sample is equal and the median is
		// exact. clone gives each event its own values.
		for (int i = 0; i < Config.SAMPLE_COUNT; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity.clone()).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, field.clone()).build());
		}
		float[] rotation = new float[16];
		float[] orientation = new float[3];
		// The expected azimuth comes from the platform using the raw vectors, in degrees from -180
		// to 180.
		SensorManager.getRotationMatrix(rotation, null, gravity, field);
		SensorManager.getOrientation(rotation, orientation);
		double expected = Math.toDegrees(orientation[0]);
		MyLocationManager manager = Screens.manager(activity);
		assertEquals(expected, manager.getNorth(), 1e-4);

		// A single outlier among equal samples sorts to one end, never to the middle index, so the
		// median stays put.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[] { 300f, -200f, 50f }).build());
		assertEquals("one wild sample does not move it", expected, manager.getNorth(), 1e-4);

		CompassView compass = (CompassView) activity.findViewById(R.id.CompassView);
		// The drawn angle is read only after 200 calls, which gives it time to settle within 0.01
		// degree. mNorthDegree is kept from 0 to 360, so the expected value is shifted into that
		// range.
		for (int i = 0; i < 200; i++) {
			compass.drawCompass();
		}
		assertEquals((expected + 360) % 360, ReflectionHelpers.<Double>getField(compass, "mNorthDegree"), 0.01);
	}

	@Test
	public void surfaceChangeKeepsTheOneDrawingLoop() throws Exception {
		MainActivity activity = Screens.openCompass();
		CompassView compass = (CompassView) activity.findViewById(R.id.CompassView);
		// The first surfaceChanged gives a drawing thread. A second one, for a turned screen, must
		// keep that same thread rather than start another.
		compass.surfaceChanged(compass.getHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		Thread drawing = ReflectionHelpers.getField(compass, "mThread");
		// The screen turns.
		compass.surfaceChanged(compass.getHolder(), PixelFormat.RGBA_8888, 1920, 1080);
		assertSame(drawing, ReflectionHelpers.getField(compass, "mThread"));
		compass.surfaceDestroyed(compass.getHolder());
		// surfaceDestroyed ends the loop, and join waits up to 5 s so the thread does not outlive
		// the test.
		drawing.join(5000);
	}

	@Test
	public void medianIgnoresAnOutlierAndForgetsTheOldestSample() {
		SensorFilter filter = new SensorFilter();
		filter.addSample(new float[] { 1f, 5f, -3f });
		filter.addSample(new float[] { 900f, 6f, -2f });
		filter.addSample(new float[] { 2f, -800f, -1f });
		// Median per axis at sorted index 1: x {1, 2, 900} gives 2, y {-800, 5, 6} gives 5, z {-3,
		// -2, -1} gives -2.
		assertArrayEquals(new float[] { 2f, 5f, -2f }, filter.getParam(), 0f);

		for (int i = 0; i < Config.SAMPLE_COUNT - 3; i++) {
			filter.addSample(new float[] { 7f, 7f, 7f });
		}
		// Nine held: 1, 900, 2 and six 7s. Each new sample pushes out the oldest.
		assertEquals(7f, filter.getParam()[0], 0f);
		for (int i = 0; i < 5; i++) {
			filter.addSample(new float[] { 900f, 900f, 900f });
		}
		// Now four 7s and five 900s.
		assertEquals(900f, filter.getParam()[0], 0f);
	}

	@Test
	public void fixNearTheDestinationShowsTheArrivalOnce() throws Exception {
		HttpServer stub = Screens.startStub();
		Screens.runTasksInline();
		try {
			MainActivity activity = Screens.openCompass();
			Screens.pref(activity).writeDestination(35.4547, 139.6314, "Yokohama Landmark Tower", 1000,
					"Office", "2-2-1 Minatomirai", "4bf58dd8d48988d124941735");
			double[] far = Screens.northOf(35.4547, 139.6314, 800.5);
			Screens.fix(activity, far[0], far[1]);
			// A fix about 800 m away from a 1000 m start gives (1000 − 800) / 1000 = 20 percent,
			// and no dialog yet.
			assertEquals(20.0, Screens.manager(activity).getPercent(), 0);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			Screens.showCentre(activity, R.id.percentForm);
			assertEquals("20.0", Screens.text(activity, R.id.percentNumber));

			double[] near = Screens.northOf(35.4547, 139.6314, 30.5);
			Screens.fix(activity, near[0], near[1]);
			// About 30 m away gives 97 percent.
			assertEquals(97.0, Screens.manager(activity).getPercent(), 0);
			Screens.fix(activity, 35.4547, 139.6314);
			// Dialogs from both the near fix and the fix on the destination are counted, and
			// exactly one may carry the arrival message.
			int arrivals = 0;
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (activity.getString(R.string.arrive).equals(shadowOf((android.app.AlertDialog) dialog).getMessage().toString())) {
					arrivals++;
				}
			}
			assertEquals(1, arrivals);
		} finally {
			// The server stops even when an assertion fails, since this test started it itself.
			stub.stop(0);
		}
	}
}
