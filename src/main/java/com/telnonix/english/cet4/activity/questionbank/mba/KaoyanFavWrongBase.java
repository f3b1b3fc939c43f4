/*
 * Shows past-exam MBA questions one at a time from the shared list
 * DataManager.Instance().KaoyanTestinfo. onCreate picks one of three sources: wrong-answer rows,
 * collected rows, or a by-year list fetched from the server. The field number is the index of the
 * current question; every handler reads KaoyanTestinfo.get(number), and setData(index) renders
 * that entry and fills quesInfo for the server calls. Option taps toggle the keystate flags on
 * QuestionInfo, and MyAnswer is rebuilt from those flags. Revealing the explanation needs VIP
 * status or a per-day share flag, and sharing runs through handlerImageSpan. findView must run
 * before setData, and setData before any handler that uses helper or quesInfo.
 */
package com.telnonix.english.cet4.activity.questionbank.mba;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup.LayoutParams;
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
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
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

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Views are bound in findView, and per-question state lives partly here and partly in the
 * DataManager singleton. Because of that, other screens that read DataManager see the lists and
 * the current question this activity leaves behind.
 */
public class KaoyanFavWrongBase extends BasisActivity{

	/**
	 * ad_class_image shows the recommended course at adClassIndex, which rotates on each setData
	 * call. ad_class_image_4 shows a fixed image, and tapping it plays the current question's
	 * media_url after a VIP check.
	 */
	ImageView ad_class_image,ad_class_image_4; //课程广告

	ScrollView  my_ScrollView; //大布局

	ImageView title_question_title_img,title_question_title_expain;

	Button title_question_content_option_A, title_question_content_option_B,
	title_question_content_option_C, title_question_content_option_D,
	title_question_content_option_E,title_question_content_option_answer,title_question_content_option_expain;

	/**
	 * title_question_title shows the whole stem when the answer panel is visible and only its
	 * first line otherwise. title_question_title_fenxi gets the rest of the stem or its first
	 * line, depending on the branch in setData.
	 */
	MixtureTextView title_question_title,title_question_title_fenxi,title_question_title_fenxi2;


	TextView title_question_book_title;

	private Context mContext;
	Dialog mDialog;
	/**
	 * Taken from DataManager.curTestInfo in onCreate and never null-checked. Its year sets the
	 * page title, its time filters wrong-answer rows, and its chapter_id filters local questions.
	 */
	TestInfo mTestInfo;
	TextView title_info_question_title;

	/**
	 * Option texts A to E; they receive spans parsed from HTML on background threads in setData.
	 */
	TextPage  title_question_title_a, title_question_title_b, title_question_title_c,
	title_question_title_d, title_question_title_e;

	/**
	 * Built in onCreate by string concatenation of the int extra "position". onCreate and the
	 * delete handler compare it with "wrong" and "collection" to choose the mode.
	 */
	String curPosition = "";
	String title = "";
	String parent_title = "";
	String unittype = "";
	Button btn_title, btn_title_left, btn_title_right, btn_title_delete, //顶部按钮
	title_question_content_option_vipinfo,title_question_content_option_shoucang,
	title_question_content_option_tijiao,title_question_content_option_share;


	TextView TextView_title;



	RelativeLayout  title_question_content_relativelayout;

	/**
	 * Created lazily in initHelpData, getLocalData, setData and the save runnable. The delete and
	 * collection handlers call it directly, so they rely on setData having already run once.
	 */
	ZDBHelper helper; //数据库操作

	/**
	 * Formatted as year, month and day in Chinese. It is prefixed to config keys such as
	 * today+"freeNumber" and the share-unlock key, so those values start fresh on each calendar
	 * day.
	 */
	String today; //记录当前日期

	/**
	 * Set by setData to the question's media_url when that contains "http", otherwise to an empty
	 * string; it is passed to verifyVipinfo when the course video image is tapped.
	 */
	String media_url = "";
	/**
	 * Starting index from the "curQuestion" extra; number is the live index that prev/next, swipes
	 * and the delete handler move.
	 */
	int curQuestion = 0;
	int adClassIndex = 0; //广告索引
	int number = 0;

	/**
	 * Touch coordinates for swipe detection: the mPos values hold the ACTION_DOWN point and the
	 * mCurPos values hold the last ACTION_MOVE point of the same gesture.
	 */
	private float mPosX, mPosY;
	private float mCurPosX = -1,mCurPosY = -1;
	/**
	 * Set on any ACTION_MOVE and cleared on ACTION_UP, so a plain tap with no movement never
	 * changes the question.
	 */
	boolean move = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before findView, because every findViewById call below resolves
		// against it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_mba_layout);
		mContext = this;

		//获取页面传递参数
		Intent intent = getIntent();
		// The string conversion means curPosition is never null or empty at this point, so the
		// isEmpty check below always passes.
		curPosition = "" + intent.getIntExtra("position",0);
		curQuestion = intent.getIntExtra("curQuestion",0);
		number = curQuestion;

		// Shared by reference, not copied; later code reads year, time and chapter_id from it and
		// assumes it is set.
		mTestInfo = DataManager.Instance().curTestInfo;

		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		unittype = intent.getStringExtra("unittype");

