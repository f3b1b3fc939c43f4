/*
 * Backs a list of TestInfo rows. Each row shows a title colored by whether it has been read, and
 * its views are cached in a ViewHolder stored as the row's tag. A tap first needs a stored phone
 * value, and without one it starts the login flow. It then looks up a saved question position in
 * ConfigManager and either opens KaoyanYearBase at once or shows a dialog to continue from that
 * position or restart at 0. Every launch path logs a page-stats record, fills DataManager's shared
 * fields and then starts the activity. updateView and setData repaint a row's progress badge,
 * while getProgressValue and transTime turn numbers into a percentage and into minute and second
 * text.
 */
package com.telnonix.english.cet4.adapter.other.e333;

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
import com.telnonix.english.cet4.activity.questionbank.e333.KaoyanYearBase;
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

public class NewCollageFragmentAdapter extends BaseAdapter {

    /**
     * Created lazily by the first click that needs it (a fresh open or a restart) and then reused
     * by later clicks on any row.
     */
    ZDBHelper helper = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TestInfo> testList;
    private int screenWidth;
    DownloadManager mDownloadManager;


    /**
     * Parent chapter title from the constructor, passed unchanged to every launched screen as the
     * "parent_title" extra.
     */
    String mChapterParentTitle = "";

    /**
     * The inflater is fetched once here so getView can reuse it. The list is held by reference,
     * not copied, so changes the caller makes to it show up after notifyDataSetChanged.
     */
    public NewCollageFragmentAdapter(Context mContext, ArrayList<TestInfo> testList, DownloadManager dm, int screenWidth, String title) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        this.testList = testList;
        this.screenWidth = screenWidth;
        mDownloadManager = dm;

