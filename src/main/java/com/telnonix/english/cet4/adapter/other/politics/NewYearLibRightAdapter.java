/*
 * Backs a list of exam papers, where each row shows a paper's title and total question count, and
 * the first row also shows two sections whose counts come from entries 0 and 1 of the paper's
 * type_sort. A tap on the title or on a section first requires a non-empty saved "phone" value,
 * and otherwise opens login. A paper with a time of 0 is stamped with the current time, saved
 * through ZDBHelper, and opened in KaoyanYearBase. A paper with a non-zero time gets a dialog that
 * offers a restart, which deletes its stored answers and restamps it, or a continue, which resumes
 * at the saved question index. Each launch also writes the paper and page-stat fields into the
 * DataManager singleton, and the database helper is created lazily and shared by all rows.
 */
package com.telnonix.english.cet4.adapter.other.politics;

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

public class NewYearLibRightAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created on the first click that needs database access and then reused by every row's
     * listeners, so it outlives any single row view.
     */
    ZDBHelper helper;

    /**
     * The list is kept by reference, and setBanners later clears it. screenWidth is only stored.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
    }

    /**
     * The list from the constructor or an earlier call is held by reference, not copied, and is
     * cleared here before the new list replaces it, unless the same list is passed again.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        // This is an identity check, not equals: clearing the very list that is about to be kept
        // would empty the adapter's data.
        if (testList != banners) {
            testList.clear();
        }
        this.testList = banners;
        // Makes the attached list view call getCount and getView again for the new list.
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
        // The position doubles as the id, so an id names a slot and not a paper, and it can point
        // to a different paper after setBanners.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its child views are
        // looked up once and cached in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            holder = new ViewHolder();
            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);
            holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            convertView.setTag(holder);
        } else {
            // A recycled row brings the holder it was tagged with, so every field set below must
            // be reset for this position.
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the listeners attached below act on this paper, even if the row is
        // later rebound to another position and gets new listeners.
        final TestInfo curTitleInfo = testList.get(position);
        holder.tv_title.setText(curTitleInfo.title);
        // For example, a ques_number of 50 shows as "50题".
        holder.tv_progess.setText(curTitleInfo.ques_number + "题");
        // Entry 0 feeds the first section and entry 1 the second. With counts "30" and "20" the
        // rows read "30题" and "20题". With only one entry the second is blanked, so a recycled row
        // never shows another paper's count.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            holder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        } else {
            holder.one_number.setText("");
        }
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            holder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        } else {
            holder.two_number.setText("");
        }
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        holder.one_tv.setTextColor(color);
        holder.one_number.setTextColor(color);
        holder.two_tv.setTextColor(color);
        holder.two_number.setTextColor(color);
        // Only the first row shows the two section rows. GONE rather than INVISIBLE means hidden
        // sections take no space in the other rows.
        if (position == 0) {
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
        } else {
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }
        // The listeners recolour through this holder, which belongs to the row view rather than to
        // the paper.
        final ViewHolder viewHolder = holder;
        // A title tap opens the whole paper, with question types "1,2,3,4,5" and the section label
        // "综合".
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved phone, only login is opened; no state changes and nothing is
                // launched.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // Set before branching, so the first launch and both dialog paths all publish
                    // the same paper.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    // A time of 0 means the paper was never started, so it opens directly without
                    // the resume dialog.
                    if (curTitleInfo.time == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        // The time is set in memory and then persisted. Once it is non-zero, every
                        // later tap on this paper, title or section, goes to the dialog.
                        curTitleInfo.time =currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // getView reads isread on the next bind to pick the row colour, so this
                        // keeps the colour after recycling.
                        curTitleInfo.isread = 1;
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        // A first start passes no curQuestion extra, unlike the two dialog paths.
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        intent.putExtra("position", position);
                        intent.putExtra("year", curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type", "1,2,3,4,5");
                        intent.putExtra("unittype", "");
                        // These shared fields are overwritten on every launch, so they always
                        // describe the most recently opened paper or section.
                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = "" + position;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "考研政治列表";
                        mContext.startActivity(intent);
                    } else {
                        // The cancel button means restart and the confirm button means continue.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        if (helper == null) {
                                            helper = new ZDBHelper(mContext);
                                        }
                                        // Stored answers for the paper are deleted before the new
                                        // start time is written, so the restarted attempt begins
                                        // empty.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "");
                                        // A restart always begins at question index 0.
                                        intent.putExtra("curQuestion", 0);
                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研政治列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continue leaves the time unchanged and makes no database
                                        // call.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        // The saved index is keyed by the paper title alone.
                                        // toBaseDetil reads the same key, so whole-paper and
                                        // section launches resume from one shared index.
                                        int curQ = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type", "1,2,3,4,5");
                                        intent.putExtra("unittype", "");
                                        intent.putExtra("curQuestion", curQ);
                                        DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = "" + position;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "考研政治列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .show();
                    }

                }

            }
        });
        // The first section is the objective part, question types "1,2". Its text is recoloured
        // before toBaseDetil runs, so it changes colour even when login is required or the count
        // is zero.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "客观题", "1,2");
            }
        });
        // The second section is the subjective part, question types "3,4", with the same early
        // recolouring.
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, viewHolder, position, "主观题", "3,4");
            }
        });

        return convertView;
    }




    /**
     * Opens one section of a paper: check login, refuse a section whose count is "0", then either
     * start fresh or offer restart or continue, as a title tap does. Unlike a title tap, the type
     * comes from the argument, PageStats_title gets the section label, and each launch path builds
     * a UserCountInfo and passes it to UIUtils.setPageStatslog before starting the activity.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int position, final String title, final String type) {
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        } else {
            // The label picks which count to check; any other label skips the check entirely.
            if ("客观题".equals(title)) {
                // The objective check runs only when an index 0 entry exists, the subjective check
                // only when an index 1 entry exists; otherwise it goes on.
                if (curTitleInfo.type_sort != null && !curTitleInfo.type_sort.isEmpty()
                        && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(title)) {
                // The count is compared as the string "0", so only that exact text blocks the
                // launch.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
                    if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
                }
            }
            // time belongs to the whole paper, not the section. Starting one section therefore
            // makes the next tap on the title or on the other section show the resume dialog.
            if (curTitleInfo.time ==0) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                long currentTimeMillis = System.currentTimeMillis();
                curTitleInfo.time =currentTimeMillis;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread = 1;
                // The record names the detail page as the target and this list as the source, with
                // year, section label, position and title in ext1 to ext4.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "PoliticsBase";
                info.page_name = "考研政治做题详情";
                info.from_page_code = "PoliticsLib";
                info.from_page_name = "心理学考研";
                info.from_position_code = "ListView_" + position;
                info.from_position_name = "" + curTitleInfo.title;
                // The vendor is read from the saved "channel" value on each launch.
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail";
                info.ext1 = "" + curTitleInfo.year;
                info.ext2 = "" + title;
                info.ext3 = "" + position;
                info.ext4 = "" + curTitleInfo.title;
                // Logged before the activity starts, on all three launch paths.
                UIUtils.setPageStatslog(info);
                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position", position);
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                intent.putExtra("type", "" + type);
                intent.putExtra("unittype", "");
                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                DataManager.Instance().PageStats_title = "" + title;
                DataManager.Instance().PageStats_index = "" + position;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "考研政治列表";
                mContext.startActivity(intent);
            } else {
                // The buttons match the title-tap dialog: cancel restarts and confirm continues.
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                if (helper == null) {
                                    helper = new ZDBHelper(mContext);
                                }
                                // The delete call receives the whole paper, not the section type,
                                // and the paper then gets a new start time.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                curTitleInfo.time = currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread = 1;
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "考研政治做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + position;
                                info.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(info);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", "");
                                // As with the title restart, a section restart begins at question
                                // index 0.
                                intent.putExtra("curQuestion", 0);
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "考研政治列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                curTitleInfo.isread = 1;
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "PoliticsBase";
                                info.page_name = "考研政治做题详情";
                                info.from_page_code = "PoliticsLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + position;
                                info.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(info);
                                // This reads the same title-keyed index as the title tap's
                                // continue path.
                                int curQ = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", "");
                                intent.putExtra("curQuestion", curQ);
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + position;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "考研政治列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }

        }
    }

    /**
     * Returns leftTime as a whole-number percentage of maxTime, truncated, or 0 when maxTime is
     * -1. For example, leftTime 30 and maxTime 120 give 3000 / 120 = 25.
     */
    public int getProgressValue(long maxTime, long leftTime) {
        if (maxTime == -1) {
            return 0;
        } else {
            return (int) (leftTime * 100L / maxTime);
        }
    }

    /**
     * Formats a count of seconds as minutes and seconds, dropping minutes when there are none. For
     * example, 125 gives 2 and 5, shown as "2分5秒"; 60 gives "1分0秒"; and 45 gives "45秒".
     */
    public String transTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        return min > 0 ? min + "分" + sec + "秒" : sec + "秒";
    }


    /**
     * Caches a row's child views on its tag, so rebinding a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        public LinearLayout title_ll;
        public TextView one_tv;
        public TextView two_tv;
        public TextView three_tv;
        public TextView four_tv;
        public TextView one_number;
        public TextView two_number;
        public TextView three_number;
        public TextView four_number;
        public TextView tv_progess;
        public TextView tv_title;
        public LinearLayout one_ll, two_ll, three_ll, four_ll;
    }
}
