/*
 * Binds a list of exam questions (Answer entries) to list rows: each row shows the question text,
 * up to four option texts with A–D buttons, and buttons to reveal the answer or explanation, share
 * a screenshot, open a course page, refresh VIP status and start a support chat. A per-question
 * DoQuestionCond list runs in step with answerList by index and is rebuilt by iniQuestonCondList,
 * both at construction and on every notifyDataSetChanged. getView inflates or recycles a row and
 * keeps its holder in the shared viewHolder field, and findView, setView and getNormalAnswerString
 * then write through that field, so they act on whichever row is being bound. Each row's click
 * listener keeps its own holder, writes the chosen option into Answer.MyAnswer and logs the tap
 * through one reused UserCountInfo. The VIP refresh runs asynchronously through ClientSession and
 * reports back through a Handler, which shows toasts and a VIP dialog.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.Explain;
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
 * As a BaseAdapter, the list asks it for getCount and getView for each visible position. getItem
 * hands back the Answer object itself and getItemId returns the position, so item ids follow the
 * index and not the question.
 */
public class TitleQuestionAdapter extends BaseAdapter {

    /**
     * Per-question state that is kept apart from Answer, with one instance for each index of
     * answerList. iniQuestonCondList fills only answerNum and zeroes clcikState. result is the
     * flag that getRightNum counts.
     */
    class DoQuestionCond {
        int rightNum = 0;
        int wrongNum = 0;
        int answerNum = 0;
        boolean result = false;
        /**
         * setView reads slots 0 to 3 for buttons A to D. iniQuestonCondList resets all eight
         * slots.
         */
        int clcikState[] = new int[8];// 0 not do,1 do right,2 do wrong
    }

    /**
     * This is the caller's own list object, assigned without a copy. Option taps write MyAnswer
     * into its entries, so the caller sees each choice in the same Answer objects.
     */
    public ArrayList<Answer> answerList;
    private ArrayList<TestRecord> testRecordList;
    /**
     * Runs in step with answerList by index, and getView reads entry "position", so this list must
     * be at least as long as answerList. iniQuestonCondList restores that each time it runs after
     * answerList changes.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    private LayoutInflater mInflater;
    private GetDeviceInfo getDeviceInfo;
    /**
     * Public so a caller can assign it, but the constructor reads it first. At that point it still
     * holds its initializer "".
     */
    public String beginTime = "";
    /**
     * If empty, setView always lays out the option buttons. Any other value makes the question and
     * buttons depend on SettingConfig.isQuestionOn.
     */
    private String titlepath = "";
    /**
     * When true, setView shows QuesText without an index prefix and hides all four option buttons.
     */
    private boolean isSectionD = false;
    /**
     * Starts as an empty VipInfo. It is replaced by the server's VipInfo only after a "200"
     * response whose end_time parses.
     */
    public VipInfo vi = new VipInfo();

    /**
     * answerList, srinfo and each Answer's Answer string must be non-null, because they are
     * dereferenced here and in iniQuestonCondList. The TestRecord gets a start time, the lesson id
     * and the logged-in user id, or "0" when no user is logged in.
     */
    public TitleQuestionAdapter(Context mContext, ArrayList<Answer> answerList, String packNameString, TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo srinfo, String tp, boolean isSectionD) {
        super();
        this.mContext = mContext;
        this.titlepath = tp;
        this.answerList = answerList;
        mInflater = (LayoutInflater) this.mContext.getSystemService(this.mContext.LAYOUT_INFLATER_SERVICE);
        questionCondsList = new ArrayList<DoQuestionCond>();
        getDeviceInfo = new GetDeviceInfo(mContext);
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();
        this.isSectionD = isSectionD;

        // At construction beginTime is still "", so this check always falls through to the
        // device's current time from GetDeviceInfo.
        if (!beginTime.equals("")) {
            testRecord.BeginTime = beginTime;
        } else {
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }
        testRecord.LessonId = srinfo.LessonId;
        if (AccountManager.Instace(this.mContext).checkUserLogin())
            testRecord.uid = AccountManager.Instace(this.mContext).userId;
        else
            testRecord.uid = "0";

        zHelper = new ZDBKYHelper(mContext);
        // Must run after answerList and questionCondsList are assigned above, because it iterates
        // the first and clears the second.
        iniQuestonCondList();
        this.packNameString = packNameString;
        this.tpstCallBack = tpstCallBack;
    }

