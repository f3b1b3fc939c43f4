/*
 * Shows the model-answer screen for the writing question held in DataManager.Instance().writting.
 * It displays the prompt, an optional prompt image, the reference essay, its translation, a sample
 * essay and the commentary, each in a TextPage. All the TextPages report tapped words to one
 * shared callback. onCreate must run findView, setView and addListener in that order, because the
 * later two use views that findView looks up. A tapped English word opens the WordCard lookup, and
 * the share button passes shareTitle to DialogThridUtils. The bottom course banner is filled from
 * saved preferences and opens either a course detail screen or a web page.
 */
package com.telnonix.english.cet4.activity.questionbank.writting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class WrittingAnswerActivity extends BasisActivity {
	private ImageView riv_question_img;// 标题icon
	private TextPage tp_title;
	private TextPage tp_text;
	private TextPage tp_trans;
	private TextPage tp_explan;
	private TextPage tp_mytext;

	private Button btn_title_left;// 返回
	private Button btn_title_right;// 分享
	private WordCard wordCard;
	private Button tv_title_name;// 标题名称
	public String shareTitle = "";// 分享标题
	private ImageView btn_w_push;// 官方推荐（第一个）
	private ImageView btn_w_explain;// 我的作文（第二个）
	private LinearLayout ll_w_push;// 官方推荐
	private LinearLayout ll_w_explain;// 我的作文
	private TextPageSelectTextCallBack tpstCallBack;// 选词
	private TextView tv_des;
	private TextView tv_name;
	private LinearLayout linearlayout_kctj;
	private ImageView ig_name; // 底部的 图标
	private LinearLayout ll_tuijian_class;
	private LinearLayout laearlayout_huadong; // 上下滑动

	/**
	 * 选词的点击回调。
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		// Any open card is hidden first, so only one lookup shows at a time. A selection counts as
		// a word only if it is made entirely of ASCII letters, because matches must cover the
		// whole string: "essay" opens a lookup, while "essay." or a phrase gets the pick-a-word
		// toast instead.
		@Override
		public void selectTextEvent(String word, String szdPos,
				String szdPosChinese, String szdTyd, String szdMapDes,
				String szdDes) {
			// 当前字没有关闭，就把以前的关闭
			wordCard.setVisibility(View.GONE);
			// 如果选择是字母
			if (word.matches("^[a-zA-Z]*")) {
				// The lookup needs the network; when offline the card stays hidden and a short
				// toast asks the user to check the connection.
				if (CheckNetWork.isNetworkAvailable(WrittingAnswerActivity.this)) {
					// 装入数据和显示
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, szdPos, szdPosChinese, szdTyd,
							szdMapDes, szdDes);
				} else {
					Toast.makeText(WrittingAnswerActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// 如果点的是句子
				CustomToast.showToast(WrittingAnswerActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		// Paragraph selection is accepted but does nothing on this screen.
		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int paragraph) {

		}
	};
	/**
	 * Vertical scroller whose touch events hide and show the course banner (see the listener set
	 * in setView).
	 */
	private ScrollView NoHorizontalScrollView;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writting_example);
		findView();
		setView();
		addListener();
	}

	/**
	 * The question image is shown and loaded with Picasso only when questionimg contains "http";
	 * any other value hides it. questionimg must be non-null here, because contains is called on
	 * it directly.
	 */
	public void findView() {
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_trans = (TextPage) findViewById(R.id.tp_trans);
		tp_mytext = (TextPage) findViewById(R.id.tp_mytext);
		tp_explan = (TextPage) findViewById(R.id.tp_explan);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);// 查词卡片
		btn_w_push = (ImageView) findViewById(R.id.btn_w_push);// 官方推荐（第一个）
		btn_w_explain = (ImageView) findViewById(R.id.btn_w_explain);// 我的作文（第二个）
		ll_w_push = (LinearLayout) findViewById(R.id.ll_w_push);
		ll_w_explain = (LinearLayout) findViewById(R.id.ll_w_explain);

		// title back/ fav / share
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);

		// 设置分享图片
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);

		tv_title_name = (Button) findViewById(R.id.btn_title);// 设置标题名称修改样式
		tp_title = (TextPage) findViewById(R.id.tp_title);
		riv_question_img = (ImageView) findViewById(R.id.riv_question_img);
		if (DataManager.Instance().writting.questionimg.contains("http")){
			riv_question_img.setVisibility(View.VISIBLE);
			Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
			Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
		}else {
			riv_question_img.setVisibility(View.GONE);
		}

		linearlayout_kctj = (LinearLayout) findViewById(R.id.linearlayout_kctj);
		laearlayout_huadong = (LinearLayout) findViewById(R.id.laearlayout_huadong);
		NoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);

	}

	@SuppressWarnings("deprecation")
	public void setView() {
		// All five TextPages get this same callback, so a tap in any of them drives the single
		// WordCard.
		tpstCallBack = tp;
		btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);// 我的作文
		btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);// 视频推荐

		// title back/ fav / share
		btn_title_right.setOnClickListener(favTitleOnClickListener);

		shareTitle = DataManager.Instance().writting.compname.replace("", "");
		tv_title_name.setText(shareTitle);
		tp_title.setText(DataManager.Instance().writting.question);
		// Each TextPage is tagged with the paper number, its readable form from TransTextTime, a
		// section name and senindex as a string; only the section name differs between the pages.
		tp_title.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_question",
				DataManager.Instance().writting.senindex + "");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);

		// "++" marks paragraph breaks in the stored text. Each one becomes a blank line plus a
		// six-space indent, and the leading six spaces indent the first paragraph, so "A++B" shows
		// as "      A", a blank line, then "      B". The translation is handled the same way.
		tp_text.setText("      "
				+ DataManager.Instance().writting.text.replace("++", "\r\n\r\n      "));
		tp_trans.setText("      "
				+ DataManager.Instance().writting.text_cn.replace("++", "\r\n\r\n      "));
		// The sample essay already uses CRLF breaks, so each break is doubled into a blank line
		// with the same indent.
		tp_mytext.setText("      "
				+ DataManager.Instance().writting.mytext.replace("\r\n", "\r\n\r\n      "));
		// In the commentary, "++" becomes a single line break plus the indent, and every period
		// gets a trailing space, so "Good.Clear." shows as "Good. Clear. ".
		tp_explan
				.setText("      "
						+ DataManager.Instance().writting.comment.replace("++", "\r\n"
								+ "      ").replace(".", ". "));

		tp_text.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_text",
				DataManager.Instance().writting.senindex + "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		tp_mytext.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_mytext",
				DataManager.Instance().writting.senindex + "");
		tp_mytext.setTextpageSelectTextCallBack(tpstCallBack);
		tp_explan.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_explan",
				DataManager.Instance().writting.senindex + "");
		tp_explan.setTextpageSelectTextCallBack(tpstCallBack);

		// 显示推荐的课程

		tv_des = (TextView) findViewById(R.id.tv_des);
		// The banner title and description come from saved preferences and default to empty; the
		// banner image loads only when an "adbg" URL is stored.
		tv_des.setText("" + SPUtils.getPrefString("adTitle", ""));
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("" + SPUtils.getClassDes("classdes", ""));
		ig_name = (ImageView) findViewById(R.id.ig_name);
		if (!TextUtils.isEmpty(SPUtils.getClassDes("adbg", "")))
			Picasso.get().load(SPUtils.getClassDes("adbg", "")).into(ig_name);

		ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
		ll_tuijian_class.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});

		// Returning false leaves the touch to the ScrollView, so scrolling still works. The banner
		// hides during move events and reappears on down, up or any other action, so it comes back
		// once the finger lifts.
		NoHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 滑动时隐藏底部的课程推荐
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					linearlayout_kctj.setVisibility(View.GONE);
				} else {
					linearlayout_kctj.setVisibility(View.VISIBLE);
				}

				NoHorizontalScrollView.getChildAt(0).getHeight();
				NoHorizontalScrollView.getHeight();
				NoHorizontalScrollView.getScrollY();
				return false;
			}
		});

	}

	/**
	 * Turns a paper number into a readable label. The first six characters are read as year and
	 * month, and a seventh as the set number: "2019061" gives "2019年06月第1套" and "201906" gives
	 * "2019年06月". Input shorter than six characters gives "", input longer than seven keeps only
	 * year and month, and text must be non-null.
	 */
	public String TransTextTime(String text) {
		int len = text.length();
		String time = "";
		if (len >= 6) {
			time = text.substring(0, 4) + "年" + text.substring(4, 6) + "月";
		}
		if (len == 7) {
			time = time + "第" + text.substring(6) + "套";
		}
		return time;
	}

	public void addListener() {
		// 返回
		btn_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 我的作文（跳转到写作详解界面）
		ll_w_explain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens WrittingExplanationActivity without passing any extras.
				Intent intent = new Intent();
				intent.setClass(WrittingAnswerActivity.this,
						WrittingExplanationActivity.class);
				startActivity(intent);
			}
		});

		// 官方推荐
		ll_w_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * The title reaches the share dialog through the static DialogThridUtils.shareTitle field, so
	 * it is set just before the dialog opens. A ParseException is printed, and the tap then does
	 * nothing more.
	 */
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(
						WrittingAnswerActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Picks the target from the stored banner URL. A URL containing "classid" opens
	 * CourseDetailActivity, but only once myclassInfoResponse has been loaded; otherwise the tap
	 * is ignored. Any other URL longer than five characters opens AllAppActivity with that URL and
	 * the banner title, and shorter URLs do nothing.
	 */
	private void toClassDetils() {
		String adUrl = ConfigManager.Instance(this).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(this).loadString("adTitle");
		if (adUrl.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse == null)
				return;

			Intent intent2 = new Intent(this, CourseDetailActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Records where the user came from: the page code and name from DataManager, the
			// position "ImageView_0", and the stored class description. It travels in the intent
			// under UserCountInfo.TYPE_USER together with the course data.
			UserCountInfo userCountInfo=new UserCountInfo();
			userCountInfo.from_page_code=""+DataManager.Instance().PageAdapter;
			userCountInfo.from_page_name=""+DataManager.Instance().PageAdapterName;
			userCountInfo.from_position_code="ImageView_0";
			userCountInfo.from_position_name=""+ ConfigManager.Instance(this).loadString("classdes");
			intent2.putExtra(UserCountInfo.TYPE_USER,userCountInfo);
			intent2.putExtra("cetLevelInfo",DataManager.Instance().myclassInfoResponse);
			intent2.putExtra("from_page_code","SubtitleSynView(官方课程)");
			intent2.putExtra("from_position_code","List:2");
			startActivity(intent2);

		} else if (adUrl.length() > 5) {
			Intent intent = new Intent(this, AllAppActivity.class);
			intent.putExtra("url", adUrl);
			intent.putExtra("title", adTitle);
			if (!adUrl.equals(""))
				startActivity(intent);
		}

	}

}
