/*
 * Downloads a queue of audio files, one after another, into a per-pack folder, and reports
 * progress, pauses, errors and completion through an OnDownloadStateListener. The listener
 * supplies the queue at construction; the head of downTests is always the file being fetched, and
 * it is removed once that file is saved or found already on disk. downLoadFile checks the SD card,
 * the network and the pause flag, then runs DownFile through ThreadManageUtil.sendRequest. After a
 * successful transfer, DownFile sends message 2 to the handler, which renames the file, updates
 * the bar and starts the next item. When the queue empties, the pack's on-disk percentage decides
 * between the finished and error callbacks.
 */
package com.telnonix.english.cet4.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.entity.DownTest;
import com.telnonix.english.cet4.listener.OnDownloadStateListener;
import com.telnonix.english.cet4.setting.SettingConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FilesDownProcessBar {
    private Context mContext = null;
    private ProgressBar progressBar = null;
    private int FileLength;
    /**
     * Bytes received for the current file; downLoadFile resets it to zero before each file so the
     * copy loop's target comparison starts fresh.
     */
    private int DownedFileLength = 0;
    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Path of the file being written, without the ".mp3" suffix that the handler adds on success.
     */
    private String savePathString;
    private String fileUrl;
    private ArrayList<DownTest> downTests = new ArrayList<DownTest>();
    /**
     * Always the item at index 0 of downTests while it is being fetched; its packName is also used
     * when the percentage is computed at the end.
     */
    private DownTest curDownTest = new DownTest();
    private String saveName = null;
    /**
     * Set once the queue is exhausted, including when the listener returned an empty list.
     */
    public boolean finished = false;
    /**
     * Queue size at construction, the denominator for the percentage; it is not reduced as items
     * are removed.
     */
    private int filesSum = 0;
    private OnDownloadStateListener downloadStateListener = null;

    public FilesDownProcessBar(Context context) {
        this.mContext = context;
    }

    public FilesDownProcessBar(Context context, ProgressBar progressBar, OnDownloadStateListener listener) {
        this.mContext = context;
        this.progressBar = progressBar;
        this.downloadStateListener = listener;

        // The listener must be non-null here, because its prepared callback is called without a
        // check.
        downTests = this.downloadStateListener.onPreparedListener();
        filesSum = downTests.size();
        if (downTests.size() > 0) {
            curDownTest = downTests.get(0);
            downLoadFile(curDownTest);
        } else {
            finished = true;
            this.downloadStateListener.onFinishedListener(progressBar.getProgress());
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * handleMessage runs there rather than on the download worker.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // An interrupted handler thread drops the message, and the queue then stops advancing.
            if (Thread.currentThread().isInterrupted())
                return;
            switch (msg.what) {

                case 2:
                    // The bytes were written under the bare path, and appending ".mp3" here gives
                    // them the name that DownFile's skip check looks for on the next run.
                    reNameFile(savePathString, savePathString + ".mp3");
                    if (downTests.size() > 0)
                        downTests.remove(0);
                    if (progressBar != null)
                        progressBar.setProgress(
                                FilesDownProcessBar.checkDownFilesByPack(curDownTest.packName, filesSum));
                    // Pausing is checked only between files, so a file already in transfer always
                    // completes before the pause takes effect.
                    if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                        downloadStateListener.onPausedListener(progressBar.getProgress());
                    } else {
                        if (downTests.size() > 0){
                            curDownTest = downTests.get(0);
                            downLoadFile(curDownTest);
                        } else {
                            finished = true;
                            // Success is judged from the files on disk, not from this session's
                            // count, so files present from earlier runs also count toward 100.
                            if (FilesDownProcessBar.checkDownFilesByPack(curDownTest.packName, filesSum) == 100) {
                                downloadStateListener.onFinishedListener(
                                        progressBar.getProgress());
                            } else {
                                downloadStateListener.onErrorListener(
                                        mContext.getString(R.string.down_data_error), progressBar.getProgress());
                            }
                        }
                    }
                    break;

            }
        }
    };

    public void downLoadFile(DownTest curDownTest) {

        // The ".mp3" suffix is added to the sound name for the URL, while the save name stays
        // bare.
        final String newWorkFileUrl = curDownTest.sound + ".mp3";
        final String packName = curDownTest.packName;
        final String saveName = curDownTest.sound;

        if (SDCard.hasSDCard()) {
            DownedFileLength = 0;
            if(CheckNetWork.isNetworkAvailable(mContext)) {
                if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                    // Paused before starting: nothing is queued, and the same item remains at the
                    // head for a later call.
                    downloadStateListener.onPausedListener(progressBar.getProgress());
                } else {
                    ThreadManageUtil.sendRequest(new ThreadObject() {
                        @Override
                        public Object handleOperation() {
                            DownFile(newWorkFileUrl, packName, saveName);
                            return null;
                        }
                    });
                }
            } else {
                // Without network or SD card, an error is reported and then a pause, leaving the
                // queue untouched.
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                downloadStateListener.onPausedListener(progressBar.getProgress());
            }
        } else {
            downloadStateListener.onErrorListener(mContext.getString(R.string.sdcard_loss), progressBar.getProgress());
            downloadStateListener.onPausedListener(progressBar.getProgress());
        }
    }

    public void DownFile(String newWorkFileUrl, String packName, String saveName) {
        this.saveName = saveName;
        // The VIP setting only selects which host the same relative path is fetched from.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            fileUrl = "http://staticvip.cdn.example/sounds/toefl/" + newWorkFileUrl;
        } else
            fileUrl = "http://static.cdn.example/sounds/toefl/" + newWorkFileUrl;
        savePathString = Constant.APP_DATA_PATH + "audio/" + packName + "/" + this.saveName;

        File mp3File = new File(savePathString + ".mp3");

        System.out.println("fileUrl=" + fileUrl + "savePathString=" + savePathString);
        // An existing ".mp3" larger than 256 bytes counts as complete and is skipped; anything of
        // 256 bytes or less is downloaded again.
        if (mp3File.exists() && mp3File.length() > 256) {
            downTests.remove(0);
            if (downloadStateListener != null && downloadStateListener.isPausedListener()) {
                downloadStateListener.onPausedListener(progressBar.getProgress());
            } else {
                if (downTests.size() > 0){
                    curDownTest = downTests.get(0);
                    downLoadFile(curDownTest);
                } else {
                    finished = true;
                    if (FilesDownProcessBar.checkDownFilesByPack(curDownTest.packName, filesSum) == 100) {
                        downloadStateListener.onFinishedListener(
                                progressBar.getProgress());
                    } else {
                        downloadStateListener.onErrorListener(
                                mContext.getString(R.string.down_data_error), progressBar.getProgress());
                    }
                }
            }
            return;
        } else {
            // The pack number is the packName with "TPO" removed, so "TPO30" gives 30 and takes
            // this branch; a packName that is not numeric after the removal throws
            // NumberFormatException.
            if (Integer.parseInt(packName.replace("TPO", "")) > 24) {
                fileUrl = fileUrl.replace(".m4a", ".mp3");
                savePathString = savePathString.replace(".m4a", ".mp3");
            }
        }

        // A leftover partial file from an interrupted run is deleted, so the new transfer writes
        // from empty.
        File partFile = new File(savePathString);
        if (partFile.exists() && partFile.length() > 0) {
            partFile.delete();
        }

        if(CheckNetWork.isNetworkAvailable(mContext)) {
            try {
                URL url = new URL(fileUrl);
                connection = url.openConnection();

                // A configured read timeout of 5 or more is reported as a network failure and
                // pauses the queue without reading.
                if (connection.getReadTimeout() >= 5) {
                    downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi),progressBar.getProgress());
                    downloadStateListener.onPausedListener(progressBar.getProgress());
                    return;
                } else {
                    inputStream = connection.getInputStream();
                    downloadStateListener.onStartListener(progressBar.getProgress());
                }
            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
                return;
            }
        } else {
            downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
            downloadStateListener.onPausedListener(progressBar.getProgress());
            return;
        }
        String audioDirPath = Constant.APP_DATA_PATH + "audio/" + curDownTest.packName;
        File audioDir = new File(audioDirPath);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        File saveFile = new File(savePathString);
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        try {
            outputStream = new FileOutputStream(saveFile);
            byte[] bytes = new byte[4096];
            int len;
            // getContentLength returns -1 when the server gives no length, which falls to the
            // error branch below.
            FileLength = connection.getContentLength();
            if (FileLength > 0) {
                // The loop stops at exactly the declared length. For example, 10000 bytes are
                // copied in two reads of 4096 and a final read of 1808.
                while (DownedFileLength < FileLength) {
                    len = inputStream.read(bytes);
                    // A read of -1 before the declared length is reached throws, so a truncated
                    // file never reaches the rename step.
                    if (len < 0)
                        throw new IOException("Stream ended before content length was reached");
                    DownedFileLength += len;
                    outputStream.write(bytes, 0, len);
                }

                if (DownedFileLength > 0) {
                    // Control returns to the handler thread, which renames the file and advances
                    // the queue.
                    handler.sendEmptyMessage(2);
                } else {
                    downloadStateListener.onErrorListener(mContext.getString(R.string.down_data_error), progressBar.getProgress());
                }
            } else {
                downloadStateListener.onErrorListener(mContext.getString(R.string.net_disabled_wifi), progressBar.getProgress());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The streams are closed separately, so a failure closing one does not stop the other
            // from closing.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns File.renameTo's result, which the handler ignores; a failed rename leaves the file
     * under its bare name.
     */
    public boolean reNameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }

    /**
     * Returns the percentage of the pack's audio files (counted by ".m4a") already on disk.
     */
    public static int checkDownFilesByPack(String packName, int sum) {
        String audioDirPath = Constant.APP_DATA_PATH + "audio/" + packName;
        File fileDir = new File(audioDirPath);
        if (!fileDir.exists())
            return 0;
        // Counts the entries that ListFileUtil accepts under a ".m4a" filter in the pack folder.
        int files = ListFileUtil.listFilesByFilenameFilter(new ListFileUtil.MyFilenameFilter(".m4a"), audioDirPath);
        // Integer division truncates: 19 files out of 20 gives 95, and only a count equal to sum
        // or more gives 100. A sum of zero throws ArithmeticException, so callers pass a non-empty
        // queue size.
        return files * 100 / sum;
    }
}
