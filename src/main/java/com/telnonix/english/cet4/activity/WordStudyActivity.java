/*
 * Shows one entry of DataManager's word list, chosen by the "index" extra, and hands its mp3 to
 * Player.playUrl when the screen opens and when the word row is tapped. onCreate binds the views
 * through findView, fills them through setView, starts a DownAudio for the entry and then plays
 * the local file or the remote address. The root row opens PrefixDetailTwoActivity, and the share
 * button captures ll_content as a PNG and passes it to OnekeyShare with text from the first
 * system-info entry. AnimationLeft slides ll_select out, and a Handler message 700 ms later slides
 * it back in and refreshes the texts through SetWord.
 */
package com.telnonix.english.cet4.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownAudio;
import com.telnonix.english.cet4.util.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class WordStudyActivity extends BasisActivity implements View.OnClickListener {

	private Button btn_title_right, btn_title_left;
	private TextView tv_title_name, tv_word, tv_ciyi, tv_cegen, tv_liju, tv_liju_zh,
			tv_yingbiao;
	private LinearLayout ll_word, ll_ciyi, ll_liju, ll_content, ll_cigen;
	/**
	 * Position in DataManager.Instance().listWordInfo read by every text and audio lookup here; it
	 * must be a valid list index, or each get(index) throws IndexOutOfBoundsException.
	 */
	private int index;
	private DownAudio downAudio;

	/**
	 * Slide-out motion for ll_select: from x offset 0 to one full parent width to the right, over
	 * 700 ms.
	 */
	private Animation myAnimation_Translate_left;
	/**
	 * Slide-in motion for ll_select: from one parent width to the left back to offset 0, also over
	 * 700 ms.
	 */
	private Animation myAnimation_Translate_right;
	private LinearLayout ll_select;
	public int curAnswer;
	public ArrayList<String> listAnswer = new ArrayList<String>();
	public ArrayList<Integer> listIndex = new ArrayList<Integer>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.word_detail);

		// With no "index" extra the first word, position 0, is shown.
		index = getIntent().getIntExtra("index", 0);
		Log.d("index:", index + "");

		// findView must run before setView, because setView writes into the views that findView
		// looks up.
		findView();

		setView();
		downAudio = new DownAudio(WordStudyActivity.this,
				DataManager.Instance().listWordInfo.get(index).guojiaudio,
				DataManager.Instance().listWordInfo.get(index).body+".mp3");
		downAudio.startDownLoadAudio();

		 Player player = new Player(this, null);
		 String url = Constant.APP_DATA_PATH + "audio" + "/"
					+ "word" + "/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
			// Plays the word's file under APP_DATA_PATH/audio/word/ if it already exists at this
			// moment; otherwise the guojiaudio address is played, so a first visit does not wait
			// for the download just started.
			File file = new File(url);
			if (!file.exists()) {
				url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
			}
			
		 player.playUrl(url);

		myAnimation_Translate_left = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_left.setDuration(700);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));

		myAnimation_Translate_right = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(700);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(this,
						android.R.anim.accelerate_decelerate_interpolator));
	}

	/**
	 * The 700 ms delay matches the slide-out duration, so the slide-in and text refresh start only
	 * once ll_select has left the view.
	 */
	public void AnimationLeft() {
		ll_select.startAnimation(myAnimation_Translate_left);
		Message m = new Message();
		m.what = 1;
		handler.sendMessageDelayed(m, 700);

	}

	public void AnimationRight() {
		ll_select.startAnimation(myAnimation_Translate_right);

	}

	/**
	 * Runs on the thread that created the activity, so SetWord touches the views from the UI
	 * thread; only what == 1 does anything.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1:
				AnimationRight();
				// Reloads the texts from the current index; nothing in this handler changes index,
				// so a new word appears only if index was changed before the message arrives.
				SetWord();
				break;

			default:
				break;
			}
		}
	};

	public void findView() {

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share_white);

		// The title view is cast to Button, which is a subclass of TextView, so it fits the
		// TextView field.
		tv_title_name = (Button) findViewById(R.id.btn_title);

		tv_word = (TextView) findViewById(R.id.tv_word);
		tv_ciyi = (TextView) findViewById(R.id.tv_ciyi);
		tv_cegen = (TextView) findViewById(R.id.tv_cegen);
		tv_liju = (TextView) findViewById(R.id.tv_liju);
		tv_liju_zh = (TextView) findViewById(R.id.tv_liju_zh);
		tv_yingbiao = (TextView) findViewById(R.id.tv_yingbiao);

		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_ciyi = (LinearLayout) findViewById(R.id.ll_ciyi);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ll_cigen = (LinearLayout) findViewById(R.id.ll_cigen);
		// Kept hidden until setView or SetWord finds a non-empty chaijie.
		ll_cigen.setVisibility(View.GONE);
		ll_liju = (LinearLayout) findViewById(R.id.ll_liju);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);;

	}

	private void SetWord() {
		tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
		tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
		tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
		if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")) {
			ll_cigen.setVisibility(View.VISIBLE);
			// Keeps only the text before the first colon and removes the three label strings and
			// every hyphen; for example "词根-spect:..." gives "spect". A chaijie without a colon is
			// used whole.
			String cigen = DataManager.Instance().listWordInfo.get(index).chaijie
					.split(":")[0].replace("词根", "").replace("-", "")
					.replace("前缀", "").replace("后缀", "");
			tv_cegen.setText(cigen);
		} else {
			ll_cigen.setVisibility(View.GONE);
		}
		tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
		tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
	}

	/**
	 * Same filling steps as SetWord, plus the click listeners, so it is meant to run once from
	 * onCreate.
	 */
	public void setView() {
		tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
		tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
		tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
		if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")) {
			ll_cigen.setVisibility(View.VISIBLE);
			String cigen = DataManager.Instance().listWordInfo.get(index).chaijie
					.split(":")[0].replace("词根", "").replace("-", "")
					.replace("前缀", "").replace("后缀", "");
			tv_cegen.setText(cigen);
		} else {
			ll_cigen.setVisibility(View.GONE);
		}
		tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
		tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);

		ll_word.setOnClickListener(this);
		ll_ciyi.setOnClickListener(this);
		ll_cigen.setOnClickListener(this);
		btn_title_right.setOnClickListener(this);
		btn_title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// Both title buttons are hidden while ShareButtonProcess runs and shown again after it
			// returns. View.draw in getScreenHot uses each view's current visibility, so a button
			// inside ll_content is left out of the captured image.
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_word:
			
			// Starts another download and plays again with the same local-file-or-address choice
			// as onCreate.
			downAudio = new DownAudio(WordStudyActivity.this,
					DataManager.Instance().listWordInfo.get(index).guojiaudio,
					DataManager.Instance().listWordInfo.get(index).body+".mp3");
			downAudio.startDownLoadAudio();

			Player player = new Player(this, null);
			 String url = Constant.APP_DATA_PATH + "audio" + "/"
						+ "word" + "/" + DataManager.Instance().listWordInfo.get(index).body + ".mp3";
				File file = new File(url);
				if (!file.exists()) {
					url = DataManager.Instance().listWordInfo.get(index).guojiaudio;
				}
				
			 player.playUrl(url);

			 break;
		case R.id.ll_ciyi:
			finish();
			break;
		case R.id.ll_cigen:
			intent.setClass(this, PrefixDetailTwoActivity.class);
			// The trimmed root text shown in tv_cegen is passed on as "prefix", together with
			// index 0.
			intent.putExtra("prefix", tv_cegen.getText().toString().trim());
			intent.putExtra("index", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws v at its current size into an ARGB_8888 bitmap and writes it to filePath as PNG; the
	 * quality value 100 is ignored for this lossless format.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			// A view with zero width or height makes createBitmap throw IllegalArgumentException,
			// which the outer catch prints, so no file is written.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					// The finally closes the stream even when compress throws.
					fos.close();
				}
			} catch (FileNotFoundException e) {
				// This InvalidParameterException is caught by the outer catch(Exception) too, so
				// every failure ends in a printed stack trace and the method never throws.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds knapp/cet4/audio one level at a time, because mkdir creates only the last path
	 * element. Uses the app's files directory when external storage is not mounted.
	 */
	public void ShareButtonProcess() {

		String sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

		if (sdCardExist) // 如果SD卡存在，则获取跟目录
		{
			sdDir = Environment.getExternalStorageDirectory().toString();
			String dirString = sdDir + "/knapp";
			File dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dir.toString();
			dirString = sdDir + "/" + "cet4";
			dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dirString;

			dirString = sdDir + "/audio";
			dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dirString;

		} else {
			sdDir = getFilesDir().toString();
			String dirString = sdDir + "/knapp";
			File dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dir.toString();
			dirString = sdDir + "/" + "cet4";
			dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dirString;

			dirString = sdDir + "/audio";
			dir = new File(dirString);
			if (!dir.exists()) {
				dir.mkdir();
			}

			sdDir = dirString;
		}

		// Removing any earlier icon.png first means that a file at this path, if one exists after
		// the capture, comes from this capture and not from an earlier share.
		String iconfilename = sdDir + "/" + "icon.png";
		File icon_delete = new File(iconfilename);
		if (icon_delete.exists()) {
			icon_delete.delete();
		}

		getScreenHot(ll_content, iconfilename);

		// Reads entry 0 of listSystemInfo, so that list must hold at least one entry; title and
		// text both become sharecontent followed by shareurl.
		String msgURL = DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;

		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(msgTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(msgURL);
		// text是分享文本
		oks.setText(msgText);
		// imagePath是图片的本地路径，未配置时使用截图
		String path = ConfigManager.Instance(this).loadString("sharepath");
		// Only an empty stored "sharepath" falls back to the screenshot; any other value replaces
		// it as the image path.
		if (path.equals("")) {
			path = iconfilename;
		}
		oks.setImagePath(path);
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论
		oks.setComment(msgText);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(msgURL);

		oks.setAddress("学习助手-英语四级");
		// A remote image address from the same system-info entry is set alongside the local image
		// path.
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// A latitude of exactly 0 is taken as no known position, so both coordinates are attached
		// only when it differs from 0.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);

	}
}
