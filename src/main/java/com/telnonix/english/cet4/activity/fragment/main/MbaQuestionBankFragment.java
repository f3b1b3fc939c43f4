/*
 * Shows a tabbed question bank whose tabs come from the subjects saved in preferences.
 * onCreateView inflates the layout, and initViews binds a ViewPager to an MksTabLayout through one
 * MksTabFragmentPagerAdapter, sets up the subject-selection row, then builds the tabs.
 * addTabFragmentPager() reads the saved subject list, makes sure two default subjects are present,
 * splits the list and hands each piece to addTabFragmentPager(String), which maps subject names to
 * page fragments. onResume rebuilds the tabs only when the shared DataManager flag says the
 * subject choice changed, and then clears that flag.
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
 * Implements View.OnClickListener, but clicks on the subject row go to their own anonymous
 * listener, not to onClick.
 */
public class MbaQuestionBankFragment extends Fragment implements View.OnClickListener {

    MksTabLayout mTablayout;
    ViewPager mViewPager;
    /**
     * Holds the tab fragments and their titles. It is created once in initViews, then emptied and
     * refilled by each addTabFragmentPager() call.
     */
    MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
    /**
     * Row that opens subject selection; initViews sets its visibility from two stored config
     * strings.
     */
    LinearLayout ll_subject;
    private ArrayList<CharSequence> data;


