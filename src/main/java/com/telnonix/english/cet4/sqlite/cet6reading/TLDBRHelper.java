package com.telnonix.english.cet4.sqlite.cet6reading;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Helper;

/**
 * Reads the CET-6 reading papers; the same file and queries as TLDBRCet6Helper, under the package name the older screens import.
 */
public class TLDBRHelper extends TLDBRCet6Helper {

	public TLDBRHelper(Context context) {
		super(context);
	}
}
