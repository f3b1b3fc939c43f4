/*
 * Hosts the main screen: a bottom bar of four tabs, each showing one of four fragments kept in a
 * single container, plus a daily sign-in badge, startup popups and background data loading.
 * setupViews wires the tab and sign-in clicks, adds the fragments, loads local pack, study-record
 * and saved-title data into the shared DataManager singleton, refreshes the cached teacher list,
 * starts an account login and fetches popup and full-screen ad data; initialized opens the
 * question-bank tab. Network calls run on the RxJava io scheduler and deliver results on the main
 * thread, where they update views, DataManager fields and stored preferences. A tap on a popup
 * image is routed by its type to an in-app page, a course detail screen, an external viewer or a
 * store link. Sign-in status is refreshed on every resume, and a broadcast receiver registered
 * during setup is unregistered in onDestroy.
 */
package com.telnonix.english.cet4.activity.main.kaoyan;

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
import com.telnonix.english.cet4.activity.fragment.main.KaoyanQuestionBankFragment;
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
import java.util.Date;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fills the BaseActivity hooks: getLayoutId supplies the layout, setupViews binds views and starts
 * loading, and initialized picks the first visible tab.
 */
public class MainInterActivity extends BaseActivity {
    /**
     * Milliseconds allowed between two back presses for the second one to send the task to the
     * background; see onBackPressed.
     */
    private static final int EXIT_APP_DELAY = 1000;
    private static final String TAG = MainInterActivity.class.getSimpleName();
    private static boolean isExit;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;

    private TextView textTestLib;
    private TextView textBlog;
    private TextView tv_username;

    private TextView textFavTitle;
    private TextView textSet;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;

    private FrameLayout framelayout_main;

    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private ReciteWordsNewFragment reciteWordsFragment;//背单词
    private UserCenterFragment userCenterFragment;
    private KaoyanQuestionBankFragment questionBankFragment;
    private ZDBCet6Helper zhelper;
    private LinearLayout ll_content;

    int index = 0;
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    private ArrayList<TitleInfo> favTitleList;

    private GetDeviceInfo gdi;
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<FavoriteWord> favoriteWordList;
    private String jsonStr = "";
    private String DeviceId = "";
    private JsonUtil jsonUtil;
    /**
     * Consecutive sign-in count as a string, copied from the latest sign response and handed to
     * DialogThridUtils before the attendance dialog opens; it stays "0" until a response arrives.
     */
    public String success_login = "0";

    //签到年报
    private ImageView main_image_attendance;

    private GifImageView main_gif_attendance;
    /**
     * Read from the GIF view's drawable in setupViews and again in userSignShow, so the layout
     * must give that view a GIF source or the cast throws ClassCastException.
     */
    private GifDrawable main_gif_attendance_drawable;
    /**
     * Latest sign data from the server, set by userSignShow or userSign; while it or its userArray
     * is null, taps on the attendance views do nothing.
     */
    private UserSign userSign;

    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Index of the selected tab (0, 1, 3 or 4, the same numbers switchTo takes), mirrored into
     * DataManager.preSelectActivity on every tab tap. It starts at 3, and initMainData publishes
     * that value before any tap.
     */
    private int currSelectActivity = 3;
    private MessageReceiver mMessageReceiver;
    /**
     * Version-check callback: a found update posts message 0 and a failed check posts message 1 to
     * handler, so the UI work runs on the main thread.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String newversion, String url) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String newversion) {
        }
    };
    /**
     * Built while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main looper and handleMessage may touch views. Message 0 shows the update
     * dialog; message 1 matches no case and has no effect.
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
                                    // The positive button hands the fixed download address to
                                    // whatever app handles ACTION_VIEW for it, usually a browser.
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse("http://api.apphost.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);

                                }
                            });
                    break;
            }
        }
    };
    /**
     * Bitmaps for the two full-screen ad slots; they are written from the background thread
     * started in initPopad.
     */
    Bitmap photo1;
    Bitmap photo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // Makes the status bar translucent and lets the decor view fit system windows, so content
        // is laid out below the bar instead of under it.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // 状态栏透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Must be set before initFragment and switchTo, which both use it.
        fragmentManager = getSupportFragmentManager();
        // 这段代码的作用是获取Android中获取APP最大可使用内存
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        //签到年报
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The drawable is captured once here; userSignShow stops it and later fetches it again
        // from the view before starting it.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // Opens the attendance dialog only after a sign response has filled userSign;
        // success_login is pushed into the static DialogThridUtils field first because the dialog
        // reads it from there. showAttendanceWindowDialog declares ParseException, which is only
        // printed.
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
        // testlib
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Each tab click follows the same order: show the fragment, record the index locally and
        // in DataManager, reset every icon to its outline version, then set the filled icon for
        // this tab. Swapping the last two steps would leave every icon in outline.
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


