// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a LiveEventHandler that ignores every event, to override only the ones wanted.
package com.aliyun.roompaas.live;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.live.exposable.LiveEventHandler;
import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent;

public class SampleLiveEventHandler implements LiveEventHandler {
    @Override
    public void onLiveStarted(LiveCommonEvent event) {
    }

    @Override
    public void onLiveStopped(LiveCommonEvent event) {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onLoadingBegin() {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onPlayerError(ErrorInfo errorInfo) {
    }
}
