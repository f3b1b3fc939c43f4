/*
 * Shows one cloze passage with its blanks and a pager of option pages, and keeps the passage in
 * step with the answers. ini turns DataManager's answer list into FillInBlank items and publishes
 * them as mFillInBlankList, the list the fragments and the answer and explanation screens read.
 * showPassage rebuilds the whole passage as HTML on each change and hands it to SubtitleSynView as
 * one Text item per paragraph. A page change or an opened option card marks the current blank
 * through setSentenceInfo. Taps on the passage come back through tp: a tapped blank moves the
 * pager to it, and a plain word opens the word card.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBExplainActivity;
import com.telnonix.english.cet4.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet4.adapter.questionbank.BaseViewAdapterKaoyanFB;
import com.telnonix.english.cet4.entity.Answer;
import com.telnonix.english.cet4.entity.FillInBlank;
import com.telnonix.english.cet4.entity.RFillInBlank;
import com.telnonix.english.cet4.entity.Text;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 考研英语完形/选词填空: the passage of one year's cloze with its numbered blanks, and a pager with one
 * FillInBlankFragment per blank. The passage comes from DataManager.Instance().rfillInBlank ("___"
 * marks a blank, "++" a paragraph) and the blanks from rfillAnwserList, both filled by the caller,
 * which also passes the "year" and "title" extras. Chosen words are written into the passage.
 */
public class FillINBlankDetail extends FragmentActivity {

    private Context mContext;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;
    private Button tv_title_name;
    private ImageButton btn_op_gone;
    private LinearLayout ll_bottom_bar;
    private LinearLayout ll_fb_active;
    private LinearLayout ll_fb_answer;
    private LinearLayout ll_fb_analysis;
    private LinearLayout fb_option_card;
    private TextView tv_cur_select, tv_page;
    private SubtitleSynView currentTextViewOriginal;
    private WordCard wordCard;
    private ViewPager mViewPager;