        //签到年报
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // Same behaviour as the GIF badge above: both attendance views open the same dialog from
        // the same userSign data.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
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
        // blog
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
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

        // fav_title
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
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
        // user_center
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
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
        // The icon fields are assigned after the click listeners are registered; this holds
        // because no click can arrive before setupViews returns.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);

        //签到年报
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);//user_center

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);//user_center

        // Order matters: initFragment needs fragmentManager, and initMainData creates zhelper
        // through initWidget, which checkEvaluate reads at once to load the cached teachers.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        initPopad();

    }

    @Override
    protected void initialized() {
        // Opens the question-bank tab; the icon highlight is not changed here, only by the tab
        // click handlers.
        switchTo(0);
    }


    public void getView() {
    }

    public void setView() {
    }


    /**
     * Resets all four tab icons to their outline drawables; each tab click then sets the filled
     * drawable of its own tab.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * Each fragment is created once and all four are added to the same container; switchTo only
     * toggles their visibility. Fragments restored from saved state are found by their tags and
     * not added again; getDiamondFragment relies on the course fragment's tag.
     */
    private void initFragment() {
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (KaoyanQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        if (excellentCourseFragment == null) excellentCourseFragment = new ExcellentCourseFragment();
        if (userCenterFragment == null) userCenterFragment = new UserCenterFragment();
        if (reciteWordsFragment == null) reciteWordsFragment = new ReciteWordsNewFragment();
        if (questionBankFragment == null) questionBankFragment = new KaoyanQuestionBankFragment();
        // Each add is a separate commit; commits run asynchronously, so findFragmentByTag may
        // still return null right after this method until the transactions have executed.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment,
                TAG_FRAGMENT_QUESTION_BANK).commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment,
                TAG_FRAGMENT_DIAMOND).commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment,
                TAG_FRAGMENT_RECITE_WORDS).commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment,
                TAG_FRAGMENT_USER_CENTER).commit();
    }

    /**
     * Takes 0 (question bank), 1 (course), 3 (word recitation) or 4 (user center); any other value
     * commits an empty transaction and changes nothing. Each case logs a page-view record, stores
     * the tab's title code and name in DataManager, shows one fragment and hides the other three,
     * and makes only the current tab unclickable so re-tapping it does nothing.
     */
    private void switchTo(int page) {
        UserCountInfo info;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (page) {
            case 0:
                info = new UserCountInfo();
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                // String concatenation turns a null channel into the text "null", so vendor is
                // never null.
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString(
                        "channel") + "";
                info.content_type = "action";//内容类型
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);
                // Other screens read FragmentTitleCode and FragmentTitleName from DataManager to
                // learn which tab was showing.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The visible tab is made unclickable and the other three clickable again, so a
                // tab never re-runs its switch while already shown.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                info = new UserCountInfo();
                info.page_code = "ClassFragment";
                info.page_name = "精品课";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_1";
                info.from_position_name = "精品课";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString(
                        "channel") + "";
                info.content_type = "action";//内容类型
                info.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(info);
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
                // Index 2 is not used; the word-recitation tab is 3 and the user-center tab is 4,
                // matching the values stored in currSelectActivity.
                info = new UserCountInfo();
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString(
                        "channel") + "";
                info.content_type = "action";//内容类型
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);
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
                info = new UserCountInfo();
                info.page_code = "UserCenterFragment";
                info.page_name = "我的";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_3";
                info.from_position_name = "我的";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString(
                        "channel") + "";
                info.content_type = "action";//内容类型
                info.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(info);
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
        }
        // Allowing state loss lets a switch happen after onSaveInstanceState without an exception;
        // the shown and hidden state from such a switch can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Looks the course fragment up by tag, so it returns null until its add transaction has
     * executed, rather than returning the excellentCourseFragment field.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs the launch page view, loads local data through initWidget, publishes the starting tab
     * index to DataManager and registers the broadcast receiver that onDestroy later unregisters.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        UserCountInfo info = new UserCountInfo();
        info.page_code = "MainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code = "";
        info.from_position_name = "启动页";
        info.vendor = ConfigManager.Instance(mContext).loadString(
                "channel") + "";
        info.content_type = "action";//内容类型
        info.ext1 = "启动页";
        // Records that the main page was entered from the launch page; vendor is built the same
        // way as in switchTo.
        ApplicationUIUtils.setPageStatslog(info);

        initWidget();
        getView();
        setView();
        // Publishes the starting value 3 before initialized switches to tab 0; a tab click later
        // replaces it with the index of that tab.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        // Must run once per activity instance: a second call would overwrite mMessageReceiver, and
        // onDestroy would unregister only the newer receiver.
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
        // Refreshes the sign-in badge each time the screen returns to the foreground, and raises
        // the static MainActivity.isForeground flag that onPause clears.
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
        // Pairs with registerMessageReceiver in initMainData; the receiver has to be released here
        // because it holds a reference to this activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Listens only for the app's own MESSAGE_RECEIVED_ACTION broadcast; the filter priority
     * affects ordering only when the broadcast is sent as an ordered broadcast.
     */
    public void registerMessageReceiver() {
        IntentFilter filter;
        mMessageReceiver = new MessageReceiver();
        filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Opens the local database helper, loads pack infos and saved titles, marks every pending
     * study record as uploaded (keyed by appId and BeginTime), and puts the lists into DataManager
     * for the fragments to read.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each pending record is flagged by its appId and BeginTime; an empty list skips the loop,
        // and the returned list is kept in studyRecordList.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        // DataManager receives the same list objects, so later changes made through DataManager
        // are visible through these fields as well.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Sends the current version code and appUpdateCallBack to VersionManager; the result comes
     * back through handler.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Shows an alert with the given message; the positive button runs yes, and the negative button
     * only closes the dialog through the default dismissal every AlertDialog button performs.
     */
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener yes) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();// 初始化Builder
        alertDialog.setTitle(R.string.alert_title);// 标题
        alertDialog.setMessage(msg);
        // 设置显示的icon
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().
                getString(R.string.alert_btn_ok), yes);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭alert对话框架
                        return;
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Two presses within EXIT_APP_DELAY send the task to the background instead of finishing
        // it. With lastTime at 0, a press at 5000 ms shows the toast and stores 5000; a press at
        // 5600 ms gives 600, which is not above 1000, so the task moves back.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 makes the first
     * press always show it.
     */
    private long lastTime = 0;

    /**
     * Appends key to a fixed group-join deep link and starts it through mContext. Returns true
     * when the launch was handed off and false when startActivity throws, for example when no
     * installed app handles the scheme.
     */
    public boolean joinQQGroup(String key) {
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
     * Inner, non-static receiver, so it keeps a reference to this activity while registered;
     * onReceive acts only on the app's own message action.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // The extras line is appended only when extras is non-empty according to
                // Utils.isEmpty.
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * For a non-empty class id, fetches that class's details for the saved phone number and stores
     * the first returned class in DataManager.myclassInfoResponse and in preferences under one key
     * per field. An empty id, a non-200 code or an empty info list leave the stored values
     * unchanged.
     */
    private void getClassDetils(String class_id) {

        if (!TextUtils.isEmpty(class_id)) {
            ReviewsService videoService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
            Observable<BannerClassDataResponse> cetClassListCall = videoService.loadCetClassList(class_id, SPUtils.getPhone("phone", ""));
            // Subscribes on the io scheduler and observes on the main thread, so it may be called
            // from the background thread in initPopad.
            cetClassListCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A missing host and every other error are both ignored, so a failed
                            // request leaves the earlier stored class untouched.
                            if (e instanceof UnknownHostException) {
                                return;
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse response) {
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
                                    // Every successful fetch clears the stored videoId and points
                                    // videoUrl at the same fixed media address.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://media.videohost.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }
                            }
                        }
                    });
        }
    }


    //考官信息
    private void checkEvaluate() {
        // clear empties the list object DataManager currently holds, so any holder of that
        // reference also sees it empty, before the field is replaced with the teachers cached in
        // the local database. That cache is what consumers see while the request below is pending
        // or if it fails.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService videoService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
        Observable<MyEvaluateResponse> prizeResponseCall = videoService.getTeacher();
        prizeResponseCall.subscribeOn(Schedulers.io())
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
                        // Only a 200 code with a non-empty info list replaces the cache; every
                        // other response and every error keeps the database copy loaded above.
                        if (response.getResult_code() == 200) {
                            if (response.info != null && response.info.size() > 0) {
                                ArrayList<MyEvaluate> myTeacherInfo = new ArrayList<MyEvaluate>();
                                for (MyEvaluate bd : response.info) {
                                    // Entries with an empty or null name are dropped: three
                                    // received teachers, one without a name, leave two in
                                    // DataManager and two in the database.
                                    if (!TextUtils.isEmpty(bd.name)) {
                                        myTeacherInfo.add(bd);
                                    }
                                }
                                DataManager.Instance().teacherAll = myTeacherInfo;
                                // The table is wiped and rewritten from the filtered list, so the
                                // database always mirrors the most recent successful response.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate bd : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(bd);
                                }
                            }
                        }
                    }
                });
    }

    //全部弹窗,全部大屏幕
    private void initPopad() {
        ReviewsService popadService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
        Observable<MyAllPopadResponse> popadResponseCall = popadService.getAllPopad("cet4", "1004");
        popadResponseCall.subscribeOn(Schedulers.io())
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
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() == 200) {

                            // Only the first popup is shown even when more are returned.
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // The test requires more than one entry because the thread reads both
                            // screen.get(0) and screen.get(1); a single entry is skipped entirely.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // A plain thread is used because downLoadBitmap performs network
                                // I/O, which is not allowed on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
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
                                            String getClassTeacher = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            // The class id is everything after "classid=": a url
                                            // ending in "?classid=123" splits into two parts and
                                            // stores "123", while "classid=123&x=1" stores
                                            // "123&x=1". That id is saved and then used to fetch
                                            // the class details.
                                            if (getClassTeacher.contains("classid")) {
                                                String adclassid[] = getClassTeacher.split("classid=");

                                                if (adclassid.length > 1) {
                                                    SPUtils.setPrefString("classid", adclassid[1]);
                                                    //获得当前课程信息
                                                    getClassDetils(adclassid[1]);
                                                }
                                            }
                                        }

                                        // The second screen image is saved under "base" and its
                                        // address under base_url, separate from the "ad" entry of
                                        // the first.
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
     * Builds a full-window popup whose image is loaded with Picasso. Tapping the background or the
     * bottom image only closes it; tapping the main image routes by mMyPopadInfo.type and then
     * closes it. isFull picks the transparent or white dialog style, flag sets whether Back
     * cancels it, and the dialog is returned after show.
     */
    public Dialog showPopadWindowDialog(Context context, MyPopadInfo mMyPopadInfo, boolean isFull, boolean flag) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout dialog_view = (RelativeLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) dialogView.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) dialogView.findViewById(R.id.img_dowm);
        // An empty img leaves the image view with its layout default.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        // The content view is the RelativeLayout found inside the inflated view, so the inflated
        // root must contain dialog_view.
        final Dialog dialog = new Dialog(context, isFull ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        dialog.setContentView(dialog_view);
        dialog.setCancelable(flag);
        // Touches outside the content never close the dialog; closing goes through the click
        // listeners below, or through Back when flag is true.
        dialog.setCanceledOnTouchOutside(false);//点击边界不消失 //点击其他地方不让消失
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Match-parent width and height make the dialog window cover the screen, so the background
        // view can catch taps anywhere.
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;   //高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        dialog.show();
        dialog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Routes by type: "web" opens a play page by content id, a course-site page in
        // AllAppActivity or any other address in an external viewer; "class" opens the class
        // detail; "app" opens the store page. Any other type, or an empty type or url, only closes
        // the dialog.
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dialog_img_dowm_typeandurl = mMyPopadInfo.type;
                // type and url must not be null here, since equals is called on both.
                if (!dialog_img_dowm_typeandurl.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        if (mMyPopadInfo.url.contains("www.examcourses.example/v2/play/")) {
                            // For ".../v2/play/42?test=1", the first split gives "42?test=1" and
                            // the second, split at "?test", gives "42", which is then fetched. A
                            // url ending right after "/play/" yields an empty id and is skipped.
                            String tcontentid = mMyPopadInfo.url.split("www.examcourses.example/v2/play/", -1)[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(tcontentid)) {
                                getContentbyid(tcontentid);
                            }
                        } else {
                            // Only http or https addresses on the course host or its subdomains
                            // open inside the app; everything else goes to an external ACTION_VIEW
                            // handler.
                            if (isCourseSiteUrl(mMyPopadInfo.url)) {
                                Intent intent = new Intent(context, AllAppActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                String url = mMyPopadInfo.url;// web地址
                                Uri uri2 = Uri.parse(url);
                                intent.setData(uri2);
                                MainInterActivity.this.startActivity(intent);
                            }
                        }
                    }
                    // The class id is the text after "classid=", including anything that follows
                    // it; without that marker the tap only closes the dialog.
                    if (mMyPopadInfo.type.equals("class")) {
                        String group = mMyPopadInfo.url;
                        String[] parts = group.split("classid=");
                        if (parts.length >= 2) {
                            String classId = parts[1];
                            getClasspayrecord(classId, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.examcourses.example/h5/app/dl?pkgname=")) {
                            String getapkname = "market://details?id=" + mMyPopadInfo.url.replace("https://www.examcourses.example/h5/app/dl?pkgname=", "");
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(getapkname));
                            context.startActivity(intent);

                        }
                    }
                }
                // Runs after any routing so the popup never stays open over the screen it
                // launched.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    private static boolean isCourseSiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("examcourses.example") || host.endsWith(".examcourses.example");
    }

    /**
     * Opens the course detail screen for class_id; NEW_TASK is set because context may not be an
     * activity.
     */
    private void getClasspayrecord(String class_id, Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", class_id);
        context.startActivity(intent);
    }


    /**
     * Fetches a class content item by id and passes the first returned item to toclassContent;
     * errors, a non-200 code or an empty list do nothing.
     */
    private void getContentbyid(String contentid) {
        ReviewsService videoService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
        Observable<BannerClassDataResponse> cetClassListCall = videoService.getContentbyid(contentid);
        cetClassListCall.subscribeOn(Schedulers.io())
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
     * Chooses a destination from is_web_play: "0" and "2" open course detail with video style "0"
     * or "1" and record the class and content ids in DataManager; "1" opens url in AllAppActivity;
     * "3" and "4" do nothing; "5" joins a group; "6" and "7" call joinHuanTuo; any other value,
     * null included, opens course detail with style "1" without touching DataManager. The variable
     * userPhone holds the item's url, not a phone number.
     */
    private void toclassContent(MyClass myClass) {
        MyClass mc = myClass;
        String userPhone = mc.url;
        String is_web_play = mc.is_web_play;
        String userPhone3 = SPUtils.getPhone("phone", "");
        String userNickName = ConfigManager.Instance(mContext).loadString("username");
        // The constant is on the left of equals, so a null is_web_play falls through to the final
        // else.
        if ("0".equals(mc.is_web_play)) {
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent intent2 = new Intent(mContext, CourseDetailActivity.class);
            intent2.putExtra("videoInfo", mc.url);
            intent2.putExtra("videoStyle", "0");
            intent2.putExtra("classid", mc.class_id);
            intent2.putExtra("lessonid", mc.ydlesson_id);
            intent2.putExtra("id", mc.id);

            mContext.startActivity(intent2);
        } else if ("2".equals(mc.is_web_play)) {
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent intent2 = new Intent(mContext, CourseDetailActivity.class);
            intent2.putExtra("videoInfo", mc.url);
            intent2.putExtra("videoStyle", "1");
            intent2.putExtra("classid", mc.class_id);
            intent2.putExtra("id", mc.id);
            intent2.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent2);
        } else if ("1".equals(mc.is_web_play)) {
            // 外部链接类型
            Banner banner = new Banner();
            banner.name = mc.title + "";
            banner.url = mc.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent1 = new Intent(mContext, AllAppActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mbundle1 = new Bundle();
            mbundle1.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent1.putExtra("url", banner.url);
            intent1.putExtra("title", banner.name);
            intent1.putExtras(mbundle1);
            mContext.startActivity(intent1);
        } else if ("3".equals(mc.is_web_play) || "4".equals(is_web_play)) {
            // nothing to open for these types
        } else if ("5".equals(is_web_play)) {
            //qq群类型
            String[] temuserPhone2 = userPhone.replace(" ", "").split("MKS");
            // The key is the url with spaces removed, cut before the first "MKS": "ab cd MKS ef"
            // gives "abcd". A url without "MKS" is used whole.
            String qqKey = temuserPhone2[0];
            joinQQGroup(qqKey);
        } else if ("6".equals(is_web_play)) {
            // Uses the saved username as the nickname when there is one, otherwise a nickname
            // built from the stored phone.
            if (!TextUtils.isEmpty(userNickName)) {
                joinHuanTuo(userPhone, ConfigManager.Instance(mContext).loadString("username"), 4);
            } else {
                // With no saved username, a masked phone becomes the nickname: "12345678901" gives
                // "123" + the cc_name_string text + "8901". A phone shorter than 11 characters is
                // used as it is.
                userNickName = userPhone3.length() >= 11 ? userPhone3.substring(0, 3) + getString(R.string.cc_name_string) + userPhone3.substring(7, 11) : userPhone3;
                joinHuanTuo(userPhone, userNickName, 4);
            }
        } else if ("7".equals(is_web_play)) {
            // Passes the stored phone itself as the name, with 5 instead of the 4 used for type
            // "6".
            joinHuanTuo(userPhone, userPhone3, 5);
        } else {
            // Unknown values fall back to course detail with video style "1".
            Intent intent2 = new Intent(mContext, CourseDetailActivity.class);
            intent2.putExtra("videoInfo", mc.url);
            intent2.putExtra("videoStyle", "1");
            intent2.putExtra("classid", mc.class_id);
            intent2.putExtra("id", mc.id);
            intent2.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent2);
        }

    }

    private void joinHuanTuo(String userPhone, String userNickName, int i) {

    }

    /**
     * Shows the app-page dialog from DialogThridUtils; its declared ParseException is only
     * printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for this month's sign data for the stored phone and keeps the answer in
     * userSign. Runs on every onResume, so the attendance views follow the latest server state.
     */
    public void userSignShow() {

        ReviewsService signService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
        // Formats the current month as a four-digit year, a slash and a two-digit month, in the
        // device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String yearMonth = format.format(new Date(System.currentTimeMillis()));
        // The channel from DataManager is embedded between a fixed prefix and a fixed suffix to
        // form the third argument.
        Observable<UserSignResponse> userSignshowResponseCall = signService.sign_show(SPUtils.getPhone("phone", ""), yearMonth, "cet4_" + DataManager.Instance().channel + "_8.379.0418");
        userSignshowResponseCall.subscribeOn(Schedulers.io())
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
                    public void onNext(UserSignResponse response) {
                        if (200 == response.getResult_code()) {
                            // Stops the animation before deciding, so a response always leaves it
                            // in a known state.
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            String writeTime1 = format.format(new Date(System.currentTimeMillis()));
                            // An exact string match against today's "yyyy/MM/dd" form, so the
                            // server must send last_sign_time_data in the same zero-padded format;
                            // userArray must be present or this line throws.
                            if (writeTime1.equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                // Fetches the drawable from the view again before starting it, so
                                // the view's current drawable is the one that runs.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }
                        else {
                            response.getResult_code();
                        }
                    }
                });
    }

    /**
     * Sends a sign-in for uid with the current month and the stored phone. A 200 code stores the
     * new sign data and shows the consecutive-day count; -19 shows the already-signed toast; other
     * codes and all errors show nothing.
     */
    public void userSign(String uid) {
        ReviewsService userSignByUidVideoService = ServiceFactory.createService("http://www.examcourses.example/", ReviewsService.class);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        String writeTime1 = format.format(new Date(System.currentTimeMillis()));
        Observable<UserSignResponse> userSignbyuidResponseCall = userSignByUidVideoService.
                userSign(SPUtils.getPhone("phone", ""),
                        writeTime1, uid);
        userSignbyuidResponseCall.subscribeOn(Schedulers.io())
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
                    public void onNext(UserSignResponse response) {
                        // Hides both attendance views and stops the animation, then reads
                        // success_login from the new data for the toast; userArray must be present
                        // in the response.
                        if (200 == response.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        }
                        else
                            if (-19 == response.getResult_code()) {
                                // Result code -19 is shown as already signed today, with a shorter
                                // toast than the success message.
                                CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                            }
                    }
                });
    }
}
