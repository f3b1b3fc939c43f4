package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;

/**
 * The word-root group details of the question bank screens; the rows are those of
 * adapter/PrefixDetailSubAdapter.
 */
public class PrefixDetailSubAdapter extends com.telnonix.english.cet4.adapter.PrefixDetailSubAdapter {

	public PrefixDetailSubAdapter(Context context) {
		super(context);
	}
}
