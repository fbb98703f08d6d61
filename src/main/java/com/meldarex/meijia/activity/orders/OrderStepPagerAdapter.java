/*
 * Pages through order steps, one StepFragment per label. Each page's title, state and owner flag
 * are stored in the fragment's argument Bundle, so FragmentStatePagerAdapter can recreate the page
 * after its state is restored. The nested StepFragment is also used by OrderPagerAdapter and
 * StepPagerAdapter, so changing its arguments or stateText affects all three pagers.
 */
package com.meldarex.meijia.activity.orders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanOrderLable;
import com.meldarex.meijia.bean.XBeanOrder;

import java.util.List;

/**
 * 订单步骤翻页: 每个步骤标签一页, 显示步骤名和它的状态(已完成 1 / 进行中 0 / 未开始 -1)
 */
public class OrderStepPagerAdapter extends FragmentStatePagerAdapter {

    private XBeanOrder order;
    private int[] stepStates;
    private List<BeanOrderLable> stepLabels;
    private boolean isOwner; // 是否是自己的订单

    public OrderStepPagerAdapter(FragmentManager fm, XBeanOrder order, int[] stepStates, List<BeanOrderLable> stepLabels, boolean isOwner) {
        super(fm);
        this.order = order;
        this.stepStates = stepStates;
        this.stepLabels = stepLabels;
        this.isOwner = isOwner;
    }

    @Override
    public Fragment getItem(int position) {
        // stepStates runs parallel to stepLabels; a shorter array throws at the first missing
        // position.
        return StepFragment.newInstance(stepLabels.get(position).getTitle(), stepStates[position], isOwner);
    }

    @Override
    public int getCount() {
        // A null label list means zero pages.
        return stepLabels == null ? 0 : stepLabels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return stepLabels.get(position).getTitle();
    }

    /**
     * 一个步骤的页面
     */
    public static class StepFragment extends Fragment {

        /**
         * Bundle keys shared by newInstance and onCreateView; the two must stay in sync.
         */
        private static final String ARG_TITLE = "title";
        private static final String ARG_STATE = "state";
        private static final String ARG_OWNER = "owner";

        /**
         * Values travel in the arguments rather than in fields because the framework recreates
         * fragments with the no-argument constructor and restores only their arguments.
         */
        public static StepFragment newInstance(String title, int state, boolean isOwner) {
            StepFragment fragment = new StepFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putInt(ARG_STATE, state);
            args.putBoolean(ARG_OWNER, isOwner);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_order_step, container, false);
            TextView title = (TextView) view.findViewById(R.id.tv_step_title);
            TextView state = (TextView) view.findViewById(R.id.tv_step_state);
            // Non-null only for fragments built by newInstance; one created directly would fail
            // here.
            Bundle args = getArguments();
            title.setText(args.getString(ARG_TITLE));
            state.setText(stateText(args.getInt(ARG_STATE), args.getBoolean(ARG_OWNER)));
            return view;
        }

        /**
         * Any positive state counts as done, zero as in progress, and any negative value as not
         * started. The owner flag matters only at zero. Examples: 2 gives "已完成", and -5 gives
         * "未开始". At 0, an owner sees the extra instruction and anyone else sees just "进行中".
         */
        static String stateText(int state, boolean isOwner) {
            if (state > 0) {
                return "已完成";
            } else if (state == 0) {
                return isOwner ? "进行中，请按提示完成此步骤" : "进行中";
            }
            return "未开始";
        }
    }
}
