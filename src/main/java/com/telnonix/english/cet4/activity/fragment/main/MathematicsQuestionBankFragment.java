/*
 * Builds a tabbed question-bank screen: a custom tab layout bound to a ViewPager whose pages come
 * from the subjects saved under the SUBJECTS preference, with the three 考研数学 subjects always
 * present. onCreateView inflates the layout, and initViews wires adapter, pager and tabs, sets up
 * the subject-selection entry, then calls the no-argument addTabFragmentPager. That method splits
 * the saved string into tokens and passes each to the one-argument overload, which appends a page
 * for every subject name the token contains. onResume rebuilds the tabs only when the shared
 * DataManager flag reports a changed subject choice, then clears that flag.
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

/**
 * Taps on the subject entry are handled by the anonymous listener set in initViews, not by this
 * class's onClick.
 */
public class MathematicsQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;//自定义滑动布局
    ViewPager mViewPager;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;//滑动的ViewPager的Adapter
    private ArrayList<CharSequence> data;

    /**
     * Entry that opens the subject-selection screen; initViews decides whether it is shown.
     */
    LinearLayout ll_subject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {//数据填充
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager)view.findViewById(R.id.viewPager_home_fragment);// 请使用 v4 包下的 ViewPager.
        // The child fragment manager makes this fragment own the page fragments, so they follow
        // its lifecycle rather than the activity's.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tab selection is passed back to the tab layout's setCurrentItem with the same
        // position.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        //is_miReview 含该版本号时隐藏选课入口
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")){
            ll_subject.setVisibility(View.GONE);
        }else{
            ll_subject.setVisibility(View.VISIBLE);
        }

        // This check runs after the version check, so a stored phone value containing this number
        // shows the entry even when the version check hid it.
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("15500000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }

        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to the selection screen; when the user comes back, onResume
                // rebuilds the tabs if DataManager.isSubjectChanged has been set.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();
    }

    /**
     * Rebuilds every tab from the saved subject string. For example, SUBJECTS "英语四级、考研数学二" gains
     * 考研数学三 and then 考研数学一 at the front, becoming "考研数学一、考研数学三、英语四级、考研数学二", which yields four tabs
     * in that order. An empty SUBJECTS ends up as "考研数学一、考研数学二、考研数学三、", and the trailing empty
     * piece is dropped by split, giving exactly three tabs.
     */
    public  void addTabFragmentPager(){
        // Runs the adapter's cleanFrag before any addFrag call in this rebuild.
        mksTabFragmentPagerAdapter.cleanFrag();
        // The preference holds subject names joined by 、; the default "" means no saved choice.
        String mysubject = SPUtils.getPrefString("SUBJECTS", "");
        // Checked in the order 三, 二, 一 with each missing name prepended, so missing ones end up at
        // the front in the order 一, 二, 三; a name already present keeps its saved position.
        if (!mysubject.contains("考研数学三")){
            mysubject = "考研数学三"+"、"+mysubject;
        }
        if (!mysubject.contains("考研数学二")){
            mysubject = "考研数学二"+"、"+mysubject;
        }
        if (!mysubject.contains("考研数学一")){
            mysubject = "考研数学一"+"、"+mysubject;
        }
        // Collapses a pair of adjacent separators, which appears when the saved string itself
        // starts with 、, for example "考研数学三、" + "、英语四级".
        mysubject = mysubject.replace("、、","、");
        // Java's split drops trailing empty strings, so the separator left after the last
        // prepended name adds no token; an empty token that remains elsewhere matches no branch in
        // the overload and adds no tab.
        String[] myAllStr = mysubject.split("、");
        for(int i=0;i<myAllStr.length;i++){
            addTabFragmentPager(myAllStr[i].replace("、",""));
        }
        // After all pages are added, the adapter is notified and re-set on the pager, and the
        // pager is re-bound to the tab layout, so both views pick up the rebuilt list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Appends pages for one token by substring matching with independent if statements, so a token
     * containing several names adds several tabs in the order of the branches below, and a token
     * matching none adds nothing. The text matched and the tab title passed to addFrag differ in a
     * few branches: 法学&考研 gives the title 法学考研, 二级Java gives 二级JAVA, and 二级Web gives 二级Web设计.
     */
    public  void addTabFragmentPager(String subject){
        // Every branch from 考研政治 on creates its own TikuFragment and sets weid and pid on it
        // before adding it.
        TikuFragment tikuFragment = new TikuFragment();
        // The English branches use dedicated QuestionBankFragment classes from the cet4, cet6 and
        // kaoyan packages and take no parameters; both 考研英语 branches use the same kaoyan class.
        if (subject.contains("英语四级")){
            QuestionBankFragment questionBankFragment = new QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "英语四级");
        }
        if (subject.contains("英语六级")){
            com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment cet6QuestionBankFragment = new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(cet6QuestionBankFragment, "英语六级");
        }
        if (subject.contains("考研英语一")) {
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment kaoyanEnglishOneQuestionBankFragment = new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanEnglishOneQuestionBankFragment,"考研英语一");
        }
        if (subject.contains("考研英语二")) {
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment kaoyanEnglishTwoQuestionBankFragment = new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanEnglishTwoQuestionBankFragment,"考研英语二");
        }
        // The postgraduate branches from here through 计算机考研 all use weid "2", and each branch has
        // its own pid.
        if (subject.contains("考研政治")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (subject.contains("考研数学一")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (subject.contains("考研数学二")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (subject.contains("考研数学三")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (subject.contains("历史学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (subject.contains("汉硕考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (subject.contains("中医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (subject.contains("西医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }

        if (subject.contains("管理学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (subject.contains("经济学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (subject.contains("金融学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }

        if (subject.contains("教育学333")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (subject.contains("教育学311")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (subject.contains("心理学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (subject.contains("非法学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        if (subject.contains("法学&考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }

        if (subject.contains("计算机考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }

        // The 一级, 二级 and 三级 branches from here through 三级数据库设计 use weid "4", and each branch has
        // its own pid.
        if (subject.contains("一级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (subject.contains("一级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (subject.contains("一级Photoshop")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (subject.contains("二级公共基础")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (subject.contains("二级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (subject.contains("二级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (subject.contains("二级C语言")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        // 二级C++ and 二级C语言 are separate substrings, so a token naming one does not add the other's
        // tab.
        if (subject.contains("二级C++")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (subject.contains("二级Python")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (subject.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (subject.contains("二级Web")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (subject.contains("二级SQL")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (subject.contains("二级Access")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (subject.contains("二级VB")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }

        if (subject.contains("三级网络技术")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (subject.contains("三级数据库设计")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }

        if (subject.contains("新概念一")) {
        }
        if (subject.contains("新概念二")) {
        }
        if (subject.contains("新概念三")) {
        }
        if (subject.contains("新概念四")) {
        }


    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Tabs are otherwise built only once, in onCreateView, so this check is what refreshes them
     * after the subject choice changes while the fragment exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged){
            // The rebuild runs before the flag is cleared, and clearing it stops later resumes
            // from rebuilding the tabs again without a new change.
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
