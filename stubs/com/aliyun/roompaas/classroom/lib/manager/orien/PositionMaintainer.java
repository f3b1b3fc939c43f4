// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// lets a floating window be dragged by a handle view, kept inside its parent; a change of
// orientation puts it back where it started.
package com.aliyun.roompaas.classroom.lib.manager.orien;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PositionMaintainer {
    private final List<View> movedViews = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    public void addTouchListener(final View handle, final View target) {
        if (handle == null || target == null) {
            return;
        }
        movedViews.add(target);
        final int touchSlop = ViewConfiguration.get(handle.getContext()).getScaledTouchSlop();
        handle.setOnTouchListener(new View.OnTouchListener() {
            private float downRawX;
            private float downRawY;
            private float startTranslationX;
            private float startTranslationY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        startTranslationX = target.getTranslationX();
                        startTranslationY = target.getTranslationY();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downRawX;
                        float dy = event.getRawY() - downRawY;
                        if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                            return false;
                        }
                        dragging = true;
                        moveWithinParent(target, startTranslationX + dx, startTranslationY + dy);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A drag is not a click.
                        return dragging;
                    default:
                        return false;
                }
            }
        });
    }

    private static void moveWithinParent(View target, float translationX, float translationY) {
        View parent = (View) target.getParent();
        if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            float minX = -target.getLeft();
            float maxX = parent.getWidth() - target.getRight();
            float minY = -target.getTop();
            float maxY = parent.getHeight() - target.getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        target.setTranslationX(translationX);
        target.setTranslationY(translationY);
    }

    public void orientationChanged(boolean landscape) {
        for (View view : movedViews) {
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    }
}
