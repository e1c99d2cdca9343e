// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. It draws no controls, so the setting changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
