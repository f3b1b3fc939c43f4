package com.telnonix.english.cet4.adapter.other;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference. Null means no data, so getCount returns 0 and getItem returns null.
	 * Setting a new list does not refresh the view; that takes a notifyDataSetChanged call.
	 */
	private ArrayList<AppsInfo> detailPages;

	private boolean mNearList;

	public AppsAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListAppsInfos(ArrayList<AppsInfo> detailPages) {
		this.detailPages = detailPages;
	}

	public void setNearFlag(boolean flag) {
		mNearList = flag;
	}

	@Override
	public int getCount() {
		if (detailPages != null) {
			return detailPages.size();
		} else {
			return 0;
		}
	}

	@Override
	public AppsInfo getItem(int position) {
		if (detailPages != null) {
			// Unlike the null case, an out-of-range position is not checked here, so it fails
			// inside ArrayList.get.
			return detailPages.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageHolder holder = null;
		// Only a fresh view is inflated and has its children looked up. A recycled view gets its
		// holder back from the tag, so the layout and the tag have to stay paired.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in, null);
			holder = new ImageHolder();
			holder.ri_image = (ImageView) convertView.findViewById(R.id.ri_image);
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
			// The expression is evaluated left to right, so position + 1 is integer addition
			// before the string joins. For example, position 0 with name "Dict" gives "1.Dict".
			holder.tv_title.setText(position + 1 + "." + pageItem.name);
			holder.tv_description.setText(pageItem.des);
			holder.tv_version.setText("最新版本:" + pageItem.version);
			holder.tv_updatedate.setText("更新时间:" + pageItem.updatedate);

			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder is set before the Picasso load so that a recycled row does not show
			// the previous entry's icon while the new one loads.
			holder.ri_image.setImageResource(R.drawable.img_default);
			Picasso.get().load(pageItem.icon).into(holder.ri_image);
			
			holder.app_in_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String string = pageItem.url.replace("https://www.exam-vendor.example/h5/app/dl?pkgname=", "");
					String appUrl = "market://details?id=" + string;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(appUrl));
					mContext.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	public class ImageHolder {
		public ImageView ri_image;
		public TextView tv_title;
		public TextView tv_description;
		public TextView tv_version;
		public TextView tv_updatedate;
		public LinearLayout app_in_ll;
	}

}
