// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// player error codes.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN,
    ERROR_NETWORK_HTTP_RANGE
}
