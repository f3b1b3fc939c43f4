// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the room's RTC conference (连麦) and the teacher's road publish.
package com.aliyun.roompaas.rtc.exposable;

import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.dingpaas.rtc.ConfUserModel;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PluginService;

import java.util.List;

public interface RtcService extends PluginService<RtcEventHandler> {
    /**
     * True while the room's conference is running.
     */
    boolean isConfActive();

    /**
     * The local camera preview, or null when there is none.
     */
    @Nullable
    View startPreview();

    void joinRtc(int width, int height, String nick, Callback<Void> callback);

    void leaveRtc(boolean destroyConf);

    void applyJoinRtc(boolean apply, Callback<Void> callback);

    void handleApplyJoinRtc(String userId, boolean agree, Callback<Void> callback);

    void kickUserFromRtc(String userId, Callback<Void> callback);

    void inviteJoinRtc(String userId, String nick, Callback<Void> callback);

    void startRoadPublish(Callback<Void> callback);

    void stopRoadPublish(Callback<Void> callback);

    void listConfUser(Callback<List<ConfUserModel>> callback);

    void muteLocalMic(boolean mute);

    void muteLocalCamera(boolean mute);

    void switchCamera();

    void setPreviewMirror(boolean mirror);

    void setVideoStreamMirror(boolean mirror);

    void startScreenShare();
}
