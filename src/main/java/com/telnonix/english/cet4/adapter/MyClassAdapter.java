/*
 * Feeds a list view with course rows built from a list of MyClass entries, reusing row views
 * through a holder stored in each view's tag. setBanners supplies the list, and getCount and
 * getItem read it. getView fills in the title, lesson count, prices, sales, cover image and title
 * color, then attaches a click listener. A click either shows an expiry warning or opens one of
 * two detail screens, chosen by the stored video-mode setting, and passes along the entry and its
 * payurl. GetAppUrl maps a channel string to one of nine fixed URLs.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.telnonix.english.cet4.activity.classes.ClassOldDetailerActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class MyClassAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list of entries; it is null until setBanners is called, and getCount and getItem
     * treat null as an empty list.
     */
    private List<MyClass> myclasses;

    public MyClassAdapter(Context context)
    {
        this.mContext = context;
        // The string key is the same value as Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = ((LayoutInflater)this.mContext.getSystemService("layout_inflater"));
    }

    /**
     * Replaces the list reference and does not notify observers, so the caller must call
     * notifyDataSetChanged (or set the adapter again) before visible rows change.
     */
    public void setBanners(List<MyClass> banners)
    {
        this.myclasses = banners;
    }

    public int getCount() {
        return this.myclasses != null ? this.myclasses.size() : 0;
    }

    public MyClass getItem(int position) {
        // Returns null instead of throwing when no list is set or the position falls outside 0 to
        // size-1.
        return (this.myclasses != null) && (position < this.myclasses.size()) && (position >= 0) ? this.myclasses.get(position) : null;
    }

    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an entry when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder; otherwise the holder saved at that earlier inflation is
        // reused.
        if (convertView == null)
        {
            // Inflating with a null parent means the layout attributes on the row root are not
            // resolved against the list.
            convertView = this.mInflater.inflate(R.layout.class_in, null);
            holder = new ImageHolder();

            holder.ri_img = ((RemoteImageView)convertView.findViewById(R.id.ri_img));
            holder.tv_title = ((TextView)convertView.findViewById(R.id.tv_title));
            holder.tv_number = ((TextView)convertView.findViewById(R.id.tv_number));
            holder.tv_org_price = ((TextView)convertView.findViewById(R.id.tv_org_price));
            holder.tv_detail_sale = ((TextView)convertView.findViewById(R.id.tv_detail_sale));
            holder.tv_price = ((TextView)convertView.findViewById(R.id.tv_price));
            holder.tv_price_type=((TextView)convertView.findViewById(R.id.tv_price_type));
            holder.ll_class=((LinearLayout)convertView.findViewById(R.id.ll_class));

            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder)convertView.getTag();
        }
        final MyClass myClass = getItem(position);
        // When the position has no entry, a recycled row keeps the text and listener it was last
        // bound with.
        if (myClass != null)
        {
            holder.tv_title.setText(myClass.title);
            // The lesson count is the number followed by a lessons suffix, so 12 becomes "12节课".
            holder.tv_number.setText(new StringBuilder(String.valueOf(myClass.number)).append("节课").toString());
            // The original price is the string form of org_price with a fixed .00 appended. The
            // current price and its .00 yuan suffix go in two separate views, and the sales count
            // gets a sold prefix.
            holder.tv_org_price.setText(new StringBuilder(String.valueOf(myClass.org_price)).append(".00").toString());
            holder.tv_price.setText(myClass.price);
            holder.tv_price_type.setText(".00元");
            holder.tv_detail_sale.setText("已售" + myClass.sales);
            // equals is called on is_free_vip and is_outdated, so neither may be null. An
            // is_free_vip value of "1" switches the price suffix to one carrying a VIP-free note.
            if (myClass.is_free_vip.equals("1")) {
                holder.tv_price.setText(myClass.price);
                holder.tv_price_type.setText(".00元·VIP免费");
            }
            // An is_outdated value of "0" greys the title and makes the click handler below show
            // only an expiry warning. Any other value gives a teal title and normal navigation.
            if (myClass.is_outdated.equals("0")) {
                holder.tv_title.setTextColor(Color.rgb(95, 95, 95));
            } else {
                holder.tv_title.setTextColor(Color.rgb(35, 189, 177));
            }
            holder.ri_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.ri_img.setImageUrl(myClass.imgurl);
            // The listener is set again on every bind, so a recycled row always acts on the entry
            // it currently shows, captured through the final myClass.
            holder.ll_class.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View arg0) {
                    if (myClass != null)
                    {
                        // Expired entries stop here once the dialog is shown; its confirm button
                        // only dismisses it.
                        if (myClass.is_outdated.equals("0")) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:").setContentText("本课程已过期，不再提供观看学习！").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                            return;
                        }
                        // When the stored video-mode flag is on, the older detail screen opens;
                        // otherwise ClassDetailerActivity opens. Both get the entry serialized
                        // under NEWTYPE_INFO_KEY and its payurl as the "url" extra.
                        if (SettingConfig.Instance(mContext).isVedioMode())
                        {
                            Intent intent = new Intent(mContext, ClassOldDetailerActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK is required when
                            // mContext is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                            intent.putExtra("url", myClass.payurl);
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(mContext, ClassDetailerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                            intent.putExtra("url", myClass.payurl);
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Starts from a default URL and replaces it when channel exactly equals one of eight
     * case-sensitive names; any other name keeps the default. channel must be non-null, because
     * equals is called on it.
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
     * Caches a row's child views in the view's tag, so reused rows skip the findViewById lookups.
     */
    private class ImageHolder
    {
        public RemoteImageView ri_img;
        public TextView tv_title;
        public TextView tv_org_price;
        public TextView tv_detail_sale;
        public TextView tv_number;
        public TextView tv_price;
        public TextView tv_price_type;
        public LinearLayout ll_class;
    }
}
