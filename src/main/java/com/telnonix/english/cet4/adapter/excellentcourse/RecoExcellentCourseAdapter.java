/*
 * Shows recommended courses grouped by category: each row holds a category title and a nested
 * MyListView whose items come from that category's recoClasses. setBanners stores the category
 * list, and getView binds the title and gives the nested list a fresh ExcellentCourseAdapter on
 * every bind.
 */
package com.telnonix.english.cet4.adapter.excellentcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.widget.MyListView;

import java.util.List;

public class RecoExcellentCourseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyRecoClass> myRecoClass;
    /**
     * Points only at the adapter made by the most recent getView call; each bind replaces it.
     */
    private ExcellentCourseAdapter excellentCourseAdapter;
    /**
     * Static, so one holder reference is shared by all instances; getView always reassigns it
     * before reading it.
     */
    static ImageHolder holder=null;
    public RecoExcellentCourseAdapter(Context context) {
        mContext=context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setBanners(List<MyRecoClass> myRecoClass) {
        this.myRecoClass = myRecoClass;
    }
    @Override
    public int getCount() {
        if (myRecoClass != null) {
            return myRecoClass.size();
        } else {
            return 0;
        }
    }
    @Override
    public MyRecoClass getItem(int position) {
        if (myRecoClass != null && position < myRecoClass.size() && position >= 0) {
            return myRecoClass.get(position);
        } else {
            return null;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.reco_class_in, null);
            holder = new ImageHolder();
            holder.tv_cata_fragment = (TextView) convertView.findViewById(R.id.tv_cata_fragment);
            holder.tv_more_fragment = (TextView) convertView.findViewById(R.id.tv_more_fragment);
            
            holder.test_list= (MyListView) convertView.findViewById(R.id.test_list);
            
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // Assumes setBanners was given a non-null list; getCount returns 0 otherwise, so no row is
        // requested.
        holder.tv_cata_fragment.setText(myRecoClass.get(position).cata);
        // A new nested adapter per bind means a recycled row never keeps the previous category's
        // courses.
        excellentCourseAdapter = new ExcellentCourseAdapter(mContext);
        excellentCourseAdapter.setBanners(myRecoClass.get(position).recoClasses);
        
        holder.test_list.setAdapter(excellentCourseAdapter);
        
        excellentCourseAdapter.notifyDataSetChanged();
        return convertView;
    }
    private class ImageHolder {
        public TextView tv_cata_fragment,tv_more_fragment;
        public MyListView test_list;
    }
}
