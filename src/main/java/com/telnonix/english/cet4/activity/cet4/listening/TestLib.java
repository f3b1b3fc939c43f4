/*
 * Main screen of the listening section. It lists the year test papers from the local database,
 * shows a banner carousel, navigation tiles, three hot-class slots and a daily check-in button.
 * Each paper is downloaded as a zip through DownloadManager and unzipped under
 * DataManager.pathRoot; only one download runs at a time and the rest wait in two parallel queues.
 * Network callbacks, background threads and the download-complete broadcast never touch views
 * directly: each posts a numbered message to the handler, which updates the UI on the main thread.
 * The handler, the callbacks and other screens share state through the DataManager singleton
 * (listYear, myBannerList, listSystemInfo, listClassContent).
 */
package com.telnonix.english.cet4.activity.cet4.listening;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.NewType;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.books.MyBookActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet4.cet4listening.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.HotClassRequest;
import com.telnonix.english.cet4.protocol.HotClassResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SystemInfoRequest;
import com.telnonix.english.cet4.protocol.SystemInfoResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet4listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements OnItemClickListener for the banner ViewFlow, which setView registers; the override
 * further down has an empty body, so banner taps do nothing. Opening with the "issubview" extra
 * set to true gives a reduced copy of this screen: a back button, no navigation or WeChat panels
 * and no network fetches.
 */
public class TestLib extends BasisActivity implements OnItemClickListener {

	private static final String TAG = TestLib.class.getName();

	private ViewFlow viewFlow;
	CircleFlowIndicator indic;
	FrameLayout framelayout;

	private LinearLayout ll_class, ll_class_frist, ll_class_second,
			ll_class_three;

	private RoundAngleImageView raiv_class_frist, raiv_class_second,
			raiv_class_three;

	private TextView tv_class_frist, tv_class_second, tv_class_three;
	private TextView tv_class_frist_des, tv_class_second_des,
			tv_class_three_des;

	private Button btn_title_left, btn_title_right;
	private TextView tv_title, tv_detail, tv_title_name, tv_word_app,
			tv_reading_app;

	private MyListView listView;

	private NewTestLibAdapter testAdapterA;
	private BannerAdapter bannerAdapter;

	private CheckIn ci;

	ZDBHelper helper;
	TLDBHelper kaoyandbHelper;

	/**
	 * Banner list shown by bannerAdapter. It starts from the database cache in ini, gains
	 * myBannerList in setView, and is rebuilt by handler messages 1 and 5.
	 */
	ArrayList<Banner> listBanner = new ArrayList<>();// 轮播数据

	/**
	 * curTitleInfo and curTitlestr hold the row last tapped in the paper list; curTitlestr is the
	 * cleaned name that is used as the folder, zip and download key.
	 */
	TestInfo curTitleInfo;
	String curTitlestr = "";
	String orderId = "";
	/**
	 * Row in DataManager.listYear that belongs to the single running download. Message 0 writes
	 * progress into this row and message 2 clears its isDownloading flag, so it must not change
	 * until that download ends.
	 */
	int index = 0; // 当前下载编号
	String main_title = "乐学堂-英语四级";

	ExScrollView esv_content;

	/**
	 * Set from the "description" extra of the completion broadcast; message 2 puts it at the front
	 * of its success or failure toast.
	 */
	String description; // 下载标识

	/**
	 * True while one download is active. startDownload queues new requests while this is set, and
	 * message 2 clears it before it starts the next queued one.
	 */
	boolean isDownloading = false; // 是否有此项目下载标识

	LinearLayout ll_community, ll_mobclass, ll_newtype, ll_wordroot,
			ll_listen, ll_read, ll_writting, ll_nav, ll_wechat, ll_reading,
			ll_word, ll_translate, ll_title;

	/**
	 * Text fields for a purchase. Apart from goodsDesc, which ini resets to empty, nothing in this
	 * class reads or writes them after this initialisation.
	 */
	String userId = "", goodsName = "VIP", time = "", year = "", goodsDesc = "", notifyUrl = "";

	float price = 0;

	PackageManager pm;
	private BroadcastReceiver mReceiver;
	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;

	/**
	 * Screen width in pixels, read once in onCreate. setView sizes the banner and the app and
	 * class images from it, and the list adapter receives it too.
	 */
	int screenWidth = 0;// 屏幕宽度
	/**
	 * Written by the GetLocData background thread. The reading and word tiles read them to choose
	 * between a store page and a direct launch, and message 5 uses them for the tile labels.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	/**
	 * Count of paper taps made on the same calendar day, saved under the config key "haoping" next
	 * to "lastdate"; see titleOnItemClickListener for how it triggers the prompt.
	 */
	int haoping = 0;
	/**
	 * Read once in onCreate from the "issubview" intent extra, which defaults to false.
	 * listenOnClickListener sets it when it opens this same activity again.
	 */
	private boolean isSubView = false;

