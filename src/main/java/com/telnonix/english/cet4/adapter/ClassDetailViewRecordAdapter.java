/*
 * Lists viewing-history records for course items. Each row shows a numbered subtitle, the title, a
 * view count and a recorded time. The list comes from the constructor or setBanners and is read
 * directly by getCount and getItem. getView reuses row views through a tag holder.
 * getProgressValue and transTime are standalone helpers for percentages and minute/second labels.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.ClassContentViewRecord;

import java.util.ArrayList;

public class ClassDetailViewRecordAdapter extends BaseAdapter{

    private LayoutInflater mInflater; 
    private Context mContext;
    /**
     * Kept as a field, so after each getView call it holds the holder of the row bound last.
     */
    private ClassDetailViewRecordAdapter.ViewHolder viewHolder;
    private String isbuy,is_free_vip;
    private ArrayList<ClassContentViewRecord> classContentList;
    
    public ClassDetailViewRecordAdapter(Context context, ArrayList<ClassContentViewRecord> list) {
    	this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is used as given, so it must be non-null before the adapter is attached, or
        // getCount throws.
        this.classContentList = list;
    }
    
    public void setBanners(ArrayList<ClassContentViewRecord> detailPages) {
		this.classContentList = detailPages;
	}

    @Override
    public int getCount() {
        return classContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return classContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.classcontent_viewrecord_in, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_sub_title = (TextView) convertView
            		.findViewById(R.id.tv_sub_title);
            viewHolder.tv_title = (TextView) convertView
            		.findViewById(R.id.tv_title);
            viewHolder.tv_times = (TextView) convertView
            		.findViewById(R.id.tv_times);
            viewHolder.tv_record_time = (TextView) convertView
            		.findViewById(R.id.tv_record_time);
            viewHolder.ll_progess = (LinearLayout) convertView
            		.findViewById(R.id.ll_progess);
            viewHolder.ll_class = (LinearLayout) convertView
            		.findViewById(R.id.ll_class);
            convertView.setTag(viewHolder);
        } else {
			viewHolder = (ViewHolder) convertView.getTag();
        }

        if(classContentList.size()>0){
        	// Both guards leave a row unbound when the position is beyond the list, instead of
        	// throwing.
        	if(position<classContentList.size()){
        		final ClassContentViewRecord mClassContent = classContentList.get(position);
                // Numbering starts at one, so position 2 with sub-name "S" shows "(3)、S".
                viewHolder.tv_sub_title.setText("("+(position+1)+")、"+mClassContent.class_sub_name);
                viewHolder.tv_title.setText(mClassContent.title);
                // The count gets the "次" suffix, so 4 shows "4次".
                viewHolder.tv_times.setText(mClassContent.times+"次");
                viewHolder.tv_record_time.setText(mClassContent.time_record);
                viewHolder.ll_class.setOnClickListener(new View.OnClickListener() {	
        			@Override
        			public void onClick(View v) {

        			}
        		});
        	}
        }
        return convertView;
    }

    // A total size of -1 means the size is unknown
    public int getProgressValue(long totalSize, long pSize) {
        int pValue=0; 
        // Only -1 short-circuits; a total of 0 throws ArithmeticException.
        if (totalSize==-1) {
            return pValue;
        }
        // The part is scaled by 100 before dividing, so 30 of 120 gives 3000 / 120 = 25.
        pValue = (int) ( pSize*100 / totalSize);      
        return pValue;
    }

    public String transTime(int  second ) {
        // For example, 61 seconds gives "1分1秒" and 0 seconds gives "0秒".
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
        public TextView tv_title, tv_times, tv_sub_title, tv_record_time;
        public LinearLayout ll_progess, ll_class;
    }     
}
