/*
 * Keeps the app's download records in one static map shared by every caller in the process, stores
 * each record as a JSON string in private preferences, and runs the transfers one at a time on a
 * single daemon thread. Each of enqueue, restart, remove and snapshot first calls load(), so
 * stored records are read the first time a Context can be found; until then these calls work on
 * memory only and save writes nothing. Every change to the map or a record happens under the class
 * lock. download() takes that lock only around short state updates, never across network or file
 * I/O.
 */
package com.telnonix.english.cet4.providers.downloads;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.telnonix.english.cet4.application.SpeakingApplication;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.telnonix.english.cet4.providers.DownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 下载服务：保存应用的下载记录，并在一个后台线程里依次把文件下载到本机。
 * 页面在 onCreate 里启动它（startService），DownloadManager 把下载交给它；记录存在
 * SharedPreferences 里，进程重启后仍能按 id 查询和重新下载，没下完的会接着重新下载。
 * 下载结束（成功或失败）时发出 DownloadManager.ACTION_DOWNLOAD_COMPLETE 广播。
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * Each record is stored under key(id), "d" followed by the id, and the id counter under
     * KEY_NEXT_ID.
     */
    private static final String PREFS = "app_downloads";
    private static final String KEY_NEXT_ID = "next_id";

    /** One download: what was asked for and how far it got. Copies are handed out by snapshot. */
    public static class Download {
        /**
         * Assigned from sNextId, so ids start at 1 and are never given out twice, even after a
         * restart, because the counter is stored with every save.
         */
        public long id;
        public String uri = "";
        public String title = "";
        public String description = "";
        public String localPath = "";
        public String packageName = "";
        /**
         * -1 means unknown; this is the value DownloadManager reports as total_size until the
         * server sends a positive Content-Length or the download succeeds.
         */
        public long totalBytes = -1;
        public long currentBytes;
        public int status = DownloadManager.STATUS_PENDING;
        /**
         * 0 while nothing has failed; otherwise the HTTP code of a non-200 answer (404 gives 404)
         * or 1000 for any other failure.
         */
        public int reason;
        /**
         * Milliseconds since the epoch of the last enqueue, restart or end.
         */
        public long lastModified;

        /**
         * Copies field by field, so snapshot callers read a fixed state while the worker keeps
         * writing the original; the strings are immutable and can be shared.
         */
        Download copy() {
            Download d = new Download();
            d.id = id;
            d.uri = uri;
            d.title = title;
            d.description = description;
            d.localPath = localPath;
            d.packageName = packageName;
            d.totalBytes = totalBytes;
            d.currentBytes = currentBytes;
            d.status = status;
            d.reason = reason;
            d.lastModified = lastModified;
            return d;
        }
    }

    /**
     * Iterates in insertion order; load inserts in ascending id and enqueue appends, and
     * snapshot(null) returns rows in this order.
     */
    private static final Map<Long, Download> sDownloads = new LinkedHashMap<Long, Download>();
    private static long sNextId = 1;
    /**
     * Set only once preferences were reachable, so load tries again on every later call until a
     * Context exists.
     */
    private static boolean sLoaded;
    private static Context sContext;
    /**
     * Created on the first schedule call; with one thread, queued downloads run strictly one after
     * another in the order they were scheduled.
     */
    private static ExecutorService sExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static entry points read sContext and the map from other threads, so both are set
        // under the same lock; loading here resumes stored pending and running records as soon as
        // the service exists.
        synchronized (DownloadService.class) {
            sContext = getApplicationContext();
            load();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work runs on the static executor and does not depend on the start intent, so the
        // system need not restart the service with it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; callers use the static methods.
        return null;
    }

    // ---- what DownloadManager asks of the service ----

    /** Records a new download and queues it; returns its id. */
    public static synchronized long enqueue(String uri, String title, String description,
                                            String localPath, String packageName) {
        // Loading first makes the new id continue after every stored id.
        load();
        Download d = new Download();
        d.id = sNextId++;
        d.uri = uri;
        d.title = title;
        d.description = description;
        d.localPath = localPath;
        d.packageName = packageName;
        d.lastModified = System.currentTimeMillis();
        sDownloads.put(d.id, d);
        // Saving before scheduling means the record is stored as pending before the worker could
        // change it; the worker cannot run ahead anyway, since it needs the lock this method
        // holds.
        save(d);
        schedule(d.id);
        return d.id;
    }

    /** Starts a known, not running download again from the beginning. */
    public static synchronized void restart(long id) {
        load();
        Download d = sDownloads.get(id);
        // Pending records are already queued and running ones are in progress, so only successful
        // or failed downloads are started again.
        if (d == null || d.status == DownloadManager.STATUS_RUNNING
                || d.status == DownloadManager.STATUS_PENDING) {
            return;
        }
        d.status = DownloadManager.STATUS_PENDING;
        d.reason = 0;
        d.totalBytes = -1;
        d.currentBytes = 0;
        d.lastModified = System.currentTimeMillis();
        save(d);
        schedule(id);
    }

    /** Forgets a download and deletes its file; false when the id is unknown. */
    public static synchronized boolean remove(long id) {
        load();
        Download d = sDownloads.remove(id);
        if (d == null) {
            return false;
        }
        // Both the finished file and a half-written ".part" are deleted; if the download is
        // running, the worker finds the record gone at the end and deletes the target itself.
        new File(d.localPath).delete();
        new File(d.localPath + ".part").delete();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key(id)).apply();
        }
        return true;
    }

    /** Copies of the downloads with the given ids (all when ids is null), oldest first. */
    public static synchronized List<Download> snapshot(long[] ids) {
        load();
        List<Download> list = new ArrayList<Download>();
        if (ids == null) {
            for (Download d : sDownloads.values()) {
                list.add(d.copy());
            }
        } else {
            // Rows come in the order of the given ids; unknown ids are skipped, and an id given
            // twice yields two copies.
            for (long id : ids) {
                Download d = sDownloads.get(id);
                if (d != null) {
                    list.add(d.copy());
                }
            }
        }
        return list;
    }

    // ---- the work ----

    private static void schedule(final long id) {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "DownloadService");
                    // A daemon thread does not keep the process alive on its own.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        // The task carries only the id; download() looks up the record when it runs, so a record
        // removed in between is skipped.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(id);
            }
        });
    }

    /**
     * Fetches one download into a ".part" file beside its target and renames it when complete,
     * so a half-written file never stands under the name the callers look for.
     */
    private static void download(long id) {
        Download d;
        String address;
        File target;
        synchronized (DownloadService.class) {
            d = sDownloads.get(id);
            // A missing record was removed; a status other than pending means the same id was
            // scheduled twice, so only the first task does the work.
            if (d == null || d.status != DownloadManager.STATUS_PENDING) {
                return;
            }
            d.status = DownloadManager.STATUS_RUNNING;
            address = ServerAddress.map(ServerAddress.escape(d.uri));
            target = new File(d.localPath);
        }
        File part = new File(target.getPath() + ".part");
        int reason = 0;
        long written = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Waits up to 15 s to connect and 30 s for each read before failing with reason 1000.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            // Any code but 200 fails, and the code itself becomes the reason.
            if (code != HttpURLConnection.HTTP_OK) {
                reason = code;
                throw new IOException("HTTP " + code + " for " + address);
            }
            long length = -1;
            String header = conn.getHeaderField("Content-Length");
            if (header != null) {
                try {
                    length = Long.parseLong(header.trim());
                } catch (NumberFormatException ignored) {
                    // unknown length stays -1
                }
            }
            synchronized (DownloadService.class) {
                // A Content-Length of 0 or an unreadable one both leave the size as -1.
                d.totalBytes = length > 0 ? length : -1;
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read() returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    written += n;
                    // Progress is published after each chunk of up to 8192 bytes so that a query
                    // sees bytes_so_far grow.
                    synchronized (DownloadService.class) {
                        d.currentBytes = written;
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An empty body counts as a failure with reason 1000, not as an empty file.
            if (written == 0) {
                throw new IOException("empty answer for " + address);
            }
            // Parsed as (exists and cannot delete) or cannot rename: an old target is deleted
            // first, and the download fails if either step fails.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + id + " failed: " + e.getMessage());
            // A failure leaves no ".part" file; the next attempt starts from zero.
            part.delete();
            if (reason == 0) {
                reason = 1000; // unknown error, as the system download manager names it
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (DownloadService.class) {
            // Identity is compared because ids are never reused: any other value means the record
            // was removed while the file was being fetched, and the renamed target is deleted as
            // well.
            if (sDownloads.get(id) != d) {
                // removed while it ran
                target.delete();
                return;
            }
            if (reason == 0) {
                d.status = DownloadManager.STATUS_SUCCESSFUL;
                // On success both counts become the bytes actually written, so total_size is known
                // even when the server sent no length.
                d.totalBytes = written;
                d.currentBytes = written;
            } else {
                d.status = DownloadManager.STATUS_FAILED;
                d.reason = reason;
            }
            d.lastModified = System.currentTimeMillis();
            save(d);
        }
        // The broadcast is sent after the lock is released, and on failure as well as on success.
        Context context = context();
        if (context != null) {
            Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Records with an empty package name, as loaded ones may have, go to this app's own
            // package.
            intent.setPackage(d.packageName.length() > 0 ? d.packageName : context.getPackageName());
            intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, d.id);
            intent.putExtra("title", d.title);
            intent.putExtra("description", d.description);
            context.sendBroadcast(intent);
        }
    }

    // ---- the records kept between runs ----

    /** The application: the app's own when it runs, else the one the service was created in. */
    private static Context context() {
        Context app = SpeakingApplication.getInstance();
        return app != null ? app : sContext;
    }

    /**
     * Returns null until either the application instance or the service context is available.
     */
    private static SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(long id) {
        return "d" + id;
    }

    /**
     * Reads the stored downloads once per process. Downloads that were pending or running when the
     * process ended are queued again.
     */
    private static void load() {
        if (sLoaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        sLoaded = true;
        // Keeps any id already given out in memory and any stored counter, whichever is larger.
        sNextId = Math.max(sNextId, prefs.getLong(KEY_NEXT_ID, 1));
        List<Download> loaded = new ArrayList<Download>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Only string values under "d" keys are records; the long counter fails the type test.
            if (!e.getKey().startsWith("d") || !(e.getValue() instanceof String)) {
                continue;
            }
            try {
                JSONObject o = new JSONObject((String) e.getValue());
                Download d = new Download();
                // A record without an id throws and is skipped; every other field falls back to
                // its default.
                d.id = o.getLong("id");
                d.uri = o.optString("uri");
                d.title = o.optString("title");
                d.description = o.optString("description");
                d.localPath = o.optString("localPath");
                d.packageName = o.optString("packageName");
                d.totalBytes = o.optLong("totalBytes", -1);
                d.currentBytes = o.optLong("currentBytes");
                d.status = o.optInt("status", DownloadManager.STATUS_PENDING);
                d.reason = o.optInt("reason");
                d.lastModified = o.optLong("lastModified");
                loaded.add(d);
            } catch (JSONException ex) {
                Log.e(TAG, "unreadable download record " + e.getKey());
            }
        }
        Collections.sort(loaded, new Comparator<Download>() {
            @Override
            public int compare(Download a, Download b) {
                // Compares explicitly, giving ascending ids without casting a long difference to
                // int.
                return a.id < b.id ? -1 : (a.id == b.id ? 0 : 1);
            }
        });
        for (Download d : loaded) {
            // A record already in memory, enqueued before load could run, takes precedence over
            // its stored copy.
            if (sDownloads.containsKey(d.id)) {
                continue;
            }
            sDownloads.put(d.id, d);
            sNextId = Math.max(sNextId, d.id + 1);
            // A download cut off by the end of the process restarts from zero; opening the ".part"
            // file again truncates it.
            if (d.status == DownloadManager.STATUS_PENDING || d.status == DownloadManager.STATUS_RUNNING) {
                d.status = DownloadManager.STATUS_PENDING;
                d.currentBytes = 0;
                d.totalBytes = -1;
                schedule(d.id);
            }
        }
    }

    private static void save(Download d) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("id", d.id);
            o.put("uri", d.uri);
            o.put("title", d.title);
            o.put("description", d.description);
            o.put("localPath", d.localPath);
            o.put("packageName", d.packageName);
            o.put("totalBytes", d.totalBytes);
            o.put("currentBytes", d.currentBytes);
            o.put("status", d.status);
            o.put("reason", d.reason);
            o.put("lastModified", d.lastModified);
            // Writes the record and the current counter in one edit; apply() writes to disk in the
            // background.
            prefs.edit().putString(key(d.id), o.toString()).putLong(KEY_NEXT_ID, sNextId).apply();
        } catch (JSONException e) {
            Log.e(TAG, "cannot store download " + d.id);
        }
    }
}
