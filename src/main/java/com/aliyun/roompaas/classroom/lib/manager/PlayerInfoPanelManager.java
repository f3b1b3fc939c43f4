/*
 * Shows and hides a group of info views over a player, using the first view as the anchor whose
 * visibility drives toggling and auto-hide. init starts a 3-second timer that hides every view on
 * the UI thread. It also registers a global layout listener on the anchor that restarts the timer
 * each time the anchor turns visible. The anchor's plain tag stores the visibility it had last, so
 * the listener reacts only to changes. destroy removes the listener and cancels any pending timer.
 */
package com.aliyun.roompaas.classroom.lib.manager;

import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.aliyun.roompaas.base.BaseDestroy;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.uibase.util.AnimUtil;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PlayerInfoPanelManager extends BaseDestroy {
    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    @Nullable
    private ScheduledFuture<?> hidePanelSF;
    private IVisibilityChange visChangeListener;
    private final View[] viewArrays;
    private final View anchor;

    /**
     * viewArrays needs at least one view; index 0 becomes the anchor, so an empty array throws
     * here.
     */
    public PlayerInfoPanelManager(IVisibilityChange visChangeListener, @NonNull View... viewArrays) {
        this.visChangeListener = visChangeListener;
        this.viewArrays = viewArrays;
        anchor = viewArrays[0];
    }

    public void init() {
        scheduleAutoHideTask();
        autoHideCenterBigViewInfoProcess(anchor);
    }

    private void autoHideCenterBigViewInfoProcess(@NonNull View view) {
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int vis = view.getVisibility();
                // The tag is seeded with the anchor's visibility before the listener is
                // registered, so this cast reads the value stored on the previous layout pass.
                int lastVis = (int) view.getTag();
                if (lastVis == vis) {
                    return;
                }
                view.setTag(view.getVisibility());
                // 不可见状态下，不用添加隐藏自动任务
                if (vis != View.VISIBLE) {
                    return;
                }
                scheduleAutoHideTask();
            }
        };
        view.setTag(view.getVisibility());

        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private void scheduleAutoHideTask() {
        // Cancelling the previous future first means each call restarts the 3-second countdown
        // instead of stacking several hide tasks.
        Utils.cancel(new Future[]{hidePanelSF});
        hidePanelSF = ThreadUtil.schedule(new Runnable() {
            @Override
            public void run() {
                hideInfoPanel();
            }
        }, 3L, TimeUnit.SECONDS);
    }

    @MainThread
    public void toggleInfoPanelCore() {
        // Anchor visibility decides the direction: a hidden anchor shows the eligible views, and
        // anything else hides all of them.
        if (ViewUtil.isNotVisible(anchor)) {
            showInfoPanelCore();
        } else {
            hideInfoPanelCore();
        }
    }

    @MainThread
    private void showInfoPanelCore() {
        List<View> viewList = new ArrayList<>();
        for (View view : viewArrays) {
            Object tag = view.getTag(R.integer.viewTagIdForOrientationAssignedVis);
            // A view whose orientation tag holds anything other than VISIBLE is left out, so it
            // stays hidden; views with no such tag are shown.
            boolean assignedVisToInvisible = tag instanceof Integer && (int) tag != View.VISIBLE;
            if (!assignedVisToInvisible) {
                viewList.add(view);
            }
        }
        AnimUtil.animIn(View.VISIBLE, viewList.toArray(new View[0]));
        if (visChangeListener != null) {
            visChangeListener.onChange(true, 500L);
        }
    }

    @MainThread
    private void hideInfoPanelCore() {
        // Every view animates out to GONE, including views that were skipped when showing.
        AnimUtil.animOut(View.GONE, viewArrays);
        if (visChangeListener != null) {
            visChangeListener.onChange(false, 500L);
        }
    }

    @AnyThread
    private void hideInfoPanel() {
        // The scheduled task runs off the UI thread, so the hide is posted to the UI thread before
        // any view is touched.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideInfoPanelCore();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (anchor != null && globalLayoutListener != null) {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }

        Utils.cancel(new Future[]{hidePanelSF});
        // Clearing the field after cancelling leaves no finished future behind for a later cancel.
        hidePanelSF = null;
    }
}
