package com.telnonix.english.cet4.sqlite.xinghuo;

import android.content.Context;

/**
 * Opens the 精读提高篇 file of the postgraduate screens, which the Xinghuo screens read too.
 */
public class RLDBManager extends com.telnonix.english.cet4.sqlite.kaoyan.RLDBManager {

	public RLDBManager(Context context) {
		super(context);
	}
}
