/*
 * Hosts the app's bottom-tab shell: five navigation tabs, each of which swaps a child activity
 * into one ViewFlipper through the ActivityGroup's local activity manager. The selected tab lives
 * in currSelectActivity and is mirrored into DataManager.preSelectActivity, so other screens can
 * set that value and have Main switch tabs on its next resume. onCreate loads local database data
 * into DataManager and fires three async protocol requests (welcome ad, app list, system info)
 * whose callbacks write into ConfigManager and DataManager. It also registers a broadcast receiver
 * for push messages, and it handles the double-back-to-exit gesture and the app-update prompt
 * through Handlers.
 */
package com.telnonix.english.cet4.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.books.MyBookActivity;
import com.telnonix.english.cet4.activity.cet4.listening.TestLib;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.entity.AdInfo;
import com.telnonix.english.cet4.entity.FavoriteWord;
import com.telnonix.english.cet4.entity.PackInfo;
import com.telnonix.english.cet4.entity.StudyRecordInfo;
import com.telnonix.english.cet4.entity.TestRecord;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.frame.util.Utils;
import com.telnonix.english.cet4.listener.AppUpdateCallBack;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.manager.VersionManager;
import com.telnonix.english.cet4.protocol.AdScreenRequest;
import com.telnonix.english.cet4.protocol.AdScreenResponse;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.SystemInfoRequest;
import com.telnonix.english.cet4.protocol.SystemInfoResponse;
import com.telnonix.english.cet4.protocol.UploadStudyRecordRequest;
import com.telnonix.english.cet4.protocol.UploadStudyRecordResponse;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.DownLoadAd;
import com.telnonix.english.cet4.util.GetDeviceInfo;
import com.telnonix.english.cet4.util.JsonUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Extends ActivityGroup so each tab's screen runs as an embedded child activity whose window decor
 * view is placed inside this activity's layout.
 */
public class Main extends ActivityGroup implements View.OnClickListener {

    private ImageView imageFavTitle, imageFavWord, imageSet, imageTestLib,imageBlog;
    private RelativeLayout layoutFavTitle, layoutFavWord, layoutSet,
            layoutTestLib,layoutBlog;
    private TextView textFavTitle, textFavWord, textTestLib, textSet,textBlog;
    private GetDeviceInfo gdi;
    private ZDBHelper zhelper;
    private ArrayList<PackInfo> packList;
    private ArrayList<StudyRecordInfo> studyRecordList = new ArrayList<StudyRecordInfo>();
    private ArrayList<TestRecord> testRecordList = new ArrayList<TestRecord>();
    private ArrayList<TitleInfo> favTitleList;
    private ArrayList<FavoriteWord> favoriteWordList;
    private String jsonStr = "";
    private JsonUtil jsonUtil;
    private String DeviceId = "";// 手机ID
    private MessageReceiver mMessageReceiver;
    /**
     * Only broadcasts carrying this exact action string pass the receiver's filter and its
     * onReceive check.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so other classes can read it; it is true only between onResume and onPause of the
     * most recent Main instance.
     */
    public static boolean isForeground = false;
    private ViewFlipper container = null;

    public ArrayList<AdInfo> listAdInfo = new ArrayList<AdInfo>();
    /**
     * Tab index: 0 Zixun, 1 MyClassActivity, 2 UserCenterActivity, 3 TestLib, 4 MyBookActivity;
     * the widget names (favTitle, favWord, set, testlib, blog) do not match those screens, so go
     * by this mapping. Starts at 3, so TestLib is the first tab.
     */
    private int currSelectActivity = 3;

