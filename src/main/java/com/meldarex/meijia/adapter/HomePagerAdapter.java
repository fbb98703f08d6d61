/*
 * Pages a ViewPager through a list of fragments, one fragment per page. setFragments swaps in the
 * whole list and reports the change. Because every item reports POSITION_NONE, the pager destroys
 * and rebuilds each page instead of keeping the old fragments.
 */
package com.meldarex.meijia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果图详情的翻页, 每页一个 Fragment
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 换成新的一组页面
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
