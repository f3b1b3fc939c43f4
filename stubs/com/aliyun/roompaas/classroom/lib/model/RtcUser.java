// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a room user with the RTC (连麦) status.
package com.aliyun.roompaas.classroom.lib.model;

import com.aliyun.roompaas.rtc.exposable.RtcUserStatus;

public class RtcUser {
    public String userId;
    public String nick;
    public RtcUserStatus status = RtcUserStatus.LEAVE;

    @Override
    public String toString() {
        return "RtcUser{userId='" + userId + "', nick='" + nick + "', status=" + status + '}';
    }
}
