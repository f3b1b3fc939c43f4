// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// events a whiteboard board reports.
package com.aliyun.roompaas.whiteboard.exposable.event;

public enum WhiteboardEvent {
    WHITEBOARD_READY,
    WHITEBOARD_ERROR,
    WHITEBOARD_NETWORK_STATUS_CHANGE
}
