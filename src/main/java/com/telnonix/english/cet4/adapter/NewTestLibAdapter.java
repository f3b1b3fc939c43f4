package com.telnonix.english.cet4.adapter;

import android.content.Context;

import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.providers.DownloadManager;

import java.util.ArrayList;

/**
 * The listening test set list of the old TestLib screen. It is the CET-4 listening list; the
 * screen gives no width, so the ad rows are sized to the display width.
 */
public class NewTestLibAdapter extends com.telnonix.english.cet4.adapter.cet4.cet4listening.NewTestLibAdapter {

	public NewTestLibAdapter(Context context, ArrayList<TestInfo> testList, DownloadManager downloadManager) {
		super(context, testList, downloadManager, context.getResources().getDisplayMetrics().widthPixels);
	}
}
