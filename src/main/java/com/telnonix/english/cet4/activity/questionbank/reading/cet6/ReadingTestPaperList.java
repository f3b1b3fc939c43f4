/*
 * Shows the list of reading passages for one exam paper under a banner strip, and starts the
 * detail page for a tapped passage. The passage list and the banner pool come from the shared
 * DataManager singleton, not from the Intent. onCreate builds the banner area and logs a page
 * visit. onResume re-reads the shared list and rebuilds the rows, adding three extra rows after
 * the passages. A row tap either loads that passage's answers, texts and explanations into
 * DataManager for ReadingQuestionDetail to read, or handles one of the extra rows.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.adapter.questionbank.TestRAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Random;

/**
 * ReadingTestPaperList
 * 阅读文章列表
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ReadingTestPaperList extends BasisActivity implements OnItemClickListener{
	String year = "";
	String title = "";
	String root = "";
	int index = 0;
	private int curView = 0;
	String testTitleString = "";
	private int screenWidth = 0;
	private Context mContext;
	private Button backButton;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView testTitleTextView;
	private ListView titleListViewA;
	private TestRAdapter testAdapterA;
	private ArrayList<TitleInfo> titleList;
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private ViewFlipper container;
    private DownloadManager mDownloadManager;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    private TLDBCet6Helper cet6dbHelper;
    private BannerAdapter bannerAdapter;
    private ViewFlow viewFlow;
    private FrameLayout framelayout;
	private TextView tv_title_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testr);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Kept as a field so the banner frame below can be sized from it.
		screenWidth = metrics.widthPixels;
		mContext=this;
		if (null==cet6dbHelper) {
			cet6dbHelper = new TLDBCet6Helper(mContext);
		}
		// Only one banner is shown, chosen at random from the shared pool; with an empty pool,
		// listBanner stays empty and the banner strip has nothing to show.
		int sizetemp=DataManager.Instance().myBannerClassList.size();
		if (sizetemp>0) {
			Random rd = new Random();
			int index_banner = rd.nextInt(sizetemp);
			listBanner.add(DataManager.Instance().myBannerClassList.get(index_banner));
		}
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout)findViewById(R.id.framelayout);
		ViewGroup.LayoutParams linearParams = framelayout.getLayoutParams();
		// Keeps the banner at a 640:360 aspect ratio using integer math, e.g. a 1080 px wide
		// screen gives 1080*360/640 = 607 px high.
		linearParams.height = screenWidth*360/640;
		linearParams.width = screenWidth;
		framelayout.setLayoutParams(linearParams);
		// 设置幻灯片
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setmSideBuffer(null == listBanner ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// onCreate adds at most one banner, so the indicator and auto-scroll are only turned on if
		// the list gets more than one entry.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Keeps the caption under the banner in step with the banner now shown; a null item leaves
		// the caption unchanged.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter == null)
					return;
				Banner banner = bannerAdapter.getItem(position);
				if (banner != null) {
					tv_indic_lable.setText(banner.name);
				}

			}
		});
		// Hides the dots for exactly one banner; an empty list still shows them.
		if(listBanner.size()==1){
			indic.setVisibility(View.GONE);
		}else{
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		
		// onResume reads these extras again, because both onCreate and onResume build the title
		// from them.
		Intent intent = getIntent();
		title = intent.getStringExtra("packName");
		year = intent.getStringExtra("year");
		
		UserCountInfo userCountInfo= new UserCountInfo();
		userCountInfo.page_code="ReadingTestPaperList";
		userCountInfo.page_name="阅读真题题目列表";
		userCountInfo.from_page_code="RTestLib";
		userCountInfo.from_page_name="阅读真题列表";
		// Builds the page-visit record from the PageStats values that the previous page left in
		// DataManager; the row click below updates the same fields for the next page.
		userCountInfo.from_position_code="ListView_"+DataManager.Instance().PageStats_index;
		userCountInfo.from_position_name=""+title;
		userCountInfo.vendor=""+ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type="test_content_list";
		userCountInfo.ext1=""+DataManager.Instance().PageStats_year;
		userCountInfo.ext2=""+DataManager.Instance().PageStats_title ;
		ApplicationUIUtils.setPageStatslog(userCountInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
   
	private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

	@Override
	protected void onResume() {
		super.onResume();
		mContext=this;
		// Re-read on every resume, so the rows always follow whatever DataManager holds at that
		// moment.
		titleList =DataManager.Instance().titleInfoList;
		Intent intent = getIntent();
		title = intent.getStringExtra("packName");
		year = intent.getStringExtra("year");
		// findView must run before setView, since setView uses the list view and buttons that
		// findView looks up.
		findView();
		setView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		backButton = (Button) findViewById(R.id.btn_title_left);
		this.testTitleTextView = (TextView) findViewById(R.id.btn_title);
		
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		Button btn_title =(Button)findViewById(R.id.btn_title);
		btn_title.setText(title);
	}
    

	public void setView() {
		// Copies the shared list so the three extra rows are never added to DataManager's own
		// list.
		ArrayList<TitleInfo> titleInfo = new ArrayList<TitleInfo>(); 
		titleInfo.addAll(titleList);
		// The adapter tells the extra rows apart by negative PartType. They go after the passages
		// in the order -3, -1, -2; the click handler relies on this order.
		TitleInfo dd = new TitleInfo();
		dd.PartType=-1;
		TitleInfo dd2 = new TitleInfo();
		dd2.PartType=-2;
		TitleInfo dd3 = new TitleInfo();
		dd3.PartType=-3;
		titleInfo.add(dd3);
		titleInfo.add(dd);
		titleInfo.add(dd2);
		
		testAdapterA = new TestRAdapter(this, titleInfo);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private OnClickListener backOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
			}
		}
	};
	
	private void showDownloadList() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> view, View v, final int position, long arg3) {
    	
	}
	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(final AdapterView<?> parent, View v,final int position, long id) {
			// Row positions at or after the passage count are the extra rows. With 4 passages, row
			// 4 opens the dialog, row 5 joins the group stored under the "qun" key, and row 6
			// opens the ad target. Each extra row returns before any passage is loaded.
			if (position>titleList.size()-1) {
				if (position==titleList.size()) {
					// The cast holds because mContext is always set to this activity.
					DialogThridUtils.showWinxinWindowDialog((ReadingTestPaperList)mContext,true,true);
				}else if(position==titleList.size()+1){
					String key = ConfigManager.Instance(ReadingTestPaperList.this).loadString("qun");
					AccountManager.Instace(ReadingTestPaperList.this).joinQQGroup(key);
				}else if (position==(titleList.size()+2)) {
					//<1>广告
					toClassDetils();
				}
				return;
			}
			// Uses the shared list, not the adapter's copy, so the index lines up only while that
			// list still has the same entries as when setView ran.
			TitleInfo titleInfo = titleList.get(position);
			int partNum = titleInfo.TitleNum;			
			TLDBRCet6Helper readHelper =  new TLDBRCet6Helper(mContext);
			// ReadingQuestionDetail gets the passage data through these DataManager fields, not
			// through the Intent, so they must be filled before the activity starts.
			DataManager.Instance().anwserList = readHelper.getAnswers(partNum);
			DataManager.Instance().textList = readHelper.geTexts(partNum);
			DataManager.Instance().rExplains = readHelper.getExplains(partNum);
			Intent intent = new Intent();
			intent.setClass(mContext, ReadingQuestionDetail.class);
			intent.putExtra("position", position);
			intent.putExtra("year", year);
			// Title is the pack name plus the passage number, e.g. PackName "2015-06" and PartType
			// 2 give "2015-06-第2篇".
			intent.putExtra("title", titleInfo.PackName+"-第"+titleInfo.PartType+"篇");
			// These PageStats fields are read by the next page when it logs its own visit.
			DataManager.Instance().PageStats_title=title;
			DataManager.Instance().PageStats_index = position+"";
			DataManager.Instance().PageStats_Number_text = titleInfo.PackName+"-第"+titleInfo.PartType+"篇";
			mContext.startActivity(intent);
		}
	};
	
	/**
	 * Chooses the ad target from the stored click URL. If the URL contains "classid", it opens the
	 * course detail page, but only once the course info has loaded. Otherwise, a URL longer than
	 * five characters opens in AllAppActivity. If neither holds, nothing happens.
	 */
	private void toClassDetils() {
		String imageUrl = ConfigManager.Instance(this).loadString("adChickPicUrl");
		String adtitle = ConfigManager.Instance(this).loadString("adTitle");
		if (imageUrl.contains("classid")) {
			if (null != DataManager.Instance().myclassInfoResponse) {
				Intent intent = new Intent(this, CourseDetailActivity.class);
				// FLAG_ACTIVITY_NEW_TASK starts the course page in a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo userCountInfo= new UserCountInfo();
				userCountInfo.from_page_code="ReadingTestPaperList";
				userCountInfo.from_page_name="阅读真题题目列表";
				// size+2 is the ad row's list position, so the record names the row that was
				// tapped.
				userCountInfo.from_position_code="ListView_"+(titleList.size()+2);
				userCountInfo.from_position_name=""+adtitle;
				intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
				intent.putExtra("from_page_code", "ReadingTestPaperList(阅读推荐)");
				intent.putExtra("from_position_code", "List:2");
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				startActivity(intent);
			}
		}else {
			if (imageUrl.length()>5) {
				Intent intent = new Intent(this, AllAppActivity.class);
				intent.putExtra("url", imageUrl);
				intent.putExtra("title", adtitle);
				if(!imageUrl.equals("")){
					startActivity(intent);
				}
			}
		}
	}
}
