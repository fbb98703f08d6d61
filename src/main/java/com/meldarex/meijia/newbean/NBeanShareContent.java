/*
 * Title and text used when sharing, both null until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class NBeanShareContent extends BaseBean<NBeanShareContent> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
}
