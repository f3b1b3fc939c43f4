/*
 * Shows one MBA entrance-exam question at a time from the shared list in DataManager, at the
 * shared index number. The user picks options, reveals the answer and explanation, bookmarks the
 * question, and moves between questions with buttons or horizontal swipes. onCreate picks where
 * the list comes from: wrong-answer records, collections, the in-memory list of the most recent
 * bank, or a local database load followed by a network refresh. Every path ends in setData, which
 * renders the entry. Option taps store choices in each option's keystate and rebuild MyAnswer from
 * them, and grading writes flags through ZDBHelper and reports them to the server. Non-VIP users
 * unlock explanations for the day by sharing through ShareSDK, tracked in ConfigManager keys
 * prefixed with today's date, or are offered a purchase.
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
 * MBA考研做题详情
 */
public class KaoyanBase extends BasisActivity {

	/**
	 * Holds this activity; set first in onCreate and used wherever a Context is needed, including
	 * inside click listeners, dialog callbacks and network subscribers.
	 */
	private Context mContext;

	/**
	 * Database helper for question, option, wrong and collection rows. It is created lazily by
	 * setData, initHelpData, getLocalData or the network save thread. The delete, collect and
	 * submit paths call it directly, so they rely on setData having run first.
	 */
	ZDBHelper helper;
	ImageView ig_kaoyan_left, ig_kaoyan_right;
	LinearLayout linearlayout_shangxia;
	LinearLayout ll_kaoyan_kefu, linearlayout_answer_option_1, ll_answer_option_3_answer, ll_answer_option_3_reduc;
	RelativeLayout title_question_content_relativelayout;// 画布

	TextView TextView_title, tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right, title_question_page_title;

	Button btn_title_left, btn_title, btn_title_right, btn_title_delete;

	/**
	 * curPosition is the entry mode, built from the int extra "position" as a string; onCreate and
	 * the delete button compare it with "wrong" and "collection". title is the bar text, replaced
	 * by the test year when one is set.
	 */
	String curPosition = "", title = "", parent_title = "";

	MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2, title_question_title_cai1_num;

	TextView title_info_question_title, title_question_book_title, title_question_book_title_html, textview_answer_option_3_answer, textview_answer_option_3_expain_html, textview_answer_option_3_expain_title;
	TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;
	ImageView title_question_title_img, title_question_title_expain, ad_class_image, ad_class_image_4;

	LinearLayout ll_question_content_option_E, relativelayout_answer_and_expain, ll_item_answer_option_3_expain, ll_item_answer_option_4_class;
	LinearLayout ll_start_to_do;
	Button btn_start_to_do;

	Button title_question_content_option_A, title_question_content_option_B,
			title_question_content_option_C, title_question_content_option_D, title_question_content_option_E,
			title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_vipinfo,
			title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_share;

	/**
	 * Answer card for written questions; hidden until the start button is tapped, and fed the two
	 * sub-questions of each entry by setData.
	 */
	private SubjectivePagezheng subjective_page;

	/**
	 * Test this screen was opened for, read from DataManager.curTestInfo. Its chapter_id selects
	 * the questions to load, its time matches wrong records to this test, and a non-empty year
	 * replaces the title.
	 */
	TestInfo mTestInfo;
	ScrollView my_ScrollView;

	/**
	 * Slide animations played on the content area after a swipe; built once in findView.
	 */
	private Animation myAnimation_Translate_left, myAnimation_Translate_right;

	int screenwidth;
	Dialog mDialog;

	/**
	 * Date text in yyyy年MM月dd日 form, used as a prefix for ConfigManager keys such as today +
	 * "freeNumber" and the share-unlock key. A new day therefore reads a fresh set of keys.
	 */
	String today;
	/**
	 * Option rows read from the database by getLocalData and matched to questions by appid and
	 * question_id.
	 */
	ArrayList<QuestionInfo> mQuestionInfo;

