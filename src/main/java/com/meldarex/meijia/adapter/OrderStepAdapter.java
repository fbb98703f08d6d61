/*
 * Drives an ExpandableListView of order progress from a flat list of NBeanStepInfo rows, where
 * each row's fields decide its type: header, apply-for-acceptance row, or step. Order steps take
 * their label from a fixed title table indexed by group position and are marked current against
 * the order's new_step. Construction steps show how many of their national standard items have
 * progress and expand to list those items as children. Headers and acceptance rows look up segment
 * data in segmentMap by the row's grouptitle, and the order decides which stage or step is
 * current.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.orders.NewMyOrderActivity;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.newbean.NBeanStepInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单进度列表: 每组是一行(分组标题 / 订单步骤 / 施工阶段的步骤 / 验收行), 施工步骤展开后列出它的国标验收项
 */
public class OrderStepAdapter extends BaseExpandableListAdapter {

    /**
     * View types returned by getGroupType. getGroupTypeCount must stay equal to their number,
     * three, so that recycled views are matched to their own layout.
     */
    private static final int GROUP_HEADER = 0;
    private static final int GROUP_STEP = 1;
    private static final int GROUP_CHECK = 2;

    /** 订单步骤的名字, 下标与 NewMyOrderActivity.STEP_NAMES 对应 */
    private static final String[] ORDER_STEP_TITLES = new String[] {"", "创建订单", "支付定金", "量房",
            "装修方案", "电子合同", "支付首款", "指派工长", "设置开工时间", "支付尾款"};

    private Context context;
    private ArrayList<NBeanStepInfo> stepList;
    /**
     * Keyed by stage name (grouptitle). Headers and acceptance rows read percent, segment_id and
     * complete from it.
     */
    private HashMap<String, NBeanSegmentInfo> segmentMap;
    /**
     * Read for new_step and my_segment to mark the current order step or construction stage.
     */
    private NBeanOrder order;

    public OrderStepAdapter(Context context, ArrayList<NBeanStepInfo> stepList, HashMap<String, NBeanSegmentInfo> segmentMap, NBeanOrder order) {
        this.context = context;
        this.stepList = stepList;
        this.segmentMap = segmentMap;
        this.order = order;
    }

