/*
 * Splash-style activity that, once initialized, posts itself to a Handler whose run opens
 * InitActivity.
 */
package com.telnonix.english.cet4.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.InitActivity;
import com.telnonix.english.cet4.base.BaseActivity;

public class SpareActivity extends BaseActivity implements Runnable {
    int SPLASH_DISPLAY_SECONDS = 1500;
    ImageView ad_ig;
    ImageView base_ig;
    Handler handler;

    @Override
    protected void initialized() {
        // The no-argument Handler binds to the Looper of the thread that runs initialized.
        this.handler=new Handler();
        // Uses post rather than postDelayed, so run executes on the Looper's next pass with no
        // wait.
        this.handler.post(this);
    }

    @Override
    public void run() {
        startActivity(new Intent(this, InitActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one;
    }

    @Override
    protected void setupViews() {
    }
}
