/*
 * Shows one exam question at a time from the shared question list in DataManager. The user picks
 * options, reveals the answer and explanation, and moves between questions with arrows or a
 * horizontal swipe. onCreate reads the launch extras and fills that list from the database, the
 * wrong-book or favourite lists, or a server fetch, then calls setData. setData draws the question
 * at index number and saves progress keys. Option taps change keystate on shared entries, MyAnswer
 * is rebuilt from those flags before each check, and results go to the database and the server.
 * Non-VIP users unlock explanations by sharing through ShareSDK or by buying.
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
import android.widget.ImageView.ScaleType;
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
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog.OnSweetClickListener;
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

/**
 * 考研题库答题页面
 */
public class KaoyanBase extends BasisActivity {
    /**
     * Wait dialog opened while questions load from the server or while an entry is being removed.
     * Each path that opens it closes it through DialogThridUtils.closeDialog once the work ends or
     * fails.
     */
    Dialog mDialog;
    private Context mContext;
    /**
     * Launch mode as text, built from the integer "position" extra. onCreate and the delete button
     * compare it with the mode names "wrong" and "collection" to decide where the question list
     * comes from and what removing an entry means.
     */
    String curPosition = "";
    /**
     * Database helper created on first need. initHelpData, getLocalData, setData and the
     * background save thread each test it for null before creating one, so whichever runs first
     * builds it and the others reuse it.
     */
    ZDBHelper helper;
    /**
     * Every option row read from the database by getLocalData; each question's options are picked
     * out of it by matching both appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo = null;
    /**
     * Test chosen on the previous screen, taken from the "year" extra. Its chapter_id selects the
     * questions that belong here, its time matches wrong-book rows to this test, and a non-empty
     * year replaces the page title. None of these reads checks for null, so the extra has to be
     * present.
     */
    TestInfo mTestInfo;
    /**
     * Page title, read again from the intent on every setData call and sent to the server as the
     * chapter title.
     */
    String title = "";
    String parent_title = "";
    /**
     * Video address of the question last drawn. setData sets it to the question's media_url when
     * that contains "http" and to "" otherwise, and the video image passes it to the player.
     */
    String media_url = "";
    /**
     * Index of the shown question in DataManager's KaoyanTestinfo list. It starts from the
     * "curQuestion" extra, moves by one in topQuestion and nextQuestion, and is reset to 0 when a
     * freshly loaded list is shorter than it. Every option, answer and share handler reaches the
     * current question through this index.
     */
    int number = 0;

    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    TextView TextView_title;
    Button btn_title;

    LinearLayout linearlayout_shangxia;
    RelativeLayout title_question_content_relativelayout;
    ScrollView my_ScrollView;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain;
    ImageView ig_kaoyan_left;
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    LinearLayout ll_question_content_option_E;

