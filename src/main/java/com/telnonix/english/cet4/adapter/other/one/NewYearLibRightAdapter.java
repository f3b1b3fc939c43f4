/*
 * Binds a list of TestInfo items to rows that show a title, a question count and, on the first row
 * only, two sub-entries with counts taken from type_sort. Tapping the row title or a sub-entry
 * first requires a saved phone value, then stores the item in DataManager and starts
 * KaoyanYearBase with the year, title, position and a question-type string. An item's time field
 * chooses the path: zero starts fresh by stamping the current time and saving it through
 * ZDBHelper, while a nonzero value opens a dialog to restart or continue. The helper is created on
 * the first click that needs it and reused afterwards. The sub-entry path also sends a
 * UserCountInfo page-stat record through UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.adapter.other.one;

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
    /**
     * Backs getCount, getItem and getView; click handlers change its TestInfo entries in place
     * (time, isread), so the next bind of a row shows the new read colour.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Null until the first click that writes to the database, then shared by every later click on
     * any row.
     */
    ZDBHelper helper;

    /**
     * The caller's list is stored as given, not copied, so the caller and this adapter see the
     * same list and the same TestInfo objects.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testlist, int screenWidth) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = testlist;
        this.screenWidth = screenWidth;
    }

    public void setBanners(ArrayList<TestInfo> BannerList) {
        // clear() empties the list held until now, which may be the caller's own list passed to
        // the constructor, before the field is pointed at BannerList, unless that list is
        // BannerList itself. Later changes to BannerList show up here without another call.
        if (testList != BannerList) {
            testList.clear();
        }
        testList = BannerList;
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
        // The id is just the position, so ids shift whenever setBanners swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_politics_year, null);
            holder = new ViewHolder();

            holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);

            holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
            holder.two_number = (TextView) convertView.findViewById(R.id.two_number);

            holder.title_ll = convertView.findViewById(R.id.title_ll);
            holder.one_ll = convertView.findViewById(R.id.one_ll);
            holder.two_ll = convertView.findViewById(R.id.two_ll);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listeners below can capture it; they are reattached on every bind, so
        // a recycled row always acts on the item it currently shows.
        final TestInfo curTitleInfo = testList.get(position);

        holder.tv_title.setText(curTitleInfo.chapter_id);
        // For example, ques_number 40 gives "40题".
        holder.tv_progess.setText(curTitleInfo.ques_number + "题");

        // Counts are written only when type_sort has that index. Otherwise the TextView is
        // cleared, so a recycled row shows nothing from an earlier item.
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

        // Text colours follow this item's read state, since a recycled row may carry colours
        // set by a click on another item.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        holder.one_tv.setTextColor(color);
        holder.one_number.setTextColor(color);
        holder.two_tv.setTextColor(color);
        holder.two_number.setTextColor(color);

        // Only the first item shows the objective/subjective entries
        if (position == 0) {
            holder.one_ll.setVisibility(View.VISIBLE);
            holder.two_ll.setVisibility(View.VISIBLE);
        } else {
            holder.one_ll.setVisibility(View.GONE);
            holder.two_ll.setVisibility(View.GONE);
        }
        // holder is assigned in both branches above, so it cannot be captured by the anonymous
        // listeners; this single-assignment copy can.
        ViewHolder finalHolder = holder;

        // The title row opens the whole paper, with every question type in the type extra.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty saved phone value means no logged-in user: login is opened and the
                // click stops here, before curTestInfo or time is changed.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                // Set before either branch, so the shared current item changes even if the dialog
                // below is closed without a choice.
                DataManager.Instance().curTestInfo = curTitleInfo;

                // A time of zero means this item was never started; once stamped, the next tap on
                // the same item shows the continue-or-restart dialog instead.
                if (curTitleInfo.time == 0) {

                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }

                    long currentTimeMillis = System.currentTimeMillis();
                    // The time is set before updateListTestInfo so the saved record holds it;
                    // isread is set only after that call, on the in-memory item.
                    curTitleInfo.time = currentTimeMillis;
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;

                    // Recolours the live row at once, since notifyDataSetChanged is not called;
                    // getView recolours all four texts from isread when the row is bound again.
                    finalHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    finalHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo.year);
                    intent.putExtra("title", curTitleInfo.title);
                    // "1,2,3,4,5" covers all types, compared with "1,2" and "3,4" used by the two
                    // sub-entries.
                    intent.putExtra("type", "" + "1,2,3,4,5");
                    intent.putExtra("unittype", "");

                    // Page-stat values and the fragment title are written to the shared
                    // DataManager just before startActivity, so they describe this launch.
                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                    DataManager.Instance().PageStats_title = "" + "综合";
                    DataManager.Instance().PageStats_index = "" + position;
                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                    DataManager.Instance().FragmentTitleCode ="PoliticsLib";
                    DataManager.Instance().FragmentTitleName ="计算机二级列表";

                    mContext.startActivity(intent);
                } else {
                    // Cancel means restart and confirm means continue; both end by launching the
                    // same screen with the same extras.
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
                                    // Restart calls deleteAllBaseTestInfo before stamping a new
                                    // time, so the new time is saved only after that call.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;
                                    finalHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    finalHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "" + "1,2,3,4,5");
                                    intent.putExtra("unittype", "");

                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "" + "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                                    DataManager.Instance().FragmentTitleCode ="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName ="计算机二级列表";

                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // Continue leaves the stored time unchanged and only marks the
                                    // item read, so the dialog appears again on the next tap.
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    finalHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    finalHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo.year);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("type", "" + "1,2,3,4,5");
                                    intent.putExtra("unittype", "");

                                    DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                                    DataManager.Instance().PageStats_title = "" + "综合";
                                    DataManager.Instance().PageStats_index = "" + position;
                                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                                    DataManager.Instance().FragmentTitleCode ="PoliticsLib";
                                    DataManager.Instance().FragmentTitleName ="计算机二级列表";

                                    mContext.startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });

        // The objective entry uses type "1,2" and the first type_sort count.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataManager.Instance().curTestInfo = curTitleInfo;
                finalHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                finalHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // curTestInfo and the colours are changed here before toBaseDetil makes its login
                // check, so they change even when that check sends the user to login.
                toBaseDetil(curTitleInfo, finalHolder, position, "客观题", "1,2");

            }
        });

        // The subjective entry uses type "3,4" and the second type_sort count.
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                finalHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                finalHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, finalHolder, position, "主观题", "3,4");

            }
        });
        return convertView;
    }

    /**
     * subTitle picks which type_sort entry guards the launch and is written into the page stats
     * and the UserCountInfo ext2 field; tiG becomes the type extra. The flow matches the title-row
     * click, plus a stats record on each launch path.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder finalHolder, final int position, String subTitle, String tiG) {
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }
        if ("客观题".equals(subTitle)) {
            // Objective entries check that type_sort holds a first entry before reading it, so a
            // missing entry lets it through to the start logic. The subjective path checks the
            // size first, so a missing second entry lets it through to the start logic.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
                    && curTitleInfo.type_sort.get(0).count.equals("0")) {
                // count is compared as a String, so only the exact text "0" blocks the launch. For
                // example, with counts "0" and "12", the objective entry shows this toast and the
                // subjective entry goes on.
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        } else if ("主观题".equals(subTitle)) {
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
                if (curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            }
        }
        // Same zero-time rule as the title row: the first start stamps and saves the current time,
        // and any later tap offers continue or restart.
        if (curTitleInfo.time == 0) {
            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;

            // Built and sent before the screen starts; from_position_code joins the row position,
            // so position 0 gives "ListView_0".
            UserCountInfo info = new UserCountInfo();
            info.page_code = "PoliticsBase";
            info.page_name = "计算机一级做题详情";
            info.from_page_code = "PoliticsLib";
            info.from_page_name = "心理学考研";
            info.from_position_code = "ListView_" + position;
            info.from_position_name = "" + curTitleInfo.title;
            // The channel value is read from ConfigManager at click time, not cached.
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail";
            info.ext1 = "" + curTitleInfo.year;
            info.ext2 = "" + subTitle;
            info.ext3 = "" + position;
            info.ext4 = "" + curTitleInfo.title;
            UIUtils.setPageStatslog(info);

            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", position);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            intent.putExtra("type", "" + tiG);
            intent.putExtra("unittype", "");

            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
            DataManager.Instance().PageStats_title = "" + subTitle;
            DataManager.Instance().PageStats_index = "" + position;
            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

            DataManager.Instance().FragmentTitleCode ="PoliticsLib";
            DataManager.Instance().FragmentTitleName ="计算机二级列表";
            mContext.startActivity(intent);
        } else {
            // Cancel restarts and confirm continues, as on the title row; each branch sends its
            // own stats record and then launches.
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
                            // Deleting first and then saving a fresh time restarts this item with
                            // a new start time.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            curTitleInfo.isread = 1;

                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "计算机一级做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "心理学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = "" + curTitleInfo.title;
                            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            info.content_type = "test_content_detail";
                            info.ext1 = "" + curTitleInfo.year;
                            info.ext2 = "" + subTitle;
                            info.ext3 = "" + position;
                            info.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(info);

                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + tiG);
                            intent.putExtra("unittype", "");

                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + subTitle;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                            DataManager.Instance().FragmentTitleCode ="PoliticsLib";
                            DataManager.Instance().FragmentTitleName ="计算机二级列表";

                            mContext.startActivity(intent);
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            // Keeps the existing time, so only the read flag and the launch happen
                            // here.
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;

                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "计算机一级做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "心理学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = "" + curTitleInfo.title;
                            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            info.content_type = "test_content_detail";
                            info.ext1 = "" + curTitleInfo.year;
                            info.ext2 = "" + subTitle;
                            info.ext3 = "" + position;
                            info.ext4 = "" + curTitleInfo.title;
                            UIUtils.setPageStatslog(info);

                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", "" + tiG);
                            intent.putExtra("unittype", "");

                            DataManager.Instance().PageStats_year = "" + curTitleInfo.year;
                            DataManager.Instance().PageStats_title = "" + subTitle;
                            DataManager.Instance().PageStats_index = "" + position;
                            DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                            DataManager.Instance().FragmentTitleCode ="PoliticsLib";
                            DataManager.Instance().FragmentTitleName ="计算机二级列表";
                            mContext.startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * 根据总时间和当前播放进度 返回百分数
     */
    public int getProgressValue(long totalTime, long pastTime) {
        if (totalTime == -1) {
            return 0;
        }
        return (int) (pastTime * 100 / totalTime);
    }

    /**
     * 把秒转为（分：秒）格式
     */
    public String transTime(int allTime) {
        // For example, 125 gives minute 2 and second 5, so "2分5秒"; 45 gives minute 0, so only
        // "45秒".
        int minute = allTime / 60;
        int second = allTime % 60;

        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }

    /**
     * Holds the child views found once when a row is inflated, so a recycled row skips the
     * lookups.
     */
    class ViewHolder {
        public TextView tv_title;
        public TextView tv_progess;
        public LinearLayout title_ll;
        public TextView one_tv;
        public LinearLayout one_ll;
        public TextView one_number;
        public TextView two_tv;
        public LinearLayout two_ll;
        public TextView two_number;
        public TextView three_tv;
        public LinearLayout three_ll;
        public TextView three_number;
        public TextView four_tv;
        public LinearLayout four_ll;
        public TextView four_number;

    }
}
