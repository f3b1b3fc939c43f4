package com.telnonix.english.cet4.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * User settings and account flags, kept in the preference file "setting" so they survive a
 * restart: the VIP level the server last reported (0 = not VIP), the account balance, and the
 * playback options.
 */
public class SettingConfig {

    private static final String PREFS_NAME = "setting";
    private static final String KEY_VIP = "vip";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_AUTO_NEXT = "autoNextTitle";
    private static final String KEY_QUESTION = "questionOn";
    private static final String KEY_VEDIO_MODE = "vedioMode";
    private static final String KEY_AUTO_LOGIN = "autoLogin";

    private static SettingConfig instance;

    private Context context;

    private SettingConfig() {
    }

    /** The shared instance, reading the preferences of the given context's application. */
    public static synchronized SettingConfig Instance(Context context) {
        if (instance == null) {
            instance = new SettingConfig();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored VIP level: 1 for a member, 0 otherwise. */
    public int isVip() {
        return preferences().getInt(KEY_VIP, 0);
    }

    public void setVip(int vip) {
        preferences().edit().putInt(KEY_VIP, vip).commit();
    }

    public void setIyubaAmount(String amount) {
        preferences().edit().putString(KEY_AMOUNT, amount).commit();
    }

    /** Whether a finished question moves on to the next one by itself. */
    public boolean isAutoNextTitle() {
        return preferences().getBoolean(KEY_AUTO_NEXT, false);
    }

    public void setAutoNextTitle(boolean autoNext) {
        preferences().edit().putBoolean(KEY_AUTO_NEXT, autoNext).commit();
    }

    /** Whether listening questions are shown with their text. */
    public boolean isQuestionOn() {
        return preferences().getBoolean(KEY_QUESTION, true);
    }

    public void setQuestion(boolean on) {
        preferences().edit().putBoolean(KEY_QUESTION, on).commit();
    }

    public boolean isVedioMode() {
        return preferences().getBoolean(KEY_VEDIO_MODE, false);
    }

    public void setVedioMode(boolean vedioMode) {
        preferences().edit().putBoolean(KEY_VEDIO_MODE, vedioMode).commit();
    }

    public boolean isAutoLogin() {
        return preferences().getBoolean(KEY_AUTO_LOGIN, false);
    }
}
