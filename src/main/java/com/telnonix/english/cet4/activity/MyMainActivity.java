/*
 * Forwards to the main screen and closes itself, so pressing back there does not come back to this
 * page.
 */
package com.telnonix.english.cet4.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnonix.english.cet4.activity.main.cet4.MainInterActivity;

/**
 * 启动页(Login/InitActivity)之后的第一个页面。本版本是四级(cet4)，这里打开四级的主界面
 * main.cet4.MainInterActivity，并把启动时带来的参数一并交给它，然后关闭自己。
 */
public class MyMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MyMainActivity.this, MainInterActivity.class);
        // Extras are copied only when present; with no intent extras the main screen starts bare.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Zero animations make the hop between the two screens invisible.
        overridePendingTransition(0, 0);
        finish();
    }
}