	RoundAngleImageView raiv_word, raiv_reading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cet4_listening_testlib);
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		isSubView = this.getIntent().getBooleanExtra("issubview", false);

		screenWidth = metric.widthPixels;
		// Created before ini and setView because setView hands it to NewTestLibAdapter, and the
		// handler and startDownload query and enqueue through it.
		mDownloadManager = new DownloadManager(this.getContentResolver(),
				this.getPackageName());
		// Order matters: ini finds most views and fills DataManager.listYear, getView finds the
		// list, and setView builds the adapters and listeners from both, so swapping these calls
		// would hit null views or an empty list.
		ini();
		getView();
		setView();

		// Picks the storage root. External storage is used when it is mounted, otherwise the
		// system data directory, and DataManager.pathRoot ends as <root>/knapp/cet4/audio in both
		// cases.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Default value set before the branch. Both branches below overwrite it step by step while
		// they build the same three-level path.
		DataManager.Instance().pathRoot = Environment
				.getExternalStorageDirectory().getPath()
				+ "/knapp"
				+ "/"
				+ "cet4" + "/audio";
		// File.mkdir creates only one missing level, so each parent (knapp, then cet4, then audio)
		// is checked and created in turn before its child. A failed mkdir is ignored and the path
		// is still stored.
		if (sdCardExist) {
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File knappFile = new File(DataManager.Instance().pathRoot);
			if (!knappFile.exists()) {
				{
					knappFile.mkdir();
				}
			}
			DataManager.Instance().pathRoot = knappFile.toString() + "/"
					+ "cet4";
			File knappPath_textmark = new File(DataManager.Instance().pathRoot);
			if (!knappPath_textmark.exists()) {
				{
					knappPath_textmark.mkdir();
				}
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			File knappPath_textmark_path = new File(
					DataManager.Instance().pathRoot);
			if (!knappPath_textmark_path.exists()) {
				{
					knappPath_textmark_path.mkdir();
				}
			}
		} else {
			// Same three-level build as above, but rooted at Environment.getDataDirectory()
			// because no external card is mounted.
			File sdDir = null;
			sdDir = Environment.getDataDirectory();// 获取跟目录
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File knappFile = new File(DataManager.Instance().pathRoot);
			if (!knappFile.exists()) {
				{
					knappFile.mkdir();
				}
			}
			DataManager.Instance().pathRoot = knappFile.toString() + "/"
					+ "cet4";
			File knappPath_textmark = new File(DataManager.Instance().pathRoot);
			if (!knappPath_textmark.exists()) {
				{
					knappPath_textmark.mkdir();
				}
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			File knappPath_textmark_path = new File(
					DataManager.Instance().pathRoot);
			if (!knappPath_textmark_path.exists()) {
				{
					knappPath_textmark_path.mkdir();
				}
			}
		}

		// Reacts to each download-complete broadcast. It rebuilds the zip path from the "title"
		// extra as pathRoot/<title>.zip and unzips it into pathRoot itself, so the archive's top
		// folder becomes the paper folder that the list tap later looks for.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				description = intent.getStringExtra("description");
				final String title = intent.getStringExtra("title");
				final String path = DataManager.Instance().pathRoot + "/"
						+ title + ".zip";
				final String path3 = DataManager.Instance().pathRoot + "/";
				final File f = new File(path);
				// The zip is unzipped only if it exists and its canonical path lies inside
				// pathRoot. A missing file, or a title whose ".." parts resolve outside that
				// folder, is reported to the handler as a failure (what 2, arg1 1) instead.
				if (f.exists() && isInsideFolder(new File(path3), f)) {
					// Unzipping runs on a worker thread so the broadcast callback returns at once.
					// The zip is deleted after a successful extract, and the outcome reaches the
					// UI only through handler message 2.
					new Thread() {
						public void run() {
							try {
								ZipPackageTool.unzip(path, path3);
								f.delete();
								Message m5 = new Message();
								m5.what = 2;
								handler.sendMessage(m5);
							} catch (IOException e) {
								e.printStackTrace();
								// arg1 = 1 makes message 2 pick the download-failed caption; the
								// success path above leaves arg1 at 0, which picks the completed
								// caption.
								handler.sendMessage(handler.obtainMessage(2, 1, 0));
							}
						}
					}.start();
				} else {
					handler.sendMessage(handler.obtainMessage(2, 1, 0));
				}
				// Refreshes the list right away, while the unzip may still be running; message 2
				// refreshes it again when the unzip ends.
				listView.requestLayout();
				testAdapterA.notifyDataSetChanged();
			}
		};
		// Listens for the system download-complete action for the whole life of the activity;
		// onDestroy unregisters it.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));
		pm = getPackageManager();
		// Runs on both kinds of screen. Only the top-level screen starts the download service and
		// fetches banners, system info and hot classes; a sub view instead fills the class slots
		// from listClassContent that an earlier screen has already loaded.
		GetLocData();
		if (!isSubView) {
			startDownloadService();
			GetBannerData();
			GetSystemInfo();
			GetHotClass();
		} else {
			main_title = "乐学堂-四级听力";
			((Button) findViewById(R.id.btn_title)).setText(Html.fromHtml(main_title));
			UpdateClassInfo();
		}
	}

	/**
	 * Appends the separator before the prefix test so that a sibling folder with a longer name
	 * does not match. For example, with base "/s/audio/", the path "/s/audio2/x.zip" is rejected.
	 * Any IOException while resolving either path returns false.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Gets every installed package with flags 0, copies the package names into a list and checks
	 * membership by a linear search. A null package list yields false.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		this.startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	/**
	 * Loads shared data and views. listYear becomes the test-year rows from TLDBHelper with the
	 * plain year rows appended, so test papers come first in the list. It also reads the cached
	 * banners and class infos from ZDBHelper.
	 */
	public void ini() {
		kaoyandbHelper = new TLDBHelper(this);
		DataManager.Instance().listYear.clear();
		// The list is replaced, not filled, so any holder of the old DataManager.listYear
		// reference keeps the list that clear() just emptied.
		DataManager.Instance().listYear = kaoyandbHelper.getTestYears();

		DataManager.Instance().listYear
				.addAll(kaoyandbHelper.getYears());

		ll_mobclass = (LinearLayout) this.findViewById(R.id.ll_mobclass);
		ll_community = (LinearLayout) this.findViewById(R.id.ll_community);
		ll_newtype = (LinearLayout) this.findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) this.findViewById(R.id.ll_wordroot);
		ll_listen = (LinearLayout) this.findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) this.findViewById(R.id.ll_read);
		ll_writting = (LinearLayout) this.findViewById(R.id.ll_writting);
		ll_translate = (LinearLayout) this.findViewById(R.id.ll_translate);
		ll_nav = (LinearLayout) this.findViewById(R.id.ll_nav);
		ll_wechat = (LinearLayout) this.findViewById(R.id.ll_wechat);
		ll_reading = (LinearLayout) this.findViewById(R.id.ll_reading);
		ll_word = (LinearLayout) this.findViewById(R.id.ll_word);
		ll_title = (LinearLayout) this.findViewById(R.id.ll_title);

		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);

		tv_reading_app = (TextView) this.findViewById(R.id.tv_reading_app);
		tv_word_app = (TextView) this.findViewById(R.id.tv_word_app);
		raiv_word = (RoundAngleImageView) this.findViewById(R.id.raiv_word);
		raiv_reading = (RoundAngleImageView) this
				.findViewById(R.id.raiv_reading);

		raiv_class_frist = (RoundAngleImageView) findViewById(R.id.raiv_class_frist);
		raiv_class_second = (RoundAngleImageView) findViewById(R.id.raiv_class_second);
		raiv_class_three = (RoundAngleImageView) findViewById(R.id.raiv_class_three);

		ll_class = (LinearLayout) findViewById(R.id.ll_class);
		ll_class_frist = (LinearLayout) findViewById(R.id.ll_class_frist);
		ll_class_second = (LinearLayout) findViewById(R.id.ll_class_second);
		ll_class_three = (LinearLayout) findViewById(R.id.ll_class_three);

		tv_class_frist = (TextView) findViewById(R.id.tv_class_frist);
		tv_class_second = (TextView) findViewById(R.id.tv_class_second);
		tv_class_three = (TextView) findViewById(R.id.tv_class_three);

		tv_class_frist_des = (TextView) findViewById(R.id.tv_class_frist_des);
		tv_class_second_des = (TextView) findViewById(R.id.tv_class_second_des);
		tv_class_three_des = (TextView) findViewById(R.id.tv_class_three_des);

		// Pattern used to parse the fixed target time below; the @SuppressLint only silences the
		// locale lint warning for SimpleDateFormat.
		@SuppressLint("SimpleDateFormat")
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_detail = (TextView) this.findViewById(R.id.tv_detail);
		tv_detail
				.setText(Html
						.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 乐学堂</font>,关注<font color=\"#23bdb1\" size=\"4\">乐学堂、乐学堂四六级、乐学堂考研</font>官方公众号"));

		Button tv_title_name = (Button) this.findViewById(R.id.btn_title);
		// Days left are the millisecond difference divided by 86,400,000; long division truncates,
		// so 36 hours left shows 1 and anything under 24 hours shows 0, which gives the welcome
		// text. A parse failure is swallowed before setText runs, so the title button keeps its
		// layout text.
		try {
			Date curDate = new Date(System.currentTimeMillis());
			Date testDate = df.parse("2017-06-17 09:00:00");
			long days = (testDate.getTime() - curDate.getTime())
					/ (24 * 60 * 60 * 1000);
			tv_title_name.setText(Html.fromHtml(main_title));
			if (days > 0) {
				tv_title.setText(Html
						.fromHtml("乐学堂四六级公众号<br></br>为您倒计时：<font color=\"red\" size=\"4\"> "
								+ days + " </font>天"));
			} else {
				tv_title.setText(Html
						.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 乐学堂四六级</font>]公众号"));
			}
		} catch (Exception e) {

		}
		// Created lazily because GetLocData and message 1 may also create it; whichever runs first
		// wins.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();
		goodsDesc = "";
	}

	public void getView() {
		listView = (MyListView) this.findViewById(R.id.test_list);
	}

	public void setView() {
		// The adapter gets the current DataManager.listYear list. Messages 2 and 4 call setBanners
		// with it again before each refresh so that it sees the latest rows.
		testAdapterA = new NewTestLibAdapter(this,
				DataManager.Instance().listYear, mDownloadManager, screenWidth);
		esv_content = (ExScrollView) findViewById(R.id.esv_content);
		if (DataManager.Instance().myBannerList.size() > 0) {
			listBanner.addAll(DataManager.Instance().myBannerList);
		}
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps the banner frame at a 640:360 ratio of the screen width. Integer math truncates: a
		// 1080-pixel screen gives a height of 1080 * 360 / 640 = 607.
		params.height = (screenWidth * 360 / 640);
		params.width = screenWidth;
		framelayout.setLayoutParams(params);

		ViewGroup.LayoutParams params1 = raiv_word.getLayoutParams();
		// Each app image gets half the screen width minus 60, at a 640:340 ratio. For width 1080
		// this is 480 by 480 * 340 / 640 = 255. The same params object is then given to
		// raiv_reading.
		params1.width = screenWidth / 2 - 60;
		params1.height = (screenWidth / 2 - 60) * 340 / 640;
		raiv_word.setLayoutParams(params1);

		raiv_reading.setLayoutParams(params1);

		ViewGroup.LayoutParams params2 = raiv_class_frist.getLayoutParams();
		// Class images get half the width minus 90, at a 640:360 ratio. For width 1080 this is 450
		// by 253, and the one params object is shared by all three images.
		params2.width = screenWidth / 2 - 90;
		params2.height = (screenWidth / 2 - 90) * 360 / 640;
		raiv_class_frist.setLayoutParams(params2);

		raiv_class_second.setLayoutParams(params2);

		raiv_class_three.setLayoutParams(params2);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable = (TextView) this
				.findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) this.findViewById(R.id.viewflowindic);
		// Side buffer equals the banner count, 0 when the list is null, so the flow holds every
		// banner view.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数

		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0); // 设置初始位置
		// Auto-scroll runs only when there are at least two banners; with zero or one the timer is
		// stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			// 启动自动播放
			viewFlow.startAutoFlowTimer();
		} else {
			// 不进行自动播放
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Each time the carousel switches, the caption shows the name of the banner at that
		// position; a null adapter or a null item leaves the caption unchanged.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		// The indicator is forced visible for any count except exactly one, which includes an
		// empty list.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);
		// A sub view gets a back button that finishes it and hides the nav and WeChat panels. The
		// top-level screen's left button instead joins the group stored under "qun". The right
		// button runs the check-in on both.
		if (isSubView) {
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_right.setBackgroundResource(R.drawable.qiandao);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qianDaoOnClickListener);

			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		} else {
			btn_title_left.setBackgroundResource(R.drawable.qun);
			btn_title_right.setBackgroundResource(R.drawable.qiandao);
			btn_title_left.setOnClickListener(qunOnClickListener);
			btn_title_right.setOnClickListener(qianDaoOnClickListener);
			ll_nav.setVisibility(View.VISIBLE);
			ll_wechat.setVisibility(View.VISIBLE);
		}
		ll_mobclass.setOnClickListener(mobclassOnClickListener);
		ll_community.setOnClickListener(communityOnClickListener);
		ll_newtype.setOnClickListener(newtypeOnClickListener);
		ll_wordroot.setOnClickListener(wordrootOnClickListener);
		ll_listen.setOnClickListener(listenOnClickListener);
		ll_read.setOnClickListener(readOnClickListener);
		ll_writting.setOnClickListener(writtingOnClickListener);
		ll_translate.setOnClickListener(translateOnClickListener);

		ll_reading.setOnClickListener(readingOnClickListener);

		ll_word.setOnClickListener(wordOnClickListener);

		ll_title.setOnClickListener(titleOnClickListener);

		// Each class slot reacts both on its container and on its image, and the two routes lead
		// to the same openClassDetail index.
		ll_class_frist.setOnClickListener(fristClickListener);
		ll_class_second.setOnClickListener(secondClickListener);
		ll_class_three.setOnClickListener(threeClickListener);

		raiv_class_frist.setOnClickListener(fristClickListener);
		raiv_class_second.setOnClickListener(secondClickListener);
		raiv_class_three.setOnClickListener(threeClickListener);
	}

	private OnClickListener fristClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(0);
		}
	};
	private OnClickListener secondClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(1);
		}
	};
	private OnClickListener threeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(2);
		}
	};

	/**
	 * Does nothing unless listClassContent has an entry at this index, so tapping an empty second
	 * or third slot is ignored. Otherwise it opens the detail page with a relative URL ending in
	 * that class_id; the bundle added is empty.
	 */
	private void openClassDetail(int index) {
		if (DataManager.Instance().listClassContent.size() > index) {
			Intent intent = new Intent(TestLib.this, ClassDetailerActivity.class);
			Bundle mBundle = new Bundle();
			intent.putExtra(
					"url",
					"/site/info_mgt/payClass?test=test&classid="
							+ DataManager.Instance().listClassContent
							.get(index).class_id);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	/**
	 * Shows the countdown or welcome text from tv_title in a dialog. Confirming starts ShareSDK
	 * and shares a fixed title, text and image straight to QZone through its Platform API.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(
							tv_title.getText().toString() + ",我要坚持每天学习！")
					.setCancelText("我知道了").setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									ShareSDK.initSDK(TestLib.this,
											"YOUR_SHARESDK_APP_KEY");
									Platform.ShareParams sp = new Platform.ShareParams();
									sp.setTitle("乐学堂-英语四级");
									sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接
									sp.setText(tv_title.getText().toString()
											+ "，我一直在使用乐学堂-英语四级应用，2017年06月考试就指望它了！");
									sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
									sp.setSite("乐学堂");
									sp.setSiteUrl("www.study-app.example");

									Platform qzone = ShareSDK
											.getPlatform(QZone.NAME);
									qzone.share(sp);
									sDialog.dismiss();
								}
							}).show();
		}
	};

	private OnClickListener readingOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// isReadingInstall comes from the GetLocData thread. Until that thread finishes it is
			// false, so an early tap offers the store page even if the app is installed.
			if (!isReadingInstall) {
				new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:")
						.setContentText("是否跳转到考研英语应用详情页面进行下载？")
						.setCancelText("先不用了").setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								String mAddress = "market://details?id="
										+ "com.telnonix.english.kaoyan";
								Intent marketIntent = new Intent(
										"android.intent.action.VIEW");
								marketIntent.setData(Uri.parse(mAddress));
								startActivity(marketIntent);
								sDialog.dismiss();
							}
						}).show();
			} else {
				new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:")
						.setContentText("是否跳转到考研英语应用，进行学习？").setCancelText("先不用了")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								// The launch intent is re-queried at confirm time; if it is null,
								// for example because the app was removed after the check, the
								// dialog just closes.
								Intent i = pm
										.getLaunchIntentForPackage("com.telnonix.english.kaoyan");
								if (i != null) {
									startActivity(i);
								}
								sDialog.dismiss();
							}
						}).show();
			}
		}
	};
	private OnClickListener wordOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Same two-way flow as the reading tile, driven by isWordInstall and the other package
			// name.
			if (!isWordInstall) {
				new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:")
						.setContentText("是否跳转到英语六级详情页面进行下载？")
						.setCancelText("先不用了").setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								String mAddress = "market://details?id="
										+ "com.telnonix.english.cet6";
								Intent marketIntent = new Intent(
										"android.intent.action.VIEW");
								marketIntent.setData(Uri.parse(mAddress));
								startActivity(marketIntent);
								sDialog.dismiss();
							}
						}).show();
			} else {
				new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:")
						.setContentText("是否跳转到英语六级应用，进行学习？").setCancelText("先不用了")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								Intent i = pm
										.getLaunchIntentForPackage("com.telnonix.english.cet6");
								if (i != null) {
									startActivity(i);
								}
								sDialog.dismiss();
							}
						}).show();
			}

		}
	};

	private OnClickListener wechatOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * Opens the reading TestLib in its own package as a sub view; it is a different class from
	 * this one.
	 */
	private OnClickListener readOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.cet4.reading.TestLib.class);
			startActivity(intent);
		}
	};
	/**
	 * Opens a new instance of this same activity with issubview set, which gives the
	 * listening-only title, back button and class slots without repeating the network fetches.
	 */
	private OnClickListener listenOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, TestLib.class);
			startActivity(intent);
		}
	};
	private OnClickListener writtingOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, WrittingActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener translateOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, TranslateActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener mobclassOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, MyClassActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener communityOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, MyBookActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener newtypeOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, NewType.class);
			startActivity(intent);
		}
	};
	private OnClickListener wordrootOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, PrefixActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Runs the check-in for a logged-in user, otherwise starts login; CheckIn repeats the login
	 * check itself.
	 */
	private OnClickListener qianDaoOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	private OnClickListener leftOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			TestLib.this.finish();
		}
	};
	private OnClickListener rightOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};

	private OnClickListener qunOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The value is written by handler message 7 from the first system-info entry, so
			// before that response arrives this reads whatever earlier run left in the config.
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};

	/**
	 * Created during activity construction on the main thread, so it binds to the main looper;
	 * every UI change from worker threads and network callbacks funnels through here. The what
	 * codes are 0 progress poll, 1 banner replace, 2 download end, 3 check-in dialog, 4 list
	 * refresh, 5 banner and app labels, 7 config save and 8 class slots.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 0: {
					// The id is parsed from toString() because obj is a Long when startDownload
					// enqueues a new request and a String when it restarts a stored id.
					final long[] longs = {
							Long.parseLong(message.obj.toString())};

					// Each poll queries the download provider on its own short thread so the
					// cursor read stays off the main thread; an empty result ends polling without
					// rescheduling.
					new Thread() {
						@Override
						public void run() {
							DownloadManager.Query baseQuery = (new DownloadManager.Query())
									.setFilterById(longs);
							Cursor mCursor = mDownloadManager.query(baseQuery);
							if (!mCursor.moveToFirst()) {
								mCursor.close();
								return;
							}
							// Total and current byte counts are read by fixed column positions 5
							// and 9 of the query cursor.
							final long totalBytes = mCursor
									.getLong(5);
							final long currentBytes = mCursor
									.getLong(9);
							mCursor.close();
							final int size = getProgressValue(totalBytes,
									currentBytes);
							// Progress is written into the row at the shared index field, so
							// polling relies on index still naming the running download.
							DataManager.Instance().listYear.get(index).Progress = size;
							// Re-posts itself every 1000 ms until the value reaches exactly 100.
							// Because getProgressValue truncates, this happens only when the
							// current bytes equal the total.
							if (size != 100) {
								Message m2 = new Message();
								m2.what = 0;
								m2.obj = longs[0];
								handler.sendMessageDelayed(m2, 1000);
							} else {
								handler.removeMessages(0);
							}
						}
					}.start();

					// Redraws the list right after the poll thread starts, so the list shows the
					// progress value from the previous poll.
					listView.requestLayout();
					testAdapterA.notifyDataSetChanged();
				}
				break;
				case 1: {
					if (helper == null) {
						helper = new ZDBHelper(TestLib.this);
					}
					// Replaces the banner cache in the database with myBannerList: deletes every
					// stored banner, rebuilds listBanner and saves each entry, then resets the
					// carousel just as setView does.
					helper.deleteAllBanner();
					listBanner.clear();
					if (DataManager.Instance().myBannerList.size() > 0) {
						listBanner
								.addAll(DataManager.Instance().myBannerList);
					}

					for (int i = 0; i < listBanner.size(); i++) {
						helper.saveBanner(listBanner.get(i));
					}

					viewFlow.setmSideBuffer(listBanner == null ? 0
							: listBanner.size()); // 实际图片张数

					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					if (listBanner != null && listBanner.size() > 1) {
						indic.setVisibility(View.VISIBLE);
						// 启动自动播放
						viewFlow.startAutoFlowTimer();
					} else {
						// 不进行自动播放
						viewFlow.stopAutoFlowTimer();
					}
				}
				break;
				case 2: {
					// Clears the busy state before the queue check below. startDownload queues any
					// request made while isDownloading is true, so the order of these lines
					// decides whether the next paper starts.
					DataManager.Instance().listYear.get(index).isDownloading = false;
					isDownloading = false;
					String caption = getResources()
							.getString(message.arg1 == 1 ? R.string.notification_download_failed
									: R.string.notification_download_complete);
					Toast.makeText(TestLib.this, description + caption,
							Toast.LENGTH_SHORT).show();
					// Starts the oldest waiting paper. The two parallel lists are read at 0 and
					// removed at 0 together so that name and row stay paired; startDownload has
					// already cleared isWaiting, and the line after it does so again.
					if (listDownLoading.size() > 0) {
						Toast.makeText(TestLib.this,
								"开始下载" + listDownLoading.get(0) + "试题！",
								Toast.LENGTH_SHORT).show();
						startDownload(listDownLoading.get(0),
								listDownLoadindex.get(0));
						DataManager.Instance().listYear.get(listDownLoadindex
								.get(0)).isWaiting = false;

						listDownLoading.remove(0);
						listDownLoadindex.remove(0);
					}
					testAdapterA.setBanners(DataManager.Instance().listYear);
					listView.requestLayout();
					testAdapterA.notifyDataSetChanged();
				}
				break;
				case 3: {
					// ci was set by the CheckIn callback just before it sent this message;
					// ShowCheckIn does nothing if it is null.
					ShowCheckIn();
				}
				break;
				case 4: {
					// Sent by GetLocData after the install checks; it only re-binds and redraws
					// the paper list.
					testAdapterA.setBanners(DataManager.Instance().listYear);
					listView.requestLayout();
					testAdapterA.notifyDataSetChanged();
				}
				break;
				case 5: {
					// Rebuilds the banners from myBannerList alone, so the database banners loaded
					// in ini and GetLocData are dropped from the carousel here. It also sets the
					// two tile labels from the install flags.
					listBanner.clear();
					if (isReadingInstall) {
						tv_reading_app.setText("点击直接打开APP");
					} else {
						tv_reading_app.setText("点击直接安装APP");
					}
					if (isWordInstall) {
						tv_word_app.setText("点击直接打开APP");
					} else {
						tv_word_app.setText("点击直接安装APP");
					}
					if (DataManager.Instance().myBannerList.size() > 0) {
						listBanner
								.addAll(DataManager.Instance().myBannerList);
					}
					viewFlow.setmSideBuffer(listBanner == null ? 0
							: listBanner.size()); // 实际图片张数

					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					if (listBanner != null && listBanner.size() > 1) {
						indic.setVisibility(View.VISIBLE);
						// 启动自动播放
						viewFlow.startAutoFlowTimer();
					} else {
						// 不进行自动播放
						viewFlow.stopAutoFlowTimer();
					}
				}
				break;
				case 7: {
					if (DataManager.Instance().listSystemInfo.size() > 0) {
						String audiourl = DataManager.Instance().listSystemInfo
								.get(0).DownloadUrl;
						if (audiourl.contains("http://")) {
							ConfigManager.Instance(TestLib.this).putString(
									"audiourl", audiourl);
						}
						String qun = DataManager.Instance().listSystemInfo
								.get(0).qun;
						if (qun != null) {
							ConfigManager.Instance(TestLib.this).putString(
									"qun", qun);
						}
						String classurl = DataManager.Instance().listSystemInfo
								.get(0).payClassUrl;
						ConfigManager.Instance(TestLib.this).putString(
								"classurl", classurl);
						String buluourl = DataManager.Instance().listSystemInfo
								.get(0).buluoUrl;
						ConfigManager.Instance(TestLib.this).putString(
								"buluourl", buluourl);
						String vipurl = DataManager.Instance().listSystemInfo
								.get(0).vipUrl;
						ConfigManager.Instance(TestLib.this).putString(
								"vipurl", vipurl);
						String sharecontent = DataManager.Instance().listSystemInfo
								.get(0).sharecontent;
						ConfigManager.Instance(TestLib.this).putString(
								"sharecontent", sharecontent);
						String shareurl = DataManager.Instance().listSystemInfo
								.get(0).shareurl;
						ConfigManager.Instance(TestLib.this).putString(
								"shareurl", shareurl);
						String MiTranslateUrl = DataManager.Instance().listSystemInfo
								.get(0).MiTranslateUrl;
						ConfigManager.Instance(TestLib.this).putString(
								"MiTranslateUrl", MiTranslateUrl);
						String shareimg = DataManager.Instance().listSystemInfo
								.get(0).shareimg;
						ConfigManager.Instance(TestLib.this).putString(
								"shareimg", shareimg);
					}
				}
				break;
				case 8: {
					UpdateClassInfo();
				}
				break;
				default:
					break;
			}
		}
	};

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Every paper tap needs a login; without one it goes straight to the login flow.
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String today = sdf.format(date);
				haoping = ConfigManager.Instance(TestLib.this).loadInt(
						"haoping");
				String lastdate = ConfigManager.Instance(TestLib.this)
						.loadString("lastdate");
				// The first tap on a new day sets the counter to 0 and each later tap that day
				// adds one. So the sixth tap of a day reaches 5, and for a user whose isVip() is
				// not 1 it shows the prompt instead of opening the paper. A seventh tap makes it 6
				// and opens the paper normally.
				if (today.equals(lastdate)) {
					haoping++;
				} else {
					haoping = 0;
				}
				lastdate = today;
				ConfigManager.Instance(TestLib.this).putString("lastdate",
						lastdate);
				ConfigManager.Instance(TestLib.this).putInt("haoping", haoping);
				if (haoping == 5
						&& SettingConfig.Instance(TestLib.this).isVip() != 1) {
					new SweetAlertDialog(TestLib.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("乐学堂App提升计划")
							.setContentText(
									"乐学堂-英语四级应用，需要您的支持与鼓励，让我们一起让乐学堂应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
							.setCancelText("残忍拒绝")
							.setConfirmText("给个好评")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											// Refusing sends feedback and resets the counter to 0,
											// so five more taps that day bring the prompt back.
											// Confirming leaves it at 5, so the next tap goes to
											// 6.
											FeedBack("残忍拒绝");
											haoping = 0;
											ConfigManager.Instance(TestLib.this)
													.putInt("haoping", 0);
											sDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											String mAddress = "market://details?id="
													+ "com.telnonix.english.cet4";
											Intent marketIntent = new Intent(
													"android.intent.action.VIEW");
											marketIntent.setData(Uri
													.parse(mAddress));
											startActivity(marketIntent);
											FeedBack("给个好评");
											sDialog.dismiss();
										}
									}).show();
				} else {
					final int pos = position;
					// Removes the year, month, ordinal, set and edition markers from the row
					// label, leaving the bare key. A label such as "2016年12月第2套" becomes
					// "2016122"; that key names the paper folder, the zip, the download and the
					// saved download id.
					curTitleInfo = DataManager.Instance().listYear.get(position);
					curTitlestr = curTitleInfo.year.replace("年", "");
					curTitlestr = curTitlestr.replace("月", "");
					curTitlestr = curTitlestr.replace("第", "");
					curTitlestr = curTitlestr.replace("套", "");
					curTitlestr = curTitlestr.replace("星火版", "");
					if (curTitlestr.equals("2016060")) {
						curTitlestr = "2016060";
					}
					String path = "";
					try {
						// code is always empty here, so both paths reduce to pathRoot/<key>/ for
						// the unpacked folder and pathRoot/<key>.zip for the archive.
						String code = "";
						path = DataManager.Instance().pathRoot
								+ "/"
								+ (code.equals("") ? curTitlestr
								: (curTitlestr + code)) + "/";
						File f = new File(path);
						if (!f.exists()) {
							String path2 = DataManager.Instance().pathRoot
									+ "/"
									+ (code.equals("") ? curTitlestr
									: (curTitlestr + code)) + ".zip";
							File f2 = new File(path2);
							if (!f2.exists()) {
								// No folder and no zip means the paper must be downloaded. Off
								// Wi-Fi the user confirms first; cancelling does nothing. pos is
								// copied into a final local so the dialog callback can use it.
								if (!NetWorkState.isWifiConnected(TestLib.this)) {
									new AlertDialog.Builder(TestLib.this)
											.setTitle("温馨提示")
											.setMessage("当前网络不是WIFI网络,是否继续下载？")
											.setPositiveButton("继续",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															if (curTitlestr
																	.equals("2016060")) {
																curTitlestr = "2016060";
															}
															startDownload(
																	curTitlestr,
																	pos);
														}
													})
											.setNegativeButton("取消",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
														}
													}).show();
								} else {
									if (curTitlestr.equals("2016060")) {
										curTitlestr = "2016060";
									}
									startDownload(curTitlestr, pos);
								}
							} else {
								// A zip that is already on disk but not yet unpacked is extracted
								// here on the main thread, then deleted. An IOException from unzip
								// falls to the catch below and shows the failed toast.
								String path3 = DataManager.Instance().pathRoot
										+ "/";
								ZipPackageTool.unzip(path2, path3);
								String caption = getResources()
										.getString(
												R.string.notification_download_complete);
								f2.delete();
								Toast.makeText(TestLib.this,
										"已下载直接解压，" + caption,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							if (curTitlestr.equals("2016060")) {
								curTitlestr = "2016060";
							}
							final String year = curTitleInfo.year;
							if (TestLib.this.year.equals("2016060")) {

							}
							// The folder exists, so the paper opens: Test receives the cleaned key
							// as "year", the row's isTest flag and the raw label as "title".
							Intent intent = new Intent();
							intent.setClass(TestLib.this, Test.class);
							intent.putExtra("year", curTitlestr);
							intent.putExtra("test",
									DataManager.Instance().listYear.get(position).isTest);
							intent.putExtra("title",
									DataManager.Instance().listYear.get(position).year);
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(TestLib.this,
								getResources().getString(R.string.notification_download_failed),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};

	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * Parallel FIFO queues of waiting papers: names in listDownLoading and their list rows in
	 * listDownLoadindex. Entries are added and removed in pairs so that equal positions stay
	 * matched.
	 */
	ArrayList<String> listDownLoading = new ArrayList<>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<>();

	/**
	 * When idle, it marks the row as downloading at 0 percent and records it in index. If a
	 * download is already running, it marks the row as waiting and queues it once per name, so
	 * repeated taps on a queued paper do not add duplicates.
	 */
	private void startDownload(final String yaer, int pos) {
		if (!isDownloading) {
			Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",
					4).show();
			index = pos;
			DataManager.Instance().listYear.get(index).isDownloading = true;
			DataManager.Instance().listYear.get(index).Progress = 0;
			DataManager.Instance().listYear.get(index).isWaiting = false;
			listView.requestLayout();
			testAdapterA.notifyDataSetChanged();
			isDownloading = true;
			String audiourl = ConfigManager.Instance(this).loadString("audiourl");
			if (!audiourl.contains("http://")) {
				audiourl = "http://audio-cdn.example/4/";
			}
			final String url = audiourl + yaer + ".zip";
			// The config stores the download id under the paper key. With no id saved, a new
			// request is enqueued on a worker thread, its id is saved and polled (message 0 with a
			// Long). With a saved id, the request is restarted and polled with the String id.
			final String strID = ConfigManager.Instance(this).loadString(yaer);
			if (strID.equals("")) {
				new Thread() {
					public void run() {
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);
						// The request saves into /knapp/cet4/audio under the public external
						// directory, and its title and description are both the key, which the
						// completion broadcast hands back to the receiver in onCreate.
						request.setDestinationInExternalPublicDir(
								"/knapp/cet4/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id = mDownloadManager.enqueue(request);
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(TestLib.this).putString(
								yaer, id + "");
						handler.sendMessage(message);
					}
				}.start();
			} else {
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
			listView.requestLayout();
			testAdapterA.notifyDataSetChanged();
		} else {
			DataManager.Instance().listYear.get(pos).isWaiting = true;
			if (!listDownLoading.contains(yaer)) {
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(this, "已加入下载列表，请稍后！",
					4).show();
		}
	}

	public class SaleDescComparator implements Comparator<String> {
		public int compare(String o1, String o2) {
			return 0;
		}
	}

	/**
	 * Returns 0 when the total is unknown (-1) or zero. Otherwise it computes a percentage in long
	 * arithmetic before the int cast, so large files do not overflow; 3,500,000 of 7,000,000 bytes
	 * gives 50, and the division truncates.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		return totalBytes == -1 || totalBytes == 0 ? 0 : (int) (currentBytes * 100 / totalBytes);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

	private void GetLocData() {
		// Reads the banner cache and checks both app packages off the main thread. listBanner is
		// swapped in through handler.post so that the field change happens on the main thread.
		// Message 4 follows, but the tile labels are only set by message 5.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e("当前线程：", Thread.currentThread().getName() + "");
				if (helper == null) {
					helper = new ZDBHelper(TestLib.this);
				}
				final ArrayList<Banner> banners = helper.getBanners();
				handler.post(new Runnable() {
					@Override
					public void run() {
						listBanner = banners;
					}
				});
				// These flags are written on the worker thread and read by the tile dialogs and
				// message 5 on the main thread without synchronisation.
				isReadingInstall = isAppInstalled(TestLib.this, "com.telnonix.english.kaoyan");
				isWordInstall = isAppInstalled(TestLib.this, "com.telnonix.english.cet6");

				Message message = handler.obtainMessage(4, 0);
				handler.sendMessage(message);
			}
		}).start();
	}

	private void GetBannerData() {
		// The response object is not read; success and error both send message 5, which takes
		// banners from DataManager.myBannerList, so the carousel and tile labels refresh either
		// way.
		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			public void finish(BaseHttpResponse bhr) {
				Message message = handler.obtainMessage(5, 0);
				handler.sendMessage(message);
			}

			public void error() {
				Message message = handler.obtainMessage(5, 0);
				handler.sendMessage(message);
			}
		});
	}

	private void GetAppData() {
		ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				AppResponse appResponse = (AppResponse) bhr;
				// The shared app list is replaced only by a non-empty response; an empty list or
				// an error keeps the previous content.
				if (appResponse.listAppsInfo.size() > 0) {
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList = appResponse.listAppsInfo;
				}
			}

			@Override
			public void error() {

			}
		});
	}

	private void FeedBack(String support) {
		// Sends the stored "phone" value, the button choice and the app's version string; the
		// response's ci replaces the current check-in info, but no dialog is shown here.
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support, this.getResources().getString(R.string.version)),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse classResponse = (FeedBackResponse) bhr;
						ci = classResponse.ci;
					}

					@Override
					public void error() {

					}
				});
	}

	private void CheckIn() {
		if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
			// On success it stores the response's ci and asks the handler to show it (message 3);
			// an error shows nothing to the user.
			ExeProtocol.exe(
					new CheckInRequest(ConfigManager.Instance(this).loadString(
							"phone")), new ProtocolResponse() {
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse classResponse = (CheckInResponse) bhr;
							ci = classResponse.ci;

							Message message = handler.obtainMessage(3, 0);
							handler.sendMessage(message);
						}

						public void error() {

						}
					});
		} else {
			AccountManager.Instace(TestLib.this).Login(TestLib.this);
		}
	}

	private void ShowCheckIn() {
		if (ci != null) {
			String infos = ci.infos;
			// Server text shorter than four characters is replaced by a default message built from
			// ci.days. Sharing reuses the same days count in its text and sends it straight to
			// QZone.
			if (ci.infos.length() < 4) {
				infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
			}
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:").setContentText(infos)
					.setCancelText("不秀了").setConfirmText("秀一下")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("乐学堂-英语四级");
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接
							sp.setText("我已经在乐学堂-英语四级上连续坚持了"
									+ ci.days + "天，2017年06月考试就指望它了！");
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
							sp.setSite("乐学堂");
							sp.setSiteUrl("www.study-app.example");
							Platform qzone = ShareSDK.getPlatform(QZone.NAME);
							qzone.share(sp);
							sDialog.dismiss();

						}
					}).show();
		}
	}

	private void UpdateClassInfo() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added; the month and day form the "month.date"
		// marker searched for in each subtitle.
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DATE);
		// The class panel is hidden when there are no classes, and each of the three slots is
		// filled only if the list has an entry for it.
		if (DataManager.Instance().listClassContent.size() <= 0) {
			ll_class.setVisibility(View.GONE);
		} else {
			ll_class.setVisibility(View.VISIBLE);
		}
		if (DataManager.Instance().listClassContent.size() > 0) {
			raiv_class_frist
					.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			raiv_class_frist.setImageResource(R.drawable.img_default);
			raiv_class_frist
					.setImageUrl(DataManager.Instance().listClassContent.get(0).classimgurl);
			tv_class_frist
					.setText(DataManager.Instance().listClassContent.get(0).subtitle);
			// Pattern.quote makes the dot literal. On March 5 the marker is "3.5", so
			// "Listening（3.5 live）" splits into "Listening（" and " live）", and removing "（" and
			// trimming leaves "Listening". With no marker, str[0] is the whole subtitle.
			String[] str = DataManager.Instance().listClassContent.get(0).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_frist.setText(str[0].replace("（", "").trim());
			tv_class_frist_des
					.setText("直播时间:"
							+ DataManager.Instance().listClassContent.get(0).start_time
							+ "-"
							+ DataManager.Instance().listClassContent.get(0).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 1) {
			raiv_class_second
					.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			raiv_class_second.setImageResource(R.drawable.img_default);
			raiv_class_second
					.setImageUrl(DataManager.Instance().listClassContent.get(1).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(1).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_second.setText(str[0].replace("（", "").trim());
			tv_class_second_des
					.setText("直播时间:"
							+ DataManager.Instance().listClassContent.get(1).start_time
							+ "-"
							+ DataManager.Instance().listClassContent.get(1).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 2) {
			raiv_class_three
					.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			raiv_class_three.setImageResource(R.drawable.img_default);
			raiv_class_three
					.setImageUrl(DataManager.Instance().listClassContent.get(2).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(2).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_three.setText(str[0].replace("（", "").trim());
			tv_class_three_des
					.setText("直播时间:"
							+ DataManager.Instance().listClassContent.get(2).start_time
							+ "-"
							+ DataManager.Instance().listClassContent.get(2).stop_time);
		}

	}

	private void GetSystemInfo() {
		// Replaces DataManager.listSystemInfo with the response list and sends message 7, which
		// copies its first entry into the config; an error leaves the old values.
		ExeProtocol.exe(new SystemInfoRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				SystemInfoResponse classResponse = (SystemInfoResponse) bhr;
				DataManager.Instance().listSystemInfo = classResponse.listSystemInfo;
				Message message = handler.obtainMessage(7, 0);
				handler.sendMessage(message);
			}

			public void error() {

			}
		});
	}

	private void GetHotClass() {

		// Replaces DataManager.listClassContent and sends message 8 to fill the class slots; this
		// list is also what openClassDetail checks before it opens a class.
		ExeProtocol.exe(new HotClassRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				HotClassResponse classResponse = (HotClassResponse) bhr;
				DataManager.Instance().listClassContent = classResponse.listClassContent;
				Message message = handler.obtainMessage(8, 0);
				handler.sendMessage(message);
			}

			public void error() {

			}
		});
	}

	public void writtingFile(String filename, String content) {
		// Any failure while saving is printed and swallowed, so callers get no signal that the
		// file was not written.
		FileService fs = new FileService(this);
		try {
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成截图保存到sd卡
	 *
	 * @param filePath 截图保存路径
	 */
	private void getScreenHot(String filePath) {
		// 通过ScrollView截屏
		Bitmap bitmap = esv_content.shotScrollView();// 截屏
		// Draws the scroll view into the bitmap returned by shotScrollView and writes it as PNG,
		// where the quality argument has no effect. The stream is closed in finally; a path that
		// cannot be opened becomes InvalidParameterException, and other IO errors are only
		// printed.
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		// 绘制图面
		esv_content.draw(canvas);

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(filePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} finally {
				fos.close();
			}

		} catch (FileNotFoundException e) {
			throw new InvalidParameterException();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void ShareButtonProcess() {
		String sdDirPath;
		File sdDir;
		// Builds the same knapp/cet4/audio chain as onCreate, but without an external card the
		// root is getFilesDir() rather than the system data directory, so the two can differ.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			sdDirPath = sdDir.toString() + "/knapp";
			File knappFile = new File(sdDirPath);
			if (!knappFile.exists()) {
				{
					knappFile.mkdir();
				}
			}
			sdDirPath = knappFile.toString() + "/" + "cet4";
			File knappPath_textmark = new File(sdDirPath);
			if (!knappPath_textmark.exists()) {
				{
					knappPath_textmark.mkdir();
				}
			}
			sdDirPath = sdDirPath + "/audio";
			File knappPath_textmark_path = new File(sdDirPath);
			if (!knappPath_textmark_path.exists()) {
				{
					knappPath_textmark_path.mkdir();
				}
			}
		} else {
			sdDir = getFilesDir();// 获取跟目录
			sdDirPath = sdDir.toString() + "/knapp";
			File knappFile = new File(sdDirPath);
			if (!knappFile.exists()) {
				{
					knappFile.mkdir();
				}
			}
			sdDirPath = knappFile.toString() + "/" + "cet4";
			File knappPath_textmark = new File(sdDirPath);
			if (!knappPath_textmark.exists()) {
				{
					knappPath_textmark.mkdir();
				}
			}
			sdDirPath = sdDirPath + "/audio";
			File knappPath_textmark_path = new File(sdDirPath);
			if (!knappPath_textmark_path.exists()) {
				{
					knappPath_textmark_path.mkdir();
				}
			}
		}
		// An old screenshot is deleted first so that the new capture replaces it at
		// <dir>/icon.png.
		sdDirPath = sdDirPath + "/icon.png";
		File icon = new File(sdDirPath);
		if(icon.exists()){
			icon.delete();
		}
		getScreenHot(sdDirPath);

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Title and text are sharecontent plus shareurl from the first system-info entry, so this
		// needs a non-empty listSystemInfo, or get(0) throws.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(msgTitle);
		oks.setTitleUrl(msgURL);

		// text是分享文本，所有平台都需要这个字段
		oks.setText(msgText);
		// sdcard下的图片路径
		String path = ConfigManager.Instance(TestLib.this).loadString("sharepath");
		// A non-empty "sharepath" config value overrides the fresh screenshot as the shared image.
		if (path.equals("")) {
			path = sdDirPath;
		}
		oks.setImagePath(path);
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(msgText);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(msgURL);

		oks.setAddress("乐学堂-英语四级");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// Location is attached only when the stored latitude is non-zero; zero is treated as no
		// fix.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		oks.show(this);
	}

}
