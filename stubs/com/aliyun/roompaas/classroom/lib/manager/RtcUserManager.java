// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's users with their RTC (连麦) status, loaded from the room's user list and, when
// asked, updated from the RTC conference's participants.
package com.aliyun.roompaas.classroom.lib.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.dingpaas.rtc.ConfUserModel;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.RoomUserModel;
import com.aliyun.roompaas.classroom.lib.model.RtcUser;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.rtc.exposable.RtcUserStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcUserManager {
    private static final int PAGE_SIZE = 200;

    private final RoomChannel roomChannel;
    /**
     * Users by id, in the order they were first seen.
     */
    private final Map<String, RtcUser> users = new LinkedHashMap<>();

    public RtcUserManager(RoomChannel roomChannel) {
        this.roomChannel = roomChannel;
    }

    @NonNull
    public static RtcUser asRtcUser(String userId, String nick, RtcUserStatus status) {
        RtcUser user = new RtcUser();
        user.userId = userId;
        user.nick = nick;
        user.status = status;
        return user;
    }

    /**
     * Replaces the list with the room's users (status LEAVE, or the status already known). With
     * needUpdateRtcUserStatus, the conference's participants are then marked ACTIVE.
     */
    public void loadUserList(final boolean needUpdateRtcUserStatus, final Callback<List<RtcUser>> callback) {
        roomChannel.listUser(1, PAGE_SIZE, new Callback<List<RoomUserModel>>() {
            @Override
            public void onSuccess(List<RoomUserModel> roomUsers) {
                Map<String, RtcUser> loaded = new LinkedHashMap<>();
                if (roomUsers != null) {
                    for (RoomUserModel roomUser : roomUsers) {
                        RtcUser known = users.get(roomUser.openId);
                        loaded.put(roomUser.openId, asRtcUser(roomUser.openId, roomUser.nick,
                                known != null ? known.status : RtcUserStatus.LEAVE));
                    }
                }
                users.clear();
                users.putAll(loaded);
                if (needUpdateRtcUserStatus) {
                    updateRtcStatus(callback);
                } else {
                    Utils.callSuccess(callback, getUserList());
                }
            }

            @Override
            public void onError(String errorMsg) {
                Utils.callError(callback, errorMsg);
            }
        });
    }

    private void updateRtcStatus(final Callback<List<RtcUser>> callback) {
        RtcService rtcService = roomChannel.getPluginService(RtcService.class);
        if (rtcService == null) {
            Utils.callSuccess(callback, getUserList());
            return;
        }
        rtcService.listConfUser(new Callback<List<ConfUserModel>>() {
            @Override
            public void onSuccess(List<ConfUserModel> confUsers) {
                if (confUsers != null) {
                    for (ConfUserModel confUser : confUsers) {
                        addUser(asRtcUser(confUser.userId, confUser.nickname, RtcUserStatus.ACTIVE));
                    }
                }
                Utils.callSuccess(callback, getUserList());
            }

            @Override
            public void onError(String errorMsg) {
                Utils.callError(callback, errorMsg);
            }
        });
    }

    @NonNull
    public List<RtcUser> getUserList() {
        return new ArrayList<>(users.values());
    }

    /**
     * Adds the user, or updates the status (and a missing nick) of a known one.
     */
    public void addUser(RtcUser user) {
        if (user == null || TextUtils.isEmpty(user.userId)) {
            return;
        }
        RtcUser known = users.get(user.userId);
        if (known == null) {
            users.put(user.userId, user);
        } else {
            known.status = user.status;
            if (!TextUtils.isEmpty(user.nick)) {
                known.nick = user.nick;
            }
        }
    }

    public void updateUser(Collection<RtcUser> rtcUsers) {
        if (rtcUsers == null) {
            return;
        }
        for (RtcUser user : rtcUsers) {
            addUser(user);
        }
    }

    public void removeUser(String userId) {
        users.remove(userId);
    }
}
