/*
 * Shows the child promotions of one parent promotion as swipeable pages with a circle indicator.
 * The parent id and its discount come from shared preferences, and when the id is 0 no adapter is
 * attached. The adapter builds one ChildPromotionFragment per row loaded from the local database
 * and gives each the same parent discount.
 */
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

public class ChildPromotionsActivity extends ActionBarPromotionsFragment {
    private Context context;

    private SqlLiteHandler sqlLiteHandler;

    private long promotionId;
    private ArrayList<ChildPromotion> arrayListChildPromo;

    private String discount;
    private ChildPromotionRepository childPromotionRepository = new ChildPromotionRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_childpromotions);

        context = getApplicationContext();
        sqlLiteHandler = new SqlLiteHandler(context);

        SharedPreferences sharedPreferences = getSharedPreferences("PRADO_SHARED_PREF", Context.MODE_PRIVATE);
        // 0 is both the default and the "no parent" value checked below.
        promotionId = sharedPreferences.getLong("PROMOTION_PARENT_ID", 0);
        discount = sharedPreferences.getString("PARENT_DISCOUNT","");

        if(promotionId !=0){

            // Loaded once; getCount and getItem read this list, so it is set before the adapter is
            // attached.
            arrayListChildPromo = childPromotionRepository.getChildPromotionsByParent(sqlLiteHandler.GetDataBase(),promotionId);

            final FragmentPagerAdapter adapter = new FavoritePromotionsAdapter(getSupportFragmentManager());

            // Instantiate a ViewPager and a PagerAdapter.
            final ViewPager pager = (ViewPager) findViewById(R.id.child_promotions_pager);
            pager.setAdapter(adapter);

            CirclePageIndicator mIndicator = (CirclePageIndicator)findViewById(R.id.child_promotions_indicator);
            mIndicator.setViewPager(pager);
        }
    }

    /**
     * A FragmentPagerAdapter keeps the fragments it creates in the manager, so getItem runs only
     * when a page's fragment does not exist yet.
     */
    class FavoritePromotionsAdapter extends FragmentPagerAdapter {
        public FavoritePromotionsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ChildPromotionFragment.newInstance(arrayListChildPromo.get(position),discount);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the indicator shows only the position.
            return "";
        }
        @Override
        public int getCount() {
            return arrayListChildPromo.size();
        }
    }
}
