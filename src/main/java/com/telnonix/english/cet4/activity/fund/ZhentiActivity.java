/*
 * Builds a study home screen with navigation tiles, a banner carousel and a chapter list, and it
 * also runs check-in and share dialogs and queued zip downloads. onCreate finds and wires the
 * views, then posts mRunnable. mRunnable loads cached banners on a worker thread and requests
 * banners and chapters over the network. Every result comes back as a Message to `handler`, which
 * rebuilds listBanner from three DataManager lists and refreshes the adapters on the main thread.
 * For downloads, startDownload starts one transfer at a time. Message 0 then polls its progress
 * every second until it reaches 100, and message 2 starts the next year waiting in the two
 * parallel queue lists.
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
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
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
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.NewType;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.books.BookStoreActivity;
import com.telnonix.english.cet4.activity.cet4.listening.TestLib;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.fund.ZhengTiAdapter;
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
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ZhentiActivity extends BasisActivity implements OnItemClickListener {
	private static final String TAG = ZhentiActivity.class.getName();
	private BannerAdapter bannerAdapter;
	/**
	 * Backing list for the carousel, shared with bannerAdapter. ini replaces it with the database
	 * copy, and the handler cases then clear and refill this same instance.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Years waiting to download, kept parallel to listDownLoadindex: entry i here belongs with
	 * position i there. startDownload adds to both lists together, and handler case 2 removes from
	 * both together.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	ZDBHelper helper;
	TLDBHelper kaoyandbHelper;
	TestInfo curTitleInfo;
	String curTitlestr = "";
	String orderId = "";
	/**
	 * Position in DataManager listYear of the download now running. startDownload sets it, and the
	 * progress poll and completion handling read it.
	 */
	int index = 0;
	/**
	 * Allows only one active download. While it is true, startDownload queues the request instead
	 * of starting it. Case 2 clears it when the transfer reaches 100 percent.
	 */
	boolean isDownloading = false;
	String userId = "";
	String goodsName = "VIP";
	float price = 0;
	String time = "";
	String year = "";

	String goodsDesc = "";
	String notifyUrl = "";
	private ZhengTiAdapter chapterAdapter;
	private MyListView listView;
	LinearLayout ll_listen;
	LinearLayout ll_read;
	LinearLayout ll_writting;
	LinearLayout ll_translate;
	LinearLayout ll_reading;
	LinearLayout ll_word;
	LinearLayout ll_mobclass;
	LinearLayout ll_book;
	LinearLayout ll_newtype;
	LinearLayout ll_wordroot;
	LinearLayout ll_title;
	LinearLayout ll_wechat;
	LinearLayout ll_nav;
	FrameLayout framelayout;
	CircleFlowIndicator indic;
	private ViewFlow viewFlow;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title;
	private TextView tv_detail;
	private TextView tv_title_name;
	private TextView tv_word_app;
	private TextView tv_reading_app;
	/**
	 * Display width in pixels, read in onCreate before setView uses it to size the banner frame.
	 */
	int screenWidth = 0;
	/**
	 * Install flags are computed only in onCreate. The tile labels set in onResume and the branch
	 * taken by the reading and word tile dialogs both follow the values found at creation.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	private DownloadManager mDownloadManager;

	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	/**
	 * Assigned in onCreate and used later by the confirm buttons to get launch intents for the
	 * installed packages.
	 */
	PackageManager pm;
	int haoping = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order here matters. The waiting dialog is shown first and is dismissed only by
		// handler case 5. ini must run before setView because setView uses the views and
		// listBanner that ini fills. The posted runnable runs on a later pass of the main loop,
		// after onCreate returns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		screenWidth = metric.widthPixels;
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();
		ini();
		getView();
		setView();
		
		isReadingInstall = isAppInstalled(this, "com.telnonix.english.cet4");
		isWordInstall = isAppInstalled(this, "com.telnonix.english.cet4w");
		
		pm = this.getPackageManager();
		mHandler.post(mRunnable);
	}
	
	/**
	 * Collects every installed package name into a list and checks membership. It returns false
	 * when the package manager gives a null list.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
	    List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
	    List<String> pName = new ArrayList<String>();
	    if (pinfo != null) {
	        for (int i = 0; i < pinfo.size(); i++) {
	            String pn = pinfo.get(i).packageName;
	            pName.add(pn);
	        }
	    }

	    return pName.contains(packageName);
	}

	/**
	 * Starts DownloadService with an explicit intent, so the download provider is running before
	 * any enqueue or restart.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	/**
	 * Sends the stored "phone" value, the support text and the app's version string to the server.
	 * On success it stores the response's check-in record in checkIn. It posts no message, so
	 * nothing is shown, and errors are ignored.
	 */
	private void FeedBack(String support) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this)
				.loadString("phone"), support, getResources().getString(
				R.string.version)), new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse bhr) {
				FeedBackResponse classResponse = (FeedBackResponse) bhr;
				checkIn = classResponse.ci;
			}

			@Override
			public void error() {

			}
		});

	}

	/**
	 * When a user is logged in, it sends a check-in request, stores the returned record and posts
	 * message 3. Posting moves ShowCheckIn onto the handler's main thread. When no user is logged
	 * in, it opens the login flow.
	 */
	private void CheckIn() {
		if (AccountManager.Instace(this).checkUserLogin()) {
			ExeProtocol.exe(new CheckInRequest(ConfigManager
					.Instance(this).loadString("phone")),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse classResponse = (CheckInResponse) bhr;
							checkIn = classResponse.ci;
							Message message = handler.obtainMessage(3,
									Integer.valueOf(0));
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
	 * Latest check-in record, written by the FeedBack and CheckIn callbacks and read by
	 * ShowCheckIn and its share text.
	 */
	CheckIn checkIn;

	/**
	 * Binds the tiles and title bar, sets the countdown or welcome title and loads cached banners
	 * and class info. Everything it loads is local, so the screen has content before any network
	 * reply.
	 */
	public void ini() {
		kaoyandbHelper = new TLDBHelper(this);
		// Publishes the year list from the local database through DataManager, where other screens
		// can read it.
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();
		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_book = (LinearLayout) findViewById(R.id.ll_book);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		// The wechat and nav rows start hidden.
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
		// Pattern used to parse the fixed target time below.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置日期格式
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 题海通</font>,关注<font color=\"#23bdb1\" size=\"4\">题海通、题海通四六级、题海通考研</font>官方公众号"));
		// A local Button takes the title text. The field of the same name is a different variable
		// and is not set here.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		try {
			Date curDate = new Date(System.currentTimeMillis());
			Date testDate = df.parse("2016-12-18 09:00:00");
			// Long division truncates toward zero. For example, a target 36 hours away gives
			// 129,600,000 / 86,400,000 = 1 and shows the countdown, while 12 hours away gives 0
			// and shows the welcome text instead. If parsing fails, the catch leaves both titles
			// unset.
			long days = (testDate.getTime() - curDate.getTime()) / DateUtils.DAY_IN_MILLIS;
			if (days > 0) {
				tv_title_name.setText(Html.fromHtml("题海通-基金从业考试"));
				tv_title.setText(Html.fromHtml("大学英语考研考试倒计时"
						+ "<font color=\"red\" size=\"4\"> " + days
						+ " </font>"
						+ "天"));
			} else {
				tv_title_name.setText("题海通-基金从业考试");
				tv_title.setText(Html.fromHtml("欢迎关注"
						+ "[<font color=\"red\" size=\"4\"> 题海通金融</font>]"
						+ "公众号"));
			}
		} catch (Exception e) {

		}

		// Created lazily here, and also by GetLocData and handler case 1, whichever runs first.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		// Replaces listBanner with the cached banners, so the carousel has content before
		// GetBannerData returns.
		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();
		goodsDesc = "";
	}

	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);
	}

	/**
	 * Binds the adapters, sizes the banner frame and attaches every click listener. It needs the
	 * views found in ini and the screenWidth set in onCreate.
	 */
	public void setView() {
		// The chapter adapter wraps DataManager myChapterList directly, so changes to that list
		// appear once message 8 calls notifyDataSetChanged.
		chapterAdapter = new ZhengTiAdapter(this,
				DataManager.Instance().myChapterList);
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The frame takes a 640:360 shape. For example, a width of 1080 gives 1080 * 360 / 640 =
		// 607 pixels of height after integer truncation.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The side buffer is set to the banner count here, and again in each handler case that
		// rebuilds listBanner.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		// With zero or one banner there is nothing to rotate, so the auto timer is stopped.
		// Otherwise the indicator is shown and the timer starts.
		if (listBanner == null || listBanner.size() <= 1) {
			viewFlow.stopAutoFlowTimer();

		} else {
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		}
		viewFlow.setAdapter(bannerAdapter);
		
		// On each page switch, the label shows the name of the banner at that adapter position. A
		// null banner leaves the previous label in place.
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
		
		// The indicator is shown for any count except exactly one, so an empty list also shows it.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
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
	 * Shows the current countdown title in a dialog. Confirming initializes ShareSDK, then shares
	 * that title text with a fixed link and image through the QZone platform.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new SweetAlertDialog(ZhentiActivity.this,
					SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(tv_title.getText().toString() + ",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									
									ShareSDK.initSDK(ZhentiActivity.this, "YOUR_SHARESDK_APP_KEY");
									 Platform.ShareParams sp = new Platform.ShareParams();
									 sp.setTitle("题海通-英语四级");
									 sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接
									 sp.setText(tv_title.getText().toString()+"，我一直在使用题海通-英语四级应用，2017年06月考试就指望它了！");
									 sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
									 sp.setSite("题海通");
									 sp.setSiteUrl("www.exam-app.example");
									 Platform qzone = ShareSDK.getPlatform(QZone.NAME);
									 qzone.share(sp);
									 sDialog.dismiss();
								}
							}).show();
		}
	};

	/**
	 * Offers one of two actions depending on isReadingInstall. When the package is absent, it
	 * opens its store page through a market: URI and shows a toast if no app can handle that URI.
	 * When the package is present, it launches it.
	 */
	private OnClickListener readingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isReadingInstall) {
				new SweetAlertDialog(ZhentiActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										String mAddress = "market://details?id=com.telnonix.english.cet4";
										Intent marketIntent = new Intent(
												"android.intent.action.VIEW");
										marketIntent.setData(Uri
												.parse(mAddress));
										try {
											startActivity(marketIntent);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(ZhentiActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
										}
										sDialog.dismiss();
									}
								}).show();
			} else {
				new SweetAlertDialog(ZhentiActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										// The launch intent is null when the package has no
										// launcher entry or has been removed since onCreate. In
										// that case nothing starts, but the dialog still closes.
										Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");  
						                if (i != null)  
						                {  
						                    startActivity(i);  
						                }  
										sDialog.dismiss();
									}
								}).show();
			}
		}
	};
	
		/**
		 * Same install-or-launch flow as the reading tile, using isWordInstall and the second
		 * package name.
		 */
		private OnClickListener wordOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (!isWordInstall) {
					new SweetAlertDialog(ZhentiActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("温馨提示:")
							.setContentText("是否跳转到详情页面进行下载？")
							.setCancelText("稍后再试")
							.setConfirmText("开始走起")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											String mAddress = "market://details?id=com.telnonix.english.cet4w";
											Intent marketIntent = new Intent(
													"android.intent.action.VIEW");
											marketIntent.setData(Uri
													.parse(mAddress));
											try {
												startActivity(marketIntent);
											} catch (ActivityNotFoundException e) {
												Toast.makeText(ZhentiActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
											}
											sDialog.dismiss();
										}
									}).show();
				} else {
					new SweetAlertDialog(ZhentiActivity.this,
							SweetAlertDialog.WARNING_TYPE)
							.setTitleText("温馨提示:")
							.setContentText("是否跳转到考研单词应用，进行学习？")
							.setCancelText("稍后再试")
							.setConfirmText("开始走起")
							.showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4w");  
							                if (i != null)  
							                {  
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
	 * Each navigation tile listener from here on starts its target activity with an explicit
	 * intent and no extras.
	 */
	private OnClickListener listenOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, TestLib.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener readOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private OnClickListener writtingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, WrittingActivity.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener translateOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, TranslateActivity.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener mobclassOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, MyClassActivity.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener bookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, BookStoreActivity.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener newtypeOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, NewType.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	private OnClickListener wordrootOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ZhentiActivity.this, PrefixActivity.class);
			ZhentiActivity.this.startActivity(intent);
		}
	};

	/**
	 * Progress dialog shown in onCreate. Only handler case 5 dismisses it, and both GetLocData and
	 * GetBannerData post that case.
	 */
	private CustomDialog wettingDialog;

	/**
	 * Passes the stored "qun" value to AccountManager.joinQQGroup. Handler case 7 writes that key
	 * from the first system info entry.
	 */
	private Button.OnClickListener leftOnClickListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			String qun = ConfigManager
					.Instance(ZhentiActivity.this).loadString("qun");
			AccountManager.Instace(ZhentiActivity.this).joinQQGroup(qun);

		}
	};

	/**
	 * Main-thread dispatcher for all background results. Codes: 0 polls download progress, 1 saves
	 * and shows network banners, 2 finishes a download, 3 shows check-in, 4 and 6 rebuild banners,
	 * 5 rebuilds banners and dismisses the wait dialog, 7 stores server settings and 8 refreshes
	 * chapters.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				// obj is a Long from the enqueue path or a String from the restart path. toString
				// followed by parseLong accepts both.
				final long[] longs = { Long.parseLong(message.obj.toString()) };
				// The cursor query runs on a worker thread. If no row matches the id, polling
				// stops without sending case 2.
				new Thread() {
					public void run() {
						DownloadManager.Query baseQuery = new DownloadManager.Query()
								.setFilterById(longs);
						Cursor mCursor = mDownloadManager.query(baseQuery);
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}
						// Reads total bytes from cursor column 5 and bytes so far from column 9.
						long totalBytes = mCursor.getLong(5);
						long currentBytes = mCursor
								.getLong(9);
						mCursor.close();
						int size = getProgressValue(totalBytes, currentBytes);
						DataManager.Instance().listYear.get(index).Progress = size;
						// Below 100 percent, the poll repeats after 1000 ms. For example, 500,000
						// of 2,000,000 bytes gives 25 and another poll. At 100, pending polls are
						// removed and case 2 finishes the download.
						if (size != 100) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = longs[0];
							handler.sendMessageDelayed(msg, 1000);
						} else {
							handler.removeMessages(0);
							handler.sendEmptyMessage(2);
						}
					};
				}.start();
				break;
			case 1:
				// Network banners have arrived, so the cached banners are deleted and then
				// rewritten from the rebuilt list. The next ini then loads the latest set.
				if (helper == null) {
					helper = new ZDBHelper(ZhentiActivity.this);
				}
				helper.deleteAllBanner();
				listBanner.clear();
				// Rebuild order is fixed: class banners, then app banners, then the general list.
				// The same order is used in cases 4, 5 and 6.
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				for (int i = 0; i < listBanner.size(); i++) {
					helper.saveBanner(listBanner.get(i));
				}
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				break;

			case 2:
				// Clears both busy flags before dequeuing, so the startDownload call below takes
				// the active path instead of queueing again.
				DataManager.Instance().listYear.get(index).isDownloading = false;
				isDownloading = false;
				String caption = getResources()
						.getString(R.string.notification_download_complete);
				Toast.makeText(ZhentiActivity.this,
						description + caption, Toast.LENGTH_SHORT).show();
				// Takes the oldest waiting year and its position from the front of both queues and
				// starts it. Removing index 0 from both lists keeps them aligned.
				if (listDownLoading.size() > 0) {
					Toast.makeText(ZhentiActivity.this,
							"开始下载" + listDownLoading.get(0) + "试题！",
							Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
					DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				break;
			case 3:
				ShowCheckIn();
				break;
			case 4:
				// Rebuilds the carousel from DataManager without touching the database.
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
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				break;
			case 5:
				// The list is cleared only when at least one DataManager list has entries. With
				// none, the banners already shown stay.
				if (DataManager.Instance().myFristBannerClassList.size()
						+ DataManager.Instance().myFristBannerAppList.size()
						+ DataManager.Instance().myBannerList.size() > 0) {
					listBanner.clear();
				}
				if (DataManager.Instance().myFristBannerClassList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if (DataManager.Instance().myFristBannerAppList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if (DataManager.Instance().myBannerList.size() > 0) {
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				// Falls back to obj only if the list is still empty and obj is a list. That holds
				// for the cached banners from GetLocData, but not for the Integer that
				// GetBannerData sends.
				if (listBanner.isEmpty() && message.obj instanceof ArrayList) {
					listBanner.addAll((ArrayList<Banner>) message.obj);
				}
				
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				// The initial wait ends here, whichever source posted case 5 first.
				wettingDialog.dismiss();
				break;
			case 6:
				// Same rebuild as case 4.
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
				viewFlow.setmSideBuffer(listBanner == null ? 0
						: listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				break;
			case 7:
				if (DataManager.Instance().listSystemInfo.size() > 0) {
					String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
					if (audiourl.contains("http://")) {
						ConfigManager.Instance(ZhentiActivity.this)
								.putString("audiourl", audiourl);
					}
					String qun = DataManager.Instance().listSystemInfo.get(0).qun;
					if (qun != null) {
						ConfigManager.Instance(ZhentiActivity.this)
								.putString("qun", qun);
					}
					String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"classurl", classurl);
					String booksurl = DataManager.Instance().listSystemInfo.get(
							0).payBookUrl;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"booksurl", booksurl);
					String vipurl = DataManager.Instance().listSystemInfo
							.get(0).vipUrl;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"vipurl", vipurl);
					String sharecontent = DataManager.Instance().listSystemInfo
							.get(0).sharecontent;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"sharecontent", sharecontent);
					String shareurl = DataManager.Instance().listSystemInfo
							.get(0).shareurl;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"shareurl", shareurl);
					String MiTranslateUrl = DataManager.Instance().listSystemInfo
							.get(0).MiTranslateUrl;
					ConfigManager.Instance(ZhentiActivity.this).putString(
							"MiTranslateUrl", MiTranslateUrl);
				}
				break;
			case 8: 
				// Shows whatever the chapter request left in myChapterList.
				chapterAdapter.notifyDataSetChanged();
				break;
			}

		}
	};

	/**
	 * Checks login before calling CheckIn, which checks again. A logged-out user is sent to the
	 * login flow.
	 */
	private OnClickListener rightOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(ZhentiActivity.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(ZhentiActivity.this).Login(ZhentiActivity.this);
			}
			
		}
	};

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {

		}
	};
	

	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(ZhentiActivity.this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * Starts one year's zip download or queues it. The URL is the stored audiourl base or the
	 * fallback base, plus the year and ".zip": year "2015" becomes base + "2015.zip". A download
	 * id already stored under the year's key triggers a restart; otherwise a new request is
	 * enqueued.
	 */
	private void startDownload(String yaer, int pos) {
		if (!isDownloading) {
			Toast.makeText(ZhentiActivity.this,
					"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",
					4).show();
			index = pos;
			DataManager.Instance().listYear.get(index).isDownloading = true;
			DataManager.Instance().listYear.get(index).Progress = 0;
			DataManager.Instance().listYear.get(index).isWaiting = false;
			isDownloading = true;
			String audiourl = ConfigManager.Instance(ZhentiActivity.this)
					.loadString("audiourl");
			if (!audiourl.contains("http://")) {
				audiourl = "http://audio.example/4/";
			}
			final String url = audiourl + yaer + ".zip";
			String strID = ConfigManager.Instance(ZhentiActivity.this)
					.loadString(yaer);
			// An empty stored id means no earlier download, so a worker thread enqueues the
			// request, saves the new id under the year's key and posts case 0 with a Long.
			if (strID.equals("")) {
				new Thread() {
					public void run() {
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);

						request.setDestinationInExternalPublicDir(
								"/knapp/cet6/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id = mDownloadManager.enqueue(request);
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(ZhentiActivity.this)
								.putString(yaer, id + "");
						handler.sendMessage(message);
					};
				}.start();
			} else {
				// A stored id restarts that download, and case 0 is posted with the id as a
				// String.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
		} else {
			// Busy path: the entry is marked waiting, and the year is queued only once. Duplicates
			// are detected by year string, and a repeat still gets its waiting flag set.
			DataManager.Instance().listYear.get(pos).isWaiting = true;
			if (!listDownLoading.contains(yaer)) {
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(ZhentiActivity.this, "已加入下载列表，请稍后！",
					4).show();
		}
	}

	/**
	 * Does nothing when checkIn is null. Server text shorter than 4 characters, including an empty
	 * string, is replaced by a message built from the consecutive day count. Confirming shares
	 * that day count through QZone.
	 */
	private void ShowCheckIn() {
		if (checkIn != null) {
			String infos = checkIn.infos;
			if (checkIn.infos.length() < 4) {
				infos = "您签到已完成，已连续签到" + checkIn.days + "天，继续加油！";
			}
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(infos)
					.setCancelText("不秀了")
					.setConfirmText("秀一下")
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									
									ShareSDK.initSDK(ZhentiActivity.this, "YOUR_SHARESDK_APP_KEY");
									 Platform.ShareParams sp = new Platform.ShareParams();
									 sp.setTitle("题海通-英语四级");
									 sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接
									 sp.setText("我已经在题海通-英语四级上连续坚持了"+checkIn.days+"天，2017年06月考试就指望它了！");
									 sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
									 sp.setSite("题海通");
									 sp.setSiteUrl("www.exam-app.example");
									 Platform qzone = ShareSDK.getPlatform(QZone.NAME);
									 qzone.share(sp);
									 sDialog.dismiss();
								}
							}).show();
		}
	}

	/**
	 * Returns a whole percentage, and a total of -1 or 0 means unknown size and gives 0.
	 * Multiplying before dividing keeps precision: 999 of 1000 bytes gives 99. Only a complete
	 * transfer returns 100, which is the value that ends polling.
	 */
	public int getProgressValue(long totalSizeBytes, long soFarBytes) {
		int progress;
		if (totalSizeBytes == -1 || totalSizeBytes == 0) {
			progress = 0;
		} else {
			progress = (int) (soFarBytes * 100 / totalSizeBytes);
		}
		return progress;
	}

	String description;

	/**
	 * Labels are found lazily, then set from the install flags computed in onCreate.
	 * Constant.SetActivityResume pairs with SetActivityPause in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (tv_word_app == null) {
			tv_word_app = (TextView) findViewById(R.id.tv_word_app);
		}
		if (tv_reading_app == null) {
			tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
		}
		
		if(isReadingInstall){
			tv_reading_app.setText("点击直接打开APP");
	    }
		else{
			tv_reading_app.setText("点击直接安装APP");
	    }
		
		if(isWordInstall){
			tv_word_app.setText("点击直接打开APP");
	    }
		else{
			tv_word_app.setText("点击直接安装APP");
	    }
		
		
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

	/**
	 * Delegates to FileService.save. Any exception is printed and swallowed, so callers get no
	 * failure signal.
	 */
	public void writtingFile(String filename, String content) {
		FileService fs = new FileService(this);
		try {
			// FileService的 save 方法，写入对应的文件名和文件内容到对应的文件中。
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * compare returns 0 for every pair, so a stable sort with this comparator leaves the order
	 * unchanged.
	 */
	public class SaleDescComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			return 0;
		}
	}

	/**
	 * Registered on the carousel in setView. The body is empty, so banner taps do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private Handler mHandler = new Handler();
	/**
	 * Starts three loads in order. The cached read runs on its own thread and the other two go
	 * through ExeProtocol, so their results can reach the handler in any order.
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
	 * Reads cached banners and the year list off the main thread, then posts case 5 with the
	 * banner list so the carousel can fall back to it.
	 */
	private void GetLocData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(ZhentiActivity.this);
				}
				ArrayList<Banner> locBanners = helper.getBanners();
				if (kaoyandbHelper == null) {
					kaoyandbHelper = new TLDBHelper(
							ZhentiActivity.this);
				}
				
				DataManager.Instance().listRYear = kaoyandbHelper
				.getYears();
				Message message = handler.obtainMessage(5, locBanners);
				handler.sendMessage(message);
			}
		}).start();
	}

	
	/**
	 * Both success and error post case 8, so the chapter list refreshes either way.
	 */
	private void GetTikuData() {
		ExeProtocol
				.exe(new ChapterRequest(
						"http://www.exam-app.example/app/zhenti/getClassList.json?appid=10100&bankid=1"),
						new ProtocolResponse() {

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
	 * On success it posts case 1, to save and show banners, and then case 5. The same handler
	 * processes them in that order. On error it posts only case 5, so the wait dialog is dismissed
	 * in both outcomes.
	 */
	private void GetBannerData() {
		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			@Override
			public void finish(final BaseHttpResponse bhr) {
				handler.sendEmptyMessage(1);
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
}
