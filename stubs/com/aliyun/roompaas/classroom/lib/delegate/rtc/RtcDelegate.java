// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the classroom's side of the RTC conference (连麦): sends the screen's requests to the RTC
// service, reports results and conference events to the screen, and keeps the local device
// switches.
package com.aliyun.roompaas.classroom.lib.delegate.rtc;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingpaas.rtc.ConfUserModel;
import com.aliyun.roompaas.base.base.Consumer;
import com.aliyun.roompaas.base.callback.UICallback;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.NegCallback;
import com.aliyun.roompaas.base.exposable.PosCallback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.classroom.lib.delegate.chat.ISystemMessage;
import com.aliyun.roompaas.classroom.lib.manager.RtcUserManager;
import com.aliyun.roompaas.classroom.lib.model.RtcUser;
import com.aliyun.roompaas.rtc.exposable.RtcEventHandler;
import com.aliyun.roompaas.rtc.exposable.RtcService;
import com.aliyun.roompaas.rtc.exposable.RtcUserStatus;
import com.aliyun.roompaas.rtc.exposable.event.ConfUserEvent;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RtcDelegate implements RtcEventHandler {
    private static final String TAG = "RtcDelegate";

    private final Reference<Activity> activityRef;
    private final IRtcDelegateReceiver receiver;
    private final String userId;
    @Nullable
    private final RtcService rtcService;
    private final ISystemMessage systemMessage;

    private boolean micMuted;
    private boolean cameraMuted;
    private boolean previewMirror;
    private boolean streamMirror;

    /**
     * nick, the room channel and render container are not needed here: the join request carries
     * the nick, the service knows the room, and the screen places the render views itself.
     */
    public RtcDelegate(Activity activity, IRtcDelegateReceiver receiver, String userId, String nick,
                       RoomChannel roomChannel, @Nullable RtcService rtcService, ViewGroup renderContainer,
                       ISystemMessage systemMessage) {
        this.activityRef = new WeakReference<>(activity);
        this.receiver = receiver;
        this.userId = userId;
        this.rtcService = rtcService;
        this.systemMessage = systemMessage;
    }

    public void addEventHandler() {
        if (rtcService != null) {
            rtcService.addEventHandler(this);
        }
    }

    public boolean hasRtc() {
        return rtcService != null && rtcService.isConfActive();
    }

    /**
     * A running conference plays the lesson; otherwise the no-lesson scene is shown as not started.
     */
    public void switchSceneByRtcStatus(Runnable onRtcAction, Consumer<Boolean> noRtcAction) {
        if (hasRtc()) {
            onRtcAction.run();
        } else {
            noRtcAction.accept(true);
        }
    }

    @Nullable
    public View startRtcPreview() {
        return rtcService != null ? rtcService.startPreview() : null;
    }

    public void joinRtcWithConfig(int width, int height, String nick) {
        if (rtcService == null) {
            receiver.onRtcJoinRtcError("RTC 服务不可用");
            return;
        }
        rtcService.joinRtc(width, height, nick, new UICallback<>(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                receiver.onRtcJoinRtcSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                receiver.onRtcJoinRtcError(errorMsg);
            }
        }));
    }

    public void startRoadPublish() {
        if (rtcService == null) {
            return;
        }
        rtcService.startRoadPublish(new UICallback<>(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                receiver.startRoadPublishSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                toast("开始直播失败: " + errorMsg);
            }
        }));
    }

    public void stopRoadPublish() {
        if (rtcService == null) {
            return;
        }
        rtcService.stopRoadPublish(new UICallback<>(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                receiver.stopRoadPublishSuccess();
            }

            @Override
            public void onError(String errorMsg) {
                toast("暂停直播失败: " + errorMsg);
            }
        }));
    }

    /**
     * The current user leaves the conference; it keeps running for the others.
     */
    public void leaveRtcProcess() {
        leaveRtc(false);
    }

    /**
     * destroyConf ends the conference for everyone (the teacher ending the class).
     */
    public void leaveRtc(boolean destroyConf) {
        if (rtcService != null) {
            rtcService.leaveRtc(destroyConf);
        }
    }

    public void onHandleUserApply(RtcUser user, boolean agree) {
        if (rtcService == null || user == null) {
            return;
        }
        rtcService.handleApplyJoinRtc(user.userId, agree, toastOnError(agree ? "同意连麦失败: " : "拒绝连麦失败: "));
    }

    public void onKickFromChannel(String targetId) {
        if (rtcService == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        rtcService.kickUserFromRtc(targetId, toastOnError("挂断失败: "));
    }

    public void onInviteUser(RtcUser user) {
        if (rtcService == null || user == null) {
            return;
        }
        rtcService.inviteJoinRtc(user.userId, user.nick, toastOnError("邀请连麦失败: "));
    }

    public void onApplyJoinRtc(boolean isApply, final PosCallback<Void> posCallback, final NegCallback negCallback) {
        if (rtcService == null) {
            negCallback.onError("RTC 服务不可用");
            return;
        }
        rtcService.applyJoinRtc(isApply, new UICallback<>(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                posCallback.onSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                negCallback.onError(errorMsg);
            }
        }));
    }

    public void muteLocalMic() {
        micMuted = !micMuted;
        if (rtcService != null) {
            rtcService.muteLocalMic(micMuted);
        }
    }

    public void muteLocalCamera() {
        cameraMuted = !cameraMuted;
        if (rtcService != null) {
            rtcService.muteLocalCamera(cameraMuted);
        }
    }

    public void switchCamera() {
        if (rtcService != null) {
            rtcService.switchCamera();
        }
    }

    public void previewMirror() {
        previewMirror = !previewMirror;
        if (rtcService != null) {
            rtcService.setPreviewMirror(previewMirror);
        }
    }

    public void videoStreamMirror() {
        streamMirror = !streamMirror;
        if (rtcService != null) {
            rtcService.setVideoStreamMirror(streamMirror);
        }
    }

    @NonNull
    public static List<RtcUser> convertIntoRtcUserListWithStatus(ConfUserEvent event, RtcUserStatus status) {
        List<RtcUser> users = new ArrayList<>();
        if (event == null || event.userList == null) {
            return users;
        }
        for (ConfUserModel model : event.userList) {
            if (model != null) {
                users.add(RtcUserManager.asRtcUser(model.userId, model.nickname, status));
            }
        }
        return users;
    }

    //<editor-fold desc="RtcEventHandler: conference events, passed on to the screen on the main thread">
    @Override
    public void onRtcConfStarted() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                receiver.onRtcStart();
            }
        });
    }

    @Override
    public void onRtcConfEnded() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                receiver.onRtcEnd();
            }
        });
    }

    @Override
    public void onRtcUserJoined(final ConfUserEvent event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (containsSelf(event)) {
                    receiver.onRtcRemoteJoinSuccess(event);
                }
                receiver.updateUser(convertIntoRtcUserListWithStatus(event, RtcUserStatus.ACTIVE));
            }
        });
    }

    @Override
    public void onRtcUserLeft(final ConfUserEvent event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                receiver.usersLeave(event);
            }
        });
    }

    @Override
    public void onRtcUserApplying(final ConfUserEvent event) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (RtcUser user : convertIntoRtcUserListWithStatus(event, RtcUserStatus.APPLYING)) {
                    systemMessage.addSystemMessage((TextUtils.isEmpty(user.nick) ? user.userId : user.nick) + "申请连麦");
                }
                receiver.updateUser(convertIntoRtcUserListWithStatus(event, RtcUserStatus.APPLYING));
            }
        });
    }

    @Override
    public void onRtcKickedOffline() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("您已被老师下麦");
                receiver.onRtcGetKickedOffline();
            }
        });
    }

    @Override
    public void onRtcApplyRejected() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast("老师拒绝了您的连麦申请");
                receiver.onRtcLinkRequestRejected();
            }
        });
    }

    @Override
    public void onSelfMicStatusChanged(final boolean isTurnedOn) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                micMuted = !isTurnedOn;
                receiver.onUpdateSelfMicStatus(isTurnedOn);
            }
        });
    }
    //</editor-fold>

    private boolean containsSelf(ConfUserEvent event) {
        if (event == null || event.userList == null) {
            return false;
        }
        for (ConfUserModel model : event.userList) {
            if (model != null && TextUtils.equals(model.userId, userId)) {
                return true;
            }
        }
        return false;
    }

    private Callback<Void> toastOnError(final String prefix) {
        return new UICallback<>(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Logger.i(TAG, "request done");
            }

            @Override
            public void onError(String errorMsg) {
                toast(prefix + errorMsg);
            }
        });
    }

    private void toast(String message) {
        CommonUtil.showToast(activityRef.get(), message);
    }
}
