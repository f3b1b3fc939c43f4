/*
 * Drives a list of past exam papers, with one row per TestInfo showing its chapter_id, its total
 * question count and, on the first row only, two sections with their own counts and read-state
 * colours. Taps on a row's title or on either section first require a non-empty saved "phone"
 * value and otherwise open login. If the paper's time is 0, it is stamped with the current time,
 * written through ZDBHelper, and KaoyanYearBase is started. Otherwise a dialog offers to restart
 * (delete saved answers, then restamp) or to continue (pass the stored curQuestion). Before each
 * launch the chosen paper and page labels are written into DataManager's shared fields, and
 * section taps also log a UserCountInfo through UIUtils.
 */
package com.telnonix.english.cet4.adapter.other.education;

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
import com.telnonix.english.cet4.activity.questionbank.e311.KaoyanYearBase;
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
 * Rows are built from testList, and all rows share one lazily created helper, so every row's click
 * handlers write through the same database object once it exists.
 */
public class NewYearLibRightAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Taken from the context's LAYOUT_INFLATER_SERVICE once and reused for every row that has no
     * recycled view to fill.
     */
    private LayoutInflater mInflater;

    /**
     * Kept by reference, not copied, so a caller's later changes to this list show up after
     * notifyDataSetChanged. getCount, getItem and getView all read it directly.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Null until the first tap that must write a paper's time or delete its saved answers; each
     * such path creates it if needed and later taps in any row reuse it.
     */
    ZDBHelper helper;

    /**
     * getCount and getView dereference the list stored here, so the list passed in must be
     * non-null.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
    }

    /**
     * The list held until now, unless it is the one passed in, is cleared in place before the
     * field is replaced. Any caller that still holds that list, such as the one given to the
     * constructor, sees it emptied.
     */
    public void setBanners(ArrayList<TestInfo> bannerArrayList) {
        // This is a reference comparison. For example, setBanners(testList) with the same list
        // keeps its contents and only refreshes the view.
        if (testList != bannerArrayList) {
            testList.clear();
        }
        testList = bannerArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per paper, so an empty list shows nothing and never calls getView.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are just positions, so they change when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // When ListView hands back a recycled row, its view lookups come from the tag set below
        // instead of repeated findViewById calls.
        if (convertView == null) {
            // A null parent means the root's layout params from the XML are not applied against
            // the list.
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            viewHolder.two_tv =  (TextView) convertView.findViewById(R.id.two_tv);
            viewHolder.one_number =  (TextView) convertView.findViewById(R.id.one_number);
            viewHolder.two_number =  (TextView) convertView.findViewById(R.id.two_number);
            viewHolder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
            viewHolder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
            viewHolder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
            // The holder is stored on the row so the recycled branch can get it back through
            // getTag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners below can capture this paper and act on it later,
        // not on whatever row the position points to at tap time.
        final TestInfo curTitleInfo = testList.get(index);

        viewHolder.tv_title.setText(curTitleInfo.chapter_id);
        // The total count gets the question suffix; for example a ques_number of 40 shows as
        // "40题".
        viewHolder.tv_progess.setText(curTitleInfo.ques_number+"题");
        // type_sort may be null or shorter than two entries. Each count is written only when its
        // entry exists, and cleared otherwise.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count+"题");
        } else {
            viewHolder.one_number.setText("");
        }

        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count+"题");
        } else {
            viewHolder.two_number.setText("");
        }
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        viewHolder.one_tv.setTextColor(color);
        viewHolder.one_number.setTextColor(color);
        viewHolder.two_tv.setTextColor(color);
        viewHolder.two_number.setTextColor(color);

        // Only the first paper shows its two section rows. For example, position 3 hides both, so
        // its section listeners can't be tapped even though they are set.
        if (index == 0) {
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);

        } else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }

        // A final copy so the anonymous listeners can recolour this row's views; the listeners are
        // set again on every bind, so they stay matched to the current paper.
        final ViewHolder viewHolder1 = viewHolder;
        // The title tap opens the whole paper, with type "1,2,3,4,5", rather than a single
        // section.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login gate comes before any state change, so a logged-out tap leaves
                // DataManager, the database and the paper's time untouched.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                // This is set before the branch, so the dialog path also leaves the tapped paper
                // in DataManager even if neither button is chosen.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // A time of 0 marks a paper never opened. The first tap goes straight in, and
                // every later tap asks whether to continue or restart.
                if (curTitleInfo.time==0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    curTitleInfo.time = currentTimeMillis;
                    // time is set just before the write, so the stored row gets the new stamp and
                    // the next tap takes the dialog branch.
                    helper.updateListTestInfo(curTitleInfo);
                    // isread changes only in memory and after the write, so the database call sees
                    // the old value. The next getView bind reads this 1 and keeps the highlight.
                    curTitleInfo.isread = 1;
                    viewHolder1.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    viewHolder1.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, KaoyanYearBase.class);
                    mIntent.putExtra("position", index);
                    mIntent.putExtra("year", curTitleInfo.year);
                    mIntent.putExtra("title", curTitleInfo.title);
                    // The type string picks which question groups the paper screen shows; the
                    // section taps pass "1,2" or "3,4" instead.
                    mIntent.putExtra("type", "1,2,3,4,5");
                    mIntent.putExtra("unittype", "");
                    // These shared fields are overwritten on every launch, so they always describe
                    // the most recent tap.
                    DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "综合";
                    DataManager.Instance().PageStats_index = ""+index;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                    DataManager.Instance().FragmentTitleName = "教育学考研列表";
                    mContext.startActivity(mIntent);

                }else {
                    // A non-zero time means the paper was started before; the cancel button
                    // restarts and the confirm button continues.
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
                                    // Saved answers are deleted first, then time is restamped and
                                    // written, so the paper stays in the started state but begins
                                    // empty.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;
                                    viewHolder1.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder1.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, KaoyanYearBase.class);
                                    mIntent.putExtra("position", index);
                                    mIntent.putExtra("year", curTitleInfo.year);
                                    mIntent.putExtra("title", curTitleInfo.title);
                                    mIntent.putExtra("type", "1,2,3,4,5");
                                    mIntent.putExtra("unittype", "");
                                    DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = ""+index;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "教育学考研列表";
                                    mContext.startActivity(mIntent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder1.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    viewHolder1.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    // Continue keeps the paper's existing time and reads the saved
                                    // question number from ConfigManager, keyed by the paper's
                                    // title.
                                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, KaoyanYearBase.class);
                                    mIntent.putExtra("position", index);
                                    mIntent.putExtra("year", curTitleInfo.year);
                                    mIntent.putExtra("title", curTitleInfo.title);
                                    mIntent.putExtra("type", "1,2,3,4,5");
                                    mIntent.putExtra("unittype", "");
                                    mIntent.putExtra("curQuestion", curQuestion);
                                    DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "综合";
                                    DataManager.Instance().PageStats_index = ""+index;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                    DataManager.Instance().FragmentTitleName = "教育学考研列表";
                                    mContext.startActivity(mIntent);
                                }
                            })
                            .show();
                }
                }
        });
        // The first section tap sets the shared paper and recolours its own row views before the
        // gate in toBaseDetil runs, so the colour changes even when login is then required.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder1.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder1.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // Passes the first section's label and its type groups "1,2". The label is also
                // matched inside toBaseDetil to pick which count to check.
                toBaseDetil(curTitleInfo,viewHolder1,index,"客观题","1,2");
            }
        });

        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;

                viewHolder1.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder1.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // Passes the second section's label and "3,4"; only the two_tv and two_number
                // views are recoloured here.
                toBaseDetil(curTitleInfo,viewHolder1,index,"主观题","3,4");
            }
        });
        return convertView;
    }

    /**
     * Runs the same login gate and the same first-open, restart or continue flow as the title tap,
     * but for one section. It also checks that section's count, logs a UserCountInfo and passes
     * the given type and title through. Callers set DataManager.curTestInfo and the colours, so
     * this method does neither.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder viewHolder1, final int index,final String title, final String type) {
        if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }
        // Any other title skips both count checks and goes on to the launch.
        if("客观题".equals(title)){
            // Counts are compared as strings, so only the exact text "0" blocks the launch. A
            // missing entry lets the click go on to the launch, as for "主观题".
            if(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>0
                    && curTitleInfo.type_sort.get(0).count.equals("0")){
                CustomToast.showToast(mContext,"题数量是0",1000);
                return;
            }
        }else if("主观题".equals(title)){
            // The second section checks entry 1, so a type_sort with one entry or none lets this
            // tap through.
            if(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size()>1){
                if(curTitleInfo.type_sort.get(1).count.equals("0")){
                    CustomToast.showToast(mContext,"题数量是0",1000);
                    return;
                }
            }
        }

        // Same rule as the title tap: 0 means never opened, so the paper is stamped and written
        // before the first launch.
        if (curTitleInfo.time==0) {
            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;

            // The stats record is built the same way in all three launch paths. ext2 holds the
            // section label and ext3 the row position, so "ListView_0" with "客观题" marks the first
            // row's first section.
            UserCountInfo usercountinfo = new UserCountInfo();
            usercountinfo.page_code = "PoliticsBase";
            usercountinfo.page_name = "教育学考研做题详情";
            usercountinfo.from_page_code = "PoliticsLib";
            usercountinfo.from_page_name = "教育学考研";
            usercountinfo.from_position_code = "ListView_" + index;
            usercountinfo.from_position_name = "" + curTitleInfo.title;
            // The channel value is joined to an empty string, so a null result is logged as the
            // text "null" rather than failing.
            String vendor = ConfigManager.Instance(mContext).loadString("channel");
            usercountinfo.vendor = "" + vendor;
            usercountinfo.content_type = "test_content_detail";
            usercountinfo.ext1 = "" + curTitleInfo.year;
            usercountinfo.ext2 = "" + title;
            usercountinfo.ext3 = "" + index;
            usercountinfo.ext4 = "" + curTitleInfo.title;
            // The log is sent before startActivity, so a launch is recorded even if the next
            // screen fails to open.
            UIUtils.setPageStatslog(usercountinfo);

            Intent mIntent = new Intent();
            mIntent.setClass(mContext, KaoyanYearBase.class);
            mIntent.putExtra("position", index);
            mIntent.putExtra("year", curTitleInfo.year);
            mIntent.putExtra("title", curTitleInfo.title);
            // Concatenation with an empty string turns a null type into the text "null" instead of
            // passing null as the extra.
            mIntent.putExtra("type", ""+type);
            mIntent.putExtra("unittype", "");
            DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
            // Unlike the title tap, which always writes "综合", this stores the section label that
            // was tapped.
            DataManager.Instance().PageStats_title = ""+title;
            DataManager.Instance().PageStats_index = ""+index;
            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "教育学考研列表";
            mContext.startActivity(mIntent);
        }else {
            // A started paper asks before reopening a section, with the same dialog text and
            // buttons as the title tap.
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
                            // Restarting from a section deletes through the same call as a restart
                            // of the whole paper, then restamps time.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;

                            UserCountInfo usercountinfo = new UserCountInfo();
                            usercountinfo.page_code = "PoliticsBase";
                            usercountinfo.page_name = "教育学考研做题详情";
                            usercountinfo.from_page_code = "PoliticsLib";
                            usercountinfo.from_page_name = "教育学考研";
                            usercountinfo.from_position_code = "ListView_" + index;
                            usercountinfo.from_position_name = "" + curTitleInfo.title;
                            String vendor = ConfigManager.Instance(mContext).loadString("channel");
                            usercountinfo.vendor = "" + vendor;
                            usercountinfo.content_type = "test_content_detail";
                            usercountinfo.ext1 = "" + curTitleInfo.year;
                            usercountinfo.ext2 = "" + title;
                            usercountinfo.ext3 = "" + index;
                            usercountinfo.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(usercountinfo);

                            Intent mIntent = new Intent();
                            mIntent.setClass(mContext, KaoyanYearBase.class);
                            mIntent.putExtra("position", index);
                            mIntent.putExtra("year", curTitleInfo.year);
                            mIntent.putExtra("title", curTitleInfo.title);
                            mIntent.putExtra("type", ""+type);
                            mIntent.putExtra("unittype", "");
                            DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
                            DataManager.Instance().PageStats_title = ""+title;
                            DataManager.Instance().PageStats_index = ""+index;
                            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "教育学考研列表";
                            mContext.startActivity(mIntent);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // Continue changes only isread and leaves time as it was, so the
                            // dialog keeps appearing on later taps.
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;

                            UserCountInfo usercountinfo = new UserCountInfo();
                            usercountinfo.page_code = "PoliticsBase";
                            usercountinfo.page_name = "教育学考研做题详情";
                            usercountinfo.from_page_code = "PoliticsLib";
                            usercountinfo.from_page_name = "教育学考研";
                            usercountinfo.from_position_code = "ListView_" + index;
                            usercountinfo.from_position_name = "" + curTitleInfo.title;
                            String vendor = ConfigManager.Instance(mContext).loadString("channel");
                            usercountinfo.vendor = "" + vendor;
                            usercountinfo.content_type = "test_content_detail";
                            usercountinfo.ext1 = "" + curTitleInfo.year;
                            usercountinfo.ext2 = "" + title;
                            usercountinfo.ext3 = "" + index;
                            usercountinfo.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(usercountinfo);
                            // The resume point is keyed by the paper's title alone, so both
                            // sections and the whole-paper tap read the same stored value.
                            int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                            Intent mIntent = new Intent();
                            mIntent.setClass(mContext, KaoyanYearBase.class);
                            mIntent.putExtra("position", index);
                            mIntent.putExtra("year", curTitleInfo.year);
                            mIntent.putExtra("title", curTitleInfo.title);
                            mIntent.putExtra("type", ""+type);
                            mIntent.putExtra("unittype", "");
                            mIntent.putExtra("curQuestion", curQuestion);
                            DataManager.Instance().PageStats_year = ""+ curTitleInfo.year;
                            DataManager.Instance().PageStats_title = ""+title;
                            DataManager.Instance().PageStats_index = ""+index;
                            DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "教育学考研列表";
                            mContext.startActivity(mIntent);
                        }
                    })
                    .show();
        }
    }


    /**
     * Converts a done amount into a whole percent, with -1 as the total meaning no progress. For
     * example, a total of 200 and done of 50 give 50*100/200 = 25. The product is computed in
     * long, and the cast truncates toward zero.
     */
    public int getProgressValue(long totleTime, long done) {
        if (totleTime == -1)
            return 0;
        return (int) (done * 100 / totleTime);
    }

    /**
     * Splits seconds into minutes and leftover seconds, and shows minutes only when there is at
     * least one. For example, 125 gives "2分5秒", 60 gives "1分0秒" and 45 gives "45秒".
     */
    public String transTime(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        if (min > 0) {
            return min + "分" + sec + "秒";
        } else {
            return sec + "秒";
        }
    }

    /**
     * Caches one row's view lookups so a recycled row is filled without another findViewById. The
     * instance is stored in the row's tag.
     */
    class ViewHolder {
        public TextView tv_progess;
        public TextView tv_title;
        public LinearLayout title_ll;

        public TextView one_tv;
        public TextView one_number;
        public LinearLayout one_ll;

        public TextView two_tv;
        public TextView two_number;
        public LinearLayout two_ll;

        public TextView three_tv;
        public TextView three_number;
        public LinearLayout three_ll;

        public TextView four_tv;
        public TextView four_number;
        public LinearLayout four_ll;
    }
}
