/*
 * Describes one construction segment of an order: its check, reward and completion state, the
 * user's own segment info, two step lists and a percent. Its final status and stage-name constants
 * repeat those in NBeanSegmentsInfo, which also shares this serialVersionUID.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSegmentInfo implements Serializable{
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
	public String is_reward;
	public String complete;
	public NBeanMySegmentInfo my_segment;
	/**
	 * step and stage are separate lists with the same element type, NBeanStepInfo.
	 */
	public ArrayList<NBeanStepInfo> step;
	public ArrayList<NBeanStepInfo> stage;
	public String percent;

	/**
	 * toString covers every instance field and prints both lists element by element.
	 */
	@Override
	public String toString() {
		return "NBeanSegmentInfo{" +
				"title='" + title + '\'' +
				", segment_id=" + segment_id +
				", is_check='" + is_check + '\'' +
				", is_reward='" + is_reward + '\'' +
				", complete='" + complete + '\'' +
				", my_segment=" + my_segment +
				", step=" + step +
				", stage=" + stage +
				", percent='" + percent + '\'' +
				'}';
	}
}
