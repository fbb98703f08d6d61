/*
 * Serializable goods package: id, name, a list of pictures, price, order count and score, each
 * with a getter and setter.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanGoodsPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    /**
     * Stays null until set; callers must check for null before iterating.
     */
    private List<BeanGoodsPackagePicture> pictures;
    private String price;
    /**
     * Held as a string, so it cannot be summed or compared numerically without parsing.
     */
    private String orderCount;
    /**
     * An Integer, not an int, so an unset score is null rather than 0.
     */
    private Integer score;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeanGoodsPackagePicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<BeanGoodsPackagePicture> pictures) {
        this.pictures = pictures;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
