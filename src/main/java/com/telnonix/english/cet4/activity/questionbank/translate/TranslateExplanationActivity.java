/*
 * Shows the reference explanation for a translation question next to the user's own answer.
 * onCreate rebuilds a Writting from the intent extras, including my_writting, then runs findView,
 * setView and addListener in that order, since each later step uses views bound earlier. setView
 * fills a recommended-course panel from stored preferences and loads the question and reference
 * text into two TextPages that share one word-lookup callback. The restart button reopens the
 * question in WrittingDetailActivity. A click on the course panel goes through toClassDetils,
 * which picks either a course page or a web page.
 */
package com.telnonix.english.cet4.activity.questionbank.translate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.entity.Writting;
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

public class TranslateExplanationActivity extends BasisActivity {

	Context context;

	private Writting writting;

	private Button btn_title_left;
	private Button btn_title_name;
	private Button btn_title_right;
	private TextPage tp_text;

	private TextPage tp_title;

	private WordCard wordCard;

	private Button btn_w_explain;
	private Button btn_w_restart;
	private TextView tv_mywritting;

	private LinearLayout ll_tuijian_class;

	public String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate_explain);
		// The activity is kept as context for toClassDetils, which builds intents and reads
		// ConfigManager with it.
		context = this;

		this.writting = new Writting();
		this.writting.id = getIntent().getStringExtra("id");
		this.writting.compnum = getIntent().getStringExtra("compnum");
		this.writting.senindex = getIntent().getStringExtra("senindex");
		this.writting.compname = getIntent().getStringExtra("compname");
		this.writting.text = getIntent().getStringExtra("text");
		this.writting.text_cn = getIntent().getStringExtra("text_cn");
		this.writting.comment = getIntent().getStringExtra("comment");
		this.writting.question = getIntent().getStringExtra("question");
		this.writting.titlename = getIntent().getStringExtra("titlename");
		this.writting.categoryid = getIntent().getStringExtra("categoryid");
		this.writting.categoryname = getIntent().getStringExtra("categoryname");
		this.writting.comment = getIntent().getStringExtra("comment");
		this.writting.imagename = getIntent().getStringExtra("imagename");
		this.writting.is_valid = getIntent().getStringExtra("is_valid");
		this.writting.date_recorded = getIntent().getStringExtra("date_recorded");
		this.writting.app = getIntent().getStringExtra("app");
		this.writting.order = getIntent().getStringExtra("order");
		// setView calls equals on my_writting, so the launching intent must supply it, even as an
		// empty string.
		this.writting.my_writting = getIntent().getStringExtra("my_writting");

		findView();
		setView();
		addListener();
	}

	public void findView() {
		this.tp_text = (TextPage) this.findViewById(R.id.tp_text);
		this.tv_mywritting = (TextView) this.findViewById(R.id.tv_my_writting);

		this.ll_tuijian_class = (LinearLayout) this.findViewById(R.id.ll_tuijian_class);

		this.wordCard = (WordCard) this.findViewById(R.id.title_base_wordcard);

		this.btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
		this.btn_w_explain = (Button) this.findViewById(R.id.btn_w_explain);
		this.btn_w_restart = (Button) this.findViewById(R.id.btn_w_restart);
		this.btn_title_left.setVisibility(View.VISIBLE);
		this.btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
		this.btn_title_right.setVisibility(View.VISIBLE);
		this.btn_title_right.setBackgroundResource(R.drawable.share);
		this.btn_title_right.setBackgroundResource(R.drawable.share);
		this.btn_title_name = (Button) this.findViewById(R.id.btn_title);
		// compname must be non-null here, and the result is kept for the share listener.
		shareTitle = writting.compname.replace("", "");
		this.btn_title_name.setText(shareTitle);
		this.tp_title = (TextPage) this.findViewById(R.id.tp_title);
	}

	public void setView() {

		// The callback is copied into tpstCallBack before the two TextPages below receive it, so
		// they get the lookup handler rather than null.
		this.tpstCallBack = tp;

		// An empty answer shows 您还未作答 (not answered yet) instead of a blank line.
		if (this.writting.my_writting.equals("")) {
			this.tv_mywritting.setText("您还未作答");
		} else {
			this.tv_mywritting.setText(this.writting.my_writting);
		}

		// The course panel takes its description from SPUtils.getPrefString and its title and
		// image from SPUtils.getClassDes, with an empty string as each default.
		TextView tv_des = (TextView) findViewById(R.id.tv_des);
		tv_des.setText(SPUtils.getPrefString("classdes","") );

		TextView classname = (TextView) findViewById(R.id.tv_name);
		classname.setText( SPUtils.getClassDes("adTitle","")+"");

		ImageView classpic = (ImageView) findViewById(R.id.ig_name);
		// An image is only requested when a URL is stored. With an empty value, Picasso is never
		// called and the ImageView keeps its current content.
		if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg", ""))){
			Picasso.get().load(SPUtils.getClassDes("adbg","")).into(classpic);
		}
		
		this.btn_title_name.setText(writting.compname.replace("", ""));
		this.tp_title.setText(writting.question.replace("\r\n\r\n", ""));
		this.tp_title.AttributeSet(writting.compnum, this.TransTextTime(writting.compnum), "cet4_writting_question", writting.senindex+"");
		this.tp_title.setTextpageSelectTextCallBack(this.tpstCallBack);

		// Blank-line pairs are removed first, then each ++ marker becomes a line break, so "A++B"
		// shows as two lines. The page is tagged cet4_writting_text to set it apart from the
		// question page.
		this.tp_text.setText(writting.text.replace("\r\n\r\n", "").replace("++", "\r\n"));
		this.tp_text.AttributeSet(writting.compnum, this.TransTextTime(writting.compnum), "cet4_writting_text", writting.senindex+"");
		this.tp_text.setTextpageSelectTextCallBack(this.tpstCallBack);

		this.btn_title_left.setOnClickListener(backOnClickListener);
		this.btn_title_right.setOnClickListener(favTitleOnClickListener);
	}

	/**
	 * Reads digits 0-3 as the year, 4-5 as the month, and a seventh character as the set number.
	 * For example, "2019121" gives "2019年12月第1套", six characters give only the year and month, and
	 * fewer than six give an empty string.
	 */
	public String TransTextTime(String compnum){
		// 近期考试数字转换文字
		String result = "";
		if (compnum.length() >= 6) result = compnum.substring(0, 4) + "年" + compnum.substring(4, 6) + "月";
		if (compnum.length() == 7) result = result + "第" + compnum.substring(6) + "套";
		return result;
	}

	public void addListener() {

		this.btn_w_restart.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Forwards every extra this activity received except my_writting. This activity is
				// not finished, so it stays on the back stack behind the question screen.
				Intent intent = new Intent();
				intent.setClass(TranslateExplanationActivity.this, WrittingDetailActivity.class);
				intent.putExtra("id", writting.id);
				intent.putExtra("compnum", writting.compnum);
				intent.putExtra("senindex", writting.senindex);
				intent.putExtra("compname", writting.compname);
				intent.putExtra("text", writting.text);
				intent.putExtra("text_cn", writting.text_cn);
				intent.putExtra("comment", writting.comment);
				intent.putExtra("question", writting.question);
				intent.putExtra("titlename", writting.titlename);
				intent.putExtra("categoryid", writting.categoryid);
				intent.putExtra("categoryname", writting.categoryname);
				intent.putExtra("comment", writting.comment);
				intent.putExtra("imagename", writting.imagename);
				intent.putExtra("is_valid", writting.is_valid);
				intent.putExtra("date_recorded", writting.date_recorded);
				intent.putExtra("app", writting.app);
				intent.putExtra("order", writting.order);
				TranslateExplanationActivity.this.startActivity(intent);
			}
		});

		this.btn_w_explain.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		this.ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
	}

	/**
	 * The target is chosen from the stored click URL. A URL containing classid opens
	 * CourseDetailActivity, but only while DataManager holds a myclassInfoResponse to pass as
	 * cetLevelInfo; otherwise the click does nothing. Any other URL longer than five characters
	 * opens AllAppActivity with that URL and the ad title, and shorter values do nothing.
	 */
	private void toClassDetils(){
		String adChickPicUrl =  ConfigManager.Instance(context).loadString("adChickPicUrl");	// 推荐内容跳转链接
		String adTitle = ConfigManager.Instance(context).loadString("adTitle");
		if(adChickPicUrl.contains("classid")){
			if(com.telnonix.english.cet4.manager.DataManager.Instance().myclassInfoResponse != null){
				Intent intent = new Intent(context, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The UserCountInfo records where the click came from: the page code and name held
				// on DataManager, the fixed position ImageView_0 and the stored course
				// description. Each value goes through + "", so a null becomes "null".
				UserCountInfo userCount = new UserCountInfo();
				userCount.from_page_code =  com.telnonix.english.cet4.manager.DataManager.Instance().PageAdapter + "";
				userCount.from_page_name = com.telnonix.english.cet4.manager.DataManager.Instance().PageAdapterName + "";
				userCount.from_position_code = "ImageView_0";
				userCount.from_position_name = ConfigManager.Instance(context).loadString("classdes") + "";
				intent.putExtra(UserCountInfo.TYPE_USER, userCount);

				intent.putExtra("cetLevelInfo", com.telnonix.english.cet4.manager.DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:" + 2);
				context.startActivity(intent);
			}
		}else if(adChickPicUrl.length()>5){ //广告跳转链接
			Intent intent = new Intent(context, AllAppActivity.class);
			intent.putExtra("url", adChickPicUrl);
			intent.putExtra("title", adTitle);
			if(!adChickPicUrl.equals("")) {
				context.startActivity(intent);
			}
		}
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
		public void onClick(View v) {
			TranslateExplanationActivity.this.finish();
		}
	};

	private TextPageSelectTextCallBack tpstCallBack;
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String word, String pron, String explain,String set,String paragrapgh,String curTime) {
			// Hiding the card first clears any previous lookup before the new selection is
			// checked.
			wordCard.setVisibility(View.GONE);
			// Only selections made entirely of ASCII letters are looked up, and only while the
			// network is available. Other text, such as a Chinese phrase, shows a hint toast for
			// 1000 ms.
			if (word.matches("^[a-zA-Z]*")) {
				if (!CheckNetWork.isNetworkAvailable(TranslateExplanationActivity.this)) {
					Toast.makeText(TranslateExplanationActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				} else {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, pron, explain,set,paragrapgh,curTime);
				}
			} else {
				CustomToast.showToast(TranslateExplanationActivity.this, R.string.play_please_take_the_word,
						1000);
			}
		}

		@Override
		@SuppressLint("ShowToast")
		public void selectParagraph(int para) {
			}

	};

	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The title travels through a static field on DialogThridUtils, so it is set just
				// before the dialog opens. A ParseException is only printed.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateExplanationActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
}
