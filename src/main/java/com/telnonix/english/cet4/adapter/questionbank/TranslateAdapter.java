/*
 * Backs a list of translation items: setBanners supplies the list, getCount and getItem read it
 * with null and range guards, and getView inflates one row per item showing its compname. Clicking
 * a row opens a web page screen with the item's wechaturl, or, when that is empty, starts the
 * translation detail screen with the whole item serialized in a bundle plus each field as its own
 * extra. GetAppUrl is a separate lookup from a channel name to a store page address.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.Translate;

import java.util.List;

public class TranslateAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; null until setBanners runs, which getCount and getItem treat as an empty
	 * list.
	 */
	private List<Translate> myclasses;

	public TranslateAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setBanners(List<Translate> banners) {
		// No notifyDataSetChanged call here, so the caller must trigger it for a visible list to
		// redraw with the new items.
		this.myclasses = banners;
	}

	@Override
	public int getCount() {
		if (null != myclasses) {
			return myclasses.size();
		}
		return 0;
	}

	@Override
	public Translate getItem(int position) {
		// Returns null for any index outside 0..size-1 or when no list is set, e.g. position 3 on
		// a three-item list; getView then skips binding.
		if (null != myclasses && position < myclasses.size() && position >= 0) {
			return myclasses.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// Rows are recycled: only a freshly inflated view looks up its children, and a reused view
		// carries the same holder in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.writting_in, null);
			holder = new ImageHolder();
			holder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			holder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final Translate myClass = getItem(position);

		// With no item, the row is returned unchanged, so a recycled view keeps the text and
		// listener from its earlier item.
		if (null != myClass) {
			holder.tv_sub_title.setText(myClass.compname);
			// A new listener is set on every bind, replacing the earlier item's one, and it
			// captures this row's item, so a click acts on the item currently shown.
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != myClass) {
						if(!TextUtils.isEmpty(myClass.wechaturl)){
							// 有微信链接时直接打开该链接
							Intent intent = new Intent(
									mContext,
									AllAppActivity.class);
							intent.putExtra("url", myClass.wechaturl);
							intent.putExtra("title", myClass.compname);
							mContext.startActivity(intent);
						}else{
						Intent intent = new Intent(mContext,
								TranslateDetailActivity.class);
						// NEW_TASK lets startActivity work when mContext is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						// The item goes in twice: whole, serialized under NEWTYPE_INFO_KEY, and
						// field by field as extras keyed by field name below.
						bundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
						intent.putExtra("id", myClass.id);
						intent.putExtra("compnum", myClass.compnum);
						intent.putExtra("senindex", myClass.senindex);
						intent.putExtra("compname", myClass.compname);
						intent.putExtra("text",
								myClass.text);
						intent.putExtra("text_cn",
								myClass.text_cn);
						intent.putExtra("comment",
								myClass.comment);
						intent.putExtra("question", myClass.question);

						intent.putExtra("titlename", myClass.titlename);
						intent.putExtra("categoryid", myClass.categoryid);
						intent.putExtra("categoryname", myClass.categoryname);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("imagename", myClass.imagename);
						intent.putExtra("is_valid", myClass.is_valid);
						intent.putExtra("date_recorded",
								myClass.date_recorded);
						intent.putExtra("app", myClass.app);
						intent.putExtra("order", myClass.order);
						// Merges the bundle's entries into the intent's extras after the flat ones
						// have been added.
						intent.putExtras(bundle);
						mContext.startActivity(intent);
						}
					}
				}
			});
		}
		return convertView;
	}

	private class ImageHolder {
		public ImageView ri_img;
		public LinearLayout ll_sub_title;
		public TextView tv_sub_title;
		public TextView tv_number;
		public TextView tv_price;
		public TextView tv_org_price;
	}
	
	
	/**
	 * Picks an address by exact, case-sensitive match on channel and falls back to the first one
	 * for any unmatched name, including one that differs only in letter case; a null channel
	 * throws NullPointerException, and context is not read.
	 */
	public String GetAppUrl(Context context , String channel){
    	String url = "http://m.app.mi.com/detail/89160";//小米
    	if(channel.equals("qq")){
    		url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
    	}else if(channel.equals("360")){
    		url = "http://m.app.so.com/detail/index?id=2630730";
    	}else if(channel.equals("appchina")){
    		url = "http://m.appchina.com/app/com.telnonix.english.cet4";
    	}else if(channel.equals("baidu")){
    		url = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
    	}else if(channel.equals("wanduojia")){
    		url = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
    	}else if(channel.equals("Meizu")){
    		url = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
    	}else if(channel.equals("huawei")){
    		url = "http://a.vmall.com/app/C10241893";
    	}else if(channel.equals("lenovo")){
    		url = "http://www.lenovomm.com/w3g/app/18531684.html";
    	}
    	return url;
    }
}
