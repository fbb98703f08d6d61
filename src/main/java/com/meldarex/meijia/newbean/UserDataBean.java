/*
 * Groups a titled, subtitled section with its list of UserDataItemBean entries; items stays null
 * until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDataBean extends BaseBean<UserDataBean> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public ArrayList<UserDataItemBean> items;
}
