// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// null-safe view helpers.
package com.aliyun.roompaas.uibase.util;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.aliyun.roompaas.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    /**
     * Taps closer together than this count as one.
     */
    private static final long CLICK_INTERVAL_MS = 500L;

    public static void bindClickActionWithClickCheck(@Nullable View view, @Nullable final Runnable action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClickTime = now;
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    public static void bindClickActionWithClickCheck(@Nullable Runnable action, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            bindClickActionWithClickCheck(view, action);
        }
    }

    public static void bindClickListener(View.OnClickListener listener, @Nullable View root, int... ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Gives the views that visibility only when the condition holds; otherwise leaves them alone.
     */
    public static void setVisibilityIfNecessary(boolean condition, int visibility, View... views) {
        if (!condition || views == null) {
            return;
        }
        for (View view : views) {
            setVisibilityIfNecessary(view, visibility);
        }
    }

    public static void setVisibilityIfNecessary(@Nullable View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void applyVisibleOrGoneViaCondition(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibilityIfNecessary(view, visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setGone(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibilityIfNecessary(view, View.GONE);
        }
    }

    public static void setVisible(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            setVisibilityIfNecessary(view, View.VISIBLE);
        }
    }

    public static boolean isVisible(@Nullable View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isNotVisible(@Nullable View view) {
        return !isVisible(view);
    }

    public static void applyText(@Nullable View view, @Nullable CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void applyText(@Nullable View view, @StringRes int textRes) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textRes);
        }
    }

    public static void applyAlpha(float alpha, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public static void changeTopMarginAbsolute(@Nullable View view, int topMargin) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp.topMargin != topMargin) {
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);
        }
    }

    /**
     * The first direct child that is a SurfaceView, or null.
     */
    @Nullable
    public static View findFirstSurfaceViewAtLevel0(@Nullable ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SurfaceView) {
                return child;
            }
        }
        return null;
    }

    public static void removeSelfSafely(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeAll(@Nullable ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    /**
     * Adds the child at index, filling the parent. A child that already has a parent is moved
     * when removeFromOldParent is true and left where it is otherwise.
     */
    public static void addChildMatchParentSafely(boolean removeFromOldParent, @Nullable ViewGroup parent,
                                                 int index, @Nullable View child) {
        if (parent == null || child == null) {
            return;
        }
        if (child.getParent() != null) {
            if (!removeFromOldParent) {
                return;
            }
            removeSelfSafely(child);
        }
        int safeIndex = Math.max(-1, Math.min(index, parent.getChildCount()));
        parent.addView(child, safeIndex, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void addChildIfVital(@Nullable ViewGroup parent, @Nullable View child) {
        addChildIfVital(parent, child, null);
    }

    /**
     * Adds the child unless it is already in this parent; a child of another parent is moved.
     */
    public static void addChildIfVital(@Nullable ViewGroup parent, @Nullable View child,
                                       @Nullable ViewGroup.LayoutParams layoutParams) {
        if (parent == null || child == null || child.getParent() == parent) {
            return;
        }
        removeSelfSafely(child);
        if (layoutParams != null) {
            parent.addView(child, layoutParams);
        } else {
            parent.addView(child);
        }
    }

    /**
     * Swaps the contents of the big and the mini container. The swap is the same either way, so
     * switched (whether the big one now holds the mini one's first content) is only logged.
     */
    public static void switchViewPosition(@Nullable ViewGroup bigContainer, @Nullable View miniContainer,
                                          boolean switched) {
        if (bigContainer == null || !(miniContainer instanceof ViewGroup)) {
            return;
        }
        ViewGroup mini = (ViewGroup) miniContainer;
        List<View> bigChildren = detachChildren(bigContainer);
        List<View> miniChildren = detachChildren(mini);
        for (View view : miniChildren) {
            bigContainer.addView(view, matchParent());
        }
        for (View view : bigChildren) {
            mini.addView(view, matchParent());
        }
        Logger.i("ViewUtil", "switchViewPosition: switched=" + switched);
    }

    private static List<View> detachChildren(ViewGroup parent) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        parent.removeAllViews();
        return children;
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
