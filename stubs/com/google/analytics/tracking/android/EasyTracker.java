// Stand-in for Google Analytics' EasyTracker (an analytics service that can't be had here): it
// only logs each screen's start and stop.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker sInstance;

	public static EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart(Activity activity) {
		Log.d("EasyTracker", "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.d("EasyTracker", "stop " + activity.getClass().getSimpleName());
	}
}
