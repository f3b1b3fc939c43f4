/*
 * Lays out one child per adapter item side by side, each as wide as the view, and shows one of
 * them by setting the horizontal scroll to page index times width. Drags are tracked in
 * onInterceptTouchEvent and onTouchEvent. On release, snapToScreen starts a Scroller animation,
 * and computeScroll steps it; when it ends, mCurrentScreen is updated and notifySwitched tells the
 * indicator and the listener. A main-thread handler drives auto-flow by snapping to the next page
 * and reposting itself. Rebuilding from the adapter or setting a selection first stops any running
 * animation, so no stale target is applied later.
 */
package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager over an adapter's views (the banner strips): one view fills the width, a swipe
 * or the auto-flow timer moves to the next, and each switch is told to the ViewSwitchListener and
 * to the CircleFlowIndicator. A tap on a view that does not handle it itself goes to the
 * OnItemClickListener.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /** Told each time the flow settles on a page. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private static final int SNAP_VELOCITY_DP = 600;
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int MSG_AUTO_FLOW = 1;

    private Adapter mAdapter;
    private DataSetObserver mFlowDataObserver;
    private int mCurrentScreen;
    /**
     * Target page of a running snap, or INVALID_SCREEN; computeScroll turns it into mCurrentScreen
     * when the animation ends.
     */
    private int mNextScreen = INVALID_SCREEN;
    private int mSideBuffer;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mDownX;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mSnapVelocity;
    private ViewSwitchListener mViewSwitchListener;
    private CircleFlowIndicator mIndicator;
    private boolean mAutoFlow;
    private long mTimeSpan = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MSG_AUTO_FLOW || !mAutoFlow) {
                return;
            }
            int count = getChildCount();
            // Moves only while no drag is in progress; with 3 pages and page 2 shown, (2 + 1) % 3
            // = 0 wraps back to the first.
            if (count > 1 && mTouchState == TOUCH_STATE_REST) {
                snapToScreen((mCurrentScreen + 1) % count);
            }
            // Reposted whether or not a move happened, so the timer keeps ticking every mTimeSpan
            // ms until stopAutoFlowTimer or detaching removes the message.
            sendEmptyMessageDelayed(MSG_AUTO_FLOW, mTimeSpan);
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // 600dp/s in pixels: at density 2.0, a fling faster than 1200px/s moves a whole page even
        // if less than half was dragged.
        mSnapVelocity = (int) (SNAP_VELOCITY_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnViewSwitchListener(ViewSwitchListener l) {
        mViewSwitchListener = l;
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        if (flowIndicator != null) {
            flowIndicator.setViewFlow(this);
            // Brings a newly attached indicator in line with the page already shown.
            flowIndicator.onSwitched(getSelectedView(), mCurrentScreen);
        }
    }

    /** Sets how many pictures there really are; the indicator shows one dot for each. */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentScreen);
        }
    }

    /** Number of pages the indicator counts. */
    public int getViewsCount() {
        // A positive side buffer replaces the adapter count, so the indicator can count a
        // different number of pages than there are children.
        if (mSideBuffer > 0) {
            return mSideBuffer;
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void setTimeSpan(long timeSpan) {
        mTimeSpan = timeSpan;
    }

    /** Moves on to the next page every few seconds (back to the first after the last). */
    public void startAutoFlowTimer() {
        mAutoFlow = true;
        // Removing first keeps a single pending tick, so calling this twice does not double the
        // pace.
        mHandler.removeMessages(MSG_AUTO_FLOW);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, mTimeSpan);
    }

    public void stopAutoFlowTimer() {
        mAutoFlow = false;
        mHandler.removeMessages(MSG_AUTO_FLOW);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter so that its later changes no longer rebuild this view.
        if (mAdapter != null && mFlowDataObserver != null) {
            mAdapter.unregisterDataSetObserver(mFlowDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            mFlowDataObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    resetChildren();
                }

                @Override
                public void onInvalidated() {
                    resetChildren();
                }
            };
            adapter.registerDataSetObserver(mFlowDataObserver);
        }
        // A new adapter always starts at the first page.
        mCurrentScreen = 0;
        resetChildren();
    }

    @Override
    public View getSelectedView() {
        // Children are added in page order, so the page index is also the child index; the result
        // is null when there is no child at that index, e.g. when there are no pages.
        return mCurrentScreen < getChildCount() ? getChildAt(mCurrentScreen) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentScreen;
    }

    @Override
    public void setSelection(int position) {
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        mCurrentScreen = clamp(position);
        // Jumps to the page without animation, e.g. page 2 in a 480px view scrolls to x = 960.
        scrollTo(mCurrentScreen * getWidth(), 0);
        requestLayout();
        notifySwitched();
    }

    private int clamp(int screen) {
        // With no children min gives -1 and max then returns 0, so the result is never negative.
        return Math.max(0, Math.min(screen, getChildCount() - 1));
    }

    private void resetChildren() {
        // Every change rebuilds all pages from the adapter with no convertView, so no old view is
        // reused.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params are given full size; onMeasure still forces their
                    // width to the view's width.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // The in-layout variants add without a layout request per child; a single
                // requestLayout follows after the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        // Cancels any running snap and its pending target so computeScroll cannot later apply a
        // page index from the old data; the current page is kept if it is still in range.
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        mCurrentScreen = clamp(mCurrentScreen);
        scrollTo(mCurrentScreen * getWidth(), 0);
        requestLayout();
        invalidate();
        notifySwitched();
    }

    private void notifySwitched() {
        View view = getSelectedView();
        if (mIndicator != null) {
            mIndicator.onSwitched(view, mCurrentScreen);
        }
        if (mViewSwitchListener != null && view != null) {
            mViewSwitchListener.onSwitched(view, mCurrentScreen);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each child gets exactly the view width and the parent's height mode; with EXACTLY the
        // view takes the given height, otherwise the tallest child's height as limited by the
        // spec.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec;
        if (heightMode == MeasureSpec.EXACTLY) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed edge to edge from x = 0, so page i starts at i times the child
        // width.
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
            childLeft += w;
        }
        // Realigns the scroll to the current page only when no drag or snap is running, so a
        // relayout mid-gesture does not make the page jump.
        if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
            scrollTo(mCurrentScreen * (right - left), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mLastMotionX = x;
                // A down during a running snap counts as scrolling at once, so the user can catch
                // a page that is still moving.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the horizontal distance from the down point is checked, so a vertical move
                // never starts a drag here.
                if (mTouchState == TOUCH_STATE_REST && Math.abs(x - mDownX) > mTouchSlop) {
                    startDrag(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true takes the rest of the gesture away from the child under the finger.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    private void startDrag(float x) {
        mTouchState = TOUCH_STATE_SCROLLING;
        mLastMotionX = x;
        if (getParent() != null) {
            // Once a drag has started, parent views may no longer intercept this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the event is not consumed, so it goes on to the views beneath.
        if (getChildCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                mDownX = x;
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST && Math.abs(x - mDownX) > mTouchSlop) {
                    startDrag(x);
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A finger moving left gives a positive delta and scrolls toward the next
                    // page.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int maxX = (getChildCount() - 1) * getWidth();
                    // Clamped between the first and last page, so dragging past either end moves
                    // no further.
                    int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
                    scrollTo(newX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) mVelocityTracker.getXVelocity();
                    // A positive velocity is a fling to the right and goes back one page; a
                    // negative one goes forward, each only if such a page exists.
                    if (velocityX > mSnapVelocity && mCurrentScreen > 0) {
                        snapToScreen(mCurrentScreen - 1);
                    } else if (velocityX < -mSnapVelocity && mCurrentScreen < getChildCount() - 1) {
                        snapToScreen(mCurrentScreen + 1);
                    } else {
                        snapToDestination();
                    }
                } else if (mAdapter != null && mCurrentScreen < mAdapter.getCount()) {
                    // An up that never became a drag is a tap on the shown page, reported with the
                    // adapter's id for that position.
                    performItemClick(getSelectedView(), mCurrentScreen, mAdapter.getItemId(mCurrentScreen));
                }
                releaseTracker();
                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();
                releaseTracker();
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        // Always consumes the event, so the later events of this gesture keep arriving here.
        return true;
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // Rounds to the nearest page: width 480 and scrollX 250 give (250 + 240) / 480 = 1.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        if (getChildCount() == 0) {
            return;
        }
        whichScreen = clamp(whichScreen);
        // Before the first layout there is nothing to animate, so the page is set and reported at
        // once.
        if (getWidth() == 0) {
            mCurrentScreen = whichScreen;
            notifySwitched();
            return;
        }
        mNextScreen = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration is 2ms per pixel up to 800ms: a 300px move takes 600ms, a full 480px page
        // 800ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 800));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies one animation step; once the Scroller is done, the pending target
        // becomes the current page and is reported once, and clearing mNextScreen keeps later
        // calls from reporting again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            mCurrentScreen = clamp(mNextScreen);
            mNextScreen = INVALID_SCREEN;
            notifySwitched();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the same page in view after a resize by scrolling to its offset at the new width.
        scrollTo(mCurrentScreen * w, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick that onDetachedFromWindow removed, so auto-flow resumes when the view
        // is attached to a window again.
        if (mAutoFlow) {
            mHandler.removeMessages(MSG_AUTO_FLOW);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, mTimeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so the handler stops snapping a view that is no longer attached.
        mHandler.removeMessages(MSG_AUTO_FLOW);
        super.onDetachedFromWindow();
    }
}
