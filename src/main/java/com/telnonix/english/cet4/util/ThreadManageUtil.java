package com.telnonix.english.cet4.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ThreadObjects one after another on a single background thread (file downloads use it,
 * so files of a queue are fetched in order).
 */
public class ThreadManageUtil {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void sendRequest(final ThreadObject object) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                object.handleOperation();
            }
        });
    }
}
