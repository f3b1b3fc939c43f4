/*
 * Runs the app's main screen: four tab fragments share one FrameLayout, and switchTo shows one of
 * them and hides the rest, logging a page-statistics record and recording the chosen page in the
 * DataManager singleton on each switch. setupViews does the start-up work in a fixed order: it
 * finds views, attaches tab listeners, adds the fragments, loads local database lists into
 * DataManager, refreshes the teacher list from the server, calls AccountManager's Login, and
 * requests popup and splash ads. Network calls are subscribed on Schedulers.io() and observed on
 * the main thread, where the results update DataManager, SPUtils preferences or the views. Each
 * onResume fetches the month's sign-in record to drive the attendance icons. Taps on a popup ad or
 * on fetched course content are routed by type to an in-app web screen, the course detail screen,
 * an external viewer, an app store link or a group-join link.
 */
package com.telnonix.english.cet4.activity.main.e311;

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
import com.telnonix.english.cet4.activity.fragment.main.EducationQuestionBankFragment;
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
 * The fields hold the four tab fragments, the bottom-navigation views, the attendance icon and
 * GIF, locally loaded study data and the last sign-in result. Most are filled during setupViews
 * and read later by click handlers and by network callbacks on the main thread.
 */
public class MainInterActivity extends BaseActivity {
    private static final String TAG = "MainInterActivity";
    /**
     * Each tag names one fragment inside the FragmentManager. initFragment both looks fragments up
     * and adds them under these tags, so a tag must stay identical in both places.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    /**
     * Set by initFragment, either to a fragment the FragmentManager already holds under its tag or
     * to a new instance. switchTo hides and shows these four references, so they must be set
     * before any tab switch.
     */
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private EducationQuestionBankFragment questionBankFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    /**
     * Bottom-navigation tabs. switchTo makes the tab of the page being shown unclickable and the
     * other three clickable, so a tap on the current tab runs no handler.
     */
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    /**
     * Tab labels and icons. hideButton resets the four icons to their plain drawables, and each
     * tab's click handler then sets its own filled drawable.
     */
    private TextView textTestLib,  textBlog,  textFavTitle, textBookWord, textSet;
    private ImageView imageTestLib, imageBlog,  imageFavTitle, imageBookWord, imageSet;
    private LinearLayout ll_content;
    /**
     * A static attendance icon and an animated GIF version of it. The sign-in callbacks set both
     * to GONE and start or stop the GIF depending on whether today is already signed.
     */
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    /**
     * The GifDrawable shown by main_gif_attendance. It is read once in setupViews and read again
     * from the view in userSignShow before it is started.
     */
    private GifDrawable main_gif_attendance_drawable;

    /**
     * Bound by ButterKnife from these layout IDs rather than by findViewById.
     */
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    private JsonUtil jsonUtil;
    /**
     * Local database helper created in initWidget. checkEvaluate reads and rewrites the teacher
     * table through it, so initWidget must run before checkEvaluate.
     */
    private ZDBCet6Helper zhelper;

    /**
     * Pack info loaded by initWidget through getPackInfos and then published to
     * DataManager.packInfoList.
     */
    private ArrayList<PackInfo> packList;
    int index = 0;
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    /**
     * Study records that getWillUploadStudyRecord returns in initWidget, each of which is then
     * marked through setIsUpload.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private String DeviceId = "";
    /**
     * Consecutive sign-in count as text, copied from the latest sign response. It stays "0" until
     * a response arrives, and the attendance handlers copy it into DialogThridUtils.success_login
     * before opening the dialog.
     */
    public String success_login = "0";

