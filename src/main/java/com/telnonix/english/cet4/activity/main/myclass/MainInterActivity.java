/*
 * Runs the app's four-tab main screen. It adds four fragments to one container once, and each
 * bottom-bar tap then shows one of them, hides the rest, logs a page-view record and stores the
 * chosen tab code on DataManager. During setup it loads local pack, favorite and pending
 * study-record data into DataManager, refreshes the teacher list from a database cache and then
 * the network, starts a login, and fetches promotion data. That promotion data can pop up a
 * full-screen ad dialog and cache two splash images and a featured class in preferences. Taps in
 * that dialog, and class records fetched from it, are routed by their type or is_web_play code to
 * course screens, an in-app web page, the store or an external browser. The zhelper database
 * helper created in initWidget is shared by later steps, so setupViews must run initMainData
 * before checkEvaluate.
 */
package com.telnonix.english.cet4.activity.main.myclass;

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
import com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BaseActivity;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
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
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.JsonUtil;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.ImageUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * getLayoutId, setupViews and initialized override BaseActivity hooks. switchTo uses the fragment
 * fields and the tab views that setupViews creates, so initialized only works once setupViews has
 * run.
 */
public class MainInterActivity extends BaseActivity {

    private static final String TAG = MainInterActivity.class.getSimpleName();

    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;//分享到微信朋友圈
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;//分享给微信好友
    int index = 0;
    /**
     * Given only to the course fragment when it is added, so getDiamondFragment can find it by
     * tag; the other three fragments are added without a tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private ZDBCet6Helper zhelper;
    private QuestionBankFragment questionBankFragment;
    private UserCenterFragment userCenterFragment;
    private FrameLayout framelayout_main;
    private RelativeLayout main_navigate_testlib;
    private RelativeLayout main_navigate_blog;
    private RelativeLayout main_navigate_fav_title;
    private RelativeLayout main_navigate_set;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private ArrayList<PackInfo> packList;
    /**
     * Starts as an empty list, but initWidget replaces it with the database's list of records
     * still waiting to be uploaded.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TitleInfo> favTitleList;
    private ImageView imageBookWord;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private UserSign userSign;
    private JsonUtil jsonUtil;
    private String jsonStr = "";
    private TextView textBookWord;
    private LinearLayout ll_content;
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private GetDeviceInfo gdi;
    private String DeviceId = "";
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    private ReciteWordsNewFragment reciteWordsFragment;
    private TextView tv_username;
    private static boolean isExit = false;
    /**
     * Window in milliseconds within which a second Back press sends the task to the background;
     * see onBackPressed.
     */
    private static final int EXIT_APP_DELAY = 1000;
    /**
     * Tab code last chosen: 0 question bank, 1 courses, 3 word reciting, 4 user center, with no
     * tab using 2. It starts at 3 and is copied to DataManager.preSelectActivity by initMainData
     * and by each tab tap.
     */
    private int currSelectActivity = 3;
    private ArrayList<FavoriteWord> favoriteWordList;
    /**
     * Created and registered in registerMessageReceiver, and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the light status-bar mode with a white color; getLayoutId makes the same call with
        // the same arguments.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {

        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_myclass_main;

    }

    @Override
    protected void setupViews() {

        // Translucent window format plus the translucent-status flag, with fitsSystemWindows on
        // the decor view so content is padded below the status bar instead of drawn under it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        View decorView = getWindow().getDecorView();
        decorView.setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        DensityUtil.setStatusBarDarkMode(false, MainInterActivity.this);

        // Kept in a field because initFragment, switchTo and getFragment all work through this one
        // support manager.
        fragmentManager = getSupportFragmentManager();
        long maxMemoryMb = Runtime.getRuntime().maxMemory() / 1024 / 1024;


        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        main_navigate_testlib = (RelativeLayout) findViewById(R.id.main_navigate_testlib);
        //隐藏题库入口
        main_navigate_testlib.setVisibility(View.GONE);
        // The entry is GONE, and a GONE view receives no taps, so this listener runs only if its
        // visibility is restored.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every tab handler follows the same order: switch fragments, record the code,
                // store it on DataManager, reset all icons with hideButton, then set this tab's
                // filled icon. Calling hideButton after setting the filled icon would undo it.
                switchTo(0);
                currSelectActivity = 0;
                // The return value of Instance is dropped; preSelectActivity is a static field
                // written directly on the class.
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        main_navigate_blog = (RelativeLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence as the question-bank handler, using code 1 and the filled course
                // icon.
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_fav_title = (RelativeLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence, using code 3 and the filled icon for the word tab.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (RelativeLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same sequence, using code 4 and the filled user-center icon.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // These views are looked up after the listeners above are attached; the listeners only
        // read them when tapped, which is after setupViews has returned.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);
        // Must run before anything calls switchTo, because switchTo shows and hides all four
        // fragment fields and would hit null without them.
        initFragment();

        // initMainData creates zhelper inside initWidget, and checkEvaluate reads the teacher
        // cache from it straight away, so these two calls cannot swap places.
        initMainData();
        checkEvaluate();//点评老师
        // Starts the account login; this class does not wait for or read its result.
        AccountManager.Instace(mContext).Login(mContext);//登录
        initPopad();//获取促销活动

    }

    /**
     * Shows the course tab through switchTo without changing currSelectActivity, so
     * preSelectActivity keeps the 3 written in initMainData until the user taps a tab.
     */
    @Override
    protected void initialized() {
        //初始显示精品课
        switchTo(1);

    }