		// A non-empty year overrides the title extra; for example, year "2019" gives the title
		// "2019真题". setData repeats this override each time it renders.
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year + "真题";
		}

		//获取当前日期
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		// Used as a prefix of config keys, so counters stored under it apply only to the current
		// day.
		today = format.format(new Date(System.currentTimeMillis())); //获取当前时间


		//初始化界面参数
		findView();

		//清空题目内容
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");

		//题目描述
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");
		TextView_title.setText(""+title);



		//进行其他界面初始化
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_E.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.GONE);
		title_question_content_option_expain.setVisibility(View.GONE);
		title_question_content_option_share.setVisibility(View.GONE);
		btn_title_delete.setVisibility(View.GONE);



		// Mode selection: "wrong" and "collection" read lists prepared in DataManager, and any
		// other value either resumes the in-memory list or fetches from the server.
		if(!TextUtils.isEmpty(curPosition)){
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// A fresh list is built, so the delete handler can clear it later without emptying
				// DataManager.AllmWrongTestInfo. Only wrong rows whose time equals mTestInfo.time
				// are kept.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for(KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo){
					if(mTestInfo.time == testInfo.time){
						DataManager.Instance().KaoyanTestinfo.add(testInfo);
					}
				}
				if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
					// Rendering happens only when at least one row matched; otherwise the page
					// stays with hidden buttons and no question.
					setData(number);
					btn_title.setText(""+title);
				}
			}else if(curPosition.equals("collection")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// Plain assignment: KaoyanTestinfo and AllmCollectionTestInfo become the same list
				// object, so changes through either name affect both until one is reassigned.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
					setData(number);
					btn_title.setText(""+title);
				}
			}else{
				// setData writes "ZuiXinZhuanJie" after each render, so this holds the title extra
				// of the last rendered question set.
				String zuixinzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				//查询最新状态

				if(number>0&&zuixinzhuanjie.equals(intent.getStringExtra("title"))){
					btn_title_delete.setVisibility(View.GONE);
					if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
						setData(number);
						btn_title.setText(""+title);
					}
				}else{
					// The title differs or the index is 0, so the list is reloaded from the
					// server.
					getFragmentDate();
				}
			}
		}else{
			getFragmentDate();
		}

		// Index of the next share platform, from 1 to 5, stored per day. A negative stored value
		// is replaced by 1 and written back.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
		if(freeNumber<0){
			ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
			freeNumber = 1;
		}
		// The screen width is read from preferences with a default of 0, then reduced by 90
		// pixels.
		screenwidth = SPUtils.getScreenWidth("screenWidth",0);
		screenwidth = screenwidth - 90;


		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// adClassIndex starts at 0 here, so myRecoAdClassList must hold at least one entry before
		// this screen opens; setData later advances the index.
		final String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);

		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// When the stored review string contains this fixed marker, the course ad row is hidden;
		// any other value, including an empty one, shows it.
		if(is_miReview.contains("8.379.0418")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}

		// Opens course details for the ad item currently at adClassIndex, which setData keeps
		// rotating.
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}

		});

		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		final String imgurl4 = "https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
		Picasso.get().load(imgurl4).into(ad_class_image_4);
		// media_url belongs to whichever question setData rendered last, so the video follows the
		// current question.
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});

		// Width is the screen width minus 260 pixels, and height keeps a 640:360 ratio. For a
		// 1080-pixel screen, picw is 820 and the height is 820*360/640 = 461 after integer
		// division.
		LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		int picw = SPUtils.getScreenWidth("screenWidth",0) - 160 - 100;
		layoutParams.height = picw * 360 / 640;
		layoutParams.width = picw;
		ad_class_image_4.setLayoutParams(layoutParams);
		// Both ad images receive the same LayoutParams object fetched from ad_class_image_4, so
		// they share one size.
		ad_class_image.setLayoutParams(layoutParams);

	}

	/**
	 * Starts the player with the given video address and fixed class and lesson ids; the
	 * "videoStyle" value "1" is passed unchanged to AdvancedPlayActivity.
	 */
	private void goToPlay(final String videoInfo){
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo",videoInfo);
		intent.putExtra("videoStyle","1");
		intent.putExtra("classid","11358");
		intent.putExtra("id","68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}

	/**
	 * Plays only when isVip() returns exactly 1; any other value opens the VIP purchase dialog
	 * instead.
	 */
	private void verifyVipinfo(final String videoInfo){
		if(SettingConfig.Instance(mContext).isVip()==1){
			goToPlay(videoInfo);
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学学途题库做题详情",mContext,true, true);
		}
	}

	/**
	 * Same extras as the one-argument goToPlay, but with a fixed video address instead of the
	 * current question's media_url.
	 */
	private void goToPlay(){
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo","https://media.exam-app.example/customerTrans/26d5a9ed15a51ead03d09ca5da77335a/b594775-16ffc2be457-0003-a0a2-9df-50ee5.mp4");
		intent.putExtra("videoStyle","1");
		intent.putExtra("classid","11358");
		intent.putExtra("id","68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}




	/**
	 * Container for the answer and explanation panels. Its visibility decides in setData whether
	 * the stem is shown whole or as its first line.
	 */
	LinearLayout relativelayout_answer_and_expain; //解析答案

	TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html,
	title_question_book_title_html, textview_answer_option_3_answer,tv_kaoyan_kefu,tv_kaoyan_left,tv_kaoyan_right;

	ImageView ig_kaoyan_left,ig_kaoyan_right;

	LinearLayout ll_item_answer_option_3_expain, ll_start_to_do, ll_answer_option_3_reduc,
	ll_answer_option_3_answer, ll_kaoyan_kefu, ll_item_answer_option_4_class,
	linearlayout_answer_option_1, ll_question_content_option_E,linearlayout_shangxia;


	/**
	 * Answer area for subjective questions. It stays hidden until btn_start_to_do is pressed, and
	 * setData passes it the two sub-questions.
	 */
	private SubjectivePagezheng subjective_page;
	Button btn_start_to_do;

	int screenwidth;
	/**
	 * Share rotation counter in the range 1 to 5; onCreate loads it from today's key, and the
	 * share dialog advances and saves it.
	 */
	int freeNumber = 1;
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;

	/**
	 * 顶部控件初始化
	 */
	private void findView() {
		my_ScrollView = (ScrollView)findViewById(R.id.my_ScrollView);

		//上一道
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.accelerate_decelerate_interpolator));

		//下一道
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator( AnimationUtils.loadInterpolator(mContext,
				android.R.anim.accelerate_decelerate_interpolator));


		ad_class_image = (ImageView)findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView)findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout)findViewById(R.id.ll_item_answer_option_4_class);


		title_question_title_img = (ImageView)findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView)findViewById(R.id.title_question_title_expain);
		title_question_title_img.setScaleType(ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ScaleType.FIT_XY);


		//获取选择button
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout)findViewById(R.id.linearlayout_shangxia);

		// Orange text on the normal background is the unselected look; white text on the choose
		// background marks a selected option.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Taps count only if the current question has at least one option, which protects get(0)
		// below. The other option buttons use the same guard with their own index.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
					// Type "1" is single choice: hideButton first clears every selection, so the
					// keystate check below always finds false and A becomes the only selection.
					// For other types, the tap toggles A on or off.
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate){
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					}else{
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}

					// The single letter is overwritten two lines later. Only PageStats_answer
					// keeps the last tapped letter.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";

					// MyAnswer is rebuilt from every selected option in list order. For example,
					// with A and C selected it becomes "AC", whichever was tapped last.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}

					// Analytics record for the tap. The position code joins the question's s_num,
					// the button slot (1 for A) and 0, and ext7 and ext8 carry the rebuilt answer
					// and the correct answer.
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_1_0";
					info.from_position_name = "选择答案A";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案A";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Same flow as option A using index 1: single choice clears the others first, multiple
		// choice toggles, and MyAnswer is then rebuilt in option order.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate){
						title_question_content_option_B.setTextColor(Color.WHITE);
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					}else{
						title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_2_0";
					info.from_position_name = "选择答案B";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案B";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Same flow as option A using index 2; nothing happens unless the question has at least
		// three options.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate){
						title_question_content_option_C.setTextColor(Color.WHITE);
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					}else{
						title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_3_0";
					info.from_position_name = "选择答案C";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案C";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Same flow as option A using index 3; nothing happens unless the question has at least
		// four options.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate){
						title_question_content_option_D.setTextColor(Color.WHITE);
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					}else{
						title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					info.from_position_name = "选择答案D";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案D";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});

		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Same flow as option A using index 4; this button is reachable only when setData shows
		// the E row for a fifth option.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						hideButton();
					}
					if(!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate){
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					}else{
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";

					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
						for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
							if(info.keystate){
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
							}
						}
					}

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_4_0";
					info.from_position_name = "选择答案E";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "选择答案E";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}
			}
		});

		//题干
		title_question_title = (MixtureTextView)findViewById(R.id.title_question_title);
		//题型
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		//题目描述
		title_question_book_title = (TextView)findViewById(R.id.title_question_book_title);
		title_question_book_title_html = (TextView)findViewById(R.id.title_question_book_title_html);
		title_question_page_title = (TextView)findViewById(R.id.title_question_page_title);
		//ABCD选项
		title_question_title_a = (TextPage)findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage)findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage)findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage)findViewById(R.id.title_question_title_d);
		//E选项判断
		ll_question_content_option_E = (LinearLayout)findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage)findViewById(R.id.title_question_title_e);


		//页面头部标题
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Logs the back action before finish(). It reads KaoyanTestinfo.get(number), so the list
		// must hold the current index even when leaving.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "MBA考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "MBA考研做题详情";
				info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_0_0";
				info.from_position_name = "返回";
				info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "返回";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);
				finish();
			}
		});

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog helper declares ParseException; it is only printed, and the page
				// stays open.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		// Removes the current question from the active set, then reloads. Wrong mode clears
		// is_wrong and collection mode clears is_collection; both save the row and rebuild the
		// DataManager lists with initHelpData.
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(curPosition)){
					// The wait dialog is closed in both outcomes below, whether a question remains
					// or the page finishes.
					mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this,"请稍等~加载试题哦~",true,true);

					if(curPosition.equals("wrong")){//移出错题集
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
								+"== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData(); //重新加载错题、收藏集合
						// In wrong mode this list was built separately in onCreate, so clearing it
						// leaves DataManager.AllmWrongTestInfo intact for the refilter that
						// follows.
						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time == testInfo.time){
								DataManager.Instance().KaoyanTestinfo.add(testInfo);
							}
						}
					}else if(curPosition.equals("collection")){
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
								+"== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData(); //重新加载错题、收藏集合
						// initHelpData has already replaced DataManager.AllmCollectionTestInfo
						// with a new list, so this clear empties only the old shared object before
						// the new list is assigned.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}

					// The view jumps back to index 0 of the refreshed list. If no rows remain,
					// there is nothing to show and the activity closes.
					if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
						number = 0;
						setData(number);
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
		// A swipe counts when horizontal movement exceeds vertical movement and is more than 5
		// pixels. For example, a touch down at x=100 that last moves to x=300 with dy=20 gives
		// dx=200 and goes to the previous question. Returning true consumes every event.
		title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() { //手势监听，上下题滑动切换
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
					move = true;
					break;

				case MotionEvent.ACTION_UP:
					if(move == true) {
						float dx = mCurPosX - mPosX;
						float dy = mCurPosY - mPosY;
						if (Math.abs(dx) > Math.abs(dy) ) {
							// Moving right means going back, and the left animation pushes the
							// content out to the right; moving left goes forward with the right
							// animation.
							if(mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5){// 向右滑动
								topQuestion(); //上一题
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							}else if(mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5){// 向左滑动
								nextQuestion(); //下一题
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
					}
					move = false;
					break;

				default:
					break;
				}

				return true;
			}
		});

		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Switches the buttons to the answered layout and records the result through
		// intoWrongBase, which also posts it to the server.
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
		// The collected state is kept in ConfigManager under the question id, with 2 meaning
		// collected. A tap flips between that value and 0, saves is_collection locally and posts
		// the change through quesInfo.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2){
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				}else{
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					// The server add and the flag value 2 follow only when the local save returns
					// true; if it fails, is_collection stays 1 on the object but the label does
					// not change.
					boolean state = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
					if(state){
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});


		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The label comes from the stored course description; tapping it opens the current
		// recommended course.
		String classdes = SPUtils.getClassDes("classdes","");
		title_question_content_option_vipinfo.setText(""+classdes);
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer); //正确答案
		// Shows the user's answer next to the correct one, in green. With no selection only the
		// correct answer appears, and a non-empty selection that differs from answer is recorded
		// through intoWrongBase.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}

				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
					String string;
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						string = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						string = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						// The comparison here is against the raw answer, while intoWrongBase
						// strips commas. For answer "A,C" with selection "AC", intoWrongBase is
						// called and then saves is_wrong as 2.
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						}
					}

					// Type "3" is fill-in, so the raw answer text replaces the comparison markup.
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						string = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(string));
				}

				// A second tap hides both panels and unlocks the options. Otherwise the answer
				// panel opens only for single choice, and showAswerSelect(true) locks the options
				// and marks correct letters green.
				if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				}else{
					if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					}else{
						ll_answer_option_3_answer.setVisibility(View.GONE);
					}
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}

				// Scrolls after 200 ms to a y equal to the stem view's height, giving the panels
				// time to lay out before scrolling.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "MBA考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "MBA考研做题详情";
				info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_1";
				info.from_position_name = "正确答案";
				info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "正确答案";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);
			}
		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain); //试题解析
		// Builds the same answer text as the answer button, then opens or closes the explanation.
		// VIP users toggle freely; others need today's share flag for this chapter, or they see a
		// purchase or share prompt.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
						}
					}
				}

				if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
					String string;
					if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
						string = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
					}else{
						string = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
						if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							intoWrongBase();
						}
					}

					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
						string = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(string));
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
						if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						}else{
							ll_answer_option_3_answer.setVisibility(View.GONE);
						}
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}

					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanYearBase";
					info.page_name = "MBA考研做题详情";
					info.from_page_code = "KaoyanYearBase";
					info.from_page_name = "MBA考研做题详情";
					info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_2";
					info.from_position_name = "解析";
					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					info.content_type = "test_content_detail_action";
					info.ext1 = "" + DataManager.Instance().PageStats_year;
					info.ext2 = "" + DataManager.Instance().PageStats_title;
					info.ext3 = "" + DataManager.Instance().PageStats_index;
					info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info.ext5 = "解析";
					info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info);
				}else{
					// Key of today's share unlock: the date plus the question's appid, chapter_id
					// and chapter_parent_id. A completed share in handlerImageSpan stores 1 under
					// it, so every question of that chapter shares one flag.
					final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					final int keyNumber = ConfigManager.Instance(mContext).loadInt(key);
					// Even with the flag set, only indexes 0 to 9 unlock; from index 10 on, the
					// prompt always appears.
					if(keyNumber==1&&number<10){
						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					}else{
						// Keeps freeNumber between 1 and 5: 7 becomes 1, 0 becomes 1, and 3 stays
						// 3.
						if(freeNumber>5){
							freeNumber = 1;
						}
						if(freeNumber<=1){
							freeNumber = 1;
						}
						String tishiString = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";

						// Only the prompt text depends on freeNumber here; the share itself is
						// chosen when the message reaches handlerImageSpan.
						switch (freeNumber){
						case 1:
							tishiString = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							tishiString = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							tishiString = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							tishiString = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							tishiString = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:
							break;
						}


						// The free-share option is offered only on indexes 0 to 4; later questions
						// get the buy-a-course offer instead.
						if(number<5){
							final String finalTishiString = tishiString;
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("获取VIP使用权限")
							.setContentText(""+finalTishiString)
							.setCancelText("免费分享")
							.setConfirmText("直接购买")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									//免费分享，按次数轮换分享平台
									handlerImageSpan.sendEmptyMessage(freeNumber);
									freeNumber++;
									if(freeNumber>5){
										freeNumber = 1;
									}
									ConfigManager.Instance(mContext).putInt(today+"freeNumber",freeNumber);
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Share record code "2" is sent when the user chooses direct
									// purchase; the other calls send "3" for buying a course, "1"
									// for a completed share and "0" for a cancelled share.
									addUserShareRecord("2");
									DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研学途题库做题详情",mContext,true, true);
								}
							})
							.show();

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
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									addUserShareRecord("2");
									DialogThridUtils.showVipWindowDialog("KaoyanBase","MBA考研学途题库做题详情",mContext,true, true);
								}
							})
							.show();
						}
					}
				}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// The button goes through toTeacherQuestions, which checks VIP status before opening a
		// chat.
		title_question_content_option_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// The text and the arrow on each side call the same method, so both move by one question.
		tv_kaoyan_left = (TextView)findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topQuestion();
			}
		});

		ig_kaoyan_left = (ImageView)findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				topQuestion();
			}
		});

		tv_kaoyan_right = (TextView)findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});
		ig_kaoyan_right = (ImageView)findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});
		// setData fills this label with the subject name and a position such as "历年真题 3/20".
		tv_kaoyan_kefu = (TextView)findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});




		// Holds the option buttons; setData shows it for types "1" and "2" and hides it for the
		// others.
		linearlayout_answer_option_1 = (LinearLayout)findViewById(R.id.linearlayout_answer_option_1); //单选题类型披露

		ll_answer_option_3_answer = (LinearLayout)findViewById(R.id.ll_answer_option_3_answer); //单选题答案披露
		ll_answer_option_3_reduc = (LinearLayout)findViewById(R.id.ll_answer_option_3_reduc); //解析披露
		textview_answer_option_3_answer = (TextView)findViewById(R.id.textview_answer_option_3_answer);
		ll_item_answer_option_3_expain = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView)findViewById(R.id.textview_answer_option_3_expain_title);
		title_question_book_title_html = (TextView)findViewById(R.id.title_question_book_title_html);
		textview_answer_option_3_expain_html  = (TextView)findViewById(R.id.textview_answer_option_3_expain_html);
		ll_start_to_do = (LinearLayout)findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);

		relativelayout_answer_and_expain = (LinearLayout)findViewById(R.id.relativelayout_answer_and_expain); //解析答案



		// mQuestionType is set once here; setData passes the current question's question1 and
		// question2 on each render.
		subjective_page = (SubjectivePagezheng)findViewById(R.id.subjective_page); //主观题作答页面
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		// While the subjective page has focus, the previous/next bar is hidden; it comes back when
		// focus leaves.
		subjective_page.setOnFocusChangeListener(new OnFocusChangeListener() { //点击焦点变化捕捉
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
	 * Rebuilds DataManager.AllmWrongTestInfo and AllmCollectionTestInfo from the local database,
	 * attaching each base question's options by matching appid and question_id. Callers that hold
	 * list references should refilter afterwards, as the delete handler does.
	 */
	private void initHelpData(){
		if(helper == null){
			helper = new ZDBHelper(mContext);
		}
		ArrayList<KaoyanTestInfo> testInfos = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> mQuestionInfos = helper.getQuestionTestInfo();
		//将页面参数对象附加试题选项结果
		for(KaoyanTestInfo testInfo : testInfos){
			testInfo.q_options = new ArrayList<QuestionInfo>();
			testInfo.q_options.clear();
			for(QuestionInfo infos : mQuestionInfos){
				if(infos.appid.equals(testInfo.appid)&&infos.question_id.equals(testInfo.question_id)){
					testInfo.q_options.add(infos);
				}
			}
		}
		ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>(); //所有错题
		ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>(); //所有收藏题目
		ArrayList<KaoyanTestInfo> allmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
		for(KaoyanTestInfo info : wrongTestInfo){
			if(wrongTestInfo!=null){
				if(wrongTestInfo.size()>0){
					// Only rows with is_wrong exactly 1 count; intoWrongBase stores 2 for a
					// correct answer, so answered-correctly rows drop out here.
					if(info.is_wrong == 1){
						allmWrongTestInfo.add(info);
					}
				}
			}
		}
		AllmWrongTestInfo.clear();
		//去除时间与题目相同的重复错题
		for(int i=0;i<allmWrongTestInfo.size();i++){
			// Stays true unless an earlier kept row has the same time and question_id. For
			// example, two rows for question 12 at the same time keep only the first.
			boolean is_exsit = true;
			for(KaoyanTestInfo info : AllmWrongTestInfo){
				if(info.time == allmWrongTestInfo.get(i).time && info.question_id.equals(allmWrongTestInfo.get(i).question_id)){
					is_exsit = false;
				}
			}
			if(is_exsit){
				AllmWrongTestInfo.add(allmWrongTestInfo.get(i));
			}
		}
		allmWrongTestInfo.clear();
		allmWrongTestInfo.addAll(AllmWrongTestInfo);
		AllmWrongTestInfo.clear();
		// Each wrong row is joined with the first base question that has the same question_id. The
		// wrong row's time, is_collection, Phone and is_wrong are copied onto the clone, and a row
		// without a base question is dropped.
		for(KaoyanTestInfo info : allmWrongTestInfo){
			for(KaoyanTestInfo info2 : testInfos){
				if(info2.question_id.equals(info.question_id)){
					KaoyanTestInfo info3 = info2.clone();
					info3.time = info.time;
					info3.is_collection = info.is_collection;
					info3.Phone = info.Phone;
					info3.is_wrong = info.is_wrong;
					AllmWrongTestInfo.add(info3);
					break;
				}
			}
		}
		// Filled in place with clear and addAll, so any list that refers to this same object sees
		// the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(AllmWrongTestInfo);

		ArrayList<KaoyanTestInfo> testInfos4 = helper.getCollectionTestInfo();

		allmCollectionTestInfo.clear();
		for(int i=0;i<testInfos4.size();i++){
			if(testInfos4.get(i).is_collection == 1){
				allmCollectionTestInfo.add(testInfos4.get(i));
			}
		}

		// For each collected row, the base questions scanned before the match have MyAnswer reset
		// to "", and the first match is cloned into the result.
		AllmCollectionTestInfo.clear();
		for(KaoyanTestInfo info : allmCollectionTestInfo){
			for(int i=0;i<testInfos.size();i++){
				testInfos.get(i).MyAnswer = "";
				if(testInfos.get(i).question_id.equals(info.question_id)){
					KaoyanTestInfo info2 = testInfos.get(i).clone();
					AllmCollectionTestInfo.add(info2);
					break;
				}
			}
		}
		// Replaced by reference, unlike the wrong list; earlier holders of the old collection list
		// keep the old object.
		DataManager.Instance().AllmCollectionTestInfo = AllmCollectionTestInfo;
	}

	/**
	 * 进行错误结果加入错题集之中
	 */
	private void intoWrongBase(){

		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
			for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				if(info.keystate){
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
		}

		String ranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
		ranswer = ranswer.replace(",", "");
		if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)){
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}else{
			if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
			}
		}
		// quesInfo was filled by setData for this question; only the user's answer is added before
		// the server post, which runs for correct answers too.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		//添加答题结果到服务器
		addQeWrong();
	}

	/**
	 * With false, the options stay clickable and show only the user's selection. With true, they
	 * are locked; the selection is drawn first, then every letter found in answer is drawn green,
	 * so a correct chosen option ends green.
	 */
	private void showAswerSelect(boolean is_answer){
		if(!is_answer){
			title_question_content_option_A.setClickable(true);
			// Selection is read with contains on the MyAnswer string, so MyAnswer must not be
			// null; setData makes it at least "".
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_B.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_C.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_D.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}

			title_question_content_option_E.setClickable(true);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
		}else{
			title_question_content_option_A.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}

			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_B.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}

			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_C.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}

			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_D.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}

			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}

			title_question_content_option_E.setClickable(false);
			if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}else{
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}

			if(DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	/**
	 * 上一道试题
	 */
	private void topQuestion(){
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
			if(number == 0){
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{

				// Each selected key is put in front of the existing text, so A and C selected give
				// "CA" for the log. setData later rebuilds MyAnswer in option order.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}

				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "MBA考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "MBA考研做题详情";
				info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_0";
				info.from_position_name = "上一题";
				info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "上一题";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);

				// The log above describes the question being left; the index changes only after
				// it, and setData renders the new question with both panels collapsed.
				number--;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * 下一道试题
	 */
	private void nextQuestion(){
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
			if(number == DataManager.Instance().KaoyanTestinfo.size()-1){
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				// Same prepending rebuild as in topQuestion, so the log shows keys in reverse
				// option order.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}

				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "MBA考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "MBA考研做题详情";
				info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
				info.from_position_name = "下一题";
				info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "下一题";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);

				number++;

				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * 请老师讲解
	 */
	private void toTeacherQuestions(){

		if(SettingConfig.Instance(mContext).isVip()!=1){
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase","MBA考研做题详情",mContext,true, true);
		}else{
			if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){

				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
					for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						if(info.keystate){
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key +DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer ;
						}
					}
				}

				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "MBA考研做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "MBA考研做题详情";
				info.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
				info.from_position_name = "名师答疑";
				info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
				info.content_type = "test_content_detail_action";
				info.ext1 = "" + DataManager.Instance().PageStats_year;
				info.ext2 = "" + DataManager.Instance().PageStats_title;
				info.ext3 = "" + DataManager.Instance().PageStats_index;
				info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info.ext5 = "名师答疑";
				info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info);
				boolean qq_state = UIUtils.isQQClientAvailable(mContext);
				if(qq_state){
					// The default argument is evaluated before the preference lookup, so
					// listSystemInfo must have at least one entry even when "kefuqq" is stored.
					String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
				}else{
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Resets all five buttons to the unselected look and clears keystate only for the options that
	 * exist. Single-choice taps call it before setting the new choice.
	 */
	private void hideButton(){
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
	 * Option rows read from the database by getLocalData and attached to matching questions.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;

	/**
	 * 获取本地数据
	 */
	private void getLocalData(){
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(helper==null){
					helper = new ZDBHelper(KaoyanFavWrongBase.this);
				}

				ArrayList<KaoyanTestInfo> testInfos = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for(KaoyanTestInfo info : testInfos){
					if(mTestInfo.chapter_id.equals(info.chapter_id)){
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				mQuestionInfo = helper.getQuestionTestInfo();
				//将页面参数对象附加试题选项结果
				for(KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo){
					info.q_options = new ArrayList<QuestionInfo>();
					info.q_options.clear();
					for(QuestionInfo infos : mQuestionInfo){
						if(infos.appid.equals(info.appid)&&infos.question_id.equals(info.question_id)){
							info.q_options.add(infos);
						}
					}
				}

				ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<KaoyanTestInfo>(); //所有错题
				ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
				for(KaoyanTestInfo info : wrongTestInfo){
					if(info.is_wrong>0&&mTestInfo.time == info.time){
						AllmWrongTestInfo.add(info);
					}
				}

				for(KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo){
					info.MyAnswer = "";
					// If several wrong rows share a question_id, the last one in database order
					// supplies MyAnswer.
					for(KaoyanTestInfo info2 : AllmWrongTestInfo){
						if(info.question_id.equals(info2.question_id)){
							info.MyAnswer = info2.MyAnswer;
						}
					}
				}

				if(DataManager.Instance().KaoyanTestinfo!=null && DataManager.Instance().KaoyanTestinfo.size()>0){
					setData(number);
					btn_title.setText(""+title);
				}
			}
		}, 0);
	}


	/**
	 * 获取网络数据
	 */
	private void getFragmentDate(){
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");

		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
		.getQuestionsByYear("10207", mTestInfo.year,unittype, type)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<TextKaoyanListResponse>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Both branches close the wait dialog; only an unknown-host failure also shows the
				// network toast, and other errors leave the page as it was.
				if (e instanceof UnknownHostException) {
					DialogThridUtils.closeDialog(mDialog);
					CustomToast.showToast(mContext,"网络不可用，请检查网络后重试",1000);
				} else {
					DialogThridUtils.closeDialog(mDialog);
				}
			}

			@Override
			public void onNext(TextKaoyanListResponse response) {
				if (200 == response.getResult_code()) {
					if(response.getInfo()!=null){
						if(response.getInfo().size()>0){
							// Carries isread and MyAnswer from the old list to the new one by
							// matching id, so answers made before a refetch survive it; this
							// assumes KaoyanTestinfo is not null at this point.
							for(KaoyanTestInfo info: response.getInfo()){
								for(KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo){
									if(info.id.equals(info1.id)){
										info.isread = info1.isread;
										info.MyAnswer = info1.MyAnswer;
									}
								}
							}
							DataManager.Instance().KaoyanTestinfo = response.getInfo();
							// The new questions and their options are written to the database on the
							// main thread after setData shows the current question.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if(helper==null){
										helper = new ZDBHelper(KaoyanFavWrongBase.this);
									}
									for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++){
										helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
										if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
											for(int j=0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++){
												helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
											}
										}
									}
								}
							});
							// number comes from the curQuestion extra, so it must be within the
							// returned list or get(index) in setData fails.
							setData(number);
							btn_title.setText(""+title);
						}
					}
				}
				DialogThridUtils.closeDialog(mDialog);
			}
		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Scroll target for runnable. The answer and explanation handlers set it to the stem view's
	 * height before each post, so 800 is only the starting value.
	 */
	int HIGH_SCROLL = 800;
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);
		}
	};

	/**
	 * The page number view is bound in findView.
	 */
	TextView title_question_page_title; //试题页数
	// 提交到服务器的试题参数
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	/**
	 * 填充数据
	 * @param index
	 */
	public void setData(int index) {

		// Resets the texts and switches the buttons to the answer, explanation and collect set, so
		// each question opens in the same state.
		textview_answer_option_3_expain_html.setText(""); //解析内容
		textview_answer_option_3_answer.setText(""); // 答案
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(index);
		// Full-width parentheses become ASCII so the "(2)" split below finds them; "（2）" becomes
		// "(2)".
		info.title = info.title.replace("（","(");
		info.title = info.title.replace("）",")");

		// Marks which question is current. Each background parse applies its result only if this
		// is still the same object, so fast swipes never show an older question's text.
		DataManager.Instance().curKaoyanTestInfo = info; //临时对象转换赋值，回到做题页面为当前试题

		// Takes the part before "年": "2019年..." gives "2019". It is appended to the image base
		// path so relative img sources point into that year's folder.
		String number = info.number.split("年")[0];
		String qTitle = info.title;
		qTitle = qTitle.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
		final String finalQTitle = qTitle;
		// HtmlSpanner parsing runs on a new thread for each piece of text, and runOnUiThread hands
		// the result back to the view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Spannable spannablet = new HtmlSpanner().fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(DataManager.Instance().curKaoyanTestInfo == info){
							title_question_book_title_html.setText(spannablet); // 题目内容
						}
					}
				});
			}
		}).start();

		final String alayout = info.explain.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
		// Each line break in the explanation becomes three HTML breaks before parsing, which
		// spaces the paragraphs apart.
		final String finalAlayout = alayout.replace("\n","<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Spannable spannablet = new HtmlSpanner().fromHtml(finalAlayout);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(DataManager.Instance().curKaoyanTestInfo == info){
							textview_answer_option_3_expain_html.setText(spannablet); // 题目解析
						}
					}
				});
			}
		}).start();


		info.title = info.title.replace("（","(");
		info.title = info.title.replace("）",")");
		// A two-part title is split for the subjective page: "Intro(1)first(2)second" gives
		// question1 "（1）.first" and question2 "（2）.second". Without "(1)" before "(2)", question1
		// takes the whole text before "(2)".
		if(info.title.contains("(2)")){
			String[] sanshixuan = info.title.split("\\(2\\)", -1);
			String[] sanshixuan1 = sanshixuan[0].split("\\(1\\)", -1);
			info.question1 = "（1）."+sanshixuan1[sanshixuan1.length>1?1:0].replace("\n","");
			info.question2 = "（2）."+sanshixuan[1].replace("\n","");
		}

		// The title is recomputed from the intent on every render, with the same year override as
		// onCreate, because quesInfo below sends it as chapter_parent_title.
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");

		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year + "真题";
		}

		// Only an explanation video whose address contains "http" shows the video row; otherwise
		// the row hides and media_url is cleared.
		if (info.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = info.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		subjective_page.UpdateQuestion(info.question1, info.question2);

		// These fields feed addQeFav, addQeWrong and cancelQeFav for this question. wanswer stays
		// empty until intoWrongBase sets it.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = info.id; // 页面参数
		quesInfo.question_id = info.question_id; // 页面参数
		quesInfo.chapter_parent_id = info.chapter_parent_id; // 页面参数
		quesInfo.chapter_parent_title = title; // 页面参数
		quesInfo.chapter_id = info.chapter_id; // 页面参数
		quesInfo.chapter_title = ""; // 页面参数
		quesInfo.title = info.title; // 页面参数
		quesInfo.platiform = "android"; // 页面参数
		quesInfo.userfrom = "cet4"; // 页面参数
		quesInfo.appid = "10207"; // 页面参数
		quesInfo.ranswer = info.answer; // 页面参数
		quesInfo.wanswer = ""; // 页面参数

		if(helper==null){
			helper = new ZDBHelper(mContext);
		}
		// Marking the question read and saving it right away keeps isread in the database in step
		// with what the user has viewed.
		DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));


		// An empty or null saved answer becomes "", so the contains checks below cannot fail on
		// null.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)){
			DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
		}
		//选项内容
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// Only single choice (type "1") gets option texts and buttons. A letter found in the saved
		// MyAnswer sets that option's keystate to true, restoring earlier choices; keystate is
		// never cleared here.
		if(info.type.equals("1")){
			if(info.q_options.size()>0){
				String a = info.q_options.get(0).value;
				a = a.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
				final String finalQTitleA = a;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannablea = new HtmlSpanner().fromHtml(finalQTitleA);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(DataManager.Instance().curKaoyanTestInfo == info){
									title_question_title_a.setText(spannablea);
								}
							}
						});
					}
				}).start();
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")){
					info.q_options.get(0).keystate = true;
				}
			}

			if(info.q_options.size()>1){
				String b = info.q_options.get(1).value;
				b = b.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
				final String finalQTitleB = b;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannableb = new HtmlSpanner().fromHtml(finalQTitleB);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(DataManager.Instance().curKaoyanTestInfo == info){
									title_question_title_b.setText(spannableb);
								}
							}
						});
					}
				}).start();
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")){
					info.q_options.get(1).keystate = true;
				}
			}


			if(info.q_options.size()>2){
				String c = info.q_options.get(2).value;
				c = c.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
				final String finalQTitleC = c;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannablec = new HtmlSpanner().fromHtml(finalQTitleC);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(DataManager.Instance().curKaoyanTestInfo == info){
									title_question_title_c.setText(spannablec);
								}
							}
						});
					}
				}).start();

				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")){
					info.q_options.get(2).keystate = true;
				}
			}

			if(info.q_options.size()>3){
				String d = info.q_options.get(3).value;
				d = d.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
				final String finalQTitleD = d;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannabled = new HtmlSpanner().fromHtml(finalQTitleD);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(DataManager.Instance().curKaoyanTestInfo == info){
									title_question_title_d.setText(spannabled);
								}
							}
						});
					}
				}).start();
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")){
					info.q_options.get(3).keystate = true;
				}
			}
			//选项E
			if(info.q_options.size()>4){
				String e = info.q_options.get(4).value;
				e = e.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/mba/2/"+number);
				final String finalQTitleE = e;
				new Thread(new Runnable() {
					@Override
					public void run() {
						Spannable spannablee = new HtmlSpanner().fromHtml(finalQTitleE);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(DataManager.Instance().curKaoyanTestInfo == info){
									title_question_title_e.setText(spannablee);
								}
							}
						});
					}
				}).start();
				// Row E is shown only when a fifth option exists; the E button itself is made
				// visible below in either case.
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")){
					info.q_options.get(4).keystate = true;
				}
			}else{
				ll_question_content_option_E.setVisibility(View.GONE);
			}

			// Answer panel visible means the full stem; hidden means only its first line, with the
			// analysis view getting that line too.
			if(!TextUtils.isEmpty(info.title)){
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
			if(!TextUtils.isEmpty(info.s_num)){
				title_question_book_title.setText(info.s_num);
			}

			// The keys appended here are discarded when MyAnswer is reset and rebuilt further down
			// in this method.
			for(QuestionInfo infos : DataManager.Instance().KaoyanTestinfo.get(index).q_options){
				if(infos.keystate){
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer+= infos.key;
				}
			}

			// The button colours follow each option's keystate, so restored choices appear
			// selected at once.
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

			// All five buttons are shown even when a question has fewer options; taps on the
			// missing ones are ignored by the size guard in each listener.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
			title_question_content_option_E.setVisibility(View.VISIBLE);
		}else{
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

		if(!TextUtils.isEmpty(info.number)){
			String ti = "";
			String type;
			// Type codes: "1" single choice, "2" multiple choice, "3" fill-in, anything else
			// analysis. Types "3" and up also hide the answer panel and the option row.
			if("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
				ti = info.s_num+" ， "+info.number+"(单选题) "+info.title;
				type = "单选题";
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
				ti = info.s_num+" ， "+info.number+"(多选题) "+info.title;
				type = "多选题";
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			}else if("3".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
				ti = info.s_num+" ， "+info.number+"(填空题) "+info.title;
				type = "填空题";
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
			}else{
				ti = info.s_num+" ， "+info.number+"(分析题) "+info.title;
				type = "分析题";
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
			}
			SpannableString spanbBookString = new SpannableString(ti);
			// The colour starts after the "s_num ， " prefix and covers number plus six characters.
			// For s_num "3" and number "2019年", the span runs from 4 to 15 and covers "2019年(单选题)
			// ".
			spanbBookString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num+" ， ").length(), ((info.s_num+" ， ").length()+info.number.length()+6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(font);

			if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
				title_question_title.setText(info.title);
			}else{
				title_question_title.setText(info.title.split("\n")[0]);
			}
			if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
				// Every occurrence of the first line's text is removed, not just the first. For
				// "Q1\nbody", the analysis view gets "\nbody".
				title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0],""));
			}
			title_info_question_title.setText(type);
			title_question_book_title.setText("——"+info.number);
			if(!TextUtils.isEmpty(info.s_num)){
				title_question_book_title.setText("——"+info.number+"  第"+info.s_num+"题");
			}
		}

		// The explanation heading depends on markers in the text. A later check wins, so text
		// holding both 干扰排除 and 答案要点 gets 答案要点, and 参考答案 sets the heading without removing its
		// marker.
		if(!TextUtils.isEmpty(info.explain)){
			String jiexi = "答案解析";
			String richang = info.explain;
			//按解析中的标记确定解析标题
			if(richang.contains("【干扰排除】")){
				richang = richang.replace("【干扰排除】", "");
				jiexi = "干扰排除";
			}
			if(richang.contains("【答案要点】")){
				richang = richang.replace("【答案要点】", "");
				jiexi = "答案要点";
			}
			if(richang.contains("【参考答案】")){
				jiexi = "参考答案";
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(jiexi);
		}else{
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(info.restore)){
			String techang = info.restore;
			if(techang.contains("【题目分析】")){
				techang = techang.replace("【题目分析】", "");
			}
		}

		// MyAnswer is rebuilt once more from the flags in option order, so selections restored
		// above read as "AC" rather than the form left by earlier calls.
		DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
		if(DataManager.Instance().KaoyanTestinfo.get(index).q_options!=null){
			for(QuestionInfo infos : DataManager.Instance().KaoyanTestinfo.get(index).q_options){
				if(infos.keystate){
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += infos.key;
				}
			}
		}

		// Both branches build the same text, so the answer panel shows only the correct answer
		// until the answer button adds the user's choice.
		if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)){
			String string;
			if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)){
				string = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(index).answer+"</font>”";
			}else{
				string = " 正确答案“<font color=\"#46d893\">"+ DataManager.Instance().KaoyanTestinfo.get(index).answer+"</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(string));
		}


		// Defaults fill in empty names, so the position label always starts with a subject name.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}

		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)){
			DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Positions are shown counting from 1: index 2 in a list of 20 reads "3/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

		// The same ConfigManager flag that the collect button writes decides the label and colour
		// here.
		if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id)==2){
			title_question_content_option_shoucang.setText("已收藏");
			title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.main_color));
		}else{
			title_question_content_option_shoucang.setText("添加收藏");
			title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.black));
		}

		title_question_title_img.setScaleType(ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ScaleType.FIT_XY);
		// A title image is loaded only when its address contains "http", and it takes the same
		// 640:360 size as the ads; title_img must not be null.
		if(DataManager.Instance().KaoyanTestinfo.get(index).title_img.contains("http")){
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(index).title_img).into(title_question_title_img);
			LayoutParams layoutParams = title_question_title_img.getLayoutParams();
			int picw = SPUtils.getScreenWidth("screenWidth",0) - 160 - 100;
			layoutParams.height = picw * 360 / 640;
			layoutParams.width = picw;
			title_question_title_img.setLayoutParams(layoutParams);
		}

		// An explanation that contains "http" is passed whole to Picasso as an image address, in
		// addition to being shown as HTML text.
		if(info.explain.contains("http")){
			Picasso.get().load(info.explain).into(title_question_title_expain);
			LayoutParams layoutParams = title_question_title_expain.getLayoutParams();
			int picw = SPUtils.getScreenWidth("screenWidth",0) - 160 - 100;
			layoutParams.height = picw * 360 / 640;
			layoutParams.width = picw;
			title_question_title_expain.setLayoutParams(layoutParams);
		}




		// Advances before loading, so each render shows the next ad: with three entries the index
		// goes 0, 1, 2, 0. The list must not be empty, or get(0) fails.
		adClassIndex++;
		if(adClassIndex>=DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex =0;
		}
		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);

		// Saves the index under the title extra and the title as "ZuiXinZhuanJie"; onCreate
		// compares this title to decide whether to resume the in-memory list.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie",intent.getStringExtra("title"));
	}

	/**
	 * Opens course details for the ad currently at adClassIndex. FLAG_ACTIVITY_NEW_TASK is set
	 * because the start goes through mContext, and the analytics extra carries the current
	 * question's s_num.
	 */
	private void toClassDetils(){
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo info1 = new UserCountInfo();
		info1.from_page_code = "KaoyanYearBase";
		info1.from_page_name = "MBA考研做题详情";
		info1.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_5_0";
		info1.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, info1);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView"+number);
		intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}


	/**
	 * 添加收藏题目到服务器
	 */
	private void addQeFav(){
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
		.addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionFavResponse>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable e) {
				CustomToast.showToast(mContext, "添加收藏失败！", 1000);
				if(e instanceof UnknownHostException){
				}
			}
			@Override
			public void onNext(AddQuestionFavResponse response) {
				if(200==response.getResult_code()){
					CustomToast.showToast(mContext,"添加收藏成功！",1000);
				}else{
					CustomToast.showToast(mContext,"添加收藏失败！",1000);
				}
			}
		});
	}

	/**
	 * 添加错误试题到服务器
	 */
	private void addQeWrong(){
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
		.addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,
				quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<AddQuestionWrongResponse>() {
			@Override
			public void onCompleted() {
			}
			@Override
			public void onError(Throwable e) {
				if(e instanceof UnknownHostException){
				}
			}
			@Override
			public void onNext(AddQuestionWrongResponse response) {
				if(200==response.getResult_code()){
					CustomToast.showToast(mContext,"添加错题集成功！",1000);
				}else{
					CustomToast.showToast(mContext,"添加错题集失败！",1000);
				}
			}
		});
	}


	/**
	 * 取消收藏题目到服务器
	 */
	private void cancelQeFav(){
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
		.cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionFavResponse>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable e) {
				if(e instanceof UnknownHostException){
				}
			}
			@Override
			public void onNext(CancelQuestionFavResponse response) {
				if(200==response.getResult_code()){
					CustomToast.showToast(mContext,"取消收藏成功！",1000);
				}else{
					CustomToast.showToast(mContext,"取消收藏失败！",1000);
				}
			}
		});
	}


	/**
	 * 取消错误试题到服务器
	 */
	private void cancelQeWrong(){
		ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
		.cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CancelQuestionWrongResponse>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable e) {
				if(e instanceof UnknownHostException){
				}
			}
			@Override
			public void onNext(CancelQuestionWrongResponse response) {
				if(200==response.getResult_code()){
					CustomToast.showToast(mContext,"取消错题集成功！",1000);
				}else{
					CustomToast.showToast(mContext,"取消错题集失败！",1000);
				}
			}
		});
	}

	/**
	 * 记录用户分享操作
	 * */
	private void addUserShareRecord(String type){
		ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
		.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,type, "cet4", "android")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<CheckinhereResponse>() {
			@Override
			public void onCompleted() {

			}
			@Override
			public void onError(Throwable e) {
				if(e instanceof UnknownHostException){
				}
			}
			@Override
			public void onNext(CheckinhereResponse response) {

			}
		});
	}


	/**
	 * Each msg.what from 1 to 5 selects a share platform, and any other value does nothing. A
	 * completed share toggles the explanation like the explain button, sends record "1" and stores
	 * 1 under today's chapter key, unlocking the explanation for indexes below 10.
	 */
	final Handler handlerImageSpan = new Handler(){
		public void handleMessage(Message msg) {

			switch(msg.what) {

			//分享到QQ空间
			case 1:
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("MBA考研带您刷题");
				sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点进链接后，可以看到分享的详细内容的url
				sp.setTitle("我正在用学途MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");

				sp.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp.setSite("学途");  //发表到Qzone的平台显示给用户的网站名
				sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						// The key uses the question current when the callback runs, so moving to
						// another chapter during a share stores the unlock under that chapter.
						final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}
					@Override
					public void onCancel(Platform platform, int i) {
						// A cancelled share only sends code "0"; the unlock flag is not written,
						// and platform errors are ignored.
						addUserShareRecord("0");
					}
				});
				qzone.share(sp);
				break;

			//分享到QQ
			case 2:
				Platform.ShareParams sp1 = new Platform.ShareParams();
				sp1.setText("MBA考研带您刷题");
				sp1.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");  //网友点进链接后，可以看到分享的详细内容的url
				sp1.setTitle("我正在用学途MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");

				sp1.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp1.setSite("学途");
				sp1.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
				Platform qqfriend1 = ShareSDK.getPlatform(QQ.NAME);
				qqfriend1.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				qqfriend1.share(sp1);
				break;

			//分享到朋友圈
			case 3:
				Platform.ShareParams sp2 = new Platform.ShareParams();
				// The WeChat cases share a webpage with the app icon decoded as inline image data,
				// alongside the same image address and link used by the QQ cases.
				Bitmap imageData2 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp2.setShareType(Platform.SHARE_WEBPAGE);
				sp2.setImageData(imageData2);
				sp2.setText("MBA考研带您刷题");
				sp2.setTitle("我正在用学途MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");

				sp2.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
				sp2.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");

				Platform qqfriend2 = ShareSDK.getPlatform(WechatMoments.NAME);
				qqfriend2.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				qqfriend2.share(sp2);
				break;

			//分享到微信
			case 4:
				Platform.ShareParams sp3 = new Platform.ShareParams();
				Bitmap imageData3 = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp3.setShareType(Platform.SHARE_WEBPAGE);
				sp3.setImageData(imageData3);
				sp3.setText("MBA考研带您刷题");

				sp3.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp3.setTitle("我正在用学途MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp3.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet4");
				Platform wxfriend3 = ShareSDK.getPlatform(Wechat.NAME);
				wxfriend3.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				wxfriend3.share(sp3);
				break;

			//分享到新浪微博
			case 5:
				String shareName = "icon.png";
				File fileText = null;
				String shareAccess = "";
				// Builds the knapp/cet4/audio folder under external storage when it is mounted, or
				// under the data directory otherwise, creating each missing level in turn.
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					String path = Environment.getExternalStorageDirectory().toString();
					shareAccess = path+"/knapp";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();

					shareAccess = fileText.toString() + "/cet4";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();


					shareAccess = fileText.toString() + "/audio";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();
				}else{
					String path = Environment.getDataDirectory().toString();
					shareAccess = path+"/knapp";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();

					shareAccess = fileText.toString() + "/cet4";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();


					shareAccess = fileText.toString() + "/audio";
					fileText = new File(shareAccess);
					if(!fileText.exists())
						fileText.mkdir();
				}


				// The Weibo share gets the image file path icon.png inside that folder together
				// with the image address; the text itself carries the link.
				shareAccess = shareAccess + "/"+shareName;
				fileText = new File(shareAccess);
				if(!fileText.exists()){
					fileText.delete();
				}

				Platform.ShareParams sp8 = new Platform.ShareParams();
				sp8.setImageUrl("http://video.exam-app.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
				sp8.setImagePath(shareAccess);
				sp8.setText("#考研# @学途考研 @考研政治张明 我正在用学途MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.exam-app.example/h5/app/appMatrix?app=cet4");
				Platform qzsinaweibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				qzsinaweibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

						if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						}else{
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else{
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						addUserShareRecord("1");
						final String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}
					@Override
					public void onError(Platform platform, int i, Throwable throwable) {
					}
					@Override
					public void onCancel(Platform platform, int i) {
						addUserShareRecord("0");
					}
				});
				qzsinaweibo.share(sp8);
				break;
			}
		}
	};

}
