/*
 * Shows one exam question from DataManager.curKaoyanTestInfo and lets the user pick options A to
 * E, reveal the answer, open the explanation (VIP only), toggle a collection mark and step a
 * question counter, logging a UserCountInfo record for most actions. The selection is held in the
 * keystate flags of mKaoyanTestInfo.q_options. Before each reveal, save, log or navigation step,
 * MyAnswer is rebuilt from those flags by joining the keys of the flagged options. onCreate calls
 * findView, which looks up views and registers every listener, and then calls setData, which
 * renders mKaoyanTestInfo into the views. ZDBHelper stores right and wrong results and
 * collections, and initHelpData rebuilds the wrong and collection lists kept in DataManager from
 * the database.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity for one question screen. Every field below is read only on the main thread, except
 * KaoyanTestinfo and helper, which the download thread in getFragmentDate also uses.
 */
public class KaoyanYearBase2 extends BasisActivity {


    /**
     * The "position" intent extra. The delete button compares it to "wrong" and "collection" and
     * does nothing while it is empty.
     */
    String curPosition = "";
    /**
     * Starts as the "title" intent extra and is replaced by "<year>真题" when mTestInfo.year is
     * non-empty. It is shown in TextView_title and, after a list reload, in btn_title.
     */
    String title = "";
    String media_url = "";
    /**
     * Test that the question belongs to. Its time filters wrong records, its chapter_id filters
     * local questions, its year goes into the download request, and it is passed to every
     * saveWrongTestInfo call.
     */
    TestInfo mTestInfo;
    /**
     * Database helper, created on first use by the collection toggle, initHelpData, getLocalData
     * and the download thread.
     */
    ZDBHelper helper;
    /**
     * Index of the current question, read when this field is initialised, from
     * SpeakingApplication.number. topQuestion and nextQuestion bound it by 0 and
     * KaoyanTestinfo.size() - 1, and setData's counter text shows it plus one.
     */
    int number = SpeakingApplication.number;

    private float mCurPosX = -1;
    private float mCurPosY = -1;
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Vertical offset that runnable scrolls to. It stays 800 until the answer or explain button
     * sets it to the current height of the question title view.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;

    /**
     * Question list used for navigation bounds and the "n/size" counter. It is empty after
     * onCreate and is replaced by the delete button, getLocalData and getFragmentDate.
     */
    ArrayList<KaoyanTestInfo> KaoyanTestinfo;
    /**
     * All option rows read from the database by getLocalData, before they are grouped onto their
     * questions.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * The question currently rendered. setData reads it, the option listeners write its keystate
     * flags, and MyAnswer is derived from those flags in q_options order.
     */
    KaoyanTestInfo mKaoyanTestInfo;



    TextView TextView_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    // 主标题
    MixtureTextView title_question_title;
    // 资料题目一
    TextView title_question_title_cailiao1;
    // 资料题目二
    TextView title_question_title_cailiao2;
    // 资料题目三
    TextView title_question_title_cailiao3;
    // 副标题一
    MixtureTextView title_question_title_biaoti1;
    //副标题二
    MixtureTextView title_question_title_biaoti2;
    //主标题加黑使用的TextView
    TextView title_info_question_title;
    //资料内容一
    MixtureTextView title_question_title_neirong1;
    //资料内容二
    MixtureTextView title_question_title_neirong2;
    //资料内容三
    MixtureTextView title_question_title_neirong3;
    // 页面大标题
    TextView title_question_page_title;
    // 选项区域标题
    TextView title_question_book_title;
    // 选项A
    TextPage title_question_title_a;
    // 选项B
    TextPage title_question_title_b;
    // 选项C
    TextPage title_question_title_c;
    // 选项D
    TextPage title_question_title_d;
    // 选项E
    TextPage title_question_title_e;
    // 选项A按钮
    Button title_question_content_option_A;
    // 选项B按钮
    Button title_question_content_option_B;
    // 选项C按钮
    Button title_question_content_option_C;
    // 选项D按钮
    Button title_question_content_option_D;
    // 选项E按钮
    Button title_question_content_option_E;
    // 科目简介按钮
    Button title_question_content_option_vipinfo;
    // 看答案按钮
    Button title_question_content_option_answer;
    // 看解析按钮
    Button title_question_content_option_expain;
    // 名师答疑按钮
    Button title_question_content_option_share;
    // 提交按钮
    Button title_question_content_option_tijiao;
    // 数字选项E布局
    LinearLayout ll_question_content_option_E;
    // 收藏
    Button title_question_content_option_shoucang;
    // 看答案和看解析所在布局
    LinearLayout linearlayout_answer_option_1;
    /** 动画 */
    // 向右划出的动画
    private Animation myAnimation_Translate_left;
    // 从右边划入的动画
    private Animation myAnimation_Translate_right;

    /**
     * Holds the answer and explain controls; setData hides it for analysis questions and shows it
     * for choice questions.
     */
    LinearLayout relativelayout_answer_and_expain;

    /**
     * The activity itself, kept for the ConfigManager, SettingConfig, dialog and toast calls that
     * take a Context.
     */
    private Context mContext;
    Button btn_start_to_do;
    /**
     * Shown in place of the choice area when the question type is neither "1" nor "2".
     */
    LinearLayout ll_start_to_do;

