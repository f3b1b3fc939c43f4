/*
 * Lists the classes bought by the user whose phone number is saved in SPUtils, with a placeholder
 * that sends the user back when nothing is shown. onCreateView finds the views, attaches an empty
 * adapter with the placeholder visible, and then requests the classes. A successful response
 * replaces the paid class list in DataManager, fills the adapter, and splits the classes by
 * class_type and is_free_vip into lists kept in fields.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.courses.MyPaidClassAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.course_video.MypaidClass.CetMyBuyClassResponse;
import com.telnonix.english.cet4.entity.MyClass;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.SPUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysFragment extends BaseFragment {
    MyPaidClassAdapter adapter;
    ListView listView;
    LinearLayout ll_null_layout;
    public TextView tv_null_layout;
    public ImageView ig_null_layout;

    /**
     * Holds the full response list, rebuilt on each success; the three lists below are filled from
     * it in the same pass.
     */
    ArrayList<MyClass> myclasses = new ArrayList<MyClass>();
    ArrayList<MyClass> freeclasses = new ArrayList<MyClass>();
    /**
     * Holds the classes whose class_type differs from the literal checked in the loop; ini reads
     * it to decide whether the placeholder shows.
     */
    ArrayList<MyClass> systemclasses = new ArrayList<MyClass>();
    ArrayList<MyClass> Vipclasses = new ArrayList<MyClass>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.kc_layout_call, container, false);
        initview(inflate);
        ini();
        GetNewTypeData();
        return inflate;
    }

    private void initview(View inflate) {
        listView = (ListView) inflate.findViewById(R.id.list_view_my);
        ll_null_layout = (LinearLayout) inflate.findViewById(R.id.ll_null_layout);
        tv_null_layout = (TextView) inflate.findViewById(R.id.tv_null_layout);
        ig_null_layout = (ImageView) inflate.findViewById(R.id.ig_null_layout);
    }

    private void ini() {
        // ini must follow initview, since it uses listView and the placeholder views that initview
        // finds.
        adapter = new MyPaidClassAdapter(getContext());
        listView.setAdapter(adapter);
        // On a new fragment systemclasses is still empty here, so the placeholder shows until a
        // response hides it.
        if (systemclasses != null && systemclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);
        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            // backOnClickListener is a field initializer, so it is already set when ini runs.
            ll_null_layout.setOnClickListener(backOnClickListener);
        }
    }

    private void GetNewTypeData() {
        ReviewsService reviewsService = ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class);
        // The phone number saved in SPUtils, defaulting to empty, identifies the user. Results
        // arrive on the main thread.
        reviewsService.loadCetMyBuyClass(SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both branches end without acting, so any error leaves the placeholder as
                        // ini set it.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                // The shared list is replaced only when the response has books; an
                                // empty or failed response leaves the old DataManager contents in
                                // place.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // onNext already runs on the main thread, so runOnUiThread
                                // executes this at once, before the placeholder is hidden below.
                                // getActivity is null once the fragment is detached.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        adapter.setBanners(myclasses);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                        // The adapter ends up showing systemclasses if any class
                                        // fails the class_type check, and all classes otherwise;
                                        // for example, a matching A and a non-matching B show only
                                        // B. A class with is_free_vip "1" also goes into
                                        // Vipclasses, so it can sit in two lists.
                                        for (MyClass mc : myclasses) {
                                            if (mc.class_type.equals("公开课")) {
                                                freeclasses.add(mc);
                                            } else {
                                                systemclasses.add(mc);
                                                adapter.setBanners(systemclasses);
                                                adapter.notifyDataSetChanged();
                                            }
                                            if ("1".equals(mc.is_free_vip)) {
                                                Vipclasses.add(mc);
                                            }
                                        }
                                    }
                                });
                                // Runs after the Runnable, so the placeholder hides only once the
                                // adapter holds the books.
                                ll_null_layout.setVisibility(View.GONE);
                            } else {
                                ll_null_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 code shows the placeholder, the same as an empty book list
                            // does.
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the placeholder acts like the Back key in the hosting activity.
            getActivity().onBackPressed();
        }
    };
}
