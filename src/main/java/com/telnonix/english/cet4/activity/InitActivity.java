/*
 * Runs the startup screen. It prepares settings, starts silent location, shows the splash and ad
 * images, opens the databases, starts the audio copy, then logs in and moves on to Main. onCreate
 * records the application in RuntimeManager, stores the channel from manifest meta-data, starts
 * location and writes defaults through iniData(). It then sends message 1. The handler chains the
 * steps on the main thread. Message 1 runs LoadAdImage, which sends 2 after 5000 ms. Message 2
 * runs iniDb, which sends 3. Message 3 runs iniAudio, which sends 5. Message 5 logs in, starts
 * Main and finishes this activity.
 */
package com.telnonix.english.cet4.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.frame.runtimedata.RuntimeManager;
import com.telnonix.english.cet4.listener.OnFinishedListener;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBManager;
import com.telnonix.english.cet4.sqlite.cet4listening.TLDBManager;
import com.telnonix.english.cet4.sqlite.cet4reading.TLDBRManager;
import com.telnonix.english.cet4.sqlite.xinghuo.ELDBManager;
import com.telnonix.english.cet4.sqlite.xinghuo.PLDBManager;
import com.telnonix.english.cet4.sqlite.xinghuo.RLDBManager;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.CopyFileToSD;
import com.telnonix.english.cet4.util.ImageUtils;
import com.telnonix.english.cet4.util.ReadBitmap;
import com.telnonix.english.cet4.util.SDCard;
import com.telnonix.english.cet4.widget.RemoteImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This silences lint's API-level check, which covers the View.setBackground call in LoadAdImage.
 */
@SuppressLint("NewApi")
public class InitActivity extends BasisActivity {

