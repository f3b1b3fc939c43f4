package com.telnonix.english.cet4.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.UIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import java.text.ParseException;

/**
 * Question-detail screen. The question shown is always
 * DataManager.Instance().KaoyanTestinfo.get(number), so number must stay within 0..size-1 or every
 * handler throws IndexOutOfBoundsException. Option buttons A–E map to q_options indexes 0–4 and
 * keep the selection in each option's keystate, from which MyAnswer is rebuilt. curPosition
 * "wrong" or "collection" lets the delete button remove the entry from that list.
 */
public class TikuDetailBase extends BasisActivity {
	/**
	 * 上下滚动
	 */
	 ScrollView my_ScrollView;
	/**
	 * 动画效果--左
	 */
	private Animation myAnimation_Translate_left;// 滑动动画
	/**
	 * 动画效果--右
	 */
	private Animation myAnimation_Translate_right;// 滑动动画
	/**
	 * 悬浮框
	 */
	 ImageView ad_class_image;
	/**
	 * 悬浮框
	 */
	 ImageView ad_class_image_4;
	/**
	 * 标题
	 */
	 ImageView title_question_title_img;
	/**
	 * 解析
	 */
	 ImageView title_question_title_expain;
	/**
	 * 题号
	 */
	 TextView tv_num;
	/**
	 * 总题数
	 */
	 TextView tv_sum_num;
	/**
	 * 题目类型
	 */
	 TextView tv_type;
	/**
	 * 选项：A
	 */
	 Button title_question_content_option_A;
	/**
	 * 选项：B
	 */
	 Button title_question_content_option_B;
	/**
	 * 选项：C
	 */
	 Button title_question_content_option_C;
	/**
	 * 选项：D
	 */
	 Button title_question_content_option_D;
	/**
	 * 选项：E
	 */
	 Button title_question_content_option_E;
	/**
	 * 题目分析
	 */
	 MixtureTextView title_question_title_fenxi;
	/**
	 * 题目标题
	 */
	 MixtureTextView title_question_title;
	/**
	 * 题目标题
	 */
	 TextView title_info_question_title;
	/**
	 * 题目标签
	 */
	 TextView title_question_book_title;
	/**
	 * 题目标签
	 */
	 TextView title_question_book_title_html;
	/**
	 * 题目页数
	 */
	 TextView title_question_page_title;
	/**
	 * 选项A内容
	 */
	 TextPage title_question_title_a;
	/**
	 * 选项B内容
	 */
	 TextPage title_question_title_b;
	/**
	 * 选项C内容
	 */
	 TextPage title_question_title_c;
	/**
	 * 选项D内容
	 */
	 TextPage title_question_title_d;
	/**
	 * 选项E布局
	 */
	 LinearLayout ll_question_content_option_E;
	/**
	 * 选项E内容
	 */
	 TextPage title_question_title_e;
	/**
	 * 标题
	 */
	 Button btn_title;
	/**
	 * 标题
	 */
	TextView TextView_title;
	/**
	 * 返回
	 */
	 Button btn_title_left;
	/**
	 * 应用页面弹窗
	 */
	 Button btn_title_right;
	/**
	 * 删除错题或收藏
	 */
	 Button btn_title_delete;
	 RelativeLayout title_question_content_relativelayout;

