/*
 * An activity that lists the items in DataManager.textItemList under a banner carousel. Its intent
 * extras decide which content it shows: "type" selects one of three database helpers, "Unit"
 * selects the unit, and "name" supplies the screen title. Tapping item n loads the texts, answers
 * and explanations for "Text n+1" into the DataManager singleton and opens TitleBase with the
 * position, type and a combined title. Views are looked up and bound once in onCreate, and
 * findView must run before setView. The right-hand title button leads to a share flow that
 * prepares a local folder chain and fills a one-key share dialog from the first system info entry.
 */
package com.telnonix.english.cet4.activity.kaoyan.xinghuo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.xinghuo.TestAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.xinghuo.ELDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.PLDBHelper;
import com.telnonix.english.cet4.sqlite.xinghuo.RLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends Activity implements AMapLocationListener,
		OnItemClickListener {
	private static final String TAG = Test.class.getName();
	private ListView titleListViewA;// ListView列表
	private Button backButton;// 回退按钮
	private TextView testTitleTextView;
	private TestAdapter testAdapterA;
	private View header;
	private Context mContext;
	private Button btn_title_left;
	private Button btn_title_right;
	private DownloadManager mDownloadManager;
	private LayoutInflater inflater;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;	

	private String title = "";
	private String unit = "";
	private int type = 0;

	@SuppressWarnings("unused")
	private int index = 0;
	private int curView = 0;

	private ViewFlipper container;
	private TextView tv_title_name;

	@SuppressWarnings("unused")
	String testTitleString = "";
	private BannerAdapter bannerAdapter;
	private ViewFlow viewFlow;

	FrameLayout framelayout;

	ArrayList<Banner> listBanner = new ArrayList<Banner>();
	int screenWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kaoyan_xinhuo_test);
		mContext = this;

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		Intent intent = getIntent();
		// type defaults to 0 when the extra is absent. title and unit have no default and stay
		// null if their extras are missing.
		type =  intent.getIntExtra("type", 0);		
		title = intent.getStringExtra("name");
		unit = intent.getStringExtra("Unit");
		
		// The carousel is given the DataManager list object itself, not a copy, so later changes
		// to myBannerList also appear here.
		this.listBanner = DataManager.Instance().myBannerList;

				
		bannerAdapter = new BannerAdapter(getApplicationContext());
		bannerAdapter.setBanners(listBanner);

		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		android.view.ViewGroup.LayoutParams params = framelayout
				.getLayoutParams();
		params.height = this.screenWidth * 360 / 640;
		params.width = this.screenWidth;
		framelayout.setLayoutParams(params);

		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		viewFlow.setAdapter(bannerAdapter);

		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
			public void onSwitched(View view, int position) {				
				if (bannerAdapter != null) {
					Banner ba = bannerAdapter.getItem(position);
					if (ba != null)
						tv_indic_lable.setText(ba.name);
				}
			}
		});
		// The dot indicator is shown for any count other than one, including an empty list.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);
		// findView must come first, because setView attaches listeners to the buttons and list
		// that findView looks up.
		findView();
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	@SuppressWarnings("unused")
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void findView() {

		titleListViewA = (ListView) findViewById(R.id.test_listA);
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// The share button is hidden. Because it is INVISIBLE rather than GONE, it still takes up
		// its space in the title bar.
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.user);
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);
	}

	public void setView() {
		// The list shows whatever DataManager.textItemList holds when onCreate runs. It is not
		// rebuilt on resume.
		testAdapterA = new TestAdapter(Test.this, DataManager.Instance().textItemList);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleOnItemClickListener);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			 ShareButtonProcess();
		}
	};

	private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
			// type 0 reads from ELDBHelper, 1 from PLDBHelper and 2 from RLDBHelper. For example,
			// type 1 with the third row tapped (arg2 = 2) queries PLDBHelper for unit, "Text 3".
			// Any other type loads nothing, so DataManager keeps the lists from the previous
			// selection, and TitleBase still opens.
			if(type==0){
				ELDBHelper helper = new ELDBHelper(mContext);
				DataManager.Instance().textTwoList = helper.geTexts(unit, "Text " + (arg2+1));
				DataManager.Instance().anwserTwoList = helper
						.getAnswers(unit, "Text " + (arg2+1));
				DataManager.Instance().explainTwos = helper.getExplains(unit, "Text " + (arg2+1));
				}else if(type==1){
					PLDBHelper helper = new PLDBHelper(mContext);
					DataManager.Instance().textTwoList = helper.geTexts(unit, "Text " + (arg2+1));
					DataManager.Instance().anwserTwoList = helper
							.getAnswers(unit, "Text " + (arg2+1));
					DataManager.Instance().explainTwos = helper.getExplains(unit, "Text " + (arg2+1));
				}else if(type==2){
					RLDBHelper helper = new RLDBHelper(mContext);
					DataManager.Instance().textTwoList = helper.geTexts(unit, "Text " + (arg2+1));
					DataManager.Instance().anwserTwoList = helper
							.getAnswers(unit, "Text " + (arg2+1));
					DataManager.Instance().explainTwos = helper.getExplains(unit, "Text " + (arg2+1));
				}
			

			Intent intent = new Intent();
			intent.setClass(mContext, TitleBase.class);
			intent.putExtra("position", arg2);
			intent.putExtra("type", type);
			// The title joins the screen name with the text number, for example "name Text 3"; if
			// the "name" extra was missing, Java string concatenation gives "null Text 3".
			intent.putExtra("title", title+" Text "+(arg2+1));

			mContext.startActivity(intent);
		}

	};

	private void showDownloadList() {
	}

	/**
	 * The switch only has a default case, so every message is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	@Override
	public void onLocationChanged(AMapLocation location) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	/**
	 * Draws the view into an ARGB_8888 bitmap of its current size and writes it as a PNG (the
	 * quality value has no effect on PNG). A path that cannot be opened is rethrown as
	 * InvalidParameterException, which the outer catch then prints. Any other failure, such as a
	 * view with zero width, is printed the same way.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);

			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bitmap.compress(CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds the chain knapp/kaoyanreading/audio one level at a time, because mkdir only creates
	 * the last folder. The chain goes under external storage when it is mounted and under the
	 * app's files directory otherwise. It then deletes any existing icon.png there and opens the
	 * share dialog.
	 */
	public void ShareButtonProcess() {
		String sdDirPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			sdDirPath = sdDir.toString() + "/knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/kaoyanreading";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDirPath + "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		} else {
			// Without mounted external storage, the same folder chain is built under the app's
			// files directory.
			File sdDir = getFilesDir();
			sdDirPath = sdDir.toString() + "/knapp";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDir.toString() + "/kaoyanreading";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
			sdDirPath = sdDirPath + "/audio";
			sdDir = new File(sdDirPath);
			if (!sdDir.exists()) {
				sdDir.mkdir();
			}
		}
		sdDirPath = sdDirPath + "/icon.png";
		File myFile = new File(sdDirPath);
		if (myFile.exists()) {
			myFile.delete();
		}
		
		// The link built here is used as the title link, the content link and the site link.
		String PackageName = "com.telnonix.english.cet4";
		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname="
				+ PackageName;
		String msgTitle = "";
		String msgText = "";

		// The share title is the first system info entry's share content followed by its share
		// URL, and the body text is the same string. This throws if listSystemInfo is empty.
		msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent + DataManager.Instance().listSystemInfo.get(0).shareurl;	

		msgText = msgTitle;
		// The share library is initialised here, before the OnekeyShare dialog is created.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(msgTitle);
		oks.setTitleUrl(msgURL);
		oks.setText(msgText);

		// 未配置分享图片时使用本地图标路径
		String shareImage = ConfigManager.Instance(this).loadString("sharepath");

		// When no "sharepath" is stored, the dialog falls back to the icon.png path. That file was
		// just deleted above, so the path only points at an image if something writes it before
		// the dialog reads it.
		if (shareImage.equals(""))
			shareImage = sdDirPath;
		oks.setImagePath(shareImage);

		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);
		oks.setAddress("米考试-英语四级阅读");
		
		oks.setImageUrl("http://p16.qhimg.com/dm/720_1280_/t014a7d0d8e970a5f03.png");
		
		// A latitude of exactly 0 is taken as "no location", so coordinates are attached only
		// after a nonzero fix has been stored in AMapLocalParam.
		if(AMapLocalParam.mLocationLat!=0){
			 oks.setLatitude(AMapLocalParam.mLocationLat);
			 oks.setLongitude(AMapLocalParam.mLocationlng);
			}
		 
		// 启动分享GUI
		oks.show(this);
	}
}
