/*
 * Draws the bitmap as side-by-side tiles shifted left by an offset; while scrolling is on, each
 * onDraw advances the offset and asks for the next frame. startScroll sets the bitmap, resets the
 * offset and requests a new measure and draw. stopScroll only clears the flag, so the motion halts
 * after the frame in progress.
 */
package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bitmap as an endless band that moves to the left, repeated side by side, while the view
 * is shown. The speed is in dp per frame.
 */
public class ScrollingImageView extends View {

    private Bitmap mBitmap;
    private float mSpeed = 1f;
    private float mOffset;
    private boolean mScrolling;

    public ScrollingImageView(Context context) {
        super(context);
    }

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the bitmap and starts moving it. */
    public void startScroll(Bitmap bitmap) {
        mBitmap = bitmap;
        mOffset = 0;
        // A null or zero-width bitmap never scrolls, since the offset is taken modulo the bitmap
        // width.
        mScrolling = bitmap != null && bitmap.getWidth() > 0;
        requestLayout();
        invalidate();
    }

    public void stopScroll() {
        mScrolling = false;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = mBitmap != null ? mBitmap.getHeight() + getPaddingTop() + getPaddingBottom() : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled() || mBitmap.getWidth() == 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        // With no left padding, a bitmap width of 100 and an offset of 30 put tiles at -30, 70,
        // 170 and so on, until x passes the view width.
        float x = -(mOffset % bw) + getPaddingLeft();
        while (x < getWidth()) {
            canvas.drawBitmap(mBitmap, x, getPaddingTop(), null);
            x += bw;
        }
        if (mScrolling) {
            // Speed 1 at density 3.0 moves 3px per frame; subtracting bw wraps the offset back by
            // one tile once it reaches a full width.
            mOffset += mSpeed * getResources().getDisplayMetrics().density;
            if (mOffset >= bw) {
                mOffset -= bw;
            }
            postInvalidateOnAnimation();
        }
    }
}
