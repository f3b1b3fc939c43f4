/*
 * Shows a carousel of Prefix entries for the group whose number arrives in the intent extra
 * "index". onCreate binds PrefixDetailAdapter to whatever DataManager.myPrefixList already holds,
 * then GetNewTypeData sends a PrefixRequest. Its success and error callbacks both post message 2
 * to the handler, which rebinds the adapter to the shared list and starts or stops auto-scrolling.
 * The same class holds a word-lookup callback that opens a WordCard when the device is online, a
 * sharing routine that prepares an icon path and configures OnekeyShare, a view screenshot helper,
 * a test-date label formatter, and four helpers that mark one of four option buttons as selected.
 */
package com.telnonix.english.cet4.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.PrefixDetailAdapter;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Prefix;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.PrefixRequest;
import com.telnonix.english.cet4.protocol.PrefixResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.cet6listening.TLDBHelper;
import com.telnonix.english.cet4.util.CheckNetWork;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;
import com.telnonix.english.cet4.widget.WordCard;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.CustomToast;
import com.telnonix.english.cet4.widget.subtitle.TextPage;
import com.telnonix.english.cet4.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class PrefixDetailActivity extends BasisActivity implements
		OnItemClickListener {
	private static final String TAG = PrefixDetailActivity.class.getName();

	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;

	private TLDBHelper kaoyandbHelper;
	// 点击控件
	private Button btn_a, btn_b, btn_c, btn_d;

	private CustomDialog wettingDialog;

	private TextView testTitleTextView;

	private Button backButton;
	ZDBHelper helper;

	// 轮播
	private ViewFlow viewFlow;
	// 轮播适配器
	private PrefixDetailAdapter bannerAdapter;
	CircleFlowIndicator indic;
	private Animation lefinAnimation;
	private Animation rightinAnimation;
	private Animation leftoutAnimation;
	private Animation rightoutAnimation;

	private TextPage tp_title, tp_text, tp_comment;

	// 查词使用
	private WordCard wordCard;
	private TextPageSelectTextCallBack tpstCallBack;

	private LinearLayout title_base_linearlayout1;

	private int mCurrentBytesColumnId;

	String strYear;
	String year = "";
	String title2 = "";
	String root = "";
	
	/**
	 * Group number from the "index" intent extra (default 0); it is sent with the PrefixRequest.
	 */
	int index=0;

	private int curView = 0;

	/**
	 * Hides the word card first, so a rejected selection or a failed network check never leaves an
	 * earlier lookup on screen.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		public void selectTextEvent(String selText, String sentence,
				String year, String title, String testpart, String testindex) {
			// 先隐藏单词卡
			wordCard.setVisibility(View.GONE);
			// matches() tests the whole string, so "root" passes while "root-word" or "词" fails
			// and shows the prompt toast; because of "*", an empty selection also passes.
			if (selText.matches("^[a-zA-Z]*")) {
				// 检测网络
				if (CheckNetWork.isNetworkAvailable(PrefixDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					// Passes the sentence, year, title, part and index along with the word so the
					// card can search with that context.
					wordCard.searchWord(selText, sentence, year, title,
							testpart, testindex);
				} else {
					Toast.makeText(PrefixDetailActivity.this,
							R.string.play_check_network,
							1000).show();
				}
			} else {
				CustomToast.showToast(PrefixDetailActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		public void selectParagraph(int position) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.prefix_detail);
		

		// Read before GetNewTypeData, which sends this value in the request.
		index = getIntent().getIntExtra("index", 0);

		findView();
		setView();
		
		// setView() must have run by now, because the handler that this request eventually
		// triggers dereferences viewFlow, bannerAdapter and indic.
		GetNewTypeData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constant.SetActivityResume(this);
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
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
	}

	public void setView() {
		// 设置回调
		tpstCallBack = tp;
	
		  // Until the response arrives, the carousel shows whatever the shared myPrefixList
		  // already holds, which may be empty.
		  bannerAdapter = new PrefixDetailAdapter(this);
		  bannerAdapter.setPrefixes(DataManager.Instance().myPrefixList);
		  viewFlow = (ViewFlow) findViewById(R.id.viewflow);	
		  viewFlow.setAdapter(bannerAdapter);
		 final TextView tv_indic_lable = (TextView)
		  findViewById(R.id.tv_indic_lable); 
		  indic =(CircleFlowIndicator) findViewById(R.id.viewflowindic);
		  viewFlow.setFlowIndicator(indic);
		  
		 
		  // The label under the carousel shows the prefix field of the entry now showing.
		  viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {	
		  @Override public void onSwitched(View view, int position) {	
		  if (bannerAdapter != null) { Prefix banner = bannerAdapter
		  .getItem(position); if (banner != null) {
		  tv_indic_lable.setText(banner.prefix); } } }
		  
		  });
		 
		  viewFlow.setOnItemClickListener(this);
		 

	}

	// 返回
	private OnClickListener backOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 关闭此页面
			PrefixDetailActivity.this.finish();
		}
	};


	private OnClickListener downOnClickListener = new OnClickListener() {
		// 点分享功能
		@Override
		public void onClick(View v) {

			ShareButtonProcess();
		}
	};

	/**
	 * Formats a test code into a year, month and set label; "abcdefg" becomes "abcd年ef月第g套", a
	 * 6-character code gets only year and month, codes shorter than 6 give "", and codes of 8 or
	 * more characters get year and month with no set part.
	 */
	public String TransTextTime(String testtime) {
		String timeString = "";
		int l = testtime.length();
		if (l >= 6) {
			timeString = testtime.substring(0, 4) + "年"
					+ testtime.substring(4, 6) + "月";
		}
		if (l == 7) {
			timeString += "第" + testtime.substring(6) + "套";
		}

		return timeString;
	}

	// 显示下载列表
	private void showDownloadList() {
		Intent manageDownloads = new Intent();
		manageDownloads.setClass(this, DownloadList.class);
		startActivity(manageDownloads);
	}

	// 点击A选项后的显示
	void toAPage() {
		if (btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
			
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	/**
	 * 截屏 * @param mView :控件的句柄 * @param filePath : 要保存的文件路径
	 * */
	private void getScreenHot(View mView, String filePath) {
		// Bitmap.createBitmap throws for a zero width or height, so a view that has not been laid
		// out produces no file. The outer catch takes that exception and the
		// InvalidParameterException thrown for a bad path, so this method never throws to its
		// caller.
		try {
			Bitmap mBitmap = Bitmap.createBitmap(mView.getWidth(),
					mView.getHeight(), Config.ARGB_8888);
			Canvas mCanvas = new Canvas();
			mCanvas.setBitmap(mBitmap);
			mView.draw(mCanvas);
			try {
				FileOutputStream mFileOutputStream = new FileOutputStream(
						filePath);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				mBitmap.compress(CompressFormat.PNG, 100, mFileOutputStream);
				mFileOutputStream.close();
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ShowToast")
	public void ShareButtonProcess() {
		// 准备目录
		String sdDirPath = "";
		File sdDir = null;
		// mkdir() creates only one level, so knapp, cet4 and Prefix are created one after another.
		// The chain sits under the external storage root when it is mounted, otherwise under the
		// app's files directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) // 优先 获取sd卡根目录
		{ // 判断sd卡是否存在
			File sdDir1 = null;

			sdDir1 = Environment.getExternalStorageDirectory(); // 获取跟目录

			sdDirPath = sdDir1.toString() + "/knapp";

			sdDir1 = new File(sdDirPath);

			if (!sdDir1.exists()) {
				sdDir1.mkdir(); // 新建文件夹
			}

			sdDirPath = sdDir1.toString();

			sdDirPath = sdDirPath + "/" + "cet4";

			sdDir1 = new File(sdDirPath);

			if (!sdDir1.exists()) {
				sdDir1.mkdir();
			}
			sdDirPath = sdDirPath + "/" + "Prefix";
			sdDir1 = new File(sdDirPath);

			if (!sdDir1.exists()) {
				// 创建目录
				sdDir1.mkdir();
			}
		} else {
			sdDir = getFilesDir();

			sdDirPath = sdDir.toString() + "/knapp";

			sdDir = new File(sdDirPath);

			if (!sdDir.exists()) {
				sdDir.mkdir(); // 新建文件夹
			}

			sdDirPath = sdDir.toString() + "/" + "cet4";

			sdDir = new File(sdDirPath);

			if (!sdDir.exists()) {
				sdDir.mkdir();
			}

			sdDirPath = sdDirPath + "/" + "Prefix";
			sdDir = new File(sdDirPath);

			if (!sdDir.exists()) {
				// 创建目录
				sdDir.mkdir();
			}
		}

		// The final path is <base>/knapp/cet4/Prefix/icon.png; any existing file there is deleted,
		// and this method writes nothing at that path itself.
		sdDirPath = sdDirPath + "/" + "icon" + ".png";

		sdDir = new File(sdDirPath);
		if (sdDir.exists()) {
			sdDir.delete();
		}

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Needs at least one listSystemInfo entry, because get(0) throws on an empty list; the
		// title is the share content followed by the share URL, and the same string is reused as
		// the text and the comment.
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

		// 获取图片路径
		String climg = ConfigManager.Instance(this).loadString("sharepath");

		String imagepath = "";

		// A stored "sharepath" value takes priority; otherwise the icon path prepared above is
		// used.
		if (climg.equals("")) {
			imagepath = sdDirPath;
		} else {
			imagepath = climg;
		}
		// 获取本地图片路径
		oks.setImagePath(imagepath);

		// url仅在Web Weibo与Email平台使用
		oks.setUrl(msgURL);

		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(msgText);
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(this.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(msgURL);

		oks.setAddress("米考试-英语四级");
		// 设置网络图片
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);

		// 当前定位
		if (AMapLocalParam.mLocationLat != 0) {

			// Coordinates are passed only when mLocationLat is non-zero, so a latitude of exactly
			// 0 counts as no fix; the longitude is not checked.
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		// 启动分享GUI
		oks.show(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	// 取词根词缀
		private void GetNewTypeData() {

			// Both callbacks post what = 2, so the carousel refreshes whether the request succeeds
			// or fails.
			ExeProtocol.exe(new PrefixRequest("", index), new ProtocolResponse() {

				@Override
				public void finish(BaseHttpResponse bhr) {

					PrefixResponse classResponse = (PrefixResponse) bhr;
					// An empty response keeps the existing shared list; a non-empty one replaces
					// the DataManager field, and the handler then passes the new list to the
					// adapter.
					if (classResponse.listWritting.size() > 0) {
						// 缓存单元
						DataManager.Instance().myPrefixList.clear();
						DataManager.Instance().myPrefixList = classResponse.listWritting;

					}

					// Sending through the handler moves the carousel update onto the thread that
					// created the handler, which is the thread that built this activity.
					Message message = handler.obtainMessage(2,
							0);
					handler.sendMessage(message);

				}

				@Override
				public void error() {

					Message message = handler.obtainMessage(2,
							0);
					handler.sendMessage(message);
				}
			});

		}
		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Only what = 2 is handled; any other message is ignored.
				switch (msg.what) {
				case 2: {

					// Rebinds the adapter and hands it the current shared list. Auto-scroll and
					// the indicator are turned on only when the list has more than one entry;
					// otherwise the timer is stopped.
					viewFlow.setAdapter(bannerAdapter);
					 		bannerAdapter.setPrefixes(DataManager.Instance().myPrefixList);
							bannerAdapter.notifyDataSetChanged();

							if (DataManager.Instance().myPrefixList == null
									|| DataManager.Instance().myPrefixList.size() <= 1) {
								viewFlow.stopAutoFlowTimer();
							} else {
								indic.setVisibility(View.VISIBLE);
								viewFlow.startAutoFlowTimer();
							}
				}
					break;

				default:
					break;
				}
			}
		};
	
}
