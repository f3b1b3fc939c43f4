/*
 * Shows the user's own answer to the current question beside its explanation and reference answer.
 * onCreate reads curTestInfo, curKaoyanTestInfo and myAnswer01 from the shared DataManager
 * instance, so these must be filled before the activity starts. It then fills the title and three
 * text rows and hides the explanation and answer sections when their strings are empty. The left
 * title button closes the screen and the right one opens a dialog through DialogThridUtils.
 */
package com.telnonix.english.cet4.activity.questionbank.jurismaster;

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

public class SubmitMyAnswerActivity extends BasisActivity implements View.OnClickListener{

    KaoyanTestInfo mKaoyanTestInfo;
    String curPosition = "";
    private Context mContext;
    public Button btn_title_left;
    public TextView tv_title_name;
    public Button btn_title_right;
    public TextView title_question_book_title;
    public TextView title_question_title;
    public TextView tp_mytext_q1;
    public TextView tp_mytext_a1;
    public TextView tp_mytext_r1;

     /**
      * Stays empty unless mTestInfo.year has text, in which case it becomes the year followed by a
      * fixed suffix.
      */
     String title="";
    TestInfo mTestInfo;
    LinearLayout linearlayout_answer_option_part1;
    LinearLayout linearlayout_answer_option_part2;
    LinearLayout linearlayout_answer_option_part3;

    String media_url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_jurismater_submit_page);
        // While this screen is in front, the hardware volume keys change the media stream rather
        // than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.mContext = this;
        mTestInfo = DataManager.Instance().curTestInfo;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing year leaves the title
        // untouched.
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        title_question_book_title = (TextView) this.findViewById(R.id.title_question_book_title);
        title_question_title = (TextView) this.findViewById(R.id.title_question_title);
        tp_mytext_q1 = (TextView) this.findViewById(R.id.tp_mytext_q1);
        tp_mytext_a1 = (TextView) this.findViewById(R.id.tp_mytext_a1);
        tp_mytext_r1 = (TextView) this.findViewById(R.id.tp_mytext_r1);
        LinearLayout answerPart1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part1);
        LinearLayout answerPart2 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part2);
        LinearLayout answerPart3 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_part3);
        btn_title_left = (Button)this.findViewById(R.id.btn_title_left);
        tv_title_name = (TextView)this.findViewById(R.id.tv_title_name);
        btn_title_right = (Button)this.findViewById(R.id.btn_title_right);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitMyAnswerActivity.this.finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The helper declares a checked ParseException. Here it is only printed, and
                    // the click then does nothing more.
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mKaoyanTestInfo = DataManager.Instance().curKaoyanTestInfo;
        title_question_title.setText(mKaoyanTestInfo.title);
        // The plain number is shown first and replaced when s_num has text. For example, number
        // "Text 1" and s_num "3" give "——Text 1  第3题".
        title_question_book_title.setText(mKaoyanTestInfo.number);
        if(!TextUtils.isEmpty(mKaoyanTestInfo.s_num)){
            title_question_book_title.setText("——" + mKaoyanTestInfo.number+"  第" + mKaoyanTestInfo.s_num + "题");
        }
        // The a1 row gets the user's saved answer, q1 the explanation and r1 the reference answer.
        tp_mytext_a1.setText( DataManager.Instance().myAnswer01);
        tp_mytext_q1.setText(mKaoyanTestInfo.explain);
        tp_mytext_r1.setText(mKaoyanTestInfo.answer);
        // Part 3 wraps the reference answer and is hidden only when the answer is exactly the
        // empty string.
        if(mKaoyanTestInfo.answer.equals("")){
            answerPart3.setVisibility(View.GONE);
        }else {
            answerPart3.setVisibility(View.VISIBLE);
        }
        // Part 2 wraps the explanation and follows the same rule for an empty explain.
        if(mKaoyanTestInfo.explain.equals("")){
            answerPart2.setVisibility(View.GONE);
        }else {
            answerPart2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The title buttons have their own anonymous listeners, so their clicks never reach this
     * method.
     */
    @Override
    public void onClick(View view) {

    }


}
