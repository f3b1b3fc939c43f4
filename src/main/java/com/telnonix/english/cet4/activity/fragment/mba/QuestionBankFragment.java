/*
 * Builds the question-bank screen: a rotating image banner, shortcut panels that open practice and
 * year pages, and a course list that three rows of label chips filter. onCreateView inflates the
 * layout, wires every view through initView and findView, then starts one background thread that
 * fires the banner, system-info and class-list requests. Each request delivers its result on the
 * main thread. Those results fill the shared DataManager lists and stored preferences, which the
 * click handlers and reFlsahData read later. The chip handlers keep strSubject, strType and
 * strYear in step with the bold chip in each row, and every change re-runs reFlsahData so the list
 * shows only matching classes.
 */
package com.telnonix.english.cet4.activity.fragment.mba;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.questionbank.mba.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.MoreQuestionBankActivity;
import com.telnonix.english.cet4.activity.questionbank.politics.YatiQuestionBankActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Helper;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.GlideImageLoader;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 试题库
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {
	/**
	 * Each title button comes in two copies, one in the header and one in the toolbar row that
	 * findView hides; initView gives both copies of a pair the same listener, so either one
	 * behaves the same.
	 */
	private ImageView btn_title_left;
	private ImageView btn_title_left_toolbar;
	private ImageView btn_title_right;
	private ImageView btn_title_right_toolbar;
	

	private ProgressBar mPageLoadingProgressBar = null;
	private MyListView listView;
	private ExcellentCourseAdapter testAdapterA;

	String root = "";
	int index = 0;

	ZDBCet4Helper helper;

	private int screenWidth = 0;

	/**
	 * Image URLs handed to firstbanner, rebuilt from each banner response in the response's order,
	 * so a banner click position indexes this list and BitmapBanner alike.
	 */
	List<String> images = new ArrayList<String>();
	/**
	 * Holds a copy of the entries from the last successful banner response; getBanner clears it
	 * before refilling, so it never mixes two responses.
	 */
	List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();

	ArrayList<MyClass> myclasses = new ArrayList<MyClass>();

    /**
     * Configured in initBanner with style, loader and timing only; it gets images and a click
     * listener, and is started, only once getBanner receives a non-empty response.
     */
    Banner firstbanner;
	ExScrollView exscrollview_fragment;
	/**
	 * The five practice panels; initView gives each one a listener that logs a stats event and
	 * opens QuestionBankTypeActivity with its own type extra.
	 */
	LinearLayout ll_listen, ll_read, ll_wirte, ll_trans, ll_word;
	/**
	 * The four year panels; each opens QuestionBankTypeActivity with a fixed yeartype string and
	 * logs nothing.
	 */
	LinearLayout ll_tikufragment_year_one, ll_tikufragment_year_two,
			ll_tikufragment_year_three, ll_tikufragment_year_four;

	boolean test;
	
	
	TextView tv_y_all,tv_y_2023,tv_y_2024;

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Opens the membership page only when a phone number is stored; otherwise it starts the login
	 * flow through AccountManager instead.
	 */
	private OnClickListener rightOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// An empty stored phone string is taken as the not-logged-in state, so the else branch
			// goes to Login and skips both the stats event and the activity start.
			if (!ConfigManager.Instance(getActivity()).loadString("phone")
					.equals("")) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "MyVipadminActivity";
				info.page_name = "我的会员";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "个人";
				info.from_position_code = "Button_0_1";
				info.from_position_name = "我的会员";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "我的会员";
				ApplicationUIUtils.setPageStatslog(info);

				Intent intent = new Intent();
				intent.setClass(getActivity(), MyVipadminActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(getActivity()).Login(getActivity());
			}
		}
	};

	/**
	 * Logs a stats event, then passes the stored qun preference to joinQQGroup; that preference is
	 * written by getSystemInfo, so before that response has arrived the stored value is whatever
	 * an earlier run left.
	 */
	private OnClickListener leftOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			UserCountInfo info = new UserCountInfo();
			info.page_code = "joinQQGroup";
			info.page_name = "加入QQ群";
			info.from_page_code = "UserCenterFragment";
			info.from_page_name = "个人";
			info.from_position_code = "Button_4";
			info.from_position_name = "加入QQ群";
			info.vendor = ""
					+ ConfigManager.Instance(getActivity()).loadString(
							"channel");
			info.content_type = "action";
			info.ext1 = "加入QQ群";
			ApplicationUIUtils.setPageStatslog(info);

			String qun = ConfigManager.Instance(getActivity()).loadString(
					"qun");
			AccountManager.Instace(getActivity()).joinQQGroup(qun);
		}
	};
	
	private OnClickListener listenOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if (ConfigManager.Instance(getActivity()).loadString("phone")
					.equals("")) {
				AccountManager.Instace(getActivity()).Login(getActivity());
				return;
			} else {
				DataManager.Instance().FragmentTitleCode = "SpokenSlowLib";
				DataManager.Instance().FragmentTitleName = "慢速";
				Intent intent = new Intent();
				intent.putExtra("type", "cet4");
				intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
				startActivity(intent);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			}
		}
	};

	/**
	 * Sent as the decimal strings "1" and "100" to getAllClassData, so the class list is requested
	 * as a single page of up to 100 entries.
	 */
	int page = 1;
	int pagesize = 100;

	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	
	TextView tv_s_all,tv_s_yingyu,tv_s_concept,tv_s_zhengzhi,tv_s_broad,tv_s_ptl,tv_s_other;
	TextView tv_c_all,tv_c_vip,tv_c_one,tv_c_free,tv_c_quan;
	
	private Button tv_title_name;
	TextView tv_s_mba;
	TextView tv_s_maths;
	TextView tv_s_cet;
	TextView tv_s_fashuo;
	TextView tv_s_xinlixue;
	TextView tv_s_jiaoyuxue;
	TextView tv_s_yixue;
	TextView tv_s_ncre;
	TextView tv_tikufragment_year_one;
	TextView tv_tikufragment_year_two;
	TextView tv_tikufragment_year_three;
	TextView tv_tikufragment_year_four;
	TextView tv_tikufragment_yeartitle_one;
	TextView tv_tikufragment_yeartitle_two;
	TextView tv_tikufragment_yeartitle_three;
	TextView tv_tikufragment_yeartitle_four;
	LinearLayout ll_toolbar;
	/**
	 * The three filter values read by reFlsahData; each holds the text of the chip selected in its
	 * row, and the value 全部 disables that filter. findView must set them before reFlsahData first
	 * runs, or the contains and equals calls there get a null.
	 */
	String strSubject;
	String strYear;
	String strType;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Sets the host window's pixel format to translucent before the layout is inflated.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		View view = inflater.inflate(R.layout.fragment_mba_question_bank,container, false);
		DisplayMetrics dm = new DisplayMetrics();  
		// Reads the display metrics so screenWidth can hold the screen width in pixels.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		exscrollview_fragment = (ExScrollView)view.findViewById(R.id.exscrollview_fragment);
		screenWidth = dm.widthPixels;
		// The banner is configured before initView and before the request thread starts, so
		// getBanner always finds firstbanner set up when its response arrives.
		initBanner(view);
		// initView calls findView, which looks up every chip and sets the three filter strings;
		// everything after this line relies on those fields being non-null.
		initView(view);

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
			@Override
			public void onScroll(int top) {
			}
		});

	    // Each call only builds and subscribes an Rx request: the network work runs on the io
	    // scheduler and results come back on the main thread. The responses may therefore arrive
	    // in any order, not in the order the calls appear here.
	    new Thread() {
			@Override
			public void run() {
				super.run();
				getTodayClassDate();
				GetLocData();
				getBanner();
				getSystemInfo();
				getAllClassData();
			}

		}.start();
	    
	    // findView selected the all chip in the subject row by default; this clears that styling
	    // and selects the tv_s_mba chip instead. strSubject is set from a literal rather than from
	    // the chip text, so the two must match for the filter and the bold chip to agree.
	    reSetSubjectView();
	    SetView(tv_s_mba);
	    strSubject = "管理学联考";
	    // The first filtering runs at once on the main thread against whatever myAllClassList
	    // already holds. It runs again when getAllClassData's response replaces that list.
	    reFlsahData();
	    
		return view;
	}

	private void initView(View view) {

		root = Environment.getExternalStorageDirectory().getPath()
				+ "/tpo/audio";

		// The adapter shows DataManager.myClassList, which reFlsahData refills and hands over
		// through setBanners on every filter change.
		testAdapterA = new ExcellentCourseAdapter(getActivity());

		listView = (MyListView) view.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);

		findView(view);

		// Header and toolbar buttons share listeners, so a change to one listener affects both
		// places.
		btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);

		// The year panels map to fixed years: one to 2022, two to 2021, three to 2020 and four to
		// 2019. Changing a year means editing the putExtra string here, because the panel's text
		// views are never read.
		ll_tikufragment_year_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("yeartype", "2022");
				getActivity().startActivity(intent);
			}
		});

		ll_tikufragment_year_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("yeartype", "2021");
				getActivity().startActivity(intent);
			}
		});

		ll_tikufragment_year_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("yeartype", "2020");
				getActivity().startActivity(intent);
			}
		});

		ll_tikufragment_year_four.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("yeartype", "2019");
				getActivity().startActivity(intent);
			}
		});
		        
        // Each practice panel follows the same order: fill and send a UserCountInfo stats record,
        // write the shared DataManager title fields, then start QuestionBankTypeActivity with type
        // and title extras.
        ll_listen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "听力";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_0";
				info.from_position_name = "听力";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "听力";
				ApplicationUIUtils.setPageStatslog(info);
				// The shared title fields are written before startActivity, so they already hold
				// this panel's values when the new activity is created.
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "听力";
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("type", "listen");
				intent.putExtra("title", "马原");
					getActivity().startActivity(intent);
			}
		});

		ll_read.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "阅读";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_1";
				info.from_position_name = "阅读";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "阅读";
				ApplicationUIUtils.setPageStatslog(info);
				
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "阅读";
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("type", "read");
				intent.putExtra("title", "毛中特");
				getActivity().startActivity(intent);
			}
		});

		ll_wirte.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "写作";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_2";
				info.from_position_name = "写作";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "写作";
				ApplicationUIUtils.setPageStatslog(info);
				
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "写作";
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("type", "write");
				intent.putExtra("title", "史纲");
				getActivity().startActivity(intent);
			}
		});

		ll_trans.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "翻译";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_3";
				info.from_position_name = "翻译";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "翻译";
				ApplicationUIUtils.setPageStatslog(info);
				
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "翻译";
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("type", "trans");
				intent.putExtra("title", "思修");
				getActivity().startActivity(intent);
			}
		});

		ll_word.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "QuestionBankTypeActivity";
				info.page_name = "单词";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "Button_1_4";
				info.from_position_name = "单词";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "单词";
				ApplicationUIUtils.setPageStatslog(info);
				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName = "单词";
				Intent intent = new Intent(getActivity(),
						QuestionBankTypeActivity.class);
				intent.putExtra("type", "word");
				intent.putExtra("title", "当代");
				getActivity().startActivity(intent);
			}
		});

		// The two image shortcuts open MoreQuestionBankActivity and YatiQuestionBankActivity
		// without extras and without a stats event.
		ImageView my_1000 = (ImageView) view.findViewById(R.id.my_1000);
		my_1000.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(getContext(), MoreQuestionBankActivity.class);
				 startActivity(intent);
			}
		});

		ImageView my_2000 = (ImageView) view.findViewById(R.id.my_2000);
		my_2000.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(getContext(), YatiQuestionBankActivity.class);
				 startActivity(intent);

			}
		});

		// Repeats leftOnClickListener's logic inline: log the same stats record, then join the
		// group named by the stored qun preference.
		ImageView ivQQone = (ImageView) view.findViewById(R.id.qq_banner);
		ivQQone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "joinQQGroup";
				info.page_name = "加入QQ群";
				info.from_page_code = "UserCenterFragment";
				info.from_page_name = "个人";
				info.from_position_code = "Button_4";
				info.from_position_name = "加入QQ群";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "加入QQ群";
				ApplicationUIUtils.setPageStatslog(info);

				String qun = ConfigManager.Instance(getActivity()).loadString(
						"qun");
				AccountManager.Instace(getActivity()).joinQQGroup(qun);
			}
		});
		
		
		// Starts hidden; only getSystemInfo makes it visible, depending on the is_miReview value
		// from the server.
		banner_ig = (ImageView)view.findViewById(R.id.banner_ig);
		banner_ig.setVisibility(View.GONE);
		banner_ig.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				UserCountInfo info = new UserCountInfo();
				info.page_code = "ImagViewDialog";
				info.page_name = "马上评论";
				info.from_page_code = "QuestionBankFragment";
				info.from_page_name = "题库";
				info.from_position_code = "ImagView_0";
				info.from_position_name = "马上评论";
				info.vendor = ""
						+ ConfigManager.Instance(getActivity()).loadString(
								"channel");
				info.content_type = "action";
				info.ext1 = "马上评论";
				ApplicationUIUtils.setPageStatslog(info);

				// After logging, the click opens the feedback dialog through DialogThridUtils;
				// both boolean arguments are passed as true.
				DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true, true);
			} 
		});
		
		
		
		// Every subject chip uses the same four steps: un-bold the whole row, bold the tapped
		// chip, copy its text into strSubject, then refilter. For example, tapping a chip whose
		// text is 考研英语 keeps only classes whose cata contains 考研英语, still within the current type
		// and year filters.
		tv_s_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		
		tv_s_yingyu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_zhengzhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_maths.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_cet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_fashuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_xinlixue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_jiaoyuxue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_yixue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_mba.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ncre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		
		tv_s_concept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_broad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ptl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_s_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tv = (TextView)view;
				SetView(tv);
				strSubject = tv.getText().toString();
				reFlsahData();
			}
		});
		
		
		
		// The type chips work like the subject chips, but they reset only their own row and write
		// strType, which reFlsahData matches against each class's jiancheng.
		tv_c_free.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tv = (TextView)view;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		
		tv_c_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tv = (TextView)view;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_vip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tv = (TextView)view;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tv = (TextView)view;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_c_quan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tv = (TextView)view;
				SetView(tv);
				strType = tv.getText().toString();
				reFlsahData();
			}
		});
		
		
		
		// The year chips write strYear, which reFlsahData matches as a substring of each class's
		// title. Picking the 2024 chip keeps only titles that contain its text, as long as that
		// text is not 全部.
		tv_y_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tv = (TextView)view;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2023.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tv = (TextView)view;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2024.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tv = (TextView)view;
				SetView(tv);
				strYear = tv.getText().toString();
				reFlsahData();
			}
		});
		
	
	}
	
	/**
	 * Returns all fifteen subject chips to the unselected look of normal weight at 12 sp. It must
	 * run before SetView so that only one chip in the row stays bold.
	 */
	private void reSetSubjectView() {
		tv_s_all.getPaint().setFakeBoldText(false);
		tv_s_yingyu.getPaint().setFakeBoldText(false);
		tv_s_zhengzhi.getPaint().setFakeBoldText(false);
		tv_s_maths.getPaint().setFakeBoldText(false);
		tv_s_cet.getPaint().setFakeBoldText(false);
		tv_s_fashuo.getPaint().setFakeBoldText(false);
		tv_s_xinlixue.getPaint().setFakeBoldText(false);
		tv_s_jiaoyuxue.getPaint().setFakeBoldText(false);
		tv_s_yixue.getPaint().setFakeBoldText(false);
		tv_s_mba.getPaint().setFakeBoldText(false);
		tv_s_ncre.getPaint().setFakeBoldText(false);
		tv_s_concept.getPaint().setFakeBoldText(false);
		tv_s_broad.getPaint().setFakeBoldText(false);
		tv_s_ptl.getPaint().setFakeBoldText(false);
		tv_s_other.getPaint().setFakeBoldText(false);
		
		tv_s_all.setTextSize(12);
		tv_s_yingyu.setTextSize(12);
		tv_s_zhengzhi.setTextSize(12);
		tv_s_maths.setTextSize(12);
		tv_s_cet.setTextSize(12);
		tv_s_fashuo.setTextSize(12);
		tv_s_xinlixue.setTextSize(12);
		tv_s_jiaoyuxue.setTextSize(12);
		tv_s_yixue.setTextSize(12);
		tv_s_mba.setTextSize(12);
		tv_s_ncre.setTextSize(12);
		tv_s_concept.setTextSize(12);
		tv_s_broad.setTextSize(12);
		tv_s_ptl.setTextSize(12);
		tv_s_other.setTextSize(12);
	}

	
	/**
	 * Unselected look for the five type chips, the same as reSetSubjectView but for this row only.
	 */
	private void reSetTypeView() {
		tv_c_free.getPaint().setFakeBoldText(false);
		tv_c_all.getPaint().setFakeBoldText(false);
		tv_c_vip.getPaint().setFakeBoldText(false);
		tv_c_one.getPaint().setFakeBoldText(false);
		tv_c_quan.getPaint().setFakeBoldText(false);
		
		tv_c_free.setTextSize(12);
		tv_c_all.setTextSize(12);
		tv_c_vip.setTextSize(12);
		tv_c_one.setTextSize(12);
		tv_c_quan.setTextSize(12);
	}
	
	/**
	 * Unselected look for the three year chips; the other rows keep their selection.
	 */
	private void reSetYearView() {
		tv_y_all.getPaint().setFakeBoldText(false);
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);
		
		tv_y_all.setTextSize(12);
		tv_y_2023.setTextSize(12);
		tv_y_2024.setTextSize(12);
	}
	
	/**
	 * Selected look: fake bold at 14 sp, against 12 sp for unselected chips. setTextSize with a
	 * bare float uses scaled-pixel units.
	 */
	private void SetView(TextView tv) {
		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(14);
	}
	
	/**
	 * Rebuilds myClassList from myAllClassList by keeping a class only if all three filters pass.
	 * A filter passes when its value is 全部 or is a substring of the field it checks: cata for
	 * subject, jiancheng for type, title for year. For example, with subject 管理学联考, type 全部 and
	 * year 全部, a class with cata 管理学联考 is kept and one with cata 考研数学 is dropped. An empty source
	 * list leaves the display empty.
	 */
	private void reFlsahData() {
		// The target list is cleared first, so classes from an earlier filter never stay in the
		// list.
		DataManager.Instance().myClassList.clear();
		for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
			if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) 
					|| strSubject.equals("全部"))
					&& (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) 
							|| strType.equals("全部"))
							&& (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) 
									|| strYear.equals("全部"))) {
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		// The adapter receives the rebuilt list and is told to redraw; without
		// notifyDataSetChanged the list view would keep its old rows.
		testAdapterA.setBanners(DataManager.Instance().myClassList);
		testAdapterA.notifyDataSetChanged();
	}
	
    /**
     * Fetches one page of classes, stores them as the full list, refilters the display, and then
     * sorts the same classes into recommendation buckets, one bucket per category name. onError
     * and onCompleted do nothing, so a failed request leaves every DataManager list as it was.
     */
    private void getAllClassData() {
        ServiceFactory.createService("https://api.exam-app.example/", ReviewsService.class).getAllClassData(page+"",pagesize+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bannerClassDataResponse) {
                        // Only result code 200 with a non-empty info list changes anything. Any
                        // other response leaves the previous lists and display untouched.
                        if (200 == bannerClassDataResponse.getResult_code()) {
                        	if (bannerClassDataResponse != null
        							&& bannerClassDataResponse.getInfo() != null
        							&& bannerClassDataResponse.getInfo().size() > 0) {
                            // The full list is replaced, not merged, so classes that the server no
                            // longer returns disappear from every filter.
                            DataManager.Instance().myAllClassList.clear();
                            DataManager.Instance().myAllClassList.addAll(bannerClassDataResponse.getInfo());
                            reFlsahData();
            				
            				String[] strArray = new String[]{"免费公开课", "官方推荐", "拼团课", "免费助力", 
            						"精品体验课", "考研英语", "考研政治", "考研数学", "管理学联考", 
            						"法硕考研", "心理学考研", "医学考研", "教育学", "其他课程"};
            				// The category names come from the comma-separated classcata
            				// preference, which getSystemInfo writes; with nothing stored the list
            				// is the single name 官方推荐. The two requests have no fixed order, so
            				// this may read a value stored by an earlier run.
            				String strMyclassCata = SPUtils.getPrefString("classcata", "官方推荐");
            				String[] strArraya = strMyclassCata.split(",");
            				if (strArraya.length > 0) {
            					strArray = SPUtils.getPrefString("classcata", "官方推荐")
            							.split(",");
            				}
          					
                        	// The buckets are rebuilt from scratch in the same order as strArray,
                        	// so bucket j always belongs to category strArray[j].
                        	DataManager.Instance().myRecoClassList.clear();
                        	for (int i = 0; i < strArray.length; i++) {
        						MyRecoClass mrc = new MyRecoClass();
        						mrc.cata = strArray[i];
        						DataManager.Instance().myRecoClassList.add(mrc);
        					}
        					
        					
        					// This local shadows the field of the same name and ends up holding
        					// the position of the 官方推荐 bucket. If no category has that name it
        					// stays 0, and the first bucket is used.
        					int index = 0;
        					for (int i = 0; i < bannerClassDataResponse.getInfo().size(); i++) {
        						MyClass mc = bannerClassDataResponse.getInfo().get(i);
        						// A class goes into every bucket whose name is a substring of its
        						// cata, so one class can sit in several buckets. The 官方推荐 bucket
        						// also takes classes whose cata contains 考研英语. With categories
        						// 官方推荐,考研英语 and a class cata of 考研英语, the class lands in bucket 1
        						// by substring and in bucket 0 by that extra rule.
        						for (int j = 0; j < strArray.length; j++) {
        							if (strArray[j].equals("官方推荐"))
        								index = j;
        							
        							if (mc.cata.contains(strArray[j])) {
        								DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
        							} else {
        								
        								if (strArray[j].equals("官方推荐")) {
        									if (mc.cata.contains("考研英语")) {
        										DataManager.Instance().myRecoClassList.get(j).recoClasses.add(mc);
        									}
        								}
        							}
        						}
        					}                        	
        					// This runs once, after the outer loop. It replaces the contents
        					// of myRecoAdClassList with the bucket at index.
        					DataManager.Instance().myRecoAdClassList.clear();
        					DataManager.Instance().myRecoAdClassList.addAll(DataManager.Instance().myRecoClassList.get(index).recoClasses);
                        }
                    }
                    }
                });
    }

	private LinearLayout linearlayout_xiala;
	/**
	 * Looks up every view the fragment keeps and sets defaults. In each chip row the all chip is
	 * selected and its text seeds the filter string. The header buttons are shown, the toolbar row
	 * is hidden and the title text is emptied. initView attaches its listeners only after this
	 * returns, so the lookups must stay first.
	 */
	public void findView(View rootView) {

		tv_s_all = (TextView)rootView.findViewById(R.id.tv_s_all);
		tv_s_yingyu = (TextView)rootView.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi = (TextView)rootView.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths = (TextView)rootView.findViewById(R.id.tv_s_maths);
		
		tv_s_cet = (TextView)rootView.findViewById(R.id.tv_s_cet);
		tv_s_fashuo = (TextView)rootView.findViewById(R.id.tv_s_fashuo);
		tv_s_xinlixue = (TextView)rootView.findViewById(R.id.tv_s_xinlixue);
		tv_s_jiaoyuxue = (TextView)rootView.findViewById(R.id.tv_s_jiaoyuxue);
		
		tv_s_yixue = (TextView)rootView.findViewById(R.id.tv_s_yixue);
		tv_s_mba = (TextView)rootView.findViewById(R.id.tv_s_mba);
		tv_s_ncre = (TextView)rootView.findViewById(R.id.tv_s_ncre);
		// The all chip's text becomes the default subject filter; reFlsahData treats the value 全部
		// as match-anything.
		SetView(tv_s_all);
		strSubject = tv_s_all.getText().toString();
		
		tv_s_concept = (TextView)rootView.findViewById(R.id.tv_s_concept);
		tv_s_broad = (TextView)rootView.findViewById(R.id.tv_s_broad);
		tv_s_ptl = (TextView)rootView.findViewById(R.id.tv_s_ptl);
		tv_s_other = (TextView)rootView.findViewById(R.id.tv_s_other);
		
		tv_c_free = (TextView)rootView.findViewById(R.id.tv_c_free);
		tv_c_all = (TextView)rootView.findViewById(R.id.tv_c_all);
		SetView(tv_c_all);
		strType = tv_c_all.getText().toString();
		
		tv_c_vip = (TextView)rootView.findViewById(R.id.tv_c_vip);
		tv_c_one = (TextView)rootView.findViewById(R.id.tv_c_one);
		tv_c_quan = (TextView)rootView.findViewById(R.id.tv_c_quan);
		
		tv_y_all = (TextView)rootView.findViewById(R.id.tv_y_all);
		tv_y_2023 = (TextView)rootView.findViewById(R.id.tv_y_2023);
		tv_y_2024 = (TextView)rootView.findViewById(R.id.tv_y_2024);
		SetView(tv_y_all);
		strYear = tv_y_all.getText().toString();
		
		
		btn_title_left = (ImageView) rootView.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		
		btn_title_right = (ImageView) rootView.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);

		btn_title_left_toolbar = (ImageView)rootView.findViewById(R.id.btn_title_left_toolbar);
		btn_title_right_toolbar = (ImageView)rootView.findViewById(R.id.btn_title_right_toolbar);
		
		ll_toolbar = (LinearLayout)rootView.findViewById(R.id.ll_toolbar);
		ll_toolbar.setVisibility(View.GONE);
		
		tv_title_name = (Button)rootView.findViewById(R.id.btn_title);
		tv_title_name.setText("");
    	
		ll_tikufragment_year_one = (LinearLayout) rootView.findViewById(R.id.ll_tikufragment_year_one);
		ll_tikufragment_year_two = (LinearLayout) rootView.findViewById(R.id.ll_tikufragment_year_two);
		ll_tikufragment_year_three = (LinearLayout) rootView.findViewById(R.id.ll_tikufragment_year_three);
		ll_tikufragment_year_four = (LinearLayout) rootView.findViewById(R.id.ll_tikufragment_year_four);

		tv_tikufragment_yeartitle_one = (TextView) rootView.findViewById(R.id.tv_tikufragment_yeartitle_one);
		tv_tikufragment_yeartitle_two = (TextView) rootView.findViewById(R.id.tv_tikufragment_yeartitle_two);
		tv_tikufragment_yeartitle_three = (TextView) rootView.findViewById(R.id.tv_tikufragment_yeartitle_three);
		tv_tikufragment_yeartitle_four = (TextView) rootView.findViewById(R.id.tv_tikufragment_yeartitle_four);

		tv_tikufragment_year_one = (TextView) rootView.findViewById(R.id.tv_tikufragment_year_one);
		tv_tikufragment_year_two = (TextView) rootView.findViewById(R.id.tv_tikufragment_year_two);
		tv_tikufragment_year_three = (TextView) rootView.findViewById(R.id.tv_tikufragment_year_three);
		tv_tikufragment_year_four = (TextView) rootView.findViewById(R.id.tv_tikufragment_year_four);
		

		ll_listen = (LinearLayout) rootView.findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) rootView.findViewById(R.id.ll_read);
		ll_wirte = (LinearLayout) rootView.findViewById(R.id.ll_writting);
		ll_trans = (LinearLayout) rootView.findViewById(R.id.ll_translate);
		ll_word = (LinearLayout) rootView.findViewById(R.id.ll_mobclass);
		
		// The more link joins the group from the stored qun preference but logs no stats event,
		// unlike the other join-group entry points.
		TextView tv_more = (TextView) rootView.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String qun = ConfigManager.Instance(getActivity()).loadString(
						"qun");
				AccountManager.Instace(getActivity()).joinQQGroup(qun);
			}
		});
		
	 	linearlayout_xiala = (LinearLayout)rootView.findViewById(R.id.linearlayout_xiala);
	}

	/**
	 * 初始化banner
	 *
	 */
	private void initBanner(View view) {
	    // Sets the look and timing only: no indicator, Glide image loading, a depth-page
	    // transition and auto-play every 6000 ms. getBanner supplies the images and calls start.
	    firstbanner = (Banner) view.findViewById(R.id.firstbanner);
	    firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
	    firstbanner.setImageLoader(new GlideImageLoader());
	    firstbanner.setBannerAnimation(Transformer.DepthPage);
        firstbanner.isAutoPlay(true);
	    firstbanner.setDelayTime(6000);
	}

	/**
	 * Shows the three-day membership dialog; a ParseException from the dialog helper is printed
	 * and the fragment stays as it is.
	 */
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/** 计算进度 **/
	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 returns 0, for a total size not yet known. Otherwise the result is the
		// truncated percentage, for example total 200 and current 50 give 50*100/200 = 25. A total
		// of 0 reaches the long division and throws ArithmeticException.
		if (totalBytes == -1) {
			return 0;
		}
		return (int) (currentBytes * 100 / totalBytes);
	}
	

	private void GetLocData() {
	}
	
    private void getTodayClassDate() {
    }

    /**
     * The click listener reads this field at click time, so after each response it points to the
     * latest banner entries, in the same order as images.
     */
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<>();
	/**
	 * Fetches the banner entries, fills images and mMainBitmap, passes the second entry to
	 * DataManager.addHomeBanner, then loads the banner and attaches a click router. The router
	 * branches on each entry's type and URL. Failures are ignored, so the banner stays empty until
	 * a request succeeds.
	 */
	private void getBanner() {
		ServiceFactory.createService("https://api.exam-app.example/", ReviewsService.class).getanner("cet4","android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MainBitmapResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(final MainBitmapResponse response) {
						if (200 == response.getResult_code()) {
							if (response != null
									&& response.getInfo() != null
									&& response.getInfo().size() > 0) {
								// The reference is replaced rather than copied, so BitmapBanner is
								// the response's own list.
								BitmapBanner = response.getInfo();
								images.clear();
								// Each entry contributes its img value in response order; position
								// N in the banner view is entry N.
								for (MainBitmapInfoResponse bitmap : response.getInfo()) {
									images.add(bitmap.getImg());
								}
								mMainBitmap.clear();
								mMainBitmap.addAll(response.getInfo());

								// The second entry of the response, at index 1, is the one added
								// to the shared myBannerList, when the response has one and the list
								// does not hold the same banner yet.
								if (response.getInfo().size() > 1) {
								com.telnonix.english.cet4.entity.Banner banner = new com.telnonix.english.cet4.entity.Banner();
						        banner.imgUrl = response.getInfo().get(1).getImgurl();
						        banner.url = response.getInfo().get(1).getUrl();
						        banner.name = response.getInfo().get(1).getTitle();
								DataManager.Instance().addHomeBanner(banner);
								}

						        firstbanner.setImages(images);
								// The listener is attached again on every successful response;
								// each new one replaces the previous one on the same banner.
								firstbanner.setOnBannerListener(new OnBannerListener() {
									@Override
									public void OnBannerClick(int position) {
										UserCountInfo info = new UserCountInfo();
										// The stats record takes the banner position and the entry
										// title. page_code and page_name are filled only in the
										// branches that open AllAppActivity or
										// CourseDetailActivity.
										info.from_position_code = "Banner_" + position;
										info.from_position_name = "" + BitmapBanner.get(position).getTitle();
										info.from_page_code = "QuestionBankFragment";
										info.from_page_name = "题库";
										info.vendor = ""
												+ ConfigManager.Instance(getActivity())
												.loadString("channel");
										info.content_type = "action";

										// An entry of type url goes to one of three targets: a
										// market details page when the URL has text after the
										// package-prefix literal, AllAppActivity when the URL
										// contains the mikaoshi literal, or else a plain
										// ACTION_VIEW of the URL.
										if (BitmapBanner.get(position).getType().equals("url")) {

											// Splitting on the prefix puts the text after its
											// first occurrence into strArray[1]. For a URL of the
											// form something plus prefix plus abc, the app id is
											// rebuilt as prefix plus abc. If the prefix appears
											// twice, only the text between the two copies is kept.
											if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
												String[] strArray = BitmapBanner.get(position)
														.getUrl().split("com.telnonix.");
												// A URL that ends exactly at the prefix splits into
												// one part, so it falls through to the same
												// mikaoshi-or-browser choice as URLs without the
												// prefix.
												if (strArray.length > 1) {
													String appPkg = "com.telnonix."
															+ strArray[1];
													String marketPkg = "market://details?id="
															+ appPkg;

													Intent intent = new Intent(
															Intent.ACTION_VIEW);
											        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													Uri uri = Uri.parse(marketPkg);
													intent.setData(uri);
														getActivity().startActivity(intent);
												} else {


													if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
														info.page_code = "AllAppActivity";
														info.page_name = "Html页面";

														Intent intent = new Intent(getActivity(), AllAppActivity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent.putExtra("url", BitmapBanner.get(position).getUrl());
														intent.putExtra("title", BitmapBanner.get(position).getTitle());
														getActivity().startActivity(intent);
													}else {
														// A generic view intent started from the fragment,
														// so the system picks an app that can handle the
														// URI, typically a browser for http links.
														Intent intent = new Intent();
														intent.setAction("android.intent.action.VIEW");
														intent.setData(Uri.parse(BitmapBanner.get(position).getUrl()));
														startActivity(intent);
													}
												}

											} else {
												if (BitmapBanner.get(position).getUrl().contains("mikaoshi")) {
													info.page_code = "AllAppActivity";
													info.page_name = "Html页面";

													Intent intent = new Intent(
															getActivity(),
															AllAppActivity.class);
													intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.putExtra(
															"url",
															BitmapBanner.get(position)
																	.getUrl());
													intent.putExtra(
															"title",
															BitmapBanner.get(position)
																	.getTitle());
													getActivity()
															.startActivity(intent);
												} else {
													Intent intent = new Intent();
													intent.setAction("android.intent.action.VIEW");
													intent.setData(Uri
															.parse(BitmapBanner.get(
																	position)
																	.getUrl()));
													startActivity(intent);
												}
											}
										}

										// This check is separate from the url branch, so an entry
										// of type class opens CourseDetailActivity with its class
										// id. An entry of any other type opens nothing but is
										// still logged.
										if (BitmapBanner.get(position).getType()
												.equals("class")) {

											info.page_code = "CourseDetailActivity";
											info.page_name = "课程详情";

											Intent intent = new Intent(
													getActivity(),
													CourseDetailActivity.class);
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.putExtra(
													"class_id",
													BitmapBanner.get(position)
															.getClassid());
											getActivity().startActivity(intent);
										}

										// Logging happens after any navigation, whichever branch
										// ran.
										ApplicationUIUtils.setPageStatslog(info);
										return;
									}
								});
								// Starting after setImages makes auto-play use the fresh image
								// list.
								firstbanner.start();

							}
						}
					}
				});
	}

    /**
     * Fetches the system settings and copies fields of the first entry into stored preferences
     * that other handlers read later: qun for the join-group buttons, classcata for
     * getAllClassData's buckets, and is_miReview for banner_ig's visibility. Errors are ignored,
     * so the stored values from earlier runs remain.
     */
    private void getSystemInfo() {
  
		ServiceFactory.createService("https://api.exam-app.example/", ReviewsService.class).getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException){
                        }

                    }

                    @Override
                    public void onNext(SystemMainResponse systemmain) {

                        if (200 == systemmain.getResult_code()) {
                            if (systemmain != null && systemmain.getInfo().size() > 0) {
                            	// The old list is cleared and then the field is pointed at the
                            	// response's list, so listSystemInfo ends up as the response's own
                            	// list.
                            	DataManager.Instance().listSystemInfo.clear();
                            	DataManager.Instance().listSystemInfo = systemmain.getInfo();
                            	
                            	 String path = DataManager.Instance().listSystemInfo
      										.get(0).DownloadUrl;
                            	 
                            	// audiourl is overwritten only when the download URL contains
                            	// http; any other value keeps the previously stored one.
                            	if (path.contains("http")) {
                            		ConfigManager.Instance(getActivity()).putString("audiourl",path);
                            	}
                 					
                 				String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                 				// A null qun keeps the previously stored group, so the join-group
                 				// buttons keep working with the old value.
                 				if (qun != null) {
                 					ConfigManager.Instance(getActivity()).putString(
                                             "qun", qun);
                 				}
                 				
                 				String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
                 				if (vipqun != null) {
									// vipqun is stored only when it contains the MKS separator,
									// and only the trimmed text before the first separator is
									// kept. For example, "12345 MKS note" stores "12345". A value
									// without the separator leaves the stored vipqun unchanged.
									String[] split = vipqun.split( "MKS");
									if (split.length > 1) {
										ConfigManager.Instance(getActivity()).putString(
	                                             "vipqun", vipqun.split("MKS")[0].trim());
									}
                 				}
                 				
                 				// Unlike qun and vipqun, the URL and share fields below are
                 				// written without a null check, so each one always takes the
                 				// server's current value.
                 				String payClassUrl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                 				ConfigManager.Instance(getActivity()).putString("classurl",payClassUrl);
                 				
                 				String payBookUrl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                 				ConfigManager.Instance(getActivity()).putString("booksurl",payBookUrl);
                 				
                 				String vipUrl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                 				ConfigManager.Instance(getActivity()).putString("vipurl",vipUrl);
                 				
                 				String sharecontent = DataManager.Instance().listSystemInfo
                 						.get(0).sharecontent;
                 				ConfigManager.Instance(getActivity()).putString(
                 						"sharecontent", sharecontent);

                 				String shareurl = DataManager.Instance().listSystemInfo
                 						.get(0).shareurl;
                 				ConfigManager.Instance(getActivity()).putString(
                 						"shareurl", shareurl);
                 				
                 				String MiTranslateUrl = DataManager.Instance().listSystemInfo
                 										.get(0).MiTranslateUrl;
                 				ConfigManager.Instance(getActivity()).putString(
                 						"MiTranslateUrl", MiTranslateUrl);
                 				
                 		        // These values go through SPUtils rather than ConfigManager, so
                 		        // readers must use the same store they were written to.
                 		        SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);


                 				String qundes = DataManager.Instance().listSystemInfo
                 						.get(0).qundes;
                 				SPUtils.setQunDes("qundes", qundes);
                 				
                 				String qunpsw = DataManager.Instance().listSystemInfo
                 						.get(0).qunpsw;
                 				SPUtils.setQunPaw("qunpaw", qunpsw);
                 				
          
                 				// The comment preference is filled from sharecontent, the same
                 				// field stored under sharecontent above, so the two keys hold the
                 				// same text.
                 				String comment = DataManager.Instance().listSystemInfo
                 						.get(0).sharecontent;
                 				SPUtils.setComment("comment", comment);
                 				
                 				// Concatenating with "" turns a null field into the text "null",
                 				// so kefuqq is always written; classcata is written only when present.
                 				SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo
                 						.get(0).qq+"");
              				
                 				// getAllClassData splits this value on commas into its category
                 				// buckets, so a change here changes the recommendation groups on
                 				// the next class response.
                 				if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
                 					SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata+"");
                 				}

                 				String wechat = DataManager.Instance().listSystemInfo
                 						.get(0).wechat;
                 				ConfigManager.Instance(getActivity()).putString("wechat",wechat);
                 				
                 				String wechatimg = DataManager.Instance().listSystemInfo
                 						.get(0).wechatimg;
                 				ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);
                 		
                 				String is_miReview = DataManager.Instance().listSystemInfo
                 						.get(0).is_miReview;
                 				// is_miReview is read with no null check before contains, and its
                 				// text alone decides banner_ig's visibility.
                 				ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);
                 				
                 				// banner_ig stays hidden when is_miReview contains the literal
                 				// version-like string, and is shown for any other value. This is
                 				// the only place in the fragment that makes it visible.
                 				if (is_miReview.contains("8.379.0418")) {
                 					banner_ig.setVisibility(View.GONE);
                 				} else {
                 					banner_ig.setVisibility(View.VISIBLE);
                 				}
                 				
                            }
                        }
                    }
                });
    }
    
    /**
     * The feedback image; initView hides it and attaches the dialog click, and getSystemInfo later
     * sets its visibility.
     */
    ImageView banner_ig;
    
}
