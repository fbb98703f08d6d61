/*
 * Pages through the steps of a case order, one StepFragment per label, reusing
 * OrderStepPagerAdapter.StepFragment. Each page takes its title from the label and its state from
 * the same position in stepStatus, plus the owner flag.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.newbean.NBeanCaseOrder;

import java.util.List;

/**
 * 别人订单(案例订单)的步骤翻页: 每个步骤标签一页(已完成 1 / 进行中 0 / 未开始 -1)
 */
public class StepPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private NBeanCaseOrder caseOrder;
    private int[] stepStatus;
    private List<BeanOrderLable> stepLabels;
    private boolean isOwner;     // 是否是自己的订单
    private boolean scrollable;  // 页面能否左右滑动

    public StepPagerAdapter(Context context, FragmentManager fm, NBeanCaseOrder caseOrder, int[] stepStatus,
                            List<BeanOrderLable> stepLabels, boolean isOwner, boolean scrollable) {
        super(fm);
        this.context = context;
        this.caseOrder = caseOrder;
        this.stepStatus = stepStatus;
        this.stepLabels = stepLabels;
        this.isOwner = isOwner;
        this.scrollable = scrollable;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes both stepLabels and stepStatus; the array must be at least as long as
        // the list.
        return OrderStepPagerAdapter.StepFragment.newInstance(stepLabels.get(position).getTitle(), stepStatus[position], isOwner);
    }

    @Override
    public int getCount() {
        // A null label list gives zero pages, so getItem and getPageTitle are never called.
        return stepLabels == null ? 0 : stepLabels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the same text that the page shows as its heading.
        return stepLabels.get(position).getTitle();
    }
}
