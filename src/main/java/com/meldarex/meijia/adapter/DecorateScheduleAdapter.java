/*
 * Builds a sectioned list with one section per NBeanStepInfo. SectionedBaseAdapter asks for the
 * section count, each section's item count, header views and item views, and this class answers
 * all of them from the step list, using each step's national items as the rows. The header text
 * comes from segmentMap, looked up by the step's title. The progress it shows is the step's own
 * progress value set against the number of national items.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.newbean.NBeanStepInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装修进度详情: 每个步骤一个分组头(阶段名、步骤名、完成数/国标数), 下面是该步骤的国标条目(标题、说明、是否已上传我的照片)
 */
public class DecorateScheduleAdapter extends SectionedBaseAdapter {

    private Context context;
    private List<NBeanStepInfo> steps;
    /** 阶段名称 -> 阶段信息 */
    private HashMap<String, NBeanSegmentInfo> segmentMap;

    public DecorateScheduleAdapter(Context context, List<NBeanStepInfo> steps, HashMap<String, NBeanSegmentInfo> segmentMap) {
        this.context = context;
        this.steps = steps;
        this.segmentMap = segmentMap;
    }

    /**
     * A step without a national list acts as an empty section, so the count, item and view methods
     * never handle null. For example, a step with national == null yields zero rows and only a
     * header.
     */
    private List<NBeanNationalInfo> getNationals(int section) {
        List<NBeanNationalInfo> nationals = steps.get(section).national;
        return nationals == null ? new ArrayList<NBeanNationalInfo>() : nationals;
    }

    @Override
    public Object getItem(int section, int position) {
        return getNationals(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Only the position is used, so the same ids repeat in every section.
        return position;
    }

    @Override
    public int getSectionCount() {
        // A null step list gives no sections.
        return steps == null ? 0 : steps.size();
    }

    @Override
    public int getCountForSection(int section) {
        return getNationals(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_national, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView state = (ImageView) convertView.findViewById(R.id.img_state);

        NBeanNationalInfo national = getNationals(section).get(position);
        title.setText(national.title);
        content.setText(national.content);
        // 已上传我的照片的国标条目算作完成
        boolean finished = national.my_standard != null && national.my_standard.id != null;
        // One of the two icons is always set explicitly, so a recycled cell never keeps the
        // previous item's state.
        state.setImageResource(finished ? R.drawable.icon_schedule_finished : R.drawable.icon_schedule_unfinished);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_step_header, parent, false);
        }
        TextView segmentTitle = (TextView) convertView.findViewById(R.id.tv_segment);
        TextView stepName = (TextView) convertView.findViewById(R.id.tv_step);
        TextView progress = (TextView) convertView.findViewById(R.id.tv_progress);

        NBeanStepInfo step = steps.get(section);
        // The segment is found by using the step's title as the key. When no segment matches, the
        // header falls back to the step title alone.
        NBeanSegmentInfo segment = segmentMap.get(step.title);
        // When a segment matches, its title and percent are joined with a space; for example title
        // T and percent 40 give "T 40".
        segmentTitle.setText(segment != null ? segment.title + " " + segment.percent : step.title);
        stepName.setText(step.name);
        // Shows progress over the total; for example progress 3 with 5 national items shows "3/5".
        // The progress value comes from the step itself, not from counting the finished items.
        progress.setText(step.progress + "/" + getNationals(section).size());
        return convertView;
    }
}
