/*
 * Shows one row per title of a reading pack, with only TitleInfo.TitleName filled in and the
 * number, time and progress views hidden. Row views are reused through a ViewHolder stored as the
 * view's tag. The progress and time helpers repeat those in NewTestLibAdapter.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4reading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TitleInfo> testList;
	private LayoutInflater mInflater;
	/**
	 * Held as a field rather than a local, so each getView call overwrites it; it is valid only
	 * during the current bind.
	 */
	private ViewHolder viewHolder;

	class ViewHolder {
		public TextView testName;
		public TextView testType2;
		public LinearLayout linearLayout;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		public TextView testprogess;

	}

	public TestAdapter(Context context, ArrayList<TitleInfo> testList) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cet4_reading_test_in,
					null);
			// 实例化布局
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);

			// 缓存数据
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// No bounds check here, so an out-of-range position throws from get.
		final TitleInfo curTitleInfo = testList.get(position);

		// Only testType gets text, so testName and testType2 keep whatever the layout supplies,
		// even on recycled rows.
		viewHolder.testType.setText(curTitleInfo.TitleName);
		viewHolder.testNumber.setVisibility(View.GONE);
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * 计算当前进度
	 * 
	 * @param lengh
	 * @param startPos
	 * @return 返回值 0-100
	 */
	public int getProgressValue(long lengh, long startPos) {
		int ret = 0;
		// A length of -1 returns 0; otherwise 100 * startPos / lengh is truncated, e.g. 300 of
		// 1200 gives 25. A length of 0 throws ArithmeticException.
		if (lengh == -1) {
			ret = 0;
		} else {
			ret = (int) (100L * startPos / lengh);
		}
		return ret;
	}

	public String transTime(int allTime) {
		String string;

		// For example, 61 gives "1分1秒" and 59 gives "59秒".
		int min = (allTime) / 60;
		int sec = allTime % 60;
		if (min > 0) {
			string = min + "分" + sec + "秒";
		} else {
			string = sec + "秒";
		}
		return string;
	}
}
