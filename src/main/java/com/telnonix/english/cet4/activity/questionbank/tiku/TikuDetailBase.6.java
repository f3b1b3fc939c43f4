package com.telnonix.english.cet4.activity.questionbank.tiku;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;
import java.net.URLDecoder;

import net.nightwhistler.htmlspanner.HtmlSpanner;

/**
 * Activity that shows one question from DataManager's KaoyanTestinfo list, with its options,
 * answer and explanation.
 */
public class TikuDetailBase extends BasisActivity {

    private Context mContext;

    private SubjectivePagezheng subjective_page;

    ZDBHelper helper;

    //题干标题
    MixtureTextView title_question_title;
    TextView textview_answer_option_3_answer;       //答案
    ImageView title_question_title_img;
    ImageView title_question_title_expain;
    TextView textview_answer_option_3_expain_html;  //解析
    TextView textview_answer_option_3_expain_title;

    ImageView ad_class_image;

    //选项
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    LinearLayout linearlayout_answer_option_1;

    TextView title_question_book_title_html;
    LinearLayout ll_item_answer_option_4_class;

    TextView tv_num, tv_sum_num, tv_type, title_info_question_title, title_question_book_title;

    TextView tv_kaoyan_kefu;

    /**
     * 收藏
     */
    Button title_question_content_option_shoucang;
    /**
     * 选项A
     */
    Button title_question_content_option_A;
    /**
     * 选项B
     */
    Button title_question_content_option_B;
    /**
     * 选项C
     */
    Button title_question_content_option_C;
    /**
     * 选项D
     */
    Button title_question_content_option_D;
    /**
     * 选项E
     */
    Button title_question_content_option_E;
    /**
     * 选项E布局
     */
    LinearLayout ll_question_content_option_E;
    /**
     * 答案
     */
    Button title_question_content_option_answer;
    /**
     * 解释
     */
    Button title_question_content_option_expain;
    /**
     * 分享
     */
    Button title_question_content_option_share;
    /**
     * 交卷
     */
    Button title_question_content_option_tijiao;
    /**
     * 开通vip
     */
    Button title_question_content_option_vipinfo;


    String title = "";
    String media_url = "";

    LinearLayout ll_answer_option_3_answer;

