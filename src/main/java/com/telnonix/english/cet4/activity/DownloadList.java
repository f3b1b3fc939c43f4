/*
 * Shows what the download manager reports and rereads it once a second while the page is in the
 * foreground. refresh rebuilds items from a cursor, trims selections whose download vanished and
 * switches between the list and the empty view. The adapter draws items and reports checkbox
 * changes through the DownloadSelectListener methods into selectedIds, which is the single source
 * the checkboxes are drawn from. The title bar's right button removes all selected ids in one call
 * and rereads at once.
 */
package com.telnonix.english.cet4.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.providers.DownloadManager;
import com.telnonix.english.cet4.providers.downloads.ui.DownloadSelectListener;
import com.telnonix.english.cet4.widget.dialog.CustomToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载管理：列出应用下载过的文件（标题、进度、状态），勾选后可删除。
 */
public class DownloadList extends BasisActivity implements DownloadSelectListener {

    /** How often the rows are read again while the page is shown. */
    private static final long REFRESH_MS = 1000;

    private DownloadManager mDownloadManager;
    private ListView lv_download_list;
    private TextView tv_download_empty;
    private DownloadAdapter adapter;
    /**
     * Rebuilt whole on each refresh and read directly by the adapter, so it changes only on the
     * main thread, just before notifyDataSetChanged.
     */
    private final List<Item> items = new ArrayList<Item>();
    /**
     * Ids of the checked downloads; as a Set, checking the same row twice adds nothing. It
     * outlives each rebuild of items, which is why refresh has to trim it.
     */
    private final Set<Long> selectedIds = new HashSet<Long>();
    /**
     * Created with the activity on the main thread, so the posted refresh runs on the UI thread
     * where the views may be touched.
     */
    private final Handler handler = new Handler();

    /**
     * Re-posts itself after each run, forming a loop that lasts until onPause removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    /** One row as read from the download manager. */
    private static class Item {
        long id;
        String title;
        String url;
        int status;
        long total;
        long current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list);
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());

        Button btn_title_left = (Button) findViewById(R.id.btn_title_left);
        Button btn_title_right = (Button) findViewById(R.id.btn_title_right);
        lv_download_list = (ListView) findViewById(R.id.lv_download_list);
        tv_download_empty = (TextView) findViewById(R.id.tv_download_empty);
        adapter = new DownloadAdapter();
        lv_download_list.setAdapter(adapter);

        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts rather than waits, so the list is filled on first show instead of a second later.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the loop; without this it would keep querying and re-posting while the page is off
        // screen.
        handler.removeCallbacks(refreshRunnable);
    }

    /** Reads every download again and redraws the list. */
    private void refresh() {
        // The list is rebuilt rather than patched, so a download that no longer exists simply
        // drops out.
        items.clear();
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query());
        try {
            while (cursor.moveToNext()) {
                Item item = new Item();
                // getColumnIndexOrThrow makes a missing column fail at once instead of reading
                // index -1.
                item.id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                item.url = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_URI));
                item.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                item.total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                item.current = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                items.add(item);
            }
        } finally {
            // Closed in finally so a column error does not leak the cursor, which this loop opens
            // every second.
            cursor.close();
        }
        // A download removed elsewhere cannot stay selected.
        Set<Long> present = new HashSet<Long>();
        for (Item item : items) {
            present.add(item.id);
        }
        // For example, selected {3, 7} with rows 3 and 5 present leaves {3}.
        selectedIds.retainAll(present);
        tv_download_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        lv_download_list.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        if (selectedIds.isEmpty()) {
            CustomToast.showToast(this, "请先勾选要删除的下载", 1000);
            return;
        }
        // The Long set is copied into the primitive array remove takes; the HashSet's order does
        // not matter for removal.
        long[] ids = new long[selectedIds.size()];
        int i = 0;
        for (Long id : selectedIds) {
            ids[i++] = id;
        }
        // n is the count remove reports, and the toast shows it as returned.
        int n = mDownloadManager.remove(ids);
        // Cleared whatever n is, so nothing stays checked after a delete attempt.
        selectedIds.clear();
        CustomToast.showToast(this, "已删除" + n + "个下载", 1000);
        refresh();
    }

    @Override
    public boolean isDownloadSelected(long downloadId) {
        // Read by the adapter each time a row is bound.
        return selectedIds.contains(downloadId);
    }

    @Override
    public void onDownloadSelectionChanged(String url, long downloadId, boolean isSelected) {
        // Add and remove on the set make repeated or out-of-order reports harmless.
        if (isSelected) {
            selectedIds.add(downloadId);
        } else {
            selectedIds.remove(downloadId);
        }
    }

    private class DownloadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(DownloadList.this).inflate(R.layout.download_list_item, parent, false);
            }
            final Item item = getItem(position);
            CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_download_select);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_download_title);
            ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.pb_download);
            TextView tv_state = (TextView) convertView.findViewById(R.id.tv_download_state);

            // A row with an empty title shows its URL instead.
            tv_title.setText(item.title.length() > 0 ? item.title : item.url);
            // Percent done, 0 when the total is unknown or zero; e.g. 3,000,000 of 12,000,000
            // bytes gives 25. The multiply is done in long before the cast, so large files do not
            // overflow.
            int progress = item.total > 0 ? (int) (item.current * 100 / item.total) : 0;
            // A finished download always shows a full bar, whatever its byte counts say.
            pb.setProgress(item.status == DownloadManager.STATUS_SUCCESSFUL ? 100 : progress);
            switch (item.status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    tv_state.setText("下载完成");
                    break;
                case DownloadManager.STATUS_FAILED:
                    tv_state.setText("下载失败");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    tv_state.setText("正在下载 " + progress + "%");
                    break;
                // Any other status, such as pending or paused, reads as waiting.
                default:
                    tv_state.setText("等待下载");
                    break;
            }
            // The listener is cleared first, so setting the recycled box does not report a change.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(isDownloadSelected(item.id));
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // item is captured per binding, so a recycled view reports the download it
                    // shows now, not the one it showed before.
                    onDownloadSelectionChanged(item.url, item.id, isChecked);
                }
            });
            return convertView;
        }
    }
}
