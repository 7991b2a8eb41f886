/*
 * Stores ChildPromotion objects in the ChildPromotions SQLite table and reads them back by id, by
 * parent promotion, by description text or by like count. Each reader runs a query, walks the
 * cursor from the first row to after-last through cursorToChildPromotion, then closes both the
 * cursor and the database. The writers also close the database, so callers must open a new
 * SQLiteDatabase for each call. Column names here, such as productImageName and priceBefore,
 * differ from the JSON keys read by ChildPromotion.fillFromJSON.
 */
package model.repositories;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.ChildPromotion;

public class ChildPromotionRepository {

	/**
	 * Removes every row in one statement and then closes the database, so any later insert needs a
	 * reopened one.
	 */
	public void deleteAllChildPromotions(SQLiteDatabase db) {
		String query = "DELETE FROM ChildPromotions;";
		db.execSQL(query);
		db.close();
	}
	
	/**
	 * Copies all seventeen fields into ContentValues keyed by column name. The object's own id is
	 * written as _id, so ids read from JSON carry over into SQLite. db.insert reports failure
	 * through its return value rather than by throwing, and this method returns nothing in either
	 * case.
	 */
	public void insertChildPromotion(SQLiteDatabase db, ChildPromotion childPromotion) {
		long id=childPromotion.getId();
		long promotionId=childPromotion.getPromotionId();
		String name=childPromotion.getName();
		String description=childPromotion.getDescription();
		String specification=childPromotion.getSpecification();
		String imageName=childPromotion.getImageName();
		long likes=childPromotion.getLikes();
		String priceBefore=childPromotion.getPriceBefore();
		String textBefore=childPromotion.getTextBefore();
		String priceAfter=childPromotion.getPriceAfter();
		String textAfter=childPromotion.getTextAfter();
		String restrictionOverview=childPromotion.getRestrictionOverview();
		String restrictionComplete=childPromotion.getRestrictionComplete();
		String marquee=childPromotion.getMarquee();
		String totalInterest=childPromotion.getTotalInterest();
		String rate=childPromotion.getRate();
		String typeRate=childPromotion.getTypeRate();
		
		ContentValues values = new ContentValues();
		values.put("_id",id);
		values.put("promotion_id",promotionId);
		values.put("name",name);
		values.put("description",description);
		values.put("specification",specification);
		values.put("productImageName",imageName);
		values.put("likes",likes);
		values.put("priceBefore",priceBefore);
		values.put("textBefore",textBefore);
		values.put("priceAfter",priceAfter);
		values.put("textAfter",textAfter);
		values.put("restrictionOverview",restrictionOverview);
		values.put("restrictionComplete",restrictionComplete);
		values.put("marquee",marquee);
		values.put("totalInterest",totalInterest);
		values.put("rate",rate);
		values.put("typeRate",typeRate);
		db.insert("ChildPromotions",null,values);
		db.close();
	}
	
	/**
	 * Maps only the cursor's current row and does not move the cursor. Each column is found by
	 * name, so SELECT * may list the columns in any order.
	 */
	private ChildPromotion cursorToChildPromotion(Cursor cursor) {
		
		int idxId = cursor.getColumnIndex("_id");
		int idxPromotionId = cursor.getColumnIndex("promotion_id");
		int idxName = cursor.getColumnIndex("name");
		int idxDescription = cursor.getColumnIndex("description");
		int idxSpecification = cursor.getColumnIndex("specification");
		int idxImageName = cursor.getColumnIndex("productImageName");
		int idxLikes = cursor.getColumnIndex("likes");
		int idxPriceBefore = cursor.getColumnIndex("priceBefore");
		int idxTextBefore = cursor.getColumnIndex("textBefore");
		int idxPriceAfter = cursor.getColumnIndex("priceAfter");
		int idxTextAfter = cursor.getColumnIndex("textAfter");
		int idxRestrictionOverview = cursor.getColumnIndex("restrictionOverview");
		int idxRestrictionComplete = cursor.getColumnIndex("restrictionComplete");
		int idxMarquee = cursor.getColumnIndex("marquee");
		int idxTotalInterest = cursor.getColumnIndex("totalInterest");
		int idxRate = cursor.getColumnIndex("rate");
		int idxTypeRate = cursor.getColumnIndex("typeRate");
		
		ChildPromotion childPromotion = new ChildPromotion();
		childPromotion.setId(cursor.getLong(idxId));
		childPromotion.setPromotionId(cursor.getLong(idxPromotionId));
		childPromotion.setName(cursor.getString(idxName));
		childPromotion.setDescription(cursor.getString(idxDescription));
		childPromotion.setSpecification(cursor.getString(idxSpecification));
		childPromotion.setImageName(cursor.getString(idxImageName));
		childPromotion.setLikes(cursor.getLong(idxLikes));
		childPromotion.setPriceBefore(cursor.getString(idxPriceBefore));
		childPromotion.setTextBefore(cursor.getString(idxTextBefore));
		childPromotion.setPriceAfter(cursor.getString(idxPriceAfter));
		childPromotion.setTextAfter(cursor.getString(idxTextAfter));
		childPromotion.setRestrictionOverview(cursor.getString(idxRestrictionOverview));
		childPromotion.setRestrictionComplete(cursor.getString(idxRestrictionComplete));
		childPromotion.setMarquee(cursor.getString(idxMarquee));
		childPromotion.setTotalInterest(cursor.getString(idxTotalInterest));
		childPromotion.setRate(cursor.getString(idxRate));
		childPromotion.setTypeRate(cursor.getString(idxTypeRate));
		
		return childPromotion;
	}
	
