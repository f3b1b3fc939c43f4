/*
 * Runs the app's main screen: a bottom bar of four tabs that hide and show four fragments stacked
 * in one container, a daily sign-in badge, and startup network work. setupViews finds the views,
 * adds the fragments, loads local database data into DataManager and creates the database helper,
 * then starts the teacher refresh, auto-login and the popup-ad request; initialized then shows the
 * question bank tab. Network calls go through ServiceFactory and RxJava on io threads, and their
 * replies arrive on the main thread, where they update views, shared preferences and DataManager.
 * The sign-in state in userSign is requested again on every resume and read when the attendance
 * views are tapped.
 */
package com.telnonix.english.cet4.activity.main.concept;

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
import com.telnonix.english.cet4.activity.fragment.concept.QuestionBankFragment;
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
 * Results are mostly written into the DataManager singleton, ConfigManager and SPUtils preferences
 * rather than returned. The tab methods and network callbacks below rely on the four fragment
 * fields and on the views found in setupViews.
 */
public class MainInterActivity extends BaseActivity {


    private static final String TAG = MainInterActivity.class.getSimpleName();

    // 退出的延迟时间
    private static final int EXIT_APP_DELAY = 1000;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    private LinearLayout ll_content;
    /**
     * Set in setupViews before initFragment runs; every tab transaction goes through it.
     */
    private FragmentManager fragmentManager;
    private UserCenterFragment userCenterFragment;// 我的
    private ExcellentCourseFragment excellentCourseFragment;// 精品课
    private ReciteWordsNewFragment reciteWordsFragment;// 背单词
    private QuestionBankFragment questionBankFragment;// 题库
    private FrameLayout framelayout_main;


    // 悬浮
    private TextView textTestLib;
    private TextView textBlog;
    private TextView tv_username;
    private TextView textFavTitle;
    private TextView textSet;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;

    /**
     * Ad images for screen entries 0 and 1, assigned on the background thread started in
     * initPopad.
     */
    Bitmap photo1, photo2;
    private static boolean isExit = false;

    int index = 0;


    private MessageReceiver mMessageReceiver;
    private GetDeviceInfo gdi;
    /**
     * Replaced in initWidget by the records the database returns as waiting for upload.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private ArrayList<TitleInfo> favTitleList;
    /**
     * Created in initWidget. checkEvaluate reads and rewrites teachers through it, so initWidget
     * must run first, which setupViews ensures by calling initMainData before checkEvaluate.
     */
    private ZDBCet6Helper zhelper;
    private ArrayList<PackInfo> packList;
    private JsonUtil jsonUtil;
    private GifImageView main_gif_attendance;
    private ImageView main_image_attendance;
    /**
     * Latest sign-in info from the server. It stays null until a sign_show or userSign reply with
     * code 200 arrives, and both attendance tap handlers check for that.
     */
    private UserSign userSign;
    /**
     * Tag given to the course fragment in initFragment so that getDiamondFragment can find it
     * through the fragment manager.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private String DeviceId = "";
    /**
     * Animation on main_gif_attendance. setupViews casts the view's drawable to this type, so the
     * layout must give that view a GifDrawable or the cast throws.
     */
    private GifDrawable main_gif_attendance_drawable;
    /**
     * Consecutive sign-in count as text, taken from the server's userArray and "0" by default. It
     * is copied into DialogThridUtils.success_login before the attendance dialog opens, and it
     * appears in the sign-in toast.
     */
    public String  success_login="0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<>();

