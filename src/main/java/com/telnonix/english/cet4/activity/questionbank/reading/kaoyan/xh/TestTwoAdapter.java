/*
 * Supplies list rows from a list of TextItem. Each row is inflated from test_in3 only once. Its
 * child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the
 * lookups. getView copies TextName, TextNum, WordCount and Timing into the type, name, number and
 * time views, then passes the holder and TextName to GetImageResource. getProgressValue and
 * transTime are standalone helpers: one turns byte counts into a percentage, the other turns
 * seconds into a minute/second label.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TextItem;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class TestTwoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Shared by every getView call, so after each call it holds only the holder of the row just
	 * bound.
	 */
	private ViewHolder viewHolder;
	private ArrayList<TextItem> testList;

	public TestTwoAdapter(Context context, ArrayList<TextItem> testList) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	@Override
	public int getCount() {
		// The adapter keeps the caller's list reference, so the count follows later changes made
		// to that list.
		return this.testList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is built only when no recycled view is offered; with a null root the layout's
		// own root layout parameters are not applied.
		if (convertView == null) {
			convertView = this.mInflater
					.inflate(R.layout.test_in3, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView
					.findViewById(R.id.test_name);
			viewHolder.test_image = (ImageView) convertView
					.findViewById(R.id.test_image);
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
			// Recycled rows already carry the holder set as their tag when they were first
			// inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TextItem info = this.testList.get(position);
		viewHolder.testType.setText(info.TextName);
		viewHolder.testName.setText(info.TextNum);
		viewHolder.testNumber.setText(info.WordCount);
		viewHolder.testTime.setText(info.Timing);

		// FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
		viewHolder.test_image.setScaleType(ImageView.ScaleType.FIT_XY);
		GetImageResource(viewHolder, info.TextName);

		return convertView;
	}

	class ViewHolder {
		public ImageView test_image;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		public TextView testName;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}

	/**
	 * Integer percentage, truncated, with -1 as the unknown-total case: 250 of 1000 gives 25, 1 of
	 * 3 gives 33.
	 */
	public int getProgressValue(long sumBytes, long currentSize) {
		if (sumBytes == -1) {
			return 0;
		} else {
			long sum100 = 100 * currentSize;
			return (int) (sum100 / sumBytes);
		}
	}

	public void GetImageResource(ViewHolder viewHolder, String testName) {
	}

	/**
	 * 125 seconds gives min 2 and sec 5, so "2分5秒"; 45 seconds has no minutes and gives "45秒".
	 */
	public String transTime(int seconds) {
		int min = seconds / 60;
		int sec = seconds % 60;

		String returnTime = "";

		if (min > 0) {
			returnTime = min + "分" + sec + "秒";
		} else {
			returnTime = sec + "秒";
		}

		return returnTime;

	}
}
