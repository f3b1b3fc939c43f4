/*
 * Stores and reads the entered class id through the shared-preferences helper, formats a classroom
 * title, and prepares the RTC plugin for a room. prepareClassroomPluginEnvironment asks the room
 * channel for its RtcService and discards the result, so its whole effect lies in that lookup.
 */
package com.aliyun.roompaas.classroom.lib.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.Result;
import com.aliyun.roompaas.classroom.lib.sp.ClassSp;
import com.aliyun.roompaas.roombase.RoomHelper;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.uibase.helper.SpHelper;

import java.util.Locale;

public class ClassroomHelper extends RoomHelper {

    public static void setEnteredClassId(String classId) {
        SpHelper.getInstance(ClassSp.class).setClassID(classId);
    }

    public static String getEnteredClassId() {
        return SpHelper.getInstance(ClassSp.class).getClassID();
    }

    @NonNull
    public static String asClassroomTitle(String originTitle) {
        // Appends the classroom suffix to the given title; String.format renders a null title as
        // "null".
        return String.format(Locale.getDefault(), "%s的课堂", originTitle);
    }

    public static void prepareClassroomPluginEnvironment(String roomId) {
        // A null or empty room id does nothing.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        Result<RoomChannel> result = RoomEngine.getInstance().getRoomChannel(roomId);
        // A failed channel lookup is skipped without logging or error.
        if (result.success) {
            result.value.getPluginService(RtcService.class);
        }
    }
}
