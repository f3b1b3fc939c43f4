/*
 * Builds a question bank screen with two panels: a subject panel of five tabs, each backed by its
 * own ListView and NewTestLibFragmentAdapter, and a year panel with a left chapter list and a
 * right list. onCreate first fills the five tab lists from lists cached on the DataManager
 * singleton. It then sends chapter requests through ReviewsService, run on the RxJava io scheduler
 * and delivered on the main thread. Each tab-chapter response writes its result back to
 * DataManager, rebuilds all five adapters from DataManager and reselects a tab from the title
 * field. The chapter_id extra picks which panel starts visible. Each tab click also records its
 * label in DataManager.Instance().KaoyanBasetitle.
 */
package com.telnonix.english.cet4.activity.questionbank.e333;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.telnonix.english.cet4.adapter.other.e333.NewCollageFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.e333.NewSchoolFragmentAdapter;
import com.telnonix.english.cet4.adapter.other.e333.NewTestLibFragmentAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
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
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Item clicks are not handled here, because onItemClick is empty; all interaction comes from the
 * click listeners that setView attaches to individual views.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

	private static final int EXIT_APP_FRAGMENT = 500;
	/**
	 * Measured from the default display in onCreate before ini() runs, and passed to every adapter
	 * built afterwards, including those rebuilt inside response callbacks.
	 */
	private int screenWidth = 0;
	private DownloadManager mDownloadManager;
	private Context mContext;

	@BindView(R.id.ll_function_title_left)
	public LinearLayout ll_function_title_left;
	@BindView(R.id.ll_year_title_left)
	public LinearLayout ll_year_title_left;

	@BindView(R.id.my_fav_img)
	public ImageView my_fav_img;
	@BindView(R.id.my_wrong_img)
	public ImageView my_wrong_img;
	@BindView(R.id.my_fav_img1)
	public ImageView my_fav_img1;
	@BindView(R.id.my_wrong_img1)
	public ImageView my_wrong_img1;
	@BindView(R.id.banner_ll)
	public LinearLayout banner_ll;
	@BindView(R.id.banner_ll_year)
	public LinearLayout banner_ll_year;
	@BindView(R.id.btn_title_right_toolbar)
	public ImageView btn_title_right_toolbar;

	@BindView(R.id.ig_function_listen)
	public ImageView ig_function_listen;
	@BindView(R.id.ig_function_read)
	public ImageView ig_function_read;
	@BindView(R.id.ig_function_write)
	public ImageView ig_function_write;
	@BindView(R.id.ig_function_trans)
	public ImageView ig_function_trans;
	@BindView(R.id.ig_function_word)
	public ImageView ig_function_word;

	@BindView(R.id.tv_function_listen)
	public TextView tv_function_listen;
	@BindView(R.id.tv_function_read)
	public TextView tv_function_read;
	@BindView(R.id.tv_function_write)
	public TextView tv_function_write;
	@BindView(R.id.tv_function_trans)
	public TextView tv_function_trans;
	@BindView(R.id.tv_function_word)
	public TextView tv_function_word;

	@BindView(R.id.icon_function_listen)
	public ImageView icon_function_listen;
	@BindView(R.id.icon_function_read)
	public ImageView icon_function_read;
	@BindView(R.id.icon_function_write)
	public ImageView icon_function_write;
	@BindView(R.id.icon_function_trans)
	public ImageView icon_function_trans;
	@BindView(R.id.icon_function_word)
	public ImageView icon_function_word;



	/**
	 * One adapter per subject tab. Each is created over the matching list field below and is
	 * discarded and recreated on every tab-chapter response.
	 */
	NewTestLibFragmentAdapter MayuanAdapter;
	NewTestLibFragmentAdapter MaozhongteAdapter;
	NewTestLibFragmentAdapter ShigangAdapter;
	NewTestLibFragmentAdapter SixiuAdapter;
	NewTestLibFragmentAdapter ShizhangAdapter;



	/**
	 * testAdapterYear feeds left_year_type_list with chapter "0" data; testRightAdapter feeds
	 * ll_year_list with the data returned for a specific chapter_id.
	 */
	NewSchoolFragmentAdapter testAdapterYear;
	NewCollageFragmentAdapter testRightAdapter;
	ZDBHelper mZDBHelper;

	PackageManager pm;
	private BroadcastReceiver mReceiver;


	String curTitlestr = "";
	/**
	 * Starts as the "title" extra and decides which tab initType highlights. The String-argument
	 * request overwrites it with "历年真题", which no tab label matches.
	 */
	String title;
	TestInfo curTitleInfo;

	/**
	 * Read from the intent with a default of 0. Zero opens the subject panel; any other value
	 * opens the year panel and is sent as the chapter to fetch for the right list.
	 */
	int chapter_id;
	String description;

	/**
	 * Each list backs the adapter of the tab with the matching name. They are cleared and refilled
	 * from the DataManager lists rather than shared with them, so later changes to the cached
	 * DataManager lists do not alter these.
	 */
	public ArrayList<TestInfo> listMayuan = new ArrayList<>();
	public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
	public ArrayList<TestInfo> listShigang = new ArrayList<>();
	public ArrayList<TestInfo> listSixiu = new ArrayList<>();
	public ArrayList<TestInfo> listShizhang = new ArrayList<>();

	/**
	 * Unlike the tab lists, both are replaced by reference when a response arrives, so
	 * updateYearList always indexes whatever list the last chapter "0" response delivered.
	 */
	ArrayList<TestInfo> titleRightList = new ArrayList<>();
	ArrayList<TestInfo> listFragmentYear = new ArrayList<>();


	@BindView(R.id.ll_function_listen)
	public LinearLayout ll_function_listen;
	@BindView(R.id.ll_function_read)
	public LinearLayout ll_function_read;
	@BindView(R.id.ll_function_write)
	public LinearLayout ll_function_write;
	@BindView(R.id.ll_function_trans)
	public LinearLayout ll_function_trans;
	@BindView(R.id.ll_function_word)
	public LinearLayout ll_function_word;
	@BindView(R.id.ll_year_list)
	public ListView ll_year_list;

	@BindView(R.id.left_year_type_list)
	public ListView left_year_type_list;

	@BindView(R.id.text_function_type_buttom)
	public TextView text_function_type_buttom;
	@BindView(R.id.text_year_type_buttom)
	public TextView text_year_type_buttom;

	@BindView(R.id.function_type_ll)
	public LinearLayout function_type_ll;
	@BindView(R.id.year_type_ll)
	public LinearLayout year_type_ll;

	@BindView(R.id.lv_listen_list)
	public ListView lv_listen_list;
	@BindView(R.id.lv_read_list)
	public ListView lv_read_list;
	@BindView(R.id.lv_write_list)
	public ListView lv_write_list;
	@BindView(R.id.lv_word_list)
	public ListView lv_word_list;
	@BindView(R.id.lv_trans_list)
	public ListView lv_trans_list;

	/**
	 * Flipped on each panel switch; the onCreate branches leave it false for the subject panel and
	 * true for the year panel.
	 */
	boolean year_type = true;



	/**
	 * setContentView and ButterKnife.bind must come first because ini, setView and initType all
	 * touch bound views. screenWidth must be measured before ini so the year adapter gets the real
	 * width.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.education_333_question_type_layout);
		ButterKnife.bind(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		mContext = this;

		Intent intent =getIntent();

		chapter_id = intent.getIntExtra("chapter_id",0);
		title = intent.getStringExtra("title");

		ini();
		setView();

		// The cache is used only when both MayuanDate and ShizhangDate are non-null and non-empty;
		// the other three cached lists are copied without their own check.
		if (DataManager.Instance().MayuanDate != null &&DataManager.Instance().MayuanDate.size() > 0 &&
				DataManager.Instance().ShizhangDate != null &&DataManager.Instance().ShizhangDate.size() > 0){
			listMayuan.clear();
			listMayuan.addAll(DataManager.Instance().MayuanDate);
			MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, mDownloadManager, screenWidth,"教育学");
			lv_listen_list.setAdapter(MayuanAdapter);
			MayuanAdapter.notifyDataSetChanged();

			listMaozhongte.clear();
			listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
			MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, mDownloadManager, screenWidth,"中教史");
			lv_read_list.setAdapter(MaozhongteAdapter);
			MaozhongteAdapter.notifyDataSetChanged();

			listShigang.clear();
			listShigang.addAll(DataManager.Instance().ShigangDate);
			ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, mDownloadManager, screenWidth,"外教史");
			lv_write_list.setAdapter(ShigangAdapter);
			ShigangAdapter.notifyDataSetChanged();

			listSixiu.clear();
			listSixiu.addAll(DataManager.Instance().SixiuDate);
			SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, mDownloadManager, screenWidth,"心理学");
			lv_trans_list.setAdapter(SixiuAdapter);
			SixiuAdapter.notifyDataSetChanged();

			listShizhang.clear();
			listShizhang.addAll(DataManager.Instance().ShizhangDate);
			ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, mDownloadManager, screenWidth,"教研法");
			lv_word_list.setAdapter(ShizhangAdapter);
			ShizhangAdapter.notifyDataSetChanged();

			// Dims every tab and hides all five lists after they are filled; initType below
			// re-highlights one tab from title.
			hidebutton();
		}


		// Fires four independent requests for chapters 126, 127, 128 and 129. Their responses can
		// arrive in any order, and each one rebuilds all five tab adapters. ShizhangDate has no
		// matching chapter here, so the fifth tab shows only cached data.
		for (int chap_i = 126; chap_i < 130; chap_i++) {
			getFragmentDate(chap_i);
		}

		// Chapter "0" supplies the chapter list for the left side of the year panel.
		getFragmentDate();

		// Runs before any response arrives, so it highlights a tab over cached or empty lists;
		// each later tab-chapter response repeats this selection.
		initType();

		// Only a non-empty title replaces the shared KaoyanBasetitle; a missing extra leaves
		// whatever value an earlier screen stored.
		if (!TextUtils.isEmpty(title)){
			DataManager.Instance().KaoyanBasetitle = title ;
		}


			// The right list starts empty and receives data only through setBanners in the
			// String-argument request.
			titleRightList.clear();


			testRightAdapter = new NewCollageFragmentAdapter(this, titleRightList, mDownloadManager, screenWidth,"历年真题");
			ll_year_list.setAdapter(testRightAdapter);
			testRightAdapter.notifyDataSetChanged();



		// Trace for chapter_id 0: year_type is set true, flipped to false, and the subject panel
		// is shown. For chapter_id 5: year_type is set false, flipped to true, the year panel is
		// shown, and chapter "5" is requested.
		if (chapter_id == 0){
			year_type = true;
			if (year_type) {
				year_type = false;
			} else {
				year_type = true;
			}
			year_type_ll.setVisibility(View.GONE);
			function_type_ll.setVisibility(View.VISIBLE);
		}else {
			year_type = false;
			if (year_type) {
				year_type = false;
			} else {
				year_type = true;
			}
			year_type_ll.setVisibility(View.VISIBLE);
			function_type_ll.setVisibility(View.GONE);
			getFragmentDate(chapter_id+"");
		}

	}

	/**
	 * Compares title with each of the five tab labels and highlights the one that matches with
	 * full alpha, 14sp bold text, an orange indicator and a visible list. A null or unmatched
	 * title highlights nothing. The "外教史" and "心理学" branches set writeshow to 11 or 22 instead of
	 * calling hidebutton, so they keep whatever state the caller left on the other tabs.
	 */
	private void initType() {
		if (!TextUtils.isEmpty(title)  &&  "教育学".equals(title)){

			hidebutton();

			ig_function_listen.setAlpha(1.0f);
			tv_function_listen.setAlpha(1.0f);

			tv_function_listen.setTextSize(14.0f);
			tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_listen_list.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(title)  &&  "中教史".equals(title)){

			hidebutton();

			ig_function_read.setAlpha(1.0f);
			tv_function_read.setAlpha(1.0f);

			tv_function_read.setTextSize(14.0f);
			tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_read_list.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(title)  &&  "外教史".equals(title)){
			writeshow = 11;
			ig_function_write.setAlpha(1.0f);
			tv_function_write.setAlpha(1.0f);

			tv_function_write.setTextSize(14.0f);
			tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_write_list.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(title)  &&  "心理学".equals(title)){
			writeshow = 22;
			ig_function_trans.setAlpha(1.0f);
			tv_function_trans.setAlpha(1.0f);

			tv_function_trans.setTextSize(14.0f);
			tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_trans_list.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(title)  &&  "教研法".equals(title)){

			hidebutton();

			ig_function_word.setAlpha(1.0f);
			tv_function_word.setAlpha(1.0f);

			tv_function_word.setTextSize(14.0f);
			tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
			lv_word_list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Drops any queued messages with what 0, 2 or 3 before teardown, so handleMessage cannot run
	 * against this activity's views after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		handler.removeMessages(2);
		handler.removeMessages(3);

		super.onDestroy();
	}


	/**
	 * Puts all five tabs into the unselected look (0.5 alpha, 12sp normal text, white indicator)
	 * and hides all five lists. Every tab selection calls this first so that exactly one tab looks
	 * selected afterwards.
	 */
	private void hidebutton(){
		ig_function_listen.setAlpha(0.5f);
		tv_function_listen.setAlpha(0.5f);
		tv_function_listen.setTextSize(12.0f);
		tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_listen.setBackgroundColor(Color.WHITE);

		ig_function_read.setAlpha(0.5f);
		tv_function_read.setAlpha(0.5f);
		tv_function_read.setTextSize(12.0f);
		tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_read.setBackgroundColor(Color.WHITE);

		ig_function_trans.setAlpha(0.5f);
		tv_function_trans.setAlpha(0.5f);
		tv_function_trans.setTextSize(12.0f);
		tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_trans.setBackgroundColor(Color.WHITE);

		ig_function_write.setAlpha(0.5f);
		tv_function_write.setAlpha(0.5f);
		tv_function_write.setTextSize(12.0f);
		tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_write.setBackgroundColor(Color.WHITE);

		ig_function_word.setAlpha(0.5f);
		tv_function_word.setAlpha(0.5f);
		tv_function_word.setTextSize(12.0f);
		tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		icon_function_word.setBackgroundColor(Color.WHITE);

		lv_listen_list.setVisibility(View.GONE);
		lv_read_list.setVisibility(View.GONE);
		lv_write_list.setVisibility(View.GONE);
		lv_trans_list.setVisibility(View.GONE);
		lv_word_list.setVisibility(View.GONE);
	}



	/**
	 * Binds the left year list to an adapter over listFragmentYear. It must run after
	 * ButterKnife.bind and after screenWidth is measured, and before the chapter "0" request,
	 * whose callback calls setBanners on this adapter.
	 */
	public void ini() {
		testAdapterYear = new NewSchoolFragmentAdapter(this, listFragmentYear,mDownloadManager,screenWidth,"教研法");
		left_year_type_list.setAdapter(testAdapterYear);
	}

	/**
	 * Ignores indexes past the end of the list; for example, with 3 entries, index 3 does nothing
	 * and index 2 requests the chapter_id of the last entry.
	 */
	public void updateYearList(int index) {
		if (listFragmentYear.size() > index) {
			getFragmentDate(listFragmentYear.get(index).chapter_id);
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Attaches every click handler. It must run after ButterKnife.bind, because each listener is
	 * set on a bound view.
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


		// Tapping the year-panel button returns to the subject panel; the function-panel button
		// below does the reverse. Both flip year_type.
		text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (year_type) {
					year_type = false;
				} else {
					year_type = true;
				}

					year_type_ll.setVisibility(View.GONE);
					function_type_ll.setVisibility(View.VISIBLE);

			}
		});
		text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (year_type) {
					year_type = false;
				} else {
					year_type = true;
				}
				year_type_ll.setVisibility(View.VISIBLE);
				function_type_ll.setVisibility(View.GONE);
			}
		});

		// Each of the five tab handlers resets all tabs through hidebutton, highlights its own tab
		// and list, and stores its label in KaoyanBasetitle.
		ll_function_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();

				ig_function_listen.setAlpha(1.0f);
				tv_function_listen.setAlpha(1.0f);

				tv_function_listen.setTextSize(14.0f);
				tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));

				lv_listen_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle = "教育学";
			}
		});


		ll_function_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();

				ig_function_read.setAlpha(1.0f);
				tv_function_read.setAlpha(1.0f);

				tv_function_read.setTextSize(14.0f);
				tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));

				lv_read_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle = "中教史";
			}
		});

		ll_function_write.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();

				ig_function_write.setAlpha(1.0f);
				tv_function_write.setAlpha(1.0f);

				tv_function_write.setTextSize(14.0f);
				tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

				lv_write_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle = "外教史";
			}
		});

		ll_function_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_trans.setAlpha(1.0f);
				tv_function_trans.setAlpha(1.0f);

				tv_function_trans.setTextSize(14.0f);
				tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));


				lv_trans_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle = "心理学";
			}
		});

		ll_function_word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidebutton();
				ig_function_word.setAlpha(1.0f);
				tv_function_word.setAlpha(1.0f);

				tv_function_word.setTextSize(14.0f);
				tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));

				lv_word_list.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanBasetitle = "教研法";
			}
		});

		// The subject-panel banner opens the dialog shown by ShareButtonProcess, while the
		// year-panel banner and the toolbar button pass the "qun" config value to joinQQGroup.
		banner_ll.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				ShareButtonProcess();
			}
		});

		banner_ll_year.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String groupNum = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(groupNum);
			}
		});

		btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				String groupNum = ConfigManager.Instance(mContext).loadString("qun");
				AccountManager.Instace(mContext).joinQQGroup(groupNum);
			}
		});


		// The four favourite and wrong-question buttons share one rule: an empty stored "phone"
		// value sends the user to Login, and otherwise the matching activity starts with an
		// "appid" extra.
		my_fav_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone_code = ConfigManager.Instance(mContext).loadString("phone");
				if(phone_code.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, MyFavQuestionActivity.class);
					intent.putExtra("appid","YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});

		my_fav_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone_code = ConfigManager.Instance(mContext).loadString("phone");
				if(phone_code.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, MyFavQuestionActivity.class);
					intent.putExtra("appid","YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});


		my_wrong_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone_code = ConfigManager.Instance(mContext).loadString("phone");
				if(phone_code.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, MyWrongQuestionActivity.class);
					intent.putExtra("appid","YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});

		my_wrong_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone_code = ConfigManager.Instance(mContext).loadString("phone");
				if(phone_code.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, MyWrongQuestionActivity.class);
					intent.putExtra("appid","YOUR_APP_ID");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * A ParseException from the dialog helper is printed and swallowed, so a failure leaves the
	 * screen unchanged.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns false when the path does not exist or when building or checking the File throws; for
	 * example, a null path makes the File constructor throw NullPointerException, which is caught
	 * here.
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
	 * Only -1 is treated as an unknown maximum and yields 0. Multiplying before dividing keeps the
	 * precision: max 200 and progress 50 give 5000 / 200 = 25, and max 3 and progress 1 give 33
	 * rather than 0.
	 */
	public int getProgressValue(long max, long progress) {
		if (max == -1) {
			return 0;
		}
		return (int) ((progress * 100) / max);

	}

	/**
	 * Opens the dialog from DialogThridUtils.showWinxinWindowDialog with this activity as its
	 * context.
	 */
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this , true,true);
		}
	};

	private CheckIn ci;
	/**
	 * Sends the stored phone value and the given text as a FeedBackRequest. A successful reply is
	 * cast to FeedBackResponse and its ci is kept in the ci field; errors are ignored.
	 */
	private void FeedBack(String context) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),context), new ProtocolResponse() {
			@Override public void finish(BaseHttpResponse bhr) {
				FeedBackResponse response = (FeedBackResponse)bhr;
				ci = response.ci;
			}

			@Override public void error() {

			}

		});
	}
	private long lastFragmentTime = 0;

	/**
	 * Requests chapter "0". Any error is dropped, UnknownHostException included. A reply is used
	 * only when its result code is 200 and its info list is non-null and non-empty. The field is
	 * then replaced and handed to the existing left adapter, rather than building a new one.
	 */
	private void getFragmentDate() {
		ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class)
				.getSectionChapters("0", "YOUR_APP_ID")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

						if (e instanceof UnknownHostException) {

							return;
						}
					}

					@Override
					public void onNext(TextKaoyanResponse response) {
						if (200 == response.getResult_code() && null != response.getInfo()&& response.getInfo().size() > 0) {
							listFragmentYear = response.getInfo();
							testAdapterYear.setBanners(listFragmentYear);
							testAdapterYear.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Handles the year panel's right list. On a 200 reply with a non-empty info list, it stores
	 * the list as DataManager's YearDate, replaces titleRightList and pushes it to
	 * testRightAdapter. It also sets title to "历年真题", so any later initType call matches no tab.
	 */
	private void getFragmentDate(String chapter_id) {
		ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class)
				.getSectionChapters(chapter_id, "YOUR_APP_ID")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

						if (e instanceof UnknownHostException) {

							return;
						}
					}

					@Override
					public void onNext(TextKaoyanResponse response) {
						if (200 == response.getResult_code() && null != response.getInfo() && response.getInfo().size() > 0) {
							DataManager.Instance().YearDate = response.getInfo();
							titleRightList  =  response.getInfo();
							title =  "历年真题";
							testRightAdapter.setBanners(titleRightList);
							testRightAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Handles one tab chapter. The switch stores the reply only for ids 126 to 129; any other id
	 * stores nothing. Either way, the five tab lists are then rebuilt from whatever DataManager
	 * currently holds.
	 */
	private void getFragmentDate(final int chapter_id) {
		ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class)
				.getSectionChapters(chapter_id+"", "YOUR_APP_ID")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(TextKaoyanResponse response) {
						if (200 == response.getResult_code() && null != response.getInfo() && response.getInfo().size() > 0) {
							switch (chapter_id) {
								case 126:
									DataManager.Instance().MayuanDate = response.getInfo();
									break;
								case 127:
									DataManager.Instance().MaozhongteDate = response.getInfo();
									break;
								case 128:
									DataManager.Instance().ShigangDate = response.getInfo();
									break;
								case 129:
									DataManager.Instance().SixiuDate = response.getInfo();
									break;
							}
							// Every tab list is cleared and recopied, not just the one that
							// matches chapter_id, because responses for different chapters arrive
							// separately and each reply must leave all five lists consistent with
							// DataManager.
							listMayuan.clear();
							listMayuan .addAll(DataManager.Instance().MayuanDate);
							MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth,"教育学");
							lv_listen_list.setAdapter(MayuanAdapter);

							listMaozhongte.clear();
							listMaozhongte .addAll(DataManager.Instance().MaozhongteDate);
							MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth,"中教史");
							lv_read_list.setAdapter(MaozhongteAdapter);

							listShigang.clear();
							listShigang .addAll(DataManager.Instance().ShigangDate);
							ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth,"外教史");
							lv_write_list.setAdapter(ShigangAdapter);

							listSixiu.clear();
							listSixiu .addAll(DataManager.Instance().SixiuDate);
							SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth,"心理学");
							lv_trans_list.setAdapter(SixiuAdapter);

							listShizhang.clear();
							listShizhang .addAll(DataManager.Instance().ShizhangDate);
							ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth,"教研法");
							lv_word_list.setAdapter(ShizhangAdapter);

							// hidebutton resets every tab, and initType then reselects one from
							// title. If the year request has already replaced title, no tab label
							// matches and the first list is shown.
							hidebutton();
							initType();
							// The fallback runs for title "教育学", null or "历年真题". For "教育学",
							// initType has already shown the first list, so setting it visible
							// again changes nothing.
							if (!"中教史".equals(title) && !"外教史".equals(title) && !"心理学".equals(title) && !"教研法".equals(title)) {
								lv_listen_list.setVisibility(View.VISIBLE);
							}
						}
					}
				});
	}

	/**
	 * Set by initType to 11 for the "外教史" tab and 22 for the "心理学" tab; otherwise it stays 0.
	 */
	int writeshow = 0;

	String type = "listen";
	String yeartype = "2019";
	String year = "";
	int haoping = 0;



	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that built the activity, which is the main thread. For what 0, it builds a new
	 * NewCollageFragmentAdapter over DataManager's YearDate only when testRightAdapter already
	 * exists. It then gives YearDate to that adapter, sets an adapter on ll_year_list, shows a
	 * toast with the sizes of titleRightList and YearDate, and refreshes. Messages 2 and 3 do
	 * nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
				if (testRightAdapter != null){
					testRightAdapter = new NewCollageFragmentAdapter(QuestionBankTypeActivity.this,DataManager.Instance().YearDate, mDownloadManager, screenWidth,"教研法");
				}
					testRightAdapter.setBanners(DataManager.Instance().YearDate);
					ll_year_list.setAdapter(ShizhangAdapter);
					Toast.makeText(mContext, titleRightList.size()+"  123 "+DataManager.Instance().YearDate.size(), Toast.LENGTH_LONG).show();

					testRightAdapter.notifyDataSetChanged();
					break;
				case 2:

					break;
				case 3:

					break;

				default:
					break;
			}
		};
	};





}