	/**
	 * Video link of the question being shown. setData sets it when the entry's media_url contains
	 * "http" and clears it otherwise; the second ad image passes it to verifyVipinfo.
	 */
	String media_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_main_mba_layout);

		mContext = this;
		Intent intent = getIntent();
		// The int extra is turned into text so it can be compared with the mode names below.
		curPosition = intent.getIntExtra("position", 0) + "";
		// number is the index into DataManager.KaoyanTestinfo that every handler reads. It starts
		// at the requested question, and the load paths reset it to 0 when the loaded list is
		// shorter.
		curQuestion = intent.getIntExtra("curQuestion", 0);//从第几题开始
		number = curQuestion;
		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		// A non-empty year on the test overrides the title passed in the intent; setData repeats
		// this rule each time it draws a question.
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}
		// The date string taken here is computed once, so keys built from it keep this date until
		// the screen is recreated.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		today = sDateFormat.format(new Date(System.currentTimeMillis()));

		// findView assigns the view fields, so it must run before any of the setText and
		// setVisibility calls below.
		findView();

		// Clears the option and heading texts so nothing from the layout shows before the first
		// question is drawn.
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");

		TextView_title.setText("" + title);

		// All option and action buttons start hidden; setData later decides which ones the current
		// question type shows.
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
			// Wrong mode appends every wrong record whose time equals this test's time to the
			// shared list. It renders the starting question only when something matched, and shows
			// the delete button so a record can be removed.
			if (curPosition.equals("wrong")) {
				btn_title_delete.setVisibility(View.VISIBLE);

				for (KaoyanTestInfo mKaoyan : DataManager.Instance().AllmWrongTestInfo) {
					if (mTestInfo.time == mKaoyan.time) {
						DataManager.Instance().KaoyanTestinfo.add(mKaoyan);
					}
				}
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
			} else if (curPosition.equals("collection")) {
				btn_title_delete.setVisibility(View.VISIBLE);
				DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					setData(number);
					btn_title.setText("" + title);
				}
				//从首页章节或最近更新进入
			} else {
				// ZuiXinZhuanJie holds the bank title last stored by setData. When it equals this
				// title and a non-zero start index was passed, the list already held in
				// DataManager is reused without loading anything.
				String mstringtltle = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
				if (number > 0 && mstringtltle.equals(intent.getStringExtra("title"))) {
					btn_title_delete.setVisibility(View.GONE);
					if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(number);
						btn_title.setText("" + title);
					}
				} else {
					// Both loads are started. The local load is posted to run after onCreate
					// returns, and the network refresh later replaces the list, carrying over read
					// marks and answers for matching ids.
					getLocalData();//获取本地题库
					getFragmentDate();
				}
			}
		} else {
			getLocalData();//获取本地题库
			getFragmentDate();
		}

		// Platform index for the next free share, stored per day; a negative stored value is
		// replaced with 1 and written back.
		freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
		if (freeNumber < 0) {
			ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
			freeNumber = 1;
		}

		screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
		//推荐课程广告图
		ConfigManager.Instance(mContext).loadString("adClassImageUrl");
		// Shows the recommended course ad at adClassIndex, which is 0 here, so myRecoAdClassList
		// must hold at least one entry. setData moves to the next ad for each question shown.
		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);
		//审核版本隐藏课程推荐
		String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");

		// The recommended-course block is hidden when the stored review flag contains the fixed
		// marker text below, and shown otherwise.
		LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);

		if (is_miReview.contains("8.379.0418")) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
		}

		// Tapping the course ad opens the detail page of the ad entry currently displayed.
		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		//广告图片****************************************************************
		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		// Second ad image with a fixed picture; its tap goes through verifyVipinfo with the
		// current media_url, which setData keeps in step with the question.
		Picasso.get().load("https://video.examapp-comcn.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyVipinfo(media_url);
			}
		});
		ViewGroup.LayoutParams hilinearParams = ad_class_image_4.getLayoutParams();
		// Ad width is the stored screen width minus 260 pixels, and height keeps a 640:360 ratio
		// with integer division. A 1080 screen gives 820 wide and 820*360/640 = 461.25, truncated
		// to 461 high.
		int textwidth = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
		hilinearParams.height = (textwidth * 360) / 640;
		hilinearParams.width = textwidth;
		ad_class_image_4.setLayoutParams(hilinearParams);
		// Both ad images receive the same LayoutParams object, so they always share this size.
		ad_class_image.setLayoutParams(hilinearParams);
	}

	/**
	 * Opens the advanced player for the given video with fixed course and item extras and an empty
	 * lesson id; the only caller passes media_url.
	 */
	private void goToPlay(String videoInfo) {
		String videoStyle = "1";
		String classid = "11358";
		String id = "68257";
		String lessonid = "";
		Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
		intent.putExtra("videoInfo", videoInfo);
		intent.putExtra("videoStyle", videoStyle);
		intent.putExtra("classid", classid);
		intent.putExtra("id", id);
		intent.putExtra("lessonid", lessonid);
		this.startActivity(intent);
	}

	/**
	 * Plays the video only when SettingConfig reports VIP status 1; any other status opens the VIP
	 * purchase dialog tagged with this page's name.
	 */
	private void verifyVipinfo(String meidia_url) {
		if (SettingConfig.Instance(mContext).isVip() == 1) {
			goToPlay(meidia_url);
		} else {
			String title = "KaoyanBase";
			String from_position_name = "考研数学学霸通题库做题详情";
			DialogThridUtils.showVipWindowDialog(title, from_position_name, mContext, true, true);
		}
	}

	/**
	 * Binds every view, builds the two slide animations and installs all click and touch
	 * listeners. The listeners read the shared list at index number when fired, so they assume a
	 * question has already been loaded.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

		// Moves the content from its own place to one parent width to the right over 500 ms with
		// ease-in-out; played after a rightward swipe goes back a question.
		myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
		myAnimation_Translate_left.setDuration(500L);
		myAnimation_Translate_left.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		// Slides the content in from one parent width on the right back to its place over 500 ms;
		// played after a leftward swipe advances.
		myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
		myAnimation_Translate_right.setDuration(500L);
		myAnimation_Translate_right.setInterpolator(
				AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// Orange text on the normal background is the unselected look; the choose drawable with
		// white text marks a picked option and the green drawable marks a correct one.
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the current question has at least one option, so a tap on a
				// button without a matching option does nothing.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					// For type "1", single choice, hideButton first clears every option. The
					// toggle below then always selects this option, so tapping a chosen
					// single-choice option keeps it chosen.
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						hideButton();
					}
					// For other types the tap flips keystate and the button style, which allows
					// several options to be picked.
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
					DataManager.Instance().PageStats_answer = "A";
					// MyAnswer is rebuilt from every option's keystate in list order; with A and C
					// picked it becomes "AC".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (code.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
							}
						}
					}

					// Logs the tap. from_position_code is "Button_" + s_num + "_1_0" for A, so
					// question s_num "7" records "Button_7_1_0", and ext7 and ext8 carry the
					// picked and correct answers.
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_" + 0;
					userCountInfo.from_position_name = "选择答案A";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "选择答案A";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow as option A for the second option: ignored unless at least two options
				// exist, and cleared first for single choice.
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
					// Rebuilds MyAnswer from all keystates, so for example picking B after A on a
					// multi-choice question gives "AB".
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (code.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					// Option B logs group 2, so question s_num "7" records "Button_7_2_0".
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_" + 0;
					userCountInfo.from_position_name = "选择答案B";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "选择答案B";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow for the third option; ignored unless at least three options exist.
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
						for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (code.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					// Option C logs group 3 in from_position_code.
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_" + 0;
					userCountInfo.from_position_name = "选择答案C";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "选择答案C";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow for the fourth option; ignored unless at least four options exist.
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
						for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (code.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
							}
						}
					}
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					// Option D logs group 4 in from_position_code.
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
					userCountInfo.from_position_name = "选择答案D";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "选择答案D";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow for the fifth option; ignored unless the question has five options.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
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
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					DataManager.Instance().PageStats_answer = "E";
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (code.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
							}
						}
					}

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_" + 0;
					userCountInfo.from_position_name = "选择答案E";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "选择答案E";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				}
			}
		});
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
		title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
		ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Logs a back action with group 0 for the current question, then closes the screen. It
		// reads the list at number, so it assumes a question was loaded.
		btn_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "MBA考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "MBA考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_" + 0;
				userCountInfo.from_position_name = "返回";
				userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "返回";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The dialog helper declares ParseException; it is only printed, and the
					// screen stays as it is.
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//删除错题和收藏
				// Removes the current question from the wrong or collection set and redraws from
				// the first remaining entry.
				if (TextUtils.isEmpty(curPosition)) {

				} else {
					// A wait dialog covers the database work below and is closed on both outcomes
					// at the end.
					mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")) {
						// Clears the wrong flag and writes the row. initHelpData then rebuilds the
						// wrong list from the database, and only records from this test's time are
						// kept, so the removed question drops out.
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
								+ "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo mKaoyan : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == mKaoyan.time) {
								DataManager.Instance().KaoyanTestinfo.add(mKaoyan);
							}
						}
					} else if (curPosition.equals("collection")) {
						// Clears the collected flag and writes the row. initHelpData assigns a new
						// AllmCollectionTestInfo, so clear() empties the previous list object and
						// the shared list then points at the rebuilt collection.
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("DataManager.Instance().KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong
								+ "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}

					// After removal the screen restarts at index 0 of what is left, or closes when
					// nothing remains.
					if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
						setData(0);
						btn_title.setText("" + title);
						DialogThridUtils.closeDialog(mDialog);
					} else {
						DialogThridUtils.closeDialog(mDialog);
						finish();
					}
				}
			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);

		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Start point of a gesture on the content area.
					mPosX = event.getX();
					mPosY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Keeps the latest move point and marks that movement happened. The release
					// point itself is not read, so distance is measured to the last move event.
					mCurPosX = event.getX();
					mCurPosY = event.getY();
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					if (move) {
						float curmPosX = mCurPosX - mPosX;
						float curmPosY = mCurPosY - mPosY;
						// Only mostly horizontal gestures longer than 5 pixels navigate. A start x
						// of 100 and last move x of 40 with 10 pixels of vertical drift gives -60,
						// a leftward swipe that advances; a positive delta goes back.
						if (Math.abs(curmPosX) > Math.abs(curmPosY)) {
							if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
								topQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
								nextQuestion();
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
					}
					// Resetting move means a later tap without movement cannot reuse old
					// coordinates to navigate.
					move = false;
					break;
				}
				// Returning true consumes every event on the content area.
				return true;
			}
		});
		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Switches to the answered layout, with answer, explanation and collect shown and the VIP,
		// share and submit buttons hidden. It then grades and records the current selection.
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				//设置错题
				intoWrongBase();
			}
		});
		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		// ConfigManager keeps a per-question flag keyed by the question id, where 2 means
		// collected; setData reads the same key to pick the button label.
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Already collected: the row is saved with is_collection 0, the server is told,
				// and the flag is reset to 0.
				if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
					cancelQeFav();
					title_question_content_option_shoucang.setText("添加收藏");
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					// Only a successful database save marks the question collected, reports it to
					// the server and changes the label.
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
						addQeFav();
						title_question_content_option_shoucang.setText("已收藏");
					}
				}
			}
		});
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		// The VIP button text comes from the class description stored in preferences, and its tap
		// opens the course detail page.
		String classdes = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText("" + classdes);
		//点击VIP查看课程详情，跳转到指定页面
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);

		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// type 类型，1单选，2多选，3填空，4分析
				//汇总选择的选项
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				// MyAnswer is rebuilt from keystate in option order before it is shown and
				// compared.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (code.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
					}
				}
				// An entry with no answer text leaves the answer view as setData filled it.
				if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

				} else {
					String mMyanwer = "";
					// With nothing picked only the correct answer is shown; otherwise both are
					// shown and a differing choice is graded. The check compares raw text: answer
					// "A,C" against "AC" still calls intoWrongBase, which drops commas and records
					// it as correct.
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						mMyanwer = (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”");
					} else {
						mMyanwer = ("我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer
								+ "</font>”");
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							//设置错题
							intoWrongBase();
						}
					}
					// Fill-in questions, type "3", show the raw answer text instead of the
					// mine-versus-correct markup.
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						mMyanwer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}

					textview_answer_option_3_answer.setText(Html.fromHtml(mMyanwer));
				}

				// The button toggles. A visible answer panel closes both panels and unlocks the
				// options; otherwise the answer panel opens for type "1" only, and showAswerSelect
				// locks the options and marks the correct ones green.
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					//点击再次查看答案和解析
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(false);
				} else {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					} else {
						ll_answer_option_3_answer.setVisibility(View.GONE);
					}
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
					showAswerSelect(true);
				}

				// Scroll target is the question title's current height. runnable performs the
				// smooth scroll 200 ms later, after the visibility changes above.
				HIGH_SCROLL = title_question_title.getHeight();
				handler.postDelayed(runnable, 200);

				// Logs the answer view as group 5, index 1, with the picked and correct answers.
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "MBA考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "MBA考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
				userCountInfo.from_position_name = "正确答案";
				userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "正确答案";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
			}
		});
		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		// Explanation button: builds the same answer text as the answer button, then opens the
		// explanation for VIP users, for users who unlocked it by sharing today, or else offers a
		// share or purchase.
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//VIP直接查看解析，非VIP需当日分享解锁或购买
				// type 类型，1单选，2多选，3填空，4分析
				//汇总选择的选项
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (code.keystate)
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
					}
				}

				// Same answer text and grading as the answer button, so opening the explanation
				// with a wrong choice also records it as wrong.
				if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

				} else {
					String mMyanwer = "";
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						mMyanwer = (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”");
					} else {
						mMyanwer = ("我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								+ "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer
								+ "</font>”");
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
								.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							//设置错题
							intoWrongBase();
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						mMyanwer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(mMyanwer));

				}

				// VIP users toggle the explanation panel directly; the answer panel opens with it
				// only for single-choice questions.
				if (SettingConfig.Instance(mContext).isVip() == 1) {
					if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
						ll_answer_option_3_reduc.setVisibility(View.GONE);
						ll_answer_option_3_answer.setVisibility(View.GONE);
						//点击再次查看答案和解析
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
						showAswerSelect(false);
					} else {
						ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
						if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
							ll_answer_option_3_answer.setVisibility(View.VISIBLE);
						} else {
							ll_answer_option_3_answer.setVisibility(View.GONE);
						}
						title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
						title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
						showAswerSelect(true);
					}

					HIGH_SCROLL = title_question_title.getHeight();
					handler.postDelayed(runnable, 200);

					// Logs the explanation view as group 5, index 2; non-VIP taps below are not
					// logged here.
					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanYearBase";
					userCountInfo.page_name = "MBA考研做题详情";
					userCountInfo.from_page_code = "KaoyanYearBase";
					userCountInfo.from_page_name = "MBA考研做题详情";
					userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
					userCountInfo.from_position_name = "解析";
					userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail_action";
					userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
					userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
					userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
					userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCountInfo.ext5 = "解析";
					userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCountInfo);
				} else {
					// The non-VIP unlock key is today + appid + chapter_id + chapter_parent_id,
					// set to 1 by a completed share. One share therefore unlocks the whole chapter
					// for the day, but only questions with index below 10 can then open the
					// explanation.
					String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
							+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					if (ConfigManager.Instance(mContext).loadInt(answertime) == 1 && number < 10) {
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}
					} else {
						// freeNumber is clamped into 1..5 before choosing the prompt text, so 0,
						// negative values and 6 all become 1.
						if (freeNumber > 5) {
							freeNumber = 1;
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}

						String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
						// The prompt names the platform the next free share will use, in the same
						// 1 to 5 order handlerImageSpan handles.
						switch (freeNumber) {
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

						// Questions with index below 5 offer a free share or a direct purchase;
						// later ones offer buying a course that includes VIP, or buying VIP
						// directly.
						if (number < 5) {
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(content)
									.setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Sends the platform index to handlerImageSpan. It
											// then advances the index with wrap-around (5 becomes
											// 1) and saves it for today, so successive shares
											// rotate through the five platforms.
											sDialog.dismiss();
											handlerImageSpan.sendEmptyMessage(freeNumber);//（1：QQ空间，2：QQ群，3：微信朋友圈 ，4：微信群，5：微博）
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

											//VIP购买记录
											addUserShareRecord("2");

											String title = "KaoyanBase";
											String from_position_name = "MBA考研学霸通题库做题详情";
											DialogThridUtils.showVipWindowDialog(title, from_position_name, mContext, true, true);
										}
									}).show();
						} else {
							new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限")
									.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP")
									.setConfirmText("直接购买").showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Opens the course detail for the current ad and
											// records share type 3.
											sDialog.dismiss();
											toClassDetils();
											//买课送VIP记录
											addUserShareRecord("3");
										}
									}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											//VIP购买记录
											addUserShareRecord("2");

											String title = "KaoyanBase";
											String from_position_name = "MBA考研学霸通题库做题详情";
											DialogThridUtils.showVipWindowDialog(title, from_position_name, mContext, true, true);
										}
									}).show();
						}
					}
				}
			}
		});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// This button leads to teacher Q&A, which is open to VIP users only.
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//名师答疑
				toTeacherQuestions();
			}
		});
		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// The text and arrow controls on each side do the same as swiping, without the slide
		// animation.
		tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();
			}
		});
		// 上一题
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
		// 下一题
		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQuestion();
			}
		});

		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		// Tap handler on the counter area that performs no action.
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);

		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);

		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		// Answer card for written answers, hidden until the start button is pressed.
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);

		//答题卡
		subjective_page.setVisibility(View.GONE);

		// Question type passed to the answer card.
		subjective_page.mQuestionType = "writting";
		// Reveals the answer card and relabels the button as continue.
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});

		// While the answer card has focus the previous/next bar is hidden, and it returns when
		// focus leaves.
		subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				if (hasfocus) {
					linearlayout_shangxia.setVisibility(View.GONE);
				} else {
					linearlayout_shangxia.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Rebuilds AllmWrongTestInfo and AllmCollectionTestInfo from the database. Wrong and collected
	 * rows are joined to full question records that carry their options.
	 */
	private void initHelpData() {
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// All stored questions and all option rows; options are attached to questions below by
		// matching both appid and question_id.
		ArrayList<KaoyanTestInfo> mTestinfo = helper.getBaseTestInfo();
		ArrayList<QuestionInfo> mQuestionInfo = helper.getQuestionTestInfo();

		for (KaoyanTestInfo code : mTestinfo) {
			code.q_options = new ArrayList<QuestionInfo>();
			code.q_options.clear();
			for (QuestionInfo questionInfo : mQuestionInfo) {
				if (questionInfo.appid.equals(code.appid) && questionInfo.question_id.equals(code.question_id)) {
					code.q_options.add(questionInfo);
				}
			}
		}

		ArrayList<KaoyanTestInfo> mWrongTestInfoa = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mWrongTestInfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mColTestInfo = new ArrayList<KaoyanTestInfo>();
		//数据库中获取错题
		ArrayList<KaoyanTestInfo> mWrongArr = helper.getWrongTestInfo();
		// Keeps only rows whose is_wrong is exactly 1; rows saved with 2 were answered correctly
		// and are left out.
		for (KaoyanTestInfo mKaoyan : mWrongArr) {
			if (mWrongArr != null && mWrongArr.size() > 0) {
				//是否错题
				if (mKaoyan.is_wrong == 1) {
					mWrongTestInfoa.add(mKaoyan);
				}
			}
		}

		//错题去重
		for (int i = 0; i < mWrongTestInfoa.size(); i++) {
			// Keeps the first record for each (time, question_id) pair, so a question wrong in two
			// different tests appears once for each test.
			boolean isCheck = true;
			for (KaoyanTestInfo mKaoyan : mWrongTestInfo) {
				if (mKaoyan.time == mWrongTestInfoa.get(i).time && mKaoyan.question_id.equals(mWrongTestInfoa.get(i).question_id)) {
					isCheck = false;
				}
			}
			if (isCheck)
				mWrongTestInfo.add(mWrongTestInfoa.get(i));
		}

		ArrayList<KaoyanTestInfo> mAllwrongTestinfo = new ArrayList<KaoyanTestInfo>();
		ArrayList<KaoyanTestInfo> mTestinfoa = new ArrayList<KaoyanTestInfo>();
		// Each wrong record becomes a clone of the first base question with the same question_id,
		// carrying the record's time, collection flag, Phone and wrong flag. Wrong records with no
		// matching base question are dropped.
		for (KaoyanTestInfo mWrongTest : mWrongTestInfo) {
			for (KaoyanTestInfo code : mTestinfo) {
				if (code.question_id.equals(mWrongTest.question_id)) {
					//存放所有错题------------------------------------
					KaoyanTestInfo mKaoyan = code.clone();
					mKaoyan.time = mWrongTest.time;
					mKaoyan.is_collection = mWrongTest.is_collection;
					mKaoyan.Phone = mWrongTest.Phone;
					mKaoyan.is_wrong = mWrongTest.is_wrong;
					mTestinfoa.add(mKaoyan);
					break;
				}
			}
		}

		mAllwrongTestinfo.addAll(mTestinfoa);

		// Refills the existing AllmWrongTestInfo object in place, so anyone holding that list sees
		// the new contents.
		DataManager.Instance().AllmWrongTestInfo.clear();
		DataManager.Instance().AllmWrongTestInfo.addAll(mAllwrongTestinfo);

		//获取收藏
		ArrayList<KaoyanTestInfo> mCollectionTestInfo = helper.getCollectionTestInfo();
		mColTestInfo.clear();
		// Keeps only rows whose is_collection is 1.
		for (int i = 0; i < mCollectionTestInfo.size(); i++) {
			if (mCollectionTestInfo.get(i).is_collection == 1) {
				mColTestInfo.add(mCollectionTestInfo.get(i));
			}
		}

		ArrayList<KaoyanTestInfo> mColTestInfoarr = new ArrayList<KaoyanTestInfo>();
		// Each collected row is matched to the first base question with the same question_id and
		// stored as a clone. MyAnswer is blanked on every base entry scanned up to the match, so
		// the clones start with no answer.
		for (KaoyanTestInfo mCode : mColTestInfo) {
			for (int i = 0; i < mTestinfo.size(); i++) {
				mTestinfo.get(i).MyAnswer = "";
				if (mTestinfo.get(i).question_id.equals(mCode.question_id)) {
					mColTestInfoarr.add(mTestinfo.get(i).clone());
					break;
				}
			}
		}
		// Unlike the wrong list, the collection list is replaced by a new object, so references
		// taken earlier keep the old contents.
		DataManager.Instance().AllmCollectionTestInfo = mColTestInfoarr;
	}

	//上传分享记录,类型：0取消分享，1分享成功，2直接购买，3买课送VIP
	private void addUserShareRecord(final String share_type) {
		// Reports a share or purchase event for the current question's appid and chapter. It uses
		// the phone stored in quesInfo by setData, and the response and errors are ignored.
		ServiceFactory.createService("http://www.examapp.example/", ReviewsService.class)
				.userShareRecord("cet4",
						quesInfo.phone,
						DataManager.Instance().KaoyanTestinfo.get(number).appid,
						DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
						DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
						share_type,
						"cet4",
						"android")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(CheckinhereResponse response) {

					}
				});
	}

	// 显示答案和选择项结果
	private void showAswerSelect(boolean ischeck) {
		// With ischeck false the options are unlocked and only the user's picks are highlighted
		// from MyAnswer. With true they are locked and the correct letters are also marked.
		if (!ischeck) {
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
			// Locked mode styles picked letters first, then overwrites letters found in answer
			// with green. With pick "B" and answer "C", B shows picked and C green, and a correct
			// pick ends up green; contains() also matches answers like "A,C".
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

	private void topQuestion() {
		// Unlocks the options, which showAswerSelect may have locked on the question being left.
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			// At the first question a toast is shown and the same question is redrawn with both
			// panels closed.
			if (number == 0) {
				Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				// MyAnswer is built here by prepending keys, so A then C gives "CA". It only feeds
				// the log, and setData rebuilds it in option order the next time this question is
				// shown.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (code.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = code.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "MBA考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "MBA考研做题详情";
				// Logs the previous-question action as group 6, index 0, for the question being
				// left.
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 0;
				userCountInfo.from_position_name = "上一题";
				userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "上一题";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				// The index moves before setData draws the new question; both panels close and the
				// button colours return to normal.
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
	 * Mirror of topQuestion: at the last index it shows a toast and redraws; otherwise it logs
	 * group 6, index 2 for the question being left and steps forward.
	 */
	private void nextQuestion() {
		title_question_content_option_A.setClickable(true);
		title_question_content_option_B.setClickable(true);
		title_question_content_option_C.setClickable(true);
		title_question_content_option_D.setClickable(true);
		title_question_content_option_E.setClickable(true);

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
				Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
				setData(number);
				ll_answer_option_3_reduc.setVisibility(View.GONE);
				ll_answer_option_3_answer.setVisibility(View.GONE);
				title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
				title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
			} else {
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (code.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = code.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}

				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "MBA考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "MBA考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 2;
				userCountInfo.from_position_name = "下一题";
				userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "下一题";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);
				// number stays below the list size because the last-index check above stops the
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

	//名师答疑：VIP跳转QQ客服
	private void toTeacherQuestions() {
		// Non-VIP users get the purchase dialog and the method returns before anything is logged.
		if (SettingConfig.Instance(mContext).isVip() != 1) {
			String title = "KaoyanYearBase";
			String from_position_name = "MBA考研做题详情";
			DialogThridUtils.showVipWindowDialog(title, from_position_name, mContext, true, true);
			return;
		}

		if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
			{
				// MyAnswer is built by prepending here too, so the logged answer lists letters in
				// reverse option order.
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (code.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = code.key
									+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
						}
					}
				}
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "KaoyanYearBase";
				userCountInfo.page_name = "MBA考研做题详情";
				userCountInfo.from_page_code = "KaoyanYearBase";
				userCountInfo.from_page_name = "MBA考研做题详情";
				userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_" + 1;
				userCountInfo.from_position_name = "名师答疑";
				userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "test_content_detail_action";
				userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
				userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
				userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
				userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCountInfo.ext5 = "名师答疑";
				userCountInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCountInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCountInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCountInfo);

				// Opens a chat with the number from preference "kefuqq". It defaults to the qq of
				// the first system info entry, which must exist; without the client installed a
				// toast asks the user to install it.
				if (UIUtils.isQQClientAvailable(mContext)) {
					final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
				} else {
					Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Resets all five option buttons to the unselected look and clears keystate for the options
	 * that exist. The single-choice branch of each option listener calls it before selecting.
	 */
	private void hideButton() {
		title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

		title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;

		title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

		title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;

		title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
			DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
	}

	/**
	 * 从数据库获取本章试题
	 */
	private void getLocalData() {
		// Posted with zero delay, so the load runs on the main thread once onCreate has returned
		// and the views exist.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (helper == null) {
					helper = new ZDBHelper(KaoyanBase.this);
				}
				ArrayList<KaoyanTestInfo> localmKaoyanList = helper.getBaseTestInfo();
				// Replaces the shared list with a new one holding only questions whose chapter_id
				// matches the opened test.
				DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
				for (KaoyanTestInfo info : localmKaoyanList) {
					if (mTestInfo.chapter_id.equals(info.chapter_id)) {
						DataManager.Instance().KaoyanTestinfo.add(info);
					}
				}

				mQuestionInfo = helper.getQuestionTestInfo();
				for (KaoyanTestInfo code : DataManager.Instance().KaoyanTestinfo) {
					// Each loaded question gets a fresh option list matched on both appid and
					// question_id.
					code.q_options = new ArrayList<QuestionInfo>();
					code.q_options.clear();
					for (QuestionInfo questionInfo : mQuestionInfo) {
						if (questionInfo.appid.equals(code.appid) && questionInfo.question_id.equals(code.question_id)) {
							code.q_options.add(questionInfo);
						}
					}
				}

				// Wrong rows for this test's time with is_wrong above 0 supply the answers the
				// user gave earlier.
				ArrayList<KaoyanTestInfo> mWrongArr = new ArrayList<KaoyanTestInfo>();
				ArrayList<KaoyanTestInfo> mLocalWArr = helper.getWrongTestInfo();
				for (KaoyanTestInfo mKaoyan : mLocalWArr) {
					if (mKaoyan.is_wrong > 0 && mTestInfo.time == mKaoyan.time) {
						mWrongArr.add(mKaoyan);
					}
				}
				for (KaoyanTestInfo mKaoyan1 : DataManager.Instance().KaoyanTestinfo) {
					mKaoyan1.MyAnswer = "";
					for (KaoyanTestInfo mKaoyan2 : mWrongArr) {
						if (mKaoyan1.question_id.equals(mKaoyan2.question_id)) {
							// Each question starts with an empty MyAnswer and takes the answer of
							// a matching wrong row; if several rows match, the last one wins.
							mKaoyan1.MyAnswer = mKaoyan2.MyAnswer;
						}
					}
				}

				if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
					// A start index past the end of the loaded list falls back to the first
					// question.
					if (number >= DataManager.Instance().KaoyanTestinfo.size()) number = 0;
					setData(number);
					btn_title.setText("" + title);
				}
			}
		}, 0);
	}

	/**
	 * 从网络获取本章试题
	 */

	private void getFragmentDate() {

		// Fetches the chapter's questions from the server with a fixed app id; subscription runs
		// on the io scheduler and results arrive on the main thread.
		ServiceFactory.createService("http://www.examapp-cn.example/", ReviewsService.class)
				.getChapterQuestionsList(mTestInfo.chapter_id, "10207")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TextKaoyanListResponse>() {

					@Override
					public void onError(Throwable e) {
						// Any failure shows a toast. The wait dialog is closed unless the error is
						// an UnknownHostException.
						Toast.makeText(mContext, "加载试题失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
						if (e instanceof UnknownHostException) {
							return;
						}
						DialogThridUtils.closeDialog(mDialog);
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(TextKaoyanListResponse response) {
						// Only a result code of 200 with a non-empty list replaces the questions;
						// any other response leaves the screen as it was.
						if (200 == response.getResult_code() && response.getInfo() != null
								&& response.getInfo().size() > 0) {
							// Copies isread and MyAnswer from entries already in the shared list
							// with the same id, so a local load that ran first keeps its read
							// marks and answers.
							for (KaoyanTestInfo mKaoyanData : response.getInfo()) {
								for (KaoyanTestInfo mKaoyanData2 : DataManager.Instance().KaoyanTestinfo) {
									if (mKaoyanData.id.equals(mKaoyanData2.id)) {
										mKaoyanData.isread = mKaoyanData2.isread;
										mKaoyanData.MyAnswer = mKaoyanData2.MyAnswer;
									}
								}
							}
							DataManager.Instance().KaoyanTestinfo = response.getInfo();
							// A snapshot copy is saved on its own thread, keeping the database
							// writes off the main thread and unaffected by later replacement of
							// the shared list.
							final ArrayList<KaoyanTestInfo> saveList = new ArrayList<KaoyanTestInfo>(DataManager.Instance().KaoyanTestinfo);
							new Thread(new Runnable() {

								@Override
								public void run() {
									if (helper == null) {
										helper = new ZDBHelper(KaoyanBase.this);
									}
									for (int i = 0; i < saveList.size(); i++) {
										helper.saveBaseTestInfo(saveList.get(i));
										if (saveList.get(i).q_options != null
												&& saveList.get(i).q_options.size() > 0) {
											for (int j = 0; j < saveList.get(i).q_options.size(); j++) {
												helper.saveQuestionTestInfo(
														saveList.get(i).q_options.get(j));
											}
										}
									}
								}
							}).start();
							// Clamps the index to the new list before drawing.
							if (number >= DataManager.Instance().KaoyanTestinfo.size()) number = 0;
							setData(number);
							btn_title.setText("" + title);
						}
						// The dialog is closed whether or not the response was usable.
						DialogThridUtils.closeDialog(mDialog);
					}
				});
	}

	/**
	 * Draws the entry at position. It resets the views, rewrites image links, parses HTML on
	 * worker threads, and restores picked options from MyAnswer. It also saves the read mark,
	 * updates the counter, collect label and ad, and stores the position for the bank.
	 */
	public void setData(int position) {
		// Old explanation and answer text are cleared first so a slow parse never shows the
		// previous question's content.
		textview_answer_option_3_expain_html.setText("");
		textview_answer_option_3_answer.setText("");

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		title_question_book_title.setText("");
		title_info_question_title.setText("");
		title_question_book_title.setText("");
		title_question_book_title_html.setText("");

		// Every question starts in the answered button layout: answer, explanation and collect
		// visible; VIP, share and submit hidden.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);

		final KaoyanTestInfo mTestData = DataManager.Instance().KaoyanTestinfo.get(position);
		// Full-width parentheses become ASCII ones so the "(1)" and "(2)" markers below can be
		// found; the result is written back to the shared entry.
		mTestData.title = mTestData.title.replace("（", "(");//中文括号替换为英文括号，便于拆分小题
		mTestData.title = mTestData.title.replace("）", ")");
		// Publishes the entry being shown for other code that reads curKaoyanTestInfo.
		DataManager.Instance().curKaoyanTestInfo = mTestData;

		mTestData.title = mTestData.title.replace("（", "(");
		mTestData.title = mTestData.title.replace("）", ")");
		// Splits a two-part title. "stem (1) first (2) second" yields question1 "（1）. first " and
		// question2 "（2）. second" with newlines removed; both are set only when each split gives
		// at least two pieces.
		if (mTestData.title.contains("(2)")) {
			String techaaa = mTestData.title;
			String[] a = techaaa.split("\\(2\\)");
			String[] b = a[0].split("\\(1\\)");
			if (a.length > 1 && b.length > 1) {
				String techa1 = "（1）." + b[1].replace("\n", "");
				String techa2 = "（2）." + a[1].replace("\n", "");
				mTestData.question1 = techa1;
				mTestData.question2 = techa2;
			}
		}

		Intent intent = getIntent();
		// The title is re-read from the intent each time, with the year override applied again.
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		if (!TextUtils.isEmpty(mTestInfo.year)) {
			title = mTestInfo.year + "真题";
		}

		//按章节id拼接图片路径
		int aaa = Integer.parseInt(mTestData.chapter_id);
		// chapter_id, parsed just above, must be a decimal integer or parseInt throws. It is split
		// by 100: "1203" gives qwqw 12 and aaaaa 3, which become two path segments placed in front
		// of every image source in the HTML.
		int aaaaa = aaa % 100;
		int qwqw = aaa / 100;
		String finalQuestion = mTestData.title.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
		// Each call takes a new sequence number. Parse results from an earlier call are dropped
		// when they arrive, so a slow parse for a previous question cannot overwrite the current
		// one.
		final int seq = ++setDataSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// HtmlSpanner parsing runs off the main thread; the result is set on the UI thread
				// only if this call is still the latest.
				final Spannable titleQuestion = new HtmlSpanner().fromHtml(finalQuestion);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq != setDataSeq) return;
						title_question_book_title_html.setText(titleQuestion);
					}
				});

			}
		}).start();

		// The explanation gets the same image prefix, and each newline becomes three line breaks
		// before parsing.
		String finalAnalysis = mTestData.explain.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa).replace("\n", "<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable analysis = new HtmlSpanner().fromHtml(finalAnalysis);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq != setDataSeq) return;
						textview_answer_option_3_expain_html.setText(analysis);
					}
				});
			}
		}).start();

		// A question with a video link shows the video ad block and keeps the link for
		// verifyVipinfo.
		if (mTestData.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mTestData.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		// Passes the sub-questions split above, or the values the entry already held when its
		// title has no "(2)".
		subjective_page.UpdateQuestion(mTestData.question1, mTestData.question2);

		// quesInfo is the payload for the favorite, wrong-answer and share-record calls, so those
		// calls describe whichever question setData drew last.
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.source_id = mTestData.id;
		quesInfo.question_id = mTestData.question_id;
		quesInfo.chapter_parent_id = mTestData.chapter_parent_id;
		quesInfo.chapter_parent_title = title;
		quesInfo.chapter_id = mTestData.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = mTestData.title;
		quesInfo.platiform = "android";
		quesInfo.userfrom = "cet4";
		quesInfo.appid = "10207";
		quesInfo.ranswer = mTestData.answer;
		quesInfo.wanswer = "";
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Every display marks the entry read and writes it to the database on the main thread.
		DataManager.Instance().KaoyanTestinfo.get(position).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(position));

		// Turns a null MyAnswer into an empty string so the contains() checks below are safe.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";
		}

		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		// Only type "1" shows option buttons and option texts; other types hide them in the else
		// branch.
		if (mTestData.type.equals("1")) {
			if (mTestData.q_options != null) {
				if (mTestData.q_options.size() > 0) {
					// Option text gets the same image path prefix and is parsed off the main
					// thread under the same sequence check.
					String finalQTitleA = mTestData.q_options.get(0).value.replace("<img src=\"",
							"<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable optionA = new HtmlSpanner().fromHtml(finalQTitleA);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_a.setText(optionA);
								}
							});
						}
					}).start();
					// Restores keystate from the saved MyAnswer letters. It only ever sets true,
					// so an option already picked in memory stays picked.
					if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("A")) {
						mTestData.q_options.get(0).keystate = true;
					}
				}
				if (mTestData.q_options.size() > 1) {
					String finalQTitleB = mTestData.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable optionB = new HtmlSpanner().fromHtml(finalQTitleB);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_b.setText(optionB);
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("B")) {
						mTestData.q_options.get(1).keystate = true;
					}
				}
				if (mTestData.q_options.size() > 2) {
					String finalQTitleC = mTestData.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable optionC = new HtmlSpanner().fromHtml(finalQTitleC);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_c.setText(optionC);
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("C")) {
						mTestData.q_options.get(2).keystate = true;
					}
				}
				if (mTestData.q_options.size() > 3) {
					String finalQTitleD = mTestData.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable optionD = new HtmlSpanner().fromHtml(finalQTitleD);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_d.setText(optionD);
								}
							});
						}
					}).start();
					if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("D")) {
						mTestData.q_options.get(3).keystate = true;
					}
				}
				if (mTestData.q_options.size() > 4) {
					String finalQTitleE = mTestData.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://examapp.example/static/tiku/mba/1/" + qwqw + "/" + aaaaa);
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable optionE = new HtmlSpanner().fromHtml(finalQTitleE);

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_e.setText(optionE);
								}
							});
						}
					}).start();
					// The fifth option row is shown only when the question has five options.
					ll_question_content_option_E.setVisibility(View.VISIBLE);
					if (DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer.contains("E")) {
						mTestData.q_options.get(4).keystate = true;
					}
				}
			}
			// With the answer area visible the full title goes in the title view; otherwise only
			// its first line, and the analysis view also gets that line.
			if (!TextUtils.isEmpty(mTestData.title)) {
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(mTestData.title);
				} else {
					title_question_title.setText(mTestData.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
					title_question_title_fenxi.setText(mTestData.title.split("\n")[0]);
				}
				if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
					title_question_title.setText(mTestData.title);
					title_question_title.setTextColor(Color.BLACK);
				}
			}

			if (!TextUtils.isEmpty(mTestData.subject_name)) {
				title_question_book_title.setText(mTestData.subject_name);
			}
			for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
				if (code.keystate)
					DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer += code.key;
			}


			// Button styles follow keystate: picked options get white text on the choose
			// background, the others the unselected look.
			if(mTestData.q_options.size() > 0){
				if(mTestData.q_options.get(0).keystate){
					title_question_content_option_A.setTextColor(Color.WHITE);
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(mTestData.q_options.size() > 1){
				if(mTestData.q_options.get(1).keystate){
					title_question_content_option_B.setTextColor(Color.WHITE);
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(mTestData.q_options.size() > 2){
				if(mTestData.q_options.get(2).keystate){
					title_question_content_option_C.setTextColor(Color.WHITE);
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(mTestData.q_options.size() > 3){
				if(mTestData.q_options.get(3).keystate){
					title_question_content_option_D.setTextColor(Color.WHITE);
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}
			if(mTestData.q_options.size() > 4){
				if(mTestData.q_options.get(4).keystate){
					title_question_content_option_E.setTextColor(Color.WHITE);
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
				}else{
					title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
					title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
				}
			}

			// All five buttons are shown for single-choice questions; taps on buttons past the
			// last option are ignored by their listeners.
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

			// Non-single-choice questions hide all option buttons and texts.
			title_question_content_option_A.setVisibility(View.GONE);
			title_question_content_option_B.setVisibility(View.GONE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
			title_question_content_option_E.setVisibility(View.GONE);
		}

		// Runs only when the entry has a number. type "1" is single choice, "2" multiple choice,
		// "3" fill-in, and anything else analysis; fill-in and analysis hide the option row and
		// the answer panel.
		if (!TextUtils.isEmpty(mTestData.number)) {
			String test_title = "";
			String test_type = "";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
				test_title = mTestData.s_num + " ， " + mTestData.number + "(单选题) " + mTestData.title;
				test_type = "单选题";
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {
				test_title = mTestData.s_num + " ， " + mTestData.number + "(多选题) " + mTestData.title;
				test_type = "多选题";
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(position).type)) {// 类型，1单选，2多选，3填空，4分析
				test_title = mTestData.s_num + " ， " + mTestData.number + "(填空题) " + mTestData.title;
				test_type = "填空题";
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
			} else {
				test_title = mTestData.s_num + " ， " + mTestData.number + "(分析题) " + mTestData.title;
				test_type = "分析题";
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
			}
			SpannableString span = new SpannableString(test_title);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
					(mTestData.s_num + " ， ").length(), 10 + mTestData.number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// The Segoe UI asset font is applied to the question title.
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");//设置Segoe UI字体
			title_question_title.setTypeface(face);

			// With the answer area hidden the title view gets the first line and the analysis view
			// the rest. "Q\nA" gives "Q" and "\nA", and replace removes every copy of the first
			// line's text.
			if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
				title_question_title.setText(mTestData.title);
			} else {
				title_question_title.setText(mTestData.title.split("\n")[0]);
			}
			if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
				title_question_title_fenxi.setText(mTestData.title.replace(mTestData.title.split("\n")[0], ""));
			}

			title_info_question_title.setText(test_type);
			// The heading shows "——" plus the number, with "第s_num题" appended when s_num is set.
			title_question_book_title.setText("——" + mTestData.number);
			if (!TextUtils.isEmpty(mTestData.s_num)) {
				title_question_book_title.setText("——" + mTestData.number + "  " + "第" + mTestData.s_num + "题");
			}
		}

		// The explanation heading depends on marker text, and later checks override earlier ones:
		// 参考答案 wins over 答案要点, which wins over 干扰排除, and the default is 答案解析.
		if (!TextUtils.isEmpty(mTestData.explain)) {
			String mExplain = "" + mTestData.explain;
			String explain_title = "答案解析";
			if (mExplain.contains("【干扰排除】")) {
				mExplain = mExplain.replace("【干扰排除】", "");
				mExplain = "" + mExplain;
				explain_title = "干扰排除";
			}
			if (mExplain.contains("【答案要点】")) {
				mExplain = mExplain.replace("【答案要点】", "");
				mExplain = "" + mExplain;
				explain_title = "答案要点";
			}
			if (mExplain.contains("【参考答案】")) {
				mExplain = "" + mExplain.replace("【参考答案】", "");
				explain_title = "参考答案";
			}

			ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
			textview_answer_option_3_expain_title.setText(explain_title);
		} else {
			ll_item_answer_option_3_expain.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(mTestData.restore)) {
			String mrestore = "" + mTestData.restore;
			if (mrestore.contains("【题目分析】")) {
				mrestore = "" + mrestore.replace("【题目分析】", "");

			}
		}

		// MyAnswer is rebuilt in option order from the keystate values restored above.
		DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(position).q_options != null) {
			for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(position).q_options) {
				if (code.keystate)
					DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer += code.key;
			}
		}

		// The answer view here shows only the correct answer in green, whether or not options were
		// picked.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).answer)) {

		} else {
			String mMyanwer = "";
			if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).MyAnswer)) {
				mMyanwer = (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”"
				);
			} else {
				mMyanwer = (" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(position).answer + "</font>”"
				);
			}
			textview_answer_option_3_answer.setText(Html.fromHtml(mMyanwer));
		}

		// Fills a default bank title, used for entries that lack a subject name.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(position).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(position).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Counter reads subject name, space, one-based position, slash, list size; position 2 in a
		// list of 20 shows "历年真题 3/20" with the default title.
		tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(position).subject_name + " " + (position + 1) + "/"
				+ DataManager.Instance().KaoyanTestinfo.size());
		// 收藏状态更改
		if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(position).id) == 2) {
			// Label follows the per-question flag, where 2 means collected.
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		// A title image link loads into the title image view, sized like the ads: screen width
		// minus 260, with a 640:360 height.
		if (DataManager.Instance().KaoyanTestinfo.get(position).title_img.contains("http")) {
			//显示图片---------------------------------------------------------
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(position).title_img).into(title_question_title_img);

			ViewGroup.LayoutParams hilinearParams = title_question_title_img.getLayoutParams();
			int textwidth = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			hilinearParams.height = (textwidth * 360) / 640;
			hilinearParams.width = textwidth;
			title_question_title_img.setLayoutParams(hilinearParams);
		}
		title_question_title_img.setVisibility(View.GONE);
		// The explanation image link runs from the first "http" to the next quote, whitespace or
		// angle bracket; for src="http…/a.png" it stops at the closing quote.
		if (mTestData.explain.contains("http")) {
			//显示图片---------------------------------------------------------
			String explainLink = mTestData.explain.substring(mTestData.explain.indexOf("http")).split("[\"'\\s<>]")[0];
			Picasso.get().load(explainLink).into(title_question_title_expain);

			ViewGroup.LayoutParams hilinearParams = title_question_title_expain.getLayoutParams();
			int textwidth = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
			hilinearParams.height = (textwidth * 360) / 640;
			hilinearParams.width = textwidth;
			title_question_title_expain.setLayoutParams(hilinearParams);
		}

		// Each question shown moves to the next recommended course ad and wraps to 0; with 3 ads,
		// index 2 becomes 0.
		adClassIndex++;
		if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
			adClassIndex = 0;
		}
		String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load(imgurl).into(ad_class_image);

		// Stores this position under the bank title and that title under ZuiXinZhuanJie; onCreate
		// compares the latter with the incoming title to decide whether to reuse the list in
		// memory.
		ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), position);//记录切换到的题号
		ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));//记录最近做题的题库
	}

	/**
	 * Runs one share per message, with msg.what choosing the platform 1 to 5. onComplete toggles
	 * the explanation panel like the explanation button, records share type 1 and sets today's
	 * unlock key for the current chapter; onCancel records type 0 and onError does nothing.
	 */
	final Handler handlerImageSpan = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int id = msg.what;
			switch (id) {
			// Platform 1 shares to QQ Zone with title, text, image and site links.
			case 1:
				//---------------------------------------------------------------------------
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setText("MBA考研带您刷题");
				sp.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				sp.setTitle("我正在用学霸通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp.setImageUrl("https://video.examapp-comcn.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
				sp.setSite("学霸通");
				sp.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {

						// The panel is toggled rather than forced open, so a share completed while
						// it is visible closes it.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						//分享成功记录
						addUserShareRecord("1");

						//记录今日已分享解锁
						String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						// Same key the explanation button checks, so non-VIP users can now open
						// explanations for questions with index below 10 in this chapter today.
						ConfigManager.Instance(mContext).putInt(answertime, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						//取消分享记录
						addUserShareRecord("0");
					}
				});
				qzone.share(sp);
				break;
			// Platform 2 shares to QQ with the same content as platform 1.
			case 2:
				//---------------------------------------------------------------------------
				Platform.ShareParams sp_qq = new Platform.ShareParams();
				sp_qq.setText("MBA考研带您刷题");
				sp_qq.setTitleUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				sp_qq.setTitle("我正在用学霸通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				sp_qq.setImageUrl("https://video.examapp-comcn.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
				sp_qq.setSite("学霸通");
				sp_qq.setSiteUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");

				Platform qZone = ShareSDK.getPlatform(QQ.NAME);
				qZone.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {

						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						//分享成功记录
						addUserShareRecord("1");

						//记录今日已分享解锁
						String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(answertime, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						//取消分享记录
						addUserShareRecord("0");
					}
				});
				qZone.share(sp_qq);
				break;
			// Platform 3 shares a web page to WeChat Moments with the app icon as image data, plus
			// the remote image link.
			case 3:
				//---------------------------------------------------------------------------
				Platform.ShareParams weixin = new Platform.ShareParams();
				Bitmap mBitmap_wx = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				weixin.setShareType(Platform.SHARE_WEBPAGE);
				weixin.setImageData(mBitmap_wx);

				weixin.setText("MBA考研带您刷题");
				weixin.setTitle("我正在用学霸通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				weixin.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				weixin.setImageUrl("https://video.examapp-comcn.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
				// On completion it unlocks and records exactly like the other platforms.
				Platform wechat_pengyouquan = ShareSDK.getPlatform(WechatMoments.NAME);
				wechat_pengyouquan.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {

						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						//分享成功记录
						addUserShareRecord("1");

						//记录今日已分享解锁
						String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(answertime, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						//取消分享记录
						addUserShareRecord("0");
					}
				});
				wechat_pengyouquan.share(weixin);
				break;
			// Platform 4 shares the same web page to a WeChat chat.
			case 4:
				//---------------------------------------------------------------------------
				Platform.ShareParams weixin_qun = new Platform.ShareParams();
				Bitmap mBitmap_wxhyhaoyou = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
				weixin_qun.setShareType(Platform.SHARE_WEBPAGE);
				weixin_qun.setImageData(mBitmap_wxhyhaoyou);

				weixin_qun.setText("MBA考研带您刷题");
				weixin_qun.setImageUrl("https://video.examapp-comcn.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png");
				weixin_qun.setTitle("我正在用学霸通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
				weixin_qun.setUrl("http://www.examapp.example/h5/app/appMatrix?app=cet4");
				Platform wechat_qun = ShareSDK.getPlatform(Wechat.NAME);
				wechat_qun.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {

						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						//分享成功记录
						addUserShareRecord("1");

						//记录今日已分享解锁
						String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(answertime, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						//取消分享记录
						addUserShareRecord("0");
					}
				});
				wechat_qun.share(weixin_qun);
				break;
			// Platform 5 shares to Sina Weibo, with text and link in one message plus an image.
			case 5:

				//---------------------------------------------------------------------------
				String weibo = "";
				// Builds knapp/cet4/audio under external storage when it is mounted, otherwise
				// under the data directory, creating each level with mkdir. The share uses
				// icon.png in that folder as its image path.
				String chipid = "";
				//判断是否存在SD卡
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					//获取sd卡的目录
					chipid = Environment.getExternalStorageDirectory().toString() + "/knapp";
					File knappfile = new File(chipid);
					if (!knappfile.exists())
						knappfile.mkdir();
					chipid += "/cet4";
					File cetfile = new File(chipid);
					if (!cetfile.exists())
						cetfile.mkdir();
					chipid += "/audio";
					File audiofile = new File(chipid);
					if (!audiofile.exists())
						audiofile.mkdir();

					//sd卡存储
					weibo = chipid;
				} else {
					//获取数据目录
					chipid = Environment.getDataDirectory().toString() + "/knapp";
					File knappfile = new File(chipid);
					if (!knappfile.exists())
						knappfile.mkdir();
					chipid += "/cet4";
					File cetfile = new File(chipid);
					if (!cetfile.exists())
						cetfile.mkdir();
					chipid += "/audio";
					File audiofile = new File(chipid);
					if (!audiofile.exists())
						audiofile.mkdir();

					weibo = chipid;
				}

				String png = weibo + "/icon.png";

				File pngs = new File(png);
				if (!pngs.exists())
					pngs.delete();
				Platform.ShareParams weibo_sp = new Platform.ShareParams();
				String url = "https://video.examapp-comcn.example/image/default/2314C42699B44DB9BFCB184E72E2A3CD-6-2.png";
				weibo_sp.setImageUrl(url);
				weibo_sp.setImagePath(png);
				weibo_sp.setText("#考研#" + " @学霸通考研 @考研政治林晓 " + "我正在用学霸通MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.examapp.example/h5/app/appMatrix?app=cet4");
				// Weibo completion and cancel are handled exactly like the other platforms.
				Platform weibo_share = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo_share.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap arg2) {

						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							//点击再次查看答案和解析
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							} else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
							title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
							showAswerSelect(true);
						}

						//分享成功记录
						addUserShareRecord("1");

						//记录今日已分享解锁
						String answertime = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
								+ DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
						ConfigManager.Instance(mContext).putInt(answertime, 1);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						//取消分享记录
						addUserShareRecord("0");
					}
				});
				weibo_share.share(weibo_sp);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Opens the course detail for the ad entry at adClassIndex, the one currently shown, in a new
	 * task. It passes a UserCountInfo source record tagged with s_num and number.
	 */
	private void toClassDetils() {
		Intent intent = new Intent(mContext, CourseDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.from_page_code = "KaoyanYearBase";
		userCountInfo.from_page_name = "MBA考研做题详情";
		userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 0;
		userCountInfo.from_position_name = "" + (ConfigManager.Instance(mContext).loadString("classdes"));
		intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
		intent.putExtra("from_page_code", "KaoyanYearBase");
		intent.putExtra("from_position_code", "ListView" + number);
		intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
		mContext.startActivity(intent);
	}

	/**
	 * Sends the current question as a favorite using quesInfo filled by setData; the result shows
	 * a short toast, and errors are ignored.
	 */
	private void addQeFav() {
		ServiceFactory.createService("http://www.examapp-cn.example/", ReviewsService.class)
				.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
						quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onCompleted() {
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
	 * Sends the current question's wrong-answer record, including the correct answer and the
	 * user's answer set by intoWrongBase.
	 */
	private void addQeWrong() {
		ServiceFactory.createService("http://www.examapp-cn.example/", ReviewsService.class)
				.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
						quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform,
						quesInfo.userfrom, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onCompleted() {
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
	 * Tells the server the current question is no longer a favorite, using the ids in quesInfo.
	 */
	private void cancelQeFav() {
		ServiceFactory.createService("http://www.examapp-cn.example/", ReviewsService.class)
				.cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(CancelQuestionFavResponse response) {
						if (200 == response.getResult_code()) {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						} else {
							CustomToast.showToast(mContext, "取消收藏成功！", 1000);
						}
					}
				});
	}

	private void cancelQeWrong() {
		ServiceFactory.createService("http://www.examapp-cn.example/", ReviewsService.class)
				.cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {

					@Override
					public void onError(Throwable e) {
						if (e instanceof UnknownHostException) {
							return;
						}
					}

					@Override
					public void onCompleted() {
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
	 * Down-point coordinates of the current touch gesture.
	 */
	private float mPosX;
	private float mPosY;

	/**
	 * Last move coordinates; -1 until the first move event arrives.
	 */
	private float mCurPosX = -1, mCurPosY = -1;
	/**
	 * Set by move events and cleared on release, so a plain tap never navigates.
	 */
	boolean move = false;
	/**
	 * Start index requested through the intent.
	 */
	int curQuestion = 0;
	/**
	 * Index of the question on screen. It is shared by all handlers and changed only by onCreate,
	 * the load paths and previous/next.
	 */
	int number = 0;
	/**
	 * Index into myRecoAdClassList of the ad currently shown; toClassDetils opens that same entry.
	 */
	int adClassIndex = 0;
	/**
	 * Latest setData call number, compared by the background parse callbacks.
	 */
	int setDataSeq = 0;
	/**
	 * Request payload refilled by setData for each question and read by the server calls.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * Saved under today + "freeNumber" after each share prompt.
	 */
	int freeNumber = 1;//下次分享的平台序号(1-5)

	/**
	 * Grades the current selection. It rebuilds MyAnswer in option order, compares it with the
	 * answer minus commas, saves the result, and sends the wrong-answer record.
	 */
	private void intoWrongBase() {
		// 判断对错并保存，提交错题记录
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
			for (QuestionInfo code : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (code.keystate) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += code.key;
				}
			}
		}

		// Commas are dropped before comparing, so answer "A,B,D" matches a pick of A, B and D
		// ("ABD"); a match requires the answer letters to be in option order.
		String aaaa = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
		if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(aaaa)) {
			// A correct answer is saved with is_wrong 2 and a wrong non-empty answer with 1; an
			// empty answer writes nothing to the database.
			DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
			helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
		} else {
			if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
				DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
				helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
			}
		}

		// The server record is sent even when nothing was saved locally.
		quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
		addQeWrong();

	}

	/**
	 * Main-thread handler used for the posted local load and the delayed scroll.
	 */
	Handler handler = new Handler();
	/**
	 * Replaced by the title view's height each time the answer or explanation button is tapped.
	 */
	int HIGH_SCROLL = 800;//查看解析时滚动到的位置

	/**
	 * Scrolls the page smoothly to HIGH_SCROLL; posted 200 ms after the answer or explanation
	 * panels change.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
		}
	};

}
