// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a user entered or left the room.
package com.aliyun.roompaas.biz.exposable.event;

public class RoomInOutEvent {
    public boolean enter;
    public String userId;
    public String nick;
}
