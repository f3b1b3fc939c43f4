/*
 * Builds the question-bank screen: a tab strip over a ViewPager, with one question-bank fragment
 * per subject saved under the "SUBJECTS" preference. onCreateView inflates the layout, and
 * initViews wires the adapter, pager and tab strip, sets the subject-picker row's visibility from
 * two config values, and then does the first fill. addTabFragmentPager() empties the shared
 * adapter, parses the saved list and passes each item to addTabFragmentPager(String), which turns
 * a subject name into a fragment and a tab title. onResume rebuilds the tabs whenever DataManager
 * flags a subject change, so initViews must already have created the adapter, pager and tab strip.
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
import com.telnonix.english.cet4.activity.Login.SelectSubjectNcreActivity;
import com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet4.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

/**
 * 题库页面：按已选科目显示题库标签页
 */
public class OneQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Shared by every rebuild: each call to addTabFragmentPager() clears this adapter and refills
     * it, so it holds only the tabs from the most recent parse.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Built on the child fragment manager so that the page fragments are nested in this
        // fragment's lifecycle, not the activity's.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tab tap is passed back to the tab layout's own setCurrentItem with the tapped
        // position.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        // The row is hidden when the stored "is_miReview" value contains the given marker. The
        // next check runs afterwards, so it can turn the row back on.
        if (ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")) {
            ll_subject.setVisibility(View.GONE);
        } else {
            ll_subject.setVisibility(View.VISIBLE);
        }

        // Runs after the review check and only ever sets the row to VISIBLE. A stored phone value
        // containing this number therefore shows the row even when the check above hid it.
        if (ConfigManager.Instance(getActivity()).loadString("phone").contains("19900000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Opens the subject picker. The tabs are rebuilt on return only if
        // DataManager.isSubjectChanged is true when onResume runs.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNcreActivity.class);
                startActivity(intent);
            }
        });
        // First fill; it needs the adapter, pager and tab strip set up above, because it rebinds
        // all three.
        addTabFragmentPager();
    }

    public void addTabFragmentPager() {
        // Clearing first keeps repeated rebuilds from onResume from stacking duplicate tabs.
        mksTabFragmentPagerAdapter.cleanFrag();

        // The default "" still yields tabs, because the two 一级 entries are added below when
        // missing.
        String subjects = SPUtils.getPrefString("SUBJECTS", "");
        // Each missing 一级 entry is prepended with a trailing 、, so the one checked later ends up
        // first. Example: saved "" becomes a two-item string that ends in 、. The split drops the
        // trailing empty piece, which leaves exactly two tabs.
        if (!subjects.contains("一级Office")) {
            subjects = "一级Office、" + subjects;
        }
        if (!subjects.contains("一级WPS")) {
            subjects = "一级WPS、" + subjects;
        }
        // Collapses one doubled separator, for example where a saved value already starts with 、.
        // A single pass turns 、、、 into 、、, so an empty piece can survive the split.
        subjects = subjects.replace("、、", "、");
        // String.split drops trailing empty strings but keeps leading or inner ones. An empty item
        // adds no tab, because "".contains(x) is false for every non-empty subject key below.
        String[] key = subjects.split("、");

        // Tabs are added in the order the items appear in the parsed string. A subject listed
        // twice produces two tabs.
        for (int i = 0; i < key.length; i++) {
            String item = key[i].replace("、", "");
            addTabFragmentPager(item);
        }
        // After the change is signalled, the adapter is set on the pager again and the tab strip
        // is pointed at the pager, so both rebuild from the refilled list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    public void addTabFragmentPager(String name) {
        // Each matching branch creates its own TikuFragment and sets its weid and pid before
        // adding it. The English subjects use their own fragment classes instead.
        TikuFragment f = new TikuFragment();

        // Matching is by substring, and the checks are independent ifs with no else. One name can
        // therefore add more than one tab, and those tabs follow the order of the checks, not the
        // order in the name.
        if (name.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }

        if (name.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }

        if (name.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }

        if (name.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }

        // In this group every TikuFragment gets weid "2", and only pid differs. The page fragment
        // reads these fields, so they are set before addFrag hands it to the adapter.
        if (name.contains("考研政治")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(f, "考研政治");
        }

        if (name.contains("考研数学一")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(f, "考研数学一");
        }

        if (name.contains("考研数学二")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(f, "考研数学二");
        }

        if (name.contains("考研数学三")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(f, "考研数学三");
        }

        if (name.contains("历史学考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(f, "历史学考研");
        }

        if (name.contains("汉硕考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(f, "汉硕考研");
        }

        if (name.contains("中医考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(f, "中医考研");
        }

        if (name.contains("西医考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(f, "西医考研");
        }

        if (name.contains("管理学联考")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(f, "管理学联考");
        }

        if (name.contains("经济学联考")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(f, "经济学联考");
        }

        if (name.contains("金融学联考")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(f, "金融学联考");
        }

        if (name.contains("教育学333")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(f, "教育学333");
        }

        if (name.contains("教育学311")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(f, "教育学311");
        }

        if (name.contains("心理学考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(f, "心理学考研");
        }

        if (name.contains("非法学考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(f, "非法学考研");
        }

        // The match key contains &, but the tab title drops it, so the title and the saved name
        // differ here.
        if (name.contains("法学&考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(f, "法学考研");
        }

        if (name.contains("计算机考研")) {
            f = new TikuFragment();
            f.weid = "2";
            f.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(f, "计算机考研");
        }

        // From here on the TikuFragment branches use weid "4", again with a different pid per
        // subject.
        if (name.contains("一级Office")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(f, "一级Office");
        }

        if (name.contains("一级WPS")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(f, "一级WPS");
        }

        if (name.contains("一级Photoshop")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(f, "一级Photoshop");
        }

        if (name.contains("二级公共基础")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(f, "二级公共基础");
        }

        if (name.contains("二级Office")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(f, "二级Office");
        }

        if (name.contains("二级WPS")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(f, "二级WPS");
        }

        if (name.contains("二级C语言")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(f, "二级C语言");
        }

        if (name.contains("二级C++")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(f, "二级C++");
        }

        if (name.contains("二级Python")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(f, "二级Python");
        }

        // The tab title differs in case from the key it matched.
        if (name.contains("二级Java")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(f, "二级JAVA");
        }

        // The tab title appends 设计 to the matched key, so the title and the saved name differ.
        if (name.contains("二级Web")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(f, "二级Web设计");
        }

        if (name.contains("二级SQL")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(f, "二级SQL");
        }

        if (name.contains("二级Access")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(f, "二级Access");
        }

        if (name.contains("二级VB")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(f, "二级VB");
        }

        if (name.contains("三级网络技术")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(f, "三级网络技术");
        }

        if (name.contains("三级数据库设计")) {
            f = new TikuFragment();
            f.weid = "4";
            f.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(f, "三级数据库设计");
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
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after the rebuild. If it were never cleared, every resume would
        // clear and rebuild all the tabs.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
