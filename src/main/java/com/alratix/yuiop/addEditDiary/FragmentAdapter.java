/*
 * Serves a fixed list of fragments to a ViewPager by position. Page titles are one-based position
 * numbers.
 */
package com.alratix.yuiop.addEditDiary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the editor's bottom fragments; the spring indicator shows each page's number as its tab.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held as passed in, not copied. getItem and getCount read it on each call, so its size is the
     * page count.
     */
    private final List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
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
    public CharSequence getPageTitle(int position) {
        // Position 2 gives the title "3".
        return String.valueOf(position + 1);
    }
}
