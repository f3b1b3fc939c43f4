/*
 * Feeds a list view with rows built from NewTypeInfo entries, reusing row views through a holder
 * kept in each view's tag. setBanners supplies the list. getView binds the id, the date, the
 * title, the description and a remote image sized from the screen width given to the constructor.
 * Clicking a row opens AllApp with the entry serialized under NEWTYPE_INFO_KEY plus its Url and
 * Title, but only when Url is not empty. GetAppUrl maps a channel string to a fixed URL.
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
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class NewTypeAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<NewTypeInfo> banners;
    /**
     * Width passed to the constructor and used as the image's layout width. It also sets the image
     * height through a 640:360 ratio, so a value of 0 gives the image zero size.
     */
    private int screenWidth = 0;

    public NewTypeAdapter(Context context, int sw)
    {
        this.mContext = context;
        this.screenWidth = sw;
        this.mInflater = ((LayoutInflater)this.mContext.getSystemService("layout_inflater"));
    }

    /**
     * Stores the reference only and does not notify observers, so the caller must call
     * notifyDataSetChanged before the list refreshes.
     */
    public void setBanners(List<NewTypeInfo> banners)
    {
        this.banners = banners;
    }

    public int getCount() {
        return this.banners != null ? this.banners.size() : 0;
    }

    public NewTypeInfo getItem(int position) {
        // Returns null when no list is set or the position is out of range.
        return (this.banners != null) && (position < this.banners.size()) && (position >= 0) ? this.banners.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageHolder holder;
        // With no recycled row, a new one is inflated and its views are cached in a holder in the
        // tag; a recycled row reuses that holder.
        if (convertView == null)
        {
            convertView = this.mInflater.inflate(R.layout.newtype_in, null);
            holder = new ImageHolder();

            holder.newtype_in_img = ((RemoteImageView)convertView.findViewById(R.id.newtype_in_img));
            holder.newtype_in_type = ((TextView)convertView.findViewById(R.id.newtype_in_type));
            holder.newtype_in_title = ((TextView)convertView.findViewById(R.id.newtype_in_title));
            holder.newtype_in_des = ((TextView)convertView.findViewById(R.id.newtype_in_des));
            holder.newtype_in_date = ((TextView)convertView.findViewById(R.id.newtype_in_date));
            holder.newtype_in_ll = ((LinearLayout)convertView.findViewById(R.id.newtype_in_ll));

            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder)convertView.getTag();
        }
        final NewTypeInfo newTypeInfo = getItem(position);
        // A null entry leaves a recycled row showing its previous content and listener.
        if (newTypeInfo != null)
        {
            holder.newtype_in_type.setText(newTypeInfo.id);
            // Keeps only the text before the first space, which drops any time part. A Date with
            // no space is shown whole, and a null Date throws.
            holder.newtype_in_date.setText(newTypeInfo.Date.split(" ")[0]);
            holder.newtype_in_title.setText(newTypeInfo.Title);
            holder.newtype_in_des.setText(newTypeInfo.Des);
            holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The default drawable is set before the URL, so a recycled row does not start from
            // the previous item's bitmap.
            holder.newtype_in_img.setImageResource(R.drawable.img_default);
            holder.newtype_in_img.setImageUrl(newTypeInfo.Imgurl);
            ViewGroup.LayoutParams params = holder.newtype_in_img.getLayoutParams();
            // Height keeps a 640:360 ratio to the width using integer division. For example, width
            // 1080 gives 1080*360/640 = 607, with the .5 dropped.
            params.height = (this.screenWidth * 360 / 640);
            params.width = this.screenWidth;
            holder.newtype_in_img.setLayoutParams(params);
            // Set on every bind, so the listener always captures the entry the row currently
            // shows.
            holder.newtype_in_ll.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View arg0) {
                    if (newTypeInfo != null)
                    {
                        Intent intent = new Intent(mContext, AllApp.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, newTypeInfo);

                        GetAppUrl(mContext, ConfigManager.Instance(mContext).loadString("channel"));
                        intent.putExtra("url", newTypeInfo.Url);
                        intent.putExtra("title", newTypeInfo.Title);
                        intent.putExtras(mBundle);
                        // The intent is built in all cases but started only when Url is non-empty,
                        // so a row with an empty Url does nothing on click; a null Url throws
                        // here.
                        if (!newTypeInfo.Url.equals("")) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Returns a default URL unless channel exactly matches one of eight case-sensitive names.
     * channel must be non-null.
     */
    public String GetAppUrl(Context c, String channel)
    {
        String msgURL = "http://m.app.mi.com/detail/89160";
        if (channel.equals("qq")) {
            msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        }
        else if (channel.equals("360")) {
            msgURL = "http://m.app.so.com/detail/index?id=2630730";
        }
        else if (channel.equals("appchina")) {
            msgURL = "http://m.appchina.com/app/com.telnonix.english.cet4";
        }
        else if (channel.equals("baidu")) {
            msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        }
        else if (channel.equals("wanduojia")) {
            msgURL = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
        }
        else if (channel.equals("Meizu")) {
            msgURL = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
        }
        else if (channel.equals("huawei")) {
            msgURL = "http://a.vmall.com/app/C10241893";
        }
        else if (channel.equals("lenovo")) {
            msgURL = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return msgURL;
    }

    /**
     * Caches a row's child views so reused rows skip findViewById.
     */
    private class ImageHolder
    {
        public RemoteImageView newtype_in_img;
        public TextView newtype_in_title;
        public TextView newtype_in_type;
        public TextView newtype_in_des;
        public TextView newtype_in_date;
        public LinearLayout newtype_in_ll;
    }
}
