/*
 * Backs a list of exam years, one row per TestInfo, and each row shows three paper blocks that
 * each have a header and three section entries. getView fills the fixed labels and wires click
 * listeners that capture that row's TestInfo and position. Every tap checks for a saved phone
 * value first, and without one it hands off to AccountManager to log in. A TestInfo whose time is
 * 0 is stamped, saved through the lazily built ZDBHelper and opened in KaoyanYearBase. Otherwise a
 * dialog lets the user restart or continue. Before each launch the shared DataManager singleton
 * fields are filled in.
 */
package com.telnonix.english.cet4.adapter.other.mathematics;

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
import com.telnonix.english.cet4.activity.questionbank.mathematics.KaoyanYearBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * The adapter is meant to be attached to a ListView. It never reads the year, the counts or the
 * saved progress back from the views: each tap works straight from the TestInfo object held in
 * testList.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Built once in the constructor and reused for every row inflated in getView.
     */
    private LayoutInflater mInflater;
    /**
     * This is the caller's own list, held by reference. setBanners clears it in place when a
     * different list comes in.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;

    /**
     * Takes no copy of testList, so later changes the caller makes to that list show up in
     * getCount and getView after the next notifyDataSetChanged.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
    }

    /**
     * Clears the list held so far before swapping in the new one, unless the same list is passed
     * again. That list is the instance handed to the constructor or to the last call, so the
     * caller's old list ends up empty. notifyDataSetChanged is needed so the ListView redraws from
     * the new list.
     */
    public void setBanners(ArrayList<TestInfo> banners) {
        // The identity check matters. If the list passed in is the one already held, clearing it
        // first would empty the new data too, and the adapter would then show no rows.
        if (testList != banners) {
            testList.clear();
        }
        this.testList = banners;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the list held right now. After setBanners swaps lists, this is the size of the
        // new list, not the old one.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so a position outside 0..getCount()-1 throws
        // IndexOutOfBoundsException.
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable. After the list is replaced, the same
        // id can point to a different TestInfo.
        return position;
    }

    /**
     * Created on first use by whichever listener needs to save or reset a TestInfo. After that,
     * all rows and all three blocks share the same instance.
     */
    ZDBHelper helper;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // convertView is null only when the ListView has no spare row to reuse. Only then is the
        // layout inflated and its child views looked up.
        if (convertView == null) {
            // Inflating with a null root gives no parent, so no LayoutParams are built from the
            // layout's own layout_ attributes. The ListView supplies default ones when it adds the
            // row.
            convertView = mInflater.inflate(R.layout.item_mathsmatics_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            viewHolder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            viewHolder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
            viewHolder.three_tv = (TextView) convertView.findViewById(R.id.three_tv);


            viewHolder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            viewHolder.two_number = (TextView) convertView.findViewById(R.id.two_number);
            viewHolder.three_number = (TextView) convertView.findViewById(R.id.three_number);

            viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            viewHolder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            viewHolder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            viewHolder.three_ll = (LinearLayout) convertView.findViewById(R.id.three_ll);

            viewHolder.tv_progess_02 = (TextView) convertView.findViewById(R.id.tv_progess_02);
            viewHolder.tv_title_02 = (TextView) convertView.findViewById(R.id.tv_title_02);

            viewHolder.one_tv_02 = (TextView) convertView.findViewById(R.id.one_tv_02);
            viewHolder.two_tv_02 = (TextView) convertView.findViewById(R.id.two_tv_02);
            viewHolder.three_tv_02 = (TextView) convertView.findViewById(R.id.three_tv_02);


            viewHolder.one_number_02 = (TextView) convertView.findViewById(R.id.one_number_02);
            viewHolder.two_number_02 = (TextView) convertView.findViewById(R.id.two_number_02);
            viewHolder.three_number_02 = (TextView) convertView.findViewById(R.id.three_number_02);

            viewHolder.title_ll_02 = (LinearLayout) convertView.findViewById(R.id.title_ll_02);
            viewHolder.one_ll_02 = (LinearLayout) convertView.findViewById(R.id.one_ll_02);
            viewHolder.two_ll_02 = (LinearLayout) convertView.findViewById(R.id.two_ll_02);
            viewHolder.three_ll_02 = (LinearLayout) convertView.findViewById(R.id.three_ll_02);


            viewHolder.tv_progess_03 = (TextView) convertView.findViewById(R.id.tv_progess_03);
            viewHolder.tv_title_03 = (TextView) convertView.findViewById(R.id.tv_title_03);

            viewHolder.one_tv_03 = (TextView) convertView.findViewById(R.id.one_tv_03);
            viewHolder.two_tv_03 = (TextView) convertView.findViewById(R.id.two_tv_03);
            viewHolder.three_tv_03 = (TextView) convertView.findViewById(R.id.three_tv_03);


            viewHolder.one_number_03 = (TextView) convertView.findViewById(R.id.one_number_03);
            viewHolder.two_number_03 = (TextView) convertView.findViewById(R.id.two_number_03);
            viewHolder.three_number_03 = (TextView) convertView.findViewById(R.id.three_number_03);

            viewHolder.title_ll_03 = (LinearLayout) convertView.findViewById(R.id.title_ll_03);
            viewHolder.one_ll_03 = (LinearLayout) convertView.findViewById(R.id.one_ll_03);
            viewHolder.two_ll_03 = (LinearLayout) convertView.findViewById(R.id.two_ll_03);
            viewHolder.three_ll_03 = (LinearLayout) convertView.findViewById(R.id.three_ll_03);

            // Storing the holder as the tag lets the else branch skip every findViewById call when
            // this view is reused for another row.
            convertView.setTag(viewHolder);
        } else {
            /** 直接取出数据 */
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that each anonymous listener below keeps this exact TestInfo, even
        // after the view is later reused for a different position.
        final TestInfo curTitleInfo = testList.get(position);
        //数学(一)
        viewHolder.tv_title.setText(curTitleInfo.year + "年 考研数学(一)");
        // The counts are fixed strings, not read from TestInfo. Every row shows the same values,
        // and the header total of 23 equals the section counts 8 + 6 + 9.
        viewHolder.tv_progess.setText("23题");
        viewHolder.one_number.setText("8 题");
        viewHolder.two_number.setText("6 题");
        viewHolder.three_number.setText("9 题");
        //数学(二)
        viewHolder.tv_title_02.setText(curTitleInfo.year + "年 考研数学(二)");
        viewHolder.tv_progess_02.setText("23题");
        viewHolder.one_number_02.setText("8 题");
        viewHolder.two_number_02.setText("6 题");
        viewHolder.three_number_02.setText("9 题");
        //数学(三)
        viewHolder.tv_title_03.setText(curTitleInfo.year + "年 考研数学(三)");
        viewHolder.tv_progess_03.setText("23题");
        viewHolder.one_number_03.setText("8 题");
        viewHolder.two_number_03.setText("6 题");
        viewHolder.three_number_03.setText("9 题");
        //只有第一项显示数学(一)的选择题和填空题
        if (position == 0) {
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }
        // The header opens the whole paper for block one. It shares its resume state with every
        // other entry point of the row, because all of them read and write the same
        // curTitleInfo.time.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved phone value is taken to mean no user is logged in. The tap then
                // only starts the login flow and returns without touching the TestInfo or opening
                // anything.
                String lastlogin_phone = ConfigManager.Instance(mContext).loadString("phone");
                if (lastlogin_phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                // Set before the branch, so it already points at this row whether the paper opens
                // at once or waits on the dialog.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // A time of 0 marks a TestInfo that has never been started in any of its three
                // blocks. Once any header or section stamps it, later taps on this row go to the
                // resume dialog instead.
                if (curTitleInfo.time == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The stamp is the current epoch time in milliseconds, so it is never 0 again,
                    // and the next tap on this row takes the dialog branch.
                    curTitleInfo.time = currentTimeMillis;
                    // The new time is saved through ZDBHelper before the screen is launched.
                    // isread is set on the object only after that call.
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;
                    // Colours block one's first section label and count at once, as a visual mark
                    // on this row's views.
                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo.year);
                    intent.putExtra("title", curTitleInfo.title);
                    // The header passes all five type codes as one comma-separated string. Each
                    // section entry passes a single code instead.
                    intent.putExtra("type", "1,2,3,4,5");
                    // unittype is the block number: "1" here, "2" and "3" in the other two
                    // headers, and the same for each block's sections.
                    intent.putExtra("unittype", "1");
                    // These singleton fields are written before startActivity. The activity is
                    // created later, so when it starts they already hold this row's year, index
                    // and title, with a fixed label in place of a section name.
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = "" + position;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                    DataManager.Instance().FragmentTitleName="考研数学列表";
                    // mContext is used to start the activity. Starting from a non-Activity context
                    // without FLAG_ACTIVITY_NEW_TASK fails on Android, so the adapter needs an
                    // Activity context.
                    mContext.startActivity(intent);
                } else {
                    // Reached when the TestInfo was started earlier, from any block or section.
                    // The cancel button restarts and the confirm button continues, so they are
                    // wired the other way round from what their slots suggest.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The dialog is dismissed before the database work and the
                                    // launch, so it does not stay over the new screen.
                                    sDialog.dismiss();
                                    if (helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // Restarting first deletes the records ZDBHelper keeps for
                                    // this TestInfo, then saves a fresh start time. The order
                                    // matters: the time set after the delete is the one that stays
                                    // saved.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                    // The fresh stamp replaces the old start time, so any later
                                    // tap still takes the dialog branch, never the first-open
                                    // branch.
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
                                    intent.putExtra("unittype", "1");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Continuing leaves time and the database records as they are.
                                    // The only new things are the isread flag and the stored
                                    // question index added to the intent.
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "1");
                                    // The saved position is read with the entry's title as the
                                    // key. Every block and section of the same TestInfo reads the
                                    // same stored value. The restart path sends no curQuestion
                                    // extra at all.
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    intent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });
        // First section of block one. This entry is only visible on row 0. Its label is coloured
        // before toBaseDetil runs, so the colour changes even when the login check then stops the
        // launch.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //选择题
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1", "1");
            }
        });
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //填空题
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3", "1");
            }
        });
        // Unlike the other two sections, this listener does not set curTestInfo itself.
        // toBaseDetil sets it as its first step, so the shared value still ends up pointing at
        // this row.
        viewHolder.three_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.three_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //计算题
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4", "1");
            }
        });
        //数学二
        viewHolder.title_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block two's header repeats block one's flow step by step. The only differences
                // are the "2" sent as unittype and the login check, start stamp and dialog, which
                // still work on the same shared TestInfo.
                String lastlogin_phone = ConfigManager.Instance(mContext).loadString("phone");
                if (lastlogin_phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                DataManager.Instance().curTestInfo = curTitleInfo;
                if (curTitleInfo.time == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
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
                    // Block two differs from block one only in this value. It is the same in all
                    // three launch paths of this header.
                    intent.putExtra("unittype", "2");
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = "" + position;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                    DataManager.Instance().FragmentTitleName="考研数学列表";
                    mContext.startActivity(intent);
                } else {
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
                                    intent.putExtra("unittype", "2");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    // The colour is applied to block one's views, not block two's,
                                    // both here and in the other two paths of this header.
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "2");
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    intent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });
        // Block two's sections work like block one's but pass "2" as unittype. Unlike block one,
        // none of them are hidden on rows after the first.
        viewHolder.one_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //选择题
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1", "2");
            }
        });
        viewHolder.two_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //填空题
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3", "2");
            }
        });
        viewHolder.three_ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.three_tv_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number_02.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //计算题
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4", "2");
            }
        });
        //数学三
        viewHolder.title_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block three's header follows the same flow with unittype "3". A TestInfo started
                // from any block counts as started here too.
                String lastlogin_phone = ConfigManager.Instance(mContext).loadString("phone");
                if (lastlogin_phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                DataManager.Instance().curTestInfo = curTitleInfo;
                if (curTitleInfo.time == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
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
                    // Block three's number. It pairs with the "3" passed by block three's section
                    // entries below.
                    intent.putExtra("unittype", "3");
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = "" + position;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                    DataManager.Instance().FragmentTitleName="考研数学列表";
                    mContext.startActivity(intent);
                } else {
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
                                    intent.putExtra("unittype", "3");
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "1,2,3,4,5");
                                    intent.putExtra("unittype", "3");
                                    // The same title-keyed value that blocks one and two read, so
                                    // continuing here starts from whatever index was last saved
                                    // under this title.
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    intent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName="考研数学列表";
                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });
        // Block three's first section sends type "1" and unittype "3". It marks its own label and
        // count, not block one's.
        viewHolder.one_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_tv_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //选择题
                toBaseDetil(curTitleInfo, viewHolder, position, "选择题", "1", "3");
            }
        });
        viewHolder.two_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //填空题
                toBaseDetil(curTitleInfo, viewHolder, position, "填空题", "3", "3");
            }
        });
        // Like the third section in the other blocks, curTestInfo is left for toBaseDetil to set.
        viewHolder.three_ll_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.three_tv_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.three_number_03.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                //计算题
                toBaseDetil(curTitleInfo, viewHolder, position, "计算题", "4", "3");
            }
        });
        // The same view is returned whether it was just inflated or reused. Only its contents and
        // listeners were refreshed for this position.
        return convertView;
    }

    //题型跳转
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder, final int position, final String title, final String type, final String unittype) {
        // Shared path for all nine section entries. It sets curTestInfo first, so it is set even
        // when the login check stops the launch. It then follows the same stamp-or-dialog flow as
        // the headers, but sends a single type code and logs a page-stats record before each
        // launch.
        DataManager.Instance().curTestInfo = curTitleInfo;
        // The same login test the headers use. With no saved phone value, the function starts the
        // login flow and leaves the TestInfo and its time unchanged.
        String lastlogin_phone = ConfigManager.Instance(mContext).loadString("phone");
        if (lastlogin_phone.equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }
        // The time checked here is per TestInfo, not per section. After a user opens one section,
        // a tap on any other section or header of the row shows the resume dialog.
        if (curTitleInfo.time == 0) {
            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;
            // Only the section path builds this statistics record. The header launches update the
            // DataManager fields but send no UserCountInfo.
            UserCountInfo info = new UserCountInfo();
            info.page_code = "PoliticsBase";
            info.page_name = "考研数学做题详情";
            info.from_page_code = "PoliticsLib";
            info.from_page_name = "心理学考研";
            info.from_position_code = "ListView_" + position;
            info.from_position_name = "" + curTitleInfo.title;
            // The vendor is read from the saved "channel" setting at the time of the tap, not when
            // the adapter was created.
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail";
            info.ext1 = "" + curTitleInfo.year;
            info.ext2 = "" +title;
            info.ext3 = "" + position;
            info.ext4 = "" + curTitleInfo.title;
            // The record is sent before the intent is built. It is only sent on this branch and on
            // the two dialog branches, never when the login check returns early.
            UIUtils.setPageStatslog(info);
            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", position);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            // Prefixing with an empty string turns the type into a plain string extra, the same
            // kind the header paths put under this key.
            intent.putExtra("type", "" + type);
            intent.putExtra("unittype", unittype);
            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
            // Here the statistics title is the section label passed in by the caller. The header
            // paths write a fixed label instead.
            DataManager.Instance().PageStats_title = "" + title;
            DataManager.Instance().PageStats_index = "" + position;
            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
            DataManager.Instance().FragmentTitleCode="PoliticsLib";
            DataManager.Instance().FragmentTitleName="考研数学列表";
            mContext.startActivity(intent);
        } else {
            // Built and shown on every tap of a section that has already been started. Nothing is
            // saved until one of the two buttons is pressed.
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
                            // The reset deletes the records for the whole TestInfo, not just this
                            // section. Restarting from one section also clears what was done in
                            // the others.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;
                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "考研数学做题详情";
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
                            intent.putExtra("unittype", unittype);
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode="PoliticsLib";
                            DataManager.Instance().FragmentTitleName="考研数学列表";
                            mContext.startActivity(intent);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // The continue path keeps the existing start time and the database
                            // records. It only adds the stored question index to the intent before
                            // launching.
                            Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                            curTitleInfo.isread = 1;
                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "考研数学做题详情";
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
                            intent.putExtra("unittype", unittype);
                            // Read under the title key, as in the header paths. The value returned
                            // for a missing key comes from ConfigManager.loadInt, and that is what
                            // reaches the screen.
                            int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                            intent.putExtra("curQuestion", curQuestion);
                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + title;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode="PoliticsLib";
                            DataManager.Instance().FragmentTitleName="考研数学列表";
                            mContext.startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * One holder is created per inflated row and kept as its tag. It holds three identical groups
     * of views, one per block, told apart by no suffix, _02 and _03. Each group has a title, a
     * total count, and a label, count and clickable layout for each of three sections.
     */
    class ViewHolder {
        public TextView tv_progess, tv_title, one_tv, one_number, two_tv, two_number, three_tv, three_number;
        public LinearLayout title_ll, one_ll, two_ll, three_ll;
        public TextView tv_progess_02, tv_title_02, one_tv_02, one_number_02, two_tv_02, two_number_02, three_tv_02, three_number_02;
        public LinearLayout title_ll_02, one_ll_02, two_ll_02, three_ll_02;
        public TextView tv_progess_03, tv_title_03, one_tv_03, one_number_03, two_tv_03, two_number_03, three_tv_03, three_number_03;
        public LinearLayout title_ll_03, one_ll_03, two_ll_03, three_ll_03;
    }

    //完成百分比
    public int getProgressValue(long total, long finish) {
        // A total of -1 is treated as unknown and gives 0 percent, before the division is reached.
        if (total == -1) return 0;
        // Multiplying before dividing keeps the integer result accurate. With total 3 and finish
        // 1, this gives 100 / 3 = 33, while 1 / 3 * 100 would give 0. With total 40 and finish 10,
        // it gives 1000 / 40 = 25.
        return (int) (finish * 100 / total);
    }

    //秒数转为"X分X秒"
    public String transTime(int second) {
        String time;
        // Splits the seconds into whole minutes and the rest. For example, 125 gives m = 2 and s =
        // 5, which becomes 2分5秒.
        int m = second / 60;
        int s = second % 60;
        // The minutes part is dropped when it is zero. 45 gives 45秒 and 60 gives 1分0秒, because the
        // seconds are always kept even when they are 0.
        if (m > 0) {
            time = m + "分" + s + "秒";
        } else {
            time = s + "秒";
        }
        return time;
    }
}
