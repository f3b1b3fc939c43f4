/*
 * Shows one row per TestInfo with its title; a row click opens the question list screen for that
 * chapter, passing chapter_id and title, unless the item's chapters string is empty, in which case
 * a long toast says the questions arrive automatically two to three days after the printed book is
 * published.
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
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.YatiListBankActivity;
import com.telnonix.english.cet4.entity.TestInfo;

import java.util.ArrayList;

public class YatiQuestionBankAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Must not be null: getCount, getItem and getView index it without a check.
	 */
	private ArrayList<TestInfo> testList;
	/**
	 * One shared field reassigned on each getView call; it refers to the holder of the last row
	 * bound.
	 */
	private ViewHolder viewHolder;
	String chapters;

	public YatiQuestionBankAdapter(Context context,
			ArrayList<TestInfo> testList) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
	}

	public void setData(ArrayList<TestInfo> testList) {
		this.testList = testList;
		// Replaces the list and redraws the rows immediately.
		notifyDataSetChanged();
	}

	public int getCount() {
		return testList.size();
	}

	public Object getItem(int position) {
		// No range check, so an index outside the list throws IndexOutOfBoundsException.
		return testList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int index, View v, ViewGroup parent) {
		if (v == null) {
			v = mInflater.inflate(R.layout.more_question_bank_adpter, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_year_item);
			viewHolder.ll_detail = (LinearLayout) v
					.findViewById(R.id.test_in_relativlayout);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		TestInfo info = testList.get(index);

		// Overwritten on every bind, so it holds the chapters of whichever row was drawn last.
		chapters = info.chapters;
		viewHolder.tv_title.setText(info.title);

		viewHolder.ll_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, YatiListBankActivity.class);
				// Reads the list at click time by index, so after setData it sees the new list's
				// item at that position; a null chapters value throws here.
				if (!testList.get(index).chapters.equals("")) {

					intent.putExtra("chapterid",
							testList.get(index).chapter_id);
					intent.putExtra("title", testList.get(index).title);
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							testList.get(index).title + "实体书出版后2--3天，试题会自动更新哦。",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		return v;
	}

	class ViewHolder {
		public TextView tv_title;
		public LinearLayout ll_detail;

	}
}
