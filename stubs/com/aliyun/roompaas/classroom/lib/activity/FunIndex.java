// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// index of a function button of the classroom settings panel.
package com.aliyun.roompaas.classroom.lib.activity;

public @interface FunIndex {
    int MIC = 0;
    int CAMERA = 1;
    int SWITCH_CAMERA = 2;
    int PREVIEW_MIRROR = 3;
    int STREAM_MIRROR = 4;
}
