/*
 * Shows one writing result screen. It looks up its views by id, fills a text page with the user's
 * text from DataManager, and hides the score label when that text is blank. Two controls, a
 * restart layout and a restart button, both open KaoyanYearBase2. All setup happens in onCreate,
 * and the blank check must follow setText because it reads the text back from the page.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class PoliticsActivity extends AppCompatActivity {

    KaoyanTestInfo mKaoyanTestInfo;
    RelativeLayout ll_restart_to_do_zheng;
    RelativeLayout ll_start_to_do_zheng;
    Button btn_w_restart_zheng;
    Button btn_w_explain_zheng;
    MixtureTextView title_question_title_zheng;
    /**
     * Bound to the main thread's looper, because the activity is constructed on that thread.
     */
    Handler handler = new Handler();
    TextPage tp_daanzheng;
    TextView politics_fenshu_jia;
    private TextPage tp_mytexts;



    /**
     * Target vertical offset in pixels for the runnable below.
     */
    int HIGH_SCROLL = 800;
    ScrollView my_ScrollView;
    TextView textview_answer_option_3_reduc;
    ArrayList<KaoyanTestInfo> KaoyanTestinfo;
    private Context mContext;
    int number;


    /**
     * Smoothly scrolls the scroll view to y = HIGH_SCROLL; it touches my_ScrollView, so it must
     * run only after onCreate has assigned that field.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics);
        mContext = this;
        mKaoyanTestInfo = new KaoyanTestInfo();
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        tp_mytexts = (TextPage) findViewById(R.id.tp_mytext_zheng);
        politics_fenshu_jia = (TextView) findViewById(R.id.politics_fenshu_jia);
        tp_daanzheng = (TextPage) findViewById(R.id.tp_daan_zheng);
        ll_restart_to_do_zheng = (RelativeLayout) findViewById(R.id.ll_restart_to_do_zheng);
        ll_start_to_do_zheng = (RelativeLayout) findViewById(R.id.ll_start_to_do_zheng);
        btn_w_restart_zheng = (Button) findViewById(R.id.btn_w_restart_zheng);
        btn_w_explain_zheng = (Button) findViewById(R.id.btn_w_explain_zheng);
        title_question_title_zheng = (MixtureTextView) findViewById(R.id.title_question_title_zheng);

        // Indents the first paragraph with six spaces and turns each CRLF into a blank line plus a
        // six-space indent, so "A\r\nB" becomes "      A\r\n\r\n      B".
        tp_mytexts.setText("      " + DataManager.Instance().writting.mytext.replace("\r\n","\r\n\r\n      "));

        politics_fenshu_jia.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();


        // Concatenating with an empty string turns the title into text, whatever its type.
        title_question_title_zheng.setText(""+mKaoyanTestInfo.title);

        ll_restart_to_do_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent  = new Intent(PoliticsActivity.this,KaoyanYearBase2.class);
                startActivity(mainIntent);
            }
        });
        btn_w_restart_zheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent  = new Intent(PoliticsActivity.this,KaoyanYearBase2.class);
                startActivity(mainIntent);
            }
        });

        // Trimming drops the leading indent added above: an empty mytext leaves six spaces, which
        // trim to empty, so the score label is set GONE.
        if(TextUtils.isEmpty(tp_mytexts.getText().toString().trim())){
            politics_fenshu_jia.setVisibility(View.GONE);
        }else {
            politics_fenshu_jia.setVisibility(View.VISIBLE);
        }
    }







}
