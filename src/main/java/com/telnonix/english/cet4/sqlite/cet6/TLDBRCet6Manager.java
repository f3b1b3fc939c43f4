package com.telnonix.english.cet4.sqlite.cet6;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ReadingSchema;

/**
 * Opens the CET-6 reading file cet6read379 that TLDBRCet6Helper reads. A new file is made with its
 * tables and sample rows.
 */
public class TLDBRCet6Manager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/cet6read379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "cet6read379";

	public TLDBRCet6Manager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ReadingSchema.createCet(db);
	}
}
