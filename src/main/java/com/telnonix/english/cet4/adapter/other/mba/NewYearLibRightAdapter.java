/*
 * Builds one list row per TestInfo, each showing a year's title, fixed question counts and up to
 * five tappable areas. Every tap goes through toBaseDetil, which either starts login, or stamps a
 * start time and opens KaoyanYearBase. A test whose time is already nonzero instead gets a
 * two-button dialog: restart (calls deleteAllBaseTestInfo and stamps a new time) or continue
 * (resumes at a question index that ConfigManager stores under the test's title). Before each
 * launch it logs a stats record and fills DataManager's page-stats fields. Two standalone helpers
 * turn counts into a percentage and seconds into a label.
 */
package com.telnonix.english.cet4.adapter.other.mba;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.mba.KaoyanYearBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<TestInfo> testList;
	private int screenWidth;
	/**
	 * Created lazily on the first tap that needs database access, in toBaseDetil or the restart
	 * button, then reused by later taps on any row.
	 */
	ZDBHelper helper;

	/**
	 * The list reference is kept as given, so the caller and the adapter share one list; a
	 * caller's later edits show up after notifyDataSetChanged.
	 */
	public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
	}

	/**
	 * The previous list, unless it is the one passed in, is emptied in place before being replaced,
	 * so any other holder of that list also sees it empty.
	 */
	public void setBanners(final ArrayList<TestInfo> banners) {
		// Compared by reference: passing the current list again skips the clear, which would
		// otherwise empty that list just before it becomes current.
		if (testList != banners) {
			testList.clear();
		}
		testList = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so the same ID can name a different test after setBanners
		// swaps the list.
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Goes straight to ArrayList.get, so a position outside the list throws
		// IndexOutOfBoundsException.
		return testList.get(position);
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Rows are recycled: the layout is inflated and its views looked up only when no old row
		// is offered, and the holder stored as the tag saves repeating findViewById on later
		// binds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mba_year, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
			viewHolder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
			viewHolder.three_tv = (TextView) convertView.findViewById(R.id.three_tv);

			viewHolder.one_number = (TextView) convertView.findViewById(R.id.one_number);
			viewHolder.two_number = (TextView) convertView.findViewById(R.id.two_number);
			viewHolder.three_number = (TextView) convertView.findViewById(R.id.three_number);
			viewHolder.four_number = (TextView) convertView.findViewById(R.id.four_number);

			viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
			viewHolder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
			viewHolder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
			viewHolder.three_ll = (LinearLayout) convertView.findViewById(R.id.three_ll);
			viewHolder.four_ll = (LinearLayout) convertView.findViewById(R.id.four_ll);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The item is fetched on every bind and captured by the listeners below, which are
		// reassigned each time, so a recycled row's taps act on its current test.
		final TestInfo curTitleInfo = testList.get(index);
		// A test with year 2015, for example, is titled "2015年管理类联考真题".
		viewHolder.tv_title.setText(curTitleInfo.year+"年管理类联考真题");
		
		// These counts are constant for every row, whatever the test; the four section counts 15 +
		// 10 + 30 + 2 add up to the 57 total.
		viewHolder.tv_progess.setText("57 题");

		viewHolder.one_number.setText("15 题");
		viewHolder.two_number.setText("10 题");
		viewHolder.three_number.setText("30 题");
		viewHolder.four_number.setText("2 题");
		
		// Only row 0 shows the first two sections. Both branches set visibility because a recycled
		// row may arrive with these views hidden.
		if (index == 0) {// 第一个有数学
			viewHolder.one_ll.setVisibility(View.VISIBLE);
			viewHolder.two_ll.setVisibility(View.VISIBLE);
		} else {
			viewHolder.one_ll.setVisibility(View.GONE);
			viewHolder.two_ll.setVisibility(View.GONE);
		}
		
		// The title area opens the whole paper: type "1,2,3,4,5" with an empty unittype, while
		// each section area passes one type and its own unittype.
		viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;
				viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index,"历年真题","1,2,3,4,5","");
			}
		});
		
		viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;
				viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index,"问题求解","1","1");
			}
		});
		viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;
				viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index,"条件充分性判断","1","2");
			}
		});
		viewHolder.three_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No curTestInfo assignment here or in four_ll; toBaseDetil makes that assignment
				// itself before anything else.
				viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index,"逻辑推理","1","3");
			}
		});
		// The last section is the only one sent with type "3"; its unittype is "4".
		viewHolder.four_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo, viewHolder, index,"写作","3","4");
			}
		});
		return convertView;
	}
	
	
	/**
	 * Makes the test DataManager's curTestInfo, then opens KaoyanYearBase for it and the section.
	 * If no "phone" is stored, only the login flow starts after that. The type and unittype values
	 * are passed through as intent extras.
	 */
	private void toBaseDetil(final TestInfo curTitleInfo,ViewHolder viewHolder,final int index,final String title,final String type,final String unittype) {
		// Set before the phone check, so even when login starts instead, DataManager already holds
		// the tapped test.
		DataManager.Instance().curTestInfo = curTitleInfo;
		String phone = ConfigManager.Instance(mContext).loadString("phone");
		if(phone.equals("")){
	    	AccountManager.Instace(mContext).Login(mContext);
	    }else{
			// A time of 0 means the test was never started. The current time is stored on the
			// object and saved through updateListTestInfo before launching, so the next tap on the
			// same object goes to the dialog branch.
			if (curTitleInfo.time == 0) {// 第一次进入
				if (helper == null) {
					helper = new ZDBHelper(mContext);
				}
				long currentTimeMillis = System.currentTimeMillis();
				curTitleInfo.time = currentTimeMillis;
				helper.updateListTestInfo(curTitleInfo);
				curTitleInfo.isread = 1;
				// Stats record: ext1 to ext4 carry year, section title, row index and test title.
				// For row 2 from_position_code becomes "ListView_2".
				UserCountInfo pageInfo = new UserCountInfo();
				pageInfo.page_code = "PoliticsBase";
				pageInfo.page_name =  "考研数学做题详情";
				pageInfo.from_page_code = "PoliticsLib";
				pageInfo.from_page_name =  "心理学考研";
				pageInfo.from_position_code = "ListView_" + index;
				pageInfo.from_position_name = "" + curTitleInfo.title;
				pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				pageInfo.content_type = "test_content_detail";
				pageInfo.ext1 = "" + curTitleInfo.year;
				pageInfo.ext2 = "" + title;
				pageInfo.ext3 = index + "";
				pageInfo.ext4 = "" + curTitleInfo.title;
				UIUtils.setPageStatslog(pageInfo);
				
				Intent intent = new Intent();
				intent.setClass(mContext, KaoyanYearBase.class);
				intent.putExtra("position", index);
				intent.putExtra("year", curTitleInfo.year);
				intent.putExtra("title", curTitleInfo.title);
				intent.putExtra("type", type+"");
				intent.putExtra("unittype", unittype);
				
				//登录后对code和name传值
				DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
				// These shared fields are filled before startActivity so the opened screen can
				// read the year, section title, index and test title from DataManager.
				DataManager.Instance().PageStats_title = title + "";
				DataManager.Instance().PageStats_index = index + "";
				DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
				DataManager.Instance().FragmentTitleCode = "PoliticsLib";
				DataManager.Instance().FragmentTitleName =  "考研数学列表";
				
				mContext.startActivity(intent);
			} else {
				// The cancel button means restart and the confirm button means continue; each
				// dismisses the dialog first, then launches the same screen.
				new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题")
						.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题")
						.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								if (helper == null) {
									helper = new ZDBHelper(mContext);
								}

								// Restart calls deleteAllBaseTestInfo for the test before giving
								// it a fresh start time, so the reopened test begins again.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								long currentTimeMillis = System.currentTimeMillis();
								Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);

								curTitleInfo.time = currentTimeMillis;
								helper.updateListTestInfo(curTitleInfo);
								curTitleInfo.isread = 1;

								UserCountInfo pageInfo = new UserCountInfo();
								pageInfo.page_code = "PoliticsBase";
								pageInfo.page_name =  "考研数学做题详情";
								pageInfo.from_page_code = "PoliticsLib";
								pageInfo.from_page_name =  "心理学考研";
								pageInfo.from_position_code = "ListView_" + index;
								pageInfo.from_position_name = "" + curTitleInfo.title;
								pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
								pageInfo.content_type = "test_content_detail";	
								pageInfo.ext1 = "" + curTitleInfo.year;
								pageInfo.ext2 = "" + title;
								pageInfo.ext3 = index + "";
								pageInfo.ext4 = "" + curTitleInfo.title;
								UIUtils.setPageStatslog(pageInfo);

								Intent intent = new Intent();
								intent.setClass(mContext, KaoyanYearBase.class);
								intent.putExtra("position", index);
								intent.putExtra("year", curTitleInfo.year);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("type", type+"");
								intent.putExtra("unittype", unittype);
								
								//登录后对code和name传值
								DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
								DataManager.Instance().PageStats_title = title + "";
								DataManager.Instance().PageStats_index = index + "";
								DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
								DataManager.Instance().FragmentTitleCode = "PoliticsLib";
								DataManager.Instance().FragmentTitleName =  "考研数学列表";
								mContext.startActivity(intent);
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								// Continue keeps the stored start time and writes nothing through
								// ZDBHelper, unlike the restart button.
								Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);

								curTitleInfo.isread = 1;
								UserCountInfo pageInfo = new UserCountInfo();
								pageInfo.page_code = "PoliticsBase";
								pageInfo.page_name =  "考研数学做题详情";
								pageInfo.from_page_code = "PoliticsLib";
								pageInfo.from_page_name =  "心理学考研";
								pageInfo.from_position_code = "ListView_" + index;
								pageInfo.from_position_name = "" + curTitleInfo.title;
								pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
								pageInfo.content_type = "test_content_detail";
								pageInfo.ext1 = "" + curTitleInfo.year;
								pageInfo.ext2 = "" + title;
								pageInfo.ext3 = index + "";
								pageInfo.ext4 = "" + curTitleInfo.title;
								UIUtils.setPageStatslog(pageInfo);
								
								Intent intent = new Intent();
								intent.setClass(mContext, KaoyanYearBase.class);
								intent.putExtra("position", index);
								intent.putExtra("year", curTitleInfo.year);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("type", type+"");
								intent.putExtra("unittype", unittype);
								// The resume index is read from ConfigManager with the test's
								// title as key and is the only extra that restart and first-entry
								// launches do not send.
								int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
								intent.putExtra("curQuestion", curQuestion);
								
								//登录后对code和name传值
								DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
								DataManager.Instance().PageStats_title = title + "";
								DataManager.Instance().PageStats_index = index + "";
								DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
								DataManager.Instance().FragmentTitleCode = "PoliticsLib";
								DataManager.Instance().FragmentTitleName =  "考研数学列表";
								mContext.startActivity(intent);
							}

						}).show();
			}
	    }
	}
	
	// 计算进度
	public int getProgressValue(long bitsum, long bitcom) {
		// Integer percentage of bitcom out of bitsum; -1 for bitsum gives 0. Multiplying before
		// dividing, in long, keeps the fraction: bitcom 3, bitsum 8 gives 300 / 8 = 37, truncated,
		// then cast to int.
		int yes = 0;
		if (bitsum == -1) {
			yes = 0;
		} else {
			yes = (int) (bitcom * 100 / bitsum);
		}
		return yes;
	}

	// 换算时间
	public String transTime(int time) {
		// Seconds become minutes and remainder: 125 gives min 2, sec 5, "2分5秒"; 45 gives min 0 and
		// just "45秒".
		int min = time / 60;
		int sec = time % 60;
		String str;
		if (min > 0) {
			str = min + "分" + sec + "秒";
		} else {
			str = sec + "秒";
		}
		return str;
	}

	/**
	 * Holds the row's views so each bind reuses lookups made once at inflation; it is attached to
	 * the row through setTag.
	 */
	class ViewHolder {
		public TextView tv_progess;// 答题总数
		public TextView tv_title;// 题目标题

		public TextView one_tv;  //数学 文字
		public TextView two_tv;
		public TextView three_tv;
		public TextView four_tv;

		public TextView one_number;  //数字1
		public TextView two_number;
		public TextView three_number;

		public TextView four_number;

		public LinearLayout title_ll;
		public LinearLayout one_ll;
		public LinearLayout two_ll;
		public LinearLayout three_ll;
		public LinearLayout four_ll;
	}

}
