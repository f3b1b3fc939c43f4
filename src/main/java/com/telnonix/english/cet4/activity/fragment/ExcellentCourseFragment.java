/*
 * Builds a course home screen: a carousel and a course list, filled first from a local database
 * cache and then from a network feed, plus tiles that log a stats event and open a course listing
 * for one exam type. onCreateView sets up the carousel and then calls initTestActivity, which
 * binds views, works out the audio storage folder in the shared DataManager, registers a
 * download-complete receiver and starts a thread that loads cached classes, the banner feed and
 * the course feed. Paper downloads run one at a time. startDownload either enqueues a zip or parks
 * the year in two parallel queue lists. The handler polls progress with message 0, and the
 * receiver unzips the finished file and then moves on to the next queued year. The fields index
 * and isDownloading describe the single active download and are shared by the receiver, the
 * handler and startDownload.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.classes.MyClassActivity;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.activity.fragment.excellent.MyExcellentActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.usercenter.BookDetailerActivity;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.bean.CheckinhereResponse;
import com.telnonix.english.cet4.bean.MainBitmapInfoResponse;
import com.telnonix.english.cet4.bean.MainBitmapResponse;
import com.telnonix.english.cet4.bean.SystemMainResponse;
import com.telnonix.english.cet4.entity.CheckIn;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.entity.TitleInfo;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.frame.network.ClientSession;
import com.telnonix.english.cet4.frame.network.IResponseReceiver;
import com.telnonix.english.cet4.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.AppRequest;
import com.telnonix.english.cet4.protocol.AppResponse;
import com.telnonix.english.cet4.protocol.BannerRequest;
import com.telnonix.english.cet4.protocol.CheckInRequest;
import com.telnonix.english.cet4.protocol.CheckInResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.FeedBackRequest;
import com.telnonix.english.cet4.protocol.FeedBackResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.protocol.WordFavListRequest;
import com.telnonix.english.cet4.protocol.WordFavListResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet4.util.FileService;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.GlideImageLoader;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The receiver registered in initTestActivity is unregistered in onDestroyView, so the two steps
 * must stay paired across each view lifetime. Most state lives either in these fields or in the
 * DataManager singleton, which other screens read after this fragment writes it.
 */
public class ExcellentCourseFragment extends BaseFragment {

    /**
     * Created and registered while onCreateView runs initTestActivity, and unregistered in
     * onDestroyView, so each created view registers it exactly once.
     */
    private BroadcastReceiver mReceiver;
    TitleInfo curTitleInfo;
    private Button tv_title_name;
    private ImageView btn_title_left;
    private ImageView btn_title_right;
    private ImageView btn_title_left_toolbar;
    private ImageView btn_title_right_toolbar;

    private TextView tv_more_fragment;

    /**
     * Bound in initTestActivity before setView attaches the adapter to it. The download receiver
     * re-enables its clicks after each broadcast it handles.
     */
    private MyListView listView;
    /**
     * Holds the description from the last completion broadcast, so that handler case 2 can put it
     * in front of the completion toast after the unzip thread finishes.
     */
    String description;

    /**
     * Closed through DialogThridUtils.closeDialog after each completion broadcast is handled and
     * again when polled progress reaches 100.
     */
    Dialog mDialog;
    /**
     * Built from the activity's content resolver and package name. startDownload enqueues or
     * restarts downloads through it, and handler case 0 queries it by id for progress.
     */
    private DownloadManager mDownloadManager;
    private CustomDialog wettingDialog;
    private ImageView banner_ig;

    // All vars
    LinearLayout ll_newtype, ll_listen, ll_read, ll_writting, ll_translate, ll_book, ll_mobclass;
    /**
     * Configured in initBanner. Its images are set from cached classes in GetLocData and replaced
     * when the course feed arrives in getFragmentSpokenDate.
     */
    Banner firstbanner;
    /**
     * Created lazily, by whichever of GetLocData or the course-feed reply needs it first.
     * GetLocData reads banner classes through it, and the feed reply deletes them and saves the
     * new set.
     */
    ZDBCet6Helper helper;
    /**
     * A new Handler is created on every tap of tv_more_fragment and is used only to post the
     * scroll.
     */
    Handler Delayhandler;
    /**
     * Image URLs for the carousel. GetLocData, getBanner and the feed reply each clear and refill
     * it, but only GetLocData and the feed reply then call setImages. A refill by getBanner alone
     * does not reach the carousel until the next setImages call.
     */
    List<String> images = new ArrayList();
    List<MainBitmapInfoResponse> mMainBitmap = new ArrayList<>();
    /**
     * First-in, first-out queue of paper years waiting behind the active download.
     * listDownLoadindex keeps their listRYear positions at the same offsets, so both lists are
     * always added to and removed from together at index 0.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    /**
     * Course list last handed to the adapter. GetLocData replaces it with the cached classes and
     * the feed reply replaces it with the reply list.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();

    ExScrollView exscrollview_fragment;
    FrameLayout framelayout;
    LinearLayout ll_wordroot;
    LinearLayout ll_toolbar;

    /**
     * Created empty in setView. Every load path calls setBanners and notifyDataSetChanged on it,
     * and startDownload refreshes it when download flags change.
     */
    private ExcellentCourseAdapter testAdapterA;


    String curTitlestr = "";
    String orderId = "";
    /**
     * Position in DataManager.listRYear of the active download. startDownload sets it, and the
     * receiver, the failure runnable and handler cases 0 and 2 read it later to update that entry.
     * It must therefore still name the active entry when those callbacks run.
     */
    int index = 0;
    String userId = "";
    String goodsName = "VIP";
    float price = 0;
    String time = "";
    String year = "";
    String goodsDesc = "";
    /**
     * True while one download is in progress. startDownload queues new requests instead of
     * starting them while it is set. Handler case 2, the unzip failure runnable and the
     * missing-file branch clear it and then advance the queue.
     */
    boolean isDownloading = false;
    int screenWidth = 0;

    private boolean isReadingInstall = false;//是否安装微课应用
    private boolean isWordInstall = false;//是否安装单词应用

    PackageManager pm;//用于打开其他应用

    int haoping=0;


