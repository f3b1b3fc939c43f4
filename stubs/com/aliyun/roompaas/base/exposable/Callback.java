// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// result of an asynchronous call.
package com.aliyun.roompaas.base.exposable;

public interface Callback<T> {
    void onSuccess(T data);

    void onError(String errorMsg);
}
