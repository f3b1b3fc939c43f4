// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// size and frame rate of the playing video.
package com.aliyun.roompaas.player.exposable;

public class MediaInfo {
    public int width;
    public int height;
    public String fps;

    @Override
    public String toString() {
        return "MediaInfo{width=" + width + ", height=" + height + ", fps='" + fps + "'}";
    }
}
