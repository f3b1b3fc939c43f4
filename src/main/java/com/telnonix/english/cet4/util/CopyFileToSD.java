package com.telnonix.english.cet4.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.telnonix.english.cet4.listener.OnFinishedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets (with its subfolders) to external storage on a worker
 * thread, keeping files that are already there, then tells the listener whether every file was
 * copied. The constructor throws when the asset folder can not be listed.
 */
public class CopyFileToSD {

    private final AssetManager assets;
    private boolean failed;

    public CopyFileToSD(Context context, final String assetDir, final String destDir,
                        final OnFinishedListener listener) throws IOException {
        this.assets = context.getAssets();
        assets.list(assetDir);
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyDir(assetDir, new File(destDir));
                if (listener != null) {
                    if (failed) {
                        listener.onErrorListener();
                    } else {
                        listener.onFinishedListener();
                    }
                }
            }
        }).start();
    }

    private void copyDir(String assetPath, File dest) {
        String[] names;
        try {
            names = assets.list(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            return;
        }
        if (names == null || names.length == 0) {
            // no entries: assetPath is a file (or an empty folder, which fails to open)
            copyFile(assetPath, dest);
            return;
        }
        if (!dest.exists()) {
            dest.mkdirs();
        }
        for (String name : names) {
            copyDir(assetPath + "/" + name, new File(dest, name));
        }
    }

    private void copyFile(String assetPath, File dest) {
        if (dest.exists()) {
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(assetPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // an empty asset folder can not be opened as a file: nothing to copy; a file that
            // opened but broke off is a failure
            if (in != null) {
                failed = true;
                dest.delete();
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
