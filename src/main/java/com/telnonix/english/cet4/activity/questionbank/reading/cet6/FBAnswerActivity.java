package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

/**
 * 答案: the answers of the blanks in DataManager.Instance().mFillInBlankList, as the fill-in-blank
 * and matching screens left them. Each row shows the user's choice against the right one, green
 * when they agree and red otherwise, and the top line counts the right ones.
 */
public class FBAnswerActivity extends BasisActivity {

    private Button btn_title_left;
    private TextView tv_summary;
    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_answer);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        lv_list = (ListView) findViewById(R.id.lv_list);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setView();
    }

    public void setView() {
        ArrayList<CharSequence> rows = new ArrayList<CharSequence>();
        int total = 0;
        int right = 0;
        for (FillInBlank fb : DataManager.Instance().mFillInBlankList) {
            // An entry without an answer is not a blank (the text after the last one), so it is
            // neither listed nor counted.
            if (fb.answer == null || fb.answer.trim().equals("")) {
                continue;
            }
            total++;
            String answer = fb.answer.trim();
            boolean answered = isAnswered(fb);
            boolean isRight = answered && answer.equals(fb.myanswer.trim());
            if (isRight) {
                right++;
            }
            String mine = answered ? optionText(fb, fb.myanswer.trim()) : "未作答";
            String color = isRight ? "#2E7D32" : "#C62828";
            String row = fb.questionId + ". 我的答案：<font color='" + color + "'>" + mine + " "
                    + (isRight ? "✔" : "✘") + "</font><br/>正确答案：" + optionText(fb, answer);
            rows.add(Html.fromHtml(row));
        }
        tv_summary.setText("共" + total + "题，答对" + right + "题");
        lv_list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * A blank counts as answered once a letter was chosen; "" and "无" both stand for none.
     */
    static boolean isAnswered(FillInBlank fb) {
        return fb.myanswer != null && !fb.myanswer.trim().equals("") && !fb.myanswer.trim().equals("无");
    }

    /**
     * The option of the blank that starts with the letter, such as "A.abandon" for "A"; the bare
     * letter when no option carries it.
     */
    static String optionText(FillInBlank fb, String letter) {
        if (fb.option != null) {
            for (String op : fb.option) {
                String text = op == null ? "" : op.trim();
                if (text.startsWith(letter)
                        && (text.length() == letter.length() || !Character.isLetter(text.charAt(letter.length())))) {
                    return text;
                }
            }
        }
        return letter;
    }
}
