/*
 * A leaner segment description than NBeanSegmentInfo. It has the same final constants and
 * serialVersionUID but no reward flag, no step list and no toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSegmentsInfo implements Serializable{
	private static final long serialVersionUID = -2354740460250396184L;
	public static final String NO_ACCEPTANCE = "No_Acceptance";     // 未验收
	public static final String ACCEPTANCE = "Acceptance";           // 验收
	public static final String NO_EVALUATION = "No_Evaluation";     // 未评价
	/** 施工阶段开始 */
	public static final String SEGMENT_PAINTER = "油漆阶段";
    public static final String SEGMENT_PLUMBER = "水电阶段";
    public static final String SEGMENT_MACON = "泥水阶段";

	public String title;
	public int segment_id;
	public String is_check;
	public String complete;
	public NBeanMySegmentInfo my_segment;
	public String percent;
	/**
	 * stage holds NBeanStageInfo entries, not the NBeanStepInfo type that NBeanSegmentInfo uses.
	 */
	public ArrayList<NBeanStageInfo> stage;
}
