// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// kinds of player progress information.
package com.aliyun.player.bean;

public enum InfoCode {
    UtcTime,
    BufferedPosition,
    CurrentPosition
}
