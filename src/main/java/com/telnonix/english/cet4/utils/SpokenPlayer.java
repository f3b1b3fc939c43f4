package com.telnonix.english.cet4.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.widget.SeekBar;

import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.util.Player;

/**
 * The player of the spoken-English screens: a Player whose playback speed can be changed (the
 * speed menus offer 0.2 to 1.8). The chosen speed also applies to audio started later.
 */
public class SpokenPlayer extends Player {

    private float speed = 1.0f;

    public SpokenPlayer(Context context, OnPlayStateChangedListener listener) {
        super(context, listener);
    }

    public SpokenPlayer(Context context, OnPlayStateChangedListener listener, SeekBar seekBar) {
        super(context, listener, seekBar);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null && prepared) {
            applySpeed(mediaPlayer);
        }
    }

    @Override
    protected void onReady(MediaPlayer mp) {
        if (speed != 1.0f) {
            applySpeed(mp);
        }
    }

    private void applySpeed(MediaPlayer mp) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean playing = mp.isPlaying();
        try {
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
            // setting a speed starts a paused player; keep it paused
            if (!playing && mp.isPlaying()) {
                mp.pause();
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
