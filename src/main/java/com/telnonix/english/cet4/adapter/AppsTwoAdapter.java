/*
 * Binds app entries to rows from the apps_in2 layout. Each row shows an icon, a prefixed name and,
 * when the entry has one, a code image. Two buttons on the row open the same market page.
 * setListAppsInfos must be given the list before rows are built. Binding is the same as in
 * AppsAdapter except for the optional code image and the two click targets.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.AppsInfo;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.ArrayList;

public class AppsTwoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Only stored by setNearFlag; getView does not read it.
	 */
	private boolean mNearList;
	private ArrayList<AppsInfo> detailPages;

	public AppsTwoAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListAppsInfos(ArrayList<AppsInfo> detailPages) {
		this.detailPages = detailPages;
	}

	public void setNearFlag(boolean nearFlag) {
		mNearList = nearFlag;
	}

	@Override
	public int getCount() {
		return detailPages != null ? detailPages.size() : 0;
	}

	@Override
	public AppsInfo getItem(int position) {
		// A null list yields null, but a position outside a set list throws
		// IndexOutOfBoundsException.
		return detailPages != null ? detailPages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// The holder caches the five child views, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in2, null);
			holder = new ImageHolder();
			holder.ri_image = (RemoteImageView) convertView.findViewById(R.id.ri_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ll_img_android = (LinearLayout) convertView.findViewById(R.id.ll_img_android);
			holder.ll_img_ios = (LinearLayout) convertView.findViewById(R.id.ll_img_ios);
			holder.ri_image_code = (RemoteImageView) convertView.findViewById(R.id.ri_image_code);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final AppsInfo pageItem = getItem(position);
		if (pageItem != null) {
			// The name always gets the fixed "米考试-" prefix, so name "X" shows "米考试-X".
			holder.tv_title.setText("米考试-"+pageItem.name);
			// The code image is only set when code has content. Otherwise the reused view is
			// cleared and drops any load still pending for it. A null code throws here.
			if(!pageItem.code.equals("")){
				holder.ri_image_code.setScaleType(ImageView.ScaleType.FIT_XY);
				// The bundled code image stands in until the remote image at code has loaded.
				holder.ri_image_code.setImageResource(R.drawable.cet4code);
				holder.ri_image_code.setImageUrl(pageItem.code);
			} else {
				holder.ri_image_code.setImageDrawable(null);
				holder.ri_image_code.setImageUrl("");
			}
			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default icon is set first, so a recycled row hides the old icon while the new
			// one loads.
			holder.ri_image.setImageResource(R.drawable.img_default);
			holder.ri_image.setImageUrl(pageItem.icon);
			
			// The Android and iOS areas open the same market link, built from url by stripping the
			// store prefix.
			holder.ll_img_android.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String mAddress = "market://details?id=" + pageItem.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
					Intent marketIntent = new Intent("android.intent.action.VIEW");
					marketIntent.setData(Uri.parse(mAddress));
					mContext.startActivity(marketIntent);
				}
			});
			// This launches the same market intent as the Android area above.
			holder.ll_img_ios.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String mAddress = "market://details?id=" + pageItem.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
					Intent marketIntent = new Intent("android.intent.action.VIEW");
					marketIntent.setData(Uri.parse(mAddress));
					mContext.startActivity(marketIntent);
				}
			});
		}
		return convertView;
	}

	public class ImageHolder {
		public RemoteImageView ri_image;
		public TextView tv_title;
		public LinearLayout ll_img_android;
		public LinearLayout ll_img_ios;
		public RemoteImageView ri_image_code;
	}
}
