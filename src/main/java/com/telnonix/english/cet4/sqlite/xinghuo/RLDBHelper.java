package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * The 精读提高篇 helper of the postgraduate screens, used by the Xinghuo screens: same file, same
 * queries.
 */
public class RLDBHelper extends com.telnonix.english.cet4.sqlite.kaoyan.RLDBHelper {

	public RLDBHelper(Context context) {
		super(context);
	}
}
