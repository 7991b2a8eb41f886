/*
 * Lists every Xpress category from SQLite. A tap stores the chosen category's id and name in
 * PRADO_SHARED_PREF and then opens XpressServicesActivity, which reads both keys to build its
 * screen. The adapter is created once in onCreate from the repository result.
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

import model.XpressCategory;
import model.repositories.XpressCategoryRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class XpressPointActivity extends ActionBarContact {

	private Context context;
	private SqlLiteHandler sqlLiteHandler;

	private XpressCategoryRepository xpressCategoryRepository = new XpressCategoryRepository();

	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_xpresspoint);
		context = getApplicationContext();

		//Getting database object
		sqlLiteHandler = new SqlLiteHandler(getApplicationContext());

		//Reading all the categories
		listView = (ListView) findViewById(R.id.xpress_point_list);
		ArrayList<XpressCategory> items = xpressCategoryRepository
				.getAllXpressCategories(sqlLiteHandler.GetDataBase());

		//Setting adapter to ListView
		listView.setAdapter(new ItemAdapterCategoryXpressPoint(context, items));

		//Setting onClickListener to get all the selected category information
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				// The cast holds because the adapter was built from the XpressCategory list.
				XpressCategory xpressCategory = (XpressCategory) listView.getItemAtPosition(position);
				
				//Saving XpressCategory data to SharedPreferences
				SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("XPRESSCATEGORY_ID", xpressCategory.getId());
				// The name is saved with the id, so the next screen can use it as its title
				// without another lookup.
				editor.putString("XPRESSCATEGORY_NAME", xpressCategory.getName());
				
				// commit is synchronous, so both values are stored before XpressServicesActivity
				// reads them.
				editor.commit();
				
				//Calling xpressServices Activity
				Intent intentXpressServices = new Intent(getApplicationContext(), XpressServicesActivity.class);
				startActivity(intentXpressServices);
				
			}
		});

	}
}
