/*
 * Clips everything a RemoteImageView draws to a rounded rectangle the size of the view; each
 * constructor sets the corner radius before any draw happens.
 */
package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * RemoteImageView drawn with rounded corners (radius 8dp).
 */
public class RoundAngleImageView extends RemoteImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 8dp converted to pixels, e.g. 16px at a density of 2.0.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the view's current size.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Restoring to the saved count after drawing removes the clip again for whatever draws
        // next on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
