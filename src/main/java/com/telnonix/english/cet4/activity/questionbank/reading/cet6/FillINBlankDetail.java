/*
 * Shows a reading passage with numbered blanks and a swipeable pager with one page per blank,
 * taking its question data from the DataManager singleton. ini() turns the shared rfillInBlank's
 * comma-separated word list and its marker-split explanation into FillInBlank items numbered from
 * 26, and publishes that list back to DataManager. setView() renders the passage with a numbered
 * marker at each gap. Every page change calls setSentenceInfo(), which recolours the ten number
 * labels and rebuilds the passage from each item's stored answer. Tapping a gap marker in the
 * text, or a row of the number panel, moves the pager to that blank, and tapping an English word
 * opens the word card. onCreate fixes the call order: ini before the view setup that reads its
 * fields, and initView before initData, which attaches the pager adapter.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.other.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet4.adapter.questionbank.BaseViewAdapterFB;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * After ini() the item list is one object held both in mFillInBlankList and in
 * DataManager.Instance().mFillInBlankList. setSentenceInfo reads the DataManager reference, so
 * answers stored in that shared list appear in the passage on the next page change.
 */
public class FillINBlankDetail extends FragmentActivity {

    private ImageView img_fb_active;
    private ImageView im_bottom_black;
    private ImageView img_fb_answer;
    private ImageView img_fb_analysis;
    private ImageButton btn_op_gone;
    private ImageButton btn_op_up;
    private LinearLayout ll_bottom_bar;
    private LinearLayout ll_question_num;
    private LinearLayout ll_fb_active;
    private LinearLayout ll_fb_answer;
    private LinearLayout ll_fb_analysis;
    private LinearLayout ll_fb_course;
    private LinearLayout fb_option_card;

    private RelativeLayout ll_26;
    private RelativeLayout ll_27;
    private RelativeLayout ll_28;
    private RelativeLayout ll_29;
    private RelativeLayout ll_30;
    private RelativeLayout ll_31;
    private RelativeLayout ll_32;
    private RelativeLayout ll_33;
    private RelativeLayout ll_34;
    private RelativeLayout ll_35;

    private TextView tv_26;
    private TextView tv_27;
    private TextView tv_28;
    private TextView tv_29;
    private TextView tv_30;
    private TextView tv_31;
    private TextView tv_32;
    private TextView tv_33;
    private TextView tv_34;
    private TextView tv_35;

    /**
     * 0 while the question-number panel is hidden and 1 while it is shown. btn_op_up's listener
     * reads it to pick the toggle direction, and hideQuestionNum resets it to 0.
     */
    private int num_flag = 0;
    private String TitleName;
    private String LessonId;
    public String shareTitle = "";
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;
    private Button tv_title_name;

    private SubtitleSynView currentTextViewOriginal = null;
    private WordCard wordCard;
    private int mIndexId = -1;
    private Context mContext;
    private MyPhoneStateListener mPhoneStateListener;
    private GetDeviceInfo getDeviceInfo;
    private StudyRecordInfo studyRecordInfo;
    /**
     * True until the window first gains focus. onWindowFocusChanged clears it so the scroll to the
     * top happens only once.
     */
    private boolean first = true;
    String Read_text = "";

    private TitleQuestionTwoRAdapter adapter;
    ScrollView mNoHorizontalScrollView;
    TextView mTextView, tv_cur_select;
    ViewPager mViewPager;
    /**
     * Holds one fragment per FillInBlank, in list order, so pager position i is question 26 + i.
     * The page listener indexes this list by position.
     */
    private List<FillInBlankFragment> mFragmentList;
    private BaseViewAdapterFB mBaseViewPagerAdapter;
    private ArrayList<FillInBlank> mFillInBlankList;

    private String title;
    private String year;

    /**
     * Set from DataManager in ini(). setView and setSentenceInfo split its original and
     * translation text again each time they render.
     */
    public RFillInBlank sectionrfillInBlank;

