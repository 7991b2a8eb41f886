/*
 * Lists the subsidiaries of the department chosen on the previous screen, taking its id and name
 * from the "PRADO_SHARED_PREF" keys written there. A tap checks the local database for child
 * subsidiaries. If there are any, the id is stored as "PARENT_ID" and SubsidiariesChildActivity
 * opens; otherwise it is stored as "SUBSIDIARY_ID" and SubsidiaryActivity opens.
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

public class SubsidiariesByDepartmentActivity extends ActionBarContact {

	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private SubsidiaryRepository subsidiaryRepository = new SubsidiaryRepository();
	private ListView listView = null;
	private Utils utils = new Utils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsidiariesbydepartment);

		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);

		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF",
				Context.MODE_PRIVATE);

		// The defaults of 0 and an empty name apply when this screen opens without a department
		// having been picked.
		long departmentId = settings.getLong("DEPARTMENT_ID", 0);
		String department = settings.getString("DEPARTMENT", "");
		TextView tvTitle = (TextView) findViewById(R.id.subsidiaries_department_title);
		listView = (ListView) findViewById(R.id.subsidiaries_department_list);

		tvTitle.setText("Sucursales - " + department);
		// The stored id is a long, but the repository query takes an int, so it is narrowed here.
		ArrayList<Subsidiary> subsidiaries = subsidiaryRepository
				.getAllSubsidiariesByDepartment(sqlLiteHandler.GetDataBase(),
						(int) departmentId);

		listView.setAdapter(new ItemAdapterSubsidiary(context, subsidiaries));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				Subsidiary subsidiary = (Subsidiary) listView.getItemAtPosition(position);

				SharedPreferences settings = getSharedPreferences(
						"PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor settingsEditor = settings.edit();

				// Asked on every tap, so the choice of next screen follows the current database
				// contents.
				boolean hasChild = subsidiaryRepository.hasChild(
						sqlLiteHandler.GetDataBase(), subsidiary.getId());
				if (hasChild == true) {
					settingsEditor.putLong("PARENT_ID", subsidiary.getId());
					settingsEditor.commit();

					Intent intentSubsidiaryChild = new Intent(
							getApplicationContext(),
							SubsidiariesChildActivity.class);
					startActivity(intentSubsidiaryChild);

				} else {

					// Only one of PARENT_ID or SUBSIDIARY_ID is written per tap; the other keeps
					// whatever value an earlier tap left.
					settingsEditor.putLong("SUBSIDIARY_ID", subsidiary.getId());
					settingsEditor.commit();

					Intent intentSubsidiary = new Intent(
							getApplicationContext(), SubsidiaryActivity.class);
					startActivity(intentSubsidiary);
				}

			}
		});
	}
}
