/*
 * Shows the splash screen and walks startup through a chain of main-thread handler messages.
 * onCreate stores the manifest channel, starts a network fetch for replacement splash images and
 * seeds default settings on first run. The chain then loads the cached ad and base images, waits
 * 1000 ms, opens and closes each bundled database, and finally shows a privacy agreement dialog or
 * opens the main screen. Tapping the ad opens a course page, a market listing or a web page; only
 * the course case sets a flag that stops the chain before the dialog or main screen. Downloaded
 * images arrive through a second handler and overwrite whichever images were set before them.
 */
package com.telnonix.english.cet4.activity.Login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.MyMainActivity;
import com.telnonix.english.cet4.activity.StatusBarUtils;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.RuntimeManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.TLDBRManager;
import com.telnonix.english.cet4.sqlite.ZDBManager;
import com.telnonix.english.cet4.sqlite.ZDBRManager;
import com.telnonix.english.cet4.sqlite.cet4.TLDBCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.TLDBRCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.ZDBCet4Manager;
import com.telnonix.english.cet4.sqlite.cet4.ZDBRCet4Manager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.TLDBRCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Manager;
import com.telnonix.english.cet4.sqlite.cet6.ZDBRCet6Manager;
import com.telnonix.english.cet4.sqlite.kaoyan.ELDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.PLDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.RLDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBMBAManager;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBManager;
import com.telnonix.english.cet4.sqlite.kaoyan.ZDBKYManager;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.ImageUtils;
import com.telnonix.english.cet4.util.ReadBitmap;
import com.telnonix.english.cet4.utils.SPUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动界面
 */
@SuppressLint("NewApi")
public class InitActivity extends Activity {
    /**
     * Splash ad view, filled from ad/ad.png in LoadAdImage or from the first downloaded image; it
     * is tappable only when LoadAdImage found the cached base image.
     */
    private ImageView ivAd;
    /**
     * Database managers, one per bundled database, each created, opened and closed in iniDb.
     */
    private TLDBCet4Manager tlCet4Manager;
    private TLDBRCet4Manager tlCet4RManager;
    private ZDBCet4Manager zCet4Manager;
    private ZDBRCet4Manager zCet4RManager;
    private TLDBCet6Manager tldbCet6Manager;
    private ZDBCet6Manager zCet6Manager;
    private TLDBRCet6Manager tldbCet6RManager;
    private ZDBRCet6Manager zCet6RManager;
    private TLDBMBAManager tlMbaManager;
    private ELDBManager eldbManager;
    private PLDBManager pldbManager;
    private RLDBManager rldbManager;
    private TLDBManager tldbManager;
    private ZDBManager zManager;
    private ZDBKYManager zKYManager;
    private TLDBRManager tldbRManager;
    private ZDBRManager zRManager;
    private int type;
    private static final int REQUEST_CODE = 0;
    /**
     * Privacy dialog built in startDialog; enterApp and startFinish cancel it, so they rely on
     * startDialog having run first.
     */
    AlertDialog dialog;
    /**
     * Last bitmap delivered to handle, whichever view it was meant for.
     */
    Bitmap bmp;
    LinearLayout ll_all;
    /**
     * Background splash image: the bundled drawable, the cached ad/base.png, or the second
     * downloaded image, whichever is set last.
     */
    private ImageView ivBase;
    private Boolean isNotch = false;

    private boolean isVerifySupport = false;