    public MbaQuestionBankFragment() {
        // Required empty public constructor

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);
        initViews(view);
        return view;
    }

    /**
     * Must run before addTabFragmentPager(), since that method uses the adapter, pager and tab
     * layout assigned here; it calls that method itself at the end.
     */
    private void initViews(View view) {

        mTablayout =(MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
        mViewPager=(ViewPager) view.findViewById(R.id.viewPager_home_fragment);
        mksTabFragmentPagerAdapter=new MksTabFragmentPagerAdapter(getChildFragmentManager());
        // The adapter is attached before the tab layout is bound, so the layout finds the adapter
        // already on the pager when setViewPager runs.
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);
        // Selecting a tab passes the chosen position back to the tab layout's own setCurrentItem.
        mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                MbaQuestionBankFragment.this.mTablayout.setCurrentItem(position);
            }

        });
        mViewPager.setCurrentItem(0);

        ll_subject = (LinearLayout)view.findViewById(R.id.ll_subject);
        // The row is hidden when the stored is_miReview string contains the given marker, and
        // shown otherwise.
        String miReview = ConfigManager.Instance(getActivity()).loadString("is_miReview");
        if (miReview.contains("8.379.0418")) {
            ll_subject.setVisibility(View.GONE);
        }
        else {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Checked after the first test, so a stored phone value containing this marker shows the
        // row even when the check above hid it.
        String phone = ConfigManager.Instance(getActivity()).loadString("phone");
        if (phone.contains("10000000000")) {
            ll_subject.setVisibility(View.VISIBLE);
        }
        // Tapping the row starts SelectSubjectNewActivity from the host activity.
        ll_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();

                intent.setClass(getActivity(),SelectSubjectNewActivity.class);
                startActivity(intent);
            }
        });

        // Builds the first set of tabs now that the adapter, pager and tab layout are wired
        // together.
        addTabFragmentPager();
    }


    /**
     * Empty; the only click handling in this class is the row listener set in initViews.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Rebuilds every tab from the saved subject string, adding one or more pages per recognised
     * subject name.
     */
    public void addTabFragmentPager() {

        // Clearing first means repeated calls, such as the one from onResume, replace the tabs
        // instead of appending duplicates.
        mksTabFragmentPagerAdapter.cleanFrag();
        // Subjects are stored as one string joined by the 、 separator. An empty saved value leads
        // to only the two forced subjects below.
        String selectSubjects = SPUtils.getPrefString("SUBJECTS", "");

        // The two prepends run in this order, so the one added second ends up first. When neither
        // was saved, the tabs begin with 考研英语二 and then 管理学联考.
        if (!selectSubjects.contains("管理学联考")) {
            selectSubjects = "管理学联考、"+selectSubjects;
        }

        if (!selectSubjects.contains("考研英语二")) {
            selectSubjects = "考研英语二、"+selectSubjects;
        }
        // Collapses a doubled separator, for example one made by prepending onto a string that
        // already begins with 、.
        selectSubjects = selectSubjects.replace("、、", "、");

        // Example: a saved value of 英语四级、 has become 考研英语二、管理学联考、英语四级、 by this point, and split
        // gives three pieces because Java's split drops the trailing empty piece.
        String[] split = selectSubjects.split("、");

        for (int i=0; i<split.length; i++) {

            // A piece may still be empty, for example after a leading separator. An empty piece
            // matches no subject and adds no tab.
            addTabFragmentPager(split[i].replace("、", ""));
        }

        // After the list is rebuilt, the adapter is set on the pager again and the tab layout is
        // rebound, so both read the new fragment count and titles.
        mksTabFragmentPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mksTabFragmentPagerAdapter);
        mTablayout.setViewPager(mViewPager);

    }

    /**
     * Despite the parameter name, position holds a subject name. Each check uses contains, so one
     * piece can match more than one check and add several tabs, in the order the checks appear
     * below.
     */
    public void addTabFragmentPager(String position) {

        TikuFragment tikuFragment = new TikuFragment();

        // The English exam subjects use their own QuestionBankFragment classes from the cet4, cet6
        // and kaoyan packages. Both 考研英语 subjects use the kaoyan class, each as a separate
        // instance.
        if (position.contains("英语四级")) {
            mksTabFragmentPagerAdapter.addFrag(new QuestionBankFragment(),"英语四级");
        }

        if (position.contains("英语六级")) {
            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(),"英语六级");
        }

        if (position.contains("考研英语一")) {

            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(),"考研英语一");
        }

        if (position.contains("考研英语二")) {

            mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(),"考研英语二");
        }


        // The remaining subjects share TikuFragment, configured through its weid and pid fields
        // before it is added. A fresh instance is made for each tab, so setting one tab's fields
        // does not overwrite another's.
        if (position.contains("考研政治")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "16";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研政治");
        }

        if (position.contains("考研数学一")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "30";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学一");
        }

        if (position.contains("考研数学二")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "50";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学二");
        }

        if (position.contains("考研数学三")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "75";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"考研数学三");
        }

        if (position.contains("历史学考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "135";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"历史学考研");
        }

        if (position.contains("汉硕考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "132";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"汉硕考研");
        }
        if (position.contains("中医考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "133";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"中医考研");
        }

        if (position.contains("西医考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "134";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"西医考研");
        }

        if (position.contains("管理学联考")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "129";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"管理学联考");
        }

        if (position.contains("经济学联考")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "130";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"经济学联考");
        }

        if (position.contains("金融学联考")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "375";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"金融学联考");
        }

        if (position.contains("教育学333")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "127";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学333");
        }

        if (position.contains("教育学311")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "126";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"教育学311");
        }

        if (position.contains("心理学考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "131";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"心理学考研");
        }


        if (position.contains("非法学考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "124";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"非法学考研");
        }

        if (position.contains("法学&考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "90";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"法学考研");
        }

        if (position.contains("计算机考研")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "2";
            tikuFragment.pid = "128";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"计算机考研");
        }

        // From here on, subjects set weid to 4 instead of 2, and pid still differs per subject.
        if (position.contains("一级Office")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "394";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Office");
        }

        if (position.contains("一级WPS")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "395";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级WPS");
        }

        if (position.contains("一级Photoshop")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "396";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"一级Photoshop");
        }

        if (position.contains("二级公共基础")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1424";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级公共基础");
        }

        if (position.contains("二级Office")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1425";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Office");
        }

        if (position.contains("二级WPS")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1426";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级WPS");
        }

        if (position.contains("二级C语言")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1429";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C语言");
        }

        if (position.contains("二级C++")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1428";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级C++");
        }

        if (position.contains("二级Python")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1427";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Python");
        }

        // The matched key is written 二级Java, while the tab title added is 二级JAVA.
        if (position.contains("二级Java")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1430";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级JAVA");
        }

        if (position.contains("二级Web")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1431";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Web设计");
        }

        if (position.contains("二级SQL")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1432";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级SQL");
        }

        if (position.contains("二级Access")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1433";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级Access");
        }

        if (position.contains("二级VB")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1434";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"二级VB");
        }

        if (position.contains("三级网络技术")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1435";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级网络技术");
        }

        if (position.contains("三级数据库设计")) {

            tikuFragment = new TikuFragment();
            tikuFragment.weid = "4";
            tikuFragment.pid = "1436";
            mksTabFragmentPagerAdapter.addFrag(tikuFragment,"三级数据库设计");
        }

        position.contains("新概念一");
        position.contains("新概念二");
        position.contains("新概念三");
        position.contains("新概念四");
    }

    @Override
    public void onResume() {
        super.onResume();

        // DataManager is a shared singleton. When its isSubjectChanged flag is set, the tabs are
        // rebuilt from the saved subjects before the flag is cleared, so later resumes skip the
        // rebuild until the flag is set again.
        boolean isSubjectChanged = DataManager.Instance().isSubjectChanged;
        if (isSubjectChanged) {
            addTabFragmentPager();
            DataManager.Instance().isSubjectChanged = false;
        }
    }
}
