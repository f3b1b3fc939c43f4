/*
 * Lists the listening questions of one exam paper in up to four tabbed sections and opens a
 * question screen when a row or the full-test strip is tapped. onCreate reads the paper's year,
 * title and test flag from the launching intent, loads the section title lists from TLDBHelper
 * into the DataManager singleton, and sets up the banner carousel and the scrolling ad headline.
 * onResume then finds the views, labels the tabs for real or simulated papers and binds one
 * TestAdapter per list. Before a question screen starts, initData reloads that section's answers,
 * texts and explanations into DataManager, and a Handler polls download progress every 200 ms.
 */
package com.telnonix.english.cet4.activity.cet4.listening;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.TestBase;
import com.telnonix.english.cet4.activity.books.BookDetailerActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet4.cet4listening.TestAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SentenceCNRequest;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet4listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.view.AutoScrollTextView;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends BasisActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = Test.class.getName();

	ZDBHelper helper;
	/**
	 * Opened in onCreate and reopened in onResume if null; it supplies the per-year title lists
	 * for all four tabs.
	 */
	private TLDBHelper kaoyandbHelper;
	private LinearLayout title_base_linearlayout1;
	private AutoScrollTextView tv_new_media;
	private ListView titleListViewA;
	private ListView titleListViewB;
	private ListView titleListViewC;
	private ListView titleListViewD;

	private Button btn_title_left;
	private Button btn_title_right; // 最右面的按钮
	private TextView testTitleTextView;

	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;

	private Button tv_title_name;
	private TestAdapter testAdapterA;
	private TestAdapter testAdapterB;
	private TestAdapter testAdapterC;
	private TestAdapter testAdapterD;
	/**
	 * Holds one page per section; its child index matches curView and the A to D tab order.
	 */
	private ViewFlipper container;
	private Animation rightinAnimation;
	private Animation leftoutAnimation;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;

	private FrameLayout framelayout;
	private LinearLayout ll_new_media;
	private ViewFlow viewFlow;

	private CustomDialog wettingDialog;
	private BannerAdapter bannerAdapter;

	/**
	 * Cleaned year key built by initData; the intent extras "year" sent to the question screens
	 * read this field, so initData must run before they are filled.
	 */
	String strYear;
	/**
	 * Raw "year" extra from the launching intent; every cleaned key is derived from it by
	 * stripping the marker characters.
	 */
	String year = "";
	/**
	 * Title shown in the header; onCreate, onResume and setView may rewrite it, so it can differ
	 * from title3.
	 */
	String title2 = "";
	/**
	 * Unmodified "title" extra, passed to TitleBase so that screen gets the title as the caller
	 * sent it.
	 */
	String title3 = "";
	int index = 0;
	/**
	 * True for simulated papers, which read the TABLE_TEST_* tables and show three tabs; false for
	 * real papers, which read the plain tables and show four.
	 */
	boolean bTest;

	/**
	 * Index of the ViewFlipper child to show; findView restores it with setDisplayedChild, so the
	 * chosen tab survives onResume rebuilding the views.
	 */
	private int curView = 0;
	private int screenWidth = 0;
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Feeds the scrolling headline; onCreate fills it with two copies of the saved "adTitle".
	 */
	private ArrayList<String> titleList = new ArrayList<String>();

	/**
	 * Builds a Banner from the saved ad URL and title and routes the tap by the first check that
	 * matches: a course object opens ClassDetailerActivity, an app-store redirect URL opens the
	 * market, a paid-course URL or a "class" type opens ClassDetailerActivity, a book object opens
	 * BookDetailerActivity, and anything else opens AllApp.
	 */
	private OnClickListener newMediaOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			String url = ConfigManager.Instance(Test.this).loadString(
					"adChickPicUrl");

			String title = ConfigManager.Instance(Test.this).loadString(
					"adTitle");
			Banner banner = new Banner();
			banner.url = url;
			banner.name = title;
			if (banner != null) {
				if (banner.mc != null) {
					Intent intent = new Intent(Test.this,
							ClassDetailerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,
							banner.mc);
					intent.putExtra("url", banner.mc.payurl);
					intent.putExtras(mBundle);
					startActivity(intent);
				} else {
					// For a store redirect link the text after the redirect prefix becomes the
					// package id in a market details URI, so the store app opens instead of a web
					// page.
					if (banner.url
							.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
						String mAddress = "market://details?id="
								+ banner.url.replace(
										"http://a.app.qq.com/o/simple.jsp?pkgname=",
										"");
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
					}else{
						if (banner.url
								.contains("http://www.exam-portal.example/site/info_mgt/payClass?test=test&classid=")) {
							Intent intent = new Intent(Test.this,
									ClassDetailerActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Bundle mBundle = new Bundle();
							mBundle.putSerializable(
									SpeakingApplication.NEWTYPE_INFO_KEY, banner);
							intent.putExtra("url", banner.url);
							intent.putExtras(mBundle);
							startActivity(intent);
						} else {
							
							if (banner.type.equals("class")) {
								Intent intent = new Intent(Test.this,
										ClassDetailerActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(
										SpeakingApplication.NEWTYPE_INFO_KEY, banner);
								intent.putExtra("url", banner.url);
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								if(banner.mb != null){
									Intent intent = new Intent(Test.this,
											BookDetailerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											SpeakingApplication.NEWTYPE_INFO_KEY,
											banner.mb);
									intent.putExtra("id", banner.mb.id);
									intent.putExtras(mBundle);
									startActivity(intent);
								}else{
									// Fallback route; it starts AllApp only when the banner has a
									// name and a non-empty URL, otherwise the tap does nothing.
									Intent intent = new Intent(Test.this, AllApp.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											SpeakingApplication.DUITANG_INFO_KEY,
											banner);
									if (banner.name != null) {
										intent.putExtra("url", banner.url);
										intent.putExtra("title", banner.name);
										intent.putExtras(mBundle);
										if (!banner.url.equals("")) {
											startActivity(intent);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Each tab listener switches the flipper page, records curView so onResume can restore it, and
	 * repaints the tab buttons through the matching toXPage method.
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private OnClickListener BOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private OnClickListener COnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	private OnClickListener DOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};
	/**
	 * Full-test entry: only a logged-in user gets TestBase, starting at index 0 of section A;
	 * otherwise the login flow starts and nothing is loaded.
	 */
	private OnClickListener MOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (AccountManager.Instace(Test.this).checkUserLogin()) {
				// Must run before the extras are filled, because it sets the strYear field that
				// "year" carries.
				initData("", "A", bTest);
				Intent intent = new Intent();
				intent.setClass(Test.this, TestBase.class);
				intent.putExtra("title", title2);
				intent.putExtra("index", 0);
				intent.putExtra("type", "A");
				intent.putExtra("year", strYear);
				startActivity(intent);
			} else {
				AccountManager.Instace(Test.this).Login(Test.this);
			}
		}
	};

	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	/**
	 * Loads section A data, then opens TitleBase at the tapped row; the row position is sent as
	 * "index", so the row order must match the order of the DataManager list for that section.
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			initData("", "A", bTest);
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", arg2);
			intent.putExtra("test", bTest);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	/**
	 * Same as the A listener but for section B; initData for "B" fills the B answers and texts the
	 * screen will need.
	 */
	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			initData("", "B", bTest);
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "B");
			intent.putExtra("test", bTest);
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	/**
	 * Section C rows; in real-paper mode initData reads the B4 tables for this tab, in simulated
	 * mode the C4 test tables.
	 */
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			initData("", "C", bTest);
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", arg2);
			intent.putExtra("test", bTest);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	/**
	 * Section D rows exist only for real papers; the D list has at most one combined range entry,
	 * so the index sent is normally 0.
	 */
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			initData("", "D", bTest);
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			intent.putExtra("test", bTest);
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle SavedInstanceState) {
		super.onCreate(SavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet4_listening_test);

		// Screen width in pixels sizes the banner frame below to a 640 by 360 ratio.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		// The waiting dialog stays up while the database is read below and is dismissed at the end
		// of onCreate.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();

		// Needed by the Handler, which queries download progress through this manager.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());

		startDownloadService();

		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(Test.this);
		}

		Intent intent = this.getIntent();
		// The "year" extra must be present: the replace chain below calls a method on it, as does
		// initData later.
		year = intent.getStringExtra("year");
		bTest = intent.getBooleanExtra("test", false);
		title2 = intent.getStringExtra("title");
		title3 = intent.getStringExtra("title");
		// Strips the marker characters to get the database key, for example "2016年06月第1套" becomes
		// "2016061"; this local shadows the field of the same name.
		String strYear = year.replace("年", "").replace("月", "")
				.replace("第", "").replace("套", "").replace("星火版", "");
		// The key "2016060" gets a fixed header title and always starts on the first tab.
		if (strYear.equals("2016060")) {
			title2 = "2016年6月新题型样卷";
			curView = 0;
		}
		ll_new_media = (LinearLayout) findViewById(R.id.ll_new_media);
		tv_new_media = (AutoScrollTextView) findViewById(R.id.tv_new_media);
		String title = ConfigManager.Instance(Test.this).loadString(
				"adTitle");
		// Two identical entries are given to the scrolling headline rather than a single one.
		for (int i = 0; i < 2; i++) {
			titleList.add(title);
		}

		tv_new_media.setTextList(titleList);
		// Same routing as newMediaOnClickListener, triggered by tapping the scrolling headline
		// instead of its container.
		tv_new_media.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				String url = ConfigManager.Instance(Test.this).loadString(
						"adChickPicUrl");

				String title = ConfigManager.Instance(Test.this).loadString(
						"adTitle");
				Banner banner = new Banner();
				banner.url = url;
				banner.name = title;
				if (banner != null) {
					if (banner.mc != null) {
						Intent intent = new Intent(Test.this,
								ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,
								banner.mc);
						intent.putExtra("url", banner.mc.payurl);
						intent.putExtras(mBundle);
						startActivity(intent);
					} else {
						if (banner.url
								.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
							String mAddress = "market://details?id="
									+ banner.url.replace(
											"http://a.app.qq.com/o/simple.jsp?pkgname=",
											"");
							Intent marketIntent = new Intent("android.intent.action.VIEW");
							marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							marketIntent.setData(Uri.parse(mAddress));
							startActivity(marketIntent);
						} else {
							if (banner.url
									.contains("http://www.exam-portal.example/site/info_mgt/payClass?test=test&classid=")) {
								Intent intent = new Intent(Test.this,
										ClassDetailerActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								Bundle mBundle = new Bundle();
								mBundle.putSerializable(
										SpeakingApplication.NEWTYPE_INFO_KEY,
										banner);
								intent.putExtra("url", banner.url);
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								if (banner.type.equals("class")) {
									Intent intent = new Intent(Test.this,
											ClassDetailerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											SpeakingApplication.NEWTYPE_INFO_KEY,
											banner);
									intent.putExtra("url", banner.url);
									intent.putExtras(mBundle);
									startActivity(intent);
								} else {
									if(banner.mb != null){
										Intent intent = new Intent(Test.this,
												BookDetailerActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.NEWTYPE_INFO_KEY,
												banner.mb);
										intent.putExtra("id", banner.mb.id);
										intent.putExtras(mBundle);
										startActivity(intent);
									}else{
										Intent intent = new Intent(Test.this, AllApp.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.DUITANG_INFO_KEY,
												banner);
										if (banner.name != null) {
											intent.putExtra("url", banner.url);
											intent.putExtra("title", banner.name);
											intent.putExtras(mBundle);
											if (!banner.url.equals("")) {
												startActivity(intent);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		});
		
		// Shares the banner list held by DataManager rather than copying it, so the carousel shows
		// whatever that singleton holds now.
		listBanner = DataManager.Instance().myBannerList;

		// Clears the shared A and B lists first because the real-paper branch appends to them;
		// without this a second visit would duplicate rows.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList<String> titleList = new ArrayList<String>();
		if (!bTest) {
			// Real paper: answer-table A rows whose title contains a hyphen go to section B, the
			// rest to section A.
			titleList = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_ANSWERA4);
			for (int i = 0; i < titleList.size(); i++) {
				if (titleList.get(i).contains("-")) {
					DataManager.Instance().titleListB.add(titleList.get(i));
				} else {
					DataManager.Instance().titleListA.add(titleList.get(i));
				}
			}
			titleList.clear();
			// Section C titles come straight from the B4 answer table and replace the shared list.
			DataManager.Instance().titleListC = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_ANSWERB4);

			titleList = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			// Section D shows one range row built from the first and last C4 titles, each with
			// ".mp3" and "Q" removed; for example "Q26.mp3" and "Q35.mp3" give "26-35". An empty
			// table leaves D empty.
			if (titleList.size() > 0) {
				DataManager.Instance().titleListD.add(titleList.get(0)
						.replace(".mp3", "").replace("Q", "")
						+ "-"
						+ titleList.get(titleList.size() - 1)
								.replace(".mp3", "").replace("Q", ""));
			}
		}
		else	//模拟版
		{
			// Simulated paper: A, B and C each take their own text table; D is not loaded here and
			// its tab is hidden in onResume.
			DataManager.Instance().titleListA = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = kaoyandbHelper.getTitleByYear(strYear,
					kaoyandbHelper.TABLE_TEST_TEXTC4);
		}
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640 by 360 aspect ratio; with a width of 1080 the height is 1080 * 360 / 640 =
		// 607 after integer division.
		params.height = (screenWidth * 360) / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// Side buffer equals the number of banner images, or 0 when there is no list.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数，
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		viewFlow.setSelection(0); // 设置初始位置
		// With zero or one banner the carousel does not auto-flip and the dots are not attached;
		// with two or more the indicator is attached and timed flipping starts.
		if (listBanner == null || listBanner.size() <= 1) {
			viewFlow.stopAutoFlowTimer(); // 停止自动翻页
		} else {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic); // 设置圆点指示器
			viewFlow.startAutoFlowTimer(); // 开始自动翻页
		}

		viewFlow.setAdapter(bannerAdapter);
		// Updates the caption under the carousel to the name of the banner now shown.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});

		// 轮播图不是恰好一张时显示圆点指示器
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		// Carousel taps go to this activity's onItemClick.
		viewFlow.setOnItemClickListener(this);
		wettingDialog.dismiss();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Started from onCreate so the download service is running before any download is queried
	 * through mDownloadManager.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		super.onResume();
		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(Test.this);
		}
		Intent intent = this.getIntent();
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");
		bTest = intent.getBooleanExtra("test", false);
		// Same key cleaning as in onCreate; the local is used only for the checks below.
		String strYear = year.replace("年", "").replace("月", "")
				.replace("第", "").replace("套", "").replace("星火版", "");
		if (strYear.equals("2016060")) {
			title2 = "2016年6月新题型样卷";
		}
		// Must precede the label and visibility changes and setView, which use the views it looks
		// up.
		findView();
		if (bTest) {

			// For simulated 2016 June papers with a short key, the date prefix in the title is
			// replaced by a label, and the set-0 form gets a label of its own.
			if (title2.contains("2016年06月") && strYear.length() < 9) {
				title2 = title2.replace("2016年06月", "新题型模拟题");
				title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
			}

			// Drops the two characters at indices 9 and 10 and then the edition marker; the title
			// needs at least 11 characters.
			if (title2.contains("星火版")) {
				title2 = title2.substring(0, 9) + title2.substring(11);
				title2 = title2.replace("星火版", "");
			}

			// Simulated papers get three labelled tabs; D is hidden and so is the full-test strip.
			btn_a.setText("短篇新闻");
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			btn_c.setText("听力篇章");
			btn_d.setVisibility(View.GONE);
			title_base_linearlayout1.setVisibility(View.GONE);

		} else {
			// Real papers show all four tabs and relabel B and C; the full-test strip is hidden
			// here too.
			btn_a.setVisibility(View.VISIBLE);
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			btn_c.setVisibility(View.VISIBLE);
			btn_c.setText("短文理解");
			btn_d.setVisibility(View.VISIBLE);
			title_base_linearlayout1.setVisibility(View.GONE);
		}
		// Paired with SetActivityPause in onPause.
		Constant.SetActivityResume(Test.this);
		index--;
		setView();
		// Scrolling runs only while the screen is visible; onPause stops it.
		tv_new_media.startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		tv_new_media.stopAutoScroll();
		Constant.SetActivityPause(Test.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Looks up the tab lists, header buttons and tab buttons and attaches their listeners;
	 * ll_new_media must already be found in onCreate, since a listener is set on it here.
	 */
	public void findView() {

		titleListViewA = (ListView) findViewById(R.id.test_listA);
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);
		testTitleTextView = (TextView) this.findViewById(R.id.btn_title);

		btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		tv_title_name = (Button) this.findViewById(R.id.btn_title);

		btn_a = (Button) this.findViewById(R.id.btn_a);
		btn_b = (Button) this.findViewById(R.id.btn_b);
		btn_c = (Button) this.findViewById(R.id.btn_c);
		btn_d = (Button) this.findViewById(R.id.btn_d);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);

		ll_new_media.setOnClickListener(newMediaOnClickListener);
		title_base_linearlayout1 = (LinearLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);

		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		// Shows the page saved in curView; the slide animations apply to later page changes.
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

	}

	/**
	 * Binds each ListView to a new TestAdapter over the current DataManager title list and
	 * attaches the row listeners, so it reflects whatever onCreate or a later load left in those
	 * lists.
	 */
	public void setView() {

		// Same edition-marker trimming as in onResume, also requiring at least 11 characters.
		if (title2.contains("星火版")) {
			title2 = title2.substring(0, 9) + title2.substring(11);
			title2 = title2.replace("星火版", "");

		}
		tv_title_name.setText(title2);

		testAdapterA = new TestAdapter(this,
				DataManager.Instance().titleListA);

		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

		testAdapterB = new TestAdapter(this,
				DataManager.Instance().titleListB);

		titleListViewB.setAdapter(testAdapterB);

		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

		testAdapterC = new TestAdapter(this,
				DataManager.Instance().titleListC);

		titleListViewC.setAdapter(testAdapterC);

		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		testAdapterD = new TestAdapter(this,
				DataManager.Instance().titleListD);

		titleListViewD.setAdapter(testAdapterD);

		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);
		ll_new_media.setVisibility(View.VISIBLE);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	/**
	 * Opens DownloadList as a separate screen.
	 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	/**
	 * Rebuilds the strYear field from year, empties every shared section list and the
	 * explanations, then loads only the requested section: the TABLE_TEST_* tables when isTestabc
	 * is true and the plain tables otherwise.
	 */
	private void initData(String Year, String type, boolean isTestabc) {
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");
		// Clearing all sections means only the section just requested holds data when the next
		// screen starts.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();

		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();

		DataManager.Instance().explains.clear();

		TLDBHelper kaoyandbHelper = new TLDBHelper(Test.this);
		// Simulated paper: each section also sends a request keyed by the section name when the
		// user is logged in; a "D" type loads only the explanations.
		if (isTestabc) {
			if (type.equals("A")) {
				DataManager.Instance().sectionAnswerA = kaoyandbHelper
						.getSectionAByYear(strYear,
								kaoyandbHelper.TABLE_TEST_ANSWERA4);

				DataManager.Instance().sectionAtext = kaoyandbHelper
						.getNewTypeTextsByYear(strYear,
								kaoyandbHelper.TABLE_TEST_TEXTA4, 0);

				GetSentenceCN(strYear,"newtype");
			}
			if (type.equals("B")) {
				DataManager.Instance().sectionAnswerB = kaoyandbHelper
						.getSectionAByYear(strYear,
								kaoyandbHelper.TABLE_TEST_ANSWERB4);

				DataManager.Instance().sectionBtext = kaoyandbHelper
						.getNewTypeTextsByYear(strYear,
								kaoyandbHelper.TABLE_TEST_TEXTB4, 0);

				GetSentenceCN(strYear,"logcon");
			}
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = kaoyandbHelper
						.getSectionAByYear(strYear,
								kaoyandbHelper.TABLE_TEST_ANSWERC4);

				DataManager.Instance().sectionCtext = kaoyandbHelper
						.getNewTypeTextsByYear(strYear,
								kaoyandbHelper.TABLE_TEST_TEXTC4, 0);

				GetSentenceCN(strYear,"passage");
			}

			DataManager.Instance().explains = kaoyandbHelper.getExplains(
					strYear, kaoyandbHelper.TABLE_TEST_EXPLAIN4, 1);
		} else {
			// Real paper: A and B share one answer table, so both types load it and split it by
			// position; with "A" or "B" both section lists are filled.
			if (type.equals("A") || type.equals("B")) {

				ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
				sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear,
						kaoyandbHelper.TABLE_ANSWERA4);
				ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
				sectionAtext = kaoyandbHelper.getTextsByYear(strYear,
						kaoyandbHelper.TABLE_TEXTA4, 0);
				for (int i = 0; i < sectionAnswerA.size(); i++) {
					// An answer whose Sound contains a hyphen goes to B and the text at the same
					// index goes with it; for example, if answer 3 matches, answer 3 and text 3
					// both go to B.
					if (sectionAnswerA.get(i).Sound.contains("-")) {
						if (i < sectionAnswerA.size())
							DataManager.Instance().sectionAnswerB.add(sectionAnswerA.get(i));
						// Texts are paired by index; if there are fewer texts than answers, the
						// extra answers get no text, so the text lists can be shorter than the
						// answer lists.
						if (i < sectionAtext.size())
							DataManager.Instance().sectionBtext.add(sectionAtext.get(i));
					} 
					else 
					{
						if (i < sectionAnswerA.size())
							DataManager.Instance().sectionAnswerA.add(sectionAnswerA.get(i));
						if (i < sectionAtext.size())
							DataManager.Instance().sectionAtext.add(sectionAtext.get(i));
					}
				}
				

			}
			// Section C reads the B4 tables, and its texts are fetched with the final argument 1
			// instead of 0.
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = kaoyandbHelper
						.getSectionAByYear(strYear,
								kaoyandbHelper.TABLE_ANSWERB4);

				DataManager.Instance().sectionCtext = kaoyandbHelper
						.getTextsByYear(strYear,
								kaoyandbHelper.TABLE_TEXTB4, 1);
			}

			// Section D uses the C-specific query methods on the C4 tables.
			if (type.equals("D")) {
				DataManager.Instance().sectionAnswerD = kaoyandbHelper
						.getSectionCbyYear(strYear,
								kaoyandbHelper.TABLE_ANSWERC4);

				DataManager.Instance().sectionDtext = kaoyandbHelper
						.getTextCsByYear(strYear,
								kaoyandbHelper.TABLE_TEXTC4);
			}
			DataManager.Instance().explains = kaoyandbHelper.getExplains(
					strYear, kaoyandbHelper.TABLE_EXPLAIN4, 1);
		}

	}
	
	/**
	 * Sends a SentenceCNRequest for the given key and section type when the user is logged in;
	 * otherwise it starts the login flow instead.
	 */
	private void GetSentenceCN(final String years,String type) {
		if (AccountManager.Instace(Test.this).checkUserLogin()) {
			ExeProtocol.exe(new SentenceCNRequest(years,type), new ProtocolResponse() {

				@Override
				public void finish(BaseHttpResponse bhr) {
				}

				@Override
				public void error() {
				}
			});
		}else {
			AccountManager.Instace(Test.this).Login(Test.this);
		}
	}

	/**
	 * Each toXPage marks its own tab selected with the highlighted background and resets the other
	 * three; null checks allow calls before findView has run.
	 */
	void toAPage() {
		if (btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);

		}
		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG at full
	 * quality to filePath; a zero-sized view or a bad path ends in the outer catch, which only
	 * prints the stack trace.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// A missing target path becomes InvalidParameterException, which the outer catch
				// also handles.
				throw new InvalidParameterException();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Before opening the share dialog, this builds knapp/cet4/audio under external storage when it
	 * is mounted, otherwise under the app's files directory. Each level is created with its own mkdir
	 * because mkdir does not create parents.
	 */
	public void ShareButtonProcess() {
		String sdDirPath;

		File sdDir;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
		// 如果sd卡已经挂载
		{
			sdDir = Environment.getExternalStorageDirectory();
			sdDirPath = sdDir.toString() + "/" + "knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();

			sdDirPath += "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();
		} else {
			sdDir = getFilesDir();
			sdDirPath = sdDir.toString() + "/" + "knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();

			sdDirPath += "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists())
				sdDir.mkdir();
		}
		// Any existing icon.png is deleted so the default image path does not point at a stale
		// file.
		sdDirPath += "/icon.png";
		sdDir = new File(sdDirPath);
		if (sdDir.exists()) {
			sdDir.delete();
		}
		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";

		// Needs at least one entry in listSystemInfo; the share title is its share content
		// followed by its share URL.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(msgTitle);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(msgURL);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(msgText);
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		String path = ConfigManager.Instance(Test.this).loadString("sharepath");
		// A saved "sharepath" takes precedence; only an empty value falls back to the icon.png
		// path built above.
		if (path.equals(""))
			path = sdDirPath;
		oks.setImagePath(path);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(msgText);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(msgURL);
		oks.setAddress("学习宝-英语四级");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// Location is attached only when the stored latitude is non-zero.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 下载管理器对象
	 */
	private DownloadManager mDownloadManager;

	/**
	 * Column indexes cached by the Handler on each poll.
	 */
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	

	/**
	 * Returns the whole percentage downloaded; an unknown (-1) or zero total gives 0, otherwise
	 * integer division, so 512 of 2048 bytes gives 25 and any partial percent rounds down.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		int progress = 0;
		if (totalBytes == -1 || totalBytes == 0) {
			progress = 0;
		} else {
			progress = (int) (currentBytes * 100 / totalBytes);
		}
		return progress;
	}

	/**
	 * Carousel item taps are received here and have no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Message 0 carries a download id whose text form is parsed as a long; each poll reads its
	 * total and current bytes, refreshes section A's list, and posts itself again after 200 ms
	 * until progress reaches 100.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				final long[] ids = new long[1];
				ids[0] = Long.parseLong(message.obj.toString());
				DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(ids);
				Cursor mCursor = mDownloadManager.query(baseQuery);
				// 获得总进度和当前进度
				mTotalBytesColumnId = mCursor
						.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = mCursor
						.getColumnIndexOrThrow("bytes_so_far");
				int progress = 0;
				// The query is filtered to one id, so the first row is the only row.
				mCursor.moveToFirst();
				long mTotalBytes = mCursor.getLong(mTotalBytesColumnId);
				long mCurrentBytes = mCursor.getLong(mCurrentBytesColumnId);
				progress = getProgressValue(mTotalBytes, mCurrentBytes);
				testAdapterA.notifyDataSetChanged();
				mCursor.close();
				if (progress != 100) {
					Message msg = new Message();
					msg.what = 0;
					// The next poll carries the same id, stored as a Long; toString then parses it
					// back.
					msg.obj = ids[0];
					handler.sendMessageDelayed(msg, 200);
				} else {
					// At 100 percent any pending poll messages are removed, which ends the polling
					// cycle.
					handler.removeMessages(0);
				}
				break;
			
			
			default:
				break;
			}
		}
	};

}
