/*
 * One reward and penalty instruction entry: title, content, timestamps, and an int sort value that
 * defaults to 0.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 奖惩说明
 */
public class NBeanRewardInstruction extends BaseBean<NBeanRewardInstruction> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public int sort, id;
    public String updated_at;
    public String created_at;
    public String content;
}
