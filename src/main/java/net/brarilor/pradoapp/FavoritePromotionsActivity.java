/*
 * Loads the favourite child promotions from the local SQLite database when the screen is created,
 * and shows them as swipeable pages with a circle indicator when there is at least one. The inner
 * adapter reads the activity's list field for both its page count and its pages, so the list must
 * be loaded before the adapter is attached. Each page is a ChildPromotionFragment built from the
 * promotion at that position. When there are no favourites, no adapter is set and the pager stays
 * empty.
 */
package net.brarilor.pradoapp;

import android.content.Context;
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

public class FavoritePromotionsActivity extends ActionBarPromotionsFragment {
    private Context context;
    private SqlLiteHandler sqlLiteHandler;
    private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();
    /**
     * Filled once in onCreate and then read by FavoritePromotionsAdapter, so the adapter always
     * reflects this list.
     */
    private ArrayList<ChildPromotion> arrayListChildPromo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritepromotions);

        context = this.getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);
        arrayListChildPromo = childPromotionRepository.getFavoritePromotions(sqlLiteHandler.GetDataBase());

        // The pager and indicator are wired only when there are favourites, so an empty list
        // leaves both with no adapter.
        if (arrayListChildPromo.size() > 0) {
            FragmentPagerAdapter adapter = new FavoritePromotionsActivity.FavoritePromotionsAdapter(getSupportFragmentManager());
            ViewPager pager = (ViewPager)findViewById(R.id.favorite_promotions_pager);
            pager.setAdapter(adapter);

            CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.favorite_promotions_indicator);
            // The indicator is bound after the pager has its adapter, so it can read the page
            // count, for example three dots for three favourites.
            mIndicator.setViewPager(pager);
        }
    }

    class FavoritePromotionsAdapter extends FragmentPagerAdapter {
        public FavoritePromotionsAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // The position runs from 0 to getCount() - 1. Each page gets the promotion at that
            // index and a fixed "25" as its second argument.
            return ChildPromotionFragment.newInstance(arrayListChildPromo.get(position), "25");
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
        @Override
        public int getCount() {
            return arrayListChildPromo.size();
        }
    }
}
