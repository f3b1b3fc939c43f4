package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * The 泛读 helper of the postgraduate screens, used by the Xinghuo screens: same file, same
 * queries.
 */
public class ELDBHelper extends com.telnonix.english.cet4.sqlite.kaoyan.ELDBHelper {

	public ELDBHelper(Context context) {
		super(context);
	}
}
