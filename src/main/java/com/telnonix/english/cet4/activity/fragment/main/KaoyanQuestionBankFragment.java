/*
 * Shows a row of tabs over a ViewPager of question-bank pages, with one page for each subject in a
 * saved, delimited subject list. onCreateView inflates the layout, and initViews wires the tab
 * layout, the pager, the adapter and a subject bar. addTabFragmentPager() reads the SUBJECTS
 * preference, prepends 考研英语一 when it is missing, and passes each piece to
 * addTabFragmentPager(String). That method matches known subject names and appends one fragment
 * per match to the shared adapter. Tapping the subject bar opens the subject selection screen, and
 * onResume rebuilds the tabs when the shared DataManager flag reports a changed selection.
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

public class KaoyanQuestionBankFragment extends Fragment implements View.OnClickListener{
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;
    MksTabLayout mTablayout;
    ViewPager mViewPager;

    /**
     * Shared by both addTabFragmentPager overloads: the no-argument one clears and refills it, and
     * the String overload appends pages to it, so the tab order is the order of the addFrag calls.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment framework.
        View view = inflater.inflate(R.layout.mba_fragment,container,false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        // Built on the child fragment manager because the tab pages are nested inside this
        // fragment rather than the activity.
        mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
        // Needs the adapter, pager and tab layout assigned above, since it sets the adapter on the
        // pager and binds the tab layout to it.
        addTabFragmentPager();


        // A tab selection is passed straight back to the tab layout's own setCurrentItem with the
        // chosen index.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int index) {
                mTablayout.setCurrentItem(index);
            }
        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);

        String version = ConfigManager.Instance(getActivity()).loadString("is_miReview");
        if (version.contains("8.379.0418")){
            ll_subject.setVisibility(View.VISIBLE);
        }else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        String phone = ConfigManager.Instance(getActivity()).loadString("phone");
        if (phone.contains("10000000000")){
            ll_subject.setVisibility(View.VISIBLE);
        }


        // Opens the subject selection screen; returning from it goes through onResume, where the
        // tabs are rebuilt if the DataManager flag is set.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });
        // Runs the whole rebuild again; cleanFrag at its start keeps this from doubling the tabs
        // added by the first call.
        addTabFragmentPager();
    }

    public void addTabFragmentPager(){
        // Removes the current pages first, so every call rebuilds the tab list from scratch
        // instead of appending to it.
        mksTabFragmentPagerAdapter.cleanFrag();
        // Defaults to an empty string when nothing is saved, which leaves only the prepended 考研英语一
        // tab.
        String subjects = SPUtils.getPrefString("SUBJECTS","");
        // Guarantees a 考研英语一 entry, for example "英语四级、考研政治" becomes "考研英语一、英语四级、考研政治", giving
        // three tabs in that order.
        if (!subjects.contains("考研英语一")){
            subjects = "考研英语一、"+subjects;
        }
        // Collapses a doubled separator, such as the one produced when the prepended text meets a
        // stored string that already starts with 、. Each pair becomes one, so three in a row still
        // leave two.
        subjects = subjects.replace("、、","、");
        // With an empty preference the string is "考研英语一、", and split drops the trailing empty
        // piece, giving one element. Empty pieces in the middle stay in the array but match no
        // name in the String overload, so they add no tab.
        String [] ss = subjects.split("、");
        for (int i=0;i<ss.length;i++){
            addTabFragmentPager(ss[i].replace("、",""));
        }
        // The pages are in the adapter before it is set on the pager, so the pager builds its
        // first pages from the full list.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();

        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        // Binds the tab strip to the pager only after the adapter is set, so the tabs reflect the
        // pages just added.
        mTablayout.setViewPager(mViewPager);
        //刷新一下数据
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Every check is a separate if using contains, so one piece can add several tabs when it holds
     * several names, in the order the checks appear. A repeated subject in the saved string adds a
     * repeated tab.
     */
    public void addTabFragmentPager(String subject){
        TikuFragment tikuFragment = new TikuFragment();
        if (subject.contains("英语四级")){
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(), "英语四级");
        }
        if (subject.contains("英语六级")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
        }
        // Both 考研英语 subjects use the same kaoyan QuestionBankFragment class and differ only in the
        // tab title.
        if (subject.contains("考研英语一")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
        }
        if (subject.contains("考研英语二")){
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
        }
        // Each TikuFragment-based tab gets its own new instance, with weid and pid set before
        // addFrag, so the page can read them once it is created. The subjects from here down to
        // 计算机考研 use weid "2".
        if (subject.contains("考研政治")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研政治");
        }
        if (subject.contains("考研数学一")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学一");
        }
        if (subject.contains("考研数学二")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学二");
        }
        if (subject.contains("考研数学三")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "考研数学三");
        }
        if (subject.contains("历史学考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "历史学考研");
        }
        if (subject.contains("汉硕考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "汉硕考研");
        }
        if (subject.contains("中医考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "中医考研");
        }
        if (subject.contains("西医考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "西医考研");
        }
        if (subject.contains("管理学联考")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "管理学联考");
        }
        if (subject.contains("经济学联考")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "经济学联考");
        }
        if (subject.contains("金融学联考")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "金融学联考");
        }
        if (subject.contains("教育学333")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学333");
        }
        if (subject.contains("教育学311")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "教育学311");
        }
        if (subject.contains("心理学考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "心理学考研");
        }
        if (subject.contains("非法学考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "非法学考研");
        }
        // The text matched here, 法学&考研, differs from the tab title passed to addFrag.
        if (subject.contains("法学&考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "法学考研");
        }
        if (subject.contains("计算机考研")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="2";
            tikuFragment.pid ="128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "计算机考研");
        }
        // This block and the ones that follow, through 三级数据库设计, use weid "4" with their own pid
        // values.
        if (subject.contains("一级Office")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Office");
        }
        if (subject.contains("一级WPS")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级WPS");
        }
        if (subject.contains("一级Photoshop")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "一级Photoshop");
        }
        if (subject.contains("二级公共基础")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid ="1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级公共基础");
        }
        if (subject.contains("二级Office")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Office");
        }
        if (subject.contains("二级WPS")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级WPS");
        }
        if (subject.contains("二级C语言")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C语言");
        }
        // Placed after the 二级C语言 check and uses a separate name, so a piece holding only 二级C++
        // matches this block alone.
        if (subject.contains("二级C++")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级C++");
        }
        if (subject.contains("二级Python")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Python");
        }
        if (subject.contains("二级Java")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级JAVA");
        }
        if (subject.contains("二级Web")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Web设计");
        }
        if (subject.contains("二级SQL")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级SQL");
        }
        if (subject.contains("二级Access")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级Access");
        }
        if (subject.contains("二级VB")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "二级VB");
        }
        if (subject.contains("三级网络技术")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级网络技术");
        }
        if (subject.contains("三级数据库设计")){
            tikuFragment = new TikuFragment();
            tikuFragment.weid ="4";
            tikuFragment.pid ="1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment, "三级数据库设计");
        }
        // The four 新概念 checks below have empty bodies, so these subjects add no tab.
        if (subject.contains("新概念一")){
            //暂时没有给
        }
        if (subject.contains("新概念二")){

        }
        if (subject.contains("新概念三")){

        }
        if (subject.contains("新概念四")){

        }
    }
    /**
     * The class registers as a click listener, but this handler does nothing; the subject bar uses
     * its own anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //科目选择发生变化，
        if (DataManager.Instance().isSubjectChanged){
            // Rebuilds first and then clears the shared flag, so later resumes skip the rebuild
            // until the flag is set to true again.
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }

}