    /**
     * Last tab position chosen, one of 0, 1, 3 or 4, mirrored into DataManager.preSelectActivity
     * by each tab click and by initMainData. It starts at 3, the word tab's position, and
     * initialized opens tab 0 without changing it.
     */
    private int currSelectActivity = 3;
    private ArrayList<FavoriteWord> favoriteWordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设为黑色，白底黑字
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    /**
     * Supplies the content layout and also sets the light status bar with dark content, the same
     * call onCreate makes after super.onCreate returns.
     */
    @Override
    protected int getLayoutId() {
        //状态栏设为黑色，白底黑字
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // The window gets a translucent pixel format before any views are looked up.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 实现全屏后将 View 延伸到状态栏	 (屏蔽状态栏代码：)
        // PS:4.4以下系统是没有效果的
        getWindow().getDecorView().setFitsSystemWindows(true);
        // 实现状态栏背景半透明（沉浸式状态栏代码）
        // PS:4.4以下系统是没有效果的 (沉浸式状态栏显示)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置状态栏label以及图标为黑色（MIUI和flyme有效）(状态栏内容颜色)
        DensityUtil.setStatusBarDarkMode(false,this);

        // Fetched here because initFragment and switchTo both use it.
        fragmentManager = getSupportFragmentManager();

        long total = (Runtime.getRuntime().maxMemory()/1024/1024);
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // userSignShow later stops this drawable or replaces and restarts it.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();

        // Tapping the animated badge copies the current consecutive-day count into the static
        // DialogThridUtils.success_login and then opens the attendance dialog. ParseException is
        // caught because showAttendanceWindowDialog declares it.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // userSign is set only by a successful sign_show or userSign reply. Until then
                    // the tap does nothing.
                    if (userSign == null) return;
                    // The count comes from userArray of the most recent code-200 reply, so it
                    // follows whatever sign_show or userSign returned last.
                    success_login = userSign.userArray.success_login;
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);

