package com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti;

import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FBExplainActivity;

/**
 * 新题型详解: the explanation screen of a matching section (MatchingDetail). Its questions and
 * answers stand in DataManager's mFillInBlankList as they do for fill-in-blank, so the screen is the
 * fill-in-blank explanation under its own title.
 */
public class FMExplainActivity extends FBExplainActivity {

    @Override
    protected String getExplainTitle() {
        return "新题型详解";
    }
}
