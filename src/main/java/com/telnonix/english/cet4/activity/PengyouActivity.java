/*
 * Shows a banner carousel above a four-tab ViewFlipper, where the first tab holds an X5 web view
 * that loads a fixed page and reports progress to a progress bar and a waiting dialog. onCreate
 * reads the "url" and "title" extras, then calls findView, which builds the title bar, tab
 * buttons, flipper animations and the web view, before the banner strip is sized and wired. Each
 * tab listener sets the flipper child and curView, then calls a toXPage method that highlights
 * exactly one button. The title-left button and the hardware back key both walk webviewA's
 * history, and changGoForwardButton shows that button only while history exists.
 * ShareButtonProcess builds a knapp/cet4/audio directory and fills a one-key share dialog from the
 * first system-info record.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
 * Registers itself in onCreate as the banner flow's item-click listener, so taps on banners arrive
 * at onItemClick.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class PengyouActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = PengyouActivity.class.getName();

	/**
	 * Banner container, resized in onCreate to the full screen width and a 640:360 aspect ratio.
	 */
	private FrameLayout framelayout;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;

	/**
	 * The only web view the shown code creates and attaches; its history drives both the
	 * title-left button and the back key.
	 */
	private X5WebView webviewA;
	private X5WebView webviewB;
	private X5WebView webviewC;
	private X5WebView webviewD;

	private TextView testTitleTextView;

	private ViewGroup viewGroupA;
	private ViewGroup viewGroupB;
	private ViewGroup viewGroupC;
	private ViewGroup viewGroupD;

	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;

	private LinearLayout title_base_linearlayout1;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;

	/**
	 * Flipper whose children 0 to 3 are selected by tab buttons A to D, so the child order in the
	 * layout must match those indexes.
	 */
	private ViewFlipper container;

	private Animation rightoutAnimation;
	private Animation rightinAnimation;
	private Animation lefinAnimation;
	private Animation leftoutAnimation;

	ZDBHelper helper;
	String strYear;
	String year = "";
	String url = "";
	String title2 = "";
	String title = "";
	String root = "";
	private TLDBHelper tldbHelper;
	TLDBHelper tldbhelper;
	boolean test;
	int index = 0;
	/**
	 * Mirrors the flipper's displayed child; it is 0 when findView first applies it.
	 */
	private int curView = 0;
	private int screenWidth = 0;
	/**
	 * Starts empty, so unless entries are added before onCreate reads it, the side buffer is 0 and
	 * the auto-flow timer is stopped.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>(); // 每个板块包含的
																	// banner
	private CustomDialog wettingDialog;

	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	/**
	 * Stays null until initProgressBar runs inside findView, which happens before any web page can
	 * report progress.
	 */
	private ProgressBar mPageLoadingProgressBar = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a translucent pixel format before the layout is inflated.
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zixun);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		wettingDialog = new WaittingDialog().wettingDialog(this);

		// The title has to be read before findView, which copies it into the title button.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		// Creates the helper only once, even if this code runs again on an existing instance.
		if (tldbHelper == null)
			tldbHelper = new TLDBHelper(this);
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		// Wires the title buttons used at the end of onCreate, so it must run before their
		// listeners are set.
		findView();
		bannerAdapter = new BannerAdapter(getApplicationContext());

		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);

		android.view.ViewGroup.LayoutParams lp = framelayout.getLayoutParams();

		// Multiplies before dividing to keep integer precision; for a width of 1080, 1080 * 360 =
		// 388800, and 388800 / 640 gives 607 pixels.
		lp.height = screenWidth * 360 / 640;
		lp.width = screenWidth;

		framelayout.setLayoutParams(lp);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer equals the banner count, so an empty list gives 0.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);// 底部分页指示
		viewFlow.setSelection(0);
		// With two or more banners the indicator is attached and the carousel auto-advances;
		// otherwise the timer is stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each switch, shows the name of the banner at the new position; a null adapter or
		// banner leaves the label unchanged.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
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
		// Any count other than one shows the indicator, so an empty list also shows it, even
		// though it is attached to the flow only for two or more banners.
		if (listBanner.size() != 1)
			indic.setVisibility(View.VISIBLE);
		viewFlow.setOnItemClickListener(PengyouActivity.this);

		// Left button steps back in web history; right button opens MediaActivity.
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private void initProgressBar() {

		// 加载根目录下的ProgressBar
		mPageLoadingProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		// Max of 100 matches the 0 to 100 range that onProgressChanged delivers.
		mPageLoadingProgressBar.setMax(100);
		// 加载自己定义的进度条样式
		mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * 启动后台下载服务
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(PengyouActivity.this, DownloadService.class);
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
		super.onDestroy();
	}

	public void findView() {

		viewGroupA = (ViewGroup) findViewById(R.id.webViewA);
		viewGroupB = (ViewGroup) findViewById(R.id.webViewB);
		viewGroupC = (ViewGroup) findViewById(R.id.webViewC);
		viewGroupD = (ViewGroup) findViewById(R.id.webViewD);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Hidden at first; changGoForwardButton makes it visible once the web view has history to
		// go back to.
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
		// Of these four animations, only lefinAnimation (slide_right_in) and rightoutAnimation
		// (slide_right_out) are set on the flipper below.
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		/** 默认显示第一个View */
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		// Built in code and added to placeholder group A with MATCH_PARENT in both directions, so
		// it fills that tab.
		webviewA = new X5WebView(this);

		viewGroupA.addView(webviewA, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		webviewA.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link inside this web view instead of passing it to
				// another app.
				return false;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				// Logs each resource URL, then returns the default response, so nothing is
				// intercepted.
				Log.e("should", "request.getUrl().toString() is "
						+ request.getUrl().toString());
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 按返回按钮时，设置它能后退;
				changGoForwardButton(view);
			}

		});

		/***
		 * WebChromeClient: 辅助X5webview处理Javascript的对话框,网站图标,网站title,加载进度等
		 */
		webviewA.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				TbsLog.d(TAG, "title: " + title);
			}

			@Override
			public void onProgressChanged(WebView view, int i) {
				// Any progress below 100 keeps the bar visible; reaching 100 hides it and
				// dismisses the waiting dialog.
				mPageLoadingProgressBar.setProgress(i);
				if (mPageLoadingProgressBar != null && i != 100) {
					mPageLoadingProgressBar.setVisibility(View.VISIBLE);

				} else if (mPageLoadingProgressBar != null) {
					mPageLoadingProgressBar.setVisibility(View.GONE);
					wettingDialog.dismiss();
				}
			}

		});

		// Download links are not downloaded here: the URL is logged and a yes/no dialog appears
		// whose button and cancel handlers have empty bodies.
		webviewA.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				TbsLog.d(TAG, "url: " + downloadUrl);
				new AlertDialog.Builder(PengyouActivity.this)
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

		// Wide viewport combined with overview mode scales pages to fit the screen width, and zoom
		// lets the user enlarge them.
		WebSettings webSetting = webviewA.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);

		// JavaScript, DOM storage, the app cache and geolocation are enabled for the loaded page.
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE sets no practical size limit on the app cache.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		// getDir creates the directory if it does not exist.
		webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		// Database and geolocation data go into private app directories, which getDir creates when
		// missing.
		webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSetting
				.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
						.getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

		System.currentTimeMillis();
		// Loads a fixed address; the "url" extra read in onCreate is not passed here.
		webviewA.loadUrl("https://mp.weixin.qq.com/mp/getmasssendmsg?__biz=YOUR_ACCOUNT_BIZ#wechat_webview_type=1&wechat_redirect");

		/*
		 * setting the CookieSyncManager to sync the cookie as soon as possible
		 * if not, the cookies will not be loaded to webkit when app restart
		 */
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		// Static call, so the setting applies to X5WebView in general and not only to webviewA.
		X5WebView.setSmallWebViewEnabled(true);

	}
	
	
	/**
	 * Logs timestamps before and after building a detached X5WebView, so the gap is its
	 * construction time, then logs the SDK level; none of its arguments are read.
	 */
	private void SetWebViewData(X5WebView mWebView, String url, ViewGroup mViewParent) {
		
		Log.e("0819", " before is " + System.currentTimeMillis());
		new X5WebView(this);
		Log.e("0819", " after is " + System.currentTimeMillis());

		Log.w("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Opens the DownloadList activity by explicit class.
	 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(PengyouActivity.this, DownloadList.class);
		startActivity(intent);
	}

	/**
	 * Each tab listener follows the same order: show the flipper child, record curView, then
	 * update the button highlights.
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
	 * Goes back only when history exists; otherwise the tap has no effect.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (webviewA != null && webviewA.canGoBack()) {
				webviewA.goBack();
			}
		}
	};

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 0:
				break;
			}
		}

	};
	/**
	 * Despite its name, this listener opens MediaActivity and does not start a download.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(PengyouActivity.this, MediaActivity.class);
			startActivity(intent);

		};
	};

	/**
	 * Highlights A and resets B, C and D; the null checks let it run safely before findView has
	 * assigned the buttons.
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

	/**
	 * Same pattern as toAPage, with B as the highlighted button.
	 */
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

	/**
	 * Same pattern as toAPage, with C as the highlighted button.
	 */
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

	/**
	 * Same pattern as toAPage, with D as the highlighted button.
	 */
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed only while the web view has history, and the title button is refreshed
		// right after stepping back; otherwise the key goes to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webviewA != null && webviewA.canGoBack()) {
				webviewA.goBack();
				changGoForwardButton(webviewA);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void changGoForwardButton(WebView view) {
		// GONE, unlike the INVISIBLE set in findView, also frees the button's layout space.
		if (view.canGoBack())
			btn_title_left.setVisibility(View.VISIBLE);
		else
			btn_title_left.setVisibility(View.GONE);
	}

	/**
	 * A total of -1 means the size is unknown and yields 0; otherwise it gives a whole percentage,
	 * for example 2500 of 10000 gives 250000 / 10000 = 25. A total of 0 is not checked, so the
	 * long division throws ArithmeticException.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		return (int) (currentBytes * 100 / totalBytes);
	}
	/**
	 * Draws the view at its current size into an ARGB_8888 bitmap and writes it as a PNG. A path
	 * that cannot be opened becomes InvalidParameterException and a zero-size view makes
	 * createBitmap throw; both are caught by the outer catch and printed, and the stream is closed
	 * in finally.
	 */
	private void getScreenHot(View v, String filePath) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filePath);

            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	// 分享按钮的处理
	public void ShareButtonProcess() {
		// Builds knapp/cet4/audio one level at a time because mkdir creates only the last path
		// component.
		File sdcarDir;
		// 判断SD卡是否存在
		String sdDirPath = "";
		// External storage is used only when mounted; otherwise the same tree is built under the
		// app's files directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			sdcarDir = Environment.getExternalStorageDirectory();// 获取根目录
			sdDirPath = sdcarDir.toString() + "/knapp";

			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
			sdDirPath = sdcarDir.toString() + "/" + "cet4";
			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
			sdDirPath += "/audio";
			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
		} else {
			sdcarDir = getFilesDir();// 获取根目录
			sdDirPath = sdcarDir.toString() + "/knapp";

			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
			sdDirPath = sdcarDir.toString() + "/" + "cet4";
			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
			sdDirPath += "/audio";
			sdcarDir = new File(sdDirPath);
			if (!sdcarDir.exists())
				sdcarDir.mkdir();
		}

		// Any icon.png already there is deleted, but the same path is still used later as the
		// fallback share image.
		sdDirPath += "/icon.png";
		File f = new File(sdDirPath);
		if (f.exists()) {
			f.delete();
		}

		// Reads the first system-info record, so an empty list throws IndexOutOfBoundsException;
		// the title is the share content followed by the URL, and the text is the same string.
		String msgURL = DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;

		// The SDK is initialised with an app key before the share dialog is built.
		ShareSDK.initSDK(this,"YOUR_SHARESDK_APPKEY");

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ（新浪微博不需要标题）
		oks.setTitle(msgTitle);
		// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
		oks.setTitleUrl(msgURL);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(msgText);
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		String imagePath = ConfigManager.Instance(this).loadString("sharepath");
		// A saved "sharepath" takes priority; only when the stored value is empty does the icon
		// path from above become the image path.
		if (imagePath.equals(""))
			imagePath = sdDirPath;

		oks.setImagePath(imagePath);// 确保SDcard下面存在此张图片
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论，仅在人人网使用
		oks.setComment(msgText);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(msgURL);

		// Fixed location label attached to every share.
		oks.setAddress("米考试-六级听力");// 精确分享到具体的位置

		// The image URL comes from the same first system-info record as the link and text.
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// 有定位结果时附带经纬度
		if (AMapLocalParam.mLocationLat != 0.0) {

			// A latitude of exactly 0.0 is treated as having no location fix, so coordinates are
			// attached only when it is nonzero.
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		
		// 启动分享GUI
		oks.show(this);

	}	
}
