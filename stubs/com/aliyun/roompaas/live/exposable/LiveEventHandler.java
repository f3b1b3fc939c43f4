// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// events of the room's live stream and its player.
package com.aliyun.roompaas.live.exposable;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.live.exposable.event.LiveCommonEvent;

public interface LiveEventHandler {
    void onLiveStarted(LiveCommonEvent event);

    void onLiveStopped(LiveCommonEvent event);

    void onRenderStart();

    void onLoadingBegin();

    void onLoadingEnd();

    void onPlayerError(ErrorInfo errorInfo);
}
