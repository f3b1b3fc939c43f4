/*
 * Builds and runs the main tabbed screen. Four fragments are stacked in one container, and
 * switchTo shows one of them, hides the other three, logs a page statistic and disables the tapped
 * navigation item. setupViews wires the navigation and attendance views, adds the fragments, loads
 * local pack and favorite data into the shared DataManager, fetches the teacher list and starts
 * login and a promotion request; initialized then shows the question bank tab. Network calls go
 * through ReviewsService with RxJava, run on the IO scheduler and deliver to the main thread,
 * where results update views, DataManager and shared preferences. Each onResume reloads the
 * sign-in state that both attendance views need before their click opens the attendance dialog.
 */
package com.telnonix.english.cet4.activity.main.one;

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
import com.telnonix.english.cet4.activity.fragment.main.OneQuestionBankFragment;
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
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setupViews and initialized are overrides of BaseActivity hooks. The code here needs setupViews
 * to have created the four fragments and the navigation views before initialized calls
 * switchTo(0), because switchTo dereferences all of them.
 */
public class MainInterActivity extends BaseActivity {
    int index = 0;
    /**
     * Window in milliseconds for a second back press to count as an exit. For example, with
     * presses at 5000 and 5600 ms the gap is 600, which is not above 1000, so the task moves to
     * the back.
     */
    private static final int EXIT_APP_DELAY = 1000;
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    /**
     * The empty initial list is replaced in initWidget by the database rows still waiting for
     * upload.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<PackInfo> packList;

    private JsonUtil jsonUtil;//解析json
    private String jsonStr = "";
    private GetDeviceInfo gdi;
    private String DeviceId = "";
    private static boolean isExit = false;
    private MessageReceiver mMessageReceiver;
    /**
     * Consecutive sign-in count as text, copied from userSign.userArray. It stays "0" until a
     * sign-in response has been stored, and it is also pushed into DialogThridUtils before the
     * attendance dialog opens.
     */
    public String success_login = "0";

    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    /**
     * Created in initWidget. checkEvaluate reads teachers through it, so checkEvaluate must run
     * after initMainData has called initWidget, as setupViews orders them.
     */
    private ZDBCet6Helper zhelper;

    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    /**
     * Taken from the GifImageView in setupViews and read again from the view when the user has not
     * signed in today. userSignShow stops or starts it, and userSign stops it.
     */
    private GifDrawable main_gif_attendance_drawable;

    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private ImageView imageBookWord;
    private TextView tv_username;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private TextView textBookWord;

    /**
     * Assigned at the start of setupViews, before initFragment and getFragment use it.
     */
    private FragmentManager fragmentManager;
    private ReciteWordsNewFragment reciteWordsFragment;
    private ExcellentCourseFragment excellentCourseFragment;
    private OneQuestionBankFragment questionBankFragment;
    private UserCenterFragment userCenterFragment;

    private FrameLayout framelayout_main;
    //当前选中activity
    private int currSelectActivity = 3;


    private LinearLayout ll_content;


    /**
     * Null until userSignShow or userSign gets a 200 response. Both attendance click handlers do
     * nothing while it or its userArray is null.
     */
    private UserSign userSign;

    private static final String TAG = "MainInterActivity";
    /**
     * These tags are used both when the fragments are added and when getFragment looks them up
     * again after the activity is recreated.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";




    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    /**
     * Written on the background thread in initPopad: photo1 holds the first screen image and
     * photo2 the second.
     */
    Bitmap photo1,photo2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The light status bar mode with a white color is applied again after the base onCreate;
        // getLayoutId makes the same call.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true,R.color.ali_feedback_color_white);

    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this,true,R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // The translucent pixel format and status bar flag let content draw under the status bar.
        // setFitsSystemWindows on the decor view pads the content so it starts below the bar.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);

