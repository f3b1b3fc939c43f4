/*
 * Fetches a word's audio file from a URL into the local word-audio folder on a background thread.
 * startDownLoadAudio checks first and returns without starting a thread when there is no URL, the
 * file already exists, or no network is up. download then streams into a temporary file and moves
 * it into place only when some bytes arrived.
 */
package com.telnonix.english.cet4.util;

import android.content.Context;

import com.telnonix.english.cet4.frame.network.ServerAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a word's pronunciation into Constant.APP_DATA_PATH + "audio/word/" on a worker
 * thread, so later plays use the local copy. A file already there is not fetched again.
 */
public class DownAudio {

    private final Context context;
    private final String url;
    private final String fileName;

    public DownAudio(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    public void startDownLoadAudio() {
        final File dir = new File(Constant.APP_DATA_PATH + "audio/word");
        final File target = new File(dir, fileName);
        // A repeat call for a word already on disk returns here, with no thread and no network
        // use.
        if (url == null || url.length() == 0 || target.exists() || !CheckNetWork.isNetworkAvailable(context)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(dir, target);
            }
        }).start();
    }

    private void download(File dir, File target) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // written under a temporary name so that a broken download never looks complete
        File part = new File(dir, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerAddress.escape(ServerAddress.map(url))).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Error statuses (400 and above) leave no file behind, so a later call tries again.
            if (conn.getResponseCode() >= 400) {
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            // An empty body is not kept: the part file is removed in the finally block, and the
            // next call retries.
            if (part.length() > 0) {
                part.renameTo(target);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Removes the part file after any failure or an empty body; after a successful rename
            // it no longer exists, so this does nothing.
            if (part.exists()) {
                part.delete();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
