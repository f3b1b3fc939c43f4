// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a room user's state in the RTC conference (连麦).
package com.aliyun.roompaas.rtc.exposable;

public enum RtcUserStatus {
    ACTIVE("连麦中"),
    ON_JOINING("邀请中"),
    APPLYING("申请连麦中"),
    LEAVE("未连麦"),
    JOIN_FAILED("连麦失败");

    private final String desc;

    RtcUserStatus(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
