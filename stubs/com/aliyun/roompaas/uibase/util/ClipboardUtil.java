// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// copy text to the clipboard.
package com.aliyun.roompaas.uibase.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.aliyun.roompaas.base.AppContext;

public class ClipboardUtil {
    /**
     * @return the length of the copied text, or -1 when nothing could be copied
     */
    public static int copyText(String text) {
        Context context = AppContext.getContext();
        if (context == null || text == null) {
            return -1;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return -1;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return text.length();
    }
}
