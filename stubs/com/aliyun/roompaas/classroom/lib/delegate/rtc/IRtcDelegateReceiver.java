// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// what the RTC delegate tells the classroom screen.
package com.aliyun.roompaas.classroom.lib.delegate.rtc;

import com.aliyun.roompaas.classroom.lib.model.RtcUser;
import com.aliyun.roompaas.rtc.exposable.event.ConfUserEvent;

import java.util.Collection;
import java.util.List;

public interface IRtcDelegateReceiver {
    /**
     * The teacher started the conference: the lesson is on.
     */
    void onRtcStart();

    void onRtcEnd();

    void updateUser(Collection<RtcUser> rtcUsers);

    void onRtcGetKickedOffline();

    void onRtcLinkRequestRejected();

    /**
     * The current user is in the conference.
     */
    void onRtcRemoteJoinSuccess(ConfUserEvent event);

    /**
     * The local join request went through.
     */
    void onRtcJoinRtcSuccess();

    void onRtcJoinRtcError(String errMsg);

    void onUpdateSelfMicStatus(boolean isTurnedOn);

    void startRoadPublishSuccess();

    void stopRoadPublishSuccess();

    void usersLeave(ConfUserEvent event);

    List<RtcUser> getUserList();
}
