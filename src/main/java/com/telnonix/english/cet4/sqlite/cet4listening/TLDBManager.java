package com.telnonix.english.cet4.sqlite.cet4listening;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Manager;

/**
 * Opens the CET-4 listening file; the same file and queries as TLDBCet4Manager, under the package name the older screens import.
 */
public class TLDBManager extends TLDBCet4Manager {

	public TLDBManager(Context context) {
		super(context);
	}
}
