package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnonix.english.cet4.sqlite.DatabaseManager;
import com.telnonix.english.cet4.sqlite.ReadingSchema;

/**
 * Opens the MBA reading file mba379 that TLDBMBAHelper reads. A new file is made with its tables
 * and sample rows.
 */
public class TLDBMBAManager extends DatabaseManager {

	/** Directory of the file; the helpers open DB_PATH + "/mba379". */
	public static String DB_PATH = DatabaseManager.directory();
	public static final String DB_NAME = "mba379";

	public TLDBMBAManager(Context context) {
		super(context, DB_NAME);
		DB_PATH = directory();
	}

	@Override
	protected void createTables(SQLiteDatabase db) {
		ReadingSchema.createMba(db);
	}
}
