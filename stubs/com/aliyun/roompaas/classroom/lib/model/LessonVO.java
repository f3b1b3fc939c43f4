// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a recorded lesson of the room.
package com.aliyun.roompaas.classroom.lib.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class LessonVO {
    public String lessonId;
    public String lessonTitle;
    /**
     * Start of the lesson, ms.
     */
    public Long createTime;
    public String playbackUrl;
    public String whiteboardRecordId;

    /**
     * A lesson without a recording to play is invalid.
     */
    public static boolean isLessonInvalidToPlay(@Nullable LessonVO lesson) {
        return lesson == null || TextUtils.isEmpty(lesson.playbackUrl);
    }

    @Override
    public String toString() {
        return "LessonVO{lessonId='" + lessonId + "', lessonTitle='" + lessonTitle + "', createTime="
                + createTime + ", playbackUrl='" + playbackUrl + "', whiteboardRecordId='" + whiteboardRecordId + "'}";
    }
}
