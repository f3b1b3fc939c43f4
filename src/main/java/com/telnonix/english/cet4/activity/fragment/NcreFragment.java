/*
 * Shows a promotional page whose button and background both look up one fixed course and open its
 * detail screen. ButterKnife binds the two views in onCreateView and releases them in
 * onDestroyView. Each tap calls getClasspayrecord with the same class number and the saved phone.
 * On code 200 with at least one info entry, the first entry is passed as the "cetLevelInfo" extra
 * to CourseDetailActivity.
 */
package com.telnonix.english.cet4.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.bean.BannerClassDataResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.utils.SPUtils;

import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NcreFragment extends BaseFragment {
    private Unbinder unbinder;

    @BindView(R.id.immediate_use_btn)
    public Button immediate_use_btn;
    @BindView(R.id.first_page)
    public RelativeLayout first_page;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ncre_ad, container, false);
        // Binding must come before setView, which sets listeners on the bound fields; the returned
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both bound fields to null, so they must not be used after the view is
        // destroyed.
        unbinder.unbind();
    }

    private void setView(View view) {
        // Both targets send the identical request, and each tap starts a new one.
        immediate_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClasspayrecord("11344");
            }
        });
        first_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClasspayrecord("11344");
            }
        });
    }

    private void getClasspayrecord(String class_no) {
        String url = "http://www.english-course.example/";
        ReviewsService service = ServiceFactory.createService(url, ReviewsService.class);
        // The request carries the class number and the saved phone number; callbacks arrive on the
        // main thread.
        service.loadCetClassList(class_no, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are ignored, so a failed tap gives no feedback.
                        if ((e instanceof UnknownHostException)) {
                        }
                    }

                    @Override
                    public void onNext(final BannerClassDataResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                // context is inherited from BaseFragment; FLAG_ACTIVITY_NEW_TASK
                                // lets startActivity launch from a context that is not an
                                // Activity.
                                Intent i = new Intent(context, CourseDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Only the first info entry is passed on; any others are ignored.
                                i.putExtra("cetLevelInfo", response.getInfo().get(0));
                                context.startActivity(i);
                            }
                        }
                    }
                });
    }
}
