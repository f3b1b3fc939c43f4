/*
 * Shows a tab strip over a ViewPager with one tab per exam subject the user has saved, plus two
 * subject tabs that are always added. onCreateView inflates the layout, and initViews wires the
 * pager, adapter and tab strip, sets whether the subject-picker row shows, and builds the first
 * set of tabs. The no-argument addTabFragmentPager reads the saved subject string, splits it, and
 * passes each piece to the one-argument overload, which maps a subject label to a fragment and
 * adds it to the shared adapter. Tapping the picker row opens SelectSubjectNewActivity, and
 * onResume rebuilds the tabs when DataManager marks the subjects as changed.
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

public class MedicalQuestionBankFragment extends Fragment implements View.OnClickListener {

    private ArrayList<CharSequence> data;
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Shared pager adapter: created once in initViews and then refilled by both
     * addTabFragmentPager overloads on every rebuild, so it must exist before either overload
     * runs.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    /**
     * Row that opens the subject picker; its visibility is decided in initViews from two stored
     * config values.
     */
    LinearLayout ll_subject;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }


    /**
     * Must run after the layout is inflated, because every field here is looked up from the given
     * view and the tab build at the end depends on the adapter created first.
     */
    private void initViews(View view) {

        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager=(ViewPager)view.findViewById(R.id.viewPager_home_fragment);
        mksTabFragmentPagerAdapter=new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
//此处关联
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int i) {
                mTablayout.setCurrentItem(i);
            }
        });
        //需在关联后再设置
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);

        // Hides the subject row when the stored is_miReview string contains the given value and
        // shows it otherwise.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418"))
        {
            ll_subject.setVisibility(View.GONE);
        }
        else
        {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Runs after the check above, so a stored phone containing this fixed value makes the row
        // visible even when the is_miReview check hid it.
        String phoneNum = ConfigManager.Instance(getActivity()).loadString("phone");
        if(phoneNum.contains("13000000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }

        // After the picker activity closes, this fragment resumes and onResume decides whether the
        // tabs need rebuilding.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(i);
            }
        });

        // Builds the initial tabs only after the adapter is attached to the pager and the tab
        // layout.
        addTabFragmentPager();
    }
    /**
     * Rebuilds all tabs from the saved subjects. Each call adds a full set, and it runs again from
     * onResume, so the adapter is cleared first. The two fixed subject labels are prefixed when
     * missing, so they always lead. Example: a saved value of "英语四级" becomes "西医考研、英语四级" and then
     * "中医考研、西医考研、英语四级", giving three tabs in that order. An empty saved value still gives the two
     * fixed tabs, because split drops the trailing empty piece.
     */
    public void addTabFragmentPager()
    {
        mksTabFragmentPagerAdapter.cleanFrag();
        String subject = SPUtils.getPrefString("SUBJECTS", "");

        if(!subject.contains("西医考研")) {
            subject = "西医考研、"+subject;
        }

        if(!subject.contains("中医考研")) {
            subject = "中医考研、"+subject;
        }
        // Collapses a doubled separator, which arises when the saved string starts with one. The
        // replace is a single pass, so a run of three separators still leaves one empty piece; an
        // empty piece matches no label and adds no tab.
        subject = subject.replace("、、","、");

        String[] subjects = subject.split("、");
        for(int i=0;i<subjects.length;i++)
        {
            addTabFragmentPager(subjects[i].replace("、",""));
        }
        // The adapter is set on the pager again and the pager handed to the tab layout again, so
        // both pick up the new fragment list rather than keeping pages from the previous build.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        //关联ViewPager&Fragment
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);

    }
    /**
     * Maps one subject piece to tabs with a contains test per label, not equality. A piece that
     * matches no label adds nothing, and a piece containing several labels adds one tab for each,
     * in the order of the checks below. Most tab titles equal the label searched for, but some
     * differ, for example "二级Java" gives the title "二级JAVA" and "二级Web" gives "二级Web设计".
     */
    public void addTabFragmentPager(String subjectname)
    {
        // Each TikuFragment branch in this call creates its own instance and sets weid and pid
        // before adding it, so a call that hits several branches gives several tabs.
        TikuFragment fragment1 = new TikuFragment();
            // The English subjects use QuestionBankFragment classes from separate packages instead
            // of TikuFragment. Both 考研英语 labels get the same kaoyan class, with nothing set on it
            // here.
            if (subjectname.contains("英语四级")) {
                mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
            }
            if (subjectname.contains("英语六级")) {
                mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
            }

            if (subjectname.contains("考研英语一")) {
                mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
            }
            if (subjectname.contains("考研英语二")) {
                mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
            }


            // The TikuFragment branches from here through 计算机考研 all use weid "2" and differ only
            // in pid.
            if (subjectname.contains("考研政治"))
            {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "16";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "考研政治");
            }
            if (subjectname.contains("考研数学一"))
            {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "30";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "考研数学一");
            }
            if (subjectname.contains("考研数学二"))
            {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "50";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "考研数学二");
            }
            if (subjectname.contains("考研数学三"))
            {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "75";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "考研数学三");
            }
            if (subjectname.contains("历史学考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "135";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "历史学考研");
            }
            if (subjectname.contains("汉硕考研"))
            {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "132";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "汉硕考研");
            }

            if (subjectname.contains("中医考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "133";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "中医考研");
            }

            if (subjectname.contains("西医考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "134";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "西医考研");
            }


            if (subjectname.contains("管理学联考")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "129";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "管理学联考");
            }
            if (subjectname.contains("经济学联考")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "130";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "经济学联考");
            }
            if (subjectname.contains("金融学联考")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "375";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "金融学联考");
            }
            if (subjectname.contains("教育学333")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "127";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "教育学333");
            }
            if (subjectname.contains("教育学311")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "126";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "教育学311");
            }
            if (subjectname.contains("心理学考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "131";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "心理学考研");
            }
            if (subjectname.contains("非法学考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "124";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "非法学考研");
            }
            if (subjectname.contains("法学&考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "90";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "法学考研");
            }
            if (subjectname.contains("计算机考研")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "2";
                fragment1.pid = "128";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "计算机考研");
            }
            // From here on the TikuFragment branches use weid "4" with their own pid values.
            if (subjectname.contains("一级Office")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "394";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "一级Office");
            }
            if (subjectname.contains("一级WPS")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "395";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "一级WPS");
            }
            if (subjectname.contains("一级Photoshop")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "396";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "一级Photoshop");
            }
            if (subjectname.contains("二级公共基础")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1424";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级公共基础");
            }
            if (subjectname.contains("二级Office")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1425";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级Office");
            }
            if (subjectname.contains("二级WPS")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1426";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级WPS");
            }

            if (subjectname.contains("二级C语言")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1429";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级C语言");
            }
            // Contains tests are order-independent here, so "二级C语言" and "二级C++" never match each
            // other's label, and each adds at most its own tab.
            if (subjectname.contains("二级C++")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1428";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级C++");
            }
            if (subjectname.contains("二级Python")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1427";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级Python");
            }
            if (subjectname.contains("二级Java")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1430";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级JAVA");
            }
            if (subjectname.contains("二级Web")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1431";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级Web设计");
            }
            if (subjectname.contains("二级SQL")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1432";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级SQL");
            }
            if (subjectname.contains("二级Access")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1433";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级Access");
            }
            if (subjectname.contains("二级VB")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1434";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "二级VB");
            }


            if (subjectname.contains("三级网络技术")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1435";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "三级网络技术");
            }
            if (subjectname.contains("三级数据库设计")) {
                fragment1 = new TikuFragment();
                fragment1.weid = "4";
                fragment1.pid = "1436";
                mksTabFragmentPagerAdapter.addFrag(fragment1, "三级数据库设计");
            }

            if (subjectname.contains("新概念一")) {
            }
            if (subjectname.contains("新概念二")) {
            }
            if (subjectname.contains("新概念三")) {
            }
            if (subjectname.contains("新概念四")) {
            }

    }


    /**
     * Rebuilds the tabs only when the shared DataManager flag is set, such as after a subject
     * change. The flag is cleared after the rebuild, so later resumes keep the existing tabs and
     * fragments.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(DataManager.Instance().isSubjectChanged)
        {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
