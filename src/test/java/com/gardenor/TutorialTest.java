/*
 * Tests the first-launch tutorial. Simulated swipes move through its four pages, and Done finishes
 * it and opens MainActivity. A second launch of TutorialActivity shows no tutorial, finishes at
 * once and starts MainActivity.
 */
package com.gardenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first launch's tutorial, and the launch after it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void swipesFlipThePagesAndDoneOpensTheCompassForGood() throws Exception {
		TutorialActivity tutorial = Robolectric.setupActivity(TutorialActivity.class);
		ViewFlipperIndicator flipper = (ViewFlipperIndicator) tutorial.findViewById(R.id.flipper);
		assertEquals("a dot a page", 4, flipper.getChildCount());
		assertEquals("the first dot dark", 0, flipper.getDisplayedChild());

		// This swipe covers SWIP_DISTANCE - 10 px, short of the threshold, so the page stays.
		swipe(tutorial, 300, 300 - Config.SWIP_DISTANCE + 10);
		assertEquals(0, flipper.getDisplayedChild());
		// A 200 px swipe to the left moves one page forward; the swipe back returns one page.
		swipe(tutorial, 300, 100);
		assertEquals(R.id.secondlayout, flipper.getCurrentView().getId());
		swipe(tutorial, 100, 300);
		assertEquals(R.id.firstlayout, flipper.getCurrentView().getId());
		// Three forward swipes from the first page reach the fourth and last.
		for (int page = 1; page < 4; page++) {
			swipe(tutorial, 300, 100);
		}
		assertEquals(R.id.fourlayout, flipper.getCurrentView().getId());

		tutorial.findViewById(R.id.doneButton).performClick();
		assertTrue(tutorial.isFinishing());
		MainActivity main = Screens.follow(tutorial);
		assertEquals("Yokohama Landmark Tower", Screens.text(main, R.id.titleText));

		TutorialActivity again = Robolectric.setupActivity(TutorialActivity.class);
		assertNull(again.findViewById(R.id.flipper));
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Sends down, a halfway move and up at 0, 50 and 100 ms along y = 200, then idles so that
	 * posted work runs.
	 */
	private static void swipe(TutorialActivity activity, float fromX, float toX) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 200, 0));
		Screens.idle();
	}
}
