/*
 * Declares the app's map-receive permission name as a string constant.
 */
package com.gardenor;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String MAPS_RECEIVE = "com.gardenor.permission.MAPS_RECEIVE";
	}
}
