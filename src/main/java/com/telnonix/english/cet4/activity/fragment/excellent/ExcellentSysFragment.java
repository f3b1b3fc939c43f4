/*
 * Shows the full-course classes held in DataManager's systemclasses list in a ListView through an
 * ExcellentCourseAdapter. MyExcellentActivity fills that list before this view is created. When
 * the list is null or empty, a placeholder with an image and a "返回" label is shown instead, and
 * tapping it sends a back press to the host activity.
 */
package com.telnonix.english.cet4.activity.fragment.excellent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.adapter.excellentcourse.ExcellentCourseAdapter;
import com.telnonix.english.cet4.base.BaseFragment;
import com.telnonix.english.cet4.manager.DataManager;

public class ExcellentSysFragment extends BaseFragment {
    private ExcellentCourseAdapter testAdapterA;
    ListView listView;
    LinearLayout linearLayout;
    ImageView ig_null_layout;
    TextView tv_null_layout;
    /**
     * Used only for the empty placeholder. It dereferences getActivity(), so it relies on the
     * fragment being attached.
     */
    private  View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 当前Fragment所在的Activity
            getActivity().onBackPressed();
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.layout_excellent_cell, container, false);
        setView(view);
        return view;
    }
    private void setView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_excellent);
        // Unlike the public and all-courses tabs, the back listener is attached only in the empty
        // branch below.
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_null_layout_excellent);
        ig_null_layout = (ImageView) view.findViewById(R.id.ig_null_layout);
        tv_null_layout = (TextView) view.findViewById(R.id.tv_null_layout);
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA);
        testAdapterA.setBanners(DataManager.Instance().systemclasses);
        // Tells the ListView to redraw from the adapter once the list has been passed in.
        testAdapterA.notifyDataSetChanged();
        // Null and size zero both count as empty. Otherwise the placeholder is set to GONE so the
        // list uses the full layout.
        if (DataManager.Instance().systemclasses == null || DataManager.Instance().systemclasses.size() <= 0 ){
            linearLayout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favword_bg));
            tv_null_layout.setText("返回");
            linearLayout.setOnClickListener(backOnClickListener);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
