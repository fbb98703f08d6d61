/*
 * Activity record with a string id, link, alias and download flag, plus sharing text and two
 * NBeanCover images, one for the cover and one for sharing.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanActivity extends BaseBean<NBeanActivity> implements Serializable {

    private static final long serialVersionUID = 1L;


    public String id;
    public String url;
    public String share_display;
    public String share_title;
    public String share_content;
    public NBeanCover cover;
    public String is_down_url;
    public String alias;
    public NBeanCover share_pic;

}
