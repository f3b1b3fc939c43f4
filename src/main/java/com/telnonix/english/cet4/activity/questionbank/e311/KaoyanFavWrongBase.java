/*
 * Android activity that shows exam questions one at a time from the shared
 * DataManager.KaoyanTestinfo list, lets the user pick options A to E, reveals the answer and
 * analysis, and records favourites and wrong answers both in the local ZDBHelper database and
 * through ReviewsService network calls. onCreate reads the intent and picks where the list comes
 * from: the wrong-answer set, the collection set, a list already in memory, or the local database
 * followed by a server request. Each path renders through setData(number) once it has a non-empty
 * list, and every handler then reads the current question as KaoyanTestinfo.get(number). Option
 * taps flip QuestionInfo.keystate flags and MyAnswer is rebuilt from those flags whenever it is
 * needed, while setData turns a stored MyAnswer back into flags. Non-VIP users reach the analysis
 * only after a daily share, tracked by ConfigManager keys prefixed with today's date, or through
 * purchase dialogs.
 */
package com.telnonix.english.cet4.activity.questionbank.e311;

import com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.AddQuestionFavResponse;
import com.telnonix.english.cet4.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet4.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.TextKaoyanListResponse;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanFavWrongBase  extends BasisActivity {
	private Context mContext;
	Dialog mDialog;
	TestInfo mTestInfo;
	ZDBHelper helper;
	/**
	 * Holds the decimal text of the int "position" extra (0 when the extra is absent); onCreate
	 * and the delete button compare it with "wrong" and "collection" to choose the list source.
	 */
	String curPosition="";
	String title="";
	String parent_title="";
	String media_url="";
	/**
	 * Index into DataManager.myRecoAdClassList for the course banner. setData advances it by one
	 * on each render and wraps it to 0 at the list size, and toClassDetils passes the entry at
	 * this index to the course page.
	 */
	int adClassIndex=0;
	
	/**
	 * Index of the shown question in DataManager.KaoyanTestinfo. Every listener reads the question
	 * through get(number), so the value has to stay within 0..size-1 whenever the list is replaced
	 * or shortened.
	 */
	public int number = 0;
	/**
	 * Starting index taken from the "curQuestion" extra; onCreate copies it into number, and a
	 * value above 0 also enables the resume branch.
	 */
	public int curQuestion = 0;
	
	ScrollView my_ScrollView;
	MixtureTextView title_question_title;
	MixtureTextView title_question_title_cai1_num;
	MixtureTextView title_question_title_fenxi;
	MixtureTextView title_question_title_fenxi2;
	
	TextPage title_question_title_a;
	TextPage title_question_title_b;
	TextPage title_question_title_c;
	TextPage title_question_title_d;
	TextPage title_question_title_e;
	
	TextView title_question_book_title;
	TextView title_info_question_title;
	TextView title_question_page_title;
	TextView TextView_title;
	
	Button title_question_content_option_A;
	Button title_question_content_option_B;
	Button title_question_content_option_C;
	Button title_question_content_option_D;
	Button title_question_content_option_E;
	Button title_question_content_option_answer;
	Button title_question_content_option_expain;
	
	Button title_question_content_option_shoucang;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_share;
	Button title_question_content_option_vipinfo;
	
	Button btn_title;
	Button btn_title_left;
	Button btn_title_right;
	Button btn_title_delete;
	
	TextView tv_kaoyan_left;
	TextView tv_kaoyan_kefu;
	TextView tv_kaoyan_right;
	
	ImageView ig_kaoyan_left;
	ImageView ig_kaoyan_right;
	ImageView ad_class_image;
	ImageView ad_class_image_4;  
	
	RelativeLayout title_question_content_relativelayout;
	LinearLayout ll_question_content_option_E;
	LinearLayout ll_kaoyan_kefu;
	LinearLayout ll_answer_option_3_reduc;
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_item_answer_option_3_expain;
	LinearLayout ll_item_answer_option_4_class;
	LinearLayout ll_item_answer_option_3_reduc;
	
	LinearLayout linearlayout_answer_option_1;
	LinearLayout linearlayout_shangxia;
	
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;
	LinearLayout relativelayout_answer_and_expain;
	
	private EducationSubjectivePage subjective_page;
	  
	TextView textview_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain_title;
	TextView textview_answer_option_3_reduc_title;
	TextView textview_answer_option_3_expain;
	/**
	 * Every option row read from the database by getLocalData; options are attached to a question
	 * when both appid and question_id match.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Both animations are built in findView and played by the swipe listener after the question
	 * has already changed.
	 */
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;
	/**
	 * Touch coordinates for swipe detection: mPosX and mPosY come from ACTION_DOWN, mCurPosX and
	 * mCurPosY from the latest ACTION_MOVE.
	 */
	private float mPosX;
	private float mPosY;
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	/**
	 * Set by any ACTION_MOVE so that a plain tap (down then up with no move) is not treated as a
	 * swipe; it is cleared after each swipe check.
	 */
	boolean move=false;
	/**
	 * Date text used as the prefix of per-day ConfigManager keys, such as the share counter and
	 * the read-permission keys, so those values start fresh under a new key each day.
	 */
	String today;
	Handler handler=new Handler();
	/**
	 * Vertical scroll target in pixels for runnable. The answer and analysis handlers overwrite it
	 * with the height of the question title just before posting, so the view scrolls past the
	 * title to the revealed panel.
	 */
	int HIGH_SCROLL=800;
	/**
	 * Scrolls smoothly to HIGH_SCROLL; posted with a 200 ms delay by the answer and analysis
	 * handlers.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	/**
	 * Request payload for the favourite and wrong-answer calls. setData refills it for each shown
	 * question, and intoWrongBase sets wanswer just before addQeWrong sends it.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Share platform rotated through 1..5 by the analysis paywall dialog; each value is a case of
	 * handlerImageSpan, and the value is stored per day under today+"freeNumber".
	 */
	int freeNumber=1;
	/**
	 * Reads the intent, binds views, clears the question widgets, then loads the list according to
	 * curPosition. Afterwards it restores today's share counter and sets up the two banner images
	 * with a common size. findView must run before any widget is touched, because every view field
	 * stays null until it assigns them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_education_year_layout);
		mContext = this;
		Intent intent = getIntent();
		// The int extra is turned into text, so an absent extra gives "0" and the string is never
		// empty.
		curPosition=""+intent.getIntExtra("position", 0);
		mTestInfo=DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		curQuestion = intent.getIntExtra("curQuestion", 0);
		// number starts at the requested question; the loading paths below render this index.
		number = curQuestion;
		// When the current test has a year, the header becomes that year followed by the "past
		// exam" label, replacing the "title" extra.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title =mTestInfo.year+ "真题";
		}

		// Chinese-style date such as 2024年03月05日; it is only used as a key prefix, so its exact
		// format matters only for matching keys written on the same day.
		today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
		findView();
		// Empties the option texts and hides every option and action button so nothing from the
		// layout defaults shows before setData runs; setData makes the answer, analysis and
		// favourite buttons visible again.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+ title);
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_E.setVisibility(View.GONE);
		//提交、收藏、会员、解析
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		
		title_question_content_option_answer.setVisibility(View.GONE);
		title_question_content_option_expain.setVisibility(View.GONE);
		title_question_content_option_share.setVisibility(View.GONE);
		btn_title_delete.setVisibility(View.GONE);
		// Source selection: "wrong" filters the shared wrong-answer set, "collection" uses the
		// shared collection set, and anything else either resumes the list already in memory or
		// loads from the database and the server.
		if(!TextUtils.isEmpty(curPosition)){
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// A fresh list is assigned before filtering, so the later clear() in the delete
				// handler empties only this filtered copy and not AllmWrongTestInfo.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				// Only wrong answers recorded with the same time value as the current test are
				// kept.
				for(KaoyanTestInfo info:DataManager.Instance().AllmWrongTestInfo){
					if(mTestInfo.time==info.time){
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}else if(curPosition.equals("collection")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// Assigns the shared collection list itself rather than a copy, so changes to its
				// entries are visible through AllmCollectionTestInfo as well.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}else{
				// ZuiXinZhuanJie is the title saved by the last setData call. When it equals this
				// intent's title and a non-zero start index was passed, the list still held by
				// DataManager is shown again without reloading.
				String ZuiXinZhuanJie=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if(number>0&&ZuiXinZhuanJie.equals(intent.getStringExtra("title"))){
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText(""+title);
					}
				}else{
					// The local load is posted to the main handler and runs after onCreate
					// returns; the server request then replaces the list and carries over isread
					// and MyAnswer for matching ids.
					getLocalData();
					getFragmentDate();
				}
			}
			
		}else{
			getLocalData();
			getFragmentDate();
		} 
		
		// Today's share counter; a value below zero is replaced by 1 and saved, so the paywall
		// starts with the first platform.
		freeNumber=ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber<0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber", 1);
			freeNumber=1;
		}
		
		String adClassImageUrl=ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// The banner URL comes from the myRecoAdClassList entry at adClassIndex, which replaces
		// the stored string read above; get() requires that list to be non-empty when the activity
		// opens.
		adClassImageUrl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl).into(ad_class_image);
		String is_miReview=ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
		// When the stored is_miReview text contains this fixed marker the course block is hidden;
		// any other value, including an empty one, shows it.
		if(is_miReview.contains("8.379.0418")){
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					toClassDetils();
			}
		});
		
		// A second banner with a fixed image; tapping it plays the current question's video
		// through verifyVipinfo, using the media_url set by setData.
		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		String url_b="https://video.examapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
		Picasso.get().load(url_b).into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		// Both banners share one LayoutParams object sized from the saved screen width minus 260
		// pixels at a 640:360 ratio; for a width of 1080 that gives 820 wide and 820*360/640 = 461
		// high after integer division.
		ViewGroup.LayoutParams layoutParams_b = ad_class_image_4.getLayoutParams();
		int class_width=SPUtils.getScreenWidth("screenWidth", 0);
		class_width=class_width-160-100;
		int class_height=class_width*360/640;
		layoutParams_b.height = class_height;
		layoutParams_b.width = class_width;  
		ad_class_image_4.setLayoutParams(layoutParams_b);
		ad_class_image.setLayoutParams(layoutParams_b);
	}
  
 
	/**
	 * Starts AdvancedPlayActivity for the given video URL together with fixed style, class and
	 * item extras.
	 */
	private void goToPlay(String url) {
		Intent intent = new Intent(mContext,AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", url);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid","");
		startActivity(intent); 
	}
	 
	/**
	 * VIP users (isVip()==1) go straight to playback; everyone else gets the VIP purchase dialog
	 * instead.
	 */
	private void verifyVipinfo(String url){
		if(SettingConfig.Instance(mContext).isVip()==1){
			goToPlay(url);
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学题海通题库做题详情", mContext,true, true);
		}
		
	}
	
	

	/**
	 * Binds every view, builds the two slide animations and attaches all click, touch and focus
	 * listeners. Listeners read DataManager.KaoyanTestinfo.get(number) when they fire, so they
	 * depend on a loaded list rather than on anything available at bind time.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Slides the content from its place to one parent width to the right over 500 ms; it is
		// played after a rightward swipe has moved to the previous question.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,android.R.anim.accelerate_decelerate_interpolator));

		// Slides the content in from one parent width to the right back to its place over 500 ms;
		// it is played after a leftward swipe has moved to the next question.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext,android.R.anim.accelerate_decelerate_interpolator));
		
		ad_class_image=(ImageView)findViewById(R.id.ad_class_image);  
		ad_class_image_4=(ImageView)findViewById(R.id.ad_class_image_4); 
		ll_item_answer_option_4_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_4_class); 
		title_question_content_option_A = (Button)findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button)findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button)findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button)findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Toggles option A when the question has at least one option. For a single-choice question
		// (type "1") hideButton first clears every option, so this tap always selects A and a
		// second tap does not deselect it; for other types the tap flips A's keystate and
		// recolours the button.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
					}else{
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
					} 
					// PageStats_answer keeps the tapped letter, while MyAnswer is reset and
					// rebuilt from the keystate flags in list order, so selecting A and C gives
					// "AC".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					} 
					// Reports the tap as a test_content_detail_action record; from_position_code
					// is Button_<s_num>_1_0 for option A, ext5 names the action, and ext7 and ext8
					// carry the user's answer and the correct answer.
					UserCountInfo  info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
					info.from_position_name = "选择答案A";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案A";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				}
			}
		});

		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A for the second option, index 1; the tap is ignored unless the
		// question has at least two options, and it reports position code _2_0.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
					}else{
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					} 
					UserCountInfo  info = new UserCountInfo();
					 info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
					info.from_position_name = "选择答案B";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案B";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				}
			}
		});

		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A for the third option, index 2; it needs at least three options
		// and reports position code _3_0.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					} 
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
					}else{
						title_question_content_option_C.setTextColor(Color.WHITE); 
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					}  
					UserCountInfo  info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
					info.from_position_name = "选择答案C";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案C";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				}
			}
		});

		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A for the fourth option, index 3; it needs at least four options
		// and reports position code _4_0.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
						}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
					}else{
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					} 
					UserCountInfo  info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					info.from_position_name = "选择答案D";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案D";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				} 
			}
		});

		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Same toggle as option A for the fifth option, index 4; it needs at least five options,
		// which is also when setData shows the E row.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
						}
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
					}else{
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						}
					}
					UserCountInfo  info = new UserCountInfo();
					 info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					info.from_position_name = "选择答案E";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案E";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				}
			}
		});

		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);

		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);

		//E选项。
		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left= (Button) findViewById(R.id.btn_title_left);
		// Reports the back tap for the current question and closes the activity; the report reads
		// get(number), so it needs a loaded list.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo  info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "心理学考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name ="心理学考研做题详情";
				info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
				info.from_position_name = "返回";
				info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "返回";
				info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
			    UIUtils.setPageStatslog(info);
				finish();

			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog; a ParseException from the dialog helper is only printed.
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext,true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete= (Button) findViewById(R.id.btn_title_delete);
		// Removes the shown question from its set: it sets is_wrong or is_collection to 0, writes
		// the row with updateWrongTestInfo, rebuilds the shared sets with initHelpData and refills
		// KaoyanTestinfo. It then shows the first remaining question, or closes the activity when
		// none remain.
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(curPosition)){
					// The wait dialog is closed on both outcomes at the end of this handler.
					mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);
					if(curPosition.equals("wrong")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "+ DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ "== is_collection == "+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number)); 
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						// Same filter as in onCreate: wrong answers whose time equals the current
						// test's time.
						for(KaoyanTestInfo info:DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time==info.time){
								DataManager.Instance().KaoyanTestinfo.add(info);
							}
						}
					}else if(curPosition.equals("collection")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "+ DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+ "== is_collection == "+ DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number)); 
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						// initHelpData has just assigned a new AllmCollectionTestInfo list, so the
						// clear() above empties only the old list and this assignment shows the
						// rebuilt one.
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						// The list may have shrunk, so the index is reset to the first question
						// before rendering.
						number = 0;
						setData(0);
						btn_title.setText(""+title); 
						DialogThridUtils.closeDialog(mDialog);
					}else{
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}
				}
			}
		});
			TextView_title = (TextView) findViewById(R.id.TextView_title);
			title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
			// Swipe detection. On ACTION_UP after a move, a mostly horizontal drag of more than 5
			// pixels moves to the previous question when the finger went right and to the next
			// when it went left; for example, down at x=300 and last move at x=120 gives dx=-180,
			// so nextQuestion runs. Returning true consumes ACTION_DOWN, which is what lets this
			// listener receive the later events.
			title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() { 
				@Override
				public boolean onTouch(View v, MotionEvent event) { 
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mPosX = event.getX();
						mPosY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
					    mCurPosX = event.getX();  
					    mCurPosY = event.getY();
					    move=true;
						break;
					case MotionEvent.ACTION_UP:
						if(move){
							float dx=mCurPosX-mPosX;
							float dy=mCurPosY-mPosY;
							if(Math.abs(dx)>Math.abs(dy)){
								 if (mCurPosX - mPosX > 0&&Math.abs(mCurPosX - mPosX)>5)
								 {
									topQuestion();
									title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
								 }else if (mCurPosX - mPosX < 0&&Math.abs(mCurPosX - mPosX)>5)
								 {
									nextQuestion();
									title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
								 } 
							}
						       move=false;
						}
						break;
					}
					return true; 
				}
			});
			
			title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
			// Submit: shows answer, analysis and favourite, hides submit, share and the VIP
			// button, then records the current selection through intoWrongBase.
			title_question_content_option_tijiao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					title_question_content_option_vipinfo.setVisibility(View.GONE);
					title_question_content_option_answer.setVisibility(View.VISIBLE);
					title_question_content_option_expain.setVisibility(View.VISIBLE);
					title_question_content_option_share.setVisibility(View.GONE);
					title_question_content_option_tijiao.setVisibility(View.GONE);
					title_question_content_option_shoucang.setVisibility(View.VISIBLE);
					intoWrongBase();
				}
			});
			title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
			// The ConfigManager int stored under the question id is the favourite flag, with 2
			// meaning favourited. When it is 2 the tap clears is_collection, saves the row,
			// cancels on the server and stores 0. Otherwise it sets is_collection to 1 and stores
			// 2 and calls the server only if saveWrongTestInfo returns true.
			title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ConfigManager.Instance(mContext).loadInt( DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
						helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
						cancelQeFav();
						title_question_content_option_shoucang.setText("添加收藏");
						ConfigManager.Instance(mContext).putInt( DataManager.Instance().KaoyanTestinfo.get(number).id,0);
					}else{
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection=1;
						if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)) { 
							ConfigManager.Instance(mContext).putInt( DataManager.Instance().KaoyanTestinfo.get(number).id,2);
							addQeFav();
							title_question_content_option_shoucang.setText("已收藏");
						}
					}
				}
			});
			title_question_content_option_vipinfo = (Button)findViewById(R.id.title_question_content_option_vipinfo);
			// The VIP button's text comes from the saved class description, and tapping it opens
			// the course page for the current banner entry.
			String classdes= SPUtils.getClassDes("classdes", "");
			title_question_content_option_vipinfo.setText(""+classdes);
			title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toClassDetils();
				}
			});
			title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
			// Answer button: rebuilds MyAnswer from the flags and writes the answer line as HTML,
			// with the user's answer in grey and the correct answer in green. A non-empty answer
			// that differs from the stored answer text is passed to intoWrongBase. For type "3"
			// the raw answer text replaces the HTML.
			title_question_content_option_answer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					} 
					
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String html = "";
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
						} else {
							html = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
							if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){ 
								intoWrongBase();
							}
						}
						if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){ 
							html = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(html));
					}
					
					// Toggles the answer panel. Showing it locks the options and paints the
					// correct letters green through showAswerSelect(true); hiding it also hides
					// the analysis and unlocks the options.
					if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
							 ll_answer_option_3_answer.setVisibility(View.GONE);
							 ll_answer_option_3_reduc.setVisibility(View.GONE);
							 title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							 title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							 showAswerSelect(false);
					}else{
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(true);
					}  
			        
			        // The scroll is posted 200 ms later so it runs after the visibility change
			        // above, and it targets the current height of the question title.
			        HIGH_SCROLL=title_question_title.getHeight();
					handler.postDelayed(runnable, 200);
			        
					UserCountInfo  info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "心理学考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name ="心理学考研做题详情";
					info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
					info.from_position_name = "正确答案";
					info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "正确答案";
					info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
				    UIUtils.setPageStatslog(info);
				}
			});

			title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
			// Analysis button: builds the answer line in the same way as the answer button, then
			// gates the panel. VIP users toggle the analysis and answer panels freely. Other users
			// may do so only for indices 0 to 9 once today's unlock key for the question's chapter
			// is set; otherwise a dialog offers sharing or purchase.
			title_question_content_option_expain.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
							}
						} 
					}  
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String html = "";
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
						} else {
							html = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+ "</font>”";
							if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){ 
								intoWrongBase();
							}
						}
						if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){ 
							html =DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(html));
					}
					
					 if(SettingConfig.Instance(mContext).isVip()==1){ 
						 if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							   ll_answer_option_3_reduc.setVisibility(View.GONE);
							   ll_answer_option_3_answer.setVisibility(View.GONE);
							   title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							   title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							   showAswerSelect(false);
						   }else{
							   ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							   ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							   title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							   title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							   showAswerSelect(true);
						   } 
						   HIGH_SCROLL=title_question_title.getHeight();
						   handler.postDelayed(runnable, 200);
						   UserCountInfo  info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "心理学考研做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name ="心理学考研做题详情";
							info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
							info.from_position_name = "解析";
							info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
							info.content_type = "test_content_detail_action";
							info.ext1 = "" + DataManager.Instance().PageStats_year;
							info.ext2 = "" + DataManager.Instance().PageStats_title;
							info.ext3 = "" + DataManager.Instance().PageStats_index;
							info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							info.ext5 	 = "解析";
							info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
						    UIUtils.setPageStatslog(info);
	                     }else{ 
	                    	 // Per-day unlock key made of today, appid, chapter_id and
	                    	 // chapter_parent_id; a completed share in handlerImageSpan stores 1
	                    	 // under the same key, so one share unlocks every question that builds
	                    	 // the same key that day.
	                    	 String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
	                    	 int is_read= ConfigManager.Instance(mContext).loadInt(keys);
		                	if(is_read==1&&number<10){ 
		                		 if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
		 						   ll_answer_option_3_reduc.setVisibility(View.GONE);
		 						   ll_answer_option_3_answer.setVisibility(View.GONE);
		 						   title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
		 						   title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
		 						   showAswerSelect(false);
		 					   }else{
		 						   ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
		 						   ll_answer_option_3_answer.setVisibility(View.VISIBLE);
		 						   title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
		 						   title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
		 						   showAswerSelect(true);
		 					   }
		                	}else{
		                		// Keeps freeNumber within 1..5: values above 5 and values of 1 or
		                		// less both become 1.
		                		if(freeNumber>5){
		                			freeNumber=1;
		                		}
		                		if(freeNumber<=1){
		                			freeNumber=1;
		                		}
			                	String titleName="成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
			                	// The dialog text names the platform that the share button will
			                	// use; the numbers match the cases of handlerImageSpan, 1 QZone, 2
			                	// QQ, 3 WeChat Moments, 4 WeChat and 5 Weibo.
			                	switch (freeNumber) {
								case 1:
									titleName="成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 2:
									titleName="成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 3:
									titleName="成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 4:
									titleName="成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 5:
									titleName="成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								default:
									break;
								}
		                		// The free-share offer appears only for indices 0 to 4; from index
		                		// 5 the dialog offers buying a course or VIP. An unlock already
		                		// stored for the chapter still opens the panel up to index 9.
		                		if(number<5){
		                			new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
									 .setTitleText("获取VIP使用权限")
									 .setContentText(titleName)
									 .setCancelText("免费分享")
									 .setConfirmText("直接购买")
									 .showCancelButton(true)
									 .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Starts the share for the current platform, then advances
										// the counter, wrapping 6 back to 1, and stores it for
										// today so the next offer names the next platform.
										handlerImageSpan.sendEmptyMessage(freeNumber);
										freeNumber++;
										if(freeNumber>5){
											freeNumber=1;
										}
										ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
									}
									}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										// Share-record type "2" marks the direct-purchase choice,
										// "3" the course choice, "1" a completed share and "0" a
										// cancelled one.
										addUserShareRecord("2");
										DialogThridUtils.showVipWindowDialog("KaoyanBase","教育学考研题海通题库做题详情", mContext,true, true);
									}
									}).show();
								}else{
									new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
									 .setTitleText("获取VIP使用权限")
									 .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
									 .setCancelText("买课送VIP")
									 .setConfirmText("直接购买")
									 .showCancelButton(true)
									 .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										toClassDetils();
										addUserShareRecord("3");
									}
									}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
										addUserShareRecord("2");
										DialogThridUtils.showVipWindowDialog("KaoyanBase","教育学考研题海通题库做题详情", mContext,true, true);
									}
									}).show(); 
								}
		                	} 
	                     }
					
				}
			});

			title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
			// The share button leads to the teacher question route, which is for VIP users only.
			title_question_content_option_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toTeacherQuestions();
				}
			});

			tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
			// The text and the arrow on each side do the same thing: the left pair goes to the
			// previous question and the right pair to the next.
			tv_kaoyan_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topQuestion();
				}
			});

			ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
			ig_kaoyan_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topQuestion();
				}
			});

			tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
			tv_kaoyan_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextQuestion();
				}
			});

			ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
			ig_kaoyan_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextQuestion();
				}
			});
			tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
			ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
			ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
			ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
			ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);

			textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
			textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
			
			ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
			textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
			
			textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
			ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
			textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
			
			ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		    btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		    relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
			// The subjective answer page stays hidden until the start button is tapped; setData
			// shows that button only for analysis questions, and its question type is set to the
			// "writting" value.
			subjective_page = (EducationSubjectivePage) findViewById(R.id.subjective_page);
			subjective_page.setVisibility(View.GONE);
			subjective_page.mQuestionType="writting";
			btn_start_to_do.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					subjective_page.setVisibility(View.VISIBLE);
					btn_start_to_do.setText("继续做题");
				}
			});
			// While the subjective page has focus, the previous/next bar is hidden; it comes back
			// when focus leaves.
			subjective_page.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						linearlayout_shangxia.setVisibility(View.GONE);
					}else{
						linearlayout_shangxia.setVisibility(View.VISIBLE);
					}
				}
			});
	} 
	/**
	 * Rebuilds the shared wrong-answer and collection sets from the database. Options are attached
	 * to every base question, wrong rows are filtered and de-duplicated, and each is matched to a
	 * cloned base question. AllmWrongTestInfo is refilled in place, while AllmCollectionTestInfo
	 * is replaced by a new list. It creates helper on first use.
	 */
	private void initHelpData() {
		if(helper==null){
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> mTestInfos = helper.getBaseTestInfo();
		//先把所有的选项加入到考试模块中去。
		ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();
		// A new options list is attached to each base question, holding every option row with the
		// same appid and question_id.
		for (KaoyanTestInfo info : mTestInfos) {
			info.q_options=new ArrayList<QuestionInfo>();
			info.q_options.clear();
			for (QuestionInfo options : mQuestionInfo) {
				if(options.appid.equals(info.appid)&&options.question_id.equals(info.question_id)){
					info.q_options.add(options);
				}
			}
		}
		ArrayList<KaoyanTestInfo> mTestInfos_temp=new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> m_is_wrong_Info_temp=new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> m_is_wrong_Info=new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> m_is_collection_Info=new ArrayList<KaoyanTestInfo>();
		
		ArrayList<KaoyanTestInfo> mTemp=helper.getWrongTestInfo();
		for(KaoyanTestInfo info:mTemp){
			if(mTemp!=null&&mTemp.size()>0){
				// Only rows with is_wrong equal to 1 count as wrong; rows marked 2 by a correct
				// answer are left out.
				if(info.is_wrong==1){
					m_is_wrong_Info.add(info);
				}else{
					int is_collection=info.is_collection;
				}
			}
		}
		
		ArrayList<KaoyanTestInfo> Temp=new ArrayList<KaoyanTestInfo>();
		// Drops repeats that share both time and question_id and keeps the first one; for rows
		// (t1,q5), (t1,q5), (t2,q5) two entries remain.
		for(int i=0;i<m_is_wrong_Info.size();i++){
			boolean is_add=true;
			for(KaoyanTestInfo info1:Temp){
				if(info1.time==m_is_wrong_Info.get(i).time && info1.question_id.equals(m_is_wrong_Info.get(i).question_id)){
					is_add=false;
				}
			}
			if(is_add){
				Temp.add(m_is_wrong_Info.get(i)); 
			} 
		}
		mTemp=new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mTemp2=new ArrayList<KaoyanTestInfo>();
		// Each kept row is replaced by a clone of the first base question with the same
		// question_id, carrying over time, is_collection, Phone and is_wrong; rows with no
		// matching base question are dropped.
		for(KaoyanTestInfo info1:Temp){
			for(KaoyanTestInfo info2:mTestInfos){
				if(info2.question_id.equals(info1.question_id)){
					KaoyanTestInfo info=info2.clone();
					info.time=info1.time;
					info.is_collection=info1.is_collection;
					info.Phone=info1.Phone;
					info.is_wrong=info1.is_wrong;
					mTemp.add(info);
					break;
				} 
			}
		}
		
		// Clears and refills the existing list rather than assigning a new one, so any other
		// holder of this list object sees the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mTemp);

		mTemp=helper.getCollectionTestInfo();
		m_is_collection_Info.clear();
		// Keeps only collection rows with is_collection equal to 1.
		for(int i=0;i<mTemp.size();i++){
			if(mTemp.get(i).is_collection==1){
				m_is_collection_Info.add(mTemp.get(i));
			}
		}
		
		
		// For each favourite, the first base question with the same question_id is cloned.
		// MyAnswer is emptied on every base question scanned up to and including the match, so the
		// clones start with no recorded answer.
		for(KaoyanTestInfo info1:m_is_collection_Info){ 
			for(int i=0;i<mTestInfos.size();i++){
				mTestInfos.get(i).MyAnswer="";
				if(mTestInfos.get(i).question_id.equals(info1.question_id)){
					mTestInfos_temp.add(mTestInfos.get(i).clone());
					break;
				}
			}
		}
		// A new list object is assigned here, so code still holding the previous
		// AllmCollectionTestInfo keeps the old contents.
		DataManager.Instance().AllmCollectionTestInfo=mTestInfos_temp; 
	}

	/**
	 * Grades the current selection and records it. MyAnswer is rebuilt in option order and
	 * compared with the answer text with commas removed: if equal, is_wrong becomes 2 and is
	 * saved; if non-empty and different, is_wrong becomes 1 and is saved; if empty, nothing is
	 * saved. For example, answer "A,C" with A and C selected gives "AC", which equals "AC", so the
	 * row is saved as 2. In every case quesInfo.wanswer is set and addQeWrong is called.
	 */
	private void intoWrongBase(){
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if(info.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
				}
			} 
		}
		String ranswer=DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		}else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} 
		quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		addQeWrong();
	}
	
	/**
	 * Paints the five option buttons for the current question. With flag false the options are
	 * clickable and show only the user's picks. With flag true they are locked and any letter
	 * found in the answer text is painted green over the pick, so a correct pick ends green and a
	 * wrong pick keeps the chosen style.
	 */
	@SuppressLint("ResourceAsColor")
	private void showAswerSelect(boolean flag) {
		if (!flag) {
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_A
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources()
						.getColor(R.color.orange));
			}

			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("B")) {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_B
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources()
						.getColor(R.color.orange));
			}

			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources()
						.getColor(R.color.orange));
			}

			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("D")) {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources()
						.getColor(R.color.orange));
			}

			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("E")) {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_E
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources()
						.getColor(R.color.orange));
			}

		} else {
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white)); 
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			// the correct answer is highlighted over the user's selection
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources()
						.getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer
					.contains("C")) {
				title_question_content_option_C
						.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources()
						.getColor(R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
					.contains("D")) {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				title_question_content_option_D
						.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources()
						.getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}
			title_question_content_option_E.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}
 

	/**
	 * Goes to the previous question. All options are unlocked first; at index 0 a toast says this
	 * is already the first question and the same question is drawn again. Otherwise the current
	 * selection is logged, number drops by one and the new question is drawn with both panels
	 * hidden.
	 */
	private void topQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == 0) {
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

			} else { 
				// MyAnswer is built here by prepending each selected key, so A and C give "CA" in
				// the report; setData rebuilds it in list order for the next question.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					} 
				}  
				UserCountInfo info= new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "心理学考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name ="心理学考研做题详情";
				info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
				info.from_position_name = "上一题";
				info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "上一题";
				info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
			    UIUtils.setPageStatslog(info);
				
				number = number - 1;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	// 获取下一题数据
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT) .show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else { 
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					} 
				}  
				UserCountInfo info= new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "心理学考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name ="心理学考研做题详情";
				info.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
				info.from_position_name = "下一题";
				info.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "下一题";
				info.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = ""+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
			    UIUtils.setPageStatslog(info);
				number = number + 1;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * VIP-only contact route. Non-VIP users get the purchase dialog and return at once. VIP users
	 * log the tap, then, if a QQ client is available, open a QQ chat URI for the number read from
	 * preferences under "kefuqq", with listSystemInfo.get(0).qq passed as the second argument;
	 * otherwise a toast asks them to install QQ.
	 */
	private void toTeacherQuestions() {
		if(SettingConfig.Instance(mContext).isVip()!=1){ 
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情", mContext,true, true);
			return;
		}
		if (DataManager.Instance().KaoyanTestinfo != null
				&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
			if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
				for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
					if(info.keystate){
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				} 
			}  
			UserCountInfo infos= new UserCountInfo();
			infos.page_code = "KaoyanYearBase";
			infos.page_name = "心理学考研做题详情";
			infos.from_page_code = "KaoyanYearBase";
			infos.from_page_name ="心理学考研做题详情";
			infos.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
			infos.from_position_name = "名师答疑";
			infos.vendor =""+ConfigManager.Instance(mContext).loadString("channel");
			infos.content_type = "test_content_detail_action";
			infos.ext1 = "" + DataManager.Instance().PageStats_year;
			infos.ext2 = "" + DataManager.Instance().PageStats_title;
			infos.ext3 = "" + DataManager.Instance().PageStats_index;
			infos.ext4 = "" + DataManager.Instance().PageStats_Number_text;
			infos.ext5 = "名师答疑";
			infos.ext6 = ""+DataManager.Instance().KaoyanTestinfo.get(number).s_num;
			infos.ext7 = ""+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
			infos.ext8 =""+DataManager.Instance().KaoyanTestinfo.get(number).answer;
		    UIUtils.setPageStatslog(infos);
			
			boolean flag = UIUtils.isQQClientAvailable(mContext);
			if (flag) {
				 String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq","" +  DataManager.Instance().listSystemInfo.get(0).qq);
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} else {
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Resets all five option buttons to the unselected style and clears keystate for each option
	 * the question has; single-choice taps call it so that only the newly tapped option stays
	 * selected.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}
		
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}
		
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}
		
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}
		
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}
	}
    
	/**
	 * Runs the share chosen by msg.what, which is freeNumber 1..5, through ShareSDK. Each case
	 * builds its own ShareParams and listener. On completion the listener toggles the analysis and
	 * answer panels, reports share type "1" and stores 1 under today's unlock key for the current
	 * question's chapter; cancel reports "0" and errors are ignored.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: 
				//分享到QQ空间
				ShareParams sp = new ShareParams();
				sp.setText("教育学考研带您刷题");
				sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				sp.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.examapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				sp.setSite("题海通");
				sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {}
					@Override
					public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						// The key matches the one the analysis button checks, so a completed share
						// opens the analysis for that chapter for the rest of the day.
						String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(keys, 1);
					}
					
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				 
				});
				qzone.share(sp);
				
				break;
			case 2:
				//分享到QQ
				ShareParams spqq = new ShareParams();
				spqq.setText("教育学考研带您刷题");
				spqq.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				spqq.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				spqq.setImageUrl("https://video.examapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				spqq.setSite("题海通");
				spqq.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

				Platform qq= ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {}

					@Override
					public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(keys, 1);
					}

					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				qq.share(spqq);
				break;
			case 3:
				//分享到微信朋友圈
				ShareParams wechat_pyq = new ShareParams();
				// WeChat Moments shares a web page with the app icon decoded as the image data,
				// alongside the remote image URL.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				wechat_pyq.setShareType(Platform.SHARE_WEBPAGE);
				wechat_pyq.setImageData(bmp);
				wechat_pyq.setText("教育学考研带您刷题");
				wechat_pyq.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				wechat_pyq.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				wechat_pyq.setImageUrl("https://video.examapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatMoments.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {}
					@Override
					public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(keys, 1);
					}
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				wechatMoments.share(wechat_pyq);
				break;
			case 4:
				//分享到微信好友
				ShareParams wechat = new ShareParams();
				Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				wechat.setShareType(Platform.SHARE_WEBPAGE);
				wechat.setImageData(bmp2);
				wechat.setText("教育学考研带您刷题");
				wechat.setImageUrl("https://video.examapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				wechat.setTitle("我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				wechat.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

				Platform wechats= ShareSDK.getPlatform(Wechat.NAME);
				wechats.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {}
					@Override
					public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						} 
						addUserShareRecord("1");
						String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(keys, 1);
					}
					
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				wechats.share(wechat);
				break;
			case 5:
				//分享到sina
				String fileName = "/knapp";
				String fileName2 = "/cet4";
				String fileName3 = "/audio";
				String audioPath;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File root = Environment.getExternalStorageDirectory();
					File file = new File(root.toString() + fileName);
					if (!file.exists()) {
						file.mkdir();
					}
					File file2 = new File(file.toString() + fileName2);
					if (!file2.exists()) {
						file2.mkdir();
					}
					File file3 = new File(file2.toString() + fileName3);
					if (!file3.exists()) {
						file3.mkdir();
					} 
					// This path is the same folder as file3, built by joining the pieces again.
					audioPath = file.toString() + fileName2 + fileName3;
				} else {
					File root = Environment.getDataDirectory();
					File file = new File(root.toString() + fileName);
					if (!file.exists()) {
						file.mkdir();
					}
					File file2 = new File(file.toString() + fileName2);
					if (!file2.exists()) {
						file2.mkdir();
					}
					File file3 = new File(file2.toString() + fileName3);
					if (!file3.exists()) {
						file3.mkdir();
					}
					audioPath = file.toString() + fileName2 + fileName3;
				}  
				String fileIco = "/icon.png";
				File iconFile = new File(audioPath + fileIco);
				if (!iconFile.exists()) {
					iconFile.delete();
				}
				// 分享转发新浪微博
				ShareParams shareParams = new ShareParams();
				shareParams.setImageUrl("https://video.examapp.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
				shareParams.setImagePath(audioPath + fileIco);
				shareParams.setText("#考研#"+ " @题海通考研 " + "@考研政治林晓 " + "我正在用题海通教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examapp.example/h5/app/appMatrix?app=cet4");
				Platform sinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				sinaweibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {}
					@Override
					public void onComplete(Platform platform, int i,HashMap<String, Object> stringObjectHashMap) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String keys=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(keys, 1);
					}
					
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				sinaweibo.share(shareParams);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Loads the current chapter from the local database on the main handler: it keeps base
	 * questions whose chapter_id equals the current test's, attaches their options, copies
	 * MyAnswer from wrong rows with the same time and question_id, and renders number. It creates
	 * helper on first use.
	 */
	private void getLocalData() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(helper==null){
					helper = new ZDBHelper(KaoyanFavWrongBase.this);
				}
				ArrayList<KaoyanTestInfo> mTestInfo = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo=new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo info : mTestInfo) {
					if(KaoyanFavWrongBase.this.mTestInfo.chapter_id.equals(info.chapter_id)){
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();
				//先把所有的选项加入到考试模块中去。
				for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
					info.q_options=new ArrayList<QuestionInfo>();
					info.q_options.clear();
					for (QuestionInfo options : mQuestionInfo) {
						if(options.appid.equals(info.appid)&&options.question_id.equals(info.question_id)){
							info.q_options.add(options);
						}
					}
				}
				
				ArrayList<KaoyanTestInfo> mTestInfos_temp=new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> m_is_wrong_Info=new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> mTemp=helper.getWrongTestInfo();
				for(KaoyanTestInfo info:mTemp){
					// Any positive is_wrong counts here, so answers recorded as correct (2) are
					// restored as well as wrong ones (1).
					if(info.is_wrong>0&&KaoyanFavWrongBase.this.mTestInfo.time==info.time){
						m_is_wrong_Info.add(info);
					}
				}
				for(KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo){
					info.MyAnswer="";
					// When several wrong rows share a question_id, the last one in the list sets
					// MyAnswer.
					for(KaoyanTestInfo info1:m_is_wrong_Info){ 
						if(info.question_id.equals(info1.question_id)){
							info.MyAnswer=info1.MyAnswer;
						} 
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(""+title);
				}
			}
		}, 0);
	}
	
	/**
	 * Requests the test year's questions from the server, passing the "type" extra as the check
	 * code. On result code 200 with a non-empty list it carries isread and MyAnswer over from the
	 * current list by id, replaces the list, saves every question and its options locally and
	 * renders. Errors only close the dialog and show a toast.
	 */
	private void getFragmentDate() {
		Intent intent = getIntent();
		String check_code=intent.getStringExtra("type");
		ReviewsService service = ServiceFactory.createService("http://api.examapp.example/", ReviewsService.class);
		service.getQuestionsByYear("10202",mTestInfo.year, "0",check_code)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						DialogThridUtils.closeDialog(mDialog);
						CustomToast.showToast(mContext, "试题加载失败，请检查网络后重试", 1000);
					}

					@Override
					public void onNext(TextKaoyanListResponse response) {
						if (200== response.getResult_code()) {
							if (response.getInfo() != null&& response.getInfo().size() > 0) {
								for(KaoyanTestInfo info:response.getInfo()){
									for(KaoyanTestInfo info2:DataManager.Instance().KaoyanTestinfo){
										if(info.id.equals(info2.id)){
											info.isread=info2.isread;
											info.MyAnswer=info2.MyAnswer;
										}
									}
								}
								// number is left unchanged, so it must be a valid index in the
								// list returned by the server.
								DataManager.Instance().KaoyanTestinfo=response.getInfo();
								if(helper==null){
									helper = new ZDBHelper(KaoyanFavWrongBase.this);
								}
								for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
									helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
									if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
										for(int j=0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++){
											helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
										}
									}
								}
								setData(number);
								btn_title.setText(""+title); 
							}
						} 
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}
	
	/**
	 * Draws the question at index and updates all related state: quesInfo, the read flag in the
	 * database, option texts and selection styles, type-specific layout, explanation panels, the
	 * position counter, the favourite label, the banner and the saved resume point. Callers must
	 * pass an index within the current KaoyanTestinfo list.
	 */
	public void setData(final int index) {
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+ title);
		// Each render shows answer, analysis and favourite and hides submit, share and the VIP
		// button.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		KaoyanTestInfo info =  DataManager.Instance().KaoyanTestinfo.get(index);
		
        // Full-width parentheses become ASCII ones, so the "(1)" and "(2)" markers below can be
        // found whichever form the title uses.
        info.title=info.title.replace("（","(");
        info.title=info.title.replace("）",")");
        DataManager.Instance().curKaoyanTestInfo=info;
        info.title=info.title.replace("（","(");
        info.title=info.title.replace("）",")");
        // split a two-part question at the "(2)" marker
        if (info.title.contains("(2)")) {
        	String[] temp=info.title.split("\\(2\\)", -1);
        	String[] temp1=temp[0].split("\\(1\\)", -1);
        	info.question1 = "（1）." + temp1[temp1.length>1?1:0].replace("\n","");
        	info.question2 = "（2）." +temp[1].replace("\n","");
		} 
		// The header text is read again from the intent, with the year override applied, on every
		// render.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		
		// The video block is shown only when media_url contains "http"; otherwise media_url is
		// cleared, so the video banner has nothing to play.
		if(info.media_url.contains("http")){
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url=info.media_url;
		}else{
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url="";
		}
		
		subjective_page.UpdateQuestion(info.question1, info.question2);
	    String phone =SPUtils.getPhone("phone","");
		String source_id = info.id;
		String question_id = info.question_id;
		String chapter_parent_id = info.chapter_parent_id;
		String chapter_parent_title=title;
		String chapter_id = info.chapter_id;
		String chapter_title = "";
		// From here on, title names this local copy of info.title; chapter_parent_title above was
		// taken from the header field before it was shadowed.
		String title = info.title;
		String platiform = "android";
		String userfrom = "cet4";
		String appid = "10202";
		String ranswer = info.answer;
		// wanswer starts empty for each question and is filled only by intoWrongBase.
		String wanswer = "";
		quesInfo.phone = phone;
		quesInfo.source_id = source_id;
		quesInfo.question_id = question_id;
		quesInfo.chapter_parent_id = chapter_parent_id;
		quesInfo.chapter_parent_title = chapter_parent_title;
		quesInfo.chapter_id = chapter_id;
		quesInfo.chapter_title = chapter_title;
		quesInfo.title = title;
		quesInfo.platiform = platiform;
		quesInfo.userfrom = userfrom;
		quesInfo.appid = appid;
		quesInfo.ranswer = ranswer;
		quesInfo.wanswer = wanswer;
		
		if(helper==null){
			helper = new ZDBHelper(mContext);
		}
		//存储阅读过的真题
		DataManager.Instance().KaoyanTestinfo.get(index).isread=1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));
		
		// Turns a null MyAnswer into an empty string so the contains checks below are safe.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer="";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// Fills the option texts and sets keystate for every letter found in the stored MyAnswer;
		// "BD" selects options 1 and 3. Flags already true are never cleared here, so earlier taps
		// stay selected.
		if ( info.q_options!= null&& info.q_options.size() > 0) {

			if(info.q_options.size()>0){ 
				title_question_title_a.setText(info.q_options.get(0).value);
 				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")){ 
					info.q_options.get(0).keystate=true;
				}
 			}
			
			if(info.q_options.size()>1){ 
				title_question_title_b.setText(info.q_options.get(1).value);
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")){ 
					info.q_options.get(1).keystate=true;
				}
			}
			
			if(info.q_options.size()>2){ 
				title_question_title_c.setText(info.q_options.get(2).value);
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")){ 
					info.q_options.get(2).keystate=true;
				}
			}
			
			if(info.q_options.size()>3){
				title_question_title_d.setText(info.q_options.get(3).value);
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")){ 
					info.q_options.get(3).keystate=true;
				}
			}
			
			if(info.q_options.size()>4){
				// The E row is shown only when the question has five or more options.
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(info.q_options.get(4).value);
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")){ 
					info.q_options.get(4).keystate=true;
				}
			}else{
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			// This reads the answer-panel visibility left by the previous render; the info.number
			// block below sets the title text again after updating that visibility for this
			// question.
			if (!TextUtils.isEmpty(info.title)) { 
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(info.title); 
				}else{ 
					title_question_title.setText(info.title.split("\n")[0]); 
				}
				if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
					title_question_title_fenxi.setText(info.title.split("\n")[0]); 
				}
				
				if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
					title_question_title.setText(info.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}
			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title.setText("" + info.s_num);
			}
			// Keys are appended to whatever MyAnswer already holds; the value built here is
			// replaced by the reset and rebuild further down.
			for(QuestionInfo info2:DataManager.Instance().KaoyanTestinfo.get(index).q_options){ 
				if(info2.keystate){
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer+=info2.key;
				} 
			}
			if(info.q_options.size()>0){
				if(info.q_options.get(0).keystate){
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			
			if(info.q_options.size()>1){
				if(info.q_options.get(1).keystate){
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			
			if(info.q_options.size()>2){
				if(info.q_options.get(2).keystate){
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			
			if(info.q_options.size()>3){
				if(info.q_options.get(3).keystate){
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			
			if(info.q_options.size()>4){
				if(info.q_options.get(4).keystate){
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			// All five buttons are made visible even when the question has fewer options; the
			// click handlers ignore taps beyond the option count.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		} else {
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}

		// A non-empty question number selects the layout: type "1" is single choice and type "2"
		// multiple choice, both with options; any other type is an analysis question, which hides
		// the options and answer panel and shows the start button for the subjective page.
		if (!TextUtils.isEmpty(info.number)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			ll_start_to_do.setVisibility(View.GONE);
			relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
			 SpannableString sp = null;
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
					sp= new SpannableString(info.s_num + " ， " +info.number + "(单选题) "+ info.title);
					title_info_question_title.setText("单选");
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
					sp= new SpannableString(info.s_num + " ， " + info.number + "(多选题) "+ info.title);
					title_info_question_title.setText("多选");
			}else{
					sp= new SpannableString(info.s_num + " ， " + info.number + "(分析题) "+ info.title);
					title_info_question_title.setText("分析");
					linearlayout_answer_option_1.setVisibility(View.GONE);
					ll_start_to_do.setVisibility(View.VISIBLE);
					relativelayout_answer_and_expain.setVisibility(View.GONE);
			}
			// The colour span starts after the s_num prefix and covers the number plus six
			// characters, the bracketed type label and a space; with s_num "3" and number "12" the
			// prefix "3 ， " is 4 characters long, so the span runs from 4 to 12.
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),(info.s_num + " ， ").length(),((info.s_num + " ， ").length() + info.number.length() +6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			AssetManager am = getAssets();
			Typeface mtypeface = Typeface.createFromAsset(am, "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(mtypeface);
			if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
				title_question_title.setText(info.title);
			}else{ 
				// With the answer panel hidden (analysis questions), only the first line of the
				// title goes to the main title view.
				title_question_title.setText(info.title.split("\n")[0]); 
			}
			
			if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
				// For analysis questions, the title minus its first line goes to the analysis text
				// view; replace removes every occurrence of that first line's text.
				title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], "")); 
			}
			
			
			// The book line shows the question number, followed by the position label when s_num
			// is present.
			title_question_book_title.setText("——" + info.number);
			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title .setText("——" + info.number + "  第" + info.s_num+ "题");
			}
		}
		String tempStr="";
		String diaplayExplain="";
		// The explanation heading defaults to "answer analysis", and each bracketed tag found is
		// removed and becomes the heading. Later checks win, so text holding both 【干扰排除】 and
		// 【参考答案】 gets the 参考答案 heading with both tags removed.
		if (!TextUtils.isEmpty(info.explain)) {
			tempStr=""+info.explain;
			diaplayExplain="答案解析";
			if(tempStr.contains("【干扰排除】")){
			tempStr=tempStr.replace("【干扰排除】", "");
			diaplayExplain="干扰排除";
			}
			
			if(tempStr.contains("【答案要点】")){
			tempStr=tempStr.replace("【答案要点】", "");
			diaplayExplain="答案要点";
			}
			
			if(tempStr.contains("【参考答案】")){
			tempStr=""+tempStr.replace("【参考答案】", "");
			diaplayExplain="参考答案";
			} 
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(diaplayExplain);
			textview_answer_option_3_expain.setText(tempStr);
		}else{
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		
		// The restore panel works the same way: the default heading is the distractor-analysis
		// label, replaced by the question-analysis label when its tag is present.
		if (!TextUtils.isEmpty(info.restore)) {
			tempStr=""+info.restore;
			diaplayExplain="干扰项分析";
			if(tempStr.contains("【题目分析】")){
			tempStr=""+tempStr.replace("【题目分析】", "");
			diaplayExplain="题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(diaplayExplain);
			textview_answer_option_3_reduc.setText(tempStr);
		}else{
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		// Final rebuild of MyAnswer from the option flags in list order; this is the value the
		// answer and analysis handlers compare against.
		DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer="";
		if(DataManager.Instance().KaoyanTestinfo.get(index).q_options!=null){
			for (QuestionInfo info2 : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
				if(info2.keystate){
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer+=info2.key;
				}
			} 
		} 
		// On render the answer line shows only the correct answer in green; the user's answer is
		// added when the answer or analysis button is tapped.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
			String html = "";
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
				html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer+ "</font>”";
			} else {
				html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer+ "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(html));
		}
		
		// Fallback labels: an empty KaoyanBasetitle becomes the "past exams" label, and an empty
		// subject_name takes that title.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle="历年真题";
		}
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(index).subject_name=DataManager.Instance().KaoyanBasetitle;
		}
		// Position counter with a 1-based index; index 0 of a 20-question list shows "subject
		// 1/20".
		tv_kaoyan_kefu.setText(""+DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " "+ (index+1) + "/"+ DataManager.Instance().KaoyanTestinfo.size());
		if(ConfigManager.Instance(mContext).loadInt( DataManager.Instance().KaoyanTestinfo.get(index).id)==2){
			title_question_content_option_shoucang.setText("已收藏");
		}else{
			title_question_content_option_shoucang.setText("添加收藏");
		}
		// Rotates the banner: with three entries, index 2 goes to 3, which wraps to 0. Because the
		// index advances before loading, the first render after onCreate shows the next entry when
		// the list has more than one.
		adClassIndex++;
		if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex=0;
		}
		String adClassImageUrl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(adClassImageUrl).into(ad_class_image);
		// Stores the index under this intent's title and records that title as ZuiXinZhuanJie;
		// onCreate uses both to resume at the same question.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
	}
	
	/**
	 * Opens the course detail page for the current banner entry in a new task, passing a
	 * UserCountInfo whose position code includes the current question's s_num.
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo infos= new UserCountInfo();
		infos.from_page_code = "KaoyanYearBase";
		infos.from_page_name ="心理学考研做题详情";
		infos.from_position_code ="Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		infos.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, infos);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView"+number);
		intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}
	

	/**
	 * Adds the current question to the server-side favourites using the fields setData placed in
	 * quesInfo; it shows a success toast only for result code 200 and a failure toast for other
	 * codes and for every error.
	 */
	private void addQeFav() {
		ReviewsService service = ServiceFactory.createService("http://api.examapp.example/", ReviewsService.class);
		service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title, 
				quesInfo.chapter_id, quesInfo.chapter_title,quesInfo.title, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						CustomToast.showToast(mContext, "添加收藏失败！", 1000);
						if (e instanceof UnknownHostException) {
							return;
						} 
					}

					@Override
					public void onNext(AddQuestionFavResponse response) {
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext,"添加收藏成功！",1000);
						}else{
							CustomToast.showToast(mContext,"添加收藏失败！",1000);
						}
					}
				});
	}

	/**
	 * Sends the current question's correct answer (ranswer) and the user's answer (wanswer) to the
	 * server wrong-answer set; any response shows a toast, and errors are silent.
	 */
	private void addQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://api.examapp.example/", ReviewsService.class);
		service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title, 
				quesInfo.chapter_id, quesInfo.chapter_title,quesInfo.title, quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,
				quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionWrongResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						} 
					}

					@Override
					public void onNext(AddQuestionWrongResponse response) {
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext,"添加错题集成功！",1000);
						}else{
							CustomToast.showToast(mContext,"添加错题集成功！",1000);
						}
					}
				});
	}

	/**
	 * Removes the current question from the server-side favourites; any response shows a toast,
	 * and errors are silent.
	 */
	private void cancelQeFav() {
		ReviewsService service = ServiceFactory.createService("http://api.examapp.example/", ReviewsService.class);
		service.cancelQeFav(quesInfo.phone, quesInfo.question_id,
				quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionFavResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						} 
					}

					@Override
					public void onNext(CancelQuestionFavResponse response) {
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext,"取消收藏成功！",1000);
						}else{
							CustomToast.showToast(mContext,"取消收藏成功！",1000);
						}
					}
				});
	}

	private void cancelQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://api.examapp.example/", ReviewsService.class);
		service.cancelQeWrong(quesInfo.phone, quesInfo.question_id,quesInfo.chapter_parent_id,
				quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						} 
					}

					@Override
					public void onNext(CancelQuestionWrongResponse response) {
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext,"取消错题集成功！",1000);
						}else{
							CustomToast.showToast(mContext,"取消错题集成功！",1000);
						}
					}
				});
	}

	/**
	 * Reports a share or purchase action for the current question's appid, chapter_id and
	 * chapter_parent_id with the given type code; the response is not used and errors are silent.
	 */
	private void addUserShareRecord(String type) {
		ReviewsService service = ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class);
		service.userShareRecord("cet4", quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
				type,"cet4","android")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<CheckinhereResponse>() {
					@Override
					public void onCompleted() {}
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					} 
					@Override
					public void onNext(CheckinhereResponse response) {
					}
				});
	}
}
