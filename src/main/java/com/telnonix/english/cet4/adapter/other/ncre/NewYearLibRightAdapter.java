/*
 * Renders each TestInfo in a list as a row showing its title, its total question count and, on the
 * first row only, two sub-entries whose counts come from the first two type_sort elements. Tapping
 * the title or a sub-entry first checks that a stored "phone" value is non-empty and otherwise
 * starts login. A test whose time is 0 is stamped with the current time, saved through ZDBHelper
 * and opened in KaoyanYearBase; any other test gets a dialog offering to continue or to restart,
 * and restart deletes the earlier records first. Every launch writes navigation fields into the
 * DataManager singleton, and sub-entry launches also log a UserCountInfo through
 * UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.adapter.other.ncre;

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
 * Holds the TestInfo list by reference and changes its elements in place (time, isread). Those
 * changes therefore show up again the next time a row is bound, and they are visible to the caller
 * that owns the list.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Used for inflating, resources, dialogs and startActivity. Showing a dialog, and starting an
     * activity without FLAG_ACTIVITY_NEW_TASK, both need an Activity context on Android.
     */
    private Context mContext;
    /**
     * getCount and getItem read this list directly, so it must be non-null from construction on.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;

    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        super();
        this.mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth=screenWidth;
    }

    /**
     * Created lazily by the first click handler that needs it, then shared by every row and both
     * click paths.
     */
    ZDBHelper helper;

    /**
     * The old list object, unless it is the one passed in, is emptied before the reference is
     * swapped. Any other holder of that list sees it empty afterwards.
     */
    public void setBanners(ArrayList<TestInfo> testList) {
        if (this.testList != testList) {
            this.testList.clear();
        }
        this.testList = testList;
        // Makes the attached list call getCount again and rebind the visible rows against the new
        // list.
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list here would throw, so neither the constructor nor setBanners may be passed
        // null.
        return testList.size();

    }

    @Override
    public Object getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.get.
        return testList.get(position);
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup arg2) {
        // 自定义视图
        ViewHolder holder;

        // 获取list_item布局文件的视图
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            holder = new NewYearLibRightAdapter.ViewHolder();
            // 获取控件对象
            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);

            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);

            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);


            // 设置控件集到convertView
            convertView.setTag(holder);
        } else {

            holder = (NewYearLibRightAdapter.ViewHolder) convertView.getTag();
        }

        // The element is captured as final so the listeners created below act on the test this row
        // shows right now.
        final TestInfo curTitleInfo = testList.get(index);
        holder.tv_title.setText(curTitleInfo.chapter_id);
        // The count is joined with the 题 suffix, so ques_number 25 shows as "25题".
        holder.tv_progess.setText(curTitleInfo.ques_number + "题");
        //需要判断数组
        if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0) {
            holder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        } else {
            // Blanking is required, or a recycled row would keep the count of the position it
            // showed before.
            holder.one_number.setText("");
        }
        if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1) {
            holder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        } else {
            holder.two_number.setText("");
        }
        // Text colours follow this test's read state, since a recycled row may carry colours set
        // by a click on another test.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        holder.one_tv.setTextColor(color);
        holder.one_number.setTextColor(color);
        holder.two_tv.setTextColor(color);
        holder.two_number.setTextColor(color);



        // The listeners are replaced on every bind, so the holder, index and curTitleInfo they
        // capture always match the position currently shown.
        final NewYearLibRightAdapter.ViewHolder viewHolder = holder;


        // Only position 0 shows the two sub-entries. Both branches set visibility explicitly so
        // that a recycled first-row view does not leak them onto other rows.
        if (index == 0) {
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);


        } else {
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }

        // The title tap launches with every type ("1,2,3,4,5"), while the sub-entries pass
        // narrower type strings through toBaseDetil.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored "phone" value sends the user to login, and nothing else happens
                // on this tap.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // Set before branching, so both the direct launch and the dialog path leave the
                // tapped test in the shared DataManager slot.
                DataManager.Instance().curTestInfo = curTitleInfo;


                // A time of 0 marks a test that has never been started. Any other value is the
                // start timestamp from an earlier tap and leads to the continue/restart dialog.
                if (curTitleInfo.time == 0L) {
                    if (helper == null)
                        helper = new ZDBHelper(mContext);

                    //用来记录点击的开始时间
                    long currentTimeMillis = System.currentTimeMillis();
                    curTitleInfo.time = currentTimeMillis;
                    // The new timestamp is persisted before launch, so a later tap, even after a
                    // restart of the app if the database stores it, takes the dialog branch.
                    helper.updateListTestInfo(curTitleInfo);
                    // isread is set in memory so the next getView colours the row as read. Only
                    // the first sub-entry's views are recoloured immediately here.
                    curTitleInfo.isread = 1;
                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", index);
                    intent.putExtra("year", curTitleInfo.year);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("type", "1,2,3,4,5");
                    intent.putExtra("unittype", "");
                    // These DataManager fields are global and overwritten on every launch from
                    // this adapter; the opened screen sees only the values from the latest tap.
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "" + "综合";
                    DataManager.Instance().PageStats_index = "" + index;
                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                    mContext.startActivity(intent);

                } else {
                    // The cancel button ("重新开始") restarts the test and the confirm button ("继续答题")
                    // continues it.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    if (helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    //重新开始时清除上一次的答题记录
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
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
                                    intent.putExtra("unittype", "");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "" + "综合";
                                    DataManager.Instance().PageStats_index = "" + index;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Continuing keeps the stored start time unchanged and writes
                                    // nothing to the database, so only isread and the colours
                                    // change.
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("year", curTitleInfo.year);


                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "" + "综合";
                                    DataManager.Instance().PageStats_index = "" + index;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "计算机二级列表";
                                    mContext.startActivity(intent);
                                }
                            }).show();
                }
            }
        });
        // Handles the first sub-entry, which toBaseDetil launches with type "1,2".
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // The colours are changed before toBaseDetil runs. If it then returns early for
                // login or a zero count, the row still shows as tapped until the next bind.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2");
            }
        });
        // Handles the second sub-entry, which toBaseDetil launches with type "3,4".
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                toBaseDetil(curTitleInfo, viewHolder, index, "主观题", "3,4");
            }
        });
        return convertView;
    }

    /**
     * Shared launch path for the two sub-entries. title selects the zero-count check and is logged
     * as ext2 and PageStats_title, while type is passed through unchanged as the Intent's "type"
     * extra.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, NewYearLibRightAdapter.ViewHolder holder, final int index, String title, final String type) {

        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }

        // count is compared as the string "0". For example, a first element with count "0" shows a
        // 1000 ms toast and returns. The first label needs at least one element and the second
        // needs at least two; a label matching neither skips the check.
        if ("客观题".equals(title)) {
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
                    && curTitleInfo.type_sort.get(0).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        } else if ("主观题".equals(title)) {
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
                if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            }
        }


        // Same first-start versus resume split as the title tap, except that each branch here also
        // logs page statistics before launching.
        if (curTitleInfo.time == 0L) {
            if (helper == null)
                helper = new ZDBHelper(mContext);

            //用来记录点击的开始时间
            curTitleInfo.time = System.currentTimeMillis();
            helper.updateListTestInfo(curTitleInfo);

            curTitleInfo.isread = 1;

            //记录页面统计信息
            UserCountInfo mContentInfo = new UserCountInfo();
            mContentInfo.page_code = "PoliticsBase";
            mContentInfo.page_name = "计算机二级做题详情";
            mContentInfo.from_page_code = "PoliticsLib";
            mContentInfo.from_page_name = "心理学考研";
            mContentInfo.from_position_code = "ListView_" + index;
            mContentInfo.from_position_name = "" + curTitleInfo.title;
            // The vendor comes from the stored "channel" config value, converted with "" + so a
            // missing value becomes text rather than staying null.
            mContentInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            mContentInfo.content_type = "test_content_detail";

            mContentInfo.ext1 = "" + curTitleInfo.year;
            mContentInfo.ext2 = "" + title;

            mContentInfo.ext3 = "" + index;
            mContentInfo.ext4 = "" + curTitleInfo.title;
            // Statistics are logged before startActivity, so the record is written even if the
            // launch itself fails.
            UIUtils.setPageStatslog(mContentInfo);


            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", index);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            intent.putExtra("type", "" + type);
            intent.putExtra("unittype", "");


            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
            // Holds the sub-entry label, whereas the title tap writes a fixed label here.
            DataManager.Instance().PageStats_title = "" + title;
            DataManager.Instance().PageStats_index = "" + index;//传递index值
            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "计算机二级列表";
            mContext.startActivity(intent);

        } else {
            // The same dialog as the title tap, with the same button roles; only the type passed
            // on and the statistics differ.
            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否继续上一次答题")
                    .setContentText("是否继续上一次答题，还是选择重新开始")
                    .setCancelText("重新开始")
                    .setConfirmText("继续答题")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            if (helper == null) {
                                helper = new ZDBHelper(mContext);
                            }
                            //重新开始时清除上一次的答题记录
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;


                            //记录页面统计信息
                            UserCountInfo mContentInfo = new UserCountInfo();
                            mContentInfo.page_code = "PoliticsBase";
                            mContentInfo.page_name = "计算机二级做题详情";
                            mContentInfo.from_page_code = "PoliticsLib";
                            mContentInfo.from_page_name = "心理学考研";
                            mContentInfo.from_position_code = "ListView_" + index;
                            mContentInfo.from_position_name = "" + curTitleInfo.title;
                            mContentInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            mContentInfo.content_type = "test_content_detail";

                            mContentInfo.ext1 = "" + curTitleInfo.year;
                            mContentInfo.ext2 = "" + title;

                            mContentInfo.ext3 = "" + index;
                            mContentInfo.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(mContentInfo);

                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", index);
                            intent.putExtra("year", curTitleInfo.year);


                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + type);
                            intent.putExtra("unittype", "");

                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;

                            DataManager.Instance().PageStats_index = "" + index;//传递index值
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "计算机二级列表";
                            mContext.startActivity(intent);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Continue logs statistics and relaunches but leaves time and the
                            // database untouched.
                            sweetAlertDialog.dismiss();
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;

                            //记录页面统计信息
                            UserCountInfo mContentInfo = new UserCountInfo();
                            mContentInfo.page_code = "PoliticsBase";
                            mContentInfo.page_name = "计算机二级做题详情";
                            mContentInfo.from_page_code = "PoliticsLib";
                            mContentInfo.from_page_name = "心理学考研";
                            mContentInfo.from_position_code = "ListView_" + index;
                            mContentInfo.from_position_name = "" + curTitleInfo.title;
                            mContentInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            mContentInfo.content_type = "test_content_detail";

                            mContentInfo.ext1 = "" + curTitleInfo.year;
                            mContentInfo.ext2 = "" + title;

                            mContentInfo.ext3 = "" + index;
                            mContentInfo.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(mContentInfo);


                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", index);
                            intent.putExtra("year", curTitleInfo.year);


                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + type);
                            intent.putExtra("unittype", "");

                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;

                            DataManager.Instance().PageStats_index = "" + index;//传递index值
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "计算机二级列表";
                            mContext.startActivity(intent);
                        }
                    }).show();
        }

    }




    /**
     * Returns the percentage of playDuration within allDuration, truncated to an int. With
     * allDuration 200 and playDuration 50: 50*100 = 5000, and 5000/200 = 25. Multiplying in long
     * before dividing keeps whole-percent precision; -1 is treated as an unknown length and gives
     * 0.
     */
    public int getProgressValue(long allDuration, long playDuration) {
        if (allDuration == -1) {
            // 非法值处理
            return 0;
        }
        return (int) (playDuration * 100 / allDuration);

    }

    /**
     * Splits a count of seconds into minutes and seconds. For 125: minute 2 and second 5 give
     * "2分5秒"; for 45, minute is 0, so the result is "45秒". Negative input also takes the
     * seconds-only branch, so -5 gives "-5秒".
     */
    public String transTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across calls to setBanners.
        return position;
    }

    /**
     * Caches findViewById results as the convertView tag so recycled rows skip the lookups.
     * getView fills only the title, progress and one/two fields; the three_* and four_* fields
     * stay null.
     */
    class ViewHolder {

        public TextView tv_title;
        public TextView one_tv;
        public TextView two_tv;


        public TextView three_tv;
        public TextView four_tv;

        public TextView four_number;

        public LinearLayout title_ll;
        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;
        public LinearLayout four_ll;

        public TextView tv_progess;
        public TextView three_number;
        public TextView one_number;
        public TextView two_number;


    }
}
