package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ReadingSchema;

/**
 * Opens the postgraduate reading file choremwebview379 that KaoYanTLDBHelper and kaoyan.TLDBHelper
 * read. A new file is made with its tables and sample rows.
 */
public class TLDBManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/choremwebview379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "choremwebview379";

	public TLDBManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ReadingSchema.createKaoyan(db);
	}
}
