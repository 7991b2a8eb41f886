/*
 * Signs a customer in by the DUI typed into a text field. UsersRepository checks it against the
 * local SQLite database, and only a valid DUI marks the user as logged in and moves on to the
 * customer-services home.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import model.repositories.UsersRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarCustomerServices;

public class CSSignInActivity extends ActionBarCustomerServices {
	
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	UsersRepository usersRepository = new UsersRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cssignin);

		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);
		Button btnLogIn = (Button) findViewById(R.id.btn_login);
		btnLogIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The field is read when the button is tapped, so each tap checks the current
				// text.
				TextView tvDUI = (TextView) findViewById(R.id.li_dui);
				String dui = tvDUI.getText().toString();
				if (usersRepository.validDUI(sqlLiteHandler.GetDataBase(), dui)) {
					usersRepository.logIn(sqlLiteHandler.GetDataBase());
					Intent intentCSHome = new Intent(getApplicationContext(), CSMainActivity.class);
					startActivity(intentCSHome);
					// finish removes the sign-in screen, so going back from the home screen does
					// not return here.
					finish();
				}
				else
					Toast.makeText(getApplicationContext(), "Boleta no válido.", Toast.LENGTH_LONG).show();
			}
		});
	}
}
