/*
 * An activity that shows a banner carousel above a list of 70 numbered passages. Tapping a passage
 * loads its answers, texts and explanations from a local database into the shared DataManager
 * singleton, then opens TitleBase. Banners first come from the ZDBHelper cache. Each onResume then
 * sends a banner request. Whether the request finishes or fails, it posts message 1 to the
 * handler, which rewrites the cache and rebuilds the carousel from three DataManager banner lists.
 * onResume also rebinds the list and buttons each time it runs, and findView must run before
 * setView because setView uses the views that findView looks up.
 */
package com.telnonix.english.cet4.activity.kaoyan.mba;

import com.telnonix.english.cet4.activity.kaoyan.zhenti.TitleBase;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.mba.TestAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.mba.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends Activity implements AMapLocationListener,
		OnItemClickListener {
	private static final String TAG = Test.class.getName();
	private ListView titleListViewA;// ListView列表
	private Button backButton;// 回退按钮
	private TextView testTitleTextView;
	private TestAdapter testAdapterA;
	private View header;
	private Context mContext;
	private Button btn_title_left;
	private Button btn_title_right;
	private DownloadManager mDownloadManager;
	private LayoutInflater inflater;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;	
	String year = "";
	String title = "";
	String root = "";
	int index = 0;
	private int curView = 0;
	
	private ViewFlipper container;
	private TextView tv_title_name;	
	
	private ArrayList<String> titleList = new ArrayList<String>();// 文章标题
	String testTitleString="";
	private ZDBHelper zhelper;
	private BannerAdapter bannerAdapter;
	private ViewFlow viewFlow;
	
	FrameLayout framelayout;	
	
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	int screenWidth = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kaoyan_mba_test);
		mContext = this;
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;		
		
		// The helper may already exist when the activity is recreated, so it is only built when
		// missing; onResume and the handler check the same way before they use it.
		if (zhelper == null) {
			zhelper = new ZDBHelper(Test.this);
		}
		listBanner = zhelper.getBanners();

		// Produces the labels "第1篇" to "第70篇"; a list position p maps to passage p + 1 in the
		// click handler.
		for (int i = 1; i <= 70; i++) {
			titleList.add("第" + i + "篇");
		}
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout)findViewById(R.id.framelayout);
		android.view.ViewGroup.LayoutParams params = framelayout
				.getLayoutParams();
		// Keeps the banner frame at a 640:360 ratio of the screen width, using integer division;
		// for example, a width of 1080 gives 1080 * 360 / 640 = 607 pixels high.
		params.height = this.screenWidth * 360 / 640;
		params.width = this.screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		viewFlow.setAdapter(bannerAdapter);

		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		// Shows the name of the banner now in view; getItem may return null for a position, so the
		// label is only updated when a banner is found.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			public void onSwitched(View view, int position) {				
				if (bannerAdapter != null) {
					Banner ba = bannerAdapter.getItem(position);
					if (ba != null)
						tv_indic_lable.setText(ba.name);
				}
			}
		});
		// The dot indicator is shown for any count other than one, including an empty list.
		if (listBanner.size() != 1) {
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
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// findView and setView run on every resume, so each return to this screen builds a fresh
		// TestAdapter over the same 70 labels.
		mContext = this;
		findView();
		setView();
		
		if (zhelper == null) {
			zhelper = new ZDBHelper(Test.this);
		}
		listBanner = zhelper.getBanners();

		this.GetBannerData();

		bannerAdapter.setBanners(listBanner);// 显示banner
		bannerAdapter.notifyDataSetChanged();

		// The carousel only auto-scrolls when there is more than one banner; otherwise the timer
		// is stopped so that a single banner or an empty list stays still.
		if (listBanner != null && listBanner.size() > 1) {
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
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

		// btn_title_left is the same view as backButton, since both use the same id.
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);
		// This local button shadows the tv_title_name field, so the field is never assigned here.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("米考试-MBA-70篇");
	}

	public void setView() {
		testAdapterA = new TestAdapter(Test.this, titleList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the stored "qun" value from ConfigManager and hands it to AccountManager to
			// join that group; what happens when the value is empty depends on those managers.
			String qun = ConfigManager.Instance(Test.this).loadString("qun");
			AccountManager.Instace(Test.this).joinQQGroup(qun);
		}
	};	

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String testTitleStringSel = titleList.get(arg2);
			testTitleStringSel.replace("精读 第", "").replace("篇", "");

			// The list position is zero-based and passage numbers start at 1, so tapping the third
			// row (arg2 = 2) loads passage 3 from TLDBHelper.
			int ntitleNum = arg2 + 1;

			TLDBHelper helper = new TLDBHelper(mContext);
			// The three lists are placed in the DataManager singleton before TitleBase starts, so
			// the next screen can read them without extras; they replace any lists from the
			// previous passage.
			DataManager.Instance().anwserList = helper
					.getAnswers(ntitleNum);
			DataManager.Instance().textList = helper.geTexts(ntitleNum);
			DataManager.Instance().explains = helper.getExplains(ntitleNum);

			Intent intent = new Intent();
			intent.setClass(mContext, TitleBase.class);
			intent.putExtra("position", arg2);
			intent.putExtra("title", testTitleStringSel);
			
			mContext.startActivity(intent);
		}
		
	};

	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	private void GetBannerData() {
		// The response body is not read here. Both callbacks post the same message (what = 1), so
		// the handler runs on success and on failure alike.
		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {				

				Message m = handler.obtainMessage(1, 0);
				handler.sendMessage(m);

			}

			@Override
			public void error() {
				Message m = handler.obtainMessage(1, 0);
				handler.sendMessage(m);
			}
		});
	}	

	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there
	 * and can update the adapter directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			{
				if (zhelper == null) {
					zhelper = new ZDBHelper(Test.this);					
				}
				// The cache is cleared and refilled with listBanner as it stands before the
				// rebuild below. The banners built in this pass are therefore written to the cache
				// only when the next message arrives.
				zhelper.deleteAllBanner();
				for (int i = 0; i < listBanner.size(); i++) {
					zhelper.saveBanner(listBanner.get(i));
				}

				// The rebuilt order is the class banners, then the app banners, then the general
				// banners; any DataManager list that is empty is skipped.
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
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
			}
				break;
			}
		}
	};
	
	@Override
	public void onLocationChanged(AMapLocation location) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
}
