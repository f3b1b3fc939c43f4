/*
 * Adapter that shows a list of TitleInfo items in an Android list view, one row per item. getView
 * inflates a row layout only when no recycled view is passed in, caches that row's widgets in a
 * ViewHolder stored as the view's tag, and reuses them on later calls. It then fills the three
 * title views from the item's TitleName after renaming the paper labels, and hides the count, time
 * and progress widgets. getProgressValue and transTime are standalone formatting helpers that
 * getView does not call.
 */
package com.telnonix.english.cet4.adapter.kaoyan.zhenti;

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

public class TestAdapter extends BaseAdapter  {

	/**
	 * Holds the holder of the row most recently bound by getView; it is reassigned on every call,
	 * so it carries no per-row state between calls.
	 */
	private ViewHolder viewHolder;

	private LayoutInflater mInflater;

	private Context mContext;
	private ArrayList<TitleInfo> testList;


	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents.
	 */
	public TestAdapter(Context context, ArrayList<TitleInfo> zhentiList) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = zhentiList;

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
		// The row position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


		// A null convertView means no recycled row is available. Otherwise the holder saved in the
		// tag by an earlier call is reused, which skips the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kaoyan_zhenti_test_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
			viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
			viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
			viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
			viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			convertView.setTag(viewHolder);

		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String curTitleInfo = testList.get(position).TitleName;
		String index=""+position;
		// Concatenating with "" turns a null TitleName into the text null instead of throwing.
		String title =""+curTitleInfo;
		// 将试卷名中的 A卷/B卷 显示为 英语一/英语二
		title = title.replace("A卷", "英语一") ;
		title = title.replace("B卷", "英语二") ;

		String title2 =   title ;
	 
		
		
		// All three title views get the same renamed text. For example, a name like 2010A卷 is
		// shown as 2010英语一, and a name with neither label passes through unchanged.
		viewHolder.testType.setText(title2);

		viewHolder.testName.setText(title);
		// 章节名称
		viewHolder.testType.setText(title2);
 
		viewHolder.testType2.setText(title2);
		// 试题数目
		viewHolder.testNumber.setVisibility(View.GONE);
		// 时间长度
		viewHolder.testTime.setVisibility(View.GONE);
		//进度条
		viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}




	/**
	 * Returns the percentage of currentSize over totalSize, truncated toward zero: 350 of 1000
	 * gives 35. A totalSize of -1 returns 0.
	 */
	public int getProgressValue(long totalSize, long currentSize) {
		if(totalSize==-1){
			return 0;
		}
		int progressValue;

		// The multiplication by 100 happens in long, and only the quotient is cast to int.
		progressValue = (int) ((currentSize * 100) / totalSize);

		return progressValue;
	}

	/**
	 * Formats a count of seconds: 125 gives 2分5秒 and 45 gives 45秒. Seconds are not zero-padded.
	 */
	public String transTime(int time) {
		String timeShow;
		int minute = time / 60;
		int second = time % 60;
		if (minute > 0) {
			timeShow = minute + "分" + second + "秒";
		} else {
			timeShow = second + "秒";
		}
		return timeShow;
	}

	/**
	 * Caches the row's widgets so that each recycled row needs findViewById only once.
	 */
	class ViewHolder{

		public TextView testName;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		public TextView testType2;
		public TextView testprogess;
		public LinearLayout linearLayout;

	}
}
