/*
 * Supplies a ViewPager with fill-in-blank fragments, one page per entry in the caller's list, with
 * optional page titles taken from a parallel array at the same position.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.english.cet4.activity.questionbank.reading.cet6.FillInBlankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager基础页面的适配器
 */
public class BaseViewAdapterFB extends FragmentPagerAdapter {
	/**
	 * The constructors replace this initial list with the caller's list, so later changes the
	 * caller makes to that list are seen by the adapter.
	 */
	List<FillInBlankFragment> mFragments = new ArrayList<FillInBlankFragment>();
	String[] mtitles;

	public BaseViewAdapterFB(FragmentManager fm,
							 List<FillInBlankFragment> fragments, String[] titles) {
		super(fm);
		mFragments = fragments;
		mtitles = titles;
	}

	public BaseViewAdapterFB(FragmentManager fm, List<FillInBlankFragment> fragments) {
		this(fm, fragments, null);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager has no fragment for the
		// position yet, so the list entry is the instance that gets attached.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are matched to pages by position, so the array needs at least as many entries as
		// there are fragments.
		return mtitles[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
