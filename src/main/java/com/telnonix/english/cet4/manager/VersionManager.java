/*
 * Checks for an app update. checkNewVersion tells the callback it has begun, sends a
 * VersionRequest through ExeProtocol, then casts the answer to the VersionResponse that request
 * creates and compares its version_code with the number passed in. The shared instance also holds
 * the installed version code and name, read once when it is first built. Every path through the
 * finish and error handlers ends in appUpdateSave or appUpdateFaild.
 */
package com.telnonix.english.cet4.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnonix.english.cet4.BuildConfig;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.BaseJSONRequest;
import com.telnonix.english.cet4.frame.protocol.BaseJSONResponse;
import com.telnonix.english.cet4.listener.AppUpdateCallBack;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update server whether a newer version of the app exists.
 *
 * The answer to {@link #CHECK_URL}{@code ?app=cet4&version=<code>} is JSON
 * {@code {"result_code":"200","version_code":N,"version_name":"...","url":"..."}}; a version_code
 * above the installed one means an update (appUpdateSave with the new name and download
 * address), anything else or a failed request gives appUpdateFaild.
 */
public class VersionManager {

    public static final String CHECK_URL = "http://api.appupdate.example/data/app/android-apk/version.json";

    private static VersionManager instance;

    /** Version code of the installed app. */
    public int VERSION_CODE;
    public String VERSION_NAME;

    /**
     * The BuildConfig values are the fallback: the package manager's code and name replace them
     * when the package can be read, and a null versionName keeps the BuildConfig name.
     */
    private VersionManager(Context context) {
        VERSION_CODE = BuildConfig.VERSION_CODE;
        VERSION_NAME = BuildConfig.VERSION_NAME;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSION_CODE = info.versionCode;
            if (info.versionName != null) {
                VERSION_NAME = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used and later contexts are ignored, so the version fields
     * stay fixed for the process.
     */
    public static synchronized VersionManager Instace(Context context) {
        if (instance == null) {
            instance = new VersionManager(context);
        }
        return instance;
    }

    public void checkNewVersion(final int currentVersion, final AppUpdateCallBack callBack) {
        callBack.appUpdateBegin(String.valueOf(currentVersion));
        ExeProtocol.exe(new VersionRequest(currentVersion), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                VersionResponse version = (VersionResponse) response;
                // The comparison uses the currentVersion argument, not VERSION_CODE. With 12
                // passed in, a reply of result_code "200" and version_code 13 gives appUpdateSave.
                // A reply of 12, a missing code (read as 0) or any other result_code gives
                // appUpdateFaild.
                if ("200".equals(version.result) && version.versionCode > currentVersion) {
                    callBack.appUpdateSave(version.versionName, version.url);
                } else {
                    callBack.appUpdateFaild();
                }
            }

            @Override
            public void error() {
                callBack.appUpdateFaild();
            }
        });
    }

    private static class VersionRequest extends BaseJSONRequest {
        VersionRequest(int currentVersion) {
            // The version travels only in the query string; fillBody adds nothing to the body.
            setAbsoluteURI(CHECK_URL + "?app=cet4&version=" + currentVersion);
        }

        @Override
        protected void fillBody(JSONObject bodyObj) throws JSONException {
        }

        @Override
        public BaseHttpResponse createResponse() {
            return new VersionResponse();
        }
    }

    private static class VersionResponse extends BaseJSONResponse {
        String result = "";
        int versionCode;
        String versionName = "";
        String url = "";

        @Override
        protected boolean extractBody(JSONObject headerElement, String bodyElement) {
            // The fields are read from the parsed header object, not the body string. Absent keys
            // fall back to "" or 0, so only a missing header gives false.
            if (headerElement == null) {
                return false;
            }
            result = headerElement.optString("result_code", "");
            versionCode = headerElement.optInt("version_code", 0);
            versionName = headerElement.optString("version_name", "");
            url = headerElement.optString("url", "");
            return true;
        }
    }
}
