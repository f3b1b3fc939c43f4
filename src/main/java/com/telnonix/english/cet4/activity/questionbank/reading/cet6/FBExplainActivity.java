/*
 * Fills a list screen with one styled row per answered blank of the shared fill-in-blank list.
 * onCreate sets the title from getExplainTitle, so a subclass can change only the title, and wires
 * the back button before setView builds the rows. setView reads both the section and the blank
 * list from DataManager. The caller must fill them first. Each row is assembled as an HTML string,
 * turned into styled text by Html.fromHtml and shown through a plain ArrayAdapter.
 */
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
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.manager.DataManager;

import java.util.ArrayList;

/**
 * 详解: the explanation of every blank in DataManager.Instance().mFillInBlankList (its question when
 * it has one, the right answer, the user's choice and the explanation text, which may hold
 * <font> marks), under the translation of the passage when the section has one.
 */
public class FBExplainActivity extends BasisActivity {

    private Button btn_title_left;
    private Button tv_title_name;
    private ListView lv_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_explain);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        lv_list = (ListView) findViewById(R.id.lv_list);
        tv_title_name.setText(getExplainTitle());
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setView();
    }

    /** The title bar text. */
    protected String getExplainTitle() {
        return "选词填空详解";
    }

    public void setView() {
        RFillInBlank section = DataManager.Instance().rfillInBlank;
        // The passage translation, kept in "++"-separated paragraphs, heads the list so that it
        // scrolls with it.
        if (section != null && section.translation != null && !section.translation.trim().equals("")) {
            TextView header = new TextView(this);
            // Converts 12dp to pixels, so a screen of density 2.0 gives 24 px of padding on every
            // side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            header.setPadding(padding, padding, padding, padding);
            header.setTextColor(getResources().getColor(R.color.fragment_text));
            header.setText("【全文翻译】\n" + section.translation.replace("++", "\n"));
            // The header is added before setAdapter further down, which older Android versions
            // require of addHeaderView. Passing false as isSelectable makes the header ignore
            // taps.
            lv_list.addHeaderView(header, null, false);
        }

        ArrayList<CharSequence> rows = new ArrayList<CharSequence>();
        for (FillInBlank fb : DataManager.Instance().mFillInBlankList) {
            // Blanks with no right answer are skipped, so the list can have fewer rows than
            // mFillInBlankList.
            if (fb.answer == null || fb.answer.trim().equals("")) {
                continue;
            }
            StringBuilder row = new StringBuilder();
            row.append(fb.questionId).append(". ");
            if (fb.question != null && !fb.question.trim().equals("")) {
                row.append(fb.question.trim()).append("<br/>");
            }
            row.append("正确答案：").append(FBAnswerActivity.optionText(fb, fb.answer.trim()));
            // FBAnswerActivity.isAnswered decides whether a choice counts as made. Otherwise the
            // row reads 未作答.
            row.append("　我的答案：").append(FBAnswerActivity.isAnswered(fb)
                    ? FBAnswerActivity.optionText(fb, fb.myanswer.trim()) : "未作答");
            if (fb.explain != null && !fb.explain.trim().equals("")) {
                // Raw newlines would fold into spaces under Html.fromHtml, so they become <br/> to
                // keep the explanation's line breaks.
                row.append("<br/>").append(fb.explain.trim().replace("\n", "<br/>"));
            }
            rows.add(Html.fromHtml(row.toString()));
        }
        lv_list.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, rows));
    }
}
