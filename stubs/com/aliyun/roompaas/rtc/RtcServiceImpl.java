// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// RTC needs the native conference engine, which is not available: no conference runs, there is
// no preview, and each request reports "RTC 服务不可用" through its callback.
package com.aliyun.roompaas.rtc;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.dingpaas.rtc.ConfUserModel;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.rtc.exposable.RtcEventHandler;
import com.aliyun.roompaas.rtc.exposable.RtcService;

import java.util.List;

/**
 * No RtcEventHandler event is ever dispatched by this stub, so registered handlers never hear of a
 * conference starting, a user joining or a kick, whereas the SDK's service raises these as its
 * conference changes.
 */
public class RtcServiceImpl extends EventHandlerManager<RtcEventHandler> implements RtcService {
    private static final String TAG = "RtcServiceImpl";
    private static final String NOT_AVAILABLE = "RTC 服务不可用";

    private final String roomId;

    public RtcServiceImpl(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public boolean isConfActive() {
        return false;
    }

    @Nullable
    @Override
    public View startPreview() {
        Logger.i(TAG, "startPreview: " + NOT_AVAILABLE + ", room " + roomId);
        return null;
    }

    @Override
    public void joinRtc(int width, int height, String nick, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void leaveRtc(boolean destroyConf) {
        Logger.i(TAG, "leaveRtc: not in a conference");
    }

    @Override
    public void applyJoinRtc(boolean apply, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void handleApplyJoinRtc(String userId, boolean agree, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void kickUserFromRtc(String userId, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void inviteJoinRtc(String userId, String nick, Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void startRoadPublish(Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void stopRoadPublish(Callback<Void> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    @Override
    public void listConfUser(Callback<List<ConfUserModel>> callback) {
        Utils.callError(callback, NOT_AVAILABLE);
    }

    // Device controls: without a conference there is no local stream to change.
    @Override
    public void muteLocalMic(boolean mute) {
        Logger.i(TAG, "muteLocalMic: " + NOT_AVAILABLE);
    }

    @Override
    public void muteLocalCamera(boolean mute) {
        Logger.i(TAG, "muteLocalCamera: " + NOT_AVAILABLE);
    }

    @Override
    public void switchCamera() {
        Logger.i(TAG, "switchCamera: " + NOT_AVAILABLE);
    }

    @Override
    public void setPreviewMirror(boolean mirror) {
        Logger.i(TAG, "setPreviewMirror: " + NOT_AVAILABLE);
    }

    @Override
    public void setVideoStreamMirror(boolean mirror) {
        Logger.i(TAG, "setVideoStreamMirror: " + NOT_AVAILABLE);
    }

    @Override
    public void startScreenShare() {
        Logger.i(TAG, "startScreenShare: " + NOT_AVAILABLE);
    }
}
