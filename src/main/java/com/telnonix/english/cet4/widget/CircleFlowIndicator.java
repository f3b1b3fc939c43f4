/*
 * Draws one dot for each view of the attached ViewFlow, sized from the screen density, and fills
 * the dot at mCurrent more brightly. setViewFlow resets the highlight to the first dot. onSwitched
 * moves the highlight and asks for a new measure, because the dot count is read live from the flow
 * through getCount.
 */
package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow: one per picture, the current one filled white, the others grey.
 * ViewFlow.setFlowIndicator connects the two; the flow then reports each page switch here.
 */
public class CircleFlowIndicator extends View {

    private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mSpacing;
    private ViewFlow mViewFlow;
    private int mCurrent;

    public CircleFlowIndicator(Context context) {
        super(context);
        init();
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The radius is 3.5 dp and the gap 6 dp; at density 2 that gives 7 px and 12 px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mSpacing = 6 * density;
        mActivePaint.setStyle(Paint.Style.FILL);
        mActivePaint.setColor(0xFFFFFFFF);
        mInactivePaint.setStyle(Paint.Style.FILL);
        // The other dots are semi-transparent white (alpha 0x88).
        mInactivePaint.setColor(0x88FFFFFF);
    }

    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        mCurrent = 0;
        requestLayout();
        invalidate();
    }

    /** Called by the ViewFlow when it shows the page at position. */
    public void onSwitched(View view, int position) {
        int count = getCount();
        // The position is wrapped into the dot range: position 7 with 5 views gives dot 2. With no
        // views, the highlight is dot 0.
        mCurrent = count > 0 ? position % count : 0;
        requestLayout();
        invalidate();
    }

    public int getCurrent() {
        return mCurrent;
    }

    private int getCount() {
        return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The wanted size is all the diameters plus the gaps between dots, plus padding; the +1
        // makes up for truncation to int. Three dots with a 7 px radius and a 12 px gap give 42 +
        // 24 + 1 = 67 px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(count - 1, 0) * mSpacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row between the paddings. If the row does not fit, it starts at the left
        // padding and runs past the right.
        float left = getPaddingLeft() + Math.max((contentWidth - total) / 2, 0);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each centre sits one radius into its slot, and slots are one diameter plus one gap
            // apart.
            float cx = left + mRadius + i * (2 * mRadius + mSpacing);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
        }
    }
}
