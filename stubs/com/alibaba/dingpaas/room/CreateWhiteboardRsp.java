// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// id of a created whiteboard.
package com.alibaba.dingpaas.room;

public class CreateWhiteboardRsp {
    public String whiteboardId;

    public CreateWhiteboardRsp(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }
}
