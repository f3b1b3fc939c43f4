package com.telnonix.english.cet4.activity.questionbank.medical;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.psychology.EducationSubjectivePage;

/**
 * The subjective-question answer page of the medical screens: the two-question answer page of
 * EducationSubjectivePage, whose submit button opens this subject's own SubmitMyAnswerActivity.
 */
public class JurismasterSubjectivePage extends EducationSubjectivePage {

    public JurismasterSubjectivePage(final Context context, AttributeSet attrs) {
        super(context, attrs);
        final ImageView btn_w_push = (ImageView) findViewById(R.id.btn_w_push);
        findViewById(R.id.ll_w_push).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
                Intent intent = new Intent();
                intent.setClass(context, SubmitMyAnswerActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