    private List<FillInBlankFragment> mFragmentList;
    private BaseViewAdapterKaoyanFB mBaseViewPagerAdapter;
    private ArrayList<FillInBlank> mFillInBlankList;
    /**
     * Never null after ini: a new RFillInBlank is used when DataManager holds none.
     */
    public RFillInBlank sectionrfillInBlank;
    /**
     * Copied into DataManager's share dialog field just before the dialog opens.
     */
    public String shareTitle = "";
    private String year;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoyan_fill_blank_main);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // The order matters: setView and initData read the title, section and list that ini sets
        // up, and setView needs the views findView looks up.
        ini();
        findView();
        setView();
        addListener();
        initData();
    }

    /**
     * One FillInBlank per entry of rfillAnwserList, in its order: the question number, the options
     * (AnswerText, "++"-separated), the right letter and its explanation. "无" marks a blank not
     * answered yet.
     */
    public void ini() {
        mContext = this;
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        title = intent.getStringExtra("title");
        if (title == null) {
            title = "";
        }
        sectionrfillInBlank = DataManager.Instance().rfillInBlank;
        if (sectionrfillInBlank == null) {
            sectionrfillInBlank = new RFillInBlank();
        }
        mFillInBlankList = new ArrayList<FillInBlank>();
        ArrayList<Answer> answers = DataManager.Instance().rfillAnwserList;
        for (int i = 0; i < answers.size(); i++) {
            Answer answer = answers.get(i);
            FillInBlank fillInBlank = new FillInBlank();
            // A QuesIndex of 0 or less falls back to the position plus one, so a third entry with
            // QuesIndex 0 becomes question 3.
            fillInBlank.questionId = answer.QuesIndex > 0 ? answer.QuesIndex : i + 1;
            fillInBlank.question = answer.QuesText;
            // The plus signs are escaped because + is a regex quantifier. "A.rain++B.snow" gives
            // two options.
            fillInBlank.option = answer.AnswerText.split("\\+\\+");
            fillInBlank.answer = answer.Answer.trim();
            fillInBlank.explain = answer.AnswerExplain;
            fillInBlank.explain_answer = answer.AnswerExplain;
            // showPassage treats "无" as "not answered" and draws the blank as a prompt instead of
            // a word.
            fillInBlank.myanswer = "无";
            mFillInBlankList.add(fillInBlank);
        }
        // The fragments, the answer and the explanation screens all read this shared list.
        DataManager.Instance().mFillInBlankList = mFillInBlankList;
        shareTitle = title;
    }

    public void findView() {
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        currentTextViewOriginal = (SubtitleSynView) findViewById(R.id.current_fb_original);
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        ll_fb_active = (LinearLayout) findViewById(R.id.ll_fb_active);
        ll_fb_answer = (LinearLayout) findViewById(R.id.ll_fb_answer);
        ll_fb_analysis = (LinearLayout) findViewById(R.id.ll_fb_analysis);
        fb_option_card = (LinearLayout) findViewById(R.id.fb_option_card);
        btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);
        tv_cur_select = (TextView) findViewById(R.id.tv_cur_select);
        tv_page = (TextView) findViewById(R.id.tv_page);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
    }

    public void setView() {
        // Drops the section name from the title, so "2010年选词填空" shows as "2010年".
        tv_title_name.setText(title.replace("选词填空", ""));
        // -1 matches no blank, so at first every unanswered blank is drawn grey.
        showPassage(-1);
    }

    /**
     * Moves the option card to blank index and rewrites the passage so that it shows the words
     * chosen so far and marks this blank as the one being answered.
     */
    public void setSentenceInfo(int index) {
        // Positions outside the list are ignored and leave the card and passage as they are.
        if (index < 0 || index >= mFillInBlankList.size()) {
            return;
        }
        tv_cur_select.setText(mFillInBlankList.get(index).questionId + "");
        // The third of twenty blanks shows "3/20".
        tv_page.setText(String.format("%d/%d", index + 1, mFillInBlankList.size()));
        showPassage(index);
    }

    /**
     * Fills blank i of the passage with the word chosen for question i, or with its number: in
     * orange for the current blank (current), in grey for the others.
     */
    private void showPassage(int current) {
        // Piece i is followed by blank i. String.split drops trailing empty pieces, so a "___" at
        // the very end of the passage yields one piece fewer and that blank is not drawn.
        String[] content = sectionrfillInBlank.original.split("___");
        StringBuilder original = new StringBuilder();
        for (int i = 0; i < content.length - 1; i++) {
            original.append(content[i]);
            // Blanks pair with list entries by position, not by questionId. Blanks beyond the list
            // stay a plain "___".
            if (i < mFillInBlankList.size()) {
                FillInBlank fb = mFillInBlankList.get(i);
                // An answered blank always shows its word in orange, whether or not it is current.
                if (!fb.myanswer.equals("无")) {
                    original.append(" <u><font color='#f97c0b'>&nbsp;✎(").append(fb.questionId).append(")")
                            .append(chosenWord(fb)).append("&nbsp;</font></u> ");
                } else {
                    String color = i == current ? "#f97c0b" : "#808080";
                    original.append(" <u><font color='").append(color).append("'>&nbsp;✎(")
                            .append(fb.questionId).append(")答题&nbsp;</font></u> ");
                }
            } else {
                original.append(" ___ ");
            }
        }
        // The text after the last blank is appended here, after the loop.
        original.append(content[content.length - 1]);

        ArrayList<Text> textList = new ArrayList<Text>();
        // The split on "++" comes after the blanks are filled in. Paragraph i takes translation i,
        // and paragraphs beyond the translations get none.
        String[] paragraphs = original.toString().split("\\+\\+");
        String[] translations = sectionrfillInBlank.translation.split("\\+\\+");
        for (int i = 0; i < paragraphs.length; i++) {
            Text text = new Text();
            text.TestType = 0;
            text.PartType = 0;
            text.TitleNum = 0;
            text.TitleName = title;
            text.SenIndex = i + 1;
            text.TitleTime = year;
            text.NumberIndex = i + 1;
            text.Number = 0;
            if (i < translations.length) {
                text.SentenceCN = translations[i];
            }
            text.Sex = "";
            text.Sentence = "\t\t\t" + paragraphs[i];
            text.Timing = 0;
            text.Sound = "";
            textList.add(text);
        }
        currentTextViewOriginal.setTextList(textList);
        // The callback is set again on every rebuild so taps on the new text still reach tp.
        currentTextViewOriginal.setTpstcb(tp);
        if (textList.size() > 0) {
            // The first item's NumberIndex is always 1 here.
            currentTextViewOriginal.AttributeSet(year, title, "FilInBlank_text", textList.get(0).NumberIndex + "");
        }
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
    }

    /**
     * The word of the chosen option without its letter: "B.weather" and "B、weather" both give
     * "weather".
     */
    private String chosenWord(FillInBlank fb) {
        String word = fb.myanswerword == null ? "" : fb.myanswerword.trim();
        // Strips a leading letter, optional spaces and a '.', '、' or '．' separator, so "c ． rain"
        // gives "rain".
        word = word.replaceFirst("^[A-Za-z]\\s*[\\.、．]\\s*", "");
        // With no word left, the chosen letter itself is shown.
        return word.equals("") ? fb.myanswer : word;
    }

    private void initData() {
        mFragmentList = new ArrayList<FillInBlankFragment>();
        for (int i = 0; i < mFillInBlankList.size(); i++) {
            // Each fragment gets its position in mFillInBlankList, not the question number.
            mFragmentList.add(FillInBlankFragment.newInstance(i));
        }
        mBaseViewPagerAdapter = new BaseViewAdapterKaoyanFB(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mBaseViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSentenceInfo(position);
            }
        });
        // The page labels for the first page are set here directly, since the listener above
        // reports only later page changes.
        if (mFillInBlankList.size() > 0) {
            tv_cur_select.setText(mFillInBlankList.get(0).questionId + "");
            tv_page.setText(String.format("%d/%d", 1, mFillInBlankList.size()));
        }
    }

    public void addListener() {
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogThridUtils.shareTitle = shareTitle;
                    DialogThridUtils.showAppPageWindowDialog(FillINBlankDetail.this, true, true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FillINBlankDetail.this, MyFavWordActivity.class));
            }
        });
        ll_fb_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_option_card.setVisibility(View.VISIBLE);
                wordCard.setVisibility(View.GONE);
                // Opening the card redraws the passage with the pager's current blank marked.
                setSentenceInfo(mViewPager.getCurrentItem());
            }
        });
        ll_fb_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FillINBlankDetail.this, FBAnswerActivity.class));
            }
        });
        ll_fb_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As on the other reading screens: the explanation is for a logged-in VIP user,
                // another logged-in user gets the VIP dialog, a logged-out one the login.
                if (AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig.Instance(mContext).isVip() == 1) {
                        startActivity(new Intent(FillINBlankDetail.this, FBExplainActivity.class));
                    } else {
                        DialogThridUtils.showVipWindowDialog("FillINBlankDetail", "完型填空详情", mContext, true, true);
                    }
                } else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        btn_op_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fb_option_card.setVisibility(View.GONE);
                wordCard.setVisibility(View.GONE);
                // Closing the card redraws the passage with no blank marked.
                showPassage(-1);
            }
        });
    }

    /**
     * Finds the first run of digits, which is the question number inside a blank's "✎(n)" text.
     */
    private final Pattern numberPattern = Pattern.compile("(\\d+)");

    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
        @Override
        public void selectTextEvent(String word, String sentence, String compnum, String compname,
                String testpart, String testnumber) {
            wordCard.setVisibility(View.GONE);
            // A tapped blank ("✎(12)答题" or a filled one) opens its page of the option card.
            if (word.contains("✎") || word.contains("答题")) {
                Matcher matcher = numberPattern.matcher(word);
                if (matcher.find()) {
                    int questionId = Integer.parseInt(matcher.group(1));
                    // The number is matched against questionId to find the pager position. If no
                    // question has that number, nothing changes.
                    for (int i = 0; i < mFillInBlankList.size(); i++) {
                        if (mFillInBlankList.get(i).questionId == questionId) {
                            fb_option_card.setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(i, true);
                            setSentenceInfo(i);
                            break;
                        }
                    }
                }
            } else if (word.matches("^[a-zA-Z'-]+$")) {
                if (CheckNetWork.isNetworkAvailable(FillINBlankDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(word, sentence, compnum, compname, testpart, testnumber);
                } else {
                    Toast.makeText(FillINBlankDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.showToast(FillINBlankDetail.this, R.string.play_please_take_the_word, 1000);
            }
        }

        @Override
        public void selectParagraph(int paragraph) {
        }
    };
}
