/*
 * An ExpandableListView that measures itself tall enough to lay out all of its rows; the
 * constructors only pass through.
 */
package com.telnonix.english.cet4.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class MyExListView extends ExpandableListView {
    public MyExListView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyExListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so every item is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, whose top two bits hold the mode;
        // AT_MOST lets the items set the height.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
