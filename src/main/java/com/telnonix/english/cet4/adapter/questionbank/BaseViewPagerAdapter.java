/*
 * Feeds a ViewPager with image fragments, one page per list entry, with an optional title for each
 * page taken from a parallel array by position.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.english.cet4.activity.questionbank.reading.cet6.ImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager基础页面的适配器
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
	/**
	 * The constructors swap this empty list for the caller's list, keeping a reference to it, so
	 * the page count follows its size.
	 */
	List<ImageFragment> mFragments = new ArrayList<ImageFragment>();
	String[] mtitles;

	public BaseViewPagerAdapter(FragmentManager fm,
			List<ImageFragment> fragments, String[] titles) {
		super(fm);
		mFragments = fragments;
		mtitles = titles;
	}

	public BaseViewPagerAdapter(FragmentManager fm, List<ImageFragment> fragments) {
		this(fm, fragments, null);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager does not yet hold a
		// fragment for the position.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles and fragments are paired by index, so the array needs an entry for every page.
		return mtitles[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
