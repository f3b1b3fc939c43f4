/*
 * Shows one question's title and number together with a stored user answer, an explanation and a
 * reference answer. All content comes from the DataManager singleton, so its curTestInfo,
 * curKaoyanTestInfo and myAnswer01 must be filled in before this activity starts. onCreate does
 * all the work in order: it looks up the views, wires the two title buttons, fills the text, and
 * finally hides the explanation or answer section when that text is empty.
 */
package com.telnonix.english.cet4.activity.questionbank.computer;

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

    String curPosition = "";
    String title = "";
    String media_url = "";
    public Button btn_title_left;
    public Button btn_title_right;
    public TextView tv_title_name;
    public TextView title_question_book_title;
    public TextView title_question_title;
    public TextView tp_mytext_q1;
    public TextView tp_mytext_a1;
    public TextView tp_mytext_r1;
    LinearLayout linearlayout_answer_option_part1;
    LinearLayout linearlayout_answer_option_part2;
    LinearLayout linearlayout_answer_option_part3;
    KaoyanTestInfo mKaoyanTestInfo;
    TestInfo mTestInfo;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        mTestInfo = DataManager.Instance().curTestInfo;
        // For example, a year of "2019" gives "2019真题". curTestInfo must be non-null here, or
        // reading year throws.
        if (!TextUtils.isEmpty(mTestInfo.year)) title = mTestInfo.year + "真题";
        title_question_book_title = findViewById(R.id.title_question_book_title);
        title_question_title = findViewById(R.id.title_question_title);
        tp_mytext_q1 = findViewById(R.id.tp_mytext_q1);
        tp_mytext_a1 = findViewById(R.id.tp_mytext_a1);
        tp_mytext_r1 = findViewById(R.id.tp_mytext_r1);
        LinearLayout answerPart1 = findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout answerPart2 = findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout answerPart3 = findViewById(R.id.linearlayout_answer_option_part3);
        btn_title_left = findViewById(R.id.btn_title_left);
        tv_title_name = findViewById(R.id.tv_title_name);
        btn_title_right = findViewById(R.id.btn_title_right);

        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity and returns to whichever screen started it.
                finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog call declares ParseException. A failure is printed and swallowed, so
                // the page stays open without a dialog.
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        title_question_title.setText(mKaoyanTestInfo.title);
        title_question_book_title.setText(mKaoyanTestInfo.number);
        // When s_num is present, this replaces the plain number set just above. For example,
        // number "Text 1" and s_num "3" give "——Text 1  第3题".
        if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num))
            title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  " + "第" + mKaoyanTestInfo.s_num + "题");
        // Shows whatever text DataManager currently holds in myAnswer01. A stale value from an
        // earlier question would appear unchanged.
        tp_mytext_a1.setText(DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);

        // answer and explain must be non-null, since equals is called on them directly. An empty
        // string collapses its section with GONE, so it takes no space in the layout.
        if (mKaoyanTestInfo.answer.equals("")) {
            answerPart3.setVisibility(View.GONE);
        } else {
            answerPart3.setVisibility(View.VISIBLE);
        }
        if (mKaoyanTestInfo.explain.equals("")) {
            answerPart2.setVisibility(View.GONE);
        } else {
            answerPart2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks are handled by the anonymous listeners set in onCreate, so this interface method does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }


}
