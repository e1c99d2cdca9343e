/*
 * Fits a string into a TextView by trying font sizes from large to small against half the screen
 * width. setField must be called first, since the screen size comes from the stored context.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

public class EditTextSize {
	private Context mContext;
	private Activity mActivity;
	private MyLocationManager mMyLocationManager;
	private static final String TAG = EditTextSize.class.getSimpleName();
	protected static final int MAX_FONT_SIZE = 30;
	protected static final int MIN_FONT_SIZE = 18;
	
	public void setField(Context context,Activity activity){
		mContext = context;
		mActivity = activity;
		mMyLocationManager = ((MyApplication) mContext.getApplicationContext()).getLocationManager();
	}
	
	public void setChangeTextSize(String text, TextView tv) {

		// e.g. 100 : 1000
		int MAX_FONT_SIZE = 30;
		int MIN_FONT_SIZE = 16;

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point size = new Point();
		disp.getSize(size);
		float screenWidth = size.x;
		float maxWidth = screenWidth / 2;
		int textSize;
		Paint textPaint = new Paint();
		Logger.d(TAG, "bonbon width = " + screenWidth);
		Logger.d(TAG, "bonbon windowWidth = " + maxWidth);
		// The local limits shadow the class constants, so sizes 30 down to 17 are tried. For
		// example, on a 1080 px wide screen the first size measuring under 540 px is chosen, and
		// the view gets that size minus 2. If no size fits, the text is not set.
		for (int ts = MAX_FONT_SIZE; MIN_FONT_SIZE < ts; ts--) {
			textPaint.setTextSize(ts);
			float textwidth = textPaint.measureText(text);

			// This width's max is a half
			if (textwidth < maxWidth) {// shorter
				tv.setText(text);
				textSize = ts - 2;
				tv.setTextSize(textSize);
				Logger.d(TAG, "bonbon textWidth = " + textwidth);
				break;
			}
		}
	}
}
