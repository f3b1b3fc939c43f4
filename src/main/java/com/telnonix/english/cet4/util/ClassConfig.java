package com.telnonix.english.cet4.util;

import android.content.Context;

import com.aliyun.roompaas.classroom.lib.core.ClassInitParam;
import com.telnonix.english.cet4.manager.ConfigManager;

import java.util.UUID;

/**
 * Settings for entering a live classroom: the user id used when no user name is known, and the
 * classroom's start parameters.
 */
public class ClassConfig {

    private static final String KEY_CLASS_USER_ID = "class_user_id";

    /**
     * A user id for the classroom that stays the same on this device: made once and stored.
     */
    public static String acquireUserId(Context context) {
        ConfigManager config = ConfigManager.Instance(context);
        String id = config.loadString(KEY_CLASS_USER_ID);
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            config.putString(KEY_CLASS_USER_ID, id);
        }
        return id;
    }

    /** Start parameters of the classroom for the given user. */
    public static ClassInitParam asClassInitParam(String userId) {
        ClassInitParam param = new ClassInitParam();
        param.userId = userId;
        return param;
    }
}
