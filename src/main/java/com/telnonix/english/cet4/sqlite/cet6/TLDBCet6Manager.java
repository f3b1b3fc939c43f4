package com.telnonix.english.cet4.sqlite.cet6;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ListeningSchema;

/**
 * Opens the CET-6 listening file ring379 that TLDBCet6Helper reads. A new file is made with its
 * tables and sample rows.
 */
public class TLDBCet6Manager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/ring379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "ring379";

	public TLDBCet6Manager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
		// TLDBHelper and concept.TLDBHelper read this file through their own managers' DB_PATH,
		// and the launcher builds neither of those managers.
		com.telnonix.english.cet4.sqlite.TLDBManager.DB_PATH = DB_PATH;
		com.telnonix.english.cet4.sqlite.concept.TLDBManager.DB_PATH = DB_PATH;
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ListeningSchema.create(db, "6");
	}
}
