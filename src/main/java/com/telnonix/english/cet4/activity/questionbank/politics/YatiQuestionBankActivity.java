/*
 * Shows a pull-to-refresh list of one fixed chapter, the sprint question series, under a fixed
 * title. Pull gestures reach onRefresh or onLoadMore, and each starts a new thread that waits 500
 * ms, sets curPage and calls SyncWordData. SyncWordData fetches the chapter on an IO thread and
 * handles the reply on the main thread, refilling favWordInfoList, the list the adapter was given.
 * Each outcome sends handler a message that stops the matching indicator and redraws the list.
 */
package com.telnonix.english.cet4.activity.questionbank.politics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.questionbank.YatiQuestionBankAdapter;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own list listener, so pull gestures call onRefresh and onLoadMore on it.
 */
public class YatiQuestionBankActivity extends BasisActivity implements WaterDropListView.IWaterDropListViewListener {
    private Button btn_title_left;

    private Button btn_title_right;

    private Button tv_title_name;

    private WaterDropListView waterDropListView;

    /**
     * Refilled in place rather than replaced, since the adapter was built over this same object.
     */
    private ArrayList<TestInfo> favWordInfoList = new ArrayList<TestInfo>();
    private YatiQuestionBankAdapter adapter;
    /**
     * Set to 1 by a refresh and raised by one on each load-more; it chooses between messages 1 and
     * 2.
     */
    int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_question_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        waterDropListView = (WaterDropListView) findViewById(R.id.waterdrop_listview);
        // The adapter receives the list object itself, so later changes need only
        // notifyDataSetChanged.
        adapter = new YatiQuestionBankAdapter(this, favWordInfoList);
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
        tv_title_name.setText("冲刺押题刷题系列");


    }




    private void refreshData() {
        curPage = 1;
        SyncWordData(curPage);
    }

    /**
     * Advances the page first, so the first load-more after a refresh is page 2.
     */
    private void loadMordData() {
        curPage = curPage + 1;
        SyncWordData(curPage);

    }

    @Override
    public void onRefresh() {
        // Each pull starts its own thread, so two quick pulls can have their requests in flight at
        // the same time. After a 500 ms pause the thread resets the page and fetches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    refreshData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onLoadMore() {
        // Runs apart from the main thread; after the pause it moves to the next page and fetches.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    loadMordData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    // Loads the sprint question series (chapter "-2"); only for logged-in users
    private void SyncWordData(final int page) {
        // If no phone is stored, the method returns before any request after telling the handler
        // to stop the indicator.
        if (ConfigManager.Instance(this).loadString("phone").equals("")) {
            handler.sendEmptyMessage(page == 1 ? 1 : 2);
            return;
        }
        ReviewsService reviewsService = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        // The request runs on an IO thread while the callbacks run on the main thread, so the list
        // is only changed on the thread that redraws it.
        reviewsService.getSectionChapters("-2","10200").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // Any error keeps the current items and only stops the indicator for this
                        // page.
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
                        // Responses with any other code only stop the indicator.
                        if (200 == object.getResult_code()) {
                            // Either branch swaps in the reply's whole list; page only picks the
                            // message. Example: a second load-more has page 3, so message 2 stops
                            // the footer.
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
     * Created on the main thread with the activity, so it handles messages there even when they
     * come from the pull threads. Message 1 stops the refresh header, 2 stops the load-more
     * footer, and 3 just redraws.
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
            YatiQuestionBankActivity.this.finish();
        }
    };


    /**
     * The right title button opens the VIP dialog, and a ParseException from it is only logged.
     */
    private View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiQuestionBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.show3DaysVipWindowDialog(YatiQuestionBankActivity.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
}
