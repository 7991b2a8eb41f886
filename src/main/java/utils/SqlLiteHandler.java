/*
 * Opens the app's SQLite file and builds every table in TABLES when the file is first created.
 * SQLiteOpenHelper calls onCreate only for a new database. It compares DATABASE_VERSION with the
 * stored version to decide whether onUpgrade runs. Callers reach the database through GetDataBase.
 */
package utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: the tables the repositories read and write, filled by the sync.
 */
public class SqlLiteHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "prado.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
	 * file. onCreate does not run again there, so new entries in TABLES reach only new databases.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each entry is a table name followed by its column list, and onCreate wraps it as CREATE
	 * TABLE entry;, so each entry must be valid SQL in that place. Every table keys its rows by
	 * _id, and the Users auth column starts at 0 unless it is set.
	 */
	private static final String[] TABLES = {
		"News (_id INTEGER PRIMARY KEY, title TEXT, body TEXT, imageName TEXT, created TEXT, expired TEXT)",
		"Categories (_id INTEGER PRIMARY KEY, name TEXT, description TEXT, background_name TEXT)",
		"Promotions (_id INTEGER PRIMARY KEY, category_id INTEGER, name TEXT, discount INTEGER, created TEXT,"
				+ " expired TEXT, present_home INTEGER, image_name TEXT)",
		"ChildPromotions (_id INTEGER PRIMARY KEY, promotion_id INTEGER, name TEXT, description TEXT,"
				+ " specification TEXT, productImageName TEXT, likes INTEGER, priceBefore TEXT, textBefore TEXT,"
				+ " priceAfter TEXT, textAfter TEXT, restrictionOverview TEXT, restrictionComplete TEXT,"
				+ " marquee TEXT, totalInterest TEXT, rate TEXT, typeRate TEXT)",
		"Prices (_id INTEGER PRIMARY KEY, id_child_promotion INTEGER, term TEXT, amount TEXT, total TEXT, amountSG TEXT)",
		"LikesPromotions (_id INTEGER PRIMARY KEY, promotionChildren_id INTEGER, sent INTEGER)",
		"CustomerCare (_id INTEGER PRIMARY KEY, name TEXT, phone TEXT)",
		"Departments (_id INTEGER PRIMARY KEY, name TEXT)",
		"Subsidiaries (_id INTEGER PRIMARY KEY, department_id INTEGER, name TEXT, address TEXT, phone TEXT,"
				+ " image_name TEXT, latitude TEXT, longitude TEXT, parent INTEGER)",
		"Remittances (_id INTEGER PRIMARY KEY, company TEXT, origin_country TEXT)",
		"XpressCategory (_id INTEGER PRIMARY KEY, name TEXT)",
		"XpressService (_id INTEGER PRIMARY KEY, category_id INTEGER, image_name TEXT)",
		"ServiceOrders (_id INTEGER PRIMARY KEY, name TEXT, number INTEGER, owner TEXT, article TEXT, brand TEXT,"
				+ " model TEXT, status INTEGER, statusDate TEXT)",
		"Jobs (_id INTEGER PRIMARY KEY, title TEXT, requirements TEXT, available TEXT, email TEXT, url TEXT)",
		"Users (_id INTEGER PRIMARY KEY, name TEXT, cellphone TEXT, dui TEXT, email TEXT, password TEXT, os TEXT,"
				+ " created TEXT, auth INTEGER DEFAULT 0)"
	};

	public SqlLiteHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table + ";");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase GetDataBase() {
		// getWritableDatabase opens the file on first use, running onCreate if the file is new,
		// and returns the same open database on later calls to this helper.
		return getWritableDatabase();
	}
}
