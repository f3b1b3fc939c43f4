package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanFavWrongBase;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

/**
 * Adapter for the wrong-question list. Rows are drawn as in MyFavQuesAdapter; a tap opens the same
 * question screen, told with type "wrong" to read DataManager's wrong-question list.
 */
public class MyWrongQuesAdapter extends MyFavQuesAdapter {
	private Context mContext;

	public MyWrongQuesAdapter(Context context, ArrayList<MyTiKuWrongInfo> wrongList, String appid) {
		super(context, wrongList, appid);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// As in the favourites list, the 1-based rank goes as "position".
		final int rank = position + 1;
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (appid.equals("10401")) {
					intent.setClass(mContext, KaoyanFavWrongBase.class);
				} else {
					intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.politics.KaoyanFavWrongBase.class);
				}
				intent.putExtra("position", rank);
				intent.putExtra("type", "wrong");
				mContext.startActivity(intent);
			}
		});
		return view;
	}
}
