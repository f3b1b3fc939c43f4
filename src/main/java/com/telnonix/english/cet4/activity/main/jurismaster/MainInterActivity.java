/*
 * Runs the main screen: a bottom bar of four tabs shows one of four fragments that share one
 * frame, with switchTo showing one and hiding the rest. Setup loads local study data into the
 * DataManager singleton, syncs the teacher list between the server and the local database, starts
 * login, and fetches pop-up ads and splash images, which it saves to preferences and image files.
 * Each resume asks the server for the user's sign-in status, and the attendance views and dialogs
 * depend on that answer. Network calls use ReviewsService observables subscribed on the io
 * scheduler and delivered on the main thread, and every error handler here does nothing. Tapping a
 * pop-up ad opens a target chosen by its type: an in-app web page, a course screen, an external
 * link or an app store page.
 */
package com.telnonix.english.cet4.activity.main.jurismaster;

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
import com.telnonix.english.cet4.activity.fragment.main.JurismasterQuestionBankFragment;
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
import java.text.Format;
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

@SuppressWarnings("deprecation")
public class MainInterActivity extends BaseActivity {
    int index = 0;
    /**
     * Hold the two splash bitmaps that initPopad downloads on its worker thread; they are saved to
     * image files named ad and base.
     */
    Bitmap photo1, photo2;
    private static final String TAG = "MainInterActivity";
    private TextView tv_username;
    private LinearLayout ll_content;
    @BindView(R.id.btn_weixin_friend_share)
    public Button btn_weixin_friend_share;
    @BindView(R.id.btn_weixin_moments_share)
    public Button btn_weixin_moments_share;
    /**
     * initFragment adds the four fragments under these tags, and getFragment looks them up by tag
     * after the activity is recreated, so renaming a tag breaks the lookup for restored fragments.
     */
    private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
    private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
    private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
    private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
    private FrameLayout framelayout_main;

    /**
     * Filled from the local database in initWidget and then placed on the DataManager singleton.
     */
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<FavoriteWord> favoriteWordList;
    private ArrayList<TitleInfo> favTitleList;
    /**
     * Opened in initWidget. checkEvaluate reads and rewrites the teacher table through it, so
     * initWidget must run before checkEvaluate.
     */
    private ZDBCet6Helper zhelper;
    private JsonUtil jsonUtil;
    private String jsonStr = "";
    private String DeviceId = "";// 设备识别码
    /**
     * Consecutive sign-in day count from the server, kept as text. It starts as "0" and is copied
     * to DialogThridUtils before the attendance dialog opens.
     */
    public String success_login = "0";
    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    private GetDeviceInfo gdi;
    /**
     * Registered in initMainData and unregistered in onDestroy.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Stays null until userSignShow or userSign gets a 200 response. The attendance click handlers
     * do nothing while it or its userArray is null.
     */
    private UserSign userSign;

    private FragmentManager fragmentManager;

    /**
     * Bottom bar slots. switchTo makes the open tab's slot unclickable and the other three
     * clickable.
     */
    private LinearLayout main_navigate_testlib;// 题库
    private LinearLayout main_navigate_blog;// 精品课
    private LinearLayout main_navigate_fav_title;// 背单词
    private LinearLayout main_navigate_set;// 我的进入
    private ImageView imageTestLib;// 题库
    private ImageView main_image_attendance;
    private ImageView imageBlog;// 精品课
    private ImageView imageBookWord;// 背单词
    private ImageView imageFavTitle;// 背单词
    private ImageView imageSet;// 我的

    private GifImageView main_gif_attendance;// 签到

    /**
     * Read from the view in setupViews and read again in userSignShow before a restart; stop and
     * start only control the animation.
     */
    private GifDrawable main_gif_attendance_drawable;

    private TextView textTestLib;
    private TextView textBlog;
    private TextView textBookWord;
    private TextView textFavTitle;
    private TextView textSet;
    /**
     * Created or restored in initFragment and kept for the life of the activity. switchTo shows
     * one of the four and hides the other three.
     */
    private ReciteWordsNewFragment reciteWordsFragment;// 背单词
    private ExcellentCourseFragment excellentCourseFragment;// 精品课
    private JurismasterQuestionBankFragment questionBankFragment;// 题库
    private UserCenterFragment userCenterFragment;

