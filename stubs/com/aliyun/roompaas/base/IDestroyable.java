// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// an object that releases what it holds.
package com.aliyun.roompaas.base;

public interface IDestroyable {
    void destroy();
}
