/*
 * A score, the comment text and the time it was scored, all for one order.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanOrderComment extends BaseBean<NBeanOrderComment> implements Serializable {
    public static final long serialVersionUID = 1L;
    public long score;
    public String comment;
    public String score_at;
}
