package com.telnonix.english.cet4.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll view of the course detail pages. It sits under an AppBarLayout, so it scrolls nested:
 * the collapsing title bar moves with it.
 */
public class MScrollView extends NestedScrollView {

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
