/*
 * Activity that lists past exam sets from a local database and shows a banner carousel. The
 * carousel first shows cached banners, then a server fetch refreshes them. Tapping a set opens it
 * if its unzipped folder exists, or unzips a cached zip, or else queues a download through the
 * app's own download provider, one at a time. A handler polls that download's progress every
 * second. A DOWNLOAD_COMPLETE broadcast unzips the file on a worker thread and then sends handler
 * message 2. The fields index and isDownloading tie the tapped row to the poller and to the
 * completion receiver.
 */
package com.telnonix.english.cet4.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.BannerResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.sqlite.TLDBHelper;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the banner click listener and as a listener for both location APIs; only the
 * map-location callback writes any state.
 */
public class TestLib extends BasisActivity implements AMapLocationListener, android.location.LocationListener, AdapterView.OnItemClickListener {
	private static final String TAG = Test.class.getName();
	private LayoutInflater inflater; // 布局装载器对象
	private View header;
	private TextView tv_title_name;
	private DownloadManager mDownloadManager;
	private MyListView listView;
	private NewTestLibAdapter testAdapterA;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;

	TestInfo curTitleInfo;
	ArrayList<TestInfo> listYear = new ArrayList<TestInfo>();
	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	String curTitlestr = "";
	private Button btn_title_left, btn_title_right;
	private CustomDialog wettingDialog;
	FeedbackAgent fb;
	String orderId = "";
	ZDBHelper helper;
	/**
	 * Row of listYear whose download is being tracked; set by startDownload and read by the
	 * progress poller and the completion receiver, so only one row can be tracked at a time.
	 */
	int index = 0;
	/**
	 * Guards startDownload so a second download is refused; cleared on unzip success, on unzip
	 * failure, or when the zip is missing at completion.
	 */
	boolean isDownloading = false;
	String userId = "";
	String goodsName = "VIP";
	float price = 0f;
	String time = "";
	String year = "";
	String goodsDesc = "";
	String notifyUrl = "";

