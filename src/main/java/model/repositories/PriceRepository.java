/*
 * Keeps Price rows in the Prices table, each tied to a child promotion through id_child_promotion.
 * insertPrice writes one row, and getPricesByChildPromotion returns every price for one child
 * promotion, rebuilding each through cursorToPrice. Every public method closes the database it
 * receives before returning.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Price;

/**
 * =================================
 * PriceRepository
 *
 * CRUD Prices
 * =================================
 */

public class PriceRepository {

    /**
     * ==============================
     * DELETE (CRUD)
     * ==============================
     */
    public void deleteAllPrices(SQLiteDatabase db) {
        String query = "DELETE FROM Prices;";
        db.execSQL(query);
        db.close();
    }

    /**
     * ==============================
     * INSERT/UPDATE (CRUD)
     * ==============================
     */
    public void insertPrice(SQLiteDatabase db, Price price) {
        price.getId();
        // Only the link to the child promotion and the four text fields are stored; no _id is put,
        // so the table supplies it.
        long id_child_promotion = price.getId_child_promotion();
        String term = price.getTerm();
        String amount = price.getAmount();
        String total = price.getTotal();
        String amountSG = price.getAmountSG();

        ContentValues values = new ContentValues();
        values.put("id_child_promotion", id_child_promotion);
        values.put("term", term);
        values.put("amount", amount);
        values.put("total", total);
        values.put("amountSG", amountSG);

        db.insert("Prices", null, values);
        db.close();
    }

    /**
     * ==============================
     * READ (CRUD)
     * ==============================
     */
    private Price cursorToPrice(Cursor cursor) {
        // Column indexes are looked up by name, which fits the SELECT * used by
        // getPricesByChildPromotion.
        int idxId = cursor.getColumnIndex("_id");
        int idxId_child_promotion = cursor.getColumnIndex("id_child_promotion");
        int idxTerm = cursor.getColumnIndex("term");
        int idxAmount = cursor.getColumnIndex("amount");
        int idxTotal = cursor.getColumnIndex("total");
        int idxAmountSG = cursor.getColumnIndex("amountSG");

        Price price = new Price();
        price.setId(cursor.getLong(idxId));
        price.setId_child_promotion(cursor.getLong(idxId_child_promotion));
        price.setTerm(cursor.getString(idxTerm));
        price.setAmount(cursor.getString(idxAmount));
        price.setTotal(cursor.getString(idxTotal));
        price.setAmountSG(cursor.getString(idxAmountSG));

        return price;
    }

    public ArrayList<Price> getPricesByChildPromotion(SQLiteDatabase db, long id_child_promotion) {

        ArrayList<Price> prices = new ArrayList<>();
        // The id is a long concatenated into the text, so for 12 the filter reads WHERE
        // id_child_promotion=12; when nothing matches, an empty list is returned.
        String query = "SELECT * " +
                "FROM Prices " +
                "WHERE id_child_promotion="+id_child_promotion +";";

        Cursor cursor = db.rawQuery(query, null);

        // Walks all matching rows in cursor order; no ORDER BY is given, so the list follows
        // whatever order SQLite returns.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Price price = cursorToPrice(cursor);
            prices.add(price);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return prices;
    }
}
