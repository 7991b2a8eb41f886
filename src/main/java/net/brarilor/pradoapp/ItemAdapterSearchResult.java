/*
 * Shows the child promotions a search returned in TextItemAdapter's rows, with the name above and
 * the description below. Every item must be a ChildPromotion.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.ChildPromotion;

/**
 * List adapter for the child promotions a search found.
 */
public class ItemAdapterSearchResult extends TextItemAdapter {

    public ItemAdapterSearchResult(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((ChildPromotion) item).getName();
    }

    @Override
    protected String subtitle(Object item) {
        return ((ChildPromotion) item).getDescription();
    }
}
