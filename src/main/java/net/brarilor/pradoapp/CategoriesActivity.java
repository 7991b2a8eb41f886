/*
 * Lists every category held in the local SQLite database and opens the promotions screen when one
 * is tapped. The chosen category's id is handed on only through the PRADO_SHARED_PREF preferences
 * under CATEGORY_ID, not through the intent.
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

import model.Category;
import model.repositories.CategoryRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarPromotions;

public class CategoriesActivity extends ActionBarPromotions
{
	private Context context;
	private ListView listView;
	private CategoryRepository categoryRepository = new CategoryRepository();
	private SqlLiteHandler sqlLiteHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);

		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(getApplicationContext());

		listView = (ListView) findViewById(R.id.lv_categories);
		// The list is loaded once in onCreate, so categories added later appear only when the
		// activity is created again.
		ArrayList<Category> items = categoryRepository.getAllCategories(sqlLiteHandler.GetDataBase());

		ItemAdapterCategory ia = new ItemAdapterCategory(context, items);

		listView.setAdapter(ia);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,	long l) {
				Category category = new Category();
				category = (Category) listView.getItemAtPosition(i);
				SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The cast narrows getId's value to the int the preference stores.
				editor.putInt("CATEGORY_ID", (int)category.getId());
				// commit writes synchronously, so the id is already saved when startActivity runs.
				editor.commit();
				Intent intentPromotions = new Intent(getApplicationContext(), PromotionsNewActivity.class);
				startActivity(intentPromotions);
			}
		});
	}
}
