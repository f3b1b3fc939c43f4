/*
 * Lists the test papers held in the shared year list and, on a tap, either opens the paper, unzips
 * an archive already on disk, or downloads the archive through the app's own download manager.
 * Only one download runs at a time; further requests wait in two parallel queues and start one by
 * one when a completion is handled. While a download runs, handler message 0 polls its byte counts
 * once a second and writes a percentage into the list entry at `index`. A completion broadcast
 * unzips the archive on a worker thread and posts message 2, which clears the busy flags and
 * starts the next queued paper. The same screen also handles daily check-in, sharing a screenshot,
 * and a rating prompt driven by a per-day tap counter.
 */
package com.telnonix.english.cet4.activity.classes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.cet4.listening.Test;
import com.telnonix.english.cet4.adapter.cet4.cet4listening.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SystemInfoRequest;
import com.telnonix.english.cet4.protocol.SystemInfoResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet4listening.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The class implements OnItemClickListener, but its own onItemClick is empty; the list is wired to
 * titleOnItemClickListener in setView instead.
 */
public class DownloadVedioActivity extends BasisActivity implements OnItemClickListener{

	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title;
	private TextView tv_detail;

	private MyListView listView;
	private NewTestLibAdapter testAdapterA;
	/**
	 * Holds the last check-in data, assigned by both CheckIn and FeedBack responses; handler case
	 * 3 reads it to build its toast.
	 */
	private CheckIn ci;


	/**
	 * The listYear entry of the most recent tap, kept so the open-paper branch can read its year
	 * text.
	 */
	TestInfo curTitleInfo;
	private BroadcastReceiver mReceiver;
	private DownloadManager mDownloadManager;

	ZDBHelper helper;
	TLDBHelper kaoyandbHelper;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	/**
	 * Set from the completion broadcast's "description" extra and put before the status caption in
	 * the toast shown by handler case 2.
	 */
	String description;
	/**
	 * Queued paper keys; the entry at the same position in listDownLoadindex is that paper's list
	 * position, so both lists are always appended and removed together.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	/**
	 * The key made from a paper's year text; it names the unpacked folder, the zip file, the
	 * download URL and the stored download id.
	 */
	String curTitlestr = "";

	String orderId = "";

	/**
	 * Position in listYear of the download currently running; both the progress poll and the
	 * completion handler update only this entry.
	 */
	int index = 0;
	String main_title = "乐学通-英语四级";

	/**
	 * Gate for the single active download: startDownload queues requests while it is true, and
	 * handler case 2 clears it.
	 */
	boolean isDownloading = false;

	String userId = "";

	CircleFlowIndicator indic;

	String goodsName = "VIP";
	float price = 0f;
	String time = "";

	String year = "";

	String goodsDesc = "";

	String notifyUrl = "";

	private TextView tv_title_name;

	int screenWidth = 0;

	ExScrollView esv_content;

	private boolean isReadingInstall = false;

	private boolean isWordInstall = false;

	PackageManager pm;

	/**
	 * Count of item taps made on the current day, persisted under "haoping" together with the date
	 * under "lastdate".
	 */
	int haoping = 0;
	/**
	 * Chooses between the two title-button layouts in setView and decides whether onCreate fetches
	 * banner and system info.
	 */
	private boolean isSubView = false;

