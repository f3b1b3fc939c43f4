/*
 * Shows a book screen with an image carousel on top and a book list below, both filled from lists
 * held in the shared DataManager instance. onCreate measures the screen, builds adapters over the
 * current shared lists and wires the title and list buttons. It then requests the book catalogue
 * once from the web service. When a response with code 200 arrives, the shared banner and book
 * lists are rebuilt and both views are pointed at the new data. onResume repeats the setup steps,
 * so each return to the screen rebuilds adapters and listeners from whatever the shared lists hold
 * at that moment.
 */
package com.telnonix.english.cet4.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.questionbank.listening.cet6.ListeningTestPaperList;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.adapter.usercenter.MyBooksAdapter;
import com.telnonix.english.cet4.bean.BooksDataResponse;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;
import com.telnonix.english.cet4.widget.dialog.CustomDialog;
import com.telnonix.english.cet4.widget.dialog.WaittingDialog;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的图书页面
 */
public class BookStoreActivity extends com.telnonix.english.cet4.base.BasisActivity
        implements AdapterView.OnItemClickListener {
    private Button btn_title_left;
    private Button btn_title_right;
    private Button synsButton;
    private Button editButton;
    private Button tv_title_name;
    private ViewFlow viewFlow;
    private BannerAdapter bannerAdapter;
    private MyBooksAdapter adapter;
    private MyListView favWordListView;
    private CustomDialog wettingDialog;
    private int pageIndex = 1;
    private int pageSize = 10;
    private String userName;
    FrameLayout framelayout;
    /**
     * Screen width in pixels, 0 until onCreate fills it; setView reads it to size the carousel
     * frame, so it must be set first.
     */
    int screenWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybooks);
        // The width is measured before setView runs because the carousel height is derived from
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // 初始化数据
        ini();
        // 获取控件
        getView();
        // 设置控件属性和事件
        setView();
        // 获取图书数据
        getBooksData();
    }

    /**
     * Creates a new list adapter over the current shared book list and a new waiting dialog.
     * Calling it again, as onResume does, replaces both fields, so the network callback later uses
     * the newest instances.
     */
    public void ini() {
        adapter = new MyBooksAdapter(this);
        adapter.setBanners(DataManager.Instance().myBooksList);
        wettingDialog = new WaittingDialog().wettingDialog(this);
    }

    /**
     * Looks up the edit button, the book list and the purchased button; setView dereferences all
     * three, so this must run first.
     */
    public void getView() {
        // 获取编辑按钮
        editButton = (Button) findViewById(R.id.fav_word_edit);
        // 获取图书列表
        favWordListView = (MyListView) findViewById(R.id.fav_word_list);
        // 获取同步按钮
        synsButton = (Button) findViewById(R.id.fav_word_synchro);
    }

    /**
     * Configures the title bar, sizes and fills the carousel, and binds the book list. The size
     * test near the end expects DataManager's myBannerBooksList to be non-null when this runs.
     */
    public void setView() {
        // 获取设置返回按钮
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        // 获取设置设置按钮
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Hidden, yet given the same listener as the purchased button, so it would open the paid
        // course screen if made visible.
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setText("已购");
        // 获取设置按钮名称
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("学习宝-图书");

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);
        bannerAdapter = new BannerAdapter(getApplicationContext());
        // Fills the carousel from the shared banner list as it stands now; the network callback
        // later swaps in the rebuilt list.
        bannerAdapter.setBanners(DataManager.Instance().myBannerBooksList);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        // Keeps a 640:360 ratio with integer maths: a 1080 px wide screen gives 1080*360/640 = 607
        // px, the fraction dropped.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        framelayout.setLayoutParams(params);
        // 轮播图设置
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        // The side buffer equals the number of banners, or 0 when the shared list is null.
        viewFlow.setmSideBuffer(DataManager.Instance().myBannerBooksList
                == null ? 0 : DataManager.Instance().myBannerBooksList.size());
        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
        final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setSelection(0);
        // 判断是否只有一张轮播图
        if (DataManager.Instance().myBannerBooksList != null
                && DataManager.Instance().myBannerBooksList.size() > 1) {
            indic.setVisibility(View.VISIBLE);
            this.viewFlow.setFlowIndicator(indic);
            this.viewFlow.startAutoFlowTimer();
        } else {
            this.viewFlow.stopAutoFlowTimer();
        }

        this.viewFlow.setAdapter(bannerAdapter);

        // Each switch puts the name of the banner at the new position into the caption; a null
        // adapter or item leaves the previous caption.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (bannerAdapter != null) {
                    Banner ab = bannerAdapter.getItem(position);
                    if (ab != null) {
                        tv_indic_lable.setText(ab.name);
                    }
                }
            }
        });

        // This has the final say on the indicator: it is hidden only for exactly one banner, so an
        // empty list still shows it, with no timer running.
        if (DataManager.Instance().myBannerBooksList.size() == 1) {
            indic.setVisibility(View.GONE);
        } else {
            indic.setVisibility(View.VISIBLE);
        }
        // Carousel taps go to this activity's onItemClick, which is empty, so tapping a banner has
        // no effect.
        viewFlow.setOnItemClickListener(this);
        // 编辑图书点击事件
        editButton.setOnClickListener(onClickListener);
        // 我的图书列表获取
        favWordListView.setAdapter(adapter);
        // List taps use the separate listener below, which indexes the shared book list directly
        // rather than asking the adapter.
        favWordListView.setOnItemClickListener(onItemClickListener);
        // 已购按钮
        synsButton.setOnClickListener(synsButtOnClickListener);
    }

    /**
     * Also runs right after onCreate, so on first display the setup steps execute twice; only
     * onCreate starts the network request.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 初始化数据
        ini();
        // 获取控件
        getView();
        // 设置控件属性和事件
        setView();
    }

    /**
     * 返回按钮触发事件
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 编辑按钮点击事件（无操作）
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // The edit button is bound to this listener, so tapping it does nothing.
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * 打开已购课程页面
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens MyPaidClassActivity with no extras; both the purchased button and the hidden
            // title button use this.
            Intent intent = new Intent();
            intent.setClass(BookStoreActivity.this, MyPaidClassActivity.class);
            startActivity(intent);
        }
    };
    /**
     * 图书列表点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long id) {
            // 打开选中图书对应的试卷列表
            Bundle bundle = new Bundle();
            Intent intent = new Intent();

            intent.setClass(BookStoreActivity.this, ListeningTestPaperList.class);
            //向Intent中添加
            intent.putExtra("id", DataManager.Instance().myBooksList.get(position).id);
            //打开Activity
            startActivity(intent);

        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long id) {
    }

    /**
     * Fetches the catalogue on an IO thread and handles the result on the main thread. The version
     * argument is built from the shared channel, e.g. a channel "abc" gives "cet4_abc_8.379.0418".
     */
    private void getBooksData() {
        ServiceFactory.createService("http://www.exam-app.example/",
                ReviewsService.class)
                .getBooksData("1001", "android", "cet4_" + DataManager.Instance().channel + "_8.379.0418")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooksDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure shows the same toast, and the lists and adapters keep
                        // their previous data.
                        Toast.makeText(BookStoreActivity.this, "图书加载失败，请检查网络后重试",
                                Toast.LENGTH_SHORT).show();
                        //无法解析主机时直接返回
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(final BooksDataResponse book) {
                        // Only result code 200 changes anything; other codes leave the shared
                        // lists, the adapters and the waiting dialog as they were.
                        if (200 == book.getResult_code()) {
                            //正确的情况
                            if (book != null && book.getInfo() != null && book.getInfo().size() > 0) {
                                // Both banner lists are rebuilt from scratch, so banners absent
                                // from the response disappear.
                                DataManager.Instance().myBannerBooksList.clear();
                                DataManager.Instance().myFristBannerBooksList.clear();
                                for (int i = 0; i < book.getInfo().size(); i++) {
                                    MyBooks mb = book.getInfo().get(i);
                                    // A book becomes a banner only when both its banner and
                                    // is_valid flags are the string "1". One that also has
                                    // fristbanner "1" goes into both lists, so the first-banner
                                    // list holds only items that are also in the banner list.
                                    if (mb.banner.equals("1") && mb.is_valid.equals("1")) {
                                        Banner banner = new Banner();
                                        banner.name = mb.title;
                                        banner.imgUrl = mb.imgurl;
                                        banner.mb = mb;
                                        if (mb.fristbanner.equals("1")) {
                                            DataManager.Instance().myFristBannerBooksList.add(banner);
                                        }
                                        DataManager.Instance().myBannerBooksList.add(banner);

                                    }
                                }
                                //更新图书列表
                                if (book.getInfo().size() > 0) {
                                    // Clearing empties the old list object before the field is
                                    // pointed at the response list, so anything still holding the
                                    // old list sees it empty.
                                    DataManager.Instance().myBooksList.clear();
                                    DataManager.Instance().myBooksList = book.getInfo();
                                }
                            }
                            // observeOn already delivers on the main thread, where runOnUiThread
                            // runs the block at once.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    wettingDialog.dismiss();
                                    adapter.setBanners(DataManager.Instance().myBooksList);
                                    //更新列表使用
                                    favWordListView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    bannerAdapter.setBanners(DataManager.Instance().myBannerBooksList);
                                    viewFlow.setAdapter(bannerAdapter);
                                    bannerAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }

                });
    }
}
