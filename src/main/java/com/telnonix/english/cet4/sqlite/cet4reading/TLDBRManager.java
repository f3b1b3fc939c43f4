package com.telnonix.english.cet4.sqlite.cet4reading;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Manager;

/**
 * Opens the CET-4 reading file; the same file and queries as TLDBRCet4Manager, under the package name the older screens import.
 */
public class TLDBRManager extends TLDBRCet4Manager {

	public TLDBRManager(Context context) {
		super(context);
	}
}
