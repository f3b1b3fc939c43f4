// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a live stream of the room started or stopped.
package com.aliyun.roompaas.live.exposable.event;

public class LiveCommonEvent {
    public String liveId;
}
