/*
 * Supplies rows for an Android list view from a list of MyEvaluate entries, each row showing a
 * name, description, title and an avatar image loaded by Picasso. The list is held by reference
 * and swapped through setBanners, which asks the view to refresh; getCount, getItem and getView
 * all read that same field. GetAppUrl stands apart from the row logic and turns a store key into a
 * download link.
 */
package com.telnonix.english.cet4.adapter.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CourseTeacherAdapter extends BaseAdapter {
    /**
     * Null is allowed here; getCount then reports zero rows and getItem returns null.
     */
    private List<MyEvaluate> myclasses;

    private LayoutInflater mInflater;
    private Context mContext;
    TextView[] listTextView = new TextView[100];
    public CourseTeacherAdapter(Context context, List<MyEvaluate> banners) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myclasses = banners;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged so the list view re-queries
     * getCount and rebuilds its visible rows.
     */
    public void setBanners(List<MyEvaluate> banners) {
        this.myclasses = banners;
        List<MyEvaluate> list = new ArrayList<MyEvaluate>();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myclasses != null ? myclasses.size() : 0;
    }

    @Override
    public MyEvaluate getItem(int position) {
        // Out-of-range positions yield null rather than throwing; with three entries, position 3
        // or -1 gives null.
        return myclasses != null && position < myclasses.size()
                && position >= 0 ? myclasses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not stay with an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageHolder imageHolder;
        // Inflates a row only when no recycled view is offered, keeping its child views in a
        // holder stored as the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classteacher_item, null);
            imageHolder = new ImageHolder();
            imageHolder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
            imageHolder.tv_des = ((TextView) convertView.findViewById(R.id.tv_des));
            imageHolder.ig_name = ((ImageView) convertView.findViewById(R.id.ig_name));
            imageHolder.tv_title = ((TextView) convertView.findViewById(R.id.tv_title));
            convertView.setTag(imageHolder);
        } else {
            imageHolder = (ImageHolder) convertView.getTag();
        }
        final MyEvaluate myclass = getItem(position);
        // When the item is null, a recycled row keeps the text and image it showed before.
        if (null != myclass) {
            // Appending "" turns a null name into the text "null" rather than passing null to
            // setText.
            imageHolder.tv_name.setText(myclass.name + "");
            imageHolder.tv_des.setText(myclass.des);
            imageHolder.tv_title.setText(myclass.title + "");
            Picasso.get().load(myclass.avatar512).into(imageHolder.ig_name);
        }

        return convertView;

    }
    public String GetAppUrl(Context context,String Store){
        String appUrl = "http://m.app.mi.com/detail/89160";
        // Keys match exactly and case-sensitively, and an unmatched key keeps the default link;
        // Store must be non-null since equals is called on it.
        if(Store.equals("qq")){
            appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
        } else if(Store.equals("360")) {
            appUrl = "http://m.app.so.com/detail/index?id=2630730";
        } else if(Store.equals("appchina")) {
            appUrl = "http://m.appchina.com/app/com.telnonix.english.cet4";
        } else if(Store.equals("baidu")) {
            appUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
        } else if(Store.equals("wanduojia")) {
            appUrl = "http://www.wandoujia.com/apps/com.telnonix.english.cet4";
        } else if(Store.equals("Meizu")) {
            appUrl = "http://app.meizu.com/apps/public/detail?package_name=com.telnonix.english.cet4";
        } else if(Store.equals("huawei")) {
            appUrl = "http://a.vmall.com/app/C10241893";
        } else if(Store.equals("lenovo")) {
            appUrl = "http://www.lenovomm.com/w3g/app/18531684.html";
        }
        return appUrl;
    }
    private class ImageHolder {
        public TextView tv_name;
        public TextView tv_des;
        ImageView ig_name;
        public TextView tv_title;
    }
}
