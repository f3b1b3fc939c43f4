/*
 * Shows saved words as numbered rows and, on a tap, asks the hosting MyFavWordActivity to open the
 * card for that word. The context passed to the constructor must be that activity, because the
 * click handler casts it.
 */
package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.entity.WordFavInfo;

import java.util.ArrayList;

public class MyFavWordAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<WordFavInfo> favWordList;

	public MyFavWordAdapter(Context context, ArrayList<WordFavInfo> favWordList) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.favWordList = favWordList;
	}

	public int getCount() {
		return favWordList.size();
	}

	@Override
	public Object getItem(int position) {
		return favWordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_fav_word, null);
			viewHolder = new ViewHolder();
			viewHolder.test_name = (TextView) convertView
					.findViewById(R.id.test_name);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_test_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final WordFavInfo curTitleInfo = favWordList.get(position);
		// The addition runs before the concatenation, so position 0 shows "1. " followed by the
		// word.
		viewHolder.test_name.setText(position + 1 + ". " + curTitleInfo.word);
		// A fresh listener on each bind captures this row's word, so a recycled row opens the
		// right card.
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyFavWordActivity) mContext)
						.openWordCard(curTitleInfo.word);

			}
		};
		viewHolder.linearLayout.setOnClickListener(onClick);
		return convertView;
	}

	class ViewHolder {
		public TextView test_name;
		public LinearLayout linearLayout;
	}
}
