/*
 * Shows one CET-6 listening paper as up to four section lists in a ViewFlipper, under a banner
 * carousel and a scrolling ad line. onCreate reads the paper's year code from the intent,
 * normalizes it and fills the shared DataManager title lists from TLDBHelper. onResume binds the
 * views with findView and hands those lists to fresh adapters in setView. Tapping a title runs
 * initData, which reloads the DataManager answer, text and explanation lists for that section, and
 * then opens TitleBase with the section type, position and year code. The "test" extra switches
 * every query to the mock-paper tables and changes the section buttons.
 */
package com.telnonix.english.cet4.activity.cet6.listening;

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
import com.telnonix.english.cet4.adapter.cet6.cet6listening.TestAdapter;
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
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.view.AutoScrollTextView;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * 听力试卷
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends BasisActivity implements OnItemClickListener{
	private static final String TAG = Test.class.getName();
	
	/**
	 * Holds one page per section; child index 0 to 3 matches buttons A to D and the curView field.
	 */
	private ViewFlipper container;
	
	private LinearLayout title_base_linearlayout1;
	/**
	 * Section title lists; setView binds each to a TestAdapter over the matching DataManager title
	 * list.
	 */
	private ListView titleListViewA;
	private ListView titleListViewB;
	private ListView titleListViewC;
	private ListView titleListViewD;
	private TestAdapter testAdapterA;
	private TestAdapter testAdapterB;
	private TestAdapter testAdapterC;
	private TestAdapter testAdapterD;
	private TextView testTitleTextView;//试卷标题
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;//试卷标题
	private FrameLayout framelayout;
	
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	
	/**
	 * Year code without the date words; onCreate and onResume compute their own local copy, and
	 * this field is only set inside initData, so the section listeners call initData before
	 * putting it into an intent.
	 */
	String strYear;// 年份
	/**
	 * True for mock papers: selects the TEST_* tables, hides button D and relabels A to C.
	 */
	boolean bTest;  // 是否模拟试卷
	
	private Animation rightinAnimation;
	private Animation rightoutAnimation;
	private Animation leftoutAnimation;
	private Animation lefinAnimation;
	
	/**
	 * Column indexes looked up again on each progress query in the handler.
	 */
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	
	/**
	 * Raw "year" extra; every place that needs the year code strips the date words from it again.
	 */
	String year = "";//年份
	/**
	 * Title shown in the header; onCreate, onResume and setView rewrite it, and MOnClickListener
	 * passes this edited form on.
	 */
	String title2 = "";//标题
	/**
	 * Unedited "title" extra, passed to TitleBase by the section item listeners.
	 */
	String title3 = "";//标题
	
	/**
	 * Created in onCreate or onResume when still null; initData opens its own separate helper.
	 */
	private TLDBHelper kaoyandbHelper;// 数据库连接
	ZDBHelper helper;
	private DownloadManager mDownloadManager;// 下载Manager
	
	private CustomDialog wettingDialog;
	
	String root = "";
	int index = 0;
	
	private ViewFlow viewFlow;
	private LinearLayout ll_new_media;//最新听力资料
	private AutoScrollTextView tv_new_media;//最新听力资料
	
	/**
	 * Index of the displayed section page; findView restores it each time onResume rebuilds the
	 * views.
	 */
	private int curView = 0;
	
	/**
	 * Screen width in pixels, used to size the banner frame.
	 */
	private int screenWidth = 0;
	
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private BannerAdapter bannerAdapter ;
	
	/**
	 * Feeds the scrolling text view; onCreate fills it with the same saved ad title twice.
	 */
	private ArrayList<String> title2List = new ArrayList<String>();
	/**
	 * Builds what is set up once: download service, database helper, title lists, banner carousel
	 * and ad text. The waiting dialog is shown at the start and dismissed at the end, so it spans
	 * only this synchronous setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet6_listening_test);
		DisplayMetrics metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric);  
		screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
		

		this.wettingDialog = new WaittingDialog().wettingDialog(this);
		
		this.wettingDialog.show();
		
		//新建下载的下载Manager
		mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
		// 打开下载services
		startDownloadService();
		
		if(kaoyandbHelper == null)
			kaoyandbHelper = new TLDBHelper(this);
		
		//音频目录
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		Intent intent = getIntent();
		
		year = intent.getStringExtra("year");// 年份和第几套
		bTest = intent.getBooleanExtra("test", false);// 是否模拟
		title2 = intent.getStringExtra("title");//标题
		// title3 keeps the unedited title while title2 may be rewritten below and in onResume.
		title3 = intent.getStringExtra("title");//标题
		
		// Strips the date words and leaves the digits: "2016年06月第1套" becomes "2016061". A missing
		// "year" extra leaves year null and this line throws.
		String strYear = year.replace("年","").replace("月","").replace("第","").replace("套","").replace("星火版","");
		
		// This one year code gets a fixed sample-paper title instead of the intent's title.
		if(strYear.equals("2016060")){
			title2 = "2016年6月新题型样卷";
			
			curView = 0;
		}
	
		// The banner list is taken from DataManager as is; the carousel and the size checks below
		// read this same list.
		listBanner = DataManager.Instance().myBannerList;
		
		// A and B are cleared because the real-paper branch appends to them; the mock branch
		// replaces them with new lists.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		
		// 如果不是模拟试卷
		if(!bTest){
			
			ArrayList<String> titleList = new ArrayList<String>();
			
			// Section A and B titles share the ANSWERA4 table; a title containing "-" goes to B,
			// any other to A.
			titleList = kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
			
			for(int i =0;i < titleList.size();i++){
				if(titleList.get(i).contains("-")){
					DataManager.Instance().titleListB.add(titleList.get(i));
				}else{
					DataManager.Instance().titleListA.add(titleList.get(i));
				}
			}
			titleList.clear();
			
			// Section C titles come straight from ANSWERB4; the DataManager field is assigned the
			// returned list.
			DataManager.Instance().titleListC = kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_ANSWERB4);
			
			// Reuses titleList for the ANSWERC4 titles, which are folded into one range entry
			// below.
			titleList = kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_ANSWERC4);

			DataManager.Instance().titleListD.clear();
			// Section D becomes a single row built from the first and last title: "Q26.mp3" and
			// "Q35.mp3" give "26-35". With no titles D stays empty.
			if(titleList.size() > 0){
				DataManager.Instance().titleListD.add(titleList.get(0).replace(".mp3", "").replace("Q","")+"-"+
				titleList.get(titleList.size() -1).replace(".mp3", "").replace("Q",""));
			}
		}else{
			// Mock papers have only three sections; titleListD is neither cleared nor reloaded in
			// this branch.
			DataManager.Instance().titleListA = kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB= kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC= kaoyandbHelper.getTitleByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTC4);
		}
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio; a 1080-pixel-wide screen gives 1080*360/640 = 607 after
		// integer division.
		params.height = screenWidth * 360/640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setmSideBuffer(listBanner == null ?  0 :  listBanner.size()); 
		
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// The indicator and auto-scroll start only for two or more banners; with one, none or a
		// null list the timer is stopped.
		if(listBanner != null && listBanner.size() > 1){
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		}else{
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Sets the caption under the carousel to the name of the banner switched to; a null item
		// leaves the previous caption.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			
			@Override
			public void onSwitched(View view, int position) {
				if(bannerAdapter!=null){
					Banner banner = bannerAdapter.getItem(position);
					if(banner != null){
						tv_indic_lable.setText(banner.name);
					}
					
				
				}
			}
		});
		
	
		// For any count other than exactly one, an empty list included, the indicator is made
		// visible.
		if(listBanner.size() == 1){
		}else{
			indic.setVisibility(View.VISIBLE);
		}
		
		// 设置viewFlow中item的点击事件
		viewFlow.setOnItemClickListener(this);
		
		//最新听力资料
		ll_new_media = (LinearLayout) findViewById(R.id.ll_new_media);
		tv_new_media = (AutoScrollTextView) findViewById(R.id.tv_new_media);

		// The same saved "adTitle" is added twice, so the scrolling view always gets two identical
		// entries.
		String title = ConfigManager.Instance(this).loadString("adTitle");
		for (int i = 0; i < 2; i++) {
			title2List.add(title);
		}
		tv_new_media.setTextList(title2List);
		//点击事件回调
		tv_new_media.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				String url = ConfigManager.Instance(Test.this).loadString("adChickPicUrl");
				String title = ConfigManager.Instance(Test.this).loadString("adTitle");
				Banner banner = new Banner();
				banner.url = url;
				banner.name = title;
				
				if (banner == null) {
					return;
				}
				
				// Checks run in order and the first match wins: attached course, app-store link,
				// course-payment link, "class" type, attached book, then the in-app page.
				if(banner.mc != null){
					Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
					goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);
					goToClassDetaller.putExtra("url", banner.mc.payurl);
					goToClassDetaller.putExtras(mBundle);
					startActivity(goToClassDetaller);
					
					
				} else if (banner.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=" )){
					// Turns the web store link into a market: URI by stripping the link prefix, so
					// what remains is used as the package id.
					String mAddress = "market://details?id="+banner.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
					Intent marketIntent = new Intent("android.intent.action.VIEW");
					marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					marketIntent.setData(Uri.parse(mAddress));
					startActivity(marketIntent);
				} else if (banner.url.contains("http://www.study-portal.example/site/info_mgt/payClass?test=test&classid=" )){
					Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
					goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
					goToClassDetaller.putExtra("url", banner.url);
					goToClassDetaller.putExtras(mBundle);
					startActivity(goToClassDetaller);
					
				} else if (banner.type.equals("class")){
					//类型是课程
					Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
					goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
					goToClassDetaller.putExtra("url", banner.url);
					goToClassDetaller.putExtras(mBundle);
					startActivity(goToClassDetaller);
					
				}else if(banner.mb !=null){
					Intent goToBookDetaller = new Intent(Test.this, BookDetailerActivity.class);
					goToBookDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
					goToBookDetaller.putExtra("id", banner.mb.id);
					goToBookDetaller.putExtras(mBundle);
					startActivity(goToBookDetaller);
					
				}else{
					// The fallback opens AllApp with the URL and title, but only when the name is
					// set and the URL is non-empty.
					Intent intent2App = new Intent(Test.this, AllApp.class);
					intent2App.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
					if(banner.name != null){
						intent2App.putExtra("url", banner.url);
						intent2App.putExtra("title", banner.name);
						intent2App.putExtras(mBundle);
						if(!banner.url.equals("")){
							startActivity(intent2App);
						}
					}
				}
			}
		});
		
		this.wettingDialog.dismiss();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
	
	//打开下载service
	private void startDownloadService() {
		// Called on every onCreate; startService on a service that is already running only
		// delivers another start command.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	
	/**
	 * Rereads the extras and rebuilds the views on every resume, so returning from a section
	 * screen rebinds the lists now held by DataManager.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(kaoyandbHelper == null)
			kaoyandbHelper = new TLDBHelper(this);
		
		Intent intent = getIntent();
		
		year = intent.getStringExtra("year");// 年份和第几套
		title2 = intent.getStringExtra("title");//标题
		bTest = intent.getBooleanExtra("test", false);// 是否模拟
		// Same normalization as onCreate, kept local to this method.
		String strYear = year.replace("年","").replace("月","").replace("第","").replace("套","").replace("星火版","");
		
		
		// findView must run before the button setup below and before setView, which both use the
		// views it looks up.
		findView(); // 初始化ui控件
		
		if(bTest){
			
			// Mock titles from June 2016 with a short year code get the mock-paper wording; the
			// second replace then renames set 0 to the official sample title.
			if(title2.contains("2016年06月") && strYear.length() < 9){
				title2 = title2.replace("2016年06月", "新题型模拟题");
				title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
			}
			
			// Drops the two characters at positions 9 and 10, then the remaining edition marker;
			// such a title must be at least 11 characters or substring throws.
			if(title2.contains("星火版")){
				title2 = title2.substring(0, 9) + title2.substring(11);
				title2 = title2.replace("星火版", "");
			}
			
			// Mock layout: three sections, with A as long conversations, B as passages and C as
			// lectures; D is hidden.
			btn_a.setText("长对话");
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("听力篇章");
			btn_c.setText("报告讲座");
			btn_d.setVisibility(View.GONE);
			title_base_linearlayout1.setVisibility(View.GONE);
			
		}else{
			if(strYear.equals("2016060")){
				title2 = "2016年6月新题型样卷";
			}
			// Real-paper layout: all four buttons shown, B and C relabelled, while A and D keep
			// their layout text.
			btn_a.setVisibility(View.VISIBLE);
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			btn_c.setVisibility(View.VISIBLE);
			btn_c.setText("短文理解");
			btn_d.setVisibility(View.VISIBLE);
			title_base_linearlayout1.setVisibility(View.GONE);
		}
		
		
		// Paired with Constant.SetActivityPause in onPause.
		Constant.SetActivityResume(this);
		
		index--;
		// setView rebinds adapters and click listeners to the views findView just looked up.
		setView();
		//最新听力资料
		tv_new_media.startAutoScroll();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops the ad scroll while the screen is in the background; onResume restarts it.
		tv_new_media.stopAutoScroll();
		Constant.SetActivityPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 初始化ui控件
	 */
	public void findView() {
		// Looks the views up afresh each time onResume runs and rewires the section buttons and
		// the mock start bar.
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);// 试卷标题
		btn_title_left = (Button) findViewById(R.id.btn_title_left);// 返回
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);// 分享
		btn_title_right.setVisibility(View.VISIBLE);
		// The right title button becomes the share button; setView attaches its listener.
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		
		
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d); 
		
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);
		
		title_base_linearlayout1 = (LinearLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);
		
		lefinAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_left_in);
		
		container = ((ViewFlipper) findViewById(R.id.title_base_container));
		// Restores the last shown page before animations are set, so this jump happens without
		// sliding.
		container.setDisplayedChild(curView); // 设置默认显示view
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}
	
	// 切换到第一页
	private OnClickListener AOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each page listener switches the flipper, records curView for the next onResume and
			// highlights the matching button.
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	// 切换到第二页
	private OnClickListener BOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	// 切换到第三页
	private OnClickListener COnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	// 切换到第四页
	private OnClickListener DOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};
	
	
	
	//在屏幕上显示
	public void setView() {
		
		// Same edition-marker trim as onResume; a title holding the marker must be at least 11
		// characters.
		if(title2.contains("星火版")){
			title2 = title2.substring(0, 9) + title2.substring(11);
			title2 = title2.replace("星火版", "");
		}
		
		tv_title_name.setText(title2);

		// Fresh adapters on every call, built over the DataManager list objects current at that
		// moment; a later reassignment of a DataManager field does not reach these adapters until
		// setView runs again.
		testAdapterA = new TestAdapter(this, DataManager.Instance().titleListA);
		titleListViewA.setAdapter(testAdapterA);

		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

		testAdapterB = new TestAdapter(this, DataManager.Instance().titleListB);
		titleListViewB.setAdapter(testAdapterB);
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

		testAdapterC = new TestAdapter(this, DataManager.Instance().titleListC);
		titleListViewC.setAdapter(testAdapterC);
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		testAdapterD = new TestAdapter(this, DataManager.Instance().titleListD);
		titleListViewD.setAdapter(testAdapterD);
		
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);

		btn_title_left.setOnClickListener(backOnClickListener);// 返回事件
		btn_title_right.setOnClickListener(downOnClickListener);// 分享
		
		//最新听力资料
		ll_new_media.setOnClickListener(newMediaOnClickListener);
	}

	// 最新听力资料点击事件
	private OnClickListener newMediaOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same routing as the scrolling-text callback in onCreate, triggered from the whole ad
			// row.
			String url = ConfigManager.Instance(Test.this).loadString("adChickPicUrl");
			String title = ConfigManager.Instance(Test.this).loadString("adTitle");
			Banner banner = new Banner();
			banner.url = url;
			banner.name = title;
			
			if (banner == null) {
				return;
			}
			
			if(banner.mc != null){
				Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
				goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);
				goToClassDetaller.putExtra("url", banner.mc.payurl);
				goToClassDetaller.putExtras(mBundle);
				startActivity(goToClassDetaller);
				
				
			} else if (banner.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=" )){
				String mAddress = "market://details?id="+banner.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
				Intent marketIntent = new Intent("android.intent.action.VIEW");
				marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				marketIntent.setData(Uri.parse(mAddress));
				startActivity(marketIntent);
			} else if (banner.url.contains("http://www.study-portal.example/site/info_mgt/payClass?test=test&classid=" )){
				Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
				goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
				goToClassDetaller.putExtra("url", banner.url);
				goToClassDetaller.putExtras(mBundle);
				startActivity(goToClassDetaller);
				
			} else if (banner.type.equals("class")){
				Intent goToClassDetaller = new Intent(Test.this, ClassDetailerActivity.class);
				goToClassDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
				goToClassDetaller.putExtra("url", banner.url);
				goToClassDetaller.putExtras(mBundle);
				startActivity(goToClassDetaller);
				
			}else if(banner.mb !=null){
				Intent goToBookDetaller = new Intent(Test.this, BookDetailerActivity.class);
				goToBookDetaller.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
				goToBookDetaller.putExtra("id", banner.mb.id);
				goToBookDetaller.putExtras(mBundle);
				startActivity(goToBookDetaller);
			}else{
				Intent intent2App = new Intent(Test.this, AllApp.class);
				intent2App.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
				if(banner.name != null){
					intent2App.putExtra("url", banner.url);
					intent2App.putExtra("title", banner.name);
					intent2App.putExtras(mBundle);
					if(!banner.url.equals("")){
						startActivity(intent2App);
					}
				}
			}
		}
	};
	
	
	/**
	 * 返回事件
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	

	/**
	 * 分享事件
	 */
	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	
	/**
	 * SectionA 点击事件
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			
			// 初始化数据
			initData("", "A",bTest);
			
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			// title3 is the unedited title extra, not the header text.
			intent.putExtra("title", title3);
			intent.putExtra("index", position);
			intent.putExtra("test", bTest);//模拟试卷
			intent.putExtra("type", "A");// 哪一种具体类型
			intent.putExtra("year", strYear);
			startActivity(intent);
	
		}
	};

	/**
	 * SectionB 点击事件
	 */
	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// 初始化数据
			initData("", "B",bTest);
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", position);
			intent.putExtra("type", "B");// 哪一种具体类型
			intent.putExtra("test", bTest);// 模拟试卷
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	/**
	 * SectionC 点击事件
	 */
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 初始化数据
			initData("", "C",bTest);

			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", position);
			intent.putExtra("test", bTest);//模拟试卷
			intent.putExtra("type", "C");// 哪一种具体类型
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	
	/**
	 * SectionD 点击事件
	 */
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			// 初始化数据
			initData("", "D",bTest);

			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", position);
			intent.putExtra("type", "D");// 哪一种具体类型
			intent.putExtra("year", strYear); // 年份和第几套
			intent.putExtra("test", bTest);// 模拟试卷
			startActivity(intent);
		}
	};
	
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	private OnClickListener MOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starting the full test requires login; otherwise the login flow opens and this tap
			// does nothing more.
			if (AccountManager.Instace(Test.this).checkUserLogin()) {
					// 初始化数据
					initData("", "A",bTest);
					
					Intent intent = new Intent();
					intent.setClass(Test.this, TestBase.class);
					intent.putExtra("title", title2);// 标题
					// Opens TestBase at section A, position 0, with the edited header title; the
					// "test" flag is not passed to it.
					intent.putExtra("index", 0);
					intent.putExtra("type", "A");// 哪一种具体类型
					intent.putExtra("year", strYear);// 年份
					startActivity(intent);
			} else {
				// 如果用户没有登录
				AccountManager.Instace(Test.this).Login(Test.this);
			}
		}
	};
	

	/**
	 * 按年份在数据库里面查找数据
	 * 
	 */
	private void initData(String Year, String type, boolean isTestabc) {
		
		// Rebuilds the strYear field from the raw year extra with the same steps as onCreate, so
		// "2016年06月第1套" becomes "2016061".
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");
		
		// Empties every shared section list first, so sections not loaded by this call end up
		// empty.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();

		
		// Uses a new local helper, which shadows the kaoyandbHelper field.
		TLDBHelper kaoyandbHelper = new TLDBHelper(this);
		if (!isTestabc) {
			
			// Answers and texts are read together and split by index: answer i and text i go to
			// the same section, B when the answer's Sound contains "-". The text list needs at
			// least as many rows as the answer list or get(i) throws.
			if(type.equals("A") || type.equals("B")){
				ArrayList<AnswerAB> sectionAnswerA = new ArrayList<AnswerAB>();
				sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERA4);
				
				ArrayList<TextAB> sectionAtext = new ArrayList<TextAB>();
				sectionAtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTA4, 0);
				
				for(int i =0;i < sectionAnswerA.size();i++){
					if(sectionAnswerA.get(i).Sound.contains("-")){
						DataManager.Instance().sectionAnswerB.add(sectionAnswerA.get(i)); //SectionB答案
						DataManager.Instance().sectionBtext.add(sectionAtext.get(i)); // SectionBtext
					}else{
						DataManager.Instance().sectionAnswerA.add(sectionAnswerA.get(i)); //SectionA答案
						DataManager.Instance().sectionAtext.add(sectionAtext.get(i)); // SectionAtext
					}
				}
			}
			
			
			// C and D replace the DataManager lists with the query results instead of filling the
			// cleared ones.
			if(type.equals("C")){
				DataManager.Instance().sectionAnswerC = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = kaoyandbHelper.getTextsByYear(strYear, kaoyandbHelper.TABLE_TEXTB4, 1);
			}
			
			if(type.equals("D")){
				// D uses the C-specific queries on the ANSWERC4 and TEXTC4 tables.
				DataManager.Instance().sectionAnswerD = kaoyandbHelper.getSectionCbyYear(strYear, kaoyandbHelper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = kaoyandbHelper.getTextCsByYear(strYear,kaoyandbHelper.TABLE_TEXTC4);
			}
	
			// Explanations are loaded for every type, A through D.
			DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear,kaoyandbHelper.TABLE_EXPLAIN4, 1);
		} else {
			//新题型模拟题
			
			if(type.equals("A")){
				
				DataManager.Instance().sectionAnswerA = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionAtext = kaoyandbHelper.getNewTypeTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTA4, 0);
				
				GetSentenceCN(strYear, "newtype");
			}
			if(type.equals("B")){
				DataManager.Instance().sectionAnswerB = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = kaoyandbHelper.getNewTypeTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTB4, 0);
				
				GetSentenceCN(strYear, "logcon");
			}
			if(type.equals("C")){
				DataManager.Instance().sectionAnswerC  = kaoyandbHelper.getSectionAByYear(strYear, kaoyandbHelper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionCtext = kaoyandbHelper.getNewTypeTextsByYear(strYear, kaoyandbHelper.TABLE_TEST_TEXTC4, 0);
				
				GetSentenceCN(strYear, "passage");
			}
			
			
			//解析
			DataManager.Instance().explains = kaoyandbHelper.getExplains(strYear,kaoyandbHelper.TABLE_TEST_EXPLAIN4, 1);
		}		
	}
	
	//获取译文
	private void GetSentenceCN(String years, String type){
		// The translation request is sent only for a logged-in user; otherwise the login flow
		// starts.
		if (AccountManager.Instace(this).checkUserLogin()) {
			ExeProtocol.exe(new SentenceCNRequest(years, type), new ProtocolResponse() {
				
				@Override
				public void finish(BaseHttpResponse bhr) {
				}
				
				@Override
				public void error() {
				}
			});
		} else {
			// 如果用户没有登录
			AccountManager.Instace(Test.this).Login(Test.this);
		}
	}
	
	/**
	 * Highlights button A with the "over" background and resets B to D; the null checks let it run
	 * before findView has bound the buttons.
	 */
	void toAPage(){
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
	 * Same pattern as toAPage with B highlighted; toCPage and toDPage follow it for C and D.
	 */
	void toBPage(){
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
	
	
	void toCPage(){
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
	
	
	void toDPage(){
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
	 * 获取屏幕截图
	 */
	private void getScreenHot(View v, String filePath) {

		try {
			// Draws the view into an ARGB_8888 bitmap of its current size; a view with zero width
			// or height makes createBitmap throw, and the outer catch only prints it.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			FileOutputStream fos;

			try {
				fos = new FileOutputStream(filePath);
			
				// PNG is lossless, so the encoder ignores the quality value of 100.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// A path that cannot be opened is rethrown as InvalidParameterException, which the
				// outer catch also prints, so callers never see an exception.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives a percentage from byte counts, or 0 when the total is -1 or 0. Multiplying first keeps
	 * precision: 512 of 2048 bytes gives 51200/2048 = 25.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		}
		return (int) (100 * currentBytes / totalBytes);
	}
	
	/**
	 * Polls one download's progress; a message with what 0 carries the download id in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 刷新下载进度
				long[] ids = new long[] {Long.parseLong(msg.obj.toString())};
				DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(ids);

				Cursor mCursor = mDownloadManager.query(baseQuery);

				mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");

				// Reads only the first row, since the query filters by a single id.
				mCursor.moveToFirst();
				long totalBytes = mCursor.getLong(mTotalBytesColumnId);
				long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
				int progress = getProgressValue(totalBytes, currentBytes);
				// Each poll refreshes only section A's adapter.
				testAdapterA.notifyDataSetChanged();
				mCursor.close();
				// Re-posts itself every 200 ms until progress reaches exactly 100; removeMessages
				// then clears any poll still queued.
				if (progress != 100) {
					
					Message handlerMsg = new Message();
					handlerMsg.what = 0;
					handlerMsg.obj = ids[0];
					
					handler.sendMessageDelayed(handlerMsg, 200);
				} else {
					handler.removeMessages(0);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 朋友圈、微信、QQ 01分享
	 */
	public void ShareButtonProcess() {
		// Gathers the share text, link and image, then opens the one-key share panel for this
		// activity.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState() .equals(Environment.MEDIA_MOUNTED); 
		String path = "";
		 // Builds knapp/cet4/audio one level at a time with mkdir. It uses external storage when
		 // mounted and the app's files directory otherwise.
		 if(sdCardExist)   
	     {                               
	       sdDir = Environment.getExternalStorageDirectory();//获取根目录
	       path = sdDir.toString()+"/knapp";
	       sdDir = new File(path);
	       if(!sdDir.exists())
	       {
	    	   sdDir.mkdir();	
	       }
	       
	       path = sdDir.toString()+"/"+"cet4";
	       sdDir = new File(path);
	       if(!sdDir.exists())
	       {
	    	   sdDir.mkdir();	
	       }
	       
	       path = path +"/audio";
	       sdDir = new File(path);
	       if(!sdDir.exists())
	       {
	    	   sdDir.mkdir();	
	       }
	    }else{
	    	sdDir = getFilesDir();//获取根目录
	    	path = sdDir.toString()+"/knapp";
	    	sdDir = new File(path);
	        if(!sdDir.exists())
	        {
	     	   sdDir.mkdir();
	        }
	       
	       path = sdDir.toString()+"/"+"cet4";
	       sdDir = new File(path);
	       if(!sdDir.exists())
	       {
	    	   sdDir.mkdir();	
	       }
	       path = path +"/audio";
	       sdDir = new File(path);
	       if(!sdDir.exists())
	       {
	    	   sdDir.mkdir();	
	       }
	  }
		// Any earlier icon.png in that folder is deleted before sharing.
		String fileNamepath = path +"/icon.png";
		sdDir = new File(fileNamepath);
		
	    if(sdDir.exists()) {
	    	sdDir.delete();
	    }
	    
		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		
		// Title and text are sharecontent followed by shareurl of the first listSystemInfo entry,
		// so that list must hold at least one entry.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;
		String	msgText = msgTitle;
		
		// The SDK is initialised before OnekeyShare is built and configured.
		ShareSDK.initSDK(this,"YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权	
		oks.disableSSOWhenAuthorize();
		
		// title标题
		oks.setTitle(msgTitle);
		
		// 标题的网络链接
		oks.setTitleUrl(msgURL);
		
		// 分享文本
		oks.setText(msgText);
		// A saved "sharepath" overrides the icon.png path; an empty value falls back to it.
		path = ConfigManager.Instance(this).loadString("sharepath");
		if(path.equals("")){
			path = fileNamepath;
		}
		
		// 图片的本地路径
		oks.setImagePath(path);
		
		// 分享链接
		oks.setUrl(msgURL);
		
		// 评论文本
		oks.setComment(msgText);
		
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		
		// 网站地址
		oks.setSiteUrl(msgURL);
		
		// 地址
		oks.setAddress("学习助手-英语四级");
		
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// 经纬度
       if(AMapLocalParam.mLocationLat != 0){
        oks.setLatitude(AMapLocalParam.mLocationLat);
        oks.setLongitude(AMapLocalParam.mLocationlng);
        }
		
		// 启动分享GUI
		oks.show(Test.this);
	}


	/**
	 * Receives taps on carousel items, as registered in onCreate; nothing is done with them here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//点击banner上的广告
	}
}
