/*
 * Builds a tabbed question-bank screen with one page per subject the user has chosen, plus the two
 * English exam subjects, which are always present. initViews wires the ViewPager, its fragment
 * adapter and the custom tab strip once, then calls the no-argument addTabFragmentPager. That
 * method clears the adapter, reads the saved subject list from shared preferences, and passes each
 * entry to addTabFragmentPager(String), which maps a name to a page fragment. onResume repeats the
 * rebuild only when a shared flag in DataManager says the subject selection has changed, and it
 * clears that flag afterwards.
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
 * Hosts the subject tabs and a subject-selection entry that opens another screen; the pages are
 * rebuilt in place rather than by recreating the fragment.
 */
public class Cet6QuestionBankFragment extends Fragment implements View.OnClickListener {

    private ArrayList<CharSequence> data;

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Holds the page list that every rebuild clears and refills; the tab strip reads its titles
     * from this adapter through the ViewPager.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;

    /**
     * Inflates the layout and hands the root view to initViews, which must run before any rebuild
     * because it creates the adapter and views that addTabFragmentPager uses.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container,
                false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // fragment.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);

        mTablayout.setViewPager(mViewPager);
        // Selecting a tab moves the strip to that position; the tab strip was bound to the
        // ViewPager just above.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);

        // Hides the subject-selection row when the stored config string contains a fixed value,
        // and shows it otherwise.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")){
            ll_subject.setVisibility(View.GONE);
        }else{
            ll_subject.setVisibility(View.VISIBLE);
        }

        // This check runs after the one above, so a matching stored phone value always forces the
        // row visible, whatever the first check decided.
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens the subject-selection screen; when the user returns, onResume rebuilds the tabs
        // only if that screen set DataManager's changed flag.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        // Builds the initial pages now that the adapter, ViewPager and tab strip exist.
        addTabFragmentPager();

    }

    /**
     * Rebuilds every page from the saved "SUBJECTS" string, whose entries are separated by "、".
     * Each missing English exam is prepended, so those two always lead in that order. For example,
     * a saved "考研政治" becomes "英语六级、考研政治", then "英语四级、英语六级、考研政治", giving three tabs. An empty saved
     * value becomes "英语四级、英语六级、", and split drops the trailing empty entry, which leaves two tabs.
     */
    public void addTabFragmentPager() {
        // Clears the old pages first; without this, each rebuild would append a duplicate set of
        // tabs.
        mksTabFragmentPagerAdapter.cleanFrag();
        String subjects = SPUtils.getPrefString("SUBJECTS", "");
        if (!subjects.contains("英语六级")) {
            subjects = "英语六级、" + subjects;
        }

        if (!subjects.contains("英语四级")) {
            subjects = "英语四级、" + subjects;
        }

        // Collapses one level of doubled separators, which prepending to a string that already
        // starts with "、" can create. Any empty entry that remains after the split matches no
        // subject, so it adds no tab.
        subjects = subjects.replace("、、","、");

        String[] mSubjects = subjects.split("、");
        // Tab order follows the order of the entries. A subject saved twice gets two tabs, because
        // nothing here removes duplicates.
        for (int i = 0; i < mSubjects.length; i++) {
            addTabFragmentPager(mSubjects[i].replace("、",""));
        }

        // Notifies the adapter, sets it on the ViewPager again and rebinds the tab strip, so both
        // the pages and the tab titles reflect the new list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);

        mTablayout.setViewPager(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds only when another screen has set the shared flag, then clears it so later
        // resumes do not reload the pages. The rebuild runs before the flag is cleared.
        if(DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    /**
     * Matches the entry by substring, and each check is an independent if, so one entry that
     * contains several subject names adds several tabs, in the order of the checks below. The two
     * English exams and the two 考研英语 entries use dedicated fragment classes with no extra fields,
     * and both 考研英语 entries use the same class. Every other subject gets a TikuFragment that
     * differs only in its weid and pid values.
     */
    public void addTabFragmentPager(String type) {
        // Every branch below that builds a TikuFragment creates its own and sets weid and pid on it
        // before it is added.
        TikuFragment tikuFragment = new TikuFragment();
        if (type.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (type.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        if (type.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }
        if (type.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }
        // Every subject in this group uses weid "2" and a pid of its own; the tab title is the
        // same text as the match.
        if (type.contains("考研政治")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (type.contains("考研数学一")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (type.contains("考研数学二")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (type.contains("考研数学三")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (type.contains("历史学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (type.contains("汉硕考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (type.contains("中医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (type.contains("西医考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (type.contains("管理学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (type.contains("经济学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (type.contains("金融学联考")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if (type.contains("教育学333")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (type.contains("教育学311")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (type.contains("心理学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (type.contains("非法学考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        // The match text contains "&", but the tab title does not, so the two strings differ here.
        if (type.contains("法学&考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if (type.contains("计算机考研")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }

        /*计算机*/
        if (type.contains("一级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (type.contains("一级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (type.contains("一级Photoshop")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (type.contains("二级公共基础")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (type.contains("二级Office")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (type.contains("二级WPS")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (type.contains("二级C语言")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        if (type.contains("二级C++")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (type.contains("二级Python")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        // The match is "二级Java", but the tab title uses the upper-case spelling "二级JAVA".
        if (type.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        // The entry only needs to contain "二级Web", while the tab title appends "设计" to it.
        if (type.contains("二级Web")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (type.contains("二级SQL")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (type.contains("二级Access")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (type.contains("二级VB")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (type.contains("三级网络技术")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (type.contains("三级数据库设计")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }

        /*新概念*/
        if (type.contains("新概念一")) {
        }

        if (type.contains("新概念二")) {
        }

        if (type.contains("新概念三")) {
        }

        if (type.contains("新概念四")) {
        }
    }

    @Override
    public void onClick(View v) {

    }
}
