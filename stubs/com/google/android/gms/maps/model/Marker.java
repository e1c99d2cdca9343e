// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. A marker on the map; showInfoWindow asks the map to show its window.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final GoogleMap mMap;
	private final MarkerOptions mOptions;

	public Marker(GoogleMap map, MarkerOptions options) {
		mMap = map;
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.mPosition;
	}

	public String getTitle() {
		return mOptions.mTitle;
	}

	public String getSnippet() {
		return mOptions.mSnippet;
	}

	public void showInfoWindow() {
		mMap.showInfoWindow(this);
	}
}
