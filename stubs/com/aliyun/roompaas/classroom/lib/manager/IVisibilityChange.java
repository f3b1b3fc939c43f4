// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a panel was shown or hidden, with the animation's duration in ms.
package com.aliyun.roompaas.classroom.lib.manager;

public interface IVisibilityChange {
    void onChange(boolean showOrCollapsed, long duration);
}
