/*
 * Shows plain string names in test_in2 rows, leaving only the testType text visible. getView
 * builds a display label from each name. It strips ".mp3" and wraps the name as "第 … 题" unless the
 * name already contains the stored qundes text, the stored adTitle preference, or "第". In those
 * cases the name is shown unchanged. getProgressValue and transTime are standalone helpers for a
 * percentage and a minute/second label, and getView does not call them.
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
import com.telnonix.english.cet4.utils.SPUtils;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {

	/**
	 * Shared across getView calls and reassigned on each one, so it only points at the row bound
	 * last.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> testList;
	public boolean[] show = new boolean[100];
	
	/**
	 * 构造器
	 * 
	 * @param mContext
	 *            ：上下文环境
	 */
	public TestAdapter(Context mContext, ArrayList<String> testList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setBanners(ArrayList<String> testList) {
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
        
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // throwing.
        String info = testList.get(position);
        String position2 = "" + position;
        String name = "" + info;
 		// An empty stored value is treated as absent: the isEmpty check short-circuits, because
 		// contains("") is always true and would otherwise block the rewrite.
 		String qunDes = SPUtils.getQunDes("qundes", "");
 		String adTitle = SPUtils.getPrefString("adTitle", "");
 		if( (qunDes.isEmpty() || !name.contains(qunDes)) && (adTitle.isEmpty() || !name.contains(adTitle)) &&  !name.contains("第")){
 			// For example, "12.mp3" becomes "第 12 题", while a name already containing "第" is left
 			// as it is.
 			name = "第 "+name.replace(".mp3", "") + " 题";
        }
        
        viewHolder.testType.setText(name);
        viewHolder.testName.setText(name);
        viewHolder.testType.setText(name);
        viewHolder.testType2.setText(name);
		
		// Every bind hides the other views again, so a recycled row always ends up with only
		// testType shown.
		viewHolder.testType2.setVisibility(View.GONE);
		viewHolder.testName.setVisibility(View.GONE);
		viewHolder.testNumber.setVisibility(View.GONE);	
		viewHolder.testTime.setVisibility(View.GONE);
		viewHolder.linearLayout.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Multiplies by 100 before dividing to keep integer precision: 512 loaded of 2048 gives 51200
	 * / 2048 = 25. A maxLength of -1 is reported as 0.
	 */
	public int getProgressValue(long maxLength, long loadLength){
    	int value = (int) (loadLength*100 / maxLength );
		
		if(maxLength == -1){
			value = 0 ;
		}
		return value;
    }
		
	/**
	 * Splits seconds into minutes and remainder: 125 gives "2分5秒", while 45 has zero minutes and
	 * gives "45秒".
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
