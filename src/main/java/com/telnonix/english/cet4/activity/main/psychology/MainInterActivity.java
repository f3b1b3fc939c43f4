/*
 * Runs the app's main screen: a bottom bar of four navigation items that swap four fragments in
 * one container, plus startup work for teachers, pop-up ads, splash images and daily sign-in.
 * setupViews binds the views and listeners, adds the fragments, loads local data through the
 * database helper, then starts the teacher sync, the login and the ad fetch; initialized then
 * shows the first tab. Every tab change goes through switchTo, which logs a page-stats record and
 * writes the current tab into the DataManager singleton. Network calls subscribe on the IO
 * scheduler and deliver on the main thread, so their callbacks update views directly. Sign-in
 * state is fetched again on every resume and controls whether the attendance dialog opens.
 */
package com.telnonix.english.cet4.activity.main.psychology;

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
import com.telnonix.english.cet4.activity.fragment.main.PsychologyQuestionBankFragment;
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

/**
 * switchTo uses fields that setupViews assigns (the fragment manager, the fragments and the
 * navigation views), so initialized must not run before setupViews.
 */
public class MainInterActivity extends BaseActivity {
    private static final String TAG = "MainInterActivity";
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;

    /**
     * These tags are the only key getFragment uses to find fragments again after recreation, so
     * each must stay unique and unchanged.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    /**
     * Window in milliseconds for the double back-press: two presses within 1000 ms send the task
     * to the back.
     */
    private final static int EXIT_APP_DELAY = 1 * 1000;

    private TextView textTestLib, textBlog, textFavTitle,
            textSet;
    int index = 0;
    private ImageView imageTestLib, imageBlog, imageFavTitle,
            imageSet;
    private LinearLayout main_navigate_testlib,
            main_navigate_blog, main_navigate_fav_title,
            main_navigate_set;
    /**
     * Support fragment manager, set in setupViews before initFragment uses it.
     */
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private PsychologyQuestionBankFragment questionBankFragment;
    private UserCenterFragment userCenterFragment;
    private LinearLayout ll_content;
    private FrameLayout framelayout_main;
    /**
     * Database helper. It stays null until initWidget runs, and checkEvaluate reads from it right
     * after that.
     */
    private ZDBCet6Helper zhelper;
    private MessageReceiver mMessageReceiver;
    /**
     * Filled by initWidget from the database; each listed record is marked as uploaded right after
     * it is loaded.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private String DeviceId = "";
    /**
     * Latest sign data from the server. It stays null until userSignShow or userSign gets a 200
     * reply, and until then taps on the attendance views do nothing.
     */
    private UserSign userSign;

    private GetDeviceInfo gdi;
    private JsonUtil jsonUtil;
    private static boolean isExit = false;
    /**
     * Sign-in streak count as text, copied from the latest sign data and put into DialogThridUtils
     * before its attendance dialog opens.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    private ArrayList<PackInfo> packList;
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;

    private TextView tv_username;

    private GifImageView main_gif_attendance;
    private ImageView main_image_attendance;
    private GifDrawable main_gif_attendance_drawable;
    /**
     * Selected tab index in switchTo's numbering (0, 1, 3, 4). initMainData publishes the starting
     * value 3 to DataManager.preSelectActivity, and each tab click updates both copies.
     */
    private int currSelectActivity = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**初始化状态栏**/
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        /**初始化状态栏**/
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // The layout must contain framelayout_main, the four navigate, image and text ids and both
        // attendance views looked up in setupViews; a missing id makes findViewById return null
        // and the later listener call throw.
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent pixel format and a translucent status bar let content draw behind the
        // status bar, while fitsSystemWindows keeps padding for it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        /**初始化状态栏完成**/
        this.fragmentManager = getSupportFragmentManager();
        long heapSize = Runtime.getRuntime().maxMemory() / 1024 / 1024;

