/*
 * Shows the user's own answer beside the reference explanation and answer for the question
 * currently chosen, taking all data in onCreate from the shared DataManager instance. Both
 * curTestInfo and curKaoyanTestInfo must be set before this screen starts, since onCreate reads
 * their fields without null checks. The explanation and answer sections are hidden when their text
 * is empty, and the title buttons either close the screen or open a dialog.
 */
package com.telnonix.english.cet4.activity.questionbank.medical;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class SubmitMyAnswerActivity extends BasisActivity implements View.OnClickListener {

	public TextView title_question_book_title, title_question_title, tp_mytext_q1, tp_mytext_a1, tp_mytext_r1;

	public Button btn_title_left, btn_title_right;

    public TextView tv_title_name;

    private Context mContext;

    LinearLayout linearlayout_answer_option_part1, linearlayout_answer_option_part2, linearlayout_answer_option_part3;

	String curPosition = "";


	/**
	 * Year followed by 真题 when the current test has a year, otherwise left empty.
	 */
	String title = "";



	String media_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_jurismater_submit_page);

		// Makes the volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mContext = SubmitMyAnswerActivity.this;

		mTestInfo = DataManager.Instance().curTestInfo;
		if(!TextUtils.isEmpty(mTestInfo.year)){
			title = mTestInfo.year+"真题";
		}

		// 初始化控件
		title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
		title_question_title = (TextView) findViewById(R.id.title_question_title);
		tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);
		tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);
		tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);

		LinearLayout answerPart1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part1);
		LinearLayout answerPart2 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part2);
		LinearLayout answerPart3 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part3);


		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		tv_title_name = (TextView)findViewById(R.id.tv_title_name);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);

		btn_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ParseException is only printed, so on that failure no dialog appears and the
                    // screen stays as it was.
                    DialogThridUtils.showAppPageWindowDialog(mContext,
							true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

		//显示题目相关信息
		mKaoyanTestInfo  = DataManager.Instance().curKaoyanTestInfo;


		title_question_title.setText(mKaoyanTestInfo.title) ;
		title_question_book_title.setText(mKaoyanTestInfo.number);
		// 设置标题栏
		if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
			// Replaces the text set just above; for number "A" and s_num "3" it shows "——A  第3题",
			// with two spaces before 第.
			title_question_book_title.setText("——"+mKaoyanTestInfo.number+"  第"+mKaoyanTestInfo.s_num+"题");

		}

		// The user's answer comes from DataManager's myAnswer01, not from the question object.
		tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
		tp_mytext_q1.setText(mKaoyanTestInfo.explain);
		tp_mytext_r1.setText(mKaoyanTestInfo.answer);

		// Calls equals on answer, so answer must be non-null; an empty answer hides section 3,
		// while section 1 is never hidden here.
		if(mKaoyanTestInfo.answer.equals("")){
			answerPart3.setVisibility(View.GONE);
		}
		else {
			answerPart3.setVisibility(View.VISIBLE);
		}

		if(mKaoyanTestInfo.explain.equals("")){
			answerPart2.setVisibility(View.GONE);
		}

		else{
			answerPart2.setVisibility(View.VISIBLE);
		}

	}

	TestInfo mTestInfo;;
	KaoyanTestInfo mKaoyanTestInfo;


	/**
	 * Empty; every click on this screen is handled by the anonymous listeners set in onCreate.
	 */
	@Override
	public void onClick(View v) {
	}

}
