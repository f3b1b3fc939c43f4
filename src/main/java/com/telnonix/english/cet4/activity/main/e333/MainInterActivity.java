/*
 * Runs the app's main screen: a bottom bar of four tabs that switch between four fragments sharing
 * one container, a daily sign-in badge, a popup ad and cached splash images. setupViews finds the
 * views, adds the fragments, loads local pack, study and favourite data into the DataManager
 * singleton, refreshes the teacher list and requests popup ads; initialized then shows tab 0. Each
 * server call is a ReviewsService observable subscribed on the io scheduler and observed on the
 * main thread, so its onNext handler may touch views directly. Sign-in state in userSign is
 * refreshed on every onResume and read by the attendance click handlers, and a tap on the popup ad
 * is routed by its type to a web page, class content, a course screen or a market listing.
 */
package com.telnonix.english.cet4.activity.main.e333;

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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * switchTo uses the fragments and tab views that setupViews assigns, so initialized works only
 * after setupViews has run; the fields below are filled during setupViews rather than in the
 * constructor.
 */
public class MainInterActivity extends BaseActivity{
    private final static String TAG = MainInterActivity.class.getSimpleName();
    /**
     * Fragment-manager tags under which initFragment adds each fragment and getFragment finds it
     * again; after a restore from saved state, the manager's existing instances are found under
     * these tags and reused instead of being added a second time.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    private FragmentManager fragmentManager;
    private ExcellentCourseFragment excellentCourseFragment;
    private UserCenterFragment userCenterFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private EducationQuestionBankFragment questionBankFragment;
    private static boolean isExit = false;
    private ArrayList<PackInfo> packList;
    private JsonUtil jsonUtil;
    /**
     * Local database helper created in initWidget. checkEvaluate reads and rewrites the teacher
     * table through it, so initWidget, reached through initMainData, has to run before
     * checkEvaluate or this field is still null.
     */
    private ZDBCet6Helper zhelper;


    private FrameLayout framelayout_main;
    private GifImageView main_gif_attendance;
    /**
     * Animation behind the attendance GIF view; userSignShow stops it, or re-reads it from the
     * view and starts it when today has not been signed.
     */
    private GifDrawable main_gif_attendance_drawable;
    private LinearLayout ll_content;
    private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private ImageView imageTestLib;
    private ImageView main_image_attendance;
    private ImageView imageBlog;
    private ImageView imageBookWord;
    private ImageView imageFavTitle;
    private ImageView imageSet;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textBookWord;
    private TextView textFavTitle;
    private TextView textSet;
    private TextView tv_username;
    private GetDeviceInfo gdi;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    public MainInterActivity() {
    }

