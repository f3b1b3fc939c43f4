package com.telnonix.english.cet4.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telnonix.english.cet4.utils.ApplicationUIUtils;

/**
 * Whether a shop app (or any app) is installed.
 */
public class ShopUtils {

    public static boolean checkPackage(String packageName) {
        Context context = ApplicationUIUtils.getContext();
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
