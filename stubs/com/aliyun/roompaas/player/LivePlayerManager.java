// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// live player listener types.
package com.aliyun.roompaas.player;

public class LivePlayerManager {

    /**
     * Receives the stream's UTC time as the player reports it.
     */
    public interface UtcTimeListener {
        void onUtcTime(long utcTime);
    }
}
