/*
 * Shows a list of exam papers loaded from a local database, downloads each paper's zip through the
 * app's download manager, unzips it when the download-complete broadcast arrives, and opens an
 * unpacked paper in the Test screen. Around the list sit a banner carousel, shortcut tiles that
 * start other screens, a daily check-in with sharing, and a rating prompt. Background threads and
 * network callbacks never touch views themselves: they post numbered messages to `handler`, which
 * refreshes the list and banner adapters on the main thread. State is shared through the
 * DataManager singleton (the year list, the three banner lists and `pathRoot`) and through
 * ConfigManager keys such as "audiourl", "qun", "haoping", "lastdate" and one stored download ID
 * per paper key. Only one download runs at a time; later requests wait in a queue that is drained
 * each time the completion message arrives.
 */
package com.telnonix.english.cet4.activity.kaoyan.mba;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.activity.PrefixActivity;
import com.telnonix.english.cet4.activity.UserCenterActivity;
import com.telnonix.english.cet4.activity.books.BookStoreActivity;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.translate.TranslateActivity;
import com.telnonix.english.cet4.activity.writting.WrittingActivity;
import com.telnonix.english.cet4.adapter.BannerAdapter;
import com.telnonix.english.cet4.adapter.kaoyan.zhenti.NewTestLibAdapter;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.setting.SettingConfig;
import com.telnonix.english.cet4.sqlite.ZDBHelper;
import com.telnonix.english.cet4.sqlite.kaoyan.TLDBHelper;
import com.telnonix.english.cet4.util.Constant;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.util.NetWorkState;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.ViewFlow.ViewSwitchListener;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Also receives carousel item clicks through the OnItemClickListener interface. List rows use the
 * separate `titleOnItemClickListener` field instead.
 */
public class TestLib extends BasisActivity implements OnItemClickListener{

    /**
     * Banner database helper. ini() creates it, and the handler and GetLocData create it again
     * only if it is still null, so all of them share one instance.
     */
    ZDBHelper helper;
    /**
     * Helper for the paper-year database. ini() reads the year list from it, and GetLocData
     * reloads the list from it on a worker thread.
     */
    TLDBHelper kaoyandbHelper;
    /**
     * Registered in onCreate for the download-complete action and unregistered in onDestroy. The
     * two calls must stay paired, or the activity leaks the receiver or fails when unregistering.
     */
    BroadcastReceiver mReceiver;
    /**
     * Banners the carousel shows. ini() and GetLocData load it from the database. Messages 1, 4
     * and 6 rebuild it from the three DataManager banner lists, and message 5 rebuilds it from the
     * general list only.
     */
    ArrayList<Banner> listBanner = new ArrayList<Banner>();
    /**
     * Download queue kept in step with listDownLoadindex. Entry k of each list is the paper key
     * and the row index of the same waiting download. startDownload appends to both together and
     * message 2 removes the head of both together, so the two lists must always have the same
     * length.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    private static final String TAG = Test.class.getName();
    private BannerAdapter bannerAdapter;
    /**
     * Row tapped last. Its `year` label is stripped down to `curTitlestr` and its fields supply
     * the extras passed to the Test screen.
     */
    TitleInfo curTitleInfo;
    /**
     * Paper key taken from the row label. It names the unpacked folder and the zip under pathRoot,
     * the ConfigManager key that holds the download ID, and the "year" extra passed to the Test
     * screen.
     */
    String curTitlestr = "";
    /**
     * Set by the completion receiver from the broadcast's "description" extra. Message 2 puts it
     * in front of the complete or failed caption in its toast.
     */
    String description;
    /**
     * Text that ini() puts on the title button.
     */
    String main_title="米考试-MBA英语";

    String orderId = "";
    /**
     * Row in DataManager.listRYear of the download that is running now. Message 0 writes progress
     * into this row and message 2 clears its downloading flag, so the field must not change until
     * that download reports back.
     */
    int index = 0;
    /**
     * True from the moment startDownload begins a download until message 2 arrives. While it is
     * true, new requests go to the queue instead of starting.
     */
    boolean isDownloading = false;
    String userId = "";
    String goodsName = "VIP";
    float price = 0.0f;
    String time = "";
    String year = "";
    String goodsDesc = "";
    String notifyUrl ="";
    /**
     * Assigned near the end of onCreate. The reading and word tiles use it to get launch intents
     * for the companion apps.
     */
    PackageManager pm;
    /**
     * Created in onCreate before setView runs, because the list adapter is built with this
     * instance and uses it.
     */
    private DownloadManager mDownloadManager;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;
    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title;
    private TextView tv_title_name;
    private TextView tv_detail;
    private MyListView listView;
    private ViewFlow viewFlow;
    FrameLayout framelayout;

