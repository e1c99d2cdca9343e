/*
 * Launch screen. A stored flag decides whether to open the main activity at once or to show
 * tutorial pages in a flipper. The pages move by horizontal swipes, and the done button sets the
 * flag. Either way, this activity finishes after starting the main one, so back does not return
 * here.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Launcher. On the first launch it shows the four tutorial pages, flipped by swiping; after that it
 * opens the compass screen at once.
 */
public class TutorialActivity extends Activity {

	private ViewFlipperIndicator mFlipper;
	private Pref mPref;
	private float mDownX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPref = new Pref(this, getBaseContext());
		if (mPref.readFlg()) {
			startMain();
			// Returning here skips setContentView, so mFlipper is never assigned.
			return;
		}
		setContentView(R.layout.tutorial);
		mFlipper = (ViewFlipperIndicator) findViewById(R.id.flipper);
		findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPref.writeFlg(true);
				startMain();
			}
		});
	}

	//SWIP_DISTANCEより長い横スワイプでページをめくる
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A negative distance means the finger moved left, which shows the next page. For
			// example, down at 500 and up at 200 gives -300, which turns forward if SWIP_DISTANCE
			// is below 300. The index checks stop at the first and last page instead of wrapping.
			float distance = event.getX() - mDownX;
			if (distance < -Config.SWIP_DISTANCE && mFlipper.getDisplayedChild() < mFlipper.getChildCount() - 1) {
				mFlipper.setInAnimation(this, R.anim.right_in);
				mFlipper.setOutAnimation(this, R.anim.left_out);
				mFlipper.showNext();
			} else if (distance > Config.SWIP_DISTANCE && mFlipper.getDisplayedChild() > 0) {
				mFlipper.setInAnimation(this, R.anim.left_in);
				mFlipper.setOutAnimation(this, R.anim.right_out);
				mFlipper.showPrevious();
			}
		}
		return true;
	}

	private void startMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
