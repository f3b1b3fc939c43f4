/*
 * Binds a list of strings to list rows, but each row shows only its 1-based position as an article
 * number and never reads the string itself. Rows are inflated once and then reused through a
 * ViewHolder stored as the view's tag. The download-percentage helper and the seconds formatter
 * are standalone and are not called from getView.
 */
package com.telnonix.english.cet4.adapter.kaoyan.mba;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> testList;
    /**
     * Holds the holder of the row most recently bound in getView and is overwritten on every call.
     */
    private ViewHolder viewHolder;


    public TestAdapter(Context context, ArrayList<String> testList2) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = testList2;
    }

    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sub-views are looked up only when a view is new. A recycled view brings its holder back
        // through getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoyan_mba_test_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String tnString = position + "";
        // Position 0 shows 第1篇 and position 4 shows 第5篇; the list's strings play no part in the
        // label.
        viewHolder.testName.setText("第" + (position + 1) + "篇");
        return convertView;
    }

    class ViewHolder {
        public TextView testName;
        public LinearLayout linearLayout;
    }

    /**
     * Gives currentSize as a percentage of tmpSize, truncated: 250 of 1000 gives 25. A size of -1
     * or 0 returns 0, which also keeps the division from running on zero.
     */
    public int getProgressValue(long tmpSize, long currentSize) {

        if (tmpSize == (-1) || tmpSize == 0) {
            return 0;
        } else {
            return (int) ((currentSize * 100) / tmpSize);
        }
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives 2分5秒, while 45 gives only 45秒 because a
     * zero minute part is left out.
     */
    public String transTime(int currentSize) {
        String string = "";
        int minute = currentSize / 60;
        int second = currentSize % 60;
        if (minute > 0) {
            string = minute + "分" + second + "秒";
        } else {
            string = second + "秒";
        }
        return string;

    }
}
