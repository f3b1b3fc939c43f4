/*
 * Binds a list of tests to rows that show each test's title, highlighted once the test has been
 * opened, and starts the test screen when a row is tapped. A tap first checks for a stored phone
 * login. It then reads the question index saved under the test's title: zero starts the test
 * directly, and any other value shows a dialog to resume or restart. Each launch marks the item
 * read, logs a page-stats record, fills fields on the DataManager singleton and starts KaoyanBase
 * with the same extras. Separately, updateView and setData redraw one visible row's download
 * progress from TestInfo.Progress.
 */
package com.telnonix.english.cet4.adapter.other.mba;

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
import com.telnonix.english.cet4.activity.questionbank.mba.KaoyanBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * Row views are recycled through ViewHolder tags, and the click listener is rebuilt on every bind
 * so it always captures the item currently shown in that row.
 */
public class NewTestLibFragmentAdapter  extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created lazily by the first click that needs it, then shared by every row and by both dialog
     * buttons.
     */
    ZDBHelper helper = null;
    DownloadManager mDownloadManager=null;
    /**
     * Sent unchanged as the "parent_title" extra on every launch, whichever branch starts the
     * test.
     */
    String mChapterParentTitle = "";
    /**
     * The list is kept by reference, so setBanners later clears this same object that the caller
     * passed in.
     */
    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> testList, DownloadManager mDownloadManager, int screenWidth,String chapter_parentName){
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        this.mDownloadManager = mDownloadManager;
        this.mChapterParentTitle = chapter_parentName;
    }
    /**
     * The list given to the constructor is cleared here before the new one takes its place, unless
     * it is the same list, so any caller still holding that list will find it empty afterwards.
     */
    public void setBanners(ArrayList<TestInfo> testData){
        // This is a reference comparison; if the caller passes the list already held, clearing it
        // would also empty the new data, so the clear is skipped.
        if (testList != testData) {
            testList.clear();
        }
        testList = testData;
        // Makes the ListView call getCount and getView again, so rows reflect the new list.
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
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view is inflated and its children looked up only when there is nothing to recycle;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);

            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView
                    .findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView
                    .findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView
                    .findViewById(R.id.tv_shichang);
            holder.tv_type = (TextView) convertView
                    .findViewById(R.id.tv_type);
            holder.fengzhi = (TextView) convertView
                    .findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView
                    .findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView
                    .findViewById(R.id.ll_ad);
            holder.ri_img = (ImageView) convertView
                    .findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) convertView
                    .findViewById(R.id.total_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous listeners below can capture it, along with position.
        final TestInfo curTitleInfo = testList.get(position);
        holder.title.setText(curTitleInfo.title);
        // Both branches are needed because a recycled row keeps the colour it had for its previous
        // item.
        if (curTitleInfo.isread == 1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // Hidden on every bind; setData and updateView change this area's background and text but
        // never its visibility.
        holder.linearLayout.setVisibility(View.GONE);
        // Lets the listeners recolour this row's title right after a tap without waiting for a
        // rebind.
        final ViewHolder viewHolder1 = holder;
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当前登录的用户
                String user = ConfigManager.Instance(mContext).loadString("phone");
                // An empty stored phone means no user is logged in, so only the login flow starts
                // and no test is opened.
                if (user.equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // The saved position is keyed by the test title alone, so two tests with the same
                // title share one saved index.
                int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                if (preIndex == 0){
                    // 尚未做过，直接开始
                    if (helper == null){
                        helper = new ZDBHelper(mContext);
                    }

                    // The open time is stored on the item and written to the database before the
                    // test screen starts.
                    long c = System.currentTimeMillis();
                    Log.i("currentTimeMillis", "onClick:00== " + c);
                    curTitleInfo.time = c;
                    helper.updateListTestInfo(curTitleInfo);

                    // Setting isread in memory keeps the highlight when the row is rebound later,
                    // since getView picks the colour from this flag.
                    curTitleInfo.isread = 1;
                    viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    UserCountInfo info = new UserCountInfo();
                    // 当前页面
                    info.page_code = "KaoyanBase";
                    info.page_name = "考研数学做题详情";
                    // 来自的页面
                    info.from_page_code = "TestFragment";
                    info.from_page_name = "题库";
                    // 来自的内容位置
                    info.from_position_code = "ListView_" + position;
                    info.from_position_name = ""+curTitleInfo.title;
                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail";
                    // The title fills both ext2 and ext4, and ext3 is the item id turned into a
                    // string.
                    info.ext1 = ""+curTitleInfo.chapter_id;
                    info.ext2 = ""+curTitleInfo.title;
                    info.ext3 = ""+curTitleInfo.id;
                    info.ext4 = ""+curTitleInfo.title;
                    UIUtils.setPageStatslog(info);
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanBase.class);
                    intent.putExtra("position", position);
                    intent.putExtra("year", curTitleInfo);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("parent_title",mChapterParentTitle);
                    // On this branch preIndex is 0, so the test opens at its first question.
                    intent.putExtra("curQuestion", preIndex);
                    // The same item and stats values are also placed on the DataManager singleton,
                    // so code that reads them there sees the test being opened.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                    mContext.startActivity(intent);
                }else{
                    // 上一次做过
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否继续上一次答题")
                            .setContentText("是否继续上一次答题，还是选择重新开始")
                            .setCancelText("重新开始")
                            .setConfirmText("继续答题")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                // The cancel button means restart: stored records for this test
                                // are deleted, a new timestamp is saved, and curQuestion is forced
                                // to 0.
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if (helper == null){
                                        helper = new ZDBHelper(mContext);
                                    }
                                     // Deletion runs before the new time is written, so the fresh
                                     // timestamp is not removed along with the old records.
                                     helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long c = System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== " + c);
                                    curTitleInfo.time = c;
                                    helper.updateListTestInfo(curTitleInfo);

                                    curTitleInfo.isread = 1;
                                    viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                                    UserCountInfo info = new UserCountInfo();
                                    // 当前页面
                                    info.page_code = "KaoyanBase";
                                    info.page_name = "考研数学做题详情";
                                    // 来自的页面
                                    info.from_page_code = "TestFragment";
                                    info.from_page_name = "题库";
                                    // 来自的内容位置
                                    info.from_position_code = "ListView_" + position;
                                    info.from_position_name = ""+curTitleInfo.title;
                                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                                    info.content_type = "test_content_detail";
                                    info.ext1 = ""+curTitleInfo.chapter_id;
                                    info.ext2 = ""+curTitleInfo.title;
                                    info.ext3 = ""+curTitleInfo.id;
                                    info.ext4 = ""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(info);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    // Always 0 here, whatever preIndex was, so the restart opens
                                    // at the first question.
                                    intent.putExtra("curQuestion", 0);
                                    intent.putExtra("year", curTitleInfo);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("parent_title",mChapterParentTitle);
                                    DataManager.Instance().curTestInfo = curTitleInfo;
                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                // The confirm button means continue: no database call or new
                                // timestamp here, only the existing time is logged before
                                // launching at the saved index.
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder1.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    UserCountInfo info = new UserCountInfo();
                                    // 当前页面
                                    info.page_code = "KaoyanBase";
                                    info.page_name = "考研数学做题详情";
                                    // 来自的页面
                                    info.from_page_code = "TestFragment";
                                    info.from_page_name = "题库";
                                    // 来自的内容位置
                                    info.from_position_code = "ListView_" + position;
                                    info.from_position_name = ""+curTitleInfo.title;
                                    info.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                                    info.content_type = "test_content_detail";
                                    info.ext1 = ""+curTitleInfo.chapter_id;
                                    info.ext2 = ""+curTitleInfo.title;
                                    info.ext3 = ""+curTitleInfo.id;
                                    info.ext4 = ""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(info);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", position);
                                    intent.putExtra("year", curTitleInfo);
                                    // Passes the non-zero saved index, so the test screen resumes
                                    // where the user left off.
                                    intent.putExtra("curQuestion", preIndex);
                                    intent.putExtra("title", curTitleInfo.title);
                                    intent.putExtra("parent_title",mChapterParentTitle);
                                    DataManager.Instance().curTestInfo = curTitleInfo;
                                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                                    DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                    DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                    mContext.startActivity(intent);
                                }
                            }).show();

                }
            }
        });
        return convertView;
    }


    /**
     * Returns a whole percentage, with -1 taken to mean an unknown total and giving 0. For
     * example, total 200 and cur 50 give 100*50/200 = 25; multiplying first keeps the integer
     * division from rounding small fractions to 0.
     */
    public int getProgressValue(long total, long cur) {
        if (total == -1)
            return 0;
        return (int) (100 * cur / total);
    }

    /**
     * A negative Progress leaves the row untouched. A finished download (100 and not downloading)
     * shows the play background with empty text; anything else shows the download background and a
     * label such as "42%".
     */
    private void setData(ViewHolder holder, int pos) {
        TestInfo info = testList.get(pos);
        if (info.Progress >= 0) {
            if (info.Progress == 100 && info.isDownloading == false) {
                holder.linearLayout.setBackgroundDrawable(mContext
                        .getResources().getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                holder.testprogess.setText(info.Progress + "%");
            }
        }
    }

    /**
     * Refreshes one visible row in place without a full rebind. A null view, for example a row
     * scrolled out of sight, is ignored.
     */
    public void updateView(View view, int pos) {
        if (view == null)
            return;
        ViewHolder holder = (ViewHolder) view.getTag();


        // The progress text view is looked up again and put back into the holder before setData
        // uses it.
        holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
        setData(holder, pos);

    }


    /**
     * Holds the child views found once at inflation and attached to the row as its tag, so later
     * binds skip findViewById.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public ImageView ri_img;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public LinearLayout total_ll;
    }

    /**
     * Formats seconds as minutes and seconds, leaving out the minute part when it is zero. For
     * example, 125 gives minute 2 and second 5, so "2分5秒"; 45 gives "45秒"; 120 gives "2分0秒",
     * because the second part is always kept.
     */
    public String transTime(int totalS) {
        int minute = totalS / 60;
        int second = totalS % 60;

        String minuteStr = "";

        if (minute > 0) {
            minuteStr = minute + "分";
        }
        String secondStr = second + "秒";
        return minuteStr + secondStr;
    }
}
