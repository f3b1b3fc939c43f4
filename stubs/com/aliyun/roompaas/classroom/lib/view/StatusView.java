// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// covers the player while it loads ("加载中…") or after an error ("播放失败, 点击重试"); a tap in
// the error state runs the retry action, which answers whether the retry started.
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.roompaas.base.log.Logger;

import java.util.concurrent.Callable;

public class StatusView extends FrameLayout {
    private static final String TAG = "StatusView";
    private static final int SCENE_NONE = 0;
    private static final int SCENE_LOADING = 1;
    private static final int SCENE_ERROR = 2;

    private final TextView hint;
    private int scene = SCENE_NONE;
    @Nullable
    private Callable<Boolean> errorArouseClickResponse;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        switchSceneToNone();
    }

    public void switchSceneToNone() {
        scene = SCENE_NONE;
        setVisibility(View.GONE);
    }

    public void switchSceneToLoading() {
        scene = SCENE_LOADING;
        hint.setText("加载中…");
        setVisibility(View.VISIBLE);
    }

    public void switchSceneToErrorArouse() {
        scene = SCENE_ERROR;
        hint.setText("播放失败, 点击重试");
        setVisibility(View.VISIBLE);
    }

    public boolean isStatusError() {
        return scene == SCENE_ERROR;
    }

    public void setErrorArouseClickResponse(@Nullable Callable<Boolean> action) {
        this.errorArouseClickResponse = action;
    }

    /**
     * Runs the retry action; when it reports a retry, loading is shown until the player reports.
     */
    public void responseForErrorStatus() {
        if (!isStatusError() || errorArouseClickResponse == null) {
            return;
        }
        try {
            if (Boolean.TRUE.equals(errorArouseClickResponse.call())) {
                switchSceneToLoading();
            }
        } catch (Exception e) {
            Logger.e(TAG, "responseForErrorStatus", e);
        }
    }
}
