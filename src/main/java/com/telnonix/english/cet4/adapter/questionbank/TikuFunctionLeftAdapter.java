package com.telnonix.english.cet4.adapter.questionbank;

import android.content.Context;
import android.text.TextUtils;

import com.telnonix.english.cet4.entity.TestInfo;

import java.util.ArrayList;

/**
 * The left-hand list of question types (listening, reading, ...) of a question bank screen; rows
 * and marking as in TikuYearLeftAdapter, labelled with the item's title.
 */
public class TikuFunctionLeftAdapter extends TikuYearLeftAdapter {

    public TikuFunctionLeftAdapter(Context context, ArrayList<TestInfo> testList) {
        super(context, testList);
    }

    @Override
    protected String getLabel(TestInfo info) {
        return TextUtils.isEmpty(info.title) ? super.getLabel(info) : info.title;
    }
}
