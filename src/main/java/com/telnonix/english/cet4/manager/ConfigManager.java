package com.telnonix.english.cet4.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and small values (login phone, token, dates, group keys, ...), kept in
 * the preference file "config" so they survive a restart. Missing keys read as 0, "" or false.
 */
public class ConfigManager {

    private static final String PREFS_NAME = "config";
    private static ConfigManager instance;

    private Context context;

    private ConfigManager() {
    }

    /** The shared instance, reading the preferences of the given context's application. */
    public static synchronized ConfigManager Instance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int loadInt(String key) {
        return preferences().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).commit();
    }

    public String loadString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public boolean loadBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }
}
