/*
 * Shows a CET-6 question-bank screen with three parts: an auto-playing image banner, five entry
 * tiles that open QuestionBankTypeActivity with a type extra, and a course list filtered by three
 * rows of tappable labels for subject, membership type and year. onCreateView wires the views,
 * then starts a thread that fires network requests. Their Rx callbacks run on the main thread and
 * fill shared lists in DataManager and settings kept through ConfigManager and SPUtils. The course
 * request fills myAllClassList, and reFlsahData copies the entries matching strSubject, strType
 * and strYear into myClassList and hands a copy to the list adapter. The system-info request
 * stores values such as the group key, the course-group names and banner_ig's visibility, which
 * click handlers and the course grouping read later.
 */
package com.telnonix.english.cet4.activity.fragment.cet6;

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

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.excellentcourse.ExcellentCourseTypeActivity;
import com.telnonix.english.cet4.activity.other.WeMediaActivity;
import com.telnonix.english.cet4.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.bean.WriteDataResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.MyRecoClass;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.TranslateRequest;
import com.telnonix.english.cet4.protocol.TranslateResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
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
 * 六级题库页面
 */
@SuppressLint("ValidFragment")
public class QuestionBankFragment extends BaseFragment { 

	/* 集体定义变量 */
    private Button tv_title_name;
	private ProgressBar mPageLoadingProgressBar = null;
	
	private ImageView btn_title_left;
	private ImageView btn_title_right;
	private ImageView btn_title_left_toolbar;
	private ImageView btn_title_right_toolbar;

	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;

	/*文件路径变量*/
	String root = "";
	/* < Banner Code Begint> */
	Banner firstbanner;   //Banner组件

	int index = 0;
	/**
	 * Screen width in pixels, filled from the default display's metrics in onCreateView.
	 */
	private int screenWidth = 0;
	/**
	 * Image addresses handed to firstbanner. Each banner response rebuilds it in the same order as
	 * BitmapBanner, so one banner position indexes both lists.
	 */
	List<String> images = new ArrayList<String>();
	/**
	 * Holds the latest banner entries. It is cleared before each refill, so repeated banner
	 * responses replace the old entries instead of adding to them.
	 */
	List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<MainBitmapInfoResponse>();
	/* < Banner Code End> */ 
	
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();

	boolean test;

