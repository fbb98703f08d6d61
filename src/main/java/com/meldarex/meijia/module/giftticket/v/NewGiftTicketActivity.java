/*
 * "My coupons" screen that shows three tabs of NewGiftTicketFragment, one for each ticket state
 * passed as TICKET_TYPE (0 unused, 1 used, 2 expired). initData sets up the pager and tabs, then
 * sends a single mark-as-read request through GiftTicketReadPresenterImpl with the saved user
 * token. Neither read callback changes the screen.
 */
package com.meldarex.meijia.module.giftticket.v;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.giftticket.contract.GiftTicketReadContract;
import com.meldarex.meijia.module.giftticket.p.GiftTicketReadPresenterImpl;

/**
 * 我的美家券：按状态分页显示NewGiftTicketFragment（未使用 0，已使用 1，已过期 2），打开时把美家券设为已读
 */
public class NewGiftTicketActivity extends BaseActivity implements View.OnClickListener,
        GiftTicketReadContract.View {

    private static final String[] TITLES = {"未使用", "已使用", "已过期"};
    /**
     * The state passed to page i; this must line up with TITLES, whose length sets the page count.
     */
    private static final int[] TYPES = {0, 1, 2};

    private GiftTicketReadContract.Presenter readPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already inflated the layout, so the views looked up here exist.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_gift_ticket;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("美家券");
    }

    @Override
    protected void initData() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_new_gift_ticket);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_new_gift_ticket);
        viewPager.setAdapter(new GiftTicketPagerAdapter(getSupportFragmentManager()));
        // With a limit equal to the page count (3), every tab stays loaded once created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(TITLES.length);
        tabLayout.setupWithViewPager(viewPager);

        readPresenter = new GiftTicketReadPresenterImpl(this);
        RequestParams params = new RequestParams();
        // The token comes from the user info saved at login.
        params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
        // Sent once each time the screen is created; nothing waits for the reply.
        readPresenter.requestReadGiftTicket(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
        }
    }

    @Override
    public void onSuccessReadGiftTicket(String result) {
    }

    @Override
    public void onFailedReadGiftTicket(int errCode, String errMsg) {
    }

    private class GiftTicketPagerAdapter extends FragmentPagerAdapter {

        GiftTicketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            NewGiftTicketFragment fragment = new NewGiftTicketFragment();
            Bundle bundle = new Bundle();
            // For example, position 2 ("已过期") passes state 2.
            bundle.putInt(NewGiftTicketFragment.TICKET_TYPE, TYPES[position]);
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
