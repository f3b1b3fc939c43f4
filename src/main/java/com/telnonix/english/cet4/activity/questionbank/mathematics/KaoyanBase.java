/*
 * Shows mathematics exam questions one at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo, lets the user select options, grade them, open answers
 * and explanations, mark favourites and step or swipe between questions. onCreate picks the source
 * of that list: the stored wrong or collected sets, the list already in memory, or the local
 * database followed by a network refresh. Every path ends in setData(number), which renders the
 * entry at the index held in number and fills quesInfo for later server calls. Handlers then read
 * and change that entry's option keystate flags and its MyAnswer string, so number must stay
 * inside the list.
 */
package com.telnonix.english.cet4.activity.questionbank.mathematics;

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
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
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

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Apart from the views bound in findView, the fields are per-screen state shared by the click
 * handlers, the swipe listener, the share callbacks and setData. The HTML parsing threads started
 * by setData only compute text and post their result back to the main thread, where every field is
 * read and written.
 */
public class KaoyanBase extends BasisActivity {
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;

    TextView TextView_title;

    LinearLayout linearlayout_shangxia;

    RelativeLayout title_question_content_relativelayout;

    //选择ABCDE
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;

    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;

    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;

    /**
     * Row that holds option E; setData hides it for a single-choice question with three or fewer
     * options.
     */
    LinearLayout ll_question_content_option_E;

    //题目-->书名-->页码-->解题思路
    MixtureTextView title_question_title;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;
    TextView title_question_page_title;

    TextView textview_answer_option_3_expain_html;
    TextView textview_answer_option_3_expain_title;

    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;

    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_4_class;

    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;

    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;

    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;

    LinearLayout relativelayout_answer_and_expain;


    /**
     * Free-answer entry page. It starts hidden and is shown by btn_start_to_do, and while it holds
     * focus the previous/next bar is hidden so the keyboard area stays clear.
     */
    private SubjectivePagezheng subjective_page;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;

    MixtureTextView title_question_title_cai1_num;

    MixtureTextView title_question_title_fenxi;

    MixtureTextView title_question_title_fenxi2;

    ImageView title_question_title_img;

    ImageView title_question_title_expain;

    /**
     * Wait dialog opened by the delete button and closed there or in getFragmentDate's callbacks;
     * it stays null until the delete button is first used.
     */
    Dialog mDialog;
    /**
     * Mode text compared with "wrong" and "collection" by onCreate and by the delete button;
     * onCreate fills it from the int extra "position".
     */
    String curPosition = "";
    /**
     * Screen title from the "title" extra, replaced by the test year followed by a fixed suffix
     * whenever mTestInfo.year is non-empty; setData repeats the same derivation on every render.
     */
    String title = "";
    String parent_title = "";
    /**
     * Video address of the current question, kept by setData only when the question's media_url
     * contains "http" and emptied otherwise; the click on ad_class_image_4 plays whatever this
     * holds at click time.
     */
    String media_url = "";

    private Context mContext;
    ScrollView my_ScrollView;


    /**
     * Test taken from DataManager.Instance().curTestInfo. Its chapter_id filters the local and
     * remote question lists, its time selects this session's wrong records, and it is stored
     * alongside each answer saved through saveWrongTestInfo.
     */
    TestInfo mTestInfo;
    /**
     * Database helper created lazily by initHelpData, getLocalData, the network save thread and
     * setData. The delete and favourite handlers use it directly, so they depend on setData having
     * run at least once.
     */
    ZDBHelper helper;
    /**
     * Every stored option row, read by getLocalData and attached to its question by matching appid
     * and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;


    /**
     * Slide animations played on the question panel after a horizontal swipe; both are built in
     * findView.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * Course advertisement image, refreshed with the next recommended course on each render, and
     * the fixed video banner whose click plays media_url.
     */
    ImageView ad_class_image;
    ImageView ad_class_image_4;

    int screenwidth;

    /**
     * Position where the current gesture touched down on the question panel, compared with the
     * last MOVE position at ACTION_UP.
     */
    private float mPosX;
    private float mPosY;


    //===========================活动参数===================================
    //当前考题位置
    int curQuestion = 0;
    /**
     * curQuestion is the start index from the "curQuestion" extra and number starts equal to it.
     * number is the index of the displayed question in DataManager.Instance().KaoyanTestinfo;
     * every handler reads the entry at this index, so it must stay below the list size.
     * nextQuestion and topQuestion stop at the ends, and both loaders reset it to 0 when it is out
     * of range.
     */
    int number = 0;
    /**
     * Render counter incremented by each setData call. Background HTML parses capture the value
     * they started with and discard their result if a later call has changed it, so text from a
     * question the user already left never lands on the screen.
     */
    int setDataSeq = 0;
    //推荐课程广告位置
    int adClassIndex = 0;

    /**
     * Last position seen during ACTION_MOVE. It starts at -1 and is not reset between gestures;
     * only the move flag is, which keeps a plain tap from reusing stale coordinates.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;

    /**
     * Current date formatted in onCreate. It prefixes the share rotation counter and the
     * explanation unlock keys, so both start over when the date text changes.
     */
    String today;

    boolean move = false;// 判断手指抬起时,看看手指是否有移动过

    /**
     * Main-thread handler used to post the delayed scroll and the deferred local database load.
     */
    Handler handler = new Handler();
    /**
     * Scroll target in pixels for runnable; the answer and explanation buttons set it to the
     * question title's height before posting, so the view scrolls just past the title to the
     * opened panel.
     */
    int HIGH_SCROLL = 800;

