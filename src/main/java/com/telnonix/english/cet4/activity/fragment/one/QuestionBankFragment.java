/*
 * Builds the question-bank home screen: an auto-playing image banner, six section tiles, four year
 * tiles and a course list that three groups of filter chips narrow by subject, course type and
 * year. onCreateView wires the views, then starts three network requests whose RxJava callbacks
 * run on the main thread: banner images, app-wide settings written into ConfigManager and SPUtils,
 * and the full course list. The full list lives in the DataManager singleton as myAllClassList.
 * reFlsahData copies the entries matching strSubject, strType and strYear into myClassList and
 * hands that list to the adapter. Section tiles and banner images log a UserCountInfo stats entry
 * before starting their target screen.
 */
package com.telnonix.english.cet4.activity.fragment.one;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.questionbank.one.QuestionBankTypeActivity;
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
 * Every view field below stays null until findView has run inside onCreateView, so no listener or
 * network callback may touch them earlier.
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment {

	private ProgressBar mPageLoadingProgressBar = null;
	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;
	boolean test;
	ExScrollView exscrollview_fragment;
	/**
	 * Empty until initView sets it to the tpo/audio folder under the external storage directory.
	 */
	String root = "";
	int index = 0;
	private ImageView btn_title_left;// 左按钮
	private ImageView btn_title_right;// 右按钮

	private ImageView btn_title_left_toolbar;// 左按钮
	private ImageView btn_title_right_toolbar;// 右按钮

	LinearLayout ll_toolbar;
	private LinearLayout linearlayout_xiala;

	/**
	 * Display width in pixels, read in onCreateView from the default display's metrics.
	 */
	private int screenWidth=0;
	/**
	 * Image URLs for the banner, rebuilt by every banner response in response order, so a banner
	 * position indexes this list, mMainBitmap and BitmapBanner alike.
	 */
	List<String> images = new ArrayList<String>();
	/**
	 * Copy of the latest banner response entries, cleared and refilled in getBanner.
	 */
	List<MainBitmapInfoResponse> mMainBitmap =new ArrayList<MainBitmapInfoResponse>();
	ArrayList<MyClass> myclasses =new ArrayList<MyClass>();

	private Button tv_title_name;// 标题

	//选题类型
	TextView tv_tikufragment_yeartitle_one,tv_tikufragment_yeartitle_two,tv_tikufragment_yeartitle_three,tv_tikufragment_yeartitle_four;
	TextView tv_tikufragment_year_one,tv_tikufragment_year_two,tv_tikufragment_year_three,tv_tikufragment_year_four;
	LinearLayout ll_listen,ll_read,ll_wirte,ll_trans,ll_excel,ll_ppt,ll_tikufragment_year_one,ll_tikufragment_year_two,ll_tikufragment_year_three,ll_tikufragment_year_four;
	ImageView banner_ig;
	Banner firstbanner;

	//应试类型
	TextView tv_s_all;
	TextView tv_s_yingyu;
	TextView tv_s_zhengzhi;
	TextView tv_s_maths;
	TextView tv_s_cet;
	TextView tv_s_fashuo;
	TextView tv_s_xinlixue;
	TextView tv_s_jiaoyuxue;
	TextView tv_s_yixue;
	TextView tv_s_mba;
	TextView tv_s_ncre;
	TextView tv_s_concept;
	TextView tv_s_broad;
	TextView tv_s_ptl;
	TextView tv_s_other;

	/**
	 * Current subject filter: the visible text of the selected subject chip. The text 全部 (all)
	 * disables this filter in reFlsahData.
	 */
	String strSubject;

	TextView tv_c_free;
	TextView tv_c_all;
	TextView tv_c_vip;
	TextView tv_c_one;
	TextView tv_c_quan;

	/**
	 * Current course-type filter, matched against each course's jiancheng field; 全部 disables it.
	 */
	String strType;

	TextView tv_y_all;
	TextView tv_y_2023;
	TextView tv_y_2024;

	/**
	 * Current year filter, matched as a substring of each course title; 全部 disables it.
	 */
	String strYear;

	ZDBCet4Helper helper;
	/**
	 * Order matters here: initBanner and initView must run before anything reads the view fields,
	 * and the default subject chip is applied only after findView has set its own defaults.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Switches the hosting activity's window to a translucent pixel format; this affects the
		// whole window, not just this fragment.
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		View v = inflater.inflate(R.layout.fragment_ncre_one_question_bank, container, false);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 控件初始化
		exscrollview_fragment=v.findViewById(R.id.exscrollview_fragment);
		// Stored for layout use; it is the only value taken from the display metrics.
		screenWidth = dm.widthPixels;
		initBanner(v);
		initView(v);
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
			}
		});
		// The three requests below are subscribed on the io scheduler and delivered on the main
		// thread, so this thread only starts them. Their callbacks can arrive in any order.
		new Thread(){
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
		// findView selected the 全部 subject chip; this clears it and selects the tv_s_ncre chip
		// instead, so the list opens filtered to 计算机一级. The list is filtered at once against
		// whatever myAllClassList already holds in DataManager, which may be empty until
		// getAllClassData succeeds.
		reSetSubjectView();
		SetView(tv_s_ncre);
		strSubject="计算机一级";
		reFlsahData();
		return v;
	}
	/**
	 * 初始化控件
	 */
	private void initView(View v) {
		// Only the path is built here; nothing is created or read at this point.
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		// The adapter starts empty. reFlsahData supplies its rows later through setBanners.
		testAdapterA = new ExcellentCourseAdapter(getActivity());
		listView = (MyListView) v.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);
		// Must run before the listener setup below, because it assigns every view field those
		// calls use.
		findView(v);


		// The toolbar and title-bar copies of each button share one listener so both behave the
		// same. findView hides the toolbar.
		btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);

		// The four year tiles each open QuestionBankTypeActivity with a fixed yeartype extra, from
		// 2019 for tile one down to 2016 for tile four. Unlike the section tiles, they log no
		// stats entry.
		ll_tikufragment_year_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2019");
				getActivity().startActivity(intent);
			}
		});

		ll_tikufragment_year_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2018");
				getActivity().startActivity(intent);
			}
		});

		ll_tikufragment_year_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2017");
				getActivity().startActivity(intent);
			}
		});
		ll_tikufragment_year_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("yeartype","2016");
				getActivity().startActivity(intent);
			}
		});

		// Each of the six section tiles follows the same steps: log a stats entry, store the
		// target page code and name on DataManager, then open QuestionBankTypeActivity with a type
		// key and a display title. Position codes run Button_1_0 to Button_1_5 in tile order.
		ll_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="选择题";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_0";
					info.from_position_name="选择题";
					// Concatenating with an empty string turns a null channel into the text null,
					// so vendor is never a null reference.
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="选择题";
					ApplicationUIUtils.setPageStatslog(info);
				}
				// This is shared state on the DataManager singleton; it is overwritten by
				// whichever tile was tapped last.
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="选择题";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				// The type extra is a short key (listen, read, write, trans, excel, word) that is
				// separate from the visible title, so the two can change independently.
				intent.putExtra("type", "listen");
				intent.putExtra("title", "选择题");
				getActivity().startActivity(intent);
			}
		});
		ll_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="基本操作";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_1";
					info.from_position_name="基本操作";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="基本操作";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="基本操作";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("type", "read");
				intent.putExtra("title", "基本操作");
				getActivity().startActivity(intent);
			}
		});
		ll_wirte.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="上网题";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_2";
					info.from_position_name="上网题";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="上网题";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="上网题";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("type", "write");
				intent.putExtra("title", "上网题");
				getActivity().startActivity(intent);

			}
		});
		ll_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="字处理";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_3";
					info.from_position_name="字处理";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="字处理";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="字处理";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("type", "trans");
				intent.putExtra("title", "字处理");
				getActivity().startActivity(intent);

			}
		});
		ll_excel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="电子表格";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_4";
					info.from_position_name="电子表格";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="电子表格";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="电子表格";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("type", "excel");
				intent.putExtra("title", "电子表格");
				getActivity().startActivity(intent);
			}
		});
		ll_ppt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="QuestionBankTypeActivity";
					info.page_name="演示文稿";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="Button_1_5";
					info.from_position_name="演示文稿";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="演示文稿";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DataManager.Instance().FragmentTitleCode="QuestionBankTypeActivity";
				DataManager.Instance().FragmentTitleName="演示文稿";
				Intent intent = new Intent(getActivity(),QuestionBankTypeActivity.class);
				intent.putExtra("type", "word");
				intent.putExtra("title", "演示文稿");
				getActivity().startActivity(intent);
			}
		});

		// Hidden until getSystemInfo decides from the is_miReview value whether to show it.
		banner_ig=(ImageView) v.findViewById(R.id.banner_ig);
		banner_ig.setVisibility(View.GONE);
		banner_ig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="ImagViewDialog";
					info.page_name="马上评论";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="题库";
					info.from_position_code="ImagView_0";
					info.from_position_name="马上评论";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="马上评论";
					ApplicationUIUtils.setPageStatslog(info);
				}
				DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(),true,true);
			}
		});
		// All subject chip handlers share one pattern: unstyle the whole subject group, restyle
		// the tapped chip, take its visible text as the filter and refilter. Because the filter is
		// the chip's text, changing a label in the layout changes which courses match.
		tv_s_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});

		tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_maths.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_cet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_yixue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_mba.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ncre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_concept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_broad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_ptl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_s_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetSubjectView();
				TextView tex=(TextView)view;
				SetView(tex);
				strSubject=tex.getText().toString();
				reFlsahData();
			}
		});
		// Type chip handlers work the same way on the type group and strType. Only this group is
		// reset, so subject and year selections stay as they are.
		tv_c_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tex=(TextView)view;
				SetView(tex);
				strType=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_c_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tex=(TextView)view;
				SetView(tex);
				strType=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_c_vip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tex=(TextView)view;
				SetView(tex);
				strType=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_c_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tex=(TextView)view;
				SetView(tex);
				strType=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_c_quan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetTypeView();
				TextView tex=(TextView)view;
				SetView(tex);
				strType=tex.getText().toString();
				reFlsahData();
			}
		});
		// Year chip handlers set strYear to the chip text. For example, the chip text 2023 keeps
		// only courses whose title contains 2023.
		tv_y_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tex=(TextView)view;
				SetView(tex);
				strYear=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2023.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tex=(TextView)view;
				SetView(tex);
				strYear=tex.getText().toString();
				reFlsahData();
			}
		});
		tv_y_2024.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reSetYearView();
				TextView tex=(TextView)view;
				SetView(tex);
				strYear=tex.getText().toString();
				reFlsahData();
			}
		});
	}
	/**
	 * Puts all fifteen subject chips into the unselected style (no fake bold, 12 sp) so exactly
	 * one can be highlighted afterwards.
	 */
	private void reSetSubjectView(){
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

		// TextView.setTextSize with a bare float is in sp. Here 12 means unselected and 14 (set by
		// SetView) means selected.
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
	 * Resets the five course-type chips to the unselected style.
	 */
	private void reSetTypeView(){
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
	 * Resets the three year chips to the unselected style.
	 */
	private void reSetYearView(){
		tv_y_all.getPaint().setFakeBoldText(false);
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);

		tv_y_all.setTextSize(12);
		tv_y_2023.setTextSize(12);
		tv_y_2024.setTextSize(12);
	}
	/**
	 * Marks a chip as selected with fake bold and 14 sp. Callers reset the chip's group first, so
	 * only one chip per group looks selected.
	 */
	private void SetView(TextView tex){
		tex.getPaint().setFakeBoldText(true);
		tex.setTextSize(14);
	}

	/**
	 * Rebuilds the visible course list from the full list using all three filters at once. It is
	 * called after any chip tap and after new course data arrives.
	 */
	private void reFlsahData(){
		// Cleared in place rather than replaced, so anything holding this list object sees the new
		// contents.
		DataManager.Instance().myClassList.clear();
		for (int i=0;i<DataManager.Instance().myAllClassList.size();i++){
			// A course passes when each of its three fields contains the chosen text or that
			// filter is 全部. For example, with subject 计算机一级, type 全部 and year 2024, a course with
			// cata 计算机一级 and title containing 2024 passes, while one whose title holds 2023 is
			// dropped.
			if( (DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject)||strSubject.equals("全部"))
				&&(DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType)||strType.equals("全部"))
				&&    (  DataManager.Instance().myAllClassList.get(i).title.contains(strYear)||strYear.equals("全部") ) ){
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		// The adapter is given the filtered list and then told to redraw. Without
		// notifyDataSetChanged the list view would keep showing the old rows.
		testAdapterA.setBanners(DataManager.Instance().myClassList);
		testAdapterA.notifyDataSetChanged();
	}

	ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet4.entity.Banner>();

	/**
	 * 课程列表
	 */
	private MyListView listView;
	/**
	 * 课程列表适配器
	 */
	private ExcellentCourseAdapter testAdapterA;

	/**
	 * Sent as strings to the course request. Only page 1 with up to 100 courses is ever requested.
	 */
	int page =1;
	int pagesize=100;

	/**
	 * Loads the full course list, refreshes the filtered view, and groups courses into
	 * recommendation buckets on DataManager. It reads the classcata preference that getSystemInfo
	 * writes. The two requests run independently, so this may read a value stored on an earlier
	 * run.
	 */
	private void getAllClassData(){
		// Read before the request starts. Courses whose cata contains this resource text are also
		// put into the 官方推荐 bucket.
		final String lastStr=getResources().getString(R.string.title_activity_ini);
		ReviewsService service = ServiceFactory.createService("http://www.quizhub.example/",
				ReviewsService.class);
		// The service takes page and page size as strings, hence the concatenation with an empty
		// string.
		service.getAllClassData(page+"",pagesize+"")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<BannerClassDataResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// The response can arrive after the fragment has detached. With no
						// activity, the toast is skipped rather than built with a null context.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "课程加载失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onNext(BannerClassDataResponse response) {
						// Only result code 200 is handled. Any other code leaves the previously
						// loaded courses in place.
						if (200 == response.getResult_code()) {
							if (null != response) {
								// An empty or missing info list also keeps the old courses instead
								// of clearing them.
								if (response.getInfo() != null && response.getInfo().size() > 0) {
									//轮训列表数据添加
									DataManager.Instance().myAllClassList.clear();
									// The full list is replaced wholesale and the current filters
									// are applied to it at once.
									DataManager.Instance().myAllClassList.addAll(response.getInfo());
									reFlsahData();

									// Built-in category names. They are replaced below by the
									// comma-separated classcata preference, whose default is the
									// single entry 官方推荐.
									String[] result={"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
									String recomendClass=SPUtils.getPrefString("classcata","官方推荐");
									// String.split returns at least one element for any non-null
									// string, so the stored category list takes over from the
									// built-in array.
									if (recomendClass.split(",").length>0){
										result=SPUtils.getPrefString("classcata","官方推荐").split(",");
									}

									// One MyRecoClass is created per category in the same order as
									// result, so index j of result and of myRecoClassList always
									// name the same bucket.
									DataManager.Instance().myRecoClassList.clear();
									DataManager.Instance().myRecoAdClassList.clear();
									for (int i=0;i<result.length;i++){
										MyRecoClass myRecoClass =new MyRecoClass();
										myRecoClass.cata=result[i];
										DataManager.Instance().myRecoClassList.add(myRecoClass);
									}

									// Each course goes into every bucket whose name occurs in its
									// cata, so it can appear in several buckets. For example, with
									// result [官方推荐, 考研英语], a course with cata 考研英语 lands only in
									// bucket 1. A course whose cata contains lastStr but not 官方推荐
									// still lands in bucket 0.
									for (int i=0;i<response.getInfo().size();i++){
										MyClass myClass=response.getInfo().get(i);
										for (int j=0;j<result.length;j++){
											if (myClass.cata.contains((result[j]))){
												DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
											}else if (result[j].equals("官方推荐")){
												if (myClass.cata.contains(lastStr)){
													DataManager.Instance().myRecoClassList.get(j).recoClasses.add(myClass);
												}
											}
										}
										// Courses marked 官方推荐 whose type contains cet4 also go
										// into the separate ad list, independently of the bucket
										// loop.
										if (myClass.cata.contains("官方推荐")&&myClass.type.contains("cet4")){
											DataManager.Instance().myRecoAdClassList.add(myClass);
										}
									}
								}
							}
						}else {
					}
				}
			});
	}

	/**
	 * Looks up every view once and sets the default selection: the 全部 chip of each group is styled
	 * as selected and its text seeds strSubject, strType and strYear. onCreateView later replaces
	 * the subject default.
	 */
	public void findView(View v) {
		tv_s_all = (TextView) v.findViewById(R.id.tv_s_all);
		tv_s_yingyu = (TextView) v.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi = (TextView) v.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths = (TextView) v.findViewById(R.id.tv_s_maths);
		tv_s_cet = (TextView) v.findViewById(R.id.tv_s_cet);
		tv_s_fashuo = (TextView) v.findViewById(R.id.tv_s_fashuo);
		tv_s_xinlixue = (TextView) v.findViewById(R.id.tv_s_xinlixue);
		tv_s_jiaoyuxue = (TextView) v.findViewById(R.id.tv_s_jiaoyuxue);
		tv_s_yixue = (TextView) v.findViewById(R.id.tv_s_yixue);
		tv_s_mba = (TextView) v.findViewById(R.id.tv_s_mba);
		tv_s_ncre = (TextView) v.findViewById(R.id.tv_s_ncre);
		SetView(tv_s_all);
		strSubject=tv_s_all.getText().toString();
		tv_s_concept = (TextView) v.findViewById(R.id.tv_s_concept);
		tv_s_broad = (TextView) v.findViewById(R.id.tv_s_broad);
		tv_s_ptl = (TextView) v.findViewById(R.id.tv_s_ptl);
		tv_s_other = (TextView) v.findViewById(R.id.tv_s_other);

		tv_c_free = (TextView) v.findViewById(R.id.tv_c_free);
		tv_c_all = (TextView) v.findViewById(R.id.tv_c_all);
		SetView(tv_c_all);
		strType=tv_c_all.getText().toString();
		tv_c_vip = (TextView) v.findViewById(R.id.tv_c_vip);
		tv_c_one = (TextView) v.findViewById(R.id.tv_c_one);
		tv_c_quan = (TextView) v.findViewById(R.id.tv_c_quan);

		tv_y_all = (TextView) v.findViewById(R.id.tv_y_all);
		tv_y_2023 = (TextView) v.findViewById(R.id.tv_y_2023);
		tv_y_2024 = (TextView) v.findViewById(R.id.tv_y_2024);
		SetView(tv_y_all);
		strYear=tv_y_all.getText().toString();

		// The title-bar buttons are forced visible and the duplicate toolbar row is hidden, so
		// only the title-bar copies are reachable at first.
		btn_title_left = (ImageView) v.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (ImageView) v.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_left_toolbar = (ImageView) v.findViewById(R.id.btn_title_left_toolbar);
		btn_title_right_toolbar = (ImageView) v.findViewById(R.id.btn_title_right_toolbar);
		ll_toolbar = (LinearLayout) v.findViewById(R.id.ll_toolbar);
		ll_toolbar.setVisibility(View.GONE);
		tv_title_name = (Button) v.findViewById(R.id.btn_title);
		// The title text is cleared, so the title button shows no label.
		tv_title_name.setText("");

		ll_tikufragment_year_one = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_one);
		ll_tikufragment_year_two = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_two);
		ll_tikufragment_year_three = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_three);
		ll_tikufragment_year_four = (LinearLayout) v.findViewById(R.id.ll_tikufragment_year_four);
		tv_tikufragment_yeartitle_one = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_one);
		tv_tikufragment_yeartitle_two = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_two);
		tv_tikufragment_yeartitle_three = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_three);
		tv_tikufragment_yeartitle_four = (TextView) v.findViewById(R.id.tv_tikufragment_yeartitle_four);
		tv_tikufragment_year_one = (TextView) v.findViewById(R.id.tv_tikufragment_year_one);
		tv_tikufragment_year_two = (TextView) v.findViewById(R.id.tv_tikufragment_year_two);
		tv_tikufragment_year_three = (TextView) v.findViewById(R.id.tv_tikufragment_year_three);
		tv_tikufragment_year_four = (TextView) v.findViewById(R.id.tv_tikufragment_year_four);

		ll_listen = (LinearLayout) v.findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) v.findViewById(R.id.ll_read);
		ll_wirte = (LinearLayout) v.findViewById(R.id.ll_writting);
		ll_trans = (LinearLayout) v.findViewById(R.id.ll_translate);
		ll_excel = (LinearLayout) v.findViewById(R.id.ll_excel);
		ll_ppt = (LinearLayout) v.findViewById(R.id.ll_ppt);

		((TextView) v.findViewById(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String qun=ConfigManager.Instance(getActivity()).loadString("qun");
				AccountManager.Instace(getActivity()).joinQQGroup(qun);
			}
		});
		linearlayout_xiala = (LinearLayout) v.findViewById(R.id.linearlayout_xiala);
	}

	/**
	 * Replaced by reference with each banner response. The click handler reads it at tap time, so
	 * taps always follow the latest response.
	 */
	ArrayList<MainBitmapInfoResponse> BitmapBanner=new ArrayList<MainBitmapInfoResponse>();

	/**
	 * Fetches banner entries, feeds their images to firstbanner, registers the click routing, and
	 * starts playback. The second entry is also published as a home banner on DataManager.
	 */
	private void getBanner() {
		ReviewsService service = ServiceFactory.createService("http://www.quizhub.example/",
				ReviewsService.class);
		service.getanner("cet4","android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MainBitmapResponse>() {
					@Override
					public void onCompleted() {
					}

					// All errors are ignored, so a failed request leaves the banner with whatever
					// images it had.
					@Override
					public void onError(Throwable e) {

						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(MainBitmapResponse response) {
						// Only result code 200 with a non-empty info list updates the banner.
						// Anything else leaves it unchanged.
						if (200 == response.getResult_code()) {
							if (null != response) {
								if (response.getInfo() != null && response.getInfo().size() > 0) {
									//轮训列表数据添加
									BitmapBanner=response.getInfo();
									images.clear();
									for (MainBitmapInfoResponse mainBitmapInfoResponse : response.getInfo()) {
										images.add(mainBitmapInfoResponse.getImg());
									}
									mMainBitmap.clear();
									mMainBitmap.addAll(response.getInfo());
									// The entry at index 1 is published only when there are at
									// least two entries. A single-entry response publishes no home
									// banner.
									if (response.getInfo().size() > 1) {
										com.telnonix.english.cet4.entity.Banner banner =new com.telnonix.english.cet4.entity.Banner();
										banner.imgUrl=response.getInfo().get(1).getImgurl();
										banner.url=response.getInfo().get(1).getUrl();
										banner.name=response.getInfo().get(1).getTitle();
										DataManager.Instance().addHomeBanner(banner);
									}

									//设置图片资源:url或本地资源
									firstbanner.setImages(images);
									firstbanner.setOnBannerListener(new OnBannerListener() {
										@Override
										public void OnBannerClick(int position) {

											UserCountInfo info = new UserCountInfo();
											// The position code records the zero-based slide
											// index, for example Banner_2 for the third image.
											info.from_position_code="Banner_" + position;
											info.from_position_name=""+BitmapBanner.get(position).getTitle();
											info.from_page_code="QuestionBankFragment";
											info.from_page_name="题库";
											info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
											info.content_type = "action";

											// Entries of type url are routed by their URL text.
											// Entries of type class open course details. An entry
											// of any other type only logs the tap.
											if (BitmapBanner.get(position).getType().equals("url")){
                                                 // When the URL contains the package prefix, the text
                                                 // after its first occurrence is appended to the
                                                 // prefix and opened as an app-store details page
                                                 // through the market scheme. split takes a regular
                                                 // expression, so each dot in the prefix matches any
                                                 // character.
                                                 if (BitmapBanner.get(position).getUrl().contains("com.telnonix.")){
														String[] packageName=BitmapBanner.get(position).getUrl().split("com.telnonix.");
													 if (packageName.length>1){
														 String package1="com.telnonix."+packageName[1];
														 String url = "market://details?id=" + package1;
														 Intent intent = new Intent(Intent.ACTION_VIEW);
														 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														 intent.setData(Uri.parse(url));
														 getActivity().startActivity(intent);
													 }else if (BitmapBanner.get(position).getUrl().contains("quizhub")){
														 info.page_code="AllAppActivity";
														 info.page_name="Html页面";

														 Intent intent = new Intent(getActivity(),AllAppActivity.class);
														 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														 intent.putExtra("url",BitmapBanner.get(position).getUrl());
														 intent.putExtra("title",BitmapBanner.get(position).getTitle());

														 getActivity().startActivity(intent);
													 }else {
														 Intent intent = new Intent();
														 intent.setAction("android.intent.action.VIEW");
														 Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
														 intent.setData(content_url);
														 startActivity(intent);
													 }
												 }else {
													 // URLs without the package prefix use the same
													 // split: the service host opens in AllAppActivity,
													 // and everything else opens through a plain
													 // ACTION_VIEW intent.
													 if (BitmapBanner.get(position).getUrl().contains("quizhub")){
														 info.page_code="AllAppActivity";
														 info.page_name="Html页面";

														 Intent intent = new Intent(getActivity(),AllAppActivity.class);
														 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														 intent.putExtra("url",BitmapBanner.get(position).getUrl());
														 intent.putExtra("title",BitmapBanner.get(position).getTitle());

														 getActivity().startActivity(intent);
													 }else {
														 Intent intent = new Intent();
														 intent.setAction("android.intent.action.VIEW");
														 Uri content_url = Uri.parse(BitmapBanner.get(position).getUrl());
														 intent.setData(content_url);
														 startActivity(intent);
													 }
												 }
                                                }

											// Class entries pass their class id so
											// CourseDetailActivity can load that course.
											if (BitmapBanner.get(position).getType().equals("class")){

												info.page_code="CourseDetailActivity";
												info.page_name="课程详情";

												Intent intent = new Intent(getActivity(),CourseDetailActivity.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.putExtra("class_id",BitmapBanner.get(position).getClassid());
												getActivity().startActivity(intent);

											}

											// The stats entry is sent after navigation starts.
											// page_code and page_name are set only on the
											// AllAppActivity and course-detail branches.
											ApplicationUIUtils.setPageStatslog(info);
										}
									});
									// Playback starts only after the images and listener are in
									// place. initBanner has already set the style, loader,
									// animation and delay.
									firstbanner.start();
								}
							}

						} else {

						}
					}
				});

	}



	/**
	 * Fetches app-wide settings and copies fields of the first entry into ConfigManager and
	 * SPUtils keys that other parts of the app read, such as qun, vipqun, the pay and share URLs,
	 * kefuqq and classcata. It also decides whether banner_ig is shown.
	 */
	private void getSystemInfo(){
		ReviewsService service = ServiceFactory.createService("http://www.quizhub.example/",
				ReviewsService.class);
		service.getSystemInfo()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<SystemMainResponse>() {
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
					public void onNext(SystemMainResponse response) {
						if (200 == response.getResult_code()) {
							// The old list object is cleared, then the field is pointed at the
							// response list. Only element 0 is read afterwards.
							if (null != response&& response.getInfo().size()>0) {
								DataManager.Instance().listSystemInfo.clear();
								DataManager.Instance().listSystemInfo = response.getInfo();

								// The download URL is stored only when it contains http. Otherwise
								// the previous audiourl value is kept.
								String audioUrl=DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
								if (audioUrl.contains("http")){
									ConfigManager.Instance(getActivity()).putString("audiourl",audioUrl);
								}

								String qun=DataManager.Instance().listSystemInfo.get(0).qun;
								if (qun!=null){
									ConfigManager.Instance(getActivity()).putString("qun",qun);
								}

								String vipqun=DataManager.Instance().listSystemInfo.get(0).vipqun;
								if (vipqun!=null){

									// The raw value is split on the literal MKS. The first part,
									// trimmed, is stored only when there are at least two parts.
									// For example, 12345MKSabc stores 12345, while a value without
									// MKS stores nothing.
									String[] qunholder=vipqun.split("MKS");
									if (qunholder.length>1){
										ConfigManager.Instance(getActivity()).putString("vipqun",qunholder[0].trim());
									}
								}
								//课程地址
								String classurl=DataManager.Instance().listSystemInfo.get(0).payClassUrl;
								// These URLs and the share fields are stored without null checks,
								// so a missing field overwrites the earlier value.
								ConfigManager.Instance(getActivity()).putString("classurl",classurl);
								String bookurl=DataManager.Instance().listSystemInfo.get(0).payBookUrl;
								ConfigManager.Instance(getActivity()).putString("booksurl",bookurl);
								String viptopurl=DataManager.Instance().listSystemInfo.get(0).vipUrl;
								ConfigManager.Instance(getActivity()).putString("vipurl",viptopurl);

								//分享内容
								String sharecontent=DataManager.Instance().listSystemInfo.get(0).sharecontent;
								ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);
								String shareurl=DataManager.Instance().listSystemInfo.get(0).shareurl;
								ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);

								//迷你翻译的地址
								String MiTranslateUrl=DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
								ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",MiTranslateUrl);

								SPUtils.setBuluoUrl("buluo",DataManager.Instance().listSystemInfo.get(0).buluo);
								SPUtils.setQunDes("qundes",DataManager.Instance().listSystemInfo.get(0).qundes);
								SPUtils.setQunPaw("qunpaw",DataManager.Instance().listSystemInfo.get(0).qunpsw);
								SPUtils.setComment("comment",DataManager.Instance().listSystemInfo.get(0).sharecontent);
								// Concatenation turns a null qq field into the text null before
								// storing it.
								String qq=DataManager.Instance().listSystemInfo.get(0).qq+"";
								SPUtils.setPrefString("kefuqq",qq);
								// classcata is written only when present. getAllClassData splits
								// it on commas to build the recommendation buckets.
								if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
									String classcata=DataManager.Instance().listSystemInfo.get(0).classcata+"";
									SPUtils.setPrefString("classcata",classcata);
								}

								String wechat=DataManager.Instance().listSystemInfo.get(0).wechat;
								ConfigManager.Instance(getActivity()).putString("wechat",wechat);
								String wechatimg=DataManager.Instance().listSystemInfo.get(0).wechatimg;
								ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);

								String is_miReview=DataManager.Instance().listSystemInfo.get(0).is_miReview;
								ConfigManager.Instance(getActivity()).putString("is_miReview",is_miReview);

								// banner_ig is hidden when is_miReview contains this marker string
								// and shown otherwise.
								if (is_miReview.contains("8.379.0418")){
									banner_ig.setVisibility(View.GONE);
								}else {
									banner_ig.setVisibility(View.VISIBLE);
								}

							}

						} else {

						}
					}
				});

	}

	/**
	 * 左侧加入QQ群点击事件
	 */
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		// Logs a stats entry, then joins the group whose key getSystemInfo last stored under qun.
		@Override
		public void onClick(View v) {

			{
				UserCountInfo info = new UserCountInfo();
				info.page_code="joinQQGroup";
				info.page_name="加入QQ群";
				info.from_page_code="QuestionBankFragment";
				info.from_page_name="题库";
				info.from_position_code="Button_4";
				info.from_position_name="加入QQ群";
				info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
				info.content_type = "action";
				info.ext1="加入QQ群";
				ApplicationUIUtils.setPageStatslog(info);
			}
			String qun=ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace(getActivity()).joinQQGroup(qun);
		}
	};



	/**
	 * 右侧点击进入我的会员，未登录时去登录
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty stored phone means no login. That case starts the login flow instead of the
			// member screen.
			String phone=ConfigManager.Instance(getActivity()).loadString("phone");
			if (!phone.equals("")) {
				{
					UserCountInfo info = new UserCountInfo();
					info.page_code="MyVipadminActivity";
					info.page_name="我的会员";
					info.from_page_code="QuestionBankFragment";
					info.from_page_name="个人";
					info.from_position_code="Button_0_1";
					info.from_position_name="我的会员";
					info.vendor=""+ConfigManager.Instance(getActivity()).loadString("channel");
					info.content_type = "action";
					info.ext1="我的会员";
					ApplicationUIUtils.setPageStatslog(info);
				}
				//我的会员
				Intent intent =new Intent();
				intent.setClass(getActivity(), MyVipadminActivity.class);
				startActivity(intent);
			}else{
				AccountManager.Instace(getActivity()).Login(getActivity());
			}
		}
	};
	/**
	 * 进入自媒体页面
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		// Opens WeMediaActivity with no extras and no login check.
		@Override
		public void onClick(View v) {
			Intent intent =new Intent();
			intent.setClass(getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 慢速课程入口，未登录时去登录
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		// Requires a stored phone and starts login otherwise. After a login check passes, it sets
		// the shared page code and name on DataManager and opens ExcellentCourseTypeActivity with
		// type cet4.
		@Override
		public void onClick(View v) {
			String phone=ConfigManager.Instance(getActivity()).loadString("phone");
			if (phone.equals("")) {
				AccountManager.Instace(getActivity()).Login(getActivity());
				return;
			}
			DataManager.Instance().FragmentTitleCode="SpokenSlowLib";
			DataManager.Instance().FragmentTitleName="慢速";
			Intent intent =new Intent();
			intent.putExtra("type", "cet4");
			intent.setClass(getActivity(), ExcellentCourseTypeActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * 开启会员服务弹窗
	 */
	public void ShareButtonProcess() {
		// The dialog helper declares a checked ParseException. It is caught and printed here, so
		// callers need not handle it.
		try {
			//VIP弹窗
			DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Converts a byte count into a whole percentage. A total of -1 means unknown size and yields
	 * 0. A total of 0 throws ArithmeticException from the long division, so callers must pass a
	 * nonzero total otherwise.
	 */
	public int getProgressValue(long totalSize, long currentProgress) {
		if(totalSize == -1) {
			return 0;
		}
		// The multiplication happens before the division so integer division keeps precision. For
		// example, current 50 of total 200 gives 5000 / 200 = 25.
		return (int) (currentProgress * 100 / totalSize);
	}



	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){

				default:
					break;
			}
		}
	};

	private void getTodayClassDate() {
	}

	private void GetLocData(){
	}

	/**
	 * Sets up the banner without an indicator, using Glide for images, the depth-page transition
	 * and auto-play. Images arrive later in getBanner, which also calls start.
	 */
	private void initBanner(View v) {
		firstbanner = (Banner) v.findViewById(R.id.firstbanner);
		firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
		firstbanner.setImageLoader(new GlideImageLoader());//加载器
		firstbanner.setBannerAnimation(Transformer.DepthPage);//动画效果
		firstbanner.isAutoPlay(true);//自动播放
		// Each slide stays for 6000 ms, that is six seconds, before auto-play advances.
		firstbanner.setDelayTime(6000);
	}



}
