/*
 * Shows the question bank's year entries as selectable rows, each bound from a TitleInfo in
 * testList. getView turns each stored year string into display text and attaches a click listener
 * to "test" rows. A tap filters DataManager.listRYear into DataManager.titleInfoList, asks the
 * hosting QuestionBankTypeActivity to show that package, and moves the click flag to the tapped
 * entry. The rebind that follows paints the selected row orange. upDateView makes the same
 * selection from a year string supplied by other code.
 */
package com.telnonix.english.cet4.adapter.other.kaoyan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.kaoyan.QuestionBankTypeActivity;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

public class NewYearLibAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Click flags are set directly on these TitleInfo objects, so the selection is visible to
	 * anyone else holding the same entries.
	 */
	private ArrayList<TitleInfo> testList;
	private LayoutInflater mInflater;
	private int screenWidth ;

	public NewYearLibAdapter(Context context, ArrayList<TitleInfo> testList,int screenWidth) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
	}

	public void setBanners(ArrayList<TitleInfo> titleInfos) {
		this.testList = titleInfos;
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
	public View getView(final int index, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when there is no view to recycle, and the holder kept in its tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tiku_year_type_left_item,
					null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
			holder.icon_function_listen = (ImageView) convertView.findViewById(R.id.icon_function_listen);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// An index out of range returns the row unbound, so a recycled view keeps its previous
		// content.
		if (index >= testList.size()) {
			return convertView;
		}
		if (index < 0) {
			return convertView;
		}
		final TitleInfo curTitleInfo = testList.get(index);
		if (curTitleInfo.click) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.orange));
			holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			holder.icon_function_listen.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		if (curTitleInfo.type.equals("test")) {

			// The key strips the year, month, ordinal and set markers and the edition tag, so
			// "2016年06月第1套" gives "2016061" (length 7).
			String year = curTitleInfo.year.replace("年","").replace("月","").replace("第","").replace("套","").replace("星火版","");
			String titleText = curTitleInfo.year;
			// June-2016 titles with at most seven key characters are relabelled: "2016年06月第1套"
			// becomes "新题型模拟题第1套", and set 0 becomes "官方新题型样卷".
			if (titleText.contains("2016年06月") && year.length()<=7){
				titleText = titleText.replace("2016年06月","新题型模拟题").replace("新题型模拟题第0套","官方新题型样卷");
			}
			// Characters at indexes 9 to 11 are cut out before the tag is removed, so a tagged
			// title shorter than 12 characters would throw here.
			if (titleText.contains("星火版")){
				titleText = titleText.substring(0,9) + titleText.substring(12);
				titleText = titleText.replace("星火版","");
			}

			// A six-character key such as "201512" carries no set number, so " 第一套" is appended;
			// "2015年12月" is then shown as "201512月 第一套" once 年 is dropped.
			if(year.length()==6){
				titleText = titleText+" 第一套";
			}else{
				titleText = titleText.replace("第"," 第");
			}

			holder.title.setText(titleText.replace("年","") );
			DataManager.Instance();
			String packageName = DataManager.pathRoot+"/"+year;

			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Entries are matched when their year contains this entry's year as a
					// substring, unlike the exact PackName match in upDateView.
					ArrayList<TitleInfo> titles = new ArrayList<>();
					titles.clear();
					for(int i = 0; i< DataManager.Instance().listRYear.size(); i++){
						TitleInfo titleInfo = DataManager.Instance().listRYear.get(i);
						if (titleInfo.year.contains(curTitleInfo.year)){
							titles.add(titleInfo);
						}
					}
					DataManager.Instance().titleInfoList = titles;
					DataManager.Instance().PageStats_index = ""+index;
					if (mContext instanceof QuestionBankTypeActivity){
						((QuestionBankTypeActivity)mContext).updateYearList(curTitleInfo.PackName);
					}
					// Clearing every flag first leaves only the tapped row highlighted after the
					// rebind.
					for (TitleInfo e : testList){
						e.click =false;
					}
					curTitleInfo.click = true;
					notifyDataSetChanged();

				}
			};
			holder.linearLayout.setOnClickListener(clickListener);


		} else {
			holder.linearLayout.setOnClickListener(null);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public ImageView icon_function_listen;
		public LinearLayout linearLayout;
	}


	/**
	 * Appends 年 to the given year, so "2019" becomes "2019年", which must equal PackName exactly;
	 * rows whose year equals it are flagged, and if none match, nothing stays highlighted.
	 */
	public void upDateView(String year,int index) {
		ArrayList<TitleInfo> titles = new ArrayList<>();
		titles.clear();
		year += "年";
		int size = DataManager.Instance().listRYear.size();
		String packName = year;
		for(int i = 0; i< DataManager.Instance().listRYear.size(); i++){
			TitleInfo titleInfo = DataManager.Instance().listRYear.get(i);
			if (packName.equals(titleInfo.PackName)){
				titles.add(titleInfo);
			}
		}
		DataManager.Instance().titleInfoList = titles;
		DataManager.Instance().PageStats_index = ""+index;
		if (mContext instanceof QuestionBankTypeActivity){
			((QuestionBankTypeActivity)mContext).updateYearList(packName);
		}
		for (TitleInfo e : testList){
			e.click =false;
			if (packName.equals(e.year)){
				e.click = true;
			}
		}
		notifyDataSetChanged();

	}


	/**
	 * Returns 0 for an unknown total (-1), otherwise a whole percentage: 50 of 200 gives 25; a
	 * total of 0 throws ArithmeticException.
	 */
	public int getProgressValue(long countLength, long downloadedLength) {
		if (countLength == -1) {
			return 0;
		}
		return (int) (downloadedLength * 100 / countLength);
	}

	/**
	 * 125 seconds gives "2分5秒"; 45 gives "45秒".
	 */
	public String transTime(int time) {
		int i = time / 60;
		int j = time % 60;
		if (i > 0)
			return i + "分" + j + "秒";
		else
			return j + "秒";
	}



}
