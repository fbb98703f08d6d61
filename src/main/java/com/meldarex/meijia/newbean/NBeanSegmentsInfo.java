/*
 * Same acceptance-flow fields as NBeanSegmentInfo, except that stage holds NBeanStageInfo and
 * there is no step list; NBeanStageStandardInfo embeds it as segments.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情->验收流程
 *
 */
public class NBeanSegmentsInfo extends BaseBean<NBeanSegmentsInfo> implements Serializable {
    private static final long serialVersionUID = -2354740460250396184L;
    public String title;
    public String complete;//完成状态
    public String percent;//当前进度
    public int segment_id;//阶段号
    public ArrayList<NBeanStageInfo> stage;// 申请验收 国标 我的图纸
    public NBeanMySegmentInfo my_segment;
    public String is_check;

    /**
     * Exact string values; a check against them must use equals and the same case, and the segment
     * names below are matched exactly as written.
     */
    public static final String NO_ACCEPTANCE = "No_Acceptance"; // 申请验收
    public static final String ACCEPTANCE = "Acceptance"; // 已验收
    public static final String NO_EVALUATION = "No_Evaluation"; // 未评估

    public static final String SEGMENT_PAINTER = "油漆阶段";
    public static final String SEGMENT_PLUMBER = "水电阶段";
    public static final String SEGMENT_MACON = "泥水阶段";
}
