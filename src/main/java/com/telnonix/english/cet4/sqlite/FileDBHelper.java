package com.telnonix.english.cet4.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A helper over one database file: queries reopen the file when it was closed, and close() closes
 * the cursor and the file, as each read of the reading helpers does before it returns.
 */
public abstract class FileDBHelper {

	private final String mPath;
	private SQLiteDatabase mDB;

	/**
	 * @param path the file, as the manager's DB_PATH plus its file name
	 */
	protected FileDBHelper(String path) {
		mPath = path;
		mDB = SQLiteDatabase.openOrCreateDatabase(mPath, null);
	}

	protected Cursor query(String sql, String... args) {
		if (!mDB.isOpen()) {
			mDB = SQLiteDatabase.openOrCreateDatabase(mPath, null);
		}
		return mDB.rawQuery(sql, args);
	}

	protected void close(Cursor c) {
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}
}
