// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. It keeps the camera and markers it is given, draws no tiles, and shows a
// marker's info window in its view, where a click reaches the info-window listener.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final ViewGroup mView;
	private final UiSettings mUiSettings = new UiSettings();
	private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;

	GoogleMap(ViewGroup view) {
		mView = view;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	// No location layer is drawn.
	public void setMyLocationEnabled(boolean enabled) {
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(this, options);
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		mCameraPosition = update.apply(mCameraPosition, mView.getWidth(), mView.getHeight());
	}

	// Moves at once: nothing is drawn in between.
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	/** Called by Marker.showInfoWindow. */
	public void showInfoWindow(final Marker marker) {
		View window = mInfoWindowAdapter.getInfoWindow(marker);
		mView.removeView(window);
		mView.addView(window);
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnInfoWindowClickListener != null) {
					mOnInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
	}
}
