// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// fade-in / fade-out of views.
package com.aliyun.roompaas.uibase.util;

import android.support.annotation.Nullable;
import android.view.View;

public class AnimUtil {
    private static final long DURATION = 300L;

    public static void animIn(View... views) {
        animIn(View.VISIBLE, views);
    }

    /**
     * Makes each view take the given visibility and fades it in.
     */
    public static void animIn(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.animate().cancel();
            view.setAlpha(0f);
            view.setVisibility(visibility);
            view.animate().alpha(1f).setDuration(DURATION).start();
        }
    }

    public static void animOut(View... views) {
        animOut(View.GONE, views);
    }

    /**
     * Fades each view out, then gives it the given visibility (GONE or INVISIBLE).
     */
    public static void animOut(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            animOut(visibility, view, null);
        }
    }

    public static void animOut(final int visibility, final View view, @Nullable final Runnable endAction) {
        animOut(view, null, new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
    }

    /**
     * Fades the view out; when done, runs action and then endAction. A view that is not shown
     * runs both at once.
     */
    public static void animOut(final View view, @Nullable final Runnable action, @Nullable final Runnable endAction) {
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                }
                if (endAction != null) {
                    endAction.run();
                }
            }
        };
        if (view == null || view.getVisibility() != View.VISIBLE) {
            finish.run();
            return;
        }
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(finish).start();
    }
}
