/*
 * Lists the child subsidiaries of a parent whose id an earlier screen stored under PARENT_ID in
 * the PRADO_SHARED_PREF preferences file. onCreate reads that id, looks up the parent to build the
 * title, and loads its children from SQLite into a list adapter. A tap writes the chosen child's
 * id under SUBSIDIARY_ID and then opens SubsidiaryActivity, which reads that key. The preferences
 * file, not intent extras, carries the selection from one screen to the next.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import model.Subsidiary;
import model.repositories.SubsidiaryRepository;

import utils.SqlLiteHandler;
import utils.Utils;
import utils.actionbars.ActionBarContact;

public class SubsidiariesChildActivity extends ActionBarContact {
	
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	private ListView listView = null;
	private Utils utils = new Utils();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidiarieschild);
        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        
        //SharedPreferences and GET Parent Id
		SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// 0 is the default when no parent id was saved. The id is passed as a long to the by-id
		// lookup but narrowed to int for the child list.
		long parentId = sharedPreferences.getLong("PARENT_ID", 0);
		
		//Getting TextView and ListView
		TextView tvTitle = (TextView) findViewById(R.id.subsidiaries_child_title);
		listView = (ListView) findViewById(R.id.subsidiaries_child_list);
		
		//Getting Subsidiary Parent
		Subsidiary subsidiaryParent = subsidiaryRepository.getSubsidiaryById(sqlLiteHandler.GetDataBase(), parentId);
		
		//Setting Title
		tvTitle.setText("Sucursales - " + subsidiaryParent.getName());
		
		//Retrieving all the Subsidiaries
		ArrayList<Subsidiary> subsidiaries = subsidiaryRepository.getAllSubsidiariesByParent(sqlLiteHandler.GetDataBase(), (int) parentId);
		
		//Setting adapter to ListView
		listView.setAdapter(new ItemAdapterSubsidiary(context, subsidiaries));
		
		//Setting onClickListener to open the selected subsidiary
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				
				// getItemAtPosition returns the adapter's item for that row; the cast holds
				// because the adapter was built from the Subsidiary list.
				Subsidiary subsidiary = (Subsidiary) listView.getItemAtPosition(position);
				
				//Saving Subsidiary id to SharedPreferences
				SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putLong("SUBSIDIARY_ID", subsidiary.getId());
				// commit writes synchronously, so the id is already stored when the next activity
				// starts and reads it.
				editor.commit();
				
				//Calling Subsidiary Activity
				Intent intentSubsidiary = new Intent(getApplicationContext(), SubsidiaryActivity.class);
				startActivity(intentSubsidiary);
				
			}	
		});
		
	}

}
