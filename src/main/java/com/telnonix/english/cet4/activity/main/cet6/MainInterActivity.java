/*
 * Runs the app's main screen: four tab fragments share one container and only one is visible at a
 * time, alongside a daily check-in badge, a popup advert and several background fetches.
 * setupViews wires the views and tab clicks, adds the fragments, loads local data, and then starts
 * the teacher-list, login and popup requests; initialized then shows tab 0. Every tab change goes
 * through switchTo, which logs a page-stats record, stores the tab's code and name in DataManager,
 * and hides the other three fragments. Each request builds its own ReviewsService, runs on the IO
 * scheduler and delivers results on the main thread; onResume refreshes the userSign field that
 * the check-in click handlers read.
 */
package com.telnonix.english.cet4.activity.main.cet6;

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
import com.telnonix.english.cet4.activity.fragment.main.Cet6QuestionBankFragment;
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

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * mContext, used throughout, is inherited from BaseActivity; getLayoutId, setupViews and
 * initialized are its overrides.
 */
public class MainInterActivity extends BaseActivity {

    private static final String TAG = MainInterActivity.class.getSimpleName();

    // 退出提示框显示时间
    private static final int EXIT_APP_DELAY = 1000;
    private static boolean isExit;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    int index = 0;
    private FragmentManager fragmentManager;
    /**
     * Created and registered in registerMessageReceiver during initMainData, and unregistered in
     * onDestroy, so both calls work on this one instance.
     */
    private MessageReceiver mMessageReceiver;
    private ExcellentCourseFragment excellentCourseFragment;
    private Cet6QuestionBankFragment questionBankFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private UserCenterFragment userCenterFragment;
    private GetDeviceInfo gdi;

    /**
     * 显示各个功能对应的Fragment的容器
     */
    private FrameLayout framelayout_main;

    /**
     * 底部菜单对应的各个LinearLayout
     */
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;

    /**
     * 底部菜单对应的各个ImageView更改它们的背景色
     */
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageBookWord;
    private ImageView imageSet;

    /**
     * 每日签到
     */
    private GifImageView main_gif_attendance;
    private GifDrawable main_gif_attendance_drawable;

    private ImageView main_image_attendance;//签到图

    /**
     * 底部菜单对应的各个TextView
     */
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textBookWord;
    private TextView textSet;

    private TextView tv_username;

    /*
     * 其他组件相关
     */
    // 本地持久化类
    private JsonUtil jsonUtil;
    /**
     * Assigned in initWidget. checkEvaluate and its network callback read it afterwards, so
     * initMainData must run before checkEvaluate.
     */
    private ZDBCet6Helper zhelper;
    // 收藏文章列表
    private ArrayList<TitleInfo> favTitleList;
    // 收藏单词列表
    private ArrayList<FavoriteWord> favoriteWordList;
    // 题库列表
    private ArrayList<PackInfo> packList;

    private LinearLayout ll_content;

