/*
 * Shows the detail page for one book, chosen by the "id" intent extra among the entries in
 * DataManager's myBooksList. onCreate finds the book and loads its description URL into a WebView
 * built in code. It also sets a cover image through Picasso, then calls findView to bind and size
 * the views and setView to fill the texts and attach click handlers; onResume repeats the lookup
 * and both calls. The buy button opens AllAppActivity on a purchase page for this book. Network
 * helpers run requests through ExeProtocol and report back as Messages to handler, which refreshes
 * the buy label (what 1) or reloads the book (what 4).
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassContentRequest;
import com.telnonix.english.cet4.protocol.ClassContentResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordListResponse;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassContentViewRecordResponse;
import com.telnonix.english.cet4.protocol.ClassPaidRequest;
import com.telnonix.english.cet4.protocol.ClassPaidResponse;
import com.telnonix.english.cet4.protocol.ClassRequest;
import com.telnonix.english.cet4.protocol.ClassResponse;
import com.telnonix.english.cet4.protocol.ClassViewRecordRequest;
import com.telnonix.english.cet4.protocol.ClassViewRecordResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class BookDetailerActivity extends BasisActivity implements
		AdapterView.OnItemClickListener {
	
	private static final String TAG = "com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity";
	private Button backButton;
	private TextView testTitleTextView;
	private TextView test_des;

	private Button btn_title_left;
	private Button btn_title_right ;

	private Button tv_title_name;
	private TextView tv_number;
	private TextView tv_price;
    private TextView tv_org_price;
    private TextView tv_price_end;
	private Button btn_buy;
	private RelativeLayout title_base_linearlayout1;

	String year = "";
	String bookid = "";
	String title = "";
	String title2 = "";
	String root = "";
	int index = 0;
	private int curView = 0;
	int screenWidth = 0;
	String  url = "";
	String strYear;

	/**
	 * GetClassContentData replaces this reference with the response's own list rather than copying
	 * items into it.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
	
	private ImageView vv_test;

	private MediaController mController;

	private LinearLayout ll_content;

	private ViewFlipper container;
	private MyBooks myBooks;
	private  WebView   webviewA;
	private  ViewGroup viewGroupA;

	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.books_detail);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The loop has no break, so if several books share the id the last match wins; with no
		// match myBooks stays null and the later findView/setView calls, which dereference it,
		// cannot run.
		bookid = getIntent().getStringExtra("id");
		for(int i = 0 ; i<DataManager.Instance().myBooksList.size();i++){
			if(bookid.equals(DataManager.Instance().myBooksList.get(i).id)){
				myBooks = new MyBooks();
				myBooks = DataManager.Instance().myBooksList.get(i);
				url = myBooks.desurl;
			}
		}
		// Built as external-storage path plus "/cet4/audio"; the path is only composed here, no
		// directory is created.
		root = Environment.getExternalStorageDirectory().getPath()
				+ "/cet4/audio";

	    // The WebView is created in code and added to the R.id.webView container so onDestroy can
	    // detach and destroy it explicitly.
	    viewGroupA = (ViewGroup) findViewById(R.id.webView);
	    webviewA = new WebView(this);
	    viewGroupA.addView(webviewA, new FrameLayout.LayoutParams(
	                ViewGroup.LayoutParams.FILL_PARENT,
	                ViewGroup.LayoutParams.FILL_PARENT));
	    webviewA.setWebViewClient(new WebViewClient(){
	    	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	            @Override
	            public WebResourceResponse shouldInterceptRequest(WebView view,
	                    WebResourceRequest request) {
					// Logs each URL the page requests; returning the super result leaves loading
					// unchanged.
					Log.e("should","request.getUrl().toString() is " +request.getUrl().toString());
	                return super.shouldInterceptRequest(view,request);
	            }

	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	            }

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                // Returning false lets this WebView load followed links itself instead of
	                // handing them to another app.
	                return false;
	            }
	        });

	    webviewA.setWebChromeClient(new WebChromeClient() {
	            public void onProgressChanged(WebView view, int progress) {
	            }

	            public void onReceivedTitle(WebView view, String title) {
	            }
	        });

	    webviewA.setDownloadListener(new DownloadListener() {
	        public void onDownloadStart(String url, String userAgent,
	                String contentDisposition, String mimetype,
	                long contentLength) {


	            // Any download the page starts only shows this "test feature" dialog; all three
	            // handlers are empty, so nothing is fetched.
	            new AlertDialog.Builder(BookDetailerActivity.this)
	            .setTitle("测试功能")
	            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            })
	            .setNegativeButton("no", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                }
	            })
	            .setOnCancelListener(new DialogInterface.OnCancelListener(){
	                public void onCancel(DialogInterface dialog) {
	                }
	            }).show();
	        }
	    });

	    final WebSettings settings = webviewA.getSettings();

	    settings.setAllowFileAccess(true);
	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    settings.setSupportZoom(true);
	    settings.setBuiltInZoomControls(true);
	    settings.setUseWideViewPort(true);
	    settings.setSupportMultipleWindows(false);
	    settings.setLoadWithOverviewMode(true);
	    settings.setAppCacheEnabled(true);
	    settings.setDomStorageEnabled(true);
	    settings.setJavaScriptEnabled(true);
	    settings.setGeolocationEnabled(true);
	    // Long.MAX_VALUE puts no practical cap on the application cache size.
	    settings.setAppCacheMaxSize(Long.MAX_VALUE);
	    // With MODE_PRIVATE, cache, database and geolocation data go to
	    // private directories of this app.
	    settings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
	    settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
	    settings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)  .getPath());
	    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
	    final long startTime = System.currentTimeMillis();


	    // url is the matched book's desurl, or the empty initial value if no book matched.
	    webviewA.loadUrl(url);

		findView();

		//封面
	    vv_test = (ImageView)findViewById(R.id.vv_test);
		vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
		vv_test.setImageResource(R.drawable.img_default);
		// The default drawable set just above stays visible until Picasso finishes loading imgurl,
		// or stays if loading fails.
		Picasso.get().load(myBooks.imgurl).into(vv_test);

		setView();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated title menu be shown.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {

		Intent intent = new Intent();

		// An explicit intent naming DownloadService starts it directly; startService does nothing
		// extra if it is already running.
		intent.setClass(this, DownloadService.class);

		startService(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looking the book up again on resume picks up any change DataManager received while
		// another screen, such as the purchase page, was in front.
		bookid = getIntent().getStringExtra("id");
		for(int i = 0 ; i<DataManager.Instance().myBooksList.size();i++){
			if(bookid.equals(DataManager.Instance().myBooksList.get(i).id)){
				myBooks = new MyBooks();
				myBooks = DataManager.Instance().myBooksList.get(i);
				url = myBooks.desurl;
			}
		}
		index--;
		findView();
		setView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (webviewA != null) {
			// The WebView is removed from its parent before destroy(), and the field is nulled so
			// a second call skips this block.
			viewGroupA.removeView(webviewA);
			webviewA.destroy();
			webviewA = null;
		}
		super.onDestroy();
	}

	public void findView() {
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title2);


	
		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.back_but);

		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		tv_title_name = (Button)findViewById(R.id.btn_title);
		tv_number = (TextView)findViewById(R.id.tv_number);
		tv_price = (TextView)findViewById(R.id.tv_price);
		tv_org_price  = (TextView)findViewById(R.id.tv_org_price);
		tv_price_end  = (TextView)findViewById(R.id.tv_price_end);
		btn_buy = (Button)findViewById(R.id.btn_buy);
		// An is_buy of "1" marks the book as owned and labels the button "purchased"; any other
		// value shows "buy".
		if(myBooks.is_buy.equals("1")){
			btn_buy.setText("已购买");
		}else{
			btn_buy.setText("购买");
		}

		title_base_linearlayout1 = (RelativeLayout) findViewById(R.id.title_base_linearlayout1);
		// MOnClickListener has an empty body, so taps on the header area are consumed with no
		// effect.
		title_base_linearlayout1.setOnClickListener(MOnClickListener);
		// 头部区域按 640:360 的比例铺满屏幕宽度
		ViewGroup.LayoutParams linearParams = title_base_linearlayout1.getLayoutParams();
		// Keeps the header at a 640:360 ratio, e.g. a 1080 px wide screen gives 1080 * 360 / 640 =
		// 607 px after integer division.
		linearParams.height = screenWidth * 360 / 640;
		linearParams.width = screenWidth;
		title_base_linearlayout1.setLayoutParams(linearParams);

	}

	public void setView() {
		testTitleTextView.setText(myBooks.subtitle);
		tv_title_name.setText(myBooks.title);
		tv_number.setText(myBooks.des);
		tv_price.setText("¥"+myBooks.price);
		// A price of exactly "0.01" is shown as "free" and the trailing price text is cleared;
		// other prices keep the "¥" prefix.
		if("0.01".equals(myBooks.price)){
			tv_price.setText("免费");
			tv_price_end.setText("");
		}
		tv_org_price.setText("¥"+myBooks.org_price+"元");
		backButton.setVisibility(View.VISIBLE);
		btn_title_left.setOnClickListener(backOnClickListener);
		// The right title button, drawn with the share image, opens the share dialog through
		// downOnClickListener.
		btn_title_right.setOnClickListener(downOnClickListener);
		btn_buy.setOnClickListener(buyOnClickListener);
	}

	private View.OnClickListener SOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			ShareButtonProcess();
		}
	};
	private View.OnClickListener MOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {

		}
	};
	// 购买
	private View.OnClickListener buyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Ownership is read from the shared DataManager.classPaid, filled by GetClassPaidData,
			// not from myBooks.is_buy; when it reads "1" the tap does nothing.
			if(!DataManager.Instance().classPaid.is_buy.equals("1")) {
				String bookurl = ConfigManager.Instance(BookDetailerActivity.this).loadString("bookurl");

				if(!bookurl.contains("http://")){
					bookurl = "https://shop.example/site/info_mgt/paybook?test=test";
				}

				Banner banner = new Banner();
				banner.name = "欢迎购买"+myBooks.title+"书籍";
				banner.url =bookurl+"&bookid=" + myBooks.id;


				// from_page tells the opened screen which activity started it.
				DataManager.Instance().from_page = "BookDetailerActivity";
				Intent intent = new Intent(BookDetailerActivity.this, AllAppActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				// The banner travels twice: serialized under DUITANG_INFO_KEY and as separate
				// "url" and "title" extras.
				bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, banner);
				intent.putExtra("url",banner.url);

				intent.putExtra("title",banner.name) ;
				intent.putExtras(bundle);
				startActivity(intent);

			}
		}
	};

	// 返回
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	// 分享
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Both title buttons are hidden before the share dialog is requested and shown again
			// once ShareButtonProcess returns.
			btn_title_left.setVisibility(View.GONE);
			btn_title_right.setVisibility(View.GONE);
			ShareButtonProcess();
			btn_title_left.setVisibility(View.VISIBLE);
			btn_title_right.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	// 播放素材A
	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {
		// Opens ListeningQuestionDetail at the tapped position with type "A"; the B, C and D
		// listeners differ only in that type letter.
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	// 播放素材B
	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "B");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	// 播放素材C
	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	// 播放素材D
	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(BookDetailerActivity.this,
					ListeningQuestionDetail.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};

	public void ShareButtonProcess() {

		try {
			// The two true flags are passed through unchanged; a ParseException from the helper is
			// only printed and the share dialog is not shown.
			DialogThridUtils.showAppPageWindowDialog(this, true,true);

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	private void SetClassViewRecord(){
		String phone =  ConfigManager.Instance(this).loadString("phone");

		// The response is cast but unused, so only a failure has an effect: it posts what 2, which
		// handler ignores.
		ExeProtocol.exe(new ClassViewRecordRequest(phone,myBooks.id,myBooks.title),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse response) {
						ClassViewRecordResponse result = (ClassViewRecordResponse) response;
					}
					@Override
					public void error() {
						Message message = handler.obtainMessage(2, 0);
						handler.sendMessage(message);
					}
				});

	}

	private void GetClassContentViewRecordData(){
		String phone =  ConfigManager.Instance(this).loadString("phone");
		// With no stored phone no request is sent and the shared record list keeps its current
		// contents.
		if(phone.equals("")){
			return;
		}
		ExeProtocol.exe(new ClassContentViewRecordListRequest(myBooks.id,phone),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse response) {
						ClassContentViewRecordListResponse result = (ClassContentViewRecordListResponse) response;
						// An empty result leaves the previous record list in place; a non-empty
						// one replaces the shared reference with the response's list.
						if(result.listClassDetail.size()>0){
							DataManager.Instance().myClassContentViewRecordList.clear();
							DataManager.Instance().myClassContentViewRecordList = result.listClassDetail;
						}
						Message message = handler.obtainMessage(3, 0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {
						Message message = handler.obtainMessage(2, 0);
						handler.sendMessage(message);
					}
				});
	}


	/**
	 * Created on the main thread, so this Handler runs handleMessage there; protocol callbacks
	 * post here instead of touching views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Sent by GetClassPaidData after it stores a non-empty classPaid, so the label
					// follows the server's answer rather than myBooks.is_buy.
					if(DataManager.Instance().classPaid.is_buy.equals("1")){
						btn_buy.setText("已购买");
					}else{
						btn_buy.setText("购买");
					}
					break;

				case 4:
					// Sent by GetClassData after myClassList is replaced; the position where
					// bookid matches in myClassList selects the myBooksList entry, and the views
					// are then rebound.
					for(int i = 0 ; i<DataManager.Instance().myClassList.size();i++){
						if(bookid.equals(DataManager.Instance().myClassList.get(i).id)){
							myBooks = new MyBooks();
							myBooks = DataManager.Instance().myBooksList.get(i);
						}
					}
					findView();
					setView();
					break;

				// Codes 2 and 3, posted on errors and after record and content loads, land here
				// and change nothing.
				default:
					break;
			}
		}
	};

	private void GetClassContentData(){
		ExeProtocol.exe(new ClassContentRequest(myBooks.id),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse response) {
						ClassContentResponse result = (ClassContentResponse) response;
						// As with the record list, only a non-empty response replaces
						// listClassDetail; message 2 is posted either way.
						if(result.listClassDetail.size()>0){
							listClassDetail.clear();
							listClassDetail = result.listClassDetail;
						}
						Message message = handler.obtainMessage(2, 0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {
						Message message = handler.obtainMessage(2, 0);
						handler.sendMessage(message);
					}
				});
	}

	private void GetClassPaidData(){
		String phone =  ConfigManager.Instance(this).loadString("phone");

		// Payment status is only asked for a logged-in user, identified by the stored phone.
		if(!phone.equals("")){
			ExeProtocol.exe(new ClassPaidRequest(phone,myBooks.id),
					new ProtocolResponse() {
						@Override
						public void finish(BaseHttpResponse response) {
							ClassPaidResponse result = (ClassPaidResponse) response;
							// A response whose phone_number is empty is discarded, so the last
							// stored classPaid and the current button label stay.
							if(!result.classPaid.phone_number.equals("")){
								DataManager.Instance().classPaid = result.classPaid;
								Message message = handler.obtainMessage(1, 0);
								handler.sendMessage(message);
							}
						}
						@Override
						public void error() {
							Message message = handler.obtainMessage(2, 0);
							handler.sendMessage(message);
						}
					});
		}
	}

	private void GetClassData(){

		ExeProtocol.exe(new ClassRequest(),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse response) {
						ClassResponse result = (ClassResponse) response;
						// The shared list is replaced with the response's list before message 4
						// asks handler to rebind; errors are ignored.
						DataManager.Instance().myClassList.clear();
						DataManager.Instance().myClassList = result.listBanner;
						Message message = handler.obtainMessage(4, 0);
						handler.sendMessage(message);
					}
					@Override
					public void error() {

					}
				});
	}

	/**
	 * Returns a percentage: 250 of 1000 bytes gives 250 * 100 / 1000 = 25, and a total of -1
	 * (unknown size) gives 0.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		// Multiplying before dividing keeps precision in integer math; 250 / 1000 * 100 would give
		// 0.
		return (int) (currentBytes * 100 / totalBytes);
	}

	private void SetClassContentViewRecord(String itemid, String itemtype, String year,String contenttitle){
		String phone =  ConfigManager.Instance(this).loadString("phone");

		// Sends the phone with the viewed item's id, type, year and title; both the result and any
		// error are ignored.
		ExeProtocol.exe(new ClassContentViewRecordRequest(phone,itemid,itemtype,year,contenttitle),
				new ProtocolResponse() {
					@Override
					public void finish(BaseHttpResponse response) {
						ClassContentViewRecordResponse result = (ClassContentViewRecordResponse) response;
					}
					@Override
					public void error() {

					}
				});

	}
	

}
