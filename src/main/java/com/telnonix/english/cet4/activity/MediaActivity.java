/*
 * Shows a list of media entries fetched from the server. onCreate measures the screen width,
 * builds the adapter around an initially empty list, binds the views and title bar, then issues
 * the request. The response callback replaces MediaInfoList with the response's list and posts
 * message 2 to handler, which hands that list to the adapter and refreshes the ListView. The
 * title's right button and the fav_word_synchro button share one listener that joins the group
 * whose id is stored under the config key "qun".
 */
package com.telnonix.english.cet4.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.MediaInfoAdapter;
import com.telnonix.english.cet4.entity.MediaInfo;
import com.telnonix.english.cet4.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.protocol.ExeProtocol;
import com.telnonix.english.cet4.protocol.MediaInfoRequest;
import com.telnonix.english.cet4.protocol.MediaInfoResponse;
import com.telnonix.english.cet4.protocol.ProtocolResponse;
import com.telnonix.english.cet4.sqlite.ZDBHelper;

import java.util.ArrayList;

public class MediaActivity extends BasisActivity {
    private MediaInfoAdapter adapter;
    private String userName;
    private ListView favWordListView;
    private Button editButton;
    private Button btn_title_right;
    private Button btn_title_left;
    private Button synsButton;
    private TextView tv_title_name;
    private int pageIndex = 1;
    private int pageSize = 10;
    private ZDBHelper zHelper;
    /**
     * Starts empty and is replaced wholesale by the response's list, so the adapter only sees new
     * data after handler passes the new reference to setBanners.
     */
    private ArrayList<MediaInfo> MediaInfoList;
    /**
     * Width of the default display in pixels; set in onCreate before ini so the adapter is
     * constructed with the real width rather than 0.
     */
    int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        // Must exist before ini, which hands it to the adapter.
        MediaInfoList = new ArrayList<MediaInfo>();
        ini();
        // getView must run before setView, which attaches listeners and the adapter to the views
        // that getView looks up.
        getView();
        setView();

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.qun);

        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("米考试-自媒体");
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        // Runs last, once the adapter is attached, so the response updates a list that is already
        // bound.
        GetMediaInfoData();
    }

    public void ini() {
        zHelper = new ZDBHelper(this);
        adapter = new MediaInfoAdapter(this, screenWidth);
        adapter.setBanners(MediaInfoList);
    }

    public void getView() {
        editButton = (Button) findViewById(R.id.fav_word_edit);
        favWordListView = (ListView) findViewById(R.id.fav_word_list);
        
        synsButton = (Button) findViewById(R.id.fav_word_synchro);
    }

    public void setView() {
        editButton.setOnClickListener(onClickListener);
        favWordListView.setAdapter(adapter);
        favWordListView.setOnItemClickListener(onItemClickListener);
        synsButton.setOnClickListener(synsButtOnClickListener);
    }

    private OnClickListener backOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaActivity.this.finish();
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shared by the title's right button and synsButton; the group id is looked up at click time
     * rather than when the activity is created.
     */
    private OnClickListener synsButtOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String qun = ConfigManager.Instance(MediaActivity.this).loadString("qun");
            AccountManager.Instace(MediaActivity.this).joinQQGroup(qun);
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
        }
    };

    /**
     * Created as a field on the thread that builds the activity, so messages posted from the
     * request callback are handled there, where the ListView may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Message 2 means new data is in MediaInfoList; setBanners is called again because
                // the field now refers to the response's list, not the one given to the adapter in
                // ini.
                case 2:
                    favWordListView.setAdapter(adapter);
                    adapter.setBanners(MediaInfoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private void GetMediaInfoData() {
        ExeProtocol.exe(new MediaInfoRequest(), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

                MediaInfoResponse MediaInfoResponse = (MediaInfoResponse) bhr;
                // An empty response leaves the current list as it is and posts nothing, so the
                // view keeps what it was showing.
                if (MediaInfoResponse.listBanner.size() > 0) {
                    MediaInfoList.clear();
                    MediaInfoList = MediaInfoResponse.listBanner;
                    // The 0 only becomes the message's obj; handleMessage reads just msg.what.
                    Message message = handler.obtainMessage(2, 0);
                    handler.sendMessage(message);
                }
            }

            @Override
            public void error() {
            }
        });
    }
}
