package com.telnonix.english.cet4.sqlite.cet6;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.ReadingDBHelper;

/**
 * Reads the CET-6 reading papers: packs, passages, questions, explanations, and the fill-in and
 * paragraph matching texts of a pack.
 */
public class TLDBRCet6Helper extends ReadingDBHelper {

	public TLDBRCet6Helper(Context context) {
		super(context, TLDBRCet6Manager.DB_PATH + "/" + TLDBRCet6Manager.DB_NAME);
	}
}
