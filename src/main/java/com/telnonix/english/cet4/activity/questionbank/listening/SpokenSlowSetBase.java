/*
 * Plays one spoken-practice audio clip taken from the shared DataManager data, scrolls a
 * background image behind it and shows the English and Chinese text of whichever sentence the
 * playback position falls in. onCreate binds the views in findView, then setView creates the
 * SpokenPlayer through autoPlay and starts the clip from media_src. While the clip plays, the
 * player calls back into onPlayStateChangedListener: the play/pause icon changes on state events,
 * and setPlayTime swaps the subtitle text with an animation when the sentence changes. Buttons
 * cycle the subtitle mode and the playback speed, and the title-right button hands both back to
 * the caller as the activity result.
 */
package com.telnonix.english.cet4.activity.questionbank.listening;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.SpokenBaseInfo;
import com.telnonix.english.cet4.entity.SpokenLibInfo;
import com.telnonix.english.cet4.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.DensityUtil;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.utils.ScreenSwitchUtils;
import com.telnonix.english.cet4.utils.SpokenPlayer;
import com.telnonix.english.cet4.widget.ScrollingImageView;

import java.util.Random;

@SuppressLint("NewApi")
public class SpokenSlowSetBase extends BasisActivity{
	ImageView btn_title_right, ig_logo, ig_paly_spoken, ig_single_play, ig_orgun_spoken, ig_paly_teacher_record, ig_paly_teacher;
	Button btn_trans, btn_yusu;
	TextView tv_01, tv_title_yusu, tv_title_trans, tv_title_info_cn, tv_title_info_en, tv_title_ig;
	LinearLayout ll_01, ll_02, rl_layout;
	SeekBar seekBar;
	ScrollingImageView mScrollingImageView;
	/**
	 * Index into yusulist. It starts at 4, which is "1.0", and each btn_yusu press moves it
	 * forward by one, wrapping from 7 back to 0.
	 */
	int yusuType = 4;
	/**
	 * Subtitle mode set by btn_trans: 0 shows both texts, 1 shows only English, 2 shows only
	 * Chinese.
	 */
	int ENCNTYPE = 0;
	String[]  yusulist = new String[]{"0.2", "0.5", "0.8", "0.9","1.0","1.2","1.5","1.8"};
	private Context mContext;
	private ScreenSwitchUtils mScreenSwitchUtils = null;

	/**
	 * Reused as the result intent in setDate.
	 */
	Intent intent = new Intent();
	/**
	 * English text of the sentence now on screen; setPlayTime compares against it so each sentence
	 * is animated in only once.
	 */
	String enshow = "";

	/**
	 * Stays null until autoPlay runs from setView; the click handlers assume it has been created.
	 */
	public SpokenPlayer player;
	public SpokenLibInfo mSpokenBasedata;
	String strtitle;
	/**
	 * Loaded at the end of onCreate and used only by setPlayTime callbacks.
	 */
	Animation mShowAction;
	Animation mHiddenAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spoken_single_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContext = this;
		// Must be read before findView, which puts it into tv_01.
		strtitle = getIntent().getStringExtra("title");
		// When no shared data exists this stays null, and setView then skips loading media and
		// text.
		if (null != DataManager.Instance().SpokenBasedata) {
			mSpokenBasedata = DataManager.Instance().SpokenBasedata;
		} else {
			mSpokenBasedata = null;
		}
		// findView must run first, because setView attaches listeners to the views it binds.
		findView();
		setView();
		mShowAction = AnimationUtils.loadAnimation(mContext, R.anim.spoken_slide_show);
		mHiddenAction = AnimationUtils.loadAnimation(mContext, R.anim.spoken_slide_hide);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.start(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.stop();
		}
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so playback does not outlive the activity.
		if (player != null) {
			player.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paused when the activity is no longer visible; onResume does not restart it.
		if (player != null) {
			player.pause();
		}
	}

