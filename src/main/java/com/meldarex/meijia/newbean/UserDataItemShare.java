/*
 * Holds the image, title, description and link that a UserDataItemBean carries in its share field.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class UserDataItemShare extends BaseBean<UserDataItemShare> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imgUrl;
    public String title;
    public String desc;
    public String url;
}
