// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one user in a room.
package com.aliyun.roompaas.biz.exposable.model;

public class RoomUserModel {
    public String openId;
    public String nick;
}
