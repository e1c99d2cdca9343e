/*
 * Tests of the map screen, reached through the map option and built from the intent MainActivity
 * started. They check the info window's title and snippet, and the camera's zoom and target with
 * no fix, a near fix and a far one. They also check that clicking the window saves the destination
 * with its current distance and closes the map.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map screen, opened from the options with the saved destination. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	private static final double TOWER_LAT = 35.4547;
	private static final double TOWER_LON = 139.6314;

	@Test
	public void windowShowsTheDestinationAndSavesItWithTheDistanceFromHere() throws Exception {
		MainActivity main = Screens.openCompass();
		saveTower(main, "2-2-1 Minatomirai");
		// A fix 2000.5 m north of the tower. A zoom between 13 and 15 fits both points on screen.
		double[] here = Screens.northOf(TOWER_LAT, TOWER_LON, 2000.5);
		Screens.fix(main, here[0], here[1]);
		MapActivity map = openMap(main);

		assertEquals("Yokohama Landmark Tower", Screens.text(map, R.id.title));
		assertEquals("2-2-1 Minatomirai", Screens.text(map, R.id.snippet));
		assertEquals(View.VISIBLE, map.findViewById(R.id.snippet).getVisibility());
		float zoom = camera(map).zoom;
		assertTrue("zoom " + zoom, zoom > 13 && zoom < 15);

		((View) map.findViewById(R.id.title).getParent().getParent()).performClick();
		assertEquals(2000, Screens.pref(main).readRength(), 1);
		assertEquals("Yokohama Landmark Tower", Screens.text(main, R.id.titleText));
		assertTrue(map.isFinishing());
	}

	@Test
	public void cameraFallsBackWithoutAFixAndWhenFarAway() throws Exception {
		MainActivity main = Screens.openCompass();
		// With UNKNOWN_ADDRESS the snippet hides. With no fix yet, the camera centres on the tower
		// at zoom 15.
		saveTower(main, Config.UNKNOWN_ADDRESS);
		MapActivity map = openMap(main);
		assertEquals(View.GONE, map.findViewById(R.id.snippet).getVisibility());
		assertEquals(15f, camera(map).zoom, 0);
		assertEquals(TOWER_LAT, camera(map).target.latitude, 1e-9);

		// From Paris the fit would need a zoom below 8.
		Screens.fix(main, 48.8566, 2.3522);
		map = openMap(main);
		// Paris is too far to fit, so the camera falls back to Config.iniLat and iniLon at zoom
		// 13.
		assertEquals(13f, camera(map).zoom, 0);
		assertEquals(Config.iniLat, camera(map).target.latitude, 1e-9);
		assertEquals(Config.iniLon, camera(map).target.longitude, 1e-9);
	}

	// The start distance is shorter than any fix here, so progress stays at 0 and no spot is recommended.
	private static void saveTower(MainActivity main, String address) {
		Screens.pref(main).writeDestination(TOWER_LAT, TOWER_LON, "Yokohama Landmark Tower", 1500, "Office",
				address, "4bf58dd8d48988d124941735");
	}

	private static MapActivity openMap(MainActivity main) throws Exception {
		Screens.option(main, R.id.map);
		MapActivity map = Screens.follow(main);
		// idle runs the queued main-thread work before the camera is read.
		Screens.idle();
		return map;
	}

	private static CameraPosition camera(MapActivity map) {
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMap()
				.getCameraPosition();
	}
}
