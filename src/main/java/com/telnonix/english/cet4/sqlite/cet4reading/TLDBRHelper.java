package com.telnonix.english.cet4.sqlite.cet4reading;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Helper;

/**
 * Reads the CET-4 reading papers; the same file and queries as TLDBRCet4Helper, under the package name the older screens import.
 */
public class TLDBRHelper extends TLDBRCet4Helper {

	public TLDBRHelper(Context context) {
		super(context);
	}
}
