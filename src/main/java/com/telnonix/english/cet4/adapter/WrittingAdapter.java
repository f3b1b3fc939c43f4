/*
 * Backs a list of writing entries, one row per entry, each titled from the entry's name and index.
 * setBanners supplies the list, and getView reads it through getItem, which returns null for any
 * out-of-range position or before a list is set. Tapping a row's title area starts
 * WrittingDetailActivity with the whole entry as a serializable extra and its fields as separate
 * extras. GetAppUrl stands apart and maps a distribution channel name to a store page address.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.writting.WrittingDetailActivity;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class WrittingAdapter extends BaseAdapter {
	
	/**
	 * Used to inflate rows and to start the detail activity from click handlers.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Writting> myclasses;
	
	public WrittingAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only swaps the list reference, so rows change the next time the list view calls getView,
	 * such as after notifyDataSetChanged. A null list makes getCount return 0.
	 */
	public void setBanners(List<Writting> class1) {
		this.myclasses = class1;
	}

	@Override
	public int getCount() {
		return myclasses != null ? myclasses.size() : 0;
	}

	@Override
	public Writting getItem(int position) {
		return myclasses != null && position < myclasses.size() && position >= 0 ? myclasses.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		ImageHolder holder  = null;
		// Each row is inflated once and its views are cached in an ImageHolder tag, so a recycled
		// view skips findViewById.
		if (view == null) {
			view = mInflater.inflate(R.layout.writting_in, null);
			holder = new ImageHolder();
			holder.tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
			holder.ll_sub_title = (LinearLayout) view.findViewById(R.id.ll_sub_title);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}
		final Writting myClass = getItem(position);
		// When getItem returns null, the row is not rebound and keeps whatever the inflated or
		// recycled view already shows.
		if (myClass != null) {
			// An entry with compname "A" and senindex 3 gets the title "A-第3篇".
			holder.tv_sub_title.setText(myClass.compname+"-第"+myClass.senindex+"篇");
			holder.ll_sub_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {				//点击后跳转到写作详细信息
					if (myClass != null){
						Intent intent = new Intent(mContext, WrittingDetailActivity.class);
						// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
						// an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						// The entry is sent once as a serializable under NEWTYPE_INFO_KEY and
						// again field by field below, so the detail screen can read either form.
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,myClass);
						intent.putExtra("id", myClass.id);
						intent.putExtra("compnum", myClass.compnum);
						intent.putExtra("senindex", myClass.senindex);
						intent.putExtra("compname", myClass.compname);
						intent.putExtra("text", myClass.text);
						intent.putExtra("text_cn", myClass.text_cn);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("question", myClass.question);
						intent.putExtra("titlename", myClass.titlename);
						intent.putExtra("categoryid", myClass.categoryid);
						intent.putExtra("categoryname", myClass.categoryname);
						intent.putExtra("comment", myClass.comment);
						intent.putExtra("imagename", myClass.imagename);
						intent.putExtra("is_valid", myClass.is_valid);
						intent.putExtra("date_recorded", myClass.date_recorded);
						intent.putExtra("app", myClass.app);
						intent.putExtra("order", myClass.order);
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
					}
				}
			});
		}
		
		return view;
	}
	
	private class ImageHolder{
		public RemoteImageView ri_img;
		public TextView tv_sub_title;
		public LinearLayout ll_sub_title;
		public TextView tv_price;
		public TextView tv_org_price;
		public TextView tv_number;
	}

	/**
	 * channel is compared with case-sensitive equals, so it must be non-null and match exactly;
	 * any other value keeps the default address set first.
	 */
	public String GetAppUrl(Context mContext,String channel){
		String msgURL = "http://m.app.mi.com/detail/89160";
		if (channel.equals("qq")) {
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		} else if (channel.equals("360")) {
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		} else if (channel.equals("appchina")) {
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet4";
		} else if (channel.equals("baidu")) {
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		} else if (channel.equals("wanduojia")) {
			msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
		} else if (channel.equals("Meizu")) {
			msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
		} else if (channel.equals("huawei")) {
			msgURL = "http://a.vmall.com/app/C10241893";
		} else if (channel.equals("lenovo")) {
			msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
		}
		return msgURL;
	}
}
