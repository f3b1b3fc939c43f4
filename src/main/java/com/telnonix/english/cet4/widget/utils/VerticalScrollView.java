package com.telnonix.english.cet4.widget.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that gives up intercepting mostly horizontal drags, so children that scroll sideways
 * still get them.
 */
public class VerticalScrollView extends ScrollView {
    private float mDownPosX = 0.0F;
    private float mDownPosY = 0.0F;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            // The start point is the reference for every later move.
            case MotionEvent.ACTION_DOWN:
                this.mDownPosX = x;
                this.mDownPosY = y;
                break;
            // Equal horizontal and vertical travel still goes to super,
            // so the view may claim it.
            case MotionEvent.ACTION_MOVE:
                // Let horizontal drags pass through to children.
                if (Math.abs(x - this.mDownPosX) > Math.abs(y - this.mDownPosY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