    /**
     * Drives the startup chain on the main thread: 1 loads the splash images, which schedules 2
     * after 1000 ms; 2 opens the databases and sends 3; 3 sends 5 unless the ad tap opened a
     * course; 5 shows the agreement dialog or the main screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadAdImage();
                    break;
                case 2:
                    iniDb();
                    break;
                case 3:
                    iniAudio();
                    break;
                // Case 4 has no break, so after checkFiles it goes on to run the agreement check
                // of case 5.
                case 4:
                    checkFiles();
                case 5:
                    // A stored 0, which startFinish writes, shows the dialog again; the 1 stored
                    // by enterApp skips straight to the main screen.
                    if (ConfigManager.Instance(InitActivity.this).loadInt("agreement") == 0) {
                        startDialog();
                    } else {
                        startInitActivity();
                    }
                    break;
                case 6:
                    finish();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        RuntimeManager.setApplication(this.getApplication());

        RuntimeManager.setDisplayMetrics(this);

        setContentView(R.layout.activity_ini);
        StatusBarUtils.setTranslucentStatus(this);
        ivAd = findViewById(R.id.ad);
        ivBase = findViewById(R.id.base);
        // Started here so the network fetch overlaps the 1000 ms ad delay and the database step;
        // its results arrive on handle, outside the main chain.
        changeWelcome();

        // The UMENG_CHANNEL value from the manifest meta-data is stored as channel; if the package
        // lookup fails, the fixed value umeng is stored instead.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
            ConfigManager.Instance(this).putString("channel", msg);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ConfigManager.Instance(this).putString("channel", "umeng");
        }
        // iniData posts message 1, which starts the handler chain once onCreate returns.
        iniData();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Drops queued steps of the chain, including a pending delayed message 2, so iniDb and
        // later steps do not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Step 1 of the chain. If ad/base.png is missing under the ad path, only the bundled base
     * drawable is shown, and the ad view gets neither an image nor a click listener. Otherwise
     * base.png becomes the background, ad.png is scaled to the screen for the ad view, and the tap
     * handler is attached.
     */
    public void LoadAdImage() {
        try {
            File file = new File(Constant.APP_AD_PATH + "ad/base.png");
            if (!file.exists()) {
                ivBase.setImageBitmap(ReadBitmap.readBitmap(InitActivity.this, R.drawable.base));
            } else {
                // Screen size in pixels is the target size for resizeImage2, so the ad fills the
                // display.
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽（像素）
                int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高（像素）

                ivBase.setImageBitmap(
                        ReadBitmap.readBitmap(InitActivity.this, new FileInputStream(file)));
                ivAd.setImageDrawable(ImageUtils
                        .resizeImage2(Constant.APP_AD_PATH + "ad/ad.png", screenWidth, screenHeight));
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Click target and title are read at tap time, not when the listener is
                        // attached, so values stored after startup still apply.
                        String adChickUrl = ConfigManager.Instance(InitActivity.this).loadString("adChickPicUrl");
                        String adTitle = ConfigManager.Instance(InitActivity.this).loadString("adTitle");
                        // Branch order matters: a URL containing classid goes to the course page
                        // even if it also contains com.telnonix.
                        if (adChickUrl.contains("classid")) {
                            // The course page opens only when is_buy holds a non-empty cached
                            // value; otherwise the tap does nothing. Setting TO_CETLEVER makes
                            // iniAudio end the chain, and firstLoad 1 keeps the first-run defaults
                            // from being written on the next start.
                            if (!TextUtils.isEmpty(SPUtils.getPrefString("is_buy", ""))) {
                                TO_CETLEVER = true;
                                ConfigManager.Instance(InitActivity.this).putInt("firstLoad", 1);
                                toClassDetils();
                            }
                        } else if (adChickUrl.contains("com.telnonix.")) {
                            // split takes a regex, so each dot matches any character. For example,
                            // app:com.telnonix.english.cet6 splits into app: and english.cet6,
                            // giving the package com.telnonix.english.cet6; only the text between
                            // the first match and any second match is kept.
                            String[] appProgres = adChickUrl.split("com.telnonix.");
                            if (appProgres.length > 1) {
                                String packageName = "com.telnonix." + appProgres[1];
                                String mUrl = "market://details?id=" + packageName;
                                Intent mintent = new Intent(Intent.ACTION_VIEW);
                                mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mintent.setData(Uri.parse(mUrl));
                                // Without an app that handles the market URI the launch throws,
                                // and a toast is shown instead.
                                try {
                                    startActivity(mintent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(InitActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Reached when nothing follows the prefix, because split drops
                                // trailing empty strings: a URL ending in the prefix yields at
                                // most one element, and the raw URL is opened in AllAppActivity.
                                Intent i = new Intent(InitActivity.this, AllAppActivity.class);
                                i.putExtra("url", adChickUrl);
                                i.putExtra("title", adTitle);
                                if (!adChickUrl.equals("")) {
                                    startActivity(i);
                                }
                            }
                        } else if (adChickUrl.length() > 5) {
                            // Any other URL longer than 5 characters is opened as a web page;
                            // shorter values, including an empty one, make the tap do nothing.
                            Intent i = new Intent(InitActivity.this, AllAppActivity.class);
                            i.putExtra("url", adChickUrl);
                            i.putExtra("title", adTitle);
                            if (!adChickUrl.equals("")) {
                                startActivity(i);
                            }
                        }
                    }
                });

            }
        } catch (FileNotFoundException e) {
            // A missing file only skips the rest of the image setup; the chain still continues
            // below.
            e.printStackTrace();
        }
        // Sent whether or not the images loaded, so a failed read never stalls startup; the 1000
        // ms delay is how long the ad stays up before the database step.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    // 对数据库操作
    public void iniDb() {
        tlCet4Manager = new TLDBCet4Manager(this);
        zCet4Manager = new ZDBCet4Manager(this);
        tlCet4Manager.openDatabase();
        tlCet4Manager.closeDatabase();
        zCet4Manager.openDatabase();
        zCet4Manager.closeDatabase();

        tlCet4RManager = new TLDBRCet4Manager(this);
        zCet4RManager = new ZDBRCet4Manager(this);
        tlCet4RManager.openDatabase();
        tlCet4RManager.closeDatabase();
        zCet4RManager.openDatabase();
        zCet4RManager.closeDatabase();

        tldbCet6Manager = new TLDBCet6Manager(this);
        zCet6Manager = new ZDBCet6Manager(this);
        tldbCet6Manager.openDatabase();
        tldbCet6Manager.closeDatabase();
        zCet6Manager.openDatabase();
        zCet6Manager.closeDatabase();

        tldbCet6RManager = new TLDBRCet6Manager(this);
        zCet6RManager = new ZDBRCet6Manager(this);
        tldbCet6RManager.openDatabase();
        tldbCet6RManager.closeDatabase();
        zCet6RManager.openDatabase();
        zCet6RManager.closeDatabase();

        tlMbaManager = new TLDBMBAManager(this);
        tlMbaManager.openDatabase();
        tlMbaManager.closeDatabase();
        eldbManager = new ELDBManager(this);
        eldbManager.openDatabase();
        eldbManager.closeDatabase();

        pldbManager = new PLDBManager(this);
        pldbManager.openDatabase();
        pldbManager.closeDatabase();
        rldbManager = new RLDBManager(this);
        rldbManager.openDatabase();
        rldbManager.closeDatabase();
        tldbManager = new TLDBManager(this);
        tldbManager.openDatabase();
        tldbManager.closeDatabase();
        zKYManager = new ZDBKYManager(this);
        zKYManager.openDatabase();
        zKYManager.closeDatabase();
        zManager = new ZDBManager(this);
        zManager.openDatabase();
        zManager.closeDatabase();

        handler.sendEmptyMessage(3);
    }

    /**
     * Called once from onCreate. The defaults block runs only while firstLoad is 0 and ends by
     * storing 1, so later launches skip it; startInitActivity and the course branch of the ad tap
     * also store 1.
     */
    public void iniData() {
        if (ConfigManager.Instance(this).loadInt("firstLoad") == 0) {
            ConfigManager.Instance(this).putInt("firstLoad", 0);
            ConfigManager.Instance(this).putBoolean("keepScreenLit", true);
            ConfigManager.Instance(this).putBoolean("backgroundPlay", true);
            ConfigManager.Instance(this).putBoolean("slideChangeQuestion", true);
            ConfigManager.Instance(this).putBoolean("textSyns", true);
            ConfigManager.Instance(this).putBoolean("keepPlaySingle", false);
            // Colors are stored as resolved color ints, not as resource ids.
            ConfigManager.Instance(this).putInt("themeBackground",
                    getResources().getColor(R.color.background1));
            ConfigManager.Instance(this).putInt("textSize", 18);
            ConfigManager.Instance(this).putInt("textColor",
                    getResources().getColor(R.color.skyBlue));
            ConfigManager.Instance(this).putInt("isLogin", 0);
            ConfigManager.Instance(this).putInt("exerciseMode", 0);
            ConfigManager.Instance(this).putBoolean("autoLogin", true);
            ConfigManager.Instance(this).putBoolean("vedioMode", false);
            SettingConfig.Instance(this).setAutoNextTitle(true);
            ConfigManager.Instance(this).putInt("firstLoad", 1);
            ConfigManager.Instance(this).putString("phone", "");
            ConfigManager.Instance(this).putString("userName", "");
            SettingConfig.Instance(this).setQuestion(false);
            ConfigManager.Instance(this).putInt("haoping", 0);
            ConfigManager.Instance(this).putString("is_miReview", "8.379.0418");//初始化评论版本号
            // lastdate holds today's date as year-month-day text, formatted with the device's
            // default locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间

            ConfigManager.Instance(this).putString("lastdate", formatter.format(curDate));
            ConfigManager.Instance(this).putString("subject_type", "1");
            ConfigManager.Instance(this).putString("uint_type", "1");
        }
        // Message 1 is handled only after onCreate returns, since both run on the main thread, so
        // the three writes below are in place before LoadAdImage starts.
        handler.sendEmptyMessage(1);
        // Unlike the block above, these run on every launch: the ad update date, the VIP level and
        // the amount are reset at each start.
        ConfigManager.Instance(this).putString("updateAD", "1970-01-01");
        SettingConfig.Instance(this).setVip(0);
        SettingConfig.Instance(this).setIyubaAmount("0");

    }

    /**
     * Step 3 of the chain. If a tap on the ad already opened the course page, the flag is cleared
     * and the chain stops here; otherwise message 5 runs the agreement check. A course tap after
     * this point leaves the flag set, and nothing else reads it.
     */
    public void iniAudio() {
        if (TO_CETLEVER) {
            TO_CETLEVER = false;

        } else {
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Final step for users who have accepted, reached from message 5 or enterApp.
     * overridePendingTransition(0, 0) removes the transition animation, and finish() takes the
     * splash off the back stack, so Back from the main screen does not return here.
     */
    public void startInitActivity() {
        Intent intent = new Intent();
        intent.setClass(InitActivity.this, MyMainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
        ConfigManager.Instance(this).putInt("firstLoad", 1);
    }

    /**
     * Set by the course branch of the ad tap and consumed by iniAudio; both touch it on the main
     * thread.
     */
    boolean TO_CETLEVER = false;

    /**
     * Opens the course page with course fields cached in SPUtils preferences, each read with an
     * empty-string default, so missing entries arrive as empty extras. The UserCountInfo extra
     * records that the visit came from the splash ad. videoId is empty and the video URL is fixed
     * rather than read from preferences.
     */
    private void toClassDetils() {


        Intent intent = new Intent(InitActivity.this, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo user_info = new UserCountInfo();
        user_info.from_page_code = "InitActivity";
        user_info.from_page_name = "启动页广告";
        user_info.from_position_code = "Button_0";
        user_info.from_position_name = "启动页广告";

        intent.putExtra(UserCountInfo.TYPE_USER, user_info);
        intent.putExtra("id", SPUtils.getPrefString("id", ""));
        intent.putExtra("title", SPUtils.getPrefString("title", ""));
        intent.putExtra("des", SPUtils.getPrefString("des", ""));
        intent.putExtra("price", SPUtils.getPrefString("price", ""));
        intent.putExtra("org_price", SPUtils.getPrefString("org_price", ""));
        intent.putExtra("object", SPUtils.getPrefString("object", ""));
        intent.putExtra("imgurl", SPUtils.getPrefString("imgurl", ""));
        intent.putExtra("desurl", SPUtils.getPrefString("desurl", ""));
        intent.putExtra("number", SPUtils.getPrefString("number", ""));
        intent.putExtra("type", SPUtils.getPrefString("type", ""));
        intent.putExtra("sales", SPUtils.getPrefString("sales", ""));
        intent.putExtra("like", SPUtils.getPrefString("like", ""));
        intent.putExtra("comment", SPUtils.getPrefString("comment", ""));
        intent.putExtra("is_buy", SPUtils.getPrefString("is_buy", ""));
        intent.putExtra("is_free_vip", SPUtils.getPrefString("is_free_vip", ""));
        intent.putExtra("is_valid", SPUtils.getPrefString("is_valid", ""));
        intent.putExtra("end_time", SPUtils.getPrefString("end_time", ""));
        intent.putExtra("is_web_play", SPUtils.getPrefString("is_web_play", ""));
        intent.putExtra("free_vip_month", SPUtils.getPrefString("free_vip_month", ""));
        intent.putExtra("is_download", SPUtils.getPrefString("is_download", ""));
        intent.putExtra("teachers", SPUtils.getPrefString("teachers", ""));
        intent.putExtra("start_time", SPUtils.getPrefString("start_time", ""));
        intent.putExtra("videoId", "");
        intent.putExtra("initActivity", "initActivity");
        intent.putExtra("videoUrl", "http://7xk0nj.media1.z0.glb.clouddn.com/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
        startActivity(intent); //进入课程详情

    }

    /**
     * Non-cancelable privacy dialog: Back and outside taps are ignored, so the user must press one
     * of the two buttons, where cancel leads to startFinish and agree leads to enterApp.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(InitActivity.this).create();
        dialog.show();
        dialog.setCancelable(false);//不可取消
        // The custom layout is installed after show(), because show() is when AlertDialog builds
        // its own content, which would otherwise replace this layout.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_privacy_two);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //获取属性
            WindowManager.LayoutParams attr = window.getAttributes();
            // Full width, centered, on a transparent background, with the screen behind dimmed by
            // 0.5.
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attr.dimAmount = 0.5f;//背景变暗
            window.setAttributes(attr);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener(v -> startFinish());
            tv_agree.setOnClickListener(v -> enterApp());
            String str_1 = "感谢您选择" + getString(R.string.app_name) + "APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或发邮件至support@site.example与我们联系。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            // Plain text is set first and then replaced by the spannable version below.
            tv_1.setText(str_1);

            // The two bracketed titles become links. The first span starts at the first 《 and the
            // second at the last 《, and each covers 6 characters, a four-character title plus its
            // two brackets, so the spans cover exactly the two titles in this text. Any other 《
            // placed before or between them, or a title of a different length, would shift the
            // links.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(str_1);
            //关键字高亮显示的起始位置
            int start = str_1.indexOf("《");
            //关键字高亮显示的结束位置
            int end = start + "《隐私条款》".length();
            //设置高亮
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent i = new Intent();
                    i.setClass(InitActivity.this, AllAppActivity.class);
                    i.putExtra("url", "http://www.site.example/paper/index/page/category/3/classid/4002.html?test=test");
                    i.putExtra("title", "隐私条款");
                    InitActivity.this.startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link in main_color without an underline, in place of the default
                    // link style.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            };
            stringBuilder.setSpan(clickableSpan1, start, end, 0);

            int start2 = str_1.lastIndexOf("《");
            int end2 = start2 + "《用户协议》".length();
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent i = new Intent();
                    i.setClass(InitActivity.this, AllAppActivity.class);
                    i.putExtra("url", "http://www.site.example/paper/index/page/category/3/classid/3002.html?test=test");
                    i.putExtra("title", "用户协议");
                    InitActivity.this.startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);
                }
            };
            stringBuilder.setSpan(clickableSpan2, start2, end2, 0);
            //使链接文字可以点击
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            // Without the LinkMovementMethod set just above, the ClickableSpans would be drawn but
            // would not react to taps.
            tv_1.setText(stringBuilder, TextView.BufferType.SPANNABLE);

        }

    }

    /**
     * Agree path: stores agreement 1 so later launches skip the dialog, sets the SUBJECTS
     * preference, and opens the main screen.
     */
    private void enterApp() {
        dialog.cancel();
        ConfigManager.Instance(InitActivity.this).putInt("agreement", 1);
        //修改 用户选择的科目类型为 考研英语
        SPUtils.setPrefString("SUBJECTS","、考研英语");
        startInitActivity();

    }

    /**
     * Decline path: agreement stays 0, so the dialog comes back on the next launch, and the
     * activity finishes without opening the main screen.
     */
    private void startFinish() {
        ConfigManager.Instance(InitActivity.this).putInt("agreement", 0);
        dialog.cancel();
        finish();
    }

    /**
     * Asks the review service for splash image info for cet4 on android, making the request on an
     * IO thread and handling the result on the main thread. Errors are dropped, so the cached or
     * bundled images stay. A response is used only with result code 200 and at least one info
     * entry. Entry 0's image goes to the ad view and entry 1's to the base view, each only if its
     * URL contains http.
     */
    private void changeWelcome() {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.site.example/", ReviewsService.class);
        reviewsService.getBookReviews("cet4", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(final MainBitmapResponse bitmapResponse) {
                        if (bitmapResponse != null && bitmapResponse.getResult_code() == 200 && bitmapResponse.getInfo() != null && bitmapResponse.getInfo().size() >= 1) {
                            if (bitmapResponse.getInfo().size() > 0) {
                                if (bitmapResponse.getInfo().get(0).getImgurl().contains("http")) {
                                    // getURLimage does blocking network I/O, which Android refuses
                                    // on the main thread, so each download runs on a new plain
                                    // thread and posts its bitmap back.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bmp = getURLimage(bitmapResponse.getInfo().get(0).getImgurl());
                                            Message msg = new Message();
                                            // what 0 routes to the ad view in handle, and 1 routes
                                            // to the base view.
                                            msg.what = 0;
                                            msg.obj = bmp;
                                            handle.sendMessage(msg);
                                        }
                                    }).start();
                                }
                            }
                            if (bitmapResponse.getInfo().size() > 1) {
                                if (bitmapResponse.getInfo().get(1).getImgurl().contains("http")) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bmp1 = getURLimage(bitmapResponse.getInfo().get(1).getImgurl());
                                            Message msg1 = new Message();
                                            msg1.what = 1;
                                            msg1.obj = bmp1;
                                            handle.sendMessage(msg1);
                                        }
                                    }).start();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Created on the main thread, so the download threads can pass bitmaps to it and the views are
     * updated on the UI thread. Deliveries can land before or after LoadAdImage, and whichever
     * sets a view last wins.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // getURLimage returns null on any failure; such a result is skipped above so
                    // the view keeps its current image.
                    bmp = (Bitmap) msg.obj;
                    ivAd.setImageBitmap(bmp);
                    break;
                case 1:
                    bmp = (Bitmap) msg.obj;
                    ivBase.setImageBitmap(bmp);
                    break;
            }
        }
    };

    // 根据网络图片地址获取图片
    public Bitmap getURLimage(String url) {
        // Runs on the caller's thread, so callers must not be on the main thread. The connect
        // timeout is 6 seconds. Any exception, such as a bad URL or a refused connection, is
        // printed and null is returned, and BitmapFactory also yields null for data it cannot
        // decode. The finally block closes the stream and disconnects on every path.
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            conn = (HttpURLConnection) myurl.openConnection();
            conn.setConnectTimeout(6000);// 设置超时时间为6秒
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            conn.connect();
            is = conn.getInputStream();// 获得图片的数据流
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }


    /**
     * Reached only through handler message 4, after which the handler goes on to the agreement
     * check of case 5.
     */
    public void checkFiles() {


    }


}
