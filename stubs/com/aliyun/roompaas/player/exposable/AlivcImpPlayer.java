// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a player core, as LivePlayerEngine drives it.
package com.aliyun.roompaas.player.exposable;

import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.aliyun.roompaas.player.AliLivePlayerConfig;
import com.aliyun.roompaas.player.LivePlayerManager;

public interface AlivcImpPlayer {
    void updatePositionTimerInternalMs(long updateInternalMs);

    String getPlayUrl();

    MediaInfo getMediaInfo();

    void prepare();

    void setMute(boolean mute);

    void setUtcTimeListener(LivePlayerManager.UtcTimeListener callback);

    void setShowMode(@CanvasScale.Mode int canvasScale);

    SurfaceView start(@NonNull String url);

    void pause();

    void resume();

    void stop();

    void destroy();

    void seekTo(long newPosition);

    long getDuration();

    void setPlayerConfig(AliLivePlayerConfig aliLivePlayerConfig);

    boolean needLowDelay();

    void addEventHandler(ImpPlayerListener listener);

    void removeEventHandler(ImpPlayerListener listener);

    void removeAllEventHandler();
}
