/*
 * Drives a one-question-at-a-time practice screen for a chapter of test questions. The question
 * list lives in the shared DataManager.Instance().KaoyanTestinfo, and the field number indexes the
 * question on screen. onCreate fills that list from the wrong-answer set, the collection set, the
 * local ZDBHelper database, or the server; it then calls setData, which renders one entry and
 * stores reading progress. Option taps toggle each QuestionInfo.keystate and rebuild MyAnswer from
 * those flags. Revealing answers or explanations grades the question, saves it locally and reports
 * it to the server. For non-VIP users, explanations unlock through the share flow run by
 * handlerImageSpan. findView must run before setData, because setData writes to every bound view.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Several handlers read DataManager.Instance().KaoyanTestinfo.get(number) directly, so they rely
 * on the list being non-empty and number being in range. The navigation and reload code keep that
 * true by resetting number to 0 whenever a list is replaced and the old index would fall outside
 * it.
 */
public class KaoyanBase extends BasisActivity {

	/**
	 * Subjective answer panel used for analysis questions. It stays hidden until btn_start_to_do
	 * is pressed, and its question type is set to "writting" in findView.
	 */
	private com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage subjective_page;
	ScrollView my_ScrollView;
	LinearLayout linearlayout_shangxia;
	/**
	 * Slide animations played on the question area after a swipe. The left one moves the area from
	 * its place to one full parent width to the right, and the right one brings it in from one
	 * parent width away. Both last 500 ms.
	 */
	private Animation myAnimation_Translate_left,myAnimation_Translate_right;
	ImageView ad_class_image,ad_class_image_4;
	/**
	 * Containers bound in findView. ll_answer_option_3_answer holds the correct-answer text and
	 * ll_answer_option_3_reduc holds the explanation; their visibility is the toggle state for the
	 * answer and explanation buttons.
	 */
	LinearLayout ll_item_answer_option_4_class,ll_kaoyan_kefu,ll_question_content_option_E,ll_answer_option_3_answer,ll_answer_option_3_reduc,ll_item_answer_option_3_expain,
			ll_item_answer_option_3_reduc,ll_start_to_do;
	TextView textview_answer_option_3_answer; // 我的答案
	TextView textview_answer_option_3_expain; // 回答解析
	TextView textview_answer_option_3_expain_title; // 回答解析——title
	TextView textview_answer_option_3_reduc; // 题目分析
	TextView textview_answer_option_3_reduc_title; // 题目分析——title
	RelativeLayout title_question_content_relativelayout; // 滑动布局
	LinearLayout relativelayout_answer_and_expain,linearlayout_answer_option_1;
	Button btn_start_to_do,
			btn_title_delete, btn_title, btn_title_left, btn_title_right, title_question_content_option_answer, title_question_content_option_expain, 
			title_question_content_option_E, title_question_content_option_A, title_question_content_option_B,
			title_question_content_option_C, title_question_content_option_D, title_question_content_option_share,
			title_question_content_option_vipinfo, title_question_content_option_shoucang,
			title_question_content_option_tijiao;

	TextView TextView_title, title_info_question_title, title_question_book_title, // 系列
			title_question_page_title;
	MixtureTextView title_question_title; // 题目
	private Context mContext;
	/**
	 * curPosition is the int extra "position" turned into text, so an extra of 3 gives "3" and a
	 * missing extra gives "0". title and parent_title are re-read from the intent in setData.
	 */
	String curPosition = "", title = "", parent_title = "";
	/**
	 * Every option row read from the local database by getLocalData. Rows are matched to questions
	 * by appid and question_id.
	 */
	ArrayList<QuestionInfo> mQuestionInfo; // 选项
	/**
	 * The chapter passed under the "year" extra. Its chapter_id filters local and server
	 * questions, its time is compared with the time of wrong-set rows, and a non-empty year
	 * replaces the title in setData.
	 */
	TestInfo mTestInfo;
	/**
	 * number is the index of the shown question in KaoyanTestinfo. curQuestion is the index
	 * requested by the caller and is only used when a list finishes loading. Both start from the
	 * same "curQuestion" extra.
	 */
	int number = 0,curQuestion = 0; // 题目序号

