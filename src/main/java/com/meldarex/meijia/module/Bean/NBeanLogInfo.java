/*
 * Holds one log entry: pictures, summary and content text, a selection flag, completion and
 * timestamp Strings, day counts, the member's score and comment, and the related segments bean.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**日志信息*/
public class NBeanLogInfo implements Serializable{
	private static final long serialVersionUID = -6052013389772431596L;
	
	public ArrayList<NBeanPicture> picture_lists;
	public String summary;
	public boolean is_select;
	public String tag;
	public String complete_supervisor;
	public String segment_id;
	public String content;
	public String created_at;
	public String complete_member;
	public String end_at;
	/**
	 * Starts at -1 instead of Java's default 0, so a new instance carries -1 until an id is
	 * assigned.
	 */
	public int id = -1;
	public String order_id;
    public String type;
    public int day;
    //成员评分
    public int member_score;
    public int member_day;
	
	public NBeanSegments segments;

	public String supervisor_complete_at;
	public String member_complete_at;
	public String last_updated_at;
	public String updated_at;
	public String member_score_at;
	public String member_comment;
}
