/*
 * Shows a writing question and lets the user start answering it. The prompt from
 * DataManager.Instance().writting goes into a TextPage whose tapped words open a WordCard lookup.
 * The answer area, a SubjectivePage set to the "writting" type, stays hidden until the start
 * button is pressed. onCreate runs findView before setView, because setView uses the views that
 * findView looks up, and the share button passes shareTitle to DialogThridUtils.
 */
package com.telnonix.english.cet4.activity.questionbank.writting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.translate.KeyboardHelper;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.FROYO)
public class WrittingDetailActivity extends BasisActivity {

	private Button btn_title_left;// 返回
	private Button btn_title_right;// 分享
	private Button btn_start_to_do;// 开始做题
	private LinearLayout ll_start_to_do ;

	private KeyboardHelper keyboardHelper;
	private WordCard wordCard;
	private Button tv_title_name;// 标题名称
	public String shareTitle = "";// 分享标题
	private TextPage tp_title;// 题目
	private ImageView riv_question_img;// 标题icon

	private Toast mToast;
	private TextPageSelectTextCallBack tpstCallBack;
	private SubjectivePage subjective_page;// 写作
	private SpeechRecognizer mIat;// 语音
	private String mEngineType = SpeechConstant.TYPE_CLOUD;// 语音

	/**
	 * 选词的点击回调。
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		// Any open card is hidden first. A lookup runs only for a selection made entirely of ASCII
		// letters and only with a network connection; otherwise a toast says why nothing opened.
		@Override
		public void selectTextEvent(String word, String szdPos,
				String szdPosChinese, String szdTyd, String szdMapDes,
				String szdDes) {
			// 当前字没有关闭，就把以前的关闭
			wordCard.setVisibility(View.GONE);
			// 如果选择是字母
			if (word.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(WrittingDetailActivity.this)) {
					// 装入数据和显示
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(word, szdPos, szdPosChinese, szdTyd,
							szdMapDes, szdDes);
				} else {
					Toast.makeText(WrittingDetailActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// 如果点的是句子
				CustomToast.showToast(WrittingDetailActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		// Paragraph selection is accepted but does nothing on this screen.
		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int paragraph) {

		}
	};

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * The title reaches the share dialog through the static DialogThridUtils.shareTitle field, set
	 * just before the dialog opens; a ParseException is printed and nothing else happens.
	 */
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(
						WrittingDetailActivity.this, true, true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens. ADJUST_PAN shifts the window
		// instead of resizing it when the keyboard later appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_writting_main);
		findView();
		setView();
	}

	public void findView() {
		// title back/ fav / share
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);// 查词卡片
		// 作文
		subjective_page = (SubjectivePage) findViewById(R.id.subjective_page);

		btn_title_right.setVisibility(View.VISIBLE);
		// 设置分享图片
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);

		tv_title_name = (Button) findViewById(R.id.btn_title);// 设置标题名称修改样式
		shareTitle = DataManager.Instance().writting.compname;
		tv_title_name.setText(shareTitle);
		tp_title = (TextPage) findViewById(R.id.tp_title);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);



		riv_question_img = (ImageView) findViewById(R.id.riv_question_img);
		// The image is shown only for a non-empty URL containing "http" and hidden for any other
		// non-empty value. When questionimg is null or empty, neither branch runs and the view
		// keeps its layout visibility.
		if (
				DataManager.Instance().writting.questionimg!=null && !DataManager.Instance().writting.questionimg.isEmpty()) {
			if (DataManager.Instance().writting.questionimg.contains("http")) {
				riv_question_img.setVisibility(View.VISIBLE);
				Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
			} else {
				riv_question_img.setVisibility(View.GONE);
			}
		}

		// The page opens with only the start container showing; the answer area is revealed by the
		// button handler set in setView.
		ll_start_to_do.setVisibility(View.VISIBLE);
		subjective_page.setVisibility(View.GONE);
		//  Writting
		subjective_page.mQuestionType = "writting";

	}

	public void setView() {
		tv_title_name.setText(DataManager.Instance().writting.compname);
		tp_title.setText(DataManager.Instance().writting.question);
		tp_title.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum),
				"cet4_writting_question", DataManager.Instance().writting.senindex + "");
		tp_title.setTextpageSelectTextCallBack(tp);

		// title back/ fav / share
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		// Each press reveals the answer area and relabels the button "继续做题". Pressing again only
		// repeats this, and the start container itself stays visible.
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});

	}

	/**
	 * Same conversion as on the answer screen: "2019061" gives "2019年06月第1套", six characters give
	 * year and month only, fewer give "", and text must be non-null.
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

}
