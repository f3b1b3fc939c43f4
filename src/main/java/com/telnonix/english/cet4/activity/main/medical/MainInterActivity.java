/*
 * Runs the main screen: four bottom-bar tabs switch among four fragments stacked in one container,
 * and the screen also handles daily sign-in, a pop-up ad dialog and several background requests.
 * setupViews binds the views and click handlers, initFragment adds or recovers the fragments, and
 * initMainData copies local database lists into the DataManager singleton and registers a
 * broadcast receiver; the teacher list, login and ad requests start after that, and initialized
 * opens tab 0. onResume queries the sign-in state each time the screen comes back. Each request is
 * built by ServiceFactory as an RxJava observable subscribed on the io scheduler and observed on
 * the main thread, so the replies update views directly.
 */
package com.telnonix.english.cet4.activity.main.medical;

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
import com.telnonix.english.cet4.activity.fragment.main.MedicalQuestionBankFragment;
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

public class MainInterActivity extends BaseActivity {

    private static final String TAG = "MainInterActivity";
    /**
     * The four tags name the fragments inside the framelayout_main container, so initFragment can
     * find them again when the system recreates the activity. The diamond tag is the one attached
     * to ExcellentCourseFragment, and getDiamondFragment looks it up by that tag.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";

    /**
     * Set in setupViews before initFragment runs. Every fragment lookup, add and show/hide
     * transaction goes through it, so nothing that touches fragments can run before that
     * assignment.
     */
    private FragmentManager fragmentManager;
    private ReciteWordsNewFragment reciteWordsFragment;
    private MedicalQuestionBankFragment questionBankFragment;
    private FrameLayout framelayout_main;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share; //邀请好友分享
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share; //分享朋友圈
    private LinearLayout main_navigate_testlib, main_navigate_blog, main_navigate_fav_title;
    private LinearLayout main_navigate_set;
    private ImageView imageTestLib;
    private ImageView imageBlog;
    private ImageView imageFavTitle;
    private ImageView imageBookWord;
    private ImageView imageSet;
    private TextView textTestLib;
    private TextView textBlog;
    private TextView textFavTitle;
    private TextView textBookWord;
    private TextView textSet;
    private LinearLayout ll_content;
    private static boolean isExit = false;

    /**
     * Database helper created in initWidget. checkEvaluate reads and rewrites the teacher table
     * through it, so initWidget, reached through initMainData, has to run first, which the order
     * of calls in setupViews provides.
     */
    private ZDBCet6Helper zhelper;
    private ArrayList<PackInfo> packList;
    int index = 0;
    private ArrayList<FavoriteWord> favoriteWordList;

    private MessageReceiver mMessageReceiver;

    /**
     * Holds the study records the helper reports as waiting for upload. initWidget fills it, then
     * flags each of those records as uploaded.
     */
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();

    private ArrayList<TitleInfo> favTitleList;
    private String jsonStr = "";
    private String DeviceId = "";

    private JsonUtil jsonUtil;
    private GetDeviceInfo gdi;

    /**
     * The animated and the static sign-in entries share one click action. userSignShow and
     * userSign switch their visibility and start or stop the animation according to the server
     * reply.
     */
    private GifImageView main_gif_attendance;
    private GifDrawable main_gif_attendance_drawable;
    /**
     * Consecutive sign-in count as text, taken from the latest sign-in reply and copied into
     * DialogThridUtils before its attendance dialog opens.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();

    private ImageView main_image_attendance;
    /**
     * Sign-in state from the server. Only a reply with code 200 in userSignShow or userSign fills
     * it, and both attendance click handlers read its userArray.
     */
    private UserSign userSign;

    private TextView tv_username;

    private ExcellentCourseFragment excellentCourseFragment;

    private UserCenterFragment userCenterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base setup, the status bar is set again to dark text on the white colour
        // resource, the same call that getLayoutId makes.
        super.onCreate(savedInstanceState);

