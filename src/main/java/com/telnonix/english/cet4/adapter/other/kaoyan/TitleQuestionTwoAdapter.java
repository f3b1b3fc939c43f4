/*
 * Shows a list of AnswerTwo questions as adapter rows. Each row has the question text, up to four
 * option buttons, and buttons that reveal the answer, show a parsed explanation, open a course or
 * web page, start a support chat, refresh VIP status and share a screenshot. getView inflates or
 * reuses a row and stores its widgets in a ViewHolder, and setView and getNormalAnswerString both
 * read the viewHolder field, so getView must set it before calling them. A DoQuestionCond list at
 * the same indexes as answerList holds per-question click state; iniQuestonCondList rebuilds it in
 * the constructor and in notifyDataSetChanged. Click handlers save the chosen option into the
 * AnswerTwo, report each action through one shared UserCountInfo, and gate some actions behind
 * login and a VIP flag that GetVipInfo refreshes asynchronously and reports through a Handler.
 */
package com.telnonix.english.cet4.adapter.other.kaoyan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerTwo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.kaoyan.ZDBKYHelper;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.Player;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter for one page of questions. Most helpers work on the viewHolder field rather than on a
 * holder passed in, so they act on the row that getView bound most recently.
 */
public class TitleQuestionTwoAdapter extends BaseAdapter {

    /**
     * The data behind every row. Position i in getView, getItem and questionCondsList all refer to
     * element i, and click handlers change the MyAnswer of these elements in place.
     */
    public ArrayList<AnswerTwo> answerList;

    private Player player;


    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Holder of the row currently being bound. getView replaces it on every call, and findView,
     * setView, getNormalAnswerString, setAnswerView, addText and addExpainText all write through
     * it, so each of them must run while it still points at the intended row.
     */
    private ViewHolder viewHolder;

    /**
     * Created empty in the constructor and not read again by the methods here.
     */
    private ArrayList<TestRecord> testRecordList;

    private GetDeviceInfo getDeviceInfo;

    private ZDBKYHelper zHelper;

    /**
     * Record started in the constructor with a begin time, the lesson id from the StudyRecordInfo
     * and the user id, or "0" for a guest.
     */
    private TestRecord testRecord;

    private String packNameString;

    private TextPageSelectTextCallBack tpstCallBack;

    /**
     * Read only in the constructor. Assigning it after the adapter is built does not change
     * testRecord.BeginTime.
     */
    public String beginTime = "";

    //题目path
    private String titlepath = "";


    //为true时隐藏A、B、C、D选项按钮
    private boolean isSectionD = false;

    //VIP判断
    public VipInfo vi = new VipInfo();

    /**
     * 选项所对应的题目的条件，正确数和错误数，选项对应的是0,1,2,3,4,5,6,7 A,B,C,D,E,F,G,H
     */
    private ArrayList<DoQuestionCond> questionCondsList;


    /**
     * The order matters. answerList is assigned, and questionCondsList is created, before
     * iniQuestonCondList runs, because that method iterates the first and fills the second. info
     * must be non-null, since its LessonId is read directly.
     */
    public TitleQuestionTwoAdapter(Context mContext,
                                   ArrayList<AnswerTwo> answerList, String packNameString,
                                   TextPageSelectTextCallBack tpstCallBack,
                                   StudyRecordInfo info, String titlepath, boolean isSectionD) {
        this.mContext = mContext;
        //设置题目path
        this.titlepath = titlepath;

        this.answerList = answerList;


        // Used by getView to inflate each new row from title_question_content2.
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Starts empty. iniQuestonCondList fills it with one entry per answer before getView can
        // read it by position.
        questionCondsList = new ArrayList<DoQuestionCond>();

        getDeviceInfo = new GetDeviceInfo(this.mContext);

        //初始化
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();

        this.isSectionD = isSectionD;

        // Field initializers run before this body, so beginTime still holds its initializer value
        // here. The time then comes from getDeviceInfo unless that initializer is changed.
        if (!beginTime.equals("")) {
            testRecord.BeginTime = beginTime;
        } else {
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }


        testRecord.LessonId = info.LessonId;

        // A logged-in user is recorded under their account id. Anyone else is recorded as "0", so
        // guest attempts share one uid.
        if (AccountManager.Instace(mContext).checkUserLogin()) {

            testRecord.uid = AccountManager.Instace(mContext).userId;
        } else {
            testRecord.uid = "0";
        }


        // The database helper is created per adapter instance.
        zHelper = new ZDBKYHelper(mContext);

        // Builds the per-question state now, so getView's questionCondsList.get(position) has an
        // entry for every position in answerList.
        iniQuestonCondList();

        this.packNameString = packNameString;

        this.tpstCallBack = tpstCallBack;
    }

