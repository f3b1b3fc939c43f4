/*
 * Runs a home screen for an exam-practice app: a banner carousel, a chapter list, shortcut tiles
 * that open other screens, a countdown title, and a daily check-in with sharing to QZone. onCreate
 * shows a waiting dialog, reads local data through ini, binds views in getView and setView, then
 * posts mRunnable to start the background loads. Those loads never touch views directly; they send
 * numbered messages to handler, which rebuilds listBanner from the DataManager lists, refreshes
 * the adapters and dismisses the waiting dialog. ini must run before setView, because setView
 * reads listBanner and the views that ini looks up.
 */
package com.telnonix.english.cet4.activity.fund;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

/**
 * Registered in setView as the carousel's item-click listener, so onItemClick below receives
 * banner taps.
 */
public class TestLib extends BasisActivity implements
		AdapterView.OnItemClickListener {
	
	private static final String TAG = TestLib.class.getName();
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private BannerAdapter bannerAdapter;
	private ChapterAdapter chapterAdapter;
	/**
	 * Banners shown by the carousel. ini replaces it with the database copy, and handler cases 1,
	 * 4, 5 and 6 clear and refill it before passing it to bannerAdapter again.
	 */
	ArrayList<Banner> listBanner=new ArrayList<Banner>();
	/**
	 * Queue of year names waiting to download. It is paired by position with listDownLoadindex:
	 * startDownload appends to both together and handler case 2 removes the head of both together.
	 */
	ArrayList<String> listDownLoading=new ArrayList<String>();
	/**
	 * Positions in DataManager's listYear, one per entry of listDownLoading at the same position.
	 */
	ArrayList<Integer> listDownLoadindex=new ArrayList<Integer>();
	String curTitlestr="";
	
	FrameLayout framelayout;
	LinearLayout ll_mobclass, ll_book, ll_newtype, ll_wordroot,ll_wechat,ll_nav;
	LinearLayout ll_listen, ll_read, ll_writting, ll_translate;
	LinearLayout ll_reading, ll_word;
	LinearLayout ll_title;
	TLDBHelper kaoyandbHelper;
	ZDBHelper helper;
	private CustomDialog wettingDialog;
	private TextView tv_title_name,tv_title,tv_detail;
	private Button btn_title_left, btn_title_right;
	private CheckIn ci;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	String orderId="";
	/**
	 * Position in listYear of the download in progress. startDownload sets it and handler case 2
	 * clears that entry's flag.
	 */
	int index=0;
	/**
	 * Allows one download at a time. While it is true, startDownload queues the request instead of
	 * starting it.
	 */
	boolean isDownloading=false;
	String userId="";
	String goodsName="VIP";
	float price=0;
	String time="";
	String year="";
	String goodsDesc="";
	String notifyUrl="";
	TestInfo curTitleInfo;
	/**
	 * Screen width in pixels, set in onCreate before setView uses it to size the banner frame.
	 */
	int screenWidth=0;
	/**
	 * Both install flags are set only in onCreate and are read by onResume and by the reading and
	 * word tile listeners.
	 */
	private boolean isReadingInstall=false;
	private boolean isWordInstall=false;
	PackageManager pm;
	private TextView tv_reading_app;
	private TextView tv_word_app;
	int haoping=0;
	private MyListView listView;
	/**
	 * Taken from the "issubview" intent extra. When true, setView turns the left title button into
	 * a back button and hides the nav and WeChat blocks, and mRunnable skips the banner request.
	 */
	private boolean isSubView=false;
	/**
	 * Prepended to the download-complete toast in handler case 2.
	 */
	String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		wettingDialog = new WaittingDialog().wettingDialog(TestLib.this);
		isSubView=getIntent().getBooleanExtra("issubview", false);
		wettingDialog.show();
		screenWidth=metric.widthPixels;
		ini(); //初始化数据
		getView();//初始化界面
		setView(); //设置界面
		isReadingInstall=isAppInstalled(TestLib.this,"com.telnonix.english.cet4");
		isWordInstall=isAppInstalled(TestLib.this,"com.telnonix.english.cet4w");
		pm = getPackageManager();
		// The runnable runs on the main thread only after this callback returns, so the adapters
		// and views it depends on are already in place.
		mHandler.post(mRunnable);
	}
	/**
	* 判断app是否安装
	*/
	public boolean isAppInstalled(Context context, String packageName) {
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
	/***
	 * 启动Download服务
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
	/***
	 * 初始化所有数据
	 */
	public void ini() {
		kaoyandbHelper = new TLDBHelper(TestLib.this);
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();
		 ll_mobclass=(LinearLayout)findViewById(R.id.ll_mobclass);
		 ll_book=(LinearLayout)findViewById(R.id.ll_book);
		 ll_newtype=(LinearLayout)findViewById(R.id.ll_newtype);
		 ll_wordroot=(LinearLayout)findViewById(R.id.ll_wordroot);
		 ll_wechat=(LinearLayout)findViewById(R.id.ll_wechat);
		 ll_nav=(LinearLayout)findViewById(R.id.ll_nav);
		 ll_listen=(LinearLayout)findViewById(R.id.ll_listen);
		 ll_read=(LinearLayout)findViewById(R.id.ll_read);
		 ll_writting=(LinearLayout)findViewById(R.id.ll_writting);
		 ll_translate=(LinearLayout)findViewById(R.id.ll_translate);
		 ll_reading=(LinearLayout)findViewById(R.id.ll_reading);
		 ll_word=(LinearLayout)findViewById(R.id.ll_word);
		 ll_title = (LinearLayout) findViewById(R.id.ll_title);
		 btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);

		// The countdown target below is parsed with this pattern, so the two strings must keep the
		// same layout.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 学途</font>,关注<font color=\"#23bdb1\" size=\"4\">学途、学途四六级、学途考研</font>官方公众号"));
		Button tv_title_name=(Button)findViewById(R.id.btn_title);
		try {
		    Date curDate = new Date(System.currentTimeMillis());//获取当前时间       	          
			Date testDate = df.parse("2016-12-18 09:00:00");
			// Integer division truncates toward zero. For example, 2.5 days ahead is 216,000,000
			// ms divided by 86,400,000, which gives 2. Less than one day ahead gives 0, which
			// takes the else branch, as does any time after the target.
			long days=(testDate.getTime()-curDate.getTime())/(1000 * 60 * 60 * 24);
			if(days>0){
				tv_title_name.setText(Html.fromHtml( "学途-基金从业考试"));
				tv_title.setText(Html.fromHtml("大学英语考研考试倒计时<font color=\"red\" size=\"4\"> "+days+" </font>天"));
			}else{
				tv_title_name.setText( "学途-基金从业考试");
				tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 学途金融</font>]公众号"));
			}
		} catch (Exception e) {

		} 
		// helper is shared with the GetLocData thread and handler case 1, each of which creates it
		// only if it is still null.
		if(helper==null){
			helper=new ZDBHelper(this);
		}
		// The list read here is the one setView hands to bannerAdapter and uses to size the
		// carousel buffer.
		listBanner=helper.getBanners();//获取首页轮播信息
		DataManager.Instance().classInfoList = helper.getClassInfos();//课程信息
		goodsDesc="";
	}
	/**
	 * Must run before setView, which sets the adapter and click listener on listView.
	 */
	public void getView(){
		listView = (MyListView) findViewById(R.id.test_list);
	}

	/**
	 * 
	 * Description: 设置界面内容　
	 * */
	public void setView() {
		// The chapter adapter is built on DataManager's myChapterList, which handler case 8 later
		// redraws.
		chapterAdapter = new ChapterAdapter(this, DataManager.Instance().myChapterList);
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout=(FrameLayout)findViewById(R.id.framelayout);
		//设置viewflow大小
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio. A width of 1080 gives 1080*360/640 = 607, because 607.5 is
		// truncated; multiplying before dividing keeps that precision.
		params.height = screenWidth *360 /640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		TextView tv_indic_lable=(TextView)findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置左右图片预览数目
		viewFlow.setFlowIndicator(indic);
		
		viewFlow.setSelection(0); // 设置初始位置
		// Auto-scrolling starts only when there are at least two banners. With zero or one banner
		// the timer is stopped.
		if(listBanner==null||listBanner.size()<=1){
			viewFlow.stopAutoFlowTimer(); // 停止自动滚动
		}else{
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Each page switch shows the name of the banner now in view in the caption label, skipping
		// the update when the adapter or that banner is null.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null){
						tv_indic_lable.setText(banner.name);
						}
				}
			}
		});
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);//设置轮播图监听
		listView.setAdapter(chapterAdapter);
		listView.setOnItemClickListener(titleOnItemClickListener);
		// Both branches overwrite the title-button backgrounds set in ini. In sub-view mode the
		// left button goes back; otherwise it runs the check-in flow.
		if(isSubView){
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		}
		else
		{
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setOnClickListener(qianDaoOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.VISIBLE);
			ll_wechat.setVisibility(View.VISIBLE);
		}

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
	 * 打开用户中心
	 */
	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(TestLib.this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * 标题点击事件
	 */
	private android.view.View.OnClickListener titleOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(
							tv_title.getText().toString()
									+ ",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
				
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					ShareSDK.initSDK(com.telnonix.english.cet4.activity.fund.TestLib.this,"YOUR_SHARESDK_APPKEY");
					//2.设置要分享的内容
					Platform.ShareParams sp=new Platform.ShareParams();
					sp.setTitle("学途-英语四级");
					sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
					sp.setText(tv_title.getText().toString()+"，我一直在使用学途-英语四级应用，2017年06月考试就指望它了！");
					sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
					sp.setSite("学途");
					sp.setSiteUrl("www.exam-app.example");

					//3.以QQ空间示例
					Platform qzone=ShareSDK.getPlatform (QZone.NAME);

					//4.执行分享
					qzone.share(sp);
					sDialog.dismiss();
				}
			})
					.show();
		}
	};

	/**
	 * 听力
	 */
	private android.view.View.OnClickListener listenOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, DaGuangActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 阅读
	 */
	private android.view.View.OnClickListener readOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, ChapterActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 写作
	 */
	private android.view.View.OnClickListener writtingOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, ZhentiActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 翻译
	 */
	private android.view.View.OnClickListener translateOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, YatiActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 移动课堂
	 */
	private android.view.View.OnClickListener mobclassOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, MyClassActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 图书超市
	 */
	private android.view.View.OnClickListener bookOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, BookStoreActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 新题型
	 */
	private android.view.View.OnClickListener newtypeOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, NewType.class);
			startActivity(intent);
		}
	};
	/**
	 * 词根
	 */
	private android.view.View.OnClickListener wordrootOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, PrefixActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * 应用
	 */
	private android.view.View.OnClickListener readingOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isReadingInstall){
				//跳转到应用商店进行下载
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
										marketIntent.setData(Uri.parse(mAddress));
										try {
											startActivity(marketIntent);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(TestLib.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
										}
										sDialog.dismiss();
									}
								}).show();
			}else{
				//打开该应用，在该应用中进行答题等
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
										// getLaunchIntentForPackage returns null when the package
										// has no launchable activity. In that case the dialog just
										// closes.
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
	 * 单词
	 */
	private android.view.View.OnClickListener wordOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isWordInstall){
				//跳转到应用商店进行下载
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
										marketIntent.setData(Uri.parse(mAddress));
										try {
											startActivity(marketIntent);
										} catch (ActivityNotFoundException e) {
											Toast.makeText(TestLib.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
										}
										sDialog.dismiss();
									}
								}).show();
			}else{
				//打开该应用，在该应用中进行答题等
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
										if (i != null) {
											startActivity(i);
										}
										sDialog.dismiss();
									}
								}).show();
			}
		}
	};
	private android.view.View.OnClickListener wechatOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 导航栏，返回
	 */
	private android.view.View.OnClickListener leftOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TestLib.this.finish();
		}
	};
	/**
	 * 右按钮
	 */
	private android.view.View.OnClickListener rightOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(AccountManager.Instace(TestLib.this).checkUserLogin()){
				CheckIn();//签到
			}else{
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};

	/**
	 * 点击QQ群号拉起QQ
	 */
	private android.view.View.OnClickListener qunOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			String qun=ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};
	/**
	 * 签到响应事件
	 */
	private android.view.View.OnClickListener qianDaoOnClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if(AccountManager.Instace(TestLib.this).checkUserLogin()){
				CheckIn();//签到
			}else{
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};

	/**
	 * 更新Ui
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message){
			super.handleMessage(message);
			switch(message.what){
				case 0:
					long downloadId[] = {Long.parseLong(message.obj.toString())};
					break;
				case 1:
					if(helper==null){
						helper=new ZDBHelper(TestLib.this);
					}
					// Deleting every stored banner before saving the merged list keeps the
					// database equal to what the carousel shows. The merge order is class banners,
					// then app banners, then the remaining banners.
					helper.deleteAllBanner();
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0)//免费课程及VIP课程
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					if(DataManager.Instance().myFristBannerAppList.size()>0)//应用推广
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					if(DataManager.Instance().myBannerList.size()>0)//移动课堂其他课程及图书
						listBanner.addAll(DataManager.Instance().myBannerList);
					for (int i=0;i<listBanner.size();i++){
						helper.saveBanner(listBanner.get(i));
					}
				
					// The side buffer is reset to the new count so that the carousel matches the
					// refilled list.
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置左右图片预览数目
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				case 2:
					// Clears the finished entry's flags, then dequeues the head of both queues.
					// With names ["A","B"] and positions [3,5], this starts A at position 3,
					// clears listYear[3].isWaiting and leaves ["B"] and [5].
					DataManager.Instance().listYear.get(index).isDownloading=false;
					isDownloading=false;
					String caption =getResources().getString(R.string.notification_download_complete);
					Toast.makeText(TestLib.this,description+caption, Toast.LENGTH_SHORT).show();
					if(listDownLoading.size()>0){
						Toast.makeText(TestLib.this,"开始下载"+listDownLoading.get(0)+"试题！", Toast.LENGTH_SHORT).show();
						// isDownloading was reset just above, so this call starts the download at
						// once instead of queueing it again.
						startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
						DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
						listDownLoading.remove(0);
						listDownLoadindex.remove(0);
					}
					break;
				case 3:
					ShowCheckIn();
					break;
				case 4:
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0)//免费课程及VIP课程
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					if(DataManager.Instance().myFristBannerAppList.size()>0)//应用推广
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					if(DataManager.Instance().myBannerList.size()>0)//移动课堂其他课程及图书
						listBanner.addAll(DataManager.Instance().myBannerList);
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置左右图片预览数目
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				case 5:
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0)//免费课程及VIP课程
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					if(DataManager.Instance().myFristBannerAppList.size()>0)//应用推广
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					if(DataManager.Instance().myBannerList.size()>0)//移动课堂其他课程及图书
						listBanner.addAll(DataManager.Instance().myBannerList);
					// The database fallback applies only when all three DataManager lists are
					// empty and the message carries a list. GetLocData sends the stored banners,
					// while GetBannerData sends the Integer 0, which fails the instanceof test.
					if(listBanner.isEmpty() && message.obj instanceof ArrayList)
						listBanner.addAll((ArrayList<Banner>) message.obj);
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置左右图片预览数目
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					wettingDialog.dismiss();
					break;
				case 6:
					listBanner.clear();
					if(DataManager.Instance().myFristBannerClassList.size()>0)//免费课程及VIP课程
						listBanner.addAll(DataManager.Instance().myFristBannerClassList);
					if(DataManager.Instance().myFristBannerAppList.size()>0)//应用推广
						listBanner.addAll(DataManager.Instance().myFristBannerAppList);
					if(DataManager.Instance().myBannerList.size()>0)//移动课堂其他课程及图书
						listBanner.addAll(DataManager.Instance().myBannerList);
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 设置左右图片预览数目
					viewFlow.setFlowIndicator(indic);
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					break;
				case 7:
					if(DataManager.Instance().listSystemInfo.size()>0){
						String audiourl=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
						if(audiourl.contains("http://"))//音频地址
							ConfigManager.Instance(TestLib.this).putString("audiourl", audiourl);
						String qun=DataManager.Instance().listSystemInfo.get(0).qun;
						if(qun!=null)//QQ群号
							ConfigManager.Instance(TestLib.this).putString("qun", qun);
						String classurl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
						ConfigManager.Instance(TestLib.this).putString("classurl", classurl);
						String booksurl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
						ConfigManager.Instance(TestLib.this).putString("booksurl", booksurl);
						String vipurl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
						ConfigManager.Instance(TestLib.this).putString("vipurl", vipurl);
						String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
						ConfigManager.Instance(TestLib.this).putString("sharecontent", sharecontent);
						String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
						ConfigManager.Instance(TestLib.this).putString("shareurl", shareurl);
						String MiTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
						ConfigManager.Instance(TestLib.this).putString("MiTranslateUrl", MiTranslateUrl);
					}
					break;
				case 8:
					// GetTikuData sends this message on both success and error, so the list
					// redraws from myChapterList's current contents either way.
					chapterAdapter.notifyDataSetChanged();
				default:
					break;
			}
		}
	};
	/**
	 * 题目列表点击监听
	 */
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	};
	/**
	 * 比较器，所有元素视为相等
	 */
	@SuppressWarnings("rawtypes")
	public class SaleDescComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			return 0;
		}
	}
	private void startDownload(String yaer,int pos) {
		if(!isDownloading){
			Toast.makeText(TestLib.this,"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();
			index=pos;
			DataManager.Instance().listYear.get(index).isDownloading=true;
			DataManager.Instance().listYear.get(index).Progress=0;
			DataManager.Instance().listYear.get(index).isWaiting=false;
			isDownloading=true;
			String audiourl=ConfigManager.Instance(TestLib.this).loadString("audiourl");
			if(!audiourl.contains("http://"))//音频地址
				audiourl="http://audio.example/4/";
			final String url = audiourl+yaer+".zip";
			String record=ConfigManager.Instance(TestLib.this).loadString(yaer);
			// The worker thread starts only when no config value is stored under the year's key.
			if(record.equals("")){
				new Thread(){
					@SuppressWarnings("deprecation")
					public void run(){
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request ( srcUri);
						request.setDestinationInExternalPublicDir("/knapp"+"/cet6/audio","");
						request.setDescription(yaer);
						request.setTitle(yaer);
						Message message= new Message();
						message.what=0;
						handler.sendMessage(message);
					}
				}.start();
			
			}
		}else{
			DataManager.Instance().listYear.get(pos).isWaiting=true;
			if(!listDownLoading.contains(yaer)){
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(TestLib.this, "已加入下载列表，请稍后！", 4).show();
		}
	}
	/**
	 * Saves content under filename through FileService, printing and swallowing any exception.
	 */
	public void writtingFile(String filename, String content) {
		FileService fs = new FileService(TestLib.this);
		try {
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//签到提示
	private void ShowCheckIn(){
		if(ci!=null){
			String infos=ci.infos;
			if(ci.infos.length()<4)
				infos="您签到已完成，已连续签到"+ci.days+"天，继续加油！";
		new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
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
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				ShareSDK.initSDK(com.telnonix.english.cet4.activity.fund.TestLib.this,"YOUR_SHARESDK_APPKEY");
				//2.设置要分享的内容
				Platform.ShareParams sp=new Platform.ShareParams();
				sp.setTitle("学途-英语四级");
				sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
				// The shared text is built from ci.days as it stands when the user confirms.
				sp.setText("我已经在学途-英语四级上连续坚持了"+ci.days+"天，2017年06月考试就指望它了！");
				sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
				sp.setSite("学途");
				sp.setSiteUrl("www.exam-app.example");

				//3.以QQ空间示例
				Platform qzone=ShareSDK.getPlatform (QZone.NAME);

				//4.执行分享
				qzone.share(sp);
				sDialog.dismiss();
			}
		}).show();
		}
	}
	/**
	 * 获取下载进度值
	 * @param totalBytes
	 * @param currentBytes
	 * @return
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		return totalBytes == -1L ? 0 : (int) (
				(currentBytes * 100) / totalBytes);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(tv_word_app==null){
			tv_word_app=(TextView)findViewById(R.id.tv_word_app);
		}
		if(tv_reading_app==null){
			tv_reading_app=(TextView)findViewById(R.id.tv_reading_app);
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
		Constant.SetActivityResume(TestLib.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(TestLib.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 首页轮播监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	/**
	 * Created when the activity is constructed on the main thread, so mRunnable runs on the main
	 * thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Starts the local database read, the banner request (main page only) and the chapter request,
	 * in that order. Each of them reports back through handler.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			GetLocData();
			if(!isSubView)
				GetBannerData();
			GetTikuData();
		}
	};
	/**
	 * Reads the database on a worker thread, creating either helper only if it is still null, and
	 * hands the stored banners to handler case 5 as the message object.
	 */
	private void GetLocData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(helper==null){
					helper=new ZDBHelper(TestLib.this);
				}
				// Runs off the main thread. The main-thread handler then rebuilds the list from
				// the DataManager lists when message 5 arrives, or from these stored banners.
				ArrayList<Banner> stored=helper.getBanners();//获取首页轮播信息
				if(kaoyandbHelper==null) {
					kaoyandbHelper = new TLDBHelper(TestLib.this);
				}
				// Reloads the exam years that ini already read on the main thread.
				DataManager.Instance().listRYear = kaoyandbHelper.getYears();
				Message message= handler.obtainMessage(5, stored);
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Sends message 8 on both success and error. The object 0 is not read by case 8.
	 */
	private void GetTikuData() {
		String url="http://www.exam-app.example/app/book/getcontent.json?appid=10100&bankid=1";
		ExeProtocol.exe(new ChapterRequest(url),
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
	 * Sends message 5 on both success and error, so the waiting dialog closes even when the
	 * request fails. The object 0 means case 5 skips the database fallback.
	 */
	private void GetBannerData() {
		ExeProtocol.exe(new BannerRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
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
	 * 意见反馈
	 */
	private void FeedBack(String support) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager
						.Instance(TestLib.this).loadString("phone"),
						support,getResources().getString(R.string.version)),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse  classResponse = (FeedBackResponse ) bhr;
						ci=classResponse.ci;
					}
					@Override
					public void error() {
					}
				});
	}
	/**
	 * 签到
	 */
	private void CheckIn() {
		if(AccountManager.Instace(TestLib.this).checkUserLogin()){
			ExeProtocol.exe(new CheckInRequest(ConfigManager
							.Instance(TestLib.this).loadString("phone")),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse  classResponse = (CheckInResponse ) bhr;
							ci=classResponse.ci;
							Message message= handler.obtainMessage(3, 0);
							handler.sendMessage(message);
						}
						@Override
						public void error() {
						}
					});
		}else{
			AccountManager.Instace(TestLib.this).Login(TestLib.this);
		}
	}
}
