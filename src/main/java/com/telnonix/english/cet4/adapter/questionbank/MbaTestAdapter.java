/*
 * Shows a list of test passages in an AdapterView, one row per string, with each row labelled
 * "第…篇" around that string and rows recycled through a holder stored as the view tag. Two
 * formatting helpers, for a progress percentage and a minutes-and-seconds duration, sit alongside
 * and are not used by the row binding.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

import java.util.ArrayList;

/**
 * 试题篇目列表适配器
 */

public class MbaTestAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder viewHolder;
	private ArrayList<String> testList;

	public MbaTestAdapter(Context mContext, ArrayList<String> testList) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	@Override
	public int getCount() {

		return testList.size();
	}

	@Override
	public Object getItem(int position) {

		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and cache their child views in a holder kept as the view
		// tag; recycled rows read that holder back and skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mba_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testType = (TextView) convertView
					.findViewById(R.id.test_type);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String testInfo = testList.get(position);
		viewHolder.testType.setText("第" + testInfo + "篇");
		return convertView;
	}

	class ViewHolder {
		public LinearLayout linearLayout;
		public TextView testType;
	}

	public int getProgressValue(long maxValue, long currentValue) {
		// A maximum of -1 yields 0; otherwise the multiplication is done first in long arithmetic,
		// so 50 of 200 gives 5000 / 200 = 25 rather than losing the fraction.
		if (maxValue == -1) {
			return 0;
		} else {
			return (int) (currentValue * 100 / maxValue);
		}
	}

	public String transTime(int totalSecond) {
		// For example 125 gives min 2 and second 5, producing "2分5秒", while 45 gives min 0 and
		// just "45秒".
		int min = totalSecond / 60;
		int second = totalSecond % 60;
		String returnStr = "";
		if (min > 0) {
			returnStr = min + "分" + second + "秒";
		} else {
			returnStr = second + "秒";
		}
		return returnStr;
	}

}
