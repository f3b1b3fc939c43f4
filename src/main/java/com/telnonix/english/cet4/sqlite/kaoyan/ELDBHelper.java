package com.telnonix.english.cet4.sqlite.kaoyan;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.UnitReadingDBHelper;

/**
 * Reads the 泛读 units: a unit's text list, and each text's sentences, questions and notes.
 */
public class ELDBHelper extends UnitReadingDBHelper {

	public ELDBHelper(Context context) {
		super(context, ELDBManager.DB_PATH + "/" + ELDBManager.DB_NAME);
	}
}
