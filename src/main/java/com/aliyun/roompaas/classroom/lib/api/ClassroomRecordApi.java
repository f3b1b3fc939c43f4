/*
 * Deprecated static API on BaseAPI for lessons and their recordings. Each method takes live or
 * lesson identifiers and a Callback typed to its result: String for starting a lesson, Boolean for
 * ending one and for recording, a List of LessonVO for listing records, and one LessonVO for a
 * lesson's start time.
 */
package com.aliyun.roompaas.classroom.lib.api;

import android.support.annotation.Nullable;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.classroom.lib.model.LessonVO;
import com.aliyun.roompaas.roombase.api.BaseAPI;

import java.util.List;

@Deprecated
public class ClassroomRecordApi extends BaseAPI {
    /**
     * The callback is marked Nullable here and in getLessonStartTime, but not in the other three
     * methods.
     */
    public static void startLesson(String liveId, String tag, String title, String topic, @Nullable final Callback<String> callback) {
    }

    public static void endLesson(String liveId, String lessonId, final Callback<Boolean> callback) {
    }

    public static void startRecording(String liveId, String lessonId, String removeUrl, final Callback<Boolean> callback) {
    }

    public static void listRecords(final String liveId, final Callback<List<LessonVO>> callback) {
    }

    public static void getLessonStartTime(final String lessonId, @Nullable final Callback<LessonVO> callback) {
    }
}
