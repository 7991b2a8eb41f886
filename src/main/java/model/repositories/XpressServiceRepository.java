package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.XpressService;

public class XpressServiceRepository {

    /**
     * Elimina todos los servicios xpress de la base de datos
     * @param db Database
     */
    public void deleteAllXpressServices(SQLiteDatabase db) {
        // Removes every service row while leaving the table in place.
        String query = "DELETE FROM XpressService;";
        db.execSQL(query);
        db.close();
    }

    /**
     * Inserta un servicio xpress en la base de datos
     * @param db Database
     * @param xpressService Servicio xpress
     */
    public void insertXpressService(SQLiteDatabase db, XpressService xpressService) {

        long categoryId = xpressService.getCategoryId();
        String imageName = xpressService.getImageName();

        ContentValues values = new ContentValues();
        // _id is not written, so SQLite generates it. Service ids are therefore not kept across a
        // delete and reinsert, while category_id is.
        values.put("category_id", categoryId);
        values.put("image_name", imageName);

        db.insert("XpressService",null, values);
        db.close();
    }

    /**
     * Convierte un cursor en un servicio xpress
     * @param cursor Cursor
     * @return Servicio xpress
     */
    private XpressService cursorToXpressService(Cursor cursor) {

        // Columns are looked up by name, so the cursor must include _id, category_id and
        // image_name, as SELECT * provides.
        int idxId = cursor.getColumnIndex("_id");
        int idxCategoryId = cursor.getColumnIndex("category_id");
        int idxImageName = cursor.getColumnIndex("image_name");

        XpressService xpressService = new XpressService();
        xpressService.setId( cursor.getLong(idxId) );
        xpressService.setCategoryId( cursor.getLong(idxCategoryId) );
        xpressService.setImageName( cursor.getString(idxImageName) );

        return xpressService;
    }

    /**
     * Obtiene los servicios xpress de una categoria
     * @param db Database
     * @param categoryId Id de la categoria
     * @return Servicios xpress
     */
    public ArrayList<XpressService> getAllXpressServicesByCategory(SQLiteDatabase db, long categoryId) {

        ArrayList<XpressService> xpressServices = new ArrayList<>();

        // Only services whose category_id equals an XpressCategory _id are listed under that
        // category. An id with no services yields an empty list, not null.
        String selectQuery = "SELECT * FROM XpressService WHERE category_id=" + categoryId + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);

        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            XpressService xpressService = cursorToXpressService(cursor);
            xpressServices.add(xpressService);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return xpressServices;
    }
}
