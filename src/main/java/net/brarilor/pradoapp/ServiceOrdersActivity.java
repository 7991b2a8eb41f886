/*
 * Lists every service order stored in the local SQLite database and, when one is tapped, passes
 * its id to ServiceOrderActivity through the shared preferences file "PRADO_SHARED_PREF" under the
 * key "SERVICE_ORDER_ID". The orders are read once in onCreate, so the list shows whatever the
 * last splash-screen sync left in the database.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import model.ServiceOrder;
import model.repositories.ServiceOrderRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarCustomerServices;

public class ServiceOrdersActivity extends ActionBarCustomerServices {

	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private ServiceOrderRepository serviceOrderRepository = new ServiceOrderRepository();
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceorders);

		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);

		ArrayList<ServiceOrder> items = serviceOrderRepository
				.getAllServiceOrders(sqlLiteHandler.GetDataBase());

		// With no stored orders the list view gets no adapter or click listener, so the screen
		// stays blank and nothing can be tapped.
		if (items.size() > 0) {
			listView = (ListView) findViewById(R.id.orders_list);
			listView.setAdapter(new ItemAdapterServiceOrder(context, items));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {

					ServiceOrder serviceOrder = new ServiceOrder();
					
					// The cast relies on the adapter returning ServiceOrder objects for its rows.
					serviceOrder = (ServiceOrder) listView.getItemAtPosition(position);						
			
					SharedPreferences settings = getSharedPreferences(
							"PRADO_SHARED_PREF", Context.MODE_PRIVATE);
					SharedPreferences.Editor settingsEditor = settings.edit();

					settingsEditor.putLong("SERVICE_ORDER_ID", serviceOrder.getId());					
					// commit writes synchronously, so the id is stored before the next activity
					// starts and reads it.
					settingsEditor.commit();

					Intent intentServiceOrder = new Intent(
							getApplicationContext(), ServiceOrderActivity.class);
					startActivity(intentServiceOrder);
				}
			});

		}
	}

}
