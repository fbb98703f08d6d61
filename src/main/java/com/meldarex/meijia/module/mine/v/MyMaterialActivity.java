/*
 * Shows a title bar and a tab strip over a two-page ViewPager whose fragments are built in
 * initData, each handed the intent's order_id. A page-change listener keeps mCurrPage in step with
 * the selected tab. onBackPressed reads mCurrPage to pick which fragment's goback to try, and
 * calls goBack only when that call returns false. The pager adapter serves the fragments held in
 * the activity's fields.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;

/**
 * 我的选材：两页网页，我的选材(MyMaterialFragment，mCurrPage 1)与个性化(MyIndividualizationFragment，mCurrPage 2)，
 * 订单号由 order_id 传入；返回键先回退当前页的网页历史
 */
public class MyMaterialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TITLES sets the page count through getCount and gives each tab its label through
     * getPageTitle.
     */
    private static final String[] TITLES = {"我的选材", "个性化"};

    /**
     * 当前显示的页：1 我的选材，2 个性化
     */
    public int mCurrPage = 1;
    private String order_id;
    private MyMaterialFragment mMaterialFragment;
    private MyIndividualizationFragment mIndividualizationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title views are wired before initData builds the pager. Both setup steps run after
        // super.onCreate, which presumably sets the layout from getLayoutId.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_material;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("我的选材");
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the intent has no order_id, and that null reaches both
        // fragments as is.
        order_id = getIntent().getStringExtra("order_id");
        mMaterialFragment = new MyMaterialFragment(this, order_id);
        mIndividualizationFragment = new MyIndividualizationFragment(this, order_id);
        // A new pager opens on position 0, and onPageSelected fires only on later page changes, so
        // the first page is set here by hand.
        mCurrPage = 1;

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_my_material);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_my_material);
        viewPager.setAdapter(new MaterialPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 and mCurrPage starts at 1, so position 1 (个性化) gives
                // 2.
                mCurrPage = position + 1;
            }
        });
        // setupWithViewPager builds one tab for each adapter page, so the adapter must already be
        // set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                // The title's back icon calls goBack directly, without first stepping back through
                // web history.
                goBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        boolean webBack;
        if (mCurrPage == 1) {
            webBack = mMaterialFragment.goback();
        } else {
            webBack = MyIndividualizationFragment.goback();
        }
        if (!webBack) {
            goBack();
        }
    }

    private class MaterialPagerAdapter extends FragmentPagerAdapter {

        MaterialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives 我的选材, and any other position gives the 个性化 fragment.
            if (position == 0) {
                return mMaterialFragment;
            }
            return mIndividualizationFragment;
        }

        /**
         * A re-created screen shows the pages the system restored, not the ones initData made:
         * back goes to the shown 我的选材 page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 0) {
                mMaterialFragment = (MyMaterialFragment) fragment;
            }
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