    /**
     * Display width in pixels, read in onCreate. It sizes the banner frame and is passed to the
     * list adapter.
     */
    int screenWidth = 0;
    /**
     * Set by mRunnable from the installed-package scan. These two flags decide whether each
     * companion tile opens the market page or launches the app, and which label onResume shows.
     */
    private boolean isReadingInstall = false;
    private boolean isWordInstall = false;
    LinearLayout ll_nav,ll_wechat,ll_listen,ll_read,ll_writting,ll_mobclass,ll_translate,ll_reading,ll_word;
    LinearLayout ll_book,ll_newtype,ll_wordroot,ll_title;
    CheckIn ci;
    int haoping = 0;
    CircleFlowIndicator indic;
    /**
     * Comes from the "issubview" intent extra. When it is true, setView gives the screen a back
     * button, hides the nav and wechat sections, and mRunnable skips the network banner request.
     */
    private boolean isSubView = false;
    private TextView tv_reading_app;
    private TextView tv_word_app;
    private NewTestLibAdapter testAdapterA;
    /**
     * Main-thread handler used only to post mRunnable from onCreate.
     */
    private Handler mHandler = new Handler();

    /**
     * Startup work posted from onCreate, so it runs on the main thread after onCreate has
     * returned.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // GetLocData does its database reads on a new thread and answers with message 8.
            GetLocData();
            // In child mode the banner request is skipped, so the carousel keeps the banners
            // loaded from the local database.
            if(!isSubView)
            GetBannerData();
            // Each call lists every installed package, so the two checks scan the package list
            // twice.
            isReadingInstall = isAppInstalled(TestLib.this,"com.telnonix.english.kaoyan");
            isWordInstall = isAppInstalled(TestLib.this,"com.telnonix.english.kaoyanw");
        }

    };
    /**
     * Tap on the title strip. It shows a dialog quoting the current countdown text, and Confirm
     * shares that text through ShareSDK's QZone platform.
     */
    private View.OnClickListener titleOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText(
                            tv_title.getText().toString()
                                    + ",我要坚持每天学习！")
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
                            // The SDK is initialised right before each share. The platform is then
                            // looked up by name and given the filled share params.
                            ShareSDK.initSDK(TestLib.this,"YOUR_SHARESDK_APP_KEY");
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-MBA英语");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText(tv_title.getText().toString()+"，我一直在使用米考试-MBA英语应用，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
                            sp.setSite("米考试");
                            sp.setSiteUrl("www.site.example");
                            Platform qzone = ShareSDK.getPlatform (QZone.NAME);
			                qzone.share(sp);
                            sDialog.dismiss();
                        }
                    }).show();
        }
    };

    /**
     * Companion reading tile. If the package was not found at startup, Confirm opens its market
     * details page; otherwise Confirm launches the installed app.
     */
    private View.OnClickListener readingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (!isReadingInstall) {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText(
                                "是否跳转到考研阅读应用详情页面进行下载？")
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
                                final String mAddress = "market://details?id=com.telnonix.english.kaoyan";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                startActivity(marketIntent);
                                sDialog.dismiss();
                            }
                        }).show();
            } else {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText(
                                "是否跳转到考研阅读应用，进行学习？")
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
                                // getLaunchIntentForPackage returns null if the package has no
                                // launcher entry or was removed after the startup check. The null
                                // test stops startActivity from getting a null intent.
                                Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.kaoyan");
                                if( i != null )
                                    startActivity(i);
                                sDialog.dismiss();
                            }
                        }).show();
            }
        }
    };

    /**
     * Same two-way flow as the reading tile, but for the companion word package, using
     * isWordInstall.
     */
    private View.OnClickListener wordOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (!isWordInstall) {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText(
                                "是否跳转到详情页面进行下载？")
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
                                final String mAddress = "market://details?id=com.telnonix.english.kaoyanw";
                                Intent marketIntent = new Intent(
                                        "android.intent.action.VIEW");
                                marketIntent.setData(Uri.parse(mAddress));
                                startActivity(marketIntent);
                                sDialog.dismiss();
                            }
                        }).show();
            } else {
                new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText(
                                "是否跳转到考研单词应用，进行学习？")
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
                                Intent i = pm.getLaunchIntentForPackage("com.telnonix.english.kaoyanw");
                                if( i != null )
                                    startActivity(i);
                                sDialog.dismiss();
                            }
                        }).show();
            }
        }
    };

    private View.OnClickListener wechatOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

        }
    };

    /**
     * The tile listeners below start other screens. The listening, reading, class, book, new-type
     * and word-root tiles pass "issubview" true; the writing and translate tiles pass no extras.
     */
    private View.OnClickListener listenOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this,
                    com.telnonix.english.cet4.activity.cet6.listening.TestLib.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener readOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

            Intent intent = new Intent();
            intent.putExtra("issubview", true);
            intent.setClass(TestLib.this,
                    Test.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener writtingOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this,
                    WrittingActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener translateOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.setClass(TestLib.this,
                    TranslateActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener mobclassOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("issubview",true);
            intent.setClass(TestLib.this,
                    MyClassActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener bookOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("issubview",true);
            intent.setClass(TestLib.this,
                    BookStoreActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener newtypeOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("issubview",true);
            intent.setClass(TestLib.this, com.telnonix.english.cet4.activity.kaoyan.xinghuo.TestLib.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener wordrootOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.putExtra("issubview",true);
            intent.setClass(TestLib.this,
                    PrefixActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Back button in child mode. It closes this screen.
     */
    private View.OnClickListener leftOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener rightOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if(AccountManager.Instace(TestLib.this).checkUserLogin()) {
                CheckIn();
            } else
            {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };

    /**
     * Reads the group key that message 7 stored under "qun" and passes it to AccountManager to
     * join the group.
     */
    private View.OnClickListener qunOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            String qun = ConfigManager.Instance(TestLib.this).loadString("qun");
            AccountManager.Instace(TestLib.this).joinQQGroup(qun);
        }
    };

    /**
     * Check-in needs a logged-in user. Without one, the login flow starts instead, and the user
     * has to tap again after logging in.
     */
    private View.OnClickListener qianDaoOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if(AccountManager.Instace(TestLib.this).checkUserLogin()) {
                CheckIn();
            } else
            {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };

    /**
     * Main-thread dispatcher for work posted from other threads and callbacks. Message 0 polls
     * download progress, 2 finishes a download and starts the next queued one, 3 shows check-in, 5
     * loads general banners, 7 stores server settings, 8 rebinds the year list, and 1, 4 and 6
     * merge banners with some differences.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Polls progress for one download ID and posts itself again while the download is
                // unfinished.
                case 0: {
                    // obj is a Long when it comes from enqueue and a String when it comes from a
                    // restart. toString followed by parseLong handles both.
                    long id[] = new long[]{Long.parseLong(message.obj.toString())};
                    // The query runs off the main thread, and the cursor is closed on both paths.
                    new Thread() {
                        public void run() {
                            DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterById(id);
                            Cursor mCursor = mDownloadManager.query(baseQuery);
                            // If the ID matches no row, polling for that ID stops quietly without
                            // another message.
                            if (!mCursor.moveToFirst()) {
                                mCursor.close();
                                return;
                            }
                            // The byte counts are read from columns 5 and 9 by position, so the
                            // query's column order must not change.
                            long totalBytes = mCursor.getLong(5);
                            long currentBytes = mCursor.getLong(9);
                            mCursor.close();
                            // Example: totalBytes 2000 and currentBytes 500 give 100*500/2000 =
                            // 25.
                            int size2 = getProgressValue(totalBytes, currentBytes);
                            // The value goes into the row at `index`. The next
                            // notifyDataSetChanged shows it.
                            DataManager.Instance().listRYear.get(index).Progress = size2;
                            // Below 100 the same message is posted again after 1000 ms, so
                            // progress updates about once a second. At 100 any pending polls are
                            // removed.
                            if (size2 != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = id[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();
                    // This runs as soon as the thread starts, before the query has finished. The
                    // list therefore shows the value from the previous poll.
                    testAdapterA.notifyDataSetChanged();
                }
                break;
                // Merges banners in a fixed order: class banners, then app banners, then general
                // ones. The saved banners are then replaced with this merged list, so the next
                // start-up reads it from the database.
                case 1: {
                    if (helper == null) {
                        helper = new ZDBHelper(TestLib.this);
                    }
                    helper.deleteAllBanner();
                    listBanner.clear();
                    if(DataManager.Instance().myFristBannerClassList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if(DataManager.Instance().myFristBannerAppList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if(DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    for(int i=0;i<listBanner.size();i++) {
                        helper.saveBanner(listBanner.get(i));
                    }
                    // The side buffer is sized to the banner count. Auto-flow runs only when there
                    // are at least two banners and is stopped otherwise.
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    if(listBanner != null && listBanner.size() >1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                }
                break;

                // Download finished. arg1 1 means failure (the receiver sends it when the zip is
                // missing or unzip throws); arg1 0 means complete.
                case 2: {
                    DataManager.Instance().listRYear.get(index).isDownloading = false;
                    // Cleared before the queue is drained, so startDownload below starts the
                    // queued head at once instead of queuing it again.
                    isDownloading = false;
                    String caption = getResources().getString(message.arg1 == 1 ? R.string.notification_download_failed : R.string.notification_download_complete);
                    Toast.makeText(
                            TestLib.this, description + caption, Toast.LENGTH_SHORT).show();
                    // First in, first out: the head entry is started, then removed from both
                    // parallel lists.
                    if(listDownLoading.size() >0) {
                        Toast.makeText(
                                TestLib.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
                        DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    // Rebinding the year list here shows the cleared downloading and waiting
                    // flags.
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                }
                break;

                // Sent by CheckIn after the response has stored `ci`.
                case 3: {
                    ShowCheckIn();
                }break;
                // Same merge as message 1, but with no database write and no auto-flow change. It
                // also rebinds the year list.
                case 4: {
                    listBanner.clear();
                    if(DataManager.Instance().myFristBannerClassList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if(DataManager.Instance().myFristBannerAppList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if(DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                    viewFlow
                            .setmSideBuffer(listBanner == null ? 0 : listBanner
                                    .size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                }
                break;

                // Sent by GetBannerData on both success and error, so the carousel is always
                // rebuilt from DataManager's general banner list, which may be empty.
                case 5:{
                    listBanner.clear();
                    if(DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    if(listBanner != null && listBanner.size() >1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                    if(listBanner != null && listBanner.size() >1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                }
                break;

                // Rebinds the year list, then does the same merge and auto-flow handling as
                // message 1, without the database write.
                case 6:{
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                    listBanner.clear();
                    if(DataManager.Instance().myFristBannerClassList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerClassList);
                    if(DataManager.Instance().myFristBannerAppList.size()> 0)
                        listBanner.addAll(DataManager.Instance().myFristBannerAppList);
                    if(DataManager.Instance().myBannerList.size() > 0)
                        listBanner.addAll(DataManager.Instance().myBannerList);
                    viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
                    viewFlow.setFlowIndicator(indic);
                    bannerAdapter.setBanners(listBanner);
                    bannerAdapter.notifyDataSetChanged();
                    if(listBanner != null && listBanner.size() >1) {
                        indic.setVisibility(View.VISIBLE);
                        viewFlow.startAutoFlowTimer();
                    } else {
                        viewFlow.stopAutoFlowTimer();
                    }
                }break;
                // Copies the first server settings entry into ConfigManager keys that are read
                // elsewhere. "audiourl" is read by startDownload and "qun" by the group button.
                case 7: {
                    if(DataManager.Instance().listSystemInfo.size() > 0) {
                        String audiourl = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                        if(audiourl.contains("http://")) {
                            ConfigManager.Instance(TestLib.this).putString("audiourl", audiourl);
                        }
                        String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                        // A null group key leaves any earlier saved value in place. The other keys
                        // below are written without a null check.
                        if(qun != null) {
                            ConfigManager.Instance(TestLib.this).putString("qun", qun);
                        }
                        String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                        ConfigManager.Instance(TestLib.this).putString("classurl", classurl);
                        String booksurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                        ConfigManager.Instance(TestLib.this).putString("booksurl", booksurl);
                        String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                        ConfigManager.Instance(TestLib.this).putString("vipurl", vipurl);
                        String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        ConfigManager.Instance(TestLib.this).putString("sharecontent", sharecontent);
                        String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                        ConfigManager.Instance(TestLib.this).putString("shareurl", shareurl);
                        String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                        ConfigManager.Instance(TestLib.this).putString("MiTranslateUrl", MiTranslateUrl);
                    }
                }break;
                // Sent by GetLocData after it replaces listRYear with a new list object. The
                // adapter has to be given the new reference, or it keeps showing the old list.
                case 8:{
                    testAdapterA.setBanners(DataManager.Instance().listRYear);
                    testAdapterA.notifyDataSetChanged();
                }break;
                default:
                    break;
            }
        }
    };

    /**
     * The setup order matters. The download manager must exist before setView builds the adapter,
     * and ini() must load the year list, banners and views before setView uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_mba_testlib);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Read before ini and setView, because setView branches on this flag.
        isSubView=getIntent().getBooleanExtra("issubview", false);
        if(isSubView){
            main_title = "米考试-MBA英语";
        }
        screenWidth = metric.widthPixels;

        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        // Starts the app's DownloadService before any download is queued.
        startDownloadService();
        ini();
        getView();
        setView();

        // In both branches pathRoot ends up as <storage root>/knapp/cet6/audio. Each level is
        // created with a separate mkdir, because mkdir only creates the last path segment.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        DataManager.Instance();
        DataManager.pathRoot = String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/knapp" + "/" + "cet6"
                + "/audio";
        if (sdCardExist) {

            File sdDir = Environment.getExternalStorageDirectory();
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(sdDir.toString()) + "/knapp";
            File file0 = new File(DataManager.Instance().pathRoot);
            if (!file0.exists()) {
                file0.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(file0.toString()) + "/"+ "cet6";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(DataManager.pathRoot)+ "/audio";
            File file2 = new File(DataManager.Instance().pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        } else {
            // Without mounted external storage, the same three-level folder is built under the
            // system data directory.
            File sdDir = Environment.getDataDirectory();
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(sdDir.toString()) + "/knapp";
            File file0 = new File(DataManager.Instance().pathRoot);
            if (!file0.exists()) {
                file0.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(file0.toString()) + "/"
                    + "cet6";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = String.valueOf(DataManager.pathRoot)
                    + "/audio";
            File file2 = new File(DataManager.Instance().pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        }
        // Handles the download-complete broadcast. It expects the "title" extra to be the paper
        // key, because startDownload uses that key as both title and zip name.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                final String title = intent.getStringExtra("title");
                DataManager.Instance();
                final String path = String.valueOf(DataManager.pathRoot)
                        + "/" + title + ".zip";
                DataManager.Instance();
                final String path3 = String.valueOf(DataManager.pathRoot)
                        + "/";
                final File f = new File(path);
                // Refuses a zip whose canonical path falls outside pathRoot, for example a title
                // containing "../". This return sends no message 2, so isDownloading stays true.
                if (!isInsideFolder(new File(path3), f)) {
                    return;
                }
                if (f.exists()) {
                    // Unzips into pathRoot on a worker thread. The zip is deleted only after a
                    // successful unzip; an IOException keeps it and reports failure through
                    // message 2 with arg1 1.
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendMessage(handler.obtainMessage(2, 1, 0));
                            }
                        }
                    }.start();
                } else {
                    // The zip is missing, so this is reported as a failed download.
                    handler.sendMessage(handler.obtainMessage(2, 1, 0));
                }
                // Runs right after the unzip thread starts, before the unzip has finished. Message
                // 2 refreshes the list again later.
                testAdapterA.notifyDataSetChanged();
            }
        };

        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));

        pm = this.getPackageManager();

        // Posted rather than called, so the database reads and package scans start after onCreate
        // returns.
        mHandler.post(mRunnable);
    }

    /**
     * Returns true only if the file's canonical path lies under the base folder. Canonical paths
     * resolve ".." and links. The added separator stops a sibling folder from matching on a shared
     * prefix: with base /x/audio and file /x/audio2/a.zip, the prefix "/x/audio/" does not match,
     * so the result is false. Any IOException also gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator)
                    ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Collects the names of every installed package and returns whether packageName is among them.
     * A null package list gives false.
     */
    public boolean isAppInstalled(Context context,String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Starts DownloadService with an explicit intent.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_test_lib, menu);
        return true;
    }

    /**
     * Loads the year list and saved banners from the databases, binds the layout views, styles the
     * title buttons, and sets the countdown text.
     */
    public void ini() {
        kaoyandbHelper = new TLDBHelper(this);
        // Must be set before setView, which builds the list adapter from this list.
        DataManager.Instance().listRYear = kaoyandbHelper.getYears();

        ll_nav = (LinearLayout) findViewById(R.id.ll_nav);
        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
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

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        // Width and height are set in raw pixels, not density-independent units.
        btn_title_left.setWidth(120);
        btn_title_left.setHeight(60);
        btn_title_left.setBackgroundResource(R.drawable.qun);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qiandao);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setText(Html.fromHtml("步骤：打开微信->点击右上角+添加朋友-公众号-搜索-<font color=\"red\" size=\"4\"> 米考试</font>,关注<font color=\"#23bdb1\" size=\"4\">米考试、米考试四六级、米考试考研</font>官方公众号"));
        Button tv_title_name = (Button) findViewById(R.id.btn_title);

        // Days left are computed as the whole-day difference between now and a fixed target time.
        try {
            Date curDate = new Date(System.currentTimeMillis());
            Date testDate = df.parse("2017-12-18 09:00:00");
            long intervalMilli = testDate.getTime() - curDate.getTime();
            // Integer division truncates. With 36 hours left, days is 1. With less than 24 hours
            // left, or with the target already past, days is 0 or negative and the welcome text is
            // shown instead. A parse failure is swallowed, and then the title text is never set.
            long days = intervalMilli / (24 * 60 * 60 * 1000);
            tv_title_name.setText(main_title);
            if(days > 0) {
                tv_title.setText(Html.fromHtml("米考试考研公众号为您倒计时：<font color=\"red\" size=\"4\"> " + days +" </font>天"));
            } else {
                tv_title.setText(Html.fromHtml("欢迎关注[<font color=\"red\" size=\"4\"> 米考试考研</font>]公众号"));
            }
        } catch (Exception e) {
        }

        if (helper == null) {
            helper = new ZDBHelper(this);
        }
        // Replaces the field's empty list with the stored banners. setView sizes the carousel from
        // it.
        listBanner = helper.getBanners();
        DataManager.Instance().classInfoList = helper.getClassInfos();

        goodsDesc = "";
    }

    public void getView() {

        // Only the paper list is looked up here; the other views are bound in ini() and setView().
        listView = (MyListView) findViewById(R.id.test_list);
    }

    /**
     * Builds the adapters, sizes the banner frame, wires the carousel, and attaches click
     * listeners. The title buttons and section visibility depend on isSubView.
     */
    public void setView() {
        testAdapterA = new NewTestLibAdapter(this,
                DataManager.Instance().listRYear, mDownloadManager, screenWidth);
        bannerAdapter = new BannerAdapter(getApplicationContext());
        bannerAdapter.setBanners(listBanner);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        // Height is 360/640 of the width. For example, a width of 1080 gives 1080*360/640 = 607
        // after integer division.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        framelayout.setLayoutParams(params);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
        indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);
        indic.setVisibility(View.VISIBLE);
        if(listBanner != null && listBanner.size() >1) {
            indic.setVisibility(View.VISIBLE);
            viewFlow.startAutoFlowTimer();
        } else {
            viewFlow.stopAutoFlowTimer();
        }
        viewFlow.setAdapter(bannerAdapter);
        // When the carousel switches, the caption label shows the new banner's name. A null
        // adapter or a null banner leaves the label unchanged.
        viewFlow.setOnViewSwitchListener(new ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if(bannerAdapter!=null){
                    Banner banner=bannerAdapter.getItem(position);
                    if(banner!=null){
                        tv_indic_lable.setText(banner.name);
                    }
                }
            }
        });
        viewFlow.setOnItemClickListener(this);
        listView.setAdapter(testAdapterA);
        // Paper rows go to titleOnItemClickListener, which handles login, the rating prompt, and
        // opening or downloading a paper.
        listView.setOnItemClickListener(titleOnItemClickListener);
        // Child mode: back on the left, group join on the right, and the nav and wechat sections
        // hidden.
        if(isSubView){
            btn_title_right.setBackgroundResource(R.drawable.qun);
            btn_title_left.setBackgroundResource(R.drawable.back_but);
            btn_title_left.setOnClickListener(leftOnClickListener);
            btn_title_right.setOnClickListener(qunOnClickListener);

            ll_nav.setVisibility(View.GONE);
            ll_wechat.setVisibility(View.GONE);
        }else{
            // Each title button gets two setOnClickListener calls here, and only the second one
            // holds. So the left button joins the group and the right button runs check-in.
            btn_title_right.setOnClickListener(qunOnClickListener);
            btn_title_left.setOnClickListener(qianDaoOnClickListener);
            btn_title_left.setOnClickListener(qunOnClickListener);
            btn_title_right.setOnClickListener(qianDaoOnClickListener);

            ll_nav.setVisibility(View.VISIBLE);
            ll_wechat.setVisibility(View.VISIBLE);
        }
        ll_reading.setOnClickListener(readingOnClickListener);
        ll_word.setOnClickListener(wordOnClickListener);

        ll_title.setOnClickListener(titleOnClickListener);
        ll_read.setOnClickListener(readOnClickListener);
        ll_writting.setOnClickListener(writtingOnClickListener);
        ll_translate.setOnClickListener(translateOnClickListener);
        ll_listen.setOnClickListener(listenOnClickListener);
        ll_mobclass.setOnClickListener(mobclassOnClickListener);
        ll_book.setOnClickListener(bookOnClickListener);
        ll_newtype.setOnClickListener(newtypeOnClickListener);
        ll_wordroot.setOnClickListener(wordrootOnClickListener);
    }

    /**
     * Handles a tap on a paper row. The user must be logged in; after that, the tap either counts
     * toward the rating prompt or opens or fetches the paper.
     */
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            if (AccountManager.Instace(TestLib.this).checkUserLogin()) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date = new Date();
                String today = sdf.format(date);

                // Counts row taps per day in the "haoping" and "lastdate" keys. The first tap of a
                // new day resets the count to 0, and each later tap that day adds 1.
                haoping = ConfigManager.Instance(TestLib.this).loadInt("haoping");
                String lastdate =  ConfigManager.Instance(TestLib.this).loadString("lastdate");
                if(today.equals(lastdate)) {
                    haoping++;
                } else {
                    haoping = 0;
                }
                lastdate = today;
                ConfigManager.Instance(TestLib.this).putString("lastdate",lastdate);
                ConfigManager.Instance(TestLib.this).putInt("haoping",haoping);

                // Trace: the first tap today stores 0, and taps two to six store 1 to 5. So the
                // sixth tap shows this prompt to a non-VIP user instead of opening the row.
                if(haoping ==5&& SettingConfig.Instance(TestLib.this).isVip()!=1){
                    new SweetAlertDialog(TestLib.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("米考试App提升计划")
                            .setContentText(
                                    "米考试-MBA英语应用，需要您的支持与鼓励，让我们一起让米考试应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                            .setCancelText("残忍拒绝")
                            .setConfirmText("给个好评")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    FeedBack("残忍拒绝");
                                    // Cancel resets the counter to 0, so the prompt can appear
                                    // again after five more taps that day. Confirm leaves it at 5,
                                    // so the next tap makes it 6 and the prompt does not come back
                                    // that day.
                                    haoping = 0;
                                    ConfigManager.Instance(TestLib.this).putInt("haoping",haoping);
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    final String mAddress = "market://details?id=com.telnonix.english.cet4";
                                    Intent marketIntent = new Intent(
                                            "android.intent.action.VIEW");
                                    marketIntent.setData(Uri.parse(mAddress));
                                    startActivity(marketIntent);
                                    FeedBack("给个好评");
                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    // Builds the paper key by removing the year, month, ordinal, set and edition
                    // marks from the label. For example, "2015年第1套" becomes "20151".
                    curTitleInfo = DataManager.Instance().listRYear.get(position);
                    curTitlestr = curTitleInfo.year.replace("年", "");
                    curTitlestr = curTitlestr.replace("月", "");
                    curTitlestr = curTitlestr.replace("第", "");
                    curTitlestr = curTitlestr.replace("套", "");
                    curTitlestr = curTitlestr.replace("星火版", "");
                    if (curTitlestr.equals("2016060")) {
                        curTitlestr = "2016060";
                    }
                    // Three cases: the unpacked folder exists and the paper opens; only the zip
                    // exists and it is unpacked; or neither exists and a download starts.
                    try {
                        DataManager.Instance();
                        String path1 = String.valueOf(DataManager.pathRoot)
                                + "/";
                        path1 = path1 + curTitlestr + "/";
                        File f = new File(path1);
                        if (!f.exists()) {
                            DataManager.Instance();
                            path1 = String.valueOf(DataManager.pathRoot) + "/";
                            path1 = path1 + curTitlestr + ".zip";
                            File f1 = new File(path1);
                            if (!f1.exists()) {
                                // Off WiFi, the user must confirm before a download starts;
                                // cancelling does nothing.
                                if (!NetWorkState.isWifiConnected(TestLib.this)) {

                                    new AlertDialog.Builder(TestLib.this)
                                            .setTitle("温馨提示")
                                            .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                            .setPositiveButton("继续",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int whichButton) {

                                                            if (curTitlestr.equals("2016060")) {
                                                                curTitlestr = "2016060";
                                                            }
                                                            startDownload(curTitlestr, position);

                                                        }
                                                    })
                                            .setNegativeButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog, int whichButton) {
                                                        }
                                                    }).show();
                                } else {
                                    if (curTitlestr.equals("2016060")) {
                                        curTitlestr = "2016060";
                                    }

                                    startDownload(curTitlestr, position);

                                }
                            } else {
                                // The zip is already on disk, so it is unpacked on the main thread
                                // and then deleted. The user taps again to open the paper.
                                DataManager.Instance();
                                String path3 = String.valueOf(DataManager.pathRoot)
                                        + "/";
                                ZipPackageTool.unzip(path1, path3);
                                String caption = getResources().getString(R.string.notification_download_complete);
                                f1.delete();
                                Toast.makeText(TestLib.this, "已下载直接解压，" + caption, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (curTitlestr.equals("2016060")) {
                                curTitlestr = "2016060";
                            }
                            String year = curTitleInfo.year;
                            if (year.equals("2016060")) {
                            }
                            // Opens the Test screen with the paper key, the row's test flag and
                            // its full label as extras.
                            Intent intent = new Intent();
                            intent.setClass(TestLib.this,
                                    Test.class);
                            intent.putExtra("year", curTitlestr);
                            intent.putExtra("test", DataManager.Instance().listRYear
                                    .get(position).isTest);
                            intent.putExtra("title", DataManager.Instance().listRYear
                                    .get(position).year);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any exception in this block, including an unzip IOException, ends in
                        // this toast, and no download is started.
                        Toast.makeText(TestLib.this, "试题打开失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                AccountManager.Instace(TestLib.this).Login(TestLib.this);
            }
        }
    };

    private void showUserCenter() {
        Intent intent = new Intent();
        intent.setClass(TestLib.this, UserCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the download for paper key `yaer` at row `pos`, or queues it if another download is
     * running. The zip URL is the audio base followed by the key and ".zip".
     */
    private void startDownload(String yaer, int pos) {
        if (!isDownloading) {
            Toast.makeText(TestLib.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            index = pos;
            // The row is marked as downloading with progress 0 before the request is made, so the
            // list shows the new state at once.
            DataManager.Instance().listRYear.get(index).isDownloading = true;
            DataManager.Instance().listRYear.get(index).Progress = 0;
            DataManager.Instance().listRYear.get(index).isWaiting = false;
            testAdapterA.notifyDataSetChanged();
            isDownloading = true;

            String audiourl = ConfigManager.Instance(this).loadString("audiourl");
            if(!audiourl.contains("http://")) {
                audiourl = "http://audio.example/4/";
            }
            final String url = audiourl + yaer + ".zip";
            // Each paper key has its own stored download ID. An empty value means this paper has
            // never been enqueued.
            final String strID = ConfigManager.Instance(this).loadString(yaer);
            if (strID.equals("")) {
                // Enqueues the download on a worker thread. The ID is saved under the paper key,
                // so a later tap restarts it instead of enqueuing it again. Message 0 then starts
                // polling.
                new Thread() {
                    public void run() {
                        Uri srcUri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(
                                srcUri);
                        // The public directory given here is the same /knapp/cet6/audio path that
                        // onCreate builds on external storage, where the receiver looks for the
                        // zip.
                        request.setDestinationInExternalPublicDir(
                                "/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long id = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = id;
                        ConfigManager.Instance(TestLib.this).putString(yaer, id + "");
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                // A stored ID is restarted, not enqueued again. It is parsed as an int, so the
                // stored ID must fit in int range.
                mDownloadManager.restartDownload(Integer.parseInt(strID));
                // obj is the ID string here; message 0 parses it back to a long.
                handler.sendMessage(handler.obtainMessage(0, strID));
            }

            testAdapterA.notifyDataSetChanged();
        } else
        {
            // Queued requests are deduplicated by paper key. The row is still flagged as waiting
            // even if its key was already in the queue.
            DataManager.Instance().listRYear.get(pos).isWaiting = true;
            if(!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            Toast.makeText(TestLib.this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    /**
     * Shows the last check-in result and offers to share the run of days. It does nothing while
     * `ci` is null.
     */
    private void ShowCheckIn() {
        if(ci!=null) {
            String infos = ci.infos;
            // Server text shorter than 4 characters is replaced by a default message that includes
            // the run of days.
            if (ci.infos.length() < 4) {
                infos = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
            }
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText(
                            infos)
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
                            ShareSDK.initSDK(TestLib.this,"YOUR_SHARESDK_APP_KEY");
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("米考试-MBA英语");
                            sp.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet4");
                            sp.setText("我已经在米考试-MBA英语上连续坚持了" + ci.days + "天，2017年06月考试就指望它了！");
                            sp.setImageUrl("http://shp.qpic.cn/ma_icon/0/icon_11795989_1476670953/256");
                            sp.setSite("米考试");
                            sp.setSiteUrl("www.site.example");
                            Platform qzone = ShareSDK.getPlatform (QZone.NAME);
                            qzone.share(sp);
                            sDialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Returns the whole percent of bytes received. A total of -1 or 0 returns 0. Multiplying
     * before dividing keeps precision: 500 of 2000 bytes gives 25, not 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        return totalBytes == -1 || totalBytes == 0 ? 0 : (int) (100 * currentBytes / totalBytes);
    }

    public class SaleDescComparator implements Comparator<String> {
        public int compare(String b1, String b2) {
            return 0;
        }
    }

    /**
     * Looks up the two companion labels once, then sets each to an open or install prompt from the
     * flags found by the startup scan.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(tv_word_app ==null)
        tv_word_app = (TextView)findViewById(R.id.tv_word_app);
        if(tv_reading_app ==null)
        tv_reading_app = (TextView)findViewById(R.id.tv_reading_app);
        if (isReadingInstall) {
            tv_reading_app.setText("点击直接打开APP");
        } else {
            tv_reading_app.setText("点击直接安装APP");
        }

        if (isWordInstall) {
            tv_word_app.setText("点击直接打开APP");
        } else {
            tv_word_app.setText("点击直接安装APP");
        }
        // Paired with SetActivityPause in onPause, so Constant always gets both resume and pause
        // for this activity.
        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.SetActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Reloads banners and years from the databases on a worker thread, then sends message 8 so the
     * list is rebound on the main thread.
     */
    private void GetLocData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if(helper==null){
                    helper=new ZDBHelper(TestLib.this);
                }
                final ArrayList<Banner> banners = helper.getBanners();
                // The new banner list is assigned on the main thread through the handler, not from
                // the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listBanner = banners;
                    }
                });
                if(kaoyandbHelper==null){
                    kaoyandbHelper=new TLDBHelper(TestLib.this);
                }
                // The year list is replaced on the worker thread. The message sent next makes the
                // adapter switch to the new list.
                DataManager.Instance().listRYear = kaoyandbHelper
                        .getYears();
                Message message = handler.obtainMessage(8, 0);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Requests banners from the server. Both finish and error send message 5, so the carousel is
     * rebuilt either way.
     */
    private void GetBannerData()
    {
        ExeProtocol.exe(new BannerRequest(),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        Message message = handler.obtainMessage(5, 0);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void error() {
                        Message message = handler.obtainMessage(5, 0);
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Sends the user's answer to the rating prompt together with the stored phone value and the
     * app version string. A successful response replaces `ci`; errors are ignored.
     */
    private void FeedBack(String support){
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),support,
                        getResources().getString(R.string.version)),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse classResponse = (FeedBackResponse)bhr;
                        ci = classResponse.ci;
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    /**
     * Checks in for the stored phone value and keeps the result in `ci`. Message 3 then shows it
     * on the main thread, and errors give no feedback.
     */
    private void CheckIn(){
        if(AccountManager.Instace(TestLib.this).checkUserLogin()) {
            ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(this).loadString("phone")),
                    new ProtocolResponse() {

                        @Override
                        public void finish(BaseHttpResponse bhr) {
                            CheckInResponse classResponse = (CheckInResponse)bhr;
                            ci = classResponse.ci;
                            Message mess = handler.obtainMessage(3, 0);
                            handler.sendMessage(mess);
                        }

                        @Override
                        public void error() {
                        }
                    });
        } else {
            AccountManager.Instace(TestLib.this).Login(TestLib.this);
        }
    }

    /**
     * Saves content to the named file through FileService. Failures are printed and not rethrown.
     */
    public void writtingFile(String filename,String content){
        FileService fs = new FileService(this);
        try { fs.save(filename, content); } catch (Exception e) { e.printStackTrace();
        }
    }
}
