package com.gardenor;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Fetches a recommended spot off the main thread through HotSpotView.setHotSpot, then shows its
 * card with drawHotSpot.
 */
public class SetHotSpotViewAsyncTask extends AsyncTask<Void, Void, Void> {

	private HotSpotView mHotSpotView;

	public SetHotSpotViewAsyncTask(Activity activity) {
		mHotSpotView = (HotSpotView) activity.findViewById(R.id.hotspotView);
	}

	@Override
	protected Void doInBackground(Void... params) {
		mHotSpotView.setHotSpot();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		mHotSpotView.drawHotSpot();
	}
}