    /**
     * 待上传的学习记录列表
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    // 模考记录
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private String jsonStr = "";
    private String DeviceId = "";
    // 登录、签到
    public String success_login = "0";//用户连续签到天数
    /**
     * 广告信息列表
     */
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * 当前选择窗口标签
     */
    private int currSelectActivity = 3;
    /**
     * Both bitmaps are written by the worker thread started in initPopad: photo1 holds the
     * advert-page image and photo2 holds the launch image.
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
        // 半透明化StatusBar
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The window is made translucent with a translucent status bar, and setFitsSystemWindows
        // keeps the content from being laid out under that bar.
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // 获取系统分配的Fragment资源文件
        fragmentManager = getSupportFragmentManager();
        // 获取当前APK可用内存
        long memory = Runtime.getRuntime().maxMemory() / 1024 / 1024;

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);

        //每日签到
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast works only if the layout gives this view a GifDrawable. userSignShow later
        // stops this drawable, or replaces and starts it, depending on the check-in state.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Nothing happens until userSignShow or userSign has stored a response. Before
                    // that, a tap is silently ignored. The streak count is copied into both this
                    // field and the static DialogThridUtils field before the dialog opens.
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

        // 题库标签
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchTo runs before the index is recorded. hideButton resets all four icons, so
                // the filled icon must be set after it; otherwise it would be overwritten.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });

        //每日签到
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Uses the same guard and dialog as the GIF badge, so either check-in view
                    // opens the same attendance dialog.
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

        // 精品课标签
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

        // 背单词标签
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab indices are 0, 1, 3 and 4, and these are the only values switchTo has cases
                // for. Any other value commits an empty transaction.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        // 我的标签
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

        // 菜单对应的各个ImageView更改它们的背景色
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        // The icons are found after the click listeners are attached. This is fine because the
        // listeners read them only when clicked.
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        imageBlog = (ImageView) findViewById(R.id.main_image_blog);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageSet = (ImageView) findViewById(R.id.main_image_set);

        // 菜单对应的各个TextView
        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textBlog = (TextView) findViewById(R.id.main_text_blog);
        tv_username = (TextView) findViewById(R.id.tv_username);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textSet = (TextView) findViewById(R.id.main_text_set);

        // fragment切屏管理
        initFragment();

        // fragment main 加载数据
        initMainData();

        // 检查老师评价
        checkEvaluate();

        AccountManager.Instace(mContext).Login(mContext);

        initPopad();

    }

    /**
     * switchTo shows or hides all four fragment fields, so initFragment must have assigned them by
     * the time this runs.
     */
    @Override
    protected void initialized() {
        // 默认加载首页
        switchTo(0);
    }

