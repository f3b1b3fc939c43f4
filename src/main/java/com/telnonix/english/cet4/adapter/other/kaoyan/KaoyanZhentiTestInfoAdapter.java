/*
 * Supplies list rows for a collection of TitleInfo entries. Each row's views are cached in a
 * ViewHolder kept as the view's tag. Each row shows only the title, with "A卷"/"B卷" rewritten to
 * "英语一"/"英语二" and coloured by the entry's show flag, while the number, time and progress views are
 * hidden. setBanners swaps the backing list and asks the widget to redraw.
 */
package com.telnonix.english.cet4.adapter.other.kaoyan;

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

public class KaoyanZhentiTestInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public ArrayList<TitleInfo> testList;
    private Context mContext;
    public boolean[] show=new boolean[100];
    /**
     * Reassigned on every getView call before it is read, so it only holds the holder of the row
     * being bound.
     */
    private ViewHolder viewHolder;

    public KaoyanZhentiTestInfoAdapter(Context context, ArrayList<TitleInfo> banners) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = banners;
    }

    /**
     * Keeps the given list reference; notifyDataSetChanged makes the widget query getCount and
     * getView again against it.
     */
    public void setBanners(ArrayList<TitleInfo> testList) {
        this.testList = testList;
        notifyDataSetChanged();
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
        // Uses the position as the id, so an entry's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation and view lookups run only when no recycled row is supplied; recycled rows
            // reuse the holder from their tag.
            convertView = mInflater.inflate(R.layout.kaoyan_zhenti_test_in, null);
            viewHolder = new ViewHolder();
            viewHolder.testName = (TextView) convertView.findViewById(R.id.test_name);
            viewHolder.testType2 = (TextView) convertView.findViewById(R.id.test_type2);
            viewHolder.testType = (TextView) convertView.findViewById(R.id.test_type);
            viewHolder.testTime = (TextView) convertView.findViewById(R.id.test_time);
            viewHolder.testNumber = (TextView) convertView.findViewById(R.id.test_number);
            viewHolder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TitleInfo test = testList.get(position);
        String s = "" + position;

        String testType = test.TitleName;
        // For example, "2010年A卷" becomes "2010年英语一".
        testType = testType.replace("A卷", "英语一");
        testType = testType.replace("B卷", "英语二");
        viewHolder.testType.setText(testType);

        //show 为真时使用另一种文字颜色
        if (test.show) {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.tab_uncheck_font));
        } else {
            viewHolder.testType.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // Set on every bind because a recycled row must not keep an earlier row's visibility.
        viewHolder.testNumber.setVisibility(View.GONE);
        viewHolder.testTime.setVisibility(View.GONE);
        viewHolder.linearLayout.setVisibility(View.GONE);
        return convertView;
    }

    public int getProgressValue(long sum, long num) {
        // A sum of -1 yields 0; otherwise sum=200, num=50 gives 100*50/200 = 25, with integer
        // division truncating any remainder.
        if (sum == -1) {
            return 0;
        }
        return (int) (100 * num / sum);
    }

    /**
     * For example, 125 gives m=2, s=5 and "2分5秒", while 45 gives "45秒".
     */
    public String transTime(int time) {
        int s = time % 60;
        int m = time / 60;
        String value;
        if (m > 0) {
            value = m + "分" + s + "秒";
        } else {
            value = s + "秒";
        }
        return value;
    }

    class ViewHolder {
        public TextView testName;
        public TextView testType;
        public TextView testTime;
        public TextView testNumber;
        public TextView testprogess;
        public LinearLayout linearLayout;
        public TextView testType2;
    }
}