	TextView tv_kaoyan_right, tv_kaoyan_left, tv_kaoyan_kefu;
	/**
	 * today is the prefix for the ConfigManager keys of the share counter and of the per-chapter
	 * unlock flag. media_url is the video passed to verifyVipinfo when the second course image is
	 * tapped.
	 */
	String today,media_url = "";
	/**
	 * Index into DataManager.Instance().myRecoAdClassList for the course image and for
	 * toClassDetils. setData advances it and wraps it, so each shown question moves to the next
	 * entry.
	 */
	int adClassIndex = 0;
	TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d,title_question_title_e;
	ImageView ig_kaoyan_right, ig_kaoyan_left;
	/**
	 * Start and latest points of the current touch gesture on the question area. The latest point
	 * begins at -1 and is only meaningful once an ACTION_MOVE has set it.
	 */
	private float mPosX, mCurPosX = -1.0f, mPosY, mCurPosY = -1.0f;
	/**
	 * Set by ACTION_MOVE and cleared on ACTION_UP. A tap with no movement therefore never turns
	 * into a swipe.
	 */
	boolean move = false;
	Handler handler = new Handler();
	/**
	 * Y offset that the scroll runnable scrolls to. The answer and explanation buttons replace it
	 * with the question title's height just before they post the runnable.
	 */
	int HIGH_SCROLL = 800;
	Dialog mDialog;
	/**
	 * Created lazily in several places. setData creates it if needed, so it exists once any
	 * question has been shown. The delete, collect and grading paths call it without a null check
	 * and depend on that.
	 */
	ZDBHelper helper;
	/**
	 * Request payload shared by addQeFav, addQeWrong and cancelQeFav. setData refills it for the
	 * shown question and clears wanswer, and intoWrongBase sets wanswer just before reporting.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

	/**
	 * Reads the launch extras, binds the views, and picks where questions come from. A "wrong"
	 * position filters the cached wrong set by chapter time. A "collection" position uses the
	 * cached collection set. Otherwise a resumed chapter reads only the local database, and a
	 * fresh chapter reads local data and then fetches from the server. It also sets up the share
	 * counter and the two course images.
	 */
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.kaoyan_main_psychology_layout);
		mContext = this;
		Intent mIntent = getIntent();
		// The int extra is turned into a string, so curPosition is never empty here.
		curPosition = mIntent.getIntExtra("position",0) + "";
		curQuestion = mIntent.getIntExtra("curQuestion", 0);
		// number starts at the requested question, so a caller that passes curQuestion 4 lands on
		// the fifth entry once the list is loaded.
		number = mIntent.getIntExtra("curQuestion", 0);
		mTestInfo = (TestInfo) mIntent.getSerializableExtra("year");
		title = mIntent.getStringExtra("title");
		parent_title = mIntent.getStringExtra("parent_title");
		// A new empty list replaces whatever the previous screen left, so later branches fill a
		// fresh list instead of appending to stale entries.
		DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
		// findView must come first: everything below writes to views that it binds.
		findView();
		// Clears the option and title texts and hides every option and action button. The screen
		// stays blank until setData shows what the loaded question needs.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(title + "");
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
		if (!TextUtils.isEmpty(curPosition)) {
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// Keeps only cached wrong-set entries whose time equals the chapter's time. With
				// times 5, 7 and 5 in AllmWrongTestInfo and mTestInfo.time 5, the first and third
				// entries are shown.
				for(KaoyanTestInfo k : DataManager.Instance().AllmWrongTestInfo){
					//数据库读取的错题集数据和传递过来的组成题目的数据进行对比（）如果真题名称一样，则添加到显示的集合中
					if(mTestInfo.time == k.time){
						DataManager.Instance().KaoyanTestinfo.add(k);
					}
				}
				// setData is only called when the filter kept at least one question. Otherwise the
				// screen stays empty.
				if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
					setData(number);
					btn_title.setText(title + "");
				}
				
			} else if (curPosition.equals("collection")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				// The collection list is assigned by reference, so KaoyanTestinfo and
				// AllmCollectionTestInfo are the same ArrayList until one of them is reassigned.
				// Edits to a question here also show in the cached collection.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
					setData(number);
					btn_title.setText(title + "");
				}
			} else {
				// ZuiXinZhuanJie holds the title that setData last stored. A non-zero start index
				// together with a matching title counts as resuming the same chapter.
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if(number > 0 && ZuiXinZhuanJie.equals(mIntent.getStringExtra("title"))){
					btn_title_delete.setVisibility(View.GONE);
					// getLocalData only posts its work to the handler. At the check below the list
					// is still the empty one created above, so the first question is rendered by
					// the posted runnable.
					getLocalData();
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
						setData(number);
						btn_title.setText(title + "");
					}
				}else{
					// For a fresh chapter, local data is read first and the server fetch then
					// replaces it. The fetch keeps isread and MyAnswer from local entries with the
					// same id.
					getLocalData();
					getFragmentDate();
				}	
			}		
		} else {
			getLocalData();
			getFragmentDate();
		}
		// Share counter for the free-explanation flow. A stored value below zero is replaced by 1
		// and written back, so the counter starts at a valid share target.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if(freeNumber < 0){
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}
		//精品课
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Takes the image of the entry at adClassIndex, which is 0 here. This expects
		// myRecoAdClassList to hold at least one entry.
		String image_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		//直播课
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		// Picasso loads the image asynchronously into the view.
		Picasso.get().load(image_url).into(ad_class_image);
		//底部广告
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		//审核期间隐藏在线课程频道
		 if (is_miReview.contains("8.379.0418")){
			 ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		} 
		// Tapping the course image opens the detail page of the entry currently at adClassIndex.
		ad_class_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load("https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		// The second image opens the video at media_url for VIP users and the VIP dialog for
		// everyone else.
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		// Both images receive this same LayoutParams object, so they share one size.
		ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
		int height = 360;
	    int width = 640;
	    // The width is the screen width minus 260 px, and the height keeps a 640:360 ratio with
	    // integer division. A 1080 px screen gives width 820 and height 820*360/640 = 461.
	    layoutParams.height = ((screenWidth - 160 - 100) * height)/width;
	    layoutParams.width = (screenWidth - 160 - 100);
	    ad_class_image_4.setLayoutParams(layoutParams);
	    ad_class_image.setLayoutParams(layoutParams);
	}
	
	/**
	 * Starts the player with the given video and fixed class, lesson and style extras. Only
	 * verifyVipinfo calls it, after its VIP check.
	 */
	private void goToPlay(String media_url) {
		Intent intent = new Intent(mContext,AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", media_url);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}

	/**
	 * Lets VIP users, where isVip() returns 1, play the video. Any other value shows the VIP
	 * purchase dialog with this page's code.
	 */
	private void verifyVipinfo(String media_url) {
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(media_url);
        }else{
        	DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学途题库做题详情", mContext, true,true);
        }
	}

	/**
	 * Binds the views, builds the swipe animations and installs every listener. Most listeners act
	 * on KaoyanTestinfo.get(number), so they only work once a list is loaded and number is in
	 * range.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// Slide-out animation: x moves from 0 to 1.0 of the parent's width and y stays fixed. It
		// is played after a right swipe.
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);// 该构造方法定义了平移动画
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left
				.setInterpolator(AnimationUtils.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// Slide-in animation: x moves from 1.0 of the parent's width back to 0. It is played after
		// a left swipe.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f);// 该构造方法定义了平移动画
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right
				.setInterpolator(AnimationUtils.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		// All five option buttons start in the unselected style, orange text on the normal
		// background. setData and showAswerSelect later restyle them from each question's state.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Option A maps to q_options index 0. The four listeners that follow repeat this logic for
		// indexes 1 to 4.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored when the question has no option at this index, so short option
				// lists never index past their end.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0){
					// For single-choice questions (type "1"), hideButton first clears all five
					// selections. The toggle below then always selects A: tapping an already
					// selected A in a single-choice question leaves it selected instead of
					// clearing it.
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					// For other types the tap flips keystate. The button turns white on the chosen
					// background when selected and back to orange on the normal background when
					// cleared.
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// MyAnswer briefly holds the tapped letter and is then emptied and rebuilt
					// from the keystate flags. Only PageStats_answer keeps the last tapped letter.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					// Rebuilds MyAnswer by joining the key of each selected option in list order.
					// With the first and fourth options selected and keys "A" and "D", MyAnswer
					// becomes "AD".
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (question.keystate)
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
						}
					}
					// Logs the tap with page statistics. The position code joins the question's
					// s_num with the option slot, and ext7 and ext8 carry the rebuilt answer and
					// the correct answer for comparison.
					UserCountInfo info_survey2 = new UserCountInfo();
					info_survey2.page_code = "KaoyanBase";
					info_survey2.page_name = "心理学考研做题详情";
					info_survey2.from_page_code = "KaoyanBase";
					info_survey2.from_page_name = "心理学考研做题详情";
					info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					info_survey2.from_position_name = "选择答案A";
					info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info_survey2.content_type = "test_content_detail_action";
					info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
					info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
					info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
					info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info_survey2.ext5 = "选择答案A";
					info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info_survey2);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Option B listener: the same flow as option A, working on q_options index 1.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Requires at least two options before touching index 1.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1){
							// Single-choice questions clear every selection first, so a tap on B
							// leaves B as the only choice.
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
								title_question_content_option_B.setTextColor(Color.WHITE);
								title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
							} else {
								title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
								title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
	
							}
							// The tapped letter is overwritten by the rebuild below;
							// PageStats_answer keeps "B".
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
							DataManager.Instance().PageStats_answer = "B";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
	
									if (question.keystate)
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
	
								}
	
							}
							UserCountInfo info_survey2 = new UserCountInfo();
							info_survey2.page_code = "KaoyanBase";
							info_survey2.page_name = "心理学考研做题详情";
							info_survey2.from_page_code = "KaoyanBase";
							info_survey2.from_page_name = "心理学考研做题详情";
							// Slot 2 in the position code identifies option B in the statistics.
							info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
							info_survey2.from_position_name = "选择答案B";
							info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							info_survey2.content_type = "test_content_detail_action";
							info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
							info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
							info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
							info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							info_survey2.ext5 = "选择答案B";
							info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(info_survey2);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Option C listener: the same flow on q_options index 2, with slot 3 in the position code.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Requires at least three options.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2){
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
								title_question_content_option_C.setTextColor(Color.WHITE);
								title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
							} else {
								title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
								title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
	
							}
							// MyAnswer is recomputed from every selected option, so for a
							// multiple-choice question with A and C selected the result is "AC"
							// whichever was tapped last.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
							DataManager.Instance().PageStats_answer = "C";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
	
									if (question.keystate)
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
	
								}
	
							}
							UserCountInfo info_survey2 = new UserCountInfo();
							info_survey2.page_code = "KaoyanBase";
							info_survey2.page_name = "心理学考研做题详情";
							info_survey2.from_page_code = "KaoyanBase";
							info_survey2.from_page_name = "心理学考研做题详情";
							info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
							info_survey2.from_position_name = "选择答案C";
							info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							info_survey2.content_type = "test_content_detail_action";
							info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
							info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
							info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
							info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							info_survey2.ext5 = "选择答案C";
							info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(info_survey2);
			}
		}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Option D listener: the same flow on q_options index 3, with slot 4 in the position code.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Requires at least four options.
						if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3){
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
								title_question_content_option_D.setTextColor(Color.WHITE);
								title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
							} else {
								title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
								title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
	
							}
							// As with the other options, only PageStats_answer keeps the tapped
							// letter.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
							DataManager.Instance().PageStats_answer = "D";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
	
									if (question.keystate)
										DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
	
								}
	
							}
							UserCountInfo info_survey2 = new UserCountInfo();
							info_survey2.page_code = "KaoyanBase";
							info_survey2.page_name = "心理学考研做题详情";
							info_survey2.from_page_code = "KaoyanBase";
							info_survey2.from_page_name = "心理学考研做题详情";
							info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
							info_survey2.from_position_name = "选择答案D";
							info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							info_survey2.content_type = "test_content_detail_action";
							info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
							info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
							info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
							info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
							info_survey2.ext5 = "选择答案D";
							info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
							info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
							UIUtils.setPageStatslog(info_survey2);
						}
					}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		// Option E listener: the same flow on q_options index 4. Its row is only visible when
		// setData finds more than four options.
		title_question_content_option_E.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires at least five options.
				if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4){
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
						title_question_content_option_E.setTextColor(Color.WHITE);
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					} else {
						title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
	
					}
					// The rebuild below turns MyAnswer into the joined keys of all selected
					// options.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (question.keystate)
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
						}
	
					}
					UserCountInfo info_survey2 = new UserCountInfo();
					info_survey2.page_code = "KaoyanBase";
					info_survey2.page_name = "心理学考研做题详情";
					info_survey2.from_page_code = "KaoyanBase";
					info_survey2.from_page_name = "心理学考研做题详情";
					// The position code here is built as "Button_<s_num>_4_0".
					info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					info_survey2.from_position_name = "选择答案E";
					info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info_survey2.content_type = "test_content_detail_action";
					info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
					info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
					info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
					info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info_survey2.ext5 = "选择答案E";
					info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info_survey2);
				}
			}
		});
		// Question title, type label and source labels that setData fills for each question.
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e); // 这层布局主要为了控制显示
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
		// btn_title shows the chapter title once a list is loaded.
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// The back button logs a fixed "Button_0_0" position code before closing the screen.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo info_survey2 = new UserCountInfo();
				info_survey2.page_code = "KaoyanBase";
				info_survey2.page_name = "心理学考研做题详情";
				info_survey2.from_page_code = "KaoyanBase";
				info_survey2.from_page_name = "心理学考研做题详情";
				info_survey2.from_position_code = "Button_" + 0 + "_0";
				info_survey2.from_position_name = "返回";
				info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info_survey2.content_type = "test_content_detail_action";
				info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
				info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
				info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
				info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info_survey2.ext5 = "返回";
				UIUtils.setPageStatslog(info_survey2);
				KaoyanBase.this.finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The right title button opens the app-page dialog. A ParseException from that dialog is
		// only printed.
		btn_title_right.setOnClickListener(new OnClickListener() {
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
		// Removes the shown question from the set this screen was opened with. It clears the
		// question's wrong or collection flag in the database, rebuilds both cached sets through
		// initHelpData, reloads the visible list and jumps back to the first entry. If nothing
		// remains, the screen closes.
		btn_title_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// curPosition is never empty after onCreate, so the wait dialog is shown on every
				// press.
				if (!TextUtils.isEmpty(curPosition)) {
					mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this,"请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")) {
						// Setting is_wrong to 0 and writing the row through updateWrongTestInfo
						// takes the question out of the wrong set. initHelpData only keeps rows
						// whose is_wrong is 1.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						//数据库删除错题信息
						initHelpData();
						//重新组装错题数据
						DataManager.Instance().KaoyanTestinfo.clear();
						for(KaoyanTestInfo k : DataManager.Instance().AllmWrongTestInfo){
							//数据库读取的错题集数据和传递过来的组成题目的数据进行对比（）如果真题名称一样，则添加到显示的集合中
							if(mTestInfo.time == k.time){
								DataManager.Instance().KaoyanTestinfo.add(k);
							}
						}
					}else if (curPosition.equals("collection")) {
						// With is_collection set to 0, the rebuilt collection set leaves this
						// question out, because initHelpData only keeps rows whose is_collection
						// is 1.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						//数据库中清除收藏的信息
						initHelpData();
						//重新组装收藏数据
						DataManager.Instance().KaoyanTestinfo.clear();
						// The screen again shares the collection list by reference, as in
						// onCreate.
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					} 
					// After a removal the screen restarts at index 0, because the old index may
					// now point past the shorter list.
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
						number = 0;
						setData(0);
						btn_title.setText(title + "");
						DialogThridUtils.closeDialog(mDialog);
					}else{
						// With no questions left the dialog closes and the screen finishes instead
						// of rendering an empty list.
						DialogThridUtils.closeDialog(mDialog);
						KaoyanBase.this.finish();
					}												
				}

			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		// Swipe detection on the question area. ACTION_DOWN records the start point, ACTION_MOVE
		// records the latest point, and ACTION_UP compares them.
		title_question_content_relativelayout.setOnTouchListener(new OnTouchListener(){
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction())
	            {
	                case MotionEvent.ACTION_DOWN:
	                    mPosX = event.getX();
	                    mPosY = event.getY();
	                    break;
	                // Nothing happens on release unless a move occurred in this gesture.
	                case MotionEvent.ACTION_UP:
	                    if (move) {	                    	
	                    	// Example: a touch down at (100, 200) and a move to (40, 210) give dx
	                    	// = -60 and dy = 10. The horizontal distance wins and is more than 5
	                    	// px to the left, so the next question is loaded and slides in from
	                    	// the right.
	                    	float chazhiX = mCurPosX - mPosX;
	                    	float chazhiY = mCurPosY - mPosY;
	                    	// A gesture that is more vertical than horizontal is left to the
	                    	// scroll view and changes nothing.
	                    	if(Math.abs(chazhiX) > Math.abs(chazhiY)){
	                    		// A rightward drag of more than 5 px goes back one question and
	                    		// plays the slide-out animation.
	                    		if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
		                        	//向右滑
		                        	topQuestion();	                        	
		                        	title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);	
		                        } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
		                        	//向左滑
		                        	nextQuestion();	                        	
		                        	title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);	                        	                      
		                        }
					}	                    	                                                                        
		                   // Clearing the flag stops the next tap from reusing this gesture's move
		                   // point.
		                   move = false;
	                    }
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                    mCurPosX = event.getX();
	                    mCurPosY = event.getY();
	                    move = true;
	                    break;
	            }
	            // Returning true keeps this view receiving the MOVE and UP events that follow
	            // ACTION_DOWN.
	            return true;
	        }
	    });
		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Submit button: it switches the action bar to answer, explanation and collect, then
		// grades the current selection through intoWrongBase.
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
		// Collect toggle. The ConfigManager int stored under the question id is 2 when the
		// question is collected, and setData reads the same key to label the button.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A question never collected reads whatever default loadInt returns for a missing
				// key, and anything other than 2 counts as not collected.
				int number2 = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
				// Removing: is_collection 0 is saved locally, the server is told through
				// cancelQeFav with the ids that setData put in quesInfo, and the key is reset to
				// 0.
				if (number2 == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
					cancelQeFav();
					CustomToast.showToast(mContext, "取消收藏成功", 1000);
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					// Adding: the server call and the stored 2 only happen when the local save
					// returns true. A failed save leaves the label and key as they were.
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo)){
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						CustomToast.showToast(mContext, "添加收藏成功", 1000);
						title_question_content_option_shoucang.setText("已收藏");
					}
					
				}	
			}
		});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The course button text comes from the stored "classdes" string.
		String strdes = SPUtils.getClassDes("classdes","");
		title_question_content_option_vipinfo.setText(strdes + "");
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Correct-answer button. It rebuilds MyAnswer from the option flags, fills the answer
		// panel, and toggles that panel. Opening the panel locks the options, marks the correct
		// ones and grades the question.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (question.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
					}
				}
					// No answer text is written when the question has no stored answer.
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String mynaswer = "";
						// With nothing selected, only the correct answer is shown in green.
						// Otherwise the user's answer in dark grey comes first, then the correct
						// answer on the next line.
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							mynaswer = " 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						} else {
							mynaswer = "我的答案“<font color=\"#3e3e3e\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						}
						// Analysis questions (type "3") show the raw answer text instead of the
						// coloured comparison.
						if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							mynaswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						// Html.fromHtml turns the font tags into coloured spans.
						textview_answer_option_3_answer.setText(Html.fromHtml(mynaswer));
					}
					// If the answer panel is already open, both panels close, the buttons return
					// to normal colour, and the options are clickable again.
					if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
						ll_answer_option_3_answer.setVisibility(View.GONE);
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					} else {
						// Opening shows only the answer panel and locks the options with the
						// correct ones in green. intoWrongBase then saves and reports the result.
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(true);
						intoWrongBase();
					}
					// The scroll target becomes the title's current height. The runnable scrolls
					// there after 200 ms, giving the panel time to lay out.
					HIGH_SCROLL = title_question_title.getHeight(); //  初始化HIGH_SCROLL
					handler.postDelayed(runnable,200);
					UserCountInfo info_survey2 = new UserCountInfo();
					info_survey2.page_code = "KaoyanBase";
					info_survey2.page_name = "心理学考研做题详情";
					info_survey2.from_page_code = "KaoyanBase";
					info_survey2.from_page_name = "心理学考研做题详情";
					info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
							+ "_5_1";
					info_survey2.from_position_name = "正确答案";
					info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					info_survey2.content_type = "test_content_detail_action";
					info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
					info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
					info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
					info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					info_survey2.ext5 = "正确答案";
					info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(info_survey2);
				}

		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Explanation button. It fills the answer text like the answer button, then toggles the
		// explanation and answer panels together. VIP users always may; other users only for the
		// first ten questions of a chapter unlocked by a share. Everyone else is offered a share
		// or a purchase.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (question.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;
					}
				}
					// The same answer text as the answer button, so the answer panel is current
					// when it opens here too.
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String mynaswer = "";
						if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
							mynaswer = " 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						} else {
							mynaswer = "我的答案“<font color=\"#3e3e3e\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ "</font>”<br> 正确答案“<font color=\"#46d893\">"
									+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						}
						if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							mynaswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(mynaswer));
					}
					// VIP users get the toggle without any limit. Opening grades the question
					// through intoWrongBase.
					if(SettingConfig.Instance(mContext).isVip() == 1){
						// If the explanation is already visible, both panels close and the options
						// unlock.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							// Opening shows both panels, turns the explanation button orange and
							// locks the options with the correct answers marked.
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
							intoWrongBase();
						}
						HIGH_SCROLL = title_question_title.getHeight(); //  初始化HIGH_SCROLL
						handler.postDelayed(runnable,200);
						UserCountInfo info_survey2 = new UserCountInfo();
						info_survey2.page_code = "KaoyanBase";
						info_survey2.page_name = "心理学考研做题详情";
						info_survey2.from_page_code = "KaoyanBase";
						info_survey2.from_page_name = "心理学考研做题详情";
						info_survey2.from_position_code = "Button_"
								+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
						info_survey2.from_position_name = "解析";
						info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						info_survey2.content_type = "test_content_detail_action";
						info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
						info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
						info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
						info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
						info_survey2.ext5 = "解析";
						info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
						info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
						UIUtils.setPageStatslog(info_survey2);
					}else{
						// The unlock key joins today, appid, chapter_id and chapter_parent_id with
						// no separator, so one share unlocks every question of that chapter. A
						// share's onComplete in handlerImageSpan writes 1 under this key.
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						int isExist = ConfigManager.Instance(mContext).loadInt(key);
						// Unlocked chapters show explanations only for the indexes 0 to 9. This
						// path does not call intoWrongBase, so the result is not saved or
						// reported.
						if(isExist == 1 && number < 10){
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
						}else{					
							// The counter is clamped to the range 1 to 5 before choosing a share
							// target. A stored 0 or 7 both become 1.
							if(freeNumber > 5){
								freeNumber = 1;
							}
							if(freeNumber <= 1){
								freeNumber = 1;
							}
							String souceInfo = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
							// Each counter value names the share target that handlerImageSpan will
							// use: 1 for QZone, 2 for QQ, 3 for WeChat Moments, 4 for a WeChat
							// chat and 5 for Weibo.
							switch (freeNumber) {
							case 1:
								souceInfo = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 2:
								souceInfo = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 3:
								souceInfo = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 4:
								souceInfo = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							case 5:
								souceInfo = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
								break;
							default:
								break;
							}						
							
							// The first five indexes offer a free share. From index 5 on, the
							// dialog offers buying a course or buying VIP.
							if(number < 5){
								// The warning dialog's cancel side is the free share and its
								// confirm side is the direct VIP purchase.
								new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
					            .setTitleText("获取VIP使用权限")
					            .setContentText(souceInfo)
					            .setCancelText("免费分享")
					            .setConfirmText("直接购买")
					            .showCancelButton(true)
					            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										//免费分享
										sweetAlertDialog.dismiss();
										// Starts the share for the current target, then advances
										// the counter with a wrap from 5 to 1 and stores it.
										// Successive shares rotate through the five platforms.
										handlerImageSpan.sendEmptyMessage(freeNumber);
										freeNumber++;
										if(freeNumber > 5){
											freeNumber = 1;
										}
										// The counter is kept under today plus "freeNumber", the
										// same key onCreate reads.
										ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
									}
								})
					            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					                @Override
					                public void onClick(SweetAlertDialog sweetAlertDialog) {
					                	// The purchase choice is recorded with share type "2"
					                	// before the VIP dialog opens.
					                	sweetAlertDialog.dismiss();
										//添加用户分享记录
								    	addUserShareRecord("2");
					                	DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研学途题库做题详情", mContext, true,true);
					                }
					            })
					            .show();
							}else{
								// Past the free-share range, the cancel side opens the current
								// course detail and records share type "3".
								new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
					            .setTitleText("获取VIP使用权限")
					            .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
					            .setCancelText("买课送VIP")
					            .setConfirmText("直接购买")
					            .showCancelButton(true)
					            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sweetAlertDialog) {
										sweetAlertDialog.dismiss();
										// Opens the detail page of the course currently at
										// adClassIndex.
										toClassDetils();
										addUserShareRecord("3");
									}
								})
					            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					                @Override
					                public void onClick(SweetAlertDialog sweetAlertDialog) {
					                	sweetAlertDialog.dismiss();
					                	//添加用户分享记录
								    	addUserShareRecord("2");
					                	DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研学途题库做题详情", mContext, true,true);
					                }
					            })
					            .show();
							}				 
						}
					}
				}
		});
		// The share button asks a teacher instead of sharing. toTeacherQuestions checks VIP first.
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// The text and arrow controls on each side call the same methods that swipes call.
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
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

		// The "start" control and the subjective page are used for analysis questions, where
		// setData hides the option and answer areas.
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

		// The subjective page starts hidden, and its question type is fixed when the view is
		// bound.
		subjective_page = (com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";

		// Pressing start shows the subjective page and changes the label to "continue".
		btn_start_to_do.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
	}

	/**
	 * Runs the share picked by the message's what value, 1 to 5, through ShareSDK. Each platform
	 * listener records the outcome: "1" for completed, "0" for cancelled, nothing on error. A
	 * completed share also toggles the explanation panels and stores the chapter unlock flag.
	 */
	final Handler handlerImageSpan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Values outside 1 to 5 match no case and do nothing. The explanation handler clamps
			// the counter before sending it, so this never happens there.
			switch (msg.what) {
			case 1:// QZone
				// QZone needs a title URL, site name and site URL besides the text, title and
				// image.
				final Platform.ShareParams shareParamsQZone = new Platform.ShareParams();
				shareParamsQZone.setText("心理学考研带您刷题");
				shareParamsQZone.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				shareParamsQZone.setTitle("我正在用学途心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				shareParamsQZone.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				shareParamsQZone.setSite("学途");
				shareParamsQZone.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				Platform qZone = ShareSDK.getPlatform(QZone.NAME);
				// The listener toggles the panels the same way the explanation button does, so a
				// completed share reveals the explanation at once.
				qZone.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
						// 添加用户分享记录
						addUserShareRecord("1");
						//将此道题目加入分享缓存集合中
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						// Storing 1 under the chapter key is what lets the explanation button skip
						// the dialog for this chapter's first ten questions.
						ConfigManager.Instance(mContext).putInt(key,1);
					}

					// A cancelled share is recorded as type "0", and the question stays locked.
					public void onCancel(Platform arg0, int arg1) {
						// 添加用户分享记录
						addUserShareRecord("0");
					}
				});
				// share runs the platform action; the listener above receives the result.
				qZone.share(shareParamsQZone);
				break;
			// QQ takes the same parameters as QZone and has an identical listener.
			case 2:// QQ
				final Platform.ShareParams shareParamsQQ = new Platform.ShareParams();
				shareParamsQQ.setText("心理学考研带您刷题");
				shareParamsQQ.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				shareParamsQQ.setTitle("我正在用学途心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				shareParamsQQ.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				shareParamsQQ.setSite("学途");
				shareParamsQQ.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
						// 添加用户分享记录
						addUserShareRecord("1");
						//将此道题目加入分享缓存集合中
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}

					public void onCancel(Platform arg0, int arg1) {
						// 添加用户分享记录
						addUserShareRecord("0");
					}
				});
				qq.share(shareParamsQQ);
				break;
			// WeChat Moments is shared as a web page, with the app icon decoded as bitmap image
			// data next to the image URL.
			case 3:// Moments
				final Platform.ShareParams shareParams = new Platform.ShareParams();
				// Decodes the launcher icon resource named by getApplicationInfo().icon.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon); 
				shareParams.setShareType(Platform.SHARE_WEBPAGE);
				shareParams.setImageData(bitmap);
				shareParams.setText("心理学考研带您刷题");
				shareParams.setTitle("我正在用学途心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				shareParams.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				shareParams.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
				weixin.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
						// 添加用户分享记录
						addUserShareRecord("1");
						//将此道题目加入分享缓存集合中
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}

					public void onCancel(Platform arg0, int arg1) {
						// 添加用户分享记录
						addUserShareRecord("0");
					}
				});
				weixin.share(shareParams); // 执行图文分享
				break;
			// A WeChat chat share uses the same web-page form as Moments.
			case 4:// Wexin
				final Platform.ShareParams wxShareParams = new Platform.ShareParams();
				Bitmap wxBitmap = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon); 
				wxShareParams.setShareType(Platform.SHARE_WEBPAGE);
				wxShareParams.setImageData(wxBitmap);
				wxShareParams.setText("心理学考研带您刷题");
				wxShareParams.setImageUrl("https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png");
				wxShareParams.setTitle("我正在用学途心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				wxShareParams.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				Platform wxweixin = ShareSDK.getPlatform(Wechat.NAME);
				wxweixin.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
						// 添加用户分享记录
						addUserShareRecord("1");
						//将此道题目加入分享缓存集合中
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}

					public void onCancel(Platform arg0, int arg1) {
						// 添加用户分享记录
						addUserShareRecord("0");
					}
				});
				wxweixin.share(wxShareParams); // 执行图文分享
				break;
			// Weibo shares text that carries the link, plus an image given both as a URL and as a
			// local path. The path is built under the knapp/cet4/audio folder chain.
			case 5:
				String downNewURLPath_weibo = "";
				String app_webo = "cet4";
				String url = "https://video.quizapp.example/image/default/F5F7824140BE41DD9F03EDC179E560C8-6-2.png";
				// External storage is used when mounted; otherwise the chain is built under
				// Environment.getDataDirectory(). Each level is created with mkdir, one level at a
				// time.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					downNewURLPath_weibo = Environment.getExternalStorageDirectory().toString() + "/knapp";
					File sdeleteFile = new File(downNewURLPath_weibo);
					if (!sdeleteFile.exists()) {
						sdeleteFile.mkdir();
					}
					downNewURLPath_weibo = sdeleteFile.toString() + "/" + app_webo;
					File sdeleteFile2 = new File(downNewURLPath_weibo);
					if (!sdeleteFile2.exists()) {
						sdeleteFile2.mkdir();
					}
					downNewURLPath_weibo = sdeleteFile2.toString() + "/audio";
					File sdeleteFile3 = new File(downNewURLPath_weibo);
					if (!sdeleteFile3.exists()) {
						sdeleteFile3.mkdir();
					}
				} else {
					downNewURLPath_weibo = Environment.getDataDirectory().toString() + "/knapp";
					File sdeleteFile = new File(downNewURLPath_weibo);
					if (!sdeleteFile.exists()) {
						sdeleteFile.mkdir();
					}
					downNewURLPath_weibo = sdeleteFile.toString() + "/" + app_webo;
					File sdeleteFile2 = new File(downNewURLPath_weibo);
					if (!sdeleteFile2.exists()) {
						sdeleteFile2.mkdir();
					}
					downNewURLPath_weibo = sdeleteFile2.toString() + "/audio";
					File sdeleteFile3 = new File(downNewURLPath_weibo);
					if (!sdeleteFile3.exists()) {
						sdeleteFile3.mkdir();
					}
				}
				// The image path ends in icon.png inside the last folder.
				downNewURLPath_weibo = downNewURLPath_weibo + "/" + "icon.png";
				File destFileDir = new File(downNewURLPath_weibo);
				if (!destFileDir.exists()) {
					destFileDir.delete(); // 如果不存在删除掉
				}
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setImageUrl(url);
				sp.setImagePath(downNewURLPath_weibo);
				sp.setText("#考研# @学途考研 @考研政治李明 我正在用学途心理学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizapp.example/h5/app/appMatrix?app=cet4");
				Platform Weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				Weibo.setPlatformActionListener(new PlatformActionListener() {
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}

					public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
						// 添加用户分享记录
						addUserShareRecord("1");
						//将此道题目加入分享缓存集合中
						String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+
								DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(key,1);
					}

					public void onCancel(Platform arg0, int arg1) {
						// 添加用户分享记录
						addUserShareRecord("0");
					}
				});
				Weibo.share(sp);
				break;

			}
		}

	};

	/**
	 * Rebuilds the cached wrong set and collection set from the database. It attaches options to
	 * every base question, keeps wrong rows flagged 1 with duplicates removed, copies each match
	 * from the base table, and builds the collection from rows flagged 1. The delete button calls
	 * it after changing a row's flags.
	 */
	private void initHelpData() {
		// Creates the database helper when no earlier path has.
		if(helper == null)
			helper = new ZDBHelper(mContext);
		//获取所有真题
		ArrayList<KaoyanTestInfo> BaseTestinfo = helper.getBaseTestInfo();
		//获取所有选项
		ArrayList<QuestionInfo> optionInfo = helper.getQuestionTestInfo();
		//将选项赋给每道题目
		for (KaoyanTestInfo kaoyanTestInfo : BaseTestinfo) {
			// Every base question gets a fresh option list, filled with the rows whose appid and
			// question_id both match. This costs one pass over all options per question.
			kaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
			kaoyanTestInfo.q_options.clear();
			for (QuestionInfo questionInfo : optionInfo) {
				if(questionInfo.appid.equals(kaoyanTestInfo.appid)
						&& questionInfo.question_id.equals(kaoyanTestInfo.question_id))
					kaoyanTestInfo.q_options.add(questionInfo);
			}
		}
		//声明集合接收错题集或收藏集的数据
		ArrayList<KaoyanTestInfo> TestinfoList = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> wrongTestinfoList = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> collectionTestinfoList = new ArrayList<KaoyanTestInfo>();
		//真实错题集
		ArrayList<KaoyanTestInfo> wrongList = helper.getWrongTestInfo();
		// Only rows with is_wrong 1 enter the wrong set. A correct answer saved by intoWrongBase
		// has is_wrong 2 and is left out.
		for (KaoyanTestInfo kaoyanTestInfo : wrongList) {
			if (wrongList != null && wrongList.size() > 0) {
				//错题集中 is_wrong 为 1 的题
				if(kaoyanTestInfo.is_wrong == 1){
					wrongTestinfoList.add(kaoyanTestInfo);
				}else{
					int is_collection = kaoyanTestInfo.is_collection;
				}
					
			}
		}
		//错题集去重
		ArrayList<KaoyanTestInfo> TestList = new ArrayList<KaoyanTestInfo>();
		// Removes duplicates by time and question_id, keeping the first row. Rows (t1, q5), (t1,
		// q5) and (t2, q5) leave (t1, q5) and (t2, q5), so one question can appear once per
		// chapter time.
		for(int i = 0 ; i < wrongTestinfoList.size() ;i++){
			boolean flag = true;
			for(KaoyanTestInfo k : TestList){
				if(k.time == wrongTestinfoList.get(i).time 
						&& k.question_id.equals(wrongTestinfoList.get(i).question_id)){
					flag = false;
				}
			}
			if(flag){
				TestList.add(wrongTestinfoList.get(i));
			}
		}
		
		ArrayList<KaoyanTestInfo> list = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> list2 = new ArrayList<KaoyanTestInfo>();
		//组装正确的错题数据
		for (KaoyanTestInfo WrongInfo : TestList) {
			// Each kept wrong row is matched to the first base question with the same question_id.
			// A row with no base question is dropped.
			for(KaoyanTestInfo k : BaseTestinfo){
				if(k.question_id.equals(WrongInfo.question_id)){
					// A clone is taken so the same base question can carry different time and flag
					// values for each chapter time. The wrong row's time, collection flag, phone
					// and wrong flag are copied onto it.
					KaoyanTestInfo K = k.clone();
					K.time = WrongInfo.time;
					K.is_collection = WrongInfo.is_collection;
					K.Phone = WrongInfo.Phone;
					K.is_wrong = WrongInfo.is_wrong;
					list.add(K);
					
					break;
				}
			}
		}
		// The wrong set is cleared and refilled in place, so any holder of the same list object
		// sees the new content.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(list);
		
		// The collection set, in contrast, is replaced by a new list at the end of this method.
		ArrayList<KaoyanTestInfo> collectionList = helper.getCollectionTestInfo();
		//正确的收藏集
		collectionTestinfoList.clear();
		for(int i = 0; i < collectionList.size() ; i++){
			if(collectionList.get(i).is_collection == 1){
				collectionTestinfoList.add(collectionList.get(i));
			}
		}
		//组装收藏数据
		for (KaoyanTestInfo CollectionInfo : collectionTestinfoList) {
			// Each collected row takes a clone of the first base question with the same
			// question_id.
			for(int i = 0 ;i < BaseTestinfo.size() ; i++){
				// MyAnswer is cleared on every base question scanned up to the match, so the
				// clones start with no stored answer.
				BaseTestinfo.get(i).MyAnswer = "";
				if(BaseTestinfo.get(i).question_id.equals(CollectionInfo.question_id)){
					list2.add(BaseTestinfo.get(i).clone());
					break;
				}
			}
		}
		DataManager.Instance().AllmCollectionTestInfo = list2;
	}

	/**
	 * Grades the shown question. It rebuilds MyAnswer from the option flags, compares it with the
	 * answer with commas removed, saves a correct (2) or wrong (1) flag locally, and reports the
	 * attempt to the server. Example: answer "A,C" becomes "AC"; the keys "A" and "C" selected
	 * mark the question correct, while "AB" marks it wrong.
	 */
	private void intoWrongBase() {
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

				if (question.keystate)
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += question.key;

			}

		}
		// Removing the commas lets a stored answer such as "A,C" match MyAnswer, whose keys are
		// joined without separators.
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		// The comparison is exact and order-sensitive, and MyAnswer follows option order, so
		// selections that build "CA" would not match "AC".
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			// An empty selection is neither marked nor saved. Only a non-empty wrong answer gets
			// is_wrong 1.
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
		}
		// The server report is sent whatever the result, with wanswer set to the rebuilt
		// selection.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		addQeWrong();
	}
	/**
	 * Restyles the five options from MyAnswer. With show false, they become clickable again and
	 * only selections are marked. With show true, they are locked and every option in the correct
	 * answer is painted green over its selected style. Example: MyAnswer "AB" and answer "A" give
	 * A green, B in the chosen style, and C to E normal.
	 */
	private void showAswerSelect(boolean show){
		if (show == false) {
			// This checks the literal letters A to E in MyAnswer, so it only matches when option
			// keys use those letters.
			title_question_content_option_A.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));						
			}
			title_question_content_option_B.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);	
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);						
				title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_C.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);						
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_D.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);						
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
			}
			title_question_content_option_E.setClickable(true);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);						
				title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
			}
			} else {
				// Locking the options stops selections from changing while the answer is on
				// screen. Navigation makes them clickable again.
				title_question_content_option_A.setClickable(false);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);	
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
				} else {
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);						
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
				}
				// The green background is set after the selected style, so a correct choice ends
				// up green and a wrong choice keeps the chosen style.
				if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")){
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
				if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")){
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
				}
				title_question_content_option_C.setClickable(false);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
				} else {
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);						
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
				}
				if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")){
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
				}
				title_question_content_option_D.setClickable(false);
				if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
				} else {
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);						
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
				}
				if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")){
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
				if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")){
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
				}
		}
	}

	/**
	 * Goes back one question. At index 0 it shows a toast and re-renders the same question.
	 * Otherwise it logs the move for the current question, steps number down and renders that
	 * question with both panels closed.
	 */
	private void topQuestion() {
		// Re-enables options that a revealed answer may have locked.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		// An empty or missing list makes this a no-op, apart from the re-enabled options.
		if (DataManager.Instance().KaoyanTestinfo != null
				&& DataManager.Instance().KaoyanTestinfo.size() > 0){
			if (number == 0){
				Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				// Builds MyAnswer by putting each selected key in front of the previous ones, so
				// options A and C give "CA". setData rebuilds MyAnswer in list order, so this
				// order only reaches the log's ext7.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (question.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = question.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
				
				// The log uses the s_num of the question being left, because number changes only
				// afterwards.
				UserCountInfo info_survey2 = new UserCountInfo();
				info_survey2.page_code = "KaoyanBase";
				info_survey2.page_name = "心理学考研做题详情";
				info_survey2.from_page_code = "KaoyanBase";
				info_survey2.from_page_name = "心理学考研做题详情";
				info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_0";
				info_survey2.from_position_name = "上一题";
				info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info_survey2.content_type = "test_content_detail_action";
				info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
				info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
				info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
				info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info_survey2.ext5 = "上一题";
				info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info_survey2);
				
				// number must change before setData, so that later handlers work on the newly
				// shown question.
				number--;
				setData(number);
				// Both panels close and the buttons return to normal colour, so the new question
				// starts with answers hidden.
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	/**
	 * Goes forward one question. It mirrors topQuestion, stopping with a toast at the last index,
	 * size - 1.
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null
				&& DataManager.Instance().KaoyanTestinfo.size() > 0){
			// With 20 questions the last index is 19. At 19 the screen only re-renders and never
			// goes past the end.
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1){
				Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				// Selected keys are put in front of each other as in topQuestion, and only the log
				// sees that order.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (question.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = question.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
				
				UserCountInfo info_survey2 = new UserCountInfo();
				info_survey2.page_code = "KaoyanBase";
				info_survey2.page_name = "心理学考研做题详情";
				info_survey2.from_page_code = "KaoyanBase";
				info_survey2.from_page_name = "心理学考研做题详情";
				info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				info_survey2.from_position_name = "下一题";
				info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info_survey2.content_type = "test_content_detail_action";
				info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
				info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
				info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
				info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info_survey2.ext5 = "下一题";
				info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info_survey2);
				
				// The index moves before rendering, so number and the displayed question stay in
				// step.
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
	 * Lets VIP users contact a teacher about the shown question. It logs the action and opens a QQ
	 * chat with the configured service number. Without VIP it shows the VIP dialog; without the QQ
	 * client it shows a toast.
	 */
	private void toTeacherQuestions() {
		if(SettingConfig.Instance(mContext).isVip() == 1){
			if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
				
				// MyAnswer is rebuilt with selected keys put in front of each other, only to fill
				// the log's ext7.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (question.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = question.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
				
				UserCountInfo info_survey2 = new UserCountInfo();
				info_survey2.page_code = "KaoyanBase";
				info_survey2.page_name = "心理学考研做题详情";
				info_survey2.from_page_code = "KaoyanBase";
				info_survey2.from_page_name = "心理学考研做题详情";
				info_survey2.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_6_1";
				info_survey2.from_position_name = "名师答疑";
				info_survey2.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				info_survey2.content_type = "test_content_detail_action";
				info_survey2.ext1 = "" + DataManager.Instance().PageStats_year;
				info_survey2.ext2 = "" + DataManager.Instance().PageStats_title;
				info_survey2.ext3 = "" + DataManager.Instance().PageStats_index;
				info_survey2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				info_survey2.ext5 = "名师答疑";
				info_survey2.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				info_survey2.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				info_survey2.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(info_survey2);
				
				
				if (UIUtils.isQQClientAvailable(mContext)) {
					// The chat target comes from the stored "kefuqq" preference, and the first
					// system-info entry's qq is the default. That default is read even when the
					// preference is set, so listSystemInfo must be non-empty.
					String url = "mqqwpa://im/chat?chat_type=wpa&uin="+ SPUtils.getPrefString("kefuqq",""+ DataManager.Instance().listSystemInfo.get(0).qq);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "心理学考研做题详情", mContext, true,true);
		}
	}

	/**
	 * Puts all five option buttons back to the unselected style and clears keystate for each
	 * option that exists. The size checks keep questions with fewer than five options from
	 * indexing past their list.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
	}

	/**
	 * Loads the chapter from the local database. It takes base questions whose chapter_id matches,
	 * attaches their options, and restores MyAnswer from wrong-set rows of the same chapter time,
	 * then renders. The work is posted with zero delay, so it runs on the main thread after the
	 * current call, such as onCreate, returns.
	 */
	private void getLocalData() {
		handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Creates the helper here because this runnable may be the first code to use
					// it.
					if(helper == null){
						helper = new ZDBHelper(KaoyanBase.this);
					}
					//获取基础表中的真题
					ArrayList<KaoyanTestInfo> BaseTestInfoList = helper.getBaseTestInfo();
					// The visible list is replaced, not appended to, so a reload never duplicates
					// questions.
					DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
					for (KaoyanTestInfo KaoyanTestInfo : BaseTestInfoList) {
						//判断当前试题组是否和此题目一致
						if(mTestInfo.chapter_id.equals(KaoyanTestInfo.chapter_id))
							DataManager.Instance().KaoyanTestinfo.add(KaoyanTestInfo);						
					}
					//获取选项表中的数据
					mQuestionInfo = helper.getQuestionTestInfo();
					
					//为每一道题目的属性赋值（选项）
					for (KaoyanTestInfo kaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
						// Each question's option list is rebuilt from rows with the same appid and
						// question_id, as in initHelpData.
						kaoyanTestInfo.q_options = new ArrayList<QuestionInfo>();
						kaoyanTestInfo.q_options.clear();
						for (QuestionInfo questionInfo : mQuestionInfo) {
							if(questionInfo.appid.equals(kaoyanTestInfo.appid)
									&& questionInfo.question_id.equals(kaoyanTestInfo.question_id))
								kaoyanTestInfo.q_options.add(questionInfo);
						}
					}
					//声明集合接收错题集或收藏集的数据
					ArrayList<KaoyanTestInfo> TestinfoList = new ArrayList<KaoyanTestInfo>();
					// Wrong-set rows with is_wrong above 0 and this chapter's time are the stored
					// attempts. That includes correct answers saved with 2.
					ArrayList<KaoyanTestInfo> wrongTestinfoList = helper.getWrongTestInfo();
					for (KaoyanTestInfo kaoyanTestInfo : wrongTestinfoList) {
						if (kaoyanTestInfo.is_wrong > 0 && mTestInfo.time == kaoyanTestInfo.time) {
							TestinfoList.add(kaoyanTestInfo);
						}
					}
					//为每道题目设置我的答案
					for (KaoyanTestInfo kaoyanTestInfo2 : DataManager.Instance().KaoyanTestinfo) {
						// MyAnswer starts empty and takes the stored answer of a matching row.
						// When several rows match, the last one wins.
						kaoyanTestInfo2.MyAnswer = "";						
						for (KaoyanTestInfo kaoyanTestInfo1 : TestinfoList) {
							// setData later turns this stored answer back into selected options by
							// checking for the letters A to E.
							if(kaoyanTestInfo2.question_id.equals(kaoyanTestInfo1.question_id))
								kaoyanTestInfo2.MyAnswer = kaoyanTestInfo1.MyAnswer;
						}
					}
					
					// An empty result leaves the screen blank; nothing is rendered.
					if(DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0){
						// An in-range requested index is shown directly; number already holds it
						// from onCreate.
						if(curQuestion < DataManager.Instance().KaoyanTestinfo.size()){
							setData(curQuestion);
						}else{
							// An out-of-range request falls back to the first question and resets
							// number to match.
							number = 0;
							setData(number);
						}
						btn_title.setText(title + "");
					}
						
				}
			}, 0);
	}
	//从服务器获取
	private void getFragmentDate() {
		// The wait dialog is closed in onError and after every onNext, including responses whose
		// code is not 200.
		mDialog = DialogThridUtils.showWaitDialog(this,"请稍等~加载试题哦~", true, true);
		// The chapter's questions are requested with app id "10201" on an IO thread, and results
		// are handled on the main thread.
		ServiceFactory.createService("http://api.quizapp.example/", ReviewsService.class)
		.getChapterQuestionsList(mTestInfo.chapter_id, "10201")
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<TextKaoyanListResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Any failure shows a network toast, and the screen keeps whatever the local load
				// produced.
				Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
				DialogThridUtils.closeDialog(mDialog);
				if (e instanceof UnknownHostException) {
					return;
				}
			}

			@Override
			public void onNext(TextKaoyanListResponse response) {
				// Only result code 200 with a non-empty info list replaces the questions. Other
				// responses keep the local list.
				if (200 == response.getResult_code()) {
					ArrayList<KaoyanTestInfo> info = response.getInfo();
					if (info != null && info.size() > 0) {
						for (KaoyanTestInfo kaoyanTestInfo : info) {
							// Server questions take isread and MyAnswer from local questions with
							// the same id, so earlier answers survive the refresh. This pass costs
							// server count times local count comparisons.
							for (KaoyanTestInfo data : DataManager.Instance().KaoyanTestinfo) {
								if (kaoyanTestInfo.id.equals(data.id)) {
									kaoyanTestInfo.isread = data.isread;
									kaoyanTestInfo.MyAnswer = data.MyAnswer;
								}
							}
						}
						// The server list becomes the visible list. Its option flags start unset
						// until setData marks them from MyAnswer.
						DataManager.Instance().KaoyanTestinfo = info;	
						//存储所有题目
						final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
						// Base rows and their options are written to the database on a separate
						// thread, from a shallow copy of the list, so that reassigning the shared
						// list later does not change what is saved.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// This thread may create the shared helper if no other path has.
								if(helper == null)
									helper = new ZDBHelper(KaoyanBase.this);
								for(int i = 0 ; i < saveList.size(); i++){
									
									helper.saveBaseTestInfo(saveList.get(i));
									
									// Options are only saved for questions that came with a
									// non-empty option list.
									if(saveList.get(i).q_options != null && saveList.get(i).q_options.size() > 0)
									for(int j = 0; j < saveList.get(i).q_options.size() ; j++ )
										helper.saveQuestionTestInfo(saveList.get(i).q_options.get(j));
								}								
							}
						}).start();	
						// The same index choice as getLocalData: the requested question if in
						// range, otherwise the first one with number reset.
						if(curQuestion < DataManager.Instance().KaoyanTestinfo.size()){
							setData(curQuestion);
						}else{
							number = 0;
							setData(number);
						}
						btn_title.setText(title + "");
					}
				}
				// Closing here covers both the success path and the ignored-response path.
				DialogThridUtils.closeDialog(mDialog);
			}
		});
	}

	/**
	 * Renders the question at index and records that it was read. It fills quesInfo for server
	 * calls, marks options selected from MyAnswer, shows option buttons and labels by type, and
	 * splits explanation markers into a title and body. It also sets the counter and collect
	 * labels, saves progress keys and advances the course image. Callers must set number to the
	 * same index so that the handlers match what is shown.
	 */
	public void setData(int index) {
		// Old answer text and labels are cleared first, so a question without them never shows the
		// previous question's content.
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		// Every render shows the answer, explanation and collect buttons and hides the course,
		// share and submit buttons.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(index);
		// The shown question is also published as curKaoyanTestInfo for other screens to read.
		DataManager.Instance().curKaoyanTestInfo = info;
		Intent mIntent = getIntent();
		title = mIntent.getStringExtra("title");
		parent_title = mIntent.getStringExtra("parent_title");
		// A non-empty chapter year replaces the intent title with the year followed by "真题", and
		// that text goes into quesInfo.chapter_title.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		// quesInfo is refilled for this question so that later collect and grading requests carry
		// its ids. wanswer is reset until intoWrongBase sets it.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = info.id;
		quesInfo.question_id = info.question_id;
		quesInfo.chapter_parent_id = info.chapter_parent_id;
		quesInfo.chapter_parent_title = parent_title;
		quesInfo.chapter_id = info.chapter_id;
		quesInfo.title = info.title;
		quesInfo.chapter_title = title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet4";
		// The app id sent to the server is fixed at "10201", the same value used for the question
		// fetch.
		quesInfo.appid = "10201";
		quesInfo.ranswer = info.answer;
		quesInfo.wanswer = "";
		// From here on the helper exists, which the delete, collect and grading handlers rely on.
		if(helper == null)
			helper = new ZDBHelper(mContext);
		//存储已读
		DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
		// isread is set to 1 and saved on every display, so visiting a question marks it read in
		// the base table.
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));
		// A null stored answer becomes "", so the contains checks below are safe.
		if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer))
			DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");
		// Questions without options skip to the else branch, which hides all five option buttons.
		if (info.q_options != null && info.q_options.size() > 0) {
			
			// 选项文字
			if (info.q_options.size() > 0) {
				// Each option's text is shown. Its keystate is set to true when MyAnswer contains
				// its letter; this code never sets a flag back to false.
				title_question_title_a.setText(info.q_options.get(0).value);
				if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A"))
					info.q_options.get(0).keystate = true;
			}
			if (info.q_options.size() > 1) {
				title_question_title_b.setText(info.q_options.get(1).value);
				if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B"))
					info.q_options.get(1).keystate = true;
			}
			if (info.q_options.size() > 2) {
				title_question_title_c.setText(info.q_options.get(2).value);
				if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C"))
					info.q_options.get(2).keystate = true;
			}
			if (info.q_options.size() > 3) {
				title_question_title_d.setText(info.q_options.get(3).value);
				if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D"))
					info.q_options.get(3).keystate = true;
			}
			if (info.q_options.size() > 4) {
				// The E row is only visible for questions with five or more options.
				ll_question_content_option_E.setVisibility(View.VISIBLE);
				title_question_title_e.setText(info.q_options.get(4).value);
				if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E"))
					info.q_options.get(4).keystate = true;
			} else {
				ll_question_content_option_E.setVisibility(View.GONE);
			}
			// The title is only replaced when present; otherwise the title view keeps its previous
			// text.
			if (!TextUtils.isEmpty(info.title)) {
				title_question_title.setText(info.title);
			}
			if (!TextUtils.isEmpty(info.s_num))
				title_question_book_title.setText(info.s_num);
			
			//获取选项
			for (QuestionInfo info_temp : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
				// Selected keys are appended to MyAnswer here. A stored "A" with key "A" briefly
				// becomes "AA", and the later rebuild resets it to "A".
				if (info_temp.keystate)
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += info_temp.key;
					
			}

			// 选项按钮显示

			if (info.q_options.size() > 0) {
				// The button style follows each option's keystate: white on the chosen background
				// when selected, orange on the normal background when not.
				if (info.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
				title_question_content_option_A.setVisibility(View.VISIBLE);
			} else {
				// Buttons past the option count are hidden, so a three-option question shows only
				// A to C.
				title_question_content_option_A.setVisibility(View.GONE);
			}
			if (info.q_options.size() > 1) {
				if (info.q_options.get(1).keystate) {

					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);

				}
				title_question_content_option_B.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_B.setVisibility(View.GONE);
			}
			if (info.q_options.size() > 2) {
				if (info.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);

				}
				title_question_content_option_C.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_C.setVisibility(View.GONE);
			}
			if (info.q_options.size() > 3) {
				if (info.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);

				}
				title_question_content_option_D.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_D.setVisibility(View.GONE);
			}
			if (info.q_options.size() > 4) {
				if (info.q_options.get(4).keystate) {
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);

				}
				title_question_content_option_E.setVisibility(View.VISIBLE);
			} else {
				title_question_content_option_E.setVisibility(View.GONE);
			}
		} else {
			// 选项文字
			title_question_title_a.setText("");
			// Option texts are blanked for questions without options.
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");

			// 选项按钮显示
			title_question_content_option_A.setVisibility(View.GONE);
			// With no options, no choice button is shown.
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}
		// The type label and layout switch only apply when the question has a number. Otherwise
		// the previous type layout stays.
		if (!TextUtils.isEmpty(info.number)) {
			String title_question = "";
			String title_question_info = "";
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			ll_start_to_do.setVisibility(View.GONE);
			relativelayout_answer_and_expain.setVisibility(View.VISIBLE);
			// Type "1" is single choice and type "2" is multiple choice. Both show the option area
			// and the answer and explanation area.
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
				title_question = info.s_num + " ， " + info.number + "(单选题) " + info.title;
				title_question_info = "单选";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
				title_question = info.s_num + " ， " + info.number + "(多选题) " + info.title;
				title_question_info = "多选";
			} else {
				// Every other type is an analysis question: the option area and the answer area
				// are hidden, and the start button is shown instead.
				title_question = info.s_num + " ， " + info.number + "(分析题) " + info.title;
				title_question_info = "分析";
				linearlayout_answer_option_1.setVisibility(View.GONE);
				ll_start_to_do.setVisibility(View.VISIBLE);
				relativelayout_answer_and_expain.setVisibility(View.GONE);
			}
			SpannableString ss = new SpannableString(title_question);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
					(info.s_num + " ， ").length(),
					info.number.length() + 10,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The title font is loaded from assets on each render.
			Typeface fontFace = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(fontFace);
			title_question_title.setText(" " + info.title);
			title_info_question_title.setText(title_question_info);
			// The book title label shows the question number, then "——<number>  第<s_num>题" when
			// s_num is present.
			title_question_book_title.setText(info.number);

			if (!TextUtils.isEmpty(info.s_num)) {
				title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
			}
		}
		// The explanation body drops its markers. Each marker found replaces the section title,
		// checked in this order, so text holding both 【干扰排除】 and 【参考答案】 loses both markers and is
		// titled 参考答案.
		if (!TextUtils.isEmpty(info.explain)) {
			String answer_option_3_info_expain = "" + info.explain;
			String answer_option_3_title_expain = "答案解析";
			String info_expain = info.explain;
			if (info_expain.contains("【干扰排除】")) {
				info_expain = info_expain.replace("【干扰排除】", "");
				answer_option_3_info_expain = "" + info_expain;
				answer_option_3_title_expain = "干扰排除";
			}
			if (info_expain.contains("【答案要点】")) {
				info_expain = info_expain.replace("【答案要点】", "");
				answer_option_3_info_expain = "" + info_expain;
				answer_option_3_title_expain = "答案要点";
			}
			if (info_expain.contains("【参考答案】")) {
				info_expain = info_expain.replace("【参考答案】", "");
				answer_option_3_info_expain = "" + info_expain;
				answer_option_3_title_expain = "参考答案";
			}
			// With an explanation, its row and text are shown; without one, both are hidden so an
			// empty section never appears.
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(answer_option_3_title_expain);
			textview_answer_option_3_expain.setText(answer_option_3_info_expain);
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}
		// The restore text is titled 干扰项分析 by default, or 题目分析 when that marker is present, and
		// the marker is removed from the body.
		if (!TextUtils.isEmpty(info.restore)) {
			String answer_option_3_title_reduc = "干扰项分析";
			String answer_option_3_info_reduc = "" + info.restore;
			String info_reduc = info.restore;
			if (info_reduc.contains("【题目分析】")) {
				info_reduc = info_reduc.replace("【题目分析】", "");
				answer_option_3_info_reduc = "" + info_reduc;
				answer_option_3_title_reduc = "题目分析";
			}
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(answer_option_3_title_reduc);
			textview_answer_option_3_reduc.setText(answer_option_3_info_reduc);
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		
		
		//获取选项
		DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
		// MyAnswer is cleared and rebuilt from keystate in option order, which undoes the
		// temporary duplicate from the earlier loop.
		if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
			for (QuestionInfo question : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {

				if (question.keystate)
					DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer += question.key;

			}

		}
		// Both branches build the same text, so on first render the panel holds only the correct
		// answer in green. The answer and explanation buttons add the user's answer when they open
		// it.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer)) {
			String mynaswer = "";
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
				mynaswer = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
			} else {
				mynaswer = " 正确答案“<font color=\"#46d893\">"
						+ DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(mynaswer));
		}
		// A non-empty shared KaoyanBasetitle replaces the question's subject_name before it is
		// shown.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// The counter shows the subject and a one-based position. Index 2 of 20 questions reads
		// "<subject> 3/20".
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index + 1)
				+ "/" + DataManager.Instance().KaoyanTestinfo.size());
		// The collect label follows the value stored under the question id, where 2 means
		// collected, the same rule the collect button uses.
		int number2 = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id);
		if (number2 == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}
		
		// The index is saved under the key joining appid, chapter_id and chapter_parent_id with no
		// separator, so each chapter keeps its last viewed position.
		ConfigManager.Instance(mContext).putInt(
				DataManager.Instance().KaoyanTestinfo.get(index).appid +
				DataManager.Instance().KaoyanTestinfo.get(index).chapter_id +
				DataManager.Instance().KaoyanTestinfo.get(index).chapter_parent_id,
				index
				);
		
		//循环展示精品课
		adClassIndex++;
		// The course index advances on every render and wraps. With three entries it goes 0, 1, 2,
		// 0. The first render after onCreate moves it to 1, replacing the image loaded there.
		if(adClassIndex >= DataManager.Instance().myRecoAdClassList.size()){
			adClassIndex = 0;
		}
		String image_url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		//直播课
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(image_url).into(ad_class_image);
		// The index is also saved under the intent title, and that title becomes ZuiXinZhuanJie,
		// which onCreate compares to decide whether to resume from local data.
		ConfigManager.Instance(mContext).putInt(mIntent.getStringExtra("title"), index);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", mIntent.getStringExtra("title"));
		
	}
	/**
	 * Opens the detail page of the course currently at adClassIndex. It passes statistics
	 * describing this page and the current question's s_num, and the list position built from
	 * number.
	 */
	private void toClassDetils(){
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is set because the activity is started through mContext.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo info_survey3 = new UserCountInfo();
		info_survey3.from_page_code = "KaoyanBase";
		info_survey3.from_page_name = "心理学考研做题详情";
		info_survey3.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		info_survey3.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
		intent.putExtra(UserCountInfo.TYPE_USER, info_survey3);
		intent.putExtra("from_page_code", "KaoyanBase");
		intent.putExtra("from_position_code", "ListView" + number);
		// The course entry at adClassIndex is passed whole as the "cetLevelInfo" extra.
		intent.putExtra("cetLevelInfo",DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}
	/**
	 * 添加收藏
	 */
	private void addQeFav() {
		// Sends the collection request with the ids that setData stored in quesInfo for the shown
		// question. A result code of 200 shows a success toast; other codes and errors are silent.
		ServiceFactory.createService("http://api.quizapp.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id
						,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<AddQuestionFavResponse>() {
					@Override
					public void onCompleted() {}
					
					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}
					
					@Override
					public void onNext(AddQuestionFavResponse response) {
						// This toast comes after the one the collect button already showed.
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						}						
					}
				});
	}
	/**
	 * 添加错题集
	 */
	private void addQeWrong() {
		// Reports a graded attempt with the correct answer and the user's answer. intoWrongBase
		// calls it for both correct and wrong results, and only a 200 response shows a toast.
		ServiceFactory.createService("http://api.quizapp.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id
						,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}
						
						
					}
				});
	}
	/**
	 * 取消收藏
	 */
	private void cancelQeFav() {
		// Asks the server to remove the question from the collection, identified by phone,
		// question, chapter and app ids. It does not send the source id that the add request
		// carries.
		ServiceFactory.createService("http://api.quizapp.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}
						
						
					}
				});
	}
	/**
	 * 取消错题集
	 */
	private void cancelQeWrong() {
		ServiceFactory.createService("http://api.quizapp.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						}
						
						
					}
				});
	}
	/**
	 * Smooth-scrolls the page to HIGH_SCROLL. The answer and explanation buttons post it 200 ms
	 * after revealing a panel.
	 */
	private Runnable runnable = new Runnable(){ 
	    @Override
	    public void run() {
	    	my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);     
	    }
	};
	/**
	 * Records a share or purchase choice for the shown question's chapter. Type "0" is a cancelled
	 * share, "1" a completed share, "2" the VIP purchase choice and "3" the course purchase
	 * choice. The response is not used.
	 */
	private void addUserShareRecord(String shareType){
		ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class)
				.userShareRecord("cet4", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid,
						DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
						DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
						shareType, "cet4", "android")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
	/**
	 * Share target counter, kept between 1 and 5 by the explanation flow and saved under today
	 * plus "freeNumber" after each share.
	 */
	int freeNumber = 1;
}
