// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the class that the classroom was set up for.
package com.aliyun.roompaas.classroom.lib.model;

import android.support.annotation.NonNull;

import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;

public class ClassModel {
    public String classId;
    public String title;
    public String roomId;
    public String createUserId;
    public int status;

    @NonNull
    public static ClassModel convert(@NonNull GetClassDetailRsp rsp) {
        ClassModel model = new ClassModel();
        model.classId = rsp.classId;
        model.title = rsp.title;
        model.roomId = rsp.roomId;
        model.createUserId = rsp.createUserId;
        model.status = rsp.status;
        return model;
    }

    @NonNull
    public static ClassModel convert(@NonNull CreateClassRsp rsp) {
        ClassModel model = new ClassModel();
        model.classId = rsp.classId;
        model.title = rsp.title;
        model.roomId = rsp.roomId;
        model.createUserId = rsp.createUserId;
        model.status = rsp.status;
        return model;
    }

    @Override
    public String toString() {
        return "ClassModel{classId='" + classId + "', title='" + title + "', roomId='" + roomId
                + "', createUserId='" + createUserId + "', status=" + status + '}';
    }
}
