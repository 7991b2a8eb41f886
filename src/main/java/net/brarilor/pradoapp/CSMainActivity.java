/*
 * Builds the customer-services home screen. It reads the stored user from the local SQLite
 * database through UsersRepository and greets them by name. It then wires three image buttons: one
 * logs the user out of that same database and opens MainActivity, and the other two open the
 * service-orders and favorite-promotions screens. Each click handler reuses the SqlLiteHandler
 * created in onCreate, so onCreate must run before any click.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import model.User;
import model.repositories.UsersRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarCustomerServices;

/** Customer services home: welcomes the stored user and links to log off,
 *  service orders and favorite promotions.
 */
public class CSMainActivity extends ActionBarCustomerServices {

	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private UsersRepository usersRepository = new UsersRepository();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_csmain);
		
		context = getApplicationContext();
		sqlLiteHandler = new SqlLiteHandler(context);
			// getUser may yield null; in that case the welcome TextView keeps whatever text the
			// layout gives it.
			User user = usersRepository.getUser(sqlLiteHandler.GetDataBase());
		if (user != null)
		{
			TextView tvWelcomeText = (TextView) findViewById(R.id.cs_welcometext);
			tvWelcomeText.setText("Bienvenido, "+user.getName()+"!");
		}
		ImageView ivLogOff = (ImageView) findViewById(R.id.cssi_btn_logoff);
		ivLogOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Log-out runs before the new screen starts. This activity is not finished, so it
				// stays on the back stack under MainActivity.
				usersRepository.logOut(sqlLiteHandler.GetDataBase());
				Intent intentMain = new Intent(CSMainActivity.this, MainActivity.class);
				startActivity(intentMain);
			}
		});
		
		ImageView ivOrders = (ImageView) findViewById(R.id.cssi_btn_orders);
		ivOrders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentServiceOrders = new Intent(CSMainActivity.this, ServiceOrdersActivity.class);
				startActivity(intentServiceOrders);
			}
		});
		
		ImageView ivFavorites = (ImageView) findViewById(R.id.cssi_btn_favorites);
		ivFavorites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentFavorites = new Intent(CSMainActivity.this, FavoritePromotionsActivity.class);
				startActivity(intentFavorites);
			}
		});
	}
}
