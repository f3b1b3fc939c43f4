/*
 * Backs a list of TestInfo rows, drawing each row's title in one colour if it has been read and
 * another if not, and handling taps on the row. A tap with no stored phone value starts login.
 * Otherwise the saved question index for the row's title decides the path: at zero the row is
 * marked read in the database and KaoyanBase opens at once; above zero a dialog lets the user
 * restart (saved answers deleted, index 0) or continue (saved index). Each launch first logs a
 * page-stats record and writes the chosen item into DataManager's singleton fields. ZDBHelper is
 * created lazily and shared by all rows. updateView and setData later redraw one visible row's
 * progress area.
 */
package com.telnonix.english.cet4.adapter.other.politics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.KaoyanBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list that getCount, getItem, getView and setData all index into; setBanners replaces
     * it.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Null until the first tap that needs the database; from then on one helper is shared by the
     * listeners of every row.
     */
    ZDBHelper helper = null;
    /**
     * Sent unchanged as the "parent_title" extra on every launch, whichever branch opens the
     * screen.
     */
    String mChapterParentTitle = "";

    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> list, int screenWidth, String mChapterParentTitle) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = list;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = mChapterParentTitle;
    }


    /**
     * The old list, unless it is the one passed in, is emptied before the reference is swapped, so
     * a caller still holding the list given to the constructor sees it become empty.
     */
    public void setBanners(ArrayList<TestInfo> userlist) {
        // The identity check matters: if the same list is passed back, clearing it first would
        // wipe the new data along with the old.
        if (this.testList != userlist) {
            this.testList.clear();
        }
        this.testList = userlist;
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
        // The id is just the position, so it does not follow an item when setBanners reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Rows are recycled: inflation and the findViewById lookups run only for a fresh view, and
        // the holder rides on the view's tag so a reused row gets its cached children back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout = convertView.findViewById(R.id.ll_progess);
            holder.detail = convertView.findViewById(R.id.ll_detail);
            holder.ad = convertView.findViewById(R.id.ll_ad);
            holder.ri_img = convertView.findViewById(R.id.ri_img);
            holder.total_ll = convertView.findViewById(R.id.total_ll);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the listeners below act on the item bound here; when a recycled row
        // is rebound, the new listener replaces the old one.
        final TestInfo curTitleInfo = testList.get(position);
        holder.title.setText(curTitleInfo.title);

        // Only the value 1 counts as read; any other value gets the default text colour.
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress area is hidden on every bind; setData changes only its background and text,
        // never its visibility.
        holder.linearLayout.setVisibility(View.GONE);
        final ViewHolder viewHolder = holder;
        // The listener sits on the whole row container and is set again on each bind, so it always
        // refers to this row's position and item.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phoneId = ConfigManager.Instance(mContext).loadString("phone");
                // With an empty value only the login flow starts; nothing is marked or opened, so
                // the user has to tap again afterwards.
                if (phoneId.equals("")) {//手机号为空跳转登录页
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // The index is keyed by the item's title. For example, a stored 5 leads to the
                    // dialog, and choosing to continue sends curQuestion 5.
                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                    if (curQuestion == 0) {//当前做题的位置为0点击直接进入二级详情
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
                        // The time is set before the database write so the stored record carries
                        // it; isread is then set on the in-memory item so later rebinds keep the
                        // read colour.
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);//存入数据库奖标记已读
                        curTitleInfo.isread = 1;
                        // The title is recoloured at once through the holder, without waiting for
                        // notifyDataSetChanged.
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        // Builds the page-stats record. For row 3 the position code becomes
                        // "ListView_3"; the ext fields carry the chapter id, the title and the
                        // item id.
                        UserCountInfo mPageStatsInfo = new UserCountInfo();
                        mPageStatsInfo.page_code = "KaoyanBase";
                        mPageStatsInfo.page_name = "考研政治做题详情";
                        mPageStatsInfo.from_page_code = "TestFragment";
                        mPageStatsInfo.from_page_name = "题库";
                        mPageStatsInfo.from_position_code = "ListView_" + position;
                        mPageStatsInfo.from_position_name = curTitleInfo.title + "";
                        // Appending "" turns a null into the text "null" rather than leaving the
                        // field null.
                        mPageStatsInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mPageStatsInfo.content_type = "test_content_detail";
                        mPageStatsInfo.ext1 = curTitleInfo.chapter_id + "";
                        mPageStatsInfo.ext2 = curTitleInfo.title + "";
                        mPageStatsInfo.ext3 = curTitleInfo.id + "";
                        mPageStatsInfo.ext4 = curTitleInfo.title + "";
                        UIUtils.setPageStatslog(mPageStatsInfo);
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        // Besides the position and titles, the whole TestInfo goes under the
                        // "year" key, and curQuestion is 0 on this path.
                        intent.putExtra("position", position);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        intent.putExtra("curQuestion", curQuestion);
                        // The singleton fields are filled before startActivity so the opened
                        // screen can read the current item; the next tap on any row overwrites
                        // them.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        //统计用
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                        mContext.startActivity(intent);
                    } else {//点击进入二级详情，但是需要有分支
                        // The dialog's cancel button runs the restart path and its confirm button
                        // the continue path.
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
                                        // Restart deletes the item's saved answers before the new
                                        // time is written and the screen opens at question 0.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);//重新答题将数据删除
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);//存入数据库奖标记已读
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo mPageStatsInfo = new UserCountInfo();
                                        mPageStatsInfo.page_code = "KaoyanBase";
                                        mPageStatsInfo.page_name = "考研政治做题详情";
                                        mPageStatsInfo.from_page_code = "TestFragment";
                                        mPageStatsInfo.from_page_name = "题库";
                                        mPageStatsInfo.from_position_code = "ListView_" + position;
                                        mPageStatsInfo.from_position_name = curTitleInfo.title + "";
                                        mPageStatsInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                        mPageStatsInfo.content_type = "test_content_detail";
                                        mPageStatsInfo.ext1 = curTitleInfo.chapter_id + "";
                                        mPageStatsInfo.ext2 = curTitleInfo.title + "";
                                        mPageStatsInfo.ext3 = curTitleInfo.id + "";
                                        mPageStatsInfo.ext4 = curTitleInfo.title + "";
                                        UIUtils.setPageStatslog(mPageStatsInfo);
                                        Intent intent  = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", position);
                                        // Fixed at 0 whatever index is stored, so the activity
                                        // starts from the first question.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        //统计用
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {//继续答题
                                        sDialog.dismiss();
                                        // Continue keeps the item's existing time and writes
                                        // nothing to the database; the read state is changed only
                                        // in memory.
                                        Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo mPageStatsInfo = new UserCountInfo();
                                        mPageStatsInfo.page_code = "KaoyanBase";
                                        mPageStatsInfo.page_name = "考研政治做题详情";
                                        mPageStatsInfo.from_page_code = "TestFragment";
                                        mPageStatsInfo.from_page_name = "题库";
                                        mPageStatsInfo.from_position_code = "ListView_" + position;
                                        mPageStatsInfo.from_position_name = curTitleInfo.title + "";
                                        mPageStatsInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                        mPageStatsInfo.content_type = "test_content_detail";
                                        mPageStatsInfo.ext1 = curTitleInfo.chapter_id + "";
                                        mPageStatsInfo.ext2 = curTitleInfo.title + "";
                                        mPageStatsInfo.ext3 = curTitleInfo.id + "";
                                        mPageStatsInfo.ext4 = curTitleInfo.title + "";
                                        UIUtils.setPageStatslog(mPageStatsInfo);
                                        //取出历史做题步骤
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        Intent intent  = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", position);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("curQuestion", curQuestion);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        intent.putExtra("curQuestion", curQuestion);
                                        //统计用
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = curTitleInfo.id + "";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
                                        mContext.startActivity(intent);

                                    }
                                })
                                .show();
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * Multiplies before dividing so small ratios survive integer truncation: max 200 with progress
     * 50 gives 5000 / 200 = 25, and max 3 with progress 1 gives 33. A max of -1 gives 0.
     */
    public int getProgressValue(long max, long progress) {
        if (max == -1) {
            return 0;
        } else {
            return (int) (progress * 100 / max);
        }

    }

    /**
     * 根据下载进度设置进度背景和百分比文字
     *
     * @param holder
     * @param position
     */
    private void setData(ViewHolder holder, int position) {
        // A negative Progress leaves the row untouched. Exactly 100 and not downloading shows the
        // play background with empty text; any other value, or 100 while isDownloading is true,
        // shows the download background with text such as "100%".
        TestInfo curTitleInfo = testList.get(position);

        if (curTitleInfo.Progress >= 0) {
            if (curTitleInfo.Progress != 100 || curTitleInfo.isDownloading) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                holder.testprogess.setText(curTitleInfo.Progress + "%");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            }


        }

    }

    /**
     * 更新列表可见item进度
     *
     * @param view
     * @param position
     */
    public void updateView(View view, int position) {
        // A null view (the row is not on screen) is skipped; otherwise the caller must pass the
        // position the view is bound to, or another item's progress is drawn.
        if (view == null) {
            return;
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            // The progress text view is looked up again before setData writes to it.
            holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
            setData(holder, position);
        }
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated view, not on every bind.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;
        public LinearLayout total_ll;


    }


    /**
     * Splits a count of seconds with integer division: 125 gives 2 minutes and 5 seconds, "2分5秒";
     * 45 gives "45秒". For -30, min is 0 and sec is -30, so the result is "-30秒".
     */
    public String transTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        if (min > 0) {
            return min + "分" + sec + "秒";
        } else {
            return sec + "秒";
        }

    }
}