    /**
     * Payload for the favourite, wrong-set and share record calls. setData refills it for each
     * rendered question and clears wanswer, and intoWrongBase sets wanswer just before calling
     * addQeWrong.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Scrolls to HIGH_SCROLL read at run time, not at post time, so the height set just before
     * posting is the one used.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Reads the extras, binds the views, hides every action button, then loads the question list
     * by mode and renders it. The course advertisement and the video banner are set up last;
     * setData later rotates the advertisement image on each render.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = KaoyanBase.this;
        Intent intent = getIntent();

        // The int extra is appended to an empty string, so the field holds its decimal text; an
        // extra of 0 becomes "0".
        curPosition = intent.getIntExtra("position", 0) + "";
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // The test must already be stored in DataManager; its year, chapter_id and time are read
        // below without a null check.
        mTestInfo = DataManager.Instance().curTestInfo;


        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // The pattern writes year, month and day with Chinese unit characters, so the resulting
        // text is the same all day and different the next day, which is what the daily keys rely
        // on.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        today = formatter.format(curDate);

        // Views must be bound before the text clearing below and before any setData call, since
        // setData writes most of them.
        findView();

        // Clears option and title placeholders so nothing from the layout shows while the list is
        // still loading in the background.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");
        title_question_book_title_html.setText("");


        TextView_title.setText(title + "");

        // Every action button starts hidden; setData later shows the answer, explanation and
        // favourite buttons for the rendered question.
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

        // Chooses the data source: the wrong set, the collection set, a resume of the list in
        // memory, or a fresh local and network load.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Appends each wrong-set entry whose time equals this test's time to the shared
                // list; entries already in the list are kept, and the shared list is not cleared
                // first.
                for (KaoyanTestInfo temp : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == temp.time) {
                        DataManager.Instance().KaoyanTestinfo.add(temp);
                    }
                }
                // Renders only when the filtered list is non-empty; otherwise the screen stays
                // blank with all buttons hidden.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // The shared list becomes the collection list object itself, not a copy, so
                // changes to one appear in the other. The delete handler relies on initHelpData
                // assigning a new collection list before it clears this one.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // Resume path: when the start index is above 0 and the title stored under
                // "ZuiXinZhuanJie" by the last setData equals this screen's title, the list
                // already in memory is shown again without reloading.
                String strtitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && strtitle.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // Fresh load: getLocalData posts a database read of this chapter, and
                    // getFragmentDate requests it from the server; when the network result arrives
                    // it replaces the list and renders again, keeping answers and read flags from
                    // the local copy.
                    getLocalData();
                    getFragmentDate();
                }

            }
        } else {
            getLocalData();
            getFragmentDate();
        }

        //今日分享平台轮换序号
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        // A negative stored counter is replaced by 1 and saved, so the share target rotation
        // restarts at the first target.
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // myRecoAdClassList must hold at least one entry here, because index 0 is read without a
        // size check; the first setData then moves on to index 1 or wraps.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        //审核版本隐藏课程推荐
        String reviewVersion = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // When the text stored under "is_miReview" contains the fixed version string, the course
        // recommendation block is hidden; any other value shows it.
        if (reviewVersion.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Opens the course matching the advertisement currently shown, because setData and
        // toClassDetils both use adClassIndex.
        ad_class_image.setOnClickListener(v -> toClassDetils());

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches this banner to the size computed below instead of keeping the picture's
        // own ratio.
        Picasso.get().load("https://video.exam-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);
        // The click reads media_url when tapped, so it plays the video of whichever question is
        // shown at that moment.
        ad_class_image_4.setOnClickListener(v -> goToPlay(media_url));
        ViewGroup.LayoutParams lp4 = ad_class_image_4.getLayoutParams();

        // Width is the stored screen width minus 260 pixels, and the height keeps a 640:360 ratio.
        // With a stored width of 1080 the image is 820 wide and 461 high (360 × 820 / 640 =
        // 461.25, truncated by integer division).
        int width4 = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        lp4.height = (360 * width4) / 640;
        lp4.width = width4;

        ad_class_image_4.setLayoutParams(lp4);

        // The same layout parameter object is given to both images, so the course advertisement
        // takes the banner's size too.
        ad_class_image.setLayoutParams(lp4);


    }

    /**
     * Opens the player activity with the given address and fixed course and lesson identifiers;
     * videoStyle is passed as the string "1" and lessonid as an empty string.
     */
    private void goToPlay(String url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    private void verifyVipinfo(String url) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海通题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view, builds both slide animations and installs all click, touch and focus
     * handlers. Handlers read the current question through number at click time, so they need a
     * loaded, non-empty list when tapped but not when installed.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        // Moves the panel from its place to one parent width to the right over 500 ms; played
        // after a rightward swipe that goes back to the previous question.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Slides the panel in from one parent width to the right back to its place over 500 ms;
        // played after a leftward swipe to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);


        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);


        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);


        // All five options start in the unselected style: orange text on the normal background.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));


        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // A tap is ignored when the question has no option at this position. For single-choice
        // type "1" hideButton first clears every option; because that clear also resets this
        // option's keystate, tapping an already chosen option keeps it chosen instead of toggling
        // it off. Other types toggle this option independently of the rest.
        title_question_content_option_A.setOnClickListener(v -> {
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    hideButton();
                }

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate == false) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                }
                // PageStats_answer records the tapped letter for statistics, and MyAnswer is then
                // rebuilt from the flags alone: each selected option's key joined in list order,
                // so keys A and C give "AC".
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                DataManager.Instance().PageStats_answer = "A";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {

                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }

                    }
                }


                // Every tap is logged through UIUtils.setPageStatslog. The position code joins the
                // question's s_num with the option slot, so option A on question 7 gives
                // "Button_7_1_0"; ext7 and ext8 carry the rebuilt MyAnswer and the correct answer.
                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                pageStatslog.from_position_name = "选择答案A";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "选择答案A";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the second option, guarded by a list of at least two options;
        // the logged position code uses slot 2.
        title_question_content_option_B.setOnClickListener(v -> {

            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    hideButton();
                }

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate == false) {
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
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                pageStatslog.from_position_name = "选择答案B";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "选择答案B";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the third option; it needs at least three options and logs
        // slot 3.
        title_question_content_option_C.setOnClickListener(v -> {
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    hideButton();
                }

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate == false) {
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
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                pageStatslog.from_position_name = "选择答案C";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "选择答案C";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the fourth option; it needs at least four options and logs
        // slot 4.
        title_question_content_option_D.setOnClickListener(v -> {
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    hideButton();
                }
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate == false) {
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
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                pageStatslog.from_position_name = "选择答案D";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "选择答案D";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the fifth option; it needs five options, and its logged
        // position code also uses slot 4.
        title_question_content_option_E.setOnClickListener(v -> {
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    hideButton();
                }
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate == false) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                    DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                }
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                DataManager.Instance().PageStats_answer = "E";
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                pageStatslog.from_position_name = "选择答案E";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "选择答案E";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
            }
        });


        //题目省略文字
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        // Question header views: type label, source line and the parsed HTML version of the title.
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        // The title bar button shows the screen title once a list has been rendered.
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Logs the back tap with the current question's data and closes the screen; the log reads
        // the entry at number, so this also expects a loaded list.
        btn_title_left.setOnClickListener(v -> {


            UserCountInfo pageStatslog = new UserCountInfo();
            pageStatslog.page_code = "KaoyanYearBase";
            pageStatslog.page_name = "考研数学做题详情";
            pageStatslog.from_page_code = "KaoyanYearBase";
            pageStatslog.from_page_name = "考研数学做题详情";
            pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
            pageStatslog.from_position_name = "返回";
            pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            pageStatslog.content_type = "test_content_detail_action";
            pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
            pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
            pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
            pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            pageStatslog.ext5 = "返回";
            pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(pageStatslog);
            finish();
        });


        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; ParseException is declared by that helper and is only printed
        // here.
        btn_title_right.setOnClickListener(v -> {
            try {
                DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the current question from the active set. In wrong mode is_wrong is cleared and
        // written with updateWrongTestInfo, initHelpData rebuilds the global sets, and the shared
        // list is refilled with this test's wrong entries. In collection mode is_collection is
        // cleared and the shared list is pointed at the new collection list. The screen then
        // restarts at index 0, or closes when nothing is left.
        btn_title_delete.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(curPosition)) {
                // The wait dialog is opened before the database work and is closed on both
                // outcomes below.
                mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                if (curPosition.equals("wrong")) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();

                    // Cleared and refilled from the rebuilt AllmWrongTestInfo, so the removed
                    // question drops out and the others keep this test's time filter.
                    DataManager.Instance().KaoyanTestinfo.clear();
                    for (KaoyanTestInfo temp : DataManager.Instance().AllmWrongTestInfo) {
                        if (mTestInfo.time == temp.time) {
                            DataManager.Instance().KaoyanTestinfo.add(temp);
                        }
                    }
                } else if (curPosition.equals("collection")) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    initHelpData();
                    // initHelpData has already assigned a new collection list, so this clear
                    // empties only the previous list object, which the shared field aliased, and
                    // the assignment below picks up the new one.
                    DataManager.Instance().KaoyanTestinfo.clear();
                    DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                }


                // Restarts at index 0 rather than number, since the removed entry may have been
                // the last one and number could now be past the end.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(0);
                    btn_title.setText(title + "");
                    DialogThridUtils.closeDialog(mDialog);
                } else {
                    DialogThridUtils.closeDialog(mDialog);
                    finish();
                }

            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        // 考题主界面
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Tracks a gesture on the question panel and decides at ACTION_UP whether it was a
        // horizontal swipe. Returning true consumes every event, which Android requires after
        // ACTION_DOWN for MOVE and UP to be delivered here.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // 确定按下位置
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();

                        break;

                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        move = true;

                        break;

                    case MotionEvent.ACTION_UP:

                        // Only gestures with at least one MOVE count; a plain tap leaves move
                        // false and changes nothing.
                        if (move) {
                            //判断上下或者左右 动作  绝对值并且>0
                            float xmove = mCurPosX - mPosX;
                            // Down at x=300, y=200 and last move at x=120, y=230 give xmove −180
                            // and ymove 30. The horizontal distance dominates and exceeds 5 px,
                            // and since it is negative the panel goes to the next question; a
                            // positive xmove of that size goes back one. Mostly vertical drags
                            // change nothing.
                            float ymove = mCurPosY - mPosY;
                            if (Math.abs(xmove) > Math.abs(ymove)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                            // Clearing the flag makes the next gesture prove movement again before
                            // it can trigger a swipe.
                            move = false;
                        }
                        break;
                }
                //设置拦截，禁止bottom界面让动
                return true;
            }
        });

        //提交试卷
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button: switches the bottom bar to the answer, explanation and favourite buttons,
        // then grades and records the current selection through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(v -> {

            title_question_content_option_vipinfo.setVisibility(View.GONE);
            title_question_content_option_answer.setVisibility(View.VISIBLE);
            title_question_content_option_expain.setVisibility(View.VISIBLE);


            title_question_content_option_share.setVisibility(View.GONE);
            title_question_content_option_tijiao.setVisibility(View.GONE);
            title_question_content_option_shoucang.setVisibility(View.VISIBLE);
            intoWrongBase();
        });

        //收藏试卷
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Toggles the favourite state kept in ConfigManager under the question id, where 2 means
        // collected and 0 means not. Removing writes is_collection 0 to the database, calls
        // cancelQeFav and stores 0. Adding writes is_collection 1 first, and only when
        // saveWrongTestInfo returns true stores 2, calls addQeFav and relabels the button.
        title_question_content_option_shoucang.setOnClickListener(v -> {
            if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                cancelQeFav();
                title_question_content_option_shoucang.setText("添加收藏");
                ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                    addQeFav();
                    title_question_content_option_shoucang.setText("已收藏");
                }
            }
        });
        //课程促销信息
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The course promotion text comes from preferences; tapping it opens the course of the
        // current advertisement.
        String desmsg = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(desmsg + "");
        title_question_content_option_vipinfo.setOnClickListener(v -> toClassDetils());

        //查看答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer button: rebuilds MyAnswer from the option flags, writes the answer text for
        // choice questions, toggles the answer panel, scrolls to it and logs the tap.
        title_question_content_option_answer.setOnClickListener(v -> {


            //我的答案
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (item.keystate == true) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                    }
                }
            }
            String nowAnswer = "";
            // Only types "1" and "2" with a non-empty answer get this text. With no selection only
            // the correct answer is shown; otherwise both are, and a mismatch also grades the
            // attempt. This compare keeps the stored commas, so answer "A,C" with MyAnswer "AC"
            // counts as a mismatch here, and intoWrongBase, which strips commas, then saves it
            // with is_wrong 2.
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ||
                        "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        nowAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        nowAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(nowAnswer));
                }
            }


            // An open answer panel closes both panels and unlocks the options. Otherwise only the
            // answer panel opens, the explanation panel is hidden, and showAswerSelect(true) locks
            // the options and marks the correct ones.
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


            // The delay gives the just-shown panel a layout pass before the scroll runs.
            HIGH_SCROLL = title_question_title.getHeight();
            handler.postDelayed(runnable, 200);


            UserCountInfo pageStatslog = new UserCountInfo();
            pageStatslog.page_code = "KaoyanYearBase";
            pageStatslog.page_name = "考研数学做题详情";
            pageStatslog.from_page_code = "KaoyanYearBase";
            pageStatslog.from_page_name = "考研数学做题详情";
            pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
            pageStatslog.from_position_name = "正确答案";
            pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            pageStatslog.content_type = "test_content_detail_action";
            pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
            pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
            pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
            pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            pageStatslog.ext5 = "正确答案";
            pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(pageStatslog);
        });
        //解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button: after the same answer text step as the answer button, access is
        // granted to VIP users, then to chapters unlocked by a share today, and otherwise goes
        // through a dialog offering a share or a purchase.
        title_question_content_option_expain.setOnClickListener(v -> {


            //我的答案
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (item.keystate == true) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                    }
                }
            }
            String nowAnser = "";
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ||
                        "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        nowAnser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        nowAnser = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br>" + " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(nowAnser));
                }
            }

            // VIP users toggle the explanation and answer panels together and the tap is logged;
            // the early return skips the gating below.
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
                }


                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);


                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                pageStatslog.from_position_name = "解析";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "解析";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);
                return;
            }

            // The unlock key joins today's date text with the question's appid, chapter_id and
            // chapter_parent_id, so one successful share opens every question of that chapter
            // until the date changes; the share callbacks store 1 under the same key.
            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
            int value = ConfigManager.Instance(mContext).loadInt(key);

            // An unlocked chapter opens the explanation only at positions 0 to 9; from the
            // eleventh question on, the dialog below appears even after a share. The answer panel
            // opens alongside only for single-choice type "1".
            if (value == 1 && number < 10) {

                if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_reduc.setVisibility(View.VISIBLE);

                    //单选题同时显示答案
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    } else {
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                    }

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                    showAswerSelect(true);
                }
                return;
            }

            // freeNumber picks the share target and cycles through 1 to 5; a value above 5 wraps
            // to 1 and any value of 1 or less becomes 1, so the switch below always gets a value
            // from 1 to 5.
            if (freeNumber > 5) {
                freeNumber = 1;
            }
            if (freeNumber <= 1) {
                freeNumber = 1;
            }
            String msg1 = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
            // The dialog text names the target that handlerImageSpan will use for the same value:
            // 1 QZone, 2 QQ, 3 WechatMoments, 4 Wechat and 5 SinaWeibo.
            switch (freeNumber) {
                case 1:
                    msg1 = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                    break;
                case 2:
                    msg1 = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                    break;
                case 3:
                    msg1 = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                    break;
                case 4:
                    msg1 = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                    break;
                case 5:
                    msg1 = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                    break;
            }
            // Positions 0 to 4 are offered a free share; later positions only get the choice
            // between buying a course and buying VIP.
            if (number < 5) {

                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("获取VIP使用权限")
                        .setContentText(msg1)
                        .setCancelText("免费分享")
                        .setConfirmText("直接购买")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Starts the share for the current target, then advances the
                                // counter with wrap-around, 5 becoming 1, and saves it under
                                // today's key, so the next dialog names the next target even after
                                // the screen is reopened.
                                handlerImageSpan.sendEmptyMessage(freeNumber);
                                freeNumber++;
                                if (freeNumber > 5) {
                                    freeNumber = 1;
                                }
                                ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();

                                // Records choice "2" for buying VIP before opening the VIP dialog.
                                // Across this screen the record codes are "0" for a cancelled
                                // share, "1" for a finished share, "2" for VIP and "3" for a
                                // course.
                                addUserShareRecord("2");

                                DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海通题库做题详情", mContext, true, true);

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
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // Opens the course of the current advertisement and records choice
                                // "3".
                                toClassDetils();
                                addUserShareRecord("3");
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                addUserShareRecord("2");
                                DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学题海通题库做题详情", mContext, true, true);
                            }
                        })
                        .show();
            }
        });
        //名师答疑
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The button opens the teacher question chat, which checks VIP status itself.
        title_question_content_option_share.setOnClickListener(v -> toTeacherQuestions());

        //上一题
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and arrow on each side trigger the same step as a swipe, without the slide
        // animation.
        tv_kaoyan_left.setOnClickListener(v -> topQuestion());

        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(v -> topQuestion());

        //下一题
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(v -> nextQuestion());

        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(v -> nextQuestion());

        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(v -> {
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        //答案
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        //解析
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        //课程
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        //题目填写
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        // The free-answer page starts hidden and is told it holds a written answer; the start
        // button reveals it and relabels itself to continue.
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(View -> {
            subjective_page.setVisibility(android.view.View.VISIBLE);
            btn_start_to_do.setText("继续做题");
        });
        // While the free-answer page has focus, the previous/next bar is hidden, and it comes back
        // when focus leaves.
        subjective_page.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(android.view.View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(android.view.View.VISIBLE);
                }
            }
        });


    }

    /**
     * Rebuilds the global wrong and collection sets from the database. Stored questions get their
     * option rows by matching appid and question_id. Wrong records with is_wrong 1 are kept once
     * per pair of time and question_id, the first one winning. Each surviving record becomes a
     * clone of the first stored question with its question_id, carrying the record's time,
     * is_collection, Phone and is_wrong. Collection records with is_collection 1 become clones of
     * their matching stored question.
     */
    private void initHelpData() {
        if (helper == null)
            helper = new ZDBHelper(mContext);
        ArrayList<KaoyanTestInfo> baseList = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionList = helper.getQuestionTestInfo();

        for (KaoyanTestInfo testinfo : baseList) {
            testinfo.q_options = new ArrayList<QuestionInfo>();
            testinfo.q_options.clear();

            // Options are linked by both appid and question_id, so equal question ids under
            // different appid values get separate option lists.
            for (QuestionInfo info : questionList) {
                if (info.appid.equals(testinfo.appid)) {
                    if (info.question_id.equals(testinfo.question_id)) {
                        testinfo.q_options.add(info);
                    }
                }
            }
        }
        ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        // Only records with is_wrong 1 count as wrong here; records graded correct are stored with
        // 2 and are left out.
        for (KaoyanTestInfo testInfo : wrongTestInfo) {
            if (wrongTestInfo != null && wrongTestInfo.size() > 0) {
                if (testInfo.is_wrong == 1) {
                    mWrongTestInfo.add(testInfo);
                }
            }
        }

        //同一时间的同一道错题只保留一条
        ArrayList<KaoyanTestInfo> allKaoyanTestInfo = new ArrayList<KaoyanTestInfo>();
        // Records (time 5, q1), (time 5, q1) and (time 6, q1) reduce to (5, q1) and (6, q1): the
        // same question wrong in two sessions stays twice, once per session.
        for (KaoyanTestInfo testInfo : mWrongTestInfo) {
            boolean contains = false;
            for (KaoyanTestInfo item : allKaoyanTestInfo) {
                if (item.time == testInfo.time && item.question_id.equals(testInfo.question_id)) {
                    contains = true;
                }
            }
            if (contains == false) {
                allKaoyanTestInfo.add(testInfo);
            }
        }
        ArrayList<KaoyanTestInfo> allKaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo testinfo : allKaoyanTestInfo) {
            for (KaoyanTestInfo items : baseList) {
                // The question content comes from the first stored question with the same
                // question_id, while the time and flags come from the wrong record; a record with
                // no stored question is dropped.
                if (items.question_id.equals(testinfo.question_id)) {
                    KaoyanTestInfo mtestinfo = items.clone();
                    mtestinfo.time = testinfo.time;
                    mtestinfo.is_collection = testinfo.is_collection;
                    mtestinfo.Phone = testinfo.Phone;
                    mtestinfo.is_wrong = testinfo.is_wrong;
                    allKaoyanTestinfo.add(mtestinfo);
                    break;
                }
            }
        }

        // The wrong list is cleared and refilled in place, so any list that references
        // AllmWrongTestInfo sees the new content; the collection list, by contrast, is replaced
        // with a new object below.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allKaoyanTestinfo);

        ArrayList<KaoyanTestInfo> mmCollectionTestInfo = helper.getCollectionTestInfo();
        mCollectionTestInfo.clear();
        for (int i = 0; i < mmCollectionTestInfo.size(); i++) {
            if (mmCollectionTestInfo.get(i).is_collection == 1) {
                mCollectionTestInfo.add(mmCollectionTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> allCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo testInfo : mCollectionTestInfo) {
            for (int i = 0; i < baseList.size(); i++) {
                // The MyAnswer of each stored question scanned, including the match, is cleared
                // before the clone is taken, so collection entries open without a recorded choice.
                baseList.get(i).MyAnswer = "";
                if (baseList.get(i).question_id.equals(testInfo.question_id)) {
                    allCollectionTestInfo.add(baseList.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = allCollectionTestInfo;

    }

    /**
     * Grades the current selection and records it. MyAnswer is rebuilt in option order and
     * compared with the answer stripped of commas: answer "A,C" with A and C chosen gives "AC"
     * equal to "AC" and is stored with is_wrong 2, choosing only A stores is_wrong 1, and no
     * selection stores nothing locally. In every case quesInfo.wanswer takes MyAnswer and
     * addQeWrong sends the attempt.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }
            }
        }
        String mAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(mAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * Paints the five option buttons from MyAnswer and answer. With true the buttons stop taking
     * clicks, chosen options get the chosen style, and every letter found in answer then gets the
     * green style, which wins when both apply: MyAnswer "B" with answer "C" leaves B chosen and C
     * green. With false the buttons take clicks again and show only the chosen style. Letters are
     * found with contains, so answer "A,C" marks both.
     */
    private void showAswerSelect(boolean anser) {
        if (anser) {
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

            title_question_content_option_E.setClickable(false);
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

        } else {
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

        }
    }


    /**
     * Moves to the following question. Options are made clickable first, since
     * showAswerSelect(true) may have locked them. At the last index it shows a toast and
     * re-renders the same question; otherwise it logs the tap, advances number and renders. Both
     * paths then close the answer and explanation panels, which setData may have opened, and reset
     * the two buttons' colours.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // Here each selected key is put in front of the string, so A then C gives "CA",
                // the reverse of the order the option handlers build; the logged ext7 carries that
                // order.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                pageStatslog.from_position_name = "下一题";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "下一题";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);


                // number is advanced before setData so the new index is the one rendered and kept
                // for every later handler.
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
     * Counterpart of nextQuestion: at index 0 it shows a toast and re-renders, otherwise it logs
     * with position slot 6_0 and steps back one; the panels close afterwards in both cases.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (item.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo pageStatslog = new UserCountInfo();
                pageStatslog.page_code = "KaoyanYearBase";
                pageStatslog.page_name = "考研数学做题详情";
                pageStatslog.from_page_code = "KaoyanYearBase";
                pageStatslog.from_page_name = "考研数学做题详情";
                pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                pageStatslog.from_position_name = "上一题";
                pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageStatslog.content_type = "test_content_detail_action";
                pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
                pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
                pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
                pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageStatslog.ext5 = "上一题";
                pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageStatslog);


                number--;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);

                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    //名师答疑：通过QQ联系客服
    private void toTeacherQuestions() {
        // Only VIP users go on, others get the VIP dialog; the list must be non-empty because the
        // entry at number is read below.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
            return;
        }
        //我的答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = item.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
        }

        UserCountInfo pageStatslog = new UserCountInfo();
        pageStatslog.page_code = "KaoyanYearBase";
        pageStatslog.page_name = "考研数学做题详情";
        pageStatslog.from_page_code = "KaoyanYearBase";
        pageStatslog.from_page_name = "考研数学做题详情";
        pageStatslog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
        pageStatslog.from_position_name = "名师答疑";
        pageStatslog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        pageStatslog.content_type = "test_content_detail_action";
        pageStatslog.ext1 = "" + DataManager.Instance().PageStats_year;
        pageStatslog.ext2 = "" + DataManager.Instance().PageStats_title;
        pageStatslog.ext3 = "" + DataManager.Instance().PageStats_index;
        pageStatslog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        pageStatslog.ext5 = "名师答疑";
        pageStatslog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
        pageStatslog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        pageStatslog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
        UIUtils.setPageStatslog(pageStatslog);

        // Opens a chat through an ACTION_VIEW intent on the QQ client's URI scheme when that
        // client is installed. The contact number comes from the "kefuqq" preference; its
        // fallback, the qq field of the first system info entry, is read even when the preference
        // is set, so that list must not be empty.
        if (UIUtils.isQQClientAvailable(mContext)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the selection of all five options on the current question, both each button's style
     * and the keystate of each option that exists; the size checks skip positions the question
     * lacks. Option handlers call it before a single-choice tap so at most one option stays
     * selected.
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
     * Loads the current chapter from the database through a zero-delay post, so it runs on the
     * main thread after onCreate returns. Stored questions with mTestInfo's chapter_id form a new
     * shared list, option rows are attached, and MyAnswer is restored from this session's wrong
     * records. A non-empty list is rendered at number, or at 0 when number is out of range.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null)
                    helper = new ZDBHelper(KaoyanBase.this);
                ArrayList<KaoyanTestInfo> baseList = helper.getBaseTestInfo();
                // A new list object replaces the shared one rather than clearing it, so a list
                // that an earlier screen still holds keeps its content.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo testinfo : baseList) {
                    if (mTestInfo.chapter_id.equals(testinfo.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(testinfo);
                    }
                }

                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo testinfo : DataManager.Instance().KaoyanTestinfo) {
                    testinfo.q_options = new ArrayList<QuestionInfo>();
                    testinfo.q_options.clear();

                    for (QuestionInfo info : mQuestionInfo) {
                        if (info.appid.equals(testinfo.appid)) {
                            if (info.question_id.equals(testinfo.question_id)) {
                                testinfo.q_options.add(info);
                            }
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> allKaoyanTestInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> mWrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo testInfo : mWrongTestInfo) {
                    // Records graded either way (is_wrong 1 or 2) are used, but only those from
                    // this test's time, so answers from other sessions are not restored.
                    if (testInfo.is_wrong > 0 && mTestInfo.time == testInfo.time) {
                        allKaoyanTestInfo.add(testInfo);
                    }
                }

                for (KaoyanTestInfo item : DataManager.Instance().KaoyanTestinfo) {
                    // MyAnswer is cleared first so a question without a matching record shows no
                    // earlier choice; with several matching records the last one read wins.
                    item.MyAnswer = "";
                    for (KaoyanTestInfo allInfo : allKaoyanTestInfo) {
                        if (item.question_id.equals(allInfo.question_id)) {
                            item.MyAnswer = allInfo.MyAnswer;
                        }
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    if (number >= DataManager.Instance().KaoyanTestinfo.size()) number = 0;
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);


    }

    private void getFragmentDate() {
        // Fetches the chapter's questions under the fixed subject code "10401" with RxJava,
        // sending the request on the IO scheduler and handling results on the main thread.
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        //默认考研10401

        service.getChapterQuestionsList(mTestInfo.chapter_id, "10401").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows a toast; for UnknownHostException the method returns
                        // before closing the wait dialog, while other errors close it.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {
                        // Only result code 200 with a non-empty list changes anything. Each
                        // downloaded question takes isread and MyAnswer from the local entry with
                        // the same id, so progress survives the replacement; questions without a
                        // local twin keep the server's values.
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                for (KaoyanTestInfo testInfo : response.getInfo()) {
                                    for (KaoyanTestInfo local : DataManager.Instance().KaoyanTestinfo) {
                                        if (testInfo.id.equals(local.id)) {
                                            testInfo.isread = local.isread;
                                            testInfo.MyAnswer = local.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();
                                // The save thread walks a copy of the list, so a later
                                // reassignment or clear of the shared field does not change what
                                // it iterates; each question and each of its option rows is saved.
                                final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (helper == null)
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        for (int i = 0; i < saveList.size(); i++) {
                                            helper.saveBaseTestInfo(saveList.get(i));
                                            if (saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0) {
                                                for (int m = 0; m < saveList.get(i).q_options.size(); m++) {
                                                    helper.saveQuestionTestInfo(saveList.get(i).q_options.get(m));
                                                }
                                            }
                                        }
                                    }

                                }).start();
                                // The downloaded list may be shorter than the local one, so an
                                // out-of-range index falls back to the first question.
                                if (number >= DataManager.Instance().KaoyanTestinfo.size()) number = 0;
                                setData(number);
                                btn_title.setText(title + "");

                            }
                        }
                        // The wait dialog is closed after any response, whether or not the result
                        // code was 200.
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Renders the question at the given index and prepares the state the handlers use: clears old
     * text, shows the answer, explanation and favourite buttons, rewrites relative image sources,
     * parses the HTML of the title, explanation, answer and options off the main thread, sets
     * option visibility and styles by type, restores the selection, marks the question read, fills
     * quesInfo, rotates the advertisement and stores the index for resuming. The parameter shadows
     * the field, and callers pass number itself.
     */
    public void setData(int number) {

        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_book_title_html.setText("");

        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);

        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // The index must lie inside the shared list, since no bounds check is made. Full-width
        // brackets in the title become ASCII ones so the "(1)"/"(2)" split below sees one form,
        // and the entry is published as DataManager.Instance().curKaoyanTestInfo.
        KaoyanTestInfo q_info = DataManager.Instance().KaoyanTestinfo.get(number);
        q_info.title = q_info.title.replace("（", "(");
        q_info.title = q_info.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = q_info;

        q_info.title = q_info.title.replace("（", "(");
        q_info.title = q_info.title.replace("）", ")");

        //拆分两小问
        if (q_info.title.contains("(2)")) {
            // A title "Find x\n(1)abc\n(2)def" splits on "(2)" into "Find x\n(1)abc\n" and "def";
            // the first part splits on "(1)" and keeps its last piece, giving question1 "（1）.abc"
            // and question2 "（2）.def" with newlines removed. A title without "(2)" keeps whatever
            // question1 and question2 already held.
            String[] split = q_info.title.split("\\(2\\)");

            String[] first = split[0].split("\\(1\\)");
            q_info.question1 = "（1）." + first[first.length - 1].replace("\n", "");
            q_info.question2 = "（2）." + (split.length > 1 ? split[1] : "").replace("\n", "");
        }

        // The title is derived again from the intent and the test year, so the stored resume key
        // below always uses the original "title" extra.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        q_info.number = q_info.number.replace("）", ")").replace("（", "(");
        // appid comes from the bracketed numeral in the question's number text, and cout is the
        // text before the first "年". For "2019年数学(二)" appid is "2" and cout is "2019"; "(三)" gives
        // "3"; anything else gives "1".
        String appid = "";
        if (q_info.number.contains("(二)")) {
            appid = "2";
        } else {
            appid = "1";
        }
        if (q_info.number.contains("(三)")) {
            appid = "3";
        }
        String cout = q_info.number.split("年")[0];
        // Each relative image source gets an absolute prefix made of the portal's math image path,
        // appid, a slash and cout, joined directly to the original source text, so pictures load
        // from the folder for that year and paper.
        String finalQTitle = q_info.title.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout);
        HtmlSpanner htmlSpanner = new HtmlSpanner();
        // This call's sequence value; each background parse below compares it with setDataSeq
        // before touching a view.
        final int seq = ++setDataSeq;
        title_question_book_title_html.setText("");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The HtmlSpanner parse runs on a new thread, and the Spannable is applied on the
                // UI thread only if no later setData has started: a parse from call 5 that
                // finishes after call 6 began is dropped.
                Spannable finalSpannableString = htmlSpanner.fromHtml(finalQTitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != setDataSeq) return;
                        title_question_book_title_html.setText(finalSpannableString);
                    }
                });
            }
        }).start();


        // Newlines become three <br> tags so paragraphs stay apart after HTML parsing. An empty
        // explanation hides its panel without parsing; otherwise the panel is made visible here,
        // and nextQuestion and topQuestion hide it again right after rendering.
        String explai = q_info.explain.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout).replace("\n","<br><br><br>");
        textview_answer_option_3_expain_html.setText("");
        if (explai.equals("")) {
            ll_answer_option_3_reduc.setVisibility(View.GONE);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Spannable spannable = htmlSpanner.fromHtml(explai);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != setDataSeq) return;
                            textview_answer_option_3_expain_html.setText(spannable);
                        }
                    });
                }
            }).start();
            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
        }
        // An answer containing an image tag is parsed as HTML too; because that result arrives
        // later, it replaces the plain coloured text written further down for choice questions.
        if(q_info.answer.contains("img src=")) {
            String answerText = q_info.answer.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout).replace("\n","<br><br><br>");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Spannable spanneda = htmlSpanner.fromHtml(answerText);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq != setDataSeq) return;
                            textview_answer_option_3_answer.setText(spanneda);
                        }
                    });
                }
            }).start();
        }

        // The video block shows only for a media_url containing "http"; media_url is updated to
        // match so the banner never plays the previous question's video.
        if (q_info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = q_info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        subjective_page.UpdateQuestion(q_info.question1, q_info.question2);

        //app,地址，手机
        quesInfo.phone = SPUtils.getPhone("phone", "");
        // Fills the server payload for this question; wanswer is cleared so a grade from the
        // previous question is not sent with this one.
        quesInfo.source_id = q_info.id;
        quesInfo.question_id = q_info.question_id;
        quesInfo.chapter_parent_id = q_info.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = q_info.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = q_info.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10401";
        quesInfo.ranswer = q_info.answer;
        quesInfo.wanswer = "";

        if (helper == null)
            helper = new ZDBHelper(mContext);
        // Marks the question read and saves it, so getFragmentDate can carry the flag over to the
        // downloaded list on a later load.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null or empty MyAnswer becomes "", so the contains checks below never see null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }


        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");


        // type 1单选 2多选 3填空 其他分析题
        if (q_info.type.equals("1")) {


            // Each option present gets its text parsed like the title, and its keystate is turned
            // on when MyAnswer contains its letter. keystate is never turned off here, so flags
            // set on an earlier visit stay set.
            if (q_info.q_options.size() > 0) {
                String finalQTitleA = q_info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_a.setText(spannablea);
                            }
                        });
                    }
                }).start();



                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                    q_info.q_options.get(0).keystate = true;
                }
            }
            if (q_info.q_options.size() > 1) {
                String finalQTitleB = q_info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_b.setText(spannableb);
                            }
                        });
                    }
                }).start();



                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                    q_info.q_options.get(1).keystate = true;
                }
            }
            if (q_info.q_options.size() > 2) {
                String finalQTitleC = q_info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_c.setText(spannablec);
                            }
                        });
                    }
                }).start();



                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                    q_info.q_options.get(2).keystate = true;
                }
            }
            if (q_info.q_options.size() > 3) {
                String finalQTitleD = q_info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/math/" + appid + "/" + cout);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq != setDataSeq) return;
                                title_question_title_d.setText(spannabled);
                            }
                        });
                    }
                }).start();



                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                    q_info.q_options.get(3).keystate = true;
                }
            } else {
                // With three or fewer options the row holding option E is hidden.
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(q_info.title)) {
                // With the answer and explanation area visible the full title is shown in black;
                // otherwise only its first line, and the analysis view receives the first line
                // here before the number block below overwrites it.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(q_info.title);
                } else {
                    title_question_title.setText(q_info.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(q_info.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(q_info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            if (!TextUtils.isEmpty(q_info.s_num)) {
                title_question_book_title.setText(q_info.s_num);
            }

            // Appends the selected keys to the restored MyAnswer, which can double letters,
            // restored "A" becoming "AA"; MyAnswer is rebuilt from the flags alone further down
            // before anything reads it.
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }

            }

            //A
            if (q_info.q_options.size() > 0) {
                // Button styles follow the flags: chosen options show white text on the chosen
                // background, the rest orange text on the normal one.
                if (q_info.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            //B
            if (q_info.q_options.size() > 1) {
                if (q_info.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            //C
            if (q_info.q_options.size() > 2) {
                if (q_info.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            //D
            if (q_info.q_options.size() > 3) {
                if (q_info.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            //E
            if (q_info.q_options.size() > 4) {
                if (q_info.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }


            // All five buttons are shown for a single-choice question even when it has fewer
            // options; taps on missing positions do nothing because each handler checks the option
            // count.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        } else {


            // Other types have no options to choose, so the option texts are cleared and all five
            // buttons hidden.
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

        // Chooses the type label from type: "1" single choice, "2" multiple choice, "3" fill in,
        // anything else analysis. Fill-in and analysis questions also hide the answer row and the
        // option row.
        if (!TextUtils.isEmpty(q_info.number)) {

            String titletexttitle = "";
            String titletext = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                titletexttitle = q_info.s_num + " ， " + q_info.number + "(单选题) " + q_info.title;
                titletext = "单选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

                titletexttitle = q_info.s_num + " ， " + q_info.number + "(多选题) " + q_info.title;
                titletext = "多选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                titletexttitle = q_info.s_num + " ， " + q_info.number + "(填空题) " + q_info.title;
                titletext = "填空题";

                ll_answer_option_3_answer.setVisibility(View.GONE);

                linearlayout_answer_option_1.setVisibility(View.GONE);
            } else {
                titletexttitle = q_info.s_num + " ， " + q_info.number + "(分析题) " + q_info.title;
                titletext = "分析题";

                ll_answer_option_3_answer.setVisibility(View.GONE);

                linearlayout_answer_option_1.setVisibility(View.GONE);
            }

            SpannableString spannableString_title = new SpannableString(titletexttitle);
            spannableString_title.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (q_info.s_num + " ， ").length(), q_info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // The typeface is loaded from assets on each render and applied to the title view.
            Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(tf);

            // When the answer and explanation area is gone, the title view shows the first line
            // and the analysis view the rest: "Find x\n(1)…" shows "Find x" and "\n(1)…".
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(q_info.title);
            } else {
                title_question_title.setText(q_info.title.split("\n")[0]);
            }

            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                // String.replace removes every occurrence of the first line's text in the title,
                // not only the leading one.
                title_question_title_fenxi.setText(q_info.title.replace(q_info.title.split("\n")[0], ""));
            }

            title_info_question_title.setText(titletext);

            // The source line names the paper and, when s_num is set, the question number: number
            // "2019年数学(二)" with s_num "3" gives "——2019年数学(二)  第3题".
            title_question_book_title.setText("——" + q_info.number);

            if (!TextUtils.isEmpty(q_info.s_num))
                title_question_book_title.setText("——" + q_info.number + "  第" + q_info.s_num + "题");
        }


        if (!TextUtils.isEmpty(q_info.explain)) {

            String strLine = "" + q_info.explain;
            String textOption = "解题思路";
            // The explanation panel's label comes from the section marker found in the text. Later
            // checks win, so text containing both 【干扰排除】 and 【参考答案】 is labelled 解题思路, and text
            // without any marker keeps that same default.
            String explainStr = q_info.explain;
            if (explainStr.contains("【干扰排除】")) {
                explainStr = explainStr.replace("【干扰排除】", "");
                strLine = "" + explainStr;
                textOption = "干扰排除";
            }
            if (explainStr.contains("【答案要点】")) {
                explainStr = explainStr.replace("【答案要点】", "");
                strLine = "" + explainStr;
                textOption = "答案要点";
            }
            if (explainStr.contains("【参考答案】")) {
                explainStr = explainStr.replace("【参考答案】", "");
                strLine = "" + explainStr;
                textOption = "解题思路";
            }
            textview_answer_option_3_expain_title.setText(textOption);


        }

        if (!TextUtils.isEmpty(q_info.restore)) {
            String strLine = "" + q_info.restore;
            String restoreStr = q_info.restore;
            if (restoreStr.contains("【题目分析】")) {
                restoreStr = restoreStr.replace("【题目分析】", "");
                strLine = "" + restoreStr;

            }

        }

        // MyAnswer is rebuilt from the option flags in list order, which also removes any doubled
        // letters from the restore step above.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo item : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (item.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += item.key;
                }

            }
        }
        String nowAnser = "";
        // Choice questions with a stored answer show it in green in the answer panel; fill-in and
        // analysis questions keep whatever the parsed answer HTML provides.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ||
                    "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                    nowAnser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                } else {
                    nowAnser = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";

                }
                textview_answer_option_3_answer.setText(Html.fromHtml(nowAnser));
            }
        }


        // Falls back to a default subject label, which becomes the question's subject_name when it
        // has none.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Position counter: number 2 in a list of 20 shows "<subject> 3/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The favourite label reads the same ConfigManager flag as the favourite button, where 2
        // means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }


        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);


        // The title picture is loaded and sized only when its field holds an "http" address.
        if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);

            ViewGroup.LayoutParams lp = title_question_title_img.getLayoutParams();

            // Same sizing as the video banner: screen width minus 260 pixels at a 640:360 ratio.
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            lp.height = (360 * width) / 640;
            lp.width = width;

            title_question_title_img.setLayoutParams(lp);

        }

        title_question_title_img.setVisibility(View.GONE);




        // The first address in the explanation is cut at the first quote, whitespace, "<" or ">",
        // so text like src="http…png"> yields just the part from "http" to before the closing
        // quote, which is loaded into the explanation image.
        if (q_info.explain.contains("http")) {
            String explainLink = q_info.explain.substring(q_info.explain.indexOf("http")).split("[\"'\\s<>]")[0];
            Picasso.get().load(explainLink).into(title_question_title_expain);

            ViewGroup.LayoutParams lp = title_question_title_expain.getLayoutParams();

            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            lp.height = (360 * width) / 640;
            lp.width = width;

            title_question_title_expain.setLayoutParams(lp);

        }


        // Each render moves to the next recommended course and wraps to 0 at the end; with three
        // entries the index runs 1, 2, 0, 1 across renders, starting from the 0 that onCreate
        // showed.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        // Stores this index under the "title" extra and remembers that title as the last opened
        // one, which onCreate compares against to reuse the list in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the detail page for the course whose advertisement is showing, passing the entry at
     * adClassIndex and the source position for statistics.
     */
    private void toClassDetils() {
        Intent i = new Intent(mContext, CourseDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because the start goes through mContext.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountDefine = new UserCountInfo();
        userCountDefine.from_page_code = "KaoyanYearBase";
        userCountDefine.from_page_name = "考研数学做题详情";
        userCountDefine.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountDefine.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        i.putExtra(UserCountInfo.TYPE_USER, userCountDefine);
        i.putExtra("from_page_code", "KaoyanYearBase");
        i.putExtra("from_position_code", "ListView" + number);
        i.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(i);
    }

    /**
     * Sends the favourite for the question described in quesInfo, so setData must have run for the
     * current question. Result code 200 shows a success toast and any other code a failure toast;
     * network errors are ignored.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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
                } else {
                    CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                }
            }
        });
    }

    /**
     * Sends the graded attempt, including the correct answer ranswer and the user's wanswer from
     * quesInfo; network errors are ignored.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                } else {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                }
            }
        });
    }

    /**
     * Removes the favourite on the server using the question and chapter identifiers in quesInfo;
     * network errors are ignored.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
                } else {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                }
            }
        });
    }

    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
                } else {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                }
            }
        });
    }

    /**
     * Share target index from 1 to 5, loaded for today in onCreate and advanced by the share
     * dialog.
     */
    int freeNumber = 1;
    /**
     * Runs share requests on the main thread; msg.what selects the target: 1 QZone, 2 QQ, 3
     * WechatMoments, 4 Wechat, 5 SinaWeibo. Every listener acts alike: a finished share toggles
     * the explanation panel as the unlocked branch of the explanation button does, records "1" and
     * stores 1 under today's chapter unlock key; a cancel records "0"; errors do nothing.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                // QZone and QQ take a title link, a remote image address and site fields.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用题海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("题海通");
                sp.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

                Platform qq = ShareSDK.getPlatform(QZone.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        // The toggle checks the panel's state, so a share finished while the
                        // explanation is already open closes it; the next tap on the explanation
                        // button opens it without a dialog.
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);


                            //单选题同时显示答案
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");



                        // Same key as the explanation button builds, so storing 1 here unlocks the
                        // first ten questions of this chapter until the date changes.
                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                        // A cancelled share is recorded as "0" and leaves the chapter locked.
                        addUserShareRecord("0");

                    }
                });
                qq.share(sp);

            } else if (msg.what == 2) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("考研数学带您刷题");
                sp.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                sp.setTitle("我正在用题海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setSite("题海通");
                sp.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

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


                            //单选题同时显示答案
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");



                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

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

            } else if (msg.what == 3) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // The WeChat targets share a web page with the app icon decoded as image data
                // alongside the remote image address.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bmp);
                sp.setText("考研数学带您刷题");
                sp.setTitle("我正在用题海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
                sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");

                Platform qq = ShareSDK.getPlatform(WechatMoments.NAME);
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


                            //单选题同时显示答案
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }


                        addUserShareRecord("1");



                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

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

            } else if (msg.what == 4) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(bmp);
                sp.setText("考研数学带您刷题");
                sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setTitle("我正在用题海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……");
                sp.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

                // Same web-page share as the moments target, sent to a single WeChat chat instead.
                Platform qq = ShareSDK.getPlatform(Wechat.NAME);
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


                            //单选题同时显示答案
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");



                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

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

            } else if (msg.what == 5) {
                String imagePath;
                // 获取sdcard的路径：外部存储路径
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    // The image path is the external storage root when mounted, otherwise the data
                    // directory, followed by knapp/cet4/audio; mkdir creates each missing level
                    // one at a time, so each parent exists before its child is made.
                    String mPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                    File mFileDir = new File(mPath); //新建文件夹
                    if (!mFileDir.exists()) {
                        mFileDir.mkdir();// 这个方法会创建文件夹
                    }
                    String mKnapp = mFileDir.toString() + "/cet4"; //拓展字符串地址
                    File mbmpFileDir = new File(mKnapp);
                    if (!mbmpFileDir.exists()) {
                        mbmpFileDir.mkdir();
                    }
                    String audioKnapp = mKnapp + "/audio";
                    File audioFileDir = new File(audioKnapp);
                    if (!audioFileDir.exists()) {
                        audioFileDir.mkdir();
                    }
                    imagePath = audioKnapp + "/icon.png";
                } else {

                    String mPath = Environment.getDataDirectory().toString() + "/knapp";
                    File mFileDir = new File(mPath); //新建文件夹
                    if (!mFileDir.exists()) {
                        mFileDir.mkdir();// 这个方法会创建文件夹
                    }
                    String mKnapp = mFileDir.toString() + "/cet4"; //拓展字符串地址
                    File mbmpFileDir = new File(mKnapp);
                    if (!mbmpFileDir.exists()) {
                        mbmpFileDir.mkdir();
                    }
                    String audioKnapp = mKnapp + "/audio";
                    File audioFileDir = new File(audioKnapp);
                    if (!audioFileDir.exists()) {
                        audioFileDir.mkdir();
                    }
                    imagePath = audioKnapp + "/icon.png";

                }
                File file = new File(imagePath);
                if (!file.exists())
                {
                    file.delete();
                }

                // The SinaWeibo share carries only text, a local image path and a remote image
                // address, so the landing address is written into the text itself.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl("http://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                sp.setImagePath(imagePath);
                sp.setText("#考研# @题海通考研 @考研政治示例老师 " +"我正在用题海通考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-portal.example/h5/app/appMatrix?app=cet4");

                Platform qq = ShareSDK.getPlatform(SinaWeibo.NAME);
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


                            //单选题同时显示答案
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }

                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                        addUserShareRecord("1");



                        String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(key, 1);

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

            }

        }
    };

    /**
     * Records the user's choice for the current question's chapter with one code: "0" cancelled
     * share, "1" finished share, "2" buy VIP, "3" buy course. The response is not used and errors
     * are ignored.
     */
    private void addUserShareRecord(String userFrom) {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, userFrom, "cet4", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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
}
