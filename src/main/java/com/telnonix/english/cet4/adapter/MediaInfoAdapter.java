/*
 * Lists MediaInfo items in media_in rows that show a title, a description and a remote image, and
 * makes each row clickable. The list comes from setBanners and may be null; getCount and getItem
 * then report it as empty or out of range instead of throwing. A click on a "wechat" item opens a
 * confirm dialog that copies the Title to the clipboard and starts another app's launcher
 * activity. Any other item opens Zixun with its Url and title.
 */
package com.telnonix.english.cet4.adapter;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.Zixun;
import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class MediaInfoAdapter extends BaseAdapter{
	private List<MediaInfo> banners;
	private LayoutInflater mInflater;
	private Context mContext;
	private int screenWidth;
	
	public MediaInfoAdapter(Context context,int width){
        this.mContext = context;
        this.screenWidth = 0;
        this.screenWidth = width;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	/**
	 * Only swaps the list reference; this method sends no change notification, so the caller
	 * decides when the new items are drawn.
	 */
	public void setBanners(List<MediaInfo> b)
	{
		this.banners=b;
	}
	
	@Override
	public int getCount() {
		if(banners != null)
			return banners.size();
		return 0;		
	}
   
	
	@Override
	public MediaInfo getItem(int position) {
		// Returns null instead of throwing when the list is unset or position lies outside 0 to
		// size-1, and getView checks for that null before binding.
		if(banners != null && position < banners.size() && position >= 0)
		  return banners.get(position);
		else
		  return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ImageHolder imageHolder = null ;
		 if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.media_in, null);
	            imageHolder = new ImageHolder();
	            imageHolder.newtype_in_img = (RemoteImageView) convertView.findViewById(R.id.newtype_in_img);
	            imageHolder.newtype_in_title = (TextView) convertView.findViewById(R.id.newtype_in_title);
	            imageHolder.newtype_in_des = (TextView) convertView.findViewById(R.id.newtype_in_des);
	            imageHolder.newtype_in_ll = (LinearLayout) convertView.findViewById(R.id.newtype_in_ll);
	            convertView.setTag(imageHolder);
	        } else {
	        	imageHolder = (ImageHolder) convertView.getTag();
	        }
		 
		 final MediaInfo mediaInfo = getItem(position);
	     if(mediaInfo!=null)
	     {
	    	 imageHolder.newtype_in_title.setText(mediaInfo.Title);
	    	 imageHolder.newtype_in_des.setText(mediaInfo.Des);
	    		imageHolder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
	    		// The default picture is set first so a recycled row drops the previous item's
	    		// image before setImageUrl is given the new address.
	    		imageHolder.newtype_in_img.setImageResource(R.drawable.img_default);
		        imageHolder.newtype_in_img.setImageUrl(mediaInfo.Img);		

		        // A new listener is set on each bind and captures this call's mediaInfo, so a
		        // recycled row opens the item it now shows.
		        imageHolder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			if(mediaInfo!=null && true){
	    				// Type must not be null, since equals is called on it; the match is exact
	    				// and case-sensitive.
	    				if(mediaInfo.Type.equals("wechat")){
	    					new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
	        				.setTitleText("温馨提示:")
	        				.setContentText("步骤：微信->右上角->添加好友，直接粘贴并【搜索】,关注即可！")
	        				.setConfirmText("确定")
	               		    .showCancelButton(false)
	        				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
	        					@Override
	        					public void onClick(SweetAlertDialog sDialog) {
	        						// The Title is copied before the other app is started, so it
	        						// is already on the clipboard when that app's launcher
	        						// activity opens in a new task.
	        						ClipboardManager cmb = (ClipboardManager) mContext
	            							.getSystemService(Context.CLIPBOARD_SERVICE);
	            			     	cmb.setText(mediaInfo.Title);                  							
	            					Intent intent = new Intent();
	            					ComponentName cmp = new ComponentName("com.tencent.mm",
	            							"com.tencent.mm.ui.LauncherUI");
	            					intent.setAction(Intent.ACTION_MAIN);
	            					intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            					intent.setComponent(cmp);
	            					mContext.startActivity(intent);
	        						sDialog.dismiss();
	        					}
	        				})
	               		    .show();
	    				}else{
		    				// FLAG_ACTIVITY_NEW_TASK lets mContext start the activity even when it
		    				// is not an Activity. The item travels both as a Serializable under
		    				// NEWTYPE_INFO_KEY and as url and title extras, with Title "News" and
		    				// subTitle "Daily" giving "News-Daily".
		    				Intent intent = new Intent(mContext, Zixun.class);
		    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    				Bundle mBundle = new Bundle(); 
		    				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,mediaInfo); 	
		                    intent.putExtra("url", mediaInfo.Url);
		                    intent.putExtra("title",mediaInfo.Title+"-"+mediaInfo.subTitle);
		    				intent.putExtras(mBundle); 	
		    				// An empty Url means no activity is started, so the click does
		    				// nothing.
		    				if(!mediaInfo.Url.equals(""))
		    				 mContext.startActivity(intent);
	    				}
	    			}
	    		}
		        });
		       
	     }
		 
		 return convertView;
	}
	
	
	private class ImageHolder {
		public RemoteImageView newtype_in_img;
		public TextView newtype_in_title;
		public TextView newtype_in_des;
		public LinearLayout newtype_in_ll;
	}
	
}
