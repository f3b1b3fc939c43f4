/*
 * Shows question-bank tabs in a ViewPager linked to an MksTabLayout, one tab for each recognised
 * subject in the SUBJECTS preference string, with 计算机考研 added when that string lacks it.
 * addTabFragmentPager() splits the string on the 、 separator and passes each token to
 * addTabFragmentPager(String), which maps known labels to a new child fragment and tab title on
 * the one shared adapter. The four English labels use QuestionBankFragment classes from the cet4,
 * cet6 and kaoyan packages, while the other mapped labels get a TikuFragment set up through its
 * weid and pid fields. onResume rebuilds the tabs when DataManager's isSubjectChanged flag is true
 * and then clears it, and tapping ll_subject opens SelectSubjectNewActivity.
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

public class ComputerQuestionBankFragment extends Fragment implements View.OnClickListener {


    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * One adapter instance, created once in initViews and reused by every rebuild, so each rebuild
     * refills it rather than replacing it.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain tabLayout_home_fragment, viewPager_home_fragment and ll_subject,
        // or findViewById returns null and the later calls on those views throw
        // NullPointerException.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager because the tab pages are nested inside this fragment
        // rather than owned by the activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        // Must come after the adapter, tab layout and pager are assigned, since the rebuild uses
        // all three.
        addTabFragmentPager();
        // Feeds the tapped tab position back to the tab layout's setCurrentItem.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int currentPosition) {
                mTablayout.setCurrentItem(currentPosition);
            }
        });
        // Opens on the first page, which is 计算机考研 whenever it was prepended during the rebuild.
        mViewPager.setCurrentItem(0);
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")) {
            ll_subject.setVisibility(View.VISIBLE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("19900000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens the subject picker with an explicit intent; changes made there only take effect
        // here through the isSubjectChanged check in onResume.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        addTabFragmentPager();

    }

    public void addTabFragmentPager() {
        // Called before any addFrag of this rebuild, so the tabs are built from the current
        // SUBJECTS value and not added after the previous set.
        mksTabFragmentPagerAdapter.cleanFrag();
        // Subjects are stored as one 、-separated string with an empty default; an empty value
        // still yields one 计算机考研 tab after the prefix below.
        String result = SPUtils.getPrefString("SUBJECTS", "");
        // A plain substring test, so the label counts as present anywhere in the stored text and
        // is then not added a second time.
        if (result.contains("计算机考研"))

        {

        } else

        {
            // Prepending makes 计算机考研 the first tab; if the stored text already contains it, the
            // tab keeps its stored position instead.
            result = "计算机考研、" + result;
        }

        // Example: stored "英语四级、考研政治、" becomes "计算机考研、英语四级、考研政治、", and the split drops the
        // trailing empty piece, giving tabs 计算机考研, 英语四级, 考研政治 in that order. Empty tokens left by
        // repeated separators match no label and add no tab.
        String name = result.replace("、、", "、");
        String[] names = name.split("、");
        // Tab order follows token order, because each call appends to the adapter.
        for (int i = 0; i < names.length; i++) {
            addTabFragmentPager(names[i].toString().replace("、", ""));
        }

        // The pager and tab layout are attached only after all fragments are added; setViewPager
        // comes after setAdapter so the tab layout is linked to a pager that already holds the
        // pages.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Each label is an independent String.contains test, case-sensitive, so a token with no known
     * label adds nothing, and a token holding several labels adds one tab for each, in the order
     * of the checks below.
     */
    public void addTabFragmentPager(String name) {
        TikuFragment tikuFragment = new TikuFragment();
        // The English subjects use dedicated QuestionBankFragment classes and need no extra
        // fields.
        if (name.contains( "英语四级")) {
            QuestionBankFragment questionBankFragment = new QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(questionBankFragment, "英语四级");
        }
        if (name.contains("英语六级")) {
            com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment cet6KaoyanFragment = new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(cet6KaoyanFragment, "英语六级");
        }
        if (name.contains("考研英语一")) {
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment kaoyanQuestionBankFragment = new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanQuestionBankFragment, "考研英语一");
        }
        if (name.contains("考研英语二")) {
            com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment kaoyanQuestionBankFragment = new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment();
            mksTabFragmentPagerAdapter.addFrag(kaoyanQuestionBankFragment, "考研英语二");
        }
        // For TikuFragment subjects, weid and pid are set on a fresh instance before addFrag, so
        // the fragment holds them before it is attached; the pid differs per subject and every
        // subject in this run uses weid "2".
        if (name.contains("考研政治")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (name.contains("考研数学一")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (name.contains("考研数学二")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (name.contains("考研数学三")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        // Matching is by substring, so "法学&考研" further down is not met by a token reading "非法学考研",
        // and the two map to different pid values.
        if (name.contains("历史学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (name.contains("汉硕考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (name.contains("中医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (name.contains("西医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (name.contains("管理学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (name.contains("经济学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (name.contains("金融学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if (name.contains("教育学333")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (name.contains("教育学311")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (name.contains("心理学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (name.contains("非法学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        // The matched text contains & but the tab title added is "法学考研", so the displayed title
        // and the stored label differ.
        if (name.contains("法学&考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if (name.contains("计算机考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }
        // Subjects from here down use weid "4" with their own pid values, while the fragment type
        // and setup steps stay the same.
        if (name.contains("一级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (name.contains("一级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (name.contains("一级Photoshop")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (name.contains("二级公共基础")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (name.contains("二级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (name.contains("二级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (name.contains("二级C语言")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        // String.contains treats + literally, so "二级C++" is matched as written, with no pattern
        // parsing.
        if (name.contains("二级C++")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (name.contains("二级Python")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        // The test is for "二级Java" with that exact case, while the tab title shows "二级JAVA"; a
        // stored token spelled "二级JAVA" would not match.
        if (name.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        // Any token containing "二级Web" matches, and the tab title gets the longer "二级Web设计".
        if (name.contains("二级Web")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (name.contains("二级SQL")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (name.contains("二级Access") ) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (name.contains("二级VB") ) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (name.contains("三级网络技术")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (name.contains("三级数据库设计")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }
        if (name.contains("新概念一")) {


        }
        if (name.contains("新概念二")) {

        }
        if (name.contains("新概念三")) {

        }
        if (name.contains("新概念四")) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag lives in the DataManager instance, so it persists across this fragment's
        // lifecycle; it is reset only after the rebuild, so later resumes skip rebuilding until it
        // is set true again.
        if (DataManager.Instance().isSubjectChanged == true) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
