package com.telnonix.english.cet4.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;

/**
 * UI helpers shared by the screens: clipboard, QQ check and page statistics.
 */
public class UIUtils {

    /** Copies the text to the clipboard; true when it was copied. */
    public static boolean isCopyClipboardAvailable(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        return true;
    }

    public static boolean isQQClientAvailable(Context context) {
        return ApplicationUIUtils.isQQClientAvailable(context);
    }

    public static void setPageStatslog(UserCountInfo info) {
        ApplicationUIUtils.setPageStatslog(info);
    }
}
