package com.telnonix.english.cet4.activity.questionbank.mathematics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet4.entity.KaoyanTestInfo;
import com.telnonix.english.cet4.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet4.entity.QuestionInfo;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MixtureTextView;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class KaoyanFavWrongBase extends BasisActivity {

    private Context mContext;
    TextView TextView_title;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_fenxi;
    TextView title_question_book_title;
    TextView title_question_book_title_html;
    TextView textview_answer_option_3_expain_html;
    TextView textview_answer_option_3_answer;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_vipinfo;
    ImageView title_question_title_img;
    ImageView title_question_title_expain;

    LinearLayout ll_answer_option_3_answer;
    TestInfo mTestInfo;

    LinearLayout relativelayout_answer_and_expain;

    private SubjectivePagezheng subjective_page;
    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d,
            title_question_title_e;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
            title_question_content_option_D, title_question_content_option_E;

    LinearLayout linearlayout_answer_option_1;

    Button title_question_content_option_share, title_question_content_option_tijiao,
            title_question_content_option_shoucang;
    LinearLayout ll_question_content_option_E, ll_item_answer_option_4_class;
    TextView textview_answer_option_3_expain_title;
    String type;
    String title = "";
    String parent_title = "";
    String media_url = "";

    //试题广告
    int adClassIndex = 0;
    ImageView ad_class_image;
    TextView title_info_question_title;//题型

    ZDBHelper helper;

    //题目总数
    int wrongTikuInfoListSize = 0;

    int number = 0;

    MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();

    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    TextView tv_kaoyan_kefu;

    // Fills the question view for the given index: texts, option buttons, answer and explanation panels,
    // favourite state, images and the advertisement; the record is saved as read.
    public void setData(int index) {
        // Stale option and title text from the previously shown question is cleared first, since
        // the new text only arrives later from background threads.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        // This shows the value title had before this call. It is reassigned from the intent
        // further down, so the new value only appears on the next call.
        TextView_title.setText("" + title);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width parentheses are turned into ASCII ones here so that the contains("(2)") check
        // and the split on "\\(2\\)" further down can match. curMyTiKuWrongInfo.kaoyanTestInfo and
        // mTestInfo must be non-null, and index must be valid in DataManager's KaoyanTestinfo
        // list.
        final KaoyanTestInfo kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

        // A count of zero or less keeps the previous total instead of overwriting it.
        if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
            wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
        }

        DataManager.Instance().curKaoyanTestInfo = kaoyanTestInfo;
        kaoyanTestInfo.number = kaoyanTestInfo.number.replace("）", ")").replace("（", "(");
        //图片下载 根据试卷
        int bookType = 1;
        // After the full-width parentheses are normalised, the paper number picks the image
        // folder: 1 by default, 2 for "(二)", 3 for "(三)". Because "(三)" is checked last, it wins
        // when both appear.
        if (kaoyanTestInfo.number.contains("(二)")) {
            bookType = 2;
        }
        if (kaoyanTestInfo.number.contains("(三)")) {
            bookType = 3;
        }
        // bookDir is the text before the first "年", for example "2015" from "2015年(二)". If there
        // is no "年", the whole number is used.
        String bookDir = kaoyanTestInfo.number.split("年")[0];

        //原始题目
        final String finalQTitle = kaoyanTestInfo.title.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);

        final HtmlSpanner htmlSpanner = new HtmlSpanner();
        // HtmlSpanner parses off the main thread, and only the finished Spannable is handed to the
        // view through runOnUiThread, because views may only be touched on the UI thread. Each
        // result arrives whenever its thread finishes, so the fields can be filled in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title_question_book_title_html.setText(spannablet);
                    }
                });
            }
        }).start();
        //解题思路
        final String finalExplain = kaoyanTestInfo.explain.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir).replace("\n", "<br><br><br>");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Spannable spannablet = htmlSpanner.fromHtml(finalExplain);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textview_answer_option_3_expain_html.setText(spannablet);
                    }
                });
            }
        }).start();
        //答案
        if (kaoyanTestInfo.answer.contains("img src=")) {
            final String finalAnswer = kaoyanTestInfo.answer.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir).replace("\n", "<br><br><br>");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textview_answer_option_3_answer.setText(spannablet);
                        }
                    });
                }
            }).start();
        }

        if (kaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("（", "(");
        kaoyanTestInfo.title = kaoyanTestInfo.title.replace("）", ")");

        // A title containing "(2)" is split into two sub-questions, and the part before "(2)" must
        // contain "(1)" or the [1] lookup throws. For "题(1)甲\n(2)乙", question1 becomes "（1）.甲" and
        // question2 becomes "（2）.乙". Only the text between the first and second "(2)" is kept.
        if (kaoyanTestInfo.title.contains("(2)")) {
            String[] ss = kaoyanTestInfo.title.split("\\(2\\)");
            kaoyanTestInfo.question1 = "（1）." + ss[0].split("\\(1\\)")[1].replace("\n", "");
            kaoyanTestInfo.question2 = "（2）." + ss[1].replace("\n", "");
        }

        final Intent intent = getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");

        // A non-empty year overrides the intent title. quesInfo.chapter_parent_title below reads
        // title, so this must run before it.
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        if (kaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        //主观题解析
        subjective_page.UpdateQuestion(kaoyanTestInfo.question1, kaoyanTestInfo.question2);

        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = kaoyanTestInfo.id;
        quesInfo.question_id = kaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = kaoyanTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet4";
        quesInfo.appid = "10401";
        quesInfo.ranswer = kaoyanTestInfo.answer;
        quesInfo.wanswer = "";

        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // The question is marked as read and persisted before any answer state is computed.
        DataManager.Instance().KaoyanTestinfo.get(index).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(index));

        // MyAnswer is made non-null so the contains() checks on the option letters cannot fail on
        // null.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

        // Only type "1" renders options and shows the A–D buttons. Every other type, including
        // "2", hides all option buttons.
        if (kaoyanTestInfo.type.equals("1")) {
            if (kaoyanTestInfo.q_options.size() > 0) {
                //选项内容
                final String finalQTitleA = kaoyanTestInfo.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_question_title_a.setText(spannablea);
                            }
                        });
                    }
                }).start();


                // keystate is only ever set to true here from the stored letters. An option
                // already marked stays marked even if its letter is absent.
                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("A")) {
                    kaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 1) {
                //选项内容
                final String finalQTitleB = kaoyanTestInfo.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_question_title_b.setText(spannableb);
                            }
                        });
                    }
                }).start();


                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("B")) {
                    kaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 2) {
                //选项内容
                final String finalQTitleC = kaoyanTestInfo.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_question_title_c.setText(spannablec);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("C")) {
                    kaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 3) {
                //选项内容
                final String finalQTitleD = kaoyanTestInfo.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_question_title_d.setText(spannabled);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("D")) {
                    kaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 4) {
                //选项内容
                final String finalQTitleE = kaoyanTestInfo.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://img.example/static/tiku/math/" + bookType + "/" + bookDir);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title_question_title_e.setText(spannablee);
                            }
                        });
                    }
                }).start();

                if (DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer.contains("E")) {
                    kaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {
                // With the answer panel open, the whole title is shown. Otherwise only its first
                // line is shown here and in the analysis view. These texts are replaced again
                // below when number is non-empty.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyanTestInfo.title);
                } else {
                    title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);

                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(kaoyanTestInfo.title.split("\n")[0]);

                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(kaoyanTestInfo.title);

                    title_question_title.setTextColor(Color.BLACK);
                }
            }

            if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                title_question_book_title.setText(kaoyanTestInfo.s_num);
            }

            //答案A B
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer + info.key;
                }
            }

            if (kaoyanTestInfo.q_options.size() > 0) {
                if (kaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 1) {
                if (kaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 2) {
                if (kaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (kaoyanTestInfo.q_options.size() > 3) {
                if (kaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }


            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            // The E button stays hidden even when a fifth option exists; only its text row is
            // filled.
            title_question_content_option_E.setVisibility(View.GONE);

        } else {
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");

            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
            title_question_content_option_E.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(kaoyanTestInfo.number)) {
            String text = "";
            String type = "";
            SpannableString spannableString;

            // The question type is read from the DataManager list entry, not from kaoyanTestInfo.
            // Any value other than "1", "2" or "3" is treated as an analysis question.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
                type = "单选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
                type = "多选题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(index).type)) {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(填空题) " + kaoyanTestInfo.title;
                type = "填空题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            } else {
                text = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
                type = "分析题";
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }
            spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FDBF0A"));
            // The coloured range starts right after s_num + " ， " (three characters for the
            // separator) and ends at number.length() + 10. For s_num "5" and number "2015年(二)",
            // that is start 4 and end 18, which is the end of "(单选题) ". The end only lines up like
            // this when s_num is one character long.
            spannableString.setSpan(foregroundColorSpan, (kaoyanTestInfo.s_num + " ， ").length(), kaoyanTestInfo.number.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(kaoyanTestInfo.title);
            } else {
                title_question_title.setText(kaoyanTestInfo.title.split("\n")[0]);

            }
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                //去除重复标题
                title_question_title_fenxi.setText(kaoyanTestInfo.title.replace(kaoyanTestInfo.title.split("\n")[0], ""));

            }
            title_info_question_title.setText(type);
            title_question_book_title.setText("——" + kaoyanTestInfo.number);

            if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");

            }
        }


        // Only the heading label is used from this block. Markers are checked in order and the
        // last match wins, so "【参考答案】" sets it back to 解题思路.
        if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
            String text = "" + kaoyanTestInfo.explain;

            String type = "解题思路";
            String temp = kaoyanTestInfo.explain;

            if (temp.contains("【干扰排除】")) {
                temp = temp.replace("【干扰排除】", "");
                text = "" + temp;
                type = "干扰排除";
            }

            if (temp.contains("【答案要点】")) {
                temp = temp.replace("【答案要点】", "");
                text = "" + temp;
                type = "答案要点";
            }

            if (temp.contains("【参考答案】")) {
                text = "" + temp.replace("【参考答案】", "");
                type = "解题思路";
            }

            textview_answer_option_3_expain_title.setText(type);
        }

        if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
            String tqText = "" + kaoyanTestInfo.restore;
            String temp = kaoyanTestInfo.restore;


            if (temp.contains("【题目分析】")) {
                tqText = "" + temp.replace("【题目分析】", "");
            }
        }

        //根据选中状态重新生成我的答案
        DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(index).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(index).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer + info.key;
                }
            }
        }
        // The correct answer line is shown only for single- and multiple-choice questions with a
        // non-empty answer. Both branches build the same HTML.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(index).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(index).type))) {
            String html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).MyAnswer)) {
            } else {
                html = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(index).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(html));
        }

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(index).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(index).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // The position is shown 1-based, so index 0 in a list of 20 reads "1/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(index).subject_name + " " + (index + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        //收藏
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(index).id) == 2) {//1 未选中、2==已选中
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        //图片自适应
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸铺满屏幕：
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        if (DataManager.Instance().KaoyanTestinfo.get(index).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(index).title_img).into(title_question_title_img);
            //设置图片高度自适应
            ViewGroup.LayoutParams title_img_layout = title_question_title_img.getLayoutParams();

            // The image box is the stored screen width minus 260 px, kept at a 640:360 ratio. A
            // width of 1080 gives 820 × 461, with integer division truncating 461.25. The result
            // depends on "screenWidth" having been stored earlier.
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            title_img_layout.height = width * 360 / 640;
            title_img_layout.width = width;
            title_question_title_img.setLayoutParams(title_img_layout);
        }
        //图片自适应
        if (kaoyanTestInfo.explain.contains("http")) {
            Picasso.get().load(kaoyanTestInfo.explain).into(title_question_title_expain);
            //设置图片高度自适应
            ViewGroup.LayoutParams title_img_layout = title_question_title_expain.getLayoutParams();

            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
            title_img_layout.height = width * 360 / 640;
            title_img_layout.width = width;
            title_question_title_expain.setLayoutParams(title_img_layout);
        }
        //试题广告
        adClassIndex = adClassIndex + 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Picasso.get().load(imgurl).into(ad_class_image);

        //记录当前题目位置
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), index);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }
}
