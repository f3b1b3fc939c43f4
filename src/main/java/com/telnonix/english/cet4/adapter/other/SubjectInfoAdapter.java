/*
 * Backs a list with SubjectInfo items held in the public testList, inflating subject_item_layout
 * for each row and caching its tv_subject TextView in a ViewHolder stored as the row's tag.
 * setBanners swaps in a new list and tells the attached view to redraw. changedButtonStatic sets a
 * TextView's background to one of two colors depending on a selected flag.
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
import com.telnonix.english.cet4.entity.SubjectInfo;

import java.util.ArrayList;

public class SubjectInfoAdapter extends BaseAdapter {

	/**
	 * Shared by every getView call and overwritten on each one, so it only ever refers to the
	 * holder of the row bound last.
	 */
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	public ArrayList<SubjectInfo> testList;
	
	/**
	 * 构造器
	 * 
	 * @param mContext
	 *            ：上下文环境
	 */
	public SubjectInfoAdapter(Context mContext, ArrayList<SubjectInfo> testList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setBanners(ArrayList<SubjectInfo> testList) {
		this.testList = testList;
		// Redraws the attached view right away, so callers need no separate refresh.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// testList is used directly here and in getItem, so it must be non-null; getItem throws
		// for a position outside the list.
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

        // New rows are inflated and looked up once; recycled rows return their holder through the
        // tag.
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.subject_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
      
		return convertView;
	}

	/**
	 * 二级标题改变颜色
	 * @param btn
	 * @param bSelect
	 */
	public void changedButtonStatic(TextView btn,boolean bSelect){
		// A true flag gives main_color and a false flag gives gray_btn_bg_pressed_color, both read
		// from resources on each call.
		if(bSelect){
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
		}else{
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_pressed_color));
		}
	}
	
	class ViewHolder {
		public TextView tv_subject;
		
		public LinearLayout ll_subject01;
		public TextView tv_subject01;
		
		public LinearLayout ll_subject02;
		public TextView tv_subject02;
		
		public LinearLayout ll_subject03;
		public TextView tv_subject03;
		
		public LinearLayout ll_subject04;
		public TextView tv_subject04;
		
		public LinearLayout ll_subject05;
		public TextView tv_subject05;
		
		public TextView tv_subject06;
		public TextView tv_subject07;
		public TextView tv_subject08;
		public TextView tv_subject09;
		public TextView tv_subject10;
		public TextView tv_subject11;
		public TextView tv_subject12;
		public TextView tv_subject13;
		public TextView tv_subject14;
		public TextView tv_subject15;
	}
}