	/**
	 * Opens WeMediaActivity with no extras and no stats record.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WeMediaActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Treats a non-empty saved phone value as the signed-in state. A signed-in user's tap is
	 * recorded and opens MyVipadminActivity. Anyone else goes to AccountManager's login flow, and
	 * no stats record is sent on that path.
	 */
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			String userName = ConfigManager.Instance(getActivity()).loadString(
					"phone");
			// The phone value is compared against the empty string, so the stored value must be
			// non-null for this check to run.
			if (!userName.equals("")) {
				UserCountInfo userCountInfo = new UserCountInfo();                                                                                          
        		userCountInfo.page_code = "MyVipadminActivity";
        		userCountInfo.page_name = "我的会员";
        		userCountInfo.from_page_code="QuestionBankFragment";
        		userCountInfo.from_page_name="个人";
        		userCountInfo.from_position_code= "Button_0_1";
        		userCountInfo.from_position_name = "我的会员";
        		userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
        		userCountInfo.content_type = "action";
        		userCountInfo.ext1="我的会员";
        		ApplicationUIUtils.setPageStatslog(userCountInfo);
        		
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyVipadminActivity.class);
				startActivity(intent);
			} else {
				AccountManager.Instace(getActivity()).Login(getActivity());
			}
			
		}
	};

	/**
	 * Shared by both left title buttons. It records the tap, then passes the key stored under qun
	 * to joinQQGroup. That key comes from the latest system-info response that getSystemInfo
	 * saved, which may be from an earlier launch if the current request has not answered yet.
	 */
	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			UserCountInfo userCountInfo = new UserCountInfo();
			userCountInfo.page_code = "joinQQGroup";
			userCountInfo.page_name = "加入QQ群";
			userCountInfo.from_page_code = "UserCenterFragment";
			userCountInfo.from_page_name = "个人";
			userCountInfo.from_position_code = "Button_4";
			userCountInfo.from_position_name = "加入QQ群";
			userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
			userCountInfo.content_type = "action";
			userCountInfo.ext1 = "加入QQ群";
			ApplicationUIUtils.setPageStatslog(userCountInfo);
			String joinQQGroupKey = ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace(getActivity()).joinQQGroup(joinQQGroupKey);
			
		}
	};
	
	/*听力的监听事件*/
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			String userName = ConfigManager.Instance(getActivity()).loadString(
					"phone");
			if (userName.equals("")) { //未登录
				AccountManager.Instace(getActivity()).Login(getActivity());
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
	
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {

			case 4:

				break;
			}
		}
	};
	
	/**
	 * Each banner response replaces this reference with the response's own list instead of copying
	 * it. Banner clicks index it by position, so it must stay in the same order as images.
	 */
	ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList <MainBitmapInfoResponse>();  //Banner数据
	ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet4.entity.Banner>();  
	
	/*<Banner imageview>*/
	ImageView banner_ig; //banner图标
	
	 /**
	  * Paging for getAllClassData. One request asks for page 1 with up to 100 courses, and both
	  * numbers are sent as strings.
	  */
	 int page = 1;      //分页设置
	 int pagesize = 100;  
	 
	 /*@刷新大类别选中属性*/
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
	 
	 /*@刷新会员小类别选中属性*/
	 TextView tv_c_free;   //免费 
	 TextView tv_c_all;   //全部
	 TextView tv_c_vip;   //会员
	 TextView tv_c_one;   //精品体验课
	 TextView tv_c_quan;   //拼团课
	 
	 /*@刷新年份选中属性*/
	 TextView tv_y_all;         //全部
	 TextView tv_y_2023;      //2023
	 TextView tv_y_2024;      //2024
	 
	 /*@重写课程列表展示*/
	 private MyListView listView;
	 private ExcellentCourseAdapter testAdapterA;  //课程内容
	 
	 /*@重新设置选中条件*/
	 String strSubject;
	 /**
	  * strType and strYear, with strSubject above, are the current filter labels that reFlsahData
	  * reads, and the value 全部 switches a filter off. findView gives all three a value before any
	  * filtering happens. This is required, because String.contains throws on a null argument.
	  */
	 String strType;
	 String strYear;
	 
	 /*@重新设设置Banner位置*/
	 ExScrollView exscrollview_fragment;
	 
	 /*@设置本地library数据存储*/
	 ZDBCet6Helper helper;
	 
	 /*@Plan*/
	 LinearLayout ll_toolbar;       //标题栏
	 LinearLayout ll_tikufragment_year_one;       //一级目录
	 LinearLayout ll_tikufragment_year_two;       //一级目录
	 LinearLayout ll_tikufragment_year_three;       //一级目录
	 LinearLayout ll_tikufragment_year_four;       //一级目录
	 TextView tv_tikufragment_yeartitle_one;       //一级目录文字
	 TextView tv_tikufragment_yeartitle_two;       //一级目录文字
	 TextView tv_tikufragment_yeartitle_three;       //一级目录文字
	 TextView tv_tikufragment_yeartitle_four;       //一级目录文字
	 TextView tv_tikufragment_year_one;       //一级目录文字
	 TextView tv_tikufragment_year_two;       //一级目录文字
	 TextView tv_tikufragment_year_three;       //一级目录文字
	 TextView tv_tikufragment_year_four;       //一级目录文字
	 
	 /*@题型入口*/
	 LinearLayout ll_listen;
	 LinearLayout ll_read;
	 LinearLayout ll_wirte;
	 LinearLayout ll_trans;
	 LinearLayout ll_word;
	 
	/**
	 * The order of steps matters here. initBanner and initView need the inflated layout, and
	 * findView inside initView sets the default filters before anything can read them. The thread
	 * only starts requests, and their results arrive later on the main thread. So the reFlsahData
	 * call at the end filters whatever myAllClassList already holds, possibly nothing, and
	 * getAllClassData filters again once the courses arrive.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {		
		
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT); 
		final View view = inflater.inflate(R.layout.fragment_cet6_question_bank, container, false);	
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机尺寸
		
		exscrollview_fragment =  (ExScrollView)view.findViewById(R.id.exscrollview_fragment);
		// Only stored in screenWidth; layout sizes here come from the layout file.
		screenWidth = dm.widthPixels;// 获取屏幕宽度
		/*设置Banner属性*/
		this.initBanner(view);
		
		initView(view);
		exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				
			}
		});  
		
		// getTodayClassDate and GetLocData have empty bodies, and the other calls only subscribe
		// or send requests, so the thread ends quickly and every result is handled in a callback.
		// getSystemInfo and getAllClassData run at the same time, so the course grouping may read
		// classcata names stored by a previous launch.
		new Thread() {
			public void run() {
				super.run();
				getTodayClassDate();
				
				//Local Data
				GetLocData();
				//Get Banner
				getBanner();
				getSystemInfo();
				getAllClassData();
				
				GetTranslateData();
				GetWriteData();
				
			};
		}.start();
		
		// Overrides the subject default that findView picked. The subject row is reset, the CET
		// label is bolded, and the subject filter becomes the literal 英语六级 rather than that
		// label's text. The list therefore opens on courses whose cata contains 英语六级, while the
		// type and year filters keep their 全部-style defaults.
		reSetSubjectView();
		SetView(tv_s_cet);
		strSubject = "英语六级";
		reFlsahData();
		
		return view;
	}

	private void initView(View view) {
	    root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		// The adapter starts empty and is bound to listView before any data exists. reFlsahData
		// later pushes the filtered courses into it and calls notifyDataSetChanged.
		testAdapterA = new ExcellentCourseAdapter(getActivity());

		listView = (MyListView) view.findViewById(R.id.test_list);
		listView.setAdapter(testAdapterA);	
		/* findview */
		findView(view);
		/* setonclickListener */
		btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
		btn_title_left.setOnClickListener(leftOnClickListener);
		/*<修改为会员>*/
		btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
		
		/*听力精听*/
		ll_listen.setOnClickListener(new View.OnClickListener() {
  			// All five tiles follow the same order of steps. Each records the tap with its own
  			// Button_1_n position code, sets DataManager's FragmentTitleCode and
  			// FragmentTitleName, and then starts QuestionBankTypeActivity. The type extra is
  			// listen, read, write, trans or word.
  			@Override
  			public void onClick(View v) {
  			
  				UserCountInfo userCountInfo = new UserCountInfo();
  				userCountInfo.page_code = "QuestionBankTypeActivity";
  				userCountInfo.page_name = "听力";
  				userCountInfo.from_page_code = "QuestionBankFragment";
  				userCountInfo.from_page_name = "题库";
  				userCountInfo.from_position_code = "Button_1_0";
  				userCountInfo.from_position_name = "听力";
  				userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
  				userCountInfo.content_type = "action";
  				userCountInfo.ext1 = "听力";
  				ApplicationUIUtils.setPageStatslog(userCountInfo);
     	  			
  					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
  					DataManager.Instance().FragmentTitleName = "听力";     
  					Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
			    	intent.putExtra("type", "listen");         //传类型
			    	getActivity().startActivity(intent);          
  			}
  		});      
  		
		ll_read.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  			
  				UserCountInfo userCountInfo = new UserCountInfo();
  				userCountInfo.page_code = "QuestionBankTypeActivity";
  				userCountInfo.page_name = "阅读";
  				userCountInfo.from_page_code = "QuestionBankFragment";
  				userCountInfo.from_page_name = "题库";
  				userCountInfo.from_position_code = "Button_1_1";
  				userCountInfo.from_position_name = "阅读";
  				userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
  				userCountInfo.content_type = "action";
  				userCountInfo.ext1 = "阅读";
  				ApplicationUIUtils.setPageStatslog(userCountInfo);
     	  			
  					DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
  					DataManager.Instance().FragmentTitleName = "阅读";     
  					Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
			    	intent.putExtra("type", "read");       
			    	getActivity().startActivity(intent);          
  			}
  		});      
  		
		// The writing tile is the view found under R.id.ll_writting and sends the type write.
		ll_wirte.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  			
  				UserCountInfo userCountInfo = new UserCountInfo();
  				userCountInfo.page_code = "QuestionBankTypeActivity";
  				userCountInfo.page_name = "写作";
  				userCountInfo.from_page_code = "QuestionBankFragment";
  				userCountInfo.from_page_name = "题库";
  				userCountInfo.from_position_code = "Button_1_2";
  				userCountInfo.from_position_name = "写作";
  				userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
  				userCountInfo.content_type = "action";
  				userCountInfo.ext1 = "写作";
  				ApplicationUIUtils.setPageStatslog(userCountInfo);
  				
  				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "写作";     
					Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
			    	intent.putExtra("type", "write");       
			    	getActivity().startActivity(intent);          
  			}
  		});      
  		
		// The translation tile is the view found under R.id.ll_translate and sends the type trans.
		ll_trans.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  			
  				UserCountInfo userCountInfo = new UserCountInfo();
  				userCountInfo.page_code = "QuestionBankTypeActivity";
  				userCountInfo.page_name = "翻译";
  				userCountInfo.from_page_code = "QuestionBankFragment";
  				userCountInfo.from_page_name = "题库";
  				userCountInfo.from_position_code = "Button_1_3";
  				userCountInfo.from_position_name = "翻译";
  				userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
  				userCountInfo.content_type = "action";
  				userCountInfo.ext1 = "翻译";
  				ApplicationUIUtils.setPageStatslog(userCountInfo);
  				
  				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "翻译";     
					Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
			    	intent.putExtra("type", "trans");      
			    	getActivity().startActivity(intent);          
  			}
  		});      
  		
		// The word tile is the view found under R.id.ll_mobclass and sends the type word.
		ll_word.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				
  				UserCountInfo userCountInfo = new UserCountInfo();
  				userCountInfo.page_code = "QuestionBankTypeActivity";
  				userCountInfo.page_name = "单词";
  				userCountInfo.from_page_code = "QuestionBankFragment";
  				userCountInfo.from_page_name = "题库";
  				userCountInfo.from_position_code = "Button_1_4";
  				userCountInfo.from_position_name = "单词";
  				userCountInfo.vendor = "" + ConfigManager.Instance(getActivity()).loadString("channel");
  				userCountInfo.content_type = "action";
  				userCountInfo.ext1 = "单词";
  				ApplicationUIUtils.setPageStatslog(userCountInfo);
  				
  				DataManager.Instance().FragmentTitleCode = "QuestionBankTypeActivity";
					DataManager.Instance().FragmentTitleName = "单词";     
					Intent intent = new Intent(getActivity(), QuestionBankTypeActivity.class);
			    	intent.putExtra("type", "word");       
			    	getActivity().startActivity(intent);          
  			}
  		});      
		
  		/*加入QQ群*/
  		ImageView QQ_click = (ImageView) view.findViewById(R.id.qq_banner);
  		// Sends the same tracking values and makes the same joinQQGroup call as
  		// leftOnClickListener, here on the qq_banner image.
  		QQ_click.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		        UserCountInfo userCountInfo = new UserCountInfo();
  		        userCountInfo.page_code = "joinQQGroup";
  		        userCountInfo.page_name = "加入QQ群";
  		        userCountInfo.from_page_code="UserCenterFragment";
  		        userCountInfo.from_page_name="个人";
  		        userCountInfo.from_position_code="Button_4";
  		        userCountInfo.from_position_name = "加入QQ群";
  		        userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
  		        userCountInfo.content_type = "action";
  		        userCountInfo.ext1="加入QQ群";
  		        ApplicationUIUtils.setPageStatslog(userCountInfo);
  		        String joinQQGroupKey = ConfigManager.Instance(getActivity()).loadString("qun");	        
  		        AccountManager.Instace(getActivity()).joinQQGroup(joinQQGroupKey);
  				
  			}
  		});      
  		
		/*banner显示*/
  		banner_ig =  (ImageView) view.findViewById(R.id.banner_ig);
  		// Stays hidden until a successful getSystemInfo response decides its visibility from
  		// is_miReview.
  		banner_ig.setVisibility(View.GONE);         //默认隐藏
  		banner_ig.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		        UserCountInfo userCountInfo = new UserCountInfo();
  		        userCountInfo.page_code = "ImagViewDialog";
  		        userCountInfo.page_name = "马上评论";
  		        userCountInfo.from_page_code="QuestionBankFragment";
  		        userCountInfo.from_page_name="题库";
  		        userCountInfo.from_position_code="ImagView_0";
  		        userCountInfo.from_position_name = "马上评论";
  		        userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
  		        userCountInfo.content_type = "action";
  		        userCountInfo.ext1="马上评论";
  		        ApplicationUIUtils.setPageStatslog(userCountInfo);
  				// A tap records the tap, then hands both true flags to DialogThridUtils to show
  				// the feedback dialog.
  				DialogThridUtils.showBannerIgFeedBackWindowDialog(getActivity(), true,true);
  			}
  		});      

  		/*科目设置*/
  		tv_s_all.setOnClickListener(new View.OnClickListener() {
  			// Every subject label follows one pattern. It unbolds the whole subject row, bolds the
  			// tapped label, takes that label's visible text as strSubject and filters the list
  			// again. The label text is therefore the match key against each course's cata, so
  			// changing a label's text in the layout changes which courses it finds.
  			@Override
  			public void onClick(View v) {
  				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
  			}
  		});     
   		/*科目设置*/
   		tv_s_yingyu.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
   			}
   		});      
    		/*科目设置*/
    		tv_s_zhengzhi.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_maths.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_cet.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_fashuo.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_xinlixue.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_jiaoyuxue.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_yixue.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_mba.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});    
     		/*科目设置*/
     		tv_s_ncre.setOnClickListener(new View.OnClickListener() {
     			@Override
     			public void onClick(View v) {
     				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
     			}
     		});     
    		/*科目设置*/
    		tv_s_concept.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});    
    		/*科目设置*/
    		tv_s_broad.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_ptl.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*科目设置*/
    		tv_s_other.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetSubjectView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strSubject = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*会员设置*/
    		tv_c_free.setOnClickListener(new View.OnClickListener() {
    			// Membership-type labels work the same way, but they set strType, which
    			// reFlsahData matches against each course's jiancheng. Only the type row is reset,
    			// so the subject and year picks stay as they were.
    			@Override
    			public void onClick(View v) {
    				reSetTypeView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strType = tv.getText().toString();
  				reFlsahData();
    			}
    		});       
    		/*会员设置*/
    		tv_c_all.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetTypeView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strType = tv.getText().toString();
  				reFlsahData();
    			}
    		});       
    		/*会员设置*/
    		tv_c_vip.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetTypeView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strType = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*会员设置*/
    		tv_c_one.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetTypeView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strType = tv.getText().toString();
  				reFlsahData();
    			}
    		});      
    		/*会员设置*/
    		tv_c_quan.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetTypeView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strType = tv.getText().toString();
  				reFlsahData();
    			}
    		});       
    		/*年度设置*/
    		tv_y_all.setOnClickListener(new View.OnClickListener() {
    			// Year labels set strYear, which is matched as a substring of each course title.
    			// For example, picking the 2023 label keeps any course whose title contains 2023,
    			// in any position.
    			@Override
    			public void onClick(View v) {
    				reSetYearView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strYear = tv.getText().toString();
  				reFlsahData();
    			}
    		});         
    		/*年度设置*/
    		tv_y_2023.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				reSetYearView();
  				TextView tv = (TextView) v;
  				SetView(tv);
  				strYear = tv.getText().toString();
  				reFlsahData();
    			}
    		});       
    	    /*年度设置*/
    	    tv_y_2024.setOnClickListener(new View.OnClickListener() {
    	    		@Override
     			public void onClick(View v) {
     				reSetYearView();
   				TextView tv = (TextView) v;
   				SetView(tv);
   				strYear = tv.getText().toString();
   				reFlsahData();
     			}
     		});  

	}

	/*清除科目设置*/
	private void reSetSubjectView() {
		// Returns all 15 subject labels to the unselected look: regular weight at 12sp. Callers
		// run this before SetView, so one label in the row ends up bold.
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
	
	/*清除会员设置*/
	private void reSetTypeView() {
		// Applies the same 12sp, non-bold reset to the five membership-type labels.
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
	
	/*清除年度设置*/
	private void reSetYearView() {
		// Applies the same reset to the three year labels.
		tv_y_all.getPaint().setFakeBoldText(false);  
		tv_y_2023.getPaint().setFakeBoldText(false);
		tv_y_2024.getPaint().setFakeBoldText(false);

		tv_y_all.setTextSize(12);  
		tv_y_2023.setTextSize(12);
		tv_y_2024.setTextSize(12);
	}
	
	/*加粗设置*/
	private void SetView(TextView tv) {
		// Marks a label as selected with fake bold and 14sp text. The reSet methods undo both
		// settings.
		tv.getPaint().setFakeBoldText(true);
		tv.setTextSize(14);
	}
	
    /*更新列表、显示页面*/
	private void reFlsahData() {  
		// Rebuilds myClassList from scratch on each call, keeping a course only when all three
		// filters pass. Example: with strSubject 英语六级, strType 全部 and strYear 2024, a course whose
		// cata contains 英语六级 and whose title contains 2024 is kept, whatever its jiancheng holds.
		// An empty myAllClassList leaves both the list and the screen empty.
		DataManager.Instance().myClassList.clear();
		for (int i = 0; i < DataManager.Instance().myAllClassList.size(); i++) {
			// Each condition passes either on a substring match or when its filter equals 全部. The
			// three conditions are joined by and, so a single failing row drops the course.
			if ((DataManager.Instance().myAllClassList.get(i).cata.contains(strSubject) || strSubject.equals("全部"))           //科目相同
					&& (DataManager.Instance().myAllClassList.get(i).jiancheng.contains(strType) || strType.equals("全部")) 
					&& (DataManager.Instance().myAllClassList.get(i).title.contains(strYear) || strYear.equals("全部"))
					) {  
				DataManager.Instance().myClassList.add(DataManager.Instance().myAllClassList.get(i));
			}
		}
		// The adapter gets its own ArrayList copy. Later clears of myClassList therefore leave the
		// rows on screen unchanged until the next refresh passes a new copy.
		testAdapterA.setBanners(new ArrayList<MyClass>(DataManager.Instance().myClassList));                             // 把课程数据重新传给adapter
		testAdapterA.notifyDataSetChanged();                                                 // 刷新数据 
	} 
	
		
	/*获取所有课程信息，供推荐、搜索使用*/
	private void getAllClassData() {
		// This string resource is an extra match key, used only by the 官方推荐 group below.
		final String fav = getResources().getString(R.string.title_activity_ini);
		
		ServiceFactory.createService("https://www.quizapp.example/", ReviewsService.class)
		.getAllClassData(page+"", pagesize+"")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<BannerClassDataResponse>() {
			
			@Override
            public void onNext(BannerClassDataResponse response) {
				// myAllClassList is replaced only on result code 200 with a non-empty info list.
				// An error, another code or an empty list keeps the courses from before.
				if (200 == response.getResult_code()) {
					if(response!=null&&response.getInfo()!=null&&response.getInfo().size()>0){
						DataManager.Instance().myAllClassList.clear();
						DataManager.Instance().myAllClassList.addAll(response.getInfo());      //添加数据
						// Filters again with the current labels, so the visible list shows the new
						// courses immediately.
						reFlsahData();

						//推荐课程
	    	    		String mobclassname[] = new String[]{"免费公开课","官方推荐","拼团课","免费助力","精品体验课","考研英语","考研政治","考研数学","管理学联考","法硕考研","心理学考研","医学考研","教育学","其他课程"};
	    	    		// getSystemInfo stores classcata. If it has never been stored, the
	    	    		// fallback 官方推荐 is used.
	    	    		String name = SPUtils.getPrefString("classcata", "官方推荐");
						// String.split drops trailing empty parts, so the 14 built-in names
						// survive only when the stored value splits into nothing, such as a string
						// made only of commas. An unset value gives the single group 官方推荐, and a
						// stored value like A,B gives the two groups A and B.
						if (name.split(",").length > 0) { 
							mobclassname = name.split(",");
						}
						
						DataManager.Instance().myRecoClassList.clear();
						DataManager.Instance().myRecoAdClassList.clear();
						// myRecoClassList is emptied and refilled here. The second loop looks up each group
						// by the same index i as mobclassname, so the two orders must stay
						// aligned.
						for (int i = 0; i < mobclassname.length; i++) {
							MyRecoClass mc = new MyRecoClass();
							mc.cata = mobclassname[i];
							DataManager.Instance().myRecoClassList.add(mc);
			    		}
						// Each course is tested against every group, so it can land in several.
						// For example, cata 考研英语,官方推荐 with groups 官方推荐 and 考研英语 places the course
						// in both.
						for (int j = 0; j < response.getInfo().size(); j++) {
							MyClass my = response.getInfo().get(j);
							for (int i = 0; i < mobclassname.length; i++) {
								// Only the 官方推荐 group also accepts courses whose cata contains the
								// title_activity_ini string. Every other group needs its own name
								// inside cata.
								if(mobclassname[i].equals("官方推荐")) {   //官方推荐也收入该标题分类的课程
									if(my.cata.contains(mobclassname[i])) {  //如果分类匹配就加上
										DataManager.Instance().myRecoClassList.get(i).recoClasses.add(my);
									}else if(my.cata.contains(fav)) {
										DataManager.Instance().myRecoClassList.get(i).recoClasses.add(my);
									}
								}else { 
									if(my.cata.contains(mobclassname[i])) {
										DataManager.Instance().myRecoClassList.get(i).recoClasses.add(my);
									}
								}
							}
							// Ad courses need both 官方推荐 in cata and cet4 in type. This list is
							// also emptied above before it is refilled.
							if(my.cata.contains("官方推荐") && my.type.contains("cet4")) {    		//推荐广告页面
								 	DataManager.Instance().myRecoAdClassList.add(my);
				    			}
			    		}
					}
				}
	        }  

			@Override
			public void onCompleted() {
				
			}

			// Failures are ignored, so the lists already in DataManager stay as they were.
			@Override
			public void onError(Throwable e) {
				
			}  
			
			
        });
	}
	
	/**
	 * 查找控件并设置默认选中条件
	 */
	public void findView(View view) {
		//目录切换
		tv_s_all = (TextView) view.findViewById(R.id.tv_s_all); 
		tv_s_yingyu = (TextView) view.findViewById(R.id.tv_s_yingyu);
		tv_s_zhengzhi = (TextView) view.findViewById(R.id.tv_s_zhengzhi);
		tv_s_maths = (TextView) view.findViewById(R.id.tv_s_maths);
		tv_s_cet = (TextView) view.findViewById(R.id.tv_s_cet);
		tv_s_fashuo = (TextView) view.findViewById(R.id.tv_s_fashuo);   
		tv_s_xinlixue = (TextView) view.findViewById(R.id.tv_s_xinlixue);  
		tv_s_jiaoyuxue = (TextView) view.findViewById(R.id.tv_s_jiaoyuxue); 
		tv_s_yixue = (TextView) view.findViewById(R.id.tv_s_yixue);  
		tv_s_mba = (TextView) view.findViewById(R.id.tv_s_mba);  
		tv_s_ncre = (TextView) view.findViewById(R.id.tv_s_ncre);  
		
		// Sets the subject default partway through the lookups, which works because only tv_s_all
		// has to be found at this point. The label's text becomes strSubject until onCreateView
		// overrides it.
		SetView(tv_s_all);       //首次显示
		strSubject = tv_s_all.getText().toString(); //首次显示
		tv_s_concept = (TextView) view.findViewById(R.id.tv_s_concept);  
		tv_s_broad = (TextView) view.findViewById(R.id.tv_s_broad); 
		tv_s_ptl = (TextView) view.findViewById(R.id.tv_s_ptl);  
		tv_s_other = (TextView) view.findViewById(R.id.tv_s_other); 

		tv_c_free = (TextView) view.findViewById(R.id.tv_c_free);
		tv_c_all = (TextView) view.findViewById(R.id.tv_c_all); 
		// The type default is the tv_c_all label, bolded, with its text copied into strType.
		SetView(tv_c_all); 
		strType = tv_c_all.getText().toString(); //首次显示
		tv_c_vip = (TextView) view.findViewById(R.id.tv_c_vip);
		tv_c_one = (TextView) view.findViewById(R.id.tv_c_one);
		tv_c_quan = (TextView) view.findViewById(R.id.tv_c_quan);
		
		tv_y_all = (TextView) view.findViewById(R.id.tv_y_all); 
		tv_y_2023 = (TextView) view.findViewById(R.id.tv_y_2023);
		tv_y_2024 = (TextView) view.findViewById(R.id.tv_y_2024);
		// The year default is the tv_y_all label, with its text copied into strYear. After this
		// all three filters are non-null.
		SetView(tv_y_all); 
		strYear = tv_y_all.getText().toString(); //首次显示
		
		btn_title_left = (ImageView) view
				.findViewById(R.id.btn_title_left);
		// Both title icons are made visible, while the matching toolbar row is hidden a few lines
		// below.
		btn_title_left.setVisibility(View.VISIBLE);   //默认显示
		btn_title_right = (ImageView) view
				.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);     //默认显示

		btn_title_left_toolbar = (ImageView) view
				.findViewById(R.id.btn_title_left_toolbar);
		btn_title_right_toolbar = (ImageView) view
				.findViewById(R.id.btn_title_right_toolbar);

		ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
		ll_toolbar.setVisibility(View.GONE);
		tv_title_name = (Button) view.findViewById(R.id.btn_title);
		tv_title_name.setText("");
		
		ll_tikufragment_year_one = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_one);
		ll_tikufragment_year_two = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_two);
		ll_tikufragment_year_three = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_three);
		ll_tikufragment_year_four = (LinearLayout) view.findViewById(R.id.ll_tikufragment_year_four);
		tv_tikufragment_yeartitle_one = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_one);
		tv_tikufragment_yeartitle_two = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_two);
		tv_tikufragment_yeartitle_three = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_three);
		tv_tikufragment_yeartitle_four = (TextView) view.findViewById(R.id.tv_tikufragment_yeartitle_four);
		tv_tikufragment_year_one = (TextView) view.findViewById(R.id.tv_tikufragment_year_one);
		tv_tikufragment_year_two = (TextView) view.findViewById(R.id.tv_tikufragment_year_two);
		tv_tikufragment_year_three = (TextView) view.findViewById(R.id.tv_tikufragment_year_three);
		tv_tikufragment_year_four = (TextView) view.findViewById(R.id.tv_tikufragment_year_four);
		
		/*题型入口*/
		ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);         
		ll_read = (LinearLayout) view.findViewById(R.id.ll_read);          
		// The writing, translation and word tiles use view ids that differ from their field names.
		ll_wirte = (LinearLayout) view.findViewById(R.id.ll_writting);          
		ll_trans = (LinearLayout) view.findViewById(R.id.ll_translate);          
		ll_word = (LinearLayout) view.findViewById(R.id.ll_mobclass);          
		
		// tv_more joins the group directly with the stored qun key and sends no stats record,
		// unlike the other group-join taps.
		TextView tv_more = (TextView) view.findViewById(R.id.tv_more);   
		tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			String joinQQGroupKey = ConfigManager.Instance(getActivity()).loadString("qun");
			AccountManager.Instace(getActivity()).joinQQGroup(joinQQGroupKey);
			}
		});
	}
	
	/**
	 * Sets only the banner's look and timing: no indicator, Glide image loading, the DepthPage
	 * transition, and autoplay with a 6000 ms delay between slides. The images, the click listener
	 * and the start call come later in getBanner.
	 */
	private void initBanner(View view) {
		firstbanner = (Banner) view.findViewById(R.id.firstbanner);

        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);   // 设置 banner 的样式
        firstbanner.setImageLoader(new GlideImageLoader());   // 设置加载图片的 ImageLoader
       
        firstbanner.setBannerAnimation(Transformer.DepthPage);   // 设置banner动画效果
        firstbanner.isAutoPlay(true);    // 自动轮播
        firstbanner.setDelayTime(6000);  // 设置轮播时间
	}
	
	//数据库操作，本地保存课程信息
	private void GetLocData() {
	}
	
	private void getTodayClassDate() {
	}
	
	/*显示三天会员弹窗*/
	public void ShareButtonProcess() {
		// A ParseException from the dialog helper is printed and swallowed, so the caller sees no
		// failure and the dialog may not appear.
		try {
			DialogThridUtils.show3DaysVipWindowDialog(getActivity(),true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns progress as a whole percent, rounded down. A total of 200 with progress 50 gives 25,
	 * and progress 199 gives 99. A total of -1 marks an unknown size and yields 0, and any other
	 * total must be nonzero. The product is computed in long before dividing, so byte counts
	 * beyond the int range work and only the result is cast to int.
	 */
	public int getProgressValue(long total, long progress) {
        if (total == -1) {
            return 0;
        }
        return (int) (progress * 100 / total);
        
    }
	    
	
	/**
	 * Fetches cet4 android banner entries. On a non-empty 200 response it swaps in the new images,
	 * registers a fresh click listener and restarts the carousel. Errors are dropped, so the
	 * banner keeps its previous images or stays empty.
	 */
	private void getBanner() {
		ServiceFactory
		.createService("https://www.quizapp.example/", ReviewsService.class)
		.getanner("cet4","android")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<MainBitmapResponse>() {
			@Override
			public void onCompleted() {
			}
 
			@Override
            public void onError(Throwable e) {
					// An unknown-host error returns early, and every other error also ends here
					// with nothing done.
					if (e instanceof UnknownHostException) { 
						return;
					}
            }

			@Override
            public void onNext(MainBitmapResponse response) {
				if (200 == response.getResult_code()) {
					if(response!=null&&response.getInfo()!=null&&response.getInfo().size()>0) {
						// After this assignment, a position in images and the same position in
						// BitmapBanner refer to the same entry.
						BitmapBanner = response.getInfo();			  //赋值成功
						
						images.clear();
						for (MainBitmapInfoResponse info : response.getInfo()) {
							images.add(info.getImg());
						}
						mMainBitmap.clear();   //删除之前的图片数据...
						mMainBitmap.addAll(response.getInfo());
						firstbanner.setImages(images);
						/*banner的图片监听*/
						firstbanner.setOnBannerListener(new OnBannerListener() {

							@Override
							public void OnBannerClick(int position) {
								// The record is filled across the branches below and sent once at
								// the end, so every click is logged. page_code stays unset on the
								// market-link path and for any type other than url or class.
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.from_position_code = "Banner_"+position;
								userCountInfo.from_position_name = ""+BitmapBanner.get(position).getTitle();
								userCountInfo.from_page_code = "QuestionBankFragment";
								userCountInfo.from_page_name = "题库";
								userCountInfo.vendor = ""+ConfigManager.Instance(getActivity()).loadString("channel");
				            	userCountInfo.content_type = "action";
								// An entry of type url either opens an app-market page or loads
								// its address in AllAppActivity, with the entry's title passed
								// along.
								if(BitmapBanner.get(position).getType().equals("url")) {    //网页
									if(BitmapBanner.get(position).getUrl().contains("com.telnonix.")) {
										// The package name is the text after "com.telnonix." in the
										// URL, with that prefix put back. For example, a URL
										// ending in com.telnonix.english.cet6 opens the market page
										// for id com.telnonix.english.cet6.
										String []str = BitmapBanner.get(position).getUrl().split("com.telnonix.");         //取出包名
										// split drops trailing empty parts. An address that ends
										// right at the marker therefore yields one part and is
										// opened as a web page instead.
										if(str.length>1) {
											String packageName = "com.telnonix."+str[1];
											String url = "market://details?id=" + packageName;
											Intent intent = new Intent(Intent.ACTION_VIEW);
											// NEW_TASK is set on every banner intent, including
											// those started from this activity.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setData(Uri.parse(url));
											getActivity().startActivity(intent);
										}else {
											userCountInfo.page_code =  "AllAppActivity";
							            	userCountInfo.page_name = "Html页面"; 
							            	
											Intent intent = new Intent(getActivity(), AllAppActivity.class);
								    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									        intent.putExtra("url",BitmapBanner.get(position).getUrl());
											intent.putExtra("title",BitmapBanner.get(position).getTitle());         //标题
											getActivity().startActivity(intent);
										}
									}else {
										userCountInfo.page_code =  "AllAppActivity";
						            	userCountInfo.page_name = "Html页面"; 
						            	
										Intent intent = new Intent(getActivity(), AllAppActivity.class);
							    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								        intent.putExtra("url",BitmapBanner.get(position).getUrl());
										intent.putExtra("title",BitmapBanner.get(position).getTitle());         //标题
										getActivity().startActivity(intent);
									}
								}
								
								// Type class opens CourseDetailActivity with the entry's class id.
								// The two type checks are separate ifs, but an entry holds a
								// single type value, so at most one of them navigates.
								if(BitmapBanner.get(position).getType().equals("class")) {   //课程
									userCountInfo.page_code = "CourseDetailActivity";
					            	userCountInfo.page_name = "课程详情";
					            	
									Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
						    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    		intent.putExtra("class_id", BitmapBanner.get(position).getClassid());    //课程编号id
									getActivity().startActivity(intent);
								}
								
								ApplicationUIUtils.setPageStatslog(userCountInfo); 
							}
							 
				        });
						// start runs after setImages and the listener, so the carousel plays the
						// new set.
						firstbanner.start();
					}
				}
            }
        });
	}
	
	/*语感拓展： 获取翻译数据*/
  	private void GetTranslateData() {  
  			
  		// Requests cet6 translation items through ExeProtocol and casts the reply to
  		// TranslateResponse. error is empty, so a failed request leaves mCet6TranslateList
  		// unchanged.
  		ExeProtocol.exe(new TranslateRequest("cet6"), new ProtocolResponse() {
  					
  			@Override  
  				public void finish(BaseHttpResponse response) {  
  				TranslateResponse zb = (TranslateResponse) response;   
  				if(zb.listWritting.size()>0) {
  					// A response with no items leaves the data untouched.
  					DataManager.Instance().mCet6TranslateList = zb.listWritting;   //添加数据
  				}
  			}
  				
  			@Override
  				public void error() {
  			}
  		});
  	} 
  	
  	
  	/*语感拓展： 获取写作数据*/
  	private void GetWriteData() {  
  			
  			// Stores the cet6 writing list in DataManager only on code 200 with at least one item.
  			// Otherwise the previous list stays.
  			ServiceFactory
			.createService("https://www.quizapp.example/", ReviewsService.class)
  			.getWriteData("cet6")
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<WriteDataResponse>()  {

				@Override
	            public void onNext(WriteDataResponse response) {
					if (200 == response.getResult_code()) {
						if(response!=null&&response.getInfo()!=null&&response.getInfo().size()>0&&response.getInfo().size()>0) {
							// The field is pointed at the response's list rather than a copy.
							DataManager.Instance().mCet6WrittinList = response.getInfo();    //赋值
						}
					}
	            }

				@Override
				public void onCompleted() {
					
				}

				@Override
				public void onError(Throwable e) {
					if (e instanceof UnknownHostException) {
						return;
					}
				} 
	        });
  		
  	} 
  	
  	/*系统信息*/
	private void getSystemInfo() {
		// Reads only the first system-info entry and copies its fields into ConfigManager or
		// SPUtils. Click handlers and getAllClassData pick the values up from there later. Errors
		// leave every stored value as it was.
		ServiceFactory
		.createService("https://www.quizapp.example/", ReviewsService.class)
		.getSystemInfo()
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<SystemMainResponse>() {
			
			@Override
            public void onNext(SystemMainResponse response) {
				if (200 == response.getResult_code()) {
					if(response!=null&&response.getInfo().size()>0) {
						// clear empties the previous list object before the field is pointed at
						// the response's list.
						DataManager.Instance().listSystemInfo.clear();           //刷新数据
						DataManager.Instance().listSystemInfo = response.getInfo();
				    	//列表存储音频最新地址
						String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
						// The audio address is saved only if it contains http, so a blank value
						// keeps the address saved before.
						if(audiourl.contains("http")) {
							ConfigManager.Instance(getActivity()).putString("audiourl",audiourl);
						}
						
						/*加群key*/
						String qun = DataManager.Instance().listSystemInfo.get(0).qun;
						// The group key is saved only when present. leftOnClickListener, QQ_click
						// and tv_more read it under qun.
						if(qun!=null) {
							ConfigManager.Instance(getActivity()).putString("qun",qun);
						}
						
						/*会员群，取MKS之前的部分*/
						String vipqun = DataManager.Instance().listSystemInfo.get(0).vipqun;
						if(vipqun!=null) { 
							// Keeps the trimmed text before the first MKS, and only when more text
							// follows it. abc MKS note saves abc, while abcMKS splits into one
							// part and saves nothing.
							String va[] = vipqun.split("MKS");
							if(va.length>1) {
								ConfigManager.Instance(getActivity()).putString("vipqun",va[0].trim());
							}							  
						}
						
						//课程购买地址
						String courseAddr = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
						// The purchase, book, membership, share and translate addresses are
						// written without checks, replacing the values stored before.
						ConfigManager.Instance(getActivity()).putString("classurl",courseAddr);
						
						String book_url = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
						ConfigManager.Instance(getActivity()).putString("booksurl",book_url);
						
						String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
						ConfigManager.Instance(getActivity()).putString("vipurl",vipurl);
						
						/*分享内容*/
						String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
						ConfigManager.Instance(getActivity()).putString("sharecontent",sharecontent);  
						
						/*分享网址URL*/
						String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
						ConfigManager.Instance(getActivity()).putString("shareurl",shareurl);  
						
						/*翻译URL*/
						String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
						ConfigManager.Instance(getActivity()).putString("MiTranslateUrl",MiTranslateUrl);  
						
						// SPUtils takes the remaining group and contact fields, and the comment
						// key reuses sharecontent.
						SPUtils.setBuluoUrl("buluo", DataManager.Instance().listSystemInfo.get(0).buluo);
						SPUtils.setQunDes("qundes", DataManager.Instance().listSystemInfo.get(0).qundes);
						SPUtils.setQunPaw("qunpaw", DataManager.Instance().listSystemInfo.get(0).qunpsw);
						SPUtils.setComment("comment", DataManager.Instance().listSystemInfo.get(0).sharecontent);  
						SPUtils.setPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq+"");
						// classcata is replaced only when present. getAllClassData splits it on
						// commas to get the recommended-course group names.
						if (DataManager.Instance().listSystemInfo.get(0).classcata != null) {
							SPUtils.setPrefString("classcata", DataManager.Instance().listSystemInfo.get(0).classcata+"");
						}
						
						/*微信信息*/
						String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
						ConfigManager.Instance(getActivity()).putString("wechat",wechat);
						
						String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
						ConfigManager.Instance(getActivity()).putString("wechatimg",wechatimg);
						
						// banner_ig, hidden by default in initView, stays hidden only when
						// is_miReview equals this exact string. Any other value shows it, and a
						// null is_miReview is not handled before equals is called.
						if(DataManager.Instance().listSystemInfo.get(0).is_miReview.equals("8.379.0418")) { //版本相同时隐藏，否则显示
							banner_ig.setVisibility(View.GONE);
						}else {
							banner_ig.setVisibility(View.VISIBLE);
						}
					}
				}
	        }

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onError(Throwable e) {
				if (e instanceof UnknownHostException) {
					return;
				}
			} 
        });
	} //系统信息
	
}
