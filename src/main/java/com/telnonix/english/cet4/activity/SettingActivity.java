package com.telnonix.english.cet4.activity;

/**
 * The settings screen under the name the older user centre and about screens use; the screen
 * itself is usercenter.SettingActivity.
 */
public class SettingActivity extends com.telnonix.english.cet4.activity.usercenter.SettingActivity {
}
