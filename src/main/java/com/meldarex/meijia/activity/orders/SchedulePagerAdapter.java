/*
 * Pages through the construction schedule, one DayFragment per date object. For each page getItem
 * joins every step name with newlines, using the same list for every day. A day counts as checked
 * only when isCheck equals 1, and as today when its page position equals currentDay. All values go
 * into the fragment's argument Bundle so the page can be rebuilt after state restore.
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
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.bean.XBeanDateObject;
import com.meldarex.meijia.bean.XBeanOrder;

import java.util.List;

/**
 * 施工进度按天翻页: 每天一页, 显示第几天、日期、是否已验收, 以及施工的各个步骤
 */
public class SchedulePagerAdapter extends FragmentStatePagerAdapter {

    private List<BeanStep> stepList;
    private List<XBeanDateObject> dateObjects;
    private XBeanOrder order;
    private int currentDay;

    public SchedulePagerAdapter(FragmentManager fm, List<BeanStep> stepList, List<XBeanDateObject> dateObjects, XBeanOrder order, int currentDay) {
        super(fm);
        this.stepList = stepList;
        this.dateObjects = dateObjects;
        this.order = order;
        this.currentDay = currentDay;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 0 for a null list, so this is only reached with a non-null dateObjects.
        XBeanDateObject date = dateObjects.get(position);
        // The steps text is rebuilt on every call. Newlines go only between names, so "A", "B",
        // "C" become "A\nB\nC", and a null or empty stepList gives "".
        StringBuilder steps = new StringBuilder();
        if (stepList != null) {
            for (BeanStep step : stepList) {
                if (steps.length() > 0) {
                    steps.append("\n");
                }
                steps.append(step.getName());
            }
        }
        // A null isCheck or any value other than 1 means unchecked. currentDay is compared with
        // the zero-based page position, not with dayNumber.
        return DayFragment.newInstance(date.getDayNumber(), date.getDateStr(),
                date.getIsCheck() != null && date.getIsCheck().intValue() == 1, position == currentDay, steps.toString());
    }

    @Override
    public int getCount() {
        return dateObjects == null ? 0 : dateObjects.size();
    }

    /**
     * 一天的页面
     */
    public static class DayFragment extends Fragment {

        /**
         * A null dayNumber is stored as 0, so the page then reads "第0天".
         */
        public static DayFragment newInstance(Integer dayNumber, String dateStr, boolean checked, boolean today, String steps) {
            DayFragment fragment = new DayFragment();
            Bundle args = new Bundle();
            args.putInt("dayNumber", dayNumber == null ? 0 : dayNumber.intValue());
            args.putString("dateStr", dateStr);
            args.putBoolean("checked", checked);
            args.putBoolean("today", today);
            args.putString("steps", steps);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.page_schedule_day, container, false);
            Bundle args = getArguments();
            TextView day = (TextView) view.findViewById(R.id.tv_day);
            TextView date = (TextView) view.findViewById(R.id.tv_date);
            TextView check = (TextView) view.findViewById(R.id.tv_check);
            TextView steps = (TextView) view.findViewById(R.id.tv_steps);
            // Example: dayNumber 3 on the current page shows "第3天(今天)"; other pages show just
            // "第3天".
            day.setText("第" + args.getInt("dayNumber") + "天" + (args.getBoolean("today") ? "(今天)" : ""));
            date.setText(args.getString("dateStr"));
            check.setText(args.getBoolean("checked") ? "已验收" : "未验收");
            steps.setText(args.getString("steps"));
            return view;
        }
    }
}
