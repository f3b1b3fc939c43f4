// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// plays the room's live stream or a recorded lesson.
package com.aliyun.roompaas.live.exposable;

import android.view.View;

import com.aliyun.roompaas.base.exposable.Callback;

public interface LivePlayerService {
    /**
     * Plays the room's live stream, if there is one; success hands over the render view.
     */
    void tryPlay(Callback<View> callback);

    /**
     * Plays the given url and returns the render view.
     */
    View startPlay(String url);

    void updatePositionTimerInternalMs(long intervalMs);

    void setMutePlay(boolean mute);

    void pausePlay();

    void resumePlay();

    void stopPlay();

    void seekTo(long position);

    String getLastTriggerPlayUrl();

    void destroy();
}
