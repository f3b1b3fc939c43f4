/*
 * Shows a reading-test screen: a banner carousel sized to the screen width, a scrolling ad caption
 * strip, and a list of test titles taken from the DataManager singleton. onCreate builds the
 * banner header and the ad strip from DataManager and ConfigManager values. Each onResume re-reads
 * the shared title list and the "packName" extra, then findView and setView rebind the list and
 * the title-bar buttons. Tapping a title loads its answers, texts and explanations through
 * TLDBRHelper into DataManager before starting TitleBase. The ad strip is created in onCreate,
 * started in onResume and stopped in onPause.
 */
package com.telnonix.english.cet4.activity.cet6.reading;

import com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.books.BookDetailerActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet6.cet6reading.TestAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.sqlite.cet6reading.TLDBRHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.view.AutoScrollTextView;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends Activity implements OnItemClickListener {
	String year = "";
	/**
	 * Set from the "packName" intent extra on every onResume and shown on the title button.
	 */
	String title = "";
	String root = "";
	int index = 0;
	private int curView = 0;
	String testTitleString = "";
	/**
	 * Points at DataManager's shared list, refreshed on each resume; a list row's position indexes
	 * straight into it.
	 */
	private ArrayList<TitleInfo> titleList;
	private Context mContext;
	private Button backButton;
	private TextView testTitleTextView;
	private ListView titleListViewA;
	private TestAdapter testAdapterA;
	private Button btn_title_left, btn_title_right;
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId, mCurrentBytesColumnId;
	private TextView tv_title_name;
	private TLDBHelper kaoyandbHelper;
	private ViewFlow viewFlow;
	private FrameLayout framelayout;
	private int screenWidth = 0;
	/**
	 * Replaced in onCreate by DataManager's banner list, which may be null, hence the null checks
	 * on it below.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private BannerAdapter bannerAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet6_reading_test);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		mContext = this;
		if (kaoyandbHelper == null)
			kaoyandbHelper = new TLDBHelper(mContext);
		listBanner = DataManager.Instance().myBannerList;
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps a 640:360 header aspect with integer division, e.g. a 1080-pixel-wide screen gives
		// 1080*360/640 = 607 pixels high.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		//viewflow
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer equals the banner count, or zero when there is no list.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// The indicator and auto-flip timer only run with two or more banners; a single banner or
		// an empty or null list stops the timer.
		if(listBanner != null && listBanner.size() > 1){
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		}else{
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each switch, the caption label shows the name of the banner at the new position,
		// skipping null banners.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if(bannerAdapter != null){
				Banner  banner = bannerAdapter.getItem(position);
				if(banner != null)
					tv_indic_lable.setText(banner.name);
				}
			}
		});
		// This shows the indicator for any non-null list whose size is not exactly one, which
		// includes an empty list.
		if(listBanner != null && listBanner.size() !=1)
			indic.setVisibility(View.VISIBLE);
		// Banner taps are routed to this activity's own onItemClick.
		viewFlow.setOnItemClickListener(this);
		
		ll_new_media = (LinearLayout) findViewById(R.id.ll_new_media);
		tv_new_media = (AutoScrollTextView) findViewById(R.id.tv_new_media);
		// The same stored ad title is added twice, so the scrolling strip gets two identical
		// entries.
		String title = ConfigManager.Instance(this).loadString("adTitle");
		for (int i = 0; i < 2; i++) 
			title2List.add(title);
		tv_new_media.setTextList(title2List);
		tv_new_media.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// A Banner is built from the stored click URL and title, and the if/else chain
				// opens the first matching target: course info, an app-store link, a paid-class
				// URL, a "class" type, book info, or the AllApp fallback.
				String url = ConfigManager.Instance(Test.this).loadString("adChickPicUrl");
				String title = ConfigManager.Instance(Test.this).loadString("adTitle");
				Banner banner = new Banner();
				banner.url = url;
				banner.name = title;
				
				if(banner != null){
					if(banner.mc != null){
						Intent intent = new Intent(Test.this,ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mc);
						intent.putExtra("url", banner.mc.payurl);
						intent.putExtras(mBundle);
						startActivity(intent);
					}else if(banner.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")){
						String mAddress="market://details?id="+banner.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
					}else if(banner.url.contains("http://www.appmaker.example/site/info_mgt/payClass?test=test&classid=")){
						Intent intent = new Intent(Test.this,ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
						intent.putExtra("url", banner.url);
						intent.putExtras(mBundle);
						startActivity(intent);
					}else if(banner.type.equals("class")){
						Intent intent = new Intent(Test.this,ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner);
						intent.putExtra("url", banner.url);
						intent.putExtras(mBundle);
						startActivity(intent);
					}else if(banner.mb != null){
						Intent intent = new Intent(Test.this,BookDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, banner.mb);
						intent.putExtra("id", banner.mb.id);
						intent.putExtras(mBundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent(Test.this,AllApp.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
						if (banner.name != null) {
							intent.putExtra("url", banner.url);
							intent.putExtra("title", banner.name);
							intent.putExtras(mBundle);
							if (!banner.url.equals("")) {
								startActivity(intent);
							}
						}
					}
				}
			
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		// Starts DownloadService through an explicit intent.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
		// The title list and title are read again on every resume, so changes made to DataManager
		// while this screen was hidden show up when it returns.
		titleList = DataManager.Instance().titleInfoList;
		title = getIntent().getStringExtra("packName");
		findView();
		setView();
		// tv_new_media is assigned in onCreate, so it exists by the time scrolling starts here;
		// onPause stops it.
		tv_new_media.startAutoScroll();
	}


	@Override
	public void onPause() {
		super.onPause();
		tv_new_media.stopAutoScroll();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 获得控件
	 * 
	 */
	public void findView() {
		// backButton and btn_title_left look up the same view id, so they refer to the same
		// button.
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right button is hidden but still gets a background and, in setView, a click
		// listener.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		// This local Button hides the TextView field of the same name, so the title text is set
		// through the local reference.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
	}

	/**
	 * 设置控件
	 * 
	 */
	public void setView() {
		// A new adapter is built on each resume around the current titleList.
		testAdapterA = new TestAdapter(this, titleList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	/**
	 * listview选择响应事件
	 */
	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// TitleNum from the tapped row keys all three database queries below.
			TitleInfo selectTitle = titleList.get(position);
			int titleNum = selectTitle.TitleNum;
			TLDBRHelper helper = new TLDBRHelper(mContext);
			// The answers, texts and explanations are stored on the DataManager singleton before
			// startActivity, so this shared state is already set when TitleBase launches.
			DataManager.Instance().anwserList = helper.getAnswers(titleNum);
			DataManager.Instance().textList = helper.geTexts(titleNum);
			DataManager.Instance().rExplains = helper.getExplains(titleNum);
			Intent intent = new Intent();
			intent.setClass(mContext, TitleBase.class);
			// The row position and TitleName are passed to TitleBase as extras.
			intent.putExtra("position", position);
			intent.putExtra("title", selectTitle.TitleName);
			mContext.startActivity(intent);
		}
	};
	private AutoScrollTextView tv_new_media;
	private LinearLayout ll_new_media;
	private ArrayList<String> title2List = new ArrayList<String>();

	private void showDownloadList() {
	}

	private OnClickListener backOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			// The back button only finishes this activity.
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
			}
		}
	};

	/**
	 * Receives banner taps from the ViewFlow set up in onCreate; with an empty body, tapping a
	 * banner does nothing here.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long arg3) {
	}
}