	/**
	 * Returns null when no row has this _id, because an empty cursor reports isAfterLast as true
	 * before any move. Otherwise only the first row is mapped.
	 */
	public ChildPromotion getChildPromotionById(SQLiteDatabase db, int id) {
		Cursor cursor = db.rawQuery("SELECT * FROM ChildPromotions WHERE _id=" + id + ";", null);
		ChildPromotion childPromotion;
		if(cursor.isAfterLast()) {
			childPromotion = null;
		} else {
			cursor.moveToFirst();
			childPromotion = cursorToChildPromotion(cursor);
		}
		cursor.close();
		db.close();
		return childPromotion;
	}
	
	public ArrayList<ChildPromotion> getChildPromotionsByParent(SQLiteDatabase db, long idParent) {
		ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();
		// Matches every child whose promotion_id equals idParent; an unknown parent gives an empty
		// list, not null.
		Cursor cursor = db.rawQuery("SELECT * FROM ChildPromotions WHERE promotion_id=" + idParent + ";",null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			ChildPromotion childPromotion = cursorToChildPromotion(cursor);
			childPromotions.add(childPromotion);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return childPromotions;
	}
	
	/**
	 * Matches description only, not name or specification. criteria is wrapped in % on both sides,
	 * so "card" finds "Gold card offer", and SQLite's LIKE ignores ASCII case by default. An empty
	 * criteria becomes "%%", which matches every row with a non-null description.
	 */
	public ArrayList<ChildPromotion> getChildPromotionsByCriteria(SQLiteDatabase db, String criteria) {
		ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();
		// The search text is bound as an argument so quotes in it cannot alter the query
		Cursor cursor = db.rawQuery("SELECT * FROM ChildPromotions WHERE description LIKE ?;", new String[]{"%" + criteria + "%"});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			ChildPromotion childPromotion = cursorToChildPromotion(cursor);
			childPromotions.add(childPromotion);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return childPromotions;
	}
	
	/**
	 * When several rows tie on likes, SQLite decides their order and which of them fall within the
	 * five.
	 */
	public ArrayList<ChildPromotion> getFavoritePromotions(SQLiteDatabase db) {
		ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();
		// Rows with zero likes are excluded. LIMIT 5 keeps the five most liked, most liked first.
		Cursor cursor = db.rawQuery("SELECT * FROM ChildPromotions WHERE likes > 0" + " ORDER BY likes DESC" + " LIMIT 5",null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			ChildPromotion childPromotion = cursorToChildPromotion(cursor);
			childPromotions.add(childPromotion);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return childPromotions;
	}
	
	/**
	 * Same filter as getFavoritePromotions, ascending by likes, with no row limit.
	 */
	public ArrayList<ChildPromotion> getAllFavoritePromotions(SQLiteDatabase db) {
		ArrayList<ChildPromotion> childPromotions = new ArrayList<ChildPromotion>();
		// Returns an empty list, not null, when no row has likes above zero.
		Cursor cursor = db.rawQuery("SELECT * FROM ChildPromotions WHERE likes > 0" + " ORDER BY likes",null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			ChildPromotion childPromotion = cursorToChildPromotion(cursor);
			childPromotions.add(childPromotion);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return childPromotions;
	}
}
