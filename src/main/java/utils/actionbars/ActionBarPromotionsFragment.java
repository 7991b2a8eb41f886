/*
 * Sets up an activity that can host fragments, with an action bar holding a collapsible search
 * field, a Facebook shortcut and a "Secciones" submenu of four sections. onCreateOptionsMenu
 * builds these items, and onOptionsItemSelected sends each choice to another activity by the
 * item's order. For the customer-service entry it first reads the stored user from SQLite to
 * choose between sign-up, sign-in or the service screen. A submitted search is stored in shared
 * preferences under "CRITERIA" before the results activity opens; the query is not put on the
 * intent.
 */
package utils.actionbars;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import net.brarilor.pradoapp.MainActivity;
import net.brarilor.pradoapp.NewsActivity;
import net.brarilor.pradoapp.R;
import net.brarilor.pradoapp.SearchResultActivity;

import utils.SqlLiteHandler;
import utils.Utils;

public class ActionBarPromotionsFragment extends SherlockFragmentActivity
		implements SearchView.OnQueryTextListener {

	private Utils utils =new Utils();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The theme must be set before super.onCreate so that it is in effect when the layout and
    	// action bar are built.
    	setTheme(R.style.Theme_Sherlock_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setIcon(R.drawable.logo_top);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_actionbar));
        getSupportActionBar().setStackedBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_actionbar));
        getSupportActionBar().setTitle("");
    }     
    
	public boolean onCreateOptionsMenu(Menu menu) {
	    // The action bar's themed context gives the search view the bar's styling.
	    SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint("Buscar promociones…");
        searchView.setOnQueryTextListener(this);        
	    
		// Looks up the query text field by ActionBarSherlock's internal id, so that its text can
		// be set to white against the bar background.
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.abs__search_src_text);
		searchTextView.setTextColor(Color.WHITE);
	    
		// With COLLAPSE_ACTION_VIEW the item shows only its icon until tapped, then expands into
		// the search view.
		menu.add("Buscar").setIcon(R.drawable.promociones_icon_search)
	                              .setActionView(searchView)
	                              .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

	    menu.add("Facebook").setIcon(R.drawable.top_icon_facebook).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
		//Sub menu de secciones
        final SubMenu subMenu = menu.addSubMenu("Secciones");

        //Items
        subMenu.add(1, 1, 1,"Promociones").setIcon(R.drawable.home_icon_promociones);
        // Each item is in group 1, with its id and order both set to its position. The handler
        // switches on the order, so changing the third argument changes which screen opens.
        subMenu.add(1, 2, 2,"Servicio al Cliente").setIcon(R.drawable.home_icon_sac);
        subMenu.add(1, 3, 3,"Noticias").setIcon(R.drawable.home_icon_noticias);
        subMenu.add(1, 4, 4,"Contactenos").setIcon(R.drawable.home_icon_contactenos);

        //Solo se muestra el icono
        MenuItem subMenuItem = subMenu.getItem();

        //Se configura para que se muestre sobre la barra 
        subMenuItem.setIcon(R.drawable.promociones_icon_top).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    
	    return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The stored user is loaded on every selection, including home and Facebook, even though only
	 * order 2 uses it.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    Context context = getApplicationContext();
	    
	    SqlLiteHandler sqliteHandler = new SqlLiteHandler(context);
	    UsersRepository userRepository = new UsersRepository();
		User user = userRepository.getUser(sqliteHandler.GetDataBase());
		
	    // Finishes the existing MainActivity through its static reference, if there is one, then
	    // starts a new one and closes this activity. There is no return, so the title and order
	    // checks below still run.
	    if(item.getItemId()==android.R.id.home) {
	    	if (MainActivity.myHome != null)
	    		MainActivity.myHome.finish();
	    	Intent refrescar = new Intent(context, MainActivity.class);
			startActivity(refrescar);
	    	finish();            
	    }
		
	    if(item.getTitle()=="Facebook") {
	    	Intent intent = utils.getOpenFacebookIntent(context);
	    	startActivity(intent);
	    }
	    
		// Items added without an order (search, Facebook, the submenu) have order 0 and fall to
		// the default case. Facebook reaches it after its intent has already started.
		switch(item.getOrder()){
			//Menu de promociones
			case 1:
				Intent categorias = new Intent(context, CategoriesActivity.class);
				startActivity(categorias);
				return true;
				
			//Menu Servicio al Cliente
			case 2:
				// No stored user leads to sign-up. A user with auth 1 opens the service screen,
				// and any other auth value leads to sign-in.
				if(user==null){
					//Si no se registro algún usuario
					Intent miCuenta = new Intent(context, CSSignUpActivity.class);
					startActivity(miCuenta);
				}
				else{
					//Usuario registrado
					if(user.getAuth() == 1){
						//Se logueó
						Intent miCuenta = new Intent(context, CSMainActivity.class);
						startActivity(miCuenta);
					}
					else{
						//No se ha logueado un usuario
						Intent customerServices = new Intent(context, CSSignInActivity.class);
						startActivity(customerServices);
					}
				}
				return true;

			//Menu Noticias
			case 3:
				Intent noticias = new Intent(context, NewsActivity.class);
				startActivity(noticias);
				return true;
				
			//Menu Contacto
			case 4:
				Intent customerCare = new Intent(getApplicationContext(), CustomerCareActivity.class);
				startActivity(customerCare);
				return true;
				
		    default:
		        return super.onOptionsItemSelected(item);
		}
	}

	//Cambiamos la activity al activity search results
	public boolean onQueryTextSubmit(String query) {
		//set sharepref
		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CRITERIA", query);
		// commit writes synchronously, so the value is saved before the results activity starts.
		editor.commit();
		
		Intent search = new Intent(getApplicationContext(), SearchResultActivity.class);
		startActivity(search);
	    return true;
	}
	
	public boolean onQueryTextChange(String newText) {
	    // Returning false leaves typing to the SearchView's default handling, and nothing runs
	    // until submit.
	    return false;
	}
}
