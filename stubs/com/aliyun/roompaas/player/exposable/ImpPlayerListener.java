// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// receives a player core's events; arg is the event's value or null.
package com.aliyun.roompaas.player.exposable;

public interface ImpPlayerListener {
    void onEvent(ImpPlayerEvent event, Object arg);
}