    /**
     * Builds the screen for the question in DataManager.curKaoyanTestInfo. It needs
     * DataManager.curTestInfo, curKaoyanTestInfo and writting to be non-null, because each is
     * dereferenced here with no check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findView, since every findViewById below looks inside
        // it.
        setContentView(R.layout.kaoyan_main_layout2);
        mContext = this;
        Intent intent = getIntent();
        curPosition = intent.getStringExtra("position");
        // mTestInfo.year is read on the next line, so curTestInfo must already be set by the
        // screen that started this one.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        // For example year "2019" gives the title "2019真题". An empty or null year keeps the intent
        // title, which may itself be null and then shows as "null".
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = ""+mTestInfo.year+"真题";
        }
        // Fresh empty list, so until it is replaced the counter reads "1/0" and both navigation
        // methods return early.
        KaoyanTestinfo = new ArrayList<>();
        // setData at the end of onCreate renders this object, so it has to be assigned before that
        // call.
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        // Must run before the lines below, which all write to fields that findView fills.
        findView();
        // Clears any option text left in the layout before setData fills only the options the
        // question actually has.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(""+title);
        // Hides all option and action buttons. setData then shows the answer, explain and
        // collection buttons, and shows the option buttons when the question has options.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        // The delete button stays hidden on this screen, although findView has already registered
        // its listener.
        btn_title_delete.setVisibility(View.GONE);
        // This view is looked up here, not in findView. tp_daan_zheng2 is looked up a second time
        // two lines below.
        tp_mytexts = (TextPage) findViewById(R.id.tp_mytext_zheng);
        // Indents the text with six spaces and turns each "\r\n" into a blank line plus indent.
        // For example "甲\r\n乙" becomes "      甲\r\n\r\n      乙".
        tp_mytexts.setText("      "+DataManager.Instance().writting.mytext.replace("\r\n","\r\n\r\n      "));
        tp_daan_zheng2 = (TextPage) findViewById(R.id.tp_daan_zheng2);
        // Shows the same source text, but each "++" becomes a single line break plus indent. For
        // example "甲++乙" becomes "      甲\r\n      乙".
        tp_daan_zheng2.setText("      "+DataManager.Instance().writting.mytext.replace("++","\r\n      "));

        politics_fenshu_jia = (TextView) findViewById(R.id.politics_fenshu_jia);
        politics_fenshu_jia.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The trim is needed because the six-space indent added above leaves the text non-empty
        // even when mytext is empty. A blank text hides politics_fenshu_jia.
        if(org.apache.http.util.TextUtils.isEmpty(tp_mytexts.getText().toString().trim())){
            politics_fenshu_jia.setVisibility(View.GONE);
        } else {
            politics_fenshu_jia.setVisibility(View.VISIBLE);
        }
        btn_w_restart_zheng = (Button) findViewById(R.id.btn_w_restart_zheng);
        // The restart button gets a listener with an empty body, so taps on it have no effect.
        btn_w_restart_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /** 给情况区域赋值 */
        setData(0);
    }

    /**
     * Looks up views, builds the two slide animations and registers every click listener. Several
     * listener bodies use fields that are looked up further down in this method. That works
     * because a listener reads its fields only when it is clicked, after findView has returned.
     */
    private void findView() {


        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 划出动画
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        // android.R.anim.accelerate_decelerate_interpolator表示加速减速动画
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // 划入动画
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        // android.R.anim.accelerate_decelerate_interpolator表示加速减速动画
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        /*初始化*/
        //选项A按钮
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        //选项B按钮
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        //选项C按钮
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        //选项D按钮
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        //选项E按钮
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        //参考答案
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_daan = (TextView) findViewById(R.id.textview_daan);
        tp_daan_zheng2 = (TextPage) findViewById(R.id.tp_daan_zheng2);
        tp_daan_zheng_cankao = (TextView) findViewById(R.id.tp_daan_zheng_cankao);
        title_question_title_cailiao1 = (TextView) findViewById(R.id.title_question_title_cailiao1);
        title_question_title_neirong1 = (MixtureTextView) findViewById(R.id.title_question_title_neirong1);
        //资料二
        title_question_title_cailiao2 = (TextView) findViewById(R.id.title_question_title_cailiao2);
        title_question_title_neirong2 = (MixtureTextView) findViewById(R.id.title_question_title_neirong2);
        //资料三
        title_question_title_cailiao3 = (TextView) findViewById(R.id.title_question_title_cailiao3);
        title_question_title_neirong3 = (MixtureTextView) findViewById(R.id.title_question_title_neirong3);
        title_question_title_biaoti1 = (MixtureTextView) findViewById(R.id.title_question_title_biaoti1);
        title_question_title_biaoti2 = (MixtureTextView) findViewById(R.id.title_question_title_biaoti2);

        // Block hidden by the answer button and shown by the explain button, so both share the
        // answer text view but show different surroundings.
        linearlayout_biaozhen = (LinearLayout) findViewById(R.id.linearlayout_biaozhen);
        //颜色
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        //给按钮添加点击事件
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A question with fewer options than this button's index needs makes the tap do
                // nothing: A needs at least 1 option, B at least 2, and so on up to E with 5.
                if (mKaoyanTestInfo.q_options.size() > 0) {
                    // Single choice: hideButton first clears the flags of A to E, so the toggle
                    // below always finds this option false and selects it. Tapping a selected
                    // single-choice option therefore keeps it selected. Other types toggle only
                    // this option.
                    if("1".equals(mKaoyanTestInfo.type)){
                        hideButton();
                    }
                    if (mKaoyanTestInfo.q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(0).keystate = false;
                    }
                    // PageStats_answer records the letter of the last tapped button. MyAnswer is
                    // then rebuilt from the flags in q_options order, so with A and C flagged it
                    // is "AC" whichever was tapped first.
                    mKaoyanTestInfo.MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                            if (info.keystate) {
                                mKaoyanTestInfo.MyAnswer += info.key;
                            }
                        }
                    }

                    /** 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案A";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, for index 1; the question needs at least two options.
                if (mKaoyanTestInfo.q_options.size() > 1) {
                    if("1".equals(mKaoyanTestInfo.type)){
                        hideButton();
                    }
                    if (mKaoyanTestInfo.q_options.get(1).keystate == false) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(1).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                            if (info.keystate) {
                                mKaoyanTestInfo.MyAnswer += info.key;
                            }
                        }
                    }
                    /** 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Position code segment "_2_0" marks option B in the statistics, for example
                    // "Button_3_2_0".
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案B";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, for index 2; the question needs at least three options.
                if (mKaoyanTestInfo.q_options.size() > 2) {
                    if("1".equals(mKaoyanTestInfo.type)){
                        hideButton();
                    }
                    if (mKaoyanTestInfo.q_options.get(2).keystate == false) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(2).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                            if (info.keystate) {
                                mKaoyanTestInfo.MyAnswer += info.key;
                            }
                        }
                    }
                    /** 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Position code segment "_3_0" marks option C in the statistics.
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案C";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, for index 3; the question needs at least four options.
                if (mKaoyanTestInfo.q_options.size() > 3) {
                    if("1".equals(mKaoyanTestInfo.type)){
                        hideButton();
                    }
                    if (mKaoyanTestInfo.q_options.get(3).keystate == false) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(3).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                            if (info.keystate) {
                                mKaoyanTestInfo.MyAnswer += info.key;
                            }
                        }
                    }
                    /** 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    // Position code segment "_4_0" marks option D in the statistics.
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案D";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as option A, for index 4; it applies only to questions with five or
                // more options, which is also when setData shows the E row.
                if (mKaoyanTestInfo.q_options.size() > 4) {
                    if("1".equals(mKaoyanTestInfo.type)){
                        hideButton();
                    }
                    if (mKaoyanTestInfo.q_options.get(4).keystate == false) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        mKaoyanTestInfo.q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        mKaoyanTestInfo.q_options.get(4).keystate = false;
                    }
                    mKaoyanTestInfo.MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    mKaoyanTestInfo.MyAnswer = "";
                    if (mKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                            if (info.keystate) {
                                mKaoyanTestInfo.MyAnswer += info.key;
                            }
                        }
                    }
                    /** 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_4_0";
                    info.from_position_name = "选择答案E";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "选择答案E";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        //主标题，就是题目
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        //主标题的黑色字体
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        //选项区域标题
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        //页面大标题
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        //选项A内容
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        //选项B内容
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        //选项C内容
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        //选项D内容
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        //选项E内容
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        //头部按钮
        btn_title = (Button) findViewById(R.id.btn_title);
        //头部左返回按钮
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button closes this screen without saving anything itself.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //头部右按钮
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app page dialog. A ParseException from it is only printed, so the tap
                // then has no visible effect.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or collection list, reloads that list from
        // the database and re-renders, or closes the screen when the list becomes empty.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no "position" extra the tap does nothing, and no wait dialog opens.
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed on both outcomes at the end of this block.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase2.this, "请稍等~加载试题哦~", true, true);
                    // Wrong-list mode: is_wrong is set to 0 in memory and in the database,
                    // initHelpData rebuilds AllmWrongTestInfo, and only entries whose time equals
                    // mTestInfo.time are copied back into the list.
                    if (curPosition.equals("wrong")) {
                        mKaoyanTestInfo.is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + mKaoyanTestInfo.is_wrong + "== is_collection == " + mKaoyanTestInfo.is_collection);
                        helper.updateWrongTestInfo(mKaoyanTestInfo);
                        initHelpData();
                        KaoyanTestinfo.clear();

                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Collection mode: the flag is cleared and stored, and after initHelpData
                        // the list becomes the collection list itself, with no filter by time.
                        mKaoyanTestInfo.is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + mKaoyanTestInfo.is_wrong + "== is_collection == " + mKaoyanTestInfo.is_collection);
                        helper.updateWrongTestInfo(mKaoyanTestInfo);
                        initHelpData();
                        KaoyanTestinfo.clear();
                        // KaoyanTestinfo now refers to the same list object as DataManager, so
                        // later changes to either are seen by both.
                        KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // An empty list closes the screen; otherwise the current question is redrawn
                    // and the title restored.
                    if (KaoyanTestinfo == null || KaoyanTestinfo.size() <= 0) {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    } else {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }

                }
            }
        });

        TextView_title = (TextView) findViewById(R.id.TextView_title);
        // 提交按钮
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // 给提交按钮添加点击事件
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                intoWrongBase();
            }
        });

        // 为收藏添加点击事件
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Toggles the collection mark for the current question, keeping the in-memory flag, the
        // database row and a ConfigManager marker keyed by the question id in step.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper == null) {
                    helper = new ZDBHelper(mContext);
                }
                // Marker value 2 means collected. setData reads the same marker to label this
                // button "已收藏" or "添加收藏".
                if (ConfigManager.Instance(mContext).loadInt(mKaoyanTestInfo.id) == 2) {
                    // Removing a collection changes the in-memory flag, the database row and the
                    // stored marker.
                    mKaoyanTestInfo.is_collection = 0;
                    helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);
                    CustomToast.showToast(mContext, "取消收藏", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(mKaoyanTestInfo.id, 0);
                } else {
                    // The marker and the label change only when saveWrongTestInfo returns true. On
                    // a false return is_collection stays 1 in memory while the marker and the
                    // label stay uncollected.
                    mKaoyanTestInfo.is_collection = 1;
                    boolean sfshoucang = helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);
                    if (sfshoucang) {
                        ConfigManager.Instance(mContext).putInt(mKaoyanTestInfo.id, 2);
                        CustomToast.showToast(mContext, "收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        // 科目简介按钮
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The class description saved under "classdes" becomes the label of the class description
        // button, with an empty default.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classDes);
        // 给科目简介按钮添加点击事件
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // 看答案按钮
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        linearlayout_dianji = (LinearLayout) findViewById(R.id.linearlayout_dianji);
        // Answer button: fills the answer text, then opens or closes the answer panel, locks or
        // unlocks the options to match, scrolls and logs the tap.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer1 is HTML. For example MyAnswer "AB" with answer "AC" gives 选择“AB”<br>
                // 正确答案“AC”, with the chosen letters in dark grey and the correct ones in green. An
                // empty selection shows only the correct answer.
                if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
                    if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {
                        answer1 = " 正确答案“"+"<font color=\"#46d893\">" +
                                mKaoyanTestInfo.answer + "</font>”";
                    } else {
                        answer1 = "选择“" +"<font color=\"#3e3e3e\">"+
                                mKaoyanTestInfo.MyAnswer + "</font>”<br> 正确答案“"+"<font color=\"#46d893\">" +
                                mKaoyanTestInfo.answer +"</font>”";
                    }
                    // Type "3" shows the raw answer text instead of the coloured summary.
                    if("3".equals(mKaoyanTestInfo.type)){
                        answer1 = mKaoyanTestInfo.answer;
                    }
                    linearlayout_biaozhen.setVisibility(View.GONE);
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer1));
                }

                // Closing hides both panels, resets both button colours and unlocks the options.
                // Opening shows only the answer panel, locks the options with correct letters in
                // green and saves the result.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                    // The result is saved each time the panel is opened, so reopening writes the
                    // same question's record again.
                    intoWrongBase();
                }
                // The title height is read at click time. The 200 ms delay lets the visibility
                // changes above be laid out before runnable scrolls to that offset.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                // Statistics record with position segment "_5_1" for the correct-answer button.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code ="KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "正确答案";
                info.ext6 = "" + mKaoyanTestInfo.s_num;
                info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                info.ext8 = "" + mKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(info);
            }
        });
        // 看解析按钮
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        btn_w_explain_zheng = (Button) findViewById(R.id.btn_w_explain_zheng);
        // Explain button: rebuilds MyAnswer, fills the answer text, and for VIP users toggles the
        // answer and explanation panels together; others get the VIP dialog.
        btn_w_explain_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择的答案
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo info : mKaoyanTestInfo.q_options) {
                        if (info.keystate) {
                            mKaoyanTestInfo.MyAnswer += info.key;
                        }
                    }
                }
                // Both branches build the same HTML, so unlike the answer button the user's own
                // choice is never listed here. linearlayout_biaozhen is shown beside it.
                if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
                    String answer="";
                    if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {
                        answer = " 正确答案“"+"<font color=\"#46d893\">" +
                                mKaoyanTestInfo.answer +"</font>”";
                    } else {
                        answer = " 正确答案“"+"<font color=\"#46d893\">" +
                                mKaoyanTestInfo.answer +"</font>”";
                    }
                    if ("3".equals(mKaoyanTestInfo.type)) {
                        answer = mKaoyanTestInfo.answer;
                    }
                    linearlayout_biaozhen.setVisibility(View.VISIBLE);
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }

                // Only isVip() == 1 opens the panels. Any other value shows the VIP dialog, leaves
                // both panels as they were and logs nothing.
                if(SettingConfig.Instance(mContext).isVip() == 1){
                    // Both panels open and close together. Opening colours the explain button
                    // orange, locks the options and saves the result through intoWrongBase.
                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);

                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                        intoWrongBase();
                    }
                    // Same delayed scroll as the answer button, using the title height read at
                    // click time.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                /* 页面统计 */
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code ="KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info.content_type = "test_content_detail_action";
                    info.ext1 = "" + DataManager.Instance().PageStats_year;
                    info.ext2 = "" + DataManager.Instance().PageStats_title;
                    info.ext3 = "" + DataManager.Instance().PageStats_index;
                    info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info.ext5 = "解析";
                    info.ext6 = "" + mKaoyanTestInfo.s_num;
                    info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                    info.ext8 = "" + mKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(info);
                }else{
                    DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情",mContext,true,true);
                }
            }
        });
        // answer1 is still its initial empty string here, so this leaves the answer text empty
        // until the answer button builds the HTML.
        textview_answer_option_3_answer.setText(Html.fromHtml(answer1));

        // 名师答疑按钮
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Teacher-questions button; toTeacherQuestions checks VIP status first.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and the arrow image both step back one question.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });

        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });


        // 下一题
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        // The text and the arrow image both step forward one question.
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });

        // 科目与题号进度
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        // The counter text view has a listener with an empty body.
        tv_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Panels and text views toggled by the answer and explain buttons and filled by setData.
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        tp_daan_zheng = (TextView) findViewById(R.id.tp_daan_zheng);

        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
    }

    /**
     * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the database. Each
     * entry is a clone of the matching base question, carrying over the fields kept in the wrong
     * table.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        /******* 主表 **********/
        //题目
        ArrayList<KaoyanTestInfo> mBaseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo info : mBaseTestInfo) {
            // Each question gets a new list, so running this again does not add the same options
            // twice.
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo q : questionTestInfo) {
                if (q.appid.equals(info.appid) && q.question_id.equals(info.question_id)) {
                    info.q_options.add(q);
                }
            }
        }
        ArrayList<KaoyanTestInfo> mWrongBaseTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> list = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
        // Rows from the wrong table. Only rows with is_wrong == 1 are kept; rows marked 2 after a
        // correct answer are left out.
        ArrayList<KaoyanTestInfo> mBaseTestInfo2 = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : mBaseTestInfo2) {
            if (mBaseTestInfo2 == null || mBaseTestInfo2.size() <= 0) {
                continue;
            }
            if (info.is_wrong == 1) {
                mWrongBaseTestInfo.add(info);
            }
            int sfcollection = info.is_collection;
        }

        // Removes duplicates by time and question_id, keeping the first. For example records
        // (t1,q5), (t1,q5), (t2,q5) leave (t1,q5) and (t2,q5).
        for (int M = 0; M < mWrongBaseTestInfo.size(); M++) {
            boolean mark = true;
            for (KaoyanTestInfo info : list) {
                if (info.time == mWrongBaseTestInfo.get(M).time) {
                    if (info.question_id.equals(mWrongBaseTestInfo.get(M).question_id)) {
                        mark = false;
                        break;
                    }
                }
            }

            if (mark) {
                list.add(mWrongBaseTestInfo.get(M));
            }
        }

        // Each kept record is matched to the first base question with the same question_id. The
        // clone gets the record's time, is_collection, Phone and is_wrong, and records with no
        // matching base question are dropped.
        for (KaoyanTestInfo info : list) {
            for (KaoyanTestInfo error : mBaseTestInfo) {
                if (error.question_id.equals(info.question_id)) {
                    KaoyanTestInfo mKaoyanTestInfo = error.clone();
                    mKaoyanTestInfo.time = info.time;
                    mKaoyanTestInfo.is_collection = info.is_collection;
                    mKaoyanTestInfo.Phone = info.Phone;
                    mKaoyanTestInfo.is_wrong = info.is_wrong;
                    mWrongTestInfo.add(mKaoyanTestInfo);
                    break;
                }
            }
        }

        // clear and addAll keep the same list object, so any screen holding a reference to
        // AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mWrongTestInfo);

        // Collection rows are kept only when is_collection == 1, and they are not deduplicated the
        // way the wrong rows are.
        ArrayList<KaoyanTestInfo> collectionTestInfos = helper.getCollectionTestInfo();
        ArrayList<KaoyanTestInfo> mWrongCollectionTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> finalCollectionTest = new ArrayList<>();
        mWrongCollectionTestInfo.clear();
        for (int i = 0; i < collectionTestInfos.size(); i++) {
            if (collectionTestInfos.get(i).is_collection == 1) {
                mWrongCollectionTestInfo.add(collectionTestInfos.get(i));
            }
        }

        // Each base question scanned has MyAnswer reset before the compare, so every clone added
        // here starts with an empty MyAnswer.
        for (KaoyanTestInfo info : mWrongCollectionTestInfo) {
            for (int i = 0; i < mBaseTestInfo.size(); i++) {
                mBaseTestInfo.get(i).MyAnswer = "";
                if (mBaseTestInfo.get(i).question_id.equals(info.question_id)) {
                    finalCollectionTest.add(mBaseTestInfo.get(i).clone());
                    break;
                }
            }
        }

        // Unlike the wrong list, this replaces the DataManager reference with a new list object,
        // so holders of the old list keep the old contents.
        DataManager.Instance().AllmCollectionTestInfo = finalCollectionTest;
    }

    /* 保存对错记录 */
    private void intoWrongBase() {
        // Saves the current selection as right (is_wrong 2) or wrong (is_wrong 1), after
        // rebuilding MyAnswer from the option flags. helper is used here as it stands.
        mKaoyanTestInfo.MyAnswer = "";
        if (mKaoyanTestInfo.q_options != null) {
            for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                if (info.keystate) {
                    mKaoyanTestInfo.MyAnswer += info.key;
                }
            }
        }

        // Commas are stripped from the correct answer before an exact compare. For example answer
        // "A,C" with A and C flagged gives "AC" equal to "AC", which is saved as right; only A
        // flagged gives "A", saved as wrong. An empty selection that does not match saves nothing.
        String keyword = mKaoyanTestInfo.answer.replace(",", "");
        boolean weishi = mKaoyanTestInfo.MyAnswer.equals(keyword);
        if (weishi) {
            /** 答对保存 **/
            mKaoyanTestInfo.is_wrong = 2;
            helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);
        } else {
            if (!TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {
                /** 答错保存 **/
                mKaoyanTestInfo.is_wrong = 1;
                helper.saveWrongTestInfo(mKaoyanTestInfo, mTestInfo);
            }
        }
    }

    /**
     * Redraws option buttons A to E from MyAnswer and, when isAll is true, the correct answer. It
     * reads MyAnswer as is, so callers rebuild MyAnswer first.
     */
    private void showAswerSelect(boolean isAll) {
        // isAll false: the buttons become clickable again, and letters found in MyAnswer get the
        // selected look while the rest get the unselected look.
        if (!isAll) {
            title_question_content_option_A.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_C.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_D.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // isAll true: the buttons are locked and chosen letters drawn first, then every letter
            // found in answer is redrawn green. For example answer "B" with choice "A" shows A
            // selected and B green, and a correct choice shows only green.
            title_question_content_option_A.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mKaoyanTestInfo.answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_B.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mKaoyanTestInfo.answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_C.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mKaoyanTestInfo.answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_D.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mKaoyanTestInfo.answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }
            title_question_content_option_E.setClickable(false);
            if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mKaoyanTestInfo.answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    //上一题
    private void topQuestion() {
        // Steps back one question. The option buttons are made clickable first, because a revealed
        // answer may have locked them.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // With an empty list nothing happens, not even the toast.
        if (KaoyanTestinfo == null || KaoyanTestinfo.size() <= 0) {
        } else {
            // At index 0 a toast is shown and the same question is redrawn with both panels
            // closed.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //选择的答案
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo info : mKaoyanTestInfo.q_options) {
                        if (info.keystate) {
                            mKaoyanTestInfo.MyAnswer = mKaoyanTestInfo.MyAnswer + info.key;
                        }
                    }
                }

                /** 页面统计 */
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code ="KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = "" + mKaoyanTestInfo.s_num;
                info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                info.ext8 = "" + mKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(info);

                // number drops by one before setData, which changes only the counter. For example
                // number 3 becomes 2 and the counter reads "3/size".
                number -= 1;
                setData(number);
                // setData does not touch the two panels or the colours of the answer and explain
                // buttons, so they are reset here.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    //下一题
    private void nextQuestion() {
        // Steps forward one question, with the same unlock, boundary and reset steps as
        // topQuestion.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (KaoyanTestinfo == null || KaoyanTestinfo.size() <= 0) {
        } else {
            // The last index is size - 1. For example with 10 questions, number 9 shows the toast
            // and redraws instead of moving on.
            if (number == KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                //选择的答案
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo info : mKaoyanTestInfo.q_options) {
                        if (info.keystate) {
                            mKaoyanTestInfo.MyAnswer = mKaoyanTestInfo.MyAnswer + info.key;
                        }
                    }
                }

                /** 页面统计 */
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code ="KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";
                info.ext6 = "" + mKaoyanTestInfo.s_num;
                info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                info.ext8 = "" + mKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(info);

                // number rises by one before setData, so the counter moves from "n" to "n+1".
                number += 1;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * For VIP users with a non-empty list, logs the tap and opens a chat with the support account
     * through a URI intent. Non-VIP users get the VIP dialog.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (KaoyanTestinfo == null || KaoyanTestinfo.size() <= 0) {
            } else {
                //选择的答案
                mKaoyanTestInfo.MyAnswer = "";
                if (mKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo info : mKaoyanTestInfo.q_options) {
                        if (info.keystate) {
                            mKaoyanTestInfo.MyAnswer = mKaoyanTestInfo.MyAnswer + info.key;
                        }
                    }
                }

                /** 页面统计 */
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code ="KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code ="Button_" + mKaoyanTestInfo.s_num + "_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "名师答疑";
                info.ext6 = "" + mKaoyanTestInfo.s_num;
                info.ext7 = "" + mKaoyanTestInfo.MyAnswer;
                info.ext8 = "" + mKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(info);
                // Without an installed client that UIUtils.isQQClientAvailable accepts, only a
                // toast is shown and no intent is fired.
                boolean bo = UIUtils.isQQClientAvailable(mContext);
                if (bo) {
                    // The account comes from the "kefuqq" preference. Its default is built from
                    // listSystemInfo.get(0) before the call, so that list needs an entry even when
                    // the preference is set.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager
                            .Instance().listSystemInfo.get(0).qq);//uin是发送过去的qq号码
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情",mContext,true,true);
        }
    }

    /**
     * 单选题清空所有选项的选中状态
     */
    private void hideButton() {
        // Sets buttons A to E to the unselected look and clears the flags of the first five
        // options, each index guarded by the option count. It is used before a single-choice tap.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 0) {
            mKaoyanTestInfo.q_options.get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 1) {
            mKaoyanTestInfo.q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 2) {
            mKaoyanTestInfo.q_options.get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 3) {
            mKaoyanTestInfo.q_options.get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (mKaoyanTestInfo.q_options.size() > 4) {
            mKaoyanTestInfo.q_options.get(4).keystate = false;
        }

    }

    /**
     * Loads the questions of the current chapter from the database, attaches their options and
     * restores earlier answers. The work is posted with zero delay, so it runs on the handler's
     * thread after the current message finishes.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase2.this);
                }
                // Keeps only stored questions whose chapter_id equals the current test's
                // chapter_id.
                ArrayList<KaoyanTestInfo> mBaseTestInfo = helper.getBaseTestInfo();

                KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info : mBaseTestInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        KaoyanTestinfo.add(info);
                    }
                }
                //题目
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info : KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo q : mQuestionInfo) {
                        if (q.appid.equals(info.appid) && q.question_id.equals(info.question_id)) {
                            info.q_options.add(q);
                        }
                    }
                }

                //标记过的
                ArrayList<KaoyanTestInfo> mWrongBaseTestInfo = new ArrayList<>();
                // Earlier results count when is_wrong is above 0 (right or wrong) and their time
                // equals the current test's time.
                ArrayList<KaoyanTestInfo> list = helper.getWrongTestInfo();
                for (KaoyanTestInfo info : list) {
                    if (info.is_wrong > 0 && mTestInfo.time == info.time) {
                        mWrongBaseTestInfo.add(info);
                    }
                }

                // A question's MyAnswer is cleared, then set from every matching record in turn,
                // so the last matching record wins.
                for (KaoyanTestInfo info : KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo error : mWrongBaseTestInfo) {
                        if (info.question_id.equals(error.question_id)) {
                            info.MyAnswer = error.MyAnswer;
                        }
                    }
                }

                // With at least one question, number goes up by one before the redraw and title
                // reset.
                if (KaoyanTestinfo == null || KaoyanTestinfo.size() <= 0) {
                } else {
                    number = number + 1;
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Downloads the questions for mTestInfo.year, keeps read state and answers already held in
     * memory, stores the result in the database on a worker thread and redraws.
     */
    private void getFragmentDate() {
        String type = getIntent().getStringExtra("type");
        String unitType;
        // Any stored unit type other than "2" is sent as "1".
        unitType = ConfigManager.Instance(mContext).loadString("unit_type");
        //单元类型默认为1
        if (unitType.equals("2")) {
        } else {
            unitType = "1";
        }

        ReviewsService api = ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // views can be touched in onNext and onError.
        api.getQuestionsByYear("10200", mTestInfo.year, unitType, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An UnknownHostException leaves mDialog showing. Any other error closes
                        // it.
                        if (e instanceof UnknownHostException) {
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // The list is replaced only for result code 200 with a non-empty info
                        // list; other responses just close the dialog below.
                        if (200 == response.getResult_code() && response.getInfo() != null && (response.getInfo().size() > 0)) {

                            // For each downloaded question, isread and MyAnswer are copied from
                            // the held question with the same id, so earlier answers carry over.
                            for (KaoyanTestInfo info : response.getInfo()) {
                                for (KaoyanTestInfo error : KaoyanTestinfo) {
                                    if (info.id.equals(error.id)) {
                                        info.isread = error.isread;
                                        info.MyAnswer = error.MyAnswer;
                                    }
                                }
                            }

                            KaoyanTestinfo = response.getInfo();
                            // Saves each question and each of its options on a new thread. It
                            // reads KaoyanTestinfo through the field, so a later replacement of
                            // that field changes what the thread walks.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanYearBase2.this);
                                    }
                                    for (int i = 0; i < KaoyanTestinfo.size(); i++) {
                                        helper.saveBaseTestInfo(KaoyanTestinfo.get(i));
                                        if (KaoyanTestinfo.get(i).q_options == null || KaoyanTestinfo.get(i).q_options.size() <= 0) {
                                        } else {
                                            for (int j = 0; j < KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                helper.saveQuestionTestInfo(KaoyanTestinfo.get(i).q_options.get(j));
                                            }
                                        }
                                    }
                                }
                            }).start();

                            // Redraws with the current index; setData uses that index only for the
                            // counter.
                            setData(number);
                            btn_title.setText("" + title);
                        }
                        // Reached for every response, so the wait dialog is closed whether or not
                        // the list was replaced.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * 给情况区域赋值
     **/
    String answer1 = "";

    /**
     * Draws mKaoyanTestInfo: option texts and selection, question header and material, explanation
     * and analysis panels, the counter and the collection label. position is used only in the
     * "position+1/size" counter.
     */
    public void setData(final int position) {
        // Clears old texts first, because each section below fills only the parts the question
        // has.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        // Sets the post-submit button layout: answer, explain and collection shown, the others
        // hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);      //科目简介
        title_question_content_option_answer.setVisibility(View.VISIBLE);    //看答案
        title_question_content_option_expain.setVisibility(View.VISIBLE);    //看解析
        title_question_content_option_share.setVisibility(View.GONE);        //名师答疑
        title_question_content_option_tijiao.setVisibility(View.GONE);       //提交
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);  //收藏

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // 给选项赋值
        if (mKaoyanTestInfo.q_options == null || mKaoyanTestInfo.q_options.size() <= 0) {
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        } else {
            // Each option's text is shown and its flag set when its letter is in MyAnswer. For
            // example MyAnswer "BD" flags indexes 1 and 3. Flags already true are never cleared
            // here.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(mKaoyanTestInfo.q_options.get(0).value);
                if (mKaoyanTestInfo.MyAnswer.contains("A")) {
                    mKaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(mKaoyanTestInfo.q_options.get(1).value);
                if (mKaoyanTestInfo.MyAnswer.contains("B")) {
                    mKaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(mKaoyanTestInfo.q_options.get(2).value);
                if (mKaoyanTestInfo.MyAnswer.contains("C")) {
                    mKaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(mKaoyanTestInfo.q_options.get(3).value);
                if (mKaoyanTestInfo.MyAnswer.contains("D")) {
                    mKaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }
            // The E row is shown only when there is a fifth option.
            if (mKaoyanTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mKaoyanTestInfo.q_options.get(4).value);
                if (mKaoyanTestInfo.MyAnswer.contains("E")) {
                    mKaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // 选项区域
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(""+mKaoyanTestInfo.s_num);
            }
            /** 标记字 **/
            for (QuestionInfo info : mKaoyanTestInfo.q_options) {

                if (info.keystate) {
                    mKaoyanTestInfo.MyAnswer += info.key;
                }
            }
            // Paints each existing option selected or unselected from its flag.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                if (mKaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 1) {
                if (mKaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 2) {
                if (mKaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 3) {
                if (mKaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mKaoyanTestInfo.q_options.size() > 4) {
                if (mKaoyanTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are made visible whenever options exist. The count guards in their
            // listeners ignore taps on buttons past the last option.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        }

        // The header, material and answer parts are drawn only when the question has a non-empty
        // number.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
            String question = "";
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            // Type "1" is single choice and type "2" is multiple choice. Any other type is an
            // analysis question, which hides the choice area and shows ll_start_to_do.
            if("1".equals(mKaoyanTestInfo.type)){
                // For example s_num "1", number "2" and title "X" give "1 ， 2(单选题) X".
                question = mKaoyanTestInfo.s_num+" ， "+mKaoyanTestInfo.number+"(单选题) "+mKaoyanTestInfo.title;
            }else if("2".equals(mKaoyanTestInfo.type)){
                question = mKaoyanTestInfo.s_num+" ， "+mKaoyanTestInfo.number+"(多选题) "+mKaoyanTestInfo.title;
            }else {
                question = mKaoyanTestInfo.s_num+" ， "+mKaoyanTestInfo.number+"(分析题) "+mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }

            SpannableString ss = new SpannableString(question);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mKaoyanTestInfo.s_num+" ， ").length(), mKaoyanTestInfo.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title view gets the font file from assets on every redraw.
            Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mTypeface);
            // Full-width brackets become ASCII ones, so the "(1)" and "(2)" splits below match
            // both forms.
            mKaoyanTestInfo.title =mKaoyanTestInfo.title.replace("（","(");
            mKaoyanTestInfo.title =mKaoyanTestInfo.title.replace("）",")");
            if(mKaoyanTestInfo.title.contains("(2)")){
                // Without a "(1)" marker, question1 takes the whole text before "(2)". For example, "材料…(1)甲(2)乙" gives question1 "（1）.甲" and question2
                // "（2）.乙". Newlines are removed from both parts.
                String questionTitle[] = mKaoyanTestInfo.title.split("\\(2\\)", -1);
                String q1[] = questionTitle[0].split("\\(1\\)", -1);
                mKaoyanTestInfo.question1 = "（1）."+q1[q1.length - 1].replace("\n","");
                mKaoyanTestInfo.question2 = "（2）."+questionTitle[1].replace("\n","");
            }
            // The full title goes to the main title view. The first line goes to cailiao1, and the
            // title with that line's text removed goes to neirong1.
            title_question_title.setText(" " + mKaoyanTestInfo.title);
            // For example "材料一\n内容" puts "材料一" in cailiao1 and "\n内容" in neirong1. replace removes
            // every occurrence of the first line's text, not only the first.
            title_question_title_cailiao1.setText(""+mKaoyanTestInfo.title.split("\n")[0]);
            title_question_title_neirong1.setText(mKaoyanTestInfo.title.replace(mKaoyanTestInfo.title.split("\n")[0],""));
            title_question_title_cailiao2.setVisibility(View.GONE);
            title_question_title_neirong2.setVisibility(View.GONE);
            title_question_title_cailiao3.setVisibility(View.GONE);
            title_question_title_neirong3.setVisibility(View.GONE);
            title_question_title_biaoti1.setText(mKaoyanTestInfo.question1);
            title_question_title_biaoti2.setText(mKaoyanTestInfo.question2);
            // For example "(1)…(5分)甲(2)…(5分)乙" splits at "(2)", then each half splits at "分)": "甲"
            // goes to tp_daan_zheng and "乙" to tp_daan_zheng_cankao, with each newline doubled.
            mKaoyanTestInfo.explain =mKaoyanTestInfo.explain.replace("（","(");
            mKaoyanTestInfo.explain =mKaoyanTestInfo.explain.replace("）",")");
            if(mKaoyanTestInfo.explain.contains("(2)")){
                String questionTitle[] = mKaoyanTestInfo.explain.split("\\(2\\)");
                if(questionTitle.length>0){
                    String q1[] = questionTitle[0].split("分\\)");
                    if(q1.length>1){
                        String replaceAll = q1[1];
                        tp_daan_zheng.setText("     "+replaceAll.replace("\n","\n\n"));
                    }
                }
                if(questionTitle.length>1){
                    String q1[] = questionTitle[1].split("分\\)");
                    if(q1.length>1){
                        String replaceAll = q1[1];
                        tp_daan_zheng_cankao.setText("    "+replaceAll.replace("\n","\n\n"));
                    }
                }
            }
            Log.i("aaaa",""+mKaoyanTestInfo.title);
        }

        // Removes the 【干扰排除】, 【答案要点】 and 【参考答案】 markers in that order. The last marker found sets
        // the panel title, and without any marker the title is "答案解析".
        if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
            String content = "" + mKaoyanTestInfo.explain;
            String explainTitle = "答案解析";
            String explain = mKaoyanTestInfo.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                content = "" + explain;
                explainTitle = "干扰排除";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                content = "" + explain;
                explainTitle = "答案要点";
            }

            if (explain.contains("【参考答案】")) {
                content = "" + explain.replace("【参考答案】", "");
                explainTitle = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explainTitle);
            // Newlines become <br></br> because Html.fromHtml treats plain newlines as whitespace.
            String html = content.replace("\n", "<br></br>");
            textview_answer_option_3_expain.setText(Html.fromHtml(html));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Analysis panel: a 【题目分析】 marker is removed and sets the title "题目分析"; otherwise the
        // title is "干扰项分析".
        if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
            String content = "" + mKaoyanTestInfo.restore;
            String reducTitle = "干扰项分析";
            String restore = mKaoyanTestInfo.restore;
            if (restore.contains("【题目分析】")) {
                content = "" + restore.replace("【题目分析】", "");
                reducTitle = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(reducTitle);
            String html = content.replace("\n", "<br></br>");
            textview_answer_option_3_reduc.setText(Html.fromHtml(html));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from the flags, which leaves it with each flagged key once.
        mKaoyanTestInfo.MyAnswer = "";
        if (mKaoyanTestInfo.q_options != null) {
            for (QuestionInfo info1 : mKaoyanTestInfo.q_options) {
                if (info1.keystate) {
                    mKaoyanTestInfo.MyAnswer += info1.key;
                }
            }
        }

        if (!TextUtils.isEmpty(mKaoyanTestInfo.answer)) {
            String answer = "";
            if (TextUtils.isEmpty(mKaoyanTestInfo.MyAnswer)) {
                answer = " 正确答案“"+"<font color=\"#46d893\">" +
                        mKaoyanTestInfo.answer +"</font>”";
            } else {
                answer = " 正确答案“"+"<font color=\"#46d893\">" +
                        mKaoyanTestInfo.answer +"</font>”";
            }
        }

        // "历年真题" is the fallback for the shared title, and that title fills any empty
        // subject_name.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(mKaoyanTestInfo.subject_name)) {
            mKaoyanTestInfo.subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // For example subject "政治", position 0 and 20 questions give "政治 1/20".
        tv_kaoyan_kefu.setText("" + mKaoyanTestInfo.subject_name + " " + (position + 1) + "/" + KaoyanTestinfo.size());

        // The label follows the marker that the collection toggle writes under the question id.
        if (ConfigManager.Instance(mContext).loadInt(mKaoyanTestInfo.id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
    }

    // 科目简介方法
    private void toClassDetils() {
        // Opens the course detail screen when the stored link contains "classid" and class data is
        // loaded. A link of more than five characters without "classid" opens AllAppActivity with
        // the link and title; shorter links do nothing.
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // With "classid" in the link but no myclassInfoResponse loaded, nothing opens.
        if (adChickPicUrl.contains("classid")) {
            if (null != DataManager.Instance().myclassInfoResponse) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo info = new UserCountInfo();
                info.from_page_code ="KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code ="Button_" + DataManager.Instance().curKaoyanTestInfo.s_num + "_5_0";
                info.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER, info);
                intent.putExtra("from_page_code", "KaoyanYearBase");
                intent.putExtra("from_position_code", "ListView" + number);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adChickPicUrl);
            intent.putExtra("title", adTitle);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(intent);
            }
        }

    }

    private float mPosX;
    private float mPosY;

    // 把页面滚动到题目下方
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls smoothly to HIGH_SCROLL. It is posted with a 200 ms delay by the answer and
            // explain buttons.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };


    TextView tp_daan_zheng;
    TextPage tp_daan_zheng2;
    TextView tp_daan_zheng_cankao;
    /**
     * Panels for the answer and the analysis; both navigation methods close them.
     */
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc;
    //正确答案
    TextView textview_answer_option_3_answer,textview_daan;
    TextView textview_answer_option_3_expain, textview_answer_option_3_reduc, textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;
    LinearLayout ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * btn_w_explain_zheng opens the explanation; btn_w_restart_zheng has an empty listener.
     */
    Button btn_w_explain_zheng, btn_w_restart_zheng;
    /**
     * Bold text view shown only when the writing text is not blank.
     */
    TextView politics_fenshu_jia;
    private TextPage tp_mytexts;
    LinearLayout linearlayout_dianji;
    LinearLayout linearlayout_biaozhen;
    RelativeLayout title_question_content_relativelayout;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_kefu;
    ImageView ig_kaoyan_left;
    ImageView ig_kaoyan_right;
    /**
     * Wait dialog shared by the delete button and the download callbacks, which close it.
     */
    Dialog mDialog;

}