    /**
     * Must run first in onCreate, because setView needs sectionrfillInBlank, title and year, and
     * initData needs mFillInBlankList.
     */
    public void ini() {
        sectionrfillInBlank = DataManager.Instance().rfillInBlank;
        mFillInBlankList = new ArrayList<>();
        // Each comma-separated entry is read as a letter, a '.', then the word. The whole array
        // becomes every item's option list.
        String[] word_str = sectionrfillInBlank.word.split(",");
        String[] anylise_str = sectionrfillInBlank.explanation.split("【解题点拨】");
        for (int i = 0; i < anylise_str.length; i++) {
            anylise_str[i] = anylise_str[i].replace("【解题点拨】", "");
            // Splitting removed the marker, so it is put back at the front of each segment inside
            // an orange HTML font tag.
            anylise_str[i] = "<font color='#f97c0b'>【解题点拨】</font>" + anylise_str[i];
        }
        // The item count equals the number of explanation segments. For "intro【解题点拨】a【解题点拨】b" the
        // split gives three segments, so three items are built: question 26 gets "a", question 27
        // gets "b", and question 28 gets no explain, because the first segment is never assigned.
        for (int i = 0; i < anylise_str.length; i++) {
            FillInBlank fb = new FillInBlank();
            fb.questionId = 26 + i;
            fb.option = word_str;
            if (i < (anylise_str.length - 1) && (i + 1) < anylise_str.length) {
                fb.explain = anylise_str[i + 1];
            }
            // When there are more segments than word entries, the extra items keep a null answer.
            // For example, entry "A.abandon" gives answer "A" and explain_answer "A.abandon".
            if (i < word_str.length) {
                String[] str_temp = word_str[i].split("\\.");
                fb.answer = str_temp[0];
                fb.explain_answer = word_str[i];
            }
            mFillInBlankList.add(fb);
        }
        // This publishes the same list object that setSentenceInfo later reads through
        // DataManager.
        DataManager.Instance().mFillInBlankList = mFillInBlankList;
        mContext = this;
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        title = intent.getStringExtra("title");
        // The listener is kept in a field so that onDestroy can unregister this same object with
        // LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MyPhoneStateListener();
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        if (sectionrfillInBlank.original != null) {
            Read_text = sectionrfillInBlank.original;
        }
        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "220";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet4";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        // uid falls back to "0" when no user is logged in.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        } else {
            studyRecordInfo.uid = "0";
        }
    }

    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds views and must run after setContentView. All ten number labels start with the
     * unselected background, and setSentenceInfo later marks exactly one of them.
     */
    public void findView() {
        currentTextViewOriginal = (SubtitleSynView) this.findViewById(R.id.current_fb_original);

        ll_fb_answer = (LinearLayout) findViewById(R.id.ll_fb_answer);
        ll_fb_active = (LinearLayout) findViewById(R.id.ll_fb_active);
        ll_fb_analysis = (LinearLayout) findViewById(R.id.ll_fb_analysis);
        ll_fb_course = (LinearLayout) findViewById(R.id.ll_fb_course);
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        ll_question_num = (LinearLayout) findViewById(R.id.ll_question_num);
        btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
        fb_option_card = (LinearLayout) findViewById(R.id.fb_option_card);

        img_fb_analysis = (ImageView) findViewById(R.id.img_fb_analysis);
        img_fb_answer = (ImageView) findViewById(R.id.img_fb_answer);
        wordCard = (WordCard) this.findViewById(R.id.title_base_wordcard);
        btn_op_up = (ImageButton) findViewById(R.id.btn_op_up);
        ll_26 = (RelativeLayout) findViewById(R.id.ll_26);
        ll_27 = (RelativeLayout) findViewById(R.id.ll_27);
        ll_28 = (RelativeLayout) findViewById(R.id.ll_28);
        ll_29 = (RelativeLayout) findViewById(R.id.ll_29);
        ll_30 = (RelativeLayout) findViewById(R.id.ll_30);
        ll_31 = (RelativeLayout) findViewById(R.id.ll_31);
        ll_32 = (RelativeLayout) findViewById(R.id.ll_32);
        ll_33 = (RelativeLayout) findViewById(R.id.ll_33);
        ll_34 = (RelativeLayout) findViewById(R.id.ll_34);
        ll_35 = (RelativeLayout) findViewById(R.id.ll_35);
        tv_26 = (TextView) findViewById(R.id.tv_26);
        tv_27 = (TextView) findViewById(R.id.tv_27);
        tv_28 = (TextView) findViewById(R.id.tv_28);
        tv_29 = (TextView) findViewById(R.id.tv_29);
        tv_30 = (TextView) findViewById(R.id.tv_30);
        tv_31 = (TextView) findViewById(R.id.tv_31);
        tv_32 = (TextView) findViewById(R.id.tv_32);
        tv_33 = (TextView) findViewById(R.id.tv_33);
        tv_34 = (TextView) findViewById(R.id.tv_34);
        tv_35 = (TextView) findViewById(R.id.tv_35);
        tv_26.setBackgroundResource(R.drawable.btn_selected);
        tv_27.setBackgroundResource(R.drawable.btn_selected);
        tv_28.setBackgroundResource(R.drawable.btn_selected);
        tv_29.setBackgroundResource(R.drawable.btn_selected);
        tv_30.setBackgroundResource(R.drawable.btn_selected);
        tv_31.setBackgroundResource(R.drawable.btn_selected);
        tv_32.setBackgroundResource(R.drawable.btn_selected);
        tv_33.setBackgroundResource(R.drawable.btn_selected);
        tv_34.setBackgroundResource(R.drawable.btn_selected);
        tv_35.setBackgroundResource(R.drawable.btn_selected);


        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) findViewById(R.id.btn_title);
    }

    public void setView() {
        btn_op_up.setBackgroundResource(R.drawable.pm_menu);
        img_fb_answer.setBackgroundResource(R.drawable.img_answer_w);
        img_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);
        String original = "";
        // For "A ___ B ___ C" the split gives three parts, so two grey markers labelled 26 and 27
        // go between them and the last part is appended after the loop. String.split drops
        // trailing empty strings, so a gap at the very end of the passage gets no marker.
        String[] original_arr = sectionrfillInBlank.original.split("___");
        int position = 26;
        for (int i = 0; i < original_arr.length - 1; i++) {
            original += original_arr[i] + " <u><font color='#808080'>&nbsp;&nbsp;&nbsp;" + position + ".答题&nbsp;&nbsp;&nbsp;" + "</font></u> ";
            position++;
        }
        original += original_arr[original_arr.length - 1];
        ArrayList<Text> textlist = new ArrayList<>();
            // Sentences are split on "++" and paired by index with the translation split the same
            // way. The translation therefore needs at least as many parts as the passage, or
            // translation_arry[i] throws. The inserted markers contain no "+", so they do not move
            // sentence boundaries.
            String[] arrydata = original.split("\\+\\+");
            String[] translation_arry = sectionrfillInBlank.translation.split("\\+\\+");
            for (int i = 0; i < arrydata.length; i++) {
                Text text = new Text();
                text.TestType = 0;
                text.PartType = 0;
                text.TitleNum = 0;
                text.TitleName = title;
                text.SenIndex = i + 1;
                text.TitleTime = year;
                text.NumberIndex = i + 1;
                text.Number = 0;
                text.SentenceCN = translation_arry[i];
                text.Sex = "";
                text.Sentence = "\t\t\t" + arrydata[i];
                text.Timing = 0;
                text.Sound = "";
                textlist.add(text);
            }
        currentTextViewOriginal.setTextList(textlist);
        currentTextViewOriginal.setTpstcb(tp);
        if (textlist.size() > 0) {
            currentTextViewOriginal.AttributeSet(year, title, "FilInBlank_text", textlist.get(0).NumberIndex + "");
        }
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
        // This reads the "title" intent extra, so a missing extra throws at contains. For example,
        // "X六级真题选词填空" is shown as "X".
        String Title_Name = title;
        if (title.contains("四级真题")){
            Title_Name = Title_Name.replace("四级真题","");
        }
        if (title.contains("六级真题")){
            Title_Name = Title_Name.replace("六级真题","");
        }
        Title_Name = Title_Name.replace("选词填空","");
        tv_title_name.setText(Title_Name);
    }


    /**
     * Called by the page listener with the new pager position. Index 2, for example, shows "3/8"
     * in the counter and "28" as the current number.
     */
    public void setSentenceInfo(int index) {
        mTextView.setText(String.format("%d/8", index + 1));
        tv_cur_select.setText(String.format("%d", index + 26));
        // Every label is reset to black on the unselected background before one is highlighted
        // below. Without this reset, the previously selected number would stay highlighted.
        tv_26.setTextColor(getResources().getColor(R.color.black));
        tv_27.setTextColor(getResources().getColor(R.color.black));
        tv_28.setTextColor(getResources().getColor(R.color.black));
        tv_29.setTextColor(getResources().getColor(R.color.black));
        tv_30.setTextColor(getResources().getColor(R.color.black));
        tv_31.setTextColor(getResources().getColor(R.color.black));
        tv_32.setTextColor(getResources().getColor(R.color.black));
        tv_33.setTextColor(getResources().getColor(R.color.black));
        tv_34.setTextColor(getResources().getColor(R.color.black));
        tv_35.setTextColor(getResources().getColor(R.color.black));
        tv_26.setBackgroundResource(R.drawable.btn_selected);
        tv_27.setBackgroundResource(R.drawable.btn_selected);
        tv_28.setBackgroundResource(R.drawable.btn_selected);
        tv_29.setBackgroundResource(R.drawable.btn_selected);
        tv_30.setBackgroundResource(R.drawable.btn_selected);
        tv_31.setBackgroundResource(R.drawable.btn_selected);
        tv_32.setBackgroundResource(R.drawable.btn_selected);
        tv_33.setBackgroundResource(R.drawable.btn_selected);
        tv_34.setBackgroundResource(R.drawable.btn_selected);
        tv_35.setBackgroundResource(R.drawable.btn_selected);
        // Indices 0 to 9 map to labels 26 to 35. Any other index highlights no label.
        switch (index) {
            case 0:
                tv_26.setBackgroundResource(R.drawable.current_op_bg);
                tv_26.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tv_27.setBackgroundResource(R.drawable.current_op_bg);
                tv_27.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tv_28.setBackgroundResource(R.drawable.current_op_bg);
                tv_28.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tv_29.setBackgroundResource(R.drawable.current_op_bg);
                tv_29.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                tv_30.setBackgroundResource(R.drawable.current_op_bg);
                tv_30.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                tv_31.setBackgroundResource(R.drawable.current_op_bg);
                tv_31.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                tv_32.setBackgroundResource(R.drawable.current_op_bg);
                tv_32.setTextColor(getResources().getColor(R.color.white));
                break;
            case 7:
                tv_33.setBackgroundResource(R.drawable.current_op_bg);
                tv_33.setTextColor(getResources().getColor(R.color.white));
                break;
            case 8:
                tv_34.setBackgroundResource(R.drawable.current_op_bg);
                tv_34.setTextColor(getResources().getColor(R.color.white));
                break;
            case 9:
                tv_35.setBackgroundResource(R.drawable.current_op_bg);
                tv_35.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                mTextView.setText(String.format("%d/8", index + 1));
                break;
        }
        // Gaps are rebuilt as in setView, but each gap's look now depends on the shared list:
        // answered, current and unanswered, or other and unanswered. get(i) runs for every gap, so
        // the passage must not have more gaps than there are items.
        String original = "";
        String[] original_arr = sectionrfillInBlank.original.split("___");
        int position = 26;
        for (int i = 0; i < original_arr.length - 1; i++) {
            // The value "无" marks an unanswered blank. An answered blank shows the word after the
            // '.' or, for a relabelled two-word option such as "C、take off", the '、' in myanswerword.
            if (!DataManager.Instance().mFillInBlankList.get(i).myanswer.equals("无")) {
            // For example, myanswerword "A.abandon" at position 26 renders as an orange
            // "✎(26)abandon".
            original += original_arr[i] + " <u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎("+position+")"+DataManager.Instance().mFillInBlankList.get(i).myanswerword.split("[.、]")[1] + "&nbsp;&nbsp;&nbsp;&nbsp;" + "</font></u> ";
            }else if (position == index + 26){
                // An unanswered gap is orange only when it belongs to the page now shown. Index 3,
                // for example, highlights gap 29, and the other unanswered gaps get the pale
                // colour.
                original += original_arr[i] + "<u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;" + position + ".答题 &nbsp;&nbsp;&nbsp;" + "</font></u> ";
            }else {
                original += original_arr[i] + "<u><font color='#e5e2f0'>&nbsp;&nbsp;&nbsp;" + position + ".答题 &nbsp;&nbsp;&nbsp;" + "</font></u> ";
            }
            position++;
        }
        original += original_arr[original_arr.length - 1];
        ArrayList<Text> textlist = new ArrayList<>();
        String[] arrydata = original.split("\\+\\+");
        String[] translation_arry = sectionrfillInBlank.translation.split("\\+\\+");
        for (int i = 0; i < arrydata.length; i++) {
            Text text = new Text();
            text.TestType = 0;
            text.PartType = 0;
            text.TitleNum = 0;
            text.TitleName = title;
            text.SenIndex = i + 1;
            text.TitleTime = year;
            text.NumberIndex = i + 1;
            text.Number = 0;
            text.SentenceCN = translation_arry[i];
            text.Sex = "";
            text.Sentence = "\t\t\t\t" + arrydata[i];
            text.Timing = 0;
            text.Sound = "";
            textlist.add(text);
        }
        currentTextViewOriginal.setTextList(textlist);
        currentTextViewOriginal.setTpstcb(tp);
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
    }

    public void addListener() {
        ll_26.setOnClickListener(ll26OptionOnClickListener);
        ll_27.setOnClickListener(ll27OptionOnClickListener);
        ll_28.setOnClickListener(ll28OptionOnClickListener);
        ll_29.setOnClickListener(ll29OptionOnClickListener);
        ll_30.setOnClickListener(ll30OptionOnClickListener);
        ll_31.setOnClickListener(ll31OptionOnClickListener);
        ll_32.setOnClickListener(ll32OptionOnClickListener);
        ll_33.setOnClickListener(ll33OptionOnClickListener);
        ll_34.setOnClickListener(ll34OptionOnClickListener);
        ll_35.setOnClickListener(ll35OptionOnClickListener);
        btn_op_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the panel with the close icon and sets the flag to 1. The
                // next tap calls hideQuestionNum, which restores the menu icon and sets the flag
                // to 0.
                if (num_flag == 0) {
                    btn_op_up.setBackgroundResource(R.drawable.pm_close);
                    ll_question_num.setVisibility(View.VISIBLE);
                    num_flag = 1;
                } else {
                    hideQuestionNum();
                }
            }
        });
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FillINBlankDetail.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
        ll_fb_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_option_card.setVisibility(View.VISIBLE);
                wordCard.setVisibility(View.GONE);
            }
        });
        ll_fb_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FillINBlankDetail.this, FBAnswerActivity.class);
                startActivity(intent);
            }
        });
        ll_fb_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users get a response. An isVip() value of 1 opens the explanation
                // screen, any other value shows the VIP dialog, and a user who is not logged in
                // gets nothing.
                if (AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig.Instance(mContext).isVip() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(FillINBlankDetail.this, FBExplainActivity.class);
                        startActivity(intent);
                    } else {
                        DialogThridUtils.showVipWindowDialog("FillInBlankDetail","完型填空详情", mContext, true, true);
                    }
                }
            }
        });
        ll_fb_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        btn_op_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_option_card.setVisibility(View.GONE);
                wordCard.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Chooses the target from two strings stored in ConfigManager: a course detail screen or a web
     * page.
     */
    private void toClassDetils() {
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }
        String clickpicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adtitle = ConfigManager.Instance(mContext).loadString("adTitle");

        // A URL containing "classid" opens CourseDetailActivity, but only once class info has been
        // loaded into DataManager. While that info is null, the tap does nothing.
        if (clickpicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null){
                Intent intent = new Intent(mContext,
                        CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                mUserCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else {
            // URLs of five characters or fewer open nothing. Longer ones are passed with the
            // stored title to AllAppActivity.
            if (clickpicUrl.length() > 5) {
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", clickpicUrl);
                intent.putExtra("title", adtitle);
                if (!clickpicUrl.equals(""))
                    mContext.startActivity(intent);
            }
        }
    }

    /**
     * Must run before initData and before any page change, because setSentenceInfo writes to
     * mTextView and tv_cur_select.
     */
    private void initView() {
        mTextView = (TextView) findViewById(R.id.tv_page);
        tv_cur_select = (TextView) findViewById(R.id.tv_cur_select);
        mNoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The fragment for the new page refreshes its buttons first. Then the number panel
                // and the passage are rebuilt for that position.
                mFragmentList.get(position).setAllBtnStatus();
                setSentenceInfo(position);
            }
        });
    }

    /**
     * Creates one fragment per item, given its index, so the pager has exactly as many pages as
     * there are blanks. It needs mFillInBlankList from ini() and mViewPager from initView().
     */
    private void initData() {
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mFillInBlankList.size(); i++) {
            FillInBlankFragment mFragment = FillInBlankFragment.newInstance(i);
            mFragmentList.add(mFragment);
        }
        mBaseViewPagerAdapter = new BaseViewAdapterFB(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mBaseViewPagerAdapter);
        // The bottom bar is hidden while a finger moves over the text and shown for any other
        // touch action. Returning false lets the text view still handle the touch for scrolling
        // and selection.
        currentTextViewOriginal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ll_bottom_bar.setVisibility(View.GONE);
                }else {
                    ll_bottom_bar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    /**
     * The step order matters: ini sets the data and the intent fields, findView binds the views
     * that setView and addListener use, and initView creates mViewPager before initData gives it
     * an adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_blanck_main);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        ini();
        findView();
        setView();
        addListener();
        initView();
        initData();
    }

    /**
     * Unregisters the call-state listener that ini() registered, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Shared by the btn_op_up toggle and every number-row listener, so the icon, the visibility
     * and num_flag always change together.
     */
    private void hideQuestionNum() {
        btn_op_up.setBackgroundResource(R.drawable.pm_menu);
        ll_question_num.setVisibility(View.GONE);
        num_flag = 0;
    }

    /**
     * These ten listeners map panel rows 26 to 35 onto pager pages 0 to 9; ll_31, for example,
     * goes to page 5. The page change then reaches setSentenceInfo through the listener in
     * initView.
     */
    private android.view.View.OnClickListener ll26OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(0,true);
            // The panel is closed and the flag reset, so the next tap on btn_op_up opens it again.
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll27OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(1,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll28OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(2,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll29OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(3,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll30OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(4,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll31OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            mViewPager.setCurrentItem(5,true);

            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll32OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(6,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll33OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            mViewPager.setCurrentItem(7,true);

            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll34OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(8,true);
            hideQuestionNum();
        }
    };
    private android.view.View.OnClickListener ll35OptionOnClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mViewPager.setCurrentItem(9,true);
            hideQuestionNum();
        }
    };
    /**
     * The share text is handed over through a static field of DialogThridUtils before the dialog
     * opens. This class never assigns the public shareTitle beyond its empty initial value.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(FillINBlankDetail.this,true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Given to the subtitle view in setView and in setSentenceInfo. selectTextEvent sends a
     * selection one of three ways: word lookup, a hint toast, or a jump to a blank.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
        @SuppressLint("ShowToast")
        @Override
        public void selectParagraph(int index) {
        }

        @Override
        public void selectTextEvent(String selectText, final String beforeTextSentence, final String selectSentence, final String nextTextSentence, String sex, String path) {
            wordCard.setVisibility(View.GONE);
            // matches() requires the whole selection to be ASCII letters, and an empty selection
            // also matches. The word card opens only when the network is available; otherwise a
            // toast is shown.
            if (selectText.matches("^[a-zA-Z]*")) {
                if (CheckNetWork.isNetworkAvailable(FillINBlankDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    wordCard.searchWord(selectText, beforeTextSentence, selectSentence, nextTextSentence, sex, path);
                } else
                    Toast.makeText(FillINBlankDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
            } else if (!selectText.contains("答") && !selectText.contains("✎")){
                // A selection that is not letters-only and contains neither "答" nor "✎" is not a
                // gap marker, so it only gets a hint toast.
                CustomToast.showToast(FillINBlankDetail.this, R.string.play_please_take_the_word, 1000);
            } else {
                // The selection is a blank marker: jump to the page of that question number
                fb_option_card.setVisibility(View.VISIBLE);
                // The number is read from the first two characters after "(" and "✎" are removed, so blank
                // numbers must stay two digits. For example, a selection "27.答题" gives "27", which
                // is page 27 - 26 = 1.
                String str = selectText.replace("(","").replace("✎","").substring(0,2).replace(")","").replace(" ","").trim();
                try {
                    // An answered marker such as "✎(28)abandon" becomes "28)abandon" after the
                    // removals; substring gives "28", so page 2 is shown. A parse failure is
                    // printed, and the option card stays visible with the page unchanged.
                    int temp = Integer.parseInt(str);
                    wordCard.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(temp-26, true);
                }catch (NumberFormatException e){
                    System.out.println(e);
                }
            }
        }
    };


    /**
     * Runs scroll() only on the first focus gain, so later focus changes such as closing a dialog
     * keep the reader's scroll position.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    /**
     * Moves the passage's scroll view back to its top-left corner.
     */
    private void scroll() {
        mNoHorizontalScrollView.scrollTo(0, 0);
    }
}
