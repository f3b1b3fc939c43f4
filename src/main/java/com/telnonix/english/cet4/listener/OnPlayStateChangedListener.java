package com.telnonix.english.cet4.listener;

/**
 * Follows a Player: each state change, and the position while playing.
 */
public interface OnPlayStateChangedListener {

    /** Playback started. */
    void playSuccess();

    /** The audio could not be prepared or played. */
    void playFaild();

    void playPause();

    void playResume();

    void playStop();

    /** The end of the audio was reached. */
    void playCompletion();

    /** Position and duration of the playback, formatted as mm:ss, about every second. */
    void setPlayTime(String currentTime, String totalTime);
}
