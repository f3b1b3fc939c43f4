package com.telnonix.english.cet4.sqlite.cet4listening;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;

/**
 * Reads the CET-4 listening papers; the same file and queries as TLDBCet4Helper, under the package name the older screens import.
 */
public class TLDBHelper extends TLDBCet4Helper {

	public TLDBHelper(Context context) {
		super(context);
	}
}
