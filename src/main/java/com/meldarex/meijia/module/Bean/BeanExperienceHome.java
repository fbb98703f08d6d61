package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanExperienceHome implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pic_url;
    private String avatar;
    private String name;
    private String area;
    private String house_type;
    private String style;
    private String price2;
    private Integer id;

    public String getPic_url() {
        return pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String getStyle() {
        return style;
    }

    public String getPrice2() {
        return price2;
    }

    public Integer getId() {
        return id;
    }
}