    private RemoteImageView ivAd;
    private RemoteImageView ivBase;
    private TLDBManager tldbCet4Manager;
    private TLDBRManager tldbCet4RManager;
    /**
     * These are written with full package names because their simple names clash with the imported
     * CET4 TLDBManager and TLDBRManager.
     */
    private com.telnonix.english.cet4.sqlite.cet6listening.TLDBManager tldbCet6Manager;
    private com.telnonix.english.cet4.sqlite.cet6reading.TLDBRManager tldbCet6RManager;
    private com.telnonix.english.cet4.sqlite.mba.TLDBManager tldbMbaManager;
    private com.telnonix.english.cet4.sqlite.kaoyan.TLDBManager tldbKaoyanManager;
    private PLDBManager pManager;
    private RLDBManager rManager;
    private ELDBManager eManager;
    private ZDBManager dbManager;
    private AMapLocationClient locationClient = null;
    /**
     * startLocation() configures and applies this object. getDefaultOption() builds a separate
     * one.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * The handler is created on the main thread, so every chained step, including the database
     * opens, runs there one message at a time.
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
                case 4:
                    checkFiles();
                // Message 4 has no break, so it runs checkFiles() and then the same login and
                // start-up work as message 5.
                case 5:
                    AccountManager.Instace(InitActivity.this).Login(InitActivity.this);
                    startMainActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuntimeManager.setApplication(getApplication());
        RuntimeManager.setDisplayMetrics(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ini);

        ivAd = (RemoteImageView) findViewById(R.id.ad);
        ivBase = (RemoteImageView) findViewById(R.id.base);

        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // The channel is read from the UMENG_CHANNEL meta-data key. If the package lookup
            // throws, "umeng" is stored instead.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");

            ConfigManager.Instance(this).putString("channel", channel);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            ConfigManager.Instance(this).putString("channel", "umeng");
        }

        //静默定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // startLocation() replaces this option with locationOption before starting, so the default
        // option set here does not stay in effect.
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        startLocation();

        iniData();

        // This starts the handler chain; every later step is reached only through messages.
        handler.sendEmptyMessage(1);


    }

    @Override
    public void onResume() {
        super.onResume();
        // 监听程序运行
        JPushInterface.onResume(this);
        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 监听程序运行
        JPushInterface.onPause(this);
        Constant.SetActivityPause(this);
    }

    @Override
    public void onDestroy() {
        // Removing pending messages stops a delayed message 2, queued by LoadAdImage, from opening
        // databases and starting Main after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 读取广告图片
    public void LoadAdImage() {
        try {
            File basePic = new File(Constant.APP_AD_PATH + "ad/base.png");

            // Without a downloaded base.png, only the bundled base drawable is shown; the ad view
            // gets no image and no click handler.
            boolean checkFile = basePic.exists();
            if (!checkFile) {
                ivBase.setImageBitmap(ReadBitmap.readBitmap(InitActivity.this,
                        R.drawable.base));
            } else {
                int screenWidth = getWindowManager().getDefaultDisplay()
                        .getWidth();
                int screenHeight = getWindowManager().getDefaultDisplay()
                        .getHeight();
                double baseRatio = screenHeight * 0.2627 / screenWidth;
                ivBase.setImageBitmap(ReadBitmap.readBitmap(
                        InitActivity.this, new FileInputStream(basePic)));

                double adRatio = screenHeight * 0.7073 / screenWidth;
                // The ad file is scaled to the full screen width and height and used as the view's
                // background.
                ivAd.setBackground(ImageUtils.resizeImage2(Constant.APP_AD_PATH + "ad/ad.png", screenWidth, screenHeight));
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        String url = ConfigManager.Instance(
                                InitActivity.this).loadString("adChickPicUrl");
                        String title = ConfigManager.Instance(
                                InitActivity.this).loadString("adTitle");
                        // A link with the store prefix becomes a market details URI whose id is
                        // the text after that prefix. If no market app can take the intent, a
                        // toast reports it.
                        if (url.contains("http://a.app.qq.com/o/simple.jsp?pkgname=")) {
                            String mAddress = "market://details?id=" + url.replace("http://a.app.qq.com/o/simple.jsp?pkgname=", "");
                            Intent marketIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(mAddress));
                            try {
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(InitActivity.this, "未找到应用市场", Toast.LENGTH_SHORT).show();
                            }
                        } else if (url.length() > 5) {
                            Intent intent = new Intent(InitActivity.this,
                                    AllApp.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            if (!url.equals(""))
                                startActivity(intent);
                        }
                    }
                });

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // This is sent whether or not the image loading threw, so the splash always stays about 5
        // seconds before the databases are opened.
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    // 数据库处理
    public void iniDb() {// 不同考试类别，使用的数据库各有不同
        // 数据库一
        dbManager = new ZDBManager(this);
        // Each manager is opened and then closed at once; no query runs here.
        dbManager.openDatabase();
        dbManager.closeDatabase();
        // The tests compare fixed strings, so this CET4 block always runs and the CET6 and
        // kaoyan/MBA blocks below never run.
        if ("cet4".equals("cet4")
                || "cet4".equals("cet4reading")) {
            // 用来处理CET4数据库
            tldbCet4Manager = new TLDBManager(this);
            tldbCet4Manager.openDatabase();
            tldbCet4Manager.closeDatabase();
            // 用来处理CET4——R数据库
            tldbCet4RManager = new TLDBRManager(this);
            tldbCet4RManager.openDatabase();
            tldbCet4RManager.closeDatabase();
        }
        if ("cet4".equals("cet6")
                || "cet4".equals("cet6reading")) {
            // 用来处理CET6数据库
            tldbCet6Manager = new com.telnonix.english.cet4.sqlite.cet6listening.TLDBManager(this);
            tldbCet6Manager.openDatabase();
            tldbCet6Manager.closeDatabase();
            // 用来处理CET6——R数据库
            tldbCet6RManager = new com.telnonix.english.cet4.sqlite.cet6reading.TLDBRManager(this);
            tldbCet6RManager.openDatabase();
            tldbCet6RManager.closeDatabase();
        }
        if ("cet4".equals("kaoyan")
                || "cet4".equals("kaoyanreading")
                || "cet4".equals("mba")) {
            // 用来处理CET6数据库
            tldbCet6Manager = new com.telnonix.english.cet4.sqlite.cet6listening.TLDBManager(this);
            tldbCet6Manager.openDatabase();
            tldbCet6Manager.closeDatabase();
            tldbKaoyanManager=new com.telnonix.english.cet4.sqlite.kaoyan.TLDBManager(this);
            tldbKaoyanManager.openDatabase();
            tldbKaoyanManager.closeDatabase();
            tldbMbaManager=new com.telnonix.english.cet4.sqlite.mba.TLDBManager(this);
            tldbMbaManager.openDatabase();
            tldbMbaManager.closeDatabase();
            eManager = new ELDBManager(this);
            eManager.openDatabase();
            eManager.closeDatabase();
            pManager = new PLDBManager(this);
            pManager.openDatabase();
            pManager.closeDatabase();
            rManager = new RLDBManager(this);
            rManager.openDatabase();
            rManager.closeDatabase();
        }
        // This is sent only after every open and close above has returned.
        handler.sendEmptyMessage(3);
    }

    // 参数设置
    public void iniData() {
        // 变量赋默认值
        int load = ConfigManager.Instance(this).loadInt("firstLoad");
        if (load == 0) {
            ConfigManager.Instance(this).putInt("firstLoad", 0);
            //1.默认保持屏幕常亮 2.默认后台播放 3.默认左右滑动切换上下题 4.默认字幕跟随显示 5.默认连续播放当前精听
            ConfigManager.Instance(this).putBoolean(
                    "keepScreenLit", true);
            ConfigManager.Instance(this).putBoolean(
                    "backgroundPlay", true);
            ConfigManager.Instance(this).putBoolean(
                    "slideChangeQuestion", true);
            ConfigManager.Instance(this).putBoolean(
                    "textSyns", true);
            ConfigManager.Instance(this).putBoolean(
                    "keepPlaySingle", false);
            ConfigManager.Instance(this).putInt(
                    "themeBackground",
                    getResources().getColor(R.color.background1));
            ConfigManager.Instance(this).putInt(
                    "textSize", 18);
            ConfigManager.Instance(this).putInt(
                    "textColor",
                    getResources().getColor(R.color.skyBlue));
            ConfigManager.Instance(this).putInt("isLogin", 0);

            ConfigManager.Instance(this).putInt(
                    "exerciseMode", 0);
            ConfigManager.Instance(this).putBoolean(
                    "autoLogin", true);// 自动登陆
            ConfigManager.Instance(this).putBoolean(
                    "vedioMode", false);// 关闭视频模式
            SettingConfig.Instance(this).setAutoNextTitle(true);// 自动进入下一题
            ConfigManager.Instance(this).putInt("firstLoad", 1);
            ConfigManager.Instance(this).putString(
                    "phone", "");
            ConfigManager.Instance(this).putString(
                    "userName", "");
            SettingConfig.Instance(this).setQuestion(false);

            ConfigManager.Instance(this).putInt("haoping", 0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String lastdate = sdf.format(date);
            // The date is stored in the pattern shown, for example "2024-03-09".
            ConfigManager.Instance(this).putString("lastdate", lastdate);

        }
        // These four settings are reset on every launch, outside the first-load block.
        ConfigManager.Instance(this).putString("updateAD", "1970-01-01");
        SettingConfig.Instance(this).setVip(0);
        SettingConfig.Instance(this).setIyubaAmount("0");
        SettingConfig.Instance(this).setVedioMode(false);
    }

    // 初始化音频文件
    public void iniAudio() {
        // Message 5 is queued before the copy is set up, so login and the start of Main do not
        // wait on the copy's callbacks. Both callbacks have empty bodies.
        handler.sendEmptyMessage(5);
        if (SDCard.hasSDCard()) { // 拷贝音频文件
            try {
                new CopyFileToSD(this, "audio",
                        Constant.APP_DATA_PATH + "audio",
                        new OnFinishedListener() {
                            @Override
                            public void onFinishedListener() {
                            }

                            @Override
                            public void onErrorListener() {
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(InitActivity.this, Main.class);
        startActivity(intent);
        finish();
        // This writes firstLoad as 1 again, after finish() has been requested.
        ConfigManager.Instance(this).putInt("firstLoad", 1);
    }


    public void checkFiles() {
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This is a static setter, so the protocol applies to every location client in the
        // process, not just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置是否使用传感器
        return mOption;
    }

    /**
     * 重置location的配置
     */
    private void resetOption() {
        // Compared with getDefaultOption(), this turns on GPS first, the location cache, waiting
        // for the latest result and sensors.
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocationLatest(true);
        locationOption.setSensorEnable(true);
        // 定位间隔2000ms，网络请求超时30000ms
        locationOption.setInterval(2000);
        locationOption.setHttpTimeOut(30000);
    }

    /**
     * 启动定位（设置定位参数即配置后启动）
     */
    private void startLocation(){
        //重置定位参数
        resetOption();
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        //停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation(){
        // Both fields are cleared, so a second call does nothing. startLocation() would then have
        // no client to use.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 定位监听
     */
	AMapLocationListener locationListener = new AMapLocationListener() {
		// Every location update arrives here and is discarded, so the location is never stored or
		// used.
		@Override
		public void onLocationChanged(AMapLocation location) {
		}
	};
}
