/*
 * Backs a list of exam papers, one row per TestInfo, showing each paper's title, total question
 * count and a coloured read state. Only the first row also shows the objective and subjective
 * sub-rows with their counts. Tapping the title or a sub-row first requires a stored phone number,
 * then checks the paper's time stamp. A zero time starts a fresh attempt, while a non-zero time
 * opens a dialog to restart or continue. Every path fills the shared DataManager fields and intent
 * extras before starting KaoyanYearBase. The lazily built ZDBHelper is shared by all rows and
 * dialogs.
 */
package com.telnonix.english.cet4.adapter.other.psychology;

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
import com.telnonix.english.cet4.activity.questionbank.psychology.KaoyanYearBase;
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

/**
 * BaseAdapter over a caller-owned list of TestInfo rows. Row views are recycled through ViewHolder
 * tags. Every click listener is rebound on each getView call, so a recycled row always acts on the
 * paper it currently shows.
 */
public class NewYearLibRightAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same contents.
     * setBanners may clear it.
     */
    private ArrayList<TestInfo> testList;
    private Context mContext;
    private LayoutInflater mInflater;
    private int screenWidth;
    /**
     * Created on the first click that needs the database, in any row or dialog. The same instance
     * is then reused for the adapter's lifetime.
     */
    ZDBHelper helper;

    /**
     * The list must be non-null because getCount and getView dereference it without a check.
     * screenWidth is only stored here.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> bannerList, int screenWidth) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testList = bannerList;
        this.screenWidth = screenWidth;
    }

    /**
     * Clears the list held until now, unless it is the one passed in, then switches to the new one
     * and redraws.
     */
    public void setBanners(ArrayList<TestInfo> bannerList) {
        // The identity check matters when a caller refreshes by passing the same list back.
        // Clearing that list would leave the adapter with zero rows. Otherwise the old list is
        // emptied in place, which any other holder of that reference also sees.
        if (this.testList != bannerList) {
            this.testList.clear();
        }
        this.testList = bannerList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count comes straight from the current list, so a list cleared by setBanners shows an
        // empty view until the new one is set.
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they are not stable when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means the ListView has no recycled row to offer. The row is inflated once
        // and its child views are cached in a ViewHolder.
        if (mView == null) {
            // Inflating with a null root means the item layout's own root layout_* attributes are
            // not resolved against the ListView parent.
            mView = mInflater.inflate(R.layout.item_politics_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_progess = mView.findViewById(R.id.tv_progess);
            viewHolder.tv_title = mView.findViewById(R.id.tv_title);
            viewHolder.one_tv = mView.findViewById(R.id.one_tv);
            viewHolder.two_tv = mView.findViewById(R.id.two_tv);
            viewHolder.one_number = mView.findViewById(R.id.one_number);
            viewHolder.two_number = mView.findViewById(R.id.two_number);
            viewHolder.title_ll = mView.findViewById(R.id.title_ll);
            viewHolder.one_ll = mView.findViewById(R.id.one_ll);
            viewHolder.two_ll = mView.findViewById(R.id.two_ll);

            // The tag carries the holder, so later calls with a recycled view skip every
            // findViewById lookup.
            mView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) mView.getTag();
        }
        // From here on, every field of the holder is rewritten for this position. A recycled row
        // must not keep text, colours, visibility or listeners from the paper it showed before.
        final TestInfo curTitleInfo = testList.get(position);


        viewHolder.tv_title.setText(curTitleInfo.chapter_id);
        // The total count is shown with a question suffix. For example, ques_number 40 becomes
        // "40题".
        viewHolder.tv_progess.setText(curTitleInfo.ques_number + "题");


        // type_sort may be null or short. A count is written only when its entry exists, and
        // cleared otherwise: index 0 feeds the objective count and index 1 the subjective count.
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
            viewHolder.one_number.setText(curTitleInfo.type_sort.get(0).count + "题");
        } else {
            viewHolder.one_number.setText("");
        }
        if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
            viewHolder.two_number.setText(curTitleInfo.type_sort.get(1).count + "题");
        } else {
            viewHolder.two_number.setText("");
        }
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        viewHolder.one_tv.setTextColor(color);
        viewHolder.one_number.setTextColor(color);
        viewHolder.two_tv.setTextColor(color);
        viewHolder.two_number.setTextColor(color);


        // Only the first paper in the list gets the objective and subjective sub-rows. Every other
        // row hides them with GONE, so they take no space. The else branch is needed because a
        // recycled first row would otherwise keep them visible.
        if (position == 0) {
            viewHolder.one_ll.setVisibility(View.VISIBLE);
            viewHolder.two_ll.setVisibility(View.VISIBLE);
        } else {
            viewHolder.one_ll.setVisibility(View.GONE);
            viewHolder.two_ll.setVisibility(View.GONE);
        }

        // Anonymous listeners can capture only effectively final locals. This copy lets them
        // recolour the exact row they were bound with.
        final ViewHolder finalViewHolder = viewHolder;

        // The title tap opens the whole paper, all question types, for this row's TestInfo.
        viewHolder.title_ll.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // With no phone number stored, the user is sent to
                                                       // login and nothing else happens. DataManager and
                                                       // the paper's time are left untouched.
                                                       if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                                                           AccountManager.Instace(mContext).Login(mContext);
                                                           return;
                                                       }

                                                       // The chosen paper is published through the
                                                       // DataManager singleton as well as through the
                                                       // intent extras below.
                                                       DataManager.Instance().curTestInfo = curTitleInfo;

                                                       // A time of 0 marks a paper never started. Any other
                                                       // value is the stamp of an earlier start and leads
                                                       // to the restart-or-continue dialog.
                                                       if (curTitleInfo.time == 0) {

                                                           if (helper == null) {
                                                               helper = new ZDBHelper(mContext);
                                                           }
                                                           long currentTimeMillis = System.currentTimeMillis();
                                                           curTitleInfo.time = currentTimeMillis;
                                                           // The new start time is written through ZDBHelper
                                                           // before the activity launches. A later tap on this
                                                           // paper therefore finds a non-zero time and shows
                                                           // the dialog. isread is set only on the in-memory
                                                           // object, after the write.
                                                           helper.updateListTestInfo(curTitleInfo);
                                                           curTitleInfo.isread = 1;


                                                           // Only the first sub-row's label and count are
                                                           // recoloured at once. The row's full colour set is
                                                           // applied again on the next getView from isread.
                                                           finalViewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                                           finalViewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                                           Intent intent = new Intent();
                                                           intent.setClass(mContext, KaoyanYearBase.class);
                                                           // The position is the row index in this list. For
                                                           // example, a tap on the third row sends 2.
                                                           intent.putExtra("position", position);
                                                           intent.putExtra("year", curTitleInfo.year);
                                                           intent.putExtra("title", curTitleInfo.title);
                                                           // The title tap asks for all five question types.
                                                           // The sub-rows pass "1,2" or "3,4" through
                                                           // toBaseDetil instead.
                                                           intent.putExtra("type", "1,2,3,4,5");
                                                           intent.putExtra("unittype", "");

                                                           // These DataManager page-stat fields are overwritten
                                                           // on every launch path, so they always describe the
                                                           // most recent launch from this list.
                                                           DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                                           DataManager.Instance().PageStats_title = "综合";
                                                           DataManager.Instance().PageStats_index = position + "";
                                                           DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

                                                           DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                                           DataManager.Instance().FragmentTitleName = "心理学考研列表";


                                                           // This path, unlike toBaseDetil, sends no
                                                           // UserCountInfo record before launching.
                                                           mContext.startActivity(intent);
                                                       } else {

                                                           // Cancel means restart and confirm means continue.
                                                           // The dialog is built and shown on the same tap, and
                                                           // neither button changes anything until pressed.
                                                           SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                                                   .setTitleText("是否继续上一次答题")
                                                                   .setContentText("是否继续上一次答题，还是选择重新开始")
                                                                   .setCancelText("重新开始")
                                                                   .setConfirmText("继续答题")
                                                                   .showCancelButton(true)
                                                                   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                       @Override
                                                                       public void onClick(SweetAlertDialog sDialog) {
                                                                           // Restart first deletes the paper's stored answers
                                                                           // through deleteAllBaseTestInfo. Only then does it
                                                                           // restamp time, so the new attempt starts from an
                                                                           // empty record.
                                                                           sDialog.dismiss();

                                                                           if (helper == null) {
                                                                               helper = new ZDBHelper(mContext);
                                                                           }

                                                                           // The helper may not exist yet if this is the first
                                                                           // database use since the adapter was built, which is
                                                                           // why the null check just above is needed.
                                                                           helper.deleteAllBaseTestInfo(curTitleInfo);


                                                                           long currentTimeMillis = System.currentTimeMillis();
                                                                           Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                                                                           // A fresh stamp replaces the old one but stays
                                                                           // non-zero. Later taps keep offering the dialog.
                                                                           curTitleInfo.time = currentTimeMillis;
                                                                           helper.updateListTestInfo(curTitleInfo);
                                                                           curTitleInfo.isread = 1;

                                                                           finalViewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                                                           finalViewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                                                                           Intent intent = new Intent();
                                                                           intent.setClass(mContext, KaoyanYearBase.class);
                                                                           intent.putExtra("position", position);
                                                                           intent.putExtra("year", curTitleInfo.year);
                                                                           intent.putExtra("title", curTitleInfo.title);
                                                                           intent.putExtra("type", "1,2,3,4,5");
                                                                           intent.putExtra("unittype", "");


                                                                           DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                                                           DataManager.Instance().PageStats_title = "综合";
                                                                           DataManager.Instance().PageStats_index = position + "";
                                                                           DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

                                                                           DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                                                           DataManager.Instance().FragmentTitleName = "心理学考研列表";


                                                                           mContext.startActivity(intent);

                                                                       }
                                                                   })
                                                                   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                       @Override
                                                                       public void onClick(SweetAlertDialog sDialog) {
                                                                           sDialog.dismiss();

                                                                           // Continue keeps the existing time stamp and stored
                                                                           // answers. It only marks the paper read and reopens
                                                                           // it.
                                                                           Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);


                                                                           curTitleInfo.isread = 1;
                                                                           finalViewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                                                                           finalViewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


                                                                           Intent intent = new Intent();
                                                                           intent.setClass(mContext, KaoyanYearBase.class);
                                                                           intent.putExtra("position", position);
                                                                           intent.putExtra("year", curTitleInfo.year);
                                                                           intent.putExtra("title", curTitleInfo.title);
                                                                           intent.putExtra("type", "1,2,3,4,5");
                                                                           intent.putExtra("unittype", "");
                                                                           // The resume point is read from ConfigManager under
                                                                           // the paper's title as key. What that key holds when
                                                                           // nothing was saved depends on loadInt, and that
                                                                           // value is passed through unchanged.
                                                                           int questionNumber = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                                                                           intent.putExtra("curQuestion", questionNumber);


                                                                           DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                                                                           DataManager.Instance().PageStats_title = "综合";
                                                                           DataManager.Instance().PageStats_index = position + "";
                                                                           DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

                                                                           DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                                                                           DataManager.Instance().FragmentTitleName = "心理学考研列表";

                                                                           mContext.startActivity(intent);
                                                                       }
                                                                   });
                                                           alertDialog.show();


                                                       }


                                                   }
                                               }
        );

        // The objective sub-row sets the shared current paper before the login check in
        // toBaseDetil. The paper is stored even if the user is then sent to login.
        viewHolder.one_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().curTestInfo = curTitleInfo;

                finalViewHolder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                finalViewHolder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // The objective label selects index 0 of type_sort for the zero-count check, and
                // question types "1,2" for the launch.
                toBaseDetil(curTitleInfo,  finalViewHolder,  position, "客观题", "1,2");
            }
        });
        // The subjective sub-row mirrors the objective one, using index 1 of type_sort and
        // question types "3,4".
        viewHolder.two_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DataManager.Instance().curTestInfo = curTitleInfo;

                finalViewHolder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                finalViewHolder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                toBaseDetil(curTitleInfo, finalViewHolder, position, "主观题", "3,4");
            }
        });


        return mView;
    }

    /**
     * Shared launch logic for both sub-rows. It checks the login gate, then refuses a part whose
     * count is "0", then follows the same time-stamp rule as the title tap. It also logs a
     * UserCountInfo record on each launch path before starting KaoyanYearBase.
     */
    private void toBaseDetil(final TestInfo curTitleInfo, ViewHolder finalViewHolder, final int position, final String typetext, final String type) {
        // The same login gate as the title tap, so no count check, stamp or stats record happens
        // for a user without a stored phone number.
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
            AccountManager.Instace(mContext).Login(mContext);
            return;
        }

        // The guard runs only when the matching type_sort entry exists and its count string equals
        // "0". For example, type_sort [{count "12"}, {count "0"}] lets the objective part open but
        // shows a toast for the subjective one. A missing entry skips the check and the launch
        // goes ahead.
        if ("客观题".equals(typetext)) {
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0 && curTitleInfo.type_sort.get(0).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        } else if ("主观题".equals(typetext)) {
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1 && curTitleInfo.type_sort.get(1).count.equals("0")) {
                CustomToast.showToast(mContext, "题数量是0", 1000);
                return;
            }
        }

        // The zero-time rule here is the same one the title tap uses. Opening one part therefore
        // stamps the whole paper, and a later tap on either part or the title goes to the dialog.
        if (curTitleInfo.time == 0) {

            if (helper == null) {
                helper = new ZDBHelper(mContext);
            }
            long currentTimeMillis = System.currentTimeMillis();
            curTitleInfo.time = currentTimeMillis;
            helper.updateListTestInfo(curTitleInfo);
            curTitleInfo.isread = 1;

            // The stats record names the source as this list's position and paper title. ext1 to
            // ext4 carry year, part label, position and title as strings.
            UserCountInfo info = new UserCountInfo();
            info.page_code = "PoliticsBase";
            info.page_name = "教育学考研做题详情";
            info.from_page_code = "PoliticsLib";
            info.from_page_name = "教育学考研";
            info.from_position_code = "ListView_" + position;
            info.from_position_name = curTitleInfo.title+"";
            info.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
            info.content_type = "test_content_detail";
            info.ext1 = curTitleInfo.year+"";
            info.ext2 = typetext+"";
            info.ext3 = position+"";
            info.ext4 = curTitleInfo.title+"";

            // The record is handed to UIUtils before the intent is built, so it is sent even if
            // the launch that follows fails.
            UIUtils.setPageStatslog(info);
            Intent intent = new Intent();
            intent.setClass(mContext, KaoyanYearBase.class);
            intent.putExtra("position", position);
            intent.putExtra("year", curTitleInfo.year);
            intent.putExtra("title", curTitleInfo.title);
            // type is one of the comma-separated lists passed by the sub-row listeners. The title
            // tap's "1,2,3,4,5" never reaches this method.
            intent.putExtra("type", type + "");
            intent.putExtra("unittype", "");



            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
            DataManager.Instance().PageStats_title = typetext + "";
            DataManager.Instance().PageStats_index = position + "";
            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
            DataManager.Instance().FragmentTitleName = "心理学考研列表";

            mContext.startActivity(intent);
        } else {

            // Same restart-or-continue dialog as the title tap, but both choices here also send a
            // stats record and keep the part's question types.
            SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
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
                            // Restarting one part calls deleteAllBaseTestInfo for the whole
                            // TestInfo, the same call the title tap makes. It does not pass the
                            // chosen part.
                            helper.deleteAllBaseTestInfo(curTitleInfo);
                            long currentTimeMillis = System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
                            curTitleInfo.time = currentTimeMillis;
                            helper.updateListTestInfo(curTitleInfo);
                            // As in the first-start path, isread is set in memory after
                            // updateListTestInfo has run.
                            curTitleInfo.isread = 1;

                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "教育学考研做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "教育学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = curTitleInfo.title+"";
                            info.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                            info.content_type = "test_content_detail";
                            info.ext1 = curTitleInfo.year+"";
                            info.ext2 = typetext+"";
                            info.ext3 = position+"";
                            info.ext4 = curTitleInfo.title+"";

                            UIUtils.setPageStatslog(info);

                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", type + "");
                            intent.putExtra("unittype", "");

                            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                            DataManager.Instance().PageStats_title = typetext + "";
                            DataManager.Instance().PageStats_index = position + "";
                            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "心理学考研列表";

                            mContext.startActivity(intent);

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Continue neither deletes data nor restamps time. Only the in-memory
                            // read flag and the stats record change before launch.
                            sDialog.dismiss();
                            Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
                            curTitleInfo.isread = 1;

                            UserCountInfo info = new UserCountInfo();
                            info.page_code = "PoliticsBase";
                            info.page_name = "教育学考研做题详情";
                            info.from_page_code = "PoliticsLib";
                            info.from_page_name = "教育学考研";
                            info.from_position_code = "ListView_" + position;
                            info.from_position_name = curTitleInfo.title+"";
                            info.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
                            info.content_type = "test_content_detail";
                            info.ext1 = curTitleInfo.year+"";
                            info.ext2 = typetext+"";
                            info.ext3 = position+"";
                            info.ext4 = curTitleInfo.title+"";

                            UIUtils.setPageStatslog(info);

                            Intent intent = new Intent();
                            intent.setClass(mContext, KaoyanYearBase.class);
                            intent.putExtra("position", position);
                            intent.putExtra("year", curTitleInfo.year);
                            intent.putExtra("title", curTitleInfo.title);
                            intent.putExtra("type", type + "");
                            intent.putExtra("unittype", "");
                            // The resume index uses the paper title as its ConfigManager key, with
                            // no part in the key. Both parts and the title tap read the same saved
                            // index.
                            int questionNumber = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
                            intent.putExtra("curQuestion", questionNumber);


                            DataManager.Instance().PageStats_year = curTitleInfo.year + "";
                            DataManager.Instance().PageStats_title = typetext + "";
                            DataManager.Instance().PageStats_index = position + "";
                            DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

                            DataManager.Instance().FragmentTitleCode = "PoliticsLib";
                            DataManager.Instance().FragmentTitleName = "心理学考研列表";

                            mContext.startActivity(intent);
                        }
                    });
            alertDialog.show();


        }
    }


    /**
     * 获取进度条progress所需要改变的值
     *
     * @param maxVal 进度条的总长
     * @param val    改变进度条长度的值
     */
    public int getProgressValue(long maxVal, long val) {
        // Only -1 is treated as having no total and gives 0. Callers must pass a non-zero maxVal,
        // because long division by zero throws ArithmeticException.
        if (maxVal == -1) {
            return 0;
        }

        // Multiplying before dividing keeps the percentage exact in long arithmetic. For example,
        // maxVal 250 and val 50 give 5000 / 250 = 20. A val above maxVal gives more than 100, and
        // the result is cast down to int.
        return (int) ((val * 100) / maxVal);
    }

    /**
     * 将秒数转换成分秒数
     *
     * @param sec 秒数
     */
    public String transTime(int sec) {
        // Builds a Chinese minutes-and-seconds label from whole seconds.
        String timeStr = "";
        int minite = 0;//分钟
        int second = 0;//秒钟

        // From 60 seconds up, the label has both units. For example, 125 gives 2 minutes and 125 %
        // 60 = 5 seconds, shown as "2分5秒", and exactly 60 gives "1分0秒".
        if (sec > 59) {//秒钟大于59秒
            minite = sec / 60;
            second = sec % 60;
            timeStr = minite + "分" + second + "秒";

        } else {
            // Below 60, the modulo leaves sec unchanged, so 45 gives "45秒". A negative input keeps
            // its sign, so -5 gives "-5秒".
            second = sec % 60;
            timeStr = second + "秒";
        }

        return timeStr;

    }



    /**
     * Caches one row's child views so recycled rows skip lookups. getView fills only the title,
     * progress, the first two labels and counts, and the title and first two sub-row layouts.
     */
    class ViewHolder {
        public TextView tv_title;
        public TextView tv_progess;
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
