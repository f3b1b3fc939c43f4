/*
 * Runs the app's main screen. Four tab fragments sit stacked in one frame, and a bottom navigation
 * row shows one of them at a time and logs each switch as a page event. setupViews wires the views
 * and tab listeners and then runs initFragment, initMainData, checkEvaluate, auto-login and
 * initPopad, in that order. initMainData reads local records into the DataManager singleton and
 * opens the database helper that checkEvaluate needs. Network requests run on the io scheduler and
 * deliver on the main thread. userSign holds the check-in state: userSignShow refreshes it on
 * every resume, and both attendance click handlers read it. Tapping the popup ad routes by its
 * type to a web page, a course page, a store page, or a content lookup that opens the matching
 * screen.
 */
package com.telnonix.english.cet4.activity.main.ncre;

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
import com.telnonix.english.cet4.activity.fragment.main.NcreQuestionBankFragment;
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
 * The activity keeps all four tab fragments alive at once and switches between them with show/hide
 * transactions, so each tab keeps its own state while hidden.
 */
public class MainInterActivity extends BaseActivity {
    /**
     * Window in milliseconds within which a second back press sends the task to the background
     * instead of showing the hint again.
     */
    private static final int EXIT_APP_DELAY = 1000;
    int index = 0;
    private MessageReceiver mMessageReceiver;
    private JsonUtil jsonUtil;
    /**
     * Created in initWidget; checkEvaluate and the teacher cache depend on it, so it must exist
     * before checkEvaluate runs.
     */
    private ZDBCet6Helper zhelper;
    private GetDeviceInfo gdi;
    private LinearLayout ll_content;
    private static final String TAG = "MainInterActivity";
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    //顶部四个按钮
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    //顶部四个按钮图标
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageBookWord;
    private ImageView imageSet;
    //四个按钮文字标题
    private TextView textTestLib;
    private TextView textBookWord;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textSet;
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    /**
     * Taken from the gif view in setupViews and read again in userSignShow before it is restarted;
     * it is stopped once check-in data arrives.
     */
    private GifDrawable main_gif_attendance_drawable;
    private TextView tv_username;

    private ArrayList<PackInfo> packList;// 全部单元列表
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();// 章节学习记录列表
    private ArrayList<TitleInfo> favTitleList;// 收藏文章标题列表
    private ArrayList<FavoriteWord> favoriteWordList;//收藏单词列表
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();// 章节练习记录列表
    private String jsonStr = "";
    /**
     * Stays null until userSignShow or userSign gets a 200 response; both attendance click
     * handlers check it before opening the dialog.
     */
    private  UserSign userSign;
    private  String DeviceId = "";
    /**
     * Holds the consecutive check-in count as a string; it starts at "0" and is overwritten from
     * userSign.userArray when a dialog opens or a sign-in succeeds.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Holds the same numbers that switchTo takes: 0 question bank, 1 courses, 3 recite words, 4
     * user center. switchTo has no case 2, so the third tab uses 3.
     */
    private int currSelectActivity = 3;
    private static boolean isExit = false;
    private static final String TAG_FRAGMENT_DIAMOND="fragment_diamond";

    private FrameLayout framelayout_main;
    private ExcellentCourseFragment excellentCourseFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private NcreQuestionBankFragment questionBankFragment;
    private UserCenterFragment userCenterFragment;
    private FragmentManager fragmentManager;

