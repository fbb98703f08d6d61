/*
 * Two check results as strings, one for the member and one for the supervisor.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMyCheck extends BaseBean<NBeanMyCheck> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String member;
    public String supervisor;
}
