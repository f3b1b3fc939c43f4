/*
 * Runs the app's main screen. A bottom bar of four tabs switches one frame between a question
 * bank, a course list, a word-reciting page and a user page; each is a fragment that stays added
 * and is only shown or hidden. Setup loads pending study records and favourites from the local
 * database into the shared DataManager, refreshes the teacher list, and asks a remote service for
 * a popup ad and two startup-screen images, which it caches in preferences and on disk. Each
 * resume queries the sign-in state for the current month, and the attendance views open a sign-in
 * dialog built from the stored reply. Network calls subscribe on the io scheduler and deliver
 * results on the main thread, and switchTo depends on setupViews having already found the tab
 * views and created the fragments.
 */
package com.telnonix.english.cet4.activity.main.cet4;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Courses.MyAllPopadResponse;
import com.telnonix.english.cet4.activity.Courses.MyEvaluate;
import com.telnonix.english.cet4.activity.Courses.MyEvaluateResponse;
import com.telnonix.english.cet4.activity.Courses.MyPopadInfo;
import com.telnonix.english.cet4.activity.MainActivity;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet4.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet4.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet4.activity.fragment.main.Cet4QuestionBankFragment;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BaseActivity;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.UserSignResponse;
import com.telnonix.english.cet4.entity.AdInfo;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.UserSign;
import com.telnonix.english.cet4.frame.util.Utils;
import com.telnonix.english.cet4.listener.AppUpdateCallBack;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.manager.VersionManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.JsonUtil;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.ImageUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainInterActivity extends BaseActivity {
    /**
     * Injected by ButterKnife from the layout; the annotated field must not be private, because
     * the generated binding code assigns it directly.
     */
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;//分享到朋友圈
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;//分享给好友
    /**
     * Window in milliseconds for the double back-press exit in onBackPressed: a second press no
     * more than 1000 ms after the prompt sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;
    private static final String TAG = "MainInterActivity";
    int index = 0;
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;//四级精品课
    private UserCenterFragment userCenterFragment;//我的
    private ReciteWordsNewFragment reciteWordsFragment;//四级背单词
    private Cet4QuestionBankFragment questionBankFragment;//四级题库
    private GifImageView main_gif_attendance;
    /**
     * Cached from the GIF view in setupViews and fetched again in userSignShow before it is
     * started, so start and stop act on the drawable the view currently holds.
     */
    private GifDrawable main_gif_attendance_drawable;//签到播放
    private FrameLayout framelayout_main;
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private String jsonStr = "";
    private GetDeviceInfo gdi;
    private JsonUtil jsonUtil;
    private String DeviceId = "";
    private ZDBCet4Helper zhelper;
    /**
     * Consecutive sign-in day count as the server returns it, kept as text; it is copied into
     * DialogThridUtils before a sign-in dialog is shown and is used in the success toast of
     * userSign.
     */
    public String success_login = "0";

    /**
     * Public so other classes can read or fill the ad list; nothing in this class adds to it.
     */
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();


    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private ImageView main_image_attendance;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private TextView textBookWord;
    private ImageView imageBookWord;
    private TextView tv_username;
    private LinearLayout ll_content;
    /**
     * These tags are used both when initFragment adds the fragments and when getFragment looks
     * them up after the activity is recreated, so each tag must stay identical in both places or
     * duplicate fragments would be stacked in the frame.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";

    /**
     * Holds a switchTo case number (0, 1, 3 or 4; there is no case 2). Every tab click and
     * initMainData mirror it into DataManager.preSelectActivity, so it starts as 3 even though
     * initialized shows tab 0.
     */
    private int currSelectActivity = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        // Repeats the status bar call from onCreate before the layout id is handed back, so the
        // same mode is applied whichever of the two runs first.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // The translucent pixel format, the fits-system-windows flag and the translucent status
        // flag work together: content is drawn under a see-through status bar but padded so it is
        // not covered by it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, MainInterActivity.this);
        // Must be set before initFragment and switchTo, which both go through this manager.
        fragmentManager = getSupportFragmentManager();

        // Heap ceiling in megabytes, from two integer divisions of the byte count; for example
        // 268435456 bytes gives 262144 KB and then 256 MB.
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;


        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        //每日签到图片GIF
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast requires the layout to give this view a GIF source; userSignShow later calls
        // stop and start on this drawable.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // userSign stays null until the first successful userSignShow reply arrives, so
                // taps before then, or with a reply that has no userArray, do nothing.
                if (userSign == null || userSign.userArray == null) {
                    return;
                }
                try {
                    success_login = userSign.userArray.success_login;
                    // DialogThridUtils reads the count from its static field when it builds the
                    // dialog, so the field has to be set before the dialog is shown.
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //题库
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps run in a fixed order: switchTo shows the fragment and logs the page, the
                // index is stored and shared, hideButton resets all four icons to their outline
                // form, and only then is this tab's filled icon set, so the reset does not
                // overwrite it.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        //每日签到图片
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same rule as the GIF view: without a sign-in reply holding userArray, the
                    // tap is ignored.
                    if (userSign != null && userSign.userArray != null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //精品课
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        //单词
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });
        //我的
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These icons and labels are looked up after the click listeners above are registered;
        // that works because the listeners only read them when tapped, which happens after
        // setupViews returns.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        // Order matters. initFragment needs fragmentManager from above. initMainData runs
        // initWidget, which creates zhelper, and checkEvaluate reads zhelper at once, so
        // checkEvaluate must not move ahead of initMainData.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        initPopad();
    }

    @Override
    protected void initialized() {
        // Tab 0, the question bank, is the first page shown. This relies on initFragment having
        // queued the add transactions, which the show and hide here are committed after.
        switchTo(0);
    }

    /**
     * Puts every tab icon back to its unselected drawable. Callers then set the filled drawable of
     * the chosen tab.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // After the activity is recreated the FragmentManager brings back fragments by tag, so an
        // existing instance is reused first and a new one is created only when the lookup returns
        // null.
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (Cet4QuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        if (excellentCourseFragment == null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null) {
            questionBankFragment = new Cet4QuestionBankFragment();
        }
        //添加所有fragment
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();
        }
    }


    /**
     * 内容切换
     */
    private void switchTo(int i) {
        // Builds one transaction that shows the chosen fragment and hides the other three. The
        // chosen tab's bar item is made non-clickable so tapping the current tab again does not
        // log the page or rebuild the transaction; the other three are made clickable again.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Page statistics record, filled per case with the target page and the bar position it
        // came from, then passed to ApplicationUIUtils.setPageStatslog.
        UserCountInfo userCountInfo = new UserCountInfo();
        switch (i) {
            case 0:
                //题库
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";
                // Appending an empty string turns a null channel into the text "null" instead of
                // storing a null vendor.
                userCountInfo.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

                // Records the current tab's code and name in the shared DataManager; each case
                // writes the same pair it logs as page_code and page_name.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                //精品课
                userCountInfo.page_code = "ClassFragment";
                userCountInfo.page_name = "精品课";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_1";
                userCountInfo.from_position_name = "精品课";
                userCountInfo.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";
                transaction.show(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 3:
                //背单词
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "背单词";
                userCountInfo.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                transaction.hide(excellentCourseFragment);
                transaction.show(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4:
                //我的
                userCountInfo.page_code = "UserCenterFragment";
                userCountInfo.page_name = "我的";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_3";
                userCountInfo.from_position_name = "我的";
                userCountInfo.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
            // Any other index, such as 2, changes neither visibility nor clickability, and the
            // empty transaction is still committed below.
            default:
                break;
        }
        /** 提交事务是提示allowingStateLoss */
        transaction.commitAllowingStateLoss();
    }

    private Fragment getFragment(String key) {
        // Returns null when no fragment with that tag is currently added.
        return fragmentManager.findFragmentByTag(key);
    }

    /**
     * Public access to the course-list fragment. It can be null until the add transaction queued
     * in initFragment has actually run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    //初始化数据
    private void initMainData() {
        new Thread() {
            public void run() {

                super.run();
            }
        }.start();

        // Logs arrival on the main page from the launch page, with an empty position code, before
        // the local data is loaded.
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "MainActivity";
        userCountInfo.page_name = "首页";
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页";
        userCountInfo.from_position_code = "";
        userCountInfo.from_position_name = "启动页";
        userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(userCountInfo);
        // initWidget must run here because it creates jsonUtil and zhelper, which checkEvaluate
        // and later callbacks use.
        initWidget();
        getView();
        setView();
        // Publishes the starting tab index before any tab has been clicked.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        // Registration happens during setup, and onDestroy unregisters the same receiver instance,
        // so the two have to stay paired.
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // The sign-in state is fetched again on every resume, so the attendance views reflect a
        // sign-in made on another screen. MainActivity.isForeground is true between this call and
        // onPause.
        userSignShow();
        MainActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the static flag is false as soon as this screen starts
        // leaving the foreground.
        MainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in registerMessageReceiver before the activity is torn
        // down.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only orders delivery of ordered broadcasts; for a normal broadcast to this
        // action it has no effect.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        // Registered on this activity's context, so the receiver only listens while the activity
        // exists.
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Accepts only the app's own message action and reads the message and extras strings from the
     * intent.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                // Builds a display text: with message hi and empty extras it holds only the
                // message line; non-empty extras add a second line.
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Loads local data and publishes it through DataManager. Study records still waiting for
     * upload are each flagged through setIsUpload, keyed by appId and BeginTime; an empty list
     * skips the loop. The pack list, favourite titles and favourite words are then stored on the
     * shared singleton.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet4Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Asks VersionManager to compare against its VERSION_CODE. The outcome comes back through
     * appUpdateCallBack, which forwards it to the handler.
     */
    public void checkAppUpdate() {
        //程序启动检查新版本
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Each update callback posts a message number instead of touching the UI: 0 after the file is
     * saved, 1 on failure. This is how the result reaches the main thread.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String strFileName, String strPath) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String currentVersion) {

        }
    };
    /**
     * Created as a field during construction on the main thread, so the no-argument constructor
     * binds it to the main looper and handleMessage runs there. Only message 0 shows the update
     * prompt; 1 and any other value fall through to default.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String content = "有新的版本更新，新的版本增加以下功能。\n" +
                            "1.新增资讯功能，让你实时了解托福考试动态。\n" +
                            "2.修复部分bug，让你的使用更加流畅。\n" +
                            "是否更新？";
                    // Confirming opens the fixed download address with a VIEW intent, which lets
                    // the system pick an app that can handle it.
                    showAlertAndCancel(content, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("http://api.app-vendor.example/data/app/android-apk/toelfListening.apk"));
                            intent.setAction("android.intent.action.VIEW");
                            startActivity(intent);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a two-button alert. The positive button runs the given listener, and the negative
     * listener is empty, so cancelling only dismisses the dialog.
     */
    private void showAlertAndCancel(String content, DialogInterface.OnClickListener confirmClick) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        AlertDialog alertDialog = build.create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(content);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), confirmClick);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * 点击2次退出app
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Trace: the first press has now minus 0 above 1000, so it shows the toast and stores the
        // time. A second press 600 ms later gives 600, not above 1000, so the task moves to the
        // back without finishing the activity. A press 1500 ms later prompts again.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    private static boolean isExit = false;

    public void getView() {
    }

    public void setView() {
    }

    /**
     * Does nothing for an empty id. Otherwise it fetches the course list for that id and the
     * stored phone, keeps the first entry in DataManager, copies its fields one by one into
     * preferences, clears videoId and stores a fixed video address. It is called from the worker
     * thread in initPopad; observeOn moves the reply back to the main thread.
     */
    private void getClassDetils(String class_id) {
        if (!TextUtils.isEmpty(class_id)) {
            ReviewsService service = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
            service.loadCetClassList(class_id, SPUtils.getPhone("phone", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Both paths end the same way: an unknown host and any other error
                            // both leave the stored course data unchanged.
                            if (e instanceof UnknownHostException) {
                                return;
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse classDataResponse) {
                            // Only a 200 reply with at least one entry is stored; the first entry
                            // is kept and any others are ignored.
                            if (200 == classDataResponse.getResult_code()) {
                                if (null != classDataResponse && classDataResponse.getInfo() != null && classDataResponse.getInfo().size() > 0) {
                                    DataManager.Instance().myclassInfoResponse = classDataResponse.getInfo().get(0);
                                    SPUtils.setPrefString("id", DataManager.Instance().myclassInfoResponse.getId());
                                    SPUtils.setPrefString("title", DataManager.Instance().myclassInfoResponse.title);
                                    SPUtils.setPrefString("des", DataManager.Instance().myclassInfoResponse.des);
                                    SPUtils.setPrefString("price", DataManager.Instance().myclassInfoResponse.price);
                                    SPUtils.setPrefString("org_price", DataManager.Instance().myclassInfoResponse.org_price);
                                    SPUtils.setPrefString("object", DataManager.Instance().myclassInfoResponse.object);
                                    SPUtils.setPrefString("imgurl", DataManager.Instance().myclassInfoResponse.imgurl);
                                    SPUtils.setPrefString("desurl", DataManager.Instance().myclassInfoResponse.desurl);
                                    SPUtils.setPrefString("number", DataManager.Instance().myclassInfoResponse.number);
                                    SPUtils.setPrefString("type", DataManager.Instance().myclassInfoResponse.type);
                                    SPUtils.setPrefString("sales", DataManager.Instance().myclassInfoResponse.sales);
                                    SPUtils.setPrefString("like", DataManager.Instance().myclassInfoResponse.like);
                                    SPUtils.setPrefString("comment", DataManager.Instance().myclassInfoResponse.comment);
                                    SPUtils.setPrefString("is_buy", DataManager.Instance().myclassInfoResponse.is_buy);
                                    SPUtils.setPrefString("is_free_vip", DataManager.Instance().myclassInfoResponse.is_free_vip);
                                    SPUtils.setPrefString("is_valid", DataManager.Instance().myclassInfoResponse.is_valid);
                                    SPUtils.setPrefString("end_time", DataManager.Instance().myclassInfoResponse.end_time);
                                    SPUtils.setPrefString("is_web_play", DataManager.Instance().myclassInfoResponse.is_web_play);
                                    SPUtils.setPrefString("free_vip_month", DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download", DataManager.Instance().myclassInfoResponse.is_download);
                                    SPUtils.setPrefString("teachers", DataManager.Instance().myclassInfoResponse.teachers);
                                    SPUtils.setPrefString("start_time", DataManager.Instance().myclassInfoResponse.start_time);
                                    SPUtils.setPrefString("videoId", "");
                                    String xiazaiurl = "http://media.course-site.example/day2-04.mp4";
                                    SPUtils.setPrefString("videoUrl", xiazaiurl);
                                }
                            }
                        }
                    });
        }
    }

    //查询讲师
    private void checkEvaluate() {

        // The list is first filled from the local teacher table, so teachers are available before,
        // or without, a network reply.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();

        ReviewsService service = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
        service.getTeacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyEvaluateResponse myEvaluateResponse) {
                        // A reply counts only when it is 200 and non-empty; otherwise the cached
                        // list stays in memory and in the table.
                        if (myEvaluateResponse.getResult_code() == 200
                                && myEvaluateResponse.info != null && myEvaluateResponse.info.size() > 0) {
                            // Entries with an empty name are dropped. For example, three entries
                            // where one has an empty name leave two.
                            ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
                            for (MyEvaluate evaluate : myEvaluateResponse.info) {
                                if (!TextUtils.isEmpty(evaluate.name)) {
                                    list.add(evaluate);
                                }
                            }
                            DataManager.Instance().teacherAll = list; //加入数据
                            // The table is cleared and refilled from the filtered list, so the
                            // database mirrors the last accepted reply and does not accumulate
                            // duplicates across launches.
                            zhelper.deleteAllTeachers();//清空表中的数据
                            for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
                                zhelper.saveTeachers(evaluate);
                            }

                        }
                    }
                });
    }

    /**
     * Startup-screen bitmaps from the worker thread in initPopad: photo1 is saved as ad and photo2
     * as base.
     */
    Bitmap photo1;
    Bitmap photo2;

    /***
     * @Title: initPopad
     * @Description: 加载是否启动弹窗
     */
    private void initPopad() {
        ReviewsService mService = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
        // Asks for the popup and startup-screen entries, passing these two identifiers as given.
        mService.getAllPopad("cet4", "1001")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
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
                    public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            //添加弹窗图片
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            //添加启动屏图片
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // downLoadBitmap fetches over the network, and Android forbids
                                // network access on the main thread, which is where this onNext
                                // runs, so the download and the preference writes are moved to a
                                // new thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //set ad url
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");
                                            //新启动屏显示数据
                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            //点击广告链接
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            //广告标题
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            //课程简介
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            //添加启动屏信息
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            //热门_窗口二    背景图片
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            //添加观看课程的Classid
                                            String url = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            if (url.contains("classid")) {
                                                String[] split = url.split("classid=");
                                                if (split.length > 1) {//点击屏幕图片获取url，截取后加载课程
                                                    String classid = split[1];
                                                    SPUtils.setPrefString("classid", classid);
                                                    // Loads and caches that course's details; the
                                                    // request is started from this worker thread.
                                                    getClassDetils(classid);//加载课程
                                                }
                                            }
                                        }
                                        //base_url
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {
                                            photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2, "base");
                                            SPUtils.setBaseUrl("base_url", mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });
    }

    /***
     * @Title: showPopadWindowDialog
     * @param context 上下文
     * @param myPopadInfo 弹窗信息
     * @param above   设置Dialog以外布局是否透明
     * @param cancel  设置Dialog是否可以取消
     * @return Dialog 返回Dialog
     */
    public Dialog showPopadWindowDialog(Context context, final MyPopadInfo myPopadInfo, boolean above, boolean cancel) {

        // Builds a full-screen popup: the ad image goes into img_dowm through Picasso only when an
        // image address is present, and the dialog style depends on above.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);

        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(myPopadInfo.img)) {
            Picasso.get().load(myPopadInfo.img).into(img_dowm);
        }

        // Declared final so the click listeners below can dismiss this same dialog.
        final Dialog loadingDialog = new Dialog(context, above ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout); //设置布局
        loadingDialog.setCancelable(cancel);
        // Touches outside do not cancel the dialog, but the window is full screen, so taps on the
        // layout reach its own click listener, which dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();  //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width and height are set to MATCH_PARENT on the window attributes and applied with
        // setAttributes, so the dialog covers the screen.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);//添加动画效果
        loadingDialog.show();
        //点击空白处消失
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The bottom image only closes the popup and takes no other action.
        img_bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        //web：自营网址跳转到自己app,如果不是就跳到浏览器
        //class:跳转到课程详情页面
        //app:跳转到应用商店，下载软件
        img_dowm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both a type and a url. Whether or not one of the branches runs,
                // the dialog is dismissed at the end of the tap.
                if (!myPopadInfo.type.equals("") && !myPopadInfo.url.equals("")) {

                    if (myPopadInfo.type.equals("web")) {
                        if (myPopadInfo.url.contains("www.course-site.example/v2/play/")) {
                            // Takes the text after the play path and cuts it at a literal ?test,
                            // since the brackets make the question mark literal in the regex. A
                            // link ending in play/555?test=1 gives contentid 555; with no ?test
                            // the whole remainder is used.
                            String contentid = myPopadInfo.url.split("www.course-site.example/v2/play/", -1)[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(contentid)) {
                                getContentbyid(contentid);//验证
                            }
                        } else if (myPopadInfo.url.contains("course-site")) {
                            //自营跳转到自己app内部网页
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", myPopadInfo.url);
                            intent.putExtra("title", myPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            //跳转到系统浏览器
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(myPopadInfo.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    // Course popups open the course detail page with the id found after classid=.
                    // A link with no classid= splits into one part and does nothing.
                    if (myPopadInfo.type.equals("class")) {
                        String url = myPopadInfo.url;
                        String[] split = url.split("classid=");
                        if (split.length >= 2) {
                            String classid = split[1];
                            getClasspayrecord(classid, context);
                        }
                    }
                    // App popups strip the download prefix to get a package name and open a market
                    // details link for it. A url without the prefix is ignored.
                    if (myPopadInfo.type.equals("app")) {
                        String appurl = "https://www.course-site.example/h5/app/dl?pkgname=";
                        if (myPopadInfo.url.contains(appurl)) {
                            String str = myPopadInfo.url.replace("https://www.course-site.example/h5/app/dl?pkgname=", "");
                            String urlStr = "market://details?id=" + str;
                            Intent detailIntent = new Intent(Intent.ACTION_VIEW);
                            detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            detailIntent.setData(Uri.parse(urlStr));
                            context.startActivity(detailIntent);
                        }
                    }
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    //打开课程详情页面
    private void getClasspayrecord(String classid, Context context) {
        // NEW_TASK is set because the context passed in may not be an activity, and starting an
        // activity from a non-activity context requires that flag.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classid);
        context.startActivity(intent);
    }

    /***
     * 根据classcontentid获取内容详情
     *
     * @param classcontentid
     */
    private void getContentbyid(String classcontentid) {
        // Looks up one course content item by id. On a 200 reply with at least one entry, the
        // first entry is handed to toclassContent on the main thread; errors are dropped.
        ReviewsService service = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
        service.getContentbyid(classcontentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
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
                    public void onNext(BannerClassDataResponse classDataResponse) {
                        if (200 == classDataResponse.getResult_code()) {
                            if (null != classDataResponse && classDataResponse.getInfo() != null && classDataResponse.getInfo().size() > 0) {
                                MyClass mc = classDataResponse.getInfo().get(0);
                                toclassContent(mc);
                            }
                        }
                    }
                });
    }

    /***
     * @Description 获取课程内容
     */

    private void toclassContent(MyClass mc) {
        String url = mc.url;
        String is_web_play = mc.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        //is_web_play：0、2 跳转app播放，1 跳转h5播放，3、4 不处理，5 加入QQ群，6、7 进入欢拓直播
        if ("0".equals(mc.is_web_play)) {
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            intent.putExtra("id", mc.id);
            mContext.startActivity(intent);
            return;
        } else if ("2".equals(mc.is_web_play)) {
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id", mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
            return;
        } else if ("1".equals(mc.is_web_play)) {
            // Code 1 plays in the app's web page: a Banner carrying the title and link is passed
            // both as a serializable extra and as plain url and title extras.
            Banner hotproductInfo = new Banner();
            hotproductInfo.name = mc.title + "";//名称
            hotproductInfo.url = mc.url;//url
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, hotproductInfo);
            intent.putExtra("url", hotproductInfo.url);
            intent.putExtra("title", hotproductInfo.name);
            intent.putExtras(b);
            mContext.startActivity(intent);
        } else if ("3".equals(mc.is_web_play) || "4".equals(is_web_play)) {
            return;
        } else if ("5".equals(is_web_play)) {
            // Spaces are removed and the text before the first MKS is the group key. For example,
            // a url of ab cMKSxyz gives abcMKSxyz, which splits into abc and xyz, so the key is
            // abc.
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            String username_name = null;
            if (!TextUtils.isEmpty(username)) {
                username_name = ConfigManager.Instance(mContext).loadString("username") + "";
            } else if (phone.length() >= 11) {
                username_name = phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11);
            } else {
                username_name = phone;
            }
            joinHuanTuo(url, username_name, 4);
        } else if ("7".equals(is_web_play)) {
            // Code 7 passes the raw phone as the name and uses app id 5; code 6 uses the built
            // name and app id 4.
            joinHuanTuo(url, phone, 5);
        } else {

            // Any unrecognised code opens the detail page like code 2, but without storing
            // class_id and classcontentid in DataManager.
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id", mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    //    调取QQ
    public boolean joinQQGroup(String key) {
        // The group key is appended, unencoded, to a fixed launch link. startActivity throws when
        // no installed app handles it; that exception is caught and reported as false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


    private void joinHuanTuo(String url, String username, int appID) {

    }

    public void ShareButtonProcess() {
        try {
            // Opens the app share dialog; a ParseException from building it is only printed.
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Latest sign-in reply, replaced by each successful userSignShow or userSign call. The
     * attendance click handlers read it, so it must be non-null, with userArray set, before a
     * dialog can open.
     */
    private UserSign userSign;

    public void userSignShow() {
        ReviewsService service = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The month is sent as a four-digit year, a slash and a two-digit month. The third
        // argument joins the product prefix, the channel and a fixed build tag.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        String curTime = formatter.format(curDate);
        service.sign_show(SPUtils.getPhone("phone", ""), curTime, "cet4_" + DataManager.Instance().channel + "_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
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
                    public void onNext(UserSignResponse userSignResponse) {
                        if (200 == userSignResponse.getResult_code()) {
                            // The animation is stopped first. Then last_sign_time_data is compared
                            // with today's date in year/month/day form: equal means signed today
                            // and the GIF stays stopped; otherwise the drawable is fetched again
                            // and started. Both branches hide both attendance views.
                            main_gif_attendance_drawable.stop();
                            userSign = userSignResponse.getInfo();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            String curTime = formatter.format(new Date(System.currentTimeMillis()));
                            if (curTime.equals(userSign.userArray.last_sign_time_data)) {
                                //今日已签到，停止gif
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                //今日未签到，播放gif
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }

                    }
                });
    }

    /**
     * Sends a sign-in for the current month with the given time. A 200 reply hides the attendance
     * views, stops the GIF, stores the new reply and shows the consecutive-day count for 3000 ms.
     * Code -19 shows an already-signed notice for 1000 ms, and any other code shows nothing.
     */
    public void userSign(String time) {
        ReviewsService service = ServiceFactory.createService("http://www.course-site.example/", ReviewsService.class);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        String curTime = formatter.format(curDate);
        service.userSign(SPUtils.getPhone("phone", ""), curTime, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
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
                    public void onNext(UserSignResponse userSignResponse) {
                        if (200 == userSignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = userSignResponse.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == userSignResponse.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
    }

}
