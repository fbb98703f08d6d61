/*
 * A member's comment: its text, creation time and a long score that reads 0 when never assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMemberComment extends BaseBean<NBeanMemberComment> implements Serializable {
    public static final long serialVersionUID = 1L;
    public long score;
    public String content;
    public String created_at;
}
