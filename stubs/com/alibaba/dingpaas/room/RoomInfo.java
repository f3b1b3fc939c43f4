// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's own data.
package com.alibaba.dingpaas.room;

public class RoomInfo {
    public String roomId;
    public String title;
    public String ownerId;
    public String notice;

    @Override
    public String toString() {
        return "RoomInfo{roomId='" + roomId + "', title='" + title + "', ownerId='" + ownerId
                + "', notice='" + notice + "'}";
    }
}