        mChapterParentTitle = title;
    }

    public void setBanners(ArrayList<TestInfo> testList) {
        // When a different list is passed, the old list is emptied before the field points at the
        // new one, so any other holder of the old list sees it cleared.
        if (this.testList != testList) {
            this.testList.clear();
        }
        this.testList = testList;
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means there is no recycled row. A new row is inflated with no parent,
        // so the root's layout params are not applied, and its child views are looked up once and
        // stored in the tag. Recycled rows reuse that holder.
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

        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);

        //初始化字体
        if (curTitleInfo.isread == 1) {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        } else {
            holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        }


        // The progress area is hidden on every bind; only updateView and setData draw into it.
        holder.linearLayout.setVisibility(View.GONE);

        // Final copy so the click listener can recolor this row's title. The listener is
        // reattached on every bind, so it always matches the current index and TestInfo.
        final ViewHolder viewHolder = holder;
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored phone value means the user is not logged in, so the login flow
                // starts and nothing else happens on this tap.
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                // The saved question position is keyed by appid, chapter_id and chapter_parent_id
                // combined. A value of 0 counts as no saved progress and opens the test at once;
                // any other value offers continue or restart.
                final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);
                if (preIndex == 0) {
                    if (helper == null) {
                        helper = new ZDBHelper(mContext);
                    }
                    long current = System.currentTimeMillis();
                    Log.i("currentTimeMillis", "onClick:00== " + current);

                    // On a fresh open the click time is stored on the item and written through the
                    // helper before isread is set in memory. The title switches to the read color
                    // immediately instead of waiting for a rebind.
                    curTitleInfo.time = current;
                    helper.updateListTestInfo(curTitleInfo);
                    curTitleInfo.isread = 1;
                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                    // Page-stats record whose source position code is "ListView_" plus the row
                    // index, so row 3 gives "ListView_3". All three launch paths fill the same
                    // fields.
                    UserCountInfo pageinfo2 = new UserCountInfo();
                    pageinfo2.page_code = "KaoyanBase";
                    pageinfo2.page_name = "教育学考研做题详情";
                    pageinfo2.from_page_code = "TestFragment";
                    pageinfo2.from_page_name = "题库";
                    pageinfo2.from_position_code = "ListView_" + index;
                    pageinfo2.from_position_name = "" + curTitleInfo.title;
                    pageinfo2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageinfo2.content_type = "test_content_detail";

                    pageinfo2.ext1 = "" + curTitleInfo.chapter_id;
                    pageinfo2.ext2 = "" + curTitleInfo.title;
                    pageinfo2.ext3 = "" + curTitleInfo.id;
                    pageinfo2.ext4 = "" + curTitleInfo.title;
                    UIUtils.setPageStatslog(pageinfo2);


                    // The screen gets the row index, the whole TestInfo as "year", both titles and
                    // the start question. DataManager's shared fields are set before startActivity
                    // so the new screen can read them as well.
                    Intent intent = new Intent();
                    intent.setClass(mContext, KaoyanYearBase.class);
                    intent.putExtra("position", index);
                    intent.putExtra("year", curTitleInfo);
                    intent.putExtra("title", curTitleInfo.title);
                    intent.putExtra("parent_title", mChapterParentTitle);
                    intent.putExtra("curQuestion", preIndex);
                    DataManager.Instance().curTestInfo = curTitleInfo;

                    DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
                    DataManager.Instance().PageStats_title = curTitleInfo.title;
                    DataManager.Instance().PageStats_index = "" + curTitleInfo.id;
                    DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                    mContext.startActivity(intent);
                } else {
                    // With a saved position, the dialog's cancel button restarts and its confirm
                    // button continues. Both handlers dismiss the dialog first.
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

                                    // Restart calls deleteAllBaseTestInfo for this test before
                                    // stamping a new time. The new attempt then starts at question
                                    // 0 whatever preIndex held.
                                    helper.deleteAllBaseTestInfo(curTitleInfo);

                                    long current = System.currentTimeMillis();

                                    Log.i("currentTimeMillis", "onClick:重新== " + current);

                                    curTitleInfo.time = current;
                                    helper.updateListTestInfo(curTitleInfo);
                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                                    UserCountInfo pageinfo3 = new UserCountInfo();
                                    pageinfo3.page_code = "KaoyanBase";
                                    pageinfo3.page_name = "教育学考研做题详情";
                                    pageinfo3.from_page_code = "TestFragment";
                                    pageinfo3.from_page_name = "题库";
                                    pageinfo3.from_position_code = "ListView_" + index;
                                    pageinfo3.from_position_name = "" + curTitleInfo.title;
                                    pageinfo3.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                    pageinfo3.content_type = "test_content_detail";

                                    pageinfo3.ext1 = "" + curTitleInfo.chapter_id;
                                    pageinfo3.ext2 = "" + curTitleInfo.title;
                                    pageinfo3.ext3 = "" + curTitleInfo.id;
                                    pageinfo3.ext4 = "" + curTitleInfo.title;
                                    UIUtils.setPageStatslog(pageinfo3);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("curQuestion", 0);                //不传preindex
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


                                    // Continue leaves the stored time and the database untouched.
                                    // Only isread and the title color change before the screen
                                    // opens at preIndex.
                                    Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                                    curTitleInfo.isread = 1;
                                    viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                    UserCountInfo pageinfo3 = new UserCountInfo();
                                    pageinfo3.page_code = "KaoyanBase";
                                    pageinfo3.page_name = "教育学考研做题详情";
                                    pageinfo3.from_page_code = "TestFragment";
                                    pageinfo3.from_page_name = "题库";
                                    pageinfo3.from_position_code = "ListView_" + index;
                                    pageinfo3.from_position_name = "" + curTitleInfo.title;
                                    pageinfo3.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                    pageinfo3.content_type = "test_content_detail";

                                    pageinfo3.ext1 = "" + curTitleInfo.chapter_id;
                                    pageinfo3.ext2 = "" + curTitleInfo.title;
                                    pageinfo3.ext3 = "" + curTitleInfo.id;
                                    pageinfo3.ext4 = "" + curTitleInfo.title;
                                    UIUtils.setPageStatslog(pageinfo3);

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, KaoyanYearBase.class);
                                    intent.putExtra("position", index);
                                    intent.putExtra("year", curTitleInfo);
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
        });

        return convertView;
    }

    /**
     * Returns a whole percentage, with the product computed in long before the cast: downLength
     * 512 and fileLength 2048 give 51200 / 2048 = 25. A fileLength of -1 means unknown and yields
     * 0. Callers must not pass 0, because the long division then throws ArithmeticException.
     */
    public int getProgressValue(long fileLength, long downLength) {
        int result = 0;
        if (fileLength == -1) {
            result = 0;
        } else {
            result = (int) (downLength * 100 / fileLength);
        }
        return result;
    }

    /**
     * Progress below 0 leaves the row's progress views as they are. Exactly 100 while not
     * downloading shows the play background with no text. Any other value, including 100 while
     * still downloading, shows the download background and text such as "40%".
     */
    private void setData(ViewHolder holder, int index) {
        TestInfo titleInfo = testList.get(index);
        if (titleInfo.Progress < 0) {

        } else if (titleInfo.Progress == 100 && !titleInfo.isDownloading) {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
            holder.testprogess.setText("");
        } else {
            holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
            holder.testprogess.setText(titleInfo.Progress + "%");
        }
    }

    /**
     * Repaints one visible row's progress without a full notifyDataSetChanged, and a null view is
     * ignored. The view must come from getView so that its tag holds a ViewHolder.
     */
    public void updateView(View convertView, int position) {
        if (convertView == null) {
            return;
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
        setData(holder, position);
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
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
     * Formats seconds as minutes and seconds: 125 gives m=2, n=5 and "2分5秒", and 45 gives "45秒".
     * Minutes are never split into hours, so 3725 gives "62分5秒".
     */
    public String transTime(int s) {
        int m = s / 60;
        int n = s % 60;
        String value = "";

        if (m > 0) {
            value = m + "分" + n + "秒";
        } else {
            value = n + "秒";
        }
        return value;
    }

}
