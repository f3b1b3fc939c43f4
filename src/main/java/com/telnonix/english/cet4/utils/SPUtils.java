package com.telnonix.english.cet4.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Every method reads or writes the one default preference file of ApplicationUIUtils.getContext(),
 * so that context must exist before the first call. All keys share one namespace. A value saved by
 * setToken can be read with getPrefString under the same key. Reading a key with a getter of
 * another type throws ClassCastException.
 */
public class SPUtils {

    /**
     * Throwing here also stops instantiation through reflection.
     */
    private SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    private  static SharedPreferences getSharedPreferences() {
        // The platform caches one instance per file, so every call here shares the same in-memory
        // values.
        return PreferenceManager.getDefaultSharedPreferences(ApplicationUIUtils.getContext());
    }

    public static String getPrefString(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    //表示登录状态
    public static void setStateLogin(String key, String value) {
        // apply() changes the in-memory value at once and writes the file in the background
        // without reporting the outcome. All setters that call apply() behave this way.
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getStateLogin(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    /**
     * This and the other named string setters do the same write as setPrefString. The caller's key
     * decides where the value goes, not the method name.
     */
    public static void setUserId(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getUserId(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setNickName(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getNickName(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setToken(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getToken(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setAdUrl(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getAdUrl(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setBaseUrl(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getBaseUrl(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setEndTime(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getEndTime(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setIsVipe(String key, boolean value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putBoolean(key,value);
        prefs.apply();
    }

    public static boolean getIsVipe(String key, boolean defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getBoolean(key, defaultValue);
    }

    //得到手机屏幕的宽度
    public static void setScreenWidth(String key, int width) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putInt(key, width);
        prefs.apply();
    }
    /**
     * The second argument is the default returned when nothing is stored under the key. It is not
     * a value to store.
     */
    public static int getScreenWidth(String key, int width) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getInt(key, width);
    }

//得到手机屏幕的高度
public static void setScreenHigh(String key, int high) {
    final SharedPreferences.Editor prefs = getSharedPreferences().edit();
    prefs.putInt(key, high);
    prefs.apply();
}
    /**
     * As with getScreenWidth, the argument is only the default.
     */
    public static int getScreenHigh(String key, int high) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getInt(key, high);
    }

    public static void setPhone(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getPhone(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setmacAdress(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getmacAdress(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    public static void setPrefString(String key, final String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    // ********************************************************************
    // *                     GENERAL METHODS
    // ********************************************************************

    /**
     * Retrieve a boolean value from the preferences.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or defValue.  Throws
     *         ClassCastException if there is a preference with this name that is not
     *         a Boolean.
     */
    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Set a boolean value in the preferences.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.        
     */
    public static void setPrefBoolean(String key, boolean value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putBoolean(key, value);
        prefs.apply();
    }

    /**
     * Retrieve a int value from the preferences.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or defValue.  Throws
     *         ClassCastException if there is a preference with this name that is not
     *         a Integer.
     */
    public static int getPrefInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);       
    }

    /**
     * Set a int value in the preferences synchronously.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setPrefInt(String key, int value) {
        // commit() writes the file on the calling thread before returning. Its boolean result is
        // dropped here.
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    /**
     * Retrieve a float value from the preferences.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or defValue.  Throws
     *         ClassCastException if there is a preference with this name that is not
     *         a float.
     */
    public static float getPrefFloat(String key, float defaultValue) {
        return getSharedPreferences().getFloat(key, defaultValue);       
    }

    /**
     * Set a float value in the preferences synchronously.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setPrefFloat(String key, float value) {
        getSharedPreferences().edit().putFloat(key, value).commit();
    }

    /**
     * Retrieve a long value from the preferences.
     *
     * @param key The name of the preference to retrieve.
     * @param defaultValue Value to return if this preference does not exist.
     *
     * @return Returns the preference value if it exists, or defValue.  Throws
     *         ClassCastException if there is a preference with this name that is not
     *         a long.
     */
    public static long getPrefLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);       
    }

    /**
     * Set a long value in the preferences synchronously.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setPrefLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

    /**
     * Check whether the preferences contains a preference.
     *
     * @param key
     *            The name of the preference to check.
     * @return Returns true if the preference exists in the preferences,
     *         otherwise false.
     */
    public static boolean hasKey(String key) {
        return getSharedPreferences().contains(key);
    }

    /**
     * Remove all of the preference
     */
    public static void clearPreference() {
        // Removes every key in the file, including login state, user id and token, not only the
        // generic values.
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.clear();
        prefs.commit();        
    }

    // 弹出无数据圈子URL
    public static void setBuluoUrl(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getBuluoUrl(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    //圈子描述

    public static void setQunDes(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getQunDes(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    //存储评论
    public static void setComment(String key, String value) {
        // Unlike most string setters here, this one uses commit(), so the write is finished when
        // the method returns.
        getSharedPreferences().edit().putString(key, value).commit();
    }

    //获取存放的评论
    public static String getComment(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);

    }

    //存储别人和自己的头像url
    public static void setQunPaw(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getQunPaw(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }

    //存储班级介绍
    public static void setClassDes(String key, String value) {
        final SharedPreferences.Editor prefs = getSharedPreferences().edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static String getClassDes(String key, String defaultValue) {
        final SharedPreferences prefs = getSharedPreferences();
        return prefs.getString(key, defaultValue);
    }
    /**使用commit 会立即生效，使用Apply的话，就是等会生效
     * 存储一个对象
     * @param key
     * @param obj 需要Object类型，并且必须实现Serializable接口
     */
    public static void putBean(String key, Object obj) {
        // Only the top-level object is checked. A non-serializable field inside it raises
        // NotSerializableException, which is an IOException, so it is caught below, nothing is
        // stored and IllegalArgumentException is thrown. A null obj fails instanceof and throws
        // IllegalArgumentException.
        if (obj instanceof Serializable) {// obj instanceof Serializable判断是否实现了Serializable接口
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //创建字节输出流对象，将对象编译成二进制文件来存储
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                //创建对象输出流对象将，把字节流编译成对象文件
                oos.writeObject(obj);
                // Base64 turns the serialized bytes into text so they can be stored as a string
                // preference.
                String productBase64 = new String(android.util.Base64.encode(
                        baos.toByteArray(), Base64.DEFAULT));
                // 将字节编译成字符串输出
                getSharedPreferences().edit().putString(key, productBase64)
                        .commit();
            } catch (IOException e) {
                // On failure the key keeps its previous value.
                e.printStackTrace();
                throw new IllegalArgumentException("the obj could not be serialized", e);
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
            //抛出异常
        }

/*
 *  xml文件中每个元素都保存着一个对象(被编译的二进制数据)
 */
    }

/**
 * 获取某个对象
 * @param key
 * @return 返回保存数据文件对应的对象
 */
    public static Object getBean(String key) {
        // Returns null when the key is missing or holds an empty string.
        Object obj = null;
        try {
            String personBase64 = getSharedPreferences().getString(key, "");
            if (personBase64.equals(""))
                return null;
            byte[] baseByte = Base64.decode(personBase64.getBytes(), Base64.NO_PADDING);
            //将字符转化为二进制字符类型
            //将字节流编译成对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baseByte);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // readObject needs the class present with a matching serialVersionUID. Any failure,
            // including a non-string value stored under the key, is caught and null is returned.
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers must cast the result and handle null.
        return obj;
    }

}
