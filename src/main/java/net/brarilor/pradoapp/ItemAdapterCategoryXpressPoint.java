/*
 * Shows Xpress point categories by name in TextItemAdapter's rows, with the inherited empty second
 * line. Every item must be an XpressCategory.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.XpressCategory;

/**
 * List adapter for Xpress point categories, by name.
 */
public class ItemAdapterCategoryXpressPoint extends TextItemAdapter {

    public ItemAdapterCategoryXpressPoint(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((XpressCategory) item).getName();
    }
}
