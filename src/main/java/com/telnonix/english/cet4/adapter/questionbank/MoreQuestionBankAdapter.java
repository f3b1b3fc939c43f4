/*
 * Lists TestInfo entries by title and, when a row's layout is tapped, opens
 * QuestionBankTypeActivity with that entry's chapters plus fixed type and title extras. The data
 * can be swapped through setData, which refreshes the list. Rows are recycled through a holder
 * stored as the view tag, and each bind sets a fresh click listener so the tap opens the entry the
 * row currently shows.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.QuestionBankTypeActivity;
import com.telnonix.english.cet4.entity.TestInfo;

import java.util.ArrayList;

/**
 * 题库年份列表适配器
 */

public class MoreQuestionBankAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every bind, so it only holds the row being bound at that moment.
	 */
	private ViewHolder viewHolder;
	private ArrayList<TestInfo> testList;
	/**
	 * Overwritten with the chapters of whichever row was bound last; the click handler does not
	 * read it.
	 */
	String chapters;

	public MoreQuestionBankAdapter(Context mContext,ArrayList<TestInfo> testList) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	//可修改数据源
	public void setData(ArrayList<TestInfo> testList) {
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
		// Uses the position as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.more_question_bank_adpter, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_year_item = (TextView) convertView
					.findViewById(R.id.tv_year_item);
			viewHolder.test_in_relativlayout = (LinearLayout) convertView
					.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TestInfo testInfo = testList.get(index);
		chapters = testInfo.chapters;
		viewHolder.tv_year_item.setText(testInfo.title);
		// Setting a new listener on each bind replaces the one left from the row's earlier
		// position. The captured index is looked up in the list at click time, so after setData a
		// tap reads whichever entry now sits at that index.
		viewHolder.test_in_relativlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, QuestionBankTypeActivity.class);
				intent.putExtra("chapters", testList.get(index).chapters);
				intent.putExtra("type", "listen");
				intent.putExtra("title", "马原");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public LinearLayout test_in_relativlayout;
		public TextView tv_year_item;
	}



}
