package com.telnonix.english.cet4.activity.questionbank.politics;

import android.content.Context;
import android.util.AttributeSet;

import com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage;

/**
 * The subjective-question answer page of the politics, mathematics, MBA and question-bank screens
 * (layout subjective_page_zheng): two questions with an answer field each, typed or dictated,
 * kept in DataManager's myAnswer01/myAnswer02, and submitted to the answer-comparison screen. It
 * is the page EducationSubjectivePage builds from the same layout.
 */
public class SubjectivePagezheng extends EducationSubjectivePage {

    public SubjectivePagezheng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
