/*
 * Pager adapter that gives one ChildPromotionFragment per promotion in a list supplied by the
 * caller, passing an empty second argument. It keeps only a reference to that list, so getCount
 * follows the caller's list.
 */
package net.brarilor.pradoapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import model.ChildPromotion;

public class FragmentPageAdapterPromotions extends FragmentPagerAdapter {

    ArrayList<ChildPromotion> items;

    public FragmentPageAdapterPromotions(FragmentManager fm, ArrayList<ChildPromotion> childPromotionsArrayList) {
        super(fm);
        items = childPromotionsArrayList;
    }

    @Override
    public Fragment getItem(int i) {
        return ChildPromotionFragment.newInstance(items.get(i), "");
    }

    @Override
    public int getCount() {
        return items.size();
    }


}
