/*
 * Runs the app's main screen: four tab fragments stacked in one container, a bottom navigation bar
 * that switches among them, a daily sign-in indicator, and handling for pop-up and splash-screen
 * ads. The BaseActivity hooks getLayoutId, setupViews and initialized are overridden here.
 * setupViews binds views and tab listeners, creates or reuses the fragments, loads local database
 * data and teacher lists, logs in and requests the ad data; initialized then shows the first tab.
 * Every server request goes through a ReviewsService built per call, subscribed on the io
 * scheduler and observed on the main thread, where results update views, DataManager singleton
 * fields and SPUtils or ConfigManager preferences. Clicks on ads and pop-ups are routed to course
 * screens, in-app web pages, the store or the system viewer according to the type and URL fields
 * the server sends.
 */
package com.telnonix.english.cet4.activity.main.politics;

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
import com.telnonix.english.cet4.activity.fragment.main.PoliticsQuestionBankFragment;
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
 * mContext, used throughout, is inherited from BaseActivity. Each request subscribes once, and its
 * onError handler takes no action. On any network failure the previous screen state and stored
 * values therefore stay as they were.
 */
public class MainInterActivity extends BaseActivity {
	private static final String TAG = "MainInterActivity";
	@BindView(R.id.btn_weixin_moments_share)
	public Button btn_weixin_moments_share;
	@BindView(R.id.btn_weixin_friend_share)
	public Button btn_weixin_friend_share;

	private static boolean isExit = false;
	/**
	 * Window in milliseconds (1 * 1000 = 1000) for onBackPressed: a second back press inside it
	 * sends the task to the background.
	 */
	private static final int EXIT_APP_DELAY = 1 * 1000;
	private FrameLayout framelayout_main;
	private LinearLayout ll_content;
	private LinearLayout main_navigate_testlib;
    private LinearLayout main_navigate_blog;
    private LinearLayout main_navigate_fav_title;
    private LinearLayout main_navigate_set;

	private TextView textTestLib;
    int index=0;
	private TextView textBlog;
	private TextView textBookWord;
    private TextView tv_username;
	private TextView textFavTitle;
	private ImageView imageFavTitle;
	private TextView textSet;
	private ImageView imageTestLib;
    private ImageView imageBlog;
	private ImageView imageBookWord;
	private ImageView imageSet;

	private ImageView main_image_attendance;
	private GifImageView main_gif_attendance;
	private GifDrawable main_gif_attendance_drawable;
	
	private MessageReceiver mMessageReceiver;
	private GetDeviceInfo gdi;
	
	/**
	 * Tags used both when initFragment adds the fragments to framelayout_main and when getFragment
	 * looks them up, so each pair must use the same string.
	 */
	private static final String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
	private static final String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
	private static final String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
	private static final String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
	/**
	 * All four fragments stay attached to the container, and switchTo shows exactly one of them,
	 * so a hidden tab keeps its view state.
	 */
	private ExcellentCourseFragment excellentCourseFragment;
	private PoliticsQuestionBankFragment questionBankFragment;
	private UserCenterFragment userCenterFragment;
    private ReciteWordsNewFragment reciteWordsFragment;
    private FragmentManager fragmentManager;

    Bitmap photo1;
    Bitmap photo2;
	/**
	 * 用户登录，注册，用户同步信息
	 */
	private String jsonStr = "";
	private String DeviceId = "";
    /**
     * Consecutive-sign count as text, copied from userSign before it is handed to DialogThridUtils
     * or shown in the sign-in toast.
     */
    public String success_login = "0";

    public ArrayList<AdInfo> listAdInfo=new ArrayList<AdInfo>();

