/*
 * Lists saved questions as rows with a numbered heading, the date added and the chapter path, and
 * opens a question screen at the tapped row. The heading is built from question_id for appid
 * "10401", for "10207", or for any title containing an image tag, and is the plain title
 * otherwise. A tap opens one of two KaoyanFavWrongBase screens chosen by appid, passing the
 * 1-based row number and the value of listType.
 */
package com.telnonix.english.cet4.adapter.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanFavWrongBase;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;

import java.util.ArrayList;

public class MyFavQuesAdapter extends BaseAdapter {
	private ViewHolder viewHolder;
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<MyTiKuWrongInfo> favWordList;

	public MyFavQuesAdapter(Context context,
			ArrayList<MyTiKuWrongInfo> favWordList, String appid) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.favWordList = favWordList;
		// The field initializer "10200" runs before this constructor body, so the passed appid
		// always replaces it.
		this.appid = appid;
	}

	public int getCount() {
		return favWordList.size();
	}

	@Override
	public Object getItem(int position) {
		return favWordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	String appid = "10200";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_fav_ques, null);
			viewHolder = new ViewHolder();
			viewHolder.test_name = (TextView) convertView
					.findViewById(R.id.test_name);

			viewHolder.test_book = (TextView) convertView
					.findViewById(R.id.test_book);
			viewHolder.test_date = (TextView) convertView
					.findViewById(R.id.test_date);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_test_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MyTiKuWrongInfo curTitleInfo = favWordList.get(position);
		// Row numbers are 1-based: position 0 shows "1." and is what a tap passes as "position".
		final int rank = position + 1;
		viewHolder.test_date.setText("添加时间：" + curTitleInfo.date_created);
		// For appid "10401", or a title with an inline image, the heading comes from question_id.
		// Characters 0-3 are the year; after a separator come the set and the question, separated again.
		// For example, "2019-2-5" gives "2019年 考研数学 第2套 第5题 真题". An id with one number after the
		// year uses the year and that number.
		if (appid.equals("10401") || curTitleInfo.title.contains("<img")) {
			String[] parts = idParts(curTitleInfo.question_id);
			if (parts.length > 1) {
				String text = parts[0];
				String title = curTitleInfo.question_id.substring(0, 4)
						+ "年 考研数学 第" + text + "套 第"
						+ parts[1] + "题 真题";
				viewHolder.test_name.setText(rank + ". " + title);
			} else if (parts.length == 1) {
				String title = curTitleInfo.question_id.substring(0, 4)
						+ "年 管理学联考 " + "第"
						+ parts[0] + "题 真题";
				viewHolder.test_name.setText(rank + ". " + title);
			}
		} else {
			// Here appid "10207" with a plain-text title gets the same id-derived heading as the
			// branch above; "10401" never reaches this point.
			if (appid.equals("10207")) {

				String[] parts = idParts(curTitleInfo.question_id);
				if (parts.length > 1) {
					String text = parts[0];
					String title = curTitleInfo.question_id.substring(0, 4)
							+ "年 考研数学 第" + text + "套 第"
							+ parts[1]
							+ "题 真题";
					viewHolder.test_name.setText(rank + ". " + title);
				} else if (parts.length == 1) {
					String title = curTitleInfo.question_id.substring(0, 4)
							+ "年 管理学联考 " + "第"
							+ parts[0] + "题 真题";
					viewHolder.test_name.setText(rank + ". " + title);
				}
			} else {
				viewHolder.test_name.setText(rank + ". " + curTitleInfo.title);
			}
		}
		String chapter_parent = "";
		String chapter = "";
		// Each non-empty chapter level adds "---" and its title. A parent "A" and a chapter "B"
		// give "来自---A---B", and two empty levels give just "来自".
		if (!curTitleInfo.chapter_parent_title.equals("")) {
			chapter_parent = "---" + curTitleInfo.chapter_parent_title;
		}
		if (!curTitleInfo.chapter_title.equals("")) {
			chapter = "---" + curTitleInfo.chapter_title;
		}
		viewHolder.test_book.setText("来自" + chapter_parent + chapter);
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only appid "10401" opens the mathematics screen; every other appid, including
				// "10207", opens the politics one.
				if (appid.equals("10401")) {
					intent.setClass(mContext, KaoyanFavWrongBase.class);
				} else {
					intent.setClass(mContext, com.telnonix.english.cet4.activity.questionbank.politics.KaoyanFavWrongBase.class);
				}

				intent.putExtra("position", rank);
				intent.putExtra("type", listType());
				mContext.startActivity(intent);
			}
		};
		viewHolder.linearLayout.setOnClickListener(onClick);
		return convertView;
	}

	/** What the question screen is told the list is: "fav" here. */
	protected String listType() {
		return "fav";
	}

	/** The numbers that follow the year and its separator in a question id. */
	private static String[] idParts(String id) {
		return id.length() > 5 ? id.substring(5).split("\\D+") : new String[0];
	}

	/**
	 * Caches a row's views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		public TextView test_name;
		public TextView test_book;
		public TextView test_date;
		public LinearLayout linearLayout;
	}
}
