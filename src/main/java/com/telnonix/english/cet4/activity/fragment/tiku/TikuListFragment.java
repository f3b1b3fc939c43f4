/*
 * Shows one list of question types filtered by the public title field. onCreateView sets up the
 * adapter and requests the types for the fixed ids "2", "124" and "0". On success only the types
 * whose name contains title are kept, and they are shown only if at least one matched. title has
 * to be set before the response arrives, because the filter reads it then. The request's
 * Subscription is kept so that onDestroyView can cancel a pending request before unbinding.
 */
package com.telnonix.english.cet4.activity.fragment.tiku;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.other.TikuInfoAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.entity.TypeInfo;
import com.telnonix.english.cet4.entity.TypeResponse;
import com.telnonix.english.cet4.service.ReviewsService;
import com.telnonix.english.cet4.service.ServiceFactory;
import com.telnonix.english.cet4.widget.MyListView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能: 各种题导页
 *
 */

public class TikuListFragment extends BaseFragment{

    private Unbinder unbinder;
    /**
     * Handle on the type request, kept so that onDestroyView can unsubscribe from it.
     */
    private Subscription mTypeSubscription;

    private MyListView listView;
    private TikuInfoAdapter testAdapterA;
    private ArrayList<TypeInfo> mTypeInfoAry = new ArrayList<>();
    public String title;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tiku_list, container, false);

        unbinder = ButterKnife.bind(this, view);
        testAdapterA = new TikuInfoAdapter(getActivity());
        listView =  view.findViewById(R.id.tiku_list);
        listView.setAdapter(testAdapterA);

        getTypeData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first means a late response no longer reaches the adapter after the view
        // has been torn down.
        if (mTypeSubscription != null) {
            mTypeSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
    /*Banner下方列表*/
    private void getTypeData() {
        mTypeSubscription = ServiceFactory.createService("http://www.examhost.example/", ReviewsService.class)
                .gettype("2","124","0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TypeResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TypeResponse Response) {
                        if (200 == Response.getResult_code()) {
                            mTypeInfoAry.clear();
                            // A type is kept when its name contains title; for example, a title of
                            // "真题" keeps a type named "历年真题".
                            for(int i=0;i<Response.getInfo().size();i++){
                                TypeInfo typeInfo = Response.getInfo().get(i);
                                if(typeInfo.name.contains(title)){
                                    mTypeInfoAry.add(typeInfo);
                                }
                            }

                            // When nothing matches, the adapter keeps whatever it showed before,
                            // and mTypeInfoAry is left empty.
                            if(mTypeInfoAry.size()>0){
                                testAdapterA.setBanners(mTypeInfoAry);
                                testAdapterA.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    /**
     * A message with what equal to 1 pushes the current mTypeInfoAry to the adapter; messages with
     * any other code are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                testAdapterA.setBanners(mTypeInfoAry);
                testAdapterA.notifyDataSetChanged();
            }
        }
    };
}
