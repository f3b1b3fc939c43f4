/*
 * Shows a list of test items, each row titled from a TestInfo, and opens the test screen when a
 * row is tapped. Tapping first requires a saved "phone" value and otherwise sends the user to
 * login. A saved question index, read from ConfigManager under a key built from the item's appid,
 * chapter_id and chapter_parent_id, picks the path. When it is 0 the test opens straight away;
 * otherwise a dialog offers to restart (saved answers deleted, start at question 0) or continue
 * (start at the saved index). Every path that launches marks the item read, logs a stats record,
 * fills shared DataManager fields and then starts KaoyanBase. updateView and setData repaint the
 * download-progress part of a row already on screen.
 */
package com.telnonix.english.cet4.adapter.questionbank;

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
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * Adapter over a caller-supplied TestInfo list; rows are recycled through the ViewHolder stored in
 * each view's tag.
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list for getCount, getItem and getView; it is the caller's list object, not a copy,
     * so it must be non-null before the list view asks for a count.
     */
    private ArrayList<TestInfo> testList;

    DownloadManager mDownloadManager;


    private int screenWidth =0;
    /**
     * Created lazily on the first click that writes to the database, then reused by every later
     * click on any row.
     */
    ZDBHelper helper = null;

    /**
     * Sent unchanged as the "parent_title" extra on every launch from this adapter.
     */
    String mChapterParentTitle ="";
    public NewTestLibFragmentAdapter(Context ctx, ArrayList<TestInfo> infos, DownloadManager mDownloadManager, int width, String title) {
        mContext = ctx;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = infos;
        screenWidth=width;
        this.mDownloadManager = mDownloadManager;
        this.mChapterParentTitle =title;
    }

    /**
     * clear() empties the list object held so far, unless it is the one the caller passed in. The
     * adapter then keeps a reference to infos, not a copy.
     */
    public void setBanners(ArrayList<TestInfo> infos) {
        if (testList != infos)
            testList.clear();
        testList = infos;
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
        // The id is just the row position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available: inflate a new one and cache its
        // child views in a ViewHolder; otherwise reuse the cached holder and skip all findViewById
        // calls.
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

        // Item data is read fresh on every bind because a recycled view may have shown a different
        // item before.
        TestInfo curTitleInfo = testList.get(position);
        holder.title.setText(curTitleInfo.title);

        // isread == 1 gives the pressed colour and any other value the normal one; both branches
        // are needed so a recycled row never keeps the colour of its last item.
        if (curTitleInfo.isread==1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

        }else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress area is hidden on every bind; only updateView and setData give it content.
        holder.linearLayout.setVisibility(View.GONE);

        // The anonymous listeners below need a final reference to recolour this row's title after
        // a click.
        final ViewHolder viewHolder = holder;

        // The listener is replaced on each bind, so a recycled row always acts on the item it
        // currently shows.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // An empty saved phone value means no logged-in user: login is started and the
                    // click ends without opening the test.
                    if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                        AccountManager.Instace(mContext).Login(mContext);
                        return;
                    }

                    // The saved question index for this item; 0 is treated as nothing to resume
                    // and any other value as a place to continue from, and it is also used as the
                    // start question.
                    final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);
                    if(preIndex ==0)
                    {
                        if(helper==null)
                            helper =new ZDBHelper(mContext);

                        // No saved place: the start time is put on the item and written through
                        // updateListTestInfo before launching.
                        long currentTime = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== "+currentTime);
                        curTitleInfo.time = currentTime;
                        helper.updateListTestInfo(curTitleInfo);

                        // Marking the item read in memory and recolouring through the held
                        // ViewHolder updates the row at once, without a data refresh.
                        curTitleInfo.isread = 1;
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                        //用户行为统计，数据埋点
                        UserCountInfo userCountInfo =new UserCountInfo();
                        // Stats record sent before launch; the same field values are built on all
                        // three launch paths, with the row position giving e.g. "ListView_3" for
                        // the fourth row.
                        userCountInfo.page_code = "KaoyanBase";
                        userCountInfo.page_name = "英语六级做题详情";
                        userCountInfo.from_page_code = "TestFragment";
                        userCountInfo.from_page_name = "题库";
                        userCountInfo.from_position_code = "ListView_"+position;
                        userCountInfo.from_position_name = ""+curTitleInfo.title;
                        String channel = ConfigManager.Instance(mContext).loadString("channel");
                        userCountInfo.vendor = ""+channel;
                        userCountInfo.content_type = "test_content_detail";
                        userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                        userCountInfo.ext2 = ""+curTitleInfo.title;
                        userCountInfo.ext3 = ""+curTitleInfo.id;
                        userCountInfo.ext4 = ""+curTitleInfo.title;

                        UIUtils.setPageStatslog(userCountInfo);

                        // The item itself goes in as the "year" extra and preIndex as
                        // "curQuestion"; on this path preIndex is 0.
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", position);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title",curTitleInfo.title );
                        intent.putExtra("parent_title", mChapterParentTitle);
                        intent.putExtra("curQuestion", preIndex);

                        // Shared DataManager fields are set before startActivity, so they already
                        // hold this item when the new screen starts.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;

                        DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                        mContext.startActivity(intent);

                    }else {
                        //对话框
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Restart path: deleteAllBaseTestInfo clears the saved
                                        // answers for this item before the new start time is
                                        // written, so the test begins empty.
                                        sDialog.dismiss();

                                        if(helper==null)
                                            helper =new ZDBHelper(mContext);
                                        //每次重新开始，将该标题详情中的数据删除，然后再重新从头开始
                                        helper.deleteAllBaseTestInfo(curTitleInfo);

                                        //再将重新开始时间存入数据库中
                                        long currentTime = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTime);
                                        // The restart time replaces the stored one through the
                                        // same updateListTestInfo call used on the first-open
                                        // path.
                                        curTitleInfo.time = currentTime;
                                        helper.updateListTestInfo(curTitleInfo);

                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //用户行为统计，数据埋点
                                        UserCountInfo userCountInfo =new UserCountInfo();
                                        userCountInfo.page_code = "KaoyanBase";
                                        userCountInfo.page_name = "英语六级做题详情";
                                        userCountInfo.from_page_code = "TestFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.from_position_code = "ListView_"+position;
                                        userCountInfo.from_position_name = ""+curTitleInfo.title;
                                        String channel = ConfigManager.Instance(mContext).loadString("channel");
                                        userCountInfo.vendor = ""+channel;
                                        userCountInfo.content_type = "test_content_detail";
                                        userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                                        userCountInfo.ext2 = ""+curTitleInfo.title;
                                        userCountInfo.ext3 = ""+curTitleInfo.id;
                                        userCountInfo.ext4 = ""+curTitleInfo.title;
                                        UIUtils.setPageStatslog(userCountInfo);

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", position);
                                        // Restart always opens at question 0, whatever preIndex
                                        // held.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title",curTitleInfo.title );
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;

                                        DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();

                                        // Continue path: no database write and no new time; the
                                        // item's existing time is only logged.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);

                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //用户行为统计，数据埋点
                                        UserCountInfo userCountInfo =new UserCountInfo();
                                        userCountInfo.page_code = "KaoyanBase";
                                        userCountInfo.page_name = "英语六级做题详情";
                                        userCountInfo.from_page_code = "TestFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.from_position_code = "ListView_"+position;
                                        userCountInfo.from_position_name = ""+curTitleInfo.title;
                                        String channel = ConfigManager.Instance(mContext).loadString("channel");
                                        userCountInfo.vendor = ""+channel;
                                        userCountInfo.content_type = "test_content_detail";
                                        userCountInfo.ext1 = ""+curTitleInfo.chapter_id;
                                        userCountInfo.ext2 = ""+curTitleInfo.title;
                                        userCountInfo.ext3 = ""+curTitleInfo.id;
                                        userCountInfo.ext4 = ""+curTitleInfo.title;
                                        UIUtils.setPageStatslog(userCountInfo);

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", position);

                                        intent.putExtra("year", curTitleInfo);
                                        // Continue opens at the saved question index read when the
                                        // row was tapped.
                                        intent.putExtra("curQuestion", preIndex);
                                        intent.putExtra("title",curTitleInfo.title );
                                        intent.putExtra("parent_title", mChapterParentTitle);

                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;

                                        DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
                                        mContext.startActivity(intent);

                                    }
                                })
                                .show();

                    }

            }
        });


        return convertView;
    }


    /**
     * Percentage of cur over max in long arithmetic, truncated to int, e.g. max 200 and cur 50
     * give 100*50/200 = 25; a max of -1 gives 0.
     */
    public int getProgressValue(long max, long cur) {

        if (max == -1)
            return 0;
        return (int) (100 * cur / max);
    }

    /**
     * Sets the progress area from the item's Progress field; a negative Progress leaves the row
     * untouched.
     */
    private void setData(ViewHolder holder, int position) {
        final TestInfo info = testList.get(position);

        int progeress = info.Progress;
        if (progeress >=0 ) {
            // Progress 100 and not downloading shows the play background with no text; every other
            // value from 0 up shows the download background and the value with a percent sign,
            // e.g. "40%".
            if (info.Progress == 100 && !info.isDownloading) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                //可能存在当前没有开始下载而是直接加载的文件
                holder.testprogess.setText("");
            } else {
                //其他情况显示下载进度
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                holder.testprogess.setText(info.Progress + "%");
            }
        }
    }

    /**
     * Repaints one visible row without rebinding the whole list; the view must be one built by
     * getView, since its tag is read as a ViewHolder.
     */
    public void updateView(View view, int itemIndex) {
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();

        // The progress text view is looked up again from the given view before setData writes to
        // it.
        holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
        setData(holder, itemIndex);
    }


    /**
     * Formats seconds as minutes and seconds, e.g. 125 gives m = 2, s = 5 and "2分5秒", while 45
     * gives only "45秒" because the minutes part is dropped when it is 0.
     */
    public String transTime(int second) {
        int m = second / 60;
        int s = second % 60;
        if (m > 0)
            return m + "分" + s + "秒";
        else
            return s + "秒";
    }

    /**
     * Holds a row's child views once found, so recycled rows skip findViewById; kept in the row
     * view's tag.
     */
    class ViewHolder {
        public TextView testprogess; //下载进度
        public TextView title; //标题
        public TextView tixing; //题型
        public TextView shichang; //时长
        public TextView tv_type; //类型
        public TextView fengzhi; //峰值
        public LinearLayout detail;
        public LinearLayout total_ll; //整行点击区域
        public LinearLayout ad;
        public LinearLayout linearLayout; //下载开始按钮
        public ImageView ri_img;
    }

}