	/**
	 * Selected tab in switchTo's numbering (0, 1, 3 and 4; there is no 2). Each tab click writes
	 * it to DataManager.preSelectActivity, and initMainData also publishes the starting value 3.
	 */
	private int currSelectActivity = 3;// 当前页面
	/**
	 * Latest sign-in record from the server. It is null until userSignShow or userSign gets a 200
	 * reply, and the attendance click handlers do nothing while it or its userArray is null.
	 */
	private UserSign userSign;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies the same white status-bar mode that getLayoutId applies, after the base onCreate
		// has run.
		super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true,
                R.color.ali_feedback_color_white);
	}

    @Override
    protected int getLayoutId() {
        StatusBarUtils.setStatusBarMode(this, true,
                R.color.ali_feedback_color_white);

        return R.layout.activity_main;
    }

    @Override
    protected void setupViews() {

		// Makes the status bar translucent and lets the decor view fit system windows, so content
		// is padded clear of the bar instead of drawn under it.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().getDecorView().setFitsSystemWindows(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		DensityUtil.setStatusBarDarkMode(false,this);
        fragmentManager = getSupportFragmentManager();
        long maxMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
        framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);
        main_gif_attendance= (GifImageView) findViewById(R.id.main_gif_attendance);
        // The GIF drawable is kept in a field so that userSignShow and userSign can start and stop
        // its animation later.
        main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
        main_gif_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The GIF and the static attendance image share this logic. The current count is
                // first stored in DialogThridUtils.success_login, then the dialog is opened. The
                // ParseException declared by the dialog method is only printed.
                try {
                    if (null != userSign && null != userSign.userArray) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        main_navigate_testlib= (LinearLayout) findViewById(R.id.main_navigate_testlib);

        main_navigate_testlib.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // Every tab click follows the same order: switch fragments, record the index in
                // the field and in DataManager, reset all icons with hideButton, then set this
                // tab's filled icon. Setting the icon before hideButton would leave no tab
                // highlighted.
                switchTo(0);
                currSelectActivity=0;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageTestLib.setImageResource(R.drawable.homefill);

            }});
        main_image_attendance= (ImageView) findViewById(R.id.main_image_attendance);
        main_image_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (null != userSign && null != userSign.userArray) {
                        success_login = userSign.userArray.success_login;
                        DialogThridUtils.success_login = success_login;
                        DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        main_navigate_blog= (LinearLayout) findViewById(R.id.main_navigate_blog);

        main_navigate_blog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                switchTo(1);
                currSelectActivity=1;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageBlog.setImageResource(R.drawable.newtypefill);

            }});
        main_navigate_fav_title= (LinearLayout) findViewById(R.id.main_navigate_fav_title);

        main_navigate_fav_title.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                switchTo(3);
                currSelectActivity=3;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageFavTitle.setImageResource(R.drawable.communityfill);

            }});
        main_navigate_set= (LinearLayout) findViewById(R.id.main_navigate_set);

        main_navigate_set.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                switchTo(4);
                currSelectActivity=4;
                DataManager.Instance().preSelectActivity = currSelectActivity;
                hideButton();
                imageSet.setImageResource(R.drawable.peoplefill);

            }});
        // The icon and label views are looked up after the listeners are attached. This works
        // because the listeners only read these fields when a tap arrives, after setupViews has
        // returned.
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


        // initMainData must run before checkEvaluate. Its call to initWidget creates zhelper,
        // which checkEvaluate reads on its first lines.
        initFragment();
        initMainData();
        checkEvaluate();

        AccountManager.Instace(mContext).Login(mContext);//自动登录

        //获取app所有的广告，（首页，banner,分享图片,开屏页）
        initPopad();

    }

    /**
     * Shows the question bank tab (index 0) as the first screen. Only fragment visibility changes
     * here, because initFragment has already queued all four adds.
     */
    @Override
    protected void initialized() {
	    //初始化第一个界面
	  switchTo(0);
	}

	/**
	 * Resets all four tab icons to their unselected drawables, and callers then set the chosen
	 * tab's filled one. The labels are not touched.
	 */
	private void hideButton(){

        imageFavTitle.setImageResource(R.drawable.community);
        imageSet.setImageResource(R.drawable.people);
        imageTestLib.setImageResource(R.drawable.home);
        imageBlog.setImageResource(R.drawable.newtype);
    }

	/**
	 * Looks each fragment up by tag first, so fragments the FragmentManager restored after
	 * recreation are reused rather than added again. Only a fragment not yet added gets its own
	 * add transaction. commit is asynchronous, and pending transactions run in order, so these
	 * adds execute before the transaction that switchTo queues afterwards.
	 */
	private void initFragment() {
        excellentCourseFragment = (ExcellentCourseFragment) getFragment(TAG_FRAGMENT_DIAMOND);
        userCenterFragment = (UserCenterFragment) getFragment(TAG_FRAGMENT_USER_CENTER);
        reciteWordsFragment = (ReciteWordsNewFragment) getFragment(TAG_FRAGMENT_RECITE_WORDS);
        questionBankFragment = (PoliticsQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
        if (excellentCourseFragment == null){
            excellentCourseFragment = new ExcellentCourseFragment();
        }
        if (userCenterFragment == null){
            userCenterFragment = new UserCenterFragment();
        }
        if (reciteWordsFragment == null){
            reciteWordsFragment = new ReciteWordsNewFragment();
        }
        if (questionBankFragment == null){
            questionBankFragment = new PoliticsQuestionBankFragment();
        }
        if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main,questionBankFragment,TAG_FRAGMENT_QUESTION_BANK)
                .commit();
        if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main,excellentCourseFragment,TAG_FRAGMENT_DIAMOND)
                .commit();
        if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main,reciteWordsFragment,TAG_FRAGMENT_RECITE_WORDS)
                .commit();
        if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction()
                .add(R.id.framelayout_main,userCenterFragment,TAG_FRAGMENT_USER_CENTER)
                .commit();
    }
    /**
     * Builds one transaction that shows the fragment for the index and hides the other three, logs
     * a page-view record through ApplicationUIUtils, and stores the page code and name in
     * DataManager. Indexes map as 0 question bank, 1 excellent course, 3 recite words, 4 user
     * center. Any other value logs nothing and commits an empty transaction, which leaves the
     * current fragment visible.
     */
    private void switchTo(int switchtoid) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        UserCountInfo info = new UserCountInfo();
        switch (switchtoid) {

            case 0:
                //maincount 页面统计
                info.page_code = "QuestionBankFragment";
                info.page_name = "题库";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code ="LinearLayout_0";
                info.from_position_name = "题库";
                // Concatenating with an empty string turns a null channel into the text "null"
                // rather than a null field; a channel abc stays abc.
                info.vendor = ""+ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
                info.ext1 = "题库";

                ApplicationUIUtils.setPageStatslog(info);

                DataManager.Instance().FragmentTitleCode = "QuestionBankFragment";
                DataManager.Instance().FragmentTitleName = "题库";

				transaction.hide(excellentCourseFragment);
				transaction.hide(reciteWordsFragment);
				transaction.show(questionBankFragment);
				transaction.hide(userCenterFragment);

                // The active tab is made unclickable, so tapping it again cannot rerun switchTo
                // and log a duplicate page view; the other three are re-enabled.
                main_navigate_testlib.setClickable(false);
                main_navigate_blog.setClickable(true);
                main_navigate_fav_title.setClickable(true);
                main_navigate_set.setClickable(true);

                break;
            case 1:
                //maincount 页面统计
                info.page_code = "ClassFragment";
                info.page_name = "精品课";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_1";
                info.from_position_name = "精品课";
                info.vendor = ""+ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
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

                //maincount 页面统计
                info.page_code = "FavFragment";
                info.page_name = "背单词";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_2";
                info.from_position_name = "背单词";
                info.vendor = ""+ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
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
                //maincount 页面统计
                info.page_code = "UserCenterFragment";
                info.page_name = "我的";
                info.from_page_code = "MainActivity";
                info.from_page_name = "首页";
                info.from_position_code = "LinearLayout_3";
                info.from_position_name = "我的";
                info.vendor = ""+ConfigManager.Instance(this).loadString("channel");
                info.content_type = "action";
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

        // commitAllowingStateLoss lets a switch go through even after onSaveInstanceState has run.
        // That change is then not part of the saved state.
        transaction.commitAllowingStateLoss();

	}
    /**
     * Returns null when no added fragment has the tag, and initFragment treats that as the signal
     * to create a new instance.
     */
    private Fragment getFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
    /**
     * Resolves the excellent course fragment by tag rather than from the field. It therefore
     * returns null until initFragment's add transaction has actually executed.
     */
    public Fragment getDiamondFragment() {
        return getFragment(TAG_FRAGMENT_DIAMOND);
    }


    /**
     * Logs the arrival at the main page from the launch page, loads local data through initWidget,
     * publishes the starting tab index and registers the broadcast receiver. The unregister in
     * onDestroy relies on this registration having happened.
     */
    private void initMainData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
        // 页面统计

        UserCountInfo info = new UserCountInfo();
        info.page_code = "MainActivity";
        info.page_name = "首页";
        info.from_page_code = "InitActivity";
        info.from_page_name = "启动页";
        info.from_position_code = "";
        info.from_position_name = "启动页";
        info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
        info.content_type = "action";
        info.ext1 = "启动页";
        ApplicationUIUtils.setPageStatslog(info);
        initWidget();
        //初始页面控件
        getView();
        // 设置控件动作
        setView();


        DataManager.Instance().preSelectActivity = currSelectActivity;

        registerMessageReceiver();// used for receive msg
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onResume() {
        // Requeries the sign-in status every time the activity returns to the foreground, so the
        // attendance views reflect a sign-in made elsewhere. MainActivity.isForeground is a static
        // flag, set true here and false in onPause.
        userSignShow();
		MainActivity.isForeground = true;
		super.onResume();
	}

    /**
     * 查询用户签到状态
     */
    public void userSignShow() {
        // Queries the current month's sign-in record. The month is formatted yyyy/MM, the phone
        // comes from SPUtils (empty if none is saved), and classifyId joins the fixed cet4_
        // prefix, DataManager's channel and a fixed suffix. For example, channel abc gives
        // cet4_abc_ followed by that suffix.
        ReviewsService service = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
        String phone = SPUtils.getPhone("phone","");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String yearMonth = sdf.format(new Date(System.currentTimeMillis()));
        String classifyId = "cet4_" + DataManager.Instance().channel + "_8.379.0418";
        service.sign_show(phone,yearMonth,classifyId)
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
                    public void onNext(UserSignResponse response) {
                        // On code 200 the animation stops and userSign is replaced.
                        // last_sign_time_data is compared as plain text with today formatted
                        // yyyy/MM/dd, so the server value must use that same zero-padded pattern
                        // to match. Both branches hide both attendance views, and only the
                        // not-yet-signed branch restarts the GIF. Any other code leaves userSign
                        // unchanged.
                        if (200 == response.getResult_code()){
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
                            String today = sdf1.format(new Date(System.currentTimeMillis()));
                            if (today.equals(userSign.userArray.last_sign_time_data)){
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable.stop();
                            }else {
                                main_image_attendance.setVisibility(View.GONE);
                                main_gif_attendance.setVisibility(View.GONE);
                                main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
                                main_gif_attendance_drawable.start();
                            }
                        }else {
                            int i = response.getResult_code();
                        }
                    }
                });
    }

    /**
     * 用户签到
     */
    public void userSign(String name_cn) {
        // Signs in for the current yyyy/MM month under the classifyId the caller passes. Code 200
        // hides the attendance views, stores the returned record and shows the consecutive-day
        // count for 3000 ms; for example, a success_login of "5" puts 5 into the success toast.
        // Code -19 toasts that today is already signed. Other codes and network errors are
        // ignored.
        ReviewsService service = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
        String phone = SPUtils.getPhone("phone","");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        String yearMonth = sdf.format(new Date(System.currentTimeMillis()));
        String classifyId = name_cn;
        service.userSign(phone,yearMonth,classifyId)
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
                    public void onNext(UserSignResponse response) {
                        if (200 == response.getResult_code()){

                            main_image_attendance.setVisibility(View.GONE);
                            main_gif_attendance.setVisibility(View.GONE);
                            main_gif_attendance_drawable.stop();
                            userSign = response.getInfo();
                            success_login = userSign.userArray.success_login;
                            CustomToast.showToast(MainInterActivity.this,"签到成功 "+"您已连续签到"+success_login+"天",3000);
                        }else if(-19 == response.getResult_code()){
                            CustomToast.showToast(MainInterActivity.this, "今日已签到", 1000);
                        }
                    }
                });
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

        // Undoes the registration made in initMainData before the base teardown.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the two calls must stay paired.
        unregisterReceiver(mMessageReceiver);// used for recieve message
		super.onDestroy();
	}

	//for receive custom messages
	public void registerMessageReceiver() {
		// Registers at runtime for the app's custom MESSAGE_RECEIVED_ACTION at the highest allowed
		// priority. Each call replaces mMessageReceiver with a new receiver, and onDestroy
		// unregisters only the last one, so this must run once per activity instance.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	public void getView() {
	}

	public void setView() {

	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again, then builds a text from the message extra, adding the
			// extras line only when Utils.isEmpty reports content. A null message is appended as
			// the text null.
			if ("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message" + " : " + messge + "\n");
				if (!Utils.isEmpty(extras)) {
					showMsg.append("extras" + " : " + extras + "\n");
				}
			}
		}
	}

	/**
	 * Opens DialogThridUtils' app-page dialog as transparent and cancelable. The ParseException it
	 * declares is only printed.
	 */
	public void ShareButtonProcess(){
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

    private void joinHuanTuo(String url,String username,int joinway){
    }

	/**
	 * Appends the key to a fixed, already percent-encoded URI prefix and starts it as an intent.
	 * Returns true when startActivity returns normally and false when it throws, for example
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

	//AppUpdateCallBack接口拿到是否有新版本的信息
	AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
		@Override
		public void appUpdateBegin(String updateInfo) {

		}

		// The version callbacks only post to handler, so any dialog is built on the thread handler
		// is bound to. A saved update posts 0 and a failure posts 1.
		@Override
		public void appUpdateSave(String savePath, String updateInfo) {
			handler.sendEmptyMessage(0);
		}

		@Override
		public void appUpdateFaild() {
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it binds to
	 * the main looper and handleMessage runs on the UI thread. What 0 shows the update prompt,
	 * whose OK button opens the APK link with ACTION_VIEW. What 1 and every other value fall to
	 * default and do nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					showAlertAndCancel(
							"有新的版本更新，新的版本增加以下功能。" + "\n"+
									"1.新增资讯功能，让你实时了解托福考试动态。"  + "\n"+
									"2.修复部分bug，让你的使用更加流畅。" + "\n" +
									"是否更新？",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setData(Uri
											.parse("http://api.apps.example/data/app/android-apk/toelfListening.apk"));
									intent.setAction("android.intent.action.VIEW");

									startActivity(intent);
								}
							});
					break;

				default:
					break;
			}
		};
	};

	/**
	 * Asks VersionManager to compare against its VERSION_CODE. Results come back through
	 * appUpdateCallBack and are turned into UI by handler.
	 */
	public void checkAppUpdate()
	{
		VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE,  appUpdateCallBack);
	}

	/**
	 * OK runs the given listener. The Cancel listener is empty because AlertDialog buttons dismiss
	 * the dialog on their own after their listener runs.
	 */
	private void showAlertAndCancel(String str,
									DialogInterface.OnClickListener btnOkListener) {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(R.string.alert_title);
		alert.setMessage(str);
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.alert_btn_ok), btnOkListener);
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.alert_btn_cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alert.show();
	}
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Its starting value of
	 * 0 makes the first press always show the hint, since the current time is far larger than
	 * 1000.
	 */
	private long lastTime = 0;
	/**
	 * Two presses within EXIT_APP_DELAY move the task to the background without finishing the
	 * activity. Example: a press at t shows the toast and sets lastTime to t. A press at t+600
	 * gives 600, which is not above 1000, so the task moves back. A press at t+1500 would instead
	 * show the toast again and reset lastTime.
	 */
	@Override
	public void onBackPressed() {
		// 当前时间-第一次点击退出键的时间 > 1s
		if(System.currentTimeMillis() - lastTime > EXIT_APP_DELAY){
			// 通过 toast 提示用户再次点击退出
			Toast.makeText(this,"再次按退出",Toast.LENGTH_SHORT).show();
			lastTime = System.currentTimeMillis();
		} else {
			// 退到后台 但不退出
			moveTaskToBack(true);
		}
	}
	/**
	 * 获取app所有的广告，（首页，banner,分享图片,开屏页）
	 */
	private void initPopad(){
		// Fetches all ad data for a fixed app key. On code 200, the first popad entry, if present,
		// is shown as a full-screen dialog. When there are at least two screen entries, a
		// background thread downloads and stores them. The size check is > 1 because both index 0
		// and index 1 are read.
		ReviewsService service_his = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
		service_his.getAllPopad("cet4","YOUR_APP_ID")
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
					public void onNext(final MyAllPopadResponse mMyAllPopadResponse) {
						int resultCode = mMyAllPopadResponse.getResult_code();
						if (resultCode == 200){

						    if (mMyAllPopadResponse.info.popad!=null&& mMyAllPopadResponse.info.popad.size()>0) {
                                showPopadWindowDialog(mContext, mMyAllPopadResponse.info.popad.get(0), true, true);
                            }
							if (mMyAllPopadResponse.info.screen!=null && mMyAllPopadResponse.info.screen.size()>1) {
								// Screen entry 0 becomes the image saved as "ad", together with
								// its click URL, title, description and background stored in
								// ConfigManager and SPUtils. Entry 1 becomes the image saved as
								// "base". An entry whose image URL is empty is skipped entirely.
								// photo1 and photo2 are written from this thread.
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

											// The empty-string prefix turns a null click URL into
											// "null", so contains cannot throw. When the URL
											// carries classid=, the piece after the first
											// occurrence is saved and used to fetch course
											// details; for example, ...?classid=17 gives 17. A
											// second classid= would make the saved piece only the
											// text between the two.
											String Schemastring = "" + mMyAllPopadResponse.info.screen.get(0).getUrl();
											if (Schemastring.contains("classid")){
												String[] classid = Schemastring.split("classid=");
												if (classid.length>1) {

													SPUtils.setPrefString("classid",classid[1]);
                                                    getClassDetils(classid[1]);
                                                }
											}
										}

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
     * Empty classId sends no request. On code 200 with a non-empty list, the first course is kept
     * in DataManager.myclassInfoResponse and each field is copied into its own SPUtils string key;
     * videoId is cleared and videoUrl is set to a fixed media link. Although it is called from the
     * download thread, onNext is delivered on the main thread.
     */
    private void getClassDetils(String classId) {//返回最新的实体类数据
        if (!TextUtils.isEmpty(classId)) {
            ReviewsService service = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
            service.loadCetClassList(classId,SPUtils.getPhone("phone",""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {

                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BannerClassDataResponse response) {

                            if (200 == response.getResult_code() && null != response.getInfo() && response.getInfo().size() > 0) {
                                DataManager.Instance().myclassInfoResponse = response.getInfo().get(0);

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
                                SPUtils.setPrefString("videoId","");
                                SPUtils.setPrefString("videoUrl","http://media.lessons.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
                            }
                        }
                    });
        }
    }
	/**
	 * Inflates the pop-up layout, loads the image with Picasso only when img is non-empty, and
	 * shows a full-screen dialog styled transparent or white according to the flag. Touching
	 * outside never closes it; back closes it only when cancelable. Tapping the background or
	 * img_bottom closes it. Tapping the image routes by type and url, then closes it. The shown
	 * Dialog is also returned.
	 */
	public Dialog showPopadWindowDialog(Context context, final MyPopadInfo mMyPopadInfo, boolean transparent, boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popadwindow_dialog, null);// 得到加载view

		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_view);
		ImageView img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
		ImageView img_dowm = (ImageView) view.findViewById(R.id.img_dowm);

		if (!TextUtils.isEmpty(mMyPopadInfo.img))
            Picasso.get().load(mMyPopadInfo.img).into(img_dowm);

		// 创建自定义样式dialog
		final Dialog loadingDialog = new Dialog(context, transparent ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
		loadingDialog.setContentView(layout);
		loadingDialog.setCancelable(cancelable);// 是否可以按“返回键”消失
		loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域

		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
		loadingDialog.show();
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
		});
		img_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
		});
		img_dowm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// type and url must both be non-null. When either one is empty nothing is opened,
				// but the dialog still closes below.
				if (!mMyPopadInfo.type.equals("") && !mMyPopadInfo.url.equals("")) {
					if (mMyPopadInfo.type.equals("web")) {

						if (mMyPopadInfo.url.contains("www.lessons.example/v2/play/")) {
							String id = mMyPopadInfo.url.split("www.lessons.example/v2/play/", -1)[1].split("[?]test", -1)[0];
							if (!TextUtils.isEmpty(id)) {
								getContentbyid(id);
							}
						} else if (mMyPopadInfo.url.contains("lessons")) {
							// FLAG_ACTIVITY_NEW_TASK is needed because the supplied context may
							// not be an Activity, and starting an activity from a non-Activity
							// context requires it.
							Intent intent_to_web = new Intent(context, AllAppActivity.class);
							intent_to_web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent_to_web.putExtra("url", mMyPopadInfo.url);
							intent_to_web.putExtra("title", mMyPopadInfo.title);
							context.startActivity(intent_to_web);
						} else {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(mMyPopadInfo.url);
							intent.setData(content_url);
							startActivity(intent);
						}
					}

					// Takes the text after classid= in url as the course id; for example,
					// ...?classid=17 opens CourseDetailActivity with id 17. A url without classid=
					// splits into one piece and does nothing.
					if (mMyPopadInfo.type.equals("class")) {
						String classid = mMyPopadInfo.url;

						String[] classIdArray = classid.split("classid=");
						if (classIdArray.length>=2) {
							String id = classIdArray[1];

							getClasspayrecord(id,context);
						}
					}
					if (mMyPopadInfo.type.equals("app")) {
						if (mMyPopadInfo.url.contains("https://www.lessons.example/h5/app/dl?pkgname=")){
							String  url = "market://details?id="+mMyPopadInfo.url.replace("https://www.lessons.example/h5/app/dl?pkgname=","");
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse(url));
							context.startActivity(intent);
						}
					}
				}
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
		});

		return loadingDialog;
	}
	/**
	 * Opens CourseDetailActivity for the course id, in a new task so that a non-Activity context
	 * also works.
	 */
	private void getClasspayrecord(String id,Context mContext){
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("id", id);

		mContext.startActivity(intent);

	}
	/**
	 * 点击跳转课程目录
	 */
	private void getContentbyid(String id) {//返回最新的实体类数据
		// Resolves a lesson id to its course content. On code 200 with a non-empty list, it opens
		// the first entry through toclassContent; failures are ignored.
		ReviewsService service = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
		service.getContentbyid(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerClassDataResponse>() {
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {

						}
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onNext(BannerClassDataResponse response) {
						if (200 == response.getResult_code() && null != response.getInfo() && response.getInfo().size() > 0) {
							toclassContent(response.getInfo().get(0));
						}
					}
				});
	}
	/**
	 * Routes by the is_web_play string. 0 and 2 store class ids in DataManager and open
	 * CourseDetailActivity with videoStyle 0 and 1 respectively. 1 opens the URL as a web page. 3
	 * and 4 do nothing. 5 goes to joinQQGroup, and 6 and 7 go to joinHuanTuo with join ways 4 and
	 * 5. Any other value, including null, opens CourseDetailActivity with videoStyle 1 without
	 * touching DataManager.
	 */
	private void toclassContent(MyClass myClassInfo) {
		String url = myClassInfo.url;
		String is_web_play = myClassInfo.is_web_play;
		String phone =  SPUtils.getPhone("phone", "");
		String username = ConfigManager.Instance(mContext).loadString("username");
		if ("0".equals(myClassInfo.is_web_play)) {
			DataManager.Instance().class_id = myClassInfo.class_id;
			DataManager.Instance().classcontentid = myClassInfo.id;
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", myClassInfo.url);
			intent.putExtra("videoStyle", "0");
			intent.putExtra("classid", myClassInfo.class_id);
			intent.putExtra("lessonid", myClassInfo.ydlesson_id);
			intent.putExtra("id",myClassInfo.id);
			mContext.startActivity(intent);
		} else if ("2".equals(myClassInfo.is_web_play)) {
			DataManager.Instance().class_id = myClassInfo.class_id;
			DataManager.Instance().classcontentid = myClassInfo.id;
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", myClassInfo.url);
			intent.putExtra("videoStyle", "1");
			intent.putExtra("classid", myClassInfo.class_id);
			intent.putExtra("id",myClassInfo.id);
			intent.putExtra("lessonid", myClassInfo.ydlesson_id);
			mContext.startActivity(intent);
		}else if ("1".equals(myClassInfo.is_web_play)) {
			// The Banner travels both serialized under SpeakingApplication.DUITANG_INFO_KEY and as
			// plain url and title extras. The empty-string prefix makes a null title arrive as
			// "null".
			Banner bannerinfo = new Banner();
			bannerinfo.name=""+myClassInfo.title;
			bannerinfo.url = myClassInfo.url;
			DataManager.Instance().from_page = "CourseDetailActivity";
			Intent intent = new Intent(mContext, AllAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle bundle = new Bundle();
			bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, bannerinfo);
			intent.putExtra("url", bannerinfo.url);
			intent.putExtra("title", bannerinfo.name);

			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}  else if  (("3".equals(myClassInfo.is_web_play)) || ("4".equals(is_web_play))) {

		}else if  ("5".equals(is_web_play)) {
			// The URL may hold several values separated by MKS. Spaces are removed and only the
			// first piece is used as the key; for example, "k1 MKS k2" gives k1.
			List<String> imageUrls = Arrays.asList(url.replace(" ","").split("MKS"));
			joinQQGroup(imageUrls.get(0));
		}  else if  ("6".equals(is_web_play)) {
			// The display name is the stored username when present. Otherwise, a phone of 11 or
			// more characters is masked as its first three characters, then the cc_name_string
			// resource, then characters 7 to 10; for example, abcdefghijk gives abc, the resource
			// text, then hijk. Shorter phones are used as they are.
			joinHuanTuo(url,!TextUtils.isEmpty(username)?""+ConfigManager.Instance(mContext).loadString("username"):(phone.length() >= 11 ? phone.substring(0, 3) + getString(R.string.cc_name_string)+ phone.substring(7, 11) : phone),4);
		}else if  ("7".equals(is_web_play)) {
			joinHuanTuo(url,phone,5);
		}else {
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", myClassInfo.url);
			intent.putExtra("videoStyle", "1");
			intent.putExtra("classid", myClassInfo.class_id);
			intent.putExtra("id",myClassInfo.id);
			intent.putExtra("lessonid", myClassInfo.ydlesson_id);
			mContext.startActivity(intent);
		}
	}
	/**
	 * 获取app所有老师
	 */
    private ZDBCet6Helper zhelper;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<PackInfo> packList;
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private JsonUtil jsonUtil;
	/**
	 * Uses the database helper created in initWidget, so it must run after initWidget. The
	 * teachers cached in the local database are published at once, then refreshed from the server.
	 * The previous list object is cleared before being replaced, so any holder of that object sees
	 * it empty.
	 */
	private void checkEvaluate(){
		DataManager.Instance().teacherAll.clear();
		DataManager.Instance().teacherAll = zhelper.getTeachers();
		ReviewsService service = ServiceFactory.createService("http://www.lessons.example/", ReviewsService.class);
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

						// Entries with an empty name are dropped, and the filtered list replaces
						// DataManager.teacherAll. The table is then rewritten by deleting all rows
						// and saving each teacher. Errors and non-200 replies leave the cached
						// list in place.
						if (200 == myEvaluateResponse.getResult_code() && null != myEvaluateResponse.info && myEvaluateResponse.info.size() > 0) {

							ArrayList<MyEvaluate> mevallist = new ArrayList<MyEvaluate>();
							for (MyEvaluate mEvaluate:myEvaluateResponse.info){
								if (!TextUtils.isEmpty(mEvaluate.name))
									mevallist.add(mEvaluate);
							}
							DataManager.Instance().teacherAll = mevallist;
							zhelper.deleteAllTeachers();
							for (MyEvaluate myEvaluate:DataManager.Instance().teacherAll) {
								zhelper.saveTeachers(myEvaluate);
							}
						}
					}
				});

	}

	/**
	 * init data
	 */
	public void initWidget() {
		// Creates the JSON helper and the database helper used by checkEvaluate, then loads pack
		// info and favourite titles and publishes them through DataManager.
		jsonUtil = new JsonUtil();
		// 获取本地数据库中数据
		zhelper = new ZDBCet6Helper(this);
		packList = zhelper.getPackInfos();

		// Each study record waiting for upload is marked as uploaded, keyed by its appId and
		// BeginTime; the loaded list remains in studyRecordList.
		studyRecordList = zhelper.getWillUploadStudyRecord();
		for (int i = 0; i < studyRecordList.size(); i++) {
			zhelper.setIsUpload(studyRecordList.get(i).appId, studyRecordList.get(i).BeginTime);
		}
		favTitleList = zhelper.getFavTitleInfos();

		DataManager.Instance().packInfoList = packList;
		DataManager.Instance().favTitleInfoList = favTitleList;
		DataManager.Instance().favWordList =favoriteWordList;

	}

}
