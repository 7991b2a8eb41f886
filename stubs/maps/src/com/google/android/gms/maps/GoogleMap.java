/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device and is
 * not served with getMap(). It keeps what the app sets on the map (markers, camera, my-location) and
 * draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(null, 2);
	private boolean myLocationEnabled;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	/** The markers the map would draw. */
	public List<Marker> getMarkers() {
		return markers;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.applyTo(camera);
	}

	/** Ends where the animation would end; the duration is not waited for. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}
}
