/*
 * Runs a one-question-at-a-time practice screen for past exam questions. The questions live in the
 * shared list DataManager.Instance().KaoyanTestinfo, and the field number indexes the one on
 * screen. Depending on the launch extras, onCreate fills that list from three places: the
 * wrong-answer set, the collection set, or the local database followed by a network fetch by year.
 * findView wires option, answer, explanation, favorite, delete, swipe and navigation handlers;
 * each of them reads get(number) at click time and ends by redrawing through setData or
 * showAswerSelect. Selections are stored as keystate flags on each option, and MyAnswer is rebuilt
 * from those flags before every check, save or log. Non-VIP users unlock explanations by sharing
 * through handlerImageSpan, which sets a per-day, per-chapter flag in ConfigManager.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen state is spread over package-private fields that every listener reads and writes. The
 * question list itself is not owned here: it is the DataManager singleton's list, and several
 * paths replace it outright instead of changing it in place.
 */
public class KaoyanYearBase extends BasisActivity{

	Button btn_title;
	Button btn_title_left;
	Button btn_title_delete;
	/**
	 * Text form of the intent's int extra "position", built by string concatenation, so it
	 * defaults to "0" and is never null. onCreate and the delete button branch on its value.
	 */
	String curPosition = "";
    String title = "";
    TextView TextView_title;
    /**
     * Database helper, created lazily by initHelpData, getLocalData, setData and the save thread.
     * Listeners that call it directly (delete, favorite, intoWrongBase) depend on one of those
     * having run first.
     */
    ZDBHelper helper;
    Button btn_title_right;
    /**
     * Wait dialog opened by the delete button. getFragmentDate's callbacks also pass this field to
     * closeDialog, whether or not a dialog was opened before.
     */
    Dialog mDialog;
    /**
     * Prefix for ConfigManager keys: the share-channel counter is stored under it plus
     * "freeNumber", and the daily explanation unlock under it plus the question's appid and
     * chapter ids.
     */
    String today;
    Button title_question_content_option_answer;
	Button title_question_content_option_expain;
    Button title_question_content_option_vipinfo;
	Button title_question_content_option_shoucang;
	Button title_question_content_option_tijiao;
	Button title_question_content_option_share;
	Button title_question_content_option_A;//A
	Button title_question_content_option_B;//B
	Button title_question_content_option_C;//C
	Button title_question_content_option_D;//D
	Button title_question_content_option_E;//E
	MixtureTextView title_question_title;//题目题干
	TextView title_info_question_title;//考查子知识点
	TextView title_question_book_title;//试卷书名
	TextView title_question_page_title;//试卷页码
	TextPage title_question_title_a;//题目选项a
	TextPage title_question_title_b;//题目选项b
	TextPage title_question_title_c;//题目选项c
	TextPage title_question_title_d;//题目选项d
	TextPage title_question_title_e;//题目选项e
	MixtureTextView title_question_title_cai1_num;
	MixtureTextView title_question_title_fenxi;//题目分析
	MixtureTextView title_question_title_fenxi2;
	TextView tv_kaoyan_left;//上一题
	ImageView ig_kaoyan_left;//上一题
	TextView tv_kaoyan_right;//下一题
	ImageView ig_kaoyan_right;//下一题
	LinearLayout linearlayout_shangxia;//上下容器
	String parent_title = "";
	LinearLayout linearlayout_answer_option_1;
	//3按钮选项
	LinearLayout ll_answer_option_3_answer;
	LinearLayout ll_answer_option_3_reduc;
	TextView textview_answer_option_3_answer;
	TextView textview_answer_option_3_expain;
	TextView textview_answer_option_3_reduc;
	LinearLayout ll_item_answer_option_3_expain;
	TextView textview_answer_option_3_expain_title;
	LinearLayout ll_item_answer_option_3_reduc;
	TextView textview_answer_option_3_reduc_title;
	RelativeLayout title_question_content_relativelayout;
    private Context mContext;
	ScrollView my_ScrollView;
	private EducationSubjectivePage subjective_page;//作文
	LinearLayout ll_start_to_do;
	LinearLayout relativelayout_answer_and_expain;
	Button btn_start_to_do;
	TextView tv_kaoyan_kefu;//客服
	LinearLayout ll_kaoyan_kefu;//客服
    /**
     * Index into DataManager.Instance().KaoyanTestinfo of the question on screen. It starts from
     * the "curQuestion" extra, topQuestion and nextQuestion move it by one, and the delete button
     * resets it to 0. Nearly every handler calls get(number), so it must stay below the list size.
     */
    public int number = 0;
	ImageView ad_class_image;
	ImageView ad_class_image_4;
	/**
	 * Index into myRecoAdClassList for the course banner. setData advances it on every render and
	 * wraps it to 0, and toClassDetils hands the entry at this index to the course page.
	 */
	int adClassIndex = 0;
	LinearLayout ll_question_content_option_E;
	/**
	 * Touch-down coordinates, compared with the last move coordinates on ACTION_UP to classify a
	 * swipe.
	 */
	private float mPosX;
	private float mPosY;
	/**
	 * Last ACTION_MOVE coordinates. They start at -1 and are not reset between gestures, so the
	 * move flag is what keeps stale values from being used.
	 */
	private float mCurPosX = -1;
	private float mCurPosY = -1;
	/**
	 * Set on ACTION_MOVE and cleared on every ACTION_UP, so a plain tap with no movement never
	 * triggers navigation.
	 */
	boolean move = false;
	//初始化数据
	ArrayList<QuestionInfo> mQuestionInfo;
	/**
	 * Test picked on the previous screen, read from DataManager.curTestInfo. Its year drives the
	 * network query and the title, its chapter_id filters local questions, and its time filters
	 * wrong-answer records.
	 */
	TestInfo mTestInfo;
	/**
	 * Created during activity construction on the main thread, so posted runnables (the delayed
	 * scroll and getLocalData's load) run on the UI thread.
	 */
	Handler handler = new Handler();
	LinearLayout ll_item_answer_option_4_class;

	/**
	 * Vertical scroll target in pixels for runnable. It starts at 800, but the answer and
	 * explanation handlers replace it with the question stem's height just before posting, so the
	 * view lands just below the stem.
	 */
	int HIGH_SCROLL = 800;

	/**
	 * Slide animations for swipes: the left one moves the content from its place to one parent
	 * width to the right, and the right one brings it in from one parent width to the right back
	 * to its place. Each lasts 500 ms with accelerate-decelerate easing.
	 */
	private Animation myAnimation_Translate_left;
	private Animation myAnimation_Translate_right;


