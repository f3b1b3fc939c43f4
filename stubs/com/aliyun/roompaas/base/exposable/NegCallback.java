// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a callback interested only in failure.
package com.aliyun.roompaas.base.exposable;

public abstract class NegCallback implements Callback<Void> {
    @Override
    public void onSuccess(Void data) {
    }
}
