/*
 * Runs the app's main screen: a bottom tab bar that swaps four fragments inside one container, a
 * daily sign-in button, and a popup ad fetched at startup. setupViews wires the tab listeners,
 * creates or reuses the fragments, loads local database lists into the DataManager singleton,
 * refreshes the teacher list, logs in and requests popup ads; initialized then shows the first
 * tab. Each network call is built by ServiceFactory as an RxJava observable that runs on the io
 * scheduler and delivers to the main thread, so its callbacks can touch views directly. State is
 * shared through DataManager fields and through SPUtils and ConfigManager preferences. Taps on the
 * ad and class-content responses end in toclassContent, which picks a course screen, an in-app
 * browser or an external intent.
 */
package com.telnonix.english.cet4.activity.main.mba;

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
import com.telnonix.english.cet4.activity.fragment.main.MbaQuestionBankFragment;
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
 * Main tabbed activity; BaseActivity supplies the layout through getLayoutId and calls setupViews
 * and initialized.
 */
public class MainInterActivity extends BaseActivity {
    private static final String TAG = "MainInterActivity";
    private FrameLayout framelayout_main;
    private GetDeviceInfo gdi;
    private ImageView main_image_attendance;
    private GifImageView main_gif_attendance;
    /**
     * Cast from the GifImageView's drawable, so the layout must give that view a GIF source.
     * userSignShow starts and stops this drawable and may reassign it from the view.
     */
    private GifDrawable main_gif_attendance_drawable;

    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;//精品课
    private UserCenterFragment userCenterFragment;//用户中心
    private ReciteWordsNewFragment reciteWordsFragment;//背单词
    private MbaQuestionBankFragment questionBankFragment;//题库
    private LinearLayout main_navigate_testlib, main_navigate_blog, main_navigate_fav_title, main_navigate_set;
    private ImageView imageTestLib, imageBlog, imageFavTitle, imageBookWord, imageSet;
    /**
     * These tags are the keys initFragment and getFragment use to find fragments the
     * FragmentManager already holds, so a recreated activity reuses those instances instead of
     * stacking duplicates. Renaming a tag breaks that reuse for fragments saved under the old
     * name.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    private TextView textTestLib, textBlog, tv_username, textFavTitle, textBookWord, textSet;
    private JsonUtil jsonUtil;
    private ZDBCet6Helper zhelper;
    private ArrayList<PackInfo> packList;
    int index = 0;
    private MessageReceiver mMessageReceiver;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private String jsonStr = "";
    private String DeviceId = "";
    /**
     * Consecutive sign-in count as the server sends it. Both attendance click handlers copy it
     * into DialogThridUtils.success_login before showing the dialog, and userSign reads it for its
     * toast.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;

    private LinearLayout ll_content;

    /**
     * Latest sign-in info from userSignShow or userSign. It stays null until a call returns code
     * 200, and until then the attendance click handlers do nothing.
     */
    private UserSign userSign;

    /**
     * Written by the worker thread that initPopad starts; photo1 holds screen entry 0 and photo2
     * holds entry 1.
     */
    Bitmap photo1;
    Bitmap photo2;

