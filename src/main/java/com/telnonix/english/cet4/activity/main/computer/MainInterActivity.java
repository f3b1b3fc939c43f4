/*
 * Runs the app's main screen: a bottom bar of four tabs that switch among fragments stacked in one
 * container, a daily check-in indicator, a pop-up ad dialog, and several background requests.
 * setupViews finds the views and wires the tab clicks, then calls initFragment, initMainData
 * (local database load and receiver registration), checkEvaluate and initPopad. initialized calls
 * switchTo(0), which needs the fragments and tab views that setupViews creates. Tab state, titles,
 * cached lists and course details are shared with other screens through fields on the DataManager
 * singleton and through shared preferences. Network calls use RxJava: they run on the io scheduler
 * and deliver to the main thread, where views and stored values are updated, and onResume
 * re-queries this month's sign-in state, which controls the check-in animation.
 */
package com.telnonix.english.cet4.activity.main.computer;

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
import android.view.ViewGroup;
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
import com.telnonix.english.cet4.activity.fragment.main.ComputerQuestionBankFragment;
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
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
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
    private static boolean isExit = false;
    /**
     * Tags under which the four fragments are added to the container. initFragment looks fragments
     * up by these tags and casts them, so each tag must stay paired with the same fragment class
     * or those casts throw ClassCastException. The DIAMOND tag holds the ExcellentCourseFragment.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    private static final String TAG = MainInterActivity.class.getSimpleName();

    /**
     * Window in milliseconds for the double back press in onBackPressed: a second press within
     * 1000 ms of the toast sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;
    private ZDBCet6Helper zhelper;
    private ArrayList<PackInfo> packList;

    private FrameLayout framelayout_main;
    /**
     * Sign-in info from the latest successful sign_show or userSign reply. It stays null until one
     * arrives, and the check-in click handlers do nothing while it or its userArray is null.
     */
    private UserSign userSign;

    private GifImageView main_gif_attendance;
    /**
     * GifDrawable taken from main_gif_attendance. userSignShow stops it, or fetches it again and
     * starts it, and userSign stops it after a successful sign-in.
     */
    private GifDrawable main_gif_attendance_drawable;
    private ImageView main_image_attendance;

    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;

    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;

    private FragmentManager fragmentManager;
    private LinearLayout main_navigate_testlib, main_navigate_blog, main_navigate_fav_title,
            main_navigate_set;
    private ImageView imageTestLib, imageBlog, imageFavTitle, imageSet;
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private ComputerQuestionBankFragment questionBankFragment;

    private MessageReceiver mMessageReceiver;

    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<>();

    private LinearLayout ll_content;
    private ArrayList<FavoriteWord> favoriteWordList;
    private ArrayList<TitleInfo> favTitleList;

    private String jsonStr = "";
    private JsonUtil jsonUtil;
    private String DeviceId = "";
    private GetDeviceInfo gdi;
    /**
     * Consecutive sign-in count as the string from userArray.success_login, "0" until a reply
     * arrives. The click handlers copy it into the static DialogThridUtils.success_login before
     * opening the check-in dialog, and userSign shows it in its toast.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    int index = 0;
    /**
     * Selected tab position in the numbering switchTo uses (0, 1, 3 or 4; there is no 2). It
     * starts at 3 and initMainData copies it into DataManager.preSelectActivity. Tab clicks update
     * both, while initialized's switchTo(0) changes neither.
     */
    private int currSelectActivity = 3;
    private TextView textTestLib, textBlog, tv_username, textFavTitle,
            textSet;
    private TextView textBookWord;
    private ImageView imageBookWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar mode after the base class's onCreate has returned; getLayoutId
        // applies the same setting as well.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // Translucent window format and status bar, with fitsSystemWindows on the decor view so
        // the content is padded to sit below the status bar instead of being drawn under it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  // 透明状态栏

        DensityUtil.setStatusBarDarkMode(false, MainInterActivity.this);
        // Must be assigned before initFragment and switchTo, both of which go through this
        // manager.
        fragmentManager = getSupportFragmentManager();

        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long model = maxMemory / 1024 / 1024;/** 获取软件最大内存 **/

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The layout's GifImageView must carry a GifDrawable for this cast to succeed. The
        // reference is kept so userSignShow can stop it as soon as a sign-in reply arrives.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // Opens the check-in calendar dialog once sign-in data has loaded; before then the tap is
        // ignored. A ParseException thrown while building the dialog is caught and printed.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (null != userSign && null != userSign.userArray) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Tab 0 click: shows the question bank and records the position locally and in
        // DataManager. It then resets the four icons before setting the filled one; hideButton has
        // to run first, otherwise it would overwrite the filled icon just set.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });

        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // Same handler as the animated check-in view, for the static check-in image, so either
        // view opens the dialog.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (null != userSign && null != userSign.userArray) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        // Tab 1 click follows the same sequence for the course fragment and its filled icon.
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        // Tab 3 click follows the same sequence for the word reciting fragment, which is position
        // 3 in switchTo.
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        // Tab 4 click follows the same sequence for the user center fragment.
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These lookups come after the click listeners are registered. The listeners read the icon
        // fields only when tapped, by which time the fields are assigned. main_image_attendance is
        // looked up a second time here and gets the same view back.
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
        initFragment();
        initMainData();
        // checkEvaluate reads zhelper, which initMainData creates through initWidget. This call
        // has to stay after initMainData or it would hit a null helper.
        checkEvaluate();//评价老师
        //登录同步学习信息
        AccountManager.Instace(mContext).Login(mContext);
        // Starts the pop-up ad and screen image request; its results arrive later on the main
        // thread and may open a dialog over this screen.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Tab icons and currSelectActivity are not changed here; only the fragment visibility,
        // stats and clickable states set by switchTo apply.
        switchTo(0);  // 首页开始的碎片
    }

    /**
     * 将 4 个导航图标恢复为未选中状态
     */
    private void hideButton() {
        // Callers set the icon of the chosen tab to its filled version right after this call.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * 初始化碎片
     */
    private void initFragment() {
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (ComputerQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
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
            questionBankFragment = new ComputerQuestionBankFragment();
        }


        // All four fragments are added once here and never removed. switchTo only toggles
        // visibility, so each fragment keeps its state across tab changes. Each add is a separate
        // commit. Fragments restored from saved state are found by their tags and not added again.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main,
                excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();
    }

    /**
     * 切换到底部导航对应的碎片
     *
     * @param position
     */
    private void switchTo(int position) {
        // Builds one transaction per call. Each known position logs a page-stats record with its
        // own page and source codes and stores the page code and name in DataManager. It shows one
        // fragment, hides the other three, and makes the active tab's bar item unclickable so
        // tapping it again does nothing until another tab is chosen. For example, position 3 logs
        // page_code "FavFragment", shows reciteWordsFragment and disables main_navigate_fav_title.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        UserCountInfo userCountInfo = new UserCountInfo();
        switch (position) {
            case 0:
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";
                // Concatenating with "" turns a null channel value into the string "null" rather
                // than a null field.
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                ft.hide(excellentCourseFragment);
                ft.hide(reciteWordsFragment);
                ft.show(questionBankFragment);
                ft.hide(userCenterFragment);
                // One tab item is disabled per case; the other three are re-enabled so the
                // previous tab becomes tappable again.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                userCountInfo.page_code = "ClassFragment";
                userCountInfo.page_name = "精品课";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_1";
                userCountInfo.from_position_name = "精品课";
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(userCountInfo);
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";

                ft.show(excellentCourseFragment);
                ft.hide(reciteWordsFragment);
                ft.hide(questionBankFragment);
                ft.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 3:// 背单词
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

                ft.hide(excellentCourseFragment);
                ft.show(reciteWordsFragment);
                ft.hide(questionBankFragment);
                ft.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4:// 我的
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

                ft.hide(excellentCourseFragment);
                ft.hide(reciteWordsFragment);
                ft.hide(questionBankFragment);
                ft.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
            // Any other position commits an empty transaction: visibility, stats and clickable
            // states stay as they were.
            default:
                break;

        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after
        // onSaveInstanceState. In exchange, this visibility change can be lost if the activity is
        // later restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns null for a tag whose add transaction has not been executed yet, since commit only
     * schedules the transaction.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Public accessor for the course fragment under TAG_FRAGMENT_DIAMOND; callers get null if it
     * is called before the add from initFragment has been executed.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    private void initMainData() {

        new Thread() {
            public void run() {
                super.run();
            }
        }.start();

        // Page-stats record for arriving at the main screen from the launch screen. It is logged
        // once per setupViews call, before the local data is loaded.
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
        // Fills the DataManager lists from the local database and creates zhelper, which
        // checkEvaluate needs later.
        initWidget();
        getView();
        setView();
        // At this point currSelectActivity still holds its initial 3.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        // Paired with the unregisterReceiver call in onDestroy; mMessageReceiver is assigned only
        // inside registerMessageReceiver.
        registerMessageReceiver();  // used for receive msg
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Re-queries this month's sign-in record each time the screen comes back to the front, so
        // the check-in state follows the current day. The static MainActivity.isForeground flag is
        // true from here until onPause.
        userSignShow();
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
        // Unregisters the receiver set up in initMainData. unregisterReceiver throws for a
        // receiver that was never registered, so this relies on registerMessageReceiver having
        // run.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Matches only intents with this action string. The priority value orders this receiver
        // among others when the broadcast is sent as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Builds a text from the broadcast's message and extras. For message "hi" and empty
            // extras the text is "message : hi\n"; with extras "k" it becomes "message :
            // hi\nextras : k\n".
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

    /**
     * Opens the database helper and fills the lists that other screens read from DataManager.
     * Pending study records are flagged one by one by their appId and BeginTime pair, and an empty
     * list leaves nothing to flag. The pack and favorite title lists are published as loaded.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        // 将待上传的学习记录标记为已上传
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // This loop's index is a local that shadows the index field.
        for (int index = 0; index < studyRecordList.size(); index++) {
            zhelper.setIsUpload(studyRecordList.get(index).appId,
                    studyRecordList.get(index).BeginTime);
        }
        // 收藏的过的标题
        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Asks VersionManager to compare against VERSION_CODE; results come back through
     * appUpdateCallBack.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Turns update results into handler messages: 0 when a new version is reported and 1 on
     * failure. The dialog is then built on the handler's thread instead of whatever thread invokes
     * the callback. appUpdateBegin does nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String url, String name) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String info) {
        }
    };

    /**
     * Created during field initialization, so the no-argument constructor binds it to the looper
     * of the thread constructing the activity, the main thread. Only message 0 is handled; message
     * 1 falls to default and is dropped.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // On OK the download address is opened with ACTION_VIEW, leaving the choice of app
                // to the system; cancel just closes the dialog.
                case 0: {
                    // 点击确定后打开新版本的下载地址
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse("https://api.publisher.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                }
                            });
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Builds a two-button alert with the given message. The negative listener can be empty because
     * AlertDialog dismisses itself after a button is pressed; the positive listener runs the
     * caller's action.
     */
    private void showAlertAndCancel(String msg, android.content.DialogInterface.OnClickListener btnOKListener) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(MainInterActivity.this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok),
                btnOKListener);

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * show the toast.
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the toast and stores t. A press at t+600 gives 600, not
        // more than 1000, so the task moves to the background. A press at t+1500 instead shows the
        // toast again and restarts the window.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(MainInterActivity.this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // moveTaskToBack keeps the activity alive in the background instead of finishing it.
            moveTaskToBack(true);
        }
    }

    /**
     * Loads a course by id together with the stored phone number; empty ids are skipped. On result
     * code 200 with a non-empty list, the first course becomes DataManager.myclassInfoResponse,
     * and its fields are copied into shared preferences under keys of the same names. It is called
     * from the worker thread in initPopad, and the subscription still delivers onNext on the main
     * thread.
     */
    private void getClassDetils(String id) {
        if (!TextUtils.isEmpty(id)) {
            ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
            service.loadCetClassList(id, SPUtils.getPhone("phone", ""))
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
                            if (200 == response.getResult_code()) {
                                if (null != response.getInfo() && response.getInfo().size() > 0) {

                                    // Only the first element is used; further courses in the reply
                                    // are ignored.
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
                                    // videoId is cleared and videoUrl is set to a fixed address
                                    // rather than a value from the reply.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");


                                }
                            }
                        }
                    });
        }
    }

    /**
     * Seeds DataManager.teacherAll from the local database first, so a list exists even if the
     * request fails, since onError ignores errors. On result code 200 with a non-empty list,
     * entries with empty names are dropped and the rest replace the DataManager list. The database
     * table is then wiped and refilled; for example, three entries with one empty name leave two
     * in memory and in the table.
     */
    private void checkEvaluate() {
        // clear() empties the old list object before the field is replaced, so any other holder of
        // that same list also sees it emptied.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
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
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code() == 200) {
                            if (null != response.info && response.info.size() > 0) {
                                ArrayList<MyEvaluate> liTeacherAll = new ArrayList<>();
                                for (MyEvaluate mt : response.info) {
                                    if (!TextUtils.isEmpty(mt.name)) {
                                        liTeacherAll.add(mt);
                                    }
                                }
                                DataManager.Instance().teacherAll = liTeacherAll;
                                // If every entry had an empty name, the filtered list is empty and
                                // the table is still cleared, with nothing saved.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate mt : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(mt);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Requests pop-up ads and screen images with two fixed string arguments; errors are ignored. A
     * non-empty popad list shows its first entry as a dialog. When the screen list has at least
     * two entries, a worker thread downloads the images of entries 0 and 1 and stores them with
     * their links and text; with zero or one entry nothing is downloaded.
     */
    private void initPopad() {
        ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
        service.getAllPopad("cet4", "10505")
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
                    public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {
                            if (null != mMyAllPopadResponse.info.popad && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            if (null != mMyAllPopadResponse.info.screen && mMyAllPopadResponse.info.screen.size() > 1) {
                                // onNext runs on the main thread, where blocking downloads would
                                // freeze the UI and the platform rejects network access with
                                // NetworkOnMainThreadException, so the downloads run on a new
                                // thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Entry 0 is saved as "ad", with its link, title and
                                        // description written to both ConfigManager and SPUtils.
                                        // An empty imgurl skips the whole entry, including the
                                        // class id handling.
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
                                            // Appending "" turns a null url into "null", so
                                            // contains cannot throw. Example: "...?classid=42"
                                            // splits into ["...?", "42"], so "42" is stored and
                                            // passed to getClassDetils, while "classid=42&a=1"
                                            // keeps "42&a=1" whole. A url ending in "classid="
                                            // splits into one element and is skipped.
                                            String re = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            if (re.contains("classid")) {
                                                String[] infos = re.split("classid=");
                                                if (infos.length > 1) {
                                                    SPUtils.setPrefString("classid", infos[1]);
                                                    getClassDetils(infos[1]);
                                                }
                                            }
                                        }
                                        // Entry 1 is checked independently of entry 0 and saved as
                                        // "base" with its link.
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

    /**
     * Last downloaded screen bitmaps, written by the worker thread in initPopad.
     */
    Bitmap photo1, photo2;

    /**
     * Shows a full-screen dialog with the ad image, which Picasso loads when img is non-empty.
     * isDimBackground picks between two dialog styles and isCancelable controls the back key;
     * outside touches do not cancel. Tapping the background or the bottom image closes it, and
     * tapping the ad image opens a target chosen by type and url, then closes it. The dialog is
     * returned already showing.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isDimBackground, boolean isCancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout dialogView = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView imagebottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView imagedown = (ImageView) view.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(imagedown);
        }

        final Dialog loadingDialog = new Dialog(context, isDimBackground ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(dialogView);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height fill the screen, centered, with the pop-up window animation style.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        loadingDialog.show();

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        });
        imagebottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        imagedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both type and url must be non-empty. The type checks are separate ifs, but
                // "web", "class" and "app" are distinct strings, so at most one branch runs; other
                // types only close the dialog.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // For course play links, the content id is the text after the play path
                        // marker, up to "?test". Example: a tail "123?test=1" gives "123", and a
                        // tail with no "?test" is used whole. An empty id skips the lookup.
                        if (mMyPopadInfo.url.contains("www.studyhub.example/v2/play/")) {// 跳转到精品课内容
                            String[] infos = mMyPopadInfo.url.split("www.studyhub.example/v2/play/", -1);
                            String contentid = infos[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(contentid)) {
                                getContentbyid(contentid);
                            }
                        } else if (mMyPopadInfo.url.contains("studyhub")) { // 站内网页
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            // Started from this activity, so no NEW_TASK flag is needed here,
                            // unlike the starts made through context.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mMyPopadInfo.url));
                            startActivity(intent);
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                        // "class" links carry the course id after "classid=": "...classid=88"
                        // opens the detail page for "88". Without the marker the split gives one
                        // element and nothing opens.
                        String[] infos = mMyPopadInfo.url.split("classid=");
                        if (infos.length >= 2) {
                            String classId = infos[1]; // 精品课ID
                            getClasspayrecord(classId, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {  // 跳转到应用市场
                        if (mMyPopadInfo.url.contains("https://www.studyhub.example/h5/app/dl?pkgname=")) {
                            String replaceUrl = mMyPopadInfo.url;
                            String packageName = replaceUrl.replace("https://www.studyhub.example/h5/app/dl?pkgname=", "");
                            String marketURL = "market://details?id=" + packageName;
                            Intent in = new Intent("android.intent.action.VIEW");
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uriBaseUri = Uri.parse(marketURL);
                            in.setData(uriBaseUri);
                            context.startActivity(in);
                        }
                    }
                }
                // Runs after the type handling, so the dialog closes whether or not a target was
                // opened.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    //跳转精品课详情
    private void getClasspayrecord(String classId, Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start work when context is not an Activity; the course
        // id goes in the "id" extra.
        Intent intent = new Intent(context, CourseDetailActivity.class);  // 精品课详情页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classId);
        context.startActivity(intent);  // 跳转到精品课详情
    }

    /**
     * Fetches a content entry by id and hands the first item of a 200 reply to toclassContent;
     * errors and empty replies do nothing.
     */
    private void getContentbyid(String id) {
        ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
        service.getContentbyid(id)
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
                        if (200 == response.getResult_code()) {
                            if (null != response.getInfo() && response.getInfo().size() > 0) {
                                toclassContent(response.getInfo().get(0));
                            }
                        }
                    }
                });
    }

    // 精品课详情跳转
    private void toclassContent(MyClass mMyClass) {
        // Picks the target from is_web_play. "0" and "2" open the course detail page with
        // videoStyle "0" and "1" and set the DataManager class ids; "1" opens the web view with a
        // Banner in the bundle; "3" and "4" do nothing; "5" goes to joinQQGroup; "6" and "7" call
        // joinHuanTuo. Any other value, including null, opens the detail page with videoStyle "1"
        // without setting the DataManager ids. The first test reads the field and later ones read
        // the local copy, which hold the same value.
        final String url = mMyClass.url;
        String is_web_play = mMyClass.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String name = ConfigManager.Instance(mContext).loadString("username");

        if ("0".equals(mMyClass.is_web_play)) {
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;

            Intent intent;
            intent = new Intent(mContext, CourseDetailActivity.class);  // 精品课详情Activity
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);
        } else if("2".equals(mMyClass.is_web_play)){
            DataManager.Instance().class_id = mMyClass.class_id;
            DataManager.Instance().classcontentid = mMyClass.id;

            Intent intent;
            intent = new Intent(mContext, CourseDetailActivity.class);  // 精品课详情Activity
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }else if ("1".equals(mMyClass.is_web_play)) {
            Banner b = new Banner();
            b.name = mMyClass.title + "";
            b.url = mMyClass.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent mWebViewActivity = new Intent(mContext, AllAppActivity.class);
            mWebViewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The Banner goes in under SpeakingApplication.DUITANG_INFO_KEY, and its url and title
            // are also passed as plain extras.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, b);
            mWebViewActivity.putExtra("url", b.url);
            mWebViewActivity.putExtra("title", b.name);
            mWebViewActivity.putExtras(bundle);
            mContext.startActivity(mWebViewActivity);
        } else if ("3".equals(mMyClass.is_web_play) || "4".equals(is_web_play)) {
            // 不做处理
        } else if ("5".equals(is_web_play)) {
            // Spaces are removed and the key is the part before the first "MKS": "ab MKScd"
            // becomes "abMKScd", giving "ab". A url without "MKS" is used whole.
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            // When no username is stored, the display name is built from the phone number:
            // characters 0 to 2, a resource string, then characters 7 to 10. An 11-digit number
            // keeps its first 3 and last 4 digits. A phone shorter than 11 characters is used
            // as it is.
            joinHuanTuo(url,
                    TextUtils.isEmpty(name) ? (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone) : name + "", 4);
        } else if ("7".equals(is_web_play)) {
            // Case "7" passes the phone unchanged, with type 5 where case "6" passes 4.
            joinHuanTuo(url, phone, 5);
        }else {
            Intent intent;
            intent = new Intent(mContext, CourseDetailActivity.class);  // 精品课详情Activity
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    private void joinHuanTuo(final String username,
                             final String phone,
                             final int type) {
    }

    // 加入qq群接口
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed deep link. Returns true once startActivity succeeds and
        // false if it throws, for instance ActivityNotFoundException when no installed app handles
        // the link.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the three-day VIP dialog; a ParseException from building it is printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 查询本月的签到情况
    public void userSignShow() {
        // Sends the stored phone, the current month formatted as "yyyy/MM" in the default time
        // zone, and a string built from DataManager.channel. On 200 the reply replaces userSign,
        // and today's "yyyy/MM/dd" is compared with last_sign_time_data, so the server must use
        // the same format for a match. Errors and other codes leave the views and userSign
        // unchanged.
        ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM");
        Date nowDate = new Date(System.currentTimeMillis());
        String month = formatter2.format(nowDate);
        service.sign_show(SPUtils.getPhone("phone", ""), month, "cet4_" + DataManager.Instance().channel + "_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(UserSignResponse response) {
                        if (200 == response.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            Date nowNowDate = new Date(System.currentTimeMillis());
                            String nowData = formatter.format(nowNowDate);
                            // Both branches hide both check-in views. They differ only in that a
                            // match stops the animation, while a mismatch fetches the drawable
                            // again and starts it.
                            if (nowData.equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        } else {
                            response.getResult_code();
                        }
                    }
                });
    }

    /**
     * Sends a sign-in with the phone, the current "yyyy/MM" month and the caller's message. Code
     * 200 hides the check-in views, stops the animation, stores the reply and toasts the streak
     * with 3000 as the duration argument; for example, "5" reports five consecutive days. Code -19
     * shows the already-signed toast with 1000, and other codes and errors show nothing.
     */
    public void userSign(String message) {
        ReviewsService service = ServiceFactory.createService("https://www.studyhub.example/", ReviewsService.class);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM");
        Date nowDate = new Date(System.currentTimeMillis());
        String month = formatter2.format(nowDate);
        service.userSign(SPUtils.getPhone("phone", ""), month, message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(UserSignResponse response) {
                        if (200 == response.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == response.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
    }

    public void getView() {
    }

    public void setView() {
    }
}