        fragmentManager = getSupportFragmentManager();
        long am = Runtime.getRuntime().maxMemory();
        //最大分配内存
        long threshold = am / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast needs the layout's GifImageView to hold a GifDrawable; any other drawable
        // throws ClassCastException here.
        main_gif_attendance_drawable=(GifDrawable) main_gif_attendance.getDrawable();
        //已获取签到信息时展示签到弹窗
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userSign!=null&&userSign.userArray!=null) {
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
        // Each navigation listener keeps the same order: switchTo changes the visible fragment,
        // the index is stored locally and in DataManager, hideButton resets all four icons, and
        // only then the tapped icon gets its filled drawable. Swapping the last two steps would
        // leave every icon plain. imageTestLib is assigned further down in setupViews, but it is
        // only read at click time, after setupViews has finished.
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
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // Same behavior as the GIF listener, for the static attendance image.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //签到信息手动展示
                    if (userSign!=null&&userSign.userArray!=null) {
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
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course navigation item maps to switchTo position 1.
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);

            }
        });
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favorite-title item maps to position 3, which shows the word-reciting
                // fragment and not a favorites list.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);

            }
        });
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings item maps to position 4, the user center fragment.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);

            }
        });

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
        // Order matters here: initFragment needs fragmentManager, and initMainData creates
        // zhelper, which checkEvaluate reads.
        initFragment();
        initMainData();
        checkEvaluate();
        //自动登录
        AccountManager.Instace(mContext).Login(mContext);

        // The promotion request returns asynchronously; its dialog may appear after the first tab
        // is already visible.
        initPopad();
    }

    @Override
    protected void initialized() {
        // Shows the question bank tab. currSelectActivity is not changed here, so it keeps its
        // field value of 3.
        switchTo(0);

    }

    /**
     * Puts all four navigation icons back to their plain drawables. Listeners call this just
     * before setting the filled icon of the tapped item.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);

    }

    /**
     * Each fragment is reused if one with its tag is already in the manager, and created
     * otherwise. Every fragment that is not yet added is added to the same container in its own
     * transaction, so switchTo can toggle visibility instead of replacing fragments. The commits
     * run later but in order, before the transaction that switchTo queues.
     */
    private void initFragment() {
        // Fragments restored from saved state are found by their tags and not added again.
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (OneQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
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
            questionBankFragment = new OneQuestionBankFragment();
        }
        // A restored fragment reports isAdded as true and is skipped, so recreation does not stack
        // a second copy under the same tag.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, excellentCourseFragment,TAG_FRAGMENT_DIAMOND).commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();

        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();


    }


    /**
     * @param position 0 题库 ,1 精品课 ,3 背单词 ,4 我的
     */
    private void switchTo(int position) {
        // All hide and show calls go into one transaction, so the tab change happens at once. Each
        // known position also logs a UserCountInfo page record and stores the page code and name
        // in DataManager. Position 2 and unknown positions commit an empty transaction and change
        // nothing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        UserCountInfo uci = new UserCountInfo();
        switch (position) {
            case 0:


                uci.page_code = "QuestionBankFragment";
                uci.page_name = "题库";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_0";
                uci.from_position_name = "题库";
                // The empty-string prefix turns the loaded channel into a String; if loadString
                // returns null the vendor becomes the text "null".
                uci.vendor = ""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(uci);

                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";

                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);


                // The current tab's item is made unclickable so tapping it again does not log or
                // switch. The other three are re-enabled, since an earlier switch may have
                // disabled one of them.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);


                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;
            case 1:


                uci.page_code = "ClassFragment";
                uci.page_name = "精品课";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_1";
                uci.from_position_name = "精品课";
                uci.vendor = ""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(uci);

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
            case 2:
                break;
            case 3:


                uci.page_code = "FavFragment";
                uci.page_name = "背单词";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                // The position code counts navigation items, not switchTo positions. Position 3
                // logs "LinearLayout_2" and position 4 logs "LinearLayout_3".
                uci.from_position_code = "LinearLayout_2";
                uci.from_position_name = "背单词";
                uci.vendor = ""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(uci);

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


                uci.page_code = "UserCenterFragment";
                uci.page_name = "我的";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_3";
                uci.from_position_name = "我的";
                uci.vendor = ""+ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                uci.content_type = "action";
                uci.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(uci);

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
            default:
                break;

        }
        // commitAllowingStateLoss does not throw if the state has already been saved. In that case
        // this visibility change can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();

    }


    /**
     * Returns null when no added fragment carries the tag, which is how initFragment decides
     * whether to create one.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Public access to the course fragment (tag fragment_diamond) for other classes. It can return
     * null until the add transaction from initFragment has run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        // Logs the launch of this screen as a page statistic coming from the start page, before
        // the local data is loaded.
        UserCountInfo uci = new UserCountInfo();
        uci.page_code = "MainActivity";
        uci.page_name = "首页";
        uci.from_page_code = "InitActivity";
        uci.from_page_name = "启动页";
        uci.from_position_code = "";
        uci.from_position_name = "启动页";
        uci.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
        uci.content_type = "action";
        uci.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(uci);
        // initWidget reads the database synchronously on the calling thread, so setupViews waits
        // for it.
        initWidget();

        getView();
        setView();


        // Seeds the shared tab index before any tab is tapped.
        DataManager.Instance().preSelectActivity = currSelectActivity;

        // The receiver registered here is the one onDestroy unregisters, which keeps one
        // registration per activity instance.
        registerMessageReceiver();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Sign-in state is requested again on every resume, so it is refreshed after returning
        // from other screens.
        userSignShow();
        // MainActivity.isForeground is true between onResume and onPause of this activity.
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
        // Unregisters the receiver created in registerMessageReceiver, before the base teardown
        // runs.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The receiver is registered at runtime, so it gets broadcasts only while this activity is
        // alive. The filter accepts one action only.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY); // 设置优先级
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Loads packs, pending study records and favorite titles from the database, then publishes
     * packs, favorite titles and favoriteWordList to DataManager.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();

        //获取packInfo

        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each record returned as pending is marked as uploaded in the database, keyed by its
        // appId and BeginTime, right after being read.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }

        //将pack list添加到全局dataManager中
        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }


    //检测更新APP版本

    public void checkAppUpdate() {
        // Passes VersionManager's own VERSION_CODE and the callback below, which turns the result
        // into handler messages.
        VersionManager.Instace(this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * The callbacks only post messages: 0 when an update file is saved and 1 on failure. The
     * handler then does the UI work on its own thread.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String filePath, String url) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String file) {

        }
    };
    /**
     * The handler is created as a field while the activity is constructed on the main thread, so
     * it is bound to the main looper and may show dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 shows a fixed update prompt. Confirming opens the download address
                    // in any app that handles ACTION_VIEW for that URI.
                    String UPDATE_TEXT = "有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？";
                    showAlertAndCancel(
                            UPDATE_TEXT,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.app-download.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                }
                            });
                    break;

                // Message 1 from appUpdateFaild ends here and shows nothing.
                default:
                    break;
            }
        }
    };

    //强制更新Dialog

    private void showAlertAndCancel(String content,
                                    DialogInterface.OnClickListener positiveLinstener) {

        // The dialog has a title, the given message and an alert icon. The positive button runs
        // the caller's listener; the negative listener is empty, so that button only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainInterActivity.this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(content);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok),
                positiveLinstener);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {// 取消按钮

                    }
                });
        alertDialog.show();
    }


    public void getView() {
    }

    public void setView() {
    }

    @Override
    public void onBackPressed() {
        // lastTime starts at 0, so the first press always shows the toast. A second press within
        // EXIT_APP_DELAY moves the task to the back instead of finishing, so the activity stays
        // alive.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this,"再次按退出",Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    private long lastTime=0;
    private void initPopad(){
        // Requests the pop-up and screen advertisements. Errors are swallowed, so a failed request
        // shows no dialog and caches nothing.
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
                service.getAllPopad("cet4", "10507")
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

                                // Only result code 200 is handled; any other code drops the
                                // response.
                                if (mMyAllPopadResponse.getResult_code() == 200) {
                                    // Only the first pop-up entry is shown, even when the list
                                    // holds several.
                                    if(mMyAllPopadResponse.info.popad!=null&&mMyAllPopadResponse.info.popad.size()>0){
                                        showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0),true,true);
                                    }
                                    // At least two screen entries are required because both get(0)
                                    // and get(1) are read. A list with one entry caches nothing.
                                    if(mMyAllPopadResponse.info.screen!=null&&mMyAllPopadResponse.info.screen.size()>1){
                                        // Downloads and saves run on a new thread, off the main
                                        // thread where onNext is delivered.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The first entry's image is saved as "ad". Its
                                                // URLs, title and description go into ConfigManager
                                                // and SPUtils under the keys shown, and both stores
                                                // receive the title and description.
                                                if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                                    photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                                    ImageUtils.saveBitmap(photo1, "ad");
                                                    SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                                    ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());//存储url
                                                    ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());//存储title
                                                    ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());//存储des
                                                    SPUtils.setClassDes("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                                    SPUtils.setPrefString("adTitle",mMyAllPopadResponse.info.screen.get(0).getTitle());//缓存title
                                                    SPUtils.setPrefString("adbg",mMyAllPopadResponse.info.screen.get(0).getClassimageurl());//缓存背景图
                                                    // Appending "" turns a null URL into the text
                                                    // "null", so contains and split below cannot throw
                                                    // on null.
                                                    String result=mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
                                                        if(result.contains("classid")){
                                                            // Everything after "classid=" becomes the id. For
                                                            // example, "list?classid=42" splits into "list?" and
                                                            // "42". With a later parameter, as in
                                                            // "classid=42&x=1", results[1] is "42&x=1".
                                                            String[] results = result.split("classid=");
                                                            if(results.length>1){
                                                                SPUtils.setPrefString("classid",results[1]);//存储classid
                                                                // Called from the background thread; getClassDetils
                                                                // subscribes on IO and observes on the main thread,
                                                                // so its results still arrive on the main thread.
                                                                getClassDetils(results[1]);
                                                            }
                                                        }

                                                    }
                                                    // The second entry is handled whether or not the
                                                    // first had an image; its image is saved as "base".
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
     * Shows a full-screen pop-up and returns it. cancelOutside only chooses the dialog style, back
     * controls cancelling with the back key, and a touch outside never cancels. Tapping the
     * background or the bottom image dismisses it. Tapping the main image first routes by
     * mMyPopadInfo.type and then dismisses.
     */
    public Dialog showPopadWindowDialog(final Context context,  final MyPopadInfo mMyPopadInfo,boolean cancelOutside, boolean back) {
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout dialog_view= (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom= (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm= (ImageView) view.findViewById(R.id.img_dowm);
       // Picasso loads the image asynchronously into img_dowm; with an empty img the view keeps
       // whatever the layout gives it.
       if(!TextUtils.isEmpty(mMyPopadInfo.img)){
           Picasso.get()
                   .load(mMyPopadInfo.img)
                   .into(img_dowm);
        }
        // TransDialogStyle when cancelOutside is true, WhiteDialogStyle otherwise.
        final Dialog loadingDialog = new Dialog(context, cancelOutside ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        loadingDialog.setContentView(dialog_view);
        loadingDialog.setCancelable(back);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();
        //设置布局占满
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog window fill the screen, and gravity
        // CENTER centers the content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);


    window.setAttributes(layoutParams);
    window.setWindowAnimations(R.style.PopWindowAnimStyle);
    loadingDialog.show();
    dialog_view.setOnClickListener(new View.OnClickListener() {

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
                // Both type and url must be non-null, since equals is called on them. If either is
                // empty, no routing happens and the dialog is only dismissed.
                if(!mMyPopadInfo.type.equals("")&&!mMyPopadInfo.url.equals("")) {
                    // Web links follow three cases: a play-page path leads to a content lookup by
                    // id, other links to the app's own site open in AllAppActivity, and anything
                    // else goes to an external viewer.
                    if (mMyPopadInfo.type.equals("web")) {
                        //www.exam-app.example/v2/play/6329d5931ab6f?test=2
                        if (mMyPopadInfo.url.contains("www.exam-app.example/v2/play/")) {
                            // For a URL ending in play/abc?test=2, the first split leaves
                            // "abc?test=2" and the second leaves "abc". Without "?test", the whole
                            // remainder is used as the id.
                            String[] results = mMyPopadInfo.url.split("www.exam-app.example/v2/play/", -1);
                            // "[?]" matches a literal question mark in the regex. The limit of -1
                            // keeps trailing empty strings, so results[0] always exists.
                            results = results[1].split("[?]test", -1);
                            if(!TextUtils.isEmpty(results[0])){
                                //根据id获取内容
                                getContentbyid(results[0]);
                            }
                        }else if (mMyPopadInfo.url.contains("exam-app")) {//内部页面跳转
                            Intent intent=new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 如果是服务里调用，必须加入new task标识
                            intent.putExtra("url",mMyPopadInfo.url);
                            intent.putExtra("title",mMyPopadInfo.title);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(mMyPopadInfo.url));
                            // Uses the activity's own startActivity, so no NEW_TASK flag is
                            // needed, unlike the branch above.
                            startActivity(intent);

                        }
                    }
                    // A class link opens the course detail screen with the text after "classid=".
                    // A URL without that marker does nothing.
                    if (mMyPopadInfo.type.equals("class")) {
                        String result = mMyPopadInfo.url;
                        String resultId = "";
                        String[] results = result.split("classid=");

                        if(results.length>=2){
                            resultId = results[1];
                            getClasspayrecord(resultId,context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        String result = mMyPopadInfo.url;
                        String resultId = "";
                        String downloadurl = "https://www.exam-app.example/h5/app/dl?pkgname=";
                        if(result.contains(downloadurl)){
                            result=result.replace(downloadurl,"");
                            resultId = "market://details?id="+result;
                            Intent a = new Intent("android.intent.action.VIEW");
                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 如果是服务里调用，必须加入new task标识
                            a.setData(Uri.parse(resultId)); // 跳转到应用市场（注意这里跳转到应用市场，不是直接打开下载链接，setData的参数不能是应用下载链接地址）
                            context.startActivity(a);
                        }


                    }

                }
                // The dialog is dismissed after every tap on the image, whether or not a route
                // matched.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }
            }
        });
        return loadingDialog;
    }
    private void getClasspayrecord(String resultId,Context context) {
        // Opens the course detail screen with only the "id" extra, unlike toclassContent, which
        // also passes video and lesson extras.
        Intent intent=new Intent(context,CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 如果是服务里调用，必须加入new task标识
        intent.putExtra("id", resultId);
        context.startActivity(intent);
    }
    /**
     * 根据id获取内容
     */
    private void getContentbyid(  String id) {//精品课
        // Looks up course content by id. On a 200 response with a non-empty list, the first item
        // goes to toclassContent; errors and empty results do nothing.
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        service.getContentbyid( id)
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
                    public void onNext(BannerClassDataResponse mbannerClassDataResponse) {

                        if (200 == mbannerClassDataResponse.getResult_code()) {
                            if( mbannerClassDataResponse.getInfo()!=null&& mbannerClassDataResponse.getInfo().size()>0) {
                                    toclassContent(mbannerClassDataResponse.getInfo().get(0));
                                }
                            }
                        }
                });

    }
    /**
     * Routes on is_web_play: "0" and "2" open course detail with videoStyle "0" or "1" after
     * storing the ids in DataManager; "1" opens a web page; "3" and "4" do nothing; "5" joins a
     * group; "6" and "7" call joinHuanTuo with style 4 or 5; any other value, including null,
     * opens course detail with videoStyle "1" without updating DataManager.
     */
    private void toclassContent(MyClass mc) {
        String url = mc.url;
        String is_web_play = mc.is_web_play;
        String userphone = SPUtils.getPhone("phone", "");//手机登录的账号
        String username = ConfigManager.Instance(mContext).loadString("username");//实名
        // The first test reads mc.is_web_play and later tests read the local copy; both hold the
        // same value.
        if ("0".equals(mc.is_web_play)) {
            DataManager.Instance().class_id=mc.class_id;
            DataManager.Instance().classcontentid=mc.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            intent.putExtra("id", mc.id);
            mContext.startActivity(intent);

        } else if ("2".equals(mc.is_web_play)) {
            DataManager.Instance().class_id=mc.class_id;
            DataManager.Instance().classcontentid=mc.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id", mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(mc.is_web_play)) {//课程广告
            // The Banner is passed both as a serializable extra under DUITANG_INFO_KEY and as
            // separate url and title extras.
            Banner banner = new Banner();
            banner.name = "" + mc.title;
            banner.url = mc.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url",  banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if("3".equals(mc.is_web_play)||"4".equals(is_web_play)){//暂无绑定

        } else if("5".equals(is_web_play)){//加群
            // Spaces are removed before splitting on "MKS", and the first piece is the key. For
            // example, "ab MKS cd" becomes "abMKScd", then "ab" and "cd", and "ab" is used.
            // Without "MKS", the whole string is the key.
            List<String> qqList = Arrays.asList(url.replace(" ", "").split("MKS"));
            joinQQGroup(qqList.get(0));
        }else if("6".equals(is_web_play)){//提问求助
            // A non-empty username is used as it is. Otherwise the phone number is masked: for
            // example, "12345678901" becomes "123", then cc_name_string, then "8901". This needs a
            // phone number of at least 11 characters; a shorter one is used as it is.
            joinHuanTuo(url,!TextUtils.isEmpty(username)?""+ConfigManager.Instance(mContext).loadString("username"):(userphone.length() >= 11 ? userphone.substring(0, 3) + getString(R.string.cc_name_string) + userphone.substring(7, 11) : userphone), 4);

        }else if("7".equals(is_web_play)){//测试
            // The test style passes the raw phone number, unmasked.
            joinHuanTuo(url,userphone, 5);
        }else {//进入课程
            // The fallback branch does not set DataManager.class_id or classcontentid, unlike the
            // "0" and "2" branches.
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id", mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);

        }
    }
    /**
     * 发起手Q客户端申请加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q支持的API，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed deep-link URI. If no app handles it, startActivity throws
        // and the catch returns false.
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
    /**
     * ------------------------------------------------分享------------------------------------------------
     */

    public void ShareButtonProcess() {
        try {
            // Shows the app-page dialog; a ParseException is printed and the method returns
            // normally.
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return;
    }
    public void userSignShow() {
        //签到
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        // The month is sent as a four-digit year, a slash and a two-digit month, in the default
        // locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Date curDate = new Date(System.currentTimeMillis());
        String  month = formatter.format(curDate);
        // The phone number defaults to an empty string when none is stored. The last argument is a
        // client tag built from "cet4", the DataManager channel and a fixed suffix.
        service.sign_show(SPUtils.getPhone("phone", ""), month,"cet4"+"_"+DataManager.Instance().channel +"_8.379.0418")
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
                    public void onNext(UserSignResponse mUserSignResponse) {

                        // On 200 the GIF is stopped and the sign data is stored, which enables
                        // both attendance click handlers. A 200 response must carry userArray,
                        // because it is read right away. Other codes leave the state unchanged.
                        if (200 == mUserSignResponse.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = mUserSignResponse.getInfo();
                            // Today is formatted as year/month/day with zero-padded fields, and
                            // last_sign_time_data must match that text exactly to count as signed
                            // today.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            Date curDate = new Date(System.currentTimeMillis());
                            String  day = formatter.format(curDate);
                            //签到一次，不在显示gif图片
                            if(day.equals(userSign.userArray.last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else{
                                // Both branches hide both attendance views. This branch only
                                // re-reads the drawable from the view and restarts its animation.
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
    public void userSign(String api) {
        //签到
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        // The month is formatted as in userSignShow; the api argument is passed through unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String  month = formatter.format(curDate);
        service.userSign(SPUtils.getPhone("phone", ""), month,api)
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
                    public void onNext(UserSignResponse mUserSignResponse) {

                        // A successful sign-in hides both attendance views, stops the GIF and
                        // stores the new data. success_login drives the toast: "5" gives a message
                        // with 5 consecutive days, shown for 3000 ms.
                        if (200 == mUserSignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();


                            userSign = mUserSignResponse.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功" + " 您已连续签到" + success_login + "天", 3000);
                        } else if(-19 == mUserSignResponse.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });

    }

    /**
     * 点击切换之前获取是否购买/过期
     *
     * @param id 课程id
     */
    private void getClassDetils(String id) {
        // An empty or null id makes no request.
        if(!TextUtils.isEmpty(id)) {
            ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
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
                        public void onNext(BannerClassDataResponse commentResponse) {
                            if (200 == commentResponse.getResult_code() ) {

                                // Only the first class in the response is used. It is kept in
                                // DataManager.myclassInfoResponse, and each field is copied into
                                // preferences under fixed keys, overwriting earlier values.
                                if (commentResponse.getInfo() != null && commentResponse.getInfo().size() > 0) {
                                    DataManager.Instance().myclassInfoResponse = commentResponse.getInfo().get(0);
                                    SPUtils.setPrefString("id", DataManager.Instance().myclassInfoResponse.getId());//课程id
                                    SPUtils.setPrefString("title", DataManager.Instance().myclassInfoResponse.title);//名称
                                    SPUtils.setPrefString("des", DataManager.Instance().myclassInfoResponse.des);//适合人群
                                    SPUtils.setPrefString("price", DataManager.Instance().myclassInfoResponse.price);//价格
                                    SPUtils.setPrefString("org_price", DataManager.Instance().myclassInfoResponse.org_price);//原价
                                    SPUtils.setPrefString("object", DataManager.Instance().myclassInfoResponse.object);//适合对象
                                    SPUtils.setPrefString("imgurl", DataManager.Instance().myclassInfoResponse.imgurl);//图片url
                                    SPUtils.setPrefString("desurl", DataManager.Instance().myclassInfoResponse.desurl);//详情页url
                                    SPUtils.setPrefString("number", DataManager.Instance().myclassInfoResponse.number);//学习人数
                                    SPUtils.setPrefString("type", DataManager.Instance().myclassInfoResponse.type);//套餐id
                                    SPUtils.setPrefString("sales", DataManager.Instance().myclassInfoResponse.sales);//销量数量
                                    SPUtils.setPrefString("like", DataManager.Instance().myclassInfoResponse.like);//收获人数
                                    SPUtils.setPrefString("comment", DataManager.Instance().myclassInfoResponse.comment);//评论数
                                    SPUtils.setPrefString("is_buy", DataManager.Instance().myclassInfoResponse.is_buy);//是否购买0未购买，1①购买 2过期
                                    SPUtils.setPrefString("is_free_vip", DataManager.Instance().myclassInfoResponse.is_free_vip);//是否是vip免费课程0否，1是
                                    SPUtils.setPrefString("is_valid", DataManager.Instance().myclassInfoResponse.is_valid);//是否开启（0否 1是）
                                    SPUtils.setPrefString("end_time", DataManager.Instance().myclassInfoResponse.end_time);//结束时间
                                    SPUtils.setPrefString("is_web_play", DataManager.Instance().myclassInfoResponse.is_web_play);//是否网页直接播放（0 1否） 2.mp3（没有章节的） 3组群4、公开群
                                    SPUtils.setPrefString("free_vip_month", DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download", DataManager.Instance().myclassInfoResponse.is_download);//  1是课程0否
                                    SPUtils.setPrefString("teachers", DataManager.Instance().myclassInfoResponse.teachers);//老师
                                    SPUtils.setPrefString("start_time", DataManager.Instance().myclassInfoResponse.start_time);//开课时间
                                    // Each successful load clears the stored video id and resets
                                    // the video URL to a fixed address, whatever the course
                                    // returned.
                                    SPUtils.setPrefString("videoId", "");//视频id
                                    SPUtils.setPrefString("videoUrl", "http://media.exam-app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");//视频url
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 老师列表
     */
    private void checkEvaluate() {
        // The database copy is loaded first so a teacher list exists even if the request fails; a
        // failure keeps that copy. clear empties the list object held at that moment before the
        // reference is replaced.
        DataManager.Instance().teacherAll.clear();
        //如果没网就用数据库的数据

        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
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
                    public void onNext(MyEvaluateResponse commentResponse) {
                        // Only a 200 response with a non-empty list replaces the teachers. Entries
                        // with an empty name are dropped; for example, three entries with one
                        // empty name leave two.
                        if (commentResponse.getResult_code() == 200) {
                            if (commentResponse.info != null) {
                                if (commentResponse.info.size() > 0) {
                                    ArrayList<MyEvaluate> myAllEvaluate = new ArrayList<>();
                                    for (MyEvaluate myEvaluate : commentResponse.info) {
                                        if (!TextUtils.isEmpty(myEvaluate.name)) {
                                            myAllEvaluate.add(myEvaluate);
                                        }
                                    }
                                    // The filtered list becomes the shared list, and the database
                                    // is rewritten from it below.
                                    DataManager.Instance().teacherAll = myAllEvaluate;

                                    // Deleting before saving keeps old rows from staying next to
                                    // the new ones, so the table mirrors the filtered list. This
                                    // runs on the main thread, since results are observed there.
                                    zhelper.deleteAllTeachers();
                                    for (MyEvaluate e : DataManager.Instance().teacherAll) {
                                        zhelper.saveTeachers(e);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void joinHuanTuo(String url, String des,int style) {//style:4求助；5评测
    }


    /**
     * 继承BroadcastReceiver，用于制反馈消息在界面显示
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the one action is processed; for it, the message and, when present, the extras
            // are gathered into a display text.
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is added only when Utils.isEmpty reports the extras as
                // non-empty.
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }

            }
        }
    }

}
