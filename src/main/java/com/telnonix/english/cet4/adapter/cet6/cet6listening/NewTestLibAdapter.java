/*
 * Backs a list of listening test sets mixed with banner entries, building one row per TestInfo.
 * For entries whose type is "test", getView strips the year text down to a digits-only key, which
 * sets the display title, the category, duration and translation labels, and the name of the local
 * folder and zip under DataManager.pathRoot. It then picks the download, play, progress or waiting
 * background from those files and from the item's Progress, isDownloading and isWaiting fields,
 * applied in that order so later checks win. Any other entry shows a banner image sized to
 * screenWidth that opens ClassDetailerActivity when tapped.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6listening;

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
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

public class NewTestLibAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	DownloadManager mDownloadManager;
	private Context mContext;
	/**
	 * Kept by reference, not copied, so getCount, getItem and getView always read whatever list
	 * was last assigned.
	 */
	private ArrayList<TestInfo> testList;
	/**
	 * Only used to size banner images: full width, with a 640:360 height.
	 */
	private int screenWidth;
	
	public NewTestLibAdapter(Context mContext, ArrayList<TestInfo> testInfos, DownloadManager mdown, int screenWidth) {
		this.mContext = mContext;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testInfos;
		this.screenWidth = screenWidth;
		this.mDownloadManager = mdown;
	}
	
	/**
	 * Swaps in a whole new list of tests and banners; it does not notify observers, so the caller
	 * must call notifyDataSetChanged.
	 */
	public void setBanners(ArrayList<TestInfo> banners) {
		this.testList = banners;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		// Inflates and caches child views only for a fresh row; recycled rows reuse the holder
		// stored in the tag, so every field set below must be reset on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cet6_listening_testlib_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);// 进度
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);// 标题
			viewHolder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);// 题型
			viewHolder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);// 时长
			viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);// 翻译标志
			viewHolder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);// 分值
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);// 播放/下载状态布局
			viewHolder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);// 详情
			viewHolder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);// 广告图
			viewHolder.ri_img = (RemoteImageView) convertView
					.findViewById(R.id.ri_img);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An out-of-range position returns the recycled view unchanged.
		if (position < testList.size() && position >= 0) {
			final TestInfo curTitleInfo = testList.get(position);
			if(curTitleInfo.type.equals("test"))
			{
				viewHolder.detail.setVisibility(View.VISIBLE);
				viewHolder.ad.setVisibility(View.GONE);
				// Digits-only key, e.g. "2016年06月第1套" becomes "2016061"; 6 chars means no set
				// number, 7 means a set digit.
				String title = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
				String Newtilte = curTitleInfo.year;
				
				//2016模拟特殊处理
				if(Newtilte.contains("2016年06月") && title.length() <= 7){
					Newtilte = Newtilte.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
				}
				
				//去掉星火版
				if(Newtilte.contains("星火版")) {
					Newtilte = Newtilte.substring(0,9) + Newtilte.substring(11);
					Newtilte = Newtilte.replace("星火版","");
				}
				viewHolder.fengzhi.setText("占35%");
				
				//翻译显示标志
				if(curTitleInfo.isTest) {
					if(title.contains("2016") && title.length()>8) {
						viewHolder.tixing.setText("历年真题");
					} else {
						viewHolder.tixing.setText("优化真题");
					}
					viewHolder.tv_type.setText(Html.fromHtml("<font color=\"red\"> 原文翻译</font>"));
					//试题时长
					viewHolder.shichang.setText("25分钟");
					if(title.length()==7)
					{
						if(title.equals("2016060"))
						{
							viewHolder.tixing.setText("官方样卷");
							viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
						}
						else
						{
							viewHolder.tixing.setText("模拟试题");
							viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
						}
					}
				} else {
					viewHolder.tixing.setText("历年真题");
					viewHolder.tv_type.setText(Html.fromHtml("<font color=\"black\"> 暂无翻译</font>"));
					viewHolder.shichang.setText("30分钟");
				}
				
				//无套数时补上第一套
				if(title.length() == 6){
					Newtilte = Newtilte + " 第一套";
				}else{
					Newtilte = Newtilte.replace("第", " 第");
				}
				
				// Rows are numbered from 1, so position 0 shows "1、".
				viewHolder.title.setText(Html.fromHtml((position+1)+"、"+Newtilte));
				
				//根据本地文件设置下载/播放状态
				DataManager.Instance();
				// listFiles returns null when the folder is missing or is not a directory. An
				// empty folder shows download; a non-empty one shows play.
				String pathRoot = DataManager.pathRoot + "/" + title;
				File mfile = new File(pathRoot);
				File[] list = mfile.listFiles();
				if (list != null) {
					if (list.length == 0) {
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
					} else {
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
					}
				} else {
					
					DataManager.Instance();
					// With no extracted folder, a zip that is absent or whose Progress is not 100
					// gets the download icon.
					String pathRootZip = DataManager.pathRoot + "/" + title+ ".zip";
					File mfileZip = new File(pathRootZip);
					if (mfileZip.exists()) {
						if(curTitleInfo.Progress == 100) {
						
						} else {
							viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
						}
					} else {
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
					}
				}
				// Progress overrides the file-based icon. At 100 with no active download it shows
				// play and blank text; otherwise it shows download_go and the number, e.g. 42
				// shows "42". A negative Progress only clears the text.
				if(curTitleInfo.Progress>=0) {
					if(curTitleInfo.Progress==100 && curTitleInfo.isDownloading==false)
					{
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
						viewHolder.testprogess.setText("");
					}
					else
					{
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
						viewHolder.testprogess.setText(""+curTitleInfo.Progress);
					}
				}
				else
				{
					viewHolder.testprogess.setText("");
				}
				// Waiting is checked last, so it wins over every icon set above.
				if(curTitleInfo.isWaiting) {
					viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_waiting));
				}
			}
			else
			{
				viewHolder.ad.setVisibility(View.VISIBLE);
				viewHolder.detail.setVisibility(View.GONE);
				
				ViewGroup.LayoutParams params = viewHolder.ri_img.getLayoutParams();
				// Integer math, e.g. width 1080 gives 1080*360/640 = 607.
				params.height = screenWidth * 360 / 640;
				params.width =screenWidth;
				viewHolder.ri_img.setLayoutParams(params);
				viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Reset to the default first so a recycled row does not keep the previous banner;
				// a null mc leaves the default in place.
				viewHolder.ri_img.setImageResource(R.drawable.img_default);//默认图片
				if(curTitleInfo.mc != null)
				{
					viewHolder.ri_img.setImageUrl(curTitleInfo.mc.imgurl);
				}
				
				//虚拟课程图点击
				viewHolder.ri_img.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(curTitleInfo.mc != null){
							Intent intent = new Intent(mContext,
									ClassDetailerActivity.class);
							// NEW_TASK lets startActivity work when mContext is not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, curTitleInfo.mc);
							intent.putExtras(mBundle);
							intent.putExtra("url",curTitleInfo.mc.payurl);
							mContext.startActivity(intent); 
						}
					
					}});
			}
			
		}
		
			return convertView;
	}

	/**
	 * Percent done, e.g. 250 of 1000 gives 25; the multiplication is done in long before dividing,
	 * and an unknown total of -1 gives 0.
	 */
	public int getProgressValue(long total, long value) {
		// 总大小未知
		if (total == (long) -1) {
			return 0;
		}
		return (int) (100 * value / total);
	}

	
	/**
	 * 将秒转化成分秒的形式
	 * @param time
	 * @return
	 */
	public String transTime(int time) {
		
		// Splits seconds into minutes and seconds, e.g. 125 gives "2分5秒" and 45 gives "45秒";
		// seconds are not zero-padded.
		String change_time = "";
		int h = time / 60; // 分钟
		int s = time % 60; // 秒
		if(h > 0) {
			change_time = h + "分" + s + "秒";
		} else {
			change_time = s + "秒";
		} 
		
		return change_time;
		
	}

	/**
	 * Child views of one row, stored as its tag so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		public TextView title;// 标题
		public TextView tixing; //题型
		public TextView shichang; //时长
		public TextView tv_type; //翻译
		public TextView fengzhi;
		public TextView testprogess;
		public LinearLayout linearLayout; //播放/下载状态
		public LinearLayout detail; //详情
		public LinearLayout ad; //广告
		public RemoteImageView ri_img;//广告图
	}
}