    /**
     * Discards every existing DoQuestionCond and rebuilds one per Answer, so any state held in the
     * old ones is lost each time this runs. answerNum is one plus the number of "+" characters in
     * the Answer string, with the character after each "+" skipped.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond tempQuestionCond = new DoQuestionCond();
            for (int j = 0; j < 8; j++)
                tempQuestionCond.clcikState[j] = 0;

            String tempAnswer = answerList.get(i).Answer;
            // Worked example: for "A++B++C", the "+" at 1 moves k past index 2 and temp becomes 2,
            // and the "+" at 4 skips index 5 and temp becomes 3, so answerNum is 3. An empty
            // string gives 1. A lone "+" also counts once.
            int temp = 1;

            // each "++" separator adds one more answer
            for (int k = 0; k < tempAnswer.length(); k++) {
                if (tempAnswer.charAt(k) == '+') {
                    k++;
                    temp++;
                }
            }

            tempQuestionCond.answerNum = temp;

            // Right after clear(), add(i, …) just appends, so entry i lines up with answerList
            // entry i.
            questionCondsList.add(i, tempQuestionCond);
        }
    }

    @Override
    public int getCount() {
        // Only answerList decides the row count. questionCondsList must keep up with it, or
        // getView fails at the extra positions.
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Overwritten on every getView call with the holder of the row being bound. findView, setView,
     * getNormalAnswerString, setAnswerView, addText and addExpainText all write through this
     * field, so they reach the intended row only when called during that row's getView.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private Player player;
    private TestRecord testRecord;
    private ZDBKYHelper zHelper;
    private String packNameString;
    private TextPageSelectTextCallBack tpstCallBack;

    /**
     * Sets up the holder, resets colours, highlights the stored choice, lets setView fill the
     * question and options, and then attaches fresh listeners. Listeners are attached on every
     * call, because a recycled row would otherwise still point at the Answer of its previous
     * position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoQuestionCond doQuestionCond;
        View view = convertView;

        if (view == null) {
            view = mInflater.inflate(R.layout.title_question_content2, null);
            viewHolder = new ViewHolder();
            // findView fills the viewHolder field and not a parameter, so the new holder must
            // already be assigned to that field.
            findView(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row still shows whatever its previous position revealed. The answer line
            // and its panel are hidden and both the answer and explanation texts are cleared
            // before this position is bound.
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }
        final Answer answer = answerList.get(position);
        // The listeners run long after this call returns, when viewHolder may already belong to
        // another row. A final local keeps each listener tied to the holder of its own row.
        final ViewHolder curViewHolder = viewHolder;
        // Throws IndexOutOfBoundsException if answerList grew without iniQuestonCondList running,
        // for example when items are added without going through notifyDataSetChanged.
        doQuestionCond = questionCondsList.get(position);

        // question choose answer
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

        // MyAnswer may hold a letter (written by the click handlers) or a digit 1–4, and both name
        // the same option. Any other value, including "", leaves every option neutral. MyAnswer
        // must not be null.
        if (answer.MyAnswer.equals("A") || answer.MyAnswer.equals("1")) {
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

        // Runs after the white backgrounds are set. Wherever setView reaches a button's branch,
        // setBackgroundResource replaces that white colour with a drawable.
        setView(answer, doQuestionCond, position);

        // Read from preferences on every bind, with "" as the default, so a changed value shows on
        // the next rebind.
        String classdes = SPUtils.getClassDes("classdes", "");
        viewHolder.title_question_content_option_vipinfo.setText(classdes + "");

        // Set on the sound image so that a recycled row loses any earlier listener. Setting a
        // listener also makes the view clickable, so taps are taken and nothing happens.
        OnClickListener emptyClickListener = new OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        };

        // One listener per row, dispatched by view id. Every branch that logs assigns the same
        // full set of fields on the shared mUserCountInfo before UIUtils.setPageStatslog, so no
        // value from an earlier tap carries over.
        OnClickListener cClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Option A: clears all highlights, marks A red, shows the second answer panel
                    // and stores "A". A later getView for this position re-highlights it through
                    // the MyAnswer check above.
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
                        // MyAnswer is assigned before logging, so ext7 records the new choice and
                        // not the previous one.
                        answer.MyAnswer = "A";

                        // The DataManager singleton holds one value for all rows, so it reflects
                        // the last option tapped on any question.
                        DataManager.Instance().PageStats_answer = "A";

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        // Worked example: with PageAdapter 12 and QuesIndex 5, tapping A logs
                        // "Button_12_5_0_0". The third segment is the option, 0–3 for A–D. The
                        // action buttons use 4 followed by 0 support chat, 1 course, 2 answer, 3
                        // explanation and 4 share.
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_0_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
                        mUserCountInfo.content_type = "test_content_detail_action";

                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = answer.QuesIndex + "";
                        mUserCountInfo.ext7 = answer.MyAnswer + "";
                        mUserCountInfo.ext8 = answer.Answer + "";

                        UIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Same steps as option A for B, with position segment 1 and stored value "B".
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
                        answer.MyAnswer = "B";

                        DataManager.Instance().PageStats_answer = "B";

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_1_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    // Same steps as option A for C, with position segment 2 and stored value "C".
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
                        answer.MyAnswer = "C";

                        DataManager.Instance().PageStats_answer = "C";

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_2_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    // Same steps as option A for D, with position segment 3 and stored value "D".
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
                        answer.MyAnswer = "D";

                        DataManager.Instance().PageStats_answer = "D";

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_3_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    // Shows the third panel and sets the red-labelled correct answer, then toggles
                    // only the answer line. This needs no login or VIP status, unlike the
                    // explanation button.
                    case R.id.title_question_content_option_answer: {
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        String AnswerString = "<font color=\"red\">正确答案：</font>";
                        // A stored "1" to "4" is shown as A to D. Any other value is shown as it
                        // is, so "B" stays "B". Html.fromHtml turns the font tag into the red
                        // label.
                        if (answer.Answer.equals("1")) {
                            AnswerString += "A";
                        } else if (answer.Answer.equals("2")) {
                            AnswerString += "B";
                        } else if (answer.Answer.equals("3")) {
                            AnswerString += "C";
                        } else if (answer.Answer.equals("4")) {
                            AnswerString += "D";
                        } else
                            AnswerString += answer.Answer;

                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(AnswerString));
                        // Toggle trace: a freshly bound row has the answer line GONE, so the first
                        // tap shows it and hides the explanation. The second tap hides both, while
                        // the panel itself stays visible.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    }
                    // Logs first and then checks login and VIP status. The third panel is made
                    // visible before those checks, so it appears even when the user is sent to
                    // login or to the VIP dialog.
                    case R.id.title_question_content_option_expain:

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_3";
                        mUserCountInfo.from_position_name = "解析";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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

                        if (AccountManager.Instace(mContext).checkUserLogin())
                        {
                            // Reads the flag that GetVipInfo writes: 1 after an unexpired
                            // end_time, 0 after an expired one.
                            if (SettingConfig.Instance(mContext).isVip() == 1)
                            {
                                String AnswerString = "<font color=\"red\">正确答案：</font>";
                                if (answer.Answer.equals("1")) {
                                    AnswerString += "A";
                                } else if (answer.Answer.equals("2")) {
                                    AnswerString += "B";
                                } else if (answer.Answer.equals("3")) {
                                    AnswerString += "C";
                                } else if (answer.Answer.equals("4")) {
                                    AnswerString += "D";
                                } else
                                    AnswerString += answer.Answer;
                                curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(AnswerString));
                                AnswerString = "解析：";

                                // Scans every Explain whose QuesIndex string equals this
                                // question's index. Within one entry a non-empty Keys beats
                                // Knowledge, which beats Explain. Across several matches the last
                                // one wins. Example: Explain "x", Knowledge "", Keys "y" gives
                                // "解析：y". With no match only the prefix remains. The three fields
                                // must not be null.
                                for (Explain e : DataManager.Instance().explains) {
                                    if (e.QuesIndex.equals(answer.QuesIndex + "")) {
                                        if (!e.Explain.equals("")) {
                                            AnswerString = "解析：" + e.Explain;
                                        }
                                        if (!e.Knowledge.equals("")) {
                                            AnswerString = "解析：" + e.Knowledge;
                                        }
                                        if (!e.Keys.equals("")) {
                                            AnswerString = "解析：" + e.Keys;
                                        }
                                    }
                                }
                                // Each carriage return becomes a newline, so a "\r\n" pair turns
                                // into two newlines and shows as a blank line.
                                if (AnswerString.contains("\r")) {
                                    AnswerString = AnswerString.replace("\r", "\n");
                                }
                                // replace() brackets every occurrence of each section marker, not
                                // only the first. Text that already has the brackets gets a second
                                // pair.
                                if (AnswerString.contains("定位分析")) {
                                    AnswerString = AnswerString.replace("定位分析", "【定位分析】");
                                }
                                if (AnswerString.contains("解题思路")) {
                                    AnswerString = AnswerString.replace("解题思路", "【解题思路】");
                                }
                                if (AnswerString.contains("干扰排除")) {
                                    AnswerString = AnswerString.replace("干扰排除", "【干扰排除】");
                                }
                                SpannableStringBuilder style = new SpannableStringBuilder(AnswerString);
                                // Characters 0–3 are the three-character prefix. Every assignment
                                // above starts with it, so the span end never passes the text
                                // length.
                                style.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                curViewHolder.textview_answer_option_3_expain.setText(style);

                                // The toggle is keyed on the answer line. If the answer button has
                                // already shown the answer alone, this tap hides both lines, and
                                // the next tap shows both.
                                if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("KaoyanTitleBase", "真题详情", mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        break;

                    case R.id.title_question_content_option_share:

                        // The directories are created one level at a time with mkdir, which does
                        // not create missing parents, so the order knapp, cet4, audio must be
                        // kept. When external storage is not mounted, the same tree is attempted
                        // under the app's files directory.
                        String path = "";
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String dir = Environment.getExternalStorageDirectory().toString();
                            dir = dir + "/knapp";
                            File destDir = new File(dir); // create folder
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }

                            path = destDir.toString();
                            path = path + "/cet4";
                            destDir = new File(path);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }

                            path = path + "/audio";
                            destDir = new File(path);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }
                        } else {
                            String dir = mContext.getFilesDir().toString();
                            dir = dir + "/knapp";
                            File destDir = new File(dir); // create folder
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }

                            path = destDir.toString();
                            path = path + "/cet4";
                            destDir = new File(path);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }

                            path = path + "/audio";
                            destDir = new File(path);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }
                        }
                        // Any earlier test.png is removed, so a failed capture leaves no file
                        // instead of a stale image. Sharing still goes ahead with this path either
                        // way.
                        String imagePath = path + "/test.png";
                        File file = new File(imagePath);
                        if (file.exists()) {
                            file.delete();
                        }

                        // Draws the row's relative layout into the PNG synchronously, before the
                        // share sheet opens, so the image holds what the row shows at the moment
                        // of the tap.
                        getScreenHot(curViewHolder.relativeLayout, imagePath);

                        String ContentStr = "[考研英语]应用使用很久了，我向大家推荐此应用！ " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";

                        String shareurl = null;
                        String sharetitle = null;

                        // sharecontent comes from the first listSystemInfo entry when there is one.
                        // An empty or null sharecontent falls back to the string resource. The
                        // title and the text carry the same string.
                        String sharecontent = DataManager.Instance().firstSystemInfo().sharecontent;
                        if (TextUtils.isEmpty(sharecontent)) {
                            shareurl = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                            sharetitle = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                        } else {
                            shareurl = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                            sharetitle = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
                        }

                        OnekeyShare oks = new OnekeyShare();
                        // 关闭sso授权
                        oks.disableSSOWhenAuthorize();

                        // title标题
                        oks.setTitle(shareurl);
                        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        // text是分享文本
                        oks.setText(sharetitle);
                        // imagePath是图片的本地路径
                        oks.setImagePath(imagePath);
                        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        oks.setComment(sharetitle);
                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                        // 设置地址
                        oks.setAddress("示例应用,示例平台");
                        // 设置图片网络地址
                        oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");

                        // A latitude of exactly 0 is never attached, and the longitude is sent
                        // only together with a non-zero latitude.
                        if (AMapLocalParam.mLocationLat != 0) {
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }

                        // Opens the ShareSDK sheet after every field is set. Logging happens
                        // afterwards and does not depend on whether the user completes the share.
                        oks.show(mContext);

                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    // Starts the asynchronous VIP query. No tap is logged here, and the outcome
                    // comes back later as a Handler message.
                    case R.id.title_question_content_option_shuaxin:
                        GetVipInfo();
                        break;
                    // Logs the tap with position "_4_1", then hands this question's index to
                    // toClassDetils, which decides whether and where to navigate.
                    case R.id.title_question_content_option_vipinfo:
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + answer.QuesIndex + "_4_1";
                        mUserCountInfo.from_position_name = "官方课程";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                + "";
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
                    // Uses the same login and VIP checks as the explanation button. The tap is
                    // logged only for VIP users, and no panel is touched.
                    case R.id.title_question_content_option_kefu:
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                                mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                                mUserCountInfo.from_page_code = "KaoyanTitleBase";
                                mUserCountInfo.from_page_name = "真题详情";
                                mUserCountInfo.from_position_code = "Button_"
                                        + DataManager.Instance().PageAdapter
                                        + "_"
                                        + answer.QuesIndex + "_4_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel")
                                        + "";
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

                                if (UIUtils.isQQClientAvailable(mContext)) {
                                    // The stored "kefuqq" preference wins, and
                                    // listSystemInfo.get(0).qq is only the default, or "" when
                                    // that list is empty.
                                    String qq = SPUtils.getPrefString("kefuqq", DataManager.Instance().firstSystemInfo().qq + "");
                                    // The number goes into the mqqwpa chat scheme, and ACTION_VIEW
                                    // lets the installed client that handles that scheme open the
                                    // chat. When isQQClientAvailable reports no client, a toast is
                                    // shown instead.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } else {
                                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("KaoyanTitleBase", "真题详情", mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        break;
                }
            }
        };

        // Every bind replaces the listeners, so a recycled row never acts on the Answer of its
        // previous position.
        curViewHolder.aButton.setOnClickListener(cClickListener);
        curViewHolder.bButton.setOnClickListener(cClickListener);
        curViewHolder.cButton.setOnClickListener(cClickListener);
        curViewHolder.dButton.setOnClickListener(cClickListener);

        curViewHolder.title_question_content_option_answer.setOnClickListener(cClickListener);
        curViewHolder.title_question_content_option_expain.setOnClickListener(cClickListener);
        curViewHolder.title_question_content_option_share.setOnClickListener(cClickListener);

        curViewHolder.playQuestionImageView.setOnClickListener(emptyClickListener);

        curViewHolder.title_question_content_option_vipinfo.setOnClickListener(cClickListener);
        curViewHolder.title_question_content_option_shuaxin.setOnClickListener(cClickListener);
        curViewHolder.title_question_content_option_kefu.setOnClickListener(cClickListener);

        // The same text-selection callback from the constructor is attached to the question text
        // and to all four option texts of every row.
        curViewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        curViewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        curViewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        curViewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        curViewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

        return view;

    }

    /**
     * Looks up each view by id in the freshly inflated row and stores it in the viewHolder field.
     * The initial blue text colour is overwritten at once by the neutral colour that getView
     * applies.
     */
    public void findView(View view) {
        viewHolder.aButton = (Button) view.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) view.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) view.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) view.findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView = (ImageView) view.findViewById(R.id.title_question_content_sound_switch);
        viewHolder.quesContenTextPage = (TextPage) view.findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage = (LinearLayout) view.findViewById(R.id.title_question_content_option);
        viewHolder.quesImageImageView = (ImageView) view.findViewById(R.id.title_question_content_image);
        viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.title_question_content_relativelayout);

        viewHolder.title_question_content_option_answer = (Button) view.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) view.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) view.findViewById(R.id.relativelayout_answer_and_expain);
        viewHolder.title_question_title_a = (TextPage) view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) view.findViewById(R.id.title_question_title_d);

        viewHolder.title_question_content_option_vipinfo = (Button) view.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_shuaxin = (Button) view.findViewById(R.id.title_question_content_option_shuaxin);

        viewHolder.title_question_content_option_share = (Button) view.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_kefu = (Button) view.findViewById(R.id.title_question_content_option_kefu);
        viewHolder.linearlayout_answer_option_2 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_3);

        viewHolder.textview_answer_option_3_expain = (TextView) view.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) view.findViewById(R.id.textview_answer_option_3_answer);

        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * clickState 0–3 highlights A–D in red on grey after resetting all four buttons to blue on
     * white. Any other value highlights none. It always shows the second answer panel and uses the
     * viewHolder field.
     */
    public void setAnswerView(int clickState) {

        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));

        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);

        if (clickState == 0) {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }
        if (clickState == 1) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }
        if (clickState == 2) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }

        if (clickState == 3) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the question line, lays out the option buttons according to titlepath, isQuestionOn
     * and isSectionD, fills the option texts, and finally sets the question text on the holder in
     * viewHolder.
     */
    public void setView(Answer answer, DoQuestionCond doQuestionCond, int index) {
        String quesString = answer.QuesIndex + ". " + answer.QuesText;

        // contains() matches anywhere in the text. Example: with QuesIndex 21, "21. Why…" is kept
        // as it is, while "Why…" becomes "21. Why…".
        if (answer.QuesText.contains(answer.QuesIndex + ". ")) {
            quesString = answer.QuesText;
        } else {
            quesString = answer.QuesIndex + ". " + answer.QuesText;
        }

        // Section D overrides both choices above and shows the raw QuesText.
        if (isSectionD) {
            quesString = answer.QuesText;
        }

        if (TextUtils.isEmpty(titlepath)) {
            // This reads Answer.AnswerNum, not DoQuestionCond.answerNum. Buttons beyond that count
            // are not touched, so they keep the visibility from the layout or from an earlier
            // binding of a recycled row.
            int tAnswerNum = answer.AnswerNum;
            if (tAnswerNum >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                // Slot state 0, 1 or 2 selects the plain, right or wrong drawable. Any other value
                // leaves the background as it was.
                if (doQuestionCond.clcikState[0] == 0) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestionCond.clcikState[0] == 1) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestionCond.clcikState[0] == 2) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (tAnswerNum >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (doQuestionCond.clcikState[1] == 0) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestionCond.clcikState[1] == 1) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestionCond.clcikState[1] == 2) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (tAnswerNum >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (doQuestionCond.clcikState[2] == 0) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestionCond.clcikState[2] == 1) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestionCond.clcikState[2] == 2) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

            if (tAnswerNum >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (doQuestionCond.clcikState[3] == 0) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                } else if (doQuestionCond.clcikState[3] == 1) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (doQuestionCond.clcikState[3] == 2) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }

        } else {
            // With question display off, a placeholder line replaces the question and the buttons
            // are left exactly as they were.
            if (!SettingConfig.Instance(mContext).isQuestionOn()) {
                quesString = answer.QuesIndex + ". 点击下面眼睛显示隐藏问题内容";
            } else {
                int tAnswerNum = answer.AnswerNum;
                if (tAnswerNum >= 1) {
                    viewHolder.aButton.setVisibility(View.VISIBLE);
                    if (doQuestionCond.clcikState[0] == 0) {
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                    } else if (doQuestionCond.clcikState[0] == 1) {
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                    } else if (doQuestionCond.clcikState[0] == 2) {
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                    }
                }

                if (tAnswerNum >= 2) {
                    viewHolder.bButton.setVisibility(View.VISIBLE);
                    if (doQuestionCond.clcikState[1] == 0) {
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                    } else if (doQuestionCond.clcikState[1] == 1) {
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                    } else if (doQuestionCond.clcikState[1] == 2) {
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                    }
                }

                if (tAnswerNum >= 3) {
                    viewHolder.cButton.setVisibility(View.VISIBLE);
                    if (doQuestionCond.clcikState[2] == 0) {
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                    } else if (doQuestionCond.clcikState[2] == 1) {
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                    } else if (doQuestionCond.clcikState[2] == 2) {
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                    }
                }

                if (tAnswerNum >= 4) {
                    viewHolder.dButton.setVisibility(View.VISIBLE);
                    if (doQuestionCond.clcikState[3] == 0) {
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                    } else if (doQuestionCond.clcikState[3] == 1) {
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                    } else if (doQuestionCond.clcikState[3] == 2) {
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                    }
                }
            }
        }

        // Runs after both branches, so it overrides any VISIBLE set above and the four buttons
        // always end up hidden in section D.
        if (isSectionD) {
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }
        getNormalAnswerString(answer.AnswerText);

        viewHolder.quesContenTextPage.setText(quesString);
    }

    /**
     * Splits the option text on the literal "++" (escaped because "+" is a regex quantifier). The
     * first four pieces go into the A–D option views, and views B–D are cleared first so that a
     * shorter list leaves nothing stale.
     */
    public void getNormalAnswerString(String str) {
        String normalStr = "";

        String[] tempStrings = str.split("\\+\\+");
        viewHolder.title_question_title_b.setText("");
        viewHolder.title_question_title_c.setText("");
        viewHolder.title_question_title_d.setText("");

        // split() on a non-null string yields at least one element, so view A is always set and
        // needs no clearing. A null str throws here.
        if (tempStrings.length >= 1) {
            normalStr += "A) " + tempStrings[0];
            // replace() removes every "A." in the piece, even in the middle. Example: "A.
            // apple++B. pear" puts " apple" in A and " pear" in B and leaves C and D empty.
            if (tempStrings[0].contains("A.")) {
                tempStrings[0] = tempStrings[0].replace("A.", "");
            }
            viewHolder.title_question_title_a.setText(tempStrings[0]);
        }

        if (tempStrings.length >= 2) {
            normalStr += "B) " + tempStrings[1];
            if (tempStrings[1].contains("B.")) {
                tempStrings[1] = tempStrings[1].replace("B.", "");
            }
            viewHolder.title_question_title_b.setText(tempStrings[1]);
        }

        if (tempStrings.length >= 3) {
            normalStr += "C) " + tempStrings[2];
            if (tempStrings[2].contains("C.")) {
                tempStrings[2] = tempStrings[2].replace("C.", "");
            }
            viewHolder.title_question_title_c.setText(tempStrings[2]);
        }

        if (tempStrings.length >= 4) {
            normalStr += "D) " + tempStrings[3];
            if (tempStrings[3].contains("D.")) {
                tempStrings[3] = tempStrings[3].replace("D.", "");
            }
            viewHolder.title_question_title_d.setText(tempStrings[3]);
        }

        if (tempStrings.length >= 5) {
            normalStr += "E) " + tempStrings[4];
        }

        if (tempStrings.length >= 6) {
            normalStr += "F) " + tempStrings[5];
        }

        if (tempStrings.length >= 7) {
            normalStr += "G) " + tempStrings[6];
        }

        if (tempStrings.length >= 8) {
            normalStr += "H) " + tempStrings[7] + "\n";
        }
    }

    /**
     * Creates a grey 17-size TextPage with a 2-pixel bottom margin, gives it the shared selection
     * callback, and appends it to the option container of the holder now in viewHolder.
     */
    public void addText(String addText) {
        TextPage textPage = new TextPage(mContext);
        textPage.setText(addText);
        textPage.setTextSize(17);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.GRAY);
        textPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams textPagelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int textPageMargin = 2;
        textPagelayoutParams.setMargins(0, 0, 0, textPageMargin);
        textPage.setLayoutParams(textPagelayoutParams);
        textPage.setTextpageSelectTextCallBack(tpstCallBack);

        viewHolder.answerSelectTextPage.addView(textPage);
    }

    /**
     * Same construction as addText, but the TextPage is appended to the third answer panel of the
     * holder in viewHolder.
     */
    public void addExpainText(String addText) {
        TextPage textPage = new TextPage(mContext);
        textPage.setText(addText);
        textPage.setTextSize(17);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.GRAY);
        textPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams textPagelayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int textPageMargin = 2;
        textPagelayoutParams.setMargins(0, 0, 0, textPageMargin);
        textPage.setLayoutParams(textPagelayoutParams);
        textPage.setTextpageSelectTextCallBack(tpstCallBack);

        viewHolder.linearlayout_answer_option_3.addView(textPage);
    }

    /**
     * Counts the DoQuestionCond entries whose result is true. iniQuestonCondList creates fresh
     * entries with result false, so after notifyDataSetChanged this returns 0.
     */
    public int getRightNum() {
        int rightNum = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result)
                rightNum++;
        }

        return rightNum;
    }

    /**
     * The state list is rebuilt before super notifies the list, so the getView calls that follow
     * find an entry for every position of the current answerList.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * Stored as the row's tag in getView and fetched again for recycled rows, so each view is
     * looked up by id only once, in findView.
     */
    class ViewHolder {
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public ImageView playQuestionImageView;
        public TextPage quesContenTextPage;
        public LinearLayout answerSelectTextPage;
        public RelativeLayout relativeLayout;
        public ImageView quesImageImageView;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;

        public RelativeLayout relativelayout_answer_and_expain;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;

        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_shuaxin;
        public Button title_question_content_option_kefu;

        public Button title_question_content_option_share;
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;

    }

    /**
     * Navigation chosen by the stored "adChickPicUrl": a "classid" value opens the course page,
     * any other value longer than five characters opens a page with that url, and anything else
     * does nothing. A ListeningQuestionDetail host is notified first through ViewToActivity.
     */
    private void toClassDetils(int questionIndex) {
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }

        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");

        if (adChickPicUrl.contains("classid")) {
            // Without a cached class response the tap does nothing, and there is no fallback to
            // the url page.
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity. Only this intent carries it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A separate UserCountInfo travels with the intent, so the shared logging instance
                // is left untouched. Its position code has four segments, for example
                // "Button_12_5_0".
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                mUserCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + questionIndex + "_0";
                mUserCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
                intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);

                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {
            Intent affairsIntent = new Intent(mContext, AllAppActivity.class);
            affairsIntent.putExtra("url", adChickPicUrl);
            affairsIntent.putExtra("title", title);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(affairsIntent);
            }
        }
    }

    /**
     * Renders the view into an ARGB_8888 bitmap the size of the view and writes it as a PNG at
     * quality 100. Every failure is caught and printed, so the caller cannot tell whether the file
     * was written.
     */
    private void getScreenHot(View v, String fileName) {

        Bitmap screenshoot;
        try {
            // 先创建Bitmap,大小为View的大小
            screenshoot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

            // 生成画布,将画布内容画到bitmap
            Canvas canvas = new Canvas();
            canvas.setBitmap(screenshoot);

            // 将当前view内容画到上面创建的bitmap当中，从而实现截图
            v.draw(canvas);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                // 将bitmap写入输出流，100是画质（0~100）
                screenshoot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                // The rethrown InvalidParameterException is an Exception, so the outer catch below
                // takes it as well.
                throw new InvalidParameterException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One instance shared by every row and every button. Each logging branch overwrites all of its
     * fields just before sending, which keeps one tap's values from mixing with another's.
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, so
     * toasts and dialogs run on that thread whichever thread the network callbacks use. Message 0
     * means an active VIP, 1 an expired or non-VIP account, 2 a failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
                    break;
                case 1:
                    CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
                    // Besides the toast, an expired or missing VIP also opens the VIP dialog.
                    DialogThridUtils.showVipWindowDialog("TitleBase", "听力真题详情", mContext, true, true);
                    break;
                case 2:
                    CustomToast.showToast(mContext, "网络异常", 1000);
                    break;
            }
        }

    };

    /**
     * 获取Vip信息
     */
    private void GetVipInfo() {

        // Sends the stored "phone" value. The first callback handles parsed responses, and the
        // last receives network events, of which only onNetError acts.
        ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")),

                new IResponseReceiver() {
                    public void onResponse(final BaseHttpResponse response, final BaseHttpRequest request, int error) {

                        VipInfoResponse vir = (VipInfoResponse) response;

                        // Only "200" may change the stored VIP state. Every other result leaves it
                        // unchanged and reports a failure.
                        if (vir.result.equals("200")) {
                            Date now = new Date();
                            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;
                            try {
                                // "yyyy-MM-dd" parses to midnight at the start of that day, so an
                                // end_time equal to today counts as expired from midnight on. The
                                // >= check is true only for days after today.
                                date = sim.parse(vir.vi.end_time);
                                vi = vir.vi;

                                if (date.getTime() >= now.getTime()) {
                                    SettingConfig.Instance(mContext).setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(mContext).putString("endtime", vir.vi.end_time);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    SettingConfig.Instance(mContext).setVip(0);
                                    SPUtils.setIsVipe("is_vip", false);
                                    handler.sendEmptyMessage(1);
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (vir.result.equals("400")) {
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                }, null, new INetStateReceiver() {

                    public void onCancel(final BaseHttpRequest request, int error) {

                    }

                    // Network errors report failure through message 2. onCancel and the progress
                    // callbacks below do nothing.
                    public void onNetError(final BaseHttpRequest request, int error, ErrorResponse response) {
                        handler.sendEmptyMessage(2);

                    }

                    public void onRecv(BaseHttpRequest request, int error, int pos) {
                    }

                    public void onRecvFinish(BaseHttpRequest request, int error) {
                    }

                    public void onSend(BaseHttpRequest request, int error, int pos) {
                    }

                    public void onSendFinish(BaseHttpRequest request, int error) {
                    }

                    public void onStartConnect(BaseHttpRequest request, int error) {

                    }

                    public void onConnected(BaseHttpRequest request, int error) {
                    }

                    public void onStartRecv(BaseHttpRequest request, int error, int totalpos) {
                    }

                    public void onStartSend(BaseHttpRequest request, int error, int totalpos) {
                    }
                });
    }
}