    int adClassIndex = 0;
    int number = 0;
    String weid;
    /**
     * One instance is reused, and setData overwrites its fields for each question.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * Shows the question at index, records it as read, and prepares quesInfo for it.
     */
    public void setData(final int index) {

        // Everything is cleared first so text from the previous question does not stay on screen
        // while the new HTML is parsed in the background.
        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        tv_num.setText("");
        tv_sum_num.setText("");
        tv_type.setText("");
        title_info_question_title.setText("");

        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // index must be within KaoyanTestinfo, and title, number, explain and media_url must be
        // non-null, since replace and contains are called on them.
        final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(index);
        // Full-width parentheses become ASCII so that number and title read the same whichever
        // width the source used.
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");

        // curKaoyanTestInfo is the same object as the list entry, so the edits above are shared
        // with it.
        DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;

        // Normalizing first lets the "(二)" and "(三)" checks match "（二）" as well.
        mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");

        boolean has2 = mKaoyanTestInfo.number.contains("(二)");
        boolean has3 = mKaoyanTestInfo.number.contains("(三)");

        final HtmlSpanner htmlSpanner1 = new HtmlSpanner();
        // In HTML a raw newline is only whitespace, so each one becomes three <br> tags to keep
        // the line break visible once rendered.
        String QTitle = mKaoyanTestInfo.title.replace("\n", "<br><br><br>");
        final String finalQTitle = QTitle;
        // HtmlSpanner parsing runs off the main thread, and the result is set through
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablea = htmlSpanner1.fromHtml(finalQTitle);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_question_book_title_html.setText(spannablea);

                        // Escaped markup such as "&lt;b&gt;x&lt;/b&gt;" shows as the literal text
                        // "<b>x</b>" after the first pass, so that text is parsed again to render
                        // a bold x, with the view kept invisible until then.
                        if (mKaoyanTestInfo.title.contains("&lt;")) {
                            title_question_book_title_html.setVisibility(View.INVISIBLE);
                            final String qa = title_question_book_title_html.getText().toString();
                            final HtmlSpanner htmlSpanner = new HtmlSpanner();

                            String QTitle = qa.replace("\n", "<br><br><br>");
                            final String finalQTitle = QTitle;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Spannable spannablea = htmlSpanner.fromHtml(finalQTitle);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            title_question_book_title_html.setText(spannablea);
                                            title_question_book_title_html.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();


        final HtmlSpanner htmlSpanner2 = new HtmlSpanner();

        String explain = mKaoyanTestInfo.explain;
        // URLDecoder.decode also turns '+' into a space and throws IllegalArgumentException on a
        // malformed '%' sequence, so it runs only when escaped markup is present.
        if (explain.contains("&lt;")) {
            explain = URLDecoder.decode(explain);
        }

        String QTitle1 = explain.replace("\n", "<br><br><br>");
        final String finalQTitle1 = QTitle1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannableb = htmlSpanner2.fromHtml(finalQTitle1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textview_answer_option_3_expain_html.setText(spannableb);
                        // This tests the stored explain rather than the decoded string, so the
                        // second pass follows the raw field.
                        if (mKaoyanTestInfo.explain.contains("&lt;")) {
                            textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
                            final String qa = textview_answer_option_3_expain_html.getText().toString();
                            final HtmlSpanner htmlSpanner = new HtmlSpanner();

                            String QTitle = qa.replace("\n", "<br><br><br>");
                            final String finalQTitle = QTitle;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Spannable spannablea = htmlSpanner.fromHtml(finalQTitle);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            textview_answer_option_3_expain_html.setText(spannablea);
                                            textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();

        // Any URL containing "http" also matches "https", and the media section is shown only for
        // such a URL.
        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        Intent intent = getIntent();

        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }


        subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);

        // chapter_parent_title comes from the activity's title field, not from the question.
        // wanswer starts empty.
        quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mKaoyanTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4_" + DataManager.Instance().channel + "_8.379.0418";
        quesInfo.appid = "10401";
        quesInfo.ranswer = mKaoyanTestInfo.answer;
        quesInfo.wanswer = "";
        quesInfo.weid = weid;
        // Phone and user id fall back to "" when they are not stored.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.uid = SPUtils.getUserId("user_id", "");
        quesInfo.source_id = mKaoyanTestInfo.id;
        quesInfo.question_id = mKaoyanTestInfo.question_id;
        quesInfo.test_type = mKaoyanTestInfo.type;
        quesInfo.userfrom = "cet4_" + DataManager.Instance().channel + "_8.379.0418";

        // The helper is created once and reused on later calls.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // The question is marked read and saved before its options are drawn.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));

        // MyAnswer is set to "" when null or empty so the contains check below cannot throw.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        final HtmlSpanner htmlSpanner = new HtmlSpanner();

        //选项
        if (mKaoyanTestInfo.type.equals("1") || mKaoyanTestInfo.type.equals("2")) {
            if (mKaoyanTestInfo.q_options != null) {
                if (mKaoyanTestInfo.q_options.size() >0) {
                    // Only uppercase <P> tags are removed, and newlines are dropped so the option
                    // renders on a single line.
                    String QTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
                    final String finalQTitleA = QTitleA;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    title_question_title_a.setText(spannablea);

                                    if (finalQTitleA.contains("<P>")) {
                                        title_question_title_a.setVisibility(View.INVISIBLE);
                                        final String qa = title_question_title_a.getText().toString();
                                        final HtmlSpannerqaHolder holder = null;
                                    }
                                }
                            });
                        }
                    }).start();

                    // contains matches multi-letter answers, so a saved "AC" also marks option A
                    // as chosen.
                    if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                        mKaoyanTestInfo.q_options.get(0).keystate = true;
                    }
                }
            }
        }
    }

}
