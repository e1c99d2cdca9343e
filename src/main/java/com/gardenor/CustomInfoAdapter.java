/*
 * Supplies the Google Maps info window for markers, filling one inflated layout with the marker's
 * title and snippet and with a badge shown only for the destination marker. Because getInfoWindow
 * returns a view, the map draws that whole window and does not use getInfoContents.
 */
package com.gardenor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoAdapter implements GoogleMap.InfoWindowAdapter {

	private final View mWindow;
	private Context mContext;
	private Activity mActivity;
	private Marker mDestinationFlag;
	private static final String TAG = CustomInfoAdapter.class.getSimpleName();

	public CustomInfoAdapter(Context context,Activity activity, Marker destinationFlag) {
		mContext = context;
		// The window is inflated from the activity held by the application object.
		mActivity = ((MyApplication) mContext.getApplicationContext()).getActivity();
		// One view is inflated here and refilled for every marker, so render must set each part,
		// including resetting the badge and the snippet visibility.
		mWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
		mDestinationFlag = destinationFlag;
	}

	/**
	 * Marker画像
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		render(marker, mWindow);
		return mWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 表示内容決定、文字ofMarker
	 * マーカーが目的地のマーカーと一致すれば、目的地の画像を表示。
	 */
	private void render(Marker marker, View view) {

		// Only the destination marker shows the badge. Other markers clear it from the shared view.
		ImageView imageView = ((ImageView) view.findViewById(R.id.badge));
		if (marker.equals(mDestinationFlag)) {
			imageView.setImageResource(R.drawable.move_destination);
		} else {
			imageView.setImageDrawable(null);
		}

		LatLng latlng = marker.getPosition();
		Logger.d(TAG, "latlng;" +latlng);
		
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		titleUi.setText(marker.getTitle());

		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		snippetUi.setText(marker.getSnippet());
		
		Logger.d(TAG, "bonbon Config.UNKNOWN_ADDRESS = "+Config.UNKNOWN_ADDRESS);
		// Expects every marker to carry a snippet; one equal to UNKNOWN_ADDRESS hides the snippet
		// line, and any other snippet makes it visible again on the shared view.
		if(marker.getSnippet().equals(Config.UNKNOWN_ADDRESS)){
			Logger.d(TAG, "bonbon marker.getSnippet() = " + marker.getSnippet());
			snippetUi.setVisibility(View.GONE);
		}else{
			snippetUi.setVisibility(View.VISIBLE);	
		}
	}
}
