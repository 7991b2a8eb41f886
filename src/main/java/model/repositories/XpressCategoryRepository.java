package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.XpressCategory;

public class XpressCategoryRepository {

    /**
     * Elimina todas las categorias xpress
     * @param db database
     */
    public void deleteAllXpressCategories(SQLiteDatabase db) {
        // Removes every row but keeps the table, so categories can be inserted again afterwards.
        String query = "DELETE FROM XpressCategory;";
        db.execSQL(query);
        db.close();
    }

    /**
     * Inserta una categoria xpress
     * @param db database
     * @param xpressCategory categoria xpress a insertar
     */
    public void insertXpressCategory(SQLiteDatabase db, XpressCategory xpressCategory) {

        long id = xpressCategory.getId();
        String name = xpressCategory.getName();

        ContentValues values = new ContentValues();
        // The _id is written explicitly rather than generated. Category ids stay equal to the
        // values that XpressService rows store in category_id.
        values.put("_id", id);
        values.put("name", name);

        db.insert("XpressCategory",null, values);
        db.close();
    }

    /**
     * convierte un cursor a una categoria xpress
     * @param cursor cursor
     * @return categoria xpress
     */
    private XpressCategory cursorToXpressCategory(Cursor cursor) {

        int idxId = cursor.getColumnIndex("_id");
        int idxName = cursor.getColumnIndex("name");

        XpressCategory xpressCategory = new XpressCategory();
        xpressCategory.setId( cursor.getLong(idxId) );
        xpressCategory.setName( cursor.getString(idxName) );

        return xpressCategory;
    }

    /**
     * obtiene las categorias xpress
     * @param db database
     * @return categorias xpress
     */
    public ArrayList<XpressCategory> getAllXpressCategories(SQLiteDatabase db) {

        ArrayList<XpressCategory> xpressCategories = new ArrayList<>();

        String[] columns = new String[] {
                "_id",
                "name"
        };

        // No selection or ordering is given, so every category comes back in whatever order SQLite
        // returns.
        Cursor cursor = db.query("XpressCategory", columns, null, null, null,
                null, null);

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            XpressCategory xpressCategory = cursorToXpressCategory(cursor);
            xpressCategories.add(xpressCategory);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return xpressCategories;
    }
}
