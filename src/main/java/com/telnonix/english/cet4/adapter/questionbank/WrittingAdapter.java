/*
 * Backs a list of writing items: setBanners supplies the list, getCount and getItem read it with
 * null and range guards, and getView inflates one row per item showing its compname. Clicking a
 * row opens a web page screen when the item has a wechaturl; otherwise it stores the item on the
 * DataManager singleton and starts the writing detail screen with the item serialized in a bundle.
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
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.List;

public class WrittingAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference; null until setBanners runs, which getCount and getItem treat as empty.
	 */
	private List<Writting> myclasses;

	public WrittingAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setBanners(List<Writting> banners) {
		// Does not notify the list of the change; the caller must call notifyDataSetChanged.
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
	public Writting getItem(int position) {
		// Out-of-range positions and a missing list both yield null, which getView skips.
		if (null != myclasses && position < myclasses.size() && position >= 0) {
			return myclasses.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// Views are looked up only on a fresh inflate; recycled rows reuse the holder kept in
		// their tag.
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

		final Writting writting = getItem(position);

		if (null != writting) {
			holder.tv_sub_title.setText(writting.compname);

			// Replaced on every bind and captures this row's item, so a recycled row's click
			// follows its current item.
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != writting) {
						if(!TextUtils.isEmpty(writting.wechaturl)){
							// 有微信链接时直接打开该链接
							Intent intent = new Intent(
									mContext,
									AllAppActivity.class);
							intent.putExtra("url", writting.wechaturl);
							intent.putExtra("title", writting.compname);
							mContext.startActivity(intent);
						}else{
						// The same item is also put on the shared DataManager singleton,
						// overwriting any item stored there before, besides the serialized copy in
						// the bundle.
						DataManager.Instance().writting = writting;
						Intent intent = new Intent(mContext,
								WrittingDetailActivity.class);
						// NEW_TASK lets the start succeed from a non-Activity context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								SpeakingApplication.NEWTYPE_INFO_KEY, writting);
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
	 * Exact, case-sensitive match on channel with the first address as the default for any other
	 * name; a null channel throws NullPointerException.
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