    /**
     * Replaced in initWidget by the database's list of records waiting for upload; the empty list
     * only covers reads that happen before that.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<>();
    private ArrayList<TestRecord> testRecordList=new ArrayList<>();
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private String jsonStr = "";
    private String DeviceId = "";

    /**
     * Sign-in value copied from userSign.userArray when the attendance dialog opens or a sign-in
     * succeeds; it is also pushed into the static field of DialogThridUtils and shown in the
     * sign-in success toast.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Index of the last tab clicked: 0, 1, 3 or 4, the same ids switchTo accepts, since no bar
     * item uses 2. It starts at 3 and is copied into DataManager.preSelectActivity by initMainData
     * and by each tab click.
     */
    private int currSelectActivity = 3;
    /**
     * Reply info from the last successful sign_show or userSign request; null until one arrives,
     * and the two attendance click handlers open nothing while it or its userArray is null.
     */
    private UserSign userSign;
    /**
     * Kept so onDestroy can unregister the same receiver instance that registerMessageReceiver
     * registered.
     */
    private MessageReceiver mMessageReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a light status bar with a white colour after the base onCreate; getLayoutId applies
        // the same setting as well.
        StatusBarUtils.setStatusBarMode(this,true, R.color.ali_feedback_color_white);
    }

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this,true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // FLAG_TRANSLUCENT_STATUS lets the window extend under the status bar, and
        // fitsSystemWindows on the decor view makes it pad its content for the system bars, so the
        // tab bar and fragments are not drawn beneath them.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Window window = getWindow();
        window.getDecorView().setFitsSystemWindows(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false,this);
        // Must be set before initFragment and switchTo, which both open their transactions through
        // this manager.
        fragmentManager = getSupportFragmentManager();
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long maxM = maxMemory / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance=(GifImageView)findViewById(R.id.main_gif_attendance);
        // The cast requires the layout to give this GifImageView a GIF drawable; any other
        // drawable type makes it throw ClassCastException during setup.
        main_gif_attendance_drawable= (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing opens until userSignShow or userSign has stored a reply. The value
                    // is copied into the static field of DialogThridUtils before the dialog is
                    // shown, and a ParseException from building the dialog is only printed.
                    if (userSign!=null && userSign.userArray!=null) {
                        success_login=userSign.userArray.success_login;
                        DialogThridUtils.success_login=success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) this.findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click shows its fragment, records the index in this field and in
                // DataManager, resets all four icons through hideButton and only then sets the
                // filled icon for this tab; resetting after the highlight would undo it.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                   if (userSign!=null && userSign.userArray!=null) {
                       success_login = userSign.userArray.success_login;
                       DialogThridUtils.success_login = success_login;
                       DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);

                   }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_blog = (LinearLayout) this.findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the first tab, for id 1 and its filled icon.
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        main_navigate_fav_title = (LinearLayout) this.findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third bar item maps to id 3, not 2, because switchTo has no case 2; an id of
                // 2 would commit an empty transaction and leave the current fragment showing.
                switchTo(3);
                currSelectActivity = 3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);
            }
        });
        main_navigate_set = (LinearLayout) this.findViewById(R.id.main_navigate_set);
        main_navigate_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth bar item maps to id 4 and the people icon.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These fields are assigned after the click listeners above are attached; the listeners
        // read them only when a click happens, by which time setupViews has returned and every
        // field here is set.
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
        // initMainData must come before checkEvaluate, because it creates zhelper through
        // initWidget and checkEvaluate reads the cached teachers from that helper first.
        initFragment();
        initMainData();
        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);
        initPopad();
    }

    @Override
    protected void initialized() {
        switchTo(0);
    }

    /**
     * Resets the four tab icons to their unselected drawables; every caller then sets the filled
     * drawable for the tab it selected.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
            imageSet.setImageResource(R.drawable.people);
            imageTestLib.setImageResource(R.drawable.home);
            imageBlog.setImageResource(R.drawable.newtype);
    }


    /**
     * Adds all four fragments to the same container, each in its own transaction, so all are
     * visible until switchTo hides three of them. Fragments restored from saved state are found
     * by their tags and not added again; getDiamondFragment looks the course fragment up by its tag.
     */
    private void initFragment() {
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (EducationQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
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
        // isAdded keeps a restored fragment from being added twice. Each add is committed
        // separately with commit, which is asynchronous, so the fragments are attached when the
        // manager runs its pending transactions, not by the time this method returns.
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK)
                .commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND)
                .commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS)
                .commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER)
                .commit();
    }
    int index = 0;
    /**
     * Logs a page-stats record for the chosen tab, stores its page code and name in DataManager,
     * then in one transaction shows that tab's fragment and hides the other three, and makes every
     * bar item clickable except the current one, so tapping the active tab does nothing. Accepted
     * ids are 0, 1, 3 and 4; any other id commits an empty transaction and changes nothing on
     * screen.
     */
    private void switchTo(int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Filled with the destination page, the source page and bar slot, and the install channel,
        // then handed to ApplicationUIUtils.setPageStatslog for each case.
        UserCountInfo uci = new UserCountInfo();
        switch (id) {
            case 0:
                uci.page_code = "QuestionBankFragment";
                uci.page_name = "题库";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_0";
                uci.from_position_name = "题库";
                // Appending an empty string turns a null channel into the text "null" rather than
                // leaving the vendor field null.
                uci.vendor = ConfigManager.Instance(this).loadString("channel") + "";
                uci.content_type = "action";
                uci.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(uci);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                // hide and show act on fragments added by initFragment; this transaction runs
                // after those adds because the manager executes pending transactions in the order
                // they were committed.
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
                uci.page_code = "ClassFragment";
                uci.page_name = "精品课";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_1";
                uci.from_position_name = "精品课";
                uci.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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

            // Case 3 is the third bar item and is reported as position LinearLayout_2; case 4 is
            // reported as LinearLayout_3, so position codes run one behind the ids here.
            case 3:
                uci.page_code = "FavFragment";
                uci.page_name = "背单词";
                uci.from_page_code = "MainActivity";
                uci.from_page_name = "首页";
                uci.from_position_code = "LinearLayout_2";
                uci.from_position_name = "背单词";
                uci.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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
                uci.vendor = ConfigManager.Instance(this).loadString("channel") + "";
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
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
        // of throwing IllegalStateException, at the cost of the change not being kept in the saved
        // state.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Returns null when the manager holds no fragment under that tag, which initFragment uses to
     * decide whether to create a new instance.
     */
    private Fragment getFragment(String tag) {

        return fragmentManager.findFragmentByTag(tag);

    }


    /**
     * Looks the course fragment up by its tag rather than returning the field, so callers get the
     * instance the fragment manager actually holds.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }


    /**
     * Sends a page-stats record for the main page coming from the start screen, loads local data
     * through initWidget, publishes the starting tab index and registers the broadcast receiver.
     * onDestroy unregisters that receiver, so this has to run once for each activity instance
     * before it is destroyed.
     */
    private void initMainData() {
        new Thread() {
            public void run() {
                super.run();
            }
        }.start();
        UserCountInfo uci = new UserCountInfo();
        uci.page_code="MainActivity";
        uci.page_name="首页";
        uci.from_page_code="InitActivity";
        uci.from_page_name="启动页";
        uci.from_position_code="";
        uci.from_position_name="启动页";
        uci.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
        uci.content_type = "action";
        uci.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(uci);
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

    /**
     * Asks the server for sign-in state each time the screen returns to the foreground, so the
     * badge and userSign follow a sign-in made elsewhere; MainActivity.isForeground is raised here
     * and cleared again in onPause.
     */
    @Override
    protected void onResume() {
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
        // Pairs with registerMessageReceiver, reached from setupViews; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        unregisterReceiver(mMessageReceiver);

        super.onDestroy();
    }

    /**
     * Registers a dynamic receiver for the app's message action at the highest filter priority; it
     * stays registered until onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Reacts only to the app's message action: reads the message and extras string extras and
     * formats them into one text block, adding the extras line only when extras is not empty.
     */
    public class MessageReceiver extends BroadcastReceiver {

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

    /**
     * Reads packs, study records waiting for upload and favourite titles from the local database
     * and publishes them on the DataManager singleton, where other screens can read them. All of
     * it runs on the main thread during setupViews.
     */
    public void initWidget() {

        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // 将待上传的学习记录标记为已上传
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;
    }


    /**
     * Bridges version-check results to the main thread: a saved update posts message 0 to handler,
     * which asks whether to open the download, and a failure posts message 1.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateBegin(String apkID) {
        }

        @Override
        public void appUpdateSave(String apkID, String apkPath) {

            handler.sendEmptyMessage(0);
        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);
        }

    };

    /**
     * Starts a version check against VersionManager's current version code; the outcome arrives
     * through appUpdateCallBack.
     */
    public void checkAppUpdate() {
        VersionManager.Instace(this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }


    /**
     * Shows an alert with the given text, where the OK button runs confirmListener and the Cancel
     * button only closes the dialog, since AlertDialog dismisses itself after either button.
     */
    private void showAlertAndCancel(String content,
                                    DialogInterface.OnClickListener confirmListener) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(content);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
                .getString(R.string.alert_btn_ok), confirmListener);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources()
                .getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }


    /**
     * Built on the main thread with the no-argument constructor, so it binds to that thread's
     * looper; update callbacks from any thread can post here and the dialog is shown on the main
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Confirming opens the download address through an ACTION_VIEW intent, leaving
                    // the download itself to whichever app handles that address.
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("http://api.appdownloads.example/data/app/android-apk/toelfListening.apk"));
                            intent.setAction("android.intent.action.VIEW");
                            startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    break;
            }
        }
    };

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always gets the hint.
     */
    private long lastTime = 0;

    /**
     * Needs two presses within one second: the first shows a toast and records the time, and a
     * second within 1000 ms moves the task to the background instead of finishing the activity, so
     * its state is kept. Presses at t and t+800 ms background the app, while t and t+1500 ms show
     * the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastTime > 1000) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            this.moveTaskToBack(true);
        }
    }


    /**
     * Fetches class details by id for the stored phone and, on a 200 reply with at least one item,
     * keeps the first item in DataManager and copies its fields into preferences under fixed keys,
     * clearing videoId and setting videoUrl to a fixed address. An empty id returns before any
     * request is made.
     */
    private void getClassDetils(String classId) {
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        // A ReviewsService is built for the same base address at each call site rather than shared
        // through a field.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService.loadCetClassList(String.valueOf(classId), SPUtils.getPhone("phone",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException ){
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // An empty or missing info list, or any code but 200, leaves DataManager
                        // and preferences untouched.
                        if (200==response.getResult_code() && response.getInfo()!=null && response.getInfo().size()>0) {
                            DataManager.Instance().myclassInfoResponse=response.getInfo().get(0);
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
                            SPUtils.setPrefString("videoId", "");
                            SPUtils.setPrefString("videoUrl", "http://media.coursehub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        }
                    }
                });

    }

    /**
     * Loads the cached teacher list from the local database first so DataManager has data at once,
     * then asks the server. On a 200 reply with a non-empty list, entries with an empty name are
     * dropped, the filtered list becomes DataManager.teacherAll and the local table is wiped and
     * refilled with it. Any other reply, or an error, keeps the cached list.
     */
    private void checkEvaluate() {
        // clear empties the old list object before the reference is replaced, so any other holder
        // of that same object also sees it empty.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll=zhelper.getTeachers();
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService.getTeacher()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyEvaluateResponse>(){

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyEvaluateResponse response) {
                        if (response.getResult_code()==200){
                            if(response.info != null && response.info.size() > 0){
                                ArrayList<MyEvaluate> teacherAll=new ArrayList<>();
                                for (MyEvaluate info : response.info){
                                    if (!TextUtils.isEmpty(info.name)){
                                        teacherAll.add(info);
                                    }
                                }
                                DataManager.Instance().teacherAll = teacherAll;
                                // The delete and the saves run on the main thread, because onNext
                                // is observed there.
                                zhelper.deleteAllTeachers();
                                for (MyEvaluate data : DataManager.Instance().teacherAll) {
                                    zhelper.saveTeachers(data);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Requests popup ads and splash screens. On a 200 reply the first popad entry is shown as a
     * dialog, and when there are at least two screen entries a background thread downloads the
     * first two images and stores them together with their links and texts.
     */
    private void initPopad() {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
         reviewsService.getAllPopad("cet4","10505")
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
                    public void onNext(final MyAllPopadResponse response) {
                        if (response.getResult_code()==200){
                            if(response.info.popad != null && response.info.popad.size() > 0){
                                showPopadWindowDialog(mContext ,response.info.popad.get(0),true, true);
                            }
                            // size() > 1 is required because the thread reads both screen.get(0)
                            // and screen.get(1); with exactly one entry, neither image is cached.
                            if(response.info.screen != null && response.info.screen.size() > 1){
                                // Image downloads, file saves and preference writes all run on
                                // this plain thread, keeping them off the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(response.info.screen.get(0).getImgurl())){
                                            photo1=ImageUtils.downLoadBitmap(response.info.screen.get(0).getImgurl());
                                            // Saved under "ad", while the second image is saved
                                            // under "base"; the link, title, class description and
                                            // background image of this entry go to ConfigManager
                                            // and preferences.
                                            ImageUtils.saveBitmap(photo1,"ad");
                                            SPUtils.setAdUrl("ad_url",response.info.screen.get(0).getImgurl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl",response.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle",response.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes",response.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes",response.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle",response.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg",response.info.screen.get(0).getClassimageurl());
                                            String classUrl = response.info.screen.get(0).getUrl()+"";
                                            // Takes the text after classid= as the class id: a URL
                                            // ending in ?classid=42 gives "42", which is saved and
                                            // used to prefetch class details. Anything after the
                                            // id, such as &x=1, stays part of it.
                                            if (classUrl.contains("classid")){
                                                String[] split = classUrl.split("classid=");
                                                if( split != null && split.length > 1){
                                                    SPUtils.setPrefString("classid",split[1]);
                                                    // Called from this background thread; its
                                                    // subscription is still observed on the main thread.
                                                    getClassDetils(split[1]);
                                                }
                                            }
                                        }
                                        // The second screen image is handled separately, so an
                                        // empty first image URL does not stop it from being
                                        // cached.
                                        if (!TextUtils.isEmpty(response.info.screen.get(1).getImgurl())) {
                                            photo2= ImageUtils.downLoadBitmap(response.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2,"base");
                                            SPUtils.setBaseUrl("base_url",response.info.screen.get(1).getImgurl());
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });

    }
    /**
     * Hold the last downloaded splash bitmaps; written only from the download thread in initPopad.
     */
    Bitmap photo1,photo2;


    /**
     * Builds a full-screen dialog from the popup layout, loads popad.img into the ad image with
     * Picasso, shows the dialog and returns it. b picks the transparent or the white dialog style
     * and cancelable controls the back key, while outside touches never cancel. Tapping the
     * backdrop or the close image dismisses it; tapping the ad image routes by popad.type and then
     * dismisses.
     */
    public Dialog showPopadWindowDialog(Context context,final MyPopadInfo popad, boolean b, boolean cancelable){
        View popadwindowDialogView=LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog,null);
        final RelativeLayout dialog_view=(RelativeLayout)popadwindowDialogView.findViewById(R.id.dialog_view);
        // img_dowm is the view with id img_bottom and acts as a close button; img_download is the
        // view with id img_dowm and shows the ad image.
        ImageView img_dowm=(ImageView)popadwindowDialogView.findViewById(R.id.img_bottom);
        ImageView img_download=(ImageView)popadwindowDialogView.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(popad.img)) {
            Picasso.get().load(popad.img).into(img_download);
        }
        final Dialog loadingDialog=new Dialog(context,b?R.style.TransDialogStyle:R.style.WhiteDialogStyle);
        loadingDialog.setContentView(dialog_view);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window=loadingDialog.getWindow();
        WindowManager.LayoutParams layoutParams= window.getAttributes();
        // MATCH_PARENT width and height with centre gravity make the dialog fill the window, so
        // dialog_view covers the screen and catches taps around the ad.
        layoutParams.width  = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        dialog_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog!=null&& loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog!=null&& loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popad.type and popad.url must be non-null here, or equals throws. A web URL with
                // the play path opens class content by id, another web URL containing the course
                // host's name opens in AllAppActivity, and any other web URL goes to an external
                // viewer; class opens the course screen and app opens a market listing.
                if (!popad.type.equals("") && !popad.url.equals("")){
                    if (popad.type.equals("web")){
                        if (popad.url.contains("www.coursehub.example/v2/play/")){
                            // The content id is the text after the play path up to ?test, so
                            // .../v2/play/123?test=1 gives 123, and a URL with no ?test also gives
                            // its full tail. An empty id skips the request.
                            String[] split = popad.url.split("www.coursehub.example/v2/play/", -1);
                            String chiddid = split[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(chiddid)){
                                getContentbyid(chiddid);
                            }
                        } else if (popad.url.contains("coursehub")){
                            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not
                            // an activity, since context is whatever the caller passed in.
                            Intent intent = new Intent(context, AllAppActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url",popad.url);
                            intent.putExtra("title",popad.title);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(popad.url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                    if (popad.type.equals("class")){
                        // Takes the text after classid= as the course id; without classid= the
                        // split yields a single piece and nothing opens.
                        String[] split = popad.url.split("classid=");
                        if (split != null && split.length >= 2){
                            String classId = split[1];
                            getClasspayrecord(classId,context);
                        }
                    }
                    if (popad.type.equals("app")){
                        if (popad.url.contains("https://www.coursehub.example/h5/app/dl?pkgname=")){
                            String url = "market://details?id="+popad.url.replace("https://www.coursehub.example/h5/app/dl?pkgname=", "");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        }
                    }
                }
                // Dismisses after any tap on the ad, including an unknown type or an empty type or
                // URL.
                if (loadingDialog!=null&& loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Only starts CourseDetailActivity with the class id in the id extra; no request is made.
     */
    private void getClasspayrecord(String classId, Context context) {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id",classId);
            context.startActivity(intent);
    }

    /**
     * Fetches class content by id and, on a 200 reply with at least one item, hands the first item
     * to toclassContent, which picks the screen to open.
     */
    private void getContentbyid(String chiddid) {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        reviewsService.getContentbyid(chiddid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException ){
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse baseResponse3) {
                        if (200==baseResponse3.getResult_code() && baseResponse3.getInfo()!=null && baseResponse3.getInfo().size()>0) {
                            toclassContent(baseResponse3.getInfo().get(0));
                        }
                    }
                });

    }

    /**
     * Chooses the destination from is_web_play: 0 and 2 store the class and content ids in
     * DataManager and open the course screen with videoStyle 0 or 1, 1 opens the page in
     * AllAppActivity, 5 builds a group key for joinQQGroup, and 6 and 7 call joinHuanTuo with
     * group 4 or 5. Any value outside 0 to 7, including null, opens the course screen with
     * videoStyle 1 without touching DataManager. Each comparison calls equals on the literal, so a
     * null value never throws.
     */
    private void toclassContent(MyClass info) {
        final String url = info.url;
        String is_web_play = info.is_web_play;
        final String rphone = SPUtils.getPhone("phone", "");
        String name = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(info.is_web_play)){
            DataManager.Instance().class_id = info.class_id;
            DataManager.Instance().classcontentid = info.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", info.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", info.class_id);
            intent.putExtra("lessonid", info.ydlesson_id);
            intent.putExtra("id", info.id);
            mContext.startActivity(intent);
        }else if ("2".equals(info.is_web_play)){
            DataManager.Instance().class_id = info.class_id;
            DataManager.Instance().classcontentid = info.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", info.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", info.class_id);
            intent.putExtra("id", info.id);
            intent.putExtra("lessonid", info.ydlesson_id);
            mContext.startActivity(intent);
        }else if ("1".equals(info.is_web_play)){
            Banner ad = new Banner();
            ad.name = "" + info.title;
            ad.url = info.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext,
                    AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle b = new Bundle();
            b.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, ad);
            intent.putExtra("url", ad.url);
            intent.putExtra("title", ad.name);
            intent.putExtras(b);
            mContext.startActivity(intent);
        }else if ("3".equals(info.is_web_play)||"4".equals(is_web_play)){
        }else if ("5".equals(is_web_play)){
			// Removes spaces and keeps the part before the first MKS as the key, so "ab c MKS xyz"
			// gives "abc"; a URL without MKS is used whole.
			String[] split = url.replace(" ", "").split("MKS");
            String key = Arrays.asList(split).get(0);
            joinQQGroup(key);
        }else if ("6".equals(is_web_play)){
            // Uses the stored username when there is one. Otherwise it masks the phone number as
            // its first three digits, a string resource, then digits 7 to 10, so "13812345678"
            // becomes "138…5678". A phone shorter than 11 characters is used as it is.
            joinHuanTuo(url, !TextUtils.isEmpty(name) ? "" + ConfigManager.Instance(mContext).loadString("username") :(rphone.length() >= 11 ? rphone.substring(0, 3) + getString(R.string.cc_name_string) + rphone.substring(7, 11) : rphone), 4);

        }else if ("7".equals(is_web_play)){
            // Passes the stored phone as it is, without the masking used for value 6.
            joinHuanTuo(url,rphone,5);
        }else{
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", info.class_id);
            intent.putExtra("id", info.id);
            intent.putExtra("lessonid", info.ydlesson_id);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the group-join link for key through a custom URI scheme. It returns false when
     * starting the intent throws, for example when no app handles that scheme, and true otherwise.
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

    private void joinHuanTuo(String userurl,String username, int groupid) {
    }

    /**
     * Shows the dialog built by DialogThridUtils.show3DaysVipWindowDialog; a ParseException from
     * building it is only printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * Queries sign-in state for the stored phone and the current month, formatted as a four-digit
     * year, slash and two-digit month; the third argument joins a prefix, the DataManager channel
     * and a fixed version string. On a 200 reply it stops the badge animation, stores the reply in
     * userSign and compares the last sign date with today.
     */
    public void userSignShow(){
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        // SimpleDateFormat uses the device's default time zone, so the month here and the day
        // below follow local time.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM");
        String day = sdf.format(new Date(System.currentTimeMillis()));
        reviewsService.sign_show(SPUtils.getPhone("phone",""), day ,"cet4_"+ DataManager.Instance().channel+"_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException ){
                            return;
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse response) {
                        if (200==response.getResult_code()) {
                            main_gif_attendance_drawable.stop();
                            userSign=response.getInfo();
                            SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
                            String day = sdf.format(new Date(System.currentTimeMillis()));
                            // The dates are compared as strings, so last_sign_time_data has to use
                            // the same zero-padded yyyy/MM/dd form. When they match the animation
                            // stays stopped; otherwise the drawable is read again from the view
                            // and started.
                            if (day.equals(userSign.userArray.last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable= (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }else if (response.getResult_code()==-98) {

                        }
                    }
                });
    }

    /**
     * Submits a sign-in for the stored phone with the current month and the given cet argument. On
     * 200 it hides the badge, stops its animation, stores the reply in userSign and shows a toast
     * carrying success_login from it; code -19 shows the already-signed toast instead. Other codes
     * and errors show nothing.
     */
    public void userSign(String cet){
        ReviewsService reviewsService = ServiceFactory.createService("http://www.coursehub.example/", ReviewsService.class);
        SimpleDateFormat sdfo=new SimpleDateFormat("yyyy/MM");
        String day = sdfo.format(new Date(System.currentTimeMillis()));
        reviewsService.userSign(SPUtils.getPhone("phone",""), day,cet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException ){
                            return;
                        }
                    }

                    @Override
                    public void onNext(UserSignResponse response) {
                        if (200==response.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();

                            userSign=response.getInfo();
                            success_login=userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);

                        }else if (-19==response.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);

                        }
                    }
                });
    }

    public void getView(){
    }

    public void setView(){
    }

}