        //设置状态栏黑色字体
        StatusBarUtils.setStatusBarMode(this,true, R.color.ali_feedback_color_white);
    }

    /**
     * Index of the shown tab: 0 is the question bank, 1 excellent courses, 3 word reciting and 4
     * the user center; no case uses 2. Each tab click writes the index to
     * DataManager.preSelectActivity. The starting value 3 is what initMainData stores there, while
     * initialized opens tab 0.
     */
    private int currSelectActivity = 3;  //当前选中的activity

    @Override
    protected int getLayoutId() {
        // The status-bar mode is applied here, before the layout id is handed back, as well as in
        // onCreate.
        StatusBarUtils.setStatusBarMode(this,true, R.color.ali_feedback_color_white);
        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {
        // A translucent window format plus FLAG_TRANSLUCENT_STATUS lets content draw under the
        // status bar. setFitsSystemWindows(true) on the decor view pads the content back below it,
        // so the top of the layout is not covered.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 实现沉浸式状态栏
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DensityUtil.setStatusBarDarkMode(false, this);

        fragmentManager = getSupportFragmentManager();

        long defaultValue = Runtime.getRuntime().maxMemory()/1024/1024;  //单位M

        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView)findViewById(R.id.main_gif_attendance);


        // The drawable set on the GIF view must be a GifDrawable or this cast throws. The
        // reference is kept so that the sign-in replies can start and stop the animation.
        main_gif_attendance_drawable = (GifDrawable)main_gif_attendance.getDrawable();
        // Opens the attendance dialog with the current consecutive count. userSign is read here,
        // so this relies on a sign-in reply with code 200 having arrived. ParseException is the
        // checked exception the dialog helper declares, and it is only printed.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    success_login = userSign.userArray.success_login;
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });

        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab click follows the same order: switch fragments, record the index,
                // reset all four icons with hideButton, then set this tab's filled icon. If the
                // filled icon were set before hideButton, the reset would overwrite it.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });

        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
        // The static sign-in image runs the same code as the animated one above.
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    success_login = userSign.userArray.success_login;
                    DialogThridUtils.success_login = success_login;
                    DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the question-bank tab, for tab 1 and its filled icon.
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
                // Same sequence for tab 3, the word-reciting fragment.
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
                // Same sequence for tab 4, the user center.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These lookups assign the icon and label fields that the listeners above use. They run
        // during setup, before any click can be delivered, so the fields are set by the time a
        // listener reads them.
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
        // Order matters here: initFragment needs fragmentManager and must add the fragments before
        // any switchTo. initMainData creates zhelper through initWidget, and checkEvaluate uses it
        // at once.
        initFragment();

        initMainData();

        checkEvaluate();
        AccountManager.Instace(mContext).Login(mContext);

        // Fetches the pop-up and splash ads last, after local data and the teacher request are
        // under way.
        initPopad();

    }

    @Override
    protected void initialized() {
        // Opens tab 0, the question bank, which also makes that tab's entry non-clickable.
        // switchTo hides or shows all four fragments, so initFragment must have created them
        // first.
        switchTo(0);
    }

    /**
     * Resets all four tab icons to their unselected drawables. Each caller then sets the chosen
     * tab's filled drawable.
     */
    private void hideButton() {
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    private void initFragment() {
        // Only the diamond tag is checked. If the manager already holds that fragment, the
        // activity is being recreated, and the other three are looked up by their tags as well.
        // Any that still come back null are created fresh below.
        boolean restored = getFragment(TAG_FRAGMENT_DIAMOND) != null;
        if (restored) {
            excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
            userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
            reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
            questionBankFragment = (MedicalQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        }

        if (excellentCourseFragment==null) {
            excellentCourseFragment = new ExcellentCourseFragment();
        }

        if (userCenterFragment==null) {
            userCenterFragment = new UserCenterFragment();
        }

        if (reciteWordsFragment==null) {
            reciteWordsFragment = new ReciteWordsNewFragment();
        }

        if (questionBankFragment==null) {
            questionBankFragment = new MedicalQuestionBankFragment();
        }

        // On a fresh start all four fragments are added to the same container in separate
        // transactions, question bank first. Skipping this on a restore avoids adding a second
        // copy of fragments that the manager has already recreated.
        if (!restored) {
            fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
            fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
            fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
            fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();
        }
    }

    // 切换fragment
    private void switchTo(int currSelectActivity) {
        //获取Fragment管理事物
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Each case fills a page-view record for ApplicationUIUtils with the tab's code and name,
        // its position code and the channel read from ConfigManager. The leading "" + turns a null
        // channel into the text null. The tab code and name also go into DataManager.
        UserCountInfo info = new UserCountInfo();

        // Indexes 0, 1, 3 and 4 map to question bank, excellent course, word reciting and user
        // center. Each case shows one fragment, hides the other three, and makes only the chosen
        // tab's entry non-clickable, so tapping it again does nothing. Any other index reaches
        // default, which changes nothing, and the empty transaction is still committed.
        switch (currSelectActivity) {
            case  0 :
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_0";
                info.from_position_name = "题库";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "题库";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";
                fragmentTransaction.hide(excellentCourseFragment);
                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.show(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            case  1 : {

                info.page_code = "ClassFragment";
                info.page_name = "精品课";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_1";
                info.from_position_name = "精品课";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "精品课";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "ClassFragment";
                DataManager.Instance().FragmentTitleName = "精品课";
                fragmentTransaction.show(excellentCourseFragment);
                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;
            }
            case  3 : {
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                // The third entry in the bar reports position LinearLayout_2 although its index is
                // 3. Page-view records follow bar position, not the index.
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel")+ "";
                info.content_type = "action";
                info.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "FavFragment";
                DataManager.Instance().FragmentTitleName = "背单词";
                fragmentTransaction.hide(excellentCourseFragment);
                fragmentTransaction.show(reciteWordsFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(false);
                main_navigate_set.setClickable(true);
                break;
            }
            case  4 : {

                info.page_code = "UserCenterFragment";
                info.page_name = "我的";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_3";
                info.from_position_name = "我的";
                info.vendor = ConfigManager.Instance(MainInterActivity.this).loadString("channel")+ "";
                info.content_type = "action";
                info.ext1 = "我的";
                ApplicationUIUtils.setPageStatslog(info);
                DataManager.Instance().FragmentTitleCode = "UserCenterFragment";
                DataManager.Instance().FragmentTitleName = "我的";
                fragmentTransaction.hide(excellentCourseFragment);
                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.show(userCenterFragment);
                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;
            }
            default:

                break ;
        }

        //这一句事务提交不能少，否则fragment无反应
        fragmentTransaction.commitAllowingStateLoss();

    }

    // 根据不同的 tag 寻找对应的 fragment
    private Fragment getFragment(String tag) {
        // Returns null for a tag that was never added. It also returns null while the add
        // transaction is still pending, because commit only schedules the transaction.
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Public lookup of the ExcellentCourseFragment under the diamond tag. It can return null for
     * the reasons given at getFragment.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }

    /**
     * Logs the start-up page view, loads local data into DataManager, stores the starting tab
     * index and registers the broadcast receiver that onDestroy unregisters.
     */
    private void initMainData() {
        new Thread() {

            @Override
            public void run() {
                super.run();

            }

        }.start();

        // The record names the start page as the source of this visit and leaves the position code
        // empty.
        UserCountInfo info = new UserCountInfo();
        info.page_code = "MainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code = "";
        info.from_position_name = "启动页";
        info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
        info.content_type = "action";
        info.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(info);

        initWidget();
        getView();
        setView();

        // Stores currSelectActivity as the previously selected tab. During setup it still holds
        // its initial 3, because no tab has been clicked yet.
        DataManager.Instance().preSelectActivity = currSelectActivity;

        // Registration happens once per activity instance, paired with the unregisterReceiver call
        // in onDestroy.
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected  void  onResume() {

        // The sign-in state is fetched again on every resume, so returning to the screen refreshes
        // the attendance views.
        userSignShow();

        // MainActivity.isForeground is a static flag shared with that class. It is true from this
        // screen's onResume until its onPause.
        MainActivity.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause(){
        MainActivity.isForeground = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from registerMessageReceiver before the base teardown, so no
        // broadcast reaches the activity after it is destroyed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only changes the delivery order of ordered broadcasts. The filter matches a
        // single app-specific action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Reads pack info, pending study records and favourite titles from the local database and
     * publishes them on the DataManager singleton. checkEvaluate depends on the zhelper this
     * method creates.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each record reported as waiting for upload is flagged through the helper, keyed by appId
        // and BeginTime. The list itself stays in studyRecordList.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        // The fields of the DataManager singleton now point to these same list objects. Code that
        // reads them through DataManager.Instance() sees the lists by reference, not copies.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    public void getView() {
    }

    public void setView() {
    }

    /**
     * Starts a version check against the current VERSION_CODE. Results come back through
     * appUpdateCallBack, which only posts messages, so any dialog is shown on the handler's
     * thread.
     */
    public void checkAppUpdate(){
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);

    }

    /**
     * Maps callback results to handler messages: 0 when a newer version is reported and 1 when the
     * check fails. appUpdateBegin does nothing.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        @Override
        public void appUpdateSave(String url, String newVersionCode) {
            handler.sendEmptyMessage(0);

        }

        @Override
        public void appUpdateFaild() {
            handler.sendEmptyMessage(1);

        }

        @Override
        public void appUpdateBegin(String filePath) {
        }
    };


    /**
     * Hold the two splash images most recently downloaded by the worker thread in initPopad.
     */
    Bitmap photo1;
    Bitmap photo2;

    /**
     * Created while the activity is constructed and without a Looper argument, so it is bound to
     * the main thread's looper and its dialog runs on the UI thread. Only what == 0 triggers any
     * action.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:{
                    /* 弹出对话框，新版本有xx等功能，是否更新 */
                    showAlertAndCancel( "有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // ACTION_VIEW on the fixed APK address hands the download to whichever
                            // app handles that link.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse("http://api.study-apps.example/data/app/android-apk/toelfListening.apk"));
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    });
                    break;
                }

            }
        }

    };

    // 弹出对话框：对应的确定和 cancle 事件
    private void showAlertAndCancel(String msg, DialogInterface.OnClickListener onOkListener){
        // Builds a dialog with the shared alert title and icon. The positive button runs the
        // listener passed in. The negative button's listener is empty, because AlertDialog buttons
        // dismiss the dialog after any click.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(msg);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), onOkListener);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertDialog.show();
    }


    private static final int EXIT_APP_DELAY = 1000;  // 1s中内再次退出，则离开

    /**
     * Time of the last back press that showed the toast. Starting at 0 makes the first press
     * always show it.
     */
    private long lastTime = 0;

    @Override
    public void onBackPressed() {

        // Example: a press at 5000 ms shows the toast and sets lastTime to 5000. A press at 5600
        // ms is 600 ms later, which is not over 1000, so the task moves back. A press at 6200 ms
        // instead would be 1200 ms later and would show the toast again. A gap of exactly 1000 ms
        // counts as a second press.
        if ((System.currentTimeMillis() - lastTime) > EXIT_APP_DELAY) {
            Toast.makeText(MainInterActivity.this, "再次按退出",
                    Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity, so it reappears in the same state when reopened.
            this.moveTaskToBack(true);
        }

    }

    // 根据课程 id 获取课程详情并保存到本地
    private void getClassDetils(final String classid) {

        // An empty or null class id skips the request entirely.
        if (!TextUtils.isEmpty(classid)) {
            ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);

            // Sends the class id and the stored phone, which is empty if none is stored. Every
            // error, an unknown host included, ends without action.
            service.loadCetClassList(classid, SPUtils.getPhone("phone", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException){
                                return;
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse myclassData) {

                            // Only code 200 with at least one item counts. The first item becomes
                            // DataManager.myclassInfoResponse, and its fields are copied into
                            // preferences under fixed keys so they survive a restart.
                            if (200 == myclassData.getResult_code()) {
                                if (myclassData.getInfo() != null && myclassData.getInfo().size() > 0){
                                    DataManager.Instance().myclassInfoResponse = myclassData.getInfo().get(0);


                                    SPUtils.setPrefString("id", DataManager.Instance().myclassInfoResponse.getId());//课件id
                                    SPUtils.setPrefString("title", DataManager.Instance().myclassInfoResponse.title);//名字
                                    SPUtils.setPrefString("des", DataManager.Instance().myclassInfoResponse.des);//课程描述
                                    SPUtils.setPrefString("price", DataManager.Instance().myclassInfoResponse.price);//价格
                                    SPUtils.setPrefString("org_price", DataManager.Instance().myclassInfoResponse.org_price);//原价
                                    SPUtils.setPrefString("object", DataManager.Instance().myclassInfoResponse.object);
                                    SPUtils.setPrefString("imgurl", DataManager.Instance().myclassInfoResponse.imgurl);//图片路径
                                    SPUtils.setPrefString("desurl", DataManager.Instance().myclassInfoResponse.desurl);//图文详情
                                    SPUtils.setPrefString("number", DataManager.Instance().myclassInfoResponse.number);//课时
                                    SPUtils.setPrefString("type", DataManager.Instance().myclassInfoResponse.type);//类型
                                    SPUtils.setPrefString("sales", DataManager.Instance().myclassInfoResponse.sales);
                                    SPUtils.setPrefString("like", DataManager.Instance().myclassInfoResponse.like);
                                    SPUtils.setPrefString("comment", DataManager.Instance().myclassInfoResponse.comment);
                                    SPUtils.setPrefString("is_buy", DataManager.Instance().myclassInfoResponse.is_buy);
                                    SPUtils.setPrefString("is_free_vip", DataManager.Instance().myclassInfoResponse.is_free_vip);
                                    SPUtils.setPrefString("is_valid", DataManager.Instance().myclassInfoResponse.is_valid);
                                    SPUtils.setPrefString("end_time", DataManager.Instance().myclassInfoResponse.end_time);//结束时间
                                    SPUtils.setPrefString("is_web_play", DataManager.Instance().myclassInfoResponse.is_web_play);//是否在线播放
                                    SPUtils.setPrefString("free_vip_month", DataManager.Instance().myclassInfoResponse.free_vip_month);
                                    SPUtils.setPrefString("is_download", DataManager.Instance().myclassInfoResponse.is_download);//是否下载
                                    SPUtils.setPrefString("teachers", DataManager.Instance().myclassInfoResponse.teachers);//老师
                                    SPUtils.setPrefString("start_time", DataManager.Instance().myclassInfoResponse.start_time);//开始时间

                                    // Clears the stored video id and sets the video url to a fixed
                                    // media file, replacing any earlier values.
                                    SPUtils.setPrefString("videoId", "");
                                    SPUtils.setPrefString("videoUrl", "http://media.exam-app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                                }

                            }
                        }
                    });
        }

    }

    /**
     * Loads the cached teacher list, then asks the server for a fresh one and, on success,
     * replaces both the in-memory list and the database table with it.
     */
    private void checkEvaluate() {
        // The cached list is loaded from the database first, so DataManager has teachers even when
        // the request fails or returns nothing.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        ReviewsService service = ServiceFactory.createService( "http://www.exam-app.example/", ReviewsService.class);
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
                    public void onNext(MyEvaluateResponse myEvaluateResponse) {
                        // Any code other than 200, or a null or empty list, leaves the cached list
                        // in place.
                        if (myEvaluateResponse.getResult_code() != 200){
                            return;
                        }
                        if (myEvaluateResponse.info == null
                                || myEvaluateResponse.info.size() <= 0){
                            return;
                        }

                        // Entries with an empty or null name are dropped before the list replaces
                        // DataManager.teacherAll. The table is then emptied and refilled from that
                        // list, so memory and database match. If every name is empty, both end up
                        // empty.
                        ArrayList<MyEvaluate> teacherAll = new ArrayList<>();
                        for (MyEvaluate evaluate:myEvaluateResponse.info){
                            if (TextUtils.isEmpty(evaluate.name)){
                                continue;
                            }
                            teacherAll.add(evaluate);
                        }

                        DataManager.Instance().teacherAll = teacherAll;
                        zhelper.deleteAllTeachers();
                        for (MyEvaluate myEvaluate : DataManager.Instance().teacherAll) {
                            zhelper.saveTeachers(myEvaluate);
                        }


                    }
                });
    }

    // 获取弹窗广告和启动页广告
    private void initPopad() {
        // Requests the pop-up and splash ad sets for the app key and code given. The reply carries
        // a popad list for the in-app dialog and a screen list for the splash images.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.exam-app.example/",ReviewsService.class);
        reviewsService.getAllPopad("cet4", "10504")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAllPopadResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException){
                            return;
                        }
                    }

                    @Override
                    public void onNext(MyAllPopadResponse popadResponse) {
                            if (popadResponse.getResult_code()==200) {

                                // Only the first pop-up entry is shown.
                                if (popadResponse.info.popad != null && popadResponse.info.popad.size()>0){
                                    showPopadWindowDialog(mContext,popadResponse.info.popad.get(0),true,true);
                                }

                                // The splash block runs only when the list has at least two
                                // entries, because it reads both index 0 and index 1. The
                                // downloads run on a new thread, since network calls on the main
                                // thread are not allowed.
                                if (popadResponse.info.screen != null && popadResponse.info.screen.size()>1){


                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // An empty image url on the first entry skips its download
                                        // and every field saved from it.
                                        if(!TextUtils.isEmpty(popadResponse.info.screen.get(0).getImgurl())) {

                                            // The first image is saved under the name ad. Its
                                            // image url, click url, title, description and
                                            // background url go into ConfigManager and SPUtils.
                                            photo1 = ImageUtils.downLoadBitmap(popadResponse.info.screen.get(0).getImgurl());
                                            ImageUtils.saveBitmap(photo1, "ad");

                                            SPUtils.setAdUrl("ad_url", popadResponse.info.screen.get(0).getImgurl());

                                            ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", popadResponse.info.screen.get(0).getUrl());
                                            ConfigManager.Instance(MainInterActivity.this).putString("adTitle", popadResponse.info.screen.get(0).getTitle());
                                            ConfigManager.Instance(MainInterActivity.this).putString("classdes", popadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setClassDes("classdes",popadResponse.info.screen.get(0).getClassdes());
                                            SPUtils.setPrefString("adTitle",popadResponse.info.screen.get(0).getTitle());
                                            SPUtils.setPrefString("adbg", popadResponse.info.screen.get(0).getClassimageurl());
                                            // Prefixing "" turns a null url into the text null, so
                                            // contains() cannot throw. Example: a click url ending
                                            // in ?classid=42 splits on classid= into two parts, so
                                            // 42 is stored and its details are fetched. Anything
                                            // after the id, such as &x=1, stays attached.
                                            String mdurl = "" + popadResponse.info.screen.get(0).getUrl();
                                            if (mdurl.contains("classid")){
                                                String[] strClass = mdurl.split("classid=");
                                                if (strClass.length > 1) {
                                                    String classid = strClass[1];
                                                    SPUtils.setPrefString("classid", classid);
                                                    // getClassDetils is called from this worker thread.
                                                    // Its request still runs on io, and its reply is
                                                    // handled on the main thread.
                                                    getClassDetils(classid);
                                                }
                                            }
                                        }
                                        // The second entry is handled independently of the first
                                        // and saved under the name base.
                                        if(!TextUtils.isEmpty(popadResponse.info.screen.get(1).getImgurl())) {
                                            photo2 = ImageUtils.downLoadBitmap(popadResponse.info.screen.get(1).getImgurl());
                                            ImageUtils.saveBitmap(photo2, "base");
                                            SPUtils.setBaseUrl("base_url", popadResponse.info.screen.get(1).getImgurl());
                                        }

                                    }
                                }).start();
                                }
                            }
                    }
                });

    }

    // 弹窗
    public  Dialog showPopadWindowDialog(final Context context, final MyPopadInfo myPopadInfo, boolean showTransparent, boolean showCancel) {

        // Inflates the pop-up ad layout into a full-screen dialog, shows it, and wires three taps:
        // the backdrop, the bottom image and the ad image. The dialog is returned after it is
        // already showing.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.popadwindow_dialog, null);
        final RelativeLayout dialogView = (RelativeLayout) view.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);
        // The ad image is loaded only when the entry has an image url. Otherwise img_dowm keeps
        // the drawable from its layout.
        if (!TextUtils.isEmpty(myPopadInfo.img)){
            Picasso.get().load(myPopadInfo.img).into(img_dowm);
        }
        // showTransparent picks the transparent or the white dialog style. showCancel decides
        // whether back cancels the dialog, while a touch outside never does.
        final Dialog loadingDialog = new Dialog(context,
                showTransparent ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(dialogView);
        loadingDialog.setCancelable(showCancel);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window window = loadingDialog.getWindow();
        // The window is stretched to full screen in both directions and centred, so dialogView
        // covers the whole display. A tap anywhere off the image lands on it and closes the
        // dialog.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // Tapping the backdrop or the bottom image closes the dialog. The isShowing check makes a
        // repeated tap do nothing.
        dialogView.setOnClickListener(new View.OnClickListener() {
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

                // Actions run only when both type and url are non-empty. The dialog is closed at
                // the end in every case.
                if (!myPopadInfo.type.equals("") && !myPopadInfo.url.equals("")){

                    if (myPopadInfo.type.equals("web")){
                        // Web links that contain the play path are reduced to an id: the url is
                        // split at the path, then the rest is cut at ?test, matched with the
                        // character class [?]. Example: …/v2/play/abc?test=1 gives abc, which
                        // getContentbyid fetches. Other web links open in AllAppActivity with
                        // their url and title.
                        if (myPopadInfo.url.contains("www.exam-app.cn.example/v2/play/")){
                            String[] split = myPopadInfo.url.split("www.exam-app.cn.example/v2/play/", -1);
                            String str = split[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(str)){
                                getContentbyid(str);
                            }
                        }else{
                            Intent intent = new Intent(context, AllAppActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context
                            // passed in is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", myPopadInfo.url);
                            intent.putExtra("title", myPopadInfo.title);
                            context.startActivity(intent);
                        }
                    }

                    if (myPopadInfo.type.equals("class")){
                        // Class entries carry their id after classid=. A url without it splits
                        // into one part and is ignored.
                        String[] split = myPopadInfo.url.split("classid=");
                        if (split.length >= 2) {
                            String s = split[1];
                            getClasspayrecord(s,context);
                        }
                    }

                    if (myPopadInfo.type.equals("app")){
                        if (myPopadInfo.url.contains("https://www.exam-app.example/h5/app/dl?pkgname=")){
                            String s = "market://details?id=" + myPopadInfo.url.replace("https://www.exam-app.example/h5/app/dl?pkgname=", "");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(s));
                            context.startActivity(intent);
                        }
                    }
                }

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Opens CourseDetailActivity with the class id as the id extra, in a new task so a
     * non-Activity context also works.
     */
    private void getClasspayrecord(String classid,Context context) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", classid);
        context.startActivity(intent);
    }

    /**
     * Fetches class content by id. On code 200 with a non-empty list, the first item goes to
     * toclassContent, and errors are ignored.
     */
    private void getContentbyid(String id) {

        ReviewsService service = ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class);

        service.getContentbyid(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException){
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse classDetail) {
                        if (200 == classDetail.getResult_code()) {
                            if (classDetail.getInfo() != null&&classDetail.getInfo().size()>0){
                                MyClass myClassDetail = classDetail.getInfo().get(0);
                                toclassContent(myClassDetail);
                            }

                        }
                    }
                });
    }

    /**
     * Chooses where a class item leads from its is_web_play code: course detail, web page, group
     * join, or joinHuanTuo with a display name.
     */
    private void toclassContent(MyClass myClassDetail) {
        // 判断是哪一种点击方式
        String webUrl = myClassDetail.url;
        String is_web_play = myClassDetail.is_web_play;

        // 0 老视频，1是外链，2是 vip课，5qq群号
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        // Codes are compared constant first, so a null is_web_play matches no case and falls to
        // the final else.
        if ("0".equals(myClassDetail.is_web_play)) {

            // Codes 0 and 2 both record class_id and the content id in DataManager and open
            // CourseDetailActivity. They differ only in videoStyle, 0 versus 1.
            DataManager.Instance().class_id = myClassDetail.class_id;

            DataManager.Instance().classcontentid = myClassDetail.id;
            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClassDetail.url);
            intent.putExtra("videoStyle", "0");
            intent.putExtra("classid", myClassDetail.class_id);
            intent.putExtra("lessonid", myClassDetail.ydlesson_id);
            intent.putExtra("id", myClassDetail.id);
            mContext.startActivity(intent);
        } else if ("2".equals(myClassDetail.is_web_play)) {

            DataManager.Instance().class_id = myClassDetail.class_id;

            DataManager.Instance().classcontentid = myClassDetail.id;

            Intent intent = new Intent(mContext, CourseDetailActivity.class);
            intent.putExtra("videoInfo", myClassDetail.url);
            intent.putExtra("videoStyle", "1");
            intent.putExtra("classid", myClassDetail.class_id);
            intent.putExtra("id", myClassDetail.id);
            intent.putExtra("lessonid", myClassDetail.ydlesson_id);
            mContext.startActivity(intent);

        } else if ("1".equals(myClassDetail.is_web_play)) {

            // Code 1 wraps the title and url in a Banner. The Banner goes in as a serializable
            // extra, and the url and title also go in as plain extras. The + "" turns a null title
            // into the text null.
            Banner banner = new Banner();
            banner.name = myClassDetail.title + "";
            banner.url = myClassDetail.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);

            mContext.startActivity(intent);
        } else if ("3".equals(myClassDetail.is_web_play)) {

        } else if ("4".equals(is_web_play)) {
        } else if ("5".equals(is_web_play)) {

            // Code 5 removes the spaces from the url and uses the part before the first MKS as the
            // group key. For example, 12 34MKSabc gives 1234. A url without MKS is used whole.
            List<String> info = Arrays.asList(webUrl.replace(" ", "").split("MKS"));
            String qq = info.get(0);
            joinQQGroup(qq);
        } else if ("6".equals(is_web_play)) {

            // Code 6 passes a display name: the stored username if set, otherwise the phone. A
            // phone of 11 or more characters keeps characters 0 to 2 and 7 to 10 with the
            // cc_name_string resource between them, so 12345678901 becomes 123, that string, then
            // 8901. A shorter phone is passed unchanged. Code 7 passes the raw phone.
            joinHuanTuo(webUrl, !TextUtils.isEmpty(username)?"" + ConfigManager.Instance(mContext).loadString("username")
                    :phone.length() < 11 ? phone : phone.substring(0,3)+getString(R.string.cc_name_string)+phone.substring(7,11), 4);
        } else if ("7".equals(is_web_play)) {
            joinHuanTuo(webUrl, phone, 5);
        } else {

                // Any other code, null included, opens CourseDetailActivity with the url and
                // videoStyle 1.
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("videoInfo", webUrl);
                intent.putExtra("videoStyle", "1");
                intent.putExtra("classid", myClassDetail.class_id);
                intent.putExtra("id", myClassDetail.id);
                intent.putExtra("lessonid", myClassDetail.ydlesson_id);
                mContext.startActivity(intent);
        }

    }

    /**
     * Builds a deep link with the key appended to an encoded query and reports whether an app
     * accepted it. startActivity throws when no app handles the scheme, and that case returns
     * false.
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

    private void joinHuanTuo(String ccid, String username, int type) {
    }

    /**
     * 邀请好友分享
     */
    public void ShareButtonProcess() {

        try {
            // Shows the share dialog. The checked ParseException that the helper declares is only
            // printed.
            DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户查询签到信息
     */
    public void userSignShow() {

        // Queries this month's sign-in state and updates the attendance views from the reply. It
        // runs on every onResume.
        ReviewsService service = ServiceFactory.createService( "http://www.exam-app.example/", ReviewsService.class);
        // The month is formatted as yyyy/MM in the device's default time zone. The request sends
        // the stored phone, that month, and a client tag made of cet4_, the DataManager channel
        // and a fixed suffix.
        SimpleDateFormat formatter= new SimpleDateFormat ("yyyy/MM");//创建实例
        Date date =new Date(System.currentTimeMillis());
        final String reday= formatter.format(date);
        service.sign_show(SPUtils.getPhone("phone", ""), reday, "cet4_" + DataManager.Instance().channel + "_8.379.0418")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserSignResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof UnknownHostException){
                                    return;
                                }
                            }

                            @Override
                            public void onNext(UserSignResponse userSignResponse) {
                                // On code 200 the animation stops and userSign is replaced. Other
                                // codes and any error leave the views as they were.
                                if (200 == userSignResponse.getResult_code()) {
                                    main_gif_attendance_drawable.stop();
                                    userSign = userSignResponse.getInfo();
                                    SimpleDateFormat formatter= new SimpleDateFormat ("yyyy/MM/dd");//创建实例
                                    Date date =new Date(System.currentTimeMillis());
                                    String reday= formatter.format(date);
                                    // last_sign_time_data is compared as text with today's
                                    // yyyy/MM/dd string, so both must use the same format. Both
                                    // branches hide the two attendance views. When the dates
                                    // differ, the drawable is read again and its animation
                                    // restarted.
                                    if (reday.equals(userSign.userArray.last_sign_time_data)){
                                        main_image_attendance.setVisibility(View.GONE);
                                        main_gif_attendance.setVisibility(View.GONE);
                                        main_gif_attendance_drawable.stop();
                                    }else{
                                        main_image_attendance.setVisibility(View.GONE);
                                        main_gif_attendance.setVisibility(View.GONE);
                                        main_gif_attendance_drawable = (GifDrawable)main_gif_attendance.getDrawable();
                                        main_gif_attendance_drawable.start();

                                    }

                                } else {
                                    userSignResponse.getResult_code();
                                }
                            }
                        });
    }

    /**
     * 用户签到
     */
    public void userSign(String reday) {
        // Submits a sign-in for the given day together with the current yyyy/MM month and the
        // stored phone.
        ReviewsService service = ServiceFactory.createService( "http://www.exam-app.example/", ReviewsService.class);
        SimpleDateFormat formatter= new SimpleDateFormat ("yyyy/MM");//创建实例
        Date date =new Date(System.currentTimeMillis());
        String day= formatter.format(date);
        service.userSign(SPUtils.getPhone("phone", ""), day, reday)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserSignResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof UnknownHostException){
                                    return;
                                }
                            }

                            @Override
                            public void onNext(UserSignResponse userSignResponse) {
                                // Code 200 shows the static icon, hides the animated one, stores
                                // the new state and shows the consecutive-day count for 3000 ms.
                                // Code -19 means today's sign-in already exists. Any other code or
                                // error shows nothing.
                                if (200 == userSignResponse.getResult_code()) {

                                    main_image_attendance.setVisibility(View.VISIBLE);
                                    main_gif_attendance.setVisibility(View.GONE);
                                    main_gif_attendance_drawable.stop();
                                    userSign = userSignResponse.getInfo();
                                    success_login = userSign.userArray.success_login;
                                    CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到"+ success_login +"天", 3000);
                                } else if(-19 == userSignResponse.getResult_code()) {
                                    CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                                }
                            }
                        });
    }

    /**
     * Registered in registerMessageReceiver for a single app-specific action and unregistered in
     * onDestroy.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before the message and extras strings are read. extras
            // is appended only when it is not empty.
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




}
