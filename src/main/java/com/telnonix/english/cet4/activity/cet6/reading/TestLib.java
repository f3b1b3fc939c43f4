/*
 * Shows a list of reading test sets by year, where each year's audio zip can be downloaded,
 * together with a banner carousel, up to three hot live class cards and navigation tiles. onCreate
 * builds the views from local databases, creates the storage folders recorded in
 * DataManager.pathRoot, registers a receiver for finished downloads and requests system settings.
 * onResume reloads local data and, outside sub-view mode, fetches banners, apps and hot classes.
 * Network callbacks, worker threads and the receiver's unzip thread report back by posting
 * numbered messages to the shared handler, which updates the DataManager lists, the adapters and
 * the carousel on the main thread. Only one download runs at a time, tracked by isDownloading and
 * index; later requests wait in two parallel queues.
 */
package com.telnonix.english.cet4.activity.cet6.reading;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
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
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.videoplayer.ClassDetailerActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.cet6.cet6reading.NewTestLibAdapter;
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
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6reading.TLDBRHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.RoundAngleImageView;
import com.telnonix.english.cet4.widget.ViewFlow;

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

/**
 * Screen activity. It passes itself to the carousel as the item click listener in setView.
 */
public class TestLib extends BasisActivity implements AMapLocationListener ,AdapterView.OnItemClickListener{


	private MyListView listView;
	/**
	 * Banners shown by the carousel. ini loads it from the ZDBHelper cache, and handler cases 1,
	 * 4, 5 and 6 rebuild it from the DataManager banner lists.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	/**
	 * Queue of year keys waiting to download. It runs parallel to listDownLoadindex: the same
	 * position in both lists describes one request. startDownload appends to both, and handler
	 * case 2 removes element 0 from both.
	 */
	ArrayList<String> listDownLoading = new ArrayList<String>();
	/**
	 * listRYear positions of the queued year keys, kept in step with listDownLoading.
	 */
	ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
	
	LinearLayout ll_mobclass,ll_newtype,ll_wordroot,ll_community;
	LinearLayout ll_read,ll_listen,ll_translate,ll_writting;
	/**
	 * Source of the year entries. getYears() is the only loader of DataManager.listRYear in this
	 * class.
	 */
	TLDBRHelper kaoyandbHelper;
	
	LinearLayout ll_wechat,ll_reading,ll_word;
	private NewTestLibAdapter testAdapterA;
	private BannerAdapter bannerAdapter;
	FrameLayout framelayout;

	LinearLayout ll_tigao ,ll_fandu,ll_jingdu,ll_zhenti,ll_title;
	private TextView tv_detail;
	RoundAngleImageView raiv_word,raiv_reading;
	private LinearLayout ll_class_frist,ll_class_second,ll_class_three;
	private TextView tv_class_frist,tv_class_second,tv_class_three;
	private TextView tv_class_frist_des,tv_class_second_des,tv_class_three_des;
	
	private TextView tv_title,tv_word_app,tv_reading_app;
	private RoundAngleImageView raiv_class_frist,raiv_class_second,raiv_class_three;
	private 		TextView tv_title_name;
	
	/**
	 * Position in listRYear of the download now running. Handler cases 0 and 2 write progress and
	 * flags to this entry, so startDownload sets it before any progress message can arrive.
	 */
	TitleInfo curTitleInfo;
	String curTitlestr = "";
	String orderId = "";
	int index = 0;
	
	/**
	 * Set to true by startDownload and back to false by handler case 2. While it is true, a new
	 * request is queued instead of started.
	 */
	boolean isDownloading =false;
	private DownloadManager mDownloadManager;
	String userId = "";
	String goodsName = "VIP";
	float price = 0;
	String time = "";
	String year = "";
	String goodsDesc ="";
	/**
	 * Set by the receiver from the broadcast's "description" extra and placed in front of the
	 * result caption in the handler case 2 toast.
	 */
	String description;
	String notifyUrl = "";
	ZDBHelper helper;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private BroadcastReceiver mReceiver;
	/**
	 * Screen width in pixels, measured in onCreate. setView uses it to size the banner and the
	 * images, and it is passed to the list adapter.
	 */
	int screenWidth = 0;
	
	/**
	 * Both flags are computed once in onCreate. onResume picks the tile labels from them, and the
	 * two app listeners pick between a store page and a direct launch.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	/**
	 * Assigned at the end of onCreate. It is read only inside dialog confirm callbacks, which can
	 * only fire after creation has finished.
	 */
	PackageManager pm;
	CircleFlowIndicator indic;
	private ViewFlow viewFlow;
	int haoping = 0;
	private Button btn_title_right;
	private Button btn_title_left;
	/**
	 * Latest check-in result. The CheckIn and FeedBack callbacks write it, and ShowCheckIn reads
	 * it through handler case 3.
	 */
	private CheckIn ci;
	/**
	 * Taken from the "issubview" intent extra. When true, the title text changes, the navigation
	 * and wechat sections are hidden, the left button becomes Back and onResume skips the network
	 * fetches.
	 */
	private boolean isSubView = false;
	
	LinearLayout ll_nav;
	
