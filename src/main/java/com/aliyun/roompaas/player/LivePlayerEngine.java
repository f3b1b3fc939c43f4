/*
 * Holds one AlivcImpPlayer and forwards playback, config and listener calls to it. Which class
 * implements the player is a static setting shared by all engines, defaulting to
 * DefaultAlivcImpPlayer; each engine remembers the class it was built from and creates the
 * instance by reflection through a public constructor that takes a Context. Changing the static
 * class affects an existing engine only when switchPlayerIfNeed runs, which destroys the old
 * player and builds a new one, so listeners added before the switch are not on the new player.
 */
package com.aliyun.roompaas.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.player.exposable.AlivcImpPlayer;
import com.aliyun.roompaas.player.exposable.CanvasScale;
import com.aliyun.roompaas.player.exposable.ImpPlayerListener;
import com.aliyun.roompaas.player.exposable.MediaInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LivePlayerEngine {
    private static final String TAG = "LivePlayerManager";

    /**
     * Replaced only by switchPlayerIfNeed; createPlayer throws rather than return null, so it is
     * set once construction succeeds.
     */
    private AlivcImpPlayer player;
    private final Context context;

    /**
     * Static, so a change here applies to every engine built afterwards and to existing engines at
     * their next switchPlayerIfNeed.
     */
    private static Class<? extends AlivcImpPlayer> playerCore = DefaultAlivcImpPlayer.class;
    /**
     * The class this engine's current player was built from, compared by reference with
     * playerCore.
     */
    private Class<? extends AlivcImpPlayer> currentPlayerCore;

    /**
     * The class must have a public constructor taking a Context, or createPlayer throws a
     * RuntimeException.
     */
    public static void setPlayerCore(Class<? extends AlivcImpPlayer> aPlayerCore) {
        playerCore = aPlayerCore;
    }

    public LivePlayerEngine(Context context) {
        this.context = context;

        this.currentPlayerCore = playerCore;
        this.player = createPlayer(context);
    }

    // 根据外部的设定切换player core
    public void switchPlayerIfNeed() {
        // The old player is destroyed before the new one is assigned, so the previous instance's
        // listeners and URL are not carried over.
        if (currentPlayerCore != playerCore) {
            Logger.i(TAG, "different player core, destroy old and start new");
            destroy();

            this.currentPlayerCore = playerCore;
            this.player = createPlayer(context);
        }
    }

    private AlivcImpPlayer createPlayer(Context context) {
        try {
            // getConstructor finds public constructors only; any reflection failure is logged and
            // rethrown unchecked, so the engine constructor fails with it.
            Constructor<? extends AlivcImpPlayer> constructor = currentPlayerCore.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
            Logger.e(TAG, "createPlayer error", e);

            throw new RuntimeException("createPlayer error", e);
        }
    }

    public void updatePositionTimerInternalMs(long updateInternalMs) {
        player.updatePositionTimerInternalMs(updateInternalMs);
    }

    public void setViewContentMode(@CanvasScale.Mode int viewContentMode) {
        player.setShowMode(viewContentMode);
    }

    public SurfaceView startPlay(@NonNull String url) {
        return player.start(url);
    }

    public String getLastTriggerPlayUrl() {
        return player.getPlayUrl();
    }

    public void preparePlay() {
        player.prepare();
    }

    public void stopPlay() {
        player.stop();
    }

    public void destroy() {
        player.destroy();
    }

    /**
     * Without a URL this only resumes the current player; it sets no new source.
     */
    public void startPlay() {
        player.resume();
    }

    public void pausePlay() {
        player.pause();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void setUtcTimeListener(LivePlayerManager.UtcTimeListener utcTimeListener) {
        player.setUtcTimeListener(utcTimeListener);
    }

    public void seekTo(long newPosition) {
        player.seekTo(newPosition);
    }

    public long getDuration() {
        return player.getDuration();
    }

    @NonNull
    public MediaInfo getMediaInfo() {
        // Guards against implementations that return null, so callers always get an object.
        MediaInfo mediaInfo = player.getMediaInfo();
        if (null == mediaInfo) {
            mediaInfo = new MediaInfo();
        }

        return mediaInfo;
    }

    public void setPlayerConfig(AliLivePlayerConfig aliLivePlayerConfig) {
        player.setPlayerConfig(aliLivePlayerConfig);

    }

    public boolean needLowDelay() {
        return player.needLowDelay();
    }

    public void addEventHandler(ImpPlayerListener listener) {
        // Listeners go to the current player only and must be added again after a core switch.
        player.addEventHandler(listener);
    }

    public void removeEventHandler(ImpPlayerListener listener) {
        player.removeEventHandler(listener);
    }

    public void removeAllEventHandler() {
        player.removeAllEventHandler();
    }

    public interface Callback {
        void onPlayerHttpRangeError();
        void onRtsPlayerError();
    }
}
