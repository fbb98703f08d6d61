/*
 * Drives a two-level list. Each group is one step from the steps list, and its children are that
 * step's national standards. bindList swaps in a new step list and refreshes the view. Tapping a
 * child starts the comparison page with the group's whole standard list, the tapped index, the
 * supervisor id, the step and the isShow flag, so the next page can move between that group's
 * standards.
 */
package com.meldarex.meijia.adapter;

import com.meldarex.meijia.module.Bean.BeanNationalStandard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.order.supervisor.ComparisonSandardsActivity;
import com.meldarex.meijia.bean.BeanStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工序列表: 每组一道工序(名称、问题数), 展开后是它的国家标准; 点标准进入标准对照页
 */
public class ExpandSegmentAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BeanStep> steps;
    private Integer supervisorId;
    /**
     * Not used for display here. It is only forwarded to the comparison page.
     */
    private boolean isShow;

    public ExpandSegmentAdapter(Context context, List<BeanStep> steps, Integer supervisorId, boolean isShow) {
        this.context = context;
        this.steps = steps;
        this.supervisorId = supervisorId;
        this.isShow = isShow;
    }

    /**
     * Replaces the list reference rather than copying it, then calls notifyDataSetChanged so the
     * expandable list rebuilds its groups.
     */
    public void bindList(List<BeanStep> list) {
        this.steps = list;
        notifyDataSetChanged();
    }

    /**
     * A step whose standards are null is treated as having none. That gives it zero children
     * instead of a NullPointerException in getChildrenCount or getChild.
     */
    private List<BeanNationalStandard> getStandards(int groupPosition) {
        List<BeanNationalStandard> standards = steps.get(groupPosition).getNationalStandards();
        return standards == null ? new ArrayList<BeanNationalStandard>() : standards;
    }

    @Override
    public int getGroupCount() {
        // A null step list, which bindList can set, shows no groups.
        return steps == null ? 0 : steps.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getStandards(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return steps.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStandards(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique inside one group. hasStableIds returns false, so the list does
        // not rely on them across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_segment_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView questionNum = (TextView) convertView.findViewById(R.id.tv_question_num);
        BeanStep step = steps.get(groupPosition);
        name.setText(step.getName());
        Integer num = step.getQuestionNum();
        // A missing count is shown as 0, giving "0个问题".
        questionNum.setText((num == null ? 0 : num) + "个问题");
        // Marks the row as selected while it is expanded, so a state-based background or indicator
        // can reflect it.
        convertView.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_segment_child, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        BeanNationalStandard standard = getStandards(groupPosition).get(childPosition);
        title.setText(standard.getTitle());
        content.setText(standard.getContent());

        // A new listener is set on every bind, because recycled child views would otherwise keep
        // the click target of the row they showed before. The captured positions are final for
        // this reason.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComparisonSandardsActivity.class);
                // The list is cast to Serializable to pick the Serializable putExtra overload. The
                // cast throws ClassCastException if the step's list type is not Serializable. The
                // empty fallback list is an ArrayList, which is Serializable.
                intent.putExtra(ComparisonSandardsActivity.EXTRA_STANDARD_LIST, (Serializable) getStandards(groupPosition));
                intent.putExtra(ComparisonSandardsActivity.EXTRA_POSITION, childPosition);
                // A null supervisor id is sent as -1, so the receiving page always reads an int
                // extra.
                intent.putExtra(ComparisonSandardsActivity.EXTRA_SUPERVISOR_ID, supervisorId == null ? -1 : supervisorId);
                intent.putExtra(ComparisonSandardsActivity.EXTRA_BEAN_STEP, steps.get(groupPosition));
                intent.putExtra(ComparisonSandardsActivity.EXTRA_IS_SHOW, isShow);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true so that the expandable list treats every standard row as clickable.
        return true;
    }
}
