/*
 * Answers role questions about the current classroom user from a statically injected open-class
 * parameter and from the room channel. inject must run before the getters return real values.
 * Until then, or after inject(null), the user counts as a student, the watermark URL is empty and
 * screen security is off.
 */
package com.aliyun.roompaas.classroom.lib.helper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.classroom.lib.core.ClassPrototype;

public class ClassUserHelper {

    /**
     * Shared process-wide; the last inject call wins.
     */
    @Nullable
    private static ClassPrototype.OpenClassParam sOpenClassParam;

    public static void inject(ClassPrototype.OpenClassParam openClassParam) {
        sOpenClassParam = openClassParam;
    }

    /**
     * False for a null channel, an empty user id, or missing room detail or room info; otherwise
     * the owner id must match exactly.
     */
    public static boolean isUserOwnerOfRoom(RoomChannel roomChannel, String userId) {
        if (roomChannel == null || TextUtils.isEmpty(userId)) {
            return false;
        }

        RoomDetail roomDetail = roomChannel.getRoomDetail();
        if (roomDetail != null) {
            return roomDetail.roomInfo != null && TextUtils.equals(roomDetail.roomInfo.ownerId, userId);
        }
        return false;
    }

    public static boolean isTeacherAndOwner(Context context, RoomChannel roomChannel) {
        return !isClassRoleStudent() && roomChannel != null && roomChannel.isOwner();
    }

    public static boolean isClassRoleStudent() {
        // The comparison ignores case, so "STUDENT" also counts as a student; any other role value
        // does not.
        String classRole = sOpenClassParam != null ? sOpenClassParam.role : "Student";
        return "Student".equalsIgnoreCase(classRole);
    }

    public static String getVideoWatermarkUrl() {
        return sOpenClassParam != null ? sOpenClassParam.videoWatermarkUrl : "";
    }

    public static boolean getScreenSecure() {
        return sOpenClassParam != null && sOpenClassParam.screenSecure;
    }
}
