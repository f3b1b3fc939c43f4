/*
 * Shows a reading-test menu screen with three parts: a banner carousel sized to the screen width,
 * a one-line auto-scrolling ad text, and a list of test titles taken from the DataManager
 * singleton. onCreate builds the carousel and the ad text once. onResume rebinds the title list
 * and the header text every time the screen returns, and onPause stops the ad scrolling that
 * onResume started. Tapping a title loads its answers, texts and explanations from TLDBRHelper
 * into DataManager, then opens TitleBase with only the position and title name in the intent.
 * Tapping the ad text or its row opens a screen chosen by the stored ad URL.
 */
package com.telnonix.english.cet4.activity.cet4.reading;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.telnonix.english.cet4.adapter.cet4.cet4reading.TestAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.cet4reading.TLDBRHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.view.AutoScrollTextView;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.util.ArrayList;

/**
 * The activity registers itself as the carousel's item-click listener, so banner taps arrive at
 * this class's onItemClick.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends Activity implements AdapterView.OnItemClickListener {

	private LinearLayout ll_new_media;
	private AutoScrollTextView tv_new_media;
	
	/**
	 * Replaced in onCreate by the shared DataManager banner list, so this initial empty list is
	 * only a default.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private BannerAdapter bannerAdapter;
	
	 private FrameLayout framelayout;
	    private ViewFlow viewFlow;
	
	private ListView titleListViewA;
	private TestAdapter testAdapterA;
	private ArrayList<TitleInfo> titleList	;
    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title_name;
    private DownloadManager mDownloadManager;
    /**
     * Reassigned in onResume as well as onCreate; the title-click handler uses it both to open the
     * database helper and to start the next activity.
     */
    private Context mContext;

	/**
	 * The title field receives the "packName" intent extra on each resume and is shown on the
	 * header button.
	 */
	String year = "";
	String title = "";
	String root = "";
	int index = 0;
	private Button backButton ;
    private ViewFlipper container;
    private int curView = 0;
    private TextView testTitleTextView;
    String testTitleString = "";
    
    private TLDBRHelper kaoyandbHelper;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;
    /**
     * Pixel width of the default display, read once in onCreate and used to size the banner frame.
     */
    private int screenWidth = 0;
    
    /**
     * Backs the ad scroller; onCreate fills it with two copies of the stored ad title.
     */
    private ArrayList<String> title2List = new ArrayList<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cet4_reading_test);
		
		// The display width must be known before the banner frame is sized below.
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        
		mContext = this;
		// The helper is created only if absent, but the title-click handler opens its own
		// TLDBRHelper instead of reusing this one.
		if (kaoyandbHelper == null) {
			kaoyandbHelper = new TLDBRHelper(mContext);
		}
		
		
		listBanner = DataManager.Instance().myBannerList;
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		
		framelayout = (FrameLayout)findViewById(R.id.framelayout);
		
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		
		// Keeps the frame at a 640:360 aspect ratio across the full width. Multiplying before
		// dividing avoids integer truncation: for a 1080-pixel screen, 1080*360/640 = 388800/640 =
		// 607, whereas 1080/640*360 would give 360.
		params.height = screenWidth *360/640;
		params.width = screenWidth;
		
		framelayout.setLayoutParams(params);
		
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        // The side buffer is the real number of banner images, with 0 used when the shared list is
        // null.
        viewFlow.setmSideBuffer(listBanner==null?0:listBanner.size()); // 实际的图片张数
        final TextView tv_indic_lable = (TextView)findViewById(R.id.tv_indic_lable);

        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setSelection(0); // 设置初始位置
        
       // The dot indicator and auto-advance are enabled only when there is more than one banner,
       // so a single image stays still.
       if (listBanner != null && listBanner.size()>1) {
    	    indic.setVisibility(View.VISIBLE);
    	    viewFlow.setFlowIndicator(indic);
    		viewFlow.startAutoFlowTimer(); // 启动自动播放
        }
       else
       {
    	   viewFlow.stopAutoFlowTimer();  // 停止自动播放 
       }
        
        viewFlow.setAdapter(bannerAdapter);
        // On each page switch, the caption below the carousel is updated with the name of the
        // banner at that position.
        viewFlow.setOnViewSwitchListener(
        		new ViewFlow.ViewSwitchListener() {
					
					@Override
					public void onSwitched(View view, int position) {
						if (bannerAdapter != null ) {
							Banner b =	bannerAdapter.getItem(position);
							if (b != null) {
								tv_indic_lable.setText(b.name);
							}
						}
					}
				});
        
        // For zero banners or more than one, the indicator is shown again; only a single-banner
        // list keeps it at its layout default.
        if(listBanner.size()!=1)
        {
        	indic.setVisibility(View.VISIBLE); // 设置图片下标指示器
        }
        viewFlow.setOnItemClickListener(this);
		
		ll_new_media = (LinearLayout)findViewById(R.id.ll_new_media);
		tv_new_media = (AutoScrollTextView)findViewById(R.id.tv_new_media);
		
		// This local title holds the stored ad text and shadows the field of the same name, which
		// is filled later from the intent.
		String title = ConfigManager.Instance(this).loadString("adTitle");
		
		for (int i = 0; i < 2; i++) {
			title2List.add(title);
		}
		tv_new_media.setTextList(title2List);
		tv_new_media.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				
				// Each tap rebuilds a Banner from the two stored config strings, so the target
				// follows the latest saved "adChickPicUrl" value.
				String str_URI = ConfigManager.Instance(Test.this).loadString("adChickPicUrl");
				String title = ConfigManager.Instance(Test.this).loadString("adTitle");
				
				Banner info = new Banner();
				info.url = str_URI;
				info.name = title;
				
				
				// The checks run in order and the first match wins. Attached course data comes
				// first, then the two URL prefixes, then a "class" type, then attached book data,
				// and finally the generic AllApp screen.
				if (info != null) {
					if (info.mc != null) {
						Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info.mc);
				    	intent.putExtra("url", info.mc.payurl);
				    	intent.putExtras(mBundle);
						startActivity(intent);
					}
					else if (info.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
						String mAddress = "market://details?id="
			            		+ info.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", ""); // pkg
						
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    		marketIntent.setData(Uri.parse(mAddress));
			    		startActivity(marketIntent);
					}
					else if (info.url.contains("http://www.course-portal.example/site/info_mgt/payClass?test=test&classid=")) {
						Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info);
				    	intent.putExtra("url", info.url);
				    	intent.putExtras(mBundle);
						startActivity(intent);
					}
					else if (info.type.equals("class")) {
						Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info);
				    	intent.putExtra("url", info.url);
				    	intent.putExtras(mBundle);
						startActivity(intent);
					}
					else if (info.mb != null) {
						Intent intent = new Intent(Test.this, BookDetailerActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle mBundle=new Bundle();
						mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info.mb);
				    	intent.putExtra("id",info.mb.id);
				    	intent.putExtras(mBundle);
						startActivity(intent);
					}
					else {
						Intent intent = new Intent(Test.this, AllApp.class);

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						Bundle mBundle=new Bundle();
						mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,info);
						// The fallback AllApp screen is started only when the banner has a name
						// and a non-empty URL; otherwise the tap does nothing.
						if (info.name != null) {
					    	intent.putExtra("url", info.url);
					    	intent.putExtra("title", info.name);
					    	intent.putExtras(mBundle);
							if (!info.url.equals("")) {	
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
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
	
	private void startDownloadService() {
		// Starts DownloadService through an explicit intent naming the class.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
		titleList = DataManager.Instance().titleInfoList;
		
		title = this.getIntent().getStringExtra("packName");
		
		// findView must run before setView, because setView attaches listeners and the adapter to
		// the views that findView looks up.
		findView();
		setView();
		
		// Matched by stopAutoScroll in onPause, so the ad text scrolls only while the screen is in
		// front.
		tv_new_media.startAutoScroll();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		tv_new_media.stopAutoScroll();
		// Passes the paused activity to Constant after the ad scroll is stopped.
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		
		// backButton and btn_title_left look up the same view id; only btn_title_left later gets a
		// click listener.
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView)findViewById(R.id.btn_title) ;
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right header button is hidden but keeps its click listener, so it cannot be tapped
		// until made visible.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		
		// This local Button shadows the TextView field tv_title_name, and both point to the view
		// id used for testTitleTextView.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
	}

	public void setView() {
		// A new adapter is built on each resume from the list held in titleList, so the row order
		// matches titleList indexes used by the click handler.
		testAdapterA = new TestAdapter(this,	titleList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		
		// The whole ad row uses the same routing as a tap on the scrolling text itself.
		ll_new_media.setOnClickListener(newMediaOnClickListener);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	
	/**
	 * Performs the same target selection as the scroller's own item-click handler in onCreate, but
	 * fires when the surrounding row is tapped.
	 */
	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			
			String str_URI = ConfigManager.Instance(Test.this).loadString("adChickPicUrl");
			String title = ConfigManager.Instance(Test.this).loadString("adTitle");
			
			Banner info = new Banner();
			info.url = str_URI;
			info.name = title;
			
			
			if (info != null) {
				if (info.mc != null) {
					Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info.mc);
			    	intent.putExtra("url", info.mc.payurl);
			    	intent.putExtras(mBundle);
					startActivity(intent);
				}
				else if (info.url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
					String mAddress = "market://details?id="
		            		+ info.url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", ""); // pkg
					
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		marketIntent.setData(Uri.parse(mAddress));
		    		startActivity(marketIntent);
				}
				else if (info.url.contains("http://www.course-portal.example/site/info_mgt/payClass?test=test&classid=")) {
					Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info);
			    	intent.putExtra("url", info.url);
			    	intent.putExtras(mBundle);
					startActivity(intent);
				}
				else if (info.type.equals("class")) {
					Intent intent = new Intent(Test.this, ClassDetailerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info);
			    	intent.putExtra("url", info.url);
			    	intent.putExtras(mBundle);
					startActivity(intent);
				}
				else if (info.mb != null) {
					Intent intent = new Intent(Test.this, BookDetailerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY,info.mb);
			    	intent.putExtra("id",info.mb.id);
			    	intent.putExtras(mBundle);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(Test.this, AllApp.class);

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Bundle mBundle=new Bundle();
					mBundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY,info);
					if (info.name != null) {
				    	intent.putExtra("url", info.url);
				    	intent.putExtra("title", info.name);
				    	intent.putExtras(mBundle);
						if (!info.url.equals("")) {	
					    	startActivity(intent);
					    	
						}
					}
				}
			}
		
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing the activity returns to the previous screen in the back stack.
			finish();
		}
	};

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
			}
		}
	};

	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// The clicked position indexes titleList directly, which depends on the adapter being
			// built from that same list in setView.
			TitleInfo selectTitle = titleList.get(arg2);
			int titleNum = selectTitle.TitleNum;
			TLDBRHelper helper = new TLDBRHelper(mContext);
			// The answers, texts and explanations for the chosen title number are stored in
			// DataManager before starting TitleBase, because the intent carries only the position
			// and title name.
			DataManager.Instance().anwserList = helper.getAnswers(titleNum);
			DataManager.Instance().textList = helper.geTexts(titleNum);
			DataManager.Instance().rExplains = helper.getExplains(titleNum);
			
			Intent intent = new Intent();
			intent.setClass(mContext, TitleBase.class);
			intent.putExtra("position", arg2);
			intent.putExtra("title", selectTitle.TitleName);
			
			mContext.startActivity(intent);
		}

	};
	
	private void showDownloadList() {
	}

}
