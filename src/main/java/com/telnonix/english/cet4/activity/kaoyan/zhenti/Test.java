/*
 * Shows a banner carousel above a list of exam titles and opens a detail screen for a tapped
 * title. onCreate sizes and starts the carousel from the shared banner list in DataManager.
 * onResume re-reads the shared title list and the "packName" intent extra, then findView locates
 * the views and setView attaches a fresh TestAdapter and the click listeners, so findView must run
 * first. A tap on a title reads its TitleNum, loads that title's answers, texts and explanations
 * from TLDBHelper into DataManager's shared fields, then starts TitleBase with the tapped position
 * and title name.
 */
package com.telnonix.english.cet4.activity.kaoyan.zhenti;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.zhenti.TestAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends Activity implements AdapterView.OnItemClickListener {

	private ListView titleListViewA;
	private TestAdapter testAdapterA;
	private BannerAdapter bannerAdapter;
	private TLDBHelper kaoyandbHelper;
	private Button backButton;
	private Context mContext;
	private ViewFlipper container;
	private Button btn_title_right;
	String year = "";
	String title = "";
	String root = "";
	int index = 0;
	private Button btn_title_left;
	private TextView testTitleTextView;
	private int curView = 0;

	private DownloadManager mDownloadManager;

	private int mTotalBytesColumnId;

	private int mCurrentBytesColumnId;

	private ViewFlow viewFlow;

	private FrameLayout framelayout;

	private TextView tv_title_name;

	String testTitleString = "";
	/**
	 * Same list object as DataManager's titleInfoList, fetched again on every resume so the list
	 * reflects changes made while this screen was hidden.
	 */
	private ArrayList<TitleInfo> titleList;
	/**
	 * Default display width in pixels, read once in onCreate and used only to size the banner
	 * frame.
	 */
	private int screenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.testr);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		mContext = this;

		// Created once per activity instance; a tap on a row opens its own separate helper
		// instead.
		if (kaoyandbHelper == null)
			kaoyandbHelper = new TLDBHelper(mContext);

		bannerAdapter = new BannerAdapter(this.getApplicationContext());
		// The same DataManager list drives the side buffer and indicator checks below, where null
		// counts as zero banners.
		bannerAdapter.setBanners(DataManager.Instance().myBannerList);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams lll = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio using integer division; a 1080 px wide screen gives 1080 *
		// 360 / 640 = 607 px high (607.5 truncated).
		lll.height = screenWidth * 360 / 640;
		lll.width = screenWidth;
		framelayout.setLayoutParams(lll);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setmSideBuffer(DataManager.Instance().myBannerList == null ? 0
				: DataManager.Instance().myBannerList.size()); // 实际图片的张数
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// The indicator and auto-scroll are used only when there are at least two banners; with
		// zero or one, auto-scroll is stopped.
		if (DataManager.Instance().myBannerList != null
				&& DataManager.Instance().myBannerList.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer(); // 停止自动播放
		}
		viewFlow.setAdapter(bannerAdapter);

		// Sets the caption to the name of the banner now shown; if the adapter returns null for
		// that position, the previous caption stays.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});

		// Shows the indicator for any count other than one, so a non-null empty list also shows
		// it, while a single banner leaves it at the layout's own visibility.
		if (DataManager.Instance().myBannerList != null
				&& DataManager.Instance().myBannerList.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(Test.this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
		titleList = DataManager.Instance().titleInfoList;

		// The title-bar text comes from the launching intent; if the extra is absent this is null
		// and the title shows as empty text.
		title = this.getIntent().getStringExtra("packName");

		// findView must come before setView, which uses the list view and buttons it assigns; both
		// run on every resume, so a new adapter replaces the old one each time.
		findView();
		setView();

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

	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		backButton = (Button) findViewById(R.id.btn_title_left);

		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The button is hidden but still takes up its space in the title bar.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);

		// Fetches the same btn_title view again, this time as a Button, which works because Button
		// extends TextView; this local variable shadows the tv_title_name field, which is left
		// untouched.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
	}

	public void setView() {
		testAdapterA = new TestAdapter(this, titleList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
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

	/**
	 * arg2 is the tapped row's position and indexes titleList directly, which assumes the list
	 * view has no header rows.
	 */
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			TitleInfo titleInfo;
			titleInfo = titleList.get(arg2);
			int titleNum = titleInfo.TitleNum;
			// A new helper is opened for each tap; its three queries replace the answer, text and
			// explanation lists held in DataManager, and TitleBase is started only after they are
			// in place.
			TLDBHelper tldbHelper = new TLDBHelper(mContext);
			DataManager.Instance().anwserList = tldbHelper
					.getAnswers(titleNum);
			DataManager.Instance().textList = tldbHelper.geTexts(titleNum);
			DataManager.Instance().rExplains = tldbHelper
					.getExplains(titleNum);

			Intent intent = new Intent();
			intent.setClass(mContext, TitleBase.class);
			// Only the row position and the title's name go in the intent; the loaded lists are
			// passed through DataManager.
			intent.putExtra("position", arg2);
			intent.putExtra("title", titleInfo.TitleName);
			mContext.startActivity(intent);
		}
	};

	private void showDownloadList() {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