    /**
     * 换掉底部TabBar为点击没按的效果
     */
    private void hideButton() {
        // Resets every tab icon to its outline drawable. Each tab click then sets the filled
        // drawable for the tapped tab only.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * 预加载Fragment
     */
    private void initFragment() {
        // 取回系统恢复的fragment
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_WORDS);
        questionBankFragment = (Cet6QuestionBankFragment) getFragment(TAG_FRAGMENT_BANK);
        // 初始化精品课fragment
        if (excellentCourseFragment == null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        // 初始化用户中心界面fragment
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        // 初始化背单词的fragment
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        // 初始化题库fragment
        if (questionBankFragment == null) {
            questionBankFragment = new Cet6QuestionBankFragment();
        }
        // 依次加载四个界面的fragment
        if (!questionBankFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_BANK).commit();
        }
        if (!excellentCourseFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                    .commit();
        }
        if (!reciteWordsFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_WORDS).commit();
        }
        if (!userCenterFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER).commit();
        }
    }

    /**
     * 点击底部菜单后由此触发fragment的切屏
     *
     * @param SwitchTo
     */
    private void switchTo(int SwitchTo) {

        // 点击切屏动作由此开始
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each case fills a stats record and sends it through ApplicationUIUtils. The vendor is
        // built as "" plus the saved "channel" value, so a missing value becomes the text "null"
        // and not a null field.
        UserCountInfo userCountInfo = new UserCountInfo();
        // No case exists for 2 or for any unlisted value. Such a call skips the logging and the
        // show/hide steps but still commits the empty transaction. The commit uses
        // commitAllowingStateLoss, so a switch made after state was saved still applies, but it
        // may be lost if the activity is restored.
        switch (SwitchTo) {
            case 0:

                /**
                 * 题库
                 */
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
                // The active page's code and name go into the shared DataManager singleton, so
                // code elsewhere can read which tab is current.
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The shown tab's button is made unclickable so tapping it again doesn't log and
                // commit again. The other three buttons are re-enabled.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;

            case 1:

                /**
                 * 精品课
                 */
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

                /**
                 * 背单词
                 */
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                // Position codes number the visible slots (0 to 3), so switch index 3 logs
                // "LinearLayout_2" and index 4 logs "LinearLayout_3".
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

                /**
                 * 我的
                 */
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
        // 提交事务，实现切屏
        transaction.commitAllowingStateLoss();
    }

    /**
     * The same tags are used to add the fragments and to find them again after recreation.
     * Renaming one would leave the restored fragment orphaned, and a duplicate would be added.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER = "fragment_user_center";

    private Fragment getFragment(String tag) {
        // Returns null when no fragment has been added under the tag yet. initFragment relies on
        // that null to decide whether to create a new instance.
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getDiamondFragment() {
        // Returns the course fragment only once it has been added under its tag; before that it
        // returns null.
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /*
     * 当前活动Activity初始化操作，主要是各基本组件、广播接收
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        /**
         * 统计APP启动page状态
         */
        UserCountInfo userCountInfo = new UserCountInfo();
        // Logs the move from the launch page to this page, using the same record layout as
        // switchTo, with an empty position code.
        userCountInfo.page_code = "MainActivity";//当前page的code编码
        userCountInfo.page_name = "首页";//当前page的中文
        userCountInfo.from_page_code = "InitActivity";//表示上一page的code编码
        userCountInfo.from_page_name = "启动页";//表示上一page的中文标题
        userCountInfo.from_position_code = "";//表示的是一个单击容器的编号，比如button_1，button_2之类
        userCountInfo.from_position_name = "启动页";//表示单击容器的名称
        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");//市场渠道编号
        userCountInfo.content_type = "action";//交互动作类型
        userCountInfo.ext1 = "启动页";//扩展字段
        ApplicationUIUtils.setPageStatslog(userCountInfo);
        // 初始化重要构件
        initWidget();
        getView();
        setView();

        // 配置首页当前显示标识
        DataManager.Instance();
        // At this point currSelectActivity still holds its initial value of 3. Tab clicks later
        // overwrite preSelectActivity with the tapped index.
        DataManager.preSelectActivity = currSelectActivity;

        // 注册消息广播接收器MessageReceiver
        registerMessageReceiver();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /*
     * 刷新签到状态，并标记应用处于前台
     */
    @Override
    protected void onResume() {
        // The sign-in state is re-queried each time the activity returns to the front, so the
        // badge reflects a check-in made elsewhere. The static isForeground flag on MainActivity
        // is set here and cleared in onPause.
        userSignShow();
        MainActivity.isForeground = true;
        super.onResume();
    }

    /*
     * 标记应用离开前台
     */
    @Override
    protected void onPause() {
        MainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Matches registerMessageReceiver, which initMainData calls during setupViews.
     */
    @Override
    protected void onDestroy() {
        // 注销消息广播接收器MessageReceiver
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    // 注册消息广播接收器MessageReceiver
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority is the highest a filter may declare. It orders delivery only for ordered
        // broadcasts of this custom action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the same action string the filter registered. The extras line is appended
            // only when Utils.isEmpty reports that there is text.
            if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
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
     * 初始化程序重要构件，比如数据存储帮助类、收藏题目列表、收藏单词列表、题库列表
     */
    public void initWidget() {
        // 初始化本地数据存储、收藏内容、题库
        jsonUtil = new JsonUtil();
        // Opens the database helper and reads the question packs. Records still waiting for upload
        // are loaded into studyRecordList, and each one is marked through setIsUpload, keyed by
        // its appId and BeginTime. An empty list skips the loop. The loaded lists are then
        // published on DataManager for the fragments.
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        // 将题库列表装入到管理器
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * 功能：检查新的版本
     */
    public void checkAppUpdate() {
        // 获取当前对应的应用程序版本号
        VersionManager.Instace(MainInterActivity.this).checkNewVersion(VersionManager.Instace(MainInterActivity.this).VERSION_CODE,
                appUpdateCallBack);
    }

    // 检查新版本完成回调
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        // Posts what=0 to the main-thread handler, which shows the update prompt.
        @Override
        public void appUpdateSave(String path, String isDowning) {
            // 导航到提示更新消息框
            handler.sendEmptyMessage(0);
        }

        // Posts what=1. The handler has no case for 1, so it falls to default and nothing is
        // shown.
        @Override
        public void appUpdateFaild() {
            // 导航到无新版本消息框
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String isDowning) {

        }
    };

    /**
     * 处理版本更新提示
     */
    Handler handler = new Handler() {
        // The handler is created in a field initializer while the activity is being built on the
        // main thread, so it is bound to the main Looper. Update callbacks from any thread
        // therefore show their dialog on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                /*
                 * 发现新版本提示
                 */
                    showAlertAndCancel(
                            "有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 打开安装包下载地址
                                    Intent intent = new Intent();
                                    // Confirming the prompt opens the fixed package address with
                                    // ACTION_VIEW, which hands it to whatever app handles that
                                    // link.
                                    intent.setData(Uri.parse("http://api.apkhost.example/data/app/android-apk/toelfListening.apk"));
                                    intent.setAction(Intent.ACTION_VIEW);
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
     * 显示用户更新提示框
     *
     * @param promptStr 提示内容
     * @param listener  选择响应程序
     */
    private void showAlertAndCancel(String promptStr, DialogInterface.OnClickListener listener) {

        // The dialog is created first and then configured. The negative button's listener does
        // nothing, because AlertDialog buttons dismiss the dialog by default.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(promptStr);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // 设置确定和取消按钮
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), listener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();

    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long lastTime = 0;

    /*
     * 返回键事件处理：一秒内连按两次则将应用退到后台
     */
    @Override
    public void onBackPressed() {
        // Example: a press at t=5000 gives 5000-0 > 1000, so the toast shows and lastTime becomes
        // 5000. A press at 5600 gives 600, so the task moves to the background without finishing.
        // lastTime isn't updated in that branch, so a press at 5900 also moves the task back.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            this.moveTaskToBack(true);
        }
    }

    /**
     * 获取课程详情并保存到本地
     */
    private void getClassDetils(String classId) {

        // Runs only for a non-empty classId, sending the saved phone (default ""). It is called
        // from initPopad's worker thread, but observeOn still delivers onNext on the main thread.
        // Errors are ignored; the UnknownHostException branch returns just as the fall-through
        // would.
        if (TextUtils.isEmpty(classId) != true) {
            ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class)
                    .loadCetClassList(classId, SPUtils.getPhone("phone", ""))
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
                            if (200 == bannerClassDataResponse.getResult_code()) {
                                if (bannerClassDataResponse.getInfo() != null) {
                                    if (bannerClassDataResponse.getInfo().size() > 0) {
                                        // The first class in the list becomes DataManager's
                                        // current class, and its fields are mirrored into
                                        // preferences under keys matching the field names, so they
                                        // survive a restart.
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

                                        // videoId is cleared and videoUrl is reset to a fixed
                                        // media file on every successful fetch, replacing any
                                        // earlier values.
                                        SPUtils.setPrefString("videoId", "");
                                        SPUtils.setPrefString("videoUrl", "http://media.examhub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");

                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取老师列表
     */
    private void checkEvaluate() {
        // The shared list is cleared and then replaced with the teachers stored in the database,
        // so data is available before, or without, a network reply. Clearing affects anyone still
        // holding the old list object. If the request fails or returns no entries, the local copy
        // stays.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();

        ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class)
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
                    public void onNext(MyEvaluateResponse myEvaluateResponse) {
                        if (myEvaluateResponse.getResult_code() == 200
                                && myEvaluateResponse.info != null) {
                            if (myEvaluateResponse.info.size() > 0) {
                                // Entries with an empty name are dropped. For example, 3 received
                                // teachers where one has a blank name leaves 2 in DataManager and
                                // in the table.
                                ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
                                for (MyEvaluate myEvaluate : myEvaluateResponse.info) {
                                    if (!TextUtils.isEmpty(myEvaluate.name)) {
                                        list.add(myEvaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = list;
                                // The table is wiped before the filtered list is written, so it
                                // ends up holding exactly the latest server list with no
                                // duplicates.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate myEvaluate : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(myEvaluate);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取弹窗广告以及广告页、启动页图片
     */
    private void initPopad() {

        // Requests the popup advert and the screen images with two fixed parameters. On code 200,
        // the first popad entry is shown as a dialog. Screen images are handled only when there
        // are at least two entries: entry 0 is the advert page and entry 1 is the launch page.
        ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class)
                .getAllPopad("cet4", "1002")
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
                            if (mMyAllPopadResponse.info.popad != null) {
                                if (mMyAllPopadResponse.info.popad.size() > 0) {
                                    showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                                }
                            }

                            if (mMyAllPopadResponse.info.screen != null) {
                                if (mMyAllPopadResponse.info.screen.size() > 1) {
                                    // The image downloads, saves and preference writes run on a
                                    // separate plain thread. getClassDetils, started from here,
                                    // still delivers its result on the main thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                                photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                                ImageUtils.saveBitmap(photo1, "ad");//广告页广告图片
                                                SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());//SP方式保存广告页图片

                                                ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());//广告页点击链接地址
                                                ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());//广告页标题
                                                ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());//内购描述
                                                SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());//SP方式保存内购描述

                                                SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                                SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());

                                                // Prefixing with "" turns a null link into "null",
                                                // which contains no "classid" and is skipped. For
                                                // "a?classid=123", the split gives ["a?", "123"], so
                                                // "123" is saved and fetched. urls[1] is the text
                                                // after the first "classid=" up to any second
                                                // occurrence.
                                                String url = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";

                                                if (url.contains("classid")) {
                                                    String[] urls = url.split("classid=");

                                                    if (urls.length > 1) {
                                                        String classid = urls[1];

                                                        SPUtils.setPrefString("classid", classid);

                                                        getClassDetils(classid);
                                                    }
                                                }
                                            }

                                            // The launch image is handled independently of entry
                                            // 0, so it is saved even when the advert image URL is
                                            // empty.
                                            if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {
                                                photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                                ImageUtils.saveBitmap(photo2, "base");//启动页图片
                                                SPUtils.setBaseUrl("base_url", mMyAllPopadResponse.info.screen.get(1).getImgurl());//SP方式保存启动页图片
                                            }
                                        }
                                    }).start();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 显示弹窗广告
     */
    public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo, boolean isBackNoCancel, boolean isTouchNoCancel) {

        // Only the inner RelativeLayout becomes the dialog's content. The image is loaded with
        // Picasso only when img is non-empty. isBackNoCancel picks the style: true gives
        // TransDialogStyle. isTouchNoCancel goes to setCancelable, so true lets the back key
        // cancel. Outside touches never cancel. The window fills the screen, is centred, and uses
        // PopWindowAnimStyle.
        View dialogView = (LayoutInflater.from(context)).inflate(R.layout.popadwindow_dialog, null);

        RelativeLayout dialog_view = (RelativeLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView bottom = (ImageView) dialogView.findViewById(R.id.img_bottom);
        ImageView dowm = (ImageView) dialogView.findViewById(R.id.img_dowm);

        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(dowm);
        }


        //创建Dialog并设置样式主题
        int dialogStyle;
        if (isBackNoCancel) {
            dialogStyle = R.style.TransDialogStyle;
        } else {
            dialogStyle = R.style.WhiteDialogStyle;
        }
        final Dialog loadingDialog = new Dialog(context, dialogStyle);
        loadingDialog.setContentView(dialog_view);
        loadingDialog.setCancelable(isTouchNoCancel);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        // Tapping the background or the bottom image only dismisses the dialog. The isShowing
        // check makes a repeated tap harmless.
        dialog_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        bottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        dowm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing happens only when both type and url are non-empty. The three type checks
                // are separate ifs, so "web", "class" and "app" each take their own branch. Any
                // other type just falls through to dismissal.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        if (mMyPopadInfo.url.contains("www.examhub.example/v2/play/")) {
                            // The limit of -1 keeps trailing empty pieces. For a play link ending
                            // in "45?test=1", urls[1] is "45?test=1" and splitting on "?test"
                            // gives id "45". A link with nothing after the play path yields "" and
                            // nothing is fetched.
                            String[] urls = mMyPopadInfo.url.split("www.examhub.example/v2/play/", -1);
                            String id = urls[1].split("[?]test", -1)[0];

                            if (!TextUtils.isEmpty(id)) {
                                getContentbyid(id);
                            }
                        } else if (mMyPopadInfo.url.contains("examhub")) {
                            // Other links on the same site open in the in-app web page with the
                            // url and title. NEW_TASK is set because the passed context may not be
                            // an activity.
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            // Any other web link goes to an outside app through ACTION_VIEW,
                            // started from this activity rather than from the passed context.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }

                    if (mMyPopadInfo.type.equals("class")) {
                        // Needs at least two pieces; the text after the first "classid=" becomes
                        // the class id.
                        String[] cid = mMyPopadInfo.url.split("classid=");
                        if (cid.length >= 2) {
                            String classid = cid[1];
                            getClasspayrecord(classid, context);
                        }
                    }

                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.examhub.example/h5/app/dl?pkgname=")) {
                            String url = mMyPopadInfo.url.replace("https://www.examhub.example/h5/app/dl?pkgname=", "");
                            String marketUrl = "market://details?id=" + url;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(marketUrl));
                            context.startActivity(intent);
                        }
                    }
                }
                // Every tap on the advert image ends with dismissal, whether or not a branch
                // matched.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * 打开课程详情
     */
    private void getClasspayrecord(String classid, Context context) {
        // Opens the course detail page for the id. NEW_TASK lets the start work from a
        // non-activity context.
        Intent intent1 = new Intent(context, CourseDetailActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("id", classid);
        context.startActivity(intent1);
    }

    private void getContentbyid(String id) {

        // Looks up one content item by id. On code 200 with a non-empty list, the first item goes
        // to toclassContent; every other outcome does nothing.
        ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class)
                .getContentbyid(id)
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
                        if (200 == bannerClassDataResponse.getResult_code()) {
                            if (bannerClassDataResponse.getInfo() != null) {
                                if (bannerClassDataResponse.getInfo().size() > 0) {
                                    toclassContent(bannerClassDataResponse.getInfo().get(0));
                                }
                            }
                        }
                    }
                });
    }

    private void toclassContent(MyClass mc) {
        /*
        根据 is_web_play 选择课程的打开方式
        */

        String url = mc.url;
        String is_web_play = mc.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String account = ConfigManager.Instance(mContext).loadString("username");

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

        } else if ("1".equals(mc.is_web_play)) {//网页打开
            Banner banner = new Banner();
            // Prefixing with "" turns a null title into the text "null".
            banner.name = "" + mc.title;
            banner.url = mc.url;

            /*
            直播相关统计
             */
            DataManager.Instance().from_page = "CourseDetailActivity";

            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The Banner is passed both serialized under DUITANG_INFO_KEY and as separate url and
            // title extras.
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mc.is_web_play) || "4".equals(is_web_play)) {
            // 类型3、4不做处理

        } else if ("5".equals(is_web_play)) {//加入QQ群
            // Spaces are removed and the part before the first "MKS" becomes the key. For example,
            // " AbC MKSxyz" becomes "AbCMKSxyz" and then "AbC". A url without "MKS" is used whole.
            // The boolean result is ignored.
            joinQQGroup(Arrays.asList(url.replace(" ", "").split("MKS")).get(0));

        } else if ("6".equals(is_web_play)) {//欢拓
            // The saved username is used when present. Otherwise an 11-or-more-digit phone is
            // masked: "12345678901" becomes "123", then cc_name_string, then "8901" (characters 7
            // to 10). A shorter phone is passed unchanged.
            joinHuanTuo(url,
                    !TextUtils.isEmpty(account) ? "" + ConfigManager.Instance(mContext).loadString("username")
                            : phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone,
                    4);

        } else if ("7".equals(is_web_play)) {//欢拓
            joinHuanTuo(url, phone, 5);
        } else {//其他类型使用课程详情页播放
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
     * 发起添加群流程，调用 joinQQGroup(key) 即可发起手Q客户端申请加群
     *
     * @param key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The key is appended to a fixed URI without further encoding. If no installed app handles
        // the URI, startActivity throws; the exception is caught and false is returned.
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

    /***
     * 分享好友
     */
    public void ShareButtonProcess() {
        // A ParseException from the share dialog is only printed, so the share button fails
        // silently.
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示签到页
     */
    public void userSignShow() {

        // Queries this month's check-in state using the saved phone, the month formatted as
        // "yyyy/MM" in the default time zone, and a client tag built from DataManager.channel. A
        // result code other than 200 changes nothing.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class);
        String yearMonth = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));

        Observable<UserSignResponse> observable = reviewsService.sign_show(SPUtils.getPhone("phone", ""), yearMonth, "cet4_" + DataManager.Instance().channel + "_8.379.0418");
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(UserSignResponse userSignPostResponse) {
                        if (200 == userSignPostResponse.getResult_code()) {
                            // The stored response replaces userSign. Today and last_sign_time_data
                            // are both formatted as "yyyy/MM/dd", so equality means the user
                            // already checked in today. Both branches hide both views; they differ
                            // only in whether the GIF drawable is re-read and started or left
                            // stopped.
                            main_gif_attendance_drawable.stop();//每日签到
                            userSign = userSignPostResponse.getInfo();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                            String current_login_time_data = sdf.format(new Date(System.currentTimeMillis()));
                            if (current_login_time_data.equals(userSign.userArray.last_sign_time_data)) {
                                main_image_attendance.setVisibility(View.GONE);//每日签到
                                main_gif_attendance.setVisibility(View.GONE);//每日签到
                                main_gif_attendance_drawable.stop();//每日签到
                            } else {
                                main_image_attendance.setVisibility(View.GONE);//每日签到
                                main_gif_attendance.setVisibility(View.GONE);//每日签到
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();//每日签到
                            }
                        } else {
                            userSignPostResponse.getResult_code();
                        }
                    }
                });
    }

    /**
     * 用户签到
     */
    public void userSign(String day) {

        // Sends a check-in for the given day in the current "yyyy/MM" month. On code 200, it hides
        // both badges, stores the new state and shows the streak toast for 3000 ms. Code -19 means
        // already checked in and shows a 1000 ms toast; other codes are silent.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.examhub.example/", ReviewsService.class);

        String yearMonth = new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis()));

        Observable<UserSignResponse> observable = reviewsService.userSign(SPUtils.getPhone("phone", ""), yearMonth, day);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(UserSignResponse userSignPostResponse) {
                        if (200 == userSignPostResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);//每日签到
                            main_gif_attendance.setVisibility(View.GONE);//每日签到
                            main_gif_attendance_drawable.stop();//每日签到
                            userSign = userSignPostResponse.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else {
                            int error_code = userSignPostResponse.getResult_code();
                            if (error_code == -19) {
                                CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                            }
                        }
                    }
                });
    }

    /**
     * Null until a check-in show or check-in call succeeds. Both check-in click handlers test it
     * before use. It shares its name with the userSign(String) method, which Java allows.
     */
    private UserSign userSign;

    private void joinHuanTuo(String classUrl, String uname, int limit) {//欢拓
    }

    public void getView() {
    }

    public void setView() {
    }

}
