/*
 * Binds a list of TestInfo entries to the rows of a CET-6 listening question bank. Rows whose type
 * is "test" show a title, question-type labels, a duration and a download or play state, and any
 * other row shows a full-width banner that opens CourseDetailActivity. getView recycles row views
 * through ViewHolder and also stores each row's key views in fixed 100-slot arrays indexed by
 * position. setData and updateView use those arrays to refresh one row's download progress without
 * rebinding the list. The public oldshow and newshow flags decide whether a row's expanded
 * question-group sections are visible; when one is, initHelpData loads that paper's audio titles
 * from TLDBCet6Helper into the shared DataManager lists and fills the labels.
 */
package com.telnonix.english.cet4.adapter.other.cet6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private int screenWidth;
	TLDBCet6Helper cet6dbHelper;
	DownloadManager mDownloadManager;
	/**
	 * Per-position references to the views last bound for that row, written by getView and read by
	 * setData. Positions must stay below 100 because each array has a fixed length of 100.
	 * Recycled row views are shared, so several indexes can refer to the same views.
	 */
	public TextView[] titlelist = new TextView[100];
	public TextView[] testprogesslist = new TextView[100];
	public LinearLayout[] testprogessinearlayout = new LinearLayout[100];
	public LinearLayout[] oldlinearlayout = new LinearLayout[100];
	public LinearLayout[] newlinearlayout = new LinearLayout[100];
	/**
	 * Per-row flags for showing the expanded old or new question-group section. The constructor
	 * fills them with false because a Boolean array starts as nulls, and getView unboxes them.
	 */
	public Boolean[] oldshow = new Boolean[100];
	public Boolean[] newshow = new Boolean[100];

	/**
	 * Keeps the given list reference as it is, so later changes to that list are seen by getCount
	 * and getView.
	 */
	public NewTestLibAdapter(Context context,
							 ArrayList<TestInfo> testList,
							 DownloadManager mDownloadManager,
							 int screenWidth) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mDownloadManager = mDownloadManager;
		for (int i = 0; i < 100; i++) {
			oldshow[i] = false;
			newshow[i] = false;
		}
	}

	/**
	 * Only swaps the list reference; no notifyDataSetChanged call happens here.
	 */
	public void setBanners(ArrayList<TestInfo> filelist) {
		testList = filelist;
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
		// Ids are the positions themselves, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.testlib_in_cet6l, null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.qq = (TextView) convertView.findViewById(R.id.tv_qq);
			viewHolder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			viewHolder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			viewHolder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			viewHolder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			viewHolder.ll_new_tiku = (LinearLayout) convertView.findViewById(R.id.ll_new_tiku);
			viewHolder.ll_old_tiku = (LinearLayout) convertView.findViewById(R.id.ll_old_tiku);
			viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			viewHolder.ll_download = (LinearLayout) convertView.findViewById(R.id.ll_download);

			viewHolder.tv_text12 = (TextView) convertView.findViewById(R.id.tv_text12);
			viewHolder.tv_text34 = (TextView) convertView.findViewById(R.id.tv_text34);
			viewHolder.tv_text57 = (TextView) convertView.findViewById(R.id.tv_text57);
			viewHolder.tv_text811 = (TextView) convertView.findViewById(R.id.tv_text811);
			viewHolder.tv_text1215 = (TextView) convertView.findViewById(R.id.tv_text1215);
			viewHolder.tv_text1618 = (TextView) convertView.findViewById(R.id.tv_text1618);
			viewHolder.tv_text1921 = (TextView) convertView.findViewById(R.id.tv_text1921);
			viewHolder.tv_text2225 = (TextView) convertView.findViewById(R.id.tv_text2225);

			viewHolder.tv_text1 = (TextView) convertView.findViewById(R.id.tv_text1);
			viewHolder.tv_text2 = (TextView) convertView.findViewById(R.id.tv_text2);
			viewHolder.tv_text3 = (TextView) convertView.findViewById(R.id.tv_text3);
			viewHolder.tv_text4 = (TextView) convertView.findViewById(R.id.tv_text4);
			viewHolder.tv_text5 = (TextView) convertView.findViewById(R.id.tv_text5);
			viewHolder.tv_text6 = (TextView) convertView.findViewById(R.id.tv_text6);
			viewHolder.tv_text7 = (TextView) convertView.findViewById(R.id.tv_text7);
			viewHolder.tv_text8 = (TextView) convertView.findViewById(R.id.tv_text8);

			viewHolder.tv_text811_old = (TextView) convertView.findViewById(R.id.tv_text811_old);
			viewHolder.tv_text1215_old = (TextView) convertView.findViewById(R.id.tv_text1215_old);
			viewHolder.tv_text1618_old = (TextView) convertView.findViewById(R.id.tv_text1618_old);
			viewHolder.tv_text1921_old = (TextView) convertView.findViewById(R.id.tv_text1921_old);
			viewHolder.tv_text2225_old = (TextView) convertView.findViewById(R.id.tv_text2225_old);
			viewHolder.tv_text2635_old = (TextView) convertView.findViewById(R.id.tv_text2635_old);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Stores this row's views under its position before the range check, so setData can reach
		// them by index. After recycling, the same views may also still be stored under an earlier
		// position.
		newlinearlayout[index] = viewHolder.ll_new_tiku;
		oldlinearlayout[index] = viewHolder.ll_old_tiku;
		titlelist[index] = viewHolder.title;
		testprogesslist[index] = viewHolder.testprogess;
		testprogessinearlayout[index] = viewHolder.linearLayout;

		// A position outside the list gets the row returned without any data bound.
		if (index >= testList.size() || index < 0) {
			return convertView;
		}
		final TestInfo curTitleInfo = testList.get(index);
		// data loading
		if (oldshow[index]) {
			oldlinearlayout[index].setVisibility(View.VISIBLE);
			initHelpData(curTitleInfo, viewHolder);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
		}else {
			oldlinearlayout[index].setVisibility(View.GONE);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// This block runs after the old-bank block. When newshow is false, the title keeps the colour
		// set there; when newshow is set for the row, it turns orange.
		if (newshow[index]) {
			newlinearlayout[index].setVisibility(View.VISIBLE);
			initHelpData(curTitleInfo, viewHolder);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
		}else {
			newlinearlayout[index].setVisibility(View.GONE);
		}

		// Rows of type "test" show the paper details; every other type is rendered as a banner
		// image.
		if (curTitleInfo.type.equals("test")) {
			viewHolder.detail.setVisibility(View.VISIBLE);
			viewHolder.ad.setVisibility(View.GONE);
			// shortTitle strips the unit characters and the edition marker from year, so
			// "2018年06月第1套" becomes "2018061". It names the paper's download folder and zip, and
			// its length picks the label cases below.
			String shortTitle = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "")
					.replace("套", "").replace("星火版", "");
			String year = curTitleInfo.year;

			// Example: "2016年06月第0套" gives shortTitle "2016060" (7 characters), so year becomes
			// "新题型模拟题第0套" and then "官方新题型样卷".
			if (year.contains("2016年06月") && shortTitle.length() <= 7) {
				year = year.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
			}
			// Edition-marked titles are cut by character position. With a 9-character shortTitle,
			// characters 0 to 9 and character 12 are kept; otherwise characters 9 to 11 are
			// dropped. year must be long enough for these substring bounds, or substring throws.
			if (year.contains("星火版")) {
				if (shortTitle.length() == 9) {
					year = year.substring(0, 10) + year.substring(12, 13);
				} else {
					year = year.substring(0, 9) + year.substring(12, year.length());
				}
				year = year.replace("星火版", "");
			}
			viewHolder.fengzhi.setText("占35%");
			String type = "";
			// Reworded papers (isTest) are labelled as optimised papers with a translation and 25
			// minutes, and only 2015 titles get a suffix. A 7-character shortTitle overrides this:
			// "2016060" becomes the official sample and any other value a mock paper, both without
			// translation. Past papers get 30 minutes and no translation.
			if (curTitleInfo.isTest) {
				viewHolder.tixing.setText("优化真题");
				type ="";
				if (year.contains("2015")){
					type = "(优化真题)";
				}

				viewHolder.tv_type.setText(Html.fromHtml("<font color=\"red\"> 原文翻译</font>"));
				viewHolder.shichang.setText("25分钟");
				if (shortTitle.length() == 7) {
					if (shortTitle.equals("2016060")) {
						viewHolder.tixing.setText("官方样卷");
						type ="(官方样卷)";
						viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					} else {
						viewHolder.tixing.setText("模拟试题");
						type ="(模拟试题)";
						viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					}
				}
			} else {
				viewHolder.tixing.setText("历年真题");
				viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
				viewHolder.shichang.setText("30分钟");
			}
			// Unless shortTitle has exactly six characters, set numbers 1 to 5 become a dash plus
			// the number in words. For example, "2018年06月第1套" becomes "2018年06月-第一套".
			if (shortTitle.length() != 6) {
				year = year.replace("第1套", "-第一套");
				year = year.replace("第2套", "-第二套");
				year = year.replace("第3套", "-第三套");
				year = year.replace("第4套", "-第四套");
				year = year.replace("第5套", "-第五套");
			}

			if (year.contains("2018") && year.contains("第一套")) {
				viewHolder.qq.setVisibility(View.GONE);
				if (SPUtils.getPrefBoolean("20181",false)) {
					viewHolder.qq.setVisibility(View.GONE);
				}

			}else {
				viewHolder.qq.setVisibility(View.GONE);
			}

			if (year.contains("2018") && year.contains("第二套")) {
				viewHolder.qq.setVisibility(View.GONE);
				if (SPUtils.getPrefBoolean("20182",false)) {
					viewHolder.qq.setVisibility(View.GONE);
				}
			}else {
				viewHolder.qq.setVisibility(View.GONE);
			}

			// Inserts the listening marker after the month and appends the type suffix, as in
			// "2018年06月六级听力-第一套". The result is parsed as HTML.
			String qzTitle = year.replace("月","月六级听力") + type;
			viewHolder.title.setText(Html.fromHtml(qzTitle));
			// Download state comes from local files first. A folder under pathRoot named
			// shortTitle that holds files means playable, and an empty folder means not
			// downloaded. listFiles returns null when the folder is missing; then a zip with
			// Progress 100 leaves the background unchanged, and anything else shows download.
			File dirFile = new File(
					DataManager.Instance().pathRoot + "/" + shortTitle);
			File[] list = dirFile.listFiles();
			if (list != null) {
				if (list.length == 0) {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.download));
				} else {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.play_go));
				}
				viewHolder.testprogess.setText("");
			} else {
				// 猜测没有完成下载
				File trueFilePath = new File(
						DataManager.Instance().pathRoot + "/" + shortTitle
								+ ".zip");
				if (trueFilePath.exists() && curTitleInfo.Progress == 100) {
					// do nothing
				} else {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.download));
				}
				viewHolder.testprogess.setText("");
			}
			// Later checks override earlier ones. Any non-negative Progress replaces the
			// file-based state: Progress 40 while downloading shows download_go with "40%", and
			// Progress 100 with isDownloading false shows play_go. A negative Progress leaves the
			// file-based state, and isWaiting below overrides everything.
			if (curTitleInfo.Progress >= 0) {
				if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.play_go));
					viewHolder.testprogess.setText("");
				} else {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.download_go));
					viewHolder.testprogess.setText(curTitleInfo.Progress + "%");
				}
			}
			if (curTitleInfo.isWaiting) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.download_waiting));
				viewHolder.testprogess.setText("");
			}
		} else {
			viewHolder.ad.setVisibility(View.VISIBLE);
			viewHolder.detail.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = viewHolder.ri_img
					.getLayoutParams();
			// Keeps a 640:360 aspect ratio across the screen width using integer division; a width
			// of 1080 gives a height of 607.
			layoutParams.height = screenWidth * 360 / 640;
			layoutParams.width = screenWidth;
			viewHolder.ri_img.setLayoutParams(layoutParams);
			viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default image is set before loading so a recycled view does not keep the
			// previous row's banner. Picasso then loads imgurl only when course data is present.
			viewHolder.ri_img.setImageResource(R.drawable.img_default);
			if (curTitleInfo.mc != null)
				Picasso.get().load(curTitleInfo.mc.imgurl)
						.into(viewHolder.ri_img);

			viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (curTitleInfo.mc != null) {
						Intent intent = new Intent(mContext,
								CourseDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not
						// an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The course is passed both as one serializable extra and field by field.
						// videoId is empty and videoUrl is the same fixed address for every
						// course.
						bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,
								curTitleInfo.mc);


						intent.putExtra("id",curTitleInfo.mc.id);
						intent.putExtra("title",curTitleInfo.mc.title);
						intent.putExtra("des",curTitleInfo.mc.des);
						intent.putExtra("price",curTitleInfo.mc.price);
						intent.putExtra("org_price",curTitleInfo.mc.org_price);
						intent.putExtra("object",curTitleInfo.mc.object);
						intent.putExtra("imgurl",curTitleInfo.mc.imgurl);
						intent.putExtra("desurl",curTitleInfo.mc.desurl);
						intent.putExtra("number",curTitleInfo.mc.number);
						intent.putExtra("type",curTitleInfo.mc.type);
						intent.putExtra("sales",curTitleInfo.mc.sales);
						intent.putExtra("like",curTitleInfo.mc.like);
						intent.putExtra("comment",curTitleInfo.mc.comment);
						intent.putExtra("is_buy",curTitleInfo.mc.is_buy);
						intent.putExtra("is_free_vip",curTitleInfo.mc.is_free_vip);
						intent.putExtra("is_valid",curTitleInfo.mc.is_valid);
						intent.putExtra("end_time",curTitleInfo.mc.end_time);
						intent.putExtra("is_web_play",curTitleInfo.mc.is_web_play);
						intent.putExtra("free_vip_month",curTitleInfo.mc.free_vip_month);
						intent.putExtra("is_download",curTitleInfo.mc.is_download);
						intent.putExtra("teachers",curTitleInfo.mc.teachers);
						intent.putExtra("start_time",curTitleInfo.mc.start_time);
						intent.putExtra("fission_data",curTitleInfo.mc.fission_data);


						intent.putExtra("videoId", "");
						intent.putExtra("videoUrl",
								"http://media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			});
		}

		// Listeners are set again on every bind so a recycled view acts on the current index and
		// TestInfo. Title and download clicks do nothing unless the context is a
		// QuestionBankTypeActivity.
		viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mContext instanceof QuestionBankTypeActivity)
					((QuestionBankTypeActivity) mContext).initHelperData(index,curTitleInfo);
			}
		});

		viewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mContext instanceof QuestionBankTypeActivity)
					((QuestionBankTypeActivity) mContext).DownloadBank(index);
			}
		});
		// The group-label listeners below cast mContext to QuestionBankTypeActivity without a
		// check, so any other context throws ClassCastException on click. Each click shades the
		// tapped label and passes a group letter and slot to toQunOrClass. These first eight
		// labels show titles set by the isTest branch of initHelpData.
		final ViewHolder finalViewHolder1 = viewHolder;
		viewHolder.tv_text12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text12.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",0);
			}
		});
		// findViewById returns the same views the holder cached at inflation, so these
		// registrations match the direct viewHolder one above.
		convertView.findViewById(R.id.tv_text34).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text34.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",1);
			}
		});
		convertView.findViewById(R.id.tv_text57).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text57.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",2);
			}
		});
		convertView.findViewById(R.id.tv_text811).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text811.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",0);
			}
		});
		convertView.findViewById(R.id.tv_text1215).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1215.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",1);
			}
		});
		convertView.findViewById(R.id.tv_text1618).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1618.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",0);
			}
		});
		convertView.findViewById(R.id.tv_text1921).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1921.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",1);
			}
		});
		convertView.findViewById(R.id.tv_text2225).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text2225.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",2);
			}
		});
		// newlinearlayout
		convertView.findViewById(R.id.tv_text1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tv_text1 to tv_text8 show up to eight group-A titles from the past-paper branch
				// of initHelpData and map to A slots 0 to 7 in that order.
				finalViewHolder1.tv_text1.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",0);
			}
		});
		convertView.findViewById(R.id.tv_text2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text2.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",1);
			}
		});
		convertView.findViewById(R.id.tv_text3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text3.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",2);
			}
		});
		convertView.findViewById(R.id.tv_text4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text4.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",3);
			}
		});
		convertView.findViewById(R.id.tv_text5).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text5.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",4);
			}
		});
		convertView.findViewById(R.id.tv_text6).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text6.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",5);
			}
		});
		convertView.findViewById(R.id.tv_text7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text7.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",6);
			}
		});
		convertView.findViewById(R.id.tv_text8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text8.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",7);
			}
		});
		// oldlinearlayout
		convertView.findViewById(R.id.tv_text811_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The six old-style labels map to B slots 0 and 1, C slots 0 to 2, and D slot 0,
				// matching the order in which initHelpData fills them from titleListB, titleListC
				// and titleListD.
				finalViewHolder1.tv_text811_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",0);
			}
		});
		convertView.findViewById(R.id.tv_text1215_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1215_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",1);
			}
		});
		convertView.findViewById(R.id.tv_text1618_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1618_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",0);
			}
		});
		convertView.findViewById(R.id.tv_text1921_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text1921_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",1);
			}
		});
		convertView.findViewById(R.id.tv_text2225_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text2225_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",2);
			}
		});
		convertView.findViewById(R.id.tv_text2635_old).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalViewHolder1.tv_text2635_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("D",0);
			}
		});

		return convertView;
	}

	/**
	 * Fills one paper's expanded labels by reloading the DataManager title lists, so those shared
	 * lists always hold the titles of the row bound most recently with a section shown. Titles are
	 * looked up by the same shortened key that getView builds, and the database helper is created
	 * on first use. Past papers and reworded papers read different tables and fill different label
	 * sets.
	 */
	private void initHelpData(TestInfo curTitleInfo, ViewHolder viewHolder) {
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		if (cet6dbHelper == null)
			cet6dbHelper = new TLDBCet6Helper(mContext);
		ArrayList<String> list = new ArrayList<String>();
		boolean isTest = curTitleInfo.isTest;
		String tmpTitle = curTitleInfo.year.replace("年", "").replace("月", "")
				.replace("第", "").replace("套", "").replace("星火版", "");
		// Past papers: answer-A titles that contain "-" are ranges and go to titleListB; the rest
		// go to titleListA.
		if (!isTest) {
			list = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_ANSWERA4);
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).contains("-"))
					DataManager.Instance().titleListB.add(list.get(i));
				else
					DataManager.Instance().titleListA.add(list.get(i));
			}
			list.clear();
			list = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_ANSWERB4);
			// titleListC takes the returned list reference. titleListD gets one range built from
			// the first and last answer-C titles with ".mp3" and "Q" removed, so "Q26.mp3" through
			// "Q35.mp3" gives "26-35". titleListD stays empty when there are no answer-C titles.
			DataManager.Instance().titleListC = list;
			list = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			if (list.size() > 0)
				DataManager.Instance().titleListD.add(list.get(0).replace(".mp3", "").replace("Q", "") + "-"
						+ list.get(list.size()-1).replace(".mp3", "").replace("Q", ""));

			// Only the first eight A titles get a label, each with ".mp3" removed and "题" added.
			// Labels past the list size keep whatever text they had.
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				String name = DataManager.Instance().titleListA.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text1.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text2.setText(name);
				}
				if (i == 2) {
					viewHolder.tv_text3.setText(name);
				}
				if (i == 3) {
					viewHolder.tv_text4.setText(name);
				}
				if (i == 4) {
					viewHolder.tv_text5.setText(name);
				}
				if (i == 5) {
					viewHolder.tv_text6.setText(name);
				}
				if (i == 6) {
					viewHolder.tv_text7.setText(name);
				}
				if (i == 7) {
					viewHolder.tv_text8.setText(name);
				}
			}
			// B and C labels are hidden with INVISIBLE rather than GONE, so they keep their space
			// in the layout.
			if (DataManager.Instance().titleListB.size() > 0) {
				viewHolder.tv_text811_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text1215_old.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_text811_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text1215_old.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
				String name = DataManager.Instance().titleListB.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text811_old.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text1215_old.setText(name);
				}
			}
			if (DataManager.Instance().titleListC.size() > 0) {
				viewHolder.tv_text1618_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text1921_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text2225_old.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_text1618_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text1921_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text2225_old.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
				String name = DataManager.Instance().titleListC.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text1618_old.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text1921_old.setText(name);
				}
				if (i == 2) {
					viewHolder.tv_text2225_old.setText(name);
				}
			}
			for (int i = 0; i < DataManager.Instance().titleListD.size(); i++) {
				String name = DataManager.Instance().titleListD.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text2635_old.setText(name);
				}
			}

		} else {
			// Reworded papers replace lists A, B and C with the test-text tables and leave
			// titleListD untouched. The third A label is shown only when there are more than two A
			// titles.
			DataManager.Instance().titleListA = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(tmpTitle,
					cet6dbHelper.TABLE_TEST_TEXTC4);
			if (DataManager.Instance().titleListA.size() > 2) {
				viewHolder.tv_text57.setVisibility(View.VISIBLE);
			}else {
				viewHolder.tv_text57.setVisibility(View.INVISIBLE);
			}
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				String name = DataManager.Instance().titleListA.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text12.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text34.setText(name);
				}
				if (i == 2) {
					viewHolder.tv_text57.setText(name);
				}
			}
			for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
				String name = DataManager.Instance().titleListB.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text811.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text1215.setText(name);
				}
			}
			for (int i = 0; i < DataManager.Instance().titleListC.size(); i++) {
				String name = DataManager.Instance().titleListC.get(i).replace(".mp3", "") + "题";
				if (i == 0) {
					viewHolder.tv_text1618.setText(name);
				}
				if (i == 1) {
					viewHolder.tv_text1921.setText(name);
				}
				if (i == 2) {
					viewHolder.tv_text2225.setText(name);
				}
			}
		}
	}

	/**
	 * Computes the percentage with long arithmetic before the int cast, so 512 of 2048 gives 25. A
	 * max of -1 gives 0, and a max of 0 throws ArithmeticException.
	 */
	public int getProgressValue(long maxLength, long curLength) {
		if (maxLength == -1)
			return 0;
		return (int) (curLength * 100 / (maxLength));
	}

	/**
	 * Refreshes only one row's progress indicator using the same Progress rules as getView. It
	 * reads the views from the per-position arrays rather than from viewHolder, so getView must
	 * already have bound that position. Unlike getView, it ignores isWaiting and the local files.
	 */
	private void setData(ViewHolder viewHolder, int index) {
		final TestInfo curTitleInfo = testList.get(index);
		int progress = curTitleInfo.Progress;
		if (progress >= 0) {
			if (progress == 100 && !curTitleInfo.isDownloading) {
				testprogessinearlayout[index].setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
				testprogesslist[index].setText("");
			} else {
				testprogessinearlayout[index].setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download_go));
				testprogesslist[index].setText(progress + "%");
			}
		}
	}

	/**
	 * A null view is ignored. A non-null view must carry the ViewHolder tag that getView sets, or
	 * the cast fails.
	 */
	public void updateView(View view, int position) {
		if (view == null)
			return;
		ViewHolder holder = (ViewHolder) view.getTag();
		setData(holder, position);
	}

	/* 时间转换器 */
	public String transTime(int time) {
		// Splits seconds into minutes and seconds, so 125 gives "2分5秒" and 45 gives "45秒". Minutes
		// are left out only when they are zero.
		int m, s;
		m = time / 60;
		s = time % 60;
		return m > 0 ? m + "分" + s + "秒" : s + "秒";
	}

	/**
	 * Caches every view of a row layout, found once at inflation and stored as the row's tag.
	 */
	class ViewHolder {
		public TextView testprogess, title, qq, fengzhi, tixing,shichang,tv_type;
		public LinearLayout linearLayout;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;

		public LinearLayout ll_new_tiku, ll_old_tiku,ll_title,ll_download;

		public TextView tv_text12, tv_text34, tv_text57,
				tv_text811, tv_text1215, tv_text1618,
				tv_text1921 , tv_text2225;
		public TextView tv_text1, tv_text2, tv_text3,
				tv_text4, tv_text5, tv_text6,
				tv_text7 , tv_text8,
				tv_text811_old, tv_text1215_old, tv_text1618_old,
				tv_text1921_old , tv_text2225_old,tv_text2635_old;
	}

}
