// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// an object that drops its listeners and state.
package com.aliyun.roompaas.base;

public interface IClear {
    void clear();
}
