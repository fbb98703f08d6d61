/*
 * Exposes its fields publicly with no accessors and extends BaseBean typed on itself.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资料分组：标题和该组的资料项
 */
public class UserDataBean extends BaseBean<UserDataBean> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    /**
     * Null until assigned.
     */
    public ArrayList<UserDataItemBean> items;
}
