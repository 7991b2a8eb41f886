/*
 * Shows the locally stored departments. On a tap it saves the chosen department's id and name to
 * "PRADO_SHARED_PREF", then opens SubsidiariesByDepartmentActivity, which reads those two keys to
 * filter and title its list. The departments come from the tables filled during the splash-screen
 * sync.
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

import model.Department;
import model.repositories.DepartmentRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarContact;

public class SubsidiariesActivity extends ActionBarContact {

	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private DepartmentRepository departmentRepository = new DepartmentRepository();
	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subsidiaries);

		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);

		listView = (ListView) findViewById(R.id.listViewDepartments);

		ArrayList<Department> departments = departmentRepository
				.getAllDepartments(sqlLiteHandler.GetDataBase());

		// An empty department list still gets an adapter, leaving a blank list with nothing to
		// tap.
		listView.setAdapter(new ItemAdapterDepartment(context, departments));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				Department department = new Department();
				// The cast relies on the adapter returning Department objects for its rows.
				department = (Department) listView.getItemAtPosition(position);

				SharedPreferences settings = getSharedPreferences(
						"PRADO_SHARED_PREF", Context.MODE_PRIVATE);
				SharedPreferences.Editor settingsEditor = settings.edit();

				settingsEditor.putLong("DEPARTMENT_ID", department.getId());
				settingsEditor.putString("DEPARTMENT", department.getName());
				// Both keys are committed synchronously, so the next screen finds them already
				// written.
				settingsEditor.commit();

				Intent intentSubsidiary = new Intent(getApplicationContext(),
						SubsidiariesByDepartmentActivity.class);
				startActivity(intentSubsidiary);
			}
		});

	}
}
