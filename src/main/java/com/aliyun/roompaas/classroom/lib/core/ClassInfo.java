/*
 * Flattens either the server's class-detail response or its class-creation response into one
 * Serializable value with the same twelve fields. ClassPrototype passes this value to RoomRouter
 * when it opens the classroom.
 */
package com.aliyun.roompaas.classroom.lib.core;

import android.support.annotation.NonNull;

import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;

import java.io.Serializable;

/**
 * Plain mutable holder with public fields, filled by the two convert methods. Serializable lets it
 * be written into a Bundle or Intent extra.
 */
public class ClassInfo implements Serializable {
    public String classId;
    public String title;
    public String createUserId;
    public String createNickName;
    /**
     * Status and the two times keep 0 when a ClassInfo is built directly rather than through
     * convert; convert overwrites them with the response values.
     */
    public int status = 0;
    public long startTime = 0;
    public long endTime = 0;
    public String roomId;
    public String liveId;
    public String confId;
    public String whiteboardId;
    public String whiteboardRecordId;

    /**
     * Copies each field one to one, with the response's createNickname becoming createNickName. No
     * field is checked, so a null in the response stays null here.
     */
    @NonNull
    public static ClassInfo convert(@NonNull GetClassDetailRsp rsp) {
        ClassInfo classInfo = new ClassInfo();
        classInfo.classId = rsp.classId;
        classInfo.title = rsp.title;
        classInfo.createUserId = rsp.createUserId;
        classInfo.createNickName = rsp.createNickname;
        classInfo.status = rsp.status;
        classInfo.startTime = rsp.startTime;
        classInfo.endTime = rsp.endTime;
        classInfo.roomId = rsp.roomId;
        classInfo.liveId = rsp.liveId;
        classInfo.confId = rsp.confId;
        classInfo.whiteboardId = rsp.whiteboardId;
        classInfo.whiteboardRecordId = rsp.whiteboardRecordId;
        return classInfo;
    }

    /**
     * Same mapping as the GetClassDetailRsp overload, used right after a class is created. When a
     * field is added, both overloads must be changed together.
     */
    @NonNull
    public static ClassInfo convert(@NonNull CreateClassRsp rsp) {
        ClassInfo classInfo = new ClassInfo();
        classInfo.classId = rsp.classId;
        classInfo.title = rsp.title;
        classInfo.createUserId = rsp.createUserId;
        classInfo.createNickName = rsp.createNickname;
        classInfo.status = rsp.status;
        classInfo.startTime = rsp.startTime;
        classInfo.endTime = rsp.endTime;
        classInfo.roomId = rsp.roomId;
        classInfo.liveId = rsp.liveId;
        classInfo.confId = rsp.confId;
        classInfo.whiteboardId = rsp.whiteboardId;
        classInfo.whiteboardRecordId = rsp.whiteboardRecordId;
        return classInfo;
    }

    /**
     * Quotes string fields and prints numbers bare, for log lines. A null string field prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "ClassInfo{" +
                "classId='" + classId + '\'' +
                ", title='" + title + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createNickName='" + createNickName + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", roomId='" + roomId + '\'' +
                ", liveId='" + liveId + '\'' +
                ", confId='" + confId + '\'' +
                ", whiteboardId='" + whiteboardId + '\'' +
                ", whiteboardRecordId='" + whiteboardRecordId + '\'' +
                '}';
    }
}
