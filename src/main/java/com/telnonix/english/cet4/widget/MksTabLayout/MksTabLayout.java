/*
 * Keeps a horizontal LinearLayout of TextView tabs inside the scroll view, built from the bound
 * pager's adapter. The pager listener updates two shared values: mCurrentPosition, the tab that is
 * coloured and underlined, and mPositionOffset, the fraction of the swipe toward the next page.
 * onDraw uses both to slide the underline between tabs during a swipe, and selectTab scrolls the
 * strip so the chosen tab is centred. Tabs are built only in setViewPager and
 * notifyDataSetChanged, so the latter must be called after the adapter's pages change.
 */
package com.telnonix.english.cet4.widget.MksTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;

/**
 * Scrollable strip of tab titles over a ViewPager: one tab per page title of the pager's adapter,
 * the current one coloured and underlined. It follows the pager as it is swiped; a tap on a tab is
 * reported to the OnTabLayoutItemSelectListener (without one, the pager goes to that page).
 */
public class MksTabLayout extends HorizontalScrollView {

    public interface OnTabLayoutItemSelectListener {
        void onTabLayoutItemSelect(int position);
    }

    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * This is the only child of the scroll view and holds one TextView per page, in page order, so
     * a child index equals a page index.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabLayoutItemSelectListener mListener;
    /**
     * During a swipe this holds the left page of the pair being shown, which can differ from the
     * pager's selected page; getCurrentItem returns it as it is.
     */
    private int mCurrentPosition;
    private float mPositionOffset;
    private int mSelectedColor;
    private int mIndicatorHeight;
    private int mTabPadding;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // selectTab is not called here, so only the underline moves while swiping. Tab colours
            // follow in onPageSelected or when the pager goes idle.
            mCurrentPosition = position;
            mPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, the offset is cleared and its actual page is marked, so the
            // underline rests fully under one tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                mPositionOffset = 0;
                selectTab(mViewPager.getCurrentItem());
            }
        }
    };

    public MksTabLayout(Context context) {
        this(context, null);
    }

    public MksTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch to the full width when their text is
        // narrower than the strip. Drawing is enabled so that onDraw can paint the underline.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The underline is 2 dp tall and each tab has 14 dp of side padding; at density 3 that
        // gives 6 px and 42 px.
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (14 * density);
        mSelectedColor = getResources().getColor(R.color.main_color);
        mIndicatorPaint.setColor(mSelectedColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
        mListener = listener;
    }

    /** Binds the strip to the pager and builds the tabs from its adapter's page titles. */
    public void setViewPager(ViewPager viewPager) {
        // The page listener is moved from the old pager to the new one, so a rebound strip is not
        // driven by both.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so tab positions stay aligned with pages.
            addTab(i, title == null ? "" : title);
        }
        mPositionOffset = 0;
        // Marks the pager's current page; selectTab clamps it if it lies past the last tab.
        selectTab(mViewPager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, a tap only reports the position; the strip and the pager
                // move only if the listener calls setCurrentItem.
                if (mListener != null) {
                    mListener.onTabLayoutItemSelect(position);
                } else {
                    setCurrentItem(position);
                }
            }
        });
        // Weight 1 on a wrap_content width shares any leftover space among the tabs; when the tabs
        // are wider than the strip, the strip scrolls instead.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    /** Shows the page at position in the pager and marks its tab. */
    public void setCurrentItem(int position) {
        // An out-of-range position leaves the pager alone but still reaches selectTab, which
        // clamps it: 9 with four tabs marks tab 3.
        if (mViewPager != null && mViewPager.getAdapter() != null
                && position >= 0 && position < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(position);
        }
        mPositionOffset = 0;
        selectTab(position);
    }

    public int getCurrentItem() {
        return mCurrentPosition;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    /**
     * Returns null for a position outside the tabs, because getChildAt does.
     */
    public TextView getTabAt(int position) {
        return (TextView) mTabsContainer.getChildAt(position);
    }

    private void selectTab(int position) {
        int count = mTabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // Clamped, so a stale or out-of-range position still marks an existing tab.
        mCurrentPosition = Math.max(0, Math.min(position, count - 1));
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentPosition ? mSelectedColor : NORMAL_COLOR);
            tab.setSelected(i == mCurrentPosition);
        }
        final View selected = mTabsContainer.getChildAt(mCurrentPosition);
        // Posted so the tab's left edge and width are read after layout, since a tab that was just
        // added has not been laid out yet. The target centres the tab: with its left at 300, a
        // width of 100 and a strip 400 wide, 300 - 150 = 150. A negative target becomes 0.
        post(new Runnable() {
            @Override
            public void run() {
                int target = selected.getLeft() - (getWidth() - selected.getWidth()) / 2;
                smoothScrollTo(Math.max(target, 0), 0);
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Also skips drawing when mCurrentPosition is left over from a larger set of tabs.
        if (count == 0 || mCurrentPosition >= count) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Moves toward the next tab by the swipe fraction: at offset 0.5, between a tab spanning
        // 0–100 and one spanning 100–260, the underline spans 50–180.
        if (mPositionOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // The underline sits on the bottom edge of the view and is mIndicatorHeight tall.
        int bottom = getHeight();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
