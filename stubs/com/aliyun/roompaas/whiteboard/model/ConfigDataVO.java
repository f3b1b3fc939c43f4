// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// replay configuration of a whiteboard.
package com.aliyun.roompaas.whiteboard.model;

public class ConfigDataVO {
    public String onlineVideoAddress;
    public String businessId;

    public ConfigDataVO(String onlineVideoAddress, String businessId) {
        this.onlineVideoAddress = onlineVideoAddress;
        this.businessId = businessId;
    }
}
