/*
 * Binds a list of TestInfo question sets to list rows and turns a row tap into a launch of the
 * KaoyanBase question screen. getView inflates or recycles a row, colors its title by the read
 * flag and attaches a click listener. The listener checks for a saved phone value and reads a
 * saved question index from ConfigManager. It then either starts fresh or asks in a
 * SweetAlertDialog whether to resume or restart. Each launch path marks the row read, logs the
 * visit through UIUtils.setPageStatslog, fills DataManager's shared fields and starts the
 * activity; setData and updateView redraw a row's progress area.
 */
package com.telnonix.english.cet4.adapter.other.psychology;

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
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

/**
 * 新题库列表适配器
 *
 */
public class NewTestLibFragmentAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, ConfigManager and DataManager lookups, building the
     * SweetAlertDialog and starting KaoyanBase.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list, held by reference, so changes made to it elsewhere show up after
     * notifyDataSetChanged, and setBanners may clear it.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    /**
     * Created lazily on the first tap that needs the database and then shared by every row and
     * both dialog paths.
     */
    ZDBHelper helper=null;
    /**
     * Passed unchanged to KaoyanBase as the parent_title extra on every launch path.
     */
    String mChapterParentTitle="";

    /**
     * Keeps testlist by reference rather than copying it; the inflater is fetched once here and
     * reused for all rows.
     */
    public NewTestLibFragmentAdapter(Context context,
                                     ArrayList<TestInfo> testlist, int screenWidth,String chapterparent) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        testList = testlist;
        this.screenWidth = screenWidth;
        mChapterParentTitle=chapterparent;
    }

    public void setBanners(ArrayList<TestInfo> testlist) {
        // clear() empties the list object held until now, which is the caller's own list because
        // the constructor keeps the reference instead of copying it. It is skipped when the same
        // list is passed back.
        if (testList != testlist) {
            testList.clear();
        }
        testList = testlist;
        // After the swap, notifyDataSetChanged makes the list call getCount and getView again
        // against the new list.
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return testList.size();
    }

    public Object getItem(int position) {
        return testList.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the slot, not the item, after setBanners or
     * any list change.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int index, View convertView,
                        final ViewGroup parent) {

        ViewHolder holder = null;

        // Views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder stored as the tag, which is why every visible state below is set again on
        // each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView
                    .findViewById(R.id.tv_progess);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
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
            holder.ri_img=(ImageView) convertView.findViewById(R.id.ri_img);
            holder.total_ll=(LinearLayout) convertView
                    .findViewById(R.id.total_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);
        // Both branches are needed because a recycled row may still carry the other color from its
        // previous item. For example, isread 1 gives spoken_back_press and any other value gives
        // fragment_text.
        if(curTitleInfo.isread==1){
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // The progress area is hidden on every bind; only setData, reached through updateView,
        // changes its background and text.
        holder.linearLayout.setVisibility(View.GONE);
        // Final copy so the anonymous listeners can recolor this row's title after a tap.
        final ViewHolder viewHolder = holder;
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a click always acts on the item at index.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved phone value the tap only opens login; nothing is launched,
                // stored or logged.
                if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // The key is built from appid, chapter_id and chapter_parent_id, so each chapter
                // under each parent gets its own saved question index.
                int preIndex = ConfigManager.
                        Instance(mContext).
                        loadInt(curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);

                // A stored value of 0 goes straight to the question screen; any other value is
                // treated as earlier progress, and the user chooses in a dialog.
                if(preIndex == 0)
                {

                    if(helper==null) {
                        helper = new ZDBHelper(mContext);
                    }
                    // The tap time is stored on the item and written with updateListTestInfo
                    // before the launch.
                    long id =System.currentTimeMillis();
                    Log.i("currentTimeMillis", "onClick:00== "+id );
                    curTitleInfo.time=id;
                    helper.updateListTestInfo(curTitleInfo);
                    // Setting the flag in memory and recoloring now shows the change without
                    // waiting for a rebind; getView reads the same flag when the row is redrawn.
                    curTitleInfo.isread=1;
                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                    //先记录当前用户详情
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "TestFragment";
                    userCountInfo.from_page_name = "题库";
                    userCountInfo.from_position_code = "ListView_" + index;
                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                    userCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type="test_content_detail";
                    userCountInfo.ext1=""+curTitleInfo.chapter_id;
                    userCountInfo.ext2=""+curTitleInfo.title;
                    userCountInfo.ext3=""+curTitleInfo.id;
                    userCountInfo.ext4=""+curTitleInfo.title;
                    // All three launch paths fill the same UserCountInfo fields;
                    // from_position_code records the row as ListView_ plus index, for example
                    // ListView_3 for the fourth row.
                    UIUtils.setPageStatslog(userCountInfo);
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanBase.class);
                    intent.putExtra("position", index);
                    // The whole TestInfo travels as an extra, which needs it to be Serializable or
                    // Parcelable. On this path curQuestion carries preIndex, which is 0.
                    intent.putExtra("year",curTitleInfo);
                    intent.putExtra("title",curTitleInfo.title );
                    intent.putExtra("parent_title",mChapterParentTitle );
                    intent.putExtra("curQuestion",preIndex);
                    // The item and the stats fields are also published on the DataManager
                    // singleton before startActivity, overwriting the values from any earlier
                    // launch.
                    DataManager.Instance().curTestInfo=curTitleInfo;

                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title= curTitleInfo.title;
                    DataManager.Instance().PageStats_index= curTitleInfo.id+"";
                    DataManager.Instance().PageStats_Number_text= curTitleInfo.title+"";

                    mContext.startActivity(intent);
                }else{

                    // Cancel means restart and confirm means resume; the dialog appears only when
                    // preIndex is nonzero.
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

                                    // Same lazy creation as in the fresh-start path, since either
                                    // path may be the first to run.
                                    if(helper==null) {
                                        helper = new ZDBHelper(mContext);
                                    }
                                    // Restart first removes the item's records through
                                    // deleteAllBaseTestInfo, then stamps a new time, and sends
                                    // curQuestion 0 so the question screen opens at the start
                                    // instead of at preIndex.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);
                                    long id =System.currentTimeMillis();
                                    Log.i("currentTimeMillis", "onClick:重新== "+id );
                                    curTitleInfo.time=id;
                                    helper.updateListTestInfo(curTitleInfo);

                                    curTitleInfo.isread=1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "心理学考研做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_" + index;
                                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                                    userCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                                    userCountInfo.content_type="test_content_detail";
                                    userCountInfo.ext1=""+curTitleInfo.chapter_id;
                                    userCountInfo.ext2=""+curTitleInfo.title;
                                    userCountInfo.ext3=""+curTitleInfo.id;
                                    userCountInfo.ext4=""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(userCountInfo);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("curQuestion",0);
                                    intent.putExtra("year",curTitleInfo);
                                    intent.putExtra("title",curTitleInfo.title );
                                    intent.putExtra("parent_title",mChapterParentTitle );
                                    DataManager.Instance().curTestInfo=curTitleInfo;
                                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title= curTitleInfo.title;
                                    DataManager.Instance().PageStats_index= curTitleInfo.id+"";
                                    DataManager.Instance().PageStats_Number_text= curTitleInfo.title+"";
                                    mContext.startActivity(intent);
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Resume leaves the database and the item's stored time
                                    // untouched and passes preIndex as curQuestion.
                                    sDialog.dismiss();

                                    Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time );
                                    curTitleInfo.isread=1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    UserCountInfo userCountInfo = new UserCountInfo();
                                    userCountInfo.page_code = "KaoyanBase";
                                    userCountInfo.page_name = "心理学考研做题详情";
                                    userCountInfo.from_page_code = "TestFragment";
                                    userCountInfo.from_page_name = "题库";
                                    userCountInfo.from_position_code = "ListView_" + index;
                                    userCountInfo.from_position_name = ""+curTitleInfo.title;
                                    userCountInfo.vendor=""+ConfigManager.Instance(mContext).loadString("channel");
                                    userCountInfo.content_type="test_content_detail";
                                    userCountInfo.ext1=""+curTitleInfo.chapter_id;
                                    userCountInfo.ext2=""+curTitleInfo.title;
                                    userCountInfo.ext3=""+curTitleInfo.id;
                                    userCountInfo.ext4=""+curTitleInfo.title;
                                    UIUtils.setPageStatslog(userCountInfo);
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("year",curTitleInfo);
                                    intent.putExtra("curQuestion",preIndex);
                                    intent.putExtra("title",curTitleInfo.title );
                                    intent.putExtra("parent_title",mChapterParentTitle );
                                    DataManager.Instance().curTestInfo=curTitleInfo;
                                    DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                                    DataManager.Instance().PageStats_title= curTitleInfo.title;
                                    DataManager.Instance().PageStats_index= curTitleInfo.id+"";
                                    DataManager.Instance().PageStats_Number_text= curTitleInfo.title+"";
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
     * Returns value as a percentage of max, where a max of -1 gives 0. Example: max 200 and value
     * 50 give 100*50/200 = 25; the division truncates, so 199 of 200 gives 99.
     */
    public int getProgressValue(long max, long value) {
        return max == -1 ? 0 : (int) ((100L * value / max));
    }

    /**
     * A negative Progress leaves the row as it is. Progress 100 with no download running shows
     * play_go and clears the text. Any value from 0 to 99, or 100 while downloading, shows
     * download_go and text such as 42%.
     */
    private void setData(ViewHolder holder, int postion) {
        TestInfo ti = testList.get(postion);
        if (ti.Progress >= 0) {
            if (ti.Progress == 100 && !ti.isDownloading) {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.play_go));
                holder.testprogess.setText("");
            } else {
                holder.linearLayout.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.download_go));
                holder.testprogess.setText(ti.Progress + "%");
            }
        }
    }

    /**
     * Redraws one row's progress area without a full notifyDataSetChanged; postion must be the
     * item that this row shows. A null view is ignored.
     */
    public void updateView(View convertView, int postion) {
        if (convertView == null)
            return;
        ViewHolder tag = (ViewHolder) convertView.getTag();
        // Looks up tv_progess again and stores it on the holder before setData writes to it.
        tag.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
        setData(tag, postion);
    }

    /**
     * Splits seconds into whole minutes and the remainder. Example: 125 gives 2 and 5, so 2分5秒,
     * while 45 has no whole minute and gives 45秒.
     */
    public String transTime(int seconds) {
        String result = "";
        int mins = seconds / 60;
        int sec = seconds % 60;
        if (mins > 0) {
            result = mins + "分" + sec + "秒";
        } else {
            result = sec + "秒";
        }
        return result;
    }

    /**
     * Caches a row's view lookups. getView writes title, linearLayout and total_ll, and setData
     * writes linearLayout and testprogess.
     */
    class ViewHolder {
        public TextView testprogess, title, tixing, shichang,tv_type, fengzhi;
        public LinearLayout linearLayout, detail,ad;
        public ImageView ri_img;
        public LinearLayout total_ll;
    }
}
