/*
 * Binds a list of app entries to rows built from the apps_in layout. Each row shows the entry's
 * icon, numbered name, description, version and update date. Tapping the row opens the app's page
 * in an Android market app. The owner supplies the list through setListAppsInfos before the list
 * view asks for rows.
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

public class AppsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Only stored by setNearFlag; the row binding below does not read it.
	 */
	private boolean mNearList;
	private ArrayList<AppsInfo> detailPages;

	public AppsAdapter(Context c) {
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
		// A list that was never set counts as empty, so no row is requested.
		return detailPages != null ? detailPages.size() : 0;
	}

	@Override
	public AppsInfo getItem(int position) {
		// Returns null only when no list is set; a position outside a set list throws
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
		// Fresh rows get their child views looked up once and cached in a tag holder; recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in, null);
			holder = new ImageHolder();
			holder.ri_image = (RemoteImageView) convertView.findViewById(R.id.ri_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_version = (TextView) convertView.findViewById(R.id.tv_version);
			holder.tv_updatedate = (TextView) convertView.findViewById(R.id.tv_updatedate);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_des);
			holder.app_in_ll = (LinearLayout) convertView.findViewById(R.id.app_in_ll);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		final AppsInfo pageItem = getItem(position);
		if (pageItem != null) {
			// Numbering starts at one: position 0 with name "Foo" shows "1.Foo".
			holder.tv_title.setText((position + 1) + "." + pageItem.name);
			holder.tv_description.setText(pageItem.des);
			holder.tv_version.setText("最新版本:" + pageItem.version);
			holder.tv_updatedate.setText("更新时间:" + pageItem.updatedate);
			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder goes in before the URL load, so a recycled row does not keep the
			// previous entry's icon while the new one loads.
			holder.ri_image.setImageResource(R.drawable.img_default);
			holder.ri_image.setImageUrl(pageItem.icon);
			// A new listener replaces the old one on each bind, so a recycled row always opens the
			// entry it shows now.
			holder.app_in_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Turn the store web link into a market link for the package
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
		public LinearLayout app_in_ll;
		public TextView tv_title;
		public TextView tv_version;
		public TextView tv_updatedate;
		public TextView tv_description;
	}
}
