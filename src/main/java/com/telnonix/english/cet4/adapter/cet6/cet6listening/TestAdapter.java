/*
 * Shows a list of question audio file names, one row each, labelled from the file name and with
 * the count, time and progress views hidden. getView follows the same recycle-and-tag pattern as
 * NewTestLibAdapter. getProgressValue and transTime repeat that adapter's helpers; getView does
 * not call them.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6listening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<String> testList;
	/**
	 * Shared across rows and overwritten on every getView call, so it is valid only during the
	 * current bind.
	 */
	private ViewHolder viewHolder;
	
	public TestAdapter(Context mContext, ArrayList<String> testInfos) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testInfos;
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
			convertView = mInflater.inflate(R.layout.cet6_listening_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
			
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);//进度
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);//播放/下载状态布局
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position is not range-checked here.
		String curTitleInfo = testList.get(position);
		String sNumber=position+"";
		String testName = ""+curTitleInfo;
		// Removes every ".mp3" occurrence, e.g. "3.mp3" becomes "第 3 题"; the same label goes into
		// all three name views.
		testName = testName.replace(".mp3", "");
		testName="第 "+testName+" 题";
		viewHolder.testType.setText(testName);
		viewHolder.testName.setText(testName);
		viewHolder.testType.setText(testName);
		viewHolder.testType2.setText(testName);
		// Hidden again on every bind because recycled rows keep their visibility.
		viewHolder.testNumber.setVisibility(View.GONE);//隐藏词汇数量
		viewHolder.testTime.setVisibility(View.GONE);//隐藏时间
		viewHolder.linearLayout.setVisibility(View.GONE);//隐藏进度
		return convertView;

	}

	/**
	 * Same percent rule: unknown total -1 gives 0, and 300 of 600 gives 50.
	 */
	public int getProgressValue(long total, long value) {
		// 总大小未知
		if (total == (long) -1) {
			return 0;
		}
		return (int) (100 * value / total);
	}

	
	/**
	 * 将秒转化成分秒的形式
	 * @param time
	 * @return
	 */
	public String transTime(int time) {
		
		// Minutes and seconds from seconds, e.g. 61 gives "1分1秒"; under 60 gives only seconds.
		String change_time = "";
		int h = time / 60; // 分钟
		int s = time % 60; // 秒
		if(h > 0) {
			change_time = h + "分" + s + "秒";
		} else {
			change_time = s + "秒";
		} 
		
		return change_time;
		
	}

	/**
	 * Cached child views of one row, attached as the row's tag.
	 */
	class ViewHolder {
		public TextView testName;
		public TextView testType2;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		
		public LinearLayout linearLayout; //播放/下载状态
		public TextView testprogess;
	}
}
