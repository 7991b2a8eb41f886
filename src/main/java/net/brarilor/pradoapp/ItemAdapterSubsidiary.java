/*
 * Shows subsidiaries in TextItemAdapter's rows, with the branch name above and its address below.
 * Each list item must be a Subsidiary.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.Subsidiary;

/**
 * List adapter for subsidiaries, by name and address.
 */
public class ItemAdapterSubsidiary extends TextItemAdapter {

    public ItemAdapterSubsidiary(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((Subsidiary) item).getName();
    }

    @Override
    protected String subtitle(Object item) {
        return ((Subsidiary) item).getAddress();
    }
}
