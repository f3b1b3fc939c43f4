// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// room naming.
package com.aliyun.roompaas.roombase;

import java.util.Locale;

public class RoomHelper {
    /**
     * For example, user "42" gives "42的房间".
     */
    public static String asRoomTitle(String userId) {
        return String.format(Locale.getDefault(), "%s的房间", userId);
    }
}
