// Part of the stand-in for Google Maps, which needs Google Play services on a device and draws map
// tiles, neither of which can be had here. A camera move: a new target, a new zoom, or bounds to fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	// A null target or a NaN zoom keeps the camera's own.
	private final LatLng mTarget;
	private final float mZoom;
	private final LatLngBounds mBounds;
	private final int mPadding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		mTarget = target;
		mZoom = zoom;
		mBounds = bounds;
		mPadding = padding;
	}

	/**
	 * The position this move gives from the current one on a map view of the given size. Bounds give
	 * their centre and the largest zoom at which they fit the view less the padding, in Web
	 * Mercator with 256-px tiles.
	 */
	CameraPosition apply(CameraPosition current, int width, int height) {
		if (mBounds == null) {
			return new CameraPosition(mTarget != null ? mTarget : current.target,
					Float.isNaN(mZoom) ? current.zoom : mZoom);
		}
		double west = x(mBounds.southwest.longitude);
		double east = x(mBounds.northeast.longitude);
		double north = y(mBounds.northeast.latitude);
		double south = y(mBounds.southwest.latitude);
		double scale = Math.min((width - 2 * mPadding) / (east - west), (height - 2 * mPadding) / (south - north)) / 256;
		LatLng centre = new LatLng(latitude((north + south) / 2), (mBounds.southwest.longitude + mBounds.northeast.longitude) / 2);
		return new CameraPosition(centre, (float) (Math.log(scale) / Math.log(2)));
	}

	// The world as a unit square, x eastward and y southward.
	private static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static double latitude(double y) {
		return Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI)));
	}
}
