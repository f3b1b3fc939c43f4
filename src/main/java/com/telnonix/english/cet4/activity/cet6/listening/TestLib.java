/*
 * Shows the listening-test library screen: a list of exam sets read from the local listening
 * database, a banner carousel, navigation tiles, up to three featured live classes and
 * app-promotion tiles. Tapping a set either opens it, unzips an already downloaded archive, or
 * downloads the archive through the app's own DownloadManager. One download runs at a time; others
 * wait in a queue. The DOWNLOAD_COMPLETE receiver and the main-thread handler cooperate through
 * the shared fields index, isDownloading and the queue lists to unzip each archive and start the
 * next one. Network callbacks store their results in the DataManager and ConfigManager singletons
 * and post numbered messages so the handler redraws the views on the main thread.
 */
package com.telnonix.english.cet4.activity.cet6.listening;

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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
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
import com.telnonix.english.cet4.adapter.cet6.cet6listening.NewTestLibAdapter;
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
import com.telnonix.english.cet4.providers.DownloadManager.Request;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity for one level of the listening tests. The extra "issubview" switches it between the
 * full home layout with navigation and the reduced screen opened from another tile. It also acts
 * as the viewFlow item-click listener.
 */
@SuppressLint("SimpleDateFormat")
public class TestLib extends BasisActivity implements OnItemClickListener
{
	private static final String TAG = TestLib.class.getName();
	ZDBHelper helper;
	// 数据
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	// 切换广告
	CircleFlowIndicator indic;
	private ViewFlow viewFlow;
	/**
	 * Row picked in the list, kept so the non-Wi-Fi confirmation callback can still reach it after
	 * the click handler returns.
	 */
	TestInfo curTitleInfo;
	/**
	 * Folder key made from the row's year label. It is also read by the dialog callback, so it
	 * must stay set until the user answers.
	 */
	String curTitlestr = "";
	String orderId = "";
	/**
	 * Position in DataManager listYear of the download now running. The progress poll, the
	 * completion receiver and handler case 2 all update this row.
	 */
	int index = 0;
	/**
	 * Single-download flag. It is set by startDownload and cleared after unzip or failure. While
	 * it is true, new requests are queued instead of started.
	 */
	boolean isDownloading = false;
	private int mTotalBytesColumnId;
	private BroadcastReceiver mReceiver;
	private int mCurrentBytesColumnId;
	String userId = "";
	String goodsName = "VIP";
	float price = 0.0f;
	String time = "";
	String year = "";
	String goodsDesc = "";
	String notifyUrl = "";
	/**
	 * Name of the finished download as reported by the completion broadcast, shown later in the
	 * completion toast of handler case 2.
	 */
	String description;
	// 初始化控件
	private MyListView listView;
	private BannerAdapter bannerAdapter;
	private NewTestLibAdapter testAdapterA;
	TLDBHelper kaoyandbHelper;
	FrameLayout framelayout;
	private DownloadManager mDownloadManager;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title;
	private TextView tv_detail;
	// 分类导航布局
	LinearLayout ll_mobclass;
	LinearLayout ll_community;
	LinearLayout ll_newtype;
	LinearLayout ll_wordroot;
	LinearLayout ll_listen;
	LinearLayout ll_read;
	LinearLayout ll_writting;
	LinearLayout ll_translate;
	LinearLayout ll_nav;
	LinearLayout ll_wechat;
	LinearLayout ll_reading;
	LinearLayout ll_word;
	LinearLayout ll_title;
	private LinearLayout ll_class_frist;
	private LinearLayout ll_class_second;
	private LinearLayout ll_class_three;
	private TextView tv_class_frist;
	private TextView tv_class_frist_des;
	private TextView tv_class_second;
	private TextView tv_class_second_des;
	private TextView tv_class_three;
	private TextView tv_class_three_des;
	private TextView tv_title_name;
	private RoundAngleImageView raiv_class_frist;
	private RoundAngleImageView raiv_class_second;
	private RoundAngleImageView raiv_class_three;
	RoundAngleImageView raiv_reading;
	private TextView tv_reading_app;
	RoundAngleImageView raiv_word;

	private TextView tv_word_app;
	int screenWidth = 0;
	/**
	 * Install states are computed once in onCreate. onResume and the tile listeners read these
	 * cached values and do not query the package manager again.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	PackageManager pm;
	private CheckIn ci;

	/**
	 * Builds the full list of installed package names and tests membership. If the package manager
	 * returns null the list stays empty and the result is false.
	 */
	public boolean isAppInstalled(Context context, String packageName)
	{
		List<PackageInfo > pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}

