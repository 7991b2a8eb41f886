/*
 * Shows the subsidiary whose id is stored in shared preferences under NEAREST_SUBSIDIARY_ID. It
 * loads that row from the SQLite database through the repository, puts a titled marker at its
 * coordinates on the map fragment, and fills the name, address and phone text views. The device
 * latitude and longitude are read from the same preferences. Nothing is drawn when the id is 0 or
 * below, or when no row comes back.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import model.Subsidiary;
import model.repositories.SubsidiaryRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

/**
 * Esta actividad muestra el detalle y la ubicación de la sucursal más cercana.
 * 
 */
public class NearestSubsidiaryDetailActivity extends ActionBarContact{
	
	/**
	 * Application context, used to open the database handler.
	 */
	private Context context;
	
	private GoogleMap map; // Para el mapa
	static final LatLng HAMBURG = new LatLng(53.558, 9.927);
	static final LatLng KIEL = new LatLng(53.551, 9.993);
	
	/**
	 * Device position from preferences; it stays 0 when the keys are absent.
	 */
	float actualLat = 0;
	float actualLong = 0;
	
	private SqlLiteHandler sqlLiteHandler;
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearestsubsidiarydetail);
		
		// Obtengo los valores del contexto
		context = getApplicationContext();
		// para empezar a trabajar con la BD
		sqlLiteHandler = new SqlLiteHandler(context);
		
		// The file and key names must match exactly what the writing screen used. A missing id
		// gives 0, which the check below treats as no subsidiary.
		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		int subsidiaryId = settings.getInt("NEAREST_SUBSIDIARY_ID", 0);
		this.actualLat = settings.getFloat("LATITUDE", 0);
		this.actualLong = settings.getFloat("LONGITUDE", 0);
			
		if (subsidiaryId > 0){
			Subsidiary subsidiary = subsidiaryRepository.getSubsidiaryById(sqlLiteHandler.GetDataBase(), subsidiaryId);
			
			if (subsidiary!=null){
				String pradoLat = subsidiary.getLatitude();
				String pradoLong = subsidiary.getLongitude();
	
				LatLng actualPoint = new LatLng(actualLat, actualLong);
				// Coordinates are stored as strings; Double.parseDouble throws
				// NumberFormatException on an empty or non-numeric value.
				LatLng pradoActual = new LatLng(Double.parseDouble(pradoLat), Double.parseDouble(pradoLong));
				
				// Centro en mapa de sucursal
				map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
						.getMap();
				
				// The marker title is shown when the marker is tapped.
				map.addMarker(new MarkerOptions().position(pradoActual))
				.setTitle(subsidiary.getName());
				
				// The camera jumps close in at zoom 21 on the subsidiary, then the next step
				// animates out to zoom 14 over 2000 ms, so the surroundings come into view.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(pradoActual, 21));
				map.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
				
				// Each id must exist in activity_nearestsubsidiarydetail, or findViewById returns
				// null.
				TextView tvName = (TextView) findViewById(R.id.nearest_subsidiary_name);
				tvName.setText(subsidiary.getName());
				
				TextView tvAddress = (TextView) findViewById(R.id.nearest_subsidiary_address);
				tvAddress.setText(subsidiary.getAddress());
				
				TextView tvPhone = (TextView) findViewById(R.id.nearest_subsidiary_phone);
				tvPhone.setText(subsidiary.getPhone());
			}
		}
	}
}
