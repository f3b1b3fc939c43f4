/*
 * Feeds a ViewPager with fill-in-blank fragments of the zhenti reading section, one page per list
 * entry, with optional titles read from a parallel array by page position.
 */
package com.telnonix.english.cet4.adapter.questionbank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.telnonix.english.cet4.activity.questionbank.reading.kaoyan.zhenti.FillInBlankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * viewpager基础页面的适配器
 */
public class BaseViewAdapterKaoyanFB extends FragmentPagerAdapter {
	/**
	 * Both constructors overwrite this empty list with the list they are given, and the adapter
	 * keeps a reference to it, not a copy.
	 */
	List<FillInBlankFragment> mFragments = new ArrayList<FillInBlankFragment>();
	String[] mtitles;

	public BaseViewAdapterKaoyanFB(FragmentManager fm,
								   List<FillInBlankFragment> fragments, String[] titles) {
		super(fm);
		mFragments = fragments;
		mtitles = titles;
	}

	public BaseViewAdapterKaoyanFB(FragmentManager fm, List<FillInBlankFragment> fragments) {
		this(fm, fragments, null);
	}

	@Override
	public Fragment getItem(int position) {
		// Called by FragmentPagerAdapter only when the FragmentManager holds no fragment for this
		// position, so later visits reuse the attached one.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title array must line up with the fragment list, entry for entry.
		return mtitles[position];
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
