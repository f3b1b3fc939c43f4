/*
 * Shows a user's submitted answer beside the stored reference answer and explanation for one exam
 * question. onCreate does all the work: it reads the current test, the current question and the
 * user's answer from the DataManager singleton, so these must be populated before this activity
 * starts. It then fills the title bar, the question heading and three text views, and hides the
 * explanation or answer section when its text is empty. The left title button closes the screen
 * and the right one opens a dialog.
 */
package com.telnonix.english.cet4.activity.questionbank.psychology;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.text.ParseException;

public class SubmitMyAnswerActivity extends BasisActivity implements OnClickListener{
	KaoyanTestInfo mKaoyanTestInfo;
	LinearLayout linearlayout_answer_option_part1;
	LinearLayout linearlayout_answer_option_part2;
	LinearLayout linearlayout_answer_option_part3;
	public TextView tp_mytext_q1, tp_mytext_a1, tp_mytext_r1;
	public TextView title_question_title, title_question_book_title;
	public Button btn_title_left, btn_title_right;
	public TextView tv_title_name;
	private Context mContext;
	
	String curPosition="";
	String title="";
	TestInfo mTestInfo;
	String media_url="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_jurismater_submit_page);
		// While this screen has focus, the hardware volume keys control the music stream rather
		// than the ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mContext = this;
		// The test entry is used only to build the title bar text from its year.
		mTestInfo = DataManager.Instance().curTestInfo;
		// TextUtils.isEmpty also treats null as empty, so a missing year leaves the title as "". A
		// year of "2015" yields "2015真题".
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year + "真题";
		}
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_title = (TextView) findViewById(R.id.title_question_title);
		tp_mytext_q1=(TextView) findViewById(R.id.tp_mytext_q1);
		tp_mytext_a1=(TextView) findViewById(R.id.tp_mytext_a1);
		tp_mytext_r1=(TextView) findViewById(R.id.tp_mytext_r1);
		// These lookups assign local variables. The locals are the ones whose visibility is
		// toggled at the end of onCreate.
		LinearLayout linearlayout_answer_option_part1 = (LinearLayout)findViewById(R.id.linearlayout_answer_option_part1);
		LinearLayout linearlayout_answer_option_part2=(LinearLayout)findViewById(R.id.linearlayout_answer_option_part2);
		LinearLayout linearlayout_answer_option_part3=(LinearLayout)findViewById(R.id.linearlayout_answer_option_part3);
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText(title);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// showAppPageWindowDialog declares ParseException. It is caught and printed here,
				// so a failure only logs and the screen stays open.
				try {
					DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		mKaoyanTestInfo=DataManager.Instance().curKaoyanTestInfo;
		title_question_title.setText(mKaoyanTestInfo.title);
		// The heading first shows the bare number. When s_num is non-empty it is replaced, so
		// number "Text 1" with s_num "3" becomes "——Text 1  第3题".
		title_question_book_title.setText(mKaoyanTestInfo.number);
		if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
			title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第"
					+ mKaoyanTestInfo.s_num + "题");
		}
		
		// The user's answer comes from DataManager.myAnswer01, which must be set before this
		// screen opens.
		tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
		tp_mytext_q1.setText(mKaoyanTestInfo.explain);
		tp_mytext_r1.setText(mKaoyanTestInfo.answer);
		// equals is called on answer and explain directly, so both must be non-null. An empty
		// string hides its section: part3 holds the answer and part2 the explanation.
		if (mKaoyanTestInfo.answer.equals("")){
			linearlayout_answer_option_part3.setVisibility(View.GONE);
		}else{
			linearlayout_answer_option_part3.setVisibility(View.VISIBLE);
		}
		if (mKaoyanTestInfo.explain.equals("")){
			linearlayout_answer_option_part2.setVisibility(View.GONE);
		}else{
			linearlayout_answer_option_part2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

}
