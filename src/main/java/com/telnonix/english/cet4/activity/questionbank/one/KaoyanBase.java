/*
 * Activity that shows a chapter's questions one at a time, lets the user pick options A to D,
 * reveals the answer and explanation, and records favourites and wrong answers in a local database
 * and on the server. The list lives in the shared DataManager.Instance().KaoyanTestinfo and the
 * field number indexes it. setData renders that entry, and every navigation, answer and share path
 * reads or rewrites it. onCreate either reuses the in-memory list or calls getFragmentDate to
 * fetch, merge and persist it before the first setData. Explanations open at once for VIP users;
 * others unlock them per chapter and per day through a share run by handlerImageSpan.
 */
package com.telnonix.english.cet4.activity.questionbank.one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanBase extends BasisActivity {

    /**
     * The activity itself, assigned in onCreate before anything else and passed to dialogs,
     * toasts, ConfigManager lookups and the service callbacks.
     */
    private Context mContext;
    /**
     * Chapter descriptor read from the "year" extra. Its chapter_id becomes the request key held
     * in year, a non-empty year field overrides the title in setData, and it is handed to every
     * saveWrongTestInfo call. onCreate dereferences it at once, so the extra must be present.
     */
    TestInfo mTestInfo = null;
    /**
     * Wait dialog opened by getFragmentDate; both onError and onNext close it, so it does not
     * outlive a finished request.
     */
    Dialog mDialog;
    /**
     * Filled from the int extra "position" with "" prepended, so an extra of 3 gives "3" and a
     * missing extra gives "0". onCreate compares it with "wrong" and "collection" to choose where
     * the question list comes from.
     */
    String curPosition = "";                             // 用户列表传递过来的条件
    /**
     * Passed as the first argument of getChapterQuestionsList, so it decides which chapter's
     * questions the server returns.
     */
    String year = "";                                    // 当前章节的小classID
    /**
     * Shown in the title bar. setData reassigns it on each call and copies it into
     * quesInfo.chapter_title for the favourite and wrong-answer requests.
     */
    String title = "";                                   // 当前章节的标题
    /**
     * Read from the "parent_title" extra in setData and sent to the server as
     * chapter_parent_title.
     */
    String parent_title;
    /**
     * Video address of the current question. setData sets it only when info.media_url contains
     * "http" and clears it otherwise; the video ad image passes it to verifyVipinfo.
     */
    String media_url = "";                                   // 题目视频地址

    /**
     * btn_title gets the chapter title once a list is shown. The left button logs an event and
     * finishes the activity. The right button opens the app page dialog.
     */
    Button btn_title, btn_title_left, btn_title_right;    // 标题栏左右按钮
    TextView TextView_title;                             // 标题

    /**
     * Starting index taken from the "curQuestion" extra and copied into number before any question
     * is shown.
     */
    int curQuestion = 0;                                        // 起始题目序号
    /**
     * Index of the current question in DataManager.Instance().KaoyanTestinfo. topQuestion and
     * nextQuestion keep it between 0 and size-1, and getFragmentDate resets it to 0 when it falls
     * outside a freshly loaded list. Every listener indexes the shared list with it, so it must
     * point at an existing entry before any tap is handled.
     */
    int number = 0;
    /**
     * Counter raised once per setData call. Each background HtmlSpanner thread captures the value
     * at start and applies its result only if the counter is unchanged. Example: two quick setData
     * calls give serials 1 and 2, so late results from call 1 see 1 != 2 and are dropped instead
     * of overwriting the newer question.
     */
    int setDataSerial = 0;


    // 侧数广告初始化
    int adClassIndex = 0;

    ImageView ad_class_image;
    ImageView ad_class_image_4;
    TextView ad_class_title, ad_class_ad;
    LinearLayout ll_item_answer_option_4_class;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D;

    TextView title_question_title, title_info_question_title, title_question_book_title, title_question_page_title;
    TextView title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d;          // 问题的选项
    Button title_question_ig_a, title_question_ig_b, title_question_ig_c, title_question_ig_d;

    // 移动切换题目
    RelativeLayout title_question_content_relativelayout;
    /**
     * Slide animations built in findView and started by the swipe handler after the question has
     * already changed.
     */
    private Animation myAnimation_Translate_right;
    private Animation myAnimation_Translate_left;
    /**
     * Finger coordinates at ACTION_DOWN, the starting point of a swipe.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Last coordinates seen in ACTION_MOVE, which stay at -1 until the first move. ACTION_UP
     * measures the swipe from mPosX/mPosY to these.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set by any ACTION_MOVE and cleared after ACTION_UP is handled, so a plain tap (down then up
     * with no move) never changes the question.
     */
    boolean move = false;

    Button title_question_content_option_vipinfo, title_question_content_option_shoucang,
            title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share;

    TextView tv_kaoyan_left, tv_kaoyan_right, tv_kaoyan_kefu;
    ImageView ig_kaoyan_left, ig_kaoyan_right;
    LinearLayout ll_kaoyan_kefu;

    // 题目详情
    LinearLayout linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain_title, textview_answer_option_3_expain;
    TextView textview_answer_option_3_reduc, textview_answer_option_3_reduc_title;
    int screenWidth = 0;
    /**
     * Request payload shared by addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData fills
     * it for the question on screen and intoWrongBase adds wanswer, so it always describes the
     * most recently displayed question.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Date string formatted once in onCreate. It prefixes the per-day keys today+"freeNumber" and
     * today+appid+chapter_id+chapter_parent_id, so those values start fresh on a new calendar day.
     * It is not refreshed while the activity stays open.
     */
    String today;

    /**
     * Reads the intent, binds and wires the views, chooses the list source, then restores the
     * daily share counter and sets up the two ad images. The "year" extra and a non-empty
     * myRecoAdClassList are both required, because they are dereferenced here unconditionally.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_layout);
        mContext = this;
        Intent intent = getIntent();
        // Example: an extra of 3 yields "3", so curPosition is never empty after this line.
        curPosition = "" + intent.getIntExtra("position", 0);
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        year = mTestInfo.chapter_id;
        title = intent.getStringExtra("title");
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // findView must run before the setText and visibility calls below, because those fields
        // are assigned there.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        // The four option buttons stay hidden until setData shows them for a question that has
        // options, so a slow network load shows no clickable options.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);
        // The date text serves only as a key prefix, so any format that changes once per day would
        // serve the same purpose.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        today = formatter.format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(curPosition)) {
            // Appends each entry of AllmWrongTestInfo whose time matches this chapter's time to
            // the shared list (appending to whatever it already holds), then shows the question at
            // number if the result is non-empty.
            if (curPosition.equals("wrong")) {
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                // Assigns the favourites list itself rather than a copy. Answer state written into
                // the shared list while browsing therefore lands in AllmCollectionTestInfo too.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {

                // setData stores the last chapter title under "ZuiXinZhuanJie". If the same
                // chapter is reopened with number > 0, the in-memory list is reused without a
                // request; otherwise it is fetched. Example: leave chapter X at question 7 and
                // reopen X with curQuestion 7, and it is shown from memory. A start index of 0
                // always goes to getFragmentDate.
                String name = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && name.equals(intent.getStringExtra("title"))) {
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    getFragmentDate();
                }
            }

        } else {
            // 获取当前分类下的数据
            getFragmentDate();

        }
        // Selects which share platform the next free share uses. A negative stored value is
        // replaced with 1 and written back, so the dialog in the explanation listener starts from
        // the first platform.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // Reads the ad entry at adClassIndex; get throws if myRecoAdClassList is empty, so the
        // list must be loaded before this activity starts.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // 非审核状态
        String isMiReview = ConfigManager.Instance(mContext).loadString("is_miReview");

        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The course row is hidden when the stored "is_miReview" value contains the fixed marker
        // string and shown otherwise.
        if (isMiReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        Picasso.get().load(imgurl).into(ad_class_image);
        // Tapping the course ad opens the details of the course currently selected by
        // adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String adindex4 = "https://video.quizapp-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(adindex4).into(ad_class_image_4);
        // Tapping the video ad uses whatever media_url the last setData stored, so it plays the
        // current question's video for VIP users only.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });
        // Width is the stored screen width minus 260 px, and height keeps a 640:360 ratio.
        // Example: 1080 gives width 820 and height 820*360/640 = 461 after integer division. The
        // same LayoutParams object is given to both images, so they share one size.
        ViewGroup.LayoutParams parameter = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        parameter.height = (width * 360) / 640;
        parameter.width = width;
        ad_class_image_4.setLayoutParams(parameter);
        ad_class_image.setLayoutParams(parameter);
    }

    /**
     * Opens AdvancedPlayActivity with the given video info plus fixed style and id extras that the
     * player reads.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * VIP users (isVip() == 1) go straight to the player. Everyone else gets the VIP purchase
     * dialog tagged with this page's code.
     */
    private void verifyVipinfo(String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学霸帮题库做题详情", mContext, true, true);
        }
    }


    /**
     * 找到界面中所有控件
     */
    private void findView() {
        // Besides binding views, findView builds the swipe animations and attaches every click and
        // touch listener. Those listeners read DataManager.Instance().KaoyanTestinfo.get(number),
        // so taps before a list is shown would index an empty list.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 滑动切换题目
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // The left animation slides the content from its place to one parent width to the right.
        // The right animation slides it in from one width to 0. Both run for 500 ms with an
        // accelerate-decelerate curve.
        myAnimation_Translate_left.setDuration(500L);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500L);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));


        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        // 题目选项
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);


        // All four option buttons start with orange text on the normal background, the unselected
        // look. setData and showAswerSelect restyle them from each question's keystate values.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A. The size guard ignores taps when the question has no first option. For single
        // choice (type "1") hideButton first clears every option, then A toggles. Example: A
        // selected and C tapped gives only C selected; tapping an already selected A clears it and
        // selects it again, so a single-choice answer cannot be emptied by tapping. Other types
        // toggle each option independently.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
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
                    // The "A" written here is overwritten right below; PageStats_answer keeps the
                    // letter last tapped for the statistics fields.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";

                    // Rebuilds MyAnswer from every option's keystate by prepending, so the letters
                    // come out in reverse option order: A and C selected gives "CA".
                    // showAswerSelect only uses contains, so order does not matter there, and
                    // intoWrongBase rebuilds in forward order before comparing.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    // Position codes follow "Button_<s_num>_<group>_<item>": 1_0 to 4_0 for
                    // options A to D, 0_0 back, 5_1 answer, 5_2 explanation, 6_0 previous, 6_1
                    // teacher Q&A, 6_2 next. ext1 to ext4 copy the page context from DataManager,
                    // and ext6 to ext8 record this question's s_num, MyAnswer and correct answer.
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B works like option A on index 1, guarded by size > 1 and logged with group 2.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C works like option A on index 2, guarded by size > 2 and logged with group 3.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";

                    DataManager.Instance().PageStats_answer = "C";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }


                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }


            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D works like option A on index 3, guarded by size > 3 and logged with group 4.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }

                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_title = (TextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);


        // These bind the same view IDs as the option buttons above, so they refer to the same
        // Button objects, not separate images.
        title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);

        // 选项
        title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);

        // 标题栏按钮
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // The back event is logged only when the list is non-empty, since logging indexes it with
        // number. finish runs in either case.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                    userCountInfo.from_position_name = "返回";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "返回";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Shows the app page dialog; a ParseException from building it is only printed, and the
        // activity carries on.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // DOWN records the start point, MOVE the latest point and the move flag, and UP decides. A
        // swipe counts only when |dx| > |dy| and |dx| > 5 px. dx > 0 (finger moved right) goes to
        // the previous question, dx < 0 to the next. Example: start x=300, end x=100, dy=30 gives
        // dx=-200, so nextQuestion runs. Returning true claims the gesture, so the MOVE and UP
        // events keep reaching this listener.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float tempX = mCurPosX - mPosX;
                            float tempY = mCurPosY - mPosY;
                            if (Math.abs(tempX) > Math.abs(tempY)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                            // Reset only when a move happened. A tap leaves it false anyway, and
                            // the stale mCurPosX is ignored until the next MOVE overwrites it.
                            move = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                return true;
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored "classdes" preference, and tapping opens the ad
        // course details. onCreate hides this button.
        String name = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + name);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // The favourite state is a ConfigManager int keyed by the question id, where 2 means
        // saved. Cancelling sets is_collection to 0, saves locally, calls the server and stores 0.
        // Adding sets is_collection to 1 and needs the local save to succeed before it stores 2
        // and calls the server. Both requests take their fields from quesInfo, filled by setData.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanBase.this);
                    }
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }

                }
            }
        });


        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Toggles the correct-answer panel for the current question. Showing it locks the options
        // with the correct ones in green; hiding it unlocks them. The tap also scrolls, logs, and
        // records right or wrong through intoWrongBase.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String dh1 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    String dh2 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    // Type "3" questions show the stored answer parsed directly as HTML. Other
                    // types wrap it in a "correct answer" label with the answer in green.
                    textview_answer_option_3_answer.setText(Html.fromHtml("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? dh1 : dh2));
                }
                // The visibility of the answer panel is the toggle state. When it is shown, both
                // panels are hidden. When it is hidden, only the answer is shown and the
                // explanation stays closed.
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
                }
                // The scroll target is the question title's current height. Posting the scroll 200
                // ms later lets the panel just made visible take part in layout before the
                // ScrollView moves past the question text.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                // 打点
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);


                // Runs on every tap, whether the panel opens or closes, so each tap saves the
                // result locally when an answer is chosen or correct and sends an addQeWrong
                // request.
                intoWrongBase();

            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 判断是否VIP或今日已分享
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    // VIP path: explanation and answer panels toggle together, following the
                    // explanation panel's visibility. The code then refreshes the answer text,
                    // scrolls, logs with code 5_2 and records the result. The return skips the
                    // free-share and purchase gating below.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (questionInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }


                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        String dh1 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        String dh2 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        textview_answer_option_3_answer.setText(Html.fromHtml("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? dh1 : dh2));
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);


                    // 打点
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanBase";
                    userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_page_code = "KaoyanBase";
                    userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                    userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userCountInfo);


                    intoWrongBase();

                    return;
                }

                // Unlock key for today and this chapter, set to 1 when a share completes. It is
                // honoured only for indices below 10. Example: unlocked and number = 12, so the
                // purchase dialog still appears. This path only toggles panels; it does not log or
                // call intoWrongBase.
                String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                int tag = ConfigManager.Instance(mContext).loadInt(myDate);
                if (tag == 1 && number < 10) {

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
                    return;
                }
                // Clamps freeNumber into 1..5, so 0 or a negative becomes 1 and 6 wraps to 1. The
                // value picks both the message below and the share platform handlerImageSpan uses.
                if (freeNumber > 5) {
                    freeNumber = 1;
                }
                if (freeNumber <= 1) {
                    freeNumber = 1;
                }
                String result = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                switch (freeNumber) {
                    case 1:
                        result = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                        break;
                    case 2:
                        result = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                        break;
                    case 3:
                        result = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                        break;
                    case 4:
                        result = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                        break;
                    case 5:
                        result = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                        break;
                    default:
                        break;
                }
                // Below index 10 the dialog offers a free share (the cancel button) or a direct
                // purchase. From index 10 on, the cancel button instead opens the course details
                // and records code "3". In both dialogs the confirm button records code "2" and
                // opens the VIP dialog.
                if (number < 10) {
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("获取VIP使用权限")
                            .setContentText(result)
                            .setCancelText("免费分享")
                            .setConfirmText("直接购买")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The message is sent before the increment, so this share uses
                                    // the current platform and a later refusal moves to the next
                                    // one. Example: freeNumber 5 shares through case 5 and stores
                                    // 1 for next time.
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
                            addUserShareRecord("2");
                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学霸帮题库做题详情", mContext, true, true);

                        }
                    }).show();
                } else {
                    new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("获取VIP使用权限")
                            .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                            .setCancelText("买课送VIP")
                            .setConfirmText("直接购买")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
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
                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学霸帮题库做题详情", mContext, true, true);

                        }
                    }).show();
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Hidden in onCreate; when shown, a tap opens the teacher Q&A chat through
        // toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and arrow both go to the previous question without an animation, unlike
        // the swipe.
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

        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        // The right text and arrow both go to the next question without an animation.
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

        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);

        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // These panels are toggled by the answer and explanation buttons and the share callbacks,
        // and reset to hidden by topQuestion and nextQuestion.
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


    }

    /**
     * 选择题可选状态
     *
     * @param isAnswer
     */
    private void showAswerSelect(boolean isAnswer) {
        // With isAnswer false the options become tappable again and show the user's choices. With
        // true they lock, the choices stay filled, and every letter found in the correct answer is
        // then painted green. Example: MyAnswer "B" and answer "C" gives B filled, C green, A and
        // D normal. Callers rebuild MyAnswer first, and answer must be non-null because contains
        // is called on it.
        if (!isAnswer) {
            //控制控件是否可用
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
        } else {
            //控制控件是否可用
            title_question_content_option_A.setClickable(false);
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
            title_question_content_option_B.setClickable(false);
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
            title_question_content_option_C.setClickable(false);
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
            title_question_content_option_D.setClickable(false);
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
        }
    }

    /**
     * Moves to the previous question. Buttons are re-enabled first because showAswerSelect(true)
     * may have locked them. At index 0 the first question is redrawn with a toast. Otherwise the
     * question being left is logged with code 6_0 before the index drops. Both detail panels are
     * hidden after the new question is drawn.
     */
    private void topQuestion() {

        //控制控件是否可用
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // 翻页
            if (number == 0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // 打点
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "上一题";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);


                // The decrement comes after logging, so ext6 to ext8 describe the question the
                // user left, not the one arriving.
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
     * Mirror of topQuestion for the next question: the last index is size-1, the log code is 6_2,
     * and the index rises after logging.
     */
    private void nextQuestion() {
        //控制控件是否可用
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // 翻页
            if (number == (DataManager.Instance().KaoyanTestinfo.size() - 1)) {
                Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // 打点
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "下一题";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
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
     * Non-VIP users get the purchase dialog. VIP users with a loaded list log code 6_1 and open a
     * chat in the QQ client when it is installed, or see an install prompt. The chat number comes
     * from the "kefuqq" preference, with the first system info's qq as default. That default is
     * evaluated before the lookup, so listSystemInfo must be non-empty.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学霸帮题库做题详情", mContext, true, true);
            return;
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                // 打点
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanBase";
                userCountInfo.page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_page_code = "KaoyanBase";
                userCountInfo.from_page_name = "计算机二级学霸帮题库做题详情";
                userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                userCountInfo.from_position_name = "名师答疑";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "名师答疑";
                userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userCountInfo);
                // 跳转到QQ聊天
                boolean installed = UIUtils.isQQClientAvailable(mContext);
                if (installed) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Resets all four buttons to the unselected look and clears keystate on each option that
     * exists. The size guards keep questions with fewer than four options from throwing. Option
     * listeners call it before toggling on single-choice questions.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
    }

    /**
     * 获取当前章节的试题列表
     */
    private void getFragmentDate() {

        // Shows a wait dialog, then requests the chapter's questions with year and a fixed app id
        // on an IO thread, handling the result on the main thread.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .getChapterQuestionsList(year, "10302")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the dialog and shows a toast; the current list and
                        // number are left as they were.
                        DialogThridUtils.closeDialog(mDialog);
                        Toast.makeText(mContext, "试题加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                            return;
                        }

                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // Only result code 200 with a non-empty list replaces the data. Otherwise
                        // the old list stays and the dialog is closed at the end of onNext.
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            // Copies isread and MyAnswer from any existing entry with the same id
                            // onto the fresh one, so read marks survive a reload. The nested loops
                            // compare every pair, so 50 new and 50 old entries cost 2500 id
                            // comparisons.
                            for (KaoyanTestInfo info : response.getInfo()) {
                                for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                    if (info.id.equals(info1.id)) {
                                        info.isread = info1.isread;
                                        info.MyAnswer = info1.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo = response.getInfo();
                            // The background save iterates this copy, so the loop is unaffected if
                            // the shared field is later replaced or appended to. The entries
                            // themselves are the same objects as in the shared list.
                            final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                            // Each question and each of its options is written through ZDBHelper
                            // off the main thread. helper is created on first use, here or in the
                            // favourite and wrong-answer paths.
                            new Thread(new Runnable() {
                                public void run() {
                                    if (helper == null) {
                                        helper = new ZDBHelper(KaoyanBase.this);
                                    }

                                    for (int i = 0; i < saveList.size(); i++) {
                                        helper.saveBaseTestInfo(saveList.get(i));
                                        if (saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0) {
                                            for (int k = 0; k < saveList.get(i).q_options.size(); k++) {
                                                helper.saveQuestionTestInfo(saveList.get(i).q_options.get(k));
                                            }

                                        }
                                    }
                                }
                            }).start();
                            // Keeps a resumed index inside the new list. Example: resume index 30
                            // with 20 questions returned resets number to 0.
                            if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                setData(number);
                            } else {
                                number = 0;
                                setData(number);
                            }
                            btn_title.setText("" + title);

                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * 在页面显示数据
     */
    public void setData(int number) {
        // 题目部分
        textview_answer_option_3_answer.setText("");
        // The parameter shadows the field, and all callers pass the field. Text is cleared first
        // so leftovers from the previous question are not seen while the background renders run.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // Throws if number is out of range; callers keep it within the list or reset it before
        // calling.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        final int serial = ++setDataSerial;
        // keystate on each option is the real selection state. MyAnswer is cleared here and
        // rebuilt from it, so selections survive navigation because they live on the shared list
        // entries.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        Intent intent = getIntent();
        // The title is re-read from the intent on every call. A non-empty mTestInfo.year replaces
        // it with that year followed by a fixed suffix.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Fills the shared request payload for the favourite and wrong-answer calls. wanswer
        // starts empty and intoWrongBase fills it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = info.id;
        quesInfo.question_id = info.question_id;
        quesInfo.chapter_parent_id = info.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = info.chapter_id;
        quesInfo.title = info.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10302";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                // Picture markers are expanded into an img tag: "@##" becomes the opening of the
                // tag with the picture base address and ".png$$@" closes it. Example:
                // "@##f1.png$$@" becomes an img tag whose src ends in "f1.png". HtmlSpanner then
                // renders the HTML on its own thread.
                String fqa = info.q_options.get(0).value.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable t = htmlSpanner.fromHtml(fqa);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is applied only while this call is still the latest
                                // setData, so a slow render for an earlier question never replaces
                                // newer text.
                                if (serial == setDataSerial) {
                                    title_question_title_a.setText(t);
                                }
                            }
                        });
                    }
                }).start();
                title_question_title_a.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (info.q_options.size() > 1) {
                String fqb = info.q_options.get(1).value.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable t = htmlSpanner.fromHtml(fqb);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (serial == setDataSerial) {
                                    title_question_title_b.setText(t);
                                }
                            }
                        });
                    }
                }).start();


            }
            if (info.q_options.size() > 2) {
                String fqc = info.q_options.get(2).value.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable t = htmlSpanner.fromHtml(fqc);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (serial == setDataSerial) {
                                    title_question_title_c.setText(t);
                                }
                            }
                        });
                    }
                }).start();
            }
            if (info.q_options.size() > 3) {
                String fqd = info.q_options.get(3).value.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable t = htmlSpanner.fromHtml(fqd);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (serial == setDataSerial) {
                                    title_question_title_d.setText(t);
                                }
                            }
                        });
                    }
                }).start();
            }
            // Sets a plain two-space-indented title at once. When the question has a type, the
            // spanned title rendered in the type block replaces it later.
            if (!TextUtils.isEmpty(info.title)) {
                String title = info.title;
                title_question_title.setText("  " + Html.fromHtml(title));
            }

            // Shows the question's number, then "——number 第s_num题" when s_num is present. The type
            // block below redoes this and also hides the view when number is empty.
            title_question_book_title.setText(info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }

            // Rebuilds MyAnswer from keystate by prepending. The contains checks below then re-set
            // the same keystate flags, leaving the selection unchanged.
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }

            if (info.q_options.size() > 0) {
                if (info.q_options != null && info.q_options.size() > 0) {
                    if (info.q_options.size() > 0) {
                        // Raw option text appears at once. The threads started above post via
                        // runOnUiThread, and those posts run only after this method returns on the
                        // main thread, so the spanned text replaces the raw text while the serial
                        // still matches.
                        title_question_title_a.setText(info.q_options.get(0).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                            info.q_options.get(0).keystate = true;
                        }
                    }
                    if (info.q_options.size() > 1) {
                        title_question_title_b.setText(info.q_options.get(1).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                            info.q_options.get(1).keystate = true;
                        }
                    }
                    if (info.q_options.size() > 2) {
                        title_question_title_c.setText(info.q_options.get(2).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                            info.q_options.get(2).keystate = true;
                        }
                    }

                    if (info.q_options.size() > 3) {
                        title_question_title_d.setText(info.q_options.get(3).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                            info.q_options.get(3).keystate = true;
                        }
                    }
                }

                // Button colours follow keystate: white on the chosen background when selected,
                // orange on the normal background otherwise.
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
            // All four buttons are shown even when fewer options exist; taps on a missing option
            // are ignored by the size guards in the listeners.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);

        } else {
            // A question without options clears the option texts and hides all four buttons.
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
        }
        // 题型
        if (!TextUtils.isEmpty(info.type)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String title = "";
            String type = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                title = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                type = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                title = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                type = "多选";
            } else {
                title = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                type = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }

            SpannableString spanText = new SpannableString(title);
            spanText.setSpan(new ForegroundColorSpan((Color.parseColor("#FDBF0A"))), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Loads the font from assets on every call and applies it to the question title.
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(face);
            // The heading rendered below is the raw info.title, not the composed string built
            // above.
            title = info.title;
            title_info_question_title.setText(type);
            if (TextUtils.isEmpty(info.number)) {
                title_question_book_title.setVisibility(View.GONE);
            } else {
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——" + info.number);
                if (!TextUtils.isEmpty(info.s_num)) {
                    title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
                }
            }

            // 问题标题
            String fq = title.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            // The question title is rendered by HtmlSpanner off the main thread and applied only
            // if the serial still matches, like the options.
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                public void run() {
                    final Spannable t = htmlSpanner.fromHtml(fq);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (serial == setDataSerial) {
                                title_question_title.setText(t);
                            }
                        }
                    });
                }
            }).start();
        }

        // A header marker in the explanation is stripped and becomes the panel title; if several
        // are present, the last one checked wins. Example: "【答案要点】xyz" gives the title "答案要点" and
        // the body "xyz". Without a marker the title is "答案解析" and the text is used as is.
        if (!TextUtils.isEmpty(info.explain)) {
            String templetStr = "" + info.explain;
            String temStr = "答案解析";
            String explainstr = info.explain;
            if (explainstr.contains("【干扰排除】")) {
                explainstr = explainstr.replace("【干扰排除】", "");
                templetStr = "" + explainstr;
                temStr = "干扰排除";
            }
            if (explainstr.contains("【答案要点】")) {
                explainstr = explainstr.replace("【答案要点】", "");
                templetStr = "" + explainstr;
                temStr = "答案要点";
            }
            if (explainstr.contains("【参考答案】")) {
                templetStr = "" + explainstr.replace("【参考答案】", "");
                temStr = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(temStr);
            String fexpain = templetStr.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                public void run() {
                    final Spannable t = htmlSpanner.fromHtml(fexpain);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (serial == setDataSerial) {
                                textview_answer_option_3_expain.setText(t);
                            }
                        }
                    });
                }
            }).start();


        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Same scheme for the restore text, with the marker "【题目分析】" or the default title "大纲还原".
        // It is first set through Html.fromHtml, then replaced by the spanned render once that
        // finishes.
        if (!TextUtils.isEmpty(info.restore)) {

            String templetStr = "" + info.restore;
            String temStr = "大纲还原";
            String reduc = info.restore;

            if (reduc.contains("【题目分析】")) {
                templetStr = "" + reduc.replace("【题目分析】", "");
                temStr = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(temStr);
            textview_answer_option_3_reduc.setText(Html.fromHtml(templetStr));

            String freduc = templetStr.replace("@##", "<img src=\"http://www.quizapp.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                public void run() {
                    final Spannable t = htmlSpanner.fromHtml(freduc);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (serial == setDataSerial) {
                                textview_answer_option_3_reduc.setText(t);
                            }
                        }
                    });
                }
            }).start();
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from keystate after rendering, so the answer label and later
        // comparisons see the current selection.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
        }

        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String dh1 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            String dh2 = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            // Shows the correct answer in a green font; both strings are the same, so the user's
            // choice does not change the label.
            textview_answer_option_3_answer.setText(Html.fromHtml(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ? dh1 : dh2));
        }

        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            // A non-empty KaoyanBasetitle in DataManager overwrites this entry's subject_name
            // before it is displayed.
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Progress label shows the subject and a 1-based position. Example: index 4 of 20 shows "…
        // 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // 添加判断是否收藏
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Stores the current index under appid+chapter_id+chapter_parent_id. This key has no day
        // prefix, unlike the unlock key in the explanation listener.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);

        // 轮换广告课程
        adClassIndex += 1;
        // Advances the course ad once per displayed question, wrapping at the list size. Example
        // with 3 ads: 0→1→2→0. An empty list would make the get below throw.
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // Marks the question as read; getFragmentDate carries this flag over when the list is
        // reloaded.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
        // Stores the index under the chapter title and the title under "ZuiXinZhuanJie", which
        // onCreate reads to decide whether the in-memory list can be reused.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
        // Only an address containing "http" shows the video ad row and becomes media_url; anything
        // else hides the row and clears media_url.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


    }

    /**
     * Rebuilds MyAnswer in forward option order and compares it with the stored answer after
     * removing commas. Example: answer "A,C" with A and C selected gives "AC" = "AC", so is_wrong
     * is set to 2 and saved. A different non-empty choice sets 1 and saves. No choice saves
     * nothing locally. The addQeWrong request is sent in every case, with wanswer set to the
     * user's letters.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (questionInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += questionInfo.key;
                }
            }
        }

        if (helper == null) {
            helper = new ZDBHelper(KaoyanBase.this);
        }
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // 存入错题
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
    }

    /**
     * Opens the details of the course at adClassIndex with page attribution extras, and the
     * new-task flag. The s_num lookup needs a loaded list, so the ad taps must not run before a
     * question is shown.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    // 向服务器提交分享次数
    private void addUserShareRecord(String checkin) {
        // Reports a share-dialog outcome: "0" share cancelled, "1" share completed, "2" direct
        // purchase chosen, "3" course chosen. The response and any error are ignored.
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, checkin, "cet4", "android")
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

    // 添加收藏
    private void addQeFav() {
        // Adds the current question to the server favourites using quesInfo. A second toast
        // appears only on result code 200; failures are ignored.
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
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
                    public void onNext(AddQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        }
                    }
                });
    }

    // 添加错题
    private void addQeWrong() {
        // Sends the wrong-answer record, including the correct answer and the user's answer from
        // quesInfo. The result code is logged, and code 200 adds a toast.
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                        Log.d("Response.getResult_code():", "" + response.getResult_code());

                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                            Log.d("Response.getResult_code():", "" + response.getResult_code());
                        }
                    }
                });
    }

    // 取消收藏
    private void cancelQeFav() {
        // Removes the server favourite identified by phone, question and chapter ids from
        // quesInfo; code 200 shows a toast and errors are ignored.
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                        }
                    }
                });
    }

    // 取消错题
    private void cancelQeWrong() {
        // Same shape as cancelQeFav for the wrong-answer list, keyed by the same quesInfo fields.
        ServiceFactory.createService("http://www.quizapp-api.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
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
                        }
                    }
                });
    }

    /**
     * 用于显示ImageSpan的Drawable
     */
    public class URLDrawable extends BitmapDrawable {
        /**
         * Drawable that draws the base image and then, when bitmap is set, draws that bitmap at
         * the top-left corner with the drawable's own paint.
         */
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * Bound in findView; scrolled by runnable after the answer and explanation buttons.
     */
    ScrollView my_ScrollView;
    Handler handler = new Handler();
    /**
     * Vertical scroll offset, 800 px until the first answer or explanation tap replaces it with
     * the question title's height.
     */
    int HIGH_SCROLL = 800;

    /**
     * Smooth-scrolls to HIGH_SCROLL; posted with a 200 ms delay so the reveal has been laid out
     * first.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Share platform number from 1 to 5, persisted per day under today+"freeNumber" and advanced
     * each time the free share is chosen.
     */
    int freeNumber = 1;

    /**
     * Created on first use by whichever path needs the database first, including the list save
     * thread.
     */
    ZDBHelper helper = null;

    /**
     * Field-initialised on the main thread, so messages run there. what 1 to 5 selects QZone, QQ,
     * WechatMoments, Wechat or SinaWeibo. Each listener toggles the panels and stores the unlock
     * key on completion, and reports "0" on cancel; an error does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("计算机二级带您刷题");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp.setTitle("我正在用学霸帮计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");//网络图片rul
                    sp.setSite("学霸帮");   //发布分享的网站名称
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4"); //发布分享网站的地址
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // A completed share acts like an explanation tap, records "1", and
                            // sets today's unlock key for the current question's chapter, opening
                            // explanations for its first ten questions for the rest of the day.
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
                            String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(myDate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    // 执行分享
                    qzone.share(sp);
                }
                break;
                case 2: {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("计算机二级带您刷题");
                    sp.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp.setTitle("我正在用学霸帮计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");//网络图片rul
                    sp.setSite("学霸帮");   //发布分享的网站名称
                    sp.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4"); //发布分享网站的地址
                    // Same content and listener as case 1, sent through the QQ platform.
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
                            String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(myDate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");

                        }
                    });
                    // 执行分享
                    qq.share(sp);
                }
                break;
                case 3: {
                    final Platform.ShareParams sp = new Platform.ShareParams();
                    // Cases 3 and 4 send a webpage share with the app icon as image data, a link
                    // and a network image.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bitmap);
                    sp.setText("计算机二级带您刷题");
                    sp.setTitle("我正在用学霸帮计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");

                    sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");//网络图片rul
                    Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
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
                            String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(myDate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    // 执行分享
                    wechat.share(sp);
                }
                break;
                case 4: {
                    final Platform.ShareParams sp = new Platform.ShareParams();
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bitmap);
                    sp.setText("计算机二级带您刷题");
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");//网络图片rul

                    sp.setTitle("我正在用学霸帮计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    // Same webpage share as case 3, sent through the Wechat platform instead of
                    // WechatMoments.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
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
                            String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(myDate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    // 执行分享
                    wechat.share(sp);
                }
                break;
                case 5: {
                    // Picks external storage when mounted and the data directory otherwise, and
                    // creates knapp, then cet4, then audio one level at a time because File.mkdir
                    // creates only the last segment. The local image path is icon.png inside that
                    // folder.
                    String SDPATH = "";
                    String sdStatus = Environment.getExternalStorageState();
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        String knapp = Environment.getDataDirectory().toString() + "/knapp";
                        File file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        knapp = file1.toString() + "/cet4";
                        file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        knapp = knapp + "/audio";
                        file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }

                        SDPATH = knapp.toString();
                    } else {
                        String knapp = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        knapp = file1.toString() + "/cet4";
                        file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        knapp = knapp + "/audio";
                        file1 = new File(knapp);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }

                        SDPATH = knapp.toString();
                    }
                    // 分享图片的本地路径
                    String imagePath = SDPATH + "/icon.png";
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        file.delete();
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setImageUrl("https://video.quizapp-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");//网络图片rul
                    sp.setImagePath(imagePath);
                    // Weibo receives a single text with tags, the promotion message and the app
                    // link, plus the network image and the local image path.
                    sp.setText("#考研# @学霸帮考研 @考研政治林一凡 " + "我正在用学霸帮计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：" + "http://www.quizapp.example/h5/app/appMatrix?app=cet4");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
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
                            String myDate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(myDate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");

                        }
                    });
                    // 执行分享
                    weibo.share(sp);
                }
                break;
            }
        }
    };
}
