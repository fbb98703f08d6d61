/*
 * Foreman comment with a long score, text content and creation time held as private fields.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanForemanComment extends BaseBean<NBeanForemanComment> implements Serializable {
    private static final long serialVersionUID =1L;
    private long score;
    private String content;
    private String created_at;
}
