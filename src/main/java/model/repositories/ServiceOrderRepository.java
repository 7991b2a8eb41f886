/*
 * Stores and reads ServiceOrder records in the ServiceOrders table of the SQLite database handed
 * to each method. Inserts flatten an order into ContentValues, turning statusDate into its stored
 * form through Utils. Reads go through cursorToServiceOrder, which parses that value back with
 * stringToDate. Each public method closes the database it was given, so every call needs an open
 * handle.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;

import model.ServiceOrder;

import utils.Utils;

public class ServiceOrderRepository {
    /**
     * Date helper shared by insert and read, so statusDate is written and parsed by the same pair
     * of methods.
     */
    private Utils utils = new Utils();

    public void deleteAllServiceOrders(SQLiteDatabase db) {
        String query = "DELETE FROM ServiceOrders;";
        db.execSQL(query);
        db.close();
    }

    public void insertServiceOrder(SQLiteDatabase db, ServiceOrder serviceOrder) {
        String name = serviceOrder.getName();
        long number = serviceOrder.getNumber();
        String owner = serviceOrder.getOwner();
        String article = serviceOrder.getArticle();
        String brand = serviceOrder.getBrand();
        String model = serviceOrder.getModel();
        // number is kept as a long and status as an int, and they are read back with getLong and
        // getInt to keep those types.
        int status = serviceOrder.getStatus();
        Date statusDate = serviceOrder.getStatusDate();

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("owner", owner);
        values.put("article", article);
        values.put("brand", brand);
        values.put("model", model);
        values.put("status", status);
        values.put("statusDate", utils.dateFormatString(statusDate));

        // _id is not put, so the table assigns it, and the result of insert is not returned to the
        // caller.
        db.insert("ServiceOrders", null, values);
        db.close();
    }

    public ServiceOrder getServiceOrderById(SQLiteDatabase db, int id) {
        ServiceOrder serviceOrder;
        String query = "SELECT * " +
                       "FROM ServiceOrders " +
                       "WHERE _id="+id +";";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);
        // An unmoved cursor reports after-last only when the query matched nothing, so an unknown
        // id returns null.
        if (cursor.isAfterLast())
            serviceOrder = null;
        else {
            cursor.moveToFirst();
            serviceOrder = cursorToServiceOrder(cursor);
        }
        cursor.close();
        db.close();

        return serviceOrder;
    }

    public ArrayList<ServiceOrder> getAllServiceOrders(SQLiteDatabase db) {
        ArrayList<ServiceOrder> serviceOrders = new ArrayList<>();
        ServiceOrder serviceOrder;
        String query = "SELECT * " +
                       "FROM ServiceOrders;";

        // execute the query
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst on an empty result leaves the cursor after the last row, so an empty table
        // yields an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            serviceOrder = cursorToServiceOrder(cursor);
            serviceOrders.add(serviceOrder);
            cursor.moveToNext();
        }

        cursor.close();
        db.close();

        return serviceOrders;
    }

    /**
     * Maps the current row by column name, so the SELECT * queries above work whatever the column
     * order.
     */
    private ServiceOrder cursorToServiceOrder(Cursor cursor) {
        int idxId = cursor.getColumnIndex("_id");
        int idxName = cursor.getColumnIndex("name");
        int idxNumber = cursor.getColumnIndex("number");
        int idxOwner = cursor.getColumnIndex("owner");
        int idxArticle = cursor.getColumnIndex("article");
        int idxBrand = cursor.getColumnIndex("brand");
        int idxModel = cursor.getColumnIndex("model");
        int idxStatus = cursor.getColumnIndex("status");
        int idxStatusDate = cursor.getColumnIndex("statusDate");

        ServiceOrder serviceOrder = new ServiceOrder();
        serviceOrder.setId(cursor.getLong(idxId));
        serviceOrder.setName(cursor.getString(idxName));
        serviceOrder.setNumber(cursor.getLong(idxNumber));
        serviceOrder.setOwner(cursor.getString(idxOwner));
        serviceOrder.setArticle(cursor.getString(idxArticle));
        serviceOrder.setBrand(cursor.getString(idxBrand));
        serviceOrder.setModel(cursor.getString(idxModel));
        serviceOrder.setStatus(cursor.getInt(idxStatus));
        serviceOrder.setStatusDate(utils.stringToDate(cursor.getString(idxStatusDate)));

        return serviceOrder;
    }
}
