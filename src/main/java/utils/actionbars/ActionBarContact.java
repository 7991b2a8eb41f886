/*
 * Gives a screen a Sherlock action bar with the logo as an up button, a search field, a Facebook
 * shortcut and a "Secciones" drop-down whose header shows the contact icon. Menu taps go to
 * onOptionsItemSelected. It reads the stored user from the local SQLite database, replaces the
 * home activity on up navigation, and opens the Facebook intent built by Utils. It then switches
 * on the item's order to start one of four section activities. Submitting a search saves the query
 * in shared preferences and then opens the search results activity.
 */
package utils.actionbars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.SherlockActivity;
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
import net.brarilor.pradoapp.MainActivity;
import net.brarilor.pradoapp.NewsActivity;
import net.brarilor.pradoapp.R;
import net.brarilor.pradoapp.SearchResultActivity;

import utils.SqlLiteHandler;
import utils.Utils;

public class ActionBarContact extends SherlockActivity implements SearchView.OnQueryTextListener {
        /**
         * Builds the Facebook intent. The instance is created along with the activity object and
         * is reused for every tap.
         */
        private Utils utils = new Utils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or the bar and the
		// layout are built without it.
		setTheme(R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
                
		setContentView(R.layout.activity_main);
                
                getSupportActionBar().setIcon(R.drawable.logo_top);
                // Together with setDisplayHomeAsUpEnabled, this makes the logo tappable with an up
                // caret; the tap arrives in onOptionsItemSelected as android.R.id.home.
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar()
                        .setBackgroundDrawable(getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_actionbar));
                // The stacked bar is the row that holds tabs under the main bar; it gets the same
                // drawable so both rows look alike.
                getSupportActionBar()
                        .setStackedBackgroundDrawable(getApplicationContext().getResources()
                        .getDrawable(R.drawable.bg_actionbar));
                // An empty title leaves only the logo and the menu items on the bar.
                getSupportActionBar().setTitle("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

                // Created with the bar's themed context so the field takes the action bar's
                // styling.
                SearchView searchView  = new SearchView(getSupportActionBar().getThemedContext());

                searchView.setQueryHint("Buscar promociones…");
                searchView.setOnQueryTextListener(this);
                AutoCompleteTextView searchTextView =
                                                    (AutoCompleteTextView)searchView.findViewById(R.id.abs__search_src_text);

                // The field found by the library's internal id shows the query text in white.
                searchTextView.setTextColor(Color.WHITE);

                // ALWAYS keeps the search icon on the bar whatever the space, and
                // collapse-action-view expands it into the field on tap. No order is passed, so
                // its order is 0.
                MenuItem searchItem = menu.add("Buscar");
                searchItem.setIcon(R.drawable.promociones_icon_search)
                                .setActionView(searchView)
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS |
                                                 MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

                // Add Action to menu
                MenuItem facebookItem = menu.add("Facebook");//Set Title
                // The title set above is the only thing onOptionsItemSelected uses to recognise
                // this item, so the two strings must stay identical.
                facebookItem.setIcon(R.drawable.top_icon_facebook)
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                //Drop-down menu
                SubMenu subMenuActions = menu.addSubMenu("Secciones");

                // The third argument is the order that the selection switch reads; values 1 to 4
                // must stay in step with its cases.
                subMenuActions.add(1, 1, 1, "Promociones")
                                .setIcon(R.drawable.home_icon_promociones);

                subMenuActions.add(1, 2, 2, "Servicio al Cliente")
                                .setIcon(R.drawable.home_icon_sac);

                subMenuActions.add(1, 3, 3, "Noticias")
                                .setIcon(R.drawable.home_icon_noticias);

                subMenuActions.add(1, 4, 4, "Contactenos")
                                .setIcon(R.drawable.home_icon_contactenos);

                // The header's icon marks contact as the current section; ALWAYS keeps it on the
                // bar.
                MenuItem subItem = subMenuActions.getItem();
                subItem.setIcon(R.drawable.contactenos_icon_top);
                subItem.setShowAsAction(
                                        MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}
        @Override
	public boolean onOptionsItemSelected(MenuItem item) {
            // Left true when a section case runs; every other order takes the superclass result.
            boolean retVal = true;

            Context context = getApplicationContext();
            SqlLiteHandler sqlLiteHandler = new SqlLiteHandler(context);
            UsersRepository usersRepository = new UsersRepository();
            // The user is read on every tap, before any branch, whichever item was chosen.
            User user = usersRepository.getUser(sqlLiteHandler.GetDataBase());

            if (item.getItemId() == android.R.id.home) {
                // This finishes the MainActivity instance held in the static myHome, starts a new
                // one, then closes this screen. myHome is null when the app was restored straight
                // into this screen. Execution then continues to the checks below.
                if (MainActivity.myHome != null)
                    MainActivity.myHome.finish();
                Intent intentMainActivity = new Intent(context, MainActivity.class);
                startActivity(intentMainActivity);
                finish();
            }

            // This check is separate from the switch. The Facebook item has order 0, so after its
            // intent starts it also reaches default, and retVal comes from the superclass.
            if (item.getTitle() == "Facebook"){
                Intent fanPageIntent = utils.getOpenFacebookIntent(context);
                startActivity(fanPageIntent);
            }
            
            // Example: "Promociones" has order 1 and opens CategoriesActivity, while the home,
            // search and Facebook items reach default.
            switch (item.getOrder()) {
                case 1://Promociones
                    Intent intentCategories = new Intent(context, CategoriesActivity.class);
                    startActivity(intentCategories);
                    break;
                case 2://Servicio al Cliente
                    // With no stored user, sign-up opens; auth equal to 1 opens the signed-in
                    // customer-service screen; any other value opens sign-in.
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
                // The query goes into the private file named "PRADO_SHARED_PREF" under key
                // "CRITERIA" and replaces the previous search.
                SharedPreferences sharedpreferences =
                              getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("CRITERIA", query);
                // commit() writes synchronously, so the value is stored before the results
                // activity is started.
                editor.commit();

                Intent intentSearchResult = new Intent(getApplicationContext(), SearchResultActivity.class);
                startActivity(intentSearchResult);

                // True tells the SearchView the submit was handled, so it takes no default action.
                return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
                // Typing triggers nothing; false leaves each change to the SearchView's own
                // handling.
                return false;
        }
}
