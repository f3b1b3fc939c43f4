/*
 * Shows the user centre's study switches: each box is loaded from storage when the screen opens
 * and written back on every toggle, so there is no separate save step and leaving the screen loses
 * nothing. Four boxes go through bindConfigSwitch with ConfigManager keys. The auto-next box reads
 * and writes SettingConfig instead, with the same load-then-listen order. onClick handles the
 * title's back button, the about link and account cancellation, which first requires a login.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.setting.SettingConfig;

/**
 * 设置: the study switches of the user centre, stored at once under the keys the study screens
 * read (ConfigManager's "keepScreenLit", "backgroundPlay", "slideChangeQuestion" and "textSyns",
 * SettingConfig's auto-next flag), with links to the about page and to account cancellation.
 */
public class SettingActivity extends BasisActivity implements View.OnClickListener {

    private Button btn_title_left;
    private CheckBox cb_keep_screen;
    private CheckBox cb_background_play;
    private CheckBox cb_auto_next;
    private CheckBox cb_slide_change;
    private CheckBox cb_text_syns;
    private TextView tv_about;
    private TextView tv_logout_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        cb_keep_screen = (CheckBox) findViewById(R.id.cb_keep_screen);
        cb_background_play = (CheckBox) findViewById(R.id.cb_background_play);
        cb_auto_next = (CheckBox) findViewById(R.id.cb_auto_next);
        cb_slide_change = (CheckBox) findViewById(R.id.cb_slide_change);
        cb_text_syns = (CheckBox) findViewById(R.id.cb_text_syns);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_logout_account = (TextView) findViewById(R.id.tv_logout_account);

        // The keys are plain strings shared with the screens that read these flags, so a changed
        // spelling here would store under a different key.
        bindConfigSwitch(cb_keep_screen, "keepScreenLit");
        bindConfigSwitch(cb_background_play, "backgroundPlay");
        bindConfigSwitch(cb_slide_change, "slideChangeQuestion");
        bindConfigSwitch(cb_text_syns, "textSyns");
        // Auto-next is kept in SettingConfig rather than ConfigManager, so it is bound here by
        // hand: the checked state is set first and the listener attached after.
        cb_auto_next.setChecked(SettingConfig.Instance(this).isAutoNextTitle());
        cb_auto_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.Instance(SettingActivity.this).setAutoNextTitle(isChecked);
            }
        });

        btn_title_left.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_logout_account.setOnClickListener(this);
    }

    /**
     * Shows the stored boolean under key and saves every change of the box under the same key.
     */
    private void bindConfigSwitch(CheckBox box, final String key) {
        // The stored value is applied before the listener exists; in the opposite order, opening
        // the screen would write each value back once.
        box.setChecked(ConfigManager.Instance(this).loadBoolean(key));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key is final so the anonymous listener can capture it; each box gets its own
                // listener holding its own key.
                ConfigManager.Instance(SettingActivity.this).putBoolean(key, isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks come only from the three views registered in onCreate; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutMiKaoShiActivity.class));
                break;
            case R.id.tv_logout_account:
                // Cancelling an account needs one: a user who is not logged in goes to login.
                if (AccountManager.Instace(this).checkUserLogin()) {
                    startActivity(new Intent(this, LogoutWebActivity.class));
                } else {
                    AccountManager.Instace(this).Login(this);
                }
                break;
            default:
                break;
        }
    }
}
