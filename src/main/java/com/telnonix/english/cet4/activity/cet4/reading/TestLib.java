/*
 * Runs the reading screen: a banner carousel, a list of yearly test sets read from a local
 * database, three hot-class cards, and buttons that open sibling screens or other apps. Most
 * background work reports back by sending a numbered message to the shared handler. This covers
 * network requests, database reloads, download polling and unzipping, and the handler rebinds the
 * adapters on the UI thread. A test set downloads as a zip; a completion broadcast unzips it into
 * the audio folder chosen in onCreate and then starts the next queued year. The issubview extra
 * switches between the full home layout and a sub-screen with a back button.
 */
package com.telnonix.english.cet4.activity.cet4.reading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.NewType;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.books.MyBookActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet4.cet4reading.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TitleInfo;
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
import com.telnonix.english.cet4.protocol.HotClassRequest;
import com.telnonix.english.cet4.protocol.HotClassResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SystemInfoRequest;
import com.telnonix.english.cet4.protocol.SystemInfoResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.DownloadManager.Request;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet4reading.TLDBRHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class TestLib extends BasisActivity implements OnItemClickListener, AMapLocationListener {
	FrameLayout framelayout;
	private ViewFlow viewFlow;
	CircleFlowIndicator indic;
	private BannerAdapter bannerAdapter;
	private MyListView listView;
	private NewTestLibAdapter testAdapterA;
	/**
	 * Source of the yearly test-set rows that become DataManager's listRYear, which backs the list
	 * adapter.
	 */
	TLDBRHelper kaoyandbHelper;
	/**
	 * Local cache of banners and class infos; it is created lazily here, in the handler and on the
	 * GetLocData thread, whichever runs first.
	 */
	ZDBHelper helper;
	TitleInfo curTitleInfo;
	private Button btn_title_left;
	private Button btn_title_right;
	// 套题文件下载
	private DownloadManager mDownloadManager;
	private BroadcastReceiver mReceiver;
	/**
	 * Set from the completion broadcast and used as the prefix of the toast shown when unzipping
	 * finishes or fails.
	 */
	String description;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	LinearLayout ll_mobclass, ll_community, ll_listen, ll_read, ll_writting, ll_translate,
			ll_newtype, ll_wordroot, ll_nav, ll_wechat, ll_title,ll_word,ll_reading,
			ll_zhenti, ll_tigao, ll_jingdu, ll_fandu;
	/**
	 * Merged banner list shown by the carousel; the handler rebuilds it in place, while GetLocData
	 * replaces the reference with a fresh list from the cache.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Years waiting to download, kept in step with listDownLoadindex: entry i here and entry i
	 * there describe the same pending download, so both are always removed together from the
	 * front.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	String curTitlestr = "";
	/**
	 * True when started with the issubview extra; it hides the navigation and the public-account
	 * panel, swaps the check-in button for a back button and skips the network loads.
	 */
	private boolean isSubView = false;
	String orderId = "";
	/**
	 * Position in listRYear of the download currently running; the progress poll and the
	 * unzip-complete step both write to this row.
	 */
	int index = 0;
	/**
	 * Allows one download at a time; startDownload sets it and handler case 2 clears it, and any
	 * request in between is queued.
	 */
	boolean isDownloading = false;
	String userId = "";
	String goodsName = "VIP";
	float price = 0;
	String time = "";
	String year = "";
	String goodsDesc = "";
	String main_title = "米考试-英语四级";
	/**
	 * Assigned near the end of onCreate; the launch branches of the reading and word dialogs use
	 * it to get a start intent for another installed app.
	 */
	PackageManager pm;
	String notifyUrl = "";
	private RoundAngleImageView raiv_class_frist, raiv_class_second,
			raiv_class_three;
	private TextView tv_class_frist, tv_class_second, tv_class_three,
			tv_class_frist_des, tv_class_second_des, tv_class_three_des,tv_detail;
	private LinearLayout ll_class_frist, ll_class_second, ll_class_three;
	int screenWidth = 0;
	/**
	 * Computed once in onCreate and reused by onResume labels and the click dialogs, so installing
	 * or removing the app while this screen lives does not change it.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	int haoping = 0;
	private TextView tv_title_name,tv_reading_app,tv_word_app,tv_title;
	/**
	 * The three card listeners pass 0, 1 and 2, which openClassDetail uses as indexes into
	 * DataManager's listClassContent.
	 */
	private OnClickListener fristClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(0);
		}
	};
	private OnClickListener secondClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(1);
		}
	};
	private OnClickListener threeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			openClassDetail(2);
		}
	};
	/**
	 * The target is the listening package's activity of the same simple name, so it must be fully
	 * qualified to avoid opening this class.
	 */
	private OnClickListener listenOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this,
					com.telnonix.english.cet4.activity.cet4.listening.TestLib.class);
			// Every listener in this group passes issubview true, so the opened screen gets its
			// sub-screen form.
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener readOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Opens a new instance of this same activity in sub-screen mode, stacked above the
			// current one.
			intent.setClass(TestLib.this, TestLib.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener writtingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, WrittingActivity.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener translateOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, TranslateActivity.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener mobclassOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, MyClassActivity.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener bookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, MyBookActivity.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener newtypeOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, NewType.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener wordrootOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, PrefixActivity.class);
			intent.putExtra("issubview", true);
			startActivity(intent);
		}
	};
	private OnClickListener titleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Shows the current countdown or welcome text from tv_title; confirming shares that
			// text to QZone through ShareSDK, while cancelling only closes the dialog.
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(tv_title.getText().toString()+",我要坚持每天学习！")
					.setCancelText("我知道了")
					.setConfirmText("继续努力")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// ShareSDK is initialised on each confirm, right before the platform
							// lookup that depends on it.
							ShareSDK.initSDK(TestLib.this,"YOUR_SHARESDK_APPKEY");//填上自己的AppKey插入qq分享
							Platform.ShareParams sp = new Platform.ShareParams();  
							sp.setTitle("米考试-英语四级");  
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接  
							sp.setText(tv_title.getText().toString()+"，我一直在使用米考试-英语四级应用，2017年06月考试就指望它了！");   
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");  
							sp.setSite("米考试");  
							sp.setSiteUrl("www.exam-app.example");  
							Platform qzone = ShareSDK.getPlatform (QZone.NAME);  
							qzone.share(sp);
							sDialog.dismiss();
						}
					})
					.show();
			
		}
	};
	private OnClickListener readingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The install flag chooses the dialog: if the app is absent, confirming opens its
			// store page through a market URI; if present, confirming launches it.
			if (!isReadingInstall) {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到考研阅读应用详情页面进行下载？")
					.setCancelText("稍后再试")
					.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
				                String mAddress = "market://details?id="+"com.telnonix.english.cet4";
				                Intent marketIntent = new Intent("android.intent.action.VIEW");
				                marketIntent.setData(Uri.parse(mAddress));
				                startActivity(marketIntent);
								sDialog.dismiss();
							}
						})
						.show();
			}else {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到考研阅读应用，进行学习？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起")
				.showCancelButton(true)
				.setCancelClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				.setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i  =  pm.getLaunchIntentForPackage("com.telnonix.english.cet4"); 
			        	// getLaunchIntentForPackage returns null when the package has no
			        	// launchable activity, and then nothing starts but the dialog still
			        	// closes.
			        	if (i != null) {  
			        	    startActivity(i);   
			        	}
						sDialog.dismiss();
					}
				})
				.show();
			}
		}
	};
	private OnClickListener wordOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same two-way choice as the reading listener, keyed on isWordInstall and a different
			// package name.
			if (!isWordInstall) {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("温馨提示:")
						.setContentText("是否跳转到详情页面进行下载？")
					.setCancelText("稍后再试")
					.setConfirmText("开始走起")
						.showCancelButton(true)
						.setCancelClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
				                String mAddress = "market://details?id="+"com.telnonix.english.cet6";
				                Intent marketIntent = new Intent("android.intent.action.VIEW");
				                marketIntent.setData(Uri.parse(mAddress));
				                startActivity(marketIntent);
								sDialog.dismiss();
							}
						})
						.show();
			}else {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到考研单词应用，进行学习？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起")
				.showCancelButton(true)
				.setCancelClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				.setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i  =  pm.getLaunchIntentForPackage("com.telnonix.english.cet6"); 
			        	if (i != null) {  
			        	    startActivity(i);   
			        	}
						sDialog.dismiss();
					}
				})
				.show();
			}
		}
	};
	private OnClickListener wechatOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private OnClickListener fanduOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// These four listeners open their screens without the issubview extra, unlike the
			// group above.
			Intent intent = new Intent();
			intent.setClass(TestLib.this, WrittingActivity.class);
			startActivity(intent);

		}
	};
	private OnClickListener jingduOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, TranslateActivity.class);
			startActivity(intent);
		}
	};
	private OnClickListener tigaoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, NewType.class);
			startActivity(intent);

		}
	};
	private OnClickListener zhentiOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, PrefixActivity.class);
			startActivity(intent);

		}
	};
	/**
	 * Dispatches on message.what: 0 polls download progress, 1 rebuilds and caches banners, 2 ends
	 * an unzip, 3 shows the check-in result, 4 rebinds the year list, 5 rebuilds banners, 6 does
	 * both, 7 stores system info and 8 fills the class cards.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				// Kept in a final array so the polling thread can read the id; obj can be a Long
				// from the enqueue thread or a String from a restarted download, and toString then
				// parseLong accepts either.
				final long[] longs = { Long.parseLong(message.obj.toString()) };
				new Thread() {
					@Override
					public void run() {
						DownloadManager.Query baseQuery = new DownloadManager.Query()
								.setFilterById(longs);
						Cursor mCursor = mDownloadManager.query(baseQuery);
						// No row for this id means nothing is left to track, so polling stops
						// without rescheduling.
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}
						// Columns 5 and 9 of the provider cursor are read as the total and the
						// downloaded byte counts that getProgressValue turns into a percentage.
						long totalBytes = mCursor.getLong(5);
						long currentBytes = mCursor
								.getLong(9);
						mCursor.close();
						// Example: 3,000,000 total and 750,000 downloaded gives 25, which is
						// written to the row at index so the adapter can draw it.
						int size = getProgressValue(totalBytes, currentBytes);
						DataManager.Instance().listRYear.get(index).Progress = size;
						// Below 100 the same id is posted again after 1000 ms, giving a one-second
						// poll; at 100 pending polls are dropped and completion is left to the
						// broadcast receiver.
						if (size != 100) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = longs[0];
							handler.sendMessageDelayed(msg,
									1000);
						} else {
							handler.removeMessages(0);
						}
					}
				}.start();
				// Runs right after the thread starts, so the list redraws with the progress stored
				// by the previous poll rather than the one just started.
				testAdapterA.notifyDataSetChanged();
				break;
			case 1:
				// Case 1 differs from case 5 only by replacing the cached banners in the database
				// with the merged list.
				if (helper == null) {
					helper = new ZDBHelper(TestLib.this);
				}
				// 清空库里阅读顶部banner广告
				helper.deleteAllBanner();
				listBanner.clear();
				// Merge order fixes the carousel order: class banners first, then app banners,
				// then the general list.
				if(DataManager.Instance().myFristBannerClassList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if(DataManager.Instance().myFristBannerAppList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size() > 0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				for (int i = 0; i < listBanner.size(); i++) {
					helper.saveBanner(listBanner.get(i));
				}
				// The side buffer is set to the banner count, so an empty list gives 0.
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				// The carousel auto-scrolls only with two or more banners; with one or none the
				// timer is stopped.
				if (listBanner!=null&&listBanner.size()>1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer();
				}else {
					viewFlow.stopAutoFlowTimer();
				}
				break;

			case 2:// 解压完成
				DataManager.Instance().listRYear.get(index).isDownloading = false;
				isDownloading = false;
				// arg1 of 1 marks a failed unzip or a missing zip; any other value, including the
				// 0 of a plain Message, reports success.
				String caption = getResources().getString(message.arg1 == 1
						? R.string.notification_download_failed : R.string.notification_download_complete);
				Toast.makeText(TestLib.this, description + caption,
						Toast.LENGTH_SHORT).show();
				// Starts the oldest queued year, clears its waiting mark and then drops it from
				// the front of both parallel queues.
				if (listDownLoading.size() > 0) {
					Toast.makeText(TestLib.this, "开始下载"+ listDownLoading.get(0)  +"试题！", Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0),
							listDownLoadindex.get(0));
					DataManager.Instance().listRYear.get(listDownLoadindex
							.get(0)).isWaiting = false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				// Rebinds the list so the finished row shows its new state and the next row shows
				// it is downloading.
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				break;

			// Sent after a successful check-in, once ci has been set from the response.
			case 3:// 签到成功	
				ShowCheckIn();
				break;
			case 4:
				// Sent by GetLocData after it swaps listRYear for a fresh database read, so the
				// adapter is pointed at the new list.
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				break;
			case 5:
				// Sent by GetBannerData on success and on error alike, so the carousel is rebuilt
				// from whatever the DataManager lists hold at that moment.
				listBanner.clear();
				if(DataManager.Instance().myFristBannerClassList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if(DataManager.Instance().myFristBannerAppList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size() > 0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner!=null&&listBanner.size()>1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer();
				}else {
					viewFlow.stopAutoFlowTimer();
				}
				break;
			case 6:
				// Rebinds the year list and rebuilds the carousel in one message.
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				
				listBanner.clear();
				if(DataManager.Instance().myFristBannerClassList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				if(DataManager.Instance().myFristBannerAppList.size() > 0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size() > 0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				if (listBanner!=null&&listBanner.size()>1) {
					indic.setVisibility(View.VISIBLE);
					viewFlow.startAutoFlowTimer();
				}else {
					viewFlow.stopAutoFlowTimer();
				}
				break;
			case 7:
				// Copies the first system-info record into ConfigManager, where other code reads
				// it back by key, such as audiourl in startDownload and qun in qunOnClickListener.
				if (DataManager.Instance().listSystemInfo.size() > 0) {
					String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
					if (audiourl.contains("http://")) {
						ConfigManager.Instance(TestLib.this).putString(
								"audiourl",
								audiourl);
					}
					String qun = DataManager.Instance().listSystemInfo.get(0).qun;
					// qun is skipped when null, keeping the stored value; the keys after it are
					// written even when null.
					if (qun!=null) {
						ConfigManager.Instance(TestLib.this).putString(
								"qun", qun);
					}
					String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
					ConfigManager.Instance(TestLib.this).putString(
							"classurl", classurl);
					String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
					ConfigManager.Instance(TestLib.this).putString(
							"vipurl", vipurl);
					String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
					ConfigManager.Instance(TestLib.this).putString(
							"sharecontent", sharecontent);
					String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
					ConfigManager.Instance(TestLib.this).putString(
							"shareurl", shareurl);
					String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
					ConfigManager.Instance(TestLib.this).putString(
							"MiTranslateUrl", MiTranslateUrl);
				}
				break;
			case 8:
				// Sent by GetHotClass once listClassContent holds the response.
				UpdateClassInfo();
				break;
			default:
				break;
			}
		}
	};
	private OnClickListener leftOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// In sub-screen mode the left title button closes this instance and returns to the
			// screen that opened it.
			finish();
		}
	};
	private OnClickListener rightOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Checks in when a user is logged in, otherwise starts the login flow instead.
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	private OnClickListener qunOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the group key saved by handler case 7; before any system info arrives this is
			// whatever ConfigManager returns for a missing key.
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};
	private OnClickListener qianDaoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Bound to the left title button on the main screen; same login gate as CheckIn
			// itself.
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: ini finds the views and loads data, getView finds the list and
		// setView builds the adapters from that data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cet4_reading_testlib);
        DisplayMetrics metric = new  DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Read before ini and setView, because setView chooses the title buttons from it.
		isSubView = getIntent().getBooleanExtra("issubview", false);
		screenWidth = metric.widthPixels;
		mDownloadManager = new DownloadManager(getContentResolver(),
				this.getPackageName());
		// Starts the download service before any request can be enqueued.
		startDownloadService();
		ini();
		getView();
		setView();
		//判断SD卡是否存在并且可用
		boolean sdCardExist = Environment.getExternalStorageState().equals(  
		android.os.Environment.MEDIA_MOUNTED);
		// Default value; both branches below overwrite it with the same knapp/cet6/audio tail
		// under their chosen root.
		DataManager.pathRoot = Environment
				.getExternalStorageDirectory().getPath()
				+ "/knapp"
				+ "/"
				+ "cet6" + "/audio";
		File knappDir = null;
		// Each level is created on its own, parent first, because File.mkdir makes only the last
		// path element and fails if the parent is missing.
		if(sdCardExist){ 
			knappDir = Environment.getExternalStorageDirectory();
			DataManager.pathRoot = knappDir.toString() + "/knapp";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
			DataManager.pathRoot = knappDir.toString() + "/"
					+ "cet6";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
			DataManager.pathRoot = DataManager.pathRoot + "/audio";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
		}else{
			// Same three-level build as above, rooted in the data directory instead of external
			// storage.
			knappDir = Environment.getDataDirectory();
			DataManager.pathRoot = knappDir.toString() + "/knapp";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
			DataManager.pathRoot = knappDir.toString() + "/"
					+ "cet6";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
			DataManager.pathRoot = DataManager.pathRoot + "/audio";
			knappDir = new File(DataManager.pathRoot);
			if (!knappDir.exists()) {
				knappDir.mkdir();
			}
		}
		// Handles a completed download: the broadcast title names the zip inside pathRoot, which
		// is unzipped on a worker thread and deleted, then handler case 2 is told the outcome.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				// Kept in a field so the case 2 toast can name the finished year after the worker
				// thread is done.
				description = intent.getStringExtra("description");
				String title = intent.getStringExtra("title");
				final File zipFile = new File(DataManager.pathRoot + "/" + title
						+ ".zip");
				// A title with separators or dot segments that resolves outside pathRoot ends the
				// handling here, with no unzip and no message to the handler.
				if (!isInsideDir(zipFile, DataManager.pathRoot)) {
					return;
				}
				final String path = DataManager.pathRoot + "/" + title + ".zip";
				final String unzipDir = DataManager.pathRoot + "/";
				if (zipFile.exists()) {
					new Thread() {
						public void run() {
							try {
								// Unzips into pathRoot itself and deletes the zip only if no
								// IOException was thrown, so a failed unzip leaves the archive on
								// disk.
								ZipPackageTool.unzip(path, unzipDir);
								zipFile.delete();
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								// obtainMessage(2, 1, 0) sets arg1 to 1, which case 2 turns into
								// the download-failed text.
								handler.sendMessage(handler.obtainMessage(2, 1, 0));
							}
						}
					}.start();
				}else {
					// A missing zip is reported as a failure, so the queue still moves on to the
					// next year.
					handler.sendMessage(handler.obtainMessage(2, 1, 0));
				}
				testAdapterA.notifyDataSetChanged();
			}
		};
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this instance.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));
		//判断阅读应用与考研单词应用是否已经安装
		isReadingInstall = isAppInstalled(TestLib.this, "com.telnonix.english.cet4");
		isWordInstall = isAppInstalled(TestLib.this, "com.telnonix.english.cet6");
		pm = getPackageManager();
		// The sub-screen fills its class cards from data already in DataManager; the main screen
		// first fetches hot classes, and handler case 8 fills the cards.
		if (isSubView) {
			main_title = "米考试-四级阅读";
			((Button) findViewById(R.id.btn_title)).setText(Html.fromHtml(main_title));
			UpdateClassInfo();
		}else {
			GetHotClass();
		}
	}
	private static boolean isInsideDir(File file, String dir) {
		try {
			// Canonical paths resolve dot segments and links before the prefix test.
			String base = new File(dir).getCanonicalPath();
			String target = file.getCanonicalPath();
			// Appending the separator keeps a sibling folder out: with base /a/audio,
			// /a/audio2/x.zip fails and /a/audio/x.zip passes; the base directory itself also
			// fails.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	//判断程序是否已经安装
	public  boolean isAppInstalled(Context context, String packageName){
		// Walks every installed package and collects the names, then tests membership; a null list
		// gives false.
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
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
		// Started with startService so the download provider runs as a service, apart from this
		// activity's lifecycle.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu show.
		getMenuInflater().inflate(R.menu.activity_test_lib, menu);
		return true;
	}

	public void ini() {
		// Clears the shared year list, finds the views, loads the years from the database, and
		// fills the title countdown and the banner and class caches from ZDBHelper.
		kaoyandbHelper = new TLDBRHelper(this);
		DataManager.Instance().listRYear.clear();
		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) findViewById(R.id.ll_read);
		ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
		ll_translate = (LinearLayout) findViewById(R.id.ll_translate);
		// 课表
		raiv_class_frist = (RoundAngleImageView) findViewById(R.id.raiv_class_frist);
		raiv_class_second = (RoundAngleImageView) findViewById(R.id.raiv_class_second);
		raiv_class_three = (RoundAngleImageView) findViewById(R.id.raiv_class_three);
		ll_class_frist = (LinearLayout) findViewById(R.id.ll_class_frist);
		ll_class_second = (LinearLayout) findViewById(R.id.ll_class_second);
		ll_class_three = (LinearLayout) findViewById(R.id.ll_class_three);
		tv_class_frist = (TextView) findViewById(R.id.tv_class_frist);
		tv_class_second = (TextView) findViewById(R.id.tv_class_second);
		tv_class_three = (TextView) findViewById(R.id.tv_class_three);
		tv_class_frist_des = (TextView) findViewById(R.id.tv_class_frist_des);
		tv_class_second_des = (TextView) findViewById(R.id.tv_class_second_des);
		tv_class_three_des = (TextView) findViewById(R.id.tv_class_three_des);
		// Replaces the list cleared above with a new one from the database; setView hands this
		// list to the adapter.
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();
		ll_fandu = (LinearLayout) findViewById(R.id.ll_fandu);
		ll_jingdu = (LinearLayout) findViewById(R.id.ll_jingdu);
		ll_tigao = (LinearLayout) findViewById(R.id.ll_tigao);
		ll_zhenti = (LinearLayout) findViewById(R.id.ll_zhenti);
		ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		DateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		try {
			Date curDate = new Date(System.currentTimeMillis());
			Date testDate = df.parse("2017-06-17 09:00:00");
			// Integer division truncates toward zero: 36 hours before the target gives 1 day, and
			// any time past it gives 0 or less, which takes the welcome branch.
			long days = (testDate.getTime() - curDate.getTime()) / (1000*60*60*24);
			tv_title_name.setText(Html.fromHtml(main_title));
			if (days>0) {
				tv_title.setText(Html.fromHtml("米考试四六级公众号<br></br>为您倒计时：<font color=\"red\" size=\"4\"> "+days+" </font>天"));
			}else {
				tv_title.setText(Html.fromHtml("欢迎关注"+"["+"<font color=\"red\" size=\"4\"> "+"米考试四六级"+"</font>]"+"公众号"));
			}
		} catch (Exception e) {
		}
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		// The carousel starts from cached banners so it has content before the network responds.
		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();
		goodsDesc = "";
	}

	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);

	}

	public void setView() {
		// Built from the year list and the shared download manager, so rows can start and track
		// their own downloads.
		testAdapterA = new NewTestLibAdapter(TestLib.this,
				DataManager.Instance().listRYear, mDownloadManager,screenWidth);
		// Appends the in-memory general banners to the cached ones; the handler cases later
		// rebuild the list from scratch.
		if(DataManager.Instance().myBannerList.size() > 0){
			listBanner.addAll(DataManager.Instance().myBannerList);
		}
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		// viewFlow设置
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		// 设置广告页的高度
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The banner frame keeps a 640:360 ratio at full width; for a 1080 px screen the height is
		// 1080*360/640 = 607.
		params.height = screenWidth*360/640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		// 设置热门课程的宽度
		ViewGroup.LayoutParams params2 = raiv_class_frist.getLayoutParams();
		// Each class image is half the screen less 90 px and 640:360 in shape; for 1080 px that is
		// 450 by 253.
		params2.width = screenWidth/2 - 90;
		params2.height = params2.width*360/640;
		raiv_class_frist.setLayoutParams(params2);
		// One params object serves all three images, so a change to it affects every card.
		raiv_class_second.setLayoutParams(params2);
		raiv_class_three.setLayoutParams(params2);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// Same side buffer and auto-scroll rule as the handler's banner cases.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		if (listBanner!=null&&listBanner.size()>1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer();
		}else {
			viewFlow.stopAutoFlowTimer();
		}
		
		viewFlow.setAdapter(bannerAdapter);
		// Shows the name of the banner now in view beneath the carousel; a null item leaves the
		// label unchanged.
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner news = bannerAdapter.getItem(position);
					if (news != null) {
						tv_indic_lable.setText(news.name);
					}
				}
			}
		});
		// Shows the indicator for any count other than one, so with no banners it is visible too.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);
		// Sub-screen: back on the left and group join on the right; main screen: check-in on the
		// left, group join on the right and navigation and account panels shown.
		if (isSubView) {
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		}else {
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_right.setOnClickListener(qunOnClickListener);
			btn_title_left.setOnClickListener(qianDaoOnClickListener);
			ll_nav.setVisibility(View.VISIBLE);
			ll_wechat.setVisibility(View.VISIBLE);
		}
		ll_reading.setOnClickListener(readingOnClickListener);
		ll_word.setOnClickListener(wordOnClickListener);
		ll_title.setOnClickListener(titleOnClickListener);
		ll_read.setOnClickListener(readOnClickListener);
		ll_writting.setOnClickListener(writtingOnClickListener);
		ll_translate.setOnClickListener(translateOnClickListener);
		ll_listen.setOnClickListener(listenOnClickListener);
		ll_mobclass.setOnClickListener(mobclassOnClickListener);
		ll_community.setOnClickListener(bookOnClickListener);
		ll_newtype.setOnClickListener(newtypeOnClickListener);
		ll_wordroot.setOnClickListener(wordrootOnClickListener);

		ll_class_frist.setOnClickListener(fristClickListener);
		ll_class_second.setOnClickListener(secondClickListener);
		ll_class_three.setOnClickListener(threeClickListener);
		raiv_class_frist.setOnClickListener(fristClickListener);
		raiv_class_second.setOnClickListener(secondClickListener);
		raiv_class_three.setOnClickListener(threeClickListener);
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View arg1,
			int position, long arg3) {
	}
	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View curView, int position, long id) {
		}
	};
	// 打开课程详情页面
	private void openClassDetail(int index) {
		// Opens a card only if listClassContent holds that index, so a tap before the classes load
		// does nothing.
		if (DataManager.Instance().listClassContent.size() > index) {
			Intent intent = new Intent(TestLib.this, ClassDetailerActivity.class);
			Bundle mBundle = new Bundle();
			// The class id goes into a relative page path passed to the detail screen as the url
			// extra.
			intent.putExtra("url", "/site/info_mgt/payClass?test=test&classid="+DataManager.Instance().listClassContent.get(index).class_id);
	        intent.putExtras(mBundle);
			startActivity(intent);
		}
	}
	// 显示个人页面
	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(TestLib.this, UserCenterActivity.class);
		startActivity(intent);
	}

	// 下载
	private void startDownload(final String yaer,int pos) {
		// 开始下载
		if (!isDownloading) {
			// Marks the chosen row as downloading from 0 percent, sets the busy flag, then builds
			// the zip URL as base plus year plus .zip.
			Toast.makeText(TestLib.this,"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();
			index = pos;
			DataManager.Instance().listRYear.get(index).isDownloading = true;
			DataManager.Instance().listRYear.get(index).Progress = 0;
			DataManager.Instance().listRYear.get(index).isWaiting = false;
			testAdapterA.notifyDataSetChanged();
			isDownloading = true;
			String audiourl = ConfigManager.Instance(TestLib.this).loadString("audiourl");
			// Without a stored http base URL, the built-in host below is used.
			if (!audiourl.contains("http://")) {
				audiourl = "http://audio-host.example/4/";
			}
			final String url = audiourl + yaer + ".zip";
			// ConfigManager keeps the download id under the year as key; an empty value means this
			// year was never enqueued.
			String strID = ConfigManager.Instance(TestLib.this).loadString(yaer);
			if (strID.equals("")) {
				// First download: the request is enqueued on a worker thread, its id is saved
				// under the year and sent as message 0 to begin the one-second poll.
				new Thread() {
					public void run() {
						Uri srcUri = Uri.parse(url);
						Request request = new Request(srcUri);
						request.setDestinationInExternalPublicDir(
								"/knapp/cet6/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id = mDownloadManager.enqueue(request);
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(TestLib.this).putString(yaer, id + "");
						handler.sendMessage(message);
					}
				}.start();
			} else {
				// A year with a saved id is restarted by that id rather than queued again, and
				// polling resumes with the id as a String.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
			testAdapterA.notifyDataSetChanged();
		} else {
			// Busy: the row is marked waiting and queued unless its year is already queued, so
			// repeated taps add one entry; case 2 starts it later.
			DataManager.Instance().listRYear.get(pos).isWaiting = true;
			if (!listDownLoading.contains(yaer)) {
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(TestLib.this, "已加入下载列表，请稍后！", 4).show();
		}
	}

	private void UpdateClassInfo() {
		// Fills up to three cards from listClassContent, one per present entry, with image,
		// trimmed title and live time range.
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added; the day is not zero-padded, giving a key
		// like 6.5 for the fifth of June.
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DATE);
		if (DataManager.Instance().listClassContent.size() > 0) {
			raiv_class_frist.setScaleType(ScaleType.FIT_XY);
			raiv_class_frist.setImageResource(R.drawable.img_default);// 替换成默认图片
			raiv_class_frist.setImageUrl(DataManager.Instance().listClassContent
					.get(0).classimgurl);
			tv_class_frist.setText(DataManager.Instance().listClassContent.get(0).subtitle);
			// The subtitle is cut at today's date text and only what comes before it is kept, with
			// the full-width bracket removed: Reading（6.5 live on the fifth of June gives Reading;
			// without that date the whole subtitle stays.
			String[] str = DataManager.Instance().listClassContent.get(0).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_frist.setText(str[0].replace("（", "").trim());
			tv_class_frist_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(0).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(0).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 1) {
			raiv_class_second.setScaleType(ScaleType.FIT_XY);
			raiv_class_second.setImageResource(R.drawable.img_default);// 替换成默认图片
			raiv_class_second.setImageUrl(DataManager.Instance().listClassContent
					.get(1).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(1).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_second.setText(str[0].replace("（", "").trim());
			tv_class_second_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(1).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(1).stop_time);
		}
		if (DataManager.Instance().listClassContent.size() > 2) {
			raiv_class_three.setScaleType(ScaleType.FIT_XY);
			raiv_class_three.setImageResource(R.drawable.img_default);// 替换成默认图片
			raiv_class_three.setImageUrl(DataManager.Instance().listClassContent
					.get(2).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(2).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_three.setText(str[0].replace("（", "").trim());
			tv_class_three_des.setText("直播时间:"
					+ DataManager.Instance().listClassContent.get(2).start_time
					+ "-"
					+ DataManager.Instance().listClassContent.get(2).stop_time);
		}
	}
	/**
	 * Holds the last check-in record, set by the check-in and feedback responses and read by
	 * ShowCheckIn.
	 */
	private CheckIn ci;
	private void ShowCheckIn() {
		// Nothing shows until a response has set ci; server text under four characters is replaced
		// by a default line built from the streak days.
		if (ci !=null) {
			String infos = ci.infos;
			if (ci.infos.length() < 4) {
				infos ="您签到已完成，已连续签到"+ci.days+"天，继续加油！";
			}
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示:")
					.setContentText(infos)
					.setCancelText("不秀了")
					.setConfirmText("秀一下")
					.showCancelButton(true)
					.setCancelClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					})
					.setConfirmClickListener(new OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							ShareSDK.initSDK(TestLib.this,"YOUR_SHARESDK_APPKEY");//填上自己的AppKey插入qq分享
							Platform.ShareParams sp = new Platform.ShareParams();  
							sp.setTitle("米考试-英语四级");  
							sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4"); // 标题的超链接  
							// The shared text carries the streak length from the same record.
							sp.setText("我已经在米考试-英语四级上连续坚持了"+ci.days+"天，2017年06月考试就指望它了！");   
							sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");  
							sp.setSite("米考试");  
							sp.setSiteUrl("www.exam-app.example");  
							Platform qzone = ShareSDK.getPlatform (QZone.NAME);  
							qzone.share(sp);
							sDialog.dismiss();
						}
					})
					.show();
		}
	}

	public int getProgressValue(long totalBytes, long currentBytes) {
		// A total of -1 or 0 yields 0, so there is no division by zero.
		if (totalBytes == -1 || totalBytes == 0) {
			return 0;
		}
		// Multiplying before dividing keeps whole percents: 750 of 3000 gives 75000 / 3000 = 25,
		// whereas 750 / 3000 * 100 would truncate to 0.
		return (int) ((currentBytes * 100) / totalBytes);
	}

	public class SaleDescComparator implements Comparator<String> {

		@Override
		public int compare(String s1, String s2) {
			return 0;
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The two app labels are looked up lazily here because ini does not find them.
		if (tv_word_app == null) {
			tv_word_app = (TextView) findViewById(R.id.tv_word_app);
		}
		if (tv_reading_app == null) {
			tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
		}
		if (isReadingInstall) {
			tv_reading_app.setText("点击直接打开APP");
		}else {
			tv_reading_app.setText("点击直接安装APP");
		}
		if (isWordInstall) {
			tv_word_app.setText("点击直接打开APP");
		}else {
			tv_word_app.setText("点击直接安装APP");
		}
		// Reloads banners and years from the local databases on every resume, so finished
		// downloads show when the user returns.
		GetLocData();
		// Only the main screen refreshes system info and banners from the network.
		if (!isSubView) {
			GetSystemInfo();
			GetBannerData();
		}
		Constant.SetActivityResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, before the base class tears down.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
	}
	private void GetLocData() {
		// Reads the caches on a worker thread and hands results to the UI thread through the
		// handler, so listBanner and the adapter change only there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e("当前线程：", Thread.currentThread().getName() + "");
					if (helper == null) {
						helper = new ZDBHelper(TestLib.this);
					}
					final ArrayList<Banner> banners = helper.getBanners();
					handler.post(new Runnable() {
						@Override
						public void run() {
							listBanner = banners;
						}
					});
					if (kaoyandbHelper == null) {
						kaoyandbHelper = new TLDBRHelper(TestLib.this);
					}
					// The old list is kept so it can be cleared after the adapter has moved to the
					// new one.
					final List<?> oldYears = DataManager.Instance().listRYear;
					DataManager.Instance().listRYear = kaoyandbHelper.getYears();
					// Message 4 is queued before the clearing runnable, so the handler rebinds to
					// the new list before the old one is emptied.
					Message message = handler.obtainMessage(4, 0);
					handler.sendMessage(message);
					handler.post(new Runnable() {
						@Override
						public void run() {
							oldYears.clear();
						}
					});
			}
		}).start();
	}
	private void GetBannerData() {
		// Both outcomes send message 5, so the carousel is rebuilt even when the request fails.
		ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
					Message message = handler.obtainMessage(5, 0);
					handler.sendMessage(message);
			}
			@Override
			public void error() {
				Message message = handler.obtainMessage(5, 0);
				handler.sendMessage(message);
			}
		});
	}
	private void GetAppData() {
		ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				AppResponse classResponse = (AppResponse) bhr;
				// The stored app list is replaced only by a non-empty response, so an empty reply
				// keeps the earlier data.
				if (classResponse.listAppsInfo.size() > 0) {
					DataManager.Instance().appInfoList.clear();
					DataManager.Instance().appInfoList = classResponse.listAppsInfo;
				}
			}
			@Override
			public void error() {
			}
		});
	}
	private void FeedBack(String support) {
		// Sends the stored phone, the given text and the version string; the reply's check-in
		// record goes into ci without showing a dialog.
		ExeProtocol.exe(new FeedBackRequest(
				ConfigManager.Instance(this).loadString("phone"), support,
				getResources().getString(R.string.version)),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						FeedBackResponse classResponse = (FeedBackResponse) bhr;
						ci = classResponse.ci;
					}

					@Override
					public void error() {
					}
				});
	}
	private void CheckIn() {
		// The login is checked here too, since CheckIn can be reached from listeners that already
		// checked it.
		if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
			ExeProtocol.exe(new CheckInRequest(
					ConfigManager.Instance(this).loadString("phone")),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse classResponse = (CheckInResponse) bhr;
							// ci is set before message 3 is sent, so ShowCheckIn reads this
							// response.
							ci = classResponse.ci;
							Message message = handler.obtainMessage(3, 0);
							handler.sendMessage(message);
						}
						@Override
						public void error() {
						}
					});
		} else {
			AccountManager.Instace(TestLib.this).Login(TestLib.this);
		}
	}
	private void GetSystemInfo() {
		ExeProtocol.exe(new SystemInfoRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				SystemInfoResponse classResponse = (SystemInfoResponse) bhr;
				// The list is stored before message 7, whose handler reads its first entry.
				DataManager.Instance().listSystemInfo = classResponse.listSystemInfo;
				Message message = handler.obtainMessage(7, 0);
				handler.sendMessage(message);
			}
			@Override
			public void error() {
			}
		});
	}
	private void GetHotClass() {
		ExeProtocol.exe(new HotClassRequest(), new ProtocolResponse() {
			@Override
			public void finish(BaseHttpResponse bhr) {
				HotClassResponse classResponse = (HotClassResponse) bhr;
				// Cards are filled by handler case 8 after this assignment; nothing is sent on
				// error.
				DataManager.Instance().listClassContent = classResponse.listClassContent;
				Message message = handler.obtainMessage(8, 0);
				handler.sendMessage(message);
			}
			@Override
			public void error() {
			}
		});
	}
	public void writtingFile(String filename, String content) {
		// Saves the text through FileService; any exception is printed and swallowed, so callers
		// get no failure signal.
		FileService fs = new FileService(this);
		try {
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
