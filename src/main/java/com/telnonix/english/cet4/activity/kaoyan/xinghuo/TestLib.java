/*
 * Home screen with a banner carousel, three filled unit lists in a ViewFlipper, a countdown title
 * and a grid of tiles that open other activities or external apps. onCreate runs a fixed sequence.
 * ini fills the banner and unit lists from DataManager, getView binds widgets and picks the
 * title-bar mode from the issubview extra, setView attaches adapters and click listeners, toAPage
 * highlights the first tab, and GetBannerData starts a network request. Network callbacks do not
 * touch views directly: they post messages to the handler field, which rebuilds the carousel on
 * what 1 and shows the check-in dialog on what 3. The ci field carries the check-in result from
 * the request callback to ShowCheckIn.
 */
package com.telnonix.english.cet4.activity.kaoyan.xinghuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.NewType;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.books.BookStoreActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.xinghuo.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.XinghuoItem;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.BannerResponse;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnItemClickListener so setView can register the activity itself as the carousel's
 * item listener; the location callback has an empty body.
 */
public class TestLib extends Activity implements AMapLocationListener, OnItemClickListener {
	LinearLayout ll_nav, ll_wechat;
	LinearLayout ll_fandu, ll_jingdu, ll_tigao, ll_zhenti;
	LinearLayout ll_listen, ll_read, ll_writting, ll_translate, ll_mobclass;
	LinearLayout ll_book, ll_newtype, ll_wordroot, ll_reading, ll_word;
	LinearLayout ll_title;

	private ListView listView1, listView2, listView3, listView4;
	private View header;
	private LayoutInflater inflater;
	NewTestLibAdapter newTestLibAdapterA, newTestLibAdapterB,
			newTestLibAdapterC, newTestLibAdapterD;
	/**
	 * Banners shown by the carousel; filled in ini, passed to bannerAdapter in setView, and
	 * rebuilt in place by the handler before being passed to setBanners again.
	 */
	ArrayList<Banner> listBanner = new ArrayList<Banner>();

	private TextView tv_title, tv_detail, text_a, text_b, text_c, text_d, tv_word_app,
			tv_reading_app;
	private Button btn_title_left, btn_title_right;
	private TextView tv_title_name;
	/**
	 * True when the activity is launched with the issubview extra; it switches the title bar
	 * between back/group buttons and check-in/group buttons, and hides the nav and wechat rows.
	 */
	private boolean isSubView = false;
	private ArrayList<PackInfo> packList;

	/**
	 * Unit rows for the flipper pages; ini appends to these without clearing them, so they must be
	 * filled once, before setView wraps them in adapters.
	 */
	private ArrayList<XinghuoItem> titleListA = new ArrayList<XinghuoItem>();
	private ArrayList<XinghuoItem> titleListB = new ArrayList<XinghuoItem>();
	private ArrayList<XinghuoItem> titleListC = new ArrayList<XinghuoItem>();
	private ArrayList<XinghuoItem> titleListD = new ArrayList<XinghuoItem>();

