/*
 * Shows SubjectInfo items as toggleable rows: each row displays the item's name with a background
 * color that reflects its bSelected flag. Clicking a row flips that flag on the item inside
 * testList and recolors the row immediately. The selection therefore lives in the list items
 * themselves, so whoever holds testList can read the choices back from it. When rows scroll out
 * and are recycled, getView recolors them from the same flag.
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

public class SubjectSecInfoAdapter extends BaseAdapter {

	/**
	 * Overwritten on every getView call, so the click listener captures a local copy instead of
	 * reading this field later.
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
	public SubjectSecInfoAdapter(Context mContext, ArrayList<SubjectInfo> testList) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setBanners(ArrayList<SubjectInfo> testList) {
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
	public View getView(final int pos, View convertView, ViewGroup parent) {

        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.subject_sec_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_subject = (TextView) convertView.findViewById(R.id.tv_subject);
            viewHolder.ll_subject = (LinearLayout) convertView.findViewById(R.id.ll_subject);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
      
		// holder of this row, so the click recolors its own text
		final ViewHolder holder = viewHolder;
		viewHolder.tv_subject.setText(testList.get(pos).name);
		// The color is reapplied on every bind because a recycled row still carries the background
		// of the item it showed before.
		changedButtonStatic(viewHolder.tv_subject, testList.get(pos).bSelected);
		// A new listener replaces the previous one on each bind, so the captured pos always
		// matches the item the row currently shows.
		viewHolder.ll_subject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the flag: an unselected item becomes selected and turns main_color, and
				// a second click turns it back to the gray color.
				if(testList.get(pos).bSelected) {
					testList.get(pos).bSelected = false;
				} else {
					testList.get(pos).bSelected = true;
				}
				// Only this row's TextView is recolored; notifyDataSetChanged is not called, so
				// the other rows stay as drawn.
				changedButtonStatic(holder.tv_subject, testList.get(pos).bSelected);
			}
		});
		return convertView;
	}

	/**
	 * 二级标题改变颜色
	 * @param btn
	 * @param bSelect
	 */
	public void changedButtonStatic(TextView btn,boolean bSelect){
		if(bSelect){
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
		}else{
			btn.setBackgroundColor(mContext.getResources().getColor(R.color.gray_btn_bg_pressed_color));
		}
	}
	
	class ViewHolder {
		public LinearLayout ll_subject;
		public TextView tv_subject;
	}
}
