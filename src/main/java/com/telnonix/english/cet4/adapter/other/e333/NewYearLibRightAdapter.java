/*
 * Backs a list of past exam papers (TestInfo rows) and holds the logic for opening one in the
 * KaoyanYearBase activity. Rows are inflated once and their child views cached in a ViewHolder
 * stored as the row's tag. Opening a paper first requires a saved phone number and a non-zero
 * question count for the chosen section. A paper whose time is 0 is stamped and opened directly;
 * otherwise a dialog offers a restart, which clears stored answers, or a resume from a saved
 * question. Each launch logs a UserCountInfo stats record and writes the same page fields into the
 * DataManager singleton before starting the activity.
 */
package com.telnonix.english.cet4.adapter.other.e333;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.e333.KaoyanYearBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {
    /**
     * The adapter's only data source. getCount, getItem and setBanners all read or replace this
     * same reference, so it must never be null.
     */
    private ArrayList<TestInfo> testList;

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Database helper created lazily on the first start or restart and then reused for this
     * adapter's lifetime.
     */
    ZDBHelper helper;
    private int screenWidth;

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * appear here after notifyDataSetChanged.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;

    }

    /**
     * When a different list is passed, the previous list is emptied in place before the swap, so
     * any other code still holding it will see it empty. Passing the same list skips the clear and
     * only refreshes the view.
     */
    public void setBanners(ArrayList<TestInfo> testList) {
        if (this.testList != testList) {
            this.testList.clear();
        }
        this.testList = testList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Row count is the current list's size; an empty list yields a list view with no rows.
        return testList.size();
    }


    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids follow list order rather than the identity
        // of a paper.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; each new row gets its own
        // holder, so findViewById runs once per inflated row rather than once per bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            ViewHolder holder = new ViewHolder();
            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);
            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);

            holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);

            // The holder is stored as the tag so a recycled row can retrieve its cached views in
            // the else branch.
            convertView.setTag(holder);
        } else {

            final ViewHolder holder = (ViewHolder) convertView.getTag();

        }

        return convertView;
    }

    /**
     * Per-row cache of child views looked up from item_politics_year.
     */
    class ViewHolder {
        public TextView one_tv, one_number, two_tv, two_number, three_tv, three_number, four_tv, four_number, tv_title, tv_progess;
        public LinearLayout one_ll, two_ll, three_ll, four_ll, title_ll;

    }

    /**
     * Gatekeeper before launching a paper: login check, then a zero-count check for the chosen
     * section, then either a fresh start or the continue/restart dialog. Each path that launches
     * builds the same stats record, intent extras and DataManager fields, and only differs in its
     * timestamp handling and in curQuestion.
     */
    private void toBaseDetil(TestInfo curTitleInfo, ViewHolder holder, final int index, String title, String type) {


        // An empty saved phone value is treated as logged out: the login flow starts and nothing
        // else runs.
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        } else {

            // The section title picks the type_sort entry: "客观题" reads index 0 and "主观题" reads
            // index 1. Counts are compared as the string "0", so a paper whose index-0 count is
            // "0" shows a toast and stops. The subjective check only runs when type_sort has more
            // than one entry; with a single entry it falls through and the paper opens.
            if ("客观题".equals(title)) {
                String count = curTitleInfo.type_sort.get(0).count;
                if (count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(title)) {

                if (curTitleInfo.type_sort.size() > 1) {
                    String count = curTitleInfo.type_sort.get(1).count;
                    if (count.equals("0")) {
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
                }

            }

            // A time of 0 marks a paper never started; the start timestamp is set and saved
            // through the helper before the activity opens.
            if (curTitleInfo.time == 0) {//没有开始的，开始

                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                curTitleInfo.time = System.currentTimeMillis();
                helper.updateListTestInfo(curTitleInfo);

                // isread is set on the in-memory object only after updateListTestInfo has already
                // run.
                curTitleInfo.isread = 1;
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "PoliticsBase";
                userCountInfo.page_name = "教育学考研做题详情";
                userCountInfo.from_page_code = "PoliticsLib";
                userCountInfo.from_page_name = "教育学考研";
                // Position code is built from the list index, e.g. index 3 gives "ListView_3";
                // ext1 to ext4 repeat year, section title, index and paper title as strings.
                userCountInfo.from_position_code = "ListView_" + index;
                userCountInfo.from_position_name = "" + curTitleInfo.title;
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail";
                userCountInfo.ext1 = "" + curTitleInfo.year;
                userCountInfo.ext2 = "" + title;
                userCountInfo.ext3 = "" + index;
                userCountInfo.ext4 = "" + curTitleInfo.title;
                UIUtils.setPageStatslog(userCountInfo);


                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);

                // The extras carry the paper's identity; "type" is forced to a string, so a null
                // type arrives as "null", and "unittype" is always empty on these paths.
                intent.putExtra("position", index);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                intent.putExtra("type", "" + type);
                intent.putExtra("unittype", "");

                // 传入数据，存入全局单例
                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                // These singleton fields are overwritten on every launch, so they always describe
                // the most recently opened paper.
                DataManager.Instance().PageStats_title = "" + title;
                DataManager.Instance().PageStats_index = "" + index;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "教育学考研列表";

                mContext.startActivity(intent);

            } else {
                // An already-started paper gets a dialog: the cancel button restarts and the
                // confirm button continues.
                final TestInfo finalCurTestInfo = curTitleInfo;
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)

                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                // Restart order matters: stored answers for this paper are deleted
                                // first, then a new timestamp is written, so the reopened paper
                                // starts with no old answers and a fresh start time.
                                sDialog.dismiss();
                                if (helper == null) {
                                    helper = new ZDBHelper(mContext);
                                }
                                helper.deleteAllBaseTestInfo(finalCurTestInfo);
                                long current = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + current);
                                finalCurTestInfo.time = current;
                                helper.updateListTestInfo(finalCurTestInfo);

                                finalCurTestInfo.isread = 1;

                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "教育学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "教育学考研";
                                userCountInfo.from_position_code = "ListView_" + index;
                                userCountInfo.from_position_name = "" + finalCurTestInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = "" + finalCurTestInfo.year;
                                userCountInfo.ext2 = "" + title;
                                userCountInfo.ext3 = "" + index;
                                userCountInfo.ext4 = "" + finalCurTestInfo.title;
                                UIUtils.setPageStatslog(userCountInfo);


                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);

                                intent.putExtra("position", index);
                                intent.putExtra("year", finalCurTestInfo.year);
                                intent.putExtra("title", finalCurTestInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", "");


                                DataManager.Instance().PageStats_year = "" + finalCurTestInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + finalCurTestInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "教育学考研列表";

                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {


                                // Continue keeps the existing timestamp and does not touch the
                                // database; only the stats, extras and singleton fields are
                                // written.
                                sDialog.dismiss();
                                Log.i("currentTimeMillis", "onClick:继续== " + finalCurTestInfo.time);
                                finalCurTestInfo.isread = 1;
                                UserCountInfo userCountInfo = new UserCountInfo();
                                userCountInfo.page_code = "PoliticsBase";
                                userCountInfo.page_name = "教育学考研做题详情";
                                userCountInfo.from_page_code = "PoliticsLib";
                                userCountInfo.from_page_name = "教育学考研";
                                userCountInfo.from_position_code = "ListView_" + index;
                                userCountInfo.from_position_name = "" + finalCurTestInfo.title;
                                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                userCountInfo.content_type = "test_content_detail";
                                userCountInfo.ext1 = "" + finalCurTestInfo.year;
                                userCountInfo.ext2 = "" + title;
                                userCountInfo.ext3 = "" + index;
                                userCountInfo.ext4 = "" + finalCurTestInfo.title;
                                UIUtils.setPageStatslog(userCountInfo);
                                // The last question reached is stored in ConfigManager under the
                                // paper's title as its key, so two papers with the same title
                                // would share one saved position.
                                int curQuestion = ConfigManager.Instance(mContext).loadInt(finalCurTestInfo.title);//保存的那一道题
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", finalCurTestInfo.year);
                                intent.putExtra("title", finalCurTestInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", "");
                                // Only the continue path passes curQuestion; the fresh-start and
                                // restart intents omit it.
                                intent.putExtra("curQuestion", curQuestion);
                                DataManager.Instance().PageStats_year = "" + finalCurTestInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + finalCurTestInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "教育学考研列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }


        }
    }

    /**
     * Percentage of questions done, truncated to an int. -1 marks an unknown total and yields 0.
     * Multiplying before dividing keeps precision: 15 of 60 gives 1500 / 60 = 25, whereas 15 / 60
     * * 100 in integer math would give 0.
     */
    public int getProgressValue(long TotalQuestionNum, long currentPosition) {
        if (TotalQuestionNum == -1) {
            return 0;
        }
        return (int) (currentPosition * 100 / TotalQuestionNum);
    }

    /**
     * Formats a count of seconds as minutes and seconds, e.g. 125 gives "2分5秒". Under one minute
     * the minute part is dropped, so 45 gives "45秒".
     */
    public String transTime(int time) {
        int minutes = time / 60;
        int second = time % 60;
        if (minutes > 0) {
            return minutes + "分" + second + "秒";
        } else {
            return second + "秒";
        }

    }
}
