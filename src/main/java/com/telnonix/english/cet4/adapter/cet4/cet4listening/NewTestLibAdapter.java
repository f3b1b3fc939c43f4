/*
 * Fills a list of listening test sets in which each row is either an advertisement banner or a
 * test entry, chosen by the entry's type. For a test entry it derives a folder name from the year
 * label. That name picks the displayed title and category and is the place it looks for downloaded
 * files under DataManager.pathRoot. The entry's Progress, isDownloading and isWaiting flags then
 * override the download icon. Ad rows open ClassDetailerActivity with the entry's mc object, and
 * getProgressValue and transTime format percentages and durations.
 */
package com.telnonix.english.cet4.adapter.cet4.cet4listening;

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

public class NewTestLibAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TestInfo> testList;
	DownloadManager mDownloadManager;
	private int screenWidth;


	/**
	 * scwidh is the screen width in pixels used to size ad banners; class1 must be non-null
	 * because getCount and getItem read it without a check.
	 */
	public NewTestLibAdapter(Context context, ArrayList<TestInfo> class1, DownloadManager mdownloadManager, int scwidh) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = class1;
		screenWidth = scwidh;
		mDownloadManager = mdownloadManager;
	}
	
	public void setBanners(ArrayList<TestInfo> class1) {
		testList = class1;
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
	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = mInflater.inflate(R.layout.cet4_listening_testlib_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.tixing = (TextView) view.findViewById(R.id.tv_tixing);
			viewHolder.shichang = (TextView) view.findViewById(R.id.tv_shichang);
			viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			viewHolder.fengzhi = (TextView) view.findViewById(R.id.tv_fengzhi);
			viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_progess);
			viewHolder.detail = (LinearLayout) view.findViewById(R.id.ll_detail);
			viewHolder.ad = (LinearLayout) view.findViewById(R.id.ll_ad);
			viewHolder.ri_img = (RemoteImageView) view.findViewById(R.id.ri_img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final int index = position;
		if(index < testList.size() && index >= 0){
			final TestInfo curTitleInfo = testList.get(index);
			
			// Any type other than "test" is drawn as an ad, so the detail block is hidden and the
			// banner is shown.
			if (!curTitleInfo.type.equals("test")) {//表示广告类型，可以在后面的else 里面加入其它和广告样式
				
				viewHolder.ad.setVisibility(View.VISIBLE);
				viewHolder.detail.setVisibility(View.GONE);
				ViewGroup.LayoutParams params = viewHolder.ri_img.getLayoutParams();
				// Keeps a 640:360 ratio at full screen width; a 1080-pixel screen gives
				// 1080*360/640 = 607 after integer division.
				params.height = screenWidth * 360 / 640;
				params.width = screenWidth ;
				viewHolder.ri_img.setLayoutParams(params);
				viewHolder.ri_img.setScaleType(ImageView.ScaleType.FIT_XY);
				// The default image is set first so a recycled row does not keep the previous
				// banner while the remote image loads or when mc is null.
				viewHolder.ri_img.setImageResource(R.drawable.img_default);
				if (curTitleInfo.mc!=null ){
					viewHolder.ri_img.setImageUrl(curTitleInfo.mc.imgurl);
				}
				
				viewHolder.ri_img.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if(curTitleInfo.mc!=null){
							Intent intent = new Intent(mContext, ClassDetailerActivity.class);
			        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        		Bundle mBundle = new Bundle();
			        		mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,curTitleInfo.mc);
			        		intent.putExtras(mBundle);
			        		intent.putExtra("url",curTitleInfo.mc.payurl);
			        		mContext.startActivity(intent);
						}
					}
				});
			} else {

				viewHolder.detail.setVisibility(View.VISIBLE);
				viewHolder.ad.setVisibility(View.GONE);
				// Strips the year, month, set and edition markers, so "2016年06月第1套" becomes the
				// folder "2016061" (seven characters) and "2015年06月" becomes "201506" (six).
				String Folder =  curTitleInfo.year.replace("年","").replace("月","").replace("第","").replace("套","").replace("星火版", ""); 
				String strYear = curTitleInfo.year;
				// Short 2016 June labels are the new-format mock sets: "2016年06月第1套" reads
				// "新题型模拟题第1套", and set 0 becomes "官方新题型样卷".
				if(strYear.contains("2016年06月") && Folder.length() <=7 ){
					strYear = strYear.replace("2016年06月", "新题型模拟题").replace("新题型模拟题第0套", "官方新题型样卷");
				}
				if(strYear.contains("星火版")){
					// Removes the characters at indexes 9 and 10 and then the edition marker; the
					// label must have at least 11 characters or substring throws.
					strYear = strYear.substring(0, 9)+strYear.substring(11);
					strYear = strYear.replace("星火版","");
				}
				viewHolder.fengzhi.setText("占35%");
				
				
				if(curTitleInfo.isTest){
					// Longer 2016 folder names count as past exam papers, and other tests count as
					// optimised ones.
					if(Folder.contains("2016") && Folder.length() > 8 ){
						viewHolder.tixing.setText("历年真题");
					}else{
						viewHolder.tixing.setText("优化真题");
					}
					
					viewHolder.tv_type.setText((Html.fromHtml("<font color=\"red\"> 原文翻译</font>")));
					viewHolder.shichang.setText("25分钟");
					// A seven-character folder marks a mock set, with "2016060" as the official
					// sample; both cases override the category and show no translation.
					if(Folder.length() == 7){
						if(Folder.equals("2016060")){//官方样卷
							viewHolder.tixing.setText("官方样卷");
							viewHolder.tv_type.setText((Html.fromHtml("<font color=\"black\"> 暂无翻译</font>")));
						}else{//新题型 模拟
							viewHolder.tixing.setText("模拟试题");
							viewHolder.tv_type.setText((Html.fromHtml("<font color=\"black\"> 暂无翻译</font>")));
						}

					}
				}else{
					viewHolder.tixing.setText("历年真题");
					viewHolder.tv_type.setText((Html.fromHtml("<font color=\"black\"> 暂无翻译</font>")));
					viewHolder.shichang.setText("30分钟");
				}
				// A six-character folder has no set number, so the title gets " 第一套"; otherwise a
				// space goes before 第, giving for example "2015年12月 第2套".
				if(Folder.length() == 6){
					strYear += " 第一套";
				}else{
					strYear = strYear.replace("第", " 第");	
				}
				// Rows are numbered from 1, so position 0 shows "1、" before the label.
				viewHolder.title.setText(Html.fromHtml((index+1)+"、"+strYear));
				
				
				//判断是否已下载
				DataManager.Instance();
				String path = DataManager.pathRoot+"/" + Folder;
				File file=new File(path);
				// listFiles returns null when the folder is absent or not a directory, which sends
				// the check to the zip archive instead.
				File[]   files=file.listFiles();
				if(files!=null){
					 if (files.length == 0) {
						 viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
					 }else{
						 viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
					 }
				}else{
					//目录不存在时，zip包不存在或未下载完成则显示下载
					DataManager.Instance();
					String path_zip = DataManager.pathRoot+"/" + Folder+".zip";
					File file_zip = new File(path_zip);
					// If the zip exists and Progress is 100, the background is left as the
					// recycled view had it.
					if(!file_zip.exists()||!(curTitleInfo.Progress==100)){
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download));
					}
				}
				// These checks run after the file checks and override them. A finished download
				// that is no longer running shows play; any other Progress of 0 or more shows its
				// number beside the download icon; a negative Progress clears the text.
				if(curTitleInfo.Progress>=0){
					long progress_hasdown = curTitleInfo.Progress;
					if(progress_hasdown == 100 && !curTitleInfo.isDownloading){
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
						viewHolder.testprogess.setText("");
					}else{
						viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
						viewHolder.testprogess.setText(""+progress_hasdown);
					}
				}else{
					viewHolder.testprogess.setText("");
				}
				// Waiting overrides every earlier state because it is applied last.
				if(curTitleInfo.isWaiting){
					viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_waiting));
				}
		}
	  }
		return view;
	}
	
	
	/**
	 * Returns the percent downloaded; 512 of 2048 gives 51200/2048 = 25. A total of -1 gives 0,
	 * and a total of 0 throws ArithmeticException.
	 */
	public int getProgressValue(long DownloadTotalSize,long DownloadCurrentSize) {
		int percent = 0;
			if(DownloadTotalSize == -1){
				percent =  0;
			}else{
				long size = DownloadCurrentSize*100;
				percent = (int) (size/DownloadTotalSize);
			}
			return percent;
	}
	
	/**
	 * Formats seconds as minutes and seconds, so 125 gives "2分5秒" and 45 gives "45秒".
	 */
	public String transTime(int size){
		int calTime = size/60;
		int secondTime = size%60;
		String time = "";
		if(calTime>0){
			time =calTime+"分"+secondTime+"秒";
		}else{
			time =secondTime+"秒";
		}
		return time;
	}
	/**
	 * Caches a row's views in the row's tag, so getView looks them up once for each inflated view.
	 */
	class ViewHolder {
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView testprogess;
		public LinearLayout linearLayout;
		public RemoteImageView ri_img;
		public LinearLayout detail;
		public LinearLayout ad;
		public TextView fengzhi;
		public TextView tv_type;

	}
}
