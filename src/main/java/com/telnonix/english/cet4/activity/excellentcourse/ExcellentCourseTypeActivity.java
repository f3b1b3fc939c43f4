/*
 * Shows one exam category's course catalogue, with a banner carousel at the top and a course list
 * below that the user filters with four tabs. onCreate finds the views in ini and getView, wires
 * the tabs in setView, then fetches the courses for the category named in the launching intent.
 * The response fills myclasses, which is then split locally into the free, system and member
 * lists, and the carousel gets the courses flagged for the front banner. Tab clicks only swap
 * which of these lists the one shared adapter shows, with no new request. An empty-state layout
 * covers missing data and either closes the screen or offers a member purchase.
 */
package com.telnonix.english.cet4.activity.excellentcourse;

import android.content.Intent;
import android.os.Bundle;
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
import com.telnonix.english.cet4.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExcellentCourseTypeActivity extends BasisActivity {
	private BannerAdapter bannerAdapter;
	private Button btn_title_left;
	private Button btn_title_right;
	private ViewFlow viewFlow;
	LinearLayout ll_quanbu;
	LinearLayout ll_free;
	LinearLayout ll_system;
	LinearLayout ll_vip;
	TextView tv_quanbu;
	TextView tv_free;
	TextView tv_system;
	TextView tv_vip;
	View view_quanbu;
	View view_free;
	View view_system;
	View view_vip;
	/**
	 * Usable banner width in pixels, set in ini as the display width minus 30 dp; the banner
	 * height is also derived from it.
	 */
	int screenWidth = 0;
	LinearLayout ll_null_layout;
	ImageView ig_null_layout;
	TextView tv_null_layout;
	 ExScrollView exscrollview_fragment;
	 /**
	  * Every course from the last successful response; the other three lists are rebuilt from it
	  * on each response, and the tabs switch the adapter between these four lists.
	  */
	 ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
	 ArrayList<MyClass> freeclasses= new ArrayList<MyClass>();
	 /**
	  * Holds every course whose class_type is not "公开课", so member courses appear here as well as
	  * in vipmclasses.
	  */
	 ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
	 ArrayList<MyClass> vipmclasses = new ArrayList<MyClass>();
	 
	 private Button tv_title_name;

	 

	 private MyListView favWordListView;
	 /**
	  * Single adapter behind the course list; each tab calls setBanners on it with a different
	  * list and then refreshes it.
	  */
	 private ExcellentCourseAdapter testAdapterA;
	 FrameLayout framelayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_new_activity_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Order matters: ini finds the title button that getView writes to, getView reads the
		// category and finds the tab and list views that setView wires, and setView attaches the
		// adapter before getTypeClassDate fills its list.
		ini();
		getView();
		setView();
		getTypeClassDate();
     
	}
	
	public void ini() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		ll_null_layout=(LinearLayout) findViewById(R.id.ll_null_layout);
		ll_null_layout.setOnClickListener(backOnClickListener);
		ig_null_layout=(ImageView) findViewById(R.id.ig_null_layout);
		tv_null_layout=(TextView) findViewById(R.id.tv_null_layout);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The right title button opens the paid-class screen on top of this one.
				intent.setClass(ExcellentCourseTypeActivity.this, MyPaidClassActivity.class);
				startActivity(intent);
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With a 1080-pixel display and dp2px returning 90, screenWidth is 990 and the banner
		// height below is 990 * 360 / 640 = 556 after integer division, a 640:360 frame.
		screenWidth = dm.widthPixels - DensityUtil.dp2px(
				ExcellentCourseTypeActivity.this, 30);
		
		// banner 头部进行切换
		bannerAdapter = new BannerAdapter(ExcellentCourseTypeActivity.this);
		// Starts from the banner list cached in DataManager, if any; the course response later
		// gives the adapter its own banners.
		ArrayList<Banner> banners = new ArrayList<Banner>();
		if(DataManager.Instance().myBannerClassList!=null){
		banners.addAll(DataManager.Instance().myBannerClassList);
		}
		
		bannerAdapter.setBanners(banners);
		framelayout=(FrameLayout) findViewById(R.id.framelayout);
		android.view.ViewGroup.LayoutParams para2 = framelayout
				.getLayoutParams();
		para2.height = screenWidth * 360 / 640;
		para2.width = screenWidth;
		framelayout.setLayoutParams(para2);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer gets the banner count known at this point, which is 0 when nothing was
		// cached.
		viewFlow.setmSideBuffer(banners == null ? 0 : banners.size()); // 实际图片张数

		TextView indicLabel = (TextView) findViewById(R.id.tv_indic_lable);
		viewFlow.setSelection(0);
		// Auto-scrolling runs only when there is more than one banner; with one or none the
		// carousel stays still.
		if (banners != null && banners.size() > 1) {
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}

		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int postion) {
			
			}
		});

		viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	public void getView() {
		// The category comes from the "type" extra. If the extra is absent, type becomes null, the
		// title keeps its layout text, and null is what the request receives. A value other than
		// the five below also leaves the title unchanged but is still sent.
		type=getIntent().getStringExtra("type");	
		if(type!=null){
			if(type.equals("cet4")){
				 tv_title_name.setText("英语四级");
			}else if(type.equals("cet6")){
				 tv_title_name.setText("英语六级");
			}else if(type.equals("kaoyan")){
				 tv_title_name.setText("24考研");
			}else if(type.equals("ncre")){
				 tv_title_name.setText("计算机等级考试");
			}else if(type.equals("abroad")){
				 tv_title_name.setText("出国留学");
			}
					
		}
	
		testAdapterA = new ExcellentCourseAdapter(this);

		ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
		ll_free = (LinearLayout) findViewById(R.id.ll_free);
		ll_system = (LinearLayout) findViewById(R.id.ll_system);
		ll_vip = (LinearLayout) findViewById(R.id.ll_vip);
		tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		tv_system = (TextView) findViewById(R.id.tv_system);
		view_quanbu = findViewById(R.id.view_quanbu);
		view_system = findViewById(R.id.view_system);
		view_vip = findViewById(R.id.view_vip);
		view_free = findViewById(R.id.view_free);
	
		exscrollview_fragment=(ExScrollView) findViewById(R.id.exscrollview_fragment);
		favWordListView = (MyListView) findViewById(R.id.test_list);

	

	}

	public void setView() {
		// Each tab handler follows one pattern: highlight its own label and underline, reset the
		// other three, set class_type, hand its list to the adapter, and show the empty layout
		// when that list is empty. The lists are already split, so no request is made.
		ll_quanbu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(
						R.color.fragment_text));
				tv_free.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				view_vip.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(
						R.color.orange));
				view_system.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_free.setBackgroundColor(getResources().getColor(
						R.color.white));
				// class_type records the chosen tab, but only getTypeClassDate reads it, and that
				// runs once from onCreate, so changing it here does not refetch.
				class_type="";
				testAdapterA.setBanners(myclasses);
				testAdapterA.notifyDataSetChanged();
				if(myclasses!=null&&myclasses.size()>0){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
			        ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
			        tv_null_layout.setText("返回");
			        // The back listener is set again because the member tab may have replaced it
			        // with the purchase dialog.
			        ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		ll_free.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(
						R.color.fragment_text));
				tv_system.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_vip.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				view_vip.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_system.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_free.setBackgroundColor(getResources().getColor(
						R.color.orange));
				class_type="公开课";
				testAdapterA.setBanners(freeclasses);
				testAdapterA.notifyDataSetChanged();
				if(freeclasses!=null&&freeclasses.size()>0){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
			        ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
			        tv_null_layout.setText("返回");
			        ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		ll_system.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(
						R.color.fragment_text));
				tv_vip.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				view_vip.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_quanbu.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_system.setBackgroundColor(getResources().getColor(
						R.color.orange));
				view_free.setBackgroundColor(getResources().getColor(
						R.color.white));
				class_type="全程班";
				testAdapterA.setBanners(systemclasses);
				testAdapterA.notifyDataSetChanged();
				if(systemclasses!=null&&systemclasses.size()>0){
					ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
			        ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
			        tv_null_layout.setText("返回");
			        ll_null_layout.setOnClickListener(backOnClickListener);
				}
			}
		});
		ll_vip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_quanbu.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_free.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_system.setTextColor(getResources().getColor(
						R.color.spoken_back_press));
				tv_vip.setTextColor(getResources()
						.getColor(R.color.fragment_text));
				view_vip.setBackgroundColor(getResources().getColor(
						R.color.orange));
				view_quanbu.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_system.setBackgroundColor(getResources().getColor(
						R.color.white));
				view_free.setBackgroundColor(getResources().getColor(
						R.color.white));
				class_type="会员课";
				testAdapterA.setBanners(vipmclasses);
				testAdapterA.notifyDataSetChanged();
		    	if(vipmclasses!=null&&vipmclasses.size()>0){
		    		ll_null_layout.setVisibility(View.GONE);
				}else{
					ll_null_layout.setVisibility(View.VISIBLE);
			        // With no member courses, the empty layout becomes a purchase prompt: clicking
			        // it opens the member dialog instead of closing the screen, until another
			        // empty tab restores the back listener.
			        ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
			        tv_null_layout.setText("购买");
			        ll_null_layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							DialogThridUtils.showVipWindowDialog("ExcellentCourseTypeActivity",
									"我的课程",ExcellentCourseTypeActivity.this,true,true);
						}
					});
				}
			}
		});
	       exscrollview_fragment
			.setOnScrollListener(new ExScrollView.OnScrollListener() {
				
				@Override
				public void onScroll(int Y) {
					
				}
			});
		// The adapter is bound to myclasses here; the list stays empty until the response arrives
		// and fills it.
		testAdapterA.setBanners(myclasses);
		favWordListView.setAdapter(testAdapterA);
		

	}
	
	 /**
	  * Default category, overwritten in getView from the intent before the request reads it.
	  */
	 String type="cet4";
	 /**
	  * Sent as the course-type filter; it is still empty when the single request in onCreate is
	  * made.
	  */
	 String class_type="";
	 private void getTypeClassDate() {
			ReviewsService service = ServiceFactory.createService(
					"http://www.courses.example/", ReviewsService.class);
			// The request runs on the io scheduler and its results arrive on the main thread, so
			// the callbacks below can touch views directly.
			service.getClassData(type,class_type)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<BannerClassDataResponse>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							// Errors leave the lists and the empty layout as they were; a failed
							// host lookup returns at once, and any other error also ends with
							// nothing changed.
							if (e instanceof UnknownHostException) {
								return;
							}
						}

						@Override
						public void onNext(BannerClassDataResponse response) {

							// Only result code 200 with a non-empty info list replaces the data;
							// any other reply shows the empty layout and keeps whatever lists were
							// loaded before.
							if (200 == response.getResult_code()) {
								if (response.getInfo() != null
										&& response.getInfo().size() > 0) {
									// The lists are cleared and refilled in place, so each
									// response replaces the previous courses instead of adding to
									// them.
									myclasses.clear();
									myclasses.addAll(response.getInfo());
									testAdapterA.setBanners(myclasses);
									testAdapterA.notifyDataSetChanged();
									
									freeclasses.clear();
									systemclasses.clear();
									vipmclasses.clear();
								
									ArrayList<Banner> banners = new ArrayList<Banner>();
									  // Each course is sorted: "公开课" goes to freeclasses, every
									  // other type goes to systemclasses, and "会员课" courses also
									  // go into vipmclasses. class_type and banner must be
									  // non-null because equals is called on them; is_valid must
									  // be non-null when banner is "1", and fristbanner when both
									  // are "1".
									  for (MyClass mc : myclasses){
										     if(mc.class_type.equals("公开课")){
										    	 freeclasses.add(mc);
										     }else{
										    	 systemclasses.add(mc);
										     }
										     if(mc.class_type.equals("会员课")){
										    	 vipmclasses.add(mc);
										     }
						        		    // A course becomes a carousel banner only when banner,
						        		    // is_valid and fristbanner are all "1". For example, a
						        		    // course with banner "1", is_valid "1" and fristbanner
						        		    // "0" builds a Banner that is then dropped.
						        		    if(mc.banner.equals("1")&&mc.is_valid.equals("1")){
						        		    	Banner banner = new Banner();
												banner.name = mc.title;
												banner.imgUrl = mc.imgurl;
												banner.price = mc.price;
												banner.time = mc.start_time;
												banner.number = mc.number;
												banner.teachers = mc.teachers;
												banner.is_buy = mc.is_buy;
												// The full course travels with the banner as mc,
												// alongside the copied display fields.
												banner.mc = mc;
												if(mc.fristbanner.equals("1")){
													banners.add(banner);
												}
													
						        		    	 
						        		    }
								
										}	
									  // The carousel receives the new list even when no course
									  // qualified, which leaves it empty.
									  bannerAdapter.setBanners(banners);
									  bannerAdapter.notifyDataSetChanged();
									  // Hidden because myclasses now holds courses and the adapter
									  // was just pointed back at it, whichever tab was selected.
									  ll_null_layout.setVisibility(View.GONE);

								} else {
									ll_null_layout.setVisibility(View.VISIBLE);
								}

							} else {
								ll_null_layout.setVisibility(View.VISIBLE);
							}

						}
					});
		}
	 private View.OnClickListener backOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shared back action used by the left title button and the empty layout.
				ExcellentCourseTypeActivity.this.finish();
			}
		};

}
