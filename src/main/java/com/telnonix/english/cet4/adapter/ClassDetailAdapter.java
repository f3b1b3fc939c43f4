/*
 * Builds an expandable list of course sections. Each row shows a numbered section title over a
 * nested list of that section's items, backed by a ClassDetailSubAdapter. The purchase, VIP,
 * download, expiry and validity flags from the constructor or setters go to every sub adapter made
 * in getView. Tapping a section header toggles the nested list between shown and hidden, and
 * recolours the title and icon. getProgressValue and transTime are standalone helpers for
 * percentages and minute/second labels.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.widget.ListViewForScrollView;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.ArrayList;

public class ClassDetailAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private ClassDetailerActivity mContext;
    /**
     * The constructor replaces this default list with the one passed in, so a null argument makes
     * getCount throw.
     */
    public  ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
    /**
     * Flags are kept as strings and passed unchanged to each sub adapter. A setter affects only
     * rows bound after it is called.
     */
    private String isbuy,is_free_vip,is_down_load,is_outdated,is_valid;
    /**
     * Holds only the sub adapter made by the most recent getView call, not one for every row.
     */
    public ClassDetailSubAdapter testAdapterA;

    public ClassDetailAdapter(ClassDetailerActivity context, ArrayList<ClassDetail> list, String isbuy, String is_free_vip, String is_down_load, String is_outdated, String is_valid) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listClassDetail = list;
        this.isbuy = isbuy;
        this.is_free_vip=is_free_vip;
        this.is_down_load=is_down_load;
        this.is_outdated=is_outdated;
        this.is_valid=is_valid;
    }
    
    public void setBanners(ArrayList<ClassDetail> detailPages) {
		this.listClassDetail = detailPages;
	}
    public void setIsBuy(String isbuy) {
    	this.isbuy = isbuy;
	}
    public void setIsFreeVIP(String is_free_vip) {
    	this.is_free_vip = is_free_vip;
	}
    public void setOutdated(String is_outdated) {
    	this.is_outdated = is_outdated;
	}
    public void setValid(String is_valid) {
    	this.is_valid = is_valid;
	}
    public void setIsDownload(String is_down_load) {
    	this.is_down_load = is_down_load;
	}	

    @Override
    public int getCount() {
        return listClassDetail.size();
    }

    @Override
    public Object getItem(int position) {
        return listClassDetail.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder is final so the click listener below can toggle the views of the row it was
        // bound to.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.class_detail_in, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            viewHolder.test_list = (ListViewForScrollView) convertView
                    .findViewById(R.id.test_list);
            viewHolder.ri_img = (RemoteImageView) convertView
            		.findViewById(R.id.ri_img);
            viewHolder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            convertView.setTag(viewHolder);
        } else {
			viewHolder = (ViewHolder) convertView.getTag();
        }

        // The first section starts expanded
        if(position==0){
        	viewHolder.test_list.setVisibility(View.VISIBLE);
        	// The teal title colour and the close icon mark the expanded state; black and the open
        	// icon mark collapsed.
        	viewHolder.tv_title.setTextColor(Color.rgb(35,189,177));
        	viewHolder.ri_img.setImageResource(R.drawable.ico_expand_close);
        }
        
        // Rows are numbered from one with "、", so position 1 titled "T" shows "2、T".
        final String curTitleInfo = listClassDetail.get(position).title;
        viewHolder.tv_title.setText((position + 1) + "、" + curTitleInfo);
        // A new sub adapter is built on every bind with the flags current at that moment, so flag
        // changes show after a rebind.
        testAdapterA = new ClassDetailSubAdapter(
        		mContext,isbuy,is_free_vip,is_down_load,is_outdated,is_valid);
        testAdapterA.setBanners(listClassDetail.get(position).classContentList);
        viewHolder.test_list.setAdapter(testAdapterA);
        viewHolder.ll_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		    	// The toggle reads the nested list's visibility as the current state and flips all
		    	// three views together.
		    	if(viewHolder.test_list.getVisibility()==View.VISIBLE){
		    		viewHolder.test_list.setVisibility(View.GONE);
		    		viewHolder.tv_title.setTextColor(Color.rgb(0, 0, 0));
		    		viewHolder.ri_img.setImageResource(R.drawable.ico_expand_open);
		    	}else{
		    		viewHolder.test_list.setVisibility(View.VISIBLE);
		    		viewHolder.tv_title.setTextColor(Color.rgb(35,189,177));
		    		viewHolder.ri_img.setImageResource(R.drawable.ico_expand_close);
		    	}
			}
		});	               
        return convertView;
    }

    // A total size of -1 means the size is unknown
    public int getProgressValue(long totalSize, long pSize) {
        int pValue=0;
        // This check guards only against -1; a total of 0 throws ArithmeticException from the long
        // division.
        if (totalSize==-1) {
            return pValue;
        }
        // Multiplying before dividing keeps the integer precision. For example, 50 of 200 gives
        // 5000 / 200 = 25.
        pValue = (int) ( pSize*100 / totalSize);
        return pValue;
    }

    public String transTime(int  second ) {
        // For example, 125 seconds gives m = 2 and s = 5, so the result is "2分5秒"; 59 seconds
        // gives only "59秒".
        int m = second/60;
        int s = second%60;
        String result = "";
        if (m>0) {
            result = m+"分";
        }
        result = result+ s+"秒";
        return result;
    }

    class ViewHolder {
        public TextView tv_title;
        public ListViewForScrollView test_list;
        public RemoteImageView ri_img;
        public LinearLayout ll_title;
    }
}
