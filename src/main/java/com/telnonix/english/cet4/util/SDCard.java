package com.telnonix.english.cet4.util;

import android.os.Environment;

/**
 * Whether external storage is mounted and writable.
 */
public class SDCard {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
