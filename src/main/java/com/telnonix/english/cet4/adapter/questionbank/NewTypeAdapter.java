/*
 * Shows a list of NewTypeInfo entries as rows with an image, type, title, description and date,
 * and opens AllAppActivity for an entry when its row is tapped. The list is supplied by
 * setBanners; until then the adapter reports no rows. Images load through Picasso into views sized
 * to a 640:360 ratio of the given screen width. GetAppUrl maps a channel name to a store address,
 * with a default for unknown names.
 */
package com.telnonix.english.cet4.adapter.questionbank;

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
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.entity.NewTypeInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;



    /**
     * Null until setBanners is called; getCount and getItem both treat null as empty.
     */
    private List<NewTypeInfo> banners;
    private int screenWidth =0;
    public NewTypeAdapter(Context ctx, int screenWidth) {
        mContext = ctx;
        this.screenWidth = screenWidth;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the reference only and does not call notifyDataSetChanged.
     */
    public void setBanners(List<NewTypeInfo> infos) {

        banners = infos;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (banners != null)
            return banners.size();

        return 0;
    }

    @Override
    public NewTypeInfo getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing; getView
        // skips binding when it gets null.
        if (banners != null && position < banners.size() && position >= 0)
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

        ImageHolder holder = null;
        // No recycled view: inflate a row and cache its children in an ImageHolder stored as the
        // tag; otherwise reuse the cached holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.newtype_in, null);
            holder = new ImageHolder();
            holder.newtype_in_img = (ImageView) convertView.findViewById(R.id.newtype_in_img);
            holder.newtype_in_type = (TextView) convertView.findViewById(R.id.newtype_in_type);
            holder.newtype_in_title = (TextView) convertView.findViewById(R.id.newtype_in_title);
            holder.newtype_in_des = (TextView) convertView.findViewById(R.id.newtype_in_des);
            holder.newtype_in_date = (TextView) convertView.findViewById(R.id.newtype_in_date);
            holder.newtype_in_ll = (LinearLayout) convertView.findViewById(R.id.newtype_in_ll);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        final NewTypeInfo newTypeInfo  = getItem(position);
        if (newTypeInfo != null) {



            holder.newtype_in_type.setText(newTypeInfo.id);
            // Only the text before the first space of Date is shown; a value with no space is
            // shown whole.
            holder.newtype_in_date.setText(newTypeInfo.Date.split(" ")[0]);


            holder.newtype_in_title.setText(newTypeInfo.Title);
            holder.newtype_in_des.setText(newTypeInfo.Des);

            holder.newtype_in_img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder is set before Picasso loads, so a recycled row does not keep showing
            // the previous entry's image while the new one arrives.
            holder.newtype_in_img.setImageResource(R.drawable.img_default);

            Picasso.get().load(newTypeInfo.Imgurl).into(holder.newtype_in_img);


                    // Height is width times 360 over 640 in integer math, e.g. width 1080 gives
                    // 388800 / 640 = 607.
                    ViewGroup.LayoutParams lp = holder.newtype_in_img.getLayoutParams();
                    lp.height = (screenWidth * 360 / 640);
                    lp.width = (screenWidth);
                    holder.newtype_in_img.setLayoutParams(lp);

            holder.newtype_in_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newTypeInfo != null) {
                        Intent intent = new Intent(mContext, AllAppActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bb =new Bundle();

                        bb.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, newTypeInfo);


                        String channel = ConfigManager.Instance(mContext).loadString("channel");
                        GetAppUrl(mContext,channel);
                        intent.putExtra("url", newTypeInfo.Url);
                        intent.putExtra("title", newTypeInfo.Title);//标题
                        intent.putExtras(bb);

                        // The screen is only opened when Url is not empty; a null Url would throw
                        // here.
                        if (!newTypeInfo.Url.equals(""))
                            mContext.startActivity(intent);
                    }
                }
            });


        }


        return convertView;
    }


    /**根据渠道获取应用商店地址
     * @param context
     * @param Channel 渠道名
     * @return 应用商店地址
     */
    public String GetAppUrl(Context context,String Channel) {

        // Address returned when the channel matches none of the branches below.
        String appUrl = "http://m.app.mi.com/detail/89160";
        // Matching uses case-sensitive equals on Channel, so Channel must not be null.
        if(Channel.equals("qq")){
            appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        } else if(Channel.equals("360")){
            appUrl = "http://m.app.so.com/detail/index?id=2630730";
        } else if(Channel.equals("appchina")){
            appUrl = "http://m.appchina.com/app/com.telnonix.english.cet4";
        } else if(Channel.equals("baidu")){
            appUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if(Channel.equals("wanduojia")){
            //豌豆荚，手机版
            appUrl = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
        }  else if(Channel.equals("Meizu")){
            //魅族
            appUrl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
        } else if(Channel.equals("huawei")){
            //华为
            appUrl = "http://a.vmall.com/app/C10241893";
        } else if(Channel.equals("lenovo")){
            //联想
            appUrl = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return appUrl;
    }



    /**
     * Caches one row's child views in the row view's tag, so recycled rows skip findViewById.
     */
    private class ImageHolder {
        public LinearLayout newtype_in_ll;
        public TextView newtype_in_type,newtype_in_title,newtype_in_des,newtype_in_date;
        public ImageView newtype_in_img;
    }
}
