// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// live player settings.
package com.aliyun.roompaas.player;

public class AliLivePlayerConfig {
    public int networkRetryCount = 2;
    public int networkTimeout = 15000;
    public boolean disableAudio = false;
    public boolean disableVideo = false;
    /**
     * Low-delay (RTS) playback; player errors are then reported as RTS errors.
     */
    public boolean lowDelay = true;
}
