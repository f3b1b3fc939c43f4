/*
 * Provides a self-inflating answer panel for a writing or translation question. Each edit copies
 * the text into the shared DataManager.Instance().writting and refreshes the word count. Both
 * buttons save once more before starting the next screen, which reads that shared object, so
 * DataManager's writting must be set before the page is used. The host picks the target screens by
 * setting the public mQuestionType field, and the close button hides the keyboard and the whole
 * panel.
 */
package com.telnonix.english.cet4.activity.questionbank.writting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.translate.TranslateExplanationActivity;
import com.telnonix.english.cet4.entity.Writting;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.KeyBordS;

/**
 * The answer page under a writing or translation question: the user's text, kept in
 * DataManager.Instance().writting as it is typed, with a word count, a submit button that opens the
 * model answer beside it and an explanation button. mQuestionType ("writting" or "translate")
 * picks which screens those are.
 */
public class SubjectivePage extends LinearLayout {

    private Context mContext;
    private EditText et_answer_area;
    private TextView tv_word_number;
    private ImageButton btn_op_gone;
    private LinearLayout ll_w_push, ll_w_explain;
    private ImageView btn_w_push, btn_w_explain;
    /**
     * Any value other than "translate" leads to the writing screens.
     */
    public String mQuestionType = "writting";

    public SubjectivePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findView can find them on it.
        LayoutInflater.from(context).inflate(R.layout.subjective_page_writting, this, true);
        findView();
        addListener();
    }

    public SubjectivePage(Context context) {
        this(context, null);
    }

    private void findView() {
        et_answer_area = (EditText) findViewById(R.id.et_answer_area);
        tv_word_number = (TextView) findViewById(R.id.tv_word_number);
        btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
        ll_w_push = (LinearLayout) findViewById(R.id.ll_w_push);
        ll_w_explain = (LinearLayout) findViewById(R.id.ll_w_explain);
        btn_w_push = (ImageView) findViewById(R.id.btn_w_push);
        btn_w_explain = (ImageView) findViewById(R.id.btn_w_explain);
        btn_w_push.setBackgroundResource(R.drawable.btn_w_push);
        btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);
        // Shows "已输入0词" before anything is typed.
        showWordNumber("");
    }

    private void addListener() {
        et_answer_area.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saved on every change, so the screens opened later always see the latest text.
                saveAnswer();
                showWordNumber(s.toString());
            }
        });

        btn_op_gone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBordS.closeKeybord(et_answer_area, mContext);
                // Hides the whole panel, not just the keyboard. The text stays in the field and in
                // DataManager.
                SubjectivePage.this.setVisibility(GONE);
            }
        });

        // 提交: the answer screen shows the user's text beside the model answer.
        ll_w_push.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving comes before the empty check, so an emptied field still overwrites the
                // stored text.
                saveAnswer();
                // Whitespace-only text counts as empty, and no screen opens.
                if (et_answer_area.getText().toString().trim().length() == 0) {
                    Toast.makeText(mContext, "请先输入你的答案", Toast.LENGTH_SHORT).show();
                    return;
                }
                btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
                KeyBordS.closeKeybord(et_answer_area, mContext);
                Intent intent = new Intent();
                if (mQuestionType.equals("translate")) {
                    intent.setClass(mContext, TranslateAnswerActivity.class);
                } else {
                    intent.setClass(mContext, WrittingAnswerActivity.class);
                }
                mContext.startActivity(intent);
            }
        });

        ll_w_explain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswer();
                // The explanation opens even with an empty answer, unlike submit.
                btn_w_explain.setBackgroundResource(R.drawable.img_w_explain_o);
                KeyBordS.closeKeybord(et_answer_area, mContext);
                Intent intent = new Intent();
                if (mQuestionType.equals("translate")) {
                    // The translation explanation takes the question field by field as extras.
                    Writting writting = DataManager.Instance().writting;
                    intent.setClass(mContext, TranslateExplanationActivity.class);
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
                    intent.putExtra("imagename", writting.imagename);
                    intent.putExtra("is_valid", writting.is_valid);
                    intent.putExtra("date_recorded", writting.date_recorded);
                    intent.putExtra("app", writting.app);
                    intent.putExtra("order", writting.order);
                    intent.putExtra("my_writting", writting.my_writting);
                } else {
                    intent.setClass(mContext, WrittingExplanationActivity.class);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps the text as the question's "my text" (read by the answer screens) and "my writing"
     * (read by the explanation screens).
     */
    private void saveAnswer() {
        String text = et_answer_area.getText().toString();
        // writting must already be set in DataManager, since every edit writes into it.
        DataManager.Instance().writting.mytext = text;
        DataManager.Instance().writting.my_writting = text;
    }

    /** Counts the words of the text, runs of characters between blanks. */
    private void showWordNumber(String text) {
        String trimmed = text.trim();
        int words = trimmed.length() == 0 ? 0 : trimmed.split("\\s+").length;
        tv_word_number.setText("已输入" + words + "词");
    }
}
