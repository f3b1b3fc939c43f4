package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the user data file tap379 that ZDBRHelper reads (under ZDBManager.DB_PATH). A new file
 * is made with its tables, empty.
 */
public class ZDBRManager extends DatabaseManager {

	/** Directory of the file tap379. */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "tap379";

	public ZDBRManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UserDataSchema.create(db);
	}
}
