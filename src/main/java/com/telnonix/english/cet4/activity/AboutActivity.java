/*
 * Shows the about screen under a custom title bar. onCreate requests the no-title window feature,
 * sets the layout, then looks up the views, because findViewById finds nothing before
 * setContentView. The left button closes the screen. The right button is set invisible, but its
 * click is still routed to SettingActivity in onClick.
 */
package com.telnonix.english.cet4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;

public class AboutActivity extends BasisActivity implements View.OnClickListener {

	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	private TextView intro_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_us_view);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.set);
		// The title view is found by btn_title and cast to Button, which is valid because Button
		// extends TextView.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText("关于我们");

		intro_text = (TextView) findViewById(R.id.intro_text);

		btn_title_left.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;

		case R.id.btn_title_right:
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
