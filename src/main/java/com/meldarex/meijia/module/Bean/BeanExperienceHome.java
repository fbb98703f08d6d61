/*
 * Serializable card data for an experience home: picture url, avatar, name, area, house type,
 * style, a price2 string and an id. Every value is held exactly as set, with no parsing or checks.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanExperienceHome implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pic_url;
    private String avatar;
    private String name;
    /**
     * Kept as a string, so units and number format are whatever the setter was given.
     */
    private String area;
    private String house_type;
    private String style;
    /**
     * A string, not a number; nothing here converts it for arithmetic.
     */
    private String price2;
    /**
     * An Integer rather than an int, so it stays null until set instead of defaulting to 0.
     */
    private Integer id;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
