/*
 * Share data for one personal center entry: URL, title, description and image URL, all strings,
 * laid out like the sample keys below.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/***
 * 名称：UserDataItemShare
 * 描述：分享item
 */
public class UserDataItemShare extends BaseBean<UserDataItemShare> implements
        Serializable {


    private static final long serialVersionUID = 1L;
    public String url;
    public String title;
    public String desc;
    public String imgUrl;

    /* url": "",
     "title": "",
     "desc": "",
     "imgUrl": ""*/

    @Override
    public String toString() {
        // Lists all four fields in quotes, and this text appears inside the parent entry's
        // toString.
        return "UserDataItemShare{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
