// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// one room as its user sees it, and the services (live, chat, RTC, whiteboard, document) it
// offers.
package com.aliyun.roompaas.biz.exposable;

import android.support.annotation.Nullable;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.exposable.model.RoomUserModel;

import java.util.List;

public interface RoomChannel {
    String getRoomId();

    String getUserId();

    /**
     * True when the user owns the room.
     */
    boolean isOwner();

    /**
     * The room's detail once entered, null before.
     */
    @Nullable
    RoomDetail getRoomDetail();

    void enterRoom(String nick, Callback<RoomDetail> callback);

    void leaveRoom(@Nullable Callback<Void> callback);

    void listUser(int pageNum, int pageSize, Callback<List<RoomUserModel>> callback);

    /**
     * The room's service of that type, or null when the room offers none.
     */
    @Nullable
    <T> T getPluginService(Class<T> serviceType);

    void addEventHandler(RoomEventHandler eventHandler);

    void removeEventHandler(RoomEventHandler eventHandler);
}
