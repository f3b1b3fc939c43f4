/*
 * Shows the user's answer beside the reference answer and explanation for the current exam
 * question, all read once in onCreate from the DataManager singleton. onCreate loads the layout,
 * looks up the header buttons and text views, wires the left button to finish() and the right
 * button to a dialog, then fills the texts from curKaoyanTestInfo and myAnswer01. The explanation
 * and reference-answer sections are hidden when their text is empty. DataManager's current test
 * entries must be set before this activity starts, because their fields are read directly.
 */
package com.telnonix.english.cet4.activity.questionbank.e311;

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

/**
 * 我的答案
 */

public class SubmitMyAnswerActivity extends BasisActivity implements View.OnClickListener {
    /**
     * Same object as this; kept in a field so the anonymous click listener can hand the activity
     * to the dialog helper.
     */
    private Context mContext;

    KaoyanTestInfo mKaoyanTestInfo;
    TestInfo mTestInfo;

    String curPosition = "";
    String title = "";
    String media_url = "";

    public Button btn_title_left;
    public Button btn_title_right;
    public TextView tv_title_name;

    public TextView title_question_book_title;
    public TextView title_question_title;
    public TextView tp_mytext_a1;

    public TextView tp_mytext_q1;

    public TextView tp_mytext_r1;

    LinearLayout linearlayout_answer_option_part1;
    LinearLayout linearlayout_answer_option_part2;
    LinearLayout linearlayout_answer_option_part3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // While this screen is shown, the volume keys change the media stream instead of the
        // ringer.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        mTestInfo = DataManager.Instance().curTestInfo;
        // For a year of 2019 the title becomes "2019真题"; an empty year leaves the title empty.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);// 真题名称
        title_question_title = (TextView) findViewById(R.id.title_question_title);// 题目名称
        tp_mytext_q1 = (TextView) findViewById(R.id.tp_mytext_q1);// 问题
        tp_mytext_a1 = (TextView) findViewById(R.id.tp_mytext_a1);// 我的答案
        tp_mytext_r1 = (TextView) findViewById(R.id.tp_mytext_r1);// 参考答案

        LinearLayout linearlayout_answer_option_part1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout linearlayout_answer_option_part2 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout linearlayout_answer_option_part3 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_part3);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);// 返回按钮

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);// 头部TITLE的NAME

        btn_title_right = (Button) findViewById(R.id.btn_title_right);// 头部TITLE的右侧BUTTON

        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and returns to whatever started it.
                finish();
            }
        });

        btn_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showAppPageWindowDialog declares ParseException; it is only printed here, so on
                // failure no dialog appears and the screen stays as it was.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        title_question_title.setText(mKaoyanTestInfo.title);
        // Shows the number alone at first; when s_num is set this text is replaced, e.g. number
        // "A" with s_num "3" gives "——A  第3题".
        title_question_book_title.setText(mKaoyanTestInfo.number);
        if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num))
            title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  " + "第" + mKaoyanTestInfo.s_num + "题");
        // The stored answer is read once here; later changes in DataManager do not update this
        // text.
        tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);// 参考解析
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);// 参考答案
        // An empty reference answer hides its whole section instead of showing an empty block; the
        // explanation section below follows the same rule.
        if (mKaoyanTestInfo.answer.equals("")) {
            linearlayout_answer_option_part3.setVisibility(View.GONE);
        } else {
            linearlayout_answer_option_part3.setVisibility(View.VISIBLE);
        }

        if (mKaoyanTestInfo.explain.equals("")) {
            linearlayout_answer_option_part2.setVisibility(View.GONE);
        } else {
            linearlayout_answer_option_part2.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {

    }
}