    MixtureTextView title_question_title;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_page_title;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_share;
    TextView tv_kaoyan_left;
    TextView tv_kaoyan_right;
    TextView tv_kaoyan_kefu;
    ImageView ig_kaoyan_right;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout ll_kaoyan_kefu;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    /**
     * Answer area for analysis questions. It starts hidden, and the start button reveals it.
     */
    private JurismasterSubjectivePage subjective_page;
    /**
     * 向右滑自动switch
     */
    private Animation myAnimation_Translate_left;
    /**
     * 向左滑自动switch
     */
    private Animation myAnimation_Translate_right;
    /**
     * 用户交互操作
     */
    private float mPosX;
    /**
     * 用户交互操作
     */
    private float mPosY;
    /**
     * 用户交互操作
     */
    private float mCurPosX = -1;
    /**
     * 用户交互操作
     */
    private float mCurPosY = -1;
    /**
     * 判断是否有移动
     */
    boolean move = false;
    /**
     * Main-thread handler. It runs the delayed scroll to the answer area and the deferred database
     * load in getLocalData.
     */
    Handler handler = new Handler();
    /**
     * Vertical scroll target for runnable. The answer and explanation buttons set it to the
     * question text's height just before posting the scroll, so the page scrolls down by about the
     * height of the question text.
     */
    int HIGH_SCROLL = 800;
    /**
     * Payload reused for every server call about the current question. setData fills it from the
     * shown question and clears wanswer; intoWrongBase sets wanswer to the user's answer just
     * before posting it.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Position in DataManager's myRecoAdClassList of the ad image on show. setData advances it by
     * one on each call and wraps it to 0 at the end of the list.
     */
    int adClassIndex = 0;
    /**
     * Today's date as text, used as the prefix of daily keys in ConfigManager (the share counter
     * and each chapter's unlock flag), so those keys start over each new day.
     */
    String today;
    /**
     * Which share target the paywall offers next. It is kept between 1 and 5 and saved under today
     * + "freeNumber"; handlerImageSpan maps the values to QQ Zone, QQ, WeChat Moments, WeChat and
     * Weibo.
     */
    int freeNumber = 1;
    // 滚动到答案区域
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls to HIGH_SCROLL. It is posted with a 200 ms delay after a panel is shown, so
            // the scroll runs after the visibility change has had time to be laid out.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    // 初始化activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_medical_layout);
        mContext = this;
        // Reads the launch extras. position names the source mode, curQuestion the index to open,
        // year the TestInfo, and title and parent_title the texts shown on screen and sent to the
        // server.
        Intent intent = getIntent();
        curPosition = "" + intent.getIntExtra("position", 0);
        number = intent.getIntExtra("curQuestion", 0);
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // Formats the current date with the pattern yyyy年MM月dd日. The result only serves as a key
        // prefix for daily values.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        // findView must run before anything below, because every later line reads views it binds
        // and it attaches all click and touch handlers.
        findView();
        // Clears option texts and titles and hides every option and action button, so nothing
        // stale is visible until setData draws a question. setData makes the answer, explanation
        // and favourite buttons visible again.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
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
        // Chooses the question source. Wrong and collection modes reuse lists already held in
        // DataManager and show the delete button. Other modes either resume the list still in
        // memory or load the chapter again from the database and the server.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Picks the wrong-book entries of the same test (equal time) and puts them in a
                // new shared list.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // With no matching entries nothing is drawn and the page keeps its buttons hidden.
                // Otherwise the question at the passed index is shown, which has to be below the
                // list size because setData does not clamp upward.
                if (DataManager.Instance().KaoyanTestinfo == null
                        || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

                } else {
                    setData(number);
                    btn_title.setText("" + title);
                }

            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list becomes the collection list object itself rather than a copy, so
                // answer state written on its entries is also seen through AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo == null
                        || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                } else {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Resume check. When an index above 0 was passed and the last chapter title saved
                // by setData under "ZuiXinZhuanJie" equals this title, the list still held in
                // DataManager is reused without reloading. Example: leaving chapter T at index 7
                // saves T, so reopening T with curQuestion 7 goes straight to setData(7).
                String str = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && str.equals(intent.getStringExtra("title"))) {
                    // A resumed chapter cannot delete entries, since its list is the chapter
                    // itself rather than a wrong or favourite list.
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo == null
                            || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                    } else {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Shows stored questions first, then fetches the chapter from the server. The
                    // fetched list replaces the shared one and keeps the read flag and answer of
                    // entries with the same id.
                    getLocalData();
                    getFragmentDate();
                }
            }

        } else {
            getLocalData();
            getFragmentDate();
        }
        // Restores today's share counter. A negative stored value is replaced by 1 and written
        // back, so the counter starts from 1.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The shown ad comes from the recommended ad list at adClassIndex. get throws when that
        // list is empty, so it must be loaded before this screen opens.
        adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.CENTER_INSIDE);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);
        // Hides the course block when the stored is_miReview string contains the marker tested
        // below, and shows it otherwise.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the ad opens the course or web page configured in ConfigManager, as
        // toClassDetils decides.
        ad_class_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        // Second image with a fixed picture. Tapping it plays the current question's video for VIP
        // users and opens the VIP dialog for everyone else.
        ad_class_image_4.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load("https://video.quizhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // media_url belongs to the question last drawn. The block holding this image is
                // only visible when that address contains http.
                verifyVipinfo(media_url);

            }
        });
        // Sizes both images to the stored screen width less 260 pixels with a 640:360 ratio.
        // Example: a width of 1080 gives 1080 - 160 - 100 = 820 wide and 820 * 360 / 640 = 461
        // high, integer division dropping the fraction. Both images receive the same LayoutParams
        // object, so they always share one size.
        ViewGroup.LayoutParams ad_class_image_4_LayoutParams = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        width = width - 100;
        ad_class_image_4_LayoutParams.height = width * 360 / 640;
        ad_class_image_4_LayoutParams.width = width;
        ad_class_image_4.setLayoutParams(ad_class_image_4_LayoutParams);
        ad_class_image.setLayoutParams(ad_class_image_4_LayoutParams);
    }

    /**
     * Opens the advanced player with the given video address, a fixed style, class and id, and an
     * empty lesson id.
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
     * Only users whose SettingConfig isVip returns 1 reach the player. Everyone else gets the VIP
     * purchase dialog, tagged with this page's code and name.
     */
    private void verifyVipinfo(String videoInfo) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(videoInfo);
        } else {
            UserCountInfo userInfo = new UserCountInfo();
            userInfo.page_code = "KaoyanBase";
            userInfo.page_name = "考研数学学题宝题库做题详情";
            DialogThridUtils.showVipWindowDialog(userInfo.page_code, userInfo.page_name, mContext, true, true);
        }
    }

    /**
     * 初始化控件
     */
    private void findView() {
        // Binds every view, builds the two slide animations and attaches all listeners. The
        // handlers read the shared question list at index number, so they assume a question has
        // been loaded by the time the user taps.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Slide out: moves the question block from its place to one parent width to the right in
        // 500 ms. It is played after a right swipe has shown the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));
        // Slide in: moves the block from one parent width to the right back to its place in 500
        // ms. It is played after a left swipe has shown the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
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
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        // Orange text on the normal background is the unselected look, and white text on the
        // choose background marks a selected option. showAswerSelect adds a green background for
        // correct options.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A handler; B to E below work the same way with their own index. It toggles the
        // option's keystate on the shared question, repaints the button to match, rebuilds
        // MyAnswer and logs the tap.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when the question has no option at this index, so tapping a button with
                // no option behind it changes nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For type "1" questions hideButton first clears every option, so tapping A
                    // while C is selected leaves only A. Because A's keystate is false after that,
                    // the toggle below always selects it and a single-choice option cannot be
                    // turned off by tapping it again.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Toggle: an unselected option becomes selected (white on the choose
                    // background), and a selected one returns to orange on the normal background.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    // MyAnswer is rebuilt from every option whose keystate is set, in option
                    // order. Example: with A and C selected it becomes "AC"; tapping C off
                    // afterwards makes it "A".
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    // Analytics event for the tap. from_position_code follows
                    // Button_<s_num>_<option number>_0, so option A of question s_num "12" logs
                    // Button_12_1_0. ext7 and ext8 carry the user's answer and the correct one.
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userInfo.from_position_name = "选择答案A";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    // ext1 to ext4 copy the page statistics DataManager holds for the chosen test
                    // (year, title, index and number text), as in every event on this page.
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "选择答案A";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A for index 1. Only questions with at least two options react, and
        // single-choice questions clear the others first.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    // Logged as Button_<s_num>_2_0, which identifies option B.
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userInfo.from_position_name = "选择答案B";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "选择答案B";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A for index 2. It works only on questions with three or more
        // options.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userInfo.from_position_name = "选择答案C";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "选择答案C";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle as option A for index 3. It works only on questions with four or more
        // options.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo.from_position_name = "选择答案D";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "选择答案D";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E handler. It reacts only on questions with five options, the case in which
        // setData also shows the E row.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo.from_position_name = "选择答案E";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "选择答案E";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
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
        // The E row is a separate layout, so setData can hide the whole row, text and button
        // together, when a question has fewer than five options.
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs the back tap with the page statistics held in DataManager, then closes the screen.
        btn_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanBase";
                userInfo.page_name = "医学考研做题详情";
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                userInfo.from_position_code = "Button_0_0";
                userInfo.from_position_name = "返回";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userInfo.ext5 = "返回";
                UIUtils.setPageStatslog(userInfo);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. DialogThridUtils declares a ParseException, which is only
        // printed here.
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
        // Removes the shown question from the wrong book or the favourites. It then reloads that
        // list from the database and shows its first entry, or closes the screen when nothing is
        // left.
        btn_title_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(curPosition)) {

                } else {
                    // The wait dialog covers the database write and the reload that follow.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this,
                            "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // Clears the wrong flag on the shown entry and writes the row.
                        // initHelpData then rebuilds AllmWrongTestInfo keeping only rows with
                        // is_wrong 1, so the entry drops out when the list is filtered by this
                        // test's time again.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "
                                +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // Same for favourites: is_collection goes to 0, and after the reload the
                        // shared list points at the freshly built AllmCollectionTestInfo.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "
                                +DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo == null
                            || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
                        DialogThridUtils.closeDialog(mDialog);
                        // Nothing left in the list, so the wait dialog closes and the screen
                        // closes with it.
                        finish();
                    } else {
                        // Shows the first remaining entry and closes the wait dialog.
                        int curTestInfo = 0;
                        setData(curTestInfo);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    }
                }
            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection on the question block. DOWN stores the start point, MOVE keeps the
        // latest point and marks that a move happened, and UP compares the two.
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
                            // A swipe counts only when the x change is larger than the y change
                            // and more than 5 pixels. Anything smaller, or a tap with no MOVE
                            // events, changes nothing.
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                // 向右滑
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // Example: DOWN at x = 100 and the last MOVE at x = 300 give
                                    // +200, a right swipe. It goes back one question and plays the
                                    // slide-out animation.
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                    // 向左滑
                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    // Example: DOWN at x = 300 and the last MOVE at x = 100 give
                                    // -200, a left swipe. It goes to the next question and plays
                                    // the slide-in animation.
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Cleared after each completed gesture, so a later plain tap, which
                            // has no MOVE, is not read as a swipe using the old end point.
                            move = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                }
                // Always consumes the event, so the block keeps receiving MOVE and UP for the
                // whole gesture.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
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
                // Favourite state is kept in ConfigManager under the question id: 2 means
                // favourite, any other value means not. Removing updates the in-memory flag, the
                // database row, the server and that key.
                if (ConfigManager.Instance(mContext)
                        .loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Removal writes the row with is_collection 0 before telling the server. It
                    // then sets the key to 0, so setData labels the question as not favourite from
                    // now on.
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    // The toast appears at once, before the server answers; cancelQeFav shows its
                    // own toast when the server reports success.
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(
                            DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Adding goes on only if the database save reports success. On failure the
                    // key, the server, the toast and the label stay unchanged, while the in-memory
                    // flag is already 1.
                    if (helper
                            .saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(
                                DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP button's text is the course description saved in SPUtils. Tapping it opens the
        // same course target as the ad image.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct answer. It rebuilds MyAnswer first, so the text and the
        // grading use the current option selection.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }

                // Builds the answer line as HTML: the correct answer in green, and before it the
                // user's answer in dark grey on its own line when one exists. Example: MyAnswer
                // "B" and answer "A" give 我的答案“B” then 正确答案“A”. With no answer text nothing is
                // replaced and the view keeps what setData put there.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answer = " 正确答案“<font color=\"#46d893\">"
                            + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                + "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // Type "3" questions show the stored answer text alone, still parsed as HTML.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    // Html.fromHtml turns the font tags into coloured text spans.
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }
                // A second tap hides the panel and unlocks the options. The
                // first tap shows it, locks the options, paints the correct ones green and records
                // the result.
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
                    // Revealing the answer counts as answering: the current selection is graded
                    // and saved as wrong or correct, and posted to the server.
                    intoWrongBase();
                }
                // The scroll target is the question text's height, taken now that the text is laid
                // out. The scroll itself is posted with a delay so it follows the panel change.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanBase";
                userInfo.page_name = "医学考研做题详情";
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                // Logged as Button_<s_num>_5_1, the position code of the answer button.
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userInfo.from_position_name = "正确答案";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userInfo.ext5 = "正确答案";
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userInfo);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Shows or hides the answer together with its explanation. VIP users toggle freely. Other
        // users may toggle on the first ten questions of a chapter that a share unlocked for
        // today, and get a paywall dialog otherwise.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }

                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String answer = " 正确答案“<font color=\"#46d893\">"
                            + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                + "</font>”<br> 正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                }
                // VIP path: the same toggle as the answer button, except that both panels open and
                // the explanation button is highlighted. Opening also grades the answer through
                // intoWrongBase.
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
                        showAswerSelect(true);
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanBase";
                    userInfo.page_name = "医学考研做题详情";
                    userInfo.from_page_code = "KaoyanBase";
                    userInfo.from_page_name = "医学考研做题详情";
                    userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userInfo.from_position_name = "解析";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userInfo.ext5 = "解析";
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(userInfo);
                } else {
                    // Daily unlock key: today's date followed by the question's appid, chapter_id
                    // and chapter_parent_id. A completed share stores 1 under it, so all questions
                    // of one chapter share one unlock until the date changes.
                    String freKeyString = today
                            + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // Unlocked users may toggle only while the index is below 10, so the eleventh
                    // question onward shows the paywall. This path opens the panels without
                    // calling intoWrongBase.
                    if (ConfigManager.Instance(mContext).loadInt(freKeyString) == 1 && number < 10) {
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
                    } else {
                        // Clamps the counter to 1..5 before choosing the text: 0 or less becomes
                        // 1, and over 5 also becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String alertinfo = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog names the platform that the free share will use; these
                        // numbers match the message numbers handled in handlerImageSpan.
                        switch (freeNumber) {
                            case 1:
                                alertinfo = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                alertinfo = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                alertinfo = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                alertinfo = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                alertinfo = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // For the first five questions the dialog offers a free share or a direct
                        // purchase. From the sixth question on it offers buying a course that
                        // includes VIP or a direct purchase.
                        if (number < 5) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(alertinfo)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Sends the current counter as the message number,
                                            // which starts the share on that platform, then
                                            // advances the counter and saves it. Example: at 5 the
                                            // Weibo share starts and the counter wraps to 1 for
                                            // the next attempt.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber += 1;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            // Stored under today's key, so the next paywall, even
                                            // after the screen is reopened, offers the next
                                            // platform.
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Records kind "2" for choosing direct purchase, then
                                            // shows the VIP dialog.
                                            addUserShareRecord("2");
                                            UserCountInfo userInfo = new UserCountInfo();
                                            userInfo.page_code = "KaoyanBase";
                                            userInfo.page_name = "医学考研学题宝题库做题详情";
                                            DialogThridUtils.showVipWindowDialog(userInfo.page_code, userInfo.page_name, mContext, true, true);
                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Opens the course target and records kind "3" for
                                            // choosing the course offer.
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            addUserShareRecord("2");
                                            UserCountInfo userInfo = new UserCountInfo();
                                            userInfo.page_code = "KaoyanBase";
                                            userInfo.page_name = "医学考研学题宝题库做题详情";
                                            DialogThridUtils.showVipWindowDialog(userInfo.page_code, userInfo.page_name, mContext, true, true);
                                        }
                                    })
                                    .show();
                        }

                    }
                }
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // This button goes to the teacher Q&A chat in QQ through toTeacherQuestions, not to
        // ShareSDK.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and image arrows on both sides call the same methods as the swipe, without any
        // animation.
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
            public void onClick(View arg0) {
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
        // Analysis questions use this page with question type "writting". setData shows the start
        // button for them, and the button reveals the page and changes its own label.
        subjective_page = (JurismasterSubjectivePage) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });

    }

    /**
     * Rebuilds DataManager's wrong-book and favourite lists from the database. Each stored row is
     * matched by question_id to a full stored question, which is cloned; wrong entries also take
     * the row's time, phone and flags.
     */
    private void initHelpData() {
        // 加载本地数据
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Attaches options to every stored question, matching both appid and question_id. Each
        // question gets a new list, so repeated calls do not stack options.
        ArrayList<KaoyanTestInfo> list = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo info : list) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo opinfo : questionInfo) {
                if (opinfo.appid.equals(info.appid)
                        && opinfo.question_id.equals(info.question_id)) {
                    info.q_options.add(opinfo);
                }
            }
        }
        ArrayList<KaoyanTestInfo> lastdata = new ArrayList<>();
        ArrayList<KaoyanTestInfo> oldList = new ArrayList<>();
        ArrayList<KaoyanTestInfo> newwrongList = new ArrayList<>();

        // 获取错题本
        ArrayList<KaoyanTestInfo> wrongData = helper.getWrongTestInfo();
        // Only rows whose is_wrong is exactly 1 count as wrong. Rows marked 2 after a correct
        // answer are skipped.
        for (KaoyanTestInfo info : wrongData) {
            if (wrongData != null && wrongData.size() > 0) {
                if (info.is_wrong == 1) {
                    oldList.add(info);
                } else if (info.is_collection == 1) {

                }
            }
        }
        // 错题数据过滤相同time与question_id的数据
        ArrayList<KaoyanTestInfo> wrongAllList = new ArrayList<KaoyanTestInfo>();
        // Keeps the first row for each pair of time and question_id. Example: rows (5, q1), (5,
        // q1), (7, q1) leave two, because the same question under another test time is a separate
        // entry. The inner loop makes this step quadratic in the number of rows.
        for (int k = 0; k < oldList.size(); k++) {
            boolean canAdd = true;
            for (KaoyanTestInfo info : wrongAllList) {
                if (info.time == oldList.get(k).time && info.question_id.equals(oldList.get(k).question_id)) {
                    canAdd = false;
                }
            }
            if (canAdd) {
                wrongAllList.add(oldList.get(k));
            }
        }
        // For each kept row, the first stored question with the same question_id is cloned. The
        // entry carries that question's text and options, while time, is_collection, Phone and
        // is_wrong come from the row. Rows with no matching question are dropped.
        for (KaoyanTestInfo lastas : wrongAllList) {
            for (KaoyanTestInfo as : list) {
                if (as.question_id.equals(lastas.question_id)) {
                    KaoyanTestInfo info = as.clone();
                    info.time = lastas.time;
                    info.is_collection = lastas.is_collection;
                    info.Phone = lastas.Phone;
                    info.is_wrong = lastas.is_wrong;
                    newwrongList.add(info);
                    break;
                }
            }
        }
        // Refills the existing list object instead of assigning a new one, so any code holding
        // AllmWrongTestInfo sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(newwrongList);
        // 获取本地收藏数据
        ArrayList<KaoyanTestInfo> collectionData = helper.getCollectionTestInfo();
        lastdata.clear();
        // Favourites are rows with is_collection 1. Unlike the wrong book, they are not filtered
        // by test time or deduplicated.
        for (int i = 0; i < collectionData.size(); i++) {
            if (collectionData.get(i).is_collection == 1) {
                lastdata.add(collectionData.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> newlastdata = new ArrayList<>();
        // Clones the first stored question whose question_id matches each favourite row. On the
        // way, MyAnswer is cleared on each stored question scanned, up to and including the match,
        // before the clone is taken.
        for (KaoyanTestInfo ls : lastdata) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).MyAnswer = "";
                if (list.get(i).question_id.equals(ls.question_id)) {
                    KaoyanTestInfo info = list.get(i).clone();
                    newlastdata.add(info);
                    break;
                }
            }
        }
        // Assigns a new list object, unlike the wrong book, so code still holding the old
        // collection list keeps the old contents.
        DataManager.Instance().AllmCollectionTestInfo = newlastdata;
    }

    /**
     * Grades the current selection and saves the result. A match with the correct answer marks the
     * entry 2 and a non-empty mismatch marks it 1, each written to the database. No answer leaves
     * the flag unchanged. In every case the answer is then posted to the server.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        // 保存本题到错题本
        String ranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)) {
            // 答案正确
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            // 没答
        } else {
            // 错误
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // The server receives the user's answer in wanswer, next to the correct answer that
        // setData put in ranswer.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Repaints the five option buttons from MyAnswer. false unlocks them after the answer is
     * hidden. true locks them while the answer shows and paints each letter found in the correct
     * answer green over the selection colour. Example: MyAnswer "B" and answer "A" leave B
     * selected and A green.
     */
    private void showAswerSelect(boolean canAswerSelect) {
        if (!canAswerSelect) {
            title_question_content_option_A.setClickable(true);
            // Letters are found with contains, so MyAnswer "AC" marks both A and C as selected.
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // Locking the buttons keeps the selection fixed while the correct answer is visible.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Correct letters are painted last, so a correctly chosen option shows green rather
            // than the selection colour.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Goes back one question. It unlocks the options, saves the current selection into MyAnswer,
     * logs the tap and redraws at the new index. On the first question it only redraws that
     * question and shows a toast.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo == null
                || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

        } else {
            // At index 0 the question is redrawn in place, and the answer panels are closed.
            if (number == 0) {
                int curTestInfo = 0;
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(curTestInfo);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Here each key is added in front, so the letters end up in reverse option order.
                // Example: A and C selected give "CA". setData later rebuilds MyAnswer in option
                // order for the question it draws.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                // Logged as Button_<s_num>_6_0, with the answer of the question being left.
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanBase";
                userInfo.page_name = "医学考研做题详情";
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userInfo.from_position_name = "上一题";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userInfo.ext5 = "上一题";
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userInfo);
                // The index moves only after logging, so the event describes the question being
                // left rather than the one shown next.
                number--;
                int curTestInfo = number;
                setData(curTestInfo);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion that moves forward. The last index is size - 1; there the question is
     * redrawn with a toast instead.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo == null
                || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

        } else {
            // Example: with 30 questions, index 29 is the last, so a further swipe stays on 29.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                int curTestInfo = number;
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(curTestInfo);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanBase";
                userInfo.page_name = "医学考研做题详情";
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                // Logged as Button_<s_num>_6_2, the next-question position code.
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userInfo.from_position_name = "下一题";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userInfo.ext5 = "下一题";
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userInfo);
                number++;
                int curTestInfo = number;
                setData(curTestInfo);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * For VIP users, logs the tap and opens a QQ chat with the support number. Everyone else gets
     * the VIP dialog. An empty question list skips both the log and the chat.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (DataManager.Instance().KaoyanTestinfo == null
                    || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key
                                    + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanBase";
                userInfo.page_name = "医学考研做题详情";
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                userInfo.from_position_name = "名师答疑";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userInfo.ext5 = "名师答疑";
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(userInfo);

                // The chat number comes from the "kefuqq" preference, falling back to the qq of
                // the first system info entry. Without the QQ client installed only a toast is
                // shown.
                if (UIUtils.isQQClientAvailable(mContext)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            UserCountInfo userInfo = new UserCountInfo();
            userInfo.page_code = "KaoyanBase";
            userInfo.page_name = "医学考研做题详情";
            DialogThridUtils.showVipWindowDialog(userInfo.page_code, userInfo.page_name, mContext, true, true);
        }
    }

    /**
     * Resets all five option buttons to the unselected look and clears keystate on every option
     * that exists. It runs before a single-choice tap, so at most one option ends up selected.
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
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    /**
     * 获取通过传递的数据获取本地数据
     */
    private void getLocalData() {
        // Posted with no delay, so it runs on the main thread after onCreate returns. It builds
        // the chapter's list from the database, attaches options, restores answers from this
        // test's wrong-book rows and shows the question at number.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载本地数据
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> list = helper.getBaseTestInfo();
                // Starts a new shared list holding the stored questions whose chapter_id equals
                // the test's.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : list) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<>();
                    info.q_options.clear();
                    for (QuestionInfo opinfo : mQuestionInfo) {
                        if (opinfo.appid.equals(info.appid) && opinfo.question_id.equals(info.question_id)) {
                            info.q_options.add(opinfo);
                        }
                    }
                }
                // 获取错题本数据
                ArrayList<KaoyanTestInfo> oldList = new ArrayList<>();
                // Wrong-book rows with is_wrong above 0 (wrong or correct) and the same time as
                // this test provide the last answers. A question with several such rows takes the
                // answer from the last one.
                for (KaoyanTestInfo info : helper.getWrongTestInfo()) {
                    if (info.is_wrong > 0 && mTestInfo.time == info.time) {
                        oldList.add(info);
                    }
                }
                // Every question starts with an empty answer, so only questions found in those
                // rows show a previous answer.
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo lastas : oldList) {
                        if (info.question_id.equals(lastas.question_id)) {
                            info.MyAnswer = lastas.MyAnswer;
                        }
                    }
                }

                if (DataManager.Instance().KaoyanTestinfo == null
                        || DataManager.Instance().KaoyanTestinfo.size() <= 0) {

                } else {
                    // Keeps number when it is a valid index and otherwise falls back to 0.
                    // Example: a saved index of 40 on a 30-question list opens question 0.
                    if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(number);
                    } else {
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * 请求网络试题数据并保存到本地
     */
    private void getFragmentDate() {
        // Fetches the chapter's questions from the server on the IO scheduler and handles the
        // result on the main thread. A 200 result with questions replaces the shared list, is
        // saved to the database on a background thread and is drawn. Any other result only closes
        // the wait dialog.
        mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
        ServiceFactory
                .createService("http://api.quizhub.example/", ReviewsService.class)
                .getChapterQuestionsList(mTestInfo.chapter_id, "10204")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows a toast and closes the dialog; the list already loaded
                        // from the database, if any, stays in place.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        DialogThridUtils.closeDialog(mDialog);
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // Results other than 200, and empty lists, leave the shared list
                        // unchanged.
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() == null || response.getInfo().size() <= 0) {

                            } else {
                                // Carries the read flag and answer over from entries already in
                                // memory with the same id, so a question answered earlier keeps
                                // its answer after the refresh.
                                for (KaoyanTestInfo info : response.getInfo()) {
                                    for (KaoyanTestInfo info2 : DataManager.Instance().KaoyanTestinfo) {
                                        if (info.id.equals(info2.id)) {
                                            info.isread = info2.isread;
                                            info.MyAnswer = info2.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                // 保存网络试题数据到本地
                                final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        // Writes each question and, when it has any, each of its
                                        // options.
                                        for (int i = 0; i < saveList.size(); i++) {
                                            helper.saveBaseTestInfo(saveList.get(i));
                                            if (saveList.get(i).q_options == null || saveList.get(i).q_options.size() <= 0) {

                                            } else {
                                                for (int j = 0; j < saveList.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(saveList.get(i).q_options.get(j));
                                                }
                                            }

                                        }

                                    }
                                }).start();

                                // Same index clamp as the database load: an out-of-range number
                                // falls back to 0.
                                if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(number);
                                } else {
                                    number = 0;
                                    setData(number);
                                }
                                btn_title.setText("" + title);
                            }
                        }
                        // Runs after every onNext, including non-200 and empty results.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * 给页面控件设置获取到的数据
     */
    public void setData(int curTestInfo) {
        // Draws the question at the given index and saves progress. It clears the views, fills
        // quesInfo, marks the question read, restores selections from MyAnswer and paints the
        // options. Then it fills the title, explanation and analysis texts, updates the counter,
        // favourite label and ad, stores the index under three keys and sets media_url.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // Negative indexes become 0. An index at or beyond the list size is not clamped, so
        // callers keep it in range.
        if (curTestInfo <= 0) {
            curTestInfo = 0;
        }
        // Every drawn question shows the answer, explanation and favourite buttons, and hides the
        // submit, VIP and share buttons.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        // 获取到试题
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(curTestInfo);
        // Stored in DataManager as the current question.
        DataManager.Instance().curKaoyanTestInfo = info;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // A test with a year shows that year followed by 真题 as its title; otherwise the title
        // extra stands.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        // 填充提交信息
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
        // The app id sent is fixed here, whatever appid the question itself carries.
        quesInfo.appid = "10204";
        quesInfo.ranswer = info.answer;

        quesInfo.wanswer = "";
        // 判断数据库
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the question read and writes it to the database every time it is shown.
        DataManager.Instance().KaoyanTestinfo.get(curTestInfo).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(curTestInfo));
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        if (!(info.q_options == null || info.q_options.size() <= 0)) {
            // 设置答案
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                // A letter in the saved MyAnswer turns the matching option on. Options are never
                // turned off here, so flags set earlier in memory stay set.
                if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                title_question_title_b.setText(info.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                title_question_title_c.setText(info.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                title_question_title_d.setText(info.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            // The E row appears only for five-option questions.
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.title)) {
                title_question_title.setText(info.title);
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            // Appends the keys of all set options to MyAnswer. The final rebuild further down
            // replaces this value.
            for (QuestionInfo info_op : DataManager.Instance().KaoyanTestinfo.get(curTestInfo).q_options) {
                if (info_op.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer += info_op.key;
                }
            }
            // 预设答案
            if (info.q_options.size() > 0) {
                if (info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_A
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_normal_number);

                }
                title_question_content_option_A.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_A.setVisibility(View.GONE);
            }

            if (info.q_options.size() > 1) {
                if (info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_B.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_B.setVisibility(View.GONE);
            }

            if (info.q_options.size() > 2) {
                if (info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_C.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_C.setVisibility(View.GONE);
            }

            if (info.q_options.size() > 3) {
                if (info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_D
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_D.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_D.setVisibility(View.GONE);
            }

            if (info.q_options.size() > 4) {
                if (info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_choose_number);

                } else {
                    title_question_content_option_E
                            .setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
                title_question_content_option_E.setVisibility(View.VISIBLE);
            } else {
                title_question_content_option_E.setVisibility(View.GONE);
            }
        } else {
            // With no options, every option text is cleared and every option button hidden.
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

        // Questions with a number get the type label and numbering. Type "1" is single choice and
        // "2" multiple choice. Anything else is an analysis question, for which the options and
        // answer area are hidden and the start button is shown.
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            // 设置试题
            String s_num = info.s_num + " ， " + info.number + "(单选题) " + info.title;
            String s_title = "单选";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).type)) {
                s_num = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                s_title = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).type)) {
                s_num = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                s_title = "多选";
            } else {
                s_num = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                s_title = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            SpannableString sp = new SpannableString(s_num);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                    (info.s_num + " ， ").length(), (info.number).length() + 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Loads the font from assets on every call; the asset file has to exist or
            // createFromAsset throws.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            title_question_title.setText(" " + info.title);
            title_info_question_title.setText(s_title);
            title_question_book_title.setText("" + info.number);
            // Example: number "3" with s_num "12" shows ——3  第12题; without s_num only the number
            // is shown.
            if (!TextUtils.isEmpty(info.s_num))
                title_question_book_title.setText("——" + info.number + "  " + "第" + info.s_num + "题");
        }

        // The explanation's title follows the section marker found in the text, and each marker is
        // removed. When several occur the last one tested wins, so 参考答案 beats 答案要点, which beats
        // 干扰排除. Without markers the title stays 答案解析, and with no explanation the block is hidden.
        if (!TextUtils.isEmpty(info.explain)) {
            String expainDes = "" + info.explain;
            String expainTitle = "答案解析";
            if (expainDes.contains("【干扰排除】")) {
                expainDes = expainDes.replace("【干扰排除】", "");
                expainDes = "" + expainDes;
                expainTitle = "干扰排除";
            }
            if (expainDes.contains("【答案要点】")) {
                expainDes = expainDes.replace("【答案要点】", "");
                expainDes = "" + expainDes;
                expainTitle = "答案要点";
            }
            if (expainDes.contains("【参考答案】")) {
                expainDes = expainDes.replace("【参考答案】", "");
                expainDes = "" + expainDes;
                expainTitle = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText("" + expainTitle);
            textview_answer_option_3_expain.setText(expainDes);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // The analysis block takes 题目分析 as its title when the text holds that marker, which is
        // then removed, and 干扰项分析 otherwise.
        if (!TextUtils.isEmpty(info.restore)) {
            String reduceDes = "" + info.restore;
            String reduceTitle = "干扰项分析";
            if (info.restore.contains("【题目分析】")) {
                reduceDes = info.restore.replace("【题目分析】", "");
                reduceDes = "" + reduceDes;
                reduceTitle = "题目分析";
            }
            // Shown with its title and text when there is restore text; hidden otherwise.
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(reduceTitle);
            textview_answer_option_3_reduc.setText(reduceDes);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // Final rebuild of MyAnswer from the option flags, in option order, so it matches what the
        // buttons show.
        DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(curTestInfo).q_options != null) {
            for (QuestionInfo info_op : DataManager.Instance().KaoyanTestinfo.get(curTestInfo).q_options) {
                if (info_op.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer += info_op.key;
                }
            }
        }
        // Prepares the answer panel with the correct answer only. The answer and explanation
        // buttons rewrite it with the user's answer when tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).answer)) {
            String answer = " 正确答案“<font color=\"#46d893\">"
                    + DataManager.Instance().KaoyanTestinfo.get(curTestInfo).answer + "</font>”";
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).MyAnswer)) {
                answer = " 正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(curTestInfo).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(answer));
        }

        // A non-empty KaoyanBasetitle overrides the question's subject_name before it is shown.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(curTestInfo).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter shows the subject name, the 1-based position and the list size. Example:
        // index 4 in a list of 30 shows "<subject> 5/30".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(curTestInfo).subject_name
                + " " + (curTestInfo + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The favourite label follows the ConfigManager key named by the question id, where 2
        // means favourite.
        if (ConfigManager.Instance(mContext).loadInt(
                DataManager.Instance().KaoyanTestinfo.get(curTestInfo).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Rotates the ad on each drawn question: with three ads the index runs 0, 1, 2, 0. An
        // empty ad list makes the get below throw.
        adClassIndex += 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        DataManager.Instance().KaoyanTestinfo.get(curTestInfo).isread = 1;

        String adClassImageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load(adClassImageUrl).into(ad_class_image);

        // Saves the index under appid + chapter_id + chapter_parent_id and under the title extra,
        // and saves that title as the last chapter. onCreate compares the last chapter to resume
        // from memory.
        ConfigManager.Instance(mContext).putInt(
                DataManager.Instance().KaoyanTestinfo.get(curTestInfo).appid
                        + DataManager.Instance().KaoyanTestinfo.get(curTestInfo).chapter_id
                        + DataManager.Instance().KaoyanTestinfo.get(curTestInfo).chapter_parent_id,
                curTestInfo);
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), curTestInfo);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // contains is called on media_url, so it must not be null. Only an address containing http
        // shows the video block.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }

    /**
     * Opens the advertised course. An ad address containing "classid" opens the course detail page
     * with the saved course info, and does nothing when that info is null. Any other address
     * longer than five characters opens in the in-app web page; shorter ones are ignored.
     */
    private void toClassDetils() {
        String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");
        if (url.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent toClassDetails = new Intent(mContext, CourseDetailActivity.class);
                // 1.启动方式ACTIVITY
                toClassDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.from_page_code = "KaoyanBase";
                userInfo.from_page_name = "医学考研做题详情";
                userInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
                userInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                toClassDetails.putExtra(UserCountInfo.TYPE_USER, userInfo);
                toClassDetails.putExtra("from_page_code", "KaoyanBase");
                // The source position sent is ListView followed by the current index, for example
                // ListView3.
                toClassDetails.putExtra("from_position_code", "ListView" + number);
                toClassDetails.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(toClassDetails);
            }
        } else {
            if (url.length() > 5) {
                Intent toWeb = new Intent(mContext, AllAppActivity.class);
                toWeb.putExtra("url", url);
                toWeb.putExtra("title", title);
                if (!url.equals("")) {
                    mContext.startActivity(toWeb);
                }
            }
        }
    }

    // 提交问题收藏
    private void addQeFav() {
        // Posts the favourite to the server with the payload that setData filled. A 200 result
        // shows a toast, and failures are ignored.
        ServiceFactory
                .createService("http://api.quizhub.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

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

    // 提交错题
    private void addQeWrong() {
        // Posts the graded answer with the correct and user answers, platform and source.
        // intoWrongBase calls it for every graded question, correct or wrong, and even when
        // nothing was selected. A 200 result shows a toast.
        ServiceFactory
                .createService("http://api.quizhub.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                        quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
                        quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom,
                        quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse response) {

                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
    }

    // 提交取消收藏
    private void cancelQeFav() {
        // Removes the favourite on the server, keyed by phone, question, chapters and app id; a
        // 200 result shows a toast.
        ServiceFactory
                .createService("http://api.quizhub.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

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

    // 提交取消错题集
    private void cancelQeWrong() {
        ServiceFactory
                .createService("http://api.quizhub.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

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
     * Reports a share or purchase step for the current question's chapter. Callers pass "0" for a
     * cancelled share, "1" for a completed one, "2" for choosing direct purchase and "3" for
     * choosing the course offer. The response is not read.
     */
    private void addUserShareRecord(String title) {
        ServiceFactory.createService("http://share.quizhub.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        title, "cet4", "android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse response) {
                    }
                });
    }

    /**
     * Starts a ShareSDK share on the platform chosen by the message number. Each success callback
     * toggles the answer panels like the explanation button, records the share and stores 1 under
     * the chapter's daily unlock key. A cancel records kind "0", and an error does nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message numbers map to 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat and 5 Weibo;
            // other values do nothing.
            switch (msg.what) {
                case 1:

                    // QQ Zone share with text, title, title link, image address, site name and
                    // site link.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("医学考研带您刷题");
                    sp.setTitleUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    sp.setTitle(
                            "我正在用学题宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl(
                            "https://video.quizhub.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp.setSite("学题宝");
                    sp.setSiteUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        }

                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
                            // 分享成功的回调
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
                            // After the panels change, the completed share is recorded and the
                            // chapter is unlocked for today, so later explanation taps on its
                            // first ten questions skip the paywall.
                            addUserShareRecord("1");

                            String freKeyString = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(freKeyString, 1);
                        }

                        // A cancelled share is recorded as kind "0" and unlocks nothing.
                        public void onCancel(Platform arg0, int arg1) {
                            // 取消的回调，arg:平台对象，arg1:表示当前的动作
                            addUserShareRecord("0");
                        }
                    });

                    qzone.share(sp);
                    break;
                case 2:
                    // QQ gets the same content as QQ Zone, and its callbacks repeat the same
                    // unlock steps.
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText("医学考研带您刷题");
                    sp2.setTitleUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    sp2.setTitle(
                            "我正在用学题宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp2.setImageUrl(
                            "https://video.quizhub.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp2.setSite("学题宝");
                    sp2.setSiteUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        }

                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
                            // 分享成功的回调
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

                            String freKeyString = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(freKeyString, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            // 取消的回调，arg:平台对象，arg1:表示当前的动作
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(sp2);
                    break;
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    // WeChat Moments shares a web page, with the app's launcher icon as image data
                    // plus the same text, title, link and image address.
                    Bitmap imageData = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(imageData);
                    sp3.setText("医学考研带您刷题");
                    sp3.setTitle(
                            "我正在用学题宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    sp3.setImageUrl(
                            "https://video.quizhub.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    Platform wbmoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wbmoments.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        }

                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
                            // 分享成功的回调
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

                            String freKeyString = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(freKeyString, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            // 取消的回调，arg:平台对象，arg1:表示当前的动作
                            addUserShareRecord("0");
                        }
                    });
                    wbmoments.share(sp3);
                    break;
                case 4:
                    // WeChat friend share: the same web page content as Moments, sent through the
                    // Wechat platform, with the same unlock callbacks.
                    Platform.ShareParams wxchat = new Platform.ShareParams();
                    Bitmap imageDatawxchat = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    wxchat.setShareType(Platform.SHARE_WEBPAGE);
                    wxchat.setImageData(imageDatawxchat);
                    wxchat.setText("医学考研带您刷题");
                    wxchat.setImageUrl(
                            "https://video.quizhub.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    wxchat.setTitle(
                            "我正在用学题宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wxchat.setUrl("http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    Platform wxmoments = ShareSDK.getPlatform(Wechat.NAME);
                    wxmoments.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        }

                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
                            // 分享成功的回调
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

                            String freKeyString = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(freKeyString, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            // 取消的回调，arg:平台对象，arg1:表示当前的动作
                            addUserShareRecord("0");
                        }
                    });

                    wxmoments.share(wxchat);
                    break;
                case 5:

                    // Weibo needs a local image path. The knapp/cet4/audio folders are created one
                    // level at a time, on external storage when it is mounted and under the data
                    // directory otherwise.
                    File file = null;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 判断sd卡是否存在
                        String dirs = Environment.getExternalStorageDirectory().toString()
                                + "/knapp";
                        file = new File(dirs); // 1.创建文件夹
                        // 如果文件夹不存在就重新建立一个文件夹，
                        // 这个重新建立文件夹的目的是判断SD卡下是否有这个文件夹，如果有就不用重新建立
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String dirs1 = file.toString() + "/cet4";
                        file = new File(dirs1); // 2.创建文件夹
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String dirs2 = dirs1 + "/audio";
                        file = new File(dirs2); // 3.创建文件夹
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    } else {
                        String dirs = Environment.getDataDirectory().toString() + "/knapp";
                        file = new File(dirs); // 1.创建文件夹
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String dirs1 = file.toString() + "/cet4";
                        file = new File(dirs1); // 2.创建文件夹
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        String dirs2 = dirs1 + "/audio";
                        file = new File(dirs2); // 3.创建文件夹
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }
                    // icon.png inside that folder is passed as the image path, next to the image
                    // address.
                    String fileName = file.toString() + "/icon.png";
                    file = new File(fileName);
                    if (!file.exists()) {
                        file.delete();
                    }
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    sp4.setImageUrl(
                            "https://video.quizhub.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png");
                    sp4.setImagePath(fileName);
                    // Weibo gets one text holding hashtag, mentions and link, with no separate
                    // title.
                    sp4.setText(
                            "#考研# @学题宝官方 @李明老师 我正在用学题宝医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizhub.example/h5/app/pcMatrix?app=cet4");
                    Platform xlweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    xlweibo.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                        }

                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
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

                            String freKeyString = today
                                    + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(freKeyString, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            // 取消的回调，arg:平台对象，arg1:表示当前的动作
                            addUserShareRecord("0");
                        }

                    });
                    xlweibo.share(sp4);
                    break;
                default:

                    break;
            }
        }
    };

}
