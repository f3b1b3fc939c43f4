/*
 * Runs the user centre screen. It shows the stored user name and VIP end date, sends each tapped
 * row to another screen, dialog, store page or share sheet, and asks the server for the user's VIP
 * status. onCreate binds the views and registers the activity as the single click listener.
 * onClick then switches on the tapped view's id. onResume reads the login state and stored end
 * date again each time the screen comes back, replacing what onCreate wrote. GetVipInfo's network
 * callbacks do no UI work themselves: they store the result in vi and post message codes 0 to 3 to
 * handler, which shows the toasts.
 */
package com.telnonix.english.cet4.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.AMapLocalParam;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.VipInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.INetStateReceiver;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.protocol.ErrorResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.VipInfoRequest;
import com.telnonix.english.cet4.protocol.VipInfoResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick handles every clickable view. A view is routed there only if onCreate passes it to
 * setOnClickListener(this).
 */
public class UserCenterActivity extends BasisActivity implements View.OnClickListener {
	private TextView tv_title_name;
    private Button btn_logout, btn_title_left, btn_title_right;
	private LinearLayout ly_login, ly_logout, ly_heard_vip, ly_heard_vip_buy,
			rl_comment, rl_app;
	private RelativeLayout rl_download, rl_fav, rl_wordbook, rl_friends,
			rl_feedback, rl_qun, ly_heard_bg;
	private ImageView ly_icon;
	/**
	 * Holds the VipInfo from the last "200" response whose end_time parsed. Until then it is the
	 * empty instance created here. Handler case 2 reads end_time from it.
	 */
	public VipInfo vi = new VipInfo();
	private TextView tv_username, tv_endtime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.INVISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        // The right title button shows the settings icon; onClick opens SettingActivity from it.
        btn_title_right.setBackgroundResource(R.drawable.set);
        ((Button) findViewById(R.id.btn_title)).setText("个人中心");
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
		btn_logout = (Button) findViewById(R.id.btn_logout);
        ly_login = (LinearLayout) findViewById(R.id.ly_login);
        ly_logout = (LinearLayout) findViewById(R.id.ly_logout);
        ly_heard_bg = (RelativeLayout) findViewById(R.id.ly_heard_bg);
		tv_username = (TextView) findViewById(R.id.tv_username);
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		rl_download = (RelativeLayout) findViewById(R.id.rl_download);
		rl_fav = (RelativeLayout) findViewById(R.id.rl_fav);
		rl_wordbook = (RelativeLayout) findViewById(R.id.rl_wordbook);
		rl_friends = (RelativeLayout) findViewById(R.id.rl_friends);
		rl_comment = (LinearLayout) findViewById(R.id.rl_comment);
		rl_qun = (RelativeLayout) findViewById(R.id.rl_qun);
		ly_heard_vip = (LinearLayout) findViewById(R.id.ly_heard_vip);
		ly_heard_vip_buy = (LinearLayout) findViewById(R.id.ly_heard_vip_buy);
        rl_app = (LinearLayout) findViewById(R.id.rl_app);
        rl_app.setOnClickListener(this);
		ly_icon = (ImageView) findViewById(R.id.ly_icon);

        ly_login.setOnClickListener(this);
        ly_logout.setOnClickListener(this);
        ly_heard_bg.setOnClickListener(this);
        rl_download.setOnClickListener(this);
		rl_fav.setOnClickListener(this);
		rl_wordbook.setOnClickListener(this);
		rl_friends.setOnClickListener(this);
		rl_feedback.setOnClickListener(this);
		rl_qun.setOnClickListener(this);
        ly_heard_vip.setOnClickListener(this);
        ly_heard_vip_buy.setOnClickListener(this);
		rl_comment.setOnClickListener(this);

