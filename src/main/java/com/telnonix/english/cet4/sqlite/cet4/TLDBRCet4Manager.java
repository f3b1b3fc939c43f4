package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ReadingSchema;

/**
 * Opens the CET-4 reading file cet4read379 that TLDBRCet4Helper reads. A new file is made with its
 * tables and sample rows.
 */
public class TLDBRCet4Manager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/cet4read379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "cet4read379";

	public TLDBRCet4Manager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ReadingSchema.createCet(db);
	}
}
