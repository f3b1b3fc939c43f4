// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// intent keys of the room screens and the signed-in user.
package com.aliyun.roompaas.roombase;

import com.aliyun.roompaas.biz.RoomEngine;

public class Const {
    public static final String PARAM_KEY_ROOM_ID = "roomId";
    public static final String PARAM_KEY_ROOM_TITLE = "roomTitle";
    public static final String PARAM_KEY_NICK = "nick";
    /**
     * Prefix of a Serializable extra; the key ends with the extra's simple class name.
     */
    public static final String PARAM_KEY_EXTRA_SERIALIZABLE = "extraSerializable_";

    /**
     * The user signed in to the room engine, or null before sign-in.
     */
    public static String getCurrentUserId() {
        return RoomEngine.getInstance().getUserId();
    }
}
