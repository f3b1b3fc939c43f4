/*
 * Runs the app's main screen: four tab fragments share one frame container, and a bottom
 * navigation bar switches between them. setupViews binds the bar, finds or creates the fragments
 * by tag, loads local study data into the DataManager singleton, syncs the teacher list, logs in
 * and requests popup ads. switchTo must run after that, because it uses the fragment and
 * navigation fields. Every network call goes through ReviewsService with RxJava, subscribing on
 * the io scheduler and observing on the main thread, so each onNext may touch views. Sign-in
 * status is fetched again on every onResume and controls the attendance icons.
 */
package com.telnonix.english.cet4.activity.main.mathematics;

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
import com.telnonix.english.cet4.activity.fragment.main.MathematicsQuestionBankFragment;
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

// 主界面
public class MainInterActivity extends BaseActivity {
	
	
	private static final String TAG = "MainInterActivity";
	private  GetDeviceInfo gdi;
	private  FrameLayout framelayout_main;
	/**
	 * These tags are used both when adding the fragments and when looking them up again in the
	 * FragmentManager. After a restore, each fragment is found and reused instead of being added a
	 * second time.
	 */
	private static  final  String TAG_FRAGMENT_DIAMOND = "fragment_diamond";
	private static  final  String TAG_FRAGMENT_QUESTION_BANK = "fragment_question_bank";
	private static  final  String TAG_FRAGMENT_RECITE_WORDS = "fragment_recite_words";
	private static  final  String TAG_FRAGMENT_USER_CENTER = "fragment_user_center";
	private FragmentManager 		fragmentManager;		//管理Fragment的类
	private UserCenterFragment userCenterFragment;
	private ReciteWordsNewFragment reciteWordsFragment;
	private MathematicsQuestionBankFragment questionBankFragment;
	private ExcellentCourseFragment excellentCourseFragment;
	private MessageReceiver mMessageReceiver;
	private LinearLayout main_navigate_testlib;			//题库
	private LinearLayout main_navigate_blog;			//精品课
	private LinearLayout main_navigate_fav_title;		//背单词
	private LinearLayout main_navigate_set;				//我的
	private LinearLayout ll_content;
	
	/**
	 * The attendance GIF and the static image below open the same dialog. Which of them shows, and
	 * whether the GIF animates, is decided in userSignShow and userSign.
	 */
	private GifImageView main_gif_attendance;
	private GifDrawable main_gif_attendance_drawable;
	private  ImageView main_image_attendance ;
	

	private TextView textTestLib;
	private TextView textBlog;
	private TextView textBookWord;

	private TextView textFavTitle;
	private TextView textSet;
	
	private ImageView imageTestLib;
	private ImageView imageBlog;
	private ImageView imageFavTitle;
	private ImageView imageSet;
	

	private JsonUtil jsonUtil;
	@BindView(R.id.btn_weixin_moments_share)
	public Button btn_weixin_moments_share;
	
	@BindView(R.id.btn_weixin_friend_share)
	public Button btn_weixin_friend_share;
	

	/**
	 * Created in initWidget. checkEvaluate reads and writes it, so initMainData, which calls
	 * initWidget, must run before checkEvaluate, as it does in setupViews.
	 */
	private ZDBCet6Helper zhelper;
	
	/**
	 * Filled from the local database in initWidget, then published to DataManager for other
	 * screens to read.
	 */
	private ArrayList<PackInfo> packList;
	private ArrayList<TitleInfo> favTitleList;
	int index = 0;
	
	private ArrayList<StudyRecordInfo> 	studyRecordList 	= new ArrayList<StudyRecordInfo>();
	private ArrayList<TestRecord> 		testRecordList 	    = new ArrayList<TestRecord>();
	
	private ArrayList<FavoriteWord> 	favoriteWordList;
	private  String jsonStr = "";
	
	private String DeviceId = "";
	
	/**
	 * Stays null until userSignShow or userSign gets a 200 response. Both attendance click
	 * handlers return early while it, or its userArray, is null.
	 */
	private UserSign userSign;
	
	/**
	 * The consecutive sign-in day count as a string, as shown in the toast in userSign. It is
	 * copied into DialogThridUtils before the attendance dialog opens.
	 */
	public  String	success_login = "0";
	
