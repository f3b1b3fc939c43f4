// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// events of the room's RTC conference.
package com.aliyun.roompaas.rtc.exposable;

import com.aliyun.roompaas.rtc.exposable.event.ConfUserEvent;

public interface RtcEventHandler {
    void onRtcConfStarted();

    void onRtcConfEnded();

    /**
     * Users joined the conference, possibly including the current user.
     */
    void onRtcUserJoined(ConfUserEvent event);

    void onRtcUserLeft(ConfUserEvent event);

    /**
     * Students asked to join (申请连麦).
     */
    void onRtcUserApplying(ConfUserEvent event);

    /**
     * The current user was removed from the conference.
     */
    void onRtcKickedOffline();

    /**
     * The teacher declined the current user's request to join.
     */
    void onRtcApplyRejected();

    void onSelfMicStatusChanged(boolean isTurnedOn);
}
