/*
 * Serializable holder for one supervised segment record, with snake_case fields for ids, start and
 * end times, completion marks and times, comment, score and score time, and the nested
 * NBeanSegment.
 */
package com.meldarex.meijia.activity.orders;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 监理我监督的施工阶段
 * 
 */
public class NBeanMySegment extends BaseBean<NBeanMySegment> implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public int segment_id;
	public String start_at;
	public String end_at;

	public String complete_project_manager_time;
	public String complete_project_manager;
	public String complete_member_manager_time;
	public String complete_member;
	public String comment;

	public int score;
	public String score_time;

	/**
	 * NBeanSegment also implements Serializable, so this bean can be serialized together with it.
	 */
	public NBeanSegment segment;
}