    /**
     * Time of the back press that last showed the hint. Starting at 0 means the first press always
     * shows it, because the current millisecond time minus 0 exceeds 1000.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the light status bar mode with a white color; getLayoutId repeats the same call.
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent pixel format, together with the translucent status flag and
        // fitsSystemWindows, lets the window draw under the status bar while its content is padded
        // below it.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Must be assigned before initFragment, which calls findFragmentByTag and beginTransaction
        // on it.
        fragmentManager = getSupportFragmentManager();
        final long maxMemory = Runtime.getRuntime().maxMemory( );
        // Converts the heap limit from bytes to megabytes by two divisions; for example 268435456
        // / 1024 / 1024 = 256.
        long mb = ( maxMemory/1024/1024 );
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        //最右边的小图标
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast assumes the layout gives this view a gif source; the later stop and start calls
        // in userSignShow and userSign act on this drawable.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first check-in response arrives, userSign is null and the tap
                    // does nothing.
                    if (userSign != null && userSign.userArray != null){
                        success_login = userSign.userArray.success_login;
                        // The count is copied into a static field on DialogThridUtils first, and
                        // only then is the dialog opened.
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this,true,true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //题库导航栏
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Each tab listener runs the same sequence: switch the fragment, record the tab index
        // locally and in DataManager, reset all icons, then set this tab's filled icon. hideButton
        // must come before the filled icon, or the filled icon would be overwritten.
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(0);
                // The instance is fetched only for its side effect; preSelectActivity is static
                // and is written through the class name on the next lines.
                DataManager.Instance();
                currSelectActivity = 0;
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        //attendance按钮
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 签到数据尚未返回时不弹窗
                    if (userSign != null && userSign.userArray != null){
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this,true,true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //blog导航栏
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(1);
                DataManager.Instance();
                currSelectActivity = 1;
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        //背单词导航栏
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recite-words tab passes 3, not 2, because switchTo has no case 2.
                switchTo(3);
                DataManager.Instance();
                currSelectActivity = 3;
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });
        //setting导航栏
        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(4);
                DataManager.Instance();
                currSelectActivity = 4;
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These lookups come after the listeners are attached. That works because the listeners
        // only read the icon fields when a tap happens, which is after setupViews has returned.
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
        //2.初始化所有Fragment，每个功能用一个Fragment来实现
        initFragment();
        //3.初始化数据
        initMainData();
        checkEvaluate();//检测评测老师列表
        // The result of the login is not observed here; the check-in request in onResume reads the
        // phone from SPUtils separately.
        AccountManager.Instace(mContext).Login(mContext);//自动登录
        initPopad();
    }

    @Override
    protected void initialized() {
        // The first screen shown is the question bank tab; the icons keep whatever state the
        // layout gives them until a tab is tapped.
        switchTo(0);
    }

    // 隐藏Button
    private void hideButton() {
        // Puts every tab back to its outline icon; each tab listener then sets only its own filled
        // icon.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * For each fragment, it first looks one up by tag, so instances the FragmentManager restored
     * after recreation are reused, and creates a new one only when none is found. It then adds
     * only those not yet added, each in its own commit, so no duplicate stacks up in the
     * container. Lookup tags and add tags must stay identical.
     */
    private void initFragment() {
        if (excellentCourseFragment == null) {
            // Uses getFragment with TAG_FRAGMENT_DIAMOND; getDiamondFragment relies on the course
            // fragment being added under that same tag.
            excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        }
        if (excellentCourseFragment == null) {
            excellentCourseFragment =new ExcellentCourseFragment();
        }

        if (userCenterFragment == null) {
            userCenterFragment = (UserCenterFragment) fragmentManager.findFragmentByTag("fragment_user_center");
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }

        if (reciteWordsFragment == null){
            reciteWordsFragment = (ReciteWordsNewFragment) fragmentManager.findFragmentByTag("fragment_recite_words");
        }
        if (reciteWordsFragment == null){
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null) {
            questionBankFragment = (NcreQuestionBankFragment) fragmentManager.findFragmentByTag("fragment_question_bank");
        }
        if (questionBankFragment == null) {
            questionBankFragment = new NcreQuestionBankFragment();
        }

        // All four go into the same container, so they overlap; switchTo then decides which one is
        // visible.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, "fragment_question_bank").commit();//题库
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment,TAG_FRAGMENT_DIAMOND).commit();//精品课
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, "fragment_recite_words").commit();//背单词
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, "fragment_user_center").commit();//我的
    }

    /**
     * 开启一个事务进行fragment切换
     */
    private void switchTo(int position) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each case fills this record with the target page and the tab it came from, sends it to
        // setPageStatslog, and stores the page code and name in DataManager. It then shows one
        // fragment, hides the other three, and makes only the current tab unclickable, so tapping
        // it again neither re-logs nor re-commits.
        UserCountInfo userCountInfo = new UserCountInfo();
        // Any other position matches no case, so an empty transaction is committed and nothing
        // changes.
        switch (position) {
            case 0:
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";
                // Appending an empty string turns a null channel into the text "null" instead of a
                // null field.
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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

            case 1:
                userCountInfo.page_code = "ClassFragment";
                userCountInfo.page_name = "精品课";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_1";
                userCountInfo.from_position_name = "精品课";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                // Position codes count the tabs left to right, so switchTo case 3 logs
                // LinearLayout_2.
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "背单词";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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
                userCountInfo.page_code = "UserCenterFragment";
                userCountInfo.page_name = "我的";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_3";
                userCountInfo.from_position_name = "我的";
                userCountInfo.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after
        // onSaveInstanceState; the cost is that such a switch can be lost when state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null when no fragment with that tag has been added yet.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Gives other code access to the course fragment through its tag, not the field; it returns
     * null before initFragment's add has run.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs arrival on the main page from the launch page, loads local records, publishes the
     * starting tab index and registers the broadcast receiver.
     */
    private void initMainData() {

        Thread initThread = new Thread() {
            @Override
            public void run() {
                super.run();
            }
        };
        initThread.start();


        // The from_position_code is left empty because arrival from the launch page does not come
        // from a tab.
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
        // Opens the database helper and fills DataManager's lists; later steps in setupViews use
        // the helper.
        initWidget();
        getView();
        setView();

        DataManager.Instance();
        // At this point currSelectActivity still holds its starting value, 3, because no tab has
        // been tapped.
        DataManager.preSelectActivity = currSelectActivity;
        // Registered here and unregistered in onDestroy; the receiver exists only while this
        // activity does.
        registerMessageReceiver();  // used for receiver msg
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // The request is sent on every resume, so the check-in badge reflects a sign-in made on
        // another screen or on another day.
        userSignShow();
        // MainActivity.isForeground is a static flag that stays true between this onResume and the
        // matching onPause.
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
        // mMessageReceiver is assigned in registerMessageReceiver during setupViews; onDestroy
        // expects that to have happened.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        // A new receiver is built on each call, and only the latest one is kept in
        // mMessageReceiver for onDestroy.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY (1000) affects the order only for ordered broadcasts sent with this
        // action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Reacts only to the app's message action. It builds a "message : …" line and, when extras is
     * not empty, an "extras : …" line in a StringBuilder local to onReceive.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Comparing from the constant side keeps a null action from throwing.
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                // A missing message extra is appended as the text "null".
                showMsg.append("message : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Opens the database helper, loads all packs, flags every pending study record by its appId
     * and BeginTime through setIsUpload, loads favorite titles, and publishes the lists on
     * DataManager for other screens.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);

        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // One setIsUpload call runs per record returned by getWillUploadStudyRecord; an empty list
        // makes no calls.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        // DataManager then holds the same list objects as these fields.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    public void getView() {
    }

    public void setView() {
    }

    /**
     * Starts a version check against VERSION_CODE; its callback turns the outcome into a handler
     * message, so the dialog is built on the handler's thread.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * appUpdateSave sends what 0, which shows the update dialog; appUpdateFaild sends what 1,
     * which the handler ignores; appUpdateBegin sends nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String packageName, String filePath) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String packageName) {

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * for an activity is the main thread, so handleMessage can show dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Confirming opens the fixed download address with ACTION_VIEW; the cancel
                    // button only closes the dialog.
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.appvendor.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
                                    startActivity(intent);
                                }
                            });
                    break;
                case 1:
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Builds a two-button alert: the positive button runs the given listener, and the negative
     * button's empty listener lets AlertDialog's default dismissal close it.
     */
    private void showAlertAndCancel(String content, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(content);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getResources().getString(R.string.alert_btn_ok),
                listener);
        // The empty listener is enough, because AlertDialog dismisses itself after any button
        // press.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertDialog.show();
    }

    /**
     * 两次返回之间不超过EXIT_APP_DELAY时退到后台
     */
    @Override
    public void onBackPressed() {
        // Example: lastTime is 0 and a press at 5000 ms shows the hint and sets lastTime to 5000.
        // A second press at 5600 ms gives a difference of 600, which is at most 1000, so the task
        // moves back.
        long currentTime=System.currentTimeMillis();
        // A gap of exactly 1000 ms still counts as a second press, because the test is strictly
        // greater than.
        if(currentTime-lastTime>EXIT_APP_DELAY) {
            Toast.makeText(this,"再次按退出",Toast.LENGTH_SHORT).show();
            lastTime=currentTime;
        }else{
            // moveTaskToBack keeps the activity alive in the background rather than finishing it.
            moveTaskToBack(true);
        }
    }

    /**
     * When classid is not empty, it requests that course's data with the stored phone. On a 200
     * response with at least one item, the first item becomes DataManager.myclassInfoResponse and
     * its fields are copied into preferences under matching keys.
     */
    private void getClassDetils(String classid) {
        // An empty or null id sends no request and leaves the cached course fields unchanged.
        if (!TextUtils.isEmpty(classid)){
            ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class)
                    .loadCetClassList(classid, SPUtils.getPhone("phone",""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error, whether a host lookup failure or otherwise, ends the
                            // request with no effect, and the previous preference values stay.
                            if (e instanceof UnknownHostException) return;
                        }

                        @Override
                        public void onNext(BannerClassDataResponse bannerClassDataResponse) {
                            // Only result code 200 is handled; any other code leaves preferences
                            // untouched.
                            if (200 == bannerClassDataResponse.getResult_code()) {
                                if (bannerClassDataResponse.getInfo() != null && bannerClassDataResponse.getInfo().size()>0) {
                                    // Only the first item is used; the rest of the list is
                                    // ignored.
                                    DataManager.Instance().myclassInfoResponse = bannerClassDataResponse.getInfo().get(0);

                                    SPUtils.setPrefString("id",DataManager.Instance().myclassInfoResponse.getId());
                                    SPUtils.setPrefString("title",DataManager.Instance().myclassInfoResponse.title);
                                    SPUtils.setPrefString("des",DataManager.Instance().myclassInfoResponse.des);
                                    SPUtils.setPrefString("price",DataManager.Instance().myclassInfoResponse.price);
                                    SPUtils.setPrefString("org_price",DataManager.Instance().myclassInfoResponse.org_price);
                                    SPUtils.setPrefString("object",DataManager.Instance().myclassInfoResponse.object);
                                    SPUtils.setPrefString("imgurl",DataManager.Instance().myclassInfoResponse.imgurl);
                                    SPUtils.setPrefString("desurl",DataManager.Instance().myclassInfoResponse.desurl);
                                    SPUtils.setPrefString("number",DataManager.Instance().myclassInfoResponse.number);
                                    SPUtils.setPrefString("type",DataManager.Instance().myclassInfoResponse.type);
                                    SPUtils.setPrefString("sales",DataManager.Instance().myclassInfoResponse.sales);
                                    SPUtils.setPrefString("like",DataManager.Instance().myclassInfoResponse.like);
                                    SPUtils.setPrefString("comment",DataManager.Instance().myclassInfoResponse.comment);
                                    SPUtils.setPrefString("is_buy",DataManager.Instance().myclassInfoResponse.is_buy);
                                    SPUtils.setPrefString("is_free_vip",DataManager.Instance().myclassInfoResponse.is_free_vip);
                                    SPUtils.setPrefString("is_valid",DataManager.Instance().myclassInfoResponse.is_valid);
                                    SPUtils.setPrefString("end_time",DataManager.Instance().myclassInfoResponse.end_time);
                                    SPUtils.setPrefString("is_web_play",DataManager.Instance().myclassInfoResponse.is_web_play);
                                    SPUtils.setPrefString("free_vip_month",DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download",DataManager.Instance().myclassInfoResponse.is_download);
                                    SPUtils.setPrefString("teachers",DataManager.Instance().myclassInfoResponse.teachers);
                                    SPUtils.setPrefString("start_time",DataManager.Instance().myclassInfoResponse.start_time);
                                    // videoId is cleared and videoUrl is set to a fixed media
                                    // address together with the course fields, so both are always
                                    // written as a pair.
                                    SPUtils.setPrefString("videoId","");
                                    SPUtils.setPrefString("videoUrl","http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Loads cached teachers from the database into DataManager right away, then refreshes from the
     * server. On a 200 response with items, only entries with a non-empty name are kept, and the
     * database table is rewritten to match.
     */
    private void checkEvaluate(){
        // clear() acts on the list DataManager already holds, which must not be null; the next
        // line then replaces it with the database result.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class)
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
                    public void onNext(MyEvaluateResponse evaluateResponse) {
                        // Failed, empty or non-200 responses leave the cached teachers from the
                        // database in place.
                        if (evaluateResponse.getResult_code() == 200){
                            if (evaluateResponse.info != null && evaluateResponse.info.size() > 0){
                                ArrayList<MyEvaluate> teacherList = new ArrayList<>();
                                for (MyEvaluate evaluate : evaluateResponse.info){
                                    // Entries without a name are dropped; for example three items
                                    // with one blank name leave two teachers.
                                    if (!TextUtils.isEmpty(evaluate.name)){
                                        teacherList.add(evaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = teacherList;
                                // Deleting before saving makes the table mirror the filtered list
                                // exactly, with no leftovers and no duplicates from earlier runs.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate evaluate : DataManager.Instance().teacherAll){
                                    zhelper.saveTeachers(evaluate);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests popup and splash data with two fixed arguments. On 200, the first popad entry is
     * shown as a dialog. When the screen list has at least two entries, a worker thread downloads
     * both images and stores their links, titles and course ids for later screens.
     */
    private void initPopad() {
        ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class)
                .getAllPopad("cet4","10506")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) return;
                    }

                    @Override
                    public void onNext(MyAllPopadResponse allPopadResponse) {
                        // Only code 200 leads to the popup or any downloads; everything else and
                        // every error are ignored.
                        if (allPopadResponse.getResult_code() == 200) {
                            // At least one popad entry is required; entries after the first are
                            // not shown.
                            if (allPopadResponse.info.popad !=null &&allPopadResponse.info.popad.size()>0){
                                showPopadWindowDialog(mContext,allPopadResponse.info.popad.get(0),true,true);
                            }
                            // size() > 1 is needed because the thread reads index 1; with exactly
                            // one screen entry, nothing is downloaded.
                            if (allPopadResponse.info.screen !=null &&allPopadResponse.info.screen.size()>1){

                                // The downloads and file saves run on this new thread, not on the
                                // main thread where onNext runs.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(allPopadResponse.info.screen.get(0).getImgurl())){
                                            // photo1 is written from the worker thread, and the
                                            // saved file name "ad" pairs with the "ad_url" key.
                                            photo1 =ImageUtils.downLoadBitmap(allPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1,"ad");
                                            SPUtils.setAdUrl("ad_url",allPopadResponse.info.screen.get(0).getImgurl());
                                            // The click link, title and class description are
                                            // stored in both ConfigManager and SPUtils, so code
                                            // reading either store sees the same values.
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", allPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", allPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", allPopadResponse.info.screen.get(0).getClassdes());


                                            SPUtils.setClassDes("classdes", allPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle", allPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", allPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Appending an empty string turns a null link into
                                            // "null", so the contains check below does not throw.
                                            String urlstr =allPopadResponse.info.screen.get(0).getUrl() +"";
                                            if (urlstr.contains("classid")){
                                                // Example: a link ending in "?classid=123" splits
                                                // into the part before and "123". Any parameters
                                                // after the id stay attached, so "123&x=1" is stored
                                                // whole.
                                                String[] classid = urlstr.split("classid=");
                                                if (classid.length > 1){
                                                    SPUtils.setPrefString("classid",classid[1]);
                                                    // Called from the worker thread; the request inside
                                                    // subscribes on io and delivers to the main thread,
                                                    // so no extra thread switch is needed here.
                                                    getClassDetils(classid[1]);
                                                }
                                            }
                                        }
                                        // Only the image of the second entry is kept, saved as
                                        // "base" and referenced by "base_url".
                                        if (!TextUtils.isEmpty(allPopadResponse.info.screen.get(1).getImgurl())){

                                            photo2 =ImageUtils.downLoadBitmap(allPopadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2,"base");
                                            SPUtils.setBaseUrl("base_url", allPopadResponse.info.screen.get(1).getImgurl());

                                        }

                                    }
                                }).start();

                            }
                        }
                    }
                });


    }

    /**
     * Hold the most recent downloaded splash bitmaps; they are written only from initPopad's
     * worker thread.
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * popad
     */
    public Dialog showPopadWindowDialog(Context mContext, MyPopadInfo popadInfo, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        // The view is inflated without a parent, and only the dialog_view found in it is used as
        // the dialog's content.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popadwindow_dialog,null);
        RelativeLayout mll_dialog = (RelativeLayout) mView.findViewById(R.id.dialog_view);

        ImageView mimg_bottom = (ImageView) mView.findViewById(R.id.img_bottom);
        ImageView mimg_dowm = (ImageView) mView.findViewById(R.id.img_dowm);

        // An empty image link leaves the image view with whatever the layout defines.
        if (!TextUtils.isEmpty(popadInfo.img)){
            Picasso.get().load(popadInfo.img).into(mimg_dowm);
        }
        // The flag only picks the style; outside-touch cancel is turned off below regardless of
        // its value.
        Dialog loadingDialog = new Dialog(mContext, isCanceledOnTouchOutside ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(mll_dialog);

        loadingDialog.setCancelable(isCancelable);
        // Outside touches never close the dialog; closing it goes through the back key when
        // isCancelable is true, or through the click listeners below.
        loadingDialog.setCanceledOnTouchOutside(false);
        Window mWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        // The window fills the screen, is centered and uses the popup animation style, so the ad
        // covers the whole main screen.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(mLayoutParams);
        mWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        // Tapping the background or the bottom image closes the dialog without opening anything.
        mll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        mimg_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        // Routes by popadInfo.type. "web" opens a content lookup, the in-app web screen or the
        // browser. "class" opens the course detail screen with the id. "app" opens a store link
        // for the package. The dialog is closed afterwards in every case. type and url must not be
        // null, since equals is called on them.
        mimg_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When type or url is empty, nothing opens, but the dialog is still closed below.
                if (!popadInfo.type.equals("") && !popadInfo.url.equals("")){
                    if (popadInfo.type.equals("web")){
                        if (popadInfo.url.contains("www.courseapp.example/v2/play/")){
                            // Example: a play link whose remainder after the play path is
                            // "456?test=1" gives "456?test=1" here; splitting on "[?]test" then
                            // leaves "456". The bracket makes "?" a literal, not a regex
                            // quantifier.
                            String id = popadInfo.url.split("www.courseapp.example/v2/play/", -1)[1];
                            // Without a "?test" part, the whole remainder after the play path is
                            // used as the id.
                            id =id.split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(id)){
                                getContentbyid(id);
                            }
                        }else if (popadInfo.url.contains("courseapp")){
                            Intent mintent = new Intent(mContext, AllAppActivity.class);
                            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mintent.putExtra("url", popadInfo.url);
                            mintent.putExtra("title", popadInfo.title);
                            mContext.startActivity(mintent);

                        }else {
                            // Any other web link is handed to whichever app handles ACTION_VIEW
                            // for it, usually a browser.
                            Intent action = new Intent();
                            action.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(popadInfo.url);
                            action.setData(content_url);
                            startActivity(action);
                        }
                    }
                    // These are separate ifs, but type is one string, so at most one branch
                    // matches.
                    if (popadInfo.type.equals("class")){//class
                        String[] split = popadInfo.url.split("classid=");

                        // A class link without "classid=" gives a single-element array, and
                        // nothing opens.
                        if (split.length >= 2){
                            String id = split[1];
                            getClasspayrecord(id,mContext);
                        }

                    }
                    if (popadInfo.type.equals("app")){//app
                        String share = popadInfo.url;
                        if (share.contains("https://www.courseapp.example/h5/app/dl?pkgname=")){
                            share = share.replace("https://www.courseapp.example/h5/app/dl?pkgname=","");
                            String url = "market://details?id=" + share;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        }
                    }

                }

                // The dialog is closed after every routing attempt, including when no type
                // matched.
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }

            }
        });

        // The dialog has already been shown; callers get it back only to keep or dismiss it.
        return loadingDialog;
    }

    /**
     * Opens the course detail screen for the given id. FLAG_ACTIVITY_NEW_TASK lets this start from
     * a Context that may not be an activity.
     */
    private void getClasspayrecord(String id, Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // Starting an activity from a non-activity Context needs NEW_TASK; with an activity
        // Context the flag is harmless.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id",id );
        context.startActivity(intent);
    }
    /**
     * Looks up content by the id taken from a play link and hands the first result to
     * toclassContent; errors and empty results do nothing.
     */
    private void getContentbyid(String id) {
        ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class)
                .getContentbyid(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) return;
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bannerClassDataResponse) {
                        // Non-200 codes and empty info lists end here with no navigation.
                        if (200 == bannerClassDataResponse.getResult_code()) {
                            if (bannerClassDataResponse.getInfo() != null && bannerClassDataResponse.getInfo().size()>0) {
                                MyClass myclass = bannerClassDataResponse.getInfo().get(0);
                                toclassContent(myclass);
                            }

                        }
                    }
                });
    }

    /**
     * Chooses a destination from the is_web_play code. "0" and "2" open course detail with
     * videoStyle "0" or "1" and record the ids in DataManager. "1" opens the in-app web screen
     * with a Banner. "5" uses a key from the url. "6" and "7" call joinHuanTuo. Any other value
     * opens course detail with style "1".
     */
    private void toclassContent(MyClass mc) {
        String url = mc.url;
        String is_web_play = mc.is_web_play;
        String userid = SPUtils.getPhone("phone","");
        String name = ConfigManager.Instance(mContext).loadString("username");
        // Calling equals on the literal means a null code skips every branch and lands in the
        // final else.
        if ("0".equals(mc.is_web_play)) {
            DataManager.Instance().class_id  =mc.class_id ;
            DataManager.Instance().classcontentid  =mc.id ;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mc.class_id);
            //youdao
            intent.putExtra("lessonid", mc.ydlesson_id);
            intent.putExtra("id", mc.id);
            mContext.startActivity(intent);
        }else if ("2".equals(mc.is_web_play)) {
            DataManager.Instance().class_id  =mc.class_id ;
            DataManager.Instance().classcontentid =mc.id ;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id", mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
        }else  if ("1".equals(mc.is_web_play)) {
            Banner banner = new Banner();
            banner.name= mc.title+"";
            banner.url =  mc.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent mintent = new Intent(mContext, AllAppActivity.class);
            mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            mintent.putExtra("url", banner.url);
            mintent.putExtra("title", banner.name);
            mintent.putExtras(mBundle);
            mContext.startActivity(mintent);
        }else if ("3".equals(mc.is_web_play))    {


        }else if ("4".equals(is_web_play)){


        }else if ("5".equals(is_web_play)){
            // Example: "ab cd MKS ef" loses its spaces to become "abcdMKSef", which splits into
            // "abcd" and "ef", so "abcd" is the key. A url without "MKS" is used whole.
            List<String> mcontentNumList = Arrays.asList(url.replace(" ", "").split("MKS"));
            joinQQGroup(mcontentNumList.get(0));

        }else if ("6".equals(is_web_play)){
            // A non-empty stored username is reloaded unchanged. Otherwise a phone of at least 11
            // characters is masked, for example "12345678901" becomes "123", then the resource
            // string, then "8901". A shorter phone leaves name empty.
            if (!TextUtils.isEmpty(name)){
                name = ConfigManager.Instance(mContext).loadString("username");
            }else if (userid.length() >= 11) {
                // substring(7,11) takes indices 7 through 10, so an 11-character phone gives its
                // last four characters.
                name = userid.substring(0,3)+ getString(R.string.cc_name_string) +userid.substring(7,11);
            }
            // Mode 4 is passed together with the display name; case "7" passes the raw phone with
            // mode 5.
            joinHuanTuo(url,name,4);

        }else if ("7".equals(is_web_play)){
            joinHuanTuo(url,userid,5);

        }else {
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
     * Builds a deep link by appending key to an encoded web address and tries to open it. It
     * returns true when startActivity succeeds and false when it throws, for example with
     * ActivityNotFoundException when no app handles the scheme.
     */
    public boolean joinQQGroup(String key) {
        boolean flag;
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        // The intent has no action set, so resolution depends only on the data scheme.
        try {
            mContext.startActivity(intent);
            flag = true;
        } catch (Exception e) {
            flag = false;
            //未安装手Q或安装的版本不支持
        }
        return flag;
    }

    private void joinHuanTuo(String classid,String uid, int groupMode) {
    }

    /**
     * Opens the app-page dialog; the checked ParseException it declares is only logged.
     */
    public void ShareButtonProcess(){
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Queries this month's check-in state with the stored phone, the current month as "yyyy/MM"
     * and a tag built from the channel. On 200, it stores userSign and compares the server's last
     * sign date with today's "yyyy/MM/dd". Both badge views are hidden in either case; the gif is
     * stopped when today is already signed and restarted otherwise.
     */
    public void userSignShow(){
        //1.初始化retrofit接口
        ReviewsService service = ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class);
        // The date formats use the device's default time zone and locale, so the month and day
        // sent follow local time.
        Date today = new Date(System.currentTimeMillis());
        String format = "yyyy/MM";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String month = sdf.format(today);

        // The third argument joins a fixed prefix, the channel from DataManager and a fixed
        // suffix; a null channel becomes the text "null".
        service.sign_show(SPUtils.getPhone("phone", ""),month,"cet4_"+DataManager.Instance().channel+"_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) return;
                    }

                    @Override
                    public void onNext(UserSignResponse usersignResponse) {
                        // Any code other than 200 and every error leave userSign and the badge
                        // unchanged.
                        if (200 == usersignResponse.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = usersignResponse.getInfo();
                            // The server date must use the same zero-padded "yyyy/MM/dd" pattern,
                            // because the comparison is exact string equality.
                            final String last_sign_time_data =userSign.userArray.last_sign_time_data;
                            String format = "yyyy/MM/dd";
                            SimpleDateFormat sdf = new SimpleDateFormat(format);
                            String today = sdf.format(new Date(System.currentTimeMillis()));
                            // A match means today's check-in is done.
                            if (today.equals(last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else {
                                // In this branch the views are also hidden; only the gif's
                                // animation state differs from the other branch.
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                // The drawable is read from the view again before start, so the
                                // animation targets whatever the view currently holds.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }
                    }
                });
    }
    /**
     * Posts a check-in for the current month, passing success_login. Code 200 hides the badge,
     * stores the new state and toasts the updated streak for 3000 ms; code -19 toasts that today
     * is already signed for 1000 ms; other codes and errors do nothing.
     */
    public void userSign(String success_login){
        //1.初始化retrofit接口
        ReviewsService service = ServiceFactory.createService("https://www.courseapp.example/", ReviewsService.class);
        Date today = new Date(System.currentTimeMillis());
        String format = "yyyy/MM";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String month = sdf.format(today);

        // The parameter, not the field, is sent; the field is updated only after a 200 response.
        service.userSign(SPUtils.getPhone("phone",""),month,success_login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) return;
                    }

                    @Override
                    public void onNext(UserSignResponse usersignResponse) {
                        // The badge is hidden only after the server confirms, so a failed request
                        // leaves it visible.
                        if (200 == usersignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = usersignResponse.getInfo();
                            // The parameter shadows the field, so the field is reached through
                            // MainInterActivity.this; the new streak then feeds the toast text.
                            MainInterActivity.this.success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this,"签到成功 您已连续签到"+MainInterActivity.this.success_login+"天",3000);
                        }else if (-19 == usersignResponse.getResult_code()){
                            CustomToast.showToast(MainInterActivity.this,"今日已签到",1000);
                        }
                    }
                });
    }


}
