/*
 * Shows the answer page for the writing item held in DataManager's shared writting object: its
 * question, model text, comment and the user's own text, each in a TextPage. onCreate calls
 * findView, setView and addListener in that order, because setView and addListener use the views
 * that findView looks up, wordCard among them. Selecting text in any of the four pages goes
 * through the tp callback, which looks up letter-only selections in a WordCard when the network is
 * available. A recommended-course banner takes its text and image from SPUtils, opens a course
 * page or a web page through toClassDetils, and is hidden while the scroll view is being dragged.
 * The explanation row passes the item's fields as extras to TranslateExplanationActivity.
 */
package com.telnonix.english.cet4.activity.questionbank.translate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class TranslateAnswerActivity extends BasisActivity {
	private ImageView btn_w_push;
	private ImageView btn_w_explain;
	private LinearLayout ll_w_push;
	private LinearLayout ll_w_explain;

	private TextPage tp_text;
	private TextPage tp_explan;
	private TextPage tp_mytext;
	private TextPage tp_title;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;

	private TextView tv_des;
	private TextView tv_name;
	private ImageView ig_name;

	private LinearLayout ll_tuijian_class;
	private RelativeLayout relativlayout_yinc;
	private ScrollView NoHorizontalScrollView;
	private LinearLayout linearlayout_kctj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_answer);

		findView();
		setView();
		addListener();
	}

	public void findView() {
		tp_text = findViewById(R.id.tp_text);
		tp_explan = findViewById(R.id.tp_explan);
		tp_mytext = findViewById(R.id.tp_mytext);
		wordCard = findViewById(R.id.title_base_wordcard);
		btn_w_push = findViewById(R.id.btn_w_push);
		btn_w_explain = findViewById(R.id.btn_w_explain);
		ll_w_push = findViewById(R.id.ll_w_push);
		ll_w_explain = findViewById(R.id.ll_w_explain);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tp_title = findViewById(R.id.tp_title);
		linearlayout_kctj = (LinearLayout) findViewById(R.id.linearlayout_kctj);
		NoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
		relativlayout_yinc = (RelativeLayout) findViewById(R.id.relativlayout_yinc);
	}

	private WordCard wordCard;
	private TextPageSelectTextCallBack tpstCallBack = null;
	public void setView() {
		// tp is a field initializer, so it is already set before onCreate runs and all four pages
		// share the same callback instance.
		tpstCallBack = tp;
		btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);
		btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// The same compname is shown as the screen title and kept in shareTitle for the share
		// dialog.
		shareTitle = DataManager.Instance().writting.compname;
		tv_title_name.setText(shareTitle);

		// Each "\r\n\r\n" pair is removed, so blank lines in the question collapse.
		tp_title.setText(DataManager.Instance().writting.question.replace("\r\n\r\n", ""));
		// Every page gets the same compnum, date label and senindex, and only the key string
		// differs, one per page.
		tp_title.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum),
                "cet4_writting_question", DataManager.Instance().writting.senindex+"");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		// In the stored text "++" marks a paragraph break; the model text turns it into a blank
		// line plus a six-space indent. The leading spaces indent the first paragraph.
		tp_text.setText("      " + DataManager.Instance().writting.text.replace("++", "\r\n\r\n      "));
		// The comment and the user's text turn "++" into a single line break plus the same indent.
		tp_explan.setText("      "+DataManager.Instance().writting.comment.replace("++", "\r\n      "));
		tp_mytext.setText("      "+DataManager.Instance().writting.mytext.replace("++", "\r\n      "));
		tp_text.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_text", DataManager.Instance().writting.senindex+"");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		tp_explan.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum),
                "cet4_writting_explan", DataManager.Instance().writting.senindex+"");
		tp_explan.setTextpageSelectTextCallBack(tpstCallBack);
		tp_mytext.AttributeSet(DataManager.Instance().writting.compnum, TransTextTime(DataManager.Instance().writting.compnum),
                "cet4_writting_mytext", DataManager.Instance().writting.senindex+"");
		tp_mytext.setTextpageSelectTextCallBack(tpstCallBack);
		btn_title_left.setOnClickListener(backOnClickListener);

		tv_des = (TextView) findViewById(R.id.tv_des);
		tv_des.setText(""+SPUtils.getPrefString("adTitle",""));
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(""+SPUtils.getClassDes("classdes",""));
		ig_name = (ImageView) findViewById(R.id.ig_name);
		// Picasso is only asked to load when a banner image address is stored, so an empty value
		// leaves the ImageView as it is.
		if (!TextUtils.isEmpty(SPUtils.getClassDes("adbg",""))){
			Picasso.get().load(SPUtils.getClassDes("adbg","")).into(ig_name);
		}

		ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
		ll_tuijian_class.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				toClassDetils();

			}
		});

		NoHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// A move event hides the banner, and any other action (down, up, cancel) brings it
				// back. Returning false leaves the event to the ScrollView, so scrolling still
				// works.
				if (action == MotionEvent.ACTION_MOVE) {
					linearlayout_kctj.setVisibility(View.GONE);
				} else {
					linearlayout_kctj.setVisibility(View.VISIBLE);
				}
				int scrollY = NoHorizontalScrollView.getChildAt(0).getHeight();//内容总高度
				int scrollViewHeight = NoHorizontalScrollView.getHeight();//可见高度
				int relateScroll = NoHorizontalScrollView.getScrollY();//已滑动距离
				return false;
			}
		});
	}

	/**
	 * Builds a readable label from compnum. The first four characters become the year and the next
	 * two the month, and a seventh character, present only when the length is exactly 7, becomes
	 * the set number. For example "1234567" gives "1234年56月第7套" and "123456" gives "1234年56月". Any
	 * string shorter than 6 gives "", and characters past the sixth are dropped when the length is
	 * 8 or more.
	 */
	public String TransTextTime(String compnum) {
		String time = "";
		String year = "";
		String moon = "";
		String day = "";

		if (compnum.length() >= 6) {
			year = compnum.substring(0, 4);
			moon = compnum.substring(4, 6);
			time = year + "年" + moon + "月";
		}
		if (compnum.length() == 7) {
			day = compnum.substring(6);
			time = time + "第" + day + "套";
		}
		return time;
	}

	public void addListener() {
		ll_w_explain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every field of the shared writting object is copied into extras, so the next
				// screen does not need DataManager to show the item.
				Intent intent = new Intent();
				intent.setClass(TranslateAnswerActivity.this, TranslateExplanationActivity.class);
				intent.putExtra("id", DataManager.Instance().writting.id);
				intent.putExtra("compnum", DataManager.Instance().writting.compnum);
				intent.putExtra("senindex", DataManager.Instance().writting.senindex);
				intent.putExtra("compname", DataManager.Instance().writting.compname);
				intent.putExtra("text", DataManager.Instance().writting.text);
				intent.putExtra("text_cn", DataManager.Instance().writting.text_cn);
				intent.putExtra("comment", DataManager.Instance().writting.comment);
				intent.putExtra("question", DataManager.Instance().writting.question);
				intent.putExtra("titlename", DataManager.Instance().writting.titlename);
				intent.putExtra("categoryid", DataManager.Instance().writting.categoryid);
				intent.putExtra("categoryname", DataManager.Instance().writting.categoryname);
				intent.putExtra("comment", DataManager.Instance().writting.comment);
				intent.putExtra("imagename", DataManager.Instance().writting.imagename);
				intent.putExtra("is_valid", DataManager.Instance().writting.is_valid);
				intent.putExtra("date_recorded", DataManager.Instance().writting.date_recorded);
				intent.putExtra("app", DataManager.Instance().writting.app);
				intent.putExtra("order", DataManager.Instance().writting.order);
				intent.putExtra("my_writting", DataManager.Instance().writting.my_writting);
				startActivity(intent);
			}
		});

		ll_w_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			TranslateAnswerActivity.this.finish();
		}
	};
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String startSelectText, String renderSelectTextColor, String normalParagraphColor, String lrcLineRectTextColor, String lrcLineRectColor, String TextPageBkColor) {

			// The card is hidden on every selection, so an earlier result never stays on screen
			// next to a selection that is rejected.
			wordCard.setVisibility(View.GONE);
			// matches() must cover the whole selection, so only plain ASCII letters pass; for
			// example "word's" fails because of the apostrophe and shows the pick-a-word toast.
			if(startSelectText.matches("^[a-zA-Z]*")){
				if (CheckNetWork.isNetworkAvailable(TranslateAnswerActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(startSelectText, renderSelectTextColor, normalParagraphColor, lrcLineRectTextColor, lrcLineRectColor, TextPageBkColor);
				} else {
					// Offline, a letter-only selection shows only a network toast and the card
					// stays hidden.
					Toast.makeText(TranslateAnswerActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				}
			}else{
				CustomToast.showToast(TranslateAnswerActivity.this, R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int position) {

		}

	};

	public String shareTitle = "";
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The title goes into the static field just before the dialog is shown.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateAnswerActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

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
	/**
	 * 打开推荐课程详情或广告链接页面
	 */
	private void toClassDetils() {

		// The banner target comes from ConfigManager, while the banner text and image shown in
		// setView come from SPUtils.
		String adUrl = ConfigManager.Instance(this).loadString("adChickPicUrl");
		String adTitle = ConfigManager.Instance(this).loadString("adTitle");

		// A target containing "classid" opens the course detail page, but only once
		// myclassInfoResponse has been loaded; before that a tap does nothing.
		if (adUrl.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse != null) {
				Intent intent = new Intent(this, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo info = new UserCountInfo();
				// The tracking info records the page and the position the user came from, and it
				// is attached to the intent under UserCountInfo.TYPE_USER.
				info.from_page_code = "" + DataManager.Instance().PageAdapter;
				info.from_page_name = "" + DataManager.Instance().PageAdapterName;
				info.from_position_code = "ImageView_" + "0";
				info.from_position_name = "" + ConfigManager.Instance(this).loadString("classdes");
				intent.putExtra(UserCountInfo.TYPE_USER, info);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:" + 2);
				startActivity(intent);
			}else {
				return;
			}
		} else {
			// Any other target longer than five characters is opened as a web page in
			// AllAppActivity with the banner title, and shorter targets are ignored.
			if (adUrl.length() > 5) {
				Intent intent = new Intent(this, AllAppActivity.class);
				intent.putExtra("url", adUrl);
				intent.putExtra("title", adTitle);
				if (!adUrl.equals("")) {
					startActivity(intent);
				}
			} else {
				return;
			}
		}
	}

}
