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

public class AppsTwoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept by reference. Null gives a count of 0 and a null item, and getView then binds nothing.
	 */
	private ArrayList<AppsInfo> detailPages;

	private boolean mNearList;

	public AppsTwoAdapter(Context context) {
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
		// Only a fresh view is inflated and has its five children looked up. Recycled views reuse
		// the holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.apps_in2, null);
			holder = new ImageHolder();
			holder.ri_image = (ImageView) convertView.findViewById(R.id.ri_image);
			holder.ri_image_code = (ImageView) convertView.findViewById(R.id.ri_image_code);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ll_img_android = (LinearLayout)convertView.findViewById(R.id.ll_img_android);
			holder.ll_img_ios = (LinearLayout)convertView.findViewById(R.id.ll_img_ios);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final AppsInfo pageItem = getItem(position);
		if (pageItem != null) {
			holder.tv_title.setText("示例应用-" + pageItem.name);
			// The code must be non-null, since equals is called on it. When the code is empty, any
			// pending Picasso request for this recycled view is cancelled and the image is
			// cleared, so a row without a code cannot show a late-arriving image left over from an
			// earlier row.
			if (!pageItem.code.equals("")) {
				holder.ri_image_code.setScaleType(ImageView.ScaleType.FIT_XY);
				// cet4code is shown as the placeholder until the remote code image replaces it.
				holder.ri_image_code.setImageResource(R.drawable.cet4code);
				Picasso.get().load(pageItem.code).into(holder.ri_image_code);
			} else {
				Picasso.get().cancelRequest(holder.ri_image_code);
				holder.ri_image_code.setImageDrawable(null);
			}

			holder.ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The default icon is reset first so a reused row does not briefly show the previous
			// app's icon.
			holder.ri_image.setImageResource(R.drawable.img_default);
			Picasso.get().load(pageItem.icon).into(holder.ri_image);

			holder.ll_img_android.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String string = pageItem.url.replace("https://www.exam-vendor.example/h5/app/dl?pkgname=", "");
					String appUrl = "market://details?id=" + string;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(appUrl));
					mContext.startActivity(intent);
				}
			});
			
			holder.ll_img_ios.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The link is built exactly as in the Android button's handler, so both
					// buttons lead to the same place.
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
		public ImageView ri_image_code;
		public TextView tv_title;
		public LinearLayout ll_img_android;
		public LinearLayout ll_img_ios;
	}

}
