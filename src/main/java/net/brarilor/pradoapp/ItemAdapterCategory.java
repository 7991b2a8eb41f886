/*
 * Shows promotion categories in TextItemAdapter's two-line rows, with the name on the first line
 * and the description on the second. Every list item must be a Category, or the casts throw.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.Category;

/**
 * List adapter for promotion categories, by name and description.
 */
public class ItemAdapterCategory extends TextItemAdapter {

    public ItemAdapterCategory(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((Category) item).getName();
    }

    @Override
    protected String subtitle(Object item) {
        return ((Category) item).getDescription();
    }
}
