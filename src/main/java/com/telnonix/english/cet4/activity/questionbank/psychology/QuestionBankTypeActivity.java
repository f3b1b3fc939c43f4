/*
 * Shows a subject question bank as two panels: a list of past exam years and five tabbed chapter
 * lists, one per subject title. It also turns finished downloads into unpacked audio files.
 * onCreate builds the adapters, decides from the launch intent which panel shows, fills the
 * chapter lists from the DataManager cache when it has data, and then fires one network request
 * per subject plus one for the year list. Each response writes its data back into the DataManager
 * singleton and rebuilds the matching views on the main thread. A delayed handler message 3 syncs
 * the year adapter with the selected year. The download-complete receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet4.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet4.adapter.other.psychology.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.psychology.NewYearLibRightAdapter;
import com.telnonix.english.cet4.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
import com.telnonix.english.cet4.bean.XinliXueYearResponse;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankTypeActivity  extends BasisActivity implements AdapterView.OnItemClickListener{

	/**
	 * Message code the handler accepts, kept apart from the numeric codes 2 and 3 used elsewhere
	 * in this class.
	 */
	private static final int EXIT_APP_FRAGMENT = 500;


	@BindView(R.id.left_year_type_list) public ListView left_year_type_list;
	@BindView(R.id.ll_year_list) public ListView ll_year_list;
	@BindView(R.id.banner_ll_year) public LinearLayout banner_ll_year;
	@BindView(R.id.banner_ll) public LinearLayout banner_ll;
	@BindView(R.id.btn_title_right_toolbar) public ImageView btn_title_right_toolbar;
	@BindView(R.id.ll_function_title_left) public LinearLayout ll_function_title_left;
	@BindView(R.id.ll_year_title_left) public LinearLayout ll_year_title_left;
	@BindView(R.id.year_type_ll) public LinearLayout year_type_ll;
	@BindView(R.id.function_type_ll) public LinearLayout function_type_ll;
	@BindView(R.id.text_year_type_buttom) public TextView text_year_type_buttom;
	@BindView(R.id.text_function_type_buttom) public TextView text_function_type_buttom;
	@BindView(R.id.ll_function_listen) public LinearLayout ll_function_listen;
	@BindView(R.id.ll_function_read) public LinearLayout ll_function_read;
	@BindView(R.id.ll_function_write) public LinearLayout ll_function_write;
	@BindView(R.id.ll_function_trans) public LinearLayout ll_function_trans;
	@BindView(R.id.ll_function_word) public LinearLayout ll_function_word;
	@BindView(R.id.icon_function_listen) public ImageView icon_function_listen;
	@BindView(R.id.icon_function_read) public ImageView icon_function_read;
	@BindView(R.id.icon_function_write) public ImageView icon_function_write;
	@BindView(R.id.icon_function_trans) public ImageView icon_function_trans;
	@BindView(R.id.icon_function_word) public ImageView icon_function_word;
	@BindView(R.id.ig_function_listen) public ImageView ig_function_listen;
	@BindView(R.id.tv_function_listen) public TextView tv_function_listen;
	@BindView(R.id.ig_function_read) public ImageView ig_function_read;
	@BindView(R.id.tv_function_read) public TextView tv_function_read;
	@BindView(R.id.ig_function_write) public ImageView ig_function_write;
	@BindView(R.id.tv_function_write) public TextView tv_function_write;
	@BindView(R.id.ig_function_trans) public ImageView ig_function_trans;
	@BindView(R.id.tv_function_trans) public TextView tv_function_trans;
	@BindView(R.id.ig_function_word) public ImageView ig_function_word;
	@BindView(R.id.tv_function_word) public TextView tv_function_word;
	@BindView(R.id.lv_listen_list) public ListView lv_listen_list;
	@BindView(R.id.lv_read_list) public ListView lv_read_list;
	@BindView(R.id.lv_write_list) public ListView lv_write_list;
	@BindView(R.id.lv_trans_list) public ListView lv_trans_list;
	@BindView(R.id.lv_word_list) public ListView lv_word_list;
	@BindView(R.id.my_fav_img) public ImageView my_fav_img;
	@BindView(R.id.my_fav_img1) public ImageView my_fav_img1;
	@BindView(R.id.my_wrong_img) public ImageView my_wrong_img;
	@BindView(R.id.my_wrong_img1) public ImageView my_wrong_img1;
	private Context mContext;
	/**
	 * Pixel width of the default display, read in onCreate before ini() so every adapter gets the
	 * real width, not 0.
	 */
	private int screenWidth = 0;
	/**
	 * Year rows from the last successful year-list response; replaced as a whole in onNext, not
	 * filled in place.
	 */
	ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
	NewYearLibAdapter testAdapterYear;
	/**
	 * Backing list of the right-hand year adapter; updateYearList swaps it for the shared
	 * DataManager list.
	 */
	ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
	//五个模块
	boolean year_type = true;
	public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
	/**
	 * Each tab adapter is rebuilt after every chapter response, so holding one across responses
	 * can leave a caller with a detached adapter.
	 */
	NewTestLibFragmentAdapter MayuanAdapter;
	public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
	NewTestLibFragmentAdapter MaozhongteAdapter;
	public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
	NewTestLibFragmentAdapter ShigangAdapter;
	public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
	NewTestLibFragmentAdapter SixiuAdapter;
	public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
	NewTestLibFragmentAdapter ShizhangAdapter;
	
	/**
	 * Set to 11 or 22 by initType for the two tabs whose branches do not call hidebutton.
	 */
	int writeshow = 0;
	String type ="listen";//"listen","read","write","trans","word"
	private CheckIn ci;
	

	
	/**
	 * Year string the year adapter highlights; prepareDowload sets it together with yearNumber,
	 * and handler message 3 matches it against TestInfo.year.
	 */
	String yeartype = "2019";
	String title = "";
	/**
	 * Overwritten twice in onCreate: first by the "id" extra in ini(), then unconditionally by
	 * prepareDowload, so the value it has after onCreate comes from the "yeartype" extra or
	 * "2019".
	 */
	String chapterid = "1";
	ArrayList<String> titleList = new ArrayList<String>();
	private android.widget.AdapterView.OnItemClickListener ReadOnItemClickListener = new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};
	private BroadcastReceiver mReceiver;
	private NewYearLibRightAdapter testRightAdapter;

	/**
	 * Millisecond timestamp initialised to 0.
	 */
	private long lastFragmentTime = 0;


	@Override
	protected void onDestroy() {
		// Pending message 3 would call into testAdapterYear after the activity is gone, so queued
		// messages are dropped before teardown.
		handler.removeMessages(0);
		handler.removeMessages(2);
		handler.removeMessages(3);
		// Pairs with registerReceiver in prepareDowload, which onCreate always reaches, so the
		// receiver is registered here.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	};
	/**
	 * Points the right-hand list at DataManager.ShuXueDate by reference, so later changes to that
	 * shared list show after the next notify; the title argument is not read.
	 */
	public void updateYearList(String title){
		titleRightList =DataManager.Instance().ShuXueDate; 
		testRightAdapter.setBanners(titleRightList);
	}

	/***下载dialog****/
	String description;

	/**
	 * Created lazily in the first successful year response and then reused for every later save.
	 */
	ZDBHelper mZDBHelper;
	/**
	 * Index of the selected year in the year adapter: 0 for 2019, 1 for 2018, 2 for 2017, 3 for
	 * any other value.
	 */
	int yearNumber = 0;
	/**
	 * Cleared by the receiver when a download finishes without a usable zip file.
	 */
	boolean isDownloading = false;

	TestInfo curTitleInfo;
	PackageManager pm;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	String curTitlestr = "";
	private android.widget.AdapterView.OnItemClickListener titleOnItemClickListener = new android.widget.AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
								long id) {
			;
		}
	};



	String year = "";

	/**
	 * Created on the thread that builds the activity, the main thread, so its messages run where
	 * views may be touched; the receiver's worker thread posts code 2 here.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case EXIT_APP_FRAGMENT:

					break;
				case 2:
					break;
				case 3:
					// Starts from an empty TestInfo so upDateView gets a non-null value even when
					// no cached year matches.
					TestInfo curInfo = new TestInfo();
					// The loop does not break, so when several cached entries share the year, the
					// last one wins.
					for (TestInfo TestInfo : DataManager.Instance().YearDate) {
						if (TestInfo.year.equals(yeartype)) {
							curInfo = TestInfo;
						}
					}
					// Runs 100 ms after prepareDowload or after a year response, once YearDate
					// holds the data to match against.
					testAdapterYear.upDateView(yeartype, curInfo,yearNumber);
					testAdapterYear.notifyDataSetChanged();
					break;
			}
		};
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psychology_question_type_layout);
		ButterKnife.bind(this);
		// The width must be known before ini() creates adapters that take screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		// 屏幕宽度
		screenWidth = dm.widthPixels;
		mContext = this;
		// Order matters: ini() reads the title and creates testAdapterYear, prepareDowload queues
		// message 3 that uses that adapter, and setView wires listeners on views bound just above.
		ini();
		prepareDowload();
		setView();

		// Cached lists are used only when both the first and fifth subject caches are non-empty;
		// otherwise the tabs stay empty until network responses arrive.
		if (DataManager.Instance().MayuanDate!=null && DataManager.Instance().MayuanDate.size() >0 && 
				DataManager.Instance().ShizhangDate!=null && DataManager.Instance().ShizhangDate.size() >0 ) {
			listMayuan.clear();
			listMayuan.addAll(DataManager.Instance().MayuanDate);
			MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMayuan,screenWidth,"教育学");
			lv_listen_list.setAdapter(MayuanAdapter);
			MayuanAdapter.notifyDataSetChanged();

			listMaozhongte.clear();
			listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
			MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMaozhongte,screenWidth,"中教史");
			lv_read_list.setAdapter(MaozhongteAdapter);
			MaozhongteAdapter.notifyDataSetChanged();

			listShigang.clear();
			listShigang.addAll(DataManager.Instance().ShigangDate);
			ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShigang,screenWidth,"外教史");
			lv_write_list.setAdapter(ShigangAdapter);
			ShigangAdapter.notifyDataSetChanged();

			listSixiu.clear();
			listSixiu.addAll(DataManager.Instance().SixiuDate);
			SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listSixiu,screenWidth,"心理学");
			lv_trans_list.setAdapter(SixiuAdapter);
			SixiuAdapter.notifyDataSetChanged();

			listShizhang.clear();
			listShizhang.addAll(DataManager.Instance().ShizhangDate);
			ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShizhang,screenWidth,"教研法");
			lv_word_list.setAdapter(ShizhangAdapter);
			ShizhangAdapter.notifyDataSetChanged();

			hidebutton();
		}
		// Ids 35 to 39 map one-to-one to the five tabs in the onNext switch of
		// getFragmentDate(int); the five responses may return in any order.
		for(int i = 35 ;i<40;i++){
			getFragmentDate(i);
		}
		// Fetches the year list, which replaces DataManager.YearDate and queues another message 3.
		getFragmentDate();
		initType();


		// Publishes the launch title to the shared DataManager field that the tab click handlers
		// also write; an empty title leaves the previous value in place.
		if(!TextUtils.isEmpty(title)){
			DataManager.Instance().KaoyanBasetitle = title;
		}

		// Both panel toggle buttons are hidden, so the panel chosen in prepareDowload stays unless
		// code shows them again.
		text_year_type_buttom.setVisibility(View.GONE);
		text_function_type_buttom.setVisibility(View.GONE);
	}



	/**
	 * Highlights the tab whose title equals the launch title exactly; any other title, including
	 * empty, highlights nothing. Highlighting means alpha 1.0, 14 size text, bold type, an orange
	 * underline view and a visible list.
	 */
	private void initType() {
		if(!TextUtils.isEmpty(title) && "教育学".equals(title)) {
			hidebutton();
			ig_function_listen.setAlpha((float) 1.0);
			tv_function_listen.setAlpha((float) 1.0);
			tv_function_listen.setTextSize(14);
			tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_listen_list.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(title) && "中教史".equals(title)) {
			hidebutton();
			ig_function_read.setAlpha((float) 1.0);
			tv_function_read.setAlpha((float) 1.0);
			tv_function_read.setTextSize(14);
			tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_read_list.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(title) && "外教史".equals(title)) {
			// Unlike the other branches, this one does not call hidebutton, so other tabs keep
			// whatever styling they had before.
			writeshow = 11;
			ig_function_write.setAlpha((float) 1.0);
			tv_function_write.setAlpha((float) 1.0);
			tv_function_write.setTextSize(14);
			tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_write_list.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(title) && "心理学".equals(title)) {
			// Same as the branch above: only this tab is restyled and writeshow records which one
			// was chosen.
			writeshow = 22;
			ig_function_trans.setAlpha((float) 1.0);
			tv_function_trans.setAlpha((float) 1.0);
			tv_function_trans.setTextSize(14);
			tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_trans_list.setVisibility(View.VISIBLE);
		}

		if(!TextUtils.isEmpty(title) && "教研法".equals(title)) {
			hidebutton();
			ig_function_word.setAlpha((float) 1.0);
			tv_function_word.setAlpha((float) 1.0);
			tv_function_word.setTextSize(14);
			tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_word_list.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Selects the year and panel from the "yeartype" extra, builds the audio folder path in
	 * DataManager.pathRoot, and registers the download-complete receiver.
	 */
	private void prepareDowload() {

		// With a year extra the year panel is shown; without one the subject panel is shown with
		// 2019 as the default year.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
			chapterid = getIntent().getStringExtra("yeartype");
			// Example: extra "2018" gives yearNumber 1 and yeartype "2018"; extra "2015" falls to
			// the last branch and becomes "2016" with index 3.
			if(chapterid.equals("2019")){
				yearNumber = 0;
				yeartype = "2019";
			}else if(chapterid.equals("2018")){
				yearNumber = 1;
				yeartype = "2018";
			}else if(chapterid.equals("2017")){
				yearNumber = 2;
				yeartype = "2017";
			}else{
				yearNumber = 3;
				yeartype = "2016";
			}
			// Delayed by 100 ms so the message is handled after onCreate has finished and the
			// adapter set up in ini() is attached.
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.VISIBLE);
			function_type_ll.setVisibility(View.GONE);
		}else{
			chapterid = "2019";
			yeartype = "2019";
			yearNumber = 0;
			handler.sendEmptyMessageDelayed(3, 100);
			year_type_ll.setVisibility(View.GONE);
			function_type_ll.setVisibility(View.VISIBLE);
		}

		// Only a MEDIA_MOUNTED state counts as present; read-only or other states fall back to the
		// data directory.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);	
		
		// Default external path, replaced in both branches below.
		DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio"; 
		if(sdCardExist){//如果SD卡存在，创建文件夹
			File sdDir = Environment.getExternalStorageDirectory();
			
			// mkdir creates only the last level, so the path is built one folder at a time: knapp,
			// then cet4, then audio, each after its parent exists.
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File knapp = new File(DataManager.Instance().pathRoot);
			if(!knapp.exists()){
				knapp.mkdir(); // 创建文件夹
			}

			DataManager.Instance().pathRoot = knapp.toString() + "/cet4";
			File cet4 = new File(DataManager.Instance().pathRoot);
			if(!cet4.exists()){
				cet4.mkdir(); // 创建文件夹
			}

			DataManager.Instance().pathRoot += "/audio";
			File audio = new File(DataManager.Instance().pathRoot);
			if(!audio.exists()){
				audio.mkdir(); // 创建文件夹
			}
		}else{//不存在SD卡的情况，直接存储在内存中的cet4文件夹中
			// Same three-level layout rooted at the system data directory when no external storage
			// is mounted.
			File sdDir = Environment.getDataDirectory();
			
			DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
			File knapp = new File(DataManager.Instance().pathRoot);
			if(!knapp.exists()){
				knapp.mkdir(); // 创建文件夹
			}
			
			DataManager.Instance().pathRoot = knapp.toString() + "/cet4";
			File cet4 = new File(DataManager.Instance().pathRoot);
			if(!cet4.exists()){
				cet4.mkdir(); // 创建文件夹
			}

			DataManager.Instance().pathRoot += "/audio";
			File audio = new File(DataManager.Instance().pathRoot);
			if(!audio.exists()){
				audio.mkdir(); // 创建文件夹
			}
		}
		// 下载完成后解压下载的压缩包
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {				
				// Expects a "title" extra naming a zip file under pathRoot and a "description"
				// extra that is used as the prefix of failure toasts.
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();					
				description = intent.getStringExtra("description");
				String title = intent.getStringExtra("title");
				// Example: pathRoot ".../knapp/cet4/audio" and title "unit1" give
				// ".../knapp/cet4/audio/unit1.zip", unpacked into ".../knapp/cet4/audio/".
				final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
				final String path3 = DataManager.Instance().pathRoot + "/";
				final File f = new File(path);
				// Unpacks only an existing zip whose canonical path stays under the audio folder;
				// a title that resolves elsewhere takes the failure branch.
				if(f.exists() && isInsideDirectory(f, path3)){
					// Unzipping runs off the main thread so file I/O does not block the UI while
					// the broadcast returns.
					new Thread(){
						public void run() {								
							try {
								ZipPackageTool.unzip(path, path3);
								// The archive is removed only after unzip returns without
								// throwing; on IOException it stays on disk.
								f.delete();

								// Code 2 reports completion back to the main-thread handler.
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							} catch (IOException e) {
								e.printStackTrace();
								// Toast must be shown on the UI thread, hence runOnUiThread from
								// this worker thread.
								runOnUiThread(() -> Toast.makeText(QuestionBankTypeActivity.this, description + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show());
							}							
						};
					}.start();		
				}else{
					String notification =
							getResources().getString(
									R.string.notification_download_failed);

					Toast.makeText(context, description + notification, Toast.LENGTH_SHORT).show();

					// The bound check keeps a stale index from throwing when listYear is shorter
					// than expected.
					if (index < DataManager.Instance().listYear.size()) {
						DataManager.Instance().listYear.get(index).isDownloading = false;
					}
					isDownloading = false;
				}
				// Refreshes the first subject list after every broadcast, success or failure; on
				// success the unzip may still be running.
				if (MayuanAdapter != null) {
					MayuanAdapter.notifyDataSetChanged();
				}
			}
		};
		// Listens for the platform download-complete action; unregistered in onDestroy.
		registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
		
		// 获得包管理器
		pm = getPackageManager(); 

	}
		/**
	 *  开始下载服务
	 */
	private void startDownloadService() {
		// Starts DownloadService with an explicit component.
		Intent intent = new Intent();
		intent.setClass(QuestionBankTypeActivity.this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Opens the dialog from DialogThridUtils; no view in this class is given this listener.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this ,true,true);
		}
	};


	/**
	 * Reads the title and chapter id extras and attaches the two year adapters; must run after
	 * screenWidth is set and before prepareDowload queues message 3.
	 */
	@SuppressWarnings("deprecation")
	public void ini() {
		// Empty or missing extras keep the field defaults, "" for title and "1" for chapterid.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			title = getIntent().getStringExtra("title");
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
			chapterid = getIntent().getStringExtra("id");
		}

		// The adapter starts on the empty listFragmentYear and gets rows only from setBanners in
		// the year response.
		testAdapterYear = new NewYearLibAdapter(this,
				listFragmentYear, screenWidth,"psychology");
		left_year_type_list.setAdapter(testAdapterYear);

		// mContext is already this here, since onCreate assigns it before calling ini().
		testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
		ll_year_list.setAdapter(testRightAdapter);

	}

	/**
	 * Wires every click listener; views come from ButterKnife.bind in onCreate, so this must run
	 * after it.
	 */
	public void setView() {
		ll_function_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ll_year_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// year_type just flips on each press; panel visibility is set outright, not from
				// the flag.
				if(year_type){
					year_type = false;
				}else{
					year_type = true;
				}
				year_type_ll.setVisibility(View.GONE);
				function_type_ll.setVisibility(View.VISIBLE);

			}
		});

		text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(year_type){
					year_type = false;
				}else{
					year_type = true;
				}
				year_type_ll.setVisibility(View.VISIBLE);
				function_type_ll.setVisibility(View.GONE);

			}
		});

		// Each tab handler follows the same pattern: reset all five tabs with hidebutton, restyle
		// and show this tab, and store its title in DataManager.KaoyanBasetitle for other screens.
		ll_function_listen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String texttitle = "教育学";

				hidebutton();
				ig_function_listen.setAlpha((float) 1.0);
				tv_function_listen.setAlpha((float) 1.0);
				tv_function_listen.setTextSize(14);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_listen_list.setVisibility(View.VISIBLE);
				// Unlike initType, a click does not change the local title field, so the next
				// chapter response restyles from the launch title.
				DataManager.Instance().KaoyanBasetitle =   texttitle;


			}
		});
		ll_function_read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String texttitle = "中教史";

				hidebutton();
				ig_function_read.setAlpha((float) 1.0);
				tv_function_read.setAlpha((float) 1.0);
				tv_function_read.setTextSize(14);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_read_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle =   texttitle;

			}
		});
		ll_function_write.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String texttitle = "外教史";

				hidebutton();
				ig_function_write.setAlpha((float) 1.0);
				tv_function_write.setAlpha((float) 1.0);
				tv_function_write.setTextSize(14);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_write_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle =   texttitle;

			}
		});
		ll_function_trans.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String texttitle = "心理学";

				hidebutton();
				ig_function_trans.setAlpha((float) 1.0);
				tv_function_trans.setAlpha((float) 1.0);
				tv_function_trans.setTextSize(14);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_trans_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle =   texttitle;


			}
		});
		ll_function_word.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String texttitle = "教研法";

				hidebutton();
				ig_function_word.setAlpha((float) 1.0);
				tv_function_word.setAlpha((float) 1.0);
				tv_function_word.setTextSize(14);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
				lv_word_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle =   texttitle;

			}
		});

		banner_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareButtonProcess();
			}
		});

		banner_ll_year.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The group number is read from saved config on each click, so a changed value
				// applies without restarting the screen.
				String qunNum = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qunNum);	
			}
		});
		btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String qunNum = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(qunNum);	
			}
		});

		my_fav_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty saved "phone" value counts as logged out and opens login instead of the
				// favourites screen.
				if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, MyFavQuestionActivity.class);
					intent.putExtra("appid", "10200");
					startActivity(intent);
				}
			}
		});

		my_fav_img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, MyFavQuestionActivity.class);
					intent.putExtra("appid", "10200");
					startActivity(intent);
				}
			}
		});

		my_wrong_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, MyWrongQuestionActivity.class);
					intent.putExtra("appid", "10200");
					startActivity(intent);
				}
			}
		});

		my_wrong_img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					Intent intent = new Intent();
					intent.setClass(mContext, MyWrongQuestionActivity.class);
					// This entry passes appid "10201", while the other three fav and wrong entries
					// pass "10200".
					intent.putExtra("appid", "10201");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Resets all five tabs to the unselected look (alpha 0.5, 12 size text, normal type, white
	 * underline view) and hides all five lists; callers then restyle one tab.
	 */
	private void hidebutton() {
		ig_function_listen.setAlpha((float) 0.5);
		tv_function_listen.setAlpha((float) 0.5);
		tv_function_listen.setTextSize(12);
		tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_listen.setBackgroundColor(Color.WHITE);

		ig_function_read.setAlpha((float) 0.5);
		tv_function_read.setAlpha((float) 0.5);
		tv_function_read.setTextSize(12);
		tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_read.setBackgroundColor(Color.WHITE);

		ig_function_trans.setAlpha((float) 0.5);
		tv_function_trans.setAlpha((float) 0.5);
		tv_function_trans.setTextSize(12);
		tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_trans.setBackgroundColor(Color.WHITE);

		ig_function_write.setAlpha((float) 0.5);
		tv_function_write.setAlpha((float) 0.5);
		tv_function_write.setTextSize(12);
		tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_write.setBackgroundColor(Color.WHITE);
		ig_function_word.setAlpha((float) 0.5);
		tv_function_word.setAlpha((float) 0.5);
		tv_function_word.setTextSize(12);
		tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_word.setBackgroundColor(Color.WHITE);

		lv_listen_list.setVisibility(View.GONE);
		lv_read_list.setVisibility(View.GONE);
		lv_write_list.setVisibility(View.GONE);
		lv_trans_list.setVisibility(View.GONE);
		lv_word_list.setVisibility(View.GONE);

	}

	/**
	 * The dialog helper declares ParseException; it is caught and only printed.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(mContext, true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false both when the file is absent and when building or checking it throws.
	 */
	public boolean fileIsExists(String strFile) {
		try {
			File f = new File(strFile);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
	 * Adding the separator stops a sibling such as ".../audio2/x.zip" from passing as inside
	 * ".../audio"; the folder itself does not count as inside it. Any IOException while resolving
	 * returns false.
	 */
	private static boolean isInsideDirectory(File file, String dir) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	int haoping = 0;
	/**
	 * Returns whole percent done; a total of -1 means unknown size and gives 0.
	 */
	public int getProgressValue(long totleSize, long downSize) {
		if (totleSize == -1) {
			return 0;
		}
		// Multiplies before dividing so integer math keeps precision: 50 of 200 bytes gives 5000 /
		// 200 = 25.
		return (int) (downSize * 100 / totleSize);
	}

	/**
	 * Position in DataManager.listYear that the receiver marks as no longer downloading.
	 */
	int index = 0;

	/**
	 * Sends the text together with the saved phone number and keeps the returned check-in in ci;
	 * error() does not act on the failure.
	 */
	private void FeedBack(String str){
		FeedBackRequest request = new FeedBackRequest(
				ConfigManager.Instance(this).loadString("phone"),str);
		ExeProtocol.exe(request, new ProtocolResponse() {

			@Override
			public void finish(BaseHttpResponse response) {
				FeedBackResponse mFeedBackResponse = (FeedBackResponse) response;
				ci = mFeedBackResponse.ci;
			}

			@Override
			public void error() {
			}							
		});
	}

	//获取历年真题列表

	private void getFragmentDate(){

		// Runs the request on the io scheduler and delivers on the main thread, so onNext may
		// touch views and adapters directly.
		ServiceFactory.createService("http://api.example/", ReviewsService.class)
				.getChaptersByYear("10201")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<XinliXueYearResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(XinliXueYearResponse TestInfoResponse) {
						// Only result code 200 with a non-empty info list is applied; any other
						// response leaves the current list and cache unchanged.
						if (200 == TestInfoResponse.getResult_code())
							if (TestInfoResponse.getInfo() != null) {
								if (TestInfoResponse.getInfo().size() > 0) {
									listFragmentYear = TestInfoResponse.getInfo();  
									for(TestInfo info:listFragmentYear){
										// The year adapter keys rows on chapter_id, so each row's
										// year is copied into it.
										info.chapter_id = info.year;
									}
									testAdapterYear.setBanners(listFragmentYear);
									testAdapterYear.notifyDataSetChanged();
									//保存列表数据的修改
									for (TestInfo TestInfo : DataManager.Instance().YearDate) {
										// Carries each cached row's time onto the new row with the
										// same id; this must happen before YearDate is replaced,
										// because the loop reads the old list.
										for (TestInfo testInfo : TestInfoResponse.getInfo()) {
											if (testInfo.id.equals(TestInfo.id)) {
												testInfo.time = TestInfo.time;
											}
										}

									}
									// The new response becomes the shared cache that handler
									// message 3 searches by year.
									DataManager.Instance().YearDate = TestInfoResponse.getInfo();
									if (mZDBHelper == null) {
										mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
									}
									// Each row is written through ZDBHelper.saveListTestInfo.
									for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
										mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
									}
									// Re-selects the current year against the fresh YearDate after
									// 100 ms.
									handler.sendEmptyMessageDelayed(3, 100);
								}

							}


					}
				});
	}
	//获取五个模块的章节列表

	private void getFragmentDate(final int i){

		// The subject id is sent as a string; i is final because the anonymous subscriber reads it
		// in onNext.
		ServiceFactory.createService("http://api.example/", ReviewsService.class)
				.getSectionChapters("" + i,"10201")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(TextKaoyanResponse TestInfoResponse) {
						if (200 == TestInfoResponse.getResult_code())
							if (TestInfoResponse.getInfo() != null) {
								if (TestInfoResponse.getInfo().size() > 0) {
									// Stores the response only in the DataManager slot for this
									// id; the other four slots keep earlier data.
									switch (i) {
										case 35:
											DataManager.Instance().MayuanDate = TestInfoResponse.getInfo();  
											break;
										case 36:
											DataManager.Instance().MaozhongteDate = TestInfoResponse.getInfo();  
											break;
										case 37:
											DataManager.Instance().ShigangDate = TestInfoResponse.getInfo();  
											break;
										case 38:
											DataManager.Instance().SixiuDate = TestInfoResponse.getInfo();  
											break;
										case 39:
											DataManager.Instance().ShizhangDate = TestInfoResponse.getInfo();  
											break;
									}

									// All five lists are rebuilt from DataManager after every
									// response, because replies arrive in any order and each one
									// must show alongside those already received.
									listMayuan.clear();
									listMayuan.addAll(DataManager.Instance().MayuanDate);
									MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMayuan,screenWidth,"教育学");
									lv_listen_list.setAdapter(MayuanAdapter);

									listMaozhongte.clear();
									listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
									MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listMaozhongte,screenWidth,"中教史");
									lv_read_list.setAdapter(MaozhongteAdapter);

									listShigang.clear();
									listShigang.addAll(DataManager.Instance().ShigangDate);
									ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShigang,screenWidth,"外教史");
									lv_write_list.setAdapter(ShigangAdapter);

									listSixiu.clear();
									listSixiu.addAll(DataManager.Instance().SixiuDate);
									SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listSixiu,screenWidth,"心理学");
									lv_trans_list.setAdapter(SixiuAdapter);

									listShizhang.clear();
									listShizhang.addAll(DataManager.Instance().ShizhangDate);
									ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,listShizhang,screenWidth,"教研法");
									lv_word_list.setAdapter(ShizhangAdapter);

									// Styling is reapplied from the launch title through
									// initType(). A tab picked by click since launch is therefore
									// reset when a later response arrives. With an empty title
									// every tab ends dimmed and the first list is shown.
									hidebutton();
									initType();
									// The first list is shown for the first title and for any
									// title not matched here, such as an empty one, so a list is
									// always visible after a response.
									if (!"中教史".equals(title) && !"外教史".equals(title) && !"心理学".equals(title) && !"教研法".equals(title)) {
										lv_listen_list.setVisibility(View.VISIBLE);
									}
								}
							}
					}
				});
	}

}
