/*
 * Reads a last known position once, in the constructor, and keeps it; nothing follows later
 * movement.
 */
package utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from the GPS or else the network provider.
 */
public class GPSTracker {

	private Location location;

	public GPSTracker(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// GPS is tried first. Once a position is found, the null check skips the network provider.
		// A provider that is enabled but has no fix leaves location null for the next one.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (location == null && manager.isProviderEnabled(provider)) {
				location = manager.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	/**
	 * Throws a NullPointerException when no position was found, so callers check canGetLocation
	 * first; the same holds for getLongitude.
	 */
	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
