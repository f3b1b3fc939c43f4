/*
 * Shows a banner carousel above a list of reading passages taken from the shared DataManager
 * instance, and opens ReadingQuestionDetail for the chosen passage. onCreate builds the banner
 * strip once and logs a page-stats record. onResume re-reads the title list and intent extras,
 * then rebuilds the list each time the screen returns. Three marker rows are appended after the
 * real titles, and the click handler maps positions past the real titles onto those rows. Picking
 * a real passage loads its answers, texts and explanations into DataManager before the detail
 * screen starts.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet4;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.util.ArrayList;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.FROYO)
public class ReadingTestPaperList extends BasisActivity implements
		OnItemClickListener {
	private ViewFlipper container;
	private ListView titleListViewA;
	private TestRAdapter testAdapterA;
	String year = "";
	String title = "";
	String root = "";
	int index = 0;
	private int curView = 0;
	String testTitleString = "";
	private Button backButton;
	private TextView testTitleTextView;
	private ArrayList<TitleInfo> titleList;
	private Context mContext;
	private int screenWidth = 0;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	private DownloadManager mDownloadManager;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	private TLDBCet4Helper cet4dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testr);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mContext = (Context) this;
		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(mContext);
		}

		// Adds one randomly chosen banner from the shared banner list. When that list is empty,
		// listBanner stays empty, and the carousel code below handles a size of zero.
		if (DataManager.Instance().myBannerClassList.size() > 0) {
			int j = new Random().nextInt(DataManager.Instance().myBannerClassList.size());
			listBanner.add(DataManager.Instance().myBannerClassList.get(j));
		}
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		LayoutParams lpeadyText = framelayout.getLayoutParams();
		// Keeps the strip at a 640:360 aspect ratio with integer division. For example, a
		// 1080-pixel-wide screen gives 1080 * 360 / 640 = 607 pixels of height.
		lpeadyText.height = (screenWidth * 360) / 640;
		lpeadyText.width = screenWidth;
		framelayout.setLayoutParams(lpeadyText);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// Sizes the view flow's side buffer to the banner count, which here can only be 0 or 1.
		int size = listBanner == null ? 0 : listBanner.size();
		viewFlow.setmSideBuffer(size);
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Auto-scrolling and the indicator hookup happen only when there are at least two banners.
		// Otherwise the timer is stopped so a single page does not cycle.
		if (listBanner == null || listBanner.size() <= 1) {
			viewFlow.stopAutoFlowTimer();
		} else {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// On each page switch, the label shows the current banner's name. Both the adapter and the
		// item are null-checked before use.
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
		// Hides the indicator only for exactly one banner, so with zero banners it is still made
		// visible.
		if (listBanner.size() == 1) {
			indic.setVisibility(View.GONE);
		} else {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);
		// The pack name becomes the title-bar text in findView and the PageStats title on click.
		// onResume reads both extras again.
		Intent intent = getIntent();
		title = intent.getStringExtra("packName");
		year = intent.getStringExtra("year");
		UserCountInfo user = new UserCountInfo();
		user.page_code = "ReadingTestPaperList";
		user.page_name = "阅读真题题目列表";
		user.from_page_code = "RTestLib";
		user.from_page_name = "阅读真题列表";
		// from_position_code and the ext fields use PageStats values that the previous list page
		// stored in DataManager before starting this screen.
		user.from_position_code = "ListView_"+DataManager.Instance().PageStats_index;
		user.from_position_name = title+"";
		user.vendor = ConfigManager.Instance(ReadingTestPaperList.this).loadString(
				"channel")+"";
		user.content_type = "test_content_list";
		user.ext1 = DataManager.Instance().PageStats_year+"";
		user.ext2 = DataManager.Instance().PageStats_title+"";
		ApplicationUIUtils.setPageStatslog(user);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(ReadingTestPaperList.this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
		// Takes the shared list by reference, not as a copy. setView calls addAll on it, which
		// throws if it is null, so DataManager must have filled it before this screen resumes.
		titleList = DataManager.Instance().titleInfoList;
		Intent intent = getIntent();
		title = intent.getStringExtra("packName");
		year = intent.getStringExtra("year");

		// findView must run before setView, because setView uses the list view and buttons that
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
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right button is hidden here, but setView still attaches downOnClickListener to it.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);
		Button titleText = (Button) findViewById(R.id.btn_title);
		titleText.setText(title);
	}

	/**
	 * Rebuilds the adapter on every resume. The three marker rows carry negative PartType values
	 * in the order -3, -1, -2, and that order must match the position checks in
	 * titleOnItemClickListener.
	 */
	public void setView() {
		ArrayList<TitleInfo> ftitleList = new ArrayList<TitleInfo>();
		ftitleList.addAll(titleList);// 在最后的位置多加三个item
		TitleInfo externalApplication = new TitleInfo();
		externalApplication.PartType = -1;
		TitleInfo externalClass = new TitleInfo();
		externalClass.PartType = -2;
		TitleInfo externalGroup = new TitleInfo();
		externalGroup.PartType = -3;
		// With n real titles, the rows land at positions n, n + 1 and n + 2. For n = 5, these are
		// 5 (PartType -3), 6 (-1) and 7 (-2).
		ftitleList.add(externalGroup);
		ftitleList.add(externalApplication);
		ftitleList.add(externalClass);
		testAdapterA = new TestRAdapter(ReadingTestPaperList.this, ftitleList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		backButton.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	 private FrameLayout framelayout;
	 private ViewFlow viewFlow;
	 private BannerAdapter bannerAdapter;
	 private ArrayList<Banner> listBanner = new ArrayList<Banner>();

	/**
	 * Closes this screen and returns to the previous activity.
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private void showDownloadList() {
	}

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
			}
		}
	};

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			// A position past the last real title belongs to one of the appended rows. Position n
			// shows showWinxinWindowDialog, n + 1 joins the group keyed by the "qun" config value,
			// and n + 2 opens the class entry.
			if (index > titleList.size()-1) {
				if(index==titleList.size()){
					DialogThridUtils.showWinxinWindowDialog(ReadingTestPaperList.this, true, true);
				}else if(index==titleList.size()+1){
					String qunKey = ConfigManager.Instance(ReadingTestPaperList.this).loadString("qun");
					AccountManager.Instace(ReadingTestPaperList.this).joinQQGroup(qunKey);
				}else if(index==titleList.size()+2){
					toClassDetils();
				}
			}else{
				// titleList is the same shared list reference taken in onResume, so positions stay
				// aligned with the adapter only while that list is unchanged.
				TitleInfo t = titleList.get(index);
				int test = t.TitleNum;
				String Year = t.year;
				// Creates a fresh helper per click and loads the three data sets for this
				// passage's TitleNum into DataManager, where they are left for the next screen.
				TLDBRCet4Helper dbHelper = new TLDBRCet4Helper(ReadingTestPaperList.this.mContext);
				DataManager.Instance().anwserList = dbHelper.getAnswers(test);
				DataManager.Instance().textList = dbHelper.geTexts(test);
				DataManager.Instance().rExplains = dbHelper.getExplains(test);
				Intent intent = new Intent();
				intent.setClass(mContext, ReadingQuestionDetail.class);
				intent.putExtra("position", index);
				// Passes the year from this screen's intent, not the year stored on the TitleInfo.
				intent.putExtra("year", year);
				// PartType is shown as the passage number. For example, PackName "A" with PartType
				// 2 gives "A-第2篇".
				intent.putExtra("title", t.PackName
						+ "-" + "第" + t.PartType + "篇");
				// These PageStats values are stored before the detail screen starts, matching how
				// onCreate here reads values left by the page before it.
				DataManager.Instance().PageStats_title=ReadingTestPaperList.this.title;
				DataManager.Instance().PageStats_index=""+index;
				DataManager.Instance().PageStats_Number_text= t.PackName
						+ "-" + "第" + t.PartType + "篇"; 
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * Routes the class row using two config values. A URL containing "classid" opens the course
	 * detail screen, and any other URL opens AllAppActivity.
	 */
	private void toClassDetils() {
		String adUrl = ConfigManager.Instance(ReadingTestPaperList.this).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(ReadingTestPaperList.this).loadString("adTitle");
		if (adUrl.contains("classid")) {
			// Does nothing until the course info response has been loaded into DataManager.
			if (DataManager.Instance().myclassInfoResponse!=null) {
				Intent intent = new Intent(ReadingTestPaperList.this, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo user = new UserCountInfo();
				user.from_page_code = "ReadingTestPaperList";
				user.from_page_name = "阅读真题题目列表";
				// Records the class row's own list position, titleList.size() + 2, as the source
				// position for the course page's stats.
				user.from_position_code = "ListView_"+(titleList.size()+2);
				user.from_position_name = adTitle+"";
				intent.putExtra(UserCountInfo.TYPE_USER, user);
				intent.putExtra("from_page_code", "ReadingTestPaperList(阅读推荐)");
				intent.putExtra("from_position_code", "List:2");
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				startActivity(intent);
			}
		} else {
			// A URL of five characters or fewer is ignored, so short or blank config values open
			// nothing.
			if (adUrl.length()>5 ) {
				Intent it = new Intent(ReadingTestPaperList.this,AllAppActivity.class);
				it.putExtra("url", adUrl);
				it.putExtra("title", adTitle);
				if (!adUrl.equals("")) {
					startActivity(it);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
