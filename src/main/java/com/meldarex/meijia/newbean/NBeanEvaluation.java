/*
 * Evaluation result: an int score and comment text, with score_time, complete_member and
 * complete_member_manager_time kept as strings.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanEvaluation extends BaseBean<NBeanEvaluation> implements Serializable {
    private static final long serialVersionUID = 1L;


    public int score;
    public String comment;
    public String score_time;
    public String complete_member;
    public String complete_member_manager_time;
}
