/*
 * Lists the subsidiaries within 5 km of the device's current GPS position. onCreate reads the
 * position once through GPSTracker and loads candidate subsidiaries from the local database. It
 * drops those that have children or coordinates that cannot be parsed, and keeps those whose
 * distance is at most 5000 m. When Google Maps is installed, tapping a row saves the chosen id and
 * the device position to shared preferences and opens the detail screen. When Maps is missing,
 * nothing is found or location is unavailable, a toast explains why instead.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import model.Subsidiary;
import model.repositories.SubsidiaryRepository;

import utils.GPSTracker;
import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarContact;

public class NearestSubsidiaryActivity extends ActionBarContact {

	private Context context;
	private ListView listView;
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	private SqlLiteHandler sqlLiteHandler;
	private Utils utils = new Utils();
	
	/**
	 * The device position, read only when canGetLocation is true. On a row tap it is copied to
	 * shared preferences.
	 */
	double mLat=0.0; 
	double mLong=0.0; 
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_nearestsubsidiary);
        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(getApplicationContext());
        
        final GPSTracker mGPS = new GPSTracker(NearestSubsidiaryActivity.this); 
        
        if(mGPS.canGetLocation()){
    		mLat=mGPS.getLatitude();
    		mLong=mGPS.getLongitude(); 
        	final Utils utilsMaps = new Utils();
        	// 1=1 is a SQL condition that is true for every row.
        	String where = "1=1";
        	
        	ArrayList<Subsidiary> nearestSubsidiaries = subsidiaryRepository.getNearestSubsidiaries(sqlLiteHandler.GetDataBase(), where);
        	ArrayList<Subsidiary> subsidiaries = new ArrayList<Subsidiary>();
        	// The search radius is in metres, the unit distanceBetween returns: a subsidiary 3200
        	// m away is kept, and one 5200 m away is dropped.
        	double radio = 5000.0;
        	
        	if (nearestSubsidiaries.size()>0){
        		for (int i = 0; i < nearestSubsidiaries.size(); i++) {
        			Subsidiary actualSubsidiary = nearestSubsidiaries.get(i);
        			// Subsidiaries with child entries are skipped, so only the ones without
        			// children are measured.
        			if(!subsidiaryRepository.hasChild(sqlLiteHandler.GetDataBase(), actualSubsidiary.getId())){
        	        	// Latitude and longitude are stored as strings. If parsing or the distance
        	        	// call throws, the exception is printed and only that subsidiary is left
        	        	// out.
        	        	try {
    				    	float newDis = 0.0f;	
    						float[] dist = new float[1];
    						Location.distanceBetween(mLat, mLong, 
    								Double.parseDouble(actualSubsidiary.getLatitude()), 
    								Double.parseDouble(actualSubsidiary.getLongitude()), 
    								dist);
    						newDis = dist[0];
    						if(newDis <= radio){
    							subsidiaries.add(actualSubsidiary);
    						}
    					}catch(Exception ex) {
    	    				//se capturo una exception
    	    				ex.printStackTrace();
    	    			}
        			} 	  
        		}
        		if(subsidiaries.size()>0){
        	        
        	        listView = (ListView)findViewById(R.id.nearest_subsidiary_listView);
                    
                    // The adapter gets the filtered list, so the tap handler reads the chosen
                    // subsidiary back with getItemAtPosition.
                    listView.setAdapter(new ItemAdapterSubsidiary (context, subsidiaries));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    	@Override
                    	public void onItemClick(AdapterView<?> parent, View view,
                    			int position, long id) {
                    		if(utilsMaps.isGoogleMapsInstalled(context)){	
                    				Subsidiary subsidiary = 
                    						(Subsidiary) listView.getItemAtPosition(position);

                    				SharedPreferences myPrefs = getSharedPreferences("PRADO_SHARED_PREF", 
                    		    			Context.MODE_PRIVATE);
                    				SharedPreferences.Editor prefsEditor = myPrefs.edit();
                    		        // The id is cast from long to int and the coordinates from
                    		        // double to float to fit these preference types.
                    		        prefsEditor.putInt("NEAREST_SUBSIDIARY_ID", (int) subsidiary.getId());
                    		        prefsEditor.putFloat("LONGITUDE", (float) mLong);
                    		        prefsEditor.putFloat("LATITUDE", (float) mLat);
                    		        prefsEditor.commit();
                    		                      
                    		        Intent intentNearestSubsidiaryDetail = 
                    		        		new Intent(getApplicationContext(), NearestSubsidiaryDetailActivity.class);
                    		        startActivity(intentNearestSubsidiaryDetail);
                    			} else {
                    				Toast.makeText(context, 
            								"Debe instalar Google Maps para acceder al mapa", Toast.LENGTH_LONG).show();
                    			}	
                    		}
                    	});
        	        
        	    } else {
            		Toast.makeText(getApplicationContext(), 
            				"No ha sido posible localizar un Almacen Prado desde su ubicación actual.", Toast.LENGTH_LONG).show();
            	}
        		
        	} else {
        		// Shown when the database returns no candidates; the same text appears when
        		// candidates exist but none lies within the radius.
        		Toast.makeText(getApplicationContext(), 
        				"No ha sido posible localizar un Almacen Prado desde su ubicación actual.", Toast.LENGTH_LONG).show();
        	}
		} else {
			Toast.makeText(getApplicationContext(), 
    				"Debe tener encendido el GPS", Toast.LENGTH_LONG).show();
		}
    	
    }
	    
	    /**
	     * Returns a dialog button handler that opens the Google Maps page through a market URI and
	     * then finishes this activity.
	     */
	    public DialogInterface.OnClickListener  getGoogleMapsListener() {
	    	
	    	return new DialogInterface.OnClickListener  () { 
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			Intent intent = new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("market://details?id=com.google.android.apps.maps"));
	    			startActivity(intent); 
	    			finish();
	    		} 
	    	}; 
	    }   
}
