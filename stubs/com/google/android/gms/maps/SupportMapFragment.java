// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. A support-v4 Fragment whose view holds the map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	// Null until the fragment has its view.
	public GoogleMap getMap() {
		if (mMap == null && getView() != null) {
			mMap = new GoogleMap((ViewGroup) getView());
		}
		return mMap;
	}
}
