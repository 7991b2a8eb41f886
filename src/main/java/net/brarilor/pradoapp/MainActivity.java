/*
 * Builds the home screen: a ViewFlipper carousel, a row of counters and a fixed four-entry menu
 * list, all filled from the local SQLite database through the repositories. The carousel starts
 * with a default slide and adds one slide per home promotion. It advances every three seconds and
 * also follows horizontal swipes using the four private slide animations. The promotion and news
 * counters are always shown. The favourites and orders counters are added only when the stored
 * user has auth equal to 1. Taps on slides and menu rows start other activities; a promotion
 * choice is handed over through the shared preferences file, not through intent extras.
 */
package net.brarilor.pradoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import model.ChildPromotion;
import model.News;
import model.Promotion;
import model.ServiceOrder;
import model.User;
import model.repositories.ChildPromotionRepository;
import model.repositories.NewsRepository;
import model.repositories.PromotionRepository;
import model.repositories.ServiceOrderRepository;
import model.repositories.UsersRepository;

import utils.SqlLiteHandler;
import utils.Utils;

/**
 * Extends SherlockActivity, and every view is built once in onCreate. No method in this class
 * refreshes the slides, counters or stored user afterwards.
 */
public class MainActivity extends SherlockActivity {

    private ImageView ivBanner;
    private ListView listView;
    private Context context;
    private UsersRepository usersRepository = new UsersRepository();
    private PromotionRepository promotionRepository = new PromotionRepository();
    /**
     * Created in onCreate; each repository query below is given its GetDataBase() result.
     */
    private SqlLiteHandler sqlLiteHandler;
    private ViewFlipper vf;
    /**
     * Assigned only in onCreate and null when the repository finds no user, so the
     * customer-service menu branch uses the user state as it was at creation.
     */
    User user;
    /**
     * X coordinate of the last ACTION_DOWN on the flipper, compared with the ACTION_UP position to
     * choose the swipe direction.
     */
    public float init_x;
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity myHome;
    private LinearLayout countersLayout;
    private Utils utils = new Utils();
    private int contarSalir = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The theme must be set before super.onCreate and setContentView so that the inflated
    	// layout uses it; this theme has no action bar.
    	setTheme(R.style.Theme_Sherlock_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myHome = MainActivity.this;
        setTitle("PRADO");
        // The application context is used for the database helper, for the views built in code and
        // for most of the intents.
        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        // URL_images defaults to an empty string when it was never stored, so the image URLs are
        // then only the relative path promotion/ plus the image name.
        SharedPreferences myPrefs = getSharedPreferences("PRADO_SHARED_PREF", 
    			Context.MODE_PRIVATE);
    	String URL_images = myPrefs.getString("URL_images", "");
        
        vf = (ViewFlipper) this.findViewById(R.id.flipper_promo_home);

        // Display.getWidth and getHeight give the screen size in pixels. Each slide is half the
        // screen height: for example, a height of 1280 gives an hImage of 640.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int hImage = (height/2);
        
        
        // The default slide is always added first, so the flipper has at least one child even when
        // there is no home promotion.
        RelativeLayout rlImageDefault = new RelativeLayout(context);
        rlImageDefault.setLayoutParams(new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT, hImage));
        rlImageDefault.setGravity(Gravity.CENTER);
        
        ImageView ivPromotionDefault = new ImageView(context);
        ivPromotionDefault.setImageDrawable(context.getResources().getDrawable(R.drawable.home_slide));
        ivPromotionDefault.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        rlImageDefault.addView(ivPromotionDefault);
        vf.addView(rlImageDefault);