	private void findView() {
		seekBar = (SeekBar) findViewById(R.id.base_seekbar);
		ig_paly_spoken = (ImageView) findViewById(R.id.ig_paly_spoken);
		ig_paly_spoken.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon shows the action the next press will take: play while paused, pause
				// while playing.
				if (player.isPlaying()) {
					ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
					player.pause();
				} else {
					ig_paly_spoken.setImageResource(R.drawable.spoken_record_pause);
					player.play();
				}
			}
		});
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_01.setText(strtitle);
		tv_title_info_en = (TextView) findViewById(R.id.tv_title_info_en);
		tv_title_info_cn = (TextView) findViewById(R.id.tv_title_info_cn);
		tv_title_ig = (TextView) findViewById(R.id.tv_title_ig);
		tv_title_trans = (TextView) findViewById(R.id.tv_title_trans);
		tv_title_trans.setVisibility(View.GONE);
		tv_title_yusu = (TextView) findViewById(R.id.tv_title_yusu);
		tv_title_yusu.setVisibility(View.GONE);
		btn_title_right = (ImageView) findViewById(R.id.btn_title_right);
		btn_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setDate also finishes the activity.
				setDate();
			}
		});

		ig_single_play = (ImageView) findViewById(R.id.ig_single_play);
		mScrollingImageView = (ScrollingImageView) findViewById(R.id.slig_single_play);
		ig_orgun_spoken = (ImageView) findViewById(R.id.ig_orgun_spoken);
		SpokenLibInfo mSpokenBasedata = this.mSpokenBasedata;

		btn_trans = (Button) findViewById(R.id.btn_trans);
		btn_yusu = (Button) findViewById(R.id.btn_yusu);
		rl_layout = (LinearLayout) findViewById(R.id.rl_layout);
		ll_01 = (LinearLayout) findViewById(R.id.ll_01);
		ll_02 = (LinearLayout) findViewById(R.id.ll_02);

		ll_01.getBackground().setAlpha(170);
		ll_01.getBackground().setAlpha(30);
		ig_logo = (ImageView) findViewById(R.id.ig_logo);
		ig_paly_teacher_record = (ImageView) findViewById(R.id.ig_paly_teacher_record);
		ig_paly_teacher = (ImageView) findViewById(R.id.ig_paly_teacher);
	}

	private void setView() {
		// The player must exist before the media block below calls playUrl on it.
		if (player == null) {
			autoPlay();
		}

		if (mSpokenBasedata != null) {
			Random random = new Random();
			int pic_index = random.nextInt(4);
			Bitmap bitpic = BitmapFactory.decodeResource(getResources(), R.drawable.spoken_base_bg_1);
			// Scales the background to the stored height while keeping its aspect ratio, e.g. a
			// 800x400 bitmap with realHeight 600 becomes 1200x600. Width is multiplied before
			// dividing, so integer division loses less.
			int realHeight = SPUtils.getPrefInt("spokenheight", 0);
			bitpic = Bitmap.createScaledBitmap(bitpic, bitpic.getWidth() * realHeight/bitpic.getHeight(), realHeight, true);
			mScrollingImageView.startScroll(bitpic);
			mScrollingImageView.setSpeed(0.3f);
			player.playUrl(mSpokenBasedata.media_src);
			// The first sentence is shown at once, and enshow is set so setPlayTime does not
			// animate it in again. This requires sentences to be non-empty.
			enshow = mSpokenBasedata.sentences.get(0).text_en;
			tv_title_info_en.setText(Html.fromHtml(mSpokenBasedata.sentences.get(0).text_en));
			tv_title_info_cn.setText(Html.fromHtml(mSpokenBasedata.sentences.get(0).text_cn));
		}

		btn_trans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles 0 → 1 → 2 → 0; any other value falls into the last branch and resets to
				// 0.
				if (ENCNTYPE == 0) {
					ENCNTYPE = 1;
					tv_title_info_en.setVisibility(View.VISIBLE);
					tv_title_info_cn.setVisibility(View.GONE);
					btn_trans.setText("EN");
				} else if (ENCNTYPE == 1){
					ENCNTYPE =2;
					tv_title_info_en.setVisibility(View.GONE);
					tv_title_info_cn.setVisibility(View.VISIBLE);
					btn_trans.setText("中");
				}else{
					ENCNTYPE = 0;
					tv_title_info_en.setVisibility(View.VISIBLE);
					tv_title_info_cn.setVisibility(View.VISIBLE);
					btn_trans.setText("中/EN");
				}
			}
		});

		btn_yusu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				float mSpeed;
				// Presses do nothing until the player exists. Example: at yusuType 4 a press moves
				// to 5, so the label reads "1.2X" and setSpeed gets 1.2f. At 7 the else branch
				// wraps to 0, giving "0.2X".
				if(player != null ){
					if (yusuType == 0) {
						yusuType = 1;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 1){
						yusuType = 2;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 2){
						yusuType = 3;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 3){
						yusuType = 4;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 4){
						yusuType = 5;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 5){
						yusuType = 6;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else if(yusuType == 6){
						yusuType = 7;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}else {
						yusuType = 0;
						mSpeed = Float.parseFloat(yusulist[yusuType]);
						btn_yusu.setText(yusulist[yusuType]+"X");
						player.setSpeed(mSpeed);
					}
				}
			}
		});

		ig_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfigManager mConfigManager = ConfigManager.Instance(mContext);
				String uphone =  mConfigManager.loadString("phone");
				if (uphone.contains("10000000000")) {
					// Switches between the normal controls and the teacher view. Hiding the
					// controls also makes sure the clip is playing and jumps to position 1,
					// calling play before seekTo.
					if (seekBar.getVisibility() == View.VISIBLE) {
						seekBar.setVisibility(View.GONE);
						btn_title_right.setVisibility(View.GONE);
						ig_paly_spoken.setVisibility(View.GONE);
						rl_layout.setVisibility(View.INVISIBLE);

						if (!player.isPlaying()) {
							player.play();
							player.seekTo(1);
						}else {
							player.seekTo(1);
						}
						ig_paly_teacher_record.setVisibility(View.GONE);
						ig_paly_teacher.setVisibility(View.VISIBLE);
					}else {
						seekBar.setVisibility(View.VISIBLE);
						btn_title_right.setVisibility(View.VISIBLE);
						ig_paly_spoken.setVisibility(View.VISIBLE);
						rl_layout.setVisibility(View.VISIBLE);
						ig_paly_teacher_record.setVisibility(View.GONE);
						ig_paly_teacher.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

        ig_paly_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the clip, or resumes it from position 1 rather than from where it
                // stopped.
                if (player.isPlaying()) {
                    player.pause();
                }else{
                    player.play();
                    player.seekTo(1);
                }

            }
        });

		ig_orgun_spoken.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Returns the speed index, not the speed value, under "sudu", and the subtitle mode under
	 * "cnen", with result code 1001.
	 */
	private void setDate() {
		intent.putExtra("cnen", ENCNTYPE);
		intent.putExtra("sudu", yusuType);
		setResult(1001, intent);
		finish();
	}

	/**
	 * Passed to SpokenPlayer in autoPlay. Its callbacks keep ig_paly_spoken's icon in step with
	 * the real player state.
	 */
	private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
		@Override
		public void playSuccess() {

		}

		@Override
		public void playFaild() {
			ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
		}

		@Override
		public void playStop() {
			ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
		}

		@Override
		public void playCompletion() {
			ig_paly_spoken.setImageResource(R.drawable.spoken_record_play);
		}

		@Override
		public void playPause() {

		}

		@Override
		public void playResume() {
			ig_paly_spoken.setImageResource(R.drawable.spoken_record_pause);
		}

		@Override
		public void setPlayTime(String totalTime, String curTime) {
			// Checks every sentence on each time update. A sentence matches when the position lies
			// strictly between timing*100 and end_timing*100, e.g. timing 12 and end_timing 35
			// match positions 1201 to 3499. A position exactly on a boundary matches no sentence.
			for (final SpokenBaseInfo sentence : mSpokenBasedata.sentences) {
				if (player.getCurrentPosition() > sentence.timing * 100
						&& player.getCurrentPosition() < sentence.end_timing * 100) {
					// enshow is updated at once, so later time updates inside the same sentence do
					// not start the animation again. Only views that are visible are animated,
					// leaving the hidden language untouched.
					if (!enshow.equals(sentence.text_en)) {
						enshow = sentence.text_en;
						if (tv_title_info_en.getVisibility() == View.VISIBLE) {
							tv_title_info_en.startAnimation(mHiddenAction);
						}
						if (tv_title_info_cn.getVisibility() == View.VISIBLE) {
							tv_title_info_cn.startAnimation(mHiddenAction);
						}
						// The texts are replaced 600 ms later, after the hide animation has
						// started, and then the show animation plays. The Handler posts to the
						// thread that made this callback.
						Handler mHandle = new Handler();
						mHandle.postDelayed(new Runnable() {
							@Override
							public void run() {
								tv_title_info_en.setText(Html.fromHtml(sentence.text_en));
								tv_title_info_cn.setText(Html.fromHtml(sentence.text_cn));
								if (tv_title_info_en.getVisibility() == View.VISIBLE) {
									tv_title_info_en.startAnimation(mShowAction);
								}
								if (tv_title_info_cn.getVisibility() == View.VISIBLE) {
									tv_title_info_cn.startAnimation(mShowAction);
								}
							}
						}, 600);
					}
				}
			}
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Maps bar progress to a playback position, multiplying before dividing, e.g. duration
			// 60000, progress 25 and max 100 give 15000. Only changes made by the user seek, so
			// progress updates made in code do not move playback.
			int currTime = player.getDur()*progress/seekBar.getMax();
			if(fromUser){
				player.seekTo(currTime);
			}
			int curPosition = player.getCurrentPosition()/1000;
			DensityUtil.LogiUtil("onProgressChanged", "currTime==curPosition"+currTime);
		}
	};

	/**
	 * Ties the new player to the state listener and to seekBar. setView calls this only when no
	 * player exists yet.
	 */
	public void autoPlay() {
		player = new SpokenPlayer(this, onPlayStateChangedListener, seekBar);
	}
}
