// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what the room SDK is initialised with: the app's user id, used to sign in to the room engine.
package com.aliyun.roompaas.roombase;

public class BaseInitParam {
    public String userId;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{userId='" + userId + "'}";
    }
}
