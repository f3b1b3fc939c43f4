/*
 * Lists the entries of the shared data folder whose names contain "20" and lets the user extract
 * .zip archives in place. ini() scans the folder into testList, and getSetView() builds the
 * DeleteDataAdapter from that list and wires the title buttons and the list. The right title
 * button flips the adapter state between 0 and 1. In state 0 a row tap goes to
 * adapter.updateView(). In any other state, a tap on a .zip row starts a worker thread that
 * extracts the archive and deletes it, then rescans the folder and refreshes the list on the main
 * thread.
 */
package com.telnonix.english.cet4.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.other.DeleteDataAdapter;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.providers.downloads.ZipPackageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 删除数据
 */
public class DeleteDataActivity extends BasisActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button btn_title_left;
    private Button backButton;
    private Button editButton;
    private Button btn_title_right;
    private TextView tv_title_name;
    private ListView testListView;
    private File file;
    /**
     * ini() fills this with the matching entries, sorted. It stays null when the folder is missing
     * or cannot be listed, and the adapter is built from whatever it holds at that moment.
     */
    private ArrayList<File> testList;
    private DeleteDataAdapter adapter;
    TextView delete_test_in_title_info1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_test);
        // ini() must run before getSetView(), because getSetView() hands testList to the new
        // adapter.
        ini();
        getSetView();

    }

    public void ini() {
        String pathRoot = DataManager.Instance().pathRoot;
        file = new File(pathRoot);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                testList = new ArrayList<File>();
                for (int i = 0; i < files.length; i++) {
                    // This is a substring match anywhere in the name, for files and folders alike.
                    // "2019.zip" and "a20" both pass; "19.zip" does not.
                    if (files[i].getName().contains("20")) {
                        testList.add(files[i]);
                    }
                }
                // Files sort by File.compareTo, which compares pathname text, so in one folder
                // "2018.zip" comes before "2019".
                Collections.sort(testList);
            }
        }
    }

    public void getSetView() {
        adapter = new DeleteDataAdapter(this, testList);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setText("删除");

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("删除已学习的试题");

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        delete_test_in_title_info1 = (TextView) findViewById(R.id.delete_test_in_title_info1);
        // The runtime root path is built into the text, so the manual steps name the same folder
        // that ini() scans.
        delete_test_in_title_info1.setText("手动解压的步骤:\n" +
                "\t    1.进行手机对应的路径："+ DataManager.Instance().pathRoot +"\n" +
                "\t    2.进入文件夹进行手动解压，解压成功。\n" +
                "\t    3.再回到首页，就可以正常播放了");

        if (adapter != null) {
            testListView = (ListView) findViewById(R.id.delete_test_list);
            testListView.setAdapter(adapter);
            testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The right title button sets this value in onClick. A value of 0 passes the
                    // tap to the adapter; any other value tries to extract the tapped entry.
                    int state = adapter.getState();
                    if (state == 0) {
                        adapter.updateView(position);
                    } else {// 解压
                        // ".zip" is tested as a substring, so "a.zip.bak" also passes. Rows
                        // without it ignore the tap in this state.
                        if (testList.get(position).getName().contains(".zip")) {

                            Toast.makeText(DeleteDataActivity.this, "开始解压文件！", Toast.LENGTH_SHORT).show();

                            final String pathZip = testList.get(position).getAbsolutePath();// 压缩包路径

                            // Output goes next to the archive, into the same folder ini() scans,
                            // so extracted entries whose names contain "20" appear after the
                            // rescan.
                            final String pathZipOut = testList.get(position).getParentFile().getAbsolutePath();// 压缩包解压存放路径

                            // Extraction runs on its own thread so the screen stays responsive;
                            // the rescan and the toasts go back to the main thread.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        ZipPackageTool.unzip(pathZip, pathZipOut);


                                        // The archive is deleted only when unzip returns without
                                        // an IOException. On failure the archive stays, no rescan
                                        // happens, and the error toast shows the exception text.
                                        File f = new File(pathZip);
                                        f.delete();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // ini() assigns testList a new ArrayList, so the new
                                                // reference is passed through SetListData before
                                                // notifyDataSetChanged redraws the rows.
                                                ini();
                                                adapter.SetListData(testList);
                                                adapter.notifyDataSetChanged();
                                                Toast.makeText(DeleteDataActivity.this, "解压"  +pathZip+"文件完成！",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } catch (final IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(DeleteDataActivity.this, "解压"  + e.toString() + "！", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                int state2 = adapter.getState();
                // Each press flips the state. A state of 1 becomes 0, with the favtitle_finish
                // label and a redraw. Any other state becomes 1, with the favtitle_edit label.
                if (state2 == 1) {
                    btn_title_right.setText(R.string.favtitle_finish);
                    adapter.setState(0);
                    adapter.notifyDataSetChanged();
                } else {
                    btn_title_right.setText(R.string.favtitle_edit);
                    adapter.setState(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * getSetView() gives the list view its own anonymous listener, so taps on that list do not
     * reach this method.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
    }
}
