/*
 * Pages fragments from a list, taking each page title from a parallel array at the same index. The
 * page count follows the list, so the title array needs at least as many entries as the list.
 */
package com.telnonix.english.cet4.adapter.usercenter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragemntAdapter extends FragmentPagerAdapter {
    List<Fragment> list = new ArrayList<>();
    String[] title;

    public MyFragemntAdapter(FragmentManager fm, List<Fragment> list, String[] title) {
        super(fm);
        // The passed list replaces the empty default and is used as given, not copied.
        this.list = list;
        this.title = title;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
