/*
 * Abstracts calls into the whiteboard's JavaScript API by name with a string parameter, either
 * with a result listener or asynchronously tagged by a session string. The created flag and
 * updateWhiteBoardRef tell an implementation which board instance to target and whether it is
 * ready.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.support.annotation.Nullable;

import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.InvokeAPIResultListener;

public interface IJSApiInvoke {
    void callSetAPI(String apiName);

    void callSetAPI(String apiName, String param);

    /**
     * 当动作将导致白板发生实质性更改
     * 如画笔功能、擦除功能、画笔颜色、画笔大小、背景图/音乐等
     * 需要传此参数，然后执行对应逻辑
     *
     * @param apiName
     * @param param
     * @param resultingAction
     */
    void callSetAPI(String apiName, String param, @Nullable Runnable resultingAction);

    void invokeWhiteBoardAPI(String apiName, String param, InvokeAPIResultListener callback);

    void invokeWhiteBoardAPIAsync(String api, String param, String session);

    void setCreated(boolean created);

    boolean isCreated();

    void updateWhiteBoardRef(AliyunWhiteBoard whiteBoard);
}
