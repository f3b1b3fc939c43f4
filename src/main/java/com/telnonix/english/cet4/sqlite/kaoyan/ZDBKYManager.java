package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.UserDataSchema;

/**
 * Opens the user data file webview2 that ZDBKYHelper reads. A new file is made with its tables,
 * empty.
 */
public class ZDBKYManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/webview2". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "webview2";

	public ZDBKYManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		UserDataSchema.create(db);
	}
}
