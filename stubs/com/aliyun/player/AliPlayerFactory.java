// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// the player engine needs its native library, so the player made here plays nothing: preparing
// a source reports "播放器不可用" through the error listener.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new UnavailablePlayer();
    }

    private static class UnavailablePlayer implements AliPlayer {
        private static final int STATE_IDLE = 0;
        private static final int STATE_INITIALIZED = 1;
        private static final int STATE_STOPPED = 5;
        private static final int STATE_ERROR = 7;

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private PlayerConfig config = new PlayerConfig();
        private UrlSource source;
        private boolean released;
        private OnErrorListener onErrorListener;
        private OnStateChangedListener onStateChangedListener;

        @Override
        public void setDataSource(UrlSource urlSource) {
            source = urlSource;
            changeState(STATE_INITIALIZED);
        }

        /**
         * A missing source, an empty uri or a released player gets no answer at all. Any other
         * source ends in STATE_ERROR and an error callback posted to the main thread, where the
         * real player would load it and call the prepared listener.
         */
        @Override
        public void prepare() {
            if (released || source == null || TextUtils.isEmpty(source.getUri())) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    changeState(STATE_ERROR);
                    if (onErrorListener != null) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.setCode(ErrorCode.ERROR_UNKNOWN);
                        errorInfo.setMsg("播放器不可用");
                        onErrorListener.onError(errorInfo);
                    }
                }
            });
        }

        private void changeState(int state) {
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(state);
            }
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
            changeState(STATE_STOPPED);
        }

        @Override
        public void release() {
            released = true;
            mainHandler.removeCallbacksAndMessages(null);
            changeState(STATE_IDLE);
        }

        @Override
        public void seekTo(long position) {
        }

        /**
         * This is always 0 here, while the real player gives the loaded media's length in
         * milliseconds.
         */
        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void setMute(boolean mute) {
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        /**
         * Every option gives a fixed 0f here, where the real player reports the current value,
         * such as the rendered frame rate.
         */
        @Override
        public Object getOption(Option option) {
            return 0f;
        }

        @Override
        public PlayerConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(PlayerConfig config) {
            if (config != null) {
                this.config = config;
            }
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
        }

        @Override
        public void setScaleMode(ScaleMode scaleMode) {
        }

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void surfaceChanged() {
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            onErrorListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            onStateChangedListener = listener;
        }

        // Nothing plays, so these events never come.
        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnVideoRenderedListener(OnVideoRenderedListener listener) {
        }
    }
}
