/*
 * Shows one translation question and its answer area. onCreate rebuilds a Writting from the
 * launching intent's string extras and stores it on the shared DataManager instance. findView then
 * binds the widgets, and setView fills them and attaches listeners; setView must run second
 * because it uses the fields findView sets. Word selections in the question's TextPage go to the
 * tp callback, which opens a WordCard lookup. The SubjectivePage answer area stays hidden until
 * the start button is pressed.
 */
package com.telnonix.english.cet4.activity.questionbank.translate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cloud.SpeechRecognizer;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.writting.SubjectivePage;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;

/**
 *  翻译详解
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class TranslateDetailActivity extends BasisActivity {
	private Writting writting;
	private TextPage tp_title;
	private WordCard wordCard;

	private Button btn_start_to_do;
	private LinearLayout ll_start_to_do;
	private Button btn_title_left;
	private Button btn_title_name;
	private Button btn_title_right;

	private SpeechRecognizer mIat;
	private Toast mToast;
	private String mEngineType = "cloud";
	private KeyboardHelper keyboardHelper;
	private SubjectivePage subjective_page;

	public String shareTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_translate_main);

		// Each field is read as a string extra, and a missing extra leaves that field null.
		// compname, question and compnum are dereferenced in findView and setView, so the
		// launching intent must supply them.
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

		// The question is placed on the shared DataManager before the views are built, so any code
		// that reads that field sees this same object.
		DataManager.Instance().writting=this.writting;

		findView();
		setView();
	}

	public void findView(){
		this.btn_title_left = (Button)this.findViewById(R.id.btn_title_left);
		this.btn_title_left.setVisibility(View.VISIBLE);
		this.btn_title_right = (Button)this.findViewById(R.id.btn_title_right);
		this.wordCard = (WordCard)this.findViewById(R.id.title_base_wordcard);
		this.subjective_page=(SubjectivePage)this.findViewById(R.id.subjective_page);
		this.btn_title_right.setVisibility(View.VISIBLE);
		this.btn_title_right.setBackgroundResource(R.drawable.share);
		this.btn_title_right.setBackgroundResource(R.drawable.share);
		this.btn_title_name = (Button)this.findViewById(R.id.btn_title);
		// The title is kept in shareTitle because the share listener passes it to DialogThridUtils
		// later.
		shareTitle = writting.compname.replace("", "");
		this.btn_title_name.setText(shareTitle);
		this.tp_title = (TextPage)this.findViewById(R.id.tp_title);

		this.btn_start_to_do=(Button)findViewById(R.id.btn_start_to_do_yuedu);
		this.ll_start_to_do=(LinearLayout)findViewById(R.id.ll_start_to_do);
		this.ll_start_to_do.setVisibility(View.VISIBLE);

		// The answer page starts hidden and is tagged as a translate question before the user can
		// open it.
		this.subjective_page.setVisibility(View.GONE);
		this.subjective_page.mQuestionType="translate";
	}

	public void setView(){
        this.btn_title_name.setText(writting.compname.replace("", ""));
        this.tp_title.setText(writting.question);
        // The TextPage receives the exam number, its readable form from TransTextTime, a fixed
        // question tag and the sentence index. The expression senindex+"" turns a null index into
        // the text "null" instead of throwing.
        this.tp_title.AttributeSet(writting.compnum, this.TransTextTime(writting.compnum), "cet4_writting_question", writting.senindex+"");
        this.tp_title.setTextpageSelectTextCallBack(this.tp);
		this.btn_title_left.setOnClickListener(backOnClickListener);
		this.btn_title_right.setOnClickListener(favTitleOnClickListener);

		this.btn_start_to_do.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first press shows the answer page and relabels the button 继续做题 (continue).
				// Later presses only keep the page visible.
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
	}

	/**
	 * Reads characters 0-3 as the year, 4-5 as the month, and a seventh character as the set
	 * number. For example, "2019121" gives "2019年12月第1套" and "201906" gives "2019年06月". Fewer than
	 * six characters give an empty string, eight or more give only the year and month, and a null
	 * compnum throws.
	 */
	public String TransTextTime(String compnum){
		// 近期考试数字转换文字
		String result = "";
		if (compnum.length() >= 6) result = compnum.substring(0, 4) + "年" + compnum.substring(4, 6) + "月";
		if (compnum.length() == 7) result = result + "第" + compnum.substring(6) + "套";
		return result;
	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	private TextPageSelectTextCallBack tpstCallBack;
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack(){
		@Override
		public void selectTextEvent(String word, String pron, String explain,String set,String paragrapgh,String curTime) {
			// The card is hidden first so a rejected selection leaves no earlier lookup on screen.
			wordCard.setVisibility(View.GONE);
			// matches needs the whole selection to be ASCII letters, so "word" is looked up while
			// "don't" or Chinese text shows a hint toast for 1000 ms. An empty selection also
			// passes this check.
			if (word.matches("^[a-zA-Z]*")) {
				if (!CheckNetWork.isNetworkAvailable(TranslateDetailActivity.this)) {
					Toast.makeText(TranslateDetailActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				} else {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, pron, explain,set,paragrapgh,curTime);
				}
			} else {
				CustomToast.showToast(TranslateDetailActivity.this, R.string.play_please_take_the_word,
						1000);
			}
		}

		@Override
		@SuppressLint("ShowToast")
		public void selectParagraph(int para) {
			}

	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TranslateDetailActivity.this.finish();
		}
	};

	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// The title travels through a static field on DialogThridUtils, so it is set just
				// before the dialog opens. A ParseException is only printed.
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateDetailActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
}
