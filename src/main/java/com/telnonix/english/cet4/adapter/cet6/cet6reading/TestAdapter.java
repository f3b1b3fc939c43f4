/*
 * Binds a list of TitleInfo entries to simple rows built from cet6_reading_test_in. Each row shows
 * only the entry's TitleName, and the number, time and progress views are hidden on every bind.
 * The class also carries the same percentage and time-format helpers as the test-library adapter.
 */
package com.telnonix.english.cet4.adapter.cet6.cet6reading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TitleInfo;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TitleInfo> testList;
    private LayoutInflater mInflater;

    public TestAdapter(Context context, ArrayList<TitleInfo> banners) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.testList = banners;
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

    /**
     * Holds the holder for the row being bound in the current call. Each row's own holder is kept
     * on its view tag.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated and its views cached. A recycled row reuses the holder stored on
        // its tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.cet6_reading_test_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView)convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        TitleInfo curTitleInfo = testList.get(position);

        String info = String.valueOf(position);


        viewHolder.testType.setText(curTitleInfo.TitleName);
        // These views are hidden on every bind, not only at inflation, so recycled rows stay
        // hidden as well.
        viewHolder.testNumber.setVisibility(View.GONE);
        viewHolder.testTime.setVisibility(View.GONE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        return convertView;

    }

    class ViewHolder {
        public TextView testName, testType2;
        public TextView testType, testTime, testNumber;
        public TextView testprogess;
        public LinearLayout linearLayout;
    }

    /**
     * Returns 0 for max -1; otherwise returns progress*100/max, computed in long and truncated,
     * e.g. 300 of 1200 gives 25.
     */
    public int getProgressValue(long max, long progress) {
        int mProgress = 0;
        if (max == -1) {
            return mProgress;
        }
        mProgress = (int) ((progress * 100 / (max)));
        return mProgress;
    }


    /**
     * Splits seconds into minutes and remainder: 61 gives "1分1秒", and 59 gives "59秒".
     */
    public String transTime(int testTime) {
        int minute = testTime / 60;
        int second = testTime % 60;
        String finalStr = null;
        if (minute > 0) {
            finalStr = String.valueOf(minute) + "分" + second + "秒";
        } else {
            finalStr = String.valueOf(second) + "秒";
        }

        return finalStr;
    }

}
