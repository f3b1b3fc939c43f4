// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// initialises the local room engine and signs the init param's user in to it.
package com.aliyun.roompaas.roombase;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.RoomEngine;

public class RoomInitializer<T extends BaseInitParam> implements IRoomInitializer<T> {
    private static final String TAG = "RoomInitializer";

    private String bizType;
    private T param;

    @Override
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public void init(Context context, T param, Callback<Void> callback) {
        Logger.i(TAG, "init: " + param);
        if (context == null || param == null) {
            Utils.callError(callback, "init: invalid param");
            return;
        }
        this.param = param;
        AppContext.setContext(context);
        RoomEngine.getInstance().init(context, bizType, callback);
    }

    @Override
    public void initAndLogin(Callback<Void> callback) {
        RoomEngine engine = RoomEngine.getInstance();
        if (param == null || !engine.isInit()) {
            Utils.callError(callback, "not init");
            return;
        }
        if (engine.isLogin() && TextUtils.equals(engine.getUserId(), param.userId)) {
            Utils.callSuccess(callback, null);
            return;
        }
        engine.login(param.userId, callback);
    }

    @Override
    public void destroy() {
        param = null;
        RoomEngine.getInstance().logout();
    }
}
