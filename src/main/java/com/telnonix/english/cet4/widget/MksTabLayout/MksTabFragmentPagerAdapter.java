package com.telnonix.english.cet4.widget.MksTabLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the question-bank tabs: a list of fragments with their tab titles. The list can
 * be cleared and filled again (cleanFrag, addFrag, notifyDataSetChanged); each added fragment gets
 * an id of its own, so the pager shows the new fragments and not the ones it kept from before.
 */
public class MksTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<Fragment>();
    private final List<String> mTitles = new ArrayList<String>();
    private final List<Long> mIds = new ArrayList<Long>();
    private long mNextId;

    public MksTabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFrag(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        mIds.add(mNextId++);
    }

    public void cleanFrag() {
        mFragments.clear();
        mTitles.clear();
        mIds.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return mIds.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