	/**
	 * 选项：提交
	 */
	 Button title_question_content_option_tijiao;
	/**
	 * 选项：收藏
	 */
	 Button title_question_content_option_shoucang;
	/**
	 * 选项：购买课程
	 */
	 Button title_question_content_option_vipinfo;
	/**
	 * 选项：答案
	 */
	 Button title_question_content_option_answer;
	/**
	 * 选项：解析
	 */
	 Button title_question_content_option_expain;
	/**
	 * 选项：永久存储数据库；
	 */
	ZDBHelper helper;
	 LinearLayout linearlayout_shangxia;
	/**
	 * 选项：向老师提问
	 */
	 Button title_question_content_option_share;
	private Context mContext;
	/**
	 * Created on the thread that builds the activity; used only to delay the scroll runnable.
	 */
	Handler handler = new Handler();
	/**
	 * Scroll target in px for runnable. The answer and analysis buttons overwrite it with the
	 * question title height before posting.
	 */
	int HIGH_SCROLL = 800;
	/**
	 * Carries isfav and isright, which are filled just before addQeFav and addQeExercise are
	 * called.
	 */
	KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
	/**
	 * 滚动到解析位置
	 */
	private Runnable runnable = new Runnable() {  
	    // Runs on the main thread through handler, 200 ms after a panel is toggled. smoothScrollTo
	    // clamps the target to the scrollable range, so a height past the content end stops at the
	    // bottom.
	    @Override  
	    public void run() {  
	         //更改为需要滚动的位置  
	        my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);  
	    }  
	}; 

	/**
	 * 解析正确答案的布局
	 */
	 LinearLayout relativelayout_answer_and_expain;
	 LinearLayout linearlayout_answer_option_1;
	/**
	 * 答案布局
	 */
	 LinearLayout ll_answer_option_3_answer;
	/**
	 * 解析布局
	 */
	 LinearLayout ll_answer_option_3_reduc;
	/**
	 * 答案文字
	 */
	 TextView textview_answer_option_3_answer;

	/**
	 * 解析
	 */
	 LinearLayout ll_item_answer_option_3_expain;
	/**
	 * 解析说明
	 */
	 TextView textview_answer_option_3_expain_title;
	/**
	 * 解析内容
	 */
	 TextView textview_answer_option_3_expain_html;
	/**
	 * 广告位
	 */
	 LinearLayout ll_item_answer_option_4_class;

	/**
	 * 最开始的地方
	 */
	 LinearLayout ll_start_to_do;
	 Button btn_start_to_do;
	/**
	 * 答题的布局
	 */
	private SubjectivePagezheng subjective_page;
	Dialog mDialog;
	
	/**
	 * 上一题
	 */
	 TextView tv_kaoyan_left;
	 ImageView ig_kaoyan_left;
	/**
	 * 下一题
	 */
	 TextView tv_kaoyan_right;
	/**
	 * 下一题
	 */
	 ImageView ig_kaoyan_right;
	/**
	 * 客服
	 */
	 TextView tv_kaoyan_kefu;
	 LinearLayout ll_kaoyan_kefu;
	// 当前试卷
	TestInfo mTestInfo;
	/**
	 * 来源：错题（wrong）或收藏（collection）
	 */
	String curPosition = "";
	String title = "";
	/**
	 * 题目编号
	 */
	int number = 0;
	// 触摸坐标：按下时与移动时
	/**
	 * 按下时的X坐标
	 */
	private float mPosX;
	/**
	 * 按下时的Y坐标
	 */
	private float mPosY;
	/**
	 * 移动时的X坐标
	 */
	private float mCurPosX = -1;
	/**
	 * 移动时的Y坐标
	 */
	private float mCurPosY = -1;
	/**
	 * 是否滑动
	 */
	boolean move = false;
	/**
	 * 是否已购买
	 */
	String is_buy = "0";
	/**
	 * Prefix of the daily ConfigManager keys for free access and the share step. It must be set
	 * before the analysis button is tapped.
	 */
	String today;
	/**
	 * Step of the share prompt. It starts at 1 and is kept in 1..4 whenever a prompt is built.
	 */
	int freeNumber = 1;
	/**
	 * Binds every view of the question page and attaches all handlers. It needs mContext set
	 * first, because the interpolators are loaded through it.
	 */
	private void findView() {
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
		// 左右滑动切换题目时的平移动画
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// 动画时间设置
		myAnimation_Translate_left.setDuration(500);
		// The left animation moves the container from offset 0 to one full parent width, so it
		// slides out to the right. Both animations ease in and out over 500 ms.
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		// The right animation starts one parent width to the right and ends at offset 0, so the
		// container slides in from the right.
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// 动画时间设置
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		title_question_title_img = (ImageView) findViewById(
				R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(
				R.id.title_question_title_expain);
		// FIT_XY stretches both images to the view bounds without keeping their aspect ratio.
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
		tv_type = (TextView) findViewById(R.id.tv_type);
		title_question_content_option_A = (Button) findViewById(
				R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(
				R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(
				R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(
				R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(
				R.id.title_question_content_option_E);
		title_question_title_fenxi = (MixtureTextView) findViewById(
				R.id.title_question_title_fenxi);
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
		
		title_question_content_option_A.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Option A is q_options index 0. The size check makes the button do nothing when
				// the question has no such option; B, C, D and E check for sizes above 1, 2, 3 and
				// 4 the same way. A tap toggles keystate, so several options can be selected at
				// once, and tapping again deselects.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					// The colors must follow keystate: white text on politics_choose_number when
					// selected, orange text on politics_normal_number when not.
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate)) {
						title_question_content_option_A
								.setTextColor(Color.WHITE);
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
					} else {
						title_question_content_option_A.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_A
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
					}
					// PageStats_answer keeps only the last tapped letter, even when that tap
					// deselected it.
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "A";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					// MyAnswer is rebuilt from scratch out of every selected option's key, in
					// q_options order, whatever was assigned just above. With A and C selected it
					// becomes "AC"; with none selected it is empty.
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					// Stats record for the tap, sent through UIUtils.setPageStatslog. ext7 carries
					// the rebuilt MyAnswer and ext8 the stored correct answer.
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					// The position code is "Button_" + s_num + "_1_0"; for s_num 12 this gives
					// "Button_12_1_0". B, C and D put 2, 3 and 4 in the same slot.
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
					userCount.from_position_name = "选择答案A";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案A";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate)) {
						title_question_content_option_B
								.setTextColor(Color.WHITE);
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;
					} else {
						title_question_content_option_B.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_B
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "B";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
					userCount.from_position_name = "选择答案B";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案B";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate)) {
						title_question_content_option_C
								.setTextColor(Color.WHITE);
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;
					} else {
						title_question_content_option_C.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_C
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "C";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
					userCount.from_position_name = "选择答案C";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案C";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate)) {
						title_question_content_option_D
								.setTextColor(Color.WHITE);
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;
					} else {
						title_question_content_option_D.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_D
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "D";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					userCount.from_position_name = "选择答案D";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案D";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
					if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {

						hideButton();
					}
					if (!(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate)) {
						title_question_content_option_E
								.setTextColor(Color.WHITE);
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_choose_number);
						// 选择了答案：true
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;
					} else {
						title_question_content_option_E.setTextColor(getResources()
								.getColor(R.color.orange));
						title_question_content_option_E
								.setBackgroundResource(R.drawable.politics_normal_number);
						// 未选择了答案：false
						DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
					}
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
					// 代表当前的答案
					DataManager.Instance().PageStats_answer = "E";
					//存储当前状态的多个答案，
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
					if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
						for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
							if (questionOptions.keystate) {
								DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
										+ questionOptions.key;
							}
						}
					}
					UserCountInfo userCount = new UserCountInfo();
					userCount.page_code = "KaoyanYearBase";
					userCount.page_name = "考研数学做题详情";
					userCount.from_page_code = "KaoyanYearBase";
					userCount.from_page_name = "考研数学做题详情";
					userCount.from_position_code = "Button_"
							+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
					userCount.from_position_name = "选择答案E";
					userCount.vendor = ""
							+ ConfigManager.Instance(mContext).loadString(
							"channel");
					userCount.content_type = "test_content_detail_action";
					userCount.ext1 = "" + DataManager.Instance().PageStats_year;
					userCount.ext2 = "" + DataManager.Instance().PageStats_title;
					userCount.ext3 = "" + DataManager.Instance().PageStats_index;
					userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
					userCount.ext5 = "选择答案E";
					userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
					userCount.ext7 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
					userCount.ext8 = ""
							+ DataManager.Instance().KaoyanTestinfo.get(number).answer;
					UIUtils.setPageStatslog(userCount);
				}
			}
		});
		title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
		title_info_question_title = (TextView) findViewById(
				R.id.title_info_question_title);
		title_question_book_title = (TextView) findViewById(
				R.id.title_question_book_title);
		title_question_book_title_html = (TextView) findViewById(
				R.id.title_question_book_title_html);
		title_question_page_title = (TextView) findViewById(
				R.id.title_question_page_title);
		title_question_title_a = (TextPage) findViewById(
				R.id.title_question_title_a);
		title_question_title_b = (TextPage) findViewById(
				R.id.title_question_title_b);
		title_question_title_c = (TextPage) findViewById(
				R.id.title_question_title_c);
		title_question_title_d = (TextPage) findViewById(
				R.id.title_question_title_d);
		ll_question_content_option_E = (LinearLayout) findViewById(
				R.id.ll_question_content_option_e);
		// This looks up the same id again and gets the same view back, so the click listener set
		// above stays attached.
		title_question_content_option_E = (Button) findViewById(
				R.id.title_question_content_option_E);
		title_question_title_e = (TextPage) findViewById(
				R.id.title_question_title_e);
		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Logs stats with position "_0_0" before the activity finishes. It reads get(number), so
		// the list must not be empty.
		btn_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
				userCount.from_position_name = "返回";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "返回";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);


				finish();
			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ParseException from the dialog helper is only printed, and no dialog is shown.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		// 删除错题或收藏按钮
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//删除错题或收藏
				if (!TextUtils.isEmpty(curPosition)) {
					// The wait dialog is closed on both outcomes below.
					mDialog = DialogThridUtils.showWaitDialog(TikuDetailBase.this, "请稍等~加载试题哦~", true, true);
					if (curPosition.equals("wrong")){
						//错题
						DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
						Log.i("KaoyanTestinfo","wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong  + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						// The entry is written before the list is cleared, because it is read out
						// of KaoyanTestinfo.get(number).
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						// The list is rebuilt from AllmWrongTestInfo, keeping only entries whose
						// time equals that of the current paper.
						DataManager.Instance().KaoyanTestinfo.clear();
						for (KaoyanTestInfo entity : DataManager.Instance().AllmWrongTestInfo) {
							if (mTestInfo.time == entity.time) {
								DataManager.Instance().KaoyanTestinfo.add(entity);
							}
						}
					}else if (curPosition.equals("collection")) {
						//收藏
						DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
						Log.i("KaoyanTestinfo","collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong  + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
						helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
						initHelpData();
						DataManager.Instance().KaoyanTestinfo.clear();
						// After this, KaoyanTestinfo refers to the same list object as
						// AllmCollectionTestInfo, so a change made through either name shows in
						// both.
						DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
					}
					// An emptied list closes the page. Otherwise the view restarts at the first
					// question, because after removals number may point past the end.
					if (DataManager.Instance().KaoyanTestinfo == null || DataManager.Instance().KaoyanTestinfo.size() <= 0) {
						DialogThridUtils.closeDialog(mDialog);
						//关闭页面，数据为空
						finish();
					}else {
						setData(0);
						btn_title.setText(title+"");
						DialogThridUtils.closeDialog(mDialog);
					}
				}

			}
		});
		//标题
		TextView_title = (TextView) findViewById(R.id.TextView_title);
		//题目内容容器，左右滑动切换题目
		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		// Swipe detection for the question container. DOWN stores the start point, MOVE keeps the
		// latest point and sets move, and UP acts only when a move happened, the horizontal
		// distance beats the vertical one, and it exceeds 5 px. Starting at x=100 with the last
		// move at x=300 and 30 px of vertical drift gives moveX=200, which goes to the previous
		// question; a negative moveX goes to the next one.
		title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 获取当前的坐标
					mPosX = ev.getX();
					mPosY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = ev.getX();
					mCurPosY = ev.getY();
					move = true;
					break;
				case MotionEvent.ACTION_UP:
					// 前面已经获取到坐标了,现在只需要一个动画效果
					// 控制左右滑动
					// 偏移量
					if(move){
						float moveX= mCurPosX - mPosX;
						float moveY= mCurPosY - mPosY;
						if(Math.abs(moveX) > Math.abs(moveY)){ //如果左右滑动的距离大于上下滑动的距离
							if (mCurPosX - mPosX > 0
									&& (Math.abs(mCurPosX
											- mPosX) > 5))// 如果移动的距离大于5个像素单位。
							{
								// 向右移动 的动画 上一页
								topQuestion();
								// After topQuestion, the container slides from its place to one
								// parent width to the right over 500 ms.
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
							} else if (mCurPosX
									- mPosX < 0
									&& (Math.abs(mCurPosX
									- mPosX) > 5)) {
								// 向左移动动画 按钮
								nextQuestion();
								// After nextQuestion, the container enters from one parent width
								// to the right and settles back in place over 500 ms.
								title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
							}
						}
					}
					// Reset on every UP so a later tap without movement is not judged against the
					// coordinates of an earlier swipe.
					move = false;
					break;
				}
				// Returning true for every event, including ACTION_DOWN, keeps MOVE and UP coming
				// to this listener. Returning false on DOWN would end the gesture there, and no
				// swipe could be detected.
				return true;
			}
		});
		// 提交
		title_question_content_option_tijiao = (Button) findViewById(
				R.id.title_question_content_option_tijiao);
		// Submit swaps the action row: it hides buy, ask-teacher and submit, shows answer,
		// analysis and favorite, then calls intoWrongBase.
		title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				title_question_content_option_vipinfo.setVisibility(View.GONE);
				title_question_content_option_answer.setVisibility(View.VISIBLE);
				title_question_content_option_expain
						.setVisibility(View.VISIBLE);
				title_question_content_option_share.setVisibility(View.GONE);
				title_question_content_option_tijiao.setVisibility(View.GONE);
				title_question_content_option_shoucang.setVisibility(View.VISIBLE);
				intoWrongBase();
			}
		});
		// 收藏
		title_question_content_option_shoucang = (Button) findViewById(
				R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//两种状态判断；
				if (ConfigManager.Instance(mContext).loadInt(
						DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
					//删除收藏
					quesInfo.isfav = "0";
					addQeFav();
					title_question_content_option_shoucang
							.setText("添加收藏");
					// Writing 0 sends the next tap into the add branch.
					ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
							0);
				} else {
					DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
					// The stored 2 and the "已收藏" label are written only when saveWrongTestInfo
					// returns true. isfav is set to 1 and addQeFav runs either way.
					if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {

						// 收藏2
						ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id,
								2);
						title_question_content_option_shoucang
								.setText("已收藏");
					}
					quesInfo.isfav = "1";
					addQeFav();

				}
			}
		});
		// 购买课程 title_question_content_option_vipinfo
		title_question_content_option_vipinfo = (Button) findViewById(
				R.id.title_question_content_option_vipinfo);
		String course_name_key = "classdes";
		// The course label is read from SPUtils under "classdes"; a missing value leaves the
		// button text empty.
		String user_courses = SPUtils.getClassDes(course_name_key, "");
		title_question_content_option_vipinfo.setText(user_courses + "");
		title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		// 答案
		title_question_content_option_answer = (Button) findViewById(
				R.id.title_question_content_option_answer);
		title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//存储当前状态的多个答案，
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				// The same rebuild of MyAnswer, so the checks below use the current selection.
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (questionOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ questionOptions.key;
						}
					}
				}
				// Text is built only for types "1" and "2" with a non-empty answer; other types
				// keep whatever the answer view showed before.
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
					String answer;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						// With nothing selected, only the correct answer is shown, in green.
						// Otherwise the user's answer is shown in dark grey, then a line break,
						// then the correct one.
						answer = " 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";

					}else {
						answer = "我的答案" + "“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”<br>"
								+" 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
						//如果答错，就加入到错题库中
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				// Toggles the answer panel. The analysis panel is hidden in both directions, and
				// the answer button turns orange only while its panel shows.
				if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
					ll_answer_option_3_answer.setVisibility(View.GONE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.orange));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(true);
				}
				// isright is 1 only when MyAnswer equals answer. An empty answer with no option
				// selected also gives 1.
				if ((DataManager.Instance().KaoyanTestinfo.get(number).answer)
						.equals(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
					quesInfo.isright = "1";
				} else {
					quesInfo.isright = "0";
				}
				// The scroll target is the question title's height, so the scroll lands just below
				// the title; with a title 640 px tall the page scrolls to y=640. The 200 ms delay
				// lets the panel just made visible be laid out first.
				HIGH_SCROLL= title_question_title.getHeight();
				handler.postDelayed(runnable, 200);
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 1;
				userCount.from_position_name = "正确答案";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "正确答案";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);
				// Unlike the analysis button, this one always records stats and calls
				// addQeExercise, with no VIP check.
				addQeExercise();
			}
		});
		//解析
		title_question_content_option_expain = (Button) findViewById(
				R.id.title_question_content_option_expain);
		title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//解析状态下也显示正确答案
				DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
				if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
					for (QuestionInfo questionOptions : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
						if (questionOptions.keystate) {
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
									+ questionOptions.key;
						}
					}
				}
				if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
					String answer;
					if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
						answer = " 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";

					}else {
						answer = "我的答案" + "“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>" + "”<br>"
								+" 正确答案" + "“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>" + "”";
						//如果答错，就加入到错题库中
						if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
							intoWrongBase();
						}
					}
					if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
						answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
					}
					textview_answer_option_3_answer.setText(Html.fromHtml(answer));
				}
				//非会员且未购买时限制查看解析
				if (SettingConfig.Instance(mContext).isVip() != 1 && !is_buy.equals("1")) {
					//不是会员
					String time = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
					// The daily key is today followed by appid, chapter_id and chapter_parent_id.
					// A non-VIP may open the analysis only when that key holds 1 and the question
					// index is 0..4. For any later index the purchase prompt appears even when the
					// key holds 1.
					if (ConfigManager.Instance(mContext).loadInt(time) == 1 && number < 5) {

						// 0 is View.VISIBLE. On this path the answer panel is shown together with
						// the analysis only for type "1".
						if (ll_answer_option_3_reduc.getVisibility() == 0) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer.setTextColor(getResources()
									.getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
							//当考试试题为选择题的时候，解析正确答案
							if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
								ll_answer_option_3_answer.setVisibility(View.VISIBLE);
							}else {
								ll_answer_option_3_answer.setVisibility(View.GONE);
							}
							title_question_content_option_answer.setTextColor(getResources()
									.getColor(R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);
						}
					}else {
						// freeNumber is brought into 1..4 before the prompt text is chosen. A
						// value of 5 left by the share step wraps back to 1.
						if (freeNumber > 4) {
							freeNumber = 1;
							//freeNumber 这个是用来弹窗的步骤；
						}
						if (freeNumber <= 1) {
							freeNumber = 1;
						}
						String content = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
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
						//前5题
						if (number < 5) {
							// Indexes 0..4 get the share-or-buy prompt; later indexes get only the
							// two VIP choices.
							new SweetAlertDialog(mContext, 3)
									.setTitleText("获取VIP使用权限")
									.setContentText(content)
									.setCancelText("免费分享")
									.setConfirmText("直接购买")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {

											sDialog.dismiss();
											// The current step goes to handlerImageSpan, then the
											// step is advanced and saved under today +
											// "freeNumber". From step 4 this stores 5, which wraps
											// to 1 the next time the prompt is built.
											handlerImageSpan.sendEmptyMessage(freeNumber);
											freeNumber++;
											//保存今日的分享步骤
											ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											// Share record "2" is logged for the full VIP choice,
											// and "3" below for the single-subject one.
											addUserShareRecord("2");
											String titleName = "考研数学米考试题库做题详情";
											DialogThridUtils.showVipWindowDialog("KaoyanBase", titleName, mContext, true, true);
										}
									})
									.show();
						}else {
							new SweetAlertDialog(mContext, 3)
									.setTitleText("获取VIP使用权限")
									.setContentText("直接购买VIP会员或单科年VIP会员")
									.setCancelText("单科年会员")
									.setConfirmText("全平台会员")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											toSingleVipInfo();
											addUserShareRecord("3");
										}
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											addUserShareRecord("2");
											String titleName = "考研数学米考试题库做题详情";
											DialogThridUtils.showVipWindowDialog("KaoyanBase", titleName, mContext, true, true);
										}
									})
									.show();
						}
					}
					// Returning here means a gated user gets no panel toggle, no scroll and no
					// stats record on this tap.
					return;
				}
				// Open path: the answer and analysis panels show together and hide together.
				if (ll_answer_option_3_reduc.getVisibility() == 0) {
					ll_answer_option_3_reduc.setVisibility(View.GONE);
					ll_answer_option_3_answer.setVisibility(View.GONE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.fragment_text));
					showAswerSelect(false);
				} else {
					ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
					ll_answer_option_3_answer.setVisibility(View.VISIBLE);
					title_question_content_option_answer.setTextColor(getResources()
							.getColor(R.color.fragment_text));
					title_question_content_option_expain
							.setTextColor(getResources().getColor(
									R.color.orange));
					showAswerSelect(true);
				}
				// Same scroll target and 200 ms delay as the answer button.
				HIGH_SCROLL= title_question_title.getHeight();
				//延时滚动到解析
				handler.postDelayed(runnable, 200);
				//页面统计
				UserCountInfo userCount = new UserCountInfo();
				userCount.page_code = "KaoyanYearBase";
				userCount.page_name = "考研数学做题详情";
				userCount.from_page_code = "KaoyanYearBase";
				userCount.from_page_name = "考研数学做题详情";
				userCount.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_" + 2;
				userCount.from_position_name = "解析";
				userCount.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
				userCount.content_type = "test_content_detail_action";
				userCount.ext1 = "" + DataManager.Instance().PageStats_year;
				userCount.ext2 = "" + DataManager.Instance().PageStats_title;
				userCount.ext3 = "" + DataManager.Instance().PageStats_index;
				userCount.ext4 = "" + DataManager.Instance().PageStats_Number_text;
				userCount.ext5 = "解析";
				userCount.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
				userCount.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
				userCount.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
				UIUtils.setPageStatslog(userCount);
			}
		});
		// 向老师提问
		title_question_content_option_share = (Button) findViewById(
				R.id.title_question_content_option_share);
		title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toTeacherQuestions();
			}
		});

		// 上下题
		tv_kaoyan_left = (TextView) 
				findViewById(R.id.tv_kaoyan_left);
		tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				topQuestion();
			}
		});
		ig_kaoyan_left = (ImageView) 
				findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				topQuestion();
			}
		});
		tv_kaoyan_right = (TextView) 
				findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nextQuestion();
			}
		});
		ig_kaoyan_right = (ImageView) 
				findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				nextQuestion();
			}
		});
		tv_kaoyan_kefu = (TextView) findViewById(
				R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(
				R.id.ll_kaoyan_kefu);
		ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		// 解析布局
		linearlayout_answer_option_1 = (LinearLayout) findViewById(
				R.id.linearlayout_answer_option_1);
		// 答案布局
		ll_answer_option_3_answer = (LinearLayout) findViewById(
				R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(
				R.id.ll_answer_option_3_reduc);
		// 选择的答案
		textview_answer_option_3_answer = (TextView) findViewById(
				R.id.textview_answer_option_3_answer);
		// 布局解析是否显示
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(
				R.id.ll_item_answer_option_3_expain);
		// 标题
		textview_answer_option_3_expain_title = (TextView) findViewById(
				R.id.textview_answer_option_3_expain_title);
		// 解析的内容
		textview_answer_option_3_expain_html = (TextView) findViewById(
				R.id.textview_answer_option_3_expain_html);
		// 广告位
		ll_item_answer_option_4_class = (LinearLayout) findViewById(
				R.id.ll_item_answer_option_4_class);
		/**
		 * 最开始的
		 */
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		// 题后解析
		relativelayout_answer_and_expain = (LinearLayout) findViewById(
				R.id.relativelayout_answer_and_expain);
		// Hidden until the start button is tapped; mQuestionType is set to "writting" as is.
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shows the answer area and relabels the start button. Later taps only show the
				// area again.
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		/**
		 * 答题区获得焦点时隐藏上下题栏
		 */
		subjective_page
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// The prev/next bar is hidden while the answer area has focus and comes
						// back when focus leaves.
						if (hasFocus) {
							linearlayout_shangxia.setVisibility(View.GONE);
						} else {
							linearlayout_shangxia.setVisibility(View.VISIBLE);
						}
					}
				});
	}
}
