package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the user data file data379 that ZDBHelper reads. ZDBRHelper opens its own file, tap379,
 * under this DB_PATH too. A new file is made with its tables, empty.
 */
public class ZDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/data379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "data379";

	public ZDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UserDataSchema.create(db);
	}
}