	/**
	 * Shown as HTML in the title button by ini. onCreate swaps in the sub-view title before ini
	 * runs.
	 */
	String main_title = "米考试-英语六级";
	/**
	 * The call order matters. isSubView and main_title must be set before ini writes the title,
	 * and screenWidth and mDownloadManager before setView hands them to the adapter. ini must find
	 * the views before getView and setView use them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cet6_reading_testlib);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		isSubView = getIntent().getBooleanExtra("issubview", false); //获取启动模式 true-阅读
		if(isSubView){
			main_title = "米考试-六级阅读";
		}
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		// Starts the download service before any request can be enqueued through mDownloadManager.
		startDownloadService();
		ini();
		getView();
		setView();
		
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		DataManager.Instance();
		String rootPath = Environment.getExternalStorageDirectory().getPath();
		// This default is overwritten in both branches below. The final value is always
		// <root>/knapp/cet6/audio; for example, an external root of /sdcard gives
		// /sdcard/knapp/cet6/audio. Each level gets its own mkdir call because mkdir creates only
		// the last part of a path.
		DataManager.pathRoot = rootPath + "/knapp" + "/" + "cet6" + "/audio";

		if (sdCardExist) {

			 File sdDir = Environment.getExternalStorageDirectory(); //获取跟目录
			 DataManager.pathRoot = sdDir.toString() + "/knapp";
			 File sdDir2 = new File(DataManager.pathRoot);
			 if (!sdDir2.exists())// 判断文件目录是否存在
			 {
			 sdDir2.mkdir();
			 }
			 DataManager.pathRoot = sdDir2.toString() + "/" + "cet6";
			 File sdDir3 = new File(DataManager.pathRoot);
			 if (!sdDir3.exists())// 判断文件目录是否存在
			 {
			 sdDir3.mkdir();
			 }
			 DataManager.pathRoot = DataManager.pathRoot + "/audio";
			 File sdDir4 = new File(DataManager.pathRoot);
			 if (!sdDir4.exists())// 判断文件目录是否存在
			 {
			 sdDir4.mkdir();
			 }
		} else {

			 // With no mounted external storage, the same three-level layout is built under the
			 // system data directory.
			 File sdDir = Environment.getDataDirectory(); //获取跟目录
			 DataManager.pathRoot = sdDir.toString() + "/knapp";
			 File sdDir2 = new File(DataManager.pathRoot);
			 if (!sdDir2.exists())// 判断文件目录是否存在
			 {
			 sdDir2.mkdir();
			 }
			 DataManager.pathRoot = sdDir2.toString() + "/" + "cet6";
			 File sdDir3 = new File(DataManager.pathRoot);
			 if (!sdDir3.exists())// 判断文件目录是否存在
			 {
			 sdDir3.mkdir();
			 }
			 DataManager.pathRoot = DataManager.pathRoot + "/audio";
			 File sdDir4 = new File(DataManager.pathRoot);
			 if (!sdDir4.exists())// 判断文件目录是否存在
			 {
			 sdDir4.mkdir();
			 }
		}
		
		// Runs on the main thread when a download finishes. It builds the zip path from the
		// "title" extra; for example, title "k1" gives pathRoot/k1.zip, which is extracted into
		// pathRoot. Each outcome except the path check below ends in handler case 2.
		mReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {

				Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
				description = intent.getStringExtra("description");
				String title = intent.getStringExtra("title"); //获取文件名
				final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
				final String dirPath = DataManager.Instance().pathRoot + "/";
				final File f = new File(path);
				// Stops titles containing ".." or separators from naming a file outside the audio
				// folder. In that case it returns at once and posts no message.
				if (!isInsideDir(new File(dirPath), f)) {
					return;
				}
				if (f.exists()) {
					// Unzips on a worker thread. On success it deletes the zip and posts what 2
					// with arg1 left at 0. An IOException posts arg1 1, which case 2 turns into
					// the failure caption.
					Thread myThread = new Thread() {
						public void run() {
							try {
								ZipPackageTool.unzip(path, dirPath);
								f.delete();
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
								handler.sendMessage(handler.obtainMessage(2, 1, 0));
							}
						}
					};
					myThread.start();
				} else {
					// A missing zip is reported the same way as a failed unzip.
					handler.sendMessage(handler.obtainMessage(2, 1, 0));
				}
				// Runs right away on the main thread, before the unzip finishes; handler case 2
				// refreshes the list again afterwards.
				testAdapterA.notifyDataSetChanged();
			}
		};

		// Paired with unregisterReceiver in onDestroy. The two calls must stay matched.
		registerReceiver(mReceiver, new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE"));
		
		// The reply arrives as handler case 7, which stores the audio base URL that startDownload
		// reads.
		GetSystemInfo();
		// Checked only once per activity instance. Installing or removing either app while this
		// screen is alive does not change the labels or the tile actions until the activity is
		// created again.
		isReadingInstall = isAppInstalled(this,"com.telnonix.english.cet4");
		isWordInstall = isAppInstalled(this,"com.telnonix.english.cet4w");
		pm = this.getPackageManager();
	}

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. A separator is
     * added to the base so that a sibling folder cannot pass as a prefix; for example, base
     * /x/audio becomes "/x/audio/", so /x/audio2/a.zip is rejected. An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
    	try {
    		String base = dir.getCanonicalPath();
    		String target = file.getCanonicalPath();
    		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    	} catch (IOException e) {
    		return false;
    	}
    }

    /**
     * Gathers the name of every installed package and tests whether the list contains packageName.
     * A null package list gives false.
     */
    public boolean isAppInstalled(Context context,String packageName) {
    	List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
    	List<String> pName = new ArrayList<String>();
    	 if(pinfo != null){  
	       for(int i = 0; i < pinfo.size(); i++){  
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
	 * The three card listeners pass positions 0, 1 and 2 to openClassDetail, matching the order of
	 * listClassContent. setView attaches each one to both the card row and its image.
	 */
	private View.OnClickListener fristClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {//open 直播间详情
           openClassDetail(0);
		}

	};
	private View.OnClickListener secondClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {//open 直播间详情
			openClassDetail(1);
		}

	};
	private View.OnClickListener threeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {//open 直播间详情
			openClassDetail(2);
		}

	};
	/**
	 * Opens the listening screen with "issubview" set to true.
	 */
	private View.OnClickListener listenOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.putExtra("issubview", true); //启动模式 true-阅读
           intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.cet6.listening.TestLib.class);
           startActivity(intent);
		}
	};
	/**
	 * Starts a new instance of this same activity in sub-view mode. That copy hides the
	 * navigation, shows a Back button and fetches nothing in onResume.
	 */
	private View.OnClickListener readOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.putExtra("issubview", true); //启动模式 true-阅读
           intent.setClass(TestLib.this, TestLib.class);
           startActivity(intent);
		}
	};
	private View.OnClickListener writtingOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.setClass(TestLib.this, WrittingActivity.class);
          startActivity(intent);
		}
	};
	private View.OnClickListener translateOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.cet6.listening.TestLib.class);
           startActivity(intent);
		}
	};
	
	private View.OnClickListener mobclassOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
          Intent intent = new Intent();
          intent.setClass(TestLib.this, TranslateActivity.class);
          startActivity(intent);
		}
	};
	private View.OnClickListener bookOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("issubview", true); //启动模式 true-阅读
          intent.setClass(TestLib.this, MyClassActivity.class);
          startActivity(intent);
		}
	};
	private View.OnClickListener newtypeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.kaoyan.zhenti.TestLib.class);
           startActivity(intent);
		}
	};
	private View.OnClickListener wordrootOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.fund.TestLib.class);
           startActivity(intent);
		}
	};
	
	/**
	 * Shows an encouragement dialog built from the countdown text. Confirm initializes ShareSDK
	 * and shares the tv_title text through the QZone platform; cancel only closes the dialog.
	 */
	private View.OnClickListener titleOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			   new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
			   .setTitleText("温馨提示:")
			   .setContentText(tv_title.getText().toString()+",我要坚持每天学习！")
			   .setCancelText("我知道了")
			   .setConfirmText("继续努力")
			   .showCancelButton(true)
			   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			})
			   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("米考试-英语六级");
					sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
					sp.setText(tv_title.getText().toString()+"，我一直在使用米考试-英语六级应用，2017年06月考试就指望它了！");
					sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
		            sp.setSite("米考试");
		            sp.setSiteUrl("www.examsite.example");
					Platform qzone = ShareSDK.getPlatform (QZone.NAME);
					qzone.share(sp);
					 
					
					sDialog.dismiss();
				}
			}).show();
		}
	};
	private AdapterView.OnItemClickListener titleOnItemClickListener= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	};
	

	/**
	 * Branches on isReadingInstall from onCreate. If the app is not installed, confirm opens its
	 * store page through a market: URI. If it is installed, confirm starts its launch intent.
	 */
	private View.OnClickListener readingOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(!isReadingInstall){
				new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
				   .setTitleText("温馨提示:")
				   .setContentText("是否跳转到考研阅读应用详情页面进行下载？")
				   .setCancelText("稍后再试")
				   .setConfirmText("开始走起")
				   .showCancelButton(true)
				   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {// 跳转到考研阅读应用详情页面
						String mAddress = "market://details?id=com.telnonix.english.cet4";
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
						sDialog.dismiss();
					}
				}).show();
			}else{
				new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
				   .setTitleText("温馨提示:")
				   .setContentText("是否跳转到考研阅读应用，进行学习？")
				   .setCancelText("稍后再试")
				   .setConfirmText("开始走起")
				   .showCancelButton(true)
				   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i = 	pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
						  // getLaunchIntentForPackage returns null when the package has no
						  // launcher entry or has been removed since onCreate, so nothing is
						  // started in that case.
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
	 * Same pattern as the reading tile, for the word app package.
	 */
	private View.OnClickListener wordOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(!isWordInstall){
				new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
				   .setTitleText("温馨提示:")
				   .setContentText("是否跳转到详情页面进行下载？")
				   .setCancelText("稍后再试")
				   .setConfirmText("开始走起")
				   .showCancelButton(true)
				   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {// 跳转到单词应用详情页面
						String mAddress = "market://details?id=com.telnonix.english.cet4w";
						
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
						sDialog.dismiss();
					}
				}).show();
			}else{
				new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
				   .setTitleText("温馨提示:")
				   .setContentText("是否跳转到考研单词应用，进行学习？")
				   .setCancelText("稍后再试")
				   .setConfirmText("开始走起")
				   .showCancelButton(true)
				   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				})
				   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i = 	pm.getLaunchIntentForPackage("com.telnonix.english.cet4w");
						  // Same null guard as the reading tile, for the word app's launch intent.
						  if (i != null) {
						        startActivity(i);
						    }
						sDialog.dismiss();
					}
				}).show();
			}
		}
	};
	
	private View.OnClickListener wechatOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	private View.OnClickListener fanduOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
           Intent intent = new Intent();
           intent.setClass(TestLib.this, WrittingActivity.class);
           startActivity(intent);
		}
	};
	private View.OnClickListener jingduOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this, TranslateActivity.class);
            startActivity(intent);
		}
	};
	private View.OnClickListener tigaoOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this, NewType.class);
            startActivity(intent);
		}
	};
	private View.OnClickListener zhentiOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this, PrefixActivity.class);
            startActivity(intent);
		}
	};
	
	/**
	 * setView attaches this only in sub-view mode, where the left button shows a back arrow.
	 */
	private View.OnClickListener leftOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            TestLib.this.finish();
		}
	};
	private View.OnClickListener rightOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 签到
			if(AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	
	/**
	 * Joins the group whose key handler case 7 saved under "qun" when the system info arrived.
	 */
	private View.OnClickListener qunOnClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
            AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};
	
	/**
	 * Used in full mode for the left title button. CheckIn checks the login state again before it
	 * sends anything.
	 */
	private View.OnClickListener qianDaoOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	
	/**
	 * Loads the year list and cached data, looks up every view, styles the title buttons and
	 * writes the countdown title. It must run before getView and setView.
	 */
	public void ini() {
		kaoyandbHelper = new TLDBRHelper(this);
		DataManager.Instance().listRYear.clear();
		// Replaces the shared year list with a fresh one from the database. The adapter built
		// later in setView takes this list.
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();

		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_community = (LinearLayout) findViewById(R.id.ll_community);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_listen =  (LinearLayout) findViewById(R.id.ll_listen);
		ll_read =  (LinearLayout) findViewById(R.id.ll_read);
		ll_writting =  (LinearLayout) findViewById(R.id.ll_writting);
		ll_translate =  (LinearLayout) findViewById(R.id.ll_translate);
		DataManager.Instance().listRYear = kaoyandbHelper.getYears();          
		ll_fandu = (LinearLayout) findViewById(R.id.ll_fandu);
		ll_jingdu = (LinearLayout) findViewById(R.id.ll_jingdu);
		ll_tigao =  (LinearLayout) findViewById(R.id.ll_tigao);
		ll_zhenti =  (LinearLayout) findViewById(R.id.ll_zhenti);
		ll_nav =  (LinearLayout) findViewById(R.id.ll_nav);
		ll_wechat =  (LinearLayout) findViewById(R.id.ll_wechat);
		ll_reading =  (LinearLayout) findViewById(R.id.ll_reading);
		ll_word =  (LinearLayout) findViewById(R.id.ll_word);
		ll_title =  (LinearLayout) findViewById(R.id.ll_title);
		
		// Starts with a back image; setView swaps the image and the action to match the launch
		// mode.
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		btn_title_left.setBackgroundResource(R.drawable.back_but);
		
		raiv_word = (RoundAngleImageView) findViewById(R.id.raiv_word);
		raiv_reading = (RoundAngleImageView) findViewById(R.id.raiv_reading);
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
		
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qiandao);
		
		// Parses the fixed target moment used for the countdown below.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //转换器
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
		// A local Button. The field with the same name is not assigned here.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		
		try {
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			Date testDate = df.parse("2017-06-17 09:00:00");
           // Whole days are found by integer division, which drops any part day. For example, 36
           // hours left gives 1, while anything under 24 hours gives 0 and shows the welcome text
           // instead of a countdown.
           long days =  (testDate.getTime()-curDate.getTime())/(1000*60*60*24);//两个时间相差的天数
			tv_title_name.setText(Html.fromHtml(main_title));
           if(days>0){
        	   tv_title.setText(Html.fromHtml("米考试四六级公众号<br></br>为您倒计时：<font color=\"red\" size=\"4\"> "+days + " </font>天"));
           }else{
        	   tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 米考试四六级</font>]公众号"));
           }
		
		} catch (Exception e) {
		}
		// ZDBHelper is created lazily here, in handler case 1 and in GetLocData; whichever path
		// runs first creates it.
		if(helper==null){
			helper = new ZDBHelper(this);
		}
		// Banners cached from a previous run are shown right away, before any network reply.
		listBanner = helper.getBanners();
		DataManager.Instance().classInfoList = helper.getClassInfos();
		
		
		goodsDesc = "";
	}
	
	public class SaleDescComparator implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
				return 0;
		}
	}
	
	/**
	 * Finds the year list view; setView needs it to attach the adapter.
	 */
	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);
	}

	/**
	 * Builds the adapters, sizes the banner and image views from screenWidth, sets up the carousel
	 * and attaches the click listeners that fit the launch mode.
	 */
	public void setView() {
		// The adapter is given the current listRYear object. Code that replaces
		// DataManager.listRYear later calls setBanners to pass the new list to it.
		testAdapterA = new NewTestLibAdapter(TestLib.this,
				DataManager.Instance().listRYear, mDownloadManager,screenWidth);
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		// banner大小，根据屏幕宽度设置
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// The banner is as wide as the screen, with height = width*360/640. For example, a width
		// of 1080 gives 388800/640 = 607 pixels, with the fraction dropped.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		
        ViewGroup.LayoutParams params1 = raiv_word.getLayoutParams();
		// Width is half the screen minus 60 and height is width*340/640. For example, 1080 gives
		// 480 by 255. One params object is applied to both app images, so they always match.
		params1.width = screenWidth/2-60;
		params1.height = params1.width * 340 / 640;
		raiv_word.setLayoutParams(params1);
		raiv_reading.setLayoutParams(params1);
		
		ViewGroup.LayoutParams params2 = raiv_class_frist.getLayoutParams();
		// Class card images are half the screen minus 90, in a 640:360 ratio. For example, 1080
		// gives 450 by 253.
		params2.width = screenWidth/2-90;
		params2.height = params2.width * 360 / 640;
		raiv_class_frist.setLayoutParams(params2);
		raiv_class_second.setLayoutParams(params2);
		raiv_class_three.setLayoutParams(params2);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		final TextView tv = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		// The side buffer is set to the number of banners, or 0 when the list is null.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
		// 设置flow indic
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		
		// Auto-scrolling needs at least two banners; with one or none, the timer is stopped.
		if(listBanner!=null&&listBanner.size()>1){
			indic.setVisibility(View.VISIBLE);
			viewFlow.startAutoFlowTimer();
		}else{
			viewFlow.stopAutoFlowTimer();
		}
		
		viewFlow.setAdapter(bannerAdapter);
		// After each swipe, the caption shows the name of the banner now in view; a null item
		// leaves the caption as it was.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null)
						tv.setText(banner.name);
				}
			}
		});
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
		
		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);
		
		
		// Sub-view mode: the left button is Back and the right button joins the group. Full mode:
		// the left button is check-in and the navigation and wechat sections are shown.
		if(isSubView){//启动模式 true-阅读
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		}else{
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_right.setOnClickListener(qunOnClickListener);
			btn_title_left.setOnClickListener(qianDaoOnClickListener);
			ll_nav.setVisibility(View.VISIBLE);
			ll_wechat.setVisibility(View.VISIBLE);
		}
		
		ll_fandu.setOnClickListener(fanduOnClickListener);
		ll_jingdu.setOnClickListener(jingduOnClickListener);
		ll_tigao.setOnClickListener(tigaoOnClickListener);
		ll_zhenti.setOnClickListener(zhentiOnClickListener);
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
        
        // The images get the same listeners as their rows, so tapping either opens the same class.
        raiv_class_frist.setOnClickListener(fristClickListener);
        raiv_class_second.setOnClickListener(secondClickListener);
        raiv_class_three.setOnClickListener(threeClickListener);
	}
	
	
	/**
	 * Does nothing when listClassContent has no entry at index, for example before GetHotClass has
	 * returned. Otherwise it passes ClassDetailerActivity a relative path under "url" with the
	 * chosen class_id appended.
	 */
	private void openClassDetail(int index){ 
        //open hot 直播间详情
		if(DataManager.Instance().listClassContent.size()>index){
        	Intent intent = new Intent(this,ClassDetailerActivity.class);
         	Bundle mBundle = new Bundle();
         	intent.putExtra("url", "/site/info_mgt/payClass?test=test&classid="+DataManager.Instance().listClassContent.get(index).class_id);
         	intent.putExtras(mBundle);
         	startActivity(intent); 
           }
		
	}
	
	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(this, UserCenterActivity.class);
		startActivity(intent);
	}

	/**
	 * Created as a field on the main thread, so every case runs on the main looper. The codes are:
	 * 0 polls download progress, 1 stores banners, 2 ends a download, 3 shows check-in, 4 reloads
	 * from the database, 5 and 6 refresh lists, 7 saves settings and 8 fills the class cards.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				// A one-slot array holds the id so the anonymous thread can read it.
				final long longs[] = new long[1];
				// obj is a Long after a new enqueue and a String after a restart. Calling toString
				// and then parseLong handles both.
				longs[0] = Long.parseLong(message.obj.toString());
				Thread myThread = new Thread() {
					@Override
					public void run() {
						DownloadManager.Query baseQuery = new DownloadManager.Query()
								.setFilterById(longs);
						// The download is queried off the main thread. If the cursor has no row,
						// polling ends without posting again.
						Cursor mCursor = mDownloadManager.query(baseQuery);
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}
						long curSize = mCursor
								.getLong(5);
						long downSize = mCursor
								.getLong(9);
						mCursor.close();
						int size = getProgressValue(curSize, downSize);
						// Writes the percentage into the entry at index, the download started most
						// recently.
						DataManager.Instance().listRYear.get(index).Progress = size;
						// Polls again after 1000 ms until the value reaches 100, then drops any
						// pending poll messages with what 0.
						if (size != 100) {
							Message message = new Message();
							message.what = 0;
							message.obj = longs[0];

							handler.sendMessageDelayed(message, 1000);
						} else {
							handler.removeMessages(0);
						}
					}
				};
				myThread.start();
				// Runs as soon as the thread starts, so the list shows the progress from the
				// previous poll.
				testAdapterA.notifyDataSetChanged();
				break;
			// Rebuilds the banners in a fixed order (class banners, then app banners, then general
			// banners), then replaces the database cache by deleting every stored banner and
			// saving each one again.
			case 1:
				if(helper==null){
					helper = new ZDBHelper(TestLib.this);
				}
				helper.deleteAllBanner();
				listBanner.clear();
				if(DataManager.Instance().myFristBannerClassList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				
				if(DataManager.Instance().myFristBannerAppList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				
				if(DataManager.Instance().myBannerList.size()>0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				for(int i =0;i<listBanner.size();i++){
					helper.saveBanner(listBanner.get(i));
				}
				
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				
				if(listBanner!=null&&listBanner.size()>1){
					viewFlow.startAutoFlowTimer();
					indic.setVisibility(View.VISIBLE);
				}else{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Clears the running flags, then shows the failure caption when arg1 is 1 and the
			// completion caption otherwise. Because isDownloading was just reset, the
			// startDownload call below starts the oldest queued year instead of queueing it again.
			// Both queues then drop element 0 together.
			case 2:
				DataManager.Instance().listRYear.get(index).isDownloading = false;
				isDownloading = false;
				String caption = getResources().getString(message.arg1 == 1
						? R.string.notification_download_failed : R.string.notification_download_complete);
				
				Toast.makeText(TestLib.this, description + caption,
						Toast.LENGTH_SHORT).show();
				if(listDownLoading.size()>0){
					Toast.makeText(TestLib.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
					startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
					DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting=false;
					listDownLoading.remove(0);
					listDownLoadindex.remove(0);
				}
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				break;
				//签到
			case 3:
				ShowCheckIn();
				break;
			// Reloads the years from a new database helper and rebuilds the banners from memory.
			// The adapter is given the new year list.
			case 4:
				kaoyandbHelper = new TLDBRHelper(TestLib.this);
				DataManager.Instance().listRYear.clear();
				listBanner.clear();
				if(DataManager.Instance().myFristBannerClassList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				
				if(DataManager.Instance().myFristBannerAppList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size()>0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				
				DataManager.Instance().listRYear = kaoyandbHelper.getYears();
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				
				if(listBanner!=null&&listBanner.size()>1){
					viewFlow.startAutoFlowTimer();
					indic.setVisibility(View.VISIBLE);
				}else{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Sent by GetLocData, whose obj is the cached banner list, and by GetBannerData, whose
			// obj is the Integer 0. The cache is used only when no banners are in memory and obj
			// is an ArrayList, so only the GetLocData message can fill the carousel from the
			// cache.
			case 5:
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				
				listBanner.clear();
				
				if(DataManager.Instance().myFristBannerClassList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				
				if(DataManager.Instance().myFristBannerAppList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size()>0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				if(listBanner.isEmpty() && message.obj instanceof ArrayList){
					listBanner.addAll((ArrayList<Banner>) message.obj);
				}
				
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				
				if(listBanner!=null&&listBanner.size()>1){
					viewFlow.startAutoFlowTimer();
					indic.setVisibility(View.VISIBLE);
				}else{
					viewFlow.stopAutoFlowTimer();
				}
				break;
			// Same rebuild as case 5, with no cache fallback; the auto-scroll timer is left as it
			// was.
			case 6:
				testAdapterA.setBanners(DataManager.Instance().listRYear);
				testAdapterA.notifyDataSetChanged();
				listBanner.clear();
				if(DataManager.Instance().myFristBannerClassList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerClassList);
				}
				
				if(DataManager.Instance().myFristBannerAppList.size()>0){
					listBanner.addAll(DataManager.Instance().myFristBannerAppList);
				}
				if(DataManager.Instance().myBannerList.size()>0){
					listBanner.addAll(DataManager.Instance().myBannerList);
				}
				viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // 实际图片张数
				viewFlow.setFlowIndicator(indic);
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				break;
			case 7:
				if(DataManager.Instance().listSystemInfo.size()>0){
					String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
					if(audiourl.contains("http://")){
						ConfigManager.Instance(TestLib.this).putString("audiourl", audiourl);
					}
					String qun = DataManager.Instance().listSystemInfo.get(0).qun;
					if (qun != null) {
						ConfigManager.Instance(TestLib.this).putString("qun", qun);
					}
					String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
					ConfigManager.Instance(TestLib.this).putString("classurl", classurl);
					String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
					ConfigManager.Instance(TestLib.this).putString("vipurl", vipurl);	
					
					String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
					ConfigManager.Instance(TestLib.this).putString("sharecontent", sharecontent);
					String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
					ConfigManager.Instance(TestLib.this).putString("shareurl", shareurl);
					
					String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
					ConfigManager.Instance(TestLib.this).putString("MiTranslateUrl", MiTranslateUrl);	
				}
				break;
			case 8:
				UpdateClassInfo();
				break;
			}
		}
	};
	
	/**
	 * When idle, marks pos as running, builds the URL <base><year>.zip and reuses a stored
	 * download id if there is one. When busy, marks pos as waiting and queues it.
	 */
	private void startDownload(final String yaer, int pos) {
			if (!isDownloading) {
				Toast.makeText(
						TestLib.this,
						"下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",
						4).show();
			// index must be set before any progress or completion message can arrive, since both
			// act on this position.
			index = pos;
			DataManager.Instance().listRYear.get(index).isDownloading = true;
			DataManager.Instance().listRYear.get(index).Progress = 0;
			DataManager.Instance().listRYear.get(index).isWaiting = false;
			testAdapterA.notifyDataSetChanged();
			isDownloading = true;

			String audiourl = ConfigManager.Instance(TestLib.this).loadString("audiourl");
			if(!audiourl.contains("http://")){
				audiourl = "http://sounds.example/4/";
			}
			final String url = audiourl+yaer+".zip";
			// 1. 指定URL地址
			String strID = ConfigManager.Instance(TestLib.this).loadString(yaer);
			if (strID.equals("")) {
				// Enqueues on a worker thread. The new id is saved under the year key before what
				// 0 is posted to start the progress polling.
				Thread gc = new Thread() {
					public void run() {
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);

						request.setDestinationInExternalPublicDir(
								"/knapp/cet6/audio", "");
						// The URL file stem, the description and the title all use the year key.
						request.setDescription(yaer);
						request.setTitle(yaer);

						long id = mDownloadManager.enqueue(request);

						Message message = new Message();
						message.what = 0;
						message.obj = id;

						ConfigManager.Instance(TestLib.this).putString(
								yaer,
								String.valueOf(id));
						handler.sendMessage(message);
					}
				};
				gc.start();
			} else {
				// A saved id is parsed as an int and restarted, and polling starts with the String
				// id as obj.
				mDownloadManager.restartDownload(Integer
						.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
			testAdapterA.notifyDataSetChanged();
		} else {
			// Marks the entry as waiting. A year that is already queued is not added a second
			// time, but its waiting flag is still set.
			DataManager.Instance().listRYear.get(pos).isWaiting = true;
			if(!listDownLoading.contains(yaer)){
				listDownLoadindex.add(pos);
				listDownLoading.add(yaer);
			}
			Toast.makeText(TestLib.this,  "已加入下载列表，请稍后！", 4).show();
		}
	}

	
	/**
	 * Fills up to three class cards from listClassContent, one card per available entry. Each
	 * title is the part of the subtitle before today's month.day text. For example, on month 6,
	 * day 5, the subtitle "Tips（6.5 night）" splits at "6.5" into "Tips（"; removing the full-width
	 * parenthesis and trimming gives "Tips".
	 */
	private void UpdateClassInfo() {
		
		Calendar c = Calendar.getInstance();
		// 月份从0开始，所以额外加1
		int month = c.get(Calendar.MONTH) + 1;
		int date = c.get(Calendar.DAY_OF_MONTH);

		if (DataManager.Instance().listClassContent.size() > 0) {
			raiv_class_frist.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_frist.setImageResource(R.drawable.img_default);
			raiv_class_frist.setImageUrl(DataManager.Instance().listClassContent.get(0).classimgurl);
			tv_class_frist.setText(DataManager.Instance().listClassContent.get(0).subtitle);
			
			
			// Pattern.quote makes the dot literal. split always returns at least one element, so
			// str[0] exists, and when there is no match it holds the whole subtitle.
			String[] str = DataManager.Instance().listClassContent.get(0).subtitle
					.split(Pattern.quote(month + "." + date), -1);

			tv_class_frist.setText(str[0].replace("（", "").trim());
			tv_class_frist_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(0).start_time+"-"+DataManager.Instance().listClassContent.get(0).stop_time);
			
		} 
		
		if (DataManager.Instance().listClassContent.size() > 1) {
			raiv_class_second.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_second.setImageResource(R.drawable.img_default);
			raiv_class_second.setImageUrl(DataManager.Instance().listClassContent.get(1).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(1).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			
			tv_class_second.setText(str[0].replace("（", "").trim());
			tv_class_second_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(1).start_time+"-"+DataManager.Instance().listClassContent.get(1).stop_time);
		} 
		
		if (DataManager.Instance().listClassContent.size() > 2) {
			raiv_class_three.setScaleType(ImageView.ScaleType.FIT_XY);
			raiv_class_three.setImageResource(R.drawable.img_default);
			raiv_class_three.setImageUrl(DataManager.Instance().listClassContent.get(2).classimgurl);
			String[] str = DataManager.Instance().listClassContent.get(2).subtitle
					.split(Pattern.quote(month + "." + date), -1);
			tv_class_three.setText(str[0].replace("（", "").trim());
			tv_class_three_des.setText("直播时间:"+DataManager.Instance().listClassContent.get(2).start_time+"-"+DataManager.Instance().listClassContent.get(2).stop_time);
		} 
		
	}

	/**
	 * Does nothing while ci is null. Server text shorter than 4 characters is replaced by a
	 * default message that shows the streak in days. Confirm shares that streak to QZone.
	 */
	private void ShowCheckIn(){
	if (ci != null) {
		   String infos = ci.infos;
	   	if(ci.infos.length()<4){
	   		infos = "您签到已完成，已连续签到"+ci.days+"天，继续加油！";
	   	}
		   new SweetAlertDialog(TestLib.this,SweetAlertDialog.WARNING_TYPE)
		   .setTitleText("温馨提示:")
		   .setContentText(infos)
		   .setCancelText("不秀了")
		   .setConfirmText("秀一下")
		   .showCancelButton(true)
		   .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		})
		   .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle("米考试-英语六级");
				sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
				sp.setText("我已经在米考试-英语六级上连续坚持了"+ci.days+"天，2017年06月考试就指望它了！");
				sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
	            sp.setSite("米考试");
	            sp.setSiteUrl("www.examsite.example");
				Platform qzone = ShareSDK.getPlatform (QZone.NAME);
				qzone.share(sp);
				sDialog.dismiss();
			}
		})
		   .show();
	}
	}
	
	/**
	 * Returns 0 when the total is -1 or 0, which also prevents division by zero. Otherwise it
	 * returns 100*current/total, computed in long before the cast, so large files cannot overflow
	 * an int. For example, 500000 of 2000000 gives 25.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {

		return totalBytes == -1 || totalBytes == 0 ? 0 : (int) (100 * currentBytes / totalBytes);
	}

	/**
	 * Reloads the local data every time the screen resumes and relabels the two app tiles. The
	 * network fetches run only in full mode.
	 */
	@Override
	public void onResume() {
		super.onResume();
		GetLocData();
		
		// The label views are looked up on first use and then kept.
		if(tv_word_app==null){
			tv_word_app = (TextView) findViewById(R.id.tv_word_app);
		}
		if(tv_reading_app==null){
			tv_reading_app = (TextView) findViewById(R.id.tv_reading_app);
		}
		
		
		if(isReadingInstall){
			 tv_reading_app.setText("点击直接打开APP");
		}else{
			 tv_reading_app.setText("点击直接安装APP");
		}
		
		if(isWordInstall){
			 tv_word_app.setText("点击直接打开APP");
	    }else{
	    	 tv_word_app.setText("点击直接安装APP");
	    }
		
		 if(!isSubView){
			 GetBannerData();
			 GetAppData();
			 GetHotClass();
		 }
		 
		 // Paired with SetActivityPause in onPause for usage statistics.
		 Constant.SetActivityResume(this); // 统计
	}
	
	@Override
	public void onPause(){
		super.onPause();
		Constant.SetActivityPause(this); //统计
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the base class tears down.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {

	}
	
	/**
	 * Reads the banner cache and the year list on a worker thread, assigns DataManager.listRYear
	 * there, and posts case 5 with the cached banners so the main thread can refresh the views.
	 */
	private void GetLocData() {
	        new Thread( new Runnable(){
				@Override
				public void run() {
					Log.e("当前线程：", ""+Thread.currentThread().getName());
					if (helper == null) {
						helper = new ZDBHelper(TestLib.this);
					}
					ArrayList<Banner> stored = helper
							.getBanners();
					
					if (kaoyandbHelper == null) {
						kaoyandbHelper = new TLDBRHelper(TestLib.this);
					}
					DataManager.Instance().listRYear = kaoyandbHelper
							.getYears();

					Message message = handler.obtainMessage(5,stored);
					handler.sendMessage(message);
				}
	        }).start();
	}
	
	/**
	 * 获取广告
	 */
	private void GetBannerData() {
				// The finish and error callbacks both post case 5 with obj 0. The carousel is
				// rebuilt from the DataManager banner lists, and this code does not read the
				// response.
				ExeProtocol.exe(new BannerRequest(),
						new ProtocolResponse() {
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
	 * appInfoList is replaced only when the reply has entries, and case 6 is posted after every
	 * successful reply. Errors change nothing.
	 */
	private void GetAppData() {
		ExeProtocol.exe(new AppRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						AppResponse appResponse = (AppResponse)bhr ;
						if(appResponse.listAppsInfo.size()>0){
							DataManager.Instance().appInfoList.clear();
							DataManager.Instance().appInfoList = appResponse.listAppsInfo;
						}
						Message message = handler.obtainMessage(6,0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {
						
					}
				});
	}
	
	/**
	 * Sends feedback with the stored phone number and the version string. The reply only replaces
	 * ci, and no message is posted, so no dialog appears.
	 */
	private void FeedBack(String support) {
		ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),support,getResources().getString(R.string.version)),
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
	
	//签到
	private void CheckIn() {		
		// If the user is logged in, sends a check-in with the stored phone number; the reply is
		// stored in ci and case 3 shows the dialog. Otherwise the login flow starts. Errors are
		// ignored.
		if(AccountManager.Instace(this).checkUserLogin()) {
			ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(this).loadString("phone")),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse bhr) {
							CheckInResponse classResponse = (CheckInResponse) bhr;
							ci = classResponse.ci;
							Message message = handler.obtainMessage(3,0);
							handler.sendMessage(message);
						}

						@Override
						public void error() {

						}
			});
		} else {
			AccountManager.Instace(this).Login(TestLib.this);
		}

}
	
	/**
	 * The reply replaces listSystemInfo and case 7 saves its first entry into ConfigManager.
	 * Errors leave the earlier saved values in place.
	 */
	private void GetSystemInfo() {
		ExeProtocol.exe(new SystemInfoRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						SystemInfoResponse classResponse = (SystemInfoResponse) bhr;
						DataManager.Instance().listSystemInfo = classResponse.listSystemInfo;
						//获取听录音频网址
						Message message = handler.obtainMessage(7,0);
						handler.sendMessage(message);
					}

					@Override
					public void error() {

					}
		});
	}
	
	//获取热门直播间
	private void GetHotClass() {
		// The reply replaces listClassContent and case 8 fills the class cards. openClassDetail
		// reads the same list, so the card order and the click positions match.
		ExeProtocol.exe(new HotClassRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse bhr) {
						HotClassResponse classResponse = (HotClassResponse) bhr;
						DataManager.Instance().listClassContent = classResponse.listClassContent;
						Message message = handler.obtainMessage(8,0);
						handler.sendMessage(message);
					}

					@Override
					public void error() {

					}
		});
	}

	/**
	 * Saves content through FileService under filename. Any exception is printed and then ignored,
	 * so callers get no sign of failure.
	 */
	public void writtingFile(String filename,String content){
		FileService fs = new FileService(this);
		try {
			fs.save(filename, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
