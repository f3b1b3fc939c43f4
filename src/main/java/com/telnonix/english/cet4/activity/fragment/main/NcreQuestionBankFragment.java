/*
 * Builds a tabbed question-bank screen: a ViewPager whose pages come from the subject names stored
 * under the preference key "SUBJECTS", separated by "、", with a matching MksTabLayout strip.
 * initViews wires the pager, tab strip and adapter, sets the visibility of the ll_subject row from
 * two stored config strings, and then builds the tabs. The no-argument addTabFragmentPager makes
 * sure 二级Office and 二级WPS are in the list, splits it, and passes each segment to the one-argument
 * overload, which picks the fragment class or TikuFragment weid/pid pair. onResume rebuilds the
 * tabs whenever DataManager's isSubjectChanged flag is set.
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

public class NcreQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Shared by initViews and both addTabFragmentPager methods; it is created in initViews, so
     * tabs can only be built after onCreateView has run.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

        // The child fragment manager is used because the tab pages are fragments nested inside
        // this fragment rather than in the activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // tabLayout 点击监听
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // Starts on the first page; the real page set is only added by addTabFragmentPager at the
        // end of this method.
        mViewPager.setCurrentItem(0);
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        String is_miReview = ConfigManager.Instance(getActivity()).loadString("is_miReview");
        // The row is hidden when the stored is_miReview string contains this value and shown
        // otherwise.
        if (is_miReview.contains("8.379.0418")){
            ll_subject.setVisibility(View.GONE);
        }else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        String phone = ConfigManager.Instance(getActivity()).loadString("phone");
        // This check runs after the is_miReview check, so a stored phone containing this value
        // makes the row visible even when the check above hid it.
        if (phone.contains("19900000000")){
           ll_subject.setVisibility(View.VISIBLE);
        }
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SelectSubjectNcreActivity; tabs are not rebuilt here but in onResume, once
                // the flag in DataManager is set.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNcreActivity.class);
                startActivity(intent);
            }
        });

        addTabFragmentPager();
    }

    @Override
    public void onClick(View view) {
    }
    public void addTabFragmentPager(){
        // Runs before any addFrag call, so each rebuild, including those from onResume, starts
        // over from the current SUBJECTS value.
        mksTabFragmentPagerAdapter.cleanFrag();
        String SUBJECTS = SPUtils.getPrefString("SUBJECTS", "");
        // 二级Office 和 二级WPS 始终显示
        if (!SUBJECTS.contains("二级Office")){
            SUBJECTS="二级Office、"+SUBJECTS;
        }
        if (!SUBJECTS.contains("二级WPS")){
            SUBJECTS="二级WPS、"+SUBJECTS;
        }
        // A doubled separator appears when the stored value starts with "、"; for example "、英语四级"
        // becomes "二级Office、、英语四级" and is collapsed here. An empty segment that remains adds no
        // tab, because an empty channel contains none of the keys.
        SUBJECTS=SUBJECTS.replace("、、","、");
        // String.split drops trailing empty strings, so a value ending in "、" does not yield an
        // extra empty segment.
        String[] split = SUBJECTS.split("、");

        // Tabs are added in the order of the split segments, so the order of the stored list sets
        // the tab order after the two prepended entries.
        for (int i = 0; i < split.length; ++i) {
            addTabFragmentPager(split[i].replace("、",""));
        }
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        // Setting the adapter again and rebinding the tab strip makes the pager rebuild its pages
        // and the strip redraw its tabs for the new page set.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }

    /**
     * Maps one subject name to its tab(s) by substring match, not equality, so a segment
     * containing several keys adds several tabs. Every Tiku branch below creates its own
     * TikuFragment with its own weid/pid.
     */
    public void addTabFragmentPager(String channel) {
        TikuFragment tiku = new TikuFragment();

        if (channel.contains("英语四级")) {
            // The English exam tabs use dedicated QuestionBankFragment classes from different
            // packages and get no weid or pid.
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (channel.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        if (channel.contains("考研英语一")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }
        if (channel.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }
        if (channel.contains("考研政治")) {
            // The 考研 TikuFragment tabs all use weid "2" and differ only in pid; each tab gets its
            // own instance so the fields are not shared.
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tiku, "考研政治");
        }
        if (channel.contains("考研数学一")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tiku, "考研数学一");
        }
        if (channel.contains("考研数学二")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tiku, "考研数学二");
        }
        if (channel.contains("考研数学三")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tiku, "考研数学三");
        }
        if (channel.contains("历史学考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tiku, "历史学考研");
        }
        if (channel.contains("汉硕考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tiku, "汉硕考研");
        }
        if (channel.contains("中医考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tiku, "中医考研");
        }
        if (channel.contains("西医考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tiku, "西医考研");
        }
        if (channel.contains("管理学联考")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tiku, "管理学联考");
        }
        if (channel.contains("经济学联考")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tiku, "经济学联考");
        }
        if (channel.contains("金融学联考")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tiku, "金融学联考");
        }
        if (channel.contains("教育学333")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tiku, "教育学333");
        }
        if (channel.contains("教育学311")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tiku, "教育学311");
        }
        if (channel.contains("心理学考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tiku, "心理学考研");
        }
        if (channel.contains("非法学考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tiku, "非法学考研");
        }
        // The key carries an ampersand although the tab title does not. Since "非法学考研" contains
        // "法学考研" but not "法学&考研", a 非法学考研 segment adds only its own tab and not this one as well.
        if (channel.contains("法学&考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tiku, "法学考研");
        }
        if (channel.contains("计算机考研")) {
            tiku = new TikuFragment();
            tiku.weid = "2";
            tiku.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tiku, "计算机考研");
        }
        // The 一级, 二级 and 三级 tabs use weid "4" and a pid of their own.
        if (channel.contains("一级Office")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tiku, "一级Office");
        }
        if (channel.contains("一级WPS")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tiku, "一级WPS");
        }
        if (channel.contains("一级Photoshop")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tiku, "一级Photoshop");
        }
        if (channel.contains("二级公共基础")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级公共基础");
        }
        // This branch matches on every rebuild, because addTabFragmentPager() always puts 二级Office
        // into the list; the same holds for 二级WPS below.
        if (channel.contains("二级Office")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级Office");
        }
        if (channel.contains("二级WPS")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级WPS");
        }
        // "二级C语言" and "二级C++" share only the prefix "二级C", so each segment matches just its own
        // key.
        if (channel.contains("二级C语言")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级C语言");
        }

        if (channel.contains("二级C++")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级C++");
        }
        if (channel.contains("二级Python")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级Python");
        }
        // contains is case-sensitive, so the stored name must hold "Java" exactly, even though the
        // tab title is written "二级JAVA".
        if (channel.contains("二级Java")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级JAVA");
        }

        // Any segment containing "二级Web" matches here and gets the longer title "二级Web设计".
        if (channel.contains("二级Web")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级Web设计");
        }
        if (channel.contains("二级SQL")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级SQL");
        }
        if (channel.contains("二级Access")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级Access");
        }
        if (channel.contains("二级VB")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tiku, "二级VB");
        }

        if (channel.contains("三级网络技术")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tiku, "三级网络技术");
        }
        // The key needs the full "三级数据库设计"; a segment holding only "三级数据库" matches nothing and
        // adds no tab.
        if (channel.contains("三级数据库设计")) {
            tiku = new TikuFragment();
            tiku.weid = "4";
            tiku.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tiku, "三级数据库设计");
        }
        boolean breaked = false;

        if (channel.contains("新概念一")) {
            breaked = true;
        }
        if (channel.contains("新概念二")) {
            breaked = true;
        }
        if (channel.contains("新概念三")) {
            breaked = true;
        }
        if (channel.contains("新概念四")) {
            breaked = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after the rebuild, so later resumes skip the rebuild until
        // something in the app sets it again.
        if (DataManager.Instance().isSubjectChanged){
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