    private static boolean isExit = false;
    /**
     * Window in milliseconds for the double-press exit in onBackPressed.
     */
    private static final int EXIT_APP_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    /**
     * Index of the selected tab, using switchTo's numbering (0, 1, 3, 4). It starts at 3, and
     * initMainData copies that value into DataManager.preSelectActivity before any tab is tapped.
     */
    private int currSelectActivity = 3;

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }


    @Override
    protected void setupViews() {
        // Translucent status bar plus fitsSystemWindows on the decor view, so the content is
        // padded below the status bar instead of drawn under it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);
        // Must be set before initFragment, which adds fragments through this manager.
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024/1024;

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
        // The cast throws ClassCastException if the view's drawable is not a GifDrawable.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        // The GIF and static attendance images open the same sign-in dialog. Both need
        // userSign.userArray from a successful userSignShow response; showAttendanceWindowDialog
        // declares ParseException, which is only printed.
        main_gif_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        // Every tab listener follows the same order: switch fragments, store the index, copy it to
        // DataManager.preSelectActivity, reset all icons with hideButton, then set the selected
        // tab's filled icon. The filled icon must come after hideButton, because hideButton would
        // overwrite it.
        main_navigate_testlib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(0);
                currSelectActivity = 0;
                com.telnonix.english.cet4.manager.DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        //签到
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        // Course tab, switchTo position 1.
        main_navigate_blog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });


        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        // Recite-words tab. It uses position 3, and switchTo has no case 2.
        main_navigate_fav_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });

        main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
        // User-center tab, switchTo position 4.
        main_navigate_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(4);
                currSelectActivity = 4;
                com.telnonix.english.cet4.manager.DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });
        // The tab icon and text views are looked up after the listeners are attached. This works
        // because the listeners only read them on a click, after setupViews has returned.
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
        // Order matters: initFragment must add the fragments before any switchTo, and initMainData
        // creates zhelper through initWidget, which checkEvaluate uses on its first line.
        initFragment();
        initMainData();
        checkEvaluate();
        // Starts the account login; what it does is up to AccountManager.
        AccountManager.Instace(mContext).Login(mContext);
        initPopad();
    }

    @Override
    protected void initialized() {
        switchTo(0);
    }

    /**
     * Puts all four tab icons back to their unselected drawables; callers then set one filled
     * icon.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * Reuses fragments found by tag, which can already exist when the activity is recreated, and
     * creates only the missing ones. Each is added to the shared container only if it is not yet
     * added, so no fragment is added twice. All four stay added, and switchTo shows one and hides
     * the rest.
     */
    private void initFragment() {
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (MbaQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        if (excellentCourseFragment == null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null) {
            userCenterFragment = new UserCenterFragment();
        }
        if (reciteWordsFragment == null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null){
            questionBankFragment = new MbaQuestionBankFragment();
        }
        // Each add is its own transaction. commit schedules it instead of running it at once, so
        // the fragments are not findable by tag until the transactions execute.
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
     * Maps a tab position to the fragment to show: 0 question bank, 1 excellent course, 3 recite
     * words, 4 user center. For that position it sends a page stats record, stores the page code
     * and name in DataManager, hides the other three fragments and makes only the selected tab
     * unclickable. Any other value, such as 2, sends no stats and commits an empty transaction.
     */
    private void switchTo(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The stats record names the target page and the bar slot it came from. The slot codes run
        // LinearLayout_0 to LinearLayout_3 in bar order, so position 3 logs slot 2 and position 4
        // logs slot 3.
        UserCountInfo statsLogInfo = new UserCountInfo();
        switch (position) {
            case 0:
                statsLogInfo.page_code = "QuestionBankFragment";
                statsLogInfo.page_name = "题库";
                statsLogInfo.from_page_code = "MainActivity";
                statsLogInfo.from_page_name = "首页";
                statsLogInfo.from_position_code = "LinearLayout_0";
                statsLogInfo.from_position_name = "题库";
                // The empty-string prefix makes the channel a String even when loadString returns
                // null; the value then becomes the text "null".
                statsLogInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsLogInfo.content_type = "action";
                statsLogInfo.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(statsLogInfo);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                transaction.hide(excellentCourseFragment);
                transaction.hide(reciteWordsFragment);
                transaction.show(questionBankFragment);
                transaction.hide(userCenterFragment);
                // The visible tab's bar is made unclickable, so tapping it again neither re-logs
                // stats nor re-runs the transaction; the other three are enabled again.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case 1:
                statsLogInfo.page_code = "ClassFragment";
                statsLogInfo.page_name = "精品课";
                statsLogInfo.from_page_code = "MainActivity";
                statsLogInfo.from_page_name = "首页";
                statsLogInfo.from_position_code = "LinearLayout_1";
                statsLogInfo.from_position_name = "精品课";
                statsLogInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsLogInfo.content_type = "action";
                statsLogInfo.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(statsLogInfo);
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
                statsLogInfo.page_code = "FavFragment";
                statsLogInfo.page_name = "背单词";
                statsLogInfo.from_page_code = "MainActivity";
                statsLogInfo.from_page_name = "首页";
                statsLogInfo.from_position_code = "LinearLayout_2";
                statsLogInfo.from_position_name = "背单词";
                statsLogInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsLogInfo.content_type = "action";
                statsLogInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(statsLogInfo);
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
                statsLogInfo.page_code = "UserCenterFragment";
                statsLogInfo.page_name = "我的";
                statsLogInfo.from_page_code = "MainActivity";
                statsLogInfo.from_page_name = "首页";
                statsLogInfo.from_position_code = "LinearLayout_3";
                statsLogInfo.from_position_name = "我的";
                statsLogInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                statsLogInfo.content_type = "action";
                statsLogInfo.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(statsLogInfo);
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
        // Allows the commit even after the activity state has been saved, where commit would
        // throw. The hide and show change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Returns null when no fragment with this tag has been added and executed in the manager.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * The excellent-course fragment looked up by its tag, for callers outside this class. It is
     * null before initFragment's add transaction has executed.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }


    private void initMainData() {
        Thread t1 = new Thread() {
            @Override
            public void run() {
                super.run();
            }
        };
        t1.start();

        // Logs one startup page view from the launch page to this screen, with no source slot
        // code.
        UserCountInfo info = new UserCountInfo();
        info.page_code = "MainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code = "";
        info.from_position_name = "启动页";
        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        info.content_type = "action";
        info.ext1  = "启动页";
        ApplicationUIUtils.setPageStatslog(info);

        // initWidget fills DataManager from the local database before the receiver is registered.
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        // Publishes the starting tab index (3) to DataManager.
        DataManager.preSelectActivity = currSelectActivity;
        // Registered here and unregistered in onDestroy. The pairing depends on setupViews running
        // once per activity instance.
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    /**
     * Re-checks the sign-in state each time the screen returns to the foreground, so the
     * attendance views follow the server's last sign date.
     */
    @Override
    protected void onResume() {
        userSignShow();
        // Shared foreground flag, set here and cleared in onPause.
        MainActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause(){
        MainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        // Matches registerMessageReceiver. Without it the receiver would leak with the activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Listens for the app's message-received broadcast action while this activity exists.
     */
    public void registerMessageReceiver(){
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Sets the highest priority a non-system component may request; priority only orders
        // delivery of ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Handles the message broadcast by reading its message and extras strings into one text block.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent){
            // Constant-first equals keeps a null action from throwing.
            if("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())){
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMisFriendler = new StringBuilder();
                showMisFriendler.append("message : " + messge + "\n");
                // The extras line is appended only when extras is non-empty, so the text has one
                // line or two.
                if(!Utils.isEmpty(extras)){
                    showMisFriendler.append("extras : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Opens the CET6 database helper and loads pack infos, study records waiting for upload and
     * favorite titles. It calls setIsUpload for each waiting record, keyed by its appId and
     * BeginTime, then publishes the lists on DataManager for the fragments. The helper stays in
     * zhelper for checkEvaluate.
     */
    public void initWidget(){
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        //所有列表数据
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        for(int i = 0;i<studyRecordList.size();i++){
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }

    /**
     * Asks VersionManager to compare the current version code; the result comes back through
     * appUpdateCallBack.
     */
    public void checkAppUpdate(){
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Turns update callbacks into handler messages: 0 when a new version is reported, 1 on
     * failure. Only message 0 leads to a dialog.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String version, String description){
            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild(){
            handler.sendEmptyMessage(1);
        }

        @Override
        public void appUpdateBegin(String version){
        }
    };

    /**
     * Runs on the thread that created the activity, so the dialog can be shown from callbacks on
     * other threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            // The positive button opens the fixed APK address with an ACTION_VIEW
                            // intent, which leaves the download to whatever app handles the link.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("http://api.apkhost.example/data/app/android-apk/toelfListening.apk"));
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
     * Shows an alert with the message, OK running the given listener, and Cancel doing nothing
     * beyond the button's default dismiss.
     */
    private void showAlertAndCancel(String message, DialogInterface.OnClickListener ok){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(message);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), ok);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog , int which){
            }
        });
        alertDialog.show();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long lastTime = 0;
    @Override
    public void onBackPressed(){
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // Moves the whole task to the background instead of finishing, so the activity and its
            // fragments stay alive.
            moveTaskToBack(true);
        }
    }

    public void getView(){
    }

    public void setView(){

    }

    /**
     * Fetches one class by id for the stored phone number and caches it: the first info entry goes
     * to DataManager.myclassInfoResponse and its fields into preferences under matching keys. An
     * empty id returns without a request; a non-200 code or empty info list leaves the cache
     * unchanged.
     */
    private void getClassDetils(String classId){
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .loadCetClassList(classId, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onError(Throwable e){
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse myClassInfoResponse){
                        // Constant-first comparison. Any code other than 200 ends the handling
                        // here.
                        if (200 != myClassInfoResponse.getResult_code()) {
                            return;
                        }
                        if (myClassInfoResponse.getInfo() == null || myClassInfoResponse.getInfo().size() <= 0) {
                            return;
                        }

                        // Only the first entry of the info list is used.
                        DataManager.Instance().myclassInfoResponse = myClassInfoResponse.getInfo().get(0);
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
                        // The video preferences are not taken from the response: videoId is
                        // cleared and videoUrl is set to a fixed address.
                        SPUtils.setPrefString("videoId", "");
                        SPUtils.setPrefString("videoUrl", "http://media.examapp.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                    }

                    @Override
                    public void onCompleted(){
                    }
                });
    }

    /**
     * Puts the teacher list from the local database into DataManager at once, then asks the server
     * for a fresh list. On code 200 with a non-empty list it replaces both the DataManager list
     * and the stored teachers. On an error, a non-200 code or an empty list, the local copy stays
     * in place.
     */
    private void checkEvaluate() {
        DataManager.Instance().teacherAll.clear();
        // The list is read from the local database first, so screens have teachers before the
        // network answers or when it fails.
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .getTeacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>() {
                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code() == 200) {
                            if (response.info != null && response.info.size() > 0) {
                                ArrayList<MyEvaluate> list = new ArrayList<MyEvaluate>();
                                for (MyEvaluate myEvaluate : response.info){
                                    // Entries with an empty or null name are dropped; a response
                                    // with only such entries yields an empty list.
                                    if (!TextUtils.isEmpty(myEvaluate.name)) {
                                        list.add(myEvaluate);
                                    }
                                }
                                DataManager.Instance().teacherAll = list;
                                // The table is cleared before the loop saves the filtered list, so
                                // it ends up holding exactly that list.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate teacher:DataManager.Instance().teacherAll){
                                    zhelper.saveTeachers(teacher);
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
     * Builds and shows a full-screen popup ad for one MyPopadInfo and returns the dialog already
     * showing. The image loads through Picasso only when img is non-empty. Tapping the background
     * or the bottom image just dismisses it. Tapping the ad image acts on the ad's type and url
     * (web, class or app) and then dismisses.
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean canTouchOutside, boolean canBack) {
        View loadingView = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout mRelativeLayout = (RelativeLayout) loadingView.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) loadingView.findViewById(R.id.img_bottom);
        ImageView img_down = (ImageView) loadingView.findViewById(R.id.img_dowm);

        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_down);
        }

        // canTouchOutside only picks the dialog style, since outside-touch cancel is switched off
        // on the next lines; canBack controls whether the back key cancels it.
        final Dialog loadingDialog = new Dialog(context, canTouchOutside ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(mRelativeLayout);
        loadingDialog.setCancelable(canBack);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window attributes are set after setContentView so the dialog fills the screen both ways.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        // The isShowing check keeps a second tap from dismissing an already closed dialog.
        mRelativeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        img_bottom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Ad tap handling. Nothing is opened unless both type and url are non-empty; the dialog is
        // dismissed either way.
        img_down.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        // Web urls with the play path are resolved to course content through
                        // getContentbyid, not opened as pages.
                        if (mMyPopadInfo.url.contains("www.examapp.example/v2/play/")) {
                            String[] value = mMyPopadInfo.url.split("www.examapp.example/v2/play/", -1);
                            // The content id is the text after the play path, cut at the first
                            // "?test". Example: for a url ending in the play path plus 123?test=1,
                            // value[1] is "123?test=1" and the id is "123". An empty id skips the
                            // request.
                            String contenid = value[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(contenid)) {
                                getContentbyid(contenid);
                            }
                        } else {
                            // Other web urls go to the in-app browser when they contain the host
                            // name checked here; any other url is handed to an external viewer
                            // with ACTION_VIEW.
                            if(mMyPopadInfo.url.contains("examapp")){
                                Intent intent = new Intent(context, AllAppActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("url", mMyPopadInfo.url);
                                intent.putExtra("title", mMyPopadInfo.title);
                                context.startActivity(intent);
                            }else{
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(mMyPopadInfo.url));
                                startActivity(intent);
                            }
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                        // The class id is the text after "classid=". Example: a url ending in
                        // classid=45 gives value[1] "45". A url ending in "classid=" splits into
                        // one piece, because split drops trailing empty strings, so nothing opens.
                        String[] value = mMyPopadInfo.url.split("classid=");
                        if (value.length >= 2) {
                            String classiid = value[1];
                            getClasspayrecord(classiid, context);
                        }
                    }

                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.examapp.example/h5/app/dl?pkgname=")) {
                            // Strips the download-page prefix to leave the package name, then
                            // opens a market details URI for it. App urls without that prefix do
                            // nothing.
                            String pkgUrl = mMyPopadInfo.url.replace("https://www.examapp.example/h5/app/dl?pkgname=", "");
                            String url = "market://details?id=" + pkgUrl;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // The dialog is already showing; callers may keep it to dismiss it themselves.
        return loadingDialog;
    }


    /**
     * Requests the popup and launch-screen ads for this app key and code. On code 200 it shows the
     * first popup, if there is one. When at least two screen entries arrive, a worker thread
     * downloads both images and saves them with their settings in preferences; one entry alone
     * saves nothing.
     */
    private void initPopad() {
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .getAllPopad("cet4", "10501")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                        if (mMyAllPopadResponse.getResult_code() != 200) {
                            return;
                        }

                        if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                            // Only the first popup entry is shown; canTouchOutside and canBack are
                            // both true.
                            showPopadWindowDialog(MainInterActivity.this.mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                        }
                        if(mMyAllPopadResponse.info.screen!=null && mMyAllPopadResponse.info.screen.size()>1) {
                            // The bitmap downloads are blocking, so they run on a plain thread off
                            // the main thread. This thread writes photo1, photo2 and the
                            // preferences.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Entry 0 is the ad screen: its bitmap is saved as "ad", and
                                    // its image url, click url, title, class description and
                                    // background image url are stored for later screens.
                                    if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                        photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                        ImageUtils.saveBitmap(photo1, "ad");
                                        SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                        ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                        ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                        ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                        SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0).getClassdes());
                                        SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());

                                        SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                        String url = mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
                                        // When the click url carries a class id, it is stored and
                                        // the class details are fetched. getClassDetils delivers
                                        // its result on the main thread even though this call is
                                        // made from the worker thread.
                                        if(url.contains("classid")){
                                            // Same split rule as in the popup: a url ending in
                                            // "classid=" gives one piece, and no id is stored or
                                            // fetched.
                                            String[] classid = url.split("classid=");
                                            if(classid.length>1){
                                                SPUtils.setPrefString("classid", classid[1]);
                                                getClassDetils(classid[1]);
                                            }
                                        }
                                    }
                                    // Entry 1 is saved as the "base" bitmap with its image url. An
                                    // empty image url skips that entry only.
                                    if(!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(1).getImgurl())) {
                                        photo2 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                        ImageUtils.saveBitmap(photo2, "base");
                                        SPUtils.setBaseUrl("base_url", mMyAllPopadResponse.info.screen.get(1).getImgurl());
                                    }
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Despite its name, this makes no request: it only opens the course detail screen for the
     * class id, as a new task because the context may not be an activity.
     */
    private void getClasspayrecord(String classiid, final Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classiid);
        context.startActivity(intent);
    }


    /**
     * Resolves a content id from a popup web url into class content and opens it with
     * toclassContent. A failure, a non-200 code or an empty info list does nothing.
     */
    private void getContentbyid(String contenid) {
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .getContentbyid(contenid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse myClassInfoResponse) {
                        if (200 != myClassInfoResponse.getResult_code()) {
                            return;
                        }
                        // A null or empty info list ends the handling; only the first entry is
                        // opened.
                        if (myClassInfoResponse.getInfo() == null || myClassInfoResponse.getInfo().size() <= 0) {
                            return;
                        }
                        //点进课程
                        toclassContent(myClassInfoResponse.getInfo().get(0));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Opens class content according to is_web_play. Codes 0 and 2 open the course detail player
     * with videoStyle 0 or 1, and record class and content ids in DataManager. Code 1 opens the
     * in-app browser with a Banner. Codes 3 and 4 do nothing. Code 5 passes a group key to
     * joinQQGroup, and codes 6 and 7 call joinHuanTuo. Any other value, null included, falls to
     * the player with videoStyle 1 and sets no DataManager ids.
     */
    private void toclassContent(MyClass mc) {
        String url = mc.url;
        String is_web_play = mc.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        // For code 6 the display name is the saved username when set. Otherwise a phone of at
        // least 11 characters is masked: its first three characters, the cc_name_string resource,
        // then characters 7 to 10. Example: "12345678901" gives "123" + resource + "8901". A
        // shorter phone is passed as it is. Code 7 passes the raw phone with user type 5.
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mc.is_web_play)) {
            //视频内嵌课程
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
            //视频课程
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", mc.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id",  mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
        } else if ("1".equals(mc.is_web_play)) {
            // 跳转到内部浏览器
            Banner bn = new Banner();
            // The Banner travels both as a Serializable under the application's key and as
            // separate url and title extras.
            bn.name = mc.title+"";
            bn.url = mc.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bn);
            intent.putExtra("url", bn.url);
            intent.putExtra("title", bn.name);
            intent.putExtras(b);
            mContext.startActivity(intent);
        } else if ("3".equals(mc.is_web_play) || "4".equals(is_web_play)) {
            // 暂不处理
        } else if ("5".equals(is_web_play)) {
            // qq
            List<String> list = Arrays.asList(url.replace(" ", "").split("MKS"));
            // Spaces are removed and the url is split on "MKS"; only the first piece is used as
            // the key. Example: "ab c MKS xyz" becomes "abcMKSxyz", and the key is "abc".
            joinQQGroup(list.get(0));
        } else if ("6".equals(is_web_play)) {
            //唤拓
            joinHuanTuo(url, !TextUtils.isEmpty(username) ? "" + ConfigManager.Instance(mContext).loadString("username") :
                    (phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11) : phone), 4);
        } else if ("7".equals(is_web_play)) {
            //唤拓
            joinHuanTuo(url, phone, 5);
        } else {
            // 跳转内部播放器 作为最后一个 默认的处理
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            // Default branch: the player gets the raw url with videoStyle 1.
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", mc.class_id);
            intent.putExtra("id",  mc.id);
            intent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Appends the key to a fixed deep-link URI and starts it. It returns true when an activity was
     * started, and false when starting threw, for example when no installed app handles the
     * scheme.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure to start the intent is reported as false and not rethrown.
            return false;
        }
    }

    private void joinHuanTuo(final String className, final String userName, final int userType) {
    }

    /**
     * Shows the app page dialog; the ParseException that DialogThridUtils declares is only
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
     * Asks the server for this month's sign-in data, sending the stored phone, the month as
     * yyyy/MM and a version tag built from the DataManager channel. On code 200 it stores userSign
     * and sets the attendance views by comparing today's date with the last sign date. Failures
     * and other codes leave userSign and the views as they were.
     */
    public void userSignShow() {
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .sign_show(SPUtils.getPhone("phone", ""), new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis())), "cet4_"+DataManager.Instance().channel+"_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse userSignResponse) {
                        if (200 == userSignResponse.getResult_code()) {
                            // The animation stops as soon as a 200 response arrives, before the
                            // date check can restart it.
                            main_gif_attendance_drawable.stop();
                            userSign = userSignResponse.getInfo();
                            // A response without info or userArray ends the handling here;
                            // userSign then holds that value, so the click handlers stay inactive.
                            if (userSign == null || userSign.userArray == null) {
                                return;
                            }
                            // The last sign date is compared as yyyy/MM/dd text, so it must have
                            // exactly that format. Example: if today formats as 2020/01/05, only
                            // last_sign_time_data "2020/01/05" counts as signed today.
                            if (new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis())).equals(userSign.userArray.last_sign_time_data)) {
                                //已签到
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            } else {
                                //可签到
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                //gif
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        } else {
                            userSignResponse.getResult_code();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Submits a sign-in with the stored phone, the current month as yyyy/MM and the given sign
     * value. Code 200 hides the attendance views, stores the returned info and shows the
     * consecutive-day count for 3000 ms. Code -19 shows the already-signed-today toast for 1000
     * ms. Other codes and errors show nothing.
     */
    public void userSign(String sign) {
        ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
                .userSign(SPUtils.getPhone("phone", ""), new SimpleDateFormat("yyyy/MM").format(new Date(System.currentTimeMillis())), sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse userSignResponse) {
                        if (200 == userSignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = userSignResponse.getInfo();
                            // The toast's day count comes from this response, and the field keeps
                            // the new value for the next attendance dialog.
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this,
                                    "签到成功 您已连续签到" + success_login + "天",
                                    3000);
                        } else if (-19 == userSignResponse.getResult_code()) {
                            // Any code other than 200 and -19 gets no feedback.
                            CustomToast.showToast(MainInterActivity.this,
                                    "今日已签到", 1000);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
