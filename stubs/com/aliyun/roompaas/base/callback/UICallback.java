// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// passes a result on to the wrapped callback on the main thread.
package com.aliyun.roompaas.base.callback;

import android.support.annotation.Nullable;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.ThreadUtil;

public class UICallback<T> implements Callback<T> {
    @Nullable
    private final Callback<T> callback;

    public UICallback(@Nullable Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final T data) {
        if (callback == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void onError(final String errorMsg) {
        if (callback == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(errorMsg);
            }
        });
    }
}
