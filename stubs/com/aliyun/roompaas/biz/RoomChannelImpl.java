// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a room of the local room engine. Entering always succeeds; the room's user list and events
// stay empty, since no other user can join through this stand-in.
package com.aliyun.roompaas.biz;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.dingpaas.room.RoomDetail;
import com.alibaba.dingpaas.room.RoomInfo;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.RoomEventHandler;
import com.aliyun.roompaas.biz.exposable.model.RoomUserModel;
import com.aliyun.roompaas.chat.ChatServiceImpl;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.aliyun.roompaas.document.DocumentServiceImpl;
import com.aliyun.roompaas.document.exposable.DocumentService;
import com.aliyun.roompaas.live.LiveServiceImpl;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.rtc.RtcServiceImpl;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.whiteboard.WhiteboardServiceImpl;
import com.aliyun.roompaas.whiteboard.exposable.WhiteboardService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RoomChannelImpl extends EventHandlerManager<RoomEventHandler> implements RoomChannel {
    private static final String TAG = "RoomChannelImpl";

    private final RoomEngine engine;
    private final String roomId;
    private final String userId;
    private final Map<Class<?>, Object> services = new HashMap<>();
    @Nullable
    private RoomDetail roomDetail;

    RoomChannelImpl(RoomEngine engine, String roomId, String userId) {
        this.engine = engine;
        this.roomId = roomId;
        this.userId = userId;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean isOwner() {
        RoomInfo roomInfo = engine.ofRoomInfo(roomId);
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, roomInfo.ownerId);
    }

    @Nullable
    @Override
    public RoomDetail getRoomDetail() {
        return roomDetail;
    }

    @Override
    public void enterRoom(String nick, Callback<RoomDetail> callback) {
        Logger.i(TAG, "enterRoom: roomId=" + roomId + ", nick=" + nick);
        roomDetail = new RoomDetail(engine.ofRoomInfo(roomId));
        Utils.callSuccess(callback, roomDetail);
    }

    @Override
    public void leaveRoom(@Nullable Callback<Void> callback) {
        Logger.i(TAG, "leaveRoom: roomId=" + roomId);
        roomDetail = null;
        Utils.callSuccess(callback, null);
    }

    @Override
    public void listUser(int pageNum, int pageSize, Callback<List<RoomUserModel>> callback) {
        Utils.callSuccess(callback, (List<RoomUserModel>) new ArrayList<RoomUserModel>());
    }

    @Nullable
    @Override
    public synchronized <T> T getPluginService(Class<T> serviceType) {
        Object service = services.get(serviceType);
        if (service == null) {
            service = createService(serviceType);
            if (service != null) {
                services.put(serviceType, service);
            }
        }
        return serviceType.cast(service);
    }

    @Nullable
    private Object createService(Class<?> serviceType) {
        if (serviceType == LiveService.class) {
            return new LiveServiceImpl(roomId);
        } else if (serviceType == ChatService.class) {
            return new ChatServiceImpl();
        } else if (serviceType == RtcService.class) {
            return new RtcServiceImpl(roomId);
        } else if (serviceType == WhiteboardService.class) {
            return new WhiteboardServiceImpl(roomId);
        } else if (serviceType == DocumentService.class) {
            return new DocumentServiceImpl();
        }
        Logger.e(TAG, "getPluginService: no service " + serviceType);
        return null;
    }
}
