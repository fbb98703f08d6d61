package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class GoodDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String desc;
    private String pic_url;
    private String name;
    private String brand;
    private String model;
    private String size;
    private String material;
    private String color;
    private String unit;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSize() {
        return size;
    }

    public String getMaterial() {
        return material;
    }

    public String getColor() {
        return color;
    }

    public String getUnit() {
        return unit;
    }
}
