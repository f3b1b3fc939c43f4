/*
 * Shows one course's detail screen: a header image with price and buy controls, an embedded web
 * page with the course description, and four tabbed lists held in a view flipper. Creation reads
 * the course id from the launching intent, builds the views, then asks the server for the course.
 * Network callbacks store their results in fields or the shared DataManager and post a numbered
 * message, and the handler applies each message to the views. When the course arrives (message 4),
 * the handler starts the follow-up requests for lesson content, payment state and viewing records,
 * which reply as messages 1 to 3. The title's right button screenshots the content area and opens
 * a one-key share panel.
 */
package com.telnonix.english.cet4.activity.classes;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.adapter.ClassOldDetailAdapter;
import com.telnonix.english.cet4.adapter.ClassDetailViewRecordAdapter;
import com.telnonix.english.cet4.adapter.MyClassAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassByIdRequest;
import com.telnonix.english.cet4.protocol.ClassByIdResponse;
import com.telnonix.english.cet4.protocol.ClassContentRequest;
import com.telnonix.english.cet4.protocol.ClassContentResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordResponse;
import com.telnonix.english.cet4.protocol.ClassPaidRequest;
import com.telnonix.english.cet4.protocol.ClassPaidResponse;
import com.telnonix.english.cet4.protocol.ClassViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassViewRecordResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.RemoteImageView;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.telnonix.english.cet4.widget.utils.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Screen state lives in instance fields. findView and setView run at creation and again on every
 * resume, so anything they set up is rebuilt each time, while fields like curView and testAdapterA
 * carry over between runs.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class SimplePlayActivity extends BasisActivity
		implements OnItemClickListener {

	private static final String TAG = SimplePlayActivity.class.getName();
	private ListView titleListViewA;
	private ListView titleListViewC;
	private ListView titleListViewD;

	private Button backButton;
	private TextView testTitleTextView;
	private ViewFlipper container;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private ClassOldDetailAdapter testAdapterA;
	private MyClassAdapter testAdapterC;
	private ClassDetailViewRecordAdapter testAdapterD;
	private ViewGroup viewGroupB;
	/**
	 * Created in code rather than from the layout and placed inside viewGroupB; onDestroy removes
	 * it from that parent before destroying it.
	 */
	private X5WebView webviewB;

	private RelativeLayout title_base_linearlayout1;
	private Button btn_title_left;
	private Button btn_title_right;

	private LinearLayout ll_buy;
	private Button btn_buy;
	private TextView tv_number;
	private TextView tv_price;
	private TextView tv_org_price;
	private RemoteImageView vv_test;

	/**
	 * Re-read from the "year" extra on every resume; initData derives its query key from it.
	 */
	String year = "";
	/**
	 * The text after "classid=" in the "url" extra; the by-id and content requests send it to the
	 * server.
	 */
	String classid = "";
	String title2 = "";
	String root = "";
	int index = 0;
	private MediaController mController;
	/**
	 * Index of the flipper child last picked by a tab button (0 for A up to 3 for D); findView
	 * re-applies it, so re-running findView keeps the current tab.
	 */
	private int curView = 0;
	private LinearLayout ll_content;
	/**
	 * Width in pixels, set in onCreate before the first findView, which derives the header height
	 * from it.
	 */
	int screenWidth = 0;

	ZDBHelper helper;
	private TLDBHelper kaoyandbHelper;
	private Button tv_title_name;
	private CustomDialog wettingDialog;
	/**
	 * Stays null until the by-id request succeeds; while null, message 4 only dismisses the
	 * waiting dialog.
	 */
	private MyClass myClass;
	/**
	 * Replaced by reference when a non-empty content response arrives; adapter A receives the new
	 * list only when message 1 or 2 is handled.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();

	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private DownloadManager mDownloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android refuses window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.class_detail);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Has to be set before findView runs below, otherwise the header would be sized from a
		// width of 0.
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		// Dismissed only in message 4, which the by-id request posts on both success and error, so
		// the dialog cannot stay open once that request completes.
		wettingDialog = new WaittingDialog().wettingDialog(SimplePlayActivity.this);
		wettingDialog.show();

		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());

		startDownloadService();

		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(this);
		}

		root = Environment.getExternalStorageDirectory().getPath() + "/"
				+ "cet4" + "/"
				+ "audio";

		// The url extra must contain "classid="; the id is the segment after its first occurrence.
		// For example, "...?classid=42" gives "42".
		classid = getIntent().getStringExtra("url")
				.split("classid=")[1];
		// findView assigns vv_test, so it has to run before the image setup on the next lines.
		findView();

		vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
		vv_test.setImageResource(R.drawable.img_default);

		setView();

		viewGroupB = (ViewGroup) findViewById(R.id.webViewB);
		webviewB = new X5WebView(this);
		viewGroupB.addView(webviewB, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webviewB.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the web view load each navigated URL itself instead of
				// handing it to another app.
				return false;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest){
				// Only logs the request URL; returning the default response means no request is
				// actually intercepted.
				Log.e("should", "request.getUrl().toString() is " + webResourceRequest.getUrl().toString());
				return super.shouldInterceptRequest(webView, webResourceRequest);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		webviewB.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				TbsLog.d(TAG, "title: " + title);
			}
		});
		webviewB.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				TbsLog.d(TAG, "url: " + url);
				new AlertDialog.Builder(SimplePlayActivity.this)
						.setTitle("测试功能")
						.setPositiveButton("yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setNegativeButton("no",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {

									}
								}).show();
			}
		});

		// File access stays off, while JavaScript, DOM storage and geolocation are on; cache,
		// database and geolocation data go to app-private directories created by getDir.
		WebSettings webSetting = webviewB.getSettings();
        webSetting.setAllowFileAccess(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE means this setting adds no size limit of its own to the app cache.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
				.getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		long time = System.currentTimeMillis();
		// createInstance has to precede getInstance, which otherwise has no manager to return.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		X5WebView.setSmallWebViewEnabled(true);

		// Comes last so that every view that message 4 touches, including webviewB, already exists
		// when the reply arrives.
		GetClassByID();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/*
	 * 启动下载服务
	 */
	private void startDownloadService() {
        // An explicit intent aimed at DownloadService; if the service is already running, Android
        // delivers this start request to the existing instance rather than creating a second one.
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

	@Override
	protected void onResume() {
		super.onResume();
		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(this);
		}

		// Reads from the same launch intent each time, so these values do not change across
		// resumes unless the intent is replaced.
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");

		// Paired with SetActivityPause in onPause.
		Constant.SetActivityResume(this);

		index = index - 1;
		// onResume also runs right after onCreate, so view lookups, listeners and adapters C and D
		// are built twice on first launch and again on every later resume.
		findView();
		setView();
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops messages that are already queued, so none of them update the views of a destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
		if (webviewB != null) {
			// The web view is detached from its parent before destroy so the layout no longer
			// holds the destroyed view.
			viewGroupB.removeView(webviewB);
			webviewB.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Looks up every view, attaches the tab and header listeners, loads the slide animations and
	 * sizes the header. It is safe to repeat because each step only overwrites the previous lookup
	 * or setting.
	 */
	public void findView() {

		titleListViewA = (ListView) findViewById(R.id.test_listA);

		titleListViewC = (ListView) findViewById(R.id.test_listC);

		titleListViewD = (ListView) findViewById(R.id.test_listD);

		// backButton and btn_title_left resolve to the same view, so the visibility and click
		// listener that setView sets on either one apply to both.
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		// The title view is held as a Button here, although it is also read as a TextView above.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_org_price = (TextView) findViewById(R.id.tv_org_price);

		ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
		btn_buy = (Button) findViewById(R.id.btn_buy);

		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);

		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		//常用按钮模块监听事件
		title_base_linearlayout1 = (RelativeLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);

		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// Restores the tab stored in curView, which matters when findView re-runs on resume.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		ViewGroup.LayoutParams params = title_base_linearlayout1.getLayoutParams();
		// Keeps the header at 360:640 of the screen width; for example, 1080 px wide gives
		// 1080*360/640 = 607 px high after integer division.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		title_base_linearlayout1.setLayoutParams(params);

		vv_test = (RemoteImageView) findViewById(R.id.vv_test);
	}

	/**
	 * Adapter A is created only once, so the buy and free-VIP flags set on it survive later calls;
	 * adapters C and D are rebuilt on each call from the current DataManager lists.
	 */
	public void setView() {
		if (testAdapterA == null) {
			testAdapterA = new ClassOldDetailAdapter(this, listClassDetail,"0","0");
		}
		titleListViewA.setAdapter(testAdapterA);
		testAdapterC = new MyClassAdapter(this);
		testAdapterC.setBanners(DataManager.Instance().myClassList);
		titleListViewC.setAdapter(testAdapterC);

		testAdapterD = new ClassDetailViewRecordAdapter(this, DataManager.Instance().myClassContentViewRecordList);
		titleListViewD.setAdapter(testAdapterD);

		backButton.setVisibility(View.VISIBLE);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);

		// Both the buy area and its button open the same purchase flow.
		ll_buy.setOnClickListener(buyOnClickListener);
		btn_buy.setOnClickListener(buyOnClickListener);
	}

	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		this.startActivity(intent);
	}

	String strYear;

	/**
	 * Reloads the shared DataManager section lists for one section type ("A" to "D") from the
	 * local listening database, keyed by a cleaned-up form of the year field.
	 */
	private void initData(String Year, String type) {

		// Each replace removes every occurrence of one marker string; whatever remains of year
		// becomes the key for all the queries below.
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");

		// All nine shared lists are emptied first, so type A appends to empty lists and no list
		// keeps rows from an earlier call.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		// A new local helper is used here instead of the kaoyandbHelper field.
		TLDBHelper kaoyandbHelper = new TLDBHelper(this);

		if (type.equals("A")) {
			ArrayList<AnswerAB> sectionAAll = new ArrayList<AnswerAB>();
			sectionAAll = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
			ArrayList<TextAB> textAll = new ArrayList<TextAB>();
			textAll = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);

			// Rows are paired by index across the titles, answers and texts, and only indices
			// below both result sizes are used. For example, 5 titles, 3 answers and 4 texts give
			// rows 0 to 2. A title containing "-" sends its row to the B lists; any other title
			// sends it to the A lists.
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				if ((i < sectionAAll.size()) && (i < textAll.size())) {
					if (DataManager.Instance().titleListA.get(i).contains(
							"-")) {
						DataManager.Instance().sectionAnswerB
								.add(sectionAAll.get(i));
						DataManager.Instance().sectionBtext.add(textAll.get(i));
					} else {
						DataManager.Instance().sectionAnswerA
								.add(sectionAAll.get(i));
						DataManager.Instance().sectionAtext.add(textAll.get(i));
					}
				}
			}
		}

		if (type.equals("B")) {
			// For types B, C and D, the lists are replaced wholesale by the query results instead
			// of being filled.
			DataManager.Instance().sectionAnswerB = kaoyandbHelper
					.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
			DataManager.Instance().sectionBtext = kaoyandbHelper
					.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);
		}

		if (type.equals("C")) {
			DataManager.Instance().sectionAnswerC = kaoyandbHelper
					.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERB4);
			DataManager.Instance().sectionCtext = kaoyandbHelper
					.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTB4 , 1);
		}

		if (type.equals("D")) {
			DataManager.Instance().sectionAnswerD = kaoyandbHelper
					.getSectionCbyYear(strYear, kaoyandbHelper.TABLE_ANSWERC4);
			DataManager.Instance().sectionDtext = kaoyandbHelper
					.getTextCsByYear(strYear, kaoyandbHelper.TABLE_TEXTC4);
		}
		// Explanations are reloaded whatever the type.
		DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear,
				kaoyandbHelper.TABLE_EXPLAIN4, 1);
	}

	/**
	 * Each tab listener shows its flipper child, records the index in curView so findView can
	 * restore it, and restyles the four buttons.
	 */
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private View.OnClickListener BOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private View.OnClickListener COnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};
	/**
	 * Runs the same share flow as downOnClickListener but leaves the title buttons visible while
	 * it runs.
	 */
	private View.OnClickListener SOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			ShareButtonProcess();

		}
	};
	private View.OnClickListener MOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Marks A as selected with the highlighted background and resets the other three; the null
	 * checks cover calls made before findView has assigned the buttons. toBPage to toDPage follow
	 * the same pattern for their own button.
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
	 * Draws the view into a bitmap of the view's current size and writes it to filePath as a PNG
	 * at quality 100.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			// If the view has not been laid out, its width or height is 0; createBitmap then
			// throws, and the outer catch turns that into a printed trace with no file written.
			Bitmap bitmap_temp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			//生成一个画布，画布内容为View v 的内容
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap_temp);
			v.draw(canvas);
			//读出截图并写入SD卡
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				bitmap_temp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				// Rethrown as an unchecked exception that the outer catch prints, so any failure
				// here only logs and leaves no file.
				throw new InvalidParameterException();
			} finally {
				if (fos != null) {
					// Closing happens in finally, so the stream is closed whether or not compress
					// succeeds.
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds knapp/cet4/audio one level at a time, since File.mkdir does not create missing
	 * parents. It falls back to the app's files directory when external storage is not mounted.
	 */
	public void ShareButtonProcess() {
		String path = "";
		File fDir;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			fDir = Environment.getExternalStorageDirectory();
			path = fDir.toString() + "/" + "knapp";
			File f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
			path = f2.toString() + "/"
							+ "cet4";
			f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
			path = path + "/" + "audio";
			f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
		} else {
			fDir = getFilesDir();
			path = fDir.toString() + "/" + "knapp";
			File f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
			path = f2.toString() + "/"
							+ "cet4";
			f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
			path = path + "/" + "audio";
			f2 = new File(path);
			if (!f2.exists()) {
				f2.mkdir();
			}
		}

		// Any earlier icon.png is deleted first, so if the capture fails, no older screenshot is
		// left at this path to be shared.
		String filePath = path + "/icon.png";// 定义截图文件的路径和名字
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}

		// The capture finishes synchronously before the share panel opens, so the panel can use
		// the new file.
		getScreenHot(ll_content, filePath);
		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// listSystemInfo must hold at least one entry; get(0) throws on an empty list.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(msgTitle);
		oks.setTitleUrl(msgURL);
		oks.setText(msgText);
		// A stored "sharepath" takes priority; an empty string means none is stored, and the fresh
		// screenshot is used.
		String strShareFile = ConfigManager.Instance(SimplePlayActivity.this).loadString("sharepath");
		if (strShareFile.equals("")) {
			strShareFile = filePath;
		}
		oks.setImagePath(strShareFile);
		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);
		oks.setAddress("示例考试-英语四级");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// A latitude of exactly 0 is treated as "no location", so coordinates are attached only
		// when it is nonzero.
		if (AMapLocalParam.mLocationLat != 0.0f) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		oks.show(SimplePlayActivity.this);
	}

	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	};
	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	/**
	 * Opens the purchase page for the current course, unless the course is already bought or has
	 * not loaded yet.
	 */
	private View.OnClickListener buyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any value other than "1" counts as not bought; classPaid has to be set before the
			// click.
			if (!DataManager.Instance().classPaid.is_buy.equals("1")) {

			String vipurl1 = "http://pay.example/site/info_mgt/payClass?test=test";
			String vipurl = "";
			//获取全局配置信息
			vipurl = ConfigManager.Instance(SimplePlayActivity.this).loadString("classurl");

			//目的地址没找到
			if (!vipurl.contains("http://")) {
				vipurl = vipurl1;
			}
			if (myClass != null) {
				Banner banner = new Banner();
				banner.name = "欢迎抢购" + myClass.title + "课程";
				// The course id is appended as a query parameter; for id 42 the URL ends in
				// "&classid=42". The default URL already contains "?", so "&" continues its query.
				banner.url = vipurl + "&classid=" + myClass.id;
				Intent intent = null;
				intent = new Intent(SimplePlayActivity.this, AllApp.class);
				// NEW_TASK lets the purchase page start in a task of its own.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				// The banner travels twice: as a serialized extra under the shared key, and as
				// plain "url" and "title" strings.
				mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,
						banner);
				intent.putExtra("url", banner.url);
				intent.putExtra("title", banner.name);
				intent.putExtras(mBundle);

				startActivity(intent);
			}
			}
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SimplePlayActivity.this.finish();
		}
	};

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hiding the title buttons and showing them again all happens within one click, so the
			// screenshot drawn inside ShareButtonProcess sees them hidden; if they sit inside
			// ll_content, the draw skips them.
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);

			ShareButtonProcess();

			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and can
	 * touch views. Message codes: 1 is payment state, 2 rebinds lesson list A, 3 is viewing
	 * records, and 4 means the course has loaded.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: {
					// Sets the buy text and adapter A's buy flag from the payment state just
					// stored, then rebinds list A.
					if (DataManager.Instance().classPaid.is_buy.equals("1")) {
						btn_buy.setText("已抢购");
					} else {
						btn_buy.setText("抢购");
					}
					testAdapterA.setIsBuy(DataManager.Instance().classPaid.is_buy);
					testAdapterA.setBanners(listClassDetail);
					titleListViewA.setAdapter(testAdapterA);
					testAdapterA.notifyDataSetChanged();
					break;
				}
				// Also posted on most request errors, so a failure still refreshes list A with
				// whatever listClassDetail holds.
				case 2: {
					testAdapterA.setBanners(listClassDetail);
					titleListViewA.setAdapter(testAdapterA);
					testAdapterA.notifyDataSetChanged();
					break;
				}
				case 3:{
					// The shared record list is read at handling time, so it reflects the last
					// non-empty response.
					titleListViewD.setAdapter(testAdapterD);
					testAdapterD.setBanners(DataManager.Instance().myClassContentViewRecordList);
					testAdapterD.notifyDataSetChanged();
					break;
				}
				case 4: {
					// Reached when the by-id request failed or returned no course; only the dialog
					// is closed, and none of the follow-up requests run.
					if (myClass == null) {
						wettingDialog.dismiss();
						break;
					}
					tv_title_name.setText(myClass.title);
					vv_test.setImageUrl(myClass.imgurl);
					webviewB.loadUrl(myClass.desurl);
					if (myClass.is_buy.equals("1")) {
						btn_buy.setText("已抢购");
					} else {
						btn_buy.setText("抢购");
					}
					tv_number.setText("共" + myClass.number + "节课");
					tv_price.setText("¥" + myClass.price);
					tv_org_price.setText("¥" + myClass.org_price + "元");
					testAdapterA.setIsBuy(myClass.is_buy);
					testAdapterA.setIsFreeVIP(myClass.is_free_vip);
					// These four requests use myClass, so they start only after the null check
					// above. They run independently and their messages may arrive in any order.
					GetClassContentData();
					GetClassPaidData();
					SetClassViewRecord();
					GetClassContentViewRecordData();

					wettingDialog.dismiss();
					break;
				}
				default:{
					break;
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Tells the server the course was viewed. Unlike the paid and record-list requests, it sends
	 * even when no phone is stored; a successful reply is ignored.
	 */
	private void SetClassViewRecord() {

		String strPhone = ConfigManager.Instance(SimplePlayActivity.this).loadString("phone");
		ClassViewRecordRequest classRequest = new ClassViewRecordRequest(strPhone,
				myClass.id, myClass.title);
		ExeProtocol.exe(classRequest, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassViewRecordResponse discoverResponse = (ClassViewRecordResponse) bhr;
			}
			@Override
			public void error() {
				// On error, message 2 refreshes list A.
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Fetches the user's viewed-lesson records for this course, but only when a phone number is
	 * stored.
	 */
	private void GetClassContentViewRecordData() {

		String strPhone = ConfigManager.Instance(SimplePlayActivity.this).loadString("phone");
		if (!strPhone.equals("")) {
			ClassContentViewRecordListRequest classContentViewRecordRequest = new ClassContentViewRecordListRequest(myClass.id, strPhone);

			ExeProtocol.exe(classContentViewRecordRequest, new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassContentViewRecordListResponse classResponse = (ClassContentViewRecordListResponse) bhr;

					// An empty response keeps the previous shared list, yet message 3 still
					// rebinds list D.
					if (classResponse.listClassDetail.size() > 0) {
						DataManager.Instance().myClassContentViewRecordList.clear();
						DataManager.Instance().myClassContentViewRecordList = classResponse.listClassDetail;
					}
					Message message = handler.obtainMessage(3, 0);
					handler.sendMessage(message);
				}

				@Override
				public void error() {
					Message message = handler.obtainMessage(2, 0);
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * Both outcomes post message 4, so the waiting dialog is always dismissed. On error, myClass
	 * keeps its old value, which is null on first load.
	 */
	private void GetClassByID() {
		ClassByIdRequest classByIdRequest = new ClassByIdRequest(classid);
		ExeProtocol.exe(classByIdRequest, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassByIdResponse classResponse = (ClassByIdResponse) bhr;

				myClass = classResponse.myClass;
				Message message = handler.obtainMessage(4, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(4, 0);
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Loads the lesson list for classid; both success and error end in message 2.
	 */
	private void GetClassContentData() {

		ClassContentRequest classRequest = new ClassContentRequest(classid);
		ExeProtocol.exe(classRequest, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentResponse classResponse = (ClassContentResponse) bhr;

				if (classResponse.listClassDetail.size() > 0) {
					// clear() empties the list object that adapter A still holds until message 2
					// hands it the new reference.
					listClassDetail.clear();
					listClassDetail = classResponse.listClassDetail;
				}

				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Fetches whether the stored phone has bought this course; without a stored phone, no request
	 * is made and the buy text keeps the value set in message 4.
	 */
	private void GetClassPaidData() {
		String strPhone = ConfigManager.Instance(this).loadString("phone");
		if (!strPhone.equals("")) {
			ClassPaidRequest classPaidRequest = new ClassPaidRequest(strPhone,
					myClass.id);
			ExeProtocol.exe(classPaidRequest, new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassPaidResponse classResponse = (ClassPaidResponse) bhr;

					// A reply with an empty phone_number is ignored: no state is stored and no
					// message is posted.
					if (!classResponse.classPaid.phone_number.equals("")) {
						DataManager.Instance().classPaid = classResponse.classPaid;
						Message message = handler.obtainMessage(1, 0);
						handler.sendMessage(message);
					}
				}
				@Override
				public void error() {
					Message message = handler.obtainMessage(2, 0);
					handler.sendMessage(message);
				}
			});
		}
	}

	/**
	 * Returns the percentage done, with a totalBytes of -1 read as unknown and giving 0.
	 * Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200/2048 = 25.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		return (int) (currentBytes * 100 / totalBytes);
	}

	/**
	 * Sends a per-lesson view record with the stored phone; both callbacks ignore the outcome.
	 */
	private void SetClassContentViewRecord(String class_id, String class_title, String subtitle, String title) {

		String strPhone = ConfigManager.Instance(SimplePlayActivity.this).loadString("phone");
		ClassContentViewRecordRequest classRequest = new ClassContentViewRecordRequest(strPhone,
				class_id, class_title, subtitle, title);
		ExeProtocol.exe(classRequest, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentViewRecordResponse discoverResponse = (ClassContentViewRecordResponse) bhr;
			}
			@Override
			public void error() {
			}
		});
	}



}
