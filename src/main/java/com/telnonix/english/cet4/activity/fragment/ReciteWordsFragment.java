/*
 * Word-study home screen that lists one entry per book type fetched from the server. Its buttons
 * log a stats event and join a group, open a mini-program page through the IWXAPI SDK, or dismiss
 * a promotional panel. onCreateView binds the 18 @BindView fields through
 * ReciteWordsFragment_ViewBinding, sets up the adapter and listeners, then starts the books
 * request. onResume reloads a saved MyBooks from SPUtils to fill the header row. The request
 * subscription and the unbinder are released in onDestroyView, after which the bound fields are
 * null.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.recitewords.WordMainActivity;
import com.telnonix.english.cet4.adapter.recitewords.WordAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.entity.MyAiWordResponse;
import com.telnonix.english.cet4.entity.MyBooks;
import com.telnonix.english.cet4.entity.UserCountInfo;
import com.telnonix.english.cet4.manager.AccountManager;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.ApplicationUIUtils;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MyListView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReciteWordsFragment extends BaseFragment {


    @BindView(R.id.tv_title_info)
    public TextView tv_title_info;
    @BindView(R.id.tv_title_type)
    public TextView tv_title_type;
    @BindView(R.id.tv_title_item)
    public TextView tv_title_item;
    @BindView(R.id.tv_all_item)
    public TextView tv_all_item;
    @BindView(R.id.tv_info_item)
    public TextView tv_info_item;
    @BindView(R.id.tv_number_item)
    public TextView tv_number_item;
    @BindView(R.id.tv_adaptertitle_item)
    public TextView tv_adaptertitle_item;
    @BindView(R.id.btn_title_left)
    public ImageView btn_title_left;
    @BindView(R.id.btn_title)
    public Button btn_title;
    @BindView(R.id.continue_original_btn)
    public Button continue_original_btn;
    @BindView(R.id.immediate_use_btn)
    public Button immediate_use_btn;
    @BindView(R.id.btn_title_right)
    public TextView btn_title_right;
    @BindView(R.id.title_item_ll)
    public LinearLayout title_item_ll;
    @BindView(R.id.listview_item)
    public MyListView listview_item;
    @BindView(R.id.hide_bar)
    public LinearLayout hide_bar;
    @BindView(R.id.hide_bar2)
    public LinearLayout hide_bar2;
    @BindView(R.id.ll_title_right)
    public LinearLayout ll_title_right;
    @BindView(R.id.first_page)
    public RelativeLayout first_page;
    /**
     * Returned by ButterKnife.bind. Its unbind may be called only once per binding, since a second
     * call throws IllegalStateException.
     */
    private Unbinder unbinder;
    /**
     * Kept so onDestroyView can stop the books request from delivering results.
     */
    private Subscription booksSubscription;
    WordAdapter testAdapter;

    /**
     * Keeps its previous value when SPUtils later holds nothing or something other than a MyBooks,
     * because onResume only overwrites it when a MyBooks is found.
     */
    MyBooks myBooks = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_words, container, false);
        // Binding must come before setView, which reads the bound fields and would otherwise hit
        // null views.
        unbinder = ButterKnife.bind(this, view);
        findView(view);
        setView(view);
        update();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SPUtils.getBean("myBooks") != null && SPUtils.getBean("myBooks") instanceof MyBooks) {
            myBooks = (MyBooks) SPUtils.getBean("myBooks");
        }

        if (myBooks != null) {
            tv_title_item.setVisibility(View.VISIBLE);
            title_item_ll.setVisibility(View.VISIBLE);
            tv_all_item.setVisibility(View.VISIBLE);
            tv_title_type.setText(myBooks.booktype);
            tv_title_info.setText(myBooks.booktypetitle);

            // An empty subtitle is replaced in the object itself, so a book named "X" with
            // subtitle "" displays as "X(正序)". The change stays in myBooks but is not saved back
            // to SPUtils here. subtitle must be non-null for equals to be called.
            if (myBooks.subtitle.equals("")) {
                myBooks.subtitle = "正序";
            }
            tv_info_item.setText(myBooks.name + "(" + myBooks.subtitle + ")");
            tv_number_item.setText(myBooks.number);


            // A new listener replaces the previous one on each resume and passes whatever myBooks
            // holds at click time.
            title_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), WordMainActivity.class);
                    intent.putExtra("MyBooks", myBooks);
                    getActivity().startActivity(intent);
                }
            });

        } else {
            tv_title_item.setVisibility(View.GONE);
            title_item_ll.setVisibility(View.GONE);
            tv_all_item.setVisibility(View.GONE);
        }

        // These lines run after either branch, so the header row ends hidden every time onResume
        // runs, whatever myBooks held. The text set above is still in place if something later
        // shows these views.
        tv_title_item.setVisibility(View.GONE);
        title_item_ll.setVisibility(View.GONE);
        tv_all_item.setVisibility(View.GONE);


        // The left button and the promotional panel with its two bars are also hidden on every
        // resume.
        btn_title_left.setVisibility(View.GONE);
        first_page.setVisibility(View.GONE);
        hide_bar.setVisibility(View.GONE);
        hide_bar2.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first stops onNext from running once the bindings are cleared.
        if (booksSubscription != null) {
            booksSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    private void findView(View view) {
    }

    private void setView(View view) {
        testAdapter = new WordAdapter(getActivity());
        listview_item.setAdapter(testAdapter);
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a stats record for the click and passes it to
                // ApplicationUIUtils.setPageStatslog before the group join. Appending "" to the
                // channel turns a null config value into the text "null".
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code = "Button_4";
                info.from_position_name = "加入QQ群";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel") + "";
                info.content_type = "action";
                info.ext1 = "加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);

                // The group key comes from the "qun" config entry.
                AccountManager.Instace(getActivity()).joinQQGroup(ConfigManager.Instance(getActivity()).loadString("qun"));
            }
        });


        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The left button and continue_original_btn do the same thing: they hide the panel
                // and both bars and keep no other state.
                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });
        continue_original_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);

            }
        });
        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the context field inherited by the fragment for both the SDK instance and
                // the config lookup.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                String phone = ConfigManager.Instance(context).loadString("phone");
                //拉起小程序
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                // The phone is appended as is, so a null config value becomes "phone=null" in the
                // page path.
                req.path = "pages/sel_cihui/sel_cihui?type=cet4&phone=" + phone;//拉起小程序页面的可带参路径
                req.miniprogramType = 0;// 正式版
                api.sendReq(req);


            }
        });

    }

    private void update() {
        checkEvaluate();
    }

    private void checkEvaluate() {

        // The result is delivered on the main thread. onError does nothing, so a failed request
        // leaves the list as it was.
        booksSubscription = ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class)
                .getAiBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyAiWordResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyAiWordResponse mMyAiWordResponse) {
                        if (mMyAiWordResponse.getResult_code() == 200 && mMyAiWordResponse.info != null && mMyAiWordResponse.info.size() > 0) {
                            ArrayList<MyBooks> titles = new ArrayList<MyBooks>();
                            ArrayList<String> asd = new ArrayList<String>();
                            // Keeps the first book of each booktype. The test compares whole
                            // type names against the types already seen.
                            for (MyBooks b : mMyAiWordResponse.info) {
                                // Example: booktypes A, A, B, A give titles [first A, B] and asd
                                // [A, B]. Later books of a type already seen are dropped, and the
                                // order of first appearance is kept.
                                if (titles.size() < 1) {
                                    titles.add(b);
                                    asd.add(b.booktype);
                                } else if (!asd.contains(b.booktype)) {
                                    titles.add(b);
                                    asd.add(b.booktype);
                                }
                            }

                            // The adapter gets the reduced list. The response's title field is
                            // overwritten with it, and the whole response replaces whatever
                            // DataManager held before.
                            testAdapter.setBanners(titles);
                            mMyAiWordResponse.title = titles;
                            DataManager.Instance().mMyAiWordResponse = mMyAiWordResponse;
                        }
                    }
                });
    }
}
