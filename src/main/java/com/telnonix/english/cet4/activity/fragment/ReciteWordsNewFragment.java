/*
 * Shows the word-recitation home screen: a first-page panel with two buttons, a list of book
 * categories filled from the network, and a row for the last chosen book. onCreateView binds the
 * views, wires the click handlers and starts one request. The result of that request is reduced to
 * one book per booktype, handed to WordAdapter, and saved in the DataManager singleton for later
 * screens. onResume reloads the chosen book from SPUtils and resets which panels are visible.
 * onDestroyView cancels the request before it releases the view bindings.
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

public class ReciteWordsNewFragment extends BaseFragment {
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
    @BindView(R.id.tv_title_info)
    public TextView tv_title_info;
    @BindView(R.id.tv_info_item)
    public TextView tv_info_item;
    @BindView(R.id.tv_all_item)
    public TextView tv_all_item;
    @BindView(R.id.tv_title_type)
    public TextView tv_title_type;
    @BindView(R.id.tv_title_item)
    public TextView tv_title_item;
    @BindView(R.id.tv_number_item)
    public TextView tv_number_item;
    @BindView(R.id.tv_adaptertitle_item)
    public TextView tv_adaptertitle_item;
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
     * Created in setView and filled by the callback in checkEvaluate, so setView has to run before
     * any result can arrive.
     */
    WordAdapter testAdapter;
    private Unbinder unbinder;
    /**
     * Holds the request started in checkEvaluate so that onDestroyView can cancel it. It stays
     * null until update has run.
     */
    private Subscription booksSubscription;
    /**
     * Holds the last book read from SPUtils under the key myBooks. When that entry is absent the
     * previous value is kept, so a book loaded once stays until it is replaced.
     */
    MyBooks myBooks = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_recite_words, container, false);
        // Binding must come first, because setView and onResume use the annotated fields, which
        // stay null until ButterKnife fills them from this view.
        unbinder = ButterKnife.bind(this, inflate);
        findView(inflate);
        setView(inflate);
        // Starts the network request once for each view creation, not on every resume.
        update();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // instanceof is false for null, so only a stored MyBooks object replaces the field.
        if(SPUtils.getBean("myBooks")!=null&&SPUtils.getBean("myBooks")instanceof MyBooks){
            myBooks= (MyBooks) SPUtils.getBean("myBooks");
        }
        if (myBooks != null) {
            tv_title_item.setVisibility(View.VISIBLE);
            title_item_ll.setVisibility(View.VISIBLE);
            tv_all_item.setVisibility(View.VISIBLE);
            tv_title_type.setText(myBooks.booktype);
            tv_title_info.setText(myBooks.booktypetitle);
            // An empty subtitle gets a default order label, written back into myBooks itself, so
            // the row reads name(label) rather than name().
            if(myBooks.subtitle.equals("")){
                myBooks.subtitle="正序";
            }
            tv_info_item.setText(myBooks.name+"("+myBooks.subtitle+")");
            tv_number_item.setText(myBooks.number);
            // The listener reads the myBooks field at tap time, so it opens WordMainActivity with
            // whatever book the latest resume loaded.
            title_item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // These lines run after either branch. Once onResume ends, the book row and the all-items
        // label are gone and first_page is showing, whatever myBooks held.
        tv_title_item.setVisibility(View.GONE);
        title_item_ll.setVisibility(View.GONE);
        tv_all_item.setVisibility(View.GONE);
        btn_title_left.setVisibility(View.GONE);
        first_page.setVisibility(View.VISIBLE);
        hide_bar.setVisibility(View.GONE);
        hide_bar2.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onNext from running after the view has been torn down.
        if (booksSubscription != null) {
            booksSubscription.unsubscribe();
        }
        // unbind throws IllegalStateException on a second call, so it must run exactly once for
        // each binding made in onCreateView.
        unbinder.unbind();
    }

    private void findView(View inflate) {

    }

    private void setView(View inflate) {
        // The adapter starts empty; the callback in checkEvaluate supplies its books.
        testAdapter = new WordAdapter(getActivity());
        listview_item.setAdapter(testAdapter);
        ll_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a stats event for the tap before joining, with the channel config value
                // as vendor. Appending an empty string turns a null channel into the text null.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "joinQQGroup";
                info.page_name = "加入QQ群";
                info.from_page_code = "UserCenterFragment";
                info.from_page_name = "个人";
                info.from_position_code ="Button_" + "4";
                info.from_position_name = "加入QQ群";
                info.vendor = ConfigManager.Instance(getActivity()).loadString("channel")+"";
                info.content_type = "action";
                info.ext1 ="加入QQ群";
                ApplicationUIUtils.setPageStatslog(info);
                // The group key comes from the qun config entry and is passed unchanged to
                // AccountManager.
                String key = ConfigManager.Instance(getActivity()).loadString("qun");
                AccountManager.Instace(getActivity()).joinQQGroup(key);
            }
        });
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows first_page again and hides both bars, the same state that onResume leaves.
                first_page.setVisibility(View.VISIBLE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });
        continue_original_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first_page and both bars, which reveals the rest of the layout.
                first_page.setVisibility(View.GONE);
                hide_bar.setVisibility(View.GONE);
                hide_bar2.setVisibility(View.GONE);
            }
        });
        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String APP_ID = "YOUR_WECHAT_APP_ID";
                // Builds a new WeChat API handle on every tap and asks WeChat to open the mini
                // program named in req.userName.
                IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
                ConfigManager.Instance(context).loadString("phone");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = 0;//// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
    }

    private void update() {
        checkEvaluate();

    }

    private void checkEvaluate() {
        // A new service is created on every call against a fixed base URL. The request runs on an
        // io thread and its callbacks run on the main thread.
        ReviewsService reviewsService = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        booksSubscription = reviewsService.getAiBooks()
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
                        // Only a 200 result code with a non-empty info list changes anything; in
                        // every other case the adapter and DataManager are left untouched.
                        if (mMyAiWordResponse.getResult_code() == 200) {
                            if (mMyAiWordResponse.info != null && mMyAiWordResponse.info.size() > 0) {
                                ArrayList<MyBooks> mBooks = new ArrayList<MyBooks>();
                                ArrayList<String> booklist = new ArrayList<String>();
                                // Keeps the first book of each booktype in response order, e.g.
                                // types A, B, A keep the first A and B. The check compares whole
                                // booktype values already seen.
                                for (MyBooks mMyBooks :mMyAiWordResponse.info) {
                                    if (mBooks.size() < 1) {
                                        mBooks.add(mMyBooks);
                                        booklist.add(mMyBooks.booktype);
                                    } else {
                                        if(booklist.contains(mMyBooks.booktype)){
                                        }else {
                                            mBooks.add(mMyBooks);
                                            booklist.add(mMyBooks.booktype);
                                        }

                                    }
                                }
                                // The adapter gets the reduced list. The title field of the
                                // response is then overwritten with the same list before the whole
                                // response is stored in DataManager for other screens.
                                testAdapter.setBanners(mBooks);
                                mMyAiWordResponse.title = mBooks;
                                DataManager.Instance().mMyAiWordResponse = mMyAiWordResponse;

                            }
                        }
                    }
                });
    }
}
