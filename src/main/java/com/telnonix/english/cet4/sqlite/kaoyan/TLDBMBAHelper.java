package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.ReadingDBHelper;

/**
 * Reads the MBA intensive reading passages; a passage is found by its number, 1 for the first.
 */
public class TLDBMBAHelper extends ReadingDBHelper {

	public TLDBMBAHelper(Context context) {
		super(context, TLDBMBAManager.DB_PATH + "/" + TLDBMBAManager.DB_NAME);
	}
}