        // The display name prefers "username" and falls back to "phone". If both are empty, the
        // text view keeps its layout default. equals is called on the result of loadString, so it
        // must not return null.
        if (!ConfigManager.Instance(this).loadString("username").equals("")) {
			tv_username.setText(ConfigManager.Instance(this).loadString(
					"username"));
		} else 	if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
			tv_username.setText(ConfigManager.Instance(this).loadString("phone"));
		} 
		// The raw stored string is shown here. onResume later replaces it with a parsed or expired
		// message while the user is logged in.
		if (!ConfigManager.Instance(this).loadString("endtime").equals("")) {
			tv_endtime.setText("结束时间："
					+ ConfigManager.Instance(this).loadString("endtime"));
		} else {
			tv_endtime.setText("当前不是VIP会员");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
        //操作头像登陆页面事件处理
        case R.id.ly_heard_bg:

            // An empty stored phone counts as not logged in, so the user is sent to Login.
            // Otherwise UserRegistActivity opens.
            if (ConfigManager.Instance(UserCenterActivity.this).loadString("phone").equals("")) {
                AccountManager.Instace(this).Login(UserCenterActivity.this);
            } else {
                intent = new Intent();
                intent.setClass(this, UserRegistActivity.class);
                startActivity(intent);
            }
            break;
		case R.id.ly_heard_vip:
			// This returns at once. The outcome arrives later as a toast through handler.
			GetVipInfo();
			break;
		case R.id.ly_heard_vip_buy:
			// Uses the same empty-phone test as the avatar row, so a user who is not logged in is
			// sent to Login before any purchase dialog.
			if (ConfigManager.Instance(UserCenterActivity.this).loadString("phone").equals("")) {
				AccountManager.Instace(this).Login(UserCenterActivity.this);
			} else {
                // The cancel button stands for the half-year plan and the confirm button for the
                // full-year plan. Both open AllApp with the same URL and differ only in the title
                // text.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("抢购会员享受四大尊贵VIP服务")
                        .setContentText("根据需要选择对应的会员套餐：半年VIP会员，或者VIP一年会员")
                        .setCancelText("半年")
                        .setConfirmText("全年")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Banner banner = new Banner();
                                banner.name = "抢购半年优学堂全平台VIP会员";
                                banner.url = "http://www.vendor-site.example/site/info_mgt/payMonthAccount?test=test";
                                Intent intent = new Intent(UserCenterActivity.this, AllApp.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle mBundle = new Bundle();
                                // The Banner goes in as a Serializable under DUITANG_INFO_KEY, and
                                // its url and name also go in as plain "url" and "title" extras.
                                // AllApp receives both forms.
                                mBundle.putSerializable(
                                        SpeakingApplication.DUITANG_INFO_KEY, banner);
                                intent.putExtra("url", banner.url);
                                intent.putExtra("title", banner.name);
                                intent.putExtras(mBundle);
                                startActivity(intent);
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Banner banner = new Banner();
                                banner.name = "抢购全年优学堂全平台VIP会员";
                                banner.url = "http://www.vendor-site.example/site/info_mgt/payMonthAccount?test=test";

                                Intent intent = new Intent(UserCenterActivity.this, AllApp.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable(
                                        SpeakingApplication.DUITANG_INFO_KEY, banner);
                                intent.putExtra("url", banner.url);
                                intent.putExtra("title", banner.name);
                                intent.putExtras(mBundle);
                                startActivity(intent);

                                sDialog.dismiss();
                            }
                        })
                        .show();
			}
			break;
		case R.id.rl_download:
			intent = new Intent();
			intent.setClass(this, DeleteDataActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_fav:
			intent = new Intent();
			intent.setClass(this, AllApp.class);
			// Only the "url" and "title" string extras are passed here, with no Banner.
			intent.putExtra("url", "http://www.vendor-site.example/site/myapp/apps?id=1001");
			intent.putExtra("title", "优学堂家族-所有的APP");
			startActivity(intent);
			break;
		case R.id.rl_wordbook:
			intent = new Intent();
			intent.setClass(this, FavWord.class);
			startActivity(intent);
			break;
		case R.id.rl_qun:
			// The stored "qun" value is passed to joinQQGroup as it is, with no check here.
			String qun = ConfigManager.Instance(this).loadString("qun");
			AccountManager.Instace(this).joinQQGroup(qun);
			break;
		case R.id.rl_friends:
			ShareButtonProcess();
			break;
        case R.id.rl_app:
            intent = new Intent();
			intent.setClass(this, AppTwoActivity.class);
			startActivity(intent);
            break;
		case R.id.rl_comment:
			// The market: URI is built from the running package name. If no installed app handles
			// the market scheme, ActivityNotFoundException is caught and only logged, so the tap
			// does nothing visible.
			String mAddress = "market://details?id="+getPackageName();
			Intent marketIntent = new Intent("android.intent.action.VIEW");
			marketIntent.setData(Uri.parse(mAddress));
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_feedback:
            // In this dialog the cancel button means "report a problem" and the confirm button
            // means "five-star rating".
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("这个软件用得还不错！")
                    .setContentText("欢迎点击'五星好评'，在应用市场或者手机助手中给我们一个五星好评，如果发现有bug,请加入我们的QQ讨论群或者点击'反馈问题'，我们第一时间帮你处理问题！")
                    .setCancelText("反馈问题")
                    .setConfirmText("五星好评")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // 反馈问题
                            CustomToast
                                    .showToast(UserCenterActivity.this, "反馈问题可以使用图片啊，有问题先截图，再添加图片反应问题！",
                                            4000);
                            // getLaunchIntentForPackage gives an Intent only when that package is
                            // installed. If it is installed, its launch and the chat URI below are
                            // both started one after the other.
                            Intent intent = getPackageManager()
                                    .getLaunchIntentForPackage(
                                            "com.tencent.mm");
                            // 未安装微信时没有启动Intent
                            if (intent != null) {
                                startActivity(intent);
                            }
                            // An mqqwpa chat URI with a fixed uin. If nothing handles the scheme,
                            // the exception is caught and the dialog still closes.
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=10001000";
                            try {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri
                                        .parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Unlike rl_comment, this store link uses a fixed package id rather
                            // than getPackageName().
                            String mAddress = "market://details?id=com.telnonix.english.cet4";
                            Intent marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setData(Uri.parse(mAddress));
                            try {
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            sDialog.dismiss();
                        }
                    })
                    .show();


			break;
            case R.id.ly_logout:
                // The labels are reset and the logout row hidden before loginOut runs. onResume
                // will show the same texts again if checkUserLogin then reports no login.
                tv_username.setText("未登录");
                tv_endtime.setText("当前不是VIP会员");
                ly_logout.setVisibility(View.INVISIBLE);
                AccountManager.Instace(this).loginOut();
                CustomToast
                        .showToast(this, "已退出登录！", 1000);
                break;

		case R.id.btn_title_left:
			this.finish();
			break;
			case R.id.btn_title_right:
				intent = new Intent();
				intent.setClass(this, SettingActivity.class);
				startActivity(intent);
				break;
		default:
			break;
		}
	}

	private static final String FILE_NAME = "/share.jpg";

	// 获得v这个View组件的快照，转化成PNG格式写入filePath
	private void getScreenHot(View v, String filePath) {
		try {

			// createBitmap throws IllegalArgumentException when the width or height is 0, for
			// example on a view not yet laid out. The outer catch swallows it.
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				// Turns a failure to open the path into InvalidParameterException, which the outer
				// catch(Exception) below catches as well.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ensures a knapp/cet4/audio folder exists, writes a snapshot of the avatar view there as
	 * icon.png, then fills a OnekeyShare with text from the first system-info entry and shows it.
	 */
	public void ShareButtonProcess() {
		File destDir;
		String sdDirPath;
		// 检查SDCard是否已挂载
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// mkdir creates only the last path part, so each level is created in turn. Its boolean
			// result is ignored.
			destDir = Environment.getExternalStorageDirectory();
			sdDirPath = destDir.toString() + "/knapp";
			File file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
			sdDirPath = file.toString() + "/" + "cet4";
			file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
			sdDirPath += "/audio";
			file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			// When external storage is not mounted, the same folder tree is built under the app's
			// internal files directory instead.
			destDir = getFilesDir();
			sdDirPath = destDir.toString() + "/knapp";
			File file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
			sdDirPath = file.toString() + "/" + "cet4";
			file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
			sdDirPath += "/audio";
			file = new File(sdDirPath);
			if (!file.exists()) {
				file.mkdir();
			}
		}
		// 截取头像作为分享图片

		sdDirPath += "/icon.png";
		File file = new File(sdDirPath);
		// The old file is removed first, so a snapshot that fails leaves no earlier image at this
		// path.
		if (file.exists()) {
			file.delete();
		}

		getScreenHot(ly_icon, sdDirPath);

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4";
		// Uses entry 0 of listSystemInfo, so the list must be non-empty or get(0) throws. The
		// title joins sharecontent and shareurl with no separator; for example "abc" and "xyz"
		// give "abcxyz".
		String msgTitle = DataManager.Instance().listSystemInfo.get(0).sharecontent
				+ DataManager.Instance().listSystemInfo.get(0).shareurl;
		String msgText = msgTitle;

		// ShareSDK is initialised before the OnekeyShare is built and shown.
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(msgTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(msgURL);
		oks.setText(msgText);

		// A non-empty stored "sharepath" overrides the snapshot just written. The snapshot path is
		// used only when that value is empty.
		String tempPath = ConfigManager.Instance(this).loadString("sharepath");

		if (tempPath.equals("")) {
			tempPath = sdDirPath;
		}
		oks.setImagePath(tempPath);
		oks.setUrl(msgURL);
		oks.setComment(msgText);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(msgURL);
		oks.setAddress("优学堂,学习云");
		// A remote image URL from the system info is set as well as the local image path.
		oks.setImageUrl(DataManager.Instance().listSystemInfo.get(0).shareimg);
		// A latitude of exactly 0 is read as "no location", so longitude is attached only when
		// latitude is non-zero.
		if (AMapLocalParam.mLocationLat != 0) {
			// 有定位时附带经纬度
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The VIP text is worked out only while checkUserLogin reports a login. Otherwise both
		// labels are reset to their logged-out texts.
		if (AccountManager.Instace(this).checkUserLogin()) {
			if (!ConfigManager.Instance(this).loadString("username").equals("")) {
				tv_username.setText(ConfigManager.Instance(this).loadString(
						"username"));
		} else if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
			tv_username.setText(ConfigManager.Instance(this).loadString("phone"));
		} 

            String Endtime = ConfigManager.Instance(this).loadString("endtime");
            if (!ConfigManager.Instance(this).loadString("endtime").equals("")) {
                // 判断过期

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Only the part before the first space is parsed, so a value carrying a time
                    // keeps just its yyyy-MM-dd date. The parsed Date is midnight at the start of
                    // that day.
                    Date EndDate = df.parse(Endtime.split(" ")[0]);
                    Date Today = new Date();
                    // Because EndDate is midnight, the difference is already negative on the end
                    // day itself, and that day shows the expired text. If parsing fails, the label
                    // keeps its previous text.
                    if (EndDate.getTime() - Today.getTime() > 0) {
                        tv_endtime.setText("您的VIP有效期至："
                                + df.format(EndDate));
                    } else {
                        tv_endtime.setText("您的VIP已过期：请重新抢购！");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                tv_endtime.setText("当前不是VIP会员");
            }

		} else {
			tv_username.setText("未登录");
			tv_endtime.setText("当前不是VIP会员");
		}
		// Paired with Constant.SetActivityPause in onPause, so Constant is told about every resume
		// and pause of this screen.
		Constant.SetActivityResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity. Message
	 * codes: 0 means VIP still valid, 1 means not VIP (toast, then Login), 2 means expired and
	 * quotes vi.end_time, 3 means network error. Other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(UserCenterActivity.this, "尊敬VIP会员，您可以享受我们的最优质的服务!",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(UserCenterActivity.this, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
				AccountManager.Instace(UserCenterActivity.this)
						.Login(UserCenterActivity.this);
				break;
			case 2:
				Toast.makeText(UserCenterActivity.this,
						"您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(UserCenterActivity.this,
						"网络连接失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private void GetVipInfo() {
		// The stored phone is the only key sent. Response results and network errors come back
		// through the two anonymous receivers below.
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(this).loadString("phone")),
				new IResponseReceiver() {

					@Override
					public void onResponse(BaseHttpResponse response,
										   BaseHttpRequest request, int rspCookie) {
						VipInfoResponse rr = (VipInfoResponse) response;
						// result is compared as a string. "400" and any other non-"200" value both
						// post code 1.
						if (rr.result.equals("200")) {
							Date date = new Date();
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

							try {
								Date deadline;
								// DateFormat.parse reads from the start and ignores trailing text,
								// so an end_time like "yyyy-MM-dd hh:mm" still parses to midnight
								// of that date. A parse failure posts nothing, so no toast
								// appears.
								deadline = df.parse(rr.vi.end_time);

								// vi is set before the date comparison, so a code-2 toast can
								// quote this response's end_time.
								vi = rr.vi;

								// The deadline is midnight of the end date, so this passes only
								// while that midnight has not yet arrived. On the end day itself,
								// code 2 (expired) is sent.
								if (deadline.getTime() >= date.getTime()) {
									// This branch sets the VIP flag to 1. The expired branch does
									// not change the stored flag.
									SettingConfig.Instance(UserCenterActivity.this).setVip(1);
									handler.sendEmptyMessage(0);

								} else {
									handler.sendEmptyMessage(2);
								}

							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else if (rr.result.equals("400")) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(1);
						}

					}

				}, null, new INetStateReceiver() {

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie,
									int totalLen) {
			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int len) {
			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie,
									int totalLen) {
			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int len) {
			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie,
								   ErrorResponse errorInfo) {
				// Network failures are reported only as toast code 3. Nothing is retried and no
				// state is changed.
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {
			}
		});
	}
}
