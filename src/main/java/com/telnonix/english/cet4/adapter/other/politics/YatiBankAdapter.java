/*
 * Shows a list of test entries as tappable titles and, on a tap, decides how the test screen
 * opens. getView binds each row from the shared testList and colours the title by its read flag.
 * The click handler first requires a stored phone value, otherwise it calls the login flow. It
 * then reads a saved question index keyed by the entry's title: zero starts the test directly,
 * while any other value asks whether to restart or continue. Each launch path marks the entry
 * read, logs a page-stats record, fills the DataManager singleton fields and then starts
 * KaoyanBase.
 */
package com.telnonix.english.cet4.adapter.other.politics;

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

/**
 * Binds an ArrayList of TestInfo to list rows, one row per element, and holds the database helper
 * shared by all row clicks.
 */
public class YatiBankAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, settings lookups, the dialogs and startActivity, so it must
     * be able to start activities and show dialogs.
     */
    private Context mContext;
    /**
     * Held by reference, so changes to this list made elsewhere show up only after
     * notifyDataSetChanged.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    private LayoutInflater mInflater;
    /**
     * Created lazily on the first click that needs it and then reused by every later click, so the
     * adapter opens at most one helper.
     */
    ZDBHelper helper = null;
    /**
     * Passed on unchanged as the "parent_title" extra on every launch path.
     */
    String mChapterParentTitle="";

    /**
     * Keeps the caller's list itself rather than a copy, and gets the inflater once for all later
     * getView calls.
     */
    public YatiBankAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth, String mChapterParentTitle){
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = mChapterParentTitle;
    }

    /**
     * The previous list, when it is a different object, is emptied before the given one takes its
     * place. The given list is then used by reference.
     */
    public void setBanners(ArrayList<TestInfo> testList){
        if (this.testList != testList) {
            // Skipped when the same list is passed back, because clearing it first would leave
            // this.testList empty after the assignment.
            this.testList.clear();
        }
        this.testList = testList;
        // Makes the list view ask again for getCount and getView, so rows reflect the new
        // elements.
        YatiBankAdapter.this.notifyDataSetChanged();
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
        // The row position serves as the id, not the TestInfo id, so ids shift when elements are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.more_question_bank_adpter, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_year_item);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.test_in_relativlayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The element is read by position on each bind, so pos must be within 0 to getCount()
        // minus 1.
        final TestInfo curTitleInfo = testList.get(pos);
        viewHolder.title.setText(curTitleInfo.title);
        // Only isread equal to 1 gets the read colour; every other value, including 0, gets the
        // normal text colour.
        if(curTitleInfo.isread == 1){
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else{
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }
        // A final copy is needed for capture by the anonymous listener, and because every bind
        // sets a new listener, a recycled row always acts for its current position.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone value counts as not logged in, and the tap then only opens
                // login, with no launch and no change to the entry.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // Progress is looked up by title, so two entries with the same title share one
                    // saved question index.
                    int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                    // Zero is taken as no saved progress, so the test opens at once without a
                    // prompt.
                    if (curQuestion == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // The click time is written onto the entry before the entry is handed to
                        // updateListTestInfo; the continue path does not change it.
                        long currentTimeMillis=System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
                        curTitleInfo.time=currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // Setting the flag and the colour here matches the rule in getView, so the
                        // row keeps the read colour when it is bound again.
                        curTitleInfo.isread=1;
                        finalViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        //页面统计
                        UserCountInfo userCountInfo = new UserCountInfo();
                        //当前页面的地址码
                        userCountInfo.page_code = "KaoyanBase";
                        //当前页面的名称
                        userCountInfo.page_name = "考研政治做题详情";
                        //上个页面的地址码
                        userCountInfo.from_page_code = "TestFragment";
                        //上个页面的名称
                        userCountInfo.from_page_name = "题库";
                        //从哪个位置跳转，位置地址码
                        userCountInfo.from_position_code = "ListView_" + pos;
                        //从哪个位置跳转，位置名称
                        userCountInfo.from_position_name=""+ curTitleInfo.title;
                        //页面附属信息
                        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        //页面类型，页面分类
                        userCountInfo.content_type = "test_content_detail";
                        //练习哪个分类
                        userCountInfo.ext1=""+ curTitleInfo.chapter_id;
                        //练习哪个分类
                        userCountInfo.ext2=""+ curTitleInfo.title;
                        //如果页面是试卷类型，页面ID（可以是该试卷的ID）
                        userCountInfo.ext3=""+ curTitleInfo.id;
                        userCountInfo.ext4=""+ curTitleInfo.title;

                        // The stats record is sent before the activity starts, on every launch
                        // path.
                        UIUtils.setPageStatslog(userCountInfo);
                        // The whole TestInfo goes in the "year" extra, which compiles only because
                        // TestInfo is Serializable or Parcelable; "curQuestion" here is the 0 that
                        // was just read.
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanBase.class);
                        intent.putExtra("position", pos);
                        intent.putExtra("year", curTitleInfo);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("parent_title", mChapterParentTitle);
                        intent.putExtra("curQuestion", curQuestion);
                        // These singleton fields are set before startActivity, so they already
                        // hold this entry when the test screen starts, replacing whatever an
                        // earlier tap left.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        //页面统计
                        DataManager.Instance().PageStats_year= curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index=""+ curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text=""+ curTitleInfo.title;

                        mContext.startActivity(intent);
                    } else {
                        // Saved progress exists, so the user chooses: the cancel button restarts
                        // and the confirm button continues.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The dialog is dismissed first so that it does not remain
                                        // on screen while the next activity opens.
                                        sDialog.dismiss();
                                        if (helper == null) {
                                            helper = new ZDBHelper(mContext);
                                        }
                                        // Restarting deletes this entry's stored records through
                                        // the helper, then stamps the time and writes the entry
                                        // back, in that order.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis=System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
                                        curTitleInfo.time=currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread=1;
                                        finalViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                        //页面统计
                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        //当前页面的地址码
                                        userCountInfo.page_code = "KaoyanBase";
                                        //当前页面的名称
                                        userCountInfo.page_name = "考研政治做题详情";
                                        //上个页面的地址码
                                        userCountInfo.from_page_code = "TestFragment";
                                        //上个页面的名称
                                        userCountInfo.from_page_name = "题库";
                                        //从哪个位置跳转，位置地址码
                                        userCountInfo.from_position_code = "ListView_" + pos;
                                        //从哪个位置跳转，位置名称
                                        userCountInfo.from_position_name = "" + curTitleInfo.title;
                                        //页面附属信息
                                        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        //页面类型，页面分类
                                        userCountInfo.content_type = "test_content_detail";
                                        //练习哪个分类
                                        userCountInfo.ext1 = "" + curTitleInfo.chapter_id;
                                        //练习哪个分类
                                        userCountInfo.ext2 = "" + curTitleInfo.title;
                                        //如果页面是试卷类型，页面ID（可以是该试卷的ID）
                                        userCountInfo.ext3 = "" + curTitleInfo.id;
                                        userCountInfo.ext4 = "" + curTitleInfo.title;

                                        UIUtils.setPageStatslog(userCountInfo);
                                        //重新答题
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", pos);
                                        // A fixed 0 is passed instead of the saved index, so the
                                        // test opens from the start even though the index stored
                                        // under the title is not reset here.
                                        intent.putExtra("curQuestion", 0);
                                        intent.putExtra("year", curTitleInfo);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        //页面统计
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
                                        // Continuing leaves the database and the entry's time as
                                        // they were, and only marks the entry read.
                                        Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread=1;
                                        finalViewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        //页面统计
                                        UserCountInfo userCountInfo = new UserCountInfo();
                                        //当前页面的地址码
                                        userCountInfo.page_code = "KaoyanBase";
                                        //当前页面的名称
                                        userCountInfo.page_name = "考研政治做题详情";
                                        //上个页面的地址码
                                        userCountInfo.from_page_code = "TestFragment";
                                        //上个页面的名称
                                        userCountInfo.from_page_name = "题库";
                                        //从哪个位置跳转，位置地址码
                                        userCountInfo.from_position_code = "ListView_" + pos;
                                        //从哪个位置跳转，位置名称
                                        userCountInfo.from_position_name = "" + curTitleInfo.title;
                                        //页面附属信息
                                        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        //页面类型，页面分类
                                        userCountInfo.content_type = "test_content_detail";
                                        //练习哪个分类
                                        userCountInfo.ext1 = "" + curTitleInfo.chapter_id;
                                        //练习哪个分类
                                        userCountInfo.ext2 = "" + curTitleInfo.title;
                                        //如果页面是试卷类型，页面ID（可以是该试卷的ID）
                                        userCountInfo.ext3 = "" + curTitleInfo.id;
                                        userCountInfo.ext4 = "" + curTitleInfo.title;

                                        UIUtils.setPageStatslog(userCountInfo);
                                        // The index is read again when the button is pressed, not
                                        // when the row was tapped, so it reflects the value stored
                                        // at that moment.
                                        int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                        //继续答题
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanBase.class);
                                        intent.putExtra("position", pos);
                                        intent.putExtra("year", curTitleInfo);
                                        // The same key is put twice with the same value, so the
                                        // intent carries a single curQuestion, which is the saved
                                        // index.
                                        intent.putExtra("curQuestion", curQuestion);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("parent_title", mChapterParentTitle);
                                        intent.putExtra("curQuestion", curQuestion);
                                        //页面统计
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
        // The row returned is either the new inflation or the recycled view, now bound to pos.
        return convertView;
    }

    /**
     * Caches the title text and the clickable container of each row in the view's tag, so
     * rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView title;
        public LinearLayout linearLayout;
    }
}
