// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what a room reports after it is entered.
package com.alibaba.dingpaas.room;

public class RoomDetail {
    public RoomInfo roomInfo;

    public RoomDetail(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public String toString() {
        return "RoomDetail{roomInfo=" + roomInfo + '}';
    }
}