    /**
     * Sets up the carousel first, then looks up the scroll view before initTestActivity runs,
     * because the tv_more_fragment handler wired inside initTestActivity scrolls that view. The
     * scroll listener added last uses ll_toolbar, which ini has bound by then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_course, container, false);
        initBanner(view);
        exscrollview_fragment = (ExScrollView) view.findViewById(R.id.exscrollview_fragment);
        initTestActivity(view);
        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The threshold is inclusive: a scroll offset of 99 pixels keeps the toolbar GONE,
                // and 100 pixels or more shows it.
                if (scrollY >= 100) {
                    ll_toolbar.setVisibility(View.VISIBLE);
                } else {
                    ll_toolbar.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Removes the completion receiver before the view goes away, so a broadcast cannot reach
     * callbacks that touch destroyed views. unregisterReceiver throws IllegalArgumentException for
     * a receiver that is not registered.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    View view;

    /**
     * One-time setup for a newly created view. It stores screen metrics, creates the download
     * manager, binds views and listeners through ini and setView, resolves the audio folder,
     * registers the completion receiver, checks installed packages, and finally starts the loader
     * thread. ini must run before setView, because setView attaches listeners to views that ini
     * looks up.
     */
    private void initTestActivity(View view) {
        //0.获取手机分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Saves width, height and a derived carousel height to preferences. screenHigh keeps a
        // 640:600 ratio with integer division, so a 1080-pixel-wide screen stores 1080*600/640 =
        // 1012.
        screenWidth = dm.widthPixels;
        SPUtils.setScreenWidth("screenWidth", screenWidth);
        SPUtils.setPrefInt("spokenheight", dm.heightPixels);
        SPUtils.setScreenHigh("screenHigh", screenWidth * 600 / 640);

        //1.初始化mDownloadManager
        mDownloadManager = new DownloadManager(getActivity().getContentResolver(),
                getActivity().getPackageName());
        // ini binds the header and tile views. listView is looked up after ini and before setView,
        // which sets its adapter.
        ini(view);
        listView = (MyListView) view.findViewById(R.id.test_list);
        setView(view);
        wettingDialog = new WaittingDialog().wettingDialog(getActivity());
        //获取SD卡状态
        String path = Environment.getExternalStorageState();
        // Default value only: either branch below overwrites pathRoot. Both branches end at the
        // same layout root/knapp/cet4/audio, which the receiver and downloads rely on.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet4/audio";
        //判断SD卡是否存在
        if (path.equals(Environment.MEDIA_MOUNTED)) {
            //SD Card存在
            //获取SD卡根目录
            File Acard = Environment.getExternalStorageDirectory();
            // The tree is built one level at a time because mkdir creates a single directory and
            // fails when its parent is missing. With an external root of /storage/emulated/0,
            // pathRoot ends as /storage/emulated/0/knapp/cet4/audio.
            DataManager.Instance().pathRoot = Acard.toString() + "/knapp";
            //创建Word等子目录
            String txt = DataManager.Instance().pathRoot;
            File txtFile = new File(txt);
            if (!txtFile.exists())
                txtFile.mkdir();// 如果不存在，就新建
            DataManager.Instance().pathRoot = txtFile.toString() + "/cet4";
            String bmp = DataManager.Instance().pathRoot;// 暂时存放的位置
            File bmpFile = new File(bmp);
            if (!bmpFile.exists())
                bmpFile.mkdir();// 如果不存在，就新建
            // pathRoot is extended in place at each level, so after this append it names the audio
            // folder that holds downloaded zips and their unpacked contents.
            DataManager.Instance().pathRoot += "/audio";
            String mp3 = DataManager.Instance().pathRoot;
            File mp3File = new File(mp3);
            if (!mp3File.exists())
                mp3File.mkdir();// 如果不存在，就新建
        } else {
            //如果没有SD卡的话，会统一存储到系统上
            //获取手机根目录
            File Acard = Environment.getDataDirectory();
            // When no external storage is mounted, the same three levels are built under the
            // system data directory. mkdir results are not checked, so pathRoot names the intended
            // folder whether or not it could be created.
            DataManager.Instance().pathRoot = Acard.toString() + "/knapp";
            String txt = DataManager.Instance().pathRoot;
            File txtFile = new File(txt);
            if (!txtFile.exists())
                txtFile.mkdir();// 如果不存在，就新建
            DataManager.Instance().pathRoot = txtFile.toString() + "/cet4";
            String bmp = DataManager.Instance().pathRoot;// 暂时存放的位置
            File bmpFile = new File(bmp);
            if (!bmpFile.exists())
                bmpFile.mkdir();// 如果不存在，就新建
            DataManager.Instance().pathRoot += "/audio";
            String mp3 = DataManager.Instance().pathRoot;
            File mp3File = new File(mp3);
            if (!mp3File.exists())
                mp3File.mkdir();// 如果不存在，就新建
        }

        // Runs on the main thread for each broadcast that matches the registered action. It
        // expects a zip named after the broadcast's title under pathRoot and unpacks it into
        // pathRoot. Whatever the outcome, it closes the dialog and makes the list clickable again.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();

                String description = intent.getStringExtra("description");

                // Copied into the field because handler case 2 builds its completion toast from it
                // after the unzip thread reports back.
                ExcellentCourseFragment.this.description = description;
                String title = intent.getStringExtra("title");
                // With title paper1 and pathRoot ending in /knapp/cet4/audio, the zip is
                // .../knapp/cet4/audio/paper1.zip and it unpacks into .../knapp/cet4/audio/.
                final String path = DataManager.Instance().pathRoot + "/" + title + ".zip";
                final String targetDir = DataManager.Instance().pathRoot + "/";
                final File file = new File(path);
                // Extraction runs on a worker thread. On success the zip is deleted, and message 2
                // tells the handler to clear the downloading state and start the next queued year.
                // On IOException the zip is deleted as well, and the handler clears the downloading
                // state and starts the next queued year.
                if (file.exists() && isInsideDir(targetDir, file)) {
                    Thread uiThread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, targetDir);
                                file.delete();//删除压缩包
                                // Success goes through the handler as message 2, so clearing the
                                // flags, showing toasts and starting the next year all happen on
                                // the main thread.
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                file.delete();
                                // Posted to the main thread for the same reason. The runnable
                                // reads index as it stands when it runs, not as it stood when the
                                // download started.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DataManager.Instance().listRYear.get(index).isDownloading = false;
                                        isDownloading = false;
                                        startNextQueued();
                                    }
                                });
                            }
                        }
                    };
                    uiThread.start();

                } else {
                    // Reached when the zip is missing or its resolved path falls outside pathRoot.
                    // The entry is marked as no longer downloading and the queue moves on, so one
                    // failed broadcast does not stall later years.
                    String prefix = getActivity().getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + prefix, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listRYear.get(index).isDownloading = false;//下载文件不存在
                    isDownloading = false;
                    startNextQueued();
                }
                // Runs right after the unzip thread is started, so the dialog closes and the list
                // becomes clickable before unpacking has finished.
                DialogThridUtils.closeDialog(mDialog);
                listView.setClickable(true);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        // The filter matches on the action string alone, so any broadcast carrying this action
        // reaches the receiver while the view exists, including ones for downloads this fragment
        // did not enqueue.
        getActivity().registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));
        isReadingInstall = isAppInstalled(getActivity(), "com.telnonix.english.cet4");
        isWordInstall = isAppInstalled(getActivity(), "com.telnonix.english.cet4");
        // Kept for the reading and word listeners, which ask it for launch intents.
        pm = getActivity().getPackageManager();

        // Loads are started in this order. GetLocData only posts its work to handler, and the two
        // network calls subscribe on io threads and deliver on the main thread, so this thread
        // returns almost at once.
        new Thread() {
            @Override
            public void run() {
                super.run();
                GetLocData();
                getBanner();
                getFragmentSpokenDate();
            }
        }.start();
    }

    /**
     * Resolves both paths canonically, which removes . and .. segments and, where the file system
     * allows, resolves symbolic links. It then requires the file's path to start with the base
     * plus a separator. The separator stops a sibling such as /x/audio2/a.zip from matching base
     * /x/audio. Example: /x/audio/../a.zip resolves to /x/a.zip and returns false. Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the oldest queued year, then clears its waiting flag and removes it from both
     * parallel lists. Callers clear isDownloading first, so startDownload starts the year rather
     * than queueing it again. An empty queue makes this a no-op.
     */
    private void startNextQueued() {
        if (listDownLoading.size() > 0) {
            startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
            DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting = false;
            listDownLoading.remove(0);
            listDownLoadindex.remove(0);
        }
    }

    //判断app是否安装
    public boolean isAppInstalled(Context context, String packagename) {
        // Gathers the package name of every installed package and checks whether the requested one
        // is among them. A null list from the package manager leaves the name list empty, so the
        // answer is false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> lpackage = pm.getInstalledPackages(0);
        List<String> pstr = new ArrayList<>();
        if (lpackage != null) {
            for (int i = 0; i < lpackage.size(); i++) {
                String pk = lpackage.get(i).packageName;
                pstr.add(pk);
            }
        }
        return pstr.contains(packagename);
    }

    private void startDownloadService() {
        // Starts DownloadService with an explicit intent that names the service class.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DownloadService.class);
        getActivity().startService(intent);
    }

    /**
     * Binds the tile and header views, gives the two header buttons their icons, and hides the
     * toolbar until the scroll listener shows it. It also wires the share image and the tv_more
     * group link.
     */
    public void ini(View view) {
        ll_mobclass = (LinearLayout) view.findViewById(R.id.ll_mobclass);
        ll_book = (LinearLayout) view.findViewById(R.id.ll_book);
        ll_newtype = (LinearLayout) view.findViewById(R.id.ll_newtype);
        ll_wordroot = (LinearLayout) view.findViewById(R.id.ll_wordroot);
        ll_listen = (LinearLayout) view.findViewById(R.id.ll_listen);
        ll_read = (LinearLayout) view.findViewById(R.id.ll_read);
        ll_writting = (LinearLayout) view.findViewById(R.id.ll_writting);
        ll_translate = (LinearLayout) view.findViewById(R.id.ll_translate);
        btn_title_left_toolbar = (ImageView) view.findViewById(R.id.btn_title_left_toolbar);
        btn_title_left = (ImageView) view.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.weixin_icon);
        btn_title_right_toolbar = (ImageView) view.findViewById(R.id.btn_title_right_toolbar);
        btn_title_right = (ImageView) view.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.myclass_icon);
        ll_toolbar = (LinearLayout) view.findViewById(R.id.ll_toolbar);
        ll_toolbar.setVisibility(View.GONE);
        banner_ig = (ImageView) view.findViewById(R.id.banner_ig);
        banner_ig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a page-stats event before opening the share dialog. vendor appends "" to
                // the saved channel, so a null channel would be logged as the text null.
                UserCountInfo ui = new UserCountInfo();
                ui.page_code = "ImagViewDialog";
                ui.page_name = "分享";
                ui.from_page_code = "TestFragment";
                ui.from_page_name = "精品课";
                ui.from_position_code = "ImagView_0";
                ui.from_position_name = "分享";
                ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                ui.content_type = "action";
                ui.ext1 = "分享";
                ApplicationUIUtils.setPageStatslog(ui);
                ShareButtonProcess();
            }
        });
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        tv_title_name = (Button) view.findViewById(R.id.btn_title);
        try {
            Date now = new Date(System.currentTimeMillis());//当前时间
            Date date = df.parse("2016-12-18 09:00:00");//活动结束时间
            long l = (date.getTime() - now.getTime()) / (1000 * 24 * 60 * 60);
        } catch (Exception e) {
        }

        goodsDesc = "";
        TextView tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {//加入QQ群
            @Override
            public void onClick(View v) {
                // Reads the group key stored under qun, which handler case 7 and getSystemInfo
                // save from system info, and passes it to joinQQGroup.
                String qun = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(qun);
            }
        });
    }

    public void setView(View view) {

        // The adapter starts with no rows. Rows appear once GetLocData or the course feed calls
        // setBanners.
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA);
        testAdapterA.notifyDataSetChanged();
        // The header buttons and their toolbar copies share one listener each, so either row
        // behaves the same way whether or not the toolbar is showing.
        btn_title_left_toolbar.setOnClickListener(leftOnClickListener);
        btn_title_left.setOnClickListener(leftOnClickListener);
        btn_title_right_toolbar.setOnClickListener(rightOnClickListener);
        btn_title_right.setOnClickListener(rightOnClickListener);
        ll_mobclass.setOnClickListener(mobclassOnClickListener);
        ll_listen.setOnClickListener(listenOnClickListener);
        ll_read.setOnClickListener(readOnClickListener);
        ll_writting.setOnClickListener(writtingOnClickListener);
        ll_translate.setOnClickListener(translateOnClickListener);

        tv_more_fragment = (TextView) view.findViewById(R.id.tv_more_fragment);
        // Scrolls down by 360/640 of the stored screen width. On a 1080-pixel-wide screen that is
        // 1080*360/640 = 607 pixels. Posting to a new main-thread Handler runs the scroll after
        // the current click dispatch returns.
        tv_more_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delayhandler = new Handler();
                Delayhandler.post(new Runnable() {
                    public void run() {
                        int spokenheight = SPUtils.getScreenWidth("screenWidth", 0);
                        exscrollview_fragment.smoothScrollTo(0, spokenheight * 360 / 640);
                    }
                });
            }
        });
    }

    /**
     * Shows an encouragement dialog. Cancel only dismisses it. Confirm builds share parameters
     * with a fixed title, text, image and site, sends them to QZone through ShareSDK and then
     * dismisses.
     */
    private View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText("我要坚持每天学习！")
                    .setCancelText("我知道了")
                    .setConfirmText("继续努力")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//分享到QQ空间
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("乐学堂-微课");
                            sp.setTitleUrl("http://android.myapp.com/myapp/detail.htm?apkName=com.telnonix.english.cet4"); // 标题的超链接
                            sp.setText("我一直在使用乐学堂-微课应用，考试就指望它了！");
                            sp.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");
                            sp.setSite("乐学堂");
                            sp.setSiteUrl("m.exam-portal.example");
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.share(sp);
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    /**
     * Picks its dialog from isReadingInstall, which is sampled once in initTestActivity. When the
     * package is not installed, confirming opens its store page through a market: URI. When it is
     * installed, confirming launches the package.
     */
    private View.OnClickListener readingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isReadingInstall) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到微课应用详情页面进行下载？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//确认下载
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.telnonix.english.cet4"));
                                startActivity(intent);
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到微课应用，进行学习？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//打开应用
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity. In that case the dialog simply closes and
                                // nothing is started.
                                Intent mIntent = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
                                if (mIntent != null) {
                                    startActivity(mIntent);
                                }
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    /**
     * Same two-branch flow as readingOnClickListener, but keyed on isWordInstall and using its own
     * dialog text.
     */
    private View.OnClickListener wordOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isWordInstall) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到详情页面进行下载？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//确认下载
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.telnonix.english.cet4"));
                                startActivity(intent);
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示:")
                        .setContentText("是否跳转到六级单词应用，进行学习？")
                        .setCancelText("先不用了")
                        .setConfirmText("开始走起")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//打开应用
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent mIntent = pm.getLaunchIntentForPackage("com.telnonix.english.cet4");
                                if (mIntent != null) {
                                    startActivity(mIntent);
                                }
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    };

    private View.OnClickListener listenOnClickListener = new View.OnClickListener() {//判断登录后跳转我的课程
        @Override
        public void onClick(View v) {
            // An empty saved phone counts as logged out. The user gets the login flow and nothing
            // else happens. equals is called on the loaded value, so loadString must return a
            // non-null string here.
            String mUserId = ConfigManager.Instance(getActivity()).loadString("phone");
            if (mUserId.equals("")) {//引导登录
                //弹出登录对话框
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }

            // Logged-in users get a stats event with position Button_1_0, and then
            // MyExcellentActivity opens with type cet4.
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "cet4ListenActivity";
            ui.page_name = "四级";
            ui.from_page_code = "ExcellentCourseFragment";
            ui.from_page_name = "精品课";
            ui.from_position_code = "Button_1_0";
            ui.from_position_name = "四级";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "四级";
            ApplicationUIUtils.setPageStatslog(ui);

            // Set before startActivity, so the shared DataManager already holds this tile's code
            // and name when the opened activity starts.
            DataManager.Instance().FragmentTitleCode = "cet4ListenActivity";
            DataManager.Instance().FragmentTitleName = "四级";
            Intent intent = new Intent();
            intent.putExtra("type", "cet4");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Same login gate and flow as listenOnClickListener, with type cet6, position Button_1_1 and
     * code cet6ListenActivity.
     */
    private View.OnClickListener readOnClickListener = new View.OnClickListener() {//判断登录后跳转我的课程
        @Override
        public void onClick(View v) {
            String mUserId = ConfigManager.Instance(getActivity()).loadString("phone");
            if (mUserId.equals("")) {//引导登录
                //弹出登录对话框
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "cet6ListenActivity";
            ui.page_name = "六级";
            ui.from_page_code = "ExcellentCourseFragment";
            ui.from_page_name = "精品课";
            ui.from_position_code = "Button_1_1";
            ui.from_position_name = "六级";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "六级";
            ApplicationUIUtils.setPageStatslog(ui);
            DataManager.Instance().FragmentTitleCode = "cet6ListenActivity";
            DataManager.Instance().FragmentTitleName = "六级";
            Intent intent = new Intent();
            intent.putExtra("type", "cet6");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Same login gate and flow as listenOnClickListener, with type kaoyan, position Button_1_2 and
     * code kaoyanActivity.
     */
    private View.OnClickListener writtingOnClickListener = new View.OnClickListener() {//判断登录后跳转我的课程
        @Override
        public void onClick(View v) {
            String mUserId = ConfigManager.Instance(getActivity()).loadString("phone");
            if (mUserId.equals("")) {//引导登录
                //弹出登录对话框
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "kaoyanActivity";
            ui.page_name = "考研";
            ui.from_page_code = "ExcellentCourseFragment";
            ui.from_page_name = "精品课";
            ui.from_position_code = "Button_1_2";
            ui.from_position_name = "考研";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "考研";
            ApplicationUIUtils.setPageStatslog(ui);
            DataManager.Instance().FragmentTitleCode = "kaoyanActivity";
            DataManager.Instance().FragmentTitleName = "考研";
            Intent intent = new Intent();
            intent.putExtra("type", "kaoyan");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);
        }
    };


    /**
     * Same login gate and flow as listenOnClickListener, with type ncre, position Button_1_3 and
     * code shiyongActivity.
     */
    private View.OnClickListener translateOnClickListener = new View.OnClickListener() {//判断登录后跳转我的课程
        @Override
        public void onClick(View v) {
            String mUserId = ConfigManager.Instance(getActivity()).loadString("phone");
            if (mUserId.equals("")) {//引导登录
                //弹出登录对话框
                AccountManager.Instace(getActivity()).Login(getActivity());
                return;
            }
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "shiyongActivity";
            ui.page_name = "等考";
            ui.from_page_code = "ExcellentCourseFragment";
            ui.from_page_name = "精品课";
            ui.from_position_code = "Button_1_3";
            ui.from_position_name = "等考";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "等考";
            ApplicationUIUtils.setPageStatslog(ui);
            DataManager.Instance().FragmentTitleCode = "shiyongActivity";
            DataManager.Instance().FragmentTitleName = "等考";
            Intent intent = new Intent();
            intent.putExtra("type", "ncre");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Unlike the four tiles above, this one has no login gate. Its position code Button_1_3 is the
     * same as the translate tile's, so only page_code liuxueActivity tells the two stats events
     * apart.
     */
    private View.OnClickListener mobclassOnClickListener = new View.OnClickListener() {//无需登录，直接跳转留学课程
        @Override
        public void onClick(View v) {
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "liuxueActivity";
            ui.page_name = "留学";
            ui.from_page_code = "ExcellentCourseFragment";
            ui.from_page_name = "精品课";
            ui.from_position_code = "Button_1_3";
            ui.from_position_name = "留学";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "留学";
            ApplicationUIUtils.setPageStatslog(ui);
            DataManager.Instance().FragmentTitleCode = "liuxueActivity";
            DataManager.Instance().FragmentTitleName = "留学";
            Intent intent = new Intent();
            intent.putExtra("type", "abroad");
            intent.setClass(getActivity(), MyExcellentActivity.class);
            startActivity(intent);
        }
    };


    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {//加入QQ群
        @Override
        public void onClick(View v) {
            // Logs the event with from_page fields naming UserCenterFragment and position
            // Button_4, then joins the group key stored under qun.
            UserCountInfo ui = new UserCountInfo();
            ui.page_code = "joinQQGroup";
            ui.page_name = "加入QQ群";
            ui.from_page_code = "UserCenterFragment";
            ui.from_page_name = "个人";
            ui.from_position_code = "Button_4";
            ui.from_position_name = "加入QQ群";
            ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
            ui.content_type = "action";
            ui.ext1 = "加入QQ群";
            ApplicationUIUtils.setPageStatslog(ui);
            String qun = ConfigManager.Instance(getActivity()).loadString("qun");
            AccountManager.Instace(getActivity()).joinQQGroup(qun);
        }
    };

    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {//判断登录后跳转我的课程
        @Override
        public void onClick(View v) {
            // Gates on checkUserLogin rather than on the saved phone that the tile listeners
            // check. Logged-in users get a stats event and MyClassActivity, and others get the
            // login flow.
            if (AccountManager.Instace(getActivity()).checkUserLogin()) {
                UserCountInfo ui = new UserCountInfo();
                ui.page_code = "MyPaidClassActivity";
                ui.page_name = "我的课程";
                ui.from_page_code = "TestFragment";
                ui.from_page_name = "题库";
                ui.from_position_code = "Button_0_1";
                ui.from_position_name = "我的课程";
                ui.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                ui.content_type = "action";
                ui.ext1 = "我的课程";
                ApplicationUIUtils.setPageStatslog(ui);

                Intent intent = new Intent();
                intent.setClass(getActivity(), MyClassActivity.class);
                startActivity(intent);
            } else {
                AccountManager.Instace(getActivity()).Login(getActivity());
            }
        }
    };

    /**
     * Starts a single paper download or queues it. When idle, it marks listRYear entry index as
     * downloading at 0 percent and not waiting, records index and isDownloading, and builds the
     * zip URL from the saved prefix plus the year. It then enqueues a new request or restarts a
     * saved one. Both routes send message 0 with the id to start progress polling. When busy, it
     * marks the entry as waiting and appends it to the queue.
     */
    private void startDownload(final String yaer, int index) {
        if (!isDownloading) {
            Toast.makeText(getActivity(), "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", Toast.LENGTH_LONG).show();
            this.index = index;
            DataManager.Instance().listRYear.get(this.index).isDownloading = true;
            DataManager.Instance().listRYear.get(this.index).Progress = 0;
            DataManager.Instance().listRYear.get(index).isWaiting = false;
            testAdapterA.notifyDataSetChanged();
            isDownloading = true;

            String urlstart = ConfigManager.Instance(getActivity()).loadString("audiourl");
            if (!urlstart.contains("http://")) {
                urlstart = "http://media.listening-audio.example/4/";
            }
            final String url = (urlstart + yaer + ".zip");
            // The value stored under the year key is the id returned by an earlier enqueue. An
            // empty value means this year was never enqueued, and any other value resumes that
            // download.
            String idstr = ConfigManager.Instance(getActivity()).loadString(yaer);
            if (idstr.equals("")) {//首次下载
                // enqueue runs on a worker thread. The returned id is saved under the year key
                // before message 0 is sent, so a later request for the same year resumes that
                // download instead of enqueueing it again.
                Thread uiThread = new Thread() {
                    @Override
                    public void run() {

                        Uri resource = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(resource);
                        request.setDestinationInExternalPublicDir("/knapp/cet4/audio",
                                "");
                        // Description and title are both the year. The completion receiver builds
                        // the zip path from the title and shows the description in its toasts.
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long id = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = id;
                        ConfigManager.Instance(getActivity()).putString(yaer, "" + id);
                        handler.sendMessage(message);
                    }
                };
                uiThread.start();
            } else {//断点续传
                // restartDownload gets the saved id parsed as an int. Message 0 carries the
                // original string, which handler case 0 parses as a long.
                mDownloadManager.restartDownload(Integer.parseInt(idstr));
                handler.sendMessage(handler.obtainMessage(0, idstr));
            }
            testAdapterA.notifyDataSetChanged();
        } else {//已有下载任务
            // The waiting flag is set on every call while busy. The year is queued only once,
            // because a year already present in listDownLoading is not added again.
            DataManager.Instance().listRYear.get(index).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            testAdapterA.notifyDataSetChanged();
            Toast.makeText(getActivity(), "已加入下载列表，请稍后！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 处理消息的handler
     */
    Handler handler = new Handler() {
        // The handler is created with the fragment and handles four message types. 0 polls
        // download progress, 2 finishes a successful unzip and starts the next queued year, 3
        // shows the check-in dialog, and 7 copies system info into config.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // msg.obj is a Long after a new enqueue or a repoll and a String after a
                    // resume, so it is turned into a string and parsed as a long. The one-element
                    // array lets the worker thread read it.
                    final long[] messageId = {Long.parseLong(msg.obj.toString())};
                    // The cursor query runs on a worker thread. Below 100 percent it schedules
                    // message 0 again after one second, so polling continues once a second. At 100
                    // percent it closes the dialog and removes any pending message 0.
                    Thread uiThread = new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(messageId);
                            Cursor cursor = mDownloadManager.query(query);
                            // No row for this id means there is nothing to report, so polling
                            // stops there and Progress keeps its last value.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            // 第5列为总大小，第9列为已下载大小
                            long mTotalSize = cursor.getLong(5);
                            long mDownloadedSize = cursor.getLong(9);
                            cursor.close();

                            // Whole percent. For example, 3,000,000 of 12,000,000 bytes gives 25,
                            // so another poll is scheduled.
                            int progress = getProgressValue(mTotalSize, mDownloadedSize);
                            // SIZE hands the value to the runnable posted just below. That
                            // runnable may run before this worker writes, and then it stores the
                            // percent from the previous poll.
                            SIZE = progress;
                            if (progress != 100) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = messageId[0];
                                handler.sendMessageDelayed(msg, 1000);
                            } else {
                                DialogThridUtils.closeDialog(mDialog);
                                handler.removeMessages(0);
                            }
                        }
                    };
                    uiThread.start();
                    // Updates Progress of the active listRYear entry on the main thread, using
                    // index as it stands when the runnable runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DataManager.Instance().listRYear.get(index).Progress = SIZE;
                            listView.getChildAt(index);
                        }
                    });
                }
                break;
                // Clears the active entry's downloading flag and isDownloading, and shows
                // description followed by the completion string. It then starts the oldest queued
                // year, doing the same steps as startNextQueued plus a toast that names the year.
                case 2: {
                    DataManager.Instance().listRYear.get(index).isDownloading = false;
                    isDownloading = false;
                    String prefix = getActivity().getResources().getString(R.string.notification_download_complete);
                    Toast.makeText(getActivity(), description + prefix, Toast.LENGTH_SHORT).show();
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(getActivity(), "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listRYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                break;
                // Sent by CheckIn once ci holds the reply, so the dialog is built on the main
                // thread.
                case 3: {
                    ShowCheckIn();
                }
                break;
                case 7:
                    if (DataManager.Instance().listSystemInfo.size() > 0) {
                        String url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                        if (url.contains("http://")) {
                            ConfigManager.Instance(getActivity()).putString("audiourl", url);
                        }
                        String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                        if (qun != null) {
                            ConfigManager.Instance(getActivity()).putString("qun", qun);
                        }
                        String vip = DataManager.Instance().listSystemInfo.get(0).vipqun;
                        if (vip != null) {
                            String vipa[] = vip.split("MKS");
                            if (vipa.length > 1) {
                                ConfigManager.Instance(getActivity()).putString("vipqun", vipa[0].trim());
                            }
                        }

                        String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                        ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                        String bookurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                        ConfigManager.Instance(getActivity()).putString("booksurl", bookurl);
                        String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                        ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                        String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                        String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                        ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                        String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                        ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

                        String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
                        SPUtils.setBuluoUrl("buluo", buluo);

                    }
                    break;
            }
        }
    };

    private static final int EXIT_APP_FRAGMENT = 1000;
    private long lastFragmentTime = 0;
    ArrayList<MainBitmapInfoResponse> BitmapBanner = new ArrayList<>();
    /**
     * page and pagesize are sent as text, so the course feed asks for page 1 with page size 100.
     */
    int page = 1;
    int pagesize = 100;
    /**
     * Banner entries: loaded from the database in GetLocData, then replaced by the feed's banner
     * list before being written back to the database.
     */
    ArrayList<com.telnonix.english.cet4.entity.Banner> listBanner = new ArrayList<com.telnonix.english.cet4.entity.Banner>();

    /**
     * Sets the indicator style, the image loader, the depth-page transition and a 6000 ms autoplay
     * delay. Images arrive later through setImages.
     */
    private void initBanner(View view) {
        firstbanner = (Banner) view.findViewById(R.id.firstbanner);
        // 设置banner样式
        firstbanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        firstbanner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        firstbanner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播（不设置则默认自动）
        firstbanner.isAutoPlay(true);
        //设置轮播时间
        firstbanner.setDelayTime(6000);
    }

    /**
     * Fetches the banner feed for cet4 on android on an io thread and handles the reply on the
     * main thread. A reply with code 200 and at least one entry replaces BitmapBanner, images and
     * mMainBitmap. onError does nothing for any error.
     */
    private void getBanner() {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.getanner("cet4", "android")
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
                    public void onNext(MainBitmapResponse response) {
                        if (200 == response.getResult_code() && response != null && response.getInfo() != null && response.getInfo().size() > 0) {
                            BitmapBanner = response.getInfo();
                            images.clear();
                            for (MainBitmapInfoResponse responses : response.getInfo()) {
                                images.add(responses.getImg());
                            }
                            mMainBitmap.clear();
                            mMainBitmap.addAll(response.getInfo());

                        }
                    }
                });
    }

    private void getSystemInfo() {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.getSystemInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SystemMainResponse>() {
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
                    public void onNext(SystemMainResponse response) {
                        if (200 == response.getResult_code() && response != null && response.getInfo().size() > 0) {
                            // clear empties the old list object before the field is pointed at the
                            // reply list, so anything still holding the old list sees it empty.
                            DataManager.Instance().listSystemInfo.clear();
                            DataManager.Instance().listSystemInfo = response.getInfo();
                            String url = DataManager.Instance().listSystemInfo.get(0).DownloadUrl;
                            if (url.contains("http")) {
                                ConfigManager.Instance(getActivity()).putString("audiourl", url);
                            }
                            String qun = DataManager.Instance().listSystemInfo.get(0).qun;
                            if (qun != null) {
                                ConfigManager.Instance(getActivity()).putString("qun", qun);
                            }
                            String vip = DataManager.Instance().listSystemInfo.get(0).vipqun;
                            if (vip != null) {
                                // The same MKS split as handler case 7: "abc MKS def" stores
                                // "abc", and a value with no MKS stores nothing.
                                String vipa[] = vip.split("MKS");
                                if (vipa.length > 1) {
                                    ConfigManager.Instance(getActivity()).putString("vipqun", vipa[0].trim());
                                }
                            }

                            String classurl = DataManager.Instance().listSystemInfo.get(0).payClassUrl;
                            ConfigManager.Instance(getActivity()).putString("classurl", classurl);
                            String bookurl = DataManager.Instance().listSystemInfo.get(0).payBookUrl;
                            ConfigManager.Instance(getActivity()).putString("booksurl", bookurl);
                            String vipurl = DataManager.Instance().listSystemInfo.get(0).vipUrl;
                            ConfigManager.Instance(getActivity()).putString("vipurl", vipurl);
                            String sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            ConfigManager.Instance(getActivity()).putString("sharecontent", sharecontent);
                            String shareurl = DataManager.Instance().listSystemInfo.get(0).shareurl;
                            ConfigManager.Instance(getActivity()).putString("shareurl", shareurl);
                            String MiTranslateUrl = DataManager.Instance().listSystemInfo.get(0).MiTranslateUrl;
                            ConfigManager.Instance(getActivity()).putString("MiTranslateUrl", MiTranslateUrl);

                            String buluo = DataManager.Instance().listSystemInfo.get(0).buluo;
                            SPUtils.setBuluoUrl("buluo", buluo);
                            String qundes = DataManager.Instance().listSystemInfo.get(0).qundes;
                            SPUtils.setQunDes("qundes", qundes);
                            String qunpsw = DataManager.Instance().listSystemInfo.get(0).qunpsw;
                            SPUtils.setQunPaw("qunpaw", qunpsw);

                            String comment = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                            SPUtils.setComment("comment", comment);
                            String qq = DataManager.Instance().listSystemInfo.get(0).qq;
                            SPUtils.setPrefString("kefuqq", qq + "");
                            String wechat = DataManager.Instance().listSystemInfo.get(0).wechat;
                            ConfigManager.Instance(getActivity()).putString("wechat", wechat);
                            String wechatimg = DataManager.Instance().listSystemInfo.get(0).wechatimg;
                            ConfigManager.Instance(getActivity()).putString("wechatimg", wechatimg);
                        }

                    }
                });
    }

    /*
   * 获取本地数据库的数据
   * */
    private void GetLocData() {
        // Called from the loader thread, but everything is posted to handler with zero delay, so
        // the database read and all view updates run on the main thread. It turns cached banners
        // into classes, shows at most six of them, rebuilds the shared class and banner lists, and
        // sets the carousel images and click routing.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (helper == null) {
                    helper = new ZDBCet6Helper(getActivity());
                }

                listBanner = helper.getBannerClasses();

                ArrayList<MyClass> listClass = new ArrayList<MyClass>();
                for (int i = 0; i < listBanner.size(); i++) {
                    MyClass mc = new MyClass();
                    // Reuses the class stored on each cached banner and refreshes it from the
                    // banner's own fields, so every cached banner must carry a class.
                    mc = listBanner.get(i).mc;
                    mc.title = listBanner.get(i).name;
                    mc.imgurl = listBanner.get(i).imgUrl;
                    mc.price = listBanner.get(i).price;
                    mc.start_time = listBanner.get(i).time;
                    mc.number = listBanner.get(i).number;
                    mc.teachers = listBanner.get(i).teachers;
                    mc.is_buy = listBanner.get(i).is_buy;
                    mc.is_free_vip = listBanner.get(i).is_free_vip;
                    listBanner.get(i).mc = mc;
                    listClass.add(mc);
                }
                myclasses = listClass;
                // With more than six classes, only the first six go to the adapter. For example,
                // nine cached classes show six rows, while myClassList below still receives all
                // nine.
                if (null != myclasses && myclasses.size() > 6) {
                    ArrayList<MyClass> newList = new ArrayList<MyClass>();
                    newList.add(myclasses.get(0));
                    newList.add(myclasses.get(1));
                    newList.add(myclasses.get(2));
                    newList.add(myclasses.get(3));
                    newList.add(myclasses.get(4));
                    newList.add(myclasses.get(5));
                    testAdapterA.setBanners(newList);
                    testAdapterA.notifyDataSetChanged();
                } else {
                    testAdapterA.setBanners(myclasses);
                    testAdapterA.notifyDataSetChanged();
                }

                DataManager.Instance().myClassList.clear();
                DataManager.Instance().myClassList.addAll(listClass);
                DataManager.Instance().myFristBannerClassList.clear();
                DataManager.Instance().myBannerClassList.clear();
                for (int i = 0; i < listClass.size(); i++) {
                    MyClass mc = listClass.get(i);
                    // A class becomes a banner only when banner and is_valid are both the text 1.
                    // Those whose fristbanner is also 1 are added to myFristBannerClassList as
                    // well, and that list feeds the carousel. These equals calls need non-null
                    // fields.
                    if (mc.banner.equals("1") && mc.is_valid.equals("1")) {
                        com.telnonix.english.cet4.entity.Banner b = new com.telnonix.english.cet4.entity.Banner();
                        b.name = mc.title;
                        b.imgUrl = mc.imgurl;
                        b.price = mc.price;
                        b.time = mc.start_time;
                        b.number = mc.number;
                        b.teachers = mc.teachers;
                        b.is_buy = mc.is_buy;
                        b.mc = mc;
                        if (mc.fristbanner.equals("1")) {
                            DataManager.Instance().myFristBannerClassList.add(b);
                        }

                        DataManager.Instance().myBannerClassList.add(b);
                    }
                }

                // images is rebuilt from myFristBannerClassList in list order, so carousel
                // position n shows entry n of that list.
                images.clear();
                for (com.telnonix.english.cet4.entity.Banner responses : DataManager.Instance().myFristBannerClassList) {
                    images.add(responses.imgUrl);
                }
                firstbanner.setImages(images);
                // position indexes myFristBannerClassList, which lines up with the images only
                // while that list is not rebuilt between setImages and a click.
                firstbanner.setOnBannerListener(new OnBannerListener() {//轮播图点击事件
                    @Override
                    public void OnBannerClick(int position) {
                        // A banner with a class opens CourseDetailActivity with the class
                        // serialized and its fields as extras. Otherwise, a URL containing the
                        // app-download prefix opens a store page. Otherwise, a banner with mb
                        // opens BookDetailerActivity, and anything else opens AllAppActivity with
                        // the banner's url and name.
                        final com.telnonix.english.cet4.entity.Banner clickBanner = DataManager.Instance().myFristBannerClassList.get(position);
                        if (clickBanner != null) {
                            if (clickBanner.mc != null) {
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, clickBanner.mc);
                                intent.putExtra("from_page_code", "MainActivity(首页第一个fragment)");
                                intent.putExtra("from_position_code", "Banner:" + position + "");
                                UserCountInfo uu = new UserCountInfo();
                                uu.from_page_code = "TestFragment";
                                uu.from_page_name = "题库";
                                uu.from_position_code = "Banner_" + position;
                                uu.from_position_name = "" + clickBanner.mc.title;
                                intent.putExtra(UserCountInfo.TYPE_USER, uu);
                                intent.putExtra("id", clickBanner.mc.id);
                                intent.putExtra("title", clickBanner.mc.title);
                                intent.putExtra("des", clickBanner.mc.des);
                                intent.putExtra("price", clickBanner.mc.price);
                                intent.putExtra("org_price", clickBanner.mc.org_price);
                                intent.putExtra("object", clickBanner.mc.object);
                                intent.putExtra("imgurl", clickBanner.mc.imgurl);
                                intent.putExtra("desurl", clickBanner.mc.desurl);
                                intent.putExtra("number", clickBanner.mc.number);
                                intent.putExtra("type", clickBanner.mc.type);
                                intent.putExtra("sales", clickBanner.mc.sales);
                                intent.putExtra("like", clickBanner.mc.like);
                                intent.putExtra("comment", clickBanner.mc.comment);
                                intent.putExtra("is_buy", clickBanner.mc.is_buy);
                                intent.putExtra("is_free_vip", clickBanner.mc.is_free_vip);
                                intent.putExtra("is_valid", clickBanner.mc.is_valid);
                                intent.putExtra("end_time", clickBanner.mc.end_time);
                                intent.putExtra("is_web_play", clickBanner.mc.is_web_play);
                                intent.putExtra("free_vip_month", clickBanner.mc.free_vip_month);
                                intent.putExtra("is_download", clickBanner.mc.is_download);
                                intent.putExtra("teachers", clickBanner.mc.teachers);
                                intent.putExtra("start_time", clickBanner.mc.start_time);
                                //建议添加以下视频的参数
                                String videoId, videoUrl;
                                // Every course detail launch from the carousel carries the same
                                // empty videoId and fixed videoUrl, whichever class was tapped.
                                videoId = "";
                                videoUrl = "http://video.exam-media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4";
                                intent.putExtra("videoId", videoId);
                                intent.putExtra("videoUrl", videoUrl);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            } else {
                                if (clickBanner.url.contains("https://www.exam-portal.example/h5/app/dl?pkgname=")) {
                                    String url = clickBanner.url;
                                    // Removing the download prefix leaves the package name from
                                    // the query. It becomes the id in a market: details URI, which
                                    // opens that app's store page.
                                    String urlstr = url.replace("https://www.exam-portal.example/h5/app/dl?pkgname=", "");
                                    String marketstr = "market://details?id=" + urlstr;
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(marketstr));
                                    getActivity().startActivity(intent);
                                } else {
                                    if (clickBanner.mb != null) {
                                        Intent intent = new Intent(getActivity(), BookDetailerActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, clickBanner.mb);
                                        intent.putExtra("id", clickBanner.mb.id);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, clickBanner);
                                        intent.putExtra("url", clickBanner.url);
                                        intent.putExtra("title", clickBanner.name);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                }
                            }

                        }
                    }
                });
            }
        }, 0);
    }

    /*
    * 获取精品课得数据
    * */
    private void getFragmentSpokenDate() {
        // Requests page 1 with size 100. A reply with code 200 and entries goes to the adapter in
        // full, with no six-row cap unlike GetLocData, and rebuilds the shared lists. Any code-200
        // reply then rewrites the database cache, resets the carousel and starts it. On error the
        // carousel starts with whatever GetLocData cached.
        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.getAllClassData(page + "", pagesize + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        handler.post(new Runnable() {

                            public void run() {
                                // A screen closed before the failure came has nothing to show.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Autoplay starts only if the cache produced at least one banner.
                                if (null != listBanner && listBanner.size() > 0) {
                                    firstbanner.start();
                                }
                            }
                        });
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse response) {
                        // A reply that comes after the screen was closed is dropped: the carousel
                        // cannot load images for a destroyed activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // A code-200 reply with an empty list skips the rebuild, but the cache
                        // rewrite below still runs. It then saves the shared banner list exactly
                        // as earlier loads left it.
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                myclasses = response.getInfo();
                                testAdapterA.setBanners(myclasses);
                                testAdapterA.notifyDataSetChanged();
                                DataManager.Instance().myClassList.clear();
                                DataManager.Instance().myClassList.addAll(response.getInfo());
                                DataManager.Instance().myFristBannerClassList.clear();
                                DataManager.Instance().myBannerClassList.clear();
                                for (int i = 0; i < response.getInfo().size(); i++) {
                                    MyClass mc = response.getInfo().get(i);
                                    if (mc.banner.equals("1") && mc.is_valid.equals("1")) {
                                        com.telnonix.english.cet4.entity.Banner b = new com.telnonix.english.cet4.entity.Banner();
                                        b.name = mc.title;
                                        b.imgUrl = mc.imgurl;
                                        b.price = mc.price;
                                        b.time = mc.start_time;
                                        b.number = mc.number;
                                        b.teachers = mc.teachers;
                                        b.is_buy = mc.is_buy;
                                        b.mc = mc;
                                        if (mc.fristbanner.equals("1")) {
                                            DataManager.Instance().myFristBannerClassList.add(b);
                                        }

                                        DataManager.Instance().myBannerClassList.add(b);
                                    }
                                }
                            }

                            if (helper == null) {
                                helper = new ZDBCet6Helper(getActivity());
                            }
                            // Delete then save leaves the cache holding the current banner list.
                            // Only banner classes are saved, so on the next start GetLocData shows
                            // just those, not every class from the feed.
                            helper.deleteAllBanner();
                            listBanner.clear();
                            listBanner.addAll(DataManager.Instance().myBannerClassList);
                            for (int i = 0; i < listBanner.size(); i++) {
                                helper.saveBannerClass(listBanner.get(i));
                            }

                            // Same image rebuild as in GetLocData, so carousel positions again
                            // line up with myFristBannerClassList.
                            images.clear();
                            for (com.telnonix.english.cet4.entity.Banner responses : DataManager.Instance().myFristBannerClassList) {
                                images.add(responses.imgUrl);
                            }
                            firstbanner.setImages(images);
                            // The click routing is identical to the handler set in GetLocData, and
                            // it replaces that handler.
                            firstbanner.setOnBannerListener(new OnBannerListener() {//轮播图点击事件
                                @Override
                                public void OnBannerClick(int position) {
                                    final com.telnonix.english.cet4.entity.Banner clickBanner = DataManager.Instance().myFristBannerClassList.get(position);
                                    if (clickBanner != null) {
                                        if (clickBanner.mc != null) {
                                            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, clickBanner.mc);
                                            intent.putExtra("from_page_code", "MainActivity(首页第一个fragment)");
                                            intent.putExtra("from_position_code", "Banner:" + position + "");
                                            UserCountInfo uu = new UserCountInfo();
                                            uu.from_page_code = "TestFragment";
                                            uu.from_page_name = "题库";
                                            uu.from_position_code = "Banner_" + position;
                                            uu.from_position_name = "" + clickBanner.mc.title;
                                            intent.putExtra(UserCountInfo.TYPE_USER, uu);
                                            intent.putExtra("id", clickBanner.mc.id);
                                            intent.putExtra("title", clickBanner.mc.title);
                                            intent.putExtra("des", clickBanner.mc.des);
                                            intent.putExtra("price", clickBanner.mc.price);
                                            intent.putExtra("org_price", clickBanner.mc.org_price);
                                            intent.putExtra("object", clickBanner.mc.object);
                                            intent.putExtra("imgurl", clickBanner.mc.imgurl);
                                            intent.putExtra("desurl", clickBanner.mc.desurl);
                                            intent.putExtra("number", clickBanner.mc.number);
                                            intent.putExtra("type", clickBanner.mc.type);
                                            intent.putExtra("sales", clickBanner.mc.sales);
                                            intent.putExtra("like", clickBanner.mc.like);
                                            intent.putExtra("comment", clickBanner.mc.comment);
                                            intent.putExtra("is_buy", clickBanner.mc.is_buy);
                                            intent.putExtra("is_free_vip", clickBanner.mc.is_free_vip);
                                            intent.putExtra("is_valid", clickBanner.mc.is_valid);
                                            intent.putExtra("end_time", clickBanner.mc.end_time);
                                            intent.putExtra("is_web_play", clickBanner.mc.is_web_play);
                                            intent.putExtra("free_vip_month", clickBanner.mc.free_vip_month);
                                            intent.putExtra("is_download", clickBanner.mc.is_download);
                                            intent.putExtra("teachers", clickBanner.mc.teachers);
                                            intent.putExtra("start_time", clickBanner.mc.start_time);
                                            //建议添加以下视频的参数
                                            String videoId, videoUrl;

                                            videoId = "";
                                            videoUrl = "http://video.exam-media.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4";
                                            intent.putExtra("videoId", videoId);
                                            intent.putExtra("videoUrl", videoUrl);
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                        } else {
                                            if (clickBanner.url.contains("https://www.exam-portal.example/h5/app/dl?pkgname=")) {
                                                String url = clickBanner.url;
                                                String urlstr = url.replace("https://www.exam-portal.example/h5/app/dl?pkgname=", "");
                                                String marketstr = "market://details?id=" + urlstr;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.setData(Uri.parse(marketstr));
                                                getActivity().startActivity(intent);
                                            } else {
                                                if (clickBanner.mb != null) {
                                                    Intent intent = new Intent(getActivity(), BookDetailerActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable(SpeakingApplication.NEWTYPE_INFO_KEY, clickBanner.mb);
                                                    intent.putExtra("id", clickBanner.mb.id);
                                                    intent.putExtras(bundle);
                                                    getActivity().startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getActivity(), AllAppActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, clickBanner);
                                                    intent.putExtra("url", clickBanner.url);
                                                    intent.putExtra("title", clickBanner.name);
                                                    intent.putExtras(bundle);
                                                    getActivity().startActivity(intent);
                                                }
                                            }
                                        }

                                    }
                                }
                            });
                            firstbanner.start();
                        }
                    }
                });
    }

    /**
     * Stores a code-200, non-empty class list as DataManager.todayDates and refreshes the adapter.
     * Errors, and replies that fail that test, leave todayDates unchanged.
     */
    private void getTodayClassDate() {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.getAllClassData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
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
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            DataManager.Instance().todayDates = response.getInfo();
                            testAdapterA.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sends a cet4 check-in with the saved phone, the json format, and a version tag that contains
     * the DataManager channel.
     */
    private void checkInHere() {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        service.checkInHere("cet4", SPUtils.getPhone("phone", ""), "json", "cet4_" + DataManager.Instance().channel + "_8.379.0418", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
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
                    public void onNext(CheckinhereResponse response) {
                        int code = response.getResult_code();

                    }
                });
    }

    /**
     * Check-in state set by the CheckIn and FeedBack replies and read by ShowCheckIn.
     */
    CheckIn ci;

    /**
     * 显示签到
     */
    private void ShowCheckIn() {
        // Nothing is shown when no check-in state is held. infos shorter than four characters is
        // replaced by a streak sentence built from days; for example, an empty infos with days 5
        // names five days. Longer infos is shown as it is. Confirming shares the day count to
        // QZone.
        if (ci != null) {
            String content = ci.infos;
            String buttontext = "秀一下";
            if (ci.infos.length() < 4) {
                content = "您签到已完成，已连续签到" + ci.days + "天，继续加油！";
            }
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示:")
                    .setContentText(content)
                    .setCancelText("不秀了")
                    .setConfirmText(buttontext)
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {//分享到QQ空间
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            Platform.ShareParams sp = new Platform.ShareParams();
                            sp.setTitle("乐学堂-微课");
                            sp.setText("我已经在乐学堂-微课上连续坚持了" + ci.days + "天，考试就指望它了！");
                            sp.setTitleUrl("http://android.myapp.com/myapp/detail.htm?apkName=com.telnonix.english.cet4"); // 标题的超链接
                            sp.setImageUrl("https://p3.pstatp.com/large/pgc-image/1534508429473b8d0f45722");
                            sp.setSite("乐学堂");
                            sp.setSiteUrl("m.exam-portal.example");
                            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                            qzone.share(sp);
                            sweetAlertDialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void FeedBack(String content) {

        // Sends the saved phone and the given content. The reply's ci replaces the held check-in
        // state without showing a dialog, and errors are ignored.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(getActivity()).
                loadString("phone"), content), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse response = (FeedBackResponse) bhr;
                ci = response.ci;
            }

            @Override
            public void error() {

            }
        });
    }

    /*签到*/
    public void CheckIn() {
        // Logged-in users get a check-in request. Its reply sets ci and sends message 3, so the
        // dialog opens on the main thread. Other users get the login flow, and request errors do
        // nothing.
        if (AccountManager.Instace(getActivity()).checkUserLogin()) {
            ExeProtocol.exe(new CheckInRequest(ConfigManager.Instance(getActivity()).
                    loadString("phone")), new ProtocolResponse() {

                @Override
                public void finish(BaseHttpResponse bhr) {
                    CheckInResponse response = (CheckInResponse) bhr;
                    ci = response.ci;
                    Message msg = handler.obtainMessage(3, 0);
                    handler.sendMessage(msg);
                }

                @Override
                public void error() {

                }
            });
        } else {
            AccountManager.Instace(getActivity()).Login(getActivity());
        }
    }

    private void GetBannerData() {

        // Sends a BannerRequest. Both of its callbacks are empty.
        ExeProtocol.exe(new BannerRequest(), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
            }

            @Override
            public void error() {
            }

        });
    }

    private void GetAppData() {

        // Replaces DataManager.appInfoList when the reply lists at least one app, then sends
        // message 6 to the handler in every finished reply.
        ExeProtocol.exe(new AppRequest(), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                AppResponse response = (AppResponse) bhr;
                if (response.listAppsInfo.size() > 0) {
                    DataManager.Instance().appInfoList.clear();
                    DataManager.Instance().appInfoList = response.listAppsInfo;
                }
                Message msg = handler.obtainMessage(6, 0);
                handler.sendMessage(msg);
            }

            @Override
            public void error() {
            }

        });
    }

    private void getClassData() {

        ReviewsService service = ServiceFactory.createService("http://www.exam-portal.example/", ReviewsService.class);
        // Runs the same banner rebuild as the course feed for one fixed query, but keeps only
        // classes whose type contains cet4. It updates the shared lists and touches neither the
        // adapter nor the carousel.
        service.getClassData("1001", "cet4", "android", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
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
                    public void onNext(BannerClassDataResponse response) {
                        if (200 == response.getResult_code() && response != null) {

                            DataManager.Instance().myClassList.clear();
                            DataManager.Instance().myClassList.addAll(response.getInfo());
                            DataManager.Instance().myFristBannerClassList.clear();
                            DataManager.Instance().myBannerClassList.clear();
                            for (int i = 0; i < response.getInfo().size(); i++) {
                                MyClass mc = response.getInfo().get(i);
                                if (mc.type.contains("cet4")) {
                                    if (mc.banner.equals("1") && mc.is_valid.equals("1")) {
                                        com.telnonix.english.cet4.entity.Banner b = new com.telnonix.english.cet4.entity.Banner();
                                        b.name = mc.title;
                                        b.imgUrl = mc.imgurl;
                                        b.price = mc.price;
                                        b.time = mc.start_time;
                                        b.number = mc.number;
                                        b.teachers = mc.teachers;
                                        b.is_buy = mc.is_buy;
                                        b.mc = mc;
                                        if (mc.fristbanner.equals("1")) {
                                            DataManager.Instance().myFristBannerClassList.add(b);
                                        }

                                        DataManager.Instance().myBannerClassList.add(b);
                                    }
                                }

                            }

                        }

                    }
                });
    }

    /*同步收藏的单词*/
    private void SyncWordData() {
        // Runs only when a phone is saved. It requests the favorite-word list, with 0 and 30
        // passed as given, and stores the reply's list in DataManager.favWordInfoList.
        if (!ConfigManager.Instance(getActivity()).loadString("phone").equals("")) {
            ClientSession.Instace().asynGetResponse(new WordFavListRequest(0,
                    ConfigManager.Instance(getActivity()).loadString("phone"), 30), new IResponseReceiver() {

                @Override
                public void onResponse(BaseHttpResponse bhr, BaseHttpRequest req, int rspCookie) {
                    WordFavListResponse response = (WordFavListResponse) bhr;
                    DataManager.Instance().favWordInfoList = response.listWordInfo;
                }
            }, null, null);
        }
    }

    /**
     * Reports every pair of strings as equal. Because Java's list sorts are stable, sorting with
     * it leaves the order unchanged.
     */
    public class SaleDescComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            return 0;
        }

    }

    /**
     * A total of -1 or 0 gives 0, which avoids dividing by zero. Otherwise the result is the floor
     * of the percentage, with the multiply done first. For example, 1,999 of 2,000 bytes gives
     * 199,900/2,000 = 99, so 100 is returned only once downloaded reaches total.
     */
    public int getProgressValue(long totalBytes, long downloadedBytes) {
        if (totalBytes == -1 || totalBytes == 0) {
            return 0;
        }
        return (int) ((downloadedBytes * 100) / totalBytes);
    }

    /**
     * True only when the path exists. Any exception, such as the NullPointerException that new
     * File throws for a null path, gives false.
     */
    public boolean fileIsExists(String pathFile) {
        try {
            File f = new File(pathFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 写文件
     *
     * @param id
     * @param str
     */
    public void writtingFile(String id, String str) {
        // Saves str under id through FileService. Any exception is printed and not passed on.
        FileService as = new FileService(getActivity());
        try {
            as.save(id, str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Latest polled percent, handed from the case-0 worker thread to the main-thread runnable that
     * stores it into listRYear.
     */
    int SIZE = 0;

    public void ShareButtonProcess() {
        try {
            // Opens the three-day VIP dialog. A ParseException raised while building it is printed
            // and ignored.
            DialogThridUtils.show3DaysVipWindowDialog(getActivity(), true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
