package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * The 精读基础篇 helper of the postgraduate screens, used by the Xinghuo screens: same file, same
 * queries.
 */
public class PLDBHelper extends com.telnonix.english.cet4.sqlite.kaoyan.PLDBHelper {

	public PLDBHelper(Context context) {
		super(context);
	}
}
