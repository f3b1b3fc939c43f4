/*
 * Shows a web page named by the launching intent in an embedded X5 web view, with a banner
 * carousel above it and four tab buttons that flip a ViewFlipper between panels. onCreate reads
 * the "url" and "title" extras, then calls findView, which wires the title bar, tabs and progress
 * bar, puts webviewA into the first panel and loads the url. The title-bar back button and the
 * hardware back key both walk webviewA's history, and each finished page decides whether that
 * button is shown. Helpers also capture a view to a PNG and open a one-key share dialog built from
 * DataManager's first system-info entry.
 */
package com.telnonix.english.cet4.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.telnonix.english.cet4.widget.utils.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Zixun extends BasisActivity implements OnItemClickListener {
	/**
	 * Tag for the TbsLog messages written by the web view callbacks.
	 */
	private static final String TAG = Zixun.class.getName();
	/**
	 * Assigned in initProgressBar, which findView runs before the web view is created, so load
	 * progress callbacks always find it set.
	 */
	private ProgressBar mPageLoadingProgressBar = null;
	
	String year = "";
	/**
	 * Filled from the "url" extra before findView runs, because findView passes it straight to
	 * webviewA.loadUrl; a missing extra leaves it null.
	 */
	String url = "";
	String title2 = "";
	String title = "";
	
	
	/**
	 * Set in onCreate to the tpo/audio folder under the external storage root.
	 */
	String root = "";
	
	int index=0;
	private FrameLayout framelayout;
	private ViewFlow viewFlow;

	private BannerAdapter bannerAdapter;
	ZDBHelper helper;
	TLDBHelper tldbhelper;
	/**
	 * Created lazily in onCreate, only when it is still null.
	 */
	private TLDBHelper tldbHelper;

	private Button tv_title_name;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	private ViewGroup viewGroupA;
	private ViewGroup viewGroupB;
	private ViewGroup viewGroupC;
	private ViewGroup viewGroupD;

	
	private ViewFlipper container;
	private Animation lefinAnimation;
	private Animation rightoutAnimation;
	
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private X5WebView webviewA;
	private X5WebView webviewB;
	private X5WebView webviewC;
	private X5WebView webviewD;
	private CustomDialog wettingDialog;
	private TextView testTitleTextView;
	private LinearLayout title_base_linearlayout1;
	/**
	 * Index of the ViewFlipper child on show; each tab listener sets it together with
	 * setDisplayedChild, and findView shows it at start, when it is 0.
	 */
	private int curView = 0;
	/**
	 * Display width in pixels, read in onCreate and used to size the banner frame.
	 */
	private int screenWidth = 0;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;

	/**
	 * Handed to bannerAdapter through setBanners; its size at onCreate decides the side buffer and
	 * whether the banner auto-plays.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();

	/**
	 * Every message falls to the default branch, so after the base handling nothing is done with
	 * it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Android needs requestWindowFeature before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zixun);
		
		// The real display width drives the banner height below.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;


		// Dismissed in onProgressChanged once a page reaches 100 percent.
		wettingDialog = new WaittingDialog().wettingDialog(this);

		// Both extras must be read before findView, which puts title on the title button and loads
		// url.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		
		if(tldbHelper == null)
			tldbHelper = new TLDBHelper(this);
		root = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";
		findView();

		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout=(FrameLayout) findViewById(R.id.framelayout);
		LayoutParams params = framelayout.getLayoutParams();
		// Height is width times 360/640, a 16:9 frame; with 1080 px wide, 1080 * 360 = 388800, and
		// 388800 / 640 = 607 after integer division.
		params.height =screenWidth* 360 / 640;
		params.width=screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// One side-buffer slot per banner; the null check yields 0 for a missing list.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置图片数量
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0); // 设置初始位置
		// 启动自动播放
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				// Each switch puts the name of the banner now in front into the label under the
				// carousel.
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		// The indicator is made visible for any count other than exactly one, including an empty
		// list.
		if (listBanner.size() != 1)
			indic.setVisibility(View.VISIBLE);
		viewFlow.setOnItemClickListener(this);


		// These listeners can only be set here because findView has just assigned both buttons.
		btn_title_left.setOnClickListener(backOnClickListener);

		btn_title_right.setOnClickListener(downOnClickListener);

		

	}

	private void initProgressBar() {
		mPageLoadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		 // A maximum of 100 matches the 0 to 100 percent the web view reports in
		 // onProgressChanged.
		 mPageLoadingProgressBar.setMax(100);
		 mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		// Explicit intent, so DownloadService in this package is the one started.
		intent.setClass(this, DownloadService.class);

		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// webviewA is destroyed before the base class tears the activity down; the other web view
		// fields are not touched.
		if (webviewA != null) {
			webviewA.destroy();
		}
		super.onDestroy();
	}

	
	/**
	 * Must run after setContentView, because every lookup is by id in that layout, and after title
	 * and url are read from the intent.
	 */
	public void findView() {
		
		viewGroupA = (ViewGroup) findViewById(R.id.webViewA);
		viewGroupB = (ViewGroup) findViewById(R.id.webViewB);
		viewGroupC = (ViewGroup) findViewById(R.id.webViewC);
		viewGroupD = (ViewGroup) findViewById(R.id.webViewD);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Hidden at start; changGoForwardButton shows it once webviewA has history to go back to.
		btn_title_left.setVisibility(View.INVISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("关注");
		
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
		
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);

		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);
		
		

		initProgressBar();

		
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_in);
		
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		
		// One in/out animation pair is set here and used for every later tab switch, whatever the
		// direction.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		
		// Created in code and added to panel A's group so it fills that panel.
		webviewA = new X5WebView(this);
		
		viewGroupA.addView(webviewA, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webviewA.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the web view load every link itself instead of handing it
				// to another app.
				return false;
			}
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// Each request URL is logged and then passed to the default handling, so no
				// response is replaced.
				Log.e("should", "request.getUrl().toString() is "
						+ request.getUrl().toString());
				return super.shouldInterceptRequest(view, request);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After each page, the back button's visibility is refreshed from the web view's
				// history.
				changGoForwardButton(view);
			}
		});
		webviewA.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				TbsLog.d(TAG, "title: " + title);
			}
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown while progress is below 100; at 100 it is hidden and the
				// waiting dialog from onCreate is dismissed.
				mPageLoadingProgressBar.setProgress(newProgress);
				if (mPageLoadingProgressBar != null && newProgress != 100) {
					mPageLoadingProgressBar.setVisibility(View.VISIBLE);
				} else if (mPageLoadingProgressBar != null) {
					mPageLoadingProgressBar.setVisibility(View.GONE);
					wettingDialog.dismiss();
				}
			}
		});
		webviewA.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				TbsLog.d(TAG, "url: " + url);
				// The dialog's yes, no and cancel handlers have empty bodies, so the download
				// itself is not started by this listener.
				new AlertDialog.Builder(Zixun.this)
						.setTitle("测试功能")
						.setPositiveButton("yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
								 
										
									}
								})
						.setNegativeButton("no",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									public void onCancel(DialogInterface dialog) {
										
									}
								}).show();
			}
		});
		WebSettings webSetting = webviewA.getSettings();
		// File access, zoom, wide viewport and overview mode let the page be fitted to the screen
		// and zoomed by hand.
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		// JavaScript, DOM storage and app cache are on, with their data kept under the app-private
		// folders appcache, databases and geolocation.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE leaves the cache size without a limit from the app's side.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
				.getPath());
		webSetting.setPluginState(PluginState.ON_DEMAND);
		String aboutString = url;
		
		// Loads the url taken from the launching intent.
		webviewA.loadUrl(aboutString);
		

		// createInstance must precede getInstance; sync then writes the cookie store to disk.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		X5WebView.setSmallWebViewEnabled(true);
	}

	private OnClickListener AOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Each tab listener shows child 0, 1, 2 or 3, stores that index in curView and moves
			// the highlight to its button.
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

	private void SetWebViewData(X5WebView mWebView, String url,
			ViewGroup mViewParent) {
		// Logs System.currentTimeMillis before and after building an X5WebView, so the gap between
		// the two lines is the construction time, then logs the SDK level.
		Log.e("0819", " before is " + System.currentTimeMillis());
		new X5WebView(this);
		Log.e("0819", " after is " + System.currentTimeMillis());

		Log.w("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
	}

	private void showDownloadList() {
		Intent downloads = new Intent();
		downloads.setClass(this, DownloadList.class);
		startActivity(downloads);
	}

	private void changGoForwardButton(WebView view) {
		// GONE, not INVISIBLE, so on a page without history the button also gives up its space in
		// the title bar.
		if (view.canGoBack())
			btn_title_left.setVisibility(View.VISIBLE);
		else
			btn_title_left.setVisibility(View.GONE);

	}
	
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Goes back one history entry and does nothing without history; the button's
			// visibility is refreshed later by onPageFinished.
			if (webviewA != null && webviewA.canGoBack()) {
				webviewA.goBack();// 返回上一页面
			}
		}
	};
	
	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens MediaActivity on top of this screen.
			Intent intent = new Intent();
			intent.setClass(Zixun.this, MediaActivity.class);
			Zixun.this.startActivity(intent);
		}
	};
	
	void toAPage() {
		// Each toXPage method leaves exactly one tab selected with the _over background and resets
		// the other three; the null checks cover calls made before findView.
		if(btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	
	void toBPage() {
		if(btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	
	void toCPage() {
		if(btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	
	void toDPage() {
		if(btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/* 描述：获取截屏 都需要借用 bitmap 和 canvas 两个类进行截屏 */
	private void getScreenHot(View v, String filePath) {
		Bitmap bitmap;
		try {
			// The bitmap matches the view's current size, so a view not laid out yet (width or
			// height 0) makes createBitmap throw, which the outer catch prints.
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(filePath);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				// A missing or unwritable path becomes InvalidParameterException, which the outer
				// catch also only prints.
				throw new InvalidParameterException();
			} finally {
				if (fos != null)
					fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds knapp/cet4/audio under external storage when it is mounted, otherwise under the app's
	 * files directory. mkdir() creates only one level, so the parent folders are made one at a time, in
	 * order.
	 */
	public void ShareButtonProcess() {
		String sharefile = "";
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			sharefile = sdDir.toString() + "/knapp";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
			sharefile = file.toString() + "/cet4";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
			sharefile = sharefile + "/audio";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			File sdDir = null;
			sdDir = getFilesDir();
			sharefile = sdDir.toString() + "/knapp";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
			sharefile = file.toString() + "/" + "cet4";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
			sharefile = sharefile + "/" + "audio";
			file = new File(sharefile);
			if (!file.exists()) {
				file.mkdir();
			}
		}

		// Any earlier icon.png in the share folder is removed, but its path is still kept as the
		// fallback image path below.
		sharefile = sharefile + "/" + "icon.png";
		file = new File(sharefile);
		if (file.exists()) {
			file.delete();
		}

		// Needs at least one entry in listSystemInfo; share url, text and image all come from the
		// first one.
		String str_url = DataManager.Instance().listSystemInfo.get(0).shareurl;
		// The message is the share content followed by the share url, and it is used as title,
		// text and comment.
		String str_message = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		final String str_msg = str_message;

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(str_msg);
		oks.setTitleUrl(str_url);
		oks.setText(str_msg);

		// 未配置分享图片路径时使用默认路径
		String filename = ConfigManager.Instance(this)
				.loadString("sharepath");
		// A stored "sharepath" of "" means none is configured, so the icon.png path built above is
		// used.
		if (filename.equals(""))
			filename = sharefile;
		oks.setImagePath(filename);
		oks.setUrl(str_url);
		oks.setComment(str_msg);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(str_url);
		oks.setAddress("米考试-六级听力");
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// A latitude of 0 is taken as no location fix, and then no coordinates are attached.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Banner clicks reach here but the body is empty, so tapping a banner has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 
        // Back with history goes back one page, refreshes the title-bar button and returns true to
        // consume the key; any other case gets the default handling.
        boolean tRet = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
 
            if (webviewA != null) {
            	if(webviewA.canGoBack()){
            		webviewA.goBack();
            		changGoForwardButton(webviewA);
            	}
            	else
            		tRet = super.onKeyDown(keyCode, event);
            }
            else
            	tRet = super.onKeyDown(keyCode, event);
        } else {
            tRet = super.onKeyDown(keyCode, event);
        }
        return tRet;
    }
	
	public int getProgressValue( long total, long current) {
        // Percent done, with a total of -1 meaning unknown and giving 0; multiplying before
        // dividing keeps precision, so total 2000 and current 500 give 50000 / 2000 = 25. Callers
        // must pass a nonzero total.
        long progress = (total == -1) ? 0 : (100 * current) / total;

        return (int) progress;
    }
}
