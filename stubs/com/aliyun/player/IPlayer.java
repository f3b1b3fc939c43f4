// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the player's controls and listeners.
package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {

    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    enum Option {
        RenderFPS
    }

    void setAutoPlay(boolean autoPlay);

    void setScaleMode(ScaleMode scaleMode);

    void setSurface(Surface surface);

    void surfaceChanged();

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position);

    long getDuration();

    void setMute(boolean mute);

    int getVideoWidth();

    int getVideoHeight();

    Object getOption(Option option);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnVideoRenderedListener(OnVideoRenderedListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnVideoRenderedListener {
        void onVideoRendered(long timeMs, long pts);
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }
}
