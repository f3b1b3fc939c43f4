package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;

import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

/**
 * Adapter for the wrong-question list. Rows are drawn as in MyFavQuesAdapter; a tap opens the same
 * question screen, told with type "wrong" to read DataManager's wrong-question list.
 */
public class MyWrongQuesAdapter extends MyFavQuesAdapter {

	public MyWrongQuesAdapter(Context context, ArrayList<MyTiKuWrongInfo> wrongList, String appid) {
		super(context, wrongList, appid);
	}

	@Override
	protected String listType() {
		return "wrong";
	}
}
