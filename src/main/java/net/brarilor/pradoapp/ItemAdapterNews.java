/*
 * Shows news items in TextItemAdapter's rows, with the title above and the creation date below.
 */
package net.brarilor.pradoapp;

import android.content.Context;

import java.util.List;

import model.News;

import utils.Utils;

/**
 * List adapter for news, by title and date.
 */
public class ItemAdapterNews extends TextItemAdapter {
    private Utils utils = new Utils();

    public ItemAdapterNews(Context con, List item) {
        super(con, item);
    }

    @Override
    protected String title(Object item) {
        return ((News) item).getTitle();
    }

    @Override
    protected String subtitle(Object item) {
        // showDate writes the date day first, and gives an empty line when the news item has no
        // created date.
        return utils.showDate(((News) item).getCreated());
    }
}
