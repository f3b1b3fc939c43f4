// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// base of the classroom screen: reads the room id, title and nick from the intent, gets the room
// channel and its live and chat services in init(), then enters the room and hands its detail to
// onEnterRoomSuccess. The room is left when the screen is destroyed.
package com.aliyun.roompaas.classroom.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.alibaba.dingpaas.room.RoomDetail;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.callback.Callbacks;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.Result;
import com.aliyun.roompaas.chat.exposable.ChatService;
import com.aliyun.roompaas.live.exposable.LivePlayerService;
import com.aliyun.roompaas.live.exposable.LivePusherService;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.roombase.Const;

public abstract class BaseClassActivity extends FragmentActivity {
    private static final String TAG = "BaseClassActivity";
    public static final String BIZ_TYPE = "standard_class";

    protected Context context;
    protected String bizType;
    protected String roomId;
    protected String roomTitle;
    protected String nick;
    @Nullable
    protected RoomChannel roomChannel;
    protected LiveService liveService;
    protected LivePlayerService livePlayerService;
    protected LivePusherService livePusherService;
    protected ChatService chatService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppContext.setContext(this);
        parseParams(getIntent());
        init();
        if (roomChannel != null && !isFinishing()) {
            enterRoom();
        }
    }

    protected void setBizType(String bizType) {
        this.bizType = bizType;
    }

    protected void parseParams(Intent intent) {
        roomId = intent.getStringExtra(Const.PARAM_KEY_ROOM_ID);
        roomTitle = intent.getStringExtra(Const.PARAM_KEY_ROOM_TITLE);
        nick = intent.getStringExtra(Const.PARAM_KEY_NICK);
    }

    /**
     * Gets the room channel and its services; roomChannel stays null when the room cannot be had.
     */
    protected void init() {
        Result<RoomChannel> result = RoomEngine.getInstance().getRoomChannel(roomId);
        if (!result.success || result.value == null) {
            Logger.e(TAG, "init: no room channel for " + roomId + ": " + result.errorMsg);
            showToast("进入房间失败: " + result.errorMsg);
            return;
        }
        roomChannel = result.value;
        liveService = roomChannel.getPluginService(LiveService.class);
        if (liveService != null) {
            livePlayerService = liveService.getPlayerService();
            livePusherService = liveService.getPusherService();
        }
        chatService = roomChannel.getPluginService(ChatService.class);
    }

    private void enterRoom() {
        roomChannel.enterRoom(nick, new Callback<RoomDetail>() {
            @Override
            public void onSuccess(RoomDetail roomDetail) {
                if (!isFinishing()) {
                    onEnterRoomSuccess(roomDetail);
                }
            }

            @Override
            public void onError(String errorMsg) {
                onEnterRoomError(errorMsg);
            }
        });
    }

    protected abstract void onEnterRoomSuccess(RoomDetail roomDetail);

    protected void onEnterRoomError(String errorMsg) {
        Logger.e(TAG, "onEnterRoomError: " + errorMsg);
        showToast("进入房间失败: " + errorMsg);
        finish();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(@StringRes int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (livePlayerService != null) {
            livePlayerService.destroy();
        }
        if (roomChannel != null) {
            roomChannel.leaveRoom(new Callbacks.Log<Void>(TAG, "leaveRoom"));
        }
    }
}
