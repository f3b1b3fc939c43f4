// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a callback interested only in success.
package com.aliyun.roompaas.base.exposable;

public abstract class PosCallback<T> implements Callback<T> {
    @Override
    public void onError(String errorMsg) {
    }
}
