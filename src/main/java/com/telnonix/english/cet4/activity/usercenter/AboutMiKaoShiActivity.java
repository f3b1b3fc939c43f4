/*
 * Shows the about screen: a title bar with a back button, and a version string written into the
 * code.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;

/**
 * 关于页面
 */

public class AboutMiKaoShiActivity extends BasisActivity implements View.OnClickListener {
	private Button btn_title_left,btn_title_right;
    private TextView tv_title_name;


	private TextView tv_version;
	private TextView version_text;
	private TextView intro_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_view);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // The right button gets a settings icon and a listener but is made INVISIBLE, so it
        // neither shows nor takes taps. onClick's settings case runs only if this button is made
        // visible.
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);
        tv_title_name=(Button)findViewById(R.id.btn_title);
        tv_title_name.setText("关于Brightleaf");
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The version shown is a literal here and is not read from the package, so it has to be
		// edited by hand for each release.
		tv_version.setText("8.379.0418");
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both title buttons and tells them apart by view id: left closes the
        // screen, right opens SettingActivity.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                Intent intent = new Intent();
                intent.setClass(AboutMiKaoShiActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
