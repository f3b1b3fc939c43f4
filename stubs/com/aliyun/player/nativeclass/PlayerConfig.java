// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mPositionTimerIntervalMs = 500;
    public int mNetworkRetryCount = 2;
    public int mNetworkTimeout = 15000;
    public boolean mDisableAudio = false;
    public boolean mDisableVideo = false;
    public int mMaxBufferDuration = 50000;
}
