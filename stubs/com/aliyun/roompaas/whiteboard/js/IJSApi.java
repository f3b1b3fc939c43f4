// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// marks the classes that speak to the board's JS API.
package com.aliyun.roompaas.whiteboard.js;

public interface IJSApi {
}
