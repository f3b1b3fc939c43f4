/*
 * Builds a class screen from three parts: a banner carousel, up to three live-class previews taken
 * from DataManager's listClassContent, and a list bound to myClassList. onCreate measures the
 * screen width and then runs ini, getView and setView, which create the adapters, size the views
 * and fill them. It then starts GetClassData. That request's callback swaps in new myClassList and
 * listBanner objects and posts what=1 to handler, which rebinds both adapters and starts or stops
 * carousel auto-play. onResume repeats the three setup calls, so every resume rebuilds the
 * adapters and refills the previews from DataManager. Tapping a preview opens
 * ClassDetailerActivity with a path carrying that class's id.
 */
package com.telnonix.english.cet4.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.MyClassAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassRequest;
import com.telnonix.english.cet4.protocol.ClassResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The activity is also the carousel's item-click listener (see setView), through the onItemClick
 * at the end.
 */
public class MyClassActivity extends BasisActivity implements AdapterView.OnItemClickListener{
	private MyListView favWordListView;

	private Button btn_title_left;
	private Button btn_title_right;
	private Button editButton;
	private Button synsButton;
	private CustomDialog wettingDialog;
	private BannerAdapter bannerAdapter;
	private MyClassAdapter adapter;
	private ZDBHelper zHelper;
	private String userName;
	/**
	 * Starts empty and is replaced as a whole by GetClassData; the carousel sees the new object
	 * only after handler passes it to bannerAdapter.
	 */
	public ArrayList<Banner> listBanner=new ArrayList<Banner>();
	/**
	 * Same replacement rule as listBanner: ini and handler hand whichever object this field holds
	 * at that moment to the list adapter.
	 */
	public ArrayList<MyClass> myClassList=new ArrayList<MyClass>();
	private int pageIndex=1;
	private int pageSize=10;
	
	private RoundAngleImageView raiv_class_frist;
	private RoundAngleImageView raiv_class_second;
	private RoundAngleImageView raiv_class_three;
	
	private TextView tv_class_frist;
	private TextView tv_class_second;
	private TextView tv_class_three;
	private TextView tv_class_frist_des;
	private TextView tv_class_second_des;
	private TextView tv_class_three_des;
	
	private TextView tv_title_name;
	LinearLayout ll_class;
	LinearLayout ll_class_frist;
	LinearLayout ll_class_second;
	LinearLayout ll_class_three;
	FrameLayout framelayout;
	

	// 轮播
	private ViewFlow viewFlow;
	CircleFlowIndicator indic;
	/**
	 * Stays 0 until onCreate reads the display, and every preview and banner size below is derived
	 * from it.
	 */
	int screenWidth = 0;
	
