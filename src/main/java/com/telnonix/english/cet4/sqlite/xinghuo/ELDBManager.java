package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * Opens the 泛读 file of the postgraduate screens, which the Xinghuo screens read too.
 */
public class ELDBManager extends com.telnonix.english.cet4.sqlite.kaoyan.ELDBManager {

	public ELDBManager(Context context) {
		super(context);
	}
}
