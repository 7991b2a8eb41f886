/*
 * Shows the child promotions of the promotion stored in shared preferences under PROMOTION_ID, one
 * swipeable ChildPromotionFragment page per child. Every page receives the ACTUAL_DISCOUNT string.
 * A circle indicator is bound to the pager, and nothing is loaded when the id is 0.
 */
package net.brarilor.pradoapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import model.ChildPromotion;
import model.repositories.ChildPromotionRepository;

import utils.SqlLiteHandler;
import utils.actionbars.ActionBarPromotionsFragment;

public class PromotionsDetailActivity extends ActionBarPromotionsFragment {
	private Context context;
	private SqlLiteHandler sqlLiteHandler;
	private long promotionId;
	private String discount;
	/**
	 * Must be filled before the adapter is set, because its count and its pages read this list.
	 */
	private ArrayList<ChildPromotion> arrayListChildPromo;
	
	private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotionsdetail);
		// Obtengo los valores del contexto
		context = getApplicationContext();
		// para empezar a trabajar con la BD
		sqlLiteHandler = new SqlLiteHandler(context);

		SharedPreferences settings = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
		// The key must have been stored as a long; SharedPreferences throws ClassCastException for
		// another type.
		promotionId = settings.getLong("PROMOTION_ID", 0);
		// An empty string when no discount was stored.
		discount = settings.getString("ACTUAL_DISCOUNT", "");
		
		if (promotionId != 0){
			arrayListChildPromo = childPromotionRepository.getChildPromotionsByParent(sqlLiteHandler.GetDataBase(), promotionId);
			
			FragmentPagerAdapter adapterPromotionsDetailFragment = new FavoritePromotionsAdapter(getSupportFragmentManager());
			ViewPager pager = (ViewPager) findViewById(R.id.promotions_pager);
			pager.setAdapter(adapterPromotionsDetailFragment);

			//Bind the title indicator to the adapter
			CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.promotions_indicator);
			// The indicator draws one dot per page from the pager's adapter, so it is bound after
			// setAdapter; the library rejects a pager without an adapter.
			mIndicator.setViewPager(pager);		
			
		}
		
	}
	
	/**
	 * An inner class, so it reads the activity's list and discount directly.
	 */
	class FavoritePromotionsAdapter extends FragmentPagerAdapter {
		public FavoritePromotionsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Each page gets its own child promotion and the same shared discount string.
			return (ChildPromotionFragment
					.newInstance(arrayListChildPromo.get(position), discount));
		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// Pages carry no titles; the circle indicator only draws dots.
			return "";
		}

		@Override
		public int getCount() {
			// An empty list gives a count of 0 and a pager with no pages.
			return arrayListChildPromo.size();
		}
	}
}
