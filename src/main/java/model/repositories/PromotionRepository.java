/*
 * Manages Promotions rows and the likes on child promotions in an SQLite database passed to each
 * method. Promotions are written with their own _id, which the category query joins against
 * ChildPromotions.promotion_id. Every Promotion read ends in cursorToPromotion, which parses dates
 * with stringToDateSV. Liking takes two steps: LikePromotion records a local like with sent set to
 * 0 and raises the child's counter, and LikePromotionSent later sets sent to 1. Each public method
 * closes the database it was given.
 */
package model.repositories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import model.Promotion;

import utils.SqlLiteHandler;
import utils.Utils;

/**
 * =================================
 * PromotionRepository
 * <p>
 * CRUD Promotions
 * =================================
 */

public class PromotionRepository {
    private SqlLiteHandler sqlLiteHandler;
    private Context context;
    /**
     * Converts dates to their stored form on insert and parses them back on read.
     */
    private Utils utils = new Utils();

    /**
     * ==============================
     * DELETE (CRUD)
     * ==============================
     */

    public void deleteAllPromotions(SQLiteDatabase db) {
        String query = "DELETE FROM Promotions;";
        db.execSQL(query);
        db.close();
    }

    public void insertPromotion(SQLiteDatabase db, Promotion promotion) {
        long id = promotion.getId();
        long categoryId = promotion.getCategoryId();
        String name = promotion.getName();
        String discount = promotion.getDiscount();
        Date created = promotion.getCreated();
        Date expired = promotion.getExpired();
        int presentHome = promotion.getPresentHome();
        String imageName = promotion.getImageName();

        ContentValues values = new ContentValues();
        // The promotion's own id is written as _id, so ChildPromotions rows carrying it in
        // promotion_id can be joined to this row.
        values.put("_id", id);
        values.put("category_id", categoryId);
        values.put("name", name);
        values.put("discount", discount);
        values.put("created", utils.dateFormatString(created));
        values.put("expired", utils.dateFormatString(expired));
        // present_home is stored as an int; getAllPromotionsToHome selects only the rows where it
        // equals 1.
        values.put("present_home", presentHome);
        values.put("image_name", imageName);

        db.insert("Promotions", null, values);
        db.close();
    }

    public ArrayList<Promotion> getAllPromotion(SQLiteDatabase db) {
        ArrayList<Promotion> promotions = new ArrayList<>();
        Promotion promotion;

        String query[] = {
                "_id",
                "category_id",
                "name",
                "discount",
                "created",
                "expired",
                "present_home",
                "image_name",
        };

        Cursor cursor = db.query(
                "Promotions", // a. table
                query,              // b. column names
                null,               // c. selections
                null,               // d. selections args
                null,               // e. group by
                null,               // f. having
                null                // g. order by
        );

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            promotion = cursorToPromotion(cursor);
            promotions.add(promotion);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return promotions;
    }

    public ArrayList<Promotion> getAllPromotionsToHome(SQLiteDatabase db) {
        ArrayList<Promotion> promotions = new ArrayList<>();
        Promotion promotion;

        String query = "SELECT * " +
                "FROM Promotions " +
                "WHERE present_home = 1;";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            promotion = cursorToPromotion(cursor);
            promotions.add(promotion);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return promotions;
    }

    public ArrayList<Promotion> getAllPromotionByCategory(SQLiteDatabase db, long idCategory) {
        ArrayList<Promotion> promotions = new ArrayList<>();
        Promotion promotion;

        // INNER JOIN drops promotions with no child promotions, and GROUP BY P._id folds a
        // promotion with, say, three children back into one row; the results are sorted by
        // discount in descending order.
        String query = "SELECT P.* " +
                "FROM Promotions P INNER JOIN ChildPromotions C ON P._id = C.promotion_id " +
                "WHERE P.category_id="+idCategory +" " +
                "GROUP BY P._id ORDER BY P.discount DESC;";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            promotion = cursorToPromotion(cursor);
            promotions.add(promotion);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return promotions;
    }

    public Promotion getPromotionById(SQLiteDatabase db, int id) {
        Promotion promotion;
        String query = "SELECT * " +
                "FROM Promotions " +
                "WHERE _id="+id +";";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);
        // isAfterLast on an unmoved cursor is true only for an empty result, so an unknown id
        // returns null.
        if (cursor.isAfterLast())
            promotion = null;
        else {
            cursor.moveToFirst();
            promotion = cursorToPromotion(cursor);
        }
        cursor.close();
        db.close();

        return promotion;
    }

    /**
     * Reads the current row by column name; P.* in the category query keeps the Promotions column
     * names, so the same mapping serves every read.
     */
    private Promotion cursorToPromotion(Cursor cursor) {
        int idxId = cursor.getColumnIndex("_id");
        int idxCategoryId = cursor.getColumnIndex("category_id");
        int idxName = cursor.getColumnIndex("name");
        int idxDiscount = cursor.getColumnIndex("discount");
        int idxCreated = cursor.getColumnIndex("created");
        int idxExpired = cursor.getColumnIndex("expired");
        int idxPresentHome = cursor.getColumnIndex("present_home");
        int idxImagePath = cursor.getColumnIndex("image_name");

        Promotion promotion = new Promotion();
        promotion.setId(cursor.getLong(idxId));
        promotion.setCategoryId(cursor.getLong(idxCategoryId));
        promotion.setName(cursor.getString(idxName));
        promotion.setDiscount(cursor.getString(idxDiscount));
        promotion.setCreated(utils.stringToDateSV(cursor.getString(idxCreated)));
        promotion.setExpired(utils.stringToDateSV(cursor.getString(idxExpired)));
        promotion.setPresentHome(cursor.getInt(idxPresentHome));
        promotion.setImageName(cursor.getString(idxImagePath));

        return promotion;
    }

    /**
     * Records at most one local like per child promotion. It returns 0 when a like already exists,
     * -1 when the insert fails, and otherwise the new LikesPromotions row id. For example, a first
     * call for child 5 inserts a row and raises that child's likes by one, while a second call
     * changes nothing and returns 0.
     */
    public long LikePromotion(SQLiteDatabase db, int childPromotionId) {
        ContentValues values;
        long insertResult = 0;

        String query = "SELECT * " +
                       "FROM LikesPromotions " +
                       "WHERE promotionChildren_id="+childPromotionId +";";

        Cursor cursor = db.rawQuery(query, null);

        // If there's no like yet, insert one
        if(!cursor.moveToFirst()) {
            values = new ContentValues();
            values.put("promotionChildren_id", childPromotionId);
            // sent starts at 0, and LikePromotionSent later sets it to 1.
            values.put("sent", 0);
            insertResult = db.insert("LikesPromotions", null, values);

            // if the insert succeeded
            if(insertResult != -1) {
                String queryUpdate = "UPDATE ChildPromotions SET likes = likes + 1 WHERE _id="+childPromotionId +";";
                db.execSQL(queryUpdate);
            }
        }

        cursor.close();
        db.close();

        return insertResult;
    }

    /**
     * Sets sent to 1 on every like row for this child, passing the id as a bound argument; if
     * LikePromotion never stored a row, nothing is updated.
     */
    public void LikePromotionSent(SQLiteDatabase db, int childPromotionId) {
        ContentValues values = new ContentValues();
        values.put("sent", 1);
        db.update("LikesPromotions", values, "promotionChildren_id=?", new String[]{String.valueOf(childPromotionId)});
        db.close();
    }
}
