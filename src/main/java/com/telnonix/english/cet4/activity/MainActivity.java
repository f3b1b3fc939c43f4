package com.telnonix.english.cet4.activity;

/**
 * 主界面的前台标记：各科目的 MainInterActivity 在 onResume 时置为 true，onPause 时置为 false，
 * 其他地方据此判断主界面当前是否在前台显示。
 */
public class MainActivity {

    public static boolean isForeground = false;
}
