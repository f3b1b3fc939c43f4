// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// build flags of the classroom module.
package com.aliyun.roompaas.classroom;

public final class BuildConfig {
    /**
     * Shows the teacher's feature buttons to students as well, for trying them out.
     */
    public static final boolean DEBUGGING_FEATURES = false;
}