    @Override
    public int getGroupCount() {
        return stepList == null ? 0 : stepList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        NBeanStepInfo stepInfo = stepList.get(groupPosition);
        // Only step rows with a national list expand; header and acceptance rows report no
        // children.
        if (getGroupType(groupPosition) != GROUP_STEP || stepInfo.national == null) {
            return 0;
        }
        return stepInfo.national.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return stepList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes national is non-null, which holds for any child the list asks for, because
        // getChildrenCount returns 0 otherwise.
        return stepList.get(groupPosition).national.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable when the data changes.
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        NBeanStepInfo stepInfo = stepList.get(groupPosition);
        // Checked in order: heard_title wins over btn_text, so a row that has both is drawn as a
        // header.
        if (stepInfo.heard_title != null) {
            return GROUP_HEADER;
        }
        if (stepInfo.btn_text != null) {
            return GROUP_CHECK;
        }
        return GROUP_STEP;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NBeanStepInfo stepInfo = stepList.get(groupPosition);
        switch (getGroupType(groupPosition)) {
            case GROUP_HEADER: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.project_details_header_title, parent, false);
                }
                TextView title = (TextView) convertView.findViewById(R.id.tv_segment_title);
                TextView percent = (TextView) convertView.findViewById(R.id.tv_total_progress);
                TextView currentStage = (TextView) convertView.findViewById(R.id.tv_curren_stage);
                // 施工阶段的标题行本身不带标题, 用它下面第一个步骤所属的阶段名
                String groupTitle = stepInfo.grouptitle;
                // Falls back to the next row's grouptitle. The last row has no next row, so its
                // title stays null.
                if (groupTitle == null && groupPosition + 1 < stepList.size()) {
                    groupTitle = stepList.get(groupPosition + 1).grouptitle;
                }
                title.setText(groupTitle);
                // Percent and the current-stage mark apply only to stage headers whose title has
                // an entry in segmentMap. Other headers hide the percent and clear the mark, which
                // recycled headers need.
                NBeanSegmentInfo segment = stepInfo.type == NBeanStepInfo.IS_STAGE ? segmentMap.get(groupTitle) : null;
                if (segment != null) {
                    percent.setVisibility(View.VISIBLE);
                    percent.setText("(" + segment.percent + ")");
                    // 订单已到施工阶段时, my_segment 的最后一个是当前阶段
                    boolean current = "Segment".equals(order.new_step) && order.my_segment != null && order.my_segment.size() > 0
                            && order.my_segment.get(order.my_segment.size() - 1).segment_id == segment.segment_id;
                    // Other stage headers clear the text explicitly, because a recycled header may
                    // still read 当前阶段.
                    currentStage.setText(current ? "当前阶段" : "");
                } else {
                    percent.setVisibility(View.GONE);
                    currentStage.setText("");
                }
                break;
            }
            case GROUP_CHECK: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.project_check_list_item, parent, false);
                }
                TextView checkButton = (TextView) convertView.findViewById(R.id.check_btn);
                TextView emptyText = (TextView) convertView.findViewById(R.id.tv_empty);
                // Looked up by the row's own grouptitle, so an acceptance row must carry the name
                // of the stage it closes.
                NBeanSegmentInfo segment = segmentMap.get(stepInfo.grouptitle);
                // 阶段全部完成时为"已验收", 否则"申请验收"
                boolean accepted = segment != null && NBeanSegmentInfo.ACCEPTANCE.equals(segment.complete);
                checkButton.setText(accepted ? "已验收" : "申请验收");
                // Disabled once accepted so it can't be pressed again. A missing segment leaves it
                // enabled and reading 申请验收.
                checkButton.setEnabled(!accepted);
                emptyText.setText("");
                break;
            }
            default: {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.project_details_header_item, parent, false);
                }
                TextView name = (TextView) convertView.findViewById(R.id.tv_step_name);
                TextView currentPro = (TextView) convertView.findViewById(R.id.tv_current_pro);
                TextView total = (TextView) convertView.findViewById(R.id.tv_step_total);
                TextView done = (TextView) convertView.findViewById(R.id.tv_progress);
                TextView currentStage = (TextView) convertView.findViewById(R.id.tv_curren_stage);
                ImageView arrow = (ImageView) convertView.findViewById(R.id.btn_next_d);
                // Order steps and construction steps share one layout, so each branch sets every
                // field's visibility and text again for recycled views.
                if (stepInfo.type == NBeanStepInfo.IS_ORDER) {
                    // 订单步骤: 没有验收项, 只标出当前步骤
                    name.setText(groupPosition < ORDER_STEP_TITLES.length ? ORDER_STEP_TITLES[groupPosition] : "");
                    currentPro.setVisibility(View.GONE);
                    total.setVisibility(View.GONE);
                    done.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                    // Marked current when the STEP_NAMES entry at the same position equals
                    // new_step; the length check keeps positions beyond that array from being
                    // indexed.
                    boolean current = groupPosition < NewMyOrderActivity.STEP_NAMES.length
                            && NewMyOrderActivity.STEP_NAMES[groupPosition].equals(order.new_step);
                    currentStage.setText(current ? "当前阶段" : "");
                } else {
                    // A null national list counts as zero items.
                    int count = stepInfo.national == null ? 0 : stepInfo.national.size();
                    name.setText(stepInfo.name);
                    currentPro.setVisibility(View.VISIBLE);
                    total.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    // For example, progress 2 with 5 items shows "(2/" and "5)" in two views. The
                    // done marker appears only when progress reaches 5.
                    currentPro.setText("(" + stepInfo.progress + "/");
                    total.setText(count + ")");
                    // 全部验收项都已上传照片
                    done.setVisibility(stepInfo.progress == count ? View.VISIBLE : View.GONE);
                    // The arrow flips with the expanded state the list passes in.
                    arrow.setImageResource(isExpanded ? R.mipmap.btn_next_u : R.mipmap.btn_next_d);
                    currentStage.setText("");
                }
                break;
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_step_standard, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        // Children exist only for step rows with a national list, so this lookup is reached only
        // when that list is non-null.
        NBeanNationalInfo item = stepList.get(groupPosition).national.get(childPosition);
        title.setText(item.title);
        content.setText(item.content);
        // 有自己上传的照片即为已完成
        boolean uploaded = item.my_standard != null && item.my_standard.id != null;
        // A my_standard without an id counts as not uploaded.
        status.setText(uploaded ? "已上传" : "未上传");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every standard item is selectable, so clicks on children reach the list's child click
        // listener.
        return true;
    }
}
