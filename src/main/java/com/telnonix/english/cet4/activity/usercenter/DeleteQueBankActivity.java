/*
 * Lists the question-bank files found directly under DataManager.pathRoot and lets the user
 * extract downloaded zip packages in place. ini scans that folder for entries whose names contain
 * "20" and sorts them. getSetView builds the list adapter over that result and wires the title
 * buttons. The right title button flips the adapter between state 0 and state 1: in state 0 a tap
 * is passed to the adapter's updateView, and in state 1 tapping a .zip entry unpacks it into its
 * own folder and then rescans the list.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.DeleteDataAdapter;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DeleteQueBankActivity extends com.telnonix.english.cet4.base.BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView testListView;
    private DeleteDataAdapter adapter;
    private Button backButton;
    private Button editButton;
    private File file;
    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title_name;
    /**
     * Filled by the DeleteQueBankActivity_ViewBinding class, not by code in this class.
     */
    @BindView(R.id.tv_tiku_number)
    public TextView tv_tiku_number;
    /**
     * Files shown in the list. It stays null if the root folder is missing or cannot be listed,
     * and each rescan replaces it with a new list.
     */
    private ArrayList<File> testList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_test);
        ini();
        getSetView();
    }

    public void ini() {
        DataManager.Instance();
        String pathRoot = DataManager.pathRoot;
        file = new File(pathRoot);
        // Only the top level is listed, and a name matching "20" anywhere is kept, e.g. both a
        // folder "cet4_2019" and an archive "2020.zip" pass.
        if (file.exists()) {
            File[] tiku = file.listFiles();
            if (tiku != null) {
                testList = new ArrayList<>();
                for (int i = 0; i < tiku.length; i++) {
                    if (tiku[i].getName().contains("20")) {
                        testList.add(tiku[i]);
                    }
                }
                // Files sort by their full path strings, so entries of one folder come out by
                // name: "2019.zip" before "2020.zip".
                Collections.sort(testList);
            }
        }
    }

    public void getSetView() {
        // The adapter gets the same list object that the click handler indexes, so row positions
        // and list indexes match.
        adapter = new DeleteDataAdapter(this, testList);
        // 获取设置返回按钮
        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        // 获取设置设置按钮
        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.delete_tiku);

        // 获取设置按钮名称
        ((Button) findViewById(R.id.btn_title)).setText("题库下载");

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);

        if (adapter != null) {
            testListView = (ListView) findViewById(R.id.delete_test_list);
            testListView.setAdapter(adapter);
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int position, long id) {
                            // State 0 hands the tap to the adapter; any other state tries
                            // extraction.
                            if (adapter.getState() == 0) {
                                adapter.updateView(position);
                            } else {
                                // Only names containing ".zip" are extracted; other entries ignore
                                // the tap in this state.
                                if (testList.get(position).getName().contains(".zip")) {
                                    Toast.makeText(DeleteQueBankActivity.this, "开始解压文件！", Toast.LENGTH_SHORT).show();
                                    // The paths are copied into final locals so the worker thread
                                    // can use them, and the archive is unpacked into the folder
                                    // that holds it.
                                    final String name = testList.get(position).getAbsolutePath();
                                    final String dir = testList.get(position).getParentFile().getAbsolutePath();
                                    // Extraction runs on its own thread so the screen stays
                                    // responsive; the rescan and the toasts go back to the main
                                    // thread. Extraction completes before the archive is deleted
                                    // and the list is rescanned. An IOException skips the delete
                                    // and rescan, and only a toast is shown.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                ZipPackageTool.unzip(name, dir);
                                                //删除已解压的zip文件
                                                File file = new File(name);
                                                file.delete();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Rescans the folder into a new list and passes it
                                                        // to the adapter, so the deleted archive drops out
                                                        // and the extracted entries appear.
                                                        ini();
                                                        adapter.SetListData(testList);
                                                        adapter.notifyDataSetChanged();

                                                        Toast.makeText(DeleteQueBankActivity.this, "解压" + name + "文件完成！", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } catch (final IOException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(DeleteQueBankActivity.this, "解压" + e.toString() + "！", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                e.printStackTrace();
                                            }
                                        }
                                    }.start();
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.btn_title_right:
                // Going from state 1 to 0 sets the alternate icon and redraws the rows; going back
                // to 1 changes only the icon and the state, with no redraw call.
                if (adapter.getState() == 1) {
                    btn_title_right.setBackground(getResources().getDrawable(R.drawable.delete_tiku_true));
                    adapter.setState(0);
                    adapter.notifyDataSetChanged();
                } else {
                    btn_title_right.setBackground(getResources().getDrawable(R.drawable.delete_tiku));
                    adapter.setState(1);
                }
                break;
        }
    }

    /**
     * The list registers its own anonymous listener instead, so list taps are handled there.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
