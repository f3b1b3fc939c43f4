/*
 * Lists Word entries in the test_in2 row layout. Each row shows only "wid、body" in the test_type
 * view; the other text views are cleared and the extra views hidden on every bind. It also carries
 * two helpers: one turns a current/total pair into a whole percentage, the other formats seconds
 * as minutes and seconds.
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
import com.telnonix.english.cet4.entity.Word;

import java.util.ArrayList;

public class WordBookAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private ArrayList<Word> testList;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The list is kept by reference and read directly by getCount, getItem and getView, so it has
	 * to be non-null.
	 */
	public WordBookAdapter(Context context, ArrayList<Word> testList) {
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
		// No bounds check here; an out-of-range position throws from the list.
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Word mTest = new Word();
		// The row's views are looked up once and cached in the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.test_in2, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView
					.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView
					.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView
					.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView
					.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView
					.findViewById(R.id.test_number);
			viewHolder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Word test = testList.get(position);

		String strPosition=position+"" ;

		// Example: wid 3 and body "apple" give "3、apple".
		String body=test.wid +"、" +test.body;
		// Every field is reset on each bind so a recycled row keeps no text or visibility from the
		// word it showed before.
		viewHolder.testType.setText("");
		viewHolder.testName.setText("");
		viewHolder.testType.setText(body);
		viewHolder.testType2.setText("");
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		
		return convertView;
	}

	class ViewHolder {
		public TextView testName;
		public TextView testType;
		public TextView testType2;
		public TextView testTime;
		public TextView testNumber;
		public TextView testprogess;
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
		// A total of -1 means the total is unknown and gives 0; otherwise the percentage is cut
		// down to a whole number, e.g. curr 37 of 120 gives 3700 / 120 = 30.
		if (totle == -1) {
			return 0;
		} else {
			return (int) (curr * 100 / totle);
		}
	}


	// 将秒转换为时间格式
	public String transTime(int time) {
		// Example: 125 gives m 2 and s 5, so "2分5秒"; 45 gives m 0, so only "45秒".
		int m = time / 60;
		int s = time % 60;
		if (m > 0) {
			return m + "分" + s + "秒";
		} else {
			return s + "秒";
		}
	}

}