    private static boolean isExit = false;
    /**
     * Time in milliseconds within which a second back press sends the task to the background.
     */
    private static final int EXIT_APP_DELAY = 1000;
    /**
     * Index of the selected tab, using switchTo's case values 0, 1, 3 and 4. Each tab click copies
     * it into DataManager.preSelectActivity.
     */
    private int currSelectActivity = 3;

    /**
     * Passes version-check results to handler. The dialog is then built on the handler's thread,
     * which is the main thread, because field initializers run while the activity is constructed
     * there.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {

        @Override
        public void appUpdateSave(String file, String type) {
            // Message what 0 asks handler to show the update prompt.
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
     * The Handler's no-argument constructor binds it to the looper of the thread that creates it.
     * Only what 0 has a branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The prompt text is fixed. The file and type passed to appUpdateSave are not
                    // shown to the user.
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。" + "\n" +
                                    "1.新增资讯功能，让你实时了解托福考试动态。" + "\n" +
                                    "2.修复部分bug，让你的使用更加流畅。" + "\n" +
                                    "是否更新？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming hands the package address to whatever app handles
                                    // ACTION_VIEW for it. Cancel only closes the dialog.
                                    Intent intent = new Intent();
                                    intent.setData(Uri.parse("http://api.appvendor.example/data/app/" + "android-apk/toelfListening.apk"));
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

    public void getView() {

    }

    public void setView() {

    }

    /**
     * Applies the status bar mode after super.onCreate, passing true and the white color resource
     * to StatusBarUtils.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
    }

    /**
     * Sets the same status bar mode as onCreate, then returns the main layout resource for the
     * base class.
     */
    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);

        return R.layout.activity_main;
    }

    /**
     * Later steps depend on this order. Views are looked up first and fragments added next.
     * initMainData then opens the database helper that checkEvaluate needs, and login and the
     * pop-up ad request come last.
     */
    @Override
    protected void setupViews() {

        // A translucent pixel format and status bar let content draw behind the status bar.
        // fitsSystemWindows on the decor view then pads the content so the bar does not cover it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Passes false to DensityUtil's status-bar dark mode switch for this window.
        DensityUtil.setStatusBarDarkMode(false, this);

        // Every fragment transaction here uses this manager, so it must be set before initFragment
        // and switchTo run.
        fragmentManager = getSupportFragmentManager();
        Runtime rt = Runtime.getRuntime();
        long maxMemory = rt.maxMemory();
        long maxMemoryM = maxMemory / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);

        // The cast holds only if the layout gives this GifImageView a GifDrawable. userSignShow
        // and userSign stop and restart this drawable.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();

        // Both attendance views open the same dialog through the same guard.
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // 签到状态尚未返回时不处理
                    if (userSign != null && userSign.userArray != null) {
                        success_login = userSign.userArray.success_login;
                        // DialogThridUtils reads the day count from its static field, so the field
                        // is set before the dialog is shown.
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
        main_navigate_testlib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters. hideButton resets every icon to its plain form, so the selected
                // icon must be set after it or it would be overwritten. The image views are
                // assigned further down in setupViews; that works because this code runs only on a
                // click.
                switchTo(0);
                currSelectActivity = 0;
                DataManager.Instance();
                // The Instance() result is discarded. preSelectActivity is static, so any code
                // reading DataManager sees this value.
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);
            }
        });
        main_image_attendance = (ImageView) findViewById(R.id.main_image_attendance);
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
        main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
        main_navigate_blog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchTo(1);
                currSelectActivity = 1;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                // Same sequence as the question bank tab, for the course tab at index 1.
                imageBlog.setImageResource(R.drawable.newtypefill);
            }
        });
        main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
        main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The word tab uses index 3. switchTo has no case 2, so passing 2 would change no
                // fragment.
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
            public void onClick(View v) {
                // The user center tab uses index 4, the last case in switchTo.
                switchTo(4);
                currSelectActivity = 4;
                DataManager.Instance();
                DataManager.preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);
            }
        });

        // These are looked up after the click listeners above were attached. The listeners use
        // these fields only when clicked, by which time they are set.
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

        // Must come before initialized's switchTo(0). switchTo shows and hides all four fragments
        // and needs each of them to be non-null.
        initFragment();
        // initMainData opens zhelper through initWidget. The checkEvaluate call that follows reads
        // teachers from zhelper, so this order must stay.
        initMainData();
        // 获取老师 评价
        checkEvaluate();

        // Starts login through the AccountManager singleton, using the activity context.
        AccountManager.Instace(mContext).Login(mContext);
        // The ad response arrives later on the main thread, so any pop-up dialog appears after
        // setup has finished.
        initPopad();
    }

    /**
     * Opens on the question bank tab, index 0.
     */
    @Override
    protected void initialized() {
        switchTo(0);
    }

    /**
     * 将底部导航图标重置为未选中状态
     */
    private void hideButton() {
        // Only these four icons are reset. Each caller then sets the selected one.
        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

    /**
     * After recreation the fragment manager has already restored the fragments under their tags,
     * so they are only looked up again; adding new ones would stack copies in the same frame. Only
     * the question bank tag is checked, and the other three are read on the basis that all four
     * were added together.
     */
    private void initFragment() {
        if (getFragment(TAG_FRAGMENT_QUESTION_BANK) != null) {
            questionBankFragment = (JurismasterQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
            excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
            reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
            userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
            return;
        }
        // Each null check keeps an existing instance. On a fresh start all four are null and are
        // created here.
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
            questionBankFragment = new JurismasterQuestionBankFragment();
        }
        // Four separate commits add the fragments to the same frame in this order, so later ones
        // are drawn above earlier ones until switchTo hides all but one. commit runs
        // asynchronously, so findFragmentByTag may not see a fragment until its transaction has
        // executed.
        fragmentManager.beginTransaction().add(R.id.framelayout_main, questionBankFragment, TAG_FRAGMENT_QUESTION_BANK).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, excellentCourseFragment, TAG_FRAGMENT_DIAMOND).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, reciteWordsFragment, TAG_FRAGMENT_RECITE_WORDS).commit();
        fragmentManager.beginTransaction().add(R.id.framelayout_main, userCenterFragment, TAG_FRAGMENT_USER_CENTER).commit();
    }

    @SuppressWarnings("unused")
    private void switchTo(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A new stats record on each call. vendor is the channel stored in ConfigManager, joined
        // to an empty string, so a null load becomes the text "null" instead of a null field.
        UserCountInfo userCountInfo = new UserCountInfo();
        switch (index) {
            // 题库
            case 0:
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

                // Records the open tab's code and name in the shared DataManager.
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

            // 课程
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
                fragmentTransaction.show(excellentCourseFragment);
                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.hide(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(false);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);
                break;

            // 背单词
            case 3:
                userCountInfo.page_code = "FavFragment";
                userCountInfo.page_name = "背单词";
                userCountInfo.from_page_code = "MainActivity";
                userCountInfo.from_page_name = "首页";
                // Position codes follow the bar slot, 0 to 3, while this tab's switch index is 3.
                // So the position code and the index differ here and for the user center tab.
                userCountInfo.from_position_code = "LinearLayout_2";
                userCountInfo.from_position_name = "背单词";
                userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
                userCountInfo.content_type = "action";
                userCountInfo.ext1 = "背单词";
                ApplicationUIUtils.setPageStatslog(userCountInfo);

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


            // 我的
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
                fragmentTransaction.hide(excellentCourseFragment);
                fragmentTransaction.hide(reciteWordsFragment);
                fragmentTransaction.hide(questionBankFragment);
                fragmentTransaction.show(userCenterFragment);

                main_navigate_testlib.setClickable(true);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(false);
                break;

            // Any other index, including 2, changes no fragment but still commits the empty
            // transaction.
            default:
                break;
        }
        // commitAllowingStateLoss lets a tab switch after onSaveInstanceState go through without
        // an exception. The cost is that the change may be lost if the activity is later restored
        // from saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns null when no fragment has that tag, including while its add transaction has not yet
     * executed.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * The diamond tag belongs to the ExcellentCourseFragment that initFragment adds.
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

        // Logs the move from the launch page to the main page, using the same record fields that
        // switchTo uses for tabs.
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "MainActivity";
        userCountInfo.page_name = "首页";
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页";
        userCountInfo.from_position_code = "";
        userCountInfo.from_position_name = "启动页";
        userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        userCountInfo.content_type = "action";
        userCountInfo.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(userCountInfo);

        // initWidget opens the database helper and fills DataManager before the selected index is
        // published and the receiver is registered.
        initWidget();
        getView();
        setView();
        DataManager.Instance();
        DataManager.preSelectActivity = currSelectActivity;

        // onDestroy unregisters this receiver, so the two calls form a pair.
        registerMessageReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    protected void onResume() {
        // Sign status is requested on every resume, so returning to this screen refreshes the
        // attendance views. The foreground flag is set before super.onResume.
        userSignShow();

        // isForeground is a static flag on MainActivity. onPause clears it.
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
        // Pairs with registerMessageReceiver in initMainData. The receiver must have been
        // registered for this call to succeed.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Registers at runtime for the app's custom message action only. The priority affects only the
     * delivery order of ordered broadcasts.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Creates the JSON helper and the database helper. It then places pack infos, favorite titles
     * and the favoriteWordList field on DataManager.
     */
    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBCet6Helper(this);
        packList = zhelper.getPackInfos();

        // 查找需要上传的学习记录
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each record returned is passed to setIsUpload with its appId and BeginTime. An empty
        // list skips the loop.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
        }

        favTitleList = zhelper.getFavTitleInfos();

        // The three lists are assigned to DataManager's fields.
        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    /**
     * 检查更新
     */
    public void checkAppUpdate() {
        // Asks VersionManager to check for a new version against its VERSION_CODE. Results come
        // back through appUpdateCallBack, which posts them to handler.
        VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * Builds a two-button alert. AlertDialog closes on any button press, so the empty negative
     * listener makes Cancel do nothing but close.
     */
    private void showAlertAndCancel(String str, DialogInterface.OnClickListener okListener) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.alert_title);
        dialog.setMessage(str);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), okListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        dialog.show();
    }

    /**
     * lastTime starts at 0, so the first back press always takes the toast branch.
     */
    private long lastTime = 0l;

    @Override
    public void onBackPressed() {
        // Example: a press at time 5000 ms is more than 1000 ms after 0, so the toast shows and
        // lastTime becomes 5000. A press at 5600 ms is only 600 ms later, so the task moves to the
        // background instead of the activity finishing.
        if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY) {
            Toast.makeText(this, "再次按退出", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Fetches one course by class id together with the stored phone and caches its fields as
     * preference strings; an empty id sends no request. initPopad calls it from its worker thread.
     * The request is subscribed on the io scheduler, and onNext runs on the main thread.
     */
    private void getClassDetils(String class_id) {
        if (!TextUtils.isEmpty(class_id)) {
            ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class).loadCetClassList(class_id, SPUtils.getPhone
                    ("phone", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Every error ends with nothing done. The early return for
                    // UnknownHostException is the whole body.
                    if (e instanceof UnknownHostException) return;
                }

                @Override
                public void onNext(BannerClassDataResponse BannerClassDataResponse) {
                    // Only the first course in info is used. A non-200 code or an empty list
                    // leaves DataManager and the preferences unchanged.
                    if (200 == BannerClassDataResponse.getResult_code()) {
                        if (BannerClassDataResponse.getInfo() != null && BannerClassDataResponse.getInfo().size() > 0) {
                            DataManager.Instance().myclassInfoResponse = BannerClassDataResponse.getInfo().get(0);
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
                            // Every successful fetch clears the stored video id and sets the video
                            // URL to a fixed media file.
                            SPUtils.setPrefString("videoId", "");
                            SPUtils.setPrefString("videoUrl", "http://media.coursesite.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                        }
                    }
                }
            });
        }
    }

    private void checkEvaluate() {
        // clear empties the list object that any other holder may still reference. The database
        // copy then takes its place, so a teacher list exists before the request returns.
        DataManager.Instance().teacherAll.clear();
        DataManager.Instance().teacherAll = zhelper.getTeachers();
        // An error, a non-200 code or an empty info list keeps the cached list from the database.
        ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class).getTeacher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<MyEvaluateResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MyEvaluateResponse myEvaluateResponse) {
                // Entries with an empty name are dropped. The table is then wiped and refilled, so
                // it mirrors exactly the filtered list. Example: three entries, one with a blank
                // name, leave two rows. If every name is blank, the table ends up empty.
                if (myEvaluateResponse.getResult_code() == 200) {
                    if (myEvaluateResponse.info != null && myEvaluateResponse.info.size() > 0) {
                        ArrayList<MyEvaluate> listMyEvaluate = new ArrayList<MyEvaluate>();
                        for (MyEvaluate mMyEvaluate : myEvaluateResponse.info) {
                            if (!TextUtils.isEmpty(mMyEvaluate.name)) {
                                listMyEvaluate.add(mMyEvaluate);
                            }
                        }
                        DataManager.Instance().teacherAll = listMyEvaluate;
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
     * 拉取弹窗广告及开屏图片
     */
    private void initPopad() {
        // Requests the pop-up and splash ad sets with two fixed arguments.
        ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class).getAllPopad("cet4", "10203").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyAllPopadResponse>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                if (e instanceof UnknownHostException) return;


            }

            @Override
            public void onNext(MyAllPopadResponse mMyAllPopadResponse) {
                // The first pop-up entry, if there is one, is shown as a dialog at once on the
                // main thread.
                if (mMyAllPopadResponse.getResult_code() == 200) {
                    if (mMyAllPopadResponse.info.popad != null && mMyAllPopadResponse.info.popad.size() > 0) {
                        showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                    }
                    // Splash handling needs at least two screen entries because it reads index 0
                    // and index 1. With a single entry nothing is downloaded.
                    if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
                        // Downloading a bitmap is blocking network I/O. It therefore runs on a new
                        // thread, not on the main thread where onNext is delivered.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 获取广告图片
                                if (!TextUtils.isEmpty(mMyAllPopadResponse.info.screen.get(0).getImgurl())) {
                                    // Entry 0 becomes the ad image, saved as "ad". Its image url,
                                    // click url, title, class description and background url are
                                    // written to ConfigManager and SPUtils.
                                    photo1 = ImageUtils.downLoadBitmap(mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                    ImageUtils.saveBitmap(photo1, "ad");
                                    SPUtils.setAdUrl("ad_url", mMyAllPopadResponse.info.screen.get(0).getImgurl());
                                    ConfigManager.Instance(MainInterActivity.this).putString("adChickPicUrl", mMyAllPopadResponse.info.screen.get(0).getUrl());
                                    ConfigManager.Instance(MainInterActivity.this).putString("adTitle", mMyAllPopadResponse.info.screen.get(0)
                                            .getTitle());
                                    ConfigManager.Instance(MainInterActivity.this).putString("classdes", mMyAllPopadResponse.info.screen.get
                                            (0).getClassdes());
                                    SPUtils.setClassDes("classdes", mMyAllPopadResponse.info.screen.get(0)
                                            .getClassdes());
                                    SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
                                    SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
                                    // Adding "" turns a null url into the text "null", so contains
                                    // never gets null. The class id is the text between the first
                                    // "classid=" and any second one. Example: a url ending in
                                    // ?classid=123 splits into two pieces, so 123 is stored and
                                    // fetched. With nothing after the marker, split drops the
                                    // trailing empty piece, leaving one piece, and no id is
                                    // stored.
                                    String lessonUrl = mMyAllPopadResponse.info.screen.get(0).getUrl() + "";
                                    if (lessonUrl.contains("classid")) {
                                        String[] allClass = lessonUrl.split("classid=");
                                        if (allClass.length > 1) {
                                            String class_id = allClass[1];
                                            SPUtils.setPrefString("classid", class_id);
                                            getClassDetils(class_id);
                                        }
                                    }
                                }
                                // Entry 1 becomes the base image, saved as "base", and its url
                                // goes to SPUtils. An empty image url skips this entry.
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
     * 显示提示
     *
     * @param context
     */
    public Dialog showPopadWindowDialog(final Context context, final MyPopadInfo mMyPopadInfo, boolean cannotCancel, boolean canBack) {

        // The dialog's content is the dialog_view RelativeLayout from the inflated layout. Tapping
        // it or img_bottom closes the dialog; tapping img_dowm opens a target chosen by the ad's
        // type and then closes it. The dialog is already showing when this method returns it.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popadwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) dialogView.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) dialogView.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) dialogView.findViewById(R.id.img_dowm);
        // Picasso loads the image into img_dowm asynchronously. With an empty img the view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(mMyPopadInfo.img)) {
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);
        }
        // cannotCancel only picks the theme, TransDialogStyle when true. canBack decides whether
        // back closes the dialog, and touching outside never closes it.
        final Dialog loadingDialog = new Dialog(context, cannotCancel ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(canBack);
        loadingDialog.setCanceledOnTouchOutside(false);

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A full-screen window with centered content. The animation style applies when the dialog
        // shows and when it is dismissed.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new OnClickListener() {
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
        img_dowm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens unless both type and url are non-empty. The three type checks are
                // separate ifs, but one type string can match at most one of them.
                if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
                    if (mMyPopadInfo.type.equals("web")) {
                        if (mMyPopadInfo.url.contains("www.coursesite.example/v2/play/")) {
                            // The lesson id is the text after the play path, up to "?test". For a
                            // tail of 456?test=1 the id is 456; without "?test" the whole tail is
                            // used. With limit -1 the empty piece is kept, so a url that ends at
                            // the play path gives an empty id and no request.
                            String[] allClass = mMyPopadInfo.url.split("www.coursesite.example/v2/play/", -1);
                            String lesson = allClass[1].split("[?]test", -1)[0];
                            if (!TextUtils.isEmpty(lesson))
                                getContentbyid(lesson);
                        } else if (mMyPopadInfo.url.contains("coursesite")) {
                            // Other links on the course site open in AllAppActivity with the url
                            // and title. Any other url goes to whichever app handles ACTION_VIEW
                            // for it.
                            Intent intent = new Intent(context, AllAppActivity.class);
                            // NEW_TASK lets the start succeed when context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("url", mMyPopadInfo.url);
                            intent.putExtra("title", mMyPopadInfo.title);
                            context.startActivity(intent);
                        } else {
                            Intent inttent = new Intent();
                            inttent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(mMyPopadInfo.url);
                            inttent.setData(content_url);
                            startActivity(inttent);
                        }
                    }
                    if (mMyPopadInfo.type.equals("class")) {
                        // Class ads use the text after "classid=" as the course id. With nothing
                        // after the marker, split returns one piece and nothing opens.
                        String[] allClass = mMyPopadInfo.url.split("classid=");
                        if (allClass.length >= 2) {
                            String class_id = allClass[1];
                            getClasspayrecord(class_id, context);
                        }
                    }
                    if (mMyPopadInfo.type.equals("app")) {
                        if (mMyPopadInfo.url.contains("https://www.coursesite.example/h5/app/dl?pkgname=")) {
                            // Removing the download prefix leaves the package name. Example: a
                            // suffix of org.sample.app becomes the id in a market details URI,
                            // which is sent to the store app through ACTION_VIEW.
                            String pkgName = mMyPopadInfo.url.replace("https://www.coursesite.example/h5/app/dl?pkgname=", "");
                            String url = "market://details?id=" + pkgName;
                            Intent goMarket = new Intent(Intent.ACTION_VIEW);
                            goMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            goMarket.setData(Uri.parse(url));
                            context.startActivity(goMarket);
                        }

                    }

                }
                // Closes the dialog after any tap on the image, whether or not a target opened.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }

    /**
     * Opens CourseDetailActivity with lesson as the id extra. The only caller shown passes the
     * class id parsed from a class ad.
     */
    private void getClasspayrecord(String lesson, Context context) {
        Intent mIntent = new Intent(context, CourseDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("id", lesson);
        context.startActivity(mIntent);
    }

    /**
     * Fetches course content by lesson id and opens the first entry through toclassContent.
     * Errors, non-200 codes and an empty list do nothing.
     */
    private void getContentbyid(String lesson) {
        ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class).getContentbyid(lesson).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<BannerClassDataResponse>() {
			@Override
			public void onCompleted() {

			}

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) return;
            }

            @Override
            public void onNext(BannerClassDataResponse BannerClassDataResponse) {
                if (200 == BannerClassDataResponse.getResult_code()) {
                    if (BannerClassDataResponse.getInfo() != null && BannerClassDataResponse.getInfo().size() > 0) {
                        toclassContent(BannerClassDataResponse.getInfo().get(0));
                    }
                }
            }
        });
    }

    /**
     * 根据播放类型打开课程内容
     **/
    private void toclassContent(MyClass mc) {

        // is_web_play picks how the content opens. "0" and "2" open CourseDetailActivity with
        // videoStyle 0 or 1, and "1" opens the url in AllAppActivity. "3" and "4" do nothing, and
        // "5", "6" and "7" go to the join helpers. Any other value, null included, opens the
        // detail screen with videoStyle 1, since each check calls equals on the literal.
        String playUrl = mc.url;
        String is_web_play = mc.is_web_play;
        String phone = SPUtils.getPhone("phone", "");
        String username = ConfigManager.Instance(mContext).loadString("username");
        if ("0".equals(mc.is_web_play)) {// 观看视频
            // The class and content ids are put into DataManager as well as sent as extras.
            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent playintent = new Intent(mContext, CourseDetailActivity.class);
            playintent.putExtra("videoInfo", mc.url);
            playintent.putExtra("videoStyle", "0");
            playintent.putExtra("classid", mc.class_id);
            playintent.putExtra("lessonid", mc.ydlesson_id);
            playintent.putExtra("id", mc.id);
            mContext.startActivity(playintent);
        } else if ("2".equals(mc.is_web_play)) {// 观看視頻

            DataManager.Instance().class_id = mc.class_id;
            DataManager.Instance().classcontentid = mc.id;
            Intent playintent = new Intent(mContext, CourseDetailActivity.class);
            playintent.putExtra("videoInfo", mc.url);
            playintent.putExtra("videoStyle", "1");
            playintent.putExtra("classid", mc.class_id);
            playintent.putExtra("id", mc.id);
            playintent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(playintent);
        } else if ("1".equals(mc.is_web_play)) {// 跳转网页
            // The Banner carries the title and url as a serialized extra under DUITANG_INFO_KEY,
            // next to plain url and title extras. Adding "" turns a null title into text.
            Banner banner = new Banner();
            banner.name = mc.title + "";
            banner.url = mc.url;
            DataManager.Instance().from_page = "CourseDetailActivity";
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
            intent.putExtra("url", banner.url);
            intent.putExtra("title", banner.name);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if ("3".equals(mc.is_web_play) || "4".equals(is_web_play)) {
            // 不做处理
        } else if ("5".equals(is_web_play)) {
            // Removes spaces and keeps the text before the first "MKS". Example: "ab cMKSxyz"
            // becomes "abcMKSxyz" and then "abc". A url without "MKS" passes through whole.
            String key = Arrays.asList(playUrl.replace(" ", "").split("MKS")).get(0);
            joinQQGroup(key);
        } else if ("6".equals(is_web_play)) {
            // The display name is the stored username when it is set. Otherwise a phone of 11 or
            // more characters is masked as its first three characters, the cc_name_string
            // resource, then characters 7 to 10; for 12345678901 that gives 123, the resource
            // text, then 8901. A shorter phone is used as it is. Type 4 goes with this name.
            joinHuanTuo(playUrl, "" + (TextUtils.isEmpty(username) ?
                    (phone.length() >= 11 ? (phone.substring(0, 3) + getString(R.string.cc_name_string) + phone.substring(7, 11)) : phone) :
                    (ConfigManager.Instance(mContext).loadString("username"))), 4);
        } else if ("7".equals(is_web_play)) {
            // Type 7 passes the raw phone with type 5.
            joinHuanTuo(playUrl, phone, 5);
        } else {
            Intent playintent = new Intent(mContext, CourseDetailActivity.class);
            playintent.putExtra("videoInfo", playUrl);
            playintent.putExtra("videoStyle", "1");
            playintent.putExtra("classid", mc.class_id);
            playintent.putExtra("id", mc.id);
            playintent.putExtra("lessonid", mc.ydlesson_id);
            mContext.startActivity(playintent);
        }

    }

    private void joinHuanTuo(String url, String username, int type) {
    }

    /**
     * Appends key to a fixed deep-link URI. Returns true once startActivity accepts the intent,
     * and false on any exception it throws.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Opens the app page dialog through DialogThridUtils. Its declared ParseException is only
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
     * 获取用户签到状态
     */
    public void userSignShow() {
        // Sends the stored phone, the current month formatted as yyyy/MM, and a client tag built
        // from "cet4_", the DataManager channel and a fixed suffix.
        ReviewsService service = ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class);
        Format format = new SimpleDateFormat("yyyy/MM");
        String userTime = format.format(new Date(System.currentTimeMillis()));
        service.sign_show(SPUtils.getPhone("phone", ""), userTime, "cet4_" + DataManager
                .Instance().channel + "_8.379.0418").subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) return;
			}

			@Override
            public void onNext(UserSignResponse UserSignResponse) {
                // On 200 the info replaces userSign, which lets the attendance click handlers act.
                // Today's date as yyyy/MM/dd is compared with last_sign_time_data. A match stops
                // the GIF; otherwise the drawable is fetched from the view again and restarted.
                // Both attendance views are hidden either way. Any other code, including -1,
                // leaves the views and userSign unchanged.
                if (200 == UserSignResponse.getResult_code()) {
                    main_gif_attendance_drawable.stop();
                    userSign = UserSignResponse.getInfo();
                    Format format = new SimpleDateFormat("yyyy/MM/dd");
                    String userTime = format.format(new Date(System.currentTimeMillis()));
                    if (userTime.equals(userSign.userArray.last_sign_time_data)) {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.GONE);
                        main_gif_attendance_drawable.stop();
                    } else {
                        main_image_attendance.setVisibility(View.GONE);
                        main_gif_attendance.setVisibility(View.GONE);
                        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                        main_gif_attendance_drawable.start();
                    }
                } else if (UserSignResponse.getResult_code() == -1) {

                } else {
                }
            }
        });
    }


    /**
     * 用户签到
     */
    public void userSign(String time) {
        // Posts a sign-in with the stored phone, the current month as yyyy/MM and the time string
        // the caller passes in.
        ReviewsService service = ServiceFactory.createService("https://www.coursesite.example/", ReviewsService.class);
        Format format = new SimpleDateFormat("yyyy/MM");
        String userTime = format.format(new Date(System.currentTimeMillis()));
        service.userSign(SPUtils.getPhone("phone", ""), userTime, time)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserSignResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) return;

                    }

                    @Override
                    public void onNext(UserSignResponse UserSignResponse) {
                        // A 200 hides both attendance views, stops the GIF, stores the new sign
                        // info and shows the consecutive day count for 3000 ms. A -19 shows an
                        // already-signed toast for 1000 ms. Other codes and errors show nothing.
                        if (200 == UserSignResponse.getResult_code()) {
                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = UserSignResponse.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this,
                                    "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == UserSignResponse.getResult_code()) {
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
    }

    /**
     * Acts only on the app's custom message action. It reads the message and extras, and adds the
     * extras line to the text only when Utils.isEmpty says it is not empty.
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
}
