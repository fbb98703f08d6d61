/*
 * A pager of three fixed pages, each a fragment that inflates one static layout chosen by position
 * from PAGE_LAYOUTS. The page count follows the array length. The constructor also sets the given
 * ViewPager's offscreen limit so that every page stays alive while the user switches.
 */
package com.meldarex.meijia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.R;

/**
 * 套餐页的施工标准: 水工、电工、油漆工三页, 每页是该工种的标准说明
 */
public class ProgressStandardPagerAdapter extends FragmentPagerAdapter {

    /** 每页的布局, 顺序与界面上的三个标签一致 */
    private static final int[] PAGE_LAYOUTS = new int[] {
            R.layout.page_progress_standard_hydraulic,
            R.layout.page_progress_standard_electrician,
            R.layout.page_progress_standard_painter};

    public ProgressStandardPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
        // 三页都保留, 点标签切换时不重建
        viewPager.setOffscreenPageLimit(PAGE_LAYOUTS.length - 1);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the array directly, so it must stay below PAGE_LAYOUTS.length.
        return StandardFragment.newInstance(PAGE_LAYOUTS[position]);
    }

    @Override
    public int getCount() {
        return PAGE_LAYOUTS.length;
    }

    /**
     * 一页: 一个工种的标准
     */
    public static class StandardFragment extends Fragment {

        private static final String ARG_LAYOUT = "layout";

        /**
         * The layout id is stored in the arguments so that a recreated fragment inflates the same
         * page.
         */
        public static StandardFragment newInstance(int layoutId) {
            StandardFragment fragment = new StandardFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_LAYOUT, layoutId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
        }
    }
}
