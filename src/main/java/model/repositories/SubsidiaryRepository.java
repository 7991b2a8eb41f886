package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Subsidiary;

/**
 * Each method that ends with db.close() leaves the handle unusable. A caller inserting several
 * rows therefore needs a freshly opened database for every call.
 */
public class SubsidiaryRepository {

    /**
     * Elimina todas las sucursales de la base de datos
     * @param db database
     */
    public void deleteAllSubsidiaries(SQLiteDatabase db) {
        String query = "DELETE FROM Subsidiaries;";
        db.execSQL(query);
        db.close();
    }

    /**
     * Inserta una sucursal en la base de datos
     * @param db database
     * @param subsidiary Sucursal a insertar
     * @return id de la sucursal insertada
     */
    public long insertSubsidiary(SQLiteDatabase db, Subsidiary subsidiary) {

        long departmentId = subsidiary.getDepartmentId();
        String name = subsidiary.getName();
        String address = subsidiary.getAddress();
        String phone = subsidiary.getPhone();
        String imageName = subsidiary.getImageName();
        String latitude = subsidiary.getLatitude();
        String longitude = subsidiary.getLongitude();
        long parent = subsidiary.getParent();

        ContentValues values = new ContentValues();
        values.put("department_id", departmentId);
        values.put("name", name);
        values.put("address", address);
        values.put("phone", phone);
        values.put("image_name", imageName);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        // parent = 0 marks a top-level subsidiary, as the parent = 0 queries below expect. Any
        // other value is the _id of the owning subsidiary.
        values.put("parent", parent);

        long subsidiaryId = db.insert("Subsidiaries", null, values);
        db.close();
        return subsidiaryId;
    }

    /**
     * Obtiene una sucursal por su id
     * @param db database
     * @param id id de la sucursal
     * @return sucursal
     */
    public Subsidiary getSubsidiaryById(SQLiteDatabase db, long id) {

        Subsidiary subsidiary;
        String selectQuery = "SELECT * FROM Subsidiaries WHERE _id=" + id + ";";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.isAfterLast()) {
            subsidiary = null;
        } else {
            cursor.moveToFirst();
            subsidiary = cursorToSubsidiary(cursor);
        }

        cursor.close();
        db.close();

        return subsidiary;
    }

    /**
     * indica si una sucursal tiene sucursales hijas
     * @param db database
     * @param id id de la sucursal
     * @return true si tiene hijos, false si no tiene hijos
     */
    public boolean hasChild(SQLiteDatabase db, long id) {
        boolean result;
        // Any row whose parent equals id counts as a child. Only whether a row exists matters; no
        // columns are read.
        String selectQuery = "SELECT * FROM Subsidiaries WHERE parent=" + id + ";";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.isAfterLast()) {
            result = false;
        } else {
            result = true;
        }
        cursor.close();

        return result;
    }

    /**
     * obtiene las sucursales mas cercanas de una coordenada
     * @param db database
     * @param where condicion que se evaluara en la consulta
     * @return sucursales
     */
    public ArrayList<Subsidiary> getNearestSubsidiaries(SQLiteDatabase db, String where) {

        ArrayList<Subsidiary> subsidiaries = new ArrayList<>();

        // The caller supplies the whole condition as SQL text, and it is used unchanged. Nothing
        // here filters by distance or orders the rows, so which subsidiaries come back depends
        // entirely on where.
        String sql = "SELECT * FROM Subsidiaries WHERE " + where + ";";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Subsidiary subsidiary = cursorToSubsidiary(cursor);
            subsidiaries.add(subsidiary);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return subsidiaries;
    }

    /**
     * convierte un cursor a una sucursal
     * @param cursor cursor
     * @return sucursal
     */
    private Subsidiary cursorToSubsidiary(Cursor cursor) {

        // Columns are looked up by name, so the cursor must contain all nine of them, as SELECT *
        // provides. A narrower projection would yield index -1 for a missing column.
        int idxId = cursor.getColumnIndex("_id");
        int idxDepartmentId = cursor.getColumnIndex("department_id");
        int idxName = cursor.getColumnIndex("name");
        int idxAddress = cursor.getColumnIndex("address");
        int idxPhone = cursor.getColumnIndex("phone");
        int idxImageName = cursor.getColumnIndex("image_name");
        int idxLatitude = cursor.getColumnIndex("latitude");
        int idxLongitude = cursor.getColumnIndex("longitude");
        int idxParent = cursor.getColumnIndex("parent");

        Subsidiary objSubsidiary = new Subsidiary();
        objSubsidiary.setId(cursor.getLong(idxId));
        objSubsidiary.setDepartmentId(cursor.getLong(idxDepartmentId));
        objSubsidiary.setName(cursor.getString(idxName));
        objSubsidiary.setAddress(cursor.getString(idxAddress));
        objSubsidiary.setPhone(cursor.getString(idxPhone));
        objSubsidiary.setImageName(cursor.getString(idxImageName));
        // Coordinates are stored and read back as text, so any numeric use must parse them.
        objSubsidiary.setLatitude(cursor.getString(idxLatitude));
        objSubsidiary.setLongitude(cursor.getString(idxLongitude));
        objSubsidiary.setParent(cursor.getLong(idxParent));

        return objSubsidiary;
    }

    /**
     * Obtiene todas las sucursales
     * @param db database
     * @return sucursales
     */
    public ArrayList<Subsidiary> getAllSubsidiaries(SQLiteDatabase db) {

        // Only top-level subsidiaries are returned. Their children are fetched separately with
        // getAllSubsidiariesByParent.
        ArrayList<Subsidiary> subsidiariesArray = new ArrayList<>();

        // Query que obtienen todas las sucursales con parent = 0
        String selectQuery = "SELECT * FROM Subsidiaries WHERE parent = 0;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Subsidiary subsidiary = cursorToSubsidiary(cursor);
            subsidiariesArray.add(subsidiary);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return subsidiariesArray;
    }

    /**
     * obtiene todas las sucursales con un parent dado
     * @param db database
     * @param parent parent de sucursales a buscar
     * @return sucursales
     */
    public ArrayList<Subsidiary> getAllSubsidiariesByParent(SQLiteDatabase db, long parent) {
        ArrayList<Subsidiary> subsidiariesArray = new ArrayList<>();

        // Passing 0 returns the same top-level rows as getAllSubsidiaries.
        String selectQuery = "SELECT * FROM Subsidiaries WHERE parent = " + parent + ";";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Subsidiary subsidiary = cursorToSubsidiary(cursor);
            subsidiariesArray.add(subsidiary);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();

        return subsidiariesArray;
    }

    /**
     * obtiene todas las sucursales que pertenecen a un departamento especifico
     * @param db database
     * @param id id del departamento
     * @return sucursales
     */
    public ArrayList<Subsidiary> getAllSubsidiariesByDepartment(SQLiteDatabase db, int id) {
        ArrayList<Subsidiary> subsidiariesArray = new ArrayList<>();

        // Only top-level rows (parent = 0) of the department are returned. Child subsidiaries are
        // left out even when they share the department.
        String selectQuery = "SELECT * FROM Subsidiaries WHERE department_id = " + id + " AND parent = 0;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            Subsidiary subsidiary = cursorToSubsidiary(cursor);
            subsidiariesArray.add(subsidiary);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return subsidiariesArray;
    }
}
