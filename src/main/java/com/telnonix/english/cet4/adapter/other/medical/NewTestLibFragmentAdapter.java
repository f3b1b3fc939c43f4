/*
 * Backs a list of test entries, drawing each title in one colour once it is marked read and
 * another until then, and starting the practice screen when a row is tapped. A tap first checks
 * for a saved "phone" value and asks AccountManager to log in if it is empty. Otherwise the
 * question index saved under the entry's title picks the path: zero opens KaoyanBase at once, and
 * any other value asks whether to continue or restart. Every path that opens the screen marks the
 * entry read, logs a page-stats record, fills the DataManager singleton and then starts
 * KaoyanBase. setData and updateView fill a row's progress area separately from getView.
 */
package com.telnonix.english.cet4.adapter.other.medical;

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
import com.telnonix.english.cet4.activity.questionbank.medical.KaoyanBase;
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
 * 功能描述:   题库-带进度
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created on the first click that needs it and then shared by every row's listeners.
     */
    ZDBHelper helper = null;
    /**
     * Sent unchanged to KaoyanBase as the "parent_title" extra.
     */
    String mChapterParentTitle ="";

    /**
     * The list is kept as the same reference, not copied, so getCount and getView read whatever
     * the caller's list holds at the next refresh.
     */
    public NewTestLibFragmentAdapter(Context mContext, ArrayList<TestInfo> datas, int screenWidth,String parent_title) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = datas;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = parent_title;

    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged so the ListView rebinds its visible rows
     * against it.
     */
    public void setBanners(ArrayList<TestInfo> datas) {
        testList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // testList must not be null here, or every count request throws.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);

            holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TestInfo curTitleInfo = this.testList.get(position);
        // A final copy is needed so the click listeners below can recolour this row's title.
        final ViewHolder viewHolder = holder;

        holder.title.setText(curTitleInfo.title);

        // isread is an int flag, and only the value 1 gets the read colour; any other value gets
        // the default text colour.
        if (curTitleInfo.isread == 1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress area is hidden on every bind, whatever setData may have drawn into it
        // earlier.
        holder.linearLayout.setVisibility(View.GONE);
        // The listener is set again on each bind, so it captures this call's position and entry
        // rather than those of the row the view last showed.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                // An empty saved phone is taken to mean no login, so the tap goes to the login
                // flow and nothing else happens.
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    // Saved progress is looked up by title, so two entries with the same title
                    // share one resume index.
                    final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                // Zero means there is nothing to resume, so the screen opens with curQuestion 0
                // and no dialog.
                if (preIndex == 0 ){
                    if(helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    // The tap time is stored on the entry before it goes to updateListTestInfo, so
                    // the helper receives the new time.
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
                    curTitleInfo.time = currentTimeMillis;
                    helper.updateListTestInfo(curTitleInfo);

                    // Sets the flag in memory and recolours the title directly, so the row shows
                    // as read without a full list refresh.
                    curTitleInfo.isread = 1;
                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    // Analytics record for opening the detail page; ext1 to ext4 carry the chapter
                    // id, title, entry id and title again.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "医学考研做题详情";
                    userCountInfo.from_page_code = "TestFragment";
                    userCountInfo.from_page_name = "题库";
                    // Records the row index, for example a tap on the fourth row gives
                    // "ListView_3".
                    userCountInfo.from_position_code = "ListView_" + position;
                    userCountInfo.from_position_name = "" + curTitleInfo.title;
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail";
                    userCountInfo.ext1 = "" + curTitleInfo.chapter_id;
                    userCountInfo.ext2 = "" + curTitleInfo.title;
                    userCountInfo.ext3 = "" + curTitleInfo.id;
                    userCountInfo.ext4 = "" + curTitleInfo.title;

                    UIUtils.setPageStatslog(userCountInfo);

                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanBase.class);
                    intent.putExtra("position", position);
                    // The whole TestInfo goes in as an extra, so it must be Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("year", curTitleInfo);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("parent_title",mChapterParentTitle); //二级标题
                    intent.putExtra("curQuestion", preIndex);
                    // These singleton fields are set before startActivity so they already hold
                    // this entry when KaoyanBase starts.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title =  curTitleInfo.title ;
                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;

                    mContext.startActivity(intent);
                }else {
                    // Shown only when a non-zero index is saved; the cancel button restarts and
                    // the confirm button resumes.
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Restart path: the dialog closes, then the entry goes to
                                    // deleteAllBaseTestInfo before a new time is stamped and
                                    // saved.
                                    sDialog.dismiss();

                                    if(helper == null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long currentTimeMillis = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                    curTitleInfo.time = currentTimeMillis;
                                    helper.updateListTestInfo(curTitleInfo);

                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "医学考研做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_" + position;
                                    userCountInfo.from_position_name = "" + curTitleInfo.title;
                                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                    userCountInfo.content_type = "test_content_detail";
                                    userCountInfo.ext1 = "" + curTitleInfo.chapter_id;
                                    userCountInfo.ext2 = "" + curTitleInfo.title;
                                    userCountInfo.ext3 = "" + curTitleInfo.id;
                                    userCountInfo.ext4 = "" + curTitleInfo.title;

                                    UIUtils.setPageStatslog(userCountInfo);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    // Restart always opens at question 0, while the index saved
                                    // under the title is left as it was.
                                    intent.putExtra("curQuestion", 0);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("parent_title",mChapterParentTitle); //二级标题

                                    DataManager.Instance().curTestInfo = curTitleInfo;
                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title =  curTitleInfo.title ;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;

                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Resume path: the time and the helper are left alone, and
                                    // only the read flag, stats and DataManager are updated before
                                    // opening at preIndex.
                                    sDialog.dismiss();

                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "医学考研做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_" + position;
                                    userCountInfo.from_position_name = "" + curTitleInfo.title;
                                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                    userCountInfo.content_type = "test_content_detail";
                                    userCountInfo.ext1 = "" + curTitleInfo.chapter_id;
                                    userCountInfo.ext2 = "" + curTitleInfo.title;
                                    userCountInfo.ext3 = "" + curTitleInfo.id;
                                    userCountInfo.ext4 = "" + curTitleInfo.title;

                                    UIUtils.setPageStatslog(userCountInfo);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("curQuestion", preIndex);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("parent_title",mChapterParentTitle); //二级标题

                                    DataManager.Instance().curTestInfo = curTitleInfo;
                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title =  curTitleInfo.title ;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;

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
     * Caches one row's child views, and is stored as the row view's tag.
     */
    class ViewHolder {
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public TextView testprogess;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;
        public LinearLayout total_ll;

    }

    /**
     * Turns value out of max into a whole percent, with -1 for max meaning an unknown size and
     * giving 0. For example, max 200 and value 50 gives 5000 / 200 = 25. A max of 0 makes the long
     * division throw ArithmeticException.
     */
    public int getProgressValue(long max, long value) {
        if (max == -1) {
            return 0;
        }
        return (int) ((100 * value) / max);
    }

    /**
     * A negative Progress leaves the row as it is. At exactly 100, with no download running, the
     * row gets the play_go background and blank text. Any other value from 0 up gets download_go
     * and the number with a percent sign, so 40 shows "40%". The value is not clamped, so 120
     * would show "120%".
     */
    private void setData(ViewHolder holder, int position) {
        TestInfo info = testList.get(position);
        if (info.Progress >= 0) {
            if (info.Progress == 100 && !info.isDownloading) { //已完成
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));

                holder.testprogess.setText("");

            } else { //未完成
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                holder.testprogess.setText(info.Progress + "%");
            }
        }
    }

    /**
     * Refreshes one visible row in place without rebuilding the list; id is the list position
     * passed on to setData.
     */
    public void updateView(View convertView, int id) {
        if (convertView == null) {
            // Rows that are off screen have no view, so there is nothing to update.
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Looks up the progress text again rather than trusting the cached holder field.
        holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
        //利用viewHolder处理你的convertView
        setData(holder, id);
    }

    /**
     * Splits seconds into whole minutes and remaining seconds, leaving out minutes when there are
     * none. For example, 125 gives m = 2 and s = 5, so "2分5秒", and 45 gives "45秒". A negative
     * input such as -5 gives m = 0, so it returns "-5秒".
     */
    public String transTime(int time) {
        int m = time / 60;
        int s = time % 60;
        if (m > 0) {
            return m + "分" + s + "秒";
        } else {
            return s + "秒";
        }
    }


}