	private ViewFlipper container;
	private Animation lefinAnimation;
	private Animation leftoutAnimation;
	private Animation rightinAnimation;
	private Animation rightoutAnimation;
	/**
	 * Index of the flipper child on screen (0 to 2 through the tab listeners); getView applies it
	 * once as the initial child.
	 */
	private int curView = 0;
	/**
	 * Display width in pixels, read in onCreate before setView uses it to size the banner frame.
	 */
	int screenWidth = 0;
	/**
	 * Title text that getView puts on the title button; onCreate replaces it when isSubView is
	 * true, and that must happen before getView runs.
	 */
	String main_title = "学习宝-阅读150篇";
	/**
	 * Both install flags are computed once in onCreate, so an app installed or removed while this
	 * activity lives is not seen until the activity is recreated.
	 */
	private boolean isReadingInstall = false;
	private boolean isWordInstall = false;
	private BannerAdapter bannerAdapter;
	FrameLayout framelayout;
	CircleFlowIndicator indic;
	/**
	 * Assigned at the end of onCreate and read only inside dialog confirm handlers, which cannot
	 * fire before onCreate returns.
	 */
	PackageManager pm;
	/**
	 * Order matters here. isSubView and main_title are set before getView reads them. ini fills
	 * the lists before setView builds adapters on them. toAPage runs after getView so the tab
	 * labels exist to be recoloured. GetBannerData starts after setView because its reply
	 * refreshes viewFlow, bannerAdapter and indic.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaoyan_xinhuo_testlib);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		isSubView = getIntent().getBooleanExtra("issubview", false);
		if(isSubView){
			main_title="学习宝-考研英语";
		}
		ini();
		getView();
		setView();
		toAPage();
		GetBannerData();
		isReadingInstall=isAppInstalled(this,"com.telnonix.english.kaoyan");
		isWordInstall=isAppInstalled(this,"com.telnonix.english.kaoyanw");
		pm=getPackageManager();
	}
	/**
	 * Returns true when packageName equals a name in the installed-package list; a null list
	 * leaves the name list empty and so gives false. The names are copied into a list and matched
	 * with contains, so the check is an exact, case-sensitive string match.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		List<String> pName = new ArrayList<>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}
	/**
	 * Banners are joined in a fixed order: class banners, then app banners, then general banners.
	 * listBanner is cleared first so that a repeat call does not duplicate them.
	 */
	public void ini() {
		packList = DataManager.Instance().packInfoList;
		listBanner.clear();
		if (DataManager.Instance().myFristBannerClassList.size() > 0) {
			listBanner.addAll(DataManager.Instance().myFristBannerClassList);
		}
		if (DataManager.Instance().myFristBannerAppList.size() > 0) {
			listBanner.addAll(DataManager.Instance().myFristBannerAppList);
		}
		if (DataManager.Instance().myBannerList.size() > 0) {
			listBanner.addAll(DataManager.Instance().myBannerList);
		}
		// The loop runs i from 0 to 13, and each guard caps one list. List A gets 13 rows, UNIT 1
		// to UNIT 13. List B gets 8 rows, UNIT 14 to UNIT 21. List C gets 9 rows, UNIT 23 to UNIT
		// 31 (i plus 23 for i from 0 to 8).
		for (int i = 0; i <= 13; i++) {
			if (i < 13) {
				XinghuoItem xi = new XinghuoItem();
				xi.title = "UNIT " + (i + 1);
				xi.type = "泛读·基础";
				titleListA.add(xi);
			}
			if (i < 8) {
				XinghuoItem xi = new XinghuoItem();
				xi.title = "UNIT " + (i + 14);
				xi.type = "精读·基础";
				titleListB.add(xi);
			}
			if (i < 9) {
				XinghuoItem xi = new XinghuoItem();
				xi.title = "UNIT " + (i + 23);
				xi.type = "精读·提高";
				titleListC.add(xi);
			}
		}
	}

	/**
	 * Binds the widgets and sets up the title bar. In sub-view mode the left button finishes the
	 * activity; otherwise it starts check-in. The right button joins the group in both modes.
	 */
	public void getView() {
		listView1 = (ListView) findViewById(R.id.test_listA);
		listView2 = (ListView) findViewById(R.id.test_listB);
		listView3 = (ListView) findViewById(R.id.test_listC);
		listView4 = (ListView) findViewById(R.id.test_listD);
		ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.qun);
		if (isSubView) {
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_left.setBackgroundResource(R.drawable.back_but);
			btn_title_left.setOnClickListener(leftOnClickListener);
			btn_title_right.setOnClickListener(qunOnClickListener);
			ll_nav.setVisibility(View.GONE);
			ll_wechat.setVisibility(View.GONE);
		} else {
			btn_title_left.setBackgroundResource(R.drawable.qiandao);
			btn_title_right.setBackgroundResource(R.drawable.qun);
			btn_title_right.setOnClickListener(qunOnClickListener);

			btn_title_left.setOnClickListener(qianDaoOnClickListener);
			ll_nav.setVisibility(View.VISIBLE);
			ll_wechat.setVisibility(View.VISIBLE);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_detail = (TextView) findViewById(R.id.tv_detail);
		// This local Button, not the tv_title_name field, is the one that receives main_title
		// further down.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		text_a = (TextView) findViewById(R.id.text_a);
		text_b = (TextView) findViewById(R.id.text_b);
		text_c = (TextView) findViewById(R.id.text_c);
		text_d = (TextView) findViewById(R.id.text_d);
		ll_fandu = (LinearLayout) findViewById(R.id.ll_fandu);
		ll_jingdu = (LinearLayout) findViewById(R.id.ll_jingdu);
		ll_tigao = (LinearLayout) findViewById(R.id.ll_tigao);
		ll_zhenti = (LinearLayout) findViewById(R.id.ll_zhenti);
		ll_listen = (LinearLayout) findViewById(R.id.ll_listen);
		ll_read = (LinearLayout) findViewById(R.id.ll_read);
		ll_writting = (LinearLayout) findViewById(R.id.ll_writting);
		ll_translate = (LinearLayout) findViewById(R.id.ll_translate);
		ll_mobclass = (LinearLayout) findViewById(R.id.ll_mobclass);
		ll_book = (LinearLayout) findViewById(R.id.ll_book);
		ll_newtype = (LinearLayout) findViewById(R.id.ll_newtype);
		ll_wordroot = (LinearLayout) findViewById(R.id.ll_wordroot);
		ll_reading = (LinearLayout) findViewById(R.id.ll_reading);
		ll_word = (LinearLayout) findViewById(R.id.ll_word);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);

