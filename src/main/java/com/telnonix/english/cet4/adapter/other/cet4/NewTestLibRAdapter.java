/*
 * Backs a list of reading-test rows, each showing either an exam set or a course ad, and lets one
 * test row at a time expand. getView binds each row from its TitleInfo. Tapping a test title loads
 * that pack's parts into the DataManager singleton and toggles expansion through the oldshow
 * array, lastindex and isexpand, then redraws. The part links read entries 0 and 1 of whatever
 * list DataManager holds at tap time. They load the answers, texts, explanations, fill-in or
 * matching data into DataManager before starting the detail activity. Ad rows size a 640:360 image
 * to the screen width and open the course page.
 */
package com.telnonix.english.cet4.adapter.other.cet4;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet4.ReadingQuestionDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class NewTestLibRAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TitleInfo> testList;
	/**
	 * Position of the most recently tapped title, or -1 before any tap. It is one value for the
	 * whole list, not one per row.
	 */
	private int lastindex = -1;
	/**
	 * These three arrays are indexed by row position. They start with 100 slots and grow as needed.
	 */
	public TextView[] titlelist = new TextView[100];
	public LinearLayout[] oldlinearlayout = new LinearLayout[100];
	public Boolean[] oldshow = new Boolean[100];
	/**
	 * Whether the row at lastindex is currently expanded, so a second tap on the same row can tell
	 * whether to open or close it.
	 */
	private Boolean isexpand = false;
	private int screenWidth;
	/**
	 * Shared across every bind and overwritten by each test row, so it holds the stripped year of
	 * the row bound most recently.
	 */
	private String year;
	DownloadManager mDownloadManager;

	/**
	 * Seeds every oldshow slot to false so that getView's unboxing of oldshow[position] never
	 * meets null, then publishes the list to DataManager.
	 */
	public NewTestLibRAdapter(Context context,
			ArrayList<TitleInfo> testList,
			DownloadManager mDownloadManager,
			int screenWidth) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mDownloadManager = mDownloadManager;
		for (int i = 0; i < 100; i++) {
			oldshow[i] = false;
		}
        // Until a title is tapped, the part-link handlers read indices 0 and 1 of this same list.
        DataManager.Instance().titleInfoList = testList;
	}


	/**
	 * Swaps the list without touching DataManager's list or the row-state arrays. The ListView
	 * redraws only after notifyDataSetChanged is called.
	 */
	public void setBanners(ArrayList<TitleInfo> testList) {
		this.testList = testList;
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
	/**
	 * Recycles rows through a ViewHolder stored as the view's tag, records the row's views in the
	 * position-indexed arrays, and applies expanded or collapsed styling. It then fills in either
	 * the test layout or the ad layout.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflating with a null root means the row's own root layout parameters are not
			// applied against the parent.
			convertView=mInflater.inflate(R.layout.testlib_in_cet6r, null);

			viewHolder = new ViewHolder();


			viewHolder.testprogess = (TextView)convertView.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.tixing = (TextView)convertView.findViewById(R.id.tv_tixing);
			viewHolder.shichang = (TextView)convertView.findViewById(R.id.tv_shichang);
			viewHolder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
			viewHolder.fengzhi = (TextView)convertView.findViewById(R.id.tv_fengzhi);

			viewHolder.detail = (LinearLayout)convertView.findViewById(R.id.ll_detail);
			viewHolder.ad = (LinearLayout)convertView.findViewById(R.id.ll_ad);
			viewHolder.ri_img = (ImageView)convertView.findViewById(R.id.ri_img);

			viewHolder.ll_new_tiku = (LinearLayout)convertView.findViewById(R.id.ll_new_tiku);
			viewHolder.ll_title = (LinearLayout)convertView.findViewById(R.id.ll_title);
			viewHolder.tv_text12 = convertView.findViewById(R.id.tv_text12);
			viewHolder.tv_text34 = convertView.findViewById(R.id.tv_text34);
			viewHolder.tv_text811 = convertView.findViewById(R.id.tv_text811);
			viewHolder.tv_text1618 = convertView.findViewById(R.id.tv_text1618);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The arrays start with 100 slots. For example, binding position 100 of a 150-item list
		// grows all three arrays to 150.
		if (position >= oldshow.length) {
			growSlots(Math.max(position + 1, testList.size()));
		}
		oldlinearlayout[position] = viewHolder.ll_new_tiku;
		titlelist[position] = viewHolder.title;
		//判断是否展开
		if (oldshow[position]) {
			titlelist[position].setTextSize(14);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			oldlinearlayout[position].setVisibility(View.VISIBLE);
			titlelist[position].setTextColor(mContext.getResources().getColor(R.color.orange));
			titlelist[position].setTextSize(15);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			titlelist[position].setTextSize(12);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			oldlinearlayout[position].setVisibility(View.GONE);
			titlelist[position].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			titlelist[position].setTextSize(13);
			titlelist[position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// Bounds check against the current list, since getCount and the list can disagree once
		// setBanners replaces it.
		if (position < testList.size() && position >= 0) {
			final TitleInfo curTitleInfo = testList.get(position);
			if(curTitleInfo.type.equals("test")) {
				viewHolder.detail.setVisibility(View.VISIBLE);
				viewHolder.ad.setVisibility(View.GONE);
				// Strips the date and set markers so the year can be tested by length. For
				// example, "2016年06月第1套" becomes "2016061" (7 characters), while "2016年06月"
				// becomes "201606" (6 characters).
				year = curTitleInfo.year.replace("年","");
				year = year.replace("月","");
				year = year.replace("第","");
				year = year.replace("套","");
				year = year.replace("星火版","");
				String year_text = curTitleInfo.year;
				// Only the 2016 June sets with a short stripped year are relabelled. The set
				// numbered 0 gets the official-sample label, and the others become mock sets.
				if(year_text.contains("2016年06月") && year.length() <= 7) {
					year_text = year_text.replace("2016年06月","新题型模拟题").replace("新题型模拟题第0套","官方新题型样卷");
				}
				if(year_text.contains("星火版")) {
					// Drops the characters at indices 9 through 11 before removing the edition
					// marker. This needs year_text to be at least 12 characters long.
					String year_text1 = year_text.substring(0,9) + year_text.substring(12);
					year_text = year_text1.replace("星火版","");
				}
				viewHolder.fengzhi.setText("满35%");
				if(curTitleInfo.isTest) {
					viewHolder.tixing.setText("新题型");
					viewHolder.tv_type.setText("优化试题");
					viewHolder.shichang.setText("25分钟");
					// For new-format rows a 7-character year means a numbered set. "2016060" is
					// the one that gets the official-sample type, and every other 7-character year
					// is shown as a mock set.
					if (year.length() == 7) {
						if(year.equals("2016060")) {
							viewHolder.tixing.setText("新题型");
							viewHolder.tv_type.setText("官方样卷");
						} else {
							viewHolder.tixing.setText("新题型");
							viewHolder.tv_type.setText("模拟试题");
						}
					}
				} else {
					viewHolder.tixing.setText("老题型");
					viewHolder.tv_type.setText("历年真题");
					viewHolder.shichang.setText("30分钟");
				}
				String title_text = year_text;
				// A 6-character year means the label carries no set number, so " 第1套" is appended
				// to the title.
				if(year.length()==6) {
					title_text += " 第1套";
				}
				title_text = title_text.replace("(第","-第").replace(")","");
				viewHolder.title.setText(title_text.replace("真题","阅读"));
				viewHolder.ll_title.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Replaces DataManager's list with the parts of this row's pack. From then
						// on the part links on every row read from this pack, not from their own.
						TLDBRCet4Helper tldbRCet4Helper = new TLDBRCet4Helper(mContext);
						ArrayList<TitleInfo> relist = tldbRCet4Helper.getTitleInfo(curTitleInfo.PackName);
						DataManager.Instance().titleInfoList = relist;
						DataManager.Instance().PageStats_index = position + "";
						String year = curTitleInfo.year;
						year = year.replace("年","");
						year = year.replace("月","");
						year = year.replace("第","");
						year = year.replace("套","");
						year = year.replace("星火版","");
						DataManager.Instance().PageStats_year = year + "";
						DataManager.Instance().PageStats_title = curTitleInfo.PackName + "";
						// Clears every row, then reopens at most one. For example, tapping row 2
						// opens it, tapping row 2 again closes it, and tapping row 5 next opens
						// row 5 with row 2 closed.
						Arrays.fill(oldshow, false);
						if(lastindex == -1) {
							oldshow[position] = true;
							isexpand = true;
						} else if(lastindex == position && isexpand) {
							oldshow[position] = false;
							isexpand = false;
						} else if(lastindex == position && !isexpand) {
							oldshow[position] = true;
							isexpand = true;
						} else if(lastindex != position) {
							oldshow[position] = true;
							isexpand = true;
							oldshow[lastindex] = false;
						}
						// Recording the position before notifyDataSetChanged lets the next tap
						// compare against it. The redraw rebinds all rows from oldshow.
						lastindex = position;
						notifyDataSetChanged();
					}
				});
				viewHolder.tv_text12.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TitleInfo titleInfo = null;
						int currentindex = 0;
						String query = "";
						// Uses the first part of whatever list DataManager holds, so the passage
						// opened depends on the last title tapped rather than on this row.
						titleInfo = DataManager.Instance().titleInfoList.get(0);
						currentindex = titleInfo.TitleNum;
						TLDBRCet4Helper tldbr = new TLDBRCet4Helper(mContext);
						// The detail activity reads these three lists from DataManager, so they
						// must be loaded before startActivity.
						DataManager.Instance().anwserList = tldbr.getAnswers(currentindex);
						DataManager.Instance().textList = tldbr.geTexts(currentindex);
						DataManager.Instance().rExplains = tldbr.getExplains(currentindex);
						Intent intent = new Intent();
						intent.setClass(mContext, ReadingQuestionDetail.class);
						intent.putExtra("position", 0);
						intent.putExtra("year", curTitleInfo.year);
						query = titleInfo.PackName + "-第" + titleInfo.PartType + "篇";
						intent.putExtra("title",query);
						DataManager.Instance().PageStats_title = curTitleInfo.PackName;
						DataManager.Instance().PageStats_index = position + "";
						DataManager.Instance().PageStats_Number_text = titleInfo.PackName + "-第" + titleInfo.PartType + "篇";
						mContext.startActivity(intent);
					}
				});
				viewHolder.tv_text34.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as the first link but for part index 1. The title extra is the
						// bare pack name, with no part suffix.
						TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
						int currentindex = titleInfo.TitleNum;
						TLDBRCet4Helper tldbr = new TLDBRCet4Helper(mContext);
						DataManager.Instance().anwserList = tldbr.getAnswers(currentindex);
						DataManager.Instance().textList = tldbr.geTexts(currentindex);
						DataManager.Instance().rExplains = tldbr.getExplains(currentindex);
						Intent intent = new Intent();
						intent.setClass(mContext, ReadingQuestionDetail.class);
						intent.putExtra("position", 1);
						intent.putExtra("year", curTitleInfo.year);
						intent.putExtra("title", titleInfo.PackName);
						DataManager.Instance().PageStats_title = curTitleInfo.PackName;
						DataManager.Instance().PageStats_index = position + "";
						DataManager.Instance().PageStats_Number_text = titleInfo.PackName + "";
						mContext.startActivity(intent);
					}
				});
				viewHolder.tv_text811.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
						String year = titleInfo.PackName;
						TLDBRCet4Helper tldbr = new TLDBRCet4Helper(mContext);
						// Turns the pack name into the key used by the fill-in query. For example,
						// "四级真题2016年6月(第一套)" becomes "20166一" after the removals, then "2016601",
						// and then "20160601" once "66" becomes "606". The "76" rule pads a
						// month-7 year the same way.
						year = year.replace("四级真题","");
						year = year.replace("年","");
						year = year.replace("月","");
						year = year.replace("第","");
						year = year.replace("套","");
						year = year.replace("(","");
						year = year.replace(")","");
						year = year.replace("一","01");
						year = year.replace("二","02");
						year = year.replace("三","03");
						year = year.replace("66","606");
						year = year.replace("76","706");
						// Loaded into DataManager before launch because FillINBlankDetail takes
						// its data from there.
						DataManager.Instance().rfillInBlank = tldbr.getfllinblank(year);
						Intent intent = new Intent();
						intent.setClass(mContext, FillINBlankDetail.class);
						intent.putExtra("year", year);
						intent.putExtra("title", titleInfo.PackName + "选词填空");
						DataManager.Instance().PageStats_title = titleInfo.PackName + "选词填空";
						DataManager.Instance().PageStats_index = position + "";
						DataManager.Instance().PageStats_Number_text = titleInfo.PackName + "";
						mContext.startActivity(intent);
					}
				});
				viewHolder.tv_text1618.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TitleInfo titleInfo = DataManager.Instance().titleInfoList.get(1);
						String year = titleInfo.PackName;
						TLDBRCet4Helper tldbr = new TLDBRCet4Helper(mContext);
						//段落匹配
						year = year.replace("四级真题","");
						year = year.replace("年","");
						year = year.replace("月","");
						year = year.replace("第","");
						year = year.replace("套","");
						year = year.replace("(","");
						year = year.replace(")","");
						year = year.replace("一","01");
						year = year.replace("二","02");
						year = year.replace("三","03");
						year = year.replace("66","606");
						year = year.replace("76","706");
						// ParaMatchDetail reads this from DataManager, so the load must come
						// before startActivity.
						DataManager.Instance().rParaMatch = tldbr.getparamatch(year);
						Intent intent = new Intent();
						intent.setClass(mContext, ParaMatchDetail.class);
						intent.putExtra("year", year);
						intent.putExtra("title", titleInfo.PackName + "段落匹配");
						DataManager.Instance().PageStats_title = titleInfo.PackName + "段落匹配";
						DataManager.Instance().PageStats_index = position + "";
						DataManager.Instance().PageStats_Number_text = titleInfo.PackName + "";
						mContext.startActivity(intent);
					}
				});
			} else { //广告
				viewHolder.ad.setVisibility(View.VISIBLE);
				viewHolder.detail.setVisibility(View.GONE);
				// Keeps the 640:360 banner ratio. For example, a 1080-pixel screen width gives a
				// height of 1080 * 360 / 640 = 607 after integer division.
				ViewGroup.LayoutParams para = viewHolder.ri_img.getLayoutParams();
				para.height = screenWidth * 360 / 640;
				para.width = screenWidth;
				viewHolder.ri_img.setLayoutParams(para);
				viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Resetting to the default image first stops a recycled row from showing the
				// previous row's banner while Picasso loads, or when mc is null.
				viewHolder.ri_img.setImageResource(R.drawable.img_default);
				// Picasso loads the remote image asynchronously into the view, replacing the
				// placeholder when it arrives.
				if(curTitleInfo.mc != null) {
					Picasso.get().load(curTitleInfo.mc.imgurl).into(viewHolder.ri_img);
				}
				viewHolder.ri_img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rows without course data have no click action.
						if(curTitleInfo.mc != null) {
							Intent intent = new Intent(mContext, CourseDetailActivity.class);
							// NEW_TASK is needed when mContext is not an Activity. Without it,
							// starting an activity from an application context throws.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle bundle = new Bundle();
							// The whole course object travels in the bundle as well as field by
							// field, so the detail screen can read either form.
							bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
							intent.putExtra("id", curTitleInfo.mc.id);
							intent.putExtra("title", curTitleInfo.mc.title);
							intent.putExtra("des", curTitleInfo.mc.des);
							intent.putExtra("price", curTitleInfo.mc.price);
							intent.putExtra("org_price", curTitleInfo.mc.org_price);
							intent.putExtra("object", curTitleInfo.mc.object);
							intent.putExtra("imgurl", curTitleInfo.mc.imgurl);
							intent.putExtra("desurl", curTitleInfo.mc.desurl);
							intent.putExtra("number", curTitleInfo.mc.number);
							intent.putExtra("type", curTitleInfo.mc.type);
							intent.putExtra("sales", curTitleInfo.mc.sales);
							intent.putExtra("like", curTitleInfo.mc.like);
							intent.putExtra("comment", curTitleInfo.mc.comment);
							intent.putExtra("is_buy", curTitleInfo.mc.is_buy);
							intent.putExtra("is_free_vip", curTitleInfo.mc.is_free_vip);
							intent.putExtra("is_valid", curTitleInfo.mc.is_valid);
							intent.putExtra("end_time", curTitleInfo.mc.end_time);
							intent.putExtra("is_web_play", curTitleInfo.mc.is_web_play);
							intent.putExtra("free_vip_month", curTitleInfo.mc.free_vip_month);
							intent.putExtra("is_download", curTitleInfo.mc.is_download);
							intent.putExtra("teachers", curTitleInfo.mc.teachers);
							intent.putExtra("start_time", curTitleInfo.mc.start_time);
							intent.putExtra("fission_data", curTitleInfo.mc.fission_data);
							intent.putExtra("videoId", "");
							intent.putExtra("videoUrl", "http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip repeated findViewById lookups. The
	 * test-part links and the ad image share one layout, and getView toggles between detail and
	 * ad.
	 */
	class ViewHolder {
		public LinearLayout detail;
		public LinearLayout ad;
		public TextView testprogess, title, tixing, shichang, tv_type, fengzhi;
		public ImageView ri_img;
		public LinearLayout ll_new_tiku;
		public LinearLayout ll_title;
		public TextView tv_text12, tv_text34, tv_text811, tv_text1618;
	}

	/**
	 * Resizes all three position-indexed arrays together so they stay the same length.
	 */
	private void growSlots(int size) {
		titlelist = Arrays.copyOf(titlelist, size);
		oldlinearlayout = Arrays.copyOf(oldlinearlayout, size);
		// Copied Boolean slots start as null, and getView unboxes them, so the new ones start false.
		int from = oldshow.length;
		oldshow = Arrays.copyOf(oldshow, size);
		Arrays.fill(oldshow, from, size, false);
	}

	/**
	 * Returns a whole percentage, with -1 for total size mapped to 0. For example, 512 of 2048
	 * bytes gives 51200 / 2048 = 25. Multiplying in long before dividing keeps the fraction from
	 * truncating to 0.
	 */
	public int getProgressValue(long totalSize, long curSize) {
		int progressValue = -1;
		if (totalSize == -1) {
			progressValue = 0;
		} else {
			progressValue = (int) ((curSize * 100) / totalSize);
		}
		return progressValue;
	}

	/**
	 * Formats seconds as minutes and seconds, dropping minutes when under a minute. For example,
	 * 125 gives "2分5秒" and 45 gives "45秒".
	 */
	public String transTime(int time) {
		String mTestTime = "";
		int minute = time / 60;
		int second = time % 60;
		if (minute > 0) {
			mTestTime = minute+"分"+second+"秒";
		} else {
			mTestTime = second+"秒";
		}
		return mTestTime;
	}
}
