/*
 * Writes and reads Remittance rows in the Remittances table of the SQLite database each method
 * receives, mapping rows back through cursorToRemittance. Every public method closes that database
 * when done.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Remittance;

public class RemittanceRepository {
    public void deleteAllRemittances(SQLiteDatabase db) {
        String query = "DELETE FROM Remittances;";
        db.execSQL(query);
        db.close();
    }

    public void insertRemittance(SQLiteDatabase db, Remittance remittance) {
        String company = remittance.getCompany();
        String originCountry = remittance.getOriginCountry();

        ContentValues values = new ContentValues();
        values.put("company", company);
        // Only company and origin_country are stored; the _id read back by cursorToRemittance is
        // not set here.
        values.put("origin_country", originCountry);

        db.insert("Remittances", null, values);
        db.close();
    }

    /**
     * Reads the cursor's current row by column name without moving it, while getAllRemittances
     * does the stepping.
     */
    private Remittance cursorToRemittance(Cursor cursor) {
        int idxId = cursor.getColumnIndex("_id");
        int idxCompany = cursor.getColumnIndex("company");
        int idxOriginCountry = cursor.getColumnIndex("origin_country");

        Remittance objRemittance = new Remittance();
        objRemittance.setId(cursor.getLong(idxId));
        objRemittance.setCompany(cursor.getString(idxCompany));
        objRemittance.setOriginCountry(cursor.getString(idxOriginCountry));

        return objRemittance;
    }

    public ArrayList<Remittance> getAllRemittances(SQLiteDatabase db) {
        ArrayList<Remittance> remittances = new ArrayList<>();
        Remittance remittance;
        String query = "SELECT * " +
                       "FROM Remittances;";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);

        // For an empty table the loop never runs and an empty list is returned; otherwise rows
        // come in whatever order SQLite yields them.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            remittance = cursorToRemittance(cursor);
            remittances.add(remittance);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return remittances;
    }
}
