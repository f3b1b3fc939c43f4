// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// JSON field reading.
package com.aliyun.roompaas.base.util;

import com.alibaba.fastjson.JSONObject;

public class JSONUtil {
    /**
     * The field as text, or "" when the object or the field is missing.
     */
    public static String parseStringParam(JSONObject jsonObject, String key) {
        if (jsonObject == null || key == null) {
            return "";
        }
        String value = jsonObject.getString(key);
        return value == null ? "" : value;
    }
}