	/**
	 * Window in milliseconds for the second Back press. Presses 1000 ms apart or closer send the
	 * task to the background; presses further apart only show the toast again.
	 */
	private   static  final     int      EXIT_APP_DELAY = 1000 ;
	public    ArrayList<AdInfo> listAdInfo = new ArrayList<>();
	/**
	 * Turns version-check results into handler messages: 0 for a new version and 1 for a failure.
	 * The dialog is therefore built by the handler, which is tied to the thread that created this
	 * activity, not on the callback's thread.
	 */
	AppUpdateCallBack   appUpdateCallBack = new AppUpdateCallBack() {
		@Override
		public void appUpdateSave(String apkSavePath, String UpDateURL) {
			handler.sendEmptyMessage(0);

		}

		@Override
		public void appUpdateFaild() {
			handler.sendEmptyMessage(1);
		}

		@Override
		public void appUpdateBegin(String UpDateURL) {

		}
	};
	private  ImageView  imageBookWord;
	/**
	 * Tab index published to DataManager.preSelectActivity. The values used are 0, 1, 3 and 4,
	 * never 2. The starting value 3 is what initMainData publishes before any tab is tapped.
	 */
	private int currSelectActivity = 3;
	/**
	 * Applies the light status-bar mode with a white color after the base onCreate returns.
	 * getLayoutId applies the same setting.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
	}

	/**
	 * Supplies the layout resource and sets the status bar mode at the same time.
	 */
	@Override
	protected int getLayoutId() {
		StatusBarUtils.setStatusBarMode(MainInterActivity.this, true, R.color.ali_feedback_color_white);
		return R.layout.activity_main;
	}

