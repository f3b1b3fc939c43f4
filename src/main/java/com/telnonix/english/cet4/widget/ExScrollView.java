package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to a listener and can give a bitmap the
 * size of its whole content, for a screenshot of the page.
 */
public class ExScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public ExScrollView(Context context) {
        super(context);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     * An empty bitmap as wide as this view and as tall as all its content (not only the visible
     * part); the caller draws the view into it.
     */
    public Bitmap shotScrollView() {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height += getChildAt(i).getHeight();
        }
        return Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }
}
