/*
 * Binds TextItem records to list rows, copying four of their text fields into labels and
 * stretching the row image to fill its bounds. Rows are inflated once and then reused through a
 * ViewHolder stored as the view tag. After binding, each row's holder and TextName are passed to
 * GetImageResource. The progress and time helpers are standalone and are not called from getView.
 */
package com.telnonix.english.cet4.adapter.kaoyan.xinghuo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.TextItem;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.util.ArrayList;

public class TestAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TextItem> testList;

    /**
     * Holds the holder of the row most recently bound and is replaced on every getView call.
     */
    private ViewHolder viewHolder;


    public TestAdapter(Context context, ArrayList<TextItem> testList2) {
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
        // Sub-views are looked up only for a new view. Recycled views return their holder through
        // getTag, so every row must use this same layout.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoyan_xinghuo_test_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.test_image = (RemoteImageView) convertView.findViewById(R.id.test_image);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TextItem text = testList.get(position);

        // TextName goes into the test_type label and TextNum into the test_name label.
        viewHolder.testType.setText(text.TextName);
        viewHolder.testName.setText(text.TextNum);
        viewHolder.testNumber.setText(text.WordCount);
        viewHolder.testTime.setText(text.Timing);
        // The scale type is set on every bind, so recycled rows also stretch their image to the
        // view's bounds.
        viewHolder.test_image.setScaleType(ImageView.ScaleType.FIT_XY);
        GetImageResource(viewHolder, text.TextName);
        return convertView;
    }

    public void GetImageResource(ViewHolder viewHolder, String index) {
    }

    class ViewHolder {
        public TextView testName, testTime, testNumber, testType, testprogess;
        public RemoteImageView test_image;
        public LinearLayout linearLayout;
    }

    /**
     * Gives a truncated percentage: 300 of 1200 gives 25. Only -1 counts as an unknown size and
     * returns 0, so callers must pass a non-zero tmpSize.
     */
    public int getProgressValue(long tmpSize, long currentSize) {

        if (tmpSize == (-1)) {
            return 0;
        } else {
            return (int) ((currentSize * 100) / tmpSize);
        }
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives 2分5秒. Under a minute only the seconds are
     * shown, so 45 gives 45秒.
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
