package com.telnonix.english.cet4.sqlite.cet6listening;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Manager;

/**
 * Opens the CET-6 listening file; the same file and queries as TLDBCet6Manager, under the package name the older screens import.
 */
public class TLDBManager extends TLDBCet6Manager {

	public TLDBManager(Context context) {
		super(context);
	}
}
