package com.telnonix.english.cet4.sqlite.cet6listening;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;

/**
 * Reads the CET-6 listening papers; the same file and queries as TLDBCet6Helper, under the package name the older screens import.
 */
public class TLDBHelper extends TLDBCet6Helper {

	public TLDBHelper(Context context) {
		super(context);
	}
}
