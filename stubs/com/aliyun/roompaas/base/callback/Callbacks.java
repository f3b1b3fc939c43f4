// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// ready-made callbacks.
package com.aliyun.roompaas.base.callback;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;

public class Callbacks {

    /**
     * Only logs the outcome of the call.
     */
    public static class Log<T> implements Callback<T> {
        private final String tag;
        private final String action;

        public Log(String tag, String action) {
            this.tag = tag;
            this.action = action;
        }

        @Override
        public void onSuccess(T data) {
            Logger.i(tag, action + " onSuccess: " + data);
        }

        @Override
        public void onError(String errorMsg) {
            Logger.e(tag, action + " onError: " + errorMsg);
        }
    }
}
