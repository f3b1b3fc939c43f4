package com.telnonix.english.cet4.widget;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of downloaded images, by URL, kept by the application for RemoteImageView. It
 * holds at most an eighth of the heap; the least recently used images go first.
 */
public class ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public ImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        mCache = new LruCache<String, Bitmap>(Math.max(maxKb / 8, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(value.getByteCount() / 1024, 1);
            }
        };
    }

    public boolean isCached(String url) {
        return url != null && mCache.get(url) != null;
    }

    public Bitmap get(String url) {
        return url == null ? null : mCache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            mCache.put(url, bitmap);
        }
    }
}
