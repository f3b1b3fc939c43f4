package com.telnonix.english.cet4.listener;

/**
 * Told when a background job (such as CopyFileToSD) has finished, or failed.
 */
public interface OnFinishedListener {

    void onFinishedListener();

    void onErrorListener();
}