	/**
	 * Read from the "issubview" intent extra; it decides whether the back button shows.
	 */
	boolean isSubView= false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclass);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Must be set before getView and setView run, because both compute pixel sizes from
		// screenWidth.
		screenWidth = metric.widthPixels;
		ini();
		getView();
		setView();
		GetClassData();
		// Read after setView, so this choice overrides the INVISIBLE that setView gives the back
		// button.
		isSubView = getIntent().getBooleanExtra("issubview",false);
		if(isSubView){
			btn_title_left.setVisibility(View.VISIBLE);	
		}else{
			btn_title_left.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Creates a fresh list adapter bound to the current myClassList object, plus the waiting
	 * dialog. It runs again on every onResume.
	 */
	public void ini(){
		zHelper = new ZDBHelper(this);
		adapter = new MyClassAdapter(this);
		adapter.setBanners(myClassList);
		wettingDialog = new WaittingDialog().wettingDialog(this);
	}

	/**
	 * 获取界面控件
	 */
	public void getView() {
		editButton = (Button) findViewById(R.id.fav_word_edit);
		favWordListView = (MyListView) findViewById(R.id.fav_word_list);
		synsButton = (Button) findViewById(R.id.fav_word_synchro);
		tv_class_frist=(TextView) findViewById(R.id.tv_class_frist);
		tv_class_second=(TextView) findViewById(R.id.tv_class_second);
		tv_class_three=(TextView) findViewById(R.id.tv_class_three);
		tv_class_frist_des=(TextView) findViewById(R.id.tv_class_frist_des);
		tv_class_second_des=(TextView) findViewById(R.id.tv_class_second_des);
		tv_class_three_des=(TextView) findViewById(R.id.tv_class_three_des);
		ll_class=(LinearLayout) findViewById(R.id.ll_class);
		ll_class_frist=(LinearLayout) findViewById(R.id.ll_class_frist);
		ll_class_second=(LinearLayout) findViewById(R.id.ll_class_second);
		ll_class_three=(LinearLayout) findViewById(R.id.ll_class_three);

		raiv_class_frist=(RoundAngleImageView) findViewById(R.id.raiv_class_frist);
		raiv_class_second=(RoundAngleImageView) findViewById(R.id.raiv_class_second);
		raiv_class_three=(RoundAngleImageView) findViewById(R.id.raiv_class_three);
		
		framelayout =(FrameLayout) findViewById(R.id.framelayout);
		// One LayoutParams instance is shared by all three thumbnails. Width is half the screen
		// minus 90 px, and height keeps a 640:360 ratio by integer division. For a 1080 px screen:
		// 1080/2-90 = 450 wide, 450*360/640 = 253 high.
		ViewGroup.LayoutParams layoutParams = raiv_class_frist.getLayoutParams();
		layoutParams.width = screenWidth/2-90;
		layoutParams.height = layoutParams.width*360/640;
		raiv_class_frist.setLayoutParams(layoutParams);
		raiv_class_second.setLayoutParams(layoutParams);
		raiv_class_three.setLayoutParams(layoutParams);
	}

	/**
	 * 加载界面控件事件
	 */
	public void setView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.INVISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setText("我的课程");
		
		Button btn_title = (Button) findViewById(R.id.btn_title);
		btn_title.setText("米考试-微课堂");
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(synsButtOnClickListener);
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		ViewGroup.LayoutParams layoutParams2 = framelayout.getLayoutParams();
		// The banner frame spans the full width at 640:360. A 1080 px screen gives 1080*360/640 =
		// 607 (607.5 truncated).
		layoutParams2.height = screenWidth*360/640;
		layoutParams2.width = screenWidth;
		framelayout.setLayoutParams(layoutParams2);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The side buffer is sized from whatever listBanner holds now. On the first run the list
		// is empty, and handler resizes it after data arrives.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		// Auto-flow only runs with two or more banners; zero or one banner stops the timer.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);

	
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				// Shows the name of the banner now in view in the label under the carousel.
				if (bannerAdapter != null) {
					Banner item = bannerAdapter.getItem(position);
					if (item != null) {
						tv_indic_lable.setText(item.name);
					}
				}
			}
		});
		// This also makes the indicator visible for an empty list. Only a single banner leaves the
		// layout's own visibility in place.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		favWordListView.setAdapter(adapter);
		favWordListView.setOnItemClickListener(onItemClickListener);
		
		// Month is 0-based in Calendar, hence +1. m and d form today's "m.d" text, without zero
		// padding, which is cut out of the preview titles below.
		Calendar calender = Calendar.getInstance();
		int m = calender.get(Calendar.MONTH)+1;
		int d = calender.get(Calendar.DAY_OF_MONTH);

		// The whole preview strip is hidden when DataManager has no live-class entries.
		if(DataManager.Instance().listClassContent.size()<=0){
			ll_class.setVisibility(View.GONE);
		}else{
			ll_class.setVisibility(View.VISIBLE);
		}
			// Each slot is filled only if the list has an entry at that index. With two entries,
			// the third slot keeps its layout defaults.
			if(DataManager.Instance().listClassContent.size()>0){
				// Sets the default drawable before the image URL is handed to setImageUrl.
				raiv_class_frist.setScaleType(ImageView.ScaleType.FIT_XY);
				raiv_class_frist.setImageResource(R.drawable.img_default);
				raiv_class_frist.setImageUrl(DataManager.Instance().listClassContent.get(0).classimgurl);
				tv_class_frist.setText(DataManager.Instance().listClassContent.get(0).subtitle);
				
				// Overwrites the raw subtitle set just above. Splitting on today's date keeps only
				// the text before it, and then drops the full-width "（". On 3 July, "Speaking（3.7
				// 20:00）" gives "Speaking". A title without today's date is kept whole, minus any
				// "（".
				String tempTitle=DataManager.Instance().listClassContent.get(0).subtitle;
				String[] list=tempTitle.split(Pattern.quote(m+"."+d), -1);
				tv_class_frist.setText(list[0].replace("（", "").trim());
				// The label "直播时间:" is followed by the start and stop times joined by "-".
				tv_class_frist_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(0).start_time+"-"+DataManager.Instance().listClassContent.get(0).stop_time);
			}
			if(DataManager.Instance().listClassContent.size()>1){
				raiv_class_second.setScaleType(ImageView.ScaleType.FIT_XY);
				raiv_class_second.setImageResource(R.drawable.img_default);
				raiv_class_second.setImageUrl(DataManager.Instance().listClassContent.get(1).classimgurl);
				
				String tempTitle=DataManager.Instance().listClassContent.get(1).subtitle;
				String[] list=tempTitle.split(Pattern.quote(m+"."+d), -1);
				tv_class_second.setText(list[0].replace("（", "").trim());
				tv_class_second_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(1).start_time+"-"+DataManager.Instance().listClassContent.get(1).stop_time);
			}
			if(DataManager.Instance().listClassContent.size()>2){
				raiv_class_three.setScaleType(ImageView.ScaleType.FIT_XY);
				raiv_class_three.setImageResource(R.drawable.img_default);
				raiv_class_three.setImageUrl(DataManager.Instance().listClassContent.get(2).classimgurl);
				
				String tempTitle=DataManager.Instance().listClassContent.get(2).subtitle;
				String[] list=tempTitle.split(Pattern.quote(m+"."+d), -1);
				tv_class_three.setText(list[0].replace("（", "").trim());
				tv_class_three_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(2).start_time+"-"+DataManager.Instance().listClassContent.get(2).stop_time);
			}
		// Each row and its thumbnail share a listener, so both open the same class index.
		ll_class_frist.setOnClickListener(fristClickListener);
		ll_class_second.setOnClickListener(secondClickListener);
		ll_class_three.setOnClickListener(threeClickListener);
		raiv_class_frist.setOnClickListener(fristClickListener);
		raiv_class_second.setOnClickListener(secondClickListener);
		raiv_class_three.setOnClickListener(threeClickListener);
	}
	
	// 返回按钮点击事件
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private View.OnClickListener fristClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(0);
		}
	};
	private View.OnClickListener secondClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(1);
		}
	};
	private View.OnClickListener threeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openClassDetail(2);
		}
	};
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	// 我的课程按钮点击事件
	private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(MyClassActivity.this, MyPaidClassActivity.class);
			startActivity(intent);
		}
	};

	// 课程列表点击事件
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	};
	
	/**
	 * 数据处理
	 */
	private Handler handler = new Handler() {
		// Runs on the looper the Handler was created on, which is where both adapters are updated.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				wettingDialog.dismiss();
				// Passes the possibly replaced myClassList object to the adapter. Reattaching it
				// to the list and requesting layout makes the list redraw with the new data.
				adapter.setBanners(myClassList);
				favWordListView.setAdapter(adapter);
				favWordListView.requestLayout();
				adapter.notifyDataSetChanged();

				// Rebuilds the carousel around the new listBanner. The buffer size, adapter and
				// auto-flow timer all follow the new banner count.
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				viewFlow.setAdapter(bannerAdapter);
				indic.setVisibility(View.VISIBLE);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner != null && listBanner.size() > 1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer();
				}else{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 开启直播详情
	 * 
	 * @param position 课程在列表中的位置
	 */
	private void openClassDetail(int position) {
			if (DataManager.Instance().listClassContent.size() > position) {
				Intent intent = new Intent(MyClassActivity.this, ClassDetailerActivity.class);
				Bundle mBundle = new Bundle();
				// The detail screen gets a site path with the chosen entry's class_id appended as
				// the classid query value.
				intent.putExtra("url", "/site/info_mgt/payClass?test=test&classid="+DataManager.Instance().listClassContent.get(position).class_id);
				intent.putExtras(mBundle);
	            startActivity(intent);
			}
	}
	@Override
	public void onResume() {
		super.onResume();
		ini();
		getView();
		setView();
		if(isSubView){
			btn_title_left.setVisibility(View.VISIBLE);	
		}else{
			btn_title_left.setVisibility(View.INVISIBLE);
		}
	}
	/***
	 * 请求直播数据
	 */
	private void GetClassData() {
		ClassRequest request = new ClassRequest();
		ExeProtocol.exe(request, new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				
				ClassResponse classResponse = (ClassResponse) bhr;
				if(classResponse.listBanner.size()>0){
					// This clears the old list object the current adapter still holds, before the
					// replacement is handed over.
					myClassList.clear();
					listBanner.clear();
					// myClassList now points to the response's class list, listBanner to a copy of
					// the class banners it parsed. Adapters set earlier still hold the old lists
					// until handleMessage passes the new ones in.
					listBanner=new ArrayList<Banner>(DataManager.Instance().myBannerClassList);
					myClassList=classResponse.listBanner;
				}
				// what=1 selects the refresh branch in handler, and the boxed 0 goes into obj,
				// which handleMessage ignores. This is sent even when nothing was replaced, so the
				// dialog is still dismissed.
				Message message = handler.obtainMessage(1, 0);
				handler.sendMessage(message);
			}
			@Override
			public void error() {
				
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