        framelayout_main = (FrameLayout) this.findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The layout's GifImageView must hold a GifDrawable or this cast throws. userSignShow and
        // userSign reuse this reference to start and stop the animation.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // Both attendance views open the same dialog, and only once userSignShow or userSign has
        // stored sign data; earlier taps do nothing. The streak is copied into DialogThridUtils
        // before the dialog is shown, and a ParseException from it is only logged.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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
        main_navigate_testlib = (LinearLayout) this
                .findViewById(R.id.main_navigate_testlib);
        // Each navigation click runs in the same order: switch fragments, record the index locally
        // and in DataManager, reset every icon with hideButton, then set the filled icon. Swapping
        // the last two steps would leave every icon unfilled.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        // Assigned here so its listener can be set; the lookup below returns the same view.
        this.main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        this.main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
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
        main_navigate_blog = (LinearLayout) this
                .findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_fav_title = (LinearLayout) this
                .findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) this
                .findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // Icon views are assigned after the listeners above. That is fine because those listeners
        // read them only when clicked, and no click can be handled before setupViews returns on
        // the main thread.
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


        // The order matters: initMainData creates zhelper through initWidget, and checkEvaluate
        // reads teachers from it at once. Swapping these two calls would use a null helper.
        this.initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        // Ad and splash data are requested last. A pop-up dialog may open as soon as the reply
        // arrives, on top of the tab shown by initialized.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Opens on the question bank tab. This also makes its navigation item unclickable and logs
        // the page visit.
        switchTo(0);
    }

    /**
     * Resets all four tab icons to their unselected drawables; callers then set the selected one.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    private void initFragment() {
        // Looks up fragments the FragmentManager restored from saved state, and creates new
        // instances only for tags it did not find.
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (PsychologyQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        if (this.excellentCourseFragment == null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }

        if (questionBankFragment == null) {
            questionBankFragment = new PsychologyQuestionBankFragment();
        }
        // All four fragments are added up front, each in its own transaction, so switchTo only
        // ever needs hide and show. Fragments restored from saved state are found by their tags
        // and not added again; getDiamondFragment relies on the course fragment's tag. All four
        // stay visible until the first switchTo call hides three of them.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();

    }

    /**
     * Shows the fragment for index 0 (question bank), 1 (course), 3 (recite words) or 4 (user
     * center) and hides the other three in one transaction. Each case sends a page-stats record
     * with the channel loaded from ConfigManager, stores the page code and name in DataManager,
     * and makes only the selected navigation item unclickable. Any other index, such as 2, logs
     * nothing and commits an empty transaction.
     */
    private void switchTo(int index) {
        FragmentTransaction flm = fragmentManager.beginTransaction();

        // A fresh stats record is built on every call; only the matching case fills and sends it.
        UserCountInfo sendUserCountDataInfo = new UserCountInfo();
        switch (index) {
            case 4:
                sendUserCountDataInfo.page_code = "UserCenterFragment";
                sendUserCountDataInfo.page_name = "我的";
                sendUserCountDataInfo.from_page_code = "MainActivity";
                sendUserCountDataInfo.from_page_name = "首页";
                sendUserCountDataInfo.from_position_code = "LinearLayout_3";
                sendUserCountDataInfo.from_position_name = "我的";
                // Prefixing with an empty string turns a null channel into the text "null" instead
                // of passing null on.
                sendUserCountDataInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                sendUserCountDataInfo.content_type = "action";
                sendUserCountDataInfo.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(sendUserCountDataInfo);

                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";
                flm.hide(excellentCourseFragment);
                flm.hide(reciteWordsFragment);
                flm.hide(questionBankFragment);
                flm.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                // A view that is not clickable does not dispatch clicks, so tapping the tab
                // already shown does not log the same page again.
                main_navigate_set.setClickable(false);
                break;
            case 3:
                sendUserCountDataInfo.page_code = "FavFragment";
                sendUserCountDataInfo.page_name = "背单词";
                sendUserCountDataInfo.from_page_code = "MainActivity";
                sendUserCountDataInfo.from_page_name = "首页";
                sendUserCountDataInfo.from_position_code = "LinearLayout_2";
                sendUserCountDataInfo.from_position_name = "背单词";
                sendUserCountDataInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                sendUserCountDataInfo.content_type = "action";
                sendUserCountDataInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(sendUserCountDataInfo);

                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                flm.hide(excellentCourseFragment);
                flm.show(reciteWordsFragment);
                flm.hide(questionBankFragment);
                flm.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                sendUserCountDataInfo.page_code = "ClassFragment";
                sendUserCountDataInfo.page_name = "精品课";
                sendUserCountDataInfo.from_page_code = "MainActivity";
                sendUserCountDataInfo.from_page_name = "首页";
                sendUserCountDataInfo.from_position_code = "LinearLayout_1";
                sendUserCountDataInfo.from_position_name = "精品课";
                sendUserCountDataInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                sendUserCountDataInfo.content_type = "action";
                sendUserCountDataInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(sendUserCountDataInfo);

                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";

                flm.show(excellentCourseFragment);
                flm.hide(reciteWordsFragment);
                flm.hide(questionBankFragment);
                flm.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 0:
                sendUserCountDataInfo.page_code = "QuestionBankFragment";
                sendUserCountDataInfo.page_name = "题库";
                sendUserCountDataInfo.from_page_code = "MainActivity";
                sendUserCountDataInfo.from_page_name = "首页";
                sendUserCountDataInfo.from_position_code = "LinearLayout_0";
                sendUserCountDataInfo.from_position_name = "题库";
                sendUserCountDataInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                sendUserCountDataInfo.content_type = "action";
                sendUserCountDataInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(sendUserCountDataInfo);

                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                flm.hide(excellentCourseFragment);
                flm.hide(reciteWordsFragment);
                flm.show(questionBankFragment);
                flm.hide(userCenterFragment);
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw; a change made then may be lost if the activity is
        // later restored.
        flm.commitAllowingStateLoss();
    }

    /**
     * Returns null when no fragment with this tag has been added to the manager yet.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);

    }

    /**
     * Finds the course fragment by its tag, so it returns null until the transaction in
     * initFragment that adds it has run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs the main-page visit, loads local data through initWidget, publishes the starting tab
     * index and registers the broadcast receiver. onDestroy relies on that registration when it
     * unregisters.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();

        UserCountInfo sendUserCountDataInfo = new UserCountInfo();
        sendUserCountDataInfo.page_code = "MainActivity";
        sendUserCountDataInfo.page_name = "首页";
        sendUserCountDataInfo.from_page_code = "InitActivity";
        sendUserCountDataInfo.from_page_name = "启动页";
        sendUserCountDataInfo.from_position_code = "";
        sendUserCountDataInfo.from_position_name = "启动页";
        sendUserCountDataInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        sendUserCountDataInfo.content_type = "action";
        sendUserCountDataInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(sendUserCountDataInfo);

        initWidget();
        getView();
        setView();
        DataManager.Instance().preSelectActivity = currSelectActivity;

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
        // Sign data is fetched on every resume, so the attendance state and userSign follow the
        // server after returning from other screens.
        userSignShow();
        // MainActivity.isForeground is a shared static flag, set true here and false in onPause,
        // so it tells whether this screen is in front.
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
        // Pairs with registerMessageReceiver in initMainData; the receiver is unregistered so it
        // is not leaked with this activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority affects only ordered broadcasts, where it places this receiver early among
        // those matching the action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public void initWidget() {
        jsonUtil = new JsonUtil();

        // The helper opened here stays in zhelper for checkEvaluate's teacher cache.
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Every record returned as pending upload is marked uploaded at once, matched by its appId
        // and BeginTime pair.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        // Publishes the loaded lists on the DataManager singleton; these are the same list
        // objects, not copies.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Asks VersionManager to check against the current version code. Results arrive through
     * appUpdateCallBack, which passes them to handler as message codes rather than touching the UI
     * itself.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Maps update results to handler message codes: 0 from appUpdateSave and 1 from
     * appUpdateFaild. appUpdateBegin does nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String apkName, String msg) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String msg) {
        }
    };
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and can
     * show dialogs. Only what 0 is acted on: it offers the update and, when confirmed, opens a
     * fixed download address through ACTION_VIEW. What 1 reaches the default branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.appdownloads.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent); // 启动浏览器
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds a two-button alert. The positive button runs listener and the negative one has an
     * empty listener; both close the dialog, because AlertDialog dismisses itself after a button
     * click.
     */
    private void showAlertAndCancel(String string, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(string);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.alert_btn_ok), listener);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Checks the action again, then reads the message and extras strings into a display text;
     * extras are added only when non-empty.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message" + " : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras" + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long lastTime = 0;

    /**
     * Two presses within EXIT_APP_DELAY move the task to the background instead of finishing the
     * activity. Example: a press at 5000 ms shows the toast and sets lastTime to 5000; a press at
     * 5600 ms gives a gap of 600, not above 1000, so the task moves back; a press at 6200 ms would
     * show the toast again.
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

    /**
     * Bitmaps downloaded and saved to storage by initPopad's worker thread, which is the thread
     * that assigns them.
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * Loads one class by id for the stored phone and caches it; an empty or null id makes no
     * request.
     */
    private void getClassDetils(String classId) {

        if (!TextUtils.isEmpty(classId)) {
            ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class).loadCetClassList(classId, SPUtils.getPhone("phone", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {

                            } else {

                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse response) {
                            // Only a 200 result with at least one class is used. Its first class
                            // goes to DataManager.myclassInfoResponse, and each field is copied
                            // into preferences under a key of the same name, so both copies match
                            // afterwards.
                            if (200 == response.getResult_code()) {
                                if (response.getInfo() != null && response.getInfo().size() > 0) {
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

                                    // The stored video id is cleared and the video address is set
                                    // to a fixed value, replacing whatever an earlier class left
                                    // there.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://media.examapp.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");


                                }


                            }
                        }

                    });


        }
    }

    /**
     * Fills DataManager.teacherAll from the database first, so a cached list exists whether or not
     * a network reply comes. A 200 reply with entries replaces it with only the named entries,
     * then rewrites the teachers table from that list. Example: three entries, one with an empty
     * name, leave two in memory and two rows in the table. Errors and empty replies keep the
     * cached list.
     */
    private void checkEvaluate() {
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class).getTeacher()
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
                            if (response.info != null && response.info.size() > 0) {
                                ArrayList<MyEvaluate> list = new ArrayList<>();
                                for (MyEvaluate mEvaluate : response.info) {
                                    if (!TextUtils.isEmpty(mEvaluate.name)) {
                                        list.add(mEvaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = list;
                                // The table is emptied before saving, so it holds exactly the
                                // filtered list instead of piling up old rows.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate mEvaluate : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(mEvaluate);
                                }
                            }

                        }
                    }

                });
    }

    public void getView() {
    }

    public void setView() {
    }

    /**
     * 广告弹出框
     */

    private void initPopad() {
        // Fetches pop-up ads and splash-screen images for the two fixed arguments given here;
        // errors are dropped without any change.
        ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class).getAllPopad("cet4", "10502")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {

                            // The first pop-up ad, if any, is shown right away on the main thread.
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // Screen images are used only when there are at least two, because the
                            // worker reads items 0 and 1 without further checks.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // The downloads run on a plain thread, off the main thread where
                                // this callback is delivered, because downLoadBitmap is called
                                // synchronously here.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            // Item 0 is saved as "ad". Its image address, target
                                            // url, title, class description and background are
                                            // then stored through ConfigManager and SPUtils,
                                            // overwriting earlier values.
                                            ImageUtils.saveBitmap(photo1, "ad");

                                            SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());

                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Appending an empty string turns a null url into
                                            // "null", so contains never receives null.
                                            String adUrl = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            if (adUrl.contains("classid")) {

                                                // The split breaks the url at each "classid=", and
                                                // s[1] becomes the class id: a url ending in
                                                // "?classid=42" yields "42". getClassDetils starts
                                                // here on the worker thread; its request subscribes
                                                // on IO and delivers on the main thread.
                                                String[] s = adUrl.split("classid=");


                                                if (s.length > 1) {
                                                    String classId = s[1];

                                                    SPUtils.setPrefString("classid", classId);
                                                    getClassDetils(classId);
                                                }
                                            }
                                        }
                                        // Item 1 is saved as "base" and its image address is
                                        // stored under base_url.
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

                    @Override
                    public void onCompleted() {
                    }

                });
    }

    /**
     * Shows a full-screen ad dialog for one pop-up entry and returns it. istranslation picks the
     * transparent or white style, isCanceled controls cancelling with the back key, and touches
     * outside never cancel. Picasso loads the image asynchronously, and only when an address is
     * given. Tapping the background or the bottom image closes the dialog; tapping the ad image
     * acts by type and then closes it.
     */
    public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo, boolean istranslation, boolean isCanceled) {
        View callDiamondDialogLayout = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout rl_view = (RelativeLayout) callDiamondDialogLayout.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) callDiamondDialogLayout.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) callDiamondDialogLayout.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        final Dialog loadingDialog = new Dialog(context,
                istranslation ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(rl_view);
        loadingDialog.setCancelable(isCanceled);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The window is stretched to match its parent in both directions and centered so the
        // layout covers the screen; setAttributes applies the changed parameters.
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        rl_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type and url must be non-null here; empty values skip every action but still
                // close the dialog.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // Play links are checked before the broader host test so they open content
                        // directly. The id is the text after the play path, cut before "?test": a
                        // url ending in the play path plus "77?test=1" gives "77". The contains
                        // check guarantees str[1] exists.
                        if (mMyPopadInfo.url.contains("www.examapp.example/v2/play/")) {
                            String[] str = (mMyPopadInfo.url.split("www.examapp.example/v2/play/", -1));
                            String id = str[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(id)) {
                                getContentbyid(id);
                            }
                        } else if (mMyPopadInfo.url.contains("examapp")) {

                            // Other links on the app's own host open in AllAppActivity with url
                            // and title. NEW_TASK is set because context may not be an activity.
                            Intent intent1 = new Intent(context, AllAppActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("url", mMyPopadInfo.url);
                            intent1.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent1);

                        } else {
                            // external link: open in the browser
                            Intent intent1 = new Intent();
                            intent1.setAction("android.intent.action.VIEW");
                            Uri content_url1 = Uri.parse(mMyPopadInfo.url);
                            intent1.setData(content_url1);
                            startActivity(intent1); // 启动浏览器
                        }
                    }
                    // Class ads open the course page using the text after "classid="; urls without
                    // it are skipped.
                    if (mMyPopadInfo.type.equals("class")) {
                        String[] str = (mMyPopadInfo.url.split("classid="));
                        if (str.length >= 2) {
                            String id = str[1];
                            getClasspayrecord(id, context);
                        }
                    }
                    // App ads must start with the download address prefix. The rest, the package
                    // name, is appended to a store details URI and opened with ACTION_VIEW: prefix
                    // plus "a.b.c" opens the details for a.b.c.
                    if (mMyPopadInfo.type.equals("app") && mMyPopadInfo.url.contains("https://www.examapp.example/h5/app/dl?pkgname=")) {
                        String str = "market://details?id=" + mMyPopadInfo.url.replace("https://www.examapp.example/h5/app/dl?pkgname=", "");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(str));
                        context.startActivity(intent);
                    }
                }
                // Runs for every type, so any tap on the ad image closes the dialog, even when
                // nothing was opened.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }


    /**
     * Opens the course detail screen with the class id; NEW_TASK allows starting it from a context
     * that is not an activity.
     */
    private void getClasspayrecord(final String id, Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Fetches content for a play-link id and passes only the first returned item to
     * toclassContent; non-200 results, empty lists and errors do nothing.
     */
    private void getContentbyid(String id) {

        ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class).getContentbyid(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                toclassContent(response.getInfo().get(0));
                            }
                        }
                    }

                });
    }


    /**
     * Opens a content item by its is_web_play code. Codes 0 and 2 open course detail with video
     * style 0 or 1 after recording the class and content ids in DataManager. Code 1 opens the url
     * in AllAppActivity, 3 and 4 do nothing, 5 joins a group, and 6 and 7 call joinHuanTuo with
     * type 4 or 5. Any other value, including null, opens course detail with style 1 and leaves
     * DataManager unchanged.
     */
    private void toclassContent(MyClass myclassInfoResponse) {
        String url = myclassInfoResponse.url;
        String is_web_play = myclassInfoResponse.is_web_play;
        String phoneNum = SPUtils.getPhone("phone", "");
        String userName = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(myclassInfoResponse.is_web_play)) {
            DataManager.Instance().class_id = myclassInfoResponse.class_id;
            DataManager.Instance().classcontentid = myclassInfoResponse.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myclassInfoResponse.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", myclassInfoResponse.class_id);
            intent.putExtra("lessonid", myclassInfoResponse.ydlesson_id);
            intent.putExtra("id", myclassInfoResponse.id);
            mContext.startActivity(intent);
        } else if ("2".equals(myclassInfoResponse.is_web_play)) {
            DataManager.Instance().class_id = myclassInfoResponse.class_id;
            DataManager.Instance().classcontentid = myclassInfoResponse.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myclassInfoResponse.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myclassInfoResponse.class_id);
            intent.putExtra("id", myclassInfoResponse.id);
            intent.putExtra("lessonid", myclassInfoResponse.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(myclassInfoResponse.is_web_play)) {
            Banner liveBanner = new Banner();
            liveBanner.name = myclassInfoResponse.title + "";
            liveBanner.url = myclassInfoResponse.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The Banner is passed serialized under the application's key, and also as plain url
            // and title extras.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, liveBanner);
            intent.putExtra("url", liveBanner.url);
            intent.putExtra("title", liveBanner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(myclassInfoResponse.is_web_play) || "4".equals(is_web_play)) {
            // these content types are not opened from here
        } else if ("5".equals(is_web_play)) {
            // The group key is the url with spaces removed, cut at the first "MKS": for "ab
            // cMKSxy" the key is "abc". url must be non-null here.
            joinQQGroup(Arrays.asList(url.replace(" ", "")
                    .split("MKS")).get(0));
        } else if ("6".equals(is_web_play)) {
            // Display name: the stored username if set. Otherwise a phone of at least 11
            // characters is masked as its first three characters, the cc_name_string resource and
            // characters 7 to 10, so "12345678901" becomes "123" plus that string plus "8901". A
            // shorter phone is used as it is.
            String username = "";
            if (!TextUtils.isEmpty(userName)) {
                username = ConfigManager.Instance(mContext).loadString("username") + "";
            } else if (phoneNum.length() >= 11) {
                username = phoneNum.substring(0, 3) + getString(R.string.cc_name_string) + phoneNum.substring(7, 11);
            } else {
                username = phoneNum;
            }
            joinHuanTuo(url, username, 4);
        } else if ("7".equals(is_web_play)) {
            joinHuanTuo(url, phoneNum, 5);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myclassInfoResponse.class_id);
            intent.putExtra("id", myclassInfoResponse.id);
            intent.putExtra("lessonid", myclassInfoResponse.ydlesson_id);
            mContext.startActivity(intent);
        }

    }

    /**
     * 发起手Q客户端申请加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The key is appended as is to the end of the already-encoded target in the URI.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles this scheme; the catch turns that
        // into false.
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    private void joinHuanTuo(final String url, final String name, final int type) {
    }

    /**
     * Opens the app page dialog through DialogThridUtils and only logs a ParseException if it
     * throws one.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests this month's sign data for the stored phone, with the month formatted as year/month
     * and a tag built from the channel. A 200 reply stores userSign, which makes the attendance
     * taps work, and compares today's year/month/day with the last sign date. If they match the
     * animation stays stopped; otherwise the drawable is read again from the view and restarted.
     * Other result codes and errors change nothing.
     */
    public void userSignShow() {
        ReviewsService reviewsService = ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class);
        // SimpleDateFormat uses the device's default time zone, so both the requested month and
        // the day compared below follow the device clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String month = format.format(new Date(System.currentTimeMillis()));
        reviewsService.sign_show(SPUtils.getPhone("phone", "")
                , month, "cet4_" + DataManager.Instance().channel + "_8.379.0418").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse mUserSignResponse) {
                        if (200 == mUserSignResponse.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = mUserSignResponse.getInfo();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            String toCurrData = format.format(new Date(System.currentTimeMillis()));
                            // userArray must be non-null here. The comparison is a plain string
                            // match, so the server's date must use the same yyyy/MM/dd layout.
                            if (toCurrData.equals(userSign.userArray.last_sign_time_data)) {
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
                            mUserSignResponse.getResult_code();
                        }
                    }

                });

    }

    /**
     * Signs the user in for today with the given tag. A 200 reply hides both attendance views,
     * stops the animation, stores the new sign data and shows the streak from success_login for
     * 3000 ms. Result -19 shows the already-signed toast for 1000 ms; any other code or an error
     * shows nothing.
     */
    public void userSign(String tag) {

        ReviewsService reviewsService = ServiceFactory.createService("https://www.examapp.example/", ReviewsService.class);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String month = format.format(new Date(System.currentTimeMillis()));
        reviewsService.userSign(SPUtils.getPhone("phone", "")
                , month, tag).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        } else {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse mUserSignResponse) {
                        if (200 == mUserSignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = mUserSignResponse.getInfo();
                            // The streak shown in the toast comes from the reply just stored, so
                            // userArray must be present in a 200 reply.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 " + "您已连续签到" + success_login + "天", 3000);
                        } else {
                            if (-19 == mUserSignResponse.getResult_code()) {
                                CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                            }

                        }
                    }

                });

    }
}
