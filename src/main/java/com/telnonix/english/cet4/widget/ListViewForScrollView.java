package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView placed inside a ScrollView: it is as tall as all its rows together, so none is cut off.
 */
public class ListViewForScrollView extends MyListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