        // Each tab listener runs the same four steps: switch fragments, record the position in
        // currSelectActivity and DataManager, reset all icons with hideButton, then set the chosen
        // tab's filled icon. The icon fields are assigned further down, which works because a
        // click can only be handled after setupViews has returned.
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
        // Same behaviour as the GIF badge, for the static attendance image.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (userSign == null) return;
                    success_login = userSign.userArray.success_login;
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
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
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);

        // The word tab passes position 3, not 2, because switchTo has no case 2.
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

        // These icon fields must be set before any tab is tapped, because hideButton and the
        // listeners above write to them.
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

        //初始化fragment
        initFragment();
        // Order matters here. initMainData runs initWidget, which creates zhelper, and
        // checkEvaluate reads teachers through zhelper right away. Swapping these two calls would
        // use a null helper.
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext); //自动登录
        // Requests popup and splash-screen ads; a reply can open a dialog over this screen.
        initPopad();
    }

    @Override
    protected void initialized() {
        //设置首次选中fragment
        switchTo(0);
    }

    // 隐藏悬浮
    private void hideButton() {
        // Sets all four tab icons to their unselected drawables. Each caller then sets the chosen
        // tab's icon, so after a tab click exactly one icon is filled.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * Creates each of the four fragments at most once per activity instance and adds all of them
     * to framelayout_main, so tab switches only hide and show them. Each add is its own
     * transaction. Commits are queued and run in call order, so the fragments are not yet attached
     * when this method returns.
     */
    private void initFragment() {
        if (excellentCourseFragment == null) //精品课
            excellentCourseFragment = new ExcellentCourseFragment();
        if (userCenterFragment == null)//我的
            userCenterFragment = new UserCenterFragment();
        if (reciteWordsFragment == null)//背单词
            reciteWordsFragment = new ReciteWordsNewFragment();
        if (questionBankFragment == null)//题库
            questionBankFragment = new QuestionBankFragment();
        // Fragments restored into the container from saved state are removed before the four are
        // added again.
        if (fragmentManager.getFragments() != null) {
            // Without this step, fragments recreated from saved state would stay in the container
            // as extra instances. switchTo would never hide them, because it only acts on the four
            // fields.
            FragmentTransaction restored = fragmentManager.beginTransaction();
            for (Fragment f : fragmentManager.getFragments()) {
                if (f != null && f.getId() == R.id.framelayout_main)
                    restored.remove(f);
            }
            restored.commit();
        }
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment).commit();
        // Only the course fragment is added with a tag, TAG_FRAGMENT_DIAMOND, which
        // getDiamondFragment looks up.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment,TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment).commit();
    }

    /**
     * Shows the fragment for a tab position and hides the other three in one transaction, after
     * logging a page-view record and storing the page code and name in DataManager. The positions
     * are 0 question bank, 1 courses, 3 words and 4 user centre. Any other value, such as 2, logs
     * nothing and commits an empty transaction.
     */
    private void switchTo(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Statistics record. Each case fills the same fields: the target page, this screen as the
        // source, and the tab's position code.
        UserCountInfo userCountInfo = new UserCountInfo();

        switch (position) {
            case 0:
                //题库
                userCountInfo.page_code = "QuestionBankFragment";
                userCountInfo.page_name = "题库";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                userCountInfo.from_position_code = "LinearLayout_0";
                userCountInfo.from_position_name = "题库";
                // The channel is added to an empty string, so a null channel becomes the text
                // "null" rather than null.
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
                // Disabling the current tab stops a repeat tap from reaching its listener and
                // logging again. The other three are re-enabled because an earlier switch may have
                // disabled one of them.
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
                // Position code LinearLayout_2 marks the third tab, even though switchTo receives
                // 3 for it.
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
            case 4:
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
        }
        // commitAllowingStateLoss lets a switch made after the activity saved its state go through
        // instead of throwing. The hide/show change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Looks up a fragment by the tag it was added with. It returns null when no attached fragment
     * has that tag, for example before initFragment's queued transactions have run.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Returns the course fragment through the fragment manager rather than the field, so the
     * caller gets the instance the manager actually holds.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * 初始化
     */
    private void initMainData() {

        Thread loadDataThread = new Thread() {
            @Override
            public void run() {
                super.run();
            }
        };
        loadDataThread.start();

        // Logs the arrival on this screen from the launch screen as a page-view record; ext1 is
        // copied from from_page_name.
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "MainActivity";
        userCountInfo.page_name = "首页";
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页";
        userCountInfo.from_position_code = "";
        userCountInfo.from_position_name = "启动页";
        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "" + userCountInfo.from_page_name;
        ApplicationUIUtils.setPageStatslog(userCountInfo);

        // initWidget loads local database data into DataManager and creates zhelper, which later
        // startup steps use.
        initWidget();
        getView();
        setView();
        // Publishes the starting tab value, which is 3 at this point, to DataManager.
        DataManager.Instance().preSelectActivity = currSelectActivity;
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerMessageReceiver(); // used for receive msg

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Requests the current sign-in state on every resume, so userSign and the attendance views
        // are refreshed whenever the screen comes back.
        userSignShow(); //签到显示
        // The static MainActivity.isForeground flag is set true here and false in onPause.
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
        // Undoes registerMessageReceiver, which runs during setupViews.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Registers a dynamic receiver for the app's message-received action. The priority only
     * matters for ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // Reads the message and extras strings from the intent; extras is appended only
                // when Utils.isEmpty reports that it has content.
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Reads local data through ZDBCet6Helper and publishes the pack list, the favourite titles and
     * the favourite-word field on DataManager. Study records waiting for upload are read, and each
     * one is marked as uploaded by its app id and begin time.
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

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    public void getView() {

    }

    public void setView() {

    }

    /**
     * Version-check callback. The "needs update" path posts message 0 and the "no update" path
     * posts message 1 to the handler, so the dialog is built on the handler's thread rather than
     * on the thread the check calls back on.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String message, String detail) { // 需要升级
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() { // 不需要升级
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String apkUrl) {

        }

    };
    /**
     * The handler is created when the activity object is constructed, so it is bound to the main
     * thread's looper. Only what == 0 builds a dialog; every other code falls through.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Confirming opens the download address with ACTION_VIEW and
                                    // leaves the download to whatever app handles the link.
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://api.app-update.example/data/app/android-apk/toelfListening.apk"));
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
     * Starts a version check against VersionManager's VERSION_CODE. Results come back through
     * appUpdateCallBack and then the handler.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    // 显示提示对话框
    private void showAlertAndCancel(String alertMessage,
                                    DialogInterface.OnClickListener confirmListener) {
        // Builds a two-button alert. The positive button runs confirmListener, and the negative
        // button has an empty listener and simply closes, because AlertDialog dismisses itself
        // after any button click.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert_title); // 标题
        alertDialog.setMessage(alertMessage); // 内容
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert); // 图标
        // 按钮
        // 确定
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                        .getString(R.string.alert_btn_ok), confirmListener);
        // 取消
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources()
                .getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show(); // 显示对话框
    }

    /**
     * Time of the last back press that showed the hint. Starting at 0 means the first press always
     * shows the hint, because the current time is far more than 1000 ms past zero.
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within EXIT_APP_DELAY move the task to the background. For example, with
        // lastTime 0, a press at time t shows the hint and stores t. A second press 600 ms later
        // gives a difference of 600, which is not above 1000, so moveTaskToBack runs. A second
        // press 1500 ms later shows the hint again and starts a new window.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // moveTaskToBack keeps the activity alive, so onDestroy and the receiver
            // unregistration do not run here.
            moveTaskToBack(true);
        }
    }
    /**
     * Fetches one class by id with the stored phone. On code 200 with a non-empty list, the first
     * entry is kept in DataManager.myclassInfoResponse and its fields are copied into shared
     * preferences under fixed keys. Empty or null ids skip the request, and errors change nothing.
     */
    private void getClassDetils(String classId) {
        if(!TextUtils.isEmpty(classId)) {
            ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class).loadCetClassList(classId, SPUtils.getPhone( "phone", ""))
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
                        public void onNext(BannerClassDataResponse bannerClassDataResponse) {
                            if (200 == bannerClassDataResponse.getResult_code() && bannerClassDataResponse.getInfo() != null && bannerClassDataResponse.getInfo().size() > 0) {
                                DataManager.Instance().myclassInfoResponse = bannerClassDataResponse.getInfo().get(0);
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
                                // Each successful fetch clears videoId and sets videoUrl to a
                                // fixed address, whatever class was fetched.
                                SPUtils.setPrefString("videoId", "");
                                SPUtils.setPrefString("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                            }

                        }
                    });

        }

    }
    /**
     * Fills DataManager.teacherAll from the local database first, then replaces it with the server
     * list when a reply arrives. The clear() call empties the list object teacherAll pointed to
     * before the field is swapped for the database copy.
     */
    private void checkEvaluate(){
        DataManager.Instance().teacherAll.clear(); //清空列表
        DataManager.Instance().teacherAll =zhelper.getTeachers(); //先加载本地数据

        //从服务器获取
        ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class).getTeacher()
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
                    public void onNext(MyEvaluateResponse MyEvaluateResponse) {

                        // Only a code-200 reply with at least one entry replaces the data, and
                        // entries without a name are dropped. For example, three entries with one
                        // empty name leave two, which become teacherAll and the new table
                        // contents. A failed or empty reply leaves the local copy in place.
                        if (200 == MyEvaluateResponse.getResult_code()&&MyEvaluateResponse.info!=null&& MyEvaluateResponse.info.size()>0) {
                            ArrayList<MyEvaluate> listEvaluate = new ArrayList<MyEvaluate>();
                            for (MyEvaluate ev:MyEvaluateResponse.info) {
                                //只留有信息的数据
                                if(!TextUtils.isEmpty(ev.name))
                                {
                                    listEvaluate.add(ev);
                                }
                            }
                            DataManager.Instance().teacherAll=listEvaluate;

                            // The table is emptied before saving so that it holds exactly the
                            // filtered server list, with no rows left from an older fetch.
                            zhelper.deleteAllTeachers();
                            for (MyEvaluate info : DataManager.Instance().teacherAll) {
                                zhelper.saveTeachers(info);
                            }
                        }

                    }
                });


    }
    /**
     * Requests popup and splash ads with fixed arguments. On code 200 the first popup entry is
     * shown as a dialog. When there are at least two screen entries, their images are downloaded
     * on a new thread, off the main thread the reply arrives on.
     */
    private void initPopad() {
        ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class).getAllPopad("cet4","10509")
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
                        //解析数据
                        if (200 == mMyAllPopadResponse.getResult_code()) {
                            if (mMyAllPopadResponse.info.popad!=null&&mMyAllPopadResponse.info.popad.size()>0) {
                                // Only the first popup is shown, with the transparent full-screen
                                // style and cancellable by back.
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true); //弹窗
                            }
                            // size() > 1 is required because entries 0 and 1 are both read below.
                            // Entry 0 supplies the ad image with its link, title and class text,
                            // and entry 1 the base image. Each is skipped when its image URL is
                            // empty.
                            if (mMyAllPopadResponse.info.screen!=null&&mMyAllPopadResponse.info.screen.size()>1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                            // The download and the save run on this thread; entry
                                            // 0's bitmap is saved under the name "ad" and entry
                                            // 1's under "base".
                                            photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1,"ad");
                                            SPUtils.setAdUrl("ad_url",mMyAllPopadResponse.info.screen.get(0).getImgurl());

                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl",mMyAllPopadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle",mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle",mMyAllPopadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg",mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                            // Appending "" turns a null URL into the text "null",
                                            // so url is never null here and the null check always
                                            // passes.
                                            String url=mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
                                            if(url!=null&&url.contains("classid")){
                                                // The class id is the text after the first
                                                // "classid=" and before any later one. For example,
                                                // "x?classid=42" gives "42". A URL containing
                                                // "classid" without "=" splits into one piece and is
                                                // skipped.
                                                String[] s = url.split("classid=");
                                                if(s.length>1) {
                                                    SPUtils.setPrefString("classid", s[1]);
                                                    // Called from this background thread.
                                                    // getClassDetils's subscribeOn and observeOn move
                                                    // the request to io and its reply to the main
                                                    // thread.
                                                    getClassDetils(s[1]);
                                                }
                                            }
                                        }
                                        if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())){
                                            photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2,"base");
                                            SPUtils.setBaseUrl("base_url",mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                        }
                                    }
                                }).start();
                            }

                        }
                    }

                });

    }
    /**
     * Builds and shows a full-window popup with the ad image, and returns the dialog. isFullScreen
     * picks the transparent or white style, isCanCelButton decides whether back cancels it, and
     * touches outside never cancel it. Tapping the background or the bottom image closes it;
     * tapping the ad image acts on the ad's type and url and then closes it.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean isFullScreen, boolean isCanCelButton) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.popadwindow_dialog, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        final ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);
        // Picasso loads the image asynchronously, and only when a URL is given; otherwise img_dowm
        // keeps its layout default.
        if(!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        final android.app.Dialog popadDialog = new android.app.Dialog(context, isFullScreen ? R.style.TransDialogStyle
                : R.style.WhiteDialogStyle);

        // 主要是设置点击Dialog外部不消失，即EFFECT_NONE侦听不起作用
        popadDialog.setContentView(layout);
        popadDialog.setCancelable(isCanCelButton);
        popadDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = popadDialog.getWindow();
        // FILL_PARENT for both sizes makes the dialog window cover the screen, so the background
        // layout receives taps around the image.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        popadDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popadDialog != null && popadDialog.isShowing()) {
                    popadDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popadDialog != null && popadDialog.isShowing()) {
                    popadDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An ad acts only when both type and url are non-empty. A type other than web,
                // class or app does nothing, but the dialog still closes below.
                if(!mMyPopadInfo.type.equals("")&&!mMyPopadInfo.url.equals("")){
                    if (mMyPopadInfo.type.equals("web")) {
                        // A web ad that points at the play path starts a content lookup by video
                        // id. Any other web URL opens in AllAppActivity with the ad title.
                        if (mMyPopadInfo.url.contains("www.exam-site-cn.example/v2/play/")) { //删除掉无关信息
                            String url = mMyPopadInfo.url;
                            String[] m = url.split("www.exam-site-cn.example/v2/play/", -1);
                            // The video id is the text between the play marker and the first
                            // "?test". For example, "…/v2/play/123?test=1" gives "123". With no
                            // "?test", the whole remainder is kept. A URL that ends right at the
                            // marker gives an empty id, and nothing is fetched.
                            String videoId = m[1].split("[?]test", -1)[0]; //根据videoId获取classcontent播放对象
                            if(!TextUtils.isEmpty(videoId))
                                getContentbyid(videoId);
                        }
                        else{
                            Intent intent = new Intent(context, AllAppActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the passed context start the activity
                            // even when it is not itself an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                                    String url = mMyPopadInfo.url;
                           // A class ad carries its id after "classid="; for example,
                           // "x?classid=42" gives "42", which opens the course detail screen. A
                           // URL without it splits into one piece and nothing opens.
                           String[] s = url.split("classid=");
                        if (s.length>=2){
                            String classId = s[1];
                            getClasspayrecord(classId,context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.exam-site.example/h5/app/dl?pkgname=")) {
                            String url = mMyPopadInfo.url;
                            // An app ad names a package after the download prefix. Removing the
                            // prefix leaves the package name, which is turned into a market
                            // details URI. URLs without that prefix do nothing.
                            String m = url.replace("https://www.exam-site.example/h5/app/dl?pkgname=", "");
                            String m2 = "market://details?id=" + m;
                            Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                            intentMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentMarket.setData(Uri.parse(m2));
                            context.startActivity(intentMarket);
                        }
                    }
                }

                // The isShowing check keeps this from dismissing a dialog that is already closed.
                if (popadDialog != null && popadDialog.isShowing()) {
                    popadDialog.dismiss();
                }
            }
        });

        return popadDialog;
    }
    /**
     * Opens the course detail screen for a class id with the new-task flag, so a non-activity
     * context can be passed.
     */
    private void getClasspayrecord(String id, Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", id);
        context.startActivity(intent);

    }
    /**
     * Fetches class content by id. On code 200 with at least one entry, the first entry goes to
     * toclassContent to be opened; errors are dropped.
     */
    private void getContentbyid(String id) {

        ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class).getContentbyid(id)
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
                    public void onNext(BannerClassDataResponse bannerClassDataResponse) {

                        if (200 == bannerClassDataResponse.getResult_code()&& bannerClassDataResponse.getInfo() != null && bannerClassDataResponse.getInfo().size() > 0) {
                            //获取到了最新的classcontent数据，重新给予赋值
                            MyClass mClassContent = bannerClassDataResponse.getInfo().get(0);
                            toclassContent(mClassContent); //直接跳转

                        }
                    }
                });

    }

    /**
     * Chooses where to send the user based on the class's is_web_play code. Codes 0 (video) and 2
     * (audio) store the class and content ids in DataManager and open the course detail screen
     * with videoStyle 0 or 1. Code 1 opens the URL in AllAppActivity; 3 and 4 do nothing; 5 joins
     * a group; 6 and 7 pass the URL and a display name to joinHuanTuo. Any other value, null
     * included, opens the course detail screen with videoStyle 1.
     */
    private void toclassContent(MyClass mMyClass) {
        //正式开始处理
        String url = mMyClass.url;
        String is_web_play = mMyClass.is_web_play;

        String username = SPUtils.getPhone( "phone","");
        String userphone = ConfigManager.Instance(mContext).loadString("username");

        if ("0".equals(mMyClass.is_web_play)) {
            DataManager.Instance().class_id =mMyClass.class_id;
            DataManager.Instance().classcontentid=mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            intent.putExtra("id", mMyClass.id);
            mContext.startActivity(intent);

        } else if ("2".equals(mMyClass.is_web_play)) {
            //点播音频
            DataManager.Instance().class_id =mMyClass.class_id;
            DataManager.Instance().classcontentid=mMyClass.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mMyClass.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);

        } else if ("1".equals(mMyClass.is_web_play)) {
            Banner banner = new Banner();

            banner.name = mMyClass.title + "";
            banner.url = mMyClass.url;

            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The Banner is passed serialized under the application's key, together with plain url
            // and title extras. from_page is set to CourseDetailActivity before the launch.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        }
        else if ("3".equals(mMyClass.is_web_play)||"4".equals(is_web_play)) {
            // 3、4 不做处理
        } else if ("5".equals(is_web_play)) {
            // 加群

            url = url.replace(" ", "");
            // With spaces removed, the text before the first "MKS" is the group key. For example,
            // "ab c MKSxyz" becomes "abcMKSxyz" and gives "abc"; with no "MKS", the whole text is
            // the key.
            List<String> list = Arrays.asList(url.split("MKS"));
            joinQQGroup(list.get(0));
        } else if ("6".equals(is_web_play)) {
            //进欢拓云课堂
            String name = "";
            if (!TextUtils.isEmpty(userphone)) {
                name = "" + ConfigManager.Instance(mContext).loadString("username");
            } else {
                // Here username holds the stored phone and userphone holds the stored username.
                // The masked name needs at least 11 characters; a shorter value is used as it is.
                // For example, "abcdefghijk" becomes "abc", then the string resource, then "hijk".
                name = username.length() < 11 ? username : username.substring(0, 3) + getString(R.string.cc_name_string)
                        + username.substring(7, 11);
            }
            // Passes the display name from the branch above with code 4; branch 7 passes the raw
            // stored phone with code 5.
            joinHuanTuo(url, name,4);

        } else if ("7".equals(is_web_play)) {
            //进欢拓云课堂
            joinHuanTuo(url, username,5);

        } else {
            // Fallback for unrecognised codes. It uses the same extras as the audio branch but
            // does not set the DataManager ids.
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mMyClass.class_id);
            intent.putExtra("id", mMyClass.id);
            intent.putExtra("lessonid", mMyClass.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    private void joinHuanTuo(String url, String userPhone, int is_web_play) {

    }

    /****************
     *
     * 发起添加群流程。
     *
     * @param key
     *            由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended, unencoded, to a fixed group-join URI. Any exception from
        // startActivity, such as no app handling the scheme, is reported as false instead of
        // propagating.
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
    public void ShareButtonProcess(){//分享弹窗依赖
        // Opens the share window through DialogThridUtils; the ParseException it declares is
        // caught and printed.
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the month's sign-in data for the stored phone, with the month formatted as
     * "yyyy/MM" and a client string built from "cet4_", the DataManager channel and a fixed
     * suffix. Errors and non-200 codes leave userSign and the views as they were.
     */
    public void userSignShow(){
        ReviewsService cetapplicationService = ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        cetapplicationService.sign_show(SPUtils.getPhone( "phone",""),str,"cet4_"+DataManager.Instance().channel+"_8.379.0418")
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
                        // On code 200 the animation is stopped and userSign replaced. Today is
                        // formatted as "yyyy/MM/dd" and compared as text with last_sign_time_data,
                        // so both must use the same format. Both branches hide the two attendance
                        // views, and only a day not yet signed restarts the GIF.
                        if (200 == userSignResponse.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign = userSignResponse.getInfo();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            if (formatter.format(curDate).equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                // The drawable is read from the view again before start, so the
                                // field follows whatever drawable the view holds now.
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }

                        } else {
                            int code =userSignResponse.getResult_code();
                        }
                    }
                });
    }

    /**
     * Submits a sign-in for the given day with the stored phone and the current month as
     * "yyyy/MM". Code 200 hides the attendance views, stores the returned info and shows the
     * consecutive-day count for 3000 ms. Code -19 shows an already-signed toast for 1000 ms. Other
     * codes and errors show nothing.
     */
    public void userSign(String today){
        ReviewsService cetapplicationService = ServiceFactory.createService("https://www.exam-site.example/", ReviewsService.class);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        cetapplicationService.userSign(SPUtils.getPhone( "phone",""),str,today)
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
                            CustomToast.showToast(MainInterActivity.this, "签到成功"+" 您已连续签到"+success_login+"天",3000);
                        }else if(-19==userSignResponse.getResult_code()){

                            CustomToast.showToast(MainInterActivity.this, "今日已签到",1000);

                        }
                    }
                });

    }
}
