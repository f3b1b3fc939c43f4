/*
 * Touch events drive a header whose height is kept in the layout params of an inner box.
 * onTouchEvent grows or shrinks that height, setHeaderState keeps its label in step, and
 * animateHeaderTo eases it open or closed with one ValueAnimator at a time. The list is also its
 * own scroll listener, and both a footer tap and an idle scroll at the end go through
 * startLoadMore. mRefreshing and mLoading are set before the listener is called. They are cleared
 * only by stopRefresh, stopLoadMore or disabling load-more, so the callee must call the matching
 * stop method before another refresh or load can start.
 */
package com.telnonix.english.cet4.widget.waterdroplistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top opens a header; let go past
 * its full height, it calls onRefresh and stays open until stopRefresh. With setPullLoadEnable(true)
 * a footer is shown; tapping it, or scrolling to the end of the list, calls onLoadMore, and
 * stopLoadMore ends the loading.
 */
public class WaterDropListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Both callbacks are called directly from startRefresh and startLoadMore while a touch or
     * scroll event is handled. Neither fires again until the matching stop method has been called.
     */
    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The finger moves this many pixels for each pixel the header opens: a 90 px drag opens it 50
     * px.
     */
    private static final float PULL_RATIO = 1.8f;
    /**
     * NORMAL is shown below full height, READY at or past it while dragging, and REFRESHING from
     * the release until stopRefresh.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IWaterDropListViewListener mListener;
    private LinearLayout mHeader;
    private TextView mHeaderText;
    /**
     * Height in px at which a release starts a refresh, and the height the header holds while
     * refreshing; it is 60 dp, e.g. 120 px at density 2.
     */
    private int mHeaderFullHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mRefreshing;
    private LinearLayout mFooter;
    private TextView mFooterText;
    private boolean mPullLoadEnable;
    private boolean mLoading;
    /**
     * Raw Y of the last touch seen, or -1 while no gesture is tracked; it is reset on up and
     * cancel.
     */
    private float mLastY = -1;
    /**
     * The running open or close animation, kept so that a new animation or a drag can cancel it
     * first.
     */
    private ValueAnimator mHeaderAnimator;

    public WaterDropListView(Context context) {
        super(context);
        init(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mHeaderFullHeight = (int) (60 * density);

        // ListView measures a header of height 0 as wrap_content, so the height that opens and
        // closes is the one of an inner box.
        LinearLayout headerOuter = new LinearLayout(context);
        headerOuter.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(0xFF888888);
        mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The inner box starts at height 0, so the header stays closed until a pull gives it a
        // height.
        headerOuter.addView(mHeader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Passing false keeps the header row from being selected or clicked as a list item.
        addHeaderView(headerOuter, null, false);
        setHeaderState(STATE_NORMAL);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooterText = new TextView(context);
        mFooterText.setTextColor(0xFF888888);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("查看更多");
        // Hidden until setPullLoadEnable(true); the footer row itself stays in the list either
        // way.
        mFooterText.setVisibility(View.GONE);
        mFooter.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);

        // A later setOnScrollListener call replaces this listener, and reaching the end of the
        // list then no longer loads more.
        super.setOnScrollListener(this);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        mListener = listener;
    }

    /** Shows or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        // Turning load-more off also drops a load in progress, so a late stopLoadMore has no
        // effect.
        if (!enable) {
            mLoading = false;
        }
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so repeated calls have no effect.
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderState(STATE_NORMAL);
            animateHeaderTo(0);
        }
    }

    /** Ends a load-more: the footer is ready again. */
    public void stopLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooterText.setText("查看更多");
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadingMore() {
        return mLoading;
    }

    /**
     * Reached only from a release past full height. The header animates from wherever the finger
     * left it, possibly above full height, back to full height, and then the listener is told.
     */
    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        animateHeaderTo(mHeaderFullHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A tap or an idle scroll at the end is ignored while load-more is off, a load is running
        // or a refresh is running, so a load never starts during a refresh.
        if (!mPullLoadEnable || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        mHeaderState = state;
        switch (state) {
            case STATE_READY:
                mHeaderText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            // NORMAL and any other value show the pull hint.
            default:
                mHeaderText.setText("下拉刷新");
                break;
        }
    }

    private int getHeaderHeight() {
        // Reads the height set in the layout params, not the measured one, so the value is right
        // even before the next layout pass.
        return mHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        android.view.ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        // Clamped at 0, so dragging back up past closed leaves the header shut rather than at a
        // negative height.
        params.height = Math.max(height, 0);
        mHeader.setLayoutParams(params);
    }

    private void animateHeaderTo(int height) {
        // Cancelling first stops an older animation from writing its heights over this one.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        // Starts from the current height, so a half-open header eases from where it is; it takes
        // 250 ms whatever the distance.
        mHeaderAnimator = ValueAnimator.ofInt(getHeaderHeight(), height);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move with no tracked start, such as one whose down was not seen here, takes its own Y
        // as the start and so gives a first delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // A drag resizes the header only when no refresh runs, the header row is the first
                // visible row, and the header is already open or the finger moves down. An upward
                // move with the header shut scrolls the list as usual.
                if (!mRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    if (mHeaderAnimator != null) {
                        mHeaderAnimator.cancel();
                    }
                    // Example: with the header at 40 px, a 36 px move down adds 20 px, making 60.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    setHeaderState(getHeaderHeight() >= mHeaderFullHeight ? STATE_READY : STATE_NORMAL);
                    // Keeps the list pinned to its top while the header grows; returning true
                    // keeps ListView from also scrolling by the same move.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    // Only a real UP on a READY header refreshes; a cancel or a short pull closes
                    // the header again.
                    if (mHeaderState == STATE_READY && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderState(STATE_NORMAL);
                        animateHeaderTo(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount counts the header and footer rows too, so the size test needs at least one data
        // row. The last position is the last footer row, so this fires once that row is in view
        // and scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE && mPullLoadEnable
                && getLastVisiblePosition() == getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing while the list moves: the end of the list is checked once it comes to rest.
    }
}
