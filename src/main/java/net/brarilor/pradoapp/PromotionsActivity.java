package net.brarilor.pradoapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import model.ChildPromotion;
import model.Promotion;
import model.repositories.CategoryRepository;
import model.repositories.ChildPromotionRepository;
import model.repositories.PromotionRepository;

import utils.SqlLiteHandler;

/**
 * Lays out rows of promotion pagers for one category and lets the user swipe a ViewFlipper between
 * its child views.
 */
public class PromotionsActivity extends FragmentActivity {

	private Context context;
	private LinearLayout main_layout;
	
	private SqlLiteHandler sqlLiteHandler;

	private ViewFlipper vf;
	public float init_x;
	
	private CategoryRepository categoryRepository = new CategoryRepository();
	private PromotionRepository promotionRepository = new PromotionRepository();
	private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
	private ArrayList<Promotion> promotionArrayList;

	
	//para las filas
	private int no_layout = 1;
	private int no_promotions = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotions);
		// Obtengo los valores del contexto
		context = getApplicationContext();
		// para empezar a trabajar con la BD
		sqlLiteHandler = new SqlLiteHandler(context);
	
		main_layout = (LinearLayout) findViewById(R.id.promo_main_layout);

		// Para probar con un id de categoria
		promotionArrayList = promotionRepository.getAllPromotionByCategory(sqlLiteHandler.GetDataBase(), 3);

		if (promotionArrayList != null) {

			no_promotions = promotionArrayList.size();
			
			// Row count is one row for up to two promotions, otherwise half the count rounded
			// up. For example, 5 promotions give 3 rows. An empty list still builds one empty
			// row.
			if (no_promotions > 2) {
		        no_layout = (no_promotions + 1) / 2;
			}
			
			for (int i = 0; i < no_layout; i++) {
				// Armo la fila de ViewPagers
				LinearLayout ll_row_VP = new LinearLayout(context);
				
				// Each row gets a pager for each of its two promotions, so 4 promotions give 2
				// rows of 2 pagers each.
				for (int j = i * 2; j < no_promotions && j < i * 2 + 2; j++) {
					Promotion actualPromotion = promotionArrayList.get(j);
					long actualPromotionId = actualPromotion.getId();
					
					ArrayList<ChildPromotion> arrayListChildPromo = childPromotionRepository.getChildPromotionsByParent(sqlLiteHandler.GetDataBase(), actualPromotionId);

					FragmentPagerAdapter adapter = new FragmentPageAdapterPromotions(getSupportFragmentManager(),
							arrayListChildPromo);

		            ViewPager pager2 = (ViewPager) findViewById(R.id.pager);
		            pager2.setAdapter(adapter);
					            
					ViewPager vp_promo = new ViewPager(context);
					// A pager's fragments are added to the view with its id; 0 is no container.
					vp_promo.setId(j + 1);
					vp_promo.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
	
					vp_promo.setAdapter(adapter);
					ll_row_VP.addView(vp_promo);
				}
				
				main_layout.addView(ll_row_VP);
			}
		}
		
		//Para el deslizamiento
		vf = (ViewFlipper) findViewById(R.id.promotions_child);
		// A swipe is measured between finger down and finger up; init_x carries the down position
		// to the up event.
		vf.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

			        boolean result = false;

			        switch (event.getAction()) {

			        case MotionEvent.ACTION_DOWN:

			            init_x = event.getX();
			            // Returning true for ACTION_DOWN makes the view deliver the matching
			            // ACTION_UP.
			            result = true;
			            break;

			        case MotionEvent.ACTION_UP:

			            // Positive when the finger moved left: down at x=300 and up at x=100 gives
			            // 200 and shows the next child. Equal positions change nothing.
			            float distancia = init_x - event.getX();

			            if (distancia > 0){
			                /*derecha a izquierda*/ 
			                vf.setInAnimation(inFromRightAnimation());
			                vf.setOutAnimation(outToLeftAnimation());  
			                vf.showNext();
			            }

			            if (distancia < 0){
			                /*izquierda a derecha*/ 
			                vf.setInAnimation(inFromLeftAnimation());
			                vf.setOutAnimation(outToRightAnimation());
			                vf.showPrevious();
			            }

			    }
			    return result;
			}
		});
	}
	
	//Para las animaciones
	private Animation inFromRightAnimation() {
		 
        // RELATIVE_TO_PARENT values are fractions of the parent width, so this slides in from one
        // full width to the right. All four animations last 500 ms and speed up as they go.
        Animation inFromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
	}

	private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,    0.0f
        );
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
		}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}
	
	// Para el slider de ofertas
	private static final String[] CONTENT = new String[] { "Recent", "Artists",
        "Albums", "Songs", "Playlists", "Genres", };
	
	/**
	 * Fixed six-page adapter of TestFragment pages. Positions wrap with modulo, so getItem and
	 * getPageTitle never index past CONTENT.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter {
		public GoogleMusicAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return TestFragment
					.newInstance(CONTENT[position % CONTENT.length], null);
		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.promotions, menu);
		// Returning true shows the inflated menu.
		return true;
	}

}
