/*
 * Stores and reads Category rows in the Categories SQLite table. Every public method closes the
 * database it is given before returning, so each call needs a newly opened SQLiteDatabase.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.Category;

public class CategoryRepository {

	public void deleteAllCategories(SQLiteDatabase db) {
		String query = "DELETE FROM Categories;";
		db.execSQL(query);
		db.close();
	}
	
	public void insertCategory(SQLiteDatabase db, Category category) {
		long id = category.getId();
		String name = category.getName();
		String description = category.getDescription();
		String backgroundName = category.getBackgroundName();
		
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("name", name);
		values.put("description", description);
		values.put("background_name", backgroundName);
		db.insert("Categories", null, values);
		db.close();
	}
	
	/**
	 * Finds columns by name rather than position, so it works with any query that returns _id,
	 * name, description and background_name, as the C.* select does.
	 */
	private Category cursorToCategory(Cursor cursor) {
		
		int idxId = cursor.getColumnIndex("_id");
		int idxName = cursor.getColumnIndex("name");
		int idxDescription = cursor.getColumnIndex("description");
		int idxBackgroundName = cursor.getColumnIndex("background_name");
		
		Category objCategory = new Category();
		objCategory.setId(cursor.getLong(idxId));
		objCategory.setName(cursor.getString(idxName));
		objCategory.setDescription(cursor.getString(idxDescription));
		objCategory.setBackgroundName(cursor.getString(idxBackgroundName));
		
		return objCategory;
	}
	
	public ArrayList<Category> getAllCategories(SQLiteDatabase db) {
		ArrayList<Category> categoriesArray = new ArrayList<Category>();
		// The inner join keeps only categories that at least one promotion refers to, and GROUP BY
		// C._id removes duplicates: a category with three promotions appears once, and one with no
		// promotions is left out.
		Cursor cursor = db.rawQuery("SELECT C.* FROM Categories C INNER" +
				" JOIN Promotions P ON C._id" +
				" = P.category_id GROUP BY C._id;", null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			Category category = cursorToCategory(cursor);
			categoriesArray.add(category);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return categoriesArray;
	}
}
