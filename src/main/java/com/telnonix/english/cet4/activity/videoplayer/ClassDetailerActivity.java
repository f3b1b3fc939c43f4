/*
 * Loads one course by id, then its lesson list and this phone's paid record, and redraws through
 * showClass after each answer. Requests run on worker threads through ExeProtocol; each reply
 * returns with runOnUiThread and is dropped once onDestroy has set destroyed. The lesson rows call
 * info plus tryToPlayOther to play in the embedded VideoView, which prefers a downloaded file.
 * They call startDownload to enqueue with the app's DownloadManager, which polls progress with a
 * Handler and finishes on the download-complete broadcast. Buying only opens a web page; onRestart
 * asks the server for ownership again.
 */
package com.telnonix.english.cet4.activity.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.DownloadList;
import com.telnonix.english.cet4.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet4.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet4.activity.videoplayer.info.VideoInfo;
import com.telnonix.english.cet4.adapter.ClassDetailAdapter;
import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.ClassContent;
import com.telnonix.english.cet4.entity.ClassDetail;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.protocol.ClassByIdRequest;
import com.telnonix.english.cet4.protocol.ClassByIdResponse;
import com.telnonix.english.cet4.protocol.ClassContentRequest;
import com.telnonix.english.cet4.protocol.ClassContentResponse;
import com.telnonix.english.cet4.protocol.ClassPaidRequest;
import com.telnonix.english.cet4.protocol.ClassPaidResponse;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.DownloadService;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情（带播放器）：课程图片、课时数和价格、购买按钮，以及按章分组的各节课
 * （ClassDetailAdapter / ClassDetailSubAdapter）。能看的课点了在上方播放器里播放（info +
 * tryToPlayOther），能下载的课用应用自己的下载管理下载（startDownload）。
 * 课程 id 取自 "url" 里的 "classid="，没有时取 NEWTYPE_INFO_KEY 传来的课程或横幅。
 * 是否已购买由服务器答（课程的 is_buy 和本手机号的购买记录），这里只打开购买页。
 */
public class ClassDetailerActivity extends BasisActivity {

    private static final String PAY_URL = "http://www.classpay.example/site/info_mgt/payClass?test=test";
    /**
     * Delay between runs of progressRunnable; each run also redraws the whole list.
     */
    private static final long PROGRESS_MS = 1000;
    /** Lessons go beside the app's audio when that folder is on external storage, else here. */
    private static final String CLASS_DIR = "/knapp/class";

    /** The course; null until the server has answered. The lesson rows read it. */
    public MyClass myClass;
    /** The lesson to play next, set by the lesson rows before tryToPlayOther. */
    public VideoInfo info;