		return pName.contains(packageName);
	}

	/** Called when the activity is first created. */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cet6_listeng_testlib);

		// The display width read here drives every size computed in setView, so it must be
		// measured before setView runs.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		isSubView = getIntent().getBooleanExtra("issubview", false);
		if (isSubView)
		{
			main_title = "米考试-六级听力";
		}
		screenWidth = metric.widthPixels;
		// The download manager must exist before setView, because the list adapter is built with
		// it.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();
		// 初始化组件
		ini();
		getView();
		// 设置数据
		setView();
		// pathRoot first gets a default under external storage. It is then rebuilt step by step in
		// whichever branch applies, so that each directory level can be created in turn.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		DataManager.pathRoot = Environment.getExternalStorageDirectory()
				.getPath() + "/knapp" + "/" + "cet6" + "/audio";
		// File.mkdir creates only the last path element, so knapp, then cet6, then audio are each
		// checked and created in order. With storage mounted this yields
		// <external>/knapp/cet6/audio; otherwise the same three folders are created under the
		// system data directory.
		if (sdCardExist)
		{
			// 获取根目录
			File sdDir = Environment.getExternalStorageDirectory();
			// 获取根目录的路径

			DataManager.pathRoot = sdDir.toString() + "/knapp";
			File knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}
			DataManager.pathRoot = knappDir.toString() + "/" + "cet6";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}
			DataManager.pathRoot = DataManager.pathRoot + "/audio";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}

		} else
		{// 系统的数据路径
			File sdDir = Environment.getDataDirectory();
			DataManager.pathRoot = sdDir.toString() + "/knapp";
			File knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}
			DataManager.pathRoot = knappDir.toString() + "/" + "cet6";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}
			DataManager.pathRoot = DataManager.pathRoot + "/audio";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists())
			{
				knappDir.mkdir();
			}
		}
		// The receiver runs on the main thread for every DOWNLOAD_COMPLETE broadcast. It turns the
		// broadcast's title into <pathRoot>/<title>.zip, which works because startDownload sets
		// the title to the folder key.
		mReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				description = intent.getStringExtra("description");
				final String title = intent.getStringExtra("title");
				final String path = DataManager.pathRoot + "/"
						+ title + ".zip";
				final String unzipPath = DataManager.pathRoot
						+ "/";
				final File f = new File(path);
				// The canonical-path check keeps the archive path inside the audio root even if
				// the title holds ".." segments. A file that is missing also counts as a failed
				// download.
				if (isInsideDir(new File(DataManager.pathRoot), f) && f.exists())
				{
					// Unzipping is slow, so it runs on a worker thread. Success goes back through
					// handler message 2, and failure is posted back to the main thread because it
					// touches the adapter and the queue.
					new Thread()
					{
						public void run()
						{
							try
							{

								// The archive extracts straight into the audio root, so its
								// entries should carry their own folder, the key that the item
								// click later looks for. The zip is deleted only after a
								// successful extract.
								ZipPackageTool.unzip(path, unzipPath);
								f.delete();
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							} catch (IOException e)
							{
								e.printStackTrace();
								handler.post(new Runnable()
								{
									public void run()
									{
										DataManager.Instance().listYear
												.get(index).isDownloading = false;
										isDownloading = false;
										startNextQueued();
										testAdapterA.notifyDataSetChanged();
									}
								});
							}

						}
					}.start();
				} else
				{
					// Failure path: the row's downloading flag and the global flag are cleared
					// before startNextQueued, otherwise the next item would only be queued again.
					String ss = getResources().getString(
							R.string.notification_download_failed);
					Toast.makeText(context,
							description + ss,
							Toast.LENGTH_SHORT).show();
					DataManager.Instance().listYear
							.get(index).isDownloading = false;
					isDownloading = false;
					startNextQueued();
				}
				testAdapterA.notifyDataSetChanged();
			}
		};
		// The receiver is registered for the whole activity lifetime and removed in onDestroy.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));
		isReadingInstall = isAppInstalled(this,
				"com.telnonix.english.cet4");
		isWordInstall = isAppInstalled(this,
				"com.telnonix.english.cet4w");
		pm = this.getPackageManager();

	}

	/**
	 * Compares canonical paths. A separator is appended to the base so that a sibling such as
	 * /audio2/x.zip does not match /audio, and the base itself does not match. Any IOException
	 * while resolving paths returns false.
	 */
	private static boolean isInsideDir(File base, File file)
	{
		try
		{
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Pops the head of the two parallel queues together, so each key stays paired with its list
	 * position. Does nothing when the queue is empty.
	 */
	private void startNextQueued()
	{
		if (listDownLoading.size() > 0)
		{
			String next = listDownLoading.remove(0);
			int pos = listDownLoadindex.remove(0);
			startDownload(next, pos);
		}
	}

	/**
	 * Starts DownloadService so the enqueued requests are processed.
	 */
	private void startDownloadService()
	{
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	/**
	 * Rebuilds the shared year list in this order: entries from getTestYears, then one "ad" row
	 * with no class attached, then entries from getYears. It then binds the views and loads the
	 * cached banners and class info from the local database.
	 */
	public void ini()
	{

		kaoyandbHelper = new TLDBHelper(this);
		// clear() empties the old list object before the reference is replaced, so any adapter
		// still holding the old object sees an empty list.
		DataManager.Instance().listYear.clear();
		DataManager.Instance().listYear = kaoyandbHelper
				.getTestYears();
		TestInfo ti = new TestInfo();
		ti.type = "ad";
		ti.mc = null;
		DataManager.Instance().listYear
				.add(ti);
		DataManager.Instance().listYear.addAll(kaoyandbHelper.getYears());
		// 分类导航
		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) findViewById(R.id.ll_read);
		ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
		ll_translate = (LinearLayout) findViewById(R.id.ll_translate);

		// other
		ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.back_but);

		raiv_word = (RoundAngleImageView) findViewById(R.id.raiv_word);
		raiv_reading = (RoundAngleImageView) findViewById(R.id.raiv_reading);

		raiv_class_frist = (RoundAngleImageView) findViewById(R.id.raiv_class_frist);
		raiv_class_second = (RoundAngleImageView) findViewById(R.id.raiv_class_second);
		raiv_class_three = (RoundAngleImageView) findViewById(R.id.raiv_class_three);
		ll_class_frist = (LinearLayout) findViewById(R.id.ll_class_frist);
		ll_class_second = (LinearLayout) findViewById(R.id.ll_class_second);
		ll_class_three = (LinearLayout) findViewById(R.id.ll_class_three);
		tv_class_frist = (TextView) findViewById(R.id.tv_class_frist);
		tv_class_second = (TextView) findViewById(R.id.tv_class_second);
		tv_class_three = (TextView) findViewById(R.id.tv_class_three);
		tv_class_frist_des = (TextView) findViewById(R.id.tv_class_frist_des);
		tv_class_second_des = (TextView) findViewById(R.id.tv_class_second_des);
		tv_class_three_des = (TextView) findViewById(R.id.tv_class_three_des);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);

		btn_title_right.setBackgroundResource(R.drawable.qiandao);

		// Used only to parse the fixed exam time for the countdown.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html
				.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
		Button tv_title_name = (Button) findViewById(R.id.btn_title);

		try
		{
			// Whole days left are found by integer division of the millisecond gap by 86,400,000.
			// A gap of 1.9 days shows 1, and a gap under one day gives 0 and the welcome text
			// instead. A parse failure is swallowed, leaving the title text unset.
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			Date testDate = df.parse("2017-06-17 09:00:00");
			long days = (testDate.getTime() - curDate.getTime())
					/ (1000 * 60 * 60 * 24);
			// main_title has already been switched for sub-views in onCreate before ini runs, so
			// the title button shows the sub-view heading.
			tv_title_name.setText(Html.fromHtml(main_title));
			if (days > 0)
			{
				tv_title.setText(Html
						.fromHtml("米考试四六级公众号<br></br>为您倒计时：" + "<font color=\"red\" size=\"4\"> "
								+ days + " </font>" + "天"));
			} else
			{
				tv_title.setText(Html
						.fromHtml("欢迎关注["
								+ "<font color=\"red\" size=\"4\"> 米考试四六级</font>"
								+ "]公众号"));
			}
		} catch (Exception e)
		{

		}

		// The database helper is created lazily because GetLocData and handler case 1 may also
		// create it.
		if (helper == null)
		{
			helper = new ZDBHelper(this);
		}
		// Cached banners are shown first. The network callbacks later replace them through the
		// handler.
		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();
		goodsDesc = "";
	}

	/**
	 * Read from the "issubview" intent extra; it chooses the title buttons and hides the
	 * navigation and wechat sections in setView.
	 */
	private boolean isSubView = false;
	String main_title = "米考试-英语六级";

	public void getView()
	{
		listView = (MyListView) findViewById(R.id.test_list);
	}

	public void setView()
	{
		// The adapter gets the shared listYear object. Whenever that reference is replaced
		// elsewhere, setBanners must be called again to rebind it.
		testAdapterA = new NewTestLibAdapter(this,
				DataManager.Instance().listYear, mDownloadManager,
				screenWidth);
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);// listBanner
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		// 设置图片比例
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The banner frame keeps a 640:360 ratio. For a 1080-pixel screen the height is
		// 1080*360/640 = 607.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);

		// 设置图片比例
		ViewGroup.LayoutParams params1 = raiv_word.getLayoutParams();
		// App tiles are half the width minus 60 pixels, at a 640:340 ratio. At 1080 pixels that is
		// width 480 and height 480*340/640 = 255. One params object is shared by both tiles.
		params1.width = screenWidth / 2 - 60;
		params1.height = params1.width * 340 / 640;

		raiv_word.setLayoutParams(params1);
		raiv_reading.setLayoutParams(params1);
		// 设置图片比例
		ViewGroup.LayoutParams params2 = raiv_class_frist.getLayoutParams();
		// Class images are half the width minus 90 pixels, at 640:360. At 1080 pixels the width is
		// 450 and the height is 253 after integer truncation. All three images share these params.
		params2.width = screenWidth / 2 - 90;

		params2.height = params2.width * 360 / 640;
		raiv_class_frist.setLayoutParams(params2);
		raiv_class_second.setLayoutParams(params2);
		raiv_class_three.setLayoutParams(params2);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		// The side buffer equals the banner count, and auto-scrolling runs only when there are at
		// least two banners.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);

		if (listBanner != null && listBanner.size() > 1)
		{
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else
		{
			viewFlow.stopAutoFlowTimer();
		}
		// AdView的adapter设置
		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener()
		{

			@Override
			public void onSwitched(View view, int position)
			{
				if (bannerAdapter != null)
				{
					Banner banner = bannerAdapter
							.getItem(position);
					if (banner != null)
					{
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		}); // 设置图片切换Listener
		// The indicator becomes visible for zero banners or for two or more; only the one-banner
		// case keeps it hidden.
		if (listBanner.size() != 1)
		{
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);
		// Sub-view: left button goes back and right joins the group. Main screen: left does the
		// check-in and right joins the group.
		if (isSubView)
		{
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		} else
		{
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_right.setOnClickListener(qunOnClickListener);
			btn_title_left.setOnClickListener(qianDaoOnClickListener);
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
		ll_class_frist.setOnClickListener(fristClickListener);
		ll_class_second.setOnClickListener(secondClickListener);
		ll_class_three.setOnClickListener(threeClickListener);
		raiv_class_frist.setOnClickListener(fristClickListener);
		raiv_class_second.setOnClickListener(secondClickListener);
		raiv_class_three.setOnClickListener(threeClickListener);

	}

	private OnClickListener fristClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			openClassDetail(0);
		}
	};
	private OnClickListener secondClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			openClassDetail(1);
		}
	};
	private OnClickListener threeClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			openClassDetail(2);
		}
	};

	/**
	 * The three class cards map to positions 0, 1 and 2 of listClassContent. A tap before
	 * GetHotClass has filled enough entries does nothing.
	 */
	private void openClassDetail(int index)
	{
		if (DataManager.Instance().listClassContent.size() > index)
		{
			Intent intent = new Intent(this, ClassDetailerActivity.class);
			Bundle mBundle = new Bundle();
			// Passes a relative page path with the class id to the detail screen; the Bundle added
			// below is empty.
			intent.putExtra(
					"url",
					"/site/info_mgt/payClass?test=test&classid="
							+ DataManager.Instance().listClassContent
									.get(index).class_id);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}

	private void showUserCenter()
	{
		Intent intent = new Intent();
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * Shows the countdown or welcome text in a dialog. Confirming shares that text to QZone
	 * through ShareSDK.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
					SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(
							tv_title.getText().toString() + ",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sDialog)
								{
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sDialog)
								{
									ShareSDK.initSDK(TestLib.this,
											"YOUR_SHARESDK_APP_KEY");
									Platform.ShareParams sp = new Platform.ShareParams();

									sp.setTitle("米考试-六级听力");
									sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");

									sp.setText(tv_title.getText().toString()
											+ "，我一直在使用米考试-六级听力应用，2017年06月考试就指望它了！");
									sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
									sp.setSite("米考试");
									sp.setSiteUrl("www.exam-app.example");
									Platform qzone = ShareSDK
											.getPlatform(QZone.NAME);

									qzone.share(sp);
									sDialog.dismiss();
								}
							});
			sad.show();
		}
	};
	private OnClickListener readingOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (!isReadingInstall)
			{
				SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										String mAddress = "market://details?id="
												+ "com.telnonix.english.cet4";
										Intent marketIntent = new Intent(
												"android.intent.action.VIEW");
										marketIntent.setData(Uri.parse(mAddress));
										startActivity(marketIntent);
										sDialog.dismiss();
									}
								});
				sad.show();
			} else
			{
				SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{

									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										Intent i = pm
												.getLaunchIntentForPackage("com.telnonix.english.cet4");
										if (i != null)
											startActivity(i);
										sDialog.dismiss();
									}
								});
				sad.show();
			}
		}
	};
	private OnClickListener wordOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Same two flows as the reading tile, for the word package.
			if (!isWordInstall)
			{
				SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										String mAddress = "market://details?id="
												+ "com.telnonix.english.cet4w";
										Intent marketIntent = new Intent(
												"android.intent.action.VIEW");
										marketIntent.setData(Uri.parse(mAddress));
										startActivity(marketIntent);
										sDialog.dismiss();
									}
								});
				sad.show();
			} else
			{
				SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研单词应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener()
								{
									@Override
									public void onClick(SweetAlertDialog sDialog)
									{
										Intent i = pm
												.getLaunchIntentForPackage("com.telnonix.english.cet4w");
										if (i != null)
											startActivity(i);
										sDialog.dismiss();
									}
								});
				sad.show();
			}
		}
	};
	private OnClickListener wechatOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{

		}
	};

	/**
	 * Main list click. The user must be logged in, otherwise the login flow starts. A per-day
	 * click counter may show a rating prompt instead of the set; otherwise the row is opened,
	 * unzipped or downloaded.
	 */
	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
				long arg3)
		{
			if (AccountManager.Instace(TestLib.this).checkUserLogin())
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				String today = sdf.format(date);
				// haoping counts clicks made on the same day. The first click of a day resets it
				// to 0, and later clicks that day make it 1, 2, 3, 4, 5. So the sixth click of a
				// day gives 5 and shows the prompt to non-VIP users, and that click does not open
				// the row.
				haoping = ConfigManager.Instance(TestLib.this).loadInt(
						"haoping");
				String lastdate = ConfigManager.Instance(TestLib.this)
						.loadString("lastdate");
				if (today.equals(lastdate))
				{
					haoping++;
				} else
				{
					haoping = 0;
				}
				lastdate = today;
				ConfigManager.Instance(TestLib.this).putString("lastdate",
						lastdate);
				ConfigManager.Instance(TestLib.this).putInt("haoping", haoping);
				// Refusing resets the counter to 0, so five more same-day clicks bring the prompt
				// back. Accepting leaves it at 5, and the next click moves past 5.
				if (haoping == 5
						&& SettingConfig.Instance(TestLib.this).isVip() != 1)
				{
					SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("米考试App提升计划")
							.setContentText(
									"米考试-六级听力应用，需要您的支持与鼓励，让我们一起让米考试应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
							.setCancelText("残忍拒绝")
							.setConfirmText("给个好评")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener()
									{
										@Override
										public void onClick(
												SweetAlertDialog sDialog)
										{
											FeedBack("残忍拒绝");
											haoping = 0;
											ConfigManager.Instance(
													TestLib.this)
													.putInt("haoping", 0);
											sDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener()
									{
										@Override
										public void onClick(
												SweetAlertDialog sDialog)
										{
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
									});
					sad.show();
				} else
				{
					// arg2 indexes the shared list directly, so the adapter rows must stay aligned
					// with DataManager listYear.
					curTitleInfo = DataManager.Instance().listYear
							.get(arg2);

					// The key is the year label with the markers 年, 月, 第, 套 and 星火版 removed. For
					// example "2016年06月第1套" becomes "2016061", which names both the folder and the
					// zip on the server and on disk.
					curTitlestr = curTitleInfo.year.replace("年", "");
					curTitlestr = curTitlestr.replace("月", "");
					curTitlestr = curTitlestr.replace("第", "");
					curTitlestr = curTitlestr.replace("套", "");
					curTitlestr = curTitlestr.replace("星火版", "");

					if (curTitlestr.equals("2016060"))
					{
						curTitlestr = "2016060";
					}
					String path = "";
					try
					{
						// An extracted folder <pathRoot>/<key>/ means the set is ready to open.
						path = DataManager.pathRoot + "/"
								+ curTitlestr + "/";
						File file = new File(path);
						// With no folder, an existing <key>.zip is unzipped right here on the main
						// thread. With neither, a download starts, after a confirmation when the
						// device is not on Wi-Fi.
						if (!file.exists())
						{
							String zipPath = DataManager.pathRoot
									+ "/" + curTitlestr + ".zip";
							file = new File(zipPath);
							if (!file.exists())
							{
								if (!NetWorkState.isWifiConnected(TestLib.this))
								{
									AlertDialog alert = new AlertDialog.Builder(
											TestLib.this)
											.setTitle("温馨提示")
											.setMessage("当前网络不是WIFI网络,是否继续下载？")
											.setPositiveButton(
													"继续",
													new DialogInterface.OnClickListener()
													{
														public void onClick(
																DialogInterface dialog,
																int which)
														{
															if (curTitlestr
																	.equals("2016060"))
															{
																curTitlestr = "2016060";
															}
															startDownload(
																	curTitlestr,
																	arg2);
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener()
													{

														@Override
														public void onClick(
																DialogInterface dialog,
																int which)
														{

														}
													}).show();
								} else
								{
									if (curTitlestr.equals("2016060"))
									{
										curTitlestr = "2016060";
									}
									startDownload(curTitlestr, arg2);
								}
							} else
							{
								// The zip is deleted after extraction, so the next click finds the
								// folder and opens the test.
								String unzipPath = DataManager.pathRoot
										+ "/";
								ZipPackageTool.unzip(zipPath, unzipPath);
								String ss = getResources()
										.getString(
												R.string.notification_download_complete);
								file.delete();
								Toast.makeText(TestLib.this, "已下载直接解压，" + ss,
										Toast.LENGTH_SHORT).show();
							}

						} else
						{
							if (curTitlestr.equals("2016060"))
							{
								curTitlestr = "2016060";
							}
							String year = curTitleInfo.year;
							if (TestLib.this.year.equals("2016060"))
							{
							}
							// Opens Test with the folder key, the row's isTest flag and the
							// original label as title. Any exception in this branch shows a
							// failure toast instead.
							Intent intent = new Intent();
							intent.setClass(TestLib.this, Test.class);
							intent.putExtra("year", curTitlestr);
							intent.putExtra("test",
									DataManager.Instance().listYear
											.get(arg2).isTest);
							intent.putExtra("title",
									DataManager.Instance().listYear
											.get(arg2).year);
							startActivity(intent);
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(TestLib.this, "打开试题失败，请稍后重试！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} else
				AccountManager.Instace(TestLib.this).Login(TestLib.this);

		}
	};
	private OnClickListener qianDaoOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Check-in needs a logged-in user; otherwise the login flow is shown.
			if (AccountManager.Instace(TestLib.this).checkUserLogin())
				CheckIn();
			else
				AccountManager.Instace(TestLib.this).Login(TestLib.this);

		}
	};
	private OnClickListener qunOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The group key comes from ConfigManager, where handler case 7 stores it from the
			// system info.
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);

		}
	};
	private OnClickListener listenOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Opens another instance of this same activity in sub-view mode.
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, TestLib.class);
			startActivity(intent);
		}
	};
	private OnClickListener readOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Opens the reading library in sub-view mode.
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this,
					com.telnonix.english.cet4.activity.cet6.reading.TestLib.class);
			startActivity(intent);
		}
	};
	private OnClickListener writtingOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(TestLib.this, WrittingActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener translateOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(TestLib.this, TranslateActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener mobclassOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, MyClassActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener communityOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, MyBookActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener newtypeOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, NewType.class);
			startActivity(intent);
		}
	};
	private OnClickListener wordrootOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, PrefixActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Back button for sub-view mode; it closes this screen.
	 */
	private OnClickListener leftOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	private OnClickListener rightOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (AccountManager.Instace(TestLib.this).checkUserLogin())
			{
				CheckIn();
			} else
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
		}

	};
	/**
	 * Main-thread dispatcher. Its cases are 0 for download progress, 1/4/6 for banner rebuilds, 2
	 * after a finished unzip, 3 for check-in, 5 for a list refresh, 7 for system settings and 8
	 * for class cards.
	 */
	Handler handler = new Handler()
	{
		@SuppressLint("DefaultLocale")
		@Override
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			switch (message.what)
			{
			// Progress poll for one download id. message.obj may be a Long from a fresh enqueue or
			// a String from a restart, so it is parsed through toString.
			case 0:
				final long[] longs = new long[]
				{ Long.parseLong(message.obj.toString()) };
				// The cursor query runs off the main thread and reschedules itself every 1000 ms
				// until progress reaches 100. The cursor is closed on both paths.
				new Thread()
				{
					public void run()
					{
						DownloadManager.Query baseQuery = new DownloadManager.Query()
								.setFilterById(longs);
						Cursor mCursor = mDownloadManager.query(baseQuery);
						if (!mCursor.moveToFirst())
						{
							mCursor.close();
							return;
						}

						// 列5为总大小，列9为已下载大小
						long totalBytes = mCursor
								.getLong(5),
						currentBytes = mCursor
								.getLong(9);
						mCursor.close();

						// The value is written to the row at index from this worker thread, and
						// the notify below runs at once. The list therefore shows the value from
						// the previous poll.
						int size = getProgressValue(totalBytes, currentBytes);
						DataManager.Instance().listYear
								.get(index).Progress = size;
						if (size != 100)
						{
							Message message = new Message();
							message.what = 0;
							message.obj = longs[0];
							handler.sendMessageDelayed(message, 1000);
						} else
						{
							handler.removeMessages(0);
						}
					};
				}.start();
				testAdapterA.notifyDataSetChanged();
				break;

			// Replaces the banner cache: the local table is wiped, the banners are rebuilt from
			// the three DataManager lists in a fixed order, and every banner is saved back.
			case 1:
				if (helper == null)
				{
					helper = new ZDBHelper(TestLib.this);
				}
				helper.deleteAllBanner();
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}

				if (DataManager.Instance().myFristBannerAppList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				for (int i = 0; i < listBanner
						.size(); i++)
				{
					helper.saveBanner(listBanner
							.get(i));
				}

				// After each rebuild the carousel buffer, indicator and auto-scroll are set the
				// same way as in setView.
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);

				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner != null && listBanner
						.size() > 1)
				{
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer(); // 启动自动播放
				} else
				{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Runs after the worker thread has unzipped a download successfully.
			case 2:
				DataManager.Instance().listYear
						.get(index).isDownloading = false;
				isDownloading = false;
				String ss = getResources().getString(
						R.string.notification_download_complete);
				Toast.makeText(TestLib.this,
						description + ss,
						Toast.LENGTH_SHORT).show();
				// isDownloading is already false here, so startDownload starts the head of the
				// queue instead of queuing it again. The head is removed only after the call.
				if (listDownLoading.size() > 0)
				{
					Toast.makeText(
							TestLib.this,
							"开始下载" + listDownLoading.get(0) + "试题！",
							Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0),
							listDownLoadindex.get(0));
					DataManager.Instance().listYear
							.get(listDownLoadindex.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				// Rebinds the adapter in case listYear was replaced while the download ran.
				testAdapterA.setBanners(DataManager.Instance().listYear);
				testAdapterA.notifyDataSetChanged();
				break;
			case 3:
				ShowCheckIn();
				break;
			// Appends an "ad" row to the list for each class banner whose title contains 全程班, then
			// rebuilds the carousel without touching the local table.
			case 4:
				for (int i = 0; i < DataManager.Instance().myBannerClassList
						.size(); i++)
				{
					if (DataManager.Instance().myBannerClassList
							.get(i).mc.title.contains("全程班"))
					{
						TestInfo ti = new TestInfo();
						ti.type = "ad";
						ti.mc = DataManager.Instance().myBannerClassList
								.get(i).mc;
						DataManager.Instance().listYear
								.add(ti);
					}
				}
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}

				if (DataManager.Instance().myFristBannerAppList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myBannerList);
				}

				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);

				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner != null && listBanner
						.size() > 1)
				{
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer(); // 启动自动播放
				} else
				{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Rebinds the adapter to the current shared list. GetLocData and GetBannerData send
			// this message.
			case 5:
				testAdapterA.setBanners(DataManager.Instance().listYear);
				testAdapterA.notifyDataSetChanged();
				break;
			// Sent after the app list loads. It refreshes the list and rebuilds the carousel.
			case 6:
				testAdapterA.setBanners(DataManager.Instance().listYear);
				testAdapterA.notifyDataSetChanged();
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}

				if (DataManager.Instance().myFristBannerAppList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList
						.size() > 0)
				{
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);

				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner != null && listBanner
						.size() > 1)
				{
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer(); // 启动自动播放
				} else
				{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Saves the first system-info record into ConfigManager for later use by
			// startDownload, the group button and other screens.
			case 7:
				if (DataManager.Instance().listSystemInfo.size() > 0)
				{
					String audiourl = DataManager.Instance().listSystemInfo
							.get(0).DownloadUrl;
					if (audiourl.contains("http://"))
					{
						ConfigManager.Instance(TestLib.this).putString(
								"audiourl", audiourl);
					}
					String qun = DataManager.Instance().listSystemInfo
							.get(0).qun;
					if (qun != null)
					{
						ConfigManager.Instance(TestLib.this).putString("qun",
								qun);
					}
					String classurl = DataManager.Instance().listSystemInfo
							.get(0).payClassUrl;

					ConfigManager.Instance(TestLib.this).putString("classurl",
							classurl);
					String vipurl = DataManager.Instance().listSystemInfo
							.get(0).vipUrl;
					ConfigManager.Instance(TestLib.this).putString("vipurl",
							vipurl);
					String sharecontent = DataManager.Instance().listSystemInfo
							.get(0).sharecontent;
					ConfigManager.Instance(TestLib.this).putString(
							"sharecontent", sharecontent);
					String shareurl = DataManager.Instance().listSystemInfo
							.get(0).shareurl;
					ConfigManager.Instance(TestLib.this).putString("shareurl",
							shareurl);

					String MiTranslateUrl = DataManager.Instance().listSystemInfo
							.get(0).MiTranslateUrl;
					ConfigManager.Instance(TestLib.this).putString(
							"MiTranslateUrl", MiTranslateUrl);
				}
				break;
			case 8:
				UpdateClassInfo();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Parallel FIFO queues of folder keys and list positions. Entries are always added and removed
	 * together, so the same index refers to the same request.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	/**
	 * Per-day list-click count, stored in ConfigManager under "haoping".
	 */
	int haoping = 0;

	/**
	 * Reports every pair as equal, so a stable sort with it keeps the input order.
	 */
	public class SaleDescComparator implements Comparator<String>
	{
		@Override
		public int compare(String s1, String s2)
		{
			return 0;
		}
	}

	/**
	 * Starts or queues the download of <key>.zip. The download id is remembered per key in
	 * ConfigManager, so a second request for the same key restarts that download instead of
	 * enqueuing a new one.
	 */
	private void startDownload(final String yaer, final int pos)
	{
		if (!isDownloading)
		{
			Toast.makeText(TestLib.this,
					"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
			// Marks the row before the transfer begins so the adapter can show it as downloading
			// from progress 0.
			index = pos;
			DataManager.Instance().listYear
					.get(index).isDownloading = true;
			DataManager.Instance().listYear
					.get(index).Progress = 0;
			DataManager.Instance().listYear
					.get(index).isWaiting = false;
			testAdapterA.notifyDataSetChanged();
			isDownloading = true;
			String audiourl = ConfigManager.Instance(this).loadString(
					"audiourl");
			// Falls back to a built-in base when no usable URL is stored. The final URL is base +
			// key + ".zip".
			if (!audiourl.contains("http://"))
			{
				audiourl = "http://audio.exam-app.example/4/";
			}
			final String url = audiourl + yaer + ".zip";
			String strID = ConfigManager.Instance(this).loadString(yaer);
			if (strID.equals(""))
			{
				// Enqueuing runs on a worker thread. The new id is saved under the key and then
				// sent to handler case 0 to begin polling.
				new Thread()
				{
					@Override
					public void run()
					{
						Uri srcUri = Uri.parse(url);
						Request request = new Request(srcUri);

						// The file lands in the public knapp/cet6/audio folder. The title equals
						// the key, and the receiver uses it to find <key>.zip.
						request.setDestinationInExternalPublicDir(
								"/knapp/cet6/audio", "");
						request.setDescription(yaer);
						final String title = yaer;
						request.setTitle(title);
						long id = mDownloadManager.enqueue(request);
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(TestLib.this).putString(
								yaer, id + "");
						handler.sendMessage(message);
					}
				}.start();
			} else
			{
				// The stored id is parsed as an int before the restart, and polling begins with
				// the String id.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
			testAdapterA.notifyDataSetChanged();
		} else
		{

			// Busy: the row is shown as waiting. The key is added only if it is not queued
			// already, so clicking the same set twice does not queue it twice.
			DataManager.Instance().listYear
					.get(pos).isWaiting = true;
			if (!listDownLoading.contains(yaer))
			{
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);

			}
			Toast.makeText(TestLib.this, "已加入下载列表，请稍后！", 4)
					.show();
		}
	}

	/**
	 * Percent downloaded, rounded down. An unknown (-1) or zero total gives 0, and 2,500,000 of
	 * 10,000,000 bytes gives 25. The multiply is done in long, so large files do not overflow.
	 */
	public int getProgressValue(long totalBytes, long currentBytes)
	{
		return totalBytes == -1 || totalBytes == 0 ? 0
				: (int) ((currentBytes * 100) / totalBytes);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The year list and banners are reloaded from the local databases on every resume.
		GetLocData();
		if (tv_word_app == null)
		{
			tv_word_app = (TextView) findViewById(R.id.tv_word_app);
		}
		if (tv_reading_app == null)
		{
			tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
		}
		// Labels follow the install flags cached in onCreate.
		if (isReadingInstall)
		{
			tv_reading_app.setText("点击直接打开APP");

		} else
			tv_reading_app.setText("点击直接安装APP");
		if (isWordInstall)
		{
			tv_word_app.setText("点击直接打开APP");

		} else
			tv_word_app.setText("点击直接安装APP");

		// Only the main screen fetches system info, banners, apps and hot classes. A sub-view
		// reuses the class content already in DataManager.
		if (!isSubView)
		{
			GetSystemInfo();
			GetBannerData();
			GetAppData();
			GetHotClass();
		} else
		{
			// This changes only the field; the title button was already filled in ini.
			main_title = "米考试-四级听力";
			UpdateClassInfo();
		}
		Constant.SetActivityResume(this);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy()
	{
		// The receiver is unregistered before super.onDestroy, matching its registration in
		// onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Carousel item clicks reach this empty handler; banner taps trigger nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{

	}

	/**
	 * Reads the banner table on a worker thread, then swaps in the banners and rebuilds listYear
	 * on the main thread.
	 */
	private void GetLocData()
	{
		new Thread(new Runnable()
		{
			public void run()
			{

				Log.e("当前线程：", "" + Thread.currentThread().getName()); // 打印当前线程名

				if (helper == null)
				{
					helper = new ZDBHelper(TestLib.this);
				}
				// The fresh banner list is only assigned to listBanner; the carousel adapter keeps
				// the list it was given earlier until a banner rebuild message runs.
				final ArrayList<Banner> banners = helper.getBanners();

				if (kaoyandbHelper == null)
				{
					kaoyandbHelper = new TLDBHelper(TestLib.this);
				}
				// The shared list is rebuilt on the main thread without the "ad" placeholder.
				// The new list object is then handed to the adapter on the main thread,
				// because the adapter still holds the old reference.
				handler.post(new Runnable()
				{
					public void run()
					{
						listBanner = banners;
						DataManager.Instance().listYear.clear();
						DataManager.Instance().listYear = kaoyandbHelper
								.getTestYears();
						DataManager.Instance().listYear
								.addAll(kaoyandbHelper.getYears());
						testAdapterA.setBanners(DataManager.Instance().listYear);
						testAdapterA.notifyDataSetChanged();

						handler.sendMessage(handler.obtainMessage(5, 0));
					}
				});
			}
		}).start();
	}

	/**
	 * Requests banner data; success and failure both send message 5. The response is not read in
	 * this callback.
	 */
	private void GetBannerData()
	{
		final BannerRequest request = new BannerRequest();
		ExeProtocol.exe(request, new ProtocolResponse()
		{
			@Override
			public void finish(BaseHttpResponse bhr)
			{
				Message message = handler.obtainMessage(5, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error()
			{
				Message message = handler.obtainMessage(5, 0);
				handler.sendMessage(message);
			}
		});
	}

	private void GetAppData()
	{
		final AppRequest request = new AppRequest();
		ExeProtocol.exe(request, new ProtocolResponse()
		{
			@Override
			public void finish(BaseHttpResponse bhr)
			{
				AppResponse appResponse = (AppResponse) bhr;
				// appInfoList is replaced only when the response has entries, so an empty reply
				// keeps the previous apps. Errors are ignored.
				if (appResponse.listAppsInfo.size() > 0)
				{
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList = appResponse.listAppsInfo;
				}
				Message message = handler.obtainMessage(6, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error()
			{
			}
		});
	}

	/**
	 * Stores the hot classes and sends message 8 to fill the three class cards. Errors leave the
	 * old content.
	 */
	private void GetHotClass()
	{
		final HotClassRequest request = new HotClassRequest();
		ExeProtocol.exe(request, new ProtocolResponse()
		{
			@Override
			public void finish(BaseHttpResponse bhr)
			{
				HotClassResponse classResponse = (HotClassResponse) bhr;
				DataManager.Instance().listClassContent = classResponse.listClassContent;
				Message message = handler.obtainMessage(8, 0);
				handler.sendMessage(message);

			}

			@Override
			public void error()
			{

			}
		});
	}

	/**
	 * Fills up to three class cards, each only when listClassContent has that many entries.
	 */
	private void UpdateClassInfo()
	{
		Calendar c = Calendar.getInstance();

		// Calendar months are zero-based, so 1 is added. A date of June 3 gives the search text
		// "6.3".
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DATE);
		if (DataManager.Instance().listClassContent.size() > 0)
		{
			raiv_class_frist.setScaleType(ScaleType.FIT_XY);
			raiv_class_frist.setImageResource(R.drawable.img_default);
			raiv_class_frist
					.setImageUrl(DataManager.Instance().listClassContent
							.get(0).classimgurl);
			tv_class_frist
					.setText(DataManager.Instance().listClassContent.get(0).subtitle);
			// The subtitle is split at today's "month.day", quoted so the dot is literal.
			// "听力技巧（6.3晚8点）" gives "听力技巧（", which becomes "听力技巧" after the full-width bracket is
			// removed and trimmed. Without a match the whole subtitle is used. With limit -1 the
			// first element always exists.
			String[] str = DataManager.Instance().listClassContent.get(0).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_frist.setText(str[0].replace("（", "").trim());
			tv_class_frist_des
					.setText("直播时间:"
							+ DataManager.Instance().listClassContent.get(0).start_time
							+ "-"
							+ DataManager.Instance().listClassContent.get(0).stop_time);
		}

		if (DataManager.Instance().listClassContent.size() > 1)
		{
			raiv_class_second.setScaleType(ScaleType.FIT_XY);
			raiv_class_second.setImageResource(R.drawable.img_default);
			raiv_class_second
					.setImageUrl(DataManager.Instance().listClassContent
							.get(1).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(1).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_second.setText(str[0].replace("（", "").trim());
			tv_class_second_des
					.setText("直播时间:"
							+ DataManager.Instance().listClassContent.get(1).start_time
							+ "-"
							+ DataManager.Instance().listClassContent.get(1).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 2)
		{
			raiv_class_three.setScaleType(ScaleType.FIT_XY);
			raiv_class_three.setImageResource(R.drawable.img_default);
			raiv_class_three
					.setImageUrl(DataManager.Instance().listClassContent
							.get(2).classimgurl);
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

	/**
	 * Sends the rating choice with the stored phone and the version string. The response's
	 * check-in object overwrites ci, but no message is posted.
	 */
	private void FeedBack(String support)
	{
		final FeedBackRequest request = new FeedBackRequest(ConfigManager
				.Instance(this).loadString("phone"), support, getResources()
				.getString(R.string.version));
		ExeProtocol.exe(request, new ProtocolResponse()
		{
			@Override
			public void finish(BaseHttpResponse bhr)
			{
				FeedBackResponse classResponse = (FeedBackResponse) bhr;
				ci = classResponse.ci;
			}

			@Override
			public void error()
			{

			}
		});
	}

	/**
	 * Sends a check-in for the stored phone. On success ci is stored and message 3 shows the
	 * result dialog on the main thread; errors show nothing.
	 */
	private void CheckIn()
	{
		if (AccountManager.Instace(TestLib.this).checkUserLogin())
		{
			final CheckInRequest request = new CheckInRequest(ConfigManager
					.Instance(this).loadString("phone"));
			ExeProtocol.exe(request, new ProtocolResponse()
			{
				@Override
				public void finish(BaseHttpResponse bhr)
				{
					CheckInResponse classResponse = (CheckInResponse) bhr;
					ci = classResponse.ci;
					Message message = handler.obtainMessage(3, 0);
					handler.sendMessage(message);
				}

				@Override
				public void error()
				{

				}
			});
		} else
			AccountManager.Instace(TestLib.this).Login(TestLib.this);
	}

	/**
	 * Does nothing until a check-in response has set ci. Confirming shares the streak length to
	 * QZone.
	 */
	private void ShowCheckIn()
	{
		if (ci != null)
		{
			String infos = ci.infos;
			// Server text shorter than four characters is replaced by a default message built from
			// the streak days.
			if (ci.infos.length() < 4)
			{
				infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
			}
			SweetAlertDialog sad = new SweetAlertDialog(TestLib.this,
					SweetAlertDialog.WARNING_TYPE).setTitleText("温馨提示:")
					.setContentText(infos).setCancelText("不秀了")
					.setConfirmText("秀一下").showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sDialog)
						{
							ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("米考试-六级听力");
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
							String content = "我已经在米考试-六级听力上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！";
							sp.setText(content);
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
							sp.setSite("米考试");
							sp.setSiteUrl("www.exam-app.example");
							Platform qzone = ShareSDK.getPlatform(QZone.NAME);

							qzone.share(sp);
							sDialog.dismiss();
						}
					});
			sad.show();
		}
	}

	/**
	 * Stores the system-info list and sends message 7, which persists its first record into
	 * ConfigManager.
	 */
	private void GetSystemInfo()
	{
		final SystemInfoRequest request = new SystemInfoRequest();
		ExeProtocol.exe(request, new ProtocolResponse()
		{
			@Override
			public void finish(BaseHttpResponse bhr)
			{
				SystemInfoResponse classResponse = (SystemInfoResponse) bhr;
				DataManager.Instance().listSystemInfo = classResponse.listSystemInfo;
				Message message = handler.obtainMessage(7, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error()
			{
			}
		});
	}

	/**
	 * Saves text through FileService under the given name. Failures are printed and not rethrown.
	 */
	public void writtingFile(String filename, String content)
	{
		FileService fs = new FileService(this);
		try
		{
			fs.save(filename, content);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
