package com.telnonix.english.cet4.sqlite.cet6reading;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Manager;

/**
 * Opens the CET-6 reading file; the same file and queries as TLDBRCet6Manager, under the package name the older screens import.
 */
public class TLDBRManager extends TLDBRCet6Manager {

	public TLDBRManager(Context context) {
		super(context);
	}
}
