/*
 * Describes one product with ten string fields: link, description, picture, name, brand, model,
 * size, material, color and unit. Each has a plain getter and setter that store and return the
 * value unchanged, with no trimming, parsing or null checks.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class GoodDetailBean implements Serializable {
    /**
     * Fixed at 1, so adding a field still lets older serialized forms load, with the new field
     * null.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String desc;
    /**
     * A picture link kept apart from url; the two are stored independently.
     */
    private String pic_url;
    private String name;
    private String brand;
    private String model;
    /**
     * Size, material, color and unit stay free text; any numeric use of size needs parsing by the
     * caller.
     */
    private String size;
    private String material;
    private String color;
    private String unit;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
