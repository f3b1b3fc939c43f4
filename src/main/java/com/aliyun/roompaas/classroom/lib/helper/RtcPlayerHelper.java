/*
 * Static helpers that the classroom uses to set how often the player polls its position, and to
 * mute, pause, resume, stop and seek a LivePlayerService. The paired mute-and-pause and
 * unmute-and-resume operations accept either the service or a Reference to it. They log and do
 * nothing when the service is null or the reference has been cleared. The single-step helpers
 * require a non-null service.
 */
package com.aliyun.roompaas.classroom.lib.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.live.exposable.LivePlayerService;

import java.lang.ref.Reference;

public class RtcPlayerHelper {

    public static final String TAG = "RtcPlayerHelper";

    /**
     * Position timer intervals in milliseconds: the short setting polls every 10 ms and the long
     * one every 500 ms, fifty times less often.
     */
    private static final long SHORT_RTC_PLAYER_TIMER_INTERNAL = 10;

    private static final long LONG_RTC_PLAYER_TIMER_INTERNAL = 500;

    public static void updatePositionTimerInternalToShort(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.updatePositionTimerInternalMs(SHORT_RTC_PLAYER_TIMER_INTERNAL);
    }

    public static void updatePositionTimerInternalToLong(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.updatePositionTimerInternalMs(LONG_RTC_PLAYER_TIMER_INTERNAL);
    }

    public static void mute(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.setMutePlay(true);
    }

    public static void unMute(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.setMutePlay(false);
    }

    public static void pause(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.pausePlay();
    }

    public static void stop(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.stopPlay();
    }

    public static void resume(@NonNull LivePlayerService livePlayerService) {
        livePlayerService.resumePlay();
    }

    /**
     * Stops only when publicUrl matches the URL the player last started, so a player now showing
     * another stream keeps running; under TextUtils.equals two null URLs also match. The service
     * must be non-null.
     */
    public static void stopPlayerIfNecessary(String publicUrl, LivePlayerService livePlayerService) {
        if (TextUtils.equals(publicUrl, livePlayerService.getLastTriggerPlayUrl())) {
            stop(livePlayerService);
        }
    }

    public static void muteAndPausePlay(Reference<LivePlayerService> livePlayerServiceRef) {
        // Resolves the referent, which may be null, and delegates to the overload that takes the
        // service.
        muteAndPausePlay(Utils.getRef(livePlayerServiceRef));
    }

    public static void muteAndPausePlay(@Nullable LivePlayerService livePlayerService) {
        Logger.i(TAG, "muteAndPausePlay: ");
        if (livePlayerService == null) {
            Logger.i(TAG, "muteAndPausePlay: end: null");
            return;
        }
        // Mutes before pausing; unMuteAndResumePlay likewise unmutes before resuming.
        mute(livePlayerService);
        pause(livePlayerService);
    }

    public static void unMuteAndResumePlay(Reference<LivePlayerService> livePlayerServiceRef) {
        unMuteAndResumePlay(Utils.getRef(livePlayerServiceRef));
    }

    public static void unMuteAndResumePlay(@Nullable LivePlayerService livePlayerService) {
        Logger.i(TAG, "unMuteAndResumePlay: ");
        if (livePlayerService == null) {
            Logger.i(TAG, "unMuteAndResumePlay: end: null");
            return;
        }
        unMute(livePlayerService);
        resume(livePlayerService);
    }

    public static void seekTo(@Nullable LivePlayerService livePlayerService, int position) {
        Logger.i(TAG, "seekTo: ");
        if (livePlayerService == null) {
            Logger.i(TAG, "seekTo: end: null");
            return;
        }
        // Passes position through unchanged; its unit is whatever LivePlayerService.seekTo
        // expects.
        livePlayerService.seekTo(position);
    }
}