        // Each home promotion becomes one slide after the default one, in the order the repository
        // returns them.
        ArrayList<Promotion> promotionsToHome = promotionRepository.getAllPromotionsToHome(sqlLiteHandler.GetDataBase());
        if (promotionsToHome.size() > 0){
            for (int i = 0; i < promotionsToHome.size(); i++) {
            	// Declared final so that the click listener below can capture this loop's
            	// promotion.
            	final Promotion promotion = promotionsToHome.get(i);
            	
		    	RelativeLayout rlImg = new RelativeLayout(context);
		    	rlImg.setLayoutParams(new LinearLayout.LayoutParams(
		    			LinearLayout.LayoutParams.MATCH_PARENT, hImage));

		        RelativeLayout rlImage = new RelativeLayout(context);
		        rlImage.setLayoutParams(new RelativeLayout.LayoutParams(
		        		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		        rlImage.setGravity(Gravity.CENTER);

		        ImageView ivImg = new ImageView(context);
		        // This bundled drawable is shown until the image loader sets the downloaded image.
		        // CENTER_CROP fills the slide and trims any overflow.
		        ivImg.setImageDrawable(context.getResources().getDrawable(R.drawable.promociones_large_img));
		        ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

		        // The loader configuration is sized to the screen width and the slide height and
		        // passed to init on every pass of the loop. displayImage then loads the URL into
		        // ivImg asynchronously.
		        ImageLoaderConfiguration config = utils.imageConfigurations(context, width, hImage);
		        String image_url = URL_images + "promotion/" + promotion.getImageName();
		        ImageLoader imageLoader = ImageLoader.getInstance();
		        imageLoader.init(config);
		        imageLoader.displayImage(image_url, ivImg);
		        
		        // This logo bar is added to rlImg after the image container, so it is drawn over
		        // the top of the image.
		        LinearLayout llLogo = new LinearLayout(context);
		        llLogo.setOrientation(LinearLayout.VERTICAL);
		        llLogo.setLayoutParams(new LinearLayout.LayoutParams(
		        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		        llLogo.setBackgroundColor(Color.parseColor("#003366"));
		        
		        ImageView ivLogo = new ImageView(context);
		        ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_top));
		        
		        
		        rlImage.addView(ivImg);
		        rlImg.addView(rlImage);
		        
		        llLogo.addView(ivLogo);
		        rlImg.addView(llLogo);
		      
		        // A tap stores this promotion's id and discount under fixed keys and then opens
		        // ChildPromotionsActivity with an intent that carries no extras.
		        rlImg.setOnClickListener(new View.OnClickListener() 
		        {
		            @Override
		            public void onClick(View v) 
		            {
		        		SharedPreferences myPrefs = getSharedPreferences("PRADO_SHARED_PREF", 
		            			Context.MODE_PRIVATE);
		        		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		                prefsEditor.putLong("PROMOTION_PARENT_ID", promotion.getId());
		                prefsEditor.putString("PARENT_DISCOUNT", promotion.getDiscount());
		                // commit writes synchronously, so the values are saved before the next
		                // activity is started.
		                prefsEditor.commit();	
		        		
		        		Intent intentDetail = new Intent(MainActivity.this,
		                        ChildPromotionsActivity.class);
		                startActivity(intentDetail); 
		            }
		        });	        
		        // Slides join the flipper after the default slide, which is the one shown first.
		        vf.addView(rlImg);
            }
        } 
        // Auto-advance happens every 3000 ms. No animations are set until the first swipe; after
        // that, automatic flips reuse whichever pair that swipe set.
        vf.setFlipInterval(3000);
        vf.startFlipping();      
		vf.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction())
				{
					// Returning true for ACTION_DOWN keeps this listener receiving the rest of the
					// gesture, including ACTION_UP.
					case MotionEvent.ACTION_DOWN:
		            init_x = event.getX();
		            return true;
		
		        case MotionEvent.ACTION_UP:
		        {
		            // A positive diffX means the finger moved left. For example, down at 300 and
		            // up at 120 gives 180, so the next slide comes in from the right. A negative
		            // value shows the previous slide, and exactly 0 (a tap without movement)
		            // changes nothing.
		            float diffX = init_x - event.getX();
		
		            if (diffX > 0)
		            {
		                vf.setInAnimation(inFromRightAnimation());
		     	   		vf.setOutAnimation(outToLeftAnimation());
		                vf.showNext();
		            }
		            if (diffX < 0)
		            {
		                vf.setInAnimation(inFromLeftAnimation());
		                vf.setOutAnimation(outToRightAnimation());
		                vf.showPrevious();
		            }
		            break;
		        }
		
		        case MotionEvent.ACTION_MOVE:
		            break;
		    }
		    // After ACTION_UP, ACTION_MOVE or any other action, the event is reported as not
		    // consumed.
		    return false;
			}
		});	
        
        countersLayout = (LinearLayout) findViewById(R.id.counters);
        // This is the layout weight of each counter cell. Guests get two cells of 50, so each
        // takes half the row. Authenticated users get four cells of 25, so each takes a quarter.
        int widthLayout = 50;
        Boolean userAuth = false;
        user = usersRepository.getUser(sqlLiteHandler.GetDataBase());
        if(user != null) {
        	// Only an auth value of 1 counts as authenticated; any other value, like a null user,
        	// keeps the two-counter layout.
        	if ( user.getAuth() == 1){
        		userAuth = true;
        		widthLayout = 25;
        	}
        }
        
        // A width of 0 plus a weight lets the row split its width by weight. This single params
        // object is shared by every counter cell.
        LinearLayout.LayoutParams PO =
    	        new LinearLayout.LayoutParams(
    	                0, ViewGroup.LayoutParams.WRAP_CONTENT, widthLayout);
        LinearLayout.LayoutParams txtParams;
        txtParams = new LinearLayout.LayoutParams(
    	        LinearLayout.LayoutParams.MATCH_PARENT, 
    	        LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout verticalLayoutPromo = new LinearLayout(context);
        verticalLayoutPromo.setOrientation(LinearLayout.VERTICAL);
        verticalLayoutPromo.setLayoutParams(PO);
        
        PromotionRepository promotionRepository = new PromotionRepository();
        // Counts all promotions, not only the home ones; a null list shows 0.
        ArrayList<Promotion> promotions = promotionRepository.getAllPromotion(sqlLiteHandler.GetDataBase());
        int promotionsCount = 0;
        if(promotions != null) {    	
        	promotionsCount = promotions.size(); 	
		}
       // The bold count sits above its label; the padding of 2,2,2,1 on the count and 2,1,2,2 on
       // the label keeps the pair close together.
       TextView counterPromo = new TextView(context);
       counterPromo.setText(String.valueOf(promotionsCount));
       counterPromo.setTextColor(Color.BLACK);
       counterPromo.setLayoutParams(txtParams);
       counterPromo.setTextSize(12);
       counterPromo.setPadding(2, 2, 2, 1);
       counterPromo.setGravity(Gravity.CENTER_HORIZONTAL);
       counterPromo.setTypeface(null, Typeface.BOLD);
       
       TextView textPromo = new TextView(context);
       textPromo.setText("Promociones");
       textPromo.setTextColor(Color.BLACK);
       textPromo.setLayoutParams(txtParams);
       textPromo.setTextSize(11);
       textPromo.setPadding(2, 1, 2, 2);
       textPromo.setGravity(Gravity.CENTER_HORIZONTAL);
       
       verticalLayoutPromo.addView(counterPromo);
       verticalLayoutPromo.addView(textPromo);
       // The order of the addView calls fixes the left-to-right order of the counters: promotions,
       // news, then favourites and orders.
       countersLayout.addView(verticalLayoutPromo);
       
       
       LinearLayout verticalLayoutNews = new LinearLayout(context);
       verticalLayoutNews.setOrientation(LinearLayout.VERTICAL);
       verticalLayoutNews.setLayoutParams(PO);
       
       NewsRepository newsRepository = new NewsRepository();
       // A null news list shows 0, like the other counters.
       ArrayList<News> newsArrayList = newsRepository.getAllNews(sqlLiteHandler.GetDataBase());
       int newsCount = 0;
       if(newsArrayList != null) {    	
    	   newsCount = newsArrayList.size();
       }
      TextView counterNews = new TextView(context);
      counterNews.setText(String.valueOf(newsCount));
      counterNews.setTextColor(Color.BLACK);
      counterNews.setLayoutParams(txtParams);
      counterNews.setTextSize(12);
      counterNews.setPadding(2, 2, 2, 1);
      counterNews.setGravity(Gravity.CENTER_HORIZONTAL);
      counterNews.setTypeface(null, Typeface.BOLD);
      
      TextView textNews = new TextView(context);
      textNews.setText("Noticias");
      textNews.setTextColor(Color.BLACK);
      textNews.setLayoutParams(txtParams);
      textNews.setTextSize(12);
      textNews.setPadding(2, 1, 2, 2);
      textNews.setGravity(Gravity.CENTER_HORIZONTAL);
      
      verticalLayoutNews.addView(counterNews);
      verticalLayoutNews.addView(textNews);
      countersLayout.addView(verticalLayoutNews);
       
      
      // Solo para los usuarios autenticados
      if(userAuth){
    	  LinearLayout verticalLayoutFavorites = new LinearLayout(context);
    	  verticalLayoutFavorites.setOrientation(LinearLayout.VERTICAL);
    	  verticalLayoutFavorites.setLayoutParams(PO);
          
          ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
          // The favourites count is the number of child promotions the repository returns as
          // favourites; a null list shows 0.
          ArrayList<ChildPromotion> childPromotions = childPromotionRepository.getAllFavoritePromotions(sqlLiteHandler.GetDataBase());
          int favoritePromotionsCount = 0;
          if(childPromotions != null) {    	
        	  favoritePromotionsCount = childPromotions.size(); 	
   		  }
         TextView counterFavorites = new TextView(context);
         counterFavorites.setText(String.valueOf(favoritePromotionsCount));
         counterFavorites.setTextColor(Color.BLACK);
         counterFavorites.setLayoutParams(txtParams);
         counterFavorites.setTextSize(12);
         counterFavorites.setPadding(2, 2, 2, 1);
         counterFavorites.setGravity(Gravity.CENTER_HORIZONTAL);
         counterFavorites.setTypeface(null, Typeface.BOLD);
         
         TextView textFavorites = new TextView(context);
         textFavorites.setText("Favoritos");
         textFavorites.setLayoutParams(txtParams);
         textFavorites.setTextSize(12);
         textFavorites.setPadding(2, 1, 2, 2);
         textFavorites.setGravity(Gravity.CENTER_HORIZONTAL);
         
         verticalLayoutFavorites.addView(counterFavorites);
         verticalLayoutFavorites.addView(textFavorites);
         countersLayout.addView(verticalLayoutFavorites);
         
         LinearLayout verticalLayoutOrders = new LinearLayout(context);
         verticalLayoutOrders.setOrientation(LinearLayout.VERTICAL);
         verticalLayoutOrders.setLayoutParams(PO);
         ServiceOrderRepository serviceOrderRepository = new ServiceOrderRepository();
         // The orders count is the number of stored service orders; a null list shows 0.
         ArrayList<ServiceOrder> serviceOrders = serviceOrderRepository.getAllServiceOrders(sqlLiteHandler.GetDataBase());
         int serviceOrdersCount = 0;
         if(serviceOrders != null) {    	
        	 serviceOrdersCount = serviceOrders.size(); 	
  		}
        TextView counterOrders = new TextView(context);
        counterOrders.setText(String.valueOf(serviceOrdersCount));
        counterOrders.setTextColor(Color.BLACK);
        counterOrders.setLayoutParams(txtParams);
        counterOrders.setTextSize(12);
        counterOrders.setPadding(2, 2, 2, 1);
        counterOrders.setGravity(Gravity.CENTER_HORIZONTAL);
        counterOrders.setTypeface(null, Typeface.BOLD);
        
        TextView textOrders = new TextView(context);
        textOrders.setText("Ordenes");
        textOrders.setLayoutParams(txtParams);
        textOrders.setTextSize(12);
        textOrders.setPadding(2, 1, 2, 2);
        textOrders.setGravity(Gravity.CENTER_HORIZONTAL);
        
        verticalLayoutOrders.addView(counterOrders);
        verticalLayoutOrders.addView(textOrders);
        countersLayout.addView(verticalLayoutOrders);
      }
      
       
        listView = (ListView)findViewById(R.id.listView);

        // The order of the items fixes the positions handled by the click switch below: 0
        // promotions, 1 customer service, 2 news and 3 contact.
        List<ItemPpal> items = new ArrayList<ItemPpal>();
        items.add(new ItemPpal(R.drawable.home_icon_promociones,
                "PROMOCIONES", R.drawable.arrow));
        items.add(new ItemPpal(R.drawable.home_icon_sac, "SERVICIO AL CLIENTE",
                R.drawable.arrow));
        items.add(new ItemPpal(R.drawable.home_icon_noticias,
                "NOTICIAS", R.drawable.arrow));
        items.add(new ItemPpal(R.drawable.home_icon_contactenos,
                "CONTACTENOS", R.drawable.arrow));

        ItemAdapterPpal adapter = new ItemAdapterPpal(MainActivity.this, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	  @Override
        	  public void onItemClick(AdapterView<?> parent, View view,
        	    int position, long id) {
        	    // Each menu position resets contarSalir and starts a different activity; any
        	    // position beyond 3 does nothing.
        	    switch (position) {
        		  case 0:{
        			  contarSalir = 0;		  
        			  Intent intentCategories = new Intent(getApplicationContext(), CategoriesActivity.class);
                      startActivity(intentCategories);
        			  break;
                  	
        		  } 
        		  case 1: {
        			 contarSalir = 0; 
        			 // Routing uses the user loaded in onCreate. With no stored user, the sign-up
        			 // screen opens; with auth 1, the customer-service main screen opens; with any
        			 // other auth, the sign-in screen opens.
        			 if(user != null){
        				 if(user.getAuth()==1){
                             Intent intentCustomerMain = new Intent(context,
                                     CSMainActivity.class);
                             startActivity(intentCustomerMain); 
                         }else{
                             Intent intentCustomerServicesLogIn = new Intent(context, CSSignInActivity.class);
                             startActivity(intentCustomerServicesLogIn);
                         }
        			 } else {
        				 Intent intentCustomerServices = new Intent(context, CSSignUpActivity.class);
                      	 startActivity(intentCustomerServices);
        			 }
        			 break;		  
        		 }
        		 case 2: {
        			  
        			  contarSalir = 0;
        			  Intent intentNews = new Intent(context, NewsActivity.class);
                      startActivity(intentNews);
        			  break;
        		 }
        		 case 3: {
        			  
        			  contarSalir = 0;
        			  Intent intentContact = new Intent(getApplicationContext(), CustomerCareActivity.class);
                      startActivity(intentContact);
        			  break;
        		 }  
        	    }
        	  }
        	});
        
    }

    
    /**
     * The incoming slide starts one parent width to the right (x 1.0) and ends in place,
     * accelerating over 500 ms; y does not change.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
}
    
	/**
	 * The outgoing slide moves from its place to one parent width to the left (x -1.0). It is
	 * paired with inFromRightAnimation for a forward swipe.
	 */
	private Animation outToLeftAnimation() {
	    Animation outtoLeft = new TranslateAnimation(
	    	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
	    	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
	    );
	    outtoLeft.setDuration(500);
	    outtoLeft.setInterpolator(new AccelerateInterpolator());
	    return outtoLeft;
}

    /**
     * The incoming slide starts one parent width to the left (x -1.0) and ends in place. It is
     * paired with outToRightAnimation for a backward swipe.
     */
    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
}
        
    /**
     * The outgoing slide moves from its place to one parent width to the right (x 1.0) over 500
     * ms, accelerating.
     */
    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
        	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
        	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }
         
	
	/**
	 * Lets Activity run its default handling for the key, then reports every key as unhandled by
	 * returning false, whatever super returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    super.onKeyDown(keyCode, event);
	    return false;
	}
	
}
