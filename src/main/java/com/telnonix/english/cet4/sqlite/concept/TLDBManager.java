package com.telnonix.english.cet4.sqlite.concept;

import android.content.Context;

/**
 * Opens the listening file ring379 that concept.TLDBHelper reads, as sqlite.TLDBManager does (the
 * helpers open DB_PATH + "/ring379").
 */
public class TLDBManager extends com.telnonix.english.cet4.sqlite.TLDBManager {

	public TLDBManager(Context context) {
		super(context);
	}
}
