/*
 * Shows a list of test papers, one row per TestInfo, with the paper's year, its total question
 * count and the counts from its first two type_sort entries. A click on the title area or a
 * section area first reads the stored "phone" value and opens the login flow when it is empty.
 * Otherwise the click records the paper in the shared DataManager and starts KaoyanYearBase with a
 * question-type filter. A paper whose time is 0 is stamped and launched at once. A paper already
 * started gets a dialog: restart clears it through the helper and stamps it again, while continue
 * passes the saved question index. Each launch overwrites the DataManager page fields, so the
 * values from the most recent launch are the ones left there.
 */
package com.telnonix.english.cet4.adapter.other.medical;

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
import com.telnonix.english.cet4.activity.questionbank.medical.KaoyanYearBase;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {
    /**
     * Serves every use of a context in this adapter: inflating rows, reading colours, loading
     * ConfigManager values, building dialogs and starting KaoyanYearBase.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. getCount, getItem and getView all read this list, and
     * setBanners replaces it, so the list must be non-null before the first bind.
     */
    private ArrayList<TestInfo> testList;
    private int screenWidth;


    /**
     * Null until a click first needs it, then created once and shared by every row and by both the
     * title path and the section path.
     */
    ZDBHelper helper;
    /**
     * The inflater comes from the context's system service and is reused for every row. The list
     * is stored as passed, so later changes the caller makes to it show on the next refresh.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> banner_top, int screenWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = banner_top;
        this.screenWidth = screenWidth;
    }
    /**
     * The adapter takes the new list as its own and does not copy it. The previous list, unless it
     * is the one passed in, is cleared first, so any other holder of that list sees it emptied.
     */
    public void setBanners(ArrayList<TestInfo> sonTests) {
        // Compared by reference. If the caller passes back the same list, clearing it would also
        // empty the data that is about to be shown, so the clear is skipped in that case.
        if (this.testList != sonTests) {
            this.testList.clear();
        }
        this.testList = sonTests;
        // Makes the attached list view ask for getCount and getView again, so the rows are rebuilt
        // from the new list.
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
        // The id is only the position, so after setBanners the same id can refer to a different
        // paper.
        return position;
    }
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A fresh row is inflated and its child views are looked up once. A recycled row gets its
        // holder back from the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_medical_year, null);
            holder = new ViewHolder();
            holder.tv_progess=(TextView) convertView.findViewById(R.id.tv_progess);
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            holder.one_tv=(TextView) convertView.findViewById(R.id.one_tv);
            holder.two_tv=(TextView) convertView.findViewById(R.id.two_tv);
            holder.one_number=(TextView) convertView.findViewById(R.id.one_number);
            holder.two_number=(TextView) convertView.findViewById(R.id.two_number);
            holder.title_ll=(LinearLayout) convertView.findViewById(R.id.title_ll);
            holder.one_ll=(LinearLayout) convertView.findViewById(R.id.one_ll);
            holder.two_ll=(LinearLayout) convertView.findViewById(R.id.two_ll);
            // The holder rides on the row view itself, and the else branch depends on this tag
            // being set.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set to hidden on every bind, recycled rows included, so each visible row offers only the
        // paper-wide entry and the first section.
        holder.two_ll.setVisibility(View.GONE);
        final TestInfo curTitleInfo = testList.get(index);
        holder.tv_title.setText(curTitleInfo.year);
        // The total count is shown with the 题 suffix, so ques_number 120 shows as "120题".
        holder.tv_progess.setText(curTitleInfo.ques_number+"题");
        // Any value is written in both branches, so a recycled row never keeps a count from
        // another paper. A missing or empty type_sort clears the text.
        if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0) {
            holder.one_number.setText(curTitleInfo.type_sort.get(0).count+"题");
        } else {
            holder.one_number.setText("");
        }
        // The second count needs at least two type_sort entries. With only one entry, the text is
        // cleared.
        if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1) {
            holder.two_number.setText(curTitleInfo.type_sort.get(1).count+"题");
        } else {
            holder.two_number.setText("");
        }
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        holder.one_tv.setTextColor(color);
        holder.one_number.setTextColor(color);
        holder.two_tv.setTextColor(color);
        holder.two_number.setTextColor(color);
        // holder is assigned in both branches, so it is not effectively final and the anonymous
        // listeners below cannot capture it. This final copy is what they capture.
        final ViewHolder viewHolder = holder;
        // The title area launches the whole paper with type "1,2,3,4,5" and no per-section count
        // check, unlike the section areas.
        holder.title_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigManager manager = ConfigManager.Instance(mContext);
                String pid = manager.loadString("phone");
                // An empty stored phone value opens the login flow and nothing else happens. The
                // paper is not recorded, stamped or launched.
                if (pid.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    // Stored before the time branch, so the first-run launch and both dialog
                    // choices all find this paper in the shared DataManager.
                    DataManager.Instance().curTestInfo = curTitleInfo;
                    /**首次做题状态从没做过（最终跳转取时间）**/
                    if (curTitleInfo.time==0){
                        // The helper is created on first need. Later clicks on any row reuse it.
                        if (helper==null) helper= new ZDBHelper(mContext);
                        long currentTimeMillis = System.currentTimeMillis();
                        // The paper is stamped in memory before updateListTestInfo receives it.
                        // Because this object now has a non-zero time, the next click on it takes
                        // the dialog path instead of the first-run path.
                        curTitleInfo.time = currentTimeMillis;
                        helper.updateListTestInfo(curTitleInfo);
                        // Marking the paper read makes the next bind of this row pick the read
                        // colour at the colour choice above.
                        curTitleInfo.isread=1;
                        // getView is not run again after a click, so the two text views are
                        // recoloured directly to show the change at once.
                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        Intent intent = new Intent();
                        intent.setClass(mContext, KaoyanYearBase.class);
                        // position carries the row index. The empty unittype and the absent
                        // curQuestion set this first-run launch apart from the continue choice.
                        intent.putExtra("position",index);
                        intent.putExtra("year",curTitleInfo.year);
                        intent.putExtra("title", curTitleInfo.title);
                        intent.putExtra("type","1,2,3,4,5");
                        intent.putExtra("unittype","");
                        // These DataManager fields are global and are overwritten on each launch.
                        // The paper-wide path always sets the title field to 综合, while the section
                        // path sets it to the section label.
                        DataManager.Instance().PageStats_year =  curTitleInfo.year+"";
                        DataManager.Instance().PageStats_title = "综合";
                        DataManager.Instance().PageStats_index = index+"";
                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                        mContext.startActivity(intent);
                    }else{
                        // Cancel means restart and confirm means continue. Both choices dismiss
                        // the dialog before doing anything else.
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否继续上一次答题")
                                .setContentText("是否继续上一次答题，还是选择重新开始")
                                .setCancelText("重新开始")
                                .setConfirmText("继续答题")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        if (helper==null) helper= new ZDBHelper(mContext);
                                        // Order matters here: deleteAllBaseTestInfo runs first,
                                        // and only then is the new start time stamped and handed
                                        // to updateListTestInfo.
                                        helper.deleteAllBaseTestInfo(curTitleInfo);
                                        long currentTimeMillis = System.currentTimeMillis();
                                        Log.i("currentTimeMillis","onClick:重新== "+currentTimeMillis);
                                        // Restarting replaces the old start time with the current
                                        // time instead of resetting it to 0, so the paper stays on
                                        // the dialog path.
                                        curTitleInfo.time = currentTimeMillis;
                                        helper.updateListTestInfo(curTitleInfo);
                                        curTitleInfo.isread=1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position",index);
                                        intent.putExtra("year",curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type","1,2,3,4,5");
                                        intent.putExtra("unittype","");
                                        DataManager.Instance().PageStats_year =  curTitleInfo.year+"";
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = index+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Continuing leaves time unchanged. Only the read flag and
                                        // the colours change before the launch.
                                        Log.i("currentTimeMillis","onClick:继续== "+curTitleInfo.time);
                                        curTitleInfo.isread=1;
                                        viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, KaoyanYearBase.class);
                                        intent.putExtra("position",index);
                                        intent.putExtra("year",curTitleInfo.year);
                                        intent.putExtra("title", curTitleInfo.title);
                                        intent.putExtra("type","1,2,3,4,5");
                                        intent.putExtra("unittype","");
                                        // Only the continue choice sends curQuestion, read from
                                        // ConfigManager under the paper's title as key. The
                                        // restart choice and the first-run launch omit it.
                                        intent.putExtra("curQuestion",ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                        DataManager.Instance().PageStats_year =  curTitleInfo.year+"";
                                        DataManager.Instance().PageStats_title = "综合";
                                        DataManager.Instance().PageStats_index = index+"";
                                        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                        DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                        DataManager.Instance().FragmentTitleName = "医学考研列表";
                                        mContext.startActivity(intent);

                                    }
                                })
                                .show();
                    }
                }
            }
        });

        // The first section launches with question types "1,2" and the label 客观题, which
        // toBaseDetil uses to choose which type_sort count to check.
        holder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before toBaseDetil runs, so it is set even when the login check or the
                // zero-count check then stops the launch.
                DataManager.Instance().curTestInfo = curTitleInfo;
                // Only the first section's texts are recoloured here. The second section's views
                // keep their colour.
                viewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"客观题","1,2");
            }
        });
        // The second section launches with types "3,4" and the label 主观题, which leads toBaseDetil
        // to check the second type_sort count.
        holder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo,viewHolder,index,"主观题","3,4");
            }
        });
        return convertView;
    }
    /**
     * Follows the same login check and time-based branching as the title click. In addition, a
     * section whose count is "0" is refused with a toast, and before every launch a UserCountInfo
     * record is built and passed to UIUtils.setPageStatslog. The type string is passed on as the
     * intent's type extra.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, final ViewHolder holder, final int index, final String title, final String type) {
        ConfigManager manager = ConfigManager.Instance(mContext);
        String pid = manager.loadString("phone");
        if (pid.equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
        } else {
            // The label string chooses which type_sort entry is checked. Any other label skips the
            // count check altogether.
            if ("客观题".equals(title)) {
                // A null or empty type_sort lets the launch go ahead. The count is compared as a
                // string, so only the exact text "0" blocks the launch.
                if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>0 && curTitleInfo.type_sort.get(0).count.equals("0")) {
                    CustomToast.showToast(mContext,"题数量是0",1000);
                    return;
                }
            } else if ("主观题".equals(title)) {
                // The subjective section is checked only when a second type_sort entry exists.
                // With one entry or none the launch goes ahead without a count check.
                if (curTitleInfo.type_sort!=null && curTitleInfo.type_sort.size()>1 && curTitleInfo.type_sort.get(1).count.equals("0")) {
                    CustomToast.showToast(mContext,"题数量是0",1000);
                    return;
                }
            }
            /**首次做题状态从没做过（最终跳转取时间）**/
            if (curTitleInfo.time==0){
                // Same lazy creation as in getView, so the helper created by either path is shared
                // by both.
                if (helper==null) helper= new ZDBHelper(mContext);
                long currentTimeMillis = System.currentTimeMillis();
                // Stamped before updateListTestInfo, as in the title path, so a second click on
                // this section opens the dialog.
                curTitleInfo.time = currentTimeMillis;
                helper.updateListTestInfo(curTitleInfo);
                curTitleInfo.isread=1;
                //打点
                UserCountInfo mUserInfo = new UserCountInfo();
                mUserInfo.page_code = "PoliticsBase";
                mUserInfo.page_name = "医学考研做题详情";
                mUserInfo.from_page_code = "PoliticsLib";
                mUserInfo.from_page_name = "心理学考研";
                // For row index 3 with label 客观题, the record gets from_position_code "ListView_3",
                // ext2 "客观题" and ext3 "3".
                mUserInfo.from_position_code = "ListView_"+index;
                mUserInfo.from_position_name = curTitleInfo.title+"";
                // The channel value is loaded fresh on each launch. Appending "" turns a null
                // result into the text "null" instead of leaving the field null.
                mUserInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                mUserInfo.content_type = "test_content_detail";
                mUserInfo.ext1 = curTitleInfo.year+"";
                mUserInfo.ext2 = title+"";
                mUserInfo.ext3 = index+"";
                mUserInfo.ext4 = curTitleInfo.title+"";
                // The record is handed over before the activity starts, so the log call happens
                // even if the launch later fails.
                UIUtils.setPageStatslog(mUserInfo);
                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);
                intent.putExtra("position",index);
                intent.putExtra("year",curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);
                // The section's type string, "1,2" or "3,4", replaces the title path's
                // "1,2,3,4,5".
                intent.putExtra("type",""+type);
                intent.putExtra("unittype","");
                DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                // The section label is stored here instead of the title path's fixed 综合.
                DataManager.Instance().PageStats_title =  title+"";
                DataManager.Instance().PageStats_index = index+"";
                DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                DataManager.Instance().FragmentTitleName = "医学考研列表";
                mContext.startActivity(intent);
            }else{
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                if (helper==null) helper= new ZDBHelper(mContext);
                                // Restart here clears the whole paper through
                                // deleteAllBaseTestInfo, which receives only the paper and not the
                                // section type.
                                helper.deleteAllBaseTestInfo(curTitleInfo);
                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis","onClick:重新== "+currentTimeMillis);
                                // The fresh start time keeps time non-zero, so later clicks still
                                // get the dialog.
                                curTitleInfo.time = currentTimeMillis;
                                helper.updateListTestInfo(curTitleInfo);
                                curTitleInfo.isread=1;
                                //打点
                                UserCountInfo mUserInfo = new UserCountInfo();
                                mUserInfo.page_code = "PoliticsBase";
                                mUserInfo.page_name = "医学考研做题详情";
                                mUserInfo.from_page_code = "PoliticsLib";
                                mUserInfo.from_page_name = "心理学考研";
                                mUserInfo.from_position_code = "ListView_"+index;
                                mUserInfo.from_position_name = curTitleInfo.title+"";
                                mUserInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                                mUserInfo.content_type = "test_content_detail";
                                mUserInfo.ext1 = curTitleInfo.year+"";
                                mUserInfo.ext2 = title+"";
                                mUserInfo.ext3 = index+"";
                                mUserInfo.ext4 = curTitleInfo.title+"";
                                // Every branch logs a record: first run, restart and continue each
                                // build the same fields before launching.
                                UIUtils.setPageStatslog(mUserInfo);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position",index);
                                intent.putExtra("year",curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type",""+type);
                                intent.putExtra("unittype","");
                                DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                                DataManager.Instance().PageStats_title =  title+"";
                                DataManager.Instance().PageStats_index = index+"";
                                DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "医学考研列表";
                                mContext.startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Continue keeps the earlier start time. Only the read flag
                                // changes before the record is logged.
                                Log.i("currentTimeMillis","onClick:继续== "+curTitleInfo.time);
                                curTitleInfo.isread=1;
                                //打点
                                UserCountInfo mUserInfo = new UserCountInfo();
                                mUserInfo.page_code = "PoliticsBase";
                                mUserInfo.page_name = "医学考研做题详情";
                                mUserInfo.from_page_code = "PoliticsLib";
                                mUserInfo.from_page_name = "心理学考研";
                                mUserInfo.from_position_code = "ListView_"+index;
                                mUserInfo.from_position_name = curTitleInfo.title+"";
                                mUserInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                                mUserInfo.content_type = "test_content_detail";
                                mUserInfo.ext1 = curTitleInfo.year+"";
                                mUserInfo.ext2 = title+"";
                                mUserInfo.ext3 = index+"";
                                mUserInfo.ext4 = curTitleInfo.title+"";
                                UIUtils.setPageStatslog(mUserInfo);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);
                                intent.putExtra("position",index);
                                intent.putExtra("year",curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);
                                intent.putExtra("type",""+type);
                                intent.putExtra("unittype","");
                                // As in the title path, the resume index is read under the paper's
                                // title, so both sections of one paper share the same stored
                                // value.
                                intent.putExtra("curQuestion",ConfigManager.Instance(mContext).loadInt(curTitleInfo.title));
                                DataManager.Instance().PageStats_year = curTitleInfo.year+"";
                                DataManager.Instance().PageStats_title =  title+"";
                                DataManager.Instance().PageStats_index = index+"";
                                DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                DataManager.Instance().FragmentTitleName = "医学考研列表";
                                mContext.startActivity(intent);

                            }
                        })
                        .show();
            }

        }
    }
    /**
     * Returns a whole percent of curTime over totalTime, with -1 meaning no total and giving 0.
     * Multiplying by 100 before dividing keeps precision in long arithmetic before the cast, so
     * curTime 30 of totalTime 120 gives 3000 / 120 = 25.
     */
    public int getProgressValue(long totalTime,long curTime){
        if(totalTime==-1){
            return 0;
        }else{
            return (int) ((curTime*100)/totalTime);
        }
    }
    /**
     * Splits a count of seconds into minutes and leftover seconds. The minute part appears only
     * when it is above zero, so 125 gives "2分5秒" and 45 gives "45秒".
     */
    public String transTime(int allS){
        int min=allS/60;
        int s=allS%60;
        if(min>0){
            return min+"分"+s+"秒";
        }else
            return s+"秒";
    }
    /**
     * Holds each row's child views after one lookup at inflation. It is stored in the row's tag
     * and read back when the row is recycled.
     */
    class ViewHolder {
        public TextView tv_progess;
        public TextView tv_title;

        public TextView one_tv;
        public TextView two_tv;
        public TextView three_tv;
        public TextView four_tv;

        public TextView one_number;
        public TextView two_number;
        public TextView three_number;
        public TextView four_number;

        public LinearLayout title_ll;

        public LinearLayout one_ll;
        public LinearLayout two_ll;
        public LinearLayout three_ll;
        public LinearLayout four_ll;
    }
}