    /**
     * Clears questionCondsList and adds one fresh DoQuestionCond per answer, so all click state is
     * reset. answerNum counts the parts of Answer separated by a plus pair. For example, "A++B++C"
     * gives 3 and a string without '+' gives 1. Every Answer must be non-null, since its length is
     * read.
     */
    public void iniQuestonCondList() {

        questionCondsList.clear();

        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond doQuestionCond = new DoQuestionCond();
            // Sets all eight click slots (options A to H) to 0, meaning not clicked.
            for (int j = 0; j < 8; j++) {
                doQuestionCond.clcikState[j] = 0;
            }
            String answerString = answerList.get(i).Answer;
            int answerNum = 1;
            // When a '+' is found, l is advanced one extra step, so the second '+' of a "++" pair
            // is skipped and the pair counts once. In "A++B", index 1 raises the count to 2, index
            // 2 is skipped, and the loop ends with 2.
            for (int l = 0; l < answerString.length(); l++) {
                if (answerString.charAt(l) == '+') {
                    l++;
                    answerNum++;
                }

            }
            doQuestionCond.answerNum = answerNum;
            // Adding at index i right after clear() keeps each entry at the same index as its
            // answer.
            questionCondsList.add(i, doQuestionCond);
        }
    }

    /**
     * Row count follows answerList. Replacing or resizing that list needs notifyDataSetChanged,
     * which also rebuilds questionCondsList to the same size.
     */
    public int getCount() {
        return answerList.size();
    }

    public Object getItem(int position) {
        return answerList.get(position);
    }

    /**
     * The position doubles as the id, so ids are only stable while the list order is unchanged.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a row for the position. It reuses convertView and its ViewHolder tag when one is
     * offered, restores the colours for the saved MyAnswer, fills the texts through setView, and
     * binds one shared click listener to every button. The returned view is the inflated or reused
     * convertView.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view ;
        //重用View
        if (convertView == null) {

            // Inflated without a parent, so the row's root layout params come from the adapter
            // view when it is added.
            convertView = mInflater.inflate(R.layout.title_question_content2, null);
            // The holder is put in the field before findView because findView writes each widget
            // into viewHolder rather than into a parameter.
            viewHolder = new ViewHolder();
            findView(convertView);

            view = convertView;
            // Saving the holder as the tag lets a later reuse of this view skip findViewById.
            view.setTag(viewHolder);


        } else {

            view = convertView;
            // Reused rows keep the listeners and texts of whatever question they showed before.
            // Everything below resets or rebinds them for this position.
            viewHolder = (ViewHolder) convertView.getTag();

            // A recycled row may still show the previous question's revealed answer. Hiding the
            // view and its panel and clearing both texts keeps that answer off the new row.
            viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);

            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }

        // Declared final so the click listener can read it and change its MyAnswer after getView
        // returns.
        final AnswerTwo answer = answerList.get(position);

        // Listeners keep this local copy because the viewHolder field is replaced as soon as
        // another row is bound. Using the field inside onClick would change a different row.
        final ViewHolder curViewHolder = viewHolder;

        /**
         * 某个View的用户操作的数据
         */
        final DoQuestionCond doQuestionCond = questionCondsList.get(position);

        // Bound to the sound image further down, so tapping it does nothing.
        View.OnClickListener emptyClickListener = new View.OnClickListener() {

            public void onClick(View v) {

            }
        };

        //ABCD初识化颜色
        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        // All four buttons and option texts go back to the default colours first, so a recycled
        // row does not keep the red highlight of the question it showed before.
        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        curViewHolder.dButton.setBackgroundColor(Color.WHITE);


        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        //重置answer View，利用answer MyAnswer选择事件
        if (answer.MyAnswer.equals("A") || answer.MyAnswer.equals("1")) {
            // MyAnswer may hold a letter or its 1-based digit. "A" and "1" both highlight the
            // first option. Any other value, including "", leaves every option in the default
            // colour.
            curViewHolder.aButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_a.setTextColor(Color.RED);
            curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        } else if (answer.MyAnswer.equals("B") || answer.MyAnswer.equals("2")) {
            curViewHolder.bButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_b.setTextColor(Color.RED);
            curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        } else if (answer.MyAnswer.equals("C") || answer.MyAnswer.equals("3")) {
            curViewHolder.cButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_c.setTextColor(Color.RED);
            curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        } else if (answer.MyAnswer.equals("D") || answer.MyAnswer.equals("4")) {
            curViewHolder.dButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_d.setTextColor(Color.RED);
            curViewHolder.dButton.setBackgroundColor(Color.WHITE);
        }

        // Runs while the viewHolder field still equals curViewHolder, which setView relies on
        // because it writes through the field.
        setView(answer, doQuestionCond, position);

        //广告名称
        String des = SPUtils.getClassDes("classdes", "");

        // The preference value is read each time a row is bound, so a change to it shows up on the
        // next rebind. The "" prefix turns the value into a String for setText.
        viewHolder.title_question_content_option_vipinfo.setText("" + des);


        //Btn点击事件

        View.OnClickListener listenerClick = new View.OnClickListener() {

            // Dispatches on the id of the tapped view. This one listener serves every action
            // button in the row, and each case reads the answer and curViewHolder captured when
            // the row was bound.
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // Option A. The case resets all options, marks A in red, shows the
                    // linearlayout_answer_option_2 panel, saves the choice and reports it. B, C
                    // and D below differ only in the letter and the index in the position code.
                    case R.id.title_question_content_option_A:

                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_a.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Saved on the list element itself, so the choice survives scrolling and
                        // is restored in red the next time getView binds this position.
                        answer.MyAnswer = "A";


                        //用户操作行为上报A
                        DataManager.Instance().PageStats_answer = "A";
                        // mUserCountInfo is one object shared by every row and every click. Each
                        // case refills the fields it reports before calling
                        // UIUtils.setPageStatslog, so a report never mixes values from two taps.
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        // Format is Button_<PageAdapter>_<QuesIndex>_<option>_0. With PageAdapter
                        // 7 and QuesIndex 12, choosing A gives "Button_7_12_0_0". B, C and D use
                        // 1, 2 and 3. The other buttons use 4 with a second digit.
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_0_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        // Read after MyAnswer was set above, so the report carries the option just
                        // chosen.
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);


                        break;
                    // Option B. It follows the same steps as A with option index 1 in the position
                    // code.
                    case R.id.title_question_content_option_B:

                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);


                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_b.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Saved as a letter. The restore check in getView also accepts the digit
                        // form "2".
                        answer.MyAnswer = "B";

                        //用户行为
                        DataManager.Instance().PageStats_answer = "B";
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        // Index 1 marks option B, as in "Button_7_12_1_0".
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_1_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);




                        break;
                    // Option C, with option index 2.
                    case R.id.title_question_content_option_C:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_c.setTextColor(Color.RED);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Kept on the AnswerTwo so the C highlight is restored when the row is
                        // bound again.
                        answer.MyAnswer = "C";

                        DataManager.Instance().PageStats_answer = "C";
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_2_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);


                        break;
                    // Option D, with option index 3.
                    case R.id.title_question_content_option_D:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_d.setTextColor(Color.RED);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Kept on the AnswerTwo so the D highlight is restored when the row is
                        // bound again.
                        answer.MyAnswer = "D";


                        DataManager.Instance().PageStats_answer = "D";
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_3_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);

                        break;
                    // Shows the answer panel with only the correct answer. It needs no login or
                    // VIP check, unlike the explanation button below.
                    case R.id.title_question_content_option_answer:
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);


                        // The label part is rendered red through Html.fromHtml, and RinghtAnswer
                        // follows it as plain text.
                        String text = "<font color=\"red\">正确答案：</font>"
                                + answer.RinghtAnswer;

                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(text));

                        // Toggles the answer text. If it is hidden, it is shown and the
                        // explanation is hidden. If it is visible, both are hidden, so a second
                        // tap closes the panel contents.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);

                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }


                        // The report is sent on every tap, whether the tap opened or closed the
                        // answer. The code ends in _4_2.
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "正确答案";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);

                        break;
                    // The explanation tap is reported before the login and VIP checks, so blocked
                    // attempts are counted too.
                    case R.id.title_question_content_option_expain:
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_3";
                        mUserCountInfo.from_position_name = "解析";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "解析";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);

                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);


                        // Three outcomes: a logged-in VIP sees the answer and explanation, a
                        // logged-in non-VIP gets the VIP dialog, and a guest is sent to Login.
                        // Only the first changes the texts.
                        if (AccountManager.Instace(mContext).checkUserLogin()) {


                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                //查看结果和解析
                                String text4 = "<font color=\"red\">正确答案：</font>"
                                        + answer.RinghtAnswer;

                                curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(text4));

                                // Splits the Answer text at the 【精解】 marker. split[0] is the text
                                // before it, and split[1], if present, the text after it.
                                String[] split = answer.Answer.split("【精解】");
                                String s1 = split[0];

                                // Each bracketed option label starts a new paragraph. Example:
                                // "［A］x［B］y" becomes "<p>［A］x</p><p>［B］y", and the last paragraph
                                // is closed below.
                                s1 = s1.replace("［A］", "<p>［A］").replace("［B］", "</p><p>［B］").replace("［C］", "</p><p>［C］").replace("［D］", "</p><p>［D］");
                                String s2 = "";

                                // With no marker, split has one element and s2 stays "", but the
                                // 【精解】 heading paragraph is still appended.
                                if (split.length > 1) {

                                    // A 【避错】 section inside the explanation is moved into its own
                                    // paragraph after a blank one.
                                    s2 = split[1].replace("【避错】", "</p><p></p><p>【避错】   ");
                                }

                                // Continuing the example with split[1] = "z": the final HTML is
                                // "<p>［A］x</p><p>［B］y</p><p></p><p> 【精解】z</p>".
                                s1 = s1 + "</p><p></p><p> 【精解】" + s2 + "</p>";


                                curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(s1));


                                // Toggles the answer and the explanation together. Both are shown
                                // when the answer text was hidden and both are hidden otherwise.
                                // The visibility check uses the answer view, so its state from the
                                // plain-answer button carries over.
                                if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                                }


                            } else {
                                //提示购买
                                DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇真题详情", mContext, true, true);
                            }

                        } else {
                            //登录

                            AccountManager.Instace(mContext).Login(mContext);
                        }


                        break;
                    // Reports the course-button tap with the code ending _4_1, then opens the
                    // course or page chosen by toClassDetils for this question's QuesIndex.
                    case R.id.title_question_content_option_vipinfo:
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_1";
                        mUserCountInfo.from_position_name = "官方课程";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "官方课程";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);


                        toClassDetils(answer.QuesIndex);


                        break;
                    // The support button checks login, then VIP, and only for a logged-in VIP
                    // reports the tap and tries to open the chat app.
                    case R.id.title_question_content_option_kefu:


                        if (AccountManager.Instace(mContext).checkUserLogin()) {

                            //客服咨询
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                //VIP行为统计


                                mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                                mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                                mUserCountInfo.from_page_code = "TitleBaseTwo";
                                mUserCountInfo.from_page_name = "150篇真题详情";
                                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                mUserCountInfo.content_type = "test_content_detail_action";
                                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                                mUserCountInfo.ext5 = "名师答疑";
                                mUserCountInfo.ext6 = answer.QuesIndex + "";
                                mUserCountInfo.ext7 = answer.MyAnswer + "";
                                mUserCountInfo.ext8 = answer.Answer + "";

                                UIUtils.setPageStatslog(mUserCountInfo);


                                // The chat link is opened only after UIUtils.isQQClientAvailable
                                // confirms the client, so the ACTION_VIEW intent has something to
                                // handle it. Otherwise the user gets a short toast.
                                if (UIUtils.isQQClientAvailable(mContext)) {


                                    // The default comes from the first system-info entry, or is
                                    // "" when that list is empty.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" +
                                            SPUtils.getPrefString("kefuqq", DataManager.Instance().firstSystemInfo().qq + "");
                                    // Opening the link through ACTION_VIEW leaves the choice of
                                    // handler to the installed app that claims this scheme.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));


                                } else {
                                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                //弹窗提醒是否开通VIP
                                DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇真题详情", mContext, true, true);

                            }
                        } else {
                            //登录

                            AccountManager.Instace(mContext).Login(mContext);
                        }


                        break;
                    // The refresh only starts the request. The result arrives later through
                    // handler as a toast, plus the VIP dialog when membership has lapsed.
                    case R.id.title_question_content_option_shuaxin:

                        //刷新VIP信息
                        GetVipInfo();
                        break;

                    // Share: builds a folder, deletes any old test.png there, draws the row's
                    // relativeLayout into that file, then opens a share panel with title, text,
                    // URL, local image and optional location. The tap is reported after the panel
                    // is shown.
                    case R.id.title_question_content_option_share:
                        //截屏保存到本地后分享

                        String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";

                        String imagePath = "";
                        String filePath = "";
                        // Uses external storage when it is mounted, and the app's files directory
                        // otherwise. The folder is built one level at a time because mkdir creates
                        // only the last path component, and each parent has to exist first.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            filePath = Environment.getExternalStorageDirectory()
                                    .toString() + "/knapp";
                            File logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }

                            filePath = logpath.toString() + "/cet4";
                            logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }
                            // Example result on mounted storage: <external
                            // storage>/knapp/cet4/audio, with test.png added below. Every share
                            // writes to that same file name.
                            filePath = filePath + "/audio";
                            logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }


                        } else {
                            filePath = mContext.getFilesDir().toString() + "/knapp";
                            File logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }

                            filePath = logpath.toString() + "/cet4";
                            logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }
                            filePath = filePath + "/audio";
                            logpath = new File(filePath);
                            if (!logpath.exists()) {
                                logpath.mkdir();
                            }


                        }

                        String fileName = "test.png";


                        // One fixed path per device, so each new share replaces the previous
                        // screenshot.
                        imagePath = filePath + "/" + fileName;


                        File file = new File(imagePath);
                        // Deleting first means that if getScreenHot fails, no older screenshot is
                        // left at imagePath for the share to pick up.
                        if (file.exists()) {
                            file.delete();

                        }




                        // The capture runs on this thread before the share panel opens. The view
                        // must already be laid out, because a zero width or height makes
                        // Bitmap.createBitmap throw, and getScreenHot only logs that.
                        getScreenHot(curViewHolder.relativeLayout, imagePath);


                        String shareTitle = "";
                        String sharecontent = "";

                        shareTitle = "[考研英语]应用使用很久了，我向大家推荐此应用！ " + appUrl;

                        // sharecontent comes from the first system-info entry when there is one.
                        // An empty sharecontent falls back to the app's own share string, and both
                        // title and text end with the app URL.
                        sharecontent = DataManager.Instance().firstSystemInfo().sharecontent;

                        String title;
                        String shareText;

                        // TextUtils.isEmpty is true for null as well as "", so a missing
                        // sharecontent also falls back to the string resource.
                        if (TextUtils.isEmpty(sharecontent)) {

                            title = mContext.getResources().getString(
                                    R.string.liuji_string_share)
                                    + appUrl;
                            shareText = mContext.getResources().getString(
                                    R.string.liuji_string_share)
                                    + appUrl;


                        } else {


                            title = sharecontent
                                    + appUrl;
                            shareText = sharecontent
                                    + appUrl;

                        }


                        // 关闭sso授权
                        OnekeyShare oks = new OnekeyShare();
                        oks.disableSSOWhenAuthorize();

                        oks.setTitle(title);
                        oks.setTitleUrl(appUrl);


                        oks.setText(shareText);


                        // The local PNG written by getScreenHot is attached as the share image.
                        oks.setImagePath(imagePath);

                        oks.setUrl(appUrl);

                        oks.setComment(shareText);

                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl(appUrl);
                        oks.setAddress("示例应用,示例平台");

                        oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");

                        // A latitude of exactly 0 means no location, and then neither coordinate
                        // is set. The longitude is not checked on its own.
                        if (AMapLocalParam.mLocationLat != 0) {
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }


                        // The share panel opens here. The report below is sent whether or not the
                        // user completes the share.
                        oks.show(mContext);


                        //用户行为统计
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "TitleBaseTwo";
                        mUserCountInfo.from_page_name = "150篇真题详情";
                        // The code ends in _4_4. With PageAdapter 7 and QuesIndex 12 it reads
                        // "Button_7_12_4_4".
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "分享";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);


                        break;

                    default:
                        break;
                }


            }
        };

        // Listeners are set again on every bind, which replaces those a recycled row had, so each
        // tap acts on the question now shown.
        curViewHolder.aButton.setOnClickListener(listenerClick);
        curViewHolder.bButton.setOnClickListener(listenerClick);
        curViewHolder.cButton.setOnClickListener(listenerClick);
        curViewHolder.dButton.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_answer.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_expain.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_vipinfo.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_kefu.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_shuaxin.setOnClickListener(listenerClick);
        curViewHolder.title_question_content_option_share.setOnClickListener(listenerClick);

        curViewHolder.title_question_content_option_expain.setOnClickListener(listenerClick);

        // Tapping the sound image does nothing here.
        curViewHolder.playQuestionImageView.setOnClickListener(emptyClickListener);


        // Selecting text in the question is passed to the callback given to the constructor. The
        // option texts get the same callback in getNormalAnswerString.
        curViewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);


        // convertView and view refer to the same row at this point, whether it was inflated or
        // reused.
        return convertView;
    }

    /**
     * Looks up every widget of a newly inflated row and stores it in the viewHolder field, which
     * getView must assign first. It also gives the four buttons a blue text colour and white
     * background, though getView resets these colours right after.
     */
    public void findView(View view) {


        viewHolder.aButton = (Button) view.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) view.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) view.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) view.findViewById(R.id.title_question_content_option_D);


        viewHolder.playQuestionImageView = (ImageView) view.findViewById(R.id.title_question_content_sound_switch);


        viewHolder.quesContenTextPage = (TextPage) view.findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_1);
        viewHolder.quesImageImageView = (ImageView) view.findViewById(R.id.title_question_content_image);
        /**
         * 导入relativelayout控件
         */
        viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.title_question_content_relativelayout);

        // The action buttons that the shared click listener dispatches on by id.
        viewHolder.title_question_content_option_answer = (Button) view.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) view.findViewById(R.id.title_question_content_option_expain);
        viewHolder.title_question_content_option_vipinfo = (Button) view.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_shuaxin = (Button) view.findViewById(R.id.title_question_content_option_shuaxin);
        viewHolder.title_question_content_option_share = (Button) view.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_kefu = (Button) view.findViewById(R.id.title_question_content_option_kefu);

        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) view.findViewById(R.id.relativelayout_answer_and_expain);


        viewHolder.title_question_title_a = (TextPage) view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) view.findViewById(R.id.title_question_title_d);


        // Panel shown once an option has been chosen.
        viewHolder.linearlayout_answer_option_2 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_2);

        // Panel holding the correct-answer and explanation texts. getView hides it on reuse.
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_3);

        viewHolder.textview_answer_option_3_expain = (TextView) view.findViewById(R.id.textview_answer_option_3_expain);

        viewHolder.textview_answer_option_3_answer = (TextView) view.findViewById(R.id.textview_answer_option_3_answer);


        //重置answer View
        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        // Starting colour for the option buttons of a new row. getView overrides it with
        // fragment_text when binding.
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);

    }


    /**
     * Highlights one option by 0-based index, with 0 to 3 for A to D: red text on a gray
     * background, after resetting all four to blue on white. For example, 2 marks C. Any other
     * value leaves all four plain. It writes through the viewHolder field, so it changes the row
     * bound last, not a row chosen by index.
     */
    public void setAnswerView(int position) {
        //重置answer View
        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);


        //选择的answer View
        if (position == 0) {
            // Index 0 selects A.
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }
        if (position == 1) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }
        if (position == 2) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }
        if (position == 3) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }

        // The chosen-answer panel is shown even when the index matched no button.
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the current viewHolder for one question. It hides all option buttons, shows the first
     * AnswerNum of them with a background chosen from the click state, hides them all again for
     * section D, then fills the option texts and the question text. The position parameter is not
     * read.
     */
    public void setView(AnswerTwo answer, DoQuestionCond doQuestionCond, final int position) {

        // 设置答案和选项

        String question = "";

        // The question text is the same in both branches below.
        question = answer.QuesText;

        if (isSectionD) {
            question = answer.QuesText;
        } else {
            question = answer.QuesText;
        }
        Log.e(question, answer.QuesText);

        // All four buttons are hidden first, so a recycled row that showed four options shows only
        // two for a question whose AnswerNum is 2.
        viewHolder.aButton.setVisibility(View.GONE);
        viewHolder.bButton.setVisibility(View.GONE);
        viewHolder.cButton.setVisibility(View.GONE);
        viewHolder.dButton.setVisibility(View.GONE);

        //answer.AnswerNum 返回的是选项的个数，按个数显示选项并按点击状态设置背景
        if (answer.AnswerNum >= 1) {
            // Buttons are shown cumulatively. AnswerNum 3 shows A, B and C and leaves D hidden.
            // AnswerNum 0 or less shows none.
            viewHolder.aButton.setVisibility(View.VISIBLE);

            // Click state 0, 1 or 2 picks the plain, right or wrong drawable. Any other value
            // keeps the background already on the button.
            if (doQuestionCond.clcikState[0] == 0) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
            } else if (doQuestionCond.clcikState[0] == 1) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (doQuestionCond.clcikState[0] == 2) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }

        }
        if (answer.AnswerNum >= 2) {
            viewHolder.bButton.setVisibility(View.VISIBLE);

            if (doQuestionCond.clcikState[1] == 0) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
            } else if (doQuestionCond.clcikState[1] == 1) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (doQuestionCond.clcikState[1] == 2) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (answer.AnswerNum >= 3) {
            viewHolder.cButton.setVisibility(View.VISIBLE);
            if (doQuestionCond.clcikState[2] == 0) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
            } else if (doQuestionCond.clcikState[2] == 1) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (doQuestionCond.clcikState[2] == 2) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }


        if (answer.AnswerNum >= 4) {
            viewHolder.dButton.setVisibility(View.VISIBLE);
            if (doQuestionCond.clcikState[3] == 0) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
            } else if (doQuestionCond.clcikState[3] == 1) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (doQuestionCond.clcikState[3] == 2) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }


        // Section D hides the buttons after the loop above, so this flag takes precedence over
        // AnswerNum.
        if (isSectionD) {
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }

        // Option A is not cleared because getNormalAnswerString always sets it, while B to D are
        // set only when the text has enough parts. Clearing them keeps a shorter question from
        // showing a recycled row's old options.
        viewHolder.title_question_title_b.setText("");
        viewHolder.title_question_title_c.setText("");
        viewHolder.title_question_title_d.setText("");
        // AnswerText must be non-null, since it is split directly.
        getNormalAnswerString(answer.AnswerText);

        //设置题目
        viewHolder.quesContenTextPage.setText(question.replace("\r", ""));

    }


    /**
     * Splits the option text at each "++" and puts the first four parts into the option TextPages
     * of the current viewHolder, trimmed and without their bracketed letter. Example:
     * "［A］cat++［B］dog++［C］cow++［D］pig词汇过关…" gives cat, dog, cow and pig. String.split returns at
     * least one element, so option A is always set, even from "".
     */
    public void getNormalAnswerString(String answerString) {
        //  通过"++"来获取答案选项
        String answer[] = answerString.split("\\+\\+");
        String answer1 = "";
        String answer2 = "";
        String answer3 = "";
        String answer4 = "";
        String answer5 = "";
        String answer6 = "";
        String answer7 = "";
        String answer8 = "";

        // Each option text gets the constructor's select-text callback, so words picked in an
        // option reach the same handler as words in the question.
        if (answer.length >= 1) {
            answer1 = answer[0].trim();
            answer1.trim();

            // Removes the label wherever it appears in the part, not only at the start.
            answer1 = answer1.replace("［A］", "");

            viewHolder.title_question_title_a.setText(answer1);

            viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);


        }
        if (answer.length >= 2) {
            answer2 = answer[1].trim();


            answer2 = answer2.replace("［B］", "");
            viewHolder.title_question_title_b.setText((answer2));
            viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);


        }
        if (answer.length >= 3) {
            answer3 = answer[2].trim();


            answer3 = answer3.replace("［C］", "");
            viewHolder.title_question_title_c.setText(answer3);
            viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);


        }
        if (answer.length >= 4) {
            // Part four is split at the 词汇过关 marker before trimming. Only the text before the
            // marker is shown, and without the marker the whole part is kept.
            answer4 = answer[3];


            // temp[0] exists even when the part is empty or has no marker, so the next line cannot
            // go out of bounds.
            String temp[] = answer4.split("词汇过关");

            answer4 = temp[0].trim();

            answer4 = answer4.replace("［D］", "");
            viewHolder.title_question_title_d.setText(answer4);
            viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);


        }

        if (answer.length >= 5) {
            answer5 = "E) " + answer[4];
        }
        if (answer.length >= 6) {
            answer6 = "F) " + answer[5];
        }
        if (answer.length >= 7) {
            answer7 = "G) " + answer[6];
        }
        if (answer.length >= 8) {
            answer8 = "H) " + answer[7] + "\n";
        }
    }


    /**
     * Builds a gray TextPage of size 17 with the select-text callback and appends it to
     * answerSelectTextPage of the current viewHolder. Each call adds another child, so repeated
     * calls on one row stack texts.
     */
    public void addText(String text) {
        TextPage mytextview = new TextPage(mContext);

        mytextview.setText(text);
        mytextview.setTextSize(17);
        mytextview.setPadding(0, 2, 0, 2);
        mytextview.setTextColor(Color.GRAY);
        mytextview.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 2;
        mytextview.setLayoutParams(layoutParams);


        mytextview.setTextpageSelectTextCallBack(tpstCallBack);

        viewHolder.answerSelectTextPage.addView(mytextview);


    }


    /**
     * Builds a gray TextPage of size 17 and appends it to linearlayout_answer_option_3 of the
     * current viewHolder. That is the same panel getView hides on reuse, and each call adds
     * another child.
     */
    public void addExpainText(String text) {
        TextPage mytextview = new TextPage(mContext);

        mytextview.setText(text);

        mytextview.setTextSize(17);
        mytextview.setPadding(0, 2, 0, 2);

        mytextview.setTextColor(Color.GRAY);
        mytextview.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 2;
        mytextview.setLayoutParams(layoutParams);


        mytextview.setTextpageSelectTextCallBack(tpstCallBack);


        viewHolder.linearlayout_answer_option_3.addView(mytextview);


    }

    /**
     * One holder per inflated row, kept as the row's tag so reuse skips findViewById.
     */
    class ViewHolder {
        // 四个答案选择
        public Button aButton, bButton, cButton, dButton;
        /**
         * Only given the empty click listener.
         */
        public ImageView playQuestionImageView;
        public ImageView quesImageImageView;
        public TextPage quesContenTextPage;
        /**
         * Container that addText appends to.
         */
        public LinearLayout answerSelectTextPage;

        /**
         * 截屏分享的RelativeLayout
         */
        public RelativeLayout relativeLayout;


        /**
         * Correct-answer text. Its visibility is the toggle state that both the answer button and
         * the explanation button read.
         */
        public TextView textview_answer_option_3_answer;
        public TextView textview_answer_option_3_expain;


        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_shuaxin;
        public Button title_question_content_option_share;

        public Button title_question_content_option_kefu;

        public RelativeLayout relativelayout_answer_and_expain;


        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;


        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;

    }

    /**
     * Rebuilds questionCondsList before the base class tells the adapter view to rebind. The rows
     * then bound find a condition for every position of a list that has grown. All click state is
     * reset on every call.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }


    /**
     * 某个选项所对应的题目的条件，正确数和错误数
     *
     */
    class DoQuestionCond {
        /**
         * 正确数和错误数
         */
        int rightNum;
        /**
         * Starts at 0 in the constructor and is not changed in the code here.
         */
        int wrongNum;
        /**
         * 答案一共有多少个选项
         */
        int answerNum;

        /**
         * 答案是否真确
         */
        boolean result;
        /**
         * 每个答案选项是否点击状态，0没有点，1是正确状态，2是错误状态
         */
        int[] clcikState;


        /**
         * Java fills the new int[8] with zeros, giving the not-clicked state for all eight options
         * A to H. answerNum is set afterwards by iniQuestonCondList.
         */
        public DoQuestionCond() {
            rightNum = 0;
            wrongNum = 0;
            answerNum = 0;
            result = false;

            clcikState = new int[8];
        }
    }


    /**
     * 获取选择的正确个数
     */
    public int getRightNum() {
        // Counts the conditions whose result is true. It reads the list only, so the count covers
        // every question whether or not its row was ever shown.
        int num = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result == true) {
                num++;
            }
        }

        return num;
    }


    /**
     * Opens the target behind the course button. A configured URL containing "classid" opens
     * CourseDetailActivity, but only once course info is loaded. Any other URL longer than five
     * characters opens AllAppActivity with that URL and adTitle. Shorter URLs do nothing. When
     * mContext is a ListeningQuestionDetail, it is told first through ViewToActivity.
     */
    private void toClassDetils(int posotion) {

        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }


        String picUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String name = ConfigManager.Instance(mContext).loadString("adTitle");

        if (picUrl.contains("classid")) {

            if (DataManager.Instance().myclassInfoResponse != null) {

                Intent intent = new Intent(mContext, CourseDetailActivity.class);

                // Needed when mContext is not an Activity, since starting an activity from another
                // kind of Context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // A separate instance from the shared mUserCountInfo, so the source data in the
                // intent is not changed by later clicks.
                UserCountInfo mUserCountInfo = new UserCountInfo();

                mUserCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                mUserCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                // Only three parts here. For PageAdapter 7 and QuesIndex 12 it is "Button_7_12_0",
                // unlike the five-part codes in the click reports.
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + posotion + "_0";
                mUserCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";

                intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);


                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");

                mContext.startActivity(intent);

            }


        } else if (picUrl.length() > 5) {

            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", picUrl);
            intent.putExtra("title", name);

            if (!picUrl.equals("")) {
                mContext.startActivity(intent);
            }

        }

    }


    /**
     * 先获取到view，然后转换成bitmap，再保存成图片
     *
     * @param v
     * @param fileSrc
     */
    private void getScreenHot(View v, String fileSrc) {


        // Draws the view into an ARGB_8888 bitmap of its current size and writes it as PNG at
        // quality 100. A missing folder is turned into InvalidParameterException, which the outer
        // catch logs along with any other failure, so the caller goes on to share whatever file
        // exists.
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);

            // Draws the row as it is now, so any revealed answer or explanation appears in the
            // screenshot.
            v.draw(canvas);

            try {
                FileOutputStream fos = new FileOutputStream(fileSrc);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * the adapter. GetVipInfo's callbacks post here, so the toasts and the dialog are shown on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // 0 means the VIP end date has not passed, 1 means it has, and 2 covers a
                    // non-200 result or a network error.
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
                    break;
                case 1:
                    CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);

                    DialogThridUtils.showVipWindowDialog("TitleBase", "听力真题详情", mContext, true, true);
                    break;
                case 2:
                    CustomToast.showToast(mContext, "网络异常", 1000);
                    break;

            }


        }
    };


    /**
     * 统计上报数据
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();


    /**
     * 获取VIP会员信息
     */
    private void GetVipInfo() {
        // Sends a VipInfoRequest with the stored phone value. On result "200" it parses
        // vi.end_time as yyyy-MM-dd and updates SettingConfig, SPUtils and the vi field from it.
        // Any other result or a network error sends message 2. Only onResponse and onNetError act;
        // the other state callbacks are empty.
        ClientSession
                .Instace()
                .asynGetResponse(
                        new VipInfoRequest(ConfigManager.Instance(mContext)
                                .loadString("phone")),
                        new IResponseReceiver() {
                            @Override
                            public void onResponse(BaseHttpResponse response,
                                                   BaseHttpRequest request, int guid) {

                                final VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
                                // Only "200" leads to a membership update. "400" and any other
                                // result both end in the network-error toast.
                                if (vipInfoResponse.result.equals("200")) {

                                    //更新UI_VIP会员


                                    Date date = new Date();
                                    // The date parses to the start of that day, so membership
                                    // counts as expired from the first moment of its end day. An
                                    // end_time equal to today is earlier than now and takes the
                                    // else branch.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    try {

                                        // When parsing fails, the exception is only logged. vi,
                                        // the VIP flags and the stored end time stay unchanged,
                                        // and no message is sent, so the user sees nothing.
                                        Date v = sdf.parse(vipInfoResponse.vi.end_time);

                                        // vi is replaced only after a successful parse, whether or
                                        // not the membership is still active.
                                        vi = vipInfoResponse.vi;

                                        if (v.getTime() >= date.getTime()) {
                                            SettingConfig.Instance(mContext).setVip(1);
                                            SPUtils.setIsVipe("is_vip", true);
                                            // The end time is stored only while membership is
                                            // active. The expired branch leaves the previously
                                            // stored endtime in place.
                                            ConfigManager.Instance(mContext).putString("endtime", vipInfoResponse.vi.end_time);
                                            handler.sendEmptyMessage(0);

                                        } else {
                                            SettingConfig.Instance(mContext).setVip(0);
                                            SPUtils.setIsVipe("is_vip", false);
                                            handler.sendEmptyMessage(1);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                } else if (vipInfoResponse.result.equals("400")) {
                                    // Same message as any other non-200 result.
                                    handler.sendEmptyMessage(2);
                                } else {


                                    handler.sendEmptyMessage(2);
                                }


                            }

                        }, null, new INetStateReceiver() {

                            // Progress callbacks are empty. Only a network error changes anything
                            // here.
                            @Override
                            public void onStartSend(BaseHttpRequest request,
                                                    int flag, int totalSize) {

                            }

                            @Override
                            public void onStartRecv(BaseHttpRequest request,
                                                    int flag, int totalSize) {

                            }

                            @Override
                            public void onStartConnect(BaseHttpRequest request,
                                                       int flag) {

                            }

                            @Override
                            public void onSendFinish(BaseHttpRequest request,
                                                     int flag) {

                            }

                            @Override
                            public void onSend(BaseHttpRequest request, int flag,
                                               int totalSize) {

                            }

                            @Override
                            public void onRecvFinish(BaseHttpRequest request,
                                                     int flag) {

                            }

                            @Override
                            public void onRecv(BaseHttpRequest request,
                                               int flag, int totalSize) {

                            }

                            @Override
                            public void onNetError(BaseHttpRequest request,
                                                   int guid, ErrorResponse errorResponse) {
                                // A failed connection shows the same toast as a non-200 result.
                                handler.sendEmptyMessage(2);

                            }

                            @Override
                            public void onConnected(BaseHttpRequest request,
                                                    int flag) {

                            }

                            @Override
                            public void onCancel(BaseHttpRequest request, int flag) {

                            }

                        }

                );

    }


}
