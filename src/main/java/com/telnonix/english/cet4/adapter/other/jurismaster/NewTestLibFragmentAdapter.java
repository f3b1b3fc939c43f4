/*
 * Binds a list of TestInfo items to rows built from R.layout.politis_testlib_in, colouring each
 * title by its isread flag and turning a row tap into a launch of KaoyanBase. A tap first reads
 * the stored "phone" value and, when it is empty, only calls AccountManager's Login. Otherwise it
 * reads a saved question index for the item and either starts fresh or shows a dialog offering to
 * continue or restart. Every launch path marks the item read, logs a UserCountInfo page-stats
 * record, fills DataManager singleton fields and starts the activity. Download progress for an
 * already-built row can be pushed later through updateView, which reuses the row's ViewHolder.
 */
package com.telnonix.english.cet4.adapter.other.jurismaster;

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
import com.telnonix.english.cet4.activity.questionbank.jurismaster.KaoyanBase;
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

public class NewTestLibFragmentAdapter extends BaseAdapter {


    private int screenWidth;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing list for every row: getCount, getItem, getView and setData all index into it, so an
     * index must stay below its size.
     */
    private ArrayList<TestInfo> testList;



    DownloadManager mDownloadManager;

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * after notifyDataSetChanged; mChapterParentTitle is later sent to KaoyanBase as the
     * "parent_title" extra.
     */
    public NewTestLibFragmentAdapter(Context mContext, ArrayList<TestInfo> listeningInfo,  DownloadManager mDownloadManager, int screenWidth,String mChapterParentTitle) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList=listeningInfo;
        this.screenWidth = screenWidth;
        this.mDownloadManager=mDownloadManager;
        this.mChapterParentTitle=mChapterParentTitle;

    }


    public void setBanners(ArrayList<TestInfo> testInfos) {
        // When a different list is passed, the old list is cleared before the reference is
        // replaced, so a list handed in earlier, including the constructor's, is emptied as well.
        if (testList != testInfos) testList.clear();
        this.testList=testInfos;
        // Tells the attached list view to query getCount and getView again against the newly
        // assigned list.
        this.notifyDataSetChanged();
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
        // The id is just the position, so it names a different item after the list is swapped or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available; otherwise the holder saved in the
        // row's tag is reused and findViewById is skipped.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
            holder.title=(TextView)convertView.findViewById(R.id.tv_title);
            holder.tixing=(TextView)convertView.findViewById(R.id.tv_tixing);
            holder.shichang=(TextView)convertView.findViewById(R.id.tv_shichang);
            holder.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            holder.fengzhi=(TextView)convertView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.ll_progess);
            holder.detail=(LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad=(LinearLayout) convertView.findViewById(R.id.ll_ad);
            holder.ri_img=(ImageView) convertView.findViewById(R.id.ri_img);
            holder.total_ll=(LinearLayout)convertView.findViewById(R.id.total_ll);
            // The tag carries the holder so that updateView and later getView calls can reach the
            // same child views.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Effectively final so the click listener and both dialog listeners can capture this row's
        // item and index.
        final TestInfo curTitleInfo=  testList.get(index);
        holder.title.setText(curTitleInfo.title);

        // Both branches set a colour because a recycled row keeps whatever colour its previous
        // item left: isread 1 gives spoken_back_press, any other value gives fragment_text.
        if(curTitleInfo.isread==1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }


        // The progress area is hidden on every bind; setData only changes its background and text,
        // not its visibility.
        holder.linearLayout.setVisibility(View.GONE);

        // holder is reassigned above, so it is not effectively final; this final copy is what the
        // anonymous listeners may capture to recolour the title.
        final ViewHolder viewHolder = holder;
        // A new listener is set on every bind so that a recycled row opens the item now shown in
        // it, not the one it held before.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                // With no stored phone value the user is sent to login and nothing is opened or
                // recorded.
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);

                } else {
                    // Saved question index of an unfinished attempt; 0 means none
                    int preIndex = ConfigManager.Instance(mContext).loadInt( curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);
                    // A saved index of 0 starts the test directly; any other value asks whether to
                    // resume at that index or restart.
                    if(preIndex==0) {
                        // The helper is created on the first click that needs it and then shared
                        // by all rows and both dialog paths.
                        if(helper==null ) helper = new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
                        // The new start time is put on the item before updateListTestInfo is
                        // called, so the helper receives the updated time.
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // The flag changes only the in-memory item, and the title is recoloured at
                        // once without waiting for another getView.
                        curTitleInfo.isread = 1;
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                        UserCountInfo userCountInfo = new UserCountInfo();
                        userCountInfo.page_code = "KaoyanBase";
                        userCountInfo.page_name = "法硕考研做题详情";
                        userCountInfo.from_page_code = "TestFragment";
                        userCountInfo.from_page_name = "题库";
                        // For example a tap on the row at index 3 records "ListView_3" as the
                        // source position.
                        userCountInfo.from_position_code = "ListView_" + index;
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
                        intent.putExtra("position", index);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        // preIndex is 0 in this branch, so the test opens at its first question.
                        intent.putExtra("curQuestion", preIndex);
                        // The DataManager singleton is filled before startActivity, so it already
                        // holds this item and its stats fields when the activity is launched.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        mContext.startActivity(intent);
                    }else {
                        // The cancel button means restart and the confirm button means continue;
                        // both dismiss the dialog before doing their work.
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

                                        if(helper==null ) helper = new ZDBHelper(mContext);
                                        // Stored answers for the item are deleted before its time
                                        // is reset, so the restart opens with curQuestion 0 and
                                        // nothing left from the previous attempt.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        userCountInfo.page_code = "KaoyanBase";
                                        userCountInfo.page_name = "法硕考研做题详情";
                                        userCountInfo.from_page_code = "TestFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.from_position_code = "ListView_" + index;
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
                                        intent.putExtra("position", index);
                                        // The saved preIndex is ignored here; a restart always
                                        // begins at question 0.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        mContext.startActivity(intent);


                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continuing keeps the item's earlier time and writes
                                        // nothing through the helper; only the colour and read
                                        // flag change in memory.
                                        Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);

                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        userCountInfo.page_code = "KaoyanBase";
                                        userCountInfo.page_name = "法硕考研做题详情";
                                        userCountInfo.from_page_code = "TestFragment";
                                        userCountInfo.from_page_name = "题库";
                                        userCountInfo.from_position_code = "ListView_" + index;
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
                                        intent.putExtra("position", index);
                                        intent.putExtra("year", curTitleInfo);
                                        // Resumes at the saved index, for example 7 if the
                                        // previous attempt stopped with 7 stored under the item's
                                        // key.
                                        intent.putExtra("curQuestion", preIndex);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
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
     * Percentage by integer division: total 200 and current 50 give 5000 / 200 = 25; the result is
     * truncated, so current 1 of total 3 gives 33.
     */
    public int getProgressValue(long total, long current) {
        // A total of -1 marks an unknown size and yields 0; callers must not pass 0, since the
        // long division would throw ArithmeticException.
        if (total == -1) return 0;
        return (int) ((current * 100) / total);
    }



    /**
     * Shows an item's download state in the progress area of a row already built by getView.
     */
    private void setData(ViewHolder holder, int index) {
        TestInfo model = testList.get(index);
        // A negative Progress leaves the background and text exactly as they were.
        if (model.Progress >= 0) {
            // Only a finished item that is not downloading shows play_go with no text; for example
            // Progress 40, or 100 while isDownloading is still true, shows download_go with "40%"
            // or "100%".
            if (model.Progress == 100 && !model.isDownloading) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.download_go));
                holder.testprogess.setText(model.Progress + "%");
            }
        }

    }

    /**
     * The view must be a row created by getView, since its tag is cast to ViewHolder; a null view
     * is ignored.
     */
    public void updateView(View view, int index) {

        if(view==null){
            return;
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        // Looks up the progress text again from the given view and stores it in the holder before
        // setData writes to it.
        holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
        setData(holder, index);

    }


    /**
     * Caches the child views of one row so that a recycled row can be rebound without further
     * findViewById calls.
     */
    class ViewHolder {
        public LinearLayout linearLayout;
        public TextView testprogess;
        public TextView tixing;
        public TextView shichang;
        public TextView fengzhi;
        public TextView title;
        public TextView tv_type;
        public LinearLayout detail;
        public LinearLayout ad;
        public ImageView ri_img;

        public LinearLayout total_ll;
    }
    /**
     * Lazily created in the click handlers and then kept for the adapter's lifetime.
     */
    ZDBHelper helper =null;
   /**
    * Initialised to an empty string but always overwritten by the constructor argument.
    */
   String mChapterParentTitle="";
    /**
     * Formats seconds as minutes and seconds: 125 gives minute 2 and remainder 5, so "2分5秒", while
     * 45 gives minute 0 and returns only "45秒".
     */
    public String transTime(int second) {
        int minute = second / 60;
        int currentSecond = second % 60;
        if (minute > 0) {
            return minute + "分" + currentSecond+ "秒";

        } else {
            return  currentSecond+ "秒";
        }
    }
}
