// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one participant of the room's RTC conference.
package com.alibaba.dingpaas.rtc;

public class ConfUserModel {
    public String userId;
    public String nickname;

    @Override
    public String toString() {
        return "ConfUserModel{userId='" + userId + "', nickname='" + nickname + "'}";
    }
}
