// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// classes kept in memory. A class id not created here answers as a class that has not started,
// whose room has the class id as room id and holds nothing.
package com.aliyun.roompaas.biz;

import android.text.TextUtils;

import com.alibaba.dingpaas.room.RoomInfo;
import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;
import com.alibaba.dingpaas.sceneclass.StartClassRsp;
import com.alibaba.dingpaas.sceneclass.StopClassRsp;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.exposable.RoomSceneClass;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class RoomSceneClassImpl implements RoomSceneClass {
    private static final int STATUS_NOT_STARTED = 0;
    private static final int STATUS_ON = 1;
    private static final int STATUS_ENDED = 2;

    private final RoomEngine engine;
    private final Map<String, GetClassDetailRsp> classes = new HashMap<>();

    RoomSceneClassImpl(RoomEngine engine) {
        this.engine = engine;
    }

    @Override
    public synchronized void getClassDetail(String classId, Callback<GetClassDetailRsp> callback) {
        if (TextUtils.isEmpty(classId)) {
            Utils.callError(callback, Errors.CLASS_NOT_EXIST.getMessage());
            return;
        }
        GetClassDetailRsp detail = classes.get(classId);
        if (detail == null) {
            detail = new GetClassDetailRsp();
            detail.classId = classId;
            detail.roomId = classId;
            detail.title = "";
            detail.status = STATUS_NOT_STARTED;
        }
        Utils.callSuccess(callback, detail);
    }

    @Override
    public synchronized void createClass(String title, String nick, Callback<CreateClassRsp> callback) {
        String userId = engine.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Utils.callError(callback, Errors.NOT_LOGIN.getMessage());
            return;
        }
        String classId = UUID.randomUUID().toString().replace("-", "");
        GetClassDetailRsp detail = new GetClassDetailRsp();
        detail.classId = classId;
        detail.roomId = classId;
        detail.title = title;
        detail.createUserId = userId;
        detail.createNickname = nick;
        detail.status = STATUS_NOT_STARTED;
        classes.put(classId, detail);

        RoomInfo roomInfo = engine.ofRoomInfo(classId);
        roomInfo.title = title;
        roomInfo.ownerId = userId;

        CreateClassRsp rsp = new CreateClassRsp();
        rsp.classId = detail.classId;
        rsp.roomId = detail.roomId;
        rsp.title = detail.title;
        rsp.createUserId = detail.createUserId;
        rsp.createNickname = detail.createNickname;
        rsp.status = detail.status;
        Utils.callSuccess(callback, rsp);
    }

    @Override
    public synchronized void startClass(String classId, Callback<StartClassRsp> callback) {
        GetClassDetailRsp detail = classes.get(classId);
        if (detail == null) {
            Utils.callError(callback, Errors.CLASS_NOT_EXIST.getMessage());
            return;
        }
        detail.status = STATUS_ON;
        detail.startTime = System.currentTimeMillis();
        StartClassRsp rsp = new StartClassRsp();
        rsp.classId = classId;
        rsp.status = detail.status;
        Utils.callSuccess(callback, rsp);
    }

    @Override
    public synchronized void stopClass(String classId, Callback<StopClassRsp> callback) {
        GetClassDetailRsp detail = classes.get(classId);
        if (detail == null) {
            Utils.callError(callback, Errors.CLASS_NOT_EXIST.getMessage());
            return;
        }
        detail.status = STATUS_ENDED;
        detail.endTime = System.currentTimeMillis();
        StopClassRsp rsp = new StopClassRsp();
        rsp.classId = classId;
        rsp.status = detail.status;
        Utils.callSuccess(callback, rsp);
    }
}
