/*
 * Backs a list of tests: each row shows a test title, colored by whether it has been opened. A
 * click opens the test screen. The click first checks a saved phone string. It then reads a saved
 * question index for that test. When that index is zero it records a start time and opens the
 * test. Otherwise a dialog offers to restart, which deletes saved database rows first, or to
 * continue from the saved index. Every path that opens the test also marks the row read, logs page
 * stats and fills shared DataManager fields; setData and updateView refresh one visible row's
 * progress text and background.
 */
package com.telnonix.english.cet4.adapter.other.one;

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
import com.telnonix.english.cet4.activity.questionbank.one.KaoyanBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter
{


    private Context mContext;
    /**
     * The list is used by reference, so it must be non-null from the constructor on; getCount,
     * getView and setBanners all dereference it.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    private LayoutInflater mInflater;
    /**
     * Created lazily by the first click that needs the database, then reused by later clicks on
     * any row.
     */
    ZDBHelper helper = null;
    /**
     * Forwarded to the test screen as the "parent_title" extra on every launch.
     */
    String mChapterParentTitle = "";

    /**
     * Passing null makes the next getCount or getView call throw, because notifyDataSetChanged
     * makes the list ask for the count again.
     */
    public void setBanners(ArrayList<TestInfo> packinfolsit)
    {
        // The old list, unless it is the one passed in, is emptied before the reference is
        // replaced, so any other holder of that list sees it empty afterwards.
        if (testList != packinfolsit) {
            testList.clear();
        }
        testList = packinfolsit;
        notifyDataSetChanged();
    }

    public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> content, int screenWidth, String chapterParentTitle)
    {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = content;
        this.screenWidth = screenWidth;
        this.mChapterParentTitle = chapterParentTitle;
    }

    @Override
    public int getCount()
    {
        return testList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift whenever the list content changes and cannot
        // identify a test across setBanners calls.
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById. It is stored as the row
     * view's tag, which updateView relies on when it casts the tag back.
     */
    class ViewHolder
    {

        public TextView testprogess;
        public TextView title;
        public TextView tixing;
        public TextView shichang;
        public TextView tv_type;
        public TextView fengzhi;
        public LinearLayout linearLayout;
        public LinearLayout detail;
        public LinearLayout ad;
        public LinearLayout total_ll;
        public ImageView ri_img;
        }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built; otherwise the holder comes back from the tag.
        if (convertView == null)
        {
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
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
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the click listener and dialog callbacks below act on this row's
        // test even after the list scrolls.
        final TestInfo curTitleInfo = testList.get(index);
        // A final copy of the holder lets the anonymous listeners recolor the title of the row
        // that was clicked.
        final ViewHolder viewHolder = holder;
        holder.title.setText(curTitleInfo.title);
        // Only the value 1 gives the read color; any other value gets the default text color.
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }

        // The progress area is hidden on every bind; setData later changes only its background and
        // text, not its visibility.
        holder.linearLayout.setVisibility(View.GONE);
        // A new listener is set on each bind, so a recycled row always acts on the item it
        // currently shows.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved "phone" string sends the user into AccountManager.Login, and no
                // test is opened on that click.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager am = AccountManager.Instace(mContext);
                    am.Login(mContext);
                } else {
                    // saved question index of an unfinished attempt, 0 if none
                    final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);
                    // Zero starts a fresh attempt with no dialog; any other saved index leads to
                    // the restart-or-continue dialog below.
                    if (preIndex == 0) {
                        if (helper == null) {
                            helper = new ZDBHelper(mContext);
                        }
                        // The start time is set on the item and written through ZDBHelper before
                        // the test screen opens.
                        long time = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + time);
                        curTitleInfo.time = time;
                        helper.updateListTestInfo(curTitleInfo);
                        // Setting isread in memory keeps the read color when this row is bound
                        // again later.
                        curTitleInfo.isread = 1;
                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        UserCountInfo info = new UserCountInfo();
                        info.page_code = "KaoyanBase";
                        info.page_name = "计算机二级做题详情";
                        info.from_page_code = "TestFragment";
                        info.from_page_name = "题库";
                        // Records where the click came from, e.g. the row at index 3 gives
                        // "ListView_3".
                        info.from_position_code = "ListView_" + index;
                        info.from_position_name = "" + curTitleInfo.title;
                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        info.content_type = "test_content_detail";
                        info.ext1 = "" + curTitleInfo.chapter_id;
                        info.ext2 = "" + curTitleInfo.title;
                        info.ext3 = "" + curTitleInfo.id;
                        info.ext4 = "" + curTitleInfo.title;
                        UIUtils.setPageStatslog(info);
                        Intent extraIntent = new Intent();
                        extraIntent.setClass(mContext, KaoyanBase.class);
                        extraIntent.putExtra("position", index);
                        // Passes the whole TestInfo object as an extra, so TestInfo must be
                        // Serializable or Parcelable for this putExtra overload to compile.
                        extraIntent.putExtra("year", curTitleInfo);
                        extraIntent.putExtra("title", curTitleInfo.title);
                        extraIntent.putExtra("parent_title", mChapterParentTitle);
                        // Here preIndex is always 0, so the test starts at its first question.
                        extraIntent.putExtra("curQuestion", preIndex);
                        // These singleton fields are shared state set just before launch, holding
                        // the same test and stat values as the extras.
                        DataManager.Instance().curTestInfo = curTitleInfo;
                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                        mContext.startActivity(extraIntent);
                    } else {
                        // The cancel button means restart and the confirm button means continue;
                        // each callback dismisses the dialog before doing its work.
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
                                        // Deletes this test's saved database rows before a new
                                        // start time is written, then the launch passes
                                        // curQuestion 0 explicitly.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long time = System.currentTimeMillis();
                                        Log.i("currentTimeMillis", "onClick:重新== " + time);
                                        curTitleInfo.time = time;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "计算机二级做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + index;
                                        info.from_position_name = "" + curTitleInfo.title;
                                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        info.content_type = "test_content_detail";
                                        info.ext1 = "" + curTitleInfo.chapter_id;
                                        info.ext2 = "" + curTitleInfo.title;
                                        info.ext3 = "" + curTitleInfo.id;
                                        info.ext4 = "" + curTitleInfo.title;
                                        UIUtils.setPageStatslog(info);
                                        Intent extraIntent = new Intent();
                                        extraIntent.setClass(mContext, KaoyanBase.class);
                                        extraIntent.putExtra("position", index);
                                        extraIntent.putExtra("curQuestion", 0);
                                        extraIntent.putExtra("year", curTitleInfo);
                                        extraIntent.putExtra("title", curTitleInfo.title);
                                        extraIntent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        mContext.startActivity(extraIntent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continuing keeps the item's existing time and writes
                                        // nothing to the database; only the saved index preIndex
                                        // is passed on.
                                        Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                        curTitleInfo.isread = 1;
                                        viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        UserCountInfo info = new UserCountInfo();
                                        info.page_code = "KaoyanBase";
                                        info.page_name = "计算机二级做题详情";
                                        info.from_page_code = "TestFragment";
                                        info.from_page_name = "题库";
                                        info.from_position_code = "ListView_" + index;
                                        info.from_position_name = "" + curTitleInfo.title;
                                        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                        info.content_type = "test_content_detail";
                                        info.ext1 = "" + curTitleInfo.chapter_id;
                                        info.ext2 = "" + curTitleInfo.title;
                                        info.ext3 = "" + curTitleInfo.id;
                                        info.ext4 = "" + curTitleInfo.title;
                                        UIUtils.setPageStatslog(info);
                                        Intent extraIntent = new Intent();
                                        extraIntent.setClass(mContext, KaoyanBase.class);
                                        extraIntent.putExtra("position", index);
                                        extraIntent.putExtra("year", curTitleInfo);
                                        extraIntent.putExtra("curQuestion", preIndex);
                                        extraIntent.putExtra("title", curTitleInfo.title);
                                        extraIntent.putExtra("parent_title", mChapterParentTitle);
                                        DataManager.Instance().curTestInfo = curTitleInfo;
                                        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                                        DataManager.Instance().PageStats_title = curTitleInfo.title;
                                        DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                                        DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;
                                        mContext.startActivity(extraIntent);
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
     * Returns a whole percent, with -1 as the "unknown size" value that yields 0. For example, max
     * 200 and curValue 50 give 100*50/200 = 25. Multiplying before dividing keeps small ratios: 1
     * of 3 gives 33, not 0. A max of 0 throws ArithmeticException from the long division.
     */
    public int getProgressValue(long max, long curValue) {
        if (max == -1L) {
            return 0;
        }
        return (int) (100 * curValue / max);
    }

    /**
     * A negative Progress leaves the row untouched. Exactly 100 with no download running shows the
     * play_go background and empty text. Any other value of 0 or more shows download_go with the
     * percent, e.g. 45 shows "45%". A value of 100 while isDownloading is still set also shows
     * "100%".
     */
    private void setData(NewTestLibFragmentAdapter.ViewHolder viewHolder, int position) {
        TestInfo item = testList.get(position);
        if (item.Progress >= 0) {
            if (item.Progress == 100
                    && !item.isDownloading) {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
                viewHolder.testprogess.setText("");
            } else {
                viewHolder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
                viewHolder.testprogess.setText(item.Progress + "%");
            }
        }

    }

    /**
     * Refreshes one row's progress display without notifyDataSetChanged. The view must come from
     * getView so its tag holds a ViewHolder; a null view, such as a row that is off screen, is
     * ignored.
     */
    public void updateView(View convertView, int position)
    {
        if (convertView == null)
        {
            return;
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Looks up the same progress TextView the holder already cached in getView, then rewrites
        // it from the item at position.
        holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
        setData(holder, position);
    }

    /**
     * Splits a count of seconds with / and %. For example, 125 gives minute 2 and second 5, so
     * "2分5秒", while 45 gives minute 0, so only "45秒". A negative input such as -30 also gives
     * minute 0 and returns "-30秒".
     */
    public String transTime(int curtime) {
        int minute = 0; // 分钟
        int second = 0; // 秒
        minute = curtime / 60;
        second = curtime % 60;
        if (minute > 0) {
            return minute + "分" + second + "秒";
        } else {
            return second + "秒";
        }
    }
}
