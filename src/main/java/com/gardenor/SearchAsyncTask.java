/*
 * Runs a venue search for one keyword on a background thread. The progress dialog opens on the
 * main thread first, the shared location manager fetches and parses the results, and the dialog
 * closes before the list view reads them.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the Foursquare venue search off the main thread, with CustomProgressDialog showing, and
 * hands the result to SearchListView.
 */
public class SearchAsyncTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	private Activity mActivity;
	private CustomProgressDialog mProgressDialog;

	public SearchAsyncTask(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		mProgressDialog = new CustomProgressDialog(mActivity);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(String... keyword) {
		// The list view's setList reads the results through the same application getter, so both
		// sides see this one manager.
		MyLocationManager manager = ((MyApplication) mContext.getApplicationContext()).getLocationManager();
		manager.setFourSquare(keyword[0]);
		manager.dissloveJSON();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		mProgressDialog.dismiss();
		((SearchListView) mActivity.findViewById(R.id.SearchListView)).setList();
	}
}
