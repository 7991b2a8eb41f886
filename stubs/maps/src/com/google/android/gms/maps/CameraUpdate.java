/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device and is
 * not served with getMap(). It keeps what the app sets on the map (markers, camera, my-location) and
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** A null target keeps the camera where it is. */
	CameraPosition applyTo(CameraPosition camera) {
		return new CameraPosition(target == null ? camera.target : target, zoom);
	}
}
