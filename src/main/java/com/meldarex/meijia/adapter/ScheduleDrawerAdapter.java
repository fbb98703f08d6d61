/*
 * Builds the sectioned drawer for the schedule detail screen. Each segment is a header with its
 * title and percent, and its steps are the rows beneath it. Tapping a step closes all drawers and,
 * if stepPositions has an entry for that step's name, scrolls the PinnedHeaderListView to the
 * stored position. The map is only read here, so it must match the schedule list's rows for a jump
 * to land on the right step.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.newbean.NBeanStepInfo;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进度详情的侧滑导航: 每个阶段一个分组头(名称、进度), 下面是它的步骤; 点步骤时关闭侧滑并把进度列表滚到该步骤
 */
public class ScheduleDrawerAdapter extends SectionedBaseAdapter {

    private Context context;
    private List<NBeanSegmentInfo> segments;
    private PinnedHeaderListView scheduleList;
    private DrawerLayout drawerLayout;
    /** 步骤名称 -> 在进度列表中的位置 */
    private HashMap<String, Integer> stepPositions;

    public ScheduleDrawerAdapter(Context context, List<NBeanSegmentInfo> segments, PinnedHeaderListView scheduleList,
                                 DrawerLayout drawerLayout, HashMap<String, Integer> stepPositions) {
        this.context = context;
        this.segments = segments;
        this.scheduleList = scheduleList;
        this.drawerLayout = drawerLayout;
        this.stepPositions = stepPositions;
    }

    /**
     * A segment with no step list counts as having zero steps, so the section counts and item
     * lookups follow the same rule.
     */
    private List<NBeanStepInfo> getSteps(int section) {
        List<NBeanStepInfo> steps = segments.get(section).step;
        return steps == null ? new ArrayList<NBeanStepInfo>() : steps;
    }

    @Override
    public Object getItem(int section, int position) {
        return getSteps(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the index within its section, so ids repeat across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        // A null segment list gives no sections, so none of the per-section methods are reached.
        return segments == null ? 0 : segments.size();
    }

    @Override
    public int getCountForSection(int section) {
        return getSteps(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_drawer_step, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        final NBeanStepInfo step = getSteps(section).get(position);
        name.setText(step.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer closes before the jump, so the list scrolls behind the closing
                // drawer.
                drawerLayout.closeDrawers();
                // The lookup is by name: steps with the same name in different segments share one
                // entry, and a name missing from the map only closes the drawer.
                Integer pos = stepPositions.get(step.name);
                if (pos != null) {
                    scheduleList.setSelection(pos);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_drawer_segment, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView percent = (TextView) convertView.findViewById(R.id.tv_percent);
        // The header shows the segment's title and percent text as given, with no formatting
        // added.
        NBeanSegmentInfo segment = segments.get(section);
        title.setText(segment.title);
        percent.setText(segment.percent);
        return convertView;
    }
}
