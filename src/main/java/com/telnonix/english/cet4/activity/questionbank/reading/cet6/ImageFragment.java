/*
 * Draws one paragraph-matching question as a pager page and checks each pick at once. Its state
 * lives in the arguments Bundle, not in fields: newInstance stores the question index,
 * setTextListSize the paragraph count and a tap the chosen letter. setView reads them back from
 * there whenever it redraws. The question itself is looked up in DataManager's shared
 * mParaMatchList on each call. The letter buttons are built only in onCreateView, so a paragraph
 * count set after the view exists takes effect only when the view is created again.
 */
package com.telnonix.english.cet4.activity.questionbank.reading.cet6;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.ParaMatch;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.DialogThridUtils;

import java.util.ArrayList;

/**
 * One page of ParaMatchDetail's pager: question indexId of DataManager.Instance().mParaMatchList
 * with one button per paragraph letter. A tap picks the paragraph and shows at once whether it is
 * the right one; the answer button shows the right paragraph, and the analysis (for a logged-in VIP
 * user, as on the other reading pages) its explanation.
 */
public class ImageFragment extends Fragment {

    /**
     * Argument key for the position of this page's question in mParaMatchList.
     */
    public static final String KEY = "indexId";
    private static final String KEY_TEXT_SIZE = "textListSize";
    private static final String KEY_MY_ANSWER = "myAnswer";
    /**
     * Seven buttons per row, so ten letters give a row A–G and a row H–J.
     */
    private static final int OPTIONS_PER_ROW = 7;

    private Context mContext;
    private TextView tv_number, tv_pm_question, tv_my_answer, tv_answer, tv_explain;
    private TextView tv_answer_btn, tv_analysis_btn;
    private LinearLayout ll_options;
    /**
     * The letter buttons in order, A first. setView matches them to the chosen letter by their
     * text.
     */
    private final ArrayList<TextView> optionViews = new ArrayList<TextView>();

    public static ImageFragment newInstance(int indexId) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY, indexId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The number of paragraphs of the passage, its heading included; the paragraphs after the
     * heading are lettered A, B, ... and offered as choices.
     */
    public void setTextListSize(int size) {
        // Without arguments (a fragment not made by newInstance) the size is dropped.
        if (getArguments() != null) {
            getArguments().putInt(KEY_TEXT_SIZE, size);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_para_match, container, false);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_pm_question = (TextView) view.findViewById(R.id.tv_pm_question);
        ll_options = (LinearLayout) view.findViewById(R.id.ll_options);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        tv_answer_btn = (TextView) view.findViewById(R.id.tv_answer_btn);
        tv_analysis_btn = (TextView) view.findViewById(R.id.tv_analysis_btn);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        tv_explain = (TextView) view.findViewById(R.id.tv_explain);
        buildOptions();
        addListener();
        setView();
        return view;
    }

