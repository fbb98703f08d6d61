/*
 * Pages a fixed list of fragments and gives each page a title taken from the same index in titles,
 * for a tab strip to show.
 */
package com.meldarex.meijia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 带标题的 Fragment 翻页: 第 i 页是 fragments[i], 标题是 titles[i] (给 TabLayout 用)
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list means no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as the fragments. The titles list must have an entry
        // for every fragment, or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
