/*
 * Shows the user's purchased classes in a list, narrowed to those whose class_type is "公开课" when
 * any exist, with an empty-state panel that acts as a back button. onCreateView looks up the
 * views, builds the adapter and the empty state, then starts one network request. On success the
 * response handler refills the shared DataManager.Instance().myPaidClassList and the local lists,
 * attaches the adapter and hides the empty panel. The four ArrayList fields are rebuilt together
 * on each successful response, so they only agree with one another after onNext has run.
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

public class OpenFragment extends BaseFragment {

    ListView listView;
    LinearLayout ll_null_layout;
    public TextView tv_null_layout;
    public ImageView ig_null_layout;
    MyPaidClassAdapter adapter;
    /**
     * myclasses holds every book from the latest successful response. freeclasses and
     * systemclasses split it by class_type, while Vipclasses is tested separately and so can
     * overlap either of them.
     */
    ArrayList<MyClass> myclasses=new ArrayList<>();
    ArrayList<MyClass> freeclasses=new ArrayList<>();
    ArrayList<MyClass> systemclasses=new ArrayList<>();
    ArrayList<MyClass> Vipclasses=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.kc_layout_call,container,false);
        // initview must run before ini, because ini reads ll_null_layout and the other views it
        // looks up.
        initview(view);
        ini();
        GetNewTypeData();
        return  view;
    }
    private  void initview(View view){
        listView=view.findViewById(R.id.list_view_my);
        ll_null_layout=view.findViewById(R.id.ll_null_layout);
        tv_null_layout=view.findViewById(R.id.tv_null_layout);
        ig_null_layout=view.findViewById(R.id.ig_null_layout);
    }

    private  void ini(){

        // The adapter starts with the shared paid list but is not attached to listView here.
        // listView.setAdapter is only called in onNext, so the list stays blank until a successful
        // response arrives.
        adapter =new MyPaidClassAdapter(getContext());
        adapter.setBanners(DataManager.Instance().myPaidClassList);
        // On a first creation freeclasses is still empty, so the empty panel starts visible with
        // the back action, and onNext hides it once books arrive.
        if (freeclasses!=null&&freeclasses.size()>0){
            ll_null_layout.setVisibility(View.GONE);
        }else {
            ll_null_layout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            ll_null_layout.setOnClickListener(backOnClickListener);
        }


    }
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the empty panel hands off to the host activity's back handling.
            getActivity().onBackPressed();
        }
    };

    private void GetNewTypeData(){
        // The request sends the phone value read through SPUtils.getPhone and runs on the io
        // scheduler. observeOn(AndroidSchedulers.mainThread()) delivers every callback on the main
        // thread.
        ServiceFactory.createService("http://www.cet-app.example/", ReviewsService.class)
                .loadCetMyBuyClass(SPUtils.getPhone("phone","")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetMyBuyClassResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {

                        // Errors of any kind, including UnknownHostException, leave the views
                        // untouched, so the empty panel stays as ini set it.
                        if (error instanceof UnknownHostException) {

                            return;
                        }


                    }

                    @Override
                    public void onNext(CetMyBuyClassResponse Response) {
                        // Only result code 200 with a non-empty book list counts as success. Any
                        // other code, or an empty or null list, shows the empty panel.
                        if (200 == Response.getResult_code()) {
                            if (Response.getBooks()!=null&&Response.getBooks().size()>0){
                                // Clearing and refilling replaces the shared list's contents in
                                // place, so code holding the same list reference sees the new
                                // books.
                                DataManager.Instance().myPaidClassList.clear();
                                DataManager.Instance().myPaidClassList.addAll(Response.getBooks());
                                // onNext already runs on the main thread, so runOnUiThread
                                // executes the Runnable at once. The lists and adapter are
                                // therefore filled before the empty panel is hidden below.
                                if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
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
                                        // Example: for three books where only the second has
                                        // class_type "公开课", freeclasses gets one and systemclasses
                                        // two, and the adapter ends up showing that one book. If
                                        // none match, the adapter keeps showing all three from
                                        // myclasses. equals is called on class_type, so each book
                                        // needs a non-null class_type.
                                        for (MyClass mc:myclasses){
                                            if (mc.class_type.equals("公开课")){

                                                freeclasses.add(mc);
                                                adapter.setBanners(freeclasses);
                                                adapter.notifyDataSetChanged();
                                            }else {
                                                systemclasses.add(mc);
                                            }

                                            // Putting the literal first means a null is_free_vip
                                            // is simply not counted.
                                            if ("1".equals(mc.is_free_vip)){
                                                Vipclasses.add(mc);

                                            }

                                        }
                                    }
                                });
                                ll_null_layout.setVisibility(View.GONE);
                            }else {
                                ll_null_layout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ll_null_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
