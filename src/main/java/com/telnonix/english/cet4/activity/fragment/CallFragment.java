/*
 * Shows the user's purchased courses in a list, with a placeholder panel that sends the user back
 * when there is nothing to show. onCreateView looks up the views and sets up the adapter and
 * placeholder from the current myclasses list. It then starts one request for the purchases tied
 * to the phone number saved through SPUtils. On a 200 result with books, the response replaces
 * both DataManager's shared myPaidClassList and the fragment's own list, and the adapter is
 * attached to the ListView; otherwise the placeholder stays visible. The request's Subscription is
 * kept so that onDestroyView can cancel it.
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
import android.widget.Toast;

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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallFragment extends BaseFragment {
    MyPaidClassAdapter adapter;
    ListView listView;
    public TextView tv_null_layout;
    public ImageView ig_null_layout;
    /**
     * Rows the adapter displays; it is cleared and refilled on each successful response, and the
     * same list object is handed to setBanners each time.
     */
    ArrayList<MyClass> myclasses = new ArrayList<>();
    ArrayList<MyClass> freeclasses = new ArrayList<>();
    ArrayList<MyClass> systemclasses = new ArrayList<>();
    ArrayList<MyClass> Vipclasses = new ArrayList<>();
    LinearLayout ll_null_layout;
    /**
     * Null until GetNewTypeData runs; kept only so onDestroyView can cancel the request.
     */
    Subscription subscription;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // MemberFragment inflates the same layout and looks up the same four view IDs.
        View view = inflater.inflate(R.layout.kc_layout_call, container, false);
        initview(view);
        // initview must run before ini, because ini changes the visibility, image and text of the
        // views it found; the request starts last so the placeholder is already set when a
        // response arrives.
        ini();
        GetNewTypeData();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Cancelling stops onNext from running after the view is gone, where it would update a
            // ListView and placeholder that are no longer shown.
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void initview(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_my);
        ll_null_layout = (LinearLayout) view.findViewById(R.id.ll_null_layout);
        tv_null_layout = (TextView) view.findViewById(R.id.tv_null_layout);
        ig_null_layout = (ImageView) view.findViewById(R.id.ig_null_layout);
    }

    private void ini() {
        adapter = new MyPaidClassAdapter(getContext());
        adapter.setBanners(DataManager.Instance().myPaidClassList);
        adapter.setBanners(myclasses);
        adapter.notifyDataSetChanged();
        // On a first creation myclasses is empty, since only onNext fills it, so the placeholder
        // starts visible with the back label; if the view is recreated on the same fragment, rows
        // from an earlier response make this branch hide it.
        if (myclasses != null && myclasses.size() > 0) {
            ll_null_layout.setVisibility(View.GONE);
        } else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            // Tapping the placeholder passes the press to the host activity's back handling.
            ll_null_layout.setOnClickListener(backOnClickListener);
        }
    }

    /**
     * As a field initializer this listener exists from construction, so it is already set when ini
     * runs from onCreateView.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };

    private void GetNewTypeData() {
        String url = "http://www.english-course.example/";
        ReviewsService service = ServiceFactory.createService(url, ReviewsService.class);
        // The saved phone number identifies the user; subscribeOn runs the call on the IO
        // scheduler and observeOn delivers each callback on the main thread.
        subscription = service.loadCetMyBuyClass(SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ((e instanceof UnknownHostException)) {
                        }
                        // Every failure shows the same short toast, whatever the exception type.
                        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final CetMyBuyClassResponse Response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped here, before DataManager is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only result code 200 counts as success; any other code, or a null or
                        // empty book list, leaves the placeholder visible.
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks() != null && Response.getBooks().size() > 0) {
                                // The shared list is emptied and refilled in place, so it then
                                // holds exactly this response's books.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // Because of observeOn, onNext already runs on the main thread, so
                                // runOnUiThread runs this block at once, before the placeholder is
                                // hidden below.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myclasses.clear();
                                        myclasses.addAll(Response.getBooks());
                                        adapter.setBanners(myclasses);
                                        // The adapter is attached to the ListView only here, so
                                        // the list has no adapter until a successful response with
                                        // books.
                                        listView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        freeclasses.clear();
                                        systemclasses.clear();
                                        Vipclasses.clear();
                                    }
                                });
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
