/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device and is
 * not served with getMap(). It keeps what the app sets on the map (markers, camera, my-location) and
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() { }

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
