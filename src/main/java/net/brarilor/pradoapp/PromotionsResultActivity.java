package net.brarilor.pradoapp;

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

/**
 * Shows the child promotions matching the saved search criteria in a pager.
 */
public class PromotionsResultActivity extends ActionBarPromotionsFragment {
    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
    private ArrayList<ChildPromotion> arrayListChildPromo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotionsresult);

        this.context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        String criteria = sharedPreferences.getString("CRITERIA", "");

        // This is the same CRITERIA value SearchResultActivity reads, so both screens work on the
        // same result set.
        arrayListChildPromo = childPromotionRepository.getChildPromotionsByCriteria(sqlLiteHandler.GetDataBase(), criteria);

        // The pager and indicator are wired only when there are results. Otherwise the pager is
        // left without an adapter.
        if (arrayListChildPromo.size() > 0) {

            FragmentPagerAdapter adapter = new FavoritePromotionsAdapter(getSupportFragmentManager());
            ViewPager pager = (ViewPager) findViewById(R.id.search_result_pager);
            pager.setAdapter(adapter);

            CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.search_result_indicator);
            mIndicator.setViewPager(pager);
        }
    }

    /**
     * FavoritePromotionsAdapter is FragmentPagerAdapter personalized to display a list of promos
     * @see FragmentPagerAdapter
     */
    class FavoritePromotionsAdapter extends FragmentPagerAdapter {

        /**
         * @param fm The FragmentManager to handle the Fragment objects and their transactions
         * @see FragmentManager
         */
        public FavoritePromotionsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Get a Fragment associated with the current page
         * @param position Used by the PagerAdapter to identify the fragment to instantiate.
         * @return It returns a new ChildPromotionFragment 
         * @see Fragment
         * @see ChildPromotionFragment
         */
        @Override
        public Fragment getItem(int position) {

            // Position maps directly to the list index, valid from 0 to getCount() - 1.
            // FragmentPagerAdapter calls this only when no fragment exists yet for that position.
            return ChildPromotionFragment.newInstance(arrayListChildPromo.get(position), "25");
        }

        /**
         * Called by ViewPagerIndicator to render the page titles.
         * @param position Position to retrieve the title for
         * @return always an empty title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Empty because the circle indicator draws dots rather than titles.
            return "";
        }

        /**
         * Get the list of elements size
         * @return number of child promotions shown
         */
        @Override
        public int getCount() {

            // Read from the field on every call, so replacing the list requires
            // notifyDataSetChanged() on the adapter.
            return arrayListChildPromo.size();
        }

    }//End FavoritePromotionsAdapter class

}
