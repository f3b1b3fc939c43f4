/*
 * Shows one row per past exam paper from a list of TestInfo entries, with the year, the question
 * total and two per-section counts, and opens KaoyanYearBase when the row or one of its two
 * section entries is tapped. Every tap first reads the stored "phone" string and, when it is
 * empty, calls AccountManager's Login instead of opening anything. A paper whose time is 0 is
 * stamped with the current time, saved through ZDBHelper and opened at once. Otherwise a dialog
 * offers to continue or to restart, and restarting calls deleteAllBaseTestInfo before the new
 * stamp is saved. Before each launch, page fields on the DataManager singleton are overwritten,
 * and launches from a section entry also log a UserCountInfo through UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.adapter.questionbank;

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
import com.telnonix.english.cet4.activity.questionbank.politics.KaoyanYearBase;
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

/**
 * Keeps the caller's list by reference rather than copying it, so edits the caller makes to that
 * list show up after notifyDataSetChanged.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read by getCount, getItem and getView without a null check, so it must never be null.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Left null until the first tap that needs the database, then reused by every later tap on any
     * row.
     */
    ZDBHelper helper;


    /**
     * The list is stored as given; a null list would make the first getCount call throw.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        mContext = context;
        // Reuses the one inflater for every row that getView has to create.
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
    }

    /**
     * The list the adapter held until now is emptied before the new reference is stored, unless it
     * is the same list. Any other code holding that old list will see it empty afterwards.
     */
    public void setBanners(ArrayList<TestInfo> testList) {
        if (this.testList != testList) this.testList.clear();
        this.testList = testList;
        // Passing the same list skips the clear, so a caller can change the list in place and call
        // this only to refresh the rows.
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

    /**
     * The id is just the position, so ids do not stay with a paper if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View v, ViewGroup vg) {
        // Holder pattern: the findViewById lookups run once per inflated view, and a recycled view
        // gets its holder back from the tag.
        final ViewHolder viewHolder;
        if (v == null) {
            // Inflating with a null parent means the layout params declared on the row's root are
            // not applied.
            v = mInflater.inflate(R.layout.item_politics_year, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_progess = (TextView) v.findViewById(R.id.tv_progess);
            viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
            viewHolder.one_tv = (TextView) v.findViewById(R.id.one_tv);
            viewHolder.two_tv = (TextView) v.findViewById(R.id.two_tv);
            viewHolder.one_number = (TextView) v.findViewById(R.id.one_number);
            viewHolder.two_number = (TextView) v.findViewById(R.id.two_number);
            viewHolder.title_ll = (LinearLayout) v.findViewById(R.id.title_ll);
            viewHolder.one_ll = (LinearLayout) v.findViewById(R.id.one_ll);
            viewHolder.two_ll = (LinearLayout) v.findViewById(R.id.two_ll);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // Captured by the listeners below; they are set again on every bind, so a recycled row
        // always acts on the paper it currently shows.
        final TestInfo curTitleInfo = testList.get(index);

        // For example, year 2019 with ques_number 40 shows "2019真题" and "40题".
        viewHolder.tv_title.setText(curTitleInfo.year+"真题");
        viewHolder.tv_progess.setText(curTitleInfo.ques_number+"题");

        // Each count is written only when type_sort has an entry at that index and cleared
        // otherwise, so a null or short list does not throw here.
        viewHolder.one_number.setText(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>0 ? curTitleInfo.type_sort.get(0).count + "题" : "");
        viewHolder.two_number.setText(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>1 ? curTitleInfo.type_sort.get(1).count + "题" : "");
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        viewHolder.one_tv.setTextColor(color);
        viewHolder.one_number.setTextColor(color);
        viewHolder.two_tv.setTextColor(color);
        viewHolder.two_number.setTextColor(color);

        // Only the first item shows the objective/subjective sub-entries
        if(index == 0){
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }


        // The row's own tap always opens every section, using the fixed type "1,2,3,4,5", and logs
        // no UserCountInfo.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone value sends the user to login and stops there, so nothing
                // is stamped or saved.
                if( ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                }else{
                    // A time of 0 means no attempt has been stamped yet, so the paper opens
                    // without the continue/restart dialog.
                    if (0 == curTitleInfo.time) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        long time = System.currentTimeMillis();
                        // The time is set before updateListTestInfo, so the saved record carries
                        // the new stamp. isread is set afterwards on the in-memory entry, and
                        // getView reads it to recolour the row the next time it is bound.
                        curTitleInfo.time = time;
                        helper.updateListTestInfo(curTitleInfo);
                        curTitleInfo.isread = 1;
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type", "1,2,3,4,5");
                        intent.putExtra("unittype", "0");
                        // These DataManager fields belong to one shared instance, so each launch
                        // overwrites the values left by the last one.
                        DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title="综合";
                        DataManager.Instance().PageStats_index="" + index;
                        DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                        DataManager.Instance().FragmentTitleName="英语六级列表";

                        mContext.startActivity(intent);
                    } else {
                        // The cancel button ("重新开始") restarts the paper and the confirm button
                        // ("继续答题") continues it. Both dismiss the dialog before doing anything
                        // else.
                        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("是否继续上一次答题").setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                if (helper == null) {
                                    helper = new ZDBHelper(mContext);
                                }
                                // Stored progress for this paper is deleted before the new time is
                                // saved, so the reopened paper starts with no earlier answers.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long time = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== "+time);

                                curTitleInfo.time = time;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread = 1;
                                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "1,2,3,4,5");
                                intent.putExtra("unittype", "0");
                                DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title="综合";
                                DataManager.Instance().PageStats_index="" + index;
                                DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                DataManager.Instance().FragmentTitleName ="英语六级列表";

                                mContext.startActivity(intent);
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                // Continuing keeps the existing time and writes nothing to the
                                // database. Only the in-memory read flag and the row colours
                                // change.
                                Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                curTitleInfo.isread = 1;
                                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", index);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "1,2,3,4,5");
                                intent.putExtra("unittype", "0");
                                DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title="综合";
                                DataManager.Instance().PageStats_index="" + index;
                                DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                DataManager.Instance().FragmentTitleName="英语六级列表";

                                mContext.startActivity(intent);
                            }
                        }).show();
                    }
                }
            }
        });
        // The objective entry sends the section title "客观题" with types "1,2", and the subjective
        // entry below sends "主观题" with "3,4". Both listeners are set on every row, but getView
        // makes the entries visible only on row 0.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"客观题","1,2", "0");
            }
        });
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"主观题","3,4", "0");
            }
        });
        return v;
    }

    /**
     * The title picks which type_sort count is checked: index 0 for "客观题" and index 1 for "主观题". A
     * count of exactly "0" shows a toast and returns. When type_sort is null or too short the
     * check is skipped and the launch goes ahead, and any other title skips it as well.
     */
    private void toBaseDetil( final TestInfo curTitleInfo, final ViewHolder viewHolder, final int index, final String title, final String type, final String unittype){
        if( ConfigManager.Instance(mContext).loadString("phone").equals("")){
            AccountManager.Instace(mContext).Login(mContext);
        }else{
            if("客观题".equals(title)){
                // The count is compared as text, so only the exact string "0" blocks the launch.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>0 && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            }else if("主观题".equals(title)){
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>1&&curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);

                    return;
                }
            }

            // Same first-attempt rule as the row tap: a time of 0 stamps, saves and opens without
            // asking.
            if (0 == curTitleInfo.time) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                long time = System.currentTimeMillis();
                curTitleInfo.time = time;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread = 1;
                // The stats record uses fixed page codes and carries the position as ext3 and in
                // from_position_code. For example, index 0, year 2019 and the title "客观题" give
                // from_position_code "ListView_0", ext1 "2019" and ext2 "客观题".
                UserCountInfo userCountInfo=new UserCountInfo();
                userCountInfo.page_code= "XinliXueBase";
                userCountInfo.page_name="心理学考研做题详情";
                userCountInfo.from_page_code="PoliticsLib";
                userCountInfo.from_page_name="心理学考研";
                userCountInfo.from_position_code="ListView_"+index;
                userCountInfo.from_position_name=""+curTitleInfo.title;
                // If loadString returns null, the string concatenation stores the text "null"
                // instead of a null value.
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type="test_content_detail";
                userCountInfo.ext1=""+curTitleInfo.year;
                userCountInfo.ext2=""+title;
                userCountInfo.ext3=""+index;
                userCountInfo.ext4=""+curTitleInfo.title;

                UIUtils.setPageStatslog(userCountInfo);


                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position", index);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                // The type string comes from the calling listener, so only the chosen section's
                // types reach the opened screen.
                intent.putExtra("type", ""+type);
                DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                DataManager.Instance().PageStats_title=""+title;
                DataManager.Instance().PageStats_index="" + index;
                DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode="PoliticsLib";
                DataManager.Instance().FragmentTitleName="英语六级列表";

                mContext.startActivity(intent);
            } else {
                // Same continue/restart choice as the row tap, except both branches also log a
                // stats record and pass unittype.
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("是否继续上一次答题").setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // On restart, the stored answers are deleted before the new time is saved,
                        // the same order as on the row tap.
                        helper.deleteAllBaseTestInfo(curTitleInfo);
                        long time = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:重新== "+time);

                        curTitleInfo.time = time;
                        helper.updateListTestInfo(curTitleInfo);
                        curTitleInfo.isread = 1;


                        // Logged only after the database has been updated, so a restart that fails
                        // in the helper logs no page visit.
                        UserCountInfo userCountInfo=new UserCountInfo();
                        userCountInfo.page_code= "XinliXueBase";
                        userCountInfo.page_name="心理学考研做题详情";
                        userCountInfo.from_page_code="PoliticsLib";
                        userCountInfo.from_page_name="心理学考研";
                        userCountInfo.from_position_code="ListView_"+index;
                        userCountInfo.from_position_name=""+curTitleInfo.title;
                        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        userCountInfo.content_type="test_content_detail";
                        userCountInfo.ext1=""+curTitleInfo.year;
                        userCountInfo.ext2=""+title;
                        userCountInfo.ext3=""+index;
                        userCountInfo.ext4=""+curTitleInfo.title;
                        UIUtils.setPageStatslog(userCountInfo);

                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type", ""+type);
                        intent.putExtra("unittype", unittype);
                        DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title=""+title;
                        DataManager.Instance().PageStats_index="" + index;
                        DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                        DataManager.Instance().FragmentTitleName ="英语六级列表";

                        mContext.startActivity(intent);
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        // Continuing leaves both the saved time and the stored answers untouched.
                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                        // Unlike the row tap, the section entries leave the text colours to their
                        // own listeners, which recolour the tapped entry before this method runs.
                        curTitleInfo.isread = 1;


                        UserCountInfo userCountInfo=new UserCountInfo();
                        userCountInfo.page_code= "XinliXueBase";
                        userCountInfo.page_name="心理学考研做题详情";
                        userCountInfo.from_page_code="PoliticsLib";
                        userCountInfo.from_page_name="心理学考研";
                        userCountInfo.from_position_code="ListView_"+index;
                        userCountInfo.from_position_name=""+curTitleInfo.title;
                        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        userCountInfo.content_type="test_content_detail";
                        userCountInfo.ext1=""+curTitleInfo.year;
                        userCountInfo.ext2=""+title;
                        userCountInfo.ext3=""+index;
                        userCountInfo.ext4=""+curTitleInfo.title;
                        UIUtils.setPageStatslog(userCountInfo);

                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type", ""+type);
                        intent.putExtra("unittype", unittype);
                        DataManager.Instance().PageStats_year="" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title=""+title;
                        DataManager.Instance().PageStats_index="" + index;
                        DataManager.Instance().PageStats_Number_text="" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode="PoliticsLib";
                        DataManager.Instance().FragmentTitleName="英语六级列表";


                        mContext.startActivity(intent);
                    }
                }).show();
            }
        }
    }

    /**
     * Holds the views found once per inflated row. getView fills only the title, progress and
     * one_/two_ fields and the three layouts.
     */
    class ViewHolder {
        public TextView tv_progess, tv_title, one_number, two_number;
        public TextView one_tv, two_tv, three_tv, four_tv;
        public LinearLayout title_ll, one_ll, two_ll, three_ll, four_ll;

    }

    /**
     * A total of -1 returns 0. Any other total gives a truncated whole percent computed in long
     * arithmetic: total 40 and current 13 give 1300 / 40 = 32.
     */
    public int getProgressValue(long total, long current) {
        if (total == -1) {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    /**
     * 将秒数转换为分秒显示
     *
     * @param time 秒数
     * @return
     */
    public String transTime(int time) {
        // Integer division and remainder split the seconds. For example, 125 gives m = 2 and s =
        // 5, so the result is "2分5秒", while 45 gives m = 0 and only "45秒".
        int m = time / 60;
        int s = time % 60;
        String stime = null;
        // Only a whole minute or more adds the minute part. A negative input such as -5 leaves m
        // at 0, because Java division rounds toward zero, and gives "-5秒".
        if (m > 0) {
            stime = m + "分" + s + "秒";
        } else {
            stime = s + "秒";
        }
        return stime;
    }
}
