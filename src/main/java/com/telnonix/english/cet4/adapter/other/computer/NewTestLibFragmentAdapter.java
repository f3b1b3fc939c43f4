/*
 * Feeds a list view with one row per TestInfo, showing its title in a colour that marks whether it
 * has been read, and turns a tap on a row into the opening of the KaoyanBase screen. A tap first
 * requires a stored "phone" value, then looks up a saved question index keyed by the test title:
 * zero opens the test directly, while any other value asks whether to restart or continue. Every
 * launch path marks the item read, sends a page-stats record, fills intent extras and writes the
 * chosen test into DataManager's singleton fields just before startActivity. The database helper
 * is created lazily and shared by all rows. The remaining methods draw download progress on an
 * already bound row and format percentages and durations.
 */
package com.telnonix.english.cet4.adapter.other.computer;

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
import com.telnonix.english.cet4.activity.questionbank.computer.KaoyanBase;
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
    /**
     * Taken from the context's system service in the constructor and used only to inflate new
     * rows.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private int screenWidth;
    private ArrayList<TestInfo> testList;
    /**
     * Stays null until the first tap that needs the database, then is reused by every later tap on
     * any row.
     */
    ZDBHelper helper = null;
    /**
     * Not shown in the row; it is only passed on as the "parent_title" extra of each launch.
     */
    String mChapterParentTitle = "";
    /**
     * The list is kept by reference, so later changes the caller makes to it show up here after
     * notifyDataSetChanged.
     */
    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> videoList, int width,String chapterParentTitle){
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = videoList;
        screenWidth = width;
        mChapterParentTitle = chapterParentTitle;
    }
    public void setBanners(ArrayList<TestInfo> mHomeBanners) {
        // Clearing happens in place before the swap, unless the same list is passed again, so the
        // list handed to the constructor (or the previous call) is emptied for every other holder
        // of it. The new list is kept by reference, not copied.
        if (testList != mHomeBanners) {
            testList.clear();
        }
        testList = mHomeBanners;
        // Makes the attached list view query getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it with no check.
        return testList.size();

    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular test once
        // the list changes.
        return position;
    }

    /**
     * Rows are recycled: new views are inflated only when convertView is null, and each inflated
     * row caches its child views in a ViewHolder tag. Every bind must therefore reset colour,
     * visibility and listener, or a row would keep state from the item it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing a null parent means the root layout parameters in the row layout are not
            // resolved against the list.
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
            holder.ri_img= (ImageView) convertView.findViewById(R.id.ri_img);
            holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position must be within the list, which holds as long as getCount reports the same list.
        final TestInfo curTitleInfo = testList.get(position);
        holder.title.setText(curTitleInfo.title);

        // Only isread equal to 1 counts as read; any other value gets the normal colour. Both
        // branches set a colour so that a recycled row drops the read colour of its previous item.
        if(curTitleInfo.isread  == 1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // The progress area is hidden on every bind; only setData, reached through updateView,
        // gives it content.
        holder.linearLayout.setVisibility(View.GONE);
        // A final copy lets the anonymous listeners reach the holder. The listener is replaced on
        // each bind, so it always acts on the item last bound to this row.
        final ViewHolder viewHolder = holder;
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty stored value the tap only starts login and ends; nothing is
                // opened, so the user must tap again afterwards.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    //判断是否有上次答题进度
                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                    // The saved index is keyed by title alone, so two tests sharing a title also
                    // share saved progress.
                    if(curQuestion == 0){
                        if (helper == null){
                            helper = new ZDBHelper(mContext);

                        }
                        // The click time is written into the item and saved through the helper
                        // before launching; only this path and the restart path change the time.
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // Changing the in-memory flag lets later binds of this item keep the read
                        // colour without reloading the list.
                        curTitleInfo.isread = 1;
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        //页面埋点
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "考研政治做题详情";
                        info.from_page_code = "TestFragment";
                        info.from_page_name = "题库";
                        info.from_position_code = "ListView_" + position;
                        info.from_position_name = "" + curTitleInfo.title;
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail";
                        info.ext1 = "" + curTitleInfo.chapter_id;
                        info.ext2 = "" + curTitleInfo.title;
                        info.ext3 = "" + curTitleInfo.id;
                        info.ext4 = "" + curTitleInfo.title;
                        UIUtils.setPageStatslog(info);
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", position);
                        // The whole TestInfo goes into the intent, which requires it to be
                        // Serializable or Parcelable.
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title",mChapterParentTitle);
                        intent.putExtra("curQuestion", curQuestion);
                        // These singleton fields are overwritten on every launch, so they always
                        // describe the most recently opened test, and they are set before
                        // startActivity so the new screen can read them.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        mContext.startActivity(intent);
                    }else {
                        // The cancel button means restart and the confirm button means continue;
                        // tapping outside either leaves everything unchanged.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).
                                setTitleText("是否继续上一次答题").
                                setContentText("是否继续上一次答题，还是选择重新开始").
                                setCancelText("重新开始").
                                setConfirmText("继续答题").
                                showCancelButton(true).
                                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        if (helper == null){
                                            helper = new ZDBHelper(mContext);

                                        }
                                        // Restarting deletes the stored answers for this test
                                        // before the new timestamp is saved, so the opened screen
                                        // starts from an empty state.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //页面埋点
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "考研政治做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + position;
                                        info.from_position_name = "" + curTitleInfo.title;
                                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        info.content_type = "test_content_detail";
                                        info.ext1 = "" + curTitleInfo.chapter_id;
                                        info.ext2 = "" + curTitleInfo.title;
                                        info.ext3 = "" + curTitleInfo.id;
                                        info.ext4 = "" + curTitleInfo.title;
                                        UIUtils.setPageStatslog(info);
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", position);
                                        // Forced to 0 regardless of the saved index; the index
                                        // stored under the title is not reset here.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title",mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        mContext.startActivity(intent);
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Continuing leaves the database and the item's time untouched;
                                // the log only reports the time already stored.
                                sweetAlertDialog.dismiss();
                                Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                curTitleInfo.isread = 1;
                                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                //页面埋点
                                UserCountInfo info = new UserCountInfo();
                                info.page_code = "KaoyanBase";
                                info.page_name = "考研政治做题详情";
                                info.from_page_code = "TestFragment";
                                info.from_page_name = "题库";
                                info.from_position_code = "ListView_" + position;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = "" + curTitleInfo.chapter_id;
                                info.ext2 = "" + curTitleInfo.title;
                                info.ext3 = "" + curTitleInfo.id;
                                info.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(info);
                                // Read again when confirm is tapped instead of reusing the value
                                // that opened the dialog, so a change made in between is picked
                                // up.
                                int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanBase.class);
                                intent.putExtra("position", position);
                                intent.putExtra("year", curTitleInfo);
                                intent.putExtra("curQuestion", curQuestion);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("parent_title",mChapterParentTitle);
                                intent.putExtra("curQuestion", curQuestion);
                                DataManager.Instance().curTestInfo = curTitleInfo;
                                DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                DataManager.Instance().PageStats_title = curTitleInfo.title;
                                DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                mContext.startActivity(intent);
                            }
                        }).show();
                    }





                }
            }
        });

        return convertView;
    }
    /**
     * 获取当前下载进度 progress
     */
    public int getProgressValue(long fileLength, long downloadedLength) {
        // A length of -1 means the size is unknown, so 0% is reported instead of dividing, as it is
        // for a length of 0. For example, 512 of 2048 gives 25, and 2048 of 2048 gives 100.
        if (fileLength == -1 || fileLength == 0) {
            return 0;
        }
        // The multiplication is done in long, so sizes stay exact until downloadedLength passes
        // about Long.MAX_VALUE / 100. A downloaded length above the file length yields more than
        // 100, for example 3000 of 2000 gives 150.
        return (int) ((downloadedLength * 100) / fileLength);
    }

    /**
     * A negative Progress leaves the row untouched. Progress 100 with no download running shows
     * the play background and empty text; any other value from 0 up shows the download background
     * and text such as "42%".
     */
    private void setData(ViewHolder holder,int position){

        final TestInfo curTestInfo = testList.get(position);
        if (curTestInfo.Progress >= 0) {
            if(curTestInfo.Progress == 100 && !curTestInfo.isDownloading){
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().
                        getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            }else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources().
                        getDrawable(R.drawable.download_go));
                holder.testprogess.setText(curTestInfo.Progress+"%");
            }

        }

    }
    /**
     * Lets the caller redraw one visible row without a full notifyDataSetChanged. A null view,
     * such as for an off-screen row, is ignored; a non-null view must carry the ViewHolder tag set
     * in getView.
     */
    public void updateView(View v,int position){
        if(v == null){
            return;
        }
        ViewHolder holder = (ViewHolder)v.getTag();
        // Looks up the progress text again on the given view and stores it in the holder before
        // setData uses it.
        holder.testprogess = (TextView)v.findViewById(R.id.tv_progess);
        setData(holder,position);

    }
    /**
     * Caches the child views of one inflated row so binding avoids repeated findViewById calls;
     * being an inner class, each instance keeps a reference to this adapter.
     */
    class ViewHolder{
        public TextView testprogess ;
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
     * Splits whole seconds into minutes and seconds with integer division: 125 gives "2分5秒", and
     * 59 gives "59秒" because the minute part is dropped when it is 0. Negative input is truncated
     * toward zero, so -65 gives "-5秒".
     */
    public String transTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        return minute > 0 ? minute+"分"+second+"秒" : second+"秒";
    }

}
