/*
 * Lists level identifiers as rows in the mba_test_in layout, each labelled "第N关" with its string.
 * It also holds two helpers: one gives a whole-number progress percentage, the other formats
 * seconds as minutes and seconds.
 */
package com.telnonix.english.cet4.adapter.recitewords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

import java.util.ArrayList;

public class WordSelectLevelAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private ArrayList<String> testList;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The list is stored by reference and must not be null, since getCount reads its size
	 * directly.
	 */
	public WordSelectLevelAdapter(Context context, ArrayList<String> testList) {
		this.mContext = context;
		this.mInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		// No range check, so a bad position throws from the list itself.
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are cached in the tag; recycled rows just read the
		// holder back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mba_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testType = (TextView) convertView
					.findViewById(R.id.test_type);
			viewHolder.linearLayout=(LinearLayout)convertView.findViewById(R.id.test_in_relativlayout);
	
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Example: the string "3" is shown as "第3关".
		String level = testList.get(position);

		// 显示为“第N关”
		viewHolder.testType.setText("第"+level+"关");

		return convertView;
	}

	class ViewHolder {
		public TextView testType;
		public LinearLayout linearLayout;
	}

	/**
	 * 获得进度值
	 * 
	 * @param curr
	 *            实际值
	 * @param totle
	 *            总共值
	 * @return int
	 */
	public int getProgressValue(long totle, long curr) {
		// -1 stands for an unknown total and gives 0; otherwise integer division drops the
		// fraction, e.g. 5 of 8 gives 500 / 8 = 62.
		if (totle == -1) {
			return 0;
		} else {
			return (int) (curr * 100 / totle);
		}
	}

	// 将秒转换为时间格式
	public String transTime(int time) {
		// Example: 60 gives m 1 and s 0, so "1分0秒"; 59 keeps m at 0 and gives "59秒".
		int m = time / 60;
		int s = time % 60;
		if (m > 0) {
			return m + "分" + s + "秒";
		} else {
			return s + "秒";
		}
	}

}
