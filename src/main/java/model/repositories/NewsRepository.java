/*
 * Stores and reads News items in the News table of the SQLite database passed to each method.
 * Dates go through the shared Utils helper: dateFormatString converts them on insert, and
 * stringToDate parses them back in cursorToNews. Each public method closes the given database once
 * done, so every call needs an open handle.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import model.News;

import utils.Utils;

public class NewsRepository {
    /**
     * Shared helper that converts created and expired between Date and the form kept in the table.
     */
    private Utils utils = new Utils();

    public void deleteAllNews(SQLiteDatabase db) {
        String query = "DELETE FROM News;";
        db.execSQL(query);
        db.close();
    }

    public void insertNews(SQLiteDatabase db, News itemNews) {
        String title = itemNews.getTitle();
        String body = itemNews.getBody();
        String imageName = itemNews.getImageName();
        Date created = itemNews.getCreated();
        Date expired = itemNews.getExpired();

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("imageName", imageName);
        // Both dates go through the same helper so that cursorToNews can parse them back with
        // stringToDate.
        values.put("created", utils.dateFormatString(created));
        values.put("expired", utils.dateFormatString(expired));

        db.insert("News", null, values);
        db.close();
    }

    public News getItemNewsById(SQLiteDatabase db, int id) {
        News newsItem;
        String query = "SELECT * " +
                       "FROM News " +
                       "WHERE _id="+id +";";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);
        // Null when no row has this _id, because a new cursor reports after-last only when the
        // result is empty.
        if (cursor.isAfterLast())
            newsItem = null;
        else {
            cursor.moveToFirst();
            newsItem = cursorToNews(cursor);
        }
        cursor.close();
        db.close();

        return newsItem;
    }

    public ArrayList<News> getAllNews(SQLiteDatabase db) {
        ArrayList<News> news = new ArrayList<>();
        News itemNews;

        String query[] = {
                "_id",
                "title",
                "body",
                "imageName",
                "created",
                "expired"
        };

        // Rows come back ordered by the stored created value, descending, and the column list
        // matches what cursorToNews reads.
        Cursor cursor = db.query(
                "News",     // table
                query,              // list of columns to return
                null,               // where clause
                null,               // where arguments
                null,               // group by clause
                null,               // having clause
                "created DESC"       // order by clause
        );

        // An empty table makes moveToFirst leave the cursor after the last row, so an empty list
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            itemNews = cursorToNews(cursor);
            news.add(itemNews);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return news;
    }

    /**
     * Reads the row at the cursor's current position without moving it; the callers do the
     * positioning and the closing.
     */
    private News cursorToNews(Cursor cursor) {
        int idxId = cursor.getColumnIndex("_id");
        int idxTitle = cursor.getColumnIndex("title");
        int idxBody = cursor.getColumnIndex("body");
        int idxImageName = cursor.getColumnIndex("imageName");
        int idxCreated = cursor.getColumnIndex("created");
        int idxExpired = cursor.getColumnIndex("expired");

        News objNews = new News();
        objNews.setId(cursor.getLong(idxId));
        objNews.setTitle(cursor.getString(idxTitle));
        objNews.setBody(cursor.getString(idxBody));
        objNews.setImageName(cursor.getString(idxImageName));
        objNews.setCreated(utils.stringToDate(cursor.getString(idxCreated)));
        objNews.setExpired(utils.stringToDate(cursor.getString(idxExpired)));

        return objNews;
    }
}
