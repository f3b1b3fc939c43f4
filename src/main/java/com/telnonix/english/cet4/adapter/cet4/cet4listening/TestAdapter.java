/*
 * Lists question audio file names, one row per string, shown as "第 N 题" after dropping the ".mp3"
 * suffix. Each bind hides the row's count, time and progress views. Rows are inflated once and
 * their views are cached through a ViewHolder tag. getProgressValue and transTime are the same
 * percentage and duration helpers as in NewTestLibAdapter.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4listening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> testList;


	/**
	 * class1 must be non-null, since getCount, getItem and getView index it without a check.
	 */
	public TestAdapter(Context context, ArrayList<String> class1) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = class1;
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
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.cet4_listening_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) view.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) view.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) view.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) view.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) view.findViewById(R.id.test_number);
			viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_progess);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final int index =position;
		String curTitleInfo = testList.get(position);
		
		String type = index+"";
		String size = curTitleInfo+"";
		// A name such as "12.mp3" yields "第 12 题"; a name without the suffix is used as it stands.
		size = size.replace(".mp3", "");
		String Videotime = "第 "+size+" 题";
		
		viewHolder.testType.setText(Videotime);
				
		viewHolder.testName.setText(Videotime);
		viewHolder.testType.setText(Videotime);
		viewHolder.testType2.setText(Videotime);
		
		// The number, time and progress views are hidden on every bind, so recycled rows never
		// show them.
		viewHolder.testNumber.setVisibility(View.GONE);//测试数量，当前版本不显示
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);

		return view;
	}
	
	
	/**
	 * For 300 of 1200 bytes this returns 30000/1200 = 25. A total of -1 returns 0, and a total of
	 * 0 throws ArithmeticException.
	 */
	public int getProgressValue(long DownloadTotalSize,long DownloadCurrentSize) {
		int percent = 0;
			if(DownloadTotalSize == -1){
				percent =  0;
			}else{
				long size = DownloadCurrentSize*100;
				percent = (int) (size/DownloadTotalSize);
			}
			return percent;
	}
	
	/**
	 * 61 seconds gives "1分1秒", and 59 gives "59秒".
	 */
	public String transTime(int size){
		int calTime = size/60;
		int secondTime = size%60;
		String time = "";
		if(calTime>0){
			time =calTime+"分"+secondTime+"秒";
		}else{
			time =secondTime+"秒";
		}
		return time;
	}
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call before
	 * using it.
	 */
	private ViewHolder viewHolder;
	class ViewHolder {
		public TextView testType;
		public TextView testName;
		public TextView testType2;
		public TextView testTime;
		public TextView testNumber;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
}
