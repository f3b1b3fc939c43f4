/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service; a missing service or no active network both count as offline.
 */
package com.telnonix.english.cet4.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether any network connection is up.
 */
public class CheckNetWork {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
