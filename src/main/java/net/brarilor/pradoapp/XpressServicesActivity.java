/*
 * Shows the services of the Xpress category chosen on the previous screen, reading the category
 * id, its name and an image base URL from PRADO_SHARED_PREF. onCreate sets the title from the
 * stored name and wires a button to NearestSubsidiaryActivity. For a positive id it loads the
 * category's services from SQLite and adds one ImageView per service to the main layout, in list
 * order. Each view first shows a bundled drawable; Universal Image Loader then fills it
 * asynchronously from the base URL plus the service's image name.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import model.XpressService;
import model.repositories.XpressServiceRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarContact;

public class XpressServicesActivity extends ActionBarContact {
	
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	
	private XpressServiceRepository xpressServiceRepository = new XpressServiceRepository();
	
	private Utils utils = new Utils();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xpressservices);
		context = getApplicationContext();
		
		//Getting database object
		sqlLiteHandler = new SqlLiteHandler(getApplicationContext());
		
		//Retrieving data from SharedPreferences
		SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// 0 is the default when nothing was stored, and only a positive id loads services.
		final long xpresscategory_id = sharedPreferences.getLong("XPRESSCATEGORY_ID", 0);
		final String xpresscategory_name = sharedPreferences.getString("XPRESSCATEGORY_NAME", "");
		final String URL_images = sharedPreferences.getString("URL_images", "");
		
		//Retrieving button to go to NearestSubsidiary Activity
		Button btnNearestSubsidiary = (Button) findViewById(R.id.express_services_button);
		btnNearestSubsidiary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Unlike the rest of this class, this uses the activity itself as the context.
				Intent intentNearSubsidiary = new Intent(XpressServicesActivity.this, NearestSubsidiaryActivity.class);	
				startActivity(intentNearSubsidiary);
			}
		});
		
		TextView tvTitle = (TextView) findViewById(R.id.xpress_service_title);
		LinearLayout llMain = (LinearLayout) findViewById(R.id.xpress_service_main_layout);
		tvTitle.setText(xpresscategory_name);
		
		//If xpresscategory_id has a valid value 
		if (xpresscategory_id > 0) {
			//Getting all the services from XpressCategory
			ArrayList<XpressService> xpressServices = xpressServiceRepository.getAllXpressServicesByCategory(sqlLiteHandler.GetDataBase(), xpresscategory_id);
			//If there are more than 0 services
			if (xpressServices.size() > 0) {
					//Going through every service
					for (int i = 0; i < xpressServices.size(); i++){
						XpressService xpressService = new XpressService();
						// This replaces the object created on the line above with the list
						// element.
						xpressService = xpressServices.get(i);
						
						//Creating a new ImageView for each service
						ImageView ivService = new ImageView(context);
						// The bundled drawable is shown until the remote image is set.
						ivService.setImageResource(R.drawable.contactenos_bt_puntoxpress);

						//Getting the image from a URL
						String image_url = URL_images +"xpressPointService/" +xpressService.getImageName();
						
						//Defining all the ImageLoader configurations and loading the image in the ImageView
						ImageLoaderConfiguration config = utils.imageConfigurations(context, 600, 526);
						// The URL is the stored base, then "xpressPointService/", then the image
						// name: a base B and the name a.png give B followed by
						// xpressPointService/a.png, so B must end with its own separator.
						ImageLoader imageLoader = ImageLoader.getInstance();
						// A new configuration is built and passed to init on every pass, always
						// before displayImage, which loads into ivService asynchronously.
						imageLoader.init(config);
						imageLoader.displayImage(image_url, ivService);
						
						// Each view is appended after those already in llMain, so the images
						// follow the order of the service list.
						llMain.addView(ivService);
					}
			}
		}
		
	}
	
}