    /**
     * Uploads one study record per message; msg.obj carries the record's position in
     * studyRecordList.
     */
    Handler studyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Parsed before the switch, so every message must carry an obj whose string form is an
            // integer, or parseInt throws NumberFormatException whatever the what value.
            int index = Integer.parseInt(msg.obj + "");
            switch (msg.what) {
                case 1:
                    // what 1 sends the record at that index; the index must still be within
                    // studyRecordList as loaded in initWidget.
                    ClientSession.Instace().asynGetResponse(
                            new UploadStudyRecordRequest(
                                    studyRecordList.get(index)),
                            new IResponseReceiver() {
                                @Override
                                public void onResponse(
                                        BaseHttpResponse response,
                                        BaseHttpRequest request, int rspCookie) {
                                    UploadStudyRecordResponse res = (UploadStudyRecordResponse) response;
                                    if (res.result.equals("1"))
                                        ;
                                }
                            }, null, null);
                    break;
            }
        }
    };

    /**
     * Passed to VersionManager in checkAppUpdate; its callbacks only post message codes, so
     * handler does the UI work on the thread that created it.
     */
    AppUpdateCallBack appUpdateCallBack = new AppUpdateCallBack() {
        public void appUpdateSave(String version_code, String pathString) {
            // Code 0 makes handler show the update-confirm dialog.
            handler.sendEmptyMessage(0);
        }

        public void appUpdateFaild() {
            // Code 1 has no case in handler and falls to default, so nothing visible happens on
            // failure.
            handler.sendEmptyMessage(1);
        }

        public void appUpdateBegin(String pathString) {
        }
    };

    /**
     * Created during field initialisation on the activity's thread, so its messages run there and
     * can safely show dialogs and switch tabs.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showAlertAndCancel("有新的版本更新，新的版本增加以下功能。"
                            + "\n1.新增资讯功能，让你实时了解托福考试动态。"
                            + "\n2.修复部分bug，让你的使用更加流畅。" + "\n是否更新？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The positive button hands the download address to whatever
                                    // app handles ACTION_VIEW for it, normally a browser.
                                    Intent intent = new Intent();
                                    intent.setData(Uri
                                            .parse("http://downloads.example/data/app/android-apk/toelfListening.apk"));// 网址
                                    intent.setAction("android.intent.action.VIEW");
                                    startActivity(intent);// 打开新版本下载地址
                                }
                            });
                    break;
                // Code 3 re-applies the tab stored in DataManager.preSelectActivity, the same as
                // onResume does.
                case 3:
                    ShowCurrActivity();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
        setContentView(R.layout.main);
        // Starts the welcome-ad request before any view setup; its callback only touches
        // ConfigManager and starts downloads, not widgets.
        changeWelcome();

        // initWidget must run before getView and setView only for data; getView must run before
        // setView, which uses the looked-up layouts.
        initWidget();
        getView();
        setView();

        // Resets the shared tab to 3 on every fresh create, so a new Main always opens on TestLib
        // no matter what value was left behind earlier.
        DataManager.Instance().preSelectActivity = currSelectActivity;

        // GetAppData and GetSystemInfo only fill DataManager lists; screens that read them before
        // the responses arrive see the previous contents.
        GetAppData();
        GetSystemInfo();
        // 注册消息接受的BroadcastReceiver
        registerMessageReceiver();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onResume() {

        // Runs after onStart has already loaded TestLib; if preSelectActivity is, say, 2, TestLib
        // is replaced by UserCenterActivity here, and if it is 3, TestLib is loaded a second time.
        ShowCurrActivity();
        // Set after ShowCurrActivity, so the flag is still false while the tab switch is running.
        isForeground = true;

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so code reading isForeground during pause already sees
        // false.
        isForeground = false;

        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerMessageReceiver in onCreate; removing either call leaves the receiver
        // leaked or makes this unregister throw for an unregistered receiver.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Registered at runtime and only while this activity exists, so broadcasts sent before
     * onCreate or after onDestroy are not received here.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY puts this receiver ahead of lower-priority receivers when the
        // broadcast is ordered.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any other action that might reach it, since the filter holds only
            // MESSAGE_RECEIVED_ACTION.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!Utils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every start loads TestLib first; onResume, which follows, then switches to the stored
        // tab.
        setActivity(TestLib.class);
    }

    public void initWidget() {
        jsonUtil = new JsonUtil();
        zhelper = new ZDBHelper(this);
        // Reads pack and favorite-title data once per create and publishes the lists through
        // DataManager for the child screens.
        packList = zhelper.getPackInfos();
        // 取出待上传的学习纪录并标记为已上传
        studyRecordList = zhelper.getWillUploadStudyRecord();
        // Each pending record is flagged in the database by its appId and BeginTime right away;
        // the in-memory list is kept for studyHandler to upload by index.
        for (int i = 0; i < studyRecordList.size(); i++) {
            zhelper.setIsUpload(studyRecordList.get(i).appId,
                    studyRecordList.get(i).BeginTime);
        }
        favTitleList = zhelper.getFavTitleInfos();

        DataManager.Instance().packInfoList = packList;
        DataManager.Instance().favTitleInfoList = favTitleList;
        DataManager.Instance().favWordList = favoriteWordList;

    }

    public void getView() {
        container = (ViewFlipper) findViewById(R.id.main_container);
        imageFavTitle = (ImageView) findViewById(R.id.main_image_fav_title);
        imageFavWord = (ImageView) findViewById(R.id.main_image_fav_word);
        imageSet = (ImageView) findViewById(R.id.main_image_set);
        imageTestLib = (ImageView) findViewById(R.id.main_image_testlib);
        imageBlog=(ImageView) findViewById(R.id.main_image_blog);

        layoutFavTitle = (RelativeLayout) findViewById(R.id.main_navigate_fav_title);
        layoutFavWord = (RelativeLayout) findViewById(R.id.main_navigate_fav_word);
        layoutSet = (RelativeLayout) findViewById(R.id.main_navigate_set);
        layoutTestLib = (RelativeLayout) findViewById(R.id.main_navigate_testlib);
        layoutBlog=(RelativeLayout) findViewById(R.id.main_navigate_blog);

        textTestLib = (TextView) findViewById(R.id.main_text_testlib);
        textFavTitle = (TextView) findViewById(R.id.main_text_fav_title);
        textFavWord = (TextView) findViewById(R.id.main_text_fav_word);
        textBlog=(TextView) findViewById(R.id.main_text_blog);
        textSet = (TextView) findViewById(R.id.main_text_set);
    }

    public void setView() {
        layoutFavTitle.setOnClickListener(this);
        layoutFavWord.setOnClickListener(this);
        layoutSet.setOnClickListener(this);
        layoutTestLib.setOnClickListener(this);
        layoutBlog.setOnClickListener(this);
        // Shows the TestLib icon in its selected state to match the initial currSelectActivity of
        // 3.
        imageTestLib.setImageResource(R.drawable.testlib_w);

    }

    /**
     * Loads cls as the single child activity and swaps its window into the flipper; the title and
     * url extras go to whichever class is loaded, not only the web one.
     */
    public void setActivity(Class<?> cls) {
        String buluourl = ConfigManager.Instance(this).loadString("buluourl");
        // An empty stored "buluourl" falls back to the built-in address, so the url extra is never
        // empty.
        if (buluourl.equals("")) {
            buluourl = "http://buluo.qq.com/mobile/barindex.html?bid=237089&source=index&scene=rencent&_bid=128&from=share_copylink&_wv=1027&webview=1";
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // With CLEAR_TOP the local activity manager restarts the child under this id instead of
        // reusing a running instance with the same intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("title", "米考试-微社区");
        intent.putExtra("url", buluourl);
        // Every tab uses id "0", so starting a new class replaces whatever child was running under
        // that id rather than keeping one child per tab.
        Window window = getLocalActivityManager().startActivity(
                String.valueOf(0), intent);
        View view = null;
        if (window != null) {
            view = window.getDecorView();
        }
        // If the manager returns no window, the flipper keeps showing the previous tab's view
        // while the icons already show the new tab.
        if (view != null) {
            // Only one view is kept; removing first means showNext always shows the view just
            // added, with the fade animations set below.
            container.removeAllViews();
            container.setInAnimation(AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in));
            container.setOutAnimation(AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out));

            container.addView(view);
            view.setFocusable(true);
            container.showNext();
        }
    }

    /**
     * Switches to whatever tab DataManager.preSelectActivity names, so another screen can set that
     * value to choose the tab shown when Main resumes.
     */
    private void ShowCurrActivity() {
        // Separate ifs are safe because DataManager's value is not changed until the end, so at
        // most one branch runs; a value outside 0 to 4 leaves the tab unchanged.
        if (DataManager.Instance().preSelectActivity == 0) {
            updateUI(currSelectActivity, 0);
            currSelectActivity = 0;

            setActivity(Zixun.class);
        }

        if (DataManager.Instance().preSelectActivity == 1) {
            updateUI(currSelectActivity, 1);
            currSelectActivity = 1;
            setActivity(MyClassActivity.class);
        }

        if (DataManager.Instance().preSelectActivity == 2) {
            updateUI(currSelectActivity, 2);
            currSelectActivity = 2;
            setActivity(UserCenterActivity.class);
        }

        if (DataManager.Instance().preSelectActivity == 3) {

            updateUI(currSelectActivity, 3);
            currSelectActivity = 3;
            setActivity(TestLib.class);

        }
        if (DataManager.Instance().preSelectActivity == 4) {

            updateUI(currSelectActivity, 4);
            currSelectActivity = 4;
            setActivity(MyBookActivity.class);

        }
        // Writes the resulting tab back; with an out-of-range value, say 7, this overwrites 7 with
        // the current tab.
        DataManager.Instance().preSelectActivity = currSelectActivity;
    }

    /**
     * Each tab click is ignored when that tab is already selected, so tapping the current tab does
     * not restart its child activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_navigate_fav_title:
                if (currSelectActivity != 0) {
                    updateUI(currSelectActivity, 0);
                    currSelectActivity = 0;
                    // Kept equal to currSelectActivity so a later onResume restores this same tab
                    // instead of the one stored before.
                    DataManager.Instance().preSelectActivity = currSelectActivity;

                    setActivity(Zixun.class);
                }
                break;
            case R.id.main_navigate_fav_word:
                if (currSelectActivity != 1) {
                    updateUI(currSelectActivity, 1);
                    currSelectActivity = 1;
                    DataManager.Instance().preSelectActivity = currSelectActivity;
                    setActivity(MyClassActivity.class);
                }

                break;
            case R.id.main_navigate_set:
                if (currSelectActivity != 2) {
                    updateUI(currSelectActivity, 2);
                    currSelectActivity = 2;
                    DataManager.Instance().preSelectActivity = currSelectActivity;

                    setActivity(UserCenterActivity.class);
                }

                break;
            case R.id.main_navigate_testlib:
                if (currSelectActivity != 3) {
                    updateUI(currSelectActivity, 3);
                    currSelectActivity = 3;
                    DataManager.Instance().preSelectActivity = currSelectActivity;
                    setActivity(TestLib.class);

                }

                break;
            case R.id.main_navigate_blog:
                if (currSelectActivity != 4) {
                    updateUI(currSelectActivity, 4);
                    currSelectActivity = 4;
                    DataManager.Instance().preSelectActivity = currSelectActivity;

                    setActivity(MyBookActivity.class);
                }

                break;
            default:
        }
    }

    /**
     * Resets the old tab's icon and label to the plain image and black text, then marks the new
     * tab with the filled image and main_color; e.g. updateUI(3, 0) greys home and fills
     * community.
     */
    public void updateUI(int preSelectActivity, int curSelectedActivity) {
        switch (preSelectActivity) {
            case 0:
                imageFavTitle.setImageResource(R.drawable.community);
                textFavTitle.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                imageFavWord.setImageResource(R.drawable.newtype);
                textFavWord.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                imageSet.setImageResource(R.drawable.people);
                textSet.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                imageTestLib.setImageResource(R.drawable.home);
                textTestLib.setTextColor(getResources().getColor(R.color.black));
                break;
            case 4:
                imageBlog.setImageResource(R.drawable.book);
                textBlog.setTextColor(getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
        switch (curSelectedActivity) {
            case 0:
                imageFavTitle.setImageResource(R.drawable.communityfill);
                textFavTitle.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case 1:
                imageFavWord.setImageResource(R.drawable.newtypefill);
                textFavWord.setTextColor(getResources().getColor(R.color.main_color));

                break;
            case 2:
                imageSet.setImageResource(R.drawable.peoplefill);
                textSet.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 3:

                imageTestLib.setImageResource(R.drawable.homefill);
                textTestLib.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 4:

                imageBlog.setImageResource(R.drawable.bookfill);
                textBlog.setTextColor(getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }

    /**
     * Only reads settings; the two-element array must hold the user name at 0 and the password at
     * 1.
     */
    public void autoLogin() {
        SettingConfig config = SettingConfig.Instance(this);
        if (config.isAutoLogin()) {
            String[] userNames = AccountManager.Instace(this)
                    .getUserNameAndPwd();
            String userName = userNames[0];
            String pwd = userNames[1];
            String weburl = ConfigManager.Instance(this).loadString("weburl");
            if (weburl.equals("http://")) {
                weburl += "cms/index.php?module=api&controller=members&action=";
            }
        }
    }

    /**
     * Compares the installed VERSION_CODE against the server through VersionManager and reports
     * back through appUpdateCallBack.
     */
    public void checkAppUpdate() {

        VersionManager.Instace(this).checkNewVersion(
                VersionManager.Instace(this).VERSION_CODE, appUpdateCallBack);
    }

    /**
     * allowListener runs on the positive button; the negative button only closes the dialog.
     */
    private void showAlertAndCancel(String message,
                                    DialogInterface.OnClickListener allowListener) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(R.string.alert_title);
        alert.setMessage(message);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.alert_btn_ok), allowListener);
        alert.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.alert_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        return;
                    }
                });
        alert.show();
    }

    private ProgressDialog dialog;

    private void showAlert(String message) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        ProgressDialog.show(this,
                getResources().getString(R.string.about_update_running_title),
                message, true);
        dialog.dismiss();

    }

    /**
     * Static, so the double-press window is shared by every Main instance.
     */
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is handled entirely by exit() and super.onKeyDown is not reached for it; all other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Receives only the delayed message from exit() and ends the double-press window.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            isExit = false;

        }

    };

    /**
     * Back twice within 2000 ms to quit; e.g. a press at 0 ms shows the toast, a press at 1500 ms
     * quits, but a second press at 2500 ms only shows the toast again.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);

        } else {
            // Brings the home screen forward before System.exit so the user lands on the launcher
            // rather than a blank task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    /**
     * Saves the welcome ad's click URL and title, then downloads the ad and background images when
     * their start dates have arrived.
     */
    private void changeWelcome() {
        ExeProtocol.exe(new AdScreenRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                AdScreenResponse res = (AdScreenResponse) bhr;
                Date currentDate = new Date();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // 得到上次更新的时间
                    String updateADStr = ConfigManager.Instance(Main.this)
                            .loadString("updateAD");
                    Date updateADDate;
                    // Dates use yyyy-MM-dd only; a stored value that does not parse throws
                    // ParseException before anything below runs, so even the URL and title are not
                    // saved.
                    if (updateADStr != null) {
                        updateADDate = df.parse(updateADStr);
                    } else {
                        // With no stored date, now is used, including the time of day; an ad dated
                        // today parses to midnight, so updateADDate is later than adDate and
                        // nothing is downloaded.
                        updateADDate = currentDate;
                    }
                    // 只有在返回结果不为空时，才进行更新
                    if (!res.adChickPicUrl.equals("")) {
                        ConfigManager.Instance(Main.this).putString(
                                "adChickPicUrl", res.adChickPicUrl);
                    }
                    // 广告标题
                    if (!res.adTitle.equals("")) {
                        ConfigManager.Instance(Main.this).putString("adTitle",
                                res.adTitle);
                    }
                    // An empty ad date ends processing here, after URL and title are saved, so the
                    // background image is skipped as well.
                    if (res.adPicTime.equals("")) {
                        return;
                    }
                    Date adDate = df.parse(res.adPicTime);
                    // Both downloads sit under this check, so a background date is only looked at
                    // when the ad date is on or after the stored update date.
                    if (updateADDate.getTime() <= adDate.getTime()) {

                        // This runs on the request's worker thread. DownLoadAd hands nothing back
                        // to it, so the thread needs no Looper and is free when the callback ends.
                        // 广告已到生效时间
                        if (adDate.getTime() <= currentDate.getTime()) {

                            // 直接在这里下载广告
                            DownLoadAd task = new DownLoadAd();
                            task.execute(res.adPicUrl, "ad");
                        }

                        // 背景
                        if (!res.basePicTime.equals("")) {
                            // A start date of today parses to midnight, which is before now, so
                            // today's background is downloaded.
                            Date baseDate = df.parse(res.basePicTime);
                            if (baseDate.getTime() <= currentDate.getTime()) {
                                DownLoadAd task = new DownLoadAd();
                                task.execute(res.basePicUrl, "base");
                                // Set right after the background download starts, not when it
                                // finishes, so the saved path may point to a file not yet written.
                                ConfigManager.Instance(Main.this).putString(
                                        "sharepath",
                                        Constant.APP_AD_PATH + "ad/ad.png");

                            }
                        }
                    }
                } catch (ParseException e) {
                    // Only a date parse failure is caught; any other exception thrown in this
                    // callback propagates to the caller.
                    e.printStackTrace();
                }

            }

            @Override
            public void error() {
            }

        });
    }

    /**
     * Always replaces DataManager.listSystemInfo with the response's list, so an empty response
     * clears it.
     */
    private void GetSystemInfo() {
        ExeProtocol.exe(new SystemInfoRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

                SystemInfoResponse res = (SystemInfoResponse) bhr;
                DataManager.Instance().listSystemInfo = res.listSystemInfo;

            }

            @Override
            public void error() {
            }

        });
    }

    /**
     * Replaces DataManager.appInfoList only when the response has entries, so an empty response
     * keeps the previous list.
     */
    private void GetAppData() {
        ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                AppResponse appRes = (AppResponse) bhr;
                if (appRes.listAppsInfo.size() > 0) {
                    // Clears the old list object before swapping in the new one, so any screen
                    // still holding the old reference sees it empty.
                    DataManager.Instance().appInfoList.clear();
                    DataManager.Instance().appInfoList = appRes.listAppsInfo;
                }

            }

            @Override
            public void error() {
            }

        });
    }

}
