/*
 * Lists MyBooks entries in class_in rows showing title, description, original and current price,
 * and a cover image loaded by URL. The list comes from setBanners and may be null; getCount and
 * getItem then report nothing rather than throw. Clicking a row opens BookDetailerActivity with
 * the book's id and the whole MyBooks object. GetAppUrl is a separate helper that maps a channel
 * ID to a store page address.
 */
package com.telnonix.english.cet4.adapter;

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

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.books.BookDetailerActivity;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class MyBooksAdapter extends BaseAdapter{
	private List<MyBooks> myBooksList;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public MyBooksAdapter(Context context){
        this.mContext = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}
	
	/**
	 * Only swaps the list reference; no change notification is sent here, so the caller decides
	 * when the new list is drawn.
	 */
	public void setBanners(List<MyBooks> mylist)
	{
		this.myBooksList=mylist;
	}
	
	@Override
	public int getCount() {
		if(myBooksList != null)
			return myBooksList.size();
		return 0;		
	}
   
	
	@Override
	public MyBooks getItem(int position) {
		// An unset list or a position outside 0 to size-1 gives null, which getView checks before
		// binding.
		if(myBooksList != null && position < myBooksList.size() && position >= 0)
		  return myBooksList.get(position);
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
		 // A null convertView means there is no recycled row, so the layout is inflated and its
		 // views are looked up once into the holder stored in the tag.
		 if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.class_in, null);
	            imageHolder = new ImageHolder();
	            imageHolder.ri_img = (RemoteImageView) convertView.findViewById(R.id.ri_img);
	            imageHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
	            imageHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
	            imageHolder.tv_org_price = (TextView) convertView.findViewById(R.id.tv_org_price);
	            imageHolder.tv_detail_sale = (TextView) convertView.findViewById(R.id.tv_detail_sale);
	            imageHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
	            imageHolder.tv_price_type = (TextView) convertView.findViewById(R.id.tv_price_type);
	            imageHolder.ll_class = (LinearLayout) convertView.findViewById(R.id.ll_class);
	            convertView.setTag(imageHolder);
	        } else {
	        	imageHolder = (ImageHolder) convertView.getTag();
	        }
		 
		 final MyBooks myBooks = getItem(position);
	     if(myBooks!=null)
	     {
	    	 imageHolder.tv_title.setText(myBooks.title);
	    	 // The des text goes into the view named tv_number.
	    	 imageHolder.tv_number.setText(myBooks.des);
	    	 imageHolder.tv_org_price.setText(myBooks.org_price);
	    	 imageHolder.tv_price.setText(myBooks.price);
	    	 // The price unit is a fixed string and is not taken from the book.
	    	 imageHolder.tv_price_type.setText("元");
	    	 // The sales text is still filled in, but the view is then hidden with GONE, so it
	    	 // takes no space in the row.
	    	 imageHolder.tv_detail_sale.setText("已售"+myBooks.sales);
	    	 imageHolder.tv_detail_sale.setVisibility(View.GONE);
	    		 // CENTER_CROP keeps the image's aspect ratio, fills the view and crops whatever
	    		 // overflows.
	    		 imageHolder.ri_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		        imageHolder.ri_img.setImageUrl(myBooks.imgurl);		
		        // The listener is replaced on each bind and captures this call's myBooks, so a
		        // recycled row opens the book it now shows.
		        imageHolder.ll_class.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			if(myBooks!=null && true){
	    				
	    				Intent intent = new Intent(mContext, BookDetailerActivity.class);
	    				// NEW_TASK lets the start succeed when mContext is not an Activity; the
	    				// detail screen receives id as an extra and the MyBooks object as a
	    				// Serializable under NEWTYPE_INFO_KEY.
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				Bundle mBundle = new Bundle(); 
	    				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,myBooks); 	
	                    intent.putExtra("id", myBooks.id);
	    				intent.putExtras(mBundle); 	
	    				mContext.startActivity(intent);
	    			}
	    		}
		        });
		       
	     }
		 
		 return convertView;
	}
	
	
	private class ImageHolder {
		public RemoteImageView ri_img;
		public TextView tv_title;
		public TextView tv_number;
		public TextView tv_org_price;
		public TextView tv_detail_sale;
		public TextView tv_price;
		public TextView tv_price_type;
		public LinearLayout ll_class;
	}
	
	/**
	 * Returns a store page address chosen by an exact, case-sensitive match on channelID, for
	 * example "360"; any unlisted value keeps the default address, and channelID must not be null,
	 * since equals is called on it.
	 */
	public String GetAppUrl(Context context,String channelID){		
		String msgURL = "http://m.app.mi.com/detail/89160";
		if(channelID.equals("qq"))
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		else if(channelID.equals("360"))
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		else if(channelID.equals("appchina"))
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet4";
		else if(channelID.equals("baidu"))
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		else if(channelID.equals("wanduojia"))
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
		else if(channelID.equals("Meizu"))
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
		else if(channelID.equals("huawei"))
			msgURL = "http://a.vmall.com/app/C10241893";	
		else if(channelID.equals("lenovo"))
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		
		return msgURL;
	}
}
