// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// opens a room screen with the room id, title, nick, extras and one Serializable payload.
package com.aliyun.roompaas.roombase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class RoomRouter {

    public static void open(Class<? extends Activity> activityClass, Context context, String roomId,
                            String roomTitle, String nick, @Nullable Bundle extras,
                            @Nullable Serializable payload) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(Const.PARAM_KEY_ROOM_ID, roomId);
        intent.putExtra(Const.PARAM_KEY_ROOM_TITLE, roomTitle);
        intent.putExtra(Const.PARAM_KEY_NICK, nick);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (payload != null) {
            intent.putExtra(Const.PARAM_KEY_EXTRA_SERIALIZABLE + payload.getClass().getSimpleName(), payload);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