    /**
     * Sets all four tab icons back to their unselected drawables; each tab handler then sets only
     * its own filled icon.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /*
     * 界面缓存
     */
    private void initFragment() {

        // getFragments lists fragments the manager already holds, such as those re-created from
        // saved state when the activity is rebuilt. Reusing them prevents a second copy of each
        // type from being added into the same container. The null check covers a manager that
        // returns no list.
        List<Fragment> restoredFragments = fragmentManager.getFragments();
        if (restoredFragments != null) {
            for (Fragment f : restoredFragments) {
                if (f instanceof ExcellentCourseFragment) {
                    excellentCourseFragment = (ExcellentCourseFragment) f;
                } else if (f instanceof UserCenterFragment) {
                    userCenterFragment = (UserCenterFragment) f;
                } else if (f instanceof ReciteWordsNewFragment) {
                    reciteWordsFragment = (ReciteWordsNewFragment) f;
                } else if (f instanceof QuestionBankFragment) {
                    questionBankFragment = (QuestionBankFragment) f;
                }
            }
        }

        // Any fragment type not found above is created fresh, so all four fields are non-null
        // after these checks.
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
            questionBankFragment = new QuestionBankFragment();
        }

        // Each fragment is added to the one container in its own transaction. isAdded skips
        // fragments that are already attached, so a restored fragment is not added twice. Which
        // fragment is visible is left to switchTo, which hides all but one.
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,
                    questionBankFragment).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            // Only this fragment is tagged with TAG_FRAGMENT_DIAMOND, which is the tag
            // getDiamondFragment looks up.
            fragmentManager.beginTransaction()
                    .add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                    .commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,
                    reciteWordsFragment).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,
                    userCenterFragment).commit();
        }
    }

    /*
     * 自定义action数据上报，fragment动态切换视图处理
     */
    private void switchTo(int position) {
        // One transaction per call: the matching case queues one show and three hides, and the
        // transaction is committed at the end.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Page-view record for the chosen tab; each case fills the same fields with its own page
        // and position codes before handing it to setPageStatslog.
        UserCountInfo userCountInfo = new UserCountInfo();
        switch (position) {
            //精品课
            case 1:
                userCountInfo.page_code = "ClassFragment";
                userCountInfo.page_name = "精品课";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_1";
                userCountInfo.from_position_name = "精品课";
                // The channel is read from ConfigManager on every switch. The leading "" turns a
                // null result into the text "null" rather than leaving the field null.
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                // The current page code and name are also stored on the DataManager instance.
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";

                transaction.show(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The tab now shown becomes unclickable, so tapping it again does not rerun
                // switchTo or log again; the other three tabs are made clickable.
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            //题库
            case 0:
                // Same fields as the course case, with position code LinearLayout_0; only the
                // question bank is shown.
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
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
            //背单词
            case 3:
                // The word tab logs page code FavFragment with position LinearLayout_2 and shows
                // reciteWordsFragment.
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "背单词";
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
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

            //用户中心
            case 4:
                // Tab code 4 logs position LinearLayout_3 and shows only the user-center fragment.
                userCountInfo.page_code = "UserCenterFragment";
                userCountInfo.page_name = "我的";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_3";
                userCountInfo.from_position_name = "我的";
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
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
            // Any other position, such as 2, logs nothing and commits an empty transaction,
            // leaving the visible fragment and the clickable states unchanged.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go ahead even after the activity state has been
        // saved, where commit would throw; the cost is that the change can be lost if the activity
        // is later restored from that state.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Returns null when no fragment carries the tag.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns null until the transaction that adds the course fragment has executed, because
     * commit in initFragment runs asynchronously.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Sends the launch page-view record (from the splash page to the home page), loads local data
     * through initWidget, stores the current tab code and registers the broadcast receiver.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        UserCountInfo userCountInfo = new UserCountInfo();

        userCountInfo.page_code = "MainActivity";
        userCountInfo.page_name = "首页";
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页";
        userCountInfo.from_position_code = "";
        userCountInfo.from_position_name = "启动页";
        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(userCountInfo);
        // Creates zhelper, which checkEvaluate in setupViews relies on immediately afterwards.
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        DataManager.preSelectActivity = currSelectActivity;
        //推送消息内容显示控制


        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 将menu装入XML文件的指定menu
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true lets the menu inflated from activity_main be displayed.
        return true;
    }

    @Override
    protected void onResume() {
        // Static flag on MainActivity, set here and cleared in onPause, so it is true only while
        // this screen is between onResume and onPause.
        MainActivity.isForeground = true;
        super.onResume();

    }

    @Override
    protected void onPause() {
        MainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in registerMessageReceiver, which setupViews
        // reaches through initMainData; it runs before super.onDestroy.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Registers at runtime for one custom action. SYSTEM_HIGH_PRIORITY (1000) only affects the
     * delivery order among receivers of ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public void getView() {
    }

    public void setView() {
    }

    /**
     * Reads packs, favorite titles and not-yet-uploaded study records from the local database.
     * Each pending record is flagged as uploaded right away, keyed by appId and BeginTime; an
     * empty list skips the loop.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        // Copies the loaded lists into DataManager's instance fields.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    //检查更新的回调方法
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String fileUrl, String filePath) {
            // Only posts message 0 to handler, so the update prompt is built in handleMessage on
            // the thread that owns handler, not inside the callback.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String fileUrl) {
        }

    };

    //检测版本信息
    public void checkAppUpdate() {
        // Passes VersionManager's VERSION_CODE as the current version; the outcome comes back
        // through appUpdateCallBack.
        VersionManager
                .Instace(this)
                .checkNewVersion(
                        VersionManager.Instace(this).VERSION_CODE,
                        appUpdateCallBack);
    }

    /**
     * Most recently downloaded splash bitmaps, assigned on the worker thread started in initPopad.
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the looper of the creating thread, here the main thread, and handleMessage
     * can show dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Message 0 shows an update prompt whose OK button opens a fixed APK address
                    // in whichever app handles VIEW for that URL.
                    showAlertAndCancel(
                            "有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n"
                                    + "是否更新？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.languageapps.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction("android.intent.action.VIEW");
                                    startActivity(intent);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * The positive button runs the listener passed in. The negative listener is empty, but
     * AlertDialog buttons dismiss the dialog when tapped, so Cancel simply closes it.
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg = builder.create();

        dlg.setTitle(R.string.alert_title);
        dlg.setMessage(msg);
        dlg.setIcon(android.R.drawable.ic_dialog_alert);
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                .getString(R.string.alert_btn_ok), listener);
        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
                .getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dlg.show();
    }

    /*
     * 单击返回提示，再次按返回则退到后台
     */
    private long lastTime = 0l;

    /**
     * A press more than EXIT_APP_DELAY ms after the last recorded press shows a toast and records
     * its time; a press inside that window moves the task to the background instead of finishing
     * the activity. Example: a press at 5000 ms with lastTime 0 gives 5000 > 1000, so the toast
     * shows and lastTime becomes 5000; a press at 5600 gives 600, so the task goes back. A gap of
     * exactly 1000 also counts as the second press.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    // 自定义消息内容显示
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the custom action and adds the extras line only when the extras string
            // is not empty.
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }

            }
        }
    }

    // 获取班级课程详情
    private void getClassDetils(String classid) {
        // A null or empty class id makes no request. The phone number comes from preferences and
        // defaults to empty.
        if (!TextUtils.isEmpty(classid)) {
            String phone = SPUtils.getPhone("phone", "");
            // Each request method builds its own service for the same base URL.
            ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
            reviewsService
                    .loadCetClassList(classid, phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {

                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse response) {
                            // Only a 200 code with at least one item is used. The first item
                            // becomes DataManager.myclassInfoResponse, and each of its fields is
                            // copied to a preference key of the same name.
                            if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                                DataManager.Instance().myclassInfoResponse = response.getInfo().get(0);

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
                                // videoId is set empty and videoUrl to a fixed media address,
                                // whatever the returned class contains.
                                SPUtils.setPrefString("videoId", "");
                                SPUtils.setPrefString("videoUrl", "http://media.coursehub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                            }
                        }
                    });
        }
    }

    /*
     * 获取老师信息
     */
    private void checkEvaluate() {
        // The existing list object is emptied, then the field is pointed at the teachers cached in
        // the database, so teacher data is available before the network replies.
        DataManager.Instance().teacherAll.clear();

        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService
                .getTeacher()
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
                    public void onNext(MyEvaluateResponse response) {
                        // On a 200 reply with a non-empty list, entries with an empty name are
                        // dropped, the result replaces teacherAll, and the teacher table is
                        // cleared and rewritten from it. If every entry lacks a name, the table
                        // ends up empty. A failed request leaves the cached list in place.
                        if (response.getResult_code() == 200) {
                            if (response.info != null && response.info.size() > 0) {
                                ArrayList<MyEvaluate> info = new ArrayList<>();
                                for (MyEvaluate mEvaluate : response.info) {
                                    if (!TextUtils.isEmpty(mEvaluate.name)) {
                                        info.add(mEvaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = info;
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate course : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(course);
                                }
                            }
                        }
                    }
                });
    }

    /*
     * 获取促销活动
     */
    private void initPopad() {
        // The reply can carry a popad list and a screen list, handled separately below; both are
        // checked only on a 200 code.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService
                .getAllPopad("cet4", "1001")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            // Only the first popad entry is shown, as a dialog with the
                            // transparent style that Back can cancel.
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }

                            // size() > 1 is required because screen.get(0) and screen.get(1) are
                            // both read below.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // The bitmap downloads run on a new thread; the subscriber
                                // callbacks themselves run on the main thread because of
                                // observeOn.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Entry 0: its image is downloaded and saved under "ad",
                                        // and its link, title, class text and background image URL
                                        // go into preferences and ConfigManager.
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");

                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // The leading "" turns a null URL into the text
                                            // "null", so contains below never receives null.
                                            String url = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
                                            if (url.contains("classid")) {
                                                // Splitting on "classid=" keeps the tail as the id:
                                                // "…/detail?classid=123" gives ["…/detail?", "123"],
                                                // so "123" is stored and its details are fetched.
                                                // Anything after the id, such as "&x=1", stays part
                                                // of it.
                                                String[] url_array = url.split("classid=");
                                                if (url_array.length > 1) {
                                                    SPUtils.setPrefString("classid", url_array[1]);
                                                    // Called from this worker thread; the request
                                                    // subscribes on the io scheduler and delivers its
                                                    // result on the main thread.
                                                    getClassDetils(url_array[1]);
                                                }
                                            }
                                        }

                                        // Entry 1 only supplies an image, which is saved under
                                        // "base" with its URL kept in preferences.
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

    //推广活动弹窗
    public Dialog showPopadWindowDialog(Context context, MyPopadInfo mMyPopadInfo, boolean transparent, boolean canceled) {
        // Builds and shows a full-screen dialog for one popup. transparent chooses
        // TransDialogStyle over WhiteDialogStyle, canceled controls whether Back closes it, and a
        // touch outside never does. The returned dialog is already showing.
        final Dialog loadingDialog;
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView bottomImage = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView downImage = (ImageView) view.findViewById(R.id.img_dowm);
        // The image is requested only when img is non-empty; Picasso fills downImage
        // asynchronously.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(downImage);
        }
        loadingDialog = new Dialog(context, transparent ? R.style.TransDialogStyle
                : R.style.WhiteDialogStyle);
        // The content view is the dialog_view layout found inside the inflated view, not the
        // inflated root.
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(canceled);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        // The window is set to MATCH_PARENT in both directions, centered, and given the popup
        // animation style.
        WindowManager.LayoutParams parent = window.getAttributes();
        parent.width = WindowManager.LayoutParams.MATCH_PARENT;
        parent.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(parent);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // Tapping the background or the bottom image only dismisses the dialog; the isShowing
        // check skips dismissing a dialog that is already closed.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        bottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        downImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing needs a non-empty type and a non-empty url; otherwise a tap only
                // dismisses. The three type checks are separate ifs, but a type can equal at most
                // one of them.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // For play links, the split keeps what follows the play path, and the
                        // regex "[?]test" cuts at a literal "?test". Example:
                        // ".../v2/play/456?test=1" gives "456", which getContentbyid then fetches.
                        // Limit -1 keeps trailing empty parts, so ss1 has a second element even
                        // when the URL ends at the path.
                        if (mMyPopadInfo.url.contains("www.coursehub.example/v2/play/")) {
                            String[] ss1 = mMyPopadInfo.url.split("www.coursehub.example/v2/play/", -1);
                            String id = ss1[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(id)) {
                                getContentbyid(id);
                            }
                        } else if (mMyPopadInfo.url.contains("coursehub")) {

                            // Other links on the course host open in AllAppActivity with url and
                            // title. NEW_TASK is set because the context passed in need not be an
                            // activity. Any other web link goes out through a VIEW intent started
                            // from this activity.
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                        // Class links need "classid="; the text after it is passed to
                        // getClasspayrecord as the class id.
                        String[] ss1 = mMyPopadInfo.url.split("classid=");
                        if (ss1.length >= 2) {
                            String CLASSlid = ss1[1];
                            getClasspayrecord(CLASSlid, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.coursehub.example/h5/app/dl?pkgname=")) {
                            String uri = "market://details?id=" + mMyPopadInfo.url.replace("https://www.coursehub.example/h5/app/dl?pkgname=", "");
                            Intent i = new Intent("android.intent.action.VIEW");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setData(Uri.parse(uri));
                            context.startActivity(i);
                        }
                    }
                }
                // The dialog closes after every tap on the image, whatever was launched.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    private void getClasspayrecord(String classid, Context context) {
        // Starts CourseDetailActivity as a new task with the class id under "id"; nothing else is
        // looked up here.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classid);
        context.startActivity(intent);
    }

    /**
     * Fetches one class content by id and hands the first item of a 200 reply with a non-empty
     * list to toclassContent. Any request error shows a network-failure toast.
     */
    private void getContentbyid(String classcontentid) {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService
                .getContentbyid(classcontentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                        Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            toclassContent(response.getInfo().get(0));
                        }
                    }
                });
    }

    /**
     * Dispatches on is_web_play. "0" and "2" store class_id and the content id on DataManager and
     * open CourseDetailActivity with videoStyle "0" or "1". "1" opens the URL in AllAppActivity
     * with a serialized Banner. "3" and "4" do nothing, and "5", "6" and "7" go to the join
     * helpers. Any other value, null included, opens CourseDetailActivity with videoStyle "1" and
     * leaves DataManager unchanged.
     */
    private void toclassContent(final MyClass classInfo) {
        final String url = classInfo.url;
        final String is_web_play = classInfo.is_web_play;
        final String phone = SPUtils.getPhone("phone", "");
        final String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(classInfo.is_web_play)) {
            DataManager.Instance().class_id = classInfo.class_id;
            DataManager.Instance().classcontentid = classInfo.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", classInfo.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", classInfo.class_id);
            intent.putExtra("lessonid", classInfo.ydlesson_id);
            intent.putExtra("id", classInfo.id);
            mContext.startActivity(intent);
        } else if ("2".equals(classInfo.is_web_play)) {
            DataManager.Instance().class_id = classInfo.class_id;
            DataManager.Instance().classcontentid = classInfo.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", classInfo.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", classInfo.class_id);
            intent.putExtra("id", classInfo.id);
            intent.putExtra("lessonid", classInfo.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(classInfo.is_web_play)) {
            Banner bReq = new Banner();
            bReq.name = "" + classInfo.title;
            bReq.url = classInfo.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bReq);
            intent.putExtra("url", bReq.url);
            intent.putExtra("title", bReq.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(classInfo.is_web_play) || "4".equals(is_web_play)) {
        } else if ("5".equals(is_web_play)) { //QQ
            // Spaces are removed, the text is split on "MKS" and only the first part is used as
            // the key: "ab c MKS xyz" becomes "abcMKSxyz", then "abc". A URL without "MKS" is used
            // whole.
            String delKong = url.replace(" ", "");
            List<String> qqList = Arrays.asList(delKong.split("MKS"));
            joinQQGroup(qqList.get(0));
        } else if ("6".equals(is_web_play)) { //欢拓
            // Display name is the saved username when it is non-empty, otherwise a masked phone. A
            // phone of 11 or more characters, such as "13800001234", becomes "138", then the
            // cc_name_string text, then "1234" (characters 7 to 10); a shorter phone is passed
            // unchanged. Code "7" instead passes the raw phone with type 5.
            joinHuanTuo(url, !TextUtils.isEmpty(username) ? "" + ConfigManager.Instance(mContext).loadString("username") : (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone), 4);
        } else if ("7".equals(is_web_play)) { //欢拓
            joinHuanTuo(url, phone, 5);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", classInfo.class_id);
            intent.putExtra("id", classInfo.id);
            intent.putExtra("lessonid", classInfo.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    // 通过QQ群key发起加群，QQ未安装时返回false
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed deep link. The method returns true once startActivity
        // returns; any exception, such as ActivityNotFoundException when no app handles the
        // scheme, returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void joinHuanTuo(String url, String phone, int type) {
    }

    // 分享设置
    public void ShareButtonProcess() {
        // showAppPageWindowDialog declares ParseException; if it is thrown, the stack trace is
        // only printed and no dialog is shown.
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
