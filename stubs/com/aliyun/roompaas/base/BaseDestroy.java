// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// base class of objects that can be destroyed once.
package com.aliyun.roompaas.base;

public class BaseDestroy implements IDestroyable {
    private boolean destroyed;

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
