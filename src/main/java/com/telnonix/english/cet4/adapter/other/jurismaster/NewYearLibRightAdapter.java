/*
 * Fills a list with one row per exam paper taken from testfsList; each row shows a year, a subject
 * line and two blocks of question groups whose counts come from the paper's type_sort slots.
 * getView binds a recycled row through a ViewHolder and attaches click listeners. The group and
 * block listeners all call toBaseDetil, which checks the login and zero counts, stamps and saves
 * the paper's start time, logs a page stat and opens KaoyanYearBase with the block's unittype and
 * question types. The stored "subject_type" setting is shared by getView, the switch dialog and
 * the subtitle text, and any value other than "2" is treated as "1". Confirming a switch flips
 * that setting and posts message 3 to the handler, which refreshes the list and finishes the
 * hosting activity.
 */
package com.telnonix.english.cet4.adapter.other.jurismaster;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.jurismaster.KaoyanYearBase;
import com.telnonix.english.cet4.activity.questionbank.jurismaster.QuestionBankTypeActivity;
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

    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<TestInfo> testfsList;     //法硕真题列表
    private ArrayList<TestInfo> testffsList;    //非法硕真题列表
    private int screenWidth;

    /**
     * Both lists are kept by reference and not copied, so changes the caller makes to testfsList
     * appear after the next notifyDataSetChanged.
     */
    public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testfsList, ArrayList<TestInfo> testffsList, int screenWidth) {
        this.mContext = context;
        // The inflater is fetched once here and reused by getView each time a new row must be
        // built.
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.testfsList = testfsList;
        this.testffsList = testffsList;
        this.screenWidth = screenWidth;

    }

    /**
     * The list held until now is emptied before the field is pointed at the new one, unless the
     * same list is passed in again, so any other holder of a replaced list sees it empty afterwards.
     */
    public void setBanners(ArrayList<TestInfo> testfsList) {
        if (this.testfsList != testfsList)
            this.testfsList.clear();
        this.testfsList = testfsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count comes from testfsList alone; testffsList plays no part in sizing or
        // binding rows.
        return this.testfsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.testfsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated and its views looked up only when the list has no recycled view to
        // offer. Otherwise the holder stored in the tag gives the same views without repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_jurismater_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_fs_progess = (TextView) convertView.findViewById(R.id.tv_fs_progess);//法硕题目进度
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);//年份
            viewHolder.tv_switch = (TextView) convertView.findViewById(R.id.tv_switch);//切换
            viewHolder.tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);//副标题

            viewHolder.one_fs_tv = (TextView) convertView.findViewById(R.id.one_fs_tv);
            viewHolder.two_fs_tv = (TextView) convertView.findViewById(R.id.two_fs_tv);
            viewHolder.one_fs_number = (TextView) convertView.findViewById(R.id.one_fs_number);
            viewHolder.two_fs_number = (TextView) convertView.findViewById(R.id.two_fs_number);

            viewHolder.title_fs_ll = (LinearLayout) convertView.findViewById(R.id.title_fs_ll);
            viewHolder.one_fs_ll = (LinearLayout) convertView.findViewById(R.id.one_fs_ll);
            viewHolder.two_fs_ll = (LinearLayout) convertView.findViewById(R.id.two_fs_ll);
            viewHolder.ll_switch = (LinearLayout) convertView.findViewById(R.id.ll_switch);//切换

            viewHolder.tv_fs_sub_title = (TextView) convertView.findViewById(R.id.tv_fs_sub_title);

            viewHolder.tv_ffs_progess = (TextView) convertView.findViewById(R.id.tv_ffs_progess);//非法硕题目进度

            viewHolder.one_ffs_tv = (TextView) convertView.findViewById(R.id.one_ffs_tv);
            viewHolder.two_ffs_tv = (TextView) convertView.findViewById(R.id.two_ffs_tv);

            viewHolder.one_ffs_number = (TextView) convertView.findViewById(R.id.one_ffs_number);
            viewHolder.two_ffs_number = (TextView) convertView.findViewById(R.id.two_ffs_number);

            viewHolder.title_ffs_ll = (LinearLayout) convertView.findViewById(R.id.title_ffs_ll);

            viewHolder.one_ffs_ll = (LinearLayout) convertView.findViewById(R.id.one_ffs_ll);
            viewHolder.two_ffs_ll = (LinearLayout) convertView.findViewById(R.id.two_ffs_ll);

            viewHolder.tv_ffs_sub_title = (TextView) convertView.findViewById(R.id.tv_ffs_sub_title);

            // Storing the holder as the tag is what lets the else branch below recover it when
            // this view is recycled for another position.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label names the subject the user would switch to. A stored "2" shows the switch to
        // 非法学, and any other value, including an empty one, shows the switch to 法学.
        if (ConfigManager.Instance(mContext).loadString("subject_type").equals("2")) {
            viewHolder.tv_switch.setText("切换到非法学");
        } else {
            viewHolder.tv_switch.setText("切换到法学");
        }
        // The paper for this row is always read from testfsList, so index must be below getCount.
        final TestInfo curTitleInfo = testfsList.get(index);

        // All six count views are blanked first because a recycled row still holds the previous
        // paper's numbers, and the slot checks below may leave some of them unwritten.
        viewHolder.one_fs_number.setText("");
        viewHolder.two_fs_number.setText("");
        viewHolder.tv_fs_progess.setText("");
        viewHolder.one_ffs_number.setText("");
        viewHolder.two_ffs_number.setText("");
        viewHolder.tv_ffs_progess.setText("");

        if (curTitleInfo.chapter_id != null) {

            viewHolder.tv_title.setText(curTitleInfo.year + "年");
            // The setting is read again rather than taken from the check above. It is then
            // normalised so that anything but "2" counts as "1", which means the subtitle is
            // always set to one of the two texts.
            String subject_type = ConfigManager.Instance(mContext).loadString("subject_type");

            if (subject_type.equals("2") == false) {
                subject_type = "1";
            }
            if (subject_type.equals("1")) {
                viewHolder.tv_sub_title.setText("全国法律硕士(非法学)联考真题");
            } else if (subject_type.equals("2")) {
                viewHolder.tv_sub_title.setText("全国法律硕士(法学)联考真题");
            }

            // type_sort slots 0 and 1 are the two groups of the first block, and slots 2 and 3 are
            // those of the second block. Each count is written only when its slot exists, and
            // otherwise its view stays cleared.
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
                viewHolder.one_fs_number.setText(curTitleInfo.type_sort.get(0).count + "题");
            }
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
                viewHolder.two_fs_number.setText(curTitleInfo.type_sort.get(1).count + "题");

                // The block total is the sum of the two slot counts, which must be decimal integer
                // strings since parseInt throws otherwise. For example, counts "30" and "20" give
                // fs_sum 50 and the text "50题". The total is written only when both slots exist.
                int fs_sum = Integer.parseInt(curTitleInfo.type_sort.get(0).count) +
                        Integer.parseInt(curTitleInfo.type_sort.get(1).count);
                viewHolder.tv_fs_progess.setText(fs_sum + "题");
            }
            //非法硕的
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 2) {
                viewHolder.one_ffs_number.setText(curTitleInfo.type_sort.get(2).count + "题");

            }
            if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 3) {
                viewHolder.two_ffs_number.setText(curTitleInfo.type_sort.get(3).count + "题");

                // The second block's total works the same way on slots 2 and 3. For example, "25"
                // and "15" give "40题".
                int ffs_sum = Integer.parseInt(curTitleInfo.type_sort.get(2).count) +
                        Integer.parseInt(curTitleInfo.type_sort.get(3).count);
                viewHolder.tv_ffs_progess.setText(ffs_sum + "题");
            }


        }
        // Text colours follow this paper's read state, since a recycled row may carry colours set
        // by a click on another paper.
        int color = mContext.getResources().getColor(curTitleInfo.isread == 1 ? R.color.spoken_back_press : R.color.fragment_text);
        for (TextView tv : new TextView[]{viewHolder.tv_fs_sub_title, viewHolder.tv_fs_progess, viewHolder.one_fs_tv,
                viewHolder.one_fs_number, viewHolder.two_fs_tv, viewHolder.two_fs_number, viewHolder.tv_ffs_sub_title,
                viewHolder.tv_ffs_progess, viewHolder.one_ffs_tv, viewHolder.one_ffs_number, viewHolder.two_ffs_tv,
                viewHolder.two_ffs_number}) {
            tv.setTextColor(color);
        }

        // The switch control rebuilds its listener on every bind, so the closure always refers to
        // this row's holder.
        viewHolder.ll_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open a confirmation dialog whose confirm handler runs the same
                // flip logic. They differ only in the dialog text and in the value written before
                // the dialog opens.
                if (!ConfigManager.Instance(mContext).loadString("subject_type").equals("2")) {

                    // The normalised "1" is written before the dialog is shown, so a missing or
                    // unexpected value is replaced by "1" even when the user then cancels.
                    ConfigManager.Instance(mContext).putString("subject_type", "1");
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为非法学，我要切换到法学，切换成功，此页面自动关闭！需要手动再次进入！")
                            .setCancelText("不用切换")
                            .setConfirmText("我要切换")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The setting is read again when confirm is pressed rather
                                    // than captured earlier, and is normalised the same way. "1"
                                    // becomes "2" and "2" becomes "1", and the label is updated to
                                    // name the new opposite subject.
                                    String subject_type = ConfigManager.Instance(mContext).loadString("subject_type");
                                    if (subject_type.equals("2") == false) {
                                        subject_type = "1";
                                    }
                                    if (subject_type.equals("1")) {
                                        viewHolder.tv_switch.setText("切换到法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "2");
                                    } else if (subject_type.equals("2")) {
                                        viewHolder.tv_switch.setText("切换到非法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "1");
                                    }
                                    // Message 3 is posted after the new value has been stored. The
                                    // handler then refreshes the list and closes the activity,
                                    // which is why the dialog text tells the user to enter the
                                    // page again.
                                    handler.sendEmptyMessage(3);
                                    sDialog.dismiss();

                                }
                            }).show();
                } else {
                    // This branch is reached only when the value is already "2", so this write
                    // stores the same value again before the dialog opens.
                    ConfigManager.Instance(mContext).putString("subject_type", "2");
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示:")
                            .setContentText("当前为法学，我要切换到非法学")
                            .setCancelText("不用切换")
                            .setConfirmText("我要切换")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    String subject_type = ConfigManager.Instance(mContext).loadString("subject_type");
                                    if (subject_type.equals("2") == false) {
                                        subject_type = "1";
                                    }
                                    if (subject_type.equals("1")) {
                                        viewHolder.tv_switch.setText("切换到法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "2");
                                    } else if (subject_type.equals("2")) {
                                        viewHolder.tv_switch.setText("切换到非法学");
                                        ConfigManager.Instance(mContext).putString("subject_type", "1");
                                    }
                                    handler.sendEmptyMessage(3);
                                    sDialog.dismiss();

                                }
                            }).show();

                }

            }
        });


        // Tapping a block header colours only the header views right away. The whole row takes the
        // read colour on the next bind, once toBaseDetil has set isread.
        viewHolder.title_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.tv_fs_sub_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.tv_fs_progess.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // A header opens every question type, "1,2,3,4,5", for unittype "1". Its zero
                // check uses the "客观题" rule, which reads the block's first slot.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2,3,4,5", "1");
            }
        });

        viewHolder.one_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The paper is published as the shared current test before the colour change and
                // navigation. toBaseDetil assigns the same value again as its first step.
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_fs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_fs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // The first group of the first block covers types "1,2" under the "客观题" check, so
                // zero-count slot 0 stops the navigation.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2", "1");
            }
        });

        viewHolder.two_fs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_fs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_fs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // The second group covers types "3,4,5" under the "主观题" check, which reads slot 1.
                toBaseDetil(curTitleInfo, viewHolder, index, "主观题", "3,4,5", "1");
            }
        });


        //非法学----
        viewHolder.title_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.tv_ffs_sub_title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.tv_ffs_progess.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

                // The second block uses unittype "2". toBaseDetil turns that into a slot offset of
                // 2, so its checks read slots 2 and 3.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2,3,4,5", "2");
            }
        });

        //非法学
        viewHolder.one_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.one_ffs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.one_ffs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // Same as the first block's objective group, but with unittype "2". The zero check
                // therefore reads slot 2.
                toBaseDetil(curTitleInfo, viewHolder, index, "客观题", "1,2", "2");
            }
        });
        //非法学
        viewHolder.two_ffs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataManager.Instance().curTestInfo = curTitleInfo;
                viewHolder.two_ffs_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                viewHolder.two_ffs_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                // Same as the first block's subjective group, but with unittype "2". The zero
                // check therefore reads slot 3.
                toBaseDetil(curTitleInfo, viewHolder, index, "主观题", "3,4,5", "2");
            }
        });


        return convertView;
    }


    /**
     * Holds the views of one inflated row so each rebind can reach them directly. One holder is
     * created per inflated view and travels with it through recycling.
     */
    class ViewHolder {
        public LinearLayout title_fs_ll;//法硕的题目
        public LinearLayout one_fs_ll;
        public LinearLayout two_fs_ll;
        public LinearLayout three_fs_ll;
        public LinearLayout four_fs_ll;
        public LinearLayout ll_switch;


        public LinearLayout title_ffs_ll;//非法硕的题目
        public LinearLayout one_ffs_ll;
        public LinearLayout two_ffs_ll;
        public LinearLayout three_ffs_ll;
        public LinearLayout four_ffs_ll;

        //法硕
        //一级标题部分
        public TextView tv_title;//年份
        public TextView tv_switch;//切换
        public TextView tv_sub_title;//题目二级标题
        public TextView tv_fs_progess;//总题数

        public TextView tv_fs_sub_title;
        //二级目录部分
        public TextView one_fs_tv;      //项总名称
        public TextView one_fs_number;  //项总题数
        public TextView two_fs_tv;
        public TextView two_fs_number;
        public TextView three_fs_tv;
        public TextView three_fs_number;
        public TextView four_fs_tv;
        public TextView four_fs_number;


        //非法硕
        //一级标题部分
        public TextView tv_ffs_progess;//总题数

        public TextView tv_ffs_sub_title;
        //二级目录部分
        public TextView one_ffs_tv;      //项总名称
        public TextView one_ffs_number;  //项总题数
        public TextView two_ffs_tv;
        public TextView two_ffs_number;
        public TextView three_ffs_tv;
        public TextView three_ffs_number;
        public TextView four_ffs_tv;
        public TextView four_ffs_number;


    }


    /**
     * The helper is created lazily on the first navigation that needs it and is then kept for
     * later clicks on any row.
     */
    ZDBHelper helper;

    /**
     * The Handler is created with the default constructor, so it runs on the looper of the thread
     * that builds the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 3, sent by the switch dialog, is handled. It refreshes the rows and
            // then finishes the context, which must be a QuestionBankTypeActivity for the cast to
            // succeed.
            if (msg.what == 3) {
                notifyDataSetChanged();
                ((QuestionBankTypeActivity) mContext).finish();
            }
        }
    };


    /**
     * 真题库 跳到相对应的详细内容
     */
    private void toBaseDetil(final TestInfo curTitleInfo, ViewHolder viewHolder, final int index, final String title, final String type, final String unittype) {
        // The paper is stored as the shared current test before the login check, so it is set even
        // when the user is sent to log in instead.
        DataManager.Instance().curTestInfo = curTitleInfo;
        // An empty stored "phone" counts as not logged in. In that case login is started and
        // nothing else happens on this click.
        if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {//未登录
            AccountManager.Instace(mContext).Login(mContext);
        } else {
            // The base is the first type_sort slot of the block. For example, unittype "2" gives
            // base 2, so 客观题 checks slot 2 and 主观题 checks slot 3, while any other unittype gives
            // slots 0 and 1.
            int base = "2".equals(unittype) ? 2 : 0;
            if ("客观题".equals(title)) {
                // For 客观题, the zero check reads the block's first slot (0, or 2 for unittype
                // "2") and runs only when that slot exists. The count must be non-null, since
                // equals is called on it.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > base
                        && curTitleInfo.type_sort.get(base).count.equals("0")) {
                    CustomToast.showToast(mContext, "题数量是0", 1000);
                    return;
                }
            } else if ("主观题".equals(title)) {
                // For 主观题, the zero check runs only when the block's second slot exists.
                // Without it, the screen opens without a check.
                if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > base + 1)
                    if (curTitleInfo.type_sort.get(base + 1).count.equals("0")) {
                        CustomToast.showToast(mContext, "题数量是0", 1000);
                        return;
                    }
            }

            // A time of zero marks a paper never started. It opens directly with the stored resume
            // index; any other value asks whether to resume or restart.
            if (curTitleInfo.time == 0) {//表示从来没做过 跳到普通的做题界面
                if (helper == null)
                    helper = new ZDBHelper(mContext);

                //设置做题的当前时间
                curTitleInfo.time = System.currentTimeMillis();
                //把做题的时间保存到数据库中
                helper.updateListTestInfo(curTitleInfo);

                // Setting isread changes only the in-memory paper; getView uses it to pick the
                // read colour when the row is next bound.
                curTitleInfo.isread = 1;

                // The same stat record is built in all three navigation paths. Only the row index,
                // the paper's title and year, and the group title vary between clicks.
                UserCountInfo info = new UserCountInfo();

                info.page_code = "PoliticsBase";
                info.page_name = "法硕考研做题详情";
                info.from_page_code = "JurismasterLib";
                info.from_page_name = "心理学考研";
                info.from_position_code = "ListView_" + index;
                info.from_position_name = "" + curTitleInfo.title;
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail";
                info.ext1 = "" + curTitleInfo.year;
                info.ext2 = "" + title;
                info.ext3 = "" + index;
                info.ext4 = "" + curTitleInfo.title;
                UIUtils.setPageStatslog(info);
                Intent intent = new Intent();
                intent.setClass(mContext, KaoyanYearBase.class);

                intent.putExtra("position", index);
                //年份
                intent.putExtra("year", curTitleInfo.year);
                intent.putExtra("title", curTitleInfo.title);//title的值
                intent.putExtra("type", "" + type);
                intent.putExtra("unittype", unittype);
                // The resume index is stored under the year joined directly to the type string.
                // For example, year 2019 with type "1,2" reads the key "20191,2", so each group of
                // each year resumes on its own.
                int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type);
                intent.putExtra("preIndex", preIndex);
                //统计记录数据

                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;//年份
                // These shared fields carry the same stat values as the record above, so the
                // opened screen can read them from DataManager.
                DataManager.Instance().PageStats_title = "" + title;
                DataManager.Instance().PageStats_index = "" + index;
                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;

                DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                DataManager.Instance().FragmentTitleName = "法硕考研列表";

                // The activity is started with the adapter's context, the same context the handler
                // later finishes.
                mContext.startActivity(intent);
            } else {
                //判断是否续接上一题还是重新开始
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否继续上一次答题")
                        .setContentText("是否继续上一次答题，还是选择重新开始")
                        .setCancelText("重新开始")
                        .setConfirmText("继续答题")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            // Choosing 重新开始 clears the paper's saved answers, gives it a fresh
                            // start time and opens it at question 0.
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                if (helper == null)
                                    helper = new ZDBHelper(mContext);

                                // The saved answers are deleted before the new time is stored, so
                                // the reopened screen does not find the previous attempt.
                                helper.deleteAllBaseTestInfo(curTitleInfo);

                                long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);

                                curTitleInfo.time = currentTimeMillis;
                                //把做题的时间保存到数据库中
                                helper.updateListTestInfo(curTitleInfo);

                                curTitleInfo.isread = 1;

                                UserCountInfo info = new UserCountInfo();

                                info.page_code = "PoliticsBase";
                                info.page_name = "法硕考研做题详情";
                                info.from_page_code = "JurismasterLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + index;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + index;
                                info.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(info);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);

                                intent.putExtra("position", index);
                                //年份
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);//title的值
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);
                                // The resume index is fixed at 0 here, whatever value is still
                                // stored under the year and type key.
                                intent.putExtra("preIndex", 0);

                                //统计记录数据
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;//年份
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;


                                DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                DataManager.Instance().FragmentTitleName = "法硕考研列表";

                                mContext.startActivity(intent);


                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Choosing 继续答题 keeps the existing start time and saved answers;
                                // only isread, the stats and the navigation run.
                                sDialog.dismiss();

                                Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);

                                curTitleInfo.isread = 1;

                                UserCountInfo info = new UserCountInfo();

                                info.page_code = "PoliticsBase";
                                info.page_name = "法硕考研做题详情";
                                info.from_page_code = "JurismasterLib";
                                info.from_page_name = "心理学考研";
                                info.from_position_code = "ListView_" + index;
                                info.from_position_name = "" + curTitleInfo.title;
                                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                info.content_type = "test_content_detail";
                                info.ext1 = "" + curTitleInfo.year;
                                info.ext2 = "" + title;
                                info.ext3 = "" + index;
                                info.ext4 = "" + curTitleInfo.title;
                                UIUtils.setPageStatslog(info);
                                Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanYearBase.class);

                                intent.putExtra("position", index);
                                //年份
                                intent.putExtra("year", curTitleInfo.year);
                                intent.putExtra("title", curTitleInfo.title);//title的值
                                intent.putExtra("type", "" + type);
                                intent.putExtra("unittype", unittype);
                                // The resume index is read from the same year-plus-type key as in
                                // the first-visit path.
                                int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.year + type);
                                intent.putExtra("preIndex", preIndex);

                                //统计记录数据
                                DataManager.Instance().PageStats_year = "" + curTitleInfo.year;//年份
                                DataManager.Instance().PageStats_title = "" + title;
                                DataManager.Instance().PageStats_index = "" + index;
                                DataManager.Instance().PageStats_Number_text = "" + curTitleInfo.title;


                                DataManager.Instance().FragmentTitleCode = "JurismasterLib";
                                DataManager.Instance().FragmentTitleName = "法硕考研列表";

                                mContext.startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Returns the percentage of curLen in totalLen, truncated by integer division. For example, 37
     * of 120 gives 3700 / 120 = 30. A totalLen of -1 returns 0 at once.
     */
    public int getProgressValue(long totalLen, long curLen) {
        if (totalLen == -1)
            return 0;
        return (int) (curLen * 100 / totalLen);
    }


    /**
     * Splits a count of seconds into minutes and remaining seconds. For example, 125 gives 2 and
     * 5, shown as "2分5秒". Under a minute, only seconds are shown, so 45 gives "45秒".
     */
    public String transTime(int time) {
        int min = time / 60;
        int sec = time % 60;
        return min > 0 ? min + "分" + sec + "秒" : sec + "秒";
    }


}
