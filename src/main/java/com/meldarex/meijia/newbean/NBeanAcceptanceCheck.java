/*
 * Acceptance task entry: an int id, the standard's title text, and the NBeanMyCheck holding this
 * user's own check of it.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 验收任务
 */
public class NBeanAcceptanceCheck extends BaseBean<NBeanAcceptanceCheck> implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;//验收提id
    public String content;//验收标准标题
    public NBeanMyCheck my_check;

}