    private ParaMatch getParaMatch() {
        // The -1 default makes getParaMatch return null, and then setView and the letter taps do
        // nothing.
        int index = getArguments() == null ? -1 : getArguments().getInt(KEY, -1);
        ArrayList<ParaMatch> list = DataManager.Instance().mParaMatchList;
        if (index < 0 || list == null || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * One letter per paragraph after the heading, and at least up to the highest letter any
     * question of the section has as its answer.
     */
    private int getOptionCount() {
        // Subtracts one for the heading: a size of 8 (heading plus seven paragraphs) gives 7,
        // letters A–G. When no size was set, the default 0 gives -1, and only the answers below
        // raise it.
        int count = (getArguments() == null ? 0 : getArguments().getInt(KEY_TEXT_SIZE, 0)) - 1;
        for (ParaMatch p : DataManager.Instance().mParaMatchList) {
            String answer = p.answer == null ? "" : p.answer.trim().toUpperCase();
            // Only the first character of the trimmed, upper-cased answer counts, and only if it
            // is A–Z. An answer "c" makes the count at least 3.
            if (answer.length() > 0 && answer.charAt(0) >= 'A' && answer.charAt(0) <= 'Z') {
                count = Math.max(count, answer.charAt(0) - 'A' + 1);
            }
        }
        // Clamped to 0–26 so every button letter stays within A–Z.
        return Math.min(Math.max(count, 0), 26);
    }

    private void buildOptions() {
        ll_options.removeAllViews();
        optionViews.clear();
        int count = getOptionCount();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % OPTIONS_PER_ROW == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ll_options.addView(row);
            }
            // Final so the click listener can capture it. Button i gets letter 'A' + i.
            final String letter = String.valueOf((char) ('A' + i));
            TextView option = new TextView(mContext);
            option.setText(letter);
            option.setGravity(Gravity.CENTER);
            option.setTextSize(16);
            // 40dp square buttons with 4dp margins, converted to pixels by the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            params.setMargins((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
            option.setLayoutParams(params);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getArguments() != null && getParaMatch() != null) {
                        // A later tap replaces the stored letter. setView then moves the highlight
                        // and redraws the verdict.
                        getArguments().putString(KEY_MY_ANSWER, letter);
                        setView();
                    }
                }
            });
            row.addView(option);
            optionViews.add(option);
        }
    }

    public void addListener() {
        tv_answer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the right answer; closing it closes the analysis too.
                if (tv_answer.getVisibility() == View.VISIBLE) {
                    tv_answer.setVisibility(View.GONE);
                    tv_explain.setVisibility(View.GONE);
                } else {
                    tv_answer.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_analysis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap always hides the analysis. Showing it needs login and VIP, and it
                // also opens the right answer.
                if (tv_explain.getVisibility() == View.VISIBLE) {
                    tv_explain.setVisibility(View.GONE);
                } else if (AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig.Instance(mContext).isVip() == 1) {
                        tv_answer.setVisibility(View.VISIBLE);
                        tv_explain.setVisibility(View.VISIBLE);
                    } else {
                        DialogThridUtils.showVipWindowDialog("ParaMatchDetail", "段落匹配详情", mContext, true, true);
                    }
                } else {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
    }

    /**
     * Shows the question and marks the chosen letter. The host calls this when the page comes
     * into view, which may be before the view exists.
     */
    public void setView() {
        // tv_number is null until onCreateView has run. The colour lookups below use getResources,
        // which needs the fragment attached to an activity.
        if (tv_number == null || !isAdded()) {
            return;
        }
        ParaMatch paraMatch = getParaMatch();
        if (paraMatch == null) {
            return;
        }
        // Trimmed and upper-cased to compare with the button letters, so " b " becomes "B".
        String rightAnswer = paraMatch.answer == null ? "" : paraMatch.answer.trim().toUpperCase();
        // An empty string means no letter has been picked yet.
        String myAnswer = getArguments().getString(KEY_MY_ANSWER, "");
        tv_number.setText(paraMatch.questionId + ".");
        tv_pm_question.setText(paraMatch.question);
        tv_answer.setText("正确答案：" + rightAnswer);
        tv_explain.setText(Html.fromHtml(paraMatch.explain == null ? "" : paraMatch.explain));

        // At most one button takes the highlighted look: the one whose letter equals the stored
        // choice. All others are reset, which clears an earlier pick.
        for (TextView option : optionViews) {
            if (option.getText().toString().equals(myAnswer)) {
                option.setBackgroundResource(R.drawable.current_op_bg);
                option.setTextColor(getResources().getColor(R.color.white));
            } else {
                option.setBackgroundResource(R.drawable.btn_selected);
                option.setTextColor(getResources().getColor(R.color.black));
            }
        }
        if (myAnswer.equals("")) {
            tv_my_answer.setTextColor(getResources().getColor(R.color.fragment_text));
            tv_my_answer.setText("我的答案：未作答");
        } else if (myAnswer.equals(rightAnswer)) {
            tv_my_answer.setTextColor(getResources().getColor(R.color.green));
            tv_my_answer.setText("我的答案：" + myAnswer + " ✔");
        } else {
            tv_my_answer.setTextColor(Color.RED);
            tv_my_answer.setText("我的答案：" + myAnswer + " ✘");
        }
    }
}
