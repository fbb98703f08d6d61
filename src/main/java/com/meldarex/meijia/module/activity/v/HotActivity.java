/*
 * Screen that shows hot activities in two tabs, each backed by a HotActivityFragment. The fragment
 * learns which list to load from an int "type" argument. The title bar's back arrow closes the
 * screen with the slide animation from BaseActivity.goBack.
 */
package com.meldarex.meijia.module.activity.v;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;

/**
 * 热门活动：按活动类型分页显示HotActivityFragment列表（进行中 type=1，已结束 type=5）
 */
public class HotActivity extends BaseActivity implements View.OnClickListener {

    private static final String[] TITLES = {"进行中", "已结束"};
    /**
     * Parallel to TITLES: the page at index i gets title TITLES[i] and type TYPES[i]. Both arrays
     * must keep the same length, because getCount reads only TITLES.
     */
    private static final int[] TYPES = {1, 5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.onCreate has already set the layout, so findViewById works here; the base
        // class never calls these two methods itself.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_activity;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("热门活动");
    }

    @Override
    protected void initData() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_hot_activity);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_hot_activity);
        viewPager.setAdapter(new HotActivityPagerAdapter(getSupportFragmentManager()));
        // The tabs take their labels from the adapter's getPageTitle, so the adapter must be set
        // before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
        }
    }

    private class HotActivityPagerAdapter extends FragmentPagerAdapter {

        HotActivityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built only when the FragmentPagerAdapter finds no existing
            // fragment for this page. Because the page's type travels in the arguments, it
            // survives the fragment being recreated.
            HotActivityFragment fragment = new HotActivityFragment();
            Bundle bundle = new Bundle();
            // For example, position 1 ("已结束") passes type 5.
            bundle.putInt("type", TYPES[position]);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
