/*
 * Shows one practice question at a time from the shared question list in DataManager and lets the
 * user pick options, reveal the answer and explanation, move between questions with buttons or
 * horizontal swipes, and favorite a question. onCreate either reuses an already loaded list or
 * fetches one for the chapter, and each question is drawn through setData, which also fills
 * quesInfo, the request record later sent by the favorite and wrong-answer calls. The index field
 * number is shared by all handlers, so every tap acts on the question currently shown.
 * Explanations are gated: VIP users open them directly, while others unlock them per day and
 * chapter by sharing through ShareSDK, driven by handlerImageSpan and the cycling freeNumber.
 */
package com.telnonix.english.cet4.activity.questionbank.ncre;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.util.DisplayMetrics;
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
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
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
 * All question data and the user's picks live in the DataManager singleton rather than in this
 * activity, so selections stored on the option objects survive leaving and reopening the screen
 * for as long as that list is kept.
 */
public class KaoyanFavWrongBase extends BasisActivity {
	ImageView ad_class_image, ig_kaoyan_left, ig_kaoyan_right,ad_class_image_4;
	Button btn_title_left, btn_title, btn_title_right, title_question_content_option_share;
	Button title_question_content_option_vipinfo, title_question_content_option_shoucang,
			title_question_content_option_answer;

