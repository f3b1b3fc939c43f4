package com.telnonix.english.cet4.sqlite.mba;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.kaoyan.TLDBMBAManager;

/**
 * Opens the MBA reading file; the same file and queries as TLDBMBAManager, under the package name the older screens import.
 */
public class TLDBManager extends TLDBMBAManager {

	public TLDBManager(Context context) {
		super(context);
	}
}
