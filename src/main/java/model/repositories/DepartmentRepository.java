/*
 * Stores and reads Department rows in the Departments table, and each method closes the given
 * SQLiteDatabase when it finishes.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Department;

public class DepartmentRepository {

	public void deleteAllDepartment(SQLiteDatabase db) {
		String query = "DELETE FROM Departments;";
		db.execSQL(query);
		db.close();
	}
	
	public void insertDepartment(SQLiteDatabase db, Department department) {
		long id = department.getId();
		String name = department.getName();
		
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("name", name);
		db.insert("Departments", null, values);
		db.close();
	}
	
	/**
	 * Maps the current row by column name only, leaving the cursor where it is.
	 */
	private Department cursorToDepartment(Cursor cursor) {
		
		int idxId = cursor.getColumnIndex("_id");
		int idxName = cursor.getColumnIndex("name");
		
		Department objDepartment = new Department();
		objDepartment.setId(cursor.getLong(idxId));
		objDepartment.setName(cursor.getString(idxName));
		
		return objDepartment;
	}
	
	public ArrayList<Department> getAllDepartments(SQLiteDatabase db) {
		ArrayList<Department> departmentsArray = new ArrayList<Department>();
		// The inner join with Subsidiaries keeps only departments that have at least one
		// subsidiary, and GROUP BY D._id lists each of those once: departments 1 and 2, with four
		// and zero subsidiaries, yield just department 1.
		Cursor cursor = db.rawQuery("SELECT D.* FROM Departments D INNER" +
				" JOIN Subsidiaries S ON D._id" +
				" = S.department_id GROUP BY D._id;", null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			Department department = cursorToDepartment(cursor);
			departmentsArray.add(department);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return departmentsArray;
	}
}
