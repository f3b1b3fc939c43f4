/*
 * Feeds a list of MediaInfo banners into an AdapterView, inflating one media_in row per item and
 * reusing rows through an ImageHolder kept in each row's tag. The caller supplies data with
 * setBanners, and getCount and getItem treat a null list as empty, so the adapter can be attached
 * before any list arrives. Each bound row shows the item's title and description and an image
 * fetched by Picasso. Rows whose Type is "wechat" open a confirm dialog on click, which copies the
 * title to the clipboard and then launches another app's main activity.
 */
package com.telnonix.english.cet4.adapter.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaInfoAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MediaInfo> banners;
	private int screenWidth = 0;
	
	/**
	 * 构造器
	 * 
	 * @param mContext
	 *            ：上下文环境
	 */
	public MediaInfoAdapter(Context mContext, int screenWidth) {
		this.mContext = mContext;
		this.screenWidth = screenWidth;
		this.mInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
	 * attached view after setting new data.
	 */
	public void setBanners(List<MediaInfo> banners) {
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners != null ? banners.size() : 0;
	}

	@Override
	public MediaInfo getItem(int position) {
		// Out-of-range positions and a null list both yield null instead of throwing, and getView
		// then leaves the row unbound.
		if (banners != null && position < banners.size() && position >= 0)
			return banners.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageHolder holder;

		// A fresh row is inflated and its child views looked up once; recycled rows get the same
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.media_in, null);

			holder = new ImageHolder();
			holder.newtype_in_img = (ImageView) convertView.findViewById(R.id.newtype_in_img);
			holder.newtype_in_title = (TextView) convertView.findViewById(R.id.newtype_in_title);
			holder.newtype_in_des = (TextView) convertView.findViewById(R.id.newtype_in_des);
			holder.newtype_in_ll = (LinearLayout) convertView.findViewById(R.id.newtype_in_ll);

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		final MediaInfo mediaInfo = getItem(position);
		if (mediaInfo != null) {
			holder.newtype_in_title.setText(mediaInfo.Title);
			holder.newtype_in_des.setText(mediaInfo.Des);
			holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The placeholder goes in before the Picasso request so a recycled row does not keep
			// showing the previous item's image while the new one loads.
			holder.newtype_in_img.setImageResource(R.drawable.img_default);
			Picasso.get()
					.load(mediaInfo.Img)
					.into(holder.newtype_in_img);
			
			holder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Only items whose Type equals "wechat" react to a click; rows with any other
					// Type do nothing.
					if(mediaInfo!=null && mediaInfo.Type.equals("wechat")){
						SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("步骤：微信->右上角->添加好友，直接粘贴并【搜索】,关注即可！")
						.setConfirmText("确定")
						.showCancelButton(false)
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								//粘贴信息到粘贴板
								UIUtils.isCopyClipboardAvailable(mContext, mediaInfo.Title);
								
								Intent intent = new Intent();
								ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
								intent.setAction(Intent.ACTION_MAIN);  
								intent.addCategory(Intent.CATEGORY_LAUNCHER);  
								// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
								// mContext is not an Activity context.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);                                                         
								intent.setComponent(cmp);                                                         
								mContext.startActivity(intent);
								
								// The dialog is dismissed only after the launch call returns.
								sDialog.dismiss();
							}
						});
						pDialog.show();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Caches a row's four child views so getView skips findViewById on recycled rows.
	 */
	private class ImageHolder {
		public ImageView newtype_in_img;
		public TextView newtype_in_title;
		public TextView newtype_in_des;
		public LinearLayout newtype_in_ll;
	}
}