    /**
     * Latest sign-in info from the server, set in the onNext callbacks of userSignShow and
     * userSign. It is null until one of them succeeds, and the attendance taps do nothing while it
     * or its userArray is null.
     */
    private UserSign userSign;
    /**
     * Splash images downloaded on a background thread in initPopad: photo1 comes from the first
     * screen entry and photo2 from the second.
     */
    Bitmap photo1;
    Bitmap photo2;
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    private GetDeviceInfo gdi;
    /**
     * Created and registered in registerMessageReceiver, then unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Index of the current tab in switchTo's numbering (0, 1, 3 or 4). It starts at 3, and each
     * tab tap updates it and copies it into DataManager.preSelectActivity.
     */
    private int currSelectActivity = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a light status-bar mode with a white color after the base onCreate has run;
        // getLayoutId makes the same call.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        // The same status-bar call as in onCreate, made whenever the layout ID is requested.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    /**
     * The support FragmentManager, set at the start of setupViews and used by initFragment,
     * switchTo and getFragment.
     */
    private FragmentManager fragmentManager;
    private FrameLayout framelayout_main;
    /**
     * Wires the screen in a fixed order: window flags, view lookups and click listeners, then
     * initFragment, then initMainData (which creates the database helper), then checkEvaluate
     * (which uses that helper), then account login and the popup-ad request. If checkEvaluate ran
     * before initMainData, zhelper would still be null.
     */
    @Override
    protected void setupViews() {
        //透明状态栏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // With FLAG_TRANSLUCENT_STATUS, fitsSystemWindows makes the decor view pad its content so
        // it is not drawn under the translucent status bar.
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false,this);
        fragmentManager = getSupportFragmentManager();
        // Reads the largest heap the runtime allows and converts bytes to mebibytes by dividing by
        // 1024 twice. For example, 268435456 bytes gives 256.
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long allocateMemory = maxMemory / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The drawable is read from the view here so that the sign-in callbacks can stop and start
        // the animation.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // Both attendance views open the same dialog, and a tap is ignored until a sign response
        // has filled userSign and its userArray. The count is copied into the static
        // DialogThridUtils field before the dialog opens. showAttendanceWindowDialog can throw
        // ParseException, which is only printed here.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (userSign != null && userSign.userArray != null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        //签到后弹框
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Each tab handler runs the same steps in this order: switch the visible fragment, record
        // the index, publish it to DataManager, reset all icons with hideButton, then set this
        // tab's filled icon. If the filled icon were set before hideButton, it would be
        // overwritten.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTo(0);
                currSelectActivity = 0;
                // preSelectActivity is written through the class name, so it is a static field;
                // the value returned by Instance() is not used.
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource( R.drawable.homefill);
            }
        });
        // This listener is attached to the view found here. The later lookup of the same ID
        // returns the same view, so the listener stays in effect.
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(userSign != null && userSign.userArray!=null) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        //签到后弹框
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
            public void onClick(View view) {
                // Index 1 shows ExcellentCourseFragment.
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });

        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vocabulary tab uses index 3; switchTo has no case for 2.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 4 shows UserCenterFragment.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance();
                DataManager.preSelectActivity  = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // Icons and labels are looked up after the listeners above are attached. This works
        // because the listeners read these fields only when a tab is tapped, not when the
        // listeners are created.
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);
        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView)findViewById(R.id.main_text_blog);
        //课程签到用户名
        tv_username = (TextView)findViewById(R.id.tv_username);
        textFavTitle = (TextView)findViewById(R.id.main_text_fav_title);
        textSet = (TextView)findViewById(R.id.main_text_set);
        //初始化fragment与原生UI有关，所以不能在子线程初始化
        initFragment();
        // Must stay before checkEvaluate, because initWidget inside it creates zhelper.
        initMainData();
        checkEvaluate();
        //账号管理，登入或者退出
        AccountManager.Instace(mContext).Login(mContext);
        // Requests popup and splash ads. The result arrives on the main thread and may open a
        // dialog at once.
        initPopad();
    }

    /**
     * Shows the question-bank tab. switchTo needs the fragments from initFragment and the
     * navigation layouts from setupViews to be non-null.
     */
    @Override
    protected void initialized() {
        switchTo(0);
    }

    /**
     * Resets all four tab icons to their plain drawables; callers then set the filled drawable for
     * the tab that was picked.
     */
    private void hideButton(){
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }
    /*初始化fragment的方式,相当于将4个fragment直接传进去了*/
    private void initFragment() {
        // Looks first for fragments the FragmentManager already holds under each tag, such as ones
        // it restored when the activity was recreated, so existing instances are reused instead of
        // duplicated.
        if (excellentCourseFragment == null) {
            excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        }
        if (userCenterFragment == null) {
            userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        }
        if (questionBankFragment == null) {
            questionBankFragment = (EducationQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        }
        // Any fragment still null after the tag lookup is created as a new instance.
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
            questionBankFragment = new EducationQuestionBankFragment();
        }

        //添加Fragment
        if (!questionBankFragment.isAdded()) {
            // Each fragment is added in its own transaction with commit(), and only if it is not
            // already added. All four share framelayout_main, and switchTo later shows or hides
            // them rather than replacing them.
            fragmentManager.beginTransaction().add(R.id.framelayout_main,questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main,userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();
        }
    }

    /**
     * Shows one of the four fragments and hides the other three in a single transaction. It also
     * logs a page-statistics record through ApplicationUIUtils.setPageStatslog, stores the page
     * code and name in DataManager and sets which tabs accept taps. Index 0 is the question bank,
     * 1 the course list, 3 the vocabulary page and 4 the user center. Any other index matches no
     * case and commits a transaction with no hide or show steps.
     */
    private void switchTo(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A new UserCountInfo is built on each call; only the fields set in the matching case
        // carry data.
        UserCountInfo info=new UserCountInfo();
        switch (index) {
            case 0:
                // 页面统计的功能
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code= "LinearLayout_0";
                info.from_position_name= "题库";
                // The empty-string prefix turns the stored channel into a String, so a null
                // channel is logged as the text "null" instead of a null field.
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);

                // FragmentTitleCode and FragmentTitleName describe the page now visible, so code
                // that reads them later sees the last tab chosen.
                DataManager.Instance().FragmentTitleCode="QuestionBankFragment";
                DataManager.Instance().FragmentTitleName="题库";
                // hide and show change only visibility. The fragments stay added, so each keeps
                // its state between tab changes.
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // 设置底部导航是否可点击
                main_navigate_testlib.setClickable(false);
                // The current tab is made unclickable so that tapping it again does not re-run the
                // switch or log a second page record.
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                // 页面统计方法
                info.page_code = "ClassFragment";
                info.page_name = "精品课";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code= "LinearLayout_1";
                info.from_position_name= "精品课";
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="ClassFragment";
                DataManager.Instance().FragmentTitleName="精品课";
                transaction.show(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
                // 设置底部导航是否可点击
                main_navigate_testlib.setClickable(true);

                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 3:
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code= "LinearLayout_2";
                info.from_position_name= "背单词";
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="FavFragment";
                DataManager.Instance().FragmentTitleName="背单词";
                transaction.hide(excellentCourseFragment);
                transaction.show(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.hide(userCenterFragment);
                // 设置底部导航是否可点击
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            case 4:
                info.page_code = "UserCenterFragment";
                info.page_name = "我的";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code= "LinearLayout_3";
                info.from_position_name= "我的";
                info.vendor = "" + ConfigManager.Instance(MainInterActivity.this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode="UserCenterFragment";
                DataManager.Instance().FragmentTitleName="我的";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.hide(questionBankFragment);
                transaction.show(userCenterFragment);
                // 设置底部导航是否可点击
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
        }
        //允许在状态保存后提交
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据TAG获取fragment
     */
    private Fragment getFragment(String tag) {
        // Returns null when no fragment with that tag is currently held by the manager.
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Looks up the course-list fragment by TAG_FRAGMENT_DIAMOND, the tag initFragment adds it
     * under. Returns null until that add has been carried out.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }


    /**
     * Logs the main-page visit as coming from the launch page, loads local data into DataManager
     * through initWidget, publishes the starting tab index and registers the message receiver. It
     * is called once, from setupViews.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        // 页面统计的功能
        UserCountInfo info=new UserCountInfo();
        info.page_code = "MainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code= "";
        info.from_position_name= "启动页";
        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        info.content_type = "action";
        info.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(info);

        // initWidget creates zhelper; every later step that touches the database depends on this
        // call.
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        // Publishes the starting value 3 held in currSelectActivity.
        DataManager.preSelectActivity = currSelectActivity;
        //注册推送的服务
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
        // Refreshes the sign-in state each time the screen comes back to the foreground, so the
        // attendance icons are updated on every resume.
        userSignShow();
        // A static flag on MainActivity that other code can read to tell that this screen is in
        // front; onPause sets it back to false.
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
        // Unregisters the receiver that initMainData registered. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so this relies on
        // setupViews having run.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();

    }

    /**
     * Registers for the app's custom message action at SYSTEM_HIGH_PRIORITY. Broadcast priority
     * only changes the delivery order of ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        /**
         * Acts only on the custom action. It reads the "message" and "extras" string extras and
         * builds a text with one line for each, adding the extras line only when Utils.isEmpty
         * reports that string is not empty.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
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

    public void getView() {
    }

    public void setView() {

    }

    /**
     * Opens the local database, loads pack info, pending study records and favorite titles, and
     * publishes the lists to DataManager so other screens can read them there. It runs on the main
     * thread, called from initMainData.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int i=0; i<studyRecordList.size(); i++) {
            // Each pending record is identified by its appId and BeginTime when setIsUpload is
            // called for it.
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }


    /**
     * Asks VersionManager about a version newer than its VERSION_CODE. The answer comes back
     * through appUpdateCallBack, which forwards it to handler.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * The callbacks do not touch the UI themselves; they post message codes to handler, 0 for a
     * newer version and 1 for a failure. appUpdateBegin ignores its argument.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String Version, String VersionName) {
            // The version strings passed in are not used; only code 0 is posted.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String a) {
        }
    };

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates the
     * activity, which is the main thread, so handleMessage can show dialogs. Only code 0 has a
     * case; any other code, including 1, causes no action.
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
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // On the positive button, an ACTION_VIEW intent opens the
                                    // fixed APK link in whichever app the system picks for that
                                    // URL.
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.appdownloads.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Builds an alert with the app's title string, the given message and the system warning icon.
     * The positive button runs the listener and the negative button runs an empty handler;
     * AlertDialog closes itself after either button's handler returns.
     */
    private void showAlertAndCancel(String msg,
                                    DialogInterface.OnClickListener listener) {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle(R.string.alert_title);
        dlg.setMessage(msg);
        dlg.setIcon(android.R.drawable.ic_dialog_alert);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), listener);
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

            }
        });
        dlg.show();
    }


    private void joinHuanTuo(final String classLiveNo, String peopleName, int CC_OR_HUANTUO) {
    }

    /**
     * Time of the last back press that showed the exit hint, in milliseconds; 0 means no press
     * yet.
     */
    private long lastTime = 0;

    /**
     * Two back presses within EXIT_APP_DELAY send the task to the background instead of finishing
     * the activity. For example, a press at t=5000 shows the hint and sets lastTime to 5000. A
     * second press at t=5600 is 600 ms later, which is not above 1000, so moveTaskToBack runs. A
     * press at t=6200 would be 1200 ms later and would show the hint again.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // moveTaskToBack(true) keeps the activity alive, so returning to the app resumes this
            // screen and calls onResume again.
            moveTaskToBack(true);
        }
    }

    /**
     * Length in milliseconds of the window in which a second back press counts.
     */
    private static final int EXIT_APP_DELAY = 1000;

    private static boolean isExit = false;

    // 获取课程详情并缓存
    private void getClassDetils(String classid) {
        // A null or empty class id is ignored and no request is made.
        if (TextUtils.isEmpty(classid)) {
            return;
        }
        // The request is subscribed on Schedulers.io() and observed on the main thread, so onNext
        // runs on the main thread even when initPopad calls this method from its background
        // thread.
        ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class)

                .loadCetClassList(classid, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<BannerClassDataResponse>() {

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
                                // A response is used only when its result code is 200 and it has
                                // at least one item. The first item becomes
                                // DataManager.myclassInfoResponse, and its fields are copied into
                                // preferences, each under a key equal to the field name.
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
                                        // videoId is cleared and videoUrl is set to a fixed media
                                        // URL, overwriting whatever an earlier call stored.
                                        SPUtils.setPrefString("videoId", "");
                                        SPUtils.setPrefString("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                    }
                                }
                            }

                        });
    }

    /**
     * Fills DataManager.teacherAll at once from the database, then refreshes it from the server.
     * The cached list comes from zhelper, so this method must run after initWidget.
     */
    private void checkEvaluate() {
        // The current list object is emptied in place before the field is replaced, so anything
        // still holding the old list sees it empty.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.
                createService("https://www.courseapp.example/", ReviewsService.class).
                getTeacher().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MyEvaluateResponse>() {

                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code() == 200) {
                            // A missing or empty list returns early, leaving the cached teachers
                            // in DataManager and in the database unchanged.
                            if (response.info == null || response.info.size() <= 0) {
                                return;
                            }
                            if (response.info != null && response.info.size() > 0) {
                                ArrayList<MyEvaluate> arrayList = new ArrayList<>();
                                for (MyEvaluate evaluate:response.info ) {
                                    // Entries with an empty name are dropped; for example, three
                                    // entries of which one has an empty name leave two.
                                    if(!TextUtils.isEmpty(evaluate.name)) {
                                        arrayList.add(evaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = arrayList;
                                // The teacher table is cleared and rewritten from the filtered
                                // list, so the database mirrors the last non-empty response.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate evaluate : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(evaluate);
                                }
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    /**
     * Fetches popup ads and splash screens in one request. If there is a popup it is shown right
     * away, and the splash images are downloaded and recorded through ImageUtils, SPUtils and
     * ConfigManager.
     */
    private void initPopad() {

        ServiceFactory.

                createService("https://www.courseapp.example/", ReviewsService.class).
                getAllPopad("cet4", "10505").
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<MyAllPopadResponse>() {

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
                            // Only the first popup entry is shown; any others are ignored.
                            if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
                            // The check needs more than one entry because both screen.get(0) and
                            // screen.get(1) are read. With a single entry, the splash caching is
                            // skipped entirely.
                            if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                                // Runs the downloads on a plain background thread, because this
                                // callback is delivered on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first entry's image is saved under the name "ad".
                                        // Its link, title, description and background image URL
                                        // are stored in ConfigManager and SPUtils.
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
                                            String content = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                            // The class id is s1[1], the text after the first
                                            // "classid=" and before any second one. For
                                            // "x?classid=12" it is "12"; for "x?classid=12&a=1" it
                                            // is "12&a=1", because nothing after the id is cut
                                            // off. The id is stored and its details are fetched.
                                            if (content.contains("classid")) {
                                                String[] s1 = content.split("classid=");

                                                // A URL that ends exactly at "classid=" splits into
                                                // a single piece, because split drops trailing empty
                                                // strings, so nothing is stored.
                                                if (s1.length > 1) {
                                                    String classid = s1[1];
                                                    SPUtils.setPrefString("classid", classid);
                                                    getClassDetils(classid);
                                                }
                                            }
                                        }


                                        // The second entry's image is saved under the name "base"
                                        // along with its URL; nothing else is stored for this
                                        // entry.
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
     * Shows one popup ad as a full-screen dialog and returns the dialog. Tapping the background or
     * the bottom image closes it. Tapping the ad image acts on adInfo.type and adInfo.url and then
     * closes it.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo adInfo, boolean cancelable, boolean cancelTouchout) {
        View view = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout dialog_view = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);


        // Picasso loads the image into img_dowm asynchronously. With an empty image URL, the view
        // keeps the drawable from its layout.
        if (!TextUtils.isEmpty(adInfo.img)) {
            Picasso.get().load(adInfo.img).into(img_dowm);
        }
        // cancelable chooses only the style: true gives TransDialogStyle and false gives
        // WhiteDialogStyle. Whether the back key closes the dialog comes from cancelTouchout, and
        // touching outside never closes it.
        final Dialog loadingDialog = new Dialog(context, cancelable ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        // Only dialog_view, found inside the inflated layout, becomes the content view.
        loadingDialog.setContentView(dialog_view);

        loadingDialog.setCancelable(cancelTouchout);

        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();

        // The window is stretched to full width and height and centered, so the dialog's own
        // background fills the screen.
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setGravity(Gravity.CENTER);

        window.setAttributes(lp);

        // Sets the animation style used when the window is shown and hidden.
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
                // Both type and url must be non-empty. The type checks below are separate ifs, but
                // each compares against a different literal, so at most one branch runs.
                if (!adInfo.type.equals("") && !adInfo.url.equals("")) {
                    if (adInfo.type.equals("web")) {
                        // Play links are handled by getContentbyid, which loads the content item
                        // and routes it through toclassContent.
                        if (adInfo.url.contains("www.courseapp.example/v2/play/")) {
                            // Takes the text after the play path, up to "?test". "[?]" is a regex
                            // class that matches a literal '?'. For ".../v2/play/456?test=1" the
                            // id is "456". If the URL ends right after the path, the id is empty
                            // and nothing is fetched.
                            String classContentId = adInfo.url.split("www.courseapp.example/v2/play/", -1)[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(classContentId)) {
                                getContentbyid(classContentId);
                            }
                        } else {
                            // Other URLs that contain "courseapp" open in AllAppActivity with the
                            // URL and the ad title; all remaining URLs go to an external app
                            // through ACTION_VIEW.
                            if (adInfo.url.contains("courseapp")) {
                                Intent intent = new Intent(context, AllAppActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is set because context is a plain Context
                                // parameter, and starting an activity from a non-Activity context
                                // requires that flag.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", adInfo.url);
                                intent.putExtra("title", adInfo.title);
                                context.startActivity(intent);

                            } else {
                                Intent intent = new Intent();

                                intent.setAction("android.intent.action.VIEW");

                                Uri content_url = Uri.parse(adInfo.url);

                                intent.setData(content_url);

                                // This intent is started through the activity itself, not through
                                // context, so it sets no new-task flag.
                                startActivity(intent);

                            }

                        }
                    }
                    if (adInfo.type.equals("class")) {
                        String classid = adInfo.url;
                        // Uses the same split as initPopad: "…?classid=42" yields "42", while a
                        // URL without "classid=" gives a single piece and is skipped.
                        String[] s1 = classid.split("classid=");
                        if (s1.length >= 2) {
                            String classid2 = s1[1];
                            // getClasspayrecord opens CourseDetailActivity with this id.
                            getClasspayrecord(classid2, context);
                        }
                    }
                    if (adInfo.type.equals("app")) {
                        if (adInfo.url.contains("https://www.courseapp.example/h5/app/dl?pkgname=")) {
                            String pkgname = adInfo.url.replace("https://www.courseapp.example/h5/app/dl?pkgname=", "");
                            String uri = "market://details?id=" + pkgname;
                            Intent marketIntent;
                            marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            marketIntent.setData(Uri.parse(uri));
                            context.startActivity(marketIntent);
                        }
                    }
                }
                // The dialog closes after any tap on the ad image, including taps whose type
                // matched no branch.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }


            }
        });
        return loadingDialog;

    }

    /**
     * Opens the course detail screen, passing the class id as the "id" extra; the new-task flag
     * lets it start from the given context.
     */
    private void getClasspayrecord(final String classid, final Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classid);
        context.startActivity(intent);


    }

    /**
     * Loads one content item by id. On a 200 result with at least one item, it routes the first
     * item through toclassContent on the main thread.
     */
    private void getContentbyid(String id) {
        ServiceFactory.
                createService("https://www.courseapp.example/", ReviewsService.class).
                getContentbyid(id).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<BannerClassDataResponse>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(final BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                toclassContent(response.getInfo().get(0));

                            }
                        }
                    }

                });
    }

    //精品课付费内容
    private void toclassContent(MyClass mc) {
        // Routes a course content item by its is_web_play code. "0" and "2" store the class and
        // content ids in DataManager and open CourseDetailActivity with videoStyle "0" or "1". "1"
        // opens the URL in AllAppActivity, and "3" and "4" do nothing. "5" passes a group key to
        // joinQQGroup, and "6" and "7" pass the URL and a display name to joinHuanTuo. Any other
        // code opens CourseDetailActivity with videoStyle "1" without touching DataManager.
        String videoUrl = mc.url;
        String is_web_play = mc.is_web_play;
        // phone and username are read once here; only the "6" and "7" branches use them.
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mc.is_web_play)) {//使用自带的视频播放器
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent courseDetailIntent = new Intent(mContext, CourseDetailActivity.class);
            courseDetailIntent.putExtra("videoInfo", mc.url);
            courseDetailIntent.putExtra("videoStyle", "0");
            courseDetailIntent.putExtra("classid", mc.class_id);
            courseDetailIntent.putExtra("lessonid", mc.ydlesson_id);
            courseDetailIntent.putExtra("id", mc.id);
            mContext.startActivity(courseDetailIntent);
        } else if ("2".equals(mc.is_web_play)) {
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent courseDetailIntent = new Intent(mContext, CourseDetailActivity.class);
            courseDetailIntent.putExtra("videoInfo", mc.url);
            courseDetailIntent.putExtra("videoStyle", "1");
            courseDetailIntent.putExtra("classid", mc.class_id);
            courseDetailIntent.putExtra("id", mc.id);
            courseDetailIntent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(courseDetailIntent);
        } else if ("1".equals(mc.is_web_play)) {
            // The Banner carries the title and URL. It goes into the extras as a serialized object
            // under SpeakingApplication.DUITANG_INFO_KEY and also as separate "url" and "title"
            // strings; the empty-string suffix turns a null title into "null".
            Banner banner = new Banner();
            banner.name = mc.title + "";
            banner.url = mc.url;
            // from_page records the course detail page as the origin for the web screen.
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle data = new Bundle();
            data.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(data);
            mContext.startActivity(intent);
        } else if ("3".equals(mc.is_web_play)
                || "4".equals(is_web_play)) {
            // 这两种类型不做跳转
        } else if ("5".equals(is_web_play)) {
            // Spaces are removed, and the text before the first "MKS" becomes the group key; for
            // "ab cMKS123" the key is "abc". Without "MKS", the whole space-free URL is used.
            String group = videoUrl.replace(" ", "");
            List<String> list = Arrays.asList(group.split("MKS"));
            joinQQGroup(list.get(0));
        } else if ("6".equals(is_web_play)) {
            // The display name uses the stored username if there is one, then a masked form of the
            // phone, then the raw phone text.
            String peopleName;
            if (!TextUtils.isEmpty(username)) {
                peopleName = username+"";
            } else if (phone.length() >= 11) {
                // Used only when no username is stored and the phone has at least 11
                // characters. For example, "12345678901" becomes "123" + the string
                // resource + "8901".
                peopleName = phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11);
            } else {
                // Phone values shorter than 11 characters, including the empty default, are used
                // as they are.
                peopleName = phone + "";
            }
            // Code "6" passes mode 4 and code "7" below passes mode 5, both with the unchanged
            // URL.
            joinHuanTuo(videoUrl, peopleName, 4);
        } else if ("7".equals(is_web_play)) {
            String peopleName;
            // Code "7" always uses the phone text as the name, even when a username is stored.
            peopleName = phone + "";
            joinHuanTuo(videoUrl, peopleName, 5);
        } else {//使用视频播放器
            Intent courseDetailIntent = new Intent(mContext, CourseDetailActivity.class);
            courseDetailIntent.putExtra("videoInfo", videoUrl);
            courseDetailIntent.putExtra("videoStyle", "1");
            courseDetailIntent.putExtra("classid", mc.class_id);
            courseDetailIntent.putExtra("id", mc.id);
            courseDetailIntent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(courseDetailIntent);
        }
    }

    /**
     * Builds a deep link whose last query parameter k is the given key and tries to open it.
     * Returns true when startActivity succeeds and false when it throws, for example
     * ActivityNotFoundException when no installed app handles the scheme.
     */
    public boolean joinQQGroup(String key) {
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
     * Opens DialogThridUtils.show3DaysVipWindowDialog; a ParseException from it is only printed.
     */
    public void ShareButtonProcess() {

        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private TextView tv_username;

    /**
     * Asks the server for this month's sign-in record for the stored phone and updates the
     * attendance icons. It is called from onResume, so it runs each time the screen returns.
     */
    public void userSignShow() {
        ReviewsService service = ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class);

        // The month is formatted as a four-digit year, a slash and a two-digit month in the
        // device's default time zone, the same pattern userSign sends.
        String month = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));

        // The third argument joins "cet4_", DataManager.Instance().channel and a fixed suffix.
        service.
                sign_show(SPUtils.getPhone("phone", ""), month, "cet4_" + DataManager.Instance().channel + "_8.379.0418").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<UserSignResponse>() {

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
                        // Codes other than 200 leave userSign and the icons unchanged.
                        if (200 == response.getResult_code()) {
                            //避免图片重叠
                            main_gif_attendance_drawable.stop();
                            // The response replaces userSign, which the attendance taps then read.
                            userSign = response.getInfo();
                            // Today is formatted as year/month/day and compared with
                            // last_sign_time_data. A match means today is already signed, and the
                            // GIF is stopped; otherwise the drawable is read again from the view
                            // and started. Both branches set both attendance views to GONE.
                            if(new SimpleDateFormat("yyyy/MM/dd").
                                    format(new Date(System.currentTimeMillis())).
                                    equals(userSign.userArray.last_sign_time_data)){//用用户签到记录来判断是否应该显示签到
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                //关闭gif播放
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);//原签到图标
                                main_gif_attendance.setVisibility(View.GONE);//签到动画
                                //开启gif播放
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
     * Sends a sign-in with the stored phone, the current year/month and signDays. On code 200 it
     * hides the attendance views, stops the GIF, stores the new userSign and shows a 3000 ms toast
     * with the streak count. On -19 it shows a 1000 ms toast saying today is already signed. Other
     * codes change nothing.
     */
    public void userSign(String signDays) {

        ReviewsService service = ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class);
        // Uses the same year/month pattern as userSignShow, in the device's default time zone.
        String signTime = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));

        service.userSign(SPUtils.getPhone("phone", ""), signTime, signDays).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<UserSignResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(UserSignResponse signResponse) {
                        if (200 == signResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = signResponse.getInfo();
                            // success_login is taken from this response, so both the field and the
                            // toast show the count the server just returned.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == signResponse.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }

                });
    }

}
