package com.telnonix.english.cet4.activity.questionbank.jurismaster;

import android.content.Context;
import android.util.AttributeSet;

import com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage;

/**
 * The subjective-question answer page of the jurismaster screens: the two-question answer page of
 * EducationSubjectivePage, whose submit button opens this subject's own SubmitMyAnswerActivity.
 */
public class JurismasterSubjectivePage extends EducationSubjectivePage {

    public JurismasterSubjectivePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Class<?> submitScreen() {
        return SubmitMyAnswerActivity.class;
    }
}
