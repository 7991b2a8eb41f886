/*
 * Shows a contact screen with two call rows, filled from the first two customer care rows in the
 * local database, and a list of five logo items that each open a different activity. Tapping a
 * call row dials the stored phone directly with ACTION_CALL after dashes and outer spaces are
 * removed. ItemAdapterContact receives the contacts in the same order that the click switch maps
 * positions to screens, so reordering one requires reordering the other.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.Contact;
import model.CustomerCare;
import model.repositories.CustomerCareRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class CustomerCareActivity extends ActionBarContact {

    private ListView listView;
    private List<Contact> contacts;

    private Context context;
    private CustomerCare customerCare;
    private CustomerCareRepository customerCareRepository = new CustomerCareRepository();
    private SqlLiteHandler sqlLiteHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customercare);

        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        ArrayList<CustomerCare> customerCareArray = new ArrayList<>();

        // The empty list made above is replaced by the repository result. When that result is
        // null, the call rows keep their layout defaults and get no click handlers.
        customerCareArray = customerCareRepository.getAllCustomerCare(sqlLiteHandler.GetDataBase());

        if(customerCareArray !=null){
            LinearLayout llCustomerService = (LinearLayout) findViewById(R.id.call_to_customer_service);
            // Copied into a final local so the anonymous listeners can capture it.
            final ArrayList<CustomerCare> finalCustomerCareArray = customerCareArray;
            llCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Index 0 feeds the customer service row, and index 1 feeds the telemarketing
                    // row.
                    String number = finalCustomerCareArray.get(0).getPhone();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // Example: a stored phone of "2222-0000 " becomes "tel:22220000".
                    callIntent.setData(Uri.parse("tel:" + number.replace("-", "").trim()));
                    startActivity(callIntent);
                }
            });

            TextView txTitle01 = (TextView) findViewById(R.id.cs_name_01);
            TextView txPhone01 = (TextView) findViewById(R.id.cs_phone_01);

            txTitle01.setText(customerCareArray.get(0).getName());
            txPhone01.setText(" " + customerCareArray.get(0).getPhone());

            LinearLayout llTelemarketing = (LinearLayout) findViewById(R.id.call_to_telemarketing);
            llTelemarketing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Read at tap time, so the list is used as it stands when the row is tapped.
                    String number = finalCustomerCareArray.get(1).getPhone();
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + number.replace("-", "").trim()));
                    startActivity(callIntent);
                }
            });

            TextView txTitle02 = (TextView) findViewById(R.id.cs_name_02);
            TextView txPhone02 = (TextView) findViewById(R.id.cs_phone_02);

            txTitle02.setText(customerCareArray.get(1).getName());
            txPhone02.setText(" " + customerCareArray.get(1).getPhone());
        }

        listView = (ListView) findViewById(R.id.listView_contacts);

        contacts = new ArrayList<Contact>();
        // Labels are empty, so each item is shown by its drawable alone.
        contacts.add(new Contact("", R.drawable.contactenos_logo_sucursales));
        contacts.add(new Contact("", R.drawable.contactenos_logo_pradocercano));
        contacts.add(new Contact("", R.drawable.contactenos_logo_pradoremesas));
        contacts.add(new Contact("", R.drawable.contactenos_logo_unetefamilia));
        contacts.add(new Contact("", R.drawable.contactenos_logo_puntoxpress));

        listView.setAdapter(new ItemAdapterContact(CustomerCareActivity.this, contacts));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 4 follow the order in which the contacts were added; any other
                // position does nothing.
                switch (i) {
                    case 0:
                        Intent intentSubsidiaries = new Intent(CustomerCareActivity.this, SubsidiariesActivity.class);
                        startActivity(intentSubsidiaries);
                        break;
                    case 1:
                        Intent intentNearSubsidiary = new Intent(CustomerCareActivity.this, NearestSubsidiaryActivity.class);
                        startActivity(intentNearSubsidiary);
                        break;
                    case 2:
                        Intent intentRemittances = new Intent(CustomerCareActivity.this, RemittancesActivity.class);
                        startActivity(intentRemittances);
                        break;
                    case 3:
                        Intent intentJobs = new Intent(CustomerCareActivity.this, JobsActivity.class);
                        startActivity(intentJobs);
                        break;
                    case 4:
                        Intent intentXpressPoint = new Intent(CustomerCareActivity.this, XpressPointActivity.class);
                        startActivity(intentXpressPoint);
                        break;
                }
            }
        });
    }
}
