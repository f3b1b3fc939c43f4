/*
 * Shows one year's exam questions one at a time and lets the user pick options, reveal the correct
 * answer and explanation, and keep wrong and favourite questions. The question list lives in the
 * shared DataManager singleton as KaoyanTestinfo. onCreate fills it from the wrong-question list,
 * the favourites list, the local ZDBHelper database or a network request, and setData(number) then
 * draws the entry at index number. Every answer, navigation, favourite and share path reads that
 * same index, so number must stay inside the list. A selected option is kept as a keystate flag on
 * its option object, and MyAnswer is rebuilt by joining the keys of the selected options in list
 * order. Results go to the database and to a remote service through RxJava, while explanations for
 * non-VIP users depend on a share recorded for today in ConfigManager.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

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
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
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

/**
 * The view fields are bound in findView, and most listeners read the DataManager list at the
 * current index number. Any new path that changes number has to call setData so that the screen,
 * quesInfo and the ad slot follow the new index.
 */
public class KaoyanYearBase extends BasisActivity {

    /**
     * Row for the distractor analysis taken from the entry's restore text. setData hides it when
     * that text is empty.
     */
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    /**
     * Scrolled by runnable to HIGH_SCROLL about 200 ms after the answer or explanation panel is
     * toggled.
     */
    ScrollView my_ScrollView;

    TextView title_info_question_title; // 题型
    /**
     * For analysis questions setData puts here the question text with its first line removed. It
     * is filled only when the answer area is hidden.
     */
    MixtureTextView title_question_title_fenxi; // 题目

    /**
     * setData writes "——" plus the entry number here, and adds the question's s_num when that is
     * not empty.
     */
    TextView title_question_book_title;
    TextView textview_answer_option_3_reduc;
    Button btn_start_to_do;
    /**
     * Holds btn_start_to_do. It is visible only for questions whose type is neither "1" nor "2".
     */
    LinearLayout ll_start_to_do;
    /**
     * Its visibility decides whether setData shows the full question title or only the first line,
     * so it has to be set before the title is drawn for the right text to appear.
     */
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Previous and next navigation bar. It is hidden while subjective_page has focus so it doesn't
     * cover the typing area.
     */
    LinearLayout linearlayout_shangxia;
    /**
     * Answer page for analysis questions. It stays hidden until btn_start_to_do is tapped, and
     * setData passes it the two sub-questions split out of the title.
     */
    private SubjectivePagezheng subjective_page;

    TextView title_question_page_title;
    MixtureTextView title_question_title_fenxi2;


    private Context mContext;

    /**
     * Recommended-course image. Its picture moves to the next ad entry on each setData call, and a
     * tap opens that course's details.
     */
    ImageView ad_class_image;
    /**
     * Fixed image inside ll_item_answer_option_4_class. A tap plays media_url for VIP users only.
     */
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Visible only when the current question has a fifth option. setData switches it per question.
     */
    LinearLayout ll_question_content_option_E; // 根据数据选项显示ll

    TextView ad_class_title;
    TextView ad_class_ad;
    /**
     * ABCDE
     */
    Button title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D,
            title_question_content_option_E;

    /**
     * 选项内容
     */
    TextPage title_question_title_a, title_question_title_b, title_question_title_c,
            title_question_title_d, title_question_title_e;

    MixtureTextView title_question_title_cai1_num;

    /**
     * Swipe area for the question. Its touch listener turns horizontal drags into previous and
     * next, and plays a slide animation.
     */
    RelativeLayout title_question_content_relativelayout;

    /**
     * 题目
     */
    MixtureTextView title_question_title;

    /**
     * 选择答案
     */
    LinearLayout linearlayout_answer_option_1;

    /**
     * 正确答案区域
     */
    LinearLayout ll_answer_option_3_answer;

    /**
     * 解析区域
     */
    LinearLayout ll_answer_option_3_reduc;
    /**
     * Shows the HTML-formatted answer line built by setData or by the answer and explanation
     * buttons.
     */
    TextView textview_answer_option_3_answer;

    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;

    TextView TextView_title;     // 顶部标题

    Button btn_title;            // 顶部中间标题
    Button btn_title_right;      // 顶部右侧按钮
    Button btn_title_delete;     // 顶部右测删除按钮
    Button btn_title_left;       // 顶部左侧按钮


    /*
     * 点击事件
     */
    Button title_question_content_option_tijiao; // 提交

    Button title_question_content_option_expain; // 答案解析

    Button title_question_content_option_answer; // 正确答案

    Button title_question_content_option_shoucang; // 收藏

    Button title_question_content_option_vipinfo; // 课程推荐

    Button title_question_content_option_share; // 名师答疑

    /**
     * Footer text in the form "subject index/total", for example "历年真题 3/30" at index 2 of a
     * 30-question list.
     */
    TextView tv_kaoyan_kefu; // 底部 科目、题号

    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_left; // 上一题
    TextView tv_kaoyan_right; // 下一题
    ImageView ig_kaoyan_left;//上一题图标
    ImageView ig_kaoyan_right;//下一题图标

    /**
     * All option rows read from the database by getLocalData. They are grouped under their
     * questions by matching appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;

    /**
     * Slide animations played after a swipe. The left one moves the view from its place to one
     * parent width to the right, and the right one slides it in from the right edge, each over 500
     * ms.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * The "position" int extra kept as decimal text, "0" when the extra is missing. The branches
     * in onCreate and the delete button compare this text.
     */
    String curPosition = "";
    /**
     * Screen title. onCreate sets it, and setData resets it from the intent and from mTestInfo on
     * every call.
     */
    String title = "";
    String parent_title = "";
    /**
     * The TestInfo the screen was opened for, taken from DataManager.curTestInfo. Its year, time
     * and chapter_id choose and filter the questions. setData declares a local of the same name,
     * so that method reaches this field only through this.mTestInfo.
     */
    TestInfo mTestInfo;
    Dialog mDialog;
    /**
     * Video URL of the current question, or "" when its media_url has no "http". verifyVipinfo
     * passes it to the player.
     */
    String media_url = "";
    /**
     * Start index passed in by the caller. It is copied into number before any list is loaded.
     */
    int curQuestion = 0;
    /**
     * Database helper, created lazily. Every method that uses it creates it first if it is still
     * null, except the delete and favourite handlers. Those run only after setData has already
     * created it.
     */
    ZDBHelper helper;
    /**
     * Index into DataManager.Instance().KaoyanTestinfo for the question on screen. Previous and
     * next move it by one, the delete button resets it to 0, and each get(number) assumes it is
     * within the list.
     */
    int number = 0;
    /**
     * Index into myRecoAdClassList. setData moves it forward and wraps it back to 0 at the list
     * size.
     */
    int adClassIndex = 0;

    /**
     * Where the finger went down. It is compared with the last move position when the finger
     * lifts.
     */
    private float mPosX; // x坐标
    private float mPosY; // y坐标
    /**
     * Last ACTION_MOVE position. It starts at -1 and is not reset after a swipe, so it holds the
     * previous gesture's value until the next move.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP. A plain tap with no move never triggers a
     * swipe.
     */
    boolean move = false;
    /**
     * Created while the activity is built on the UI thread, so the Runnables posted to it run on
     * that thread.
     */
    Handler handler = new Handler();
    /**
     * Scroll target in pixels. It starts at 800 and is replaced by the question title's height
     * each time the answer or explanation is toggled.
     */
    int HIGH_SCROLL = 800;
    /**
     * Request payload for the remote favourite and wrong-question calls. setData fills it for the
     * current question and clears wanswer, and intoWrongBase sets wanswer before posting.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Scrolls the page down so that the revealed answer area comes into view. It is posted with a
     * 200 ms delay after a toggle.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Today's date as text. It is used as a prefix for ConfigManager keys so that the free-share
     * counter and the shared-today flags start fresh each day.
     */
    String today;
    /**
     * Kept within 1 to 5 by the explanation button. After each free share it moves on by one and
     * wraps from 5 back to 1, and it is saved under today + "freeNumber".
     */
    int freeNumber = 1; // 1 qq空间 2 qq群 3 朋友圈 4 微信群 5 微博

