/*
 * setImageUrl records the latest URL in mUrl, then either shows a cached bitmap at once or queues
 * a load on a shared pool of three threads. The worker downloads http and https addresses through
 * ServerAddress, or reads any other string as a file path. It decodes with downsampling, stores
 * the result in the cache and posts it to the main thread, where it is shown only if mUrl still
 * matches. The cache is the application's when it has one; otherwise it is a static one created on
 * first use.
 */
package com.telnonix.english.cet4.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.frame.network.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that shows the image at a URL (or a local file path). Images are fetched on a worker
 * thread and kept in the application's ImageCache; the placeholder the caller set stays until the
 * image arrives. A view reused for another URL ignores the answer for the old one.
 */
public class RemoteImageView extends ImageView {

    private static final String TAG = "RemoteImageView";
    /**
     * Decoding halves the image until neither side is longer than this many pixels.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Every instance shares this pool, so at most three images load at once and the rest wait in
     * its queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ImageCache sFallbackCache;

    private String mUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(final String url) {
        // mUrl is set before the empty check, so an empty URL also stops a result still on its way
        // for the previous URL from being shown.
        mUrl = url;
        // An empty URL leaves the current drawable as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final ImageCache cache = cache();
        Bitmap cached = cache.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                // A failed load yields null and leaves the placeholder. Nothing is cached, so a
                // later call tries again.
                final Bitmap bitmap = load(url);
                if (bitmap == null) {
                    return;
                }
                // Cached even when the view has moved on, so the next view asking for this URL
                // gets it at once.
                cache.put(url, bitmap);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been given another URL meanwhile, as in a reused list
                        // row; in that case this result is dropped.
                        if (url.equals(mUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public String getImageUrl() {
        return mUrl;
    }

    /**
     * synchronized, so two threads asking at once create at most one fallback cache.
     */
    private static synchronized ImageCache cache() {
        SpeakingApplication app = SpeakingApplication.getInstance();
        if (app != null && app.getImageCache() != null) {
            return app.getImageCache();
        }
        if (sFallbackCache == null) {
            sFallbackCache = new ImageCache();
        }
        return sFallbackCache;
    }

    private static Bitmap load(String url) {
        try {
            byte[] data;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                data = download(url);
            } else {
                return decode(null, url);
            }
            return data == null ? null : decode(data, null);
        } catch (IOException | OutOfMemoryError e) {
            Log.w(TAG, "load " + url + ": " + e);
            return null;
        }
    }

    private static byte[] download(String address) throws IOException {
        // The address is mapped through ServerAddress and escaped before the connection is opened.
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.escape(ServerAddress.map(address))).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setInstanceFollowRedirects(true);
        try {
            // Any status other than 200, such as 204 or a redirect that was not followed, counts
            // as no image.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // The whole body is read into memory because decode reads the bytes twice: once for
            // the size and once for the pixels.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /** Decodes from data, or from the file at path when data is null; big images are scaled down. */
    private static Bitmap decode(byte[] data, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        opts.inJustDecodeBounds = true;
        if (data != null) {
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } else {
            BitmapFactory.decodeFile(path, opts);
        }
        int sample = 1;
        // Halves until both sides fit MAX_SIDE: 4000 x 3000 goes to 2000 x 1500, then 1000 x 750,
        // so the sample is 4. If the bounds pass failed, outWidth and outHeight are -1 and the
        // sample stays 1.
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // New options, so inJustDecodeBounds is off for the real decode.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, opts)
                : BitmapFactory.decodeFile(path, opts);
    }
}
