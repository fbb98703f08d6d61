/*
 * One segment in an order's acceptance flow, with title, completion, percentage, two NBeanStepInfo
 * lists for stage actions and steps, the segment summary and a check flag.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情->验收流程
 *
 */
public class NBeanSegmentInfo extends BaseBean<NBeanSegmentInfo> implements Serializable {
    private static final long serialVersionUID = -2354740460250396184L;
    public String title;
    public String complete;//完成状态
    public String percent;//当前进度
    public int segment_id;//阶段号
    public ArrayList<NBeanStepInfo> stage;// 申请验收 国标 我的图纸
    public ArrayList<NBeanStepInfo> step;// 量房 出图纸 选材
    public NBeanMySegmentInfo my_segment;
    public String is_check;

    /**
     * Status values and segment names stored as exact strings, so comparisons must use equals and
     * match them character for character.
     */
    public static final String NO_ACCEPTANCE = "No_Acceptance"; // 申请验收
    public static final String ACCEPTANCE = "Acceptance"; // 已验收
    public static final String NO_EVALUATION = "No_Evaluation"; // 未评估

    public static final String SEGMENT_PAINTER = "油漆阶段";
    public static final String SEGMENT_PLUMBER = "水电阶段";
    public static final String SEGMENT_MACON = "泥水阶段";
}
