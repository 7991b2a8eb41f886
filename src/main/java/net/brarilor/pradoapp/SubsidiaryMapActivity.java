/*
 * Centres a Google Map on the subsidiary whose id is stored under SUBSIDIARY_ID in
 * PRADO_SHARED_PREF. onCreate looks the subsidiary up in SQLite, parses its stored latitude and
 * longitude, turns on the my-location layer, places a titled marker at that point and moves the
 * camera there. Nothing is placed on the map when no id is stored or no subsidiary is found.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import model.Subsidiary;
import model.repositories.SubsidiaryRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class SubsidiaryMapActivity extends ActionBarContact {
	static final LatLng HAMBURG = new LatLng(53.558, 9.927);
	static final LatLng KIEL = new LatLng(53.551, 9.993);
	/**
	 * Taken from the layout's MapFragment in onCreate, and only when a subsidiary is found.
	 */
	private GoogleMap map;
	
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsidiarymap);
		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);
		
		//Getting subsidiary ID from SharedPreferences
		SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// getLong returns 0 when no id was saved, and only ids above 0 are looked up.
		long subsidiaryId = sharedPreferences.getLong("SUBSIDIARY_ID", 0);
		
		//If there is an ID Saved
		if (subsidiaryId > 0) {
			//Getting Prado Location from SqlLite
			Subsidiary subsidiary = subsidiaryRepository.getSubsidiaryById(sqlLiteHandler.GetDataBase(), subsidiaryId);
			// Both coordinates are stored as strings; Double.parseDouble below throws
			// NumberFormatException on text that is not a number.
			if (subsidiary != null) {
				//Setting Latitude and Longitude
				String pradoLat = subsidiary.getLatitude();
				String pradoLong = subsidiary.getLongitude();
				
				//Enter Map fragment
				map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
				
				//Setting LatLng
				LatLng pradoLocation = new LatLng(Double.parseDouble(pradoLat), Double.parseDouble(pradoLong));
				
				//Setting My Location
				map.setMyLocationEnabled(true);
				
				//Adding Marker of Prado
				map.addMarker(new MarkerOptions().position(pradoLocation)).setTitle(subsidiary.getName());
				// addMarker returns the Marker, so its title is set after it is placed. moveCamera
				// jumps to zoom level 13 without animating.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(pradoLocation, 13));
			}
		}
	}
}
