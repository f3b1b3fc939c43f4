package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.UnitReadingDBHelper;

/**
 * Reads the 精读基础篇 units: a unit's text list, and each text's sentences, questions and notes.
 */
public class PLDBHelper extends UnitReadingDBHelper {

	public PLDBHelper(Context context) {
		super(context, PLDBManager.DB_PATH + "/" + PLDBManager.DB_NAME);
	}
}
