// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// an object that goes back to its starting state.
package com.aliyun.roompaas.base;

public interface IReset {
    void reset();
}
