/*
 * Cycles a private copy of a text list through a TextSwitcher. setTextList resets the cursor and
 * shows the first text at once. While auto scroll runs, a main-thread Runnable advances the cursor
 * and posts itself again every INTERVAL milliseconds. mIndex is the cursor shared by that timer
 * and the tap handler. stopAutoScroll and detaching from the window both remove the pending step.
 */
package com.telnonix.english.cet4.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line news ticker: shows the texts of its list one after the other, each new one sliding in
 * from below every few seconds while auto scroll runs. A tap reports the index of the text shown.
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 3000;

    /**
     * The caller's texts are copied in, so later changes to the caller's list do not reach the
     * ticker.
     */
    private final List<String> mTexts = new ArrayList<String>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means nothing has been shown yet; the first showNext moves it to 0.
     */
    private int mIndex = -1;
    private boolean mScrolling;
    private OnItemClickListener mItemClickListener;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // This is checked on every run, so a step that finds auto scroll off or the list empty
            // does nothing and does not post itself again.
            if (!mScrolling || mTexts.isEmpty()) {
                return;
            }
            showNext(true);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming text starts one full height below and slides up to its place; the outgoing
        // one moves up by its own height. Both take 400 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(400);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(400);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any text is shown (mIndex -1), or on an empty list, report nothing.
                if (mItemClickListener != null && mIndex >= 0 && !mTexts.isEmpty()) {
                    mItemClickListener.onItemClick(mIndex % mTexts.size());
                }
            }
        });
    }

    @Override
    public View makeView() {
        // The switcher asks the factory for its child views and alternates between them, so every
        // text gets the same single-line style with an ellipsis at the end.
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setSingleLine();
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(14);
        t.setTextColor(0xFF333333);
        t.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return t;
    }

    /** The texts to cycle through; the first is shown at once. */
    public void setTextList(List<String> texts) {
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        // Back to -1 so that showNext lands on index 0. setCurrentText then shows that text
        // without the slide.
        mIndex = -1;
        if (!mTexts.isEmpty()) {
            showNext(false);
        } else {
            setCurrentText("");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void startAutoScroll() {
        mScrolling = true;
        // Removing first keeps a single pending step when start is called repeatedly. The first
        // slide comes one INTERVAL (3 s) later.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mNext);
    }

    private void showNext(boolean animate) {
        // Wraps around: with three texts the index goes 0, 1, 2, 0. The callers in this class call
        // it only with a non-empty list, since a size of 0 would divide by zero.
        mIndex = (mIndex + 1) % mTexts.size();
        if (animate) {
            setText(mTexts.get(mIndex));
        } else {
            setCurrentText(mTexts.get(mIndex));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step, so the handler no longer runs it once the view has left the
        // window.
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
