/*
 * Shows a pull-to-refresh list of exercises for one chapter, whose id and title arrive as intent
 * extras. Pull gestures on the WaterDropListView reach onRefresh or onLoadMore. Each queues a
 * delayed job on a single background thread, and that job sets curPage and calls SyncWordData.
 * SyncWordData fetches the chapter from the exam service on an IO thread and handles the reply on
 * the main thread, refilling favWordInfoList, the list the adapter was built over. Every outcome,
 * including a missing login, ends with a message to handler, which stops the matching indicator
 * and redraws the list.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.politics.YatiBankAdapter;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.bean.TextKaoyanResponse;
import com.telnonix.english.cet4.entity.TestInfo;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.widget.waterdroplistview.WaterDropListView;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own list listener, so the list view calls onRefresh and onLoadMore on it
 * directly.
 */
public class YatiListBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {
    private Button btn_title_left;

    private Button btn_title_right;

    private Button tv_title_name;

    private WaterDropListView waterDropListView;

    /**
     * Filled in place and never reassigned, because the adapter holds this same object.
     */
    private ArrayList<TestInfo> favWordInfoList = new ArrayList<TestInfo>();
    private YatiBankAdapter adapter;
    /**
     * Set to 1 by a refresh and raised by one on each load-more; it decides which indicator
     * message is sent.
     */
    int curPage = 1;

    String chapterid = "";
    String title = "";
    /**
     * One worker thread, so pull jobs run one after another in the order they were triggered.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_question_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // getStringExtra returns null for an extra the caller did not set; chapterid goes to the
        // request as it is.
        chapterid = getIntent().getStringExtra("chapterid");
        title = getIntent().getStringExtra("title");

        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        // The same list object is passed in, so refilling favWordInfoList needs only
        // notifyDataSetChanged, not a new adapter.
        adapter = new YatiBankAdapter(this, favWordInfoList, screenWidth,"冲刺");
        waterDropListView.setAdapter(adapter);
        waterDropListView.setWaterDropListViewListener(this);
        // Turns on the pull-up gesture that leads to onLoadMore.
        waterDropListView.setPullLoadEnable(true);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setBackgroundResource(R.drawable.share);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(onShareClickListener);

        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText(title);


    }

    @Override
    protected void onDestroy() {
        // Interrupts a job still in its 500 ms wait and drops jobs not yet started, so they send
        // no request after the screen is gone.
        executor.shutdownNow();
        super.onDestroy();
    }




    private void refreshData() {
        curPage = 1;
        SyncWordData(curPage);
    }

    /**
     * Advances the page before fetching, so the first load-more after a refresh uses page 2.
     */
    private void loadMordData() {
        curPage = curPage + 1;
        SyncWordData(curPage);

    }

    @Override
    public void onRefresh() {
        // Runs on the worker thread; after a 500 ms pause it resets the page and starts the
        // request, and an interrupt during the pause skips the request.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    refreshData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    loadMordData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // Loads the exercises of the chapter passed in by the previous screen; only for logged-in users
    private void SyncWordData(final int page) {
        // With no stored phone the method returns before any request, after telling the handler to
        // stop the indicator.
        if (ConfigManager.Instance(this).loadString("phone").equals("")) {
            handler.sendEmptyMessage(page == 1 ? 1 : 2);
            return;
        }
        // A new service client is built on each call.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        // The request runs on an IO thread and its callbacks on the main thread, so
        // favWordInfoList is only changed on the thread where the adapter redraws.
        reviewsService.getSectionChapters(chapterid,"10200").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // No error changes the list or is shown; the indicator is stopped.
                        handler.sendEmptyMessage(page == 1 ? 1 : 2);
                        if (e instanceof UnknownHostException) {

                            return;
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(TextKaoyanResponse object) {
                        // Any other result code leaves the list unchanged and only stops the indicator.
                        if (200 == object.getResult_code()) {
                            // Both branches replace the whole list with this reply, and page only
                            // picks message 1 or 2. Example: after a refresh and two load-mores
                            // curPage is 3, so the list is refilled and message 2 stops the
                            // load-more footer.
                            if (page == 1) {
                                favWordInfoList.clear();
                                favWordInfoList.addAll(object.getInfo());
                                handler.sendEmptyMessage(1);
                            } else {
                                favWordInfoList.clear();
                                favWordInfoList.addAll(object.getInfo());
                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            handler.sendEmptyMessage(page == 1 ? 1 : 2);
                        }

                    }

                });
    }


    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there even when sent from the worker thread. Message 1 stops the refresh header, 2 stops the
     * load-more footer, and 3 only redraws. Every case redraws the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    waterDropListView.stopRefresh();
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    waterDropListView.stopLoadMore();
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            YatiListBankActivity.this.finish();
        }
    };


    /**
     * The title's right button opens the VIP dialog; a ParseException from it is only logged.
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiListBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiListBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
}
