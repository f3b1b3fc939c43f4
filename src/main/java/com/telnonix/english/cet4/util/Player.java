package com.telnonix.english.cet4.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays one audio file or address at a time with MediaPlayer. Each state change goes to the
 * listener (which may be null); while playing, the position is reported about twice a second
 * through setPlayTime and, when a SeekBar is given, shown on it (progress = position x max /
 * duration). Times are in milliseconds. Listener calls run on the main thread.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final int TICK_MS = 500;

    protected MediaPlayer mediaPlayer;
    protected boolean prepared;
    private final OnPlayStateChangedListener listener;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared) {
                return;
            }
            int position = getCurrentPosition();
            int duration = getDur();
            if (seekBar != null && duration > 0) {
                seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
            }
            if (listener != null) {
                listener.setPlayTime(format(position), format(duration));
            }
            if (isPlaying()) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public Player(Context context, OnPlayStateChangedListener listener) {
        this(context, listener, null);
    }

    public Player(Context context, OnPlayStateChangedListener listener, SeekBar seekBar) {
        this.listener = listener;
        this.seekBar = seekBar;
    }

    /** Starts playing a local file path or an http(s) address, replacing what was playing. */
    public void playUrl(String url) {
        release();
        if (url == null || url.length() == 0) {
            if (listener != null) {
                listener.playFaild();
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            String source = url.startsWith("http://") || url.startsWith("https://")
                    ? ServerAddress.escape(ServerAddress.map(url)) : url;
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            release();
            if (listener != null) {
                listener.playFaild();
            }
        }
    }

    /** Stops the current audio and plays another one. */
    public void playAnother(String url) {
        playUrl(url);
    }

    /** Resumes after pause. */
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startTicker();
            if (listener != null) {
                listener.playResume();
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(ticker);
            if (listener != null) {
                listener.playPause();
            }
        }
    }

    /** Stops and releases the audio. */
    public void stop() {
        boolean had = mediaPlayer != null;
        release();
        if (had && listener != null) {
            listener.playStop();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Moves to the position, in milliseconds. */
    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    /** Duration in milliseconds; 0 until the audio is prepared. */
    public int getDur() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    /** Position in milliseconds; 0 until the audio is prepared. */
    public int getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        onReady(mp);
        mp.start();
        startTicker();
        if (listener != null) {
            listener.playSuccess();
        }
    }

    /** Called once the audio is prepared, just before it starts. */
    protected void onReady(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(ticker);
        if (seekBar != null) {
            seekBar.setProgress(seekBar.getMax());
        }
        if (listener != null) {
            listener.playCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (listener != null) {
            listener.playFaild();
        }
        return true;
    }

    private void startTicker() {
        handler.removeCallbacks(ticker);
        handler.post(ticker);
    }

    private void release() {
        handler.removeCallbacks(ticker);
        prepared = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** mm:ss of a time in milliseconds. */
    static String format(int msec) {
        int seconds = msec / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
