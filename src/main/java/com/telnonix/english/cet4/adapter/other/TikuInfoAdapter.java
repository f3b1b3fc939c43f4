/*
 * Lists TypeInfo entries as chapter rows. Each row splits the entry's name into a category label
 * and a remaining title, and shows the question count. A click opens either a question-detail
 * screen or a sub-list screen, passing the same set of extras. testList starts as an empty list,
 * so the adapter can be attached before setBanners supplies data, and setBanners redraws the view.
 */
package com.telnonix.english.cet4.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.tiku.TikuDetailBase;
import com.telnonix.english.cet4.activity.questionbank.tiku.TikuListActivity;
import com.telnonix.english.cet4.entity.TypeInfo;

import java.util.ArrayList;

public class TikuInfoAdapter extends BaseAdapter {

	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Begins empty so getCount returns 0 until setBanners supplies data.
	 */
	public  ArrayList<TypeInfo> testList = new ArrayList<TypeInfo>();
	/**
	 * 构造器
	 * 
	 * @param mContext
	 *            ：上下文环境
	 */
	public TikuInfoAdapter(Context mContext) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	public void setBanners(ArrayList<TypeInfo> testList) {
		this.testList = testList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public TypeInfo getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.item_chapter_info, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_chapter_title = (TextView) convertView.findViewById(R.id.tv_chapter_title);
            viewHolder.tv_chapter_parent_title = (TextView) convertView.findViewById(R.id.tv_chapter_parent_title);
            viewHolder.tv_chapter_number = (TextView) convertView.findViewById(R.id.tv_chapter_number);
            viewHolder.rl_root_view = (LinearLayout) convertView.findViewById(R.id.rl_root_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        final TypeInfo typeInfo = getItem(position);
        // Cleared first so a recycled row whose name matches no category shows no stale label.
        viewHolder.tv_chapter_parent_title.setText("");
		
		// All four category words are stripped from the title: "历年真题2019" shows "2019" as the
		// title and "历年真题" as the label.
		viewHolder.tv_chapter_title.setText(typeInfo.name.replace("历年真题", "").replace("章节练习", "").replace("考前押题", "").replace("模似试题", ""));
		
		
		// The checks run in order, so if a name holds several category words the last matching one
		// wins the label.
		if(typeInfo.name.contains("历年真题"))
			viewHolder.tv_chapter_parent_title.setText("历年真题");
		
		if(typeInfo.name.contains("章节练习"))
	        viewHolder.tv_chapter_parent_title.setText("章节练习");
		
		if(typeInfo.name.contains("考前押题"))
	        viewHolder.tv_chapter_parent_title.setText("考前押题");
		
		if(typeInfo.name.contains("模似试题"))
	        viewHolder.tv_chapter_parent_title.setText("模似试题");
		
		 // Shows the count wrapped as "共 N 题", for example "共 30 题".
		 viewHolder.tv_chapter_number.setText("共 "+typeInfo.nums+" 题");
        
        viewHolder.rl_root_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A notdetail of "0" opens the detail screen directly; any other value opens the
				// list screen.
				if (typeInfo.notdetail.equals("0")) {
					Intent mIntent = new Intent(mContext, TikuDetailBase.class);
					mIntent.putExtra("title", typeInfo.name);
					mIntent.putExtra("weid", typeInfo.weid);
					mIntent.putExtra("vipid", typeInfo.vipid);
					// pid and libraryid both carry the entry's own id, gpid carries its parent
					// pid, and both position and curQuestion start at 0.
					mIntent.putExtra("pid", typeInfo.id);
					mIntent.putExtra("gpid", typeInfo.pid);
					mIntent.putExtra("libraryid", typeInfo.id);
					mIntent.putExtra("position", 0);
					mIntent.putExtra("curQuestion", 0);
					// No FLAG_ACTIVITY_NEW_TASK is added, so mContext must be an Activity context
					// for this start to work.
					mContext.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(mContext, TikuListActivity.class);
					mIntent.putExtra("title", typeInfo.name);
					mIntent.putExtra("weid", typeInfo.weid);
					mIntent.putExtra("vipid", typeInfo.vipid);
					mIntent.putExtra("pid", typeInfo.id);
					mIntent.putExtra("gpid", typeInfo.pid);
					mIntent.putExtra("libraryid", typeInfo.id);
					mIntent.putExtra("position", 0);
					mIntent.putExtra("curQuestion", 0);
					// Same extras as the detail branch, so the list screen receives identical
					// keys.
					mContext.startActivity(mIntent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		//章节标题
		public TextView tv_chapter_title;
		//章节父标题
		public TextView tv_chapter_parent_title;
		//章节中题目总数
		public TextView tv_chapter_number;
		//根布局，点击进入题目
		public LinearLayout rl_root_view;
	}
}
