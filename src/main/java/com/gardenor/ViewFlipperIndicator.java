/*
 * Draws a row of dots over a ViewFlipper's children, one per child, with the currently displayed
 * child's dot darker.
 */
package com.gardenor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class ViewFlipperIndicator extends ViewFlipper {
	private static final String TAG = ViewFlipperIndicator.class.getSimpleName();
	
	public ViewFlipperIndicator(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		Logger.d(TAG, "bonbon");
	}

	@Override
	protected void dispatchDraw (Canvas canvas) {
		// Children are drawn first so the dots paint on top of them.
		super.dispatchDraw(canvas);

		Paint paint = new Paint();
		int grey = Color.GRAY;
		int darkgrey = Color.DKGRAY;

		// One dot per child, centred horizontally near the bottom; the displayed child is darker
		int width = this.getWidth();
		// Dots sit 40 apart, so the first starts (n-1)*20 left of centre; e.g. width 400 with 3
		// children gives dots at 160, 200, 240.
		float x = ((width/2)-((getChildCount()-1)*20f));
		float y = getHeight()-Config.INDICATOR_MARGIN_Y;
		canvas.save();
		for (int i=0; i<this.getChildCount(); i++){
			
			if (i == this.getDisplayedChild()){
				paint.setColor(darkgrey);
				canvas.drawCircle(x, y, Config.INDICATOR_RADIOUS, paint);
			}
			else {
				paint.setColor(grey);
				canvas.drawCircle(x, y, Config.INDICATOR_RADIOUS, paint); 
			}
			// Must stay twice the 20 used in the starting offset, or the row is no longer centred.
			x+=40f;
		}
		canvas.restore();
	}
}
