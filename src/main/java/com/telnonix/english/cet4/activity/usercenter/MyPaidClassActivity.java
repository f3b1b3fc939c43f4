/*
 * Shows the user's purchased courses under a banner carousel, with four tabs that filter the same
 * course data into all, free, system and VIP lists. onCreate builds the screen in a fixed order
 * (ini, getView, setView), sizes and fills the banner area, then calls GetNewTypeData, which
 * fetches purchases on an IO thread and delivers the result on the main thread. Until that
 * response arrives, the list shows the cached purchase list held by DataManager. A successful
 * response refills that cache and rebuilds the four tab lists in place. The field shownclasses is
 * kept pointing at the same list the adapter displays, so tab handlers, row clicks and the
 * empty-state checks all read from it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.base.BasisActivity;
import com.telnonix.english.cet4.adapter.courses.MyPaidClassAdapter;
import com.telnonix.english.cet4.adapter.other.BannerAdapter;
import com.telnonix.english.cet4.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet4.entity.Banner;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.CircleFlowIndicator;
import com.telnonix.english.cet4.widget.ExScrollView;
import com.telnonix.english.cet4.widget.MyListView;
import com.telnonix.english.cet4.widget.ViewFlow;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPaidClassActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title_name;

    private Button editButton;
    private MyListView favWordListView;
    private Button synsButton;
    private MyPaidClassAdapter adapter;

    private ViewFlow viewFlow;
    private BannerAdapter bannerAdapter;
    FrameLayout framelayout;

    private int pageIndex = 1;
    private int pageSize = 10;
    private String userName;

    ExScrollView exscrollview_fragment;
    LinearLayout ll_quanbu, ll_free, ll_system, ll_vip;
    TextView tv_quanbu, tv_free, tv_system, tv_vip;
    View view_quanbu, view_free, view_system, view_vip;

    /**
     * Filled in onCreate from the display metrics before any layout work; the banner frame's width
     * and height are derived from it.
     */
    int screenWidth = 0;
    /**
     * Holds every course from the last successful response; the other three lists are subsets
     * rebuilt together in onNext and stay empty until then.
     */
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    ArrayList<MyClass> freeclasses = new ArrayList<MyClass>();
    ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
    ArrayList<MyClass> Vipclasses = new ArrayList<MyClass>();
    /**
     * Starts as a reference to DataManager's cached list itself, not a copy, and is later swapped
     * for one of the four tab lists.
     */
    List<MyClass> shownclasses;
    /**
     * Kept so onDestroy can cancel the pending purchase request.
     */
    private Subscription subscription;
    public LinearLayout ll_null_layout;//缺省图
    public ImageView ig_null_layout;
    public TextView tv_null_layout;

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Shared by the invisible title-right button and synsButton; both open the same dialog from
     * DialogThridUtils.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(MyPaidClassActivity.this, true, true);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Extras are read from the displayed list by row position.
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            intent.setClass(MyPaidClassActivity.this, CourseDetailActivity.class);
            // Position i indexes shownclasses directly, which is correct only because every place
            // that changes the adapter's list sets shownclasses to the same list; changing one
            // without the other would open the wrong course.
            MyClass mc = shownclasses.get(i);
            intent.putExtra("id", mc.id);
            intent.putExtra("title", mc.title);
            intent.putExtra("des", mc.des);
            intent.putExtra("price", mc.price);
            intent.putExtra("org_price", mc.org_price);
            intent.putExtra("object", mc.object);
            intent.putExtra("imgurl", mc.imgurl);
            intent.putExtra("number", mc.number);
            intent.putExtra("type", mc.type);
            intent.putExtra("sales", mc.sales);
            intent.putExtra("like", mc.like);
            intent.putExtra("comment", mc.comment);
            intent.putExtra("is_valid", mc.is_valid);
            intent.putExtra("end_time", mc.end_time);
            startActivity(intent);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myclass);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // ini must run first because setView attaches the adapter it creates; getView must run
        // before setView and before the listener on ll_null_layout below, since both use the views
        // it looks up.
        ini();
        getView();
        setView();

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back_but);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Hidden but still given a click listener, so it reacts only if made visible elsewhere.
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.weixin_icon);
        Button tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("我的课程");
        btn_title_left.setOnClickListener(backOnClickListener);
        ll_null_layout.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(synsButtOnClickListener);

        //头部
        bannerAdapter = new BannerAdapter(MyPaidClassActivity.this);
        // Class banners are added before the general banners, so when any class banner exists it
        // occupies position 0.
        ArrayList<Banner> banners = new ArrayList<Banner>();
        if (DataManager.Instance().myBannerClassList.size() > 0) {
            banners.addAll(DataManager.Instance().myBannerClassList);
        }
        if (DataManager.Instance().myBannerList.size() > 0) {
            banners.addAll(DataManager.Instance().myBannerList);
        }
        bannerAdapter.setBanners(banners);

        framelayout = (FrameLayout) this.findViewById(R.id.framelayout);
        ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
        // Keeps a 640:360 shape from the screen width; for example, a width of 1080 gives 1080 *
        // 360 / 640 = 607 pixels high after integer division.
        layoutParams.height = screenWidth * 360 / 640;
        layoutParams.width = screenWidth;
        framelayout.setLayoutParams(layoutParams);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        // The side buffer counts only the class banners, not the general banners appended after
        // them in the adapter.
        viewFlow.setmSideBuffer(DataManager.Instance().myBannerClassList == null ? 0 : DataManager.Instance().myBannerClassList.size()); // 实际图片张数

        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
        final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setSelection(0);

        // Auto-rotation starts only with at least two class banners; with zero or one the timer is
        // stopped.
        if (DataManager.Instance().myBannerClassList != null && DataManager.Instance().myBannerClassList.size() > 1) { // 当实际图片数大于1时才开始轮播
            indic.setVisibility(View.VISIBLE);
            viewFlow.setFlowIndicator(indic);
            viewFlow.startAutoFlowTimer(); // 启动自动播放
        } else {
            viewFlow.stopAutoFlowTimer(); // 停止自动播放
        }

        viewFlow.setAdapter(bannerAdapter);
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (bannerAdapter != null) {
                    // Keeps the caption under the carousel in step with the banner now shown;
                    // positions with no banner leave the caption unchanged.
                    Banner banner = bannerAdapter.getItem(position);

                    if (banner != null) {
                        tv_indic_lable.setText(banner.name);
                    }
                }
            }
        });

        // Overrides the visibility set above: the indicator is hidden exactly when there is one
        // class banner and shown otherwise, including when there are none.
        if (DataManager.Instance().myBannerClassList.size() == 1) {
            indic.setVisibility(View.GONE);
        } else {
            indic.setVisibility(View.VISIBLE);
        }

        // Banner taps go to this activity's onItemClick, while course-row taps go to
        // onItemClickListener.
        viewFlow.setOnItemClickListener(this);

        //刷新
        GetNewTypeData();

    }

    /**
     * Backs the adapter directly with the cached purchase list so previously loaded courses appear
     * before the network call returns.
     */
    public void ini() {
        adapter = new MyPaidClassAdapter(this);
        shownclasses = DataManager.Instance().myPaidClassList;
        adapter.setBanners(DataManager.Instance().myPaidClassList);
    }

    public void getView() {
        editButton = (Button) findViewById(R.id.fav_word_edit);
        favWordListView = (MyListView) findViewById(R.id.fav_word_list);
        synsButton = (Button) findViewById(R.id.fav_word_synchro);

        ll_quanbu = (LinearLayout) findViewById(R.id.ll_quanbu);
        ll_free = (LinearLayout) findViewById(R.id.ll_free);
        ll_system = (LinearLayout) findViewById(R.id.ll_system);
        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);

        tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_system = (TextView) findViewById(R.id.tv_system);
        view_quanbu = findViewById(R.id.view_quanbu);
        view_system = findViewById(R.id.view_system);
        view_free = findViewById(R.id.view_free);
        view_vip = findViewById(R.id.view_vip);
        ll_null_layout = (LinearLayout) findViewById(R.id.ll_null_layout);
        tv_null_layout = (TextView) findViewById(R.id.tv_null_layout);
        ig_null_layout = (ImageView) findViewById(R.id.ig_null_layout);

        exscrollview_fragment = (ExScrollView) findViewById(R.id.exscrollview_fragment);
    }

    /**
     * Wires every click target found by getView; each tab handler follows the same pattern of
     * restyling, swapping the shown list and updating the empty state.
     */
    public void setView() {
        editButton.setOnClickListener(onClickListener);
        favWordListView.setAdapter(adapter);
        favWordListView.setOnItemClickListener(onItemClickListener);
        synsButton.setOnClickListener(synsButtOnClickListener);

        ll_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets the fragment_text colour and an orange underline, and the
                // other three get spoken_back_press text and a white underline.
                tv_quanbu.setTextColor(getResources().getColor(R.color.fragment_text));
                tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
                view_quanbu.setBackgroundColor(getResources().getColor(R.color.orange));
                view_system.setBackgroundColor(getResources().getColor(R.color.white));
                view_free.setBackgroundColor(getResources().getColor(R.color.white));
                view_vip.setBackgroundColor(getResources().getColor(R.color.white));
                tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
                // shownclasses and the adapter are pointed at the same list together, keeping row
                // positions aligned with the click handler.
                shownclasses = myclasses;
                adapter.setBanners(myclasses);
                adapter.notifyDataSetChanged();
                if (myclasses != null && myclasses.size() > 0) {
                    ll_null_layout.setVisibility(View.GONE);
                } else {
                    ll_null_layout.setVisibility(View.VISIBLE);
                    ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
                    tv_null_layout.setText("返回");
                    // The back listener is attached again because the VIP tab's empty state
                    // replaces it with a buy handler.
                    ll_null_layout.setOnClickListener(backOnClickListener);
                }
            }
        });
        ll_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_free.setTextColor(getResources().getColor(R.color.fragment_text));
                tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
                view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
                view_system.setBackgroundColor(getResources().getColor(R.color.white));
                view_free.setBackgroundColor(getResources().getColor(R.color.orange));
                view_vip.setBackgroundColor(getResources().getColor(R.color.white));
                tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
                // Same pattern as the all tab, showing only courses classified as free in onNext.
                shownclasses = freeclasses;
                adapter.setBanners(freeclasses);
                adapter.notifyDataSetChanged();
                if (freeclasses != null && freeclasses.size() > 0) {
                    ll_null_layout.setVisibility(View.GONE);
                } else {
                    ll_null_layout.setVisibility(View.VISIBLE);
                    ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
                    tv_null_layout.setText("返回");
                    ll_null_layout.setOnClickListener(backOnClickListener);
                }
            }
        });
        ll_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_system.setTextColor(getResources().getColor(R.color.fragment_text));
                view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
                view_system.setBackgroundColor(getResources().getColor(R.color.orange));
                view_free.setBackgroundColor(getResources().getColor(R.color.white));
                view_vip.setBackgroundColor(getResources().getColor(R.color.white));
                tv_vip.setTextColor(getResources().getColor(R.color.spoken_back_press));
                // Shows the courses that onNext did not classify as free.
                shownclasses = systemclasses;
                adapter.setBanners(systemclasses);
                adapter.notifyDataSetChanged();
                if (systemclasses != null && systemclasses.size() > 0) {
                    ll_null_layout.setVisibility(View.GONE);
                } else {
                    ll_null_layout.setVisibility(View.VISIBLE);

                    ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
                    tv_null_layout.setText("返回");
                    ll_null_layout.setOnClickListener(backOnClickListener);
                }
            }
        });
        ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_quanbu.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_free.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_system.setTextColor(getResources().getColor(R.color.spoken_back_press));
                tv_vip.setTextColor(getResources().getColor(R.color.fragment_text));
                view_quanbu.setBackgroundColor(getResources().getColor(R.color.white));
                view_system.setBackgroundColor(getResources().getColor(R.color.white));
                view_free.setBackgroundColor(getResources().getColor(R.color.white));
                view_vip.setBackgroundColor(getResources().getColor(R.color.orange));
                // Unlike the other tabs, an empty VIP list shows a different image and text, and
                // tapping the layout opens the VIP dialog instead of closing the screen.
                shownclasses = Vipclasses;
                adapter.setBanners(Vipclasses);
                adapter.notifyDataSetChanged();
                if (Vipclasses != null && Vipclasses.size() > 0) {
                    ll_null_layout.setVisibility(View.GONE);
                } else {
                    ll_null_layout.setVisibility(View.VISIBLE);

                    ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
                    tv_null_layout.setText("购买");
                    // This listener stays on the layout until another tab's empty state puts the
                    // back listener back.
                    ll_null_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogThridUtils.showVipWindowDialog("MyPaidClassActivity", "我的课程", MyPaidClassActivity.this, true, true);
                        }
                    });
                }
            }
        });

        exscrollview_fragment.setOnScrollListener(new ExScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
            }
        });
    }

    /**
     * Receives taps on banners from the carousel; course-list rows are handled by
     * onItemClickListener instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onDestroy() {
        // Cancels the request so a late response cannot update the views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void GetNewTypeData() {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.service.example/", ReviewsService.class);
        // The request is keyed by the phone value stored through SPUtils, with the given default
        // when none is stored.
        Observable<CetMyBuyClassResponse> observable = reviewsService.loadCetMyBuyClass(SPUtils.getPhone("phone", ""));
        // The request runs on an IO thread and its callbacks arrive on the main thread, which lets
        // them update views directly.
        subscription = observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, not only UnknownHostException, leaves the lists untouched,
                        // so the cached list from ini() stays on screen. When the displayed list
                        // is empty, the empty layout is shown.
                        if (shownclasses.isEmpty()) {
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        // The lists are replaced only for result code 200 with a non-empty book
                        // list; every other outcome shows the empty layout and leaves all lists as
                        // they were.
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                // The cache is cleared and refilled in place, so any holder of
                                // this list reference, including the adapter before the first tab
                                // tap, sees the new contents.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // onNext already runs on the main thread, so runOnUiThread
                                // executes this Runnable immediately, before the statement that
                                // follows it.
                                MyPaidClassActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        // This reference comparison is true only when no tab has
                                        // been tapped yet; switching to myclasses makes the all
                                        // tab the displayed list from now on.
                                        if (shownclasses == DataManager.Instance().myPaidClassList) {
                                            shownclasses = myclasses;
                                        }
                                        adapter.setBanners(shownclasses);
                                        // Setting the adapter again rebinds the list view to the
                                        // adapter's updated list.
                                        favWordListView.setAdapter(adapter);

                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                        // Each course goes into exactly one of the free and system
                                        // lists and may also go into the VIP list; for example, a
                                        // course with class_type "公开课" and is_free_vip "1" lands
                                        // in both freeclasses and Vipclasses.
                                        for (MyClass mc : myclasses) {
                                            if (mc.class_type.equals("公开课")) {
                                                freeclasses.add(mc);
                                            } else {
                                                systemclasses.add(mc);
                                            }
                                            if ("1".equals(mc.is_free_vip)) {
                                                Vipclasses.add(mc);
                                            }
                                        }
                                        // Refreshes the rows once every tab list has been rebuilt,
                                        // so the adapter shows a filled list even when a non-all
                                        // tab is selected.
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                // Runs after the tab lists are rebuilt and shows the empty
                                // layout only when the currently selected tab's list is empty.
                                ll_null_layout.setVisibility(shownclasses.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                ll_null_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A result code other than 200 shows the empty layout without changing
                            // any list.
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }
}
