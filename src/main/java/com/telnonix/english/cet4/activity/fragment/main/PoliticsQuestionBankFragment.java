/*
 * Shows the user's chosen exam subjects as swipeable tabs, with one question-bank page per
 * subject. onCreateView inflates the layout, and initViews wires a tab strip to a ViewPager
 * through a shared pager adapter, sets the subject-picker row's visibility from two stored config
 * strings, and then calls addTabFragmentPager(). That method reads the 、-separated subject list
 * from preferences, makes sure it contains 考研英语一 and 考研政治, and passes each piece to
 * addTabFragmentPager(String), which maps substrings to fragment instances. onResume repeats the
 * rebuild when DataManager's isSubjectChanged flag is set, then clears the flag.
 */
package com.telnonix.english.cet4.activity.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnonix.english.cet4.R;
import com.telnonix.english.cet4.activity.Login.SelectSubjectNewActivity;
import com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet4.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

public class PoliticsQuestionBankFragment extends Fragment implements View.OnClickListener{
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Created once in initViews and reused by every rebuild, so the pager and the tab strip always
     * point at the same adapter instance.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;
    /**
     * Clickable row that opens the subject picker; its visibility is decided in initViews.
     */
    LinearLayout ll_subject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the fragment manager
        // attaches it to the container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        // All wiring, including the first tab build, happens before the view is returned, so the
        // pager already has pages when the fragment is first shown.
        initViews(view);
        return view;
    }
    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager because the tab pages are fragments nested inside this
        // fragment.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        // The tab strip is bound only after the adapter is set, so it reads the adapter the pager
        // already has.
        mTablayout.setViewPager(mViewPager);

        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                // Tab taps are sent back to the tab layout's own setCurrentItem, which keeps the
                // selected tab and the visible page together.
                mTablayout.setCurrentItem(position);
            }
        });
        //默认选中第0项
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout)view.findViewById(R.id.ll_subject);
        // The row is hidden only when the stored is_miReview string contains the given marker;
        // otherwise it is shown.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")) {
            ll_subject.setVisibility(View.GONE);
        }else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // This check runs after the review check, so a stored phone containing this value makes
        // the row visible even when the first check hid it.
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("10000000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the subject picker; when the user comes back, onResume rebuilds the tabs
                // only if isSubjectChanged is set.
                Intent ipt = new Intent();
                ipt.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(ipt);
            }
        });
        addTabFragmentPager();
    }

    /**
     * 重新加载fragment
     */
    public void addTabFragmentPager() {
        // Runs before anything is added because this method is also called from onResume, and each
        // call builds the tab list again from the stored subjects.
        mksTabFragmentPagerAdapter.cleanFrag();
        String subjectstr = SPUtils.getPrefString("SUBJECTS", "");
        // The two checks prepend in this order, so 考研英语一 ends up first and 考研政治 second when both
        // are missing; for example "英语四级、考研数学一" becomes "考研英语一、考研政治、英语四级、考研数学一" and gives four
        // tabs in that order.
        if(!subjectstr.contains("考研政治")){
            subjectstr = "考研政治、" + subjectstr;
        }
        if(!subjectstr.contains("考研英语一")){
            subjectstr = "考研英语一、" + subjectstr;
        }
        // Collapsing a doubled 、 stops an empty piece from appearing between two separators;
        // String.split also drops trailing empty pieces, so a list ending in 、 adds no extra call.
        String[] ssubjects = subjectstr.replace("、、","、").split("、");
        for (int i = 0; i < ssubjects.length; i++){
            addTabFragmentPager(ssubjects[i].replace("、",""));
        }
        // After the rebuild, the adapter is set on the pager again and the tab strip is bound
        // again, the same wiring as initViews, so both use the new page list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }
    /**
     * 添加一个fragment到Tabfragment ViewPager里
     */
    public void addTabFragmentPager(String subvalue) {
        // Each subject branch below creates its own instance, so a value that matches more than one
        // branch gives one tab per match, each with its own weid and pid.
        TikuFragment subkaoyanfrg = new TikuFragment();
//        添加四六级
        if(subvalue.contains("英语四级")){
            // The unqualified QuestionBankFragment is the imported cet4 class; the CET-6 and
            // graduate-English branches use fully qualified names to reach same-named classes in
            // other packages.
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if(subvalue.contains("英语六级")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }

        // Both graduate-English tabs create the same fragment class with no fields set, so they
        // differ only in their tab title.
        if(subvalue.contains("考研英语一")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }
        if(subvalue.contains("考研英语二")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }
//        添加科目
        if(subvalue.contains("考研政治")) {
            // The two string fields are set right after construction and before the fragment is
            // given to the adapter; every graduate subject here uses weid "2" and differs only in
            // pid.
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "考研政治");
        }
        if(subvalue.contains("考研数学一")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "考研数学一");
        }
        if(subvalue.contains("考研数学二")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "考研数学二");
        }
        if(subvalue.contains("考研数学三")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "考研数学三");
        }
        if(subvalue.contains("历史学考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "历史学考研");
        }
        if(subvalue.contains("汉硕考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "汉硕考研");
        }
        if(subvalue.contains("中医考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "中医考研");
        }
        if(subvalue.contains("西医考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "西医考研");
        }
        if(subvalue.contains("管理学联考")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "管理学联考");
        }
        if(subvalue.contains("经济学联考")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "经济学联考");
        }
        if(subvalue.contains("金融学联考")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "金融学联考");
        }
        if(subvalue.contains("教育学333")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "教育学333");
        }
        if(subvalue.contains("教育学311")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "教育学311");
        }
        if(subvalue.contains("心理学考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "心理学考研");
        }
        if(subvalue.contains("非法学考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "非法学考研");
        }
        // The key includes the &, so a value such as "非法学考研", which contains "法学考研", matches only
        // the 非法学考研 branch and does not add this tab as well; the tab title drops the &.
        if(subvalue.contains("法学&考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "法学考研");
        }
        if(subvalue.contains("计算机考研")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "2";
            subkaoyanfrg.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "计算机考研");
        }
        // From here on every subject uses weid "4"; only pid and the title change from branch to
        // branch.
        if(subvalue.contains("一级Office")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "一级Office");
        }
        if(subvalue.contains("一级WPS")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "一级WPS");
        }
        if(subvalue.contains("一级Photoshop")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "一级Photoshop");
        }
        if(subvalue.contains("二级公共基础")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级公共基础");
        }
        if(subvalue.contains("二级Office")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级Office");
        }
        if(subvalue.contains("二级WPS")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级WPS");
        }
        if(subvalue.contains("二级C语言")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级C语言");
        }
        // "二级C语言" does not contain "二级C++", so these two neighbouring checks never both match one
        // value.
        if(subvalue.contains("二级C++")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级C++");
        }
        if(subvalue.contains("二级Python")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级Python");
        }
        // Matching is by substring and the title is set on its own, so the stored text "二级Java"
        // gives the tab title "二级JAVA".
        if(subvalue.contains("二级Java")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级JAVA");
        }
        // A stored value such as "二级Web设计" also matches here because only its "二级Web" prefix is
        // checked.
        if(subvalue.contains("二级Web")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级Web设计");
        }
        if(subvalue.contains("二级SQL")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级SQL");
        }
        if(subvalue.contains("二级Access")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级Access");
        }
        if(subvalue.contains("二级VB")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "二级VB");
        }
        if(subvalue.contains("三级网络技术")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "三级网络技术");
        }
        if(subvalue.contains("三级数据库设计")) {
            subkaoyanfrg = new TikuFragment();
            subkaoyanfrg.weid = "4";
            subkaoyanfrg.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(subkaoyanfrg, "三级数据库设计");
        }
        if(subvalue.contains("新概念一")) {
        }
        if(subvalue.contains("新概念二")) {
        }
        if(subvalue.contains("新概念三")) {
        }
        if(subvalue.contains("新概念四")) {
        }

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        super.onResume();
        //重新加载tab
        if(DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
