/*
 * Sets up an activity whose action bar shows a custom title view in place of the home icon, logo
 * and up arrow. Its options menu holds a collapsible search field and a "Secciones" drop-down with
 * four section entries. Tapping a section starts the matching activity. On every selection the
 * handler first reads the stored user from the local SQLite database, so the customer-service
 * entry can choose between sign-up, sign-in and the signed-in screen. Search text is not acted on
 * here, because both query callbacks return false.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.SearchView;

import model.User;
import model.repositories.UsersRepository;

import net.brarilor.pradoapp.CSMainActivity;
import net.brarilor.pradoapp.CSSignInActivity;
import net.brarilor.pradoapp.CSSignUpActivity;
import net.brarilor.pradoapp.CategoriesActivity;
import net.brarilor.pradoapp.CustomerCareActivity;
import net.brarilor.pradoapp.NewsActivity;
import net.brarilor.pradoapp.R;

public class CustomTitleFragment
        extends SherlockFragmentActivity
        implements SearchView.OnQueryTextListener {
        
        @Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the Sherlock action bar
		// and the inflated layout are built with it.
		setTheme(R.style.Theme_Sherlock_Light);
                
                super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

                // Custom display must be turned on, or the view given on the next call stays
                // hidden.
                getSupportActionBar().setDisplayShowCustomEnabled(true);

                getSupportActionBar().setCustomView(R.layout.window_title);
                getSupportActionBar()
                        .setBackgroundDrawable(getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_actionbar));
                
                // These four calls hide the home area, the up caret and the logo, leaving the
                // custom title view as the bar's left-side content.
                getSupportActionBar().setHomeButtonEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);                
                getSupportActionBar().setDisplayUseLogoEnabled(false);
                getSupportActionBar().setIcon(R.color.title_bar);
                
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

                // The bar's themed context makes the SearchView's widgets follow the action bar
                // styling rather than the activity's.
                SearchView searchView  = new SearchView(getSupportActionBar().getThemedContext());

                searchView.setQueryHint("Buscar promociones…");
                searchView.setOnQueryTextListener(this);
                // abs__search_src_text is the text field inside the library's SearchView; the cast
                // and the white text color depend on that layout.
                AutoCompleteTextView searchTextView =
                                                    (AutoCompleteTextView)searchView.findViewById(R.id.abs__search_src_text);

                searchTextView.setTextColor(Color.WHITE);

                // No order is given, so this item has order 0 and a tap on it reaches the default
                // branch of onOptionsItemSelected. IF_ROOM lets the bar move it to the overflow
                // when space runs short, and COLLAPSE_ACTION_VIEW shows only the icon until it is
                // tapped.
                MenuItem searchItem = menu.add("Buscar");
                searchItem.setIcon(R.drawable.promociones_icon_search)
                                .setActionView(searchView)
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                                                 MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

                //Drop-down menu
                SubMenu subMenuActions = menu.addSubMenu("Secciones");

                // The third argument is the order, which onOptionsItemSelected switches on, so
                // orders 1 to 4 here must match its cases; the item ids are never read.
                subMenuActions.add(1, 1, 1, "Promociones")
                                .setIcon(R.drawable.home_icon_promociones);

                subMenuActions.add(1, 2, 2, "Servicio al Cliente")
                                .setIcon(R.drawable.home_icon_sac);

                subMenuActions.add(1, 3, 3, "Noticias")
                                .setIcon(R.drawable.home_icon_noticias);

                subMenuActions.add(1, 4, 4, "Contactenos")
                                .setIcon(R.drawable.home_icon_contactenos);

                // getItem returns the drop-down's own header item; with an icon and ALWAYS, the
                // section picker stays on the bar with its text.
                MenuItem subItem = subMenuActions.getItem();
                subItem.setIcon(R.drawable.promociones_icon_top);
                subItem.setShowAsAction(
                                       MenuItem.SHOW_AS_ACTION_ALWAYS |
                                       MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return super.onCreateOptionsMenu(menu);
	}
        @Override
	public boolean onOptionsItemSelected(MenuItem item) {
            // Stays true when one of the four sections is handled; every other item takes its
            // result from the superclass.
            boolean retVal = true;

            Context context = getApplicationContext();
            // The user is read before any branch, even when the tapped item has nothing to do with
            // customer service.
            SqlLiteHandler sqlLiteHandler = new SqlLiteHandler(context);
            UsersRepository usersRepository = new UsersRepository();
            User user = usersRepository.getUser(sqlLiteHandler.GetDataBase());

            // Home is hidden in onCreate, so this branch only runs if that setting changes; after
            // finish() the switch below still runs.
            if (item.getItemId() == android.R.id.home) {
                finish();   
            }

            // Example: tapping "Noticias" gives order 3 and starts NewsActivity. The search item
            // and the drop-down header have order 0 and fall to default.
            switch (item.getOrder()) {
                case 1://Promociones
                    Intent intentCategories = new Intent(context, CategoriesActivity.class);
                    startActivity(intentCategories);
                    break;
                case 2://Servicio al Cliente
                    // With no stored user, sign-up opens; a user with auth 1 reaches the signed-in
                    // screen; any other auth value is sent to sign-in.
                    if (user != null){
                        if (user.getAuth() == 1) {
                            Intent intentCustomerMain = new Intent(context, CSMainActivity.class);
                            startActivity(intentCustomerMain);
                        } else {
                            Intent intentCustomerServicesLogIn = new Intent(context, CSSignInActivity.class);
                            startActivity(intentCustomerServicesLogIn);
                        }
                    } else {
                        Intent intentCustomerServices = new Intent(context, CSSignUpActivity.class);
                        startActivity(intentCustomerServices);
                    }
                    break;
                case 3://News
                    Intent intentNews = new Intent(context, NewsActivity.class);
                    startActivity(intentNews);
                    break;
                case 4://Contactenos
                    Intent intentContact = new Intent(getApplicationContext(), CustomerCareActivity.class);
                    startActivity(intentContact);
                    break;
                default:
                    retVal = super.onOptionsItemSelected(item);
                    break;
            }

            return retVal;
	}
        
        @Override
        public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling, so
                // nothing starts a search from this screen.
                return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
                return false;
        }

}
