package com.telnonix.english.cet4.sqlite.mba;

import android.content.Context;

import com.telnonix.english.cet4.sqlite.kaoyan.TLDBMBAHelper;

/**
 * Reads the MBA intensive reading passages; the same file and queries as TLDBMBAHelper, under the package name the older screens import.
 */
public class TLDBHelper extends TLDBMBAHelper {

	public TLDBHelper(Context context) {
		super(context);
	}
}
