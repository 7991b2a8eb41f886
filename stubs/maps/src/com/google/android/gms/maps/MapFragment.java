/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device and is
 * not served with getMap(). It keeps what the app sets on the map (markers, camera, my-location) and
 * draws nothing.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public final GoogleMap getMap() {
		return map;
	}
}
