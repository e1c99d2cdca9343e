// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. What a marker is made with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	LatLng mPosition;
	String mTitle;
	String mSnippet;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		mSnippet = snippet;
		return this;
	}

	// Nothing is dragged on a map that draws nothing.
	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
