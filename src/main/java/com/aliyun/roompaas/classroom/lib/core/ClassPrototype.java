/*
 * Process-wide singleton that takes a user from an open request to the classroom screen, then
 * starts or stops that class. setup checks an atomic status and stores the caller's parameters in
 * ClassUserHelper. It then runs the room initializer's init-and-login and asks the class scene for
 * the class detail. Depending on that result and the user's role, it opens the existing class,
 * creates a new one, or fails. Opening stores a ClassModel whose classId is what startClass and
 * stopClass act on later, and destroy clears all of this state.
 */
package com.aliyun.roompaas.classroom.lib.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;
import com.alibaba.dingpaas.sceneclass.StartClassRsp;
import com.alibaba.dingpaas.sceneclass.StopClassRsp;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.callback.UICallback;
import com.aliyun.roompaas.base.error.Errors;
import com.aliyun.roompaas.base.error.Warnings;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.exposable.PosCallback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.exposable.RoomSceneClass;
import com.aliyun.roompaas.biz.exposable.model.Result;
import com.aliyun.roompaas.classroom.lib.activity.ClassroomActivity;
import com.aliyun.roompaas.classroom.lib.base.CLASSROOM_ROLE;
import com.aliyun.roompaas.classroom.lib.helper.ClassUserHelper;
import com.aliyun.roompaas.classroom.lib.helper.ClassroomHelper;
import com.aliyun.roompaas.classroom.lib.model.ClassModel;
import com.aliyun.roompaas.roombase.BaseOpenParam;
import com.aliyun.roompaas.roombase.Const;
import com.aliyun.roompaas.roombase.IRoomInitializer;
import com.aliyun.roompaas.roombase.RoomInitializer;
import com.aliyun.roompaas.roombase.RoomRouter;
import com.dingtalk.mars.comm.NetStatusUtil;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public enum ClassPrototype implements Serializable, IDestroyable {
    INSTANCE;

    public static final String TAG = "ClassPrototype";

    /**
     * Values for the status field. NONE and FAIL let setup start; ING and SUCCESS are positive and
     * make setup answer PROCESSING instead.
     */
    public @interface Status {
        int NONE = 0;
        int ING = 1;
        int SUCCESS = 2;
        int FAIL = -1;
    }

    /**
     * Keeps setup runs from overlapping. setup sets ING, setup failures set FAIL and destroy sets
     * NONE, while SUCCESS comes only through updateStatus. After a successful open it stays ING
     * until updateStatus or destroy changes it.
     */
    private final AtomicInteger status = new AtomicInteger(Status.NONE);

    /**
     * Caller input for setup; role defaults to Student. The whole object is handed to
     * ClassUserHelper.inject before any role check runs.
     */
    public static class OpenClassParam extends BaseOpenParam {
        @CLASSROOM_ROLE
        public String role = "Student";
        public String classId;
        public boolean screenSecure = false;
        public String videoWatermarkUrl;

        @Override
        public String toString() {
            return "OpenClassParam{" +
                    "role='" + role + '\'' +
                    ", classId='" + classId + '\'' +
                    ", screenSecure=" + screenSecure +
                    ", videoWatermarkUrl='" + videoWatermarkUrl + '\'' +
                    '}';
        }
    }

    /**
     * Created lazily by ofInitializer and dropped by destroy, so the next init or setup builds a
     * fresh one.
     */
    private IRoomInitializer<ClassInitParam> roomInitializer;
    /**
     * Copied into the classroom bundle as the white-board environment flag whenever a class opens.
     */
    private boolean whiteBoardEnvTypePre = false;

    /**
     * Assigned from the detail or creation response before the classroom opens. Its classId is the
     * only source of the id used by the bundle, startClass and stopClass, and it is null before
     * setup and after destroy.
     */
    private ClassModel classModel;

    public void init(Context context, ClassInitParam param) {
        init(context, param, null);
    }

    public void init(Context context, ClassInitParam param, Callback<Void> callback) {
        Logger.i(TAG, "init: " + param);
        ofInitializer().init(context, param, callback);
    }

    /**
     * Builds the initializer on first use and tags it with the standard_class business type before
     * returning it.
     */
    @NonNull
    private IRoomInitializer<ClassInitParam> ofInitializer() {
        if (null == roomInitializer) {
            roomInitializer = new RoomInitializer<>();
            roomInitializer.setBizType("standard_class");
        }
        return roomInitializer;
    }

    public void setup(final Context context, final OpenClassParam param, final Callback<String> callback) {
        final Context appCtx = context.getApplicationContext();
        Logger.i(TAG, "setup: status=" + status.get() + ",param=" + param);

        // Every later success or error from this setup, including those from the async steps, goes
        // through this wrapper rather than the raw callback.
        final UICallback<String> uiCallback = new UICallback<>(callback);
        // A positive status means a setup is running or has finished. This reply leaves status
        // untouched, so a setup already in progress keeps its ING.
        if (status.get() > 0) {
            logMsgAndInvokeErr(uiCallback, Warnings.PROCESSING);
            return;
        }

        // A null param is reported and marked FAIL, so a corrected retry is accepted.
        if (null == param) {
            logMsgAndInvokeErrAndMarkStatus(uiCallback, Errors.PARAM_ERROR);
            return;
        }

        // Stored before the network check, so the helper calls made later in this setup, such as
        // isClassRoleStudent and getVideoWatermarkUrl, run after this request's param is in place.
        ClassUserHelper.inject(param);
        if (!NetStatusUtil.isConnected(appCtx)) {
            logMsgAndInvokeErrAndMarkStatus(uiCallback, Errors.NETWORK_DOWN);
            return;
        }
        // Set only after every synchronous check has passed. From here on, each path either opens
        // the class or marks FAIL.
        status.set(Status.ING);

        ofInitializer().initAndLogin(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                setupProcess(appCtx, param, uiCallback);
            }

            @Override
            public void onError(String error) {
                logMsgAndInvokeErrAndMarkStatus(uiCallback, "setup: end--invalid status: init error" + error);
            }
        });
    }

    /**
     * Runs after login; the outcome depends on the detail result and the role. A found detail
     * opens for a student or for the creator, but gives CLASS_CREATOR_UID_NOT_MATCH to any other
     * non-student. A detail error gives CLASS_NOT_EXIST to a student and sends anyone else to
     * createClass.
     */
    private void setupProcess(final Context context, final OpenClassParam param, final Callback<String> callback) {
        Logger.i(TAG, "setupProcess: " + param);
        final String uid = Const.getCurrentUserId();
        final String classId = param.classId;

        final Result<RoomSceneClass> result = RoomEngine.getInstance().getRoomSceneClass();
        if (!result.success || null == result.value) {
            logMsgAndInvokeErrAndMarkStatus(callback, "getRoomSceneClass error: " + Errors.INNER_STATE_ERROR);
            return;
        }

        result.value.getClassDetail(classId, new Callback<GetClassDetailRsp>() {
            @Override
            public void onSuccess(GetClassDetailRsp response) {
                Logger.i(TAG, "getClassDetail onSuccess: " + response);
                // classModel is replaced before the role check, so it holds this class even when
                // opening is refused.
                classModel = ClassModel.convert(response);

                if (ClassUserHelper.isClassRoleStudent() || uid.equals(classModel.createUserId)) {
                    openExisting(callback, context, ClassInfo.convert(response), parseValidNick(param, uid));
                } else {
                    logMsgAndInvokeErrAndMarkStatus(callback, Errors.CLASS_CREATOR_UID_NOT_MATCH);
                }
            }

            @Override
            public void onError(String error) {
                Logger.i(TAG, "getClassDetail onError: " + error);

                // Any detail error, not only a missing class, makes a non-student create a new
                // class.
                if (ClassUserHelper.isClassRoleStudent()) {
                    logMsgAndInvokeErrAndMarkStatus(callback, Errors.CLASS_NOT_EXIST);
                } else {
                    createClass(context, result.value, param, uid, classId, callback);
                }
            }
        });
    }

    /**
     * Passes param.nick (or an empty string when param is null) together with uid to
     * Utils.acceptFirstNotEmpty. The result is the nickname used for both creating and opening.
     */
    @Nullable
    private String parseValidNick(@Nullable OpenClassParam param, @Nullable String uid) {
        return Utils.acceptFirstNotEmpty(null != param ? param.nick : "", uid);
    }

    private void createClass(final Context context, RoomSceneClass roomSceneClass, final OpenClassParam param, final String uid, final String classId, final Callback<String> callback) {
        Logger.i(TAG, "createClass: " + param);
        // A non-empty all-digit classId is not used as the title. For "12345" the title becomes
        // ClassroomHelper.asRoomTitle(uid), while "math101" is used as is, and an empty or null
        // classId passes through unchanged.
        boolean mayShowRad = !TextUtils.isEmpty(classId) && TextUtils.isDigitsOnly(classId);
        String title = mayShowRad ? ClassroomHelper.asRoomTitle(uid) : classId;
        roomSceneClass.createClass(title, parseValidNick(param, uid), new Callback<CreateClassRsp>() {
            @Override
            public void onSuccess(CreateClassRsp response) {
                // A null response counts as a failure rather than opening a class with no room.
                if (null == response) {
                    logMsgAndInvokeErrAndMarkStatus(callback, "createClass response null");
                    return;
                }

                classModel = ClassModel.convert(response);
                Logger.i(TAG, "createClass onSuccess: " + classModel);
                openExisting(callback, context, ClassInfo.convert(response), parseValidNick(param, uid));
            }

            @Override
            public void onError(String error) {
                logMsgAndInvokeErrAndMarkStatus(callback, "创建失败：" + error);
            }
        });
    }

    /**
     * Reports success to the setup callback first, then puts class id, white-board flag, watermark
     * URL and creator name into a Bundle. Finally it asks RoomRouter to open ClassroomActivity for
     * classInfo's room.
     */
    private void openExisting(Callback<String> callback, Context context, ClassInfo classInfo, @Nullable String nick) {
        Logger.i(TAG, "openExisting: roomId=" + classInfo.roomId);
        Utils.callSuccess(callback, null);
        Bundle bundle = new Bundle();
        // Every caller assigns classModel just before this call. If that assignment ran after this
        // call, the bundle would carry an empty id.
        String classId = parseCurrentClassId();
        bundle.putString(ClassConst.PARAM_KEY_CLASS_ID, classId);
        bundle.putBoolean(ClassConst.PARAM_KEY_WB_ENV_PRE, whiteBoardEnvTypePre);
        bundle.putString(ClassConst.PARAM_KEY_CLASS_VIDEO_WATERMARK_URL, ClassUserHelper.getVideoWatermarkUrl());
        // Uses the creator's user id as the name when the creator's nickname is empty.
        bundle.putString(ClassConst.PARAM_KEY_CLASS_CREATOR_NICKNAME, Utils.firstNotEmpty(classInfo.createNickName, classInfo.createUserId));
        RoomRouter.open(ClassroomActivity.class, context, classInfo.roomId, classInfo.title, nick, bundle, classInfo);
    }

    /**
     * Starts the class loaded by the last setup. A missing scene class or classId and the server's
     * reply are only logged, so the caller gets no result.
     */
    public void startClass() {
        pureActionWithSceneClass("startClass", new PosCallback<Pair<String, RoomSceneClass>>() {
            @Override
            public void onSuccess(Pair<String, RoomSceneClass> elements) {
                elements.second.startClass(elements.first, new Callback<StartClassRsp>() {
                    @Override
                    public void onSuccess(StartClassRsp response) {
                        Logger.i(TAG, "startClass onSuccess:" + response);
                    }

                    @Override
                    public void onError(String error) {
                        logErr("startClass" + error);
                    }
                });
            }
        });
    }

    /**
     * Mirror of startClass for ending the class, with the same log-only outcome.
     */
    public void stopClass() {
        pureActionWithSceneClass("stopClass", new PosCallback<Pair<String, RoomSceneClass>>() {
            @Override
            public void onSuccess(Pair<String, RoomSceneClass> elements) {
                elements.second.stopClass(elements.first, new Callback<StopClassRsp>() {
                    @Override
                    public void onSuccess(StopClassRsp response) {
                        Logger.i(TAG, "stopClass onSuccess:" + response);
                    }

                    @Override
                    public void onError(String error) {
                        logErr("stopClass" + error);
                    }
                });
            }
        });
    }

    /**
     * Shared guard for startClass and stopClass: it checks that the class scene exists and that
     * classModel has an id. It then passes both to the callback as a Pair with classId first; on
     * either failure it logs, and the callback is never called.
     */
    private void pureActionWithSceneClass(String action, PosCallback<Pair<String, RoomSceneClass>> callback) {
        Logger.i(TAG, "pureActionWithSceneClass: " + action);

        Result<RoomSceneClass> result = RoomEngine.getInstance().getRoomSceneClass();
        if (!result.success || null == result.value) {
            logErr(action + " error: " + Errors.INNER_STATE_ERROR);
            return;
        }

        String classId = parseCurrentClassId();
        if (TextUtils.isEmpty(classId)) {
            logErr(action + " error: classModel invalid" + classModel);
            return;
        }

        Logger.i(TAG, "pureActionWithSceneClass: " + action + ", param: classId=" + classId);
        Utils.callSuccess(callback, new Pair<>(classId, result.value));
    }

    /**
     * Returns an empty string when no class is loaded, which is why callers test the result with
     * TextUtils.isEmpty.
     */
    @NonNull
    private String parseCurrentClassId() {
        return null == classModel ? "" : classModel.classId;
    }

    /**
     * Lets outside code set any status, including SUCCESS. A value above 0 blocks the next setup
     * until it is changed again or destroy runs.
     */
    public void updateStatus(@Status int status) {
        this.status.set(status);
    }

    /**
     * Turns the message into text, logs it and sends it to the callback without touching status.
     * setup uses this for PROCESSING so that a setup already running is not marked failed.
     */
    private <O, E> void logMsgAndInvokeErr(@Nullable Callback<O> callback, @Nullable E message) {
        // Errors values give their getMessage text; anything else, such as a Warnings value or a
        // plain string, goes through Utils.string.
        String strMessage = message instanceof Errors ? ((Errors) message).getMessage() : Utils.string(message);
        logErr(strMessage);
        Utils.callError(callback, strMessage);
    }

    private void logErr(String strMessage) {
        Logger.e(TAG, "ErrorMessage: " + strMessage);
    }

    /**
     * Error path for setup. After reporting, status becomes FAIL, which lets the next setup call
     * go ahead.
     */
    private <O, E> void logMsgAndInvokeErrAndMarkStatus(@Nullable Callback<O> callback, @Nullable E message) {
        logMsgAndInvokeErr(callback, message);
        status.set(Status.FAIL);
    }

    /**
     * Returns the singleton to its starting state: the initializer is destroyed and dropped, the
     * helper's param is cleared, status is NONE and the class model is gone. Until another setup
     * opens a class, startClass and stopClass only log.
     */
    @Override
    public void destroy() {
        Utils.destroy(roomInitializer);
        roomInitializer = null;
        ClassUserHelper.inject(null);
        status.set(Status.NONE);
        classModel = null;
    }
}
