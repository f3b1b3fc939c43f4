// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// whiteboard events of the room.
package com.aliyun.roompaas.whiteboard.exposable;

public interface WhiteboardEventHandler {
    void onWhiteboardReady(String whiteboardId);

    void onWhiteboardError(String msg);

    void onWhiteboardNetworkChanged(String status);
}
