/*
 * Shows the child promotions that match the search text saved under CRITERIA in shared preferences
 * as a list, with ItemAdapterSearchResult building the rows. Tapping any row opens
 * PromotionsResultActivity, which runs the same CRITERIA query and pages through the results. When
 * the query returns null or an empty list, a toast reports that nothing matched.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import model.ChildPromotion;
import model.repositories.ChildPromotionRepository;
import model.repositories.SubsidiaryRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarPromotions;

/**
 * The activity based on an ActionBarPromotions to allow you to interact with users.
 * Presents a list of promotions according to certain criteria.
 */
public class SearchResultActivity extends ActionBarPromotions {
    
    private SqlLiteHandler sqlLiteHandler;
    private Context context;
    private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
    private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
    private ListView listView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchresult);
        
        this.context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        
        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        // When no criteria were saved, an empty string is passed on to the repository.
        String criteria = sharedPreferences.getString("CRITERIA", "");

        listView = (ListView)findViewById(R.id.search_result_ListView);

        ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();
        // The empty list created above is replaced by the repository result.
        childPromotions = childPromotionRepository.getChildPromotionsByCriteria(sqlLiteHandler.GetDataBase(), criteria);




        // Null and empty results are handled alike; each shows the same long toast and leaves the
        // list without an adapter.
        if(childPromotions != null) {
            if(childPromotions.size() > 0) {

                ItemAdapterSearchResult itemAdapterSearchResult = new ItemAdapterSearchResult(context, childPromotions);


                listView.setAdapter(itemAdapterSearchResult);


                //Evento onclick
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The clicked position is not passed on; the next screen rebuilds its list
                        // from the saved CRITERIA.
                        Intent intentPromotionsResult = new Intent(getApplicationContext(), PromotionsResultActivity.class);
                        startActivity(intentPromotionsResult);
                    }
                });

            } else
                Toast.makeText(context, "No se encontraron coincidencias", Toast.LENGTH_LONG).show();

        } else
            Toast.makeText(context, "No se encontraron coincidencias", Toast.LENGTH_LONG).show();

    }//End onCreate
}
