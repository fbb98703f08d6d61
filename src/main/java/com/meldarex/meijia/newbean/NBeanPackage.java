/*
 * Carries a single package name, which stays null until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanPackage extends BaseBean<NBeanDecarationLive> implements Serializable {
    private static final long serialVersionUID = -4840669352275659537L;
    public String name;
}
