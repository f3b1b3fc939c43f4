// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// plays a recorded lesson: its video over the whiteboard area and the whiteboard's recording,
// and ends that replay.
package com.aliyun.roompaas.classroom.lib.delegate.lesson;

import android.support.annotation.Nullable;
import android.view.View;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.delegate.whiteboard.WhiteBoardDelegate;
import com.aliyun.roompaas.classroom.lib.model.LessonVO;
import com.aliyun.roompaas.classroom.lib.viewmodel.WhiteBoardVM;
import com.aliyun.roompaas.live.exposable.LivePlayerService;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.rtc.exposable.RtcService;

public class LessonDelegate implements IDestroyable {
    private static final String TAG = "LessonDelegate";

    @Nullable
    private final LivePlayerService playerService;
    private final WhiteBoardVM whiteBoardVM;
    private final WhiteBoardDelegate whiteBoardDelegate;
    @Nullable
    private LessonVO playingLesson;

    /**
     * The activity and RTC service are not needed for a replay, which uses only the player and
     * the whiteboard.
     */
    public LessonDelegate(ClassroomActivity activity, RtcService rtcService, @Nullable LiveService liveService,
                          WhiteBoardVM whiteBoardVM, WhiteBoardDelegate whiteBoardDelegate) {
        this.playerService = liveService != null ? liveService.getPlayerService() : null;
        this.whiteBoardVM = whiteBoardVM;
        this.whiteBoardDelegate = whiteBoardDelegate;
    }

    public void playLesson(LessonVO lesson) {
        Logger.i(TAG, "playLesson: " + lesson);
        if (LessonVO.isLessonInvalidToPlay(lesson) || playerService == null) {
            return;
        }
        stopLesson();
        playingLesson = lesson;
        View videoView = playerService.startPlay(lesson.playbackUrl);
        whiteBoardDelegate.attachLessonVideo(videoView);
        whiteBoardVM.startReplay(lesson.whiteboardRecordId);
    }

    /**
     * Does nothing while no lesson plays.
     */
    public void stopLesson() {
        if (playingLesson == null) {
            return;
        }
        Logger.i(TAG, "stopLesson: " + playingLesson);
        playingLesson = null;
        if (playerService != null) {
            playerService.stopPlay();
        }
        whiteBoardDelegate.detachLessonVideo();
        whiteBoardVM.refreshToExitReplayMode();
    }

    @Override
    public void destroy() {
        stopLesson();
    }
}
