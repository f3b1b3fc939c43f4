/*
 * Shows the listening question titles of one test paper in four tabs (A to D) held in a
 * ViewFlipper, and opens a question screen for whichever title is tapped. onCreate reads the paper
 * name from the launching Intent, strips its marker characters to get the database key, and fills
 * the DataManager title lists that setView later binds to the four ListViews. Before starting
 * TitleBase or TestBase, a tap calls initData, which loads the matching answers, texts and
 * explanations into the shared DataManager singleton for the next screen to read. onResume
 * rebuilds every view and adapter, shows cached banners from ZDBHelper, and then refreshes them
 * from the network through the Handler.
 */
package com.telnonix.english.cet4.activity;

import com.telnonix.english.cet4.activity.cet4.listening.TitleBase;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet4.cet4listening.TestAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.AnswerAB;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TextAB;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.BannerResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.TLDBHelper;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.Constant;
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
 * 列表所有A的题目
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends BasisActivity implements OnItemClickListener {

	private static final String TAG = Test.class.getName();

	private Button backButton;

	private ListView titleListViewA;// A list

	private ListView titleListViewB;// B list

	private ListView titleListViewC;// C list

	private ListView titleListViewD;// D list

	private TextView testTitleTextView;

	private View header;

	private LayoutInflater inflater;

	/**
	 * Index of the ViewFlipper child being shown (0 to 3 for tabs A to D); findView restores it on
	 * each resume, so the chosen tab survives pause and resume.
	 */
	private int curView = 0;// 当前显示的页面

	private ViewFlipper container;

	private Animation rightinAnimation;;

	private Animation rightoutAnimation;

	private Animation leftoutAnimation;

	private Animation lefinAnimation;

	private TLDBHelper cet4dbHelper;

	/**
	 * Raw paper name from the "year" extra, still holding the 年, 月, 第 and 套 markers that are
	 * stripped before any database query.
	 */
	String year = "";// 年月份

	String title = "";// 类型

	/**
	 * Holds the "title" extra as read in onCreate; onResume rereads only title, so this copy is
	 * the one passed to the question screens.
	 */
	String title2 = "";// 类型

	/**
	 * Built in onCreate from the external storage path plus "/tpo/audio".
	 */
	String root = "";// 所有音频的根目录

	int index = 0;

	TLDBHelper cet4dbhelper;

	private TestAdapter testAdapterA;

	private TestAdapter testAdapterB;

	private TestAdapter testAdapterC;

	private TestAdapter testAdapterD;

	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;

	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	private CustomDialog wettingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		// The waiting dialog covers the synchronous database reads below and is dismissed at the
		// end of onCreate, once the title lists are filled.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		// mDownloadManager must exist before any message 0 reaches the Handler, because that case
		// queries it for download progress.
		mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
		startDownloadService();

		if (cet4dbHelper == null)
			cet4dbHelper = new TLDBHelper(this);

		// Environment.getExternalStorageDirectory() is read without first checking the storage
		// state, unlike ShareButtonProcess.
		root = Environment.getExternalStorageDirectory().getPath()
				+ "/tpo/audio";
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		title2 = intent.getStringExtra("title");
		
		// Removes the 年, 月, 第 and 套 markers so only the other characters are left as the query
		// key; for example "1年2月第3套" becomes "123". initData builds strYear the same way.
		String strYear=year.replace("年", "").replace("月", "").replace("第", "").replace("套", "");

		// The A and B lists are cleared before the split below because DataManager is shared and
		// keeps its lists across activity instances; without this, titles would pile up on every
		// launch.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		// Titles from TABLE_ANSWERA4 that contain "-" go to tab B and all others go to tab A;
		// initData splits the answer rows on the same rule, using the Sound field.
		ArrayList<String> list = cet4dbHelper.getTitleByYear(strYear,cet4dbHelper.TABLE_ANSWERA4);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contains("-"))
				DataManager.Instance().titleListB.add(list.get(i));
			else
				DataManager.Instance().titleListA.add(list.get(i));
		}
		// Clears the reused local list, which is then pointed at the TABLE_ANSWERC4 result; tab C
		// instead replaces the DataManager list reference outright rather than clearing and
		// filling it.
		list.clear();
		DataManager.Instance().titleListC = cet4dbHelper
				.getTitleByYear(strYear,cet4dbHelper.TABLE_ANSWERB4);
		list = cet4dbHelper.getTitleByYear(strYear,cet4dbHelper.TABLE_ANSWERC4);
		DataManager.Instance().titleListD.clear();
		// Tab D gets one combined entry built from the first and last TABLE_ANSWERC4 titles, with
		// ".mp3" and "Q" removed and joined by "-"; for example "Q16.mp3" and "Q25.mp3" give
		// "16-25". At least one row is expected here, since list.get(0) is read directly.
		DataManager.Instance().titleListD.add(list.get(0)
				.replace(".mp3", "").replace("Q", "")
				+ "-"
				+ list.get(list.size() - 1).replace(".mp3", "")
						.replace("Q", ""));
		wettingDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;

	/**
	 * Starts DownloadService so the DownloadManager content provider queried in the Handler has a
	 * service working behind it.
	 */
	private void startDownloadService() {

		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Runs after onCreate and again on every return to this screen, so the views, adapters and
	 * listeners are all rebuilt each time the activity comes back to the front.
	 */
	protected void onResume() {
		super.onResume();

		if (cet4dbHelper == null)
			cet4dbHelper = new TLDBHelper(this);
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		// Constant.SetActivityResume and SetActivityPause in onPause are called as a pair around
		// the visible period of this activity.
		Constant.SetActivityResume(this);
		index--;
		// findView must run before setView, because setView uses the ListViews and buttons that
		// findView looks up; findView also creates bannerAdapter, which is used at the end of this
		// method.
		findView();
		setView();

		if(helper == null){
			helper = new ZDBHelper(this);
		}
		// Reads the banners saved by the last successful refresh so the carousel has something to
		// show while GetBannerData is still waiting on the network.
		listBanner = helper.getBanners();
		
		// GetBannerData returns at once and its result arrives later through the Handler, so the
		// adapter call below shows the cached list first.
		GetBannerData();
		bannerAdapter.setBanners(listBanner);
		bannerAdapter.notifyDataSetChanged();
	}

	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks up every widget, sets the title bar, wires the tab buttons and builds the banner
	 * carousel; it is called on each resume, so each call loads the animations and creates a new
	 * BannerAdapter again.
	 */
	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);

		// backButton and btn_title_left are both bound to R.id.btn_title_left, so they refer to
		// the same widget.
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("模考");
		btn_title_right.setTextColor(Color.RED);
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);

		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);

		// The field names do not match the resources: lefinAnimation loads slide_right_in and
		// rightinAnimation loads slide_left_in. Only lefinAnimation and rightoutAnimation are
		// installed on the flipper.
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);

		// Restores the tab from curView before the animations are attached, so showing the saved
		// tab on resume does not play a slide.
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

        // 添加图片轮播
        bannerAdapter = new BannerAdapter(
                         getApplicationContext());

        // listBanner is the field's current list: empty on the first resume, or the cached or
        // refreshed banners later on.
        bannerAdapter.setBanners(listBanner);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        viewFlow.setAdapter(bannerAdapter);
        final TextView tv_indic_lable = (TextView)findViewById(R.id.tv_indic_lable);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        
        // Each time the carousel moves to a new page, the caption shows that banner's name;
        // getItem can return null, and then the caption is left as it was.
        viewFlow.setOnViewSwitchListener(new ViewSwitchListener(){

			@Override
			public void onSwitched(View view, int position) {
				if(bannerAdapter != null){
					Banner mBanner = bannerAdapter.getItem(position);
					if(mBanner != null){
						tv_indic_lable.setText(mBanner.name);
					}
				}		
			}
        });
        
        // The indicator dots are hidden when exactly one banner is present at the time findView
        // runs; with zero or several banners they stay visible.
        if(listBanner.size() == 1){
        	indic.setVisibility(View.GONE);
        }else{
        	indic.setVisibility(View.VISIBLE);
        }
        
        // Routes banner taps to this activity's onItemClick.
        viewFlow.setOnItemClickListener(this);
	}

	
	 /**
	  * Binds each of the four title lists from DataManager to its ListView with its own click
	  * listener, so a tap knows which section type to load.
	  */
	 public void setView() {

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

		backButton.setVisibility(View.VISIBLE);
		this.btn_title_left.setOnClickListener(backOnClickListener);
		
		// The right title button, labelled "模考" in findView, opens TestBase through
		// downOnClickListener.
		this.btn_title_right.setOnClickListener(downOnClickListener); 
	}
	 
	 /**
	  * Opens the DownloadList screen.
	  */
	 private void showDownloadList(){
		 Intent intent = new Intent();
		 intent.setClass(this, DownloadList.class);
		 startActivity(intent);
	 }
     /**
      * Set by initData and then passed as the "year" extra, so initData has to run before an
      * Intent reads this field.
      */
     String strYear;  
	 /**
	  * The Year parameter is not read; the key comes from the year field. All nine DataManager
	  * section lists are cleared first, so lists that the chosen type does not load are left empty
	  * for the next screen.
	  */
	 private void initData(String Year,String type){
		 strYear=year.replace("年", "");
		 strYear=strYear.replace("月", "");
		 strYear=strYear.replace("第", "");
		 strYear=strYear.replace("套", "");
		 DataManager.Instance().sectionAnswerA.clear();
		 DataManager.Instance().sectionAnswerB.clear();
		 DataManager.Instance().sectionAnswerC.clear();
		 DataManager.Instance().sectionAnswerD.clear();
		 DataManager.Instance().sectionAtext.clear();
		 DataManager.Instance().sectionBtext.clear();
		 DataManager.Instance().sectionCtext.clear();
		 DataManager.Instance().sectionDtext.clear();
		 DataManager.Instance().explains.clear();
		 // A local TLDBHelper is created here, apart from the cet4dbHelper field.
		 TLDBHelper cet4dbHelper = new TLDBHelper(this);
		 // Type A reads the full TABLE_ANSWERA4 set and the TABLE_TEXTA4 texts, then splits each
		 // answer and its text at the same index into section A or section B.
		 if(type.equals("A")){
			 ArrayList<AnswerAB> arrSectionA=new ArrayList<AnswerAB>();
		     arrSectionA=cet4dbHelper.getSectionAByYear(strYear,cet4dbHelper.TABLE_ANSWERA4);
		     ArrayList<TextAB> arrTextA=new ArrayList<TextAB>();
		     arrTextA=cet4dbHelper.getTextsByYear(strYear,cet4dbHelper.TABLE_TEXTA4,0);
		     // Each row goes by its own Sound title, so the text query's order must match the
		     // answer query's. Rows beyond the shorter of the two query results are skipped.
		     for(int i=0;i<arrSectionA.size();i++){
		    	 // This guard is what drops the rows past the end of the shorter list.
		    	 if(i<arrSectionA.size()&&i<arrTextA.size()){
		    		 if(arrSectionA.get(i).Sound.contains("-")){
		    			 DataManager.Instance().sectionAnswerB.add(arrSectionA.get(i));
		    			 DataManager.Instance().sectionBtext.add(arrTextA.get(i));
		    		 }
		    		 else{
		    			 DataManager.Instance().sectionAnswerA.add(arrSectionA.get(i));
		    			 DataManager.Instance().sectionAtext.add(arrTextA.get(i));
		    		 }
		    	 }
		    		
		     }
		 }
		 // Type B puts the whole TABLE_ANSWERA4 result, unsplit, into section B, replacing the
		 // DataManager list reference instead of filling the list cleared above.
		 if(type.equals("B")){
			 DataManager.Instance().sectionAnswerB=cet4dbHelper.getSectionAByYear(strYear,cet4dbHelper.TABLE_ANSWERA4);
		     DataManager.Instance().sectionBtext=cet4dbHelper.getTextsByYear(strYear,cet4dbHelper.TABLE_TEXTA4,0);
		 }
		 // Type C reads the B4 answer and text tables, passing 1 as the last argument of
		 // getTextsByYear where types A and B pass 0.
		 if(type.equals("C")){
			 DataManager.Instance().sectionAnswerC=cet4dbHelper.getSectionAByYear(strYear,cet4dbHelper.TABLE_ANSWERB4);
		     DataManager.Instance().sectionCtext=cet4dbHelper.getTextsByYear(strYear,cet4dbHelper.TABLE_TEXTB4,1);
		 }
		 // Type D uses separate query methods for the C4 tables, getSectionCbyYear and
		 // getTextCsByYear.
		 if(type.equals("D")){
			 DataManager.Instance().sectionAnswerD=cet4dbHelper.getSectionCbyYear(strYear,cet4dbHelper.TABLE_ANSWERC4);
		     DataManager.Instance().sectionDtext=cet4dbHelper.getTextCsByYear(strYear,cet4dbHelper.TABLE_TEXTC4);
		 }
	     // Explanations are loaded for every type, always from TABLE_EXPLAIN4 with 1 as the last
	     // argument.
	     DataManager.Instance().explains=cet4dbHelper.getExplains(strYear,cet4dbHelper.TABLE_EXPLAIN4,1); 
        
	 }

	/**
	 * Each tab button shows its flipper child, saves the index in curView so a resume returns to
	 * it, and highlights itself through the matching toXPage method.
	 */
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
            
            container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private View.OnClickListener BOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			
            container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private View.OnClickListener COnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
           
            container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
          
            container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	/**
	 * Closes this activity and returns to the screen below it.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Test.this.finish();
		}
	};

	/**
	 * Opens the TestBase screen for users who are logged in; for others it starts the
	 * AccountManager login flow and opens nothing.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			AccountManager am = AccountManager.Instace(Test.this);
			if (am.checkUserLogin()) {
				 // Section A data is loaded with index 0, so TestBase opens at the first question
				 // of section A no matter which tab is showing.
				 initData("","A");
                 Intent intent = new Intent();
   				 intent.setClass(Test.this, TestBase.class);
   			     intent.putExtra("title",title2);
   				 intent.putExtra("index",0);
   				 intent.putExtra("type","A");
   				 // strYear is the field that initData has just set, not the raw year string.
   				 intent.putExtra("year",strYear);
			 	startActivity(intent);
			}
			else
			{
				am.Login(Test.this);
			}
		
		}
	};

	/**
	 * The tapped row position arg2 becomes the "index" extra, so TitleBase opens at that entry of
	 * the section that initData has just loaded.
	 */
	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			 initData("","A");
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title",title2);
			// For tab A the row position lines up with DataManager.sectionAnswerA, because
			// initData splits its rows with the same "-" test that built titleListA.
			intent.putExtra("index",arg2);
			intent.putExtra("type","A");
			intent.putExtra("year",strYear);
			startActivity(intent);
		}
	};
	/**
	 * Tab B sends positions that index into sectionAnswerB, which holds the full unsplit
	 * TABLE_ANSWERA4 set for type B.
	 */
	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
             initData("","B");
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index",arg2);
			intent.putExtra("type","B");
			intent.putExtra("year",strYear);
			startActivity(intent);
		}
	};
	/**
	 * Tab C passes the row position together with type "C", which initData loads from the B4
	 * tables.
	 */
	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			 initData("","C");
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index",arg2);
			intent.putExtra("type","C");
			intent.putExtra("year",strYear);
			startActivity(intent);
		}
	};
	/**
	 * Tab D shows a single combined row, so arg2 is 0 here.
	 */
	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		     initData("","D");
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index",arg2);
			intent.putExtra("type","D");
			intent.putExtra("year",strYear);
			startActivity(intent);
		}
	};
	
	/**
	 * 页面切换到A
	 */
	void toAPage() {
		// Marks tab A as selected with the highlighted background and resets the other three. The
		// null checks let these methods run before findView has assigned the buttons; toBPage,
		// toCPage and toDPage follow the same pattern.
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
	 * 页面切换到B
	 */
	void toBPage() {
		// Same as toAPage, with B as the selected tab.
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
	 * 页面切换到C
	 */
	void toCPage() {
		// Same as toAPage, with C as the selected tab.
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
	 * 页面切换到d
	 */
	void toDPage() {
		// Same as toAPage, with D as the selected tab.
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
    * 截取屏幕,并保存到文件系统上
    * 
    * @param v 要截屏的view
    * @param filePath 文件保存的路径
    */
    private void getScreenHot(View v, String filePath) {
    	// Any failure, including the InvalidParameterException thrown for a missing target file,
    	// is caught by the outer catch and only printed, so the caller never sees an error.
    	try {
    	 // The bitmap takes the view's current size, so the view has to be laid out already; a
    	 // width or height of 0 makes createBitmap throw, and that is caught below.
    	 Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
    	       Config.ARGB_8888);
    	 Canvas canvas = new Canvas();
    	 canvas.setBitmap(bitmap);
    	 v.draw(canvas);
    	 // PNG output is lossless, so the quality value of 100 passed to compress has no effect on
    	 // the file.
    	 try {
    	  FileOutputStream fos = new FileOutputStream(filePath);
    	  // 将图片压缩到流中
    	  bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
    	  fos.close();
    	 } catch (FileNotFoundException e) {
    	  throw new InvalidParameterException();
    	 }
    	} catch (Exception e) {
    	 e.printStackTrace();
    	}
    }
    
    /**
     * Builds the share content and opens the ShareSDK one-key share dialog; the image file it
     * points to has no writer in this method.
     */
    public void ShareButtonProcess(){
    	File f;
    	String path;

        // mkdir creates only the last path segment, so knapp, cet4 and audio are created one level
        // at a time, on external storage when it is mounted and under the app's files directory
        // otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   //sdcard
        	f = Environment.getExternalStorageDirectory(); //sdcard
        	path = f.toString() + "/knapp";
        	f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
            path = f.toString() + "/cet4";
        	f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
            path = path + "/audio";
            f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
       } else {    //data
        	f = getFilesDir(); //data
        	path = f.toString() + "/knapp";
        	f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
            path = f.toString() + "/cet4";
        	f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
            path = path + "/audio";
            f = new File(path);
            if(!f.exists())
            {
            	f.mkdir();
            }
        }
        // An existing icon.png is deleted, and nothing in this method writes a new one, so the
        // image path passed to setImagePath names a file that is absent after this step.
        path = path + "/icon.png";
        f = new File(path);
        if(f.exists())
        {
        	f.delete();
        }

		String url = "http://m.app.mi.com/detail/91485";
		// The store link is chosen by the R.string.channel resource; channel values that are not
		// listed keep the default link.
		String markeid = this.getResources().getString(R.string.channel) ;
		if(markeid.equals("qq")){
			url="http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		}else if(markeid.equals("360")){
			url = "http://m.app.so.com/detail/index?id=2611869";
		}else if(markeid.equals("appchina")){
			url = "http://m.appchina.com/app/com.telnonix.english.cet4";
		}else if(markeid.equals("baidu")){
			url = "http://m.baidu.com/app?action=content&ala=&docid=7691442";			
		}
				
		// The title and the body use the same promotional text, with the store link appended to
		// each.
		String title ="最近一直使用这个[四级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"+url;
		String context ="最近一直使用这个[四级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"+url;

    	// initSDK is called before any OnekeyShare is built, on every share.
    	ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");     	
        OnekeyShare oks = new OnekeyShare();

      //关闭sso授权
      oks.disableSSOWhenAuthorize(); 

       // title标题，微信、QQ和QQ空间等平台使用
      oks.setTitle(title);
       // titleUrl QQ和QQ空间跳转链接
      oks.setTitleUrl(url);
       // text是分享文本，所有平台都需要这个字段
      oks.setText(context);
       // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
      oks.setImagePath(path); //确保SDcard下面存在此张图片
       // url在微信、Facebook等平台中使用
      oks.setUrl(url);
       // comment是我对这条分享的评论，仅在人人网使用
      oks.setComment(context);
       // site是分享此内容的网站名称，仅在QQ空间使用
      oks.setSite(getString(R.string.app_name));
       // siteUrl是分享此内容的网站地址，仅在QQ空间使用
      oks.setSiteUrl(url);
       // venueName是分享社区名称，仅在Foursquare使用
      oks.setAddress("示例社区,示例平台");
       // imageUrl是网络图片的url地址，仅供新浪微博、微信好友和微信朋友圈平台使
      oks.setImageUrl("http://static.yingyonghui.com/screenshots/2725/2725882_3.jpg");
      // latitude是纬度，longitude是经度，仅在腾讯微博使用
      if(AMapLocalParam.mLocationLat != 0){
      // The coordinates are set only when AMapLocalParam.mLocationLat is not 0, so a latitude of
      // exactly 0 is treated as no location.
      oks.setLatitude(AMapLocalParam.mLocationLat);
      oks.setLongitude(AMapLocalParam.mLocationlng);
      }
      
      // 启动分享GUI    
      oks.show(this);
    }

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	 /**
	  * Created lazily in onResume or in the Handler, whichever runs first, and holds the cached
	  * banners.
	  */
	 ZDBHelper helper;
	 /**
	  * Starts empty so findView can read its size before any banner data exists; GetBannerData
	  * later replaces the reference instead of filling this list.
	  */
	 ArrayList<Banner> listBanner = new ArrayList<Banner>();
	
	/**
	 * Turns a byte count into a whole percentage; for example total 2000 and current 500 give
	 * 500*100/2000 = 25.
	 */
	public int getProgressValue(long bytesTotal, long bytesCurrent) {
	        // A total of -1 or 0 returns 0, which keeps the division from running with a zero
	        // divisor and keeps an unknown size from turning into a negative percentage.
	        if (bytesTotal == -1 || bytesTotal == 0) {
	            return 0;
	        }
	        // The multiplication is done in long arithmetic before dividing, so large files do not
	        // overflow, and integer division rounds down, so 100 is reached only when current
	        // equals total.
	        return (int) ((bytesCurrent * 100) / bytesTotal);
	    }
	
	 /**
     * 获取轮播数据后需要重置数据和UI视图
     */
	     Handler handler = new Handler() {

	        // Runs on the thread that created the Handler, the main thread here, so it can touch
	        // views and listBanner without extra locking.
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                // Message 1 comes from GetBannerData on success or failure: it replaces the
	                // stored banners with listBanner and refreshes the carousel. After a failure,
	                // listBanner still holds the cached copy, so saving it writes the same data
	                // back.
	                case 1:
	                	if(helper == null){
	            			helper = new ZDBHelper(Test.this);
	            		}
	                	// Deleting all rows before saving keeps the cache to exactly the latest
	                	// list, without duplicates from earlier saves.
	                	helper.deleteAllBanner();
	                	for(int i=0;i<listBanner.size();i++){
	                		helper.saveBanner(listBanner.get(i));
	                	}
	                	
	                	bannerAdapter.setBanners(listBanner);
	                    bannerAdapter.notifyDataSetChanged();
	                    break;
	                // Message 0 polls one download, whose id is carried in msg.obj as text, and
	                // keeps posting itself every 200 ms until the download reaches 100 percent.
	                case 0:
	                	
	                	// DownloadManager.Query takes an array of ids, so the single id is wrapped
	                	// in a one-element array.
	                	long[] ids = new long[1];
	                	ids[0]=Long.parseLong(msg.obj.toString());	
	                	DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(ids);
	                	Cursor mCursor = mDownloadManager.query(baseQuery); 
	                	
	                	 // getColumnIndexOrThrow throws if a column is missing, and this runs
	                	 // before the cursor is checked or closed.
	                	 mTotalBytesColumnId =
	                     mCursor.getColumnIndexOrThrow("total_size");
	                 mCurrentBytesColumnId =
	                     mCursor.getColumnIndexOrThrow("bytes_so_far");
	                	
	                 // If no row matches the id, polling stops here, because no follow-up message
	                 // is posted.
	                 if (!mCursor.moveToFirst()) {
	                	 mCursor.close();
	                	 return;
	                 }
	                 long total = mCursor.getLong(mTotalBytesColumnId);
	                 long current = mCursor.getLong(mCurrentBytesColumnId);//获取已经下载多少
                	 // Only tab A's adapter is refreshed on each poll.
                	 int progress = getProgressValue(total, current);//获取下载进度 
                	 // notifyDataSetChanged makes tab A's list redraw its rows.
                	 testAdapterA.notifyDataSetChanged();   
                	 mCursor.close();
                	 
                	 // Anything below 100, including the 0 returned for an unknown total,
                	 // schedules another poll 200 ms later.
                	 if (progress != 100) {
                             Message msg2 = new Message();
                             msg2.what = 0;
                             msg2.obj = ids[0];
                             handler.sendMessageDelayed(msg2, 200);
                         } else {
                             // removeMessages(0) cancels every pending message 0, which would also
                             // stop polling for any other download id that is waiting in the
                             // queue.
                             handler.removeMessages(0);
                         }
                             
                	break;
	                default:
	                    break;
	            }
	        }
	    };
	    
	    
	    /**
	     * Sends a BannerRequest through ExeProtocol and reports back through the Handler whether
	     * it succeeds or fails.
	     */
	    private void GetBannerData() {
	        ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
	
	            @Override
	            public void finish(BaseHttpResponse bhr) {
	                final BannerResponse response = (BannerResponse) bhr;
	                // An empty server list keeps the current banners; otherwise listBanner is
	                // replaced on the Handler's thread.
	                if (response.listBanner.size() > 0) {
	                    // post and sendMessage go to the same Handler queue in order, so this
	                    // Runnable swaps in the new list before message 1 saves and shows it.
	                    handler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                            listBanner.clear();
	                            listBanner = response.listBanner;
	                        }
	                    });
	                }
	                // obtainMessage(1, 0) sets what to 1 and obj to the Integer 0; case 1 does not
	                // read obj.
	                Message msg = handler.obtainMessage(1, 0);
	                handler.sendMessage(msg);
	            }
	            
	            // On a network error the same message 1 is sent, so the cached banners are written
	            // back and shown again.
	            public void error(){
	            	Message msg = handler.obtainMessage(1, 0);
	                handler.sendMessage(msg);
	            }
	        });
	    }
}
