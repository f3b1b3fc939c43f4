// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room engine. Rooms live in this process only: sign-in records the app's user id, a class
// or room that nobody created here is an empty room (no owner, no members, no messages, no
// lesson), and the live, RTC and whiteboard services report that they are not available.
package com.aliyun.roompaas.biz;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dingpaas.room.RoomInfo;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.RoomSceneClass;
import com.aliyun.roompaas.biz.exposable.model.Result;

import java.util.HashMap;
import java.util.Map;

public class RoomEngine {
    private static final String TAG = "RoomEngine";
    private static final RoomEngine INSTANCE = new RoomEngine();

    private boolean init;
    private String bizType;
    private String userId;
    private final Map<String, RoomInfo> rooms = new HashMap<>();
    private final Map<String, RoomChannelImpl> channels = new HashMap<>();
    private RoomSceneClassImpl sceneClass;

    public static RoomEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String bizType, Callback<Void> callback) {
        AppContext.setContext(context);
        this.bizType = bizType;
        this.init = true;
        Logger.i(TAG, "init: bizType=" + bizType);
        Utils.callSuccess(callback, null);
    }

    public synchronized boolean isInit() {
        return init;
    }

    public synchronized void login(String userId, Callback<Void> callback) {
        if (!init) {
            Utils.callError(callback, "not init");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            Utils.callError(callback, Errors.PARAM_ERROR.getMessage());
            return;
        }
        if (!TextUtils.equals(this.userId, userId)) {
            channels.clear();
        }
        this.userId = userId;
        Logger.i(TAG, "login: " + userId);
        Utils.callSuccess(callback, null);
    }

    public synchronized boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void logout() {
        userId = null;
        channels.clear();
    }

    public synchronized Result<RoomSceneClass> getRoomSceneClass() {
        if (!isLogin()) {
            return Result.error(Errors.NOT_LOGIN.getMessage());
        }
        if (sceneClass == null) {
            sceneClass = new RoomSceneClassImpl(this);
        }
        return Result.<RoomSceneClass>of(sceneClass);
    }

    public synchronized Result<RoomChannel> getRoomChannel(String roomId) {
        if (!isLogin()) {
            return Result.error(Errors.NOT_LOGIN.getMessage());
        }
        if (TextUtils.isEmpty(roomId)) {
            return Result.error(Errors.PARAM_ERROR.getMessage());
        }
        RoomChannelImpl channel = channels.get(roomId);
        if (channel == null) {
            channel = new RoomChannelImpl(this, roomId, userId);
            channels.put(roomId, channel);
        }
        return Result.<RoomChannel>of(channel);
    }

    /**
     * A room created here, or a new empty room with no owner.
     */
    synchronized RoomInfo ofRoomInfo(String roomId) {
        RoomInfo roomInfo = rooms.get(roomId);
        if (roomInfo == null) {
            roomInfo = new RoomInfo();
            roomInfo.roomId = roomId;
            rooms.put(roomId, roomInfo);
        }
        return roomInfo;
    }
}
