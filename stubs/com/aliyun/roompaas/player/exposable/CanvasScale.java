// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// how the video fills its view.
package com.aliyun.roompaas.player.exposable;

public class CanvasScale {
    public @interface Mode {
        int SCALE_FILL = 0;
        int ASPECT_FIT = 1;
        int ASPECT_FILL = 2;
    }
}
