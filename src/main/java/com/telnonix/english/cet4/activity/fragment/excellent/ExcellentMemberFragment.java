/*
 * Lists the member courses from DataManager's vipmclasses list in a ListView through an
 * ExcellentCourseAdapter, using the same cell layout as the other course tabs. A null or empty
 * list swaps in a placeholder whose image and "购买" label lead to a purchase. Tapping it opens the
 * membership dialog from DialogThridUtils instead of going back. The list must be filled, as
 * MyExcellentActivity does in onCreate, before this view is created.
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
import com.telnonix.english.cet4.utils.DialogThridUtils;

public class ExcellentMemberFragment extends BaseFragment {
    private ExcellentCourseAdapter testAdapterA;
    ListView listView;
    ImageView ig_null_layout;
    LinearLayout linearLayout;
    TextView tv_null_layout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is the one the other three tabs use, so the view ids looked up below are the
        // same in every tab.
        View view = inflater.inflate(R.layout.layout_excellent_cell, container, false);
        setView(view);
        return view;
    }
    private void setView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view_excellent);
        testAdapterA = new ExcellentCourseAdapter(getActivity());
        listView.setAdapter(testAdapterA);
        testAdapterA.setBanners(DataManager.Instance().vipmclasses);
        testAdapterA.notifyDataSetChanged();
        // The placeholder views are looked up after the adapter is set. That order is harmless
        // because both steps finish before the emptiness check.
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_null_layout_excellent);
        ig_null_layout = (ImageView) view.findViewById(R.id.ig_null_layout);
        tv_null_layout = (TextView) view.findViewById(R.id.tv_null_layout);
        // Unlike the other tabs, this fragment attaches a click listener only in the empty branch,
        // so the hidden placeholder has no listener when courses exist.
        if (DataManager.Instance().vipmclasses == null || DataManager.Instance().vipmclasses.size() <= 0){
            linearLayout.setVisibility(View.VISIBLE);
            ig_null_layout.setImageDrawable(getResources().getDrawable(R.drawable.favvip_bg));
            tv_null_layout.setText("购买");
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the activity name, the "我的课程" label, the host activity and two true
                    // flags to the dialog helper.
                    DialogThridUtils.showVipWindowDialog("ExcellentCourseTypeActivity", "我的课程",getActivity(), true, true);
                }
            });
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }
}
