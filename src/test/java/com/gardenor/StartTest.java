/*
 * Starts the app the way Android does. It resolves the launcher class from the package's launch
 * intent and builds it with Robolectric. If the tutorial is up, it presses Done, then follows to
 * MainActivity. It prints and checks the compass title and centre text while a local server runs.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as Android starts it: the launcher that the manifest names, then the compass
 * screen. It prints what the screen shows, so it is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheCompassWithTheStoredDestination() throws Exception {
		HttpServer stub = Screens.startStub();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.gardenor");
			// Reading the class name from the intent means the test follows whatever launcher the
			// manifest declares.
			Class<?> launcherClass = Class.forName(launch.getComponent().getClassName());
			Activity launcher = Robolectric.buildActivity(launcherClass.asSubclass(Activity.class), launch).setup().get();
			System.out.println("Launcher: " + launcherClass.getSimpleName());
			// The flipper exists only when the tutorial is shown; a later launch has none.
			if (launcher.findViewById(R.id.flipper) != null) {
				System.out.println("Tutorial shown on first launch; pressing Done on its last page");
				launcher.findViewById(R.id.doneButton).performClick();
			}
			MainActivity main = Screens.follow(launcher);
			String title = Screens.text(main, R.id.titleText);
			// Number and unit are joined and trimmed, so an empty number leaves just "percent".
			String centre = (Screens.text(main, R.id.percentNumber) + " " + Screens.text(main, R.id.percentUnit)).trim();
			System.out.println("Compass screen: title \"" + title + "\", centre \"" + centre + "\"");
			assertEquals("Yokohama Landmark Tower", title);
			assertEquals("percent", centre);
			assertEquals(View.VISIBLE, main.findViewById(R.id.Compass).getVisibility());
			assertTrue(main.findViewById(R.id.CompassView).isShown());
		} finally {
			// Stopped in finally so that the server's port is freed even when an assertion fails.
			stub.stop(0);
		}
	}
}
