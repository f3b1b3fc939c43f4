package com.telnonix.english.cet4.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.telnonix.english.cet4.activity.Login.LoginBBSmsActivity;
import com.telnonix.english.cet4.entity.SystemInfo;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.utils.SPUtils;

/**
 * The signed-in account. A user counts as signed in while a phone number is stored under
 * "phone" (the login screen stores it; loginOut clears it). userId and userName mirror the stored
 * "userid" and "username" each time the manager is fetched.
 */
public class AccountManager {

    private static final String TAG = "AccountManager";
    private static AccountManager instance;

    private Context context;
    public String userId = "";
    public String userName = "";

    private AccountManager() {
    }

    public static synchronized AccountManager Instace(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        instance.refresh();
        return instance;
    }

    private void refresh() {
        ConfigManager config = ConfigManager.Instance(context);
        userId = config.loadString("userid");
        userName = config.loadString("username");
    }

    /** True while a phone number is stored. */
    public boolean checkUserLogin() {
        return !ConfigManager.Instance(context).loadString("phone").equals("");
    }

    /** Signs in: nothing to do while a phone number is stored (自动登录), else opens the phone login screen. */
    public void Login(Context from) {
        if (checkUserLogin()) {
            return;
        }
        Intent intent = new Intent(from, LoginBBSmsActivity.class);
        if (!(from instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Stored user name and password, in that order ("" when none). */
    public String[] getUserNameAndPwd() {
        ConfigManager config = ConfigManager.Instance(context);
        return new String[]{config.loadString("username"), config.loadString("userpwd")};
    }

    /**
     * Signs the user out: clears what the login screen stored (phone, token, user data, VIP end
     * date) in ConfigManager and SPUtils, and the VIP flag.
     */
    public void loginOut() {
        ConfigManager config = ConfigManager.Instance(context);
        String[] keys = {"phone", "token", "userid", "username", "userschool", "usergrade", "usermajor",
                "endtime", "qquserid", "qqusername", "qqusergender"};
        for (String key : keys) {
            config.putString(key, "");
        }
        SettingConfig.Instance(context).setVip(0);
        SPUtils.setPhone("phone", "");
        SPUtils.setToken("token", "");
        SPUtils.setUserId("user_id", "");
        SPUtils.setStateLogin("loginState", "0");
        SPUtils.setIsVipe("is_vip", false);
        SPUtils.setEndTime("endtime", "");
        userId = "";
        userName = "";
    }

    /**
     * Opens the QQ group with the given key in the QQ app. Returns false when no installed app
     * can open it.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * Shares the app (share text and link of the system info) through the system share sheet.
     * The third-party share SDK is not available, so no share is ever confirmed: the unlock flag
     * stored under {@code key} (set by a confirmed share) stays unset.
     */
    public void ShareButtonProcess(String key) {
        String text = "";
        if (!DataManager.Instance().listSystemInfo.isEmpty()) {
            SystemInfo info = DataManager.Instance().listSystemInfo.get(0);
            text = info.sharecontent + info.shareurl;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Log.w(TAG, "no app to share with", e);
        }
        Log.i(TAG, "share for " + key + " not confirmed; " + key + " stays locked");
    }
}
