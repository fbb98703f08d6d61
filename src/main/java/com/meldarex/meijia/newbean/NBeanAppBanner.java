/*
 * Banner entry with a title, an NBeanCover picture, an internal url and an out_link, share
 * settings held as strings and an int display value; share_pic here is a plain string, not the
 * NBeanCover that NBeanActivity uses.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanAppBanner extends BaseBean<NBeanAppBanner> implements Serializable {
    private static final long serialVersionUID = 7198725006922023005L;


    public String id;
    public String type;
    public String title;
    public NBeanCover picture;
    public String url;
    public String out_link;
    public String share_pic;
    public String share_title;
    public String share_content;
    public String share_btn;
    public int display;
    public String alias;

}
