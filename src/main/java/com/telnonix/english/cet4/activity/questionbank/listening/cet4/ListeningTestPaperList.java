/*
 * Shows the listening questions of one exam paper in up to four tabbed lists held in a
 * ViewFlipper, with a single banner above them. onCreate reads the paper label from the launching
 * Intent and reduces it to a year key. It then fills the shared DataManager title lists from the
 * database helper, using the answer tables or, when the "test" extra is true, the test text
 * tables. onResume binds the views, labels the tabs for that mode and builds the adapters from
 * those shared lists. Tapping a question row loads that section's answers and texts into
 * DataManager through initData and opens ListeningQuestionDetail; the extra rows open a dialog, a
 * group join or a promoted page.
 */
package com.telnonix.english.cet4.activity.questionbank.listening.cet4;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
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

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.adapter.other.TestAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SentenceCNRequest;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The launching Intent must carry a "year" string and a "title" string, because onCreate and
 * onResume call string methods on both straight away. The "test" boolean chooses between the
 * four-tab and three-tab data layouts.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ListeningTestPaperList extends BasisActivity implements OnItemClickListener {
	private final static String TAG = ListeningTestPaperList.class.getName();
	/**
	 * These are the four flipper pages: A to D map to children 0 to 3 and to
	 * DataManager.titleListA to titleListD.
	 */
	private ListView testListA, testListB, testListC, testListD;// 题目列表
	private LinearLayout btn_new_media; // 新媒体按钮
	private TextView testTitleTextView;// 标题文本

	private Button btn_title_left, btn_title_right;// 返回按钮、分享按钮

	private Button tv_title_name;
	/**
	 * Clicking a tab button switches the flipper child and restyles all four buttons through
	 * toAPage to toDPage.
	 */
	private Button btn_a, btn_b, btn_c, btn_d;// abcd按钮
	private TextView tv_a, tv_b, tv_c, tv_d;// abcd按钮

	private LinearLayout title_base_linearlayout1;

	// pager转场动画
	private Animation rightinAnimation, rightoutAnimation, lefinAnimation,
			leftoutAnimation;

	private ViewFlipper container; // pager容器
	private TestAdapter testAdapterA, testAdapterB, testAdapterC, testAdapterD;// 试题列表ADAPTER
	/**
	 * Holds the index of the flipper child on screen. findView restores it on each onResume, so
	 * the chosen page is shown again when the user returns from the detail screen.
	 */
	private int curView = 0;// 当前位置

	private CustomDialog wettingDialog;// 等待框

	/**
	 * Created once in onCreate and reused in onResume, while initData builds its own helper for
	 * each call.
	 */
	private TLDBCet4Helper cet4dbHelper; // 数据库辅助类
	private FrameLayout framelayout;// 轮播框模层
	private ViewFlow viewFlow;// 轮播控件
	private BannerAdapter bannerAdapter;// 轮播适配器
	private int screenWidth = 0;// 屏幕宽度
	/**
	 * Holds at most one banner, picked at random in onCreate.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();// Banner集合

	/**
	 * The handler queries this by download id; the two fields below cache the column indices found
	 * on each poll.
	 */
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;

	ZDBCet4Helper helper;
	TLDBCet4Helper cet4dbhelper;

	String positiong = "0";
	/**
	 * title2 is rewritten for display in onCreate, onResume and setView, while title3 keeps the
	 * raw Intent title that is passed on to ListeningQuestionDetail.
	 */
	String year = "", title2 = "", title3 = "";// 年份、显示标题、原标题
	/**
	 * The strYear field is written only by initData and is sent as the "year" extra; onCreate and
	 * onResume use local variables of the same name instead.
	 */
	String root = "", strYear;
	int index = 0;
	/**
	 * Read from the "test" extra; true selects the three-section layout and its test tables.
	 */
	boolean test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test);
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// The waiting dialog covers the setup below and is dismissed once the banner has been
		// configured.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();

		// Wraps the content resolver so the handler can look up download rows by id.
		mDownloadManager = new DownloadManager(this.getContentResolver(), this
				.getPackageName());
		// 开启下载任务管理器
		startDownloadService();

		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(this);
		}

		root = Environment.getExternalStorageDirectory()
				.getPath()
				+ "/tpo/audio";

		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		test = intent.getBooleanExtra("test", false);

		title2 = intent.getStringExtra("title");
		title3 = intent.getStringExtra("title");
		positiong = intent.getIntExtra("positiong", 0) + "";

		// Removes the 年, 月, 第, 套 and 星火版 markers to form the year key, so a label like
		// "2015年12月第2套" becomes "2015122".
		String strYear = year.replace("年", "").replace("月", "").replace("第", "")
				.replace("套", "").replace("星火版", "");

		// This key gets a fixed display title and starts on the first tab.
		if (strYear.equals("2016060")) {
			title2 = "2016年6月新题型样卷";
			curView = 0;
		}

		// Only one banner is used, taken at a random index from 0 to size-1 of the shared banner
		// list; an empty shared list leaves listBanner empty.
		if (DataManager.Instance().myBannerClassList.size() > 0) {
			Random r = new Random();
			int postion = r.nextInt(DataManager.Instance().myBannerClassList
					.size());
			listBanner.add(DataManager.Instance().myBannerClassList
					.get(postion));
		}

		// A and B are cleared because the non-test branch appends to them, which would otherwise
		// keep titles from a paper opened earlier; C is replaced in both branches.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList<String> myList = new ArrayList<String>();

		// In the non-test layout, a single answer table supplies the titles for both tab A and tab
		// B.
		if (!test) {

			myList = cet4dbHelper.getTitleByYear(strYear,
					cet4dbHelper.TABLE_ANSWERA4);

			for (int i = 0; i < myList.size(); i++) {

				// A title containing "-" goes to list B and every other title goes to list A, so
				// "5-7" lands in B and "3" in A.
				if (myList.get(i).contains("-"))
					DataManager.Instance().titleListB.add(myList.get(i));
				else
					DataManager.Instance().titleListA.add(myList.get(i));

			}

			myList.clear();

			// Tab C shows the titles of the second answer table unchanged.
			DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_ANSWERB4);

			myList = cet4dbHelper.getTitleByYear(strYear,
					cet4dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();

			// Tab D gets one summary row that spans the whole table. It joins the first and last
			// titles with "-" after removing ".mp3" and "Q", so "Q26.mp3" through "Q35.mp3" gives
			// "26-35". An empty table leaves D with no title rows.
			if (myList.size() > 0) {
				String vdid = myList.get(0);
				vdid = vdid.replace(".mp3", "");
				vdid = vdid.replace("Q", "");
				String vdid1 = myList.get(myList.size() - 1);
				vdid1 = vdid1.replace(".mp3", "");
				vdid1 = vdid1.replace("Q", "");
				DataManager.Instance().titleListD.add(vdid + "-" + vdid1);
			}
		} else {

			// In the test layout, three text tables fill A, B and C directly; titleListD is not
			// cleared here, and onResume hides tab D.
			DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTA4);

			DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTB4);

			DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTC4);

		}
		bannerAdapter = new BannerAdapter(this);
		bannerAdapter.setBanners(listBanner);

		// 计算轮播模块高度
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams lp = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect ratio for the banner frame; a 1080-pixel-wide screen gives a
		// height of 1080*360/640 = 607 after integer division.
		lp.height = screenWidth * 360 / 640;
		lp.width = screenWidth;
		framelayout.setLayoutParams(lp);

		// 轮播列表初始化
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);

		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		viewFlow.setSelection(0); // 设置初始位置
		// Auto-scrolling and the indicator need two or more banners; with the single banner added
		// above, the timer is stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else
			viewFlow.stopAutoFlowTimer();

		viewFlow.setAdapter(bannerAdapter);

		// Shows the banner's name when the flow switches to it; a null item leaves the label
		// unchanged.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {

				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null)
						tv_indic_lable.setText(banner.name);
				}

			}
		});

		// Exactly one banner hides the indicator; an empty list falls through to the else branch
		// and shows it.
		if (listBanner.size() == 1) {
			indic.setVisibility(View.GONE);
		} else {
			indic.setVisibility(View.VISIBLE);
		}

		// 监听轮播列表
		viewFlow.setOnItemClickListener(this);

		wettingDialog.dismiss();

		// The 2016-06 titles are relabelled only when the year key is shorter than 9 characters.
		// The second replace then turns the set-0 variant into its own fixed label.
		if (title2.contains("2016年06月") && strYear.length() < 9) {
			title2 = title2.replace("2016年06月", "新题型模拟题");
			title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
		}
		// Removes characters 9 to 11 and any remaining 星火版 marker, so the title must be at least
		// 12 characters long or substring throws. The same step runs again in onResume and setView
		// after title2 has been reloaded.
		if (title2.contains("星火版")) {
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版", "");
		}

		// -------记录用户行为日志-------start
		UserCountInfo ui = new UserCountInfo();
		ui.page_code = "ListeningTestPaperList";
		ui.page_name = "听力真题题目列表";
		ui.from_page_code = "" + DataManager.Instance().PageStats_title;
		if ("TestFragment".equals(DataManager.Instance().PageStats_title)) {
			ui.from_page_name = "题库";
		} else {
			ui.from_page_name = "听力真题列表";
		}
		ui.from_position_code = "ListView_"
				+ DataManager.Instance().PageStats_index;
		ui.from_position_name = "" + title2;
		ui.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		ui.content_type = "test_content_list";
		ui.ext1 = "" + year;
		ui.ext2 = "" + title2;

		ApplicationUIUtils.setPageStatslog(ui);
		// -------记录用户行为日志-------end

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * Starts DownloadService with an explicit Intent; it is called once, from onCreate.
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(this);
		}

		// Re-reads the Intent on every resume, so title2 goes back to the raw title before the
		// mode branch and setView rewrite it again.
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");
		test = intent.getBooleanExtra("test", false);

		String strYear = year.replace("年", "").replace("月", "").replace("第", "")
				.replace("套", "").replace("星火版", "");

		// findView must run before the tab setup below and before setView, since both use the
		// views it looks up.
		findView();

		// Test mode shows three labelled tabs and hides tab D and its list; the title bar is
		// hidden in both modes.
		if (test) {
			if (title2.contains("2016年06月") && strYear.length() < 9) {
				title2 = title2.replace("2016年06月", "新题型模拟题");
				title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
			}
			if (title2.contains("星火版")) {
				title2 = title2.substring(0, 9) + title2.substring(12);
				title2 = title2.replace("星火版", "");
			}

			btn_a.setText("新闻");
			tv_a.setText("新闻");
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			tv_b.setText("长对话");
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.GONE);
			tv_d.setVisibility(View.GONE);
			testListD.setVisibility(View.GONE);
			title_base_linearlayout1.setVisibility(View.GONE);

		} else {

			// Non-test mode shows all four tabs and keeps tab A's label from the layout.
			btn_a.setVisibility(View.VISIBLE);
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			tv_b.setText("长对话");
			btn_c.setVisibility(View.VISIBLE);
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.VISIBLE);
			tv_d.setVisibility(View.VISIBLE);
			testListD.setVisibility(View.VISIBLE);
			title_base_linearlayout1.setVisibility(View.GONE);

		}

		index--;

		// The adapters are rebuilt from the DataManager lists on every resume, so they reflect
		// whatever onCreate loaded.
		setView();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 查找控件并绑定监听
	public void findView() {
		// 找到试题列表控件
		testListA = (ListView) findViewById(R.id.test_listA);
		// Looks up every view and rebinds the listeners on each resume; the list fields must be
		// set here before setView attaches adapters to them.
		testListB = (ListView) findViewById(R.id.test_listB);
		testListC = (ListView) findViewById(R.id.test_listC);
		testListD = (ListView) findViewById(R.id.test_listD);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		// The same btn_title view is cast here to Button and above to TextView; setView writes the
		// display title through this field.
		tv_title_name = (Button) findViewById(R.id.btn_title);

		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);

		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);
		tv_c = (TextView) findViewById(R.id.tv_c);
		tv_d = (TextView) findViewById(R.id.tv_d);

		btn_new_media.setOnClickListener(newMediaOnClickListener);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);

		title_base_linearlayout1 = (LinearLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);

		// All four slide animations are loaded, but only the right-in and right-out pair is set on
		// the flipper.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// Restores the page held in curView; a new activity starts at 0.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	// 设置界面显示
	public void setView() {
		// The display title is cleaned as in onCreate. Each list then gets its own ArrayList
		// filled from the shared DataManager list, not the shared list itself.
		if (title2.contains("星火版")) {
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版", "");
		}
		tv_title_name.setText(title2);

		// A列表
		ArrayList<String> myList = new ArrayList<String>();
		myList.addAll(DataManager.Instance().titleListA);
		testAdapterA = new TestAdapter(this, myList);
		testListA.setAdapter(testAdapterA);
		testListA.setOnItemClickListener(titleAOnItemClickListener);

		// B列表
		ArrayList<String> myList1 = new ArrayList<String>();
		myList1.addAll(DataManager.Instance().titleListB);
		testAdapterB = new TestAdapter(this, myList1);
		testListB.setAdapter(testAdapterB);
		testListB.setOnItemClickListener(titleBOnItemClickListener);

		// C列表
		ArrayList<String> myList2 = new ArrayList<String>();
		myList2.addAll(DataManager.Instance().titleListC);
		// Lists C and D get three rows after the titles, in this order: the invitation line, the
		// stored "qundes" text and the stored "adTitle" text. toQunOrClass maps rows size, size+1
		// and size+2 to exactly these.
		myList2.add("加微信，免费获取历年真题电子版。");
		myList2.add("" + SPUtils.getQunDes("qundes", ""));
		myList2.add("" + SPUtils.getPrefString("adTitle", ""));
		testAdapterC = new TestAdapter(this, myList2);
		testListC.setAdapter(testAdapterC);
		testListC.setOnItemClickListener(titleCOnItemClickListener);

		// D列表
		ArrayList<String> myList3 = new ArrayList<String>();
		// Appends the same three trailing rows as list C.
		myList3.addAll(DataManager.Instance().titleListD);
		myList3.add("加微信，免费获取历年真题电子版。");
		myList3.add("" + SPUtils.getQunDes("qundes", ""));
		myList3.add("" + SPUtils.getPrefString("adTitle", ""));
		testAdapterD = new TestAdapter(this, myList3);
		testListD.setAdapter(testAdapterD);
		testListD.setOnItemClickListener(titleDOnItemClickListener);

		// 新媒体按钮
		btn_new_media.setVisibility(View.VISIBLE);
		// 返回按钮
		btn_title_left.setOnClickListener(backOnClickListener);
		// 分享按钮
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	// 点击效果监听
	private OnClickListener newMediaOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Each tab listener shows flipper child 0 to 3, records it in curView for the next resume and
	 * highlights the matching button.
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {

		public void onClick(View arg0) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private OnClickListener BOnClickListener = new OnClickListener() {

		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private OnClickListener COnClickListener = new OnClickListener() {

		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	private OnClickListener DOnClickListener = new OnClickListener() {

		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	/**
	 * A click on the title bar acts only when no user is logged in, and then it starts login.
	 */
	private OnClickListener MOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			if (!AccountManager.Instace(ListeningTestPaperList.this)
					.checkUserLogin()) {
				// 登录
				AccountManager.Instace(ListeningTestPaperList.this).Login(
						ListeningTestPaperList.this);
			}

		}
	};

	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The share-icon button calls ShareButtonProcess, which opens a dialog.
	 */
	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击分享后触发
			ShareButtonProcess();
		}
	};

	/**
	 * Row clicks in every list pass the list letter and the row position to toQunOrClass.
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {

			toQunOrClass("A", index);

		}
	};

	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {

			toQunOrClass("B", index);

		}
	};
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {
			toQunOrClass("C", index);
		}
	};

	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int index,
				long arg3) {

			toQunOrClass("D", index);
		}
	};
	/**
	 * Polls one download. A message with what 0 and the download id in obj reads the byte counts,
	 * refreshes list A and posts itself again after 200 ms until progress reaches 100.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				// obj is parsed from its text, so both a Long and a numeric String id work; the
				// re-posted message carries a Long.
				long downloadid2 = Long.parseLong(msg.obj.toString());
				// 查询进度
				DownloadManager.Query query = new DownloadManager.Query()
						.setFilterById(new long[] { downloadid2 });

				Cursor cursor = mDownloadManager.query(query);

				// getColumnIndexOrThrow throws if the cursor lacks either column.
				mTotalBytesColumnId = cursor
						.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = cursor
						.getColumnIndexOrThrow("bytes_so_far");

				// A download id with no row left (download removed) stops the polling.
				if (!cursor.moveToFirst()) {
					cursor.close();
					return;
				}
				long totalBytes = cursor.getLong(mTotalBytesColumnId);
				long currentBytes = cursor.getLong(mCurrentBytesColumnId);
				int progress = getProgressValue(totalBytes, currentBytes);

				// Only adapter A is refreshed on each poll.
				testAdapterA.notifyDataSetChanged();

				cursor.close();

				// Any value below 100, including 0 for an unknown total, schedules another poll;
				// at 100, all pending what-0 messages are removed.
				if (progress != 100) {
					Message message = new Message();
					message.what = 0;
					message.obj = downloadid2;
					handler.sendMessageDelayed(message, 200);
				} else {
					handler.removeMessages(0);
				}

				break;
			}
		}
	};

	/**
	 * 初始化数据
	 */
	private void initData(String islistening, String Type, boolean Test) {

		// Writes the year key into the strYear field, which toQunOrClass sends as the "year"
		// extra, so initData has to run before that Intent is built.
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");

		// Clears every section answer list, text list and the explanations first, so only the
		// section loaded below holds data and the others stay empty.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();

		TLDBCet4Helper cet4dbHelper = new TLDBCet4Helper(this);

		if (!Test) {
			// Tabs A and B share one answer table and one text table. Each row goes to B when its
			// Sound contains "-" and to A otherwise, and the text at the same index goes to the
			// matching text list. The text list must therefore be at least as long as the answer
			// list.
			if (Type.equals("A") || Type.equals("B")) {

				ArrayList<AnswerAB> sectionA = new ArrayList<AnswerAB>();
				sectionA = cet4dbHelper.getSectionAByYear(strYear,
						cet4dbHelper.TABLE_ANSWERA4);

				ArrayList<TextAB> listTexts = new ArrayList<TextAB>();
				listTexts = cet4dbHelper.getTextsByYear(strYear,
						cet4dbHelper.TABLE_TEXTA4, 0);

				for (int i = 0; i < sectionA.size(); i++) {
					AnswerAB answerAB = sectionA.get(i);
					String sound = answerAB.Sound;
					if (sound.contains("-")) {
						DataManager.Instance().sectionAnswerB.add(sectionA
								.get(i));
						DataManager.Instance().sectionBtext
								.add(listTexts.get(i));
					}

					else {
						DataManager.Instance().sectionAnswerA.add(sectionA
								.get(i));
						DataManager.Instance().sectionAtext
								.add(listTexts.get(i));
					}

				}
			}

			// Tab C loads the second answer and text tables, replacing the shared lists rather
			// than appending to them.
			if (Type.equals("C")) {

				DataManager.Instance().sectionAnswerC = cet4dbHelper
						.getSectionAByYear(strYear,
								cet4dbHelper.TABLE_ANSWERB4);

				DataManager.Instance().sectionCtext = cet4dbHelper
						.getTextsByYear(strYear, cet4dbHelper.TABLE_TEXTB4, 1);
			}

			// Tab D loads the third answer and text tables through the C-specific queries.
			if (Type.equals("D")) {

				DataManager.Instance().sectionAnswerD = cet4dbHelper
						.getSectionCbyYear(strYear,
								cet4dbHelper.TABLE_ANSWERC4);

				DataManager.Instance().sectionDtext = cet4dbHelper
						.getTextCsByYear(strYear, cet4dbHelper.TABLE_TEXTC4);

			}

			// Explanations are loaded for every type in the non-test layout.
			DataManager.Instance().explains = cet4dbHelper.getExplains(strYear,
					cet4dbHelper.TABLE_EXPLAIN4, 1);
		}

		else {

			// In the test layout, each type loads one section from the test tables and then calls
			// GetSentenceCN with its own type key; type "D" loads no section here.
			if (Type.equals("A")) {
				DataManager.Instance().sectionAnswerA = cet4dbHelper
						.getSectionAByYear(strYear,
								cet4dbHelper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionAtext = cet4dbHelper
						.getNewTypeTextsByYear(strYear,
								cet4dbHelper.TABLE_TEST_TEXTA4, 0);

				GetSentenceCN(strYear, "newtype");

			}

			if (Type.equals("B")) {
				DataManager.Instance().sectionAnswerB = cet4dbHelper
						.getSectionAByYear(strYear,
								cet4dbHelper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = cet4dbHelper
						.getNewTypeTextsByYear(strYear,
								cet4dbHelper.TABLE_TEST_TEXTB4, 0);

				GetSentenceCN(strYear, "logcon");
			}

			if (Type.equals("C")) {
				DataManager.Instance().sectionAnswerC = cet4dbHelper
						.getSectionAByYear(strYear,
								cet4dbHelper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionCtext = cet4dbHelper
						.getNewTypeTextsByYear(strYear,
								cet4dbHelper.TABLE_TEST_TEXTC4, 0);

				GetSentenceCN(strYear, "passage");
			}

			// Explanations come from the test table whatever the type.
			DataManager.Instance().explains = cet4dbHelper.getExplains(strYear,
					cet4dbHelper.TABLE_TEST_EXPLAIN4, 1);

		}

	}

	/**
	 * Sends a SentenceCNRequest for the year key and type only when a user is logged in; otherwise
	 * it starts login and sends nothing.
	 */
	private void GetSentenceCN(String testID, String type) {

		if (AccountManager.Instace(this).checkUserLogin()) {

			ExeProtocol.exe(new SentenceCNRequest(testID, type),
					new ProtocolResponse() {

						@Override
						public void finish(BaseHttpResponse bhr) {

						}

						@Override
						public void error() {

						}

					});

		}

		else {

			AccountManager.Instace(this).Login(this);

		}

	}

	/**
	 * The row position decides the action: a row below the list size opens that question, and rows
	 * from the size upward handle the appended rows. For list C with 5 titles, row 5 opens the
	 * dialog, row 6 joins the group from config key "qun", and row 7 opens the promoted page
	 * through toClassDetils. Lists A and B treat row size as the group row and size+1 as the
	 * promoted row.
	 */
	private void toQunOrClass(String type, int index) {
		if ("A".equals(type)) {
			if (index > DataManager.Instance().titleListA.size() - 1) {
				if (index == DataManager.Instance().titleListA.size()) {
					// 加群

					String qun = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");

					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qun);
				} else if (index == DataManager.Instance().titleListA.size() + 1) {
					toClassDetils("0", index);
				}
				return;
			}

			String qstr = DataManager.Instance().titleListA.get(index);
			String state;
			// A title that contains the stored "qundes" or "adTitle" text gets an empty number
			// label. The non-empty checks matter because every string contains "". Any other title
			// such as "12.mp3" gives "第 12 题".
			if (!SPUtils.getQunDes("qundes", "").equals("") && qstr.contains(SPUtils.getQunDes("qundes", "")))
				state = "";
			else if (!SPUtils.getPrefString("adTitle", "").equals("") && qstr.contains(SPUtils.getPrefString("adTitle", "")))
				state = "";
			else {
				state = "第 " + qstr.replace(".mp3", "") + " 题";
			}
			DataManager.Instance().PageStats_Number_text = "" + state;

			// initData must run before the Intent is built, because it sets the strYear field that
			// is sent as "year".
			initData("", type, test);

			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this,
					ListeningQuestionDetail.class);
			// Passes the raw title3 rather than the display title, together with the list
			// position, the mode and the list letter.
			intent.putExtra("title", title3);
			intent.putExtra("index", index);
			intent.putExtra("test", test);
			intent.putExtra("type", type);
			intent.putExtra("year", strYear);

			startActivity(intent);

		}

		// List B follows the same flow as A, with "1" as the marker passed for its promoted row.
		if ("B".equals(type)) {
			if (index > DataManager.Instance().titleListB.size() - 1) {
				if (index == DataManager.Instance().titleListB.size()) {
					// 加群

					String qun = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");

					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qun);
				} else if (index == DataManager.Instance().titleListB.size() + 1) {
					toClassDetils("1", index);
				}
				return;
			}

			String qstr = DataManager.Instance().titleListB.get(index);
			String state;
			if (!SPUtils.getQunDes("qundes", "").equals("") && qstr.contains(SPUtils.getQunDes("qundes", "")))
				state = "";
			else if (!SPUtils.getPrefString("adTitle", "").equals("") && qstr.contains(SPUtils.getPrefString("adTitle", "")))
				state = "";
			else {
				state = "第 " + qstr.replace(".mp3", "") + " 题";
			}
			DataManager.Instance().PageStats_Number_text = "" + state;

			initData("", type, test);

			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", index);
			intent.putExtra("test", test);
			intent.putExtra("type", type);
			intent.putExtra("year", strYear);

			startActivity(intent);

		}

		// List C is the only one here with the dialog row; its group and promoted rows move down
		// one place, and its marker is "2".
		if ("C".equals(type)) {
			if (index > DataManager.Instance().titleListC.size() - 1) {
				if (index == DataManager.Instance().titleListC.size()) {

					// 加微信

					DialogThridUtils.showWinxinWindowDialog(
							ListeningTestPaperList.this, true, true);

				} else if (index == DataManager.Instance().titleListC.size() + 1) {
					// 加群

					String qun = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");

					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qun);
				} else if (index == DataManager.Instance().titleListC.size() + 2) {
					toClassDetils("2", index);
				}

				return;
			}

			String qstr = DataManager.Instance().titleListC.get(index);
			String state;
			if (!SPUtils.getQunDes("qundes", "").equals("") && qstr.contains(SPUtils.getQunDes("qundes", "")))
				state = "";
			else if (!SPUtils.getPrefString("adTitle", "").equals("") && qstr.contains(SPUtils.getPrefString("adTitle", "")))
				state = "";
			else {
				state = "第 " + qstr.replace(".mp3", "") + " 题";
			}
			DataManager.Instance().PageStats_Number_text = "" + state;

			initData("", type, test);

			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", index);
			intent.putExtra("test", test);
			intent.putExtra("type", type);
			intent.putExtra("year", strYear);

			startActivity(intent);

		}

		// List D follows the same layout as C, with "3" as the marker for its promoted row.
		if ("D".equals(type)) {
			if (index > DataManager.Instance().titleListD.size() - 1) {
				if (index == DataManager.Instance().titleListD.size()) {

					// 加微信

					DialogThridUtils.showWinxinWindowDialog(
							ListeningTestPaperList.this, true, true);

				}

				else if (index == DataManager.Instance().titleListD.size() + 1) {
					// 加群

					String qun = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");

					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qun);
				}

				else if (index == DataManager.Instance().titleListD.size() + 2) {

					toClassDetils("3", index);
				}

				return;
			}

			String qstr = DataManager.Instance().titleListD.get(index);
			String state;
			if (!SPUtils.getQunDes("qundes", "").equals("") && qstr.contains(SPUtils.getQunDes("qundes", "")))
				state = "";
			else if (!SPUtils.getPrefString("adTitle", "").equals("") && qstr.contains(SPUtils.getPrefString("adTitle", "")))
				state = "";
			else {
				state = "第 " + qstr.replace(".mp3", "") + " 题";
			}

			DataManager.Instance().PageStats_Number_text = "" + state;

			initData("", type, test);

			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title3);
			intent.putExtra("index", index);
			intent.putExtra("test", test);
			intent.putExtra("type", type);
			intent.putExtra("year", strYear);

			startActivity(intent);

		}

	}

	/**
	 * Reads the configured click URL and title. A URL containing "classid" opens
	 * CourseDetailActivity, but only once DataManager.myclassInfoResponse has been loaded.
	 * Otherwise a URL longer than 5 characters opens AllAppActivity with that URL and title, and a
	 * shorter one does nothing.
	 */
	private void toClassDetils(String star, int id) {

		String adChickPicUrl_tby = ConfigManager.Instance(
				ListeningTestPaperList.this).loadString("adChickPicUrl");
		String adTitle_tby = ConfigManager.Instance(ListeningTestPaperList.this)
				.loadString("adTitle");

		if (adChickPicUrl_tby.contains("classid")) {

			if (DataManager.Instance().myclassInfoResponse != null) {

				Intent intent = new Intent(ListeningTestPaperList.this,
						CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				UserCountInfo ui = new UserCountInfo();
				ui.from_page_code = "ListeningTestPaperList";
				ui.from_page_name = "听力真题题目列表";
				// star is the list marker and id is the row position, so row 7 of list C yields
				// "ListView_ke_2_7".
				ui.from_position_code = "ListView_ke_" + star + "_" + id;
				ui.from_position_name = "" + adTitle_tby;
				intent.putExtra(UserCountInfo.TYPE_USER, ui);

				intent.putExtra("from_page_code", "ListeningTestPaperList(听力推荐)");
				intent.putExtra("from_position_code", "List:2");

				intent.putExtra("cetLevelInfo",
						DataManager.Instance().myclassInfoResponse);

				startActivity(intent);
			}
		} else if (adChickPicUrl_tby.length() > 5) {
			Intent intent = new Intent(ListeningTestPaperList.this,
					AllAppActivity.class);
			intent.putExtra("url", adChickPicUrl_tby);
			intent.putExtra("title", adTitle_tby);
			if (!adChickPicUrl_tby.equals("")) {
				startActivity(intent);
			}
		}

	}

	/**
	 * Selects A with the highlighted background and resets the other three; the null checks let
	 * this run even before findView has looked up the buttons.
	 */
	void toAPage() {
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
	 * Selects B with the highlighted background and resets A, C and D.
	 */
	void toBPage() {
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

	/**
	 * Selects C with the highlighted background and resets A, B and D.
	 */
	void toCPage() {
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

	/**
	 * Selects D with the highlighted background and resets A to C.
	 */
	void toDPage() {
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
	 * 响应分享事件
	 */
	public void ShareButtonProcess() {
		// A ParseException from the dialog helper is only printed, so the user sees nothing when
		// it fails.
		try {
			DialogThridUtils.show3DaysVipWindowDialog(
					ListeningTestPaperList.this, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 (size not yet known) or 0 is shown as 0. For example 1,250,000 of 5,000,000
		// bytes gives 25.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		}

		// The multiplication is done in long, so large byte counts do not overflow before the
		// division. The integer division truncates, so 2,999 of 10,000 gives 29.
		return (int) ((currentBytes * 100) / totalBytes);
	}

	/**
	 * Receives banner taps registered in onCreate; the body is empty, so a tap on the banner has
	 * no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3) {

	}

}
