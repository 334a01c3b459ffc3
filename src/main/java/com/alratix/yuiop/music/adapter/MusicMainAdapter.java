/*
 * Pages the music library tabs. Each page is the fragment at that index, and its tab title is the
 * string at the same index.
 */
package com.alratix.yuiop.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 乐库标签页适配器：直接返回传入的 Fragment
 */
public class MusicMainAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    /**
     * Needs at least as many entries as the fragment list, or getPageTitle throws for the extra
     * positions.
     */
    private final String[] mTitles;

    public MusicMainAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // 重新扫描时会建新的 Fragment，按实例区分，以免沿用上一次的页面
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
