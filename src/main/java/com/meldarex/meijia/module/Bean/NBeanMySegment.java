/*
 * Holds the details of the current stage: start and end, score and comment, completion fields, the
 * nested segment and schedule beans, the materials used, and its own id and segment_id.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当前阶段详细数据
 */
public class NBeanMySegment implements Serializable {
    private static final long serialVersionUID = 1L;

    public String start_at;
    public String end_at;
    public String comment;
    public int score;
    public String complete_member;
    public String complete_project_manager;
    public String complete_project_manager_time;
    public String complete_member_manager_time;
    public String score_time;// 评分部分的评分时间

    public NBeanSegment segment;
    public String name;
    public NBeanSchedule schedule;
    public List<NBeanMaterial> material;


    public int id;
    public int segment_id;

}
