/*
 * Shows the details of the subsidiary whose id is stored under SUBSIDIARY_ID in PRADO_SHARED_PREF,
 * and loads its picture from a remote URL with Universal Image Loader. onCreate fills the name,
 * address and phone views and wires a map button. If Google Maps is installed, the button writes
 * the id back under the same key and opens SubsidiaryMapActivity; otherwise it shows a toast.
 * getGoogleMapsListener builds a dialog listener that opens the Play Store listing for Google Maps
 * and closes this activity.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import model.Subsidiary;
import model.repositories.SubsidiaryRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarContact;

public class SubsidiaryActivity extends ActionBarContact {

    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
    private Utils utils = new Utils();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidiary);
        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        //Getting SUBSIDIARY ID from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        long id = sharedPreferences.getLong("SUBSIDIARY_ID", 0);
        // getLong falls back to 0 when no id was stored; in that case nothing is loaded and the
        // map button gets no listener.
        if (id != 0) {
            //Getting the Subsidiary to show the information
            final Subsidiary subsidiary = subsidiaryRepository.getSubsidiaryById(sqlLiteHandler.GetDataBase(), (int) id);

            //Getting the ImageLoader
            ImageView ivContact = (ImageView) findViewById(R.id.subsidiary_img);
            // The ImageLoader singleton has to be initialised before displayImage is called, so a
            // configuration is built here from the values 600 and 526 and passed to init first.
            ImageLoaderConfiguration config = utils.imageConfigurations(context, 600, 526);
            // The image file name is appended as it is to a fixed base path (BuildConfig.SUBSIDIARY_IMAGES).
            String image_url = BuildConfig.SUBSIDIARY_IMAGES + "resources/subsidiary/" + subsidiary.getImageName();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
            // displayImage loads the image asynchronously and sets it on ivContact when it
            // arrives.
            imageLoader.displayImage(image_url, ivContact);

            //Getting the textView to set data
            TextView tvName = (TextView) findViewById(R.id.subsidiary_name);
            tvName.setText(subsidiary.getName());

            TextView tvAddress = (TextView) findViewById(R.id.subsidiary_address);
            tvAddress.setText(subsidiary.getAddress());

            TextView tvPhone = (TextView) findViewById(R.id.subsidiary_phone);
            tvPhone.setText("Telefono(s): " + subsidiary.getPhone());

            //Getting the map Button
            final Button btnMap = (Button) findViewById(R.id.subsidiary_map_button);
            // The listener uses the final subsidiary loaded above, so the id it stores matches the
            // screen being shown.
            btnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (utils.isGoogleMapsInstalled(context)) {
                        //Save subsidiary to define in map
                        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // SubsidiaryMapActivity reads SUBSIDIARY_ID to choose where to place its
                        // marker; commit stores the id before the activity starts.
                        editor.putLong("SUBSIDIARY_ID", subsidiary.getId());
                        editor.commit();

                        //Call Activity SubsidiaryMap
                        Intent intentSubsidiaryMap = new Intent(getApplicationContext(), SubsidiaryMapActivity.class);
                        startActivity(intentSubsidiaryMap);

                    } else {
                        Toast.makeText(context, "Debe instalar Google Maps para acceder al mapa", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * The listener ignores which dialog button was pressed. Its market: URI asks the Play Store
     * app to open the Google Maps listing, and finish then closes this screen.
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Open Play Store to Install GoogleMaps
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.maps"));
                startActivity(intent);
                finish();
            }
        };
    }

}
