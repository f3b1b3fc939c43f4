// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// pushes the teacher's live stream.
package com.aliyun.roompaas.live.exposable;

import com.aliyun.roompaas.base.exposable.Callback;

public interface LivePusherService {
    void stopLive(Callback<Void> callback);
}