	TextView tv_kaoyan_left, tv_kaoyan_right,tv_kaoyan_kefu;
	LinearLayout  ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_item_answer_option_4_class, ll_kaoyan_kefu;
	TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title,
			textview_answer_option_3_reduc, textview_answer_option_3_reduc_title, ad_class_title, ad_class_ad;
	Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
			title_question_content_option_D, title_question_content_option_expain;
	TextView title_info_question_title, title_question_book_title, title_question_title, title_question_page_title,
			title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d;
	TextView TextView_title;
	RelativeLayout title_question_content_relativelayout;
	private Context mContext;
	LinearLayout ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc,linearlayout_answer_option_1;
	Button title_question_ig_a, title_question_ig_b, title_question_ig_c, title_question_ig_d;
	Dialog mDialog;
	/**
	 * Chapter descriptor from the "year" extra. Its chapter_id drives the fetch, its time filters
	 * the wrong-question list, its year renames the chapter title in setData, and it is stored
	 * next to each question saved through saveWrongTestInfo. onCreate reads chapter_id right away,
	 * so the extra must be present.
	 */
	TestInfo mTestInfo = null;
	/**
	 * year holds the chapter id sent with the fetch, title is the chapter name shown in the
	 * header, and media_url holds the shown question's video link, which is empty when the
	 * question has none.
	 */
	String curPosition = "", year = "", title = "", media_url = "";
	/**
	 * number is the index of the shown question in DataManager's KaoyanTestinfo and is read by
	 * every handler; it starts at curQuestion, and only topQuestion, nextQuestion and the fetch
	 * fallback change it. adClassIndex picks the recommended course ad and advances once per
	 * setData call.
	 */
	int curQuestion = 0, number = 0, adClassIndex = 0;
	/**
	 * Swipe tracking: the position where the finger went down and the latest position seen while
	 * moving. The current position starts at -1 until the first move event arrives.
	 */
	private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
	/**
	 * Set by a move event and cleared after the up event, so a plain tap with no movement never
	 * changes the question.
	 */
	boolean move = false;
	int screenWidth = 0;
	int screenwidth;
	/**
	 * One request record reused for all questions. setData overwrites it each time, so the
	 * favorite and wrong-answer calls always send the question drawn last.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Local database helper, created on first use by the favorite button, the fetch or
	 * intoWrongBase.
	 */
	ZDBHelper helper = null;
	ScrollView my_ScrollView;
	/**
	 * Delays runnable so the scroll runs after a panel has changed visibility.
	 */
	Handler handler = new Handler();
	/**
	 * Target scroll offset used by runnable. The answer and explanation buttons replace the
	 * starting value with the question title's height, so the revealed panel below the title
	 * scrolls into view.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * today holds the current date formatted in onCreate and prefixes per-day preference keys, so
	 * the free-share counter and the explanation unlock flags start over each calendar day.
	 */
	String parent_title,today;
	/**
	 * Slide animations played on the question area after a swipe: the left one moves the content
	 * from its place to one parent width to the right, and the right one slides it in from one
	 * parent width to the right.
	 */
	private Animation myAnimation_Translate_left,myAnimation_Translate_right;
	/**
	 * Posted 200 ms after a panel is shown, which gives the layout a pass before scrolling to
	 * HIGH_SCROLL.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ncre_layout);
		mContext = this;
		Intent intent = getIntent();
		curPosition = intent.getIntExtra("position", 0) + "";
		mTestInfo = (TestInfo) intent.getSerializableExtra("year");
		year = mTestInfo.chapter_id;
		title = intent.getStringExtra("title");
		curQuestion = intent.getIntExtra("curQuestion", 0);
		// number starts at the requested question; getFragmentDate resets it to 0 when the fetched
		// list is shorter.
		number = curQuestion;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		findView();
		screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		TextView_title.setText(title + "");
		title_question_content_option_A.setVisibility(View.GONE);
		title_question_content_option_B.setVisibility(View.GONE);
		title_question_content_option_C.setVisibility(View.GONE);
		title_question_content_option_D.setVisibility(View.GONE);
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_share.setVisibility(View.GONE);
		// The format has no time part, so every key built from today stays the same for the whole
		// day.
		SimpleDateFormat formator = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		today = formator.format(curDate);
		// Chooses where the list comes from: the wrong-question list filtered to this chapter, the
		// favorites list, the already loaded chapter list, or a network fetch. When a chosen list
		// is empty, setData is not called and the screen keeps the cleared texts and hidden option
		// buttons.
		if (!TextUtils.isEmpty(curPosition)) {
			// 全部错题集合
			if (curPosition.equals("wrong")) {
				// A new list replaces the shared one and holds only wrong questions whose time
				// equals this chapter's time, so navigation stays inside that group.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo testinfo : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == testinfo.time) {
						DataManager.Instance().KaoyanTestinfo.add(testinfo);
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			// 全部收藏集合
			} else if (curPosition.equals("collection")) {
				// The favorites list is assigned by reference, so picks made here change the same
				// objects that list holds.
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText(title + "");
				}
			} else {
				// 上次打开的章节直接使用已加载的试题
				String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				// Reuse needs both a start index above 0 and a stored last-chapter name equal to
				// this title, a name setData writes each time it draws a question. Opening at
				// question 0 therefore always refetches.
				if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
					if (DataManager.Instance().KaoyanTestinfo != null
							&& DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText(title + "");
					}
				} else {
					getFragmentDate();
				}
			}
		} else {
			getFragmentDate();
		}
		// freeNumber chooses the platform for the next free share and is kept per day; a stored
		// value below zero is replaced by 1 and saved.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if (freeNumber < 0) {
			freeNumber = 1;
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
		}
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Loads the ad chosen by adClassIndex, which setData may already have advanced.
		// myRecoAdClassList must hold at least one entry for this get to succeed.
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);

		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
		// The course block is hidden when the stored is_miReview text contains this marker and
		// shown in every other case.
		if (is_miReview.contains("8.379.0418")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}
		ad_class_image.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				toClassDetils();
			}
		});
		ad_class_image_4.setScaleType(ScaleType.FIT_XY);
		// A fixed cover image for the video block; tapping it runs the VIP check with the shown
		// question's media_url.
		Picasso.get().load("https://video.exam-portal.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				verifyVipinfo(media_url);
			}
		});
		// Both ad images get the same size: the stored screen width minus 260 pixels, at a 640 by
		// 360 ratio. For a stored width of 1080 that is 820 wide and 820 * 360 / 640 = 461 high
		// after integer division. Both views receive the same LayoutParams object.
		ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
		int getWidth = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
		params.height = getWidth * 360 / 640;
		params.width = getWidth;
		ad_class_image_4.setLayoutParams(params);
		ad_class_image.setLayoutParams(params);
	}
	/**
	 * Starts the player with the given video link plus fixed style, class and id extras and an
	 * empty lesson id.
	 */
	private void goToPlay(String videoInfo) {
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", videoInfo);
		intent.putExtra("videoStyle", "1");
		intent.putExtra("classid", "11358");
		intent.putExtra("id", "68257");
		intent.putExtra("lessonid", "");
		startActivity(intent);
	}
	/**
	 * Plays only when isVip returns 1; any other value opens the VIP purchase dialog instead.
	 */
	private void verifyVipinfo(String videoInfo) {
		int is_Vip = SettingConfig.Instance(mContext).isVip();
		if (is_Vip == 1) {
			goToPlay(videoInfo);
		} else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学海题库做题详情", mContext, true, true);
		}
	}

	/**
	 * Binds every view and installs all listeners. The option, answer, explanation, favorite and
	 * navigation handlers all read DataManager's list at index number, so they need setData to
	 * have drawn a question first.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 1.0, Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 0.0);
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));


		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (float) 1.0, Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 0.0, Animation.RELATIVE_TO_PARENT, (float) 0.0);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ad_class_title = (TextView) findViewById(R.id.ad_class_title);
		ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		// Orange text on the normal background is the unselected look, and white text on the
		// choose background is the selected look; the same pairs are used in every method below.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		// Toggles the first option. Taps are ignored when the question has no first option. For a
		// single-choice question, type "1", hideButton first clears all four, so tapping an
		// already selected A clears it and selects it again, leaving it selected; for other types
		// each tap flips A alone.
		title_question_content_option_A.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
						title_question_content_option_A.setTextColor(Color.WHITE);
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
						title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					// PageStats_answer keeps the last tapped letter in DataManager for the
					// statistics pages.
					DataManager.Instance().PageStats_answer = "A";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					// MyAnswer is rebuilt from the keystate flags by putting each selected key in
					// front, so with options keyed A and C selected it becomes "CA"; the checks in
					// showAswerSelect use contains, so the order does not matter to them.
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (q_option.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					// Logs the tap to page statistics. The position code is Button_, the
					// question's s_num, then _1_0, where the middle digit is 1 to 4 for options A
					// to D and 0 for the back button.
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					userCountinfo.from_position_name = "选择答案A";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "选择答案A";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		// Same as option A for the second option; taps are ignored unless the question has at
		// least two options, and the statistics code ends in _2_0.
		title_question_content_option_B.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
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
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					DataManager.Instance().PageStats_answer = "B";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (q_option.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					userCountinfo.from_position_name = "选择答案B";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "选择答案B";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		// Same as option A for the third option; taps are ignored unless the question has at least
		// three options, and the statistics code ends in _3_0.
		title_question_content_option_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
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
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					DataManager.Instance().PageStats_answer = "C";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (q_option.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					userCountinfo.from_position_name = "选择答案C";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "选择答案C";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		// Same as option A for the fourth option; taps are ignored unless the question has at
		// least four options, and the statistics code ends in _4_0.
		title_question_content_option_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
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
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					DataManager.Instance().PageStats_answer = "D";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (q_option.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					userCountinfo.from_position_name = "选择答案D";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "选择答案D";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
				}
			}
		});
		title_question_title = (TextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Logs the back tap only when the list has entries, then always closes the screen.
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
					userCountinfo.from_position_name = "返回";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "返回";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
				}
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog; a ParseException from it is only printed.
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
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		title_question_content_relativelayout = (RelativeLayout) findViewById(
				R.id.title_question_content_relativelayout);
		// Detects a horizontal swipe on the question area. It counts only when a move happened,
		// the horizontal distance beats the vertical one and exceeds 5 pixels: from x 100 to x 300
		// gives +200 and shows the previous question with the left slide, and from 300 to 100
		// shows the next one with the right slide. Returning true consumes every event.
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
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					if (move) {
						float difX = mCurPosX - mPosX;
						float difY = mCurPosY - mPosY;
						if (Math.abs(difX) > Math.abs(difY)) {
							if ((mCurPosX - mPosX > 0) && (Math.abs(mCurPosX - mPosX) > 5)) {
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if ((mCurPosX - mPosX < 0) && (Math.abs(mCurPosX - mPosX) > 5)) {
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
						move = false;
					}
					break;
				}
				return true;
			}
		});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The stored course description becomes the label of the VIP info button, which opens the
		// course detail for the current ad.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(classdes + "");
		title_question_content_option_vipinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// A preference int keyed by the question id records favorites: 2 means favorited and any
		// other value means not. Removing writes is_collection 0 to the local record, calls the
		// server and stores 0; adding writes is_collection 1 and stores 2, calls the server and
		// relabels the button only when the local save succeeds.
		title_question_content_option_shoucang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
					cancelQeFav();
					CustomToast.showToast(mContext, "取消收藏成功", 1000);
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext)
							.putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					if (helper == null) {
						helper = new ZDBHelper(KaoyanFavWrongBase.this);
					}
					boolean success = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
					if (success) {
						ConfigManager.Instance(mContext)
								.putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						CustomToast.showToast(mContext, "添加收藏成功", 1000);
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});
		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		// Shows or hides the correct-answer panel. Opening it always closes the explanation panel,
		// locks the option buttons and paints the correct ones green; closing unlocks them. Every
		// tap, opening or closing, also grades the attempt through intoWrongBase.
		title_question_content_option_answer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (q_option.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				// The answer text is the same whether or not an option is picked; for type "3" the
				// raw answer is shown without the prefix and colour. With an empty answer the text
				// stays as setData left it.
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)
						&& !TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
					String aswer = " 正确答案“<font color=\"#46d893\">"
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						aswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
				} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
					String aswer = " 正确答案“<font color=\"#46d893\">"
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
					if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						aswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
				}
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer
							.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}
				// The scroll target becomes the title's current height, which brings the area just
				// below the question into view when runnable runs 200 ms later.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				UserCountInfo userCountinfo = new UserCountInfo();
				userCountinfo.page_code = "KaoyanBase";
				userCountinfo.page_name = "计算机二级学海题库做题详情";
				userCountinfo.from_page_code = "KaoyanBase";
				userCountinfo.from_page_name = "计算机二级学海题库做题详情";
				// _5_1 marks the answer button in the statistics position code, and _5_2 marks the
				// explanation button.
				userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
				userCountinfo.from_position_name = "正确答案";
				userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountinfo.content_type = "test_content_detail_action";
				userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountinfo.ext5 = "正确答案";
				userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountinfo);
				intoWrongBase();
			}
		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// VIP users toggle the answer and explanation panels together and get the attempt graded
		// through intoWrongBase. Other users may open them only when today's unlock flag for this
		// question's app and chapter is 1 and the index is below 10; otherwise a dialog offers a
		// free share or a purchase, and nothing is graded.
		title_question_content_option_expain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int is_Vip = SettingConfig.Instance(mContext).isVip();
				if (is_Vip == 1) {
					if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						ll_answer_option_3_answer.setVisibility(View.GONE);
						title_question_content_option_answer
								.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain
								.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					} else {
						ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						title_question_content_option_answer
								.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (q_option.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
										+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
							}
						}
					}
					if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)
							&& !TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						String aswer = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							aswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
					} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
						String aswer = " 正确答案“<font color=\"#46d893\">"
								+ DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
						if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							aswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
						}
						textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
					}
					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);
					UserCountInfo userCountinfo = new UserCountInfo();
					userCountinfo.page_code = "KaoyanBase";
					userCountinfo.page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_page_code = "KaoyanBase";
					userCountinfo.from_page_name = "计算机二级学海题库做题详情";
					userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
					userCountinfo.from_position_name = "解析";
					userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					userCountinfo.content_type = "test_content_detail_action";
					userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
					userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
					userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
					userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
					userCountinfo.ext5 = "解析";
					userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
					userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
					userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
					UIUtils.setPageStatslog(userCountinfo);
					intoWrongBase();
				} else {
					// The unlock key is today's date followed by appid, chapter_id and
					// chapter_parent_id, the same key the share callbacks set to 1, so one
					// completed share opens indexes 0 to 9 of that chapter until the day ends.
					String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					int loadInt = ConfigManager.Instance(mContext).loadInt(date);
					if (loadInt == 1 && number < 10) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					} else {
						// freeNumber is forced into 1 to 5: any value above 5 or at most 1 becomes
						// 1, so 7 becomes 1 and 3 stays 3.
						if (freeNumber > 5) {
							freeNumber = 1;
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}
						String Message = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						// The message names the target of the next free share, matching the codes
						// handlerImageSpan dispatches: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat
						// and 5 Weibo.
						switch (freeNumber) {
						case 1:
							Message = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 2:
							Message = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 3:
							Message = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 4:
							Message = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						case 5:
							Message = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
							break;
						default:
							break;
						}
						// Within the first ten indexes the user may share for free; later
						// questions only offer a course that comes with VIP or a direct VIP
						// purchase.
						if (KaoyanFavWrongBase.this.number < 10) {
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限")
									.setContentText(Message).setCancelText("免费分享").setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Sends the current platform code, then advances
											// freeNumber and saves it under today's key, so the
											// next free share targets the next platform; 5 becomes
											// 6 and wraps to 1.
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											if (freeNumber > 5) {
												freeNumber = 1;
											}
											ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
										}
									}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Share type "2" is recorded for the direct purchase
											// and "3" for the course choice below; the share
											// callbacks record "1" for a completed share and "0"
											// for a cancelled one.
											addUserShareRecord("2");
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学海题库做题详情", mContext,
													true, true);
										}
									}).show();
						} else {
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP")
									.setConfirmText("直接购买").showCancelButton(true)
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
											DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学海题库做题详情", mContext,
													true, true);
										}
									}).show();
						}
					}
				}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// The share button opens the teacher question chat, which is VIP-only.
		title_question_content_option_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// The text and arrow on each side move between questions like a swipe, without the slide
		// animation.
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
	}

	/**
	 * Paints the four option buttons from the current question's MyAnswer. With false the buttons
	 * are clickable and show only the user's picks; with true they are locked, and any option
	 * whose letter appears in answer is then painted green over the pick colour. With MyAnswer "B"
	 * and answer "C", B shows as picked and C as green. Both strings must be non-null because
	 * contains is called on them.
	 */
	private void showAswerSelect(boolean value) {
		if (value == false) {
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
		} else {
			title_question_content_option_A.setClickable(false);
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
			}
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
			if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
			} else {
				title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
			}
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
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
			if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
				title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
				title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
			}
		}
	}

	// 上一题
	private void topQuestion() {
		// Moves to the previous question. The buttons are unlocked first because
		// showAswerSelect(true) may have locked them. At index 0 a toast appears and the same
		// question is redrawn; otherwise the current picks go into MyAnswer, the step is logged
		// with code _6_0, and the previous question is drawn. Either way both panels close and
		// their button colours reset; nothing happens when the list is null or empty.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == 0) {
				Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (q_option.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo userCountinfo = new UserCountInfo();
				userCountinfo.page_code = "KaoyanBase";
				userCountinfo.page_name = "计算机二级学海题库做题详情";
				userCountinfo.from_page_code = "KaoyanBase";
				userCountinfo.from_page_name = "计算机二级学海题库做题详情";
				userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
				userCountinfo.from_position_name = "上一题";
				userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountinfo.content_type = "test_content_detail_action";
				userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountinfo.ext5 = "上一题";
				userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountinfo);
				// number changes before setData, so quesInfo and the saved positions move to the
				// new question.
				number--;
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			}
		}
	}

	// 下一题
	private void nextQuestion() {
		// Mirror of topQuestion toward the end, logging with code _6_2. The last index is size -
		// 1: with 20 questions, index 19 shows the toast and stays put.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (q_option.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo userCountinfo = new UserCountInfo();
				userCountinfo.page_code = "KaoyanBase";
				userCountinfo.page_name = "计算机二级学海题库做题详情";
				userCountinfo.from_page_code = "KaoyanBase";
				userCountinfo.from_page_name = "计算机二级学海题库做题详情";
				userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
				userCountinfo.from_position_name = "下一题";
				userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
				userCountinfo.content_type = "test_content_detail_action";
				userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
				userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
				userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
				userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
				userCountinfo.ext5 = "下一题";
				userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
				userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
				userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
				UIUtils.setPageStatslog(userCountinfo);
				// As in topQuestion, number is advanced before setData so everything setData
				// records refers to the new question.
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
	 * Non-VIP users get the purchase dialog and nothing else. VIP users have the tap logged with
	 * code _6_1, then, when a QQ client is installed, a QQ chat intent opens for the support
	 * number; without QQ only a toast appears. Nothing happens past the VIP check when the list is
	 * null or empty.
	 */
	private void toTeacherQuestions() {
		int Vip_Stats = SettingConfig.Instance(mContext).isVip();
		if (Vip_Stats != 1) {
			DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学海题库做题详情", mContext, true, true);
			return;
		}
		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
			if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
				for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
					if (q_option.keystate) {
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_option.key
								+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					}
				}
			}
			UserCountInfo userCountinfo = new UserCountInfo();
			userCountinfo.page_code = "KaoyanBase";
			userCountinfo.page_name = "计算机二级学海题库做题详情";
			userCountinfo.from_page_code = "KaoyanBase";
			userCountinfo.from_page_name = "计算机二级学海题库做题详情";
			userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
			userCountinfo.from_position_name = "名师答疑";
			userCountinfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
			userCountinfo.content_type = "test_content_detail_action";
			userCountinfo.ext1 = DataManager.Instance().PageStats_year + "";
			userCountinfo.ext2 = DataManager.Instance().PageStats_title + "";
			userCountinfo.ext3 = DataManager.Instance().PageStats_index + "";
			userCountinfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
			userCountinfo.ext5 = "名师答疑";
			userCountinfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
			userCountinfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
			userCountinfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
			UIUtils.setPageStatslog(userCountinfo);
			if (UIUtils.isQQClientAvailable(mContext)) {// qq存在
				// The default argument is built before the preference is read, so listSystemInfo
				// needs at least one entry even when a kefuqq value is stored.
				String qqStr = SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
				String urL = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqStr;
				Intent qqinent = new Intent("android.intent.action.VIEW", Uri.parse(urL));
				mContext.startActivity(qqinent);
			} else {
				Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Clears the selected look and the keystate of all four options before a single-choice pick,
	 * so at most one option stays selected. The size checks skip options the question does not
	 * have, while all four buttons are repainted.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
		}
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
		}
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
		}
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
		}
	}

	/**
	 * Fetches the chapter's questions in the background and handles the reply on the main thread.
	 * The wait dialog shown first is closed in onError and at the end of onNext, whatever the
	 * result code.
	 */
	private void getFragmentDate() {
		mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
		ReviewsService service = ServiceFactory.createService("http://api.exam-portal.example/", ReviewsService.class);
		// The chapter id and the fixed app id "10301", the same value setData puts into
		// quesInfo.appid, select the questions.
		service.getChapterQuestionsList(year,"10301").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// A failed load closes the dialog and shows a short message, and the
						// screen keeps the empty texts set in onCreate.
						DialogThridUtils.closeDialog(mDialog);
						Toast.makeText(mContext, "试题加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onNext(TextKaoyanListResponse resp) {
						// Only result code 200 with a non-empty list replaces the shared list; any
						// other reply leaves the current list and screen unchanged.
						if (200 == resp.getResult_code()) {
							if (resp.getInfo() != null && resp.getInfo().size() > 0) {
								// Before the swap, each new question takes isread and MyAnswer
								// from the old entry with the same id, so a refetch keeps
								// questions marked read. Every new entry is compared with every
								// old one.
								for (KaoyanTestInfo kTestinfo : resp.getInfo()) {
									for (KaoyanTestInfo Testinfo : DataManager.Instance().KaoyanTestinfo) {
										if (kTestinfo.id.equals(Testinfo.id)) {
											kTestinfo.isread = Testinfo.isread;
											kTestinfo.MyAnswer = Testinfo.MyAnswer;
										}
									}
								}
								// From here the shared list is the server's list object, and every
								// later index, here and in other screens using DataManager, refers
								// to it.
								DataManager.Instance().KaoyanTestinfo = resp.getInfo();
								// The whole list, and then every option of every question, is
								// written to the local database on the main thread before the
								// question is shown.
								if (helper == null) {
									helper = new ZDBHelper(KaoyanFavWrongBase.this);
								}
								for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
									helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
									if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null) {
										if (DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
											for (int j = 0; j < DataManager.Instance().KaoyanTestinfo
													.get(i).q_options.size(); j++) {
												helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo
														.get(i).q_options.get(j));
											}
										}
									}
								}
								// If the requested index is past the end of the new list, display
								// falls back to the first question: number 12 with 10 fetched
								// questions shows index 0.
								if (number < DataManager.Instance().KaoyanTestinfo.size()) {
									setData(number);
								} else {
									number = 0;
									setData(number);
								}
								btn_title.setText(title + "");
							}
						}
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * Draws the question at position and refreshes all state tied to it: quesInfo, option texts
	 * and selection colours, the type label, answer, explanation and outline texts, the position
	 * counter, the favorite label, the saved positions, the rotating ad and the video block.
	 * Callers pass number as position, which the background HTML threads compare against before
	 * applying their result.
	 */
	public void setData(int position) {
		textview_answer_option_3_answer.setText("");
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");

		KaoyanTestInfo kaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(position);

		DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";

		Intent intent = getIntent();
		// The chapter title is reread from the intent on every call and replaced by the year plus
		// a suffix when mTestInfo carries a year; that title also goes into
		// quesInfo.chapter_title.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		// quesInfo gets this question's ids and right answer plus fixed platform, userfrom and
		// appid values; wanswer stays empty until intoWrongBase fills it.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = kaoyanTestInfo.id;
		quesInfo.question_id = kaoyanTestInfo.question_id;
		quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_parent_title = parent_title;
		quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
		quesInfo.title = kaoyanTestInfo.title;
		quesInfo.chapter_title = title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet4";
		quesInfo.appid = "10301";
		quesInfo.ranswer = kaoyanTestInfo.answer;
		quesInfo.wanswer = "";

		// Options are drawn only when the question has any; otherwise the else branch clears their
		// texts and hides all four buttons.
		if (kaoyanTestInfo.q_options != null && kaoyanTestInfo.q_options.size() > 0) {
			if (kaoyanTestInfo.q_options.size() > 0) {
				// Image sources in the option HTML are made absolute by putting the question
				// bank's static image base in front of every img src value, so an img src of a.png
				// loads from that server.
				final String fqa = kaoyanTestInfo.q_options.get(0).value.replace("<img src=\"",
						"<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				// HTML parsing runs off the main thread, and only the setText is posted back to
				// it. The plain option text set further down appears first and is replaced by the
				// styled text when parsing ends, if the same question is still shown.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqa);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (position == number) title_question_title_a.setText(spannablet);
							}
						});
					}
				}).start();
			}
			if (kaoyanTestInfo.q_options.size() > 1) {
				final String fqb = kaoyanTestInfo.q_options.get(1).value.replace("<img src=\"",
						"<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqb);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (position == number) title_question_title_b.setText(spannablet);
							}
						});
					}
				}).start();
			}
			if (kaoyanTestInfo.q_options.size() > 2) {
				final String fqc = kaoyanTestInfo.q_options.get(2).value.replace("<img src=\"",
						"<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqc);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (position == number) title_question_title_c.setText(spannablet);
							}
						});
					}
				}).start();
			}
			if (kaoyanTestInfo.q_options.size() > 3) {
				final String fqd = kaoyanTestInfo.q_options.get(3).value.replace("<img src=\"",
						"<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
				HtmlSpanner htmlSpanner = new HtmlSpanner();
				new Thread(new Runnable() {
					@Override
					public void run() {
						final Spannable spannablet = htmlSpanner.fromHtml(fqd);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (position == number) title_question_title_d.setText(spannablet);
							}
						});
					}
				}).start();
			}
			// The plain title set here is later replaced by the parsed HTML title from the thread
			// near the end, but only when the question has a type.
			if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {
				String qTitle = kaoyanTestInfo.title;
				title_question_title.setText("  " + Html.fromHtml(qTitle));
			}
			// The book line is first set to the number alone and then, when s_num exists, to the
			// number with the question index; the type block below sets it once more.
			title_question_book_title.setText(kaoyanTestInfo.number);
			if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
				title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
			}

			// MyAnswer, cleared above, is rebuilt from the keystate flags that earlier taps left
			// on the option objects, which is how a revisited question shows its old picks.
			for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
				if (q_option.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = q_option.key
							+ DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer;
				}
			}

			if (kaoyanTestInfo.q_options.size() > 0) {
				if (kaoyanTestInfo.q_options != null && kaoyanTestInfo.q_options.size() > 0) {
					if (kaoyanTestInfo.q_options.size() > 0) {
						// Plain option texts appear at once and are replaced by the parsed
						// versions when their threads finish.
						title_question_title_a.setText(kaoyanTestInfo.q_options.get(0).value);
						if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("A")) {
							kaoyanTestInfo.q_options.get(0).keystate = true;
						}
					}
					if (kaoyanTestInfo.q_options.size() > 1) {
						title_question_title_b.setText(kaoyanTestInfo.q_options.get(1).value);
						if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("B")) {
							kaoyanTestInfo.q_options.get(1).keystate = true;
						}
					}
					if (kaoyanTestInfo.q_options.size() > 2) {
						title_question_title_c.setText(kaoyanTestInfo.q_options.get(2).value);
						if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("C")) {
							kaoyanTestInfo.q_options.get(2).keystate = true;
						}
					}
					if (kaoyanTestInfo.q_options.size() > 3) {
						title_question_title_d.setText(kaoyanTestInfo.q_options.get(3).value);
						if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("D")) {
							kaoyanTestInfo.q_options.get(3).keystate = true;
						}
					}
				}
				if (kaoyanTestInfo.q_options.get(0).keystate) {
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyanTestInfo.q_options.size() > 1) {
				if (kaoyanTestInfo.q_options.get(1).keystate) {
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyanTestInfo.q_options.size() > 2) {
				if (kaoyanTestInfo.q_options.get(2).keystate) {
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if (kaoyanTestInfo.q_options.size() > 3) {
				if (kaoyanTestInfo.q_options.get(3).keystate) {
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				} else {
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			// All four buttons are shown whenever there is at least one option; a button with no
			// matching option stays visible, and its listener ignores taps by checking the option
			// count.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);
		} else {
			title_question_title_a.setText("");
			title_question_title_b.setText("");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
		}

		// The type selects the label and layout: "1" is single choice, "2" multiple choice, and
		// any other non-empty type is an analysis question, which hides the option row. An empty
		// type skips the block, leaving the label empty and the plain title in place.
		if (!TextUtils.isEmpty(kaoyanTestInfo.type)) {
			linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			String sNum = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
			String b = "单选";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
				sNum = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
				sNum = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
				b = "多选";
			} else {
				sNum = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
				b = "分析";
				linearlayout_answer_option_1.setVisibility(View.GONE);
			}

			SpannableString sp = new SpannableString(sNum);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (kaoyanTestInfo.s_num + " ， ").length(),
					(kaoyanTestInfo.s_num + " ， ").length() + (kaoyanTestInfo.number).length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The font file is read from assets on every call and applied to the question title.
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(tf);

			String qTitle = kaoyanTestInfo.title;

			// b becomes the single, multiple or analysis label shown in the small type view.
			title_info_question_title.setText(b);

			// An empty number hides the book line; otherwise it shows the number and, when
			// present, the question index.
			if (TextUtils.isEmpty(kaoyanTestInfo.number)) {
				title_question_book_title.setVisibility(View.GONE);
			} else {
				title_question_book_title.setVisibility(View.VISIBLE);
				title_question_book_title.setText("——" + kaoyanTestInfo.number);
				if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
					title_question_book_title
							.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
				}
			}

			// The title gets the same image-path rewrite as the options, and its parsed form is
			// applied from the worker thread under the same position check.
			qTitle = kaoyanTestInfo.title.replace("<img src=\"", "<img src=\"http://www.exam-portal.example/static/tiku/ncre/");
			final String finalQTitle = qTitle;
			HtmlSpanner htmlSpanner = new HtmlSpanner();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (position == number) title_question_title.setText(spannablet);
						}
					});
				}
			}).start();
		}

		// The explanation heading depends on marker text in the explanation: each known marker
		// found is removed and its name becomes the heading, and because the checks run in a fixed
		// order the last match wins. Text with both the interference and reference markers gets
		// the reference heading; text with none keeps the default heading.
		if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
			String explain = kaoyanTestInfo.explain;
			String key = "答案解析";
			String value = "" + explain;
			if (explain.contains("【干扰排除】")) {
				explain = explain.replace("【干扰排除】", "");
				key = "干扰排除";
				value = "" + explain;
			}
			if (explain.contains("【答案要点】")) {
				explain = explain.replace("【答案要点】", "");
				key = "答案要点";
				value = "" + explain;
			}
			if (explain.contains("【参考答案】")) {
				explain = explain.replace("【参考答案】", "");
				key = "参考答案";
				value = "" + explain;
			}
			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(key);
			textview_answer_option_3_expain.setText(Html.fromHtml(value));
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
			textview_answer_option_3_expain.setVisibility(View.GONE);
		}

		// The outline block uses the same scheme with a single marker, which switches its heading
		// from the outline title to the question-analysis title.
		if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
			String explain = kaoyanTestInfo.restore;
			String key = "大纲还原";
			String value = "" + explain;
			if (explain.contains("【题目分析】")) {
				explain = explain.replace("【题目分析】", "");
				key = "题目分析";
				value = "" + explain;
			}
			ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
			textview_answer_option_3_reduc_title.setText(key);
			textview_answer_option_3_reduc.setText(Html.fromHtml(value));
		} else {
			ll_item_answer_option_3_reduc.setVisibility(View.GONE);
			textview_answer_option_3_reduc.setVisibility(View.GONE);
		}
		// MyAnswer is rebuilt once more after the option states were set above, and the answer
		// text is filled so the answer panel is ready before anyone opens it.
		DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(position).q_options != null) {
			for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
				if (q_option.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = q_option.key
							+ DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer;
				}
			}
		}
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).answer)
				&& !TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer)) {
			String aswer = " 正确答案“<font color=\"#46d893\">"
					+ DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”";
			textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).answer)) {
			String aswer = " 正确答案“<font color=\"#46d893\">"
					+ DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”";
			textview_answer_option_3_answer.setText(Html.fromHtml(aswer));
		}

		// A non-empty KaoyanBasetitle in DataManager overrides the question's subject name, which
		// then heads the counter: index 4 of 20 reads as the subject, a space and 5/20.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanTestinfo.get(position).subject_name =DataManager.Instance().KaoyanBasetitle;
		}
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(position).subject_name + " " + (position + 1)
				+ "/" + DataManager.Instance().KaoyanTestinfo.size());
		// The favorite label reads the same per-question preference the favorite button writes.
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(position).id) == 2) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}
		// The index is saved under appid + chapter_id + chapter_parent_id and again under the
		// chapter title, and the title is saved as the last opened chapter that onCreate compares
		// before deciding to refetch.
		ConfigManager.Instance(mContext)
				.putInt(DataManager.Instance().KaoyanTestinfo.get(position).appid
						+ DataManager.Instance().KaoyanTestinfo.get(position).chapter_id
						+ DataManager.Instance().KaoyanTestinfo.get(position).chapter_parent_id, position);

		// The ad moves one step per call and wraps to 0 at the list size: starting from 0 with
		// three ads, the index runs 1, 2, 0, 1. The list must not be empty, since an entry is read
		// right after.
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		// Marks the question read in the shared list; getFragmentDate carries this flag over on a
		// refetch.
		DataManager.Instance().KaoyanTestinfo.get(position).isread = 1;
		String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		// 加载图片
		ad_class_image.setScaleType(ScaleType.FIT_XY);
		Picasso.get().load(url).into(ad_class_image);
		ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
		ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), position);
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
		// A media_url containing "http" shows the video block and keeps the link for the cover
		// image's tap; otherwise the block is hidden and the link cleared. media_url must be
		// non-null here.
		if (kaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = kaoyanTestInfo.media_url;
		} else {
			media_url = "";
			ll_item_answer_option_4_class.setVisibility(View.GONE);
		}
	}

	/**
	 * Grades the current pick and stores it locally and on the server. MyAnswer is rebuilt by
	 * appending keys in option order and compared with the answer after removing commas: answer
	 * "A,C" becomes "AC", picks A and C give "AC", so is_wrong is 2; picking only A gives "A", so
	 * is_wrong is 1. With no pick nothing is saved locally, unless the stripped answer is empty
	 * too, which counts as a match.
	 */
	private void intoWrongBase() {
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo q_option : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (q_option.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += q_option.key;
				}
			}
		}
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		}
		// The server call runs whether or not anything was saved locally; wanswer carries the
		// pick, empty when nothing was chosen.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		addQeWrong();
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
	}

	/**
	 * Opens the course detail for the ad currently chosen by adClassIndex, with the new-task flag,
	 * a statistics record whose position code uses s_num and _5_0, and the list position sent as
	 * ListView followed by number.
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCountinfo = new UserCountInfo();
		userCountinfo.from_page_code = "KaoyanYearBase";
		userCountinfo.from_page_name = "心理学考研做题详情";
		userCountinfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
		userCountinfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
		intent.putExtra(UserCountInfo.TYPE_USER, userCountinfo);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView" + number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * Reports a share outcome for the current question's app and chapter with the given type code.
	 * Replies and errors are ignored, so the report never changes the screen.
	 */
	private void addUserShareRecord(String share_type) {
		ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
		service.userShareRecord("cet4", quesInfo.phone,DataManager.Instance().KaoyanTestinfo.get(number).appid,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
				DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, share_type, "cet4", "android")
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
					public void onNext(CheckinhereResponse resp) {
					}
				});
	}

	/**
	 * Sends quesInfo to the server as a favorite, so it names the question last drawn by setData.
	 * A toast reports success for result code 200 and failure on any error; the local save has
	 * already happened either way.
	 */
	private void addQeFav() {
		ReviewsService service = ServiceFactory.createService("http://api.exam-portal.example/", ReviewsService.class);
		service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
					public void onNext(AddQuestionFavResponse resp) {
						if (200 == resp.getResult_code()) {
							CustomToast.showToast(mContext, "添加收藏成功！", 1000);
						}
					}
				});
	}

	/**
	 * Sends the graded attempt, including the right answer and the user's pick taken from
	 * quesInfo; only result code 200 shows a toast, and errors are silent.
	 */
	private void addQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://api.exam-portal.example/", ReviewsService.class);
		service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id,
				quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title,
				quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
					public void onNext(AddQuestionWrongResponse resp) {
						if (200 == resp.getResult_code()) {
							CustomToast.showToast(mContext, "添加错题集成功！", 1000);
						}
					}
				});
	}

	/**
	 * Removes the favorite on the server by phone, question id, chapter ids and app id from
	 * quesInfo; only result code 200 shows a toast.
	 */
	private void cancelQeFav() {
		ReviewsService service = ServiceFactory.createService("http://api.exam-portal.example/", ReviewsService.class);
		service.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
					public void onNext(CancelQuestionFavResponse resp) {
						if (200 == resp.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}
					}
				});
	}

	/**
	 * Removes the question from the server's wrong list with the same key fields as cancelQeFav;
	 * errors are ignored.
	 */
	private void cancelQeWrong() {
		ReviewsService service = ServiceFactory.createService("http://api.exam-portal.example/", ReviewsService.class);
		service.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id,
				quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
					public void onNext(CancelQuestionWrongResponse resp) {
						if (200 == resp.getResult_code()) {
							CustomToast.showToast(mContext, "取消错题集成功！", 1000);
						}
					}
				});
	}

	/*************************************** ShareSDK分享*****************************************************************/
	int freeNumber = 1;

	/**
	 * Runs one share per message code from 1 to 5: QQ Zone, QQ, WeChat Moments, WeChat and Weibo,
	 * each with fixed text, link and image. Every completed share toggles the answer and
	 * explanation panels like the explanation button, records share type 1 and sets today's unlock
	 * flag; a cancel records type 0, and errors do nothing. The Handler binds to the looper of the
	 * thread that builds the activity.
	 */
	final Handler handlerImageSpan = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // 空间
				final Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("计算机二级带您刷题");
				sp.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				sp.setTitle("我正在用学海计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.exam-portal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
				sp.setSite("学海");
				sp.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						// This is the flag the explanation button reads, keyed by the question
						// shown when the share completes, so the unlock covers that question's app
						// and chapter.
						ConfigManager.Instance(mContext).putInt(date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				qzone.share(sp); // 执行分享
			} else if (msg.what == 2) { // QQ
				final Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("计算机二级带您刷题");
				sp.setTitleUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				sp.setTitle("我正在用学海计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.exam-portal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
				sp.setSite("学海");
				sp.setSiteUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				Platform qzone = ShareSDK.getPlatform(QQ.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				qzone.share(sp); // 执行分享
			} else if (msg.what == 3) { // 朋友圈
				final Platform.ShareParams sp = new Platform.ShareParams();
				// Both WeChat targets send a webpage share with the app icon as thumbnail data in
				// addition to the remote image.
				Bitmap icon = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageData(icon);
				sp.setText("计算机二级带您刷题");
				sp.setTitle("我正在用学海计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				sp.setImageUrl("https://video.exam-portal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
				Platform wechatfriends = ShareSDK.getPlatform(WechatMoments.NAME);
				wechatfriends.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				wechatfriends.share(sp); // 执行分享
			} else if (msg.what == 4) { // 微信好友
				final Platform.ShareParams sp = new Platform.ShareParams();
				Bitmap imageData = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setImageData(imageData);
				sp.setText("计算机二级带您刷题");
				sp.setImageUrl("https://video.exam-portal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
				sp.setTitle("我正在用学海计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setUrl("http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				wechat.share(sp); // 执行分享
			} else if (msg.what == 5) { // 微博
				// Weibo is given a local image path, so a knapp/cet4/audio folder chain is created
				// under external storage when it is mounted and under the data directory
				// otherwise. mkdir creates one level at a time, hence the three separate steps.
				String extDir = "";
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获取外存目录
					extDir = Environment.getExternalStorageDirectory().toString();
					// 创建文件夹
					String knappDir = extDir + "/knapp";
					File file = new File(knappDir);
					if (!file.exists()) {
						file.mkdir();
					}
					file = new File(file.toString() + "/cet4");
					if (!file.exists()) {
						file.mkdir();
					}
					extDir = file.toString() + "/audio";
					file = new File(extDir);
					if (!file.exists()) {
						file.mkdir();
					}
				} else {
					// 获取内存目录
					extDir = Environment.getDataDirectory().toString();
					// 创建文件夹
					String knappDir = extDir + "/knapp";
					File file = new File(knappDir);
					if (!file.exists()) {
						file.mkdir();
					}
					file = new File(file.toString() + "/cet4");
					if (!file.exists()) {
						file.mkdir();
					}
					extDir = file.toString() + "/audio";
					file = new File(extDir);
					if (!file.exists()) {
						file.mkdir();
					}
				}
				// The image path points at icon.png inside that folder and is passed together with
				// the remote image; the post text carries the tags, mentions and link in one
				// string.
				String jpgName = extDir + "/icon.png";
				File file = new File(jpgName);
				if (!file.exists()) {
					file.delete();
				}
				final Platform.ShareParams sp = new Platform.ShareParams();
				sp.setImageUrl("https://video.exam-portal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
				sp.setImagePath(jpgName);
				sp.setText("#考研# @学海官方 @示例讲师 "+"我正在用学海计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-portal.example/h5/app/appMatrix?app=cet4");
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
						addUserShareRecord("1");
						String date = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(date, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						addUserShareRecord("0");
					}

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
					}
				});
				weibo.share(sp); // 执行分享
			}
		};
	};

	/**
	 * A bitmap drawable that, after its own drawing, paints the public bitmap field at the
	 * top-left corner with the drawable's paint; nothing extra is drawn while bitmap is null.
	 */
	public class URLDrawable extends BitmapDrawable {
		public Bitmap bitmap;
		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}
}
