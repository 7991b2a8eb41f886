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

/**
 * Clase encargada de la barra de acción en la pantalla principal de las promociones.
 * 
 */
public class ActionBarPromotions extends SherlockActivity implements SearchView.OnQueryTextListener {

	///Variables
	private Utils utils =new Utils();
	
	/**
	 * Método principal que se ejecuta cuando la pantalla es creada
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate so the action bar and layout are built with it;
    	// views inflated earlier would keep the previous theme.
    	setTheme(R.style.Theme_Sherlock_Light);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setIcon(R.drawable.logo_top);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      
        // The same drawable goes on the main and the stacked bar so a row of tabs, if shown,
        // matches the top bar.
        getSupportActionBar().setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_actionbar));
        getSupportActionBar().setStackedBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.bg_actionbar));
        // An empty title leaves only the logo icon and the up arrow visible.
        getSupportActionBar().setTitle("");
    }     
    
	/**
	 * Método que crea el menu de opciones de la barra de acción
	 * @param menu El menu
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
	    //Creamos el search view.
		SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
		searchView.setQueryHint("Buscar promociones…");
		// This activity receives both the submit and the text-change callbacks of the field.
		searchView.setOnQueryTextListener(this);        
	    
		//Cambiamos el color del texto contenido sobre el search view
		AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.abs__search_src_text);
		// The cast relies on the library's own id for the field's text view; white text is used to
		// read on the bar background.
		searchTextView.setTextColor(Color.WHITE);
	    
	    //Se crea el item del menu junto con su respectivo icono y search view
		menu.add("Buscar").setIcon(R.drawable.promociones_icon_search)
	                              .setActionView(searchView)
	                              .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

	    // Items added by title alone get order 0, so after their own handling they reach the
	    // default branch of the selection switch.
	    menu.add("Facebook").setIcon(R.drawable.top_icon_facebook).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        
	    //Sub menu del título Secciones.
        final SubMenu menuCategories = menu.addSubMenu("Secciones");

        //Item de Promociones.
        menuCategories.add(1, 1, 1,"Promociones").setIcon(R.drawable.home_icon_promociones);

        //Item de Servicio al cliente.
        menuCategories.add(1, 2, 2,"Servicio al Cliente").setIcon(R.drawable.home_icon_sac);

        //Item de Noticias.
        menuCategories.add(1, 3, 3,"Noticias").setIcon(R.drawable.home_icon_noticias);

        //Item de Contáctenos.
        menuCategories.add(1, 4, 4,"Contactenos").setIcon(R.drawable.home_icon_contactenos);

        /*Creamos un item para poner un icono y los campos de opción de un SubMenu en la barra de Acción
        en vez del campo Secciones*/
        MenuItem subMenuItem = menuCategories.getItem();

        //Asignamos el icono y la configuración de que se mostrará sobre la barra de acción su icono
        subMenuItem.setIcon(R.drawable.promociones_icon_top).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    
	    return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Menu handler de la barra de acción
	 * @param item El item seleccionado
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		//Obtenemos el entorno del app.
	    Context context = getApplicationContext();
	    
	    // The stored user is read on every selection, before knowing which item was chosen.
	    SqlLiteHandler sqliteHandler = new SqlLiteHandler(context);
	    UsersRepository userRepository = new UsersRepository();
		User user = userRepository.getUser(sqliteHandler.GetDataBase());
		
	    //Seleccionamos la flecha que se regresa hacia atrás
	    if(item.getItemId()==android.R.id.home) {
	    	// Up finishes the home instance referenced by MainActivity.myHome, starts a new one
	    	// and then closes this screen, so the user lands on a freshly built home.
	    	if (MainActivity.myHome != null)
	    		MainActivity.myHome.finish();
	    	Intent refrescar = new Intent(context, MainActivity.class);
			startActivity(refrescar);
	    	finish();            
	    }
		
	    ///Comprovamos la selección del facebook.
	    if(item.getTitle()=="Facebook") {
	    	Intent intent = utils.getOpenFacebookIntent(context);
	    	startActivity(intent);
	    }
	    
	    //Switch en donde se verificará el item del menu seleccionado y abrirá su respectiva Activity
		switch(item.getOrder()){
			////Menu de promociones
			case 1:
				//Se abre la activity CategoriesActivity que mostrará todas las categorías que hay en promociones
				Intent categorias = new Intent(context, CategoriesActivity.class);
				startActivity(categorias);
				return true;
			
			////Menu servicio al cliente(Mi cuenta)
			case 2:
				/*
				Obtenemos la información del usuario registrado. Si no está registrado, se mostrará la opción de
				registrar una cuenta*/
				if(user==null) {
					///Se abre la activity en CSSignUpActivity en donde se podrá registrar una cuenta
					Intent miCuenta = new Intent(context, CSSignUpActivity.class);
					// No stored user leads to sign-up; auth 1 leads to the customer-service main
					// screen; any other auth value leads to sign-in.
					startActivity(miCuenta);
				}
				else {
					//Si ya se registró una cuenta, se verificará si ya se logueó o no
					if(user.getAuth() == 1) {
						//Si se logueó, se abrirá la Activity de del menú servicios al cliente con los campos de
						//registro de reclamos/ peticiones
						Intent miCuenta = new Intent(context, CSMainActivity.class);
						startActivity(miCuenta);
					}
					else {
						//De otro modo, se abre la Activity para loguearse con la información de la cuenta
						Intent customerServices = new Intent(context, CSSignInActivity.class);
						startActivity(customerServices);
					}
				}
				return true;

			////Menu noticias.
			case 3:
				//Se abre la activity NewsActivity.
				Intent noticias = new Intent(context, NewsActivity.class);
				startActivity(noticias);
				return true;
			
			////Menu Contactenos.
			case 4:
				///Se abre la activity CustomerCareActivity
				Intent customerCare = new Intent(getApplicationContext(), CustomerCareActivity.class);
				startActivity(customerCare);
				return true;
				
		    // The switch keys on getOrder(), not the item id, so the order argument given to
		    // menuCategories.add must stay 1 to 4 and differ for each section.
		    default:
		        return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Cambiamos la activity al activity search results, cuando su criterio de búsqueda se presiona como
	 * ENTER
	 */
	public boolean onQueryTextSubmit(String query) {
		//set sharepref
		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// The criterion reaches SearchResultActivity through the "CRITERIA" key rather than the
		// intent; mode 0 keeps the preferences file private to the app.
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("CRITERIA", query);
		// commit() writes synchronously, so the value is stored before the results screen starts
		// and reads it.
		editor.commit();
		
		Intent search = new Intent(getApplicationContext(), SearchResultActivity.class);
		startActivity(search);
	    // Returning true marks the submit as handled so the SearchView does not run its default
	    // action.
	    return true;
	}
	
	/**
	 * Cuando se cambia el criterio de búsqueda se ejecuta
	 */
	public boolean onQueryTextChange(String newText) {
	    // Returning false leaves text changes to the SearchView's default behavior.
	    return false;
	}
}
