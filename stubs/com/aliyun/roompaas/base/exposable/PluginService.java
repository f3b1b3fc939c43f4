// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a service a room channel offers, with its event handlers.
package com.aliyun.roompaas.base.exposable;

public interface PluginService<H> {
    void addEventHandler(H eventHandler);

    void removeEventHandler(H eventHandler);
}
