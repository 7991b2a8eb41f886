/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device and is
 * not served with getMap(). It keeps what the app sets on the map (markers, camera, my-location) and
 * draws nothing.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
