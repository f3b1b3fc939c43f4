// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// room events.
package com.aliyun.roompaas.biz.exposable;

import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;

public interface RoomEventHandler {
    void onEnterOrLeaveRoom(RoomInOutEvent event);

    void onRoomUserKicked(KickUserEvent event);
}
