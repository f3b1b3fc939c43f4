/*
 * Backs a list of TestInfo titles, coloring each by its read flag and caching row views in a
 * ViewHolder stored as the row tag. Tapping a row's detail area passes the row index to the
 * hosting QuestionBankTypeActivity through updateYearList; with any other context the tap does
 * nothing. setBanners swaps the list and refreshes, and getProgressValue turns byte counts into a
 * whole percentage.
 */
package com.telnonix.english.cet4.adapter.other.e333;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.e333.QuestionBankTypeActivity;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;

import java.util.ArrayList;

public class NewSchoolFragmentAdapter extends BaseAdapter {

    ZDBHelper helper = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    DownloadManager mDownloadManager;


    String mChapterParentTitle = "";

    public NewSchoolFragmentAdapter(Context mContext, ArrayList<TestInfo> testList, DownloadManager dm, int screenWidth, String title) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        mDownloadManager = dm;

        mChapterParentTitle = title;
    }

    /**
     * Only the reference changes; the old list is not cleared, so any other holder of it keeps its
     * contents.
     */
    public void setBanners(ArrayList<TestInfo> testList) {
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
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.e333_school_testlib_in, null);

            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final TestInfo curTitleInfo = testList.get(index);
        holder.tv_title.setText(curTitleInfo.title);

        //初始化字体
        if (curTitleInfo.isread == 1) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The listener is reattached on every bind, so index always refers to the row currently
        // shown.
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mContext instanceof QuestionBankTypeActivity) {
                    ((QuestionBankTypeActivity) mContext).updateYearList(index);
                }
            }
        });

        return convertView;
    }

    /**
     * Computed in long before the cast: 300 of 1200 bytes gives 30000 / 1200 = 25. A fileLength of
     * -1 gives 0, while 0 makes the long division throw ArithmeticException.
     */
    public int getProgressValue(long fileLength, long downLength) {
        int result = 0;
        if (fileLength == -1) {
            result = 0;
        } else {
            result = (int) (downLength * 100 / fileLength);
        }
        return result;
    }

    /**
     * Holds the two looked-up views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {

        public TextView tv_title;
        public LinearLayout ll_detail;

    }

}