    /**
     * Binds the views, picks where the question list comes from based on curPosition and whether
     * the chapter can be resumed, then loads the daily share counter and sets up the two ad
     * images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_layout_zheng);
        mContext = this;
        Intent intent = getIntent();
        // getIntExtra gives an int, so curPosition becomes text such as "0", or "0" when the extra
        // is missing.
        curPosition = intent.getIntExtra("position", 0) + "";
        curQuestion = intent.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // mTestInfo is dereferenced right below and in the loaders, so curTestInfo must be set
        // before this screen is started.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        // When the TestInfo has a year, the title becomes that year followed by "真题". setData
        // later replaces the title again.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Gives a day-level string such as "2020年01月05日". Keys built from it change at midnight,
        // which resets the share gating.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        today = format.format(new Date(System.currentTimeMillis()));

        // findView has to come first, because the setText and setVisibility calls below would hit
        // null fields otherwise.
        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

        // Every option and action button starts hidden. setData then shows the ones that fit the
        // question, so nothing can be tapped before a list is loaded.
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

        // Picks the source of KaoyanTestinfo: the wrong list for the same time, the favourites
        // list, the list already in memory when the same chapter is resumed, or a fresh load from
        // disk and network.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) { // 错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                // Entries go into a new KaoyanTestinfo list. Only entries with the same time as the
                // entry TestInfo are taken.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // setData reads get(number), so it runs only when the filter kept at least one
                // entry. Otherwise the screen stays empty.
                if (DataManager.Instance().KaoyanTestinfo != null
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) { // 收藏夹
                btn_title_delete.setVisibility(View.VISIBLE);
                // The favourites list object itself is used, not a copy, so changes made through
                // KaoyanTestinfo also show up in AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // setData stores the chapter title under "ZuiXinZhuanJie" and the last index under
                // that title. A number above 0 together with a matching title reuses the list
                // already in memory instead of reloading.
                String lastTitle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && lastTitle.equals(intent.getStringExtra("title"))) {
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null
                            && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    // getLocalData posts a database read to the UI thread, and getFragmentDate
                    // requests the same year from the server. Each one calls setData when it has
                    // data, so the network result replaces the local list when it arrives.
                    getLocalData();
                    getFragmentDate();
                }
            }
        } else {
            // With no position text the screen always loads from disk and network.
            getLocalData();
            getFragmentDate();
        }

        // The counter is stored per day. A negative stored value is treated as unset and replaced
        // by 1 both in memory and in storage.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        // 图片
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first ad entry is read at index 0, so myRecoAdClassList must not be empty when this
        // screen opens.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        String isMiReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The course section is hidden when the stored "is_miReview" string contains the marker
        // text, and shown otherwise.
        if (isMiReview.contains("8.379.0418")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();

            }
        });
        // This image has a fixed picture and plays the current question's media_url for VIP users.
        // setData shows its row only when media_url contains "http".
        ad_class_image_4.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load("https://video.mediahost.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();//初始化LayoutParams
        // Width is the stored screen width minus 260 px, and height keeps a 640 by 360 shape. For
        // example, 1080 gives a width of 820 and a height of 820 * 360 / 640 = 461 after integer
        // division. The same LayoutParams object goes to both ad images, so both get this size.
        int screenWidth = SPUtils.getScreenWidth("screenWidth", 0) - 160-100;
        layoutParams.height = screenWidth * 360 / 640;

        layoutParams.width = screenWidth;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);

    }

    /**
     * Opens the video player for the given URL. The class and lesson extras are fixed values, not
     * taken from the current question.
     */
    private void goToPlay(String videoInfo) {
        Intent playIntent = new Intent(mContext, AdvancedPlayActivity.class);
        playIntent.putExtra("videoInfo", videoInfo);
        playIntent.putExtra("videoStyle", "1");
        playIntent.putExtra("classid", "11358");
        playIntent.putExtra("id", "68257");
        playIntent.putExtra("lessonid", "");
        startActivity(playIntent);
    }

