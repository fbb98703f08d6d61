/*
 * A serializable holder for one page address string, null until set.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;

/**
 * 子页面按钮对应的网页地址
 */
public class NBeanSublevelBtnUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
}
