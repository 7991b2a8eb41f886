/*
 * Keeps customer-care contacts, each with a name and a phone, in the CustomerCare table, with
 * delete-all, insert, list-all and lookup by id. Each method closes the SQLiteDatabase it
 * receives, so callers pass a newly opened one for every call.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.CustomerCare;

public class CustomerCareRepository {

	public void deleteAllCustomerCare(SQLiteDatabase db) {
		String query = "DELETE FROM CustomerCare;";
		db.execSQL(query);
		db.close();
	}
	
	/**
	 * Only name and phone are written. _id is not supplied, so its value comes from the table, and
	 * any id set on the object is ignored.
	 */
	public void insertCustomerCare(SQLiteDatabase db, CustomerCare customerCare) {
		String name = customerCare.getName();
		String phone = customerCare.getPhone();
		
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		db.insert("CustomerCare", null, values);
		db.close();
	}
	
	private CustomerCare cursorToCustomerCare(Cursor cursor) {
		
		int idxId = cursor.getColumnIndex("_id");
		int idxName = cursor.getColumnIndex("name");
		int idxPhone = cursor.getColumnIndex("phone");
		
		CustomerCare objCustomerCare = new CustomerCare();
		objCustomerCare.setId(cursor.getLong(idxId));
		objCustomerCare.setName(cursor.getString(idxName));
		objCustomerCare.setPhone(cursor.getString(idxPhone));
		return objCustomerCare;
	}
	
	public ArrayList<CustomerCare> getAllCustomerCare(SQLiteDatabase db) {
		ArrayList<CustomerCare> customerCareArray = new ArrayList<CustomerCare>();
		String[] columns = new String[]{"_id","name","phone"};
		// Requests only the three mapped columns, with no selection and no ORDER BY, so rows come
		// back in whatever order SQLite returns them.
		Cursor cursor = db.query("CustomerCare",columns,null,null,null,null,null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			CustomerCare customerCare = cursorToCustomerCare(cursor);
			customerCareArray.add(customerCare);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return customerCareArray;
	}
	
	/**
	 * Returns null when no row matches, since an empty cursor is already after last before
	 * moveToFirst is called.
	 */
	public CustomerCare getCustomerCareById(SQLiteDatabase db, int id) {
		Cursor cursor = db.rawQuery("SELECT * FROM CustomerCare WHERE _id=" + id + ";", null);
		CustomerCare customerCare;
		if(cursor.isAfterLast()) {
			customerCare = null;
		} else {
			cursor.moveToFirst();
			customerCare = cursorToCustomerCare(cursor);
		}
		cursor.close();
		db.close();
		return customerCare;
	}
}
