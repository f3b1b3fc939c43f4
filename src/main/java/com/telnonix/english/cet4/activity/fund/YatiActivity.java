/*
 * Home screen of a study app: a swiping banner carousel, a chapter list, and a grid of tiles that
 * open other screens or hand off to two companion apps, which are opened if installed and
 * otherwise shown on their store page. Startup builds the views from the local SQLite helpers and
 * shows a waiting dialog. It then posts a runnable that loads cached banners on a thread and
 * requests banners and chapters over the network. Each result comes back as a numbered message to
 * one main-thread handler, which merges banner lists from DataManager, saves them and refreshes
 * the adapters. The same handler drives the yearly audio downloads: startDownload enqueues or
 * restarts a job, message 0 polls its progress each second, and message 2 finishes it and starts
 * the next queued year.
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
import com.telnonix.english.cet4.adapter.fund.YatiAdapter;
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

/**
 * Acts as its own item-click listener for the banner carousel; that callback below does nothing.
 */
public class YatiActivity extends BasisActivity implements OnItemClickListener{

	private static final String TAG = YatiActivity.class.getName();
	private YatiAdapter chapterAdapter;
	private BannerAdapter bannerAdapter;
	private MyListView listView;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title;
	private TextView tv_title_name;
	private TextView tv_detail;
	/**
	 * Local database helper for banners and class infos; ini, the loader thread and message 1 all
	 * create it only when it is still null, so they share one instance.
	 */
	ZDBHelper helper;
	TLDBHelper kaoyandbHelper;
	/**
	 * Banner list behind the carousel; it starts from the database in ini and is rebuilt in place
	 * by handler messages 1, 4, 5 and 6.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Parallel FIFO queues of waiting years and their positions in DataManager.listYear;
	 * startDownload adds to both together, and message 2 removes from both heads together.
	 */
	ArrayList<String> listDownLoading=new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex=new ArrayList<Integer>();
	TestInfo curTitleInfo;
	String curTitlestr="";
	CircleFlowIndicator indic; // 流动指示器
	private ViewFlow viewFlow;
	FrameLayout framelayout;
	LinearLayout ll_mobclass;
	LinearLayout ll_book;
	LinearLayout ll_newtype;
	LinearLayout ll_wordroot;
	LinearLayout ll_listen;
	LinearLayout ll_read;
	LinearLayout ll_writting;
	LinearLayout ll_translate;
	LinearLayout ll_reading;
	LinearLayout ll_word;
	LinearLayout ll_title;
	LinearLayout ll_wechat;
	LinearLayout ll_nav;
	String orderId="";
	/**
	 * Download provider client bound to this app's package; startDownload and the polling thread
	 * both use this one instance.
	 */
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	/**
	 * Waiting dialog shown in onCreate and dismissed by the first message 5, whichever of the
	 * local load or the banner request sends it first.
	 */
	private CustomDialog wettingDialog;
	String description;
	/**
	 * Position in DataManager.listYear of the running download; polling and completion both write
	 * to this slot, so only one download runs at a time, guarded by isDownloading.
	 */
	int index=0;
	boolean isDownloading=false;
	String userId="";
	String goodsName="VIP";
	float price=0;
	String time="";
	String year="";
	String goodsDesc="";
	String notifyUrl="";
	private TextView tv_word_app;
	private TextView tv_reading_app;
	/**
	 * Set in onCreate before setView, which sizes the banner frame from it.
	 */
	int screenWidth=0;
	/**
	 * Assigned at the end of onCreate and used only when a dialog's confirm button launches a
	 * companion app.
	 */
	PackageManager pm;
	/**
	 * Both install flags are captured once in onCreate and read by the tile listeners and the
	 * onResume labels; they are not recomputed on resume.
	 */
	private boolean isReadingInstall=false;
	private boolean isWordInstall=false;
	int haoping=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The waiting dialog goes up before any loading and stays until handler message 5
		// dismisses it.
		wettingDialog= new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		screenWidth = metric.widthPixels;
		mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
		// Starts DownloadService before any download request is made.
		startDownloadService();
		// Order matters: ini finds the tile views and loads listBanner, getView finds the list,
		// and setView wires adapters and listeners to all of them, so setView must come last.
		ini();
		getView();
		setView();
		isReadingInstall=isAppInstalled(this,"com.telnonix.english.cet4");
		isWordInstall=isAppInstalled(this,"com.telnonix.english.cet4w");
		pm = getPackageManager();
		// Posting defers the database and network loading until the main looper runs again, after
		// onCreate has returned.
		mHandler.post(mRunnable);
	}
	/**
	 * Collects every installed package name and checks membership, returning false when the
	 * package list is null or lacks the name; with packages [a, b], asking for b gives true.
	 */
	public boolean isAppInstalled(Context context, String packagename) { 
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);  
		List<String> pName = new ArrayList<String>();  
		if(pinfo != null){  
			for(int i = 0; i < pinfo.size(); i++){  
				String pn = pinfo.get(i).packageName;  
				pName.add(pn);  
		    }}  
		return pName.contains(packagename);  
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
	 * Finds the tiles and title views, sets the countdown title, and loads banners, years and
	 * class infos from the local databases; setView reads listBanner and these views afterwards.
	 */
	public void ini(){	

		kaoyandbHelper=new TLDBHelper(this);
		DataManager.Instance().listRYear=kaoyandbHelper.getYears();



		ll_mobclass =(LinearLayout)findViewById(R.id.ll_mobclass);
		ll_book =(LinearLayout)findViewById(R.id.ll_book);
		ll_newtype =(LinearLayout)findViewById(R.id.ll_newtype);
		ll_wordroot =(LinearLayout)findViewById(R.id.ll_wordroot);
		ll_wechat =(LinearLayout)findViewById(R.id.ll_wechat);
		// The ll_wechat and ll_nav tiles are hidden here, and setView gives them no listener.
		ll_wechat.setVisibility(View.GONE);
		ll_nav =(LinearLayout)findViewById(R.id.ll_nav);
		ll_nav.setVisibility(View.GONE);
		ll_listen =(LinearLayout)findViewById(R.id.ll_listen);
		ll_read =(LinearLayout)findViewById(R.id.ll_read);
		ll_writting =(LinearLayout)findViewById(R.id.ll_writting);
		ll_translate =(LinearLayout)findViewById(R.id.ll_translate);
		ll_reading =(LinearLayout)findViewById(R.id.ll_reading);
		ll_word =(LinearLayout)findViewById(R.id.ll_word);
		ll_title =(LinearLayout)findViewById(R.id.ll_title);
		btn_title_left=(Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.qun);
		btn_title_right=(Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);
		DateFormat   df   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式 
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_detail=(TextView)findViewById(R.id.tv_detail);
        tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 青橙学堂</font>,关注<font color=\"#23bdb1\" size=\"4\">青橙学堂、青橙学堂四六级、青橙学堂考研</font>官方公众号"));
		final Button tv_title_name = (Button)findViewById(R.id.btn_title);

		// Counts whole days to a fixed exam time as the millisecond difference divided by
		// 86,400,000, truncated toward zero. With 1.9 days left it shows 1; with half a day or
		// less left, or once the time has passed, days is 0 or below and the welcome text is
		// shown. A parse failure is swallowed and leaves both texts as laid out.
		try {
			Date curDate=new Date(System.currentTimeMillis());
			Date testDate=df.parse("2016-12-18 09:00:00");
			long diff = testDate.getTime() - curDate.getTime();
			long days = diff / (1000 * 60 * 60 * 24);
			if(days>0){
				tv_title_name.setText(Html.fromHtml("青橙学堂-基金从业考试"));
				tv_title.setText(Html.fromHtml("大学英语考研考试倒计时<font color=\"red\" size=\"4\"> " + days + " </font>天"));
			}else{
				tv_title_name.setText("青橙学堂-基金从业考试");
				tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 青橙学堂金融</font>]公众号"));
			}
		}
		catch (Exception e) {

		}
		if(helper==null){
			helper=new ZDBHelper(this);
		}
		// Cached banners seed the carousel so it has content before the network reply arrives.
		listBanner=helper.getBanners();
		//从数据库获取课程列表
		DataManager.Instance().classInfoList=helper.getClassInfos();
		goodsDesc="";
	}
	public void getView(){
		listView = (MyListView)findViewById(R.id.test_list);

	}

	/**
	 * Binds the chapter adapter to DataManager.myChapterList and the banner adapter to listBanner,
	 * sizes the banner frame, configures the carousel and wires every tile listener.
	 */
	public void setView(){
		chapterAdapter = new YatiAdapter(this,DataManager.Instance().myChapterList);
		bannerAdapter=new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio; on a 1080-pixel-wide screen, 1080*360/640 gives 607 after
		// integer division, and multiplying first avoids losing precision.
		params.height = (screenWidth * 360) / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable=(TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The side buffer equals the banner count, and falls back to 0 when there is no list.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
		viewFlow.setFlowIndicator(indic);

		viewFlow.setSelection(0);
		// Auto-scroll runs only with two or more banners; with one or none the timer is stopped.
		if(listBanner != null && listBanner.size() > 1){
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer(); 
		}else{
			viewFlow.stopAutoFlowTimer(); 
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each swipe the label under the carousel shows the current banner's name; a null item
		// leaves the previous label in place.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if(bannerAdapter != null){
					Banner banner = bannerAdapter.getItem(position);
					if(banner != null){
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		// The indicator is made visible for any count except exactly one, so an empty list also
		// shows it.
		if(listBanner.size()!=1){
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

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};

	/**
	 * Reads the group key that message 7 stored under "qun" and asks AccountManager to join that
	 * group.
	 */
	private OnClickListener leftOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			String qun=ConfigManager.Instance(YatiActivity.this).loadString("qun");
			AccountManager.Instace(YatiActivity.this).joinQQGroup(qun);
		}
	};	
	/**
	 * Without a login this starts the login flow and returns; otherwise CheckIn runs, which checks
	 * the login again.
	 */
	private OnClickListener rightOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!AccountManager.Instace(YatiActivity.this).checkUserLogin()){
					AccountManager.Instace(YatiActivity.this).Login(YatiActivity.this);
				return;
			}
			CheckIn();
		}
	};	

	/**
	 * Shows an encouragement dialog built from the current countdown title; confirming shares that
	 * text through ShareSDK to the QZone platform and then closes the dialog.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(tv_title.getText().toString()+",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					ShareSDK.initSDK(YatiActivity.this, "YOUR_SHARESDK_APP_KEY");
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("青橙学堂-英语四级");
					sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
					sp.setText(tv_title.getText().toString()+"，我一直在使用青橙学堂-英语四级应用，2017年06月考试就指望它了！");
					sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
					sp.setSite("青橙学堂");
					sp.setSiteUrl("www.qingcheng-study.example");

					Platform qzone = ShareSDK.getPlatform (QZone.NAME);
					qzone.share(sp);
					sDialog.dismiss();

				}
			}).show();
		}
	};	
	
	private OnClickListener readingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isReadingInstall){
				new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							String mAddress = "market://details?id=com.telnonix.english.cet4";
							Intent marketIntent = new Intent(
									"android.intent.action.VIEW");
							marketIntent.setData(Uri.parse(mAddress));
							try {
								startActivity(marketIntent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(YatiActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
							}
							sDialog.dismiss();
						}
					}).show();
			}else{
				new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
							if (i != null) {
								startActivity(i);
							}
							sDialog.dismiss();
						}
					}).show();
			}
		}
	};
	
	/**
	 * Same two-branch flow as the reading tile, for the word companion app's package.
	 */
	private OnClickListener wordOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isWordInstall){
				new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到详情页面进行下载？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							String mAddress = "market://details?id=com.telnonix.english.cet4w";
							Intent marketIntent = new Intent(
									"android.intent.action.VIEW");
							marketIntent.setData(Uri.parse(mAddress));
							try {
								startActivity(marketIntent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(YatiActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
							}
							sDialog.dismiss();
						}
					}).show();
			}else{
				new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研单词应用，进行学习？")
						.setCancelText("稍后再试")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.cet4w");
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
	 * This tile and the listeners after it start their screen with an explicit intent and no
	 * extras.
	 */
	private OnClickListener listenOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,TestLib.class);
			startActivity(intent);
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
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,WrittingActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener translateOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,TranslateActivity.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener mobclassOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,MyClassActivity.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener bookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,BookStoreActivity.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener newtypeOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,NewType.class);
			startActivity(intent);
		}
	};
	
	private OnClickListener wordrootOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(YatiActivity.this,PrefixActivity.class);
			startActivity(intent);
		}
	};
	
	
	
	private void showUserCenter() {
		Intent intent=new Intent();
		intent.setClass(this,UserCenterActivity.class);
		startActivity(intent);
	}

	private void startDownload(final String yaer,int pos){
		if(!isDownloading){
			Toast.makeText(this,"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();
			// index, the list flags and isDownloading are set before any message is sent, so
			// progress polling writes to this year's entry.
			index=pos;
			DataManager.Instance().listYear.get(index).isDownloading=true;
			DataManager.Instance().listYear.get(index).Progress=0;
			DataManager.Instance().listYear.get(index).isWaiting=false;
			isDownloading=true;
			String audiourl=ConfigManager.Instance(this).loadString("audiourl");
			if(!audiourl.contains("http://")){
				audiourl="http://sounds.audio-host.example/4/";
			}
			final String url=audiourl+yaer+".zip";
			// A job id saved under the year key means an earlier request exists, so that job is
			// restarted instead of being enqueued again.
			final String strID=ConfigManager.Instance(this).loadString(yaer);
			if(strID.equals("")){
				// Enqueueing runs off the main thread; the new id is saved under the year key and
				// then passed to message 0 to begin polling.
				new Thread(){
					public void run(){
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);
						request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id = mDownloadManager.enqueue(request);
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(YatiActivity.this).putString(yaer,String.valueOf(id));
						handler.sendMessage(message);
					}}.start();
			}
			else{
				// Restarts the stored job and starts polling with the id as a string; message 0
				// reads either form through Long.parseLong(toString()).
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
		}
		else{
			// When busy, the year is marked waiting and queued once; asking again for a year
			// already queued only shows the toast again.
			DataManager.Instance().listYear.get(pos).isWaiting=true;
			if(!listDownLoading.contains(yaer)){
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(this,"已加入下载列表，请稍后！",4).show();
		}
	}
	/**
	 * Main-thread handler; each network callback and background thread reports here by message
	 * number, and all view and adapter updates happen inside it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 0:
					// Message 0 polls one download: the id goes into a one-element array for the
					// setFilterById call, and the query runs on a new thread.
					final long[] longs=new long[1];
					final long id=Long.parseLong(message.obj.toString());
					longs[0]=id;
					new Thread(){
						public void run(){
							Cursor mCursor;
							DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(longs);
							mCursor =mDownloadManager.query(baseQuery);
							// If no row matches, polling for this id stops without sending
							// completion.
							if(!mCursor.moveToFirst()){
								mCursor.close();
								return;
							}
							// Reads the total and current byte counts from the fixed column
							// positions this code uses for them.
							int mTotalBytesColumnId = 5;
							long	 mTotalBytes  =  mCursor.getLong(mTotalBytesColumnId);
							int mCurrentBytesColumnId=9;
							long	 mCurrentBytes  =  mCursor.getLong(mCurrentBytesColumnId);
							mCursor.close();
							int size=getProgressValue(mTotalBytes,mCurrentBytes);
							DataManager.Instance().listYear.get(index).Progress=size;
							// Below 100 percent it re-posts message 0 after 1000 ms, so progress
							// updates about once a second; at 100 it removes any pending polls and
							// sends message 2.
							if(size!=100){
								Message message=new Message();
								message.what=0;
								message.obj=longs[0];
								handler.sendMessageDelayed(message, 1000);
							}
							else{
								handler.removeMessages(0);
								handler.sendEmptyMessage(2);
							}}
					}.start();
					break;
				// Message 1 follows a successful banner request: the banner table is emptied and
				// rewritten from the merged list, in the order first-class banners, first-app
				// banners, then regular banners.
				case 1:
					if(helper==null){
						helper=new ZDBHelper(YatiActivity.this);
					}
					helper.deleteAllBanner();
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					}
					if(DataManager.Instance().myFristBannerAppList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					}
					if(DataManager.Instance().myBannerList.size()>0){
						listBanner.addAll(DataManager.Instance().myBannerList);
					}

					for(int i=0;i<listBanner.size();i++){
						helper.saveBanner(listBanner.get(i));
					}
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				// Message 2 completes the current download and, if the queue is not empty, starts
				// its head. startDownload runs after isDownloading is cleared, so it takes the
				// start branch rather than queuing the year again; the head is removed only
				// afterwards.
				case 2:
					DataManager.Instance().listYear.get(index).isDownloading=false;
					isDownloading=false;
					String caption = getResources()
							.getString(R.string.notification_download_complete);
					Toast.makeText(YatiActivity.this,description+caption,Toast.LENGTH_SHORT).show();
					if(listDownLoading.size()>0){
						Toast.makeText(YatiActivity.this,"开始下载"+listDownLoading.get(0)+"试题！",Toast.LENGTH_SHORT).show();
						startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
						DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting=false;
						listDownLoading.remove(0);
						listDownLoadindex.remove(0);
					}
					break;
				case 3:
					ShowCheckIn();
					break;
				// Message 4 rebuilds the carousel from the three DataManager lists without
				// touching the database.
				case 4:
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					}
					if(DataManager.Instance().myFristBannerAppList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					}
					if(DataManager.Instance().myBannerList.size()>0){
						listBanner.addAll(DataManager.Instance().myBannerList);
					}

					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				// Message 5 is sent by the local loader, with the cached banners as obj, and by
				// the banner request, with obj set to 0. The list is cleared only when DataManager
				// holds banners, so the current banners survive an empty reply. The obj list is
				// used only when nothing else filled listBanner. This case also dismisses the
				// waiting dialog.
				case 5:
					if(DataManager.Instance().myFristBannerClassList.size()+DataManager.Instance().myFristBannerAppList.size()
							+DataManager.Instance().myBannerList.size()>0){
						listBanner.clear();
					}
					if(DataManager.Instance().myFristBannerClassList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					}
					if(DataManager.Instance().myFristBannerAppList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					}
					if(DataManager.Instance().myBannerList.size()>0){
						listBanner.addAll(DataManager.Instance().myBannerList);
					}
					if(listBanner.isEmpty() && message.obj instanceof ArrayList){
						listBanner.addAll((ArrayList<Banner>) message.obj);
					}
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					wettingDialog.dismiss();
					break;
				// Message 6 performs the same rebuild as message 4.
				case 6:
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					}
					if(DataManager.Instance().myFristBannerAppList.size()>0){
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					}
					if(DataManager.Instance().myBannerList.size()>0){
						listBanner.addAll(DataManager.Instance().myBannerList);
					}
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际的图片张数
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				case 7:
					if(DataManager.Instance().listSystemInfo.size()>0){
						String audiourl=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
						if(audiourl.contains("http://")){
							ConfigManager.Instance(YatiActivity.this).putString("audiourl", audiourl);
						}

						String qun=DataManager.Instance().listSystemInfo.get(0).qun;
						if(qun!=null){
							ConfigManager.Instance(YatiActivity.this).putString("qun", qun);
						}
						String classurl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
						ConfigManager.Instance(YatiActivity.this).putString("classurl", classurl);

						String booksurl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
						ConfigManager.Instance(YatiActivity.this).putString("booksurl", booksurl);

						String vipurl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
						ConfigManager.Instance(YatiActivity.this).putString("vipurl", vipurl);

						String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
						ConfigManager.Instance(YatiActivity.this).putString("sharecontent", sharecontent);

						String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
						ConfigManager.Instance(YatiActivity.this).putString("shareurl", shareurl);
						
						String MiTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
						ConfigManager.Instance(YatiActivity.this).putString("MiTranslateUrl", MiTranslateUrl);
					}
					break;
				// Message 8 redraws the chapter list after the chapter request ends, whether it
				// succeeded or failed.
				case 8:
					chapterAdapter.notifyDataSetChanged();
					break;

			}}
	};

	/**
	 * Treats every pair of strings as equal, so a stable sort with it leaves the order unchanged.
	 */
	public class SaleDescComparator implements Comparator<String> {
		@Override
		public int compare(String arg0, String arg1) {
			return 0;
		}
	}

	/**
	 * Saves content under filename through FileService; any exception is printed and swallowed, so
	 * the caller gets no failure signal.
	 */
	public void writtingFile(String filename, String content) {
		FileService fs = new FileService(this);
		try {
			fs.save(filename, content);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	/**
	 * Last check-in result, set by the CheckIn and FeedBack callbacks and read by ShowCheckIn and
	 * its share text.
	 */
	private CheckIn ci;
	/**
	 * Posted once from onCreate; it starts the local load and the two network requests, whose
	 * replies can reach the handler in any order.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			GetLocData();
			GetBannerData();
			GetTikuData();
		}

	};
	private Handler mHandler = new Handler();
	/**
	 * Reads cached banners and the year list on a worker thread, then sends the banners as the obj
	 * of message 5 so the handler can fall back to them.
	 */
	private void GetLocData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(helper==null){
					helper=new ZDBHelper(YatiActivity.this);
				}
				ArrayList<Banner> locBanners=helper.getBanners();
				if(kaoyandbHelper==null){
					kaoyandbHelper=new TLDBHelper(YatiActivity.this);
				}
				DataManager.Instance().listRYear=kaoyandbHelper.getYears();
				Message message = handler.obtainMessage(5, locBanners);
				handler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Requests the class list for a fixed app id and bank id; either outcome sends message 8.
	 */
	private void GetTikuData() {
		ExeProtocol.exe(new ChapterRequest("http://api.qingcheng-study.example/app/moni/getClassList.json?appid=10100&bankid=1"),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						Message message = handler.obtainMessage(8, 0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {
						Message message = handler.obtainMessage(8, 0);
						handler.sendMessage(message);
					}
				});
	}
	/**
	 * On success it sends message 1 to save the merged banners and then message 5 to refresh the
	 * carousel and dismiss the waiting dialog; on error it sends only message 5. Both go to the
	 * same handler queue, so 1 is handled before 5.
	 */
	private void GetBannerData() {
		ExeProtocol.exe(new BannerRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						handler.sendEmptyMessage(1);
						Message message = handler.obtainMessage(5, 0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {
						Message message = handler.obtainMessage(5, 0);
						handler.sendMessage(message);
					}
				});
	}
	/**
	 * Sends the support text with the saved phone number and the app version string; a reply only
	 * replaces ci and shows nothing.
	 */
	private void FeedBack(String support) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support,  getResources().getString(R.string.version)),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse classResponse=(FeedBackResponse) bhr;
						ci=classResponse.ci;

					}
					@Override
					public void error() {
					}
				});
	}
	/**
	 * Posts a check-in for the saved phone number when logged in, and opens login otherwise;
	 * success stores the reply in ci and sends message 3, and errors are ignored.
	 */
	private void CheckIn() {
		if(AccountManager.Instace(this).checkUserLogin())
		{
			ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(this).loadString("phone")),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse classResponse=(CheckInResponse) bhr;
							ci=classResponse.ci;
							Message message = handler.obtainMessage(3, 0);
							handler.sendMessage(message);
						}
						@Override
						public void error() {
						}
					});
		}else{
			AccountManager.Instace(this).Login(this);
		}
	}
	/**
	 * Shows the check-in result only when ci is set; a server message shorter than 4 characters is
	 * replaced by a default text with the streak in days, and confirming shares that streak
	 * through ShareSDK to QZone.
	 */
	private void ShowCheckIn() {
		if(ci!=null){
			String infos=ci.infos;
			if(ci.infos.length()<4){
				infos="您签到已完成，已连续签到"+ci.days+"天，继续加油！";
			}
			new SweetAlertDialog(YatiActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(infos)
					.setCancelText("不秀了")
					.setConfirmText("秀一下")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							ShareSDK.initSDK(YatiActivity.this, "YOUR_SHARESDK_APP_KEY");
							Platform.ShareParams sp = new Platform.ShareParams();
							sp.setTitle("青橙学堂-英语四级");
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
							sp.setText("我已经在青橙学堂-英语四级上连续坚持了"+ci.days+"天，2017年06月考试就指望它了！");
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
							sp.setSite("青橙学堂");
							sp.setSiteUrl("www.qingcheng-study.example");

							Platform qzone = ShareSDK.getPlatform (QZone.NAME);
							qzone.share(sp);
							sDialog.dismiss();
						}
					}).show();
		}
	}
	//获得进度条进度
	public int getProgressValue(long mTotalBytes,long mCurrentBytes){
		// Percent done, truncated: current*100/total in long arithmetic before the int cast, so a
		// total of 2,000,000 with 500,000 done gives 25. A total of -1 or 0 returns 0 and avoids
		// division by zero.
		int value=0;
		if(mTotalBytes==-1||mTotalBytes==0){
			return 0;
		}
		value=(int)((mCurrentBytes*100)/mTotalBytes);
		return value;
	}
	/**
	 * Labels the two companion tiles as "open" or "install" from the flags captured in onCreate,
	 * finding the text views on the first call, then reports the resume to Constant; onPause
	 * reports the matching pause.
	 */
	@Override
	public void onResume(){
		super.onResume();
		if(tv_word_app==null){
			tv_word_app=(TextView) findViewById(R.id.tv_word_app);
		}
		if(tv_reading_app==null){
			tv_reading_app=(TextView) findViewById(R.id.tv_reading_app);
		}
		if(isReadingInstall){
			tv_reading_app.setText("点击直接打开APP");
		}else{
			tv_reading_app.setText("点击直接安装APP");
		}
		if(isWordInstall){
			tv_word_app.setText("点击直接打开APP");
		}else{
			tv_word_app.setText("点击直接安装APP");
		}
		Constant.SetActivityResume(this);
	}
	@Override
	public void onPause(){	
		super.onPause();
		Constant.SetActivityPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
