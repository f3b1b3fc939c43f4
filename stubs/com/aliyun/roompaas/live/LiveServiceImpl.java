// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// no live stream reaches this room: tryPlay reports that there is none, pushing reports that it
// is not available, and a url given to startPlay goes to the player, which reports its own error
// (see AliPlayerFactory).
package com.aliyun.roompaas.live;

import android.view.View;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.EventHandlerManager;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.live.exposable.LiveEventHandler;
import com.aliyun.roompaas.live.exposable.LivePlayerService;
import com.aliyun.roompaas.live.exposable.LivePusherService;
import com.aliyun.roompaas.live.exposable.LiveService;
import com.aliyun.roompaas.player.LivePlayerEngine;
import com.aliyun.roompaas.player.exposable.ImpPlayerEvent;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;

public class LiveServiceImpl extends EventHandlerManager<LiveEventHandler> implements LiveService {
    private static final String TAG = "LiveServiceImpl";

    private final String roomId;
    private final PlayerService playerService = new PlayerService();
    private final PusherService pusherService = new PusherService();

    public LiveServiceImpl(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public LivePlayerService getPlayerService() {
        return playerService;
    }

    @Override
    public LivePusherService getPusherService() {
        return pusherService;
    }

    private class PlayerService implements LivePlayerService, ImpPlayerListener {
        private LivePlayerEngine engine;

        private LivePlayerEngine ofEngine() {
            if (engine == null) {
                engine = new LivePlayerEngine(AppContext.getContext());
                engine.addEventHandler(this);
            }
            return engine;
        }

        @Override
        public void tryPlay(Callback<View> callback) {
            Logger.i(TAG, "tryPlay: no live stream in room " + roomId);
            // In this stub tryPlay always reports that there is no live stream and looks nothing
            // up for roomId, unlike the SDK's player service, which checks the room's live and,
            // when one is running, plays it and hands over the render view.
            Utils.callError(callback, "当前没有直播");
        }

        @Override
        public View startPlay(String url) {
            return ofEngine().startPlay(url);
        }

        @Override
        public void updatePositionTimerInternalMs(long intervalMs) {
            if (engine != null) {
                engine.updatePositionTimerInternalMs(intervalMs);
            }
        }

        @Override
        public void setMutePlay(boolean mute) {
            if (engine != null) {
                engine.setMute(mute);
            }
        }

        @Override
        public void pausePlay() {
            if (engine != null) {
                engine.pausePlay();
            }
        }

        @Override
        public void resumePlay() {
            if (engine != null) {
                engine.startPlay();
            }
        }

        @Override
        public void stopPlay() {
            if (engine != null) {
                engine.stopPlay();
            }
        }

        @Override
        public void seekTo(long position) {
            if (engine != null) {
                engine.seekTo(position);
            }
        }

        @Override
        public String getLastTriggerPlayUrl() {
            return engine != null ? engine.getLastTriggerPlayUrl() : null;
        }

        @Override
        public void destroy() {
            if (engine != null) {
                engine.destroy();
                engine = null;
            }
        }

        /**
         * Passes the player's events on to the live event handlers.
         */
        @Override
        public void onEvent(ImpPlayerEvent event, final Object arg) {
            switch (event) {
                case RENDER_START:
                    dispatch(new Consumer<LiveEventHandler>() {
                        @Override
                        public void consume(LiveEventHandler handler) {
                            handler.onRenderStart();
                        }
                    });
                    break;
                case PLAYER_LOADING_BEGIN:
                    dispatch(new Consumer<LiveEventHandler>() {
                        @Override
                        public void consume(LiveEventHandler handler) {
                            handler.onLoadingBegin();
                        }
                    });
                    break;
                case PLAYER_LOADING_END:
                    dispatch(new Consumer<LiveEventHandler>() {
                        @Override
                        public void consume(LiveEventHandler handler) {
                            handler.onLoadingEnd();
                        }
                    });
                    break;
                case PLAYER_ERROR_RAW:
                    dispatch(new Consumer<LiveEventHandler>() {
                        @Override
                        public void consume(LiveEventHandler handler) {
                            handler.onPlayerError((ErrorInfo) arg);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private class PusherService implements LivePusherService {
        @Override
        public void stopLive(Callback<Void> callback) {
            // In this stub stopLive always fails with an unavailable-service error and stops
            // nothing, unlike the SDK's pusher, which ends the teacher's push.
            Utils.callError(callback, "直播推流服务不可用");
        }
    }
}