		// All four slide animations are loaded, but only the right-in/right-out pair is installed
		// on the flipper below, so every tab switch through setDisplayedChild uses that pair.
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_in);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);
		// 左进右退
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
		// The countdown is in whole days from now to a fixed parsed target. The millisecond gap
		// divided by 86,400,000 truncates toward zero, so 36 hours ahead shows 1 day. A gap under
		// one day, or one in the past, leaves tv_title with its layout text.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// If parsing throws, the empty catch swallows it, and the title button also keeps its
		// layout text, because its setText sits inside the try after the parse.
		try {
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			Date testDate = df.parse("2017-12-18 09:00:00"); // 此处为测试日期

			long days = (testDate.getTime() - curDate.getTime())
					/ (1000 * 60 * 60 * 24);
			tv_title_name.setText(main_title);
			if (days > 0) {
				tv_title.setText(Html.fromHtml("2018年考研英语倒时 " + days + " 天"));
			}
		} catch (Exception e) {

		}
	}

	private ViewFlow viewFlow;

	/**
	 * Builds the four unit adapters (tagged 0 to 3), wires every tile listener and sets up the
	 * carousel. It relies on getView having assigned each view and on ini having filled the lists.
	 */
	public void setView() {
		newTestLibAdapterA = new NewTestLibAdapter(this, titleListA, 0);
		newTestLibAdapterB = new NewTestLibAdapter(this, titleListB, 1);
		newTestLibAdapterC = new NewTestLibAdapter(this, titleListC, 2);
		newTestLibAdapterD = new NewTestLibAdapter(this, titleListD, 3);

		listView1.setAdapter(newTestLibAdapterA);
		listView2.setAdapter(newTestLibAdapterB);
		listView3.setAdapter(newTestLibAdapterC);
		listView4.setAdapter(newTestLibAdapterD);

		ll_fandu.setOnClickListener(fanduOnClickListener);
		ll_jingdu.setOnClickListener(jingduOnClickListener);
		ll_tigao.setOnClickListener(tigaoOnClickListener);
		ll_zhenti.setOnClickListener(zhentiOnClickListener);
		ll_read.setOnClickListener(readOnClickListener);
		ll_writting.setOnClickListener(writtingOnClickListener);
		ll_translate.setOnClickListener(translateOnClickListener);
		ll_listen.setOnClickListener(listenOnClickListener);
		ll_mobclass.setOnClickListener(mobclassOnClickListener);
		ll_book.setOnClickListener(bookOnClickListener);
		ll_newtype.setOnClickListener(newtypeOnClickListener);
		ll_wordroot.setOnClickListener(wordrootOnClickListener);
		ll_reading.setOnClickListener(readingOnClickListener);
		ll_word.setOnClickListener(wordOnClickListener);
		ll_title.setOnClickListener(titleOnClickListener);
		bannerAdapter = new BannerAdapter(
				getApplicationContext());
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams params = framelayout.getLayoutParams();
		// Keeps the banner frame at a 640:360 ratio of the screen width using integer math; for
		// example, a width of 1080 gives 1080 * 360 / 640 = 607 pixels of height.
		params.height = screenWidth * 360 / 640;
		params.width = screenWidth;
		framelayout.setLayoutParams(params);
		viewFlow = (ViewFlow) this.findViewById(R.id.viewflow);
		viewFlow.setAdapter(bannerAdapter);
		// 设置循环滚动的图片组
		TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		// On each carousel switch the caption shows the name of the banner at the new position; a
		// null adapter or banner leaves the caption unchanged.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		// The indicator is shown for any count other than one, including an empty list; the
		// handler later shows it only when more than one banner is present.
		if (listBanner.size() != 1) {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The tab listeners keep three things in step: the flipper child, curView and which label is
	 * red. fandu, jingdu and tigao map to children 0, 1 and 2.
	 */
	private OnClickListener fanduOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private OnClickListener jingduOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private OnClickListener tigaoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	/**
	 * Opens the same activity as the word-root tile, but without the issubview extra.
	 */
	private OnClickListener zhentiOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, PrefixActivity.class);
			TestLib.this.startActivity(intent);
		}
	};
	/**
	 * Shows a dialog that quotes the countdown text. Confirming initialises ShareSDK before
	 * looking up the QZone platform, then shares a post built from the same countdown text.
	 */
	private OnClickListener titleOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
			.setTitleText("温馨提示:")
			.setContentText(tv_title.getText().toString()+",我要坚持每天学习！")
			.setCancelText("我知道了")
			.setConfirmText("继续努力").showCancelButton(true)
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			}).setConfirmClickListener(new OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
					// 设置分享参数
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("学习宝-考研英语");
					sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");  //标题的超链接
					sp.setText(tv_title.getText().toString()+"，我一直在使用学习宝-考研英语应用，2017年06月考试就指望它了！");
					sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
					sp.setSite("学习宝");
					sp.setSiteUrl("www.study-site.example");
					// 执行分享
					Platform qzone=ShareSDK.getPlatform(QZone.NAME);
					qzone.share(sp);
					sDialog.dismiss();
				}
			}).show();
		}
	};
	/**
	 * Picks one of two dialogs from isReadingInstall. When the flag is false, confirming opens a
	 * market: URI for the package. When it is true, confirming asks PackageManager for the
	 * package's launch intent, and a null intent just closes the dialog.
	 */
	private OnClickListener readingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isReadingInstall) {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到考研英语应用详情页面进行下载？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						String mAddress = "market://details?id=com.telnonix.english.kaoyan";
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
						sDialog.dismiss();
					}
				}).show();
			} else {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到考研英语应用，进行学习？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.kaoyan");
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
	 * Mirrors the reading tile for the word app, driven by isWordInstall and its own package id.
	 */
	private OnClickListener wordOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isWordInstall) {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到详情页面进行下载？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						String mAddress = "market://details?id=com.telnonix.english.kaoyanw";
						Intent marketIntent = new Intent("android.intent.action.VIEW");
						marketIntent.setData(Uri.parse(mAddress));
						startActivity(marketIntent);
						sDialog.dismiss();
					}
				}).show();
			} else {
				new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("温馨提示:")
				.setContentText("是否跳转到考研单词应用，进行学习？")
				.setCancelText("稍后再试")
				.setConfirmText("开始走起").showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).setConfirmClickListener(new OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.kaoyanw");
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
	 * Reads the group key stored under "qun" in ConfigManager and hands it to AccountManager to
	 * join that group.
	 */
	private OnClickListener qunOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};
	/**
	 * Logged-in users go straight to CheckIn, which checks login again before sending. Other users
	 * are sent to the login flow and must tap again afterwards, since nothing here continues the
	 * check-in.
	 */
	private OnClickListener qianDaoOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
				CheckIn();
			} else {
				AccountManager.Instace(TestLib.this).Login(TestLib.this);
			}
		}
	};
	/**
	 * Each toXPage method colours its own label red and the other three gray_normal; the null
	 * checks let it run even if a label is missing from the layout.
	 */
	void toAPage() {
		if (text_a != null)
			text_a.setTextColor(Color.RED);
		if (text_b != null)
			text_b.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_c != null)
			text_c.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_d != null)
			text_d.setTextColor(getResources().getColor(R.color.gray_normal));
	}

	void toBPage() {
		if (text_a != null)
			text_a.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_b != null)
			text_b.setTextColor(Color.RED);
		if (text_c != null)
			text_c.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_d != null)
			text_d.setTextColor(getResources().getColor(R.color.gray_normal));
	}

	void toCPage() {
		if (text_a != null)
			text_a.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_b != null)
			text_b.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_c != null)
			text_c.setTextColor(Color.RED);
		if (text_d != null)
			text_d.setTextColor(getResources().getColor(R.color.gray_normal));
	}

	void toDPage() {
		if (text_a != null)
			text_a.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_b != null)
			text_b.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_c != null)
			text_c.setTextColor(getResources().getColor(R.color.gray_normal));
		if (text_d != null)
			text_d.setTextColor(Color.RED);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Does nothing until a check-in reply has set ci. Server text in ci.infos that is shorter than
	 * four characters is replaced by a built-in message with ci.days; for example, days 5 gives a
	 * streak of 5. The share option reuses ci.days in the posted text.
	 */
	private void ShowCheckIn() {
		if (ci != null) {
			String infos = ci.infos;
			if (ci.infos.length() < 4) {
				infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
			}
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
			.setTitleText("温馨提示:")
			.setContentText(infos)
			.setCancelText("不秀了")
			.setConfirmText("秀一下").showCancelButton(true)
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			}).setConfirmClickListener(new OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					ShareSDK.initSDK(TestLib.this, "YOUR_SHARESDK_APP_KEY");
					// 设置分享参数
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle("学习宝-考研英语");
					sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");  //标题的超链接
					sp.setText("我已经在学习宝-考研英语上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！");
					sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
					sp.setSite("学习宝");
					sp.setSiteUrl("www.study-site.example");
					// 执行分享
					Platform qzone=ShareSDK.getPlatform(QZone.NAME);
					qzone.share(sp);
					sDialog.dismiss();
				}
			}).show();
		}
	}

	/**
	 * The listen and read tiles open other TestLib activities with issubview set to true, the same
	 * extra this class reads in onCreate.
	 */
	private OnClickListener listenOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this,com.telnonix.english.cet4.activity.cet6.listening.TestLib.class);
			TestLib.this.startActivity(intent);
		}
	};
	private OnClickListener readOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.kaoyan.zhenti.TestLib.class);
			TestLib.this.startActivity(intent);
		}
	};
	/**
	 * Serves as the back button in sub-view mode; finish returns to the activity that started this
	 * one.
	 */
	private OnClickListener leftOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private OnClickListener rightOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
			AccountManager.Instace(TestLib.this).joinQQGroup(qun);
		}
	};
	private OnClickListener writtingOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, WrittingActivity.class);
			TestLib.this.startActivity(intent);
		}
	};
	private OnClickListener translateOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TestLib.this, TranslateActivity.class);
			TestLib.this.startActivity(intent);
		}
	};
	/**
	 * The mobile class, book store, new type and word-root tiles all pass issubview true to their
	 * target activity.
	 */
	private OnClickListener mobclassOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, MyClassActivity.class);
			TestLib.this.startActivity(intent);
		}
	};
	private OnClickListener bookOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, BookStoreActivity.class);
			TestLib.this.startActivity(intent);
		}
	};
	private OnClickListener newtypeOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, NewType.class);
			TestLib.this.startActivity(intent);
		}
	};
	private OnClickListener wordrootOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("issubview", true);
			intent.setClass(TestLib.this, PrefixActivity.class);
			TestLib.this.startActivity(intent);
		}
	};

	@Override
	public void onLocationChanged(AMapLocation location) {
	}

	/**
	 * Posts what 1 to the handler on both success and error, so the carousel is always rebuilt on
	 * the handler's thread. The handler rebuilds from DataManager.myBannerList rather than from
	 * the response object, and an error still triggers that rebuild from whatever the list holds.
	 */
	private void GetBannerData() {
		BannerRequest request = new BannerRequest();
		ExeProtocol.exe(request, new ProtocolResponse() {
			public void finish(BaseHttpResponse bhr) {
				BannerResponse response = (BannerResponse) bhr;
				Message message = handler.obtainMessage(1, 0);
				handler.sendMessage(message);
			}

			@Override
			public void error() {
				Message message = handler.obtainMessage(1, 0);
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Latest check-in result; the CheckIn callback writes it and ShowCheckIn reads it after the
	 * what 3 message.
	 */
	private CheckIn ci;

	/**
	 * Sends the stored phone number as the check-in request. On success the reply is stored in ci
	 * and what 3 is posted; on error nothing is posted, so no dialog appears.
	 */
	private void CheckIn() {
		if (AccountManager.Instace(this).checkUserLogin()) {
			CheckInRequest request = new CheckInRequest(ConfigManager.Instance(this).loadString("phone"));
			ExeProtocol.exe(request, new ProtocolResponse() {
				public void finish(BaseHttpResponse bhr) {
					CheckInResponse classResponse = (CheckInResponse) bhr;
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

	// what: 1 = banner data loaded, 3 = check-in result received
	Handler handler = new Handler() {
		// Runs on the thread whose Looper was current when the activity was constructed, the main
		// thread for activities, which is why network callbacks hand their results over here
		// instead of updating views.
		public void handleMessage(android.os.Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 1:
					// Case 1 replaces the startup banners with DataManager's general banner list
					// alone, so the class and app banners merged in ini drop out. The side buffer
					// is set to the new count before the adapter is updated.
					listBanner.clear();
					if (DataManager.Instance().myBannerList.size() > 0) {
						listBanner.addAll(DataManager.Instance().myBannerList);
					}
					viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
					bannerAdapter.setBanners(listBanner);
					bannerAdapter.notifyDataSetChanged();
					// Auto-scrolling runs only with two or more banners; with zero or one banner
					// the timer is stopped.
					if (listBanner != null && listBanner.size() > 1) {
						indic.setVisibility(View.VISIBLE);
						viewFlow.startAutoFlowTimer();
					} else {
						viewFlow.stopAutoFlowTimer();
					}
					break;
				case 3:
					ShowCheckIn();
					break;
			}

		}

	};
}