    /**
     * Empty means no course could be identified; onCreate then shows a toast and sends no request.
     */
    private String classid = "";
    /**
     * Replaced, not cleared, when lessons arrive, so the adapter sees the new list only through
     * setBanners in showClass.
     */
    private ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
    private ClassDetailAdapter testAdapterA;
    private ListView lv_class_detail;
    private VideoView vv_class;
    private ImageView iv_class_cover;
    private TextView tv_class_title;
    private TextView tv_class_play_title;
    private TextView tv_number;
    private TextView tv_price;
    private TextView tv_org_price;
    private Button btn_buy;

    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;
    /** Lessons being downloaded, by download id. */
    private final Map<Long, ClassContent> downloading = new HashMap<Long, ClassContent>();
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there;
     * it carries only progressRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Checked by the reply handlers of the three requests, by toastOnScreen and by the enqueue
     * result before they touch views.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detailer);
        // Created before any lesson row can ask for a download, since startDownload,
        // progressRunnable and onDownloadEnded all use it.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();

        classid = readClassId();
        findView();
        setView();

        // The receiver is registered before the early return, because onDestroy unregisters it
        // unconditionally and unregistering a receiver that was never registered throws.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing id gives -1, which is never a key in downloading, so onDownloadEnded
                // returns; completions of downloads not started here are ignored the same way.
                onDownloadEnded(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        };
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        if (classid.length() == 0) {
            CustomToast.showToast(this, "没有找到这门课程", 1000);
            return;
        }
        GetClassByID();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the purchase page: the paid record is read again.
        if (myClass != null) {
            GetClassPaidData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vv_class.isPlaying()) {
            vv_class.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything is torn down, so a reply already queued on the main thread sees it
        // and returns.
        destroyed = true;
        // Clears progressRunnable's pending repost; otherwise the poll would keep running and
        // querying after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mReceiver);
        vv_class.stopPlayback();
        super.onDestroy();
    }

    /**
     * Turns a null server field into "", so setText and the adapter setters never receive null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** "...payClass?test=test&classid=42" gives "42". */
    private static String classIdOf(String url) {
        if (url == null || !url.contains("classid=")) {
            return "";
        }
        // Everything after the first "classid=" is taken: for "a?classid=7&x=1" the split gives
        // "7&x=1", and the cut at '&' leaves "7".
        String id = url.split("classid=")[1];
        int end = id.indexOf('&');
        return end >= 0 ? id.substring(0, end) : id;
    }

    /**
     * Tries the sources in order: "classid=" in the "url" extra; then a MyClass extra (its id,
     * else class_id); then a Banner (its course's id, else its own url, else its classid). An
     * empty result makes onCreate show the not-found toast.
     */
    private String readClassId() {
        String id = classIdOf(getIntent().getStringExtra("url"));
        if (id.length() > 0) {
            return id;
        }
        Serializable extra = getIntent().getSerializableExtra(SpeakingApplication.NEWTYPE_INFO_KEY);
        if (extra instanceof MyClass) {
            MyClass mc = (MyClass) extra;
            return !TextUtils.isEmpty(mc.id) ? mc.id : text(mc.class_id);
        }
        if (extra instanceof Banner) {
            Banner banner = (Banner) extra;
            if (banner.mc != null) {
                return text(banner.mc.id);
            }
            id = classIdOf(banner.url);
            // A classid of zero or below counts as absent, leaving the result empty.
            if (id.length() == 0 && banner.classid > 0) {
                id = String.valueOf(banner.classid);
            }
        }
        return id;
    }

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    private void findView() {
        lv_class_detail = (ListView) findViewById(R.id.lv_class_detail);
        vv_class = (VideoView) findViewById(R.id.vv_class);
        iv_class_cover = (ImageView) findViewById(R.id.iv_class_cover);
        tv_class_title = (TextView) findViewById(R.id.tv_class_title);
        tv_class_play_title = (TextView) findViewById(R.id.tv_class_play_title);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_org_price = (TextView) findViewById(R.id.tv_org_price);
        btn_buy = (Button) findViewById(R.id.btn_buy);
    }

    private void setView() {
        // The adapter starts on the still-empty list; showClass later hands it the course flags
        // and the loaded chapters.
        testAdapterA = new ClassDetailAdapter(this, listClassDetail, "0", "0", "0", "1", "1");
        lv_class_detail.setAdapter(testAdapterA);
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ClassDetailerActivity.this, DownloadList.class));
            }
        });
        btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        vv_class.setMediaController(new MediaController(this));
        vv_class.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CustomToast.showToast(ClassDetailerActivity.this, "视频暂时无法播放", 1000);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the toast replaces it.
                return true;
            }
        });
    }

    /**
     * Bought when the course says is_buy "1", or when the stored paid record says "1" and its
     * class_id equals this course's id. Because the record is shared in DataManager, one left over
     * from another course does not count.
     */
    private boolean isBought() {
        return myClass != null && ("1".equals(myClass.is_buy)
                || ("1".equals(DataManager.Instance().classPaid.is_buy)
                && myClass.id.equals(DataManager.Instance().classPaid.class_id)));
    }

    /**
     * Runs after each of the three replies, so it must cope with partial data. Before the lessons
     * arrive the list is empty, and before the paid record arrives isBought goes by is_buy alone.
     */
    private void showClass() {
        tv_class_title.setText(myClass.title);
        if (!TextUtils.isEmpty(myClass.imgurl)) {
            Picasso.get().load(ServerAddress.map(myClass.imgurl)).placeholder(R.drawable.img_default).into(iv_class_cover);
        }
        tv_number.setText("共" + myClass.number + "节课");
        tv_price.setText("¥" + myClass.price);
        tv_org_price.setText(TextUtils.isEmpty(myClass.org_price) ? "" : "¥" + myClass.org_price + "元");
        // setFlags replaces the paint's flags rather than adding to them, so both flags are given
        // together on every redraw.
        tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        btn_buy.setText(isBought() ? "已购买" : "购买");
        // The rows get "1" when either source says bought; otherwise they get the course's own
        // is_buy.
        testAdapterA.setIsBuy(isBought() ? "1" : text(myClass.is_buy));
        testAdapterA.setIsFreeVIP(text(myClass.is_free_vip));
        testAdapterA.setIsDownload(text(myClass.is_download));
        testAdapterA.setOutdated(text(myClass.is_outdated));
        testAdapterA.setValid(text(myClass.is_valid));
        testAdapterA.setBanners(listClassDetail);
        testAdapterA.notifyDataSetChanged();
    }

    // ---- loading ----

    /** The course; then its lessons and this phone's paid record. */
    private void GetClassByID() {
        // The reply arrives on a worker thread, so all view work goes through runOnUiThread.
        ExeProtocol.exe(new ClassByIdRequest(classid), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                final ClassByIdResponse response = (ClassByIdResponse) bhr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (!"200".equals(response.result)) {
                            CustomToast.showToast(ClassDetailerActivity.this, "没有找到这门课程", 1000);
                            return;
                        }
                        myClass = response.myClass;
                        // An answer without an id takes the requested one, since isBought,
                        // GetClassPaidData and buy all read myClass.id.
                        if (TextUtils.isEmpty(myClass.id)) {
                            myClass.id = classid;
                        }
                        showClass();
                        // The lesson and paid requests both start now, once the course is known.
                        // Whichever answers last leaves the final redraw.
                        GetClassContentData();
                        GetClassPaidData();
                    }
                });
            }

            @Override
            public void error() {
                toastOnScreen("网络异常，课程加载失败");
            }
        });
    }

    private void GetClassContentData() {
        ExeProtocol.exe(new ClassContentRequest(classid), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                final ClassContentResponse response = (ClassContentResponse) bhr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || !"200".equals(response.result)) {
                            return;
                        }
                        // Chapters with no lessons are dropped, so the list holds only chapters
                        // with at least one lesson.
                        listClassDetail = new ArrayList<ClassDetail>();
                        for (ClassDetail chapter : response.listClassDetail) {
                            if (!chapter.classContentList.isEmpty()) {
                                listClassDetail.add(chapter);
                            }
                        }
                        showClass();
                    }
                });
            }

            @Override
            public void error() {
                toastOnScreen("课程目录加载失败");
            }
        });
    }

    /** Shows the text from a request's worker thread, unless the screen has gone. */
    private void toastOnScreen(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    CustomToast.showToast(ClassDetailerActivity.this, text, 1000);
                }
            }
        });
    }

    /** Whether this phone has bought the course. Without a stored phone there is no record. */
    private void GetClassPaidData() {
        String phone = ConfigManager.Instance(this).loadString("phone");
        // Without a stored phone there is nothing to look up, and the course's own is_buy decides
        // alone.
        if (phone.equals("")) {
            return;
        }
        // Reads myClass.id, so this may run only after GetClassByID has set myClass; onRestart
        // checks for that.
        ExeProtocol.exe(new ClassPaidRequest(phone, myClass.id), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                final ClassPaidResponse response = (ClassPaidResponse) bhr;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed || !"200".equals(response.result)) {
                            return;
                        }
                        DataManager.Instance().classPaid = response.classPaid;
                        showClass();
                    }
                });
            }

            @Override
            public void error() {
            }
        });
    }

    // ---- playing ----

    /** Plays info in the player on top: the downloaded copy when there is one, else the address. */
    public void tryToPlayOther() {
        // A lesson row sets info just before calling this; null or an empty url means that lesson
        // has no video.
        if (info == null || TextUtils.isEmpty(info.url)) {
            CustomToast.showToast(this, "本节暂无视频", 1000);
            return;
        }
        String local = localCopy(info.url);
        tv_class_play_title.setText(info.title);
        tv_class_play_title.setVisibility(View.VISIBLE);
        iv_class_cover.setVisibility(View.GONE);
        vv_class.setVisibility(View.VISIBLE);
        // A file found by localCopy plays from disk; otherwise the lesson streams from its
        // address. Both paths go through AdvancedPlayActivity.videoUri.
        vv_class.setVideoURI(AdvancedPlayActivity.videoUri(local != null ? local : info.url));
        vv_class.requestFocus();
        vv_class.start();
    }

    private static String fileName(String url) {
        // The last path segment: "v/2/l1.mp4" gives "l1.mp4". A query string would stay part of
        // the name.
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }

    /** The lesson folder: where the lesson rows look first for a downloaded copy. */
    private static File lessonDir() {
        return new File(DataManager.Instance().pathRoot);
    }

    /**
     * Looks in the lesson folder first, then in CLASS_DIR on external storage. Null means neither
     * holds a file named after the url's last segment.
     */
    private static String localCopy(String url) {
        File file = new File(lessonDir(), fileName(url));
        if (!file.exists()) {
            file = new File(Environment.getExternalStorageDirectory(), CLASS_DIR + "/" + fileName(url));
        }
        return file.exists() ? file.getPath() : null;
    }

    // ---- downloading ----

    /** Downloads a lesson into the lesson folder; the rows show its progress. */
    public void startDownload(final String url) {
        final ClassContent lesson = lessonOf(url);
        // Urls that match no loaded lesson, and lessons already downloading, are ignored, so a
        // double tap enqueues only once.
        if (lesson == null || lesson.isDownloading || TextUtils.isEmpty(url)) {
            return;
        }
        String storage = Environment.getExternalStorageDirectory().getPath();
        String dir = lessonDir().getPath();
        // The destination is given relative to external storage: with storage "/sdcard" and lesson
        // folder "/sdcard/x/y" it becomes "/x/y". A lesson folder elsewhere falls back to
        // CLASS_DIR, which is why localCopy checks both places.
        final String relativeDir = dir.startsWith(storage + "/") ? dir.substring(storage.length()) : CLASS_DIR;
        // Marked before the worker starts, so a tap during enqueueing is ignored; the
        // notifyDataSetChanged at the end shows the 0 percent state at once.
        lesson.isDownloading = true;
        lesson.Progress = 0;
        Toast.makeText(this, "开始下载" + lesson.subtitle, Toast.LENGTH_SHORT).show();
        // Enqueueing runs on a new thread; both its result and its failure come back through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                final long id;
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setDestinationInExternalPublicDir(relativeDir, "");
                    request.setTitle(fileName(url).replace(".mp4", ""));
                    request.setDescription(lesson.subtitle);
                    id = mDownloadManager.enqueue(request);
                } catch (IllegalArgumentException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lesson.isDownloading = false;
                            CustomToast.showToast(ClassDetailerActivity.this, "下载地址有误", 1000);
                            testAdapterA.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen closed during enqueueing, the download keeps running but
                        // is not tracked here.
                        if (destroyed) {
                            return;
                        }
                        downloading.put(id, lesson);
                        // Removing before posting keeps a single poll loop, however many downloads
                        // start.
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                });
            }
        }.start();
        testAdapterA.notifyDataSetChanged();
    }

    /**
     * Matches by exact url across all chapters; the first lesson with that url wins.
     */
    private ClassContent lessonOf(String url) {
        for (ClassDetail chapter : listClassDetail) {
            for (ClassContent lesson : chapter.classContentList) {
                if (url != null && url.equals(lesson.url)) {
                    return lesson;
                }
            }
        }
        return null;
    }

    /** Reads the progress of the running lesson downloads once a second. */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // With nothing tracked the loop ends without reposting; the next startDownload posts
            // it again.
            if (downloading.isEmpty()) {
                return;
            }
            long[] ids = new long[downloading.size()];
            int i = 0;
            for (Long id : downloading.keySet()) {
                ids[i++] = id;
            }
            // One query covers every tracked id at once.
            Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(ids));
            try {
                while (cursor.moveToNext()) {
                    ClassContent lesson = downloading.get(cursor.getLong(0));
                    long total = cursor.getLong(5);
                    long current = cursor.getLong(9);
                    // Column 0 is read as the download id, 5 as the total and 9 as the bytes so
                    // far. A total of 0 or below leaves the percentage unchanged and avoids
                    // dividing by zero; 30 of 120 gives 25.
                    if (lesson != null && total > 0) {
                        lesson.Progress = (int) (current * 100 / total);
                    }
                }
            } finally {
                cursor.close();
            }
            testAdapterA.notifyDataSetChanged();
            // Reposts itself, so it runs once a second until downloading is empty or onDestroy
            // clears the handler.
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    private void onDownloadEnded(long id) {
        // Removing first means a repeated broadcast for the same id finds nothing and returns.
        ClassContent lesson = downloading.remove(id);
        if (lesson == null) {
            return;
        }
        lesson.isDownloading = false;
        boolean ok = false;
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
        try {
            // Column 7 is compared with STATUS_SUCCESSFUL; an id no longer in the provider counts
            // as failed.
            ok = cursor.moveToFirst() && cursor.getInt(7) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
        // A failure resets the percentage to 0, so the row no longer shows partial progress.
        lesson.Progress = ok ? 100 : 0;
        String result = getResources().getString(ok ? R.string.notification_download_complete : R.string.notification_download_failed);
        Toast.makeText(this, lesson.subtitle + result, Toast.LENGTH_SHORT).show();
        testAdapterA.notifyDataSetChanged();
    }

    // ---- buying ----

    /** Opens the purchase page; only the server's answer afterwards unlocks the lessons. */
    private void buy() {
        // Does nothing until the course has loaded, since the page address needs myClass.id.
        if (myClass == null) {
            return;
        }
        if (isBought()) {
            CustomToast.showToast(this, "您已购买本课程", 1000);
            return;
        }
        if (!AccountManager.Instace(this).checkUserLogin()) {
            AccountManager.Instace(this).Login(this);
            return;
        }
        String payUrl = ConfigManager.Instance(this).loadString("classurl");
        // A stored value without "http" falls back to PAY_URL.
        if (!payUrl.contains("http")) {
            payUrl = PAY_URL;
        }
        Intent intent = new Intent(this, AllAppActivity.class);
        // The course id is appended with '&', so the base address must already carry a query
        // string, as PAY_URL does.
        intent.putExtra("url", payUrl + "&classid=" + myClass.id);
        intent.putExtra("title", "欢迎购买" + myClass.title + "课程");
        // The user comes back through onRestart, which asks the server for the paid record again.
        startActivity(intent);
    }
}