	/**
	 * Order matters here. fragmentManager must be assigned before initFragment, and initMainData
	 * creates zhelper, which checkEvaluate uses right after. The click listeners may refer to
	 * image views bound further down, because they only run on a tap, after this method has
	 * returned.
	 */
	@Override
	protected void setupViews() {
		
		// A translucent status bar with fitsSystemWindows keeps the content padded below the
		// status bar instead of drawn under it.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().getDecorView().setFitsSystemWindows(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		DensityUtil.setStatusBarDarkMode(false, MainInterActivity.this);
		fragmentManager  = getSupportFragmentManager();
		long meryUsage = Runtime.getRuntime().maxMemory() / (1024 * 1024);
		framelayout_main = (FrameLayout) findViewById(R.id.framelayout_main);


		main_gif_attendance = (GifImageView) findViewById(R.id.main_gif_attendance);
		// The cast requires the layout to give this view a GIF drawable. userSignShow later stops
		// and restarts this drawable.
		main_gif_attendance_drawable = (GifDrawable) main_gif_attendance.getDrawable();
		// Does nothing until the sign-in status has loaded. It then passes the day count through
		// the static DialogThridUtils.success_login before showing the dialog as cancelable by
		// touch and by Back.
		main_gif_attendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (userSign==null || userSign.userArray==null){
						return;
					}
					success_login = userSign.userArray.success_login;
					DialogThridUtils.success_login = success_login;
					DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
			}
		});
		
		
		

		main_navigate_testlib = (LinearLayout) findViewById(R.id.main_navigate_testlib);
		// Each tab handler runs in the same order: switch fragments, record the index, reset every
		// icon with hideButton, then set this tab's filled icon. Setting the icon before
		// hideButton would have it overwritten by the outline icon.
		main_navigate_testlib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
					// 签到信息尚未加载时不处理点击
					if (userSign==null || userSign.userArray==null){
						return;
					}
					success_login = userSign.userArray.success_login;
					DialogThridUtils.success_login = success_login;
					DialogThridUtils.showAttendanceWindowDialog(MainInterActivity.this, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		
		main_navigate_blog = (LinearLayout) findViewById(R.id.main_navigate_blog);
		// Course tab, index 1. It shows the ExcellentCourseFragment stored under
		// TAG_FRAGMENT_DIAMOND.
		main_navigate_blog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchTo(1);
				currSelectActivity = 1;
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageBlog.setImageResource(R.drawable.newtypefill);


			}
		});
		

		main_navigate_fav_title = (LinearLayout) findViewById(R.id.main_navigate_fav_title);
		// Word-recitation tab. It uses index 3, the case in switchTo that shows
		// reciteWordsFragment.
		main_navigate_fav_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchTo(3);
				currSelectActivity = 3;
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageFavTitle.setImageResource(R.drawable.communityfill);

			}
		});
		

		main_navigate_set = (LinearLayout) findViewById(R.id.main_navigate_set);
		// User-center tab, index 4.
		main_navigate_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchTo(4);
				currSelectActivity = 4;
				DataManager.Instance().preSelectActivity = currSelectActivity;
				hideButton();
				imageSet.setImageResource(R.drawable.peoplefill);


			}
		});
		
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
		// Fragments are set up first. Then local data is loaded, the receiver registered, the
		// teachers synced, the login started through AccountManager, and the popup ads requested.
		initFragment();
		initMainData();
		checkEvaluate();
		AccountManager.Instace(mContext).Login(mContext);
		initPopad();

	}

	/**
	 * Opens on the question-bank tab. switchTo reads the fragment and layout fields, so setupViews
	 * must already have run.
	 */
	@Override
	protected void initialized() {
		switchTo(0);
	}

	/**
	 * Empty hooks that initMainData calls after initWidget.
	 */
	public void getView() {

	}

	public void setView() {

	}
	
	/**
	 * Puts all four tab icons back to their outline images. Each tab handler then sets its own
	 * filled image.
	 */
	private void hideButton()
	{
		imageFavTitle.setImageResource(R.drawable.community);
		imageSet.setImageResource(R.drawable.people);

		imageTestLib.setImageResource(R.drawable.home);
		imageBlog.setImageResource(R.drawable.newtype);

	}
	
	//初始化fragment
	private void initFragment()
	{
	
	
		// Two passes. First each fragment is looked up by tag, which finds instances the
		// FragmentManager restored. Only the ones still null are then created. For example, after
		// recreation all four are found and none is constructed.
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
			questionBankFragment = (MathematicsQuestionBankFragment) getFragment(TAG_FRAGMENT_QUESTION_BANK);
		}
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
			questionBankFragment = new MathematicsQuestionBankFragment();
		}


		// A fragment is added only if it is not already attached. All four stay in the same
		// container, so switchTo can show and hide them instead of replacing them.
		if (!questionBankFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main,
				questionBankFragment,TAG_FRAGMENT_QUESTION_BANK).commit();

		if (!excellentCourseFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main,
				excellentCourseFragment,TAG_FRAGMENT_DIAMOND).commit();
		if (!reciteWordsFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main,
				reciteWordsFragment,TAG_FRAGMENT_RECITE_WORDS).commit();
		if (!userCenterFragment.isAdded()) fragmentManager.beginTransaction().add(R.id.framelayout_main,
				userCenterFragment,TAG_FRAGMENT_USER_CENTER).commit();
	}
	
	//切换fragment
	private void switchTo(int index)
	{
		// Each call builds one transaction. It logs a page-stats record for the tab, stores the
		// tab's code and name in DataManager, shows one fragment and hides the other three. The
		// active tab's button is made non-clickable, so tapping it again does nothing until
		// another tab is chosen.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		UserCountInfo info = new UserCountInfo();
		switch(index)
		{
			case 0:
				info.page_code = "QuestionBankFragment";
				info.page_name = "题库";
				info.from_page_code = "MainActivity";
				info.from_page_name = "首页";
				info.from_position_code = "LinearLayout_0";
				info.from_position_name = "题库";
				// Concatenating with "" turns a null channel into the text "null" instead of a
				// null field.
				info.vendor = ConfigManager.Instance(this).loadString("channel")+"";
				info.content_type = "action";
				info.ext1 ="题库";
				ApplicationUIUtils.setPageStatslog(info);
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
				info.page_code = "ClassFragment";
				info.page_name = "精品课";
				info.from_page_code = "MainActivity";
				info.from_page_name = "首页";
				info.from_position_code = "LinearLayout_1";
				info.from_position_name = "精品课";
				info.vendor = ConfigManager.Instance(this).loadString("channel")+"";
				info.content_type = "action";
				info.ext1 ="精品课";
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
				info.page_code = "FavFragment";
				info.page_name = "背单词";
				info.from_page_code = "MainActivity";
				info.from_page_name = "首页";
				info.from_position_code = "LinearLayout_2";
				info.from_position_name = "背单词";
				info.vendor = ConfigManager.Instance(this).loadString("channel")+"";
				info.content_type = "action";
				info.ext1 ="背单词";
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
				info.page_code = "UserCenterFragment";
				info.page_name = "我的";
				info.from_page_code = "MainActivity";
				info.from_page_name = "首页";
				info.from_position_code = "LinearLayout_3";
				info.from_position_name = "我的";
				info.vendor = ConfigManager.Instance(this).loadString("channel")+"";
				info.content_type = "action";
				info.ext1 ="我的";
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
				// Any other index, for example 2, logs nothing and changes no visibility, but the
				// empty transaction is still committed.
				default:break;
		}
		// Allows the commit even after the state has been saved, so no IllegalStateException is
		// thrown. A visibility change made then can be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Returns null when no fragment carries the tag. initFragment relies on this to decide when to
	 * create one.
	 */
	private Fragment getFragment(String tag) {
		return fragmentManager.findFragmentByTag(tag);
	}

	/**
	 * Despite its name, it returns whatever fragment is registered under TAG_FRAGMENT_DIAMOND,
	 * which initFragment fills with the ExcellentCourseFragment.
	 */
	public Fragment getDiamondFragment(){
		return getFragment(TAG_FRAGMENT_DIAMOND);
	}

	//初始化数据
	private void initMainData()
	{	
	new Thread(){
		@Override
		public void run() {
			super.run();



		}
	}.start();
		
		
		
		// Logs that the main page was reached from the launch screen. The "from" position code is
		// empty because no tab was involved.
		UserCountInfo info = new UserCountInfo();
		info.page_code = "MainActivity";
		info.page_name = "首页";
		info.from_page_code = "InitActivity";
		info.from_page_name = "启动页";
		info.from_position_code = "";
		info.from_position_name = "启动页";
		info.vendor = ConfigManager.Instance(mContext).loadString("channel")+"";
		info.content_type = "action";
		info.ext1 ="启动页";
		ApplicationUIUtils.setPageStatslog(info);
		
		initWidget();
		getView();
		setView();
		
		//设置上个界面活动
		DataManager.Instance().preSelectActivity = currSelectActivity;
		
		//注册消息广播
		registerMessageReceiver();

	}

	private TextView tv_username;
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * The sign-in status is fetched again each time the screen returns, so the attendance icons
	 * can change after the user signs in elsewhere. MainActivity.isForeground is set true here and
	 * false in onPause.
	 */
	@Override
	protected void onResume() {
		userSignShow();
		MainActivity.isForeground  = true;
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		MainActivity.isForeground  = false;
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Unregisters the receiver that initMainData registered. This relies on
	 * registerMessageReceiver having run during setupViews.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	//注册广播的接收器
	public void registerMessageReceiver()
	{
		// A runtime registration for the app's custom action. The high priority only affects the
		// order of delivery for ordered broadcasts.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.telnonix.english.cet4.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * Checks the action string again, then builds a text from the message extra and, when present,
	 * the extras extra.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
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
	
	
	//初始化控件数据
	public void initWidget()
	{
		//Json解析对象
		jsonUtil = new  JsonUtil();
		
		//初始化数据库对象
		zhelper = new ZDBCet6Helper(this);
		
		// Reads the packs, then marks each record from getWillUploadStudyRecord with setIsUpload,
		// using its appId and BeginTime as the key. The pack and favourite-title lists are then
		// handed to DataManager for the fragments.
		packList = zhelper.getPackInfos();
		//获取学习记录的列表对象
		studyRecordList = zhelper.getWillUploadStudyRecord();
		for(int index = 0; index < studyRecordList.size(); index++)
		{
			zhelper.setIsUpload(studyRecordList.get(index).appId, studyRecordList.get(index).BeginTime);
		}
		favTitleList = zhelper.getFavTitleInfos();
		DataManager.Instance().packInfoList = packList;
		DataManager.Instance().favTitleInfoList = favTitleList;
		DataManager.Instance().favWordList = this.favoriteWordList;
	}

	/**
	 * Asks VersionManager to compare VERSION_CODE with the latest version. The result comes back
	 * through appUpdateCallBack and the handler.
	 */
	public   void   checkAppUpdate(){
		VersionManager.Instace(this).checkNewVersion(VersionManager.Instace(this).VERSION_CODE,appUpdateCallBack);

	}

	
	/**
	 * A two-button alert. Only the OK listener does anything. Cancel has an empty listener, and
	 * the AlertDialog closes itself when either button is pressed.
	 */
	private void showAlertAndCancel(String msg, DialogInterface.OnClickListener okListener)
	{
		AlertDialog dialog = new AlertDialog.Builder(MainInterActivity.this).create();
		dialog.setTitle(R.string.alert_title);
		dialog.setMessage(msg);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getResources().getString(R.string.alert_btn_ok),
				okListener);
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				getResources().getString(R.string.alert_btn_cancel),
				new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int i) {
			}
	});
		dialog.show();
	}
	
	
	/**
	 * Message 0, sent when an update is found, shows the update prompt. OK opens the APK address
	 * with ACTION_VIEW. Message 1, sent on failure, and any other value are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0 :
					showAlertAndCancel("有新的版本更新，新的版本增加以下功能。\n1.新增资讯功能，让你实时了解托福考试动态。\n2.修复部分bug，让你的使用更加流畅。\n是否更新？",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									Intent intent = new Intent();
									// 	设置数据
									intent.setData(Uri.parse("http://api.appupdate.example/data/app/android-apk/toelfListening.apk"));
									//	隐式意图
									intent.setAction(Intent.ACTION_VIEW);
									startActivity(intent);
								}
							});
					break;
				case 1 :
					break;
				default:
					break;
			}

		}
	};
	private static boolean isExit  = false;
	/**
	 * When the last "press again" toast was shown, in milliseconds since the epoch. At 0 the first
	 * press always falls outside the window.
	 */
	private long lastTime =  0 ;
	/*
	* 直接在onBackPressed方法中处理回退键的逻辑，
	* 根据回退键按下的时间 和上一次按下的时间 判断两次按键的间隔
	* */
	@Override
	public void onBackPressed() {
		// Example: a press at t=5000 with lastTime 0 gives a gap of 5000, which is more than 1000,
		// so the toast shows and lastTime becomes 5000. A press at t=5600 gives a gap of 600, so
		// the task moves to the background. The activity is not finished.
		if (System.currentTimeMillis() - lastTime > EXIT_APP_DELAY ){
			Toast.makeText(this ,"再次按退出" ,Toast.LENGTH_SHORT).show();
			lastTime =  System.currentTimeMillis();

		}else {
			// 退后台
			moveTaskToBack(true);
		}
	}
	
	/**
	 * Fetches the course for a lesson id together with the stored phone number. The first returned
	 * course is cached in DataManager and in preferences, one key per field. An empty id sends no
	 * request. It is called from the thread started in initPopad, which is fine because the
	 * request itself runs on the io scheduler.
	 */
	private void getClassDetils(final String  lessonid){
		
			if(!TextUtils.isEmpty(lessonid)){
				
				ReviewsService  service = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
				service.loadCetClassList(lessonid, SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<BannerClassDataResponse>() {
								
								
								@Override
								public void onCompleted() {
									
								}
								
								@Override
								public void onError(Throwable e) {
									// Errors are dropped, so nothing is cached. The early return
									// for a missing host ends the same way as every other error.
									if(e instanceof UnknownHostException){
										return;
									}
								}
								
								@Override
								public void onNext(BannerClassDataResponse myClassResponse) {
									// Requires result code 200 and at least one course. Otherwise
									// the previously cached preferences stay as they were.
									if(200==(myClassResponse.getResult_code())){
										if(myClassResponse.getInfo()!=null&&myClassResponse.getInfo().size()>0){

											DataManager.Instance().myclassInfoResponse= myClassResponse.getInfo().get(0);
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
											// The video id is cleared and the video URL is set to
											// a fixed address, whatever the course returned.
											SPUtils.setPrefString("videoId","");
											String s = "http://media.coursehub.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4";
											SPUtils.setPrefString("videoUrl",s);
										}
									}
								}
							});

			}
		}



	/**
	 * Cached teachers are loaded from the database into DataManager at once, so a list exists
	 * before the network answers. clear() empties the old list object, including for any other
	 * holder of that same object.
	 */
	private void checkEvaluate(){

		DataManager.Instance().teacherAll.clear();
		DataManager.Instance().teacherAll = zhelper.getTeachers();

		ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
		reviewsService.getTeacher().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyEvaluateResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(MyEvaluateResponse myEvaluateResponse) {
				// Only a 200 response with a non-empty list replaces the data. Entries with an
				// empty name are dropped. For example, 3 teachers with one blank name leave 2 in
				// memory and in the database.
				if(myEvaluateResponse.getResult_code()==200){
					if(myEvaluateResponse.info!=null&&myEvaluateResponse.info.size()>0){

						ArrayList<MyEvaluate> mMEs = new ArrayList<>();
						for(MyEvaluate ev:myEvaluateResponse.info){
							if(!TextUtils.isEmpty(ev.name)){
								mMEs.add(ev);
							}else{
								continue;
							}
						}

						DataManager.Instance().teacherAll = mMEs;
						// Deleting all rows first makes the table mirror the filtered list
						// exactly. A failed or empty response leaves the cached teachers
						// untouched.
						zhelper.deleteAllTeachers();
						for(MyEvaluate ev:DataManager.Instance().teacherAll){
							zhelper.saveTeachers(ev);
						}

					}

				}
			}
		});

	}
	/**
	 * Set on the background thread in initPopad and then saved to storage.
	 */
	Bitmap photo1;
	Bitmap photo2;
	/**
	 * Requests popup and splash data. The first popup entry opens as a dialog. The screen list
	 * needs at least two entries: the first image is saved as "ad" with its title, link and course
	 * details, and the second as "base". Downloads and saves run on a new thread, not on the main
	 * thread that onNext uses.
	 */
	private void initPopad(){
		ReviewsService  service = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
		service.getAllPopad("cet4","10503").subscribeOn(Schedulers.io())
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
							if (mMyAllPopadResponse.info.popad != null &&
									mMyAllPopadResponse.info.popad.size() > 0) {

								showPopadWindowDialog(mContext,
										mMyAllPopadResponse.info.popad.get(0), true, true);
							}
							if (mMyAllPopadResponse.info.screen != null && mMyAllPopadResponse.info.screen.size() > 1) {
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
											SPUtils.setClassDes("classdes",mMyAllPopadResponse.info.screen.get(0).getClassdes());
											SPUtils.setPrefString("adTitle", mMyAllPopadResponse.info.screen.get(0).getTitle());
											SPUtils.setPrefString("adbg", mMyAllPopadResponse.info.screen.get(0).getClassimageurl());
											// The +"" turns a null link into "null". Split
											// example: "...?classid=42" gives ["...?", "42"], so
											// "42" is stored and fetched. "...classid=42&x=1"
											// gives "42&x=1". "...classid=" gives one piece,
											// because split drops trailing empty strings, so
											// nothing happens.
											String url = mMyAllPopadResponse.info.screen.get(0).getUrl()+"";
											if(url.contains("classid")){
												String [] ss = url.split("classid=");
												if(ss.length>1){

													SPUtils.setPrefString("classid",ss[1]);
													getClassDetils(ss[1]);
												}
											}
										}
										// The second screen entry is saved on its own. A missing
										// first image does not stop it from being saved.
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
	 * Shows a full-screen popup with the ad image, loaded by Picasso when img is not empty.
	 * isCanceled picks a transparent or a white style, and isBackPressed decides whether Back
	 * cancels it. Touching outside never cancels it. Tapping the background or the bottom image
	 * closes it. Tapping the main image acts on the ad's type and then closes it.
	 */
	public  Dialog  showPopadWindowDialog (final Context mContext, final MyPopadInfo mMyPopadInfo, boolean   isCanceled, boolean  isBackPressed ){
		View dialog=LayoutInflater.from(mContext).inflate(R.layout.popadwindow_dialog, null);
		final   RelativeLayout  pop_dialog_view =( RelativeLayout) dialog.findViewById(R.id.dialog_view);
		ImageView   img_bottom = (ImageView)dialog.findViewById(R.id.img_bottom);
		ImageView   img_dowm = (ImageView)dialog.findViewById(R.id.img_dowm);

		if(!TextUtils.isEmpty(mMyPopadInfo.img)){

			Picasso.get().load( mMyPopadInfo.img).into(img_dowm);
		}
		
		final Dialog	mloadingDialog;
		if(isCanceled){
			mloadingDialog = new Dialog(mContext, R.style.TransDialogStyle);// 创建自定义样式dialog 
		}else {
			mloadingDialog = new Dialog(mContext, R.style.WhiteDialogStyle);// 创建自定义样式dialog 
		}
		
		mloadingDialog.setContentView(pop_dialog_view);// 设置布局
		mloadingDialog.setCancelable(isBackPressed);// 是否可用物理返回键取消
		mloadingDialog.setCanceledOnTouchOutside(false);// 是否在边界触摸取消
		
		Window window = mloadingDialog.getWindow();// 获取Dialog窗口
		
		WindowManager.LayoutParams lp = window.getAttributes();// 获取窗口属性
		
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
		window.setGravity(Gravity.CENTER);// 设置窗口居中
		window.setAttributes(lp);// 设置窗口属性
		window.setWindowAnimations(R.style.PopWindowAnimStyle);// 设置动画样式
		
		mloadingDialog.show();// 显示Dialog
		pop_dialog_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mloadingDialog!=null&&mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
				}
			}
		});
		
		img_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(mloadingDialog!=null&&mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
				}
			}
		});

		img_dowm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty type or url skips only the web branch. The class and app checks below
				// are separate ifs and still run, with nothing matching when url is empty.
				if(mMyPopadInfo.type.equals("")||mMyPopadInfo.url.equals("")){

				}else{
					if(mMyPopadInfo.type.equals("web")){
					
						if(mMyPopadInfo.url.contains("www.coursehub.example/v2/play/")){
							
							// Example: ".../v2/play/123?test=1" splits into a prefix and
							// "123?test=1", and the second split gives "123". With -1 the trailing
							// empty piece is kept, so ".../v2/play/" yields "" and no request is
							// sent.
							String lessonid = mMyPopadInfo.url.split("www.coursehub.example/v2/play/", -1)[1].split("[?]test", -1)[0];
							if(!TextUtils.isEmpty(lessonid)){
								getContentbyid(lessonid);
							}
						}else if(mMyPopadInfo.url.contains("coursehub")){
							Intent intent = new Intent(mContext, AllAppActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("url", mMyPopadInfo.url);
							intent.putExtra("title", mMyPopadInfo.title);
							mContext.startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(mMyPopadInfo.url));
							startActivity(intent);
						}
						
					}

				}if(mMyPopadInfo.type.equals("class")){
					// classid[1] is the text between the first "classid=" and the next one, if
					// any. A url without the marker gives a single piece, and no course is opened.
					String [] classid = mMyPopadInfo.url.split("classid=");
					if(classid.length>=2){
						 String class_id = classid[1];
						 getClasspayrecord(class_id,mContext);
					}

				}if(mMyPopadInfo.type.equals("app")){

					if(mMyPopadInfo.url.contains("https://www.coursehub.example/h5/app/dl?pkgname=")){
						String pkgname = mMyPopadInfo.url.replace("https://www.coursehub.example/h5/app/dl?pkgname=","");
						String url = "market://details?id="+pkgname;
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse(url));
						mContext.startActivity(intent);
					}
				}

				// Runs after whichever branch handled the tap, so the popup always closes on a tap
				// of the main image.
				if(mloadingDialog!=null&&mloadingDialog.isShowing()){
					mloadingDialog.dismiss();
				}
			}
		});
		
		return  mloadingDialog;
	}
	
	
	
	
	/**
	 * Opens course details with only the class id, under the "id" extra. NEW_TASK is set because
	 * the caller passes in a Context.
	 */
	private void getClasspayrecord( String classid,Context mCtex){

		Intent it;
		it = new Intent(mCtex, CourseDetailActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("id", classid);
		mCtex.startActivity(it);

	}
	
	/**
	 * Looks up a lesson by id and hands the first result to toclassContent. Errors and responses
	 * other than 200, or with no results, do nothing.
	 */
	private void getContentbyid(final  String lesson_id){
		
			ReviewsService  service = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
			service.getContentbyid(lesson_id).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<BannerClassDataResponse>() {


						@Override
						public void onCompleted() {
							
						}

						@Override
						public void onError(Throwable e) {
							if(e instanceof UnknownHostException){
								return;
							}
							
						}

						@Override
						public void onNext(BannerClassDataResponse mClassResponse) {
							if(200==(mClassResponse.getResult_code())){
								if(mClassResponse.getInfo()!=null&&mClassResponse.getInfo().size()>0){
									MyClass  mc = mClassResponse.getInfo().get(0);
									toclassContent(mc);
								}

							}
						}
					});
	}

	/**
	 * Chooses where to go from is_web_play. "0" opens the detail screen with video style "0". "2"
	 * and any unlisted value, including null, use style "1". "1" opens the in-app web page. "3"
	 * and "4" do nothing. "5" joins a group. "6" and "7" call joinHuanTuo.
	 */
	private void toclassContent(MyClass mc) {
		String is_web_play =mc.is_web_play;
		String   videoInfo = mc.url;
		String username =  ConfigManager.Instance(mContext).loadString("username");
		String  phone = SPUtils.getPhone("phone","");
		if("0".equals(mc.is_web_play)){
			// The class id and content id are also stored in DataManager, alongside the intent
			// extras, before the detail screen starts.
			DataManager.Instance().class_id= mc.class_id;
			DataManager.Instance().classcontentid = mc.id;
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", mc.url);
			intent.putExtra("videoStyle","0");
			intent.putExtra("classid", mc.class_id);
			intent.putExtra("lessonid",mc.ydlesson_id);
			intent.putExtra("id", mc.id);
			mContext.startActivity(intent);
		}else 	if("2".equals(mc.is_web_play)){
			DataManager.Instance().class_id= mc.class_id;
			DataManager.Instance().classcontentid = mc.id;
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", mc.url);
			intent.putExtra("videoStyle","1");
			intent.putExtra("classid", mc.class_id);
			intent.putExtra("id", mc.id);
			intent.putExtra("lessonid",mc.ydlesson_id);
			mContext.startActivity(intent);
		}else
		if("1".equals(mc.is_web_play)){
			// A Banner holding the title and url is attached as a serializable extra under
			// DUITANG_INFO_KEY, in addition to the plain url and title extras.
			Banner banner= new Banner();
			banner.name = "" +mc.title;
			banner.url =mc.url;
			DataManager.Instance().from_page="CourseDetailActivity";
			Intent  intent = new  Intent(mContext,AllAppActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle bundle = new Bundle();
			bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
			intent.putExtra("url",banner.url);
			intent.putExtra("title",banner.name);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}else if("3".equals(is_web_play)){

		}else if("4".equals(is_web_play)){
		}else if("5".equals(is_web_play)){

			// Spaces are removed before splitting on "MKS". For example, "ab cMKSxy" becomes
			// "abcMKSxy" and then ["abc", "xy"], so "abc" is used. Text with no "MKS" is used
			// whole.
			List<String>  qqKeys = Arrays.asList(videoInfo.replace(" ","").split("MKS"));
			this.joinQQGroup(qqKeys.get(0));
		}else if("6".equals(is_web_play)) {
			String name="";
			// The saved username is preferred. Without one, the phone number is masked.
			if(!TextUtils.isEmpty(username)){
				name=ConfigManager.Instance(mContext).loadString("username")+"";
			}else{
				// Example: "13812345678" becomes "138", then the cc_name_string resource, then
				// "5678". A number shorter than 11 characters is passed through unmasked.
				name = phone.length() >= 11 ? phone.substring(0,3)+getString(R.string.cc_name_string)+phone.substring(7,11) : phone;
			}
			String huantuo = videoInfo;
			  joinHuanTuo(huantuo,name,4);
		}else if("7".equals(is_web_play)) {
			joinHuanTuo(videoInfo,phone,5);
		}else{
			Intent intent = new Intent(mContext, CourseDetailActivity.class);
			intent.putExtra("videoInfo", mc.url);
			intent.putExtra("videoStyle","1");
			intent.putExtra("classid", mc.class_id);
			intent.putExtra("id", mc.id);
			intent.putExtra("lessonid",mc.ydlesson_id);
			mContext.startActivity(intent);
		}
	}
	/**
	 * Puts the key at the end of a fixed deep link and starts it. Returns false instead of
	 * throwing when no installed app can handle the link.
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

	private void joinHuanTuo(final String huantuo, final String huotuoname,int type){
	}

	/**
	 * Sends the stored phone number, the current month formatted as yyyy/MM, and a tag made of
	 * "cet4_", the channel and a fixed suffix.
	 */
	public  void userSignShow() {
		ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM");
		String currentState = df.format(new java.util.Date(System.currentTimeMillis()));
		reviewsService.sign_show(SPUtils.getPhone("phone", ""),currentState,"cet4_"+DataManager.Instance().channel+"_8.379.0418").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Any error leaves userSign and the icons as they were.
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(UserSignResponse mUserSignResponse) {
				// Only a 200 response updates anything. Today, formatted as yyyy/MM/dd, is
				// compared with last_sign_time_data, so the two match only when the server uses
				// the same format. On a match the GIF stays stopped; otherwise the drawable is
				// fetched again and started. Both branches hide both icons.
				if (200 == (mUserSignResponse.getResult_code())) {
					main_gif_attendance_drawable.stop();
					userSign = mUserSignResponse.getInfo();
					SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
					String currentState = df.format(new Date(System.currentTimeMillis()));
					if(currentState.equals(userSign.userArray.last_sign_time_data)){
						main_image_attendance.setVisibility(View.GONE);
						main_gif_attendance .setVisibility(View.GONE);
						main_gif_attendance_drawable.stop();
					}else{
						main_image_attendance.setVisibility(View.GONE);
						main_gif_attendance .setVisibility(View.GONE);
						main_gif_attendance_drawable = (GifDrawable)main_gif_attendance.getDrawable();
						main_gif_attendance_drawable.start();
					}
				}
			}
		});
	}
	
	
	/**
	 * Shares its name with the userSign field; Java keeps a method and a field with the same name
	 * apart. Posts a sign-in for the current month with the given argument.
	 */
	public  void userSign(String s) {

		ReviewsService reviewsService = ServiceFactory.createService("https://www.coursehub.example/", ReviewsService.class);
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM");
		String currentState = df.format(new java.util.Date(System.currentTimeMillis()));
		reviewsService.userSign(SPUtils.getPhone("phone", ""), currentState,s).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserSignResponse>() {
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
			public void onNext(UserSignResponse mUserSignResponse) {
				// Code 200 means the sign-in was recorded: the icons are hidden and the new
				// consecutive-day count is shown for 3000 ms. Code -19 means the user had already
				// signed in today. Any other code is ignored.
				if (200 == (mUserSignResponse.getResult_code())) {
					main_image_attendance.setVisibility(View.GONE);
					main_gif_attendance .setVisibility(View.GONE);
					main_gif_attendance_drawable.stop();
					userSign = mUserSignResponse.getInfo();
					success_login = userSign.userArray.success_login;
					CustomToast.showToast(MainInterActivity.this, "签到成功 您已连续签到" + success_login + "天", 3000);
				}else if(-19 == (mUserSignResponse.getResult_code())) {
					CustomToast.showToast(MainInterActivity.this,"今日已签到", 1000);
				}
			}
		});
	}
}
