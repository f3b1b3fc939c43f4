/*
 * Helpers for the whiteboard's pre-release environment switch and for building its JSON
 * configuration. A static debug flag, set through setWhiteBoardEnvPre, gates three things:
 * switching the board's environment code, marking options with replayEnv "PRE", and creating a red
 * label view. When the flag is off these do nothing or return null. The config builder splices
 * several parts into one JSON object string: fixed settings, a size schema, the option's own
 * fields and, for replay, fields taken from the raw config.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.roompaas.base.util.JSONUtil;
import com.aliyun.roompaas.uibase.util.AppUtil;
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption;
import com.aliyun.roompaas.whiteboard.model.ConfigDataVO;
import com.aliyun.whiteboard.AliyunWhiteBoard;

import java.util.Locale;

public class JSSdkUtil {

    public static final float RULER_HEIGHT_WIDTH_RATIO = 0.5625f;
    private static final float SCHEMA_WIDTH = 40.0f;
    /**
     * With a width of 40 and the 0.5625 ratio this is 22.5, a 16:9 schema size.
     */
    private static final float SCHEMA_HEIGHT = SCHEMA_WIDTH * RULER_HEIGHT_WIDTH_RATIO;
    private static final int ENV_PRE_CODE = -528;
    private static boolean sDEBUG_ENV_PRE = false;

    public static void switchToPreEnvIfDebug(@Nullable AliyunWhiteBoard whiteBoard) {
        if (!isWhiteBoardEnvPre() || whiteBoard == null) {
            return;
        }
        whiteBoard.setEnv(ENV_PRE_CODE);
    }

    public static void updateOptionForPreIfDebug(WhiteBoardOption option) {
        if (!isWhiteBoardEnvPre() || option == null) {
            return;
        }
        option.replayEnv = "PRE";
    }

    public static void setWhiteBoardEnvPre(boolean whiteBoardEnvPre) {
        sDEBUG_ENV_PRE = whiteBoardEnvPre;
    }

    public static boolean isWhiteBoardEnvPre() {
        return sDEBUG_ENV_PRE;
    }

    public static View asEntPreTagView(Context context) {
        if (!isWhiteBoardEnvPre()) {
            return null;
        }
        TextView tv = new TextView(context);
        tv.setText("白板预发(内网环境)");
        final int PADDING = AppUtil.dp(5);
        tv.setPadding(PADDING, PADDING, PADDING, PADDING);
        tv.setTextColor(Color.RED);
        tv.setAlpha(0.5f);
        tv.setBackgroundColor(Color.TRANSPARENT);
        // The label cannot be clicked, focused or enabled. Because the method returns null when
        // the flag is off, callers must null-check before adding the view.
        tv.setClickable(false);
        tv.setFocusable(false);
        tv.setEnabled(false);
        return tv;
    }

    @NonNull
    public static String assembleConfigDataAsSchemaWithOption(@NonNull WhiteBoardOption option, @NonNull JSONObject rawConfigData) {
        boolean replay = option.replay;
        // Locale.US keeps a decimal point in the %f output whatever the device locale, giving
        // width 40.000000 and height 22.500000. Replay boards omit the default single white slide.
        String schema = ",\"schema\":{" +
            "\"size\":" + String.format(
            Locale.US
            , "{\"width\":%f,\"height\":%f,\"dpi\":144}"
            , SCHEMA_WIDTH, SCHEMA_HEIGHT
        ) +
            (replay ? "" : ",\"slides\":[{\"id\":\"1\",  \"background\":\"#FFFFFF\"}]") +
            "}";

        String replay4JSON = "";
        if (replay) {
            String configAsReplay = parseConfigData4Replay(rawConfigData);
            replay4JSON = "," + unwrapJSON(configAsReplay);
        }

        // Each spliced part starts with a comma and has its outer braces removed by unwrapJSON, so
        // each must serialize to a JSON object.
        return "{\"module\":{\"document\":true},\"minScale\":0.01,\"maxScale\":3,\"palmDetectionThreshold\":1,\"maxSceneCount\":100000,\"enableGesture\":true" +
            schema +
            "," + unwrapJSON(JSONObject.toJSONString(option)) +
            replay4JSON +
            "}";
    }

    private static String unwrapJSON(@NonNull String jsonString) {
        // Drops the first and last character, which for a serialized object are its enclosing
        // braces.
        return jsonString.substring(1, jsonString.length() - 1);
    }

    /**
     * @param rawConfigData
     * @return
     */
    @NonNull
    public static String parseConfigData4Replay(JSONObject rawConfigData) {
        // The values under accessToken and docKey become the two ConfigDataVO constructor
        // arguments, in that order, and are serialized back to JSON.
        String onlineVideoAddress = JSONUtil.parseStringParam(rawConfigData, "accessToken");
        String businessId = JSONUtil.parseStringParam(rawConfigData, "docKey");
        return JSON.toJSONString(new ConfigDataVO(onlineVideoAddress, businessId));
    }

    /**
     * Strips quotes before parsing, so a quoted "3" gives 3. Null or empty input gives 0, and any
     * unparseable text gives -1.
     */
    public static int parseIntWithResult(String s) {
        int res;
        try {
            if (null != s)
                s = s.replace("\"", "");
            else
                s = "";

            if (TextUtils.isEmpty(s))
                res = 0;
            else
                res = Integer.parseInt(s);
        } catch (Throwable t) {
            res = -1;
        }
        return res;
    }

}
