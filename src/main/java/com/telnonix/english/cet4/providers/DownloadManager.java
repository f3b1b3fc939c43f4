package com.telnonix.english.cet4.providers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.telnonix.english.cet4.providers.downloads.DownloadService;

import java.io.File;
import java.net.URLConnection;

/**
 * 应用自己的下载管理（不是系统的 android.app.DownloadManager）。enqueue 把一个下载交给
 * DownloadService，由它把文件下载到本机（地址经 ServerAddress.map），完成或失败后发出
 * ACTION_DOWNLOAD_COMPLETE 广播，附带 title、description 和下载 id。query 返回的 Cursor 的列与
 * 系统下载管理的列同名同序：第 5 列是 total_size（未知时为 -1），第 9 列是 bytes_so_far。
 */
public class DownloadManager {

    /** Sent when a download ends, successfully or not. */
    public static final String ACTION_DOWNLOAD_COMPLETE = "android.intent.action.DOWNLOAD_COMPLETE";
    /** The id of the ended download, a long extra of ACTION_DOWNLOAD_COMPLETE. */
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    public static final String COLUMN_TOTAL_SIZE_BYTES = "total_size";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = "bytes_so_far";
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = "last_modified_timestamp";
    public static final String COLUMN_LOCAL_FILENAME = "local_filename";

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    /** The columns of a query, in this order (the callers read total_size and bytes_so_far by index). */
    private static final String[] COLUMNS = new String[] {
            COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_URI, COLUMN_MEDIA_TYPE,
            COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI, COLUMN_STATUS, COLUMN_REASON,
            COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_LAST_MODIFIED_TIMESTAMP, COLUMN_LOCAL_FILENAME
    };

    private final String mPackageName;

    /**
     * The downloads are kept by DownloadService in this process, so the resolver is not read;
     * packageName is the app that gets the completion broadcast.
     */
    public DownloadManager(ContentResolver resolver, String packageName) {
        mPackageName = packageName;
    }

    /**
     * Queues the download and returns its id. The file goes where the request says; with no
     * file name given, it takes the last segment of the address (".../2019.zip" gives
     * "2019.zip"), so the callers find it as &lt;folder&gt;/&lt;title&gt;.zip.
     */
    public long enqueue(Request request) {
        File target = request.destination();
        return DownloadService.enqueue(request.mUri.toString(), text(request.mTitle),
                text(request.mDescription), target.getPath(), mPackageName);
    }

    /**
     * Downloads again the given ones, from the start, when they are not running now. An id this
     * process does not know is passed over.
     */
    public void restartDownload(long... ids) {
        for (long id : ids) {
            DownloadService.restart(id);
        }
    }

    /**
     * Forgets the given downloads and deletes their files (a finished file too). Returns how many
     * were known.
     */
    public int remove(long... ids) {
        int n = 0;
        for (long id : ids) {
            if (DownloadService.remove(id)) {
                n++;
            }
        }
        return n;
    }

    /** One row per download the query selects, oldest first. */
    public Cursor query(Query query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (DownloadService.Download d : DownloadService.snapshot(query.mIds)) {
            File file = new File(d.localPath);
            boolean done = d.status == STATUS_SUCCESSFUL;
            cursor.addRow(new Object[] {
                    d.id, d.title, d.description, d.uri,
                    URLConnection.guessContentTypeFromName(file.getName()),
                    d.totalBytes,
                    done ? Uri.fromFile(file).toString() : null,
                    d.status, d.reason, d.currentBytes, d.lastModified,
                    done ? d.localPath : null
            });
        }
        return cursor;
    }

    private static String text(CharSequence s) {
        return s == null ? "" : s.toString();
    }

    /** What to download and where to put it. */
    public static class Request {
        private final Uri mUri;
        private CharSequence mTitle;
        private CharSequence mDescription;
        private String mDirType;
        private String mSubPath;

        public Request(Uri uri) {
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            mUri = uri;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        /**
         * The file goes to dirType under external storage ("/knapp/cet4/audio"), named subPath, or
         * after the address when subPath is empty.
         */
        public Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            mDirType = dirType;
            mSubPath = subPath;
            return this;
        }

        File destination() {
            File dir = mDirType != null
                    ? new File(Environment.getExternalStorageDirectory(), mDirType)
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String name = mSubPath;
            if (TextUtils.isEmpty(name)) {
                // The encoded segment, as the callers cut it from the address with split("/").
                String path = mUri.getEncodedPath();
                name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
            }
            if (TextUtils.isEmpty(name)) {
                name = "download";
            }
            return new File(dir, name);
        }
    }

    /** Which downloads a query returns: all, or those with the given ids. */
    public static class Query {
        private long[] mIds;

        public Query setFilterById(long... ids) {
            mIds = ids;
            return this;
        }
    }
}
