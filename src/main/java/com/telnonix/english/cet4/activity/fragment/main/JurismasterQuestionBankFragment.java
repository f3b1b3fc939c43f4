/*
 * Shows a tabbed question bank whose tabs come from the subjects saved under the "SUBJECTS"
 * preference. After the view is inflated, initViews wires a MksTabLayout to a ViewPager through a
 * MksTabFragmentPagerAdapter. It then calls addTabFragmentPager(), which rebuilds the whole tab
 * list from the saved string. Each entry goes to addTabFragmentPager(String), which turns that
 * entry into zero or more pages. onResume repeats the rebuild only when DataManager reports a
 * subject change, so the adapter is the state shared by setup, rebuild and resume.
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
import com.telnonix.english.cet4.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet4.manager.ConfigManager;
import com.telnonix.english.cet4.manager.DataManager;
import com.telnonix.english.cet4.utils.SPUtils;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabFragmentPagerAdapter;
import com.telnonix.english.cet4.widget.MksTabLayout.MksTabLayout;

import java.util.ArrayList;

/**
 * 法学硕士 题库主页面
 */
public class JurismasterQuestionBankFragment extends Fragment implements View.OnClickListener {

	/**
	 * Entry row that opens SelectSubjectNewActivity; initViews sets whether it is shown.
	 */
	LinearLayout ll_subject;
	MksTabLayout mTablayout;
	ViewPager mViewPager;
	private ArrayList<CharSequence> data;
	/**
	 * Holds every tab page; it is emptied and refilled on each rebuild, so it must exist before
	 * addTabFragmentPager() runs.
	 */
	MksTabFragmentPagerAdapter mksTabFragmentPagerAdapter;
	
	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.mba_fragment, container, false);

        initViews(view);
        
        return view;
    }

    private void initViews(View view) {
    	mTablayout = (MksTabLayout) view.findViewById(R.id.tabLayout_home_fragment);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager_home_fragment);

		// The child fragment manager nests the tab pages inside this fragment rather than the
		// activity.
		mksTabFragmentPagerAdapter = new MksTabFragmentPagerAdapter(getChildFragmentManager());
		
		mViewPager.setAdapter(mksTabFragmentPagerAdapter);
		mTablayout.setViewPager(mViewPager);
		// A tab tap is turned into a page change through setCurrentItem with the tapped position.
		mTablayout.setOnTabLayoutItemSelectListener(new MksTabLayout.OnTabLayoutItemSelectListener() {
			@Override
			public void onTabLayoutItemSelect(int position) {
				mTablayout.setCurrentItem(position);
			}
		});
		mViewPager.setCurrentItem(0);
        
        //学科
        ll_subject = (LinearLayout) view.findViewById(R.id.ll_subject);
        
        // The subject row is hidden when the stored "is_miReview" value contains the given marker,
        // and shown otherwise.
        if(ConfigManager.Instance(getActivity()).loadString("is_miReview").contains("8.379.0418")) {
        	ll_subject.setVisibility(View.GONE);
		}else {
			ll_subject.setVisibility(View.VISIBLE);
		}
        
        // This check runs after the one above, so a matching stored "phone" value forces the row
        // visible even when the marker matched.
        if(ConfigManager.Instance(getActivity()).loadString("phone").contains("13900000000")) {
        	ll_subject.setVisibility(View.VISIBLE);
		}
        
        ll_subject.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();  
	            intent.setClass(getActivity(), SelectSubjectNewActivity.class);  
	            startActivity(intent);
			}
        	
        });

	    // The first fill of the tabs happens here, after the adapter is attached to the pager.
	    addTabFragmentPager();

    }
    
    /**
     * Rebuilds every tab from the saved subjects. For example, SUBJECTS "考研政治" becomes
     * "非法学考研、法学&考研、考研政治", which splits into three entries and gives the tabs 非法学考研, 法学考研 and 考研政治
     * in that order. An empty preference still yields the first two tabs.
     */
    public void addTabFragmentPager() {
    	// The old pages are dropped first; without this, each rebuild would append duplicates.
    	mksTabFragmentPagerAdapter.cleanFrag();
    	
    	String str = SPUtils.getPrefString("SUBJECTS", "");
		
		// The two checks prepend their entries, so the second one added ends up first in the
		// string and becomes the first tab.
		if(!str.contains("法学&考研")) {
			str = "法学&考研、" + str;
		}

		if(!str.contains("非法学考研")) {
			str = "非法学考研、" + str;
		}
		
		// Collapses a doubled separator, such as the one left when a saved string already starts
		// with "、". Any empty entry that remains matches no branch and adds nothing.
		str = str.replace("、、", "、");
		
		// String.split drops trailing empty strings, so a string ending in "、" does not produce an
		// extra blank entry.
		String[] tempStr = str.split("、");
		
		for(int i=0;i<tempStr.length;i++) {
			String trim = tempStr[i].replace("、", "");
			addTabFragmentPager(trim);
		}
		
	   	// After the pages are refilled, the adapter is set on the pager again and the tab layout
	   	// is rebound, so both are working from the rebuilt list.
	   	mksTabFragmentPagerAdapter.notifyDataSetChanged();
	    mViewPager.setAdapter(mksTabFragmentPagerAdapter);
	    mTablayout.setViewPager(mViewPager);
	}
    
    /**
     * Maps one saved entry to tabs by substring matching, in the fixed order of the branches. A
     * label can differ from its match key: "法学&考研" becomes the tab "法学考研", and "二级Java" becomes
     * "二级JAVA". Entries that match no branch add no tab.
     */
    public void addTabFragmentPager(String str) {
    	
    	// Each branch below creates its own instance and sets its weid and pid just before
    	// it is added, so an entry that matches several branches gives several tabs.
    	TikuFragment tf = new TikuFragment();
    	
    	if (str.contains("英语四级")) {
    		// The English subjects use their own QuestionBankFragment classes instead of
    		// TikuFragment, and they get no weid or pid.
    		mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet4.QuestionBankFragment(), "英语四级");
		}
		if (str.contains("英语六级")) {
			mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.cet6.QuestionBankFragment(), "英语六级");
		}
		if (str.contains("考研英语一")) {
			mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语一");
		}
		if (str.contains("考研英语二")) {
			mksTabFragmentPagerAdapter.addFrag(new com.telnonix.english.cet4.activity.fragment.kaoyan.QuestionBankFragment(), "考研英语二");
		}
		if (str.contains("考研政治")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "16";
			mksTabFragmentPagerAdapter.addFrag(tf, "考研政治");
		}
		if (str.contains("考研数学一")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "30";
			mksTabFragmentPagerAdapter.addFrag(tf, "考研数学一");
		}
		if (str.contains("考研数学二")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "50";
			mksTabFragmentPagerAdapter.addFrag(tf, "考研数学二");
		}
		if (str.contains("考研数学三")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "75";
			mksTabFragmentPagerAdapter.addFrag(tf, "考研数学三");
		}
		if (str.contains("历史学考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "135";
			mksTabFragmentPagerAdapter.addFrag(tf, "历史学考研");
		}
		if (str.contains("汉硕考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "132";
			mksTabFragmentPagerAdapter.addFrag(tf, "汉硕考研");
		}
		if (str.contains("中医考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "133";
			mksTabFragmentPagerAdapter.addFrag(tf, "中医考研");
		}
		if (str.contains("西医考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "134";
			mksTabFragmentPagerAdapter.addFrag(tf, "西医考研");
		}
		if (str.contains("管理学联考")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "129";
			mksTabFragmentPagerAdapter.addFrag(tf, "管理学联考");
		}
		if (str.contains("经济学联考")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "130";
			mksTabFragmentPagerAdapter.addFrag(tf, "经济学联考");
		}
		if (str.contains("金融学联考")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "375";
			mksTabFragmentPagerAdapter.addFrag(tf, "金融学联考");
		}
		if (str.contains("教育学333")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "127";
			mksTabFragmentPagerAdapter.addFrag(tf, "教育学333");
		}
		if (str.contains("教育学311")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "126";
			mksTabFragmentPagerAdapter.addFrag(tf, "教育学311");
		}
		if (str.contains("心理学考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "131";
			mksTabFragmentPagerAdapter.addFrag(tf, "心理学考研");
		}
		if (str.contains("非法学考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "124";
			mksTabFragmentPagerAdapter.addFrag(tf, "非法学考研");
		}
		// The match key keeps the "&" used in the saved string. This is why addTabFragmentPager()
		// inserts "法学&考研" and not the displayed title.
		if (str.contains("法学&考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "90";
			mksTabFragmentPagerAdapter.addFrag(tf, "法学考研");
		}
		if (str.contains("计算机考研")) {
			tf = new TikuFragment();
			tf.weid = "2";
			tf.pid = "128";
			mksTabFragmentPagerAdapter.addFrag(tf, "计算机考研");
		}
		// From here on the pages get weid "4". The graduate-exam branches above all use "2".
		if (str.contains("一级Office")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "394";
			mksTabFragmentPagerAdapter.addFrag(tf, "一级Office");
		}
		if (str.contains("一级WPS")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "395";
			mksTabFragmentPagerAdapter.addFrag(tf, "一级WPS");
		}
		if (str.contains("一级Photoshop")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "396";
			mksTabFragmentPagerAdapter.addFrag(tf, "一级Photoshop");
		}
		if (str.contains("二级公共基础")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1424";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级公共基础");
		}
		if (str.contains("二级Office")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1425";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级Office");
		}
		if (str.contains("二级WPS")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1426";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级WPS");
		}
		// "二级C语言" and "二级C++" are distinct substrings, so each entry matches only its own branch
		// here.
		if (str.contains("二级C语言")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1429";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级C语言");
		}
		if (str.contains("二级C++")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1428";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级C++");
		}
		if (str.contains("二级Python")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1427";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级Python");
		}
		if (str.contains("二级Java")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1430";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级JAVA");
		}
		if (str.contains("二级Web")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1431";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级Web设计");
		}
		if (str.contains("二级SQL")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1432";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级SQL");
		}
		if (str.contains("二级Access")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1433";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级Access");
		}
		if (str.contains("二级VB")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1434";
			mksTabFragmentPagerAdapter.addFrag(tf, "二级VB");
		}
		if (str.contains("三级网络技术")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1435";
			mksTabFragmentPagerAdapter.addFrag(tf, "三级网络技术");
		}
		if (str.contains("三级数据库设计")) {
			tf = new TikuFragment();
			tf.weid = "4";
			tf.pid = "1436";
			mksTabFragmentPagerAdapter.addFrag(tf, "三级数据库设计");
		}
		// These branches match an entry but add nothing, so such an entry yields no tab.
		if (str.contains("新概念一")) {
			
		}
		if (str.contains("新概念二")) {
			
		}
		if (str.contains("新概念三")) {
			
		}
		if (str.contains("新概念四")) {
			
		}
    		
    }

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The rebuild happens only while the shared DataManager flag is set. Clearing the flag
		// afterward means later resumes skip the rebuild until something sets it again.
		if (DataManager.Instance().isSubjectChanged) {
			addTabFragmentPager();
			DataManager.Instance().isSubjectChanged = false;
		}
	}

}
