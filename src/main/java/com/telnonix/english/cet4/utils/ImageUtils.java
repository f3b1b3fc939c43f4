package com.telnonix.english.cet4.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the start-screen pictures and caches them where the start screen reads them
 * (Constant.APP_AD_PATH + "ad/&lt;name&gt;.png"). Call from a worker thread.
 */
public class ImageUtils {

    /** The picture at the address, or null when it can not be fetched or decoded. */
    public static Bitmap downLoadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerAddress.escape(ServerAddress.map(url))).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Saves the picture as ad/&lt;name&gt;.png under the ad folder; false when nothing was saved. */
    public static boolean saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Constant.APP_AD_PATH + "ad");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Written whole under a name of its own first: the start screen, or another download of
        // the same picture, may run meanwhile, and no one decodes half a picture.
        try {
            File part = File.createTempFile(name + ".png", ".part", dir);
            try (FileOutputStream out = new FileOutputStream(part)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return part.renameTo(new File(dir, name + ".png"));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