	private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
		}
	};

	/**
	 * Created on the activity's thread, so every case runs there: 0 polls download progress, 1
	 * saves and shows banners, 2 marks a finished download.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				// obj is a Long after a fresh enqueue but a String on the restart path, so
				// toString plus parseLong accepts both.
				final long[] longs = { Long.parseLong(msg.obj.toString()) };

				// The cursor query runs on a worker thread, and Progress is written there; the
				// notify below runs at once, so each redraw shows the value from the previous
				// poll.
				new Thread() {
					@Override
					public void run() {
						DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(longs);

						Cursor mCursor = mDownloadManager.query(baseQuery);
						if (!mCursor.moveToFirst()) {
							mCursor.close();
							return;
						}

						// 第5列为总字节数，第9列为已下载字节数
						long iTotal = mCursor.getLong(5);
						long iCurrent = mCursor.getLong(9);
						mCursor.close();

						// Example: total 2,000,000 bytes and 500,000 read gives 25, stored on the
						// tracked row.
						int size = getProgressValue(iTotal, iCurrent);

						listYear.get(index).Progress = size;

						// The poll re-posts itself every second until it reaches 100; an empty
						// cursor returns early and ends the chain without a repost.
						if (size != 100) {
							// 迭代
							Message message = new Message();
							message.what = 0;
							message.obj = longs[0];
							handler.sendMessageDelayed(message, 1000);
						} else {
							// Clears any other pending poll messages so no stray poll runs after
							// completion.
							handler.removeMessages(0);
						}
					}
				}.start();

				testAdapterA.notifyDataSetChanged();

				break;
			}
			case 1:
			{
				// Replaces the cached banner rows with the current list, so the next start shows
				// the latest set before the network replies.
				if (helper == null) {
					helper = new ZDBHelper(TestLib.this);
				}
				helper.deleteAllBanner();

				for (int i = 0; i < listBanner.size(); i++) {
					helper.saveBanner(listBanner.get(i));
				}

				// The adapter is handed the list object current at this moment; GetBannerData
				// posts its list swap before sending this message, so the swap is handled first.
				bannerAdapter.setBanners(listBanner);
				bannerAdapter.notifyDataSetChanged();
				
				break;
			}
			case 2: {
				// Reached only after a successful unzip; description is the broadcast extra stored
				// by the receiver.
				listYear.get(index).isDownloading = false;
				isDownloading = false;
				String caption = getResources().getString(R.string.notification_download_complete);

				Toast.makeText(TestLib.this, description + caption, Toast.LENGTH_SHORT).show();

				testAdapterA.notifyDataSetChanged();
				break;
			}
			}
		}
	};

	// 右边按钮的点击事件
	private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			showUserCenter();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlib);

		// App-level download provider (not the platform class), bound to this package; its ids are
		// persisted per exam set in startDownload.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		
		// Starts the service that processes queued downloads, before any request can be enqueued.
		startDownloadService();

		ini();
		getView();
		setView();

		wettingDialog = new WaittingDialog().wettingDialog(this);

		boolean sdCardExist = Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在  
       DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
       // Builds pathRoot one level at a time (knapp, cet4, audio), because mkdir creates only the
       // last segment; the order matters, since each mkdir needs its parent.
       if (sdCardExist) {   // 如果SD卡存在，则获取跟目录  
        File sdDir = null;
                    sdDir = Environment.getExternalStorageDirectory(); 
                    DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
                    File file = new File(DataManager.Instance().pathRoot);
                    if (!file.exists()) {
						file.mkdir();
					}
                    DataManager.Instance().pathRoot = file.toString() + "/cet4";
                    
                    file = new File(DataManager.Instance().pathRoot);
                    if (!file.exists()) {
						file.mkdir();
					}
                    DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
                    
                    file = new File(DataManager.Instance().pathRoot);
                    if (!file.exists()) {
						file.mkdir();
					}
       } else {
    	   File sdDir = null;
           // Without external storage, the same three-level tree is built under the data
           // directory.
           sdDir = Environment.getDataDirectory(); 
           DataManager.Instance().pathRoot = sdDir.toString() + "/knapp";
           File file = new File(DataManager.Instance().pathRoot);
           if (!file.exists()) {
			file.mkdir();
		}
           DataManager.Instance().pathRoot = file.toString() + "/cet4";
           
           file = new File(DataManager.Instance().pathRoot);
           if (!file.exists()) {
			file.mkdir();
		}
           DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
           
           file = new File(DataManager.Instance().pathRoot);
           if (!file.exists()) {
			file.mkdir();
		}
       } 
		
		 // The zip path is pathRoot/<title>.zip, taken from the broadcast's title extra. It is
		 // unzipped only if it exists and resolves inside pathRoot. Unzipping runs on a worker
		 // thread. On success the zip is deleted and message 2 is sent. On IOException the flags
		 // are reset through handler.post, because the list and adapter are touched on the main
		 // thread.
		 mReceiver = new BroadcastReceiver() {
		        @Override
		        public void onReceive(Context context, Intent intent) {
		    		Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
		        	
		            description = intent.getStringExtra("description");
		            String title = intent.getStringExtra("title");
		            final String path = DataManager.Instance().pathRoot+ "/" + title + ".zip";
		            final String unzipPath = DataManager.Instance().pathRoot+ "/" ;
		            final File f = new File(path);
		            if (f.exists() && isInsideFolder(new File(unzipPath), f)) {
						new Thread(){
							public void run() {
								try {
									ZipPackageTool.unzip(path, unzipPath);
									f.delete();
									Message message = new Message();
									message.what = 2;

									handler.sendMessage(message);
								} catch (IOException e) {
									e.printStackTrace();
									handler.post(new Runnable() {
										public void run() {
											listYear.get(index).isDownloading = false;
											isDownloading = false;
											testAdapterA.notifyDataSetChanged();
										}
									});
								}
							};
						}.start();
					} else {
						// A missing or out-of-folder zip counts as a failed download and releases
						// the single-download lock right away.
						String caption = getResources().getString(R.string.notification_download_failed);
						Toast.makeText(context, description + caption, Toast.LENGTH_SHORT).show();
						
						
				        listYear.get(index).isDownloading = false;
						isDownloading = false;
					}
		            
		            // Runs straight after the worker starts, so the row still shows downloading
		            // until message 2 or the failure runnable arrives.
		            testAdapterA.notifyDataSetChanged();
		        }
		    };

		    // Paired with unregisterReceiver in onDestroy; a completion broadcast received while
		    // the activity is gone is not seen.
		    registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
	}
	
	/**
	 * Canonical paths resolve ".." and links before the prefix test. The base always ends with a
	 * separator, so a sibling folder is not matched: base /x/audio against /x/audio2/a.zip
	 * compares with "/x/audio/" and returns false. If the paths cannot be resolved, the answer is
	 * false.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void startDownloadService(){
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

	// 初始化
	public void ini() {

		// 初始化意见反馈
		fb = new FeedbackAgent(this);
		fb.sync();

		// listYear is replaced here, before setView gives it to the adapter; later code changes
		// this same list's items, so the adapter sees them.
		cet4dbhelper = new TLDBHelper(this);
		listYear = cet4dbhelper.getYears();
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.INVISIBLE);
		btn_title_left.setWidth(120);
		btn_title_left.setHeight(60);
		
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.usercenter);

		
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义日期格式
        
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
        
		Date curDate;
		try {
			curDate = new Date(System.currentTimeMillis());
			Date testDate = df.parse("2015-12-19 09:00:00");
	        
			// Whole days left, truncated: 1.9 days gives 1, and under a day gives 0, so the
			// countdown is shown only while at least one full day remains.
			long between=(testDate.getTime()-curDate.getTime())/(1000*3600*24);//换算成天数  

			if (between>0) {
				tv_title_name.setText(Html.fromHtml("米考试-四级考试"));
				btn_title_left.setText(Html.fromHtml("倒时 <font color=\"#fe0202\">" + between + "</font> 天"));
			} else {
				tv_title_name.setText("米考试-四级听力");
			}
		} catch (Exception e) {
			
		}

		
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		// The carousel starts from cached banners so it has content before the network fetch in
		// onResume replies.
		listBanner = helper.getBanners();
		
		DataManager.Instance().classInfoList = helper.getClassInfos();
		
		goodsDesc = "";
		
		// 初始化意见反馈
		{
			fb = new FeedbackAgent(this);
			fb.sync();
			fb.openAudioFeedback();
			
			// Contact details are sent only when a phone number is saved; city and road are added
			// only after a location fix has set the city.
			String phone = ConfigManager.Instance(this).loadString("phone");
			if (!phone.equals("")) {
				UserInfo info = fb.getUserInfo();
				if(info == null) {
				    info = new UserInfo();
				}
				Map<String, String> contact = info.getContact();
				if (contact == null) {
				        contact = new HashMap<String, String>();
				}
				contact.put("phone", phone);
				contact.put("channel", getString(R.string.channel));
				contact.put("version", getString(R.string.version));
				
				if (!(AMapLocalParam.mLocationCity == null || AMapLocalParam.mLocationCity.equals(""))) {
					contact.put("city", AMapLocalParam.mLocationCity);
					contact.put("android", AMapLocalParam.mLocationRoad);
				}
				info.setContact(contact);
				fb.setUserInfo(info);
			}
			
			// The user-info update runs off the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					fb.updateUserInfo();
					
				}
			}).start();
		}
	}

	TLDBHelper cet4dbhelper;

	// 获得界面对象
	public void getView() {
		listView = (MyListView) findViewById(R.id.test_list);
	}

	private BroadcastReceiver mReceiver;

	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;

	String description;

	// 设置界面对象
	public void setView() {
		// The adapter receives the listYear reference and the download manager; rows read the
		// Progress and isDownloading fields set by this activity.
		testAdapterA = new NewTestLibAdapter(this, listYear, mDownloadManager);
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(bannerAdapter);

		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);

		// At each switch the label shows the name of the banner now in view.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				if(bannerAdapter != null)
				{
					Banner temp = bannerAdapter.getItem(position);
					if(temp != null)
					{
						tv_indic_lable.setText(temp.name);
					}
				}
			}
		});

		// Indicator visibility is decided only here, from the cached list, when exactly one banner
		// is present.
		if (listBanner.size() == 1) {
			indic.setVisibility(View.GONE);
		} else {
			indic.setVisibility(View.VISIBLE);
		}
		
		
		viewFlow.setOnItemClickListener(this);
		
		listView.setAdapter(testAdapterA);
		listView.setOnItemClickListener(titleOnItemClickListener);

		// 设置左右按钮的事件
		btn_title_left.setOnClickListener(leftOnClickListener);
		btn_title_right.setOnClickListener(rightOnClickListener);
	}
	
	private void showUserCenter() {
		Intent intent = new Intent();
		intent.setClass(TestLib.this, UserCenterActivity.class);
		startActivity(intent);
	}
	

	/**
	 * Reports every pair as equal, so a stable sort with it keeps the input order.
	 */
	public class SaleDescComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			return 0;
		}

	}
	
	


	// 试题列表的点击事件
	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
		// Strips the year, month, "number" and "set" characters from the row label to get the
		// folder and zip name. Example: "2015年12月第1套" becomes "2015121". If the folder exists, the
		// set opens. If only the zip exists, it is unzipped. Otherwise a download starts, after a
		// confirm dialog when not on Wi-Fi.
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
			final int pos = arg2;
			curTitleInfo = listYear.get(arg2);
			
			curTitlestr = curTitleInfo.year.replace("年", "");
			curTitlestr = curTitlestr.replace("月", "");
			curTitlestr = curTitlestr.replace("第", "");
			curTitlestr = curTitlestr.replace("套", "");
			
			try {
				final String path = DataManager.Instance().pathRoot+ "/" + curTitlestr + "/";
				File f = new File(path);
				if (!f.exists()) {
					final String unzipPath = DataManager.Instance().pathRoot+ "/" + curTitlestr + ".zip";
					File file = new File(unzipPath);
					
					if (!file.exists()) {
						if (!NetWorkState.isWifiConnected(TestLib.this)) {
							new AlertDialog.Builder(TestLib.this)
							.setTitle("温馨提示")
							.setMessage("当前网络不是WIFI网络,是否继续下载？")
							.setPositiveButton("继续", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									startDownload(curTitlestr, pos);
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							})
							.show();
						} else {
							startDownload(curTitlestr, pos);
						}
					} else {

						final String unzipPath2 = DataManager.Instance().pathRoot+ "/";
						// Unlike the receiver path, this unzip runs on the UI thread and blocks it
						// until done.
						ZipPackageTool.unzip(unzipPath, unzipPath2);

						String caption = getResources().getString(R.string.notification_download_complete);

						file.delete();
						
						Toast.makeText(TestLib.this, "已下载直接解压，" + caption, Toast.LENGTH_SHORT).show();
					}
				} else {
					// The dialog is shown and dismissed in the same call, around startActivity.
					wettingDialog.show();

					Intent intent = new Intent();
					intent.setClass(TestLib.this, Test.class);
					intent.putExtra("year", curTitlestr);
					intent.putExtra("title", curTitleInfo.year);
					startActivity(intent);

					wettingDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(TestLib.this, curTitleInfo.year + getResources().getString(R.string.notification_download_failed), Toast.LENGTH_SHORT).show();
			}
			
			
		}
	};
	
	/**
	 * Marks the row and takes the single-download lock before any network work. The URL is the
	 * saved audiourl plus the set name plus ".zip". A download id stored under the set name means
	 * an earlier request exists, so that id is restarted instead of a new one being queued.
	 */
	private  void startDownload(String yaer, int pos){
		if (!isDownloading) {
			
			Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
			
			index = pos;
	        listYear.get(index).isDownloading = true;
	        listYear.get(index).Progress = 0;
	        testAdapterA.notifyDataSetChanged();
			isDownloading = true;
			
			String audiourl = ConfigManager.Instance(TestLib.this).loadString("audiourl");
			
			// Example: an audiourl ending in "/" and set "2015121" give ".../2015121.zip".
			final String url = audiourl + yaer + ".zip";
			final String strID = ConfigManager.Instance(TestLib.this).loadString(yaer);
			if (strID.equals("")) {
				// The new request is queued on a worker thread; its id is saved before polling
				// starts, so a later tap restarts it instead of queuing a duplicate.
				new Thread(){
					public void run() {
						Uri srcUri = Uri.parse(url);
						DownloadManager.Request request = new DownloadManager.Request(
								srcUri);
						// The destination matches the pathRoot built when storage is mounted,
						// where the receiver looks for <title>.zip; the title is the set name.
						request.setDestinationInExternalPublicDir(
								"/knapp/cet4/audio", "");
						request.setDescription(yaer);
						request.setTitle(yaer);
						long id =mDownloadManager.enqueue(request);
						
						Message message = new Message();
						message.what = 0;
						message.obj = id;
						ConfigManager.Instance(TestLib.this).putString(yaer, id+"");
						handler.sendMessage(message);
					};
				}.start();
				
			} else {
				// The stored id is parsed as int for restart, but passed on as a String to the
				// poller, which parses it as long.
				mDownloadManager.restartDownload(Integer.parseInt(strID));
				handler.sendMessage(handler.obtainMessage(0, strID));
			}
			
			

		} else {
			new AlertDialog.Builder(TestLib.this)
			.setTitle("温馨提示")
			.setMessage("当前已有试题正在下载,为了避免卡顿现象每次只能同时下载一套试题？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				}
			})
			
			.show();
		}
		
	}

	/**
	 * An unknown (-1) or zero total gives 0, which avoids division by zero. Multiplying before
	 * dividing keeps precision: 1,999,999 of 2,000,000 gives 99, so 100 is reached only when every
	 * byte is in.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		return totalBytes == -1 || totalBytes == 0 ? 0 : (int) (100 * currentBytes / totalBytes);
	}
	
	/**
	 * Redisplays cached banners, then starts the network fetch, whose result arrives as handler
	 * message 1.
	 */
	public void onResume() {
		super.onResume();
		
		if (helper == null) {
			helper = new ZDBHelper(this);
		}
		listBanner = helper.getBanners();
		GetBannerData();
		bannerAdapter.setBanners(listBanner);
		bannerAdapter.notifyDataSetChanged();
		
		Constant.SetActivityResume(this);
	}
	
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	

	/**
	 * Copies a fix into the static Constant and AMapLocalParam fields only when the error code is
	 * 0; ini later reads city and road from these fields for feedback contact data.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null
				&& location.getAMapException().getErrorCode() == 0) {
			Constant.LATITUDE = location.getLatitude();
			Constant.LONGITUDE = location.getLongitude();
			Constant.CITY = location.getCity();

			if (location != null
					&& location.getAMapException().getErrorCode() == 0) {
				AMapLocalParam.mLocationLat = (float) location.getLatitude();
				AMapLocalParam.mLocationlng = (float) location.getLongitude();
				AMapLocalParam.mLocationAccurancy = String.valueOf(location
						.getAccuracy());
				AMapLocalParam.mLocationMethod = location.getProvider();
				// 获取定位时间
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				Date date = new Date(location.getTime());
				AMapLocalParam.mLocationTime = df.format(date);

				AMapLocalParam.mLocationDes = location.getAddress();
				AMapLocalParam.mLocationCountry = location.getCountry();
				// A missing province is stored as the text "null", so readers always get a
				// non-null string.
				if (location.getProvince() == null) {
					AMapLocalParam.mLocationProvince = "null";
				} else {
					AMapLocalParam.mLocationProvince = location.getProvince();
				}
				AMapLocalParam.mLocationCity = location.getCity();
				AMapLocalParam.mLocationCounty = location.getDistrict();
				AMapLocalParam.mLocationRoad = location.getRoad();
				AMapLocalParam.mLocationPOI = location.getPoiName();
				AMapLocalParam.mLocationCityCode = location.getCityCode();
				AMapLocalParam.mLocationAreaCode = location.getAdCode();

			} else {
				Log.e("AmapErr", "Location ERR:"
						+ location.getAMapException().getErrorCode());
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * A non-empty reply replaces listBanner through handler.post. Message 1 is then sent on the
	 * same queue, so the swap is handled before the save and redraw. An error also sends message
	 * 1, which re-saves and redisplays the current list.
	 */
	private void GetBannerData() {

		ProtocolResponse response = new ProtocolResponse() {
			
			@Override
			public void finish(BaseHttpResponse obj) {
				final BannerResponse revicedResponse = (BannerResponse) obj;
				if(revicedResponse.listBanner.size()>0)
				{
					handler.post(new Runnable() {
						public void run() {
							listBanner.clear();
							listBanner = revicedResponse.listBanner;
						}
					});
				}
				Message message = handler.obtainMessage(1,0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(1,0);
				handler.sendMessage(message);
			}
		};

		BannerRequest request = new BannerRequest();
		ExeProtocol.exe(request, response);

	}
	
}
