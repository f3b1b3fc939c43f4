/*
 * Feeds banner images to a list-style widget, one RemoteImageView per banner. A tap chooses its
 * destination from the banner's fields in a fixed order of precedence. A banner with a course
 * object opens the class detail screen. Otherwise a store-prefixed url opens a market page, type
 * "class" opens the class screen, and a book object opens the book screen. Any other banner goes
 * to the in-app AllApp page. Every launch adds FLAG_ACTIVITY_NEW_TASK. GetAppUrl maps the saved
 * distribution channel to a store page for one named banner.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.books.BookDetailerActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class BannerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Banner> banners;

	public BannerAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setBanners(List<Banner> detailPages) {
		// The list is stored by reference, so later changes to it show at the next count and bind.
		this.banners = detailPages;
	}

	@Override
	public int getCount() {
		return banners != null ? banners.size() : 0;
	}

	@Override
	public Banner getItem(int position) {
		// Unlike the other adapters here, out-of-range positions return null instead of throwing,
		// and getView then leaves the row unbound.
		return banners != null && position<banners.size() && position>=0 ? banners.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.banner_image_item, null);
			holder = new ImageHolder();
			holder.imageview = (RemoteImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final Banner banner = getItem(position);
		if (banner != null) {
			// The default image is shown until imgUrl loads, so a recycled view does not flash the
			// banner it showed before.
			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageview.setImageResource(R.drawable.img_default);
			holder.imageview.setImageUrl(banner.imgUrl);
			// The branches below are checked in order, and the first match wins.
			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(banner!=null){
						if (banner.mc!=null) {
							Intent intent = new Intent(mContext, ClassDetailerActivity.class);
							// NEW_TASK lets the launch work from whatever Context the adapter was
							// built with, including a non-Activity one.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();
							// In this branch the course object mc is the extra under
							// NEWTYPE_INFO_KEY, and its payurl goes under "url".
							mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);
							intent.putExtra("url", banner.mc.payurl);
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						}else if(banner.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")){
							String mAddress = "market://details?id=" + banner.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
							Intent marketIntent = new Intent("android.intent.action.VIEW");
							marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							marketIntent.setData(Uri.parse(mAddress));
							mContext.startActivity(marketIntent); 
						}else{
							// type must be non-null once the earlier branches fail. Here the whole
							// banner, not mc, is passed to the class screen.
							if(banner.type.equals("class")){
								Intent intent = new Intent(mContext, ClassDetailerActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
								intent.putExtra("url", banner.url);
								intent.putExtras(mBundle);
								mContext.startActivity(intent);
							}else{
								// A banner with a book object opens the book screen, keyed by the
								// book's id.
								if (banner.mb!=null) {
									Intent intent = new Intent(mContext, BookDetailerActivity.class);
						 			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 			Bundle mBundle = new Bundle();
						 			mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
						 			intent.putExtra("id", banner.mb.id);
						 			intent.putExtras(mBundle);
						 			mContext.startActivity(intent);
						 		}else{
						 			// The fallback page receives the banner under
						 			// DUITANG_INFO_KEY, not NEWTYPE_INFO_KEY.
						 			Intent intent = new Intent(mContext, AllApp.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
									String msgURL = GetAppUrl(mContext);
									// A banner with no name opens nothing.
									if(banner.name!=null){
										// Only this exact name gets the channel store URL from
										// GetAppUrl; any other name passes its own url.
										if (banner.name.equals("米考试推荐英语四级")) {
											intent.putExtra("url", msgURL);
										}else{
											intent.putExtra("url", banner.url);
										}
										intent.putExtra("title", banner.name);
										intent.putExtras(mBundle);
										// The check is on banner.url even when the channel URL was
										// put above. So the named banner with an empty url also
										// opens nothing.
										if(!banner.url.equals("")){
											mContext.startActivity(intent);
										}
									}
								}
					 		}
						}
					}
				}
			});
		}
		return convertView;
	}

	// Picks the store page that matches the configured distribution channel
	public String GetAppUrl(Context context){
		// The channel is read through mContext; the context parameter is not used.
		String channel = ConfigManager.Instance(mContext).loadString("channel");
		// This address is returned for any channel not matched below. Matching is exact and
		// case-sensitive, so "meizu" falls to this default and only "Meizu" matches.
		String msgURL = "http://m.app.mi.com/detail/89160";
		if(channel.equals("qq")){
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		}else if(channel.equals("360")){
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		}else if(channel.equals("appchina")){
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet4";
		}else if(channel.equals("baidu")){
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		}else if(channel.equals("wanduojia")){
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
		}else if(channel.equals("Meizu")){
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
		}else if(channel.equals("huawei")){
			msgURL = "http://a.vmall.com/app/C10241893";
		}else if(channel.equals("lenovo")){
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return msgURL;
	}
	
	private class ImageHolder {
		public RemoteImageView imageview;
	}
}
