// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// sets up the room engine and signs the user in.
package com.aliyun.roompaas.roombase;

import android.content.Context;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;

public interface IRoomInitializer<T extends BaseInitParam> extends IDestroyable {
    void setBizType(String bizType);

    void init(Context context, T param, Callback<Void> callback);

    /**
     * Signs in the user of the last init, unless already signed in.
     */
    void initAndLogin(Callback<Void> callback);
}
