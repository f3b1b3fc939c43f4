/*
 * Lists the texts of one unit in a bank of reading passages, under an auto-scrolling banner strip,
 * and opens a tapped text in TitleBaseTwo. The Intent gives the passage category (type), the
 * display name and the unit. The list rows come from DataManager.textItemList. On a tap, the
 * texts, answers and explanations are loaded through one of three database helpers picked by type,
 * and stored in DataManager for the next page. Unlike the CET-6 list, the rows are built once in
 * onCreate and are not rebuilt on resume.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.kaoyan.ELDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.PLDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.RLDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 150篇真题题目列表页
 * 
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class TestTwo extends BasisActivity {
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private Button backButton;
	private Button btn_title_left;
	private Button btn_title_right;
	private String title = "";
	private String unit = "";
	private TextView testTitleTextView; 
	private ListView titleListViewA;
	private TestTwoAdapter testAdapterA;
	private View header;
	private LayoutInflater inflater;
	private int index = 0;
	private int curView = 0;
	private Context mContext;
	private ViewFlipper container;
	private static final String TAG =
	            "com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.xh.TestTwo";
	private int type = 0;
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private BannerAdapter bannerAdapter;
	private ViewFlow viewFlow;
	private TextView tv_title_name;
	int screenWidth = 0;
	String testTitleString = "";
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test2);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		mContext=this;
		int sizetemp=DataManager.Instance().myBannerClassList.size();
		if (sizetemp>0) {
			// Every banner in the shared pool is shown, not one random pick.
			listBanner.addAll(DataManager.Instance().myBannerClassList);
		}
		Intent intent = getIntent();
		// type chooses the database helper in the row click handler: 0, 1 and 2 each map to one
		// helper, and other values load nothing.
		type = intent.getIntExtra("type", 0);
		title = intent.getStringExtra("name");
		unit = intent.getStringExtra("Unit");
		bannerAdapter = new BannerAdapter(TestTwo.this);
		bannerAdapter.setBanners(listBanner);
		FrameLayout framelayout = (FrameLayout)findViewById(R.id.framelayout);
		ViewGroup.LayoutParams linearParams = framelayout.getLayoutParams();
		// Same 640:360 banner ratio as the other list page, e.g. 720 px wide gives 720*360/640 =
		// 405 px high.
		linearParams.height = screenWidth*360/640;
		linearParams.width = screenWidth;
		framelayout.setLayoutParams(linearParams);
		// 设置幻灯片
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(bannerAdapter);
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		viewFlow.setFlowIndicator(indic);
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
		// Dots are hidden only when there is exactly one banner; no banners still shows them.
		if(listBanner.size()==1){
			indic.setVisibility(View.GONE);
		}else{
			indic.setVisibility(View.VISIBLE);
		}
		findView();
		setView();
		UserCountInfo userCountInfo= new UserCountInfo();
		userCountInfo.page_code="TestTwo";
		userCountInfo.page_name="150篇真题题目列表";
		userCountInfo.from_page_code="TestLibTwo";
		userCountInfo.from_page_name="150篇";
		userCountInfo.from_position_code="ListView_"+DataManager.Instance().PageStats_index;
		userCountInfo.from_position_name=""+title;
		userCountInfo.vendor=""+ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type="test_content_list";
		// Appends a literal "1" after the index, e.g. PageStats_index "3" gives " Unit_31".
		userCountInfo.ext1=" Unit_"+DataManager.Instance().PageStats_index+"1";
		userCountInfo.ext2=""+title;
		UIUtils.setPageStatslog(userCountInfo);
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
		btn_title_right.setBackgroundResource(R.drawable.user);
		Button btn_title =(Button)findViewById(R.id.btn_title);
		btn_title.setText(title);
	}

	public void setView() {
		// The rows come straight from the shared list, so later changes to
		// DataManager.textItemList only show up if the adapter is rebuilt.
		testAdapterA = new TestTwoAdapter(this,DataManager.Instance().textItemList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		// The right button is made invisible in findView, so this share handler only runs if that
		// button becomes visible again.
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private OnClickListener backOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	public void ShareButtonProcess() {
		try {
			// The catch is needed because this dialog method declares the checked ParseException.
			// Any failure is only printed.
			DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
	}

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	
			// The unit rows map to "Text N", with N = position + 1, so row 2 loads "Text 3". If
			// type matches none of the branches, the three DataManager lists keep whatever was
			// loaded before, and TitleBaseTwo shows that.
			if(type == 0){
				ELDBHelper eldbHelper = new ELDBHelper(mContext);
				DataManager.Instance().textTwoList  = eldbHelper.geTexts(unit, "Text "+(position+1));
				DataManager.Instance().anwserTwoList = eldbHelper.getAnswers(unit, "Text "+(position+1));
				DataManager.Instance().explainTwos = eldbHelper.getExplains(unit, "Text "+(position+1));
			}   
			else if(type == 1){
				PLDBHelper pldbHelper = new PLDBHelper(mContext);
				DataManager.Instance().textTwoList  = pldbHelper.geTexts(unit, "Text "+(position+1));
				DataManager.Instance().anwserTwoList = pldbHelper.getAnswers(unit, "Text "+(position+1));
				DataManager.Instance().explainTwos = pldbHelper.getExplains(unit, "Text "+(position+1));
			}
			else if(type == 2){
				RLDBHelper rldbHelper = new RLDBHelper(mContext);
				DataManager.Instance().textTwoList  = rldbHelper.geTexts(unit, "Text "+(position+1));
				DataManager.Instance().anwserTwoList = rldbHelper.getAnswers(unit, "Text "+(position+1));
				DataManager.Instance().explainTwos = rldbHelper.getExplains(unit, "Text "+(position+1));
			}
			Intent intent = new Intent();
			intent.setClass(mContext, TitleBaseTwo.class);
			intent.putExtra("position", position);
			intent.putExtra("type", type);
			// Title is the display name plus the text label, e.g. name "Unit 5" and row 0 give
			// "Unit 5 Text 1".
			intent.putExtra("title", title+" Text "+(position+1));
			mContext.startActivity(intent);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			int waht_global = msg.what;
			switch (waht_global) {

			}
		}
	};
}
