/*
 * Feeds a ViewPager with matching-question fragments from the zhenti reading section, one page per
 * list entry, and can return a title for each page from a parallel array by position.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.MatchingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager基础页面的适配器
 */
public class BaseViewAdapterKaoyanM extends FragmentPagerAdapter {
	/**
	 * Replaced in both constructors by the caller's list, which the adapter then reads directly;
	 * the page count follows its size.
	 */
	List<MatchingFragment> mFragments = new ArrayList<MatchingFragment>();
	String[] mtitles;

	public BaseViewAdapterKaoyanM(FragmentManager fm,
								  List<MatchingFragment> fragments, String[] titles) {
		super(fm);
		mFragments = fragments;
		mtitles = titles;
	}

	public BaseViewAdapterKaoyanM(FragmentManager fm, List<MatchingFragment> fragments) {
		this(fm, fragments, null);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for positions whose fragment is not already held by
		// the FragmentManager.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Each title belongs to the fragment at the same index, so the arrays must be the same
		// length or longer.
		return mtitles[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
