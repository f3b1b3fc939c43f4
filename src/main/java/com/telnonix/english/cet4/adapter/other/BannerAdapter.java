/*
 * Supplies banner images for a carousel-style list. Each row's image is loaded with Picasso into a
 * view recycled through an ImageHolder tag. A tap chooses a destination from the banner's contents
 * in a fixed order: a course object opens CourseDetailActivity with its fields as extras, a
 * download-page url opens a market link, a book object opens BookDetailerActivity, and anything
 * else opens AllAppActivity with a url and title. GetAppUrl supplies a store page chosen by the
 * stored "channel" setting for one particular banner name. Every launch sets
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.telnonix.english.cet4.adapter.other;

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
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	/**
	 * Kept by reference. Null gives a count of 0.
	 */
	private List<Banner> banners;

	private Context mContext;
	private LayoutInflater mInflater;

	public BannerAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		if (banners != null) {
			return banners.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns null for a null list and for any position outside 0 to size-1, and getView then
	 * leaves the row unbound.
	 */
	@Override
	public Banner getItem(int position) {
		if (banners == null) {
			return null;
		} else if (position >= banners.size() || 0 > position) {
			return null;
		} else {
			return banners.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.banner_image_item, null);
			holder = new ImageHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		// Both the banner and the position are captured final so the click handler below can use
		// them after getView returns.
		final Banner banner = getItem(position);
		if (banner != null) {
			holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder is set before loading so a recycled row does not keep the previous
			// banner's image during the load.
			holder.imageview.setImageResource(R.drawable.img_default);
			Picasso.get().load(banner.imgUrl).into(holder.imageview);

			holder.imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The branches are checked in order: mc, then the download prefix in url, then
					// mb, then the fallback. A banner with both mc and mb therefore opens the
					// course. When mc is null, url must be non-null, because contains is called on
					// it.
					if (banner != null) {
						if (banner.mc != null) {
							Intent intent = new Intent(mContext, CourseDetailActivity.class);
							// Starting an activity from a Context that may not be an Activity
							// requires a new task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							Bundle mBundle = new Bundle();
							// The whole course object goes in serialized under NEWTYPE_INFO_KEY,
							// and its fields are also copied one by one as plain extras below.
							mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);

							// Records where the tap came from. For example, position 2 gives
							// "ListView_2" here and "List:2" in the from_position_code extra.
							UserCountInfo info = new UserCountInfo();
							info.from_page_code = "BannerAdapter";
							info.from_page_name = "轮播广告";
							info.from_position_code = "ListView_" + position;
							info.from_position_name = "" + banner.mc.title;
							intent.putExtra(UserCountInfo.TYPE_USER, info);
							intent.putExtra("from_page_code", "轮播广告(推荐)");
							intent.putExtra("from_position_code", "List:" + position);

							intent.putExtra("id", banner.mc.id);

							intent.putExtra("title", banner.mc.title);
							intent.putExtra("des", banner.mc.des);
							intent.putExtra("price", banner.mc.price);
							intent.putExtra("org_price", banner.mc.org_price);
							intent.putExtra("object", banner.mc.object);
							intent.putExtra("imgurl", banner.mc.imgurl);
							intent.putExtra("desurl", banner.mc.desurl);
							intent.putExtra("number", banner.mc.number);
							intent.putExtra("type", banner.mc.type);
							intent.putExtra("sales", banner.mc.sales);
							intent.putExtra("like", banner.mc.like);
							intent.putExtra("comment", banner.mc.comment);
							intent.putExtra("is_buy", banner.mc.is_buy);
							intent.putExtra("is_free_vip", banner.mc.is_free_vip);
							intent.putExtra("is_valid", banner.mc.is_valid);
							intent.putExtra("end_time", banner.mc.end_time);
							intent.putExtra("is_web_play", banner.mc.is_web_play);
							intent.putExtra("free_vip_month", banner.mc.free_vip_month);
							intent.putExtra("is_download", banner.mc.is_download);
							intent.putExtra("teachers", banner.mc.teachers);
							intent.putExtra("start_time", banner.mc.start_time);
							// Every course banner passes an empty videoId and the same fixed
							// videoUrl, whatever the course.
							intent.putExtra("videoId", "");
							intent.putExtra("videoUrl", "http://media.exam-vendor.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
							intent.putExtras(mBundle);
							mContext.startActivity(intent);
						} else {
							if (banner.url.contains("https://www.exam-vendor.example/h5/app/dl?pkgname=")) {
								String string = banner.url.replace("https://www.exam-vendor.example/h5/app/dl?pkgname=", "");
								String appUrl = "market://details?id=" + string;
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setData(Uri.parse(appUrl));
								mContext.startActivity(intent);
							} else if (banner.mb != null) {
								Intent intent = new Intent(mContext, BookDetailerActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
								intent.putExtra("id", banner.mb.id);
								intent.putExtras(mBundle);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext, AllAppActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
								// The store url is computed on every fallback tap, even when it
								// goes unused.
								String appurl = GetAppUrl(mContext);
								if (banner.name != null) {
									// Only this one banner name gets the channel's store page;
									// every other banner opens its own url.
									if (banner.name.equals("米考试推荐六级听力")) {
										intent.putExtra("url", appurl);
									} else {
										intent.putExtra("url", banner.url);
									}
									intent.putExtra("title", banner.name);
									intent.putExtras(mBundle);
									// The activity starts only when name is non-null and url is
									// non-empty. Otherwise the tap does nothing.
									if (!(banner.url).equals("")) {
										mContext.startActivity(intent);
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

	/**
	 * Reads "channel" from ConfigManager and picks a store page for it. Any channel string without
	 * a matching case keeps the default page. Switching on a String throws NullPointerException
	 * when it is null, so loadString must return a value.
	 */
	public String GetAppUrl(Context c) {
		String channel = ConfigManager.Instance(mContext).loadString("channel");
		String appurl = "http://m.app.mi.com/detail/89160";
		switch (channel) {

		case "qq":
			appurl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
			break;
		case "360":
			appurl = "http://m.app.so.com/detail/index?id=2630730";
			break;
		case "appchina":
			appurl = "http://m.appchina.com/app/com.telnonix.english.cet4";
			break;
		case "baidu":
			appurl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
			break;
		case "wanduojia":
			appurl = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
			break;
		case "Meizu":
			appurl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
			break;
		case "huawei":
			appurl = "http://a.vmall.com/app/C10241893";
			break;
		case "lenovo":
			appurl = "http://www.lenovomm.com/w3g/app/18531684.html";
			break;
		}

		return appurl;
	}

	private class ImageHolder {
		public ImageView imageview;
	}
}
