/*
 * Drives a study home screen: a banner carousel, a chapter list, tiles that open other screens or
 * other installed apps, a daily check-in that can be shared to QZone, and a one-at-a-time queue of
 * zip downloads with progress polling. onCreate builds the views in a fixed order, then posts
 * mRunnable, which reads local data on a worker thread and starts two network requests. All of
 * these report back by message to the main-thread handler, which rebuilds the banners, refreshes
 * the list and closes the waiting dialog. Downloads share index, isDownloading, the two parallel
 * queue lists and the listYear entries in DataManager.
 */
package com.telnonix.english.cet4.activity.fund;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.telnonix.english.cet4.activity.books.BookStoreActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.fund.ChapterAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.ChapterRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DaGuangActivity extends BasisActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = DaGuangActivity.class.getName();

	LinearLayout ll_nav,ll_listen,ll_read,ll_writting,ll_translate,ll_mobclass,ll_newtype,ll_book,ll_wordroot,ll_wechat,ll_reading,ll_word,ll_title;
	private Button btn_title_left, btn_title_right;
	private ChapterAdapter chapterAdapter;
	private MyListView listView;
	private BannerAdapter bannerAdapter;
	FrameLayout framelayout;
	CircleFlowIndicator indic;
	private ViewFlow viewFlow;
	/**
	 * Banners shown by the carousel. GetLocData replaces this list with the database copy. Handler
	 * cases 1, 4, 5 and 6 clear it and refill it in place, then hand it to bannerAdapter again.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private TextView tv_title,tv_title_name,tv_detail;
	TestInfo curTitleInfo;

	PackageManager pm;
	String description;
	/**
	 * Waiting downloads by year name. Each position matches the same position in
	 * listDownLoadindex. startDownload adds to both lists together and handler case 2 removes the
	 * head of both together, so their sizes must stay equal.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	String curTitlestr="";
	
	TLDBHelper kaoyandbHelper;
	private CustomDialog wettingDialog;
	ZDBHelper helper;

    String orderId = "";
    /**
     * Position in DataManager listYear of the single active download. It is read by the polling
     * thread in case 0 and by the completion code in case 2.
     */
    int index = 0;
	/**
	 * True from the moment startDownload starts a download until handler case 2 clears it. While
	 * it is set, new requests go to the waiting queue instead.
	 */
	boolean isDownloading = false;
	String userId = "";

    String goodsName = "VIP";
    float price = 0.0f;
    String time = "";
    String year = "";
    String goodsDesc = "";
    
    String notifyUrl = "";
    int screenWidth = 0;

    /**
     * These flags are set only in onCreate. onResume uses them to pick the tile captions, and the
     * reading and word tiles use them to choose between the store page and a direct launch.
     */
    private boolean isReadingInstall = false;
    private boolean isWordInstall = false;
    
    private CheckIn ci;
    int haoping = 0;
    private TextView tv_reading_app;
    private TextView tv_word_app;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    private Handler mHandler = new Handler();
    /**
     * Runs after onCreate returns, because it is posted to the main looper. It starts one local
     * load and two network loads, and each of these reports back through handler messages.
     */
    private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			GetLocData();
			GetBannerData();
			GetTikuData();
		}

    };

	/**
	 * Order matters: the download manager exists before any download can start, and ini runs
	 * before getView and setView. setView needs the buttons, helper and listBanner from ini and
	 * the list view from getView. The install flags must be set before onResume reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// This dialog stays up until handler case 5, which either GetLocData or GetBannerData
		// triggers, whether the load succeeds or fails.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();

        screenWidth = metric.widthPixels;
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();
		ini();
		getView();
		setView();

		isReadingInstall = isAppInstalled(this,"com.telnonix.english.cet4");
		isWordInstall = isAppInstalled(this,"com.telnonix.english.cet4w");
        pm = getPackageManager();

		mHandler.post(mRunnable);
	}
	
	/**
	 * Fetches every installed package with flags 0, collects their package names, and tests
	 * whether the given name is among them. A null package list gives false.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
	    final PackageManager packageManager = context.getPackageManager();
	    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	    List<String> pName = new ArrayList<String>();;
	    if(pinfo != null){
	      for(int i=0; i< pinfo.size(); i++){
	          String pn = pinfo.get(i).packageName;
	          pName.add(pn);
	      }           
	    }
	    return pName.contains(packageName);
	}
	
	private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	/**
	 * Binds the tiles and title buttons, loads the year list and cached banners from the local
	 * databases, and fills the countdown banner text.
	 */
	public void ini() {
		kaoyandbHelper = new TLDBHelper(this);
		// The year list is loaded here on the main thread and again on a worker thread in
		// GetLocData.
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();
		
		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_book = (LinearLayout) findViewById(R.id.ll_book);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_wechat.setVisibility(View.GONE);
		ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
		ll_nav.setVisibility(View.GONE);
		ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) findViewById(R.id.ll_read);
		ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
		ll_translate = (LinearLayout) findViewById(R.id.ll_translate);
		ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.qun);
		
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);

		// Used only to parse the fixed target time below. The result is compared with the current
		// clock in milliseconds.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 乐途</font>,关注<font color=\"#23bdb1\" size=\"4\">乐途、乐途四六级、乐途考研</font>官方公众号"));

		// This is a local Button, separate from the tv_title_name field, which stays unset.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		// A parse failure is swallowed, which leaves the title views with their layout text.
		try {
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			Date testDate = df.parse("2016-12-18 09:00:00");
			// The millisecond gap is divided by 86,400,000 and truncated toward zero. For example,
			// 36 hours ahead gives 1, and anything less than a day ahead gives 0, which shows the
			// welcome text instead of the countdown.
			long days = (testDate.getTime() - curDate.getTime()) / (1000 * 60 * 60 * 24);
			if (days > 0) {
				tv_title_name.setText(Html.fromHtml("乐途-基金从业考试"));
				tv_title.setText(Html.fromHtml("大学英语考研考试倒计时<font color=\"red\" size=\"4\"> " + days + " </font>天"));
			} else {
				tv_title_name.setText("乐途-基金从业考试");
				tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 乐途金融</font>]公众号"));
			}
		} catch (Exception e) {
		}

		// The helper is created lazily, because GetLocData and handler case 1 may also create it.
		// Whichever runs first keeps the instance.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}

		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();

		goodsDesc = "";
	}
	
	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);
	}
	
	/**
	 * Wires the adapters, sizes the carousel, and attaches every click listener. It relies on ini
	 * having already bound the views and loaded listBanner.
	 */
	public void setView() {
		chapterAdapter = new ChapterAdapter(this, DataManager.Instance().myChapterList);

		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);

		ViewGroup.LayoutParams params = framelayout.getLayoutParams(); // 获取当要改变所在布局的参数

		// Keeps a 640:360 aspect ratio from the screen width. For example, 1080 px wide gives
		// 1080*360/640 = 607 px high, with integer division dropping the .5.
		params.height=(screenWidth * 360) / 640;

		params.width=screenWidth; //改变后的宽度

		framelayout.setLayoutParams(params);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable= (TextView) findViewById(R.id.tv_indic_lable);
		
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		// The side buffer is sized to the banner count. Handler cases 1, 4, 5 and 6 reset it
		// whenever the list is rebuilt.
		viewFlow.setmSideBuffer(listBanner == null ? 0: listBanner.size());
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);

		// Auto-play runs only with two or more banners. With zero or one banner there is nothing
		// to rotate, so the timer is stopped.
		if (listBanner!=null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer();// 停止自动播放
		}

		viewFlow.setAdapter(bannerAdapter);
		
		// Each time the carousel lands on a page, the caption shows that banner's name. Positions
		// the adapter returns no banner for leave the caption unchanged.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener(){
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

		// The indicator is shown for any count other than one, including zero.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);

		// chapterAdapter holds the DataManager chapter list directly, so handler case 8 only needs
		// to notify it after GetTikuData finishes.
		listView.setAdapter(chapterAdapter);

		listView.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
		ll_mobclass.setOnClickListener(mobclassOnClickListener);
		ll_book.setOnClickListener(bookOnClickListener);
		ll_newtype.setOnClickListener(newtypeOnClickListener);
		ll_wordroot.setOnClickListener(wordrootOnClickListener);
		ll_listen.setOnClickListener(listenOnClickListener);
		ll_read.setOnClickListener(readOnClickListener);
		ll_writting.setOnClickListener(writtingOnClickListener);
		ll_translate.setOnClickListener(translateOnClickListener);
		ll_reading.setOnClickListener(readingOnClickListener);
		ll_word.setOnClickListener(wordOnClickListener);
		ll_title.setOnClickListener(titleOnClickListener);
	}

	/**
	 * Shows the countdown text as an encouragement. Confirming starts ShareSDK and shares that
	 * same text, with a title link and image, to QZone.
	 */
	private View.OnClickListener titleOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			SweetAlertDialog sad = new SweetAlertDialog(DaGuangActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(tv_title.getText().toString() + ",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力").showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							ShareSDK.initSDK(DaGuangActivity.this, "YOUR_SHARESDK_APP_KEY");
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("乐途-英语四级");
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");// 标题的超链接
							sp.setText(tv_title.getText().toString() + "，我一直在使用乐途-英语四级应用，2017年06月考试就指望它了！");
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
							sp.setSite("乐途");
							sp.setSiteUrl("www.app.example");

							Platform qzone = ShareSDK.getPlatform(QZone.NAME);
							qzone.share(sp);
							sDialog.dismiss();
						}
					});
			sad.show();
		}
	};

	/**
	 * The dialog depends on isReadingInstall. If the app is missing, confirming opens its store
	 * page. If it is installed, confirming launches it.
	 */
	private View.OnClickListener readingOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if(isReadingInstall == false)
			{
				SweetAlertDialog sad = new SweetAlertDialog(DaGuangActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								String mAddress = "market://details?id=com.telnonix.english.cet4";
			                    Intent marketIntent = new Intent("android.intent.action.VIEW");
			                    marketIntent.setData(Uri.parse(mAddress));
								// Devices with no store app throw ActivityNotFoundException. The
								// catch turns that into a toast instead of a crash.
								try {
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(DaGuangActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
								}
								sDialog.dismiss();
							}
						});
				sad.show();
			}
			else
			{
				SweetAlertDialog sad = new SweetAlertDialog(DaGuangActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								// The launch intent can be null even though the flag says
								// installed, for example if the package was removed after
								// onCreate. The null check then just closes the dialog.
								Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
								if (i != null) {
									startActivity(i);
								}
								sDialog.dismiss();
							}
						});
				sad.show();
			}
		}
	};

	/**
	 * Follows the same two-way dialog as the reading tile, but for the word app's package.
	 */
	private View.OnClickListener wordOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			if(isWordInstall == false)
			{
				SweetAlertDialog sad = new SweetAlertDialog(DaGuangActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								String mAddress = "market://details?id=com.telnonix.english.cet4w";
                                Intent marketIntent = new Intent("android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
								try {
									startActivity(marketIntent);
								} catch (ActivityNotFoundException e) {
									Toast.makeText(DaGuangActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
								}
								sDialog.dismiss();
							}
						});
				sad.show();
			}
			else
			{
				SweetAlertDialog sad = new SweetAlertDialog(DaGuangActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研单词应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4w");
								if (i != null) {
									startActivity(i);
								}
								sDialog.dismiss();
							}
						});
				sad.show();
			}
		}
	};

	private View.OnClickListener wechatOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						}
	};

	/**
	 * The listening tile opens the listening TestLib screen. The other tile listeners below
	 * likewise each start one activity.
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, com.telnonix.english.cet4.activity.cet4.listening.TestLib.class);
						startActivity(intent);
					}
	};

	private View.OnClickListener readOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						}
	};
	
	private View.OnClickListener writtingOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(DaGuangActivity.this, WrittingActivity.class);
			startActivity(intent);
					}
	};
	
	private View.OnClickListener translateOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, TranslateActivity.class);
						startActivity(intent);
					}
	};
	
	private View.OnClickListener mobclassOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, MyClassActivity.class);
						startActivity(intent);
					}
	};
	
	private View.OnClickListener bookOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, BookStoreActivity.class);
						startActivity(intent);
					}
	};
	
	private View.OnClickListener newtypeOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, NewType.class);
						startActivity(intent);
					}
	};
	
	private View.OnClickListener wordrootOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(DaGuangActivity.this, PrefixActivity.class);
						startActivity(intent);
					}
	};
	
	/**
	 * Uses the group key that handler case 7 stores from the first system info entry. Until that
	 * runs, loadString returns whatever ConfigManager holds for "qun".
	 */
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String qun = ConfigManager.Instance(DaGuangActivity.this).loadString("qun");
			AccountManager.Instace(DaGuangActivity.this).joinQQGroup(qun);
		}
	};
	
	/**
	 * Created during field setup on the main thread, so handleMessage runs on the UI thread.
	 * Worker threads and network callbacks post here to touch views and shared lists.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				// obj is a Long when sent from the enqueue thread or the poll loop, and a String
				// when sent from the restart path. toString followed by parseLong accepts both.
				final long[] longs = new long[] { Long.parseLong(message.obj.toString()) };

				// The cursor query runs off the UI thread. The loop keeps itself going by sending
				// a delayed message 0 back to this handler.
				new Thread() {
					public void run() {
						DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(longs);

						Cursor mCursor = mDownloadManager.query(baseQuery);
						// If the query finds no row for this id, polling for it ends here and
						// message 2 is not sent.
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}
						// columns 5 and 9 hold the total and the downloaded byte counts
						long totalBytes = mCursor.getLong(5);
						long currentBytes = mCursor.getLong(9);
						mCursor.close();

						// The raw byte counts become a whole-number percentage through
						// getProgressValue.
						int size = getProgressValue(totalBytes, currentBytes);

						// The row for the active download gets the new percentage. Only the
						// Progress field changes, and chapterAdapter is not notified here.
						DataManager.Instance().listYear.get(index).Progress = size;
						// Re-polls once a second until progress reads exactly 100. Reaching 100
						// removes any pending poll and sends message 2, which ends the download.
						if (size != 100) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = longs[0];
							handler.sendMessageDelayed(msg, 1000);
						} else {
							handler.removeMessages(0);
							handler.sendEmptyMessage(2);
						}
					}
				}.start();
				break;
			// Replaces the stored banners with the fresh ones, then refreshes the carousel.
			// Existing rows are deleted first so that saving does not keep stale banners alongside
			// new ones.
			case 1:
				if (helper == null) {
					helper = new ZDBHelper(DaGuangActivity.this);
				}

				helper.deleteAllBanner();

				listBanner.clear();

				// Banner order is always class banners first, then app banners, then the general
				// list. Empty source lists are skipped.
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}

				// Saves each banner one by one, in the same order the carousel shows them.
				for (int i = 0; i < listBanner.size(); i++) {
					helper.saveBanner(listBanner.get(i));
				}

				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();

				break;
			// Download finished. It clears the active flags, shows a toast with the completion
			// string, and starts the oldest queued year if there is one.
			case 2:
				DataManager.Instance().listYear.get(index).isDownloading = false;
				isDownloading = false;

				String caption = getResources().getString(R.string.notification_download_complete);
				Toast.makeText(DaGuangActivity.this, description + caption, Toast.LENGTH_SHORT).show();

				if (listDownLoading.size() > 0) {
					Toast.makeText(DaGuangActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
					// isDownloading was just cleared, so startDownload takes its start branch
					// rather than queuing the entry again. The head entries are removed only after
					// this call.
					startDownload(listDownLoading.get(0), listDownLoadindex.get(0));

					DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				break;
			case 3:
				ShowCheckIn();
				break;
			// Rebuilds the carousel from the DataManager lists without touching the database.
			// Cases 5 and 6 do the same.
			case 4:
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}

				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();

				break;
			case 5:
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}

				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				// Only case 5 closes the waiting dialog. Both GetLocData and GetBannerData send 5,
				// so the first of them to report ends the wait.
				wettingDialog.dismiss();
				break;
			case 6:
				listBanner.clear();
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}

				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				break;
			case 7:
				if (DataManager.Instance().listSystemInfo.size() > 0) {
					String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
					if (audiourl.contains("http://")) {
						ConfigManager.Instance(DaGuangActivity.this).putString("audiourl", audiourl);
					}

					String qun = DataManager.Instance().listSystemInfo.get(0).qun;
					if (qun != null) {
						ConfigManager.Instance(DaGuangActivity.this).putString("qun", qun);
					}

					String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
					ConfigManager.Instance(DaGuangActivity.this).putString("classurl", classurl);

					String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
					ConfigManager.Instance(DaGuangActivity.this).putString("booksurl", booksurl);

					String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
					ConfigManager.Instance(DaGuangActivity.this).putString("vipurl", vipurl);

					String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
					ConfigManager.Instance(DaGuangActivity.this).putString("sharecontent", sharecontent);

					String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
					ConfigManager.Instance(DaGuangActivity.this).putString("shareurl", shareurl);

					String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
					ConfigManager.Instance(DaGuangActivity.this).putString("MiTranslateUrl", MiTranslateUrl);
				}
				break;
			// GetTikuData sends this on both success and error, so the chapter list redraws either
			// way.
			case 8:
				chapterAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Logged-in users check in directly. Everyone else is sent to the login flow.
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (AccountManager.Instace(DaGuangActivity.this).checkUserLogin()) {
				CheckIn();
            } else {
            	AccountManager.Instace(DaGuangActivity.this).Login(DaGuangActivity.this);
            }
		}
	};
	
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		}
	};

	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
	}

	private DownloadManager mDownloadManager;

	/**
	 * Starts the download of one year's zip if none is active. Otherwise it marks the row as
	 * waiting and queues it by year name, skipping names already in the queue, so only one
	 * download runs at a time.
	 */
	private void startDownload(String yaer, int pos) {
		if (isDownloading == false) {
			Toast.makeText(DaGuangActivity.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
			index = pos;
			DataManager.Instance().listYear.get(index).isDownloading = true;
			DataManager.Instance().listYear.get(index).Progress = 0;
			DataManager.Instance().listYear.get(index).isWaiting = false;
			isDownloading = true;
			String audiourl = ConfigManager.Instance(DaGuangActivity.this).loadString("audiourl");
			if (!audiourl.contains("http://")) {
				audiourl = "http://sounds.app.example/4/";
			}

			// Plain concatenation: base "B" and year "Y" give "BY.zip". The base must therefore
			// end with its own separator.
			final String url = audiourl + yaer + ".zip";
			// An earlier enqueue saves the download id under the year name. An empty value means
			// this year was never enqueued.
			String strID = ConfigManager.Instance(this).loadString(yaer);
			if (strID.equals("")) {
				new Thread() {
					public void run() {
						Uri srcUri = Uri.parse(url);

						DownloadManager.Request request = new DownloadManager.Request(srcUri);
						request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);

						// Enqueuing runs on a worker thread. The id is saved before message 0
						// starts polling, so a later request for the same year takes the restart
						// path.
						long id = mDownloadManager.enqueue(request);

						Message message = new Message();
						message.what = 0;
						message.obj = id;

						ConfigManager.Instance(DaGuangActivity.this).putString(yaer, id + "");
						handler.sendMessage(message);
					}
				}.start();
			} else {
				// The saved id is restarted instead of enqueued again, and polling starts at once
				// with the id as a String.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}

		} else {
			// The row is marked waiting even when the year is already queued. Only the first
			// request adds a queue entry.
			DataManager.Instance().listYear.get(pos).isWaiting = true;
			if (!listDownLoading.contains(yaer)) {
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}

			Toast.makeText(DaGuangActivity.this, "已加入下载列表，请稍后！", 4).show();
		}
	}

	/**
	 * Runs on the UI thread through message 3. It does nothing when no check-in result has arrived
	 * yet.
	 */
	private void ShowCheckIn() {
		if (ci != null) {
			String infos = ci.infos;
			// Server text shorter than 4 characters is replaced by a default message with the
			// streak length from ci.days.
			if (ci.infos.length() < 4) {
				infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
			}
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(infos)
					.setCancelText("不秀了")
					.setConfirmText("秀一下").showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							
							ShareSDK.initSDK(DaGuangActivity.this, "YOUR_SHARESDK_APP_KEY");
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("乐途-英语四级");
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");// 标题的超链接
							sp.setText("我已经在乐途-英语四级上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！");
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
							sp.setSite("乐途");
							sp.setSiteUrl("www.app.example");

							Platform qzone = ShareSDK.getPlatform(QZone.NAME);
							qzone.share(sp);
							sDialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * Turns byte counts into a percentage from 0 up, using integer division. For example, total
	 * 2000 and current 500 give 500*100/2000 = 25, and 1999 of 2000 gives 99. The poll loop treats
	 * exactly 100 as finished.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		// -1 (size unknown) and 0 both return 0, which also avoids dividing by zero.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		}

		return (int) (currentBytes * 100 / totalBytes);
	}

	public class SaleDescComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			return 0;
		}
	}

	/**
	 * Looks up the two app caption views once, then sets each caption from the install flags
	 * captured in onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(tv_word_app == null)
		{
			tv_word_app = (TextView) findViewById(R.id.tv_word_app);
		}
		
		if(tv_reading_app == null)
		{
			tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
		}
		
		if(isReadingInstall == true)
		{
			tv_reading_app.setText("点击直接打开APP");
		}
		else
		{
			tv_reading_app.setText("点击直接安装APP");
		}
		
		if(isWordInstall == true)
		{
			tv_word_app.setText("点击直接打开APP");
		}
		else
		{
			tv_word_app.setText("点击直接安装APP");
		}

        // Paired with the SetActivityPause call in onPause.
        Constant.SetActivityResume(this);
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

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Reads cached banners and the year list on a worker thread. The banner list is handed to the
	 * UI thread through the handler before message 5 is sent.
	 */
	private void GetLocData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(DaGuangActivity.this);
				}

				final ArrayList<Banner> banners = helper.getBanners();
				// Posted rather than assigned here, so that listBanner is replaced on the UI
				// thread. This runnable sits in the queue ahead of message 5, so the swap runs
				// first.
				handler.post(new Runnable() {
					@Override
					public void run() {
						listBanner = banners;
					}
				});

				if(kaoyandbHelper == null)
				{
					kaoyandbHelper = new TLDBHelper(DaGuangActivity.this);
				}
				// The year list in DataManager is written from this worker thread.
				DataManager.Instance().listRYear = kaoyandbHelper.getYears();

				Message message = handler.obtainMessage(5, Integer.valueOf(0));
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Requests the chapter list for a fixed app and bank id. The request fills the DataManager
	 * chapter list that chapterAdapter displays, and message 8 redraws it whether the request
	 * finished or failed.
	 */
	private void GetTikuData() {
		ExeProtocol.exe(new ChapterRequest("http://api.app.example/app/zhenti/getClassList.json?appid=10100&bankid=1"), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				Message message = handler.obtainMessage(8, Integer.valueOf(0));
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(8, Integer.valueOf(0));
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Both outcomes send message 5. Even a failed banner load therefore rebuilds the carousel from
	 * the current DataManager lists and closes the waiting dialog.
	 */
	private void GetBannerData() {
		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				Message message = handler.obtainMessage(5, Integer.valueOf(0));
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(5, Integer.valueOf(0));
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Sends the saved phone, the given text and the app version string. On success it stores the
	 * returned check-in result in ci but sends no message, so nothing is shown until ShowCheckIn
	 * runs again.
	 */
	private void FeedBack(String support) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support, getResources().getString(R.string.version)),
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

	/**
	 * Checks login again before sending, because it can be called outside the right-button
	 * listener. The request carries the phone saved in ConfigManager.
	 */
	private void CheckIn() {
		if (AccountManager.Instace(this).checkUserLogin()) {
			ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(this).loadString("phone")), new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					// ci is written in the network callback. Message 3 then displays it on the UI
					// thread through ShowCheckIn. The error callback shows nothing.
					CheckInResponse classResponse = (CheckInResponse) bhr;
					ci = classResponse.ci;

					Message message = handler.obtainMessage(3, Integer.valueOf(0));
					handler.sendMessage(message);
				}

				@Override
				public void error() {

				}
			});
		} else {
			
			AccountManager.Instace(this).Login(this);
		}
	}
	
	/**
	 * Delegates to FileService.save. Any exception is printed and dropped, so callers get no sign
	 * of failure.
	 */
	public void writtingFile(String filename, String content) {
		FileService fs = new FileService(this);
		try {
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
