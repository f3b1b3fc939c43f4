package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.UnitReadingDBHelper;

/**
 * Reads the 精读提高篇 units: a unit's text list, and each text's sentences, questions and notes.
 */
public class RLDBHelper extends UnitReadingDBHelper {

	public RLDBHelper(Context context) {
		super(context, RLDBManager.DB_PATH + "/" + RLDBManager.DB_NAME);
	}
}
