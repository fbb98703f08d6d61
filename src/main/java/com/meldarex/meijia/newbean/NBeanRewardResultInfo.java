/*
 * One reward or penalty result: its type id, money amount as a string, the order, segment and
 * standard it applies to, its text and timestamps.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 奖惩结果
 */
public class NBeanRewardResultInfo extends BaseBean<NBeanRewardResultInfo> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type_id;
    public String money;
    public int id, segment_id;
    public String updated_at;
    public String order_id;
    public String content;
    public String created_at;
    public String standard_id;
}
