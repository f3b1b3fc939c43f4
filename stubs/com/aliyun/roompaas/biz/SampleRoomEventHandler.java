// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a RoomEventHandler that ignores every event, to override only the ones wanted.
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.biz.exposable.RoomEventHandler;
import com.aliyun.roompaas.biz.exposable.event.KickUserEvent;
import com.aliyun.roompaas.biz.exposable.event.RoomInOutEvent;

public class SampleRoomEventHandler implements RoomEventHandler {
    @Override
    public void onEnterOrLeaveRoom(RoomInOutEvent event) {
    }

    @Override
    public void onRoomUserKicked(KickUserEvent event) {
    }
}