    /**
     * VIP users (isVip() == 1) go straight to playback, and everyone else gets the VIP purchase
     * dialog.
     */
    private void verifyVipinfo(final String url) {
        if (1 == SettingConfig.Instance(mContext).isVip()) {
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学堂题库做题详情", mContext, true,
                    true);
        }
    }

    /**
     * 查询控件
     */
    private void findView() {
        // Binds every view, builds the two swipe animations and attaches all click and touch
        // listeners. It runs once from onCreate, before any list is drawn.
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);

        /**
         * A BCDE
         */
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);


        // Starts all five option letters in the unselected look, orange text on the normal
        // background, which setData and showAswerSelect later switch per question.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A handler. The handlers for B to E follow the same steps for option indexes 1 to
        // 4.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards q_options.get(0). Tapping A on a question with no options does nothing,
                // and no analytics event is sent.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    // For type "1" every option is cleared first, so only one option stays
                    // selected.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 单选题
                        hideButton();
                    }
                    // After hideButton has cleared all flags, this test is true for a type "1"
                    // question, so the tapped option is always selected and never toggled off. For
                    // other types the tap flips the option on or off.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_A
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer holds the last tapped letter, not the joined answer.
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from the flags in list order. For example, with options
                    // B and D selected the loop gives "BD", assuming the keys are those letters.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Sends an analytics event. The position code "Button_<s_num>_1_0" carries the
                    // question's s_num and the slot of the option, and ext7 holds the answer just
                    // rebuilt.
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userInfo.from_position_name = "选择答案A";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "选择答案A"; // 选择答案A  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // 正确答案
                    UIUtils.setPageStatslog(userInfo);

                }

            }
        });

        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option B handler, the same as A but for option index 1.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs at least two options, so tapping B on a one-option question does nothing.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    // A type "1" question clears every option first, so B then becomes the only
                    // selection.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 单选题
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;

                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_B
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";

                    // Rebuilds MyAnswer from all flags in list order. With A and B selected it
                    // becomes "AB".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Analytics event with the slot code "_2_0" for the second option.
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userInfo.from_position_name = "选择答案B";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "选择答案B"; // 选择答案  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // 正确答案
                    UIUtils.setPageStatslog(userInfo);
                }

            }
        });

        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option C handler, for option index 2.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs at least three options before option index 2 is touched.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 单选题
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_C
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    // Rebuilds MyAnswer from every selected option, not just C.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer + info.key;
                            }

                        }
                    }

                    // Analytics event with the slot code "_3_0".
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userInfo.from_position_name = "选择答案C";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "选择答案C"; // 选择答案  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // 正确答案
                    UIUtils.setPageStatslog(userInfo);
                }
            }
        });

        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option D handler, for option index 3.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs at least four options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 单选题
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_D
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    // Rebuilds MyAnswer in list order.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Analytics event with the slot code "_4_0".
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo.from_position_name = "选择答案D";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "选择答案D"; // 选择答案  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // 正确答案
                    UIUtils.setPageStatslog(userInfo);

                }
            }
        });

        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        // Option E handler, for option index 4. Its row is visible only when setData found a fifth
        // option.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs at least five options.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) { // 单选题
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(
                                R.color.orange));
                        title_question_content_option_E
                                .setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    // Rebuilds MyAnswer. For example, A and E selected give "AE".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                        .get(number).MyAnswer + info.key;
                            }
                        }
                    }

                    // Analytics event. Its position code also ends in "_4_0".
                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userInfo.from_position_name = "选择答案E";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "选择答案E"; // 选择答案  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    // 正确答案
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
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        btn_title = (Button) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back button. It logs an analytics event for the current question and closes the screen,
        // so it expects the list to hold an entry at number.
        btn_title_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研政治做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研政治做题详情";
                userInfo.from_position_code = "Button_"
                        + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                userInfo.from_position_name = "返回";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                userInfo.ext5 = "返回"; // 选择答案  解析
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                userInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                // 我的答案
                userInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                // 正确答案
                UIUtils.setPageStatslog(userInfo);
                KaoyanYearBase.this.finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException thrown while building it is printed and the
        // screen stays as it is.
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
        // Removes the current question from the wrong or favourites list, reloads that list from
        // the database and shows its first entry, or closes the screen when nothing is left.
        btn_title_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    // The wait dialog is closed on both exits below.
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) { // 错题集
                        // Clearing is_wrong to 0 is what drops the entry when initHelpData keeps
                        // only rows with is_wrong == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                + "== is_collection == "
                                + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // The remote removal uses quesInfo, which setData filled for the question
                        // now on screen.
                        cancelQeWrong();
                        // Rebuilds AllmWrongTestInfo from the database, so the entry cleared above
                        // is no longer in it.
                        initHelpData();
                        // Clearing and refilling keeps the same list object but limits it to rows
                        // with the same time as the opened TestInfo.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) { // 收藏夹
                        // Setting is_collection to 0 takes this row out of the is_collection == 1
                        // filter in initHelpData.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "
                                        + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
                                        + "== is_collection == "
                                        + DataManager.Instance().KaoyanTestinfo.get(number).is_collection
                        );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has already assigned a new list to AllmCollectionTestInfo,
                        // so clearing the old object here does not empty the list assigned next.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }

                    // After a removal the index goes back to 0 because the old position may now be
                    // past the end.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
                        btn_title.setText(title + "");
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

        // Turns a horizontal drag into question navigation. A right drag goes to the previous
        // question and a left drag to the next one. Returning true keeps all touch events for this
        // view.
        title_question_content_relativelayout
                .setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 手势，起点坐标赋值
                        switch (event.getAction()) {
                            // 按下
                            case MotionEvent.ACTION_DOWN:
                                // The start point is recorded only on ACTION_DOWN, and the end
                                // point only on ACTION_MOVE.
                                mPosX = event.getX();
                                mPosY = event.getY();
                                break;

                            // 移动
                            case MotionEvent.ACTION_MOVE:
                                mCurPosX = event.getX();
                                mCurPosY = event.getY();
                                // Marks that the finger moved, so ACTION_UP knows this was a drag
                                // and not a tap.
                                move = true;
                                break;

                            // 抬起
                            case MotionEvent.ACTION_UP:
                                if (move) {
                                    // Uses the last move position, not the lift position. For
                                    // example, down at x 100 and last move at x 40 gives -60,
                                    // which goes to nextQuestion when the vertical change is
                                    // smaller.
                                    float x = mCurPosX - mPosX;
                                    float y = mCurPosY - mPosY;
                                    // Only drags that are more horizontal than vertical count. The
                                    // 5 px limit below filters out small jitters.
                                    if (Math.abs(x) > Math.abs(y)) {
                                        if (mCurPosX - mPosX > 0
                                                && (Math.abs(mCurPosX
                                                - mPosX) > 5)) {
                                            // 向上切换一个题目
                                            topQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_left);
                                        } else if (mCurPosX - mPosX < 0
                                                && (Math.abs(mCurPosX
                                                - mPosX) > 5)) {

                                            // 向下切换一个题目
                                            nextQuestion();
                                            title_question_content_relativelayout
                                                    .startAnimation(myAnimation_Translate_right);
                                        }
                                    }
                                    // Reset so the next tap without a move doesn't repeat this
                                    // swipe.
                                    move = false;
                                }
                                break;
                        }
                        return true;
                    }
                });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit button. It shows the answer, explanation and favourite buttons, hides the rest,
        // then saves the result through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_share.setVisibility(View.GONE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                intoWrongBase(); //提交答案处理
            }
        });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // ConfigManager keeps 2 under the question id for a favourite, and setData reads the same
        // key to choose the button label.
        title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the collection changes the in-memory flag, the database row and the
                // server copy. Adding saves to the database first, and the server and the stored flag are
                // updated only if that save returns true.
                if (2 == ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
                            0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
                                2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }

                }
            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // Label taken from stored preferences. A tap opens the course detail screen for the
        // current ad entry.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toClassDetils();

            }
        });

        // 正确答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Correct-answer button. It rebuilds MyAnswer, writes the answer line, saves a wrong
        // answer through intoWrongBase, toggles the answer panel and logs the tap.
        title_question_content_option_answer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer + info.key;
                        }
                    }
                }

                String result = "";
                // With no selection only the correct answer is shown in green. With a selection, a
                // "我的答案" line comes first. For example, MyAnswer "B" and answer "C" give both
                // lines and also call intoWrongBase.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String myAnswerText = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        result = " " + "正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myAnswerText = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> ";

                        result = "正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        // Compares MyAnswer with the stored answer as it is, commas included.
                        // intoWrongBase removes commas before its own comparison.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                .equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    result = myAnswerText + result;
                    // Type "3" shows the stored answer on its own, without the my-answer line or
                    // colour.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        result = DataManager.Instance().KaoyanTestinfo.get(
                                number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(result));
                }
                // When the panel is open, the tap closes both panels and makes the options
                // tappable again. When it is closed, it opens only the answer panel and locks the
                // options with the correct ones in green.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(
                            R.color.fragment_text));

                    title_question_content_option_expain.setTextColor(getResources().getColor(
                            R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(
                            R.color.orange));

                    title_question_content_option_expain.setTextColor(getResources().getColor(
                            R.color.fragment_text));
                    showAswerSelect(true);
                }

                // Scrolls down by the title's height, posted 200 ms later rather than run at once.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研政治做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研政治做题详情";
                // Analytics event with slot code "_5_1".
                userInfo.from_position_code = "Button_"
                        + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userInfo.from_position_name = "正确答案";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                userInfo.ext5 = "正确答案"; // 选择答案  解析
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                userInfo.ext7 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).MyAnswer;
                // 我的答案
                userInfo.ext8 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).answer;
                // 正确答案
                UIUtils.setPageStatslog(userInfo);
            }
        });

        // 解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Explanation button. It builds the same answer line as the answer button. VIP users then
        // toggle the answer and explanation panels together, and other users go through the daily
        // share check.
        title_question_content_option_expain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                                    .get(number).MyAnswer + info.key;
                        }
                    }
                }

                String result = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String myAnswerText = "";
                    // With nothing selected only the correct answer is shown. Otherwise the
                    // my-answer line is added, and a mismatch saves the question through
                    // intoWrongBase.
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        result = " " + "正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        myAnswerText = "我的答案“<font color=\"#3e3e3e\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> ";

                        result = "正确答案“<font color=\"#46d893\">"
                                + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                .equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                            intoWrongBase();
                        }
                    }

                    result = myAnswerText + result;
                    // Type "3" shows the stored answer text only.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        result = DataManager.Instance().KaoyanTestinfo.get(
                                number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(result));
                }
                // VIP users toggle both panels together. An open panel closes both and makes the
                // options tappable, and a closed one opens both and locks the options.
                if (SettingConfig.Instance(mContext).isVip() == 1) {

                    if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);

                        title_question_content_option_answer.setTextColor(getResources().getColor(
                                R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(
                                R.color.fragment_text));
                        showAswerSelect(false);
                    } else {
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(
                                R.color.fragment_text));

                        title_question_content_option_expain.setTextColor(getResources().getColor(
                                R.color.orange));
                        showAswerSelect(true);
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo userInfo = new UserCountInfo();
                    userInfo.page_code = "KaoyanYearBase";
                    userInfo.page_name = "考研政治做题详情";
                    userInfo.from_page_code = "KaoyanYearBase";
                    userInfo.from_page_name = "考研政治做题详情";
                    // Analytics event with slot code "_5_2", sent only on the VIP path.
                    userInfo.from_position_code = "Button_"
                            + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userInfo.from_position_name = "解析";
                    userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userInfo.content_type = "test_content_detail_action";
                    userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                    userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                    userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                    userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                    userInfo.ext5 = "解析"; // 选择答案  解析
                    userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                    userInfo.ext7 = "" + DataManager.Instance()
                            .KaoyanTestinfo.get(number).MyAnswer;
                    // 我的答案
                    userInfo.ext8 = "" + DataManager.Instance()
                            .KaoyanTestinfo.get(number).answer;
                    // 正确答案
                    UIUtils.setPageStatslog(userInfo);
                } else {
                    // 当日分享记录的键：日期 + appid + 章节
                    String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The share callbacks in handlerImageSpan store 1 under this key. With that
                    // flag set and number below 10, the panels toggle just as for VIP users.
                    int j = ConfigManager.Instance(mContext).loadInt(time);
                    if (j == 1 && number < 10) {// 今日已分享，直接展示解析
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);

                            title_question_content_option_answer.setTextColor(getResources()
                                    .getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources()
                                    .getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources()
                                    .getColor(R.color.fragment_text));

                            title_question_content_option_expain.setTextColor(getResources()
                                    .getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    } else {

                        // Keeps freeNumber within 1 to 5. For example, a stored 7 or 0 both become
                        // 1 before the message is chosen.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }

                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }

                        String tishi = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";

                        // The message names the platform that the next free share will use. The
                        // number follows the same mapping as the SHARE_ constants.
                        switch (freeNumber) {
                            case 1:
                                tishi = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                tishi = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                tishi = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                tishi = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                tishi = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // The first five questions (number 0 to 4) offer a free share. Later
                        // questions offer buying a course or VIP instead.
                        if (number < 5) {// 分享
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限").setContentText(tishi).setCancelText("免费分享")
                                    .setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Sends freeNumber to handlerImageSpan to start the
                                            // share on that platform, then moves on and saves it.
                                            // For example, 5 shares to the SHARE_WEIBO case and
                                            // then wraps to 1.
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
                                    // Records the purchase choice with share_parameter "2" before
                                    // showing the VIP dialog.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治乐学堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Opens the course details for the current ad entry
                                            // and records share_parameter "3".
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Same purchase path as in the share dialog, recorded as "2".
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治乐学堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        }
                    }
                }
            }
        });

        // 名师答疑
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Teacher Q&A button. It needs VIP status and opens a QQ chat.
        title_question_content_option_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toTeacherQuestions();

            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // Previous-question link. The icon below does the same.
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        // Next-question link. The icon below does the same.
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {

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
        // Hidden until btn_start_to_do is tapped. setData gives it the sub-questions of each
        // analysis question.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Shows the answer page and relabels the button. It doesn't hide the page again on a
        // second tap.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // Hides the navigation bar while the answer page has focus and brings it back when focus
        // leaves.
        subjective_page.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the shared wrong and favourite lists from the database. Each entry is a clone of
     * the base question row with its own option list, plus the wrong or favourite row's state. The
     * delete button calls this after changing a row.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> infos = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> question_infos = helper.getQuestionTestInfo();
        // Each base question gets a new option list made of the option rows with the same appid
        // and question_id.
        for (KaoyanTestInfo info : infos) {
            info.q_options = new ArrayList<QuestionInfo>();
            info.q_options.clear();
            for (QuestionInfo info2 : question_infos) {
                if (info2.appid.equals(info.appid) && info2.question_id.equals(info.question_id)) {
                    info.q_options.add(info2);
                }
            }
        }

        ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        AllmWrongTestInfo.clear();
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo_nouse = new ArrayList<KaoyanTestInfo>();
        AllmWrongTestInfo_nouse.clear();
        ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
        AllmCollectionTestInfo.clear();

        // Only rows with is_wrong == 1 go on to the wrong list. Answered-correctly rows (2) and
        // cleared rows (0) are dropped.
        ArrayList<KaoyanTestInfo> wrongArrays = helper.getWrongTestInfo();
        for (KaoyanTestInfo testInfo : wrongArrays) {
            if (wrongArrays != null && wrongArrays.size() > 0) {
                if (testInfo.is_wrong == 1) {
                    AllmWrongTestInfo_nouse.add(testInfo);
                } else {
                    int isCollection = testInfo.is_collection;
                }
            }
        }


        // 去重：同一时间的同一道题只保留一条
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo_nouse2 = new ArrayList<KaoyanTestInfo>();
        // Keeps the first row for each pair of time and question_id. For example, three rows
        // (t1,q5), (t1,q5), (t2,q5) leave (t1,q5) and (t2,q5). The pass compares every row with
        // every kept row, so its cost grows with the square of the count.
        for (int j = 0; j < AllmWrongTestInfo_nouse.size(); j++) {
            boolean isJiaru = true;
            for (KaoyanTestInfo testInfo : AllmWrongTestInfo_nouse2) {
                if (testInfo.time == AllmWrongTestInfo_nouse.get(j).time
                        && testInfo.question_id
                        .equals(AllmWrongTestInfo_nouse.get(j).question_id)) {
                    isJiaru = false;
                }
            }

            if (isJiaru) {
                AllmWrongTestInfo_nouse2.add(AllmWrongTestInfo_nouse.get(j));
            }

        }

        ArrayList<KaoyanTestInfo> mWrongTestInfo_kong = new ArrayList<KaoyanTestInfo>();
        mWrongTestInfo_kong.clear();
        // Each kept wrong row is matched to the first base question with the same question_id. A
        // clone is made so the base row isn't changed, and it takes the wrong row's time,
        // favourite flag, Phone and is_wrong. Wrong rows with no base question are dropped.
        for (KaoyanTestInfo mTestInfo2 : AllmWrongTestInfo_nouse2) {
            for (KaoyanTestInfo mKaoyanTestInfo : infos) {
                if (mKaoyanTestInfo.question_id
                        .equals(mTestInfo2.question_id)) {
                    mWrongTestInfo_kong.add(mKaoyanTestInfo.clone());
                    KaoyanTestInfo kaoyaninfo = mWrongTestInfo_kong.get(mWrongTestInfo_kong.size() - 1);
                    kaoyaninfo.time = mTestInfo2.time;
                    kaoyaninfo.is_collection = mTestInfo2.is_collection;
                    kaoyaninfo.Phone = mTestInfo2.Phone;
                    kaoyaninfo.is_wrong = mTestInfo2.is_wrong;
                    break;
                }
            }
        }


        // Clearing and refilling keeps the same list object that other screens may already hold.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(mWrongTestInfo_kong);

        // 查询收藏夹
        ArrayList<KaoyanTestInfo> collectionTestInfoArrays = helper.getCollectionTestInfo();
        AllmCollectionTestInfo.clear();
        for (int j = 0; j < collectionTestInfoArrays.size(); j++) {
            if (collectionTestInfoArrays.get(j).is_collection == 1) {
                AllmCollectionTestInfo.add(collectionTestInfoArrays.get(j));
            }
        }
        ArrayList<KaoyanTestInfo> mWrongTestInfo3 = new ArrayList<KaoyanTestInfo>();
        mWrongTestInfo3.clear();
        // Each favourite is matched to its base question by question_id and cloned. The inner loop
        // clears MyAnswer on every base entry it passes, up to and including the match, so clones
        // start with no answer.
        for (KaoyanTestInfo mTestInfo2 : AllmCollectionTestInfo) {
            for (int j = 0; j < infos.size(); j++) {
                // 清空答案
                infos.get(j).MyAnswer = "";
                if (infos.get(j).question_id.equals(mTestInfo2.question_id)) {
                    mWrongTestInfo3.add(infos.get(j).clone());
                    break;
                }
            }
        }
        // Replaced with a new list object, unlike AllmWrongTestInfo above. Callers that kept the
        // old reference still see the old contents.
        DataManager.Instance().AllmCollectionTestInfo = mWrongTestInfo3;
    }

    /**
     * Rebuilds MyAnswer, marks the question right (2) or wrong (1) in the database, then posts the
     * answer to the remote wrong-question service.
     */
    private void intoWrongBase() {// 做题答案处理，是错题集的话放入
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo
                            .get(number).MyAnswer + info.key;
                }
            }

        }

        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
        // The stored answer may separate letters with commas. For example, "A,C" becomes "AC",
        // which is what selecting A and C builds.
        answer = answer.replace(",", "");
        // A match saves is_wrong 2. A non-empty mismatch saves 1. An empty selection saves
        // nothing, but the remote post below still runs.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(
                    DataManager.Instance().KaoyanTestinfo.get(number),
                    mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                    .get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(
                        DataManager.Instance().KaoyanTestinfo.get(number),
                        mTestInfo);
            }

        }
        // quesInfo was filled by setData for this question. Only the wrong-answer field is updated
        // here before the post.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * 显示选择答案选择 state false 灰化 ,true 正确错误显示
     *
     * @param state
     */
    private void showAswerSelect(boolean state) {
        // When state is false, the options are tappable and only the user's selection is
        // highlighted. When it is true, they are locked, the selection is highlighted and every
        // letter in the correct answer turns green. Each check uses contains, so "AC" marks both A
        // and C.
        if (!state) { // 设置灰  显示选择按钮
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(
                        R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(
                        R.color.orange));
            }

        } else { // 显示答案 不可用
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            // The green check runs after the selection check, so a correct option the user picked
            // ends up green. For example, MyAnswer "B" and answer "C" leave B highlighted and C
            // green.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("A")) {
                title_question_content_option_A
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(
                        R.color.white));
            }

            // Locking uses setClickable(false). topQuestion and nextQuestion make all five
            // tappable again.
            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("B")) {
                title_question_content_option_B
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(
                        R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("C")) {
                title_question_content_option_C
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(
                        R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("D")) {
                title_question_content_option_D
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(
                        R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(
                        R.color.white));
            } else {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(
                        R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer
                    .contains("E")) {
                title_question_content_option_E
                        .setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(
                        R.color.white));
            }
        }

    }

    /**
     * Moves back one question. At index 0 it shows a toast and redraws the same question. In both
     * cases it closes the answer and explanation panels and makes the options tappable again.
     */
    private void topQuestion() { // 上一题
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question number stays 0, but setData still runs, so the screen is
            // redrawn and the ad slot moves on.
            if (number == 0) {
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(
                        R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(
                        R.color.fragment_text));
            } else {
                // Rebuilds MyAnswer before leaving so the analytics event records this question's
                // current selection.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                    + info.key;
                        }
                    }
                }
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研政治做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研政治做题详情";
                // Analytics event with slot code "_6_0", logged for the question being left.
                userInfo.from_position_code = "Button_"
                        + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userInfo.from_position_name = "上一题";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                userInfo.ext5 = "上一题"; // 选择答案  解析
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                userInfo.ext7 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).MyAnswer;
                // 我的答案
                userInfo.ext8 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).answer;
                // 正确答案
                UIUtils.setPageStatslog(userInfo);

                // setData restores the selection for the new index from that entry's MyAnswer.
                number--;// 上一题
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(
                        R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(
                        R.color.fragment_text));
            }

        }

    }

    /**
     * Moves forward one question. It mirrors topQuestion, with the last index as the boundary.
     */
    private void nextQuestion() { // 下一题

        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last valid index is size - 1. There the question is redrawn with a toast instead
            // of moving.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                // 隐藏解析区域
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(
                        R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(
                        R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                    + info.key;
                        }
                    }
                }
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研政治做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研政治做题详情";
                // Analytics event with slot code "_6_2" for the question being left.
                userInfo.from_position_code = "Button_"
                        + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userInfo.from_position_name = "下一题";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                userInfo.ext5 = "下一题"; // 选择答案  解析
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                userInfo.ext7 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).MyAnswer;
                // 我的答案
                userInfo.ext8 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).answer;
                // 正确答案
                UIUtils.setPageStatslog(userInfo);

                number++;// 下一题
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(
                        R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(
                        R.color.fragment_text));
            }
        }
    }

    /**
     * VIP users get a QQ chat opened after an analytics event. Everyone else gets the VIP dialog.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研政治做题详情", mContext, true, true);
        } else {
            if (DataManager.Instance().KaoyanTestinfo != null
                    && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
                                    + info.key;
                        }
                    }
                }
                UserCountInfo userInfo = new UserCountInfo();
                userInfo.page_code = "KaoyanYearBase";
                userInfo.page_name = "考研政治做题详情";
                userInfo.from_page_code = "KaoyanYearBase";
                userInfo.from_page_name = "考研政治做题详情";
                // Analytics event with slot code "_6_1".
                userInfo.from_position_code = "Button_"
                        + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                userInfo.from_position_name = "名师答疑";
                userInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userInfo.content_type = "test_content_detail_action";
                userInfo.ext1 = "" + DataManager.Instance().PageStats_year; // 年份
                userInfo.ext2 = "" + DataManager.Instance().PageStats_title; // 题目
                userInfo.ext3 = "" + DataManager.Instance().PageStats_index; // 题目顺序
                userInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text; // 题目编号和题目数量
                userInfo.ext5 = "名师答疑"; // 选择答案  解析
                userInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num; // 题目序号
                userInfo.ext7 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).MyAnswer;
                // 我的答案
                userInfo.ext8 = "" + DataManager.Instance()
                        .KaoyanTestinfo.get(number).answer;
                // 正确答案
                UIUtils.setPageStatslog(userInfo);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    String qqkefu = "";
                    // The default value is worked out before the lookup, so listSystemInfo must
                    // hold at least one entry even when "kefuqq" is stored.
                    qqkefu = SPUtils.getPrefString("kefuqq",
                            DataManager.Instance().listSystemInfo.get(0).qq + "");

                    // Uses the QQ wpa chat scheme. It runs only when UIUtils reports a QQ client,
                    // and shows a toast asking to install QQ otherwise.
                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqkefu;

                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * 清除所有选项的选中状态
     */
    private void hideButton() {
        // Sets all five letters back to the unselected look and clears the keystate of every
        // option present. Letters with no matching option only get their look reset.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E
                .setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }

    }

    /**
     * 获取本地数据
     */
    private void getLocalData() {

        // Posted with no delay, so it runs on the UI thread after onCreate returns. It loads this
        // chapter's questions from disk, attaches their options, restores earlier answers and
        // draws the question at number.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> infos = helper.getBaseTestInfo();
                // A new list object is assigned, so the network response handler later merges with
                // this list.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : infos) {
                    // Keeps only questions whose chapter_id matches the opened TestInfo.
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();

                // Attaches options by matching both appid and question_id. A question with no rows
                // gets an empty list, and setData then hides the option buttons.
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<QuestionInfo>();
                    info.q_options.clear();
                    for (QuestionInfo info2 : mQuestionInfo) {
                        if (info2.appid.equals(info.appid)
                                && info2.question_id.equals(info.question_id)) {
                            info.q_options.add(info2);
                        }
                    }
                }

                ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
                mWrongTestInfo.clear();
                ArrayList<KaoyanTestInfo> mWrongTestInfo2 = helper.getWrongTestInfo();
                // Earlier answers come from wrong-table rows with is_wrong above 0, so both wrong
                // (1) and right (2) rows count, for the same time as this TestInfo.
                for (KaoyanTestInfo testInfo : mWrongTestInfo2) {
                    if (testInfo.is_wrong > 0
                            && mTestInfo.time == testInfo.time) {
                        mWrongTestInfo.add(testInfo);
                    }
                }
                // 还原已作答的答案
                for (KaoyanTestInfo mTestInfo2 : DataManager.Instance().KaoyanTestinfo) {
                    // When several rows share a question_id, the last one in the list sets
                    // MyAnswer. setData then turns that string back into keystate flags.
                    mTestInfo2.MyAnswer = "";
                    for (int j = 0; j < mWrongTestInfo.size(); j++) {
                        if (mTestInfo2.question_id
                                .equals(mWrongTestInfo.get(j).question_id)) {
                            mTestInfo2.MyAnswer = mWrongTestInfo.get(j).MyAnswer;
                        }
                    }
                }

                if (DataManager.Instance().KaoyanTestinfo != null
                        && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            }
        }, 0);
    }

    /**
     * 获取网络试题数据
     */
    private void getFragmentDate() {
        // The "type" extra is passed to the server as the last query argument.
        String to = getIntent().getStringExtra("type");
        ServiceFactory
                .createService("http://www.quizhost.example/", ReviewsService.class)
                .getQuestionsByYear("10200", mTestInfo.year, "0", to)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    // On an unknown host the toast is shown and the dialog is left open. Every
                    // other error also closes mDialog.
                    @Override
                    public void onError(Throwable e) {
                        // On an unknown host the dialog is left as it is.
                        // Any other error closes it.
                        Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        if (e instanceof UnknownHostException) {
                            return;
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }

                    }

                    @Override
                    public void onNext(TextKaoyanListResponse response) {

                        // Only result code 200 with a non-empty info list replaces the list. The
                        // dialog is closed in every onNext, whatever the code.
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {

                                // Carries isread and MyAnswer over from the current list to the
                                // new entries by matching id, so earlier answers survive a
                                // refresh.
                                for (KaoyanTestInfo mKaoyanTestInfo : response.getInfo()) {
                                    for (KaoyanTestInfo nKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                                        if (mKaoyanTestInfo.id.equals(nKaoyanTestInfo.id)) {
                                            mKaoyanTestInfo.isread = nKaoyanTestInfo.isread;
                                            mKaoyanTestInfo.MyAnswer = nKaoyanTestInfo.MyAnswer;
                                        }
                                    }
                                }

                                // number is kept, so the new list must be longer than number for
                                // the setData call below.
                                DataManager.Instance().KaoyanTestinfo = response.getInfo();

                                // Saving happens on a plain thread so the database writes don't
                                // hold up the setData call below. The loop works on a copy of the
                                // list taken before the thread starts.
                                final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
                                // Writes every question and its options to the database on a plain
                                // thread that nothing waits for. The copy it loops over stays
                                // fixed if KaoyanTestinfo is reassigned while it runs.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanYearBase.this);
                                        }
                                        for (int j = 0; j < savedList
                                                .size(); j++) {
                                            helper.saveBaseTestInfo(savedList.get(j));
                                            if (savedList.get(j).q_options != null
                                                    && savedList.get(j).q_options.size() > 0) {
                                                for (int i = 0; i < savedList.get(j).q_options
                                                        .size(); i++) {
                                                    helper.saveQuestionTestInfo(savedList.get(
                                                            j).q_options.get(i));
                                                }
                                            }
                                        }
                                    }
                                }).start();

                                // setData rebuilds the option flags from the copied MyAnswer,
                                // because the new entries come with their own option objects.
                                setData(number);
                                btn_title.setText(title + "");
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }

    /**
     * Draws the question at index j: title, options with restored selections, answer and
     * explanation texts, footer and favourite label. It also fills quesInfo, marks the question
     * read, moves the ad slot on and saves j as the resume point. j must be a valid index.
     */
    public void setData(int j) {

        // Old texts are cleared first so fields the new question doesn't fill don't keep the last
        // question's content.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");

        // Each draw starts in the answered layout, with answer, explanation and favourite shown
        // and submit, teacher and course hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // This local shadows the mTestInfo field. Full-width brackets are changed to ASCII ones so
        // that the "(2)" split below can find them.
        KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(j);
        mTestInfo.title = mTestInfo.title.replace("（", "(");
        mTestInfo.title = mTestInfo.title.replace("）", ")");
        // curKaoyanTestInfo points to the same object as the list entry, not a copy.
        DataManager.Instance().curKaoyanTestInfo = mTestInfo;
        mTestInfo.title = mTestInfo.title.replace("（", "(");
        mTestInfo.title = mTestInfo.title.replace("）", ")");
        if (mTestInfo.title.contains("(2)")) {
            // Without a "(1)" marker, question1 takes the whole text before "(2)". Example:
            // "题干(1)甲\n(2)乙" gives question1 "（1）.甲" and question2 "（2）.乙".
            String[] mString = mTestInfo.title.split("\\(2\\)", -1);
            String[] mString2 = mString[0].split("\\(1\\)", -1);
            mTestInfo.question1 = "（1）." + mString2[mString2.length - 1].replace("\n", "");
            mTestInfo.question2 = "（2）." + mString[1].replace("\n", "");
        }
        // title is reset from the intent on each draw. When the opened TestInfo has a year it
        // becomes that TestInfo's title, which quesInfo then sends as chapter_parent_title.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(this.mTestInfo.year)) {
            title = this.mTestInfo.title;
        }

        // media_url must not be null. Any value containing "http" shows the video row, and
        // anything else hides it and clears media_url.
        if ((mTestInfo.media_url).contains("http")) { // media_url
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        /**
         * 填空题设置
         */
        subjective_page.UpdateQuestion(mTestInfo.question1, mTestInfo.question2);
        // quesInfo is refilled for every question so that favourite and wrong-question posts refer
        // to the one on screen. wanswer starts empty until intoWrongBase sets it.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mTestInfo.id;
        quesInfo.question_id = mTestInfo.question_id;
        quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10200";
        quesInfo.ranswer = mTestInfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // Each draw marks the entry read and saves it, so browsing alone writes to the database.
        DataManager.Instance().KaoyanTestinfo.get(j).isread = 1;
        helper.saveBaseTestInfo(
                DataManager.Instance().KaoyanTestinfo.get(j));

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Writes the option texts and turns on keystate for each letter found in MyAnswer. This
        // step only sets flags to true and never clears one that is already set.
        if (mTestInfo.q_options != null
                && mTestInfo.q_options.size() > 0) {

            if (mTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(mTestInfo.q_options.get(0).value);
                if (DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer.contains("A")) {//还原答案
                    mTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (mTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(mTestInfo.q_options.get(1).value);
                if (DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer.contains("B")) {//还原答案
                    mTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (mTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(mTestInfo.q_options.get(2).value);
                if (DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer.contains("C")) {//还原答案
                    mTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (mTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(mTestInfo.q_options.get(3).value);
                if (DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer.contains("D")) {//还原答案
                    mTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (mTestInfo.q_options.size() > 4) {
                // The fifth option row appears only when a fifth option exists. The other four
                // rows are not hidden this way.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mTestInfo.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer.contains("E")) {//还原答案
                    mTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mTestInfo.title)) {
                // This visibility is the one from the previous setData call, because this call
                // changes it only further down, so the title here may be replaced below.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                    title_question_title.setText(mTestInfo.title);
                }else {
                    title_question_title.setText(mTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE){
                    title_question_title_fenxi.setText(mTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                    title_question_title.setText(mTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                title_question_book_title.setText(mTestInfo.s_num);
            }

            // Appends selected keys to MyAnswer. The full rebuild further down sets its final
            // value.
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(j).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = DataManager.Instance().KaoyanTestinfo
                            .get(j).MyAnswer + info.key;
                }
            }
            // Colours each letter from its flag: white on the chosen background when selected,
            // orange on the normal one otherwise.
            if (mTestInfo.q_options.size() > 0) {
                if (mTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_A
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestInfo.q_options.size() > 1) {
                if (mTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_B
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestInfo.q_options.size() > 2) {
                if (mTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_C
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestInfo.q_options.size() > 3) {
                if (mTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_D
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mTestInfo.q_options.size() > 4) {
                if (mTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(
                            R.color.orange));
                    title_question_content_option_E
                            .setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            // All five letter buttons are shown even when there are fewer options. The click
            // handlers check the option count before acting.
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

        // A non-empty entry number turns on the typed layout. Type "1" and "2" keep the option
        // area, and any other type hides it, shows the start button and hides the answer area.
        if (!TextUtils.isEmpty(mTestInfo.number)) {

            linearlayout_answer_option_1.setVisibility(View.VISIBLE); // 显示选择答案
            ll_start_to_do.setVisibility(View.GONE);
            relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
            String title = "";
            String info_question_title = "";

            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(j).type)) { // 单选
                title = mTestInfo.s_num + " ， " + mTestInfo.number + "(单选题) " + mTestInfo.title;
                info_question_title = "单选";

            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(j).type)) { // 多选
                title = mTestInfo.s_num + " ， " + mTestInfo.number + "(多选题) " + mTestInfo.title;
                info_question_title = "多选";
            } else {
                title = mTestInfo.s_num + " ， " + mTestInfo.number + "(分析题) " + mTestInfo.title;
                info_question_title = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
            }
            // The span colours from the end of "s_num ， " up to the number's length plus 10
            // characters.
            SpannableString styledText = new SpannableString(title);

            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mTestInfo.s_num + " ， ").length(), (mTestInfo.number.length()) + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font file is loaded from assets on every draw.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);


            // Now the visibility matches this question's type. Answerable questions show the full
            // title, and analysis questions show only its first line.
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE){
                title_question_title.setText(mTestInfo.title);
            }else {
                title_question_title.setText(mTestInfo.title.split("\n")[0]);
            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE){
                // The rest of the analysis question goes into the second view. For example,
                // "题干\n(1)甲" leaves "\n(1)甲". Every place the first line occurs is removed, not
                // only the start.
                title_question_title_fenxi.setText(mTestInfo.title.replace(mTestInfo.title.split("\n")[0],""));
            }
            title_info_question_title.setText(info_question_title);
            // Shows "——" plus the number, and adds "第<s_num>题" when s_num is set.
            title_question_book_title.setText("——" + mTestInfo.number);
            if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
            }

        }

        // The panel heading comes from the last marker found, in the order 干扰排除, 答案要点, 参考答案. For
        // example, text with both 【答案要点】 and 【参考答案】 gets the heading 参考答案, with both markers
        // removed.
        if (!TextUtils.isEmpty(mTestInfo.explain)) {
            String temp_title = "答案解析";
            String jieXI = mTestInfo.explain;//纯文本
            String result = "" + jieXI;

            if (jieXI.contains("【干扰排除】")) {
                jieXI = jieXI.replace("【干扰排除】", "");
                result = "" + jieXI;
                temp_title = "干扰排除";
            }
            if (jieXI.contains("【答案要点】")) {
                jieXI = jieXI.replace("【答案要点】", "");
                result = "" + jieXI;
                temp_title = "答案要点";
            }
            if (jieXI.contains("【参考答案】")) {
                result = "" + jieXI.replace("【参考答案】", "");
                temp_title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(temp_title);

            textview_answer_option_3_expain.setText(result);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Distractor analysis panel. Its heading becomes 题目分析 and the marker is removed when the
        // text contains 【题目分析】.
        if (!TextUtils.isEmpty(mTestInfo.restore)) {
            String temp_title = "干扰项分析";
            String jieXI = mTestInfo.restore;
            String result = "" + mTestInfo.restore;
            if (jieXI.contains("【题目分析】")) {
                result = result.replace("【题目分析】", "");
                temp_title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(temp_title);
            textview_answer_option_3_reduc.setText(result);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        // MyAnswer is rebuilt from scratch here, which undoes any repeat left by the earlier
        // append.
        DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(j).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(j).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = DataManager.Instance().KaoyanTestinfo
                            .get(j).MyAnswer + info.key;
                }
            }
        }

        String result = "";

        // The drawn answer line always shows only the correct answer in green. The my-answer line
        // is added only by the answer and explanation buttons.
        if (!TextUtils
                .isEmpty(DataManager.Instance().KaoyanTestinfo.get(j).answer)) {
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                    .get(j).MyAnswer)) {
                result = " " + "正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(j).answer
                        + "</font>”";
            } else {
                result = " " + "正确答案“<font color=\"#46d893\">"
                        + DataManager.Instance().KaoyanTestinfo.get(j).answer
                        + "</font>”";

            }
            textview_answer_option_3_answer.setText(Html.fromHtml(result));
        }

        // Default subject name for entries without one. It is also written back into the entry.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo
                .get(j).subject_name)) {
            DataManager.Instance().KaoyanTestinfo
                    .get(j).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Footer is 1-based. For example, j = 2 in a list of 30 shows "<subject> 3/30".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo
                .get(j).subject_name + " " + (j + 1) + "/"
                + DataManager.Instance().KaoyanTestinfo.size());


        // 2 stored under the question id means a favourite, the same value the favourite button
        // writes.
        if (2 == ConfigManager.Instance(mContext).loadInt(
                DataManager.Instance().KaoyanTestinfo.get(j).id)) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Moves to the next ad on every draw, wrapping at the list size. With 3 ads the index runs
        // 0, 1, 2, 0, so the first draw shows the entry after the one set in onCreate.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList
                .size()) {
            adClassIndex = 0;
        }

        /* 广告位 */
        String imgurl = DataManager.Instance().myRecoAdClassList
                .get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList
                .get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList
                .get(adClassIndex).share_subtitle);
        // Saves j under the chapter title and the title under "ZuiXinZhuanJie". onCreate checks
        // the latter to resume in memory.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), j);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

    }

    /**
     * Opens the course detail screen for the ad entry at adClassIndex. FLAG_ACTIVITY_NEW_TASK is
     * set, and the analytics info carries the current question's s_num.
     */
    private void toClassDetils() {// 跳转课程详情
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo userInfo = new UserCountInfo();
        userInfo.from_page_code = "KaoyanYearBase";
        userInfo.from_page_name = "考研政治做题详情";
        userInfo.from_position_code = "Button_"
                + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userInfo);

        intent.putExtra("from_page_code", "KaoyanYearBase");

        intent.putExtra("from_position_code",
                "ListView" + number);
        intent.putExtra("cetLevelInfo",
                DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * 添加收藏问题
     */
    private void addQeFav() {
        // Posts the current quesInfo as a favourite on an IO thread, with the result handled on
        // the UI thread. The local database and ConfigManager flag are already set when this runs.
        ServiceFactory
                .createService("http://www.quizhost.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id,
                        quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    // Network errors show a failure message.
                    @Override
                    public void onError(Throwable e) {
                        // The failure toast is shown for every error, unknown host included.
                        CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        if (e instanceof UnknownHostException) {
                            return;
                        }

                    }

                    @Override
                    public void onNext(AddQuestionFavResponse response) {
                        // Result code 200 is the only success case. Any other code shows the
                        // failure toast.
                        if (200 == response.getResult_code()) {

                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * 添加答错问题
     */
    private void addQeWrong() {
        // Posts the current question with its correct answer (ranswer) and the user's answer
        // (wanswer) to the remote wrong list. intoWrongBase calls it after every check.
        ServiceFactory
                .createService("http://www.quizhost.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id,
                        quesInfo.question_id, quesInfo.chapter_parent_id,
                        quesInfo.chapter_parent_title, quesInfo.chapter_id,
                        quesInfo.chapter_title, quesInfo.title,
                        quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
                        quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are dropped without any message.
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
     * 取消收藏问题
     */
    private void cancelQeFav() {
        // Asks the server to drop the current question from favourites, keyed by phone, question,
        // chapter ids and appid.
        ServiceFactory
                .createService("http://www.quizhost.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_id,
                        quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are dropped without a message. The local change made before the
                        // call stays.
                        if (e instanceof UnknownHostException) {
                            return;
                        }

                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {

                            CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * 取消答错问题
     */
    private void cancelQeWrong() {
        // Asks the server to drop the current question from the wrong list, with the same keys as
        // cancelQeFav.
        ServiceFactory
                .createService("http://www.quizhost.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id,
                        quesInfo.chapter_parent_id, quesInfo.chapter_id,
                        quesInfo.appid)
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
                        } else {
                            CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
    }

    /**
     * Sends one share-related event for the current question's appid and chapters. The values
     * passed are "0" on cancel, "1" on a finished share, "2" on a direct purchase and "3" on
     * buying a course. The response is ignored.
     */
    private void addUserShareRecord(String share_parameter) {
        ServiceFactory
                .createService("http://www.sharehost.example/", ReviewsService.class)
                .userShareRecord("cet4", quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        share_parameter, "cet4", "android")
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
     * Message codes for handlerImageSpan. They match the freeNumber values 1 to 5 used by the
     * explanation button.
     */
    static final int SHARE_QQKJ = 1;// qq空间
    static final int SHARE_QQ = 2;// qq
    static final int SHARE_PENGYOUQUAN = 3;// 朋友圈
    static final int SHARE_WEIXIN = 4;// 微信
    static final int SHARE_WEIBO = 5;// 微博

    /**
     * Starts a share on the platform picked by msg.what. Each finished share toggles the answer
     * and explanation panels, records "1" and sets today's flag for this chapter, which later lets
     * the explanation button open without a prompt. A cancel records "0", and errors are ignored.
     */
    final Handler handlerImageSpan = new Handler() { // 处理信息

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_QQKJ:// qq空间
                    // The QZone share uses a title link, site name and image URL.
                    Platform.ShareParams sp9 = new Platform.ShareParams();

                    String content9 = "7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等";
                    sp9.setText(content9);
                    sp9.setTitleUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp9.setTitle("我正在用乐学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");

                    sp9.setImageUrl("https://video.mediahost.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");

                    sp9.setSite("乐学堂");
                    sp9.setSiteUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        // Toggles the panels the same way as the explanation button, so the
                        // explanation opens right after the share.
                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));

                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));

                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            // Same key the explanation button reads: today's date followed by
                            // appid, chapter_id and chapter_parent_id of the current question.
                            String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(time, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            // A cancelled share records "0" and leaves the panels and flag
                            // unchanged.
                            addUserShareRecord("0");

                        }
                    });// 设置分享事件回调
                    qzone.share(sp9);
                    break;
                case SHARE_QQ:// qq
                    // The QQ share uses the same text, link and image as the QZone one.
                    Platform.ShareParams sp8 = new Platform.ShareParams();
                    String content8 = "7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等";
                    sp8.setText(content8);
                    sp8.setTitleUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
                    sp8.setTitle("我正在用乐学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");

                    sp8.setImageUrl("https://video.mediahost.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");

                    sp8.setSite("乐学堂");
                    sp8.setSiteUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4");
                    Platform qzone2 = ShareSDK.getPlatform(QQ.NAME);
                    qzone2.setPlatformActionListener(new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));

                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Sets today's flag for this chapter so the explanation button stops
                            // prompting.
                            ConfigManager.Instance(mContext).putInt(time, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });// 设置分享事件回调
                    qzone2.share(sp8);
                    break;
                case SHARE_PENGYOUQUAN:// 朋友圈
                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    // Shares to WeChat Moments use the webpage share type with the app icon as the
                    // image data.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp5.setShareType(Platform.SHARE_WEBPAGE);
                    sp5.setImageData(bitmap);
                    String content5 = "7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等";
                    sp5.setText(content5);

                    sp5.setTitle("我正在用乐学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");

                    sp5.setUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4");
                    sp5.setImageUrl("https://video.mediahost.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");

                    Platform wechatFavorite = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatFavorite.setPlatformActionListener(new PlatformActionListener() {

                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));

                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Same daily flag as the other platforms.
                            ConfigManager.Instance(mContext).putInt(time, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatFavorite.share(sp5);
                    break;
                case SHARE_WEIXIN:// 微信
                    Platform.ShareParams sp6 = new Platform.ShareParams();
                    // WeChat chat share, built like the Moments one.
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
                    sp6.setShareType(Platform.SHARE_WEBPAGE);
                    sp6.setImageData(bitmap1);
                    String content6 = "7套1000题系列任意刷:肖老师1000，米鹏1000，徐涛1000，腿姐30天70分，王吉1000等";
                    sp6.setText(content6);

                    sp6.setTitle("我正在用乐学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……");

                    sp6.setUrl("http://www.sharehost.example/h5/app/appMatrix?app=cet4");
                    sp6.setImageUrl("https://video.mediahost.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");

                    Platform wechats = ShareSDK.getPlatform(Wechat.NAME);

                    wechats.setPlatformActionListener(new PlatformActionListener() {

                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));

                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Sets the same daily chapter flag.
                            ConfigManager.Instance(mContext).putInt(time, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    wechats.share(sp6);
                    break;
                case SHARE_WEIBO:// 微博
                    String path = "";
                    // Builds knapp/cet4/audio one folder at a time, under external storage when it
                    // is mounted and under the data directory otherwise. mkdir is called only for
                    // folders that don't exist yet.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 首先判断sdcard是否可用
                        path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File file1 = new File(path);
                        if (!file1.exists()) {// 判断文件夹是否存在
                            file1.mkdir();
                        }

                        path = file1.toString() + "/cet4";
                        File file2 = new File(path);
                        if (!file2.exists()) {// 判断文件夹是否存在
                            file2.mkdir();
                        }

                        path = file2.toString() + "/audio";
                        File file3 = new File(path);
                        if (!file3.exists()) {// 判断文件夹是否存在
                            file3.mkdir();
                        }

                    } else {
                        path = Environment.getDataDirectory().toString() + "/knapp";
                        File file1 = new File(path);
                        if (!file1.exists()) {// 判断文件夹是否存在
                            file1.mkdir();
                        }
                        path = file1.toString() + "/cet4";
                        File file2 = new File(path);
                        if (!file2.exists()) {// 判断文件夹是否存在
                            file2.mkdir();
                        }

                        path = file2.toString() + "/audio";
                        File file3 = new File(path);
                        if (!file3.exists()) {// 判断文件夹是否存在
                            file3.mkdir();
                        }

                    }
                    // The image path handed to the Weibo share below.
                    path = path + "/icon.png";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.delete();
                    }
                    Platform.ShareParams sp7 = new Platform.ShareParams();
                    sp7.setImageUrl("https://video.mediahost.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png");

                    sp7.setImagePath(path);

                    // The Weibo post carries its link inside the text, unlike the other platforms.
                    sp7.setText("#考研# @乐学堂考研 @考研政治小助手 " + "我正在用乐学堂考研政治听课刷题，真题，模似题，免费课，全程班应有尽有……"
                            + "，请猛缀：http://www.sharehost.example/h5/app/appMatrix?app=cet4");

                    Platform wei = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wei.setPlatformActionListener(new PlatformActionListener() {

                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);

                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));

                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }

                            addUserShareRecord("1");

                            String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Sets the same daily chapter flag after a finished Weibo share.
                            ConfigManager.Instance(mContext).putInt(time, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    wei.share(sp7);
                    break;

                default:
                    break;
            }

        }
    };
}
