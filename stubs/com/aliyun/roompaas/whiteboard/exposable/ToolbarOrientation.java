// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// where the whiteboard toolbar sits.
package com.aliyun.roompaas.whiteboard.exposable;

public enum ToolbarOrientation {
    TOOLBAR_ORIENTATION_LEFT,
    TOOLBAR_ORIENTATION_BOTTOM
}
