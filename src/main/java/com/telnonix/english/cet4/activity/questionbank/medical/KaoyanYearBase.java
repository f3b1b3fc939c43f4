/*
 * Runs a question-by-question practice screen for one past-year exam, keeping the question list in
 * the shared DataManager.Instance().KaoyanTestinfo and the current index in number. onCreate picks
 * where that list comes from: the wrong-answer set, the favourites set, a list already loaded for
 * the same chapter, or the local database followed by a network fetch that replaces it. Each path
 * renders through setData(number) once it has a non-empty list, and setData also refreshes
 * quesInfo and the read and position records. Option buttons toggle QuestionInfo.keystate flags
 * and MyAnswer is rebuilt from them; the answer, explanation, favourite and delete actions write
 * through ZDBHelper locally and through ReviewsService remotely. For users who are not VIP, the
 * explanation is unlocked per day by a share flow driven by handlerImageSpan, with flags kept in
 * ConfigManager under date-prefixed keys, and most actions also send a UserCountInfo record
 * through UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet4.activity.questionbank.medical;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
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
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanYearBase extends BasisActivity {
    TextView TextView_title;
    private JurismasterSubjectivePage subjective_page;
    /**
     * Day-granular date text built in onCreate. It prefixes the ConfigManager keys for the
     * free-share counter and for the share unlock flag, so both start over as soon as the
     * formatted date changes.
     */
    String today;

    ImageView ig_kaoyan_left, ig_kaoyan_right;

    MixtureTextView title_question_title, title_question_title_cai1_num;
    TextView title_question_book_title, title_question_page_title, title_info_question_title;
    LinearLayout ll_question_content_option_E,
            ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    LinearLayout linearlayout_answer_option_1, linearlayout_shangxia, ll_item_answer_option_4_class;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E;
    ImageView ad_class_image, ad_class_image_4;
    MixtureTextView title_question_title_fenxi;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
    Button btn_title, btn_title_left, btn_title_right, title_question_content_option_vipinfo,
            title_question_content_option_tijiao, title_question_content_option_shoucang,
    btn_title_delete, title_question_content_option_answer, title_question_content_option_expain,
            title_question_content_option_share, btn_start_to_do;
    ZDBHelper helper;

    RelativeLayout title_question_content_relativelayout;
    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu, relativelayout_answer_and_expain, ll_start_to_do;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;
    TextView textview_answer_option_3_expain, textview_answer_option_3_reduc;

    /**
     * Holds the int extra "position" turned into text. onCreate and the delete button compare it
     * with "wrong" and "collection" to decide which shared list the screen works on and which flag
     * the delete button clears.
     */
    String curPosition = "";
    String title = "";
    String unittype = "";
    String parent_title = "";
    String type = "";
    String media_url = "";
    /**
     * Index of the shown question in DataManager.Instance().KaoyanTestinfo. Most handlers read
     * get(number), so it must stay within 0..size-1 of that list: onCreate clamps negatives to 0,
     * topQuestion stops at 0, nextQuestion stops at size-1, and the delete button resets it to 0
     * after rebuilding the list.
     */
    public int number = 0;
    Dialog mDialog;
    /**
     * The test chosen on the previous screen, read from DataManager.Instance().curTestInfo. Its
     * year sets the header and the network query, its chapter_id filters the local question bank,
     * and its time selects the matching rows of the wrong-answer list.
     */
    TestInfo mTestInfo;
    /**
     * Position in DataManager.Instance().myRecoAdClassList of the advert shown in ad_class_image.
     * onCreate shows entry 0 and setData steps it by one on each render, wrapping to 0 at the end
     * of the list.
     */
    int adClassIndex = 0;
    ArrayList<QuestionInfo> mQuestionInfo;
    private Context mContext;
    /**
     * Touch coordinates for swipe detection on the question area: mPosX and mPosY are taken on
     * ACTION_DOWN and mCurPosX and mCurPosY on each ACTION_MOVE, so on ACTION_UP they hold the
     * start point and the last move point of the gesture.
     */
    private float mPosX, mPosY;
    private float mCurPosX = -1.0f, mCurPosY = -1.0f;
    private Animation myAnimation_Translate_right, myAnimation_Translate_left;
    ScrollView my_ScrollView;
    /**
     * Set by ACTION_MOVE and cleared after ACTION_UP, so a plain tap with no move events between
     * down and up is not treated as a swipe.
     */
    boolean move = false;
    Handler handler = new Handler();
    /**
     * HIGH_SCROLL is the vertical offset the scroll runnable goes to; the answer and explanation
     * buttons set it to the question title's height before posting. freeNumber picks the share
     * platform offered next, cycling 1 to 5, and is persisted under the date-prefixed key ending
     * in "freeNumber".
     */
    int HIGH_SCROLL = 800, freeNumber = 1;

    /**
     * Refilled by setData for the question being shown. addQeFav, addQeWrong, cancelQeFav and
     * cancelQeWrong send its fields, so they act on the question last rendered, and intoWrongBase
     * sets wanswer just before its own call.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();//试题信息请求参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_medical_layout);
        mContext = this;
        Intent intent = getIntent();
        // getIntExtra with a default of 0 concatenated with an empty string, so curPosition holds
        // the number as text, for example "0" when the extra is absent.
        curPosition = intent.getIntExtra("position", 0) + "";
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        unittype = intent.getStringExtra("unittype");
        type = intent.getStringExtra("type");
        parent_title = intent.getStringExtra("parent_title");
        number = intent.getIntExtra("curQuestion", 0);
        // A negative start index is clamped to 0. There is no upper check here, so a caller must
        // pass an index below the size of the list that setData will read.
        if (number <= 0) {
            number = 0;
        }
        // When the test carries a year, the header becomes that year plus the fixed suffix and the
        // intent's title is not shown; setData repeats the same rule each time it runs.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // Only day, month and year are formatted, so today is the same string for every launch on
        // one day and a different one on the next, which is what lets the date-prefixed
        // ConfigManager keys lapse daily.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        today = sDateFormat.format(new Date(System.currentTimeMillis()));
        // findView must run before the setText and setVisibility calls below, since it assigns the
        // view fields used here and installs their listeners; until then those fields are null.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // All action buttons start hidden; setData later shows the answer, explanation and
        // favourite buttons and the option buttons that apply to the question it renders.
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
        btn_title_delete.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(curPosition)) {
            // Wrong-answer mode builds a new list holding only the entries of AllmWrongTestInfo
            // whose time equals the chosen test's time, so the screen walks just that test's wrong
            // questions while the full list keeps all of them.
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo kyTestinfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == kyTestinfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(kyTestinfo);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Favourites mode takes AllmCollectionTestInfo by reference, so both names point
                // at one list until one of them is reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Resume path: when number is above 0 and the chapter title stored by the last
                // setData equals this intent's title, the list already held in DataManager is
                // shown as it is, with no database or network load. Any other case loads the
                // chapter afresh.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // getLocalData posts its work to the main looper before the request below is
                    // even made, and the network result is also delivered on the main thread, so
                    // the local list is built and shown first and the downloaded list then
                    // replaces it, inheriting isread and MyAnswer by id.
                    getLocalData();//获取本地原文
                    getFragmentDate();
                }
            }
        } else {
            getLocalData();//获取本地原文
            getFragmentDate();
        }

        // freeNumber is kept per day under today + "freeNumber"; a negative stored value is
        // replaced by 1 and written back, so the share cycle starts at the first platform.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Shows the first advert entry, because adClassIndex is still 0 here; myRecoAdClassList
        // must hold at least one element or get throws.
        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The course advert row is hidden when the stored is_miReview string contains a fixed
        // marker, and shown in every other case.
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the advert opens either a course page or a web page, chosen by toClassDetils
        // from the stored advert link.
        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        /**正式视频*/
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.exam-share.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        // The video banner plays media_url, which setData refreshes for each question;
        // verifyVipinfo opens the player only for VIP users.
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Both advert images share one LayoutParams object, sized to the stored screen width minus
        // 260 with a 640 to 360 ratio. For a stored width of 1080, width is 820 and height is 820
        // * 360 / 640 = 461 after integer division.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
        layoutParams.height = (screenWidth - 160 - 100) * 360 / 640;
        layoutParams.width = screenWidth - 160 - 100;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }

    /**
     * 前往播放地址
     */
    private void goToPlay(String videoStyle) {
        // Starts AdvancedPlayActivity with the given link as "videoInfo", videoStyle fixed to "1"
        // and fixed class and item ids, so each video opened from this screen uses the same course
        // entry and an empty lesson id.
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoStyle);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * 验证播放的视频跳转到播放页
     *
     * @param videoStyle 视频链接地址
     */
    private void verifyVipinfo(final String videoStyle) {
        // isVip() returning 1 is the only value that opens the player; any other value shows the
        // VIP purchase dialog instead, tagged with this page's code.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoStyle);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true, true);
        }
    }

    /**
     * 初始化控件
     *
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slide used when going back: the content moves from its own place to one full parent
        // width to the right over 500 ms with an accelerate-decelerate curve.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        // Slide used when going forward: the content starts one parent width to the right and
        // moves back into place, so the next question appears to come in from the right.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // The unselected look is orange text on politics_normal_number and the selected look is
        // white text on politics_choose_number; showAswerSelect adds politics_green_number for
        // correct letters. The click handlers and setData switch between these looks to match each
        // option's keystate.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A handler. It acts only when the current question has at least one option, since
        // button A maps to q_options index 0; buttons B to E follow the same scheme with indices 1
        // to 4.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For single-choice questions (type "1") hideButton first clears every option,
                    // so the toggle below finds A unselected and selects it: clicking A after B
                    // leaves only A chosen. Other types toggle A on and off without touching the
                    // rest.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // PageStats_answer keeps the letter clicked last, while MyAnswer is then
                    // rebuilt from the keystate flags. On a multiple-choice question with B
                    // already chosen, clicking A gives MyAnswer "AB", because keys are
                    // concatenated in option order, not click order.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";//记录我的答案
                    DataManager.Instance().PageStats_answer = "A";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate)
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }

                    // Click record for the statistics log; from_position_code is "Button_" + s_num
                    // + "_1_0", where 1 is option A's slot (B, C and D use 2, 3 and 4), and ext7
                    // and ext8 carry the rebuilt choice and the correct answer.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B handler, the same scheme as A with q_options index 1 and a size check of more
        // than 1.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";//记录我的答案
                    DataManager.Instance().PageStats_answer = "B";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate)
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C handler, the same scheme as A with q_options index 2 and a size check of more
        // than 2.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";//记录我的答案
                    DataManager.Instance().PageStats_answer = "C";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate)
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D handler, the same scheme as A with q_options index 3 and a size check of more
        // than 3.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;

                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";//记录我的答案
                    DataManager.Instance().PageStats_answer = "D";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate)
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E handler, the same scheme as A with q_options index 4; setData shows or hides
        // the row holding this button depending on whether the question has a fifth option.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;

                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";//记录我的答案
                    DataManager.Instance().PageStats_answer = "E";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate)
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }


                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);


        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back: logs the action against the current question, then closes the screen. The log
        // reads get(number), so the question list must already be loaded when this runs.
        btn_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);

                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the shared app-page dialog; a ParseException from it is caught and printed, and
        // the screen stays open.
        btn_title_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the shown question from the list the screen was opened with. The local row is
        // updated first and initHelpData then reloads both shared lists from the database, so the
        // cleared question is filtered out of the rebuilt lists; the wait dialog covers this work
        // and is closed on both outcomes below.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(curPosition)) {

                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);

                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 drops the row from AllmWrongTestInfo, which initHelpData
                        // rebuilds only from rows with is_wrong equal to 1; cancelQeWrong sends
                        // the same removal using quesInfo, which still describes this question.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        cancelQeWrong();

                        initHelpData();

                        // The screen list is then refilled with the current test's entries from
                        // the rebuilt wrong list, using the same time filter as onCreate.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo kyTestinfo : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == kyTestinfo.time) {
                                DataManager.Instance().KaoyanTestinfo.add(kyTestinfo);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // is_collection 0 keeps the row out of the rebuilt favourites, which
                        // initHelpData builds only from rows with is_collection equal to 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                        initHelpData();

                        DataManager.Instance().KaoyanTestinfo.clear();
                        // clear() runs on the old list object; AllmCollectionTestInfo has already
                        // been replaced by a new list inside initHelpData, so this assignment
                        // picks up the fresh favourites.
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                    }
                    // With entries left, the screen restarts at the first one; an empty list
                    // closes the screen, since no index would be valid.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }

                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection on the question area. On ACTION_UP a gesture counts only if horizontal
        // travel exceeds vertical travel and is over 5 px. Example: down at x=100, y=400 and last
        // move at x=300, y=420 give dx=200 and dy=20, so the previous question is shown; a dx of
        // -200 shows the next one. Returning true keeps the rest of the gesture coming to this
        // listener.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float dx = mCurPosX - mPosX;
                            float dy = mCurPosY - mPosY;
                            if (Math.abs(dx) > Math.abs(dy)) {
                                if (mCurPosX - mPosX > 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // The question is switched before the animation starts, so the
                                    // slide shows the new content.
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0
                                        && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }

                            }
                            move = false;
                        }
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, explanation and favourite buttons and hides itself, then stores
        // the current choice through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {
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

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite state lives in ConfigManager keyed by the question id: 2 means
                // favourited and any other value means not. setData reads the same key to label
                // this button.
                int isCollect = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (isCollect == 2) { //已收藏，就取消收藏
                    // Unfavourite: the row is saved with is_collection 0, the server is told, the
                    // label is reset, and the flag is set back to 0.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();//远程取消收藏
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    //收藏之
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Favourite: the flag, the server call and the label change happen only when
                    // the local save reports success; when it returns false the button keeps its
                    // old label.
                    boolean setWrongbs = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);//写入本地
                    if (setWrongbs) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();//写入远程服务器
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The course-offer button shows the stored class description as its text.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });


        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from the flags first, so the comparison and the text below
                // use the current selection.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                    }
                }

                String value = "";
                // Answer text: with no choice only the correct answer is shown, otherwise both,
                // and a mismatch also stores the attempt through intoWrongBase. This check
                // compares raw strings while intoWrongBase strips commas first, so with answer
                // "A,C" and choice "AC" this branch calls intoWrongBase, which then records the
                // attempt as correct (is_wrong 2). Type "3" questions show the stored answer text
                // alone.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        value = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        value = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    //客观题（type=1 单选题  type=2  多选题）
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        value = DataManager.Instance().KaoyanTestinfo.get(number).answer;//主观题答案
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(value));
                }

                // Toggle: if the answer panel is open, both panels close and the options become
                // clickable again; otherwise only the answer panel opens and the options are
                // locked with the correct letters in green.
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
                    showAswerSelect(true);//禁止点击，显示正确答案
                }

                // The scroll target is the question title's height, so the view lands just below
                // the question; the 200 ms delay lets the panel that was just made visible be laid
                // out before smoothScrollTo runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                // Position suffix _5_1 tags the answer button; the explanation button uses _5_2
                // and the course link in toClassDetils uses _5_0.
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);

            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same answer text as the answer button, since the explanation opens
                // together with the answer panel and should show the current choice.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                    }
                }
                String value = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
                        value = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    else {
                        value = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>"
                                + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        value = DataManager.Instance().KaoyanTestinfo.get(number).answer;//主观题答案
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(value));
                }

                // VIP users toggle both panels at once and return early, so the share unlock below
                // is reached only by other users.
                if (SettingConfig.Instance(mContext).isVip() == 1) {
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
                        showAswerSelect(true);//禁止点击，显示正确答案
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(userCountInfo);
                    return;
                }

                // Unlock key: today's date text followed by the question's appid, chapter_id and
                // chapter_parent_id, so one successful share unlocks the whole chapter until the
                // date changes. The share listeners in handlerImageSpan write 1 under the same
                // key.
                String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                        + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                        + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                String sitStatus = ConfigManager.Instance(mContext).loadInt(handleQuestion) + "";

                // The stored int is turned into text and compared with "1"; even when unlocked,
                // only the first ten questions by index (number 0 to 9) open the explanation this
                // way.
                if ("1".equals(sitStatus) && number < 10) {
                    //显示答案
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
                        showAswerSelect(true);//禁止点击，显示正确答案
                    }
                } else {
                    // freeNumber is forced into 1..5 before the prompt is chosen; a stored 7
                    // becomes 1 and a stored 0 becomes 1. Its value names the platform the
                    // free-share button will use, matching the cases of handlerImageSpan.
                    if (freeNumber > 5) {
                        freeNumber = 1;
                    }
                    if (freeNumber <= 1) {
                        freeNumber = 1;
                    }
                    String txt = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";

                    switch (freeNumber) {
                        case 1:
                            txt = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 2:
                            txt = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 3:
                            txt = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 4:
                            txt = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                        case 5:
                            txt = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                            break;
                    }

                    // Questions at index 0 to 4 offer a free share or a purchase; later questions
                    // offer buying a course or a purchase instead.
                    if (number < 5) {
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(txt).setCancelText("免费分享").
                                setConfirmText("直接购买").showCancelButton(true).
                                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Starts the share for the current freeNumber, then
                                        // advances it with wrap-around and stores it for today.
                                        // With freeNumber 3 the message opens the WeChat Moments
                                        // share and the next prompt names platform 4; after 5 it
                                        // returns to 1.
                                        sDialog.dismiss();
                                        handlerImageSpan.sendEmptyMessage(freeNumber);
                                        freeNumber++;
                                        if (freeNumber > 5) {
                                            freeNumber = 1;
                                        }
                                        ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Share-record states sent from this screen: "0" share cancelled,
                                // "1" share completed, "2" direct purchase chosen, "3" course
                                // purchase chosen.
                                addUserShareRecord("2");
                                DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研学途题库做题详情", mContext, true, true);
                            }
                        }).
                                show();
                    } else {
                        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").
                                setConfirmText("直接购买").showCancelButton(true).
                                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        toClassDetils();
                                        addUserShareRecord("3");
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                addUserShareRecord("2");
                                DialogThridUtils.showVipWindowDialog("KaoyanBase", "医学考研学途题库做题详情", mContext, true, true);
                            }
                        }).
                                show();
                    }


                }

            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Opens the teacher Q&A chat through toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // Tapping the left arrow text or icon steps back like a rightward swipe, but without the
        // slide animation; the right arrow text and icon below step forward the same way.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topQuestion();
            }
        });

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective answer page stays hidden until the start button is pressed.
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the subjective page, relabels the button, and stores the current question in
        // DataManager.Instance().curKaoyanTestInfo.
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");//继续做题

                DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
            }
        });

        // While the subjective page has focus the bottom navigation row is hidden; when focus
        // leaves, the row returns and curKaoyanTestInfo is set to the current question again.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the database. Each bank question
     * first gets its options, matched on both appid and question_id; wrong and favourite rows are
     * then replaced by clones of the bank question with the same question_id, so rows with no bank
     * match are dropped. Callers update the database before calling it, as the delete button does.
     */
    private void initHelpData() {
        if (helper == null) helper = new ZDBHelper(mContext);
        ArrayList<KaoyanTestInfo> mAllInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> qInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo info : mAllInfo) {
            info.q_options = new ArrayList<QuestionInfo>();
            info.q_options.clear();
            for (QuestionInfo qu : qInfo) {
                if (qu.appid.equals(info.appid) && qu.question_id.equals(info.question_id)) {//精确指向
                    info.q_options.add(qu);
                }
            }
        }
        ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mAllmCollectionTestInfoList = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allTemp = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allWrongInfo = helper.getWrongTestInfo();
        // Only rows with is_wrong equal to 1 count as wrong; 0 (removed) and 2 (answered
        // correctly, see intoWrongBase) are left out.
        for (KaoyanTestInfo info : allWrongInfo) {
            if (allWrongInfo != null && allWrongInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    mAllmWrongTestInfo.add(info);
                } else {
                    int is_collection = info.is_collection;
                }
            }
        }
        //去重
        ArrayList<KaoyanTestInfo> newmAllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        // Keeps the first row for each pair of time and question_id. Example: rows (t1,q5),
        // (t1,q5), (t2,q5) leave (t1,q5) and (t2,q5), so one question appears once per test time.
        // The scan is quadratic in the number of wrong rows.
        for (int ii = 0; ii < mAllmWrongTestInfo.size(); ii++) {
            boolean isExist = true;
            for (KaoyanTestInfo strings : newmAllmWrongTestInfo) {
                if (strings.time == mAllmWrongTestInfo.get(ii).time && strings.question_id.equals(mAllmWrongTestInfo.get(ii).question_id)) {
                    isExist = false;
                }
            }
            if (isExist) {
                newmAllmWrongTestInfo.add(mAllmWrongTestInfo.get(ii));
            }
        }
        //从题库中复制完整试题
        allTemp.clear();
        for (KaoyanTestInfo info : newmAllmWrongTestInfo) {
            for (KaoyanTestInfo info2 : mAllInfo) {
                if (info2.question_id.equals(info.question_id)) {
                    // The clone carries the bank's text and options, while time, is_collection,
                    // Phone and is_wrong come from the wrong row; the break keeps only the first
                    // bank match.
                    KaoyanTestInfo iTemp = info2.clone();
                    iTemp.time = info.time;
                    iTemp.is_collection = info.is_collection;
                    iTemp.Phone = info.Phone;
                    iTemp.is_wrong = info.is_wrong;
                    allTemp.add(iTemp);
                    break;
                }
            }
        }
        // AllmWrongTestInfo is refilled in place, so every holder of that list object sees the new
        // contents; AllmCollectionTestInfo below is replaced by a new list instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allTemp);

        ArrayList<KaoyanTestInfo> mAllmCollectionTestInfo = helper.getCollectionTestInfo();
        mAllmCollectionTestInfoList.clear();
        for (int i = 0; i < mAllmCollectionTestInfo.size(); i++) {
            if (mAllmCollectionTestInfo.get(i).is_collection == 1) {
                mAllmCollectionTestInfoList.add(mAllmCollectionTestInfo.get(i));
            }
        }
        //从题库中复制完整试题
        allTemp = new ArrayList<KaoyanTestInfo>();
        // MyAnswer is cleared on each bank entry scanned up to and including the match, so
        // favourite clones start with no stored choice.
        for (KaoyanTestInfo info : mAllmCollectionTestInfoList) {
            for (int i1 = 0; i1 < mAllInfo.size(); i1++) {
                mAllInfo.get(i1).MyAnswer = "";//每次都清除
                if (mAllInfo.get(i1).question_id.equals(info.question_id)) {
                    allTemp.add(mAllInfo.get(i1).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = allTemp;
    }

    /**
     * 滚动到答案位置
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * 答案写入错题集
     */
    private void intoWrongBase() {
        // Rebuilds MyAnswer from the option flags, then compares it with the correct answer after
        // removing commas: answer "A,C" becomes "AC", which equals the choice of a user who
        // selected A and C.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
            }
        }
        String Eanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A match saves the row with is_wrong 2, a non-empty mismatch saves it with 1, and an
        // empty choice saves nothing locally. The answer field must not be null here, since
        // replace is called on it.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(Eanswer)) {
            //回答正确，本地库里标记为已经回答正确的
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);//写入本地
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            //回答错误，本地库里标记为错题
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);//写入本地
        }
        // The remote record is sent in each case, an empty choice included, with wanswer taken
        // from MyAnswer and ranswer as setData filled it.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//我的答案
        addQeWrong();//写入远程服务器
    }

    /**
     * 改变答案选项的背景色
     *
     * @param is_showAnswer
     */
    private void showAswerSelect(boolean is_showAnswer) {
        // false restores the answering state: each option becomes clickable and shows only whether
        // its letter is in MyAnswer.
        if (!is_showAnswer) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }


        } else {
            // true locks the options and paints the user's letters first, then paints letters
            // found in the correct answer green, so green wins where both apply. Example: MyAnswer
            // "AB" and answer "B" leave A white on the selected background and B green.
            // String.contains is used, so a comma-separated answer such as "A,C" still matches
            // letter by letter.
            title_question_content_option_A.setClickable(false);//禁止点击
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }


            title_question_content_option_B.setClickable(false);//禁止点击
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);//禁止点击
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);//禁止点击
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);//禁止点击
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }


        }
    }

    /**
     * 上一道题
     */
    private void topQuestion() {
        // Options are made clickable again because a revealed answer locks them. Nothing happens
        // when the list is null or empty; at index 0 the same question is rendered again with a
        // toast.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // The log records the question being left, with its current choice, before number
                // changes.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    // Keys are appended in option order, so with A and C selected MyAnswer is "AC".
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "上一题";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);

                // After moving, both answer panels close and the two reveal buttons return to the
                // normal text colour, so each question starts unrevealed.
                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }


    /**
     * 下一道题
     */
    private void nextQuestion() {
        // Mirror of topQuestion; the bound here is the last index, size - 1, where a toast is
        // shown and the same question is rendered again.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate)
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                    }
                }

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                userCountInfo.ext5 = "下一题";
                userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(userCountInfo);

                // The index moves only after the log for the question being left has been sent.
                number++;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 老师协助解答
     */
    private void toTeacherQuestions() {
        // Users who are not VIP get the purchase dialog and go no further.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate)
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code = "KaoyanYearBase";
            userCountInfo.page_name = "心理学考研做题详情";
            userCountInfo.from_page_code = "KaoyanYearBase";
            userCountInfo.from_page_name = "心理学考研做题详情";
            userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            userCountInfo.from_position_name = "名师答疑";
            userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            userCountInfo.content_type = "test_content_detail_action";
            userCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
            userCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
            userCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
            userCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
            userCountInfo.ext5 = "名师答疑";
            userCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
            userCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
            userCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
            UIUtils.setPageStatslog(userCountInfo);
            // Opens a QQ chat through the mqqwpa scheme. The number is the stored "kefuqq"
            // preference with the first system info's qq as default; that default is evaluated
            // before the lookup, so listSystemInfo must have an element even when the preference
            // is set.
            if (UIUtils.isQQClientAvailable(mContext)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets all five option buttons to the unselected look and clears the matching keystate
     * flags; flags past the question's option count are skipped, so a four-option question has
     * only indices 0 to 3 cleared. Single-choice clicks call it before selecting.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;

    }

    /**
     * 读取本地缓存的试题
     */
    private void getLocalData() {

        // The work is posted to the main looper with no delay, so it runs after onCreate returns
        // and before the network result of getFragmentDate, which arrives on the same thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) helper = new ZDBHelper(KaoyanYearBase.this);
                ArrayList<KaoyanTestInfo> mAllInfo = helper.getBaseTestInfo();
                // Keeps only bank questions from the chosen test's chapter, in database order, in
                // a new list that replaces the shared one.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo item : mAllInfo) {
                    if (mTestInfo.chapter_id.equals(item.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(item);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo mAllInfo_cc : DataManager.Instance().KaoyanTestinfo) {
                    mAllInfo_cc.q_options = new ArrayList<QuestionInfo>();
                    mAllInfo_cc.q_options.clear();
                    // Options are matched on both appid and question_id, so questions sharing an
                    // id across apps each get their own options.
                    for (QuestionInfo qu : mQuestionInfo) {
                        if (qu.appid.equals(mAllInfo_cc.appid) && qu.question_id.equals(mAllInfo_cc.question_id)) {//精确指向
                            mAllInfo_cc.q_options.add(qu);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> mAllmWrongTestInfoList = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mAllmWrongTestInfo = helper.getWrongTestInfo();
                // Rows with is_wrong above 0 include attempts recorded as correct (2), so choices
                // from both right and wrong attempts at this test time are restored.
                for (KaoyanTestInfo item : mAllmWrongTestInfo) {
                    if (item.is_wrong > 0 && mTestInfo.time == item.time) {
                        mAllmWrongTestInfoList.add(item);
                    }
                }
                for (KaoyanTestInfo data : DataManager.Instance().KaoyanTestinfo) {
                    data.MyAnswer = "";
                    // MyAnswer is cleared, then taken from a matching row; with several matches
                    // the last one wins. setData turns the letters back into keystate flags.
                    for (KaoyanTestInfo info : mAllmWrongTestInfoList) {
                        if (data.question_id.equals(info.question_id)) { //选中状态

                            data.MyAnswer = info.MyAnswer;
                        }
                    }
                }
                // Renders at the index from the intent once the list is non-empty.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * 加载远程数据、
     */
    private void getFragmentDate() {
        // Requests the year's questions with a fixed app id, the test's year, the stored
        // "subject_type" value, unittype and the intent's "type"; results are delivered on the
        // main thread.
        String subject_type = getIntent().getStringExtra("type");
        String appid = ConfigManager.Instance(KaoyanYearBase.this).loadString("subject_type");
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.getJurismasterQuestionsByYear("10204", mTestInfo.year, appid, unittype, subject_type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast shows for any error; for an unknown host the handler returns
                        // before closing mDialog, while other errors close it.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // Carries isread and MyAnswer over from the list shown so far,
                                // matched by id, so choices made before the download finished are
                                // kept.
                                for (KaoyanTestInfo info2 : response.getInfo()) {
                                    for (KaoyanTestInfo info22 : DataManager.Instance().KaoyanTestinfo) {
                                        if (info2.id.equals(info22.id)) {
                                            info2.isread = info22.isread;//解决网络传递数据的时候已读问题
                                            info2.MyAnswer = info22.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();

                                //存入数据库
                                final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                // The list saved here is a separate ArrayList made just above, so
                                // the background thread iterates a list that later reassignments
                                // of KaoyanTestinfo do not change; each question and each of its
                                // options is saved.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (helper == null) helper = new ZDBHelper(KaoyanYearBase.this);

                                        for (int ii = 0; ii < savedList.size(); ii++) {
                                            helper.saveBaseTestInfo(savedList.get(ii));
                                            if (savedList.get(ii).q_options != null && savedList.get(ii).q_options.size() > 0) {
                                                for (int ccc = 0; ccc < savedList.get(ii).q_options.size(); ccc++)
                                                    helper.saveQuestionTestInfo(savedList.get(ii).q_options.get(ccc));
                                            }
                                        }
                                    }
                                }).start();
                                setData(number);
                                btn_title.setText("" + title);
                            }
                        }
                        // The dialog is closed after each response, whether or not the result code
                        // was 200.
                        DialogThridUtils.closeDialog(mDialog);

                    }
                });

    }


    /**
     * Renders the question at the given index and records it as read and as the last position. It
     * resets texts, fills options and titles, chooses the layout by question type, prepares the
     * answer and explanation panels and loads the next advert; it also refreshes quesInfo, so
     * remote calls after it refer to this question.
     */
    public void setData(int number) {
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // info is the list entry itself, so the bracket conversion changes the stored title too.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        //将全角括号转半角
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");

        DataManager.Instance().curKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        //将全角括号转半角
        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");

        // This splits a title into two sub-questions. The full-width brackets were converted above
        // so that "（2）" also matches. Example: "(1)abc\n(2)def" gives question1 "（1）.abc" and
        // question2 "（2）.def". Without a "(1)" marker, question1 takes the whole text before
        // "(2)".
        if (info.title.contains("(2)")) {
            //拆分为两个小题
            String[] alltitls = info.title.split("\\(2\\)", -1);
            // The -1 limit keeps trailing empty pieces, so a title ending in "(2)" still yields an
            // empty second piece and alltitls[1] exists; text after a second "(2)" falls into
            // later pieces and is not used.
            String[] alltitls1 = alltitls[0].split("\\(1\\)", -1);
            info.question1 = "（1）." + alltitls1[alltitls1.length - 1].replace("\n", "");
            info.question2 = "（2）." + alltitls[1].replace("\n", "");
        }

        // The header fields are read from the intent again on each render, and the year rule from
        // onCreate is applied again.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // A media_url containing "http" shows the video banner and becomes the link it plays;
        // otherwise the banner is hidden and the link cleared.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;//播放地址
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";//播放地址
        }
        // Passes the two sub-questions; for titles without "(2)" these are whatever the entry
        // already held.
        subjective_page.UpdateQuestion(info.question1, info.question2);
        // quesInfo now describes this question for the remote favourite and wrong-answer calls;
        // wanswer starts empty and is set later by intoWrongBase.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = info.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = info.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10204";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        //已读题目
        if (helper == null) helper = new ZDBHelper(KaoyanYearBase.this);
        // Each render marks the question read and saves it through saveBaseTestInfo.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null MyAnswer becomes empty, so the contains checks below have a string to work on.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Each present option gets its text, and its keystate is set to true when MyAnswer
        // contains its letter; flags are not cleared here, so a restored "AC" marks options 0 and
        // 2. The fifth row is shown only for questions with five or more options.
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A"))
                    info.q_options.get(0).keystate = true;
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B"))
                    info.q_options.get(1).keystate = true;
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C"))
                    info.q_options.get(2).keystate = true;
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D"))
                    info.q_options.get(3).keystate = true;
            }
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E"))
                    info.q_options.get(4).keystate = true;
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }


            // The visibility of relativelayout_answer_and_expain tested here is still the one left
            // by the previous render, since it is set further down; for questions with a number
            // the later block overwrites these texts.
            if (!TextUtils.isEmpty(info.title)) {
                //若是分析题要单独显示
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                } else {
                    title_question_title.setText(info.title.split("\n")[0]);
                }

                //若是分析题要单独显示
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }
                //若是分析题要单独显示
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);//设置为黑色
                }

            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info1.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
            }
            // Button looks follow the flags; buttons beyond the option count keep the look they
            // had before.
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five option buttons are made visible whenever the question has options; with no
            // options they are all hidden.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {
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
        }
        // Questions with a number pick the layout by type: "1" single choice and "2" multiple
        // choice keep the option panel and answer area, while any other type is shown as an
        // analysis question with those hidden and the start button shown.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String addTitles;
            String typeApps;
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                addTitles = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                typeApps = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                addTitles = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                typeApps = "多选";
            } else {
                addTitles = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                typeApps = "分析";

                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString spannableString = new SpannableString(addTitles);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体颜色
            // The font is loaded from assets on each render.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);

            //若是分析题要单独显示
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                // Choice questions show the whole title; analysis questions show only its first
                // line here and the rest below.
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);
            }
            //若是分析题要单独显示
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                // The analysis body is the title with its first line removed: "Q\nbody" gives
                // "\nbody". replace removes every occurrence of that first line, not only the
                // leading one.
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(typeApps);
            title_question_book_title.setText(info.number);
            // With an s_num the book line reads "——" + number + "  第" + s_num + "题", replacing the
            // bare number set just above.
            if (!TextUtils.isEmpty(info.s_num))
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
        }

        // Explanation heading: it starts as the generic title, and each marker found is stripped
        // from the text and sets the heading, checked in the order shown, so the last one present
        // wins. Example: "【参考答案】xyz" gives heading 参考答案 and text "xyz"; text with both 【干扰排除】 and
        // 【答案要点】 loses both markers and gets heading 答案要点.
        if (!TextUtils.isEmpty(info.explain)) {
            String value = "" + info.explain;
            String title = "答案解析";
            String value1 = info.explain;
            if (value1.contains("【干扰排除】")) {
                value1 = value1.replace("【干扰排除】", "");
                value = "" + value1;
                title = "干扰排除";
            }
            if (value1.contains("【答案要点】")) {
                value1 = value1.replace("【答案要点】", "");
                value = "" + value1;
                title = "答案要点";
            }
            if (value1.contains("【参考答案】")) {
                value1 = value1.replace("【参考答案】", "");
                value = "" + value1;
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            textview_answer_option_3_expain.setText(value);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Same scheme for the second panel with a single marker, 【题目分析】, which sets that heading
        // and is removed from the text.
        if (!TextUtils.isEmpty(info.restore)) {
            String value = "" + info.restore;
            String title = "干扰项分析";
            String value1 = info.restore;
            if (value1.contains("【题目分析】")) {
                value1 = value1.replace("【题目分析】", "");
                value = "" + value1;
                title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            textview_answer_option_3_reduc.setText(value);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from the flags set above, in option order, so it reflects the
        // restored selection.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info1.keystate)
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
            }
        }

        // The panel text prepared here holds only the correct answer; the answer and explanation
        // buttons replace it with a version that includes the user's choice.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String value;
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer))
                value = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            else
                value = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(value));
        }

        // Fallback label used when the question has no subject name; it is written into the entry
        // itself.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle))
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name))
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        // Progress label; index 4 in a list of 20 reads subject name followed by "5/20".
        tv_kaoyan_kefu.setText(info.subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        int isCollect = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (isCollect == 2) {
            //收藏状态
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }


        // Advances the advert on each render and wraps at the list end. With three adverts,
        // onCreate shows 0 and successive renders show 1, 2, 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);
        //记录最新选择的位置number
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).year + type, number);
        // Together with the year + type key just above, the index is stored under the intent's
        // title, and the title itself is stored as the most recent chapter; onCreate compares that
        // title to decide whether to reuse the loaded list.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        //记录最近打开的章节
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Chooses the advert target from the stored link: one containing "classid" opens the course
     * detail with myclassInfoResponse and does nothing while that response is null; any other link
     * longer than five characters opens in AllAppActivity with the stored title.
     */
    private void toClassDetils() {
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        if (adChickPicUrl.contains("classid")) {
            //跳转到课程详情页
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
                userCountInfo.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("from_page_code", "KaoyanYearBase");
                intent.putExtra("from_position_code", "ListView" + number);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else {
            if (adChickPicUrl.length() > 5) {
                Intent intentAd = new Intent(mContext, AllAppActivity.class);
                intentAd.putExtra("url", adChickPicUrl);
                intentAd.putExtra("title", adTitle);
                if (!adChickPicUrl.equals("")) {
                    mContext.startActivity(intentAd);
                }
            }
        }
    }



    /**
     * 加入收藏
     */
    private void addQeFav(){
        // Sends the favourite for the question described by quesInfo; the result only decides
        // which toast is shown.
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * 我的错题
     */
    private void addQeWrong(){
        // Sends the attempt with the correct answer as ranswer and the user's answer as wanswer;
        // errors are not shown to the user.
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
                quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * 取消收藏试题
     */
    private void cancelQeFav(){
        // Identifies the favourite by phone, question_id, chapter ids and app id only; title and
        // answers are not sent.
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_id, quesInfo.appid )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else
                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                    }
                });
    }

    /**
     * 取消错题集
     */
    private void cancelQeWrong(){
        // Uses the same identifying fields as cancelQeFav for the wrong-answer removal; the delete
        // button calls it after the local update.
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                quesInfo.chapter_id, quesInfo.appid )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                    }
                });
    }

    /**
     * 记录分享结果
     */
    private void addUserShareRecord(String state) {
        // Posts the given state to a separate service with the current question's appid and
        // chapter ids; the response body is not used.
        ReviewsService frindssubscribeService = ServiceFactory.createService("http://www.exam-record.example/", ReviewsService.class);
        frindssubscribeService.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, state, "cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse response) {
                    }
                });
    }

    /**
     * Runs one share, with msg.what naming the platform: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat
     * chat, 5 Weibo. The explanation dialog sends the current freeNumber, so the cases follow the
     * same 1 to 5 cycle.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Platform.ShareParams sp;
            switch (msg.what) {
                case 1://qzone
                    sp = new Platform.ShareParams();
                    sp.setText("医学考研带您刷题");
                    sp.setTitleUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    sp.setTitle("我正在用学途医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.exam-share.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setSite("学途");
                    sp.setSiteUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    // On success the panels toggle as the explanation button does, the share is
                    // recorded with "1", and 1 is stored under the day's unlock key so the
                    // explanation opens for this chapter today; cancel records "0" and errors do
                    // nothing. The other cases repeat this listener.
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            }
                            addUserShareRecord("1");
                            String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(handleQuestion, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qzone.share(sp);
                    break;
                case 2://QQ
                    sp = new Platform.ShareParams();
                    sp.setText("医学考研带您刷题");
                    sp.setTitleUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    sp.setTitle("我正在用学途医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.exam-share.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setSite("学途");
                    sp.setSiteUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            }
                            addUserShareRecord("1");
                            String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(handleQuestion, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp);
                    break;
                case 3://朋友圈
                    sp = new Platform.ShareParams();
                    // WeChat shares are sent as web pages carrying the app icon as image data as
                    // well as an image URL.
                    Bitmap bmpFen = BitmapFactory.decodeResource(KaoyanYearBase.this.getResources(), KaoyanYearBase.this.getApplicationInfo().icon);
                    //分享带图片时的参数
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bmpFen);
                    sp.setText("医学考研带您刷题");
                    sp.setTitle("我正在用学途医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    sp.setImageUrl("https://video.exam-share.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    Platform wechatMontorse = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMontorse.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            }
                            addUserShareRecord("1");
                            String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(handleQuestion, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatMontorse.share(sp);
                    break;
                case 4://微信群
                    sp = new Platform.ShareParams();
                    Bitmap bmpFenss = BitmapFactory.decodeResource(KaoyanYearBase.this.getResources(), KaoyanYearBase.this.getApplicationInfo().icon);
                    //分享带图片时的参数
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bmpFenss);
                    sp.setText("医学考研带您刷题");
                    sp.setImageUrl("https://video.exam-share.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setTitle("我正在用学途医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    Platform weixinmontorse = ShareSDK.getPlatform(Wechat.NAME);
                    weixinmontorse.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            }
                            addUserShareRecord("1");
                            String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(handleQuestion, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    weixinmontorse.share(sp);
                    break;
                case 5://新浪
                    String pathName = "icon.png";
                    // The image path is built under external storage when it is mounted and under
                    // the data directory otherwise, creating knapp, cet4 and audio one level at a
                    // time because File.mkdir creates only the last directory of a path.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String path = Environment.getExternalStorageDirectory().toString() + "/knapp";//获取跟目录
                        String crmPath = "";
                        String cat_4 = "";
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File defaultPath = file.getAbsoluteFile();
                        crmPath = defaultPath + "/cet4";
                        file = new File(crmPath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        cat_4 = crmPath + "/audio";
                        file = new File(cat_4);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        pathName = cat_4 + "/" + pathName;
                    } else {
                        String path = Environment.getDataDirectory().toString() + "/knapp";//获取跟目录
                        String cat = "";
                        String cat_4 = "";
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File defaultPath = file.getAbsoluteFile();
                        cat = defaultPath + "/cet4";
                        file = new File(cat);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        cat_4 = cat + "/audio";
                        file = new File(cat_4);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        pathName = cat_4 + "/" + pathName;
                    }
                    File filesChat = new File(pathName);
                    if (!filesChat.exists()) {
                        filesChat.delete();
                    }
                    sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.exam-share.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    // Weibo gets both the image URL and the local image path, and the share text
                    // carries the link inline.
                    sp.setImagePath(pathName);
                    sp.setText("#考研# @学途考研 @考研政治王明 我正在用学途医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-share.example/h5/app/pcMatrix?app=cet4");
                    Platform platformSina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platformSina.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
                            }
                            addUserShareRecord("1");
                            String handleQuestion = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(handleQuestion, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    platformSina.share(sp);
                    break;
            }
        }
    };
}
