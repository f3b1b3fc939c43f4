/*
 * Shows a question bank as a row of subject tabs over a ViewPager, with one page fragment per
 * subject. Subjects come from the "SUBJECTS" preference, a string joined by "、". 英语四级 and 英语六级 are
 * added to that string when it does not already contain them. onCreateView builds the views and
 * fills the tabs once. onResume fills them again only when DataManager's isSubjectChanged flag is
 * set. The subject row opens SelectSubjectNewActivity, which is where that list can change.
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
 * Holds no state of its own beyond view references; the subject list is read again from
 * preferences on every rebuild.
 */
public class Cet4QuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Owns the list of page fragments and titles; addTabFragmentPager clears and refills this one
     * instance rather than creating a new adapter.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;
    LinearLayout ll_subject;


    /**
     * The tabs are filled before the view is returned, so the pager already has pages the first
     * time it is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment, so they follow its lifecycle.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);//给ViewPager设置适配器

        mTablayout.setViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        // Picking a tab moves the tab layout to that position.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {

                mTablayout.setCurrentItem(position);

            }
        });
        // Starts on the first page, which after a build is whichever subject ended up first in the
        // split list.
        mViewPager.setCurrentItem(0);


        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")) {
            ll_subject.setVisibility(View.GONE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        ll_subject.setVisibility(View.VISIBLE);
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("10000000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Opens the subject selection screen; when the user comes back, onResume decides whether
        // the tabs must be rebuilt.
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

    /**
     * Rebuilds every tab from the stored subject string. For example, a stored value of "考研政治、"
     * becomes "英语四级、考研政治、" and then "英语六级、英语四级、考研政治、". Splitting that gives 英语六级, 英语四级, 考研政治, in
     * that order. With an empty preference the result is just 英语六级 then 英语四级, because each missing
     * English subject is put in front.
     */
    public void addTabFragmentPager() {
        // Clears first so that a rebuild replaces the old pages instead of adding to them.
        mksTabFragmentPagerAdapter.cleanFrag();
        String strSubject = SPUtils.getPrefString("SUBJECTS", "");

        if (!strSubject.contains("英语四级")){
            strSubject = "英语四级、"+strSubject;
        }
        if (!strSubject.contains("英语六级")){
            strSubject = "英语六级、"+strSubject;
        }

        // Collapses a doubled separator so the split yields fewer empty pieces. A run of three
        // separators still leaves two. The empty piece that results matches no subject name, so it
        // adds no tab.
        strSubject = strSubject.replace("、、","、");

        // Java's split drops trailing empty strings, so the separator at the end of the built
        // string produces no extra element.
        String[] subject = strSubject.split("、");

        // Tabs are added in list order. A subject named twice in the stored string gets two tabs.
        for (int i = 0; i < subject.length; i++) {
            addTabFragmentPager(subject[i].replace("、",""));
        }

        // The adapter is set on the pager again so it rebuilds its pages from the refreshed list.
        // The tab layout is then linked to the pager again so it reads the new page set.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);//给ViewPager设置适配器

        mTablayout.setViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
    }

    /**
     * Tests one subject name against every known name with contains, and adds a page with a fixed
     * title for each match. Entries from 考研政治 through 计算机考研 set weid "2", and entries from
     * 一级Office through 三级数据库设计 set weid "4". Each of these entries also has its own fixed pid.
     * Names with no match add nothing.
     */
    public void addTabFragmentPager(String subject) {
        TikuFragment tikuFragment = new TikuFragment();
        // 英语四级 and 英语六级 use the dedicated question bank fragments from the cet4 and cet6 packages,
        // with no parameters set.
        if (subject.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }

        if (subject.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }

        // Both 考研英语一 and 考研英语二 get a fresh instance of the same kaoyan fragment with no fields
        // set, so the two pages differ only in their tab title.
        if (subject.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }

        if (subject.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }

        // Each branch builds its own TikuFragment, because a fragment instance can sit in only one
        // pager slot. Reusing one would make pages share it. The weid and pid fields are set
        // before addFrag so the page has them when it is created.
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

        // The text matched here, "法学&考研", differs from the tab title "法学考研", so only a stored name
        // containing the "&" form produces this tab.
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

        // From here on the matched names carry a 一级/二级/三级 prefix, so 一级Office and 二级Office each
        // match only their own branch.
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

        // The match text is "二级Java" while the tab is titled "二级JAVA"; the match is
        // case-sensitive, so the stored name must use the mixed-case form.
        if (subject.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }

        // Matches any stored name that contains "二级Web" and titles the tab "二级Web设计".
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
    public void onClick(View v) {

    }

    /**
     * The flag is set outside this class. Tabs are rebuilt only when it is true, and it is then
     * reset so later resumes skip the rebuild until the subjects change again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (DataManager.Instance().isSubjectChanged){
            // Rebuilding before clearing the flag means a rebuild that throws leaves the flag set,
            // so the next resume tries again.
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }

    }
}
