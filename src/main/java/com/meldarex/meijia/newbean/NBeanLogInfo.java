/*
 * One log entry of an order: its content and summary, the segment it belongs to, its pictures, and
 * the completion, scoring and comment details kept for the member and the supervisor.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanLogInfo extends BaseBean<NBeanLogInfo> implements Serializable {
    private static final long serialVersionUID = -6052013389772431596L;
    /**
     * Starts at -1, so a bean that was never filled in reads -1 instead of 0.
     */
    public int id = -1;
    public boolean is_select;
    public String summary;
    public String tag;
    public String updated_at;
    public String supervisor_complete_at;
    public String segment_id;
    public String last_updated_at;
    public String complete_supervisor;
    public String complete_member;
    public int member_day;
    public ArrayList<NBeanPicture> picture_lists;
    public NBeanSegments segments;
    public String member_score_at;
    /**
     * Primitive int, so an absent score reads as 0.
     */
    public int member_score;
    public int day;
    public String end_at;
    public String type;
    public String member_comment;
    public String content;
    public String created_at;
    public String order_id;
    public String member_complete_at;
}
