// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// an action on one value.
package com.aliyun.roompaas.base.base;

public interface Consumer<T> {
    void accept(T t);
}
