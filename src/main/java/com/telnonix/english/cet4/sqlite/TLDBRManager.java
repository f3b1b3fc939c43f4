package com.telnonix.english.cet4.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the postgraduate reading file choremwebview379 (the one kaoyan.TLDBManager opens), the
 * reading side of the papers whose listening TLDBHelper reads. No helper reads through this
 * DB_PATH. A new file is made with its tables and sample rows.
 */
public class TLDBRManager extends DatabaseManager {

	/** Directory of the file choremwebview379. */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "choremwebview379";

	public TLDBRManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ReadingSchema.createKaoyan(db);
	}
}
