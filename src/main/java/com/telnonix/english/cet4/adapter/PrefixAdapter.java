/*
 * Feeds a list view with rows of title strings and gates access by position. The first five rows
 * are open to everyone; later rows need the VIP status kept by SettingConfig. getView shows each
 * title with a play or lock badge. A click either opens PrefixDetailTwoActivity with the title and
 * its index, offers a logged-in non-VIP user a one-month or three-month plan that opens AllApp on
 * a purchase page, or starts login. Row views are reused through a holder kept in each view's tag,
 * and GetAppUrl maps a channel string to a fixed URL.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.activity.PrefixDetailTwoActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.List;

public class PrefixAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The row titles; null until setBanners is called, and then treated as an empty list.
     */
    private List<String> myclasses;

    public PrefixAdapter(Context context)
    {
        this.mContext = context;
        this.mInflater = ((LayoutInflater)this.mContext.getSystemService("layout_inflater"));
    }

    /**
     * Stores the reference without notifying observers, so the caller must call
     * notifyDataSetChanged for the list to refresh.
     */
    public void setBanners(List<String> myclasses)
    {
        this.myclasses = myclasses;
    }

    public int getCount() {
        return this.myclasses != null ? this.myclasses.size() : 0;
    }

    public String getItem(int position) {
        // Returns null when no list is set or the position is out of range.
        return (this.myclasses != null) && (position < this.myclasses.size()) && (position >= 0) ? this.myclasses.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final because the click listener reads it later, both for the lock test and as
     * the index extra.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ImageHolder holder;
        // With no recycled row, a new one is inflated and its views are cached in a holder;
        // otherwise the holder from the tag is reused.
        if (convertView == null)
        {
            convertView = this.mInflater.inflate(R.layout.prefix_in, null);
            holder = new ImageHolder();

            holder.tv_sub_title = ((TextView)convertView.findViewById(R.id.tv_sub_title));
            holder.tv_progess = ((TextView)convertView.findViewById(R.id.tv_progess));
            holder.ll_progess = ((LinearLayout)convertView.findViewById(R.id.ll_progess));
            holder.ll_sub_title = ((LinearLayout)convertView.findViewById(R.id.ll_sub_title));

            convertView.setTag(holder);
        }
        else
        {
            holder = (ImageHolder)convertView.getTag();
        }
        final String myClass = getItem(position);
        // A null title leaves a recycled row with its previous text, badge and listener.
        if (myClass != null)
        {
            holder.tv_sub_title.setText(myClass);

            // The first five items are open to everyone; the rest need VIP.
            if ((position < 5) || (SettingConfig.Instance(mContext).isVip() == 1)) {
                // The badge uses the same test as the click handler below, and the two must stay
                // in step so a row that looks open also opens. For a non-VIP user (isVip() not 1),
                // position 4 shows the play badge and position 5 shows the lock.
                holder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
            } else {
                holder.tv_progess.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.locked));
            }

            // Set on every bind, so the listener always captures the current title and position.
            holder.ll_sub_title.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View arg0) {
                    if (myClass != null)
                    {
                        // This is the inverse of the badge test. A locked row never opens the
                        // detail screen for a non-VIP user; it shows the plan dialog when the user
                        // is logged in and starts login otherwise.
                        if ((position >= 5) && (SettingConfig.Instance(mContext).isVip() != 1))
                        {
                            if (AccountManager.Instace(mContext).checkUserLogin()) {
                                // Cancel is the one-month choice and confirm is the three-month
                                // choice. Each builds a Banner with a plan name and a purchase
                                // link, then opens AllApp with it.
                                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("抢购会员享受四大尊贵VIP服务")
                                        .setContentText("根据需要选择对应的会员套餐：一个月VIP会员，三个月VIP会员")
                                        .setCancelText("一个月").setConfirmText("三个月").showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                                        {
                                            public void onClick(SweetAlertDialog sDialog)
                                            {
                                                Banner banner = new Banner();
                                                banner.name = "抢购一个月示例学堂全平台VIP会员";
                                                banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
                                                Intent intent = new Intent(mContext, AllApp.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle mBundle = new Bundle();
                                                // The Banner travels serialized under
                                                // DUITANG_INFO_KEY, and its url and name are also
                                                // passed as the "url" and "title" extras. The dialog
                                                // is dismissed only after startActivity.
                                                mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                                                intent.putExtra("url", banner.url);
                                                intent.putExtra("title", banner.name);
                                                intent.putExtras(mBundle);
                                                mContext.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                        {
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Banner banner = new Banner();
                                                banner.name = "抢购三个月示例学堂全平台VIP会员";
                                                banner.url = "http://www.shop.example/site/info_mgt/payMonthAccount?test=test";
                                                Intent intent = new Intent(mContext, AllApp.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                Bundle mBundle = new Bundle();
                                                mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
                                                intent.putExtra("url", banner.url);
                                                intent.putExtra("title", banner.name);
                                                intent.putExtras(mBundle);
                                                mContext.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                            else
                            {
                                // A user who is not logged in gets only the login flow on this
                                // click; the row must be tapped again afterwards to reach the plan
                                // dialog.
                                AccountManager.Instace(mContext).Login(mContext);
                            }
                        }
                        else
                        {
                            // Open rows go to the detail screen with three extras: the title
                            // string under NEWTYPE_INFO_KEY, the list position as "index", and an
                            // empty "prefix".
                            Intent intent = new Intent(mContext, PrefixDetailTwoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, myClass);
                            intent.putExtra("index", position);
                            intent.putExtra("prefix", "");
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
     * Returns a default URL unless channel exactly matches one of eight case-sensitive names.
     * channel must be non-null, because equals is called on it.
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
     * Holds a row's looked-up views in its tag, so recycled rows skip findViewById.
     */
    private class ImageHolder
    {
        public RemoteImageView ri_img;
        public TextView tv_sub_title;
        public TextView tv_org_price;
        public TextView tv_number;
        public TextView tv_price;
        public TextView tv_progess;
        public LinearLayout ll_progess;
        public LinearLayout ll_sub_title;
    }
}
