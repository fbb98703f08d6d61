/*
 * A splash advertisement with picture, link url, type and id, and separate share settings: display
 * flag, title, text and picture.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanSplashAd extends BaseBean<NBeanSplashAd> implements Serializable {
    private static final long serialVersionUID = 1L;

    public NBeanCover picture;
    public String url;
    /**
     * 广告类型，"time" 为倒计时广告
     */
    public String type;
    public String id;
    public String share_display;
    public String share_title;
    public String share_content;
    public NBeanCover share_pic;
}
