package com.telnonix.english.cet4.sqlite.cet4;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.ReadingDBHelper;

/**
 * Reads the CET-4 reading papers: packs, passages, questions, explanations, and the fill-in and
 * paragraph matching texts of a pack.
 */
public class TLDBRCet4Helper extends ReadingDBHelper {

	public TLDBRCet4Helper(Context context) {
		super(context, TLDBRCet4Manager.DB_PATH + "/" + TLDBRCet4Manager.DB_NAME);
	}
}
