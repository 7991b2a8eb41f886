/*
 * Copies Job objects to and from the Jobs table of an SQLite database that each method receives
 * from its caller. Writes turn a Job into ContentValues. Reads run a query, walk the resulting
 * cursor and rebuild each row through cursorToJob, which looks columns up by name. Every public
 * method closes the database it was given before returning, so callers must pass an open handle on
 * each call and cannot reuse it afterwards.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Job;

/**
 * =================================
 * JobRepository
 *
 * CRUD Jobs
 * =================================
 */


public class JobRepository {
    /**
     * ==============================
     * DELETE (CRUD)
     * ==============================
     */
    public void deleteAllJobs(SQLiteDatabase db) {
        // Removes every row but keeps the table; running it on an empty table is not an error.
        String query = "DELETE FROM Jobs;";
        db.execSQL(query);
        db.close();
    }

    /**
     * ==============================
     * INSERT/UPDATE (CRUD)
     * ==============================
     */
    public void insertJob(SQLiteDatabase db, Job job) {
        String title        = job.getTitle();
        String requirements = job.getRequirements();
        String available       = job.getAvailable();
        String email        = job.getEmail();
        String url          = job.getUrl();

        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("requirements", requirements);
        values.put("available", available);
        values.put("email", email);
        values.put("url", url);

        // No _id is put, so the row's id comes from the table itself, and the row id that insert
        // returns is not passed back to the caller.
        db.insert("Jobs", null, values);
        db.close();
    }

    /**
     * ==============================
     * READ (CRUD)
     * ==============================
     */

    public Job getJobById(SQLiteDatabase db, int id) {
        Job Job;

        String query = "SELECT * " +
                "FROM Jobs " +
                "WHERE _id="+id +";";
        Cursor cursor = db.rawQuery(query, null);

        // A fresh cursor sits before the first row, so isAfterLast is true only when the query
        // matched nothing and null is returned; for id 7 with a match, the first row is read
        // instead.
        if (cursor.isAfterLast())
            Job = null;
        else {
            cursor.moveToFirst();
            Job = cursorToJob(cursor);
        }

        cursor.close();
        db.close();

        return Job;
    }

    public ArrayList<Job> getAllJobs(SQLiteDatabase db) {
        ArrayList<Job> Jobs = new ArrayList<>();
        Job objJob;

        String query[] = {
                "_id",
                "title",
                "requirements",
                "available",
                "email",
                "url"
        };

        Cursor cursor = db.query(
                "Jobs",     // table
                query,              // list of columns to return
                null,               // where clause
                null,               // where arguments
                null,               // group by clause
                null,               // having clause
                null                // order by clause
        );

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            objJob = cursorToJob(cursor);
            Jobs.add(objJob);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return Jobs;
    }

    /**
     * Columns are found by name, so the same mapping serves both the SELECT * query and the
     * explicit six-column list.
     */
    private Job cursorToJob(Cursor cursor) {
        int idxId = cursor.getColumnIndex("_id");
        int idxTitle = cursor.getColumnIndex("title");
        int idxRequirements = cursor.getColumnIndex("requirements");
        int idxAvailable = cursor.getColumnIndex("available");
        int idxEmail = cursor.getColumnIndex("email");
        int idxUrl = cursor.getColumnIndex("url");

        Job objJob = new Job();
        objJob.setId(cursor.getLong(idxId));
        objJob.setTitle(cursor.getString(idxTitle));
        objJob.setRequirements(cursor.getString(idxRequirements));
        objJob.setAvailable(cursor.getString(idxAvailable));
        objJob.setEmail(cursor.getString(idxEmail));
        objJob.setUrl(cursor.getString(idxUrl));

        return objJob;
    }
}
