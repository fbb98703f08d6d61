/*
 * Describes one section item: icon, title, link, optional share details and display flags.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class UserDataItemBean extends BaseBean<UserDataItemBean> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String icon;
    public String title;
    public String url;
    public UserDataItemShare share;
    public String original;
    public String redpoint;
    /**
     * isShow and isPush are boxed Integers that may be null, so check before unboxing; is_show is
     * a separate string field.
     */
    public Integer isShow;
    public String is_show;
    public Integer isPush;
}