	/**
	 * Shows a prompt that includes the title text; on confirm it initialises ShareSDK first, then
	 * shares fixed text and an icon to one platform, and closes the dialog.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			new SweetAlertDialog(DownloadVedioActivity.this,
					SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(
							tv_title.getText().toString()+
							",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {

									ShareSDK.initSDK(DownloadVedioActivity.this,
											"YOUR_SHARESDK_APP_KEY");

									Platform.ShareParams sp = new Platform.ShareParams();

									sp.setTitle("乐学通-英语四级");
									sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
									sp.setText(tv_title.getText().toString()+
											"，我一直在使用乐学通-英语四级应用，2017年06月考试就指望它了！");
									sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
									sp.setSite("乐学通");

									sp.setSiteUrl("www.lexuetong.example");
									Platform qzone = ShareSDK
											.getPlatform(QZone.NAME);
									qzone.share(sp);

									sDialog.dismiss();

								}
							}).show();

		}
	};

	/**
	 * Branches on isReadingInstall: when false, confirm opens a market details page; when true,
	 * confirm launches the installed app.
	 */
	private OnClickListener readingOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isReadingInstall) {
				new SweetAlertDialog(DownloadVedioActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研英语应用详情页面进行下载？")
						.setCancelText("先不用了")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {

										String mAddress = "market://details?id=com.telnonix.english.kaoyan";
										Intent marketIntent = new Intent(
												"android.intent.action.VIEW");
										marketIntent
												.setData(Uri.parse(mAddress));
										startActivity(marketIntent);

										sDialog.dismiss();

									}
								}).show();
			} else {
				new SweetAlertDialog(DownloadVedioActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研英语应用，进行学习？")
						.setCancelText("先不用了")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										// getLaunchIntentForPackage returns null when the package
										// has no launchable activity, so the check avoids passing
										// null to startActivity.
										Intent i = pm
												.getLaunchIntentForPackage("com.telnonix.english.kaoyan");
										if (i != null) {
											startActivity(i);
										}
										sDialog.dismiss();
									}
								}).show();
			}
		}
	};

	/**
	 * Same two-branch pattern as the reading listener, driven by isWordInstall and a different
	 * package.
	 */
	private OnClickListener wordOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isWordInstall) {
				new SweetAlertDialog(DownloadVedioActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到英语六级详情页面进行下载？")
						.setCancelText("先不用了")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {

										String mAddress = "market://details?id=com.telnonix.english.cet6";
										Intent marketIntent = new Intent(
												"android.intent.action.VIEW");
										marketIntent
												.setData(Uri.parse(mAddress));
										startActivity(marketIntent);

										sDialog.dismiss();

									}
								}).show();
			} else {
				new SweetAlertDialog(DownloadVedioActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到英语六级应用，进行学习？")
						.setCancelText("先不用了")
						.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(SweetAlertDialog sDialog) {
										Intent i = pm
												.getLaunchIntentForPackage("com.telnonix.english.cet6");
										if (i != null) {
											startActivity(i);
										}
										sDialog.dismiss();
									}
								}).show();
			}
		}
	};

	private OnClickListener wechatOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Used as the left title button in the sub-view layout; it just closes the screen.
	 */
	private OnClickListener leftOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			DownloadVedioActivity.this.finish();

		}
	};

	/**
	 * Runs a check-in when logged in, otherwise starts the login flow.
	 */
	private OnClickListener rightOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {


			if (AccountManager.Instace(DownloadVedioActivity.this)
					.checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(DownloadVedioActivity.this)
						.Login(DownloadVedioActivity.this);
			}

		}
	};

	/**
	 * Used as the right title button in both layouts; builds and shows the share panel.
	 */
	private OnClickListener qunOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	private OnClickListener qianDaoOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {


			if (AccountManager.Instace(DownloadVedioActivity.this)
					.checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(DownloadVedioActivity.this)
						.Login(DownloadVedioActivity.this);
			}

		}
	};

	/**
	 * Message codes: 0 polls download progress, 2 handles a finished download, 3 shows the
	 * check-in result, and 4 refreshes the list after the install check. Codes 1, 5, 6 and 7 do
	 * nothing.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				// obj is a Long when sent after enqueue and a String when sent after a restart;
				// toString followed by parseLong accepts both.
				final long[] longs = new long[] { Long.parseLong(message.obj
						.toString()) };
				// The cursor query runs off the main thread. Because notifyDataSetChanged below
				// runs right after the thread starts, the list shows the value written by the
				// previous poll.
				new Thread() {
					public void run() {

						DownloadManager.Query baseQuery = new DownloadManager.Query()
								.setFilterById(longs);

						Cursor mCursor = mDownloadManager.query(baseQuery);
						// If no row matches the id, polling stops, because no further message is
						// posted.
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}
						// Total and current byte counts are read by fixed column positions rather
						// than by column name.
						long totalBytes = mCursor.getLong(5);
						long currentBytes = mCursor.getLong(9);
						mCursor.close();

						// For example, a total of 2000 and a current count of 500 give 25.
						int size = getProgressValue(totalBytes, currentBytes);

						DataManager.Instance().listYear.get(index).Progress = size;

						// keep polling every second until the download reaches 100%
						if (size != 100) {

							Message msg = new Message();
							msg.what = 0;
							msg.obj = longs[0];
							// The delayed message goes to this handler, which was created on the
							// main thread, so the next poll starts there one second later.
							handler.sendMessageDelayed(msg, 1000);
						} else {
							// At 100 any pending poll is cancelled; the finished state itself is
							// set by the completion broadcast through case 2.
							handler.removeMessages(0);
						}
					};
				}.start();

				testAdapterA.notifyDataSetChanged();
				break;
			case 1:

				break;
			case 2:

				// arg1 is 1 only when the receiver found no usable zip, which selects the failure
				// caption; otherwise it is 0 and the completion caption is shown.
				DataManager.Instance().listYear.get(index).isDownloading = false;
				isDownloading = false;
				String caption = getResources().getString(
						message.arg1 == 1 ? R.string.notification_download_failed : R.string.notification_download_complete);

				Toast.makeText(DownloadVedioActivity.this,
						description + caption, Toast.LENGTH_SHORT).show();

				// start the next queued download, if any
				if (listDownLoading.size() > 0) {
					Toast.makeText(DownloadVedioActivity.this,
							"开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0),
							listDownLoadindex.get(0));
					DataManager.Instance().listYear
							.get(listDownLoadindex.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}

				// Passes the list to the adapter again before redrawing, so the cleared and
				// waiting flags show.
				testAdapterA.setBanners(DataManager.Instance().listYear);
				testAdapterA.notifyDataSetChanged();

				break;
			case 3:
				// A server message shorter than four characters is replaced with a default text
				// built from ci.days.
				String infos = ci.infos;
				if (infos.length() < 4) {
					infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
				}
				Toast.makeText(DownloadVedioActivity.this, infos, Toast.LENGTH_SHORT).show();
				break;
			case 4:
				testAdapterA.setBanners(DataManager.Instance().listYear);
				testAdapterA.notifyDataSetChanged();
				break;
			case 5:

				break;
			case 6:
				break;
			case 7:

				break;
			}
		}
	};

	/**
	 * Requires login. It then updates the daily tap counter and either shows the rating prompt or
	 * opens, unpacks, or downloads the tapped paper.
	 */
	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> arg0, View arg1,
				final int arg2, long arg3) {

			if (!AccountManager.Instace(DownloadVedioActivity.this)
					.checkUserLogin()) {
				AccountManager.Instace(DownloadVedioActivity.this)
						.Login(DownloadVedioActivity.this);
				return;
			}

			// Today's date in yyyy-MM-dd form is compared with the stored date so that taps are
			// counted per calendar day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			String today = sdf.format(date);

			haoping = ConfigManager.Instance(DownloadVedioActivity.this).loadInt("haoping");
			String lastdate = ConfigManager.Instance(DownloadVedioActivity.this).loadString("lastdate");

			// count clicks made on the same day
			if(today.equals(lastdate)){
				haoping++;
			}else{
				haoping = 0;
			}

			lastdate = today;

			ConfigManager.Instance(DownloadVedioActivity.this).putString("lastdate",lastdate);
			ConfigManager.Instance(DownloadVedioActivity.this).putInt("haoping",haoping);

			// Uses an exact match on 5, so the prompt shows at most once per day. Users whose VIP
			// status is 1 never see it, and on the prompt tap the paper is not opened.
			if(haoping==5&&SettingConfig.Instance(DownloadVedioActivity.this).isVip()!=1) {
				new SweetAlertDialog(DownloadVedioActivity.this,
						SweetAlertDialog.WARNING_TYPE)
						.setTitleText(
								"乐学通App提升计划")
						.setContentText(
								"乐学通-英语四级应用，需要您的支持与鼓励，让我们一起让乐学通应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
						.setCancelText(
								"残忍拒绝")
						.setConfirmText("给个好评")
						.showCancelButton(true)
						.setCancelClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sDialog) {
										// Declining sends feedback and resets the counter to 0, so
										// five more taps that day bring the prompt back. Accepting
										// leaves the counter at 5, so the next tap moves past it.
										FeedBack("残忍拒绝");

										haoping =0;
										ConfigManager.Instance(DownloadVedioActivity.this).putInt("haoping",0);

										sDialog.dismiss();
									}
								})
						.setConfirmClickListener(
								new SweetAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(
											SweetAlertDialog sDialog) {

										String mAddress = "market://details?id=com.telnonix.english.cet4";
										Intent marketIntent = new Intent(
												Intent.ACTION_VIEW);
										marketIntent
												.setData(Uri
														.parse(mAddress));
										startActivity(marketIntent);

										FeedBack("给个好评");

										sDialog.dismiss();
									}
								}).show();


			}
			else {
				// The tapped position is copied into a final local so the Wi-Fi dialog callback
				// can pass it to startDownload.
				final int pos = arg2;
				curTitleInfo = DataManager.Instance().listYear.get(arg2);

				// Strips the listed characters from the year text to form the key; for example
				// "2016年06月第1套" becomes "2016061".
				curTitlestr = curTitleInfo.year.replace("年", "");
				curTitlestr = curTitlestr.replace("月", "");
				curTitlestr = curTitlestr.replace("第", "");
				curTitlestr = curTitlestr.replace("套", "");
				curTitlestr = curTitlestr.replace("星火版", "");

				if (curTitlestr.equals("2016060")) {
					curTitlestr = "2016060";
				}

				// Checks three cases in order: the unpacked folder exists, the zip exists, or
				// neither. Any exception thrown inside ends the tap with no message.
				try {
					String path = DataManager.Instance().pathRoot + "/"
							+ curTitlestr + "/";

					File dirFile = new File(path);

					if (!dirFile.exists()) {
						String pathRar = DataManager.Instance().pathRoot + "/"
								+ curTitlestr + ".zip";// 压缩包文件
						File fileRar = new File(pathRar);
						if (!fileRar.exists()) {

							// When not on Wi-Fi the download waits for confirmation in a dialog;
							// cancelling does nothing.
							if (!NetWorkState
									.isWifiConnected(DownloadVedioActivity.this)) {
								new AlertDialog.Builder(DownloadVedioActivity.this)
										.setTitle("温馨提示")
										.setMessage("当前网络不是WIFI网络,是否继续下载？")
										.setPositiveButton(
												"继续",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
																		int which) {

														if (curTitlestr.equals("2016060")) {
															curTitlestr = "2016060";
														}

														startDownload(
																curTitlestr, pos);
													}
												})
										.setNegativeButton("取消",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,
																		int whichButton) {
													}

												}).show();
							} else {

								if (curTitlestr.equals("2016060")) {
									curTitlestr = "2016060";
								}

								startDownload(curTitlestr,pos);
							}

						} else {
							// Unzips into the root folder itself, so the next tap takes the open
							// branch only if the archive creates a folder named after the key.
							String pathUnzip = DataManager.Instance().pathRoot
									+ "/";// zip解压地址

							// This unzip runs on the main thread, unlike the one in the broadcast
							// receiver.
							ZipPackageTool.unzip(pathRar, pathUnzip);

							String caption = getResources().getString(
									R.string.notification_download_complete);

							// The zip is removed only after unzip returns; if unzip throws, the
							// catch below skips the delete and the zip stays.
							fileRar.delete();
							Toast.makeText(DownloadVedioActivity.this,
									"已下载直接解压，" + caption, Toast.LENGTH_SHORT).show();
						}

					} else {

						if (curTitlestr.equals("2016060")) {
							curTitlestr = "2016060";
						}

						String year = curTitleInfo.year;

						if (DownloadVedioActivity.this.year.equals("2016060")) {
						}

						// The test screen receives the stripped key as "year", the entry's isTest
						// flag and the entry's original year text as "title".
						Intent intent = new Intent();
						intent.setClass(DownloadVedioActivity.this,
								Test.class);
						intent.putExtra("year", curTitlestr);
						intent.putExtra("test",
								DataManager.Instance().listYear.get(arg2).isTest);
						intent.putExtra("title",
								DataManager.Instance().listYear.get(arg2).year);
						startActivity(intent);

					}

				} catch (Exception e) {
				}
			}

		}

	};

	/**
	 * ini must run before setView because setView uses the title buttons it looks up, and the
	 * download manager must exist before setView hands it to the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_vedio);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		// The app's own providers DownloadManager, built on the content resolver and scoped to
		// this package name.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();

		ini();
		getView();
		setView();


		// 判断SD Card是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
        // A default root is written first and then replaced in both branches below, so pathRoot
        // ends as knapp/cet4/audio under external storage or under the data directory.
        DataManager.Instance().pathRoot = Environment
                .getExternalStorageDirectory().getPath() + "/knapp" + "/" + "cet4" + "/audio";
		// Each level is created with its own mkdir call, because mkdir creates only the last
		// directory of a path.
		if (sdCardExist) {
			// 获取到手机SD card的目录
            DataManager.Instance().pathRoot = Environment
                    .getExternalStorageDirectory().toString()
                    + "/knapp";
			File knappPath = new File(DataManager.Instance().pathRoot);
			if (!knappPath.exists()) {
				knappPath.mkdir();
			}
            DataManager.Instance().pathRoot = knappPath.toString() + "/"
                    + "cet4";
			File saveFile = new File(DataManager.Instance().pathRoot);
			if (!saveFile.exists()) {
				saveFile.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			File testFile = new File(DataManager.Instance().pathRoot);
			if (!testFile.exists()) {
				testFile.mkdir();
			}

		} else {
			File dataPath = Environment.getDataDirectory();
            DataManager.Instance().pathRoot = dataPath
                    + "/knapp";
			File knappPath = new File(DataManager.Instance().pathRoot);
			if (!knappPath.exists()) {
				knappPath.mkdir();
			}
            DataManager.Instance().pathRoot = knappPath.toString() + "/"
                    + "cet4";
			File saveFile = new File(DataManager.Instance().pathRoot);
			if (!saveFile.exists()) {
				saveFile.mkdir();
			}
			DataManager.Instance().pathRoot = DataManager.Instance().pathRoot
					+ "/audio";
			File testFile = new File(DataManager.Instance().pathRoot);
			if (!testFile.exists()) {
				testFile.mkdir();
			}

		}

		// 注册广播监听
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				Toast.makeText(context, "开始解压已下载文件!",Toast.LENGTH_SHORT).show();
				description = intent
						.getStringExtra("description");

				String title = intent
						.getStringExtra("title");

				String path = DataManager.Instance().pathRoot + "/" + title + ".zip";// 下载的压缩包文件

				String pathUnzip =  DataManager.Instance().pathRoot + "/";

				final File zipFile = new File(path);
				// The containment check resolves both paths; a title such as "../x" resolves
				// outside pathRoot and is reported through the failure path.
				if (zipFile.exists()
						&& isInsideFolder(new File(DataManager.Instance().pathRoot), zipFile)) {
					new Thread() {
						@Override
						public void run() {

							try {
								// The finally block posts message 2 with arg1 left at 0 whether or
								// not the unzip throws, so case 2 always runs after this thread.
								ZipPackageTool.unzip(path, pathUnzip);
								zipFile.delete();
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							}
						};
					}.start();

				} else {

					// arg1 = 1 makes handler case 2 show the failure caption.
					Message message = new Message();
					message.what = 2;
					message.arg1 = 1;
					handler.sendMessage(message);
				}

				testAdapterA.notifyDataSetChanged();
			}
		};

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));

		pm = getPackageManager();

		GetLocData();

		// Banner and system info are fetched only outside the sub-view layout; the share panel
		// later reads the system info list.
		if (!isSubView) {

			GetBannerData();

			GetSystemInfo();

		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, and appends a separator to the base
	 * so that a sibling such as "/a/audio2" is not treated as inside "/a/audio". An IOException
	 * counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Collects the package names of all installed packages and checks membership; a null package
	 * list gives false.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	/**
	 * Looks up and styles the title views, then sets the title text from the whole days left
	 * before a fixed exam time. A positive count shows a countdown, anything else shows a welcome
	 * text, and a parse failure leaves the title unset. It then loads class info into DataManager.
	 */
	@SuppressWarnings("deprecation")
	public void ini() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.back_but);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html
				.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 乐学通</font>,关注<font color=\"#23bdb1\" size=\"4\">乐学通、乐学通四六级、乐学通考研</font>官方公众号"));

		Button tv_title_name = (Button) findViewById(R.id.btn_title);

		try {
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			Date testDate = df.parse("2017-06-17 09:00:00");
			// Integer division truncates; for example 36 hours remaining gives 1 day, and under 24
			// hours gives 0, which shows the welcome text.
			long days = (testDate.getTime() - curDate.getTime())
					/ (24 * 60 * 60 * 1000);

			tv_title_name.setText(Html.fromHtml(main_title));

			if (days > 0) {
				tv_title.setText(Html
						.fromHtml("乐学通四六级公众号为您倒计时："
								+ "<font color=\"red\" size=\"4\"> " + days
								+ " </font>天"));
			} else {
				tv_title.setText(Html
						.fromHtml("欢迎关注["
								+ "<font color=\"red\" size=\"4\"> 乐学通四六级</font>]公众号"));
			}

		} catch (Exception e) {
		}

		// The helper is created only once and reused if ini runs again.
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
        DataManager.Instance().classInfoList = helper.getClassInfos();

		goodsDesc = "";

	}

	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);
	}

	public void setView() {

		// The adapter gets the same listYear object that the handler and startDownload edit, so a
		// notifyDataSetChanged call shows those edits.
		testAdapterA = new NewTestLibAdapter(this,DataManager.Instance().listYear, mDownloadManager,screenWidth);

		esv_content = (ExScrollView) findViewById(R.id.esv_content);

		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);

		if (isSubView) {
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);

			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
		} else {
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setOnClickListener(qianDaoOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
		}
	}

	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(DownloadVedioActivity.this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * When idle, marks the entry as downloading and either enqueues a new download or restarts the
	 * one whose id is stored under the key, then starts progress polling. When busy, marks the
	 * entry as waiting and queues it.
	 */
	private void startDownload(String yaer,int pos) {

		if (!isDownloading) {

			Toast.makeText(DownloadVedioActivity.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();

			index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;

			testAdapterA.notifyDataSetChanged();

			isDownloading = true;

			String audiourl = ConfigManager.Instance(DownloadVedioActivity.this).loadString("audiourl");

			if(!audiourl.contains("http://"))
				audiourl = "http://cetsounds.example/4/";

			// For example, the key "2016061" gives the configured base followed by "2016061.zip".
			final String url = audiourl + yaer + ".zip";

			// an already enqueued download keeps its id in the config under the year key
			final String strID = ConfigManager.Instance(DownloadVedioActivity.this).loadString(yaer);
			if(strID.equals("")) {
				new Thread() {
					@Override
					public void run() {
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);
						// This destination matches pathRoot when external storage is mounted,
						// which is where the receiver looks for the zip.
						request.setDestinationInExternalPublicDir(
								"/knapp/cet4/audio", "");

						request.setDescription(yaer);
						request.setTitle(yaer);
						// Enqueueing runs on a worker thread; the returned id is stored and then
						// posted as message 0 to start polling.
						long id = mDownloadManager.enqueue(request);

						Message message = new Message();
						message.what = 0;
						message.obj = id;

						// Storing the id under the key makes a later tap on the same paper restart
						// this download instead of enqueueing a new one.
						ConfigManager.Instance(DownloadVedioActivity.this).putString(yaer, id + "");

						handler.sendMessage(message);
					};
				}.start();
			}else{
				// The stored id string is parsed as an int, and the same string is posted as the
				// poll message's obj.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}

			testAdapterA.notifyDataSetChanged();
		} else {
            DataManager.Instance().listYear.get(pos).isWaiting = true;

			// A key that is already queued is not added again, so each paper waits at most once;
			// its waiting flag is still set.
			if (!listDownLoading.contains(yaer)) {
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}

			Toast.makeText(DownloadVedioActivity.this, "已加入下载列表，请稍后！", 4).show();
		}

	}

	/**
	 * Returns 0 for an unknown (-1) or zero total. Otherwise it multiplies as a long before
	 * dividing, so large byte counts do not overflow; for example 1 of 3 bytes gives 33.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		}
		return (int) (currentBytes * 100L / totalBytes);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to Constant, keeping its record of the active screen in step
		// with the lifecycle.
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}



	/**
	 * The receiver is unregistered before super.onDestroy, pairing with registerReceiver in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		// 解注册
		unregisterReceiver(mReceiver);

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}




	/**
	 * Every pair compares as equal, so a stable sort with it leaves the order unchanged.
	 */
	public class SaleDescComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			return 0;
		}
	}

	/**
	 * Checks on a worker thread whether two packages are installed, sets the two flags read by the
	 * reading and word listeners, and posts message 4 to refresh the list.
	 */
	private void GetLocData() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e("当前线程：", Thread.currentThread().getName() + "");

				isReadingInstall = isAppInstalled(DownloadVedioActivity.this,
						"com.telnonix.english.cet6");
				isWordInstall = isAppInstalled(DownloadVedioActivity.this,
						"com.telnonix.english.kaoyan");

				Message message = handler.obtainMessage(4,0);
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Both outcomes post message 5, which the handler ignores; the response body is not read.
	 */
	private void GetBannerData() {

		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				Message message = handler.obtainMessage(5,0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(5,0);
				handler.sendMessage(message);
			}
		});

	}

	/**
	 * Replaces the shared app list only when the response has at least one entry; an empty
	 * response keeps the old list.
	 */
	private void GetAppData() {

		ExeProtocol.exe(new AppRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						final AppResponse appResponse = (AppResponse) bhr;
						if (appResponse.listAppsInfo.size() > 0) {

                            DataManager.Instance().appInfoList.clear();
                            DataManager.Instance().appInfoList = appResponse.listAppsInfo;

						}
					}

					@Override
					public void error() {
					}
				});
	}

	/**
	 * Sends the stored phone value, the chosen button text and the version string; the response's
	 * check-in data is kept in ci, but no message is posted.
	 */
	private void FeedBack(String st) {

		ExeProtocol.exe(new FeedBackRequest(ConfigManager
				.Instance(DownloadVedioActivity.this).loadString("phone"),st,getResources().getString(R.string.version)),new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				final FeedBackResponse classResponse = (FeedBackResponse) bhr;
				ci = classResponse.ci;
			}

			@Override
			public void error() {
			}
		});

	}


	/**
	 * The login check is repeated here, so direct callers also fall back to the login flow. A
	 * successful response stores ci and posts message 3.
	 */
	private void CheckIn() {

		if (AccountManager.Instace(DownloadVedioActivity.this)
				.checkUserLogin()) {

			ExeProtocol.exe(new CheckInRequest(ConfigManager
					.Instance(DownloadVedioActivity.this).loadString("phone")),new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse bhr) {
					final CheckInResponse classResponse = (CheckInResponse) bhr;
					ci = classResponse.ci;
					Message message = handler.obtainMessage(3, 0);
					handler.sendMessage(message);

				}

				@Override
				public void error() {
				}
			});

		} else {
			AccountManager.Instace(DownloadVedioActivity.this).Login(DownloadVedioActivity.this);
		}

	}

	/**
	 * Stores the system info list used by ShareButtonProcess, which reads its first element, and
	 * posts message 7, which has no handler action.
	 */
	private void GetSystemInfo() {

		ExeProtocol.exe(new SystemInfoRequest(),new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				final SystemInfoResponse classResponse = (SystemInfoResponse) bhr;
                DataManager.Instance().listSystemInfo = classResponse.listSystemInfo;

				Message message = handler.obtainMessage(7, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
			}
		});

	}

	/**
	 * Any exception from the save is printed and swallowed, so the caller cannot tell whether the
	 * write failed.
	 */
	public void writtingFile(String path, String mBuffer) {
		FileService fs = new FileService(this);
		try {
			fs.save(path, mBuffer);// 保存
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a bitmap of the scroll view, draws the view into it and writes it as a PNG at full
	 * quality. A missing target path becomes an InvalidParameterException, and the stream is
	 * closed in finally in every case.
	 */
	private void getScreenHot(String imagePath) {

		Bitmap bitmap = esv_content.shotScrollView();
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		esv_content.draw(canvas);
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(imagePath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
		} catch (FileNotFoundException e) {
			throw new InvalidParameterException();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the same knapp/cet4/audio chain as onCreate, falling back to app-private storage
	 * instead of the data directory. It replaces icon.png with a fresh screenshot and opens the
	 * share panel with text from the first system info entry.
	 */
	public void ShareButtonProcess() {
		File scard = null;
		// 判断SD Card是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		String pathCach = "";

			File dataPath = null;
			if (sdCardExist) {

				// 获取到手机SD card的目录
				dataPath = Environment.getExternalStorageDirectory();

			} else {
				dataPath = getFilesDir();
			}
			pathCach = dataPath
                    + "/knapp";
			File knappPath = new File(pathCach);
			if (!knappPath.exists()) {
				knappPath.mkdir();
			}
            pathCach = knappPath.toString() + "/"
                    + "cet4";
			File saveFile = new File(pathCach);
			if (!saveFile.exists()) {
				saveFile.mkdir();
			}
			pathCach = pathCach
					+ "/audio";
			File testFile = new File(pathCach);
			if (!testFile.exists()) {
				testFile.mkdir();
			}

		scard = new File(pathCach + "/icon.png");
		// The old screenshot is deleted first so the new PNG is written to an empty path.
		if (scard.exists()) {
			scard.delete();
		}
		getScreenHot(pathCach + "/icon.png");

		final String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Needs GetSystemInfo to have stored a non-empty list; the title is the share content
		// followed by the share URL.
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent+DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;
		ShareSDK.initSDK(DownloadVedioActivity.this, "YOUR_SHARESDK_APP_KEY");

		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(msgTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(msgURL);
		// text是分享文本
		oks.setText(msgText);
		// imagePath是图片的本地路径

		String path = ConfigManager.Instance(DownloadVedioActivity.this).loadString("sharepath");

		// A configured "sharepath" takes priority; the fresh screenshot is used only when that
		// value is empty.
		if(path.equals(""))
			path = pathCach + "/icon.png";

		oks.setImagePath(path);
		oks.setUrl(msgURL);
		// comment是我对这条分享的评论
		oks.setComment(msgText);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(msgURL);
		oks.setAddress("乐学通-英语四级");

		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);

		// Coordinates are attached only when the stored latitude is not exactly 0.0.
		if (AMapLocalParam.mLocationLat != 0.0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		// 启动分享GUI
		oks.show(DownloadVedioActivity.this);

	}


}
