/*
 * Binds each ClassContent lesson of a course to a list row and turns taps on that row into
 * download, delete, playback or purchase actions. Each row shows a numbered title, a play-or-lock
 * icon and a download-state icon. getView picks the icons from several inputs: the course-level
 * flags given to the constructor, the row's own fields, the shared DataManager.classPaid record,
 * and whether a file named after the row's URL exists in one of several folders derived from
 * DataManager.pathRoot. Taps on the play area and on the title run the same checks in order:
 * expiry of mContext.myClass, login, access rights, VIP status. The result is a ControllerActivity
 * launch, in-page playback through ClassDetailerActivity, a purchase page in AllApp, or a warning
 * dialog. setBanners must supply the list before the adapter is attached.
 */
package com.telnonix.english.cet4.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.AllApp;
import com.telnonix.english.cet4.activity.ControllerActivity;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.activity.videoplayer.info.VideoInfo;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter whose rows depend on the owning ClassDetailerActivity, because the click handlers read
 * its myClass and info fields and call its startDownload and tryToPlayOther methods.
 */
public class ClassDetailSubAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ClassDetailerActivity mContext;
	/**
	 * A row whose subtitle equals this string gets a green title; all other rows get black. It
	 * starts empty, so no row is green unless a subtitle is empty.
	 */
	private String isplaytitle = "";
	private ArrayList<ClassContent> classContentList;
	/**
	 * Index of the last tapped row; -1 means none. Only changeSelected writes it.
	 */
	private int mSelect = -1;
	/**
	 * Holds the holder of whichever row getView bound most recently. It is reassigned on every
	 * call, so the click listeners rely on captured finals, not on this field.
	 */
	private ViewHolder viewHolder;
	/**
	 * Course-level flags that getView and the click handlers compare with "1". They are compared
	 * by calling equals on them, so a null value passed to the constructor throws when the first
	 * row is drawn.
	 */
	private String isbuy;
	private String is_free_vip;
	private String is_down_load;
	private String is_outdated;
	private String is_valid;

	public ClassDetailSubAdapter(ClassDetailerActivity context, String isbuy,
			String is_free_vip, String is_down_load, String is_outdated,
			String is_valid) {
		this.mContext = context;
		// The inflater comes from the activity so rows inflate with the activity's theme.
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isbuy = isbuy;
		this.is_free_vip = is_free_vip;
		this.is_down_load = is_down_load;
		this.is_outdated = is_outdated;
		this.is_valid = is_valid;
	}

	public void setBanners(ArrayList<ClassContent> banners) {
		// Keeps the caller's list itself, not a copy. Later changes to it show up on the next
		// getView, but the list view only redraws after notifyDataSetChanged.
		classContentList = banners;
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setBanners has not been called yet.
		return classContentList.size();
	}

	@Override
	public Object getItem(int position) {
		return classContentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable if the list is reordered.
		return position;
	}

	public void changeSelected(int positon) {
		// Redraws the list only when the selection actually changes. Repeated taps on the same row
		// skip notifyDataSetChanged.
		if (positon != mSelect) {
			mSelect = positon;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up child views only for a new row. Recycled rows reuse the ViewHolder
		// stored in the view's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.class_detail_sub_in, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_sub_title = (TextView) convertView
					.findViewById(R.id.tv_sub_title);
			viewHolder.tv_progess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.ll_progess = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			viewHolder.ll_progess2 = (LinearLayout) convertView
					.findViewById(R.id.ll_progess2);
			viewHolder.tv_play = (TextView) convertView
					.findViewById(R.id.tv_play);
			viewHolder.ll_play = (LinearLayout) convertView
					.findViewById(R.id.ll_play);
			viewHolder.ll_sub_title = (LinearLayout) convertView
					.findViewById(R.id.ll_sub_title);
			viewHolder.ri_img = (RemoteImageView) convertView
					.findViewById(R.id.ri_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final copies let the anonymous listeners below use the position and item that belong to
		// this row.
		final int curPosition = position;
		final ClassContent curTitleInfo = classContentList.get(position);
		// Resets the play icon to locked first, because a recycled row still carries the previous
		// row's icon. The lock stays when the course is free for VIPs but the user is not a VIP.
		viewHolder.tv_play.setBackgroundDrawable(mContext.getResources()
				.getDrawable(R.drawable.locked));
		// The play icon is unlocked in this order: the lesson is free, then the course is bought,
		// then the course is free for VIPs and SettingConfig reports isVip() == 1. Any other case
		// stays locked.
		if (curTitleInfo.is_free.equals("1")) {
			viewHolder.tv_play.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.play_go));
		} else if (isbuy.equals("1")) {
			viewHolder.tv_play.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.play_go));
		} else {
			if (is_free_vip.equals("1")) {
				if (SettingConfig.Instance(mContext).isVip() == 1) {
					viewHolder.tv_play.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.play_go));
				}
			} else {
				viewHolder.tv_play.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.locked));
			}
		}
		// Unlocks the play icon when the shared paid-class record is marked bought and its
		// class_id equals this row's class_id, even if the checks above left it locked.
		if (DataManager.Instance().classPaid.is_buy.equals("1")) {
			if (DataManager.Instance().classPaid.class_id
					.equals(curTitleInfo.class_id)) {
				viewHolder.tv_play.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
			}
		}

		// The last row gets the end-of-line connector image; every other row gets the normal one.
		if (position == (classContentList.size() - 1)) {
			viewHolder.ri_img
					.setImageResource(com.telnonix.english.cet4.R.drawable.line_end);
		} else {
			viewHolder.ri_img
					.setImageResource(com.telnonix.english.cet4.R.drawable.line_normal);
		}
		if (!curTitleInfo.subtitle.equals(isplaytitle)) {
			viewHolder.tv_sub_title.setTextColor(Color.BLACK);
		} else {
			viewHolder.tv_sub_title.setTextColor(Color.GREEN);
		}
		// The second progress area is shown only for downloadable courses whose lesson plays
		// locally (iswebplay "0") and has a non-empty url.
		if (is_down_load.equals("1")) {// 能下载的课程
			if (curTitleInfo.iswebplay.equals("0")) {// 在本地播放的课程
				if (!curTitleInfo.url.equals("")) {
					viewHolder.ll_progess2.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ll_progess2.setVisibility(View.GONE);
				}
			} else {// 网页播放的课程
				viewHolder.ll_progess2.setVisibility(View.GONE);
			}
		} else {// 不能下载的课程
			viewHolder.ll_progess2.setVisibility(View.GONE);
		}

		// A negative Progress clears the percentage text. A Progress of 100 with no active
		// download shows the play icon; any other value from 0 up shows the number beside the
		// download icon.
		if (curTitleInfo.Progress >= 0) {
			if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
				viewHolder.ll_progess.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
				viewHolder.tv_progess.setText("");
			} else {
				viewHolder.ll_progess.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download_go));
				viewHolder.tv_progess.setText(curTitleInfo.Progress + "");
			}
		} else {
			viewHolder.tv_progess.setText("");
		}
		// A queued lesson shows the waiting icon over whatever the progress branch chose.
		if (curTitleInfo.isWaiting) {
			viewHolder.ll_progess.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.download_waiting));
		}
		// Look for an already downloaded copy in each known storage folder
		String[] parts = curTitleInfo.url.split("/");
		// Takes the part after the last slash as the file name, e.g. a url ending in
		// "/lesson1.mp4" gives "lesson1.mp4".
		String filePath = parts[parts.length - 1];
		// Builds the candidate local paths. The file name is placed under pathRoot, both as is and
		// with ".mp4" replaced by ".mksf". With a pathRoot of "/sdcard/cet4/audio" and
		// "lesson1.mp4", these are "/sdcard/cet4/audio/lesson1.mp4" and
		// "/sdcard/cet4/audio/lesson1.mksf".
		String pathMp4 = DataManager.Instance().pathRoot + "/" + filePath;
		String pathMksf = DataManager.Instance().pathRoot + "/"
				+ filePath.replace(".mp4", ".mksf");
		// Swaps "/cet4/audio" in pathRoot for "/class". The example root above gives
		// "/sdcard/class/lesson1.mp4" and, below, "/sdcard/class/lesson1.mksf".
		String pathClass = DataManager.Instance().pathRoot
				.replace("/cet4/audio", "/class") + "/" + filePath;
		String pathClassMksf = DataManager.Instance().pathRoot
				.replace("/cet4/audio", "/class")
				+ "/" + filePath.replace(".mp4", ".mksf");
		String pathAudio = DataManager.Instance().pathRoot
				.replace("/cet4/audio", "/cet4/audio") + "/" + filePath;
		String pathAudioMksf = DataManager.Instance().pathRoot
				.replace("/cet4/audio", "/cet4/audio")
				+ "/" + filePath.replace(".mp4", ".mksf");
		// Checks the candidates in order (root mp4, root mksf, class mp4, class mksf, audio mp4,
		// audio mksf) and stops at the first that exists. Its path is recorded in downloadedFile
		// and isDownloaded is set. Every branch sets the ll_progess background, replacing the
		// progress or waiting icon chosen above.
		File fileMp4 = new File(pathMp4);
		if (fileMp4.exists()) {
			curTitleInfo.isDownloaded = true;
			curTitleInfo.downloadedFile = pathMp4;
			viewHolder.ll_progess.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.download_ok));
		} else {
			File fileMksf = new File(pathMksf);
			if (fileMksf.exists()) {
				curTitleInfo.isDownloaded = true;
				curTitleInfo.downloadedFile = pathMksf;
				viewHolder.ll_progess.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download_ok));
			} else {
				File fileClass = new File(pathClass);
				if (fileClass.exists()) {
					curTitleInfo.downloadedFile = pathClass;
					curTitleInfo.isDownloaded = true;
					viewHolder.ll_progess.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.download_ok));
				} else {
					File fileClassMksf = new File(pathClassMksf);
					if (fileClassMksf.exists()) {
						curTitleInfo.downloadedFile = pathClassMksf;
						curTitleInfo.isDownloaded = true;
						viewHolder.ll_progess.setBackgroundDrawable(mContext
								.getResources().getDrawable(
										R.drawable.download_ok));
					} else {
						File fileAudio = new File(pathAudio);
						if (fileAudio.exists()) {
							curTitleInfo.downloadedFile = pathAudio;
							curTitleInfo.isDownloaded = true;
							viewHolder.ll_progess.setBackgroundDrawable(mContext
									.getResources().getDrawable(
											R.drawable.download_ok));
						} else {
							File fileAudioMksf = new File(pathAudioMksf);
							if (fileAudioMksf.exists()) {
								curTitleInfo.downloadedFile = pathAudioMksf;
								curTitleInfo.isDownloaded = true;
								viewHolder.ll_progess
										.setBackgroundDrawable(mContext
												.getResources().getDrawable(
														R.drawable.download_ok));
							} else {
								// No copy was found, so the lesson is marked not downloaded with
								// an empty downloadedFile. The download-tap handler relies on this
								// state.
								curTitleInfo.downloadedFile = "";
								viewHolder.ll_progess.setBackgroundDrawable(mContext
										.getResources().getDrawable(
												R.drawable.download));
								curTitleInfo.isDownloaded = false;
							}
						}
					}
				}
			}
		}
		// An active download shows the downloading icon, overriding the result of the file check.
		// It is the last background set on ll_progess.
		if (curTitleInfo.isDownloading) {
			viewHolder.ll_progess.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.downloading));
		}
		// Numbers rows from 1, e.g. position 2 with subtitle "Unit 3" shows "(3)、Unit 3".
		viewHolder.tv_sub_title.setText("(" + (position + 1) + ")、"
				+ curTitleInfo.subtitle);
		// A tap on the download area first asks a logged-out user to log in. Otherwise it either
		// offers to delete the local copy or starts a download. Users without access get no
		// response.
		viewHolder.ll_progess.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AccountManager.Instace(mContext).checkUserLogin()) {
					AccountManager.Instace(mContext).Login(mContext);
				} else {
					// && binds tighter than ||, so this reads: free lesson, or bought course, or
					// (paid record marked bought and matching this class_id). Unlike the play
					// icon, VIP status grants no download.
					if (curTitleInfo.is_free.equals("1")
							|| isbuy.equals("1")
							|| DataManager.Instance().classPaid.is_buy
									.equals("1")
							&& DataManager.Instance().classPaid.class_id
									.equals(curTitleInfo.class_id)) {
						if (curTitleInfo.isDownloaded) {
							// A downloaded lesson with a known path opens a confirm dialog.
							// Confirming deletes the file, and cancelling only closes the dialog.
							if (!curTitleInfo.downloadedFile.equals("")) {
								new SweetAlertDialog(mContext,
										SweetAlertDialog.WARNING_TYPE)
										.setTitleText("温馨提示:")
										.setContentText("删除本节课程")
										.setCancelText("取消")
										.setConfirmText("继续")
										.showCancelButton(true)
										.setCancelClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sDialog) {
														sDialog.dismiss();
													}
												})
										.setConfirmClickListener(
												new SweetAlertDialog.OnSweetClickListener() {
													@Override
													public void onClick(
															SweetAlertDialog sDialog) {
														File deletFile = new File(
																curTitleInfo.downloadedFile);
														// notifyDataSetChanged re-runs getView. That repeats
														// the file check, which finds no copy and resets
														// isDownloaded and the icon.
														deletFile.delete();
														notifyDataSetChanged();
														sDialog.dismiss();
													}
												}).show();
							}
						} else {
							// The activity performs the download. The icon changes on the tapped
							// view at once, before any redraw sets it again from the item's
							// fields.
							mContext.startDownload(curTitleInfo.url);
							v.setBackgroundDrawable(mContext
									.getResources().getDrawable(
											R.drawable.downloading));
						}
					}
				}
			}
		});
		// A tap on the play area first selects this row, then applies the access checks.
		// ll_sub_title below repeats exactly the same steps.
		viewHolder.ll_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeSelected(curPosition);
				if (curTitleInfo != null) {
					// When the activity's myClass has is_outdated equal to "0", a warning that the
					// course has expired is shown. No login or playback step runs.
					if (mContext.myClass.is_outdated.equals("0")) {
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("温馨提示:")
								.setContentText("本课程已过期，不再提供观看学习！")
								.setConfirmText("确定")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					} else {

						// A logged-out user is sent to log in, and the tap goes no further.
						if (!AccountManager.Instace(mContext)
								.checkUserLogin()) {
							AccountManager.Instace(mContext).Login(mContext);
						} else {

							// Same access rule as the download handler: free lesson, bought
							// course, or a bought paid record for this class_id.
							if (curTitleInfo.is_free.equals("1")
									|| isbuy.equals("1")
									|| DataManager.Instance().classPaid.is_buy
											.equals("1")
									&& DataManager.Instance().classPaid.class_id
											.equals(curTitleInfo.class_id)) {
								// Web-play lessons always open ControllerActivity. The item
								// travels as a Serializable under CLASS_CONTENT_INFO_KEY, and its
								// main fields are also sent as separate string extras.
								if (curTitleInfo.iswebplay.equals("1")) {
									Intent mIntent = new Intent(mContext,
											ControllerActivity.class);
									// NEW_TASK is added to the launch flags.
									mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											SpeakingApplication.CLASS_CONTENT_INFO_KEY,
											curTitleInfo);
									mIntent.putExtra("url", curTitleInfo.url);
									mIntent.putExtra("class_id",
											curTitleInfo.class_id);
									mIntent.putExtra("class_title",
											curTitleInfo.class_title);
									mIntent.putExtra("subtitle",
											curTitleInfo.subtitle);
									mIntent.putExtra("title", curTitleInfo.title);
									mIntent.putExtra("iswebplay",
											curTitleInfo.iswebplay);
									mIntent.putExtras(mBundle);
									mContext.startActivity(mIntent);
								} else {
									// Local lessons open ControllerActivity only in video mode.
									// Otherwise they play inside the current activity.
									if (SettingConfig.Instance(mContext)
											.isVedioMode()) {
										Intent mIntent = new Intent(mContext,
												ControllerActivity.class);
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.CLASS_CONTENT_INFO_KEY,
												curTitleInfo);
										mIntent.putExtra("url",
												curTitleInfo.url);
										mIntent.putExtra("class_id",
												curTitleInfo.class_id);
										mIntent.putExtra("class_title",
												curTitleInfo.class_title);
										mIntent.putExtra("subtitle",
												curTitleInfo.subtitle);
										mIntent.putExtra("title",
												curTitleInfo.title);
										mIntent.putExtra("iswebplay",
												curTitleInfo.iswebplay);
										mIntent.putExtras(mBundle);
										mContext.startActivity(mIntent);
									} else {
										// Hands the activity a new VideoInfo built from the title
										// and url, then asks it to start playing. Only this
										// in-page path reports the view to the server.
										mContext.info = null;
										mContext.info = new VideoInfo(
												curTitleInfo.title,
												curTitleInfo.url);
										mContext.tryToPlayOther();

										SetClassContentViewRecord(curTitleInfo);
									}
								}
							} else {
								// Without direct access, the VIP route applies. If the course is
								// free for VIPs and the user is a VIP, the lesson plays through
								// the same three routes as above.
								if (is_free_vip.equals("1")) {
									if (SettingConfig.Instance(mContext)
											.isVip() == 1) {
										if (curTitleInfo.iswebplay.equals("1")) {
											Intent mIntent = new Intent(
													mContext,
													ControllerActivity.class);
											mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											Bundle mBundle = new Bundle();
											mBundle.putSerializable(
													SpeakingApplication.CLASS_CONTENT_INFO_KEY,
													curTitleInfo);
											mIntent.putExtra("url",
													curTitleInfo.url);
											mIntent.putExtra("class_id",
													curTitleInfo.class_id);
											mIntent.putExtra("class_title",
													curTitleInfo.class_title);
											mIntent.putExtra("subtitle",
													curTitleInfo.subtitle);
											mIntent.putExtra("title",
													curTitleInfo.title);
											mIntent.putExtra("iswebplay",
													curTitleInfo.iswebplay);
											mIntent.putExtras(mBundle);
											mContext.startActivity(mIntent);
										} else {
											if (SettingConfig.Instance(
													mContext).isVedioMode()) {
												Intent mIntent = new Intent(
														mContext,
														ControllerActivity.class);
												mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

												Bundle mBundle = new Bundle();
												mBundle.putSerializable(
														SpeakingApplication.CLASS_CONTENT_INFO_KEY,
														curTitleInfo);
												mIntent.putExtra("url",
														curTitleInfo.url);
												mIntent.putExtra("class_id",
														curTitleInfo.class_id);
												mIntent.putExtra(
														"class_title",
														curTitleInfo.class_title);
												mIntent.putExtra("subtitle",
														curTitleInfo.subtitle);
												mIntent.putExtra("title",
														curTitleInfo.title);
												mIntent.putExtra("iswebplay",
														curTitleInfo.iswebplay);
												mIntent.putExtras(mBundle);
												mContext.startActivity(mIntent);
											} else {
												mContext.info = null;
												mContext.info = new VideoInfo(
														curTitleInfo.title,
														curTitleInfo.url);
												mContext.tryToPlayOther();

												SetClassContentViewRecord(curTitleInfo);
											}
										}
									} else {
										// A course whose myClass.is_valid is "0" only shows a
										// notice that it is no longer on sale. Any other value
										// opens the purchase page.
										if (mContext.myClass.is_valid
												.equals("0")) {
											new SweetAlertDialog(mContext,
													SweetAlertDialog.WARNING_TYPE)
													.setTitleText("温馨提示:")
													.setContentText(
															"本课程已停售，不再提供抢购！")
													.setConfirmText("确定")
													.setConfirmClickListener(
															new SweetAlertDialog.OnSweetClickListener() {
																@Override
																public void onClick(
																		SweetAlertDialog sDialog) {
																	sDialog.dismiss();
																}
															}).show();
										} else {
											// vipurl already ends with the class id, and
											// mBanner.url appends another classid parameter with
											// the same id. For id 12 it ends in
											// "classid=12&classid=12".
											String vipurl = "http://www.shop.example/site/info_mgt/payClass?test=test&classid="
													+ curTitleInfo.class_id;
											// The Banner carries the purchase page address and a
											// welcome title built around class_title. It goes to
											// AllApp both as a Serializable under DUITANG_INFO_KEY
											// and as "url" and "title" extras.
											Banner mBanner = new Banner();
											mBanner.name = "欢迎抢购"
													+ curTitleInfo.class_title
													+ "课程";
											mBanner.url = vipurl + "&classid="
													+ curTitleInfo.class_id;
											Intent mIntent = new Intent(
													mContext, AllApp.class);
											mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											Bundle mBundle = new Bundle();
											mBundle.putSerializable(
													SpeakingApplication.DUITANG_INFO_KEY,
													mBanner);
											mIntent.putExtra("url", mBanner.url);
											mIntent.putExtra("title",
													mBanner.name);
											mIntent.putExtras(mBundle);
											mContext.startActivity(mIntent);
										}
									}
								} else {
									// Without direct access, and on a course not free for VIPs,
									// the same on-sale check decides between the notice and the
									// purchase page.
									if (mContext.myClass.is_valid.equals("0")) {
										new SweetAlertDialog(mContext,
												SweetAlertDialog.WARNING_TYPE)
												.setTitleText("温馨提示:")
												.setContentText(
														"本课程已停售，不再提供抢购！")
												.setConfirmText("确定")
												.setConfirmClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.dismiss();
															}
														}).show();
									} else {
										String vipurl = "http://www.shop.example/site/info_mgt/payClass?test=test&classid="
												+ curTitleInfo.class_id;
										Banner mBanner = new Banner();
										mBanner.name = "欢迎抢购"
												+ curTitleInfo.class_title
												+ "课程";
										mBanner.url = vipurl + "&classid="
												+ curTitleInfo.class_id;
										Intent mIntent = new Intent(mContext,
												AllApp.class);
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.DUITANG_INFO_KEY,
												mBanner);
										mIntent.putExtra("url", mBanner.url);
										mIntent.putExtra("title", mBanner.name);
										mIntent.putExtras(mBundle);
										mContext.startActivity(mIntent);
									}
								}
							}
						}

					}
				}
			}

		});
		// A tap on the title row runs the same sequence as the play area: selection, expiry,
		// login, access, VIP, then playback, notice or purchase.
		viewHolder.ll_sub_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeSelected(curPosition);
				if (curTitleInfo != null) {
					if (mContext.myClass.is_outdated.equals("0")) {
						new SweetAlertDialog(mContext,
								SweetAlertDialog.WARNING_TYPE)
								.setTitleText("温馨提示:")
								.setContentText("本课程已过期，不再提供观看学习！")
								.setConfirmText("确定")
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismiss();
											}
										}).show();
					} else {

						if (!AccountManager.Instace(mContext)
								.checkUserLogin()) {
							AccountManager.Instace(mContext).Login(mContext);
						} else {

							if (curTitleInfo.is_free.equals("1")
									|| isbuy.equals("1")
									|| DataManager.Instance().classPaid.is_buy
											.equals("1")
									&& DataManager.Instance().classPaid.class_id
											.equals(curTitleInfo.class_id)) {
								if (curTitleInfo.iswebplay.equals("1")) {
									Intent mIntent = new Intent(mContext,
											ControllerActivity.class);
									mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											SpeakingApplication.CLASS_CONTENT_INFO_KEY,
											curTitleInfo);
									mIntent.putExtra("url", curTitleInfo.url);
									mIntent.putExtra("class_id",
											curTitleInfo.class_id);
									mIntent.putExtra("class_title",
											curTitleInfo.class_title);
									mIntent.putExtra("subtitle",
											curTitleInfo.subtitle);
									mIntent.putExtra("title", curTitleInfo.title);
									mIntent.putExtra("iswebplay",
											curTitleInfo.iswebplay);
									mIntent.putExtras(mBundle);
									mContext.startActivity(mIntent);
								} else {
									if (SettingConfig.Instance(mContext)
											.isVedioMode()) {
										Intent mIntent = new Intent(mContext,
												ControllerActivity.class);
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.CLASS_CONTENT_INFO_KEY,
												curTitleInfo);
										mIntent.putExtra("url",
												curTitleInfo.url);
										mIntent.putExtra("class_id",
												curTitleInfo.class_id);
										mIntent.putExtra("class_title",
												curTitleInfo.class_title);
										mIntent.putExtra("subtitle",
												curTitleInfo.subtitle);
										mIntent.putExtra("title",
												curTitleInfo.title);
										mIntent.putExtra("iswebplay",
												curTitleInfo.iswebplay);
										mIntent.putExtras(mBundle);
										mContext.startActivity(mIntent);
									} else {
										mContext.info = null;
										mContext.info = new VideoInfo(
												curTitleInfo.title,
												curTitleInfo.url);
										mContext.tryToPlayOther();

										SetClassContentViewRecord(curTitleInfo);
									}
								}
							} else {
								if (is_free_vip.equals("1")) {
									if (SettingConfig.Instance(mContext)
											.isVip() == 1) {
										if (curTitleInfo.iswebplay.equals("1")) {
											Intent mIntent = new Intent(
													mContext,
													ControllerActivity.class);
											mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											Bundle mBundle = new Bundle();
											mBundle.putSerializable(
													SpeakingApplication.CLASS_CONTENT_INFO_KEY,
													curTitleInfo);
											mIntent.putExtra("url",
													curTitleInfo.url);
											mIntent.putExtra("class_id",
													curTitleInfo.class_id);
											mIntent.putExtra("class_title",
													curTitleInfo.class_title);
											mIntent.putExtra("subtitle",
													curTitleInfo.subtitle);
											mIntent.putExtra("title",
													curTitleInfo.title);
											mIntent.putExtra("iswebplay",
													curTitleInfo.iswebplay);
											mIntent.putExtras(mBundle);
											mContext.startActivity(mIntent);
										} else {
											if (SettingConfig.Instance(
													mContext).isVedioMode()) {
												Intent mIntent = new Intent(
														mContext,
														ControllerActivity.class);
												mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

												Bundle mBundle = new Bundle();
												mBundle.putSerializable(
														SpeakingApplication.CLASS_CONTENT_INFO_KEY,
														curTitleInfo);
												mIntent.putExtra("url",
														curTitleInfo.url);
												mIntent.putExtra("class_id",
														curTitleInfo.class_id);
												mIntent.putExtra(
														"class_title",
														curTitleInfo.class_title);
												mIntent.putExtra("subtitle",
														curTitleInfo.subtitle);
												mIntent.putExtra("title",
														curTitleInfo.title);
												mIntent.putExtra("iswebplay",
														curTitleInfo.iswebplay);
												mIntent.putExtras(mBundle);
												mContext.startActivity(mIntent);
											} else {
												mContext.info = null;
												mContext.info = new VideoInfo(
														curTitleInfo.title,
														curTitleInfo.url);
												mContext.tryToPlayOther();

												SetClassContentViewRecord(curTitleInfo);
											}
										}
									} else {
										if (mContext.myClass.is_valid
												.equals("0")) {
											new SweetAlertDialog(mContext,
													SweetAlertDialog.WARNING_TYPE)
													.setTitleText("温馨提示:")
													.setContentText(
															"本课程已停售，不再提供抢购！")
													.setConfirmText("确定")
													.setConfirmClickListener(
															new SweetAlertDialog.OnSweetClickListener() {
																@Override
																public void onClick(
																		SweetAlertDialog sDialog) {
																	sDialog.dismiss();
																}
															}).show();
										} else {
											String vipurl = "http://www.shop.example/site/info_mgt/payClass?test=test&classid="
													+ curTitleInfo.class_id;
											Banner mBanner = new Banner();
											mBanner.name = "欢迎抢购"
													+ curTitleInfo.class_title
													+ "课程";
											mBanner.url = vipurl + "&classid="
													+ curTitleInfo.class_id;
											Intent mIntent = new Intent(
													mContext, AllApp.class);
											mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

											Bundle mBundle = new Bundle();
											mBundle.putSerializable(
													SpeakingApplication.DUITANG_INFO_KEY,
													mBanner);
											mIntent.putExtra("url", mBanner.url);
											mIntent.putExtra("title",
													mBanner.name);
											mIntent.putExtras(mBundle);
											mContext.startActivity(mIntent);
										}
									}
								} else {
									if (mContext.myClass.is_valid.equals("0")) {
										new SweetAlertDialog(mContext,
												SweetAlertDialog.WARNING_TYPE)
												.setTitleText("温馨提示:")
												.setContentText(
														"本课程已停售，不再提供抢购！")
												.setConfirmText("确定")
												.setConfirmClickListener(
														new SweetAlertDialog.OnSweetClickListener() {
															@Override
															public void onClick(
																	SweetAlertDialog sDialog) {
																sDialog.dismiss();
															}
														}).show();
									} else {
										String vipurl = "http://www.shop.example/site/info_mgt/payClass?test=test&classid="
												+ curTitleInfo.class_id;
										Banner mBanner = new Banner();
										mBanner.name = "欢迎抢购"
												+ curTitleInfo.class_title
												+ "课程";
										mBanner.url = vipurl + "&classid="
												+ curTitleInfo.class_id;
										Intent mIntent = new Intent(mContext,
												AllApp.class);
										mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

										Bundle mBundle = new Bundle();
										mBundle.putSerializable(
												SpeakingApplication.DUITANG_INFO_KEY,
												mBanner);
										mIntent.putExtra("url", mBanner.url);
										mIntent.putExtra("title", mBanner.name);
										mIntent.putExtras(mBundle);
										mContext.startActivity(mIntent);
									}
								}
							}
						}
					}
				}
			}

		});
		return convertView;
	}

	/**
	 * Caches a row's child views, so recycled rows skip findViewById. It is stored in each row
	 * view's tag.
	 */
	class ViewHolder {
		public TextView tv_sub_title;
		public LinearLayout ll_progess, ll_progess2;
		public RemoteImageView ri_img;
		public TextView tv_progess;
		public TextView tv_play;
		public LinearLayout ll_play, ll_sub_title;
	}

	/**
	 * Reports a lesson view to the server. The request carries the phone number saved in
	 * ConfigManager under "phone", plus the lesson's class id, class title, subtitle and title.
	 */
	private void SetClassContentViewRecord(ClassContent curTitleInfo) {
		String strPhone = ConfigManager.Instance(mContext).loadString("phone");
		ClassContentViewRecordRequest request = new ClassContentViewRecordRequest(
				strPhone, curTitleInfo.class_id, curTitleInfo.class_title,
				curTitleInfo.subtitle, curTitleInfo.title);
		// Both callbacks are empty, so neither a reply nor a failure changes anything on screen.
		ProtocolResponse mRsp = new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {

			}

			@Override
			public void error() {
			}
		};
		ExeProtocol.exe(request, mRsp);
	}

	/**
	 * Turns a byte count into a whole percentage, with a max of -1 meaning unknown size, which
	 * gives 0. For example, max 200 and current 50 give 25. The product is computed in long before
	 * the cast. A max of 0 throws ArithmeticException.
	 */
	public int getProgressValue(long max, long current) {
		return (max == -1) ? 0 : (int) ((current * 100) / max);
	}

	/**
	 * Formats seconds as minutes and seconds in Chinese units. For example, 125 gives "2分5秒" and
	 * 45 gives "45秒". A negative input such as -5 gives minute 0 and "-5秒".
	 */
	public String transTime(int time) {
		String timeStr = null;
		int minute = 0;
		int second = 0;
		minute = time / 60;
		second = time % 60;
		if (minute > 0) {
			timeStr = minute + "分" + second + "秒";
		} else {
			timeStr = second + "秒";
		}
		return timeStr;
	}

}
