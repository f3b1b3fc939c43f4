// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// scale of the board view: starts the board once its view has a size, and re-applies the last
// requested scale after the board is created.
package com.aliyun.roompaas.whiteboard.js;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;

public class ScaleDelegate implements IDestroyable {
    private final IJSApiInvoke jsInvoker;
    @Nullable
    private View boardView;
    /**
     * The last scale asked for, or 0 when none.
     */
    private float requestedScale;

    public ScaleDelegate(IJSApiInvoke jsInvoker) {
        this.jsInvoker = jsInvoker;
    }

    /**
     * Runs startAction at once when the view is laid out, else after its first layout.
     */
    public void init(@Nullable final View view, final Runnable startAction) {
        boardView = view;
        if (view == null || (view.getWidth() > 0 && view.getHeight() > 0)) {
            startAction.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startAction.run();
                }
            }
        });
    }

    /**
     * The board fills its container, centred.
     */
    public ViewGroup.LayoutParams parseLayoutParam() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public void updateScaleAndPosition() {
        if (requestedScale > 0) {
            JSApiHelper.setScale(jsInvoker, requestedScale);
        }
    }

    public void resetStatus() {
        requestedScale = 0;
    }

    public void setScale(boolean zoomIn) {
        JSApiHelper.setScale(jsInvoker, zoomIn);
    }

    public void setScale(float scale, @Nullable Runnable successAction) {
        if (scale > 0) {
            requestedScale = scale;
        }
        JSApiHelper.setScale(jsInvoker, scale, successAction);
    }

    public void getScale(@Nullable Callback<Float> callback) {
        JSApiHelper.getScale(jsInvoker, callback);
    }

    @Override
    public void destroy() {
        boardView = null;
    }
}
