/*
 * Binds a list of test entries to rows and turns a tap on a row into a launch of the KaoyanBase
 * activity for that test. A tap first needs a non-empty stored phone value, or it starts login
 * instead. It then reads a saved int whose key is built from the entry's appid, chapter_id and
 * chapter_parent_id. Zero launches at once; any other value opens a dialog to restart from
 * question 0, which clears the stored answers through ZDBHelper, or to continue at the saved
 * index. Each launch path marks the entry read, logs a page-stats record and fills the DataManager
 * singleton before starting the activity.
 */
package com.telnonix.english.cet4.adapter.other.education;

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
import com.telnonix.english.cet4.activity.questionbank.e311.KaoyanBase;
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

    /**
     * Used to inflate rows, read colors and config values, and start KaoyanBase. startActivity is
     * called on it with no new-task flag, so it is expected to be an Activity context.
     */
    private Context mContext;
    /**
     * Backing list read by getCount, getItem and getView; it must not be null, since each of them
     * dereferences it.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    DownloadManager mDownloadManager;
    private LayoutInflater mInflater;
    /**
     * Created on the first click that needs the database, then shared by every row's listener.
     */
    ZDBHelper helper = null;
    String mChapterParentTitle = "";//首页一级标题
    /**
     * The inflater is fetched once here rather than on each getView call.
     */
    public NewTestLibFragmentAdapter(Context context,
                                     ArrayList<TestInfo> testList,
                                     DownloadManager mDownloadManager, int screenWidth, String mChapterParentTitle) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        this.mDownloadManager = mDownloadManager;
        this.mChapterParentTitle = mChapterParentTitle;

    }

    /**
     * Clearing first empties the list object the adapter held before, unless it is the list passed
     * in, which is the same object any other holder of it sees. The adapter then keeps the new list
     * reference itself.
     */
    public void setBanners(ArrayList<TestInfo> list) {
        if (testList != list) {
            testList.clear();
        }
        testList = list;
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
        // The id is just the position, so ids do not follow an entry when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when no old row is passed in.
        if (convertView == null) {
            // With a null parent, the layout params declared on the row's root are not applied by
            // the inflater.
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



        // Both color branches are needed because a recycled row may still carry the read color
        // from the entry it showed before.
        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);
        if(curTitleInfo.isread==1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // The progress area is hidden on every bind, so a recycled row never shows another entry's
        // progress.
        holder.linearLayout.setVisibility(View.GONE);
        // Final copy so the anonymous listeners below can reach this row's views.
        final  ViewHolder viewHolder = holder;
        // The listener is replaced on every bind, so it always captures this row's current index
        // and entry.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // An empty stored phone value is treated as not logged in: login is started and
               // nothing else happens.
               if(ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                   AccountManager.Instace(mContext).Login(mContext);
                   return;
               }
               // A value of 0 here means no saved position, so the test opens directly; any other
               // value is the question index to resume at.
               final int preIndex1=ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);

               if (preIndex1==0){
                   // Lazy creation; the same helper is reused by later clicks on any row.
                   if(helper==null){
                   helper=new ZDBHelper(mContext);
                   }
                  long currentTimeMillis =System.currentTimeMillis();
                   Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);

                   // The start time is stored on the entry and written to the database before the
                   // activity opens.
                   curTitleInfo.time=currentTimeMillis;
                   helper.updateListTestInfo(curTitleInfo);
                   // The read flag and color are set on the entry and this row directly, with no
                   // notifyDataSetChanged call.
                   curTitleInfo.isread=1;
                   viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                   // Page-stats record for this launch; ext1 to ext4 carry chapter_id, title, id
                   // and title again.
                   UserCountInfo usCoInfo = new UserCountInfo();
                   usCoInfo.page_code = "KaoyanBase";
                   usCoInfo.page_name = "教育学考研做题详情";
                   usCoInfo.from_page_code = "TestFragment";
                   usCoInfo.from_page_name ="题库";
                   usCoInfo.from_position_code = "ListView_" +index;
                   usCoInfo.from_position_name ="" +curTitleInfo.title;
                   usCoInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                   usCoInfo.content_type = "test_content_detail";
                   usCoInfo.ext1 =  ""+curTitleInfo.chapter_id;;
                   usCoInfo.ext2 = ""+curTitleInfo.title;;
                   usCoInfo.ext3 =  ""+curTitleInfo.id;
                   usCoInfo.ext4 = ""+curTitleInfo.title;;
                   UIUtils.setPageStatslog(usCoInfo);
                   Intent intent = new Intent();
                   intent.setClass(mContext, KaoyanBase.class);
                   intent.putExtra("position", index);
                   // The whole TestInfo goes in as the "year" extra, which putExtra only accepts
                   // for Serializable or Parcelable objects.
                   intent.putExtra("year", curTitleInfo);
                   intent.putExtra("title", curTitleInfo.title);
                   intent.putExtra("parent_title", mChapterParentTitle);

                   // In this branch preIndex1 is 0, so the activity opens at the first question.
                   intent.putExtra("curQuestion", preIndex1);
                   // The singleton is filled before startActivity so the new screen can read the
                   // current test and stats fields from it.
                   DataManager.Instance().curTestInfo=curTitleInfo;
                   DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                   DataManager.Instance().PageStats_title= curTitleInfo.title;
                   DataManager.Instance().PageStats_index= ""+curTitleInfo.id;
                   DataManager.Instance().PageStats_Number_text= ""+curTitleInfo.title;

                   mContext.startActivity(intent);
               }else{
                   // The cancel button means restart and the confirm button means continue at the
                   // saved index.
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
                                   if(helper==null){
                                       helper=new ZDBHelper(mContext);
                                   }

                                   // Saved answers for this test are deleted first, so the new run
                                   // starts empty and opens at question 0.
                                   helper.deleteAllBaseTestInfo(curTitleInfo);
                                   long currentTime = System.currentTimeMillis();
                                   Log.i("currentTimeMillis", "onClick:重新== " + currentTime);
                                   curTitleInfo.time=currentTime;
                                   helper.updateListTestInfo(curTitleInfo);
                                   curTitleInfo.isread=1;
                                   viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                   UserCountInfo usCoInfo = new UserCountInfo();
                                   usCoInfo.page_code = "KaoyanBase";
                                   usCoInfo.page_name = "教育学考研做题详情";
                                   usCoInfo.from_page_code = "TestFragment";
                                   usCoInfo.from_page_name ="题库";
                                   usCoInfo.from_position_code = "ListView_" +index;
                                   usCoInfo.from_position_name ="" +curTitleInfo.title;
                                   usCoInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                                   usCoInfo.content_type = "test_content_detail";
                                   usCoInfo.ext1 =  ""+curTitleInfo.chapter_id;;
                                   usCoInfo.ext2 = ""+curTitleInfo.title;;
                                   usCoInfo.ext3 =  ""+curTitleInfo.id;
                                   usCoInfo.ext4 = ""+curTitleInfo.title;;
                                   UIUtils.setPageStatslog(usCoInfo);
                                   Intent intent = new Intent();
                                   intent.setClass(mContext, KaoyanBase.class);
                                   intent.putExtra("position", index);
                                   // Restart always passes 0, whatever index was saved.
                                   intent.putExtra("curQuestion", 0);

                                   intent.putExtra("year", curTitleInfo);
                                   intent.putExtra("title", curTitleInfo.title);
                                   intent.putExtra("parent_title", mChapterParentTitle);

                                   DataManager.Instance().curTestInfo=curTitleInfo;
                                   DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                                   DataManager.Instance().PageStats_title= curTitleInfo.title;
                                   DataManager.Instance().PageStats_index= ""+curTitleInfo.id;
                                   DataManager.Instance().PageStats_Number_text= ""+curTitleInfo.title;
                                   mContext.startActivity(intent);
                               }
                           }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                       @Override
                       public void onClick(SweetAlertDialog sDialog) {
                           // Continue writes nothing to the database and keeps the entry's earlier
                           // time; it only logs that time.
                           sDialog.dismiss();
                           Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                           curTitleInfo.isread=1;
                           viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                           UserCountInfo usCoInfo = new UserCountInfo();
                           usCoInfo.page_code = "KaoyanBase";
                           usCoInfo.page_name = "教育学考研做题详情";
                           usCoInfo.from_page_code = "TestFragment";
                           usCoInfo.from_page_name ="题库";
                           usCoInfo.from_position_code = "ListView_" +index;
                           usCoInfo.from_position_name ="" +curTitleInfo.title;
                           usCoInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                           usCoInfo.content_type = "test_content_detail";
                           usCoInfo.ext1 =  ""+curTitleInfo.chapter_id;;
                           usCoInfo.ext2 = ""+curTitleInfo.title;;
                           usCoInfo.ext3 =  ""+curTitleInfo.id;
                           usCoInfo.ext4 = ""+curTitleInfo.title;;
                           UIUtils.setPageStatslog(usCoInfo);
                           Intent intent = new Intent();
                           intent.setClass(mContext, KaoyanBase.class);
                           intent.putExtra("position", index);
                            intent.putExtra("year", curTitleInfo);
                           // The saved index is passed on so the activity resumes at the question
                           // stored under the key read above.
                           intent.putExtra("curQuestion", preIndex1);
                           intent.putExtra("title", curTitleInfo.title);
                           intent.putExtra("parent_title", mChapterParentTitle);

                           DataManager.Instance().curTestInfo=curTitleInfo;
                           DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                           DataManager.Instance().PageStats_title= curTitleInfo.title;
                           DataManager.Instance().PageStats_index= ""+curTitleInfo.id;
                           DataManager.Instance().PageStats_Number_text= ""+curTitleInfo.title;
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
     * Returns a whole percentage; -1 for totalSize is taken as an unknown size and gives 0.
     * Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25. Multiplying before dividing keeps
     * integer precision, since 512 / 2048 alone would give 0.
     */
    public int getProgressValue(long totalSize, long currentSize) {
        if (totalSize == -1) {
            return 0;
        } else {
            return (int) (currentSize * 100 / totalSize);
        }
    }

    /**
     * A negative Progress leaves the row as it is. Progress 100 with no download running shows the
     * play background and blank text. Any other value shows the download background and text such
     * as "40%".
     */
    private void setData(ViewHolder holder, int pos) {
        TestInfo info = testList.get(pos);
        if (info.Progress < 0) {
            return;
        }
        if (info.Progress == 100 && !info.isDownloading) {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
            holder.testprogess.setText("");
        } else {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
            holder.testprogess.setText(info.Progress + "%");
        }
    }

    /**
     * Lets a caller refresh one visible row's progress without rebinding the list. A null view is
     * ignored, and the view's tag must be the ViewHolder set in getView. The progress TextView is
     * looked up again before setData draws it.
     */
    public void updateView(View view, int index) {
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);

        setData(holder, index);

    }


    /**
     * Splits seconds into minutes and seconds, dropping the minutes part when it is zero. Example:
     * 125 gives min 2 and sec 5, so "2分5秒". 45 gives "45秒". 60 gives "1分0秒".
     */
    public String transTime(final int totalSeconds) {
        int min = totalSeconds / 60;
        int sec = totalSeconds % 60;
        if (min > 0) {
            return min + "分" + sec + "秒";
        }
        return sec + "秒";
    }


    /**
     * Views cached per row in its tag. getView fills every field; title, total_ll and linearLayout
     * are used when binding, and testprogess and linearLayout are used by setData.
     */
    class ViewHolder {
        public TextView testprogess;
        public TextView title;
        public TextView tixing;
        public TextView tv_type;
        public TextView shichang;
        public TextView fengzhi;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public LinearLayout total_ll;
        public ImageView ri_img;

    }
}
