/*
 * Runs a small set of pre-built pages as an endlessly looping carousel in the given ViewPager.
 * getCount reports Integer.MAX_VALUE, and each position maps onto page position % size. Because
 * one View can be wanted at two positions, instantiateItem moves it to the newest position and
 * records that in a map. destroyItem detaches a page only while the map still points at the
 * position being destroyed. The page list must be non-empty, since every mapping divides by its
 * size.
 */
package com.meldarex.meijia.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 登录/注册页的轮播图, 几张页面无限循环(第 position 页显示 position % 页数 的那张)
 */
public class LoginAndRegisterPagerAdapter extends PagerAdapter {

    private List<View> mViewList;
    private ViewPager mViewPager;
    // 每张页面当前挂在哪个位置上
    private SparseIntArray mAttachedPosition = new SparseIntArray();

    public LoginAndRegisterPagerAdapter(List<View> viewList, ViewPager viewPager) {
        this.mViewList = viewList;
        this.mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Practically endless, so the user can keep swiping in either direction without reaching
        // an edge.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 同一张页面可能还挂在相邻位置上, 先移除再添加
        int index = position % mViewList.size();
        View view = mViewList.get(index);
        // For example, with two pages, positions 3 and 5 both map to page 1. Detaching first
        // avoids adding a View that still has a parent, which ViewGroup rejects.
        mViewPager.removeView(view);
        mViewPager.addView(view);
        mAttachedPosition.put(index, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 这张页面已被挂到别的位置上时不移除
        int index = position % mViewList.size();
        // For example, page 0 moved from position 2 to 4: destroying position 2 finds 4 recorded
        // and leaves the view attached.
        if (mAttachedPosition.get(index, -1) == position) {
            mViewPager.removeView(mViewList.get(index));
            mAttachedPosition.delete(index);
        }
    }
}
