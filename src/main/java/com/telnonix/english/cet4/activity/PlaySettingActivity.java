/*
 * onCreate binds the views and then calls setView, which dereferences every box, so findView must
 * run first. setView reads each flag from its store and attaches a listener that writes the new
 * value back on every toggle; there is no save step, and the title bar's left button just closes
 * the page. Two stores are used: SettingConfig through its own getters and setters, and
 * ConfigManager through string keys.
 */
package com.telnonix.english.cet4.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.setting.SettingConfig;

/**
 * 播放设置: the playback switches of the listening screens. Each switch shows the stored value and
 * saves a change at once, under the keys the players read (SettingConfig's auto-next and question
 * flags, ConfigManager's "keepPlaySingle", "backgroundPlay" and "keepScreenLit").
 */
public class PlaySettingActivity extends BasisActivity {

	private Button btn_title_left;
	private CheckBox cb_auto_next;// 自动下一题
	private CheckBox cb_keep_single;// 单题循环
	private CheckBox cb_background_play;// 后台播放
	private CheckBox cb_keep_screen;// 屏幕常亮
	private CheckBox cb_question_on;// 显示题目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_setting);
		findView();
		setView();
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		cb_auto_next = (CheckBox) findViewById(R.id.cb_auto_next);
		cb_keep_single = (CheckBox) findViewById(R.id.cb_keep_single);
		cb_background_play = (CheckBox) findViewById(R.id.cb_background_play);
		cb_keep_screen = (CheckBox) findViewById(R.id.cb_keep_screen);
		cb_question_on = (CheckBox) findViewById(R.id.cb_question_on);
	}

	public void setView() {
		// Both are obtained once and captured by the listeners, which write through them on later
		// toggles.
		final SettingConfig settingConfig = SettingConfig.Instance(this);
		final ConfigManager configManager = ConfigManager.Instance(this);

		// The boxes are checked from the stored values before the listeners are attached, so
		// showing them writes nothing.
		cb_auto_next.setChecked(settingConfig.isAutoNextTitle());
		// The key strings must match those the players read exactly; any other string would be
		// stored as a separate flag.
		cb_keep_single.setChecked(configManager.loadBoolean("keepPlaySingle"));
		cb_background_play.setChecked(configManager.loadBoolean("backgroundPlay"));
		cb_keep_screen.setChecked(configManager.loadBoolean("keepScreenLit"));
		cb_question_on.setChecked(settingConfig.isQuestionOn());

		// Each listener writes on every change, so switching a box on and then off leaves the
		// stored value as it began.
		cb_auto_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settingConfig.setAutoNextTitle(isChecked);
			}
		});
		cb_keep_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The same key string is read above and written here; changing one without the
				// other would split the flag.
				configManager.putBoolean("keepPlaySingle", isChecked);
			}
		});
		cb_background_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				configManager.putBoolean("backgroundPlay", isChecked);
			}
		});
		cb_keep_screen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				configManager.putBoolean("keepScreenLit", isChecked);
			}
		});
		cb_question_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settingConfig.setQuestion(isChecked);
			}
		});

		// Leaving needs no save, as every change was already written when the box was toggled.
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
