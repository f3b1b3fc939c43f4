/*
 * Wraps an AliPlayer behind the AlivcImpPlayer interface and owns one SurfaceView, whose holder
 * callbacks attach the player's output surface and detach it again. The constructor registers
 * listeners on the player that turn its error, prepare, loading, info, completion, size, render
 * and state callbacks into ImpPlayerEvent values, and postEvent passes them on to the registered
 * ImpPlayerListener handlers. start stores the URL, sets it as the data source and prepares;
 * playback begins once preparation finishes, because auto-play is on and onPrepared also calls
 * start. The stored AliLivePlayerConfig decides low-delay mode, which changes how errors are
 * reported, and destroy stops and releases the player and removes every handler.
 */
package com.aliyun.roompaas.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.player.exposable.AlivcImpPlayer;
import com.aliyun.roompaas.player.exposable.CanvasScale;
import com.aliyun.roompaas.player.exposable.ImpPlayerEvent;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;
import com.aliyun.roompaas.player.exposable.MediaInfo;

/**
 * 基于阿里云播放器的实现
 */
public class DefaultAlivcImpPlayer extends EventHandlerManager<ImpPlayerListener> implements SurfaceHolder.Callback,
    AlivcImpPlayer {
    private static final String TAG = "DefaultAlivcImpPlayer";

    /**
     * Built in the constructor and returned by each start call; the error handler hides it and the
     * next start shows it again.
     */
    private final SurfaceView surfaceView;
    private final AliPlayer aliPlayer;
    /**
     * Last URL passed to start, recorded even when empty, and returned by getPlayUrl.
     */
    private String url;
    /**
     * Called from the info listener with the UtcTime extra value; while null, UTC info is only
     * logged.
     */
    private LivePlayerManager.UtcTimeListener utcTimeListener;
    /**
     * Null until setPlayerConfig receives a non-null config, and while null needLowDelay returns
     * true.
     */
    private AliLivePlayerConfig playerConfig;

    /**
     * 30 * 1000 = 30000; setPlayerConfig writes it into mMaxBufferDuration on every call and
     * replaces the player's own value.
     */
    private static final int DEF_MAX_BUFFER_DURATION = 30 * 1000;

    public DefaultAlivcImpPlayer(Context context) {
        // The view is created and this object added as its holder callback before the player
        // exists, so the surface is handed over only once surfaceCreated fires.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);

        aliPlayer = AliPlayerFactory.createAliPlayer(context);
        aliPlayer.setAutoPlay(true);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Every error hides the view, stops playback and posts PLAYER_ERROR_RAW with the
                // ErrorInfo, then posts exactly one more event. For example, with no config set
                // and an HTTP range error code, needLowDelay is true, so RTS_PLAYER_ERROR is
                // posted rather than PLAYER_HTTP_RANGE_ERROR.
                surfaceView.setVisibility(View.GONE);
                stop();
                Logger.e(TAG, "onError " + errorInfo.getCode() + ", msg " + errorInfo.getMsg());
                postEvent(ImpPlayerEvent.PLAYER_ERROR_RAW, errorInfo);
                if (needLowDelay()) {
                    postEvent(ImpPlayerEvent.RTS_PLAYER_ERROR);
                } else {
                    if (errorInfo.getCode() == ErrorCode.ERROR_NETWORK_HTTP_RANGE) {
                        postEvent(ImpPlayerEvent.PLAYER_HTTP_RANGE_ERROR);
                    } else {
                        postEvent(ImpPlayerEvent.PLAYER_ERROR, errorInfo);
                    }
                }
            }
        });
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Starts explicitly on prepare as well as through auto-play, then tells listeners
                // preparation is done.
                aliPlayer.start();
                Logger.i(TAG, "onPrepared");
                postEvent(ImpPlayerEvent.PLAYER_PREPARED);
            }
        });
        aliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                Logger.i(TAG, "onRenderingStart");
                postEvent(ImpPlayerEvent.RENDER_START);
            }
        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Logger.i(TAG, "onLoadingBegin");
                postEvent(ImpPlayerEvent.PLAYER_LOADING_BEGIN);
            }

            @Override
            public void onLoadingProgress(int i, float v) {
                Logger.i(TAG, "onLoadingProgress " + i);
                // Only the integer progress is forwarded; the float argument is dropped.
                postEvent(ImpPlayerEvent.PLAYER_LOADING_PROGRESS, i);
            }

            @Override
            public void onLoadingEnd() {
                Logger.i(TAG, "onLoadingEnd");
                postEvent(ImpPlayerEvent.PLAYER_LOADING_END);
            }
        });
        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean bean) {
                Logger.i(TAG, "onInfo: " + bean.getCode() + ", value: " + bean.getExtraValue());

                // UtcTime goes only to utcTimeListener and is never posted as an event; buffered
                // and current position are posted with their extra value; any other code is only
                // logged.
                if (bean.getCode() == InfoCode.UtcTime) {
                    if (null != utcTimeListener) {
                        utcTimeListener.onUtcTime(bean.getExtraValue());
                    }
                } else if (bean.getCode() == InfoCode.BufferedPosition) {
                    postEvent(ImpPlayerEvent.BUFFERED_POSITION, bean.getExtraValue());
                } else if (bean.getCode() == InfoCode.CurrentPosition) {
                    postEvent(ImpPlayerEvent.CURRENT_POSITION, bean.getExtraValue());
                }
            }
        });

        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                postEvent(ImpPlayerEvent.PLAYER_END);
            }
        });
        aliPlayer.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Width and height are not passed on; listeners can read them through
                // getMediaInfo.
                postEvent(ImpPlayerEvent.PLAYER_VIDEO_SIZE);
            }
        });
        aliPlayer.setOnVideoRenderedListener(new IPlayer.OnVideoRenderedListener() {
            @Override
            public void onVideoRendered(long timeMs, long pts) {
                postEvent(ImpPlayerEvent.PLAYER_VIDEO_RENDERED);
            }
        });
        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                Logger.i(TAG, "onStateChanged newStatus " + newState);
                // Forwards the player's raw integer state code unchanged.
                postEvent(ImpPlayerEvent.PLAYER_STATUS_CHANGE, newState);
            }
        });
    }

    @Override
    public void updatePositionTimerInternalMs(long updateInternalMs) {
        // Zero or negative intervals are rejected. The cast to int wraps any value above
        // Integer.MAX_VALUE.
        if (aliPlayer == null || updateInternalMs <= 0) {
            Logger.e(TAG, "updatePositionInternal end: not init or internal invalid:" + updateInternalMs);
            return;
        }

        // Read, change, write back, so all other settings in the player's config are kept.
        PlayerConfig config = aliPlayer.getConfig();
        config.mPositionTimerIntervalMs = (int)updateInternalMs;
        aliPlayer.setConfig(config);
    }

    @Override
    public String getPlayUrl() {
        return url;
    }

    @NonNull
    @Override
    public MediaInfo getMediaInfo() {
        // A new object is built on each call; fps is the string form of the RenderFPS option
        // value.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.width = aliPlayer.getVideoWidth();
        mediaInfo.height = aliPlayer.getVideoHeight();
        mediaInfo.fps = String.valueOf(aliPlayer.getOption(IPlayer.Option.RenderFPS));
        return mediaInfo;
    }

    @Override
    public void prepare() {
        // Prepares whatever data source the last successful start set.
        aliPlayer.prepare();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Gives the player the new surface so video can be drawn into the view.
        aliPlayer.setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        aliPlayer.surfaceChanged();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Detaches the surface when the holder destroys it.
        aliPlayer.setSurface(null);
    }

    @Override
    public void setMute(boolean mute) {
        aliPlayer.setMute(mute);
    }

    @Override
    public void setUtcTimeListener(LivePlayerManager.UtcTimeListener callback) {
        // Can be set or replaced at any time; it is read on each UtcTime info callback.
        this.utcTimeListener = callback;
    }

    @Override
    public void setShowMode(@CanvasScale.Mode int canvasScale) {
        aliPlayer.setScaleMode(convertToPlayerScaleMode(canvasScale));
    }

    /**
     * Maps SCALE_FILL to fill, ASPECT_FIT to aspect fit, and any other value to aspect fill.
     */
    private static IPlayer.ScaleMode convertToPlayerScaleMode(@CanvasScale.Mode int canvasScale) {
        switch (canvasScale) {
            case CanvasScale.Mode.SCALE_FILL:
                return IPlayer.ScaleMode.SCALE_TO_FILL;
            case CanvasScale.Mode.ASPECT_FIT:
                return IPlayer.ScaleMode.SCALE_ASPECT_FIT;
            default:
                return IPlayer.ScaleMode.SCALE_ASPECT_FILL;
        }
    }

    @Override
    public SurfaceView start(@NonNull String url) {
        Logger.i(TAG, "startPlay, url :" + url);
        // The view is shown and the URL stored before the empty check, so an empty URL still makes
        // the view visible and changes getPlayUrl, but sets no source and starts nothing.
        surfaceView.setVisibility(View.VISIBLE);

        this.url = url;
        if (TextUtils.isEmpty(url)) {
            Logger.e(TAG, "startPlay url must not null");
            return surfaceView;
        }
        // A fresh source is built on each call; prepare leads to onPrepared, which starts
        // playback.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.url);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
        return surfaceView;
    }

    @Override
    public void pause() {
        aliPlayer.pause();
    }

    @Override
    public void resume() {
        // Resuming reuses the player's start call.
        aliPlayer.start();
    }

    @Override
    public void stop() {
        aliPlayer.stop();
    }

    @Override
    public void destroy() {
        // Order matters: stop, detach the surface, release the player, then drop all listeners so
        // nothing more is dispatched.
        aliPlayer.stop();
        aliPlayer.setSurface(null);
        aliPlayer.release();
        removeAllEventHandler();
    }

    @Override
    public void seekTo(long newPosition) {
        if (aliPlayer != null) {
            aliPlayer.seekTo(newPosition);
        }
    }

    @Override
    public long getDuration() {
        if (aliPlayer == null) {
            // -1 stands for "no player"; otherwise the player's own duration is returned.
            return -1;
        }
        return aliPlayer.getDuration();
    }

    @Override
    public void setPlayerConfig(AliLivePlayerConfig aliLivePlayerConfig) {
        // A null config is rejected and the stored one kept, so needLowDelay does not change.
        if (null == aliLivePlayerConfig) {
            Logger.e(TAG, "playerConfig params is null.");
            return;
        }

        if (aliPlayer == null) {
            Logger.e(TAG, "aliPlayer not init");
            return;
        }

        // Stored before the player config is checked for null, so needLowDelay follows the new
        // config even when none of its values reach the player. lowDelay itself is never written
        // into PlayerConfig here.
        this.playerConfig = aliLivePlayerConfig;
        PlayerConfig playerConfig = aliPlayer.getConfig();
        if (null != playerConfig) {
            playerConfig.mNetworkRetryCount = aliLivePlayerConfig.networkRetryCount;
            playerConfig.mNetworkTimeout = aliLivePlayerConfig.networkTimeout;

            playerConfig.mDisableAudio = aliLivePlayerConfig.disableAudio;
            playerConfig.mDisableVideo = aliLivePlayerConfig.disableVideo;

            playerConfig.mMaxBufferDuration = DEF_MAX_BUFFER_DURATION;

            aliPlayer.setConfig(playerConfig);
        }
    }

    private void postEvent(final ImpPlayerEvent event) {
        // Events without data are sent with a null argument.
        postEvent(event, null);
    }

    private void postEvent(final ImpPlayerEvent event, final Object arg) {
        // Each event is wrapped in a Consumer and given to the base class's dispatch, which calls
        // onEvent on the listeners it passes it to.
        dispatch(new Consumer<ImpPlayerListener>() {
            @Override
            public void consume(ImpPlayerListener listener) {
                listener.onEvent(event, arg);
            }
        });
    }

    @Override
    public boolean needLowDelay() {
        // Low delay is the default: true when no config has been set, otherwise the config's
        // lowDelay flag.
        return playerConfig == null || playerConfig.lowDelay;
    }
}
