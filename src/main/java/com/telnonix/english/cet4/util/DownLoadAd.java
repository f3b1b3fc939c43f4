package com.telnonix.english.cet4.util;

import android.os.AsyncTask;

import com.telnonix.english.cet4.utils.ImageUtils;

/**
 * Downloads a start-screen picture in the background and caches it under its name:
 * execute(url, "ad") or execute(url, "base").
 */
public class DownLoadAd extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        if (params.length < 2) {
            return false;
        }
        return ImageUtils.saveBitmap(ImageUtils.downLoadBitmap(params[0]), params[1]);
    }
}
