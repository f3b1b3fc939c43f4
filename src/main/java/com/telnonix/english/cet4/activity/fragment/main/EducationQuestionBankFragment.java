/*
 * Shows a tabbed question bank, one tab per exam subject the user has chosen. The subject list
 * comes from the saved SUBJECTS preference, and both education subjects are always added to it.
 * onCreateView inflates the layout and wires the ViewPager, tab strip and subject button.
 * addTabFragmentPager() then turns each subject name into pages on a single shared adapter.
 * onResume reruns that rebuild only when the DataManager singleton's isSubjectChanged flag is set,
 * then clears the flag so later resumes keep the current tabs.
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

public class EducationQuestionBankFragment extends Fragment implements View.OnClickListener {
    /**
     * Tab strip and pager are assigned in initViews, so both stay null until onCreateView has run;
     * the rebuild paths in addTabFragmentPager and onResume depend on that order.
     */
    MksTabLayout mTablayout;
    ViewPager mViewPager;

    /**
     * Entry point to the subject picker; its visibility depends on two stored config values
     * checked in initViews.
     */
    LinearLayout ll_subject;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * One adapter is kept for the life of the view and refilled on every rebuild rather than
     * replaced.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

        // The child fragment manager makes the tab pages children of this fragment, so they follow
        // its lifecycle.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Tapping a tab moves the tab layout to that position; the pager was bound to the layout
        // just above.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // This selects the first page before any subject pages exist; the rebuild at the end of
        // this method fills them in.
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        // The button is hidden when the stored is_miReview value contains a fixed marker string
        // and shown otherwise.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")){
            ll_subject.setVisibility(View.GONE);
        }
        else{
            ll_subject.setVisibility(View.VISIBLE);
        }
        // This check runs after the is_miReview one, so a stored phone value containing the fixed
        // string shows the button even when the first check hid it.
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("10000000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens the subject picker; returning from it resumes this fragment, where onResume
        // rebuilds the tabs if the subject flag was set.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();
    }


    private ArrayList<CharSequence> data;


    @Override
    public void onClick(View v) {
    }




    /**
     * Rebuilds every tab from the saved subject list, which is separated by the character 、.
     * Example: "英语四级、考研政治" first gets 教育学311 prepended, then 教育学333. It becomes
     * "教育学333、教育学311、英语四级、考研政治", giving four tabs in that order. Because 333 is prepended last, it
     * always comes first when neither was saved.
     */
    public void addTabFragmentPager() {
        // cleanFrag runs before any page is added for this rebuild.
        mksTabFragmentPagerAdapter.cleanFrag();
        // If nothing is saved, the default "" becomes "教育学333、教育学311、", so only the two education
        // tabs are built.
        String prefString = SPUtils.getPrefString("SUBJECTS", "");
        if(!prefString.contains("教育学311")){
            prefString = "教育学311、"+prefString;
        }
        if(!prefString.contains("教育学333")){
            prefString = "教育学333、"+prefString;
        }
        // This joins delimiters doubled by prepending to a list that starts with 、. String.replace
        // works in one left-to-right pass, so a run of three delimiters still leaves two. The
        // empty token between them matches no subject and adds no page.
        prefString=prefString.replace("、、", "、");
        // String.split drops trailing empty strings, so a list ending in 、 yields no extra empty
        // token.
        String[] sb = prefString.split("、");
        for (int i = 0;i<sb.length;i++){
            addTabFragmentPager(sb[i].replace("、",""));
        }
        // Setting the adapter again makes the ViewPager drop its current pages and query the
        // adapter afresh. The tab strip is then rebound so its tabs follow the new page list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }


    /**
     * Adds the pages for one subject token. Each check is a plain if using contains, not else-if,
     * so extra text around a key still matches. A token containing several keys adds one page per
     * key, in the order of the checks. The tab title is given separately from the matched key, so
     * the two can differ; for example, the key 二级Web gives the title 二级Web设计. A token matching no
     * key adds nothing.
     */
    public void addTabFragmentPager(String ss) {
        // Each branch below creates its own TikuFragment and sets weid and pid on it before
        // it is added.
        TikuFragment tikuFragment = new TikuFragment();

        // The two English level subjects each use their own QuestionBankFragment class from
        // separate packages.
        if(ss.contains("英语四级")){
            QuestionBankFragment homeFragment = new QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(homeFragment, "英语四级");
        }
        if(ss.contains("英语六级")){
            com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment homeFragment = new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(homeFragment, "英语六级");
        }
        // Both graduate English subjects use the same kaoyan QuestionBankFragment class, told
        // apart here only by their tab titles.
        if(ss.contains("考研英语一")){
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment questionBankFragment = new  com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "考研英语一");
        }
        if(ss.contains("考研英语二")){
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment questionBankFragment = new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "考研英语二");
        }

        // From here on, the graduate exam subjects use a TikuFragment with weid "2" and a pid that
        // varies by subject.
        if(ss.contains("考研政治")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if(ss.contains("考研数学一")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (ss.contains("考研数学二")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (ss.contains("考研数学三")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (ss.contains("历史学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (ss.contains("汉硕考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (ss.contains("中医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (ss.contains("西医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (ss.contains("管理学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (ss.contains("经济学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (ss.contains("金融学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if (ss.contains("教育学333")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (ss.contains("教育学311")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (ss.contains("心理学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (ss.contains("非法学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        if (ss.contains("法学&考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if (ss.contains("计算机考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }
        // The computer level subjects that follow use weid "4", each with its own pid.
        if (ss.contains("一级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (ss.contains("一级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (ss.contains("一级Photoshop")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (ss.contains("二级公共基础")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (ss.contains("二级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (ss.contains("二级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (ss.contains("二级C语言")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if (ss.contains("二级C++")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (ss.contains("二级Python")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (ss.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (ss.contains("二级Web")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (ss.contains("二级SQL")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (ss.contains("二级Access")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (ss.contains("二级VB")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (ss.contains("三级网络技术")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (ss.contains("三级数据库设计")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }
        // These four keys are matched but add no page, so a saved 新概念 subject produces no tab.
        if (ss.contains("新概念一")) {
        }
        if (ss.contains("新概念二")) {
        }
        if (ss.contains("新概念三")) {
        }
        if (ss.contains("新概念四")) {
        }
    }

    /**
     * Runs on every resume, including the first one after the view is created. It rebuilds the
     * tabs only when the subject flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            // The flag is cleared only after the rebuild, so a rebuild that throws leaves it set
            // and the next resume tries again.
            DataManager.Instance().isSubjectChanged = false;
        }
    }

}
