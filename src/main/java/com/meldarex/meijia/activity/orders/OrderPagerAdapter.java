/*
 * Supplies one StepFragment per step label, reusing OrderStepPagerAdapter.StepFragment. Each
 * page's title comes from the label and its state from the same position in stepStatuses. The
 * status array must be at least as long as the label list, or getItem throws
 * ArrayIndexOutOfBoundsException.
 */
package com.meldarex.meijia.activity.orders;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.bean.XBeanOrder;

import java.util.List;

/**
 * 我的订单的步骤翻页: 每个步骤标签一页(已完成 1 / 进行中 0 / 未开始 -1)
 */
public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    private XBeanOrder order;
    private int[] stepStatuses;
    private List<BeanOrderLable> stepLabels;
    private boolean isOwner; // 是否是自己的订单

    public OrderPagerAdapter(FragmentManager fm, XBeanOrder order, int[] stepStatuses, List<BeanOrderLable> stepLabels, boolean isOwner) {
        super(fm);
        this.order = order;
        this.stepStatuses = stepStatuses;
        this.stepLabels = stepLabels;
        this.isOwner = isOwner;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes both the label list and the status array, so the two must stay in the
        // same order.
        return OrderStepPagerAdapter.StepFragment.newInstance(stepLabels.get(position).getTitle(), stepStatuses[position], isOwner);
    }

    @Override
    public int getCount() {
        // A null label list gives zero pages, so getItem and getPageTitle are never called.
        return stepLabels == null ? 0 : stepLabels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stepLabels.get(position).getTitle();
    }
}
