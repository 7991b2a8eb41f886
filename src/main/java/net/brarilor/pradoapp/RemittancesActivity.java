/*
 * Lists the remittance entries stored in the local SQLite database as a two-column table of
 * company and origin country. It also offers a button that opens NearestSubsidiaryActivity.
 * onCreate loads all remittances through RemittanceRepository and appends one horizontal row per
 * entry to the remittances_container layout.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.Remittance;
import model.repositories.RemittanceRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

/**
 * The activity allows you to interact with the user extends an ActionBarContact
 */
public class RemittancesActivity extends ActionBarContact {
    private Context context;
    private SqlLiteHandler sqlLiteHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remittances);

        this.context = getApplicationContext();
        // Database helper used once below to fetch the remittances.
        sqlLiteHandler = new SqlLiteHandler(context);

        // The button only navigates and passes no data to NearestSubsidiaryActivity.
        Button btnNearestSubsidiary = (Button) findViewById(R.id.remittances_button);
        btnNearestSubsidiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNearSubsidiary = new Intent(RemittancesActivity.this, NearestSubsidiaryActivity.class);
                startActivity(intentNearSubsidiary);
            }
        });

        LinearLayout llContainer = (LinearLayout)findViewById(R.id.remittances_container);

        RemittanceRepository remittanceRepository = new RemittanceRepository();
        ArrayList<Remittance> remittances = new ArrayList<Remittance>();
        // The empty list created above is replaced by the repository result.
        remittances = remittanceRepository.getAllRemittances(sqlLiteHandler.GetDataBase());

        // With no remittances, nothing is appended and the container keeps only what the layout
        // defines.
        if(remittances.size() > 0){
            for (int i = 0; i < remittances.size(); i++) {

                LinearLayout llRow = new LinearLayout(context);
                // Row ids follow the list index.
                llRow.setId(i);
                llRow.setOrientation(LinearLayout.HORIZONTAL);
                llRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100));

                Remittance actualRemittance = new Remittance();
                // The Remittance created on the line above is replaced at once by the entry at
                // index i.
                actualRemittance = remittances.get(i);

                LinearLayout llCompany = new LinearLayout(context);
                llCompany.setOrientation(LinearLayout.VERTICAL);
                // Company and country cells both use weight 50, so each takes half the row. Both
                // share the bg_rect_text background.
                llCompany.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llCompany.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rect_text));

                TextView tvCompany = new TextView(context);
                tvCompany.setText(actualRemittance.getCompany());
                tvCompany.setTextSize(12);
                tvCompany.setPadding(3, 3, 3, 3);
                tvCompany.setTextColor(Color.parseColor("#333333"));

                llCompany.addView(tvCompany);


                LinearLayout llCountry = new LinearLayout(context);
                llCountry.setOrientation(LinearLayout.VERTICAL);
                llCountry.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50));
                llCountry.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_rect_text));

                TextView tvCountry = new TextView(context);
                tvCountry.setText(actualRemittance.getOriginCountry());
                tvCountry.setTextSize(12);
                tvCountry.setPadding(3, 3, 3, 3);
                tvCountry.setTextColor(Color.parseColor("#333333"));

                llCountry.addView(tvCountry);


                llRow.addView(llCompany);
                llRow.addView(llCountry);

                // Rows are appended in repository order, one per remittance.
                llContainer.addView(llRow);
            }
        }


    }//End onCreate()

}
