/*
 * Lists TitleInfo papers in test_in2 rows, showing each TitleName in the testType view with "A卷"
 * and "B卷" rewritten to "英语一" and "英语二". The text color follows the item's own show flag. The
 * number, time and progress views are hidden on every bind. getProgressValue and transTime are
 * standalone percentage and duration helpers that getView does not use. setBanners replaces
 * testList and redraws the view, and testList must be non-null for getCount and getItem.
 */
package com.telnonix.english.cet4.adapter.other;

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

public class TestInfoAdapter extends BaseAdapter {

	/**
	 * Reassigned on each getView call, so it only refers to the holder bound last.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	public  ArrayList<TitleInfo> testList;
	public boolean[] show = new boolean[100];
	
	/**
	 * 构造器
	 * 
	 * @param mContext
	 *            ：上下文环境
	 */
	public TestInfoAdapter(Context mContext, ArrayList<TitleInfo> testList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setBanners(ArrayList<TitleInfo> testList) {
		this.testList = testList;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.test_in2, null);

            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        TitleInfo info = testList.get(position);
        String position2 = "" + position;
        String name = info.TitleName;
        // Both replacements run in sequence, so "2019A卷" becomes "2019英语一", and a title containing
        // both markers has both rewritten.
        name = name.replace("A卷", "英语一").replace("B卷", "英语二");
        
   		viewHolder.testType.setText(name);
        
           // Both branches set a color explicitly so a recycled row never keeps the previous
           // item's color.
           if(info.show)
        	   viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
           else
        	   viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        
           // Hidden on every bind, so recycled rows cannot show these views again.
           viewHolder.testNumber.setVisibility(View.GONE);	
           viewHolder.testTime.setVisibility(View.GONE);
           viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * A 1000-byte total with 250 loaded gives 25000 / 1000 = 25 percent; -1 as the total is
	 * reported as 0.
	 */
	public int getProgressValue(long maxLength, long loadLength){
    	int value = (int) (loadLength*100 / maxLength );
		
		if(maxLength == -1){
			value = 0 ;
		}
		return value;
    }
		
	/**
	 * 61 seconds gives "1分1秒"; anything under 60 shows seconds only.
	 */
	public String transTime(int time){
		String needTime = "";
		
		int minute = time/60;
		int second = time%60;
		if(minute>0){
			needTime = minute+"分"+second+"秒";
		}else{
			needTime = second+"秒";
		}
		
		return needTime;
	}
	
	class ViewHolder {
		public TextView testName;
		public TextView testType2;
		public TextView testType;
		public TextView testTime;
		public TextView testNumber;
		public TextView testprogess;
		public LinearLayout linearLayout;
	}
}
