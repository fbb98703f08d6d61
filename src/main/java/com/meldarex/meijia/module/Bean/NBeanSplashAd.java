/*
 * Describes one splash ad with its picture, link and share settings; picture and share_pic are
 * both NBeanCover values.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanSplashAd implements Serializable{
    private static final long serialVersionUID = 1L;

    public String id;
    public NBeanCover picture;
    public String url;
    public String share_display;
    public NBeanCover share_pic;
    public String share_title;
    public String share_content;
}
