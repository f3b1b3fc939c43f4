// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// starts and ends the room's lesson records on the lesson server (ClassroomRecordApi).
package com.aliyun.roompaas.classroom.lib.delegate.lesson;

import android.text.TextUtils;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.classroom.lib.api.ClassroomRecordApi;
import com.aliyun.roompaas.classroom.lib.helper.ClassroomHelper;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;

public class LessonApiCaller {
    private static final String TAG = "LessonApiCaller";

    private final String roomId;
    private String lessonId;

    public LessonApiCaller(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Opens a lesson record for the room. The RTC and whiteboard services record on their own,
     * so they are not needed for it.
     */
    public void startLesson(RtcService rtcService, WhiteboardService whiteboardService) {
        ClassroomRecordApi.startLesson(roomId, "classroom", ClassroomHelper.asClassroomTitle(roomId), "",
                new Callback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        Logger.i(TAG, "startLesson onSuccess: " + id);
                        lessonId = id;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Logger.e(TAG, "startLesson onError: " + errorMsg);
                    }
                });
    }

    public void endLesson() {
        if (TextUtils.isEmpty(lessonId)) {
            Logger.i(TAG, "endLesson: no lesson started");
            return;
        }
        final String endingLessonId = lessonId;
        lessonId = null;
        ClassroomRecordApi.endLesson(roomId, endingLessonId, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean ended) {
                Logger.i(TAG, "endLesson onSuccess: " + endingLessonId + ", " + ended);
            }

            @Override
            public void onError(String errorMsg) {
                Logger.e(TAG, "endLesson onError: " + errorMsg);
            }
        });
    }
}
