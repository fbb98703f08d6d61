package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanGoodsPackage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private List<BeanGoodsPackagePicture> pictures;
    private String price;
    private String orderCount;
    private Integer score;

    public Integer getId() {
        return id;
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

    public String getOrderCount() {
        return orderCount;
    }

    public Integer getScore() {
        return score;
    }
}
