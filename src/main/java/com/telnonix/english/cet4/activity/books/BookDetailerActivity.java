/*
 * Shows the detail page for one book, picked by the "id" intent extra and looked up in
 * DataManager's shared myBooksList. onCreate builds an X5WebView that loads the book's desurl and
 * starts DownloadService. findView then binds the views and setView fills them from myBooks;
 * onResume runs the lookup and both view steps again, so the labels reflect the shared list each
 * time the screen returns. The buy buttons open AllApp on a purchase URL built from the stored
 * "bookurl" setting and the book id, unless DataManager's classPaid is marked bought. The share
 * button saves a PNG snapshot of ll_content and hands it, with text from listSystemInfo, to
 * OnekeyShare.
 */
package com.telnonix.english.cet4.activity.books;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telnonix.english.cet4.activity.cet6.listening.TitleBase;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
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
 * Most fields are filled by onCreate and onResume. setView, vv_test and the buy handler all read
 * myBooks without a null check, so the "id" extra must match an entry in DataManager's
 * myBooksList.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class BookDetailerActivity extends BasisActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = BookDetailerActivity.class.getName();

	private Button btn_title_left, btn_title_right;

	/**
	 * A Button that shows the book title, not the subtitle, which goes to testTitleTextView.
	 */
	private Button tv_title_name;

	private TextView tv_number, tv_price, tv_org_price;

	/**
	 * Both buttons get the same label from myBooks.is_buy and share buyOnClickListener.
	 */
	private Button btn_buy, btn_buy_too;

	private ViewFlipper container;

	private Button backButton;

	private TextView test_des;

	// 主题
	private TextView testTitleTextView;

	private MediaController mController;

	private RemoteImageView vv_test;

	/**
	 * Header area that findView resizes to a 640:360 ratio of the screen width.
	 */
	private RelativeLayout title_base_linearlayout1;

	private LinearLayout ll_content;

	private LinearLayout ll_buy;

	/**
	 * Source string that initData strips into strYear.
	 */
	String year = "";

	/**
	 * Value of the "id" extra, compared with MyBooks.id.
	 */
	String bookid = "";

	ZDBHelper helper;

	/**
	 * Created lazily in onCreate and onResume; initData uses its own local helper instead.
	 */
	private TLDBHelper kaoyandbHelper;

	String title = "";

	/**
	 * Sent as the "title" extra by every TitleBase item listener.
	 */
	String title2 = "";

	/**
	 * Audio folder under external storage, set once in onCreate.
	 */
	String root = "";

	int index = 0;

	private int curView = 0;

	// 屏幕宽度
	int screenWidth = 0;

	/**
	 * Digits left after initData strips the year text; sent as the "year" extra to TitleBase.
	 */
	String strYear;

	/**
	 * The book's desurl, loaded into the web view in onCreate.
	 */
	String url = "";

	/**
	 * Built on this app's content resolver and package name.
	 */
	private DownloadManager mDownloadManager;
	/**
	 * Refers to the element of DataManager's list itself, because the new MyBooks is replaced at
	 * once, so changes made there show on the next setView.
	 */
	private MyBooks myBooks;
	private int mCurrentBytesColumnId;

	private int mTotalBytesColumnId;

	/**
	 * Replaced by the server list in GetClassContentData, but only when that list is non-empty.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();

	/**
	 * Order matters. screenWidth is set before findView sizes the header. myBooks is looked up
	 * before loadUrl, vv_test and setView read it. The web view is configured before loadUrl so
	 * its clients and settings apply to the first page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.books_detail);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）

		mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());

		startDownloadService();

		/********************************* 数据库操作 ****************************************/
		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(this);
		}

		bookid = getIntent().getStringExtra("id");
		// The "id" extra must be present, since equals is called on it. The loop does not break,
		// so with duplicate ids the last match wins.
		for (int i = 0; i < DataManager.Instance().myBooksList.size(); i++) {
			if (bookid.equals(DataManager.Instance().myBooksList.get(i).id)) {
				myBooks = new MyBooks();
				myBooks = DataManager.Instance().myBooksList.get(i);
				url = myBooks.desurl;
			}
		}

		root = Environment.getExternalStorageDirectory().getPath() + "/" + "cet4" + "/audio";

		// The web view is created in code and added to fill the layout's webView container;
		// onDestroy removes it again.
		viewGroupA = (ViewGroup) this.findViewById(R.id.webView);// 从xml中得到WebView的容器
		webviewA = new X5WebView(this);
		viewGroupA.addView(webviewA, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Returning false keeps link navigation inside this web view instead of passing it to
		// another app.
		webviewA.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
				return false;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				Log.e("should", "request.getUrl().toString() is " + request.getUrl().toString());
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
				super.onPageFinished(webView, s);
			}
		});

		webviewA.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView arg0, int arg1) {
			}

			@Override
			public void onReceivedTitle(WebView arg0, final String title) {
				TbsLog.d(TAG, "title: " + title);
			}
		});

		// A download requested by the page is not started here; its URL is logged and a dialog is
		// shown.
		webviewA.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
				TbsLog.d(TAG, "url: " + arg0);
				new AlertDialog.Builder(BookDetailerActivity.this).setTitle("测试功能").setPositiveButton("yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).setNegativeButton("no", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						
					}
				}).show();
			}
		});
		// JavaScript and DOM storage are on for the book page, and wide viewport plus overview
		// mode fit the page width to the screen.
		WebSettings webSetting = webviewA.getSettings();
		webSetting.setAllowFileAccess(true);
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
		// Long.MAX_VALUE leaves the app cache size unbounded by this setting.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		// These directories belong to this app alone.
		webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		long time = System.currentTimeMillis();
		webviewA.loadUrl(url);
		// createInstance has to run before getInstance, which needs an existing instance.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();

		// X5webview
		X5WebView.setSmallWebViewEnabled(true);

		// Binds the views that setView and the listeners below rely on.
		findView();

		vv_test = (RemoteImageView) findViewById(R.id.vv_test);
		vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default drawable is set before the remote image URL is handed to RemoteImageView.
		vv_test.setImageResource(R.drawable.img_default);
		vv_test.setImageUrl(myBooks.imgurl);

		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Starts DownloadService with an explicit intent; if it is already running, Android only
	 * delivers another start command.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Also runs right after onCreate on first start, so the lookup, findView and setView run twice
	 * then. On return from another screen, it refreshes the buy labels from the current
	 * myBooks.is_buy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBHelper(this);
		}

		bookid = getIntent().getStringExtra("id");
		for (int i = 0; i < DataManager.Instance().myBooksList.size(); i++) {
			if (bookid.equals(DataManager.Instance().myBooksList.get(i).id)) {
				myBooks = new MyBooks();
				myBooks = DataManager.Instance().myBooksList.get(i);
				url = myBooks.desurl;
			}
		}
		Constant.SetActivityResume(this);
		index--;
		findView();
		setView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with Constant.SetActivityResume in onResume.
		Constant.SetActivityPause(this);
	}

	/**
	 * The web view is detached from its container before destroy(), and the field is cleared, so
	 * the null check stops a second destroy.
	 */
	@Override
	protected void onDestroy() {
		if (webviewA != null) {
			viewGroupA.removeView(webviewA);
			webviewA.destroy();
			webviewA = null;
		}
		super.onDestroy();
	}

	/**
	 * Looks up the views and applies state that does not depend on setView. backButton and
	 * btn_title_left use the same id, so they are one button.
	 */
	public void findView() {

		backButton = (Button) this.findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) this.findViewById(R.id.btn_title2);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		test_des = (TextView) findViewById(R.id.test_des);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_org_price = (TextView) findViewById(R.id.tv_org_price);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		btn_buy_too = (Button) findViewById(R.id.btn_buy_too);
		if (myBooks != null) {
			// is_buy is compared as the string "1"; any other value, including "0", gives the
			// unbought labels.
			if (myBooks.is_buy.equals("1")) {
				btn_buy.setText("已抢购");
				btn_buy_too.setText("已抢购");
			} else {
				btn_buy.setText("抢购");
				btn_buy_too.setText("立即抢购");
			}
		}
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
		title_base_linearlayout1 = (RelativeLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);
		ViewGroup.LayoutParams params = title_base_linearlayout1.getLayoutParams();
		// Keeps a 640:360 ratio; with a 1080 px screen, 1080*360/640 gives 607 after integer
		// division. Multiplying before dividing avoids losing precision.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		title_base_linearlayout1.setLayoutParams(params);
	}

	/**
	 * Needs findView to have run and myBooks to be non-null. Prices get a "¥" prefix, and the
	 * original price also gets "元", so "29" shows as "¥29" and "¥29元".
	 */
	public void setView() {
		testTitleTextView.setText(myBooks.subtitle);
		tv_title_name.setText(myBooks.title);
		tv_number.setText(myBooks.des);
		tv_price.setText("¥" + myBooks.price);
		tv_org_price.setText("¥" + myBooks.org_price + "元");
		backButton.setVisibility(View.VISIBLE);

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		// The two buy buttons and the ll_buy row all start the same purchase flow.
		btn_buy.setOnClickListener(buyOnClickListener);
		btn_buy_too.setOnClickListener(buyOnClickListener);
		ll_buy.setOnClickListener(buyOnClickListener);
	}

	private View.OnClickListener SOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ShareButtonProcess();
		}
	};

	private View.OnClickListener MOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}

	};

	private View.OnClickListener buyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!DataManager.Instance().classPaid.is_buy.equals("1")) {
				String vipurl1 = "http://www.shop.example/site/info_mgt/paybook?test=test";
				String vipurl = ConfigManager.Instance(BookDetailerActivity.this).loadString("bookurl");
				if (!vipurl.contains("http://")) {
					vipurl = vipurl1;
				}
				Banner banner = new Banner();
				banner.name = "欢迎抢购" + myBooks.title + "书籍";
				banner.url = vipurl + "&bookid=" + myBooks.id;
				Intent intent = new Intent(BookDetailerActivity.this, AllApp.class);
				// FLAG_ACTIVITY_NEW_TASK starts AllApp as a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
				intent.putExtra("url", banner.url);
				intent.putExtra("title", banner.name);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BookDetailerActivity.this.finish();
		}
	};

	/**
	 * Hides both title buttons, runs the share flow, then shows them again within this one click
	 * handler.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
		}
	};

	// 显示下载列表界面
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	/**
	 * Opens TitleBase for the clicked row, passing its position as "index" with title2 and
	 * strYear. The B, C and D listeners below differ only in the "type" letter.
	 */
	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	// D
	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "B");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	// 取数据
	private void initData(String Year, String type) {
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		TLDBHelper kaoyandbHelper = new TLDBHelper(this);
		if (type.equals("A")) {
			ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
			sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
			ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
			sectionAtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);
			// For type A, row i is kept only if both query results have an index i. Titles
			// containing "-" send that row's answer and text to the B lists; all other rows go to
			// the A lists.
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				if (i < sectionAnswerA.size() && i < sectionAtext.size()) {
					if (DataManager.Instance().titleListA.get(i).contains("-")) {
						DataManager.Instance().sectionAnswerB.add(sectionAnswerA.get(i));
						DataManager.Instance().sectionBtext.add(sectionAtext.get(i));
					} else {
						DataManager.Instance().sectionAnswerA.add(sectionAnswerA.get(i));
						DataManager.Instance().sectionAtext.add(sectionAtext.get(i));
					}
				}
			}
		}
		// Types B, C and D replace the shared lists with the query results instead of filling them
		// row by row.
		if (type.equals("B")) {
			DataManager.Instance().sectionAnswerB = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
			DataManager.Instance().sectionBtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);
		}
		if (type.equals("C")) {
			DataManager.Instance().sectionAnswerC = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERB4);
			DataManager.Instance().sectionCtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTB4, 1);
		}
		if (type.equals("D")) {
			DataManager.Instance().sectionAnswerD = kaoyandbHelper.getSectionCbyYear(strYear, kaoyandbHelper.TABLE_ANSWERC4);
			DataManager.Instance().sectionDtext = kaoyandbHelper.getTextCsByYear(strYear, kaoyandbHelper.TABLE_TEXTC4);
		}
		// Explains are reloaded for every type from the same explain table.
		DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear, kaoyandbHelper.TABLE_EXPLAIN4, 1);
	}

	/**
	 * 将指定View的快照保存为PNG文件
	 * 
	 * @param v
	 * @param filePath
	 */
	private void getScreenHot(View v, String filePath) {

		try {
			View view = v;
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			view.draw(canvas);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs listSystemInfo to hold at least one entry, since entry 0 supplies the share text and
	 * image URL.
	 */
	public void ShareButtonProcess() {
		String sdDirPath;
		File sdDir = null;
		// The image directory is built one level at a time (knapp, cet4, audio) because mkdir
		// creates only the last path element. Without mounted external storage, the app's private
		// files directory is used as the root instead.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			sdDirPath = sdDir.toString() + "/" + "knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}

			sdDirPath = sdDirPath + "/" + "audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		} else {
			sdDir = getFilesDir();
			sdDirPath = sdDir.toString() + "/" + "knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/" + "cet4";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}

			sdDirPath = sdDirPath + "/" + "audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		}

		// An existing icon.png is deleted first, so a failed snapshot does not share an old one.
		sdDirPath = sdDirPath + "/" + "icon.png";

		sdDir = new File(sdDirPath);
		if (sdDir.exists()) {
			sdDir.delete();
		}
		// Snapshot of ll_content, written to the icon.png path built above.
		getScreenHot(ll_content, sdDirPath);

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// The share title is sharecontent followed directly by shareurl, and the same string is
		// used as the text and comment.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;

		// 初始化ShareSDK
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(msgTitle);
		// 标题链接
		oks.setTitleUrl(msgURL);
		// 分享文本
		oks.setText(msgText);
		// A non-empty stored "sharepath" replaces the snapshot as the shared image.
		String path = ConfigManager.Instance(BookDetailerActivity.this).loadString("sharepath");
		if (path.equals("")) {
			path = sdDirPath;
		}
		// 图片的本地路径
		oks.setImagePath(path);
		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);

		oks.setAddress("示例应用-英语四级");
		
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);

		// A latitude of exactly 0 counts as no location, so no coordinates are attached then.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		// 启动分享GUI
		oks.show(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * 上报书籍浏览记录
	 */
	private void SetClassViewRecord() {

		String strPhone = ConfigManager.Instance(this).loadString("phone");
		// 加载数据
		ExeProtocol.exe(new ClassViewRecordRequest(strPhone, myBooks.id, myBooks.title), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassViewRecordResponse response = (ClassViewRecordResponse) bhr;
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(2, 0);
				handler.sendMessage(message);
			}

		});
	}

	/**
	 * 获取内容浏览记录列表
	 */
	private void GetClassContentViewRecordData() {

		// Skipped when no phone number is stored. The shared record list is replaced only when the
		// reply has entries, so an empty reply keeps the old list.
		String strPhone = ConfigManager.Instance(this).loadString("phone");
		if (!strPhone.equals("")) {
			// 加载数据
			ExeProtocol.exe(new ClassContentViewRecordListRequest(myBooks.id, strPhone), new ProtocolResponse() {

				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassContentViewRecordListResponse classResponse = (ClassContentViewRecordListResponse) bhr;
					if (classResponse.listClassDetail.size() > 0) {
						// clear() empties the old list object before the reference is swapped, so
						// any other holder of that old list sees it empty.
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
	 * 获取全部内容信息
	 */
	private void GetClassContentData() {

		// 加载数据
		ExeProtocol.exe(new ClassContentRequest(myBooks.id), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentResponse classResponse = (ClassContentResponse) bhr;
				if (classResponse.listClassDetail.size() > 0) {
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
	 * 获取付款状态
	 */
	private void GetClassPaidData() {

		// Skipped when no phone is stored. The reply is stored in DataManager only if its
		// phone_number is non-empty, and that stored value is what buyOnClickListener checks.
		String strPhone = ConfigManager.Instance(this).loadString("phone");
		if (!strPhone.equals("")) {
			// 加载数据
			ExeProtocol.exe(new ClassPaidRequest(strPhone, myBooks.id), new ProtocolResponse() {

				@Override
				public void finish(BaseHttpResponse bhr) {
					ClassPaidResponse classResponse = (ClassPaidResponse) bhr;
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
	 * A total of -1 means unknown size and gives 0. For 512 of 2048 bytes, 51200/2048 = 25.
	 * Multiplying before dividing keeps integer precision; a total of 0 throws
	 * ArithmeticException.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		return (int) ((currentBytes * 100) / totalBytes);
	}

	/**
	 * Created during construction on the main thread, so the messages that the ExeProtocol
	 * callbacks post run on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			// Message 1 follows a stored payment reply and relabels only btn_buy; btn_buy_too
			// keeps the label set in findView.
			case 1:
				// 刷新支付信息
				if (DataManager.Instance().classPaid.is_buy.equals("1")) {
					btn_buy.setText("已抢购");
				} else {
					btn_buy.setText("抢购");
				}
				break;
			}
		}
	};

	/**
	 * Created in onCreate and set to null in onDestroy.
	 */
	private X5WebView webviewA;

	private ViewGroup viewGroupA;

	/**
	 * Reports a view of one content item under the stored phone; neither the reply nor an error is
	 * acted on.
	 */
	private void SetClassContentViewRecord(String class_id, String class_title, String subtitle, String title) {

		String strPhone = ConfigManager.Instance(this).loadString("phone");

		// 加载数据
		ExeProtocol.exe(new ClassContentViewRecordRequest(strPhone, class_id, class_title, subtitle, title), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				ClassContentViewRecordResponse response = (ClassContentViewRecordResponse) bhr;
			}

			@Override
			public void error() {
			}

		});
	}
}
