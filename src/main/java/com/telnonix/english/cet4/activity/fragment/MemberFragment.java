/*
 * Shows purchased courses in the same layout as CallFragment but narrows the list to one course
 * type, and its placeholder opens a purchase dialog instead of going back. onCreateView finds the
 * views, attaches an empty adapter, shows the placeholder, then requests the purchases for the
 * saved phone number. On a 200 result with books, the shared DataManager list and myclasses are
 * refilled, and the rows are split by class_type into three lists on the main thread. The adapter
 * ends on the member-course list when that list has entries, and on all purchased rows otherwise.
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
import com.telnonix.english.cet4.utils.DialogThridUtils;
import com.telnonix.english.cet4.utils.SPUtils;

import java.net.UnknownHostException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberFragment extends BaseFragment {
    MyPaidClassAdapter adapter;
    ListView listView;
    public TextView tv_null_layout;
    public ImageView ig_null_layout;
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    /**
     * Filled with rows whose class_type equals the member-course label; once it has any, it
     * becomes the adapter's data.
     */
    ArrayList<MyClass> Vipclasses = new ArrayList<>();
    LinearLayout ll_null_layout;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kc_layout_call, container, false);
        initview(view);
        ini();
        GetNewTypeData();
        return view;
    }

    private void initview(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_my);
        ll_null_layout = (LinearLayout) view.findViewById(R.id.ll_null_layout);
        tv_null_layout = (TextView) view.findViewById(R.id.tv_null_layout);
        ig_null_layout = (ImageView) view.findViewById(R.id.ig_null_layout);
    }

    private void ini() {
        adapter = new MyPaidClassAdapter(getContext());
        // Unlike CallFragment, the adapter is attached here, before any data has arrived.
        listView.setAdapter(adapter);
        // Vipclasses is only filled in onNext, so on a first creation this takes the else branch
        // and shows the purchase placeholder.
        if (Vipclasses != null && Vipclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);
        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
            tv_null_layout.setText("购买");
            ll_null_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the VIP dialog from DialogThridUtils, passing the host activity.
                    DialogThridUtils.showVipWindowDialog("MyPaidClassActivity", "我的课程", getActivity(), true, true);
                }
            });
        }
    }


    private void GetNewTypeData() {
        String url = "http://www.english-course.example/";
        ReviewsService service = ServiceFactory.createService(url, ReviewsService.class);
        service.loadCetMyBuyClass(SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show nothing; the placeholder keeps whatever state ini gave it.
                        if ((e instanceof UnknownHostException)) {
                        }
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        // Success needs result code 200 and a non-empty book list; otherwise the
                        // placeholder is shown.
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // This check comes after the DataManager update, so the shared
                                // list is refreshed even when the fragment has no activity.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        // The adapter first gets all rows; if the loop below finds
                                        // a member row it switches to Vipclasses, otherwise every
                                        // purchased row stays shown. For rows typed open, member
                                        // and other, freeclasses gets 1, systemclasses 2,
                                        // Vipclasses 1, and the list shows the one member row.
                                        adapter.setBanners(myclasses);
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                        // sort the courses by type; the list ends up showing member courses
                                        for (MyClass mc : myclasses) {
                                            // equals is called on the row's class_type, so each
                                            // row must have a non-null class_type.
                                            if (mc.class_type.equals("公开课")) {
                                                freeclasses.add(mc);
                                            } else {
                                                // Every row that is not an open course lands here,
                                                // member courses included, so a member row is held
                                                // in both systemclasses and Vipclasses.
                                                systemclasses.add(mc);
                                            }
                                            if (mc.class_type.equals("会员课")) {
                                                Vipclasses.add(mc);
                                                // These run again for each member row found, each
                                                // time with the same list, so the adapter holds
                                                // Vipclasses after the first match.
                                                adapter.setBanners(Vipclasses);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                                // The placeholder is hidden whenever books exist, even if none of
                                // them is a member course.
                                ll_null_layout.setVisibility(View.GONE);
                            } else {
                                ll_null_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

}
