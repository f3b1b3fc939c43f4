/*
 * Shows the result screen for one writing exercise, read from the shared
 * DataManager.Instance().writting rather than from Intent extras. onCreate runs findView, setView
 * and addListener in that order, because the later two use the views findView stores. The screen
 * shows the user's own answer or a placeholder, the question and model text in two TextPage panes,
 * an optional question image, and an ad card whose text and image come from SPUtils. Selecting
 * text in either pane goes through the single callback tp, which opens a WordCard lookup. Tapping
 * the ad card opens a course page or a web page depending on the stored link, and the title bar
 * buttons share or close.
 */
package com.telnonix.english.cet4.activity.questionbank.writting;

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

/**
 * 作文练习
 *
 */
public class WrittingExplanationActivity extends BasisActivity {

	/**
	 * Set to this activity in onCreate; toClassDetils uses it to build intents and to reach
	 * ConfigManager.
	 */
	Context context;
	private TextPage tp_text, tp_title;
	private ImageView riv_question_img;
	private TextView tv_mywritting;
	private Button tv_title_name;
	private WordCard wordCard;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button btn_w_explain;
	private Button btn_w_restart;
	private LinearLayout ll_tuijian_class;
	/**
	 * Field initializers run at construction, before onCreate, so this handler already exists when
	 * setView passes it to both TextPages; the title and body panes share it.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		public void selectParagraph(int index) {
			
		};
		
		public void selectTextEvent(String selectt, String selectChineset,
				String cetlevel, String compnum, String compname,
				String paragraphIndex) {

			// The card is hidden first, so a rejected selection or a missing network leaves no
			// earlier lookup on screen.
			wordCard.setVisibility(View.GONE);
			// matches needs the whole selection to be ASCII letters: "word" passes, while "don't"
			// or "two words" fall to the toast below. An empty selection also passes, because *
			// allows zero letters.
			if (selectt.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(WrittingExplanationActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectt, selectChineset, cetlevel,
							compnum, compname, paragraphIndex);
				} else {
					Toast.makeText(WrittingExplanationActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				CustomToast.showToast(WrittingExplanationActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}
	};
	
	//TextPage的回调
	private TextPageSelectTextCallBack tpstCallBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_writting_explain);
		context = this;
		// findView must come first: setView and addListener call methods on the views it stores.
		findView();
		setView();
		addListener();
	}

	public void findView() {

		tp_text = (TextPage) findViewById(R.id.tp_text);
		tv_mywritting = (TextView) findViewById(R.id.tv_my_writting);


		ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_w_explain = (Button) findViewById(R.id.btn_w_explain);
		btn_w_restart = (Button) findViewById(R.id.btn_w_restart);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		// Kept in a field so the share button can hand the exercise name to DialogThridUtils
		// later.
		shareTitle = DataManager.Instance().writting.compname.replace("", "");
		tv_title_name.setText(shareTitle);
		tp_title = (TextPage) findViewById(R.id.tp_title);

		riv_question_img = (ImageView) findViewById(R.id.riv_question_img);
		// The question image is shown only when questionimg contains "http"; any other value,
		// including an empty one, hides the view.
		if (DataManager.Instance().writting.questionimg.contains("http")) {
			riv_question_img.setVisibility(View.VISIBLE);
			Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
		} else {
			riv_question_img.setVisibility(View.GONE);
		}
	}

	public void setView() {

		//作文结果----回调
		tpstCallBack = tp;
		
		// An empty my_writting shows the placeholder "您还未作答" instead of a blank area.
		if (DataManager.Instance().writting.my_writting.equals("")) {
			tv_mywritting.setText("您还未作答");
		} else {
			tv_mywritting
					.setText(DataManager.Instance().writting.my_writting);
		}
		((TextView)findViewById(R.id.tv_des)).setText(SPUtils.getPrefString("classdes", ""));
		((TextView)findViewById(R.id.tv_name)).setText(SPUtils.getClassDes("adTitle", "")+"");
		ImageView ig_name = ((ImageView)findViewById(R.id.ig_name));
		// The ad background is loaded only when a non-empty adbg value is stored; otherwise
		// ig_name keeps its layout content.
		if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg", ""))){
			Picasso.get().load(SPUtils.getClassDes("adbg", "")).into(ig_name);
		}
		tv_title_name
				.setText(DataManager.Instance().writting.compname.replace("", ""));
		// Blank-line pairs (two CRLFs) are removed from the question before display.
		tp_title.setText(DataManager.Instance().writting.question.replace(
				"\r\n\r\n", ""));
		// Each pane is tagged with the exercise number, its readable date from TransTextTime and a
		// source key that separates the question from the text.
		tp_title.AttributeSet(
				DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_question",
				DataManager.Instance().writting.senindex + "");

		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		// Existing CRLFs are stripped first, and only then is each "++" turned into a line break.
		// In the reverse order the inserted breaks would be removed again. For example,
		// "A\r\nB++C" becomes "AB", then a break, then "C".
		tp_text.setText(DataManager.Instance().writting.text.replace("\r\n", "").replace("++", "\r\n"));
		tp_text.AttributeSet(
				DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_text",
				DataManager.Instance().writting.senindex + "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
	}

	/**
	 * Turns a compnum such as "2019061" into "2019年06月第1套". The first four characters give the
	 * year, the next two the month, and a seventh character the set number. "201906" gives only
	 * "2019年06月", anything shorter gives "", and longer values keep just year and month. compnum
	 * must not be null.
	 */
	public String TransTextTime(String string) {
		String time = "";
		if (string.length() >= 6) {
			time = string.substring(0, 4) + "年" + string.substring(4, 6)
					+ "月" ;
		}
		if (string.length() == 7) {
			time += "第" + string.substring(6) + "套";
		}
		return time;
	}

	/**
	 * 添加监听
	 */
	public void addListener() {
		
		// Opens the answering screen without finishing this one, so Back returns here.
		btn_w_restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(WrittingExplanationActivity.this, WrittingDetailActivity.class);
				startActivity(intent);
			}
		});
		
		btn_w_explain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 toClassDetils();
			}
		});
	}
	private void toClassDetils() {
		// The link and title are read from ConfigManager here, while the card's visible text came
		// from SPUtils in setView.
		String url = ConfigManager.Instance(context).loadString("adChickPicUrl");
		String title = ConfigManager.Instance(context).loadString("adTitle");
		// A link containing "classid" opens the course page, but only once myclassInfoResponse has
		// been loaded; otherwise the tap does nothing.
		if(url.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse != null){
				Intent intent = new Intent(context, CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo info = new UserCountInfo();
				// The UserCountInfo extra records the origin of the tap: the current page code and
				// name from DataManager, and the card position.
				info.from_page_code=""+DataManager.Instance().PageAdapter;
				info.from_page_name=""+DataManager.Instance().PageAdapterName;
				info.from_position_code="ImageView_0";
				info.from_position_name=""+ConfigManager.Instance(context).loadString("classdes");
				intent.putExtra(UserCountInfo.TYPE_USER,info);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:2");
				context.startActivity(intent);
			}
		}else if(url.length()>5){
			Intent intent = new Intent(context, AllAppActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			if(!url.equals("")){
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
	protected void onDestroy(){
		super.onDestroy();
	};


	public String shareTitle = "";
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			try {
				// The static shareTitle is assigned before the dialog opens. A ParseException from
				// the dialog is only printed, and the screen stays as it is.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(WrittingExplanationActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
}
