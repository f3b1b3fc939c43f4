/*
 * Builds a tabbed question-bank screen whose tabs come from the subject list saved under the
 * "SUBJECTS" preference. onCreateView inflates the layout, and initViews wires the ViewPager to a
 * MksTabFragmentPagerAdapter and the MksTabLayout before the tabs are filled. The no-argument
 * addTabFragmentPager clears the adapter, splits the saved list on "、" and passes each token to
 * the one-argument overload, which maps known subject labels to a new page fragment and title.
 * onResume rebuilds every tab when DataManager's isSubjectChanged flag is set, so a subject picked
 * in SelectSubjectNewActivity appears after the user returns.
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
 * Hosts the subject tabs and the row that opens subject selection; the adapter field is shared by
 * initViews, both addTabFragmentPager methods and onResume, so initViews must run before any
 * rebuild.
 */
public class PsychologyQuestionBankFragment extends Fragment implements View.OnClickListener{
    MksTabLayout mTablayout;
    ViewPager mViewPager;
    LinearLayout ll_subject;
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    private ArrayList<CharSequence> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mba_fragment,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        mTablayout = (MksTabLayout)view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager)view.findViewById(R.id.viewPager_home_fragment);
        // The child fragment manager makes the tab pages nested fragments owned by this fragment
        // rather than by the activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // A tapped tab sends its position back into the tab layout, which moves it to that page.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                mTablayout.setCurrentItem(position);
            }
        });
        // Starts on the first page, which after a rebuild is the psychology entrance-exam tab
        // unless the saved list already holds that label further along.
        mViewPager.setCurrentItem(0);

        // The subject row is hidden when the stored "is_miReview" value contains the fixed string,
        // and shown otherwise.
        ll_subject = (LinearLayout)view.findViewById(R.id.ll_subject);
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")){
            ll_subject.setVisibility(View.GONE);}else{ll_subject.setVisibility(View.VISIBLE);}
        // This check runs second, so a matching stored "phone" value shows the row even when the
        // review check above hid it.
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("18811111111")){
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Tapping the row opens subject selection; the tabs here only change when onResume later
        // sees isSubjectChanged.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        //数据tab添加
        addTabFragmentPager();

    }

    /**
     * Rebuilds every tab from the saved subject string and can be called repeatedly, because the
     * adapter is emptied first.
     */
    public void addTabFragmentPager(){
        // Without this clear, each rebuild would append a second copy of every tab.
        mksTabFragmentPagerAdapter.cleanFrag();
        // An unset preference yields "", which the next step turns into a single-subject list.
        String cData = SPUtils.getPrefString("SUBJECTS", "");
        // Ensures the psychology entrance-exam tab always exists and comes first when it is
        // missing: "" becomes "心理学考研、", and "英语四级、考研政治" becomes "心理学考研、英语四级、考研政治".
        if(!cData.contains("心理学考研")){
            cData = "心理学考研、"+cData;
        }
        // One doubled separator collapses before splitting, and Java's split drops trailing empty
        // strings. So "心理学考研、" gives one token, and "英语四级、考研政治" gives three tokens in that order.
        // A run of three separators still leaves an empty token, which matches no label and adds
        // no tab.
        String[] subject = cData.replace("、、","、").split("、");

        // The token order sets the tab order, since the overload appends pages as it matches them.
        for(int i=0; i<subject.length; i++){
            String type = subject[i].replace("、","");
            addTabFragmentPager(type);
        }
        // After the adapter is refilled, it is set on the ViewPager again and the tab layout is
        // rebound. This makes the pager rebuild its pages and the tab strip redraw with the new
        // titles instead of keeping the old ones.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
    }



    /**
     * Appends zero or more pages for one token. Each test uses contains, so every branch whose
     * label occurs in the token adds its own tab, in the order the branches are written. A token
     * that matches no label adds nothing.
     */
    public void addTabFragmentPager(String type){
        TikuFragment tikuFragment = new TikuFragment();
        // The English exam tabs use their own QuestionBankFragment classes from separate packages,
        // with no weid or pid set.
        if (type.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(),"英语四级");
        }
        if (type.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(),"英语六级");
        }
        if (type.contains("考研英语一")) {
            // Both 考研英语 labels create the same kaoyan QuestionBankFragment class, and each gets
            // its own instance and title.
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(),"考研英语一");
        }
        if (type.contains("考研英语二")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(),"考研英语二");
        }
        // From here on, each branch creates a fresh TikuFragment and sets its weid and pid fields
        // before it is handed to the adapter. A fresh instance is needed because each tab must
        // hold its own fragment with its own pair.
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
        // The matched label contains "&", but the tab title is added without it.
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
        // The computer-exam branches from here set weid to "4", while the entrance-exam branches
        // above set it to "2".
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
        // These tests are independent, so a token containing several labels would add one tab for
        // each label it contains.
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
        // The token is matched on "二级Java", but the tab title is written "二级JAVA".
        if (type.contains("二级Java")) {
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        // The title "二级Web设计" is longer than the matched text, so any token containing "二级Web"
        // gets that title.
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
        // The 新概念 labels match but add no tab, so choosing only these subjects leaves just the
        // psychology tab that is always added.
        if(type.contains("新概念一")){
        }
        if(type.contains("新概念二")){
        }
        if(type.contains("新概念三")){
        }
        if(type.contains("新概念四")){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is shared through the DataManager singleton and is reset only after a rebuild.
        // Resumes without a subject change keep the existing pages and their state.
        if (DataManager.Instance().isSubjectChanged) {
            addTabFragmentPager();
            // Clearing the flag after the rebuild means that if the rebuild throws, the flag stays
            // set and the next resume tries again.
            DataManager.Instance().isSubjectChanged = false;
        }
    }

    /**
     * Required by View.OnClickListener; the subject row uses its own anonymous listener set in
     * initViews.
     */
    @Override
    public void onClick(View view) {

    }
}
