/*
 * Describes one banner: id, title, url, display flag, cover picture, external link, share
 * settings, alias and type, all as public fields. It extends BaseBean parameterized on itself and
 * also implements Serializable.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * app banner
 */
public class NBeanAppBanner extends BaseBean<NBeanAppBanner> implements Serializable {
    private static final long serialVersionUID = 7198725006922023005L;
    public String id;
    public String title;
    public String url;
    /**
     * display is the only int field. share_btn, like every other flag-like field here, is a
     * string, so it must be compared as text.
     */
    public int display;
    public NBeanCover picture;
    public String out_link;
    public String share_btn;
    public String share_title;
    public String share_content;
    public String share_pic;
    public String alias;
    public String type;

    @Override
    public String toString() {
        // picture is printed through NBeanCover, which does not override toString, so it shows the
        // default class-name-and-hash form rather than its url.
        return "NBeanAppBanner{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", display=" + display +
                ", picture=" + picture +
                ", out_link='" + out_link + '\'' +
                ", share_btn='" + share_btn + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_content='" + share_content + '\'' +
                ", share_pic='" + share_pic + '\'' +
                ", alias='" + alias + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
