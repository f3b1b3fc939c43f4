/*
 * A ListView adapter that draws each TestInfo either as a listening-test row or as a course banner
 * row. For a test row, getView builds a display title from the item's year string and picks
 * labels. It then picks a download, play or progress background from the folder or zip under
 * DataManager.pathRoot and from the item's Progress, isDownloading and isWaiting flags. When a
 * row's oldshow or newshow flag is on, initHelpData loads section file names through
 * TLDBCet4Helper into DataManager's shared titleList A–D and fills that row's section buttons.
 * Clicks are passed to the hosting QuestionBankTypeActivity, and setData/updateView later refresh
 * progress through the per-position view arrays that getView records.
 */
package com.telnonix.english.cet4.adapter.other.cet4;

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
import com.telnonix.english.cet4.activity.questionbank.cet4.QuestionBankTypeActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	/**
	 * Used only to size banner images, keeping a 640:360 ratio at full screen width.
	 */
	private int screenWidth; // 屏幕宽度

	/**
	 * These slots are indexed by list position and written unchecked in getView, so rows must stay
	 * below position 100. Each slot holds the views most recently bound to that position, which
	 * setData uses for progress refreshes.
	 */
	public TextView[] titlelist = new TextView[100];
	public TextView[] testprogesslist = new TextView[100];
	public LinearLayout[] testprogessinearlayout = new LinearLayout[100];
	public LinearLayout[] oldlinearlayout = new LinearLayout[100];
	public LinearLayout[] newlinearlayout = new LinearLayout[100];
	/**
	 * Boxed Booleans start as null, so the constructor fills every slot with false before getView
	 * unboxes them. Nothing in this class sets them to true.
	 */
	public Boolean[] oldshow = new Boolean[100];
	public Boolean[] newshow = new Boolean[100];
	/**
	 * Created lazily on the first initHelpData call and reused afterwards.
	 */
	TLDBCet4Helper cet4dbHelper;

	DownloadManager mDownloadManager;

	public NewTestLibAdapter(Context mContext, ArrayList<TestInfo> testList,
			DownloadManager mDownloadManager, int screenWidth) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
		this.mDownloadManager = mDownloadManager;
		// Without this loop, the first getView would unbox a null Boolean and throw.
		for (int i = 0; i < 100; i++) {
			oldshow[i] = false;
			newshow[i] = false;
		}
	}

	/**
	 * Only swaps the list reference. Rows are not redrawn until the adapter is notified of the
	 * change.
	 */
	public void setBanners(ArrayList<TestInfo> testList) {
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
		// Ids are plain positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final View view;
		// A fresh row inflates the layout once and caches every lookup in a ViewHolder stored as
		// the view's tag. Recycled rows reuse it, which is why every visibility, text and
		// background below is set again on each bind.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.testlib_in_cet4l, null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) view
					.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.qq = (TextView) view.findViewById(R.id.tv_qq);
			viewHolder.tixing = (TextView) view.findViewById(R.id.tv_tixing);
			viewHolder.shichang = (TextView) view.findViewById(R.id.tv_shichang);
			viewHolder.tv_type= (TextView) view.findViewById(R.id.tv_type);
			viewHolder.fengzhi= (TextView) view.findViewById(R.id.tv_fengzhi);
			viewHolder.linearLayout = (LinearLayout) view
					.findViewById(R.id.ll_progess);
			viewHolder.detail = (LinearLayout) view
					.findViewById(R.id.ll_detail);
			viewHolder.ad = (LinearLayout) view.findViewById(R.id.ll_ad);
			viewHolder.ri_img = (ImageView) view.findViewById(R.id.ri_img);
			viewHolder.ll_new_tiku = (LinearLayout) view
					.findViewById(R.id.ll_new_tiku);
			viewHolder.ll_old_tiku = (LinearLayout) view
					.findViewById(R.id.ll_old_tiku);
			viewHolder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
			viewHolder.ll_download = (LinearLayout) view.findViewById(R.id.ll_download);

			viewHolder.tv_text12=(TextView)view.findViewById(R.id.tv_text12);
			viewHolder.tv_text34=(TextView)view.findViewById(R.id.tv_text34);
			viewHolder.tv_text57=(TextView)view.findViewById(R.id.tv_text57);
			viewHolder.tv_text811=(TextView)view.findViewById(R.id.tv_text811);
			viewHolder.tv_text1215=(TextView)view.findViewById(R.id.tv_text1215);
			viewHolder.tv_text1618=(TextView)view.findViewById(R.id.tv_text1618);
			viewHolder.tv_text1921=(TextView)view.findViewById(R.id.tv_text1921);
			viewHolder.tv_text2225=(TextView)view.findViewById(R.id.tv_text2225);

			viewHolder.tv_text1=(TextView)view.findViewById(R.id.tv_text1);
			viewHolder.tv_text2=(TextView)view.findViewById(R.id.tv_text2);
			viewHolder.tv_text3=(TextView)view.findViewById(R.id.tv_text3);
			viewHolder.tv_text4=(TextView)view.findViewById(R.id.tv_text4);
			viewHolder.tv_text5=(TextView)view.findViewById(R.id.tv_text5);
			viewHolder.tv_text6=(TextView)view.findViewById(R.id.tv_text6);
			viewHolder.tv_text7=(TextView)view.findViewById(R.id.tv_text7);
			viewHolder.tv_text8=(TextView)view.findViewById(R.id.tv_text8);

			viewHolder.tv_text811_old=(TextView)view.findViewById(R.id.tv_text811_old);
			viewHolder.tv_text1215_old=(TextView)view.findViewById(R.id.tv_text1215_old);
			viewHolder.tv_text1618_old=(TextView)view.findViewById(R.id.tv_text1618_old);
			viewHolder.tv_text1921_old=(TextView)view.findViewById(R.id.tv_text1921_old);
			viewHolder.tv_text2225_old=(TextView)view.findViewById(R.id.tv_text2225_old);
			viewHolder.tv_text2635_old=(TextView)view.findViewById(R.id.tv_text2635_old);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These are recorded before the bounds check, so even an out-of-range index overwrites its
		// slot.
		newlinearlayout[index] = viewHolder.ll_new_tiku;
		oldlinearlayout[index] = viewHolder.ll_old_tiku;
		titlelist[index] = viewHolder.title;
		testprogesslist[index] = viewHolder.testprogess;
		testprogessinearlayout[index] = viewHolder.linearLayout;

		if(index >= testList.size() || index < 0){
			return view;
		}

		final TestInfo curTitleInfo = testList.get(index);
		// Either expanded panel fills the section buttons through initHelpData, which also
		// rewrites DataManager's shared lists with this row's data.
		if(oldshow[index]){
			oldlinearlayout[index].setVisibility(View.VISIBLE);
			initHelpData(curTitleInfo, viewHolder);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			oldlinearlayout[index].setVisibility(View.GONE);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// This block runs after the oldshow block and sets the title colour again. When newshow is
		// false, the title keeps the colour chosen by the oldshow block.
		if(newshow[index]){
			newlinearlayout[index].setVisibility(View.VISIBLE);
			initHelpData(curTitleInfo,viewHolder);
			titlelist[index].setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			newlinearlayout[index].setVisibility(View.GONE);
		}
		// Any type other than "test" is drawn as a course banner.
		if (curTitleInfo.type.equals("test")) { // 真题部分进行处理
			viewHolder.detail.setVisibility(View.VISIBLE);
			viewHolder.ad.setVisibility(View.GONE);

			// titlestr keeps only the digits of the year string, for example "2016年06月第1套" becomes
			// "2016061". It is also the folder name checked under pathRoot, and initHelpData
			// builds the same key for database lookups.
			String titlestr = curTitleInfo.year.replace("年", "").replace("月", "")
					.replace("第", "").replace("套", "").replace("星火版", "");
			String testTitle = curTitleInfo.year;
			// 针对特殊的处理，对特殊的题目的名称进行修改
			if (testTitle.contains("2016年06月") && titlestr.length() <= 7) { // 2016年6月特殊处理
                String tmp = "新题型模拟题";
				testTitle = testTitle.replace("2016年06月", tmp);
				tmp = "新题型模拟题第0套";
				testTitle = testTitle.replace(tmp, "官方新题型样卷");
			}
			// This drops the characters at positions 9 to 11 and then any remaining marker. A
			// title shorter than 12 characters would throw StringIndexOutOfBoundsException here.
			if (testTitle.contains("星火版")) { // 除去星火版的字样，特殊处理
				String titleHeader = testTitle.substring(0, 9);
				String titleTail = testTitle.substring(12);
				testTitle = titleHeader + titleTail;
				testTitle = testTitle.replace("星火版", "");
			}
			String appendTitle = "";
			viewHolder.fengzhi.setText("占35%");
			// For optimised items, only titles containing "2015" get a suffix, unless the
			// 7-character check below replaces it.
			if (curTitleInfo.isTest) { // 优化真题
				viewHolder.tixing.setText("优化真题");
				appendTitle = "";
				if (testTitle.contains("2015")) {
					appendTitle = "(优化真题)";
				}
				//原文翻译
				viewHolder.tv_type.setText(Html.fromHtml("<font color=\"red\"> 原文翻译</font>"));
				//时长
				viewHolder.shichang.setText("25分钟");
				// A 7-character key means year, month and one digit. "2016060" gets the
				// sample-paper label, and any other such key, such as "2016061", gets the
				// mock-test label. Both show the no-translation text.
				if (titlestr.length() == 7) {
					if (titlestr.equals("2016060")) {
						viewHolder.tixing.setText("官方样卷");
						appendTitle = "(官方样卷)";
						viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					} else {
						viewHolder.tixing.setText("模拟试题");
						appendTitle = "(模拟试题)";
						viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					}
				}
			} else {
				viewHolder.tixing.setText("历年真题");
                viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
				//时长
				viewHolder.shichang.setText("30分钟");
			}
			// 0=**title年***第**套+appendTitle
			// 1=**title年***套+appendTitle
			// 2=**title年***套2018星火版+appendTitle
			int isSpecial = 0;
			// A 6-character key such as "201606" has no set number, so " 第一套" is appended with no
			// dash. Longer keys go through the replacements below.
			if (titlestr.length() == 6) {
				isSpecial = 0;
				testTitle = testTitle + " 第一套"; // 针对只有套字样的套题题目进行特殊的处理
			} else {
				isSpecial = 1;
			}
			if (isSpecial == 1) {
				// 新题型模拟题第1套
				// 2016年05月第1套
				// 2015年第6套
				testTitle = testTitle.replace("第", " 第"); // 对题目增加空格方便阅读
				testTitle = testTitle.replace("第1套", "-第一套");
				testTitle = testTitle.replace("第2套", "-第二套");
				testTitle = testTitle.replace("第3套", "-第三套");
				testTitle = testTitle.replace("第4套", "-第四套");
				testTitle = testTitle.replace("第5套", "-第五套");
			}
			if (testTitle.contains("2018") && testTitle.contains("第一套")) {
				viewHolder.qq.setVisibility(View.GONE);
				if (SPUtils.getPrefBoolean("20181", false)) {
					viewHolder.qq.setVisibility(View.GONE);
				}
			} else {
				viewHolder.qq.setVisibility(View.GONE);
			}
			if (testTitle.contains("2018") && testTitle.contains("第二套")) {
				viewHolder.qq.setVisibility(View.GONE);
				if (SPUtils.getPrefBoolean("20182", false)) {
					viewHolder.qq.setVisibility(View.GONE);
				}
			} else {
				viewHolder.qq.setVisibility(View.GONE);
			}
			// The suffix is added before the insertion below, so "2016年05月 -第一套" is shown as
			// "2016年05月四级听力 -第一套". Titles without "月" are unchanged by that step.
			testTitle = testTitle + appendTitle;
			String testTitle1 = testTitle.replace("月", "月四级听力");
			viewHolder.title.setText(Html.fromHtml(testTitle1));
			// 判断下载的文件下是否存在该文件，且进度等于100的，我们认为文件就是完整的
			DataManager.Instance();
			// File.listFiles returns null when the path is missing or is not a directory. In that
			// case the zip check below decides the icon. An empty folder shows the download icon,
			// and any content shows the play icon.
			String filepath = DataManager.pathRoot + "/" + titlestr;
			File f = new File(filepath);
			File[] files = f.listFiles();
			if (files != null) {
				if (files.length == 0) {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources()
							.getDrawable(R.drawable.download));
				} else {
					viewHolder.linearLayout.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.play_go));
				}
				viewHolder.testprogess.setText("");
			} else {  //判断改路径下是否有压缩包，如果有也不需要进行重新下载
                DataManager.Instance();
                String filepathzip = DataManager.pathRoot + "/" + titlestr+".zip";
                File fz = new File(filepathzip);
                // A zip with Progress at 100 leaves the background untouched at this point. The
                // Progress block below then sets it to play unless the item is still downloading.
                if(fz.exists()){ //文件存在
                    if(curTitleInfo.Progress==100){  //下载完毕也不需要重复下载
                    }else{ //显示下载图标
                        viewHolder.linearLayout.setBackgroundDrawable(mContext
                                .getResources().getDrawable(R.drawable.download));
                    }
                }else{
                    viewHolder.linearLayout.setBackgroundDrawable(mContext
                            .getResources().getDrawable(R.drawable.download));
                }

				viewHolder.testprogess.setText("");
			}

			// Progress of 0 or more overrides the file-based icon. It shows the play icon at 100
			// when the item is not downloading, otherwise the progress icon with the bare number.
			// Negative Progress keeps the file-based choice.
			if (curTitleInfo.Progress >= 0) {
				if (curTitleInfo.Progress == 100
						&& !curTitleInfo.isDownloading) {
					viewHolder.linearLayout
							.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.drawable.play_go));
					viewHolder.testprogess.setText("");
				} else {
					viewHolder.linearLayout
							.setBackgroundDrawable(mContext.getResources()
									.getDrawable(R.drawable.download_go));
					// setData shows the same value with a percent sign.
					viewHolder.testprogess.setText(curTitleInfo.Progress + "");
				}
			}
			// A waiting item overrides every earlier background and clears the number.
			if (curTitleInfo.isWaiting) {
				viewHolder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.download_waiting));
				viewHolder.testprogess.setText("");
			}
		} else { // 广告部分进行处理
			viewHolder.ad.setVisibility(View.VISIBLE);
			viewHolder.detail.setVisibility(View.GONE);

			android.view.ViewGroup.LayoutParams para = viewHolder.ri_img
					.getLayoutParams();
			// Integer arithmetic keeps a 640:360 ratio. For example, a width of 1080 gives
			// 1080*360/640 = 607.
			para.height = screenWidth * 360 / 640;
			para.width = screenWidth;
			viewHolder.ri_img.setLayoutParams(para);
			viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder is set before loading, so a recycled row does not keep showing the
			// previous banner while Picasso fetches mc.imgurl. With no mc, only the placeholder
			// shows.
			viewHolder.ri_img.setImageResource(R.drawable.img_default);
			if (curTitleInfo.mc != null) {
				Picasso.get().load(curTitleInfo.mc.imgurl).into(viewHolder.ri_img);
			}
			// This listener is set only on banner rows, and it does nothing when mc is null.
			viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (curTitleInfo.mc != null) {
						Intent intent = new Intent(mContext,
								CourseDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not
						// an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The course object goes in the bundle, and each field is also copied into
						// its own extra. videoId is empty and videoUrl is a fixed address.
						bundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY,
								curTitleInfo.mc);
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
						intent.putExtra("is_free_vip",
								curTitleInfo.mc.is_free_vip);
						intent.putExtra("is_valid", curTitleInfo.mc.is_valid);
						intent.putExtra("end_time", curTitleInfo.mc.end_time);
						intent.putExtra("is_web_play",
								curTitleInfo.mc.is_web_play);
						intent.putExtra("free_vip_month",
								curTitleInfo.mc.free_vip_month);
						intent.putExtra("is_download",
								curTitleInfo.mc.is_download);
						intent.putExtra("teachers", curTitleInfo.mc.teachers);
						intent.putExtra("start_time",
								curTitleInfo.mc.start_time);
						intent.putExtra("fission_data",
								curTitleInfo.mc.fission_data);
						intent.putExtra("videoId", "");
						intent.putExtra(
								"videoUrl",
								"http://media.cdn.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			});

		}
        // 各种处理点击事件
		viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
			// Row listeners are set again on every bind, so they capture this bind's index and
			// curTitleInfo rather than those of the row's earlier position. The click is ignored
			// unless the context is QuestionBankTypeActivity.
			@Override
			public void onClick(View v) {
				if (mContext instanceof QuestionBankTypeActivity) {
					((QuestionBankTypeActivity) mContext)
							.initHelperData(index, curTitleInfo);
				}
			}
		});
		// The download tap passes only the position, and the activity resolves which item it is.
		viewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext instanceof QuestionBankTypeActivity) {
					((QuestionBankTypeActivity) mContext)
							.DownloadBank(index);
				}
			}
		});

		// Each section button marks itself with the shadow drawable and passes a section letter
		// and a zero-based slot. These casts assume the context is QuestionBankTypeActivity, and
		// any other context throws ClassCastException on tap. In the optimised layout, A uses
		// slots 0–2, B uses 0–1 and C uses 0–2.
		viewHolder.tv_text12.setOnClickListener(new View.OnClickListener() {  //A题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text12.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",0);
			}
		});

		view.findViewById(R.id.tv_text34).setOnClickListener(new View.OnClickListener() { //A题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text34.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",1);
			}
		});

		view.findViewById(R.id.tv_text57).setOnClickListener(new View.OnClickListener() { //A题第三个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text57.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",2);
			}
		});

		view.findViewById(R.id.tv_text811).setOnClickListener(new View.OnClickListener() { //B题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text811.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",0);
			}
		});

		view.findViewById(R.id.tv_text1215).setOnClickListener(new View.OnClickListener() { //B题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1215.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",1);
			}
		});

		view.findViewById(R.id.tv_text1618).setOnClickListener(new View.OnClickListener() { //C题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1618.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",0);
			}
		});

		view.findViewById(R.id.tv_text1921).setOnClickListener(new View.OnClickListener() { //C题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1921.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",1);
			}
		});

		view.findViewById(R.id.tv_text2225).setOnClickListener(new View.OnClickListener() { //C题第三个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text2225.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",2);
			}
		});

		// tv_text1 to tv_text8 map to section A slots 0–7, matching the order in which
		// initHelpData fills them from titleListA.
		view.findViewById(R.id.tv_text1).setOnClickListener(new View.OnClickListener() { //A8题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",0);
			}
		});

		view.findViewById(R.id.tv_text2).setOnClickListener(new View.OnClickListener() { //A8题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text2.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",1);
			}
		});

		view.findViewById(R.id.tv_text3).setOnClickListener(new View.OnClickListener() { //A8题第三个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text3.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",2);
			}
		});

		view.findViewById(R.id.tv_text4).setOnClickListener(new View.OnClickListener() { //A8题第四个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text4.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",3);
			}
		});

		view.findViewById(R.id.tv_text5).setOnClickListener(new View.OnClickListener() { //A8题第五个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text5.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",4);
			}
		});

		view.findViewById(R.id.tv_text6).setOnClickListener(new View.OnClickListener() { //A8题第六个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text6.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",5);
			}
		});

		view.findViewById(R.id.tv_text7).setOnClickListener(new View.OnClickListener() { //A8题第七个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text7.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",6);
			}
		});

		view.findViewById(R.id.tv_text8).setOnClickListener(new View.OnClickListener() { //A8题第八个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text8.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("A",7);
			}
		});

		// In the answer layout, the _old buttons map to B slots 0–1, C slots 0–2 and, for
		// tv_text2635_old, the single D range.
		view.findViewById(R.id.tv_text811_old).setOnClickListener(new View.OnClickListener() { //B8题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text811_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",0);
			}
		});

		view.findViewById(R.id.tv_text1215_old).setOnClickListener(new View.OnClickListener() { //B8题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1215_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("B",1);
			}
		});

		view.findViewById(R.id.tv_text1618_old).setOnClickListener(new View.OnClickListener() { //C7题第一个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1618_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",0);
			}
		});

		view.findViewById(R.id.tv_text1921_old).setOnClickListener(new View.OnClickListener() { //C7题第二个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text1921_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",1);
			}
		});

		view.findViewById(R.id.tv_text2225_old).setOnClickListener(new View.OnClickListener() { //C7题第三个
			@Override
			public void onClick(View view) {
				viewHolder.tv_text2225_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("C",2);
			}
		});

		view.findViewById(R.id.tv_text2635_old).setOnClickListener(new View.OnClickListener() { //D10题
			@Override
			public void onClick(View view) {
				viewHolder.tv_text2635_old.setBackground(mContext.getResources().getDrawable(R.drawable.class_three_shadow));
				((QuestionBankTypeActivity) mContext).toQunOrClass("D",0);
			}
		});

		return view;
	}

	/**
	 * 根据文件总大小和当前大小计算下载进度
	 * 
	 * @param SizeMax
	 * @param SizeCurrent
	 * @return
	 */
	public int getProgressValue(long SizeMax, long SizeCurrent) {
		// A SizeMax of -1 means the total size is unknown and reports 0. A SizeMax of 0 would
		// throw ArithmeticException.
		if (SizeMax == -1) {
			return 0;
		}
		// Multiplying before dividing keeps integer precision. For example, 5,000 of 20,000 bytes
		// gives 500,000/20,000 = 25.
		int progressValue = Long.valueOf(SizeCurrent * 100 / (SizeMax))
				.intValue();
		return progressValue;
	}

	// 通过ListView找到每个item，来赋值
	private void setData(ViewHolder viewHolder, int position) {
		TestInfo titleInfo = testList.get(position);
		if (titleInfo.Progress >= 0) {
			if (titleInfo.Progress == 100 && !titleInfo.isDownloading) {
				testprogessinearlayout[position]
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.play_go));
				testprogesslist[position].setText("");
			} else {
				testprogessinearlayout[position]
						.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.download_go));
				testprogesslist[position].setText(titleInfo.Progress + "%");
			}
		}
	}

	/**
	 * The view must be one this adapter inflated, since its tag is cast to ViewHolder. A null view
	 * is ignored.
	 */
	public void updateView(View view, int position) {
		if (view == null) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		setData(holder, position);
	}

	/**
	 * Splits seconds into minutes and remainder. For example, 125 gives "2分5秒" and 45 gives "45秒".
	 * A negative input such as -5 gives "-5秒".
	 */
	public String transTime(int time) {
		int miao, fen;
		miao = time % 60;
		fen = time / 60;
		if (fen > 0) {
			return fen + "分" + miao + "秒";
		} else {
			return miao + "秒";
		}
	}

	/**
	 * Caches one row's lookups, and is stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		public TextView testprogess; // 显示下载进度
		public TextView title;
		public TextView qq;
		public TextView fengzhi;
		public TextView tixing;
		public TextView shichang;
		public TextView tv_type;
		public LinearLayout detail;
		public LinearLayout linearLayout;
		public LinearLayout ad;
		public ImageView ri_img;
		public LinearLayout ll_new_tiku;
		public LinearLayout ll_old_tiku;
		public LinearLayout ll_title;
		public LinearLayout ll_download;

		public TextView tv_text12;
		public TextView tv_text34;
		public TextView tv_text57;
		public TextView tv_text811;
		public TextView tv_text1215;
		public TextView tv_text1618;
		public TextView tv_text1921;
		public TextView tv_text2225;

		public TextView tv_text1;
		public TextView tv_text2;
		public TextView tv_text3;
		public TextView tv_text4;
		public TextView tv_text5;
		public TextView tv_text6;
		public TextView tv_text7;
		public TextView tv_text8;


		public TextView tv_text811_old;
		public TextView tv_text1215_old;
		public TextView tv_text1618_old;
		public TextView tv_text1921_old;
		public TextView tv_text2225_old;
		public TextView tv_text2635_old;

	}



	/**
	 * 初始化帮助数据
	 * @param viewHolder
	 */
	private void initHelpData(TestInfo curTitleInfo, ViewHolder viewHolder) {
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(mContext);
		}
		boolean isHelper = curTitleInfo.isTest;
		// This is the same key getView computes as titlestr, for example "2016年05月第1套" becomes
		// "2016051".
		String curItemYearStr = curTitleInfo.year.replace("年", "")
				.replace("月", "").replace("第", "").replace("套", "")
				.replace("星火版", "");
		// For non-optimised items, ANSWERA4 names containing "-" go to list B and all others to
		// list A.
		if (!isHelper) { // 答案
			ArrayList<String> title = cet4dbHelper.getTitleByYear(
					curItemYearStr, cet4dbHelper.TABLE_ANSWERA4);
			for (int i = 0; i < title.size(); i++) {
				if (title.get(i).contains("-")) {
					DataManager.Instance().titleListB.add(title.get(i));
				} else {
					DataManager.Instance().titleListA.add(title.get(i));
				}
			}
			title.clear();

			// List C is replaced outright by the ANSWERB4 result instead of being cleared and
			// appended.
			DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(
					curItemYearStr, cet4dbHelper.TABLE_ANSWERB4);
			ArrayList<String> titleC = cet4dbHelper.getTitleByYear(
					curItemYearStr, cet4dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			// All ANSWERC4 names collapse into one D entry from the first and last names, with
			// ".mp3" and "Q" stripped. For example, "Q1.mp3" through "Q3.mp3" becomes "1-3". An
			// empty result leaves D empty.
			if (titleC.size() > 0) {
				String str = titleC.get(0).replace(".mp3", "").replace("Q", "")
						+ "-"
						+ titleC.get(titleC.size() - 1).replace(".mp3", "")
								.replace("Q", "");
				DataManager.Instance().titleListD.add(str);
			}

			// Only the first eight A names get a button, and any extras are ignored. Each label is
			// the name without ".mp3" plus "题".
			for (int k = 0; k < DataManager.Instance().titleListA.size(); k++) {
				String temp = DataManager.Instance().titleListA.get(k).replace(
						".mp3", "")
						+ "题";
				if (k == 0) {
					viewHolder.tv_text1.setText(temp);
				}
				if (k == 1) {
					viewHolder.tv_text2.setText(temp);
				}
				if (k == 2) {
					viewHolder.tv_text3.setText(temp);
				}
				if (k == 3) {
					viewHolder.tv_text4.setText(temp);
				}
				if (k == 4) {
					viewHolder.tv_text5.setText(temp);
				}
				if (k == 5) {
					viewHolder.tv_text6.setText(temp);
				}
				if (k == 6) {
					viewHolder.tv_text7.setText(temp);
				}
				if (k == 7) {
					viewHolder.tv_text8.setText(temp);
				}
			}
			// The B and C buttons become INVISIBLE rather than GONE, so the row keeps its layout
			// when a list is empty.
			if(DataManager.Instance().titleListB.size()>0){
				viewHolder.tv_text811_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text1215_old.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_text811_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text1215_old.setVisibility(View.INVISIBLE);
			}

			for (int k = 0; k < DataManager.Instance().titleListB.size(); k++) {
				String temp = DataManager.Instance().titleListB.get(k).replace(
						".mp3", "")
						+ "题";
				if(k==0){
					viewHolder.tv_text811_old.setText(temp);
				}
				if(k==1){
					viewHolder.tv_text1215_old.setText(temp);
				}
			}
			if(DataManager.Instance().titleListC.size()>0){
				viewHolder.tv_text1618_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text1921_old.setVisibility(View.VISIBLE);
				viewHolder.tv_text2225_old.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_text1618_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text1921_old.setVisibility(View.INVISIBLE);
				viewHolder.tv_text2225_old.setVisibility(View.INVISIBLE);
			}
			for (int k = 0; k < DataManager.Instance().titleListC.size(); k++) {
				String temp = DataManager.Instance().titleListC.get(k).replace(
						".mp3", "")
						+ "题";
				if(k==0){
					viewHolder.tv_text1618_old.setText(temp);
				}
				if(k==1){
					viewHolder.tv_text1921_old.setText(temp);
				}
				if(k==2){
					viewHolder.tv_text2225_old.setText(temp);
				}
			}
			for (int k = 0; k < DataManager.Instance().titleListD.size(); k++) {
				String temp = DataManager.Instance().titleListD.get(k).replace(
						".mp3", "")
						+ "题";
				if(k==0){
					viewHolder.tv_text2635_old.setText(temp);
				}
			}

		} else { // 题目
			// For optimised items, lists A, B and C are replaced by the TEXTA4, TEXTB4 and TEXTC4
			// results, and list D is left as it was.
			DataManager.Instance().titleListA = cet4dbHelper
					.getTitleByYear(curItemYearStr,
							cet4dbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = cet4dbHelper
					.getTitleByYear(curItemYearStr,
							cet4dbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = cet4dbHelper
					.getTitleByYear(curItemYearStr,
							cet4dbHelper.TABLE_TEST_TEXTC4);

			// The third A button is shown only when there are at least three A names.
			if(DataManager.Instance().titleListA.size()>2){
				viewHolder.tv_text57.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tv_text57.setVisibility(View.INVISIBLE);
			}
			for (int k = 0; k < DataManager.Instance().titleListA.size(); k++) {
				String temp = DataManager.Instance().titleListA.get(k).replace(
						".mp3", "")
						+ "题";
				if (k == 0) {
					viewHolder.tv_text12.setText(temp);
				}
				if (k == 1) {
					viewHolder.tv_text34.setText(temp);
				}
				if (k == 2) {
					viewHolder.tv_text57.setText(temp);
				}
			}

			for (int k = 0; k < DataManager.Instance().titleListB.size(); k++) {
				String temp = DataManager.Instance().titleListB.get(k).replace(
						".mp3", "")
						+ "题";
				if(k==0){
					viewHolder.tv_text811.setText(temp);
				}
				if(k==1){
					viewHolder.tv_text1215.setText(temp);
				}
			}

			for (int k = 0; k < DataManager.Instance().titleListC.size(); k++) {
				String temp = DataManager.Instance().titleListC.get(k).replace(
						".mp3", "")
						+ "题";
				if(k==0){
					viewHolder.tv_text1618.setText(temp);
				}
				if(k==1){
					viewHolder.tv_text1921.setText(temp);
				}
				if(k==2){
					viewHolder.tv_text2225.setText(temp);
				}
			}
		}
	}
}
