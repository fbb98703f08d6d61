/*
 * Wraps a single avatar url, which starts as an empty string rather than null.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanAvatar extends BaseBean<NBeanAvatar> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url = "";

}
