package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.UserDataSchema;

/**
 * Opens the user data file click379, which ZDBRCet4Helper reads under ZDBCet4Manager.DB_PATH. A
 * new file is made with its tables, empty.
 */
public class ZDBRCet4Manager extends DatabaseManager {

	/** Directory of the file click379. */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "click379";

	public ZDBRCet4Manager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UserDataSchema.create(db);
	}
}
