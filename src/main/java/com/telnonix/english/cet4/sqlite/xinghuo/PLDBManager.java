package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * Opens the 精读基础篇 file of the postgraduate screens, which the Xinghuo screens read too.
 */
public class PLDBManager extends com.telnonix.english.cet4.sqlite.kaoyan.PLDBManager {

	public PLDBManager(Context context) {
		super(context);
	}
}
