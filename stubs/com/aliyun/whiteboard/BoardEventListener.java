// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// events a board reports.
package com.aliyun.whiteboard;

public interface BoardEventListener {
    void onEventNotify(String eventName, String session, String eventData);
}
