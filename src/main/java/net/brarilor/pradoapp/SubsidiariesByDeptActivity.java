/*
 * Builds a screen of two horizontal rows, each holding a ViewPager whose pages come from a fixed
 * string array through the inner adapter. onCreate opens the SQLite handler, loads the promotions
 * of one category into a field, then creates the rows and pagers in code and appends them to the
 * layout's main LinearLayout. The inner adapter turns each title into a TestFragment page and
 * reuses the same title, uppercased, as the page label.
 */
package net.brarilor.pradoapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import model.Promotion;
import model.repositories.CategoryRepository;
import model.repositories.ChildPromotionRepository;
import model.repositories.PromotionRepository;

import utils.SqlLiteHandler;

public class SubsidiariesByDeptActivity extends FragmentActivity {
	
	private Context context;
	
	private SqlLiteHandler sqlLiteHandler;
	private CategoryRepository categoryRepository = new CategoryRepository();
	private PromotionRepository promotionRepository = new PromotionRepository();
	private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
	private ArrayList<Promotion> promotionArrayList;
	
	private LinearLayout main_layout;
	private int no_layout = 1;
	private int no_promotions = 0;
	
	/**
	 * Titles for the first pager; each entry becomes one page, so the six entries give six pages.
	 */
	private static final String[] CONTENT01 = new String[] { "Recent",
		"Artists", "Albums", "Songs", "Playlists", "Genres", };
	private static final String[] CONTENT02 = new String[] { "Recent 2",
		"Artists 2", "Albums 2", "Songs 2", "Playlists 2", "Genres 2", };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidiariesbydept);
        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        
        main_layout = (LinearLayout) findViewById(R.id.promotions_main_layout);
        
        // Both adapters share the same support FragmentManager and differ only in the title array
        // they page over.
        FragmentPagerAdapter adapter01 = new GoogleMusicAdapter(getSupportFragmentManager(), CONTENT01);
        FragmentPagerAdapter adapter02 = new GoogleMusicAdapter(getSupportFragmentManager(), CONTENT02);
        
        // Needs the handler created above, since the database object comes from it.
        promotionArrayList = promotionRepository.getAllPromotionByCategory(sqlLiteHandler.GetDataBase(), 3L);
        
        
        
        //Linear Layout
        LinearLayout ll01 = new LinearLayout(context);
        LinearLayout ll02 = new LinearLayout(context);
        
        // The rows take ids 1 and 2 and the pagers 11 and 12, so no two of these views share an
        // id.
        ll01.setId(1);
        ll01.setOrientation(LinearLayout.HORIZONTAL);
        ll01.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ll02.setId(2);
        ll02.setOrientation(LinearLayout.HORIZONTAL);
        ll02.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        
        ViewPager vp01 = new ViewPager(context);
		// A ViewPager fed by a FragmentPagerAdapter needs a view id, because the adapter tags each
		// page fragment with its container's id; distinct ids keep the two pagers' fragments apart
		// in the shared FragmentManager.
		vp01.setId(11);
		vp01.setAdapter(adapter01);
		
		
		ViewPager vp02 = new ViewPager(context);
		vp02.setId(12);
		vp02.setAdapter(adapter02);
		
        TextView tx = new TextView(context);
        tx.setText("Camaron sin cola;");
        
		// Each pager sits in its own row, and the rows are added to main_layout in order, so the
		// pager for the first array comes before the one for the second.
		ll01.addView(vp01);
		ll02.addView(vp02);
        
        
        
        
        main_layout.addView(ll01);
        main_layout.addView(ll02);
        
        
        
        
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.subsidiaries_by_dept, menu);
        return true;
    }
    
    
   
    
    
    /**
     * Pages over one title array, with one page per entry.
     */
    class GoogleMusicAdapter extends FragmentPagerAdapter {
		private String[] CONTENT;

		public GoogleMusicAdapter(FragmentManager fm, String[] CONTENT) {
			super(fm);
			this.CONTENT = CONTENT;
		}

		@Override
		public Fragment getItem(int position) {
			// getCount equals the array length, so position already runs from 0 to length minus 1
			// and the modulo leaves it unchanged; for example, position 2 of the first array picks
			// "Albums".
			return TestFragment.newInstance(CONTENT[position % CONTENT.length],
					null);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Uses the same index as getItem, so position 0 of the first array is labelled RECENT.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// The array length fixes how many pages the pager offers.
			return CONTENT.length;
		}
    	
    }
	

}
