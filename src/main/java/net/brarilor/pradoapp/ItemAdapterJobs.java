/*
 * Shows job offers in TextItemAdapter's rows, with the title above and the available text below.
 * Each list item must be a Job.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.Job;

/**
 * List adapter for job offers, by title and place.
 */
public class ItemAdapterJobs extends TextItemAdapter {

    public ItemAdapterJobs(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((Job) item).getTitle();
    }

    @Override
    protected String subtitle(Object item) {
        return ((Job) item).getAvailable();
    }
}
