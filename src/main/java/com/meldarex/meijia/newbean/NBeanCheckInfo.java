/*
 * Standard acceptance record for one segment of an order. It holds the monitor and worker ids, tag
 * and progress text, and the start, end and check times. It also keeps separate comment, score and
 * timestamp sets from the supervisor and from the owner, plus the picture list and standard_count.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

//工务后台标准验收列表
public class NBeanCheckInfo extends BaseBean<NBeanCheckInfo> implements Serializable {
    private static final long serialVersionUID = 1L;


    public int id;
    public String order_id; //订单号
    public int monitor_id; //监理id
    public String tag; //完工\未完工
    public String progress; //未开始/进行中/章节已完工/已完工
    public NBeanSegments segment; //阶段名称
    public String overdue;
    public int worker_id; //工人id ： 每个id对应有节点
    public String supervisor_comment; //监理标准评价
    public int supervisor_score;
    public String supervisor_score_at;
    public String supervisor_complete_at;
    /**
     * The supervisor rates twice, once for the standard and once for the worker, and each rating
     * has its own comment, score and time fields.
     */
    public String supervisor_worker_comment;
    public String supervisor_worker_score_at;
    public int supervisor_worker_score;
    public String member_comment; //业主标准评价
    public int member_score;
    public String member_score_at;
    public String member_complete_at;
    public String start_at; //开工时间
    public String end_at; //竣工时间
    public String check_at;
    /**
     * day and member_day are primitive ints, so they read 0 until assigned.
     */
    public int day;
    public int member_day;
    public String complete_member;
    public String complete_supervisor;
    public String updated_at;
    public String created_at;
    public List<NBeanMyStandardPicture> picture_lists; //图片列表
    public int segment_id;
    public int standard_count;
}
