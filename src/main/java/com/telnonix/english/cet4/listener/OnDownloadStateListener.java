package com.telnonix.english.cet4.listener;

import com.telnonix.english.cet4.entity.DownTest;

import java.util.ArrayList;

/**
 * Drives and follows a FilesDownProcessBar queue. The progress arguments are the progress bar's
 * value at the time.
 */
public interface OnDownloadStateListener {

    /** The files to download, in order; called once when the queue is built. */
    ArrayList<DownTest> onPreparedListener();

    void onStartListener(int progress);

    /** Polled between files: true stops the queue after the current file. */
    boolean isPausedListener();

    void onPausedListener(int progress);

    void onFinishedListener(int progress);

    void onErrorListener(String message, int progress);
}
