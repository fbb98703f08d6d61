/*
 * Holds one live-stream list entry: text, a cover picture bean and an image list, the owner
 * member, property size, room count and package, plus a case URL and share title, picture and
 * content.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表实体类
 */
public class NBeanDecarationLive implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String content;
    public NBeanCover picture;
    public List<String> cover;
    /**
     * An int here, while NBeanDecarationDetails keeps decoration_time as a String, so the two do
     * not convert into each other directly.
     */
    public int decoration_time;

    public NBeanMember member;
    public String acreage_property;
    public int bedroom_count;
    public NBeanPackage goods_package;

    public String case_url;
    public String share_title;
    public String share_pic;
    public String share_content;
}