	/**
	 * Posted 200 ms after an answer or explanation panel toggles, so the smooth scroll happens
	 * after the new visibility has gone through layout.
	 */
	private Runnable runnable = new Runnable()
	{
		public void run()
		{
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};

	/**
	 * Request payload shared by the favorite and wrong-answer service calls. setData refills its
	 * identity fields for the current question and resets wanswer to empty; intoWrongBase fills
	 * wanswer just before addQeWrong.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Video link of the current question, set by setData when its media_url contains "http" and
	 * cleared otherwise. Tapping the second banner passes it to verifyVipinfo.
	 */
	String media_url = "";
	/**
	 * Builds the screen in a fixed order. findView must run first because everything after it
	 * touches views. Next the question source is chosen from curPosition, then the share counter
	 * is restored, and last the two banners are loaded and sized. mTestInfo must be non-null here,
	 * since its year is read at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_psychology_year_layout);
  		mContext = this;
		Intent mIntent = getIntent();
		curPosition = ""+mIntent.getIntExtra("position", 0);

        // The title defaults to the "title" extra, but any non-empty test year replaces it with
        // that year followed by "真题". setData repeats the same rule on every render.
        mTestInfo = DataManager.Instance().curTestInfo;
		title = mIntent.getStringExtra("title");
		parent_title = mIntent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year+"真题";
		}

        // Starting question index. It must be valid for whichever list ends up in DataManager,
        // because setData(number) calls get(number) without a range check.
        number = mIntent.getIntExtra("curQuestion", 0);

		findView();

		// Clears option texts and hides every action button until setData fills them for a real
		// question. The delete button is shown only in the wrong and collection branches below.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(""+title);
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


		
		// Three modes: "wrong" shows this test's wrong answers, "collection" shows all favorites,
		// and any other value loads the test's questions. In every mode setData runs only when the
		// chosen list is non-empty, otherwise the screen stays blank.
		if(!TextUtils.isEmpty(curPosition)){
			if(curPosition.equals("wrong")){
				btn_title_delete.setVisibility(View.VISIBLE);
				// Only wrong-question entries whose time equals the current test's time are added,
				// to a new KaoyanTestinfo list.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for(KaoyanTestInfo test:DataManager.Instance().AllmWrongTestInfo){
					if(mTestInfo.time==test.time)
						DataManager.Instance().KaoyanTestinfo.add(test);
				}

				if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
		     		setData(number);
		     		btn_title.setText(""+title);
				}
			}else if(curPosition.equals("collection")){
				btn_title_delete.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
		     		setData(number);
		     		btn_title.setText(""+title);
				}
			}else{
				
				// "ZuiXinZhuanJie" holds the title that setData last rendered. If this launch has
				// the same title and a positive start index, the list already in DataManager is
				// reused, with no database or network load.
				String text = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if (number>0&&text.equals(mIntent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
			     		setData(number);
			     		btn_title.setText(""+title);
					}
				}else {
					// The local load is posted to handler, so it runs after onCreate returns; the
					// network request then replaces the list when its response arrives. Both end
					// in setData(number).
					getLocalData();
					getFragmentDate();
				}
				
			}
		}else{
			getLocalData();
            getFragmentDate();
		}
		// freeNumber selects which share channel the next unlock prompt offers. A negative stored
		// value is replaced by 1 and written back, so the counter starts at QZone.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}

		ConfigManager.Instance(mContext).loadString("adClassImageUrl");

		// The first banner uses entry 0 of myRecoAdClassList, so that list must be non-empty
		// before this screen opens, or get throws IndexOutOfBoundsException.
		String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgUrl).into(ad_class_image);


		//审核版本隐藏该入口
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		// If the stored "is_miReview" value contains the fixed marker string, the course entry row
		// is hidden; otherwise it is shown. The call to contains requires loadString to return a
		// non-null value.
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		if (is_miReview.contains("8.379.0418")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}

		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		// The second banner always shows a fixed remote image. Tapping it plays the current
		// question's video for VIP users and opens the VIP dialog for everyone else.
		Picasso.get().load("https://video.examapp-cdn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		/**
		 * 按屏幕宽度设置广告图尺寸
		 */
		ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		// Both banners share one LayoutParams object sized from the stored screen width. The width
		// is the screen width minus 260 px, and the height keeps a 640:360 ratio with integer
		// division: at 1080 px the width is 820 and the height is 820*360/640 = 461.
		int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);// 屏幕宽（像素）
		int finalWidth = screenWidth - 160 - 100;
		layoutParams.height = finalWidth * 360 / 640;
		layoutParams.width = finalWidth;
		ad_class_image_4.setLayoutParams(layoutParams);
		ad_class_image.setLayoutParams(layoutParams);

	}

	/**
	 * Opens the player with the question's video link and fixed course, lesson and style extras,
	 * so every question's video plays under the same course identifiers.
	 */
	private void goToPlay(String videoInfo) {
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", videoInfo);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid","");
		startActivity(intent);
	}

	/**
	 * Lets only VIP users (isVip() == 1) play the video; everyone else gets the VIP purchase
	 * dialog instead.
	 */
	private void verifyVipinfo(String videoInfo) {
		if (SettingConfig.Instance(mContext).isVip() == 1) {//会员
			goToPlay(videoInfo);
		} else {//开通vip
			DialogThridUtils.showVipWindowDialog("KaoyanBase",
					"考研数学学霸宝题库做题详情",
					mContext, true, true);
		}

	}

	/**
	 * Binds views, builds the swipe animations and registers every click, touch and focus
	 * listener. Handlers read number and the shared list when they fire, not at bind time, so they
	 * follow later navigation and list replacement. Views that handlers use must be bound before
	 * any click can arrive, which holds because this runs inside onCreate.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void findView() {

			my_ScrollView = (ScrollView)findViewById(R.id.my_ScrollView);
			myAnimation_Translate_left = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
					0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			myAnimation_Translate_left.setDuration(500);
			myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

			myAnimation_Translate_right = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 1f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
					0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			myAnimation_Translate_right.setDuration(500);
			myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
			

			ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
			ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
			ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
			// Option buttons start orange on the normal background; setData and showAswerSelect
			// repaint them per question.
			title_question_content_option_A = (Button)findViewById(R.id.title_question_content_option_A);
			title_question_content_option_B = (Button)findViewById(R.id.title_question_content_option_B);
			title_question_content_option_C = (Button)findViewById(R.id.title_question_content_option_C);
			title_question_content_option_D = (Button)findViewById(R.id.title_question_content_option_D);
			title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
			title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
			linearlayout_shangxia = (LinearLayout)findViewById(R.id.linearlayout_shangxia);
			title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			
			title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
			// Toggles option A (index 0) and needs at least one option. For type "1", which
			// setData labels single choice, hideButton first clears every option; A is then always
			// unselected and so becomes selected, which means a single-choice click can only
			// select. For other types the click flips A's keystate. The view and the keystate are
			// updated together.
			title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0) {
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							hideButton();
						}
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
							title_question_content_option_A.setTextColor(Color.WHITE);
							title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
						}else {
							title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
						}
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
						DataManager.Instance().PageStats_answer = "A";

						
						  // Rebuilds MyAnswer from the keystate flags in option order, which gives
						  // the final value whatever was assigned just before. Example: options
						  // with keys A and C selected give "AC". PageStats_answer keeps only the
						  // letter last clicked.
						  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }

						// Logs the click. from_position_code is "Button_" plus the question's
						// s_num plus a slot suffix ("_1_0" for A). ext1 to ext4 carry exam-level
						// PageStats fields from DataManager, and ext6 to ext8 carry the question's
						// s_num, the rebuilt MyAnswer and the stored answer.
						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";//(点了第几道题)
				        info.from_position_name =  "选择答案A";//按钮“选择答案A”
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "选择答案A";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
				        UIUtils.setPageStatslog(info);
						
					}
				}
			});

			title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
			// Same toggle, rebuild and log as option A, for option index 1. It needs at least two
			// options and logs with slot suffix "_2_0".
			title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1) {
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							hideButton();
						}
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
							title_question_content_option_B.setTextColor(Color.WHITE);
							title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
						}else {
							title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
						}
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
						DataManager.Instance().PageStats_answer = "B";
						
						  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }

						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";//(点了第几道题)
				        info.from_position_name =  "选择答案B";
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "选择答案B";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
				        UIUtils.setPageStatslog(info);
					}
				}
			});

			title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
			// Same as option A for index 2, which needs at least three options and logs with slot
			// suffix "_3_0".
			title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2) {
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							hideButton();
						}
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
							title_question_content_option_C.setTextColor(Color.WHITE);
							title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
						}else {
							title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
						}
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
						DataManager.Instance().PageStats_answer = "C";
						
						  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }

						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";//(点了第几道题)
				        info.from_position_name =  "选择答案C";
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "选择答案C";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
				        UIUtils.setPageStatslog(info);
					}
				}
			});

			title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
			// Same as option A for index 3, which needs at least four options and logs with slot
			// suffix "_4_0".
			title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3) {
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							hideButton();
						}
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
							title_question_content_option_D.setTextColor(Color.WHITE);
							title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
						}else {
							title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
						}
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
						DataManager.Instance().PageStats_answer = "D";

						  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }

						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//(点了第几道题)
				        info.from_position_name =  "选择答案D";
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "选择答案D";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
				        UIUtils.setPageStatslog(info);
					}
				}
			});

			title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
			// Same as option A for index 4, which needs five options. The E row is visible only
			// when setData finds a fifth option.
			title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4) {
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							hideButton();
						}
						if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
							title_question_content_option_E.setTextColor(Color.WHITE);
							title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
						}else {
							title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
							title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
							DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
						}
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
						DataManager.Instance().PageStats_answer = "E";

						  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }

						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";//(点了第几道题)
				        info.from_position_name =  "选择答案E";
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "选择答案E";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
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
			ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
			title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
			title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

		    btn_title = (Button)findViewById(R.id.btn_title);
		    btn_title_left = (Button)findViewById(R.id.btn_title_left);
		    // Logs the back action and closes the screen. The log reads get(number), so the list
		    // must be non-empty when back is pressed.
		    btn_title_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					UserCountInfo info = new UserCountInfo();
			        info.page_code = "KaoyanYearBase";
			        info.page_name ="心理学考研做题详情";
			        info.from_page_code = "KaoyanYearBase";
			        info.from_page_name = "心理学考研做题详情";
			        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";//(点了第几道题)
			        info.from_position_name =  "返回";
			        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
			        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
			        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
			        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
			        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
			        info.ext5 = "返回";//附加说明
			        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
			        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
			        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
			        UIUtils.setPageStatslog(info);
					
			    	KaoyanYearBase.this.finish();
				}
			});
		    btn_title_right = (Button)findViewById(R.id.btn_title_right);
		    // Opens the app page dialog. A ParseException from it only prints a stack trace and
		    // the screen stays as it is.
		    btn_title_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			});
		    btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		    // Removes the current question from the wrong or collection set, both in the database
		    // and on the server, then rebuilds that set and shows its first question. An empty
		    // curPosition returns before any dialog opens.
		    btn_title_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (TextUtils.isEmpty(curPosition)) {
						return;
					}
					mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);

					// Wrong mode: is_wrong becomes 0 before the database update, so the record no
					// longer counts as wrong. cancelQeWrong sends quesInfo, which setData filled
					// for this question. initHelpData then reloads AllmWrongTestInfo from the
					// database, and the on-screen list is cleared and refilled with the entries
					// whose time equals this test's time.
					if (curPosition.equals("wrong")) {
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
 						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
 						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
 						cancelQeWrong();
						initHelpData();

						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo test : DataManager.Instance().AllmWrongTestInfo){
							if(mTestInfo.time==test.time)
								DataManager.Instance().KaoyanTestinfo.add(test);	
						}
					} else if (curPosition.equals("collection")) {
						// Collection mode: is_collection becomes 0 in the database record. No
						// cancel request to the favorite service and no ConfigManager favorite key
						// change happen on this path.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
 						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();

						// initHelpData has just replaced AllmCollectionTestInfo with a new list,
						// so this clear empties only the previous list object before
						// KaoyanTestinfo is pointed at the fresh one.
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}

					// After a removal the screen restarts at index 0. If nothing is left, the
					// dialog closes and the activity finishes. The dialog is closed on both paths.
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
						number = 0;
						setData(number);
						btn_title.setText(""+title);
						DialogThridUtils.closeDialog(mDialog);
						return;
					} else {
						DialogThridUtils.closeDialog(mDialog);
						KaoyanYearBase.this.finish();
						return;
					}
				}
			});
		    TextView_title = (TextView)findViewById(R.id.TextView_title);
			title_question_content_relativelayout = (RelativeLayout)findViewById(R.id.title_question_content_relativelayout);
			
			// Detects horizontal swipes on the question area. The total horizontal move must be
			// larger than the vertical one and larger than 5 px. Example: down at x=300, last move
			// at x=120, vertical change 40 gives move_x = -180, so it counts as a left swipe and
			// opens the next question. Returning true keeps the whole gesture coming to this
			// listener.
			title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
		    		case MotionEvent.ACTION_DOWN:// 手指压下屏幕
		    		{
		    			mPosX = event.getX();
		    			mPosY = event.getY();
		    			break;
		    		}
		    		case MotionEvent.ACTION_MOVE:// 手指在屏幕上移动，该事件会被不断触发
		    		{
		    			mCurPosX = event.getX();
		    			mCurPosY = event.getY();
		    			move = true;
		    			break;
		    		}
		    		case MotionEvent.ACTION_UP:// 手指离开屏幕一霎那，该事件被触发
		    		{
		    			//根据两点坐标，计算移动距离
		    			if(move){
		    				float move_x = mCurPosX-mPosX;
		    				float move_y = mCurPosY-mPosY;
		    				if(Math.abs(move_x)>Math.abs(move_y)){
		    					// A rightward swipe goes to the previous question and slides the
		    					// content out to the right; a leftward swipe goes to the next one
		    					// and slides it in from the right.
		    					if(mCurPosX-mPosX>0&&Math.abs(mCurPosX-mPosX)>5){
		    						//向右滑
		    						topQuestion();
		    	    				title_question_content_relativelayout.startAnimation(myAnimation_Translate_left); // 开始动画 
		    						
		    					}else if(mCurPosX-mPosX<0&&Math.abs(mCurPosX-mPosX)>5){
		    						//向左滑
		    						nextQuestion();
		    	    				title_question_content_relativelayout.startAnimation(myAnimation_Translate_right); // 开始动画
		    					}
		    				}
		    			}
		    			move = false;
		    			
		    			break;
		    		}
					}
					return true;
				}
			});
			title_question_content_option_tijiao = (Button)findViewById(R.id.title_question_content_option_tijiao);
			// Submit button: switches to the answer and explanation buttons and records the result
			// through intoWrongBase. setData hides this button for every question it renders.
			title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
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

			title_question_content_option_shoucang = (Button)findViewById(R.id.title_question_content_option_shoucang);
			// The favorite state is read from a ConfigManager int keyed by the question id, where
			// 2 means favorited. Removing saves is_collection 0, calls the cancel service and
			// stores 0. Adding stores 2, calls the add service and changes the label only when
			// saveWrongTestInfo returns true; on false the button and the key stay unchanged.
			title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断收藏状态
					if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
                    	DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    	helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
						cancelQeFav();
                    	title_question_content_option_shoucang.setText("添加收藏");
                    	ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
					}else{
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    	if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)){
                    		ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
							addQeFav();
                    		title_question_content_option_shoucang.setText("已收藏");
        				}
 					}
				}
			});
			title_question_content_option_vipinfo = (Button)findViewById(R.id.title_question_content_option_vipinfo);
			// The course button shows the stored class description and opens the course detail
			// page.
			String classdes = SPUtils.getClassDes("classdes", "");
			title_question_content_option_vipinfo.setText("" + classdes);
			title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toClassDetils();
				}
			});
			title_question_content_option_answer = (Button)findViewById(R.id.title_question_content_option_answer);
			// Answer button: rebuilds MyAnswer, sets the answer text and toggles the answer panel.
			// With no selection only the correct answer shows; otherwise both show, and a raw
			// string mismatch also calls intoWrongBase. Example: answer "A,C" with MyAnswer "AC"
			// does not match here, but intoWrongBase strips commas and saves it as correct
			// (is_wrong 2). For type "3" the panel shows the stored answer text as is.
			title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					   DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
					    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
					      if(option.keystate){
					    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
					      }
					    } 
					  }
					  if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
						  String answer = "";
						  if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							  answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							  
						  }else {
							  answer = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"
							  		+ " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							  if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
								  intoWrongBase();
							  }
						}
							  if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
								  answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
							  }
						textview_answer_option_3_answer.setText(Html.fromHtml(answer));
						
					}

 					// The panel visibility decides the direction of the toggle. Closing hides both
 					// panels and unlocks the options; opening shows only the answer panel and
 					// locks the options with the correct ones in green.
 					if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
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
					// The scroll target is the stem's height at click time, so the scroll lands on
					// the panel just below the stem.
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200); // 200毫秒后滚动到题干下方

					UserCountInfo info = new UserCountInfo();
			        info.page_code = "KaoyanYearBase";
			        info.page_name ="心理学考研做题详情";
			        info.from_page_code = "KaoyanYearBase";
			        info.from_page_name = "心理学考研做题详情";
			        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";//(点了第几道题)
			        info.from_position_name =  "正确答案";
			        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
			        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
			        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
			        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
			        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
			        info.ext5 = "正确答案";//附加说明
			        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
			        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
			        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
			        UIUtils.setPageStatslog(info);
				}
			});
			title_question_content_option_expain = (Button)findViewById(R.id.title_question_content_option_expain);
			// Explanation button: prepares the same answer text as the answer button, then decides
			// access. VIP users toggle the answer and analysis panels together. Everyone else
			// needs today's share unlock for this chapter, or else gets a purchase prompt.
			title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					   DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					   if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
						    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
						      if(option.keystate){
						    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
						      }
						    } 
						  }
						  if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
							  String answer = "";
							  if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
								  answer = " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
							  }else {
								  answer = "我的答案“<font color=\"#3e3e3e\">"+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"</font>”<br>"
								  		+ " 正确答案“<font color=\"#46d893\">"+DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
								  if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
									  intoWrongBase();
								  }
							}
								  if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
									  answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
								  }
							textview_answer_option_3_answer.setText(Html.fromHtml(answer));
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
							HIGH_SCROLL = title_question_title.getHeight();
							handler.postDelayed(runnable, 200); // 200毫秒后滚动到题干下方

 						UserCountInfo info = new UserCountInfo();
				        info.page_code = "KaoyanYearBase";
				        info.page_name ="心理学考研做题详情";
				        info.from_page_code = "KaoyanYearBase";
				        info.from_page_name = "心理学考研做题详情";
				        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";//(点了第几道题)
				        info.from_position_name =  "解析";
				        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
				        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
				        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
				        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
				        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
				        info.ext5 = "解析";//附加说明
				        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
				        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
				        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
				        UIUtils.setPageStatslog(info);
					}else{
						// The unlock key joins today, appid, chapter_id and chapter_parent_id, the
						// same key every share completion in handlerImageSpan sets to 1. Even when
						// unlocked, non-VIP users can open explanations only for indexes 0 to 9 of
						// the list.
						String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						if(ConfigManager.Instance(mContext).loadInt(str)==1&&number<10){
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
			            // Any value outside 1 to 5 becomes 1 before it picks the prompt text. The
			            // same value is the message code for handlerImageSpan: 1 QZone, 2 QQ, 3
			            // WeChat Moments, 4 WeChat, 5 Sina Weibo.
			            if(freeNumber>5){
				          freeNumber = 1;
				        }
				        if(freeNumber<=1){
				          freeNumber = 1;
				        }
				        String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						switch(freeNumber){
				          case 1:
				            content = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
				            break;
				          case 2:
				            content = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
				            break;
				          case 3:
				            content = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
				            break;
				          case 4:
				            content = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
				            break;
				          case 5:
				            content = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
				            break;
				          default:
				            break;
				        }

			         
			        // For indexes below 5 the dialog offers a free share or a direct purchase;
			        // from index 5 on it offers buying a course or a direct purchase.
			        if (number<5) {
						//免费分享使用
						 new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)  
						  .setTitleText("获取VIP使用权限")
						  .setContentText(content)
						  .setCancelText("免费分享")
						  .setConfirmText("直接购买")  
						  .showCancelButton(true)  
						  .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {  
						    @Override  
						    public void onClick(SweetAlertDialog sDialog) {  
						      // "Free share" sends freeNumber to handlerImageSpan, which starts
						      // the share on that channel. The unlock only takes effect when the
						      // share completes.
						      sDialog.dismiss();
						      
						      //发送分享，固定文案
						         handlerImageSpan.sendEmptyMessage(freeNumber);
						        
						      // The counter moves on to the next channel in the cycle and is
						      // stored under today's key. Example: 5 is sent, the counter becomes
						      // 6, wraps to 1, and 1 is stored.
						      freeNumber++;
						      if(freeNumber>5){
					        	freeNumber = 1;
					          }
						      ConfigManager.Instance(mContext).putInt(today+"freeNumber", freeNumber);
						    }  
						   })     
						   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {  
						     @Override  
						     public void onClick(SweetAlertDialog sDialog) {  
						       sDialog.dismiss();
						       
						       //开通Vip
						       addUserShareRecord("2");
						       // Share records use these types: "0" share cancelled, "1" share
						       // completed, "2" direct VIP purchase, "3" buy-course choice. Type
						       // "2" is recorded before the VIP dialog opens.
						       DialogThridUtils.showVipWindowDialog("KaoyanBase",
						        			"心理学考研学霸宝题库做题详情", 
						        			mContext,  
						        			true,
						        			true); 
						       return;
						     }  
						   })
						   .show();
					} else {
						//买课送VIP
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
						      
						      // Opens the course detail page for the current banner entry and
						      // records the choice as type "3".
						      toClassDetils();//跳转到课程详情页
                              addUserShareRecord("3");
                        }  
						   })     
						   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {  
						     @Override  
						     public void onClick(SweetAlertDialog sDialog) {  
						       sDialog.dismiss();
						       
						       //开通Vip
						       addUserShareRecord("2");
						       DialogThridUtils.showVipWindowDialog("KaoyanBase",
						        			"心理学考研学霸宝题库做题详情",
						        			mContext,  
						        			true,
						        			true); 
						       return;
						     }  
						   })
						   .show();
					  }
						}

					}
				}
			});
			title_question_content_option_share = (Button)findViewById(R.id.title_question_content_option_share);
			title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share-labelled button opens the teacher Q&A flow, not a share. setData
					// hides it for every question it renders.
					toTeacherQuestions();
				}
			});
			
			tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
			tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text arrows and image arrows both call topQuestion or nextQuestion,
					// which stop with a toast at either end of the list.
					topQuestion();
				}
			});
			ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
			ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					topQuestion();
				}
			});
			tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
			tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nextQuestion();
				}
			});
			ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
			ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nextQuestion();
				}
			});
			tv_kaoyan_kefu= (TextView) findViewById(R.id.tv_kaoyan_kefu);
			ll_kaoyan_kefu= (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
			ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			// The options row, which setData hides for analysis-type questions in favour of the
			// start button.
			linearlayout_answer_option_1 = (LinearLayout)findViewById(R.id.linearlayout_answer_option_1);

			//3按钮选项对应
			ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
			ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
			textview_answer_option_3_answer = (TextView)findViewById(R.id.textview_answer_option_3_answer);
			textview_answer_option_3_expain = (TextView)findViewById(R.id.textview_answer_option_3_expain);
			ll_item_answer_option_3_expain = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_expain);
			textview_answer_option_3_expain_title = (TextView)findViewById(R.id.textview_answer_option_3_expain_title);
			textview_answer_option_3_reduc = (TextView)findViewById(R.id.textview_answer_option_3_reduc);
			ll_item_answer_option_3_reduc = (LinearLayout)findViewById(R.id.ll_item_answer_option_3_reduc);
			textview_answer_option_3_reduc_title= (TextView)findViewById(R.id.textview_answer_option_3_reduc_title);
			
 			//简答
			ll_start_to_do = (LinearLayout)findViewById(R.id.ll_start_to_do);
			btn_start_to_do = (Button)findViewById(R.id.btn_start_to_do);
			relativelayout_answer_and_expain = (LinearLayout)findViewById(R.id.relativelayout_answer_and_expain);
			// Written-answer page, fixed to the "writting" question type and hidden until the
			// start button is pressed. setData passes it the split sub-questions of each title.
			subjective_page = (EducationSubjectivePage)findViewById(R.id.subjective_page);
			subjective_page.setVisibility(View.GONE);
			subjective_page.mQuestionType="writting";
			btn_start_to_do.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					subjective_page.setVisibility(View.VISIBLE);
					btn_start_to_do.setText("继续做题");
 				}
			});
			// While the written-answer page has focus, the previous/next bar is hidden so it does
			// not cover typing; it comes back when focus leaves.
			subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						linearlayout_shangxia.setVisibility(View.GONE);
					}else {
						linearlayout_shangxia.setVisibility(View.VISIBLE);
					}
				}
			});
	}

	/**
	 * Rebuilds the wrong-answer and collection sets from the database, each entry being a clone of
	 * the base question with that record's status. It reads the base questions, their options, the
	 * wrong records and the collection records. The delete button calls it after every removal.
	 */
	private void initHelpData(){

		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}

		// Options are attached by matching both appid and question_id. That is a nested loop over
		// every question and every option row, so the cost grows with their product.
		ArrayList<KaoyanTestInfo> testinfos = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> q_options = helper.getQuestionTestInfo();
		for (KaoyanTestInfo info:testinfos) {
			info.q_options= new ArrayList<>();
			info.q_options.clear();
			for (QuestionInfo question:q_options) {
				if (question.appid.equals(info.appid)&&question.question_id.equals(info.question_id)) {
					info.q_options.add(question);
				}
			}
		}

		ArrayList<KaoyanTestInfo> wrongTestInfos = new ArrayList<>();

		ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> mCollectionTestInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> allList = helper.getWrongTestInfo();
		// Only records with is_wrong equal to 1 count as wrong; records saved as correct (is_wrong
		// 2) are left out.
		for (KaoyanTestInfo test:allList) {
			if(allList!=null&&allList.size()>0){
				if (test.is_wrong == 1) {
					mWrongTestInfo.add(test);
				}else if(test.is_collection==1){
				}
			}
		}
		
		ArrayList<KaoyanTestInfo> removeWrongTestInfo = new ArrayList<>();
		
		// Removes duplicates by the pair (time, question_id), keeping the first. Example: records
		// (t1,q5), (t1,q5), (t2,q5) leave two entries, one for each time.
		for(int j=0;j<mWrongTestInfo.size();j++){
			boolean flag = true;
			for(KaoyanTestInfo removeTestInfo:removeWrongTestInfo){
				if(removeTestInfo.time==mWrongTestInfo.get(j).time&&
						removeTestInfo.question_id.equals(mWrongTestInfo.get(j).question_id)){
					flag = false;
				}
			}
			if(flag){
				removeWrongTestInfo.add(mWrongTestInfo.get(j));
			}
		}

		/**
		 * 错题用基础表里对应题目的副本，保留错题记录的时间和状态
		 */
		ArrayList<KaoyanTestInfo> mForWrongTestInfo = new ArrayList<>();
		ArrayList<KaoyanTestInfo> mForCollectionTestInfo = new ArrayList<>();
		// Each wrong record becomes a clone of the first base question with the same question_id,
		// with the record's time, is_collection, Phone and is_wrong copied onto it. Records that
		// match no base question are dropped.
		for(KaoyanTestInfo wrongInfo:removeWrongTestInfo){
			for(KaoyanTestInfo test:testinfos){
				if(test.question_id.equals(wrongInfo.question_id)){
					KaoyanTestInfo copy = test.clone();
					copy.time = wrongInfo.time;
					copy.is_collection = wrongInfo.is_collection;
					copy.Phone = wrongInfo.Phone;
					copy.is_wrong = wrongInfo.is_wrong;
					mForWrongTestInfo.add(copy);
					break;
				}
			}
		}
		// The wrong set is emptied and refilled in place, so anything holding the same list object
		// sees the new content. The collection set below is replaced by a new list instead.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mForWrongTestInfo);

		// Only records whose is_collection is 1 enter the collection set.
		ArrayList<KaoyanTestInfo> allCollectionList = helper.getCollectionTestInfo();
		mCollectionTestInfo.clear();
		for (int i = 0; i < allCollectionList.size(); i++) {
			if (allCollectionList.get(i).is_collection == 1) {
				mCollectionTestInfo.add(allCollectionList.get(i));
			}
		}
		//收藏
		for(KaoyanTestInfo collectedInfo:mCollectionTestInfo){
			// MyAnswer is cleared on each base entry scanned, including the matched one before it
			// is cloned, so favorites always start with no selected answer.
			for(int i=0;i<testinfos.size();i++){
				testinfos.get(i).MyAnswer = "";
				if(testinfos.get(i).question_id.equals(collectedInfo.question_id)){
					KaoyanTestInfo copy = testinfos.get(i).clone();
					mForCollectionTestInfo.add(copy);
					break;
				}
			}
		}
		DataManager.Instance().AllmCollectionTestInfo = mForCollectionTestInfo;
	}



	/**
	 * Records whether the current answer is right. MyAnswer is rebuilt from keystates and compared
	 * with the stored answer with its commas removed. A match saves is_wrong 2; a non-empty
	 * mismatch saves is_wrong 1; an empty answer saves nothing. addQeWrong is called in every
	 * case. Example: answer "B,D" and selection B, D gives "BD" = "BD", so it is saved as correct.
	 * The stored answer must be non-null.
	 */
	private void intoWrongBase(){
		  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
		    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
		      if(option.keystate){
		    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer +=option.key;
		      }
		    } 
		  }
		  String ranswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		  if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(ranswer)) {
			  DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			  helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		  }else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
			  DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			  helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		  }
		  quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		  addQeWrong();
	}

	private void showAswerSelect(boolean type){
		// Repaints the five option buttons from the saved answers. With false the options become
		// clickable and the letters found in MyAnswer are highlighted as chosen. With true they
		// are locked, chosen letters are painted first, and every letter found in the stored
		// answer is then painted green. Example: answer "A,C" with choice "AB" shows A and C
		// green, B chosen and D, E normal.
		if (type==false) {
			//不显示答案状态
			  title_question_content_option_A.setClickable(true);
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
			//显示答案状态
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
	 * 上一题
	 */
	private void topQuestion(){
		// Goes back one question. The five options are made clickable again first, because the
		// previous question may have been left with its options locked. At index 0 it only shows a
		// toast and redraws the same question with both panels closed.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
			if(number==0){
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{
				   // Keys are added at the front here, so A and C selected give "CA" in the log;
				   // setData rebuilds MyAnswer in option order once the new index is rendered.
				   DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
				    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
				      if(option.keystate){
				    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =option.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				      }
				    } 
				  }

				UserCountInfo info = new UserCountInfo();
		        info.page_code = "KaoyanYearBase";
		        info.page_name ="心理学考研做题详情";
		        info.from_page_code = "KaoyanYearBase";
		        info.from_page_name = "心理学考研做题详情";
		        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";//(点了第几道题)
		        info.from_position_name =  "上一题";
		        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
		        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
		        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
		        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
		        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
		        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
		        info.ext5 = "上一题";//附加说明
		        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
		        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
		        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
		        UIUtils.setPageStatslog(info);

				// The move is logged with the question being left, before number changes; the new
				// question then opens with both panels closed and both button colors reset.
				number --;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}

	}
	
	/**
	 * 下一题
	 */
	private void nextQuestion(){
		// Same as topQuestion in the other direction. The last index is size-1, where it shows a
		// toast and redraws; otherwise it logs with suffix "_6_2" and moves to number+1.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
			if(number == DataManager.Instance().KaoyanTestinfo.size()-1){
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}else{

				   DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
					    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
					      if(option.keystate){
					    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =option.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					      }
					    } 
					  }

					UserCountInfo info = new UserCountInfo();
			        info.page_code = "KaoyanYearBase";
			        info.page_name ="心理学考研做题详情";
			        info.from_page_code = "KaoyanYearBase";
			        info.from_page_name = "心理学考研做题详情";
			        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//(点了第几道题)
			        info.from_position_name =  "下一题";
			        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
			        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
			        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
			        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
			        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
			        info.ext5 = "下一题";//附加说明
			        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
			        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
			        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
			        UIUtils.setPageStatslog(info);

				number ++;

				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}
	
	/**
	 * 名师答疑
	 */
	private void toTeacherQuestions(){
		// Teacher Q&A, for VIP users only. It logs the current question and opens a QQ chat
		// through the mqqwpa scheme if the QQ client is installed, otherwise it shows a toast. The
		// fallback argument reads listSystemInfo.get(0) before the preference is checked, so that
		// list must be non-empty.
		if(SettingConfig.Instance(mContext).isVip()==1){
		if (DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
		  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		  if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
		    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
		      if(option.keystate){
		    	  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =option.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		      }
		    } 
		  }

		UserCountInfo info = new UserCountInfo();
        info.page_code = "KaoyanYearBase";
        info.page_name ="心理学考研做题详情";
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "心理学考研做题详情";
        info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//(点了第几道题)
        info.from_position_name =  "名师答疑";
        info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
        info.content_type = "test_content_detail_action";//答题行为数据源和作文行为类型
        info.ext1 = ""+DataManager.Instance().PageStats_year;//真题年份
        info.ext2 = DataManager.Instance().PageStats_title + "";//真题名称
        info.ext3 = DataManager.Instance().PageStats_index + "";//第几套真题
        info.ext4 = DataManager.Instance().PageStats_Number_text + "";//大题标签号
        info.ext5 = "名师答疑";//附加说明
        info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";//小题标签号
        info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";//我的答案
        info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";//标准答案
        UIUtils.setPageStatslog(info);


			//判断QQ是否存在
			if(UIUtils.isQQClientAvailable(mContext)){
				String qq = "mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq",""+DataManager.Instance().listSystemInfo.get(0).qq);
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
			}else{
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}
		}
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanYearBase",
        			"心理学考研做题详情", 
        			mContext,  
        			true,
        			true); 
		 }
	}
	
	/**
	 * Clears all options both on screen and in their keystate flags, each index guarded by the
	 * option count. The single-choice click calls it before selecting, so only one option stays
	 * selected.
	 */
	private void hideButton(){
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
		}
	}

	/**
	 * Share channel counter in the range 1 to 5, restored in onCreate and advanced each time a
	 * free share starts.
	 */
	int freeNumber = 1;
	/**
	 * Loads this chapter's questions from the database. It is posted with zero delay, so it runs
	 * on the main thread after the current message, which is after onCreate. The shared list is
	 * replaced by a new list that holds base questions whose chapter_id equals mTestInfo's.
	 */
	private void getLocalData(){
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanYearBase.this);
				}
				ArrayList<KaoyanTestInfo> testinfos = helper.getBaseTestInfo();
				DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
				for (KaoyanTestInfo info:testinfos) {
					if (mTestInfo.chapter_id.equals(info.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}
				// Each question gets a fresh options list filled by appid and question_id, the
				// same matching as initHelpData.
				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo) {
					info.q_options= new ArrayList<>();
					info.q_options.clear();
					for (QuestionInfo question:mQuestionInfo) {
						if (question.appid.equals(info.appid)&&question.question_id.equals(info.question_id)) {
							info.q_options.add(question);
						}
					}
				}

				ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<>();
				ArrayList<KaoyanTestInfo> allList = helper.getWrongTestInfo();
				for (KaoyanTestInfo test:allList) {
					// Earlier answers come back only from wrong records with is_wrong above 0
					// (wrong or correct) and the same test time. When several match a question,
					// the last one's MyAnswer wins; questions with no match get an empty MyAnswer.
					if (test.is_wrong > 0 && mTestInfo.time==test.time) {
						mWrongTestInfo.add(test);
					}
				}
				
				for(KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo){
					info.MyAnswer = "";
					for(KaoyanTestInfo test:mWrongTestInfo){
						if(info.question_id.equals(test.question_id)){
							info.MyAnswer = test.MyAnswer;
						}
					}
				}
				
				// Renders only when questions were found, so an empty chapter leaves the blank
				// screen set up in onCreate.
				if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0){
		     		setData(number);
		     		btn_title.setText(""+title);
				}
			}
			}, 0);
	}

	private void getFragmentDate() {
		// Asks the service for this year's questions. The exam type comes from the "type" extra.
		// The request runs on an io thread and results come back on the main thread.
		String kaoyanType = getIntent().getStringExtra("type");
		ReviewsService recorder = ServiceFactory.createService("https://www.examapp-cn.example/", ReviewsService.class);
		recorder.getQuestionsByYear("10201", mTestInfo.year, "0",kaoyanType)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
						// Every failure shows a toast, but an UnknownHostException returns before
						// the wait dialog is closed.
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onNext(TextKaoyanListResponse response) {
						if (200 == response.getResult_code()) {
							if (response.getInfo() != null && response.getInfo().size() > 0) {
								// Before the list is replaced, each new question takes isread and
								// MyAnswer from the old entry with the same id, so local progress
								// survives the refresh. Questions with no match keep the server
								// values.
								for (KaoyanTestInfo local:response.getInfo()) {
									for (KaoyanTestInfo old:DataManager.Instance().KaoyanTestinfo) {
										if (local.id.equals(old.id)) {
											local.isread = old.isread;
											local.MyAnswer = old.MyAnswer;
										}
									}
								}
								DataManager.Instance().KaoyanTestinfo =
										response.getInfo();

								// The save thread gets its own snapshot, so it is not affected
								// when the shared list is replaced or cleared on the UI thread
								// later. It writes every question and each of its options.
								final ArrayList<KaoyanTestInfo> savedList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
								new Thread(new Runnable() {
									@Override
									public void run() {

										if (helper == null) {
											helper = new ZDBHelper(KaoyanYearBase.this);
										}
										for (int i = 0; i < savedList.size(); i++) {
											helper.saveBaseTestInfo(savedList.get(i));

											if (savedList.get(i).q_options != null &&
													savedList.get(i).q_options.size() > 0) {
												for (int j = 0; j < savedList.get(i).q_options.size(); j++) {
													helper.saveQuestionTestInfo(savedList.get(i).q_options.get(j));
												}
											}
										}
									}
								}).start();

								// Renders the current index in the new list, which requires number
								// to be below the size the server returned.
								setData(number);
								btn_title.setText(""+title);
							}
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * 设置数据
	 * @param line 题目下标
	 */
	public void setData(int line) {
	     /*
		 * 所有属性设置初始状态
		 */
		 int index = line;
		 
		  	// Renders the question at index line and ties the rest of the screen to it. It resets
		  	// texts and button visibility, splits titles for the written-answer page, updates
		  	// quesInfo and the read flag, then draws options, title, answer, explanation,
		  	// analysis, counter and favorite label. Last it rotates the banner and records the
		  	// last position. get(index) throws if index is out of range.
		  	textview_answer_option_3_answer.setText("");
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_book_title.setText("");
			title_info_question_title.setText("");
			title_question_book_title.setText("");

			title_question_content_option_vipinfo.setVisibility(View.GONE);
			title_question_content_option_answer.setVisibility(View.VISIBLE);
			title_question_content_option_expain.setVisibility(View.VISIBLE);
			title_question_content_option_share.setVisibility(View.GONE);
			title_question_content_option_tijiao.setVisibility(View.GONE);
			title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		   // Full-width brackets in the title are replaced with ASCII ones on the shared entry
		   // itself, so the change stays for later renders and saves.
		   KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(index);
			info.title = info.title.replace("（","(");
			info.title = info.title.replace("）",")");
			// The rendered question is also published as curKaoyanTestInfo for other screens.
			DataManager.Instance().curKaoyanTestInfo = info;
			info.title = info.title.replace("（","(");
			info.title = info.title.replace("）",")");
			// Titles with two sub-questions are split for the essay page. Full-width brackets were
			// turned into ASCII above, so "（1）" and "(1)" match alike. Example:
			// "Intro(1)foo\n(2)bar" gives question1 "（1）.foo" and question2 "（2）.bar". Without a
			// "(1)" marker, question1 takes the whole text before "(2)".
			if (info.title.contains("(2)")) {
				String[] question = info.title.split("\\(2\\)", -1);
				String[] question1 = question[0].split("\\(1\\)", -1);
				info.question1 = "（1）."+question1[question1.length - 1].replace("\n","");
				info.question2 = "（2）."+question[1].replace("\n","");
			}
			// The title is recomputed from the intent on every render, with the same year rule as
			// onCreate, so quesInfo always carries the screen title.
			Intent mIntent = getIntent();
			title = mIntent.getStringExtra("title");
			parent_title = mIntent.getStringExtra("parent_title");
		    if (!TextUtils.isEmpty(mTestInfo.year)) {
		    	title = mTestInfo.year+"真题";
			}

		    // Any media_url containing "http" shows the video banner row and stores the link;
		    // anything else hides the row and clears media_url.
		    if (info.media_url.contains("http")){
				ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
				media_url = info.media_url;
			} else {
				ll_item_answer_option_4_class.setVisibility(View.GONE);
				media_url = "";
			}
			
			// For titles without "(2)", question1 and question2 keep whatever values the entry
			// already held.
			subjective_page.UpdateQuestion(info.question1,info.question2);
            
            
			// Fills quesInfo for the service calls of this question. wanswer goes back to empty
			// until intoWrongBase sets it.
			quesInfo.phone = SPUtils.getPhone("phone","");
			quesInfo.source_id = info.id;
			quesInfo.question_id = info.question_id;
			quesInfo.chapter_parent_id = info.chapter_parent_id;
			quesInfo.chapter_parent_title = title;
			quesInfo.chapter_id = info.chapter_id;
			quesInfo.chapter_title = "";
			quesInfo.title = info.title;
			quesInfo.platiform = "android";
			quesInfo.userfrom = "cet4";
			quesInfo.appid = "10201";
			quesInfo.ranswer = info.answer;
			quesInfo.wanswer = "";
			if (helper == null) {
				helper = new ZDBHelper(mContext);
			}
			// Each render marks the question as read and saves it to the base table right away.
			DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
			helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));
			// A null MyAnswer becomes empty here, so the contains checks below cannot throw.
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
				DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
			}

		   title_question_title_a.setText("");
		   title_question_title_b.setText("");
		   title_question_title_c.setText("");
		   title_question_title_d.setText("");
		   title_question_title_e.setText("");
		   
		   // Option texts are filled, and a letter found in MyAnswer sets that option's keystate.
		   // Nothing here clears a keystate, so choices made earlier on this entry stay selected.
		   if(info.q_options!= null && info.q_options.size()>0){
			   if(info.q_options.size()>0){
		    	  title_question_title_a.setText(info.q_options.get(0).value);
					 if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")){
						 info.q_options.get(0).keystate = true;
					 }
		       }
			   if(info.q_options.size()>1){
		    	  title_question_title_b.setText(info.q_options.get(1).value);
					 if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")){
						 info.q_options.get(1).keystate = true;
					 }					
				}
			   if(info.q_options.size()>2){
		    	  title_question_title_c.setText(info.q_options.get(2).value);
					 if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")){
						 info.q_options.get(2).keystate = true;
					 }				
		       }
			   if(info.q_options.size()>3){
		    	  title_question_title_d.setText(info.q_options.get(3).value);
					 if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")){
						 info.q_options.get(3).keystate = true;
					 }	
		       }
			   if(info.q_options.size()>4){
				   // The E row appears only for a fifth option; otherwise it is hidden even though
				   // the E button itself is made visible below.
				   ll_question_content_option_E.setVisibility(View.VISIBLE);
		    	  title_question_title_e.setText(info.q_options.get(4).value);
					 if(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")){
						 info.q_options.get(4).keystate = true;
					 }	
		       }else{
		    	   ll_question_content_option_E.setVisibility(View.GONE);
		       }
			   
				// Until the type block below runs, the layout visibility is still the previous
				// question's. A visible answer layout shows the full title in black; a hidden one
				// shows the first line as the stem and puts it in the analysis text as well.
				if (!TextUtils.isEmpty(info.title)) {
	     			if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
		     			title_question_title.setText(""+info.title);
					} else {
						title_question_title.setText(""+ info.title.split("\n")[0]);//题干
					}
	     			
	     			if (relativelayout_answer_and_expain.getVisibility()==View.GONE) {
		     			title_question_title_fenxi.setText(""+ info.title.split("\n")[0]);//题干
					}
	     			
	     			if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
	     				title_question_title.setText(""+info.title);
	     				title_question_title.setTextColor(Color.BLACK);//设置字体颜色
					}
				}

			   if (!TextUtils.isEmpty(info.s_num)) {
				   title_question_book_title.setText(""+info.s_num);
		       }

			  // Appends the selected keys to MyAnswer; the value is rebuilt from scratch later in
			  // this method.
			  for(QuestionInfo qInfo:DataManager.Instance().KaoyanTestinfo.get(index).q_options){
			      if(qInfo.keystate){
			    	  DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += qInfo.key;
			      }
			    } 
			  // Each present option is painted chosen (white on the chosen background) or normal
			  // (orange) from its keystate.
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
				  // All five buttons become visible whenever any options exist, and buttons beyond
				  // the option count ignore clicks through their size guards.
				  title_question_content_option_A.setVisibility(View.VISIBLE);
				  title_question_content_option_B.setVisibility(View.VISIBLE);
				  title_question_content_option_C.setVisibility(View.VISIBLE);
				  title_question_content_option_D.setVisibility(View.VISIBLE);
				  title_question_content_option_E.setVisibility(View.VISIBLE);
			  }else{
	          	// A question with no options clears the texts and hides every option button.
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

			  // A non-empty number decides the layout. Type "1" is single choice and "2" multiple
			  // choice; any other type is an analysis question that hides the options and the
			  // answer layout and shows the start button. Example: s_num "3", number "Part I",
			  // type "2" gives "3 ， Part I(多选题) " plus the title.
			  if(!TextUtils.isEmpty(info.number)){
					linearlayout_answer_option_1.setVisibility(View.VISIBLE);
					ll_start_to_do.setVisibility(View.GONE);
					relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
					String ret;
					String usefulAnswer;
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
						ret = info.s_num +" ， " + info.number+"(单选题) "+ info.title;
						usefulAnswer = "单选";
					}else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)){
						ret = info.s_num +" ， " + info.number+"(多选题) "+ info.title;
						usefulAnswer = "多选";
					}else{
						ret = info.s_num +" ， " + info.number+"(分析题) "+ info.title;
						usefulAnswer = "分析";
						linearlayout_answer_option_1.setVisibility(View.GONE);
		  				ll_start_to_do.setVisibility(View.VISIBLE);
		  				relativelayout_answer_and_expain.setVisibility(View.GONE);
					}
				    SpannableString styledText = new SpannableString(ret);
				    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num +" ， ").length(), (info.number).length()+10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    // The typeface is loaded from assets on every render and applied to the
				    // question title.
				    Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
				    title_question_title.setTypeface(typeFace);
	     			// The title is set again after the type block has set the layout visibility,
	     			// so it now matches this question's layout.
	     			if (relativelayout_answer_and_expain.getVisibility()==View.VISIBLE) {
	     				title_question_title.setText(""+info.title);
					}else{
						title_question_title.setText(""+ info.title.split("\n")[0]);//题干
					}
	     			if (relativelayout_answer_and_expain.getVisibility()==View.GONE) {
	     				// For analysis questions the analysis text is the title with its
	     				// first-line text removed. Example: "Stem\nPart A\nPart B" leaves "\nPart
	     				// A\nPart B". replace removes every occurrence of that first-line text.
	     				title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0],""));//题干以外的内容
					}
	     			
	     			
					title_info_question_title.setText(""+usefulAnswer);
					// The source line reads "——" plus the number, and gets "  第" + s_num + "题"
					// appended when s_num is present.
					title_question_book_title.setText("——"+info.number);
					if (!TextUtils.isEmpty(info.s_num)) {
						title_question_book_title.setText("——"+info.number+"  "+"第"+info.s_num+"题");
			        }
					
				}

 				//答案解析
				if(!TextUtils.isEmpty(info.explain)){
						ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
						textview_answer_option_3_expain.setVisibility(View.VISIBLE);
						String content = ""+info.explain;
						String title = "答案解析" ;
						String jiexi = info.explain;
						// Markers choose the heading and are removed from the text; a later marker
						// overrides an earlier one. Example: text with both 【答案要点】 and 【参考答案】 gets
						// the heading "参考答案", with both markers stripped. Without a marker the
						// heading is "答案解析" and the text is unchanged.
						if(jiexi.contains("【干扰排除】")){
							jiexi = jiexi.replace("【干扰排除】","");
							content = "" + jiexi;
							title = "干扰排除";
						}
						if(jiexi.contains("【答案要点】")){
							jiexi = jiexi.replace("【答案要点】","");
							content = "" + jiexi;
							title = "答案要点";
						}
						if(jiexi.contains("【参考答案】")){
							content = "" + jiexi.replace("【参考答案】","");
							title = "参考答案";
						}
						textview_answer_option_3_expain_title.setText(title);
						textview_answer_option_3_expain.setText(content);
				}else{
						ll_item_answer_option_3_expain.setVisibility(View.GONE);
						textview_answer_option_3_expain.setVisibility(View.GONE);
				}
				//题目分析
				if(!TextUtils.isEmpty(info.restore)){
						// The inner analysis row is shown with its heading and text, with
						// "【题目分析】" turning into the heading "题目分析".
						ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
						textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
						String content = ""+info.restore;
						// Without the 【题目分析】 marker the heading stays "干扰项分析" and the text is
						// shown unchanged.
						String title = "干扰项分析" ;
						String jiexi = info.restore;
						if(jiexi.contains("【题目分析】")){
							content = "" + jiexi.replace("【题目分析】","");
							title = "题目分析";
						}
						textview_answer_option_3_reduc_title.setText(title);
						textview_answer_option_3_reduc.setText(content);
				}else{
						ll_item_answer_option_3_reduc.setVisibility(View.GONE);
						textview_answer_option_3_reduc.setVisibility(View.GONE);
				}

				  // Final rebuild of MyAnswer in option order from keystates. This is the value
				  // the answer buttons, showAswerSelect and the logs read next.
				  DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
					  if(DataManager.Instance().KaoyanTestinfo.get(index).q_options !=null){
					    for(QuestionInfo option:DataManager.Instance().KaoyanTestinfo.get(index).q_options){
					      if(option.keystate){
					    	  DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer +=option.key;
					      }
					    }
				  }
				  // On load the answer text holds only the correct answer, selection or not. The
				  // user's own answer appears only after the answer or explanation button is
				  // pressed.
				  if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
					  String answer;
					  if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
						  answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
					  } else {
						  answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
					  }
					  textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				  }

				  // Questions without a subject name take the base title, which defaults to
				  // "历年真题". The name is written back onto the entry.
				  if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
 					  DataManager.Instance().KaoyanBasetitle ="历年真题";
				  }
				  if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)){
 					  DataManager.Instance().KaoyanTestinfo.get(index).subject_name= DataManager.Instance().KaoyanBasetitle;
				  }
					 // Progress counter with a 1-based position. Example: index 2 in a list of 20
					 // shows the subject name followed by "3/20".
					 tv_kaoyan_kefu.setText(""+DataManager.Instance().KaoyanTestinfo.get(index).subject_name+" "+(index+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());

					
					// The favorite label follows the same ConfigManager key as the favorite
					// button: the value 2 under the question id means favorited.
					if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id)==2){
                        	title_question_content_option_shoucang.setText("已收藏");
					  }else{
						  title_question_content_option_shoucang.setText("添加收藏");
					  }

		// The banner moves to the next course entry on every render and wraps at the list size.
		// With 3 entries the index runs 1, 2, 0, 1; with a single entry it stays 0.
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex = 0;
		}
		String imgUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgUrl).into(ad_class_image);

		
			//记录最新转接
			ConfigManager.Instance(mContext).putInt(mIntent.getStringExtra("title"), index);
            // The index is stored under the screen title and the title under "ZuiXinZhuanJie".
            // onCreate compares that title with its next launch to decide whether to reuse the
            // list in memory.
            ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", mIntent.getStringExtra("title"));
	}


	/**
	 * 跳转课程详情
	 */
	private void toClassDetils(){
		// Opens the course detail page for the banner entry at adClassIndex, with analytics extras
		// that name this question and position. The NEW_TASK flag is set because the start goes
		// through mContext. The list must be non-empty, since s_num is read through get(number).
		Intent intent = new Intent(mContext,CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		UserCountInfo info = new UserCountInfo();
		info.from_page_code = "KaoyanYearBase";
		info.from_page_name = "心理学考研做题详情";
		info.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";//(点了第几道题)
		info.from_position_name =  "" + ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER,info);
		intent.putExtra("from_page_code", "KaoyanYearBase");//上层页面编码
		intent.putExtra("from_position_code", "ListView"+number);//来自上层页面点击位置编码
		intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * 添加收藏
	 */
	private void addQeFav(){
        // Sends the current quesInfo to the add-favorite service on an io thread. The toast runs
        // on the main thread: success only for result code 200, and failure for any other code or
        // error.
        ReviewsService recorder = ServiceFactory.createService(
                "https://www.examapp-cn.example/", ReviewsService.class);
        recorder.addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {

                    }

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
                        	CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                        	CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
	}
	
	/**
	 * 添加错题
	 */
	private void addQeWrong(){
        // Sends the current answer record, both the correct answer and the user's, to the
        // add-wrong service. Errors show nothing; any response shows a toast.
        ReviewsService recorder = ServiceFactory.createService(
                "https://www.examapp-cn.example/", ReviewsService.class);
        recorder.addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                    public void onNext(AddQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                        	CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        } else {
                        	CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                        }
                    }
                });
	}
	
	/**
	 * 取消收藏
	 */
	private void cancelQeFav(){
        // Cancels the favorite on the server, identified only by phone, question_id, chapter ids
        // and appid. Network errors are silent, and responses show success for code 200 and
        // failure otherwise.
        ReviewsService recorder = ServiceFactory.createService(
                "https://www.examapp-cn.example/", ReviewsService.class);
        recorder.cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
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
                    public void onNext(CancelQuestionFavResponse response) {
                        if (200 == response.getResult_code()) {
                        	 CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                        } else {
                        	CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                        }
                    }
                });
	}
	
	/**
	 * 取消错题
	 */
	private void cancelQeWrong(){
        // Cancels the wrong-answer record on the server with the same identifying fields as
        // cancelQeFav. Errors are silent, and any response shows a toast.
        ReviewsService recorder = ServiceFactory.createService(
                "https://www.examapp-cn.example/", ReviewsService.class);
        recorder.cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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
                    public void onNext(CancelQuestionWrongResponse response) {
                        if (200 == response.getResult_code()) {
                        	  CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        } else {
                        	 CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                        }
                    }
                });
	}
	
	/**
	 * 按消息中的渠道编号执行分享
	 */
	@SuppressLint("HandlerLeak")
	final Handler handlerImageSpan = new Handler() {
		// Starts a share on the channel chosen by msg.what (1 to 5); other codes do nothing. A
		// completed share toggles the answer and analysis panels, records type "1" and sets
		// today's unlock flag for the current question's chapter. A cancelled share records "0",
		// and errors are ignored. Completions read get(number) at that moment, so they unlock
		// whatever question is then on screen.
		@Override
		public void handleMessage(Message msg) {
			if(1==msg.what){

				// QZone and QQ share a title, title link, image link, site name and site link.
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("心理学考研带您刷题");
				sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
				sp.setTitle("我正在用学霸宝心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.examapp-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				sp.setSite("学霸宝");
				sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						// A completed share toggles the answer and analysis
						// panels the same way the explanation button does.
						if (View.VISIBLE==ll_answer_option_3_reduc.getVisibility()) {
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
						addUserShareRecord("1");
						  // Sets the same key that the explanation button checks, so non-VIP users
						  // can open explanations for this chapter's first ten list positions for
						  // the rest of the day.
						  String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						  ConfigManager.Instance(mContext).putInt(str, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}
				});
				qzone.share(sp);
				}else if(2==msg.what){
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setText("心理学考研带您刷题");
					sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 标题的超链接
					sp.setTitle("我正在用学霸宝心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
					sp.setImageUrl("https://video.examapp-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
					sp.setSite("学霸宝");
					sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
					// Same parameters and callbacks as the QZone case, sent to QQ.
					Platform qzone = ShareSDK.getPlatform(QQ.NAME);
					qzone.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							if(View.VISIBLE==ll_answer_option_3_reduc.getVisibility()){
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
							addUserShareRecord("1");
							  String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
							  ConfigManager.Instance(mContext).putInt(str, 1);
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							addUserShareRecord("0");
						}
						});
					qzone.share(sp);
				}else if(3==msg.what){
						// WeChat Moments gets a webpage share whose image data is the app icon
						// decoded from resources, with text, title, link and remote image.
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setImageData(bitmap);
						sp.setText("心理学考研带您刷题"); // 分享文本
						sp.setTitle("我正在用学霸宝心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
						sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 分享时的超链接
						sp.setImageUrl("https://video.examapp-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
						Platform qzone = ShareSDK.getPlatform(WechatMoments.NAME);// 朋友圈
						qzone.setPlatformActionListener(new PlatformActionListener() {
							 @Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
							}
							@Override
							public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
								if (View.VISIBLE==ll_answer_option_3_reduc.getVisibility()) {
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
								addUserShareRecord("1");
								  String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
								  ConfigManager.Instance(mContext).putInt(str, 1);
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {
								addUserShareRecord("0");
							}
							});
						qzone.share(sp);
				}else if(4==msg.what){
						// Same webpage parameters as the Moments case, sent to a WeChat contact.
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
						Platform.ShareParams sp = new Platform.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setImageData(bitmap);
						sp.setText("心理学考研带您刷题"); // 分享文本
						sp.setTitle("我正在用学霸宝心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
						sp.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 分享时的超链接
						sp.setImageUrl("https://video.examapp-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
						Platform qzone = ShareSDK.getPlatform(Wechat.NAME);// 微信好友
						qzone.setPlatformActionListener(new PlatformActionListener() {
							 @Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
							}
							@Override
							public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
								if (View.VISIBLE==ll_answer_option_3_reduc.getVisibility()) {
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
								addUserShareRecord("1");
								  String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
								  ConfigManager.Instance(mContext).putInt(str, 1);
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {
								addUserShareRecord("0");
							}
							});
						qzone.share(sp);
				}else if(5==msg.what){
					// Sina Weibo needs a local image path. A three-level directory is built under
					// external storage when it is mounted, or under the data directory otherwise.
					// Each level is created with mkdir only if missing, one parent before its
					// child.
					String sdpath = null;
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File sdDir = null;
						sdDir = Environment.getExternalStorageDirectory();// 获取根目录
						sdpath = sdDir.toString() + "/knapp";
						File destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
						sdpath = destDir.toString() + "/cet4";
						destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
						sdpath = sdpath + "/audio";
						destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
					} else {// 如果SD卡不可用
						File sdDir = null;
						sdDir = Environment.getDataDirectory();// 获取根目录
						sdpath = sdDir.toString() + "/knapp";
						File destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
						sdpath = destDir.toString() + "/cet4";
						destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
						sdpath = sdpath + "/audio";
						destDir = new File(sdpath);
						if (!destDir.exists()) {
							destDir.mkdir();
						}
					}
					
					String iconPath = sdpath+"/icon.png";
					File file = new File(iconPath);
					if (!file.exists()) {
						file.delete();
					}
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setImageUrl("https://video.examapp-cdn.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
					// The share uses icon.png inside that directory as its local image path,
					// together with the remote image link.
					sp.setImagePath(sdpath+"/icon.png");
					
					// Weibo gets a single text that holds the tags, the message and the link,
					// since this channel sets no separate title or link field.
					sp.setText("#考研# @学霸宝考研 @考研政治王明 我正在用学霸宝心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examapp.example/h5/app/appMatrix?app=cet4"); // 分享文本
					Platform qzone = ShareSDK.getPlatform(SinaWeibo.NAME);// 微博

					qzone.setPlatformActionListener(new PlatformActionListener() {
							 @Override
							public void onError(Platform arg0, int arg1, Throwable arg2) {
								}
							@Override
							public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
								if (View.VISIBLE==ll_answer_option_3_reduc.getVisibility()) {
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
								addUserShareRecord("1");
								  String str = today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
								  ConfigManager.Instance(mContext).putInt(str, 1);
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {
								addUserShareRecord("0");
							}
							});
					qzone.share(sp);
			}
		}
	};

	
	
	
	/**
	 * 分享结果添加记录
	 */
    private void addUserShareRecord(String type){
        // Reports a share or purchase outcome of the given type, with the current question's appid
        // and chapter ids. The response is ignored and network errors are silent. The list must be
        // non-empty, because it reads get(number).
        ReviewsService recorder = ServiceFactory.createService("https://www.examapp.example/",
                ReviewsService.class);
        recorder.userShareRecord("cet4",quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,
        		DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
        		DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
        		type, "cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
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
                    public void onNext(CheckinhereResponse response) {

                    }
                });
    }	
}
