package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ListeningSchema;

/**
 * Opens the CET-4 listening file pre379 that TLDBCet4Helper reads. A new file is made with its
 * tables and sample rows.
 */
public class TLDBCet4Manager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/pre379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "pre379";

	public TLDBCet4Manager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ListeningSchema.create(db, "4");
	}
}
