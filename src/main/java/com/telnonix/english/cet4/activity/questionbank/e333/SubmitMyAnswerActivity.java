/*
 * Shows one exam question's answer screen. onCreate reads the current test entries and the user's
 * saved answer from the DataManager singleton, then fills the title, question number, explanation,
 * correct answer and user answer text views. It hides the explanation or answer section when that
 * text is empty. Both test entries must be set on DataManager before this activity starts, since
 * onCreate dereferences them without null checks. The title bar's left button closes the screen,
 * and its right button opens a dialog through DialogThridUtils.
 */
package com.telnonix.english.cet4.activity.questionbank.e333;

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

public class SubmitMyAnswerActivity extends BasisActivity
        implements View.OnClickListener {

    public TextView title_question_title,title_question_book_title;
    LinearLayout linearlayout_answer_option_part1;
    LinearLayout linearlayout_answer_option_part2;
    LinearLayout linearlayout_answer_option_part3;
    
    public Button btn_title_left;//返回
    public TextView tv_title_name;
    public Button btn_title_right;


    public TextView tp_mytext_q1;
    public TextView tp_mytext_a1;
    public TextView tp_mytext_r1;


    String curPosition = "";
    String title = "";
    String media_url = "";

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mContext = SubmitMyAnswerActivity.this;

        mTestInfo = DataManager.Instance().curTestInfo;

        // curTestInfo must be non-null here. title becomes the year plus a fixed suffix only when
        // year is non-empty; otherwise it stays empty.
        if (!TextUtils.isEmpty(mTestInfo.year)) {

            title = mTestInfo.year + "真题";
        }



        this.title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        this.title_question_title = (TextView) findViewById(R.id.title_question_title);


        this.tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);
        this.tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);
        this.tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);

        // The answer option layouts are only held locally; the fields stay unset.
        LinearLayout answerPart1Layout = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout answerPart2Layout = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout answerPart3Layout = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part3);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);

        btn_title_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SubmitMyAnswerActivity.this.finish();
            }
        });


        btn_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showAppPageWindowDialog declares ParseException; it is caught and only printed,
                // so a failure is logged and the click does nothing further.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        title_question_title.setText(mKaoyanTestInfo.title);

        // The number is set plainly first, then replaced when s_num is present. For number "N" and
        // s_num "3", the text becomes a dash prefix, then "N", two spaces and 第3题.
        title_question_book_title.setText(mKaoyanTestInfo.number);
        if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num))
           title_question_book_title.setText("——"+mKaoyanTestInfo.number+"  第"+mKaoyanTestInfo.s_num+"题");

        // myAnswer01 is the user's answer as kept by DataManager. The explanation goes into the q1
        // view and the correct answer into r1.
        tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);

        // Unlike TextUtils.isEmpty above, equals is called directly on answer and explain, so both
        // must be non-null. Only an exact empty string hides a section; whitespace-only text still
        // shows it.
        if(mKaoyanTestInfo.answer.equals("")){
            answerPart3Layout.setVisibility(View.GONE);
        }else{
            answerPart3Layout.setVisibility(View.VISIBLE);
        }

        if(mKaoyanTestInfo.explain.equals("")){
            answerPart2Layout.setVisibility(View.GONE);
        }else{
            answerPart2Layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both are filled in onCreate from DataManager. mKaoyanTestInfo supplies every text shown,
     * while mTestInfo is read only for its year.
     */
    KaoyanTestInfo mKaoyanTestInfo;
    TestInfo mTestInfo;

    @Override
    public void onClick(View view) {
    }

}
