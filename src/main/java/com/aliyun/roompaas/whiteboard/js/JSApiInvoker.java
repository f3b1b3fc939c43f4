/*
 * Implements IJSApiInvoke on top of an AliyunWhiteBoard held through a WeakReference, so the
 * invoker does not keep the board alive. Every call is posted to the UI thread and dropped there
 * if the board has been collected or cleared. Synchronous calls are also dropped until
 * setCreated(true), and reset turns that flag off again. Callers must therefore call
 * updateWhiteBoardRef and setCreated(true) before any command takes effect.
 */
package com.aliyun.roompaas.whiteboard.js;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.IReset;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.InvokeAPIResultListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class JSApiInvoker implements IJSApiInvoke, IReset, IDestroyable {

    public static final String TAG = "JSApiManager";

    @Nullable
    private Reference<AliyunWhiteBoard> whiteBoardRef = null;

    private boolean isCreated;

    public void callSetAPI(String apiName) {
        callSetAPI(apiName, null);
    }

    public void callSetAPI(String apiName, String param) {
        callSetAPI(apiName, param, null);
    }

    /**
     * @param apiName
     * @param param
     * @param resultingAction the action which will result in whiteBoard be updated!
     */
    public void callSetAPI(final String apiName, final String param, @Nullable final Runnable resultingAction) {
        // Set-style calls use the returned string only for logging, then run the optional action
        // once the board delivers the result, so a dropped call never runs its action.
        invokeWhiteBoardAPI(apiName, param, new InvokeAPIResultListener() {
            @Override
            public void onAPIResult(String result) {
                Logger.i(TAG, "onAPIResult:" + result);
                Utils.run(resultingAction);
            }
        });
    }

    public void invokeWhiteBoardAPI(final String apiName, final String param, final InvokeAPIResultListener callback) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reference and flag are read when the posted task runs, not when the call is
                // made, so a reset or destroy in between still cancels the call.
                AliyunWhiteBoard whiteBoard = Utils.getRef(whiteBoardRef);
                if (whiteBoard == null) {
                    return;
                }

                if (!isCreated) {
                    Logger.i(TAG, "invokeWhiteBoardAPI end: !isCreated");
                    return;
                }
                // Empty strings, including the "" used by argument-less commands, are passed to
                // the board as null.
                String nonEmptyParam = TextUtils.isEmpty(param) ? null : param;
                whiteBoard.invokeAPI(apiName, nonEmptyParam, callback);
            }
        });
    }

    public void invokeWhiteBoardAPIAsync(final String api, final String param, final String requestId) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the synchronous path, this one does not consult isCreated.
                AliyunWhiteBoard whiteBoard = Utils.getRef(whiteBoardRef);
                if (whiteBoard == null) {
                    return;
                }
                whiteBoard.invokeAPIAync(api, TextUtils.isEmpty(param) ? null : param, requestId);
            }
        });
    }

    @Override
    public void setCreated(boolean created) {
        this.isCreated = created;
    }

    @Override
    public boolean isCreated() {
        return isCreated;
    }

    public void updateWhiteBoardRef(AliyunWhiteBoard whiteBoard) {
        whiteBoardRef = new WeakReference<>(whiteBoard);
    }

    @Override
    public void reset() {
        isCreated = false;
    }

    @Override
    public void destroy() {
        Utils.clear(whiteBoardRef);
    }
}
